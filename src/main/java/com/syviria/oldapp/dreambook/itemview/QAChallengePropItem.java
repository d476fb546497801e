/*
 * Binds one purchasable challenge prop row: an icon and card label chosen by prop type, the
 * quantity, the coin price and a buy button. The buy button carries the prop as its tag, so the
 * one click listener shared across rows can tell which prop was bought.
 */
package com.syviria.oldapp.dreambook.itemview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.common.base.BaseItem;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.webapi.model.QAChallengeProp;

public class QAChallengePropItem extends BaseItem {

    protected ImageView imageView_imgType;
    protected TextView textView_tvDiamondCount;
    protected TextView textView_tvDesc;
    protected Button button_btnBuy;
    protected View rootView;
    protected TextView textView_tvDescCard;

    public QAChallengePropItem(Context context, ViewGroup viewGroup) {
        super(context, viewGroup, R.layout.item_tools);
        initView(itemView);
    }

    private void initView(View rootView) {
        imageView_imgType = (ImageView) rootView.findViewById(R.id.imgType);
        textView_tvDiamondCount = (TextView) rootView.findViewById(R.id.tvDiamondCount);
        textView_tvDesc = (TextView) rootView.findViewById(R.id.tvDesc);
        button_btnBuy = (Button) rootView.findViewById(R.id.btnBuy);
        textView_tvDescCard = (TextView) rootView.findViewById(R.id.tvDescCard);
    }

    public void setData(QAChallengeProp qaChallengeProp, View.OnClickListener onClickListener) {
        // Type 1 selects the revive-card icon here and the revive-card label below. Every other
        // type value falls to the debug-card icon and label, so both branches must stay in step if
        // a new type is added.
        imageView_imgType.setImageResource(
                qaChallengeProp.getType() == 1 ? R.drawable.icon_shop_resurgence
                        : R.drawable.button_debug_highlight);
        // The count gets the sheet unit as a suffix, so a prop with num 3 reads 3张.
        textView_tvDesc.setText(qaChallengeProp.getNum() + "张");
        if (qaChallengeProp.getType() == 1) {
            textView_tvDescCard.setText("复活卡");
        } else {
            textView_tvDescCard.setText("除错卡");
        }
        textView_tvDiamondCount.setText("x" + qaChallengeProp.getCoinNum());
        button_btnBuy.setTag(qaChallengeProp);
        button_btnBuy.setOnClickListener(onClickListener);
    }
}
