/*
 * Runs a timed PK quiz in which each question gets a ten-second countdown. The fragment's answer
 * or the timeout ends the question through goNext. goNext records the result and credits the
 * opponent from its stored answer record at the same index. It then moves to the next page after a
 * short pause, or, after the last question, submits all answers. A successful submission opens the
 * PK result screen, and any failure closes the activity. mAnswered and the single tick Runnable
 * limit each question to one result.
 */
package com.syviria.oldapp.dreambook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.fragment.PKExamFragment;
import com.syviria.oldapp.dreambook.model.Answer;
import com.syviria.oldapp.dreambook.model.PKExamTest;
import com.syviria.oldapp.dreambook.model.PassThrough;
import com.syviria.oldapp.dreambook.model.Question;
import com.syviria.oldapp.dreambook.model.RandomOpponent;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.widget.ExamViewPager;
import com.syviria.react.NewMissionCompleteActivity;
import com.syviria.react.ReactUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * PK 答题：逐题限时作答，对手按其答题记录同步得分；答完提交，进入 PK 结果页
 */
public class PKExamActivity extends AppCompatActivity implements PKExamFragment.NextQuestion {

    /** 每题作答时间（秒） */
    private static final int QUESTION_SECONDS = 10;

    private PKExamTest mExamTest;
    private String mName;
    private List<Question> questionList = new ArrayList<>();
    private ExamViewPager mViewPager;
    private TextView mTvTime;
    private TextView mTvMyScore;
    private TextView mTvOtherScore;
    private int mSurplusTime = QUESTION_SECONDS;
    private int mMyRight;
    private int mOtherRight;
    /**
     * Set by the first goNext for a question and cleared by startQuestion. A late timeout after an
     * answer, or a second answer, is therefore ignored.
     */
    private boolean mAnswered;
    /**
     * Taken when the activity object is created and sent as startTime.
     */
    private final long mStartTime = System.currentTimeMillis();
    private final Handler mHandler = new Handler();

    /**
     * Starting from 10, the tick shows 9, 8, ... 0. At 0 it calls goNext(false), counting the
     * question as wrong, and stops reposting itself.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mSurplusTime--;
            mTvTime.setText(String.valueOf(mSurplusTime));
            if (mSurplusTime <= 0) {
                goNext(false);
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pk_activity_exam);
        mExamTest = (PKExamTest) getIntent().getSerializableExtra("PKExamTest");
        mName = getIntent().getStringExtra("name");
        // With no test or no questions the screen closes. The rest of the class relies on a
        // non-empty questionList.
        if (mExamTest == null || mExamTest.getQuestionList() == null || mExamTest.getQuestionList().isEmpty()) {
            finish();
            return;
        }
        questionList = mExamTest.getQuestionList();
        ((TextView) findViewById(R.id.tv_title)).setText(mName);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvMyScore = (TextView) findViewById(R.id.tv_my_score);
        mTvOtherScore = (TextView) findViewById(R.id.tv_other_score);
        RandomOpponent other = mExamTest.getRandomOpponentResult();
        if (other != null) {
            ((TextView) findViewById(R.id.tv_other_name)).setText(other.getUserName());
        }
        mViewPager = (ExamViewPager) findViewById(R.id.vp_practice);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Fragments get only their position here; the callback is attached in
                // instantiateItem.
                return PKExamFragment.newInstance(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // FragmentPagerAdapter reuses an existing fragment here without calling getItem.
                // Setting the callback in this method therefore also covers fragments restored by
                // the FragmentManager.
                PKExamFragment f = (PKExamFragment) super.instantiateItem(container, position);
                f.setNextQuestion(PKExamActivity.this);
                return f;
            }

            @Override
            public int getCount() {
                return questionList.size();
            }
        });
        showScores();
        startQuestion();
    }

    private void startQuestion() {
        mAnswered = false;
        mSurplusTime = QUESTION_SECONDS;
        mTvTime.setText(String.valueOf(mSurplusTime));
        // Removing the tick first ensures only one tick chain runs per question.
        mHandler.removeCallbacks(mTick);
        mHandler.postDelayed(mTick, 1000);
    }

    private void showScores() {
        mTvMyScore.setText(String.valueOf(mMyRight));
        mTvOtherScore.setText(String.valueOf(mOtherRight));
    }

    public List<Question> getQuestionList() {
        return questionList;
    }

    /** 本题剩余作答时间（秒），为 0 时不再接受作答 */
    public int getSurplusTime() {
        return mSurplusTime;
    }

