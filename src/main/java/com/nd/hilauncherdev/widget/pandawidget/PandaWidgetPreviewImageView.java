/*
 * Image view that stands in for a widget whose app may not be installed. On attach it tries to
 * build the real widget and registers for package-added broadcasts, so installing the app swaps
 * the preview for the widget through refreshWidget. On click it first tries to install from
 * assets, then offers to install an archive already downloaded, and otherwise opens a download
 * dialog whose confirm button queues a DownloadRunnable. setTag with an ExtendedInfo and
 * setLauncher must come before attach or click, because both paths use info and launcher without
 * null checks.
 */
package com.nd.hilauncherdev.widget.pandawidget;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.PackageInstallHelper;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherModel;
import com.nd.hilauncherdev.launcher.LauncherViewFactory;
import com.nd.hilauncherdev.launcher.item.ExtendedInfo;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.DownloadHelper;
import com.nd.hilauncherdev.recommend.RecommendItem;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.theme.ThemeManager;

import java.io.File;

/**
 * widget预览图. 这里需要处理 installed 的状态
 */
public class PandaWidgetPreviewImageView extends ImageView implements View.OnClickListener {

    /**
     * Created on the thread that builds the view, so the posted bind and toast tasks run on that
     * thread.
     */
    private Handler handler = new Handler();

    /**
     * Set only through setTag with an ExtendedInfo. refreshWidget, onClick and
     * PackageAddedReceiver read it without null checks.
     */
    ExtendedInfo info;

    Launcher launcher;

    public PandaWidgetPreviewImageView(Context context) {
        super(context);
        init();
    }

    public PandaWidgetPreviewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PandaWidgetPreviewImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * All three constructors call this, and the view acts as its own click listener.
     */
    private void init() {
        setScaleType(ImageView.ScaleType.FIT_CENTER);
        setOnClickListener(this);
    }

    /**
     * Registered in onAttachedToWindow and unregistered in onDetachedFromWindow, so the two calls
     * must stay paired.
     */
    private PackageAddedReceiver receiver = new PackageAddedReceiver(this);

    /*
     * (non-Javadoc)
     * @see android.view.View#onAttachedToWindow()
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Checked once on attach, so an app installed while the view was detached is picked up
        // without a broadcast.
        refreshWidget();
        IntentFilter ACTION_PACKAGE_ADDED = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package-added broadcasts carry a package: data URI, and a filter without this scheme
        // would not match them.
        ACTION_PACKAGE_ADDED.addDataScheme("package");
        this.getContext().registerReceiver(receiver, ACTION_PACKAGE_ADDED);
    }

    /*
     * (non-Javadoc)
     * @see android.view.View#onDetachedFromWindow()
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.getContext().unregisterReceiver(receiver);
    }

    /**
     * Does nothing when the package is not installed. Otherwise it builds the real widget view. A
     * null result posts a failure toast. A built view has its ItemInfo tag saved to the database
     * before the bind task is posted.
     */
    final void refreshWidget() {
        if (PackageUtil.isPackageInstalled(this.getContext(), info.iconPackage)) {
            View widget = LauncherViewFactory.createWidgetView(launcher, info);
            if (widget == null) {
                handler.post(new ToastRunnable(this));
            } else {
                LauncherModel.updateItemInDatabase(this.getContext(), (ItemInfo) widget.getTag());
                handler.post(new PandaWidgetBindTask(this, widget));
            }
        }
    }

    @Override
    public void setTag(Object tag) {
        // Tags of other types are still stored on the view, but they leave info unchanged.
        super.setTag(tag);
        if (tag instanceof ExtendedInfo) {
            info = (ExtendedInfo) tag;
        }
    }

    public final void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View v) {
        // A true result means installation from the app's assets was started, so no download is
        // offered.
        if (PackageInstallHelper.installFromAssets(launcher, info.iconPackage, info.title)) {
            return;
        }
        Resources res = launcher.getResources();
        String pageTitle = null;
        String pageAddr = null;
        String extendedId = null;
        // btnText stays null in the first branch below and is passed as-is to the download.
        String btnText = null;
        String dialogTitle = null;
        String dialogText = null;

        // These two packages get their download address from the app server; in scene mode
        // the address comes from the applied scene's recommend item.
        if ("com.calendar.UI".equals(info.iconPackage) || "com.nd.android.widget.pandahome.clockweather".equals(info.iconPackage)) {
            pageTitle = res.getString(R.string.panda_widget_plugin_title);
            pageAddr = DownloadHelper.getDownloadUrl(launcher, info.iconPackage, null, 12);
            extendedId = info.iconPackage;
            dialogTitle = res.getString(R.string.panda_widget_download_title);
            dialogText = res.getString(R.string.panda_widget_download_message);
        } else if (AppContextHolder.isSceneMode()) {
            // Uses the applied scene's recommend item for this package; when there is none, the
            // click does nothing.
            RecommendItem widget = SceneManager.getInstance(getContext()).getAppliedScene().getRecommend(info.iconPackage);
            if (widget == null) {
                return;
            }
            pageAddr = widget.downloadUrl;
            pageTitle = info.title;
            extendedId = info.iconPackage;
            dialogTitle = res.getString(R.string.panda_widget_scene_download_title);
            dialogText = res.getString(R.string.panda_widget_scene_download_message, pageTitle);
            btnText = ThemeManager.getInstance().getCurrentTheme().getWidgetConfig().getValue(widget.packageName, "");
        }

        // Only the two branches above set an address. For other packages outside scene mode, or
        // when the lookup yields null, the click does nothing.
        if (pageAddr != null) {
            // This is the same path DownloadRunnable writes to (DOWNLOAD_DIR plus extendedId +
            // ".apk"), so an earlier download is found here.
            File file = new File(AppContextHolder.DOWNLOAD_DIR, extendedId + ".apk");
            // A usable archive already on disk is offered for installation instead of being
            // downloaded again.
            if (PackageInstallHelper.isArchiveValid(launcher, file.getPath())) {
                ViewFactory.createSimpleDialog(
                        launcher,
                        res.getText(R.string.dialog_title_notice),
                        res.getString(R.string.settings_install_downloaded_app, pageTitle),
                        new InstallClickListener(this, file)).show();
            } else {
                // Without network the user gets a toast and no dialog.
                if (!DeviceUtils.canDownload(launcher)) {
                    Toast.makeText(launcher, R.string.searchbox_network_not_available, Toast.LENGTH_SHORT).show();
                } else {
                    // 弹出对话框提示下载
                    ViewFactory.createTextButtonDialog(launcher, dialogTitle, dialogText,
                            res.getText(R.string.settings_dialog_download), res.getText(R.string.button_cancel),
                            new DownloadClickListener(this, pageAddr, pageTitle, extendedId, btnText), null).show();
                }
            }
        }
    }
}
