/*
 * Holds preview data: a list of preview image strings, a list of resource strings and one further
 * URL string. Each is stored and returned as given through its setter and getter, and each is null
 * until set.
 */
package com.syviria.oldapp.dreambook.model;

import java.util.List;

public class PreviewRes {
	private List<String> previewImgs;

	private List<String> resources;
	
	private String othersURL; 
	public List<String> getPreviewImgs() {
		return previewImgs;
	}

	public void setPreviewImgs(List<String> previewImgs) {
		this.previewImgs = previewImgs;
	}

	public List<String> getResources() {
		return resources;
	}

	public void setResources(List<String> resources) {
		this.resources = resources;
	}

	public String getOthersURL() {
		return othersURL;
	}

	public void setOthersURL(String othersURL) {
		this.othersURL = othersURL;
	}

}
