/*
 * Drives the folder overlay for the launcher. The constructor records whether the window is
 * fullscreen and builds the views through initViews, which picks a FolderHandler from the
 * configured layout type. openFolder or openFolderAt must bind the anchor view and FolderInfo
 * before show, because show reads both. show calls switchMode, which takes the mode's
 * FolderAnimation from FolderModeManager and wires the FolderView to the workspace or drawer drag
 * targets. The two closing paths, onFocusChanged and handleBack, share one debounce timestamp, and
 * computeHeight sizes the panel from the folder's page count.
 */
package com.nd.hilauncherdev.folder.animation;

import android.content.Context;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.nd.hilauncherdev.R;
import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.dock.DockHelper;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.folder.animation.handler.FolderHandler;
import com.nd.hilauncherdev.folder.listener.FolderListener;
import com.nd.hilauncherdev.folder.listener.ListenerRegistry;
import com.nd.hilauncherdev.folder.view.FolderView;
import com.nd.hilauncherdev.framework.ContainerTarget;
import com.nd.hilauncherdev.framework.DrawerTarget;
import com.nd.hilauncherdev.framework.KeyEventHandler;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.FolderDragController;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.recommend.newrecommend.RecommendDataManager;
import com.nd.hilauncherdev.settings.SettingsManager;

/**
 * Controls the folder overlay: builds its views for the configured layout type and
 * opens, closes and updates it in workspace (1) or drawer (2) mode.
 *
 * @see FolderAnimation
 * @see FolderModeManager
 * @see FolderHandler
 */
public final class FolderViewController extends FolderTransition implements FolderListener, KeyEventHandler {

	private Launcher launcher;
	private FolderDragController pendingFolder;
	private FolderView folderView;
	/**
	 * The view the folder was opened from. Its tag decides the default-shortcut handling in show
	 * and notifyChanged, and show reads it without a null check.
	 */
	View anchorView;
	private TextView titleText;
	private TextView hintText;
	private CommonLightbar lightbar;
	/** Manages sub-view based on layout type. */
	private FolderHandler folderController;
	/** Animation of the current mode. */
	private FolderAnimation currentPage;

	/** Whether system status bar is hidden. */
	private boolean fullscreen = false;
	/**
	 * Set only while in drawer mode, through setSearchEnabled; switchMode clears it when entering
	 * mode 1.
	 */
	private boolean searchEnabled = false;

	/** Folder click interval (ms) - debounce to prevent rapid clicks. */
	private int clickIntervalMs = 400;
	/** Last action timestamp. */
	private long lastActionTime = 0;
	/**
	 * Written by onFocusChanged and cleared by handleBack, then passed to onFolderDismissed when
	 * the folder closes.
	 */
	boolean dragging = false;
	/** Layout type. */
	private int layoutType = 2;
	/**
	 * 1 means workspace and 2 means drawer; onKeyEvent and setSearchEnabled branch on it.
	 */
	public int currentMode;
	private boolean animate = true;
	private FolderModeManager folderManager;
	/**
	 * Holds the last height computed by computeHeight; it is left unchanged when that method falls
	 * back to its default.
	 */
	int contentHeight;
	/**
	 * Both column counts are static, so the constructor's narrow-screen change to columnsLowEnd
	 * applies to every instance.
	 */
	public static int defaultColumns = 4;
	public static int columnsLowEnd = 3;

