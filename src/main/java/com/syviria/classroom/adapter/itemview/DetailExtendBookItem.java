/*
 * Shows a single book as a row with a cover image and a name, inflated from
 * item_detail_extend_book.
 */
package com.syviria.classroom.adapter.itemview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syviria.classroom.R;
import com.syviria.classroom.entity.BookInfoVo;
import com.syviria.common.base.BaseItem;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.view.widget.RoundedImageView;

public class DetailExtendBookItem extends BaseItem {
    protected RoundedImageView roundedImageView_bookImage;
    protected TextView textView_bookName;

    public DetailExtendBookItem(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_detail_extend_book);
        initView(itemView);
    }

    private void initView(View view) {
        roundedImageView_bookImage = (RoundedImageView) view.findViewById(R.id.bookImage);
        textView_bookName = (TextView) view.findViewById(R.id.bookName);
    }

    /**
     * Loads the cover from the book icon URL, with shape_image_default passed as the default
     * drawable, then sets the name. No state is kept, so each call replaces the whole row.
     */
    public void setData(BookInfoVo bookInfoVo){
        LoadImageHelper.loadURLImage(roundedImageView_bookImage,bookInfoVo.getBookIconUrl(),R.drawable.shape_image_default);
        textView_bookName.setText(bookInfoVo.getBookName());
    }
}
