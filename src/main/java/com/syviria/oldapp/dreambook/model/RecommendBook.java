/*
 * Serializable record for a recommended entry: a cover URL and a name set through the two-argument
 * constructor, plus type, pressId, tempId, param and search codes that other code reads to decide
 * what the entry opens. Nothing here reads those codes; each getter returns the stored value.
 */
package com.syviria.oldapp.dreambook.model;

import java.io.Serializable;

public class RecommendBook implements Serializable {
	/**
	 * Set only by the two-argument constructor or their own setters; the no-argument constructor
	 * leaves them null.
	 */
	private String mRecommendCoverURL;
	private String mRecommendName;

	    /*
	     * 1:专题书籍
         * 2: 书籍详情
         * 4: HTML内置网页 html5 (动态详情)
         * 5: 外部链接
         * 6: 探索(频道详情,专区详情)
         * 7: 本地charge
	     */
	private String type;

	/*
     * 1 .专题书籍
     * 当type==1的时候,pressId，为专题id
     *
     * 2 type==2的时候,pressId，为book guid
     *
     * 3.type==4的时候,pressId，为1;type==6的时候,pressId，为2
     */
	private int pressId;


	/**
	 * Separate from mRecommendCoverURL and mRecommendName; no code here copies values between the
	 * two pairs.
	 */
	private String icon;
	private String name;
	/*
	 * 0 : 不显示 直接为专题或详情
     * 1：动态详情
     * 2：专题设计或者猜你喜欢
     * 3: 专区详情
     * 4：频道详情
     * 5：动态Recommend
	 */
	private int tempId;
	private String detailName;
	/**
	 * Defaults to 0 when unset, as do pressId and tempId.
	 */
	private int param;
	/*
	 *  0: 默认书城详情
     *  1:表示计步
     *  2:首页错题宝
     *  3:首页闪卡
	 */
	private String search;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getPressId() {
		return pressId;
	}

	public void setPressId(int pressId) {
		this.pressId = pressId;
	}

	public RecommendBook() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDetailName() {
		return detailName;
	}

	public void setDetailName(String detailName) {
		this.detailName = detailName;
	}

	public int getTempId() {
		return tempId;
	}

	public void setTempId(int tempId) {
		this.tempId = tempId;
	}

	public String getSearch() {
		return search;
	}

	public void setSearch(String search) {
		this.search = search;
	}

	public int getParam() {
		return param;
	}

	public void setParam(int param) {
		this.param = param;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public RecommendBook(String mRecommendCoverURL, String mRecommendName) {
		this.mRecommendCoverURL = mRecommendCoverURL;
		this.mRecommendName = mRecommendName;
	}

	public String getmRecommendCoverURL() {
		return mRecommendCoverURL;
	}

	public void setmRecommendCoverURL(String mRecommendCoverURL) {
		this.mRecommendCoverURL = mRecommendCoverURL;
	}

	public String getmRecommendName() {
		return mRecommendName;
	}

	public void setmRecommendName(String mRecommendName) {
		this.mRecommendName = mRecommendName;
	}

}
