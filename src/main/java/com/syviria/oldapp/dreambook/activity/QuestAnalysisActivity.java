/*
 * Builds a review list of the exam questions the user did not get right. onCreate reads the exam,
 * plus an optional pass-through record and an optional opponent result, from the launching Intent.
 * For each question it asks chosenAnswers which answer ids were picked and whether they were
 * right. Questions known to be right are skipped. Every other question, including one with no
 * record at all, gets a row showing the lettered correct answers, the lettered picked answers and,
 * when present, the analysis text. chosenAnswers fills the caller's list as a side effect, so a
 * fresh list is made for each question.
 */
package com.syviria.oldapp.dreambook.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.Answer;
import com.syviria.oldapp.dreambook.model.ExamTest;
import com.syviria.oldapp.dreambook.model.PassThrough;
import com.syviria.oldapp.dreambook.model.Question;
import com.syviria.oldapp.dreambook.model.RandomOpponent;
import com.syviria.oldapp.dreambook.model.RandomQuestionMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题解析：列出答错的题目，显示正确答案、我的答案和解析
 */
public class QuestAnalysisActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quest_analysis);
        ExamTest examTest = (ExamTest) getIntent().getSerializableExtra("examTest");
        PassThrough passThrough = (PassThrough) getIntent().getSerializableExtra("passThrough");
        RandomOpponent mine = (RandomOpponent) getIntent().getSerializableExtra("mineResult");
        // Without an exam or a question list the container stays empty and the screen shows only
        // its static layout.
        if (examTest == null || examTest.getQuestionList() == null) {
            return;
        }
        LinearLayout container = (LinearLayout) findViewById(R.id.ll_analysis);
        for (Question question : examTest.getQuestionList()) {
            // Must be a new list per question, since chosenAnswers only adds to it and never
            // clears it.
            List<Integer> chosen = new ArrayList<>();
            // A null result means no record matched this question; it is treated like a wrong
            // answer, so the question is still listed.
            Boolean right = chosenAnswers(question, passThrough, mine, chosen);
            if (right != null && right) {
                continue;
            }
            View item = LayoutInflater.from(this).inflate(R.layout.item_quest_analysis, container, false);
            ((TextView) item.findViewById(R.id.tv_question)).setText(question.getQuestionContent() == null
                    ? "" : question.getQuestionContent().getWord());
            StringBuilder rightText = new StringBuilder();
            StringBuilder myText = new StringBuilder();
            List<Answer> answers = question.getAnswer();
            // Letters follow list position, so a correct flag on the answer at index 2 puts "C",
            // or "C.<word>", into the correct-answer line.
            for (int i = 0; i < answers.size(); i++) {
                String label = label(i, answers.get(i));
                if (answers.get(i).getCorrect() == 1) {
                    rightText.append(label).append(' ');
                }
                // Picked answers are matched by id, not by position, so the letters come out in
                // answer-list order whatever order the ids were stored in.
                if (chosen.contains(answers.get(i).getAnswerId())) {
                    myText.append(label).append(' ');
                }
            }
            ((TextView) item.findViewById(R.id.tv_right_answer)).setText(getString(R.string.quest_right_answer, rightText.toString().trim()));
            ((TextView) item.findViewById(R.id.tv_my_answer)).setText(getString(R.string.quest_my_answer, myText.toString().trim()));
            TextView analysis = (TextView) item.findViewById(R.id.tv_analysis);
            // The view is hidden when the analysis is null or empty, but its text is still set
            // either way.
            analysis.setVisibility(TextUtils.isEmpty(question.getAnalysis()) ? View.GONE : View.VISIBLE);
            analysis.setText(getString(R.string.quest_analysis, question.getAnalysis()));
            container.addView(item);
        }
    }

    /**
     * Turns a zero-based index into a letter: index 0 with word "cat" gives "A.cat", and with no
     * word just "A".
     */
    private static String label(int index, Answer answer) {
        String word = answer.getAnswerContent() == null ? null : answer.getAnswerContent().getWord();
        String letter = String.valueOf((char) ('A' + index));
        return TextUtils.isEmpty(word) ? letter : letter + "." + word;
    }

    /**
     * 取我在该题所选答案的 id，返回是否答对（无记录时为 null）
     */
    private static Boolean chosenAnswers(Question question, PassThrough passThrough, RandomOpponent mine, List<Integer> chosen) {
        // Sources are tried in a fixed order: the opponent result, then the pass-through record,
        // then the choose flags on the question's own answers; the first source that holds this
        // question wins.
        if (mine != null && mine.getQuestionModelList() != null) {
            for (RandomQuestionMode mode : mine.getQuestionModelList()) {
                if (mode.getQuestionId() == question.getQuestionId()) {
                    chosen.addAll(mode.getAnswerIds());
                    // Stored ids are copied over unchanged, and an isRight value of 1 is the only
                    // one that counts as right.
                    return mode.getIsRight() == 1;
                }
            }
        }
        if (passThrough != null && passThrough.getQuestionArray() != null) {
            for (Question submitted : passThrough.getQuestionArray()) {
                if (submitted.getQuestionId() != question.getQuestionId()) {
                    continue;
                }
                if (submitted.getSelectedIndexArray() != null) {
                    for (int index : submitted.getSelectedIndexArray()) {
                        // Selected indexes are positions in the submitted copy's answer list;
                        // out-of-range ones are dropped, and the ids come from that copy rather
                        // than from the question being shown.
                        if (index >= 0 && index < submitted.getAnswer().size()) {
                            chosen.add(submitted.getAnswer().get(index).getAnswerId());
                        }
                    }
                }
                return submitted.isRighr();
            }
        }
        // Last fallback: collects the answers flagged as chosen, but returns null because this
        // source carries no right or wrong result.
        for (Answer answer : question.getAnswer()) {
            if (answer.isChoose()) {
                chosen.add(answer.getAnswerId());
            }
        }
        return null;
    }
}
