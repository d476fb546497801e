/*
 * Shows the result of a finished knowledge test as a full-screen dialog over
 * KnowledgePracticeActivity, which onAttach takes as the host. When the view is created, initData
 * reads the counts, pass threshold, course and book ids from the arguments that newInstance built.
 * The correct rate is then compared with the threshold to choose the pass or fail texts and
 * colours, and on the first pass for a course it also plays the unlock animation and sets an
 * activity result extra. Two separate POST requests follow: one records the answer counts, and the
 * other asks for a coin reward and shows it in a GetCoinsPop. The buttons and the back key either
 * finish the activity or dismiss this dialog and ask the activity to redo the test.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.KnowledgePracticeActivity;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.Test;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.knowledgetree.UnlockTestUtil;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.widget.GetCoinsPop;
import com.syviria.oldapp.dreambook.view.widget.PracticeResultProgressBar;

import java.util.HashMap;

import org.json.JSONObject;

public class KnowledgeTestUploadFragment extends DialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {

    public static final String TOTAL_TEST_COUTN = "totalTestCount";
    public static final String RIGHT_ANSWER_COUTN = "rightAnswerCount";
    public static final String RIGHT_RATE = "rightRate";
    public static final String COURSE_ID = "courseID";
    public static final String FIRST_UNLOCK = "firstUnlock";
    public static final String TEST = "test";
    private int userID;
    private Test test;
    private String courseID;
    /**
     * Stays null unless this display is the first pass for the course. When set, it carries
     * FIRST_UNLOCK into the activity result.
     */
    private Intent callBack;
    private int totalTestCount;
    private int rightAnswerCount;
    private float mRightRate;
    private String bookGuid;
    private Button redoButton;
    private Button continueButton;
    private TextView resultTextView;
    private KnowledgePracticeActivity mContext;
    /**
     * Set in initResultView, and decides what the continue and redo buttons do in onClick.
     */
    private boolean passTest;
    private View frameLayoutParent;
    private View lockHandView;
    private View radiateView;

    /**
     * Puts every input into the arguments bundle. rightRate is the pass threshold as a fraction
     * and is later compared with rightAnswerCount / totalTestCount. The book id goes under the
     * literal key "bookGUID", and initData reads it back with that same key.
     */
    public static KnowledgeTestUploadFragment newInstance(Test test, String courseId, String bookGuid, int totalTestCount, int rightAnswerCount, float rightRate) {
        KnowledgeTestUploadFragment fragment = new KnowledgeTestUploadFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(TEST, test);
        bundle.putString(COURSE_ID, courseId);
        bundle.putString("bookGUID", bookGuid);
        bundle.putInt(TOTAL_TEST_COUTN, totalTestCount);
        bundle.putInt(RIGHT_ANSWER_COUTN, rightAnswerCount);
        bundle.putFloat(RIGHT_RATE, rightRate);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be KnowledgePracticeActivity, or this cast throws ClassCastException. Its
        // finish, setResult and redoTest are used throughout.
        mContext = (KnowledgePracticeActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.full_screen_sliding_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_practice_result_layout, container, false);
        // The key listener goes on the dialog because, while the dialog is showing, back presses
        // reach the dialog window and not the host activity.
        getDialog().setOnKeyListener(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initResultView(view);
    }

    private void initResultView(View view) {
        // initData must run first, because the rate below and both request bodies use the fields
        // it fills from the arguments.
        initData();
        PracticeResultProgressBar progressBar = (PracticeResultProgressBar) view.findViewById(R.id.right_rate);
        resultTextView = (TextView) view.findViewById(R.id.tv_test_result);
        continueButton = (Button) view.findViewById(R.id.btn_continue);
        redoButton = (Button) view.findViewById(R.id.btn_redo);
        frameLayoutParent = view.findViewById(R.id.fl_parent);
        radiateView = view.findViewById(R.id.radiate);
        lockHandView = view.findViewById(R.id.iv_lock_hand);
        view.findViewById(R.id.iv_finish).setOnClickListener(this);
        continueButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        // Float division: 8 right out of 10 gives 0.8, which passes a threshold of 0.6. With zero
        // questions and zero right answers, 0/0 gives NaN, the comparison is false and the fail
        // branch runs.
        float rate = (float) rightAnswerCount / totalTestCount;
        Log.d("KnowledgeTest", "rightRate = " + rate + " ,mRightRate" + mRightRate);
        if (rate >= mRightRate) {
            // The unlock animation and the FIRST_UNLOCK result happen only when UnlockTestUtil
            // does not yet report this course as current for the book. The two set calls then
            // record it, so a later pass skips this block.
            if (!UnlockTestUtil.getCurrentUnlockCourseID(mContext, bookGuid, courseID)) {
                unlock();
                //只有第一次需要调动锁的动画
                UnlockTestUtil.setUnlockCourseID(mContext, bookGuid, courseID);
                UnlockTestUtil.setCurrentUnlockCourseID(mContext, bookGuid, courseID);
                callBack = new Intent();
                callBack.putExtra(FIRST_UNLOCK, true);
            }
            passTest = true;
            resultTextView.setText(getString(R.string.test_result, totalTestCount, rightAnswerCount));
            continueButton.setText(getString(R.string.continue_read));
            redoButton.setText(getString(R.string.redo));
            progressBar.setRate(rate, getResources().getColor(R.color.practice_color));
        } else {
            passTest = false;
            resultTextView.setText(getString(R.string.test_failed));
            continueButton.setText(getString(R.string.do_again));
            redoButton.setText(getString(R.string.exit_test));
            progressBar.setRate(rate, getResources().getColor(R.color.result_paint_color));
        }
        // The result is RESULT_OK whether the test passed or failed. Only the first unlock adds
        // the FIRST_UNLOCK extra.
        if (callBack != null) {
            mContext.setResult(Activity.RESULT_OK, callBack);
        } else {
            mContext.setResult(Activity.RESULT_OK);
        }

        // Both requests are sent every time the result is shown, whether the test passed or
        // failed.
        uploadKnowledgeResult();
        showGetCoins(rate);
    }

    /**
     * 按正确率向服务器请求获得的金币，并弹窗显示
     */
    private void showGetCoins(final float rate) {
        // If checkNetwork returns null, no coin request is sent and no popup appears.
        if (ConnectServerFacade.getInstance().checkNetwork(mContext) == null) {
            return;
        }
        MxrRequest request = new MxrRequest(Request.Method.POST, URLS.COIN_ANSWER_GET, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.d("KnowledgeTest", "bookGuid" + bookGuid + "Knowledge jsonObject = " + jsonObject.toString());
                        if (ResponseHelper.isErrorResponse(jsonObject, mContext)) {
                            return;
                        }
                        // The decrypted Body must parse as an integer. Anything else is printed as
                        // a stack trace, and no popup is shown.
                        String decryptionBody = Cryption.decryption(
                                jsonObject.optString("Body"));
                        int body;
                        try {
                            body = Integer.parseInt(decryptionBody);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            return;
                        }
                        Log.d("KnowledgeTest", "Knowledge body" + body);
                        showDialog(body);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MxrRequest.timeOutError(mContext, volleyError);
            }
        }) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("bookGuid", bookGuid);
                params.put("correctRate", Math.round(rate * 100));
                Log.d("KnowledgeTest", "Knowledge get vbody" + Math.round(rate * 100));
                return encryptionBody(params);
            }
        };

        VolleyManager.getInstance().addRequest(request);
    }


    private void showDialog(int sign) {
        // If the host activity is already finishing when the response arrives, the popup is
        // skipped so no fragment is added to a closing activity.
        if (mContext.isFinishing()) {
            return;
        }
        GetCoinsPop gtPop = GetCoinsPop.newInstance();
        gtPop.showSign(sign);
        final FragmentTransaction adTransaction = mContext.getSupportFragmentManager()
                .beginTransaction();
        adTransaction.add(gtPop, "AdSignDialog");
        // commitAllowingStateLoss lets the add go through even if the activity has already saved
        // its state, which can happen when the response comes late.
        adTransaction.commitAllowingStateLoss();
        adTransaction.show(gtPop);
    }

    private void initData() {
        Bundle bundle = getArguments();
        totalTestCount = bundle.getInt(TOTAL_TEST_COUTN);
        rightAnswerCount = bundle.getInt(RIGHT_ANSWER_COUTN);
        bookGuid = bundle.getString("bookGUID");
        mRightRate = bundle.getFloat(RIGHT_RATE);
        courseID = bundle.getString(COURSE_ID);
        test = bundle.getParcelable(TEST);
        // Taken from the logged-in user in the local database, and sent as a string in the record
        // upload.
        userID = MXRDBManager.getInstance(mContext).getLoginUserID();
    }

    @Override
    public void onClick(View view) {
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }

        int id = view.getId();
        // The button meanings swap with passTest. On a pass, continue closes the activity and redo
        // restarts the test. On a fail, continue (labelled do again) restarts and redo (labelled
        // exit) closes. A restart dismisses this dialog before calling redoTest.
        if (id == R.id.iv_finish) {
            mContext.finish();
        } else if (id == R.id.btn_continue) {
            if (passTest) {
                mContext.finish();
            } else {
                dismiss();
                mContext.redoTest();
            }
        } else if (id == R.id.btn_redo) {
            if (passTest) {
                dismiss();
                mContext.redoTest();
            } else {
                mContext.finish();
            }
        }

    }

    private void unlock() {
        frameLayoutParent.setVisibility(View.VISIBLE);
        // Spins the radiate view three full turns (0 to 1080 degrees) around its own centre over
        // 2000 ms.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 1080, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(2000);
        radiateView.startAnimation(rotateAnimation);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    // Waits 200 ms on the calling thread, then starts the lock hand animation, so
                    // the two animations run one after the other.
                    Thread.sleep(200);
                    startLockHandAnimation();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void startLockHandAnimation() {


        // Moves the lock hand up by 10 dp converted to pixels for the screen density (for example
        // 20 px at density 2.0) over 100 ms. fillAfter keeps it raised.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));//位移动画
        translateAnimation.setDuration(100);
        translateAnimation.setFillAfter(true);//保持动画结束后的位置
        lockHandView.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // After another 200 ms pause, hides the overlay that unlock made visible, which
                // ends the sequence.
                frameLayoutParent.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }

    /**
     * 答题结果上传服务器
     */
    private void uploadKnowledgeResult() {
        if (ConnectServerFacade.getInstance().checkNetwork(mContext) == null) {
            return;
        }
        MxrRequest request = new MxrRequest(Request.Method.POST, URLS.KNOWLEDGE_TEST_RECORD, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {

                        // ResponseHelper handles error replies. A successful reply changes nothing
                        // on screen.
                        if (ResponseHelper.isErrorResponse(jsonObject, mContext)) {
                            return;
                        }
                        String decryptionBody = Cryption.decryption(
                                jsonObject.optString("Body"));
                        try {
                            Integer.parseInt(decryptionBody);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MXRDebug.printServerError(volleyError, URLS.KNOWLEDGE_TEST_RECORD);
                MxrRequest.timeOutError(mContext, volleyError);
            }
        }) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("subjectBookId", test.getBookId());
                params.put("subjectChapterId", test.getChapterId());
                params.put("subjectSectionId", test.getSectionId());
                params.put("questionTotalNum", totalTestCount);
                params.put("questionRightNum", rightAnswerCount);
                params.put("userId", String.valueOf(userID));
                params.put("bookGuid", bookGuid);
                return encryptionBody(params);
            }
        };
        VolleyManager.getInstance().addRequest(request);
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // 返回键抬起时直接结束所在的Activity
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_UP)) {
            // Press events and all other keys return false and keep their default handling, so one
            // back tap finishes the activity only once.
            mContext.finish();
            return true;
        }

        return false;
    }
}
