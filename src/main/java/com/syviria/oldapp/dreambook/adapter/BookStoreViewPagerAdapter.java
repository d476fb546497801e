/*
 * Builds ViewPager pages of book cards, each showing a cover, name, description, read-times text
 * and a star rating. The page view is its own key, so isViewFromObject compares by identity and
 * destroyItem removes that view. Each page has two tap targets, the read button and the card root.
 * After a double-click guard, both call ViewPagerItemClickListener with the page view, the tapped
 * view, the page position and the outer position stored at construction.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.BookStoreModuleInfo;
import com.syviria.oldapp.dreambook.view.widget.RoundedImageView;
import com.syviria.oldapp.dreambook.view.widget.StarView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BookStoreViewPagerAdapter extends PagerAdapter {

    private List<BookStoreModuleInfo> mModuleInfoList;
    private Context mContext;
    private ViewPagerItemClickListener mViewPagerItemClickListener;

    /**
     * position is kept in the field of the same name and reported as parentPosition on clicks.
     */
    public BookStoreViewPagerAdapter(List<BookStoreModuleInfo> moduleInfoList, Context context, int position) {
        mModuleInfoList = moduleInfoList;
        mContext = context;
        this.position = position;
    }

    public void setOnViewPagerItemClickListener(ViewPagerItemClickListener listener) {
        mViewPagerItemClickListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mModuleInfoList == null ? 0 : mModuleInfoList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Keeps PagerAdapter's default, which reports POSITION_UNCHANGED, so notifyDataSetChanged
        // does not rebuild pages that already exist.
        return super.getItemPosition(object);
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final BookStoreModuleInfo bookStoreModuleInfo = mModuleInfoList.get(position);
        // Inflating with no parent drops the layout root's own layout_ attributes; the page takes
        // whatever params it gets when added to the container.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.book_store_first_type_item, null);
        RoundedImageView ivPic = (RoundedImageView) view.findViewById(R.id.iv_first_type_pic);
        ImageView ivBookType = (ImageView) view.findViewById(R.id.iv_book_type);
        TextView tvName = (TextView) view.findViewById(R.id.tv_first_type_name);
        StarView starView = (StarView) view.findViewById(R.id.star_first_type);
        TextView tvDesc = (TextView) view.findViewById(R.id.tv_first_type_desc);
        TextView tvReadTime = (TextView) view.findViewById(R.id.tv_first_type_read_time);
        Button btnRead = (Button) view.findViewById(R.id.btn_first_type_read);
        View rootView = view.findViewById(R.id.root_view);
        tvName.setText(bookStoreModuleInfo.getItemName());
        tvDesc.setText(bookStoreModuleInfo.getItemDesc());
        // The read_time string is a format pattern, and the item's read-times value fills it.
        tvReadTime.setText(String.format(mContext.getString(R.string.read_time), 
                bookStoreModuleInfo.getItemReadTimes()));
        // The rating is halved with float division, so a star value of 7 fills 3.5 stars rather
        // than 3.
        starView.setStarFillCount(mContext, bookStoreModuleInfo.getItemStar() / 2f);
        setPic(ivPic, bookStoreModuleInfo.getItemIcon());
        
        // Both listeners capture the final page position, so each page reports its own index no
        // matter when it is tapped.
        btnRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                // Qualified with the outer class because the position parameter hides the field;
                // an unqualified position here would be the page index.
                mViewPagerItemClickListener.onViewPagerItemClick(view, v, position, BookStoreViewPagerAdapter.this.position);
            }
        });
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                // The root view reports the same four arguments as the button; the listener tells
                // them apart by the second view argument.
                mViewPagerItemClickListener.onViewPagerItemClick(view, v, position, BookStoreViewPagerAdapter.this.position);
            }
        });

        container.addView(view);
        return view;
    }

    /**
     * A non-empty URL loads with default_pic as placeholder and error image. A null or empty URL
     * loads default_pic directly.
     */
    private void setPic(RoundedImageView ivPic, String pic) {
        if (!TextUtils.isEmpty(pic)) {
            Picasso.with(mContext).load(pic)
                    .placeholder(R.drawable.default_pic)
                    .error(R.drawable.default_pic)
                    .into(ivPic);
        } else {
            Picasso.with(mContext).load(R.drawable.default_pic).into(ivPic);
        }
    }

    /**
     * Outer position from the constructor; it is the same for every page.
     */
    private int position;

    public interface ViewPagerItemClickListener {
        void onViewPagerItemClick(View parentLayout, View buttonBuyOrRead, int childPosition, int parentPosition);
    }
}
