/*
 * Connects a VipHeaderItem to the views inside a given root view and routes their clicks back to
 * it. The constructor finds each required view by id, casts it to the field's type and stores it
 * on the target. Ten of these views also get a debouncing click listener that forwards to the
 * single target.onViewClicked method, and each of those views is kept in a field of its own.
 * unbind reverses this exactly once: it nulls every target field and removes each stored listener,
 * and a second call throws.
 */
package com.syviria.user.adapter.itemview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syviria.oldapp.dreambook.view.widget.CircleImageView;
import com.syviria.user.R;

public class VipHeaderItem_ViewBinding implements Unbinder {
  /**
   * Holds the bound item until unbind runs; null afterwards is the marker unbind checks to reject
   * a repeated call.
   */
  private VipHeaderItem target;

  /**
   * These ten references exist only for the views that got a click listener, so unbind can detach
   * those listeners without looking the views up again; views bound as plain fields are not kept
   * here.
   */
  private View avatarViewRef;
  private View nameViewRef;
  private View kind1BuyViewRef;
  private View kind2BuyViewRef;
  private View kind3BuyViewRef;
  private View rlKind1ViewRef;
  private View rlKind2ViewRef;
  private View rlKind3ViewRef;
  private View receiveViewRef;
  private View activityRltViewRef;

