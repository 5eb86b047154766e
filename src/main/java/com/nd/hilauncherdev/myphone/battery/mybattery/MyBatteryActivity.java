/*
 * Builds the battery home screen as a pager with three tabs, labelled modes, battery and usage,
 * and connects it to broadcasts, settings observers and background work. onCreate inflates every
 * page and registers dataChangeReceiver for battery and data-change actions. It also starts
 * BatteryService and picks the first tab. onStart and onStop register and unregister
 * serviceReceiver and four content observers, and onDestroy undoes the onCreate registration and
 * resets shared static action flags. loadLevelData, loadStatistics, scheduleRefresh and
 * onBluetoothChanged each submit a task built with this activity to ExecutorPools' cached pool.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPager;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;
import com.nd.hilauncherdev.framework.view.commonview.FooterView;
import com.nd.hilauncherdev.framework.view.commonview.MyphoneTabContainer;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ApkTools;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.myphone.battery.BatteryPatternLoader;
import com.nd.hilauncherdev.myphone.battery.display.BatteryEstimate;
import com.nd.hilauncherdev.myphone.battery.mybattery.actions.BluetoothAction;
import com.nd.hilauncherdev.myphone.battery.mybattery.actions.BrightnessAction;
import com.nd.hilauncherdev.myphone.battery.mybattery.actions.CleanerAction;
import com.nd.hilauncherdev.myphone.battery.mybattery.actions.GpsAction;
import com.nd.hilauncherdev.myphone.battery.mybattery.actions.PowerAppAction;
import com.nd.hilauncherdev.myphone.battery.mybattery.actions.PowerSaveAction;
import com.nd.hilauncherdev.myphone.battery.mybattery.actions.VolumeAction;
import com.nd.hilauncherdev.myphone.battery.mybattery.actions.WifiAction;
import com.nd.hilauncherdev.myphone.battery.mybattery.model.AppInfo;
import com.nd.hilauncherdev.myphone.battery.mybattery.service.BatteryService;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatteryPrefs;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatterySettings;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.PowerSaveManager;
import com.nd.hilauncherdev.myphone.battery.mybattery.view.MyBatteryFrameView;
import com.nd.hilauncherdev.myphone.battery.mybattery.view.MyBatteryManageLayout;
import com.nd.hilauncherdev.myphone.battery.mybattery.view.MyBatteryPortectLayout;
import com.nd.hilauncherdev.observer.BrightnessModeObserver;
import com.nd.hilauncherdev.observer.HandlerObserver;
import com.nd.hilauncherdev.observer.MobileDataObserver;
import com.nd.hilauncherdev.observer.ScreenTimeoutObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 电池首页
 * 
 */
public class MyBatteryActivity extends HiActivity {

	/**
	 * Shared static AppInfo slot; onDestroy sets it back to null.
	 */
	public static AppInfo instance = null;

	List batteryItems;
	ProcessListAdapter pagerAdapter;
	FooterView bottomFooter;
	boolean isPaused;
	boolean updateBatteryInfo;
	MyBatteryFrameView frameView;
	PowerSaveManager batteryDataManager;
	private HandlerObserver brightnessObserver;
	private BrightnessModeObserver brightnessModeObserver;
	private ScreenTimeoutObserver screenTimeoutObserver;
	private MobileDataObserver mobileDataObserver;
	Context context;
	private LayoutInflater inflater;
	private MyphoneTabContainer tabContainer;
	private MyPhoneViewPagerTab viewPagerTab;
	private MyPhoneViewPager viewPager;

	/**
	 * 第一页view
	 */
	private ListView firstListView;
	BatteryListAdapter firstAdapter;
	FooterView firstFooter;
	View firstPage;

	/**
	 * 第二页view
	 */
	private ListView secondListView;
	BatteryItemAdapter secondAdapter;
	View secondPage;
	FooterView secondFooter;

	/**
	 * 优化页view
	 */
	View manageView;
	MyBatteryManageLayout manageLayout;
	View protectView;
	MyBatteryPortectLayout protectLayout;

