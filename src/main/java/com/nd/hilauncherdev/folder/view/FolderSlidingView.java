/*
 * Shows a folder's shortcuts as pages of item views, lets the user select several of them, and
 * handles drags inside and out of the folder. createItemView builds a view for each data-source
 * item and points each selected DragItem at its new view. onDragOver notices when a selected item
 * is dragged while two or more are selected. If that item has left its bound position, resetDrag
 * locks the drag and relays out the pages. onBindDragItem then sorts, groups the selection behind
 * its first item and saves the order, and applyPendingSection animates the group into place. When
 * a drag this view started ends, setHighlighted routes the items by drop target: nothing, back
 * action, dock removal, deletion, or folderController. The methods share the selectedItems,
 * inDrag, state, dragDirty and pendingView fields.
 */
package com.nd.hilauncherdev.folder.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.hilauncherdev.app.view.FolderAppTextView;
import com.nd.hilauncherdev.drawer.prefs.AppHideHelper;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.drawer.view.DrawerPreviewCell;
import com.nd.hilauncherdev.drawer.view.ShowAppDetailsZone;
import com.nd.hilauncherdev.folder.anim.FolderItemRemover;
import com.nd.hilauncherdev.folder.anim.FolderWindow;
import com.nd.hilauncherdev.folder.listener.ListenerRegistry;
import com.nd.hilauncherdev.framework.DropTargetCallback;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLayout;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidingTag;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingItem;
import com.nd.hilauncherdev.framework.view.draggersliding.DragItem;
import com.nd.hilauncherdev.framework.view.draggersliding.DraggerSlidingView;
import com.nd.hilauncherdev.itemfilter.DockShortcutHelper;
import com.nd.hilauncherdev.kitset.util.LauncherHelper;
import com.nd.hilauncherdev.launcher.DeleteZoneTextView;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherDragController;
import com.nd.hilauncherdev.launcher.LauncherItemInfo;
import com.nd.hilauncherdev.launcher.MagicDockbar;
import com.nd.hilauncherdev.launcher.drag.DragSource;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.DragView;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.AppMaskTextView;
import com.nd.hilauncherdev.settings.SettingsStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Relies on setLauncher and setFolderInfo having been called before pages are built or drags end,
 * since createItemView, setHighlighted and onScrollSettled read launcher and folderInfo without
 * null checks.
 */
public class FolderSlidingView extends DraggerSlidingView {
    /**
     * Must be set through setLauncher before any item view is created, because createItemView
     * reads launcher.getFolderView().folderMode on every call.
     */
    Launcher launcher;

    /**
     * The folder whose contents are shown; set by setFolderInfo and read when a drag ends and when
     * a scroll settles.
     */
    FolderInfo folderInfo;
    /**
     * 用户界面层面的操作接口，实现界面层面的操作动作的控制以及业务层控制
     */
    DropTargetCallback folderController;
    /**
     * 标记是否在编辑模式中
     */
    boolean editMode = false;
    /**
     * When true, setHighlighted still rebinds and moves the pending view, but returns before any
     * drop-target handling, so nothing is removed or handed to the controller.
     */
    boolean ignoreDrop = false;

    /**
     * FolderView的拖拽状态 0 表示可以接受拖拽功能 1 表示不能接受拖拽 默认为可接受拖拽功能
     */
    int state = 0;

    /**
     * 用于程序自动弹出文件夹的某一页或者是update对应的view的所在的page index
     */
    private int selectedIndex = -1;

    /** the selected item list **/
    ArrayList selectedItems = new ArrayList();

    /**
     * Rebuilt on each outgoing drop: it holds every selected item if the dragged item belongs to a
     * multi-selection, otherwise only the dragged item. It is the list passed to folderController.
     */
    ArrayList dragItems = new ArrayList();

    /**
     * True only during a grouped drag of a multi-selection. While it is set, createItemView hides
     * the views of selected items. applyPendingSection and clearSelection reset it.
     */
    private boolean inDrag = false;
    /**
     * used when sliding and drop
     */
    private boolean dragDirty;

    /**
     * used when sliding and drop
     */
    private ShortcutInfo placeholderInfo;

    /**
     * Only stored and returned by the accessors below; no logic in this class reads it.
     */
    private boolean pendingUpdate = false;
    /**
     * posted 700 ms after a drag enters this view
     */
    private Runnable hideRunnable = new SlidingRefreshTask(this);

    private LayoutInflater inflater;

