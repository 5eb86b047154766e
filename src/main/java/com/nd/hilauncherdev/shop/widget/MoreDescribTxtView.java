/*
 * A vertical block with a one-line title, a description capped at three lines with an ellipsis,
 * and a text toggle under it. setContent shows the toggle only when the description is cut off.
 * Tapping the toggle switches between the full text and the three-line cap and changes the
 * toggle's label to match.
 */
package com.nd.hilauncherdev.shop.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;

/**
 * 可折叠的description文本控件
 */
public class MoreDescribTxtView extends LinearLayout implements View.OnClickListener {
	private TextView titleView;
	private TextView contentView;
	private TextView moreView;
	/**
	 * Used both as the cap on the content and as the line count that onClick reads as the
	 * collapsed state.
	 */
	private final int maxLines = 3;

	public MoreDescribTxtView(Context context) {
		this(context, null);
	}

	public MoreDescribTxtView(Context context, AttributeSet attr) {
		super(context, attr);
		titleView = new TextView(getContext());
		LinearLayout.LayoutParams titleLau = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		titleLau.setMargins(0, 0, 0,
				ScreenUtil.dipToPx(getContext(), 11));
		titleView.setLayoutParams(titleLau);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		titleView.setTextColor(Color.parseColor("#595959"));
		titleView.setSingleLine(true);
		titleView.setEllipsize(TruncateAt.END);
		titleView.setText(R.string.shop_offer_desc);

		contentView = new TextView(getContext());
		contentView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		contentView.setTextColor(Color.parseColor("#898989"));
		contentView.setMaxLines(maxLines);
		contentView.setEllipsize(TruncateAt.END);

		moreView = new TextView(getContext());
		LinearLayout.LayoutParams moreLau = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		moreLau.setMargins(0, ScreenUtil.dipToPx(getContext(), 8), 0, 0);
		moreView.setLayoutParams(moreLau);
		moreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		moreView.setTextColor(Color.parseColor("#9c8cea"));
		moreView.setGravity(Gravity.CENTER_HORIZONTAL);
		moreView.setText(R.string.shop_spread_btn);
		moreView.setMinWidth(ScreenUtil.dipToPx(getContext(), 40));
		moreView.setOnClickListener(this);

		super.addView(titleView);
		super.addView(contentView);
		super.addView(moreView);
		
		super.setOrientation(LinearLayout.VERTICAL);
		super.setGravity(Gravity.CENTER);
	}

	public final void setContent(CharSequence msg) {
		this.contentView.setText(msg);
		// getLayout is null until the text view has been laid out, and in that case the toggle's
		// visibility is left as it was.
		Layout temp = contentView.getLayout();
		if(temp != null){
			// The last shown line holds ellipsized characters only when the text was cut at the
			// cap: a five-line text shows three lines and the toggle, while two lines give 0 and
			// hide it.
			int count = temp.getEllipsisCount(temp.getLineCount() - 1);
			moreView.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if (moreView == v) {
			// Exactly maxLines lines is read as collapsed; setSingleLine(false) then lifts the
			// line cap so every line shows.
			if (contentView.getLineCount() == maxLines) {
				contentView.setSingleLine(false);
				moreView.setText(R.string.shop_shrink_btn);
				contentView.postInvalidate();
			} else {
				// Any other line count is read as expanded, and the cap goes back on, collapsing
				// the text to three lines.
				contentView.setMaxLines(maxLines);
				contentView.setEllipsize(TruncateAt.END);
				moreView.setText(R.string.shop_spread_btn);
				contentView.postInvalidate();
			}
		}
	}
}
