/*
 * Shows a horizontally scrolling row of text tabs with an indicator line under the selected one,
 * and reports tab choices through ItemClick. mTitleViews maps each adapter position to the title
 * view currently bound to it, and the line is placed from that view's on-screen x, both when the
 * list scrolls and when onPageScrolled reports a partial move between two tabs. A selection goes
 * through changeSelect, which records the position, sends the listener callback after a 100 ms
 * debounce and, also after 100 ms, rebinds the list, scrolls the selection away from the edges and
 * sizes the line to the title text. setItems only replaces the list contents; rows are rebuilt by
 * updateUI, which that delayed step calls.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.annotation.ColorRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 二级分类自定义RecyclerView
 */
public class StoreTabView extends LinearLayout {
    /**
     * The tabs this view owns; setItems replaces its contents and getItems returns this same list,
     * so a caller who changes it changes what the adapter shows on its next refresh.
     */
    private ArrayList<Item> mItems = new ArrayList<>();

    private RecyclerView mRecyclerView;
    private Adapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Position to bound title view; an entry is dropped when its holder is rebound to another
     * position, so a lookup can return null for a tab whose view has moved on.
     */
    private HashMap<Integer, View> mTitleViews = new HashMap<>();

    private int mSelectPosition = 0;

    private View bookCategoryLine;
    
    private boolean firstMeasure = true;
    /**
     * Paint at the title text size, used to measure a title's width for the indicator.
     */
    Paint p = new Paint();
    private final int LEFT = 0;
    private final int RIGHT = 1;
    /**
     * Which way onPageScrolled interpolates; it is recomputed on each call.
     */
    private int direction = RIGHT;

    public StoreTabView(Context context) {
        super(context);
        init(context);
    }

