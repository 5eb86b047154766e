/*
 * Adapts the common switch view for the launcher widget: it tells the base class to hide its
 * switches, and styles each switch item's label as the base class adds that item.
 */
package com.nd.hilauncherdev.widget.systemtoggler.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.TypefaceUtil;
import com.nd.hilauncherdev.widget.systemtoggler.view.CommonSwitchView;

/**
 * 手机开关Widget
 */
public class SwitchView extends CommonSwitchView {

	public SwitchView(Context context) {
		this(context, null);
	}

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The answer is fixed to true and the method is final, so no subclass can change it.
	 */
	@Override
	protected final boolean shouldHideSwitches() {
		return true;
	}

	/**
	 * Runs for each added item view. An item without the label view is left as it is. When the
	 * global hide-label setting is on, the label is set to GONE, so it takes no layout space.
	 */
	@Override
	protected final void onSwitchViewAdded(View switchView) {
		TextView labelView = (TextView) switchView.findViewById(R.id.top_switch_item_text);
		if (labelView != null) {
			labelView.setShadowLayer(1, 1, 1, getResources().getColor(R.color.chat_bg_color));
			TypefaceUtil.applyTypeface(labelView.getPaint());
			if (AppContextHolder.isHideTextLabel()) {
				labelView.setVisibility(View.GONE);
			}
		}
	}
}
