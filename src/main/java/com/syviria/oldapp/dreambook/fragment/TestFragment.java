/*
 * Shows one quiz question taken from the hosting KnowledgePracticeActivity's test list, chosen by
 * the position argument. onViewCreated binds the views first, then initData does the rest.
 * initData picks the option layout by test type and sizes the question font by its measured
 * length. It counts correct options to choose a single- or multiple-choice adapter, then calls
 * showResult. showResult shows either the check button or a right/wrong tip, depending on whether
 * an answer is already selected. The check button reruns showResult once something is selected and
 * then notifies the listener.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.KnowledgePracticeActivity;
import com.syviria.oldapp.dreambook.adapter.MultiTestAdapter;
import com.syviria.oldapp.dreambook.adapter.TestAdapter;
import com.syviria.oldapp.dreambook.model.Option;
import com.syviria.oldapp.dreambook.model.Test;
import com.syviria.oldapp.dreambook.util.MethodUtil;

public class TestFragment extends Fragment {
	
	private Test test;
	public static final String POSITION = "position";
	
	private TestAdapter testAdapter;
	private MultiTestAdapter multiTestAdapter;
	private RecyclerView optionsView;
	public Button checkAnswerButton;
	public TextView testView;
	private ScrollView scroll_view;
	public ImageView answerTipView;
	/**
	 * True when the question measured longer than two lines at 17dp; it is passed to whichever
	 * option adapter is built.
	 */
	private boolean smallSize;
	/**
	 * Zero-based index into the activity's test list; it is shown plus one as the question number.
	 */
	private int postion = 0;
	public View viewStub;
	public ImageView iv_test;
    private TestFragment.OnCheckButtonClickListener onCheckButtonClickListener;
	
	/**
	 * The position goes into the arguments Bundle so it is read back in onViewCreated.
	 */
	public static TestFragment newInstance(int postion) {
		TestFragment fragment = new TestFragment();
		Bundle args = new Bundle();
		args.putInt(POSITION, postion);
		fragment.setArguments(args);
		return fragment;
	}

	public void setOnCheckButtonClickListener(OnCheckButtonClickListener listener) {
        this.onCheckButtonClickListener = listener;
    }

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.test_item_layout, container, false);
	}

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        postion = getArguments().getInt(POSITION);
        // The cast requires the host to be KnowledgePracticeActivity, and get throws if the
        // position is outside the list.
        test = ((KnowledgePracticeActivity)getActivity()).getTestList().get(postion);
        initData(test);
    }

    /**
     * Requires initView to have run. Calling it again with another test replaces the adapter that
     * showResult later refreshes.
     */
    public void initData(final Test test) {
        this.test = test;
        // Type 0 lists options in one column with a 34dp spacer, and type 1 uses a two-column grid
        // with an 18dp spacer. Any other type leaves the layout manager and spacer unchanged.
        switch (test.getType()) {
            case 0:
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                optionsView.setLayoutManager(linearLayoutManager);
                ViewGroup.LayoutParams layoutParams = viewStub.getLayoutParams();
                // applyDimension converts dp to pixels for the current density, e.g. 34dp at
                // density 3 gives 102 px.
                layoutParams.height = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34, getResources().getDisplayMetrics()));
                viewStub.setLayoutParams(layoutParams);
                break;
            case 1:
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                optionsView.setLayoutManager(gridLayoutManager);
                layoutParams = viewStub.getLayoutParams();
                layoutParams.height = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics()));
                viewStub.setLayoutParams(layoutParams);
                break;
            default:
                break;
        }

        String txt = test.getQuestion();
        if(!TextUtils.isEmpty(txt)) {
            // questions longer than two lines get a smaller font
            Paint paint=new Paint();
            float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17, getResources().getDisplayMetrics());
            // Usable width is the screen width minus a 15dp margin on each side.
            float width = MethodUtil.getInstance().getScreenPixelW(getActivity())
                    - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()) * 2;
            paint.setTextSize(textSize);
            float measureText = paint.measureText(txt);
            // Text wider than two full lines counts as long; e.g. with 1000 px usable and the
            // question measuring 2100 px, the font drops to 15dp and up to 12 lines are allowed.
            // When the question is empty, smallSize keeps its previous value.
            if(measureText > width * 2) {
                smallSize = true;
                testView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                testView.setMaxLines(12);
            } else {
                smallSize = false;
                testView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                testView.setMaxLines(8);
            }
        }
        // Numbering is one-based, so position 2 is prefixed with "3.".
        testView.setText((postion + 1) + "." + txt);

        // The image is loaded only for a non-empty URL. Question type 1 hides the image view
        // whether or not a URL is present.
        if (test.getQuestion_pic() != null && !test.getQuestion_pic().isEmpty()) {
            LoadImageHelper.loadURLImage(iv_test, test.getQuestion_pic(), 0);
        }
        if (1 == test.getQuestion_type()) {
            iv_test.setVisibility(View.GONE);
        }
        // Counts the correct options. More than one makes the question multiple choice and records
        // how many answers are expected.
        int correct = 0;
        for(int i=0; i<test.getOptions().size(); i++) {
            if(test.getOptions().get(i).isCorrect()) {
                correct = ++correct;
            }
        }
        if(correct > 1) {
            test.setMulti(true);
            test.setMultiAnswerNum(correct);
            multiTestAdapter = new MultiTestAdapter(getActivity(), test, smallSize);
            optionsView.setAdapter(multiTestAdapter);
        } else {
            test.setMulti(false);
            testAdapter = new TestAdapter(getActivity(), test, smallSize);
            optionsView.setAdapter(testAdapter);
        }
        // A test that already holds a selection shows its result straight away instead of the
        // check button.
        showResult();

        testView.setFocusable(true);
        testView.setFocusableInTouchMode(true);
        testView.requestFocus();
    }

    private void initView(View view) {
        scroll_view = (ScrollView) view.findViewById(R.id.scroll_view);
        viewStub = view.findViewById(R.id.view_stub);
		optionsView = (RecyclerView)view.findViewById(R.id.rv_test);
		testView = (TextView) view.findViewById(R.id.tv_test);
        iv_test = (ImageView) view.findViewById(R.id.iv_test);
		answerTipView = (ImageView) view.findViewById(R.id.iv_answer_tip);
		checkAnswerButton = (Button) view.findViewById(R.id.btn_check_answer);
		checkAnswerButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                // Rapid repeat taps, as judged by MoreClickPreventUtil, are ignored.
                if(MoreClickPreventUtil.isDoubleClick())
                    return;
				// && binds tighter than ||, so this reads as (multi with an empty set) or (single
				// with id -1); the tap is ignored until something is chosen.
				if(test.isMulti() && test.getSelectedIdSet().size() == 0 || (!test.isMulti() && test.getSelectId() == -1)) {
                    return;
				}
                showResult();
				if (onCheckButtonClickListener != null) {
					onCheckButtonClickListener.onCheckButtonClick();
				}
			}
		});
	}

    /**
     * With no selection, shows the check button, hides the tip, refreshes the options and keeps
     * the list enabled. Any selection goes to haveSelectResult. The adapter used must match
     * isMulti, which initData guarantees.
     */
    public void showResult() {
        if (test.isMulti()){
            if(test.getSelectedIdSet().size() == 0) {
                checkAnswerButton.setVisibility(View.VISIBLE);
                answerTipView.setVisibility(View.GONE);
                multiTestAdapter.notifyDataSetChanged();
                optionsView.setEnabled(true);
            } else {
                haveSelectResult();
            }
        } else {
            if(test.getSelectId() == -1) {
                checkAnswerButton.setVisibility(View.VISIBLE);
                answerTipView.setVisibility(View.GONE);
                testAdapter.notifyDataSetChanged();
                optionsView.setEnabled(true);
            } else {
                haveSelectResult();
            }
        }
    }

    /**
     * Locks in the answer: the check button is hidden and the right or wrong image comes from
     * test.isAnswerRight. The option list is also disabled.
     */
    public void haveSelectResult() {
        checkAnswerButton.setVisibility(View.GONE);
        answerTipView.setVisibility(View.VISIBLE);
        if(test.isAnswerRight()) {
            answerTipView.setImageResource(R.drawable.right_answer);
        } else {
            answerTipView.setImageResource(R.drawable.wrong_answer);
        }
        optionsView.setEnabled(false);
    }

	/**
	 * Returns 0 until onViewCreated has read the argument.
	 */
	public int getPosition() {
		return postion;
	}

    /**
     * Called only after a tap on the check button that had a selection to show.
     */
    public interface OnCheckButtonClickListener {
        void onCheckButtonClick();
    }
}
