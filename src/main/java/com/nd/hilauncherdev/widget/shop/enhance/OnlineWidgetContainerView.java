/*
 * Shows one online shop category as a grid of widgets that are fetched page by page on a cached
 * thread pool, with loading, no-network and no-data states. refresh resets to page 1, clears the
 * list and starts LoadOnlineWidgetsTask, and loadPage fetches a given page. postWidgets hands a
 * loaded list to OnlineWidgetsLoadedTask on handler. canLoad, also returned by shouldLoad, is
 * cleared by refresh and loadPage and set again only by markCanLoad. Receivers registered in the
 * constructor hold this view; the two remove methods take a package name, drop its item and update
 * the new-widget badge.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.drawer.widget.DynamicApkChecker;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.widget.shop.data.CateInfo;

import com.nd.hilauncherdev.widget.shop.data.WidgetShopPrefs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OnlineWidgetContainerView extends CommonAppView {
    private final int pageSize = 10;

    View loadingView;
    LinearLayout noNetworkLayout;

    private View progressView;

    WidgetShopOnLineNodataView noDataView;

    private GridView gridView;

    OnlineWidgetAdapter adapter;

    Context context;
    private PackageAddedReceiver packageReceiver;
    private OnlineInstallReceiver installReceiver;
    private OnlineRemoveReceiver removeReceiver;

    boolean dataLoaded = false;

    /**
     * Starts at 1 and is reset by refresh; loadPage takes its page as an argument and does not
     * store it.
     */
    int page = 1;

    boolean firstLoad = true;
    LinearLayout contentLayout;
    private View retryButton;

    /**
     * Set by refresh and cleared by isWidgetInstalled after it reloads installedWidgets, so the
     * first check after a refresh reads a fresh list.
     */
    boolean requested = false;

    Handler handler = new Handler();
    boolean canLoad = true;

    /**
     * Items are the shop data package's WidgetInfo, while installedWidgets holds drawer
     * WidgetInfo; the two are compared through getIdentifier and getPackageName2.
     */
    List widgets = new ArrayList();
    CateInfo cateInfo;
    /**
     * Stays null until refresh or isWidgetInstalled loads it.
     */
    ArrayList installedWidgets = null;
    boolean dirty = false;
    private TextView badgeView;

    public OnlineWidgetContainerView(Context context, CateInfo cateInfo,
            TextView badgeView) {
        super(context);
        this.context = context;
        this.cateInfo = cateInfo;
        this.badgeView = badgeView;
        this.packageReceiver = new PackageAddedReceiver(this, (byte) 0);
        this.installReceiver = new OnlineInstallReceiver(this);
        this.removeReceiver = new OnlineRemoveReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addDataScheme("package");
        // Only the added-package filter gets priority 10000; the removal filter uses the default.
        filter.setPriority(10000);
        // Receivers are registered at construction and unregistered in onDestroy.
        context.registerReceiver(this.packageReceiver, filter);
        IntentFilter removeFilter = new IntentFilter();
        removeFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        removeFilter.addDataScheme("package");
        context.registerReceiver(this.removeReceiver, removeFilter);
        IntentFilter refreshFilter = new IntentFilter();
        refreshFilter
                .addAction("com.nd.android.pandahome2.refresh_widgets");
        context.registerReceiver(this.installReceiver, refreshFilter);

        initViews(context);
    }

    /**
     * Inflation constructor: it registers no receivers and leaves cateInfo and badgeView null.
     */
    public OnlineWidgetContainerView(Context context,
            AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    static void clearFirstLoad(OnlineWidgetContainerView view) {
        view.firstLoad = false;
    }

    /**
     * This is the only place canLoad becomes true again after refresh or loadPage cleared it.
     */
    static void markCanLoad(OnlineWidgetContainerView view) {
        view.canLoad = true;
    }

    static void markDataLoaded(OnlineWidgetContainerView view) {
        view.dataLoaded = true;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Each receiver is unregistered and its field set to null, so a second onDestroy does nothing
     * more.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (packageReceiver != null) {
            context.unregisterReceiver(packageReceiver);
            packageReceiver = null;
        }
        if (installReceiver != null) {
            context.unregisterReceiver(installReceiver);
            installReceiver = null;
        }
        if (removeReceiver != null) {
            context.unregisterReceiver(removeReceiver);
            removeReceiver = null;
        }
    }

    private void initViews(Context context) {
        this.context = context;
        inflateLayout(R.layout.widget_shop_container_online);
        gridView = ((GridView) findViewById(R.id.viewPage_gridview));
        gridView.setOnItemClickListener(new OnlineItemClickListener(this));
        loadingView = findViewById(R.id.loading);
        progressView = ViewFactory.createErrorView(this.context, loadingView, 1);
        contentLayout = ((LinearLayout) findViewById(R.id.contentlayout));
        noNetworkLayout = ((LinearLayout) findViewById(R.id.no_network));

        noDataView = ((WidgetShopOnLineNodataView) findViewById(R.id.widget_shop_no_data));

        retryButton = noNetworkLayout.findViewById(R.id.nonetwork_retrybtn);

        retryButton.setOnClickListener(new RetryClickListener(this));

        // Loading is shown from creation; refresh hides it only when there is no network.
        loadingView.setVisibility(View.VISIBLE);
        adapter = new OnlineWidgetAdapter(this.context);
        gridView.setAdapter(adapter);
        gridView.setOnScrollListener(new LoadMoreScrollListener(this));
    }

    /**
     * The installed-widget list is reloaded first so items can be checked against it. With no
     * network, the loading view is replaced by the no-network layout, canLoad stays false and
     * nothing is fetched.
     */
    public final void refresh() {
        canLoad = false;
        requested = true;

        loadingView.setVisibility(View.VISIBLE);
        noNetworkLayout.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);

        installedWidgets = WidgetListLoader.getWidgetList(context);

        if (!DeviceUtils.isNetworkAvailable(context)) {
            loadingView.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
        } else {
            // Page is reset to 1 and widgets cleared before the fetch, so a refresh starts from an
            // empty list.
            if (page != 1) {
                page = 1;
            }
            widgets.clear();
            ExecutorPools.executeCached(new LoadOnlineWidgetsTask(this,
                    cateInfo, page));
        }
    }

    /**
     * Unlike refresh, it keeps widgets and page as they are. With no network, it shows the
     * no-network layout without hiding the loading view, and canLoad stays false.
     */
    static void loadPage(OnlineWidgetContainerView view, CateInfo cateInfo, int page) {
        view.canLoad = false;
        if (!DeviceUtils.isNetworkAvailable(view.context)) {
            view.noNetworkLayout.setVisibility(View.VISIBLE);
        } else {
            ExecutorPools.executeCached(new LoadOnlineWidgetsTask(view, cateInfo, page));
        }
    }

    static void postWidgets(OnlineWidgetContainerView view, List list) {
        view.handler.post(new OnlineWidgetsLoadedTask(view, list));
    }

    // Checks the package against the installed widgets, reloading that list when it is missing or stale.
    static boolean isWidgetInstalled(OnlineWidgetContainerView view, String packageName) {
        boolean installed = false;
        Context context = view.context;
        // Packages that the dynamic checker recognises count as installed without looking at the
        // list.
        if (DynamicApkChecker.getInstance().isDynamicApk(packageName)) {
            installed = true;
        } else {
            // The list is reloaded when it was never loaded or refresh set requested. For a list
            // of 3 widgets, the loop compares each getPackageName2 with packageName and returns on
            // the first match.
            if (view.installedWidgets == null || view.requested) {
                view.installedWidgets = WidgetListLoader.getWidgetList(view.context);
                view.requested = false;
            }
            // A null or empty list gives false.
            if (view.installedWidgets != null && view.installedWidgets.size() > 0) {
                for (int i = 0; i < view.installedWidgets.size(); i++) {
                    if (((WidgetInfo) view.installedWidgets.get(i)).getPackageName2().equals(packageName)) {
                        return true;
                    }
                }
                return installed;
            }
        }
        return installed;
    }

    /**
     * A count of 0 hides the badge; any other count, such as 3, shows it with the text "3".
     */
    final void setBadgeCount(int count) {
        if (count != 0) {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setText(new StringBuilder(String.valueOf(count))
                    .toString());
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the first item whose identifier equals packageName; if none matches, info is null and
     * remove(null) takes nothing out of a list without null items. In both cases the package is
     * recorded as newly added and the badge is updated, and the no-data view appears once the list
     * is empty.
     */
    static void removeWidgetAndMarkInstalled(OnlineWidgetContainerView view, String packageName) {
        Iterator iterator = view.widgets.iterator();
        com.nd.hilauncherdev.widget.shop.data.WidgetInfo info;
        do {
            if (!iterator.hasNext()) {
                info = null;
                break;
            }
            info = (com.nd.hilauncherdev.widget.shop.data.WidgetInfo) iterator.next();
        } while (!info.getIdentifier().equals(packageName));
        view.widgets.remove(info);
        view.adapter.setItems(view.widgets);
        view.adapter.notifyDataSetChanged();
        WidgetShopPrefs.getInstance().addNewAddedWidget(packageName);
        view.setBadgeCount(WidgetShopPrefs.getInstance().getNewAddedCount());
        if (view.widgets.size() == 0) {
            view.noDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the first matching item is removed. Only a match records the package as newly added,
     * updates the badge and sets the pager's installLoadPending flag; a null packageName changes
     * nothing except the empty-list check.
     */
    static void removeWidgetAndMarkNew(OnlineWidgetContainerView view, String packageName) {
        int index = 0;
        while (index < view.widgets.size()) {
            String itemPackage = ((com.nd.hilauncherdev.widget.shop.data.WidgetInfo) view.widgets.get(index)).getIdentifier();
            if (packageName == null || !packageName.equals(itemPackage)) {
                index++;
                continue;
            }
            WidgetShopLazyViewPager.installLoadPending = true;
            WidgetShopPrefs.getInstance().addNewAddedWidget(itemPackage);
            view.setBadgeCount(WidgetShopPrefs.getInstance().getNewAddedCount());
            view.widgets.remove(index);
            view.adapter.setItems(view.widgets);
            view.adapter.notifyDataSetChanged();
            break;
        }
        if (view.widgets.size() == 0) {
            view.noDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True only between a markCanLoad call and the next refresh or loadPage.
     */
    @Override
    public final boolean shouldLoad() {
        return canLoad;
    }
}
