/*
 * Shows the answer options of one exam question as rows and records the player's picks. The answer
 * type given at construction decides whether the rows are text rows or picture rows. A tap goes
 * from a holder's click listener to clickItem. clickItem marks the answer as chosen, decides
 * whether the question is finished, reports the verdict through NextQuestionListener, and rebinds
 * every row. Binding colours each row from its chosen and correct flags, and copies the shared
 * canClick flag into its tap target. The hosting activity supplies the remaining time that gates
 * taps, and a listener must be set before the first deciding tap.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.PKExamActivity;
import com.syviria.oldapp.dreambook.model.Answer;
import com.syviria.oldapp.dreambook.model.Question;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PKExamFragmentAdapter extends RecyclerView.Adapter<PKExamFragmentAdapter.ExamHolder>{


    /**
     * Indexed by position, so only the first eight text options get a letter label. For a ninth,
     * the lookup throws inside the try block of onBindViewHolder, where the exception is printed
     * and the row is left unbound.
     */
    private String titles[] = {"A.", "B.", "C.", "D.", "E.", "F.", "G.", "H."};

    /**
     * This flag is cleared once the question is decided. Each bind copies it into the tap target's
     * clickable state, so rows lock only after notifyDataSetChanged rebinds them. It stays false
     * for the rest of this question.
     */
    private boolean canClick = true;
    /**
     * Supplies the answer list and the multiselect settings. It is set once in the constructor, so
     * one adapter serves a single question.
     */
    private Question currentQuestion;
    /**
     * Called from clickItem without a null check, so it has to be set before any answer can decide
     * the question.
     */
    public NextQuestionListener nextQuestionListener;
    /**
     * Row data taken from the question; getItemCount reports zero when it is null.
     */
    private List<Answer> answers;
    private Context mContext;
    /**
     * Picks the row layout: 0 and 1 give text rows, and any other value gives picture rows. The
     * value 3 also shows the answer's word as a caption.
     */
    private int answerType;
    /**
     * Queried on every tap; taps are ignored while its getSurplusTime returns 0.
     */
    PKExamActivity activity;

    /**
     * Reads the answer list from the Question immediately, so a null Question throws here.
     */
    public PKExamFragmentAdapter(Question answers, Context context, PKExamActivity activity, int type) {
        this.currentQuestion = answers;
        this.activity = activity;
        this.answers = currentQuestion.getAnswer();
        mContext = context;
        this.answerType = type;
    }

    @Override
    public ExamHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ExamHolder viewHolder = null;
        View view = null;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(mContext).inflate(R.layout.pk_exam_adapter_wor_layout, parent, false);
                viewHolder = new ExamViewWorldHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(mContext).inflate(R.layout.pk_exam_adapter_pic_layout, parent, false);
                viewHolder = new ExamViewPicHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ExamHolder holder, int position) {
        Answer answer = answers.get(position);
        Answer.AnswerContent content = answer.getAnswerContent();
        switch (getItemViewType(position)) {

            case 1:
                // The cast and the label lookup both run inside this try. A failure leaves this
                // row unbound but does not stop the rest of the list from binding.
                try {
                    ExamViewWorldHolder worldHolder = (ExamViewWorldHolder) holder;
                    worldHolder.answerView.setText(titles[position] + answer.getAnswerContent().getWord());

                    // Chosen and correct is shown green, chosen and wrong is shown yellow, and
                    // everything else is white. Correct answers the player did not pick are
                    // therefore never highlighted after the question ends.
                    if (answers.get(position).isChoose() && answers.get(position).getCorrect() == 1) {
                        changeBackgroud(worldHolder.answerRelative, mContext.getResources().getColor(R.color.green_93D75C));
                    } else if (answers.get(position).isChoose() && answers.get(position).getCorrect() == 0) {
                        changeBackgroud(worldHolder.answerRelative, mContext.getResources().getColor(R.color.color_FAD22F));
                    } else {
                        changeBackgroud(worldHolder.answerRelative, mContext.getResources().getColor(R.color.white_100));
                    }
                    if (canClick) {
                        worldHolder.answerRelative.setClickable(true);
                    } else {
                        worldHolder.answerRelative.setClickable(false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                ExamViewPicHolder picHolder = (ExamViewPicHolder) holder;

                // Only type 3 shows the word under the picture. Other picture types hide the
                // caption, so a recycled holder does not keep a stale caption.
                if (answerType == 3) {
                    picHolder.antext.setVisibility(View.VISIBLE);
                    picHolder.antext.setText(content.getWord());
                } else {
                    picHolder.antext.setVisibility(View.GONE);
                }
                // Uses the same chosen/correct rule as text rows, but draws it as a frame on the
                // separate back image view rather than as a fill.
                if (answers.get(position).isChoose() && answers.get(position).getCorrect() == 1) {
                    changeImageBackgroud(picHolder.iamgeBack, mContext.getResources().getColor(R.color.green_93D75C));
                } else if (answers.get(position).isChoose() && answers.get(position).getCorrect() == 0) {
                    changeImageBackgroud(picHolder.iamgeBack, mContext.getResources().getColor(R.color.color_FAD22F));
                } else {
                    changeImageBackgroud(picHolder.iamgeBack, mContext.getResources().getColor(R.color.white));
                }
                if (canClick) {
                    picHolder.answerPic.setClickable(true);
                } else {
                    picHolder.answerPic.setClickable(false);
                }
                // With an empty picture path, any pending load is cancelled and the image view is cleared.
                if (!TextUtils.isEmpty(content.getPic())) {
                    // If the picture fails to load, the launcher icon is shown in its place.
                    Picasso.with(mContext).load(content.getPic()).error(R.drawable.ic_launcher).into(picHolder.answerPic);
                } else {
                    Picasso.with(mContext).cancelRequest(picHolder.answerPic);
                    picHolder.answerPic.setImageDrawable(null);
                }

                break;
        }
    }

    /**
     * 改变上面文字的背景图
     * @param view
     * @param color
     */
    private void changeBackgroud(View view, int color) {
        // 下面这个是生成背景图
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Stroke and fill use the same colour, which gives a solid rounded block. A new drawable
        // is built on each call, so rows never share one background instance.
        gradientDrawable.setStroke(5, color);
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(25);
        view.setBackground(gradientDrawable);
    }
    /**
     * 改变配图背景图
     * @param view
     */
    private void changeImageBackgroud(View view,int color) {
        // 下面这个是生成背景图
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Only a 15-pixel stroke is set and no fill colour, so the result is a coloured rounded
        // frame.
        gradientDrawable.setStroke(15, color);
        gradientDrawable.setCornerRadius(15);
        view.setBackground(gradientDrawable);
    }




    @Override
    public int getItemCount() {
        return answers == null ? 0 : answers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The result depends only on answerType, not on position, so every row of one adapter uses
        // the same layout.
        if (answerType == 1 || answerType == 0) {
            return 1;
        }
        return 2;
    }

    /**
     * Common base type, so the adapter can declare one holder type for both layouts. Each subclass
     * overrides onClick to send taps on its tap target to clickItem.
     */
    public class ExamHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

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

        private RelativeLayout answerRelative;
        private TextView answerView;

        public ExamViewWorldHolder(View view) {
            super(view);
            answerRelative = (RelativeLayout) view.findViewById(R.id.answer_content_relative);
            answerView = (TextView) view.findViewById(R.id.answer_content);
            // Only the row container gets the listener; this is why binding toggles
            // answerRelative's clickable state.
            answerRelative.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }
            // getAdapterPosition can return -1 while the list is being rebuilt, and clickItem
            // drops such taps.
            if (v.getId() == R.id.answer_content_relative) {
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
            // The picture itself is the tap target in this layout.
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

    /**
     * In single-choice mode every accepted tap decides the question: the answer is marked, the
     * verdict is reported and canClick is cleared. In multiselect mode, a wrong pick reports false
     * at once. A correct pick reports true only when the chosen correct answers reach
     * getMultiCount. For example, with a count of 2, the first correct tap tallies 1 and waits,
     * and the second tallies 2 and reports true. Tapping an answer that is already chosen in
     * multiselect mode changes nothing.
     */
    private void clickItem(int position) {

        if (position < 0) {
            return;
        }

        // An exact remaining time of 0 blocks the tap before any state changes.
        if (activity.getSurplusTime() == 0) {
            return;
        }
        Answer answer = answers.get(position);

        if (currentQuestion.isMultiselect()) {//多选
            if (!answers.get(position).isChoose()) {
                answer.setChoose(true);

                if (answers.get(position).getCorrect() == 0) {
                    nextQuestionListener.goToNext(false);
                    canClick = false;
                } else {
                    int correctCount = currentQuestion.getMultiCount();
                    int chooseCorrectCount = 0;
                    // Recounts from the chosen flags on every correct tap, instead of keeping a
                    // running total.
                    for (Answer answer1 : answers) {
                        if (answer1.getCorrect() == 1 && answer1.isChoose()) {
                            chooseCorrectCount += 1;
                        }
                    }
                    if (correctCount == chooseCorrectCount) {
                        nextQuestionListener.goToNext(true);
                        canClick = false;
                    }
                }
            }
        } else {
            answer.setChoose(true);

            if (answers.get(position).getCorrect() == 1) {
                nextQuestionListener.goToNext(true);
            } else {
                nextQuestionListener.goToNext(false);
            }
            canClick = false;
        }
        // Rebinds all rows so that the new colours and the cleared canClick reach each row. This
        // runs even when a multiselect tap changed nothing.
        notifyDataSetChanged();
    }

    public void setNextQuestionListener(NextQuestionListener nextQuestionListener) {
        this.nextQuestionListener = nextQuestionListener;
    }

    /**
     * Receives the verdict whenever clickItem decides the question. Moving on to another question
     * is left to the implementer.
     */
    public interface NextQuestionListener {
        public void goToNext(boolean isCorrect);
    }
}
