/*
 * Backs screens that make sure a plugin file is present and current, then launch it and close. A
 * subclass starts a transfer from initViews. A PluginLaunchHandler, DirectPluginLauncher unless
 * one is supplied, classifies the plugin, and startTransferFull sets the button text and picks the
 * callback. onResume then launches at once, shows the network prompt, or starts a download whose
 * progress arrives through TransferStateReceiver and the two handlers. After a download the file
 * is copied and launched, or a confirm dialog appears if a copy already exists. The static
 * pendingPlugins map remembers such plugins across instances.
 */
package com.nd.hilauncherdev.myphone.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.framework.DialogFactory;
import com.nd.hilauncherdev.framework.view.PercentBarView;
import com.nd.hilauncherdev.framework.view.commonview.MyphoneContainer;
import com.nd.hilauncherdev.kitset.util.AppInstallUtil;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;
import com.nd.hilauncherdev.myphone.distribute.DistributeInfo;
import com.nd.hilauncherdev.myphone.distribute.DistributeUpdater;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManagerHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;
import com.nd.hilauncherdev.widget.shop.model.PluginType;
import com.nd.hilauncherdev.widget.shop.model.PluginUpdateMode;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * 插件传输基类.
 * 主要用于处理插件传输的UI逻辑，以及插件地址的设置。<br>
 * 如果子类需要自定义传输逻辑，那么可以调用startTransferFull传入一个自定义的PluginLaunchHandler。<br>
 * 否则将使用默认的DirectPluginLauncher。<br>
 * <pre>
 * 以下内容为调用说明：<br>
 * &#64;Override
 * public void initViews() {<br>
 *     startTransfer("插件ID","插件路径");<br>
 * }<br>
 *
 * 如果子类同时需要传输多个文件，则可以调用startTransferWithFiles()。
 * </pre>

 */
public abstract class BaseTransferActivity extends Activity {

    /**
     * The activity's own intent with FLAG_ACTIVITY_FORWARD_RESULT added. It is passed to every
     * launch, so a result from the launched screen goes back to this activity's caller.
     */
    Intent launchIntent;

    /**
     * Set on the first startTransferFull call only. Later calls keep this handler and ignore any
     * new launchHandler.
     */
    protected PluginLaunchHandler transferHelper;

    Context appContext;

    /**
     * False when there is no SD card. onCreate then finishes before any view is set up.
     */
    private boolean available = true;
    /**
     * 要应用的插件路径
     */
    String fileName;

    /**
     * Passed to the handler's check. For states that do not return early, each entry is then
     * handed to AppInstallUtil.handleFile.
     */
    String[] extraNames = null;

    /**
     * 要应用的插件ID
     */
    String identification;

    /**
     * Looked up from DistributeUpdater by plugin ID. enqueueDownload builds the download URL from
     * it.
     */
    DistributeInfo pluginInfo;

    /**
     * The handler's verdict. refreshState and finishWithResult both branch on it.
     */
    PluginStatus transferState;


    /**
     * 记录当前视图状态
     * 0：视图为准备进度条和取消(默认);
     * 1: 视图为下载进度条和等待下载图标;
     * 2: 视图为下载进度条和取消下载;
     */
    int viewState = 0;

    /**
     * Serves as the handler callback only for NEED_DOWNLOAD and NEED_UPGRADE; other states get a
     * TransferCallback. It also takes the progress updates.
     */
    StateHandler stateHandler = new StateHandler(this);

    boolean fromOutside = false;

    boolean networkAllowed = false;

    /**
     * Both network flags are sampled once in startTransferFull. refreshState acts on those saved
     * values, not on the live connection.
     */
    boolean networkConnected = false;

    boolean wifiConnected = false;

    boolean completed = false;

    /**
     * titleText and subtitleText start empty, and enqueueDownload treats "" as unset when naming
     * the download.
     */
    String titleText = "";

    String subtitleText = "";

    String[] hintTexts = null;

    int startCount = 0;

    private boolean active = true;

