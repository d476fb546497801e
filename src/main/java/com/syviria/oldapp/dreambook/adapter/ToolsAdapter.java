/*
 * Shows a list of tool entries, each row with an icon, a styled HTML label, a coin count and a buy
 * button. Binding is handed to the holder. A buy tap is passed to the IItemClick callback given at
 * construction, together with a ToolModel taken from the same list.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.gson.GsTools;

import java.util.List;

public class ToolsAdapter extends RecyclerView.Adapter<ToolsAdapter.ViewHolder> {

    private List<GsTools.ToolModel> toolModels;
    private Context context;
    private IItemClick iItemClick;


    public ToolsAdapter(List<GsTools.ToolModel> toolModels, Context context, IItemClick iItemClick) {
        this.toolModels = toolModels;
        this.context = context;
        this.iItemClick = iItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_tools, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final GsTools.ToolModel toolModel = toolModels.get(position);
        // A null entry leaves the holder untouched, so a recycled row keeps whatever it showed
        // before.
        if (toolModel == null) {
            return;
        }
        holder.bind(holder, toolModel);
    }

    @Override
    public int getItemCount() {
        return toolModels.size();
    }

    /**
     * Callback for buy taps; it receives the model taken from the list, not a position.
     */
    public interface IItemClick {
        void onItemClick(GsTools.ToolModel toolModel);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageView imgType;
        TextView tvDiamondCount;
        TextView tvDesc;
        Button btnBuy;

        public ViewHolder(View view) {
            super(view);
            imgType = (ImageView) view.findViewById(R.id.imgType);
            tvDiamondCount = (TextView) view.findViewById(R.id.tvDiamondCount);
            tvDesc = (TextView) view.findViewById(R.id.tvDesc);
            btnBuy = (Button) view.findViewById(R.id.btnBuy);
        }

        /**
         * Fills the given holder (in practice this same holder) from one model. Type 1 selects one
         * icon and label; any other type selects the other pair.
         */
        public void bind(ViewHolder holder, GsTools.ToolModel toolModel) {
            holder.imgType.setImageResource(toolModel.getType() == 1 ? R.drawable.icon_shop_resurgence : R.drawable.button_debug_highlight);
            // The count is wrapped in big tags and the whole label in a white font tag.
            // Html.fromHtml turns this markup into spans, so a num of 3 shows as an enlarged count
            // followed by the label text.
            final Spanned spanned = Html.fromHtml("<font color='#ffffff'><big>" + toolModel.getNum() + "张</big>" + (toolModel.getType() == 1 ? "复活卡" : "除错卡") + "</font>");
            holder.tvDesc.setText(spanned);
            // The coin amount gets an x prefix, so 20 is shown as x20.
            holder.tvDiamondCount.setText("x" + toolModel.getCoinNum());
            // A new listener is set on every bind and replaces the one left from the holder's
            // previous item.
            holder.btnBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A quick double tap fires the callback only once.
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    iItemClick.onItemClick(toolModels.get(getAdapterPosition() - 1));
                }
            });

        }
    }

}
