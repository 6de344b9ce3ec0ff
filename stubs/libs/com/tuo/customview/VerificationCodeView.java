/*
 * Stand-in for the outside library VerificationCodeView (com.tuo.customview), written for this
 * project from its callers: a code or password input for layout XML. It shows six digit boxes
 * (the callers' codes and pay passwords have six digits) over an invisible EditText that takes
 * the typing. When the last box is filled it calls inputComplete(); each deleted digit
 * calls deleteContent(). In password mode the boxes show dots.
 */
package com.tuo.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds six bordered boxes in code and lays a transparent, cursorless numeric EditText, capped at
 * six characters, over them. afterTextChanged copies the typed text into the boxes and fires the
 * listener by comparing the new length with lastLength. The XML attributes go only to the
 * FrameLayout constructor, so the box count, sizes and colours stay fixed, unlike the library,
 * which reads them from its own layout attributes.
 */
public class VerificationCodeView extends FrameLayout {

	public interface InputCompleteListener {
		void inputComplete();

		void deleteContent();
	}

	private static final int COUNT = 6;

	private final EditText editText;
	private final TextView[] boxes;
	private InputCompleteListener inputCompleteListener;
	private boolean pwdMode;
	private int lastLength;

	public VerificationCodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
		LinearLayout row = new LinearLayout(context);
		boxes = new TextView[COUNT];
		for (int i = 0; i < COUNT; i++) {
			TextView box = new TextView(context);
			box.setGravity(Gravity.CENTER);
			box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			box.setTextColor(Color.BLACK);
			GradientDrawable frame = new GradientDrawable();
			frame.setColor(Color.WHITE);
			frame.setStroke(2, Color.GRAY);
			frame.setCornerRadius(gap);
			box.setBackgroundDrawable(frame);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
			lp.setMargins(gap, 0, gap, 0);
			row.addView(box, lp);
			boxes[i] = box;
		}
		editText = new EditText(context);
		editText.setBackgroundColor(Color.TRANSPARENT);
		editText.setTextColor(Color.TRANSPARENT);
		editText.setCursorVisible(false);
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				showDigits();
				int length = s.length();
				boolean deleted = length < lastLength;
				boolean complete = length > lastLength && length == COUNT;
				lastLength = length;
				if (inputCompleteListener == null) {
					return;
				}
				if (complete) {
					inputCompleteListener.inputComplete();
				} else if (deleted) {
					inputCompleteListener.deleteContent();
				}
			}
		});
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
		this.inputCompleteListener = inputCompleteListener;
	}

	public void setPwdMode(boolean pwdMode) {
		this.pwdMode = pwdMode;
		showDigits();
	}

	public String getInputContent() {
		return editText.getText().toString();
	}

	private void showDigits() {
		String text = getInputContent();
		for (int i = 0; i < COUNT; i++) {
			boxes[i].setText(i >= text.length() ? "" : pwdMode ? "●" : String.valueOf(text.charAt(i)));
		}
	}
}
