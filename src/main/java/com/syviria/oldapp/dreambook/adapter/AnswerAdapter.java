/*
 * Shows quiz answers as picture or text rows and colours each row by whether it was chosen and
 * whether it is correct. The row layout comes from the viewType field set through setViewType, not
 * from the type argument that RecyclerView passes in. The same field decides whether a holder
 * looks up and loads an image. All rows of one adapter therefore share one layout, and setViewType
 * has to be called before the first holders are created.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.Answer;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.ViewHolder> {

    public static final int PIC = 1;
    public static final int TXT = 2;
    private List<Answer> answers;
    private Context context;
    /**
     * Either PIC or TXT; any other value, including the default 0, gives text rows.
     */
    private int viewType;

    public AnswerAdapter(Context context, List<Answer> answers) {
        this.answers = answers;
        this.context = context;
    }

    @Override
    public @NonNull
    AnswerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int res;
        if (this.viewType == PIC)
            res = R.layout.item_answer_img;
        else
            res = R.layout.item_answer_text;
        View v = LayoutInflater.from(parent.getContext())
                .inflate(res, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull AnswerAdapter.ViewHolder holder, int position) {
        Answer answer = answers.get(position);
        // A null entry returns without binding, so the recycled holder keeps showing whatever it
        // was last bound to.
        if (null == answer)
            return;
        holder.bind(holder, answer);
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        FrameLayout layout;
        ImageView img;
        ImageView imgSelect;
        TextView tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            layout = (FrameLayout) itemView.findViewById(R.id.bg);
            imgSelect = (ImageView) itemView.findViewById(R.id.imgSelect);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
            if (viewType == PIC)
                img = (ImageView) itemView.findViewById(R.id.img);
        }

        public void bind(ViewHolder holder, Answer answer) {
            // A chosen answer turns green with a tick when getCorrect() is 1 and yellow with a
            // cross otherwise. An unchosen one is reset to grey with no mark, which clears the
            // state left in recycled rows.
            if (answer.isChoose()) {
                holder.layout.setBackgroundResource(answer.getCorrect() == 1 ? R.drawable.bg_item_question_green :
                        R.drawable.bg_item_question_yellow);
                holder.imgSelect.setImageResource(answer.getCorrect() == 1 ? R.drawable.select_right : R.drawable
                        .select_wrong);
            } else {
                holder.imgSelect.setImageResource(0);
                holder.layout.setBackgroundResource(R.drawable.bg_item_question_gray);
            }
            if (viewType == PIC)
                Picasso.with(context).load(answer.getAnswerContent().getPic()).into(holder.img);
            // Runs after the chosen branch, so a correct answer shows green with a tick even when
            // it was not chosen, while a chosen wrong answer stays yellow.
            if (answer.getCorrect() == 1) {
                holder.imgSelect.setImageResource(R.drawable.select_right);
                holder.layout.setBackgroundResource(R.drawable.bg_item_question_green);
            }
            // Concatenating with an empty string turns a null word into the text "null" instead of
            // throwing.
            holder.tvContent.setText("" + answer.getAnswerContent().getWord());
        }
    }

    public void setViewType(int type) {
        this.viewType = type;
    }
}
