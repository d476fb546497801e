/*
 * Plays a video from a path or URI onto a caller-supplied Surface with a MediaPlayer, and keeps a
 * SeekBar and two time labels in step with it. playVideo starts a worker thread that builds the
 * player and blocks in prepare. The prepared listener then sets the bar's range, starts a 50 ms
 * timer that copies the position into the bar, and starts playback. The player field is shared
 * between that worker and the caller's thread and is swapped under this object's lock. Each new
 * worker or stop makes older workers stale, and progressIsFling holds back the timer during drags,
 * seeks and pauses.
 */
package com.syviria.oldapp.dreambook.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syviria.mcl.Log;

import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayTextureUtil implements SeekBar.OnSeekBarChangeListener{
	
	private VideoPlayInterface videoPlayInterface;
	
	/**
	 * Current player, set by the worker and cleared by stopVideo or a failed prepare, both under
	 * this object's lock; null before the worker installs one and after a stop.
	 */
	private MediaPlayer mMediaPlayer;
	
	private Context mContext = null;
	
	private Timer videoTimer;
	
	/**
	 * While true the timer leaves the seek bar alone, so a drag or manual seek isn't overwritten
	 * by the playing position.
	 */
	private boolean progressIsFling;
	
	private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			// Stops position polling once playback ends; this also runs on the failure path, where
			// the player passed in is already released and is not touched here.
			if(videoTimer != null) {
				videoTimer.cancel();
			}
			if(videoPlayInterface != null) {
				videoPlayInterface.onPlayStop();
			}
		}
	};
	
	private int duration = 0;

	/**
	 * Static, so a level chosen on one instance carries over to players built later; the worker
	 * applies it before prepare.
	 */
	private static float nowVol = 80;  //音量（0-100）
	
	public float getNowVol() {
		return nowVol;
	}

	public void setVolume(float nowVol) {
		VideoPlayTextureUtil.nowVol = nowVol;
		if(mMediaPlayer != null) {
		    // Maps 0-100 to MediaPlayer's 0-1 gain, e.g. 80 becomes 0.8 on both channels.
		    float volume = nowVol/100;
			mMediaPlayer.setVolume(volume, volume);
		}
	}

	private MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {

		public void onPrepared(MediaPlayer mp) {
			// A player that is no longer the current one, because a newer playVideo replaced it or
			// stop cleared it, is released instead of started.
			if (mp != mMediaPlayer) {
				mp.release();
				return;
			}
			duration = mMediaPlayer.getDuration();
			// Duration and bar are both in milliseconds, so positions are written to the bar
			// unchanged.
			seekBar.setMax(duration);
			
			videoTimer = new Timer();
			
			refreshTV(tvTimeTotal, DateUtil.calculate(duration));
			
			videoTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					if(progressIsFling) {
						return;
					}
					try {
						if(videoView != null && mMediaPlayer.isPlaying()){
							int currentPosition = mMediaPlayer.getCurrentPosition();
							// Checked again after reading the position, since a drag may have
							// begun in between and its progress must not be overwritten.
							if(progressIsFling) {
								return;
							}
							seekBar.setProgress(currentPosition);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, 0, 50);

			// Playback begins only after the bar range, total label and timer are set up.
			mMediaPlayer.start();
		}
	};
	
	private SeekBar seekBar;
	private TextView tvTimeStart;
	private TextView tvTimeTotal;
	private TextureView videoView;
	private Surface surface;
	
	/**
	 * The most recently started worker; a worker that no longer matches this reference treats
	 * itself as stale.
	 */
	private PlayerVideoThread playerVideoThread;
	
	private String mPath = null;


	/**
	 * Builds and prepares the player off the caller's thread, since prepare() blocks. A failure
	 * is printed, the player is released and the completion listener is told on the main thread.
	 */
	private  class PlayerVideoThread extends Thread{

		@Override
		public void run() {
			final MediaPlayer player = new MediaPlayer();
			try {
				// Installing the player under the lock means stopVideo either sees it and releases
				// it, or has already nulled playerVideoThread so this check releases it.
				synchronized (VideoPlayTextureUtil.this) {
					if (playerVideoThread != this) {
						player.release();
						return;
					}
					mMediaPlayer = player;
				}
				Uri uri = Uri.parse(mPath);
				mMediaPlayer.setDataSource(mContext, uri);
				mMediaPlayer.setSurface(surface);
				mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mMediaPlayer.setOnCompletionListener(onCompletionListener);
				mMediaPlayer.setOnPreparedListener(onPreparedListener);
				mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
					@Override
					public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
						Log.i("mMediaPlayer", "i = " + i + "----i1 = " + i1);
						return false;
					}
				});
				mMediaPlayer.setVolume(nowVol / 100, nowVol / 100);
				mMediaPlayer.setScreenOnWhilePlaying(true);
				// Blocks until the source is ready; onPreparedListener then runs and starts
				// playback.
				mMediaPlayer.prepare();


			} catch (Exception e) {
				e.printStackTrace();
				boolean current;
				synchronized (VideoPlayTextureUtil.this) {
					// Only a still-current player is cleared and reported as finished; a stale one
					// is released with no callback.
					current = mMediaPlayer == player;
					if (current) {
						mMediaPlayer = null;
					}
				}
				player.release();
				if (current) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							onCompletionListener.onCompletion(player);
						}
					});
				}
			}
		}
	}
	
	public VideoPlayTextureUtil(Context context, String path, SeekBar seekBar, TextView tvTimeStart, TextView tvTimeTotal, TextureView videoView, Surface surface) {
		this.mContext = context;
		this.mPath = path;
		this.seekBar = seekBar;
		// The bar starts at 0; its max is set once the duration is known.
		this.seekBar.setProgress(0);
		this.tvTimeStart = tvTimeStart;
		this.tvTimeTotal = tvTimeTotal;
		this.videoView = videoView;
		this.surface = surface;
		
		seekBar.setOnSeekBarChangeListener(this);
	}
	
	public void playVideo() {
		// Replacing the reference makes any earlier worker stale, so only the newest worker's
		// player can play.
		playerVideoThread = new PlayerVideoThread();
		playerVideoThread.start();
	}
	
	public boolean isPlaying() {
		if(mMediaPlayer != null) {
			return mMediaPlayer.isPlaying();
		}else {
			return false;
		}
	}
	
	public void pauseOrStartVideo() {
		// Clearing the flag lets the timer resume after pause() had set it.
		progressIsFling = false;
		if(mMediaPlayer != null) {
			if(mMediaPlayer.isPlaying()) {
				mMediaPlayer.pause();
				if(videoPlayInterface != null) {
					videoPlayInterface.onPlayPause();
				}
			}else {
				mMediaPlayer.start();
				if(videoPlayInterface != null) {
					videoPlayInterface.onPlayRestart();
				}
			}
		}
	}
	
	public void pause() {
		// Keeps the timer from moving the bar while paused, until pauseOrStartVideo or a drag's
		// end clears the flag.
		progressIsFling = true;
		if(mMediaPlayer != null) {
			if(mMediaPlayer.isPlaying()) {
				mMediaPlayer.pause();
				if(videoPlayInterface != null) {
					videoPlayInterface.onPlayPause();
				}
			}
		}
	}
	
	public void stopVideo(boolean isNormalStop) {
		// Cancelled before the player is released so the timer stops polling it.
		if(videoTimer != null) {
			videoTimer.cancel();
		}
		
		synchronized (this) {
			if(mMediaPlayer != null) {
				mMediaPlayer.stop();
				mMediaPlayer.release();
				mMediaPlayer = null;
			}

			// Dropping the worker reference makes a worker that hasn't reached its lock check
			// release its own player.
			if(playerVideoThread != null) {
				try {
					playerVideoThread.interrupt();
				}catch (Exception e){
					e.printStackTrace();
				}
				playerVideoThread = null;
			}
		}
		
		if(videoPlayInterface != null) {
			// Only an abnormal stop reports onPlayStopInterrupt; a normal stop sends no callback
			// from here.
			if(!isNormalStop) {
				videoPlayInterface.onPlayStopInterrupt();
			}
		}
	}
	
	public void forward10s() {
		if(mMediaPlayer != null) {
			progressIsFling = true;
			// Adds 10000 ms and clamps to the end, e.g. at 55000 of 60000 the target 65000 becomes
			// 60000.
			int seekPosition = mMediaPlayer.getCurrentPosition() + 10 * 1000;
			if(seekPosition >= mMediaPlayer.getDuration()){
				seekPosition = mMediaPlayer.getDuration();
			}
			mMediaPlayer.seekTo(seekPosition);
			
			if(seekBar != null) {
				seekBar.setProgress(seekPosition);
			}
			progressIsFling = false;
		}
	}
	
	public void back10s() {
		if(mMediaPlayer != null) {
			progressIsFling = true;
			// Subtracts 10000 ms and clamps at zero, e.g. 4000 gives -6000, which becomes 0.
			int seekPosition = mMediaPlayer.getCurrentPosition() - 10 * 1000;
			if(seekPosition <= 0){
				seekPosition = 0;
			}
			mMediaPlayer.seekTo(seekPosition);
			
			if(seekBar != null) {
				seekBar.setProgress(seekPosition);
			}
			progressIsFling = false;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Runs for both timer updates and user drags, so the elapsed label follows either.
		refreshTV(tvTimeStart, DateUtil.calculate(progress));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		progressIsFling = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		progressIsFling = false;
		// The seek happens only when the drag ends, and only if a player exists by then.
		MediaPlayer player = mMediaPlayer;
		if (player != null) {
			player.seekTo(seekBar.getProgress());
		}
	}

	private void refreshTV(final TextView tvTime, final String time) {
		// Posting to the main looper lets callers on other threads, such as the timer, update the
		// label.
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
	
	/**
	 * onPlayStop follows completion or a failed prepare of the current player; onPlayStopInterrupt
	 * comes only from stopVideo(false).
	 */
	public interface VideoPlayInterface {
		public void onPlayPause();
		public void onPlayRestart();
		public void onPlayStop();
		public void onPlayStopInterrupt();
	}
}
