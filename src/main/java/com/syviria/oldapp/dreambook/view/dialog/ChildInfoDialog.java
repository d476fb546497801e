/*
 * Shows a dialog that collects a child's age range, school grade and gender, prefilled from the
 * logged-in user's stored record, and then opens the book list for a given tag. Age and grade are
 * picked from drop-down PopupWindows whose list views are inflated once in initView. The age list
 * is fixed in code, while the grade list is fetched from the server and also used to map the
 * stored grade name to a grade ID. On finish the choice is saved locally; for a logged-in user the
 * parsed age range, gender and grade ID are also posted, and a successful post updates the local
 * user record.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BooksActivity;
import com.syviria.oldapp.dreambook.adapter.AgeAdapter;
import com.syviria.oldapp.dreambook.adapter.GradeAdapter;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.Grade;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择孩子学龄、年级和性别对话框
 */
public class ChildInfoDialog extends DialogFragment implements View.OnClickListener {

    private Context mContext;
    /**
     * Bundle key for the book GUID array, passed in by newInstance and read back in onAttach.
     */
    public static final String DEFAULT_DOWNLOAD_BOOK_GUIDS = "book_guid";

    private TextView mChildAgeTextView;
    private TextView mChildGradeTextView;

    private ArrayList<Grade> mGradeList;
    private ArrayList<Grade> mAgeList;
    private ListView mGradeListView;
    private ListView mAgeListView;

    private View mAgeView;
    private View mGradeView;
    private PopupWindow mPopupWindow;
    private User user;

    private RadioGroup mSexRadioGroup;
    private RadioButton mChildMaleBtn;
    private RadioButton mChildFeMaleBtn;
    private TextView mFinishTextView;

    private int mTagId;
    private String mTagName;

    private int mUserId;

    private String mAge;
    private String mGrade;

    /**
     * Stays 1 unless the stored gender is 0 or the user checks the female button, so an unknown
     * stored gender is sent as 1.
     */
    private int mGender = 1;

    /**
     * This grade ID is saved and sent if the user never picks an entry from the grade list and the
     * stored grade is not found in the loaded list.
     */
    private int mGradeID = 11;

    private View mExit;
    private String[] mBookGuids;
    private static final int GRADE_TYPE = 1;
    private static final int AGE_TYPE = 2;
    private static final String TAG_ID = "tag_id";
    private static final String TAG_NAME = "tag_name";

