/*
 * Describes a topic with its pictures, description, counters and bound content. Its identity is
 * the name alone, and toString gives the fastjson text of the object.
 */
package com.syviria.dreammoments.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import java.io.Serializable;

public class Topic implements Serializable {
    private int id;
    private String name;
    private String pic;
    private String searchPic;
    private String description;
    private String str;
    private long createTime;
    private int creatorId;
    private int isRecommend;
    private int participateUserNum;
    private int publishDynamicNum;
    private BindTopicContent bindTopicContent;

    public Topic() {
    }

    /**
     * Gives a Topic that equals any other Topic of the same name whatever its id, so it can be
     * used to find a topic in a list by name.
     */
    public Topic(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        // TextUtils.equals treats two null names as equal, so two Topics without names match each
        // other.
        return o instanceof Topic && TextUtils.equals(name, ((Topic) o).name);
    }

    @Override
    public int hashCode() {
        // Matches equals: a null name hashes to 0 and equal names give equal hashes, so a Topic
        // works as a HashMap or HashSet key.
        return name == null ? 0 : name.hashCode();
    }

    /** JSON text, as the topic cache stores it */
    @Override
    public String toString() {
        // fastjson writes the values that have getters, so createTime, creatorId, isRecommend and
        // participateUserNum, which only have setters, are left out of this text.
        return JSON.toJSONString(this);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSearchPic() {
        return searchPic;
    }

    public void setSearchPic(String searchPic) {
        this.searchPic = searchPic;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreatorId(int creatorId) {
        this.creatorId = creatorId;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setParticipateUserNum(int participateUserNum) {
        this.participateUserNum = participateUserNum;
    }

    public int getPublishDynamicNum() {
        return publishDynamicNum;
    }

    public void setPublishDynamicNum(int publishDynamicNum) {
        this.publishDynamicNum = publishDynamicNum;
    }

    public BindTopicContent getBindTopicContent() {
        return bindTopicContent;
    }

    public void setBindTopicContent(BindTopicContent bindTopicContent) {
        this.bindTopicContent = bindTopicContent;
    }
}
