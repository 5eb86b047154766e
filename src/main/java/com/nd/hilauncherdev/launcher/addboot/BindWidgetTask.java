/*
 * Binds a newly allocated app widget id to the widget's provider, then picks one of three paths
 * from the result. If binding succeeds and the widget has a configuration component, that activity
 * is started with request code 5. If it succeeds without one, a pick result is handed straight to
 * the launcher's result handler. If binding is refused, the user is asked to allow it with request
 * code 14.
 */
package com.nd.hilauncherdev.launcher.addboot;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;

import java.lang.reflect.Method;

import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.launcher.LauncherResultHandler;

final class BindWidgetTask extends AddTask {

	final LauncherAddMainView mainView;

	BindWidgetTask(LauncherAddMainView mainView) {
		this.mainView = mainView;
	}

	@Override
	public void execute() {
		WidgetInfo widgetInfo = (WidgetInfo) this.info;

		int appWidgetId = mainView.launcher.getReceiverHelper()
				.allocateAppWidgetId();
		// The id is stored on the launcher before the bind attempt, so it is set even if the bind
		// then throws.
		mainView.launcher.pendingWidgetId = appWidgetId;
		try {
			ComponentName cName = new ComponentName(
					widgetInfo.getPackageName2(), widgetInfo.getLayout());
			// Looked up by reflection; if the method is missing, the exception goes to the catch
			// below and nothing is launched.
			Method bindMethod = AppWidgetManager.class
					.getMethod("bindAppWidgetIdIfAllowed", int.class,
							ComponentName.class);
			Boolean bind = (Boolean) bindMethod.invoke(
					mainView.launcher.getAppWidgetManager(), appWidgetId, cName);
			// A null result skips every branch, so nothing is launched.
			if (bind != null) {
				if (bind) {
					if (widgetInfo.getComponentName() != null) {
						Intent intent = new Intent(
								AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
						intent.setComponent(widgetInfo.getComponentName());
						intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
								appWidgetId);
						ActivityLauncher
								.launchForResult(
										mainView.launcher,
										intent,
										5);
					} else {
						// No configuration activity: a RESULT_OK pick intent carrying the id goes
						// straight to handleActivityResult under code 5, with no activity started.
						Intent intent = new Intent(
								AppWidgetManager.ACTION_APPWIDGET_PICK);
						intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
								appWidgetId);
						LauncherResultHandler.handleActivityResult(
								5,
								Activity.RESULT_OK, intent, mainView.launcher);
					}
				} else {
					// Binding was refused, so the system bind dialog is shown for this id and
					// provider.
					Intent intentBind = new Intent(
							AppWidgetManager.ACTION_APPWIDGET_BIND);
					intentBind.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
							appWidgetId);
					intentBind.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER,
							cName);
					ActivityLauncher
							.launchForResult(
									mainView.launcher,
									intentBind,
									14);
				}
			}
		} catch (Exception e) {
			// Failures are only printed; the allocated id stays in pendingWidgetId.
			e.printStackTrace();
		}
	}
}
