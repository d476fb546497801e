/*
 * Shows a horizontal, scrollable strip of tag titles that begins with an "all" item whose tag id
 * is -1, and reports chosen tags through ItemClick. setTagList builds the full de-duplicated list,
 * and setAllTagIds narrows the displayed list to the tags found in a given set. The adapter binds
 * from the displayed list, so callers refresh with updataUI or changeSelect afterwards. The
 * selection is a position in the displayed list: changeSelect updates it, reports the new tag
 * after a short delay and scrolls it into view. Scroll progress passed to onPageScrolled blends
 * the scale and color of two neighbouring titles, using the views the adapter tracks per position.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.annotation.ColorRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.BookTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * 分类选取界面
 */
public class ShelfTabView extends LinearLayout {

    private RecyclerView mRecyclerView;

    private Adapter mAdapter;

    private LinearLayoutManager mLayoutManager;

    /**
     * Direction codes for onPageScrolled. RIGHT means the drag leaves the selected position for
     * the next one, and LEFT means it heads to the previous one.
     */
    private final int LEFT = 0;

    private final int RIGHT = 1;

    /**
     * 缩放系数
     */
    private final float SCALE_COEFFICIENT = 0.2f;

    /**
     * 缩放最小值
     */
    private final float SCALE_MIN = 1.0f;

    /**
     * 缩放最大值
     */
    private final float SCALE_MAX = 1.2f;

    /**
     * 选中字体颜色
     */
    private final int SELECT_COLOR = 2547616;

    /**
     * 未选中字体颜色
     */
    private final int NORMAL_COLOR = 9342606;

    /**
     * Receives tag ids from the delayed selection report and from direct title taps.
     * Adapter.onClick calls it without a null check.
     */
    private ItemClick mItemClick;

    /**
     * Right margin in pixels, restored while the last title is not fully visible and replaced by 0
     * once it is.
     */
    private int marginRight = 0;

    public static class Item {
        public String name;
        public int tagId;
    }

    /**
     * The full list from setTagList, headed by the "all" item. mItems holds the same Item objects,
     * and since Item has no equals, contains checks compare by identity.
     */
    private ArrayList<Item> mAllItems = new ArrayList<>();

    /**
     * 前端显示的规则
     */
    private ArrayList<Item> mItems = new ArrayList<>();

    /**
     * Maps a displayed position to the title view currently bound there. onBindViewHolder removes
     * a view's old entry before adding the new one, so each view sits under at most one key.
     */
    private HashMap<Integer, View> mTitleViews = new HashMap<>();

    /**
     * An index into mItems, not a tag id. The list setters leave it unchanged.
     */
    private int mSelectPosition = 0;

    /**
     * Used only for the delayed selection report, so all pending reports can be cancelled
     * together.
     */
    private Handler mHandler = new Handler();

    public ShelfTabView(Context context) {
        super(context);
        init();
    }

