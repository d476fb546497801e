/*
 * Lists the options of one Test as selectable rows, with a text row or an image row chosen from
 * the test's type. Each holder keeps its Option as the tag on its answer view. A click reads that
 * tag back, stores the option id and its correctness on the shared Test, then redraws every row so
 * that only the row whose id matches the stored selection is marked. The Test is both the data
 * source and the place where the user's choice is kept, so whoever passed it in sees the answer
 * after a click.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.manager.PicassoManager;
import com.syviria.oldapp.dreambook.model.Option;
import com.syviria.oldapp.dreambook.model.Test;

public class TestAdapter extends RecyclerView.Adapter<TestAdapter.WordTypeViewHolder> {

    private Test test;
    private Context context;
    /**
     * When true, holders use 16dip answer text and drop the top margin of the inner view;
     * otherwise the text is 19dip. It is read once in each holder's constructor.
     */
    private boolean smallSize;

    public TestAdapter(Context context, Test test, boolean smallSize) {
        this.context = context;
        this.test = test;
        this.smallSize = smallSize;
    }

    @Override
    public TestAdapter.WordTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WordTypeViewHolder wordTypeViewHolder = null;
        // The layout depends on the whole test's type, not on viewType, so every row in one list
        // is the same kind: 0 gives a text row, 1 an image row whose holder extends the text
        // holder.
        switch (test.getType()) {
            case 0:
                View wordTypeView = LayoutInflater.from(context).inflate(R.layout.test_word_type_item,
                        parent, false);
                wordTypeViewHolder = new WordTypeViewHolder(wordTypeView);
                break;
            case 1:
                View picTypeView = LayoutInflater.from(context).inflate(R.layout.test_pic_type_item,
                        parent, false);
                wordTypeViewHolder = new PicTypeViewHolder(picTypeView);
                break;
        }
        return wordTypeViewHolder;
    }

    @Override
    public void onBindViewHolder(WordTypeViewHolder holder, int position) {
        // The position indexes straight into the option list, the same list getItemCount measures.
        Option option = test.getOptions().get(position);
        holder.answerView.setText(option.getAnswer());
        // onClick reads this tag to learn which option the row holds; it is set again on each bind
        // because holders are reused.
        holder.answerView.setTag(option);
        // Both branches set the state explicitly so a recycled holder never keeps the selection of
        // the option it showed before. Example: with selectId 3, only the row whose option id is 3
        // is marked.
        if (test.getSelectId() == option.getId()) {
            holder.answerView.setSelected(true);
            holder.view.setSelected(true);

        } else {
            holder.answerView.setSelected(false);
            holder.view.setSelected(false);


        }
        // Image rows follow the selected state just set on the answer view, so the overlay shows
        // only on the chosen picture.
        if(holder instanceof PicTypeViewHolder){
            if (holder.answerView.isSelected()) {
                ((PicTypeViewHolder) holder).itemView.setSelected(true);
                ((PicTypeViewHolder) holder).foreBgView.setVisibility(View.VISIBLE);

            } else {
                ((PicTypeViewHolder) holder).itemView.setSelected(false);
                ((PicTypeViewHolder) holder).foreBgView.setVisibility(View.GONE);
            }
            // The option's image is loaded into the picture view through the app's shared Picasso
            // wrapper on every bind.
            PicassoManager.getInstance().displayBookIcon(option.getImgPath(),
                    ((PicTypeViewHolder) holder).pic);
        }

    }

    @Override
    public int getItemCount() {
        return test.getOptions().size();
    }


    private class PicTypeViewHolder extends WordTypeViewHolder {
        public ImageView pic;
        public View foreBgView;
        public PicTypeViewHolder(View view) {
            super(view);
            pic = (ImageView) view.findViewById(R.id.iv_pic);
            foreBgView=view.findViewById(R.id.test_pic_bg);
        }
    }

    /**
     * Base holder for both row kinds. It is an inner, non-static class because it reads smallSize
     * and calls notifyDataSetChanged on the enclosing adapter.
     */
    public class WordTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected TextView answerView;

        protected View view;

        public WordTypeViewHolder(View view) {
            super(view);
            answerView = (TextView) view.findViewById(R.id.rb);
            this.view = view.findViewById(R.id.view);
            if (smallSize) {
                answerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                // The cast needs the view with id "view" to sit inside a LinearLayout in both row
                // layouts.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.view.getLayoutParams();
                params.topMargin = 0;
                this.view.setLayoutParams(params);
            } else {
                answerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
            }
            // The whole row is clickable, not just the answer text.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A quick repeat tap is dropped before the Test is touched.
            if (MoreClickPreventUtil.isDoubleClick())
                return;
            Option tag = (Option) answerView.getTag();
            // The selection lives in the Test, not in the adapter, so it survives rebinding.
            // notifyDataSetChanged then rebinds every row, which clears the row that was selected
            // before.
            test.setSelectId(tag.getId());
            test.setAnswerRight(tag.isCorrect());
            notifyDataSetChanged();
        }
    }
}
