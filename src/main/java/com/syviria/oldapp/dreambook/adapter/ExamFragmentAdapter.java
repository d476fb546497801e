/*
 * Shows the answer options of one exam question in a RecyclerView, either as lettered text buttons
 * or as framed pictures, and reports the outcome of taps to a NextQuestionListener. A tap on an
 * option goes through the holder's click handler to clickItem. clickItem marks the Answer as
 * chosen, decides whether the question is finished, and then rebinds every row. Each rebind
 * recolours the options from their chosen and correct flags and applies the shared canClick flag,
 * so once a question is decided the options stop accepting taps. The adapter changes the Answer
 * objects of the list it was given.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.Answer;
import com.syviria.oldapp.dreambook.model.Question;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ExamFragmentAdapter extends RecyclerView.Adapter<ExamFragmentAdapter.ExamHolder> {

    /**
     * Supplies isMultiselect and getMultiCount, which decide in clickItem how many correct taps
     * finish the question.
     */
    private Question currentQuestion;

    private List<Answer> answers;

    public NextQuestionListener nextQuestionListener;

    /**
     * Picks the row layout: 0 or 1 gives text options (view type 1) and any other value gives
     * picture options (view type 2); 3 also shows the option's word under its picture.
     */
    private int answerType;

    private Context mContext;

    /**
     * Letter prefixes indexed by row position, so the text layout has labels for eight options.
     */
    private String[] titles = {"A.", "B.", "C.", "D.", "E.", "F.", "G.", "H."};

    /**
     * Cleared once a tap decides the question. Every bind reads it to set whether options can be
     * clicked. It starts as true for each adapter.
     */
    private boolean canClick = true;

    public ExamFragmentAdapter(List<Answer> answers, Context context, int answerType, Question mCurrentQuestion) {
        this.currentQuestion = mCurrentQuestion;
        this.answers = answers;
        this.mContext = context;
        this.answerType = answerType;
    }

    @Override
    public ExamHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // getItemViewType only ever returns 1 or 2, so this switch covers every type the adapter
        // reports.
        ExamHolder examHolder = null;
        switch (viewType) {
            case 1:
                // Inflated with no parent, so the root's layout parameters in the XML are not
                // resolved against the RecyclerView.
                View viewWorld = LayoutInflater.from(mContext).inflate(R.layout.exam_adapter_wor_layout, null);
                examHolder = new ExamViewWorldHolder(viewWorld);
                break;
            case 2:
                View viewPic = LayoutInflater.from(mContext).inflate(R.layout.exam_adapter_pic_layout, null);
                examHolder = new ExamViewPicHolder(viewPic);
                break;
        }

        return examHolder;
    }

    @Override
    public void onBindViewHolder(ExamHolder holder, int position) {

        Answer answer = answers.get(position);
        Answer.AnswerContent content = answer.getAnswerContent();
        switch (getItemViewType(position)) {
            case 1:
                try {
                    ExamViewWorldHolder examWorldHolder = (ExamViewWorldHolder) holder;
                    // Position 0 shows as "A." followed by the word, position 1 as "B.", and so
                    // on.
                    examWorldHolder.answerView.setText(titles[position] + answer.getAnswerContent().getWord());

                    // 按是否已选、是否正确设置背景色
                    if (answers.get(position).isChoose() && answers.get(position).getCorrect() == 1) {
                        // Chosen and correct gets green, chosen and wrong gets color_FAD22F, and
                        // an unchosen option stays white, so the rebind after a tap shows the
                        // verdict.
                        changeBackgroud(examWorldHolder.answerView, mContext.getResources().getColor(R.color.green_93D75C));
                    } else if (answers.get(position).isChoose() && answers.get(position).getCorrect() == 0) {
                        changeBackgroud(examWorldHolder.answerView, mContext.getResources().getColor(R.color.color_FAD22F));
                    } else {
                        changeBackgroud(examWorldHolder.answerView, mContext.getResources().getColor(R.color.white_100));
                    }

                    // Reapplied on every bind because a recycled view keeps the clickable state of
                    // the row it showed before.
                    if (canClick) {
                        examWorldHolder.answerView.setClickable(true);
                    } else {
                        examWorldHolder.answerView.setClickable(false);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 2:
                ExamViewPicHolder examPicHolder = (ExamViewPicHolder) holder;
                if (answerType == 3) {
                    examPicHolder.antext.setVisibility(View.VISIBLE);
                    examPicHolder.antext.setText(content.getWord());
                } else {
                    examPicHolder.antext.setVisibility(View.GONE);
                }

                // 按是否已选、是否正确设置边框色
                if (answers.get(position).isChoose() && answers.get(position).getCorrect() == 1) {
                    // Picture options only get a coloured frame on the view behind the image; the
                    // image itself is not tinted.
                    changeImageBackgroud(examPicHolder.iamgeBack, mContext.getResources().getColor(R.color.green_93D75C));
                } else if (answers.get(position).isChoose() && answers.get(position).getCorrect() == 0) {
                    changeImageBackgroud(examPicHolder.iamgeBack, mContext.getResources().getColor(R.color.color_FAD22F));
                } else {
                    changeImageBackgroud(examPicHolder.iamgeBack, mContext.getResources().getColor(R.color.white));
                }

                if (!TextUtils.isEmpty(content.getPic())) {
                    Picasso.with(mContext).load(content.getPic()).error(R.drawable.ic_launcher).into(examPicHolder.answerPic);
                } else {
                    // Cancelling the pending load and clearing the drawable stops a recycled
                    // holder from showing, or later receiving, the picture of its previous option.
                    Picasso.with(mContext).cancelRequest(examPicHolder.answerPic);
                    examPicHolder.answerPic.setImageDrawable(null);
                }

                if (canClick) {
                    examPicHolder.answerPic.setClickable(true);
                } else {
                    examPicHolder.answerPic.setClickable(false);
                }

                break;
        }

    }

    /**
     * Builds a rounded drawable whose 5px stroke and fill share one colour, so the text option
     * reads as a solid coloured pill.
     */
    private void changeBackgroud(View view, int color) {

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(5, color);
        gradientDrawable.setColor(color);
        // 设置边框弧度
        gradientDrawable.setCornerRadius(25);
        view.setBackground(gradientDrawable);
    }

    /**
     * Draws a 15px coloured ring with no fill, so only the frame around the picture changes
     * colour.
     */
    private void changeImageBackgroud(View view, int color) {

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(15, color);
        gradientDrawable.setCornerRadius(15);
        view.setBackground(gradientDrawable);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before the answers arrive.
        if (answers == null) {
            return 0;
        } else {
            return answers.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on answerType and not on position, so every row of one adapter
        // uses the same layout.
        if (answerType == 1 || answerType == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    public void setNextQuestionListener(NextQuestionListener listener) {
        this.nextQuestionListener = listener;
    }

    /**
     * Base holder whose click handler only drops repeated taps; the subclasses register themselves
     * on their option view and override onClick to reach clickItem.
     */
    public class ExamHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ExamHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onClick(View v) {
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }
        }
    }

    public class ExamViewWorldHolder extends ExamHolder {

        private TextView answerView;

        public ExamViewWorldHolder(View view) {
            super(view);
            answerView = (TextView) view.findViewById(R.id.answer_content);
            answerView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Drops a tap that comes too soon after the last one, so one touch cannot count as two
            // answers.
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }

            if (v.getId() == R.id.answer_content) {
                // getAdapterPosition gives the holder's current position, so the tap maps to the
                // Answer bound here now.
                clickItem(getAdapterPosition());
            }
        }
    }

    public class ExamViewPicHolder extends ExamHolder {

        private ImageView answerPic;

        private TextView antext;

        private ImageView iamgeBack;

        public ExamViewPicHolder(View view) {
            super(view);
            answerPic = (ImageView) view.findViewById(R.id.answer_content_image);
            antext = (TextView) view.findViewById(R.id.exam_an_text);
            iamgeBack = (ImageView) view.findViewById(R.id.iamge_back);

            answerPic.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }

            if (v.getId() == R.id.answer_content_image) {
                clickItem(getAdapterPosition());
            }
        }
    }

    private void clickItem(int position) {
        Answer answer = answers.get(position);
        // Multiselect: only an unchosen option acts. A wrong one ends the question with
        // goToNext(false), and a correct one counts every chosen correct answer and finishes with
        // goToNext(true) once the count equals getMultiCount. With a count of 2, the first correct
        // tap gives 1 and nothing is reported, and the second gives 2 and reports success. Either
        // branch ends in notifyDataSetChanged, which spreads the new colours and any lock to every
        // row. nextQuestionListener is called without a null check, so it must be set before
        // options can be tapped.
        if (currentQuestion.isMultiselect()) {
            if (!answers.get(position).isChoose()) {
                answer.setChoose(true);
                if (answers.get(position).getCorrect() == 0) {
                    nextQuestionListener.goToNext(false);
                    canClick = false;
                } else {
                    int answerTotal = currentQuestion.getMultiCount();
                    int i = 0;
                    // Scans the whole list rather than adding one, so correct answers chosen by
                    // earlier taps are included.
                    for (Answer answer1 : answers) {
                        if (answer1.getCorrect() == 1 && answer1.isChoose()) {
                            i++;
                        }
                    }
                    if (answerTotal == i) {
                        nextQuestionListener.goToNext(true);
                        canClick = false;
                    }
                }
            }
        } else {
            // Single-select: any tap decides the question, reports whether it was correct, and
            // locks all options.
            answer.setChoose(true);
            if (answers.get(position).getCorrect() == 1) {
                nextQuestionListener.goToNext(true);
                //设置答案不能再次点击
                canClick = false;

            } else {
                nextQuestionListener.goToNext(false);
                canClick = false;
            }
        }
        // 改变背景色
        notifyDataSetChanged();
    }

    /**
     * Next listener.
     */
    public interface NextQuestionListener {
        /**
         * Gets true when the question was answered correctly and false when a wrong option was
         * picked; in multiselect mode it is called only once the question is decided.
         */
        void goToNext(boolean isCorrect);
    }
}
