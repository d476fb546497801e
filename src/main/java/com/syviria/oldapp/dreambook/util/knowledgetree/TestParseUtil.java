/*
 * Loads a quiz file from a folder under the app root, decrypts it into JSON, and fills two lists:
 * the chapters, and the questions that match one chapter, each built as a Test with its Option
 * answers. Both lists live on one lazily created shared instance, so every caller sees the data
 * from the latest parse. parseTestFile must run before getAllChapters or getAllTests return
 * anything useful. getAllTests shuffles what was parsed and returns either a random subset or the
 * whole stored list.
 */
package com.syviria.oldapp.dreambook.util.knowledgetree;

import android.text.TextUtils;

import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.Chapter;
import com.syviria.oldapp.dreambook.model.Option;
import com.syviria.oldapp.dreambook.model.Test;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.FileOperator;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestParseUtil {
	private static final String QUESTION_LIST = "questionList";
	private static final String CHAPTER_LIST = "chapterList";
	private static final String ID = "id";
	private static final String NAME = "name";
	private static final String PARENT_ID = "parentId";
	private static final String QUESTION_CONTENT = "questionContent";
	private static final String WORD = "word";
	private static final String TYPE = "type";
	private static final String PIC = "pic";
	private static final String SECTION_ID = "sectionId";
	private static final String CHAPTER_ID = "chapterId";
	private static final String QUESTION_ID = "questionId";
	private static final String BOOK_ID = "bookId";
	private static final String ANSWER = "answer";
	private static final String ANSWER_ID = "answerId";
	private static final String ANSWER_CONTENT = "answerContent";
	private static final String CORRECT = "correct";
	private static int randomSeed = 1;
	/**
	 * Tests from the latest parse; getAllTests may shuffle this list in place and return it, so
	 * callers hold the stored list itself.
	 */
	private List<Test> testList = new ArrayList<Test>();
	/**
	 * Chapters from the latest parse, returned as is by getAllChapters.
	 */
	private List<Chapter> characterList = new ArrayList<Chapter>();
	private static TestParseUtil testParseUtil;

	/**
	 * Created on the first call and reused afterwards, so the two lists persist between screens
	 * until the next parse.
	 */
	public static TestParseUtil getInstance() {
		if (testParseUtil == null) {
			testParseUtil = new TestParseUtil();
		}
		return testParseUtil;
	}

	/**
	 * dirName is appended to APP_ROOT_PATH by plain string concatenation; if the result is not a
	 * directory, nothing changes and both lists keep their earlier contents.
	 */
	public void parseTestFile(String dirName, int chapterId) {
		String filePath = MXRConstant.APP_ROOT_PATH + dirName;
		File dir = new File(filePath);
		if (dir != null && dir.isDirectory()) {
			// Only names that begin with "examination" are accepted.
			String[] list = dir.list(new FilenameFilter() {
				@Override
				public boolean accept(File dir, String filename) {
					if (filename.startsWith("examination")) {
						return true;
					}
					return false;
				}
			});
			// With no matching file nothing is parsed, and chapters and tests from an earlier call
			// are cleared.
			if (list == null || list.length == 0) {
				testList.clear();
				characterList.clear();
				return;
			}
			// If several files match, the one taken depends on the order File.list returns, which
			// that method does not fix.
			String path = filePath + File.separator + list[0];
			String allStr = FileOperator.getStringFromFilePath(path);
			JSONArray chapterList;
			JSONArray questionList;
			JSONObject jsonObject;
			try {
				String decryption = Cryption.decryption(allStr);
				jsonObject = new JSONObject(decryption);
				// optJSONArray gives null for a missing or non-array key; each parse method then
				// returns early. When the question array is absent, testList is not cleared and
				// keeps its earlier tests.
				chapterList = jsonObject.optJSONArray(TestParseUtil.CHAPTER_LIST);
				questionList = jsonObject.optJSONArray(TestParseUtil.QUESTION_LIST);
				// Chapters from an earlier call are cleared before parsing. Tests are
				// cleared inside parseQuestionList, so only the tests from the latest call remain.
				characterList.clear();
				parseChapterList(chapterList);
				parseQuestionList(questionList, chapterId);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	public void parseChapterList(JSONArray chapterList) {
		if (chapterList == null) {
			return;
		}
		for (int i = 0; i < chapterList.length(); i++) {
			try {
				// A non-object entry throws here and only that chapter is skipped; optInt and
				// optString fill missing fields with 0 and "".
				JSONObject jsonObject = chapterList.getJSONObject(i);
				Chapter character = new Chapter();
				character.setId(jsonObject.optInt(TestParseUtil.ID));
				character.setName(jsonObject.optString(TestParseUtil.NAME));
				character.setParentId(jsonObject.optInt(TestParseUtil.PARENT_ID));
				characterList.add(character);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void parseQuestionList(JSONArray questionList, int chapterId) {
		if (questionList == null) {
			return;
		}
		testList.clear();
		for (int i = 0; i < questionList.length(); i++) {
			try {
				JSONObject jsonObject = questionList.getJSONObject(i);
				int sectionId = jsonObject.optInt(TestParseUtil.SECTION_ID);
				int chapterIdFile = jsonObject.optInt(TestParseUtil.CHAPTER_ID);
				// Example with chapterId 5: {sectionId -1, chapterId 5} and {5, 5} are kept; {3,
				// 5} and {-1, 4} are dropped. A missing sectionId reads as 0, so such a question
				// is kept only when chapterId is 0.
				if ((sectionId == -1 || chapterId == sectionId) && chapterId == chapterIdFile) {
					// chapterId or -1, in -1 case, all of tests in the chapter
					// should be viewd.
					Test test = new Test();
					test.setChapterId(chapterIdFile);
					test.setSectionId(sectionId);
					test.setId(jsonObject.optInt(TestParseUtil.QUESTION_ID));
					test.setBookId(jsonObject.optInt(TestParseUtil.BOOK_ID));
					JSONObject questionContent = jsonObject.optJSONObject(TestParseUtil.QUESTION_CONTENT);
					test.setQuestion(questionContent.optString(TestParseUtil.WORD));
					test.setQuestion_type(questionContent.optInt(TestParseUtil.TYPE));
					test.setQuestion_pic(questionContent.optString(TestParseUtil.PIC));
					JSONArray answers = jsonObject.optJSONArray(TestParseUtil.ANSWER);
					for (int j = 0; j < answers.length(); j++) {
						// A bad answer entry throws out of the answer loop into the outer catch,
						// so the whole question is dropped, not just that answer.
						JSONObject answerJo = answers.getJSONObject(j);
						Option option = new Option();
						option.setId(answerJo.optInt(TestParseUtil.ANSWER_ID));
						JSONObject answerContent = answerJo.optJSONObject(TestParseUtil.ANSWER_CONTENT);
						//判断答案类型
						String pic = answerContent.optString(TestParseUtil.PIC);
						if (TextUtils.isEmpty(pic)) {
							test.setType(0);
						} else {
							test.setType(1);
						}
						option.setAnswer(answerContent.optString(TestParseUtil.WORD));
						option.setImgPath(pic);
						// Only a value of exactly 1 marks an answer as correct; a missing field
						// reads as 0 and gives false.
						option.setCorrect(answerJo.optInt(TestParseUtil.CORRECT) == 1 ? true : false);
						test.addOption(option);
					}
					testList.add(test);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the stored list, which the next parseTestFile clears and refills.
	 */
	public List<Chapter> getAllChapters() {
		return characterList;
	}

	/**
	 * Get test questions.
	 * 
	 * @return return the test questions order by random seed.
	 */
	public List<Test> getAllTests(int count) {
		// With count below the size, a random subset of count tests is drawn on each call. The
		// shuffles use their own randomness, so the order varies as well.
		int ALL_COUNT = testList.size();
		// Example with 10 stored tests: count 4 draws 4 distinct tests; count 10 or more takes the
		// else branch. A count of 0 or below yields an empty list, because the loop condition is
		// already false.
		if (ALL_COUNT > count) {
			Random random = new Random();
			List<Test> subList = new ArrayList<Test>();
			while (subList.size() < count) {
				// Keep the random number generation until the max count.
				int i = random.nextInt(ALL_COUNT);
				Test test = testList.get(i);
				// Draws that hit a test already picked are rejected and retried, so the number of
				// draws grows as count nears the total.
				if (!subList.contains(test)) {
					// Options are shuffled in place on the stored Test, so the new order also
					// shows in testList.
					Collections.shuffle(test.getOptions());
					subList.add(test);
				}
			}
			Collections.shuffle(subList);
			return subList;
		} else {
			// Shuffles the stored list itself, so the order returned by earlier calls changes too.
			Collections.shuffle(testList);
			for (Test test : testList) {
				Collections.shuffle(test.getOptions());
			}
			return testList;
		}
	}
}
