/*
 * Shows drawer pages of apps, widgets and "myPhone" entries from PageState data, keeps a
 * multi-selection of app items in mDraggers, and turns drops into reorders, folder additions or
 * new folders that are saved through ComponentHelper. The superclass drag callbacks overridden
 * here (onDragOver, acceptDrop, dropIconOnto, onItemChanged, onDragFinished) check the selection
 * to decide which of these happens. Work requested before a relayout (mPendingAction,
 * mPendingPage, mPendingFolder, mSearchListener, mNeedsRefresh) is carried out and cleared in
 * onLayoutDone. mMode chooses list, folder, myPhone or badge presentation, which createView and
 * isEditable read. Confirm dialogs and progress tasks for folder actions start here, and the open
 * dialog is dismissed when the view is hidden.
 */
package com.nd.hilauncherdev.drawer.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.hilauncherdev.app.view.AppDrawerIconMaskTextView;
import com.nd.hilauncherdev.app.view.AppIconCallback;
import com.nd.hilauncherdev.drawer.DrawerAppItem;
import com.nd.hilauncherdev.drawer.data.ComponentHelper;
import com.nd.hilauncherdev.drawer.data.WidgetHelper;
import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.drawer.data.widget.WidgetItem;
import com.nd.hilauncherdev.drawer.appgroups.DrawerBackupHelper;
import com.nd.hilauncherdev.drawer.sort.BubbleTipManager;
import com.nd.hilauncherdev.drawer.view.searchbox.SearchView;
import com.nd.hilauncherdev.drawer.view.searchbox.model.PositionBinding;
import com.nd.hilauncherdev.folder.view.FolderSlidingView;
import com.nd.hilauncherdev.framework.DragSourceListener;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.effect.EffectConfig;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.PageScroller;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.PageState;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.framework.view.draggersliding.DraggerItem;
import com.nd.hilauncherdev.framework.view.draggersliding.DraggerLayout;
import com.nd.hilauncherdev.framework.view.draggersliding.DrawerLayout;
import com.nd.hilauncherdev.framework.view.folderdraggersliding.FolderDraggerSlidingView;
import com.nd.hilauncherdev.kitset.PageLayoutHelper;
import com.nd.hilauncherdev.kitset.store.LauncherPrefs;
import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;
import com.nd.hilauncherdev.kitset.util.MarketUtil;
import com.nd.hilauncherdev.kitset.util.PackageUtils;
import com.nd.hilauncherdev.launcher.FolderDragController;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.config.prefs.CellLayoutPrefs;
import com.nd.hilauncherdev.launcher.drag.DragSource;
import com.nd.hilauncherdev.launcher.drag.DropZone;
import com.nd.hilauncherdev.launcher.info.AppItemInfo;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.info.LauncherItemInfo;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.view.DragView;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.EditableIconView;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;
import com.nd.hilauncherdev.settings.SettingsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Paged drag-and-drop container for the drawer; setLauncher must be called before any drag, layout
 * or dialog method, because they dereference mLauncher.
 */
public class DrawerSlidingView extends FolderDraggerSlidingView {
    
    /**
     * Assigned in init; used for resources, dialogs and every ComponentHelper save.
     */
    Context mContext;
    /**
     * Created lazily and then shared by showFolderProgress, showProgressTask and
     * showProgressAndDisable, so they all show the same dialog instance.
     */
    ProgressDialog mProgressDialog;
    /**
     * Holds the most recently created confirm dialog; setVisibility dismisses it when the view
     * stops being visible.
     */
    private CustomDialog mDialog;
    private SearchView mSearchView;
    
    /**
     * -999 means no page is pending; onLayoutDone selects the stored page once and then resets it
     * to -999.
     */
    private int mPendingPage = -999;
    
    /**
     * Passed to the drawer on the next layout, but only when no pending page or refresh takes
     * priority; it is nulled after the handoff.
     */
    private PositionBinding mSearchListener;
    
    /**
     * At most one view is highlighted at a time; setSelectedView and deselectView keep its
     * selected flag in sync.
     */
    private View mSelectedView = null;
    
    /**
     * Given to each app icon that createView builds after setLauncherHost; icons that already
     * exist keep the callback they received earlier.
     */
    private AppIconCallback mIconCallback;
    
    /**
     * Action to run after the next layout:
     * 2: resume the pending drag
     * 3: highlight the pending item
     */
    private int mPendingAction = 0;
    
    private LayoutInflater mInflater;

    /**
     * Selected app items as DraggerItem entries. toggleSelection limits the list to one page's
     * capacity, and the list is shared live with the drag controller and with callers of
     * getSelectedDraggers.
     */
    private ArrayList mDraggers = new ArrayList();
    
    /**
     * Set by requestRefresh; cleared once onLayoutDone has reselected the current page because of
     * a scroll offset mismatch.
     */
    private boolean mNeedsRefresh = false;
    /**
     * Becomes true only when onLayoutDone resumes a drag with several selected items;
     * onDragStarted clears it, and onItemChanged reads it to choose the animate-back behaviour.
     */
    private boolean mDragActive = false;

    /* Set while several selected items are dragged together. */
    private boolean mMultiDragging = false;
    private boolean mReordering = false;
    
    /**
     * Scroll positions recorded by addAppsToFolder before items move into a new folder, so they
     * can be put back if saving fails.
     */
    private List mAppOrder = new ArrayList();
    /**
     * Folder that onLayoutDone highlights after the next layout; deselectView clears it, so a
     * touch cancels the pending highlight.
     */
    private FolderInfo mPendingFolder;
    /**
     * Item that highlightItem looks for when the pending action is 3.
     */
    private PageScroller mPendingDrag;
    
    /**
     * 0 while visible, 1 otherwise; setVisibility keeps it up to date and getVisibilityState
     * reports it.
     */
    private int mVisibility = 0;
    
    /**
     * 1 list, 2 folder, 3 myPhone, 4 badge; in mode 0 and mode 4 isEditable returns false.
     */
    private int mMode = 0;
    
    private Launcher mLauncher;
    
    public DrawerSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public DrawerSlidingView(Context context) {
        super(context);
    }
    
    public DrawerSlidingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * Finds a selection entry by identity, not equals. With replaceSelected true, a selection
     * holding a single item counts as no selection: if A is the only selected item, (A, true)
     * returns null while (A, false) returns A's entry.
     */
    private DraggerItem findDraggerItem(AppItemInfo appItem, boolean replaceSelected) {
        // Checks for an empty list first and, when replaceSelected is set, also rejects a
        // single-entry list before any scan.
        if (mDraggers == null || mDraggers.size() == 0 || (replaceSelected && mDraggers.size() == 1)) {
            return null;
        }
        for (Iterator iter = mDraggers.iterator(); iter.hasNext();) {
            DraggerItem item = (DraggerItem) iter.next();
            if (item.getItem() == appItem) {
                return item;
            }
        }
        return null;
    }

