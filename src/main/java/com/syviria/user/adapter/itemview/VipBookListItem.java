/*
 * View holder that shows one VipBook as a cover image and a name; VipBooksItem's inner adapter
 * creates and binds it.
 */
package com.syviria.user.adapter.itemview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.common.base.BaseItem;
import com.syviria.oldapp.dreambook.manager.ImageLoadUtils;
import com.syviria.user.R;
import com.syviria.user.model.entity.VipBook;

/**
 * 书籍item子view
 */
public class VipBookListItem extends BaseItem{

	private ImageView rivBookImage;
	private TextView tvBookName;
    
	public VipBookListItem(Context context, ViewGroup parent) {
		super(context, parent, R.layout.item_vip_book);
		rivBookImage = (ImageView) itemView.findViewById(R.id.bookImage);
		tvBookName = (TextView) itemView.findViewById(R.id.bookName);
	}


    /**
     * The item must not be null. The cover is loaded into rivBookImage through ImageLoadUtils with
     * shape_bg as the fallback drawable, using the mContext inherited from BaseItem.
     */
    public void setData(VipBook item) {
		//加载图片
		ImageLoadUtils.loadImage(mContext, item.getBookIconUrl(), rivBookImage, R.drawable.shape_bg, 4);

		tvBookName.setText(item.getBookName());
    }
}