    /**
     * Static, so every instance in the process shares it. Keys are plugin IDs whose downloaded
     * file found an existing copy in the plugin folder; such IDs are later launched as NORMAL and
     * reported to the handler's check.
     */
    static Map pendingPlugins=new HashMap();

    /**
     * Filled from the download broadcast. totalSize falls back to "0.0" when the extra is absent.
     */
    String totalSize = "";

    String downloadSize = "";

    /**
     * Download percent from the broadcast. It is reset to 0 when the view switches to state 1.
     */
    int progress = 0;

    int retryCount = 0;

    private MyphoneContainer container;

    LinearLayout leftLayout;

    LinearLayout topLayout;
    View contentView;

    private TextView tipLeftText;
    private TextView tipRightText;

    View stateView;

    private View tipLayout;
    EditText nameEdit;
    Button actionButton;
    TextView sizeText;

    private View progressLayout;
    private ImageView progressIcon;
    private TextView progressText;
    private View pauseLayout;
    private ImageView pauseIcon;
    private TextView pauseText;

    PercentBarView percentBar;

    /**
     * Registered in onCreate for the download-state broadcast. onDestroy wraps unregistering in a
     * try because onCreate can finish before registering.
     */
    private BroadcastReceiver transferStateReceiver = new TransferStateReceiver(this);

    /**
     * Messages 0, 1 and 2 are posted to it. onDestroy removes all three so none is handled after
     * the activity is gone.
     */
    Handler uiHandler = new TransferUiHandler(this);

    /**
     * Called at the end of onCreate, once every view is bound. Subclasses start the transfer here.
     */
    public abstract void initViews();

