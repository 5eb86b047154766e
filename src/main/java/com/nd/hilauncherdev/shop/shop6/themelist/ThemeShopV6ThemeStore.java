/*
 * Shows a grid of themes for one module category and keeps the state its helpers share: paging
 * fields, the seen-id map, the adapter and the status panels. initData records the category, shows
 * the sign-in panel through showEmptyState and registers three broadcast receivers, for sign-in,
 * download progress and the store-theme action. release() must later unregister them and drop the
 * adapter's images and themes. StoreMessageHandler, the sign-in and download receivers and the
 * retry listener read or change fields here directly. Paging starts at 1, with 15 themes per page
 * in three columns or 10 in two.
 */
package com.nd.hilauncherdev.shop.shop6.themelist;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;
import com.nd.hilauncherdev.shop.ndcomplatform.NdComPlatformHelper;
import com.nd.hilauncherdev.shop.shop3.customview.NetNoDataAndSettingView;
import com.nd.hilauncherdev.shop.shop6.ModuleCategoryInfo;

import java.util.HashMap;

public class ThemeShopV6ThemeStore extends CommonAppView implements ThemeListCallback {
    /**
     * 回调.<br>
     */
    ThemeStoreListener callback = null;

    Context context;

    NetNoDataAndSettingView noDataView;

    /**
     * Maps each theme id already added to itself; the adapter consults it so a theme appears once
     * until clearThemes empties it.
     */
    HashMap loadedIds = new HashMap();
    ThemeGridAdapter themeAdapter;
    boolean canLoad = true;
    LayoutInflater inflater = null;
    LinearLayout loadingLayout;
    LinearLayout progressLayout;
    LinearLayout networkLayout;

    private RelativeLayout emptyLayout;
    private RelativeLayout retryView;

    /**
     * Chooses the grid or list tile layout, the column count and the page size; the download
     * receiver ignores broadcasts while it is true.
     */
    boolean threeColumns = true;
    int pageIndex = 1;
    /**
     * Themes per page, set in the constructor: 15 with three columns, 10 with two.
     */
    int pageSize;
    int totalCount = 0;
    private final int clickIntervalMs = 4000;
    ModuleCategoryInfo params;
    /**
     * Created during field initialisation, before the constructor body runs; it binds to the
     * looper of the thread constructing the view.
     */
    private Handler messageHandler = new StoreMessageHandler(this);
    private LoginStateReceiver loginReceiver;
    private DownloadStateReceiver downloadReceiver;
    private ThemeStoreReceiver storeThemeReceiver;
    private GridView gridView;
    private TextView statusText;
    private View refreshButton;
    long lastClickTime = 0;

    @Override
    protected void onAttachedToWindow () {
        super.onAttachedToWindow();
        // Checks sign-in again on attach, but only once showEmptyState has created the sign-in
        // panel.
        if (emptyLayout != null) {
            this.getContext();
            NdComPlatformHelper.checkLogin();
        }
    }

    public ThemeShopV6ThemeStore(Context context) {
        super(context);
        this.context = context;
        // inflateLayout uses the context field, so this.context must be assigned first.
        inflateLayout(R.layout.shop6_themelist_theme_list);
        inflater = LayoutInflater.from(this.context);
        gridView = (GridView) findViewById(R.id.themelist_theme_grid_view);
        // threeColumns still holds its initial true here, so this always picks 3 columns and 15
        // per page.
        if (this.threeColumns) {
            gridView.setNumColumns(3);
            pageSize = 15;
        } else {
            gridView.setNumColumns(2);
            pageSize = 10;
        }

        statusText = (TextView) findViewById(R.id.status_textview);

        noDataView = (NetNoDataAndSettingView) findViewById(R.id.no_data_and_setting_view);
        loadingLayout = (LinearLayout) findViewById(R.id.default_loading_layout);
        networkLayout = (LinearLayout) findViewById(R.id.shop_loading_network_error);
        progressLayout = (LinearLayout) findViewById(R.id.shop_loading_progress);

        refreshButton = findViewById(R.id.exit_btn);
        refreshButton.setOnClickListener(new RefreshClickListener(this));

        loadingLayout.setVisibility(View.VISIBLE);
        themeAdapter = new ThemeGridAdapter(this, gridView);
        gridView.setAdapter(themeAdapter);
    }

