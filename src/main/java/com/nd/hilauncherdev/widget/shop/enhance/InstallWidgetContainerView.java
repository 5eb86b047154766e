/*
 * Shows the widgets installed on the device in a grid, with a loading view while the list is read
 * and a no-data view when the list is empty. refresh clears the new-widget badge count and starts
 * a background thread, and loadInstalledWidgets stores the result in widgets and posts a result
 * task on handler, so view changes happen on the handler's thread. Three receivers hold this view
 * and are registered only while it is attached to a window. createOptionsDialog and updateWidget
 * handle actions on one widget, such as deleting its old apk and queuing a new download.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.shop.util.ShopUtil;
import com.nd.hilauncherdev.widget.shop.data.WidgetShopApi;
import com.nd.hilauncherdev.widget.shop.data.WidgetShopPrefs;

import java.io.File;
import java.util.ArrayList;

public class InstallWidgetContainerView extends CommonAppView {

    Context context;
    View noDataView;
    private TextView badgeView;

    /**
     * firstLoad is not read anywhere in this class.
     */
    private boolean firstLoad = true;

    private GridView gridView;
    View loadingView;
    View progressView;

    /**
     * Returned by shouldLoad; it starts true and refresh sets it false, so the view asks to be
     * loaded only until its first refresh.
     */
    private boolean loading = true;
    private boolean requested = false;

    InstallWidgetAdapter adapter;
    private LayoutInflater inflater = null;

    /**
     * Bound to the thread that constructs the view, so tasks posted from the loader thread run
     * there.
     */
    Handler handler = new Handler();
    /**
     * Holds drawer WidgetInfo items; each load replaces it, while removeUninstalledWidget edits it
     * in place and must then hand it to the adapter again.
     */
    ArrayList widgets = new ArrayList();
    LinearLayout contentLayout;

    private ArrayList pending = new ArrayList();

    private InstallPackageStateReceiver packageReceiver;
    private InstallPkgReceiver uninstallReceiver;
    private InstallPkgsReceiver enableReceiver;

    /**
     * Inflation constructor: it creates no receivers and no badge, so badgeView and the three
     * receiver fields stay null.
     */
    public InstallWidgetContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    /**
     * Used by WidgetContainerView for the category whose id is "-1"; each receiver is given this
     * view.
     */
    public InstallWidgetContainerView(Context context, TextView badgeView) {
        super(context);
        this.context = context;
        packageReceiver = new InstallPackageStateReceiver(this);
        uninstallReceiver = new InstallPkgReceiver(this);
        enableReceiver = new InstallPkgsReceiver(this);
        this.badgeView = badgeView;
        initViews(context);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    private void initViews(Context context) {
        this.context = context;
        inflateLayout(R.layout.widget_shop_container_install);
        this.inflater = LayoutInflater.from(this.context);
        gridView = ((GridView) findViewById(R.id.mywidget_gridview));
        loadingView = findViewById(R.id.loading);
        progressView = ViewFactory.createErrorView(this.context, loadingView, 1);
        contentLayout = ((LinearLayout) findViewById(R.id.contentlayout));

        noDataView = ((LinearLayout) findViewById(R.id.widget_shop_no_data));

        // The loading view shows until the first refresh posts a
        // result.
        loadingView.setVisibility(View.VISIBLE);

        adapter = new InstallWidgetAdapter(this.context);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new WidgetItemClickListener(this));
    }

    /**
     * A zero new-added count skips clearing, leaving the badge and the prefs untouched. The
     * loading view is shown and the no-data view hidden before the thread starts, so an old empty
     * message does not sit over the spinner.
     */
    public final void refresh() {
        if (WidgetShopPrefs.getInstance().getNewAddedCount() != 0) {
            if (badgeView != null) badgeView.setVisibility(View.GONE);
            WidgetShopPrefs.getInstance().clearNewAdded();
        }
        // From here on shouldLoad returns false, even before the thread has finished.
        loading = false;
        loadingView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
        new InstallWidgetRefreshThread(this).start();
    }

    // Reloads the installed widgets and posts the matching UI update.
    static void loadInstalledWidgets(InstallWidgetContainerView view) {
        view.widgets = WidgetListLoader.getWidgetList(view.context);
        // Runs off the UI thread, so only the field assignment happens here and every view change
        // is posted; a null list and an empty list both take the empty branch.
        if (view.widgets != null && view.widgets.size() > 0) {
            view.handler.post(new InstalledWidgetsLoadedTask(view));
        } else {
            view.handler.post(new InstalledWidgetsEmptyTask(view));
        }
    }

    @Override
    public final boolean shouldLoad() {
        return this.loading;
    }

    // Drops the widget of the given package from the list and deletes its downloaded apk.
    static void removeUninstalledWidget(InstallWidgetContainerView view, String packageName) {
        // Only the first widget whose package matches is removed; a null packageName matches
        // nothing and falls through to the empty check.
        int index = 0;
        while (index < view.widgets.size()) {
            WidgetInfo info = (WidgetInfo) view.widgets.get(index);
            if (packageName == null || !packageName.equals(info.getPackageName2())) {
                index++;
                continue;
            }
            // This static flag on WidgetShopLazyViewPager is set only when a match is found.
            WidgetShopLazyViewPager.installLoadPending = true;
            // No separator is added between WIDGET_DOWNLOAD_DIR and the file name, so for package
            // a.b the path is the directory constant followed directly by a.b.apk.
            File file = new File(new StringBuilder(String.valueOf(ContextHolder.WIDGET_DOWNLOAD_DIR)).append(packageName)
                    .append(".apk").toString());
            if (file.exists()) {
                FileUtil.deleteFile(file.getPath());
            }
            // index is the matched position, so remove(int) drops exactly that item before the
            // adapter is refreshed.
            view.widgets.remove(index);
            view.adapter.setItems(view.widgets);
            view.adapter.notifyDataSetChanged();
            break;
        }
        // This check runs even when nothing matched, so a list that is already empty also shows
        // the no-data view.
        if (view.widgets.size() == 0) {
            view.noDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The update item array is used when an upgrade is available, otherwise the plain one; the
     * listener receives the same array id along with the widget.
     */
    public final Dialog createOptionsDialog(WidgetInfo info) {
        int i;
        if (info.isUpgradeAvailable()) {
            i = R.array.widget_manager_options_update;
        } else {
            i = R.array.widget_manager_options;
        }
        return new AlertDialog.Builder(this.context).setItems(i, new InstallWidgetDialogListener(this, i, info)).create();
    }

    // Removes the old apk and starts downloading the new version of the widget.
    static void updateWidget(InstallWidgetContainerView view, WidgetInfo info) {
        // When canDownload is false, a toast is shown and the old apk is left on disk.
        if (!ShopUtil.canDownload()) {
            Toast.makeText(view.context, view.context.getString(R.string.drawer_widget_download_failed), Toast.LENGTH_SHORT).show();
        } else {
            File file = new File(new StringBuilder(String.valueOf(ContextHolder.WIDGET_DOWNLOAD_DIR)).append(info.getPackageName2())
                    .append(".apk").toString());
            // The old apk is deleted before the network check, so with no network the file is
            // already gone and no new download starts.
            if (file.exists()) {
                file.delete();
            }
            if (!DeviceUtils.isNetworkAvailable(view.context)) {
                Toast.makeText(view.context, view.context.getString(R.string.widget_update_no_network), Toast.LENGTH_SHORT).show();
            } else {
                String url = WidgetShopApi.buildWidgetUrl(info.getPackageName2());
                // The download runs on the cached pool with a URL built from the package name; the
                // statistics event and the update-clicked mark are recorded as soon as the task is
                // queued, not after the download finishes.
                ExecutorPools.executeCached(new WidgetUpdateTask(view, info, url));
                StatisticsUtil.submitEvent(view.context, 14021603, info.getPackageName2());
                WidgetShopPrefs.getInstance().markUpdateClicked(info.getPackageName2());
            }
        }
    }

    /**
     * Registration is tied to attachment and undone in onDetachedFromWindow, so each attach
     * registers the receivers again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Context context = this.context;
		IntentFilter intentfilter = new IntentFilter();
		// The package scheme is required because the removed and replaced broadcasts carry a
		// package: data URI; both actions reach packageReceiver.
		intentfilter.setPriority(10000);
		intentfilter.addAction("android.intent.action.PACKAGE_REMOVED");
		intentfilter.addAction("android.intent.action.PACKAGE_REPLACED");
		intentfilter.addDataScheme("package");
		context.registerReceiver(packageReceiver, intentfilter);
        IntentFilter uninstallFilter = new IntentFilter();
        uninstallFilter.addAction("com.nd.android.pandahome2.uninstall_widgets");
        // Only this receiver is registered as not exported, which limits it to broadcasts from
        // this app or the system; the enable receiver has no such flag.
        context.registerReceiver(uninstallReceiver, uninstallFilter, Context.RECEIVER_NOT_EXPORTED);
        IntentFilter enableFilter = new IntentFilter();
        enableFilter.addAction("nd.panda.action.internal.dynamicwidget.enable_plugin");
        context.registerReceiver(enableReceiver, enableFilter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Each receiver is unregistered only if it exists; the fields are kept, so the next attach
        // can register them again.
        if (packageReceiver != null) {
            context.unregisterReceiver(packageReceiver);
        }
        if (uninstallReceiver != null) {
            context.unregisterReceiver(uninstallReceiver);
        }
        if (enableReceiver != null) {
            context.unregisterReceiver(enableReceiver);
        }
    }
}