    /**
     * Static variant that receives the view explicitly; it reuses the view's shared progress
     * dialog and shows it before FolderProgressTask is queued on the serial background executor.
     */
    static void showFolderProgress(DrawerSlidingView view, FolderInfo folderInfo, PageState pageInfo) {
        if (view.mProgressDialog == null) {
            view.mProgressDialog = new ProgressDialog(view.mContext);
            view.mProgressDialog.setMessage(view.mContext.getText(2131428010));
            view.mProgressDialog.setIndeterminate(true);
        }
        view.mProgressDialog.show();
        BackgroundExecutors.runSerial(new FolderProgressTask(view, pageInfo, folderInfo));
    }

    /**
     * Finds the cell for item in pageState and highlights it. page = first page of the state +
     * list index / (columns * rows). Example: a 4x5 grid with the range starting at 1 and the item
     * at index 45 gives page 1 + 45/20 = 3 and child 45 % 20 = 5. An app inside a folder
     * highlights the folder's cell.
     */
    private void highlightItem(PageScroller item, PageState pageState) {
        // Clears the previous highlight, and with it mPendingFolder, before searching.
        deselectView();
        List list = pageState.getItems();
        int page = 0, listIndex = 0, pageItemIndex = 0;
        boolean found = false;
        FolderInfo folder = null;
        for(int i = 0; i < list.size(); i++){

            LauncherItemInfo scrollerItem = (LauncherItemInfo) list.get(i);

            if (scrollerItem instanceof FolderInfo) {
                FolderInfo folderInfo = (FolderInfo) scrollerItem;
                // A folder matches by id, so a freshly reloaded FolderInfo with the same id still
                // counts as a match.
                if(item instanceof FolderInfo && ((FolderInfo) item).id == folderInfo.id){
                    found = true;
                    int itemsPerPage = pageState.getColumns() * pageState.getRows();
                    page = getPageRange(pageState)[0] + i / itemsPerPage;
                    listIndex = i;
                    folder = folderInfo;
                    break;
                }else {
                    // Looks for the item inside this folder's contents by identity; j is recorded,
                    // but the highlighted cell is the folder's list index i.
                    for(int j = 0; j < folderInfo.contents.size(); j++){
                        if((LauncherItemInfo) folderInfo.contents.get(j) == item){
                            int itemsPerPage = pageState.getColumns() * pageState.getRows();
                            page = getPageRange(pageState)[0] + i / itemsPerPage;
                            found = true;
                            folder = folderInfo;
                            pageItemIndex = j;
                            listIndex = i;
                            break;
                        }
                    }
                }
            }else {
                // A top-level item matches by identity only.
                if (scrollerItem == item) {
                    found = true;
                    int itemsPerPage = pageState.getColumns() * pageState.getRows();
                    page = getPageRange(pageState)[0] + i / itemsPerPage;
                    pageItemIndex = i;
                    break;
                }
            }
        }
        
        // If nothing matched, nothing happens, and the earlier deselectView still stands.
        if(found){
            DraggerLayout pageLayout = (DraggerLayout) getChildAt(page);
            // A top-level app only runs onPageScrolled on the computed page, which also runs the
            // bubble tip check; a folder hit jumps there with scrollToPage.
            if (folder == null) {
                onPageScrolled(page, 0);
                setSelectedView(pageLayout.getChildAt(pageItemIndex % (pageState.getColumns() * pageState.getRows())));
            } else {
                scrollToPage(page);
                setSelectedView(pageLayout.getChildAt(listIndex % (pageState.getColumns() * pageState.getRows())));
            }
        }
    }
    
    /**
     * Returns the value that setVisibility keeps: 0 when visible, 1 otherwise.
     */
    @Override
    public final int getVisibilityState(){
        return mVisibility;
    }
    
    /**
     * Merges the dragged mPendingView into the item under targetView. Returns 1 when the dragged
     * item is scrollable or saving a new folder fails, 2 when several selected apps are added to
     * an existing folder, and 0 otherwise. Scrollable items are treated as FolderInfo.
     */
    @Override
    protected final int dropIconOnto(View iconView, View targetView) {
        int resultCode = 0;
        // The item from targetView, the view dropped onto, is stored in iconItem, and the dragged
        // item is stored in targetItem; the rest of the method uses these roles.
        ItemInfo iconInfo = (ItemInfo) targetView.getTag(2131165192);
        PageScroller iconItem = iconInfo.info;
        PageScroller targetItem = ((ItemInfo) mPendingView.getTag(2131165192)).info;
        // A dragged scrollable item is rejected here with code 1 before any list changes.
        if (targetItem.isScrollable()) {
            resultCode = 1;
        } else {
            // Single-item path: the drop target is a folder, and either there is no real
            // multi-selection or the dragged app is not part of it.
            if (iconItem.isScrollable() && (mDraggers == null || mDraggers.size() <= 1
                    || findDraggerItem((AppItemInfo) targetItem, true) == null)) {
                // Add item to an existing folder
                FolderInfo folderItem = (FolderInfo) iconItem;
                folderItem.contents.add((AppItemInfo) targetItem);
                // The app's new position is its index in the folder contents; a folder that held 3
                // apps puts the new one at position 3.
                targetItem.scrollTo(folderItem.contents.indexOf(targetItem));
                ((AppItemInfo) targetItem).lastModified = folderItem.id;
                // Removes the app from the page list so it shows only inside the folder; only the
                // moved item is saved, under the folder id.
                List currentItems = mPageState.getItems();
                currentItems.remove(targetItem);
                List items = new ArrayList();
                items.add((AppItemInfo) targetItem);
                ComponentHelper.saveItems(mContext, folderItem.id, items);
                items.clear();
            } else if (iconItem.isScrollable() && mDraggers != null && mDraggers.size() > 1) {
                List currentItems = mPageState.getItems();
                List items = new ArrayList();
                // Add all selected items to the folder
                FolderInfo folderItem = (FolderInfo) iconItem;
                for (int i = 0; i < mDraggers.size(); i++) {
                    DraggerItem draggerItem = (DraggerItem) mDraggers.get(i);
                    AppItemInfo appItem = draggerItem.getItem();
                    folderItem.contents.add(appItem);
                    appItem.scrollTo(folderItem.contents.indexOf(appItem));
                    appItem.lastModified = folderItem.id;
                    // Remove the item from page items
                    currentItems.remove(appItem);
                    items.add(appItem);
                }
                ComponentHelper.saveItems(mContext, folderItem.id, items);
                items.clear();
                // Remove the dragged view from its page
                int page = getCurrentPage();
                PageState pageInfo = getPageStateAt(page);
                int[] range = getPageRange(pageInfo);
                // The dragged icon is removed from mStartPage, the page where the drag began,
                // while the reload uses the state of the current page.
                DraggerLayout pageLayout = (DraggerLayout) getChildAt(mStartPage);
                pageLayout.removeView(iconView);
                // Makes the next layout highlight this folder; clearSelection then empties
                // mDraggers and removes the selection marks.
                mPendingFolder = folderItem;
                reloadPageViews(pageInfo, range);
                clearSelection();
                resultCode = 2;
            } else {
                // Create a new folder
                FolderInfo folder = new FolderInfo();
                CharSequence title = mContext.getText(2131429809);
                folder.title = title;

                // The folder takes over the drop target's scroll position and therefore its place
                // in the grid.
                folder.scrollTo(iconItem.getScrollPosition());
                folder.timestamp = 0L;
                // The dragged app becomes folder index 0 and the target app becomes index 1.
                folder.contents.add((AppItemInfo) targetItem);
                folder.contents.add((AppItemInfo) iconItem);
                
                // These positions are kept so they can be restored if saving the folder fails.
                int targetPosition = targetItem.getScrollPosition();
                int iconItemPosition = iconItem.getScrollPosition();
                
                targetItem.scrollTo(folder.contents.indexOf(targetItem));
                iconItem.scrollTo(folder.contents.indexOf(iconItem));

                // -1 marks a failed save: both positions are restored and 1 is returned before the
                // page list or lastModified change.
                long newId = ComponentHelper.saveFolder(mContext, folder);
                if (newId == -1L) {
                    targetItem.scrollTo(targetPosition);
                    iconItem.scrollTo(iconItemPosition);
                    return 1;
                }
                
                ((AppItemInfo) targetItem).lastModified = newId;
                ((AppItemInfo) iconItem).lastModified = newId;
                
                // Example: list [A,B,C] with C dropped onto B. Inserting the folder F at B's index
                // gives [A,F,B,C], and removing B and C gives [A,F].
                List list = mPageState.getItems();
                // Add the folder
                list.add(list.indexOf(iconItem), folder);
                list.remove(targetItem);
                list.remove(iconItem);
            }
            // Runs after each of the three merge paths; the early return on a failed save skips
            // it. It ends the hover effect on the target's inner view.
            if (targetView instanceof ViewGroup) {
                View view = targetView.findViewById(2131165263);
                if (view != null && view instanceof DragSourceListener) {
                    ((DragSourceListener) view).onDragCancel();
                }
            }
        }
        return resultCode;
    }

