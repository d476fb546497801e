/*
 * Shows every book store module entry as a cover image with its name and corner badges. Cover URLs
 * are rewritten into thumbnail paths sized for a 95 by 128 dp slot before Picasso loads them. An
 * empty icon shows the default picture. After layout, the name is centred when it fits on one line
 * and left-aligned when it wraps. Taps on the cover frame go to the adapter's listener with the
 * row view, whose tag holds the entry.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.BookStoreModuleInfo;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.view.widget.RoundAngleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BookStoreBookListAdapter extends RecyclerView.Adapter<BookStoreBookListAdapter.ViewHolder> {

  private final Context mContext;
  private final List<BookStoreModuleInfo> mBookStoreModuleInfos;
  private BookListItemClickListener mBookListItemClickListener;

  public void setOnBookListItemClickListener(BookListItemClickListener bookListItemClickListener){
    this.mBookListItemClickListener = bookListItemClickListener;
  }

  public interface BookListItemClickListener{
    void onBookListItemClick(View v);
  }

  public BookStoreBookListAdapter(Context context, List<BookStoreModuleInfo> bookStoreModuleInfos){
    this.mContext = context;
    this.mBookStoreModuleInfos = bookStoreModuleInfos;
  }

  @Override public BookStoreBookListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {
    View view = LayoutInflater.from(mContext).inflate(R.layout.book_store_book_list_item, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final ViewHolder holder, int position) {
    BookStoreModuleInfo bookStoreModuleInfo = mBookStoreModuleInfos.get(position);
    holder.mTvName.setText(bookStoreModuleInfo.getItemName());
    // MethodUtil fills the VIP badge and the corner icon for this entry.
    MethodUtil.getInstance().setRightConer(bookStoreModuleInfo,null,holder.vipUpper,holder.upperRight,mContext);

    if (TextUtils.isEmpty(bookStoreModuleInfo.getItemIcon())) {
      Picasso.with(mContext)
          .load(R.drawable.default_pic)
          .into(holder.mRivCover);
    } else {
      // A thumbnail path sized to the cover slot is requested instead of the full image.
      Picasso.with(mContext)
          .load(getBreviaryImgPath(bookStoreModuleInfo.getItemIcon()))
          .placeholder(R.drawable.default_pic)
          .error(R.drawable.default_pic)
          .into(holder.mRivCover);
    }

    // The line count is only known once the TextView has laid out the new text, and before that
    // getLineCount returns 0, so the check runs later on the view's message queue. Both branches
    // set gravity because a recycled holder keeps the gravity it had for an earlier row.
    holder.mTvName.post(new Runnable() {
      @Override
      public void run() {
        if (holder.mTvName.getLineCount() == 1) {
          holder.mTvName.setGravity(Gravity.CENTER);
        } else {
          holder.mTvName.setGravity(Gravity.LEFT);
        }
      }
    });

    // The click listener reads this tag from the row view.
    holder.itemView.setTag(bookStoreModuleInfo);
  }

  @Override
  public int getItemCount() {
    return mBookStoreModuleInfos.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    private final FrameLayout mFlCover;
    private final RoundAngleImageView mRivCover;
    private final TextView mTvName;
    private ImageView upperRight;
    private ImageView vipUpper;

    public ViewHolder(View itemView) {
      super(itemView);
      mFlCover = (FrameLayout) itemView.findViewById(R.id.fl_cover);
      mRivCover = (RoundAngleImageView) itemView.findViewById(R.id.riv_cover);
      mTvName = (TextView) itemView.findViewById(R.id.tv_name);
      upperRight = (ImageView) itemView.findViewById(R.id.upper_right_icon);
      vipUpper = (ImageView) itemView.findViewById(R.id.upper_right_vip);
      // Only the cover frame is clickable, not the name text.
      mFlCover.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
      // A tap that follows the previous one too quickly is ignored.
      if (MoreClickPreventUtil.isDoubleClick()) {
        return;
      }
      if (mBookListItemClickListener != null){
        mBookListItemClickListener.onBookListItemClick(this.itemView);
      }
    }
  }
  /**
   * 列表中的item图片使用缩略图
   * @param imgPath 图片路径
   * @return 新的图片路径
   */
  private String getBreviaryImgPath(String imgPath) {
    // The slot size is given in dp and turned into pixels for the screen's density. On a density
    // of 2.0 this gives 95 dp = 190 px wide and 128 dp = 256 px high. Math.round rounds fractional
    // results, such as those at a density of 1.5.
    int dpWidth = 95;
    int pxWidth =
        Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpWidth,
            mContext.getResources().getDisplayMetrics()));
    int dpHeight = 128;
    int pxHeight =
        Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpHeight,
            mContext.getResources().getDisplayMetrics()));
    // MethodUtil builds the thumbnail path from the original path and the pixel size.
    return MethodUtil.getInstance().breviaryImagePath(imgPath, pxWidth, pxHeight);
  }

}
