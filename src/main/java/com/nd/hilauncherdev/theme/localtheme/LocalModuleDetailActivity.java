/*
 * Shows the detail page of one locally installed module, named by the moduleId and moduleKey
 * intent extras. onCreate checks both extras, sets up the window, registers a
 * ModuleInstallStateReceiver for download and install broadcasts, and then calls setupViews.
 * setupViews resolves the ThemeInfo, fills the preview gallery from a file path under the module
 * directory, and sets which buttons are visible. onClick handles back, uninstall, the widget
 * action and the progress bar. setupViews can be run again through refreshState. onDestroy
 * dismisses the action dialog and unregisters the receiver that onCreate registered.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.nd.hilauncherdev.common.dialog.ConfirmDialog;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.shop.model.NewResInfo;
import com.nd.hilauncherdev.shop.shop3.ShopWidgetHelper;
import com.nd.hilauncherdev.shop.shop3.appsoft.AppSoftDownloader;
import com.nd.hilauncherdev.shop.shop3.customview.CustomGallery;
import com.nd.hilauncherdev.shop.shop3.customview.ThemePercentBarView;
import com.nd.hilauncherdev.shop.shop3.customview.switchview.PageControlView;
import com.nd.hilauncherdev.theme.model.ThemeInfo;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.upgrade.ThemeUpgradeHelper;

import com.nd.hilauncherdev.theme.storage.ThemeDirectories;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地模块详情页
 */
public class LocalModuleDetailActivity extends Activity implements View.OnClickListener {

    /**
     * Set to the activity itself in onCreate before setupViews runs; setupViews, showConfirmDialog
     * and togglePanels read resources and animations through it.
     */
    Context context;
    /**
     * The id "0" marks the built-in default entry, which setupViews builds in memory instead of
     * looking up; the key uses "@" as a separator that becomes "/" in file paths.
     */
    String moduleId;
    String moduleKey;
    ThemeInfo themeInfo;
    View leftPanel;
    View rightPanel;

    private View uninstallButton;
    private View moreButton;
    private CustomGallery gallery;
    PageControlView pageControl;
    ModulePreviewAdapter previewAdapter;
    private Button actionButton;
    /**
     * Holds the dialog returned for the last press of the action button, so onDestroy can dismiss
     * it if it is still showing.
     */
    private ConfirmDialog dialog;
    View loadingView;
    View contentView;
    private Button applyButton;

    TextView statusText;
    ThemePercentBarView percentBar;

    private ModuleInstallStateReceiver installReceiver;

    /**
     * Created on the thread that builds the activity and handed to
     * ShopWidgetHelper.createWidgetAction.
     */
    private Handler handler = new Handler();
    int currentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are required; finish() and return come before setContentView, so an empty id
        // or key never inflates the layout or registers the receiver.
        moduleId = getIntent().getStringExtra("moduleId");
        moduleKey = getIntent().getStringExtra("moduleKey");
        if (TextUtils.isEmpty(moduleId) || TextUtils.isEmpty(moduleKey)) {
            finish();
            return;
        }
        // requestWindowFeature must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Every module type except the lock-screen widget is shown full screen; the lock-screen
        // widget keeps the status bar.
        if (!"widget@lockscreen".equals(moduleKey)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.module_detail_layout);
        context = this;

