/*
 * Shows book store module entries as rows with a cover, a name, a description and upper-right
 * corner badges, but never more than two rows. Covers load from the entry's icon URL with a
 * default picture as placeholder and error image. An empty icon loads the default picture
 * directly. Clicks on a row's root layout go to the adapter-level listener. That listener is read
 * when the tap happens, so it can be set before or after holders are created. Each row's view is
 * tagged with its BookStoreModuleInfo so the listener can tell which entry was chosen.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.BookStoreModuleInfo;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.view.widget.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BookStoreBookDescAdapter extends RecyclerView.Adapter<BookStoreBookDescAdapter.ViewHolder> {

  private final Context mContext;
  private final List<BookStoreModuleInfo> mModuleInfoList;
  private BookDescItemClickListener mBookDescItemClickListener;

  public void setOnBookDescItemClickListener(BookDescItemClickListener bookDescItemClickListener){
    this.mBookDescItemClickListener = bookDescItemClickListener;
  }

  public interface BookDescItemClickListener{
    void onBookDescItemClick(View v);
  }

  public BookStoreBookDescAdapter(Context context, List<BookStoreModuleInfo> bookStoreModuleInfoList){
    this.mModuleInfoList = bookStoreModuleInfoList;
    this.mContext = context;
  }

  @Override public BookStoreBookDescAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {
    View view =
        LayoutInflater.from(mContext).inflate(R.layout.book_store_book_desc_item, parent, false);
    return new ViewHolder(view);
  }

  @Override public void onBindViewHolder(BookStoreBookDescAdapter.ViewHolder holder, int position) {
    BookStoreModuleInfo bookStoreModuleInfo = mModuleInfoList.get(position);
    holder.mTvName.setText(bookStoreModuleInfo.getItemName());
    holder.mTvDesc.setText(bookStoreModuleInfo.getItemDesc());
    // MethodUtil decides the corner badges for this entry and fills the VIP badge and corner icon
    // views; this call passes null as its second argument.
    MethodUtil.getInstance().setRightConer(bookStoreModuleInfo,null,holder.vipUpperRight,holder.upperRight,mContext);

    // An empty icon string skips the network load and shows the default picture.
    if (TextUtils.isEmpty(bookStoreModuleInfo.getItemIcon())) {
      Picasso.with(mContext)
          .load(R.drawable.default_pic)
          .into(holder.mRivCover);
    } else {
      Picasso.with(mContext)
          .load(bookStoreModuleInfo.getItemIcon())
          .placeholder(R.drawable.default_pic)
          .error(R.drawable.default_pic)
          .into(holder.mRivCover);
    }
    // The click listener reads this tag from the row view to get the entry.
    holder.itemView.setTag(bookStoreModuleInfo);
  }

  @Override public int getItemCount() {
    // The count is capped at two, so a list of 5 entries shows only its first two and a list of 1
    // shows one. Entries past index 1 are never bound.
    if (mModuleInfoList.size() > 2){
      return 2;
    }
    return mModuleInfoList.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    private final RelativeLayout mRlRoot;
    private final RoundedImageView mRivCover;
    private final TextView mTvName;
    private final TextView mTvDesc;
    private ImageView upperRight;
    private ImageView vipUpperRight;

    public ViewHolder(View itemView) {
      super(itemView);
      mRlRoot = (RelativeLayout) itemView.findViewById(R.id.rl_root);
      mRivCover = (RoundedImageView) itemView.findViewById(R.id.riv_cover);
      mTvName = (TextView) itemView.findViewById(R.id.tv_name);
      mTvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
      upperRight = (ImageView) itemView.findViewById(R.id.upper_right_icon);
      vipUpperRight = (ImageView) itemView.findViewById(R.id.upper_right_vip);
      // Only the root layout takes taps, and the handler reports the whole row view.
      mRlRoot.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
      // A tap that comes too soon after the previous one is dropped.
      if (MoreClickPreventUtil.isDoubleClick()) {
        return;
      }
      if (mBookDescItemClickListener != null){
        // The listener field belongs to the outer adapter, so a listener set later still reaches
        // holders that already exist.
        mBookDescItemClickListener.onBookDescItemClick(itemView);
      }
    }
  }
}
