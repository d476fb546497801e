/*
 * Converts server JSON into the app's model objects: feed posts (Dynamic) with their embedded
 * comments, topics with an optional bound book or zone, and book-store categories with their item
 * lists. It also serializes a list back into JSON for the cache. Each reader creates a fresh model
 * and copies fields key by key through org.json opt accessors, so a missing numeric key becomes 0
 * and a missing boolean becomes false instead of throwing. The category reader hands each item to
 * the private module-info reader.
 */
package com.syviria.dreammoments.util;

import com.syviria.dreammoments.model.BindTopicContent;
import com.syviria.dreammoments.model.Dynamic;
import com.syviria.dreammoments.model.DynamicComment;
import com.syviria.dreammoments.model.Topic;
import com.syviria.oldapp.dreambook.model.BookStoreCategory;
import com.syviria.oldapp.dreambook.model.BookStoreModuleInfo;
import com.syviria.oldapp.dreambook.model.ItemPaymentMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OperateJsonObject {

	/**
	 * Reads every post field by its JSON key, then builds the nested comment list; because optInt,
	 * optLong and optBoolean return 0 or false for absent keys, a response without "id" yields a
	 * dynamic id of 0.
	 */
	public static Dynamic getDynamicFromJsonObject(JSONObject jsonObject) {
		Dynamic dynamic = new Dynamic();
		dynamic.setDynamicId(jsonObject.optLong("id"));
		dynamic.setContentWord(JSONObjectHelper.optString(jsonObject, "contentWord"));
		
		dynamic.setContentBookId(JSONObjectHelper.optString(jsonObject, "contentBookId"));
		dynamic.setContentBookLogo(JSONObjectHelper.optString(jsonObject, "contentBookLogo"));
		dynamic.setContentBookName(JSONObjectHelper.optString(jsonObject, "contentBookName"));
		dynamic.setContentBookStarlevel(jsonObject.optInt("contentBookStarlevel"));
		
		dynamic.setContentPic(JSONObjectHelper.optString(jsonObject, "contentPic"));
		dynamic.setTopicNames(JSONObjectHelper.optString(jsonObject, "topicNames"));
		dynamic.setCreateTime(jsonObject.optLong("createTime"));
		dynamic.setUserId(jsonObject.optInt("userId"));
		dynamic.setUserName(JSONObjectHelper.optString(jsonObject, "userName"));
		dynamic.setUserLogo(JSONObjectHelper.optString(jsonObject, "userLogo"));
		
		dynamic.setPraiseNum(jsonObject.optInt("praiseNum"));
		dynamic.setAction(jsonObject.optInt("action"));
		dynamic.setSrcId(jsonObject.optInt("srcId"));
		dynamic.setSrcUserId(jsonObject.optInt("srcUserId"));
		dynamic.setSrcUserName(JSONObjectHelper.optString(jsonObject, "srcUserName"));
		
		dynamic.setRetransmissionWord(JSONObjectHelper.optString(jsonObject, "retransmissionWord"));
		dynamic.setCommentNum(jsonObject.optInt("commentNum"));
		dynamic.setRetransmissionNum(jsonObject.optInt("retransmissionNum"));
		dynamic.setTopicIds(JSONObjectHelper.optString(jsonObject, "topicIds"));
		dynamic.setPublisher(jsonObject.optInt("publisher"));
		
		dynamic.setHasPraised(jsonObject.optBoolean("hasPraised"));
		dynamic.setOperateType(jsonObject.optInt("operateType"));
		dynamic.setClientUuid(JSONObjectHelper.optString(jsonObject, "clientUuid"));
		dynamic.setOrderNum(jsonObject.optInt("orderNum"));
		dynamic.setSrcStatus(jsonObject.optInt("srcStatus"));
		
		dynamic.setContentPicType(JSONObjectHelper.optString(jsonObject, "contentPicType"));
		dynamic.setNotUpLoad(jsonObject.optBoolean("notUpLoad"));
		dynamic.setLoginUserId(jsonObject.optInt("loginUserId"));
		dynamic.setLoginUserLogo(JSONObjectHelper.optString(jsonObject, "loginUserLogo"));
		dynamic.setLoginUserName(JSONObjectHelper.optString(jsonObject, "loginUserName"));
		
		dynamic.setRecommend(jsonObject.optBoolean("recommend"));
		dynamic.setBookContentType(jsonObject.optInt("bookContentType"));
		dynamic.setContentZoneId(jsonObject.optInt("contentZoneId"));
		dynamic.setContentZoneName(JSONObjectHelper.optString(jsonObject,"contentZoneName"));
		dynamic.setContentZoneCover(JSONObjectHelper.optString(jsonObject,("contentZoneCover")));	
		
		dynamic.setSort(jsonObject.optInt("sort"));
		dynamic.setIsSort(jsonObject.optInt("isSort"));
		dynamic.setQaId(jsonObject.optInt("qaId"));
		dynamic.setVipFlag(jsonObject.optInt("vipFlag"));
		
		// optJSONArray returns null when "commentList" is missing or is not an array; that case,
		// like an empty array, leaves the comment list empty rather than null.
		JSONArray dynamicCommentArray = jsonObject.optJSONArray("commentList");
		ArrayList<DynamicComment> dynamicCommentList = new ArrayList<DynamicComment>();
		DynamicComment dynamicComment = null;
		if (dynamicCommentArray != null && dynamicCommentArray.length() > 0) {
			for (int i = 0; i < dynamicCommentArray.length(); i++) {
				JSONObject jsonObj = dynamicCommentArray.optJSONObject(i);
				// The JSON keys do not all match the setter names: "userLogo" feeds the avatar,
				// "srcId" the source comment id and "hasPraised" the praise flag.
				dynamicComment = new DynamicComment();
				dynamicComment.setCommentID(jsonObj.optInt("id"));
				dynamicComment.setDynamicID(jsonObj.optInt("dynamicId"));
				dynamicComment.setUserID(jsonObj.optInt("userId"));
				dynamicComment.setUsername(JSONObjectHelper.optString(jsonObj, "userName"));
				dynamicComment.setUserAvatar(JSONObjectHelper.optString(jsonObj, "userLogo"));
				dynamicComment.setCreateTime(jsonObj.optLong("createTime"));
				dynamicComment.setContent(JSONObjectHelper.optString(jsonObj, "content"));
				dynamicComment.setPraiseNum(jsonObj.optInt("praiseNum"));
				dynamicComment.setSrcUserID(jsonObj.optInt("srcUserId"));
				dynamicComment.setSrcUsername(JSONObjectHelper.optString(jsonObj, "srcUserName"));
				dynamicComment.setSrcCommentID(jsonObj.optInt("srcId"));
				dynamicComment.setSrcContent(JSONObjectHelper.optString(jsonObj, "srcContent"));
				dynamicComment.setIsPraise(jsonObj.optBoolean("hasPraised"));
				dynamicComment.setTopSort(jsonObj.optInt("topSort"));
				dynamicComment.setVipFlag(jsonObj.optInt("vipFlag"));
				dynamicCommentList.add(dynamicComment);
			}
		}
		// The list is set even when no comments were read, so callers get an empty list rather
		// than null.
		dynamic.setDynamicCommentList(dynamicCommentList);
		return dynamic;
	}

	/**
	 * Copies the topic's own fields, then uses "type" to decide which bound content, if any, to
	 * attach to the topic.
	 */
	public static Topic getTopicFromJsonObject(JSONObject jsonObject) {
		Topic topic = new Topic();
		topic.setId(jsonObject.optInt("id"));
		topic.setPic(JSONObjectHelper.optString(jsonObject, "pic"));
		topic.setName(JSONObjectHelper.optString(jsonObject, "name"));
		topic.setCreateTime(jsonObject.optLong("createTime"));
		topic.setParticipateUserNum(jsonObject.optInt("participateUserNum"));
		topic.setPublishDynamicNum(jsonObject.optInt("publishDynamicNum"));
		topic.setStr(JSONObjectHelper.optString(jsonObject, "str"));
		topic.setDescription(JSONObjectHelper.optString(jsonObject, "description"));
		topic.setCreatorId(jsonObject.optInt("creatorId"));
		topic.setIsRecommend(jsonObject.optInt("isRecommend"));
		
		BindTopicContent bindTopicContent = new BindTopicContent();
		// A missing "type" reads as 0, which matches no branch below, so no bound content is
		// attached.
		int contentBookType = jsonObject.optInt("type");
		bindTopicContent.setBookContentType(contentBookType);
		
		// Type 1 binds a book taken from "bookSmall"; if that object is absent, nothing is
		// attached even though the type was read.
		if (contentBookType==1) {
			JSONObject dreamBook = jsonObject.optJSONObject("bookSmall");
			if (dreamBook!=null) {
				bindTopicContent.setContentBookId(JSONObjectHelper.optString(dreamBook, "bookGUID"));
				bindTopicContent.setContentBookLogo(JSONObjectHelper.optString(dreamBook, "bookCoverURL"));
				bindTopicContent.setContentBookName(JSONObjectHelper.optString(dreamBook, "bookName"));
				bindTopicContent.setContentBookStarlevel(dreamBook.optInt("bookStar"));
				topic.setBindTopicContent(bindTopicContent);
			}
		}else if (contentBookType==2) {
			// Type 2 binds a zone taken from "recommendZoneSmall", with the same rule when that
			// object is absent.
			JSONObject dreamZone = jsonObject.optJSONObject("recommendZoneSmall");
			if (dreamZone!=null) {
				bindTopicContent.setContentZoneId(dreamZone.optInt("id"));
				bindTopicContent.setContentZoneName(JSONObjectHelper.optString(dreamZone,"name"));
				bindTopicContent.setContentZoneCover(JSONObjectHelper.optString(dreamZone,("cover")));		
				topic.setBindTopicContent(bindTopicContent);
			}
		}else if (contentBookType==3||contentBookType==4) {
			// Types 3 and 4 attach content that carries only the type, without reading any nested
			// object.
			topic.setBindTopicContent(bindTopicContent);
		}
		
		return topic;
	}
	
    /**
     * Unlike the other readers, each scalar setter runs only when its key exists, so fields with
     * an absent key keep the default that BookStoreCategory gives them and are not overwritten
     * with 0 or false.
     */
    public static BookStoreCategory getBookStoreCategoryFromJsonObject(JSONObject obj) {
    	BookStoreCategory cat = new BookStoreCategory();
    	if (obj.has("moduleId")) {
    		cat.setModuleId(obj.optInt("moduleId"));
        }
        if (obj.has("moduleName")) {
        	cat.setModuleName(JSONObjectHelper
                    .optString(obj, "moduleName"));
        }
        if (obj.has("type")) {
        	cat.setType(obj.optInt("type"));
        }
        if (obj.has("itemsNums")) {
        	cat.setItemsNums(obj.optInt("itemsNums"));
        }
        if (obj.has("hasMore")) {
        	cat.setHasMore(obj.optBoolean("hasMore"));
        }
        if (obj.has("search")) {
        	cat.setSearch(JSONObjectHelper.optString(obj,
                    "search"));
        }
        if (obj.has("param")) {
        	cat.setParam(obj.optInt("param"));
        }
        if (obj.has("tempId")) {
        	cat.setTempId(obj.optInt("tempId"));
        }
        if (obj.has("userId")) {
        	cat.setUserId(obj.optInt("userId"));
        }
        if (obj.has("recommendName")) {
        	cat.setRecommendName(JSONObjectHelper
                    .optString(obj, "recommendName"));
        }
        // Items are set only for a non-empty array; a missing key, a value that is not an array,
        // or an empty array leaves items unset.
        JSONArray items = obj.optJSONArray("items");
        if (items!=null) {
			try {
				if (items.length()>0) {
					List<BookStoreModuleInfo> list = new ArrayList<BookStoreModuleInfo>();
					for (int i = 0; i < items.length(); i++) {
						// getJSONObject throws if an element is not an object; the exception
						// leaves the loop before setItems, so the whole partial list is dropped,
						// not just that element.
						list.add(getBookStoreModuleInfo(items.getJSONObject(i)));
					}
					cat.setItems(list);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
        return cat;
    }
	
    
    /**
     * Maps one store item: string fields go through JSONObjectHelper, and numeric fields default
     * to 0 when their key is absent.
     */
    private static BookStoreModuleInfo getBookStoreModuleInfo(JSONObject jsonObject)
    {
    	BookStoreModuleInfo info = new BookStoreModuleInfo();
    	info.setItemKey(JSONObjectHelper.optString(jsonObject,"itemKey"));
    	info.setItemName(JSONObjectHelper.optString(jsonObject,"itemName"));
    	info.setItemId(JSONObjectHelper.optString(jsonObject,"itemId"));
    	info.setItemIcon(JSONObjectHelper.optString(jsonObject,"itemIcon"));
    	info.setItemDesc(JSONObjectHelper.optString(jsonObject,"itemDesc"));
    	info.setItemType(jsonObject.optInt("itemType"));
    	info.setItemReadTimes(jsonObject.optInt("itemReadTimes"));
    	info.setItemStar(jsonObject.optInt("itemStar"));
        info.setItemUnlockType(JSONObjectHelper.optString(jsonObject,"itemUnlockType"));
        info.setItemLockedPage(JSONObjectHelper.optString(jsonObject,"itemLockedPage"));
        // The payment mode is parsed only when the key exists; optJSONObject returns null if the
        // value is not a JSON object, and parseItem then receives that null.
        if (jsonObject.has("itemPaymentMode")) {
            JSONObject paymentModeObj = jsonObject
                    .optJSONObject("itemPaymentMode");
            info.setItemPaymentMode(ItemPaymentMode.parseItem(paymentModeObj));
        }
    	
    	return info;
    }

	/**
	 * Serializes the list as {string: [...]} and passes the text to DreamGroupCacheDataUtilOperate
	 * with phoneMainActivityDiscountVip as the first argument; each element's toString() must be
	 * JSON object text, so two elements printing {"a":1} and {"b":2} with string "k" give
	 * {"k":[{"a":1},{"b":2}]}.
	 */
	public static void writerDataToCache(List list, String phoneMainActivityDiscountVip, String string) {
        JSONObject jsonObject=new JSONObject();
        JSONArray jsonArray=new JSONArray();
        try {
        	for(int i=0;i<list.size();i++){
        		jsonArray.put(new JSONObject(list.get(i).toString()));
        	}
			jsonObject.put(string, jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This runs even after a parse failure; the put on the outer object is then skipped, so
		// the text written is "{}". An empty list writes {"k":[]}.
		DreamGroupCacheDataUtilOperate.writerDataToCache(phoneMainActivityDiscountVip,jsonObject.toString());
	}
}
