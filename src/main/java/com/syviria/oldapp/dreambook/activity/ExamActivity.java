/*
 * Runs a shuffled quiz for the exam id in the launch intent, then scores it, posts the answers and
 * builds share and result images. The encrypted exam is fetched, its questions and each question's
 * answers are shuffled, a per-user copy is saved to a file, and the questions are paged through
 * ExamFragment instances in a ViewPager. Each fragment reports back through goNext, which marks
 * the current question and moves on, and after the last page CommitAnswer scores and posts the
 * attempt. Network callbacks and delayed captures reach the UI through mxrSafeHandler codes
 * handled in handleMessage, which chains the share capture (GET_DREAM, then GET_SCREEN_HOT) and
 * the result capture (GET_PASS_THROUGH, then GET_PASS_HOT). examTest, questionList and passThrough
 * are the shared state that the adapter, goNext and these handlers read and replace.
 */
package com.syviria.oldapp.dreambook.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.fragment.ExamFragment;
import com.syviria.oldapp.dreambook.model.Answer;
import com.syviria.oldapp.dreambook.model.ExamTest;
import com.syviria.oldapp.dreambook.model.LaunchAdsModel;
import com.syviria.oldapp.dreambook.model.PassThrough;
import com.syviria.oldapp.dreambook.model.Question;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.FileKit;
import com.syviria.oldapp.dreambook.util.IPUtil;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.MxrSafeHandler;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.StringKit;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.util.share.ShareUtil;
import com.syviria.oldapp.dreambook.view.widget.CircleImageView;
import com.syviria.oldapp.dreambook.view.widget.RoundAngleImageView;
import com.syviria.react.MissionCompleteActivity;
import com.syviria.react.ReactUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered under a routing path so it can be opened by route; the launch intent may carry an int
 * extra named qaId that selects the exam.
 */
@Route(path = "/oldApp/ExamActivity")
public class ExamActivity extends AppCompatActivity implements View.OnClickListener,ViewPager.OnPageChangeListener, MxrSafeHandler.HandlerUser, ExamFragment.NextQuestion {
    /**
     * Decides the pager's page count; it starts empty and is pointed at examTest's question list
     * when GET_EXAM_SUCCESS is handled.
     */
    private List<Question> questionList = null;
    /**
     * Codes sent through mxrSafeHandler and switched on in handleMessage; the values 1 to 7 must
     * stay distinct, except GO_TO_PASSTHROUGH, which is used as an activity request code instead.
     */
    private static final int GET_EXAM_SUCCESS =1;
    private static final int GET_PASS_THROUGH =2;

    private TextView titleText;
    /**
     * Fragments the pager currently holds, keyed by position; the adapter adds them in
     * instantiateItem and removes them in destroyItem.
     */
    private SparseArray<ExamFragment> examFragments = null;
    private ExamTest examReact = new ExamTest();
    private String accuracy = "0";
    /**
     * Appended to URLS.EXAM to fetch the exam; getIntents overwrites it from the int extra, which
     * gives "0" when the extra is missing.
     */
    private String qaId = "7";
    private PracticePageAdapter mPracticePageAdapter;
    private ViewPager mPracticeView;
    /**
     * Set in onCreate after the fetch is queued and sent as startTime in the answer body.
     */
    private long mStartTime;
    /**
     * Written by the background thread in getCurrentIP and read in getBody; if the thread has not
     * finished by then, the body map gets a null ip entry.
     */
    private String mCurrentIP;
    private MxrSafeHandler mxrSafeHandler;
    int title = 1;
    /** 试题 */
    public ExamTest examTest;
    private MaterialProgressBar materialProgressBar;
    private TextView getHelp;
    private LinearLayout answerLinear;
    /**
     * Parsed reply to the answer post; GET_PASS_THROUGH fills it with each question's chosen
     * indexes before GET_PASS_HOT hands it to the mission screen.
     */
    private PassThrough passThrough;
    private ImageView passThroughImage;

    private TextView passText;
    private CircleImageView passHeadImage;
    private ImageView passQrcode;
    private ImageView screenHot;
    private ImageView shareQrcode;
    private FrameLayout mainFrame;

    private TextView passUserName;

    private TextView shareExamQuwstion;

