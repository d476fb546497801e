/*
 * Shows a sign-in reward: an icon chosen by the result's type, the award name and a one-shot
 * sound, then closes itself after three seconds. init runs from onCreate. It inflates and fills
 * the layout, centers the window and starts the sound. The timer subscription and the MediaPlayer
 * are kept in fields so that onDetachedFromWindow can cancel the timer and stopAudio can release
 * the player.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.personal.SignResultModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * Comments : 签到动画自定义dialog
 */

public class SignAnimationDialog extends Dialog {

	private Context context;
	/**
	 * May be null. The icon, text and auto-close are then all skipped, though the sound still
	 * plays.
	 */
	private SignResultModel model;
	/**
	 * Non-null only between a successful create and stopAudio.
	 */
	private MediaPlayer mMediaPlayer = null;
	protected ImageView ivShowSign;
	protected TextView tvShowSign;
	private LinearLayout numLayout;
	/**
	 * Set in showDialogWithGoldAnimation and cleared when the window detaches.
	 */
	private Disposable dismissTimer;


	public SignAnimationDialog(Context context, SignResultModel model) {
		super(context, R.style.vipCustomDialog);
		this.context = context;
		this.model = model;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	public void init() {
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.sign_animation_layout, null);
		setContentView(contentView);

		numLayout = (LinearLayout) contentView.findViewById(R.id.sign_num_layout);
		ivShowSign = (ImageView) contentView.findViewById(R.id.iv_show_sign);
		tvShowSign = (TextView) contentView.findViewById(R.id.tv_show_sign);

		// This runs after the views are looked up, because it writes into ivShowSign and
		// tvShowSign.
		showDialogWithGoldAnimation();

		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕解析度
		// LinearLayout.LayoutParams inherits WRAP_CONTENT from ViewGroup.LayoutParams, so this is
		// the same value the window expects.
		lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		// The sound starts as the dialog is created, independently of the model.
		playAudio(R.raw.gold);
	}

	/**
	 * 展示金币动画
	 */
	public void showDialogWithGoldAnimation() {
		if (model == null) {
			return;
		}
		int res;
		// Types 1, 2 and 3 get their own prompt icons, and any other value falls back to
		// bg_signin_prompt. For example, type 3 shows icon_signinprompt_gold.
		switch (model.getType()) {
			case 1:
				res = R.drawable.icon_signinprompt_vip;
				break;
			case 2:
				res = R.drawable.icon_signinprompt_discountcoupon;
				break;
			case 3:
				res = R.drawable.icon_signinprompt_gold;
				break;
			default:
				res = R.drawable.bg_signin_prompt;
				break;
		}

		ivShowSign.setImageResource(res);
		// After the text is set, a 3-second timer dismisses the dialog on the main thread. The
		// subscription is held so it can be cancelled when the window goes away.
		tvShowSign.setText(model.getAwardName());
		//3000毫秒后取消弹窗
		dismissTimer = Observable.timer(3, TimeUnit.SECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Long>() {
					@Override
					public void accept(Long aLong) throws Exception {
						// observeOn places this call on the main thread, since the timer itself
						// fires on a background scheduler.
						dismiss();
					}
				});
	}

	@Override
	public void onDetachedFromWindow() {
		// Disposing stops a timer that has not fired yet. The null check covers a null model,
		// where no timer was started, and resetting the field makes a second detach harmless.
		if (dismissTimer != null) {
			dismissTimer.dispose();
			dismissTimer = null;
		}
		super.onDetachedFromWindow();
	}

	private void playAudio(int id) {
		// MediaPlayer.create returns null when the resource cannot be prepared, and in that case
		// no sound plays.
		mMediaPlayer = MediaPlayer.create(context, id);
		if (null != mMediaPlayer) {
			// The player is released as soon as the single play finishes, since looping is turned
			// off.
			mMediaPlayer.setOnCompletionListener(new OnCompletionListener() {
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
				stopAudio();
			}
		}
	}

	private void stopAudio() {
		if (null != mMediaPlayer) {
			// Releases the player and clears the field, so later calls do nothing.
			mMediaPlayer.pause();
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}


	/**
	 * @功能: 自定义按钮监听接口
	 */
	public interface ClickListenerInterface {
		void doClose();
	}
}
