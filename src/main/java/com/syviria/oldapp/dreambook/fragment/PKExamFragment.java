/*
 * Shows one exam question, picked by index from the question list held by the host PKExamActivity,
 * with its answer options in a RecyclerView. newInstance puts the index in the arguments bundle,
 * and onViewCreated reads it back before finding the views and filling them. A count of the
 * options flagged correct decides whether the question is marked multi-select. The question's
 * answer type picks either a one-column list or a two-column grid. Option taps are handled by
 * PKExamFragmentAdapter, and this fragment relays its next-question callback to the NextQuestion
 * given through setNextQuestion.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.PKExamActivity;
import com.syviria.oldapp.dreambook.adapter.PKExamFragmentAdapter;
import com.syviria.oldapp.dreambook.model.Answer;
import com.syviria.oldapp.dreambook.model.Question;
import com.syviria.oldapp.dreambook.view.widget.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class PKExamFragment extends Fragment implements PKExamFragmentAdapter.NextQuestionListener{

    //题干容器
    private ImageView examImageBg;
    public  TextView examTest;
    private RecyclerView optionsView;
    private TextView answerType;
    private List<Answer> answerList = new ArrayList<>();
    private List<Question> questionList = new ArrayList<>();
    private Question currentQuestion = null;
    private PKExamFragmentAdapter examFragmentAdapter;
    private int postion;
    private int anType = 0;//试题答案选项类型 0、1：单列显示 其他：两列显示

    /**
     * 下一道试题处理
     */
    public interface NextQuestion {
        /**
         * The owner of this fragment implements this; goNext gets the same flag the options
         * adapter passed to goToNext.
         */
        void goNext(boolean what);
    }
    private NextQuestion nextQuestion;


    /**
     * Stores the question index under the "position" key, which onViewCreated reads back;
     * arguments set here are kept when the system re-creates the fragment.
     */
    public static PKExamFragment newInstance(int position) {
        PKExamFragment fragment = new PKExamFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position",position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pk_fragment_exam, container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        postion = this.getArguments().getInt("position");
        // The host activity must be a PKExamActivity, because its question list is the data
        // source; any other host fails this cast.
        questionList = ((PKExamActivity) getActivity()).getQuestionList();
        if (questionList != null && questionList.size() > 0){
            // The options are read only when the host list has entries; otherwise answerList stays
            // the empty list from its field initializer.
            answerList = questionList.get(postion).getAnswer();
        }
        initView(view);
        initData();
    }


    private void initView(View view){
        examImageBg = (ImageView) view.findViewById(R.id.exam_image_bg);
        examTest = (TextView) view.findViewById(R.id.exam_test);
        optionsView = (RecyclerView) view.findViewById(R.id.rv_test);
        answerType = (TextView) view.findViewById(R.id.answer_type);
    }

    //刷新试题
    private void initData(){
        currentQuestion = questionList.get(postion);
        answerType.setText(getString(R.string.single_check));
        examTest.setText(currentQuestion.getQuestionContent().getWord());
        // Counts the options whose correct flag is 1. The single-choice label and background are
        // set first and replaced only when more than one option is correct. For example, three
        // correct options mark the question multi-select with count 3 and format the answer_num
        // text with 3.
        int dataSize = 0;
        examImageBg.setImageResource(R.drawable.one_answer_bg);
        for (int i = 0; i < answerList.size(); i++) {
            Answer answer = answerList.get(i);
            if (answer.getCorrect() == 1){
                dataSize ++;
            }
        }
        if(dataSize >1){
            currentQuestion.setMultiselect(true);
            currentQuestion.setMultiCount(dataSize);
            answerType.setText(getString(R.string.answer_num,dataSize));
            examImageBg.setImageResource(R.drawable.more_answer_bg);
        }
        anType = currentQuestion.getAnswerType();
        // Types 0 and 1 get a vertical single-column list; any other value gets a two-column
        // vertical grid spaced by SpacesItemDecoration(50).
        if (anType == 1 || anType == 0){
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            optionsView.setLayoutManager(linearLayoutManager);
        }else {
            GridLayoutManager optionsLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
            optionsView.setLayoutManager(optionsLayoutManager);
            optionsView.addItemDecoration(new SpacesItemDecoration(50));
        }
        // The activity is passed twice, once as context and once typed as PKExamActivity, and
        // anType lets the adapter match the layout chosen above.
        examFragmentAdapter = new PKExamFragmentAdapter(currentQuestion, getActivity(),(PKExamActivity) getActivity(),anType);
        examFragmentAdapter.setNextQuestionListener(this);
        optionsView.setAdapter(examFragmentAdapter);
    }

    /**
     * Passes the adapter's flag on unchanged; setNextQuestion must have been called before the
     * adapter fires this.
     */
    @Override
    public void goToNext(boolean isNext) {
        nextQuestion.goNext(isNext);
    }

    public void setNextQuestion(NextQuestion nextQuestion) {
        this.nextQuestion = nextQuestion;
    }
}
