/*
 * Downloads a list of scan videos into a scanVideo folder under the app root and records each
 * finished file in preferences. downLoadScanModelVideo parses a JSON string array of URLs and
 * names each file with getVideoFileName. An existing file larger than 1.7 MB gets its path and
 * progress "100" stored with no download. A smaller existing file is deleted, and each such URL
 * and each URL with no file gets progress "0" and a DownloadTask. All tasks are enqueued together
 * with one listener. When a task ends with COMPLETED, the listener stores the path under the file
 * name and sets progress to "100"; other end causes leave progress at "0".
 */
package com.syviria.oldapp.dreambook.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.syviria.mcl.Log;
import com.syviria.oldapp.dreambook.constant.MXRConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ScanReadVideoDownLoadUtil {
	/**
	 * Example: ".../a.mp4" becomes "video_<hash>.mp4", the key the scan dialogs look up. With no
	 * "." after the last "/", the name has no extension.
	 */
	public static String getVideoFileName(String url) {
		int dotIndex = url.lastIndexOf(".");
		// url.hashCode() can be negative, giving names such as "video_-123.mp4"; the same URL
		// always maps to the same name.
		return "video_" + url.hashCode() + (dotIndex > url.lastIndexOf('/') ? url.substring(dotIndex) : "");
	}

	public static void downLoadScanModelVideo(final Context mContex, String jsonUrls) {
		// A null string does nothing, and JSON that parses to null also stops at the next check.
		if (jsonUrls != null) {
			String[] split_urls = new Gson().fromJson(jsonUrls, new TypeToken<String[]>() {
			}.getType());
			if (split_urls != null) {
				// All videos share one folder, so the file name alone serves as the preferences
				// key.
				String downLoadPath = MXRConstant.APP_ROOT_PATH + "scanVideo" + File.separator;
				int urlslength = split_urls.length;
				List<DownloadTask> task_list = new ArrayList<>();
				for (int i = 0; i < urlslength; i++) {
					String url = split_urls[i];
					String fileName = getVideoFileName(url);
					File file = new File(downLoadPath + fileName);
					if (file.exists()) {
						// 1.7 MB is 1,782,579.2 bytes, so a file of 1,782,580 bytes or more counts
						// as complete and anything smaller is deleted and fetched again.
						if (file.length() > 1.7 * 1024 * 1024) {  // 大于1.7MB视为已下载完整
							// Storing the path under the file name lets lookups find the video
							// without a new download.
							PreferenceKit.putString(mContex, fileName, downLoadPath + fileName);
							PreferenceKit.putString(mContex, fileName + "_progress", "100");//标记当前下载进度
							continue;
						} else {
							Log.i("downLoadScanModelVideo", "文件过小，重新下载 --> ");
							file.delete();
						}
					}
					// Progress "0" is written before the task is queued and stays that way unless
					// the task completes.
					PreferenceKit.putString(mContex, fileName + "_progress", "0");//标记当前下载进度
					DownloadTask task = new DownloadTask.Builder(url, downLoadPath, fileName)
							.build();
					task_list.add(task);
				}
				// If every file is already present and large enough, nothing is enqueued.
				if (task_list.size() > 0) {
					DownloadTask[] mDownloadTask_array = new DownloadTask[task_list.size()];
					for (int j = 0; j < task_list.size(); j++) {
						mDownloadTask_array[j] = task_list.get(j);
					}
					// Every task reports to this one listener, and only taskEnd does any work.
					DownloadTask.enqueue(mDownloadTask_array, new DownloadListener() {//回调
						@Override
						public void taskStart(@NonNull DownloadTask task) {
						}

						@Override
						public void connectTrialStart(@NonNull DownloadTask task, @NonNull Map<String, List<String>> requestHeaderFields) {
						}

						@Override
						public void connectTrialEnd(@NonNull DownloadTask task, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
						}

						@Override
						public void downloadFromBeginning(@NonNull DownloadTask task, @NonNull BreakpointInfo info, @NonNull ResumeFailedCause cause) {
						}

						@Override
						public void downloadFromBreakpoint(@NonNull DownloadTask task, @NonNull BreakpointInfo info) {
						}

						@Override
						public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {
						}

						@Override
						public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
						}

						@Override
						public void fetchStart(@NonNull DownloadTask task, int blockIndex, long contentLength) {

						}

						@Override
						public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {
						}

						@Override
						public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {
						}

						@Override
						public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
							// The task's file name is the getVideoFileName value passed to the
							// Builder, so it matches the keys written above.
							String filename = task.getFilename();
							String path = task.getFile().getPath();
							Log.i("downLoadScanModelVideo", "fetchEnd --> " + filename + "-----" + path);
							//下载结束时以文件名为key保存文件路径
							if (cause == EndCause.COMPLETED) {
								// Only COMPLETED records the path; on any other end cause the
								// "_progress" key stays "0".
								PreferenceKit.putString(mContex, filename, path);
								PreferenceKit.putString(mContex, filename + "_progress", "100");//标记当前下载进度
							}
						}
					});
				}
			}
		}
	}


}
