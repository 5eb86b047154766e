/*
 * Hosts the theme shop as one Activity with four bottom tabs, numbered 1 to 4, each backed by a
 * CommonAppView that is created on first use and cached in viewCache. switchView is the single
 * path for changing tabs: it fixes the top bars and title in embedded mode, creates or reuses the
 * view, marks the tab selected and swaps it into contentContainer. onCreate reads the starting tab
 * and child tab from intent extras, sets up the server, registers the exit and login receivers,
 * and broadcasts the exit action with its own package name so shops in other processes quit.
 * onResume and onDestroy are passed on to every cached view. The back key first lets the current
 * view consume it, then in embedded mode returns to the theme tab, and otherwise needs a second
 * press within 2000 ms, possibly after a no-download hint dialog, before exitShop ends the
 * process.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.framework.DialogFactory;
import com.nd.hilauncherdev.framework.view.LoadingDialog;
import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.prefs.ExpPreferences;
import com.nd.hilauncherdev.kitset.fileselector.FileSelectListener;
import com.nd.hilauncherdev.kitset.fileselector.FileSelectorDialog;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.HintPopupHelper;
import com.nd.hilauncherdev.kitset.util.LauncherHelper;
import com.nd.hilauncherdev.kitset.util.MenuTipState;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StatusBarUtil;
import com.nd.hilauncherdev.launcher.preferences.SettingsPreference;
import com.nd.hilauncherdev.menu.personal.PersonalCenterView;
import com.nd.hilauncherdev.myphone.mycleaner.CleanerLauncher;
import com.nd.hilauncherdev.shop.ShopHttpServer;
import com.nd.hilauncherdev.shop.manager.FloatViewManager;
import com.nd.hilauncherdev.shop.manager.ShopMessage;
import com.nd.hilauncherdev.shop.ndcomplatform.NdModuleManager;
import com.nd.hilauncherdev.shop.shop6.ThemeShopV6FuncThemeTabView;
import com.nd.hilauncherdev.shop.shop6.thememodule.ThemeShopV6ModuleCategoryView;
import com.nd.hilauncherdev.shop.util.ShopHintHelper;
import com.nd.hilauncherdev.shop.util.ShopNetworkUtil;
import com.nd.hilauncherdev.shop.util.ShopPrefs;
import com.nd.hilauncherdev.shop.util.ShopStatistics;
import com.nd.hilauncherdev.theme.shopdialog.ThemeDownloadManager;
import com.nd.hilauncherdev.theme.assist.ThemeImportManager;
import com.nd.hilauncherdev.theme.upgrade.ThemeUpgradeHelper;

import java.io.FileFilter;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ThemeShopV2MainActivity extends Activity implements View.OnClickListener, FileSelectListener {

	/**
	 * Written with System.currentTimeMillis() as the last step of onCreate; being static, it is
	 * shared by every instance in the process.
	 */
	public static long launchTime = 0;
	public static boolean hintShownOnce = false; // 标记，是否已经显示过一次 xx 的提示。
	// 标记，第一次，在resume时，打开网络的提示dialog
	public static boolean firstResume = true;
	// 标记，离开搜索界面时，是否弹出过备份下载内容提示
	public static boolean noDownloadHintShown = false;
	/**
	 * 标识，是否来自于 EvenPlan 中心
	 */
	public static boolean fromEvenPlanCenter = false;

	public static ShopMessage shopState = new ShopMessage();

	/**
	 * Passed to FloatViewManager.setBackgroundFromFile on every onResume.
	 */
	public static String pendingAction = "";

	private PopupWindow tipPopup;// 新特性提示

	private FileSelectorDialog fileSelectorDialog;

	Context appContext;

	private FrameLayout contentContainer;
	private LinearLayout themeTabLayout;
	private LinearLayout categoryTabLayout;
	private LinearLayout searchTabLayout;
	private LinearLayout personalTabLayout;

	private LoadingDialog loadingDialog = null;

	/**
	 * 当前的视图ID.
	 */
	private int currentViewId = -1;
	/**
	 * 视图缓存
	 */
	private LinkedHashMap viewCache = new LinkedHashMap();

	/**
	 * 主题商店退出广播
	 */
	private ThemeMarketExitReceiver exitReceiver = new ThemeMarketExitReceiver(this, (byte) 0);
	/**
	 * 登录接收器
	 */
	private LoginReceiver loginReceiver = new LoginReceiver(this, (byte) 0);

	/**
	 * When true, onCreate uses ShopHttpServer.initForCenter, skips auto-login and forces the first
	 * view to 2.
	 */
	private boolean fromThemeCenter = false;

	/**
	 * Child tab requested by the last intent. It sets the initial tab index when view 1 is first
	 * created, and in embedded mode any value other than 0 makes back return to child tab 0.
	 */
	public int childViewId = -1;

	/**
	 * Set by the first back press and cleared by exitTask 2000 ms later; a back press while it is
	 * true goes to the exit path.
	 */
	boolean exitPressed = false;
	/**
	 * Becomes true once exitTask has run. A TimerTask that has already run cannot be scheduled
	 * again, so onKeyDown builds a fresh task when this is set.
	 */
	boolean exitTipScheduled = false;
	Timer exitTimer = new Timer();
	TimerTask exitTask = new TimerTask() {
		@Override
		public void run() {
			exitPressed = false;
			// TimerTask只能调度一次
			exitTipScheduled = true;
		}
	};

	/**
	 * Makes the low-memory dialog appear only on the first onResume of this instance.
	 */
	private Boolean menuCleanerShown = false;

	/**
	 * Created during construction, so its tasks run on the main thread. It runs the tip's 5 second
	 * dismissal and is handed to the upgrade helper and download manager.
	 */
	Handler handler = new Handler();

	/**
	 * Both items are assigned in onCreateOptionsMenu; onPrepareOptionsMenu uses them without a
	 * null check.
	 */
	MenuItem themeMenuItem = null;//商店我的主题  
	MenuItem personalMenuItem = null;//个人中心设置

	@Override
	protected void onResume() {
		super.onResume();
		// firstResume is static, so the network tip is shown at most once per process, not once
		// per Activity.
		if (firstResume && ShopNetworkUtil.needsNetworkTip(this)) {
			firstResume = false;
			ShopNetworkUtil.showNetworkTip(this, R.string.theme_first_tip_open_net);
		}

		// If any view throws, the rest of the loop is skipped, but the float view and cleaner
		// steps below still run.
		try {
			if (viewCache != null) {
				for (Object key : viewCache.keySet()) {
					if (viewCache.get(key) != null)
						((CommonAppView) viewCache.get(key)).onResume();
				}
				
				CommonAppView currentView = getCurrentView();
				// The personal center is refreshed only when it is the view on screen; the other
				// views just get onResume.
				if (currentView != null && currentView instanceof PersonalCenterView) {
					((PersonalCenterView) currentView).onRefresh();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		FloatViewManager.getInstance().show(this);
		FloatViewManager.getInstance().setBackgroundFromFile(pendingAction);

		if (!menuCleanerShown) {
			CleanerLauncher.showLowMemoryDialog(this, null);
			menuCleanerShown = true;
		}
	}

	@Override
	protected void onPause() {
		// The float view is removed before super.onPause; onResume shows it again. shopPaused is
		// cleared only in onCreate.
		FloatViewManager.getInstance().destroyView();
		super.onPause();
		ThemeShopV6FuncThemeTabView.shopPaused = true;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		try {
			// Reached through launchShop when this instance is already on top. Both extras must be
			// present, meaning not -1, or the intent is ignored, though childViewId has been
			// overwritten by then.
			int showView = intent.getIntExtra("init_showView_Id", -1);
			childViewId = intent.getIntExtra("init_childView_Id", -1);
			if (showView == -1 || childViewId == -1) {
				return;
			}

			switchView(showView, childViewId);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 传递进来的上下文
		appContext = this;

		// 检查是否有未导入的主题需要导入
		new ThemeImportManager(this).startImport();

		// 记录进程id
		ShopPrefs.saveProcessId(this, android.os.Process.myPid());

		// 初始切换至哪个View
		int showView = getIntent().getIntExtra("init_showView_Id", 1);
		// showView defaults to 1 but childViewId defaults to -1, so with no extras the theme view
		// starts at tab index 0 and switchView selects no child tab.
		childViewId = getIntent().getIntExtra("init_childView_Id", -1);

		// 标识，是否来自于主题中心
		fromThemeCenter = getIntent().getBooleanExtra("intentFromThemeCenter", false);
		// 标识，是否来自于 EvenPlan 中心
		fromEvenPlanCenter = getIntent().getBooleanExtra("intentFromEvenPlanCenter", false);
		// Both center entry paths use the center server setup and never auto-login; only the
		// default path restores an earlier login.
		if (fromThemeCenter || fromEvenPlanCenter) {
			ShopHttpServer.initForCenter(getApplicationContext(), this);
		} else {
			ShopHttpServer.initDefault(getApplicationContext(), this);

			// 如果之前登录过, 自动登录
			if (ShopPrefs.isAutoLogin(this)) { // 从配置中获取用户是否已登录
				NdModuleManager.autoLogin();
			}
		}

		// The layout must be set before any findViewById below. In embedded mode the bottom tab
		// bar is replaced by the top widget tabs and their three buttons; otherwise both top bars
		// are hidden.
		this.setContentView(R.layout.shop_main);
		if (ContextHolder.isEmbeddedMode()) {
			this.findViewById(R.id.bottom_tab).setVisibility(View.GONE);
			this.findViewById(R.id.widget_main_tabs).setVisibility(View.VISIBLE);
			this.findViewById(R.id.simple_tab).setVisibility(View.GONE);
			this.findViewById(R.id.goToMarket).setOnClickListener(new GoToMarketClickListener(this));
			this.findViewById(R.id.goBack).setOnClickListener(new GoBackClickListener(this));
			this.findViewById(R.id.continueSetting).setOnClickListener(new ContinueSettingClickListener(this));

		} else {
			this.findViewById(R.id.simple_tab).setVisibility(View.GONE);
			this.findViewById(R.id.widget_main_tabs).setVisibility(View.GONE);
		}

		contentContainer = (FrameLayout) findViewById(R.id.contentContainer);
		// 底部切换导航栏
		themeTabLayout = (LinearLayout) findViewById(R.id.tabAppTheme);
		categoryTabLayout = (LinearLayout) findViewById(R.id.tabCategory);
		searchTabLayout = (LinearLayout) findViewById(R.id.tabSearch);
		personalTabLayout = (LinearLayout) findViewById(R.id.tabPersonal);

		// 注册视图缓存槽
		registerViewSlot(1);
		registerViewSlot(2);
		registerViewSlot(3);
		registerViewSlot(4);

		// 设置监听器
		themeTabLayout.setOnClickListener(this);
		categoryTabLayout.setOnClickListener(this);
		searchTabLayout.setOnClickListener(this);
		personalTabLayout.setOnClickListener(this);

		if (ContextHolder.isEmbeddedMode()) {
			if (SettingsPreference.getInstance().isTranslucentStatusBar()) {
				StatusBarUtil.setTranslucentStatusBar(this);
			}
		}

		// 注册接收退出广播
		IntentFilter filter = new IntentFilter("com.baidu.android.launcher.THEME_MARKET_EXIT_ACTION");
		registerReceiver(exitReceiver, filter);

		// 注册接收登录广播
		IntentFilter loginFilter = new IntentFilter("nd.pandahome.shop.login.receiver");
		registerReceiver(loginReceiver, loginFilter);

		ThemeShopV2ForCategoryView.preloadImages(this);

		// Coming from the theme center always opens the category view, whatever init_showView_Id
		// said.
		if (fromThemeCenter) {
			showView = 2;
		}
		// Must come after the slots and tab layouts are set, since switchView reads viewCache and
		// calls setTabSelected on the tab layouts.
		switchView(showView, childViewId);

		// 通知其他进程中的主题商店退出
		Intent intent = new Intent("com.baidu.android.launcher.THEME_MARKET_EXIT_ACTION");
		// ThemeShopV3LauncherExAPI exits any process whose package name differs from this extra,
		// so a shop running under another package quits while this one keeps running.
		intent.putExtra("nd.pandahome.THEME_MARKET_EXIT_ACTION_PKGNAME_PARAM", "" + getPackageName());
		sendBroadcast(intent);

		// Runs on a cached thread pool so the refresh does not hold up onCreate.
		ExecutorPools.executeCached(new ShopStateRefreshTask(this));

		// 进入主题商店统计（按网络类型）
		if (SystemToggler.isWifiOn(this)) {
			StatisticsUtil.onEvent(this, 60000201, "wf");
		} else if (SystemToggler.isMobileDataEnabled(this)) {
			StatisticsUtil.onEvent(this, 60000201, "3g");
		} else {
			StatisticsUtil.onEvent(this, 60000201, "no");
		}

		// 检查“我的主题”按钮是否需要警告标识
		ThemeUpgradeHelper.getInstance().showThemeBadge(handler, this.getFuncThemeTab());
		// 启动升级检测
		ThemeUpgradeHelper.getInstance().checkUpdate(handler, this.getFuncThemeTab());
		// 初始化Manager
		ThemeDownloadManager.getInstance().init(this, handler);// 在主线程进行初始化

		// 记录已打开主题商店
		new ExpPreferences(ContextHolder.getContext()).markThemeShopOpened();

		ThemeShopV6FuncThemeTabView.shopPaused = false;

		launchTime = System.currentTimeMillis();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// exitTimer.cancel drops any pending exitTask, so its reset cannot run after the Activity
		// is gone.
		unregisterReceiver(exitReceiver);
		unregisterReceiver(loginReceiver);
		exitTimer.cancel();

		try {
			if (viewCache != null) {
				for (Object key : viewCache.keySet()) {
					if (viewCache.get(key) != null)
						((CommonAppView) viewCache.get(key)).onDestroy();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		dismissTip();

		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}

	}

	/**
	 * FLAG_ACTIVITY_SINGLE_TOP makes an instance already on top receive the ids through
	 * onNewIntent instead of starting a second one.
	 */
	public static void launchShop(Context context, int viewID, int childID) {
		final Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("init_showView_Id", viewID);
		intent.putExtra("init_childView_Id", childID);
		intent.setClass(context, ThemeShopV2MainActivity.class);
		ActivityLauncher.startActivitySafely(context, intent);
	}

	/**
	 * 注册视图缓存槽.
	 * 
	 * @param viewID
	 */
	private final void registerViewSlot(final int viewID) {
		viewCache.put(viewID, null);
	}

	public final void showDefaultTab() {
		switchView(1, 4);
	}

	// tabID 默认Tab,只用于主题视图(1)
	private void switchView(int viewID, int tabID) {
		CommonAppView view = (CommonAppView) viewCache.get(viewID);

		if (ContextHolder.isEmbeddedMode()) {
			if (1 == viewID) {
				if (tabID == 0 || tabID == -1) {
					findViewById(R.id.widget_main_tabs).setVisibility(View.VISIBLE);
					findViewById(R.id.simple_tab).setVisibility(View.GONE);
				} else {
					findViewById(R.id.widget_main_tabs).setVisibility(View.GONE);
					findViewById(R.id.simple_tab).setVisibility(View.VISIBLE);
					switch (tabID) {
					case 1:
						((TextView) findViewById(R.id.title_text)).setText(R.string.profile_zhuanji);
						break;
					case 2:
						((TextView) findViewById(R.id.title_text)).setText(R.string.profile_paihang);
						break;
					case 3:
						((TextView) findViewById(R.id.title_text)).setText(R.string.profile_fenlei);
						break;
					case 4:
						((TextView) findViewById(R.id.title_text)).setText(R.string.profile_bendi);
						break;
					}
				}
			} else {
				findViewById(R.id.widget_main_tabs).setVisibility(View.GONE);
				findViewById(R.id.simple_tab).setVisibility(View.VISIBLE);

				if (viewID == 2) {
					((TextView) findViewById(R.id.title_text)).setText(R.string.profile_hunda);
				} else if (viewID == 3) {
					((TextView) findViewById(R.id.title_text)).setText(R.string.profile_search);
				} else if (viewID == 4) {
					((TextView) findViewById(R.id.title_text)).setText(R.string.profile_owner);
				}
			}
		} else {
			findViewById(R.id.widget_main_tabs).setVisibility(View.GONE);
			findViewById(R.id.simple_tab).setVisibility(View.GONE);
		}

		// A new theme view takes its start index from childViewId, not tabID; other view ids have
		// no child tab. An id outside 1 to 4 leaves view null.
		if (view == null) {// 创建并缓存
			switch (viewID) {
			case 1:
				view = new ThemeShopV6FuncThemeTabView(this);
				if (childViewId != -1)
					((ThemeShopV6FuncThemeTabView) view).setTabIndex(childViewId);
				else
					((ThemeShopV6FuncThemeTabView) view).setTabIndex(0);
				break;
			case 2:
				view = new ThemeShopV6ModuleCategoryView(this);
				break;
			case 3:
				view = new ThemeShopV2ForSearchView(this);
				break;
			case 4:
				view = new PersonalCenterView(this);
				break;
			default:
				break;
			}
			viewCache.put(viewID, view);
		}
		try {
			// Only the theme view has child tabs, and only when a tabID is given; embedded mode
			// uses the animated switch.
			if (tabID != -1 && view instanceof ThemeShopV6FuncThemeTabView) {

				if (ContextHolder.isEmbeddedMode())
					((ThemeShopV6FuncThemeTabView) view).selectTabSmooth(tabID);
				else
					((ThemeShopV6FuncThemeTabView) view).selectTab(tabID);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The old tab is deselected before the new one is selected, so selecting the same tab
		// again leaves it selected.
		setTabSelected(currentViewId, false);
		setTabSelected(viewID, true);

		CommonAppView currentView = getCurrentView();
		// The container holds one view at a time; switching removes the old one and adds the
		// cached one, which keeps its state for the next time it is shown.
		if (currentView == null || currentView != view) {
			currentViewId = viewID;

			contentContainer.removeAllViews();
			contentContainer.addView(view);
		}

		// Choosing the tab that is already showing calls the view's back handling. For example,
		// tapping the category tab while on it lets that view step back a level.
		if (currentView != null && currentView == view) {
			currentView.onBackPressed();
		}
	}

	/**
	 * 获取当前容器中的view
	 * 
	 * @return
	 */
	private CommonAppView getCurrentView() {
		// Returns null before the first switchView, or if the child is not a CommonAppView.
		if (contentContainer != null && contentContainer.getChildCount() > 0) {
			final View view = contentContainer.getChildAt(0);
			if (view instanceof CommonAppView) {
				return (CommonAppView) view;
			}
		}
		return null;
	}

	/**
	 * 设置色彩
	 * 
	 * @param layout
	 * @param selected
	 */
	private static void setTabTextColors(LinearLayout layout, boolean selected) {
		// Only direct TextView children are recolored, white when selected and black when not;
		// text nested deeper keeps its color.
		if (layout != null) {
			TextView tv = null;
			View view = null;
			for (int i = 0; i < layout.getChildCount(); i++) {
				view = layout.getChildAt(i);
				if (view instanceof TextView) {
					tv = ((TextView) view);
					if (selected) {
						tv.setTextColor(Color.WHITE);
					} else {
						tv.setTextColor(Color.BLACK);
					}
				}
			}
		}
	}

	/**
	 * 设置选中的状态
	 * 
	 * @param position
	 * @param selected
	 */
	private void setTabSelected(int position, boolean selected) {
		// Positions outside 1 to 4, such as the initial currentViewId of -1, fall to the default
		// case and change the theme tab.
		switch (position) {
		case 1:
			themeTabLayout.setSelected(selected);
			setTabTextColors(themeTabLayout, selected);
			break;
		case 2:
			categoryTabLayout.setSelected(selected);
			setTabTextColors(categoryTabLayout, selected);
			break;
		case 3:
			searchTabLayout.setSelected(selected);
			setTabTextColors(searchTabLayout, selected);
			break;
		case 4:
			personalTabLayout.setSelected(selected);
			setTabTextColors(personalTabLayout, selected);
			break;
		default:
			themeTabLayout.setSelected(selected);
			setTabTextColors(themeTabLayout, selected);
			break;
		}
	}

	/**
	 * 导航栏切换
	 */
	@Override
	public void onClick(View view) {
		// An unknown view id falls back to the theme tab. Tab clicks pass tabID -1, so the theme
		// view keeps whichever child tab it last showed.
		int selectionID = 1;
		switch (view.getId()) {
		case R.id.tabAppTheme:
			selectionID = 1;
			break;
		case R.id.tabCategory:
			selectionID = 2;
			dismissTip();
			break;
		case R.id.tabSearch:
			selectionID = 3;
			StatisticsUtil.onEvent(this, 60000203);
			ShopStatistics.logEvent(this, "SS1");
			break;
		case R.id.tabPersonal:
			selectionID = 4;
			StatisticsUtil.onEvent(this, 60000204);
			break;
		}
		// Clearing these flags lets the search view's backup-download hint be offered again on
		// this visit.
		if (selectionID == 3) {// 进入搜索View的话需要重置对话框提示
			ShopHintHelper.hintShownOnce = false;
			ShopHintHelper.noDownloadHintShown = false;
		}
		switchView(selectionID, -1);
	}

	/**
	 * 重写返回按钮Handle
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 后退键

			// 决定是否需要先由当前页面处理back事件
			CommonAppView view = getCurrentView();
			// Outside embedded mode a view that consumes back ends the handling. In embedded mode
			// its result is ignored and the steps below still run.
			if (view != null && view.onBackPressed()) {
				if (!ContextHolder.isEmbeddedMode()) {
					return true;
				}
			}

			if (ContextHolder.isEmbeddedMode()) {
				// launchShop with (1, 0) comes back through onNewIntent as switchView(1, 0) and
				// sets childViewId to 0, so the next back on the theme tab reaches the exit steps.
				if (currentViewId != 1) {// 不在主题tab时，返回主题tab
					ThemeShopV2MainActivity.launchShop(ThemeShopV2MainActivity.this, 1, 0);
					return true;
				} else {
					if (childViewId != 0) {
						ThemeShopV2MainActivity.launchShop(ThemeShopV2MainActivity.this, 1, 0);
						return true;
					}
				}
			}
			
			// First press: offer a hint if one applies, otherwise show the exit toast and arm the
			// 2000 ms reset. When a hint is shown, no timer is scheduled, so exitPressed stays
			// true and the next back takes the else branch.
			if (!exitPressed) {
				exitPressed = true;

				// 点击【返回】后，在【搜索】界面时，提示备份下载内容
				if (currentViewId == 3 && ShopHintHelper.noDownloadHintShown && !ShopHintHelper.hintShownOnce
						&& !noDownloadHintShown) {
					StatisticsUtil.onEvent(appContext, 65001419, "cx"); // 弹出

					showNoDownloadHint();
					return true;
				}

				// 点击【返回】后，有可能需要提示备份下载内容
				if (ShopHintHelper.shouldShowNoDownloadHint(appContext)) {

					StatisticsUtil.onEvent(appContext, 65001419, "xyh"); // 显示一次

					showNoDownloadHint();
					return true;
				}

				Toast.makeText(ThemeShopV2MainActivity.this, R.string.theme_exit_tip_message, Toast.LENGTH_SHORT).show();
				// The first exitTask sets exitTipScheduled when it runs, so every later press
				// schedules a new task instead of the one that has already run.
				if (exitTipScheduled) {
					exitTask = new TimerTask() {
						@Override
						public void run() {
							exitPressed = false;
						}
					};
				}
				exitTimer.schedule(exitTask, 2000);
				return true;
			} else {
				// 点击【返回】后，有可能需要提示备份下载内容
				if (ShopHintHelper.shouldShowNoDownloadHint(appContext)) {
					StatisticsUtil.onEvent(appContext, 65001419, "xyh"); // 显示一次
					showNoDownloadHint();
					return true;
				} else {
					exitShop();
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private void showNoDownloadHint() {

		// Set before the dialog is built, so a failure below still blocks the search-view hint for
		// the rest of the process.
		noDownloadHintShown = true;

		ShopPrefs.putBooleanPref(appContext, "show_no_download_hint", true);

		ImageView des = new ImageView(this);
		des.setImageDrawable(getResources().getDrawable(R.drawable.ic_applist_default));

		Dialog mDialog = DialogFactory.createAndShowDialogWithView(this, appContext.getResources().getString(
				R.string.no_download_content_tip_title), "", des, getString(R.string.no_download_content_bt_ok),
				getString(R.string.no_download_content_bt_cancel), new FeedbackDialogListener(this),
				new DismissAndRefreshListener(this));

		mDialog.show();
	}

	public static void setDialogShowing(DialogInterface dialog, boolean showing) {
		try {
			// Looks for mShowing only in the dialog's direct superclass, so this works only when
			// that class declares the field; any failure is printed and the call does nothing.
			Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, showing);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 退出主题商店
	 */
	final void exitShop() {
		// 清除进程id
		ShopPrefs.saveProcessId(this, -123);
		// The views are dropped and the cache is emptied before finishing, and a shop opened from
		// a third-party launcher shortcut starts that launcher first. System.exit ends the whole
		// process, so static fields such as firstResume start fresh on the next launch.
		contentContainer.removeAllViews();
		viewCache.clear();
		Intent intent = this.getIntent();
		if (intent != null) {
			boolean fromThirdLauncherShortcutInvoke = intent.getBooleanExtra(
					"from_third_launcher_shortcut_invoke", false);
			if (fromThirdLauncherShortcutInvoke) {
				LauncherHelper.startLauncher(this);
			}
		}
		finish();
		System.exit(0);
	}

	/**
	 * 消除tip
	 */
	final void dismissTip() {
		// Only a tip that is still showing is dismissed, and only then is module_tip_for_mainbtn
		// set to false, so onWindowFocusChanged will not show it again. It is reached from the
		// category tab click, the 5 second timer and onDestroy.
		if (tipPopup != null) {
			if (tipPopup.isShowing()) {
				tipPopup.dismiss();
				SharedPreferences sp = getApplicationContext().getSharedPreferences("shopdataprefs", 0);
				sp.edit().putBoolean("module_tip_for_mainbtn", false).commit();
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && !ContextHolder.isEmbeddedMode()) {
			final View growthGuideView = this.categoryTabLayout;
			// tipPopup is never reset to null, so the tip is built at most once per Activity
			// instance.
			if (tipPopup != null) {
				return;
			}
			SharedPreferences sp = getApplicationContext().getSharedPreferences("shopdataprefs", 0);
			if (sp.getBoolean("module_tip_for_mainbtn", true)) {
				String hint = getString(R.string.theme_tip_for_mainbtn);

				// When HintPopupHelper allows it, the text follows the first MenuTipState that is
				// set; if none is set, hint stays null and the tip has no text.
				if (HintPopupHelper.shouldShowHint()) {
					hint = null;
					final Context context = ContextHolder.getContext();
					if (MenuTipState.isMainBtnTip()) {
						hint = context.getString(R.string.theme_tip_for_mainbtn);
					} else if (MenuTipState.isRecommendStyleTip()) {
						hint = context.getString(R.string.theme_tip_for_personal_center_menu_recommend_style_new);
					} else if (MenuTipState.isBornOfLauncherTip()) {
						hint = context.getString(R.string.theme_tip_for_personal_center_menu_born_of_hilauncher_new);
					} else if (MenuTipState.isLiveWeatherTip()) {
						hint = context.getString(R.string.theme_tip_for_personal_center_menu_live_weather_new);
					}
				}

				RefreshClickListener listener = new RefreshClickListener(this);

				{
					LinearLayout layout = new LinearLayout(this);
					layout.setBackgroundResource(R.drawable.ic_common_menu_bg);
					TextView tipTextView = new TextView(this);
					tipTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					tipTextView.setTextColor(Color.BLACK);
					tipTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					tipTextView.setText(hint);
					tipTextView.setGravity(Gravity.CENTER);
					tipTextView.setBackgroundResource(R.drawable.module_tip_bg);
					Paint.FontMetrics fm = tipTextView.getPaint().getFontMetrics();
					// The popup's height is the text line height plus 40 dp, which covers the 10
					// dp padding on top and bottom. For example, with a 22 px line at density 2 it
					// is 22 + 80 = 102 px, and it is placed 102 px above the category tab's top
					// edge. A width of -2 means wrap content.
					int textH = (int) Math.ceil(fm.descent - fm.ascent);
					int padding = ScreenUtil.dipToPx(this, 10);
					tipTextView.setPadding(padding, padding, padding, padding);

					layout.addView(tipTextView);
					tipTextView.setOnClickListener(listener);

					final View titleTab = growthGuideView;

					final int[] xy = new int[2]; // location instance
					titleTab.getLocationOnScreen(xy);

					int x = xy[0];
					int y = xy[1];

					final PopupWindow popup = new PopupWindow(layout, -2, textH + ScreenUtil.dipToPx(this, 40));
					// Not focusable, so touches and keys keep reaching the Activity while the tip
					// is shown.
					popup.setFocusable(false);
					popup.setAnimationStyle(R.style.Showing_EvenPlanCenter_anim_style);

					popup.showAtLocation(titleTab, Gravity.NO_GRAVITY, x, y - popup.getHeight());
					tipPopup = popup;

					// 5秒后自动消除tip
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							dismissTip();
						}
					}, 5000);
				}

			}
		}
	}

	/**
	 * 根据当前Tab来决定菜单的显示
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Returning false hides the menu. It shows only on the theme view with the local theme tab
		// selected, showing the theme item, or on the personal center, showing the settings item.
		boolean isFuncTab = false;
		CommonAppView view = getCurrentView();
		if (view != null && view instanceof ThemeShopV6FuncThemeTabView) {
			ThemeShopV6FuncThemeTabView funcView = (ThemeShopV6FuncThemeTabView) view;
			themeMenuItem.setVisible(true);
			personalMenuItem.setVisible(false);
			isFuncTab = funcView.isLocalThemeSelected();
		} else if (view != null && view instanceof PersonalCenterView) {
			themeMenuItem.setVisible(false);
			personalMenuItem.setVisible(true);
			isFuncTab = true;
		}
		return isFuncTab;
	}

	/**
	 * 创建ListView方式的Menu
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.shop_theme, menu);
		themeMenuItem = menu.findItem(R.id.menu_theme);
		personalMenuItem = menu.findItem(R.id.menu_personal);
		return true;
	}

	/**
	 * Menu事件监听
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		// 选择文件
		case R.id.menu_theme:
			// The float view is removed before the file selector opens; showDialog(0) reaches
			// onCreateDialog case 0.
			FloatViewManager.getInstance().destroyView();
			showDialog(0);
			break;
		// 设置项
		case R.id.menu_personal:
			try {
				CommonAppView currentView = getCurrentView();
				// Opens settings by simulating a tap on the personal center's settings icon, so it
				// only acts while that view is showing.
				if (currentView != null && currentView instanceof PersonalCenterView) {
					((PersonalCenterView) currentView).settingsIcon.performClick();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		return true;
	}

	// 文件选择的Dialog
	private FileFilter fileFilter = new AptFileFilter(this);

	@Override
	public Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:

			String titleString = this.getResources().getString(R.string.file_selector_title_text);
			// The selector starts at the root of external storage, and only files accepted by
			// fileFilter are listed.
			fileSelectorDialog = new FileSelectorDialog(this, titleString, Environment.getExternalStorageDirectory()
					.toString(), fileFilter);
			fileSelectorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {

				}

			});
			return fileSelectorDialog;

		default:
			return super.onCreateDialog(id, null);
		}
	}

	/**
	 * 文件选择监听器
	 */
	@Override
	public final void onFileSelected(View view, String result) {

		// The chosen path goes to FileInstallListener; the dialog is kept in loadingDialog so
		// onDestroy can dismiss it if it is still showing.
		int msgId = R.string.xmldom_status_installing_plz_wait;
		String title = getText(R.string.xmldom_status_theme_installtitle).toString();
		String message = getText(msgId).toString();

		loadingDialog = new LoadingDialog(view.getContext(), title, message, new FileInstallListener(this, result));
	}

	private ThemeShopV6FuncThemeTabView getFuncThemeTab() {
		try {
			// Returns null until view 1 has been created by switchView, because the slot holds
			// null until then; a failed cast is printed and also gives null.
			ThemeShopV6FuncThemeTabView funcThemeTab = (ThemeShopV6FuncThemeTabView) viewCache.get(1);
			return funcThemeTab;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
