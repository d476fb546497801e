/*
 * Builds the book store's category list. Each row is one BookStoreCategory with a title, an
 * optional "see all" link, a custom scroll bar, a divider and one child view chosen by the
 * category's type. Type 2 uses a ViewPager, type 1 uses the second horizontal RecyclerView and
 * type 3 uses the third, and the child adapters are created again on every bind. The child
 * adapters report item clicks back to this adapter, which forwards them to the single
 * ItemCallBack. Page changes, scrolls and "see all" taps also go to that callback.
 * addOnItemListener must be called before any of these events, because the callback is used
 * without a null check. The context must be a MainManageActivity, since the constructor casts it
 * to read the screen size.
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
import com.syviria.dreammoments.view.widget.MyScrollBar;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.MainManageActivity;
import com.syviria.oldapp.dreambook.model.BookStoreCategory;

import java.util.List;

public class BookStoreBookXrvAdapter extends RecyclerView.Adapter<BookStoreBookXrvAdapter.CategoryHolder>
    implements BookStoreItemRvAdapter.RecyclerViewItemClickListener,
    BookStoreViewPagerAdapter.ViewPagerItemClickListener{

  private Context mContext;

  private List<BookStoreCategory> mCategoryList;

  /**
   * Screen width in pixels, used when sizing the scroll bar thumb for the horizontal lists.
   */
  private int mScreenWidth;

  private int mScreenHeight;

  private ItemCallBack mItemClickListner;

  public interface ItemCallBack {
    void onItemClick(View view, View v, int viewpager, int i);

    void onItemScrollListener(View view, int categoryPosition, int i, int totalLength);
  }

  public BookStoreBookXrvAdapter(Context context, List<BookStoreCategory> cateList){
    this.mContext = context;
    this.mCategoryList = cateList;
    // Casting to MainManageActivity throws ClassCastException for any other context.
    mScreenWidth = ((MainManageActivity)(mContext)).getWindow().getWindowManager().
        getDefaultDisplay().getWidth();
    mScreenHeight = ((MainManageActivity)(mContext)).getWindow().getWindowManager().
        getDefaultDisplay().getHeight();
  }

  @Override
  public int getItemCount() {
    // A null category list counts as empty.
    return mCategoryList == null ? 0 : mCategoryList.size();
  }

  @Override
  public CategoryHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View view = LayoutInflater.from(mContext).inflate(R.layout.book_store_item, viewGroup, false);
    return new CategoryHolder(view);
  }

  @Override
  public void onBindViewHolder(final CategoryHolder holder, final int position) {
    holder.mTitle.setText(mCategoryList.get(position).getModuleName());
    int type = mCategoryList.get(position).getType();
    // Holders are recycled, so all three child views are hidden first and then only the one for
    // this type is shown. A type other than 1, 2 or 3 leaves all three hidden.
    holder.mVpFirstType.setVisibility(View.GONE);
    holder.mRvSecondType.setVisibility(View.GONE);
    holder.mRvThirdType.setVisibility(View.GONE);
    if (type == 2) {
      holder.mVpFirstType.setVisibility(View.VISIBLE);
      // The pager adapter gets the category position so its clicks can name the category.
      BookStoreViewPagerAdapter adapter = new BookStoreViewPagerAdapter(
          mCategoryList.get(position).getItems(), mContext, position);
      adapter.setOnViewPagerItemClickListener(this);
      holder.mVpFirstType.setAdapter(adapter);
      // Posted so the scroll bar has been measured. Each page gets an equal share of the bar, so a
      // 300 px bar with 5 items gives a 60 px thumb.
      holder.mScrollBar.post(new Runnable() {
        @Override
        public void run() {
          float lineLen = (float) holder.mScrollBar.getWidth() / mCategoryList.get(position).getItems().size();
          holder.mScrollBar.setLineLength(lineLen);
          holder.mScrollBar.setStartPoint(0);
        }
      });
      // Clears the listeners from an earlier bind so a recycled pager does not report events for a
      // category it no longer shows.
      holder.mVpFirstType.clearOnPageChangeListeners();
      holder.mVpFirstType.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int i) {
          // This guards against the list having shrunk since the bind captured this position.
          if (position < mCategoryList.size()) {
            // Reports the newly selected page index together with the total number of items in the
            // category.
            mItemClickListner.onItemScrollListener(holder.itemView, position, i,
                mCategoryList.get(position).getItems().size());
          }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
      });
    } else if (type == 1) {
      // Type 1 lays the category's items out in the second horizontal list.
      holder.mRvSecondType.setVisibility(View.VISIBLE);
      BookStoreItemRvAdapter adapter = new BookStoreItemRvAdapter(mContext, mCategoryList.get(position).getItems(), type,
		      position);
      adapter.setOnRecyclerViewItemClickListener(this);
      holder.mRvSecondType.setAdapter(adapter);
      holder.mRvSecondType.post(new Runnable() {
        @Override
        public void run() {
          // Runs after layout so the scroll range and extent are known. Thumb width = bar width ×
          // screen width / total range, so a 200 px bar, a 1080 px screen and a 2160 px range give
          // a 100 px thumb.
          int range = holder.mRvSecondType.computeHorizontalScrollRange();
          final int extent = holder.mRvSecondType.computeHorizontalScrollExtent();
          final int mScrollBarBackGroudWidth = holder.mScrollBar.getWidth();
          final float scrollBarWidth = ((float) mScrollBarBackGroudWidth) * mScreenWidth / range;
          holder.mScrollBar.post(new Runnable() {
            @Override
            public void run() {
              // When extent equals range, all items fit on screen, so the thumb fills the whole
              // bar.
              if (extent == range){
                holder.mScrollBar.setLineLength(mScrollBarBackGroudWidth);
              }else {
                holder.mScrollBar.setLineLength(scrollBarWidth);
              }
              holder.mScrollBar.setStartPoint(0);
            }
          });
        }
      });
      // Drops scroll listeners left from an earlier bind of this recycled holder.
      holder.mRvSecondType.clearOnScrollListeners();
      holder.mRvSecondType.addOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
          super.onScrollStateChanged(recyclerView, newState);
        }

        @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
          super.onScrolled(recyclerView, dx, dy);
          if (position < mCategoryList.size()) {
            // Each scroll event reports page 0 and the item count, and the receiver works from the
            // row view it gets.
            mItemClickListner.onItemScrollListener(holder.itemView, position, 0,
                mCategoryList.get(position).getItems().size());
          }
        }
      });
    } else if (type == 3){
      // Type 3 works the same way as type 1, but uses the third RecyclerView.
      holder.mRvThirdType.setVisibility(View.VISIBLE);
      BookStoreItemRvAdapter adapter =
          new BookStoreItemRvAdapter(mContext, mCategoryList.get(position).getItems(), type, position);
      adapter.setOnRecyclerViewItemClickListener(this);
      holder.mRvThirdType.setAdapter(adapter);
      holder.mRvThirdType.post(new Runnable() {
        @Override
        public void run() {
          int range = holder.mRvThirdType.computeHorizontalScrollRange();
          final int extent = holder.mRvThirdType.computeHorizontalScrollExtent();
          final int mScrollBarBackGroudWidth = holder.mScrollBar.getWidth();
          // The sizing is the same as for type 1: bar width × screen width / scroll range.
          final float scrollBarWidth = ((float) mScrollBarBackGroudWidth) * mScreenWidth / range;
          holder.mScrollBar.post(new Runnable() {
            @Override
            public void run() {
              if (extent == range){
                holder.mScrollBar.setLineLength(mScrollBarBackGroudWidth);
              }else {
                holder.mScrollBar.setLineLength(scrollBarWidth);
              }
              holder.mScrollBar.setStartPoint(0);
            }
          });
        }
      });
      // Removes listeners from an earlier bind, so scrolls are reported only for the current
      // category.
      holder.mRvThirdType.clearOnScrollListeners();
      holder.mRvThirdType.addOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
          super.onScrollStateChanged(recyclerView, newState);
        }

        @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
          super.onScrolled(recyclerView, dx, dy);
          if (position < mCategoryList.size()) {
            mItemClickListner.onItemScrollListener(holder.itemView, position, 0,
                mCategoryList.get(position).getItems().size());
          }
        }
      });
    }

    // The "see all" link is shown only for categories marked as having more items.
    if (mCategoryList.get(position).isHasMore()){
      holder.mLlSeeAll.setVisibility(View.VISIBLE);
    } else {
      holder.mLlSeeAll.setVisibility(View.GONE);
    }

    // The listener is replaced on every bind so it captures the current position.
    holder.mLlSeeAll.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (MoreClickPreventUtil.isDoubleClick()) {
          return;
        }
        // The arguments are in a different order from item clicks: the third argument is 0 and the
        // fourth is the category position. Item clicks pass the category position third and the
        // item position fourth.
        mItemClickListner.onItemClick(holder.itemView, v, 0, position);
      }
    });

    // The last row hides its divider, and every other row shows it again after recycling.
    if (position == mCategoryList.size()-1){
      holder.mCutLine.setVisibility(View.GONE);
    } else {
      holder.mCutLine.setVisibility(View.VISIBLE);
    }

  }


  /**
   * Holds one row's views and sets up the two horizontal lists once, when the holder is created.
   */
  class CategoryHolder extends RecyclerView.ViewHolder{

    private TextView mTitle;
    private LinearLayout mLlSeeAll;
    private MyScrollBar mScrollBar;
    private ViewPager mVpFirstType;
    private RecyclerView mRvSecondType;
    private RecyclerView mRvThirdType;
    private View mCutLine;
    public CategoryHolder(View itemView) {
      super(itemView);
      mTitle = (TextView)itemView.findViewById(R.id.type_title);
      TextView mCheckAll = (TextView) itemView.findViewById(R.id.check_all);
      mLlSeeAll = (LinearLayout) itemView.findViewById(R.id.ll_see_all);
      mScrollBar = (MyScrollBar) itemView.findViewById(R.id.scroll_bar);
      mVpFirstType = (ViewPager) itemView.findViewById(R.id.rv_first_type);
      mRvSecondType = (RecyclerView) itemView.findViewById(R.id.rv_second_type);
      mRvThirdType = (RecyclerView) itemView.findViewById(R.id.rv_third_type);
      mCutLine = itemView.findViewById(R.id.cut_line);

      // Each RecyclerView needs its own LayoutManager, because one manager cannot be attached to
      // two RecyclerViews.
      LinearLayoutManager scrollLinearManager = new LinearLayoutManager(mContext,
          LinearLayoutManager.HORIZONTAL, false);
      LinearLayoutManager scrollLinearManager2 = new LinearLayoutManager(mContext,
          LinearLayoutManager.HORIZONTAL, false);
      mRvSecondType.setLayoutManager(scrollLinearManager);
      mRvThirdType.setLayoutManager(scrollLinearManager2);
      // Nested scrolling is turned off so these horizontal lists do not take part in nested
      // scrolling with the outer list.
      mRvSecondType.setNestedScrollingEnabled(false);
      mRvThirdType.setNestedScrollingEnabled(false);
    }
  }

  /**
   * Forwards a pager item click together with its category and item positions.
   */
  @Override public void onViewPagerItemClick(View v, View view, int categoryPosition, int position) {
    mItemClickListner.onItemClick(v, view, categoryPosition, position);
  }

  /**
   * Forwards a click from a horizontal list item, with its category and item positions.
   */
  @Override public void recyclerViewItemClick(View v, View view, int categoryPosition, int position) {
    mItemClickListner.onItemClick(v, view, categoryPosition, position);
  }

  /**
   * Only one callback is kept, and a second call replaces the first.
   */
  public void addOnItemListener(ItemCallBack listener) {
    mItemClickListner = listener;
  }
}
