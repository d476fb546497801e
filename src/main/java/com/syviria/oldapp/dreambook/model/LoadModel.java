/*
 * Plain data holder for one downloadable model entry: its own id, a model key, the owning book
 * key, and the marker, XML and model file addresses, each with a getter and a setter and no
 * checks.
 */
package com.syviria.oldapp.dreambook.model;

public class LoadModel {
    /**
     * id
     */
	private int id;
	/**
	 * 模型主键
	 */
	private int modelId;
	/**
	 * 图书主键ID
	 */
	private int bookId;
	/**
	 * Marker文件下载地址
	 */
	private String markerUrl;
	/**
	 * xmlUrl地址
	 */
	private String xmlUrl;
	/**
	 * modelUrl地址
	 */
	private String modelUrl;

	
	/**
	 * All int keys start at 0 and the addresses at null until their setters run.
	 */
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getModelId() {
		return modelId;
	}
	public void setModelId(int modelId) {
		this.modelId = modelId;
	}
	public int getBookId() {
		return bookId;
	}
	public void setBookId(int bookId) {
		this.bookId = bookId;
	}
	public String getMarkerUrl() {
		return markerUrl;
	}
	public void setMarkerUrl(String markerUrl) {
		this.markerUrl = markerUrl;
	}
	public String getXmlUrl() {
		return xmlUrl;
	}
	public void setXmlUrl(String xmlUrl) {
		this.xmlUrl = xmlUrl;
	}
	public String getModelUrl() {
		return modelUrl;
	}
	public void setModelUrl(String modelUrl) {
		this.modelUrl = modelUrl;
	}
}
