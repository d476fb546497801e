/*
 * Lists store categories, one row each, showing a title, one horizontal strip of items and an
 * optional see-all link. A category's type picks the strip: 2 uses a ViewPager, while 1 and 3 use
 * two separate horizontal RecyclerViews. The strip's child adapter is created afresh on every
 * bind. The child adapters call back into this adapter, which forwards their item clicks, along
 * with see-all taps, to the one ItemCallBack set through addOnItemListener. That listener must be
 * set before any tap, since every forward calls it without a null check.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.BookStoreCategory;

import java.util.List;

public class PublishingCompanyAdapter extends RecyclerView.Adapter<PublishingCompanyAdapter.CategoryHolder> implements BookStoreItemRvAdapter.RecyclerViewItemClickListener, BookStoreViewPagerAdapter.ViewPagerItemClickListener {

    private Context mContext;

    /**
     * Categories in display order; a null list counts as empty.
     */
    private List<BookStoreCategory> mCategoryList;

    /**
     * The single receiver for every click this adapter forwards.
     */
    private ItemCallBack mItemClickListner;

    public interface ItemCallBack {
        /**
         * Child adapters supply groupPosition. See-all taps pass 0 for it and the category index
         * as position.
         */
        public void onItemClick(View parentView, View view, int groupPosition,
                                int position);
        public void onItemScrollListener(View view, int groupPosition,
                                         int position, int selectPage);
    }

    public PublishingCompanyAdapter(Context mContext, List<BookStoreCategory> categoryList) {
        this.mContext = mContext;
        this.mCategoryList = categoryList;
    }

    @Override
    public int getItemCount() {
        return mCategoryList == null ? 0 : mCategoryList.size();
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.publishing_company_item,parent,false);

        CategoryHolder holder = new CategoryHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final CategoryHolder holder, final int position) {

        holder.mTitle.setText(mCategoryList.get(position).getModuleName());
        final int type = mCategoryList.get(position).getType();
        // All three strips are hidden first because holders are recycled, and a row of another
        // type may have left one visible. A type outside 1 to 3 shows no strip at all.
        holder.mVpFirstType.setVisibility(View.GONE);
        holder.mRvSecondType.setVisibility(View.GONE);
        holder.mRvThirdType.setVisibility(View.GONE);

        if(type == 2){
            holder.mVpFirstType.setVisibility(View.VISIBLE);
            BookStoreViewPagerAdapter bookStoreViewPagerAdapter = new BookStoreViewPagerAdapter(mCategoryList.get(position).getItems(),mContext,position);
            bookStoreViewPagerAdapter.setOnViewPagerItemClickListener(this);
            holder.mVpFirstType.setAdapter(bookStoreViewPagerAdapter);
        }else if(type == 1){
            holder.mRvSecondType.setVisibility(View.VISIBLE);
            // Types 1 and 3 use the same adapter class and receive the type as an argument. Only
            // the target RecyclerView differs.
            BookStoreItemRvAdapter rvAdapter = new BookStoreItemRvAdapter(mContext,mCategoryList.get(position).getItems(),type,position);
            rvAdapter.setOnRecyclerViewItemClickListener(this);
            holder.mRvSecondType.setAdapter(rvAdapter);
        }else if(type == 3){
            holder.mRvThirdType.setVisibility(View.VISIBLE);
            BookStoreItemRvAdapter rvAdapter = new BookStoreItemRvAdapter(mContext,mCategoryList.get(position).getItems(),type,position);
            rvAdapter.setOnRecyclerViewItemClickListener(this);
            holder.mRvThirdType.setAdapter(rvAdapter);
        }
        if (mCategoryList.get(position).isHasMore()) {
            holder.seeAllBook.setVisibility(View.VISIBLE);
        } else {
            holder.seeAllBook.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, replacing the one from the holder's previous row.
        // It captures this bind's position.
        holder.seeAllBook.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                // The row's own itemView goes in as parentView, with 0 as the group and the
                // category index as the position.
                mItemClickListner.onItemClick(holder.itemView, v, 0, position);
            }
        });
        // The divider is hidden under the last category only.
        if (position == mCategoryList.size() - 1) {
            holder.mCutLine.setVisibility(View.GONE);
        } else {
            holder.mCutLine.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onViewPagerItemClick(View parentView, View view, int groupPosition, int position) {
        // Pager item clicks and list item clicks are passed on unchanged to the same onItemClick.
        mItemClickListner.onItemClick(parentView, view, groupPosition, position);
    }

    @Override
    public void recyclerViewItemClick(View parentView, View view, int groupPosition, int position) {
        mItemClickListner.onItemClick(parentView, view, groupPosition, position);
    }

    class CategoryHolder extends RecyclerView.ViewHolder {
        private TextView mTitle; //标题
        private LinearLayout seeAllBook;//查看更多
        private ViewPager mVpFirstType;
        private RecyclerView mRvSecondType;
        private RecyclerView mRvThirdType;
        private View mCutLine; //分割线

        public CategoryHolder(final View view) {
            super(view);
            mTitle = (TextView) view.findViewById(R.id.type_title);
            TextView checkAll = (TextView) view.findViewById(R.id.check_all);//查看更多
            seeAllBook = (LinearLayout) view.findViewById(R.id.see_all_book);
            mVpFirstType = (ViewPager) view.findViewById(R.id.rv_first_type);
            mRvSecondType = (RecyclerView) view.findViewById(R.id.rv_second_type);
            mRvThirdType = (RecyclerView) view.findViewById(R.id.rv_third_type);
            mCutLine = view.findViewById(R.id.cut_line);
            // Each RecyclerView needs its own LinearLayoutManager, because one manager cannot be
            // attached to two RecyclerViews. Both scroll horizontally, and the ViewPager needs
            // none.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            LinearLayoutManager layoutManagerBottom = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            mRvSecondType.setLayoutManager(layoutManager);
            mRvThirdType.setLayoutManager(layoutManagerBottom);
        }
    }

    public void addOnItemListener(ItemCallBack listener) {
        mItemClickListner = listener;
    }

}
