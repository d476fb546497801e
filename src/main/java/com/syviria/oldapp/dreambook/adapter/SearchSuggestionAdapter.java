/*
 * Shows cover images of suggested zones. Tapping one records an analytics event through
 * MobclickAgent and opens BooksActivity for that zone. Callers fill the list through
 * getSuggestionModules, which returns the live list the adapter reads, and then notify. The bound
 * position is stored on the image as its tag, so the click handler can look up the module for its
 * row.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BooksActivity;
import com.syviria.oldapp.dreambook.model.SearchSuggestionModule;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SearchSuggestionAdapter extends RecyclerView.Adapter<SearchSuggestionAdapter.SuggestionItemViewHoler> {

    private Context context;
    private List<SearchSuggestionModule>suggestionModules = new ArrayList<>();

    public SearchSuggestionAdapter(Context context){
        this.context = context;
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made through it appear after a
     * notify call.
     */
    public List<SearchSuggestionModule> getSuggestionModules() {
        return suggestionModules;
    }

    @Override
    public SuggestionItemViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SuggestionItemViewHoler(LayoutInflater.from(context).inflate(R.layout.search_suggestion_item,parent,false));
    }

    @Override
    public void onBindViewHolder(SuggestionItemViewHoler holer, int position) {
        Picasso.with(context)
                .load(suggestionModules.get(position).getZoneCover())
                .into(holer.getSearchSuggestionImg());

        // The click handler reads this tag, so it is rewritten on every bind; a recycled holder
        // would otherwise report its earlier row.
        holer.getSearchSuggestionImg().setTag(position);
        holer.getSearchSuggestionImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(MoreClickPreventUtil.isDoubleClick()){
                    return;
                }
                MobclickAgent.onEvent(context, "x_arkw_ss_djsstjzqfm");
                // Unboxes the Integer set as tag at bind time; the inner variable shadows the bind
                // parameter.
                int position = (int) view.getTag();
                Intent intent = new Intent(context, BooksActivity.class);
                // Zone id, name and cover come from the tapped module, while the remaining extras
                // are the same fixed values on every tap.
                intent.putExtra("tagId", suggestionModules.get(position).getZoneId());
                intent.putExtra("tagName", suggestionModules.get(position).getZoneName());
                intent.putExtra("special_icon", suggestionModules.get(position).getZoneCover());
                intent.putExtra("message_center_param","letter");
                intent.putExtra("download_source_type", 6);
                context.startActivity(intent);
            }
        });
    }

    public class SuggestionItemViewHoler extends RecyclerView.ViewHolder {

        private ImageView searchSuggestionImg;

        public SuggestionItemViewHoler(View itemView) {
            super(itemView);
            searchSuggestionImg = (ImageView)itemView.findViewById(R.id.suggestionImg);
        }

        public ImageView getSearchSuggestionImg() {
            return searchSuggestionImg;
        }
    }

    @Override
    public int getItemCount() {
        // Caps the shown items at two: 0, 1 or 2 modules show that many, and 3 or more still show
        // only 2.
        if(suggestionModules.size() >= 3){
            return 2;
        }
        return suggestionModules.size();
    }
}
