/*
 * Runs the home-screen activity on top of BaseLauncher and ties its lifecycle to the drawer, the
 * folder window, the edit and add panels and the menus. onPostCreate registers the content
 * observers and setting listeners that onDestroy releases, and onFinishSetup runs migrations gated
 * on the previously installed version code. Panels are created lazily by methods that inflate a
 * layout into dragLayer, and the drawer, folder window and add panel are then registered as
 * framework key listeners. Clicks, long clicks, keys and new intents are routed by which panel is
 * showing, with hasOverlay (drawer showing) and isSearching (folder window visible) as the shared
 * checks. Startup work is posted on uiHandler at staggered delays, and the class also runs as a
 * ScheduledTask that reports a changed default home.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.launcher.model.ItemUris;
import android.app.Activity;
import android.app.ActivityThread;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemProperties;
import android.provider.CallLog;
import android.text.TextUtils;
import android.text.method.TextKeyListener;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.hilauncherdev.app.ActionDispatcher;
import com.nd.hilauncherdev.app.AppCacheManager;
import com.nd.hilauncherdev.app.ShortcutActionHandler;
import com.nd.hilauncherdev.app.db.AppDatabaseHelper;
import com.nd.hilauncherdev.app.ui.view.IconFactory;
import com.nd.hilauncherdev.launcher.view.icon.ui.model.IconRegistry;
import com.nd.hilauncherdev.datamodel.LauncherConfig;
import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.itemfilter.DockShortcutHelper;
import com.nd.hilauncherdev.drawer.prefs.DrawerPrefs;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.drawer.view.DrawerView;
import com.nd.hilauncherdev.dynamic.loader.PluginInstaller;
import com.nd.hilauncherdev.folder.FolderIconFactory;
import com.nd.hilauncherdev.folder.anim.FolderPasswordManager;
import com.nd.hilauncherdev.folder.anim.FolderWindow;
import com.nd.hilauncherdev.folder.view.FolderLauncherHelper;
import com.nd.hilauncherdev.framework.DialogFactory;
import com.nd.hilauncherdev.framework.KeyEventHandler;
import com.nd.hilauncherdev.framework.effect.finger.FingerEffectManager;
import com.nd.hilauncherdev.framework.view.bubble.BubbleManager;
import com.nd.hilauncherdev.kitset.HomeLauncherQuery;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.store.ExperiencePrefs;
import com.nd.hilauncherdev.kitset.store.LauncherPrefs;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.AppLaunchStats;
import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;
import com.nd.hilauncherdev.kitset.util.BrowserHelper;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.FirstLaunchUtil;
import com.nd.hilauncherdev.kitset.util.NewUserHelper;
import com.nd.hilauncherdev.kitset.util.HintPreferences;
import com.nd.hilauncherdev.kitset.util.PackageCache;
import com.nd.hilauncherdev.kitset.util.PackageUtils;
import com.nd.hilauncherdev.recommend.RecommendItem;
import com.nd.hilauncherdev.recommend.DesktopRecommendManager;
import com.nd.hilauncherdev.kitset.util.AppInstallUtil;
import com.nd.hilauncherdev.kitset.util.ScreenProfileUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.SizeMapper;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.ToastUtils;
import com.nd.hilauncherdev.launcher.addboot.LauncherAddMainView;
import com.nd.hilauncherdev.launcher.broadcast.InstallShortcutReceiver;
import com.nd.hilauncherdev.launcher.broadcast.LauncherBroadcasts;
import com.nd.hilauncherdev.launcher.broadcast.LauncherBroadcastReceiverManager;
import com.nd.hilauncherdev.launcher.config.CellMetrics;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.launcher.drag.DragController;
import com.nd.hilauncherdev.launcher.preferences.SettingsPreference;
import com.nd.hilauncherdev.launcher.crash.ExceptionConfigManager;
import com.nd.hilauncherdev.launcher.edit.LauncherEditView;
import com.nd.hilauncherdev.launcher.item.BaseItemInfo;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ItemContainerInfo;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.menu.editmenu.LauncherEditMenu;
import com.nd.hilauncherdev.launcher.menu.homemenu.LauncherHomeMenu;
import com.nd.hilauncherdev.launcher.menu.shortcutmenu.LauncherShortcutMenu;
import com.nd.hilauncherdev.launcher.model.DatabaseHelper;
import com.nd.hilauncherdev.launcher.navigation.NavigationManager;
import com.nd.hilauncherdev.launcher.navigation.NavigationView;
import com.nd.hilauncherdev.launcher.navigation.settings.NavigationSettings;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.DeleteZone;
import com.nd.hilauncherdev.launcher.screens.DragLayer;
import com.nd.hilauncherdev.launcher.screens.ScreenCell;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.screens.WorkspaceLayer;
import com.nd.hilauncherdev.launcher.screens.dockbar.BaseMagicDockbar;
import com.nd.hilauncherdev.launcher.support.NavigationStats;
import com.nd.hilauncherdev.launcher.support.ScheduledTask;
import com.nd.hilauncherdev.launcher.view.BaseDeleteZoneTextView;
import com.nd.hilauncherdev.launcher.view.PandaWidgetViewContainer;
import com.nd.hilauncherdev.launcher.view.icon.ui.factory.IconFactoryRegistry;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;
import com.nd.hilauncherdev.menu.SystemMenuPanel;
import com.nd.hilauncherdev.menu.TopMenu;
import com.nd.hilauncherdev.myphone.common.ApkUtil;
import com.nd.hilauncherdev.myphone.faq.FAQActivity;
import com.nd.hilauncherdev.plugin.CallLogObserver;
import com.nd.hilauncherdev.plugin.LocalThemePlugin;
import com.nd.hilauncherdev.plugin.SmsObserver;
import com.nd.hilauncherdev.push.PushIntentUpdater;
import com.nd.hilauncherdev.push.PushManager;
import com.nd.hilauncherdev.push.PushMessageHelper;
import com.nd.hilauncherdev.readme.ReadMeNewActivity;
import com.nd.hilauncherdev.scene.SceneModel;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.scene.sceneshop.ScenePopup;
import com.nd.hilauncherdev.settings.LauncherLayoutSettingsActivity;
import com.nd.hilauncherdev.settings.PreferenceChangeCallback;
import com.nd.hilauncherdev.settings.SettingsManager;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.ThemeApplier;
import com.nd.hilauncherdev.theme.assit.ThemeIntentHandler;
import com.nd.hilauncherdev.theme.bean.ThemeCompat;
import com.nd.hilauncherdev.theme.model.ThemeInfo;
import com.nd.hilauncherdev.theme.cache.ThemeCacheCleaner;
import com.nd.hilauncherdev.theme.factory.ThemeFactory;
import com.nd.hilauncherdev.theme.localtheme.LocalThemeManager;
import com.nd.hilauncherdev.theme.uri.ThemeUriUtil;
import com.nd.hilauncherdev.webconnect.downloadmanage.activity.DownloadManagerActivity;
import com.nd.hilauncherdev.widget.baidu.HotWordProvider;
import com.nd.hilauncherdev.widget.shop.model.PluginType;
import com.nd.hilauncherdev.widget.systemtoggler.config.SwitchNameResolver;
import com.nd.hilauncherdev.widget.variety.VarietyDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 桌面主类
 */
public final class Launcher extends BaseLauncher implements PreferenceChangeCallback, ScheduledTask
{
	/**
	 * Null until assigned elsewhere, so the uses here check it for null first; onViewsReady queues
	 * NavigationViewIdleHandler on the looper only while it is still null.
	 */
	NavigationView navigationView;
	/*============================================ 一些面板和菜单引用 ============================================*/

    /** 编辑面板 */
    public LauncherEditView editView;
    /** 抽屉面板 */
    public DrawerView drawerView;

    /**
     * Returns null until ensureDrawerView has run, which happens on the first items load, on
     * showDrawer and when the folder panel is first built.
     */
    public final DrawerView getDrawerView() {
        return drawerView;
    }
    /** 文件夹面板 */
    private FolderWindow folderPanel;
	/** 相关菜单面板 */
    private TopMenu topMenu;
    /** 系统按键面板 */
    private SystemMenuPanel menuPanel;
    /** 主菜单 */
    private LauncherHomeMenu homeMenu;
    /** 编辑菜单 */
    private LauncherEditMenu editMenu;
    /** 快捷菜单 */
    private LauncherShortcutMenu shortcutMenu;
    /** 添加动作面板 */
    LauncherAddMainView addView;
    
    /**
     * Created on first call to getScenePopup; while it is shown, the back key dismisses it before
     * any other back handling in onKeyDown.
     */
    private ScenePopup scenePopup;
    /** 粒子特效场景 */
    private FingerEffectManager fingerEffect;

    /*============================================ 操作相关变量定义 ============================================*/
    
    /** 用于检测桌面数据变化的监听器 */
    private final ContentObserver workspaceObserver = new WidgetHostObserver(this);
    /** 用于检测系统联系人中通话记录变化的监听器 */
    private ContentObserver callLogObserver;
    /** 用于检测系统联系人中短信变化的监听器 */
    private ContentObserver smsObserver;
    
    /** 最近一次点击或长按的视图 */
    public View clickView;
    
    /** 第一次运行 */
    boolean firstRun = true;
    /** 本地主题插件接口 */
    private LocalThemePlugin localThemePlugin = null;
    /** The widget id waiting for its bind or configure result, -1 when none. */
    public int pendingWidgetId = -1;
    /** 上次请求的Id */
    public int lastRequestCode = -1;
    /** 是否触发点击响应 */
    boolean clickEnabled = true;


    /** 上次newIntent时间 */
    public long lastNewIntentTime = 0L;
    
    /**
     * Created and shown in onResumeHook only on first run, and dismissed in onLauncherReady once
     * the model exists, so it stays null on later starts.
     */
    ProgressDialog progressDialog = null;

    /**
     * Built with the no-argument constructor while the activity is constructed, so it is bound to
     * the main looper and every runnable posted here runs on the UI thread.
     */
    public Handler uiHandler = new Handler();
    /** The same handler, under the name other parts post to. */
    public final Handler handler = uiHandler;
    /** The display metrics of a tablet, taken before the base initialisation. */
    private DisplayMetrics screenProfile;
    /*============================================ 系统相关操作 ============================================*/

