/*
 * Edit text that colours "#...#" topic ranges and ranges running from a '/' to the next ':'. The
 * colouring is applied on demand by setTranspondText and after every edit once
 * addPartialTextChangedListener is called. That watcher also calls onJump when a '#' that does not
 * close a topic is typed.
 */
package com.syviria.dreammoments.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class PartialEditText extends AppCompatEditText {

	/**
	 * Colour of the highlighted ranges unless setSpecialTextColor changes it.
	 */
	private int mColor = Color.BLUE;

	private Context mContext;

	private PartialEditTextClickListener mPartialEditTextClickListener;

	public PartialEditText(Context context) {
		super(context);
		mContext = context;
	}

	public PartialEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public PartialEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	/**
	 * Each call registers one more watcher, while the listener field keeps only the latest
	 * listener.
	 */
	public void addPartialTextChangedListener(
			PartialEditTextClickListener listener) {
		mPartialEditTextClickListener = listener;
		this.addTextChangedListener(new MyChangedWatcher());
	}

	public void setSpecialTextColor(int color) {
		mColor = color;
	}

	/**
	 * Sets the text with each '/'…':' range coloured and moves the cursor to the end.
	 */
	public void setTranspondText(String origin) {
		int size = 0;
		List<int[]> topicPosition = getTranspondPosition(origin);
		size = topicPosition.size();
		SpannableString styledText = new SpannableString(origin);
		for (int i = 0; i < size; i++) {
			styledText.setSpan(new ForegroundColorSpan(mColor),
					topicPosition.get(i)[0], topicPosition.get(i)[1],
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			setCustomText(styledText);
			setSelection(length());
		}
	}

	private void setCustomText(SpannableString text) {
		super.setText(text);
	}

	/**
	 * Each '/' gives at most one range, from two characters after it up to the first ':' at or
	 * after it. Example: in "x//ab:" the '/' at 1 and the ':' at 5 give [3, 5), which covers "ab".
	 */
	private List<int[]> getTranspondPosition(String text) {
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
			for (int j = position.get(i); j < content.length; j++) {
				c = new Character(content[j]);
				if (c.equals(':')) {
					emailPosition = new int[]{position.get(i) + 2, j};
					// empty or reversed ranges cannot be spanned
					if (emailPosition[0] < emailPosition[1]) {
						result.add(emailPosition);
					}
					break;
				}
			}
		}
		return result;
	}

	private class MyChangedWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// count > before means the edit added more characters than it replaced.
			if (count > before) {
				// start is the index of the first inserted character.
				if (isJump(s.toString(), start)) {
					mPartialEditTextClickListener.onJump();
				}
			}
		}

		/**
		 * 输入完成话题和“转发”，应该立刻设置格式。
		 */
		@Override
		public void afterTextChanged(Editable s) {
			// Rebuilt from the plain string, so spans from earlier passes are dropped and the
			// current ranges are coloured again.
			List<int[]> position = new ArrayList<>();
			position.addAll(getTopicPosition(s.toString()));
			position.addAll(getTranspondPosition(s.toString()));
			int size = position.size();
			// Detached while the text is replaced, because setting the text inside
			// afterTextChanged would call this watcher again.
			removeTextChangedListener(this);
			SpannableString styledText = new SpannableString(s.toString());
			for (int i = 0; i < size; i++) {
				styledText.setSpan(new ForegroundColorSpan(mColor),
						position.get(i)[0], position.get(i)[1],
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				setCustomText(styledText);
				// Setting new text resets the cursor, so it is put back at the end.
				setSelection(length());
			}
			addTextChangedListener(this);
		}

	}

	/**
	 * 判断添加话题后行为（ # )。
	 */
	private boolean isJump(String text, int start) {
		// Returns true only if the character at start is '#' and it is not the closing hash of a
		// complete pair.
		List<Integer> list = new ArrayList<>();
		List<int[]> listPosition = getTopicPosition(text);
		// aListPosition[1] - 1 is the index of a pair's closing '#'.
		for (int[] aListPosition : listPosition) {
			list.add(aListPosition[1] - 1);
		}
		// Example: typing '#' after "#abc" puts it at 4, which closes the pair [0, 5), so there is
		// no jump; a lone '#' typed into "hi " at 3 gives true.
		if (list.contains(start)) {
			return false;
		} else {
			Character c = new Character(text.charAt(start));

			if (c.equals('#')) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Same pairing as PartialClickTextView.getTopicPosition: adjacent hashes are skipped, and each
	 * accepted pair covers [open, close + 1).
	 */
	private List<int[]> getTopicPosition(String text) {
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
		for (int i = 0; i < position.size(); i++) {
			if (i + 1 >= position.size()) {
				break;
			}
			if (position.get(i) + 1 != position.get(i + 1)) {
				int[] topicPosition = new int[]{position.get(i), position
						.get(i + 1) + 1};
				result.add(topicPosition);
				i += 1;
			}
		}
		return result;
	}

	public interface PartialEditTextClickListener {
		void onJump();
	}
}
