/*
 * Keeps a text cache in a file at a given path. Reads return the whole file as one string and
 * writes replace its contents. Both first create the file and any missing parent directories
 * through creatNewFile.
 */
package com.syviria.dreammoments.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

public class DreamGroupCacheDataUtilOperate {
	/**
	 * 数据对缓存中读取数据操作
	 */
	public static String getDataFromCache(String path) {
		File file = new File(path);
		StringBuffer cache_str = new StringBuffer();
		BufferedReader reader = null;
		try {
			creatNewFile(file);
			reader = new BufferedReader(new InputStreamReader(
					new FileInputStream(file)));
			String tempString = null;
			// readLine strips line breaks, so lines are joined with nothing between them and the
			// trailing break added by println in writerDataToCache is dropped again.
			while ((tempString = reader.readLine()) != null) {
				cache_str.append(tempString);
			}
			return cache_str.toString();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		// Reached only after an IOException, so callers get an empty string rather than null.
		return "";
	}

	/**
	 * 写入数据到缓存文件
	 */
	public static void writerDataToCache(String path, String str) {

		File file = new File(path);
		PrintWriter fileWrite = null;
		try {
			creatNewFile(file);
			// FileWriter without append mode truncates the file, so each write replaces the
			// previous cache.
			fileWrite = new PrintWriter(new FileWriter(file));
			fileWrite.println(str);

		} catch (IOException e) {
			e.printStackTrace();

		} finally {
			if (fileWrite != null) {
				fileWrite.close();
			}
		}

	}

	private static void creatNewFile(File file) throws IOException {
		File fileDir = file.getParentFile();
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
		if (!file.exists()) {
			file.createNewFile();
		}
	}

}
