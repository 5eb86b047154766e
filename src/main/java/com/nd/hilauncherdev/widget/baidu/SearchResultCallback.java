/*
 * Handles a tapped hot word by its type code s and launches the matching target. Codes 8, 9 and 10
 * run even offline. Any other code needs a network, and without one a toast is shown instead.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.nd.hilauncherdev.apps.AppInfo;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.NetworkUtils;
import com.nd.hilauncherdev.launcher.navigation.SearchActivity;
import com.nd.hilauncherdev.settings.assit.DefaultLauncherHelper;

final class SearchResultCallback implements SearchClickCallback {
    final WidgetView widget;
    SearchResultCallback(WidgetView widgetview) {
	super();
	widget = widgetview;
    }

    @Override
    public final void onSearch(String s, String s1, String s2) {
	if (NetworkUtils.isNetworkAvailable(widget.context) || "8".equals(s)
		|| "9".equals(s) || "10".equals(s)) {
	    StatisticsUtil.log(widget.context,
		    61101202, "");
	    // Wi-Fi and mobile data record the same event, so the record only depends on one of them
	    // being on.
	    if (SystemToggler.isWifiEnabled(widget.context)) {
		StatisticsUtil.record(widget.context, 14060803,
			"");
	    } else if (SystemToggler.isMobileDataEnabled(widget.context)) {
		StatisticsUtil.record(widget.context, 14060803,
			"");
	    }
	    if ("5".equals(s)) {
		// Builds an app entry that uses the extra as its identifier and the target as its download
		// URL, with a detail URL formatted from the identifier and the OS version.
		AppInfo bITaskItem = new AppInfo();
		bITaskItem.setIdentifier(s2);
		bITaskItem.setDownloadUrl(s1);
		String s3 = NetworkUtils.getOsVersion();
		bITaskItem
			.setDetailUrl(String
				.format("http://appstore.example/soft/phone/detail.aspx?act=226&iv=2&pid=6&identifier=%s&mt=4&osv=%s",
					new Object[] { s2, s3}));
		WidgetView.showAppDetail(widget, bITaskItem);
	    } else if ("5".equals(s)) {
		DefaultLauncherHelper.openResolverSelector(widget.context, s1, "from_widget");
	    } else if ("7".equals(s)) {
		// Code 7 treats the target as a class name in this package, optionally followed by ":" and
		// a tab number.
		SearchUtils.launchTarget(widget.context, s1);
	    } else if ("8".equals(s)) {
		try {
		    Intent intent = Intent.parseUri(s1, 0);
		    // The parsed intent is launched without a selector and without the read and write URI
		    // grant flags, and only when WidgetActionHandler.targetsOwnPackage returns false.
		    intent.setSelector(null);
		    intent.setFlags(intent.getFlags()
			    & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
				    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
		    if (!WidgetActionHandler.targetsOwnPackage(widget.context, intent)) {
			ActivityLauncher.startActivitySafely(widget.context, intent);
		    }
		} catch (Exception exception) {
		    exception.printStackTrace();
		}
	    } else if ("9".equals(s)) {
		widget.startBridgeService();
	    } else if ("10".equals(s)) {
		Intent intent1 = new Intent(widget.context, SearchActivity.class);
		// Needs widget.context to be an Activity, or the cast throws.
		ActivityLauncher.startActivityForResultSafely((Activity) widget.context,
			intent1, 11005);
	    } else {
		DefaultLauncherHelper.openResolverSelector(widget.context, s1, "from_widget");
	    }
	} else {
	    String s4 = widget.context.getString(2131428084);
	    Toast.makeText(widget.context, s4, 0).show();
	    StatisticsUtil
		    .record(widget.context, 14060803, "");
	}
    }
}
