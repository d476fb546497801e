/*
 * Plays a video in a VideoView, keeps a SeekBar and two time labels in step with it, and reads and
 * sets the system music-stream volume through AudioManager. playVideo sets the path and listeners
 * and starts the view. Once prepared, the bar's range is set and a 50 ms timer copies the playing
 * position into it unless progressIsFling is set by a drag or seek. Completion or stopVideo
 * cancels the timer and drops the view reference, after which the pause, seek and stop methods do
 * nothing.
 */
package com.syviria.oldapp.dreambook.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.syviria.mcl.Log;

import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayUtil implements SeekBar.OnSeekBarChangeListener{
	
	private VideoPlayInterface videoPlayInterface;

	private Context mContext = null;
	
	private Timer videoTimer;
	
	private boolean progressIsFling;
	
	private int duration = 0;
	
	/**
	 * Volume as a music-stream index, static so it persists across instances; -1 means it hasn't
	 * been read from the system yet.
	 */
	private static int nowVol = -1;  //音量

	public int getNowVol() {
		// Converts the index to a percentage of the stream maximum, e.g. 9 of 15 gives 60.
		return (int) (nowVol/(float)maxVol*100);
	}

	private int maxVol = 0;
	private AudioManager mAudioManager;

	public int getCurrentVolume() {
        if (mAudioManager != null) {
            return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }

        return -1;
    }

    private void setCurrentVolume(int index) {
        if (mAudioManager != null) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, AudioManager.FLAG_PLAY_SOUND);
        }
    }

    private int getMaxVolume() {
        // Needs mAudioManager, which the constructor sets just before calling this.
        return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

	public void setVolume(float nowVol) {
		// Takes a fraction of the maximum and truncates, e.g. 0.6 with a maximum of 15 gives index
		// 9, then applies it to the system stream.
		VideoPlayUtil.nowVol = (int) (maxVol * nowVol);

        setCurrentVolume(VideoPlayUtil.nowVol);
    }
	
	private MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {

		public void onPrepared(MediaPlayer mp) {
			duration = videoView.getDuration();
			seekBar.setMax(duration);
			
			// Cancels a timer left from an earlier preparation so two never poll at once.
			if(videoTimer != null) {
				videoTimer.cancel();
			}
			videoTimer = new Timer();
			
			refreshTV(tvTimeTotal, DateUtil.calculate(duration));
			
			videoTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					if(progressIsFling) {
						return;
					}
					try {
						if(videoView != null && videoView.isPlaying()){
							int currentPosition = videoView.getCurrentPosition();
							seekBar.setProgress(currentPosition);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, 0, 50);
		}
	};
	
	private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			if(videoTimer != null) {
				videoTimer.cancel();
			}
			// Dropping the view makes later pause, seek and stop calls no-ops, and keeps stopVideo
			// from reporting onPlayStop a second time.
			videoView = null;
			if(videoPlayInterface != null) {
				videoPlayInterface.onPlayStop();
			}
		}
	};
	
	private SeekBar seekBar;
	private TextView tvTimeStart;
	private TextView tvTimeTotal;
	private VideoView videoView;
	
	private String mPath = null;
	
	public VideoPlayUtil(Context context, String path, SeekBar seekBar, TextView tvTimeStart, TextView tvTimeTotal, VideoView videoView) {
		this.mContext = context;
		this.mPath = path;
		this.seekBar = seekBar;
		this.tvTimeStart = tvTimeStart;
		this.tvTimeTotal = tvTimeTotal;
		this.videoView = videoView;
		
		seekBar.setOnSeekBarChangeListener(this);

		mAudioManager = (AudioManager) mContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		maxVol = getMaxVolume();

		// Only the first instance reads the system volume; later ones keep the stored static
		// value.
		if(nowVol == -1) {
			nowVol = getCurrentVolume();
		}
		Log.i("VideoPlayUtil", "nowVol = " + nowVol);
	}
	
	public void playVideo() {
		// Requires the view still to be held; after completion or stopVideo the field is null.
		videoView.setVideoPath(mPath);

		videoView.setOnPreparedListener(onPreparedListener);

		videoView.setOnCompletionListener(onCompletionListener);
			
		videoView.start();
		videoView.requestFocus();//取得焦点
	}
	
	public void pauseOrStartVideo() {
		progressIsFling = false;
		if(videoView != null) {
			if(videoView.isPlaying()) {
				videoView.pause();
				if(videoPlayInterface != null) {
					videoPlayInterface.onPlayPause();
				}
			}else {
				videoView.start();
				if(videoPlayInterface != null) {
					videoPlayInterface.onPlayRestart();
				}
			}
		}
	}
	
	public void pause() {
		progressIsFling = true;
		if(videoView != null) {
			if(videoView.isPlaying()) {
				videoView.pause();
				if(videoPlayInterface != null) {
					videoPlayInterface.onPlayPause();
				}
			}
		}
	}
	
	public void stopVideo() {
		if(videoTimer != null) {
			videoTimer.cancel();
		}
		
		// onPlayStop is reported only while a view is held, so a stop after completion adds no
		// second callback.
		if(videoView != null) {
			videoView.stopPlayback();
			videoView = null;
			if(videoPlayInterface != null) {
				videoPlayInterface.onPlayStop();
			}
		}
	}
	
	public void forward10s() {
		if(videoView == null) {
			return;
		}
		progressIsFling = true;
		// Adds 10000 ms and clamps to the end: at 55000 of 60000 the target becomes 60000.
		int seekPosition = videoView.getCurrentPosition() + 10 * 1000;
		if(seekPosition >= videoView.getDuration()){
			seekPosition = videoView.getDuration();
		}
		videoView.seekTo(seekPosition);
		seekBar.setProgress(seekPosition);
		progressIsFling = false;
	}
	
	public void back10s() {
		if(videoView == null) {
			return;
		}
		progressIsFling = true;
		// Clamps at zero, e.g. 4000 minus 10000 gives 0.
		int seekPosition = videoView.getCurrentPosition() - 10 * 1000;
		if(seekPosition <= 0){
			seekPosition = 0;
		}
		videoView.seekTo(seekPosition);
		seekBar.setProgress(seekPosition);
		progressIsFling = false;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		refreshTV(tvTimeStart, DateUtil.calculate(progress));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		progressIsFling = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		progressIsFling = false;
		// The seek is made when the drag ends, not while the thumb moves.
		if(videoView != null) {
			videoView.seekTo(seekBar.getProgress());
		}
	}

	private void refreshTV(final TextView tvTime, final String time) {
		Handler mHandler = new Handler(Looper.getMainLooper()); 
		mHandler.post(new Runnable() { 
		    @Override 
		    public void run() { 
		    	tvTime.setText(time);
		    }
		});
	}
	
	public void setVideoPlayInterface(VideoPlayInterface videoPlayInterface) {
		this.videoPlayInterface = videoPlayInterface;
	}
	
	public interface VideoPlayInterface {
		public void onPlayPause();
		public void onPlayRestart();
		public void onPlayStop();
	}
}
