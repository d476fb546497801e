/*
 * Connects VipZoneItem's annotated fields to the views in its row layout and routes taps on the
 * topic image to onViewClicked. The constructor looks up each required view by id and casts it to
 * the field's type. unbind later clears those fields and the image's click listener, and it may
 * run only once per binding.
 */
package com.syviria.user.adapter.itemview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syviria.user.R;

public class VipZoneItem_ViewBinding implements Unbinder {
  private VipZoneItem target;

  private View view2131495176;

  @UiThread
  public VipZoneItem_ViewBinding(final VipZoneItem target, View source) {
    this.target = target;

    View view;
    target.topicName = Utils.findRequiredViewAsType(source, R.id.topicName, "field 'topicName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topicImage, "field 'topicImage' and method 'onViewClicked'");
    target.topicImage = Utils.castView(view, R.id.topicImage, "field 'topicImage'", ImageView.class);
    // The image view is kept here so unbind can detach its listener after the target's fields are
    // nulled.
    view2131495176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.topicDesc = Utils.findRequiredViewAsType(source, R.id.topicDesc, "field 'topicDesc'", TextView.class);
    target.llFloor = Utils.findRequiredViewAsType(source, R.id.ll_floor, "field 'llFloor'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipZoneItem target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topicName = null;
    target.topicImage = null;
    target.topicDesc = null;
    target.llFloor = null;

    view2131495176.setOnClickListener(null);
    view2131495176 = null;
  }
}
