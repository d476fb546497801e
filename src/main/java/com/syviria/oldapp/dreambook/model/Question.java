/*
 * Models one quiz question parsed from JSON: its id, its content (picture and word, held by the
 * nested QuestionContent), analysis text, answer type, a linked ExamRecommend and its list of
 * Answer objects. parseList calls parseItem for each object of a named array. parseItem hands the
 * nested parts to QuestionContent, ExamRecommend and Answer. The selection list, MultiCount,
 * multi-select flag, correctness flag and index are never set by parsing; they change only through
 * their setters after the question is loaded.
 */
package com.syviria.oldapp.dreambook.model;

import com.syviria.oldapp.dreambook.util.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Question implements Serializable {

	private static final long serialVersionUID = -10330003510086189L;
	
	private int questionId;
	/**
	 * Starts at 1 and is changed only through setMultiCount; the multiselect flag starts false on
	 * its own.
	 */
	private int MultiCount = 1;//默认单选
	private String analysis;
	private List<Integer> selectedIndexArray = new ArrayList<Integer>();//保存选中的答案索引列表
	private List<Answer> answer = new ArrayList<Answer>();
	private int answerType = 0;
	private boolean multiselect = false; //是否是多选
	private QuestionContent questionContent;
	private ExamRecommend questionBook;
	private boolean isRighr = false;

	
	/**
	 * Starts at -1 and only setIndex changes it.
	 */
	private int index = -1; 
	
	public static class QuestionContent implements Serializable{

		private String pic;
		
		private String word;


		private static final long serialVersionUID = -10330003510086189L;
		
		
		/**
		 * Reads the object under tagName and copies pic and word only when their keys are present,
		 * so an absent key leaves that field null. A null root gives null.
		 */
		public static QuestionContent parseItem(JSONObject rootJson,
				String tagName) {

			if (rootJson == null) {

				return null;
			}

			JSONObject json = rootJson.optJSONObject(tagName);

			QuestionContent item = new QuestionContent();
			try {
				if (json.has("pic"))
					item.pic = JsonParser.parseString(json, "pic");
				if (json.has("word"))
					item.word = JsonParser.parseString(json, "word");
			} catch (Exception e) {
				e.printStackTrace();

			}

			return item;

		}

		public String getPic() {
			return pic;
		}


		public void setPic(String pic) {
			this.pic = pic;
		}


		public String getWord() {
			return word;
		}


		public void setWord(String word) {
			this.word = word;
		}

		
	}
	
	
    
	public static Question parseItem(JSONObject rootJson) {

		if (rootJson == null) {

			return null;
		}


		Question item = new Question();
		try {
			// Each field is read only when its key exists, so missing keys keep the defaults:
			// questionId and answerType 0, and the others null.
			if (rootJson.has("questionId"))
				item.questionId = JsonParser.parseInt(rootJson, "questionId");				

			if (rootJson.has("questionContent"))
				item.questionContent = QuestionContent.parseItem(rootJson,
						"questionContent");

			if (rootJson.has("analysis"))
				item.analysis = JsonParser.parseString(rootJson, "analysis");

			if (rootJson.has("answerType"))
				item.answerType = JsonParser.parseInt(rootJson, "answerType");

			if (rootJson.has("questionBook"))
				item.questionBook = ExamRecommend.parseItem(rootJson,
						"questionBook");


			// Answers are read last and added in array order, each as Answer.parseItem returns it.
			// If this or any earlier step throws, the catch prints the trace and returns the item
			// with whatever was read so far.
			JSONArray array = rootJson.optJSONArray("answer");

			for (int i = 0; i < array.length(); i++) {

				JSONObject json = array.optJSONObject(i);

				Answer answer = Answer.parseItem(json);

				item.answer.add(answer);

			}

		} catch (Exception e) {
			e.printStackTrace();

		}

		return item;

	}


    /**
     * 列表解析
     * 
     * @param rootJson
     * @param name
     * @return
     */
    public static List<Question> parseList(JSONObject rootJson, String name) {

        if (rootJson == null) {

            return null;
        }
        // Returns null for a null root or for a name without an array. Elements that parseItem
        // returns as null are skipped.
        JSONArray array = rootJson.optJSONArray(name);
        if (array == null)
            return null;
        List<Question> qaList = new ArrayList<Question>();

        for (int i = 0; i < array.length(); i++) {

            JSONObject json = array.optJSONObject(i);

            Question item = parseItem(json);

            if (item != null)
                qaList.add(item);
        }
        return qaList;
    }	
	


	public QuestionContent getQuestionContent() {
		return questionContent;
	}

	public void setQuestionContent(QuestionContent questionContent) {
		this.questionContent = questionContent;
	}

	public int getQuestionId() {
		return questionId;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	public int getMultiCount() {
		return MultiCount;
	}

	public void setMultiCount(int multiCount) {
		MultiCount = multiCount;
	}

	public String getAnalysis() {
		return analysis;
	}

	public void setAnalysis(String analysis) {
		this.analysis = analysis;
	}

	public List<Integer> getSelectedIndexArray() {
		return selectedIndexArray;
	}

	public void setSelectedIndexArray(List<Integer> selectedIndexArray) {
		this.selectedIndexArray = selectedIndexArray;
	}

	public List<Answer> getAnswer() {
		return answer;
	}

	public void setAnswer(List<Answer> answer) {
		this.answer = answer;
	}


	public int getAnswerType() {
		return answerType;
	}

	public void setAnswerType(int answerType) {
		this.answerType = answerType;
	}

	public ExamRecommend getQuestionBook() {
		return questionBook;
	}

	public void setQuestionBook(ExamRecommend questionBook) {
		this.questionBook = questionBook;
	}

	public boolean isMultiselect() {
		return multiselect;
	}

	public void setMultiselect(boolean multiselect) {
		this.multiselect = multiselect;
	}

	public boolean isRighr() {
		return isRighr;
	}

	public void setRighr(boolean isRighr) {
		this.isRighr = isRighr;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	


	
	
}
