/*
 * Grid page that lists shop modules for one category type, with a login/empty placeholder, an
 * error layout with a retry button and a no-data message. bindParams stores the
 * ModuleCategoryInfo, switches to two columns and ten items per page for types ThemeShopHelper
 * does not support, shows the placeholder and registers four broadcast receivers, which onDestroy
 * unregisters. loadModules fetches page pageIndex through ShopApi and posts the items and page
 * statistics to the handler under message code 1. showModules appends a page to the adapter, and
 * refresh clears it and resets to page 1.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;
import com.nd.hilauncherdev.shop.api.ShopApi;
import com.nd.hilauncherdev.shop.api.ShopState;
import com.nd.hilauncherdev.shop.api.PageInfo;
import com.nd.hilauncherdev.shop.ndcomplatform.NdUserLoginUtil;
import com.nd.hilauncherdev.shop.shop3.customview.NetNoDataAndSettingView;
import com.nd.hilauncherdev.shop.shop6.ModuleCategoryInfo;
import com.nd.hilauncherdev.shop.shop6.themelist.ThemeListCallback;
import com.nd.hilauncherdev.shop.shop6.themelist.ThemeShopHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 模块商店
 */
public class ThemeShopV6ModuleStore extends CommonAppView implements
        ThemeListCallback {

    /**
     * Grid adapter whose item list holds every page loaded so far; refresh and onDestroy clear it.
     */
    ModuleGridAdapter adapter;

    private GridView gridView;
    NetNoDataAndSettingView noDataView;
    LinearLayout contentContainer;
    LinearLayout loadingContainer;
    LinearLayout errorContainer;
    private View retryView;
    /**
     * 空视图
     */
    private RelativeLayout emptyView;
    /**
     * 去登陆按钮
     */
    private RelativeLayout loginButtonLayout;

    HashMap cache = new HashMap();

    ModuleCategoryInfo params;
    /**
     * pageIndex counts from 1 and refresh resets it to 1; pageSize is 15 with three columns or 10
     * with two; showModules stores pageInfo.recordCount in totalPages.
     */
    int pageIndex = 1;
    int pageSize;
    int totalPages = 0;
    /**
     * True until finishFirstLoad runs; refresh sets it back to true.
     */
    boolean firstLoad = true;

    /**
     * 消息处理
     */
    Handler handler;
    /**
     * 刷新时间间隔 4000ms
     */
    private final int REFRESH_INTERVAL = 4000;
    /**
     * 上次刷新时间
     */
    long lastRefreshTime = 0;

    Context context;
    LayoutInflater inflater = null;

    /**
     * Cleared by bindParams when the type falls back to the two-column layout.
     */
    boolean useDefaultColumns = true;
    private TextView titleView;

    private ModuleStoreLoginReceiver loginReceiver;
    private DownloadStateReceiver downloadStateReceiver;
    private ModuleStoreDeleteReceiver deleteLogReceiver;
    private ModuleStoreStateReceiver storeSuccessReceiver;

    /**
     * The layout must be inflated into this view before any findViewById call below, or they
     * return null. The grid starts with three columns and 15 items per page until bindParams
     * changes them.
     */
    public ThemeShopV6ModuleStore(Context context) {
        super(context);
        handler = new ModuleStoreHandler(this);
        this.context = context;
        inflateLayout(R.layout.shop6_module_store);
        inflater = LayoutInflater.from(this.context);
        gridView = (GridView) findViewById(R.id.theme_module_store_gridview);
        gridView.setNumColumns(3);
        pageSize = 15;
        titleView = (TextView) findViewById(R.id.title_download);
            
        noDataView = (NetNoDataAndSettingView) findViewById(R.id.download_no_data_view);
        contentContainer = (LinearLayout) findViewById(R.id.content_container);
        loadingContainer = (LinearLayout) findViewById(R.id.loading_container);
        errorContainer = (LinearLayout) findViewById(R.id.error_container);
        retryView = findViewById(R.id.btn_try_load_again);
        // RetryClickListener holds this store so a tap on the retry button can act on it.
        retryView.setOnClickListener(new RetryClickListener(this));
        contentContainer.setVisibility(VISIBLE);
        // The adapter is given the grid as well as this store, and the grid gets the adapter
        // straight after.
        adapter = new ModuleGridAdapter(this, gridView);
        gridView.setAdapter(adapter);

    }

    /**
     * 首次加载完成
     */
    void finishFirstLoad() {
        firstLoad = false;
    }

    /**
     * 
     * View通过LayoutInflater加载
     * 
     * @param layoutid
     */
    @Override
    public final void inflateLayout(int layoutid) {
        LayoutInflater.from(this.context).inflate(layoutid, this);
    }

    /**
     * params must be non-null because its clientMarker is read at once, and bindParams must run
     * before loadModules, which reads params.typeId. Example: for a marker ThemeShopHelper
     * rejects, the grid turns to 2 columns and pageSize to 10.
     */
    public final void bindParams(ModuleCategoryInfo params) {
        this.params = params;

        if (!ThemeShopHelper.isSupportedType(this.params.clientMarker)) {
            this.useDefaultColumns = false;
            gridView.setNumColumns(2);
            this.pageSize = 10;
        }

        // Net effect of the next steps: the content, loading and error containers and the no-data
        // view end up hidden, and the login/empty placeholder is shown.
        dataLoaded = false;
        contentContainer.setVisibility(VISIBLE);
        errorContainer.setVisibility(GONE);
        noDataView.setVisibility(GONE);

        showEmptyView();

        // Each group of registrations has its own try, so an exception in one group still lets the
        // later groups register.
        try {
            // The receiver object is reused, but registerReceiver runs again on every bindParams
            // call; onDestroy unregisters each receiver once.
            if (loginReceiver == null) {
                loginReceiver = new ModuleStoreLoginReceiver(this, (byte) 0);
            }

            IntentFilter intentFilter = new IntentFilter(
                    "nd.pandahome.shop.login.receiver");
            context.registerReceiver(loginReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (downloadStateReceiver == null)
                downloadStateReceiver = new DownloadStateReceiver(this);
            IntentFilter intentFilter = new IntentFilter(
                    "com.nd.android.pandahome2_APK_DOWNLOAD_STATE");
            context.registerReceiver(downloadStateReceiver, intentFilter);
            if (deleteLogReceiver == null)
                deleteLogReceiver = new ModuleStoreDeleteReceiver(this);
            IntentFilter deleteIntentFilter = new IntentFilter(
                    "com.baidu.android.launcher.request.theme.delete.downlog");
            context.registerReceiver(deleteLogReceiver, deleteIntentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (storeSuccessReceiver == null)
                storeSuccessReceiver = new ModuleStoreStateReceiver(this, (byte) 0);
            IntentFilter storeSuccessIntentFilter = new IntentFilter(
                    "store_module_success_action");
            context.registerReceiver(storeSuccessReceiver,
                    storeSuccessIntentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空数据并重新加载
     */
    public void refresh() {
        // Acts only once the adapter exists, which the constructor ensures; it does not start a
        // load itself.
        if (adapter != null) {
            adapter.clear();
            firstLoad = true;
            contentContainer.setVisibility(VISIBLE);
            pageIndex = 1;
            showEmptyView();
        }
    }

    /**
     * 显示登陆和空视图
     */
    final void showEmptyView() {
        getContext();
        // Reports the not-logged-in state each time the placeholder is shown.
        NdUserLoginUtil.unLoginTongJi();
        // 显示登陆视图
        contentContainer.setVisibility(GONE);
        loadingContainer.setVisibility(GONE);
        errorContainer.setVisibility(GONE);
        // The placeholder is inflated and added only on the first call; later calls just make it
        // visible again.
        if (emptyView == null) {
            if (emptyView == null) {
                // Inflated with no parent, so addView below attaches it with this view's default
                // layout params.
                emptyView = (RelativeLayout) inflater.inflate(
                        R.layout.shop6_download_emptyview, null);
                TextView tipTitle = (TextView) emptyView
                        .findViewById(R.id.text_emptyview_title);
                tipTitle.setText(R.string.shop6_module_store_login_title);
                TextView tipContent = (TextView) emptyView
                        .findViewById(R.id.text_emptyview_tips);
                tipContent
                        .setText(R.string.shop6_module_store_login_button_tip);
                loginButtonLayout = (RelativeLayout) emptyView
                        .findViewById(R.id.download_login_button_layout);
                // ModuleStoreClickListener holds this store, so the login button acts on this
                // view.
                loginButtonLayout
                        .setOnClickListener(new ModuleStoreClickListener(
                                this));
                addView(emptyView);
            }
        } else {
            emptyView.setVisibility(VISIBLE);
        }
    }

    /**
     * 
     * Tab变动Activity退出时
     * 
     */
    @Override
    public final void onDestroy() {
        // Receivers are unregistered in three try blocks; the download-state and delete receivers
        // share one, so an exception from the first skips the second.
        super.onDestroy();

        try {
            if (loginReceiver != null) {
                context.unregisterReceiver(loginReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (downloadStateReceiver != null) {
                context.unregisterReceiver(downloadStateReceiver);
            }
            if (deleteLogReceiver != null) {
                context.unregisterReceiver(deleteLogReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (storeSuccessReceiver != null) {
                context.unregisterReceiver(storeSuccessReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Image cache and adapter items are dropped without notifying the grid, so this runs only
        // as the view is going away.
        adapter.imageLoader.clearCache();

        adapter.getItems().clear();
        System.gc();
    }

    /**
     * 显示加载到的模块列表
     */
    void showModules(List list, PageInfo pageInfo) {
        // A null pageInfo becomes a new PageInfo and a null list an empty list, so the checks
        // below never meet null. The no-data message shows only when page 1 is empty and the
        // adapter holds no items; any non-empty result hides it. Example: page 1 with 0 items on
        // an empty grid shows the message, while 5 items on any page hide it.
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        if (list == null) {
            list = new ArrayList();
        }
        // 第一页没有数据时显示无数据提示
        if (list.size() == 0 && pageInfo.pageIndex == 1) {
            if (adapter.getItems().size() <= 0) {
                noDataView.setMessage(context.getString(R.string.shop6_module_store_empty));
                noDataView.setVisibility(VISIBLE);
            }
        } else {
            noDataView.setVisibility(GONE);
        }
        totalPages = pageInfo.recordCount;
        // Items are appended, not replaced, so pages pile up until refresh or onDestroy clears
        // them.
        adapter.addItems(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Loads page pageIndex of the store's module type from the shop's server (on a worker thread);
     * the handler shows it.
     */
    final void loadModules() {
        // Requests pageSize items of page pageIndex for params.typeId.
        ShopState state = ShopApi.getTypeModules(context.getApplicationContext(), params.typeId, pageIndex, pageSize, false);
        // The Object[] carries the items first and the page statistics second; sendToTarget queues
        // it on the handler's looper, where the view work happens.
        handler.obtainMessage(1, new Object[]{state.items, state.getStats()}).sendToTarget();
    }

    /**
     * Sends the same not-logged-in report as showEmptyView without touching any view.
     */
    void reportUnLogin() {
        getContext();
        NdUserLoginUtil.unLoginTongJi();
    }
}
