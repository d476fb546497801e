/*
 * Holds the outcome of finishing a challenge round and builds it from the server JSON in
 * parseItem. It reads coin reward flags, ranking data from the nested qaRankingVo object, whether
 * play may continue, the integral reward, medals and promotion details. parseItem never fills
 * bookVo or questionArray, so they keep their defaults (null and an empty list) unless a setter is
 * called.
 */
package com.syviria.oldapp.dreambook.model;

import com.syviria.oldapp.dreambook.util.JsonParser;
import com.syviria.oldapp.dreambook.webapi.model.Medal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PassThrough implements Serializable {
	private static final long serialVersionUID = -10330003510086189L;

	/**
	 * 推荐图书
	 */
	private ExamRecommend bookVo;
	/**
	 * 当前排名
	 */
	private int currentRankingSort;
	/**
	 * 排名信息当中surpassNum 大于的人数
	 */
	private int surpassPersons = 0;
	/**
	 * 排名信息列表
	 */
	private List<QaRanking> qaRankings = new ArrayList<QaRanking>();
	/**
	 * 秘学币动画数量
	 */
	private int isNeedMxbAnalysisNum = 0;
	/**
	 * 秘学币数量
	 */
	private int awardMxbNum = 0;
	/**
	 * 当前用于是否是首次通过闯关
	 */
	private int isGetMxb = 0;
	/**
	 * 题目集合
	 */
	private List<Question> questionArray = new ArrayList<Question>();
	private int isNeedMxbAnalysis = 0;

	/**
	 * 勋章获得列表
	 */
	private List<Medal> medalList;

	/**
	 * 能否继续闯关
	 */
	private int isCanContinue = 1;

	/**
	 * 柚子奖励数目
	 */
	private int integral;
	/**
	 * 保存晋升详情
	 */
	private List<Integer> promotionDetailResult = new ArrayList<Integer>();
	/**
	 * 保存晋升前名
	 */
	private String promotionName;
	/**
	 * 保存晋升前名图片网址
	 */
	private String promotionNameImage;
	/**
	 * 晋升结果
	 */
	private int promotionResult;

	/**
	 * Returns null only for a null input. Every read sits in one try, so the first exception stops
	 * all later steps and the partly filled object is still returned. For example, a failure while
	 * reading the rankings leaves isCanContinue at its field default of 1 and integral at 0.
	 */
	public static PassThrough parseItem(JSONObject obj) {
		if (obj == null) {
			return null;
		}

		PassThrough pt = new PassThrough();
		try {
			//养成秘学币 相关
			pt.setIsGetMxb(JsonParser.parseInt(obj, "isGetMxb"));
			pt.setAwardMxbNum(JsonParser.parseInt(obj, "awardMxbNum"));
			pt.setIsNeedMxbAnalysisNum(JsonParser.parseInt(obj, "isNeedMxbAnalysisNum"));
			pt.setIsNeedMxbAnalysis(JsonParser.parseInt(obj, "isNeedMxbAnalysis"));
			//排名相关
			JSONObject qaRankingVo = obj.optJSONObject("qaRankingVo");
			// qaRankingVo is null when the key is absent or not an object; it is passed as is to
			// JsonParser and QaRanking.parseList, with no check here.
			pt.setCurrentRankingSort(JsonParser.parseInt(qaRankingVo, "currentRankingSort"));
			pt.setSurpassPersons(JsonParser.parseInt(qaRankingVo, "surpassPersons"));
			// Replaces the default empty list with whatever QaRanking.parseList returns.
			pt.setQaRankings(QaRanking.parseList(qaRankingVo, "rankingList"));

			//能否继续
			pt.setIsCanContinue(JsonParser.parseInt(obj,"isCanContinue"));

			pt.setIntegral(JsonParser.parseInt(obj,"integral"));

			//勋章相关
			pt.setMedalList(Medal.parseList(obj,"medalList"));
			//晋升详情，字段可能不存在
			JSONArray jDetailResult = obj.optJSONArray("promotionDetailResult");
			// The array may be absent; then the list keeps its initial empty value rather than
			// becoming null.
			if (jDetailResult != null) {
				for (int i = 0; i < jDetailResult.length(); i++) {
					// The cast unboxes the element as an Integer. An entry held in any other form,
					// such as a string or a number too large for an Integer, throws
					// ClassCastException. The catch absorbs it, keeps the entries already added,
					// and skips promotionName, promotionResult and promotionNameImage.
					int detailResult = (int) jDetailResult.get(i);
					// Appends through the getter to the field's existing list, so entries collect
					// in the initial ArrayList rather than in a new one.
					pt.getPromotionDetailResult().add(detailResult);
				}
			}

			pt.setPromotionName(JsonParser.parseString(obj, "promotionName"));

			pt.setPromotionResult(JsonParser.parseInt(obj, "promotionResult"));

			pt.setPromotionNameImage(JsonParser.parseString(obj, "promotionNameImage"));

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached after a caught exception as well as on success.
		return pt;
	}

	/**
	 * @return the bookVo
	 */
	public ExamRecommend getBookVo() {
		return bookVo;
	}

	/**
	 * @param bookVo
	 *            the bookVo to set
	 */
	public void setBookVo(ExamRecommend bookVo) {
		this.bookVo = bookVo;
	}

	/**
	 * @return the currentRankingSort
	 */
	public int getCurrentRankingSort() {
		return currentRankingSort;
	}

	/**
	 * @param currentRankingSort
	 *            the currentRankingSort to set
	 */
	public void setCurrentRankingSort(int currentRankingSort) {
		this.currentRankingSort = currentRankingSort;
	}

	/**
	 * @return the qaRankings
	 */
	public List<QaRanking> getQaRankings() {
		return qaRankings;
	}

	/**
	 * @param qaRankings
	 *            the qaRankings to set
	 */
	public void setQaRankings(List<QaRanking> qaRankings) {
		this.qaRankings = qaRankings;
	}

	/**
	 * @return the surpassPersons
	 */
	public int getSurpassPersons() {
		return surpassPersons;
	}

	/**
	 * @param surpassPersons
	 *            the surpassPersons to set
	 */
	public void setSurpassPersons(int surpassPersons) {
		this.surpassPersons = surpassPersons;
	}

	/**
	 * @return the questionArray
	 */
	public List<Question> getQuestionArray() {
		return questionArray;
	}

	/**
	 * @param questionArray
	 *            the questionArray to set
	 */
	public void setQuestionArray(List<Question> questionArray) {
		this.questionArray = questionArray;
	}

	/**
	 * @return the isNeedMxbAnalysis
	 */
	public int getIsNeedMxbAnalysis() {
		return isNeedMxbAnalysis;
	}

	/**
	 * @param isNeedMxbAnalysis
	 *            the isNeedMxbAnalysis to set
	 */
	public void setIsNeedMxbAnalysis(int isNeedMxbAnalysis) {
		this.isNeedMxbAnalysis = isNeedMxbAnalysis;
	}

	/**
	 * @return the isNeedMxbAnalysisNum
	 */
	public int getIsNeedMxbAnalysisNum() {
		return isNeedMxbAnalysisNum;
	}

	/**
	 * @param isNeedMxbAnalysisNum
	 *            the isNeedMxbAnalysisNum to set
	 */
	public void setIsNeedMxbAnalysisNum(int isNeedMxbAnalysisNum) {
		this.isNeedMxbAnalysisNum = isNeedMxbAnalysisNum;
	}

	/**
	 * @return the awardMxbNum
	 */
	public int getAwardMxbNum() {
		return awardMxbNum;
	}

	/**
	 * @param awardMxbNum
	 *            the awardMxbNum to set
	 */
	public void setAwardMxbNum(int awardMxbNum) {
		this.awardMxbNum = awardMxbNum;
	}

	/**
	 * @return the isGetMxb
	 */
	public int getIsGetMxb() {
		return isGetMxb;
	}

	/**
	 * @param isGetMxb
	 *            the isGetMxb to set
	 */
	public void setIsGetMxb(int isGetMxb) {
		this.isGetMxb = isGetMxb;
	}

	/**
	 * Null until set, since the field has no initial value and parseItem may stop before filling
	 * it.
	 */
	public List<Medal> getMedalList() {
		return medalList;
	}

	public void setMedalList(List<Medal> medalList) {
		this.medalList = medalList;
	}

	/**
	 * Returns the live list, so changes made by a caller alter this object's state.
	 */
	public List<Integer> getPromotionDetailResult() {
		return promotionDetailResult;
	}

	public void setPromotionDetailResult(List<Integer> promotionDetailResult) {
		this.promotionDetailResult = promotionDetailResult;
	}

	public String getPromotionName() {
		return promotionName;
	}

	public void setPromotionName(String promotionName) {
		this.promotionName = promotionName;
	}

	public int getPromotionResult() {
		return promotionResult;
	}

	public void setPromotionResult(int promotionResult) {
		this.promotionResult = promotionResult;
	}

	/**
	 * @return the integral
	 */
	public int getIntegral() {
		return integral;
	}

	/**
	 * @param integral
	 *            the integral to set
	 */
	public void setIntegral(int integral) {
		this.integral = integral;
	}

	public String getPromotionNameImage() {
		return promotionNameImage;
	}

	public void setPromotionNameImage(String promotionNameImage) {
		this.promotionNameImage = promotionNameImage;
	}

	/**
	 * 能否继续闯关
	 */
	public int getIsCanContinue() {
		return isCanContinue;
	}

	public void setIsCanContinue(int isCanContinue) {
		this.isCanContinue = isCanContinue;
	}
}
