/*
 * Shows one page of PagerFragment.Item entries as an icon-and-name grid with a fixed column count,
 * and reports taps to a set of ItemClick listeners. PagerFragment configures each instance through
 * the setters before it is attached. Margins, item layout and items are therefore kept in fields
 * and applied once the view and adapter exist, after which setItems and updateUI can refresh the
 * grid at any time. A tapped item becomes the checked item, and it is drawn highlighted when both
 * check and uncheck backgrounds are set. On detach the fragment removes itself from the page
 * registry given to newInstance.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.view.widget.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class PageItemFragment extends Fragment {
    private static final String COLUMNSNUM = "columnsNum";

    private boolean mItemCheckable = false;
    private ArrayList<PagerFragment.Item> mItems = new ArrayList<PagerFragment.Item>();
    private Adapter mAdapter;
    private FinalBitmap mFinalBitmap;
    private int mColumns = 3;


    private RecyclerView mRecyclerView;

    /**
     * A set, so adding the same listener object twice registers it only once; every member is
     * called on each accepted tap.
     */
    private HashSet<PagerFragment.ItemClick> mItemClicks = new HashSet<PagerFragment.ItemClick>();

    private int mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom;

    private PagerFragment.Item mCheckItem;
    /**
     * -1 means unset; highlighting needs both backgrounds and a checked item.
     */
    private int mCheckBg = -1, mUncheckBg = -1;
    /**
     * -1 keeps the default pager_item layout.
     */
    private int mItemLayoutResource = -1;

    /**
     * Static, so every instance shares the registry most recently passed to newInstance; its keys
     * are page positions.
     */
    private static SparseArray<PageItemFragment> mPageItemFragments;

    /**
     * The column count goes into the arguments bundle and is read in onCreate, while the registry
     * is stored on the class.
     */
    public static PageItemFragment newInstance(int columnsNum, SparseArray<PageItemFragment> pagerFragments) {
        PageItemFragment fragment = new PageItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(COLUMNSNUM, columnsNum);
        fragment.setArguments(bundle);

        mPageItemFragments = pagerFragments;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mColumns = this.getArguments().getInt(COLUMNSNUM);
        mFinalBitmap = FinalBitmap.create(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pager_item, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new FullyGridLayoutManager(getActivity(), mColumns));



        // Applies the margins stored by setMagrin before the view existed; the cast needs the
        // RecyclerView's parent in fragment_pager_item to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mRecyclerView.getLayoutParams();
        params.setMargins(mPaddingLeft,mPaddingTop,mPaddingRight,mPaddingBottom);
        mAdapter = new Adapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    public void setItemCheckable(boolean mItemCheckable) {
        this.mItemCheckable = mItemCheckable;
    }

    public void setCheckBg(int mCheckBg) {
        this.mCheckBg = mCheckBg;
    }

    public void setUncheckBg(int mUncheckBg) {
        this.mUncheckBg = mUncheckBg;
    }

    public void setCheckItem(PagerFragment.Item mCheckItem) {
        this.mCheckItem = mCheckItem;
    }

    public void setItemLayout(int itemLayout) {
        this.mItemLayoutResource = itemLayout;
    }

    /**
     * Can be called before or after the view exists: the values are always stored, and they are
     * applied at once only when the RecyclerView has already been created.
     */
    public void setMagrin(int left, int top, int right, int bottom) {
        this.mPaddingLeft = left;
        this.mPaddingTop = top;
        this.mPaddingRight = right;
        this.mPaddingBottom = bottom;

        if (mRecyclerView != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
            params.setMargins(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
            mRecyclerView.setLayoutParams(params);
        }

    }

    public void setOnItemClickListener(PagerFragment.ItemClick itemClick) {
        mItemClicks.add(itemClick);
    }


    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> implements View.OnClickListener,View.OnTouchListener {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            int itemLayout = R.layout.pager_item;
            // A custom layout must still provide the iconImage and nameText ids that ViewHolder
            // looks up.
            if (mItemLayoutResource != -1) {
                itemLayout = mItemLayoutResource;
            }

            View itemView = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            PagerFragment.Item item = mItems.get(position);
            // Without a URL the icon comes from iconResource alone. With a URL, FinalBitmap loads
            // it, and a positive iconResource is decoded and passed as its placeholder images.
            if (TextUtils.isEmpty(item.iconUrl)) {
                holder.iconImage.setImageResource(item.iconResource);
            } else {
                if (item.iconResource > 0) {
                    Bitmap loadBitmap = BitmapFactory.decodeResource(holder.iconImage.getResources(), item.iconResource);
                    mFinalBitmap.display(holder.iconImage, item.iconUrl, loadBitmap, loadBitmap);
                } else {
                    mFinalBitmap.display(holder.iconImage, item.iconUrl);
                }
            }


            // The highlight compares by reference, so the checked item must be the same object as
            // the one in the list, not an equal copy; if any of the three settings is missing,
            // background and text colour are left untouched.
            if(mCheckItem != null && mCheckBg != -1 && mUncheckBg != -1){
                if(item == mCheckItem){
                    holder.itemView.setBackgroundResource(mCheckBg);
                    holder.nameText.setTextColor(getResources().getColor(R.color.white));
                }else{
                    holder.itemView.setBackgroundResource(mUncheckBg);
                    holder.nameText.setTextColor(getResources().getColor(R.color.green_2));
                }
            }

            holder.nameText.setText(item.name);
            // The tag carries the item to onClick, which reads it back from the clicked view.
            holder.itemView.setTag(item);
        }


        @Override
        public int getItemCount() {
            return mItems.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView iconImage;
            public TextView nameText;

            public ViewHolder(View itemView) {
                super(itemView);
                iconImage = (ImageView) itemView.findViewById(R.id.iconImage);
                nameText = (TextView) itemView.findViewById(R.id.nameText);
                // A single adapter instance acts as both click and touch listener for every row.
                itemView.setOnClickListener(Adapter.this);
                itemView.setOnTouchListener(Adapter.this);
            }
        }

        @Override
        public void onClick(View v) {
            // Taps that MoreClickPreventUtil reports as a double click are dropped before any
            // state changes.
            if (MoreClickPreventUtil.isDoubleClick()){
                return;
            }
            PagerFragment.Item item = (PagerFragment.Item) v.getTag();
            // Rebinding every row moves the highlight to the new item before the listeners are
            // told. These include the one PagerFragment adds to record the checked item.
            mCheckItem = item;
            notifyDataSetChanged();
            notifyItemClick(item);
        }

        /**
         * 按下时半透明，抬起或取消时恢复
         */
        @Override
        public boolean onTouch(View view, MotionEvent e) {
            switch (e.getAction()){
                case MotionEvent.ACTION_DOWN:
                    view.setAlpha(0.5F);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                   view.setAlpha(1f);
                case MotionEvent.ACTION_OUTSIDE:
                default:
                    break;
            }
            // Returning false leaves the touch unconsumed, so the click listener still receives
            // the tap after the alpha change.
            return false;
        }
    }

    private void notifyItemClick(PagerFragment.Item item) {
        for (PagerFragment.ItemClick itemClick : mItemClicks) {
            itemClick.onItemClick(item);
        }
    }

    /**
     * Copies the given elements into this fragment's own list, so a subList view passed by
     * PagerFragment is not kept after the call, then refreshes the grid if the adapter exists.
     */
    public void setItems(List<PagerFragment.Item> items) {
        mItems.clear();
        mItems.addAll(items);
        updateUI();
    }

    /**
     * Only empties the list; the caller must call updateUI for the grid to reflect it.
     */
    public void clearItems() {
        mItems.clear();
    }

    /**
     * Does nothing before onViewCreated builds the adapter; items set earlier are shown when that
     * adapter is created, since it reads mItems directly.
     */
    public void updateUI() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    //从页面集合中移除自身
    @Override
    public void onDetach() {
        super.onDetach();
        if (mPageItemFragments != null) {
            // SparseArray.indexOfValue compares by identity, so only this instance's entry is
            // removed and other pages stay registered.
            int index = mPageItemFragments.indexOfValue(this);
            if (index >= 0) {
                mPageItemFragments.removeAt(index);
            }
        }
    }
}
