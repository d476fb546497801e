/*
 * Records a short audio clip through the hosting BaseARActivity. The path constructor builds a
 * timestamped .3gpp file path and makes the dialog non-cancelable. onCreate shows a preparation
 * animation, and 1.5 s later plays a cue and switches to the recording layout; recording starts
 * 450 ms after that. The start/stop button stops the recording, hands the file to the activity as
 * a custom button and closes. Cancel stops the recording, deletes the file on a background thread
 * and closes. Each close releases the activity's recorder, and every recording step is skipped
 * when the context is not a BaseARActivity.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BaseARActivity;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.FileOperator;

public class AudioCaptureDialog extends Dialog  implements View.OnClickListener{
	private String mAudioPathName = null;
	private boolean mIsRecording = false;
	private Button mStartStopBtn = null;
	private String mAudioOngoingStr = null;
	private String mStopAudioStr = null;
	private TextView mTitleView = null;
	private View mAudioAnimationView = null;
	private View mRedCircleView = null;
	private Context mContext = null;
	private View mAudioRLayout = null;
	private View mAudioPrepareView = null;
	private Chronometer mChronometer = null;

    public AudioCaptureDialog(Context context, int theme) {
        super(context, theme);
    }
    public AudioCaptureDialog(Context context, String path) {
		super(context, R.style.AR_Operation_theme);
		mContext = context;
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		if (!TextUtils.isEmpty(path)) {
			// The path is concatenated directly with the current millis, so the caller's path must
			// already end with a separator. For example, "dir/" becomes "dir/<millis>.3gpp". An
			// empty path leaves mAudioPathName null, and startRecord then refuses to record.
			mAudioPathName = path + System.currentTimeMillis() + ".3gpp";
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_audio_capture_layout);
		initView();
        // play a cue after the prepare animation, then start recording shortly after
        mTitleView.postDelayed(new Runnable() {
            @Override
            public void run() {
            	// Each delayed step checks isShowing, so nothing plays or records once the dialog
            	// has been closed during the delay.
            	if(!isShowing()){
            		return;
            	}
            	if(mContext instanceof BaseARActivity){
                    ((BaseARActivity)mContext).playAudio(R.raw.ding);
                }
                mAudioPrepareView.setVisibility(View.GONE);
                mAudioRLayout.setVisibility(View.VISIBLE);
                mTitleView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    	if(!isShowing()){
                    		return;
                    	}
                    	startRecordAudio();
                    }
                },450);
            }
        },1500);
    }
    private void initView() {
		mAudioOngoingStr = mContext.getString(R.string.audio_ongoing_message);
		mStopAudioStr = mContext.getString(R.string.stop_record_audio);
		mTitleView = (TextView) findViewById(R.id.tv_title);
		mStartStopBtn = (Button) findViewById(R.id.btn_start_stop);
		mStartStopBtn.setOnClickListener(this);
		mAudioAnimationView = findViewById(R.id.iv_audio_animation);
		mRedCircleView = findViewById(R.id.iv_red_circle);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		mAudioRLayout = findViewById(R.id.rl_audio);
		mAudioRLayout.setVisibility(View.GONE);
		mChronometer = (Chronometer) findViewById(R.id.chronometer);
		mAudioPrepareView = findViewById(R.id.iv_audio_prepare_animation);
		ARUtil.getInstance().startAnimDrawable(mAudioPrepareView);
	}

	/**
	 * Returns false for an empty path or a context that is not an AR activity. Only the AR branch
	 * shows and starts the chronometer, and it returns the activity's own start result.
	 */
	private boolean startRecord() {
		boolean result = false;
		if (TextUtils.isEmpty(mAudioPathName)) {
			result = false;
		}else if(mContext instanceof BaseARActivity) {
		    mChronometer.setVisibility(View.VISIBLE);
            mChronometer.start();
			result = ((BaseARActivity)mContext).startUGCRecord(mAudioPathName);
		}
		
		return result;
	}

	/**
	 * Stops the chronometer and the recorder only for an AR activity. The result tells onClick
	 * whether a usable file exists.
	 */
	private boolean stopRecord() {

		boolean result = false;
		if(mContext instanceof BaseARActivity) {
		    mChronometer.stop();
			result = ((BaseARActivity)mContext).stopUGCRecord();
		}
		return result;
	}

	@Override
	public void onClick(View v) {
	    if(MoreClickPreventUtil.isDoubleClick()){
            return ;
        }
		if(null==v){
			return ;
		}
		int id = v.getId();
		if (id == R.id.btn_start_stop) {
			if (mIsRecording) {
				if(stopRecord()){
					// The file is added as a custom button only after a successful stop. The type
					// value 2 is passed as it stands.
					if(mContext instanceof BaseARActivity) {
						((BaseARActivity)mContext).addCustomButton(mAudioPathName, 2);
					}
				}
				dismissDialog();
			} else {
				// Reached when the button is tapped after the recording layout appears but before
				// the delayed auto-start has run.
				startRecordAudio();
			}
		} else if (id == R.id.btn_cancel) {
			stopRecord();
			// The file is deleted off the UI thread. It is the path built in the constructor, and
			// a recording may or may not have written it.
			new Thread(new Runnable() {

				@Override
				public void run() {
					FileOperator.delFile(mAudioPathName);
				}
			}).start();
			dismissDialog();
		}
	}


    private void startRecordAudio() {
        ARUtil.getInstance().startAnimDrawable(mRedCircleView);
        ARUtil.getInstance().startAnimDrawable(mAudioAnimationView);
        startRecord();
        mIsRecording = true;
        mTitleView.setText(mAudioOngoingStr);
        mStartStopBtn.setText(mStopAudioStr);
        // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        mStartStopBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(R.dimen.login_register_17));
    }
	
	/**
	 * Releases the activity's recorder first, then skips dismiss if the dialog is already gone.
	 */
	private void dismissDialog() {
		
		if(mContext instanceof BaseARActivity){
			((BaseARActivity)mContext).releaseUGCRecord();
		}
		if(isShowing()){
			dismiss();
		}
		
	}
}
