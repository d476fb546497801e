/*
 * Splits a flat list of Item objects into pages of columns × lines entries and shows them in a
 * ViewPager, one PageItemFragment per page, with a PageControlView indicator bound to the pager.
 * Callers set columns, lines, margins, item layout and check backgrounds through the setters. They
 * supply data with setItems, addItem or removeItem, then call updateUI to re-page. The adapter
 * keeps created pages in a SparseArray keyed by position, which pages leave on detach, and gives
 * each page its slice of the list. The checked item is shared: a tap on any page records it here,
 * and selecting a page hands it to that page.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.view.widget.PageControlView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PagerFragment extends Fragment implements ViewPager.OnPageChangeListener {
    private ViewPager mViewPager;
    private PageControlView mPageControl;

    /**
     * Items per page are mColumnsNum * mLineNum; both must be positive for the page arithmetic in
     * the adapter.
     */
    private int mColumnsNum = 3;
    private int mLineNum = 1;
    private ItemClick mItemClick;
    private int mItemLayoutResource = -1;
    private int mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom;

    private boolean mItemCheckable = false;
    private ArrayList<Item> mItems = new ArrayList<Item>();
    private Item mCheckItem;
    private int mCheckBg;
    private int mUncheckBg;

    private Adapter mAdapter;
    /**
     * Live page fragments by page index; getItem fills it and each page's onDetach removes its own
     * entry.
     */
    private SparseArray<PageItemFragment> mPageItemFragments = new SparseArray<PageItemFragment>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pager, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        mPageControl = (PageControlView) view.findViewById(R.id.page_control);

        // The page fragments are hosted by this fragment's child fragment manager.
        mAdapter = new Adapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mPageControl.bindViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(this);

    }


    @Override
    public void onDetach() {
        super.onDetach();

        // Clears the support Fragment's private mChildFragmentManager field by reflection; if the
        // field is missing or inaccessible, detaching fails with a RuntimeException.
        try {
            Field field = Fragment.class.getDeclaredField("mChildFragmentManager");
            field.setAccessible(true);
            field.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Pages never created, or already detached, are skipped. Any other page gets the current
        // checked item and rebinds, so its highlight matches a choice made on another page.
        PageItemFragment item = mPageItemFragments.get(position);
        if (item == null) {
            return;
        }
        item.setCheckItem(mCheckItem);
        item.updateUI();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private class Adapter extends FragmentPagerAdapter {

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a fresh page from the current settings and registers two listeners:
            // the external click listener and an internal one that records mCheckItem.
            PageItemFragment fragment = PageItemFragment.newInstance(mColumnsNum, mPageItemFragments);
            fragment.setItemCheckable(mItemCheckable);
            fragment.setOnItemClickListener(mItemClick);
            fragment.setMagrin(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
            fragment.setOnItemClickListener(new ItemClick() {
                @Override
                public void onItemClick(Item item) {
                    mCheckItem = item;
                }
            });

            if (mItemLayoutResource != -1) {
                fragment.setItemLayout(mItemLayoutResource);
            }

            if (mItemCheckable) {
                fragment.setCheckItem(mCheckItem);
                fragment.setCheckBg(mCheckBg);
                fragment.setUncheckBg(mUncheckBg);
            }

            // Fills the page with its slice before it has a view; PageItemFragment keeps the items
            // and shows them once its adapter exists.
            updateData(fragment, position);
            mPageItemFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Rounds up the division: 7 items with 3 columns and 1 line give 7 / 3 = 2 full pages
            // plus 1 for the remainder, so 3 pages, while 6 items give exactly 2.
            int fullPage = mItems.size() % (mColumnsNum * mLineNum) > 0 ? 1 : 0;
            int page = mItems.size() / (mColumnsNum * mLineNum);
            return page + fullPage;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            // When the item count has shrunk, a current page past the new last index is moved back
            // to the last page, and the page fragment still registered at the old index is
            // emptied.
            int curIndex = mViewPager.getCurrentItem();
            mPageControl.bindViewPager(mViewPager);
            int pageCount = getCount();
            int indexPageMax = pageCount - 1;
            if (curIndex > indexPageMax) {
                mViewPager.setCurrentItem(indexPageMax);
                PageItemFragment fragment = mPageItemFragments.get(curIndex);
                if (fragment != null) {
                    fragment.clearItems();
                    fragment.updateUI();
                }
            }

            // Page fragments that already exist within the new count get fresh slices; pages not
            // yet created receive theirs in getItem.
            for (int i = 0; i < pageCount; i++) {
                PageItemFragment fragment = mPageItemFragments.get(i);
                if (fragment != null) {
                    updateData(fragment, i);
                }
            }
        }


        /**
         * The slice starts at perPage × position and ends where the next page starts, except that
         * the last page runs to the end of the list. With 7 items and 3 per page, page 1 gets 3..6
         * and page 2 gets 6..7.
         */
        private void updateData(PageItemFragment fm, int position) {
            int start;
            int toEnd = 0;
            int perLineCount = mColumnsNum * mLineNum;
            if (position == getCount() - 1) {
                start = perLineCount * position;
                toEnd = mItems.size();
            } else {
                start = perLineCount * position;
                toEnd = perLineCount * (position+1);
            }
            // subList is a view of mItems; the page copies its elements in setItems.
            List<Item> list = mItems.subList(start, toEnd);
            if (mItemCheckable) {
                fm.setCheckItem(mCheckItem);
            }
            fm.setItems(list);
            fm.updateUI();
        }
    }


    public void setCheckBg(int resid) {
        mCheckBg = resid;
    }

    public void setUncheckBg(int resid) {
        mUncheckBg = resid;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        mPaddingLeft = left;
        mPaddingTop = top;
        mPaddingRight = right;
        mPaddingBottom = bottom;
    }

    public void setColumnsNum(int columnsNum) {
        this.mColumnsNum = columnsNum;
    }

    public int getColumnsNum() {
        return mColumnsNum;
    }

    public void setLineNum(int mLineNum) {
        this.mLineNum = mLineNum;
    }

    /**
     * Counts the rows all items fill at mColumnsNum per row, ignoring mLineNum: 7 items in 3
     * columns give 2 full rows plus 1 partial row, so 3.
     */
    public int getRealLineNum() {
        int fullPage = mItems.size() /mColumnsNum;
        int last = mItems.size() % mColumnsNum > 0 ? 1 : 0;
        return fullPage+last;
    }

    public void setOnItemClickListener(ItemClick itemClick) {
        mItemClick = itemClick;
    }

    /**
     * Replaces the list and makes its first item the checked one, or none when it is empty;
     * nothing is redrawn until updateUI.
     */
    public void setItems(ArrayList<Item> items) {
        mCheckItem = null;
        mItems.clear();
        mItems.addAll(items);

        if(items.size() > 0){
            mCheckItem = items.get(0);
        }
    }

    /**
     * Like removeItem, this changes only the data; call updateUI to re-page.
     */
    public void addItem(Item item) {
        mItems.add(item);
    }

    /**
     * remove matches with equals, which Item does not override, so only the same object is
     * removed.
     */
    public void removeItem(Item item) {
        mItems.remove(item);
    }

    /**
     * Has no effect before onViewCreated has created the adapter.
     */
    public void updateUI() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Needs onViewCreated to have run, since mPageControl is found there.
     */
    public void setPageControlVisible(boolean isVisible) {

        if (isVisible) {
            mPageControl.setVisibility(View.VISIBLE);
        } else {
            mPageControl.setVisibility(View.GONE);
        }
    }

    public void setItemLayout(int itemLayout) {
        mItemLayoutResource = itemLayout;
    }

    public void setItemCheckable(boolean mItemCheckable) {
        this.mItemCheckable = mItemCheckable;
    }


    public static interface ItemClick {
        public void onItemClick(Item item);
    }

    /**
     * Plain data holder for one grid cell; the page fragment shows iconUrl, iconResource and name
     * and uses object identity for highlighting, while the other fields are carried for callers.
     */
    public static class Item {
        public int id;

        public String iconUrl;
        public int iconResource;
        public int index;
        public String name;
        public String[] info;
        public int level;
        public Object obj;

        public Item() {
        }

        public Item(int index, String iconUrl, int iconResource, String name) {
            super();
            this.index = index;
            this.iconUrl = iconUrl;
            this.iconResource = iconResource;
            this.name = name;
        }
    }
}
