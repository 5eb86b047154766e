/*
 * Runs the launcher's app drawer. It is a RelativeLayout whose DrawerSlidingView pages through
 * three sections: an app section, a widget section (left out in simple mode) and, when settings
 * enable it, a my-phone shortcut section. A tab bar, bottom bar, search box and folder panel sit
 * around the sections. onFinishInflate builds the sections and registers this view as the sliding
 * view's click, long-click, drag, scroll and page listener; setLauncher and setDragController must
 * be called after it, because most handlers use launcher and dragController. Showing and hiding
 * run animateTo, then playSlideAnimation, then onAnimationEnd, then refreshPages, which applies
 * the app list that setItems parked in pendingApps. App list edits change appPage's in-memory item
 * list and hand database writes to serial tasks on ExecutorPools.
 */
package com.nd.hilauncherdev.drawer.view;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nd.hilauncherdev.net.EventStat;
import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.app.view.AppDrawerIconMaskTextView;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.SystemAppPackages;
import com.nd.hilauncherdev.drawer.DrawerFolderInfo;
import com.nd.hilauncherdev.drawer.prefs.AppHideHelper;
import com.nd.hilauncherdev.drawer.prefs.DrawerPrefs;
import com.nd.hilauncherdev.drawer.prefs.InstalledAppPrefs;
import com.nd.hilauncherdev.drawer.widget.DynamicWidgetManager;
import com.nd.hilauncherdev.drawer.widget.DynamicApkChecker;
import com.nd.hilauncherdev.drawer.widget.DynamicWidgetInfo;
import com.nd.hilauncherdev.drawer.widget.NewAddedWidgetTracker;
import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.drawer.widget.WidgetItem;
import com.nd.hilauncherdev.drawer.upgrade.AppUpgradeManager;
import com.nd.hilauncherdev.drawer.upgrade.UpdateAppInfo;
import com.nd.hilauncherdev.drawer.view.searchbox.SearchDataSource;
import com.nd.hilauncherdev.drawer.view.searchbox.SearchView;
import com.nd.hilauncherdev.drawer.view.searchbox.model.ComponentTarget;
import com.nd.hilauncherdev.folder.anim.FolderPasswordManager;
import com.nd.hilauncherdev.folder.anim.FolderWindow;
import com.nd.hilauncherdev.folder.view.FolderLauncherHelper;
import com.nd.hilauncherdev.framework.DrawerPageMarker;
import com.nd.hilauncherdev.framework.DropTargetCallback;
import com.nd.hilauncherdev.framework.KeyEventHandler;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.effect.EffectConfig;
import com.nd.hilauncherdev.framework.effect.TransitionAnimation;
import com.nd.hilauncherdev.framework.view.commonsliding.BaseLineLightbar;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingItemClickListener;
import com.nd.hilauncherdev.framework.view.commonsliding.DragListener;
import com.nd.hilauncherdev.framework.view.commonsliding.ItemLongClickListener;
import com.nd.hilauncherdev.framework.view.commonsliding.LineLightbar;
import com.nd.hilauncherdev.framework.view.commonsliding.PageChangeListener;
import com.nd.hilauncherdev.framework.view.commonsliding.PageScrollListener;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidingTag;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingItem;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingPageAdapter;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.framework.view.draggersliding.DragItem;
import com.nd.hilauncherdev.framework.view.draggersliding.DraggerLayout;
import com.nd.hilauncherdev.framework.view.draggersliding.DrawerLayout;
import com.nd.hilauncherdev.framework.view.draggersliding.data.DraggerPage;
import com.nd.hilauncherdev.framework.view.draggersliding.data.DraggerPageImpl;
import com.nd.hilauncherdev.framework.view.prompt.PromptStore;
import com.nd.hilauncherdev.kitset.DefaultLauncherResolver;
import com.nd.hilauncherdev.kitset.ViewUtils;
import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.BrowserHelper;
import com.nd.hilauncherdev.kitset.util.BuildCheckHelper;
import com.nd.hilauncherdev.kitset.util.ColorUtils;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.LauncherHelper;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherAnimationHelp;
import com.nd.hilauncherdev.launcher.LauncherDragController;
import com.nd.hilauncherdev.launcher.config.DeviceUtil;
import com.nd.hilauncherdev.launcher.drag.DragSource;
import com.nd.hilauncherdev.launcher.drag.DropTarget;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.EditableIconView;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;
import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;
import com.nd.hilauncherdev.settings.SettingsStore;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.support.DrawerThemeDrawables;
import com.nd.hilauncherdev.theme.assist.ThemeChangeListener;
import com.nd.hilauncherdev.theme.assist.ThemeChangeNotifier;
import com.nd.hilauncherdev.widget.shop.enhance.WidgetShopActivity;
import com.nd.hilauncherdev.widget.shop.view.WidgetInfoActivity;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 程序页视图
 */