    public ShelfTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShelfTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        marginRight = getResources().getDimensionPixelSize(R.dimen.login_register_15);
        addView(LayoutInflater.from(getContext()).inflate(
                R.layout.shelf_tab_view, null));
        mRecyclerView = (RecyclerView) findViewById(R.id.shelf_tab_recyclerview);
        mAdapter = new Adapter();
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    resetCaseVisible();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Compares against the last index of the displayed list. When the final title is
                // fully visible the right margin drops to 0; otherwise it goes back to
                // marginRight.
                if (mLayoutManager.findLastCompletelyVisibleItemPosition() == mItems.size() - 1) {
                    setRightArrowVisibility(true);
                    setMarginRight(0);
                } else {
                    setRightArrowVisibility(false);
                    setMarginRight(marginRight);
                }
            }
        });
    }

    /**
     * 设置recyclerview 右边距离
     */
    private void setMarginRight(int right) {
        // The cast requires the RecyclerView's parent in shelf_tab_view to be a RelativeLayout.
        // Left and top margins are reset to 0 and the bottom margin is kept.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
        layoutParams.setMargins(0, 0, right, layoutParams.bottomMargin);
        mRecyclerView.setLayoutParams(layoutParams);
    }

    /**
     * Re-selecting the current position returns at once and reports nothing.
     */
    private void changeSelectPosition(int position) {
        if (mSelectPosition == position) {
            return;
        }
        mSelectPosition = position;
        if (mItemClick != null) {
            // Clearing every pending post before scheduling means a burst of selection changes
            // reports only the last one, 100 ms after it. The runnable reads mSelectPosition when
            // it runs, not when it is posted.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mItemClick.onItemClick(getItem(mSelectPosition).tagId);
                }
            }, 100);
        }
    }

    private void resetCaseVisible() {
        mLayoutManager.findFirstVisibleItemPosition();
        mLayoutManager.findLastVisibleItemPosition();
        mItems.size();
    }

    /**
     * Rebuilds mItems as the "all" item plus every full-list item whose id, as a string, is in
     * tagIds, kept in full-list order. Ids not in the full list are ignored. With a full list of
     * all, 5, 8 and tagIds {"8", "9"}, the result is all, 8. setTagList must run first, because
     * this reads mAllItems.get(0). The adapter is not notified.
     */
    public void setAllTagIds(HashSet<String> tagIds) {
        mItems.clear();
        mItems.add(mAllItems.get(0));
        for (Item item : mAllItems) {
            for (String tagId : tagIds) {
                if (String.valueOf(item.tagId).equals(tagId) && !mItems.contains(item)) {
                    mItems.add(item);
                }
            }
        }
    }

    /**
     * Duplicate ids keep their first occurrence: tags 3, 7, 3 give all, 3, 7. A tag with id -1 is
     * dropped as a duplicate of the "all" item. The displayed list is reset to the full list.
     */
    public void setTagList(ArrayList<BookTag> tagList) {
        mAllItems.clear();
        mItems.clear();
        Item defaultItem = new Item();
        defaultItem.tagId = -1;
        defaultItem.name = getResources().getString(R.string.press_all);
        mAllItems.add(defaultItem);
        for (BookTag temp : tagList) {
            Item item = new Item();
            item.name = temp.getTagName();
            item.tagId = temp.getTagId();
            if (!hasTagId(mAllItems, item.tagId)) {
                mAllItems.add(item);
            }
        }
        mItems.addAll(mAllItems);
    }

    private boolean hasTagId(ArrayList<Item> items, int tagId) {
        for (Item existing : items) {
            if (existing.tagId == tagId) {
                return true;
            }
        }
        return false;
    }

    public ArrayList<Item> getItems() {
        return mItems;
    }

    public Item getItem(int position) {
        return mItems.get(position);
    }

    /**
     * Falls back to 0, the "all" item, when the id is not displayed.
     */
    public int getPositionByTagId(int tagId) {
        for (int i = 0; i < mItems.size(); i++) {
            Item item = mItems.get(i);
            if (item.tagId == tagId) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Position 0 holds the "all" item.
     */
    public void showAll() {
        changeSelect(0);
    }

    /**
     * Waits 100 ms before rebinding and scrolling. The report is scheduled separately inside
     * changeSelectPosition.
     */
    public void changeSelect(final int position) {
        changeSelectPosition(position);

        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Rebinding first gives the selected title its larger scale and its color.
                updataUI();
                int first = mLayoutManager.findFirstVisibleItemPosition();
                int last = mLayoutManager.findLastVisibleItemPosition();
                // If the selection is at or past the second-to-last visible position, scroll to
                // the position after it. If it is at or before the second visible position, scroll
                // to the one before the first visible position. With first 2 and last 6: selecting
                // 5 scrolls to 6, selecting 3 scrolls to 1, and selecting 4 does not scroll.
                if ((last - 1) <= mSelectPosition) {
                    mRecyclerView.smoothScrollToPosition(mSelectPosition + 1);
                } else {
                    if ((first + 1) >= mSelectPosition) {
                        int scrollPosition = first > 0 ? first - 1 : first;
                        mRecyclerView.smoothScrollToPosition(scrollPosition);
                    }
                }
            }
        }, 100);
    }

    private void setRightArrowVisibility(boolean isVisibility) {
    }

    public void updataUI() {
        mAdapter.notifyDataSetChanged();
        resetCaseVisible();
    }

    public void setItemClickListener(ItemClick listener) {
        mItemClick = listener;
    }

    public interface ItemClick {
        void onItemClick(int tagId);
    }

    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> implements OnClickListener {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.shelf_tab_item, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The selected position gets the maximum scale and the selected color resource. Every
            // other position gets the minimum scale and the normal color.
            Item item = mItems.get(position);
            holder.mTitleView.setText(item.name);
            if (mSelectPosition == position) {
                scaleView(holder.mTitleView, SCALE_MAX);
                modifyTitleColor(holder.mTitleView, R.color.bookshelf_case_typeface_select);
            } else {
                scaleView(holder.mTitleView, SCALE_MIN);
                modifyTitleColor(holder.mTitleView, R.color.bookshelf_case_typeface_nor);
            }
            // The position stored in the tag is what onClick reads back.
            holder.mTitleView.setTag(position);

            // A recycled holder's view may still be registered under its old position. Removing
            // that entry keeps onPageScrolled from scaling a view that now shows another item.
            Iterator iter = mTitleViews.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Integer, View> entry = (Map.Entry<Integer, View>) iter.next();
                View temp = entry.getValue();
                if (temp == holder.mTitleView) {
                    iter.remove();
                    break;
                }
            }
            mTitleViews.put(position, holder.mTitleView);

        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        @Override
        public void onClick(View v) {
            if (MoreClickPreventUtil.isDoubleClick()){
                return;
            }
            // The tag id goes straight to the listener. mSelectPosition is not changed here.
            int position = (int) v.getTag();
            Item item = mItems.get(position);
            mItemClick.onItemClick(item.tagId);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public TextView mTitleView;

            public ViewHolder(View itemView) {
                super(itemView);
                mTitleView = (TextView) itemView.findViewById(R.id.titleView);
                mTitleView.setOnClickListener(Adapter.this);
                Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(), "RobotoCondensed-Regular.ttf");
                mTitleView.setTypeface(typeFace);
            }
        }
    }

    /**
     * True while the page offset is 0. The first non-zero offset after that fixes the direction
     * for the whole drag.
     */
    private boolean offset = true;

    private int direction = RIGHT;

    /**
     * Treats position as the lower of two neighbouring titles and positionOffset as the progress
     * toward position + 1. An offset of 0 only re-arms direction detection.
     */
    public void onPageScrolled(int position, float positionOffset) {
        if (positionOffset == 0) {
            offset = true;
            return;
        }
        if (offset) {
            offset = false;
            // If the lower index is the selected one, the drag moves forward (RIGHT). Otherwise
            // the selection is the upper title and the drag moves back (LEFT).
            if (position == mSelectPosition) {
                direction = RIGHT;
            } else {
                direction = LEFT;
            }
        }
        View scaleMoreView = null;

        View scaleLessView = null;

        float offsetCoefficient = SCALE_COEFFICIENT * positionOffset;
        switch (direction) {
            case LEFT:
                if (mSelectPosition > 0) {
                    scaleMoreView = mTitleViews.get(position);
                    scaleLessView = mTitleViews.get(position + 1);
                    // Moving back, the offset is inverted so growth still runs from 0 to 1 as the
                    // drag goes on. Offset 0.3 becomes 0.7 and a coefficient of 0.14, so the title
                    // at position scales to 1.14 and the one at position + 1 to 1.06.
                    positionOffset = 1 - positionOffset;
                    offsetCoefficient = SCALE_COEFFICIENT * positionOffset;
                }
                break;
            case RIGHT:
                if (position < mItems.size() - 1) {
                    scaleMoreView = mTitleViews.get(position + 1);
                    scaleLessView = mTitleViews.get(position);
                }
                break;
        }
        // Either title may not be bound, or an edge check may skip, and then nothing changes.
        if (scaleMoreView == null || scaleLessView == null) {
            return;
        }
        scaleView(scaleMoreView, SCALE_MIN + offsetCoefficient);
        scaleView(scaleLessView, SCALE_MAX - offsetCoefficient);
        // getColor(1) equals NORMAL_COLOR minus SELECT_COLOR. So as the offset goes from 0 to 1,
        // the growing title's color moves from the normal value to the selected one and the
        // shrinking title's moves the other way. "%06x" prints six hex digits for parseColor.
        int modifyColor = getColor(positionOffset);
        ((TextView) scaleMoreView).setTextColor(
                Color.parseColor(String.format("#%06x", NORMAL_COLOR - modifyColor)));
        ((TextView) scaleLessView).setTextColor(
                Color.parseColor(String.format("#%06x", SELECT_COLOR + modifyColor)));

    }

    /**
     * 按偏移量计算未选中与选中颜色之间各通道的差值
     */
    private int getColor(float offset) {
        // Channel steps are signed, so they are combined by addition rather than OR. Offset 0.5
        // truncates to 52, -40 and -9, giving 52*65536 - 40*256 - 9.
        int red = (int) (offset * 104);
        int green = (int) (offset * -81);
        int blue = (int) (offset * -18);
        return (red << 16) + (green << 8) + blue;
    }

    private void scaleView(View view, float scale) {
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    private void modifyTitleColor(TextView textView, @ColorRes int color) {
        textView.setTextColor(getResources().getColor(color));
    }

}
