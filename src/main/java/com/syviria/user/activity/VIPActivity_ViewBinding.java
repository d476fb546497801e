/*
 * Finds VIPActivity's title, toolbar and list views in the layout and assigns them to its fields,
 * and nulls them again on unbind.
 */
package com.syviria.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syviria.user.R;

public class VIPActivity_ViewBinding implements Unbinder {
    private VIPActivity target;

    @UiThread
    public VIPActivity_ViewBinding(VIPActivity target) {
        // The window's decor view serves as the root the views are searched in.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VIPActivity_ViewBinding(VIPActivity target, View source) {
        this.target = target;

        // Each lookup is a required one: the view must exist under that id with that type.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvVip = Utils.findRequiredViewAsType(source, R.id.rv_vip, "field 'rvVip'", XRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VIPActivity target = this.target;
        // A second unbind throws, since the target is cleared after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.toolbar = null;
        target.rvVip = null;
    }
}