    /**
     * used to update and add new item view
     */
    private View pendingView;
    /**
     * Set by createItemView for the item at selectedIndex; rememberSection unselects and drops it
     * on every intercepted touch.
     */
    private View selectedView;

    /**
     * Builds one placeholder item with the default icon, itemType 1 (so it never gets a delete
     * button) and removable false. createItemView recognises it by reference identity and records
     * its view as pendingView.
     */
    public FolderSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        placeholderInfo = new ShortcutInfo();
        dragDirty = false;
        inflater = LayoutInflater.from(context);
        placeholderInfo.icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_def);
        placeholderInfo.itemType = 1;
        placeholderInfo.visible = true;
        placeholderInfo.removable = false;
    }

    @Override
    public final View createItemView(SlidingDataSource slidingDataSource, int index) {
        //folderMode为1时使用AppMaskTextView，否则加载R.layout.folder_app
        View itemView;
        // Mode 1 uses a bare AppMaskTextView with no delete or selection markers; every other mode
        // inflates the folder_app layout with both markers.
        if (launcher.getFolderView().folderMode == 1) {
            itemView = new AppMaskTextView(getContext());
            ShortcutInfo info = (ShortcutInfo) slidingDataSource.getItems().get(index);
            ((AppMaskTextView) itemView).setTitle(info.title);
            itemView.setTag(info);
            ((AppMaskTextView) itemView).setBitmap(info.icon);
            boolean needEnvolp = false;
            if (info.locked) {
                needEnvolp = true;
            }
            AppMaskTextView.clearIconState();
            // Marks the item the folder was opened for (see setFolderInfo) and remembers its view
            // so rememberSection can unselect it later.
            if (index == selectedIndex) {
                itemView.setSelected(true);
                selectedView = itemView;
            }

            if (inDrag) {
                // 找一下该shortcut是否在已选择的列表中。
                DragItem wrapper = findSelectedWrapper(info);
                if (wrapper != null) {
                    // 如果在选择好的列表【该shortcut在没拖动的时候，是被选择的】。
                    // 则把wrapper的引用指向该view，把该view隐藏。并且wrapper的位置不变
                    // 【也就是把选择好的列表中的，根据起始的位置，->映射到，现在拖动后的位置】。
                    // 这样就可以，画出全部拖动的图像到，现在这个view的位置了
                    wrapper.setView(itemView);
                    itemView.setVisibility(View.INVISIBLE);
                }
            } else if (selectedItems != null && selectedItems.size() > 0) {
                DragItem wrapper = findSelectedWrapper(info);
                if (wrapper != null) {
                    wrapper.setView(itemView);
                }
            }

            // Identity comparison: only the shared placeholder instance, never an equal-looking
            // item, becomes pendingView and is forced visible.
            if (info == placeholderInfo) {
                pendingView = itemView;
                itemView.setVisibility(View.VISIBLE);
            }

        } else {
            // Passing this as root with attachToRoot false gives the item layout parameters from
            // this view group without adding it; the page layout adds it.
            View folderApp = inflater.inflate(R.layout.folder_app, this, false);

            FolderAppTextView appText = (FolderAppTextView) folderApp.findViewById(R.id.app_text);
            ShortcutInfo info = (ShortcutInfo) slidingDataSource.getItems().get(index);
            appText.setTitle(info.title);
            appText.setTag(info);
            appText.setBitmap(info.icon);

            boolean needEnvolp = false;
            if (info.locked) {
                needEnvolp = true;
            }
            FolderAppTextView.clearIconState();

            ImageView deleter = (ImageView) folderApp.findViewById(R.id.delete);
            ImageView selectImage = (ImageView) folderApp.findViewById(R.id.item_select);
            selectImage.setVisibility(View.INVISIBLE);
            deleter.setOnClickListener(new FolderAppClickListener(this, info));
            // In edit mode the delete button appears only for items whose itemType is not 1 and
            // that are not the launcher's own component. Other items keep the visibility the
            // layout gives them.
            if (editMode) {
                //如果为快捷方式，或者为自己的快捷方式，不允许删除
                if (info.itemType != 1 && !LauncherHelper.isSelfComponent(info.componentName)) {
                    deleter.setVisibility(View.VISIBLE);
                }
            } else {
                deleter.setVisibility(View.INVISIBLE);
            }
            if (index == selectedIndex) {
                folderApp.setSelected(true);
                selectedView = folderApp;
            }

            if (inDrag) {
                // 找一下该shortcut是否在已选择的列表中。
                DragItem wrapper = findSelectedWrapper(info);
                if (wrapper != null) {
                    // 如果在选择好的列表【该shortcut在没拖动的时候，是被选择的】。
                    // 则把wrapper的引用指向该view，把该view隐藏。并且wrapper的位置不变
                    // 【也就是把选择好的列表中的，根据起始的位置，->映射到，现在拖动后的位置】。
                    // 这样就可以，画出全部拖动的图像到，现在这个view的位置了
                    wrapper.setView(folderApp);
                    folderApp.setVisibility(View.INVISIBLE);
                }
            } else if (selectedItems != null && selectedItems.size() > 0) {
                DragItem wrapper = findSelectedWrapper(info);
                if (wrapper != null) {
                    wrapper.setView(folderApp);
                    deleter.setVisibility(View.INVISIBLE);
                    selectImage.setVisibility(View.VISIBLE);
                }
            }

            if (info == placeholderInfo) {
                pendingView = folderApp;
                folderApp.setVisibility(View.VISIBLE);
            }

            itemView = folderApp;
        }

        return itemView;
    }

    @Override
    public final void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset,
                                 DragView dragView, Object dragInfo) {
        //判断当前的拖动项目是否为选中的项
        if (dragInfo instanceof ShortcutInfo && selectedItems != null && selectedItems.size() > 1
                && findSelectedWrapper((ShortcutInfo) dragInfo) != null) {
            inDrag = true;
        } else
            inDrag = false;
        //重新拖动时
        if (inDrag) {
            // The tag records the position the dragged view was bound at. If the item now sits
            // elsewhere (bound at 3, now at index 5), resetDrag regroups. If not, inDrag is
            // cleared and super.onDragOver is not called on this pass.
            SlidingTag tag = (SlidingTag) draggingView.getTag(R.id.common_view_holder);
            if (tag.position != currentSection.getItems().indexOf(tag.item)) {
                resetDrag();
            } else
                inDrag = false;
        } else
            super.onDragOver(source, x, y, xOffset, yOffset, dragView, dragInfo);
    }

    /**
     * Holds the drag (as the drawer does) and lays the pages out again after the items were
     * regrouped: createItemView binds the selected items to their new views, and
     * applyPendingSection collapses the group, which releases the drag.
     */
    final void resetDrag() {
        ((LauncherDragController) dragController).lockDrag();
        relayout();
    }

    /**
     * Runs when a drag ends on this view, with the dragged view's tag. It reorders only during a
     * grouped drag or when the item's position changed; otherwise it just calls
     * setKeepInFolder(false). Example with selection [A,B,C] and sorted list [X,A,Y,B,C]: removing
     * B and C gives [X,A,Y], inserting B at indexOf(A)+1=2 gives [X,A,B,Y], and inserting C at
     * indexOf(A)+2=3 gives [X,A,B,C,Y].
     */
    @Override
    public final void onBindDragItem(SlidingDataSource slidingDataSource, SlidingTag tag) {
        //当没有拖动的情况，且操作对象的index没有变化，调用setKeepInFolder(false)
        if (inDrag || tag.position != currentSection.getItems().indexOf(tag.item)) {
            // Sorting must come first, because the regrouping below inserts relative to the first
            // selected item's sorted position.
            Collections.sort(slidingDataSource.getItems(), new FolderSlidingViewComparator(this));
            //第一个选中项保持原位，其余选中项从1开始依次排在它后面
            int start = 1;
            List dataList = slidingDataSource.getItems();
            // Regrouping happens only if the moved item is still in the list and is part of a
            // multi-selection; otherwise only the sort and the save below take effect.
            if (dataList.indexOf(tag.item) != -1 && tag.item instanceof ShortcutInfo) {
                DragItem wrapper = findSelectedWrapper((ShortcutInfo) tag.item);
                if (wrapper != null) {
                    // 把选择好的切出来
                    for (int i = 1; i < selectedItems.size(); i++) {
                        // The removal starts at selection index 1, so the first selected item
                        // keeps its sorted position and serves as the anchor for the inserts.
                        dataList.remove(((DragItem) selectedItems.get(i)).getItem());
                    }
                    // 把选择好的，放回到列表里
                    for (int i = start; i < selectedItems.size(); i++) {
                        ShortcutInfo one = ((DragItem) selectedItems.get(i)).getItem();
                        // The index is looked up on each pass from the first selected item, which
                        // is never removed and stays in place.
                        dataList.add(dataList.indexOf(((DragItem) selectedItems.get(0)).getItem()) + i, one);
                    }
                    // 更新索引
                    for (int i = 0; i < dataList.size(); i++) {
                        ((SlidingItem) dataList.get(i)).setIndex(i);
                    }
                }
            }
            // The sorted order is saved whenever this branch runs, whether or not a regroup took
            // place.
            AppHideHelper.saveItemOrder(getContext(), slidingDataSource.getItems());
            /**
             * need dely drag, to make cleanup work to be processed
             * ecactly after draw layout..., or the screen will fill
             * with input events
             */
            if (inDrag) {
                handler.postDelayed(new DragResetTask(this), switchDelay);
            }
        } else {
            ((LauncherDragController) dragController).setKeepInFolder(false);
        }
    }

    /**
     * clears all the selected items
     */
    public final void refreshWrapAround() {
        // Clears every marker, excluding no view, and with changed set, so each selected view also
        // has its layer disabled.
        clearSelection(null, true);
    }

    /**
     * Clears the selection and restores the markers of every selected view
     * except {@code exclude}.
     */
    public final void clearSelection(View exclude, boolean changed) {
        // inDrag is reset first so views rebuilt afterwards are no longer hidden as part of a
        // group.
        inDrag = false;
        Iterator<DragItem> selectedItem = selectedItems.iterator();
        while (selectedItem.hasNext()) {
            DragItem wrapper = selectedItem.next();
            View target = wrapper.getView();
            if (target != null && target != exclude) {
                //只有FolderBoxedViewGroup类带有选择标记
                if (!(target instanceof FolderBoxedViewGroup)) {
                    // Views of another type (for example the AppMaskTextView used in folder mode
                    // 1) get no marker changes, but their wrappers are still dropped by the clear
                    // below.
                    continue;
                }

                ImageView deleter = (ImageView) target.findViewById(R.id.delete);
                ImageView sel = (ImageView) target.findViewById(R.id.item_select);

                // Indicate that we should reset the item back to non-selected state
                SlidingTag tag = (SlidingTag) target.getTag(R.id.common_view_holder);
                if (tag != null) {

                    boolean isShortcut = false;
                    if (tag.item instanceof ShortcutInfo) {
                        isShortcut = ((ShortcutInfo) tag.item).itemType == 1;
                    }

                    // The delete button comes back under the same rule createItemView uses: not
                    // itemType 1 and not the launcher's own component.
                    if (!isShortcut && !LauncherHelper.isSelfComponent(((ShortcutInfo) tag.item).componentName)) {
                        deleter.setVisibility(View.VISIBLE);
                    }
                    sel.setVisibility(View.INVISIBLE);
                    if (changed) {
                        ((FolderBoxedViewGroup) target).setLayerEnabled(false);
                    }
                    target.postInvalidate();
                }
            }
        }
        // The drawer is then given the same, now empty, list object, so its app list shows no
        // selection.
        selectedItems.clear();

        if (launcher.getDrawerView() != null)
            ((DrawerMainView) launcher.getDrawerView()).setAppList(selectedItems);
    }

    /**
     * Returns to page 0 with no scroll offset and drops the cached page layouts together with the
     * child views, so the next layout starts from scratch.
     */
    public final void removeAllItems() {
        setCurrentIndex(0);
        scrollTo(0, 0);
        pageLayouts.clear();
        removeAllViews();
    }

    @Override
    public final int getDropTargetId() {
        // 0 while the view is visible (drops accepted), 1 after it is hidden or after
        // disableDropAndHide.
        return state;
    }

    /**
     * 作为拖动源，拖动结束后所作的动作
     */
    @Override
    public final void setHighlighted(View context, boolean onTarget) {
        // remove all the paddings
        setBackgroundResource(0);
        //显示文件夹内所有内容
        if (editMode) {
            // Edit mode passes INVISIBLE to the folder window's grid, and any other mode passes
            // VISIBLE.
            setFolderVisibility(View.INVISIBLE);
        } else {
            setFolderVisibility(View.VISIBLE);
        }
        SettingsStore.getInstance();
        // In folder state 2 the pending placeholder view is moved to the last page, unless the
        // folder is anchored to a LauncherItemInfo-tagged view or has item type 2029 or 2030.
        if (SettingsStore.getFolderState() == 2) {
            dragDirty = true;
            FolderInfo folderInfo = this.folderInfo;
            boolean isShortcutIcon = folderInfo.anchorView != null && folderInfo.anchorView.getTag() instanceof LauncherItemInfo || this.folderInfo.itemType == 2029 || this.folderInfo.itemType == 2030;
            if (!isShortcutIcon && pendingView != null) {
                // remove from parent first
                CommonLayout pageLayout = getPageLayout(getTotalPageCount() - 1);
                // A view that still has a parent cannot be added to another one (Android throws
                // IllegalStateException), so it is detached first.
                if (pendingView.getParent() != null) {
                    ((ViewGroup) pendingView.getParent()).removeView(pendingView);
                }
                pageLayout.addView(pendingView);
            }
        }

        // Cancels the task onDragEnter posted, so it cannot fire after the drag has ended.
        if (hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
        }

        ShortcutInfo item = (ShortcutInfo) dragInfo;
        //判断是否直接排列在应用列表中
        if (onTarget && context == this) {
            // A drop back onto this view is bound right away; the target check below then returns,
            // because context is a FolderSlidingView.
            SlidingTag tag = (SlidingTag) draggingView.getTag(R.id.common_view_holder);
            onBindDragItem(currentSection, tag);
        }

        // These targets need nothing further from the folder: an ignored drop, no target, any
        // folder view, the drawer preview cell, or the app-details zone.
        if (ignoreDrop || !onTarget || context instanceof FolderSlidingView
                || context instanceof DrawerPreviewCell
                || context instanceof ShowAppDetailsZone) {
            return;
        } else if (context instanceof DeleteZoneTextView && ((DeleteZoneTextView) context).getButtonMode() == 0) {
            // Delete zone in button mode 0: the folder only closes, and only if a back-press
            // handler exists; no item is removed here.
            if (launcher.hasBackPressHandler()) {
                launcher.onBackAction();
            }
            return;
        } else if (context instanceof MagicDockbar) {
            // The dock takes the item after the folder closes. The item is removed from the folder
            // only when the dock is not full. The icon is invalidated when more than one item
            // remains and the anchor is not a LauncherItemInfo-tagged view.
            launcher.onBackAction();
            // dock已满时不操作，由MagicDockbar处理
            if (!MagicDockbar.isFullDropTarget(this)) {
                FolderItemRemover.removeItem(folderInfo, item);
                folderInfo.refreshIcon();
            }
            if (folderInfo.count() > 1 && (folderInfo.anchorView == null || !(folderInfo.anchorView.getTag() instanceof LauncherItemInfo))) {
                folderInfo.invalidateIcon();
            }
            return;
        }

        // Same gathering rule as dropSelectionOut: the whole selection if the dragged item belongs
        // to a multi-selection, otherwise that item alone.
        dragItems.clear();
        if (findSelectedWrapper(item) != null) {
            Iterator it = selectedItems.iterator();
            while (it.hasNext()) {
                DragItem wrapper = (DragItem) it.next();
                ShortcutInfo info = wrapper.getItem();
                dragItems.add(info);
            }
        } else {
            dragItems.add(item);
        }

        // Once the folder is hidden, only the controller's onDropOver is told; the page list is
        // not edited.
        if (getVisibility() != View.VISIBLE) {
            // folder already closed
            folderController.onDropOver(context, folderInfo, dragItems);
        } else if (dragInfo != null && dragInfo instanceof ShortcutInfo) {

            // if this item is not selected
            // or if all the items are selected, them to keep at least
            // one item
            if (folderInfo.contents.size() > 2
                    && (findSelectedWrapper(item) == null || selectedItems.size() < (folderInfo.contents.size() - 1))) {
                clearSelection(null, true);
            } else {
                launcher.onBackAction();
            }
            //框体删除--删除操作只允许执行删除文件夹内的某个应用
            if (context instanceof DeleteZoneTextView) {
                //移除第一个拖动项目，如果文件夹中的项目大于一项，则同时更新文件夹的标题
                if (folderInfo.count() > 0 && dragItems != null) {
                    item = (ShortcutInfo) dragItems.get(0);
                    FolderItemRemover.removeItem(folderInfo, item);
                    if (folderInfo.contents.size() > 1) {
                        folderInfo.invalidateIcon();
                    }
                    folderInfo.refreshIcon();
                }
                //更新框体中应用显示列表
                List list = this.currentSection.getItems();
                // The dragged view loses its data tag before its items leave the list and the
                // pages are rebuilt.
                if (draggingView != null) {
                    draggingView.setTag(R.id.common_view_holder, null);
                }
                Iterator it = dragItems.iterator();
                while (it.hasNext()) {
                    item = (ShortcutInfo) it.next();
                    FolderItemRemover.removeItem(list, item);
                }
                this.relayout(); //这里会删除view
                return; //直接返回
            } else if (folderController.canAcceptDrop(folderInfo, dragItems)) {
                List list = this.currentSection.getItems();
                if (draggingView != null) {
                    draggingView.setTag(R.id.common_view_holder, null);
                }

                Iterator it = dragItems.iterator();
                while (it.hasNext()) {
                    item = (ShortcutInfo) it.next();
                    FolderItemRemover.removeItem(list, item);
                }
                this.relayout();
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // state follows visibility: visible accepts drops (0); INVISIBLE or GONE refuses them (1)
        // and clears the background.
        super.setVisibility(visibility);

        if (visibility == View.VISIBLE) {
            state = 0;
        } else {
            setBackgroundResource(0);
            state = 1;
        }
    }

    public final boolean getLastVisibleIndex() {
        // Returns the edit-mode flag.
        return editMode;
    }

    public final void setEditMode(boolean edit) {
        // A repeated call with the same value does nothing. Leaving edit mode first clears the
        // selection.
        if (editMode == edit) {
            return;
        }

        editMode = edit;
        if (edit == false) {
            clearSelection(null, true);
        }
        //刷新文件夹界面
        FolderWindow folderView = launcher.getFolderView();
        // Existing views are updated in place only in folder mode 2. In other modes the edit state
        // takes effect when createItemView builds the views again.
        if (null != folderView && folderView.getFolderMode() == 2) {
            int pageCount = getChildCount();
            for (int i = 0; i < pageCount; i++) {
                ViewGroup page = (ViewGroup) getChildAt(i);
                int count = page.getChildCount();
                // Each child of each page is checked; children without a binding tag are skipped.
                // Entering edit mode uses the same delete-button rule as createItemView. Leaving
                // it hides the button and stops any animation on the text container.
                for (int j = 0; j < count; j++) {
                    View child = page.getChildAt(j);
                    ViewGroup simpleText = (ViewGroup) child.findViewById(R.id.app_text_outer);
                    ImageView deleter = (ImageView) child.findViewById(R.id.delete);
                    SlidingTag tag = (SlidingTag) child.getTag(R.id.common_view_holder);
                    if (tag != null) {
                        boolean isShortcut = false;
                        if (tag.item instanceof ShortcutInfo) {
                            isShortcut = ((ShortcutInfo) tag.item).itemType == 1;
                        }

                        if (edit) {
                            if (!isShortcut && !LauncherHelper.isSelfComponent(((ShortcutInfo) tag.item).componentName)) {
                                deleter.setVisibility(View.VISIBLE);
                            }
                        } else {
                            deleter.setVisibility(View.INVISIBLE);
                            simpleText.clearAnimation();
                        }
                    }
                }
            }
        }
    }

    /**
     * restore section state to default
     */
    public final void rememberSection() {
        // Called from onInterceptTouchEvent, so the first touch after the folder opens removes the
        // highlight set by createItemView.
        if (this.selectedView != null) {
            this.selectedView.setSelected(false);
            this.selectedView = null;
        }
    }

    public final void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * 标记为不可接受拖拽，并隐藏文件夹
     */
    static void disableDropAndHide(FolderSlidingView view) {
        // Sets state directly rather than through setVisibility, so drops are refused even before
        // the folder window finishes hiding.
        view.state = 1;
        view.launcher.getFolderView().hide();
    }

    /**
     * 把拖动的项目（或全部选中的项目）交给folderController处理
     */
    static void dropSelectionOut(FolderSlidingView view) {
        view.dragItems.clear();
        // dragInfo is the superclass's current drag payload; whether the whole selection leaves
        // depends on it being part of a multi-selection.
        if (view.findSelectedWrapper((ShortcutInfo) view.dragInfo) != null) {
            Iterator it = view.selectedItems.iterator();
            while (it.hasNext()) {
                DragItem wrapper = (DragItem) it.next();
                ShortcutInfo info = wrapper.getItem();
                view.dragItems.add(info);
            }
        } else {
            view.dragItems.add(view.dragInfo);
        }
        // onDrop is called before onDragLeave, with the same item list.
        view.folderController.onDrop(view.folderInfo, view.dragItems);
        view.folderController.onDragLeave(view.folderInfo, view.dragItems);
    }

    @Override
    public final void startDrag(View context, int x, int y, Object dragInfo,
                                        ArrayList cancelCallback) {
        // After the superclass starts the drag, INVISIBLE is passed to the folder window's grid,
        // as in edit mode.
        super.startDrag(context, x, y, dragInfo, cancelCallback);
        setFolderVisibility(View.INVISIBLE);
    }

    @Override
    public final void onDrop(DragSource source, int x, int y, int xOffset, int yOffset,
                             DragView dragView, Object dragInfo) {
        super.onDrop(source, x, y, xOffset, yOffset, dragView, dragInfo);
        // Marks the drop and cancels the task posted by onDragEnter. Handler.removeCallbacks
        // removes every queued copy, so several enters are all cancelled.
        dragDirty = true;
        if (hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
        }
    }

    @Override
    public final void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset,
                                  DragView dragView, Object dragInfo) {
        super.onDragEnter(source, x, y, xOffset, yOffset, dragView, dragInfo);
        dragDirty = true;

        // Each enter posts the task again. It is cancelled by onDrop, setHighlighted or
        // cancelHide; otherwise it runs after 700 ms.
        handler.postDelayed(hideRunnable, 700);
    }

    private void setFolderVisibility(int visibility) {
        // Does nothing when the launcher or its folder window is missing; otherwise forwards the
        // visibility value to setGridWidth.
        if (launcher != null) {
            FolderWindow folderView = launcher.getFolderView();
            if (folderView != null) {
                folderView.setGridWidth(visibility);
            }
        }
    }

    /**
     * index is the item to highlight and open the page for, read by createItemView and
     * applyPendingSection; -1 means none.
     */
    final void setFolderInfo(FolderInfo folderInfo, int index) {
        this.folderInfo = folderInfo;
        selectedIndex = index;
    }

    public final void setDropCallback(DropTargetCallback folderController) {
        this.folderController = folderController;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Clears the highlighted view on each intercepted event and then leaves interception to
        // the superclass.
        rememberSection();
        return super.onInterceptTouchEvent(ev);
    }

    public final void isPageVisible(int pageIndex) {
        setCurrentIndex(pageIndex);
        // Jumps without animation: page 2 at a page width of 480 scrolls to x = 960.
        scrollTo(pageIndex * pageWidth, 0);
        // update the lightbar
        if (lightbar != null) {
            lightbar.setCurrentPage(pageIndex);
        }
    }

    @Override
    protected final void applyPendingSection() {
        if (selectedIndex != -1) {
            SlidingDataSource section = getSectionAt(0);
            // The page size comes from section 0. With 4 columns and 4 rows the grid is 16, so
            // selectedIndex 20 opens page 20 / 16 = 1.
            int grid = section.getColumnCount() * section.getRowCount();
            isPageVisible(selectedIndex / grid);
        }
        super.applyPendingSection();

        // After the pages are rebuilt, the grouped drag is animated into the first selected item's
        // view, which createItemView rebound. inDrag is cleared first so this runs once.
        if (inDrag) {
            inDrag = false;
            ((LauncherDragController) dragController).animateDropIntoGroup(getCurrentPage(), ((DragItem) selectedItems.get(0)).getView(), this);
        }
    }

    /**
     * @return the draggingView
     */
    public final View getContainerView() {
        return draggingView;
    }


    /**
     * Flips one item's selection and its markers, then pushes the list to the drawer. It returns
     * true when the item was removed or added, and false when it was not selected and the
     * selection already fills a page. It also returns true when the view has no binding tag, in
     * which case nothing changes.
     */
    public final boolean toggleSelection(SlidingDataSource slidingDataSource,
                                         FolderBoxedViewGroup appview, ShortcutInfo info) {
        boolean needEnvolp = true;
        ImageView deleter = (ImageView) appview.findViewById(R.id.delete);
        ImageView sel = (ImageView) appview.findViewById(R.id.item_select);

        // Indicate that we should reset the item back to non-selected state
        SlidingTag tag = (SlidingTag) appview.getTag(R.id.common_view_holder);
        if (tag != null) {
            boolean isShortcut = false;
            if (tag.item instanceof ShortcutInfo) {
                isShortcut = ((ShortcutInfo) tag.item).itemType == 1;
            }

            // 判断selectedItems的记录中是否
            // 存在需要的选项,若存在则消除记录
            Iterator it = selectedItems.iterator();
            DragItem dragItems = null;
            boolean found = false;
            while (it.hasNext()) {
                DragItem wrapper = (DragItem) it.next();
                ShortcutInfo tmp = wrapper.getItem();
                // Items are matched by reference, so a different but equal ShortcutInfo counts as
                // not selected.
                if (tmp == info) {
                    dragItems = wrapper;
                    found = true;
                    break;
                }
            }

            if (dragItems != null) {
                needEnvolp = true;
                selectedItems.remove(dragItems);
                sel.setVisibility(View.INVISIBLE);

                if (!isShortcut && info != null && !LauncherHelper.isSelfComponent(info.componentName)) {
                    deleter.setVisibility(View.VISIBLE);
                }
            } else {
                needEnvolp = false;
            }

            // The selection is capped at one page's cells: with 3 columns and 4 rows, a 13th item
            // is refused and the method returns false.
            int grid = slidingDataSource.getColumnCount() * slidingDataSource.getRowCount();
            if (found == false && selectedItems.size() < grid) {
                DragItem wrapper = new DragItem(appview, info);
                selectedItems.add(wrapper);
                sel.setVisibility(View.VISIBLE);

                deleter.setVisibility(View.INVISIBLE);
                needEnvolp = true;
            }

            appview.postInvalidate();

            if (selectedItems != null && launcher.getDrawerView() != null)
                ((DrawerMainView) launcher.getDrawerView()).setAppList(selectedItems);

            return needEnvolp;

        }

        return needEnvolp;
    }

    public final DragItem findSelectedWrapper(ShortcutInfo info) {

        // With fewer than two items selected this always returns null, so drag code treats a
        // single selection as no selection. Matching is by reference.
        if (selectedItems != null && selectedItems.size() > 1) {
            Iterator it = selectedItems.iterator();
            while (it.hasNext()) {
                DragItem wrapper = (DragItem) it.next();
                if (wrapper.getItem() == info) {
                    return wrapper;
                }
            }
        }
        return null;
    }

    /**
     * @return the selectedItems
     */
    public final ArrayList getSelectedItems() {
        return selectedItems;
    }

    /**
     * @return the inDrag
     */
    public final boolean isDragging() {
        return inDrag;
    }

    /**
     * @return the pendingUpdate
     */
    public final boolean isPendingUpdate() {
        return pendingUpdate;
    }

    /**
     * @param pendingUpdate the pendingUpdate to set
     */
    public final void setPendingUpdate(boolean pendingUpdate) {
        this.pendingUpdate = pendingUpdate;
    }

    public final void cancelHide() {
        // Cancels the delayed task that onDragEnter posts.
        if (hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
        }

    }

    public final boolean isInDrawer() {
        // True only when the drop controller is the drawer's main view.
        return folderController != null && folderController instanceof DrawerMainView ? true : false;
    }

    public final void setFolderBackground() {
        setBackgroundResource(R.drawable.folder_bg);
    }

    /**
     * 返回总页数
     */
    public final int getCurrentPage2() {
        return getTotalPageCount();
    }

    /**
     * @return the pendingView
     */
    /** The item view last selected (tapped) in the folder. */
    public final View getSelectedView() {
        // Valid only until the next intercepted touch, which clears it through rememberSection.
        return selectedView;
    }

    public final View getPendingView() {
        return pendingView;
    }

    /**
     * @return the dragDirty
     */
    public final boolean isDragDirty() {
        return dragDirty;
    }

    /**
     * @param dragDirty the dragDirty to set
     */
    public final void setDragDirty(boolean dragDirty) {
        this.dragDirty = dragDirty;
    }

    @Override
    protected final void onScrollSettled() {
        // After the superclass settles, listeners are notified of the new page only when the
        // folder's anchor carries a tag DockShortcutHelper recognises. Any exception, including
        // one from a null folderInfo, is caught and printed so scrolling is not interrupted.
        super.onScrollSettled();
        //文件夹自己进行滑动的时候调用绑定好的listener
        try {
            final int page = getCurrentPage();
            Log.e("CommonSlidingView", "snapToScreen-----------------:" + page);
            if (folderInfo.anchorView != null && DockShortcutHelper.getInstance().isShortcutTag(folderInfo.anchorView.getTag())) {
                ListenerRegistry.getInstance().notifyListeners(page);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
