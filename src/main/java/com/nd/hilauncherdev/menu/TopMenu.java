/*
 * Runs a launcher overlay menu with two rows of system toggle shortcuts taken from a fixed id
 * table, a row of up to four recent apps padded with invisible slots, and panels that animate in
 * and out. show() makes the menu visible, starts the launcher's menu animation and posts a step
 * runnable after 250 ms. hide() slides the panels out, posts a hide runnable after the same delay
 * it used for the animation, and unregisters the receiver, preference listener and brightness
 * observers that registerListeners adds. The isShowing and isHiding flags stop hide from running
 * during either transition, and static helpers clear them. A change to the "brightness" preference
 * rebuilds the toggle rows.
 */
package com.nd.hilauncherdev.menu;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherAnimationHelp;
import com.nd.hilauncherdev.launcher.menu.LauncherBaseMenu;
import com.nd.hilauncherdev.launcher.navigation.SearchActivity;
import com.nd.hilauncherdev.widget.systemtoggler.SystemSwitchToggleReceiver;
import com.nd.hilauncherdev.widget.systemtoggler.model.ToggleItem;
import com.nd.hilauncherdev.widget.systemtoggler.model.ToggleViewFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The ten shortcut ids are split in half, so ids 0 to 4 fill the top row and ids 5 to 9 fill the
 * bottom row. The id -88 is built as a settings button instead of a toggle view.
 */
public class TopMenu extends LauncherBaseMenu implements SharedPreferences.OnSharedPreferenceChangeListener {
    // 定义显示图标的数量以及各个图标排列的内容
    private static final int shortcutIds[] = {
            2, 8, 7, 4, 16, 15, 14, 997, -88, 999
    };
    
    com.nd.hilauncherdev.app.ActionDispatcher appManager;
    /**
     * Height in pixels of every toggle shortcut view, taken from the intrinsic height of the
     * toggle background drawable.
     */
    int buttonHeight;
    
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
        // buttonHeight, appManager, toggleHelper and the two item listeners must all be set before
        // refreshShortcuts below, because createShortcutView reads each of them.
        buttonHeight = launcher.getResources().getDrawable(R.drawable.quick_toggler_button_icon_bg).getIntrinsicHeight();
		appManager = com.nd.hilauncherdev.app.ActionDispatcher.getInstance();
		toggleHelper = new com.nd.hilauncherdev.widget.systemtoggler.model.ToggleIdTable();
		brightnessObserver = new com.nd.hilauncherdev.observer.HandlerObserver(handler);
		brightnessModeObserver = new com.nd.hilauncherdev.observer.BrightnessModeObserver(handler);

		topPanel = (RelativeLayout) findViewById(R.id.topmenu);
		topPanel.setOnClickListener(new TopMenuDismissClickListener(this));
		
		appsContainer = (LinearLayout) findViewById(R.id.top_menu_apps_container);
		animatedPanel = (LinearLayout) findViewById(R.id.top_menu_panel);
		topRow = (LinearLayout) findViewById(R.id.top_menu_row5); 
		bottomRow = (LinearLayout) findViewById(R.id.top_menu_row6);
		
		extraPanel = (RelativeLayout) findViewById(R.id.top_menu_end_layout);
		findViewById(R.id.top_menu_arrow).setOnClickListener(new ShowMenuClickListener(this));
		extraPanel.setOnClickListener(new TopMenuSettingsClickListener(this));
		
		itemClickListener = new TopMenuItemClickListener(this);
		itemLongClickListener = new TopMenuItemLongClickListener(this);
		
		refreshShortcuts();
		
