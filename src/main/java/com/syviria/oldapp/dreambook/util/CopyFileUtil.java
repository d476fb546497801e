package com.syviria.oldapp.dreambook.util;

import android.util.Log;

import com.syviria.oldapp.dreambook.constant.MXRConstant;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

@SuppressWarnings("unused")
public class CopyFileUtil {

	private static ExecutorService mExecutors;

	/**
	 * 检测Screenshot下有文件，就全部复制到ScreenShot目录下
	 */
	public static void copyFile() {

		String srcFilePath = MXRConstant.APP_ROOT_PATH + "screenShot" + File.separator;// 原路径screenShot

		String destFilePath = MXRConstant.SCREEN_SHOT_PATH;// 目标路径ScreenShot

		final File srcFile = new File(srcFilePath);

		if(!srcFile.exists()){
			return;
		}

		File[] files = srcFile.listFiles();

		// A null listing is not treated as empty. startCopyFile then finds nothing and copies
		// nothing.
		if (files != null && files.length == 0) {
			return;
		}

		int numberOfCore = getNumCores();

		Log.e("cpuAccount", numberOfCore + "");

		// The pool has two threads per core plus one, so 4 cores give 9 threads. Each call
		// replaces the previous pool reference.
		mExecutors = Executors.newFixedThreadPool(numberOfCore * 2 + 1);

		File destFile = new File(destFilePath);

		if (!destFile.exists()) {
			destFile.mkdirs();
		}
		startCopyFile(srcFile, destFilePath);
		final ExecutorService executors = mExecutors;
		executors.shutdown();
		new Thread(new Runnable() {

			public void run() {
				try {
					executors.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
				} catch (InterruptedException e) {
					return;
				}
				deleteEmptyDirs(srcFile);
			}
		}).start();
	}

	/**
	 * 多线程复制文件夹内容到指定的文件夹
	 * @param srcPath
	 * @param destPath
	 */
	public static void startCopyFile(File srcPath, final String destPath) {

		final File[] files = srcPath.listFiles();

		if (files != null) {
			for (final File childFile : files) {// 遍历目录
				if (childFile.isDirectory()) {// 如果是目录则继续读文件内容
					String newDestPath = destPath + childFile.getName() + File.separator;
					File newDestFile = new File(newDestPath);
					if (!newDestFile.exists()) {// 如果目标文件夹不存在，则创建
						newDestFile.mkdirs();
					}
					startCopyFile(childFile, newDestPath);
					// File.delete removes a directory only when it is already empty.
					childFile.delete();// 删除剩余空文件夹
				}
				mExecutors.submit(new Runnable() {

					public void run() {
						// An entry is deleted only after its copy reports success, so a failed
						// copy leaves the source in place.
						if (copy(childFile, destPath)) {// 子文件复制
							childFile.delete();// 删除
						}
					}
				});

			}
		}
	}

	private static boolean copy(File srcFile, String destPath) {

		FileInputStream is = null;
		FileOutputStream os = null;
		FileChannel inputChannel = null;
		FileChannel outputChannel = null;
		try {
			is = new FileInputStream(srcFile.getAbsolutePath());
			// FileOutputStream without append truncates any existing file of the same name at the
			// destination.
			os = new FileOutputStream(destPath + File.separator + srcFile.getName());
			inputChannel = is.getChannel();
			outputChannel = os.getChannel();
			inputChannel.transferTo(0, inputChannel.size(), outputChannel);
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (os != null) {
					os.close();
				}
				if (inputChannel != null) {
					inputChannel.close();
				}
				if (outputChannel != null) {
					outputChannel.close();
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}



	private static void deleteEmptyDirs(File srcFile) {
		File[] files = srcFile.listFiles();
		if (files != null) {
			for (File childFile : files) {
				if (childFile.isDirectory()) {
					deleteEmptyDirs(childFile);
					childFile.delete();// 删除剩余空文件夹
				}
			}
		}
	}

	/**
	 * Deletes everything beneath srcFile but leaves srcFile itself in place.
	 */
	@SuppressWarnings("all")
	public static void deleteDir(File srcFile) {

		File[] files = srcFile.listFiles();

		if (files != null) {
			for (File childFile : files) {// 遍历目录
				if (childFile.isDirectory()) {// 如果是目录则继续读文件内容
					deleteDir(childFile);
				}
				childFile.delete();

			}
		}
	}


	/**
	 * Gets the number of cores available in this device, across all processors.
	 * Requires: Ability to peruse the filesystem at "/sys/devices/system/cpu"
	 * @return The number of cores, or 1 if failed to get result
	 */
	private static int getNumCores() {
		//Private Class to display only CPU devices in the directory listing
		class CpuFilter implements FileFilter {

			@Override
			public boolean accept(File pathname) {

				//Check if filename is "cpu", followed by a single digit number
				if(Pattern.matches("cpu[0-9]", pathname.getName())) {
					return true;
				}
				return false;
			}      
		}

		try {
			//Get directory containing CPU info
			File dir = new File("/sys/devices/system/cpu/");
			//Filter to only list the devices we care about
			File[] files = dir.listFiles(new CpuFilter());
			//Return the number of cores (virtual CPU devices)
			if (files!=null) {
				return files.length;
			}else {
				// A null listing means the directory could not be read, so this falls back to one
				// core.
				return 1;
			}

		} catch(Exception e) {
			//Print exception
			e.printStackTrace();
			//Default to return 1 core
			return 1;
		}
	}
}