	public FolderViewController(Launcher launcher) {
		if (ScreenUtil.isWidthBelow320())
			columnsLowEnd = 2;
		// Create Folder animation manager
		folderManager = new FolderModeManager(launcher);

		this.launcher = launcher;

		// Masks the window flags, so fullscreen becomes true only when FLAG_FULLSCREEN is set.
		if ((launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
			fullscreen = true;
		}

		// Initialize UI
		initViews();
	}

	/**
	 * Apply mode.
	 */
	private void switchMode(int mode) {
		// The mode must be 1 or 2, and for 2 the manager's drawer must already be attached,
		// because currentPage is dereferenced at the end of this method.
		currentPage = folderManager.getController(mode);

		switch (mode) {
		case 1:
			searchEnabled = false;
			// Workspace mode turns search off and routes drops to the workspace as a
			// ContainerTarget.
			folderView.setDragListener((ContainerTarget) (Workspace) launcher.workspace);
			break;
		case 2:
			// Drawer mode routes both the callback and drops to the drawer view; it leaves
			// searchEnabled for setSearchEnabled to decide.
			folderView.setCallback((DrawerTarget) (DrawerMainView) launcher.drawerView);
			folderView.setDragListener((ContainerTarget) launcher.drawerView);
			break;
		default:
			break;
		}
		currentMode = mode;
		currentPage.setAnchor(anchorView);
		currentPage.setFullScreen(fullscreen);
	}

	/**
	 * Set folder name text.
	 */
	private void setTitleRes(int stringResId) {
		if (folderView != null) {

			TextView titleView = folderView.getTitleView();
			if (titleView != null) {
				titleView.setText(launcher.getResources().getText(stringResId));
			}
		}
	}

	/**
	 * Whether folder rename is permitted.
	 */
	private boolean isFolderChangeAllowed() {
		// A null item allows renaming; special folders and the two listed item types do not.
		if (item != null && (FolderView.isSpecialFolder(item) || item.itemType == 2029 || item.itemType == 2030)) {
			return false;
		}
		return true;
	}

	/**
	 * Hide soft keyboard.
	 */
	private void hideKeyboard() {
		// view is the inherited root set by initViews, so this needs the views built first.
		IBinder windowToken = view.getWindowToken();
		InputMethodManager inputMethodManager = (InputMethodManager) launcher.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Initialize views.
	 */
	private void initViews() {

		// 0 selects ClipFolderAnimation, 1 selects FolderZoomTransition, and any other value
		// selects FolderPanelView.
		layoutType = SettingsManager.getInstance().getFolderLayoutType();

		if (layoutType == 0) {
			folderController = new ClipFolderAnimation(launcher, this);
		} else if (layoutType == 1) {
			folderController = new FolderZoomTransition(launcher, this);
		} else {
			folderController = new FolderPanelView(launcher, this);
		}
		// The handler's view becomes the inherited root, and the lookups below search inside it.
		view = folderController.createView();

		titleText = (TextView) view.findViewById(R.id.folder_title_text);
		hintText = (TextView) view.findViewById(R.id.folder_click_to_close_text);
		lightbar = (CommonLightbar) view.findViewById(R.id.widget_folder_lightbar);
		folderView = (FolderView) view.findViewById(R.id.folder_default_view);
		folderView.setVisibility(View.GONE);
		folderView.setLauncher(launcher);
		// On reinitialize, the drag controller given earlier is applied to the newly built
		// FolderView; on the first build it is still null.
		if (pendingFolder != null) {
			setPendingFolder(pendingFolder);
		}
		// Passes the layout type to both animation controllers so they set up matching views.
		folderManager.setMode(launcher, layoutType);
	}

	/**
	 * Updates the title of a default shortcut folder for the given hidden state.
	 */
	@Override
	public final void notifyChanged(int state) {
		if (anchorView != null) {
			// The title changes only for a default-shortcut anchor: states 0, 1 and 2 choose three
			// strings, and any other state is ignored.
			if (DockHelper.getInstance().isDefaultShortcut(anchorView.getTag())) {
				switch (state) {
				case 0:
					setTitleRes(R.string.package_folder);
					break;
				case 1:
					setTitleRes(R.string.package_ungroup_folder);
					break;
				case 2:
					setTitleRes(R.string.folder_hide_default_open);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Shows the folder in the given mode (1 workspace, 2 drawer).
	 */
	public final void show(int mode, boolean searchEnabled, boolean animate) {
		currentMode = mode;
		this.animate = animate;
		folderView.registerDragListeners();
		switchMode(currentMode);
		// When animate is false, for example when showFolder is called for a folder that cannot be
		// renamed, the title and hint are hidden whatever the layout.
		if (!this.animate) {
			titleText.setVisibility(View.GONE);
			hintText.setVisibility(View.GONE);
		} else {
			// The panel layout is fixed at 3 columns with no title or hint; the other layouts use
			// defaultColumns.
			if (layoutType == 2) {

				folderView.setColumnCount(3);

				titleText.setVisibility(View.GONE);
				hintText.setVisibility(View.GONE);
			} else {
				folderView.setColumnCount(defaultColumns);
				titleText.setVisibility(View.VISIBLE);
				hintText.setVisibility(View.VISIBLE);
			}
		}
		// With several pages the lightbar is shown unless this is a recommend folder, in which
		// case its visibility is left as it was.
		if (folderView.hasMultiplePages()) {
			if (!FolderView.isRecommendFolder(item)) {
				lightbar.setVisibility(View.VISIBLE);
			}
		} else {
			lightbar.setVisibility(View.GONE);
		}

		// Default-shortcut folders enable the lightbar, reset the title and register for
		// notifyChanged; any other folder disables it and unregisters, so state changes reach only
		// a shown default-shortcut folder.
		if (anchorView != null && DockHelper.getInstance().isDefaultShortcut(anchorView.getTag())) {
			if (this.folderView != null && this.folderView.getLightbar() != null) {
				this.folderView.getLightbar().setLightbarEnabled(true);
				this.folderView.getLightbar().refresh();
				this.folderView.getTitleView().setText(LauncherHelper.getContext().getResources().getString(R.string.package_folder));
			}
			ListenerRegistry.getInstance().addListener(this);
		} else {
			if (this.folderView != null && this.folderView.getLightbar() != null) {
				this.folderView.getLightbar().setLightbarEnabled(false);
				this.folderView.getLightbar().refresh();
			}
			ListenerRegistry.getInstance().removeListener(this);
		}

		if (folderController != null) {
			folderController.close();
			// anchorView must be set here; item type 2033 detaches the handler, and every other
			// tag attaches it.
			if (anchorView.getTag() instanceof FolderInfo && ((FolderInfo) anchorView.getTag()).itemType == 2033) {
				folderController.onDetach();
			} else {
				folderController.onAttach();
			}
		}
		setSearchEnabled(searchEnabled);

		if (launcher != null) {
			String drawerTitle = launcher.getResources().getString(R.string.drawer_folder_name_quick_drawer);
			// Logs the statistic only when the folder title equals the quick-drawer folder name;
			// item must not be null.
			if (drawerTitle.equals(item.title)) {
				StatisticsUtil.logAction(launcher, 61100902);
			}
		}

	}

	public final void openFolder(View anchorView, FolderInfo folderInfo) {
		openFolderAt(anchorView, folderInfo, -1);
	}

	/**
	 * Binds the anchor view and the folder to show.
	 */
	public final void openFolderAt(View anchorView, FolderInfo folderInfo, int screenIndex) {
		this.anchorView = anchorView;
		// item is the inherited field read later by show, isFolderChangeAllowed, applyFilter and
		// computeHeight.
		item = folderInfo;
		folderView.setFolderInfo(folderInfo, screenIndex);
	}

	public final void setPendingFolder(FolderDragController folder) {
		pendingFolder = folder;
		folderView.setDragLayer(pendingFolder);
	}

	public final void applyFilter(String title) {
		folderView.setTitle(title);
		currentPage.renameItem(item, title);
	}

	/**
	 * Show folder in drawer mode.
	 */
	public final void showFolder(boolean isEditable) {
		// The rename permission doubles as the animate flag, so a special folder opens without its
		// title and hint.
		show(2, isEditable, isFolderChangeAllowed());
	}

	@Override
	public final boolean onKeyEvent(int keyCode, KeyEvent event) {
		// Back is consumed only in workspace mode; in drawer mode it is left to other handlers.
		if (keyCode == KeyEvent.KEYCODE_BACK && this.currentMode == 1) {
			return handleBack();
		}
		return false;
	}

	/**
	 * prepareMode, refreshMode and finishMode each switch the mode first, so they act on that
	 * mode's controller.
	 */
	public final void prepareMode(int mode) {
		switchMode(mode);
		currentPage.update();
	}

	public final void onFocusChanged(boolean hasFocus) {
		dragging = hasFocus;
		// Debouncing
		if (Math.abs(System.currentTimeMillis() - lastActionTime) >= clickIntervalMs) {
			lastActionTime = System.currentTimeMillis();
			// Check if View is already popped out
			if (view == null || view.getParent() == null || view.getVisibility() != View.VISIBLE) {
				return;
			}
			// Hide keyboard.
			hideKeyboard();

			folderView.clearFolder();
			if (currentPage != null) {
				currentPage.onFolderDismissed(item, dragging);
			}
			if (folderController != null) {
				// This path calls update on the handler, whereas handleBack calls open.
				folderController.update();
			}
			folderView.getSlidingView().reset();

		}
	}

	@Override
	protected final FolderHandler getAnimator() {
		return folderController;
	}

	public final void refreshMode(int mode) {
		switchMode(mode);
		currentPage.createView();
	}

	public final void setSearchEnabled(boolean enabled) {
		if (currentMode == 2) {
			searchEnabled = enabled;
			folderView.setSlidingEnabled(searchEnabled);
		}
	}

	@Override
	protected final FolderAnimation getCallback() {
		return currentPage;
	}

	public final void finishMode(int mode) {
		switchMode(mode);
		currentPage.release();
		// Releases the mode's controller, then tells the layout handler that the layout changed.
		folderController.onLayoutChanged();
	}

	public final FolderModeManager getFolderManager() {
		return folderManager;
	}

	public final void setPagePosition(int index) {
		// The instanceof test also rejects null, so only the panel layout gets its bottom bar
		// updated.
		if (layoutType == 2 && folderController != null && folderController instanceof FolderPanelView) {
			((FolderPanelView) folderController).setBottomBarVisibility(index);
		}
	}

	public final void reopen() {
		// Reopens in workspace mode, keeping the current search flag and using the rename
		// permission as the animate flag.
		show(1, searchEnabled, isFolderChangeAllowed());
	}

	/**
	 * Closes the folder if it is showing; returns whether it did.
	 */
	public final boolean handleBack() {
		dragging = false;
		// Debouncing
		if (Math.abs(System.currentTimeMillis() - lastActionTime) >= clickIntervalMs) {
			lastActionTime = System.currentTimeMillis();
			// Check if View is already popped out
			if (view == null || view.getParent() == null || view.getVisibility() != View.VISIBLE) {
				// Unlike the focus path, this reports whether the folder was actually closed,
				// which onKeyEvent returns as the key result.
				return false;
			}
			// Hide keyboard.
			hideKeyboard();
			folderView.clearFolder();
			if (folderController != null) {
				folderController.open();
			}
			folderView.getSlidingView().reset();
			return true;
		}
		return false;
	}

	public final boolean isSearchEnabled() {
		return searchEnabled;
	}

	public final boolean isAnimated() {
		return animate;
	}

	public final FolderView getFolderView() {
		return folderView;
	}

	public final int getLayoutType() {
		return layoutType;
	}

	public final void resetFolderView() {
		folderView.resetSliding();
	}

	final void refreshDrawer() {
		// Scrolls only when the drawer exists and is open.
		if (launcher.drawerView != null && launcher.drawerView.isOpen()) {
			((DrawerMainView) launcher.drawerView).scrollCurrentPageIntoView();
		}
	}

	final int computeHeight() {
		// 300 is returned when there is no anchor or item, and contentHeight is not updated in
		// that case.
		int folderHeight = 300;
		if (anchorView != null) {
			FolderInfo finfo = item;
			if (finfo != null) {
				// Each page adds this height to the grid, after the items and column count are
				// applied so the page count is current.
				int pixelSize = this.launcher.getResources().getDimensionPixelSize(R.dimen.workspace_cell_height_half) * 2;

				if (layoutType == 2) {
					folderView.setColumnCount(3);
				} else {
					folderView.setColumnCount(defaultColumns);
				}
				folderView.setItems(finfo.contents);
				folderView.setPage(pixelSize);

				// Example: density 2, one page and pixelSize 200 give 32*2 + 200 = 264; a
				// recommend folder with items then adds 200 + 40, giving 504.
				int contentToGridSpacing = !folderView.hasMultiplePages() ? 32 : 57;
				int gridHeight = folderView.getPageCount() * pixelSize;
				folderHeight = (int) (contentToGridSpacing * ScreenUtil.getDensity()) + gridHeight;
				if (FolderView.isRecommendFolder(item) && RecommendDataManager.getInstance(launcher).getRecommendItems(LauncherHelper.getContext()).size() != 0) {
					folderHeight = folderHeight + pixelSize + (int) (20.0F * ScreenUtil.getDensity());
				} else if (FolderView.isEmptyTipFolder(item) && item.contents.size() == 0) {
					// The extra row plus 60 dp applies only to an empty-tip folder that has no
					// items.
					folderHeight = folderHeight + pixelSize + (int) (60.0F * ScreenUtil.getDensity());
				}
				this.contentHeight = folderHeight;
			}
		}
		return folderHeight;
	}

	/** show content */
	public final void showContent() {
		if (folderController != null) {
			// createView is called to get the handler's root view, which is then shown or hidden.
			View view = folderController.createView();
			if (view != null) {
				view.setVisibility(View.VISIBLE);
			}
		}
	}

	/** hide content */
	public final void hideContent() {
		if (folderController != null) {
			View view = folderController.createView();
			if (view != null) {
				view.setVisibility(View.INVISIBLE);
			}
		}
	}

	public final void reinitialize() {
		// Rebuilds the views by reading the layout type again, replacing the handler, the root
		// view and the FolderView.
		initViews();
	}

	public final void onShown() {
		if (folderController != null && folderController instanceof FolderPanelView) {
			((FolderPanelView) folderController).invalidatePageCache();
		}
	}

	public final void releaseResources() {
		// Reads the field once into a local, so the null check and the release call use the same
		// handler.
		FolderHandler folderController = this.folderController;
		if (folderController != null) {
			folderController.release();
		}
	}

}
