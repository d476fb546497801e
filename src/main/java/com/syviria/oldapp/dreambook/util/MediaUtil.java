/*
 * Wraps one MediaRecorder for recording audio to a file and one MediaPlayer for playing a path or
 * a raw resource. Each is held in a field and is released and nulled when stopped so a new one can
 * be made. stopAudio is the shared teardown used on completion, on failure and by the resource
 * overload. getAudioDuration uses its own short-lived player and formats the length with time2str.
 */
package com.syviria.oldapp.dreambook.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class MediaUtil {
	// 录音
	private MediaRecorder mMediaRecord = null;
	// 播放较大的声音,放背景音乐
	private MediaPlayer mMediaPlayer = null;
	// 背景音乐是否在播放中
	private boolean mIsPlayingAudio = false;

	/**
	 * 开始录音
	 * 
	 * @param audioPath
	 *            录音文件全路径
	 * @return true:成功.false:失败
	 */
	public boolean startRecord(String audioPath) {
		boolean isOk = false;
		if (TextUtils.isEmpty(audioPath)) {
			// An empty or null path fails at once without creating a recorder.
			return isOk;
		}
		File file = new File(audioPath);
		// An existing file is deleted so recording starts fresh; otherwise its parent folders are
		// created.
		if (file.exists()) {
			file.delete();
		} else {
			int index = audioPath.lastIndexOf(File.separator);
			String parent = audioPath.substring(0, index);
			File parentFile = new File(parent);
			if (!parentFile.exists()) {
				parentFile.mkdirs();
			}
		}
		mMediaRecord = new MediaRecorder();
		if (mMediaPlayer != null) {
			mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
					System.out.println("playAudio-----111");
					return true;
				}
			});
		}
		// MediaRecorder needs the source set before the output format, and the format before the
		// encoder, with prepare before start.
		mMediaRecord.setAudioSource(MediaRecorder.AudioSource.MIC);
		mMediaRecord.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		mMediaRecord.setAudioEncodingBitRate(44100);
		mMediaRecord.setOutputFile(audioPath);
		mMediaRecord.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		try {
			mMediaRecord.prepare();
			mMediaRecord.start();
			isOk = true;
		} catch (IllegalStateException | IOException e) {
			e.printStackTrace();
			// A failed recorder is released and cleared, so a later stopRecord reports false.
			mMediaRecord.release();
			mMediaRecord = null;
		}
		return isOk;
	}

	/**
	 * 结束录音
	 * 
	 * @return true:成功.false:失败
	 */
	public boolean stopRecord() {
		boolean isOk = false;
		if (mMediaRecord != null) {
			try {
				// stop can throw if nothing was captured; the exception is ignored, the recorder
				// is still released and the method still returns true.
				mMediaRecord.stop();
			} catch (RuntimeException ex) {
			} finally {
				mMediaRecord.release();
				mMediaRecord = null;
			}
			isOk = true;
		}
		return isOk;
	}

	/**
	 * 播放音频
	 * 
	 * @param audioPath
	 *            音频路径
	 */
	public void playAudio(String audioPath) {
		// Does nothing while a player exists, so a second call during playback is ignored; the
		// completion listener's stopAudio clears the field for the next call.
		if (mMediaPlayer == null) {
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer paramMediaPlayer) {
							stopAudio();
						}
					});
			mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
					System.out.println("playAudio-----111");
					// Returning true marks the error as handled, so MediaPlayer does not follow it
					// with onCompletion.
					return true;
				}
			});
			try {
				mMediaPlayer.setDataSource(audioPath);
				mMediaPlayer.setLooping(false);
				mMediaPlayer.setVolume(0.8f, 0.8f);
				mMediaPlayer.prepare();

				mMediaPlayer.start();
				mIsPlayingAudio = true;
			} catch (Exception ex) {
				stopAudio();
			}
		}
	}

	/**
	 * 播放本地音频
	 * 
	 * @param audioRes
	 *            音频res
	 */
	public synchronized void playAudio(Context context, int audioRes) {
		// Current playback is stopped first, so this overload always replaces the player.
		stopAudio();
		mMediaPlayer = new MediaPlayer();
		try {
			mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
					System.out.println("playAudio-----111");
					return true;
				}
			});
			mMediaPlayer.setDataSource(context, Uri.parse("android.resource://"
					+ context.getPackageName() + "/" + audioRes));
			mMediaPlayer.prepare();
			mMediaPlayer.start();
		} catch (IOException e) {
			e.printStackTrace();
			stopAudio();
			return;
		}
		mMediaPlayer
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer paramMediaPlayer) {
						stopAudio();
					}
				});

	}

	/**
	 * 停止音频
	 */
	public synchronized void stopAudio() {
		mIsPlayingAudio = false;
		if (mMediaPlayer != null) {
			// The field is nulled after release so later calls see no player.
			mMediaPlayer.pause();
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	/**
	 * 获取音频时长
	 * 
	 * @param audioPath
	 * @return
	 */
	public String getAudioDuration(String audioPath) {
		int duration = 0;
		MediaPlayer mplayer = new MediaPlayer();
		try {
			mplayer.setDataSource(audioPath);
			mplayer.prepare();
			duration = mplayer.getDuration();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The temporary player is always released; if loading fails, duration stays 0 and the
			// result is 00:00:00.
			mplayer.release();
		}
		return time2str(duration);
	}

	/**
	 * Formats milliseconds as HH:MM:SS, rounding to the nearest second. 3725600 ms gives 3725 s
	 * with a 600 ms remainder, rounded up to 3726 s, which is 62 minutes, 1 hour and "01:02:06".
	 * 59500 ms rounds to 60 s and gives "00:01:00". Zero or a negative value gives 00:00:00.
	 */
	private String time2str(int time) {
		String ret = "00:00:00";
		if (time > 0) {
			// 毫秒为单位
			int seconds = time / 1000;
			// 小数点后的数字
			int floatNum = time % 1000;
			if (floatNum >= 500) {
				seconds = seconds + 1;
			}
			if (seconds < 60) {
				ret = "00:00:" + (seconds > 9 ? seconds : "0" + seconds);
			} else {
				int minuts = seconds / 60;
				if (minuts < 60) {
					ret = "00:" + (minuts > 9 ? minuts : "0" + minuts) + ":"
							+ (seconds % 60 > 9 ? seconds % 60 : "0"
									+ (seconds % 60));
				} else {
					int hours = minuts / 60;
					ret = (hours > 9 ? hours : "0" + hours)
							+ ":"
							+ (minuts % 60 > 9 ? minuts % 60 : "0"
									+ (minuts % 60))
							+ ":"
							+ (seconds % 60 > 9 ? seconds % 60 : "0"
									+ (seconds % 60));
				}
			}
		}
		return ret;
	}
}
