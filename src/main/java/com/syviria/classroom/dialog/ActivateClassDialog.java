/*
 * A full-width dialog collects an activation code, sends it to the activation API and reports the
 * outcome. The confirm button stops at an inline prompt when the field is empty. Otherwise
 * onCheckCode wraps the text in an ActivateRequestModel, serializes it with Gson, sends it on an
 * IO thread and handles the reply on the main thread. A success, or server error 800001, goes to
 * the callback set through setCallback and closes the dialog. Errors 800003 and 800004 show text
 * in the reason view and keep the dialog open for another try. A text watcher caps the input at
 * TEXT_LENGTH characters.
 */
package com.syviria.classroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syviria.classroom.R;
import com.syviria.classroom.api.ActivateCodeApi;
import com.syviria.classroom.api.model.ActivateRequestModel;
import com.syviria.classroom.api.model.AtivateResponseModel;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.network.BaseObserver;
import com.syviria.network.RetrofitClient;
import com.syviria.network.ServerException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ActivateClassDialog extends Dialog {
    protected View rootView;
    protected EditText editText_activateCode;
    protected TextView textView_reason;
    protected TextView textView_cancel;
    protected TextView textView_sure;

    /**
     * Read only when a reply arrives. While it is null, a success or error 800001 still closes the
     * dialog, but nobody is told.
     */
    private ActivateSusscessCallback callback;
    public interface ActivateSusscessCallback {
        void onSuccess(String courseName);
        void onFail(String message);
    }
    /**
     * The watcher set up in initView enforces this after each edit.
     */
    static private final int TEXT_LENGTH = 12;//输入的最大字符长度。

    public ActivateClassDialog(@NonNull Context context) {
        super(context, R.style.MMTheme_DataSheet);
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_activate_class, null);
        // initView looks up views on the inflated rootView, so it can run before setContentView
        // attaches that view.
        initView(rootView);
        getWindow().setGravity(Gravity.FILL_HORIZONTAL);
        // Outside taps do not close the dialog. Cancelable stays at the Dialog default of true, so
        // the back key still does.
        setCanceledOnTouchOutside(false);
        setContentView(rootView);
    }

    private void initView(View contentView) {
        editText_activateCode = (EditText) contentView.findViewById(R.id.activateCode);
        textView_reason = (TextView) contentView.findViewById(R.id.reason);
        textView_cancel = (TextView) contentView.findViewById(R.id.cancel);
        textView_sure = (TextView) contentView.findViewById(R.id.sure);

        // Stays hidden until the empty-input check or a server error needs it.
        textView_reason.setVisibility(View.GONE);
        textView_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that MoreClickPreventUtil reports as a repeat is ignored.
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                dismiss();
            }
        });
        textView_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                // Empty input never reaches the server. The prompt shows inline and the dialog
                // stays open.
                if (editText_activateCode.getText().length() == 0) {
                    textView_reason.setVisibility(View.VISIBLE);
                    textView_reason.setText("请输入激活码");
                    return;
                }
                onCheckCode();
            }
        });
        editText_activateCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deleting inside afterTextChanged fires the watcher again, so input that
                // overshoots is cut back one character at a time, just before the cursor, until it
                // is 12 long. For example, typing a 13th character at the end puts the cursor at
                // 13, so delete(12, 13) removes it.
                if (s.length() > TEXT_LENGTH) {
                    int editStart = editText_activateCode.getSelectionStart();
                    s.delete(editStart - 1, editStart);

                }
            }

        });
    }

    /**
     * 确认激活码
     */
    private void onCheckCode() {
        // The API's response() call receives the model's JSON string, built from the raw field
        // text.
        ActivateRequestModel model = new ActivateRequestModel(editText_activateCode.getText().toString());
        Gson gson = new Gson();
        // The work runs on Schedulers.io(), and results come back on the main thread because the
        // callbacks below touch views.
        RetrofitClient.get().create(ActivateCodeApi.class).response(gson.toJson(model))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<AtivateResponseModel>(getContext()) {
                    @Override
                    public void onException(ServerException e) {
                        // Made visible before the switch, so codes 800003 and 800004 only need to
                        // set the text.
                        textView_reason.setVisibility(View.VISIBLE);
                        // Codes 800003 and 800004 leave the dialog open for retry. Code 800001
                        // passes the server message to onFail and closes the dialog. This switch
                        // has no branch for other codes.
                        switch (e.getErrorCode()) {
                            case 800003:
                                textView_reason.setText("激活码错误");
                                break;
                            case 800004:
                                textView_reason.setText("激活码已失效");
                                break;
                            case 800001:
                                if (callback != null) {
                                    callback.onFail(e.getMessage());
                                }
                                dismiss();
                                break;
                        }

                    }

                    @Override
                    public void onNext(AtivateResponseModel model) {
                        // Clears any earlier error before the course name from the reply goes to
                        // onSuccess.
                        textView_reason.setVisibility(View.GONE);
                        if (callback != null) {
                            callback.onSuccess(model.getCourseName());
                        }
                        dismiss();
                    }
                });
    }

    /**
     * The field is read when the reply arrives, so a callback set after sending still gets the
     * result.
     */
    public void setCallback(ActivateSusscessCallback callback) {
        this.callback = callback;
    }
}