    /**
     * The tag ID, tag name and GUIDs travel as fragment arguments, which onAttach reads back.
     */
    public static ChildInfoDialog newInstance(int tagId, String tagName, String[] bookGuids) {
        ChildInfoDialog dialog = new ChildInfoDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(TAG_ID, tagId);
        bundle.putString(TAG_NAME, tagName);
        bundle.putStringArray(DEFAULT_DOWNLOAD_BOOK_GUIDS, bookGuids);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
        Bundle bundle = getArguments();
        // Expects the arguments bundle that newInstance sets.
        mTagId = bundle.getInt(TAG_ID);
        mTagName = bundle.getString(TAG_NAME);
        mBookGuids = bundle.getStringArray(DEFAULT_DOWNLOAD_BOOK_GUIDS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes the title bar and makes the window background transparent, so only the inflated
        // layout shows.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_child_info, null, false);
        // initView must come first because initData writes into the text views, radio buttons and
        // list views it finds.
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        mUserId = MXRDBManager.getInstance(mContext).getLoginUserID();
        // The stored user record is kept in a field because the grade response later compares its
        // grade name with each loaded grade.
        user = MXRDBManager.getInstance(mContext).getUserByUserID(mUserId);
        String age = user.getAge();
        String grade = user.getGrade();
        int gender = user.getGender();
        if (!TextUtils.isEmpty(age) && !"null".equals(age)) {
            // Stored values "18--1", "18-1" and "18+" all show as "18+", which is the form the
            // finish handler recognises as the open-ended range.
            if ("18--1".equals(age) || "18-1".equals(age) || "18+".equals(age)) {
                mChildAgeTextView.setText("18+");
            } else {
                mChildAgeTextView.setText(age);
            }
        }
        if (!TextUtils.isEmpty(grade)) {
            mChildGradeTextView.setText(grade);
        }
        // Only 1 and 0 check a radio button; any other stored value leaves both unchecked and
        // mGender at its default.
        if (1 == gender) {
            mChildMaleBtn.setChecked(true);
            mGender = 1;
        } else if (gender == 0) {
            mChildFeMaleBtn.setChecked(true);
            mGender = 0;
        }
        // Only the names of these entries are used, for display and for parsing on finish; the
        // shared ID 1 is never read.
        mAgeList = new ArrayList<>();
        mAgeList.add(new Grade(1, "0-3"));
        mAgeList.add(new Grade(1, "3-6"));
        mAgeList.add(new Grade(1, "6-9"));
        mAgeList.add(new Grade(1, "9-12"));
        mAgeList.add(new Grade(1, "12-15"));
        mAgeList.add(new Grade(1, "18+"));
        AgeAdapter ageAdapter = new AgeAdapter(mContext, mAgeList);
        mAgeListView.setAdapter(ageAdapter);
        // Runs asynchronously, so the grade list stays empty until the response arrives.
        getGradeName();
    }

    private void initView(View view) {
        // Both drop-down contents are inflated here once and reused as the content of every
        // PopupWindow that showPopupWindow creates.
        mGradeView = LayoutInflater.from(mContext).inflate(R.layout.dialog_child_grade_listview, null);
        mGradeListView = (ListView) mGradeView.findViewById(R.id.lv_child_grade);
        mAgeView = LayoutInflater.from(mContext).inflate(R.layout.dialog_child_age_listview, null);
        mAgeListView = (ListView) mAgeView.findViewById(R.id.lv_child_age);
        mSexRadioGroup = (RadioGroup) view.findViewById(R.id.child_sex);
        mChildMaleBtn = (RadioButton) view.findViewById(R.id.child_sex_male);
        mChildFeMaleBtn = (RadioButton) view.findViewById(R.id.child_sex_female);
        mFinishTextView = (TextView) view.findViewById(R.id.tv_finish);
        view.findViewById(R.id.ll_child_age).setOnClickListener(this);
        view.findViewById(R.id.ll_child_grade).setOnClickListener(this);
        mExit = view.findViewById(R.id.iv_exit);

        mChildAgeTextView = (TextView) view.findViewById(R.id.tv_child_age);
        mChildGradeTextView = (TextView) view.findViewById(R.id.tv_child_grade);
        mExit.setOnClickListener(this);
        mChildAgeTextView.setOnClickListener(this);
        mChildGradeTextView.setOnClickListener(this);
        mGradeListView.setOnItemClickListener(new MyOnItemClickListener());
        mAgeListView.setOnItemClickListener(new MyOnItemClickListener());
        mFinishTextView.setOnClickListener(this);
        mSexRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the male button's state rather than checkedId, so any check change sets
                // the gender to 1 or 0.
                if (mChildMaleBtn.isChecked()) {
                    //选中男孩
                    mGender = 1;
                } else {
                    //选中女孩
                    mGender = 0;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_finish) {
            DataStatistics.getInstance(mContext).finishChildInfoEdit();
            // The labels on screen are the source of truth, so a stored value shown in initData is
            // submitted even if the user never opens a list.
            mAge = mChildAgeTextView.getText().toString();
            mGrade = mChildGradeTextView.getText().toString();
            // Both branches clear the first-to-bookstore flag and save the grade ID; only a
            // logged-in user also posts to the server.
            if (!MethodUtil.getInstance().isUserLogin(mContext)) {
                // 未登陆用户，将数据保存在本地
                ARUtil.getInstance().setFirstToBookStoreFalse(getActivity());
                ARUtil.getInstance().saveGradeID(mContext, mGradeID, mUserId);
                ARUtil.getInstance().saveNoLoginUserInfo(mContext, mAge, String.valueOf(mGradeID), String.valueOf(mGender));
            } else {
                //已经登陆用户，将数据上传至服务器
                ARUtil.getInstance().setFirstToBookStoreFalse(getActivity());
                ARUtil.getInstance().saveGradeID(mContext, mGradeID, mUserId);
                // The age label is parsed around its dash: "0-3" has the dash at 1 and gives 0 and
                // 3, and "12-15" has it at 2 and gives 12 and 15.
                if (!"18+".equals(mAge)) {
                    // 年龄段形如 "min-max"
                    try {
                        int dash = mAge.indexOf('-');
                        if (dash > 0) {
                            updateInfo(Integer.parseInt(mAge.substring(0, dash)),
                                    Integer.parseInt(mAge.substring(dash + 1)));
                        } else {
                            // Runs when there is no dash or it comes first. For an empty label,
                            // indexOf gives -1, substring(0, 1) throws, and the catch skips the
                            // upload.
                            updateInfo(Integer.parseInt(mAge.substring(0, 1)),
                                    Integer.parseInt(mAge.substring(2)));
                        }
                    } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                        // No age has been chosen, so nothing is uploaded.
                        MXRDebug.print("error");
                    }
                } else {
                    // The open-ended range is sent as minimum 18 and maximum -1.
                    updateInfo(18, -1);
                }
            }
            // The book list starts right away, whether or not the upload has finished;
            // download_source_type 4 goes with the tag.
            Intent intent = new Intent(getActivity(),BooksActivity.class);
            intent.putExtra("tagId",String.valueOf(mTagId));
            intent.putExtra("tagName",String.valueOf(mTagName));
            intent.putExtra("download_source_type", 4);
            startActivity(intent);
            dismiss();
        } else if (id == R.id.tv_child_age || id == R.id.ll_child_age) {
            showPopupWindow(AGE_TYPE, mChildAgeTextView, mAgeView);
        } else if (id == R.id.tv_child_grade || id == R.id.ll_child_grade) {
            showPopupWindow(GRADE_TYPE, mChildGradeTextView, mGradeView);
        } else if (id == R.id.iv_exit) {
            DataStatistics.getInstance(mContext).cancelChildInfoEdit();
            dismiss();
        }
    }