public class DrawerMainView extends RelativeLayout implements DrawerView, SearchDataSource, DrawerPageMarker,
		DropTargetCallback, KeyEventHandler,
		CommonSlidingItemClickListener, ItemLongClickListener, DragListener,
		PageScrollListener, PageChangeListener, ThemeChangeListener {

	/**
	 * Static, so every instance shares it. onWidgetPageEnter sets it when it invalidates the
	 * widget previews, onWidgetPageLeave clears it and invalidates them again, and
	 * onAttachedToWindow resets it.
	 */
	public static boolean pendingWidgetRefresh = false;

	/**
	 * Taken from DeviceUtil in each setItems call. While it is false, long-pressing the app
	 * section only shows a "not ready" toast and starts no drag.
	 */
	boolean supportsDrawer;
	/**
	 * Reset to the size of the list on each setItems call, raised by addItems for each item it
	 * accepts, and lowered by refreshPackage for each shortcut it removes.
	 */
	int appCount;
	int loadedCount;
	/**
	 * Written together with pendingTarget only by setPendingTarget.
	 */
	private boolean hasPendingTarget;
	private String pendingTarget;
	SettingsStore settings;
	private Vibrator vibrator;
	/**
	 * Non-null only between onAttachedToWindow and onDetachedFromWindow, so the receiver is
	 * registered at most once per attachment.
	 */
	private BroadcastReceiver refreshReceiver;

	/** 海报指示器 **/
	private LineLightbar lightbar;

	public Launcher launcher;
	public ProgressDialog progressDialog;
	public ViewGroup contentContainer;
	/**
	 * The icon view of the folder last opened from the grid or from a search. refreshFolderState
	 * and refreshFolderStatus read its SlidingTag item as a FolderInfo, so it must only hold
	 * folder icons when those are called.
	 */
	public View pressedView;

	LauncherDragController dragController;

	private TabBarHolder tabBar;
	AppDetailsZoneHolder folderHelper;
	DrawerBottomBar bottomBar;
	DrawerPopupMenu moreMenu;
	private SearchView searchView;
	CustomDialog dialog;
	private DrawerPanelController folderController;
	/**
	 * Hosts every section as consecutive pages. getPageRange(section) is used as [first page, end
	 * page), where the end is exclusive.
	 */
	DrawerSlidingView slidingView;

	/**应用页面**/
	DraggerPage appPage;
	/**小部件页面**/
	private DraggerPage widgetPage;
	/**我的手机页面**/
	private DraggerPage myPhonePage;

	// 网格大小
	private int[] gridSize;
	/* 应用列表 **/
	private List pendingApps;
	private FolderPasswordManager folderManager;
	FolderWindow folderView;
	/**
	 * An encrypted folder parked by openFolder while the password screen is up.
	 * reopenPendingFolder acts only when it and pressedView are both set.
	 */
	FolderInfo pendingFolder;
	/**
	 * Set to 1.0 while the drawer is shown and 0.0 while it is hidden. isShowing compares it with
	 * 0.001, so a value of 0 reads as hidden.
	 */
	private float slideProgress;
	/**
	 * Becomes true on the first animateTo call and is not set back to false anywhere in this
	 * class. Once it is true, setItems skips the unpinned-item cleanup, switchPage switches
	 * sections directly instead of scrolling, and onSearchResult jumps to the found item.
	 */
	private boolean mIsPageSliding;
	/**
	 * Sections in display order, handed to slidingView. The app section always comes first, so its
	 * pages start at index 0.
	 */
	private final List<SlidingDataSource> pages = new ArrayList<SlidingDataSource>();
	/**
	 * Lets onPageChanged send the widget-page event at most once per showing of the drawer.
	 * animateTo re-arms it on each show, unless the widget tab is already checked, in which case
	 * animateTo sends the event itself.
	 */
	public boolean showHint = true;
	/**
	 * getHandler is overridden to return this handler, so the getHandler().postDelayed calls below
	 * also run on it.
	 */
	Handler handler = new DrawerHandler(this);

	public DrawerMainView(Context context) {
		super(context);
	}

	public DrawerMainView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DrawerMainView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The order of steps matters. The tab bar, bottom bar and folder controller must exist before
	 * resetTabs and onThemeChanged use them, and gridSize must be computed before createAppPage
	 * and createMyPhonePage read it.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		folderManager = FolderPasswordManager.getInstance();
		settings = SettingsStore.getInstance2();
		vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);

		/* 界面组件初始化 */
		tabBar = new TabBarHolder(this);
		bottomBar = new DrawerBottomBar(this);
		folderHelper = new AppDetailsZoneHolder(this);
		moreMenu = new DrawerPopupMenu(this);

		tabBar.bindViews();
		bottomBar.initViews();
		folderController = new DrawerPanelController(this);

		slidingView = (DrawerSlidingView) findViewById(R.id.drawer_sliding_view);
		setBackgroundDrawable(null);
		gridSize = computeGridSize();

		slidingView.setRollingCycle(settings.isDrawerRollingCycle());

		BaseLineLightbar llbar = (BaseLineLightbar) findViewById(R.id.drawer_lightbar);
		slidingView.setLineLightbar(llbar);

		// Sections are added in a fixed order: apps, then widgets unless in simple mode, then
		// my-phone when isMyPhoneEnabled. Page indexes are assigned in this order.
		pages.clear();
		pages.add(createAppPage());
		if (!AppContextHolder.isSimpleMode()) {
			pages.add(createWidgetPage());
		}
		if (isMyPhoneEnabled()) {
			pages.add(createMyPhonePage());
		}
		slidingView.setSections(pages);
		slidingView.setOnPageChangeListener((PageChangeListener) this);
		slidingView.setOnPageScrollListener((PageScrollListener) this);
		slidingView.setSlidingListener((CommonSlidingItemClickListener) this);
		slidingView.setOnItemLongClickListener((ItemLongClickListener) this);
		slidingView.setDragListener((DragListener) this);

		// When the panel is set to stay always open, the sections start out editable and
		// draggable.
		setPagesEnabled(SettingsStore.isPanelAlwaysOpen());

		resetTabs();
		tabBar.appTab.setChecked(true);
		slidingView.setCurrentSection(appPage);
		// Applies the current theme right away, then registers with the notifier so that later
		// theme changes call onThemeChanged again.
		onThemeChanged();
		ThemeChangeNotifier.getInstance().register(this);

		SettingsStore.getInstance2();
		// The top padding equals the status bar height only when that setting is on, so the tabs
		// are not drawn under the status bar.
		int topPadding = SettingsStore.isTopPaddingEnabled() ? getResources().getDimensionPixelSize(R.dimen.status_bar_height) : 0;
		setPadding(getPaddingLeft(), topPadding, getPaddingRight(), getPaddingBottom());

		lightbar = (LineLightbar) findViewById(R.id.drawer_lightbar);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The filter covers the widget refresh action, the widget update-count action and the APK
		// download-state action. DrawerBroadcastReceiver receives all three.
		IntentFilter intent = new IntentFilter();
		intent.addAction("com.nd.android.pandahome2.refresh_widgets");
		intent.addAction("com.nd.android.pandahome2.refresh_widgets_update_count");

		/**动态下载，完成广播**/
		intent.addAction("com.nd.android.pandahome2_APK_DOWNLOAD_STATE");

		if (refreshReceiver == null) {
			refreshReceiver = new DrawerBroadcastReceiver(this, (byte) 0);
			getContext().registerReceiver(refreshReceiver, intent);
		}

		// Clears the shared refresh flag, which may be left over from an earlier attachment or
		// another instance.
		pendingWidgetRefresh = false;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		if (refreshReceiver != null) {
			try {
				getContext().unregisterReceiver(refreshReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Cleared even if unregistering throws, so the next onAttachedToWindow registers a
				// fresh receiver.
				refreshReceiver = null;
			}
		}
	}

	/**
	 * 重置分页按钮
	 */
	private void resetTabs() {
		tabBar.appTab.setChecked(false);
		tabBar.widgetTab.setChecked(false);
		tabBar.myPhoneTab.setChecked(false);
	}

	/**
	 * The launcher is also passed to the sliding view and to the folder controller, which both
	 * need it to start drags and folders.
	 */
	@Override
	public final void setLauncher(Launcher launcher) {
		this.launcher = launcher;
		slidingView.setLauncher(launcher);
		folderController.bind(launcher);
	}

	/**
	 * The sliding view is registered both as a drag listener and as a drop target. Must be called
	 * before getFolderContainer, which adds another drop target to this controller.
	 */
	public final void setDragController(LauncherDragController dragController) {
		this.dragController = dragController;
		slidingView.setDragController(this.dragController);
		this.dragController.addDragListener(slidingView);
		this.dragController.addDropTarget((DropTarget) slidingView);
	}

	public final DrawerSlidingView getSlidingView() {
		return slidingView;
	}

	/**
	 * progress above 0.001 means show and 0 means hide. Any open edit panel is closed without
	 * animation first, and a pending long press is cancelled, so no drag starts while the drawer
	 * moves.
	 */
	@Override
	public final void animateTo(float progress, boolean fade) {
		mIsPageSliding = true;

		if (slidingView.isPanelOpen()) {
			setPageOpen(0, false);
		}
		cancelLongPress();

		// Stored before the isShowing test because isShowing reads this value. For example,
		// progress 1.0 takes the show branch and 0.0 takes the hide branch.
		slideProgress = progress;

		if (isShowing()) {
			showHint = true;

			// Opening the drawer while the widget tab is already checked sends the widget-page
			// event here and clears showHint, so onPageChanged does not send it a second time.
			if (tabBar.widgetTab.isChecked()) {
				EventStat.reportEvent(mContext, "1001");/*数据上报:进入小部件页面事件*/
				showHint = false;
			}

			setVisibility(View.VISIBLE);
			playSlideAnimation(fade, 0);
		} else {
			playSlideAnimation(fade, 1);
		}
	}

	/**
	 * Plays the in/out effect just chosen in edit mode, so it can be seen while the drawer shows.
	 */
	public final void refreshInOutEffect() {
		if (isShowing()) {
			playSlideAnimation(true, 0);
		}
	}

	/**
	 * 播放滑动附加动画
	 *
	 * @param animated 是否播放动画
	 * @param effect   效果类型
	 */
	private void playSlideAnimation(boolean animated, int effect) {
		// Effect 0 picks the configured show effect and saves its type in
		// TransitionAnimation.counter. Effect 1 reuses that saved type, so hiding plays the same
		// effect as the last show. Both run for 300 ms.
		if (animated) {
			AnimationSet animationset = new AnimationSet(true);
			if (effect == 0) {
				TransitionAnimation anim = new TransitionAnimation(settings.getDrawerShowHide(), effect);
				TransitionAnimation.counter = anim.getEffectType();
				animationset.addAnimation(anim);
			} else {
				animationset.addAnimation(new TransitionAnimation(TransitionAnimation.counter, effect));
			}
			animationset.setDuration(300L);
			startAnimation(animationset);
		} else {
			// With no animation, the end handler runs at once, so callers get the same final state
			// whether or not they animate.
			onAnimationEnd();
		}
	}

	/**
	 * Tells the launcher the final progress and snaps slideProgress to 0 or 1. A hidden drawer
	 * also drops its selected view and becomes GONE. Pages are refreshed in both cases.
	 */
	@Override
	protected void onAnimationEnd() {
		launcher.onDrawerAnimationEnd(slideProgress);
		if (!isShowing()) {
			slideProgress = 0.0F;
			slidingView.clearSelectedView();
			setVisibility(View.GONE);
		} else {
			slideProgress = 1.0F;
		}
		refreshPages();
	}

	/**
	 * Runs only when the prefs flag is set and the app list is not empty. It then jumps to the
	 * page holding the most recently installed app. Example: with a 4×4 grid, an app at index 37
	 * is on page 37 / 16 = 2. The flag is cleared and true is returned even when the app was not
	 * found.
	 */
	public final boolean consumePendingComponent() {
		InstalledAppPrefs.getInstance();
		if (InstalledAppPrefs.isNeedToFindLatestApp() && appPage.getItems().size() != 0) {
			String[] componentInfo = InstalledAppPrefs.getLatestInstalled();
			if (componentInfo != null) {
				String pkgName = componentInfo[0];
				String className = componentInfo[1];
				ShortcutInfo shortcutInfo = new ShortcutInfo();
				shortcutInfo.intent = new Intent();
				shortcutInfo.intent.setComponent(new ComponentName(pkgName, className));
				int target = findItemIndex(appPage.getItems(), shortcutInfo);
				if (target != -1) {
					// Pages are counted from 0 across all sections, so this division gives a
					// global page only because the app section comes first.
					setCurrentPage(target / (appPage.getColumnCount() * appPage.getRowCount()));
				}
			}
			InstalledAppPrefs.clearNeedToFindLatestApp();
			return true;
		}
		return false;
	}

	/**
	 * Compares component names of top-level shortcuts only; a shortcut inside a folder is not
	 * found, and -1 is returned.
	 */
	private static int findItemIndex(List list, ShortcutInfo shortcutInfo) {
		int foundIndex = -1;
		ComponentName cn = shortcutInfo.intent.getComponent();
		int size = list.size();
		int i = 0;
		for (; i < size; i++) {
			SlidingItem slidingItem = (SlidingItem) list.get(i);
			if (slidingItem instanceof ShortcutInfo) {
				ShortcutInfo shortcutInfo1 = (ShortcutInfo) slidingItem;
				if (shortcutInfo1.intent != null && cn.equals(shortcutInfo1.intent.getComponent())) {
					foundIndex = i;
					break;
				}
			}
		}
		return foundIndex;
	}

	/**
	 * Scrolls to a global page index, moves the lightbar indicator to index × page width, and
	 * checks the tab of whichever section owns that page.
	 */
	public final void setCurrentPage(int index) {
		slidingView.scrollToPage(index);
		slidingView.getLineLightbar().moveIndicator(slidingView.getPageWidth() * index);
		SlidingDataSource page = slidingView.getSectionAt(index);
		resetTabs();

		if (page == appPage) {
			tabBar.appTab.setChecked(true);
		} else if (page == widgetPage) {
			tabBar.widgetTab.setChecked(true);
			if (tabBar.labelView.getVisibility() == View.VISIBLE) {
				tabBar.labelView.setVisibility(View.INVISIBLE);
			}
		} else if (page == myPhonePage) {
			tabBar.myPhoneTab.setChecked(true);
		}
	}

	@Override
	public final boolean isShowing() {
		return slideProgress > 0.001F;
	}

	/**
	 * With no list waiting, this only tries the latest-installed jump. Otherwise it applies the
	 * waiting list and forces a full relayout.
	 */
	private void refreshPages() {
		if (pendingApps == null) {
			consumePendingComponent();
		} else {
			flushPendingApps();
			slidingView.setNeedRefresh(true);
			slidingView.relayout();
		}
	}

	/**
	 * Replaces the app section's items with pendingApps grouped into folders, then sets
	 * pendingApps to null. That null is how addItems, refreshPackage and updateItems know to edit
	 * the live list instead.
	 */
	public final void flushPendingApps() {
		if (pendingApps != null) {
			List appItems = appPage.getItems();
			appItems.clear();
			appItems.addAll(groupIntoFolders(pendingApps));
			pendingApps.clear();
			pendingApps = null;
		}
	}

	/**
	 * 设置所有的App
	 */
	@Override
	public final void setItems(List result) {
		// The list is copied into pendingApps rather than applied. It reaches the screen in
		// refreshPages, either right away when the drawer is showing or at the end of the next
		// show or hide animation.
		pendingApps = new ArrayList();
		pendingApps.addAll(result);

		// Counters restart for each full list; addItems and refreshPackage adjust appCount
		// afterwards.
		appCount = 0;
		loadedCount = 0;
		appCount = pendingApps.size();

		// Without drawer support, a DrawerAppLoadTask becomes the sliding view's current-item
		// listener. With support, the first run marks the drawer as initialized, prepares the
		// default items and starts the package scan; later runs only enable the upgrade check.
		supportsDrawer = DeviceUtil.isDrawerSupported(getContext());
		if (!supportsDrawer) {
			DrawerAppLoadTask task = new DrawerAppLoadTask(DrawerMainView.this);
			slidingView.setCurrentItemListener(task);
		} else {
			AppDataFactory.getInstance();
			if (!AppDataFactory.isDrawerInitialized(launcher)) {
				SettingsStore.getInstance2();
				SettingsStore.setDrawerInitialized(true);
				AppDataFactory.getInstance();
				AppDataFactory.markDrawerInitialized(launcher);
				AppDataFactory.getInstance();
				AppDataFactory.prepareDefaultItems(launcher);
				loadAppsAsync();
			} else {
				AppUpgradeManager.getInstance().enableCheck();
			}
		}

		List<ShortcutInfo> drawerShortcuts = new ArrayList<ShortcutInfo>();
		for (SlidingItem item : (List<SlidingItem>) pendingApps) {
			if (item instanceof ShortcutInfo) {
				drawerShortcuts.add((ShortcutInfo) item);
			}
		}
		// Before the first animateTo call, the top-level shortcuts of this list go to
		// UnpinnedItemRemoveTask on the serial executor.
		if (!mIsPageSliding) {
			UnpinnedItemRemoveTask task = new UnpinnedItemRemoveTask(DrawerMainView.this, drawerShortcuts);
			ExecutorPools.executeSerialSecond(task);
		}

		if (isShowing()) {
			refreshPages();
		}
	}

	/**
	 * Empty input, or input that filterInstalled reduces to nothing, returns without change.
	 * Otherwise each item is appended after the current last position of whichever list is live,
	 * pendingApps or the section's items.
	 */
	@Override
	public final void addItems(List data) {
		if (data == null || data.size() == 0) return;

		final List filtered = filterInstalled(data);
		if (filtered == null || filtered.size() == 0) return;

		appCount += filtered.size();
		if (isShowing()) {
			InstalledAppPrefs.getInstance();
			InstalledAppPrefs.clearNeedToFindLatestApp();

			InstalledAppPrefs.getInstance();
			InstalledAppPrefs.clearShowNewMarkInDock();
		}

		int[] currentPage = slidingView.getPageRange(appPage);
		List apps = pendingApps != null ? pendingApps : appPage.getItems();

		for (ShortcutInfo info : (List<ShortcutInfo>) filtered) {
			// The position is the list size before the add, so three items added to a list of 10
			// get positions 10, 11 and 12.
			info.setPosition(apps.size());
			info.container = 0L;
			// An id of -1 means the item has no database row yet. insertItem creates one and
			// returns the new id.
			if (info.id == -1L) {
				info.id = AppHideHelper.insertItem(getContext(), info);
			}
			apps.add(info);
		}

		// currentPage is captured before the list changes, so the sliding view can refresh the
		// pages the section covered before and after the edit.
		slidingView.onSectionChanged(appPage, currentPage);
	}

	/**
	 * Removes every shortcut whose component package equals keyword, or whose icon resource name
	 * equals it. This covers top-level shortcuts and shortcuts inside folders, and lowers appCount
	 * once per removal. The sliding view is refreshed only if something was removed.
	 */
	@Override
	public final void refreshPackage(String keyword) {
		int[] currentPage = slidingView.getPageRange(appPage);
		List apps = pendingApps != null ? pendingApps : appPage.getItems();
		boolean flag = false;
		Iterator iterator = apps.iterator();

		// Top-level items are removed through the iterator, so the walk over apps goes on safely
		// after a removal.
		while (iterator.hasNext()) {
			SlidingItem i = (SlidingItem) iterator.next();

			if (i instanceof ShortcutInfo) {
				ShortcutInfo ai = (ShortcutInfo) i;
				if (ai.intent != null && ai.intent.getComponent() != null) {
					if ((Object) keyword instanceof ComponentName) {
						if (ai.intent.getComponent().equals(keyword)) {
							iterator.remove();
							appCount--;
							if (!flag) {
								flag = true;
							}
						}
					} else if ((keyword instanceof String) &&
							((ai.intent.getComponent() != null &&
									ai.intent.getComponent().getPackageName().equals(keyword))
									|| (ai.iconResource != null &&
									keyword.equals(ai.iconResource.resourceName)))) {
						iterator.remove();
						appCount--;
						if (!flag) {
							flag = true;
						}
					}
				} else {
					Log.e("DrawerMainView", ai.toString());
				}
			} else if (i instanceof FolderInfo) {
				FolderInfo info = (FolderInfo) i;
				// Folder contents are walked from the end, so removing an entry does not shift the
				// indexes still to be visited.
				for (int k = info.contents.size() - 1; k >= 0; k--) {
					ShortcutInfo ai = (ShortcutInfo) info.contents.get(k);
					if (ai.intent != null && ai.intent.getComponent() != null) {
						if ((Object) keyword instanceof ComponentName) {
							if (ai.intent.getComponent().equals(keyword)) {
								info.contents.remove(ai);
								appCount--;
								if (!flag) {
									flag = true;
								}
							}
						} else if ((keyword instanceof String) &&
								((ai.intent.getComponent() != null &&
										ai.intent.getComponent().getPackageName().equals(keyword))
										|| (ai.iconResource != null &&
										keyword.equals(ai.iconResource.resourceName)))) {
							info.contents.remove(ai);
							appCount--;
							if (!flag) {
								flag = true;
							}
						}
					} else {
						Log.e("DrawerMainView", ai.toString());
					}
				}

				// 普通文件夹被删空时，拆散并移除
				if (info.count() <= 0 && !(info instanceof DrawerFolderInfo)) {
					// A plain folder left empty is deleted from the database and taken out of the
					// list. DrawerFolderInfo folders stay even when empty.
					moveFolderItems(apps, info);
					iterator.remove();
					continue;
				}
			}
		}

		if (flag) {
			slidingView.onSectionChanged(appPage, currentPage);
		}
	}

	/**
	 * The package of the first filtered item stands for the whole batch. If the list already holds
	 * exactly as many shortcuts of that package as the batch, and every batch component is among
	 * them, only the pages are refreshed. Otherwise the package is removed and the batch is added
	 * again. Example: 2 shortcuts present and 3 arriving gives a count mismatch, so remove and
	 * re-add.
	 */
	@Override
	public final void updateItems(List data) {
		if (data == null || data.size() == 0) return;

		final List filtered = filterInstalled(data);
		if (filtered == null || filtered.size() == 0) return;

		boolean pkgExists = false;
		List apps = pendingApps != null ? pendingApps : appPage.getItems();
		String pkg = ((ShortcutInfo) filtered.get(0)).intent.getComponent().getPackageName();
		// 获取包中，已经加入的快捷方式数量
		int count = 0;
		if (apps != null && pkg != null) {
			for (SlidingItem i : (List<SlidingItem>) apps) {
				if (i instanceof ShortcutInfo) {
					ShortcutInfo ai = (ShortcutInfo) i;
					if (ai.intent != null && ai.intent.getComponent() != null) {
						if (pkg.equals(ai.intent.getComponent().getPackageName())) count++;
					} else {
						Log.e("DrawerMainView", ai.toString());
					}
				} else if (i instanceof FolderInfo) {
					FolderInfo info = (FolderInfo) i;
					for (int k = info.contents.size() - 1; k >= 0; k--) {
						ShortcutInfo ai = (ShortcutInfo) info.contents.get(k);
						if (ai.intent != null && ai.intent.getComponent() != null) {
							if (pkg.equals(ai.intent.getComponent().getPackageName())) count++;
						} else {
							Log.e("DrawerMainView", ai.toString());
						}
					}
				}
			}
		}

		boolean abortFlag = true;
		// abortFlag starts true, so a count mismatch skips the component check and goes straight
		// to the remove-and-re-add path.
		if (count == filtered.size()) {
			abortFlag = false;
			for (ShortcutInfo addat : (List<ShortcutInfo>) filtered) {
				pkgExists = false;
				flag:
				for (SlidingItem i : (List<SlidingItem>) apps) {
					if (i instanceof ShortcutInfo) {
						ShortcutInfo aff = (ShortcutInfo) i;
						if (aff.intent != null && aff.intent.getComponent() != null) {
							if (aff.intent.getComponent().equals(addat.intent.getComponent())) {
								pkgExists = true;
								break flag;
							}
						} else {
							Log.e("DrawerMainView", aff.toString());
						}
					} else if (i instanceof FolderInfo) {
						FolderInfo info = (FolderInfo) i;
						for (int j = info.contents.size() - 1; j >= 0; j--) {
							ShortcutInfo ai = (ShortcutInfo) info.contents.get(j);
							if (ai.intent != null && ai.intent.getComponent() != null) {
								if (ai.intent.getComponent().equals(addat.intent.getComponent())) {
									pkgExists = true;
									break flag;
								}
							} else {
								Log.e("DrawerMainView", ai.toString());
							}
						}
					}
				}
				if (!pkgExists) {
					abortFlag = true;
					break;
				}
			}
		}

		if (!abortFlag) {
			// 所有快捷方式都已存在，只刷新页面
			int[] currentPage = slidingView.getPageRange(appPage);
			slidingView.onSectionChanged(appPage, currentPage);
		} else {
			// Deleting by package first keeps refreshPackage from also removing the new items,
			// which addItems appends only afterwards.
			refreshPackage(((ShortcutInfo) filtered.get(0)).intent.getComponent().getPackageName());
			addItems(filtered);
		}
	}

	/**
	 * 小部件页面的重新加载和显示
	 */
	public final void reloadWidgetPage() {
		// Rebuilds the widget section on a 3-column, 2-row grid. The shop entry goes first, then
		// the widgets from DynamicApkChecker. The badge is recounted from that widget list before
		// the items are shown.
		if (!AppContextHolder.isSimpleMode()) {
			SlidingPageAdapter adapter = (SlidingPageAdapter) widgetPage;
			adapter.setColumnCount(3);
			adapter.setRowCount(2);
			int[] ia = slidingView.getPageRange(widgetPage);

			DynamicApkChecker.getInstance().reload();
			List l = widgetPage.getItems();
			l.clear();
			l.add(WidgetInfo.createShopEntry()); // the shop's entry stays first, as createWidgetPage put it
			AppContextHolder.ensureInit();
			final ArrayList result = new ArrayList();
			result.addAll(DynamicApkChecker.getInstance().getWidgets());
			updateWidgetBadge(result);
			l.addAll(result);

			slidingView.relayout();
			slidingView.onSectionChanged(widgetPage, ia);
			// Previews are redrawn right away only when the widget tab is the visible one.
			if (tabBar.widgetTab.isChecked()) refreshWidgetPreviews();
		}
	}

	/**
	 * Turns off the placeholder on each WidgetPreviewView of the widget section's first page. If
	 * that page has no children yet, a ResultHandlerTask is posted 500 ms later instead.
	 */
	final void refreshWidgetPreviews() {
		if (!AppContextHolder.isSimpleMode()) {
			int page = slidingView.getPageRange(widgetPage)[0];
			DrawerLayout draggerLayout = (DrawerLayout) slidingView.getChildAt(page);
			if (draggerLayout != null && draggerLayout.getChildCount() != 0) {
				for (int i = 0; i < draggerLayout.getChildCount(); i++) {
					View child = draggerLayout.getChildAt(i);
					if (child instanceof WidgetPreviewView) {
						WidgetPreviewView widget = (WidgetPreviewView) child;
						widget.setShowPlaceholder(false);
						widget.postInvalidate();
					}
				}
			} else {
				handler.postDelayed(new ResultHandlerTask(this), 500L);
			}
		}
	}

	/**
	 * Created once and reused on later calls. Cell width is 1.68 × icon size and cell height is
	 * twice the icon size; for example, a 48 px icon gives 80 × 96 px cells. This is the only
	 * section with folders enabled.
	 */
	private SlidingDataSource createAppPage() {
		SlidingDataSource page;
		if (appPage != null) {
			page = appPage;
		} else {
			int iconSize = getContext().getResources().getDimensionPixelSize(R.dimen.app_icon_size);

			appPage = new DraggerPageImpl((int) (iconSize * 1.68F), iconSize * 2, gridSize[1], gridSize[0], new ArrayList());
			appPage.setTag("app");
			appPage.enableFolders();
			appPage.enableDrag();
			page = appPage;
		}
		return page;
	}

	private SlidingDataSource createWidgetPage() {
		SlidingDataSource page;
		if (widgetPage != null) {
			page = widgetPage;
		} else {
			List l = new ArrayList();
			if (!AppContextHolder.isSimpleMode()) {
				l.add(WidgetInfo.createShopEntry());
			}
			// Starts as a 1×1 grid of 320 dp cells. reloadWidgetPage later switches it to 3×2, and
			// onWidgetPageEnter tests for a row count other than 1 to tell the two states apart.
			widgetPage = new DraggerPageImpl(ScreenUtil.dipToPx(launcher, 320.0F), ScreenUtil.dipToPx(launcher, 320.0F), 1, 1, l);
			widgetPage.setTag("widget");
			page = widgetPage;
		}
		return page;
	}

	/**
	 * Built once from MyPhoneShortcuts, with the same cell sizes and grid as the app section.
	 * Drags are enabled here but folders are not.
	 */
	private SlidingDataSource createMyPhonePage() {
		AppContextHolder.ensureInit();
		SlidingDataSource page;
		if (myPhonePage != null) {
			page = myPhonePage;
		} else {
			List shortcutInfos = new ArrayList();
			shortcutInfos.addAll(MyPhoneShortcuts.getAllEntries(getContext()));
			int iconSize = getContext().getResources().getDimensionPixelSize(R.dimen.app_icon_size);
			myPhonePage = new DraggerPageImpl((int) (iconSize * 1.68F), iconSize * 2, gridSize[1], gridSize[0], shortcutInfos);
			myPhonePage.setTag("myPhone");
			myPhonePage.enableDrag();
			page = myPhonePage;
		}
		return page;
	}

	/**
	 * Static entry point, so code outside this class can reach the private updateWidgetBadge.
	 */
	static void callUpdateWidgetBadge(DrawerMainView view, ArrayList list) {
		view.updateWidgetBadge(list);
	}

	/**
	 * The badge shows the number of distinct packages with an upgradable type-1002 widget plus the
	 * tracker's count of newly added widgets. Example: 2 packages and 1 new widget show "3", and a
	 * total of 0 hides the label. The stored upgrade list is replaced, and a refresh broadcast is
	 * sent. Any exception is printed, and the rest of the work is skipped.
	 */
	private void updateWidgetBadge(ArrayList result) {
		NewAddedWidgetTracker.getInstance();
		int newAddedWidgetsCount = NewAddedWidgetTracker.getNewAddedCount();

		try {
			ArrayList<String> upgradePackages = new ArrayList<String>();
			for (SlidingItem widgetItem : (ArrayList<SlidingItem>) result) {
				if (widgetItem instanceof WidgetInfo) {
					WidgetInfo widgetInfo = (WidgetInfo) widgetItem;
					// The contains check keeps each package once, even when it has several
					// upgradable widgets.
					if (widgetInfo.getWidgetType() == 1002 && widgetInfo.isUpgradeAvailable()
							&& !upgradePackages.contains(widgetInfo.getPackageName2())) {
						upgradePackages.add(widgetInfo.getPackageName2());
					}
				}
			}

			DrawerPrefs.getInstance();
			if (upgradePackages.size() > 0) {
				for (String pkg : upgradePackages) {
					if (DrawerPrefs.isWidgetPendingUpgrade(pkg)) {
						break;
					}
				}
				DrawerPrefs.clearWidgetUpgradePackages();
				DrawerPrefs.addWidgetUpgradePackages(upgradePackages);
			} else {
				DrawerPrefs.clearWidgetUpgradePackages();
			}
			// Counts packages, not widgets, plus the new-widget count.
			int totalCount = upgradePackages.size() + newAddedWidgetsCount;
			if (totalCount <= 0) {
				tabBar.labelView.setVisibility(View.INVISIBLE);
			} else {
				tabBar.labelView.setVisibility(View.VISIBLE);
				tabBar.labelView.setText(String.valueOf(totalCount));
			}

			Intent intent = new Intent("com.nd.android.pandahome2.refresh_widgets_update_view");
			getContext().sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final boolean isDrawerOpen() {
		return slidingView.isPanelOpen();
	}

	/*是否处于编辑状态**/
	public final boolean isEditMode() {
		return slidingView.isEditMode();
	}

	/**
	 * Index 0 closes the edit panel; any other value opens it and is passed to setMode. setMode
	 * runs before the panel shows when opening, and after it hides when closing, so the panel is
	 * never shown under the old mode. Closing also sends back to the launcher's open folder view,
	 * unless that view shows a DrawerFolderInfo.
	 */
	public final void setPageOpen(int index, boolean animate) {
		boolean open = index != 0;

		if (open) {
			slidingView.setMode(index);
		} else if (launcher.getFolderView() != null && launcher.getFolderView().isVisible()
				&& !(launcher.getFolderView().getFolderInfo() instanceof DrawerFolderInfo)) {
			launcher.getFolderView().handleBack();
		}

		// Only the app section uses the details zone and the folder panel's drawer-open state. The
		// widget and my-phone sections only toggle the bottom panel.
		if ((slidingView.getCurrentSection() == appPage)) {
			AppDetailsZoneHolder.ensureInflated(folderHelper);
			if (open) {
				bottomBar.showPanel();
				slidingView.setDraggable(true);

				if (animate)
					bottomBar.panel.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.popup_exit));

				folderController.show();
			} else {
				bottomBar.hidePanel();

				// When the panel is set to stay always open, closing leaves dragging enabled.
				if (!SettingsStore.isPanelAlwaysOpen()) {
					slidingView.setDraggable(false);
				}

				if (animate)
					bottomBar.panel.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.popup_enter));
				folderController.hide();
			}

			slidingView.setEditableVisible(open, slidingView.getPageRange(appPage));
			launcher.shouldLoadWidgets();
			// the launcher makes the folder panel (and hands it to setFolderView) on first use
			launcher.getFolderPanel().setDrawerOpen(open);
		} else if ((slidingView.getCurrentSection() == widgetPage)) {
			animateToggle(open, animate);
		} else if ((slidingView.getCurrentSection() == myPhonePage)) {
			animateToggle(open, animate);
			slidingView.setEditableVisible(open, slidingView.getPageRange(myPhonePage));
		}

		if (!open) {
			slidingView.setMode(index);
		}
	}

	/**
	 * The same show-or-hide steps as the app branch of setPageOpen, for the other sections.
	 */
	private void animateToggle(boolean open, boolean animate) {
		if (open) {
			bottomBar.showPanel();
			slidingView.setDraggable(true);

			if (animate)
				bottomBar.panel.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.popup_exit));

			folderController.show();
		} else {
			bottomBar.hidePanel();

			if (!SettingsStore.isPanelAlwaysOpen()) {
				slidingView.setDraggable(false);
			}

			if (animate)
				bottomBar.panel.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.popup_enter));
			folderController.hide();
		}
	}

	public final ViewGroup getZoneContainer() {
		return folderHelper.container;
	}

	/**
	 * Sets editing on each section that exists, then sets dragging on the sliding view to match.
	 */
	public final void setPagesEnabled(boolean enabled) {
		appPage.setEditable(enabled);

		if (widgetPage != null) widgetPage.setEditable(enabled);
		if (isMyPhoneEnabled()) myPhonePage.setEditable(enabled);

		slidingView.setDraggable(enabled);
	}

	/**
	 * Static entry point to the private lazy creation of the search view.
	 */
	static void callEnsureSearchView(DrawerMainView view, Context context) {
		view.ensureSearchView(context);
	}

	/**
	 * 创建一个搜索的界面
	 */
	private void ensureSearchView(Context context) {
		// Inflated, added and wired on first call only. It fills the whole drawer and takes this
		// view as its data source.
		if (searchView == null) {
			searchView = (SearchView) LayoutInflater.from(context).inflate(R.layout.searchbox_main, null);
			addView(searchView);
			searchView.setActivity(launcher);
			slidingView.setSearchView(searchView);
			searchView.setDataSource(this);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			searchView.setLayoutParams(lp);
		}
	}

	/**
	 * 切换分页视图
	 *
	 * @param pageId 分页ID
	 */
	public final void switchPage(String pageId) {
		// Each branch unchecks all tabs, closes an open edit panel with animation and checks the
		// chosen tab. Before the first animateTo call it scrolls to the section's first page and
		// relays out; after it, it switches sections directly.
		if ("app".equals(pageId)) {
			resetTabs();

			if (slidingView.isPanelOpen()) {
				setPageOpen(0, true);
			}

			tabBar.appTab.setChecked(true);
			if (mIsPageSliding) {
				slidingView.setCurrentSection(appPage);
			} else {
				slidingView.scrollToPage(slidingView.getPageRange(appPage)[0]);
				slidingView.relayout();
			}
		} else if ("widget".equals(pageId)) {
			int page = slidingView.getPageRange(widgetPage)[0];

			// If the widget section's first page is already current, the previews cleared are
			// those of the section's last page, pageRange[1] - 1.
			if (slidingView.getCurrentScreen() == slidingView.getPageRange(widgetPage)[0]) {
				page = slidingView.getPageRange(widgetPage)[1] - 1;
			}

			DrawerLayout draggerLayout = (DrawerLayout) slidingView.getChildAt(page);
			if (draggerLayout != null) {
				for (int i = 0; i < draggerLayout.getChildCount(); i++) {
					View child = draggerLayout.getChildAt(i);
					if (child instanceof WidgetPreviewView) {
						WidgetPreviewView widget = (WidgetPreviewView) child;
						widget.setShowPlaceholder(false);
						widget.postInvalidate();
					}
				}
			}

			resetTabs();

			if (slidingView.isPanelOpen()) {
				setPageOpen(0, true);
			}

			tabBar.widgetTab.setChecked(true);
			if (tabBar.labelView.getVisibility() == View.VISIBLE) {
				tabBar.labelView.setVisibility(View.INVISIBLE);
			}

			if (mIsPageSliding) {
				slidingView.setCurrentSection(widgetPage);
			} else {
				slidingView.scrollToPage(slidingView.getPageRange(widgetPage)[0]);
				slidingView.relayout();
			}

			// An item count of 1 or less means only the shop entry is there, so a ReloadTask is
			// posted 300 ms later.
			if (widgetPage.getItems().size() <= 1) {
				handler.postDelayed(new ReloadTask(this), 300L);
			}
		} else if ("myPhone".equals(pageId)) {
			resetTabs();

			if (slidingView.isPanelOpen()) {
				setPageOpen(0, true);
			}

			tabBar.myPhoneTab.setChecked(true);
			if (mIsPageSliding) {
				slidingView.setCurrentSection(myPhonePage);
			} else {
				slidingView.scrollToPage(slidingView.getPageRange(myPhonePage)[0]);
				slidingView.relayout();
			}
		}
	}

	/**
	 * Follows the sliding position by checking the matching tab. Landing on the widget section
	 * hides the badge and sends the widget-page event once per show.
	 */
	@Override
	public final void onPageChanged(List pages, int page) {
		resetTabs();
		SlidingDataSource source = (SlidingDataSource) pages.get(page);

		if (source == appPage) {
			tabBar.appTab.setChecked(true);
		} else if (source == widgetPage) {
			tabBar.widgetTab.setChecked(true);
			if (tabBar.labelView.getVisibility() == View.VISIBLE) {
				tabBar.labelView.setVisibility(View.INVISIBLE);
			}

			if (showHint) {
				EventStat.reportEvent(launcher, "1001"); /*数据上报:进入小部件页面事件*/

				showHint = false;
			}
		} else if (source == myPhonePage) {
			tabBar.myPhoneTab.setChecked(true);
		}
	}

	/**
	 * v is the page index that was selected. Landing on the widget section calls onWidgetPageLeave
	 * and clears the placeholders of that page. When the section holds only the shop entry, a
	 * ReloadTaskSecond is posted 300 ms later.
	 */
	@Override
	public final void onPageSelected(List pages, int page, int v) {
		SlidingDataSource source = slidingView.getSectionAt(v);

		if (source == appPage && !tabBar.appTab.isChecked()) {
			resetTabs();
			tabBar.appTab.setChecked(true);
		} else if (source == widgetPage) {
			onWidgetPageLeave();

			DrawerLayout draggerLayout = (DrawerLayout) slidingView.getChildAt(v);
			// The child at v is cast without a null check, so the selected page must already be
			// laid out.
			for (int i = 0; i < draggerLayout.getChildCount(); i++) {
				View child = draggerLayout.getChildAt(i);
				if (child instanceof WidgetPreviewView) {
					WidgetPreviewView widget = (WidgetPreviewView) child;
					widget.setShowPlaceholder(false);
					widget.postInvalidate();
				}
			}

			if (!tabBar.widgetTab.isChecked()) {
				resetTabs();
				tabBar.widgetTab.setChecked(true);
				if (tabBar.labelView.getVisibility() == View.VISIBLE)
					tabBar.labelView.setVisibility(View.INVISIBLE);
			}

			if (widgetPage.getItems().size() <= 1) {
				handler.postDelayed(new ReloadTaskSecond(this), 300L);
			}
		} else if (source == myPhonePage && !tabBar.myPhoneTab.isChecked()) {
			resetTabs();
			tabBar.myPhoneTab.setChecked(true);
		}

		if (source == appPage) {
		} else if (source == widgetPage) {
		} else if (source == myPhonePage) {
		}
	}

	/**
	 * Nothing starts while in edit mode, before the launcher is ready, or while the launcher's
	 * edit view is visible. The app and widget branches return false only after a drag has
	 * started; in every other case the return value is true.
	 */
	@Override
	public final boolean onItemLongClick(View view, int itemIndex, int pageIndex, SlidingDataSource source) {
		// 编辑模式下，不启动应用
		if (slidingView.isEditMode() || !AppContextHolder.isLauncherReady(getContext()) || isSearchShowing2()) {
			return true;
		}

		if ("app".equals(source.getTag())) {
			if (!supportsDrawer) {
				Toast.makeText(getContext(), R.string.drawer_launcher_not_ready, Toast.LENGTH_SHORT).show();
				return true;
			}
			// While the pages are still scrolling, the press is ignored so no drag starts from a
			// moving page.
			if (slidingView.isScrolling() || !slidingView.isScrollFinished()) {
				return true;
			}

			// A stale index past the end of the list is ignored.
			if (itemIndex >= source.getItems().size()) {
				return true;
			}

			SlidingItem item = (SlidingItem) source.getItems().get(itemIndex);
			if (item instanceof ShortcutInfo) {
				ShortcutInfo shortcutInfo = (ShortcutInfo) item;
				InstalledAppPrefs.getInstance();
				if (InstalledAppPrefs.isNewInstalledApp(shortcutInfo.intent.getComponent().getPackageName(), shortcutInfo.intent.getComponent().getClassName())) {
					InstalledAppPrefs.removeNewInstalledApp(shortcutInfo.intent.getComponent().getPackageName(), shortcutInfo.intent.getComponent().getClassName());
					if (view instanceof EditableIconView) {
						EditableIconView widgetIcon = (EditableIconView) view;
						widgetIcon.setShowNewInstalledFlag(false);
					}
				}

				// When the pressed shortcut is part of a multi-selection, its DragItem is moved to
				// index 0 and the whole selection is dragged, with the pressed item first.
				if (slidingView.findSelectedIcon(shortcutInfo) != null) {
					// 替换到最上层
					ArrayList<DragItem> physicalCards = slidingView.getSelectedIcons();
					for (int i = 0, size = physicalCards.size(); i < size; i++) {
						DragItem rcNews = physicalCards.get(i);
						if (rcNews.getItem() == shortcutInfo) {
							physicalCards.remove(rcNews);
							physicalCards.add(0, rcNews);
							break;
						}
					}
					slidingView.startDrag(view, itemIndex, pageIndex, item, physicalCards);
					folderHelper.detailsZone.setMode(ZoneMode.FOLDER);
				} else {
					slidingView.startDrag(view, itemIndex, pageIndex, item);
				}
			} else {
				// A DrawerFolderInfo is dragged as a plain FolderInfo copy, with itemType set to
				// 2.
				if (item instanceof DrawerFolderInfo) {
					item = ((DrawerFolderInfo) item).toFolderInfo();
					((FolderInfo) item).itemType = 2;
				}
				slidingView.startDrag(view, itemIndex, pageIndex, item);
			}

			view.clearAnimation();

			// A drag that starts while the panel is closed opens it in mode 1, so the edit targets
			// are shown during the drag.
			if (!slidingView.isPanelOpen()) {
				launcher.shouldLoadWidgets();
				setPageOpen(1, true);
			}
			return false;
		} else if ("widget".equals(source.getTag())) {
			if (itemIndex >= source.getItems().size()) {
				return true;
			}
			WidgetItem widgetItem = (WidgetItem) source.getItems().get(itemIndex);
			// Category 4 opens the launcher's add view and category 5 opens the widget shop;
			// neither starts a drag. A DynamicWidgetInfo opens its info screen instead of being
			// dragged.
			if (widgetItem == null) {
				return true;
			} else if (widgetItem.getCategory() == 4) {
				if (launcher != null) {
					LauncherAnimationHelp.setAppContext(AppContextHolder.getAppContext());
					launcher.showAddView("2.1", 2);
				}
				return true;
			} else if (widgetItem.getCategory() == 5) {
				if (PromptStore.isEnabled()) {
					PromptStore.setEnabled(false);
				}
				Intent intent = new Intent();
				intent.setClass(getContext(), WidgetShopActivity.class);
				ActivityLauncher.startActivitySafely(launcher, intent);

				vibrator.vibrate(35L);
				return true;
			} else if (widgetItem instanceof DynamicWidgetInfo) {
				openWidgetInfo((DynamicWidgetInfo) widgetItem);
				return true;
			}

			if (widgetItem instanceof WidgetInfo) {
				WidgetInfo widgetInfo = (WidgetInfo) widgetItem;
				NewAddedWidgetTracker.getInstance().removeNewAdded(widgetInfo);

				// A system widget whose app is missing gets a vibration and a toast, and no drag.
				// A dynamic widget whose code is already loaded has its preview reloaded before
				// the drag.
				if (WidgetInfo.isSystemWidget(widgetInfo)) {
					if (!PackageUtil.isInstalled(getContext(), widgetInfo.getPackageName2())) {
						vibrator.vibrate(35L);
						Toast.makeText(getContext(), R.string.drawer_widget_app_not_installed, Toast.LENGTH_SHORT).show();
						return true;
					}
				} else if (WidgetInfo.isDynamicWidget(widgetInfo)) {
					getContext();
					if (DynamicApkChecker.isLoaded(widgetInfo.getPackageName2())) {
						loadWidgetPreview(view, widgetInfo, false);
					}
				}
				launcher.getReceiverHelper().prepareWidget(widgetInfo);
			}

			// Widgets leave the drawer right away, so they are dropped on the workspace.
			slidingView.startDrag(view, itemIndex, pageIndex, source.getItems().get(itemIndex));
			launcher.exitToWorkspace();
			return false;
		} else {/*我的手机**/
			// The my-phone section starts a drag too, through openItem, but returns true.
			if (itemIndex >= source.getItems().size()) {
				return true;
			}
			openItem(view, itemIndex, pageIndex, source);
			return true;
		}
	}

	/**
	 * Starts the drag the same way as the app branch: a selected item leads its selection. It then
	 * opens the panel in mode 3 if it is closed.
	 */
	private void openItem(View view, int itemIndex, int v3, SlidingDataSource source) {
		SlidingItem item = (SlidingItem) source.getItems().get(itemIndex);
		ShortcutInfo shortcutInfo = (ShortcutInfo) item;

		if (slidingView.findSelectedIcon(shortcutInfo) != null) {
			// 替换到最上层
			ArrayList<DragItem> physicalCards = slidingView.getSelectedIcons();
			for (int i = 0, size = physicalCards.size(); i < size; i++) {
				DragItem rcNews = physicalCards.get(i);
				if (rcNews.getItem() == shortcutInfo) {
					physicalCards.remove(rcNews);
					physicalCards.add(0, rcNews);
					break;
				}
			}

			slidingView.startDrag(view, itemIndex, v3, item, physicalCards);
		} else {
			slidingView.startDrag(view, itemIndex, v3, source.getItems().get(itemIndex));
		}

		if (!slidingView.isPanelOpen()) {
			launcher.shouldLoadWidgets();
			setPageOpen(3, true);
		}
	}

	/**
	 * Ignored while the launcher's edit view is visible or when the index is out of range. The
	 * tapped item becomes the sliding view's current item before the per-section handling.
	 */
	@Override
	public final void onItemClick(View icon, int itemIndex, SlidingDataSource dataSource) {
		if (isSearchShowing2() || itemIndex >= dataSource.getItems().size()) {
			return;
		}

		// The tag under R.id.common_view_holder must be a SlidingTag; the grid views set it.
		slidingView.setCurrentItem(((SlidingTag) icon.getTag(R.id.common_view_holder)).item);
		if ("app".equals(dataSource.getTag())) {
			SlidingItem item = (SlidingItem) dataSource.getItems().get(itemIndex);
			EditableIconView widgetIcon = (EditableIconView) icon;

			if (slidingView.isEditMode()) {
				return;
			}

			if (!item.isFolder()) {
				ShortcutInfo shortcutInfo = (ShortcutInfo) item;
				InstalledAppPrefs.getInstance();
				if (InstalledAppPrefs.isNewInstalledApp(shortcutInfo.intent.getComponent().getPackageName(),
						shortcutInfo.intent.getComponent().getClassName())) {
					InstalledAppPrefs.removeNewInstalledApp(shortcutInfo.intent.getComponent().getPackageName(),
							shortcutInfo.intent.getComponent().getClassName());
					widgetIcon.setShowNewInstalledFlag(false);
				}

				// With the panel closed a tap launches the app. Items of type 2015 start their
				// intent directly; other items go through BrowserHelper.buildLaunchIntent.
				if (!slidingView.isPanelOpen()) {
					if (shortcutInfo.itemType == 2015) {
						ActivityLauncher.startFromView(icon, launcher, shortcutInfo.intent);
					} else {
						// Only when BuildCheckHelper asks for a check, and only for shortcuts into
						// the launcher's own package: if this app is not the resolved default
						// home, a set-default dialog is shown and nothing is launched.
						if (BuildCheckHelper.isCheckRequired()
								&& shortcutInfo.componentName.getPackageName().equals(AppContextHolder.launcherPackage)) {
							// 非默认桌面时提示设置
							Context context = launcher;
							ResolveInfo info = new DefaultLauncherResolver(context).resolveDefaultHome();
							boolean blocked;
							if (info != null
									&& context.getPackageName().equalsIgnoreCase(info.activityInfo.packageName)) {
								blocked = false;
							} else {
								BuildCheckHelper.createSetDefaultDialog(context).show();
								blocked = true;
							}
							if (blocked) {
								return;
							}
						}

						if (shortcutInfo != null && shortcutInfo.itemType == 0) {
							LauncherHelper.onClientAppLaunch();
						}

						BrowserHelper.getInstance();
						Intent intent = BrowserHelper.buildLaunchIntent(shortcutInfo);
						ActivityLauncher.startFromView(icon, launcher, intent);
					}
				} else if (widgetIcon.isReleasedInside()) {
					// A shortcut released inside the drop zone is handled as a drop when its
					// package is installed. Otherwise a confirm dialog asks first, and
					// ProgressConfirmListener holds the context, section and shortcut.
					Context context = getContext();
					if (PackageUtil.isInstalled(context, shortcutInfo.componentName.getPackageName())) {
						slidingView.handleAppDrop(dataSource.getItems(), shortcutInfo, dataSource);
					} else {
						ViewFactory.createConfirmDialog(context, context.getText(R.string.drawer_hide_confirm_title),
								context.getText(R.string.drawer_hide_confirm_message),
								new ProgressConfirmListener(this, context, dataSource, shortcutInfo)).show();
					}
				} else if (icon instanceof AppDrawerIconMaskTextView
						&& !slidingView.toggleSelection(dataSource, (AppDrawerIconMaskTextView) icon, shortcutInfo)) {
					Toast.makeText(getContext(), R.string.drawer_item_cannot_open, Toast.LENGTH_SHORT).show();
				}
			} else if (isShowing()) {
				// Folder taps work only while the drawer is showing. In edit mode a release inside
				// the zone opens the hide, move or remove dialog, chosen by itemType 2033, 2034 or
				// any other value.
				launcher.shouldLoadWidgets();
				if (slidingView.isPanelOpen()) {
					if (widgetIcon.isReleasedInside()) {
						// Folders are opened only when nothing is selected. A DrawerFolderInfo
						// also closes the panel after it opens.
						if (((FolderInfo) item).itemType == 2033) {
							slidingView.showHideDialog((FolderInfo) item, dataSource);
						} else if (((FolderInfo) item).itemType == 2034) {
							slidingView.showMoveDialog((FolderInfo) item, dataSource);
						} else {
							slidingView.showRemoveDialog((FolderInfo) item, dataSource);
						}
					} else if (slidingView.getSelectedIcons().size() == 0) {
						openFolder(icon, (FolderInfo) item);
						if (item instanceof DrawerFolderInfo) {
							setPageOpen(0, true);
						}
					} else if (slidingView.getSelectedIcons().size() > 0 && !((FolderIconTextView) icon).isSelected()) {
						slidingView.deselectAll(null, true);
						showToast(getContext().getString(R.string.drawer_folder_locked));
					} else {
						showToast(getContext().getString(R.string.drawer_folder_locked));
					}
				} else {
					openFolder(icon, (FolderInfo) item);
				}
			}
		} else if ("widget".equals(dataSource.getTag())) {
			// Category 4 and 5 mirror the long-press handling. A widget with an upgrade opens the
			// shop with container_index 1. An unloaded dynamic widget starts loading its preview
			// with progress shown. In every other case the tap only shows the long-press hint.
			WidgetItem item = (WidgetItem) dataSource.getItems().get(itemIndex);
			if (item != null && item instanceof WidgetInfo) {
				WidgetInfo info = (WidgetInfo) item;
				if (info.getCategory() == 4) {
					if (AppContextHolder.isLauncherReady(getContext()) && launcher != null) {
						LauncherAnimationHelp.setAppContext(AppContextHolder.getAppContext());
						launcher.showAddView("2.1", 2);
					}
				} else if (info.getCategory() == 5) {
					if (PromptStore.isEnabled()) {
						PromptStore.setEnabled(false);
					}
					Intent intent = new Intent();
					intent.setClass(getContext(), WidgetShopActivity.class);
					ActivityLauncher.startActivitySafely(launcher, intent);
				} else if (item instanceof DynamicWidgetInfo) {
					openWidgetInfo((DynamicWidgetInfo) item);
				} else if (item instanceof WidgetInfo) {
					// When none of the checks above stops the tap, the widget is no longer counted
					// as newly added.
					if (info.isUpgradeAvailable()) {
						Intent intent = new Intent();
						intent.setClass(getContext(), WidgetShopActivity.class);
						intent.putExtra("container_index", 1);
						ActivityLauncher.startActivitySafely(launcher, intent);
					} else {
						if (WidgetInfo.isSystemWidget(info)) {
							if (!PackageUtil.isInstalled(getContext(), info.getPackageName2())) {
								vibrator.vibrate(35L);
								Toast.makeText(getContext(), R.string.drawer_widget_app_not_installed, Toast.LENGTH_SHORT).show();
								return;
							}
						} else if (WidgetInfo.isDynamicWidget(info)) {
							getContext();
							if (!DynamicApkChecker.isLoaded(info.getPackageName2())) {
								loadWidgetPreview(icon, info, true);
								return;
							}
						}
						NewAddedWidgetTracker.getInstance().removeNewAdded(info);
						showToast(getContext().getString(R.string.drawer_widget_long_press_tip));
					}
				}
			}
		} else if ("myPhone".equals(dataSource.getTag())) {
			// With the panel closed, the shortcut is launched and its new mark, keyed by class
			// name, is cleared. With the panel open, the tap toggles selection.
			ShortcutInfo sh = (ShortcutInfo) dataSource.getItems().get(itemIndex);
			if (!slidingView.isPanelOpen()) {
				ActivityLauncher.startActivity(launcher, sh.intent);
				String className = sh.componentName.getClassName();
				LauncherSettings.getInstance();
				if (LauncherSettings.hasNewMark(className)) {
					LauncherSettings.getInstance();
					LauncherSettings.clearNewMark(className);
					((EditableIconView) icon).setShowNewLabel(false);
				}
			} else if (!slidingView.toggleSelection(dataSource, (AppDrawerIconMaskTextView) icon, sh)) {
				showToast(getContext().getString(R.string.drawer_item_cannot_open));
			}
		}
	}

	/**
	 * The launcher creates the folder panel on first use and hands it to setFolderView, so
	 * folderView is set before it is used. In edit mode the folder opens in mode 2. Otherwise a
	 * folder with a password goes through the password screen first, and pendingFolder is kept for
	 * reopenPendingFolder.
	 */
	private void openFolder(View view, FolderInfo info) {
		pressedView = view;
		// the launcher makes the folder panel (and hands it to setFolderView) on first use
		launcher.ensureFolderPanel();

		if (slidingView.isEditMode()) {
			folderView.openAt(view, info);
			folderView.switchMode(2, false, false);
		} else {
			FolderPasswordManager.getInstance();
			// Folders of itemType 2033 open in mode 2 and send a statistics report. Other folders
			// open in drawer mode, which follows whether the edit panel is open.
			if (FolderPasswordManager.getPassword(info, 2) == null) {
				boolean isDrawerOpen = slidingView.isPanelOpen();
				folderView.openAt(view, info);
				if (info.itemType == 2033) {
					folderView.switchMode(2, false, false);
					StatisticsUtil.report(launcher, 63100605);
				} else {
					folderView.switchToDrawer(isDrawerOpen);
				}
			} else {
				// 加密文件夹先验证密码
				pendingFolder = info;
				FolderLauncherHelper.startEncryptEntrance(launcher, info, 2);
			}
		}
	}

	/**
	 * Posts a ReorderRefreshTask 500 ms later, and only when both the pressed icon and the parked
	 * folder are set.
	 */
	public final void reopenPendingFolder() {
		if (pressedView != null && pendingFolder != null) {
			getHandler().postDelayed(new ReorderRefreshTask(this), 500L);
		}
	}

	@Override
	public final void onDragStart() {
		launcher.getWorkspace().exitEditMode();
	}

	/**
	 * Back is handled only while the drawer is showing, the workspace is not animating and the
	 * launcher is not in edit mode. Edit mode with no visible folder swallows the key. Otherwise
	 * the first match is handled, in this order: visible search, open panel, visible folder, open
	 * menu, and finally hiding the drawer.
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isShowing() && !launcher.getWorkspace().isAnimating() && !launcher.isEditMode()) {
				if (slidingView.isEditMode() && (folderView == null || !folderView.isVisible())) {
					handled = true;
				} else if (searchView != null && searchView.isSearchVisible()) {
					handled = searchView.onKeyDown(keyCode, event);
				} else {
					if (slidingView.isPanelOpen()) {
						setPageOpen(0, true);
					} else if (folderView != null && folderView.isVisible()) {
						folderView.handleBack();
					} else if (moreMenu.popup != null && moreMenu.popup.isShowing()) {
						moreMenu.popup.dismiss();
					} else {
						launcher.hideDrawer(true);
					}
					handled = true;
				}
			}
		} else if (searchView != null && keyCode == KeyEvent.KEYCODE_SEARCH && isShowing()) {
			handled = searchView.onKeyDown(keyCode, event);
		}
		return handled;
	}

	public final boolean isAppPageCurrent() {
		return slidingView.getCurrentSection() == appPage;
	}

	/**
	 * When the more-menu is showing, the touch only dismisses it; when the launcher has a
	 * back-press handler, the touch only sends back to the folder panel. In both cases true is
	 * returned, so the touch does not reach the children.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = true;
		if (moreMenu.popup != null && moreMenu.popup.isShowing()) {
			moreMenu.popup.dismiss();
		} else if (launcher.hasBackPressHandler()) {
			launcher.getFolderPanel().handleBack();
		} else {
			intercepted = super.onInterceptTouchEvent(ev);
		}
		return intercepted;
	}

	/**
	 * Null is turned into a solid background of #191919 with alpha 130, so the drawer never ends
	 * up with no background.
	 */
	@Override
	public void setBackgroundDrawable(Drawable drawable) {
		if (drawable == null) {
			// 无主题背景时使用半透明深色
			super.setBackgroundColor(ColorUtils.withAlpha(Color.parseColor("#191919"), 130));
		} else {
			super.setBackgroundDrawable(drawable);
		}
	}

	/**
	 * Visibility is applied to the children with exceptions. The search view is never made visible
	 * here. The tab bar is skipped while the folder controller reports the drawer open, or while
	 * the drawer is disabled. In edit mode, both the tab bar and the bottom top bar are skipped.
	 */
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if ((child != searchView || visibility != View.VISIBLE)
					&& (child != tabBar.container || !folderController.isDrawerOpen())
					&& (child != tabBar.container || isDrawerEnabled())
					&& (child != tabBar.container && child != bottomBar.topBar || !slidingView.isEditMode())) {
				child.setVisibility(visibility);
			}
		}
		// The launcher's receiver helper gets drawer state 1 on show and 0 on hide. Hiding also
		// dismisses the menu and dialog, and in edit mode shows or hides contentContainer along
		// with the drawer.
		if (visibility == View.VISIBLE) {
			if (launcher != null && launcher.getReceiverHelper() != null) {
				launcher.getReceiverHelper().setDrawerState(1);
			}
			if (slidingView.isEditMode() && contentContainer != null) {
				contentContainer.setVisibility(View.VISIBLE);
			}
		} else {
			if (launcher != null && launcher.getReceiverHelper() != null) {
				launcher.getReceiverHelper().setDrawerState(0);
			}
			if (moreMenu.popup != null && moreMenu.popup.isShowing()) {
				moreMenu.popup.dismiss();
			}
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			if (slidingView.isEditMode() && contentContainer != null) {
				contentContainer.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Called by the launcher when it creates the folder panel, which openFolder and onSearchResult
	 * rely on.
	 */
	public final void setFolderView(FolderWindow folderView) {
		this.folderView = folderView;
		folderController.setFolderPopup(folderView);
	}

	/**
	 * A vertical swipe opens the panel in mode 1 without animation, unless the panel is already
	 * open.
	 */
	@Override
	public final void onVerticalSwipe() {
		if (!slidingView.isPanelOpen()) {
			setPageOpen(1, false);
		}
	}

	@Override
	public final void onDrop(FolderInfo arg1, ArrayList arg2) {
	}

	/**
	 * 释放在文件夹中
	 *
	 * @param info  文件夹
	 * @param items 物品
	 * @return 是否可以释放
	 */
	@Override
	public final boolean canAcceptDrop(FolderInfo info, ArrayList items) {
		// True when every item in the folder is being dragged out and there are at least two. In
		// that case item 0 stays in the folder, and the folder then has one item left, which
		// dissolves it.
		boolean isMyPhone = info.contents.size() == items.size() && info.contents.size() > 1;

		// Items are walked from the end and each one is inserted at the same index, rank + 1. This
		// keeps their order: A, B, C come out as A, B, C after the folder.
		for (int i = items.size() - 1; i >= 0; i--) {
			if (isMyPhone && i == 0) continue;

			Object item = items.get(i);
			info.removeShortcut((ShortcutInfo) item);

			// placement is true only for the last item handled, index 0, or index 1 when item 0 is
			// kept. So setAction runs once per drop.
			insertItemIntoFolder(1, info, item, i == 0 || (isMyPhone && i == 1));
		}

		// Always accepts. The items are moved out here rather than in onDrop.
		return true;
	}

	@Override
	public final void onDropOver(View v, FolderInfo info, ArrayList items) {
	}

	/**
	 * 移除出文件夹
	 *
	 * @param info  文件夹
	 * @param items 物品
	 */
	@Override
	public final void onDragLeave(FolderInfo info, ArrayList items) {
		// A drag of several items restores the top bar and the folder zone, then re-selects each
		// dragged shortcut in the app section.
		if (items != null && items.size() > 1) {
			folderController.restoreTopBar();
			folderHelper.detailsZone.setMode(ZoneMode.FOLDER);
			slidingView.clearSelectedItems();
			for (int i = 0; i < items.size(); i++) {
				slidingView.toggleSelection(appPage, null, (ShortcutInfo) items.get(i));
			}
		}

		boolean isMyPhone = info.contents.size() == items.size() &&
				info.contents.size() > 1;
		for (int i = items.size() - 1; i >= 0; i--) {
			if (isMyPhone && i == 0) continue;

			Object item = items.get(i);
			info.removeShortcut((ShortcutInfo) item);
			insertItemIntoFolder(2, info, item, i == 0 || (isMyPhone && i == 1));
		}
	}

	/**
	 * Moves a shortcut from the folder to the top-level app list, right after the folder. This
	 * assumes the folder's rank equals its index in the list. If one item or none is left, the
	 * folder is dissolved. The folder's last shortcut takes the folder's slot, and AddToFolderTask
	 * saves the change; otherwise AddItemTask saves the moved item. Items that are not shortcuts
	 * are ignored.
	 */
	private void insertItemIntoFolder(int mode, FolderInfo info, Object item, boolean placement) {
		if ((item == null) || !(item instanceof ShortcutInfo)) return;

		ShortcutInfo appItem = (ShortcutInfo) item;

		List appItems = appPage.getItems();
		// Example: a folder at rank 5 puts the item at list index 6 with position 6.
		int idx = info.rank + 1;
		appItem.setPosition(idx);
		appItem.container = 0L;
		appItems.add(idx, appItem);

		// The count is read after the caller has already removed this item from the folder.
		if (info.count() <= 1) {
			// 文件夹只剩一个或没有图标时解散
			if (info.count() == 1) {
				ShortcutInfo sh = (ShortcutInfo) info.contents.get(0);
				sh.setPosition(info.rank);
				sh.container = 0L;
				appItems.add(info.rank, sh);
			}

			appItems.remove(info);
			Runnable task = new AddToFolderTask(DrawerMainView.this, appItem, info);
			ExecutorPools.executeSerialSecond(task);
		} else {
			// 文件夹数据更新到数据库
			Runnable task = new AddItemTask(this, appItem);
			ExecutorPools.executeSerialSecond(task);
		}

		// mode is 1 from canAcceptDrop and 2 from onDragLeave.
		if (placement) slidingView.setAction(mode);
	}

	public final SlidingDataSource getAppPage() {
		return appPage;
	}

	/*我的手机**/
	public final SlidingDataSource getMyPhonePage() {
		// Creates the section on first call even when it was never added to the sliding view.
		return createMyPhonePage();
	}

	public final List getPages() {
		return pages;
	}

	/**
	 * Before the first animateTo call, the target is only handed to the sliding view. After it,
	 * the target's section is scanned: a top-level match stops the scan, while a match inside a
	 * plain folder is recorded and the scan goes on. DrawerFolderInfo entries are skipped.
	 * Non-shortcut targets are matched by identity.
	 */
	@Override
	public final void onSearchResult(ComponentTarget target) {
		boolean found = true;
		if (mIsPageSliding) {
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getWindowToken(), 0);

			slidingView.clearSelectedView();
			Object targetItem = target.getTarget();
			SlidingDataSource slidingDataSource = target.getPageSource();
			List appItems = slidingDataSource.getItems();
			FolderInfo folderInfo = null;
			int itemIndex = 0;
			int folderItemIndex = 0;
			int folderIndex = 0;
			int pageIndex = 0;
			boolean inFolder = false;

			while (true) {
				if (itemIndex >= appItems.size()) {
					// 未直接命中时，使用文件夹中的结果
					itemIndex = folderItemIndex;
					// itemIndex becomes the index inside the folder. found is true only when the
					// folder match was recorded.
					found = inFolder;
					break;
				}
				ItemInfo item = (ItemInfo) appItems.get(itemIndex);
				if (targetItem instanceof ShortcutInfo) {
					if (!(item instanceof DrawerFolderInfo)) {
						if (item instanceof FolderInfo) {
							FolderInfo fi = (FolderInfo) item;
							for (int k = 0; k < fi.contents.size(); k++) {
								if (((ItemInfo) fi.contents.get(k)).equals(targetItem)) {
									//进入到这里,则说明搜索到的结果是文件夹中的快捷方式
									pageIndex = slidingView.getPageRange(slidingDataSource)[0] + itemIndex / (slidingDataSource.getRowCount() * slidingDataSource.getColumnCount());
									// The page is the section's first page plus itemIndex / (rows
									// × columns). Example: first page 0 and a 5×4 grid put item 23
									// on page 1.
									folderInfo = fi;
									inFolder = true;
									//保存该快捷方式在文件夹中的位置
									folderItemIndex = k;
									//保存文件夹在当前分页中的位置
									folderIndex = itemIndex;
									break;
								}
							}
						} else if (item.equals(targetItem)) {
							pageIndex = slidingView.getPageRange(slidingDataSource)[0] + itemIndex / (slidingDataSource.getRowCount() * slidingDataSource.getColumnCount());
							break;
						}
					}
				} else if (item == targetItem) {
					// Same page formula, for targets matched by reference.
					pageIndex = slidingView.getPageRange(slidingDataSource)[0] + itemIndex / (slidingDataSource.getRowCount() * slidingDataSource.getColumnCount());
					break;
				}
				itemIndex++;
			}

			// A found item hides the search box. A top-level hit snaps to its page and selects the
			// child at itemIndex % (rows × columns). A hit inside a folder opens the folder unless
			// it is locked, in which case the folder icon is only selected.
			if (found) {
				if (searchView != null) searchView.hide();
				DraggerLayout draggerLayout = (DraggerLayout) slidingView.getChildAt(pageIndex);
				if (folderInfo == null) {
					SlidingDataSource page = slidingView.getCurrentSection();
					// setDraggable(false) may change the section's editable flag, so it is saved
					// first and set back after the snap.
					boolean drawerStatus = page.isEditable();

					slidingView.setDraggable(false);
					slidingView.snapToScreen(pageIndex);
					page.setEditable(drawerStatus);

					View shortcut = draggerLayout.getChildAt(itemIndex % (slidingDataSource.getRowCount() * slidingDataSource.getColumnCount()));
					slidingView.setSelectedView(shortcut);
					return;
				}
				// The folder's grid position comes from folderIndex, while itemIndex holds the
				// shortcut's index inside the folder for attachTarget.
				setCurrentPage(pageIndex);
				View shortcut = draggerLayout.getChildAt(folderIndex % (slidingDataSource.getRowCount() * slidingDataSource.getColumnCount()));
				slidingView.setCurrentItem(((SlidingTag) shortcut.getTag(R.id.common_view_holder)).item);

				pressedView = shortcut;
				if (folderInfo.locked) {
					slidingView.setSelectedView(shortcut);
					return;
				}
				launcher.shouldLoadWidgets();
				// the launcher makes the folder panel (and hands it to setFolderView) on first use
				launcher.ensureFolderPanel();
				folderView.attachTarget(shortcut, folderInfo, itemIndex);
				getHandler().postDelayed(new DrawerRefreshTask(this), 500L);
				return;
			}
			Toast.makeText(getContext(), R.string.drawer_search_item_not_found, Toast.LENGTH_SHORT).show();
			return;
		}
		// Before the first animateTo call, this relayout shows the result that was handed to the
		// sliding view.
		slidingView.setSearchListener(target);
		slidingView.relayout();
	}

	/**
	 * Copies gridSize into the app and my-phone sections, with [0] as columns and [1] as rows,
	 * then forces a full relayout. Callers set gridSize through setGridSize first.
	 */
	public final void refreshPageSize() {
		((SlidingPageAdapter) appPage).setColumnCount(gridSize[0]);
		((SlidingPageAdapter) appPage).setRowCount(gridSize[1]);

		if (myPhonePage != null) {
			((SlidingPageAdapter) myPhonePage).setColumnCount(gridSize[0]);
			((SlidingPageAdapter) myPhonePage).setRowCount(gridSize[1]);
		}

		slidingView.setNeedRefresh(true);
		slidingView.relayout();
	}

	/**
	 * Returns {columns, rows}. Setting 0 gives 4×4, 1 gives 5×4 and 2 gives 5×5; any other value
	 * falls back to 4×4.
	 */
	public final int[] computeGridSize() {
		int[] coords = new int[2];

		switch (SettingsStore.getDrawerGridSize()) {
			case 0: {
				coords[0] = 4;
				coords[1] = 4;
				break;
			}
			case 1: {
				coords[0] = 5;
				coords[1] = 4;
				break;
			}
			case 2: {
				coords[0] = 5;
				coords[1] = 5;
				break;
			}

			default:
				coords[0] = 4;
				coords[1] = 4;
				break;
		}
		return coords;
	}

	public final void setGridSize(int[] size) {
		gridSize = size;
	}

	public final void onSearchToggle() {
		if (searchView != null) {
			if (searchView.isSearchVisible()) {
				searchView.hide();
			} else if (!slidingView.isPanelOpen() && canShowSearch()) {
				searchView.show();

				//点击搜索框统计打开次数
				EventStat.reportEvent(getContext(), "601");
			}
		}
	}

	/**
	 * With a selection, the folder's unselected shortcuts move out right after it, and the
	 * selected shortcuts found in the top-level list move in. Folder ranks and top-level positions
	 * are then renumbered, and the list is saved. With no selection, the folder is dissolved in
	 * place. Returns early if the folder is not in the app list.
	 */
	public final void sortApps(FolderInfo fi, ArrayList selectedItems) {
		int pos = 0;
		ArrayList l = (ArrayList) appPage.getItems();

		if (selectedItems != null && selectedItems.size() != 0) {
			// m tracks the last index used, so the unselected shortcuts land after the folder in
			// their folder order.
			int m = l.indexOf(fi);
			if (m == -1) {
				return;
			}

			FolderInfo folderInfo = (FolderInfo) l.get(m);
			List items = folderInfo.contents;
			Iterator iter = items.iterator();
			while (iter.hasNext()) {
				ShortcutInfo info = (ShortcutInfo) iter.next();
				SerializableAppInfo mAppInfo = new SerializableAppInfo(info);
				// Matching uses SerializableAppInfo equality. Matched entries are removed from the
				// caller's selectedItems, so afterwards it holds only the items still outside the
				// folder.
				if (selectedItems.contains(mAppInfo)) {
					selectedItems.remove(mAppInfo);
					continue;
				}
				// 未选中的移出文件夹
				info.container = 0L;
				iter.remove();
				m++;
				l.add(m, info);
			}

			// lastIndexOf finds the top-level copy of each remaining selected app, which is then
			// moved into the folder.
			for (SerializableAppInfo serializableAppInfo : (ArrayList<SerializableAppInfo>) selectedItems) {
				int indexInAppPage = l.lastIndexOf(new ShortcutInfo(serializableAppInfo));
				if (indexInAppPage != -1) {
					ShortcutInfo shortcutInfo = (ShortcutInfo) l.get(indexInAppPage);
					l.remove(shortcutInfo);
					items.add(shortcutInfo);
				}
			}

			// Folder contents get ranks 0, 1, 2… and the folder's id as container.
			int id = 0;
			for (ShortcutInfo shortcutInfo : (List<ShortcutInfo>) items) {
				shortcutInfo.rank = id;
				shortcutInfo.container = folderInfo.id;
				id++;
			}
			// Every top-level item gets its list index as position and container 0. For example,
			// the third item gets position 2.
			for (SlidingItem slidingItem : (ArrayList<SlidingItem>) l) {
				int next = pos + 1;
				slidingItem.setPosition(pos);
				if (slidingItem instanceof FolderInfo) {
					((FolderInfo) slidingItem).container = 0L;
					pos = next;
					continue;
				}
				if (slidingItem instanceof ShortcutInfo) {
					((ShortcutInfo) slidingItem).container = 0L;
				}
				pos = next;
			}

			// The whole top-level list is saved on the serial executor, after the other queued
			// writes.
			Runnable task = new ItemListUpdateTask(DrawerMainView.this, l);
			ExecutorPools.executeSerialSecond(task);
		} else {
			moveFolderItems(l, fi);
			l.remove(fi);
			if (fi != null) fi.contents.clear();
		}

		// Called on both paths, so the sliding view applies the change as action 3.
		slidingView.setAction(3);
	}

	/**
	 * Deletes the folder record and its password first. It then inserts the contents right after
	 * the folder's index, in order. Callers remove the folder object from the list themselves.
	 */
	private void moveFolderItems(List l, FolderInfo fi) {
		AppHideHelper.deleteFolder(getContext(), fi);
		folderManager.removePassword(fi.id, 2);

		// 把文件夹中的图标放回文件夹所在位置之后
		int idx = l.indexOf(fi);
		for (ShortcutInfo sh : (List<ShortcutInfo>) fi.contents) {
			idx++;
			l.add(idx, sh);
		}
	}

	/**
	 * Uses the launcher as the inflation context, so setLauncher must have run first.
	 */
	public final SearchView getSearchPanel() {
		ensureSearchView((Context) launcher);
		return searchView;
	}

	/**
	 * Turns flat database records into folders. Records with isHidden 1 are dropped. Folder
	 * records, and items of type 2033 or 2034, become folder objects keyed by id. Other items with
	 * container 0 stay top-level. Items with a non-zero container join the folder with that id
	 * only if its record came earlier in the list; otherwise they are dropped.
	 */
	public final List groupIntoFolders(List list) {
		List result = new ArrayList();
		HashMap map = new HashMap();
		for (SlidingItem item : (List<SlidingItem>) list) {
			ShortcutInfo info = (ShortcutInfo) item;
			// Every entry is cast to ShortcutInfo, so the input must hold only shortcut records,
			// folder records included.
			if (info.isHidden != 1) {
				if (info.container == 0L) {
					boolean isMyPhone;
					if (info.itemType == 2034) {
						isMyPhone = true;
					} else {
						isMyPhone = false;
					}
					// Folder records become plain FolderInfo; type 2033 and 2034 entries become
					// DrawerFolderInfo. A password on the id locks the folder. Type 2033 is filled
					// with upgrade entries and type 2034 with the my-phone shortcuts.
					if (!info.isFolder() && info.itemType != 2033 && !isMyPhone) {
						result.add(info);
						continue;
					}
					// 文件夹记录：生成文件夹对象
					FolderInfo folder;
					if (info.isFolder()) {
						folder = new FolderInfo();
					} else {
						folder = new DrawerFolderInfo();
					}
					if (isMyPhone) {
						folder.itemType = 2034;
					}
					if (info.itemType == 2033) {
						folder.itemType = 2033;
					}
					folder.id = info.id;
					folder.title = info.title;
					folder.container = info.container;
					folder.rank = info.rank;
					if (FolderPasswordManager.hasPassword(info.id, 2)) {
						folder.locked = true;
					}
					result.add(folder);
					map.put(info.id, folder);
					if (info.itemType == 2033) {
						fillUpgradeFolder(getContext(), folder);
					}
					if (info.itemType == 2034) {
						List shortcuts = MyPhoneShortcuts.getAllEntries(getContext());
						folder.contents.addAll(shortcuts);
					}
					continue;
				}
				// A member whose folder has not been seen yet gets null here and is dropped.
				FolderInfo folder = (FolderInfo) map.get(info.container);
				if (folder != null) {
					folder.contents.add(info);
				}
			}
		}
		// Plain folders that ended up with no members are removed. DrawerFolderInfo folders are
		// kept even when empty.
		for (Long key : (Set<Long>) map.keySet()) {
			FolderInfo folder = (FolderInfo) map.get(key);
			if (folder != null && folder.contents.size() == 0 && !(folder instanceof DrawerFolderInfo)) {
				result.remove(folder);
			}
		}
		return result;
	}

	/**
	 * Adds one entry for each upgrade whose installed version code is lower than the upgrade's,
	 * and sums the file sizes of those entries. The size text is then set: under 1024 shows KB,
	 * for example 512 gives "512KB"; under 1024 × 1024 shows MB, for example 2048 gives "2.00MB";
	 * anything larger shows GB, for example 2097152 gives "2.00GB". A total of 0 gives an empty
	 * text. The folder must be a DrawerFolderInfo.
	 */
	public static void fillUpgradeFolder(Context context, FolderInfo folder) {
		List list = AppDataFactory.getInstance().loadUpdateApps(context);
		if (list != null) {
			long totalSize = 0L;
			for (UpdateAppInfo info : (List<UpdateAppInfo>) list) {
				try {
					// A failed version lookup is printed, and the upgrade is still added.
					try {
						// 已是最新版本的不加入
						if (DeviceUtils.getVersionCode(context, info.getPackageName()) >= info.getVersionCode()) {
							continue;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					folder.contents.add(UpdateAppInfo.toAppItem(info));
				} catch (Exception e) {
					if (info != null) {
						StatisticsUtil.reportWithLabel(context, 63100609, info.toString());
					}
					e.printStackTrace();
				}
				// Upgrades skipped because they are up to date never reach this line, so only
				// listed entries count toward the size.
				totalSize += info.getFileSize();
			}
			if (totalSize != 0L && totalSize >= 0L) {
				if (totalSize < 1024L) {
					((DrawerFolderInfo) folder).setSizeText(String.valueOf(totalSize) + "KB");
					return;
				}
				float sizeMb = totalSize / 1024.0F;
				if (sizeMb < 1024.0F) {
					((DrawerFolderInfo) folder).setSizeText(String.format("%.2f", Float.valueOf(sizeMb * 10.0F / 10.0F)) + "MB");
					return;
				}
				((DrawerFolderInfo) folder).setSizeText(String.format("%.2f", Float.valueOf(totalSize / 1.048576E06F * 10.0F / 10.0F)) + "GB");
				return;
			}
			((DrawerFolderInfo) folder).setSizeText("");
		}
	}

	/** Scans the given apps' packages for upgrades, as loadAppsAsync does for all of them. */
	final void refreshUpgradeAppsWithIcons(List apps) {
		// Same scan as loadAppsAsync, over the given apps, with the system package list as
		// presets.
		Set presets = new HashSet(Arrays.asList(SystemAppPackages.systemPackages));
		ExecutorPools.executeConcurrent(new PackageScanTask(this, apps, presets, new HashSet()));
	}

	/**
	 * Keeps only items that AppHideHelper does not report as hidden.
	 */
	private List filterInstalled(List items) {
		List l = new ArrayList();
		for (ShortcutInfo item : (List<ShortcutInfo>) items) {
			if (!AppHideHelper.isHidden(getContext(), item)) {
				l.add(item);
			}
		}

		return l;
	}

	/**
	 * Replaces the hidden set with the picked apps, because the chooser opens with the current
	 * hidden set already selected. The app section is then rebuilt from a fresh query and the old
	 * page range is refreshed.
	 */
	public final void onAppsPicked(Intent data) {
		int[] pindex = slidingView.getPageRange(appPage);
		final List result = (List) data.getSerializableExtra("result");

		final List newShortcuts = new ArrayList();
		for (SerializableAppInfo r : (List<SerializableAppInfo>) result)
			newShortcuts.add(new ShortcutInfo(r));

		// The chooser opens with the hidden apps selected, so its result is the whole hidden set.
		AppHideHelper.resetHiddenComponents(getContext());
		AppHideHelper.addHiddenItems(getContext(), newShortcuts);

		List apps = appPage.getItems();
		AppDataFactory.getInstance();
		// The query result is grouped and replaces the section's items in place, so the list
		// object the sliding view holds stays the same.
		List sorted = groupIntoFolders(AppDataFactory.queryAppItems(getContext(), true));
		apps.clear();
		apps.addAll(sorted);

		slidingView.onSectionChanged(appPage, pindex);
	}

	/**
	 * Reloads the hidden set and rebuilds the app list from a fresh query. Unlike onAppsPicked, it
	 * relays out the whole view.
	 */
	public final void reloadApps() {
		AppHideHelper.reloadHiddenSet(getContext());

		List apps = appPage.getItems();
		AppDataFactory.getInstance();
		List l = groupIntoFolders(AppDataFactory.queryAppItems(getContext(), true));
		apps.clear();
		apps.addAll(l);

		slidingView.relayout();
	}

	/**
	 * 简单的新建文件夹
	 **/
	public final void createFolder(Intent data) {
		// The new folder takes position 0, and every other top-level item moves down by one.
		// Picked shortcuts go into the folder with positions 0, 1… in list order. Example: [X, F,
		// Y, Z] with Y picked gives folder 0, X 1, F 2, Z 3, with Y at 0 inside the folder.
		int[] pindex = slidingView.getPageRange(appPage);
		List apps = appPage.getItems();
		String text = data.getStringExtra("title");
		final List result = (List) data.getSerializableExtra("result");

		List resultShortcutInfos = new ArrayList();
		for (int i = 0; i < result.size(); i++)
			resultShortcutInfos.add(new ShortcutInfo((SerializableAppInfo) result.get(i)));

		final FolderInfo folderInfo = new FolderInfo();
		// An empty title falls back to the default folder name.
		folderInfo.title = StringUtils.isEmpty((CharSequence) text) ? getContext().getText(R.string.drawer_new_folder_title) : text;
		folderInfo.setPosition(0);
		folderInfo.container = 0L;

		List newApps = new ArrayList();
		newApps.add(folderInfo);
		int idx = 1;
		for (SlidingItem item : (List<SlidingItem>) apps) {
			if (item instanceof FolderInfo) {
				item.setPosition(idx);
				newApps.add(item);
				idx++;
			} else if (item instanceof ShortcutInfo) {
				if (resultShortcutInfos.contains(item)) {
					item.setPosition(folderInfo.contents.size());
					folderInfo.addShortcut((ShortcutInfo) item);
				} else {
					item.setPosition(idx);
					newApps.add(item);
					idx++;
				}
			}
		}

		// An insert that returns -1 shows a failure toast, and nothing else is written. Otherwise
		// the new positions are saved, the list is rebuilt from the database, and the view scrolls
		// to page 0, where the new folder is.
		if (AppHideHelper.insertFolder(getContext(), folderInfo) == -1L) {
			Toast.makeText(getContext(), R.string.drawer_create_folder_failed, Toast.LENGTH_SHORT).show();
		} else {
			AppHideHelper.updateItems(getContext(), newApps);

			AppDataFactory.getInstance();
			List sorted = groupIntoFolders(AppDataFactory.queryAppItems(getContext(), true));
			apps.clear();
			apps.addAll(sorted);

			slidingView.scrollToPage(0);
			slidingView.onSectionChanged(appPage, pindex);
		}
	}

	/**
	 * Uses the theme's "drawer" drawable unless the default background is set; null gives the
	 * built-in dark background. The tab bar, bottom bar and its three buttons are re-skinned. Each
	 * state list maps the pressed state to one drawable and every other state to the normal one.
	 */
	@Override
	public final void onThemeChanged() {
		SettingsStore.getInstance2();
		if (!SettingsStore.isDefaultBackground()) {
			setBackgroundDrawable(ThemeManager.getInstance().getDrawable("drawer"));
		} else {
			setBackgroundDrawable(null);
		}

		tabBar.applyTheme();
		DrawerBottomBar bar = bottomBar;
		ThemeManager.getInstance().applyBackground("panda_box_tools_bar_background", bar.topBar);
		ImageView themeButton = bar.themeButton;
		bar.topBar.getContext();
		themeButton.setImageDrawable(DrawerThemeDrawables.getToolsIcon());

		ImageView allAppsIcon = bar.openButton;
		bar.topBar.getContext();
		StateListDrawable allAppsDrawable = new StateListDrawable();
		Drawable allAppsNormal = ThemeManager.getInstance().getDrawable("panda_box_tab_all_apps_icon");
		allAppsDrawable.addState(new int[]{-android.R.attr.state_pressed}, allAppsNormal);
		Drawable allAppsSelected = ThemeManager.getInstance().getDrawable("panda_box_tab_all_apps_selected_icon");
		allAppsDrawable.addState(new int[]{android.R.attr.state_pressed}, allAppsSelected);
		allAppsIcon.setImageDrawable(allAppsDrawable);

		ImageView moreIcon = bar.refreshButton;
		bar.topBar.getContext();
		Drawable moreNormal = ThemeManager.getInstance().getDrawable("panda_box_more_icon_normal");
		StateListDrawable moreDrawable = new StateListDrawable();
		moreDrawable.addState(new int[]{-android.R.attr.state_pressed}, moreNormal);
		Drawable morePressed = ThemeManager.getInstance().getDrawable("panda_box_more_icon_pressed");
		moreDrawable.addState(new int[]{android.R.attr.state_pressed}, morePressed);
		moreIcon.setImageDrawable(moreDrawable);
	}

	/**
	 * Queries the stored app items and scans their packages on the concurrent pool, with the
	 * system package list as presets and an empty set for results.
	 */
	final void loadAppsAsync() {
		AppDataFactory.getInstance();
		List list = AppDataFactory.queryAppItems(getContext(), false);
		HashSet set = new HashSet();
		Set presets = new HashSet();
		presets.addAll(Arrays.asList(SystemAppPackages.systemPackages));
		ExecutorPools.executeConcurrent(new PackageScanTask(this, list, presets, set));
	}

	/**
	 * Puts one entry of type 2016 at the top of the list: the lite shop entry in simple mode,
	 * otherwise the configured entry. A URI that fails to parse is printed, and the list is left
	 * as it was.
	 */
	static void addDefaultShortcuts(DrawerMainView view, List list) {
		try {
			if (AppContextHolder.isSimpleMode()) {
				ShortcutInfo info = new ShortcutInfo();
				info.itemType = 2016;
				info.title = view.getContext().getString(R.string.theme_shop_shortcut_title);
				info.intent = Intent.parseUri(AppHideHelper.liteEntryUri, 0);
				info.iconResource = Intent.ShortcutIconResource.fromContext(view.getContext(), R.drawable.com_nd_android_pandahome2_manage_shop_themeshopmainactivity);
				list.add(0, info);
			}
			if (!AppContextHolder.isSimpleMode()) {
				ShortcutInfo info = new ShortcutInfo();
				info.itemType = 2016;
				info.title = view.getContext().getString(AppHideHelper.entryTitleRes);
				info.intent = Intent.parseUri(AppHideHelper.entryUri, 0);
				info.iconResource = Intent.ShortcutIconResource.fromContext(view.getContext(), AppHideHelper.entryIconRes);
				list.add(0, info);
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 刷新文件夹状态
	 */
	public final void refreshFolderState() {
		// Redraws the folder icon's image and removes its password. This requires pressedView to
		// be a folder icon.
		if (pressedView != null) {
			SlidingTag tag = (SlidingTag) pressedView.getTag(R.id.common_view_holder);
			((FolderInfo) tag.item).refreshIcon();
			folderManager.removePassword(((FolderInfo) tag.item).id, 2);
		}
	}

	/**
	 * Reloads the lock flag from the password store and redraws the icon.
	 */
	public final void refreshFolderStatus() {
		if (pressedView != null) {
			FolderInfo fi = (FolderInfo) ((SlidingTag) pressedView.getTag(R.id.common_view_holder)).item;
			fi.locked = FolderPasswordManager.hasPassword(fi.id, 2);
			pressedView.invalidate();
		}
	}

	public final void setPendingTarget(String target) {
		hasPendingTarget = true;
		pendingTarget = target;
	}

	private void showToast(String s) {
		Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Calls prepareDraw on the current page, but only while this view is on screen.
	 */
	public final void closeCurrentPage() {
		if (ViewUtils.isVisibleOnScreen(this)) {
			int t = slidingView.getCurrentScreen();
			((DrawerLayout) slidingView.getChildAt(t)).prepareDraw();
		}
	}

	/**
	 * Skipped until onFinishInflate has created the folder controller.
	 */
	public final void setAppList(List appList) {
		if (folderController != null)
			folderController.updateTopBarVisibility(appList);
	}

	/**
	 * True only when the state extra is 3 (a missing extra reads as 6) and the file at downloadDir
	 * + identification + ".apk" loads as a dynamic client.
	 */
	static boolean isDownloadedWidgetApk(Intent intent) {
		if (intent.getIntExtra("state", 6) == 3) {
			String identification = intent.getStringExtra("identification");
			if (DynamicWidgetManager.loadDynamicClient(String.valueOf(AppContextHolder.downloadDir) + identification + ".apk") != null) {
				return true;
			}
		}
		return false;
	}

	/**小部件信息页面跳转**/
	private void openWidgetInfo(DynamicWidgetInfo widgetInfo) {
		Intent intent = new Intent(getContext(), WidgetInfoActivity.class);
		intent.putExtra("type", 1);
		intent.putExtra("name", widgetInfo.getDisplayName());
		intent.putExtra("packagename", widgetInfo.getPackageName2());
		intent.putExtra("size", widgetInfo.getDownloadUrl());
		intent.putExtra("desc", widgetInfo.getPreviewName());
		intent.putExtra("version", widgetInfo.getVersion());
		intent.putExtra("widgettype", widgetInfo.getLauncherType());
		intent.putExtra("needinstall", widgetInfo.isBuiltIn());
		intent.putStringArrayListExtra("previews", widgetInfo.getParameters());

		getContext().startActivity(intent);
	}

	/**
	 * Only preview views load. A tap (checked true) first shows "10%" on the view. The code is
	 * then loaded on the serial executor by DexLoadTask, which gets the progress task.
	 */
	private void loadWidgetPreview(View view, WidgetInfo widgetInfo, boolean checked) {
		if (!(view instanceof WidgetPreviewView)) return;

		DownloadProgressTask downloadProgressTask = new DownloadProgressTask((WidgetPreviewView) view);
		if (checked) {
			downloadProgressTask.setProgressText("10%");
			handler.post(downloadProgressTask);
		}
		DexLoadTask task = new DexLoadTask(DrawerMainView.this, checked, downloadProgressTask, widgetInfo);
		ExecutorPools.executeSerialSecond(task);
	}

	/**
	 * The bar that the panel shows over the home screen while an app is dragged out: holding the
	 * app on its zone goes back to the screens. Made on first use.
	 */
	final RelativeLayout getFolderContainer() {
		// Created once. Its move-to-launcher zone gets the launcher and is added as a drop target,
		// so dragController must be set before the first call.
		if (folderContainer == null) {
			folderContainer = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.drawer_folder_container, null);
			MoveToLauncherZone zone = (MoveToLauncherZone) folderContainer.findViewById(R.id.drawer_move_to_launcher_zone);
			zone.launcher = launcher;
			dragController.addDropTarget(zone);
		}
		return folderContainer;
	}

	private RelativeLayout folderContainer;

	/**
	 * True whenever the app section is current, whether or not a folder is open.
	 */
	public final boolean isFolderOpen() {
		return (slidingView.getCurrentSection() == appPage);
	}

	public final boolean isWidgetPageOpen() {
		return (slidingView.getCurrentSection() == widgetPage);
	}

	/**
	 * Only on SDK versions above 16, when no refresh is pending, and after the widget section has
	 * left its 1-row start grid. It also requires that section not to be current. It sets the
	 * shared flag and invalidates every preview.
	 */
	public final void onWidgetPageEnter() {
		if (DeviceUtils.getSdkInt() > 16 && !pendingWidgetRefresh) {
			if (widgetPage == null || widgetPage.getRowCount() != 1) {
				if (slidingView == null || slidingView.getCurrentSection() != widgetPage) {
					pendingWidgetRefresh = true;
					refreshWidgetPreviewRange();
				}
			}
		}
	}

	/**
	 * Undoes onWidgetPageEnter: it clears the flag and invalidates the previews again.
	 */
	public final void onWidgetPageLeave() {
		if (pendingWidgetRefresh) {
			pendingWidgetRefresh = false;
			refreshWidgetPreviewRange();
		}
	}

	/**
	 * Walks every page of the widget section, from pageRange[0] up to but not including
	 * pageRange[1], and requests a redraw of each preview view.
	 */
	private void refreshWidgetPreviewRange() {
		if (!AppContextHolder.isSimpleMode()) {
			int[] pages = slidingView.getPageRange(widgetPage);
			if (pages != null) {
				for (int i = pages[0]; i < pages[1]; i++) {
					DrawerLayout draggerLayout = (DrawerLayout) slidingView.getChildAt(i);
					if (draggerLayout != null) {
						for (int k = 0; k < draggerLayout.getChildCount(); k++) {
							View child = draggerLayout.getChildAt(k);
							if (child instanceof WidgetPreviewView) {
								child.postInvalidate();
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Sets the secondary effect, then scrolls one page over 500 ms: forward from screen 0, back
	 * from any other. A follow-up task that gets the effect and the start screen is posted 800 ms
	 * later.
	 */
	public final void switchToPage(int p4) {
		if (!launcher.isCustomLayout()) {
			launcher.showDrawer(false);
		}

		int si = slidingView.getCurrentScreen();
		EffectConfig.setSecondaryEffect(p4);
		// Screen 0 has no page before it, so the scroll goes forward only there.
		if (si == 0) {
			slidingView.scrollToPage(si + 1, 500);
			postDelayed(new DelayedPageScroll(this, p4, si), 800L);
		} else {
			slidingView.scrollToPage(si - 1, 500);
			postDelayed(new DelayedPageScrollAlt(this, p4, si), 800L);
		}
	}

	/**
	 * Shows or hides the drawer depending on the launcher's custom-layout state. The state from
	 * before the toggle is passed to a task that runs 800 ms later.
	 */
	public final void toggleOverlay() {
		boolean prev = launcher.isCustomLayout();
		if (prev) launcher.hideDrawer(true);
		else launcher.showDrawer(true);

		postDelayed(new ToggleViewStateTask(this, prev), 800L);
	}

	/**
	 * True while the launcher's editView exists and is visible.
	 */
	private boolean isSearchShowing2() {
		return (launcher.editView != null && launcher.editView.getVisibility() == View.VISIBLE);
	}

	/**
	 * Switches to mode 4 on the first page with dragging on, and hides the tab bar and bottom top
	 * bar. showBars undoes this.
	 */
	public final void hideBars() {
		slidingView.setMode(4);
		slidingView.snapToScreen(0);
		slidingView.setDraggable(true);
		tabBar.container.setVisibility(View.GONE);
		bottomBar.topBar.setVisibility(View.GONE);
	}

	/**
	 * Back to mode 0. The tab bar returns only when the drawer is enabled, and contentContainer is
	 * hidden.
	 */
	public final void showBars() {
		slidingView.setMode(0);
		TabBarHolder holder = this.tabBar;
		if (isDrawerEnabled()) holder.container.setVisibility(View.VISIBLE);
		bottomBar.topBar.setVisibility(View.VISIBLE);
		if (contentContainer != null) contentContainer.setVisibility(View.GONE);
	}

	/**
	 * The reload runs on the serial executor, so it comes after any database writes already queued
	 * there.
	 */
	public final void refreshAfterChange() {
		ExecutorPools.executeSerialSecond(new DelayedAppReload(this));
	}

	public final void showMoreMenu() {
		moreMenu.togglePopup();
	}

	/** Whether the drawer's more-menu popup is showing. */
	public final boolean isMenuShowing() {
		return moreMenu.popup != null && moreMenu.popup.isShowing();
	}

	public final void closeMenu() {
		if (isMenuShowing()) {
			moreMenu.popup.dismiss();
		}
	}

	/**
	 * Returns the DrawerHandler, so posts made through getHandler run on it.
	 */
	@Override
	public Handler getHandler() {
		return handler;
	}

	public final ImageView getMoreIcon() {
		return bottomBar.themeButton;
	}

	/**
	 * True when there is no search view yet, or it is hidden.
	 */
	final boolean canShowSearch() {
		return searchView == null || !searchView.isSearchVisible();
	}

	@Override
	public final SearchView getSearchBox() {
		return searchView;
	}

	public final LineLightbar getLightbar() {
		return lightbar;
	}

	/**
	 * The drawer tabs are off in simple mode.
	 */
	public static boolean isDrawerEnabled() {
		return !AppContextHolder.isSimpleMode();
	}

	/**
	 * The my-phone section needs both full mode and the show setting.
	 */
	public static boolean isMyPhoneEnabled() {
		return !AppContextHolder.isSimpleMode() && SettingsStore.getInstance2().isShowMyPhone();
	}
}
