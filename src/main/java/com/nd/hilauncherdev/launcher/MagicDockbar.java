/*
 * Implements the launcher dock as a drop target and drag source, on top of BaseMagicDockbar. Drops
 * dragged from the drawer or a folder are refused unless the dragged view is a single app or
 * folder icon, and a full dock page swaps with drawer items. It also logs where a drag enters the
 * dock and supplies a free workspace cell for the item pushed out by a swap. Icon styling shares
 * the InstalledAppPrefs new-mark flag: prepareForDrag draws the mark on the drawer-opening icon
 * while the flag is set, and updateIconStyle restores the theme icon and then clears the flag.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.app.LauncherActions;
import com.nd.hilauncherdev.app.view.AppDrawerIconMaskTextView;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.prefs.InstalledAppPrefs;
import com.nd.hilauncherdev.drawer.view.DrawerSlidingView;
import com.nd.hilauncherdev.folder.anim.FolderPasswordManager;
import com.nd.hilauncherdev.folder.view.FolderBoxedViewGroup;
import com.nd.hilauncherdev.folder.view.FolderSlidingView;
import com.nd.hilauncherdev.framework.ItemRemovalHelper;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.launcher.config.CellMetrics;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.drag.DragSource;
import com.nd.hilauncherdev.launcher.item.BaseItemInfo;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.screens.dockbar.BaseMagicDockbar;
import com.nd.hilauncherdev.launcher.screens.dockbar.DockbarCellLayout;
import com.nd.hilauncherdev.launcher.view.DragView;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.AppMaskTextView;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.DockbarCell;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.manager.ThemeManager2;

public class MagicDockbar extends BaseMagicDockbar {

    public MagicDockbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the dock, or hides it while a panel (drawer, add view) covers the home screen. */
    public final void setShowing(boolean showing) {
        setVisibility(showing ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final boolean acceptsDrop(DragSource dragSource, int x, int y,
                                     int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        // The filter applies only to drags that start in the drawer or a folder list; every other
        // source goes straight to the base check.
        if ((dragSource instanceof DrawerSlidingView) || (dragSource instanceof FolderSlidingView)) {
            View dragItem = dragView.getContentView();
            // A drag is refused when its content view is not one of the four icon types, or when
            // the drag controller holds several items at once. The user sees a toast, and a locked
            // workspace is left for the plain workspace view.
            if (!(dragItem instanceof AppDrawerIconMaskTextView || dragItem instanceof FolderBoxedViewGroup || dragItem instanceof AppMaskTextView || dragItem instanceof FolderIconTextView) || dragController.hasDragItems()) {
                Toast.makeText(getContext(), R.string.spring_add_app_from_drawer_reset, Toast.LENGTH_SHORT).show();
                if (launcher.isWorkspaceLocked()) {
                    ((Launcher) launcher).exitToWorkspace();
                }
                return false;
            }
        }
        return super.acceptsDrop(dragSource, x, y, xOffset, yOffset, dragView, dragInfo);
    }

    @Override
    public final void onDragEnter(
            DragSource dragSource, int x, int y, int xOffset, int yOffset,
            final DragView dragView, Object dragInfo) {
        super.onDragEnter(dragSource, x, y, xOffset, yOffset, dragView, dragInfo);
        // Log which dock page and cell the drag is over
        DockbarCellLayout cellLayout = (DockbarCellLayout) getChildAt(currentPage);
        int cellCount = cellLayout.getChildCount();
        int screenPosition = 0;
        if (cellCount != 0)
            screenPosition = x / (getWidth() / cellCount);
        // The label joins the two numbers as text, so page 1, position 2 is logged as "12".
        StatisticsUtil.logEvent(launcher, 14010602, String.valueOf(currentPage) + String.valueOf(screenPosition));
    }

    @Override
    public boolean onLongClick(View v) {
        // When LauncherConfig.isLocked reports true, the long press is handed to the base class.
        // Dock items first release the drag controller and set this dock as the pending target.
        // Otherwise the press is consumed here and no drag starts.
        if (LauncherConfig.isLocked(getContext())) {
            ((Launcher) launcher).setClickView(v);
            ItemInfo dragInfo = (ItemInfo) v.getTag();
            if (dragInfo instanceof ShortcutInfo || dragInfo instanceof BaseItemInfo || dragInfo instanceof FolderInfo
                    || dragInfo instanceof LauncherItemInfo) {
                ((LauncherDragController) dragController).requestRelease();
                ((LauncherDragController) dragController).setPendingTarget(this);
            }
            return super.onLongClick(v);
        }
        return true;
    }

    /**
     * Restarts a drag from the last dragged view, but never for items of type 2026, the type
     * updateIconStyle redraws for the drawer-opening shortcut.
     */
    public final void startDragFromLast() {
        if (draggedView != null) {
            ItemInfo itemInfo = (ItemInfo) draggedView.getTag();
            if ((itemInfo instanceof ShortcutInfo
                    || itemInfo instanceof BaseItemInfo
                    || itemInfo instanceof FolderInfo || itemInfo instanceof LauncherItemInfo
            ) && itemInfo.itemType != 2026) {
                this.dragController.startDrag(draggedView, this);
            }
        }
    }

    /**
     * Returns early while a scene is being applied. It also returns early when the new-mark flag
     * is off, unless allIcon forces a full restyle.
     */
    public final void updateIconStyle(boolean allIcon) {
        if (AppContextHolder.isSceneApplying())
            return;

        if (!InstalledAppPrefs.getInstance().isShowNewMarkInDock() && !allIcon)
            return;

        for (int screen = 0; screen < getChildCount(); screen++) {
            DockbarCellLayout cellLayout = (DockbarCellLayout) getChildAt(screen);
            for (int i = 0; i < cellLayout.getChildCount(); i++) {
                View view = cellLayout.getChildAt(i);
                Object tag = view.getTag();
                if (tag instanceof ShortcutInfo) {
                    ShortcutInfo info = (ShortcutInfo) tag;
                    int itemType = info.itemType;
                    // Only shortcuts whose intent action opens the drawer are touched. All of them
                    // lose their background, and only those of type 2026 also get a new bitmap.
                    if (LauncherActions.openDrawer.equals(info.intent.getAction())) {
                        DockbarCell iconView = (DockbarCell) view;
                        if (itemType == 2026) {
                            Context context = getContext();
                            //增加对自定义主题中图标的处理
                            Resources appRes = context.getResources();
                            Drawable normalDrawable = appRes.getDrawable(R.drawable.pandahome_style_icon_tray_expand);
                            Drawable pressedDrawable = appRes.getDrawable(R.drawable.pandahome_style_icon_tray_expand_pressed);

                            StateListDrawable drawable = new StateListDrawable();

                            // Inside a custom theme the app's bundled tray icons are used.
                            // Otherwise the theme resources are tried first: a missing normal icon
                            // falls back to the bundled one, and a missing pressed icon reuses the
                            // normal icon.
                            ThemeManager2.init(context);
                            if (!ThemeManager2.isCustomTheme()) {
                                Drawable defaultIconDrawable = ThemeManager.getInstance().getThemeResources().getDrawable("pandahome_style_icon_tray_expand", false);
                                if (defaultIconDrawable == null)
                                    defaultIconDrawable = appRes.getDrawable(R.drawable.pandahome_style_icon_tray_expand);

                                Drawable pressedIconDrawable = ThemeManager.getInstance().getThemeResources().getDrawable("pandahome_style_icon_tray_expand_pressed", false);
                                if (pressedIconDrawable == null) {
                                    pressedIconDrawable = defaultIconDrawable;
                                }
                                normalDrawable = defaultIconDrawable;
                                pressedDrawable = pressedIconDrawable;
                            }
                            // The first entry matches any state without pressed and the second
                            // matches pressed, so the icon switches on touch.
                            drawable.addState(new int[]{-android.R.attr.state_pressed}, normalDrawable);
                            drawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
                            iconView.setBitmap(BitmapUtils.toBitmap(drawable));
                        }
                        iconView.setBackgroundDrawable(null);
                        iconView.invalidate();
                    }
                }
            }
        }
        // Clearing the flag is what stops later calls without allIcon from redrawing the dock
        // again.
        InstalledAppPrefs.getInstance().clearShowNewMarkInDock();
    }

    /**
     * Reads the new-mark flag but does not clear it, so a later updateIconStyle call still
     * restores the themed drawer icon.
     */
    public final void prepareForDrag() {
        if (InstalledAppPrefs.getInstance().isShowNewMarkInDock() && !AppContextHolder.isSceneApplying()) {
            for (int screen = 0; screen < getChildCount(); screen++) {
                DockbarCellLayout cellLayout = (DockbarCellLayout) getChildAt(screen);
                for (int i = 0; i < cellLayout.getChildCount(); i++) {
                    View view = cellLayout.getChildAt(i);
                    Object tag = view.getTag();
                    if (tag instanceof ShortcutInfo) {
                        ShortcutInfo info = (ShortcutInfo) tag;
                        int itemType = info.itemType;
                        if (LauncherActions.openDrawer.equals(info.intent.getAction()) && itemType == 2026) {
                            DockbarCell iconView = (DockbarCell) view;
                            Drawable drawable = getResources().getDrawable(R.drawable.drawer_new_mark_close_normal_btn);
                            iconView.setBitmap(BitmapUtils.toBitmap(drawable));
                            iconView.setBackgroundDrawable(null);
                            iconView.invalidate();
                        }
                    }
                }
            }
        }
    }

    public final boolean shouldEnableDock() {
        return AppContextHolder.isDockEnabled();
    }

    @Override
    public final int[] getDragSourceCell() {
        if (launcher.workspace.getCurrentCellLayout() != null) {
            if (AppContextHolder.isSceneMode()) {
                return CellPlacementHelper.findFreePosition(launcher.workspace.getCurrentCellLayout(), CellMetrics.computeSpan(1, 1, null));
            } else {
                return launcher.workspace.getCurrentCellLayout().findVacantCell(1, 1, null, true);
            }
        }
        return null;
    }

    @Override
    public final boolean isSwapSource(DragSource dragSource) {
        DockbarCellLayout cellLayout = (DockbarCellLayout) getChildAt(currentPage);
        int cellCount = cellLayout.getChildCount();
        if (cellCount < maxCellCount) {
            return false;
        } else {
            if (dragSource instanceof DrawerSlidingView || isFullDropTarget(dragSource)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isFullDropTarget(DragSource dragSource) {
        return dragSource != null && (dragSource instanceof FolderSlidingView) && ((FolderSlidingView) dragSource).isInDrawer();
    }

    @Override
    public final boolean keepsItemOnDelete(Object dragInfo) {
        if ((dragInfo instanceof ItemInfo && ItemRemovalHelper.isRemovableShortcut((ItemInfo) dragInfo)) || (dragInfo instanceof FolderInfo && ((FolderInfo) dragInfo).isSpecial)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected final void onDroppedIntoFolder(FolderIconTextView folderIcon) {
        Workspace workspace = (Workspace) launcher.workspace;
        workspace.clearDragState();
        if (workspace.dropHandler instanceof WorkspaceDropHandler) {
            WorkspaceDropHandler handler = (WorkspaceDropHandler) workspace.dropHandler;
            handler.animateOpenFolder((LauncherDragController) launcher.getDragController(), false, folderIcon);
        }
    }

    @Override
    protected final void onFolderAdded(FolderInfo folderInfo, long folderId) {
        String password = FolderPasswordManager.getInstance().getPassword(folderId, 2);
        if (password != null) {
            FolderPasswordManager.getInstance().setMainPassword(folderInfo.id, password);
        }
    }

    @Override
    public final void onChanged() {
        ThemeManager.getInstance().registerDrawable("pandahome_style_dock_bg", this);
    }

}
