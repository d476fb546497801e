/*
 * Shows the bookshelf's menu as a popup with rows for editing, updating books and purchase
 * history, plus a make-book row that is hidden. Each tap is passed to the shelf fragment's
 * MenuCallback and logged to Umeng analytics; in egg-activity mode, edit and update taps are also
 * posted on the EventBus. The popup then closes. On each showAtLocation, the update row is enabled
 * only if the checked-status book list, fetched once in the constructor, is not empty, and its
 * badge shows a count from that list.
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
import com.syviria.oldapp.dreambook.fragment.ShelfFragment;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.EventAction;
import com.syviria.oldapp.dreambook.util.shelf.ShelfBookStatusCheckHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShelfMenu extends PopupWindow implements
        View.OnClickListener {
    private Context mContext;
    private ViewGroup mGroupEdit;
    private ImageView mIvEdit;
    private TextView mTvEdit;

    private ViewGroup mGroupUpdate;
    private ImageView mIvUpdate;
    private TextView mTvUpdate;
    private TextView mTvUnupdateNum;
    private ViewGroup mPurchasHistory;
    private ViewGroup mGroupMake;
    private TextView makeBook;

    /**
     * Book list from the status-check helper; it decides whether the update row is enabled and
     * what its badge shows.
     */
    private List<Book> mUpdateBooks;


    private ShelfFragment.MenuCallback mMenuCallback;
    /**
     * Set through setEggActivity before the menu is shown, because showAtLocation reads it when
     * filling the badge; it also decides whether taps post EventBus events.
     */
    boolean isEggActivity = false;
    public ShelfMenu(Context context, ShelfFragment.MenuCallback menuCallback) {
        super(context);
        mContext = context;
        mMenuCallback = menuCallback;

        View contentView = LayoutInflater.from(context).inflate(R.layout.menu_shelf, null);
        setContentView(contentView);

	    setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
	    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.translucent_background_model));
        setFocusable(true);
        // Because the window is focusable and outside touches are enabled, a tap outside the popup
        // dismisses it.
        setOutsideTouchable(true);

        mGroupEdit = (ViewGroup) contentView.findViewById(R.id.group_edit_book);
        mGroupUpdate = (ViewGroup) contentView.findViewById(R.id.group_update);
        mPurchasHistory = (ViewGroup) contentView.findViewById(R.id.group_purchase_history);
        mGroupMake = (ViewGroup) contentView.findViewById(R.id.group_makebook);

        mIvEdit = (ImageView) contentView.findViewById(R.id.iv_edit_book);
        mTvEdit = (TextView) contentView.findViewById(R.id.tv_edit_book);
        makeBook = (TextView) contentView.findViewById(R.id.tv_makebook);
        mIvUpdate = (ImageView) contentView.findViewById(R.id.iv_update);
        mTvUpdate = (TextView) contentView.findViewById(R.id.tv_update);
        mTvUnupdateNum = (TextView) contentView.findViewById(R.id.tv_unupdate_num);

        // Listeners are attached here; setEditEnable and setUpdateEnable later set them to null so
        // a disabled row ignores taps.
        mGroupEdit.setOnClickListener(this);
        mGroupUpdate.setOnClickListener(this);
        mPurchasHistory.setOnClickListener(this);
        mGroupMake.setOnClickListener(this);
        mUpdateBooks = ShelfBookStatusCheckHelper.getInstance(mContext).getCheckedStatusBooks();
        // The make-book row keeps its listener but is hidden, so it cannot be tapped.
        mGroupMake.setVisibility(View.GONE);

    }

    /**
     * Runs the update-row check after the window is shown; an empty list disables the row and
     * hides its badge.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

        if(mUpdateBooks.isEmpty()){
            setUpdateEnable(false);
        } else {
            setUpdateEnable(true);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Switches the edit row between the normal icon with white text and the disabled icon with
     * gray text; disabling also removes the click listener.
     */
    public void setEditEnable(boolean flag) {
        if(flag) {
            mIvEdit.setImageResource(R.drawable.icon_edit);
            mTvEdit.setTextColor(mContext.getResources().getColor(R.color.white));
            mGroupEdit.setOnClickListener(this);
        } else {
            mIvEdit.setImageResource(R.drawable.icon_edit_enable);
            mTvEdit.setTextColor(mContext.getResources().getColor(R.color.light_gray));
            mGroupEdit.setOnClickListener(null);
        }
    }

    /**
     * Does the same for the update row as setEditEnable does for the edit row, and also sets the
     * count badge.
     */
    private void setUpdateEnable(boolean flag) {
        if(flag) {


            mIvUpdate.setImageResource(R.drawable.icon_update);
            mTvUpdate.setTextColor(mContext.getResources().getColor(R.color.white));
            mTvUnupdateNum.setVisibility(View.VISIBLE);

            // In egg mode, only books whose type string is "4" are counted: types 4, 1, 4 give a
            // badge of 2, and no match hides the badge. Otherwise the badge shows the whole list
            // size, which would be 3 here.
            if(isEggActivity){
                int i = 0;
                for (Book book: mUpdateBooks){

                    if(book.getBookType().equals("4")){
                       i++;
                    }
                }
                if(i == 0){
                    mTvUnupdateNum.setVisibility(View.GONE);
                } else {
                    mTvUnupdateNum.setText("" + i);
                }

            } else {
                mTvUnupdateNum.setText(String.valueOf(mUpdateBooks.size()));
            }



            mGroupUpdate.setOnClickListener(this);
        } else {
            mIvUpdate.setImageResource(R.drawable.icon_update_enable);
            mTvUpdate.setTextColor(mContext.getResources().getColor(R.color.light_gray));
            mTvUnupdateNum.setVisibility(View.GONE);
            mGroupUpdate.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        // Fast repeat taps are dropped before anything else, and the popup stays open.
        if(MoreClickPreventUtil.isDoubleClick()) {
            return;
        }

        // With no callback, a tap does nothing and the popup stays open.
        if (mMenuCallback == null) return;
        int id = v.getId();
        // Each branch calls the callback first, then posts to the EventBus in egg mode (2 for
        // edit, 1 for update), then logs the analytics event.
        if (id == R.id.group_edit_book) {
            mMenuCallback.edit();
            if(isEggActivity){
                EventBus.getDefault().post(new EventAction(2));
            }
            MobclickAgent.onEvent(mContext, "x_arsj_zlts");

        } else if (id == R.id.group_update) {
            mMenuCallback.updateBook();
            // Refreshes the update row from mUpdateBooks just before the popup closes.
            setUpdateEnable(true);
            if(isEggActivity){
                EventBus.getDefault().post(new EventAction(1));
            }
            MobclickAgent.onEvent(mContext, "x_arsj_gxts");

        } else if (id == R.id.group_purchase_history) {
            mMenuCallback.purchaseHistory();

            MobclickAgent.onEvent(mContext, "x_arsj_gmjl");

        } else if (id == R.id.group_makebook) {
            mMenuCallback.makeBook();

        }
        // Reached for every tapped id, including ids that match no branch.
        dismiss();

    }

    /**
     * Takes effect the next time the update row is filled or a row is tapped.
     */
    public void setEggActivity(boolean eggActivity) {
        isEggActivity = eggActivity;
    }
}
