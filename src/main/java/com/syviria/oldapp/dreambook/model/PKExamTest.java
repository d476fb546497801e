/*
 * Turns one PK challenge JSON response into a PKExamTest. parseItem reads the question set and its
 * id and name from the nested questionAndAnswerModel object. It reads the random opponent and the
 * promotion fields from the top level. These fields sit beside those inherited from ExamTest, and
 * qaName is overridden so its value lives in this class's own field.
 */
package com.syviria.oldapp.dreambook.model;

import com.syviria.oldapp.dreambook.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * PK闯关api使用的实体模板,继承自{@link ExamTest ExamTest 模板}<br>
 * 新加入randomOpponentResult----随机对手信息<br>
 * 以及晋升信息直接带入 isPromotion,promotionDesc,promotionProcess<br>
 */
public class PKExamTest extends ExamTest {
	private static final long serialVersionUID = -10330003510086189L;

	/**
	 * 随机匹配对象信息对象
	 */
	private RandomOpponent randomOpponentResult;
	/**
	 * 是否晋升
	 */
	public int isPromotion;
	/**
	 * 晋升描述
	 */
	public String promotionDesc;
	public  List<Integer> promotionProcess;


	/**
	 * Returns null only for a null input; otherwise it always returns an object. A single try
	 * covers every step, so the first exception stops all later assignments and fields such as
	 * questionList keep their defaults.
	 */
	public static PKExamTest parseItem(JSONObject obj) {
		if (obj == null) {
			return null;
		}

		JSONObject exaJson = obj.optJSONObject("questionAndAnswerModel");
		JSONObject randomOpponentResult = obj.optJSONObject("randomOpponentResult");
		PKExamTest test = new PKExamTest();
		try{
			test.setRandomOpponentResult(RandomOpponent.parseItem(randomOpponentResult));
			test.setQaId(JsonParser.parseInt(exaJson, "qaId"));
			test.setQaName(JsonParser.parseString(exaJson, "name"));
			// The promotion fields come from the outer object, not from questionAndAnswerModel.
			test.isPromotion =  JsonParser.parseInt(obj, "isPromotion");
			test.promotionDesc = JsonParser.parseString(obj, "promotionDesc");
			JSONArray promotionProcessArr = obj.optJSONArray("promotionProcess");
			List<Integer> promotionProcess = new ArrayList<Integer>();
			if( promotionProcessArr != null && promotionProcessArr.length() > 0 ){
				for( int i=0; i<promotionProcessArr.length(); i++ ){
					// optInt gives 0 for an entry that is not a number, so [2, "x", 5] becomes [2,
					// 0, 5]; a missing or empty array leaves an empty list rather than null.
					promotionProcess.add(promotionProcessArr.optInt(i) );
				}
			}
			test.promotionProcess =  promotionProcess;
			test.setQuestionList(Question.parseList(exaJson, "questionList"));
			test.setRecommendBook(ExamRecommend.parseItem(exaJson, "recommendBook"));
		}catch(Exception e) {
			e.printStackTrace();
		}
		return test;
	}

	private String qaName;

	/**
	 * @return the qaName
	 */
	@Override
	public String getQaName() {
		return qaName;
	}

	/**
	 * @param qaName
	 *            the qaName to set
	 */
	@Override
	public void setQaName(String qaName) {
		this.qaName = qaName;
	}


	/**
	 * @return 随机匹配对象信息对象
	 */
	public RandomOpponent getRandomOpponentResult() {
		return randomOpponentResult;
	}

	/**
	 * @param randomOpponentResult
	 *            随机匹配对象信息对象
	 */
	public void setRandomOpponentResult(RandomOpponent randomOpponentResult) {
		this.randomOpponentResult = randomOpponentResult;
	}


}