    public StoreTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StoreTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
    	// 15 dp converted to pixels for the measuring paint.
    	p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,context.getResources().getDisplayMetrics()));
        addView(LayoutInflater.from(getContext()).inflate(R.layout.shelf_tab_view, null));

        bookCategoryLine = findViewById(R.id.book_category_line);
        lineLayoutParams = (RelativeLayout.LayoutParams) bookCategoryLine.getLayoutParams();
        mRecyclerView = (RecyclerView) findViewById(R.id.shelf_tab_recyclerview);
        mAdapter = new Adapter();
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Keeps the indicator under the selected title while the list scrolls.
                scrollIndicator();
            }
        });
    }

    /**
     * Moves the line to the selected title's screen x, or hides it when that title is not bound or
     * sits at x zero.
     */
    private void scrollIndicator() {
        View seletedTitleView = mTitleViews.get(mSelectPosition);
        if (seletedTitleView == null) {
            bookCategoryLine.setVisibility(GONE);
        } else {
            bookCategoryLine.setVisibility(VISIBLE);
            int[] xy = new int[2];
            seletedTitleView.getLocationOnScreen(xy);
            if (xy[0] == 0) {
                bookCategoryLine.setVisibility(GONE);
            } else {
                bookCategoryLine.setTranslationX(xy[0]);
            }
        }
    }

    private ItemClick mItemClick;

    private void changeSelectPosition(int position) {
        // Choosing the tab already selected, or choosing while there are no items, does nothing,
        // so the listener is not called again.
        if (mSelectPosition == position || mItems.isEmpty()) {
            return;
        }
        mSelectPosition = position;
        if (mItemClick != null) {
            // Pending callbacks are dropped so that quick successive changes report only once; the
            // runnable reads mSelectPosition when it runs, so it reports the latest choice.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mItemClick.onItemClick(mSelectPosition);
                }
            }, 100);
        }
    }

    /**
     * Copies the given items; rows are not refreshed until updateUI runs.
     */
    public void setItems(ArrayList<Item> items) {
        mItems.clear();
        mItems.addAll(items);
    }

    public ArrayList<Item> getItems() {
        return mItems;
    }

    public Item getItem(int position) {
        return mItems.get(position);
    }

    /**
     * Records the selection, then rebinds and scrolls the list after 100 ms.
     */
    public void changeSelect(int position) {
        changeSelectPosition(position);
        postDelayed(scroll2SelectedCallback, 100);
    }

    private Runnable scroll2SelectedCallback = new Runnable() {
        @Override
        public void run() {
            updateUI();
            if (mItems.isEmpty()) {
                return;
            }
            int firstPosition = mLayoutManager.findFirstVisibleItemPosition();
            // If the selection is at or just before the last visible row, scroll to the row after
            // it so a neighbour stays in view: with rows 2 to 6 visible, choosing 5 scrolls to 6.
            // If it is at or just after the first visible row, scroll to the row before: with row
            // 3 first, choosing 4 scrolls to 2.
            if (mLayoutManager.findLastVisibleItemPosition() - 1 <= mSelectPosition) {
                mRecyclerView.smoothScrollToPosition(mSelectPosition + 1);
            } else if (firstPosition + 1 >= mSelectPosition) {
                int toPosition = firstPosition > 0 ? firstPosition - 1 : firstPosition;
                mRecyclerView.smoothScrollToPosition(toPosition);
            }
            bookCategoryLine.setVisibility(VISIBLE);
            lineLayoutParams = (RelativeLayout.LayoutParams) bookCategoryLine.getLayoutParams();
			// The line is as wide as the selected title measured at 15 dp, which needs
			// mSelectPosition to be a valid index into mItems.
			lineLayoutParams.width = (int)p.measureText((mItems.get(mSelectPosition)).name);
			bookCategoryLine.setLayoutParams(lineLayoutParams);
			scrollIndicator();
        }
    };

    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> implements OnClickListener {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shelf_tab_item, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            Item item = mItems.get(position);
            TextView titleView = holder.mTitleView;
            titleView.setText(item.name);
            // Only the first bind of position 0 sizes and places the line, once the title is laid
            // out, so the indicator shows before any selection is made.
            if (firstMeasure && position == 0){
                titleView.post(new Runnable() {
                    @Override
                    public void run() {
                        int width = holder.mTitleView.getMeasuredWidth();
                        lineLayoutParams.width = width;
                        bookCategoryLine.setLayoutParams(lineLayoutParams);
                        bookCategoryLine.setTranslationX(holder.itemView.getLeft());
                        firstMeasure = false;
                    }
                });
            }
            if (mSelectPosition == position) {
                modifyTitleColor(titleView, R.color.bookshelf_case_typeface_select);
            } else {
                modifyTitleColor(titleView, R.color.bookshelf_case_typeface_nor);
            }
            // The tag carries the position for onClick.
            titleView.setTag(position);

            // A recycled holder still maps to its old position; that entry is removed before the
            // new one is added, so no two positions share one view.
            Iterator iterator = mTitleViews.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                View value = (View) entry.getValue();
                if (value == holder.mTitleView) {
                    iterator.remove();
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
            // Quick repeat taps are ignored. A tap reports its position straight to the listener
            // without changing mSelectPosition.
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }
            int position = (int) v.getTag();
            mItemClick.onItemClick(position);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView mTitleView;

            public ViewHolder(View itemView) {
                super(itemView);
                mTitleView = (TextView) itemView.findViewById(R.id.titleView);
                mTitleView.setOnClickListener(Adapter.this);
                // Each holder loads the condensed font from assets on its own.
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "RobotoCondensed-Regular.ttf");
                mTitleView.setTypeface(typeface);
            }
        }
    }

    public void updateUI() {
        mAdapter.notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClick itemClick) {
        mItemClick = itemClick;
    }

    public interface ItemClick {
        void onItemClick(int position);
    }

    public static class Item {
        public Item() {
        }

        public Item(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int id;
        public String name;
    }

    private void scaleView(View view, float scale) {
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    private void modifyTitleColor(TextView titleView, @ColorRes int id) {
        titleView.setTextColor(getResources().getColor(id));
    }

    private final float SCALE_COEFFICIENT = 0.2f;
    private final float SCALE_MIN = 1.0f;
    private final float SCALE_MAX = 1.0f + SCALE_COEFFICIENT;

    /**
     * Plain RGB colours without alpha; the gap between them is 0x151515, 21 in each channel, which
     * getColor scales.
     */
    private final int SELECT_COLOR = 0xffffff;
    private final int NORMAL_COLOR = 0xeaeaea;

    private Handler mHandler = new Handler();
    RelativeLayout.LayoutParams lineLayoutParams;

    /**
     * Moves the line and cross-fades two title colours as content moves by percent between tab i
     * and tab i plus one. When i is the selected tab the move is to the right, from i toward i
     * plus one; otherwise it is to the left, from i plus one toward i, with offset 1 minus
     * percent. In both cases the line sits at xy1 plus offset times the gap to xy2, and
     * currentView is the tab being approached.
     */
    public void onPageScrolled(int i, float percent) {
        View currentView;
        View nextView;
        float offset = 0;
        if(i == mSelectPosition){
        	direction = RIGHT;
        }else{
        	direction = LEFT;
        }
        switch (direction) {
            case LEFT:
                if (mSelectPosition > 0) {
                    currentView = mTitleViews.get(i);
                    nextView = mTitleViews.get(i + 1);
                    offset = 1 - percent;
                } else {
                    return;
                }
                break;
            case RIGHT:
                if (i < mItems.size() - 1) {
                    currentView = mTitleViews.get(i + 1);
                    nextView = mTitleViews.get(i);
                    offset = percent;
                    
                } else {
                    return;
                }
                break;
            default:
                return;
        }
        // Either title may be unbound, and then nothing moves.
        if (currentView == null || nextView == null) {
            return;
        }
        
     
            int xy1[] = new int[2];
            int xy2[] = new int[2];
            
            nextView.getLocationOnScreen(xy1);
            currentView.getLocationOnScreen(xy2);
            
            if(direction == RIGHT){
            	 bookCategoryLine.setTranslationX(xy1[0] + (xy2[0]-xy1[0])*offset);
            }else{
            	 bookCategoryLine.setTranslationX(xy1[0] - (xy1[0]-xy2[0])*offset);
            }
            
            // currentView brightens and nextView dims by the same amount; at offset 1 they reach
            // 0xffffff and 0xeaeaea.
            int color = getColor(offset);
    	    TextView csqns11 = (TextView)currentView;
    	    TextView csqns223 = (TextView)nextView;
    	    csqns11.setTextColor(Color.parseColor(String.format("#%06x", NORMAL_COLOR - color)));
    	    csqns223.setTextColor(Color.parseColor(String.format("#%06x", SELECT_COLOR + color)));
    	    
        }
    /**
     * Returns a negative grey step of 21 times f in each channel, truncated toward zero: f 0.5
     * gives -10 per channel, or -0x0a0a0a, so the two colours become 0xf4f4f4 and 0xf5f5f5.
     */
    private int getColor(float f) {
    	int gb = (int)(-21*f);
    	int r = gb<<16;
    	return r+(gb<<8)+gb;
    }
    }
