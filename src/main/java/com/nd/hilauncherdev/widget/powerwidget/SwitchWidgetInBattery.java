/*
 * Switch strip for the battery widget, built on CommonSwitchView. It answers true to
 * shouldHideSwitches and restyles the label of each switch view passed to onSwitchViewAdded.
 */
package com.nd.hilauncherdev.widget.powerwidget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.ColorUtils;
import com.nd.hilauncherdev.kitset.util.TypefaceUtil;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.widget.systemtoggler.view.CommonSwitchView;

/**
 *  开关
 *
 */
public class SwitchWidgetInBattery extends CommonSwitchView {

	public SwitchWidgetInBattery(final Context context) {
		this(context, null);
	}

	public SwitchWidgetInBattery(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final boolean shouldHideSwitches(){
		return true;
	}

	@Override
	protected final void onSwitchViewAdded(final View switchView) {
	    final TextView click_name = (TextView)switchView.findViewById(R.id.top_switch_item_text);
	    // Views without a top_switch_item_text child are left as they are. The label gets no
	    // padding, a 10sp size, a 1px shadow offset by 1,1 in the builtin-package shadow color,
	    // bold weight and the theme's panda_widget_text_color. applyTypeface runs last, after the
	    // bold typeface has been set.
	    if (click_name != null) {
	        click_name.setPadding(0, 0, 0, 0);
	        click_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
	        click_name.setShadowLayer(1, 1, 1, getResources().getColor(R.color.power_widget_shadow_text_color_builtin_package));
		    //加粗
	        click_name.setTypeface(Typeface.DEFAULT_BOLD);
		    click_name.setTextColor(ColorUtils.parseColorOrDefault(ThemeManager.getInstance().getThemeColor("panda_widget_text_color")));
		    TypefaceUtil.applyTypeface(click_name.getPaint());
	    }
	}

}
