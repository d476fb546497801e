/*
 * Shows a one-line ticker that cycles through VIP purchase entries every two seconds. Each entry
 * is rendered as HTML with the user name in orange, followed by the number of days. A
 * self-rescheduling runnable on a Handler advances the text; it starts when the view attaches or
 * setData runs, and stops on detach.
 */
package com.syviria.user.adapter.itemview;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.syviria.common.base.BaseItem;
import com.syviria.user.R;
import com.syviria.user.model.entity.VipLink;

import java.util.ArrayList;
import java.util.List;

/**
 * vip中心-轮播链接
 */
public class VipLinkItem extends BaseItem {
    /**
     * setLinkList replaces this reference and resets index to 0.
     */
    private List<VipLink> linkList = new ArrayList<>();
    private TextSwitcher switcher;
    private int index = 0;

    public VipLinkItem(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_vip_link);
        this.switcher = (TextSwitcher) findViewById(R.id.linkList);
        // 设置Factory
        this.switcher.setFactory(new ViewSwitcher.ViewFactory() {
            public View makeView() {
                // 创建一个TextView，设置其属性
                TextView t = new TextView(mContext);
                t.setSingleLine();
                t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                t.setLayoutParams(new TextSwitcher.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                t.setEllipsize(TextUtils.TruncateAt.END);
                return t;
            }
        });
        this.switcher.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (linkList != null && linkList.size() > 0) {
                    handler.removeCallbacks(runnable);
                    // Removing callbacks first leaves at most one runnable pending, so reattaching
                    // or calling setData again never speeds up the rotation.
                    handler.postDelayed(runnable, 2000);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(runnable);
            }
        });
    }

    /**
     * This does not restart the ticker; call setData afterwards to show the first entry at once.
     */
    public void setLinkList(List<VipLink> link) {
        linkList = link;
        index = 0;
    }

    Handler handler = new Handler();

    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Rescheduling before switching keeps the loop running every 2000 ms until something
            // removes the callbacks.
            handler.postDelayed(this, 2000);

            switchText();
        }
    };

    public void setData() {
        if (linkList == null || linkList.size() == 0) {
            return;
        }
        switchText();
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 2000);

    }

    public void switchText() {
        if (linkList.size() == 0) {
            return;
        }
        switcher.setText(Html.fromHtml("<font color='#F16702'>" + linkList.get(index).getUserName() + "</font>购买了 " + linkList.get(index).getDays() + "VIP会员"));
        // Wraps around: with three links, index 2 shows the third entry and then resets to 0.
        index = (index + 1) % linkList.size();// 链接的循环
    }
}
