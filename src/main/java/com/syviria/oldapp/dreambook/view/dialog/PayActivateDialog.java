/*
 * Activation-only payment dialog built on PayBaseDialog. newInstance stores the book, activation
 * type and external-unlock flag as arguments, and onCreate copies them into inherited fields.
 * onCreateView inflates the layout, binds the activate row, calls the base init and registers this
 * dialog as the row's click listener. The click handling itself comes from the base class.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.BookInfo;

/**
 * Function:激活
 */
public class PayActivateDialog extends PayBaseDialog implements View.OnClickListener {
    /**
     * Arguments are read back in onCreate, so the dialog must be made through this factory; a
     * plain constructor leaves getArguments null and initData fails.
     */
    public static PayActivateDialog newInstance(BookInfo bookInfo, int activationType, boolean isExternalUnlock) {
        PayActivateDialog payActivateDialog = new PayActivateDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("activationType", activationType);
        bundle.putSerializable("bookInfo", bookInfo);
        bundle.putBoolean("is_external_unlock", isExternalUnlock);
        payActivateDialog.setArguments(bundle);
        return payActivateDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base onCreateView is called first, but its returned view is not used; this layout is
        // returned instead.
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.dialog_pay_activate_layout, container, false);
        initView(rootView);
        initListener();
        return rootView;
    }

    private void initView(View rootView) {
        mRlActivate = (RelativeLayout) rootView.findViewById(R.id.rl_activate);
        init(rootView);
    }

    private void initData() {
        Bundle bundle = getArguments();
        // A missing activation type reads as -1, and a missing external-unlock flag reads as true.
        mActivationType = bundle.getInt("activationType", -1);
        mBookInfo = (BookInfo) bundle.getSerializable("bookInfo");
        mIsExternalUnlock = bundle.getBoolean("is_external_unlock", true);
    }

    private void initListener() {
        mRlActivate.setOnClickListener(this);
    }
}