    private LinearLayout shareOutRelative;

    private RelativeLayout passDream;
    private TextView answerType;
    private static final int GET_SCREEN_HOT =3;

    private static final int GET_DREAM =4;

    /** 主线程的handler标识 */
    private static final int GET_PASS_HOT =5;

    private static final int EXAM_DOWN =6;

    private static final int GO_TO_PASSTHROUGH =7;

    /**
     * Bundle key under which screenshotOut passes the captured bitmap to the GET_DREAM branch.
     */
    private static final String SHAREOUT = "share_out";
    /** 梦境图片 */
    private static final String dreamPic = "examDream";

    private Toolbar mToolbar;
    private int mToolbarHeight;
    private int mStatusBarHeight;
    /**
     * Request code for the login dialog; onActivityResult re-runs checkLogin when this code
     * returns without RESULT_OK.
     */
    private int LOGIN_REQUEST=1;
    private ImageView exitImage;
    private TextView shareBtn;

    private RelativeLayout screenHotLayout;
    private StoreBook mStoreBook;
    private RelativeLayout passThroughLayout;
    /**
     * Cached by initData and passed with the exam and result to the mission screen in
     * GET_PASS_HOT.
     */
    private String headPath;
    private int mUserID;
    private String userName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_layout);
        mUserID = MXRDBManager.getInstance(this).getLoginUserID();
        mStoreBook = new StoreBook();
        questionList = new ArrayList<>();
        examFragments = new SparseArray<>();
        mxrSafeHandler = new MxrSafeHandler(this);
        // Order matters: initView binds the progress bar and pager before initData queues the
        // fetch whose callbacks use them, and getIntents sets qaId before that fetch is built.
        getIntents();
        initView();
        initData();
        // The exam clock starts only after the fetch has been queued.
        mStartTime = System.currentTimeMillis();
        getCurrentIP();
        initToolBar();
        // Runs after loading has begun, so the exam is fetched even while the login dialog is up.
        checkLogin();
    }

    /**
     * Shows a login dialog only when no user is logged in; its button closes the activity, and a
     * result coming back with LOGIN_REQUEST re-runs this check.
     */
    private void checkLogin() {
        if(!MethodUtil.getInstance().isUserLogin(this)) {
            MaterialDialogUtil.showLoginDialog(this,LOGIN_REQUEST, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    finish();
                }
            });
        }
    }

    /**
     * Keeps the IP lookup off the main thread; the value is only read later, when the answer body
     * is built.
     */
    private void getCurrentIP() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                mCurrentIP = IPUtil.getInstance().getIP();
            }
        });
        thread.start();
    }

    private void initShareView() {
        answerLinear = (LinearLayout) findViewById(R.id.answer_linear);
        shareOutRelative = (LinearLayout) findViewById(R.id.share_out_relative);
        answerType = (TextView) findViewById(R.id.answer_type);
        shareExamQuwstion= (TextView) findViewById(R.id.share_exam_quwstion);
    }
    /**
     * Fills the share card with the question on the current page. Types 0 and 1 get one text row
     * per answer; any other type gets a four-image grid whose pictures load only when there are
     * exactly four answers, and type 3 also shows four captions. The header counts correct
     * answers: 2 correct gives answer_num with 2, while 0 or 1 gives single_check.
     */
    private void initShareData() {
        // Cleared first because each share tap inflates fresh rows into the same container.
        answerLinear.removeAllViews();
        int currentItem = mPracticeView.getCurrentItem();
        if (examTest!=null && examTest.getQuestionList() != null && examTest.getQuestionList().size() > 0) {
            // The pager position doubles as the index into examTest's list, which holds because
            // questionList is assigned from that list before any page exists.
            Question q = examTest.getQuestionList().get(currentItem);
            shareExamQuwstion.setText(q.getQuestionContent().getWord());
            List<Answer> answer = q.getAnswer();
            View view=null;
            int answerType = q.getAnswerType();
            int num = 0;
            for (int i = 0; i < answer.size(); i++) {
                if (answer.get(i).getCorrect() == 1) {
                    num++;
                }
            }
            if (answerType == 0 || answerType == 1) {
                for (int i = 0; i < answer.size(); i++) {
                    if (answerType == 0 || answerType == 1) {
                        view = LayoutInflater.from(this).inflate(R.layout.share_out_word, null);
                        TextView answerText = (TextView) view.findViewById(R.id.answers_text);
                        answerText.setText(answer.get(i).getAnswerContent().getWord());
                    }
                    answerLinear.addView(view);
                }
            } else {
                view = LayoutInflater.from(this).inflate(R.layout.share_out_pic, null);
                RoundAngleImageView imageView1 = (RoundAngleImageView) view.findViewById(R.id.answer_content_image_first);
                RoundAngleImageView imageView2 = (RoundAngleImageView) view.findViewById(R.id.answer_content_image_se);
                RoundAngleImageView imageView3 = (RoundAngleImageView) view.findViewById(R.id.answer_content_image_th);
                RoundAngleImageView imageView4 = (RoundAngleImageView) view.findViewById(R.id.answer_content_image_fo);
                TextView text1 = (TextView) view.findViewById(R.id.exam_an_text_first);
                TextView text2 = (TextView) view.findViewById(R.id.exam_an_text_se);
                TextView text3 = (TextView) view.findViewById(R.id.exam_an_text_th);
                TextView text4 = (TextView) view.findViewById(R.id.exam_an_text_fo);
                if (answer.size() == 4) {
                    Picasso.with(this).load(answer.get(0).getAnswerContent().getPic()).error(R.drawable.ic_launcher).into(imageView1);
                    Picasso.with(this).load(answer.get(1).getAnswerContent().getPic()).error(R.drawable.ic_launcher).into(imageView2);
                    Picasso.with(this).load(answer.get(2).getAnswerContent().getPic()).error(R.drawable.ic_launcher).into(imageView3);
                    Picasso.with(this).load(answer.get(3).getAnswerContent().getPic()).error(R.drawable.ic_launcher).into(imageView4);
                }
                if (answerType == 3) {
                    text1.setVisibility(View.VISIBLE);
                    text2.setVisibility(View.VISIBLE);
                    text3.setVisibility(View.VISIBLE);
                    text4.setVisibility(View.VISIBLE);
                    if (answer.size() == 4) {
                        text1.setText(answer.get(0).getAnswerContent().getWord());
                        text2.setText(answer.get(1).getAnswerContent().getWord());
                        text3.setText(answer.get(2).getAnswerContent().getWord());
                        text4.setText(answer.get(3).getAnswerContent().getWord());
                    }
                } else {
                    text1.setVisibility(View.GONE);
                    text2.setVisibility(View.GONE);
                    text3.setVisibility(View.GONE);
                    text4.setVisibility(View.GONE);
                }
                answerLinear.addView(view);
            }
            if (num > 1) {
                this.answerType.setText(getString(R.string.answer_num, num));
            } else {
                this.answerType.setText(getString(R.string.single_check));
            }
        }

    }

    /**
     * The adapter is attached while questionList is still empty, so no pages appear until
     * GET_EXAM_SUCCESS calls notifyDataSetChanged.
     */
    private void initView() {
        initShareView();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        passThroughImage = (ImageView) findViewById(R.id.pass_through_image);
        materialProgressBar= (MaterialProgressBar) findViewById(R.id.exam_progressBar);
        getHelp= (TextView) findViewById(R.id.tv_share_get_help);
        passDream= (RelativeLayout) findViewById(R.id.pass_through_dream);
        passText= (TextView) findViewById(R.id.pass_text);
        passThroughLayout= (RelativeLayout) findViewById(R.id.pass_through_layout);
        passHeadImage= (CircleImageView) findViewById(R.id.pass_through_head_image);
        passUserName= (TextView) findViewById(R.id.pass_user_name);
        passQrcode= (ImageView) findViewById(R.id.pass_through_share_qrcode);
        mainFrame= (FrameLayout) findViewById(R.id.main_framelayout);
        mPracticeView= (ViewPager) findViewById(R.id.vp_practice);
        titleText= (TextView) findViewById(R.id.exam_title_text);
        // Both titles start at first_text and are rewritten by onPageSelected whenever the page
        // changes.
        shareTitle = (TextView) findViewById(R.id.share_title);
        titleText.setText(getString(R.string.first_text));
        shareTitle.setText(getString(R.string.first_text));
        mPracticePageAdapter = new PracticePageAdapter(getSupportFragmentManager());
        mPracticeView.setAdapter(mPracticePageAdapter);
        exitImage= (ImageView) findViewById(R.id.iv_edit);
        shareBtn= (TextView) findViewById(R.id.help_btn);
        screenHot= (ImageView) findViewById(R.id.screen_hot);
        shareQrcode= (ImageView) findViewById(R.id.iv_share_qrcode);
        screenHotLayout= (RelativeLayout) findViewById(R.id.screen_layout);
        exitImage.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        mPracticeView.addOnPageChangeListener(this);
        mPracticeView.setCurrentItem(0,false);
    }

    @Override
    protected void onDestroy() {
        // Resets the share_no_upload_img preference to false whenever this screen is destroyed.
        PreferenceKit.putBoolean(this,".share_no_upload_img",false);
        super.onDestroy();
    }

    /**
     * Reads the login name and avatar path once; GET_PASS_HOT uses these cached values rather than
     * reading them again.
     */
    public  void initData(){
        headPath=MXRDBManager.getInstance(this).getLoginUserImgPath();
        userName=MXRDBManager.getInstance(this).getLoginUserName();
        getQuestions();
    }

    private void getIntents() {
        Intent intent = getIntent();
        if (intent != null) {
            qaId = String.valueOf(intent.getIntExtra("qaId",0));
        }
    }

    /**
     * Fetches the exam for qaId. The Body field is decrypted and parsed; a null parse sends
     * EXAM_DOWN, which closes the screen. On success the questions and each question's answers are
     * shuffled, and the shuffled exam is saved to a per-user file that GET_PASS_HOT reloads for
     * the next round.
     */
    private void getQuestions() {
        materialProgressBar.setVisibility(View.VISIBLE);
        MxrRequest request = new MxrRequest(Request.Method.GET, URLS.EXAM+qaId, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // On a server error reply the spinner is hidden and the pager stays empty.
                if (ResponseHelper.isErrorResponse(response,ExamActivity.this)) {
                    materialProgressBar.setVisibility(View.GONE);
                    return;
                }
                String jsonString = response.optString("Body");
                String decStr = Cryption.decryption(jsonString);
                try {
                    JSONObject jsonObject = new JSONObject(decStr);
                    examTest = ExamTest.parseItem(jsonObject);
                    if (examTest==null){
                        mxrSafeHandler.sendEmptyMessage(EXAM_DOWN);
                        return;
                    }
                    mxrSafeHandler.sendEmptyMessage(GET_EXAM_SUCCESS);
                    Collections.shuffle(examTest.getQuestionList());
                    for(int i=0;i<examTest.getQuestionList().size();i++){
                        Collections.shuffle(examTest.getQuestionList().get(i).getAnswer());
                    }
                    // Saved after shuffling, so the file keeps this order; the name ends with
                    // mUserID so each user has a separate copy.
                    FileKit.save(ExamActivity.this, examTest, ".file_exam" + mUserID);
                } catch (JSONException e) {
                    // A body that is not valid JSON only hides the spinner; no message is sent and
                    // the pager stays empty.
                    materialProgressBar.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                materialProgressBar.setVisibility(View.GONE);
                MXRDebug.print("error");
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * A resultCode of -1 is RESULT_OK: any request returning it, including the mission screen
     * started with GO_TO_PASSTHROUGH, closes this activity. Otherwise only LOGIN_REQUEST leads to
     * another login check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==-1) {
            finish();
        }else if(requestCode==LOGIN_REQUEST){
            checkLogin();
        }
    }

    @Override
    public void onClick(View v) {
        // Fast repeated taps are dropped before either button is handled.
        if(MoreClickPreventUtil.isDoubleClick()){
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_edit) {
            finish();
        } else if (id == R.id.help_btn) {
            // The share card is filled first, and the one-second delay gives it time to lay out
            // and draw before both captures read it.
            initShareData();
            materialProgressBar.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // screenshot saves the main frame to EXAM_DREAM, then screenshotOut captures
                    // the share card and starts the GET_DREAM step.
                    screenshot();
                    screenshotOut();
                }
            },1000);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    private TextView shareTitle;

    @Override
    public void onPageSelected(int position) {
        // Titles count from 1, so position 0 shows first_text_two with 1.
        titleText.setText(getString(R.string.first_text_two,position+1));
        shareTitle.setText(getString(R.string.first_text_two,position+1));

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds one ExamFragment per entry in questionList; each fragment is created only from its
     * position.
     */
    private class PracticePageAdapter extends FragmentPagerAdapter {

        public PracticePageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            return ExamFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages, so the pager stays empty rather than failing.
            return questionList == null ? 0 : questionList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Runs for new and restored fragments alike, so the goNext callback is set again each
            // time a page is attached.
            ExamFragment f = (ExamFragment) super.instantiateItem(container, position);
            f.setNextQuestion(ExamActivity.this);
            examFragments.append(position, f);
            return f;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            examFragments.remove(position);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            try {
                super.finishUpdate(container);
            } catch (NullPointerException nullPointerException) {
                Log.d("FragmentPagerAdapter", "Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page, which the next-round
            // path in GET_PASS_HOT needs after reloading and reshuffling the questions.
            return POSITION_NONE;
        }
    }

    public List<Question> getQuestionList() {
        return questionList;
    }

    /**
     * Writes a PNG of v, or of the window's decor view when v is null, to path, creating parent
     * folders first. Any exception while writing is caught and ignored, and callers continue as if
     * the file was written.
     */
    private void screenshot(View v, String path) {
        Bitmap mBitmap = null;
        if (v == null) {
            View dView = getWindow().getDecorView();
            dView.setDrawingCacheEnabled(false);
            dView.buildDrawingCache();
            mBitmap = dView.getDrawingCache();
        } else {
            v.setDrawingCacheEnabled(true);
            v.buildDrawingCache();
            // The bitmap is copied before the cache is switched off, because turning the drawing
            // cache off releases the cached bitmap.
            mBitmap = Bitmap.createBitmap(v.getDrawingCache());
            v.setDrawingCacheEnabled(false);
        }
        if (mBitmap != null) {
            try {
                File file = new File(path);
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(file);
                mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Captures the share question layout into a buffer file and passes the bitmap on as GET_DREAM.
     * If writing fails, no message is sent, the progress bar is hidden and the share chain stops
     * here.
     */
    private void screenshotOut() {
        shareOutRelative.setDrawingCacheEnabled(true);
        shareOutRelative.buildDrawingCache();
        Bitmap mBitmap = Bitmap.createBitmap(shareOutRelative.getDrawingCache());
        shareOutRelative.setDrawingCacheEnabled(false);
        if (mBitmap != null) {
            try {
                File file = new File(MXRConstant.EXAM_TEXT_OUT_BUFFER);
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(file);
                mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
                Bundle bundle=new Bundle();
                // The bitmap travels in the message bundle so GET_DREAM can show it without
                // reading the file back.
                bundle.putParcelable(SHAREOUT,mBitmap);
                Message msg = Message.obtain();
                msg.what = GET_DREAM;
                msg.setData(bundle);
                mxrSafeHandler.sendMessage(msg);
            } catch (Exception e) {
                materialProgressBar.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Saves the whole main frame as a PNG at EXAM_DREAM, one of the two images GET_SCREEN_HOT
     * passes to shareExam; write errors are ignored.
     */
    private void screenshot() {
        mainFrame.setDrawingCacheEnabled(true);
        mainFrame.buildDrawingCache();
        Bitmap mBitmap = Bitmap.createBitmap(mainFrame.getDrawingCache());
        mainFrame.setDrawingCacheEnabled(false);
        if (mBitmap != null) {
            try {
                File file = new File(MXRConstant.EXAM_DREAM);
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(file);
                mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * On API 21 and up the toolbar sits under the status bar, so its height grows by the bar
     * height and its content is padded down by the same amount; a 168-pixel toolbar with a
     * 72-pixel bar becomes 240 pixels tall. In onCreate the toolbar is not yet measured, so its
     * height falls back to the login_register_56 dimension.
     */
    private void initToolBar() {
        mStatusBarHeight = ARUtil.getInstance().getStatusBarHeight(this);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mToolbar.getLayoutParams();
        if (mToolbar.getHeight() != 0) {
            mToolbarHeight = mToolbar.getHeight();
        } else {
            mToolbarHeight = (int) getResources().getDimension(R.dimen.login_register_56);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            layoutParams.height = mToolbarHeight + mStatusBarHeight;
            mToolbar.setPadding(0, mStatusBarHeight, 0, 0);
        } else {
            layoutParams.height = mToolbarHeight;
        }
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(MoreClickPreventUtil.isDoubleClick()){
                    return;
                }
                // Up navigation posts LaunchAdsModel before finishing, as the back key does in
                // onKeyDown.
                EventBus.getDefault().post(new LaunchAdsModel());
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The event is posted on back, then default handling finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new LaunchAdsModel());
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void handleMessage(Message msg) {
        // getData creates an empty Bundle when none was set, so this check passes for every code;
        // GET_DREAM has no case in the switch and is handled only here.
        if (msg.getData() != null) {
            Bundle bundle=msg.getData();
            if (msg.what==GET_DREAM){
                if(examTest==null || examTest.getQuestionList()==null || examTest.getQuestionList().size()==0){
                    return;
                }
                // Shows the captured card with a QR code, waits a second for it to draw, saves
                // screenHotLayout to EXAM_TEXT_OUT and moves on to GET_SCREEN_HOT.
                Bitmap bitmap=bundle.getParcelable(SHAREOUT);
                screenHot.setImageBitmap(bitmap);
                shareQrcode.setImageBitmap(MethodUtil.getInstance().encodeQrCode("http://page.example/1516796053357/index.html"));
                materialProgressBar.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        screenshot(screenHotLayout,MXRConstant.EXAM_TEXT_OUT);
                        mxrSafeHandler.sendEmptyMessage(GET_SCREEN_HOT);
                    }
                },1000);

            }
        }
        switch (msg.what) {
            /** 试卷下架 */
            case EXAM_DOWN:
                Toast.makeText(this,getString(R.string.exam_xiajia),Toast.LENGTH_SHORT).show();
                // RESULT_OK is set for the caller before the screen closes.
                setResult(RESULT_OK);
                finish();
                break;
            // Opens the mission screen with data built from the exam, the result and the user, and
            // prepares the next round: 3.6 seconds later the saved exam is reloaded from the
            // per-user file, the questions and their answers are reshuffled, and the pager is
            // rebuilt and reset to page 0.
            case GET_PASS_HOT:
                String screenMessage = ReactUtils.getMissionInfo(examTest, passThrough, headPath, mUserID, userName);
                Intent intent=new Intent(this,MissionCompleteActivity.class);
                intent.putExtra(".react_param",screenMessage);
                startActivityForResult(intent,GO_TO_PASSTHROUGH);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        examTest = (ExamTest) FileKit.getObject(ExamActivity.this, ".file_exam"+ mUserID);
                        questionList.clear();
                        questionList= examTest.getQuestionList();
                        Collections.shuffle(questionList);
                        for(int i=0;i<questionList.size();i++){
                            Collections.shuffle(questionList.get(i).getAnswer());
                        }
                        if(mPracticePageAdapter!=null) {
                            mPracticePageAdapter.notifyDataSetChanged();
                            mPracticeView.setCurrentItem(0,false);
                        }
                        materialProgressBar.setVisibility(View.GONE);
                    }
                },3600);
                break;
            // Hides the spinner; only when the exam has a recommended book does it fill mStoreBook
            // from that book and open the share with both saved images, EXAM_TEXT_OUT and
            // EXAM_DREAM.
            case  GET_SCREEN_HOT:
                materialProgressBar.setVisibility(View.GONE);
                if(examTest==null || examTest.getRecommendBook()==null){
                    return;
                }
                mStoreBook.setSdkShareType(1);
                mStoreBook.setBookIconRealPath(examTest.getRecommendBook().getBookIconUrl());
                mStoreBook.setBookDesc(getString(R.string.exam_dynamic));
                mStoreBook.setBookName(examTest.getRecommendBook().getBookName());
                mStoreBook.setGUID(examTest.getRecommendBook().getBookGuid());
                mStoreBook.setQaId(examTest.getQaId());
                mStoreBook.setStars(examTest.getRecommendBook().getBookStar());
                ShareUtil.getInstance().getShareUrlByTagId(examTest.getRecommendBook().getBookGuid());
                ShareUtil.getInstance().supportShareToDreamCircle(true);
                ShareUtil.getInstance().shareExam(this, mStoreBook, MXRConstant.EXAM_TEXT_OUT, " ",  MXRConstant.SHARE_TITLE, "", MXRConstant.EXAM_DREAM,null,"exam");
                break;
            // Points questionList at the loaded questions and rebuilds the pager, then prefills
            // the result card with the user's name, avatar and a QR code so it is ready when
            // GET_PASS_THROUGH captures it.
            case GET_EXAM_SUCCESS:
                materialProgressBar.setVisibility(View.GONE);
                questionList = examTest.getQuestionList();
                if(mPracticePageAdapter!=null) {
                    mPracticePageAdapter.notifyDataSetChanged();
                }
                getHelp.setText(getString(R.string.exam_find_help));
                String userName = MXRDBManager.getInstance(this).getLoginUserName();
                if(StringKit.isNotEmpty(userName)){
                    passUserName.setText(userName);
                }
                if(StringKit.isNotEmpty(MXRDBManager.getInstance(this).getLoginUserImgPath())) {
                    Picasso.with(this).load(MXRDBManager.getInstance(this).getLoginUserImgPath()).error(R.drawable.message_dreamer_default).into(passHeadImage);
                }
                passQrcode.setImageBitmap(MethodUtil.getInstance().encodeQrCode("http://page.example/1516796053357/index.html"));
                mPracticeView.setCurrentItem(0,false);
                break;
            // Records, for each question, the indexes of the chosen answers in the shuffled order
            // shown; choosing the first and third of four answers gives [0, 2].
            case GET_PASS_THROUGH:
                List<Question> questionList1 = examTest.getQuestionList();
                for(int i=0;i<questionList1.size();i++){
                    List<Integer> list = new ArrayList<>();
                    for(int j=0;j<questionList1.get(i).getAnswer().size();j++){
                        if( questionList1.get(i).getAnswer().get(j).isChoose()){
                            list.add(j);
                        }
                    }
                    questionList1.get(i).setSelectedIndexArray(list);
                }
                passThrough.setQuestionArray(questionList1);
                passThroughImage.setImageResource(R.drawable.pass_through_icon);
                // Above 60 the HTML message with the score is shown, otherwise only the exam name,
                // so 61 shows the score and 60 does not.
                if(examTest.getAccuracy()>60){
                    String s = getString(R.string.pass_text_share, examTest.getQaName(), examTest.getAccuracy());
                    passText.setText(Html.fromHtml(s));
                }else{
                    passText.setText(getString(R.string.pass_text_share_two, examTest.getQaName()));
                }
                materialProgressBar.setVisibility(View.VISIBLE);
                // After a second the result card and dream area are saved to their files, then
                // GET_PASS_HOT opens the mission screen.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        screenshot(passThroughLayout,MXRConstant.PASS_THROUGH_OUT);
                        screenshot(passDream,MXRConstant.PASS_THROUGH_DREAM);
                        mxrSafeHandler.sendEmptyMessage(GET_PASS_HOT);
                    }
                },1000);
                break;
        }
    }

    /**
     * Marks the question on the current page as right or wrong, then commits after the last page
     * or moves to the next page after 600 ms; nothing happens while no questions are loaded.
     */
    @Override
    public void goNext(boolean isRight) {
        if(questionList==null || questionList.size()==0){
            return;
        }
        int currentItem=mPracticeView.getCurrentItem();
        if(isRight){
            examTest.getQuestionList().get(currentItem).setRighr(true);
        }else{
            examTest.getQuestionList().get(currentItem).setRighr(false);
        }
        // Captured as final for the delayed runnable; with 5 questions, position 4 commits, and
        // positions 0 to 3 move to the next page.
        final int CurrentPostion=mPracticeView.getCurrentItem();
        if(CurrentPostion +1 ==questionList.size()){
            CommitAnswer();
        }else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(CurrentPostion <questionList.size()) {
                        mPracticeView.setCurrentItem(CurrentPostion +1,false);
                    }
                }
            },600);

        }
    }
    /**
     * Scores the attempt, stores accuracy as a whole percent, and posts the answers. A parsed
     * PassThrough leads to GET_PASS_THROUGH; a failed post or an unreadable reply is told in a
     * toast.
     */
    private void CommitAnswer() {
        // A multi-answer question counts as right only when the number of chosen correct answers
        // equals getMultiCount, and extra wrong picks do not undo that. A single-answer question
        // adds one for each chosen correct answer.
        int rightCount = 0;
        for (Question q : questionList) {
            if (q.getMultiCount() > 1) {
                int num = 0;
                for (Answer answer : q.getAnswer()) {
                    if (answer.getCorrect() == 1) {
                        if (answer.isChoose()) {
                            num++;
                        }
                    }
                }
                if (num == q.getMultiCount()) {
                    rightCount++;
                }
            } else {
                for (Answer answer : q.getAnswer()) {
                    if (answer.getCorrect() == 1) {
                        if (answer.isChoose()) {
                            rightCount++;
                        }
                    }
                }
            }
        }
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
        numberFormat.setMaximumFractionDigits(2);
        // The percentage is formatted in US style with up to two decimals and then cut at the
        // point, so 2 of 3 gives 66.67 and then 66, while 1 of 2 gives 50 with no point.
        String result = numberFormat.format((float) rightCount / (float) questionList.size() * 100);
        if (result.contains(".") && !"0".equals(result) && !"100".equals(result)) {
            result = result.substring(0, result.indexOf("."));
        }
        // Parsing needs a plain integer string, which the cut above ensures; goNext never calls
        // this with an empty list.
        examTest.setAccuracy(Integer.parseInt(result));
        String urlWithParams = URLS.COMMITE_ANSWER;
        MxrRequest request = new MxrRequest(Request.Method.POST, urlWithParams, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response,ExamActivity.this)) {
                    return;
                }
                String jsonString = response.optString("Body");
                String decStr = Cryption.decryption(jsonString);
                try {
                    JSONObject jsonObject = new JSONObject(decStr);
                    // Only a non-null PassThrough leads on to GET_PASS_THROUGH; a null parse ends
                    // without any message.
                    passThrough = PassThrough.parseItem(jsonObject);
                    if(passThrough!=null){
                        mxrSafeHandler.sendEmptyMessage(GET_PASS_THROUGH);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ExamActivity.this,getString(R.string.request_failed),Toast.LENGTH_SHORT).show();
                }
            }
        }, (new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
                Toast.makeText(ExamActivity.this,getString(R.string.network_errors),Toast.LENGTH_SHORT).show();
            }
        })) {
            // Volley builds the body when it sends the request, so accuracy, end time and IP are
            // read at that moment. Each question lists its chosen answerIds, an isRight value of 1
            // or 0 as set by goNext, and its questionId; isPk is always 1.
            @Override
            public byte[] getBody() {
                HashMap<String, Object> bodyMap = new HashMap<>();
                bodyMap.put("accuracy", examTest.getAccuracy());
                bodyMap.put("endTime", System.currentTimeMillis());
                bodyMap.put("ip", mCurrentIP);
                bodyMap.put("isPk", 1);
                bodyMap.put("qaInfoId", examTest.getQaId());
                bodyMap.put("startTime", mStartTime);
                bodyMap.put("vipFlag", UserCacheManage.get().getVipFlag());

                List<Map<String, Object>> questionvoDtoListsMap = new ArrayList<Map<String, Object>>();
                for (Question question : examTest.getQuestionList()) {
                    Map<String, Object> listItemMap = new HashMap<String, Object>();
                    List<Integer> answerIds = new ArrayList<Integer>();
                    for (Answer answer : question.getAnswer()) {
                        if (answer.isChoose()) {
                            answerIds.add(answer.getAnswerId());
                        }
                    }
                    listItemMap.put("answerIds", answerIds);
                    if (question.isRighr()) {
                        listItemMap.put("isRight", 1);
                    } else {
                        listItemMap.put("isRight", 0);
                    }
                    listItemMap.put("questionId", question.getQuestionId());

                    questionvoDtoListsMap.add(listItemMap);
                }
                bodyMap.put("questionDetail", questionvoDtoListsMap);
                return encryptionBody(bodyMap);
            }
        };
        VolleyManager.getInstance().addRequest(request);
    }
}
