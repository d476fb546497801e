/*
 * Row holder for one avatar in the shared-record strip of the ranking header. setData loads the
 * given logo URL into the rounded image, with the launcher icon as fallback.
 */
package com.syviria.oldapp.dreambook.itemview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syviria.common.base.BaseItem;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.view.widget.RoundedImageView;

public class QARankKeepItem extends BaseItem {

  protected RoundedImageView roundedImageView_ivHeadImage;
  protected View rootView;

  public QARankKeepItem(Context context, ViewGroup viewGroup) {
    super(context, viewGroup, R.layout.item_qa_rank_keep);
    initView(itemView);
  }

  private void initView(View rootView) {
    roundedImageView_ivHeadImage =
        (RoundedImageView) rootView.findViewById(R.id.ivHeadImage);
  }

  public void setData(String userLogo) {
    LoadImageHelper.loadURLImage(roundedImageView_ivHeadImage,
        userLogo, R.drawable.ic_launcher);
  }
}