    @Override
    public void goNext(boolean isRight) {
        if (mAnswered) {
            return;
        }
        mAnswered = true;
        // Stops the countdown so it cannot call goNext again for this question.
        mHandler.removeCallbacks(mTick);
        final int current = mViewPager.getCurrentItem();
        // The stored flag becomes isRight in the submitted questionDetail.
        questionList.get(current).setRighr(isRight);
        if (isRight) {
            mMyRight++;
        }
        RandomOpponent other = mExamTest.getRandomOpponentResult();
        // The opponent scores only when its record reaches this index and that entry has isRight
        // 1. A shorter record gives no points for the remaining questions.
        if (other != null && other.getQuestionModelList() != null && current < other.getQuestionModelList().size()
                && other.getQuestionModelList().get(current).getIsRight() == 1) {
            mOtherRight++;
        }
        showScores();
        // On the last question the answers are submitted at once, without the pause.
        if (current + 1 >= questionList.size()) {
            commitAnswer();
            return;
        }
        // After 600 ms the pager jumps to the next page without animation and the timer restarts.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(current + 1, false);
                startQuestion();
            }
        }, 600);
    }

    private int accuracy() {
        // Percentage of correct answers, rounded: 7 of 10 gives 70, and 2 of 3 gives 66.67, so 67.
        // The list is non-empty after onCreate.
        return Math.round(mMyRight * 100f / questionList.size());
    }

    private void commitAnswer() {
        // An error response, a Body that is not a JSON object or a network error all close the
        // activity without a result screen.
        MxrRequest request = new MxrRequest(Request.Method.POST, URLS.COMMITE_ANSWER, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response, PKExamActivity.this)) {
                    finish();
                    return;
                }
                try {
                    showResult(PassThrough.parseItem(new JSONObject(Cryption.decryption(response.optString("Body")))));
                } catch (JSONException e) {
                    e.printStackTrace();
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                finish();
            }
        }) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> bodyMap = new HashMap<>();
                bodyMap.put("accuracy", accuracy());
                // endTime is read when the request builds its body, while startTime is the
                // activity's creation time.
                bodyMap.put("endTime", System.currentTimeMillis());
                bodyMap.put("isPk", 1);
                bodyMap.put("qaInfoId", mExamTest.getQaId());
                bodyMap.put("startTime", mStartTime);
                bodyMap.put("vipFlag", UserCacheManage.get().getVipFlag());
                List<Map<String, Object>> details = new ArrayList<>();
                for (Question question : questionList) {
                    Map<String, Object> item = new HashMap<>();
                    // Ids of the answers marked as chosen; the list is empty when none is marked.
                    item.put("answerIds", chosenIds(question));
                    item.put("isRight", question.isRighr() ? 1 : 0);
                    item.put("questionId", question.getQuestionId());
                    details.add(item);
                }
                bodyMap.put("questionDetail", details);
                // encryptionBody, inherited by this request, turns the map into the bytes that are
                // sent.
                return encryptionBody(bodyMap);
            }
        };
        VolleyManager.getInstance().addRequest(request);
    }

    private static List<Integer> chosenIds(Question question) {
        List<Integer> ids = new ArrayList<>();
        for (Answer answer : question.getAnswer()) {
            if (answer.isChoose()) {
                ids.add(answer.getAnswerId());
            }
        }
        return ids;
    }

    /** 结果页读 ReactUtils 的 PK 结果参数（我的作答、对手、提交结果、原题） */
    private void showResult(PassThrough passThrough) {
        MXRDBManager db = MXRDBManager.getInstance(this);
        // Accuracy is stored on the test so the result parameters built next include it.
        mExamTest.setAccuracy(accuracy());
        Intent intent = new Intent(this, NewMissionCompleteActivity.class);
        intent.putExtra(".react_param", ReactUtils.getPKMissionInfo(mExamTest, passThrough,
                db.getLoginUserImgPath(), db.getLoginUserID(), db.getLoginUserName()));
        intent.putExtra("name", mName);
        startActivity(intent);
        // Finishing here means that going back from the result screen does not return to the quiz.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending tick and any pending move to the next question, so neither touches
        // views after destroy.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
