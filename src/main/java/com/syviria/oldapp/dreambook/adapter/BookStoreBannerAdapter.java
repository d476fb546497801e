/*
 * Shows a list of press banners, one rounded image per row, loading each banner URL with Picasso
 * and using a placeholder drawable while loading, on error, or when the URL is empty.
 * onCreateViewHolder hands the current click listener to each new ViewHolder, so
 * setOnBannerItemClick should be called before the list is first laid out. Holders created earlier
 * keep the listener they were given, which may be null. Each bound row carries its PressBanner as
 * the item view's tag, so a click handler can read the banner from the view it receives.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.PressBanner;
import com.syviria.oldapp.dreambook.view.widget.RoundAngleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BookStoreBannerAdapter extends RecyclerView.Adapter<BookStoreBannerAdapter.ViewHolder> {

  private ArrayList<PressBanner> mList;
  private Context mContext;
  private BannerItemClickListener mBannerItemClickListener;

  public void setOnBannerItemClick(BannerItemClickListener bannerItemClickListener) {
    this.mBannerItemClickListener = bannerItemClickListener;
  }

  public BookStoreBannerAdapter(Context context, ArrayList<PressBanner> list) {
    this.mContext = context;
    this.mList = list;
  }

  @Override
  public BookStoreBannerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(mContext).inflate(R.layout.book_store_banner_item, parent ,
        false);
    return new ViewHolder(view, mBannerItemClickListener);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    PressBanner pressBanner = mList.get(position);
    // For an empty URL, cancel any load still pending on this recycled view so it cannot later
    // replace the placeholder.
    if (TextUtils.isEmpty(pressBanner.getBannerURL())) {
      Picasso.with(mContext).cancelRequest(holder.mRivBanner);
      holder.mRivBanner.setImageResource(R.drawable.banner_placeholder);
    } else {
      Picasso.with(mContext).load(pressBanner.getBannerURL())
          .placeholder(R.drawable.banner_placeholder).error(R.drawable.banner_placeholder)
          .into(holder.mRivBanner);
    }
    // The tag is how the click listener finds out which banner was tapped.
    holder.itemView.setTag(pressBanner);
  }

  @Override
  public int getItemCount() {
    return mList.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    private RoundAngleImageView mRivBanner;
    private BannerItemClickListener mListener;

    public ViewHolder(View itemView, BannerItemClickListener listener) {
      super(itemView);
      mRivBanner = (RoundAngleImageView) itemView.findViewById(R.id.riv_banner);
      this.mListener = listener;
      this.mRivBanner.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      // Taps that come too soon after the previous one are ignored.
      if (MoreClickPreventUtil.isDoubleClick()) {
        return;
      }
      if (null != mListener) {
        // Passes the whole row rather than the tapped image, because the PressBanner tag is set on
        // the row.
        mListener.onBannerItemClick(this.itemView);
      }
    }
  }

  public interface BannerItemClickListener {

    void onBannerItemClick(View v);
  }
}
