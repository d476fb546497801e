/*
 * Builds a popup menu from the menu_shelf layout. Each tappable row forwards to a MenuCallback and
 * then closes the popup. The list of books waiting for an update is read only once, in the
 * constructor, and showAtLocation fills the count badge from that list every time the popup is
 * shown. A list that changes later therefore appears only in a new instance. The make-book row is
 * hidden from the start.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.util.shelf.ShelfBookStatusCheckHelper;

import java.util.List;

/**
 * 书架编辑界面更多弹出框
 */
public class ShelfMenuXhy extends PopupWindow implements View.OnClickListener {

    /**
     * Each of these rows has this popup as its click listener, and onClick tells them apart by
     * view id.
     */
    private ViewGroup mGroupEdit, mGroupUpdate, mPurchasHistory, mGroupMake;

    private ImageView mIvEdit, mIvUpdate;

    /**
     * mTvUnupdateNum is the count badge. It is set only in showAtLocation.
     */
    private TextView mTvEdit, makeBook, mTvUpdate, mTvUnupdateNum;

    private MenuCallback mMenuCallback;

    private List<Book> mUpdateBooks;

    private Context mContext;

    /**
     * menuCallback may be null. onClick then returns before dismiss, so a tap leaves the popup
     * open.
     */
    public ShelfMenuXhy(Context context, MenuCallback menuCallback) {
        super(context);

        mContext = context;
        mMenuCallback = menuCallback;

        View view = LayoutInflater.from(context).inflate(
                R.layout.menu_shelf, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(context.getResources().getDrawable(
                R.drawable.translucent_background_model));
        // Focusable, outside-touchable and a non-null background together let a touch outside the
        // popup or the back key dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);

        mGroupEdit = (ViewGroup) view.findViewById(R.id.group_edit_book);
        mGroupUpdate = (ViewGroup) view.findViewById(R.id.group_update);
        mPurchasHistory = (ViewGroup) view.findViewById(R.id.group_purchase_history);
        mGroupMake = (ViewGroup) view.findViewById(R.id.group_makebook);

        mIvEdit = (ImageView) view.findViewById(R.id.iv_edit_book);
        mTvEdit = (TextView) view.findViewById(R.id.tv_edit_book);
        makeBook = (TextView) view.findViewById(R.id.tv_makebook);

        mIvUpdate = (ImageView) view.findViewById(R.id.iv_update);
        mTvUpdate = (TextView) view.findViewById(R.id.tv_update);
        mTvUnupdateNum = (TextView) view.findViewById(R.id.tv_unupdate_num);

        mGroupEdit.setOnClickListener(this);
        mGroupUpdate.setOnClickListener(this);
        mPurchasHistory.setOnClickListener(this);
        mGroupMake.setOnClickListener(this);

        // This snapshot is held for the life of the popup, so status checks made later are not
        // reflected by this instance.
        mUpdateBooks = ShelfBookStatusCheckHelper.getInstance(mContext).getCheckedStatusBooks();

        mGroupMake.setVisibility(View.GONE);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // The badge shows the snapshot size: three pending books show "3". A null or empty list
        // hides the badge.
        if (mUpdateBooks != null && mUpdateBooks.size() > 0) {
            mTvUnupdateNum.setVisibility(View.VISIBLE);
            mTvUnupdateNum.setText(String.valueOf(mUpdateBooks.size()));
        } else {
            mTvUnupdateNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped by the shared double-click guard before anything else
        // runs, and the popup stays open.
        if (MoreClickPreventUtil.isDoubleClick()){
            return;
        }
        if (mMenuCallback == null)
            return;

        // Only the edit row and the update row reach the callback. Every tap that gets past both
        // guards ends with dismiss.
        int vid = v.getId();
        if (vid == R.id.group_edit_book) {
            mMenuCallback.edit();
        } else if (vid == R.id.group_update) {
            mMenuCallback.updateBook();
        } else if (vid == R.id.group_purchase_history) {
        } else if (vid == R.id.group_makebook) {
        }

        dismiss();
    }

    public interface MenuCallback {
        /**
         * 编辑书籍
         */
        void edit();

        /**
         * 书籍更新
         */
        void updateBook();
    }

}
