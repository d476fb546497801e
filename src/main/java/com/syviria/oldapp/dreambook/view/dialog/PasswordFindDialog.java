/*
 * Password-recovery dialog with an email field. initView pre-fills the field with the stored user
 * email when it is accepted as an email. A text watcher then keeps the delete button, and the
 * confirm button's enabled state and color, in step with whether the field is empty. Confirm
 * checks the text against a pattern and then the network, reporting problems through a
 * LoginActivity host; delete clears the field. A Handler turns a User result into an error toast
 * or the password-sent dialog, but only for a MobileQuickLoginActivity host.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.LoginActivity;
import com.syviria.oldapp.dreambook.activity.MobileQuickLoginActivity;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;

import java.util.regex.Pattern;

/**
 * Function:找回密码页面
 */
public class PasswordFindDialog extends ToolbarDialog implements View.OnClickListener {
    private Context mContext = null;
    private Button mButtonConfirm = null;
    private Button mButtonBack = null;
    private Button mButtonDel = null;
    private Pattern mPattern = null;
    private EditText mEditTextMail = null;

    public PasswordFindDialog(Context context) {
        super(context);
        mContext = context;
        // Dialog.setCanceledOnTouchOutside(true) also makes the dialog cancelable again, so after
        // these two calls both outside touches and the back key cancel it.
        setCancelable(false);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_passwordtofind);
        initView();
    }

    private void initView() {
        // mToolbar is inherited from ToolbarDialog and is used here without a null check.
        mToolbar.setTitle(mContext.getResources().getString(R.string.pssword_to_find));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                dismissDialog();
            }
        });
        mButtonConfirm = (Button) findViewById(R.id.btn_passwordtofind_confirm);
        mButtonConfirm.setTextColor(mContext.getResources().getColor(R.color.white_7));
        mEditTextMail = (EditText) findViewById(R.id.et_passwordtofind_mail);
        mButtonDel = (Button) findViewById(R.id.btn_tofindpassword_del);
        String email = ARUtil.getInstance().getUserEmail(mContext);
        // The field is pre-filled only when the stored email is non-empty and MethodUtil accepts
        // it; the cursor then goes to the end and the delete button shows. Otherwise confirm
        // starts disabled. The watcher is added later, so this pre-fill does not run
        // afterTextChanged and the dim color set above stays.
        if (!TextUtils.isEmpty(email) && MethodUtil.getInstance().isEmail(email)) {
            mEditTextMail.setText(email);
            mEditTextMail.setSelection(mEditTextMail.length());
            mButtonDel.setVisibility(View.VISIBLE);
        } else {
            mButtonConfirm.setEnabled(false);
        }
        mButtonConfirm.setOnClickListener(this);
        mButtonDel.setOnClickListener(this);
        mPattern = Pattern.compile(".+@.+\\.[a-zA-Z]+");
        mEditTextMail.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable text) {
                // Empty text hides delete and dims and disables confirm. Any other text, even
                // spaces alone, enables and brightens confirm and shows delete.
                if (TextUtils.isEmpty(text.toString())) {
                    mButtonDel.setVisibility(View.GONE);
                    mButtonConfirm.setTextColor(mContext.getResources().getColor(R.color.white_7));
                    mButtonConfirm.setEnabled(false);
                } else {
                    mButtonConfirm.setEnabled(true);
                    mButtonConfirm.setTextColor(mContext.getResources()
                            .getColor(R.color.white_100));
                    mButtonDel.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // When MoreClickPreventUtil.isDoubleClick reports true, the click is dropped before any
        // view is checked.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_passwordtofind_confirm) {
            // A mismatch clears the field, which runs the watcher and disables confirm. The format
            // error is shown only when the host is a LoginActivity.
            if (!mPattern.matcher(mEditTextMail.getText().toString()).matches()) {
                mEditTextMail.setText("");
                if (mContext instanceof LoginActivity) {
                    ((LoginActivity) mContext)
                            .showToastDialog(mContext.getResources().getString(
                                    R.string.email_format_error));
                }

                return;
            }
            // A non-null result from checkNetwork shows a short toast. A null result reports
            // network_error, again only to a LoginActivity host.
            if (ConnectServerFacade.getInstance().checkNetwork(mContext) != null) {
                Toast.makeText(mContext, "", Toast.LENGTH_SHORT).show();
            } else {
                if (mContext instanceof LoginActivity) {
                    ((LoginActivity) mContext).showToastDialog(mContext.getResources()
                            .getString(R.string.network_error));
                }
                return;
            }
        } else if (id == R.id.btn_tofindpassword_del) {
            // setText("") runs the watcher, which sets the delete button GONE; the next line then
            // makes it INVISIBLE, so it keeps its space in the layout.
            mEditTextMail.setText("");
            mButtonDel.setVisibility(View.INVISIBLE);
        }

    }

    private void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Built with the no-argument constructor, it handles messages on the looper of the thread that
     * creates the dialog. msg.obj must be a User or null. A positive back code shows the user's
     * error message, zero or below opens the password-sent dialog for the field's current text,
     * and null shows a network error.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                User user = (User) msg.obj;
                if (user != null) {
                    int code = user.getUserBackCode();
                    if (code > 0) {
                        if (mContext instanceof MobileQuickLoginActivity) {
                            ((MobileQuickLoginActivity) mContext).showToastDialog(user
                                    .getErrorMsg());
                        }
                    } else {
                        if (mContext instanceof MobileQuickLoginActivity) {
                            ((MobileQuickLoginActivity) mContext).showPasswordSendDialog(
                                    mEditTextMail.getText().toString());
                        }
                    }
                } else {
                    if (mContext instanceof MobileQuickLoginActivity) {
                        ((MobileQuickLoginActivity) mContext).showToastDialog(mContext
                                .getString(R.string.error_net_work));
                    }
                }
            }
        }
    };
}
