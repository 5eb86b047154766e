/*
 * Handles drops onto the workspace screens. A dragged shortcut can be merged with a shortcut into
 * a new folder, added to an existing folder, or placed in a cell as a shortcut or widget. A
 * multi-item drop is spread over cells, and the items that don't fit go into a new folder.
 * placeWithOffset tries tryPlaceView first, then tryPlaceItem, and only then a plain placement.
 * Both merge paths end in animateOpenFolder, which suppresses drops until FolderAnimationListener
 * turns them back on. Inherited fields (targetCell, dragInfo, folderCell, dragController, screen,
 * launcher) are shared between these methods.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.app.view.AppDrawerIconMaskTextView;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.drawer.view.DrawerSlidingView;
import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.drawer.widget.WidgetItem;
import com.nd.hilauncherdev.folder.anim.FolderItemRemover;
import com.nd.hilauncherdev.framework.DragSourceListener;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.stats.ThemeReporter;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.launcher.drag.DragSource;
import com.nd.hilauncherdev.launcher.drag.ScreenDropHandler;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ItemContainerInfo;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.ScreenCell;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.support.CellPosition;
import com.nd.hilauncherdev.launcher.view.DragView;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.IconMaskTextView;

import java.util.ArrayList;
import java.util.Collections;

public final class WorkspaceDropHandler extends ScreenDropHandler {

    public WorkspaceDropHandler(Workspace screen, ScreenCell cell) {
        super(screen, cell);
    }

    @Override
    public final void placeDroppedView(CellLayout cellLayout, int cellX, int cellY,
            int spanX, int spanY, DragView dragView, Object dragInfo) {
        super.placeDroppedView(cellLayout, cellX, cellY, spanX, spanY, dragView, dragInfo);
    }

    @Override
    public final boolean tryPlaceView(Object dragInfo, CellLayout targetLayout,
            View targetView, final int[] targetCell, final boolean checkMergeAbility,ArrayList items) {
        // Locked items, and locked target views, are never merged.
        if (screen.isLockedItem((ItemInfo)dragInfo)  || isLockedView(targetView))
            return false;

        boolean merge = false;
        int[] targetCellTmp = this.targetCell;
        final ItemInfo item = (ItemInfo) dragInfo;

        // A merge needs three things: the target view's tag is a ShortcutInfo, the target isn't
        // the dragged view itself, and the dragged item is a ShortcutInfo.
        merge = targetView != null && targetView.getTag() instanceof ShortcutInfo;
        merge = merge && !(this.dragInfo != null && targetView == this.dragInfo.view);
        merge = merge && item instanceof ShortcutInfo;

        if (merge) {
            ShortcutInfo shortcutInfo = (ShortcutInfo) dragInfo;
            // An id of -1 marks an unsaved item, such as one dragged from the drawer. It is copied
            // before it goes into the folder, and the add is reported.
            if (((ShortcutInfo) dragInfo).id == -1L) {
                shortcutInfo = (ShortcutInfo) shortcutInfo.copy();
                logAddStat(shortcutInfo);
            }

            //cancel dragging and attempting merge
            if (targetView instanceof DragSourceListener)
                ((DragSourceListener) targetView).onDragCancel();

            //remove the dragged view from its parent
            if (!checkMergeAbility)
                screen.getParentGroup(this.dragInfo.view).removeView(this.dragInfo.view);

            // cancel animation and clear as the layout param may still be absolute
            final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) targetView.getLayoutParams();
            if (lp.absolute)
                targetView.clearAnimation();

            // The target shortcut's view is removed from its cell, and a folder with an empty
            // title takes its place at targetCell.
            targetLayout.removeView(targetView);

            //create folder and merge
            final FolderIconTextView fi = ((Launcher)launcher).addFolderAtCell(targetLayout,
                    screen.indexOfChild(targetLayout), targetCell[0],
                    targetCell[1], "");

            // For a multi-item drag, copies of every listed shortcut are added, and the single
            // dragged shortcut is not. Otherwise only the dragged shortcut is added, so it sits at
            // index 0.
            if(items != null && items.size() > 0){
                ArrayList<ShortcutInfo> tempShorutCutItems = new ArrayList<ShortcutInfo>();
                ArrayList<ShortcutInfo> shorutCutItems = items;
                for(ShortcutInfo shorutCut : shorutCutItems){
                    tempShorutCutItems.add((ShortcutInfo) shorutCut.copy());
                }
                fi.addItems(tempShorutCutItems);
            }
            else
                fi.addItemToFolder(shortcutInfo);

            // The target's own shortcut is added after the dragged items. This is why
            // animateOpenFolder is called with barCellFolder true, which hides index 0 while the
            // icon flies in.
            fi.addItemToFolder((ShortcutInfo) targetView.getTag());

            animateOpenFolder((LauncherDragController) dragController, true, fi);
            return true;
        }
        return false;
    }

    @Override
    public final boolean tryPlaceItem(Object dragInfo, CellLayout targetLayout,final int[] targetCell,
            final boolean checkMergeAbility,ArrayList items) {
        // Unlike tryPlaceView, this method merges into a folder that already exists at targetCell
        // and creates no new one.
        if (screen.isLockedItem((ItemInfo)dragInfo)) return false;

        boolean merged = false;
        final View target = targetLayout.getChildAtCell(targetCell[0], targetCell[1]);
        if (target instanceof FolderIconTextView) {
            final FolderIconTextView targetFolder = (FolderIconTextView) target;
            // The folder decides through canAccept whether the dragged item may join. If it
            // refuses, the method returns false and nothing changes.
            if (targetFolder.canAccept(dragInfo)) {
                if (target instanceof DragSourceListener) ((DragSourceListener) target).onDragCancel();
                // cancel animation and clear as the layout param may still be absolute
                final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) target.getLayoutParams();
                if (lp.absolute)  target.clearAnimation();

                // When checkMergeAbility is true, as it is from placeWithOffset, the dragged view
                // is left in its parent.
                if (!checkMergeAbility) screen.getParentGroup(this.dragInfo.view).removeView(this.dragInfo.view);

                ShortcutInfo shortcutInfo = (ShortcutInfo)dragInfo;
                if (((ShortcutInfo)dragInfo).id == -1L) {
                    shortcutInfo = (ShortcutInfo) shortcutInfo.copy();
                    logAddStat(shortcutInfo);
                }

                if(items != null && items.size() > 0){
                    ArrayList<ShortcutInfo> tempShorutCutItems = new ArrayList<ShortcutInfo>();
                    ArrayList<ShortcutInfo> shorutCutItems = items;
                    for(ShortcutInfo shorutCut : shorutCutItems){
                        tempShorutCutItems.add((ShortcutInfo) shorutCut.copy());
                    }
                    // Here the new items are appended after the existing contents, so
                    // animateOpenFolder is called with false to hide the last index.
                    targetFolder.addItems(tempShorutCutItems);
                } else {
                    targetFolder.addItemToFolder(shortcutInfo);
                }
                animateOpenFolder((LauncherDragController) dragController, false, targetFolder);
                merged = true;
            }
        }
        return merged;
    }


    @Override
    public final void placeItemAt(CellLayout bindOrAddLayout, Object dragInfo,int[] spot) {
        // Places the item on the screen that is showing now. onDropToScreenWithList instead passes
        // the cell it was given.
        placeItemOnScreen(bindOrAddLayout, dragInfo, spot, screen.getCurrentScreen());
    }

    /**
     * Sets the item's cell from spot, then branches on itemType. Type 10000 either launches the
     * widget's target activity or builds a drawer item container. Type 2023 builds a special
     * widget view. Every other type is treated as a shortcut-like item.
     */
    private void placeItemOnScreen(CellLayout bindOrAddLayout, Object dragInfo, int[] spot,int currentScreen) {

        if (dragInfo != null && dragInfo instanceof ItemInfo) {
            final ItemInfo itemInfo = (ItemInfo) dragInfo;
            itemInfo.cellX = spot[0];
            itemInfo.cellY = spot[1];
            // A WidgetInfo that has a target class is not placed at all; its activity is opened
            // instead. The else branch casts dragInfo to WidgetInfo, so it expects only widgets
            // with this type.
            if (itemInfo.itemType == 10000) {
                ItemContainerInfo itemContainer = null;
                if (itemInfo instanceof WidgetInfo && ((WidgetInfo) itemInfo).getTargetClass() != null) {
                    Intent intent = new Intent(AppContextHolder.getContext(), ((WidgetInfo) itemInfo).getTargetClass());
                    ActivityLauncher.launch(launcher, intent);//直接跳转页面
                } else {
                    itemContainer = DrawerItemFactory.create(launcher, (WidgetInfo) dragInfo);
                    // If no view can be created, the method returns before the item is added or
                    // reported.
                    final View v = screen.createView(itemContainer);
                    if(v == null){
                        return;
                    }
                    // The container gets the screen index and cell explicitly, because it is a new
                    // object and not the itemInfo that got spot above.
                    itemContainer.screen = currentScreen;
                    itemContainer.cellX = spot[0];
                    itemContainer.cellY = spot[1];
                    ((Launcher)launcher).addItemView(itemContainer, v, currentScreen);
                }

                // When the add view is showing, the report carries that view's id; otherwise it
                // carries "2". The theme report carries the widget's name.
                if (itemInfo instanceof WidgetInfo) {
                    if (((Launcher)launcher).isAddViewShowing()) {
                        StatisticsUtil.report(context, 60100402, ((Launcher)launcher).getAddView().getId() + "");
                    } else {
                        StatisticsUtil.report(context, 60100402, "2");
                    }
                    ThemeReporter.report(context,
                            61101107,
                            ((WidgetInfo) itemInfo).getName());
                }
            } else if (itemInfo.itemType == 2023) {
                final View v = LauncherWidgetHelper.createSpecialWidgetView(launcher, (WidgetInfo)itemInfo);
                // The view's tag, not the dragged WidgetInfo, is the item that gets added to the
                // layout, so a view without a tag is dropped silently.
                if (v == null || v.getTag() == null) return;
                final ItemInfo info = (ItemInfo) v.getTag();
                ((Workspace) screen).addItemToLayout(v, bindOrAddLayout, info);
                if (itemInfo instanceof WidgetInfo)
                    ThemeReporter.report(context,
                            61101107,
                            ((WidgetInfo) itemInfo).getName());
            } else {
                ItemInfo shortcutInfo = itemInfo;
                // Unsaved non-widget items are duplicated, so the dragged source object is never
                // the one put on the screen.
                if (!(dragInfo instanceof WidgetInfo) && itemInfo.id == -1L) {
                    shortcutInfo = shortcutInfo.duplicate();
                    // A duplicate of type 2033 is stored as type 2. Its id is then forced back to
                    // -1, so the duplicate counts as new.
                    if (shortcutInfo.itemType == 2033) {
                        shortcutInfo.itemType = 2;
                    }
                    shortcutInfo.id = -1L;
                }

                final View view = screen.createView(shortcutInfo);

                // The add is reported and the view inserted only when createView returned a view.
                if (view != null) {
                    logAddStat(shortcutInfo);
                    ((Workspace) screen).addItemToLayout(view, bindOrAddLayout, shortcutInfo);
                }
            }

        }
    }

    @Override
    public final void onItemDropped(View targetView, FolderInfo folderInfo, final ArrayList data) {
        // Handles a drag out of a folder. The first element of data is the dragged item, and data
        // must not be empty.
        if (data != null) {
            Object dragInfo = data.get(0);
            // The item leaves the folder only when the folder holds two or more items, the
            // folder's icon view is absent or not tagged with a LauncherItemInfo, and the item is
            // a ShortcutInfo.
            if (folderInfo.count() >= 2 && (folderInfo.iconView == null
                    || !(folderInfo.iconView.getTag() instanceof LauncherItemInfo))
                    && dragInfo instanceof ShortcutInfo) {
                if (targetView instanceof Workspace) {
                    final CellLayout currentCellLayout = screen.getCurrentLayout();
                    // prepareFolderTarget may set folderCell. If it stays null, the cell nearest
                    // the drag view's centre is taken instead, and the item stays in the folder
                    // unless that cell holds an icon or folder view.
                    prepareFolderTarget(currentCellLayout, (ShortcutInfo) dragInfo);
                    if (folderCell == null) {
                        int[] pos = launcher.dragController.getDragView().getCenter();
                        folderCell = currentCellLayout.findNearestVacantCell(pos[0], pos[1], 1, 1, folderCell);
                        final View targetv = currentCellLayout.getChildAtCell(folderCell[0], folderCell[1]);
                        if (!(targetv instanceof IconMaskTextView || targetv instanceof FolderIconTextView))
                            return;
                    }
                }
                // After removal the folder icon is rebuilt. The icon view is redrawn only while
                // more than one item remains.
                FolderItemRemover.removeItem(folderInfo, (ShortcutInfo) dragInfo);
                folderInfo.invalidateIcon();
                if (folderInfo.count() > 1 && folderInfo.iconView != null)
                    folderInfo.iconView.invalidate();
            }
        }
    }

    @Override
    public final boolean dropAtCell(final int cell, final int[] fromAlone) {
        return super.dropAtCell(cell, fromAlone);
    }

    @Override
    public final void onDropToScreenWithList(int cell, Object dragInfo, final ArrayList data) {
        // For a multi-item drop, the items go onto the layout of the given screen index. The list
        // returned by getOccupiedCells is used as the cells to fill.
        if(data != null && data.size() > 0){
            CellLayout bindOrAddLayout = screen.getScreenLayout(cell);
            ArrayList<int[]> emptyCells = bindOrAddLayout.getOccupiedCells();
            // If no cell is listed, a failure toast is shown. When the workspace is locked, the
            // drawer is shown again.
            if (emptyCells.size() == 0) {
                Toast.makeText(context, R.string.spring_add_app_from_drawer_fail, Toast.LENGTH_SHORT).show();
                if (launcher.isWorkspaceLocked())
                    ((Launcher)launcher).showDrawer(true);
            } else {

                // When there are fewer cells than items, the last cell becomes a folder for the
                // overflow. For example, with 3 cells and 5 items, items 0 and 1 go into cells 0
                // and 1, and the folder in cell 2 gets copies of items 2, 3 and 4.
                if(emptyCells.size() < data.size() ){

                    screen.reset();

                    for(int i = 0; i < emptyCells.size()-1; i++){
                        placeItem(bindOrAddLayout, data.get(i), emptyCells.get(i));
                    }

                    String folderTitle = context.getResources().getString(R.string.drawer_new_folder_title);
                    FolderIconTextView fi = ((Launcher)launcher).addFolderAtCell(bindOrAddLayout,
                            cell, emptyCells.get(emptyCells.size() -1)[0],
                            emptyCells.get(emptyCells.size() -1)[1], folderTitle);

                    final ArrayList<ShortcutInfo> folderItems = new ArrayList<ShortcutInfo>();

                    for(int i = emptyCells.size() -1; i < data.size(); i++){
                        folderItems.add((ShortcutInfo) ((ShortcutInfo)data.get(i)).copy());
                    }

                    fi.addItems(folderItems);
                    fi.refreshContent();

                } else {

                    // When there are enough cells, item i goes into cell i, and any cells left
                    // over stay unused.
                    screen.reset();

                    for(int i = 0; i < data.size(); i++){
                        placeItem(bindOrAddLayout, data.get(i), emptyCells.get(i));
                    }
                }

                Toast.makeText(context, R.string.spring_add_app_from_drawer_success, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // For a single-item drop, widgets look for a vacant cell with findVacantCell. Other items
        // use findCellNear. Both searches use the item's span.
        if (dragInfo instanceof ItemInfo) {
            ItemInfo itemInfo = (ItemInfo) dragInfo;
            CellLayout bindOrAddLayout = screen.getScreenLayout(cell);
            int[] spot = null;
            if (dragInfo instanceof WidgetInfo)
                spot = bindOrAddLayout.findVacantCell(itemInfo.spanX, itemInfo.spanY, null, true);
            else
                spot = bindOrAddLayout.findCellNear(itemInfo.spanX, itemInfo.spanY);
            // A null spot means nothing fits. The failure toast is shown, and the drawer reopens
            // if the workspace is locked.
            if (spot == null) {
                Toast.makeText(context, R.string.spring_add_app_from_drawer_fail, Toast.LENGTH_SHORT).show();
                if (launcher.isWorkspaceLocked())
                    ((Launcher)launcher).showDrawer(true);
            } else {
                screen.reset();
                placeItemOnScreen(bindOrAddLayout, dragInfo, spot,cell);
            }
        }

    }
    /**
     * Reports an add with the same "add view id or 2" rule as widgets. Items of type 2012 or 2015,
     * and null items, are not reported.
     */
    private void logAddStat(ItemInfo info) {
        if (info != null
                && (info.itemType != 2012)
                && (info.itemType != 2015)) {
            if (((Launcher)launcher).isAddViewShowing()) {
                StatisticsUtil.report(context, 60100401, ((Launcher)launcher).getAddView().getId() + "");
            } else {
                StatisticsUtil.report(context, 60100401, "2");
            }
        }

    }

    @Override
    public final void placeWithOffset(final int cell, final int fromAlone,Object dragInfo, CellLayout targetLayout,
            DragView dragView,ArrayList data) {
        // Without a drag view there is no centre to measure from, so nothing is placed.
        if (dragView == null) return;

        int[] pos = dragView.getCenter();
        // targetCell is the shared field. It gets the 1x1 cell nearest the drag view's centre,
        // which both merge attempts below then use.
        targetCell = targetLayout.findNearestVacantCell(pos[0], pos[1], 1, 1, targetCell);
        final View targetView = targetLayout.getChildAtCell(targetCell[0], targetCell[1]);

        // Merging is tried first, with checkMergeAbility true, so a successful merge leaves the
        // dragged view's parent alone. A new folder is tried before an existing one.
        if (tryPlaceView(dragInfo, targetLayout, targetView, targetCell, true,data)
                || tryPlaceItem(dragInfo, targetLayout, targetCell, true,data))
            return;

        if(data != null){

            if(data.size() == 1){
                ItemInfo itemInfo = (ItemInfo) dragInfo;
                // findSpanForDrop searches for room for the dragged item's span. A null result
                // shows the "reset" toast and places nothing.
                pos = screen.findSpanForDrop(cell, fromAlone, itemInfo.spanX,itemInfo.spanY, null, targetLayout, null);
                if (pos == null){
                    Toast.makeText(context, R.string.spring_add_app_from_drawer_reset, Toast.LENGTH_SHORT).show();
                    return;
                }
                placeItem(targetLayout, dragInfo, pos);
            } else if(data.size() > 1){

                // The span comes from the first item in the list, but the item placed at pos is
                // dragInfo itself.
                ItemInfo itemInfo = (ItemInfo) data.get(0);
                pos = screen.findSpanForDrop(cell, fromAlone, itemInfo.spanX,itemInfo.spanY, null, targetLayout, null);
                if (pos == null){
                    Toast.makeText(context, R.string.spring_add_app_from_drawer_reset, Toast.LENGTH_SHORT).show();
                    return;
                }
                placeItem(targetLayout, dragInfo, pos);

                // The caller's list loses its first element, so only the remaining items are
                // spread out below.
                data.remove(0);
                // The cells from getOccupiedCells are reordered by their distance from pos before
                // the remaining items are placed.
                ArrayList<int[]> emptyCells = targetLayout.getOccupiedCells();
                final int x = pos[0];
                final int y = pos[1];
                if(emptyCells != null){
                    ArrayList<CellPosition> emptyCellPos = new ArrayList<CellPosition>();

                    // order the free cells by their offset from the drop spot
                    CellPosition position;
                    for(int[] pt : emptyCells){
                        int xx = x - pt[0];
                        int yy = y - pt[1];
                        position = new CellPosition(pt);
                        // The order grows for cells away from the drop point. Say pos is (2,1).
                        // Cell (2,1) gets 1, cell (1,1) gets 2 and cell (3,1) gets 21. Cell (2,2)
                        // gets 1+200=201, and cell (2,0) gets 1+2000=2001. In the same row, a cell
                        // on the left counts 1 per column and a cell on the right counts 20. A row
                        // below counts 200 per row, and a row above counts 2000.
                        int order = 1;

                        if(xx > 0 )
                            order = xx + 1;
                        else if( xx < 0)
                            order = Math.abs(xx) * 20 + 1;

                        if(yy > 0)
                            order += yy * 10 * 200;
                        else if (yy < 0)
                            order += Math.abs(yy) * 200;

                        position.setOrder(order);
                        emptyCellPos.add(position);
                    }

                    // The list of cell positions is sorted with CellPosition's own comparison, and
                    // the cells are then written back in that order.
                    Collections.sort(emptyCellPos);
                    emptyCells.clear();
                    for(CellPosition p : emptyCellPos)
                        emptyCells.add(p.getCoords());
                }

                // With no cells, the drop falls back to a merge attempt with whatever view sits at
                // pos. The rest of the list is passed along.
                if(emptyCells.size() == 0){
                    View targetv = targetLayout.getChildAtCell(pos[0], pos[1]);
                    tryPlaceView(dragInfo, targetLayout, targetv, pos, true,data);
                } else {
                    // Overflow is handled as in onDropToScreenWithList: the last cell becomes a
                    // new folder on the current screen and holds copies of every remaining item.
                    if(emptyCells.size() < data.size() ){

                        for(int i = 0; i < emptyCells.size()-1; i++){
                            placeItem(targetLayout, data.get(i), emptyCells.get(i));
                        }

                        String folderTitle = context.getResources().getString(R.string.drawer_new_folder_title);
                        FolderIconTextView fi = ((Launcher)launcher).addFolderAtCell(targetLayout,
                                screen.getCurrentScreen(), emptyCells.get(emptyCells.size() -1)[0],
                                emptyCells.get(emptyCells.size() -1)[1], folderTitle);

                        final ArrayList<ShortcutInfo> folderItems = new ArrayList<ShortcutInfo>();

                        for(int i = emptyCells.size() -1; i < data.size(); i++){
                            folderItems.add((ShortcutInfo) ((ShortcutInfo)data.get(i)).copy());
                        }

                        fi.addItems(folderItems);
                        fi.refreshContent();

                    } else {
                        for(int i = 0; i < data.size(); i++){
                            placeItem(targetLayout, data.get(i), emptyCells.get(i));
                        }
                    }
                }

                // Both reports are sent only for drops of more than one item, after the cells and
                // folder have been filled.
                StatisticsUtil.report(context, 14041501, "zm");
                ThemeReporter.reportEvent(context, 61101106);
            }

        }

    }

    @Override
    public final int[] getSpanFor(final Object object) {
        // The default span comes from the current drag's info, or 1x1 when no drag info exists. A
        // WidgetItem argument replaces it with its own span.
        int spanX = dragInfo == null ? 1 : dragInfo.spanX;
        int spanY = dragInfo == null ? 1 : dragInfo.spanY;

        if (object != null && object instanceof WidgetItem) {
            spanX = ((WidgetItem) object).spanX;
            spanY = ((WidgetItem) object).spanY;
        }
        return new int[]{spanX, spanY};
    }

    @Override
    public final void onFolderSourceDragged(final DragSource source) {
        if (source instanceof DrawerSlidingView) {
            final DrawerSlidingView drawer = (DrawerSlidingView) source;
            // When a drag starts from the drawer while its panel is open, the drawer's main view
            // calls setPageOpen(0, true).
            if (drawer.isPanelOpen())
                ((DrawerMainView) ((Launcher) launcher).getDrawerView()).setPageOpen(0, true);
        }
    }

    @Override
    public final boolean isFolderDrop() {
        final LauncherDragController dragc = (LauncherDragController) launcher.getDragController();
        // A drop counts as a folder drop when the drag controller holds a list of dragged items.
        return dragc.hasDragItems();
    }

    /**
     * 动画打开文件夹
     *
     * @param dragController 拖动控制类
     * @param barCellFolder  为true时排除文件夹第一个图标，否则排除最后一个
     * @param fi             FolderIcon对象
     */
    public final void animateOpenFolder(final LauncherDragController dragController, final boolean barCellFolder, final FolderIconTextView fi) {
        // In edit mode no animation plays, nothing is hidden and drops are not suppressed, so
        // FolderAnimationListener never runs.
        if (!ScreenViewGroup.isEditMode()) {
            //这边需要判断逻辑关闭底层文件夹
            if (((Launcher) launcher).getFolderView() != null) {
                ((Launcher) launcher).getFolderView().onFocusChange(false);
            }
            // The animation starts from the top-left of the dragged icon's bounds. For any other
            // content type it starts from (0,0).
            DragView dragView = dragController.getDragView();
            View iconView = dragView.getContent();
            int[] pos = new int[2];
            if (iconView instanceof LauncherIconView) {
                pos[0] = ((LauncherIconView) iconView).getIconBounds().left;
                pos[1] = ((LauncherIconView) iconView).getIconBounds().top;
            } else if (iconView instanceof AppDrawerIconMaskTextView) {
                pos[0] = ((AppDrawerIconMaskTextView) iconView).getIconRect().left;
                pos[1] = ((AppDrawerIconMaskTextView) iconView).getIconRect().top;
            }

            final FolderIconZoomAnimation zoomAnimation = new FolderIconZoomAnimation(fi, pos[0], pos[1], dragView, dragController);

            zoomAnimation.setDuration(500L);

            // The hidden index marks the item that is still flying into the folder icon. It is
            // index 0 for a new folder and the last index for an existing one.
            // FolderAnimationListener resets it to -1.
            if (barCellFolder) {
                fi.setExcludeIndex(0);
            } else {
                fi.setExcludeIndex(fi.folderInfo.contents.size() - 1);
            }
            // Drops stay suppressed until onAnimationEnd turns them back on, so a second drop
            // can't land mid-animation.
            dragController.setSuppressDrop(true);
            zoomAnimation.setAnimationListener(new FolderAnimationListener(this));
            // The animation runs on the drag view of the handler's own dragController field, while
            // its start position was read from the controller passed in.
            this.dragController.getDragView().startAnimation(zoomAnimation);
        }
    }


}