    @Override
    public final void inflateLayout(int layoutResId) {
        LayoutInflater.from(context).inflate(layoutResId, this);
    }

    public final void initData(ModuleCategoryInfo params) {
        this.params = params;
        this.dataLoaded = false;

        //显示默认加载动画
        loadingLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);

        int page = pageIndex;
        int size = pageSize;
        // The first page request goes through showEmptyState, which shows the sign-in panel rather
        // than themes.
        showEmptyState();

        try {
            // Receivers are created once and reused, so a second initData registers the same
            // instances again; each registration has its own try so one failure does not block the
            // others.
            if (this.loginReceiver == null) {
                this.loginReceiver = new LoginStateReceiver(this, (byte) 0);
            }
            IntentFilter intentFilter = new IntentFilter("nd.pandahome.shop.login.receiver");
            context.registerReceiver(loginReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (this.downloadReceiver == null) {
                this.downloadReceiver = new DownloadStateReceiver(this);
            }
            IntentFilter intentFilter = new IntentFilter("com.nd.android.pandahome2_APK_DOWNLOAD_STATE");
            intentFilter.addAction("com.baidu.android.launcher.response.theme.apt.install");
            context.registerReceiver(downloadReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (this.storeThemeReceiver == null) {
                this.storeThemeReceiver = new ThemeStoreReceiver(this, (byte) 0);
            }
            IntentFilter intentFilter = new IntentFilter("store_theme_success_action");
            context.registerReceiver(storeThemeReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /** Another page of themes. */
    final void nextPage() {
        pageIndex++;
    }

    /**
     * The store lists the signed-in user's themes. The shop's sign-in is a stand-in that stays
     * signed out, so there is no user whose themes could be loaded: the store shows its sign-in
     * panel again (called on a worker thread).
     */
    final void loadThemes() {
        // post runs the Runnable on the view's UI thread, which showEmptyState needs because it
        // changes views.
        post(new Runnable() {
            public void run() {
                showEmptyState();
            }
        });
    }

    final void showEmptyState() {
        this.getContext();
        NdComPlatformHelper.checkLogin();

        loadingLayout.setVisibility(View.GONE);
        networkLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        // The panel is inflated and added on the first call only; later calls just make it visible
        // again.
        if (emptyLayout == null) {
            emptyLayout = emptyLayout != null ? emptyLayout : (RelativeLayout) inflater.inflate(R.layout.theme_shop_empty, null);
            ((TextView)emptyLayout.findViewById(R.id.theme_shop_empty_loading_txt)).setText(R.string.theme_shop_empty_loading_txt);
            ((TextView)emptyLayout.findViewById(R.id.theme_shop_empty_failed_txt)).setText(R.string.theme_shop_empty_failed_txt);
            this.retryView = (RelativeLayout)emptyLayout.findViewById(R.id.theme_shop_retry_btn);
            this.retryView.setOnClickListener(new RetryClickListener(this));
            addView(emptyLayout);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }

        this.getContext();
        NdComPlatformHelper.checkLogin();
    }

    @Override
    public final void release() {
        super.release();
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // each call has its own try and the others still run.
        try {
            if (this.loginReceiver != null) {
                context.unregisterReceiver(loginReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (this.downloadReceiver != null) {
                context.unregisterReceiver(downloadReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (this.storeThemeReceiver != null) {
                context.unregisterReceiver(storeThemeReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Drops cached images and themes so the view holds no large data after the activity is
        // destroyed.
        themeAdapter.imageLoader.clearCache();
        themeAdapter.getThemes().clear();
        System.gc();
    }
}
