/*
 * Mutable bean for one advertisement entry. It holds an ad id, a name, a banner URL, a type key
 * and value, a click flag, and many optional target fields: book, template, module, channel, three
 * category levels, URL, topic, search, home page, publish, zone and question. Every field is a
 * primitive or a String, so default Java serialization covers the whole object, for example when
 * it is put in an Intent extra or Bundle. Unset ints read as 0, unset strings as null and click as
 * false.
 */
package com.syviria.oldapp.dreambook.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping fields changes it, and forms serialized before such a change no longer deserialize.
 */
public class AdvertisementModel implements Serializable {
    /**
     * Kept apart from the generic id field further down; setting one never changes the other.
     */
    private int adId;
    private String name;
    private String bannerUrl;
    private int typeKey;
    private String typeValue;
    /**
     * Read through isClick rather than getClick, following the boolean getter convention.
     */
    private boolean click;
    private int region;
    private String bookGuid;
    private String bookName;
    private String bookAuthor;
    private int bookType;
    private int tempId;
    private String tempName;
    private int moduleId;
    private String moduleName;
    private int channelType;
    private String channelSearch;
    private int channelParam;
    /**
     * The three category levels are each stored as an id and name pair. A level that was never set
     * keeps id 0 and name null.
     */
    private int class1Id;
    private String class1Name;
    private int class2Id;
    private String class2Name;
    private int class3Id;
    private String class3Name;
    /**
     * Held apart from bannerUrl; the two URLs are set and read independently.
     */
    private String url;
    private int topicId;
    private String topicName;
    private String search;
    /**
     * Generic id, independent of adId and of the other id fields such as topicId, zoneId and qaId.
     */
    private int id;
    private int homePageTempId;
    private String homePageName;
    private int publishId;
    private int zoneId;
    private String zoneName;
    private int qaId;
    private String qaName;
    /**
     * A separate field from search and channelSearch; each of the three is set on its own.
     */
    private String searchKey;

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public int getTypeKey() {
        return typeKey;
    }

    public void setTypeKey(int typeKey) {
        this.typeKey = typeKey;
    }

    public String getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public void setRegion(int region) {
        this.region = region;
    }

    public String getBookGuid() {
        return bookGuid;
    }

    public void setBookGuid(String bookGuid) {
        this.bookGuid = bookGuid;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public int getTempId() {
        return tempId;
    }

    public void setTempId(int tempId) {
        this.tempId = tempId;
    }

    public void setTempName(String tempName) {
        this.tempName = tempName;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public String getChannelSearch() {
        return channelSearch;
    }

    public void setChannelSearch(String channelSearch) {
        this.channelSearch = channelSearch;
    }

    public int getChannelParam() {
        return channelParam;
    }

    public void setChannelParam(int channelParam) {
        this.channelParam = channelParam;
    }

    public int getClass1Id() {
        return class1Id;
    }

    public void setClass1Id(int class1Id) {
        this.class1Id = class1Id;
    }

    public String getClass1Name() {
        return class1Name;
    }

    public void setClass1Name(String class1Name) {
        this.class1Name = class1Name;
    }

    public int getClass2Id() {
        return class2Id;
    }

    public void setClass2Id(int class2Id) {
        this.class2Id = class2Id;
    }

    public String getClass2Name() {
        return class2Name;
    }

    public void setClass2Name(String class2Name) {
        this.class2Name = class2Name;
    }

    public int getClass3Id() {
        return class3Id;
    }

    public void setClass3Id(int class3Id) {
        this.class3Id = class3Id;
    }

    public String getClass3Name() {
        return class3Name;
    }

    public void setClass3Name(String class3Name) {
        this.class3Name = class3Name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHomePageTempId() {
        return homePageTempId;
    }

    public void setHomePageTempId(int homePageTempId) {
        this.homePageTempId = homePageTempId;
    }

    public void setHomePageName(String homePageName) {
        this.homePageName = homePageName;
    }

    public void setPublishId(int publishId) {
        this.publishId = publishId;
    }

    public int getZoneId() {
        return zoneId;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public int getQaId() {
        return qaId;
    }

    public void setQaId(int qaId) {
        this.qaId = qaId;
    }

    public void setQaName(String qaName) {
        this.qaName = qaName;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}
