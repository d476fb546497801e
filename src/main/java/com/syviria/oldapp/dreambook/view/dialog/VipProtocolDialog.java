/*
 * Shows a web dialog for the page at URLS.VIP_PROTOCOL. newInstance stores a fixed title under
 * TITLE_NAME and the address under URL in the fragment arguments. onCreateView then turns off the
 * web view's horizontal scroll bar.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syviria.oldapp.dreambook.constant.URLS;

public class VipProtocolDialog extends WebDialog{

    public static VipProtocolDialog newInstance() {
        VipProtocolDialog dialog = new VipProtocolDialog();
        Bundle bundle = new Bundle();
        bundle.putString("TITLE_NAME", "《书虫乐园会员服务协议》");
        bundle.putString("URL", URLS.VIP_PROTOCOL);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mWebView is used only after the superclass's onCreateView has run and returned the root
        // view.
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        mWebView.setHorizontalScrollBarEnabled(false);
        return mRootView;
    }

}
