/*
 * Opens the rank page in a WebDialog. newInstance builds the page URL from the user id, the
 * URL-encoded user level and device_type=android, and stores it with the title under the keys the
 * parent reads. onCreateView lets the parent build the root and web view, then disables the
 * horizontal scrollbar.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syviria.oldapp.dreambook.constant.URLS;

import java.net.URLEncoder;

public class RankDialog extends WebDialog {

    public static RankDialog newInstance(Context context, String title, int user_id, String user_level) {
        RankDialog dialog = new RankDialog();
        Bundle bundle = new Bundle();
        bundle.putString("TITLE_NAME", title);
        // Encoding keeps characters such as spaces or ampersands in the level from breaking the
        // query; the id is an int and needs no encoding.
        bundle.putString("URL", URLS.RANK_URL + "?user_id=" + user_id + "&user_level=" + URLEncoder.encode(user_level) + "&device_type=android");
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState); // 由父类创建根视图
        mWebView.setHorizontalScrollBarEnabled(false);
        return mRootView;
    }
}
