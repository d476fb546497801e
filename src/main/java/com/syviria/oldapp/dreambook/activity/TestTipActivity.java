/*
 * Shows a tip screen for a knowledge test, highlighting the required unlock score in red, and
 * forwards to KnowledgePracticeActivity. The six values read from the starting intent are passed
 * on unchanged under the same keys. Whatever the test returns, this screen then finishes; a
 * RESULT_OK from the test is passed back to this screen's caller along with the test's intent.
 */
package com.syviria.oldapp.dreambook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;

/**
 * 知识晋级测试的tip
 */
public class TestTipActivity extends AppCompatActivity implements View.OnClickListener {
    private int unlockScore = 0;
    private int testCount = 0;
    private int chapterID = 0;
    private int pertainChapterID;
    private String bookGuid;
    private String courseID;
    /**
     * These keys both read this screen's extras and name the extras sent to
     * KnowledgePracticeActivity.
     */
    public static final String UNLOCK_SCORE = "unlockScore";
    public static final String TEST_COUNT = "testCount";
    public static final String CHAPTER_ID = "chapterID";
    public static final String PERTAIN_CHAPTER_ID = "pertain_chapterID";
    public static final String COURSE_ID = "courseID";
    public static final String BOOK_GUID = "bookGuid";
    private static final int KNOWLEDGE_TEST = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_test_tip);
        getIntentData();
        initUi();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // A missing int extra becomes 0 and a missing string extra becomes null; both are
        // forwarded as they are.
        unlockScore = intent.getIntExtra(UNLOCK_SCORE, 0);
        testCount = intent.getIntExtra(TEST_COUNT, 0);
        chapterID = intent.getIntExtra(CHAPTER_ID, 0);
        pertainChapterID = intent.getIntExtra(PERTAIN_CHAPTER_ID, 0);
        bookGuid = intent.getStringExtra(BOOK_GUID);
        courseID = intent.getStringExtra(COURSE_ID);
    }

    private void initUi() {
        findViewById(R.id.iv_finish).setOnClickListener(this);

        TextView unlock_tip_display = (TextView) findViewById(R.id.tv_unlock_tip);
        unlock_tip_display.setText(getString(R.string.unlock_tip, unlockScore));
        SpannableStringBuilder style = new SpannableStringBuilder(unlock_tip_display.getText());
        // The red span starts at character 5 and ends after 6 plus the score's digit count. For a
        // score of 80 the range is [5, 8), so the span assumes the formatted unlock_tip text
        // places the score there.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_text_color)), 5, 6 + String.valueOf(unlockScore).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        unlock_tip_display.setText(style);
        findViewById(R.id.btn_go_test).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Returns early on a repeated quick click, so the test is not started twice.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_finish) {
            finish();
        } else if (id == R.id.btn_go_test) {
            //跳转到知识测试
            Intent intent = new Intent(this, KnowledgePracticeActivity.class);
            intent.putExtra(UNLOCK_SCORE, unlockScore);
            intent.putExtra(TEST_COUNT, testCount);
            intent.putExtra(CHAPTER_ID, chapterID);
            intent.putExtra(PERTAIN_CHAPTER_ID, pertainChapterID);
            intent.putExtra(BOOK_GUID, bookGuid);
            intent.putExtra(COURSE_ID, courseID);
            startActivityForResult(intent, KNOWLEDGE_TEST);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            if (requestCode == KNOWLEDGE_TEST) {
                setResult(RESULT_OK, intent);
            }
        }
        // Runs for every result, including a cancelled test, so this screen always closes when the
        // test returns; only a RESULT_OK for KNOWLEDGE_TEST sets a result first.
        finish();
    }
}
