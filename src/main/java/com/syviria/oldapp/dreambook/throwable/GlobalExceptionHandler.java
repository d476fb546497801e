/*
 * Logs a crash that no code caught and then ends the process. uncaughtException reports the
 * throwable to the analytics SDK. saveCrashLog then builds a text block with the current time and
 * stack traces and hands it to saveLog, which appends it to one fixed file on external storage.
 * Exceptions thrown by these steps are printed and swallowed, so the process kill still runs.
 */
package com.syviria.oldapp.dreambook.throwable;

import android.os.Environment;

import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.util.DateUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.ParseException;
import java.util.Date;

public class GlobalExceptionHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * 当UncaughtException发生时会转入该函数来处理
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) 
	{
		try
		{
			MobclickAgent.reportError(MainApplication.getApplication(),ex);
			// Shares the try with the report, so an exception thrown by reportError skips writing
			// the log file.
			saveCrashLog(ex);
		}catch(Exception e){
			e.printStackTrace();
		}

		//退出程序
		android.os.Process.killProcess(android.os.Process.myPid());;
	}
	
	private void saveCrashLog(Throwable ex){
		StringBuffer sb = new StringBuffer();
		try {
			sb.append("DateTime:");
			sb.append(DateUtil.formatDate(new Date()));
			sb.append("\n");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		StringBuffer crashlog = sb.append("crash: \n");
		StringWriter writer = new StringWriter();
		PrintWriter pw =new PrintWriter(writer);
		ex.printStackTrace(pw);
		Throwable cause = ex.getCause();
		if (cause != null) {
			cause.printStackTrace(pw);
			cause = cause.getCause();
		}
		// Closing flushes the PrintWriter into the StringWriter before toString reads it.
		pw.close();
		String result = writer.toString();
		crashlog.append("[Excetpion: ]\n");
		crashlog.append(result);
		saveLog(crashlog.toString());
		
	}

	private void saveLog(String s) {
		// The log always goes to the same file, mxrlog/log_dreambook.txt under the external
		// storage root, so every crash is appended after the earlier ones.
		String fileName = Environment.getExternalStorageDirectory() + File.separator + "mxrlog" + File.separator + "log_" + "dreambook" + ".txt";
		File f1 = new File(fileName);
		if (!f1.exists()) {
			try {
				String parentPath = f1.getParent();
				File parentFile = new File(parentPath);
				if (!parentFile.exists()) {
					// The file is created here only together with a missing folder; if just the
					// file is missing, the append-mode FileWriter below creates it.
					parentFile.mkdirs();
					f1.createNewFile();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		FileWriter fw = null;
		try {
			// 如果文件存在，则追加内容；如果文件不存在，则创建文件
			fw = new FileWriter(f1, true);
			fw.append(s);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fw != null) {
					fw.flush();
					fw.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}

}