  @UiThread
  public VipHeaderItem_ViewBinding(final VipHeaderItem target, View source) {
    this.target = target;

    // Reused for each clickable view, because that untyped reference is needed three times: for
    // the cast, for the stored field and for attaching the listener.
    View view;
    target.tvVipHello = Utils.findRequiredViewAsType(source, R.id.tv_vip_hello, "field 'tvVipHello'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_vip_avatar, "field 'tvVipAvatar' and method 'onViewClicked'");
    // castView checks the found view against CircleImageView, so changing that view's class in the
    // layout breaks binding here rather than later.
    target.tvVipAvatar = Utils.castView(view, R.id.tv_vip_avatar, "field 'tvVipAvatar'", CircleImageView.class);
    avatarViewRef = view;
    // Every clickable view forwards to the same onViewClicked, so the target must tell clicks
    // apart by the passed view, e.g. a tap on tv_vip_name arrives with p0 being that TextView. The
    // debouncing base class drops a click that follows too quickly after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor parameter captured by the listener, not this.target, so
        // the listener keeps the item reachable until unbind removes it.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vip_name, "field 'tvVipName' and method 'onViewClicked'");
    target.tvVipName = Utils.castView(view, R.id.tv_vip_name, "field 'tvVipName'", TextView.class);
    nameViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only view: bound without a listener and without a stored reference, so unbind only
    // nulls its field.
    target.tvVipTime = Utils.findRequiredViewAsType(source, R.id.tv_vip_time, "field 'tvVipTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_vip_kind1_buy, "field 'tvVipKind1Buy' and method 'onViewClicked'");
    target.tvVipKind1Buy = Utils.castView(view, R.id.tv_vip_kind1_buy, "field 'tvVipKind1Buy'", TextView.class);
    kind1BuyViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vip_kind2_buy, "field 'tvVipKind2Buy' and method 'onViewClicked'");
    target.tvVipKind2Buy = Utils.castView(view, R.id.tv_vip_kind2_buy, "field 'tvVipKind2Buy'", TextView.class);
    kind2BuyViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vip_kind3_buy, "field 'tvVipKind3Buy' and method 'onViewClicked'");
    target.tvVipKind3Buy = Utils.castView(view, R.id.tv_vip_kind3_buy, "field 'tvVipKind3Buy'", TextView.class);
    kind3BuyViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The row containers for the three kinds are clickable too, separately from the buy TextViews
    // inside the same kind, so both kinds of view reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_vip_kind1, "field 'rlVipKind1' and method 'onViewClicked'");
    target.rlVipKind1 = Utils.castView(view, R.id.rl_vip_kind1, "field 'rlVipKind1'", RelativeLayout.class);
    rlKind1ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_vip_kind2, "field 'rlVipKind2' and method 'onViewClicked'");
    target.rlVipKind2 = Utils.castView(view, R.id.rl_vip_kind2, "field 'rlVipKind2'", RelativeLayout.class);
    rlKind2ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_vip_kind3, "field 'rlVipKind3' and method 'onViewClicked'");
    target.rlVipKind3 = Utils.castView(view, R.id.rl_vip_kind3, "field 'rlVipKind3'", RelativeLayout.class);
    rlKind3ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVipKind1 = Utils.findRequiredViewAsType(source, R.id.tv_vip_kind1, "field 'tvVipKind1'", TextView.class);
    target.tvVipKind2 = Utils.findRequiredViewAsType(source, R.id.tv_vip_kind2, "field 'tvVipKind2'", TextView.class);
    target.tvVipKind3 = Utils.findRequiredViewAsType(source, R.id.tv_vip_kind3, "field 'tvVipKind3'", TextView.class);
    // Field names and ids do not always match here and below, e.g. id vip_get_receive fills
    // tvVipReceive and tv_vip_kind1_money fills oneMonthFinalPrice; check both sides when renaming
    // either.
    view = Utils.findRequiredView(source, R.id.vip_get_receive, "field 'tvVipReceive' and method 'onViewClicked'");
    target.tvVipReceive = Utils.castView(view, R.id.vip_get_receive, "field 'tvVipReceive'", TextView.class);
    receiveViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each of the three kinds has a final price, an original price and a RelativeLayout holding
    // the original price, bound in that order for kinds 1, 2 and 3.
    target.oneMonthFinalPrice = Utils.findRequiredViewAsType(source, R.id.tv_vip_kind1_money, "field 'oneMonthFinalPrice'", TextView.class);
    target.twoMonthFinalPrice = Utils.findRequiredViewAsType(source, R.id.tv_vip_kind2_money, "field 'twoMonthFinalPrice'", TextView.class);
    target.threeMonthFinalPrice = Utils.findRequiredViewAsType(source, R.id.tv_vip_kind3_money, "field 'threeMonthFinalPrice'", TextView.class);
    target.oneMonthOriginalMoney = Utils.findRequiredViewAsType(source, R.id.tv_vip_kind1_original_money, "field 'oneMonthOriginalMoney'", TextView.class);
    target.twoMonthOriginalMoney = Utils.findRequiredViewAsType(source, R.id.tv_vip_kind2_original_money, "field 'twoMonthOriginalMoney'", TextView.class);
    target.threeMonthOriginalMoney = Utils.findRequiredViewAsType(source, R.id.tv_vip_kind3_original_money, "field 'threeMonthOriginalMoney'", TextView.class);
    target.oneMonthOriginalMoneyRlt = Utils.findRequiredViewAsType(source, R.id.tv_vip_kind1_original_money_rlt, "field 'oneMonthOriginalMoneyRlt'", RelativeLayout.class);
    target.twoMonthOriginalMoneyRlt = Utils.findRequiredViewAsType(source, R.id.tv_vip_kind2_original_money_rlt, "field 'twoMonthOriginalMoneyRlt'", RelativeLayout.class);
    target.threeMonthOriginalMoneyRlt = Utils.findRequiredViewAsType(source, R.id.tv_vip_kind3_original_money_rlt, "field 'threeMonthOriginalMoneyRlt'", RelativeLayout.class);
    // The activity container is clickable, but the title inside it, bound at the next step, has no
    // listener of its own.
    view = Utils.findRequiredView(source, R.id.vip_activity_title_rlt, "field 'vipActivityRlt' and method 'onViewClicked'");
    target.vipActivityRlt = Utils.castView(view, R.id.vip_activity_title_rlt, "field 'vipActivityRlt'", RelativeLayout.class);
    activityRltViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vipActivityTitle = Utils.findRequiredViewAsType(source, R.id.vip_activity_title, "field 'vipActivityTitle'", TextView.class);
    target.tvVipKind1Info = Utils.findRequiredViewAsType(source, R.id.tv_vip_kind1_info, "field 'tvVipKind1Info'", TextView.class);
    target.tvVipKind2Info = Utils.findRequiredViewAsType(source, R.id.tv_vip_kind2_info, "field 'tvVipKind2Info'", TextView.class);
    target.tvVipKind3Info = Utils.findRequiredViewAsType(source, R.id.tv_vip_kind3_info, "field 'tvVipKind3Info'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and this.target is cleared before any other work, so a
    // second unbind fails at the null check even if a later step here throws.
    VipHeaderItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all 28 fields the constructor set on the target, so the item holds no views after
    // unbinding; code that touches these fields after unbind will see null.
    target.tvVipHello = null;
    target.tvVipAvatar = null;
    target.tvVipName = null;
    target.tvVipTime = null;
    target.tvVipKind1Buy = null;
    target.tvVipKind2Buy = null;
    target.tvVipKind3Buy = null;
    target.rlVipKind1 = null;
    target.rlVipKind2 = null;
    target.rlVipKind3 = null;
    target.tvVipKind1 = null;
    target.tvVipKind2 = null;
    target.tvVipKind3 = null;
    target.tvVipReceive = null;
    target.oneMonthFinalPrice = null;
    target.twoMonthFinalPrice = null;
    target.threeMonthFinalPrice = null;
    target.oneMonthOriginalMoney = null;
    target.twoMonthOriginalMoney = null;
    target.threeMonthOriginalMoney = null;
    target.oneMonthOriginalMoneyRlt = null;
    target.twoMonthOriginalMoneyRlt = null;
    target.threeMonthOriginalMoneyRlt = null;
    target.vipActivityRlt = null;
    target.vipActivityTitle = null;
    target.tvVipKind1Info = null;
    target.tvVipKind2Info = null;
    target.tvVipKind3Info = null;

    // Each listener captures the target, so removing it from every one of the ten stored views
    // stops the views from keeping the item alive; each reference is then dropped. These calls
    // depend on the constructor having set all ten, which it does whenever it completed.
    avatarViewRef.setOnClickListener(null);
    avatarViewRef = null;
    nameViewRef.setOnClickListener(null);
    nameViewRef = null;
    kind1BuyViewRef.setOnClickListener(null);
    kind1BuyViewRef = null;
    kind2BuyViewRef.setOnClickListener(null);
    kind2BuyViewRef = null;
    kind3BuyViewRef.setOnClickListener(null);
    kind3BuyViewRef = null;
    rlKind1ViewRef.setOnClickListener(null);
    rlKind1ViewRef = null;
    rlKind2ViewRef.setOnClickListener(null);
    rlKind2ViewRef = null;
    rlKind3ViewRef.setOnClickListener(null);
    rlKind3ViewRef = null;
    receiveViewRef.setOnClickListener(null);
    receiveViewRef = null;
    activityRltViewRef.setOnClickListener(null);
    activityRltViewRef = null;
  }
}
