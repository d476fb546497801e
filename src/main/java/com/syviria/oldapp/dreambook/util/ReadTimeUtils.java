/*
 * Keeps a per-id count of reads in memory and persists it as a JSON object in read_time.json under
 * the given base path. read merges the file into the map, addReadTime raises a count up to a cap
 * of 999, and save overwrites the file with the whole map.
 */
package com.syviria.oldapp.dreambook.util;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 阅读次数封装
 */
public class ReadTimeUtils {
	
	private final String READ_TIME_FILE = "/data/read_time.json";
	private HashMap<String, Integer> mReadTimes;
	private String mPath;
	

	public ReadTimeUtils(String basePath) {
		mReadTimes = new HashMap<String, Integer>();
		mPath = basePath + READ_TIME_FILE;
	}
	
	/**
	 * Returns false when the file is missing or cannot be read or parsed. Entries already in
	 * memory are kept, and entries from the file overwrite the same keys.
	 */
	public boolean read(){
		if (mPath == null) return false;
		
		File f;
		FileReader reader = null;
		try {
			f = new File(mPath);
			if (!f.exists()) return false;
			reader = new FileReader(f);
			StringBuilder builder = new StringBuilder();
			char[] buf = new char[1024];
			int s;
			while ((s = reader.read(buf)) >= 0) {
				builder.append(new String(buf, 0, s));
			}
			HashMap<String,Integer> uriTimes = 
					JSON.parseObject(builder.toString(), HashMap.class);
			if (uriTimes != null) {
				mReadTimes.putAll(uriTimes);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}
	
	public boolean save(){
		if (mPath == null) return false;
		
		File f;
		FileWriter writer = null;
		try {
			f = new File(mPath);
			// Creates the file first so a first save can succeed; the FileWriter then truncates it
			// and writes the whole map.
			if (!f.exists()) FileOperator.newFile(mPath);
			writer = new FileWriter(f);
			writer.write(JSON.toJSONString(mReadTimes));
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}
	
	public int addReadTime(String path) {
		int time = getReadTimeById(path);
		// Counts stop at 999: 998 becomes 999, and 999 stays 999. An id never seen starts at 0, so
		// its first call stores 1.
		if (time < 999) {
			time++;
		}
		mReadTimes.put(path, time);
		return time;
	}
	
	public int getReadTimeById(String id) {
		Integer val = mReadTimes.get(id);
		if (val == null) return 0;
		return val;
	}
	
	/**
	 * Iterates the live map, so removing an entry through the iterator deletes that count, and the
	 * next save drops it from the file.
	 */
	public Iterator<Map.Entry<String, Integer>> iterator() {
		return mReadTimes.entrySet().iterator();
	}
	
}
