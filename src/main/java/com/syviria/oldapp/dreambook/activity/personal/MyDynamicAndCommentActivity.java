/*
 * Hosts two personal-content fragments in one frame and swaps between them with a radio group.
 * onCreate builds both fragments once, then initView styles the toolbar and status bar, binds the
 * views and attaches the check listener before checking the first button, so that the listener
 * itself puts the first fragment on screen. Each later check change calls setSelection, which
 * replaces whatever sits in the frame with the chosen instance. The same two fragment objects are
 * reused for the activity's lifetime.
 */
package com.syviria.oldapp.dreambook.activity.personal;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.ToolbarActivity;
import com.syviria.oldapp.dreambook.fragment.personal.MyCommentFragment;
import com.syviria.oldapp.dreambook.fragment.personal.MyDynamicFragment;

public class MyDynamicAndCommentActivity extends ToolbarActivity {

    protected RadioButton rbDynamic;
    protected RadioButton rbComment;
    protected RadioGroup changeContent;
    protected FrameLayout changeFrame;
    /**
     * Created once in onCreate and reused on every switch, so switching back reattaches the same
     * object rather than building a new one.
     */
    MyDynamicFragment dynamicFragment;
    MyCommentFragment commentFragment;

    @Override
    protected void onCreate(@Nullable android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_my_dynamic_comment);
        dynamicFragment = new MyDynamicFragment();
        commentFragment = new MyCommentFragment();
        initView();
    }

    @Override
    public int getStatusBarViewColor() {
        return R.color.white;
    }

    private void initView() {
        // A light status bar draws dark icons to suit the white colour from getStatusBarViewColor,
        // and layout fullscreen lets the content be laid out beneath the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        mToolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.gray_color_333333), PorterDuff.Mode.SRC_IN);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.gray_color_333333));
        mToolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.gray_color_333333), PorterDuff.Mode.SRC_IN);
        rbDynamic = (RadioButton) findViewById(R.id.rb_dynamic);
        rbComment = (RadioButton) findViewById(R.id.rb_comment);
        changeContent = (RadioGroup) findViewById(R.id.change_content);
        changeFrame = (FrameLayout) findViewById(R.id.change_frame);

        changeContent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the comment button, including the dynamic button, leads to the
                // dynamic fragment.
                if (checkedId == rbComment.getId()) {
                    setSelection(commentFragment);
                } else {
                    setSelection(dynamicFragment);
                }
            }
        });
        // Must come after setOnCheckedChangeListener, because this check fires the listener and
        // that is what shows the dynamic fragment first.
        rbDynamic.setChecked(true);
    }

    private void setSelection(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the frame before adding this one.
        ft.replace(changeFrame.getId(), fragment);
        // Commits synchronously and without the saved-state check, so the swap is done when this
        // returns and does not throw if state was already saved.
        ft.commitNowAllowingStateLoss();
    }
}
