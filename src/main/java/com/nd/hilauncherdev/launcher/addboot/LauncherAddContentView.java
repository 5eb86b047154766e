/*
 * Shows the add-items drawer as a paged grid of apps, my-phone entries, shortcuts and widget
 * previews, and turns a tap or long-press on one of them into placement on a screen picked in the
 * preview strip. A tap first looks for a free grid slot through the main view's preview workspace.
 * It then either hands an add task to the main view, opens a chooser activity, routes a system
 * shortcut intent through the launcher result handler, or switches the main view to a widget
 * state. A long-press starts a launcher drag with this view as source, and preview cells act as
 * the drop targets. Between a tap or drop and the later result, this view holds a pending grid
 * position, the tapped view, a drop flag and an on-screen drop point; preview cells and this class
 * set them, and the accessors below hand them back.
 */
package com.nd.hilauncherdev.launcher.addboot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.hilauncherdev.app.view.AppDrawerIconMaskTextView;
import com.nd.hilauncherdev.app.view.MaskListener;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.drawer.view.WidgetPreviewView;
import com.nd.hilauncherdev.framework.choosedialog.AppChooseDialogActivity;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingItemClickListener;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.ItemLongClickListener;
import com.nd.hilauncherdev.framework.view.commonsliding.PageScrollListener;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingItem;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.launcher.LauncherResultHandler;
import com.nd.hilauncherdev.launcher.config.CellMetrics;
import com.nd.hilauncherdev.launcher.drag.DragSource;
import com.nd.hilauncherdev.launcher.drag.DropTarget;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.DragView;

import java.util.List;

public class LauncherAddContentView extends CommonSlidingView implements CommonSlidingItemClickListener, ItemLongClickListener, PageScrollListener, DropTarget, DragSource, MaskListener {

    /**
     * Owner set through setMainView; onItemClick returns early while it is null, and
     * createItemView skips its empty-section hint then, but onItemLongClick and findEmptyCell use
     * it unchecked.
     */
    private LauncherAddMainView mainView;

    private LayoutInflater inflater;
    /**
     * Screen location of the drag view, stored when a preview cell accepts a drop of item type 2
     * or 2017; cleared by resetDragState.
     */
    private int[] lastPosition;
    /**
     * Set by a preview cell when it accepts a drop that waits on a chooser or shortcut result, and
     * cleared by the next onDrop; while true, cells skip handing the drop to the main view.
     */
    private boolean dropFlag;
    /**
     * Grid coordinates reserved for an item whose add finishes later; read back through
     * refreshWrapAround.
     */
    private int[] pendingPosition;
    /**
     * View whose item is being added through a chooser or shortcut result: the tapped view, or the
     * drag view's content after a drop.
     */
    private View currentView;

    public LauncherAddContentView(Context context) {
        super(context);
    }

