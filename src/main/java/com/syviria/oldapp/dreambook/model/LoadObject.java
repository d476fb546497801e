/*
 * Extends Book with download addresses for markers, other models and a through URL, plus an array
 * of LoadModel entries.
 */
package com.syviria.oldapp.dreambook.model;

public class LoadObject extends Book {

	private String markersURL;//Marker下载地址
    private String othersURL;//其他模型下载地址
    
    private String throughURL;
    
    private LoadModel[] loadModels;

	public LoadModel[] getLoadModels() {
		return loadModels;
	}
	/**
	 * Stores the array as given, without copying, so the caller and this object share the same
	 * elements.
	 */
	public void setLoadModels(LoadModel[] loadModels) {
		this.loadModels = loadModels;
	}
	public String getOthersURL() {
		return othersURL;
	}
	public void setOthersURL(String othersURL) {
		this.othersURL = othersURL;
	}
	public String getMarkersURL() {
		return markersURL;
	}
	public void setMarkersURL(String markersURL) {
		this.markersURL = markersURL;
	}

    public String getThroughURL() {
        return throughURL;
    }

    public void setThroughURL(String throughURL) {
        this.throughURL = throughURL;
    }
}