    /** 默认桌面与记录不一致时上报 */
    static void checkDefaultHome(Launcher launcher) {
        // Any failure in the query is printed and swallowed, so the scheduled task never throws
        // into the scheduler.
        try {
            HomeLauncherQuery query = new HomeLauncherQuery(launcher);
            int defaultHome = query.getDefaultHome();
            int selfHome = query.getSelfHome();
            int previousHome = query.getPreviousHome();
            // A negative default home is treated as no value and reported nothing; otherwise a
            // report goes out only when the default matches neither this launcher nor the
            // previously recorded home, e.g. default 3, self 1, previous 3 reports nothing.
            if (defaultHome >= 0 && defaultHome != selfHome && defaultHome != previousHome) {
                AppLaunchStats.reportDefaultHome(launcher);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Once a day (DailyTaskRegistrar registers the launcher): the default home check. */
    @Override
    public final int getFrequency() {
        // The scheduler reads this value to decide how often execute runs; execute only performs
        // checkDefaultHome.
        return 2;
    }

    @Override
    public final void execute(Context context) {
        // The context argument is not used; the check always runs against this activity.
        checkDefaultHome(this);
    }

    static void addHiddenIconView(Launcher launcher, HiddenIconTag tag) {
        // The view comes from CustomItemHelper and is placed at the tag's own screen, cell and
        // span, with both trailing addInScreen flags false as in addItemView.
        View view = CustomItemHelper.createView(launcher, tag);
        launcher.workspace.addInScreen(view, tag.screen, tag.cellX, tag.cellY, tag.spanX, tag.spanY, false, false);
    }

    static void enableClick(Launcher launcher) {
        // Static entry point for posted tasks to re-enable clicks that onClick disabled.
        launcher.clickEnabled = true;
    }

    static void clearAddView(Launcher launcher) {
        // The panel is removed from the framework listeners before the reference is dropped, so
        // key events stop reaching a panel that is no longer attached.
        launcher.removeFrameworkListener((KeyEventHandler) launcher.addView);
        launcher.addView = null;
    }

    /** 按场景调整dock栏尺寸 */
    @Override
    public final void adjustDockbarLayout() {
        // Outside scene mode the base layout applies; in scene mode a null scene or null extras
        // leaves the dock bar exactly as it was.
        if (!LauncherHelper.isSceneMode()) {
            super.adjustDockbarLayout();
        } else {
            SceneModel sceneInfo = SceneManager.getInstance(this).getCurrentScene();
            if (sceneInfo != null && sceneInfo.extras != null) {
                if (sceneInfo.extras.isDockbarHidden()) {
                    hideDockbarContainer();
                } else {
                    ViewGroup.LayoutParams params = dockbar.getLayoutParams();
                    // The container is resized by the same delta as the bar, e.g. scene height 120
                    // with current height 100 gives delta 20, so the container grows by 20 and
                    // keeps its margin around the bar.
                    int delta = sceneInfo.bottomDockBarHeight - params.height;
                    params.height = sceneInfo.bottomDockBarHeight;
                    params.width = sceneInfo.bottomDockBarWidth;
                    // Both views need requestLayout because only their LayoutParams fields were
                    // changed in place.
                    dockbar.requestLayout();
                    dockbarContainer.getLayoutParams().height += delta;
                    dockbarContainer.requestLayout();
                }
            }
        }
    }

    /** 布局调整前的准备动作 */
    @Override
    public final void onPrepareLayout() {
        // before the items are bound: the folders and icons loaded at start take their callbacks and behaviors from them
        IconFactoryRegistry.getInstance().setFolderFactory(new FolderIconFactory());
        // Registered here so the icon views created while items load use this creator.
        IconRegistry.getInstance().setIconCreator(new IconFactory());
        
    	// The lock screen opens only when both private-zone flags are true; onNewIntent repeats
    	// the same check and stops further home handling there.
    	if (getSharedPreferences("private_zone_config", Context.MODE_PRIVATE).getBoolean("key_is_lock_screen_show", false)
                && getSharedPreferences("private_zone_config", Context.MODE_PRIVATE).getBoolean("settings_enable_pwd_validate", false)) {

			Intent intent = new Intent();
			// Started by class name through ActivityLauncher, which is called here instead of
			// startActivity directly.
			intent.setClassName(this, "com.nd.hilauncherdev.privatezone.LockScreenActivity");
			ActivityLauncher.startActivitySafely(this, intent);
		}

        /* 带来源参数启动时不视为首次运行 */
        if (!StringUtils.isEmpty((CharSequence)getIntent().getStringExtra("from"))) {
            // With firstRun false, onResumeHook skips the loading dialog, the read-me screen and
            // the first-launch tasks.
            firstRun = false;
        }
        
        // When the stored version code is at least 6328, the dock opens on its page 1 before
        // layout.
        if (LauncherPrefs.getInstance().getVersionCode() >= 6328) {
        	// defaultPage is static, so this choice also drives the dock scrolls in onNewIntent
        	// for the rest of the process.
        	BaseMagicDockbar.defaultPage = 1;
        }
    }

    /** 初始化创建的组件 */
    @Override
    protected final void initLauncherComponents() {
        // Taken before super.initLauncherComponents so the tablet profile exists while the base
        // class builds its components.
        if (DeviceUtils.isTabletDevice()) {
            screenProfile = ScreenProfileUtil.create(this);
        }
        
        super.initLauncherComponents();

        // Initialised at most once per process, even when the activity is recreated.
        if (!ScreenUtil.isInitialized()) {
            ScreenUtil.init();
        }
    }

    /** 初始化组件 */
    @Override
    final void initViews() {
        super.initViews();

        // The finger effect exists only outside the Panda edition; onPause checks it for null and
        // onResume checks the same edition flag before touching it.
        if (!LauncherHelper.isPandaEdition()) {
            // finger粒子特效播放设置
            fingerEffect = new FingerEffectManager(dragLayer);
            fingerEffect.init();
        }

        // reset, init and prepare run in this order so the animation type chosen in settings
        // replaces any state kept from a previous activity instance.
        LauncherAnimationHelp.reset();
        LauncherAnimationHelp.init(SettingsManager.getInstance2().getAnimationType(), this);
        LauncherAnimationHelp.prepare();
    }

	@Override
    final void onPostCreate() {
        // Everything registered below is released in onDestroy, which unregisters the three
        // observers and the receivers set up here.
        super.onPostCreate();

        /* 处理软件更新提醒 */
        LauncherSoftUpgradeHelper.getInstance(this).registerReceiver();

        /* 开启长待广播 */
        LauncherReceiverRegistry.getInstance().registerReceivers();
        
        /* 开启相关的监听器 */
        callLogObserver = new CallLogObserver(this);
        // The call-log and SMS observers are created here rather than at field declaration because
        // they take this activity as their context.
        smsObserver = new SmsObserver(this);
        ContentResolver resolver = this.getContentResolver();
        // Registered with notifyForDescendants true, so changes to any row under the launcher
        // provider URI reach workspaceObserver.
        resolver.registerContentObserver(LauncherProvider.getContentUri(), true, workspaceObserver);
        resolver.registerContentObserver(CallLog.Calls.CONTENT_URI, true, callLogObserver);
        // Conversations are observed through the combined mms-sms provider URI, again including
        // descendants.
        resolver.registerContentObserver(Uri.parse("content://mms-sms/conversations/"), true, smsObserver);

        /* 监听桌面设置变化 */
        SettingsManager.getInstance2();
        // Each key registered here has a branch in onSettingChanged; the getInstance2 call before
        // each static register only ensures the manager exists.
        SettingsManager.registerListener("settings_screen_countxy", this);

        SettingsManager.getInstance2();
        SettingsManager.registerListener("screen_count_x", this);
        
        SettingsManager.getInstance2();
        SettingsManager.registerListener("screen_count_y", this);
        
        SettingsManager.getInstance2();
        SettingsManager.registerListener("settings_drawer_countxy", this);
        
        SettingsManager.getInstance2();
        SettingsManager.registerListener("settings_personal_folder_style", this);
        
        SettingsManager.getInstance2();
        SettingsManager.registerListener("settings_drawer_tab", this);

        SettingsManager.getInstance2();
        SettingsManager.registerListener("settings_drawer_rolling_cycle", this);

        SettingsManager.getInstance2();
        SettingsManager.registerListener("settings_drawer_tabs_lock", this);

        SettingsManager.getInstance2();
        SettingsManager.registerListener("settings_screen_navigation_view", this);

        SettingsManager.getInstance2();
        SettingsManager.registerListener("settings_personal_status_bar_switch", this);

        SettingsManager.getInstance2();
        SettingsManager.registerListener("settings_drawer_bg_transparent", this);

        SettingsManager.getInstance2();
        SettingsManager.registerListener("settings_dockbar_text_show", this);
        
        SettingsManager.getInstance2();
        SettingsManager.registerListener("settings_dockbar_text_show_follow_theme", this);

        SettingsManager.getInstance2();
        SettingsManager.registerListener("settings_notification_bar_transparent", this);

        // 热词
        HotWordProvider.getInstance().register();
    }

	@Override
    public final void onResumeHook() {
    	// New users start with shake turned off on every resume hook; onFinishSetup turns it on
    	// once, when the version history holds exactly two entries.
    	if (NewUserHelper.isNewUser()) {
    		SettingsPreference.getInstance().setShakeEnabled(false);
    	}
    	
        // / 处理首次运行事件
        if (firstRun) {
        	// The dialog can be cancelled with back; otherwise it stays until onLauncherReady
        	// dismisses it.
        	progressDialog = new ProgressDialog(this);
        	progressDialog.setMessage(getString(R.string.loading_boot));
            // 设置ProgressDialog 是否可以按退回按键取消
        	progressDialog.setCancelable(true);
        	// The read-me activity is started right after the dialog appears, so the guide opens
        	// over the loading state.
        	progressDialog.show();
        	
            // / 启动阅读指南
            startActivity(new Intent(this, ReadMeNewActivity.class));

            // / 资源释放以及上传
            if (ThemeFactory.getInstance(this).isDefaultTheme()) {
                // runFirstLaunchTask checks firstRun itself, so it has to run before firstRun is
                // cleared below, or it would do nothing.
                runFirstLaunchTask();
            }
            // handled once per start of the home screen
            firstRun = false;
        }

        /* 启动背景的线程 */
        runBackgroundTask();
                
        /* 处理当前导航标志 */
        logNavigationStat();
        
        /* 加入一些清理操作 */
        cleanLegacyFiles();
        
        // Navigation defaults are set on every resume hook, after logNavigationStat has saved the
        // display config.
        NavigationManager.initNavigation();
        SettingsManager.getInstance2().initDefaults();
        
        /* 设置下拉手势 */
        if (DeviceUtils.getRomType() != null || LauncherHelper.isPandaEdition())
            SettingsManager.getInstance2().setPersonalGestureDown(5);
        // Startup settings are applied after the gesture default, so the gesture value set just
        // above is in place when they apply.
        SettingsManager.getInstance2().applyStartupSettings();
        
        // Uses commit, which writes synchronously, so the flag is stored before the method
        // returns.
        getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("settings_communicate_boot_time", false).commit();
    }



    /** 系统所有的启动动作完成时调用 */
    @Override
    public final void onFinishSetup() {

        // 打开升级阅读指南
        Intent readMeIntent = new Intent(this, ReadMeNewActivity.class);
        // The extra marks this start of the read-me screen as the update variant rather than the
        // first-run one.
        readMeIntent.putExtra("update", true);
        this.startActivity(readMeIntent);

        // 取得之前安装的版本
        int setupVersion = LauncherPrefs.getInstance().getSetupVersion();
        // A negative stored setup version means none was kept; with fewer than two history entries
        // the current version code is used, so every gate below a version already reached is
        // skipped.
        if (setupVersion < 0) {
        	ArrayList<Integer> versions = LauncherPrefs.getInstance().getVersionHistory();
        	if (versions.size() < 2) {
        		setupVersion = LauncherPrefs.getInstance().getVersionCode();
        	} else {
        		// Otherwise the second-to-last history entry is the previous install, e.g. history
        		// [5900, 6100, 6328] gives 6100, so the 6110 and 6298 gates run but not those at
        		// or below 6100.
        		setupVersion = versions.get(versions.size() - 2);
        	}
        }

        if (LauncherHelper.isPandaEdition()) {
            // In the Panda edition the intents are migrated with the raw version, and later gates
            // compare against the mapped value returned here.
            SizeMapper.migratePandaIntents(this, setupVersion);
            setupVersion = SizeMapper.mapSize(setupVersion);
        }

        if (!this.getSharedPreferences("private_zone_config", Context.MODE_PRIVATE).getBoolean("key_first_launch_private_zone",
                true)) {
            // The private-zone service starts on a background executor only once its first-launch
            // flag has been cleared.
            BackgroundExecutors.runCached(new PrivateZoneServiceStarter(this));
        }
        int sdkAPI = Build.VERSION.SDK_INT;
        // Above SDK 8 the shared preferences are opened with MODE_MULTI_PROCESS so values written
        // by another process are seen; older platforms use world-readable mode.
        if (this.getSharedPreferences("nettraffic", (sdkAPI > 8 ? Context.MODE_MULTI_PROCESS : Context.MODE_WORLD_READABLE)).getBoolean("start_net_lis", false)) {
            BackgroundExecutors.runCached(new NetFlowMonitorStarter(this));
        }
        
        if (SettingsManager.getInstance2().isScreenIconTitleBackground()) {
    		// On Ice Cream Sandwich and later an enabled icon title background is switched off.
    		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
    			SettingsManager.getInstance2().setScreenIconTitleBackground(this, false);
    		}
    	}
        
        // / 一些老版本的遗留问题处理
        if (setupVersion < 5999) {
        	// Installs older than 5999 get the navigation display config and defaults applied here
        	// as well as in onResumeHook.
        	logNavigationStat();
        	NavigationManager.initNavigation();
        }

		if (setupVersion < 6000) {
			// First-launch tasks run for the pre-6000 upgrade only with the default theme and
			// outside scene mode, and even then runFirstLaunchTask does nothing unless firstRun is
			// still true.
			if (ThemeFactory.getInstance(LauncherHelper.getContext()).isDefaultTheme() && !LauncherHelper.isSceneMode()) {
				runFirstLaunchTask();
			}

			/* 启动背景的线程 */
			runBackgroundTask();

			SettingsManager.getInstance2();
			// Applies screen layout mode 2 and records that the layout changed, so an old install
			// moves to this layout on upgrade.
			SettingsManager.applyScreenLayout(this, 2);

			LauncherPrefs.getInstance().setLayoutChanged(true);

			// When a layout tip is due, a notification opens the layout settings; otherwise,
			// outside the Panda edition, a notification leads to the FAQ screen.
			if (LauncherPrefs.getInstance().needLayoutTip()) {
				Intent settingIntent = new Intent();
				settingIntent.setClass(this, LauncherLayoutSettingsActivity.class);
				settingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
				Notification notification = new Notification(R.drawable.ic_launcher, getString(R.string.msg_layout_tip_title), System.currentTimeMillis());
				// FLAG_ONE_SHOT lets the pending intent be sent once, and the notification id is
				// the tip title's string resource id.
				PendingIntent contentIntent = PendingIntent.getActivity(this, 0, settingIntent, PendingIntent.FLAG_ONE_SHOT);
				// Auto-cancel and ongoing are combined, so the entry cannot be swiped away but
				// disappears once tapped.
				notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
				notification.setLatestEventInfo(this, getResources().getString(R.string.msg_layout_tip_title), getString(R.string.msg_layout_tip_content), contentIntent);
				notificationManager.notify(R.string.msg_layout_tip_title, notification);
			} else if (!LauncherHelper.isPandaEdition()) {
				Intent faqIntent = new Intent();
				faqIntent.setClass(this, FAQActivity.class);
				faqIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ToastUtils.showNotification(this, R.drawable.ic_launcher, R.string.new_version_1, R.string.new_version_2, faqIntent);
			}
		}

        if (setupVersion < 6110) {
            // Upgrades from before 6110 also clear legacy files and old downloads;
            // cleanLegacyFiles runs again on every onResumeHook.
            cleanLegacyFiles();
            DownloadManagerActivity.cleanOldDownloads(this);
        }

        // 新用户默认开启摇一摇
        if (NewUserHelper.isNewUser()) {
        	// A history of exactly two versions is the only case that enables shake here; any
        	// longer history leaves the setting as it is.
        	if (2 == LauncherPrefs.getInstance().getVersionHistory().size()) {
        		SettingsPreference.getInstance().setShakeEnabled(true);
        	}
        }

        // Applied on every setup, and again in onLauncherReady.
        NewUserHelper.applyDefaultGesture(this);

        // For older installs, dock show mode 6 switches the drawer show/hide setting to 1.
        if (setupVersion < 6318)
        	if (SettingsManager.getInstance2().getDockbarShowMode() == 6)
        		SettingsManager.getInstance2().setDrawerShowHide(1);

        // 内置导航插件版本较新时重新安装
        int newVersionCode = ApkUtil.getAssetVersionCode(
                        this,
                        new StringBuilder(String.valueOf(LauncherConfig.PLUGIN_DIR))
                                .append("com.nd.hilauncherdev.plugin.navigation")
                                .append(".jar").toString());
        // The asset version is read from the jar under PLUGIN_DIR and the installed version from
        // the installed path of the same package name.
        int installedVersionCode = PluginInstaller.getVersionCode(PluginInstaller.getInstalledPath(
                                        this,
                                        "com.nd.hilauncherdev.plugin.navigation"));
        // Reinstalls the plugin only when the asset version code is greater than the installed
        // version code.
        if (newVersionCode > installedVersionCode) {
            // Installs only when the asset version is newer, e.g. asset 12 over installed 10
            // installs while equal versions do nothing; the jar name is the package name plus
            // ".jar".
            PluginInstaller.install(
                            this,
                            PluginType.MYPHONE_TYPE,
                            "com.nd.hilauncherdev.plugin.navigation", // 插件包名
                            new StringBuilder(String.valueOf("com.nd.hilauncherdev.plugin.navigation"))
                                            .append(".jar").toString());
        }

        if (setupVersion < 5600) {
        	// Before 5600 the variety tables are created, and the dock recommendation table is
        	// created with IF NOT EXISTS so a repeated run adds nothing.
        	VarietyDatabase.createTables();

            DatabaseHelper dockRecommendDb = null;
    		try {
    			// Any database failure is printed and skipped, and the helper is closed in finally
    			// whether or not the statement ran.
    			dockRecommendDb = new DatabaseHelper(LauncherHelper.getContext());
    			// 数据库升级
    			dockRecommendDb.execSQL("CREATE TABLE IF NOT EXISTS 'dock_recommend_app' ('pck_name' TEXT PRIMARY KEY," +
    					"'name' TEXT NOT NULL,'type' INTEGER NOT NULL,'icon_url' TEXT NOT NULL,'download_url' TEXT NOT NULL)");
    		} catch (Exception e) {
    			e.printStackTrace();
    		} finally {
    			if (dockRecommendDb != null) {
    				dockRecommendDb.close();
    			}
    		}
        }

        // 删除推荐应用数据
        if (setupVersion < 5700 && this != null) {
        	// The this != null test always holds, so only the version gate decides whether the
        	// table is cleared.
        	AppDatabaseHelper mAppDatabaseHelper = null;
        	try {
        		mAppDatabaseHelper = new AppDatabaseHelper(this);
        		// Null selection and arguments delete every row of RecommendApp.
        		mAppDatabaseHelper.delete("RecommendApp", (String) null, (String[]) null);
        	} catch (Exception ex) {
        		ex.printStackTrace();
        	} finally {
        		if (mAppDatabaseHelper != null) {
        			mAppDatabaseHelper.close();
        		}
        	}
        }

        if (setupVersion < 5710) {
            // Switch names are initialised only for installs older than 5710.
            SwitchNameResolver.init(this);
        }

        // 未安装对应应用时删除多余的语音挂件
        if (setupVersion == 5710 || setupVersion == 5720) {
            // Only for exactly 5710 or 5720: when the named package is not installed, the items of
            // type 1012 with that widget layout resource are deleted from the launcher items.
            if (!PackageUtils.isInstalled(LauncherHelper.getContext(), "com.sds.android.ttpod")) {
                this.getContentResolver().delete(ItemUris.getContentUri(), 
                        "itemType=1012 and iconResource = 'appwidget_layout_91_voice_4x4'", null);
            }
        }

        // 删除本地主题cache
        if (setupVersion < 5720) {
        	// Local theme cache is cleared for installs older than 5720.
        	ThemeCacheCleaner.getInstance().cleanLocalThemeCache();
        }

        if (setupVersion < 5998) {
        	// The navigation config is imported before the default navigation entry is removed.
        	ThemeCacheCleaner.getInstance().importNavigationConfig();
            
            // 删除默认的五彩导航
            NavigationManager.removeDefaultNavigation();
        }

        if (setupVersion < 5999) {
        	// Theme data is migrated before the push table is created, and the table uses IF NOT
        	// EXISTS so reruns are harmless.
        	ThemeCacheCleaner.getInstance().migrateThemeData();
            
            DatabaseHelper dockRecommendDb = null;
    		try {
    			dockRecommendDb = new DatabaseHelper(LauncherContextHolder.getContext());
    			// 数据库升级
    			dockRecommendDb.execSQL("CREATE TABLE IF NOT EXISTS 'launcher_push' ('_id' INTEGER PRIMARY KEY," +
    					"'time' INTEGER,'isRead' INTEGER NOT NULL,'type' VARCHAR(32) NOT NULL,'value' VARCHAR(1024) NOT NULL)");
    		} catch (Exception e) {
    			e.printStackTrace();
    		} finally {
    			if (dockRecommendDb != null) {
    				dockRecommendDb.close();
    			}
    		}
    		
        	// Folder renames are updated only for the range 5321 to 5998, since this sits inside
        	// the 5999 gate.
        	if (setupVersion > 5320) {
        		LauncherProviderHelper.updateRenamedFolders(this);
        	}
        }

        if (setupVersion < 6298) {
        	// Theme resources are cleaned for installs older than 6298.
        	ThemeCacheCleaner.getInstance().cleanThemeResources();
        }

        if (setupVersion < 6300) {
        	AppCacheManager.getInstance();
        	// The database is obtained outside the try, so the finally block can always close it
        	// once the two tables are created.
        	AppDatabaseHelper appDb = AppCacheManager.getDatabase(this);
        	try {
        		// Both tables use IF NOT EXISTS, so running this step again on an upgraded
        		// database changes nothing.
        		appDb.execSQL("CREATE TABLE IF NOT EXISTS 'LOCAL_APP_INFO' ('app_package_name' varchar(256) PRIMARY KEY NOT NULL , 'app_class_name' varchar(256), 'title' varchar(256), 'md5' varchar(256), 'vcode' INTEGER, 'vname' varchar(256))");
        		appDb.execSQL("CREATE TABLE IF NOT EXISTS 'UPDATE_APP_INFO' ('app_package_name' varchar(256) PRIMARY KEY NOT NULL ,'name' varchar(256), 'app_class_name' varchar(256), 'title' varchar(256), 'downloadUrl' varchar(512),'size' INTEGER,'callbackUrl' varchar(512), 'patchSize' INTEGER, 'vcode' INTEGER, 'iconUrl' varchar(512))");
        	} catch (Exception e) {
        		e.printStackTrace();
        	} finally {
        		appDb.close();
        	}
        }

    }



	@Override
    public final DeleteZone createDeleteZone() {
        // The layout is inflated straight into dragLayer, and the delete zone is then looked up by
        // id among dragLayer's children.
        View.inflate(this, R.layout.launcher_deletefolder_layout, dragLayer);
        return (DeleteZone)dragLayer.findViewById(R.id.delete_zone_view);
    }

    @Override
    public final boolean hasOverlay() {
        // The drawer counts as the overlay; many branches below test this to decide whether the
        // home screen or the drawer gets an event.
        return drawerView != null && drawerView.isShowing();
    }

    @Override
    public final void closeMenuPanel() {
        getMenuPanel().hide();
    }

    /** 文件夹是否打开 */
    @Override
    public final boolean isSearching() {
        // Despite the name, this reports whether the folder window exists and is visible.
        return folderPanel != null && folderPanel.isVisible();
    }

    /** An open folder takes the back key, a touch beside it and a drag out of it: they close it. */
    @Override
    public final boolean hasBackPressHandler() {
        // Delegates to isSearching, so the base class sees a back-press handler only while a
        // folder is open.
        return isSearching();
    }

    @Override
    public final void onBackAction() {
        // Back is passed to the folder window only while it is visible; otherwise nothing happens.
        if (isSearching()) {
            folderPanel.handleBack();
        }
    }

    /** The drawer is showing: a drag from it goes to the screens' previews, not to the delete zone. */
    @Override
    public final boolean isCustomLayout() {
        // Same test as hasOverlay: a drawer that is showing gives a custom drag layout.
        return hasOverlay();
    }

    @Override
    public final BaseDeleteZoneTextView createAltDeleteTextView() {
        // Looked up from the activity's view tree, so it returns null until the layout holding
        // that id has been inflated.
        return (BaseDeleteZoneTextView) findViewById(R.id.item_text_view);
    }

    @Override
    public final BaseDeleteZoneTextView createDeleteTextView() {
        return (BaseDeleteZoneTextView) findViewById(R.id.im_delete);
    }

    /** 重置已显示的文件夹层级 */
    @Override
    public final void resetFolderLevels() {
        // getFolderPanel creates the folder window, and with it the drawer, if neither exists yet,
        // so even this reset can build both panels.
        if (getFolderPanel() != null && getFolderPanel().isVisible()) {
            getFolderPanel().dispose();
        }
    }

    @Override
    public final DragController createDragController() {
        // The drag controller is the launcher subclass, which ensureDrawerView and
        // ensureFolderPanel later cast back to.
        return new LauncherDragController(this);
    }

    /** Whether the edit panel is shown over the home screen. */
    public final boolean isEditViewShowing() {
        // Checks visibility only; a panel that was inflated but hidden counts as not showing.
        return editView != null && editView.getVisibility() == View.VISIBLE;
    }

    /** The workspace as the home screen's own class. */
    public final Workspace getWorkspace2() {
        // Casts the base-class workspace; startEditMode relies on this to reach the preview and
        // panel methods.
        return (Workspace) workspace;
    }


	/** 创建 */
    @Override
    protected final void onCreate(Bundle args)
    {
    	// A new instance started within 10 seconds of the last normal exit skips the sweep, e.g. 3
    	// s after exit nothing is finished while 12 s after exit the sweep runs.
    	long lastNormalDown = LauncherPrefs.getInstance().getLastNormalExitTime();
    	long currentTime = System.currentTimeMillis();
    	
    	if (currentTime - lastNormalDown >= 10000) {
    		try {
    			// 只为干掉自身的其他Activity
    			Class activityThreadClass = Class.forName("android.app.ActivityThread");
    			if (activityThreadClass != null) {
    				Field activities = activityThreadClass.getDeclaredField("mActivities");
    				if (activities != null) {
    					activities.setAccessible(true);
    					ActivityThread activityThread = ActivityThread.currentActivityThread();
    					Map activityMap = (Map) activities.get(activityThread);
    					for (Object item : activityMap.entrySet()) {
    						Map.Entry entry = (Map.Entry) item;
    						IBinder binder = (IBinder) entry.getKey();
    						Activity activity = activityThread.getActivity(binder);
    						// Only other instances of this exact class are finished; the activity
    						// being created is excluded by the identity check.
    						if (activity.getClass().getName().equals(Launcher.class.getName()) && activity != this) {
    							activity.finish();
    						}
    					}
    				}
    			}
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	} 
    	
        // The sweep runs before super.onCreate so older instances are finishing before this one
        // builds its views.
        super.onCreate(args);
    }

    /** 销毁 */
    @Override
    public final void onDestroy() {
        // cancelAll removes every notification this app posted, including the layout tip from
        // onFinishSetup.
        super.onDestroy();

        /* 清除所有正在显示的Notification */
        NotificationManager notificationManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        try {
            // A null pointer while stopping the widget host listener is logged as a warning so the
            // rest of teardown still runs.
            receiverHelper.stopListening();
        } catch (NullPointerException ex) {
            android.util.Log.w("Launcher", "problem while stopping AppWidgetHost during Launcher destruction", ex);
        }

        // Releases the shared text key listener that onKeyDown feeds typed characters into.
        TextKeyListener.getInstance().release();


        /* 去掉相关的监听器 */
        this.getContentResolver().unregisterContentObserver(workspaceObserver);
        // The call-log and SMS observers created in onPostCreate are unregistered here, matching
        // the workspace observer just above.
        this.getContentResolver().unregisterContentObserver(callLogObserver);
        this.getContentResolver().unregisterContentObserver(smsObserver);

        // 去除下载任务的广播注册
        LauncherSoftUpgradeHelper.getInstance(this).unregisterReceiver();
        // Receivers registered in onPostCreate are removed, and the broadcast manager's own
        // registrations are cleared after them.
        LauncherReceiverRegistry.getInstance().unregisterReceivers();
        LauncherBroadcastReceiverManager.getInstance().clear();
        // 百度热词
        HotWordProvider.getInstance().unregister();
    }


    /** 显示菜单 */
    @Override
    public final boolean onMenuOpened(int featureId, Menu menu)
    {
        // The menu opens only when no folder, edit mode, preview or add panel is up, and the
        // navigation page is either not showing or covered by the drawer.
        if (!this.isSearching() && !ScreenViewGroup.isEditMode() && !previewManager.isShowing() 
                && (!workspaceLayer.isOnNavigation() || hasOverlay()) && !isAddViewShowing()) {

            if (!hasOverlay()) {
                // Without the drawer the system menu panel opens; with the drawer showing, the
                // drawer's more menu opens instead and a separate statistic is logged.
                getMenuPanel().show();
                /* 统计弹出menu动作 */
                StatisticsUtil.log(this, 60000103, "an");
            } else {
                ((DrawerMainView) drawerView).showMoreMenu();
                StatisticsUtil.log(this, 14010304, "2");
            }
        }
        // Always returns false, so the platform never shows its own options menu.
        return false;
    }

	@Override
    public final void onLauncherReady() {
        // Everything below is skipped while the model is still null.
        if (launcherModel != null) {
        	
        	// The home screen's items are bound: the first-run loading dialog goes.
        	if (progressDialog != null) {
        		// Dismissed once here; progressDialog is not cleared, so a later call would
        		// dismiss the same dialog again.
        		progressDialog.dismiss();
        	}
        	
            // 启动消息 (the push manager starts its thread and holds its own message handler)
            PushManager.getInstance();
            
            //延迟加载
            uiHandler.postDelayed(new ClearBubblesAndPushTask(this), 500L);

            // The scaled-theme prompt is considered only for a non-default theme on devices that
            // support scaling, and appears when ThemeCompat reports the current theme's id, name
            // and version need scaling.
            if (!ThemeFactory.getInstance(this).isDefaultTheme()) {
                if (DeviceUtils.supportsScaledTheme()) {
                    ThemeInfo themeInfo = ThemeManager.getInstance().getCurrentTheme();
                    if(ThemeCompat.isScaleRequired(themeInfo.getId(),themeInfo.getName(),themeInfo.getVersion())){
                        DialogFactory.createDialog(
                                this, 
                                getString(R.string.dialog_title_tip),
                                getString(R.string.puted_theme_dialog_content),
                                null,
                                getText(R.string.puted_theme_dialog_yes),
                                getText(R.string.puted_theme_dialog_no),
                                new OpenThemeShopListener(this), null).show();
                    }
                }
            }

            // The default gesture is applied again once the home screen is ready, in addition to
            // the call in onFinishSetup.
            NewUserHelper.applyDefaultGesture(this);

            // A fresh callback is stored in the receiver's static field each time the launcher
            // becomes ready.
            InstallShortcutReceiver.smsCheckCallback = new SmsCheckCallback();
	        //检测当前最新的包名列表，并且刷新缓存。
	        PackageCache.refresh(this);
        }
    }

	/** 即将被绘制 */
    @Override
    final void onPrepareHook()
    {
        /* 开启挂件气泡计时器 */
        if (!new ExperiencePrefs(this).isFloatGuideShown()
                && AppInstallUtil.isInstalled(this, LauncherConfig.PLUGIN_DIR, "com.baidu.launcher.petfloat")
                && getSharedPreferences("ShortCutSlotPrefs", Context.MODE_PRIVATE)
                        .getBoolean("is_float_window_show", false)) {
            // Startup work is staggered on uiHandler: 5 s for the floating plugin, then 8, 11, 14,
            // 17, 20 and 23 s for the later tasks, keeping them off the first frames.
            uiHandler.postDelayed(new PetFloatStarter(this), 5000L);
        }

        // 检查通知栏是否可用
        if (SettingsManager.getInstance2().isNotificationBarControl()) {
            // The battery notification service is started after 8 s, and only when notification
            // bar control is enabled.
            uiHandler.postDelayed(new BatteryNotificationServiceStarter(this), 8000L);
        }

        // The navigation upgrade task is posted every time, with no setting check.
        uiHandler.postDelayed(new NavigationUpgradeTask(this), 11000L);

        if (AppInstallUtil.isInstalled(this, LauncherConfig.PLUGIN_DIR, "com.vellano.launcher.netflow")) {
            // The traffic plugin starts after 14 s, only when its package is installed under
            // PLUGIN_DIR.
            uiHandler.postDelayed(new NetFlowPluginStarter(this), 14000L);
        }

        // / 每隔18H检查一次升版
        if (System.currentTimeMillis() - LauncherPrefs.getInstance().getLastUpgradeCheckTime() > 18 * 60 * 60 * 1000L)
            uiHandler.postDelayed(new VersionUpdateRunnable(this), 17000L);

        // The daily task registrar always runs after 20 s.
        uiHandler.postDelayed(new DailyTaskRegistrar(this), 20000L);
        
        // 启动提示，引导用户使用常用动作设置
        if (!new ExperiencePrefs(this).isActionGuideShown()) {
        	// The action guide is posted after 23 s until the prefs record it as shown.
        	uiHandler.postDelayed(new ActionGuideTask(this), 23000L);
        }
    }


    /**
     * 改变设置change事件
    */
    @Override
    public final void onSettingChanged(String key) {
        /* 屏幕布局调整 */
        if ("settings_screen_countxy".equals(key)
            || "screen_count_x".equals(key)
            || "screen_count_y".equals(key)
            ) {
            // Any of the three grid keys only marks a relayout as pending; the layout is rebuilt
            // later, not here.
            setRelayoutPending();
        } else if ("settings_drawer_countxy".equals(key)) {
        	// Drawer grid changes apply only if the drawer already exists; the grid size is
        	// recomputed first so refreshPageSize uses the new value.
        	if (drawerView != null) {
        		((DrawerMainView)drawerView).setGridSize(((DrawerMainView) drawerView).computeGridSize());
				((DrawerMainView) drawerView).refreshPageSize();
        	}
        } else if ("settings_personal_folder_style".equals(key)) {
            // Folder style changes build the folder window, and with it the drawer, if needed,
            // then rebuild it.
            ensureFolderPanel();
            folderPanel.rebuild();
        } else if ("settings_drawer_tab".equals(key)) {
        } else if ("settings_drawer_rolling_cycle".equals(key)) {
            if (drawerView != null) {
                // The cycle flag is read from settings at change time and pushed to the drawer's
                // sliding view.
                boolean cycle = SettingsManager.getInstance2().isDrawerCycleScroll();
                ((DrawerMainView) drawerView).getSlidingView().setRollingCycle(cycle);
            }
        } else if ("settings_drawer_tabs_lock".equals(key)) {
            if (drawerView != null) {
                // Pages are enabled as the inverse of the lock flag.
                boolean lock = SettingsManager.getInstance2().isDrawerTabsLocked();
                // Locked tabs keep their items in place.
                ((DrawerMainView) drawerView).setPagesEnabled(!lock);
            }
        } else if ("settings_screen_navigation_view".equals(key)) {
            // The workspace layer is refreshed and invalidated, the navigation view's text paint
            // is refreshed if the view exists, and then the light bar is refreshed.
            WorkspaceLayer layer = this.workspaceLayer;
            layer.refresh();
            layer.invalidate();
            if (navigationView != null) {
                navigationView.refreshTextPaint();
            }
            lightBar.refresh();
        } else if ("settings_personal_status_bar_switch".equals(key)) {
            SettingsManager.getInstance2();
            // Only the drawer padding is refreshed for status-bar changes; the getInstance2 call
            // just before it only ensures the manager exists.
            DockShortcutHelper.refreshDrawerPadding(this);
        } else if ("settings_drawer_bg_transparent".equals(key)) {
        	if (drawerView != null) {
        		DrawerMainView drawerMainView = ((DrawerMainView) drawerView);
        		// A transparent drawer gets a null background; otherwise the theme's "drawer"
        		// drawable is set again.
        		if (SettingsManager.getInstance2().isDrawerBgTransparent()) {
        			drawerMainView.setBackgroundDrawable(null);
        		} else {
        			drawerMainView.setBackgroundDrawable(ThemeManager.getInstance().getDrawable("drawer"));
        		}
        	}
        } else if ("settings_dockbar_text_show".equals(key)
        		|| "settings_dockbar_text_show_follow_theme".equals(key)) {
            // Nothing to do now: the dock bar is refreshed, with its labels, on the next resume.

        } else if ("settings_notification_bar_transparent".equals(key)) {
        	/* 开启状态栏透明化 */
        	String dispFlag = SettingsManager.getInstance2().isNotificationBarVisible() ? "SYSTEM_UI_FLAG_VISIBLE"
        			: "SYSTEM_UI_FLAG_TRANSPARENT_BACKGROUND";

        	// Looks up a static int field of View by name and, if present, passes its value to
        	// setSystemUiVisibility through reflection, so a platform without that field changes
        	// nothing.
        	try {
        		View rootView = this.getWindow().getDecorView();
        		Field[] fields = View.class.getDeclaredFields();
        		Field systemUiField = null;
        		for (Field field : fields) {
        			if (field.getName().equals(dispFlag)) {
        				systemUiField = field;
        				break;
        			}
        		}
        		// The field must be a primitive int, e.g. visible settings use
        		// SYSTEM_UI_FLAG_VISIBLE and hidden ones the transparent-background flag.
        		if (systemUiField != null && systemUiField.getType() == Integer.TYPE) {
        			int systemFlag = systemUiField.getInt(null);
        			Method setVisibilityMethod = rootView.getClass().getMethod("setSystemUiVisibility", int.class);
        			setVisibilityMethod.invoke(rootView, systemFlag);
        		}

        	} catch (Exception ex) {
        		// Reflection failures are printed and the setting change is otherwise ignored.
        		ex.printStackTrace();
        	}
        }
    }


    @Override
    protected final void onNewIntent(Intent intent) {
    	
        // Intent为null不做处理
        if (intent == null) {
            // A null intent returns before super.onNewIntent, so the base class never sees it.
            return;
        }
        
        super.onNewIntent(intent);
        
        // When both private-zone flags are set, the lock screen is shown and the rest of home
        // handling is skipped.
        if (getSharedPreferences("private_zone_config", Context.MODE_PRIVATE).getBoolean("key_is_lock_screen_show", false)
                && getSharedPreferences("private_zone_config", Context.MODE_PRIVATE).getBoolean("settings_enable_pwd_validate", false)) {

			// When both private-zone flags are set, the lock screen opens and the method returns
			// before theme handling and all home-press logic.
			Intent intentPrzone = new Intent();
			intentPrzone.setClassName(this, "com.nd.hilauncherdev.privatezone.LockScreenActivity");
			ActivityLauncher.startActivitySafely(this, intentPrzone);
			return;

		}
        
        // The live-wallpaper extra is checked before the theme intent is handled, the same order
        // as in initTheme.
        if(intent.getBooleanExtra("enable_91lwp", false)) {
            ThemeIntentHandler.launchLiveWallpaper(this);
        }

        // Theme extras are handled for every intent, not only ACTION_MAIN.
        ThemeIntentHandler.handleIntent(this, intent);

        /* 处理 */
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {

            try {
                // The waiting-for-result flag is cleared whether or not closing the panels throws.
                this.getWindow().closeAllPanels();

                this.setWaitingForResult(false);

            } catch (Exception ex) {
                ex.printStackTrace();
                this.setWaitingForResult(false);
            }

            // fromHome is true when the intent lacks FLAG_ACTIVITY_BROUGHT_TO_FRONT, which is the
            // case for a home press while the launcher is already in front.
            boolean fromHome = (intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT;

            boolean isDrawerShown = hasOverlay();
            // A home press on the navigation page, with the drawer hidden, leaves navigation and
            // scrolls the dock to its default page.
            if(navigationView != null && workspaceLayer.isOnNavigation() 
            		&& fromHome && !isDrawerShown){
                
                workspaceLayer.leaveNavigation();
                dockbar.scrollToPage(BaseMagicDockbar.defaultPage);

            } else if (workspace != null && fromHome
                    && !isDrawerShown
                    && (folderPanel == null || !folderPanel.isVisible())
                    && !isAddViewShowing()
                    && !isAnyMenuShowing()) {
                // Otherwise a home press with no drawer, folder, add panel or menu showing moves
                // to the default screen and the dock's default page.
                workspace.moveToDefaultScreen((!isDrawerShown));
                dockbar.scrollToPage(BaseMagicDockbar.defaultPage);
            }

            // A folder is force-closed only when it was opened in the drawer (mode 2).
            if (folderPanel != null && folderPanel.isVisible() && folderPanel.getFolderMode() == 2) {
                // Mode 2 folders lose focus on any ACTION_MAIN intent, whatever the other branches
                // do.
                folderPanel.onFocusChange(false);
            }

            // On SDK 18 an open drawer menu is closed first; otherwise, with the edit panel
            // visible or no drawer, only the add panel is hidden.
            if (android.os.Build.VERSION.SDK_INT == 18 && isDrawerShown && drawerView != null && ((DrawerMainView) drawerView).isMenuShowing()) {
                ((DrawerMainView) drawerView).closeMenu();
            } else if ((editView != null && editView.getVisibility() == View.VISIBLE) || !hasOverlay()) {
                if (isAddViewShowing()) {
                    addView.hide();
                }
            } else if (System.currentTimeMillis() - lastNewIntentTime > 100) {
                hideDrawer(fromHome && isDrawerShown);
            }

            View decorView = this.getWindow().peekDecorView();
            // The keyboard is hidden only if the decor view exists and is attached to a window,
            // since hideSoftInputFromWindow needs a window token.
            if (decorView != null && decorView.getWindowToken() != null) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
            }
            
            // An open top menu is reset before being dismissed.
            if (isTopMenuShowing()) {
                topMenu.reset();
                topMenu.dismiss();
            } 
        }
        
        // The drawer menu is closed for every non-null intent that gets past the lock-screen
        // check, not only ACTION_MAIN.
        if (drawerView != null) {
            ((DrawerMainView) drawerView).closeMenu();
        }
    }

    /** 暂停时调用 */
    @Override
    protected final void onPause()
    {
        // Any drag still in progress is cancelled when the activity pauses, so no drop lands after
        // leaving.
        super.onPause();
        if (fingerEffect != null) {
            fingerEffect.pause();
        }
        dragController.cancelDrag();

        // 场景模式下暂停编辑面板
        if (LauncherHelper.isSceneMode() && editView != null) {
            // In scene mode the scene edit part of the edit panel is hidden on pause.
            editView.hideSceneEdit();
        }

        onPauseHook();
        
        // The local theme plugin is stopped and dropped on pause; onResume builds a new one if a
        // local theme still exists.
        if (localThemePlugin != null) {
            localThemePlugin.stop();
            localThemePlugin = null;
        }
    }

    /** 恢复时调用 */
    @Override
    protected final void onResume() {
        super.onResume();
        
        if (!LauncherHelper.isPandaEdition()) {
            // Guarded by the same edition check that decided in initViews whether fingerEffect was
            // created.
            fingerEffect.resume();
        }
        
        // 依赖主题变化
        LocalThemeManager.getInstance();
        // With a local theme the plugin is created at most once per resume and this activity is
        // added as a listener; without one, any remaining plugin is stopped and the listener
        // removed.
        if (LocalThemeManager.hasLocalTheme()) {
            if (localThemePlugin == null) {
                localThemePlugin = new LocalThemePlugin(this, uiHandler);
                LocalThemeManager.getInstance().addListener(this);
            }
            localThemePlugin.start();
        } else if (localThemePlugin != null) {
            localThemePlugin.stop();
            localThemePlugin = null;
            LocalThemeManager.getInstance().removeListener(this);
        }
        
        /* 恢复编辑状态 */
        if (editView != null) {
            // The edit panel, if it exists, refreshes its current page on every resume.
            editView.refreshCurrentPage();
        }

        // Clears any click lock left by onClick or setTransitioning before the pause.
        clickEnabled = true;
            
        // Hint popups are checked 2 s after every resume.
        this.uiHandler.postDelayed(new HintPopupChecker(this), 2000L);
        
        ThemeIntentHandler.checkPendingApply(this, uiHandler);
        if (NewUserHelper.isNewUser()) {
            ExperiencePrefs prefs = new ExperiencePrefs(LauncherHelper.getContext());
            // For a new user the guide counter grows by one per resume until the guide is marked
            // finished, and the guide task is posted 3 s later each time.
            if (!prefs.isGuideFinished()) {
                prefs.setGuideCount(prefs.getGuideCount() + 1);
            }
            uiHandler.postDelayed(new ExperienceGuideTask(this), 3000L);
        }
        
        // 浮动按钮和透明状态栏使用引导，只显示一次
        if (NewUserHelper.needFloatGuide && !HintPreferences.getInstance().isFloatGuideShown()) {
        	// Posted with no delay while the static flag asks for it and the hint prefs say it was
        	// not yet shown.
        	uiHandler.post(new FloatButtonGuideTask(this));
        }
        
        // The navigation text paint is refreshed only when the navigation view setting is on and
        // the view exists.
        if (SettingsManager.getInstance2().isNavigationViewEnabled() && navigationView != null) {
        	navigationView.refreshTextPaint();
        }
    }


    /** 启动组件时调用 */
    @Override
    protected final void onStart() {
        super.onStart();
        // The bubble and push refresh runs 26 s after each start, later than every task posted
        // from onPrepareHook.
        this.uiHandler.postDelayed(new BubblePushRefresher(this), 26000L);
    }

    /** 停止组件时调用 */
    @Override
    protected final void onStop() {
        super.onStop();

        /* 关闭所有的菜单 */
    	try {
    		// Menus are closed on stop; if hiding throws, both references are dropped so that
    		// getMenuPanel and showTopMenu create them again later.
    		if (isTopMenuShowing()) {
    			topMenu.hide();
    		}
    		getMenuPanel().hide();
    	} catch (Exception e) {
    		e.printStackTrace();
    		if (topMenu != null) {
    			topMenu = null;
    		}
    		if (menuPanel != null) {
    			menuPanel = null;
    		}
    	}

        /* 关闭所有的面板 */
        FolderWindow folderPanel = getFolderPanel();
        // getFolderPanel builds the panel if it does not exist yet; when it is visible, the drag
        // is cancelled before the folder loses focus.
        if (folderPanel != null && folderPanel.isVisible()) {
            dragController.cancelDrag();
            folderPanel.onFocusChange(false);
        }
        // The stop broadcast goes out after the panels are closed, and launch statistics are saved
        // on every stop.
        LauncherBroadcasts.sendStop(this);

        /* 对Applist的统计定时保存 */
        AppLaunchStats.save();
    }

    
    /**
     * 运行第一个启动的必要任务
     */
    private void runFirstLaunchTask() {
        try {
            // Does nothing once firstRun is false, so callers have to run it before clearing that
            // flag.
            if (firstRun)
                FirstLaunchUtil.run(this);
        } catch (Exception e) {
            // First-launch failures are printed and swallowed so startup continues.
            e.printStackTrace();
        }
    }

    /**
     * 在后台运行的任务
     */
    private void runBackgroundTask() {
        // The wallpaper copy runs on the serial executor, so repeated calls from onResumeHook and
        // onFinishSetup queue one after another instead of overlapping.
        BackgroundExecutors.runSerial(
            new DefaultWallpaperCopyTask(this));
    }

    /**
     * 记录后台统计导航使用情况
     */
    private static void logNavigationStat() {
    	// The Lite edition saves a different pair of values for the navigation display config than
    	// the other editions.
    	if (LauncherHelper.isLiteEdition()) {
    		NavigationManager.saveDisplayConfig(89, 18);
    	} else {
    		NavigationManager.saveDisplayConfig(9, 1);
    	}
    }
    
    private void cleanLegacyFiles() {
        // Every call sets the experience prefs version to 2, clears their update flag and deletes
        // the exception config file if it exists.
        ExperiencePrefs prefs = new ExperiencePrefs(this);
        prefs.setVersion(2);
        prefs.setNeedUpdate(false);
        if (FileUtil.exists(ExceptionConfigManager.CONFIG_PATH)) {
            FileUtil.delete(ExceptionConfigManager.CONFIG_PATH);
        }
    }

    /** 抽屉面板不存在时创建 */
    private void ensureDrawerView() {
        // Built only once: the drawer layout is inflated into dragLayer and the drawer is found by
        // the id as it stands in that layout.
        if (this.drawerView == null) {
            View.inflate(this, R.layout.drawer_main, dragLayer);
            this.drawerView = (DrawerView) dragLayer.findViewById(R.id.download_progress);
            this.drawerView.setLauncher(this);
            DrawerMainView drawerMainView = (DrawerMainView) this.drawerView;
            drawerMainView.setWillNotDraw(false);
            drawerMainView.setFocusable(false);
            // The drawer gets the launcher's drag controller, which is the subclass returned by
            // createDragController.
            drawerMainView.setDragController((LauncherDragController) dragController);
            resetTopAndBottomPaddingForLauncher(drawerMainView);
            // Both the drawer and the preview manager become framework listeners, so they take
            // part in key handling from onKeyDown.
            addFrameworkListener((KeyEventHandler) this.drawerView);
            addFrameworkListener(previewManager);
        }
    }

    /** 是否有菜单正在显示 */
    private boolean isAnyMenuShowing() {
        // && binds tighter than ||, so each menu is tested as "exists and visible", with the
        // shortcut menu tested through isShown instead of its own visibility.
        return homeMenu != null && homeMenu.getVisibility() == View.VISIBLE
                || editMenu != null && editMenu.getVisibility() == View.VISIBLE
                || topMenu != null && topMenu.getVisibility() == View.VISIBLE
                || (shortcutMenu != null && shortcutMenu.isShown());
    }

    /** A popup is one of the home screen's menus. */
    private boolean isPopupShowing() {
        // Same test as isAnyMenuShowing; onKeyDown uses it to decide whether back closes the
        // menus.
        return isAnyMenuShowing();
    }

    /** Closes the home screen's menus. */
    private void closePopup() {
        // Each existing menu is hidden without checking whether it is visible; menus never created
        // are skipped.
        if (homeMenu != null) homeMenu.hide();
        if (editMenu != null) editMenu.hide();
        if (topMenu != null) topMenu.hide();
        if (shortcutMenu != null) shortcutMenu.hide();
    }

    private void dismissPopups() {
        closePopup();
    }

    private boolean isDrawerSearchShowing() {
        // All three links are checked so a drawer without a search box counts as not searching.
        return drawerView != null && drawerView.getSearchBox() != null && drawerView.getSearchBox().isSearchVisible();
    }

    private void clearWorkspaceAnimations() {
        // Pending animations on the workspace layer and dock container are cleared before a panel
        // covers them, so an unfinished fade does not change their visibility later.
        if (workspaceLayer.getAnimation() != null) {
            workspaceLayer.clearAnimation();
        }
        if (dockbarContainer != null && dockbarContainer.getAnimation() != null) {
            dockbarContainer.clearAnimation();
        }
    }
    
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are filtered here; all other actions go straight to the base class.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode())
            {
                // The HOME key-down is always consumed here.
                case KeyEvent.KEYCODE_HOME:
                    // HOME
                    return true;

                case KeyEvent.KEYCODE_VOLUME_DOWN: // 音量减
                    // The state dump runs only when this debug system property is non-zero, and in
                    // that case the volume-down key is consumed.
                    if (SystemProperties.getInt("debug.launcher2.dumpstate", 0) != 0) {
                        Log.d("Launcher", "BEGIN launcher2 dump state for launcher " + this);
                        Log.d("Launcher", "mSavedState=" + getSavedState());
                        Log.d("Launcher", "mRestoring=" + isRestoring());
                        Log.d("Launcher", "mWaitingForResult=" + isWaitingForResult());
                        launcherModel.dumpState();
                        Log.d("Launcher", "END launcher2 dump state");
                        return true;
                    }
                    break;

                // MENU is consumed while a folder is open.
                case KeyEvent.KEYCODE_MENU:
                    // MENU
                    if (this.isSearching()) {
                        return true;
                    }
                    break;

                default:
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The flag set in startActivityForResult is cleared before the result is handed to
        // LauncherResultHandler with this activity.
        setWaitingForResult(false);
        LauncherResultHandler.handleActivityResult(requestCode, resultCode, data, this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // result starts as true and keeps that value when the final branches below skip, so those
        // keys count as handled.
        boolean result = true;
        boolean superHandled = super.onKeyDown(keyCode, event);
        boolean handled = false;

        // Only the first back-key event counts; repeats skip this block.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // A visible edit panel takes back first: edit mode ends and nothing else runs.
            if (editView != null && editView.getVisibility() == View.VISIBLE) {
                workspace.exitEditMode();
                return true;
            }

            /* 是否有需要返回键处理的状态 */
            boolean backConsumable = ScreenViewGroup.isEditMode() || previewManager.isShowing()
                    || (!event.isCanceled() && isPopupShowing())
                    || (!event.isCanceled() && workspaceLayer.isOnNavigation());
            // Each test below only widens backConsumable; the scene popup uses a non-short-circuit
            // OR with the same effect.
            if (folderPanel != null) {
                backConsumable = backConsumable || isSearching();
            }
            if (scenePopup != null) {
                backConsumable = backConsumable | scenePopup.isShown();
            }

            if (backConsumable) {
                // A shown scene popup is dismissed and ends the handling before edit mode or menus
                // are looked at.
                if (scenePopup != null && scenePopup.isShown()) {
                    scenePopup.dismiss();
                    return true;
                }
                if (ScreenViewGroup.isEditMode()) {
                    // In edit mode back goes to the edit panel while its content container is
                    // visible; otherwise edit mode ends.
                    if (editView != null && editView.getContentContainer().getVisibility() == View.VISIBLE) {
                        if (editView != null) {
                            editView.handleBackPress();
                        }
                    } else {
                        workspace.exitEditMode();
                    }
                    handled = true;
                }
                // Menu closing and leaving navigation can both run for the same press, unlike the
                // scene popup case.
                if (!event.isCanceled() && isPopupShowing()) {
                    closePopup();
                    handled = true;
                }
                if (navigationView != null && !event.isCanceled() && workspaceLayer.isOnNavigation()
                        && (drawerView == null || !drawerView.isShowing())) {
                    workspaceLayer.leaveNavigation();
                    handled = true;
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            // The search key goes to each framework listener in turn, and the first one that
            // consumes it ends onKeyDown with true.
            for (KeyEventHandler handler : (List<KeyEventHandler>) getFrameworkListeners()) {
                if (handler != null && handler.onKeyDown(keyCode, event)) {
                    return true;
                }
            }
        }

        if (!ScreenViewGroup.isEditMode()) {
            // Outside edit mode, listeners are asked in order, and because of the short-circuit
            // ||, none after the first that returns true is called.
            for (KeyEventHandler handler : (List<KeyEventHandler>) getFrameworkListeners()) {
                if (handler != null) {
                    handled = handled || handler.onKeyDown(keyCode, event);
                }
            }
        }

        // An unconsumed back on the default screen enters navigation when the back-to-navigation
        // setting is on, no folder is open and the navigation view is attached.
        if (keyCode == KeyEvent.KEYCODE_BACK && !handled) {
            if (!workspaceLayer.isOnNavigation() && workspace.getDefaultScreen() == workspace.getCurrentScreen()) {
                NavigationSettings.getInstance();
                if (NavigationSettings.isBackToNavigation()) {
                    if ((folderPanel == null || !folderPanel.isVisible()) && navigationView != null && navigationView.isAttached()) {
                        NavigationStats.logEnterNavigation();
                        workspaceLayer.enterNavigation();
                    }
                } else {
                    // Otherwise back scrolls the workspace to its default screen and the dock to
                    // page 1, which is not BaseMagicDockbar.defaultPage.
                    workspace.requestFocus();
                    workspace.scrollToPage(workspace.getDefaultScreen());
                    dockbar.scrollToPage(1);
                }
            } else {
                workspace.requestFocus();
                workspace.scrollToPage(workspace.getDefaultScreen());
                dockbar.scrollToPage(1);
            }
        }

        // One device model string is matched case-insensitively and changes how digit keys behave
        // below.
        boolean isSpecialModel = "SM-G9098".equalsIgnoreCase(DeviceUtils.getModel());
        // Type-to-search: when no earlier handler took the key, no fullscreen input method is
        // active and the key is not ENTER, the text listener adds the character and a non-empty
        // search text starts a search.
        if (!superHandled && !((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).isFullscreenMode()
                && keyCode != KeyEvent.KEYCODE_ENTER && !isSpecialModel
                && TextKeyListener.getInstance().onKeyDown(workspace, getSearchTextBuilder(), keyCode, event)
                && getSearchTextBuilder() != null && getSearchTextBuilder().length() > 0) {
            // startSearch reads and clears that text and uses it as the initial query.
            result = onSearchRequested();
        } else if ((keyCode != KeyEvent.KEYCODE_MENU || !event.isLongPress() && !isPopupShowing())
                && (keyCode != KeyEvent.KEYCODE_MENU || scenePopup == null || !scenePopup.isShown())) {
            // KEYCODE_0 to KEYCODE_POUND covers the digits 0 to 9 plus star and pound, which open
            // the dialer on that model.
            if (isSpecialModel && keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_POUND) {
                // 该机型数字键直接打开拨号
                Uri uri = Uri.parse("tel:");
                ActivityLauncher.startActivitySafely(this, new Intent(Intent.ACTION_DIAL, uri));
            } else {
                // MENU as a long press, or while a popup or the scene popup is shown, skips both
                // branches and keeps result true.
                result = superHandled;
            }
        }
        return result;
    }

    @Override
    public final boolean onLongClick(View v) {
        // Before loading finishes, a long click only shows the loading toast and is consumed.
        if (!isLoadingDone()) {
            Toast.makeText(this, R.string.loading_boot, Toast.LENGTH_SHORT).show();
            return true;
        }

        // When the screen cannot be edited the long click is consumed with no action.
        if (!LauncherHelper.canEditScreen(this))
            return true;

        // clickView is recorded before the waiting-for-result check, so it changes even when the
        // long click is then refused.
        clickView = v;

        if (this.isWaitingForResult()) {
            return false;
        }

        // The cell tag is read from the CellLayout itself or, for an item, from its parent, which
        // is expected to be the cell layout.
        View current = (v instanceof CellLayout) ? v : (View) v.getParent();
        ScreenCell dragTag = (ScreenCell) current.getTag();

        // When the tag is null or the workspace disables long clicks, nothing happens and the
        // event is still consumed.
        if (dragTag != null && workspace.isLongClickEnabled()) {
            if (dragTag.view == null) {
                // A long press on an empty cell outside edit mode shows the Panda edition's menu
                // panel or the edit menu, inflated on first use; inside edit mode the workspace
                // handles it.
                if (!ScreenViewGroup.isEditMode()) {
                    if (!isEditMode() && !LauncherHelper.isSceneMode()) {
                        if (LauncherHelper.isPandaEdition()) { //熊猫的快捷菜单
                            getMenuPanel().show();
                        } else if (!this.isAnyMenuShowing()) {
                            if (editMenu == null ) {
                                View.inflate(this, R.layout.edit_menu_layout, dragLayer);
                                editMenu = (LauncherEditMenu) dragLayer.findViewById(R.id.menu_edit_view);
                            }
                            editMenu.show();
                        }
                    }
                } else {
                    workspace.onEmptyLongClick();
                }
            } else {
                //支持长按气泡关闭
                BubbleManager.getInstance();
                // A bubble on a pressed item is dismissed, and a drag starts with haptic feedback
                // only when the edit panel is not visible.
                BubbleManager.dismissBubble(dragTag.view);
                // 长按空白才进入编辑模式
                if (!isEditMode()) {
                    workspace.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
                    dragController.startDrag(dragTag.view, workspace);
                }
            }
            
            // With the edit panel visible, the workspace's empty long-click handling runs as well,
            // even after an item was pressed.
            if (isEditMode()) {
                 workspace.onEmptyLongClick();
            }

            return true;
        }
        return true;
    }

	/** 针对Button的点击事件（及所有绑定OnClickListener的事件）集中处理 */
    @Override
    public final void onClick(View current)
    {
        // Clicks within 800 ms of the last one are dropped; besides the posted task, onResume and
        // setTransitioning also change this flag.
        if (!clickEnabled)
            return;

        clickEnabled = false;
        uiHandler.postDelayed(new ClickEnableTask(this), 800L);

        // A bubble on the tapped icon goes, and the push side hears of it.
        BubbleManager.clearBadge(current);
        
        clickView = current;
        // The view's tag decides the action: a shortcut launches or dispatches, a folder opens,
        // and a hidden-icon tag goes to CustomItemHelper.
        Object tag = current.getTag();

        if (tag instanceof ShortcutInfo) {
            ShortcutInfo shortcutInfo = (ShortcutInfo) tag;

            int itemType = shortcutInfo.itemType;
            // Item types 2015 and 2026 skip the intent launch and go through ActionDispatcher with
            // a new ShortcutActionHandler for that item.
            if (itemType != 2015 && itemType != 2026) {
            	int[] pos = new int[2];
            	// Screen position and size become the intent's source bounds, except for theme
            	// URIs, which are launched without bounds.
            	current.getLocationOnScreen(pos);

            	BrowserHelper.getInstance();
            	Intent intent = BrowserHelper.resolveIntent(shortcutInfo);

            	if (!ThemeUriUtil.isThemeUri(intent.toUri(0))) {
            		intent.setSourceBounds(new Rect(pos[0], pos[1], pos[0] + current.getWidth(), pos[1] + current.getHeight()));
            	}

            	//特殊处理 主题更多
            	if (shortcutInfo!=null && shortcutInfo.componentName != null) {
            		// Opening the theme shop activity logs its own statistic before launch.
            		if ("com.nd.android.pandahome2.manage.shop.ThemeShopMainActivity".equals(shortcutInfo.componentName.getClassName())) {
            			StatisticsUtil.log(this, 61100904);
            		}
            	}
            	
            	//点击统计: a pushed item's click is counted and its message marked handled
            	if (PushMessageHelper.isPushItem(shortcutInfo)) {
            		// For a pushed item the click is logged with its push id, and the same id is
            		// marked handled.
            		StatisticsUtil.log(this, 61100401, String.valueOf(shortcutInfo.pushId));
            		PushManager.getInstance().getCallback().markMessageHandled(String.valueOf(shortcutInfo.pushId));
            	}

            	// Only item type 0 counts as an app launch in the statistics.
            	if(shortcutInfo != null && shortcutInfo.itemType == 0){
            		//启动app的统计
            		AppLaunchStats.onAppLaunched();
            	}
            	// A recommended app whose package is not installed is passed to the recommend
            	// manager instead of being launched; an installed one launches like any other
            	// shortcut.
            	RecommendItem recommend = DesktopRecommendManager.getInstance().findRecommend(this, shortcutInfo.componentName);
            	// a recommended app that isn't installed yet offers its install
            	if (recommend != null && !PackageUtils.isInstalled(this, recommend.packageName)) {
            		DesktopRecommendManager.getInstance().handleClick(this, recommend);
            	} else {
            		ActivityLauncher.launch(current, this, intent);
            	}
            } else {
            	ActionDispatcher.getInstance().addListener(new ShortcutActionHandler(shortcutInfo));
            	ActionDispatcher.getInstance().dispatch(this, shortcutInfo, 4);
            }
        } else if (tag instanceof FolderInfo) {
        	
            if (current instanceof FolderIconTextView) {
            	FolderIconTextView folderIcon = (FolderIconTextView) current;
            	BubbleManager.hideBubble(folderIcon);
            }
            // A folder icon's bubble is hidden before the folder is opened through handleItemDrop.
            handleItemDrop((FolderInfo) tag, current);
        } else if (tag instanceof HiddenIconTag) {
            // Hidden-icon tags are handled as ItemInfo by CustomItemHelper together with the
            // clicked view.
            CustomItemHelper.handleClick(this, (ItemInfo) tag, current);
        }
    }

    public final void scrollToScreen(final int screen) {
        // While navigation is showing, the snap is posted to the layer so it runs after the
        // current frame; otherwise the workspace scrolls at once with both flags true.
        if (workspaceLayer != null && workspaceLayer.isOnNavigation()) {
            workspaceLayer.post(new ScreenSnapTask(this, screen));
        } else {
            workspace.scrollToScreen(screen, 0, true, true);
        }
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        // Any non-negative request code marks the launcher as waiting, which makes onLongClick
        // refuse long clicks until onActivityResult clears it.
        if (requestCode >= 0)
            setWaitingForResult(true);
        try {
            if (intent != null) {
                super.startActivityForResult(intent, requestCode);
            }
        } catch (NullPointerException e) {
            // A null pointer from the platform start is printed and swallowed.
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onSearchRequested() {
        // Starts a global search with no initial query, so startSearch takes the typed search text
        // instead.
        startSearch(null, false, null, true);
        return true;
    }

    @Override
    public final void startSearch(String initialQuery, boolean selectInitialQuery, Bundle appSearchData, boolean globalSearch) {
        // The drawer hides, animated, before the search UI opens.
        hideDrawer(true);
        if (initialQuery == null) {
            // With no query given, the buffered typed text becomes the query and the buffer is
            // cleared, so it is not sent twice.
            String query = this.getSearchText();
            this.clearSearchText();
            initialQuery = query;
        }
        if (appSearchData == null) {
            // Callers without search data get a bundle tagging the source as the launcher search.
            appSearchData = new Bundle();
            appSearchData.putString("search", "launcher-search");
        }

        final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchManager.startSearch(initialQuery, selectInitialQuery, getComponentName(), appSearchData, globalSearch);
    }

    /** 状态栏下拉 */
    @Override
    public final void expandStatusBar() {
        // In scene mode, a scene whose extras hide the dock bar blocks the status bar pull-down
        // entirely.
        if (LauncherHelper.isSceneMode()) {
            SceneManager sceneManager = SceneManager.getInstance(this);
            SceneModel sceneInfo = sceneManager.getCurrentScene();
            
            if (sceneInfo != null && sceneInfo.extras != null) {
            	if (sceneInfo.extras.isDockbarHidden())
            		return;
            }
        }
        
        super.expandStatusBar();
    }


    /*============================================ 相关的界面事件 ============================================*/


    /**
     * 在指定单元格增加一个文件夹
     */
    public final FolderIconTextView addFolderAtCell(CellLayout cellLayout, int insertx, int cix, int cadd, String name) {
        // Wraps the two cell coordinates into an array for addFolder.
        return addFolder(cellLayout, insertx, new int[] {
            cix, cadd
        }, name);
    }

    /**
     * 增加一个文件夹icon
     */
    public final FolderIconTextView addFolder(CellLayout cellLayout, int insertx, int[] cell, String name) {
        FolderInfo info = new FolderInfo();
        // An empty name gets the default folder name resource.
        info.title = StringUtils.isEmpty((CharSequence)name) ? getText(R.string.folder_name) : name;
        // Uses the same container value as addItemView, which places the folder on a workspace
        // screen.
        info.container = -100L;
        info.screen = insertx;
        info.cellX = cell[0];
        info.cellY = cell[1];

        // The span comes from CellMetrics for a 1×1 item with no item info, so it follows the
        // current cell metrics.
        final int[] pos = CellMetrics.getSpan(1, 1, null);
        info.spanX = pos[0];
        info.spanY = pos[1];

        // The folder is written to the database before its view is made and added;
        // isWaitingForResult is passed as the first addInScreen flag.
        LauncherModel.addItemToDatabase(this, info);
        FolderIconTextView folderIconView = (FolderIconTextView) createFolderView(cellLayout, info);
        workspace.addInScreen(folderIconView, insertx, info.cellX, info.cellY, info.spanX, info.spanY, isWaitingForResult(), false);
        return folderIconView;
    }

    /**
     * 增加一个应用程序icon
     * 
     * @param cellInfo
     *            应用信息
     * @param view
     *            view
     * @param cellIndex
     *            屏幕序号
     */
    @SuppressWarnings("deprecation")
	public final View addItemView(BaseItemInfo cellInfo, View view, int cellIndex) {
        /* 获取对应map的坐标 */
        final int[] pos = CellMetrics.getSpan(cellInfo.spanX, cellInfo.spanY, cellInfo);

        // The item's span is overwritten with the mapped span before placement, so the database
        // stores the mapped value.
        cellInfo.spanX = pos[0];
        cellInfo.spanY = pos[1];

        // 插入到workspace
        try {
            cellInfo.container = -100L;
            cellInfo.screen = cellIndex;

            // addInScreen runs before the database insert, so when placement throws no row is
            // written for the item.
            workspace.addInScreen(view, cellIndex, cellInfo.cellX, cellInfo.cellY, cellInfo.spanX, cellInfo.spanY, false, false);
            LauncherModel.addItemToDatabase(this, cellInfo);

            this.addPandaWidgetIfNeeded(cellInfo, view);

        } catch (Exception ex) {
            ex.printStackTrace();
            // Failure shows a toast and a confirm dialog offering to move, and the method returns
            // null instead of the view.
            Toast.makeText(this, R.string.no_free_space_when_add, Toast.LENGTH_SHORT).show();

            DialogFactory.createConfirmDialog(
                    this, 
                    getString(R.string.dialog_title_tip),
                    getString(R.string.no_free_space_when_add),
                    getString(R.string.dialog_title_tip2),
                    getString(R.string.move),   
                    new DismissClickListener(this),
                    new NoSpaceMoveListener(this)).show();
            view = null;
        }

        return view;
    }

    /** 抽屉动画结束时调用 */
    public final void onDrawerAnimationEnd(float alpha) {
        // Only the end points count: alpha 1 (drawer fully shown) hides the launcher views, and
        // alpha 0 shows them again.
        if (alpha == 1.0F) {
            hideLauncherViews();
        }
        if (alpha == 0.0F) {
            showLauncherViews();
            ((MagicDockbar) dockbar).setShowing(true);
            // One fade from 0.2 to 1 over 500 ms is shared by the workspace layer and, outside
            // edit mode, the dock container.
            AlphaAnimation animation = new AlphaAnimation(0.2F, 1.0F);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.setDuration(500L);
            workspaceLayer.startAnimation(animation);
            if (dockbarContainer != null && !ScreenViewGroup.isEditMode()) {
                dockbarContainer.startAnimation(animation);
            }
            // A drag carried out of the drawer goes on over the home screen, with the delete zone as a drag started there
            // once the finger moves on from the bar where it held (let go there, the app lands on the home screen).
            if (dragController.isDragging()) {
                // A drag still running when the drawer closes switches the delete zone to appear
                // once the finger moves.
                dragController.showDeleteZoneOnMove();
            }
        }
    }

    /** 为面板中的输入框弹出软键盘 */
    @Override
    public final void showSoftInputFor(ViewGroup group) {
        // Focus and keyboard go to the view with id btnQRCode in the first child, and only if that
        // view is an EditText and soft input is not disabled.
        if (!LauncherContextHolder.isSoftInputDisabled() && group.getChildCount() > 0) {
            View view = group.getChildAt(0).findViewById(R.id.btnQRCode);
            if (view != null && view instanceof EditText) {
                view.requestFocus();
                if (view != null) {
                    ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
                }
            }
        }
    }
    
    @Override
    public final void onItemsLoaded(List items) {
        // The drawer is created if needed before it receives the items, and the dock bar refreshes
        // afterwards.
        ensureDrawerView();

        /* 更新插件panel */
        drawerView.setItems(items);

        /* 更新dockbar */
        ((MagicDockbar) dockbar).refresh();

    }

    /** The home screen is loaded: the drawer gets the app list, read off the main thread. */
    @Override
    public final void onAfterLoad() {
        // The app list is read on a new thread, and onItemsLoaded is posted back to uiHandler
        // because it touches views.
        new Thread(new Runnable() {
            public void run() {
                final List apps = AppCacheManager.getInstance().getAppList(Launcher.this);
                uiHandler.post(new Runnable() {
                    public void run() {
                        onItemsLoaded(apps);
                    }
                });
            }
        }).start();
    }

    @Override
    public final void onItemsLoadedFor(List items, String query) {
        // query is used as a package name: the drawer refreshes that package and adds the items
        // before push intents are rewritten.
        ensureDrawerView();

        /* 更新插件panel */
        drawerView.refreshPackage(query);
        drawerView.addItems(items);

        /* 更新dockbar */   
        ((MagicDockbar) dockbar).refresh();
        
        Cursor appInstIntentCur = null;
        try{
    	  //快速升级推送
	        ContentResolver resolver = LauncherContextHolder.getContext().getContentResolver();
	        // Both LIKE patterns must match, e.g. query com.example.app matches intents containing
	        // both that name and AppMarketAppDetailActivity.
	        appInstIntentCur = resolver.query(
	        		LauncherProvider.getContentUri(), 
	        		new String[] {"intent"}, 
	        		"intent like ? and intent like ?", 
	        		new String[] {"%" + query + "%", "%AppMarketAppDetailActivity%"}, 
	        		null);
	        
	        // A query result rewrites matching push intents into a launch intent for package
	        // `query`. The activity name is taken from the first launcher activity of that
	        // package.
	        if (null != appInstIntentCur) {
	        	// Only the first matching row is rewritten; its stored intent is replaced with a
	        	// launch intent for the package.
	        	if (appInstIntentCur.moveToFirst()) {
	        		PackageManager pMgr = LauncherContextHolder.getContext().getPackageManager();
	        		List resolveInfos = PackageUtils.queryLauncherActivities(pMgr);
	        		Intent launchIntent = new Intent(Intent.ACTION_MAIN);
	        		launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	        		String pckName = query;
	        		String activityName = null;
	        		// The first launcher activity whose package equals query supplies the class
	        		// name for the launch intent.
	        		for (Object item : resolveInfos) {
	        			ResolveInfo info = (ResolveInfo) item;
	        			if (pckName.equals(info.activityInfo.packageName)) {
	        				activityName = info.activityInfo.name;
	        				break;
	        			}
	        		}
	        		launchIntent.setClassName(pckName, activityName);
	        		// The launch intent uses NEW_TASK with RESET_TASK_IF_NEEDED, and its URI form
	        		// is handed to PushIntentUpdater together with the old intent string.
	        		launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	        		String intentUrl = appInstIntentCur.getString(0);
	        		String appLaunchIntent = launchIntent.toUri(0);
	        		PushIntentUpdater.update(intentUrl, appLaunchIntent, true);
	        	}
	        }
        } catch (Exception e) {
        	// Any failure is printed, and the cursor is closed in finally on every path.
        	e.printStackTrace();
        } finally {
    		// 读取完成后关闭Cursor
    		if (appInstIntentCur != null) {
    			appInstIntentCur.close();
    		}
    	}
    }

    /** 更新item。现在只有抽屉的改变会调用到这里。*/
    @Override
    public final void onItemsUpdated(List items) {
        // Updated items go only to the drawer, which is created if needed.
        ensureDrawerView();

        /* 更新插件panel */
        drawerView.updateItems(items);
        
    }

    /** 检查被移除的包是否有对应的挂件 */
    @Override
    public final void checkWidgetPackage(String packageName) {
        // Stops at the first container whose package matches; an empty package name or no
        // containers does nothing.
        List widgets = this.pandaWidgetContainers;
        Handler handler = uiHandler;
        if (!StringUtils.isEmpty((CharSequence) packageName) && widgets != null) {
            for (Object widget : widgets) {
                if (packageName.equals(((PandaWidgetViewContainer) widget).getPackageName())) {
                    String appName = DeviceUtils.getAppName(this, packageName);
                    // The toast appears only when the app name is not empty, and the widget
                    // refresh runs 3 s later either way.
                    if (!"".equals(appName)) {
                        Toast.makeText(this, getString(R.string.sys_settings_mobiledata, appName), Toast.LENGTH_LONG).show();
                    }
                    handler.postDelayed(new WidgetRefreshTask(this), 3000L);
                    return;
                }
            }
        }
    }

    @Override
    public final void updateWidgetsForPackage(String packageName) {
        // The update is delegated with the widget containers, package name and workspace.
        PandaWidgetUpdater.update(pandaWidgetContainers, packageName, workspace, this);
    }

    @Override
    public final void onPackageChanged(String packageName) {
        // The drawer refreshes the package; the dock is marked showing only while the drawer is
        // not the overlay.
        ensureDrawerView();
        drawerView.refreshPackage(packageName);
        DrawerPrefs.getInstance();
        if (!hasOverlay()) {
            ((MagicDockbar) dockbar).setShowing(true);
        }
    }

    /** 处理主题相关的启动参数 */
    @Override
    final void initTheme() {
        // The current theme is read first, then the start intent's theme extras and live-wallpaper
        // request are handled, and pending theme applies run last.
        ThemeManager.getInstance().getCurrentTheme();
        ThemeIntentHandler.handleIntent(this, getIntent());
        if (getIntent().getBooleanExtra("enable_91lwp", false)) {
            ThemeIntentHandler.launchLiveWallpaper(this);
        }
        ThemeApplier.applyPending(this, null);
    }


    /**
     * 打开文件夹
     * 
     * @param target
     *            FolderInfo
     * @param view
     *            View
     */
    final void handleItemDrop(FolderInfo target, View view) {

    	// The folder window is built before the open check, since openAt needs it.
    	this.ensureFolderPanel();

        // A folder already marked open is left as it is; otherwise shown folder levels are reset
        // first.
        if (!target.isOpen) {
            /* 重置已显示的文件夹层级 */
            resetFolderLevels();

            /* 显示到指定层级 */
            if (view != null && target instanceof FolderInfo) {
                
                // With no password for the folder, the folder panel opens directly; otherwise
                // the password screen opens it.
                if (FolderPasswordManager.getPassword(target, 1) == null) {
                	
                	// With no password at level 1 the window opens at the icon and refreshes; with
                	// one, the encrypted entrance handles opening instead.
                	folderPanel.openAt(view, target);
                	folderPanel.refresh();

                } else {
                    FolderLauncherHelper.startEncryptEntrance(this, target, 1);
                }
            }
        }
    }
    
    public final void hideAddMainView(boolean needTransFocus) {
        // Only an open add panel is torn down: its drop target, animation views and touch are
        // removed before it leaves dragLayer.
        if (this.addView != null && this.addView.isOpen()) {

            this.addView.removeDropTarget(dragController);
            this.addView.removeAnimationViews();
            this.addView.disableTouch();
            this.dragLayer.removeView(this.addView);
            
            // With needTransFocus, the launcher views and dock return and focus moves to the
            // current screen.
            if (needTransFocus) {
            	
            	showLauncherViews();
            	((MagicDockbar) dockbar).setShowing(true);
            	
                if (workspace != null && workspace.getChildAt(workspace.getCurrentScreen()) != null) {
                    workspace.getChildAt(workspace.getCurrentScreen()).requestFocus();
                    workspace.resetScreenFocus();
                }
            }
            
            // The closed task is posted instead of run directly, so it runs after the view removal
            // has finished.
            this.uiHandler.post(new AddViewClosedTask(this));
        }
    }

    public final void setClickView(View clickView) {
    	// Lets other parts set the view that updateFolderTitle later reads.
    	this.clickView = clickView;
    }

    public final void updateFolderTitle(long id, String name) {
        FolderIconTextView folderView = null;
        FolderInfo info = null;
        
        // Returns early when the name is empty and the id is -1, or when no view was clicked.
        if ((TextUtils.isEmpty(name) && id == -1) || this.clickView == null) return;
        
        // Only a clicked folder icon whose info id matches is renamed, in memory, in the database
        // and on the view.
        if (this.clickView instanceof FolderIconTextView) {
        	folderView = (FolderIconTextView) this.clickView;
        	info = (FolderInfo) folderView.getTag();
        	
        	if (info != null && info.id == id) {
            	info.title = name;
            	LauncherModel.updateItemInDatabase(this, info);
            	folderView.setTitle(name);
            	folderView.invalidate();
            }
        }
    }
    
    /*============================================ 初始化创建一些窗口及菜单 ============================================*/

    @Override
    public final void onViewsReady() {
        if (navigationView == null) {
        	// Building the navigation view is put off to an idle handler, so it runs only once the
        	// message queue is empty.
        	Looper.myQueue().addIdleHandler(new NavigationViewIdleHandler(this));
        }
    }

    /**
     * 文件夹面板不存在时创建
     */
    public final void ensureFolderPanel() {

        // The drawer is ensured first because the folder window is attached to it below.
        if (this.folderPanel == null) {
            ensureDrawerView();

            View.inflate(this, R.layout.folder_menu_layout, dragLayer);
            
            // The folder menu and the enter and exit layouts are inflated into dragLayer before
            // the window is built.
            View.inflate(this, R.layout.workspace_folder_enter_layout, dragLayer);
            View.inflate(this, R.layout.workspace_folder_exit_layout, dragLayer);
            
            this.folderPanel = new FolderWindow(this);
            // The window and the drag controller are linked both ways, so drags know about the
            // folder and the folder knows the controller.
            this.folderPanel.setInfo((LauncherDragController) dragController);
            ((LauncherDragController) dragController).setFolderController(folderPanel);
            // The window's drawer mode shows the drawer's folders (FolderPreviewRenderer).
            folderPanel.getPresenterFactory().attachDrawer((DrawerMainView) this.drawerView);
            ((DrawerMainView)this.drawerView).setFolderView(folderPanel);
            
            // Registered as a framework listener, so the folder takes part in key handling.
            addFrameworkListener(folderPanel);
        }
    }


    public final LauncherShortcutMenu getShortcutMenu() {
        if (this.shortcutMenu == null)
        {
        	DragLayer dragLayer = this.dragLayer;
            // Inflated into dragLayer on first request, then found there by id.
            View.inflate(this, R.layout.shortcut_menu_layout, dragLayer);
            this.shortcutMenu = (LauncherShortcutMenu) dragLayer.findViewById(R.id.shortcut_menu_view);
        }
        return shortcutMenu;
    }
    
    public final void showHomeMenu() {
    	// Opens only when no menu or edit panel is showing and both scroll positions sit on a page
    	// boundary, e.g. width 1080 with scrollX 2160 passes while 1500 does not.
    	if (!this.isAnyMenuShowing()
                && !this.isEditMode()
				&& (this.workspace == null || this.workspace.getScrollX() % ScreenUtil.getScreenSize()[0] == 0)
				&& (this.workspaceLayer == null || this.workspaceLayer.getScrollX() % ScreenUtil.getScreenSize()[0] == 0)) {
			// Other popups are closed before the home menu is inflated on first use.
			dismissPopups();

			if (this.homeMenu == null) {
				View.inflate(this, R.layout.launcher_home_menu_layout, dragLayer);
				this.homeMenu = (LauncherHomeMenu) dragLayer.findViewById(R.id.home_menu_view);
			}
			// The menu animation starts before show.
			LauncherAnimationHelp.playMenuAnimation(this, true, false);
			this.homeMenu.show();
		}
    }
    
    public final void showTopMenu() {
        // The top menu needs an existing drawer with no menu, no search and no add panel showing,
        // and is inflated on first use.
        if (!this.isAnyMenuShowing() && !isEditMode() &&
        		drawerView != null && 
        		!((DrawerMainView)drawerView).isMenuShowing() &&
        		!isDrawerSearchShowing() &&
        		!isAddViewShowing()) {
	            if (topMenu == null) {
	                View.inflate(this, R.layout.topmenu_layout, dragLayer);
	                topMenu = (TopMenu) dragLayer.findViewById(R.id.menu_top_view);
	            }
	
	            topMenu.show();
        }
    }

    public final boolean isTopMenuShowing() {
        // Visibility only; a top menu that was never inflated is not showing.
        return topMenu != null && topMenu.getVisibility() == View.VISIBLE;
    }
    
    public final void toggleDrawer() {
    	// Both directions animate.
    	if (hasOverlay()) {
        	hideDrawer(true);
        } else {
            showDrawer(true);
        }
    }
    
    public final boolean isEditMode() {
        // Same test as isEditViewShowing.
        return  editView != null
                && (editView.getVisibility() == View.VISIBLE);
    }

    /**
     * Opens edit mode from the home menu: the pages shrink and the edit panel opens at the section
     * ("" for its first page, the effects with the panel's tab bar). The menu passes 0 as the second
     * value, which is not used.
     */
    public final void startEditMode(String section, int unused) {
        // The preview scale 0.06666667 is about 1/15 on both axes; an empty section opens the
        // "effect" panel, and the second parameter is ignored.
        Workspace w = getWorkspace2();
        w.setPreviewScale(0.06666667F, 0.06666667F);
        w.showPanel(section.length() == 0 ? "effect" : section);
    }

    /** Clicks are ignored while a menu plays its show or hide animation. */
    public final void setTransitioning(boolean transitioning) {
        // Clicks stay disabled while transitioning and are enabled when it ends.
        clickEnabled = !transitioning;
    }

    public final void exitToWorkspace() {
    	// Leaving navigation comes first, then the workspace is marked closed and the drawer hides
    	// with animation.
    	if (workspaceLayer.isOnNavigation()) {
    		workspaceLayer.leaveNavigation();
    	}
    	workspace.setDrawerOpened(false);
    	hideDrawer(true);
    }

    /** After a drop from the drawer that placed nothing: the home screen shows, with the drawer over it. */
    public final void showWorkspaceAndDrawer() {
        // The drawer is made visible directly, without animateTo.
        showLauncherViews();
        ensureDrawerView();
        ((View) drawerView).setVisibility(View.VISIBLE);
    }

    public final void enterDrawer() {
    	// The workspace is marked open before the drawer shows with animation.
    	workspace.setDrawerOpened(true);
    	showDrawer(true);
    }

    /** 获取自定义项的视图 */
    @Override
    public final View getCustomItemView(ItemInfo info) {
    	// Custom items are built by the same helper that addHiddenIconView uses.
    	return CustomItemHelper.createView(this, info);
    }

    /** A widget container: the launcher's own widgets by their name, other names from their plugin. */
    @Override
    public final View createContainerView(ItemContainerInfo info) {
    	// Widget container views are resolved by LauncherWidgetHelper.
    	return LauncherWidgetHelper.resolveWidgetType(info, this);
    }
    
    public final NavigationView getNavigationView() {
    	// May return null: onViewsReady only queues an idle handler, which runs later.
    	onViewsReady();
        return navigationView;
    }

    
    public final NavigationView peekNavigationView() {
        // Returns the current value without queueing any creation.
        return navigationView;
    }
    /**
     * The edit panel, made on first use from layout launcher_edit_view (0x7f030071), whose root is
     * the LauncherEditView.
     */
    public final void ensureEditView() {
        // Inflated without attaching and then added to dragLayer, starting hidden so isEditMode
        // stays false until it is shown.
        if (editView == null) {
            editView = (LauncherEditView) getLayoutInflater().inflate(R.layout.launcher_edit_view, dragLayer, false);
            dragLayer.addView(editView);
            editView.setLauncher(this);
            editView.setVisibility(View.GONE);
        }
    }

    /** The folder window, or null before a folder was first opened. */
    public final FolderWindow getFolderView() {
        // Unlike getFolderPanel, this never creates the window.
        return folderPanel;
    }

    /** Redraws the screens, e.g. after an item was added in edit mode. */
    public final void refreshWorkspace() {
        // Delegates to the workspace's screen refresh.
        workspace.refreshScreens();
    }

    /** Redraws the screens after a delay, once added items are laid out. */
    public final void delayRefresh(int delayMillis) {
        // Posts the same refresh task that checkWidgetPackage uses, after the given delay.
        uiHandler.postDelayed(new WidgetRefreshTask(this), delayMillis);
    }

    /** 获取文件夹悬浮面板 */
    public final FolderWindow getFolderPanel() {
        // Creates the window, and with it the drawer, if needed, so the result is never null.
        this.ensureFolderPanel();
        return folderPanel;
    }

    /** 获取菜单面板 */
    public final SystemMenuPanel getMenuPanel() {
        if (menuPanel != null) {
            return menuPanel;
        }
        // Created on first use; onStop drops it after a hide failure so a new one is made here.
        return (menuPanel = new SystemMenuPanel());
    }

    /** 获取场景控制面板 */
	public final ScenePopup getScenePopup() {
		// Created on first call and kept afterwards.
		if (scenePopup == null) {
			scenePopup = new ScenePopup(this);
		}
		return scenePopup;
	}

	/** 获取添加widget的面板 */
	public final LauncherAddMainView getAddView() {
		// Returns null until showAddView first inflates the panel.
		return addView;
	}

    /** 判断是否有添加面板 */
    public final boolean isAddViewShowing() {
        // Counts only a panel that exists and reports itself open.
        return addView != null && addView.isOpen();
    }

    public final void showAddView(String tab, int mode) {
        // Nothing is rebuilt when the panel is already open; pending workspace animations are
        // cleared before it covers them.
        if(addView == null || !addView.isOpen()) {
        	clearWorkspaceAnimations();
            
            if (addView == null) {
                View.inflate(this, R.layout.addview_layout, dragLayer);
                addView = (LauncherAddMainView) dragLayer.findViewById(R.id.add_widget_view);
                addView.setWillNotDraw(false);
                addView.setFocusable(false);
                addView.setLauncher(this);

                // On first build the panel becomes a framework listener and gets status and
                // navigation bar padding.
                addFrameworkListener((KeyEventHandler)addView);
                
                // 设置padding，否则面板的位置不能在Launcher里面正确显示
                resetTopAndBottomPaddingForLauncher(addView);
            }
            if (!addView.isOpen()) {
                addView.setVisibility(View.VISIBLE);
                // Mode and tab are set before the state is shown, then the launcher views hide and
                // the panel takes focus.
                addView.setMode(mode);
                addView.switchState(tab);
                addView.showState(tab, null);
                hideLauncherViews();
                addView.setFocusable(true);
                addView.requestFocus();

                // The panel becomes a drop target, and the dock container and dock bar hide.
                addView.addDropTarget(dragController);

                if (dockbarContainer != null) {
                    dockbarContainer.setVisibility(View.GONE);
                }
                ((MagicDockbar) dockbar).setShowing(false);
            }
        }
        // Touch is enabled even if the view was already showing.
        addView.enableTouch();
    }
    

    /**
     * 展示抽屉
     * @param withAnim 是否带动画
     */
    public final void showDrawer(boolean withAnim) {
    	
        // Animations are cleared and the drawer ensured before the check, so the first call builds
        // the drawer.
        clearWorkspaceAnimations();
        ensureDrawerView();
        
        if (!drawerView.isShowing()) {
            // A drawer already showing is left untouched; otherwise it animates to fully shown and
            // takes focus from the hidden launcher views.
            drawerView.animateTo(1.0f, withAnim);
            hideLauncherViews();
            ((View) drawerView).setFocusable(true);
            ((View) drawerView).requestFocus();

            if (dockbarContainer != null) {
                dockbarContainer.setVisibility(View.GONE);
            }
            ((MagicDockbar) dockbar).setShowing(false);
        }

    }

	public final void hideDrawer(boolean withAnim) {
    	// Does nothing when the drawer is not showing; its menu and search box are closed before
    	// it animates out.
    	if (hasOverlay()) {
    		if (((DrawerMainView)drawerView).isMenuShowing()) {	
    			((DrawerMainView)drawerView).closeMenu();
			}
			if (isDrawerSearchShowing()) {
				((DrawerMainView)drawerView).getSearchBox().hide();
			}
			drawerView.animateTo(0f, withAnim);
            ((View) drawerView).setFocusable(false);
            // Focus returns to the current screen when that screen exists.
            if (workspace != null && workspace.getChildAt(workspace.getCurrentScreen()) != null) {
	            workspace.getChildAt(workspace.getCurrentScreen()).requestFocus();
	            workspace.resetScreenFocus();
    		}
        }
    }
    
    public final void resetBottomPaddingForLauncher(View view) {
        // Bottom padding equals the navigation bar height, applied only when hasStatusBar is true.
        if (hasStatusBar()) {
            view.setPadding(0, 0, 0, LauncherHelper.getNavigationBarHeight());
        }
    }


    public final void resetTopAndBottomPaddingForLauncher(View view) {
        // Top padding is the title_height dimension and bottom padding the navigation bar height,
        // applied only when hasStatusBar is true.
        if (hasStatusBar()) {
            view.setPadding(0, (int) getResources().getDimension(R.dimen.title_height), 0, LauncherHelper.getNavigationBarHeight());
        }
    }
}