    private void showPopupWindow(int flag, TextView view, View contentView) {
        // The popup takes the tapped label's width and a fixed height from resources.
        int width = view.getWidth();
        int height = (int) getResources().getDimension(R.dimen.age_window_height);
        mPopupWindow = new PopupWindow(contentView, width, height);
        // Setting a background together with outside-touchable lets a tap outside the window close
        // it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Both branches anchor the window below the tapped label in the same way, so the flag does
        // not change placement.
        if (flag == GRADE_TYPE) {
            mPopupWindow.showAsDropDown(view);

        } else if (flag == AGE_TYPE) {
            mPopupWindow.showAsDropDown(view);
        }
    }

    public void getGradeName() {
        // With no network, a toast is shown and no request is sent, so the grade list stays empty.
        if (ConnectServerFacade.getInstance().checkNetwork(mContext) == null) {
            MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_error), 1);
            return;
        }
        MxrRequest request = new MxrRequest(Request.Method.GET, URLS.GET_GRADE, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response, mContext)) {
                    return;
                }
                String res = Cryption.decryption(response.optString("Body"));
                // Rebuilt on every successful response, and only then bound to the list view.
                mGradeList = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(res);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        Grade grade = new Grade();
                        grade.setGradeID(obj.optInt("gradeID"));
                        grade.setGradeName(obj.optString("gradeName"));
                        mGradeList.add(grade);
                        // Maps the stored grade name to its ID. If several names match, the last
                        // one wins; if none matches, mGradeID keeps its default.
                        if (grade.getGradeName().equals(user.getGrade())) {
                            mGradeID = grade.getGradeID();
                        }
                    }
                    GradeAdapter gradeAdapter = new GradeAdapter(mContext, mGradeList);
                    mGradeListView.setAdapter(gradeAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

    class MyOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Both list views share this listener, so the list's view ID decides which label to
            // update.
            int menuID = parent.getId();
            if (menuID == R.id.lv_child_grade) {
                mChildGradeTextView.setText(mGradeList.get(position).getGradeName());
                // Only a grade pick changes mGradeID; picking an age leaves it as it was.
                mGradeID = mGradeList.get(position).getGradeID();
                dismissPopupWindow();
            } else if (menuID == R.id.lv_child_age) {
                mChildAgeTextView.setText(mAgeList.get(position).getGradeName());
                dismissPopupWindow();
            }
        }
    }

    /**
     * The range comes from the finish handler; gender and grade ID are read from fields when the
     * body is built.
     */
    private void updateInfo(final int minAge, final int maxAge) {
        MxrRequest request = new MxrRequest(Request.Method.POST, URLS.CHANGE_SEX_AGE_GRADE, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response, mContext)) {
                    return;
                }
                // The local record changes only after the server accepts the update. It stores the
                // label text for age and grade, not the parsed range or the ID.
                MXRDBManager.getInstance(mContext).updateUserGenderAndAgeAndGrade(mGender, mAge, mGrade);
                dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
            }
        }) {
            // Built when Volley sends the request and passed through encryptionBody like the
            // password check.
            @Override
            public byte[] getBody() {
                HashMap<String, Object> bodyMap = new HashMap<>();
                bodyMap.put("userID", mUserId);
                bodyMap.put("sex", mGender);
                bodyMap.put("minAge", minAge);
                bodyMap.put("maxAge", maxAge);
                bodyMap.put("gradeID", mGradeID);
                return encryptionBody(bodyMap);
            }
        };
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * 关闭弹窗
     */
    private void dismissPopupWindow() {
        // Only the most recently created popup is closed, because each call to showPopupWindow
        // replaces mPopupWindow.
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        }
    }
}