        try {
            // The receiver listens for three actions; if registration throws, the error is only
            // logged and the page still opens, without those updates.
            if (installReceiver == null) {
                installReceiver = new ModuleInstallStateReceiver(this);
            }
            IntentFilter intentFilter = new IntentFilter("com.nd.android.pandahome2_APK_DOWNLOAD_STATE");
            intentFilter.addAction("com.baidu.android.launcher.response.theme.apt.install");
            intentFilter.addAction("com.baidu.android.launcher.response.theme.apt.install.fail");
            registerReceiver(installReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a showing dialog here avoids leaking its window once the activity is gone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // unregisterReceiver throws if the receiver was never registered, for example when
        // registration failed in onCreate, so the call is guarded; after an early finish
        // installReceiver is still null and the call is skipped.
        try {
            if (installReceiver != null) {
                unregisterReceiver(installReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void setupViews() {
        // For the default entry, a ThemeInfo with id "0" and the localized default name is built
        // in memory; any other id is looked up, and a null result closes the page before any view
        // is touched.
        if ("0".equals(moduleId)) {
            themeInfo = new ThemeInfo();
            themeInfo.setId("0");
            themeInfo.setKey(moduleKey);
            themeInfo.setName(context.getResources().getString(R.string.theme_default));
            themeInfo.setEnName(context.getResources().getString(R.string.theme_default));
        } else {
            ThemeManager.getInstance();
            themeInfo = ThemeManager.getModuleById(moduleId);
        }
        if (themeInfo == null) {
            finish();
            return;
        }

        TextView title = (TextView) findViewById(R.id.title);
        // The Chinese locale shows getName(); every other locale shows getEnName().
        if (AppContextHolder.isChineseLocale()) {
            title.setText(themeInfo.getName());
        } else {
            title.setText(themeInfo.getEnName());
        }

        leftPanel = findViewById(R.id.left_panel);
        rightPanel = findViewById(R.id.right_panel);

        uninstallButton = findViewById(R.id.uninstall);
        actionButton = (Button) findViewById(R.id.action);
        moreButton = findViewById(R.id.more);

        gallery = (CustomGallery) findViewById(R.id.gallery);
        gallery.setOnItemClickListener(new ModuleItemClickListener(this));
        gallery.setOnItemSelectedListener(new GallerySelectListener(this));
        List<String> urls = new ArrayList<String>();
        if ("0".equals(moduleId)) {
            // The default preview is given as the package name and a drawable resource id joined
            // by "@", not as a file path; it cannot be uninstalled, so the uninstall and more
            // buttons are hidden.
            urls.add(context.getPackageName() + "@" + R.drawable.theme_default);
            uninstallButton.setVisibility(View.INVISIBLE);
            moreButton.setVisibility(View.INVISIBLE);
        } else {
            // Example: key "widget@sms" and id "My Skin" give
            // <moduleDir>widget/sms/My_Skin/widget/sms/preview.b; if that file is missing, the
            // same path ending in preview.jpg is used without checking that it exists.
            String previewBPicPath = ThemeDirectories.getModuleDir() + moduleKey.replace("@", "/") + "/" + moduleId.replace(" ", "_") + "/"
                    + moduleKey.replace("@", "/") + "/preview.b";
            if (new File(previewBPicPath).exists()) {
                urls.add(previewBPicPath);
            } else {
                urls.add(ThemeDirectories.getModuleDir() + moduleKey.replace("@", "/") + "/" + moduleId.replace(" ", "_") + "/"
                        + moduleKey.replace("@", "/") + "/preview.jpg");
            }
        }
        previewAdapter = new ModulePreviewAdapter(this, context, gallery, urls);
        gallery.setAdapter(previewAdapter);

        pageControl = (PageControlView) findViewById(R.id.pageControl);
        // Both branches above add exactly one URL, so as built here the page indicator is hidden.
        if (urls.size() > 1) {
            pageControl.setPageCount(urls.size());
            pageControl.setCurrentPage(0);
        } else {
            pageControl.setVisibility(View.INVISIBLE);
        }

        findViewById(R.id.back).setOnClickListener(this);
        uninstallButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);

        ThemeManager.getInstance();
        // A module reported as in use (second argument 1) keeps its uninstall button hidden.
        if (ThemeManager.isModuleInUse(moduleId, 1)) {
            uninstallButton.setVisibility(View.INVISIBLE);
        }
        // The more button is hidden whatever the branch above did.
        moreButton.setVisibility(View.INVISIBLE);

        loadingView = findViewById(R.id.loading);
        contentView = findViewById(R.id.content);
        // Each run of setupViews, including one through refreshState, puts the page back into this
        // loading state with the content hidden.
        loadingView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);

        statusText = (TextView) findViewById(R.id.status_text);
        percentBar = (ThemePercentBarView) findViewById(R.id.loading_bar);
        percentBar.setOnClickListener(this);

        applyButton = (Button) findViewById(R.id.btn_apply);
        applyButton.setVisibility(View.GONE);
        // The apply button appears only when ThemeUpgradeHelper reports an update for this id and
        // installed version code.
        if (ThemeUpgradeHelper.getInstance().hasUpdate(moduleId, themeInfo.getVersionCode())) {
            applyButton.setVisibility(View.VISIBLE);
            applyButton.setOnClickListener(new ApplyClickListener(this));
        }
    }

    /** The module's download or install finished: the screen shows its state again. */
    final void refreshState() {
        setupViews();
    }

    public final void showConfirmDialog() {
        // info.description is read without a null check, so this dialog is only meant to be
        // reached when an update exists, as the apply button's visibility ensures.
        NewResInfo info = ThemeUpgradeHelper.getInstance().getUpdateInfo(moduleId);
        String titleInfo = context.getString(R.string.shop_local_notify_apply_title);
        String showText = context.getString(R.string.shop_local_notify_apply_text, AppContextHolder.isChineseLocale() ? themeInfo.getName() : themeInfo.getEnName());
        String detailText = showText + info.description;
        ViewFactory.createTextButtonDialog(
                context,
                titleInfo,
                detailText,
                context.getString(R.string.shop_local_notify_apply_btn),
                context.getString(R.string.cancel),
                new ModulePurchaseDialogListener(this, info), null).show();
    }

    /**
     * 切换两侧面板的显示状态
     */
    static void togglePanels(LocalModuleDetailActivity activity) {
        // Both panels are shown only when neither is visible; if either one is visible, both are
        // hidden, each with its own slide animation.
        if (activity.leftPanel.getVisibility() != View.VISIBLE && activity.rightPanel.getVisibility() != View.VISIBLE) {
            activity.leftPanel.startAnimation(AnimationUtils.loadAnimation(activity.context, R.anim.push_top_in));
            activity.leftPanel.setVisibility(View.VISIBLE);
            activity.rightPanel.startAnimation(AnimationUtils.loadAnimation(activity.context, R.anim.push_bottom_in));
            activity.rightPanel.setVisibility(View.VISIBLE);
        } else {
            activity.leftPanel.startAnimation(AnimationUtils.loadAnimation(activity.context, R.anim.push_top_out));
            activity.leftPanel.setVisibility(View.INVISIBLE);
            activity.rightPanel.startAnimation(AnimationUtils.loadAnimation(activity.context, R.anim.push_bottom_out));
            activity.rightPanel.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.uninstall:
                ViewFactory.createSimpleDialog(context,
                        context.getString(R.string.shop_widget_uninstall_confirm_title),
                        context.getString(R.string.shop_widget_uninstall_confirm_text),
                        new ModuleDeleteDialogListener(this)).show();
                break;
            case R.id.action:
                // The returned dialog is kept so onDestroy can dismiss it.
                dialog = ShopWidgetHelper.createWidgetAction(context, handler, moduleId, moduleKey);
                break;
            case R.id.loading_bar: {
                try {
                    // Opens the download manager through an implicit intent, with SHOW_TYPE
                    // derived from the module key; a failure such as no matching activity is only
                    // logged.
                    Intent intent = new Intent("com.nd.android.pandahome2.downloadmanager.SHOW");
                    intent.putExtra("SHOW_TYPE", AppSoftDownloader.resolveResourceAttribute(moduleKey));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        }
    }
}
