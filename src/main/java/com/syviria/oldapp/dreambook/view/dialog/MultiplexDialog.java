/*
 * Builds a two-button confirm dialog as a fragment. newInstance packs the title, body and button
 * texts into the arguments bundle, and onAttach copies them into fields. onCreateView inflates the
 * layout and applies each text that is not empty, keeping the layout's default otherwise. A click
 * on either button passes that button's view id to the registered listener. The dialog does not
 * dismiss itself, so the listener decides what happens next.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;

public class MultiplexDialog extends DialogFragment implements View.OnClickListener{
    private TextView mTvTitle, mTvContent;
    private Button mBtnConfirm, mBtnCancel;
    private Context mContext;
    private OnDialogClickListener mOnDialogClickListener;
    private boolean isShowTitle;
    private String mTitle, mContent, mConfirmContent, mCancelContent;

    /**
     * Receives R.id.btn_confirm or R.id.btn_cancel, so one callback serves both buttons.
     */
    public interface OnDialogClickListener{
        public void DialogClickListener(int viewId);
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener){
        this.mOnDialogClickListener = onDialogClickListener;
    }

    public static MultiplexDialog newInstance(boolean isShowTitle, final String title,
                                              final String content, final String confirmContent, final String cancelContent){
        MultiplexDialog dialog = new MultiplexDialog();
        // Keeping the texts in the arguments lets them survive when the system recreates the
        // fragment.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowTitle", isShowTitle);
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("confirmContent", confirmContent);
        bundle.putString("cancelContent", cancelContent);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        // Expects arguments set by newInstance, because a fragment made with the plain constructor
        // has none.
        Bundle bundle = getArguments();
        isShowTitle = bundle.getBoolean("isShowTitle");
        mTitle = bundle.getString("title");
        mContent = bundle.getString("content");
        mConfirmContent = bundle.getString("confirmContent");
        mCancelContent = bundle.getString("cancelContent");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the dialog gets its content, and onCreateView
        // runs before the fragment sets that content.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets only the layout's own background show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final View contentView = inflater.inflate(R.layout.dialog_multiplex_layout, null, false);
        initView(contentView);
        return contentView;
    }

    private void initView(View v){
        mTvTitle = (TextView) v.findViewById(R.id.tv_title);
        mTvContent = (TextView) v.findViewById(R.id.tv_content);
        mBtnConfirm = (Button) v.findViewById(R.id.btn_confirm);
        mBtnCancel = (Button) v.findViewById(R.id.btn_cancel);
        mBtnConfirm.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);

        // When isShowTitle is false, the title view keeps its layout text and is not hidden here.
        if (isShowTitle && !TextUtils.isEmpty(mTitle)){
            mTvTitle.setText(mTitle);
        }

        if (!TextUtils.isEmpty(mContent)){
            mTvContent.setText(mContent);
        }
        if (!TextUtils.isEmpty(mConfirmContent)){
            mBtnConfirm.setText(mConfirmContent);
        }
        if (!TextUtils.isEmpty(mCancelContent)){
            mBtnCancel.setText(mCancelContent);
        }

    }

    /**
     * These setters write straight to views that exist only after onCreateView. Each returns this
     * so calls can chain, and empty text leaves the view unchanged.
     */
    public MultiplexDialog setTitle(String title, boolean isShowTitle){
        if (!isShowTitle) return this;
        if (TextUtils.isEmpty(title)) return this;
        mTvTitle.setText(title);
        return this;
    }

    public MultiplexDialog setContent(String content){
        if (TextUtils.isEmpty(content)) return this;
        mTvContent.setText(content);
        return this;
    }
    public MultiplexDialog setBtnConfirm(String btnConfirmContent){
        if (TextUtils.isEmpty(btnConfirmContent)) return this;
        mBtnConfirm.setText(btnConfirmContent);
        return this;
    }

    public MultiplexDialog setBtnCancel(String btnCancelContent){
        if (TextUtils.isEmpty(btnCancelContent)) return this;
        mBtnCancel.setText(btnCancelContent);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Returns early when MoreClickPreventUtil reports a double click.
        if (MoreClickPreventUtil.isDoubleClick()) return;
        if (v == null) return;
        int id = v.getId();
        // Clicks from any other view id are ignored.
        if (id == R.id.btn_confirm || id == R.id.btn_cancel) {
            if (mOnDialogClickListener != null) {
                mOnDialogClickListener.DialogClickListener(v.getId());
            }
        }
    }
}
