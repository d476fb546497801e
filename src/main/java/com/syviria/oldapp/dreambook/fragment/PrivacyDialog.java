/*
 * Shows a privacy-consent dialog whose buttons either close the host activity or record the user's
 * agreement. onCreateDialog inflates the layout and wires every clickable view to onClick through
 * initView. Agreeing dismisses the dialog and notifies the listener given to setDismissListener. A
 * logged-in user's consent is then posted to the server and stored as a preference flag; otherwise
 * the quick-login screen is started and the host finishes. The two text links open the user
 * agreement in a web dialog or the privacy page in its own activity.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.MobileQuickLoginActivity;
import com.syviria.oldapp.dreambook.activity.X5PrivacyWebActivity;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.dialog.WebsiteViewDialog;

import org.json.JSONObject;

/**
 * 隐私政策弹窗
 */
public class PrivacyDialog extends DialogFragment implements View.OnClickListener {

    private TextView tvUserProtocol;
    private TextView tvUserProtocol2;
    private Button btnQuit;
    private Button btnAgree;
    /**
     * Called when the user taps agree, right after dismiss(); it is supplied from outside through
     * setDismissListener.
     */
    private onPrivacyDismissListener dismissListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_privacy, null, false);
        Dialog dialog = new Dialog(getContext());
        initView(view);
        dialog.setContentView(view);
        // Colour value 0 is fully transparent, so only the inflated layout's own background shows
        // instead of the default window frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // A tap outside the dialog does not close it, so the user has to answer with one of the
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void initView(View view) {
        tvUserProtocol = view.findViewById(R.id.tvUserProtocol);
        tvUserProtocol2 = view.findViewById(R.id.tvUserProtocol2);

        btnQuit = view.findViewById(R.id.btnQuit);
        btnAgree = view.findViewById(R.id.btnAgree);

        tvUserProtocol.setOnClickListener(this);
        tvUserProtocol2.setOnClickListener(this);
        btnQuit.setOnClickListener(this);
        btnAgree.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps are dropped here, so a double tap on agree cannot queue the consent
        // request twice.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btnQuit) { // 不同意
            // Declining closes the whole host activity, not just the dialog.
            getActivity().finish();
        } else if (id == R.id.btnAgree) {
            dismiss();
            dismissListener.onDismiss();
            if (MethodUtil.getInstance().isUserLogin(getActivity())) {
                save(); // 同意协议上传
                // The flag is written right after the request is queued, without waiting for the
                // server's answer.
                PreferenceKit.putInt(getContext(), "privacy", 1); // 已点击同意
            }else{
                // Without a login, consent is neither posted nor stored here; the user is sent to
                // the quick-login screen.
                startActivityForResult(new Intent(getActivity(), MobileQuickLoginActivity.class), 1);
                getActivity().finish();
            }
        } else if (R.id.tvUserProtocol == id) { // 用户协议
            showWebsite(getActivity(), URLS.AGREEMENT_WEBSITE, getResources().getString(R.string.user_protocol));
        } else if (R.id.tvUserProtocol2 == id) { // 隐私政策
            startActivity(new Intent(getActivity(), X5PrivacyWebActivity.class));
        }
    }

    private void showWebsite(Context context, String url, String title) {
        // An empty or null URL shows nothing.
        if (!TextUtils.isEmpty(url)) {
            WebsiteViewDialog mWebsiteViewDialog = new WebsiteViewDialog(context, url, title);
            mWebsiteViewDialog.show();
        }
    }

    // 提示用户协议到接口
    private void save() {
        // Queues a POST to the consent endpoint with a null body; on a non-error response the
        // encrypted "Body" field is decrypted.
        String SaveUrl = URLS.POLICY_SAVE;
        MxrRequest mMxrRequest = new MxrRequest(Request.Method.POST, SaveUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (!ResponseHelper.isErrorResponse(response)) {
                    String jsonString = response.optString("Body");
                    jsonString = Cryption.decryption(jsonString);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        VolleyManager.getInstance().addRequest(mMxrRequest);
    }
    /**
     * Lets the host react when the user agrees.
     */
    public interface onPrivacyDismissListener {
        void onDismiss();
    }

    public void setDismissListener(onPrivacyDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

}
