/*
 * EditText that keeps a colored prefix string at its start which the user cannot edit, and strips
 * a '#' that new input leaves at the end of the text. setTopicContent puts the prefix in place and
 * records its length; the watcher added by addMyTextChangedListener reverts any change that starts
 * inside that prefix and reports every change to the DetectContentNumberListener. The prefix is
 * guarded only once both calls have been made.
 */
package com.syviria.dreammoments.view.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.syviria.oldapp.dreambook.R;

/**
 * 带有监听器的EditText
 */
public class BindEditText extends EditText {

    // 话题前面的字符串
    private String mTopicContent;

    // 上下文
    private Context mContext;

    // 话题字符串长度
    private int mTopicContentLength;

    // 是否为话题首次设置
    private boolean mIsFirstSetContent;

    private DetectContentNumberListener mDetectContentNumberListener;

    public void setDetectContentNumberListener(DetectContentNumberListener detectContentNumberListener) {
        this.mDetectContentNumberListener = detectContentNumberListener;
    }

    public BindEditText(Context context) {
        super(context);
        this.mContext = context;
    }

    public BindEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public BindEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    /**
     * 设置话题前面的文字(不可删除)(话题内容和话题前的字符串换颜色)
     *
     * @param content
     */
    public void setTopicContent(String content) {
        mIsFirstSetContent = true;//设置话题前面的文字的时候，在文本变换监听器方法(onTextChanged())中对话题是否要退格删除做相应的处理
        mTopicContent = content;
        // Cleared so that the watcher does not undo this setText as an edit of the old prefix.
        mTopicContentLength = 0;
        // 内容显示
        setText(mTopicContent);
        // 让话题内容和话题前的字符串换颜色
        getEditableText().setSpan(
                new ForegroundColorSpan(mContext.getResources().getColor(R.color.edit_input_username_color)), 0,
                mTopicContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // From here on, any change whose start index is below this length is reverted by the
        // watcher.
        mTopicContentLength = mTopicContent.length();
        //设置光标位置
        this.setSelection(mTopicContentLength);
    }

    /**
     * 给输入框添加文本变换监听器
     */
    public void addMyTextChangedListener() {
        // Each call adds another watcher, so calling it twice runs the checks twice for each
        // change.
        addTextChangedListener(new MyChangedWatcher());
    }

    private class MyChangedWatcher implements TextWatcher {

        /**
         * Set while the watcher itself calls setText, so the nested onTextChanged calls skip the
         * checks instead of recursing.
         */
        private boolean isExit;
        private String beforeContent;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (!isExit) {
                // 得到没有变化之前的文本内容
                beforeContent = s.toString();
            }

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!isExit) {
                // Example: the prefix "#news# " has length 7; typing at index 3, or backspacing
                // the space at index 6, gives start < 7 and the text is put back to beforeContent,
                // while typing at index 7 or later passes.
                if (start >= 0 && start < mTopicContentLength) {
                    isExit = true;
                    setText(beforeContent);
                    setSelection(beforeContent.length());
                    // setText replaced the spans, so the prefix color has to be applied again.
                    getEditableText()
                            .setSpan(
                                    new ForegroundColorSpan(mContext.getResources().getColor(
                                            R.color.edit_input_username_color)), 0, mTopicContent.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    isExit = false;
                } else {
                    // 新输入内容后文本以#结尾时，去掉末尾的#
                    if (before < count && !mIsFirstSetContent) {
                        if ('#' == s.charAt(s.length() - 1)) {
                            isExit = true;
                            s = s.subSequence(0, s.length() - 1);
                            setText(s);
                            setSelection(s.length());
                            isExit = false;
                        }
                    } else {
                        mIsFirstSetContent = false;
                    }
                }
            }
            // This also runs for the nested changes caused by the watcher's own setText calls, and
            // after a trailing '#' is stripped, s is the shortened text.
            if (mDetectContentNumberListener != null) {
                mDetectContentNumberListener.onGetContentNumber(s, start, before, count);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    public interface DetectContentNumberListener {
        /**
         * 输入框内容变化时调用
         *
         * @param s      变化后的完整的字符串
         * @param start  开始变化的字符位置
         * @param before 被替换的旧字符个数
         * @param count  新增字符的个数
         */
        void onGetContentNumber(CharSequence s, int start, int before, int count);
    }
}