    static void markFromOutside(BaseTransferActivity activity) {
        activity.fromOutside = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The download manager release is skipped only when the ID is exactly the empty string.
        if (!"".equals(identification)) {
            DownloadManagerHelper.getInstance().release();
        }
        uiHandler.removeMessages(0);
        uiHandler.removeMessages(1);
        uiHandler.removeMessages(2);
        try {
            unregisterReceiver(transferStateReceiver);
        } catch (Exception e) {
            // 未注册时忽略
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = this;

        // Checked first. Without external storage the activity shows a toast and closes, skipping
        // the layout, receiver registration and initViews.
        available = DeviceUtils.isSdCardAvailable();
        if (!available) {
            Toast.makeText(this, R.string.check_sdcard_error_install, Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // Window features must be requested before setContentView, which follows a few lines
        // below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = LayoutInflater.from(this);
        container = new MyphoneContainer(this);
        // An empty hook that subclasses may override. It runs before the container becomes the
        // content view.
        initContent();
        this.setContentView(container);
        registerReceiver(transferStateReceiver, new IntentFilter("com.nd.android.pandahome2_APK_DOWNLOAD_STATE"));

        // This local holds the inflated layout. The field of the same name is filled later from
        // R.id.content_layout inside it.
        View contentView = inflater.inflate(R.layout.battery_default_layout, null);
        container.setContentView("", contentView);
        container.hideButtons();
        container.setHeaderClickListener(new HeaderClickListener(this));

        leftLayout = (LinearLayout) findViewById(R.id.left_layout);
        topLayout = (LinearLayout) findViewById(R.id.top_layout);

        this.contentView = findViewById(R.id.content_layout);
        stateView = findViewById(R.id.state_info_layout);

        this.tipLeftText = (TextView) findViewById(R.id.tip_left_text);
        this.tipRightText = (TextView) findViewById(R.id.tip_right_text);
        tipLeftText.setOnClickListener(new TipLeftClickListener(this));
        tipRightText.setOnClickListener(new TipRightClickListener(this));

        topLayout = (LinearLayout) findViewById(R.id.top_layout);

        tipLayout = findViewById(R.id.tip_layout);
        tipLayout.setOnClickListener(new TipLayoutClickListener(this));

        nameEdit = (EditText) findViewById(R.id.battery_edit);
        actionButton = (Button) findViewById(R.id.battery_button);
        actionButton.setOnClickListener(new ActionButtonClickListener(this));

        sizeText = (TextView) findViewById(R.id.battery_size_text);

        progressLayout = findViewById(R.id.battery_progress_layout);
        progressIcon = (ImageView) findViewById(R.id.battery_progress_icon);
        progressText = (TextView) findViewById(R.id.battery_progress_text);
        progressLayout.setOnClickListener(new ProgressClickListener(this));

        pauseLayout = findViewById(R.id.battery_pause_layout);
        pauseIcon = (ImageView) findViewById(R.id.battery_pause_icon);
        pauseText = (TextView) findViewById(R.id.battery_pause_text);
        pauseLayout.setOnClickListener(new PauseClickListener(this));

        percentBar = (PercentBarView) findViewById(R.id.battery_drawer_percent_bar);
        // The percent bar is set up once here. Its value changes later only through setPercent, as
        // in view state 1.
        percentBar.setFastAnimation();
        percentBar.setFullDrawable();
        percentBar.setEmptyDrawable();

        // Runs last so subclasses can rely on every view field being bound.
        initViews();
    }


    public void initContent() {

    }

    /**
     * 传入要传输的插件ID，以及传输路径。
     *
     * @param identification
     * @param fileName
     */
    protected final void startTransfer(final String identification, final String fileName) {
        startTransferWithFiles(identification, fileName, null);
    }

    /**
     * 如果有要传输的其他文件，可以传入到这里来。
     *
     * @param identification
     * @param fileName
     * @param extraFiles
     */
    protected final void startTransferWithFiles(final String identification, final String fileName, final String[] extraFiles) {
        startTransferFull(null, identification, fileName, extraFiles);
    }

    /**
     * Example: a check that returns NEED_DOWNLOAD sets the apply text and makes stateHandler the
     * callback, then each extra file is handled, and onResume later decides whether to download.
     * NORMAL and ERROR return before extra files are touched. States with no case, such as
     * OUTTER_PLUGIN, change no text but still handle extra files.
     */
    protected final void startTransferFull(PluginLaunchHandler launchHandler, final String identification, final String fileName, final String[] extraFiles) {
        networkConnected = SystemToggles.isNetworkConnected(this);
        wifiConnected = SystemToggles.isWifiActive(appContext);
        this.identification = identification;
        this.extraNames = extraFiles;
        this.fileName = fileName;
        if (transferHelper == null) {
            if (launchHandler == null) {
                transferHelper = new DirectPluginLauncher(this);
            } else {
                transferHelper = launchHandler;
            }
        }
        pluginInfo = DistributeUpdater.getInstance().getDistributeInfo(identification);
        // The last argument tells the handler whether this ID is already in pendingPlugins.
        transferState = transferHelper.checkPlugin(identification, fileName, extraNames, pluginInfo, pendingPlugins.containsKey(identification));
        transferHelper.setCallback((transferState == PluginStatus.NEED_DOWNLOAD || transferState == PluginStatus.NEED_UPGRADE)? stateHandler : new TransferCallback(this));
        launchIntent = getIntent();
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        switch (transferState) {
            case NORMAL:
                nameEdit.setText(R.string.cmd_apply_theme);
                return;
            case OUT_OF_SYNC_FOR_OUTTER:
            case OUT_OF_SYNC_FOR_INNER:
            case NEED_UPGRADE:
                nameEdit.setText(R.string.themedrawer_upgrade);
                break;
            case NEED_DOWNLOAD:
                nameEdit.setText(R.string.cmd_apply_theme);
                break;
            case NEED_UPGRADE_LAUNCHER:
                nameEdit.setText(R.string.main_menu_upgrade_desk);
                break;
            case ERROR:
                Toast.makeText(this, getString(R.string.cmd_apply_theme_error), Toast.LENGTH_LONG).show();
                return;
        }
        // Reached only by states that did not return in the switch. A null or empty array means no
        // extra work.
        if ((extraFiles == null) || extraFiles.length <= 0)
            return;
        for (int i = 0; i < extraFiles.length; i++) {
            AppInstallUtil.handleFile(appContext, extraFiles[i]);
        }
    }

    /**
     * Index 0 shows the cancel icon with pause enabled. Index 1 shows the cannot icon with pause
     * disabled and resets progress, size text and bar to zero. Index 2 shows the cannot icon with
     * pause enabled. Any other index changes no view but is still stored in viewState.
     */
    final void updateViewState(int viewStateIndex) {
        if (viewStateIndex == 0) {
            progressLayout.setVisibility(View.VISIBLE);
            progressIcon.setImageResource(R.drawable.battery_cancel_icon);
            progressText.setText(R.string.battery_cancel_text);
            pauseLayout.setEnabled(true);
            pauseLayout.setVisibility(View.VISIBLE);
        } else if (1 == viewStateIndex) {
            progressLayout.setVisibility(View.VISIBLE);
            progressIcon.setImageResource(R.drawable.battery_cannot_icon);
            progressText.setText(R.string.battery_cannot_text);
            pauseLayout.setEnabled(false);
            progress = 0;
            sizeText.setText("0.0B/0");
            percentBar.setPercent(progress);
        } else if (2 == viewStateIndex) {
            progressLayout.setVisibility(View.VISIBLE);
            progressIcon.setImageResource(R.drawable.battery_cannot_icon);
            progressText.setText(R.string.battery_cannot_text);
            pauseLayout.setEnabled(true);
            pauseLayout.setVisibility(View.VISIBLE);
        }
        viewState = viewStateIndex;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A screen that finished in onCreate (no SD card, plugin handed over) has nothing to launch.
        if (!isFinishing()) {
            refreshState();
        }

    }

    /**
     * Examples: NEED_DOWNLOAD without network posts message 1. With Wi-Fi it downloads at once. On
     * mobile data it shows view state 1. NEED_UPGRADE on mobile data hides the content and name
     * field and shows stateView. NEED_UPGRADE without network, and every other state, launches
     * right away through finishWithResult. NEED_UPGRADE_LAUNCHER only posts message 2.
     */
    private void refreshState(){

        if (transferState == PluginStatus.NEED_UPGRADE_LAUNCHER) {
            uiHandler.sendEmptyMessage(2);
            return;
        }
        if (transferState == PluginStatus.NEED_DOWNLOAD) {
            if (!networkConnected) {
                uiHandler.sendEmptyMessage(1);
                return;
            }
            if (wifiConnected) {
                this.startDownload();
                return;
            }
            this.updateViewState(1);
            return;
        }
        if (transferState == PluginStatus.NEED_UPGRADE) {
            if (networkConnected) {
                if (wifiConnected) {
                    this.startDownload();
                    return;
                }
                contentView.setVisibility(View.GONE);
                nameEdit.setVisibility(View.GONE);
                stateView.setVisibility(View.VISIBLE);
                return;
            } else {
                this.finishWithResult();
                return;
            }
        } else {
            this.finishWithResult();
            return;
        }

    }

    /**
     * 启动插件，并关闭自己
     */
    final void finishWithResult() {
        // An ID found in pendingPlugins is launched as NORMAL, whatever state the check returned.
        if (pendingPlugins.containsKey(identification)) {
            transferHelper.launch(PluginStatus.NORMAL, identification, fileName, launchIntent);
        } else {
            transferHelper.launch(transferState, identification, fileName, launchIntent);
        }
        // The apply is recorded after the launch call and before the activity closes.
        PluginUtils.recordApply(appContext, fileName, identification);
        this.finish();
    }

    /** 启动下载 */
    final void startDownload() {
        // Message 0 is due one second later. The view and progress are reset to 0 first, and then
        // the download task goes to the cached pool.
        this.uiHandler.sendEmptyMessageDelayed(0, 1000);
        this.updateViewState(0);
        stateHandler.updateProgress(appContext, 0);
        ExecutorPools.executeCached(new StartDownloadTask(this));
    }

    /** 将插件加入下载队列，任务名称优先使用子标题，其次标题，最后为插件ID */
    static void enqueueDownload(BaseTransferActivity activity) {
        // No task is added when StringUtils.isEmpty reports the URL empty. Naming example: title
        // "A" with subtitle "B" gives "B"; title "A" with no subtitle gives "A"; an empty title
        // gives the plugin ID even when a subtitle is set.
        String url = PluginUtils.getDownloadUrl(activity.appContext, activity.pluginInfo);
        if (!StringUtils.isEmpty((CharSequence) url)) {
            String title = !"".equals(activity.titleText)
                    ? "".equals(activity.subtitleText) ? activity.titleText : activity.subtitleText
                    : activity.identification;
            BaseDownloadInfo info = new BaseDownloadInfo(activity.identification, DownloadFileType.FILE_DYNAMIC_APK.getId(),
                    url, title, ContextHolder.DOWNLOAD_DIR, activity.fileName, "");
            // The task is tagged as the myphone plugin type with the online Wi-Fi update mode and
            // carries flag -1. The file is saved under fileName in the download directory.
            HashMap map = new HashMap<>();
            map.put("extras_widget_type", "" + PluginType.toCode(PluginType.MYPHONE_TYPE));
            map.put("extras_widget_pos_type", "" + PluginUpdateMode.toCode(PluginUpdateMode.ONLINE_WIFI_TYPE));
            info.setExtras(map);
            info.setFlag(-1);
            DownloadManagerHelper.getInstance().addTask(info);
        }
    }

    /** 下载完成后：文件已存在则弹框确认，否则复制文件并启动插件 */
    static void onDownloadFinished(BaseTransferActivity activity) {
        // Checks the plugin folder, not the download folder. An existing copy marks the ID pending
        // and shows a restart or skip dialog instead of launching.
        if (new File(ContextHolder.myPhonePluginDir + activity.fileName).exists()) {
            if (pendingPlugins != null) {
                pendingPlugins.put(activity.identification, 0);
            }
            DialogFactory.createConfirmDialog(activity.appContext, activity.getString(R.string.dialog_title_notice),
                    activity.getString(R.string.plugin_update_restart_tip), activity.getString(R.string.plugin_update_restart), activity.getString(R.string.plugin_update_skip),
                    new ConfirmClickListener(activity), new DialogCancelListener(activity)).show();
        } else {
            launchDownloaded(activity);
        }
    }

    /** 复制下载的插件并启动 */
    static void launchDownloaded(BaseTransferActivity activity) {
        // Copies the download into the plugin folder, then launches it as OUTTER_PLUGIN, records
        // the apply and closes.
        FileUtil.copyFile(ContextHolder.DOWNLOAD_DIR + activity.fileName,
                ContextHolder.myPhonePluginDir + activity.fileName);
        activity.transferHelper.launch(PluginStatus.OUTTER_PLUGIN, activity.identification, activity.fileName,
                activity.launchIntent);
        PluginUtils.recordApply(activity.appContext, activity.fileName, activity.identification);
        activity.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * 设置标题
     * @param title
     */
    @Override
    public void setTitle(CharSequence title) {
        // titleText keeps the plain string so enqueueDownload can use it as the download name.
        titleText = title.toString();
        container.setTitle(titleText);
    }

    /**
     * 设置标题
     * @param titleId
     */
    @Override
    public void setTitle(int titleId) {
        setTitle(getString(titleId));
    }

    /**
     * 设置子标题
     * @param titleId
     */
    public final void setSubtitleResId(final int titleId) {
        // Stored only for naming the download; nothing here shows it in the container.
        subtitleText = getString(titleId);
    }

    /** 设置插件图标 */
    public final void setPluginIcon(final int iconResId) {
        ((ImageView) findViewById(R.id.plugin_icon)).setImageResource(iconResId);
    }

    public final void setHintResId(final int hintTextId) {
        setHintResIds(new int[] {hintTextId});
    }

    /**
     * A null or empty array returns early and leaves any earlier hintTexts in place.
     */
    public final void setHintResIds(final int[] hintTextIds) {
        if ((hintTextIds == null) || hintTextIds.length <= 0)
            return;
        hintTexts = new String[hintTextIds.length];
        for (int i = 0; i < hintTextIds.length; i++) {
            hintTexts[i] = getString(hintTextIds[i]);
        }
    }

    /** 标记当前执行已经结束 */
    public final void markCompleted() {
        completed = true;
    }

}