    public LauncherAddContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LauncherAddContentView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
    }

    /** An app icon finished loading: redraw the list. */
    @Override
    public final void onFinish() {
        invalidate();
    }

    public final void setMainView(LauncherAddMainView mainView) {
        this.mainView = mainView;
    }

    @Override
    protected final void onInitialize(Context context) {
        // Cached once for the item layouts inflated in createItemView.
        inflater = LayoutInflater.from(context);
    }

    /**
     * 这里必须兼容“没有任何内容”的情况
     * 虽然可能性很低
     * 但是就是有可能没有任何内容
     * <p/>
     * 不出现异常是最基本的
     * <p/>
     * 或者给出个默认的界面也是可理解的
     */
    @Override
    public final View createItemView(SlidingDataSource item, int position) {
        // A null source or a position past the end of its item list yields no view rather than an
        // exception.
        if (item == null) {
            return null;
        }
        // The section tag picks the layout below: app, myPhone, 91Shortcut, sysShortcut or widget;
        // any other tag gets null.
        final String type = (String) item.getTag();

        if (item.getItems() == null || item.getItems().size() <= position) {
            return null;
        }

        final SlidingItem itemData = (SlidingItem) item.getItems().get(position);
        /**
         * 没有内容的情况下
         * 给用户一个提示
         * 让用户知道现在这里没有内容
         * 以免用户摸不着头脑
         */
        if (item.getItems().size() == 1 && mainView != null &&
                "2.2" != mainView.getState() &&
                ("2.1" != mainView.getState() || !mainView.isWidgetPageAvailable())) {
            // A section holding exactly one item is treated as having no content and shows the
            // loading layout, unless the main view's state is 2.2, or is 2.1 with the widget page
            // available; with no main view this check is skipped.
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Passing this with attachToRoot false gives the layout the layout params of this view
            // without adding it here.
            return inflater.inflate(R.layout.drawer_widget_tab_loading, this, false);
        }

        /**应用*/
        if ("app".equals(type)) {
            // Only app entries carry the highlighted flag and register this view as their mask
            // listener.
            AppDrawerIconMaskTextView app = (AppDrawerIconMaskTextView) inflater.inflate(R.layout.drawer_application_boxed, this, false);
            ShortcutInfo appInfo = (ShortcutInfo) itemData;
            app.setTitle(appInfo.title);
            // The ShortcutInfo stays on the view as its tag; onItemClick and onItemLongClick read
            // the item back from there.
            app.setTag(appInfo);
            app.setIconBitmap(appInfo.icon);
            app.setHighlighted(appInfo.highlighted);
            app.setListener(this);

            return app;
        }

        /**我的手机*/
        if ("myPhone".equals(type)) {
            ShortcutInfo info = (ShortcutInfo) itemData;

            // myPhone, 91Shortcut and sysShortcut entries share this boxed layout and only set
            // title, icon and tag.
            AppDrawerIconMaskTextView app = (AppDrawerIconMaskTextView) inflater.inflate(R.layout.drawer_my_phone_boxed, this, false);
            app.setTitle(info.title);
            app.setIconBitmap(info.icon);
            app.setTag(info);

            return app;
        }

        /**九一网址*/
        if ("91Shortcut".equals(type)) {
            ShortcutInfo info = (ShortcutInfo) itemData;

            AppDrawerIconMaskTextView app = (AppDrawerIconMaskTextView) inflater.inflate(R.layout.drawer_my_phone_boxed, this, false);
            app.setTitle(info.title);
            app.setIconBitmap(info.icon);
            app.setTag(info);

            return app;
        }

        /**系统快捷方式*/
        if ("sysShortcut".equals(type)) {
            ShortcutInfo info = (ShortcutInfo) itemData;

            AppDrawerIconMaskTextView app = (AppDrawerIconMaskTextView) inflater.inflate(R.layout.drawer_my_phone_boxed, this, false);
            app.setTitle(info.title);
            app.setIconBitmap(info.icon);
            app.setTag(info);

            return app;
        }

        /**工具插件*/
        if ("widget".equals(type)) {
            WidgetPreviewView widget = (WidgetPreviewView) inflater.inflate(R.layout.drawer_widget_boxed, this, false);
            // Widget cells keep the item as tag with the placeholder turned off; nothing else is
            // filled in here.
            widget.setShowPlaceholder(false);
            widget.setTag(itemData);
            return widget;
        }

        return null;
    }

    // tries the selected preview cell first, then the other cells of the current preview page
    public final int[] findEmptyCell(ItemInfo appInfo) {
        // Returns null when neither the selected preview cell nor any cell of the current preview
        // page has room; the page search also moves the selection to the cell where it found
        // space.
        LauncherAddPreviewWorkspace previewWorkspace = mainView.getPreviewWorkspace();
        int[] result = previewWorkspace.findPlacementInCell(previewWorkspace.refreshWrapAround(), appInfo);
        if (result == null) {
            result = previewWorkspace.findPlacementOnCurrentPage(appInfo);
        }

        return result;
    }

    /**
     * Forgets any pending drop from an earlier gesture; it runs at the start of every tap and
     * long-press so stale positions are not reused.
     */
    private void resetDragState() {
        pendingPosition = null;
        dropFlag = false;
        lastPosition = null;
    }

    @Override
    public final void onItemClick(View v, int iBootIndex, SlidingDataSource sectionItem) {

        resetDragState();

        // Every accepted tap disables touch further down, so later taps are dropped until the main
        // view enables touch again.
        if (mainView == null || !mainView.isTouchEnabled()) {
            return;
        }

        int[] emptyCell = null;
        // Non-widget items need room before anything happens: a new ShortcutInfo with its default
        // span is searched for, and if the current preview page is full but the next page has a
        // free slot, column 0 of the bottom row is taken, e.g. {0, 3} with 4 rows.
        if (!"widget".equals(sectionItem.getTag())) {
            emptyCell = findEmptyCell(new ShortcutInfo());
            if (emptyCell == null && mainView.hasFreeSlotOnNextPage()) {
                emptyCell = new int[]{0, CellMetrics.getRowCount() - 1};
            }
            if (null == emptyCell) {
                // With no room anywhere the user gets a toast and no state changes.
                ActivityLauncher.showToast(getContext(), R.string.add_no_free_cell);
                return;
            }
        }

        // The preview is revealed and touch disabled for every branch below, including the chooser
        // and widget-shop download paths.
        mainView.revealPreview();
        mainView.disableTouch();
        if ("app".equals(sectionItem.getTag()) || "myPhone".equals(sectionItem.getTag())
                || "91Shortcut".equals(sectionItem.getTag())) {
            ShortcutInfo appInfo = (ShortcutInfo) v.getTag();

            // Items of type 2 open the app chooser for a result with request code 107 and remember
            // the tapped view; other entries become an add task placed from the tapped view.
            if (appInfo.itemType == 2) {
                currentView = v;

                Intent picker = new Intent(getContext(),
                        AppChooseDialogActivity.class);
                picker.putExtra("NEED_SHORTCUT91_FLAG", true);
                ActivityLauncher.startActivityForResult(AppContextHolder.getLauncherActivity(), picker, 107);
            } else {
                AddTask task = ItemSource.createAddTask(mainView, appInfo);
                mainView.placeDraggedView(v, task);
            }
        } else if ("sysShortcut".equals(sectionItem.getTag())) {

            ShortcutInfo info = (ShortcutInfo) v.getTag();
            // System shortcuts go straight to the launcher's result handler as an OK result with
            // request 7 and the item's intent; the free cell and the view are stored as the
            // pending add after that call.
            LauncherResultHandler.handleActivityResult(7, Activity.RESULT_OK, info.intent, mainView.getLauncher());

            pendingPosition = emptyCell;
            currentView = v;
        } else if ("widget".equals(sectionItem.getTag())) {
            WidgetInfo widgetInfo = (WidgetInfo) v.getTag();
            // Widget type 1000 in category 4 opens state 2.1 when the widget shop is installed,
            // otherwise it starts the shop download and shows a toast; type 1005 opens state 2.2;
            // any other widget becomes an add task.
            if (widgetInfo.getWidgetType() == 1000 && widgetInfo.getCategory() == 4) {
                if (ItemSource.isWidgetShopInstalled()) {
                    mainView.showState("2.1", widgetInfo);
                } else {
                    ItemSource.downloadWidgetShop(mainView.getLauncher());
                    ActivityLauncher.showToast(getContext(), R.string.add_widget_shop_downloading);
                }
            } else if (widgetInfo.getWidgetType() == 1005) {
                mainView.showState("2.2", widgetInfo);
            } else {
                AddTask task = ItemSource.createAddTask(mainView, widgetInfo);
                mainView.placeDraggedView(v, task);
            }
        }
    }

    /**
     * Switches to another section without animation. Without reverse the current page index is
     * kept; with reverse and a section range of {3, 6}, page 3 goes to 5 and any other page goes
     * to 3.
     */
    public final void setItem(SlidingDataSource section, boolean reverse) {
        if (section == null) {
            return;
        }
        clearPendingSection();

        currentSection = section;

        int page = getCurrentPage();
        if (reverse) {
            if (getCurrentPage() == getSectionRange(currentSection)[0]) {
                page = getSectionRange(currentSection)[1] - 1;
            } else {
                page = getSectionRange(currentSection)[0];
            }
        }

        setCurrentSectionFlag(currentSection.isSectionVisible());
        isPageVisible(page);
    }

    /**
     * Aborts any running scroll and sets the pending page to -999 so the aborted animation does
     * not settle elsewhere, then jumps to page * pageWidth, e.g. page 2 at width 720 to x 1440,
     * and moves each indicator that exists; the second bar gets the page relative to the section
     * start.
     */
    public final void isPageVisible(int page) {

        setCurrentIndex(page);

        if (!scroller.isFinished()) {
            scroller.abortAnimation();
            pendingPage = -999;
        }

        scrollTo(page * pageWidth, getScrollY());

        // update the page indicators
        if (lightbar != null)
            lightbar.setCurrentPage(page);
        if (secondLightbar != null)
            secondLightbar.setPages(currentSection.getPageCount(), page - getSectionRange(currentSection)[0]);
        if (lineLightbar != null)
            lineLightbar.moveIndicator(page * pageWidth);
    }

    @Override
    public final void setHighlighted(View target, boolean success) {
        // Whatever the target or result, it calls the main view's showItem with null and true, the
        // reverse of the showItem(appInfo, false) call made when a drag starts.
        if (mainView != null)
            mainView.showItem(null, true);

    }

    @Override
    public final boolean onItemLongClick(View view, int index, int page, SlidingDataSource sectionItem) {
        // Widget-shop entries (type 1000, category 4) and type 1005 consume the long-press without
        // a drag, since a tap on them opens a state instead of adding an item.
        resetDragState();
        ItemInfo appInfo = (ItemInfo) view.getTag();
        if ("widget".equals(sectionItem.getTag())) {
            WidgetInfo widgetInfo = (WidgetInfo) appInfo;
            if (widgetInfo.getWidgetType() == 1000 && widgetInfo.getCategory() == 4 ||
                    widgetInfo.getWidgetType() == 1005) {
                return true;
            }
        }

        // The main view learns the dragged item before the drag controller starts the drag with
        // this view as source; true is always returned so the long-press is consumed.
        mainView.showItem(appInfo, false);

        mainView.getLauncher().getDragController().startDrag(view, this, appInfo, null);
        return true;
    }

    @Override
    public final void onPageSelected(List sectionItemList, int oldSelectPage, int selectPage) {
        // Keeps the tab strip in step with the section that owns the newly selected page.
        final SlidingDataSource sectionItem = getSectionAt(selectPage);
        if (mainView != null) {
            mainView.checkTabFor(sectionItem);
        }
    }

    // DropTarget
    @Override
    public final void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
    }

    @Override
    public final void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
    }

    @Override
    public final void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
    }

    @Override
    public final void onDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
    }

    @Override
    public final boolean acceptsDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        // This view never accepts a drop, and the drag callbacks above do nothing.
        return false;
    }

    public final int[] refreshWrapAround() {
        // The position stored by a tap on a system shortcut or by a preview cell's acceptsDrop, or
        // null after resetDragState.
        return pendingPosition;
    }

    public final void setPendingPosition(int[] pendingPosition) {
        this.pendingPosition = pendingPosition;
    }

    public final View getFirstVisibleIndex() {
        return currentView;
    }

    public final void setCurrentView(View dragInfo) {
        currentView = dragInfo;
    }

    @Override
    public final int getDropTargetId() {
        return 0;
    }

    public final void setDropFlag(boolean dropFlag) {
        this.dropFlag = dropFlag;
    }

    public final boolean getLastVisibleIndex() {
        // Returns the drop flag; preview cells skip their drag-over hand-off to the main view
        // while it is true.
        return dropFlag;
    }


    public final int[] rememberSection() {
        // Screen location stored by a preview cell's acceptsDrop, or null after resetDragState.
        return lastPosition;
    }

    public final void setLastPosition(int[] lastPosition) {
        this.lastPosition = lastPosition;
    }

}
