/*
 * Holds an answer option with an id, a correct flag and a nested AnswerContent made of a picture
 * and a word, and both can be built from JSON by parseItem. Both parsers copy only the keys that
 * are present and catch any exception, so partial JSON yields a partly filled object rather than
 * an error. isChoose is selection state set by callers and is never read from JSON.
 */
package com.syviria.oldapp.dreambook.model;

import com.syviria.oldapp.dreambook.util.JsonParser;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * @ClassName: Answer
 * @Description: 答案Model
 * 
 */
public class Answer implements Serializable{
	
	private static final long serialVersionUID = -10330003510086189L;

	/**
	 * Returns null only when json is null. A missing answerId or correct keeps its default of 0,
	 * and a missing answerContent stays null.
	 */
	public static Answer parseItem(JSONObject json) {
		if (json == null) {
			return null;
		}
		Answer item = new Answer();
		try {

			if (json.has("answerId")) {
				item.setAnswerId(JsonParser.parseInt(json, "answerId"));
			}
			if (json.has("correct")) {
				item.setCorrect(JsonParser.parseInt(json, "correct"));
			}
			if (json.has("answerContent")) {
				item.setAnswerContent(AnswerContent.parseItem(json,
						"answerContent"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return item;
	}

	/**
	 * 答案id
	 */
	private int answerId;

	/**
	 * 是否为答案
	 */
	private int correct;

	/**
	 * 答案内容
	 */
	private AnswerContent answerContent;
	/**
	 * 是否被选中
	 */
	private boolean isChoose = false;

	public AnswerContent getAnswerContent() {
		return this.answerContent;
	}

	public void setAnswerContent(AnswerContent answerContent) {
		this.answerContent = answerContent;
	}

	public int getAnswerId() {
		return this.answerId;
	}

	public void setAnswerId(int answerId) {
		this.answerId = answerId;
	}

	public int getCorrect() {
		return this.correct;
	}

	public void setCorrect(int correct) {
		this.correct = correct;
	}

	

	public boolean isChoose() {
		return isChoose;
	}

	public void setChoose(boolean isChoose) {
		this.isChoose = isChoose;
	}

	public static class AnswerContent implements Serializable{
		private static final long serialVersionUID = -10330003510086189L;

		public static AnswerContent parseItem(JSONObject json, String key) {
			if (json == null) {
				return null;
			}
			// optJSONObject returns null when the key is absent or does not hold an object. The
			// has call on that null then throws, the catch prints the stack trace, and an
			// AnswerContent with null pic and word is returned rather than null.
			JSONObject jb = json.optJSONObject(key);
			AnswerContent item = new AnswerContent();
			try {

				if (jb.has("pic")) {
					item.setPic(JsonParser.parseString(jb, "pic"));
				}

				if (jb.has("word")) {
					item.setWord(JsonParser.parseString(jb, "word"));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return item;
		}
		/**
		 * 图片
		 */
		private String pic;

		/**
		 * 文字
		 */
		private String word;

		public String getPic() {
			return this.pic;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

		public String getWord() {
			return this.word;
		}

		public void setWord(String word) {
			this.word = word;
		}
	}

}
