/*
 * Home screen pager that builds its pages in the constructor: plain cell layouts sized by the
 * device limit, or, in scene mode, scene cell layouts counted and positioned by the applied scene.
 * It acts as drag source, drop callback and gesture target for the launcher. onDragStart records
 * the source cell and creates a mode-specific drop handler, and later drop and folder callbacks
 * act through that handler and the drag controller. Edit mode shrinks the whole view from its top
 * centre to leave room for the edit panel, tracked by a static flag shared by all instances. Page
 * switches, layout changes and page moves are forwarded to a ScreenScrollHelper created in
 * attachLauncher, so attachLauncher must run first.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.app.ActionDispatcher;
import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.app.ShortcutActionHandler;
import com.nd.hilauncherdev.app.view.AppDrawerIconMaskTextView;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.apphide.AppHideDialogBuilder;
import com.nd.hilauncherdev.drawer.apphide.AppHideHelper;
import com.nd.hilauncherdev.drawer.prefs.DrawerPrefs;
import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.drawer.view.WidgetPreviewView;
import com.nd.hilauncherdev.folder.anim.FolderItemRemover;
import com.nd.hilauncherdev.folder.anim.FolderPasswordManager;
import com.nd.hilauncherdev.folder.view.FolderBoxedViewGroup;
import com.nd.hilauncherdev.framework.DropTargetCallback;
import com.nd.hilauncherdev.framework.effect.EffectConfig;
import com.nd.hilauncherdev.framework.view.bubble.BubbleManager;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.launcher.broadcast.LauncherBroadcasts;
import com.nd.hilauncherdev.launcher.config.CellMetrics;
import com.nd.hilauncherdev.launcher.config.DeviceUtil;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.drag.DragListener;
import com.nd.hilauncherdev.launcher.drag.DragStateListener;
import com.nd.hilauncherdev.launcher.drag.DropTarget;
import com.nd.hilauncherdev.launcher.drag.DragController;
import com.nd.hilauncherdev.launcher.item.BaseItemInfo;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ItemContainerInfo;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.ScreenCell;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.view.DragView;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;
import com.nd.hilauncherdev.scene.SceneCellLayout;
import com.nd.hilauncherdev.scene.SceneDropHandler;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.scene.SceneModel;
import com.nd.hilauncherdev.settings.SettingsStore;
import com.nd.hilauncherdev.widget.baidu.MarqueeView;
import com.nd.hilauncherdev.widget.cleaner.CleanerWidget1x1;
import com.nd.hilauncherdev.widget.variety.VarietyWidget;
import com.nd.hilauncherdev.widget.wallpaper.WallpaperWidget1x1;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class Workspace extends ScreenViewGroup implements DropTargetCallback, DragListener, DragStateListener {

	/**
	 * Inflated and set up once by initLightbar, then kept.
	 */
	private CommonLightbar lightbar;
	private ScreenScrollHelper scrollHelper;
	/**
	 * Static, so every instance shares the last ACTION_DOWN position that onInterceptTouchEvent
	 * recorded.
	 */
	private static int touchDownX = 0, touchDownY = 0;
	/**
	 * Holds WeakReferences to MarqueeView objects and is created lazily by getMarqueeViews.
	 * onResume skips references that have been cleared.
	 */
	private List marqueeViews = null;

	@Override
	public final BaseLauncher getBaseLauncher() {
		return (Launcher) launcher;
	}

	public Workspace(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		getPageController().reset();
		EffectConfig.setPrimaryEffect(SettingsStore.getInstance().getEffectId());

		if (!AppContextHolder.isSceneMode()) {
			defaultScreen = LauncherSettings.getInstance().getDefaultScreen();

			// A result of -1 means the device sets no limit, and the inherited screenCount is used
			// instead.
			int maxScreens = DeviceUtil.getMaxScreens(getContext());
			if (maxScreens == -1) {
				maxScreens = screenCount;
			}

			// Each page gets its position as page index and a back reference to this workspace
			// right after it is added.
			for (int i = 0; i < maxScreens; i++) {
				final CellLayout layout = new CellLayout(getContext());
				addView(layout);
				layout.setPageIndex(i);
				layout.setScreen(this);
			}
		} else {
			// 情景模式下初始化桌面
			final SceneModel currentScene = SceneManager.getInstance(getContext()).getAppliedScene();
			// In scene mode both the default screen and the page count come from the applied
			// scene, not from launcher settings. A screen count of -1 again falls back to
			// screenCount.
			defaultScreen = currentScene.defaultScreen;

			int maxScreens = currentScene.screenCount;
			if (maxScreens == -1) {
				maxScreens = screenCount;
			}

			for (int i = 0; i < maxScreens; i++) {
				final SceneCellLayout layout = new SceneCellLayout(getContext());
				addView(layout);
				layout.setPageIndex(i);
				layout.setScreen(this);
			}

			// Clears drag state and re-indexes the new pages, but only when scene layouts are
			// enabled in the config.
			refreshSceneLayouts();
		}

		currentPage = defaultScreen;
	}

	public Workspace(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	public final void setDefaultScreen(int i) {
		if (AppContextHolder.isSceneMode()) {
			defaultScreen = i;
			final SceneModel scene = SceneManager.getInstance(launcher).getAppliedScene();
			scene.defaultScreen = i;
			scene.save();
		} else {
			super.setDefaultScreen(i);
		}
	}

	@Override
	public final void addCell(ScreenCell screencell) {
		// Views that CellPlacementHelper treats as fixed are quietly left out of the superclass's
		// cell handling.
		if (!CellPlacementHelper.isFixedView(screencell.view)) {
			super.addCell(screencell);
		}
	}

	public final void addPendingItems(Object item, ArrayList arraylist) {
		// Drops on the page shown now.
		addPendingItems(currentPage, item, arraylist);
	}

	/** Puts an app dragged out of the drawer on a screen as an item of its own, not yet stored; the drawer keeps its app. */
	public final void addPendingItems(int screen, Object item, ArrayList arraylist) {
		dropItemsOnScreen(screen, newItemOf(item), arraylist);
	}

	/** The drawer's app as a new item of the screens, not yet stored: its id is the drawer's, no favourites row's; a widget goes as it is, the drop makes its item. */
	public static Object newItemOf(Object item) {
		if (item instanceof ItemInfo && !(item instanceof WidgetInfo)) {
			// copy() leaves the drawer's own info untouched. The copy's id becomes -1 and its
			// container -1, the value addItemToLayout reads as on the desktop. For example, a
			// drawer app with id 42 yields a copy with id -1 while the drawer keeps 42.
			item = ((ItemInfo) item).copy();
			((ItemInfo) item).id = -1L;
			((ItemInfo) item).container = -1L;
		}
		return item;
	}

	public final void addItemToLayout(View v, CellLayout cl, ItemInfo info) {
		final int screen = currentPage;
		final boolean onDesktop = (info.container == -1L);
		// Container -101 marks a recovered item, and a recovered folder skips the password and
		// child rewrite below.
		final boolean recover = (info.container == -101L);
		final long id = info.id;

		cl.addView(v);
		v.setHapticFeedbackEnabled(false);
		v.setOnLongClickListener(longClickListener);

		// Registering drop-capable views lets the drag controller deliver drops onto them.
		if (v instanceof DropTarget) {
			dragController.addDropTarget((DropTarget) v);
		}

		// The view is placed at the cell stored in the info, so the info's cellX and cellY must
		// already be set.
		cl.reparentViewWithInfo(v, new int[] { info.cellX, info.cellY }, null, info);

		if (info instanceof FolderInfo && !recover) {
			String password = null;
			if (onDesktop) {
				// Only a folder on the desktop looks up a password, with mode 2, for its own id.
				// When one is found it becomes the folder's main password.
				password = FolderPasswordManager.getInstance().getPassword(id, 2);
			}

			if (password != null) {
				FolderPasswordManager.getInstance().setMainPassword(info.id, password);
			}

			final FolderInfo folder = (FolderInfo) info;
			final ArrayList<ShortcutInfo> items = new ArrayList<ShortcutInfo>();
			// Each child is pointed at the folder's id, and its screen field is reused as its
			// order inside the folder, so the third child gets screen 2. All children are then
			// saved in one call.
			for (int i = 0; i < folder.contents.size(); ++i) {
				final ShortcutInfo item = (ShortcutInfo) folder.contents.get(i);
				item.container = info.id;
				item.screen = i;
				items.add(item);
			}
			LauncherModel.saveItems(launcher, items);
		}
	}

	@Override
	public final void attachLauncher(BaseLauncher baselauncher) {
		super.attachLauncher(baselauncher);
		// onScreenSwitched, onLayoutChanged and onScreenMoved dereference this helper, so they
		// need this method to have run.
		scrollHelper = new ScreenScrollHelper(getLauncher());
	}

	public final Launcher getLauncher() {
		return (Launcher) launcher;
	}

	public final ScreenScrollHelper getScrollHelper() {
		return scrollHelper;
	}

	@Override
	public final void onDrop(FolderInfo folderinfo, ArrayList arraylist) {
		// The list's first item is added and the icon redrawn only when a list is given and the
		// folder holds exactly one item. In every other case nothing changes.
		if (arraylist != null && folderinfo.count() == 1) {
			ShortcutInfo iteminfo = (ShortcutInfo) arraylist.get(0);
			folderinfo.addShortcut(iteminfo);
			folderinfo.invalidateIcon();
		}
	}

	@Override
	public final boolean canAcceptDrop(FolderInfo folderinfo, ArrayList arraylist) {
		if (folderinfo.count() == 0) {
			return false;
		}
		boolean flag = false;
		if (arraylist != null) {
			Object item = arraylist.get(0);
			// The drop on the screen placed the item already (where the finger let it go): it is
			// not placed again, and has left the folder once the screen took it.
			flag = ((ItemInfo) item).container != folderinfo.id;
			if (folderinfo.iconView == null || !(folderinfo.iconView.getTag() instanceof LauncherItemInfo)) {
				if (flag) {
					FolderItemRemover.removeItem(folderinfo, (ShortcutInfo) item);
					if (folderinfo.contents.size() > 1) {
						folderinfo.compact();
					}
					folderinfo.invalidateIcon();
				}
			} else {
				flag = false;
			}
		}
		return flag;
	}

	@Override
	public final void onDropOver(View view, FolderInfo folderinfo, ArrayList arraylist) {
		// Hover feedback is cleared before the drop handler built at drag start takes the drop.
		clearHover();
		dropHandler.onItemDropped(view, folderinfo, arraylist);
	}

	@Override
	public final void onDragLeave(FolderInfo folderinfo, ArrayList arraylist) {
		// Leaving a folder during a drag is handled as a back action of the launcher.
		launcher.onBackAction();
	}

	@Override
	public final void prepareDropTarget(WidgetInfo widget) {
		// A widget drag gets a fresh drop cell carrying only the widget's span, replacing any cell
		// that onDragStart stored.
		dropCell = new ScreenCell();
		dropCell.spanX = widget.spanX;
		dropCell.spanY = widget.spanY;
	}

	public final List getMarqueeViews() {
		if (marqueeViews == null) {
			marqueeViews = new ArrayList();
		}
		return marqueeViews;
	}

	public final void checkDragStart() {
		final Launcher launcher = (Launcher) this.launcher;

		View v = launcher.clickView;
		// The clicked view must carry an ItemInfo tag, because the cast comes before the type
		// checks. A drag starts only when the workspace is not busy and the tag's screen is the
		// page shown now.
		ItemInfo tag = (ItemInfo) v.getTag();
		if (!isBusy()
				&& (tag instanceof LauncherItemInfo || tag instanceof BaseItemInfo || tag instanceof FolderInfo
						|| tag instanceof ShortcutInfo) && getCurrentScreen() == tag.screen) {
			dragController.startDrag(v, this);
		}
	}

	@Override
	public final void onDragStart() {
		if (((Launcher) launcher).isEditViewShowing()) {
		}
		// Each drag gets its drop handler; one that leaves a screen carries the touched cell, which
		// the delete zone and the drop's end read as the drop cell.
		ViewParent parent = dragController.getSourceParent();
		// A source parent that is not a CellLayout, or is a CellLayout held by another view group,
		// gives a null drop cell.
		dropCell = parent instanceof CellLayout && ((View) parent).getParent() == this
				? (ScreenCell) ((View) parent).getTag() : null;
		createDropHandler(dropCell);
	}

	@Override
	public final boolean onDragReset() {
		boolean doTriggerStatic = false;
		// 若编辑状态，则不处理
		if (!((Launcher) launcher).isEditViewShowing()) {
			final Launcher launcher = (Launcher) this.launcher;

			if (!launcher.hasOverlay()) {
				launcher.getPreviewManager().show(0);
				doTriggerStatic = true;

				StatisticsUtil.logEvent(launcher, 14010401);
			}
		}

		return doTriggerStatic;
	}

	@Override
	public final void onSwipeUp() {
		// Swipes up, and swipes down below, are ignored while the edit view shows.
		if (!((Launcher) launcher).isEditViewShowing()) {
			GestureManager.getInstance().triggerGestureUp((Launcher) launcher);
		}
	}

	@Override
	public final void onSwipeDown() {
		if (!((Launcher) launcher).isEditViewShowing()) {
			GestureManager.getInstance().triggerGestureDown((Launcher) launcher);
		}
	}

	@Override
	public final void onGestureAction() {
		// Nothing happens while the edit view shows or the launcher is locked. Action 1 or 3
		// launches the stored app's intent, action 2 dispatches the shortcut found by that
		// intent's action, and any other value does nothing. A missing stored app also does
		// nothing.
		if (!((Launcher) launcher).isEditViewShowing() && !AppContextHolder.isLocked()) {
			int downDoubleAction = SettingsStore.getInstance().getDoubleGestureDownAction();
			switch (downDoubleAction) {
			case 1:
			case 3: {
				SerializableAppInfo app = SettingsStore.getInstance().getDoubleGestureDownApp();
				if (app != null) {
					// The source bounds rectangle has zero width and height at (10, 10).
					Rect sourceBounds = new Rect(10, 10, 10, 10);
					app.intent.setSourceBounds(sourceBounds);
					ActivityLauncher.startActivity(launcher, app.intent);
				}
				break;
			}
			case 2: {
				SerializableAppInfo shortInfo = SettingsStore.getInstance().getDoubleGestureDownApp();
				if (shortInfo != null) {
					ShortcutInfo actualItem = AppInfoFinder.findByAction(launcher, shortInfo.intent.getAction());
					// The handler for the found shortcut is registered before dispatch, so it is
					// in place when the dispatch runs.
					ActionDispatcher.getInstance().addListener(new ShortcutActionHandler(actualItem));
					ActionDispatcher.getInstance().dispatch(launcher, actualItem, 0);
				}
				break;
			}
			}
		}
	}

	@Override
	public final void onResume() {
		// Each marquee still alive and having a callback is refreshed with both flags false and
		// redrawn.
		for (WeakReference reference : (List<WeakReference>) getMarqueeViews()) {
			MarqueeView marqueeView = ((MarqueeView) reference.get());
			if (marqueeView != null && marqueeView.getCallback() != null) {
				marqueeView.getCallback().refresh(false, false);
				marqueeView.invalidate();
			}
		}
		// Broadcast registration here pairs with the unregister in onPause.
		LauncherBroadcasts.register(getContext());
	}

	@Override
	public final void onPause() {
		LauncherBroadcasts.unregister(getContext());
	}

	@Override
	public final void onTouchUp() {
		// The superclass's touch-up handling is skipped entirely while the workspace is busy.
		if (!isBusy()) {
			super.onTouchUp();
		}
	}

	@Override
	public final void onMenuPressed() {
		// The test is whether the edit view exists, not whether it shows. When it exists it is
		// hidden; otherwise the pager returns to the default screen. The home menu opens in both
		// cases.
		if (((Launcher) launcher).editView != null) {
			((Launcher) launcher).editView.hide();
		} else {
			scrollToDefaultScreen();
		}
		((Launcher) launcher).showHomeMenu();
	}

	@Override
	public final void updateEditView(float height, String text) {
		Launcher launcher = (Launcher) this.launcher;
		// The edit view is created on demand, and if it is still null afterwards nothing is shown.
		// The height is truncated to whole pixels, so 180.6 becomes 180.
		if (launcher.editView == null) {
			launcher.ensureEditView();
		}
		if (launcher.editView != null) {
			launcher.editView.getLayoutParams().height = (int) height;
			launcher.editView.bringToFront();
			launcher.editView.show(text);
			launcher.showTopMenu();
		}
	}

	/** True while the pages are shrunk for the edit panel. */
	private static boolean previewMode;
	/**
	 * Fractions of the width and height trimmed from each side while previewing. A value of 0
	 * trims nothing.
	 */
	private float previewScaleX, previewScaleY;

	public static boolean isPreviewMode() {
		return previewMode;
	}

	/**
	 * Enters edit mode with the pages shrunk: the fractions are taken off each side, and the pages
	 * keep their top so that the edit panel fits below them.
	 */
	public final void setPreviewScale(float scaleX, float scaleY) {
		previewScaleX = scaleX;
		previewScaleY = scaleY;
		enterEditMode();
		showPreview();
	}

	/** Shows the pages at the edit mode's scale, fitted to the height above the edit panel. */
	public final void showPreview() {
		previewMode = true;
		// fit is the share of the height left above the panel, and getHeight() is the divisor, so
		// the view must be laid out first. For example, a 1600 px view with a 400 px panel gives
		// fit 0.75, and previewScaleX 0.1 gives an X scale of (1 - 0.2) * 0.75 = 0.6.
		float fit = 1 - getResources().getDimension(R.dimen.launcher_edit_view_height) / getHeight();
		setPivotX(getWidth() / 2f);
		// A pivot at the top centre keeps the shrunk pages against the top edge, so the freed
		// space is all at the bottom.
		setPivotY(0);
		setScaleX((1 - 2 * previewScaleX) * fit);
		setScaleY((1 - 2 * previewScaleY) * fit);
	}

	/** Puts the pages back to their full size. */
	public final void restoreLayout() {
		// The pivot is left as showPreview set it, which has no effect at scale 1.
		previewMode = false;
		setScaleX(1);
		setScaleY(1);
	}

	/** Enters edit mode at a screen, or leaves the pages' edit state before a panel is chosen. */
	public final void setEditState(boolean editing, int screen) {
		if (editing) {
			// Entering here does not change the scale, so the pages keep whatever size they have.
			enterEditMode();
			snapToScreen(screen, 0, false, true);
		} else {
			restoreLayout();
		}
	}

	/** Opens the edit panel at a section: wallpaper, theme, effect ... */
	public final void showPanel(String section) {
		// The panel height is the same dimension that showPreview subtracts, so pages shrunk by
		// showPreview end at or above the panel's top.
		updateEditView(getResources().getDimension(R.dimen.launcher_edit_view_height), section);
	}

	/** Opens the edit panel at a section, over the given screen. */
	public final void showPanelAt(int screen, String section) {
		// The pager snaps only when another screen is asked for, so asking for the current screen
		// just opens the panel.
		if (screen != getCurrentScreen()) {
			snapToScreen(screen, 0, false, true);
		}
		showPanel(section);
	}

	/** Leaves edit mode: the edit panel closes and the pages return to full size. */
	@Override
	public final void exitEditMode() {
		// The superclass state is reset before the full size is restored. The edit view is hidden
		// only if the launcher still reports edit mode after that.
		super.exitEditMode();
		restoreLayout();
		Launcher launcher = (Launcher) this.launcher;
		if (launcher.isEditMode()) {
			launcher.editView.hide();
		}
	}

	@Override
	public final void onDragDone() {
	}

	@Override
	public final void createDropHandler(ScreenCell item) {
		// Both handlers get this workspace and the source cell, which may be null.
		if (!AppContextHolder.isSceneMode()) {
			dropHandler = new WorkspaceDropHandler(this, item);
		} else {
			dropHandler = new SceneDropHandler(this, item);
		}
	}

	@Override
	public final int getChildBottom(View child) {
		if (child instanceof LauncherIconView) {
			return ((LauncherIconView) child).getIconBounds().bottom;
		}

		if (child instanceof AppDrawerIconMaskTextView) {
			return ((AppDrawerIconMaskTextView) child).getIconRect().bottom;
		}

		if (child instanceof FolderIconTextView) {
			return ((FolderIconTextView) child).getIconBounds().bottom;
		}

		if (child instanceof CleanerWidget1x1) {
			final float bottom = ((CleanerWidget1x1) child).getContentBottom();
			if (bottom > 0) {
				return (int) bottom;
			}
		}

		if (child instanceof WallpaperWidget1x1) {
			final float bottom = ((WallpaperWidget1x1) child).getContentBottom();
			if (bottom > 0) {
				return (int) bottom;
			}
		}

		// 处理图标嵌套在文件夹盒子内的情况
		if (child instanceof FolderBoxedViewGroup) {
			FolderBoxedViewGroup wrapperView = (FolderBoxedViewGroup) child;
			if (wrapperView.getChildCount() > 0) {
				ViewGroup contentView = (ViewGroup) wrapperView.getChildAt(0);
				// The offsets add up through the nesting: content top inside the box, icon top
				// inside the content, icon bounds bottom inside the icon. A content top of 4, icon
				// top of 6 and bounds bottom of 48 give 58.
				int willBottom = contentView.getTop();
				if (contentView instanceof RelativeLayout) {
					if (contentView.getChildCount() > 0) {
						View iconView = contentView.getChildAt(0);
						if (iconView instanceof LauncherIconView) {
							willBottom += iconView.getTop();
							willBottom += ((LauncherIconView) iconView).getIconBounds().bottom;
							return willBottom;
						}
					}
				}
			}
		}

		return 0;
	}

	@Override
	public final Bitmap createDragBitmap(DragView v, Canvas canvas) {
		Bitmap bmp = null;
		if (v != null) {
			View view = v.getContentView();
			if (view != null) {
				if (view instanceof WidgetPreviewView) {
					Point size = new Point();
					Drawable drawable = ((DragViewWrapper) v).getPreviewDrawable(size);
					float scale = getDragScale();
					// The preview size is divided by the drag scale, and 15 px are left on every
					// side. A size of 200x100 at scale 2 gives 100x50 drawn at (15, 15) on a
					// 130x80 bitmap.
					int width = (int) (size.x / scale);
					int heigth = (int) (size.y / scale);
					bmp = Bitmap.createBitmap(width + 30, heigth + 30, android.graphics.Bitmap.Config.ARGB_8888);
					Rect bounds = drawable.getBounds();
					canvas.setBitmap(bmp);
					drawable.setBounds(15, 15, width + 15, heigth + 15);
					drawable.draw(canvas);
					// The drawable's original bounds are put back so its other users keep their
					// size.
					drawable.setBounds(bounds);
					DragController.getInstance();
					DragController.drawPreview(bmp, canvas);
				}

			}
		}
		return bmp;
	}

	@Override
	public final boolean canDragView(View view) {
		Object tag = view.getTag();
		// Views whose tag is not an ItemInfo, or whose item has container -100, may be dragged
		// unless they are drawer icons, widget previews or folder boxes. Items in any other
		// container may never be dragged.
		return !(tag instanceof ItemInfo) || ((ItemInfo) tag).container == -100L ? !(view instanceof AppDrawerIconMaskTextView)
				&& !(view instanceof WidgetPreviewView)
				&& !(view instanceof FolderBoxedViewGroup) : false;
	}

	@Override
	public final void onScreenSwitched(final int newScreen) {
		super.onScreenSwitched(newScreen);
		scrollHelper.onScreenSwitched(newScreen);
	}

	@Override
	public final void onLayoutChanged() {
		super.onLayoutChanged();
		scrollHelper.onLayoutChanged();
	}

	@Override
	public final void onScreenMoved(final int from, final int to) {
		super.onScreenMoved(from, to);
		scrollHelper.onScreenMoved(from, to);
	}

	/** Whether any screen of the workspace holds an item. */
	public final boolean hasItems() {
		for (int i = 0; i < getChildCount(); i++) {
			// getChildCount counts child views, so any view on a page counts, whatever its tag.
			if (getScreenAt(i) != null && getScreenAt(i).getChildCount() > 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final void refreshSceneLayouts() {
		// All pages are re-indexed in one pass before any is asked to lay out again in a second
		// pass. Every page is cast to SceneCellLayout, and any exception silently ends the
		// refresh, leaving later pages untouched.
		if (!LauncherConfig.isSceneLayoutEnabled()) {
			return;
		}

		try {
			final int screenSize = getChildCount();

			for (int i = 0; i < screenSize; i++) {
				final SceneCellLayout layout = (SceneCellLayout) getScreenAt(i);
				if (layout.getCellInfos() != null) {
					layout.clearDragState();
				}

				layout.setPageIndex(i);
			}

			for (int i = 0; i < screenSize; i++) {
				final SceneCellLayout layout = (SceneCellLayout) getScreenAt(i);
				layout.requestLayout();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public final int[] findVacantCell(Context context) {
		if (AppContextHolder.isSceneMode()) {
			// 取得默认的span
			final int[] span = CellMetrics.getSpanSize(1, 1, null);
			final int desiredScreen = LauncherSettings.getInstance().getPreferredScreen(1);
			final int screenCount = getChildCount();
			if (desiredScreen >= 0 && desiredScreen < screenCount) {
				final int[] position = CellPlacementHelper.findFreePosition(getScreenAt(desiredScreen), span);
				if (position != null) {
					return new int[] { desiredScreen, position[0], position[1] };
				}
			}
			for (int screen = 0; screen < screenCount; screen++) {
				// The preferred screen is skipped here; it was searched first above. Null means
				// no page has a free 1x1 cell.
				if (screen != desiredScreen) {
					final int[] position = CellPlacementHelper.findFreePosition(getScreenAt(screen), span);
					if (position != null) {
						return new int[] { screen, position[0], position[1] };
					}
				}
			}

			return null;
		}

		// While the add view shows, the result is its current cell index and its first empty cell
		// for a blank shortcut, or null when that panel is full.
		if (((Launcher) launcher).isAddViewShowing()) {
			ShortcutInfo sample = new ShortcutInfo();
			int[] point = ((Launcher) launcher).getAddView().getContentView().findEmptyCell(sample);
			if (point != null) {
				return new int[] { ((Launcher) launcher).getAddView().getCurrentCellIndex(), point[0], point[1] };
			} else {
				return null;
			}
		}

		// Otherwise the provider database is opened for writing, searched, and closed before its
		// first three results are copied out.
		SQLiteDatabase db = new ProviderModel(context).getWritableDatabase();
		final int[] span = LauncherProviderHelper.findVacantCellNear(db, false);
		db.close();

		return new int[] { span[0], span[1], span[2] };
	}

	@Override
	public final void initLightbar() {
		// The lightbar is inflated into the drag layer only on the first call. Its page count and
		// active page are those at that moment.
		if (lightbar == null) {
			View.inflate(getContext(), R.layout.drawer_edit_lightbar, launcher.getDragLayer());
			lightbar = (CommonLightbar) launcher.getDragLayer().findViewById(R.id.common_lightbar);
			lightbar.setActiveDrawable(getResources().getDrawable(R.drawable.folder_edit_index_select));
			lightbar.setInactiveDrawable(getResources().getDrawable(R.drawable.folder_edit_index_noeselect));
			lightbar.setPages(getChildCount(), getCurrentScreen());
		}
	}

	@Override
	public final boolean isLauncherItem(Object obj) {
		return obj instanceof LauncherItemInfo;
	}

	@Override
	public final View createItemView(ItemInfo info) {
		View view = null;
		// Types 0, 1, 2012, 2015, 2016 and 2026 become shortcut views; 2, 2029 and 2030 become
		// folder views built against the current page; 10000 becomes a container view. Any other
		// type throws IllegalStateException naming the type.
		switch (info.itemType) {
		default:
			throw new IllegalStateException((new StringBuilder("Unknown item type: ")).append(info.itemType)
					.toString());

		case 0:
		case 1:
		case 2012:
		case 2015:
		case 2016:
		case 2026:
			view = launcher.createShortcutView(info);
			break;
		case 2:
		case 2029:
		case 2030:
			view = launcher.createFolderView((ViewGroup) getChildAt(currentPage), info);
			break;
		case 10000:
			view = launcher.createContainerView((ItemContainerInfo) info);
			break;
		}
		return view;
	}

	@Override
	public final boolean isSpecialShortcut(ItemInfo info) {
		// Type 2026 also falls in createItemView's shortcut group.
		return info instanceof ShortcutInfo && info.itemType == 2026;
	}

	@Override
	public final void onItemPressed(View v) {
		// The view must carry an ItemInfo tag. For the listed item types, and only when not busy,
		// the drag controller is asked to release and this workspace becomes its pending target.
		// The view is passed to setClickView in every case.
		ItemInfo tag = (ItemInfo) v.getTag();
		if (!isBusy() && (tag instanceof ShortcutInfo || tag instanceof BaseItemInfo || tag instanceof FolderInfo || tag instanceof LauncherItemInfo)) {
			((LauncherDragController) dragController).requestRelease();
			((LauncherDragController) dragController).setPendingTarget(this);
		}
		((Launcher) launcher).setClickView(v);
	}

	@Override
	public final boolean isFilterActive() {
		// Any filter effect other than "no_filter" counts as a filter being on.
		return super.isFilterActive()
				|| !"no_filter".equals(SettingsStore.getInstance().getFilterEffect());
	}

	@Override
	protected final void onPageChanged(int i) {
		super.onPageChanged(i);
		// Variety widgets are told the new page index after the superclass handles the change.
		VarietyWidget.notifyWidgetUpdated(i);
	}

	@Override
	protected final boolean onPageTap(int i) {
		// While the edit view shows, a tap clears the busy state if set, or else acts as a menu
		// press, and is consumed. Otherwise the tap is not consumed.
		super.onPageTap(i);
		if (((Launcher) launcher).isEditViewShowing()) {
			if (isBusy()) {
				releaseBusy();
			} else {
				onMenuPressed();
			}
			return true;
		}
		return false;
	}

	@Override
	public final void onItemViewRemoved(View view) {
		// Any bubble attached to the removed view is dropped with it.
		BubbleManager.getInstance().removeBubble(view);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN updates the stored position; the interception decision stays with the
		// superclass.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			touchDownX = (int) ev.getX();
			touchDownY = (int) ev.getY();
		}
		return super.onInterceptTouchEvent(ev);
	}

	/** A widget that scrolls on its own (the case list) got a press: the pages' touch state follows the scroller. */
	public final void onWidgetTouchDown() {
		updateScrollState();
	}

	@Override
	public final boolean onHideAppGesture() {
		if (DeviceUtil.isSupported(launcher)) {
			StatisticsUtil.logEvent(launcher, 61100305, "0");
			try {
				if (DrawerPrefs.getInstance().isHideAppGestureTipShown()) {
					AppHideHelper.openAppHideFromSource("fromGesture");
				} else {
					// The tip is marked shown before any dialog, so it appears at most once even
					// if showing the dialog throws.
					DrawerPrefs.getInstance().markHideAppGestureTipShown();
					if (DrawerPrefs.getInstance().isUseHideAppFunc()) {
						showDialog(R.layout.workspace_use_gesture_layout, R.string.app_drawer_gesture_dialog_title1);
					} else {
						showDialog(R.layout.workspace_no_gesture_layout, R.string.app_drawer_gesture_dialog_title2);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	private void showDialog(final int layoutId, final int dialogTitle) {
		// The layout is inflated without a parent and becomes the dialog's custom view, with the
		// title string as its message. The positive button's listener gets this workspace.
		View dialogView = LayoutInflater.from(launcher).inflate(layoutId, null);

		AppHideDialogBuilder builder = new AppHideDialogBuilder(launcher);
		builder.setCustomView(dialogView);
		builder.setPositiveButton(R.string.open_private_zone_dialog_ok_label, new GestureDialogClickListener(this));
		builder.setMessage(dialogTitle);

		builder.create().show();
	}
}
