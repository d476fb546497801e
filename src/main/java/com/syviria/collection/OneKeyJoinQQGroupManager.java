/*
 * Holds one key string and one URL string, both starting empty, in a single shared instance that
 * callers read and replace through getters and setters.
 */
package com.syviria.collection;

/**
 * 一键加QQ群管理
 */
public class OneKeyJoinQQGroupManager {

    private static  OneKeyJoinQQGroupManager instance;
    private static final Object LOCKOBJECT = new Object();
    private String key = "";
    private String valueUrl = "";

    public static OneKeyJoinQQGroupManager getInstance() {

	// Locking on a private static object makes the lazy creation happen only once, even with
	// concurrent callers.
	synchronized (LOCKOBJECT) {
	    if (instance == null) {
		instance = new OneKeyJoinQQGroupManager();
	    }
	    return instance;
	}
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValueUrl() {
        return valueUrl;
    }

    public void setValueUrl(String valueUrl) {
        this.valueUrl = valueUrl;
    }
}
