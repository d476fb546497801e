/*
 * Shows text in which "#...#" ranges that match a configured topic list are coloured and
 * clickable. setText rebuilds the styled text from getTopicPositionWithTopic, adding a click span
 * and a colour span for each range. A click passes the range's text, hashes included, to the
 * PartialClickListener. setTopicList must be called before setText, because matching happens only
 * while the text is being set.
 */
package com.syviria.dreammoments.view.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.util.StringKit;

import java.util.ArrayList;
import java.util.List;

public class PartialClickTextView extends AppCompatTextView {

	/**
	 * Colour of the clickable ranges; setPartialTextColor only affects text set after the call.
	 */
	private int mColor = getResources().getColor(R.color.green_light);
	private PartialClickListener mPartialClickListener;
	/**
	 * Ranges {start, endExclusive} for the current text, replaced on each setText; click spans
	 * look up their range here by index.
	 */
	private List<int[]> mPositionList;
	/**
	 * Entries are compared with the whole "#...#" substring, so they must include both hashes.
	 */
	private String[] topicNameList;
	private Context mContext;

	public PartialClickTextView(Context context) {
		super(context);
		mContext = context;
	}

	public PartialClickTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public PartialClickTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public void setOnPartialClickListener(PartialClickListener listener) {
		mPartialClickListener = listener;
	}

	public void setPartialTextColor(int color) {
		mColor = color;
	}

	/**
	 * Splits the given text on commas; empty text clears the list, so no ranges will match.
	 */
	public void setTopicList(String data) {
		if (StringKit.isNotEmpty(data)) {
			topicNameList = data.split(",");
		} else {
			topicNameList = null;
		}
	}

	@Override public void setText(CharSequence text, BufferType type) {
		super.setText(setStyle(text == null ? "" : text), type);
		// LinkMovementMethod is what sends touches on the text to the ClickableSpan ranges.
		this.setMovementMethod(LinkMovementMethod.getInstance());
	}

	private SpannableString setStyle(final CharSequence content) {
		List<int[]> topicPosition = new ArrayList<>();
		// Starts a new list so click indexes refer only to ranges in this text.
		mPositionList = new ArrayList<>();
		topicPosition = getTopicPositionWithTopic(content.toString());
		mPositionList.addAll(topicPosition);
		SpannableString styledText = new SpannableString(content);
		int listSize = mPositionList.size();
		for (int i = 0; i < listSize; i++) {
			// Each click span stores its index so onClick can cut its substring out of the content
			// captured here.
			styledText.setSpan(new MyClickableSpan(i) {
				@Override public void onClick(View view) {
					if(MoreClickPreventUtil.isDoubleClick()){
						return;
					}
					int clickPosition = getClickPosition();
					String value = content.toString().substring(
							mPositionList.get(clickPosition)[0],
							mPositionList.get(clickPosition)[1]);
					mPartialClickListener.onMyClick(value);
				}

				// Overridden without calling super, so only the underline is turned off and
				// ClickableSpan's link colour is not applied; the ForegroundColorSpan supplies the
				// colour.
				@Override public void updateDrawState(TextPaint ds) {
					ds.setUnderlineText(false);
				}
			}, mPositionList.get(i)[0], mPositionList.get(i)[1],
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			styledText.setSpan(new ForegroundColorSpan(mColor),
					mPositionList.get(i)[0], mPositionList.get(i)[1],
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return styledText;
	}

	/**
	 * Pairs '#' characters in order into ranges [open, close + 1). Example: "a#bc#d" has hashes at
	 * 1 and 4, giving [1, 5), which covers "#bc#".
	 */
	public static List<int[]> getTopicPosition(String text) {
		List<Integer> position = new ArrayList<>();
		List<int[]> result = new ArrayList<>();
		char[] content = text.toCharArray();
		Character c;
		for (int i = 0; i < content.length; i++) {
			c = new Character(content[i]);
			if (c.equals('#')) {
				position.add(i);
			}
		}
		// When two hashes are adjacent the first is dropped and the second may open the next pair:
		// in "##x#" the pair is [1, 4). After a pair is accepted, i++ skips its closing hash.
		for (int i = 0; i < position.size(); i++) {
			if (i + 1 >= position.size()) {
				break;
			}
			// Same pairing as getTopicPosition, but a range is kept only if its text equals an
			// entry of topicNameList.
			if (position.get(i) + 1 != position.get(i + 1)) {
				int[] topicPosition =
						new int[] { position.get(i), position.get(i + 1) + 1 };
				result.add(topicPosition);
				i++;
			}
		}
		return result;
	}

	public List<int[]> getTopicPositionWithTopic(String text) {
		List<Integer> position = new ArrayList<>();
		// Only reset by the inner loop, so with a null or empty topic list it stays false and
		// nothing matches.
		boolean isTopic = false;
		List<int[]> result = new ArrayList<>();
		char[] content = text.toCharArray();
		Character c;
		for (int i = 0; i < content.length; i++) {
			c = new Character(content[i]);
			if (c.equals('#')) {
				position.add(i);
			}
		}
		for (int i = 0; i < position.size(); i++) {
			if (i + 1 >= position.size()) {
				break;
			}
			// A rejected pair does not advance i, so its closing hash can open the next pair.
			// Example: "#a#b#" with list "#b#" rejects [0, 3) and keeps [2, 5).
			if (position.get(i) + 1 != position.get(i + 1)) {
				int[] topicPosition =
						new int[] { position.get(i), position.get(i + 1) + 1 };
				String topicText =
						text.substring(topicPosition[0], topicPosition[1]);
				if (topicNameList != null && topicNameList.length > 0) {
					for (int j = 0; j < topicNameList.length; j++) {
						if (topicText.equals(topicNameList[j])) {
							isTopic = true;
							break;
						} else {
							isTopic = false;
						}
					}
				}
				if (isTopic) {
					result.add(topicPosition);
					i++;
				}
			}
		}
		return result;
	}

	private List<int[]> getEmailPosition(String text) {
		List<Integer> position = new ArrayList<>();
		int[] emailPosition;
		char[] content = text.toCharArray();
		Character c;
		for (int i = 0; i < content.length; i++) {
			c = new Character(content[i]);
			if (c.equals('/')) {
				position.add(i);
			}
		}
		List<int[]> result = new ArrayList<>();
		for (int i = 0; i < position.size(); i++) {
			if (position.get(i) < content.length - 1 && new Character('/')
					.equals(content[position.get(i) + 1])) {
				for (int j = position.get(i); j < content.length; j++) {
					c = new Character(content[j]);
					if (c.equals(':')) {
						emailPosition = new int[] { position.get(i) + 2, j };
						if (emailPosition[0] != emailPosition[1]) {
							result.add(emailPosition);
						}
						break;
					}
				}
			}
		}
		return result;
	}

	public interface PartialClickListener {
		void onMyClick(String text);
	}

	/**
	 * Index into mPositionList of the range that this span covers.
	 */
	abstract class MyClickableSpan extends ClickableSpan {
		private int mPosition;

		public MyClickableSpan(int position) {
			mPosition = position;
		}

		/**
		 * Returns the index of the clicked topic in the position list.
		 */
		public int getClickPosition() {
			return mPosition;
		}
	}
}
