/*
 * Binds a list of avatars into circular images, each loaded through ImageLoadUtils from its avatar
 * value and user ID and marked with its VIP flag, showing at most ten entries.
 */
package com.syviria.dreammoments.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syviria.dreammoments.model.DynamicAvatar;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.manager.ImageLoadUtils;
import com.syviria.oldapp.dreambook.view.widget.CircleImageView;

import java.util.List;

public class DynamicAvatarAdapter extends RecyclerView.Adapter<DynamicAvatarAdapter.ViewHolder> {

    private final Context mContext;
    private final List<DynamicAvatar> mList;


    public DynamicAvatarAdapter(Context context, List<DynamicAvatar> list){
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dynamic_avatar_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DynamicAvatar dynamicAvatar = mList.get(position);

        ImageLoadUtils.loadImage(mContext,dynamicAvatar.getAvatar(),dynamicAvatar.getUserID(),holder.mCivAvatar);

        // The VIP flag is set on every bind so a recycled view never keeps the previous entry's
        // badge.
        holder.mCivAvatar.setVip(dynamicAvatar.getVipFlag());

    }

    @Override
    public int getItemCount() {
        // Caps the rows at ten: with 25 avatars only positions 0 to 9 are bound, while the list
        // itself stays whole.
        if(mList.size()>10){
            return 10;
        }
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        public final CircleImageView mCivAvatar;

        public ViewHolder(View itemView) {
            super(itemView);
            mCivAvatar = (CircleImageView) itemView.findViewById(R.id.civ_praise_avatar);
        }
    }
}
