/*
 * Runs the built-in launcher shortcut actions: each click hands onToggle a context, and the action
 * string of the shortcut's intent picks what to do. Actions that need the launcher run only when
 * the context is a Launcher, while the hotspot, ringer, number-guard, share, screenshot and link
 * actions run for any context. The context is kept in a package-visible field, so the dialog
 * listeners and the message callback that are given this handler as owner can show UI with it.
 * Toasts for failed root or storage checks are posted through the handler field to
 * ShortcutMessageCallback, and two handlers compare equal when their actions match.
 */
package com.nd.hilauncherdev.app;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.OverlayDialog;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.itemfilter.DockShortcutHelper;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.stats.ThemeReporter;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.LauncherHelper;
import com.nd.hilauncherdev.kitset.util.MemoryCleaner;
import com.nd.hilauncherdev.kitset.util.MessageHelper;
import com.nd.hilauncherdev.kitset.util.RootUtils;
import com.nd.hilauncherdev.kitset.util.SuperUserUtil;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.menu.personal.PersonalCenterActivity;
import com.nd.hilauncherdev.menu.root.RootUtil;
import com.nd.hilauncherdev.myphone.pet.PetActivity;
import com.nd.hilauncherdev.net.EventStat;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.settings.HomeSettingsActivity;
import com.nd.hilauncherdev.settings.SettingsStore;
import com.nd.hilauncherdev.settings.assit.GestureAssist;
import com.nd.hilauncherdev.settings.scene.HomeSceneModeSettingsActivity;
import com.nd.hilauncherdev.widget.systemtoggler.action.PetAction;
import com.nd.hilauncherdev.widget.systemtoggler.action.BatterySwitchAction;
import com.nd.hilauncherdev.widget.systemtoggler.action.HotspotToggle;
import com.sec.android.app.screencapture.ScreenCaptureFloatView;

import java.net.URISyntaxException;

public final class ShortcutActionHandler implements ActionListener {

	/** 快捷方式项 */
	private ShortcutInfo shortcutItem;
	
	/** 开关操作, 首次使用时初始化 */
	private HotspotToggle firstToggler;
	
	/**
	 * Ringer-mode action, created on first use and reused for later clicks on this shortcut.
	 */
	private BatterySwitchAction secondToggler;
	
	/**
	 * Number-guard action, created lazily in the same way.
	 */
	private PetAction thirdToggler;
	
	/**
	 * Set by each onToggle call, so it holds the context of the most recent click, which listeners
	 * and the message callback read later.
	 */
	Context context;
	
	/**
	 * The shortcut must carry an intent, because getAction and onToggle read its action directly.
	 */
	public ShortcutActionHandler(ShortcutInfo shortcutItem) {
		this.shortcutItem = shortcutItem;
	}

