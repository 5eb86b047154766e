/*
 * Handles taps on the search widget; WidgetView attaches it to the logo, the query box, the
 * navigation button and the scan button. The scan button opens the QR scanner and reports two
 * statistics events. Any other view starts a search. In the Chinese build that means opening
 * SearchActivity for a result and moving the hot words to the next page. Elsewhere it uses the
 * system global search or a fallback.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.app.ISearchManager;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.view.View;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.stats.ThemeReporter;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.navigation.SearchActivity;
import com.nd.hilauncherdev.settings.SettingsStore;

final class WidgetClickListener implements View.OnClickListener {
	final WidgetView widget;

	WidgetClickListener(WidgetView view) {
		widget = view;
	}

	public final void onClick(View v) {
		if (R.id.search_qrscan == v.getId()) {
			SystemToggler.openQrScanner(widget.context);
			StatisticsUtil.submitEvent(widget.context,
					14010705, "2");
			ThemeReporter.reportWithLabel(
					widget.context, 61101202, "");
		} else {
			if (AppContextHolder.isChineseVersion()) {
				if (widget.launcher != null) {
					Intent intent = new Intent(widget.launcher,
							SearchActivity.class);
					StatisticsUtil.submitEvent(widget.launcher,
							63101801, "2");
					ThemeReporter.reportWithLabel(widget.launcher,
							61101202, "");
					ActivityLauncher.startActivityForResult(widget.launcher,
							intent, 11005);
				}
				// Runs even without a launcher, moving the marquee to its next page without status
				// messages.
				widget.marqueeController.refresh(false, false);
			} else {
				// If this call throws RemoteException or an Error, componentName stays null and
				// the fallback branch below runs.
				ISearchManager searchManager = ISearchManager.Stub
						.asInterface(ServiceManager.getService("search"));
				ComponentName componentName = null;
				try {
					componentName = searchManager
							.getGlobalSearchActivity();
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (Error error) {
					error.printStackTrace();
				}
				// With no global search activity, the widget either enters the launcher's built-in
				// navigation, which needs the context to be a Launcher, or opens a web page in a
				// browser.
				if (componentName == null) {
					SettingsStore.getInstance2();
					if (SettingsStore.isBuiltInSearchEnabled()) {
						((Launcher) widget.context).getWorkspaceLayer().enterNavigation();
					} else {
						Intent intent = new Intent(
								"android.intent.action.VIEW");
						intent.setData(Uri.parse("http://www.google.com"));
						widget.context.startActivity(intent);
					}
				} else {
					((SearchManager) widget.context
							.getSystemService(Context.SEARCH_SERVICE))
							.startSearch(null, false, null, null, true);
				}
			}
		}
	}
}
