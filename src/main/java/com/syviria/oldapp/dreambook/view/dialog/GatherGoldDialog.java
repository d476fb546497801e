/*
 * Plays a short gold-collecting effect: a transparent dialog that the user cannot cancel runs the
 * image's animation, plays one sound, optionally shows a toast, and closes itself after 1500 ms.
 * The media player is a shared field. It is released either when the sound completes or when the
 * dialog is dismissed, whichever comes first.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.util.ARUtil;

public class GatherGoldDialog extends Dialog {

	private Context mContext = null;
	/**
	 * Holds the player between playAudio and stopAudio; it is reset to null on release, so a
	 * second stopAudio call (completion followed by dismissal) does nothing.
	 */
	private MediaPlayer mMediaPlayer = null;
	/**
	 * Optional text; the toast appears only when it is neither null nor empty.
	 */
	private String mMessage=null;

	/** 金币view */
	protected ImageView gatherGoldView;

	public GatherGoldDialog(Context context) {
		super(context, R.style.Model_Dialog_Transparent);
		mContext = context;
		// With back-key and outside-touch cancelling disabled, the delayed dismissal in initView
		// is the only way this dialog closes.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}
	// Custom theme designation
	private GatherGoldDialog(Context context, int theme) {
		super(context, theme);
	}
	
	public GatherGoldDialog(Context context, String message) {
		super(context, R.style.Model_Dialog_Transparent);
		mContext = context;
		mMessage=message;
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_gather_gold_layout);
		initView();
	}
	/**
	 * view初始化
	 */
	private void initView() {
		gatherGoldView = (ImageView) findViewById(R.id.iv_gather);
		ARUtil.getInstance().startAnimDrawable(gatherGoldView);
		playAudio(R.raw.gold);
		if (!TextUtils.isEmpty(mMessage)) {
			Toast.makeText(mContext, mMessage, Toast.LENGTH_SHORT).show();
		}
		try {
			// The runnable runs on the UI thread after 1500 ms and stops the sound if it is still
			// playing, so a clip longer than that is cut short.
			gatherGoldView.postDelayed(new Runnable() {
				@Override
				public void run() {
					dismissDialog();
				}
			}, 1500);
		}catch (Exception e){}
	}

	/**
	 * 播放音乐
	 */
	private void playAudio( int resId) {
		mMediaPlayer = MediaPlayer.create(mContext, resId);
		// MediaPlayer.create returns null when it cannot prepare the resource; the dialog then
		// runs silently.
		if (mMediaPlayer != null) {
			mMediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							stopAudio();
						}
					});
			try {
				mMediaPlayer.setLooping(false);
				mMediaPlayer.setVolume(0.8f, 0.8f);
				mMediaPlayer.start();
			} catch (Exception e) {
				// If starting playback throws, the player is released at once instead of waiting
				// for a completion that will not come.
				stopAudio();
			}
		}
	}

	/**
	 * 停止并释放音乐
	 */
	private void stopAudio() {
		if (mMediaPlayer != null) {
			mMediaPlayer.pause();
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	/**
	 * 消毁对话框
	 */
	private void dismissDialog() {
		try {
			stopAudio();
			// The isShowing check skips dismiss() when the dialog has already left the screen.
			if (isShowing()) {
				dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
