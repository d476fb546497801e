/*
 * Static shortcuts to the application object from MainApplication: its resources, its context, and
 * its main-thread Handler for delayed or main-thread work. Also includes a recursive scan for
 * media files.
 */
package com.syviria.oldapp.dreambook.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.syviria.oldapp.dreambook.MainApplication;

import java.io.File;
import java.util.ArrayList;

/**
 * 和UI相关的工具类
 */
@Deprecated
public class UiUtils {
	public static Resources getResources(){
		return MainApplication.getApplication().getResources();
	}
	/**
	 * 获取全局Context对象
	 * 
	 * @return 全局Context
	 */
	public static Context getContext() {
		return MainApplication.getApplication();
	}

	/**
	 * 延时发送一个任务
	 */
	public static void postDelay(Runnable task, int delay) {
		MainApplication.getHandler().postDelayed(task, delay);
	}

	/**
	 * 在主线程执行一个任务
	 */
	public static void runOnUiThread(Runnable task) {
		// 判断当前线程是不是主线程
		if (Thread.currentThread().getId() == MainApplication.getMainTid()) {
			// Already on the main thread, so the task runs synchronously before this method
			// returns.
			task.run();
		} else {
			// From any other thread the task is queued and runs later on the main thread.
			MainApplication.getHandler().post(task);
		}
	}
	/**
	 * 递归查询目录下所有jpg、png和mp4资源
	 */
	public static ArrayList<String> searchPicture(String path){
		ArrayList<String> list=new ArrayList<String>();
		if(!TextUtils.isEmpty(path)){
			File f=new File(path);
			if(f!=null&&f.exists()){
				File[] files = f.listFiles();
				if (files != null) {
					for (int i = 0; i < files.length; i++) {
						// Recurses depth-first into subdirectories. Suffix matching is
						// case-sensitive, so files ending in ".JPG" are not collected.
						if (files[i].isDirectory()) {
							list.addAll(searchPicture(files[i].getAbsolutePath()));
						} else {
							String subfix = files[i].getAbsolutePath();
							if (subfix.endsWith(".jpg")
									|| subfix.endsWith(".png")||subfix.endsWith(".mp4")) {
								list.add(subfix);
							}
						}
					}
				}
			}
		}
		return list;
	}
}
