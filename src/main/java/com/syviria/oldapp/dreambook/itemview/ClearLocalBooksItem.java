/*
 * Binds one row of a local-book clearing list: a cover image, the book name, a size text and a
 * check box that mirrors the record's check flag. Callers build the item with a parent ViewGroup
 * and then call setData for each record. One change listener is shared by every row, and it finds
 * the toggled record through the check box tag.
 */
package com.syviria.oldapp.dreambook.itemview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviria.common.base.BaseItem;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.ClearBooksReactData;
import com.syviria.oldapp.dreambook.view.widget.RoundedImageView;
import com.syviria.oldapp.dreambook.view.widget.ShadowLayout;

public class ClearLocalBooksItem extends BaseItem {

    protected RoundedImageView ivContent;
    protected ShadowLayout cvSecondType;
    protected ImageView bookCategory;
    protected RelativeLayout rlContent;
    protected TextView tvName;
    protected TextView tvSubTitle;
    protected CheckBox ivCheck;

    public ClearLocalBooksItem(Context context, ViewGroup viewGroup) {
        super(context, viewGroup, R.layout.item_clear_local_books);
        initView(itemView);
    }

    private void initView(View rootView) {
        ivContent = (RoundedImageView) rootView.findViewById(R.id.iv_content);
        cvSecondType = (ShadowLayout) rootView.findViewById(R.id.cv_second_type);
        bookCategory = (ImageView) rootView.findViewById(R.id.book_category);
        rlContent = (RelativeLayout) rootView.findViewById(R.id.rl_content);
        tvName = (TextView) rootView.findViewById(R.id.tv_name);
        tvSubTitle = (TextView) rootView.findViewById(R.id.tv_sub_title);
        ivCheck = (CheckBox) rootView.findViewById(R.id.iv_check);
    }

    public void setData(ClearBooksReactData data,
            CompoundButton.OnCheckedChangeListener listener) {
        LoadImageHelper.loadURLImage(ivContent, data.getBookCoverUrl(),
                R.drawable.book_shelf_cover);
        tvName.setText(data.getBookName());
        tvSubTitle.setText(data.getBookSize());
        // The listener is detached before setChecked so that restoring a recycled row's state does
        // not fire the caller's listener as if the user had toggled it. It is reattached only
        // after the tag points to this record, so a later toggle reports the right record.
        ivCheck.setOnCheckedChangeListener(null);
        ivCheck.setChecked(data.isCheck());
        ivCheck.setTag(data);
        ivCheck.setOnCheckedChangeListener(listener);
    }
}