    /**
     * Builds the view for list position subPage of pageInfo, chosen by its extra: "app", "widget"
     * or "myPhone". Any other extra returns null.
     */
    @Override
    public final View createView(PageState pageInfo, int subPage) {
        View icon = null;
        String pageType = (String) pageInfo.getExtra();
        if ("app".equals(pageType)) {
            List pageItems = pageInfo.getItems();
            PageScroller scrollerItem = (PageScroller) pageItems.get(subPage);
            boolean isAppFolder = false;
            if (scrollerItem instanceof AppItemInfo) {
                int actionType = ((AppItemInfo) scrollerItem).itemType;
                // This item type is drawn with a folder icon
                if (actionType == 2033) {
                    isAppFolder = true;
                }
            }
            // Scrollable items, and apps with item type 2033, are cast to FolderInfo and shown
            // with the folder layout.
            if (scrollerItem.isScrollable() || isAppFolder) {
                FolderInfo folderInfo = (FolderInfo) pageInfo.getItems().get(subPage);
                FolderIconTextView folderIcon = (FolderIconTextView) mInflater.inflate(2130903093, this, false);
                folderIcon.setTitle(folderInfo.title);
                folderIcon.setTag(folderInfo);
                folderIcon.refreshIcon();
                folderIcon.folderInfo = folderInfo;
                folderIcon.launcher = mLauncher;
                folderIcon.setDragListener(this);
                
                // The folder keeps a reference to its own icon view so other code can reach it
                // through the FolderInfo.
                folderInfo.iconView = folderIcon;
                // Show the badge count stored for this folder
                if (isBadgeMode()) {
                    // The count is looked up by folder title; a missing or non-positive count
                    // leaves badgeCount and dirty unchanged. Outside badge mode the badge is set
                    // to -1 and dirty is cleared.
                    Integer count = (Integer) DrawerBackupHelper.cache.get(folderInfo.title);
                    if (count != null && count > 0) {
                        folderIcon.badgeCount = count;
                        folderInfo.dirty = true;
                    }
                } else {
                    folderIcon.badgeCount = -1;
                    folderInfo.dirty = false;
                }
                if (isListMode()) {
                    folderIcon.setEditMode(true);
                } else {
                    folderIcon.setEditMode(false);
                }
                // Folders are highlighted whenever any app is selected, the same rule
                // updateFolderIcons applies.
                if (mDraggers != null && mDraggers.size() > 0) {
                    folderIcon.setHighlighted(true);
                } else {
                    folderIcon.setHighlighted(false);
                }
                icon = folderIcon;
            } else {
                AppItemInfo appItem = (AppItemInfo) scrollerItem;
                AppDrawerIconMaskTextView appIcon = (AppDrawerIconMaskTextView) mInflater.inflate(2130903092, this, false);
                appIcon.setTitle(appItem.title);
                appIcon.setTag(appItem);
                appIcon.setIcon(appItem.icon);
                appIcon.setSerializable(appItem.fromSerializable);
                appIcon.setIconCallback(mIconCallback);
                appIcon.setDragListener(this);
                // An app without a componentName is always shown as not installed; otherwise the
                // state comes from WidgetHelper's component check.
                if (appItem.componentName != null) {
                    WidgetHelper.getInstance();
                    if (WidgetHelper.isComponentEnabled(
                            appItem.componentName.getPackageName(),
                            appItem.componentName.getClassName())) {
                        appIcon.setInstalled(true);
                    } else {
                        appIcon.setInstalled(false);
                    }
                } else {
                    appIcon.setInstalled(false);
                }
                if (isListMode()) {
                    appIcon.setEditMode(true);
                } else {
                    appIcon.setEditMode(false);
                }
                // Pages are rebuilt during a drag, so each selected entry is rebound to its new
                // icon. While several items are dragged, those icons are INVISIBLE, which keeps
                // their grid slot; otherwise they are only marked as selected.
                if (mMultiDragging){ 
                    DraggerItem item = findDraggerItem(appItem, true);
                    if (item != null) {
                        item.setView(appIcon);
                        appIcon.setVisibility(View.INVISIBLE);
                    }
                } else if (mDraggers != null && mDraggers.size() > 0) {
                    DraggerItem item = findDraggerItem(appItem, false);
                    if (item != null) {
                        item.setView(appIcon);
                        appIcon.setMultiSelected(true);
                    }
                }
                icon = appIcon;
            }
        } else if ("widget".equals(pageType)) {
            // A single-column widget page uses a fixed layout with no item bound to it.
            if (pageInfo.getColumns() == 1) {
                icon = mInflater.inflate(2130903104, this, false);
            } else {
                List pageItems = pageInfo.getItems();
                WidgetItem widgetInfo = (WidgetItem) pageItems.get(subPage);
                int basePage = getPageRange(pageInfo)[0];
                // Example: a 2x3 grid, subPage 7 and basePage 4 give page 4 + 7/6 = 5; previews
                // outside the current page are faded.
                int currentPage = subPage / (pageInfo.getColumns() * pageInfo.getRows()) + basePage;
                WidgetPreviewView widgetView = (WidgetPreviewView) mInflater.inflate(2130903101, this, false);
                if (getCurrentPage() != currentPage) {
                    widgetView.setFaded(true);
                }
                widgetView.setTag(widgetInfo);
                icon = widgetView;
            }
        } else if ("myPhone".equals(pageType)) {
            AppItemInfo appItem = (AppItemInfo) pageInfo.getItems().get(subPage);
            AppDrawerIconMaskTextView appIcon = (AppDrawerIconMaskTextView) mInflater.inflate(2130903097, this, false);
            appIcon.setTitle(appItem.title);
            appIcon.setIcon(appItem.icon);
            appIcon.setTag(appItem);
            LauncherPrefs.getInstance();
            // The "new" marker comes from a LauncherPrefs flag keyed by the class name, so
            // componentName must not be null for these items.
            if (LauncherPrefs.isFlagEnabled(appItem.componentName.getClassName())) {
                appIcon.setNew(true);
            }
            // Selection marks on myPhone icons appear only in myPhone mode; in other modes edit
            // mode is switched off and no binding happens.
            if (isMyPhoneMode()) {
                appIcon.setEditMode(true);
                if (mDraggers != null && mDraggers.size() > 0) {
                    DraggerItem item = findDraggerItem(appItem, false);
                    if (item != null) {
                        item.setView(appIcon);
                        appIcon.setMultiSelected(true);
                    }
                }
            } else {
                appIcon.setEditMode(false);
            }
            icon = appIcon;
        }
        return icon;
    }
    
