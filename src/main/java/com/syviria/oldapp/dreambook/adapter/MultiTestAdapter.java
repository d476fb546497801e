/*
 * Lists the answer options of one multiple-choice Test and records the user's picks. The test's
 * type picks the row layout for the whole list. Text rows use WordTypeViewHolder, and picture rows
 * use PicTypeViewHolder, which extends it, so both share the selection binding and the click
 * handler. Each click toggles the tapped Option, updates the test's selected set and correctness
 * flag, then rebinds every row so the highlight follows the Option flags.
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

import java.util.Set;

public class MultiTestAdapter extends RecyclerView.Adapter<MultiTestAdapter.WordTypeViewHolder> {

    private Test test;
    private Context context;
    /**
     * When true, option text is 16dp and the row's top margin is removed; otherwise the text is
     * 19dp.
     */
    private boolean smallSize;

    public MultiTestAdapter(Context context, Test test, boolean smallSize) {
        this.context = context;
        this.test = test;
        this.smallSize = smallSize;
    }

    @Override
    public WordTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used; every row of one adapter gets the same layout.
        WordTypeViewHolder h = null;
        // test type 0 shows text options, type 1 shows picture options
        switch (test.getType()) {
            case 0: {
                View view = LayoutInflater.from(context).inflate(R.layout.test_word_type_item, parent, false);
                h = new WordTypeViewHolder(view);
                break;
            }
            case 1: {
                View view = LayoutInflater.from(context).inflate(R.layout.test_pic_type_item, parent, false);
                h = new PicTypeViewHolder(view);
                break;
            }
        }
        return h;
    }

    @Override
    public void onBindViewHolder(WordTypeViewHolder holder, int position) {
        Option option =  test.getOptions().get(position);
        holder.answerView.setText(option.getAnswer());
        // The Option is kept in the tag so the click handler acts on the option bound last to this
        // row.
        holder.answerView.setTag(option);

        if (option.isSelected()){
            holder.answerView.setSelected(true);
            holder.view.setSelected(true);
        }else {
            holder.answerView.setSelected(false);
            holder.view.setSelected(false);
        }

        // Picture rows also mark the whole item and show the overlay view when selected, then load
        // the option image.
        if (holder instanceof PicTypeViewHolder){
            if (holder.answerView.isSelected()){
                ((PicTypeViewHolder) holder).itemView.setSelected(true);
                ((PicTypeViewHolder) holder).foreBgView.setVisibility(View.VISIBLE);
            }else {
                ((PicTypeViewHolder) holder).itemView.setSelected(false);
                ((PicTypeViewHolder) holder).foreBgView.setVisibility(View.GONE);
            }
            PicassoManager.getInstance().displayBookIcon(option.getImgPath(), ((PicTypeViewHolder) holder).pic);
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
            foreBgView = view.findViewById(R.id.test_pic_bg);
        }
    }

    public class WordTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected TextView answerView;
        protected View view;

        public WordTypeViewHolder(View view) {
            super(view);
            answerView = (TextView) view.findViewById(R.id.rb);
            this.view=view.findViewById(R.id.view);
            if (smallSize) {
                answerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                // The cast requires the view with id view to sit inside a LinearLayout.
                LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) this.view.getLayoutParams();
                layoutParams.topMargin = 0;
                this.view.setLayoutParams(layoutParams);
            } else {
                answerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
            }
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }
            // Set membership relies on Option's equals and hashCode; the same set is handed back
            // through setSelectedIdSet.
            Set<Option> selectedIdSet = test.getSelectedIdSet();
            Option option = (Option) answerView.getTag();
            if (option.isSelected()) {
                // 取消选择
                option.setSelected(false);
                if (selectedIdSet.contains(option)) {
                    selectedIdSet.remove(option);
                }
            } else {
                option.setSelected(true);
                selectedIdSet.add(option);
            }
            test.setSelectedIdSet(selectedIdSet);

            // The answer counts as right only when the number of picks equals getMultiAnswerNum
            // and every pick is correct. With 2 required answers, picking correct A and B ends the
            // loop with true; picking A and a wrong C sets false and stops; a single pick sets
            // false. An empty set with a required count of 0 leaves the flag unchanged.
            if (selectedIdSet.size() == test.getMultiAnswerNum()) {
                for (Option option1 : selectedIdSet) {
                    if (!option1.isCorrect()) {
                        test.setAnswerRight(false);
                        break;
                    }
                    test.setAnswerRight(true);
                }
            } else {
                test.setAnswerRight(false);
            }
            // Rebinds all rows, not just this one, so every row's highlight is refreshed from the
            // Option flags.
            notifyDataSetChanged();
        }
    }
}
