package com.nd.hilauncherdev.kitset.layout;

import android.view.View;

import com.nd.hilauncherdev.launcher.item.ItemContainerInfo;

/**
 * A plugin widget's view (see {@link com.nd.hilauncherdev.kitset.widget.PandaWidgetHelper}) shown
 * for an item of the screens.
 */
public class PandaWidgetHelper extends com.nd.hilauncherdev.kitset.widget.PandaWidgetHelper {

	/** Tells the widget view which screen item it shows. */
	public static void bindItem(View widgetView, ItemContainerInfo info) {
		widgetView.setTag(info);
		call(widgetView, "setWidgetId", int.class, info.appWidgetId);
	}
}
