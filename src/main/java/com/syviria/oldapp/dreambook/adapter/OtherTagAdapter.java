/*
 * List adapter for tags not yet followed. It also shows or hides the "choose other tag" heading on
 * the edit screen as the list gains or loses items, looking that heading up from the activity
 * once, at construction.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.view.View;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.EditMyAttentionActivity;
import com.syviria.oldapp.dreambook.model.TagItem;

import java.util.List;

/**
 * 未关注标签列表适配器：显示同关注标签，列表空时隐藏“选择其他标签”标题
 */
public class OtherTagAdapter extends AttentionAdapter {
    private View mChooseOtherTag;

    public OtherTagAdapter(EditMyAttentionActivity context, List<TagItem> channellist) {
        super(context, channellist);
        this.mChooseOtherTag = context.findViewById(R.id.tv_choose_other_tag);
    }

    @Override
    public void addItem(TagItem channel) {
        mChannelList.add(channel);
        mChooseOtherTag.setVisibility(View.VISIBLE);
        notifyDataSetChanged();
    }

    @Override
    public void remove() {
        // A negative position means no item is pending removal, so the list and the heading stay
        // as they are.
        if (mRemove_position < 0) {
            return;
        }
        mChannelList.remove(mRemove_position);
        mRemove_position = -1;
        if (mChannelList.size() == 0) {
            mChooseOtherTag.setVisibility(View.GONE);
        }
        notifyDataSetChanged();
    }
}
