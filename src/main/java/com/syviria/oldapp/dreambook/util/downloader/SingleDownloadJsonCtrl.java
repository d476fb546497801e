/*
 * Keeps the download records in a map keyed by resource id and mirrors the whole map into one JSON
 * file under the app root. The constructor loads the file once, or creates it when it is absent.
 * Every save rewrites the file from the full map. getJsonMap hands out the live map, so entries
 * put into it directly stay in memory only until the next save call writes them.
 */
package com.syviria.oldapp.dreambook.util.downloader;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.JSONParse;

import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载json的读写操作
 */
public class SingleDownloadJsonCtrl {

	private String jsonFilePath = "";//json文件路径
	private Map<String, SingleDownloaderJson> jsonMap = new HashMap<>();

	private static SingleDownloadJsonCtrl sJsonCtrl;

	public static SingleDownloadJsonCtrl getInstance(){
		if(sJsonCtrl == null){
			sJsonCtrl = new SingleDownloadJsonCtrl();
		}
		return sJsonCtrl;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private SingleDownloadJsonCtrl(){

		jsonFilePath = MXRConstant.APP_ROOT_PATH + File.separator + "dataPreview"+ File.separator+"downloadPreview.json";
		if(!FileOperator.isFileExist(jsonFilePath)){
			createJSONFile(jsonFilePath);
		}else{
			String jsonString = JSONParse.getInstance().getStringFromFilePath(jsonFilePath);
			// A file that reads as null is parsed as "{}", which gives an empty map.
			if (jsonString == null) jsonString = "{}";
			jsonMap = new Gson().fromJson(jsonString, new TypeToken<Map<String, SingleDownloaderJson>>(){}.getType());
		}
	}

	/**
	 * 创建
	 * @param path
	 */
	public void createJSONFile(String path){
		// Parent directories are created first so the write in saveJsonData can open the file.
		if(new File(path).getParentFile() == null ||!new File(path).getParentFile().exists()){
			new File(path).getParentFile().mkdirs();
		}
		saveJsonData();
	}

	/**
	 * 获取json中的map
	 * @return
	 */
	public Map<String, SingleDownloaderJson> getJsonMap(){
		return jsonMap;
	}


	/**
	 * Stores the item's record under its resource id, replacing any earlier record, and rewrites
	 * the file; items without a record are ignored. saveDownloadState does exactly the same.
	 */
	public void saveProgressData(SingleDownloadItem item) {
		if (item == null || item.getSingleDownloaderJson() == null) return;
		jsonMap.put(item.getSingleDownloaderJson().getResourceId(), item.getSingleDownloaderJson());
		saveJsonData();
	}

	public void saveDownloadState(SingleDownloadItem item) {
		if (item == null || item.getSingleDownloaderJson() == null) return;
		jsonMap.put(item.getSingleDownloaderJson().getResourceId(), item.getSingleDownloaderJson());
		saveJsonData();
	}

	public void saveJsonData() {
		if (TextUtils.isEmpty(jsonFilePath)){
			return;
		}

		try {
			File file = new File(jsonFilePath);
			if (file == null || !file.exists()){
				FileOperator.newFile(jsonFilePath);
			}

			FileWriter writer = new FileWriter(file);
			try {
				// The whole map is written each time. Write errors are logged and swallowed, which
				// leaves the in-memory map ahead of the file.
				writer.write(new Gson().toJson(getJsonMap()));
				writer.flush();
			} finally {
				writer.close();
			}
		} catch (Exception e) {
			Log.e("DreamBook", "JSONBuild saveJSONFile IOException error.");
		}
	}


}
