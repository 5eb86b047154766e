/*
 * Wraps the switch view in a layout so that long presses on the switches reach this container.
 * After inflation it registers itself as the switch view's long-click target, and it turns each
 * long click into its own long click.
 */
package com.nd.hilauncherdev.widget.systemtoggler.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 手机开关Widget
 */
public class SwitchWidget extends LinearLayout implements View.OnLongClickListener {

	public SwitchWidget(Context context) {
		this(context, null);
	}

	public SwitchWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		SwitchView switchView = (SwitchView)findViewById(R.id.switch_widget);
		// The lookup returns null if the layout has no switch view; in that case no long-click
		// view is set.
		if(null != switchView){
			switchView.setLongClickView(this);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		return performLongClick();
	}
}