	@Override
	public final void onToggle(Context context, int type) {
		// Stored before dispatch so that objects created below, and messages handled later, see
		// this context; the type argument plays no part in choosing the action.
		this.context = context;
		// 动作
		String action = this.shortcutItem.intent.getAction();
		// With any other kind of context none of these branches runs, and only the second chain
		// below can act.
		if (context instanceof Launcher) {
			Launcher launcher = (Launcher) context;
			if (LauncherActions.ACTION_TOGGLE_DRAWER.equals(action)) {
			    launcher.toggleDrawer();

			} else if (LauncherActions.ACTION_DOCK_SEARCH.equals(action)) { /* 搜索 */
				SettingsStore.getInstance();
	            DockShortcutHelper.openSearch(launcher);
				ThemeReporter.reportWithLabel(context, 61101204, "");

			} else if (LauncherActions.ACTION_DESKTOP_SETTINGS.equals(action)) { /* 桌面设置 */
				SettingsStore.getInstance();
	            DockShortcutHelper.openDesktopSettings(launcher);

			} else if (LauncherActions.ACTION_NOTIFICATION_PANEL.equals(action)) { /* 通知面板 */
				// Lite mode shows a message instead of opening the panel; scene mode below is
				// split the same way.
				if(AppContextHolder.isLiteMode()) {
				    Toast.makeText(context, R.string.message_notification_panel, Toast.LENGTH_SHORT).show();
				}else {
					SettingsStore.getInstance();
	                DockShortcutHelper.expandNotifications(launcher);
					ThemeReporter.reportWithLabel(context, 61101204, "");
				}
				
			} else if (LauncherActions.ACTION_SETTINGS.equals(action)) { //设置
				Intent intent = new Intent();
				// When a scene is applied, the scene-mode settings screen opens instead of the
				// normal one.
				if(SceneManager.getInstance(launcher).getAppliedScene() != null) {
					intent.setClass(launcher, HomeSceneModeSettingsActivity.class);
				}else {
					intent.setClass(launcher, HomeSettingsActivity.class);
				}
				launcher.startActivity(intent);
				ThemeReporter.reportWithLabel(context, 61101204, "");
				
			} else if (LauncherActions.ACTION_RESOURCE_LIBRARY.equals(action)) { //资源库
				launcher.startEditMode("", 0);
				ThemeReporter.reportWithLabel(context, 61101204, "");
				
			} else if (LauncherActions.ACTION_SCENE_MODE.equals(action)) { /* 情景模式 */
				if(AppContextHolder.isLiteMode()) {
					Toast.makeText(context, R.string.message_scene_mode, Toast.LENGTH_SHORT).show();
				} else {
					SettingsStore.getInstance();
	                DockShortcutHelper.openSceneMode(launcher);
					ThemeReporter.reportWithLabel(context, 61101204, "");
				}

			} else if(LauncherActions.ACTION_THEME_SETTINGS.equals(action)) { // 主题设置
				SettingsStore.getInstance();
	            DockShortcutHelper.openThemeSettings(launcher);
				
			} else if(LauncherActions.ACTION_QUICK_SEARCH.equals(action)) { //搜索
				DeviceUtils.startSearch(context);
				ThemeReporter.reportWithLabel(context, 61101204, "");
				
			} else if(LauncherActions.ACTION_MY_PHONE.equals(action)) { //快捷方式[我的手机]
				((DrawerMainView) launcher.getDrawerView()).switchPage("myPhone");
				// The page is switched first, so the drawer opens on myPhone.
				launcher.showDrawer(true);
				ThemeReporter.reportWithLabel(context, 61101204, "");
				
			}else if(LauncherActions.ACTION_APP_RECOMMEND.equals(action)){ 
				//快捷方式[应用程序推荐]
				Intent intent = new Intent();
				// App recommend and app manager both open the store switch activity with MYACTION
				// 0, and the theme shop uses 10; CLEAR_TOP closes any activities above an existing
				// instance in its task.
				intent.setClassName(launcher, "com.nd.hilauncherdev.appstore.AppStoreSwitchActivity");
				intent.putExtra("MYACTION", 0);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				ActivityLauncher.startFromLauncher(launcher, intent);
				// 埋点
		        StatisticsUtil.onEvent(context, 14021209);
				LauncherHelper.onClientAppLaunch();
				
			}else if(LauncherActions.ACTION_THEME_SHOP.equals(action)) { //快捷方式[主题商店]
				Intent intent = new Intent();
				intent.setClassName(launcher, "com.nd.hilauncherdev.appstore.AppStoreSwitchActivity");
				intent.putExtra("MYACTION", 10);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				ActivityLauncher.startFromLauncher(launcher, intent);
				// 埋点
		        StatisticsUtil.onEvent(context, 61101212);
				LauncherHelper.onClientAppLaunch();
				
			}else if(LauncherActions.ACTION_PERSONAL_CENTER.equals(action)){ //快捷方式[个人中心]
				Intent intent = new Intent();
				intent.setClass(context, PersonalCenterActivity.class);
				// SINGLE_TOP reuses the personal center if it is already on top, and the extra
				// marks the launch as coming from the workspace.
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("invoke_from_workspace", true);
				context.startActivity(intent);
				//埋点
				StatisticsUtil.onEvent(context, 14011203);
				
			}else if(LauncherActions.ACTION_APP_MANAGER.equals(action)){//快捷方式[应用程序管理]
				
				//发一条广播 通知角标去掉
				Intent statusIntent = new Intent(HiBroadcastReceiver.ACTION_CLEAR_BADGE);
				// The badge-clearing broadcast with num 0 goes out before the store opens.
				statusIntent.putExtra("num", 0);
				context.sendBroadcast(statusIntent);
				
				Intent intent = new Intent();
				intent.setClassName(launcher, "com.nd.hilauncherdev.appstore.AppStoreSwitchActivity");
				intent.putExtra("MYACTION", 0);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				ActivityLauncher.startFromLauncher(launcher, intent);
				// 埋点
		        StatisticsUtil.onEvent(context, 14021209);
				LauncherHelper.onClientAppLaunch();
				
			} else if(LauncherActions.ACTION_NOTIFICATION_PLAN.equals(action)) { //规划通知
				// Re-sends the shortcut's own action as an activity intent.
				Intent intent = new Intent(action);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				ThemeReporter.reportWithLabel(context, 61101204, "");
			} else if (LauncherActions.ACTION_CLEAN_MEMORY.equals(action)){
	            ThemeReporter.reportWithLabel(context, 61101204, "");
			    MemoryCleaner cleaner = MemoryCleaner.getInstance(context);
			    // Freed memory is available-after minus available-before: 300 before and 420 after
			    // gives 120, which is shown in the template; zero or a drop shows the
			    // nothing-freed toast instead.
			    int releasebefore = cleaner.getAvailableMemory();
			    MemoryCleaner.getInstance(context).clean(true);
			    int releaseAfter = cleaner.getAvailableMemory();
			    int releasesize = releaseAfter-releasebefore;
			    if (releasesize > 0) {
	                String template = context.getString(R.string.release_memcache_text_hb14);
	                MessageHelper.showToast(context, String.format(template, releasesize + ""));
	            } else {
	                MessageHelper.showToast(context, context.getString(R.string.release_no_memcahce));
	            }
			    
			} else if (LauncherActions.ACTION_NETWORK_TOGGLE.equals(action)) { /* 网络开关 */
				
				SystemToggler.toggleNetwork(context);
				ThemeReporter.reportWithLabel(context, 61101204, "");
				
			} else if (LauncherActions.ACTION_DESKTOP_MENU.equals(action)) { /* 桌面管理 */
				launcher.getMenuPanel().show();
				
				ThemeReporter.reportWithLabel(context, 61101204, "");
				
			} else if (LauncherActions.ACTION_SWITCH_TOGGLE.equals(action)){
				
				SystemToggler.performSwitchToggle(context);
				ThemeReporter.reportWithLabel(context, 61101204, "");
				
			} else if (LauncherActions.ACTION_GESTURE.equals(action)) { /* 手势控制 */
				GestureAssist.start(context, true);
	            StatisticsUtil.onEventWithLabel(context, 14011206, "1");
	            
			} else if (LauncherActions.ACTION_FLOATING_WINDOW.equals(action)) { /* 浮窗*/
				launcher.startActivity(new Intent(launcher, PetActivity.class));
				
			} else if (LauncherActions.ACTION_SCENE_SWITCH.equals(action)) { /* 情景模式开关设置*/
				SceneManager.showConfirmDialog(launcher);
				
			}else if (LauncherActions.ACTION_TOGGLE_PANEL.equals(action)) {
	            SystemToggler.openTogglePanel(context);
	            
	        } else if (LauncherActions.ACTION_OPTIMIZE.equals(action)) { 
				// The dialog is built first but shown only when the device is rooted, authorized
				// and getExceedList is non-empty; an empty list posts message 7 instead, which
				// becomes a long toast. Without root, a single-button overlay offers the
				// recommendation screen.
				dialog = ViewFactory.createTwoButtonDialog(context, context.getResources().getString(R.string.root_optimize_title), 
						context.getResources().getString(R.string.root_money_optimize),
						new OptimizeConfirmClickListener(this, context), new OptimizeEnterClickListener(this));
				if (RootUtils.isRooted() && RootUtil.isAuthorized()) {
					if ("".equals(SuperUserUtil.getExceedList())) {
						Message msg = new Message();
						msg.what = 7;
						handler.sendMessage(msg);
					} else {
						dialog.show();
					}
				} else {
					new OverlayDialog(this.context).showSingleButtonDialog(
							this.context.getString(R.string.memory_clean_needs_assistant),
							this.context.getString(R.string.go_to_assistant),
							new RecommendDialogClickListener(this));
				}
				
				// Reported for every optimise click, whichever dialog or message resulted.
				ThemeReporter.reportWithLabel(context, 61101204, "");
				//点击数统计
				EventStat.reportEvent(context, "501");
				
			} else if (LauncherActions.ACTION_SPEEDUP.equals(action)) {
				// Same flow as optimise, with the speed-up texts and listeners, and
				// RecommendRetryClickListener on the no-root overlay.
				dialog = ViewFactory.createTwoButtonDialog(context, context.getResources().getString(R.string.root_speedup_title), 
						context.getResources().getString(R.string.root_money_speedup),
						new SpeedupConfirmClickListener(this, context), new SpeedupEnterClickListener(this));
				if (RootUtils.isRooted() && RootUtil.isAuthorized()) {
					if ("".equals(SuperUserUtil.getExceedList())) {
						Message msg = new Message();
						msg.what = 7;
						handler.sendMessage(msg);
					} else {
						dialog.show();
					}
				} else {
					new OverlayDialog(this.context).showSingleButtonDialog(
							this.context.getString(R.string.memory_clean_needs_assistant),
							this.context.getString(R.string.go_to_assistant),
							new RecommendRetryClickListener(this));
				}
				
				ThemeReporter.reportWithLabel(context, 61101204, "");
				//点击数统计
				EventStat.reportEvent(context, "501");
				
			}
		}
		
		// Checked for any context, after the Launcher-only chain.
		if (LauncherActions.ACTION_WIFI_HOTSPOT.equals(action)) { //wifi热点
			// Each toggler is built once from the same shortcut and kept, so any state it holds
			// survives between clicks; the hotspot one is driven through loadData, the other two
			// through onToggle.
			if(null == firstToggler){
				firstToggler = new HotspotToggle(shortcutItem);
			}
			firstToggler.loadData(context, 0);
			ThemeReporter.reportWithLabel(context, 61101204, "");

			
		} else if (LauncherActions.ACTION_RINGER_MODE.equals(action)) { //标准+震动+静音
			if(null == secondToggler){
				secondToggler = new BatterySwitchAction(shortcutItem);
			}
			secondToggler.onToggle(context, 0);
			ThemeReporter.reportWithLabel(context, 61101204, "");
			
		} else if (LauncherActions.ACTION_NUMBER_GUARD.equals(action)) { //号码卫士
			if(null == thirdToggler){
				thirdToggler = new PetAction(shortcutItem);
			}
			thirdToggler.onToggle(context, 0);
			
		} else if (LauncherActions.ACTION_ANYSHARE.equals(action)) { /* 一键分享*/
        	Intent intent = new Intent();
        	// setClassName with a context resolves the class in that context's package.
        	intent.setClassName(context, "com.nd.quick.activity.AnyshareGuideActivity");
        	ActivityLauncher.startSafely(context, intent);	
        
        } else if (LauncherActions.ACTION_SCREENSHOT.equals(action)) { //截屏
			Message msg = new Message();
			// Without mounted external storage, message 6 posts the missing-SD long toast and no
			// capture starts.
			String sdStatus = Environment.getExternalStorageState();
			if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 判断sd卡是否存在
				msg.what = 6;
				handler.sendMessage(msg);

			} else {
				// Capture starts directly only when the device is rooted, authorized and the
				// exceed list is empty; every other case gets a two-button dialog offering the
				// no-root capture hint or the recommendation screen.
				if (RootUtils.isRooted() && RootUtil.isAuthorized() && "".equals(SuperUserUtil.getExceedList())) {
					ScreenCaptureFloatView.getInstance(this.context).show();
				} else {
					OverlayDialog overlayDialog = new OverlayDialog(this.context);
					overlayDialog.useTallLayout();
					overlayDialog.showTwoButtonDialogAtCenter(this.context.getString(R.string.screencapture_dialog_title),
							this.context.getString(R.string.open_screen_capture_without_root),
							new ScreenCaptureClickListener(this),
							this.context.getString(R.string.go_to_assistant), new RecommendSoftwareClickListener(this));
				}
				
			}
			
			ThemeReporter.reportWithLabel(context, 61101204, "");
			//点击数统计
			EventStat.reportEvent(context, "501");
			
		} else if (LauncherActions.ACTION_RECOMMEND_LINK.equals(action)){
			try {	
				// A fixed intent URI with a view action, a target component and a url extra;
				// NEW_TASK is added because the context may be any Context, not only an Activity,
				// and a parse failure is printed with nothing started.
				Intent i = Intent.parseUri("#Intent;action=android.intent.action.VIEW;component=com.baidu.android.launcher/com.nd.hilauncherdev.uri.UriDeliveryActivity;S.url=http%3a%2f%2flinks.example%2ffmARBz;end", 0);
		        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        context.startActivity(i);
			} catch (URISyntaxException e) {
				
				e.printStackTrace();
			}
		} else if (LauncherActions.ACTION_FEATURED_LINK.equals(action)) {
			try {
				// Same as the recommend link, with its own url extra.
				Intent i = Intent.parseUri("#Intent;action=android.intent.action.VIEW;component=com.baidu.android.launcher/com.nd.hilauncherdev.uri.UriDeliveryActivity;S.url=http%3a%2f%2flinks.example%2f2IrEbq;end", 0);
		        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        context.startActivity(i);
			} catch (URISyntaxException e) {
				
				e.printStackTrace();
			}
		}
	}

	/**
	 * 判断是否相同项
	 */
	@Override
	public final boolean equals(Object o) {
		// Equality depends on action strings only, so an ActionListener of any class with the same
		// action counts as equal.
		if (!(o instanceof ActionListener))
			return false;

		return getAction().equals(((ActionListener) o).getAction());
	}

	@Override
	public final String getAction() {
		// Read from the shortcut's intent on every call, so a changed intent changes equality too.
		return shortcutItem.intent.getAction();
	}
	
	/**
	 * The last two-button dialog built by an optimise or speed-up click; classes in this package
	 * that get this handler as owner can reach it.
	 */
	CustomDialog dialog;
	
	/**
	 * Handler(Callback) binds to the looper of the thread that constructs this object, so messages
	 * 6 and 7 are handled on that thread.
	 */
	Handler handler = new Handler(new ShortcutMessageCallback(this));

}
