/*
 * Stores and reads a book's reading position as a one-key JSON file, {"readIndex": n}, at a path
 * the caller gives. saveReadIndex overwrites the file and getReadIndex reads it back; both print
 * their errors instead of throwing them.
 */
package com.syviria.oldapp.dreambook.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class BookReadingLogUtil {
	
	/**
	 * Replaces any earlier content of the file. If the parent directory is missing, the
	 * IOException is only printed and nothing is saved.
	 */
	public static void saveReadIndex(String filePath, int readIndex) {
		FileWriter writer = null;
		try {
			File file = new File(filePath);
			if(!file.exists()) {
				file.createNewFile();
			}
			writer = new FileWriter(file);
			JSONObject json = new JSONObject();
			json.put("readIndex", readIndex);
			writer.write(json.toString());
		} catch(JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if(writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Returns 0 when the file is absent, unreadable, not JSON or lacks the key, so 0 also covers
	 * "no saved position".
	 */
	public static int getReadIndex(String filePath) {
		FileReader reader = null;
		int readIndex = 0;
		try {
			File file = new File(filePath);
			if(!file.exists()) {
				return 0;
			}
			reader = new FileReader(file);
			char[] buffer = new char[1024];
			int read = 0;
			StringBuilder builder = new StringBuilder();
			// Reads the whole file in 1024-char chunks until read returns -1.
			while((read = reader.read(buffer)) >= 0) {
				builder.append(new String(buffer, 0, read));
			}
			JSONObject json = new JSONObject(builder.toString());
			readIndex = json.optInt("readIndex");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if(reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return readIndex;
	}
}