		com.nd.hilauncherdev.kitset.ViewUtils.adaptView(animatedPanel);
		setOnClickListener(new EmptyClickListener(this));
	}
	
	final void refreshShortcuts() {
		// The rows are null until onFinishInflate looks them up, so an earlier call does nothing.
		if (topRow == null || bottomRow == null) return;
		
		topRow.removeAllViews();
		bottomRow.removeAllViews();
        // With ten ids, i runs from 0 to 4 for the top row and from 5 to 9 for the bottom row.
        // Only the top-row items get the long-click listener.
        for (int i=0; i<shortcutIds.length / 2; i++) {
        	View item = createShortcutView(shortcutIds[i]);
        	item.setOnLongClickListener(itemLongClickListener);
            topRow.addView(item);
        }    
        for (int i=shortcutIds.length / 2; i<shortcutIds.length; i++) {
        	View item = createShortcutView(shortcutIds[i]);
            bottomRow.addView(item);
        }
		
	}

	/**
	 * Adds a memory-clean header with weight 0.5, then one weight-1 cell per recent app, with a
	 * null entry becoming an empty slot. It then pads the row up to four app cells, for example
	 * two apps give two padding slots and six children in total.
	 */
	static void refreshRecentApps(TopMenu menu) {
		if (menu.appsContainer == null) return;

		menu.appsContainer.removeAllViews();
		View header = View.inflate(menu.launcher, R.layout.widget_topmenu_memory_clean_1x1, null);
		LinearLayout.LayoutParams headerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		headerLp.weight = 0.5f;
		headerLp.width = menu.itemWidth;
		headerLp.height = menu.itemHeight;
		headerLp.topMargin = menu.verticalMargin;
		headerLp.bottomMargin = menu.verticalMargin;
		header.setLayoutParams(headerLp);
		menu.appsContainer.addView(header);

		List apps = menu.getRecentApps();
		for (int i = 0; i < apps.size(); i++) {
			com.nd.hilauncherdev.launcher.item.ShortcutInfo info = (com.nd.hilauncherdev.launcher.item.ShortcutInfo) apps.get(i);
			View child;
			if (info == null) {
				child = menu.createEmptySlot();
			} else {
				TopMenuAppView appView = new TopMenuAppView(menu.launcher);
				appView.setTitle(info.title);
				appView.setTag(info);
				appView.setBitmap(info.icon);
				appView.setOnTouchListener(new TopMenuItemTouchListener(menu, info));
				appView.setLongClickable(false);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.weight = 1;
				lp.width = menu.itemWidth;
				lp.height = menu.itemHeight;
				lp.topMargin = menu.verticalMargin;
				lp.bottomMargin = menu.verticalMargin;
				appView.setLayoutParams(lp);
				child = appView;
			}
			menu.appsContainer.addView(child);
		}
		// 不足4个时用空白占位
		for (int i = 0; i < 4 - apps.size(); i++) {
			menu.appsContainer.addView(menu.createEmptySlot());
		}
	}
	
	/**
	 * Loads up to 10 recent tasks and skips any entry with no component or package, this
	 * launcher's own package, a fixed set of packages, and hidden apps. It keeps only the first
	 * entry per package name and stops once four are kept, for example tasks A, A2 (same package
	 * as A) and B give [A, B].
	 */
	final List getRecentApps() {
        List<com.nd.hilauncherdev.launcher.item.ShortcutInfo> infos = com.nd.hilauncherdev.app.AppDataFactory.getInstance().loadRecentTasks(launcher, 10);
        HashSet hideAppSet = com.nd.hilauncherdev.drawer.prefs.AppHideHelper.getHiddenApps(launcher);
        List<com.nd.hilauncherdev.launcher.item.ShortcutInfo> taskInfos = new ArrayList<com.nd.hilauncherdev.launcher.item.ShortcutInfo>();
        if(infos != null){

            for(com.nd.hilauncherdev.launcher.item.ShortcutInfo i : infos) {
                if (i.componentName == null || i.componentName.getPackageName() == null
                        ||launcher.getPackageName().equals(i.componentName.getPackageName())
                        ||"com.nd.android.smarthome".equals(i.componentName.getPackageName())
                        ||"com.nd.android.ilauncher".equals(i.componentName.getPackageName())
                        ||"com.nd.android.widget.pandahome.flashlight".equals(i.componentName.getPackageName())
                        ||"com.nd.shortcut.shortcutslot".equals(i.componentName.getPackageName())
                        ||"com.nd.android.anyshare".equals(i.componentName.getPackageName())
                        || (hideAppSet != null && hideAppSet.size() > 0 && hideAppSet.contains(i.componentName)))
                    continue;

                boolean isExistTaskInfo = false;
                for (int j = 0; j < taskInfos.size(); j++) {
                    // Every kept entry passed the null checks above, so componentName can be
                    // dereferenced here.
                    if (taskInfos.get(j).componentName.getPackageName().equals(i.componentName.getPackageName())) {
                        isExistTaskInfo = true;
                        break;
                    }
                }

                if (isExistTaskInfo == false)
                    taskInfos.add(i);

                if (taskInfos.size() == 4)
                    break;
            }
        }

		return taskInfos;
	}
	
	final View createEmptySlot() {
		View view = new View(launcher);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT ,LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.weight = 1;
		lp.width = itemWidth;
		lp.height = itemHeight;
		view.setLayoutParams(lp);
		// INVISIBLE rather than GONE, so the slot still takes its weighted share of the row.
		view.setVisibility(View.INVISIBLE);
		return view;
	}
	
	private View createShortcutView(int id) {
		View item = null;
		// The settings button is tagged with ToggleItem(-88) under the same tag key as the toggle
		// views. The background and click listener below are applied to both kinds.
		if (-88 == id) {
			item = LayoutInflater.from(com.nd.hilauncherdev.datamodel.AppContextHolder.getContext()).inflate(R.layout.drawer_btn_otherfunc_layout, null);
			((TextView)item.findViewById(R.id.title)).setText(launcher.getResources().getString(R.string.menu_setting));

            Bitmap src = BitmapFactory.decodeResource(launcher.getResources(), R.drawable.btn_setting_icon_normal);
            Bitmap dst = BitmapUtils.tintBitmap(src, ToggleViewFactory.WHITE_COLOR);

			((ImageView)item.findViewById(R.id.icon)).setImageBitmap(dst);
			item.setBackgroundResource(R.drawable.switch_topmenu_selector);
			item.setTag(R.id.tag_ToggleItemInfo, new ToggleItem(-88));
		} else {
			ToggleItem shortcutInfo = new ToggleItem(id);
			item = ToggleViewFactory.createToggleView(toggleHelper, launcher, appManager, shortcutInfo, false, false);
		}	

		item.setBackgroundResource(R.drawable.switch_topmenu_selector);
		item.setOnClickListener(itemClickListener);
		// Each item has weight 1 and the same width, so the items share the row equally; the
		// height is fixed to buttonHeight and each side gets itemMargin.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		lp.height = buttonHeight;
        lp.leftMargin = itemMargin;
        lp.rightMargin = itemMargin;
        lp.topMargin = itemMargin;
        lp.bottomMargin = itemMargin;
		item.setLayoutParams(lp);
		return item;
	}

	static void launchApp(TopMenu menu, com.nd.hilauncherdev.launcher.item.ShortcutInfo info) {
		// animateIn is set to true before hide, so hide uses the 300 ms slide.
		menu.animateIn = true;
		menu.hide();
		try {
			ActivityLauncher.startActivitySafely(menu.launcher, info.intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void postUpdate(TopMenu menu) {
		// Posted rather than run directly, so the update runs later on the handler's looper.
		menu.handler.post(new TopMenuShowRunnable(menu));
	}

	static void playEnterAnimation(TopMenu menu, ViewGroup target) {
		Animation enterAnim = AnimationUtils.loadAnimation(menu.launcher, R.anim.fade_in_fast);
		// The 200 ms duration replaces whatever the animation resource declares.
		enterAnim.setDuration(200);
		target.startAnimation(enterAnim);
	}
	
	private void startSlideAnimation(ViewGroup target, int offset) {
		Animation slideAnim = AnimationUtils.loadAnimation(launcher, R.anim.top_menu_exit);
		// offset serves as the slide duration, and hide uses the same value as the delay before
		// its hide runnable.
		slideAnim.setDuration(offset);
		target.startAnimation(slideAnim);
	}
	
    final void restoreLauncherAnimation() {
        // Passes the workspace visibility recorded in show, so the reverse animation matches the
        // one that was started.
        LauncherAnimationHelp.startHideMenuAnimation(com.nd.hilauncherdev.datamodel.AppContextHolder.getLauncher(), isWorkspaceVisible, false);
    }
	
	// 显示菜单
	public final void show() {
		// While isShowing is true, hide returns immediately; only finishShowing clears it.
		isShowing = true;
		animateIn = true;

		setVisibility(View.VISIBLE);
		bringToFront();
		
		// All four panels are made invisible at the start of show, and nothing later in show makes
		// them visible again.
		topPanel.setVisibility(View.INVISIBLE);
		appsContainer.setVisibility(View.INVISIBLE);
		animatedPanel.setVisibility(View.INVISIBLE);
		extraPanel.setVisibility(View.INVISIBLE);
		
		isWorkspaceVisible = false;

		// Records whether the workspace was visible so restoreLauncherAnimation can reverse the same
		// launcher animation.
		if (AppContextHolder.getLauncher().getWorkspace().getVisibility() == View.VISIBLE) {
			isWorkspaceVisible = true;
		}
		LauncherAnimationHelp.startShowMenuAnimation(AppContextHolder.getLauncher(), isWorkspaceVisible, false);
		TopMenuStepRunnable stepRunnable = new TopMenuStepRunnable(this);
		LauncherAnimationHelp.getInstance();
		// The step runnable runs 250 ms after the launcher menu animation starts.
		handler.postDelayed(stepRunnable, 250L);
	}

	static void finishShowing(TopMenu menu) {
		menu.isShowing = false;
	}

	static void finishHiding(TopMenu menu) {
		menu.isHiding = false;
	}

	static void openSearch(TopMenu menu) {
		menu.animateIn = true;
		menu.hide();
		Intent intent = new Intent(menu.launcher, SearchActivity.class);
		// Launched for a result with request code 11005, and a statistics event is submitted
		// afterwards.
		ActivityLauncher.startActivityForResultSafely(menu.launcher, intent, 11005);
		StatisticsUtil.submitEvent(menu.launcher, 63101801, "4");
	}

	@Override
	public final void hide() {
		// Example: if hide is called within the 250 ms after show, before finishShowing runs, the
		// call returns and nothing happens. A second hide during an active hide is ignored the
		// same way.
		if (isShowing||isHiding) 
			return;
		
		isHiding = true;
		boolean play = animateIn;
		// animateIn true gives 300 ms and false gives 50 ms. The same value is used as the slide
		// duration and the hide-runnable delay, and the flag is handed to the runnable.
		int offset = play ? 300 : 50;
		startSlideAnimation(topPanel, offset);
		startSlideAnimation(appsContainer, offset);
		startSlideAnimation(animatedPanel, offset);
		startSlideAnimation(extraPanel, offset);
		handler.postDelayed(new TopMenuHideRunnable(this, play), offset);
		// The listeners are removed at once, not when the slide animation ends.
		unregisterListeners();
	}
	
	 // 隐藏菜单
	public final void dismiss() {
		// Hides the menu at once with no slide animation and leaves isShowing and isHiding
		// unchanged.
		animateIn = true;
		setVisibility(View.GONE);
		restoreLauncherAnimation();		
		unregisterListeners();
	}
	
    /**
     * 设置TopMenu为显示动画标志
     */
	public final void reset() {
		animateIn = true;
	}

	static void registerListeners(TopMenu menu) {
		// These four registrations are the ones unregisterListeners removes. The receiver is
		// registered with the filter it supplies itself.
		menu.launcher.registerReceiver(menu.toggleReceiver, menu.toggleReceiver.getFilter());
		com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler.getPreferences((Context) menu.launcher).registerOnSharedPreferenceChangeListener(menu);
		Context context = menu.launcher;
		Uri modeUri = Settings.System.getUriFor("screen_brightness_mode");
		context.getContentResolver().registerContentObserver(modeUri, false, menu.brightnessModeObserver);
		Uri brightnessUri = Settings.System.getUriFor("screen_brightness");
		context.getContentResolver().registerContentObserver(brightnessUri, false, menu.brightnessObserver);
	}
	
	private void unregisterListeners() {
		// Everything is in one try block, so if unregisterReceiver throws (for instance when the
		// receiver is not registered) the preference listener and both observers stay registered.
		try {
			launcher.unregisterReceiver(toggleReceiver);

			com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler.getPreferences((Context) launcher).unregisterOnSharedPreferenceChangeListener(this);
			ContentResolver resolver = launcher.getContentResolver();
			resolver.unregisterContentObserver(brightnessModeObserver);
			resolver.unregisterContentObserver(brightnessObserver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public TopMenu(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The context must be a Launcher, or this cast throws ClassCastException.
		launcher = (Launcher) context;
	}

	public TopMenu(Context context) {
		// The delegated constructor already assigns launcher; this line assigns it again.
		this(context, null);
		launcher = (Launcher) context;
	}

	/**
	 * Sizes given in dp and converted to pixels: 70 by 85 for each recent-app cell and empty slot,
	 * 0.7 for the margin around each toggle, and 8 for the top and bottom margins of the app
	 * cells.
	 */
	final int itemWidth = ScreenUtil.dipToPx(this.launcher, 70);
	final int itemHeight = ScreenUtil.dipToPx(this.launcher, 85);
	final int itemMargin = ScreenUtil.dipToPx(this.launcher, 0.7f);
	final int verticalMargin =  ScreenUtil.dipToPx(this.launcher, 8);		

	com.nd.hilauncherdev.observer.BrightnessModeObserver brightnessModeObserver;
	com.nd.hilauncherdev.observer.HandlerObserver brightnessObserver;
	Launcher launcher;

	RelativeLayout topPanel;
	LinearLayout appsContainer;
	LinearLayout animatedPanel;
	RelativeLayout extraPanel;

	private LinearLayout topRow;
	private LinearLayout bottomRow;

	/**
	 * Chooses between the long (300 ms) and short (50 ms) hide animation; it starts true and is
	 * set back to true by show, dismiss, reset, launchApp and openSearch.
	 */
	boolean animateIn = true;
    boolean isShowing = false;
    boolean isHiding = false;
    /**
     * Set in show and read by restoreLauncherAnimation.
     */
    boolean isWorkspaceVisible = false;

	Handler handler = new TopMenuHandler(this);

	SystemSwitchToggleReceiver toggleReceiver = new TopMenuToggleReceiver(this);
	private View.OnClickListener itemClickListener;
	private View.OnLongClickListener itemLongClickListener;
	private com.nd.hilauncherdev.widget.systemtoggler.model.ToggleIdTable toggleHelper;

	@Override
	public void onSharedPreferenceChanged(SharedPreferences pre, String key) {
		// Only the "brightness" key rebuilds the toggles, and the rebuild recreates all ten views.
		// key is dereferenced without a null check.
		if (key.equals("brightness")) refreshShortcuts();
	}
}
