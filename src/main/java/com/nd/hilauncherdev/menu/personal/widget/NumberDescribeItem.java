/*
 * Lays three single-line text views side by side in LinearLayout's default horizontal orientation.
 * Each is truncated with an ellipsis at the end. All share one style except the middle view, which
 * is drawn in the count color.
 */
package com.nd.hilauncherdev.menu.personal.widget;

import android.content.Context;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NumberDescribeItem extends LinearLayout {

	/**
	 * Field initializers run after the LinearLayout constructor returns, so getContext() is
	 * already set when createTextView runs here.
	 */
	TextView firstView = createTextView();
	TextView secondView = createTextView();
	TextView thirdView = createTextView();

	public NumberDescribeItem(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Only the middle view gets the count color, which replaces the content color set by
		// createTextView.
		secondView.setTextColor(getContext().getResources().getColor(R.color.theme_shop_personal_content_count_color));

		addView(firstView);
		addView(secondView);
		addView(thirdView);
	}

	public NumberDescribeItem(Context context) {
		this(context, null);
	}

	private TextView createTextView() {
		TextView textView = new TextView(getContext());
		LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(params);
		textView.setTextColor(getContext().getResources().getColor(R.color.theme_shop_personal_content_color));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);

		textView.setSingleLine();
		textView.setEllipsize(TruncateAt.END);

		return textView;
	}

	public final void setFirstText(String text) {
		firstView.setText(text);
	}

	public final void setSecondText(String text) {
		secondView.setText(text);
	}

	public final void setThirdText(String text) {
		thirdView.setText(text);
	}
}
