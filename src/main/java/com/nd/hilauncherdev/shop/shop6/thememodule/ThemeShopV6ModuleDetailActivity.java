/*
 * Shows the detail page of one shop module. onCreate reads the type, client marker, module id and
 * place id from the launching intent, binds the header, gallery, tab area and bottom action bar,
 * registers a receiver for download and install broadcasts, and starts loadModuleDetail on a
 * cached executor. loadModuleDetail posts either ShowMessageAndFinish or ModuleDetailShowRunnable
 * back to the main-thread handler. refreshActionState redraws the bottom bar from packageName and
 * the item's price and status, and onClick routes back, progress, action, favorite and share taps.
 * onDestroy dismisses the loading dialog and unregisters the receiver registered in onCreate.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.net.HttpRequest;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.myphone.mycleaner.CleanerLauncher;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.api.PayResult;
import com.nd.hilauncherdev.shop.api.ShopApi;
import com.nd.hilauncherdev.shop.model.NewResInfo;
import com.nd.hilauncherdev.shop.model.ThemeDetail;
import com.nd.hilauncherdev.shop.model.ThemeItem;
import com.nd.hilauncherdev.shop.shop3.ShopWidgetHelper;
import com.nd.hilauncherdev.shop.shop3.appsoft.AppSoftDownloader;
import com.nd.hilauncherdev.shop.shop3.customview.CustomGallery;
import com.nd.hilauncherdev.shop.shop3.customview.LoadingDialog;
import com.nd.hilauncherdev.shop.shop3.customview.ThemeHeaderView;
import com.nd.hilauncherdev.shop.shop3.customview.ThemePercentBarView;
import com.nd.hilauncherdev.shop.shop3.customview.switchview.PageControlView;
import com.nd.hilauncherdev.shop.shop3.db.DownloadTaskDb;
import com.nd.hilauncherdev.shop.shop3.db.ShopAppRecord;
import com.nd.hilauncherdev.shop.shop3.down.DownloadRequestHandler;
import com.nd.hilauncherdev.shop.shop6.ModuleCategoryInfo;
import com.nd.hilauncherdev.shop.shop6.themedetail.MainScrollView;
import com.nd.hilauncherdev.shop.shop6.themedetail.ThemeDetailCallback;
import com.nd.hilauncherdev.shop.shop6.themedetail.ViewSizeUtil;
import com.nd.hilauncherdev.shop.shop6.themelist.ThemeListCallback;
import com.nd.hilauncherdev.shop.shop6.themelist.ThemeShopHelper;
import com.nd.hilauncherdev.shop.shop6.thememodule.detail.ThemeShopV6ModuleDetailTabView;
import com.nd.hilauncherdev.shop.util.PriceUtil;
import com.nd.hilauncherdev.shop.util.ShopCountViewHelper;
import com.nd.hilauncherdev.theme.model.ThemeInfo;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.upgrade.ThemeUpgradeHelper;

public class ThemeShopV6ModuleDetailActivity extends Activity implements View.OnClickListener, ThemeDetailCallback, ThemeListCallback {

    Context context;
    /**
     * Module id from the "moduleId" extra; zero makes onCreate call finish().
     */
    int themeId;
    /**
     * Non-null means the item is treated as installed: refreshActionState shows the open button,
     * and onClick launches the widget action instead of starting a download.
     */
    String packageName;
    /**
     * Item shown on the page; while it is null, onClick ignores every view except the back button.
     */
    ThemeItem themeInfo;
    ThemeInfo themeBean;
    ThemeHeaderView headerView;
    public MainScrollView scrollView;
    View headerShadow;
    RelativeLayout downloadLayout;
    RelativeLayout installLayout;
    RelativeLayout actionLayout;
    ImageView statusIcon;
    TextView actionText;
    TextView statusText;
    TextView progressText;
    Button applyButton;
    ThemePercentBarView percentBar;
    ThemeShopV6ModuleDetailTabView tabView;
    private CustomGallery gallery;
    PageControlView pageControl;
    ThemeGalleryAdapter galleryAdapter;
    View favoriteView;
    private View shareView;
    private final int timeoutMillis = 2000;
    private DetailDownloadStateReceiver installReceiver;
    long lastClickTime = 0;
    /**
     * Price text set by refreshActionState; onClick swaps the download bar for the install bar
     * only when it equals "0".
     */
    String price = "";
    int downloadState = 0;
    Handler handler = new Handler();
    /**
     * Position from the "placeId" extra, -1 when absent; it is copied into themeInfo.sortIndex
     * before a download starts.
     */
    private int placeId = -1;
    private LoadingDialog progressDialog;
    /**
     * Holds the "typeId" and "clientMarker" extras; typeId selects the module type in the detail
     * request.
     */
    ModuleCategoryInfo requestParams = new ModuleCategoryInfo();
    /**
     * When true, a tap on the action bar skips the low-memory dialog check.
     */
    boolean loggedIn = false;
    /**
     * DetailHandler bound to this activity; hideHeader removes its pending what=0 messages before
     * animating the header out.
     */
    Handler headerHandler = new DetailHandler(this);


    @Override
    public void onClick(View view) {
        // Before the item has loaded, only the back button works, so the cases below can read
        // themeInfo without a null check.
        if (themeInfo == null && R.id.left_button != view.getId()) {
            return;
        }
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;

            case R.id.progress_bar:
                try {
                    // Opens the download manager with a SHOW_TYPE derived from the item's icon URL
                    // through AppSoftDownloader; a failure to start it is only logged.
                    final Intent i = new Intent("com.nd.android.pandahome2.downloadmanager.SHOW");
                    i.putExtra("SHOW_TYPE", AppSoftDownloader.resolveResourceAttribute(String.valueOf(themeInfo.iconUrl)));
                    startActivity(i);
                } catch (final Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.action_layout:

                // With a package known, the download record for this theme id supplies the package
                // and class that ShopWidgetHelper launches; a null record throws a
                // NullPointerException inside the try and is only logged.
                if (packageName != null) {
                    try {
                        ShopAppRecord shopAppRecordTemp = DownloadTaskDb.getInstance(getApplicationContext()).getByThemeId(themeInfo.id + "");
                        ShopWidgetHelper.createWidgetAction(context, handler, shopAppRecordTemp.packageName, shopAppRecordTemp.className);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (!ShopCountViewHelper.isWithinDebounce() && (loggedIn || !CleanerLauncher.showLowMemoryDialog(this, new DialogClickListener(this)))) {
                    DownloadRequestHandler handler = new DownloadRequestHandler();
                    if (price.equals("0")) {
                        downloadLayout.setVisibility(View.GONE);
                        installLayout.setVisibility(View.VISIBLE);
                    }
                    // The list position from the launching intent is stored on the item before
                    // DownloadRequestHandler receives it.
                    themeInfo.sortIndex = placeId;
                    handler.startFromItem(this, themeInfo);
                }
                break;
            case R.id.layout_favorite: {
                int stars = themeInfo.stars;
                String themeIdText = themeInfo.id + "";
                int typeId = requestParams.typeId;
                String sessionId = HttpRequest.getInstance().sessionId;
                ThemeShopHelper.reset();
                break;
            }
            case R.id.layout_share:
                // The {0} placeholder in the share text is replaced with the theme's web page,
                // whose address differs between domestic and foreign builds.
                final String textContent = ShopUtils.getStringRes(R.string.shop_tip_share);
                String url;
                if (ShopUtils.isDomestic()) {
                    url = textContent.replace("{0}", "http://theme.example/Theme/Android/" + themeInfo.id + ".html");
                } else {
                    url = textContent.replace("{0}", "http://market.example/theme/ThemeDetail.aspx?id=" + themeInfo.id);
                }

                // The attachment points at the local path ShopUtils builds for the package under
                // the sd card path; an empty name is used when the item has no package.
                Uri uri = Uri.parse("file://" + ShopUtils.buildLocalPath(themeInfo.packageName == null ? "" : themeInfo.packageName, ShopUtils.sdcardPath));

                Intent it = new Intent(Intent.ACTION_SEND);
                it.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
                it.putExtra(Intent.EXTRA_TEXT, url);
                it.putExtra(Intent.EXTRA_SUBJECT, ShopUtils.getStringRes(R.string.subject));
                it.putExtra(Intent.EXTRA_STREAM, uri);
                it.setType("image/*");
                it.putExtra("sms_body", url);
                // A chooser lets the user pick the target app; the same text goes out as
                // EXTRA_TEXT and as the sms_body extra read by SMS apps.
                startActivity(Intent.createChooser(it, ShopUtils.getStringRes(R.string.share)));
                break;
            default:
        }
        return;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        setContentView(R.layout.shop_v6_theme_detail_activity);
        ShopUtils.init(getApplicationContext(), this);

        this.context = this;
        this.requestParams.typeId = getIntent().getIntExtra("typeId", 0);
        // Appending "" turns a missing extra into the string "null" instead of a null reference.
        this.requestParams.clientMarker = getIntent().getStringExtra("clientMarker") + "";

        themeId = getIntent().getIntExtra("moduleId", 0);
        placeId = getIntent().getIntExtra("placeId", -1);
        // finish() only schedules the close, so the rest of onCreate still runs after it.
        if (themeId == 0) {
            finish();
        }

        scrollView = (MainScrollView) findViewById(R.id.scroll_view);
        scrollView.setCallback(this);
        tabView = (ThemeShopV6ModuleDetailTabView) findViewById(R.id.tab_layout);

		/* 详情页tab切换区域 */
        ViewSizeUtil.setSize(tabView, ScreenUtil.getPortraitHeight(this) * 1110 / 1280, ScreenUtil.getPortraitWidth(this));

        headerView = (ThemeHeaderView)findViewById(R.id.header_view);
        headerView.setBackListener(this);

        gallery = (CustomGallery) findViewById(R.id.gallery);
        gallery.setOnItemClickListener(new GalleryItemClickListener(this));
        gallery.setOnItemSelectedListener(new GalleryItemSelectedListener(this));
        galleryAdapter = new ThemeGalleryAdapter(this, this.context, gallery);
        gallery.setAdapter(galleryAdapter);
        pageControl = (PageControlView) findViewById(R.id.circle_control);

        headerShadow = findViewById(R.id.title_shadow);

        downloadLayout = (RelativeLayout) findViewById(R.id.layout_progress);
        installLayout = (RelativeLayout) findViewById(R.id.layout_use);
        actionLayout = (RelativeLayout) findViewById(R.id.action_layout);

        statusIcon = (ImageView) findViewById(R.id.layout_action);
        actionText = (TextView) findViewById(R.id.text_view);
        statusText = (TextView) findViewById(R.id.text_action);
        actionLayout.setOnClickListener(this);
        favoriteView = findViewById(R.id.layout_favorite);
        favoriteView.setOnClickListener(this);
        shareView = findViewById(R.id.layout_share);
        // Share starts invisible; when the AppContextHolder flag is enabled, favorite is hidden as
        // well.
        shareView.setVisibility(View.INVISIBLE);
        shareView.setOnClickListener(this);
        if (AppContextHolder.isFlagEnabled()) {
            shareView.setVisibility(View.INVISIBLE);
            favoriteView.setVisibility(View.INVISIBLE);
        }

        progressText = (TextView) findViewById(R.id.download_progress);
        percentBar = (ThemePercentBarView) findViewById(R.id.progress_bar);
        // Tapping the progress bar opens the download manager through onClick.
        percentBar.setOnClickListener(this);
        applyButton = (Button) findViewById(R.id.theme_check_update);
        // The update button stays hidden until loadThemeInfo finds an upgrade for the installed
        // theme.
        applyButton.setVisibility(View.GONE);

        progressDialog = new LoadingDialog(this, ShopUtils.getStringRes(R.string.shop_loading_title),
                new DetailButtonClickListener(this), (byte) 0);

        // 注册用来接收下载广播
        try {
            // One receiver instance listens for the APK download-state action and for the theme
            // install success and failure responses; a registration error is only logged.
            if (installReceiver == null) {
                installReceiver = new DetailDownloadStateReceiver(this);
            }
            IntentFilter mIntentFilter = new IntentFilter("com.nd.android.pandahome2_APK_DOWNLOAD_STATE");
            mIntentFilter.addAction("com.baidu.android.launcher.response.theme.apt.install");
            mIntentFilter.addAction("com.baidu.android.launcher.response.theme.apt.install.fail");
            registerReceiver(installReceiver, mIntentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The module's details load off the main thread; ModuleDetailShowRunnable shows them.
        ExecutorPools.executeCached(new Runnable() {
            public void run() {
                loadModuleDetail();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (tabView != null) {
            tabView.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (tabView != null) {
            // The tab view is paused in onStop rather than onPause, so it keeps running while the
            // activity is only partly covered.
            tabView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown runs tab view, scroll view reference, loading dialog, then the receiver from
        // onCreate; the dialog and receiver steps each have their own try, so one failure does not
        // skip the other.
        super.onDestroy();
        if (tabView != null) {
            tabView.onDestroy();
        }
        if (scrollView != null) {
            scrollView = null;
        }

        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (installReceiver != null)
                unregisterReceiver(installReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the installed theme for the package and shows the update button only when
     * ThemeUpgradeHelper reports an update over the installed version code; the button's listener
     * receives the package name.
     */
    public final void loadThemeInfo(String packageName) {
        ThemeManager.initialize();
        themeBean = ThemeManager.getInstance(this).getThemeInfo(packageName);

        applyButton = (Button) findViewById(R.id.theme_check_update);
        applyButton.setVisibility(View.GONE);
        // packageName + "" passes the text "null" rather than a null reference when no package is
        // given.
        if (themeBean != null && ThemeUpgradeHelper.getInstance().hasUpdate(packageName + "", themeBean.getVersionCode())) {
            applyButton.setVisibility(View.VISIBLE);
            applyButton.setOnClickListener(new DetailCategoryClickListener(this, packageName));
        }
    }

    /**
     * Shows the upgrade dialog only when both the installed theme and its update info exist,
     * otherwise nothing; the message uses getCnName for domestic builds and getEnName otherwise,
     * followed by the update description, and DetailDownloadDialogListener handles the positive
     * button.
     */
    public final void showApplyDialog(ThemeInfo oldThemeInfo, String packageName) {
        if (oldThemeInfo != null) {
            // 更新信息
            final NewResInfo info = ThemeUpgradeHelper.getInstance().getUpdateInfo(packageName);
            if (info != null) {
                ViewFactory.createTextButtonDialog(this, getString(R.string.shop_theme_upgrade_title), getString(R.string.shop_theme_upgrade_msg, ShopUtils.isDomestic() ? oldThemeInfo.getCnName() : oldThemeInfo.getEnName()) + info.description, getString(R.string.shop_theme_upgrade_positive_button), getString(R.string.cancel), new DetailDownloadDialogListener(this, packageName, info, oldThemeInfo), null).show();
            }
        }
    }

    /**
     * Runs on a worker thread; both outcomes are posted to handler, which the field initializer
     * created on the main thread, so views are touched only there. A null result posts nothing.
     */
    void loadModuleDetail() {
        PayResult state = ShopApi.getModuleDetail(context, requestParams.typeId, themeId);
        if (state != null) {
            if (state.getResponse().hasError()) {
                handler.post(new ShowMessageAndFinish(this));
            } else {
                handler.post(new ModuleDetailShowRunnable(this, state));
            }
        }
    }

    /**
     * Pending what=0 messages are dropped first, then the header slides out and its shadow fades
     * out; visibility is changed right after each animation starts, so the final state holds once
     * they finish.
     */
    void hideHeader() {
        headerHandler.removeMessages(0);
        headerView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.header_slide_out));
        headerView.setVisibility(View.INVISIBLE);
        headerShadow.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shadow_fade_out));
        headerShadow.setVisibility(View.GONE);
    }

    /**
     * Queues a RefreshActionRunnable on the main-thread handler, so callers on any thread can
     * trigger a bottom-bar update.
     */
    void postRefresh() {
        handler.post(new RefreshActionRunnable(this));
    }

    // 根据安装状态和价格刷新底部操作按钮
    void refreshActionState() {
        // Every call starts from the download bar with the status line and icon hidden, so each
        // branch only sets what differs.
        downloadLayout.setVisibility(View.VISIBLE);
        installLayout.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        statusIcon.setVisibility(View.GONE);
        if (packageName != null) {
            actionText.setText(getString(R.string.shop_theme_open));
            actionLayout.setBackgroundResource(R.drawable.shop_btn_open);
            // Installed items also check for a theme upgrade, which may show the update button.
            loadThemeInfo(packageName);
        } else {
            // formatPrice turns the item's price into display text; "0" is then replaced by the
            // localized free label.
            price = PriceUtil.formatPrice(String.valueOf(themeInfo.price));
            if (price.equals("")) {
                price = "";
            }
            if (price.equals("0")) {
                price = getString(R.string.shop_free);
                if (packageName != null) {
                    actionText.setText(getString(R.string.shop_theme_open));
                    actionLayout.setBackgroundResource(R.drawable.shop_btn_open);
                } else {
                    actionLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shop_btn_download));
                    actionText.setText(getString(R.string.shop_download));
                }
            } else if (themeInfo.resStatus == 0) {
                actionLayout.setBackgroundResource(R.drawable.shop_btn_buy);
                int userPoints = themeInfo.userPoints;
                if (userPoints < Integer.valueOf(price).intValue()) {
                    ShopCountViewHelper.bindCountText(context, userPoints, false, actionText, statusText, statusIcon,
                            price);
                } else {
                    price = String.format(getString(R.string.shop_price_format), price);
                    actionText.setText(price);
                    statusText.setVisibility(View.GONE);
                    statusIcon.setVisibility(View.GONE);
                }
            } else {
                // Any other status offers a plain download.
                actionText.setText(getString(R.string.shop_download));
                actionLayout.setBackgroundResource(R.drawable.shop_btn_download);
            }
        }
    }

    /**
     * Hands the theme id to DetailLoadTask on the cached executor, so the request stays off the
     * main thread.
     */
    void loadThemeDetail(String themeIdText) {
        ExecutorPools.executeCached(new DetailLoadTask(this, themeIdText));
    }

    /**
     * Blocks on ShopApi.getThemeDetail and casts the result's data to ThemeDetail.
     */
    ThemeDetail fetchThemeDetail(String themeIdText) {
        return (ThemeDetail) ShopApi.getThemeDetail(this, themeIdText).data;
    }

}
