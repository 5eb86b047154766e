/*
 * Lets an inflated layout area hand taps to LauncherHelper.sendFeedback, using the context kept
 * from construction. A long press on clickArea is answered by this view's own performLongClick, so
 * long-click handling set on the FeedbackView applies.
 */
package com.nd.hilauncherdev.widget.feedback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.kitset.util.LauncherHelper;

/**
 * 工具帮助等
 * 
 */
public class FeedbackView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {

	private Context context;
	private LinearLayout clickArea;

	
	public FeedbackView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		clickArea.setOnClickListener(this);
		clickArea.setOnLongClickListener(this);
	}
	

	@Override
	public void onClick(View view) {
		LauncherHelper.sendFeedback(context);
	}


	@Override
	public boolean onLongClick(View view) {

		return performLongClick();
	}

}
