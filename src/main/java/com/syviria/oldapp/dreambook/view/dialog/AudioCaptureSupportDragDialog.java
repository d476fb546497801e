/*
 * Records one audio take at a time and, on confirmation, copies it into the book's ugc folder
 * (found from isbn) and registers it with the hosting activity. Recording only happens when the
 * context is a BaseARActivity, which owns the recorder through startUGCRecord, stopUGCRecord and
 * releaseUGCRecord. The start/stop button goes through starStopAudio, which alternates
 * startRecordAudio and stopRecord. stopRecord's result becomes recordSuccess, and that flag
 * decides whether the finish button or a home press saves the take. While a take runs, a receiver
 * for ACTION_CLOSE_SYSTEM_DIALOGS is registered so that a home press ends and saves it.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.RelativeLayout;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BaseARActivity;
import com.syviria.oldapp.dreambook.broadcase.SystemListenerV2Receiver;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.xhy.dialog.RecordFailTipDialog;

import java.io.File;

public class AudioCaptureSupportDragDialog extends Dialog implements android.view.View.OnClickListener,
		SystemListenerV2Receiver.SystemListenerV2ReceiverInterface {
	/**
	 * Working file the recorder writes to, built as path plus the current millis plus ".mp3"; it
	 * stays null when path is empty, and then startRecord returns false.
	 */
	private String mAudioPathName = null;
	/**
	 * Copy target with the same file name under the book's ugc folder; it is written only when a
	 * take is saved.
	 */
	private String mAudioUgcPathName = null;
	/**
	 * True from startRecordAudio until stopRecord; it decides whether a toggle starts or stops,
	 * and whether back must stop a take first.
	 */
	private boolean mIsRecording = false;
	private Button mStartStopBtn = null;
	private String mAudioOngoingStr = null;
	private String mStopAudioStr = null;
	private String mReStartAudioStr = null;
	private View mAudioAnimationView = null;
	private Context mContext = null;
	private View mAudioRLayout = null;
	private Chronometer mChronometer = null;
	private RelativeLayout backRl;
	private RelativeLayout finishRecordRl;
	/** 用于判断屏幕宽高 */
	private int screenWidth = 0;
	private int screenHeight = 0;
	/**
	 * Result of the last stopRecord, cleared when a new take starts, so only a take that stopped
	 * successfully can be saved.
	 */
	private boolean recordSuccess = false;

	public AudioCaptureSupportDragDialog(Context context, int theme) {
		super(context, theme);
	}

	public AudioCaptureSupportDragDialog(Context context, String path, String isbn) {
		super(context, R.style.AR_Operation_theme);
		this.mContext = context;
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
		if (!TextUtils.isEmpty(path)) {
			String name = System.currentTimeMillis() + ".mp3";
			mAudioPathName = path + name;
			// The ugc folder is created before the shared file name is appended, so the later copy
			// has a directory to land in.
			mAudioUgcPathName = ARUtil.getInstance().getBookAbsolutePath(isbn) + File.separator + "ugc"
					+ File.separator;
			if (!TextUtils.isEmpty(mAudioUgcPathName))
				FileOperator.newFolder(mAudioUgcPathName);
			mAudioUgcPathName = mAudioUgcPathName + name;
		}
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		// Instance field initializers run before this constructor body, so mHomeKeyEventReceiver
		// already exists here although it is declared further down.
		mHomeKeyEventReceiver.setSystemListenerV2ReceiverInterface(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_audio_capture_support_drag_layout);
		initView();
		if (mContext instanceof BaseARActivity) {
			((BaseARActivity) mContext).playAudio(R.raw.ding);
		}
		// initView hid the recording panel; it becomes visible only after the start tone has been
		// requested.
		mAudioRLayout.setVisibility(View.VISIBLE);

	}

	private void initView() {
		mAudioOngoingStr = mContext.getString(R.string.audio_ongoing_message);

		mStopAudioStr = mContext.getString(R.string.end_record_audio);

		mReStartAudioStr = mContext.getString(R.string.re_record_audio);
		finishRecordRl = (RelativeLayout) findViewById(R.id.finish_record_rl);
		finishRecordRl.setOnClickListener(this);
		backRl = (RelativeLayout) findViewById(R.id.back_rl);
		backRl.setOnClickListener(this);
		mStartStopBtn = (Button) findViewById(R.id.btn_start_stop);
		mStartStopBtn.setOnClickListener(this);

		mAudioAnimationView = findViewById(R.id.iv_audio_animation);
		mAudioRLayout = findViewById(R.id.rl_audio);
		mAudioRLayout.setVisibility(View.GONE);
		mChronometer = (Chronometer) findViewById(R.id.chronometer);
		mChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {

			@Override
			public void onChronometerTick(Chronometer chronometer) {
				// Each tick measures real elapsed time from the base set in startRecord; once
				// three minutes pass, the toggle stops the running take.
				if (SystemClock.elapsedRealtime() - chronometer.getBase() >= 180000) {// 3min
																						// --->3*60*1000
					starStopAudio();
				}

			}
		});
	}

	/**
	 * Registering the receiver comes first and pairs with the unregister in stopRecord. The
	 * chronometer base is reset to now, so the three-minute limit and getChronometerSeconds both
	 * measure only this take.
	 */
	private boolean startRecord() {
		mContext.registerReceiver(mHomeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		if (TextUtils.isEmpty(mAudioPathName)) {
			return false;
		}
		if (mContext instanceof BaseARActivity) {
			mChronometer.setVisibility(View.VISIBLE);
			mChronometer.setBase(SystemClock.elapsedRealtime());
			mChronometer.start();
			return ((BaseARActivity) mContext).startUGCRecord(mAudioPathName);
		}
		return false;
	}

	/**
	 * Puts the button and animation back to idle and unregisters the receiver before deciding
	 * whether the take counts.
	 */
	private boolean stopRecord() {
		mIsRecording = false;
		mStartStopBtn.setText(mReStartAudioStr);
		ARUtil.getInstance().stopAnimDrawable(mAudioAnimationView);
		mAudioAnimationView.setBackgroundResource(R.drawable.anim_voice_recording_04);
		if (mContext != null) {
			mContext.unregisterReceiver(mHomeKeyEventReceiver);
		}
		// A take shorter than one displayed second (text "00:00") is thrown away: the recorder is
		// stopped, a failure tip is shown, the finish button stays hidden and false is returned,
		// so it cannot be saved.
		if(getChronometerSeconds(mChronometer) < 1){
			mChronometer.stop();
			showRecordFailTip();
			((BaseARActivity) mContext).stopUGCRecord();
			finishRecordRl.setVisibility(View.GONE);
			return false;
		}
		if (mContext instanceof BaseARActivity) {
			mChronometer.stop();
			boolean wasRecording = ((BaseARActivity) mContext).stopUGCRecord();
			// The finish button is offered only when the activity reports that a take was in
			// progress; the same value becomes recordSuccess.
			if (wasRecording) {
				finishRecordRl.setVisibility(View.VISIBLE);
			} else {
				finishRecordRl.setVisibility(View.GONE);
			}
			return wasRecording;
		}
		return false;
	}

	private RecordFailTipDialog recordFailTipDialog;

	public void showRecordFailTip() {
		recordFailTipDialog = new RecordFailTipDialog(mContext);
		recordFailTipDialog.show();
	}

	@Override
	public void onClick(View v) {
		// Taps that come too soon after a previous tap are dropped.
		if (MoreClickPreventUtil.isDoubleClick()) {
			return;
		}
		if (v == null) {
			return;
		}
		int viewid = v.getId();
		if (viewid == R.id.btn_start_stop) {
			starStopAudio();
		} else if (viewid == R.id.back_rl) {
			if (mIsRecording) {
				stopRecord();
			}
			// Back abandons the take: the working file and any ugc copy are deleted off the UI
			// thread, and then the recorder is released.
			new Thread(new Runnable() {

				@Override
				public void run() {
					FileOperator.delFile(mAudioPathName);
					FileOperator.delFile(mAudioUgcPathName);
				}
			}).start();
			dismissDialog();
		} else if (viewid == R.id.finish_record_rl) {
			// Finish saves only a take that stopped successfully. It copies the working file to
			// the ugc path; a copy failure is only logged, and the activity is given the working
			// path with 2 either way.
			if (recordSuccess && mContext instanceof BaseARActivity) {
				try {
					FileOperator.copyFile(mAudioPathName, mAudioUgcPathName);
				} catch (Exception e) {
					e.printStackTrace();
				}
				((BaseARActivity) mContext).addCustomButton(mAudioPathName, 2);
			}
			dismissDialog();
		}

	}

	private void starStopAudio() {
		// This toggles. Starting a new take first clears the previous take's files, before the
		// recorder creates the file again.
		if (mIsRecording) {
			recordSuccess = stopRecord();
		} else {
			FileOperator.delFile(mAudioPathName);
			FileOperator.delFile(mAudioUgcPathName);
			startRecordAudio();
		}
	}

	/**
	 * Clearing recordSuccess and hiding finish stop a previous take from being saved during this
	 * one. mIsRecording becomes true whatever startRecord returns, so the next toggle always goes
	 * through stopRecord.
	 */
	private void startRecordAudio() {
		finishRecordRl.setVisibility(View.GONE);
		recordSuccess = false;
		mAudioAnimationView.setBackgroundResource(R.drawable.animation_capture_audio_support_drag);
		ARUtil.getInstance().startAnimDrawable(mAudioAnimationView);
		startRecord();
		mIsRecording = true;
		mStartStopBtn.setText(mStopAudioStr);
		mStartStopBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				mContext.getResources().getDimension(R.dimen.login_register_15));
	}

	/**
	 * The activity's recorder is released before the window closes; back, finish and home all end
	 * here.
	 */
	private void dismissDialog() {
		if (mContext instanceof BaseARActivity) {
			((BaseARActivity) mContext).releaseUGCRecord();
		}
		if (isShowing()) {
			dismiss();
		}

	}

	@Override
	public void onHomeClick() {
		// A home press ends the take, saves it the same way the finish button does, and closes the
		// dialog.
		recordSuccess = stopRecord();
		if (recordSuccess && mContext instanceof BaseARActivity) {
			try {
				FileOperator.copyFile(mAudioPathName, mAudioUgcPathName);
			} catch (Exception e) {
				e.printStackTrace();
			}
			((BaseARActivity) mContext).addCustomButton(mAudioPathName, 2);
		}
		dismissDialog();
	}

	private final SystemListenerV2Receiver mHomeKeyEventReceiver = new SystemListenerV2Receiver();

	/**
	 * The remaining receiver callbacks do nothing; only the home event affects a take.
	 */
	@Override
	public void onHomeLongClick() {

	}

	@Override
	public void onPhoneComeIn() {

	}

	@Override
	public void onScreenOffWhenPressPower() {

	}

	@Override
	public void onScreenOnWhenPressPower() {

	}

	@Override
	public void onPresent() {

	}
	
	/**
	 * Reads seconds from the chronometer's text, not from a clock. "MM:SS" (5 characters) and
	 * "H:MM:SS" (7 characters) are parsed, so "01:05" gives 65 and "1:02:03" gives 3723; any other
	 * length gives 0.
	 */
	public int getChronometerSeconds(Chronometer mChronometer) {
        String text = mChronometer.getText().toString();
        int currentSecond = 0;
        if (text.length() == 7) {
            String[] timeParts = text.split(":");
            currentSecond = Integer.parseInt(timeParts[0]) * 60 * 60 + Integer.parseInt(timeParts[1]) * 60 + Integer.parseInt(timeParts[2]);
        } else if (text.length() == 5) {
            String[] timeParts = text.split(":");
            currentSecond = Integer.parseInt(timeParts[0]) * 60 + Integer.parseInt(timeParts[1]);
        }
        return currentSecond;
    }

}
