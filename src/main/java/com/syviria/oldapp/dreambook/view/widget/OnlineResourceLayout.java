/*
 * A collapsible horizontal strip of image buttons, built from a list of actions. showResourceMenu
 * rebuilds the strip on each call: it clears the container, then adds one ImageView per action.
 * Each ImageView's picture is loaded from a file path looked up by the action's image ID. Its
 * click is forwarded to the AR activity with the button's type, ID and position. The arrow icon
 * toggles the scroll area between shown and hidden and swaps its own image to match.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syviria.mcl.Log;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BaseARActivity;
import com.syviria.oldapp.dreambook.model.BaseAction;
import com.syviria.oldapp.dreambook.model.BaseEvent;
import com.syviria.oldapp.dreambook.model.Button3D;
import com.syviria.oldapp.dreambook.util.DensityUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 可折叠的在线资源按钮栏
 */
public class OnlineResourceLayout extends FrameLayout implements View.OnClickListener {

    private ImageView iv_show_hide;
    private LinearLayout ll_res_container;
    private HorizontalScrollView hs_res;

    public OnlineResourceLayout(Context context) {
        this(context, null);
    }

    public OnlineResourceLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnlineResourceLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated with no parent, so its root layout attributes are not applied;
        // addView then gives it this frame's default params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.online_resource_layout, null);
        addView(view);
        ll_res_container = (LinearLayout) findViewById(R.id.ll_res_container);
        iv_show_hide = (ImageView) findViewById(R.id.iv_show_hide);
        hs_res = (HorizontalScrollView) findViewById(R.id.hs_res);
        iv_show_hide.setOnClickListener(this);
    }

    /**
     * Loads a drawable and sets its bounds to its minimum size. A drawable needs bounds before it
     * can be drawn as a compound drawable of a TextView.
     */
    private Drawable setCompoundDrawables(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    public void showResourceMenu(final BaseARActivity baseARActivity, List<BaseAction> btnActions, List<BaseEvent> btnEvents, HashMap<String, String> resImages) {
        // Clearing comes first, so a null or empty list leaves the strip empty instead of showing
        // the previous buttons.
        ll_res_container.removeAllViews();

        if (btnActions == null || btnActions.size() <= 0) {
            return;
        }
        for (BaseAction action : btnActions) {
            // Every action passed in must be a Button3D, or the cast throws. resImages maps the
            // image ID to a local file path.
            final Button3D button3D = (Button3D) action;
            String path = resImages.get(button3D.getImageID());
            Log.i("showResourceMenu", "path = " + path);
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            ImageView imageView = new ImageView(getContext());
            // Each button is 19 by 26 dp, with 10 dp of margin on both the start and end sides.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 19), DensityUtil.dip2px(getContext(), 26));
            layoutParams.setMarginStart(DensityUtil.dip2px(getContext(), 10));
            layoutParams.setMarginEnd(DensityUtil.dip2px(getContext(), 10));
            imageView.setLayoutParams(layoutParams);
            imageView.setImageBitmap(bitmap);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击通知
                    if (baseARActivity != null) {
                        // The third argument is always empty here. The null check lets the menu be
                        // built without an activity; in that case taps do nothing.
                        baseARActivity.MsgBtnClick(button3D.getButtonType(), button3D.getID(), "", button3D.getPosition().getX(), button3D.getPosition().getY());
                    }
                }
            });
            ll_res_container.addView(imageView);
        }
    }

    /**
     * Wrapping the bitmap with the context's resources gives the drawable the screen density.
     */
    public static Drawable BitmapToDrawable(Bitmap bitmap, Context context) {
        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        return drawable;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_show_hide) {
            // Only GONE counts as hidden. INVISIBLE is treated as shown, so a tap then hides the
            // area.
            if (hs_res.getVisibility()== View.GONE) {
                hs_res.setVisibility(View.VISIBLE);
                iv_show_hide.setImageResource(R.drawable.icon_play_unfold_left);
            } else {
                hs_res.setVisibility(View.GONE);
                iv_show_hide.setImageResource(R.drawable.icon_play_fold_right);
            }
        }
    }
}
