/*
 * Routes a tap on the widget's search button. The lock-screen button opens system search. In
 * Chinese locales the tap opens the launcher's SearchActivity and reloads hot words, and in other
 * locales it tries the platform's global search. Statistics are recorded on the first two paths.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.app.ISearchManager;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.view.View;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.navigation.SearchActivity;
import com.nd.hilauncherdev.settings.SettingsManager;

final class SearchButtonClickListener implements View.OnClickListener {
    final WidgetView widget;

    SearchButtonClickListener(WidgetView widgetview) {
	super();
	widget = widgetview;
    }

    @Override
    public final void onClick(View view) {
	if (R.id.btn_search_search_result_lockscreen == view.getId()) {
	    SystemToggler.openSearch(widget.context);
	    StatisticsUtil.record(widget.context, 14010705, "2");
	    StatisticsUtil.log(widget.context,
		    61101202, "");
	} else {
	    if (LauncherHelper.isChineseLocale()) {
		if (widget.launcher != null) {
		    Intent intent = new Intent(widget.launcher,
			    SearchActivity.class);
		    StatisticsUtil.record(widget.launcher,
			    63101801, "2");
		    StatisticsUtil.log(widget.launcher,
			    61101202, "");
		    // Request code 11005 is the same one SearchResultCallback uses when it starts
		    // SearchActivity.
		    ActivityLauncher.startActivityForResultSafely(widget.launcher, intent, 11005);
		}
		// Reloads hot words with no notification and no forced restart, so paging continues from
		// the current offset.
		widget.hotWordController.loadItems(false, false);
	    } else {
		// Asks the hidden search service for its global search activity; a RemoteException or any
		// Error from the call counts as no activity.
		ISearchManager isearchmanager = android.app.ISearchManager.Stub
			.asInterface(ServiceManager.getService("search"));
		ComponentName componentname = null;
		try {
		    componentname = isearchmanager.getGlobalSearchActivity();
		} catch (RemoteException remoteexception) {
		    componentname = null;
		    remoteexception.printStackTrace();
		} catch (Error error) {
		    componentname = null;
		    error.printStackTrace();
		}
		if (componentname == null) {
		    // With no global search activity, the built-in panel is shown when enabled, which
		    // needs widget.context to be a Launcher; otherwise a browser view of the search site
		    // opens.
		    if (SettingsManager.getInstance2().isBuiltInSearchEnabled()) {
			((Launcher) widget.context).workspaceLayer
				.showSearchPanel();
		    } else {
			Intent intent1 = new Intent("android.intent.action.VIEW");
			intent1.setData(Uri.parse("http://www.google.com"));
			widget.context.startActivity(intent1);
		    }
		} else {
		    ((SearchManager) widget.context
			    .getSystemService("search")).startSearch(null,
			    false, null, null, true);
		}
	    }
	}
    }
}
