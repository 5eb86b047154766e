/*
 * Fills in the PandaWidgetView hooks for the 4x1 widget. It supplies a fixed loading background,
 * stores the settings object it is given, builds a skin lazily, and starts loading with the 4x1
 * key and content layout.
 */
package com.nd.weather.widget.PandaHome;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.weather.widget.R;
import com.nd.weather.widget.WidgetRefreshThread;
import com.nd.weather.widget.skin.SkinData;

public class CalendarWeatherWidgetView_4x1 extends PandaWidgetView {
	private WidgetRefreshThread widgetSettings = null;
	private SkinData skin = null;
	private static final String TAG = CalendarWeatherWidgetView_4x1.class
			.getSimpleName();

	public CalendarWeatherWidgetView_4x1(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Type 0 marks this size. WidgetBitmapListener.buildSkin passes the view's widgetType to
		// loadSkin.
		widgetType = 0;
	}

	@Override
	protected final int getLoadingBgRes() {
		return R.drawable.loading_bg4x1;
	}

	@Override
	protected final void setWidgetSettings(WidgetRefreshThread settings) {
		this.widgetSettings = settings;
	}

	@Override
	protected final WidgetRefreshThread getWidgetSettings() {
		return this.widgetSettings;
	}

	@Override
	protected final SkinData getSkin() {
		// The skin is created on the first call and then reused, so every caller gets the same
		// SkinData.
		if (skin == null) {
			skin = new SkinData();
		}
		return skin;
	}

	@Override
	public void onLoad(int widgetId) {
		super.onLoad(widgetId, "widget_panda_4x1",
				R.layout.weather_widget_panda_4x1_content);
	}

	@Override
	public void onDestory(int widgetId) {
		super.onDestory(widgetId);
	}

	public void setHomePackage(String homePackage) {
	}

}
