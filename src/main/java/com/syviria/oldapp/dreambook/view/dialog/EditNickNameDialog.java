/*
 * Shows a dialog for editing the user's nickname. It pre-fills the field with the name it was
 * given and keeps the Finish and clear buttons in step with whether the field is empty. On Finish
 * it checks the trimmed text and posts it to the user service, with a separate loading dialog
 * shown while the request runs. On success it updates the activity, the user cache and the local
 * database, then closes; on failure it stays open. The toolbar arrow closes without saving, and
 * only when the field is not empty.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.PersonalInfoActivity;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.ResponseHeader;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.RequestHelper;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import java.util.HashMap;

import org.json.JSONObject;

public class EditNickNameDialog extends ToolbarDialog implements View.OnClickListener {

    private Context mContext = null;
    private Button mFinishView = null;
    private Button mButtonBack = null;
    private Button mDelView = null;
    private EditText mNickNameView = null;
    private MyDialog loadDialog = null;
    /**
     * Starting nickname from the caller. When it is null or empty, the field starts blank and the
     * clear button keeps its layout visibility.
     */
    private String mNickName = null;
    private boolean isNickNameDisable = false;

    public EditNickNameDialog(Context context, String nickName) {
        super(context);
        this.mContext = context;
        this.mNickName = nickName;
        setCancelable(false);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_nickname_layout);
        initView();
    }

    private void initView() {
        mToolbar.setTitle(R.string.modified_nickname);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps in quick succession are ignored, here and in onClick.
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                // Leaving through the toolbar never saves anything. An empty or blank field blocks
                // leaving and shows a toast, so the user must type something or press Finish.
                String nickname = mNickNameView.getText().toString().trim();
                if (nickname.length() == 0) {
                    Toast.makeText(mContext, R.string.not_null, Toast.LENGTH_LONG).show();
                } else {
                    dismissDialog();
                }
            }
        });
        mFinishView = (Button) findViewById(R.id.btn_finish);
        mNickNameView = (EditText) findViewById(R.id.et_nick_name);
        mDelView = (Button) findViewById(R.id.btn_del);
        // The text is set before the watcher below is attached, so the watcher does not run for
        // it. The cursor moves to the end of the name.
        if (!TextUtils.isEmpty(mNickName)) {
            mNickNameView.setText(mNickName);
            mNickNameView.setSelection(mNickNameView.length());
            mDelView.setVisibility(View.VISIBLE);
        }
        mFinishView.setOnClickListener(this);
        mDelView.setOnClickListener(this);
        mNickNameView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the clear button's setText(""). An empty field
                // disables Finish and dims it to 0.4 alpha; any text re-enables it at 0.8.
                // Whitespace-only text counts as non-empty here, so Finish stays enabled and
                // changeNickName rejects it instead.
                if (TextUtils.isEmpty(s.toString())) {
                    mDelView.setVisibility(View.GONE);
                    mFinishView.setAlpha(0.4f);
                    mFinishView.setEnabled(false);
                } else {
                    mFinishView.setEnabled(true);
                    mFinishView.setAlpha(0.8f);
                    mDelView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        if (v == null) {
            return;
        }
        int id = v.getId();

        if (id == R.id.btn_finish) {
            changeNickName();
        } else if (id == R.id.btn_del) {
            // setText("") already fires the watcher, which sets the clear button to GONE and
            // disables Finish. The next line then leaves the button INVISIBLE, so it keeps its
            // space in the layout.
            mNickNameView.setText("");
            mDelView.setVisibility(View.INVISIBLE);
        }
    }


    private void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Checks in order: empty after trim, the literal "null", trimmed length 2..24, then the
     * reserved word. The trimmed text is what gets checked, sent and stored, so "  ab  " is
     * saved as "ab".
     */
    public void changeNickName() {

        // Worked cases: "  a  " trims to length 1 and fails the 2..24 check. "null" is rejected,
        // but "NULL" passes that check because equals is case-sensitive.
        int nickNameSize = mNickNameView.getText().toString().trim().length();
        if (nickNameSize == 0) {
            Toast.makeText(mContext, R.string.not_null, Toast.LENGTH_LONG).show();
            return;
        } else if ("null".equals(mNickNameView.getText().toString().trim())) {
            Toast.makeText(mContext, R.string.illegal_string, Toast.LENGTH_LONG).show();
            return;
        } else if (nickNameSize < 2 || nickNameSize > 24) {
            Toast.makeText(mContext, R.string.nick_name_format_error, Toast.LENGTH_LONG).show();
            return;
        } else if (mNickNameView.getText().toString().trim().contains(mContext.getString(R.string.xiao_meng_message))) {
            Toast.makeText(mContext, R.string.nickname_not_use_xiaomeng, Toast.LENGTH_SHORT).show();
            return;
        }
        // The loading dialog is shown before the request is queued; both the success and the error
        // listeners close it.
        showLoadingDialog();
        MxrRequest changeNickNameRequest = new MxrRequest(Request.Method.POST, URLS.USER_URL + "/update/nickname", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                if (null != loadDialog && loadDialog.isShowing()) {
                    loadDialog.dismiss();
                }
                if (ResponseHelper.isErrorResponse(response, mContext)) {
                    ResponseHeader responseHeader = ResponseHelper.getResponseHeader(response);
                    // Any server error returns and leaves this dialog open. Only these two error
                    // codes add the nickname_disable toast here.
                    if (responseHeader.getErrCode() == 208012 || responseHeader.getErrCode() == 208010) {
                        MethodUtil.getInstance().showToast(mContext, mContext.getResources().getString(R.string.nickname_disable));
                    }
                    return;
                } else {
                        /*更改User*/
                    UserCacheManage.get().setUserId(MXRDBManager.getInstance(MainApplication.getApplication()).getLoginUserID());
                    UserCacheManage.get().setHeaderKey(RequestHelper.getHeaderKey());
                        /*更改User*/
                    ((PersonalInfoActivity) mContext).changEditContent(mNickNameView.getText().toString().trim());
                    Toast.makeText(mContext, R.string.revise_success, Toast.LENGTH_SHORT).show();
                    MXRDBManager.getInstance(mContext).updateUserNickName(mNickNameView.getText().toString().trim());
                    dismissDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                // On a network error only the loading dialog closes. The edit dialog stays open
                // with its text so the user can press Finish again.
                MXRDebug.print("error");
                if (null != loadDialog && loadDialog.isShowing()) {
                    loadDialog.dismiss();
                }
            }
        }) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> bodyMaps = new HashMap<>();
                bodyMaps.put("userId", MXRDBManager.getInstance(mContext).getLoginUserID());
                bodyMaps.put("nickName", mNickNameView.getText().toString().trim());
                return encryptionBody(bodyMaps);
            }
        };
        VolleyManager.getInstance().addRequest(changeNickNameRequest);
    }

    /**
     * Each call creates a new loading dialog and keeps it in loadDialog for the listeners.
     * Touching outside it does not close it.
     */
    public void showLoadingDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_share_qa_image_load, null);
        loadDialog = new MyDialog(mContext, R.style.vipCustomDialog);
        loadDialog.setContentView(view);
        loadDialog.setCanceledOnTouchOutside(false);
        loadDialog.show();
    }
}
