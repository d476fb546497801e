package com.syviria.user.adapter.itemview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syviria.user.R;

/**
 * Connects a VipBooksItem to the views inside a source view. The constructor looks up floorMore
 * and bookList by id, assigns them to the target's fields and sends floorMore clicks to
 * onViewClicked. unbind reverses all of this once, and a second call throws.
 */
public class VipBooksItem_ViewBinding implements Unbinder {
  private VipBooksItem target;

  /**
   * Holds the floorMore view so that unbind can detach its click listener after the target's
   * fields have been cleared.
   */
  private View view2131493574;

  @UiThread
  public VipBooksItem_ViewBinding(final VipBooksItem target, View source) {
    this.target = target;

    View view;
    // ButterKnife's Utils.findRequiredView fails with the given description when no view has this
    // id, so a layout without floorMore stops construction.
    view = Utils.findRequiredView(source, R.id.floorMore, "field 'floorMore' and method 'onViewClicked'");
    target.floorMore = Utils.castView(view, R.id.floorMore, "field 'floorMore'", TextView.class);
    view2131493574 = view;
    // The debouncing listener in ButterKnife drops rapid repeat clicks before onViewClicked is
    // called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.bookList = Utils.findRequiredViewAsType(source, R.id.bookList, "field 'bookList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipBooksItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent, so a later unbind reaches the
    // IllegalStateException above.
    this.target = null;

    target.floorMore = null;
    target.bookList = null;

    view2131493574.setOnClickListener(null);
    view2131493574 = null;
  }
}
