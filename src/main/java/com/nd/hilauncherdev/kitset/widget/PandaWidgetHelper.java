package com.nd.hilauncherdev.kitset.widget;

import java.lang.reflect.Method;

import android.util.Log;
import android.view.View;
import com.nd.hilauncherdev.launcher.item.ItemContainerInfo;

/**
 * Talks to the view of a widget that a plugin package provides. Such a view is of the plugin's
 * own class, so its methods are called by name when it has them.
 */
public class PandaWidgetHelper {

	private static final String TAG = "PandaWidgetHelper";

	protected static void call(View view, String method, Class<?> type, Object arg) {
		if (view == null) {
			return;
		}
		try {
			Method m = view.getClass().getMethod(method, type);
			m.invoke(view, arg);
		} catch (NoSuchMethodException e) {
			// the widget does not take this call
		} catch (Exception e) {
			Log.w(TAG, method + " failed in " + view.getClass().getName(), e);
		}
	}

	/** The widget was removed from the screen: it lets go of what it holds. */
	public static void notifyRemoved(View widgetView, int widgetId) {
		call(widgetView, "onDestroy", int.class, widgetId);
	}

	/** The widget's size in cells that its host gives it. */
	public static void applyDefaultSize(View widgetView, int size) {
		call(widgetView, "setDefaultSize", int.class, size);
	}

	/** Tells the widget view which screen item it shows. */
	public static void bindItem(View widgetView, ItemContainerInfo info) {
		widgetView.setTag(info);
		call(widgetView, "setWidgetId", int.class, info.appWidgetId);
	}
}
