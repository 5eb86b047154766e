/*
 * Routes clicks on the search widget's marquee items to actions chosen by a string type code,
 * using the context held by the WidgetView. With no network connection, only types "8", "9" and
 * "10" go ahead. Any other type shows a network error toast and sends a report. When the click
 * goes ahead, it is reported first and then dispatched. The action opens an app detail page,
 * launches a component, launches a parsed intent URI, starts the view's bridge service, opens the
 * search activity for a result, or falls back to the resolver selector.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Toast;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.bean.DetailItem;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.stats.ThemeReporter;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.launcher.navigation.SearchActivity;
import com.nd.hilauncherdev.settings.assit.DefaultLauncherHelper;

/**
 * 百度搜索widget点击处理
 */
final class WidgetActionHandler implements MarqueeStateListener {
    /**
     * Source of the context for every toast, report and launch, and the target of showItemDetail
     * and startBridgeService.
     */
    final WidgetView view;

    WidgetActionHandler(final WidgetView widgetView) {
        this.view = widgetView;
    }

    @Override
    public final void onItemClick(final String type, final String para, final String tName) {
        if (!DeviceUtils.isNetworkConnected(this.view.context)
                && !"8".equals(type)
                && !"9".equals(type)
                && !"10".equals(type)) {
            final String network_error = this.view.context
                    .getString(R.string.network_error);
            Toast.makeText(this.view.context, network_error, Toast.LENGTH_SHORT)
                    .show();
            StatisticsUtil.report(this.view.context, 14060803, "");// 补充上报该网络质量
        } else {
            ThemeReporter.reportWithLabel(this.view.context, 61101202, ""); // 百度搜索扩展上报

            // The network quality event is sent only when Wi-Fi or mobile data is on, with the
            // same event id on either path, so with neither on it is skipped.
            if (SystemToggler.isWifiOn(this.view.context)) {
                StatisticsUtil.report(this.view.context, 14060803, "");// 上报网络质量
            } else if (SystemToggler.isMobileDataEnabled(this.view.context)) {
                StatisticsUtil.report(this.view.context, 14060803, "");// 上报网络质量
            }

            if ("5".equals(type)) { // 应用详情
                DetailItem item = new DetailItem();
                item.setTitle(tName);
                // tName is used both as the detail title and as the identifier query value, and
                // the device system version fills the second placeholder.
                item.setUrl(String.format("http://appdetail.example/soft/phone/detail.aspx?act=226&iv=2&pid=6&identifier=%s&mt=4&osv=%s", tName, DeviceUtils.getSystemVersion()));
                WidgetView.showItemDetail(view, item);

            } else if ("5".equals(type)) {
                DefaultLauncherHelper.openResolverSelector(this.view.context, para,
                        "from_widget");
            } else if ("7".equals(type)) { // 启动组件
                SearchUtil.launchComponent(this.view.context, para);
            } else if ("8".equals(type)) { // 打开intent
                try {
                    // Clearing the selector makes resolution follow only the parsed intent itself,
                    // and masking out the two grant flags keeps the launched activity from getting
                    // URI read or write grants through this intent.
                    Intent intent = Intent.parseUri(para, 0);
                    intent.setSelector(null);
                    intent.setFlags(intent.getFlags()
                            & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                    // An intent that resolves into this app's own package is dropped without any
                    // message.
                    if (!targetsOwnPackage(view.context, intent)) {
                        ActivityLauncher.launchIntent(view.context, intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if ("9".equals(type)) {
                view.startBridgeService();

            } else if ("10".equals(type)) {
                Intent intent = new Intent(this.view.context, SearchActivity.class);
                // The cast requires the view's context to be an Activity, otherwise it throws
                // ClassCastException; the result comes back under request code 11005.
                ActivityLauncher.startActivityForResult((Activity) view.context, intent, 11005);
            } else {
                DefaultLauncherHelper.openResolverSelector(this.view.context, para,
                        "from_widget");
            }
        }
    }

    /**
     * Checks, in order, an explicit component, an explicit package, then the activity the
     * PackageManager resolves. For example, an implicit VIEW intent that resolves to another app's
     * activity gives false, and one that resolves to nothing also gives false.
     */
    static boolean targetsOwnPackage(final Context context, final Intent intent) {
        final String own = context.getPackageName();
        final ComponentName component = intent.getComponent();
        if (component != null) {
            return own.equals(component.getPackageName());
        }
        if (own.equals(intent.getPackage())) {
            return true;
        }
        final ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        return info != null && info.activityInfo != null
                && own.equals(info.activityInfo.packageName);
    }

}
