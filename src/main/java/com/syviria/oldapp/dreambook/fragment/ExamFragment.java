/*
 * Shows one exam question, picked from the host ExamActivity's list by the "position" argument
 * that newInstance stores. The question is labelled single or multiple choice by counting its
 * correct answers, shown as a vertical list or a two-column grid by answer type, and bound through
 * ExamFragmentAdapter. The adapter's goToNext callback is forwarded to the NextQuestion listener,
 * which must be set with setNextQuestion first.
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
import com.syviria.oldapp.dreambook.activity.ExamActivity;
import com.syviria.oldapp.dreambook.adapter.ExamFragmentAdapter;
import com.syviria.oldapp.dreambook.model.Answer;
import com.syviria.oldapp.dreambook.model.Question;
import com.syviria.oldapp.dreambook.view.widget.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 试题模块
 */

public class ExamFragment extends Fragment implements ExamFragmentAdapter.NextQuestionListener{

    public TextView examTest;
    private ImageView examImageBg;
    private RecyclerView optionsView;
    private ExamFragmentAdapter examFragmentAdapter;
    private int postion;
    private List<Answer> answerList = new ArrayList<>();
    private List<Question> questionList = new ArrayList<>();
    private int anType = 0;
    private NextQuestion nextQuestion;
    private TextView answerType;
    private Question currentQuestion=null;

    public static ExamFragment newInstance(int arg) {
        ExamFragment newFragment = new ExamFragment();
        Bundle args = new Bundle();
        // Read back under the same key in onViewCreated.
        args.putInt("position", arg);
        newFragment.setArguments(args);
        return newFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exam, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        postion = bundle.getInt("position");
        // The host must be an ExamActivity. initData runs only for a non-empty list, and the
        // position must fall within it.
        questionList = ((ExamActivity) getActivity()).getQuestionList();
        initView(view);
        if(questionList!=null&&questionList.size()>0) {
            initData();
        }
    }

    // 初始化数据的时候要先拿到视图控件
    private void initView(View view) {
        examImageBg = (ImageView) view.findViewById(R.id.exam_image_bg);
        examTest = (TextView) view.findViewById(R.id.exam_test);
        optionsView = ((RecyclerView) view.findViewById(R.id.rv_test));
        answerType = (TextView) view.findViewById(R.id.answer_type) ;

    }

    // 初始化要填充视图中的数据
    private void initData() {

        if(questionList !=null&&questionList.size()>0) {
            answerList = questionList.get(postion).getAnswer();
        }
        if(questionList!=null&&questionList.size()>0) {
            currentQuestion=questionList.get(postion);
        }
        // 初始化对应的UI控件中的值
        // 先初始换为单选题的这一类型
        examImageBg.setImageResource(R.drawable.one_answer_bg);
        answerType.setText(getString(R.string.single_check));
        // 给UI界面的试题的Question赋值
        examTest.setText(questionList.get(postion).getQuestionContent().getWord());
        int answerNum=0;

        // Correct answers are counted by correct == 1: options marked 1, 0, 1 give 2, so the
        // question is flagged multiselect with count 2, the answer_num text shows 2 and the
        // multi-answer background is used.
        for(Answer answer : answerList) {
            // 如果每一个选项的correct都为1 则选项数会增加
            if(answer.getCorrect() == 1) {
                answerNum++;
            }
        }
        if(answerNum > 1 ) {
            // 设置多选为ture 并设置多选的个数
            currentQuestion.setMultiselect(true);
            currentQuestion.setMultiCount(answerNum);
            examTest.setText(questionList.get(postion).getQuestionContent().getWord());
            answerType.setText(getString(R.string.answer_num,answerNum));
            examImageBg.setImageResource(R.drawable.more_answer_bg);
        }
        // 如果问题有多个,并且多个问题的类型不然统一根据类型要使用不同的Recycler的展示方式
        if(questionList.size()>0) {
            anType = questionList.get(postion).getAnswerType();
        }
        // 分为2个,一个单行,一个单做多列
        if(anType == 1||anType==0) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            optionsView.setLayoutManager(linearLayoutManager);
        }
        else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
            optionsView.setLayoutManager(gridLayoutManager);
            optionsView.addItemDecoration(new SpacesItemDecoration(50));
        }

        // 设置适配器
        examFragmentAdapter = new ExamFragmentAdapter(answerList, getActivity(), anType,currentQuestion);
        examFragmentAdapter.setNextQuestionListener(this);
        optionsView.setAdapter(examFragmentAdapter);
    }

    @Override
    public void goToNext(boolean ifNext) {
            // Throws NullPointerException if setNextQuestion was never called before the adapter
            // reports an answer.
            nextQuestion.goNext(ifNext);
    }

    public void setNextQuestion(NextQuestion nextQuestion) {
        this.nextQuestion = nextQuestion;
    }

    public interface NextQuestion {
        public void goNext(boolean ifNext);
    }

}
