/*
 * RecyclerView adapter for answer options that inflates the text option layout for its holders and
 * filters their taps through MoreClickPreventUtil. It reports a count of zero, so the RecyclerView
 * asks it to create or bind no rows.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.Answer;

import java.util.List;

public class InterestFragmentAdapter extends RecyclerView.Adapter {

    private Context mContext;

    public InterestFragmentAdapter(List<Answer> answers, Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with no parent, so the XML root's layout parameters are not resolved against
        // the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.exam_adapter_wor_layout, null);
        return new InterestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        InterestViewHolder viewHolder = (InterestViewHolder) holder;


    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public class InterestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView imageView;

        private TextView answerView;

        public InterestViewHolder(View itemView) {
            super(itemView);
            answerView = (TextView) itemView.findViewById(R.id.answer_content);

            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Drops a tap that follows another too quickly; nothing else happens on a tap.
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }
        }
    }
}