    /**
     * Public lookup that always passes true, so it returns null unless at least two items are
     * selected.
     */
    public final DraggerItem findDraggerItem(AppItemInfo appItem) {
        return findDraggerItem(appItem, true);
    }
    
    @Override
    public final void onPageScrolled(int page, int offset) {
        super.onPageScrolled(page, offset);
        try {
            BubbleTipManager.getInstance().checkAndShowTip((DrawerMainView) mLauncher.drawerView);
        } catch (Exception e) {
        	 e.printStackTrace();
        }
    }
    
	@Override
	protected final void init(Context context) {
		super.init(context);
        mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mInitialized = true;
	}
	
	/**
	 * Switching to another view first clears the old highlight. view must not be null, because it
	 * is dereferenced right away.
	 */
	public final void setSelectedView(View view) {
		if (mSelectedView != view) {
			deselectView();
			mSelectedView = view;
			mSelectedView.setSelected(true);
			mSelectedView.invalidate();
		}
	}
	
	public final void setLauncherHost(AppIconCallback callback) {
	    mIconCallback = callback;
	}
	
	public final void setSearchView(SearchView view) {
	    mSearchView = view;
	}
	
	public final void setSearchListener(PositionBinding listener) {
	    mSearchListener = listener;
	}
	
	@Override
	public final void setPageData(PageState pageInfo) {
	    if (pageInfo != null) {
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
                mScrollTarget = -999;
            }
            clearPendingState();
            mPageState = pageInfo;
            // Example with range [3,6): a current page of 3 becomes 5, and any other page becomes
            // 3. scrollToPage then moves to the state's selected page in any case.
            if (getCurrentPage() == getPageRange(mPageState)[0]) {
            	setCurrentPage(getPageRange(mPageState)[1] - 1);
            } else {
            	setCurrentPage(getPageRange(mPageState)[0]);
            }
            scrollToPage(mPageState.getSelectedPage());
            scrollTo(getCurrentPage() * mPageWidth, getScrollY());
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageChanged(getCurrentPage());
            }
            if (mScrollListener != null) {
            	// Scroll listeners receive the page offset within this state, which is the current
            	// page minus the first page of the range.
            	mScrollListener.onPageScrolled(mPageState.getPage(), getCurrentPage() - getPageRange(mPageState)[0]);
            }
            if (mScrollPositionListener != null) {
                mScrollPositionListener.onSlideProgress(getCurrentPage() * mPageWidth);
            }
        }
	}

	@Override
	public final void onItemChanged(PageState pageInfo, ItemInfo itemInfo) {
	    // Starts at 1 because selection entry 0 stays where it is, and entry k is placed k slots
	    // after the dropped item.
	    int index = 1;
	    if (!mMultiDragging && itemInfo.pageIndex == mPageState.getItems().indexOf(itemInfo.info)) {
	        if (mDragActive) {
	            ((FolderDragController) dragController).setAnimateBack(true);
	        } else {
	            ((FolderDragController) dragController).setAnimateBack(false);
	        }
	    } else if ("app".equals(pageInfo.getExtra())) {
	        // Sorting happens first so that the regrouping below works on the comparator's order.
	        Collections.sort(pageInfo.getItems(), new DrawerItemComparator(this));
	        List list = pageInfo.getItems();
	        // Example: selection [A,B,C], A dropped, sorted list [X,A,Y,B,C]. Removing B and C
	        // gives [X,A,Y]; B goes to indexOf(A)+1 = 2, giving [X,A,B,Y]; C goes to 1+2 = 3,
	        // giving [X,A,B,C,Y].
	        if (list.indexOf(itemInfo.info) != -1 && itemInfo.info instanceof AppItemInfo
	                && findDraggerItem((AppItemInfo) itemInfo.info, true) != null) {
	            // Move the other selected items right behind the dropped one
	            for (int i = 1; i < mDraggers.size(); i++) {
	                list.remove(((DraggerItem) mDraggers.get(i)).getItem());
	            }
	            for (; index < mDraggers.size(); index++) {
	                AppItemInfo appItem = ((DraggerItem) mDraggers.get(index)).getItem();
	                list.add(list.indexOf(itemInfo.info) + index, appItem);
	            }
	            // Renumbers every item to its list index so the saved positions are 0 to n-1 with
	            // no gaps.
	            for (int i = 0; i < list.size(); i++) {
	                ((PageScroller) list.get(i)).scrollTo(i);
	            }
	        } else if (list.indexOf(itemInfo.info) == -1 && itemInfo.info instanceof AppItemInfo
	                && findDraggerItem((AppItemInfo) itemInfo.info, false) != null) {
	            // The dropped app has left this list, for example into a folder, so the selection
	            // is dropped.
	            clearDraggers(null, true);
	        }
	        // Saved for every app-page change, including the case where only the sort changed the
	        // order.
	        ComponentHelper.saveItemPositions(mContext, pageInfo.getItems());
	        if (mMultiDragging) {
	            // A MultiDragRefresh runs on mHandler 200 ms later while several items are still
	            // being dragged.
	            mHandler.postDelayed(new MultiDragRefresh(this), 200L);
	        }
	    }
	}

	@Override
    public final void onDragStarted(View view, int x, int y, Object dragInfo, ArrayList multiSelected) {
	    mDragActive = false;
        updateFolderIcons(false);
        super.onDragStarted(view, x, y, dragInfo, multiSelected);
    }
	
	@Override
	protected final void onDragOverItem(View source, View target, DragView mDragView) {
	    ItemInfo sourceInfo = (ItemInfo) source.getTag(2131165192);
        ItemInfo targetInfo = (ItemInfo) target.getTag(2131165192);
        if (findDraggerItem((AppItemInfo) sourceInfo.info, true) == null 
                && findDraggerItem((AppItemInfo) targetInfo.info, false) == null) {
            View view = target;
            if (view != null && view instanceof DragSourceListener) {
                ((DragSourceListener) view).onDragStart(mDragView);
            }
        }
	}
	
	@Override
    protected final void notifyDragView(View targetView, DragView dragView) {
        if (targetView != null && targetView instanceof DragSourceListener) {
            ((DragSourceListener) targetView).onDragStart(dragView);
        }
    }

	@Override
	public final void onDragFinished(View target, boolean success) {
	    // mPendingView must still be set here; it is nulled further down, so it is not available
	    // after this call.
	    ItemInfo viewInfo = (ItemInfo) mPendingView.getTag(2131165192);
	    if (success) {
	        if (target == this) {
	            onItemChanged(mPageState, viewInfo);
	        } else {
	            if (mMultiDragging) {
	                mMultiDragging = false;
	            }
	            if (mPageState.getItems().indexOf(viewInfo.info) != -1
                    && viewInfo.pageIndex != mPageState.getItems().indexOf(viewInfo.info)) {
                    refreshVisibility(isShown());
                }
	            ((FolderDragController) dragController).clearAnimateFlag();
            }
	    } else {
	        // Compares by identity with the launcher's workspace object.
	        if( target == (Workspace) mLauncher.workspace ){
	            Toast.makeText(getContext(), getContext().getString(2131427434), Toast.LENGTH_SHORT).show();
	        }
	        if (mMultiDragging) {
                mMultiDragging = false;
	        } 
	        // Widget previews are skipped for the visibility refresh after a failed drop.
	        if (!(mPendingView instanceof WidgetPreviewView)) {
                if (mPageState.getItems().indexOf(viewInfo.info) != -1
                    && viewInfo.pageIndex != mPageState.getItems().indexOf(viewInfo.info)) {
                    refreshVisibility(isShown());
                }
	        }
	        ((FolderDragController) dragController).clearAnimateFlag();
	        ((FolderDragController) dragController).setAnimateBack(false);
	    }
	    
	    // Saves the cell layout prefs, then clears the removal flag only when the last workspace
	    // screen exists and is empty after onScrollEnd; otherwise the flag stays set.
	    if( ScreenViewGroup.isScreenEditing() ){
            // 删除空屏
            mLauncher.returnToHome();
            CellLayoutPrefs.save();
            if (CellLayoutPrefs.shouldRemoveLastScreen()) {
                Workspace workspace = (Workspace)( mLauncher.workspace );
                final int lastIndex = workspace.getChildCount() - 1; 
                if (workspace.getScreenAt(lastIndex) != null && workspace.getScreenAt(lastIndex).getChildCount() == 0){
                    workspace.onScrollEnd(lastIndex);
                    CellLayoutPrefs.save();
                    CellLayoutPrefs.setDeleteLastScreen(false);
                }
            }
	    }
	    
	    // Folder highlighting follows whether any selection is left after the drop.
	    if (mDraggers == null || mDraggers.size() == 0) {
            updateFolderIcons(false);
        } else {
            updateFolderIcons(true);
        }
	    mPendingView = null;
        FolderDragController mLauncherDragController = (FolderDragController) mLauncher.dragController;
        ArrayList<DropZone> targets = (ArrayList<DropZone>) mLauncherDragController.getDropTargets();
        // Switches the first ShowAppDetailsZone that is not in DETAIL mode back to DETAIL and
        // stops; zones already in DETAIL are passed over.
        for (DropZone target1 : targets) {
            if (!(target1 instanceof ShowAppDetailsZone)) {
                continue;
            }
            ShowAppDetailsZone zone = (ShowAppDetailsZone) target1;
            ZoneMode mode = zone.getMode();
            if (mode != ZoneMode.DETAIL) {
                zone.setMode(ZoneMode.DETAIL);
                break;
            }
        }
        // Empties the controller's drag item list so a later addAppsToFolder does not pick up
        // items from this drag.
        if(mLauncherDragController.getDragItemBounds()!= null)
            mLauncherDragController.getDragItemBounds().clear();
    }
	
	/**
	 * Read by onLayoutDone when the pending action is 3.
	 */
	public final void setPendingDrag(PageScroller pendingDrag) {
        mPendingDrag = pendingDrag;
    }
	
	public final void setLauncher(Launcher launcher) {
	    mLauncher = launcher;
	}
	
	/**
	 * Does nothing unless the view is editable; the dialog message depends on folderInfo.opened,
	 * and FolderDialogListener receives this view, the folder and the page.
	 */
	public final void showFolderDialog(FolderInfo folderInfo,
	        PageState pageInfo) {
        if (isEditable()) {
            boolean opened = folderInfo.opened;
            String defaultMessage = mLauncher.getString(2131428008);
            String message = opened ? mLauncher.getString(2131428009) : defaultMessage;
            mDialog = ViewFactory.createConfirmDialog(mContext, mContext.getText(2131428007), message, 
                    new FolderDialogListener(this, folderInfo, pageInfo));
            mDialog.show();
        }
    }
	
	/**
	 * Only when editable: an installed package is passed to MarketUtil.openMarket, otherwise a
	 * confirm dialog with UninstallListener is shown. droppedItem needs a componentName.
	 */
	public final void uninstallApp(List items, AppItemInfo droppedItem, PageState pageInfo) {
	    if(isEditable()){
	        if(PackageUtils.isPackageInstalled(mContext, droppedItem.componentName.getPackageName())){
	            MarketUtil.openMarket(mLauncher, droppedItem.componentName.getPackageName());
	        }else{
	            mDialog = ViewFactory.createConfirmDialog(mContext, mContext.getText(2131428011), 
	                    mContext.getText(2131428012), new UninstallListener(this, 
	                            pageInfo, droppedItem, items));
	            mDialog.show();
	        }
	    }
	}
	
	/**
	 * Only goes over the child pages in the "app" state's range. The argument is passed straight
	 * to setHighlighted, so true turns highlighting on.
	 */
	public final void updateFolderIcons(boolean hide) {
		int[] pageRange = getPageRange(getPageByType("app"));
		for (int i = pageRange[0]; i < pageRange[1]; i++) {
			DraggerLayout pageLayout = (DraggerLayout) getChildAt(i);
			for (int j = 0; j < pageLayout.getChildCount(); j++) {
			    if (pageLayout.getChildAt(j) instanceof FolderIconTextView) {
			        FolderIconTextView folder = (FolderIconTextView) pageLayout.getChildAt(j);
			        folder.setHighlighted(hide);
		            folder.invalidate();
			    } 
			}
		}
	}
	
	/**
	 * pageCount is a [start, end) range of child page indexes. Turning edit mode off first clears
	 * the selection and also stops each icon's animation.
	 */
	public final void updateEditableIcons(boolean enable, int[] pageCount) {
	    if (!enable) {
	        clearDraggers(null, true);
	    }
		for (int h = pageCount[0]; h < pageCount[1]; h++) {
			DraggerLayout pageLayout = (DraggerLayout) getChildAt(h);
			for (int i = 0; i < pageLayout.getChildCount(); i++) {
			    if (pageLayout.getChildAt(i) instanceof EditableIconView) {
			        EditableIconView editableIcon = (EditableIconView) pageLayout.getChildAt(i);
			        editableIcon.getTag();
			        if (enable) {
			            editableIcon.setEditMode(true);
			        } else {
			            editableIcon.setEditMode(false);
			            editableIcon.clearAnimation();
			        }
			    } 
			}
		}
	}
	
	/**
	 * Removes appItem from the selection if present; otherwise adds it while the list is below one
	 * page's capacity. Example: a 4x5 grid with 20 items selected adds nothing and returns false.
	 * Folder highlighting is updated afterwards.
	 */
	public final boolean toggleSelection(PageState pageInfo, AppDrawerIconMaskTextView appIcon, 
	        AppItemInfo appItem) {
        Iterator it = mDraggers.iterator();
        boolean updateIcons = false;
        boolean selectionChanged = false;
        while (it.hasNext()) {
            DraggerItem item = (DraggerItem) it.next();
            // Find the matching item and change state
            if (item.getItem() == appItem) {
                // The break right after removing from the list being iterated keeps the iterator
                // from advancing again, which would throw ConcurrentModificationException.
                mDraggers.remove(item);
                
                if (appIcon != null) {
                    appIcon.setMultiSelected(false);
                }
                updateIcons = true;
                selectionChanged = true;
                break;
            }
        }
        // An icon that is already selected is never added again, because updateIcons was set when
        // it was removed.
        int itemsOnOnePage = pageInfo.getRows() * pageInfo.getColumns();
        if (!updateIcons && mDraggers.size() < itemsOnOnePage) {
            DraggerItem item = new DraggerItem(appIcon, appItem);
            mDraggers.add(item);
            if (appIcon != null) {
                appIcon.setMultiSelected(true);
            }
            selectionChanged = true;
        }
        if (appIcon != null) {
            appIcon.postInvalidate();
        }
        
        if (mDraggers == null || mDraggers.size() == 0) {
            updateFolderIcons(false);
        } else {
            updateFolderIcons(true);
        }
        return selectionChanged;
    }
	
	@Override
	public final boolean acceptDrop(DragSource source, int x, int y, int xOffset, int yOffset,
			DragView dragView, Object dragInfo) {
	    if (source != this 
	            && source instanceof FolderSlidingView) {
            return true;
        }
		View currentView = getChildAtDrop(x, y, xOffset, yOffset, dragView);
        if (currentView != null 
                && currentView instanceof FolderIconTextView
                && ((FolderIconTextView) currentView).folderInfo instanceof DrawerAppItem) {
            FolderIconTextView drawerFolder = (FolderIconTextView) currentView;
            drawerFolder.onDrop(dragView);
            return false;
        }
		return super.acceptDrop(source, x, y, xOffset, yOffset, dragView, dragInfo);
	}
	
	/**
	 * Creates a folder from the controller's drag item list at droppedApp's position. Returns 0 on
	 * success and 1 when saving fails, after putting the recorded positions back. On success the
	 * apps leave the page list and the folder is highlighted after the refresh.
	 */
	public final int addAppsToFolder(AppItemInfo droppedApp) {
        int resultCode = 0;
        FolderInfo folder = new FolderInfo();
        CharSequence title = mContext.getText(2131429809);
        folder.title = title;

        folder.scrollTo(droppedApp.getScrollPosition());
        folder.timestamp = 0L;
        
        // Store the order of items to restore to it upon failure
        mAppOrder.clear();
        // The controller's drag item list supplies the folder contents, in its own order.
        FolderDragController appSlideController = (FolderDragController) mLauncher.dragController;
        // Add all selected items to the folder
        for (AppItemInfo appItem : (ArrayList<AppItemInfo>) appSlideController.getDragItemBounds()) {
        	folder.contents.add(appItem);
            
            mAppOrder.add(Integer.valueOf(appItem.getScrollPosition()));
        }
        // Each app's position becomes its index in the folder; the third dragged item gets 2.
        for (AppItemInfo appItem : (ArrayList<AppItemInfo>) appSlideController.getDragItemBounds()) {
            appItem.scrollTo(folder.contents.indexOf(appItem));
        }

        long newId = ComponentHelper.saveFolder(mContext, folder);
        if (newId == -1L) {
            // Restore the previous order
            for (int i = 0; i < mDraggers.size(); i++) {
                DraggerItem item = (DraggerItem) mDraggers.get(i);
                item.getItem().scrollTo((Integer) mAppOrder.get(i));
            }
            return 1;
        }
        List list = mPageState.getItems();
        // Put the folder where the dropped item was
        int index = list.indexOf(droppedApp);
        // If droppedApp is no longer in the list, no folder is inserted, but the dragged apps are
        // still removed below.
        if (index != -1) {
            list.add(index, folder);
        }
        for (AppItemInfo appItem : (ArrayList<AppItemInfo>) appSlideController.getDragItemBounds()) {
        	appItem.lastModified = newId;
        	list.remove(appItem);
    	}

        // The drag item list is emptied after the move so onDragFinished and later drags start
        // with no items.
        appSlideController.getDragItemBounds().clear();
        mPendingFolder = folder;
        refreshPages();
        return resultCode;
    }
	
	/**
	 * Clears the selection and its marks, including the dimmed state, and removes the folder
	 * highlights.
	 */
	public final void clearSelection() {
		clearDraggers(null, true);
	}
	
	/**
	 * onLayoutDone selects this page through the drawer, reloads widgets and resets the value to
	 * -999.
	 */
	public final void setPendingPage(int pendingPage) {
        mPendingPage = pendingPage;
    }
	
	@Override
	protected final void onDragEnterTarget(View source, View target, DragView dragView) {
	    if (source != null && target != null) {
	        ItemInfo sourceInfo = (ItemInfo) source.getTag(2131165192);
	        ItemInfo targetInfo = (ItemInfo) target.getTag(2131165192);
	        if (source instanceof AppDrawerIconMaskTextView && targetInfo.info instanceof AppItemInfo) {
	            if (findDraggerItem((AppItemInfo) targetInfo.info, false) != null
	                    || findDraggerItem((AppItemInfo) sourceInfo.info, true) != null) {
	                return;
                }
	        }
	        View view = target;
            if (view != null && view instanceof DragSourceListener && source instanceof AppDrawerIconMaskTextView) {
                ((DragSourceListener) view).onDragEnd(dragView);
            }
	    }
	}

	/**
	 * Ends any multi-drag and removes the selection mark from every selected icon except
	 * viewToSkip; that entry is still removed from the list. The dimmed state is cleared only when
	 * clearFolders is true.
	 */
	public final void clearDraggers(View viewToSkip, boolean clearFolders) {
		mMultiDragging = false;
		for (Iterator iterator = mDraggers.iterator(); iterator.hasNext();) {
			DraggerItem item = (DraggerItem) iterator.next();
			View v = item.getView();
			if (v != null && v != viewToSkip && v instanceof AppDrawerIconMaskTextView) {
				((AppDrawerIconMaskTextView) v).setMultiSelected(false);
				if (clearFolders) {
					((AppDrawerIconMaskTextView) v).setDimmed(false);
				}
				v.postInvalidate();
			}
		}
		mDraggers.clear();
		updateFolderIcons(false);
	}

	/**
	 * Only when editable; shows a confirm dialog wired to FolderActionListener for this folder and
	 * page.
	 */
	public final void showFolderActionDialog(FolderInfo folderInfo,
            PageState pageInfo) {
        if (isEditable()) {
	        String message = getContext().getString(2131429948);
	        mDialog = ViewFactory.createConfirmDialog(mContext, mContext.getText(2131428007), message, 
	                new FolderActionListener(this, folderInfo, pageInfo));
	        mDialog.show();
        }
    }

	@Override
	public final void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset,
			DragView dragView, Object dragInfo) {
		if (dragInfo instanceof AppItemInfo && mDraggers != null && mDraggers.size() > 1 &&
		        findDraggerItem((AppItemInfo) dragInfo, true) != null) {
            mMultiDragging = true;
        } else {
            mMultiDragging = false;
        }
		View currentView = getChildAtDrop(x, y, xOffset, yOffset, dragView);
        if (mMultiDragging) {
            ItemInfo iconInfo = (ItemInfo) mPendingView.getTag(2131165192);
            // When several items are dragged, a folder under the pointer gets normal hover
            // handling; an item still at its original index ends the multi-drag; anywhere else the
            // controller's drop is locked.
            if (currentView != null && currentView instanceof FolderIconTextView && mDropEnabled) {
                super.onDragOver(source, x, y, xOffset, yOffset, dragView, dragInfo);
                mMultiDragging = false;
            } else if (iconInfo.pageIndex == mPageState.getItems().indexOf(iconInfo.info)) {
                mMultiDragging = false;
            } else {
                ((FolderDragController) dragController).lockDrop();
            }
        } else {
            boolean selectedTarget = false;
            if (currentView != null) {
                // Every page child must carry an ItemInfo under this tag key.
                ItemInfo itemInfo = (ItemInfo) currentView.getTag(2131165192);
                if (itemInfo.info instanceof AppItemInfo) {
                    if (findDraggerItem((AppItemInfo) itemInfo.info, false) != null) {
                        selectedTarget = true;
                    }
                }
            }
            // Hovering over a selected app is ignored, so it cannot become a drop or reorder
            // target.
            if (selectedTarget) {
                return; // Do not drop on selected items
            } else {
                super.onDragOver(source, x, y, xOffset, yOffset, dragView, dragInfo);
            }
        }
	}
	
	public final void setReordering(boolean isReordering) {
		mReordering = isReordering;
	}
	
	/**
	 * Also forgets mPendingFolder, but only when a view was actually selected.
	 */
	public final void deselectView() {
        if (mSelectedView != null) {
            mSelectedView.setSelected(false);
            mSelectedView = null;
            mPendingFolder = null;
        }
    }
	
	/**
	 * refreshPages causes a layout, where onLayoutDone carries out the action and resets it to 0.
	 */
	public final void setPendingAction(int pendingAction) {
        mPendingAction = pendingAction;
        refreshPages();
	}

    /**
     * Only when editable; shows a confirm dialog wired to RemoveFolderListener for this folder and
     * page.
     */
    public final void showRemoveFolderDialog(FolderInfo folderInfo, PageState pageInfo) {
        if (isEditable()) {
            String message = getContext().getString(2131429949);
            mDialog = ViewFactory.createConfirmDialog(mContext, mContext.getText(2131428007), message, 
                    new RemoveFolderListener(this, folderInfo, pageInfo));
            mDialog.show();
        }
    }
	
	/**
	 * Shows the shared progress dialog, then queues ProgressTask on the serial background
	 * executor.
	 */
	final void showProgressTask(FolderInfo folderInfo, PageState pageInfo) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage(mContext.getText(2131428010));
            mProgressDialog.setIndeterminate(true);
        }
        mProgressDialog.show();
        BackgroundExecutors.runSerial(new ProgressTask(this, pageInfo, folderInfo));
    }
	
	/**
	 * Jumps to the page without animation and makes the state that owns that child page the active
	 * mPageState.
	 */
	public final void scrollToPage(int pageBlock) {
	    int page = pageBlock;
        setCurrentPage(page);
        scrollTo(mPageWidth * page, 0);
        mPageState = getPageStateAt(page);
	}
	
	/**
	 * Mode 0 and badge mode 4 are read-only; modes 1 to 3 allow editing.
	 */
	public final boolean isEditable() {
	    if (mMode == 0 || mMode == 4){
	        return false;
	    }
		return true;
	}

    @Override
    protected void dispatchDraw(Canvas canvas) {
    	canvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));//设置抗锯齿
    	super.dispatchDraw(canvas); 
    }	
	@Override
	protected final void onPageSelected(int page) {
	    PageLayoutHelper.refreshLayout((DrawerLayout) getChildAt(page));
		super.onPageSelected(page);
	}
	
	/**
	 * Like showProgressTask, but it also turns off the upgrade-folder setting before queuing
	 * ProgressDialogTask.
	 */
	final void showProgressAndDisable(FolderInfo folderInfo,
            PageState pageInfo) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage(mContext.getText(2131428010));
            mProgressDialog.setIndeterminate(true);
        }
        mProgressDialog.show();
        SettingsManager.getInstance2();
        SettingsManager.setUpgradeFolder(false);
        BackgroundExecutors.runSerial(new ProgressDialogTask(this, pageInfo, folderInfo));
    }
	
	/**
	 * Each mode check compares mMode with a single value, so exactly one of them, or none for mode
	 * 0, is true.
	 */
	public final boolean isListMode() {
        if (mMode == 1){
            return true;
        }
        return false;
    }
	
	public final boolean isFolderMode() {
        if (mMode == 2){
            return true;
        }
        return false;
    }
	
	public final boolean isMyPhoneMode() {
        if (mMode == 3){
            return true;
        }
        return false;
    }
	
	public final boolean isBadgeMode() {
        return mMode == 4;
    }
	
	public final void setMode(int mode) {
        mMode = mode;
    }
	
	@Override
    protected final void onLayoutDone() {
        super.onLayoutDone();
        
        if (mPendingAction == 2) {
            mStartPage = getCurrentPage();
            Object item = dragController.getDragInfo();
            if (item != null) {
                // With more than one selected app, marks the multi-drag, dims every selected icon
                // except the pending item, and gives the selection to the controller.
                if (mDraggers != null && mDraggers.size() > 1) {
                    mMultiDragging = true;
                    updateFolderIcons(false);
                    // Dim every selected item except the one being dragged
                    for (Iterator iterator = mDraggers.iterator(); iterator.hasNext();) {
                        DraggerItem selectedItem = (DraggerItem) iterator.next();
                        AppItemInfo appItem = selectedItem.getItem();
                        AppDrawerIconMaskTextView view = (AppDrawerIconMaskTextView) selectedItem.getView();
                        if (appItem != mPendingItem) {
                            view.setDimmed(true);
                        }
                    }
                    ((FolderDragController) dragController).setDragItems(mDraggers);
                    mDragActive = true;
                }
                mPendingItem = item;
                
                // Find the view of the pending item and hand it to the drag controller
                Object data = mPendingItem;
                View pendingView = null;
                
                int pageSet = getChildCount();
                List stateItems = getPageByType("app").getItems();
                
                // Searches all child pages for the view whose inner view, found by id, has the
                // dragged item as tag. It is hidden with GONE and becomes the controller's origin
                // and dragging view; mPendingIndex is its index within its page.
                if (stateItems.contains(data)) {
                    mPendingListIndex = stateItems.indexOf(data);
                    outerloop:
                    for (int pages = 0; pages < pageSet; pages++) {
                        ViewGroup parent = (ViewGroup) getChildAt(pages);
                        int count = parent.getChildCount();
                        for (int i = 0; i < count; i++) {
                            View child = parent.getChildAt(i);
                            Object tag = child.findViewById(2131165263).getTag();
                            if (tag != null && tag.equals(data)) {
                                mPendingIndex = i;
                                dragController.setDragOriginView(child);
                                dragController.getDragState().draggingView = child;
                                child.setVisibility(View.GONE);
                                pendingView = child;
                                break outerloop;
                            }
                        }
                    }
                }
                // Stays null if the item is not found, which leaves no pending view for the
                // resumed drag.
                mPendingView = pendingView;
            }
            dragController.setDragSource(this);
            (mLauncher.getFolderPanel()).hide();
        } else if (mPendingAction == 3) {
            highlightItem(mPendingDrag, getPageByType("app"));
        }
        
        // A pending page takes priority: the drawer selects it and widgets reload, so a search
        // binding or folder highlight waits for a later layout.
        if (mPendingPage != -999) {
            ((DrawerMainView) mLauncher.drawerView).selectPage(mPendingPage);
            
            WidgetHelper.getInstance();
            WidgetHelper.reloadWidgets();
            
            mPendingPage = -999;
        } else if (getCurrentPage() * getPageWidth() != getScrollX() && mNeedsRefresh) {
            ((DrawerMainView) mLauncher.drawerView).selectPage(getCurrentPage());
            mNeedsRefresh = false;
        } else if (mSearchListener != null) {
            ((DrawerMainView) mLauncher.drawerView).setSearchBinding(mSearchListener);
            mSearchListener = null;
        } else if (mPendingFolder != null) {
            highlightItem((PageScroller) mPendingFolder, getPageByType("app"));
        } else {
            ((DrawerMainView) mLauncher.drawerView).resolveDefaultPage();
        }
        

        // If a multi-drag was flagged outside action 2, a new drag starts from the first selected
        // item's view.
        if (mMultiDragging && mPendingAction != 2) {
            mMultiDragging = false;
            ((FolderDragController) dragController).beginDrag(getCurrentPage(), ((DraggerItem) mDraggers.get(0)).getView(), this); 
        }
        mPendingAction = 0;
        // Refresh later if the last "myPhone" page does not show its items yet
        boolean shouldRender;
        // With fewer than three states nothing is posted. If the third state is not "myPhone", the
        // refresh is always posted.
        if (mPageStates != null && mPageStates.size() >= 3) {
            PageState pageState = (PageState) mPageStates.get(2);
            String state = (String) pageState.getExtra();
            if ("myPhone".equals(state)) {
                DraggerLayout layout = (DraggerLayout) getChildAt(getChildCount() - 1);
                List items = pageState.getItems();
                View view = layout.getChildAt(0);
                // No first view and no items counts as rendered; a first view whose item is still
                // in the state's list also counts.
                if (view == null && (items == null || items.size() == 0)) {
                    shouldRender = true;
                } else if (view != null || items.size() <= 0) {
                    ItemInfo itemInfo = (ItemInfo) view.getTag(2131165192);
                    if (pageState.getItems().indexOf(itemInfo.info) >= 0) {
                        shouldRender = true;
                    } else {
                        shouldRender = false;
                    }
                } else {
                    shouldRender = false;
                }
            } else {
                shouldRender = false;
            }
        } else {
            shouldRender = true;
        }
        // Otherwise a DelayedFolderRefresh is posted to mHandler to run 500 ms later.
        if (!shouldRender) {
            mHandler.postDelayed(new DelayedFolderRefresh(this), 500L);
        }
    }
	
	/**
	 * Only takes effect if the scroll position is off the current page at the next layout.
	 */
	public final void requestRefresh() {
	    mNeedsRefresh = true;
	}
	
    /**
     * Returns the field itself, so callers see and change the live selection.
     */
    public final ArrayList getSelectedDraggers() {
        return mDraggers;
    }
    
    /**
     * Reports the multi-drag flag, not whether any drag is in progress.
     */
    public final boolean isDragging() {
        return mMultiDragging;
    }
    
    public final void resetDragging() {
        mMultiDragging = false;
    }
    
    public final boolean isReordering() {
        return mReordering;
    }
    
    @Override
    protected final void clearDrawingCaches() {
        super.clearDrawingCaches();
        final int controlType = EffectConfig.getSecondaryType();
        if( controlType < 12 || controlType > 14){
            return;
        }
        int pageCount = getChildCount();
        for (int i = 0; i < pageCount; i++) {
        	DrawerLayout child = (DrawerLayout) getChildAt(i);
        	int iconCount = child.getChildCount();
            for (int j = 0; j < iconCount; j++) {
                View targetView = child.getChildAt(j);
                if (targetView != null && ((ItemInfo) targetView.getTag(2131165192)).info instanceof WidgetInfo) {
                    if (targetView.getDrawingCache() != null) {
                        targetView.destroyDrawingCache();
                    }
                }
            }
        }
    }
    
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
	    deselectView();
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mSearchView != null) {
	        if (mSearchView.isSearching()) {
	            return false;
	        }
	    }
		return super.onTouchEvent(event);
	}

    @Override
    protected final DraggerLayout createLayout() {
        DrawerLayout layout = new DrawerLayout(getContext(), this);
        PageLayoutHelper.setupLayout(layout);
        return layout;
    }

    @Override
    public void setVisibility(int visibility) {
    	super.setVisibility(visibility);
        if( visibility == View.VISIBLE ){
            mVisibility = 0;
        }else{
            mVisibility = 1;
            if( mDialog != null && mDialog.isShowing() ){
                mDialog.dismiss();
            }
        }
    }
}
