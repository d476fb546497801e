/*
 * Runs a full-screen practice quiz for one chapter. The tests are parsed from a file, shown one
 * per page in a NoTouchViewPager, and scored each time a page's check button is pressed. After a
 * check, a pending step waits 1000 ms and then either advances to the next page or, on the last
 * test, marks the quiz finished and opens an upload dialog with the tally and pass rate. That step
 * is removed in onPause and reposted in onResume, so it fires only while the screen is in front.
 * redoTest resets and reshuffles everything in place, and onResume and onStop bracket a page-view
 * record sent to OneMinuteBehaviorManager.
 */
package com.syviria.oldapp.dreambook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.syviria.common.utils.DensityUtil;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.common.utils.OneMinuteUtil.ClickEventModel;
import com.syviria.common.utils.OneMinuteUtil.PageEventModel;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.fragment.KnowledgeTestUploadFragment;
import com.syviria.oldapp.dreambook.fragment.TestFragment;
import com.syviria.oldapp.dreambook.model.Option;
import com.syviria.oldapp.dreambook.model.Test;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.knowledgetree.TestParseUtil;
import com.syviria.oldapp.dreambook.view.NoTouchViewPager;
import com.syviria.report.util.OneMinuteUtil.OneMinuteBehaviorManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class KnowledgePracticeActivity extends AppCompatActivity implements View.OnClickListener, TestFragment.OnCheckButtonClickListener {

    /**
     * Index of the page the user last selected; it starts at 0 and only onPageSelected updates it.
     */
    private int mSelectPosition;
    /**
     * Set once the last test has been checked; it lets the close button exit without the
     * confirmation dialog.
     */
    private boolean finished;
    private int rightAnswerCount;
    /**
     * Pass threshold as a fraction, taken from the unlockScore extra.
     */
    private float rightRate;
    private int mTotalTestNum = 0;
    PracticePageAdapter mPracticePageAdapter;
    /**
     * Pages whose answer has been checked, keyed by page position; canScrollRight reads it.
     */
    private HashMap<Integer, Boolean> answersMap = new HashMap<>();
    private List<Test> testList = new ArrayList<>();
    private ProgressBar mTestProgress;
    private TextView mTestNum;
    private int chapterID;
    private int pertainChapterID;
    private String bookGuid;
    private String courseID;
    private NoTouchViewPager mPracticeView;
    private long startTime = 0;
    private PageEventModel pageEventModel;
    private ArrayList<ClickEventModel> clickarray;
    private Handler mHandler = new Handler();
    /**
     * The delayed advance-or-finish step, kept so onPause can cancel it and onResume can repost
     * it; it is null when nothing is waiting.
     */
    private Runnable mPendingRunnable;
    private LinearLayout topLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_knowledge_practice_layout);
        Intent intent = getIntent();
        mTotalTestNum = intent.getIntExtra("testCount", 0);
        // The percentage becomes a fraction, e.g. an unlockScore of 80 gives 0.8; dividing by 100F
        // keeps it from being truncated to 0.
        rightRate = intent.getIntExtra("unlockScore", 0) / 100F;
        chapterID = intent.getIntExtra("chapterID", -1);
        pertainChapterID = intent.getIntExtra("pertain_chapterID", -1);
        bookGuid = intent.getStringExtra("bookGuid");
        courseID = intent.getStringExtra("courseID");
        initView();
    }

    private void initView() {
        topLayout = (LinearLayout) findViewById(R.id.top);
        // When DensityUtil.isAll reports true, the top bar is pushed down by the status bar
        // height, since the window is full-screen.
        if (DensityUtil.isAll(this)) {
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
            ll.topMargin = DensityUtil.getStatusBarHeight(this);
            topLayout.setLayoutParams(ll);
        }
        // A chapterID of -1 means none was passed, so the tests of pertain_chapterID are parsed
        // instead.
        TestParseUtil.getInstance().parseTestFile(bookGuid, chapterID == -1 ? pertainChapterID : chapterID);
        testList.clear();
        testList.addAll(TestParseUtil.getInstance().getAllTests(mTotalTestNum));
        // The requested count is replaced by the number of tests actually returned, and all later
        // progress math divides by it.
        mTotalTestNum = testList.size();
        // An empty list closes the screen early, which also keeps the divisions by mTotalTestNum
        // below from dividing by zero.
        if (mTotalTestNum == 0) {
            Toast.makeText(KnowledgePracticeActivity.this, getResources().getString(R.string.download_error), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        View view = findViewById(R.id.iv_finish);
        mPracticeView = (NoTouchViewPager) findViewById(R.id.vp_practice);
        mPracticePageAdapter = new PracticePageAdapter(getSupportFragmentManager());
        mPracticeView.setAdapter(mPracticePageAdapter);
        mTestNum = (TextView) findViewById(R.id.tv_test_num);
        mTestProgress = (ProgressBar) findViewById(R.id.test_progress);
        // Progress is in whole percent with integer division; with 8 tests the first page shows
        // 100 / 8 = 12.
        mTestProgress.setProgress(100 / mTotalTestNum);
        setCurrentTestNum(0);
        mPracticeView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setCurrentTestNum(position);
                // Position 2 of 8 gives (2 + 1) * 100 / 8 = 37, and the last page always reaches
                // 100.
                mTestProgress.setProgress((position + 1) * 100 / mTotalTestNum);
                mSelectPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        view.setOnClickListener(this);
    }


    /**
     * 检查当前页是否已经选过答案
     */
    public boolean canScrollRight() {
        // True only after the check button was pressed on the current page; only the key's
        // presence matters, not its value.
        if (answersMap.containsKey(mSelectPosition)) {
            return true;
        }
        return false;
    }

    private void setCurrentTestNum(int position) {
        String testNum = getString(R.string.test_num, position + 1, mTotalTestNum);
        SpannableStringBuilder style = new SpannableStringBuilder(testNum);
        // Colours only the text before the first '/', so in a label such as 3/10 the current
        // number is highlighted.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.practice_color)), 0, testNum.indexOf("/"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTestNum.setText(style);
    }

    @Override
    public void onClick(View v) {
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_finish) {
            // Once the last test is checked, closing needs no confirmation; before that, a dialog
            // asks first.
            if (finished) {
                finish();
                return;
            }
            MaterialDialogUtil.getDialogCtrlView(this).getBuilder()
                    .content(getResources().getString(R.string.exit_test_2))
                    .positiveText(getResources().getString(R.string.confirm_message))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                            finish();
                        }
                    })
                    .negativeText(getResources().getString(R.string.cancel_message))
                    .show();

        }
    }

    /**
     * 重新测试
     */
    public void redoTest() {
        finished = false;
        answersMap.clear();
        rightAnswerCount = 0;
        // Clears each test's selection and every option's selected flag and reshuffles its
        // options; the test order itself is shuffled afterwards.
        for (Test test : testList) {
            test.setSelectId(-1);
            test.setSelectedIdSet(new HashSet<Integer>());
            for (Option option : test.getOptions()) {
                option.setSelected(false);
            }
            Collections.shuffle(test.getOptions());
        }
        Collections.shuffle(testList);
        // FragmentPagerAdapter keeps fragments it has already created, so live pages are re-bound
        // to the reshuffled list instead of being rebuilt.
        mPracticePageAdapter.undateViews();
        // Jumps back to the first page without animation.
        mPracticeView.setCurrentItem(0, false);
    }

    @Override
    public void onCheckButtonClick() {
        // Scores the currently selected page; since answersMap is keyed by position, that page is
        // marked answered.
        if (testList.get(mSelectPosition).isAnswerRight()) {
            rightAnswerCount++;
        }
        answersMap.put(mSelectPosition, true);
        // The page is captured now so the delayed step can tell whether the user has moved since.
        final int currentItem = mPracticeView.getCurrentItem();
        mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                // Cleared first so onResume does not repost a step that has already run.
                mPendingRunnable = null;
                //如果做完自动跳转上传结果
                if (currentItem + 1 == mTotalTestNum) {
                    finished = true;
                    showKnowledgeTestUploadFragment();
                } else {
                    // Advances only if the user is still on the page that was checked.
                    if (currentItem == mSelectPosition) {
                        mPracticeView.setCurrentItem(currentItem + 1, true);
                    }
                }
            }
        };
        // The 1000 ms delay keeps the checked answer on screen before moving on.
        mHandler.postDelayed(mPendingRunnable, 1000);

    }

    public void showKnowledgeTestUploadFragment() {

        // testList is non-empty here because initView closes the screen when no tests load; the
        // first test, the total, the correct count and rightRate go to the upload dialog.
        KnowledgeTestUploadFragment.newInstance(testList.get(0), courseID, bookGuid, mTotalTestNum, rightAnswerCount, rightRate).show(getSupportFragmentManager(), "knowledgeTestUploadFragment");
    }


    /**
     * viewpager的Adapter
     */
    private class PracticePageAdapter extends FragmentPagerAdapter {

        /**
         * Fragments currently attached, keyed by position; instantiateItem fills it and
         * destroyItem empties it, so undateViews only touches live pages.
         */
        SparseArray<TestFragment> testFragments = new SparseArray<>();

        public PracticePageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            //加载整个test
            TestFragment testFragment = TestFragment.newInstance(position);
            // Each page reports its check button to the activity, which holds the scoring state.
            testFragment.setOnCheckButtonClickListener(KnowledgePracticeActivity.this);
            return testFragment;
        }

        @Override
        public int getCount() {
            return testList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TestFragment testFragment = (TestFragment) super.instantiateItem(container, position);
            testFragments.append(position, testFragment);
            return testFragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            testFragments.delete(position);
        }

        public void undateViews() {
            if (testFragments.size() > 0) {
                for (int i = 0; i < testFragments.size(); i++) {
                    TestFragment testFragment = testFragments.valueAt(i);
                    // Each fragment's own position picks its test from the reshuffled list.
                    int position = testFragment.getPosition();
                    testFragment.initData(testList.get(position));
                }
            }
        }
    }

    public List<Test> getTestList() {
        // Returns the live list rather than a copy, so callers see the order redoTest produces.
        return testList;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a fresh page-view record and start time.
        initStartTimeData();
        if (mPendingRunnable != null) {
            // Reposts a step that onPause removed, restarting its full 1000 ms wait.
            mHandler.postDelayed(mPendingRunnable, 1000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPendingRunnable != null) {
            mHandler.removeCallbacks(mPendingRunnable);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saves the page-view record begun in the last onResume, with its start time and click
        // list.
        saveOneMinuteUserData();
    }

    private void initStartTimeData() {
        this.startTime = System.currentTimeMillis();
        pageEventModel = new PageEventModel();
        clickarray = new ArrayList<>();
    }

    private void saveOneMinuteUserData() {
        pageEventModel.setName("KnowledgePracticeActivity");
        OneMinuteBehaviorManager.getInstance().addPageEventModel(startTime, pageEventModel, clickarray);
    }
}
