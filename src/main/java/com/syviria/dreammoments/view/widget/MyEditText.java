/*
 * EditText for composing a post that finds topics written as #name# and colors them. Topics are
 * registered with addTopicList; getTopicPosition scans a string for '#' pairs whose text equals a
 * registered topic name and fits hashtagPattern, and stores the closing index of the last one in
 * lastFlagIndex. setContentText uses those positions to color the topics, and isJump reads
 * lastFlagIndex together with mIsTopicBack to decide whether a trailing '#' at the cursor calls
 * for a jump.
 */
package com.syviria.dreammoments.view.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.syviria.dreammoments.model.Topic;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.util.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 自定义的发表动态界面的EditText
 */
public class MyEditText extends AppCompatEditText {


    /**
     * Matches '#', then one or more characters other than '#', '|' or '.', then '#'; for example
     * "#travel#" matches and "#a.b#" does not.
     */
    private static final Pattern hashtagPattern = Pattern.compile("#([^\\#|.]+)#");

    // 是否需要跳转
    private boolean isNeedJump = false;
    // 添加保存话题列表
    private List<Topic> chooseTopicList;

    private MyEditText myEditText = this;

    private MyTextChangeListener mMyTextChangeListener;

    /**
     * Resolved once for each instance, at construction.
     */
    private int mTopicColor = UiUtils.getResources().getColor(R.color.edit_input_username_color);

    // 判断是否是话题回退的标志位
    private boolean mIsTopicBack = false;
    // 最后一个话题结尾#的位置
    private int lastFlagIndex = -1;

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 添加一个新的话题
     *
     * @param topic
     */
    public void addTopicList(Topic topic) {
        // 判断话题List是否已存在,不存在分配内存空间
        if (chooseTopicList == null) {
            chooseTopicList = new ArrayList<>();
        }
        // Duplicates are kept, and the lookup stops at the first match.
        chooseTopicList.add(topic);
    }

    /**
     * 得到string中的话题的起止位置(根据话题集合来判断是否是话题)
     *
     * @param str
     * @return
     */
    public List<int[]> getTopicPosition(String str) {
        char cs[] = str.toCharArray();
        List<Integer> path = new ArrayList<>();
        List<int[]> pos = new ArrayList<>();

        // 记录所有#的位置
        for (int i = 0; i < cs.length; i++) {
            char tmpCharacter = cs[i];
            Character object = new Character(tmpCharacter);

            if (object.equals('#')) {
                path.add(i);
            }

        }
        //对记录的#进行处理,得到话题的位置
        for (int i = 0; i < path.size(); i++) {
            if (i + 1 < path.size()) {
                int[] pos0 = new int[2];
                // 相邻的两个#不构成话题
                if (path.get(i) + 1 != path.get(i + 1)) {
                    pos0[0] = path.get(i);
                    pos0[1] = path.get(i + 1);
                    // 判断话题是否存在在话题列表里面
                    String topicText = str.substring(pos0[0], pos0[1] + 1);
                    boolean isTopics = false;
                    if (chooseTopicList != null) {
                        for (int z = 0; z < chooseTopicList.size(); z++) {
                            if (topicText.equals(chooseTopicList.get(z).getName())) {
                                isTopics = true;
                                break;
                            }
                        }
                    }
                    if (isTopics && hashtagPattern.matcher(topicText).matches()) {
                        // 保证新的话题的左#和前一个话题的右#不重叠
                        if (pos.size() > 0) {
                            // A pair whose opening '#' is the previous topic's closing '#' is
                            // dropped. Example: "#a#b#" with both topics registered gives pairs
                            // (0,2) and (2,4), and only (0,2) is kept.
                            if (pos.get(pos.size() - 1)[1] != pos0[0]) {
                                pos.add(pos0);
                            }
                        } else {
                            pos.add(pos0);
                        }
                    }
                }
            }
        }
        // -1 means no topic was found; isJump compares this value with the index of the last '#'.
        if (pos.size() > 0)
            lastFlagIndex = pos.get(pos.size() - 1)[1];
        else
            lastFlagIndex = -1;
        return pos;
    }

    /**
     * 设置文本变化监听器
     *
     * @param chooseTopicActivity
     */
    public void setMyTextChangeListener(MyTextChangeListener chooseTopicActivity) {
        mMyTextChangeListener = chooseTopicActivity;
    }

    /**
     * 判断光标在末尾且以#结尾时是否需要跳转
     *
     * @param content 当前字符串
     */
    private boolean isJump(String content) {
        // Only a cursor at the very end of the text can lead to a jump.
        if (myEditText.getSelectionEnd() != content.length()) {
            return false;
        }
        // 末尾的#紧跟在最后一个话题的结尾#之后时，重置话题回退标志
        if (content.endsWith("#") && lastFlagIndex != content.lastIndexOf("#")) {
            if (lastFlagIndex == (content.lastIndexOf("#") - 1)) {
                mIsTopicBack = false;
            }
        }

        // 不是#结尾不需要跳转
        if (!content.endsWith("#")) {
            mIsTopicBack = false;
            return false;
        }

        // 末尾的#是最后一个话题的结尾#时不跳转
        else if (content.endsWith("#") && lastFlagIndex == content.lastIndexOf("#")) {
            return false;
        }
        else if (!mIsTopicBack) {
            return true;
        }
        else if (!content.endsWith("#")) {
            return false;
        }

        return true;
    }

    public void setIsTopicBack(boolean isBack) {
        this.mIsTopicBack = isBack;
    }

    /**
     * 清除输入框所有内容,直接添加含话题变色的string
     *
     * @param text
     */
    public void setTopicText(String text) {
        // Colors the whole string, not just the topic ranges.
        SpannableString Spanned = new SpannableString(text);
        Spanned.setSpan(new ForegroundColorSpan(mTopicColor), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.setText(Spanned);
    }

    /**
     * 设置内容并给其中的话题上色
     *
     * @param text
     */
    public void setContentText(String text) {

        List<int[]> pos = new ArrayList<>();

        // Positions are taken from the string before setText, and the call also updates
        // lastFlagIndex.
        pos.addAll(getTopicPosition(text));

        setText(text);

        // The span end is exclusive, so the closing '#' index gets +1: a topic at [0,4] is colored
        // over 0 to 5.
        for (int i = 0; i < pos.size(); i++) {
            // 加入颜色
            myEditText.getEditableText().setSpan(new ForegroundColorSpan(mTopicColor), pos.get(i)[0],
                    pos.get(i)[1] + 1, Editable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public interface MyTextChangeListener {
        void jump();
    }

    public boolean isNeedJump() {
        return isNeedJump;
    }

    public void setNeedJump(boolean isJump) {
        this.isNeedJump = isJump;
    }

}