	/**
	 * 使用情况页面view
	 */
	ListView detailListView;
	ListView historyListView;
	BatteryUsageAdapter detailAdapter;

	private View detailView;
	View detailPage;
	List detailItems;

	List items = new ArrayList();

	List entries = new ArrayList();
	/**
	 * Set true in onCreate before the pages are built; resetLoading is the only code shown here
	 * that clears it.
	 */
	boolean isLoading = false;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it receives for the whole life of
	 * the activity.
	 */
	private BroadcastReceiver dataChangeReceiver = new BatteryChangeReceiver(this);
	Handler uiHandler = new UiHandler(this);
	/**
	 * All four settings observers built in onCreate share this one handler, so brightness,
	 * brightness-mode, screen-timeout and mobile-data changes all arrive through it.
	 */
	private Handler observerHandler = new ObserverHandler(this);
	/**
	 * Registered in onStart with the manager's filter and unregistered in onStop, so it only
	 * receives between those two calls.
	 */
	private BroadcastReceiver serviceReceiver = new ServiceReceiver(this);

	/**
	 * Static so the separate task and handler classes, which are built with this activity, can
	 * clear the loading flag set in onCreate.
	 */
	static void resetLoading(MyBatteryActivity activity) {
		activity.isLoading = false;
	}

	/**
	 * Submits BluetoothChangeTask to the cached pool; onWindowFocusChanged calls this when focus
	 * returns and the manager reports a mobile-data change.
	 */
	final void onBluetoothChanged() {
		ExecutorPools.executeCached(new BluetoothChangeTask(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatisticsUtil.submitEvent(this, 61101109, "7");
		// Must run before setContentView below, because Android rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.context = this;
		this.inflater = LayoutInflater.from(this);
		// One receiver covers the pattern-change, data-change and system BATTERY_CHANGED actions;
		// it stays registered until onDestroy.
		IntentFilter filter = new IntentFilter();
		filter
				.addAction("com.mybattery.SD_DATA_CHANGE");
		filter
				.addAction("com.mybattery.TIME_SWITCH_DATA_CHANGE");
		filter
				.addAction("com.nd.hilauncherdev.myphone.battery.patternChangeBroadcast");
		filter
				.addAction("android.intent.action.BATTERY_CHANGED");
		filter.addAction("Filter_Battery_Change");
		registerReceiver(this.dataChangeReceiver, filter);

		// Uses the PowerSaveManager singleton; onDestroy drops this reference again.
		if (this.batteryDataManager == null) {
			this.batteryDataManager = PowerSaveManager.getInstance();
		}
		brightnessObserver = new HandlerObserver(observerHandler);
		brightnessModeObserver = new BrightnessModeObserver(observerHandler);
		screenTimeoutObserver = new ScreenTimeoutObserver(observerHandler);
		mobileDataObserver = new MobileDataObserver(observerHandler);
		// Builds the manager's filter here in onCreate, before onStart reads it through
		// getIntentFilter to register serviceReceiver.
		batteryDataManager.createIntentFilter();

		this.tabContainer = new MyphoneTabContainer(this);
		setContentView(this.tabContainer);
		// The tab order matches the three pages added to viewPager below (index 0 modes, 1
		// battery, 2 usage); onResume and the initial-tab choice both depend on these indices.
		this.tabContainer.initTabs(getString(R.string.move_desk_widget_app_1),
				null, new String[] {
						getString(R.string.battery_tab_modes),
						getString(R.string.battery_tab_battery),
						getString(R.string.battery_tab_usage), });

		this.viewPagerTab = this.tabContainer.getViewPagerTab();
		this.viewPager = this.tabContainer.getViewPager();
		this.viewPager
				.setPageChangeListener(new PageChangeListener(this));
		this.tabContainer.refreshTabs();
		this.tabContainer.refreshHeader();
		this.tabContainer.setHeaderClickListener(new BackClickListener(this));

		this.manageView = this.inflater.inflate(R.layout.mybattery_bs_sdmanage_view, null);
		this.manageLayout = ((MyBatteryManageLayout) this.manageView
				.findViewById(R.id.mybattery_managelayout));

		this.protectView = this.inflater.inflate(R.layout.mybattery_bs_cdprotect_view, null);

		this.protectLayout = ((MyBatteryPortectLayout) this.protectView
				.findViewById(R.id.mybattery_portectlayout));

		//根据屏幕分辨率设置适合的高度
		int screenHeight = ScreenUtil.getPortraitHeight(this.context);
		// On portrait heights up to 800 the manage and protect views get fixed heights: 140dp for
		// both image/time areas, 160dp for the two images and 220dp for the protect bottom area.
		if (screenHeight <= 800) {
			// 优化

			View glassTop = manageView.findViewById(R.id.layout_battery_image_time);
			LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(
					glassTop.getLayoutParams());
			topParams.height = ScreenUtil.dipToPx(context, 140.0F);
			glassTop.setLayoutParams(topParams);

			ImageView batteryStatusImg = (ImageView) manageView
					.findViewById(R.id.bg);
			ImageView recycleStatusIcon = (ImageView) manageView
					.findViewById(R.id.circle);
			// The same params object goes to both images, so they share the 160dp height, and any
			// later change to it affects both.
			ViewGroup.LayoutParams glassParams = batteryStatusImg.getLayoutParams();
			glassParams.height = ScreenUtil.dipToPx(context, 160.0F);
			batteryStatusImg.setLayoutParams(glassParams);
			recycleStatusIcon.setLayoutParams(glassParams);

			View glassTop2 = protectView.findViewById(R.id.layout_battery_image_time);
			View glassBottom2 = protectView.findViewById(R.id.layout_bottom_view);
			LinearLayout.LayoutParams topParamsTop = new LinearLayout.LayoutParams(
					glassTop2.getLayoutParams());
			topParamsTop.height = ScreenUtil.dipToPx(context, 140.0F);
			glassTop2.setLayoutParams(topParamsTop);
			LinearLayout.LayoutParams bottomParams2 = new LinearLayout.LayoutParams(
					glassBottom2.getLayoutParams());
			bottomParams2.height = ScreenUtil.dipToPx(context, 220.0F);
			glassBottom2.setLayoutParams(bottomParams2);
		} else if (screenHeight == 800) {
			View bottomView3 = protectView.findViewById(R.id.layout_kown_view);
			RelativeLayout.LayoutParams bottomParams3 = new RelativeLayout.LayoutParams(
					bottomView3.getLayoutParams());
			bottomParams3.height = ScreenUtil.dipToPx(context, 60.0F);
			bottomParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			bottomView3.setLayoutParams(bottomParams3);

			View protectContent = protectView
					.findViewById(R.id.sildingview_title);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					protectContent.getLayoutParams());
			layoutParams.bottomMargin = 0;
			protectContent.setLayoutParams(layoutParams);
		}

		// Marks loading as in progress before any page or task is created; resetLoading clears it.
		this.isLoading = true;
		MyBatteryFrameView appFrameView = MyBatteryFrameView.inflate(this.inflater);

		// 应用程序列表
		View firstContent = this.inflater.inflate(R.layout.mybattery_bs_mode_data_view, null);
		this.firstPage = ViewFactory.createErrorView(this.context,
				firstContent, 1);
		this.firstListView = ((ListView) firstContent
				.findViewById(R.id.mybattery_bs_mode_listview));
		this.firstAdapter = new BatteryListAdapter(this.context);

		this.firstListView.setAdapter(this.firstAdapter);

		this.firstFooter = ((FooterView) firstContent
				.findViewById(R.id.bottom_layout));
		this.firstFooter.addButton(
				getString(R.string.battery_add_mode),
				R.drawable.folder_add_more_normal,
				new DownloadTaskListener(this));

		// The add button starts disabled; it is the only button in this footer, hence index 0.
		this.firstFooter.setButtonEnabled(0, false);

		// 耗电排行榜
		View secondContent = this.inflater.inflate(R.layout.mybattery_bs_mode_data_view, null);
		this.secondListView = ((ListView) secondContent
				.findViewById(R.id.mybattery_bs_mode_listview));
		this.secondAdapter = new BatteryItemAdapter(this.context);
		this.secondListView.setAdapter(this.secondAdapter);

		this.secondPage = ViewFactory.createNoDataView(this.context,
				secondContent, 0, R.string.battery_no_time_switch);
		// The no-data page stays hidden until there is something to decide.
		this.secondPage.setVisibility(View.GONE);

		this.secondFooter = ((FooterView) secondContent
				.findViewById(R.id.bottom_layout));
		this.secondFooter.addButton(getString(R.string.battery_add_time_switch),
				R.drawable.folder_add_more_normal,
				new NetworkDownloadQueue(this));

		this.secondFooter.setButtonEnabled(0, false);

		// The first pager page holds two sub-tabs: the mode list and the time-switch list.
		appFrameView.addTabs(new String[] {
				this.context.getString(R.string.battery_tab_mode_list),
				this.context.getString(R.string.battery_tab_time_switch) }, new View[] {
				firstContent, secondContent });
		// Pager page index 0.
		this.viewPager.addView(appFrameView);

		this.frameView = MyBatteryFrameView.inflate(this.inflater);
		// Pager page index 1, the battery page that onResume updates.
		this.viewPager.addView(this.frameView);
		View view = ViewFactory.createErrorView(this.context,
				this.frameView, 1);
		// Finishes this page after a 500 ms delay on the UI handler, handing over the error view
		// built around frameView.
		this.uiHandler.postDelayed(new PageLoadedTask(this, view), 500L);

		// 使用情况页面
		MyBatteryFrameView detailFrameView = MyBatteryFrameView.inflate(this.inflater);
		this.detailView = this.inflater.inflate(R.layout.mybattery_powerusage_main, null);
		View detailHistoryView = this.inflater.inflate(
				R.layout.mybattery_powerusage_hardware_main, null);
		this.detailListView = ((ListView) this.detailView
				.findViewById(R.id.battery_powerusage_listview));

		this.detailListView
				.setOnItemClickListener(new DetailItemClickListener(this));
		this.historyListView = ((ListView) detailHistoryView
				.findViewById(R.id.battery_powerusage_hardware_listview));

		this.detailPage = ViewFactory.createErrorView(this.context,
				this.detailView, 1);
		detailFrameView.addTabs(new String[] {
				this.context.getString(R.string.battery_tab_apps),
				this.context.getString(R.string.battery_tab_hardware) }, new View[] {
				this.detailView, detailHistoryView });
		// Pager page index 2, the usage page; onResume schedules refresh kind 1 while it is
		// current.
		this.viewPager.addView(detailFrameView);

		this.bottomFooter = ((FooterView) this.detailView
				.findViewById(R.id.battery_powerusage));
		this.bottomFooter.addButtons(new String[] {
				getString(R.string.battery_usage_check),
				getString(R.string.battery_saver) }, null, new View.OnClickListener[] {
				new DetailCheckListener(this),
				new SavePowerListener(this) });
		// Zero widths with weights 3 and 1 split the footer row 3:1 between the two buttons, each
		// with a 6dp right margin. The nested instanceof checks shrink the label to 14 only when
		// the button is a ViewGroup holding a ViewGroup whose first child is a TextView.
		View leftView = bottomFooter
				.getButtonContainer().getChildAt(0);
		LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.FILL_PARENT, 3.0f);
		leftParams.setMargins(0, 0,
				ScreenUtil.dipToPx(context, 6.0F), 0);
		leftView.setLayoutParams(leftParams);
		if (leftView instanceof ViewGroup) {
			View textView = ((ViewGroup) leftView).getChildAt(0);
			if (textView instanceof ViewGroup) {
				View imgBtn = ((ViewGroup) textView).getChildAt(0);
				if (imgBtn instanceof TextView) {
					((TextView) imgBtn).setTextSize(14);
				}
			}
		}
		View rightView = bottomFooter
				.getButtonContainer().getChildAt(1);
		LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.FILL_PARENT, 1f);
		rightParams.setMargins(0, 0,
				ScreenUtil.dipToPx(context, 6.0F), 0);
		rightView.setLayoutParams(rightParams);
		if (rightView instanceof ViewGroup) {
			View textView = ((ViewGroup) rightView).getChildAt(0);
			if (textView instanceof ViewGroup) {
				View imgBtn = ((ViewGroup) textView).getChildAt(0);
				if (imgBtn instanceof TextView) {
					((TextView) imgBtn).setTextSize(14);
				}
			}
		}
		// The usage-check button starts disabled.
		this.bottomFooter.setButtonEnabled(0, false);

		// The first tab is selectedInitTabNum from the intent (default 1), forced to 0 when the
		// screen is opened from a notification or the loaded pattern has id 1. For example, an
		// extra of 2 with patternId 1 ends on tab 0. An exception keeps whatever value was reached
		// before it.
		int selectedTab = 1;
		boolean fromNotify = false;
		try {
			selectedTab = getIntent().getIntExtra("selectedInitTabNum", 1);
			fromNotify = getIntent()
					.getBooleanExtra("from_notify", false);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if (fromNotify) {
			selectedTab = 0;
		}
		try {
            BatteryEstimate batteryEstimate = new BatteryPatternLoader(context).loadPattern();
            if(batteryEstimate!=null&&batteryEstimate.patternId==1){
                selectedTab = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

		// Pager and tab strip get the same index so they start in step.
		this.viewPager.setPendingPage(selectedTab);
		this.viewPagerTab.setSelectedIndex(selectedTab);
		// Starts three background loads: level data, statistics and a refresh of kind 2.
		loadLevelData();
		loadStatistics();
		scheduleRefresh(2);
		// The listener is attached only after the initial selection has been set.
		tabContainer.setTabChangeListener(new TabChangeListener(this));

		// Started on every onCreate; calling startService on a running service only delivers
		// another start command.
		Intent serviceIntent = new Intent(this.context, BatteryService.class);
		// 开始电池监听的Service
		this.context.startService(serviceIntent);

		// The notice shows only when the power policy is off, the device supports it, and the
		// is_not_message preference is still false.
		if (!BatteryPrefs.isPolicyEnabled()
				&& DeviceUtils.supportsPowerPolicy()) {
			// The result is unused; the call comes before the static getBoolean reads the
			// preference.
			BatterySettings.getInstance(this.context);
			boolean isNotMessage = BatterySettings.getBoolean(
					"is_not_message", false);
			if (!isNotMessage) {
				String title = getString(R.string.dialog_title_notice);
				String textContent = getString(R.string.battery_permission_message);
				String tips = getString(R.string.battery_permission_tip);
				// The same red-font tip fills all three %s slots of the message, and Html.fromHtml
				// turns the font tag into coloured text.
				String textContentFix = "<font color=\"red\">";
				textContentFix += tips;
				textContentFix += "</font>";
				String content = String.format(textContent, textContentFix,
						textContentFix, textContentFix);
				ViewFactory.createTextButtonDialog(
						this.context, title, Html.fromHtml(content),
						getText(R.string.crash_dialog_close), this.context
								.getText(R.string.dialog_title_confirm),
						new SettingsClickListener(this), new DownloadScheduler(this)).show();
			}
		}
	}

	/**
	 * 加载使用情况页面的详细信息
	 */
	final void loadLevelData() {
		ExecutorPools.executeCached(new LevelDataTask(this));
	}

	/**
	 * 加载详细的耗电排行榜的数据
	 */
	final void loadStatistics() {
		ExecutorPools.executeCached(new StatisticsTask(this));
	}

	/**
	 * Installs the saver APK if it is already in the launcher download directory; otherwise shows
	 * a dialog whose buttons go to InstallConfirmListener and InstallCancelListener.
	 */
	static void installBatterySaver(MyBatteryActivity activity) {
		File file = new File(new StringBuilder(String.valueOf(LauncherContextHolder.DOWNLOAD_DIR))
				.append("/com.dianxinos.dxbs.apk").toString());
		if (file.exists()) {
			ApkTools.installApk(activity.context, file);
		} else {
			ViewFactory.createTextButtonDialog(activity.context, activity.getString(R.string.dialog_title_notice),
					activity.getString(R.string.battery_saver_install_message), activity.getString(R.string.battery_saver_install),
					activity.getString(R.string.button_cancel), new InstallConfirmListener(activity),
					new InstallCancelListener(activity)).show();
		}
	}

	/**
	 * Static entry for the separate listener classes; it uses refresh kind 1, the same kind
	 * onResume uses for the usage page.
	 */
	static void refreshFirstPage(MyBatteryActivity activity) {
		activity.scheduleRefresh(1);
	}

	/**
	 * kind goes unchanged to RefreshTask; this activity passes 1 from onResume and
	 * refreshFirstPage, and 2 from onCreate.
	 */
	final void scheduleRefresh(final int kind) {
		ExecutorPools.executeCached(new RefreshTask(this, kind));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registered here and removed in onStop, so the registrations stay balanced across
		// repeated start/stop cycles.
		this.context.registerReceiver(this.serviceReceiver,
				this.batteryDataManager.getIntentFilter());

		Context context = this.context;
		// Each setting URI gets its own observer with notifyForDescendants false, so only changes
		// to that exact URI are reported.
		Uri uri2 = Settings.System
				.getUriFor("screen_brightness_mode");
		context.getContentResolver().registerContentObserver(uri2, false,
				this.brightnessModeObserver);

		uri2 = Settings.System.getUriFor("screen_brightness");
		context.getContentResolver().registerContentObserver(uri2, false,
				this.brightnessObserver);

		uri2 = Settings.System.getUriFor("screen_off_timeout");
		context.getContentResolver().registerContentObserver(uri2, false,
				this.screenTimeoutObserver);

		// The mobile-data URI comes from SystemToggles rather than Settings.System.
		uri2 = SystemToggles.getMobileDataSettingUri();
		context.getContentResolver().registerContentObserver(uri2, false,
				this.mobileDataObserver);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The manage layout is updated first. Then, by current page, page 1 updates its battery
		// display with null and page 2 schedules refresh kind 1.
		refreshManageLayout();

		if (this.viewPager != null && this.viewPager.getCurrentPage() == 1
				&& this.manageLayout != null) {
			this.manageLayout.updateBattery(null);
		}

		if (this.viewPager != null && this.viewPager.getCurrentPage() == 2) {
			scheduleRefresh(1);
		}
	}

	@Override
	protected void onStop() {
		// Undoes every onStart registration; unregisterReceiver throws if the receiver was not
		// registered.
		unregisterReceiver(this.serviceReceiver);
		this.context.getContentResolver().unregisterContentObserver(
				this.brightnessObserver);
		this.context.getContentResolver().unregisterContentObserver(
				this.brightnessModeObserver);
		this.context.getContentResolver().unregisterContentObserver(
				this.screenTimeoutObserver);
		this.context.getContentResolver().unregisterContentObserver(
				this.mobileDataObserver);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Resets the singleton's firstRun and the static flags of the action classes, so the next
		// launch of this screen starts from their initial state.
		this.batteryDataManager.firstRun = true;
		PowerAppAction.launched = false;
		CleanerAction.started = false;
		BrightnessAction.applied = false;
		BluetoothAction.applied = false;
		WifiAction.applied = false;
		GpsAction.applied = false;
		PowerSaveAction.applied = false;
		VolumeAction.applied = false;

		instance = null;

		// Paired with the registration in onCreate.
		unregisterReceiver(this.dataChangeReceiver);
		if (this.batteryDataManager != null) {
			this.batteryDataManager = null;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Acts only on gaining focus, and only when the manager reports a mobile-data change.
		if (hasFocus && batteryDataManager.checkMobileDataChanged(context)) {
			onBluetoothChanged();
		}
	}

	final void refreshManageLayout() {
		// Skips the update while the layout reports idle.
		if ((this.manageLayout != null) && (!this.manageLayout.isIdle()))
			this.manageLayout.updateDisplay();
	}
}
