/*
 * Runs the launcher's add-to-home-screen panel. It shows either a browse panel with app, my-phone,
 * shortcut and system tabs, or a widget list panel, above a paged content grid
 * (LauncherAddContentView) and a strip of workspace screen previews (LauncherAddPreviewWorkspace).
 * setLauncher must come first, since switchState, placement and the animations read launcher and
 * workspace. switchState fills the preview strip, buildTabPages and showState fill the content
 * grid, and tab pages start as one-item stubs that addTabPages swaps for full pages on first use.
 * Placing an item checks whether the selected preview cell is locked: if so it rebuilds cells and
 * posts a runnable, otherwise it places at once and animates a temporary image in the launcher's
 * drag layer.
 */
package com.nd.hilauncherdev.launcher.addboot;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.app.AppCacheManager;
import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.app.ui.view.icon2.IconLoader;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.drawer.view.WidgetPreviewView;
import com.nd.hilauncherdev.drawer.widget.DynamicApkChecker;
import com.nd.hilauncherdev.drawer.widget.DynamicWidgetManager;
import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.drawer.widget.WidgetItem;
import com.nd.hilauncherdev.folder.anim.FolderAnimProvider;
import com.nd.hilauncherdev.framework.KeyEventHandler;
import com.nd.hilauncherdev.framework.view.commonsliding.BaseLineLightbar;
import com.nd.hilauncherdev.framework.view.commonsliding.PageScrollListener;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingPageAdapter;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.ChannelUtil;
import com.nd.hilauncherdev.kitset.util.ColorUtils;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherAnimationHelp;
import com.nd.hilauncherdev.launcher.LauncherFeatures;
import com.nd.hilauncherdev.launcher.LauncherResultHandler;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.config.CellMetrics;
import com.nd.hilauncherdev.launcher.drag.DragController;
import com.nd.hilauncherdev.launcher.drag.DropTarget;
import com.nd.hilauncherdev.launcher.edit.picker.model.BasePickerItem;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.DragView;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;
import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class LauncherAddMainView extends RelativeLayout implements KeyEventHandler,
        PageScrollListener {
    /**
     * Preview cell size in dp, turned into pixels with ScreenUtil.dipToPx. getScaleFactors
     * compares it with the workspace page size to get the preview-to-screen ratio.
     */
    private static final int CELL_WIDTH = 105;
    private static final int CELL_HEIGHT = 150;

    /**
     * Must be set through setLauncher before the panel is used.
     */
    Launcher launcher;
    private Workspace workspace;
    /**
     * Grid columns for tab pages; onFinishInflate lowers it to 3 on narrow screens.
     */
    int columns = 4;
    /**
     * Replaced in onFinishInflate by CellMetrics.getRowCount(), so the tab grids match the
     * workspace row count.
     */
    int rows = 4;
    private int cellWidth = CELL_WIDTH;
    private int cellHeight = CELL_HEIGHT;

    /**
     * Switched by enableTouch and disableTouch and read through isTouchEnabled.
     */
    private boolean touchEnabled = true;
    /**
     * Value of DrawerMainView.pendingWidgetRefresh saved by switchState and put back by
     * finishHide, so the panel's change to that static flag lasts only while it is open.
     */
    private boolean savedDrawerState;

    /**
     * Current panel state: "1" is the browse panel, "2", "2.1" and "2.2" are widget list levels,
     * and finishHide resets it to "0". onKeyDown dereferences it, so it must be set before a back
     * key reaches an open panel.
     */
    private String state;
    View headerView;
    private View browsePanel;
    CheckedTextView appTab;
    CheckedTextView myPhoneTab;
    CheckedTextView shortcutTab;
    CheckedTextView systemTab;
    private View listPanel;
    private CheckedTextView widgetTab;
    
    LauncherAddContentView contentView;
    LauncherAddPreviewWorkspace previewWorkspace;
    private ImageView leftArrow;
    private ImageView rightArrow;
    private View animationLayer;
    BaseLineLightbar lightbar;
    private View.OnClickListener tabClickListener;

    /**
     * Whether the stub in that tab's section has been swapped for its full page. addTabPages sets
     * each flag once, so a section is rebuilt at most once per view.
     */
    boolean myPhoneAdded = false;
    boolean shortcutAdded = false;
    boolean systemAdded = false;

    /**
     * Content sections for each tab. checkTabFor and onPageSelected match them by reference, so
     * they must stay the same objects that sit in contentView's section list.
     */
    SlidingDataSource appPage;
    SlidingDataSource myPhonePage;
    SlidingDataSource shortcutPage;
    SlidingDataSource systemPage;
    private SlidingDataSource widgetPage;

    /**
     * Reused by buildTabPages, which clears and refills it on every call.
     */
    List pages;
    /**
     * Task objects built in every constructor with this view as owner; dropCallback holds an
     * AddToWorkspaceTask, moveCallback a CreateShortcutTask, cancelCallback a CreateItemTask and
     * hoverCallback a BindWidgetTask.
     */
    public AddTask dropCallback;
    public AddTask moveCallback;
    public AddTask cancelCallback;
    public AddTask hoverCallback;

    private final int spanX = 2;
    private final int spanY = 3;

    /**
     * When true, the next onLayout plays the entry animation and then clears it.
     */
    boolean pendingAnimation = false;
    /**
     * Read by isWidgetMode, where the value 2 means widget mode.
     */
    private int mode = 0;

    /**
     * All three constructors create the same four tasks and the shared tab listener.
     */
    public LauncherAddMainView(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
        dropCallback = new AddToWorkspaceTask(this);
        moveCallback = new CreateShortcutTask(this);
        cancelCallback = new CreateItemTask(this);
        hoverCallback = new BindWidgetTask(this);
        tabClickListener = new TabClickListener(this);
    }

    public LauncherAddMainView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        dropCallback = new AddToWorkspaceTask(this);
        moveCallback = new CreateShortcutTask(this);
        cancelCallback = new CreateItemTask(this);
        hoverCallback = new BindWidgetTask(this);
        tabClickListener = new TabClickListener(this);
    }

    public LauncherAddMainView(Context context) {
        super(context);
        dropCallback = new AddToWorkspaceTask(this);
        moveCallback = new CreateShortcutTask(this);
        cancelCallback = new CreateItemTask(this);
        hoverCallback = new BindWidgetTask(this);
        tabClickListener = new TabClickListener(this);
    }

    public final int getMode() {
        return mode;
    }

    public final void setMode(int i) {
        mode = i;
    }

    @Override
    protected void onFinishInflate() {
        // Each findViewById below assumes the inflated layout has that id; a missing id would
        // throw on the next call.
        super.onFinishInflate();
        headerView = findViewById(R.id.addboot_header);
        headerView.setBackgroundResource(R.drawable.addboot_header_bg);

        browsePanel = findViewById(R.id.addboot_pluspage_browse_panel);
        appTab = (CheckedTextView) findViewById(R.id.tab_0);
        shortcutTab = (CheckedTextView) findViewById(R.id.tab_1);
        systemTab = (CheckedTextView) findViewById(R.id.tab_2);

        float textSize = 14F;
        // When the first value from getScreenSize is at most 480, the tab grid drops to 3 columns
        // and the tab text to 13 dp.
        if (ScreenUtil.getScreenSize()[0] <= 480) {
            columns = 3;
            textSize = 13F;
        }
        rows = CellMetrics.getRowCount();

        appTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        shortcutTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        systemTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

        int shadowColor = ColorUtils.invertColor(200, -1);
        appTab.setTextColor(Color.WHITE);
        appTab.setShadowLayer(1.0F, 1.0F, 1.0F, shadowColor);
        shortcutTab.setTextColor(Color.WHITE);
        shortcutTab.setShadowLayer(1.0F, 1.0F, 1.0F, shadowColor);
        systemTab.setTextColor(Color.WHITE);
        systemTab.setShadowLayer(1.0F, 1.0F, 1.0F, shadowColor);
        appTab.setBackgroundResource(R.drawable.addboot_tab_selector);
        shortcutTab.setBackgroundResource(R.drawable.addboot_tab_selector);
        systemTab.setBackgroundResource(R.drawable.addboot_tab_selector);

        int dpPadding = ScreenUtil.dipToPx(getContext(), 2.0F);
        appTab.setPadding(dpPadding, 0, dpPadding, 0);
        shortcutTab.setPadding(dpPadding, 0, dpPadding, 0);
        systemTab.setPadding(dpPadding, 0, dpPadding, 0);
        appTab.setOnClickListener(tabClickListener);
        shortcutTab.setOnClickListener(tabClickListener);
        systemTab.setOnClickListener(tabClickListener);

        // In restricted mode the my-phone tab is hidden and gets no click listener; buildTabPages
        // and addTabPages also leave out its section then.
        myPhoneTab = (CheckedTextView) findViewById(R.id.tab_myphone);
        if (AppContextHolder.isRestricted()) {
            myPhoneTab.setVisibility(View.GONE);
        } else {
            myPhoneTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            myPhoneTab.setTextColor(Color.WHITE);
            myPhoneTab.setShadowLayer(1.0F, 1.0F, 1.0F, shadowColor);
            myPhoneTab.setBackgroundResource(R.drawable.addboot_tab_selector);
            myPhoneTab.setPadding(dpPadding, 0, dpPadding, 0);
            myPhoneTab.setOnClickListener(tabClickListener);
        }

        listPanel = findViewById(R.id.addboot_pluspage_list_panel);
        // The id appTab belongs to the widget list panel's tab, whose text updateTitle changes per
        // state.
        widgetTab = (CheckedTextView) findViewById(R.id.appTab);
        widgetTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        widgetTab.setTextColor(Color.WHITE);
        widgetTab.setShadowLayer(1.0F, 1.0F, 1.0F, shadowColor);
        widgetTab.setBackgroundResource(R.drawable.addboot_tab_selector);
        widgetTab.setPadding(dpPadding, 0, dpPadding, 0);

        contentView = (LauncherAddContentView) findViewById(R.id.addboot_contentview);
        lightbar = (BaseLineLightbar) findViewById(R.id.addboot_lightbar);

        // The content grid handles its own clicks, long clicks and scrolls. This view is also
        // passed to setScrollListener, and onPageSelected relies on that to keep the tabs in step
        // with the visible section.
        contentView.setWrapAround(false);
        contentView.setClickListener(contentView);
        contentView.setLongClickListener(contentView);
        contentView.setScrollListener(contentView);
        contentView.setMainView(this);
        contentView.setLineLightbar(lightbar);
        contentView.setScrollListener(this);

        previewWorkspace = (LauncherAddPreviewWorkspace) findViewById(R.id.addboot_preview_workspace);
        previewWorkspace.setWrapAround(false);
        previewWorkspace.setClickListener(previewWorkspace);
        previewWorkspace.setScrollListener(previewWorkspace);
        previewWorkspace.setMainView(this);

        leftArrow = (ImageView) findViewById(R.id.addboot_preview_arrow_left);
        rightArrow = (ImageView) findViewById(R.id.addboot_preview_arrow_right);
        animationLayer = findViewById(R.id.addboot_animation_layer);
        // Color value 0 is fully transparent, so only the entry animation in onLayout makes this
        // layer visible.
        animationLayer.setBackgroundColor(0);

        setBackgroundDrawable(null);
    }

    /**
     * Registers the content grid as a drop target so items dragged out of it can be dropped back;
     * removeDropTarget undoes this.
     */
    public final void addDropTarget(DragController dragcontroller) {
        dragcontroller.addDropTarget((DropTarget) contentView);
    }

    public final void removeDropTarget(DragController dragcontroller) {
        dragcontroller.removeDropTarget(contentView);
    }

    /**
     * Chooses the panel for state s, then fills the preview strip with one placeholder per
     * workspace screen plus one, and scrolls the strip so the current screen's page is shown.
     */
    public final void switchState(String s) {
        // Saved before it is cleared in the list-panel branch, so finishHide can put it back.
        savedDrawerState = DrawerMainView.pendingWidgetRefresh;
        boolean isWallpaperState = "1".equals(s);
        if (isWallpaperState) {
            browsePanel.setVisibility(View.VISIBLE);
            listPanel.setVisibility(View.GONE);
        } else {
            DrawerMainView.pendingWidgetRefresh = false;
            uncheckAllTabs();
            browsePanel.setVisibility(View.GONE);
            listPanel.setVisibility(View.VISIBLE);
        }
        state = s;

        // One slot per workspace screen plus one extra for a new screen, capped at
        // Workspace.maxScreenCount; for example 5 screens give 6 slots.
        int pagePanelCount = Math.min(Workspace.maxScreenCount,
                workspace.getChildCount() + 1);
        List itemList = new ArrayList();
        for (int i = 0; i < pagePanelCount; i++) {
            AddPlaceholderItem item = new AddPlaceholderItem();
            itemList.add(item);
        }

        // The first call builds the strip's only adapter, three items per page. Later calls refill
        // that adapter's item list in place and relayout, so the cell size, including the 0.95
        // shrink, is worked out only once.
        List sectionList = previewWorkspace.getSections();
        if (sectionList == null) {
            int sizeArr[] = ScreenUtil.getScreenSize();
            if (sizeArr[0] <= 480) {
                // This shrink changes the cellWidth and cellHeight fields, so getScaleFactors and
                // the entry animation also use the smaller size afterwards.
                cellWidth = (int) (0.95D * cellWidth);
                cellHeight = (int) (0.95D * cellHeight);
            }
            int cellWidthPx = ScreenUtil.dipToPx(launcher, cellWidth);
            int cellHeightPx = ScreenUtil.dipToPx(launcher, cellHeight);
            SlidingPageAdapter slidingadapter = new SlidingPageAdapter(cellWidthPx,
                    cellHeightPx, 3, 1, itemList);
            List sectionList2 = new ArrayList();
            sectionList2.add(slidingadapter);
            previewWorkspace.setSections(sectionList2);
        } else {
            sectionList = ((SlidingDataSource) sectionList.get(0)).getItems();
            sectionList.clear();
            sectionList.addAll(itemList);
            previewWorkspace.relayout();
        }
        
        // Number of preview pages at three per page. For example, 6 slots give (6-1)/3+1 = 2
        // pages, and current screen 4 falls in [3,6), so the loop scrolls to page 1.
        int j = (pagePanelCount - 1) / 3 + 1;
        for (int l = 0; l < j; l++) {
            int m = l * 3;
            if (workspace.getCurrentScreen() >= m
                    && workspace.getCurrentScreen() < m + 3) {
                previewWorkspace.fastScroll = true;
                previewWorkspace.scrollToPageIndex(l);
            }
        }
        // Arrow flags are {left, right}. On the first of several pages only the right arrow is
        // lit.
        if ((previewWorkspace.getCurrentPage() == 0) && (j > 1)) {
            boolean arr1[] = new boolean[2];
            arr1[1] = true;
            setArrowIcons(arr1);
            return;
        }
        // When the strip is on its last page, index j-1 after the decrement, only the left arrow
        // is lit.
        if ((previewWorkspace.getCurrentPage() <= 0) || (previewWorkspace.getCurrentPage() >= j - 1)) {
            --j;
            if (previewWorkspace.getCurrentPage() == j) {
                boolean arr2[] = new boolean[2];
                arr2[0] = true;
                setArrowIcons(arr2);
                return;
            } else {
                boolean arr3[] = new boolean[2];
                arr3[1] = true;
                setArrowIcons(arr3);
                return;
            }
        }
        // A middle page lights both arrows.
        boolean arr4[] = new boolean[2];
        arr4[0] = true;
        arr4[1] = true;
        setArrowIcons(arr4);
    }

    public final void hide() {
        finishHide(true);
    }

    /**
     * The flag goes to launcher.hideAddMainView. Clearing the content sections makes the next open
     * rebuild them, and the state goes back to "0".
     */
    private void finishHide(boolean flag1) {
        launcher.hideAddMainView(flag1);
        if (previewWorkspace != null)
            previewWorkspace.getFirstVisibleIndex();
        DrawerMainView.pendingWidgetRefresh = savedDrawerState;
        state = "0";
        if (contentView.getSections() != null)
            contentView.getSections().clear();
        LauncherAnimationHelp.playCloseAnimation(launcher);
    }

    /**
     * True only in widget mode (mode 2) while ItemSource is not restricted.
     */
    public final boolean isWidgetPageAvailable() {
        return (isWidgetMode()) && (!ItemSource.isRestricted());
    }

    /**
     * For "2.1" this sets up the content grid at once. In every case except the widget-mode early
     * return, it then posts UpdatePageListRunnable with the same state and item.
     */
    public final void showState(String s, ItemInfo itemInfo) {
        // This compares references; the "2.1" literal passed by onKeyDown is the same interned
        // string and matches.
        if ("2.1" == s) {
            if (isWidgetPageAvailable()) {
                List sectionList = new ArrayList();
                SlidingDataSource slidingdatasource = createWidgetPage(s, itemInfo);
                sectionList.add(slidingdatasource);
                contentView.setSections(sectionList);
                updateTitle(s, itemInfo);
                post(new ShowToastRunnable(this));
                return;
            }
           
            // Outside widget mode the grid holds a single 320 dp page with one empty ShortcutInfo
            // until the posted runnable runs.
            if (contentView.getSections() != null)
                contentView.getSections().clear();
            else
               contentView.setSections(new ArrayList());

            List itemList = new ArrayList();
            ShortcutInfo itemInfo2 = new ShortcutInfo();
            itemList.add(itemInfo2);
            SlidingPageAdapter slidingadapter = new SlidingPageAdapter(
                    ScreenUtil.dipToPx(getContext(), 320F),
                    ScreenUtil.dipToPx(getContext(), 320F), 1, 1, itemList);
            contentView.getSections().add(slidingadapter);

            contentView.isPageVisible(0);
            updateTitle(s, itemInfo);
        }
        post(new UpdatePageListRunnable(this, s, itemInfo));
    }

    /**
     * Resets the grid layout and lightbar to page 0, records the state and sets the widget tab
     * title. For "2.2" the item must be a WidgetInfo, since it is cast without a check.
     */
    final void updateTitle(String s, ItemInfo itemInfo) {
        contentView.relayout();
        lightbar.moveIndicator(0);
        state = s;
        if (s.equals("2")) {
            widgetTab.setText(R.string.drawer_panel_tab_widget);
            return;
        }
        if (s.equals("2.1")) {
            widgetTab.setText(R.string.addboot_from_default_widget_title);
            return;
        }
        if (s.equals("2.2")) {
            WidgetInfo wi = (WidgetInfo) itemInfo;
            widgetTab.setText(wi.getTitle());
        }
    }

    /**
     * Builds the content sections in tab order: the app page, then my-phone unless restricted,
     * then the shortcut and system stubs. addTabPages relies on these positions.
     */
    static List buildTabPages(LauncherAddMainView view) {
        if (view.pages == null) {
            view.pages = new ArrayList();
        }
        view.pages.clear();
        List pageList = view.pages;
        SlidingDataSource firstPage;
        // The app page is built once and cached, so later calls reuse it with its items unchanged.
        if (view.appPage != null) {
            firstPage = view.appPage;
        } else {
            Context context = view.getContext();
            AppDataFactory.getInstance();
            // The drawer's table is written by the first load of the app list, which runs on a
            // thread after the home screen has loaded: it is done (or awaited) here first.
            AppCacheManager.getInstance().getAppList(context);
            List apps = AppDataFactory.queryUnhiddenAppItems(context);
            List items = new ArrayList();
            if (apps != null) {
                items.addAll(apps);
            }
            // A "new folder" entry with itemType 2 and the add-folder icon is put first, ahead of
            // the unhidden apps.
            ShortcutInfo addItem = new ShortcutInfo();
            addItem.title = view.getResources().getString(R.string.drawer_new_folder_title);
            addItem.icon = BitmapFactory.decodeResource(view.getResources(), R.drawable.launcher_add_folder);
            addItem.itemType = 2;
            addItem.customIcon = false;
            items.add(0, addItem);
            int iconSize = view.getContext().getResources().getDimensionPixelSize(R.dimen.addboot_icon_width);
            // Cells are 1.68 times the icon width wide and twice it high; a 48 px icon gives 80 x
            // 96 px cells.
            view.appPage = new SlidingPageAdapter((int) (iconSize * 1.68F), iconSize * 2,
                    view.rows, view.columns, items);
            view.appPage.setTag("app");
            view.appPage.setDirty(false);
            firstPage = view.appPage;
        }
        pageList.add(firstPage);
        if (!AppContextHolder.isRestricted()) {
            view.pages.add(view.createMyPhonePage(true));
        }
        view.pages.add(view.createShortcutPage(true));
        view.pages.add(view.createSystemShortcutPage(true));
        return view.pages;
    }

    /**
     * Swaps the stub section for tab i (1 my-phone, 2 shortcut, 3 system) for its full page, along
     * with any earlier stubs. It then sets the content grid's start page from the getCurrentIndex
     * values of the sections before the swapped one.
     */
    private void addTabPages(int i) {
        if (!myPhoneAdded || !shortcutAdded || !systemAdded || appPage != null) {
            int appPageIndex = appPage.getCurrentIndex();
            // section indexes of the my-phone, shortcut and system pages
            int myPhoneIndex;
            int shortcutIndex;
            // Section positions: unrestricted gives my-phone 1, shortcut 2, system 3. Restricted
            // gives shortcut 1 and system 2, and marks my-phone as done because it has no section.
            if (AppContextHolder.isRestricted()) {
                myPhoneAdded = true;
                myPhoneIndex = 0;
                shortcutIndex = 0;
            } else {
                myPhoneIndex = 1;
                shortcutIndex = 1;
            }
            shortcutIndex++;
            int systemIndex = shortcutIndex + 1;
            // Each swap removes the stub and inserts the full page at the same position, so the
            // positions of the other sections stay the same.
            if (i == 1 && !myPhoneAdded) {
                myPhoneAdded = true;
                contentView.getSections().remove(myPhoneIndex);
                contentView.getSections().add(myPhoneIndex, createMyPhonePage(false));
                contentView.setStartPage(appPageIndex);
            } else if (i == 2 && !shortcutAdded) {
                // If my-phone is still a stub it is swapped first; otherwise its getCurrentIndex
                // is added to the app page's to get the start page.
                int offset;
                if (!myPhoneAdded) {
                    myPhoneAdded = true;
                    contentView.getSections().remove(myPhoneIndex);
                    contentView.getSections().add(myPhoneIndex, createMyPhonePage(false));
                    offset = appPageIndex;
                } else {
                    offset = myPhonePage != null ? myPhonePage.getCurrentIndex() + appPageIndex : appPageIndex;
                }
                shortcutAdded = true;
                contentView.getSections().remove(shortcutIndex);
                contentView.getSections().add(shortcutIndex, createShortcutPage(false));
                contentView.setStartPage(offset);

                // The same sum goes to isPageVisible after the shortcut page replaces its stub.
                int count = myPhonePage != null ? appPageIndex + myPhonePage.getCurrentIndex() : appPageIndex;
                contentView.isPageVisible(count);
            } else if (i == 3 && !systemAdded) {
                // System needs both earlier sections full. Each stub is swapped if needed, and
                // each already-full page adds its getCurrentIndex to the offset.
                int offset;
                if (!myPhoneAdded) {
                    myPhoneAdded = true;
                    contentView.getSections().remove(myPhoneIndex);
                    contentView.getSections().add(myPhoneIndex, createMyPhonePage(false));
                    offset = appPageIndex;
                } else if (myPhonePage != null) {
                    offset = myPhonePage.getCurrentIndex() + appPageIndex;
                } else {
                    offset = appPageIndex;
                }
                if (!shortcutAdded) {
                    shortcutAdded = true;
                    contentView.getSections().remove(shortcutIndex);
                    contentView.getSections().add(shortcutIndex, createShortcutPage(false));
                } else if (shortcutPage != null) {
                    offset += shortcutPage.getCurrentIndex();
                }

                systemAdded = true;
                contentView.getSections().remove(systemIndex);
                contentView.getSections().add(systemIndex, createSystemShortcutPage(false));
                contentView.setStartPage(offset);

                // Uses the page objects as they are after any swaps above, adding the my-phone and
                // shortcut values to the app page's value.
                if (myPhonePage != null) {
                    appPageIndex += myPhonePage.getCurrentIndex();
                }
                int count = shortcutPage != null ? appPageIndex + shortcutPage.getCurrentIndex() : appPageIndex;
                contentView.isPageVisible(count);
            }
        }
    }

    /**
     * AppContextHolder.init() runs before either branch. flag true gives a 320 dp page holding one
     * empty ShortcutInfo; false gives the default my-phone entries in a rows x columns grid.
     * Either way the result replaces myPhonePage.
     */
    private SlidingDataSource createMyPhonePage(boolean flag) {
    	AppContextHolder.init();
        if (flag) {
            ArrayList placeholders = new ArrayList();
            placeholders.add(new ShortcutInfo());
            myPhonePage = new SlidingPageAdapter(
                    ScreenUtil.dipToPx(getContext(), 320.0F),
                    ScreenUtil.dipToPx(getContext(), 320.0F), 1, 1, placeholders);
        }else {
            Context context = getContext();
            ArrayList items = new ArrayList();
            items.addAll(MyPhoneShortcuts.getDefaultEntries(context));
            int iconWidth = getContext().getResources().getDimensionPixelSize(R.dimen.addboot_icon_width);
            float scale = 1.68F;

            myPhonePage = new SlidingPageAdapter((int) (iconWidth * scale), 2 * iconWidth,
                    rows, columns, items);
        }
        myPhonePage.setTag("myPhone");
        myPhonePage.setDirty(false);
        return myPhonePage;
    }

    /**
     * The stub branch matches the my-phone stub. The full page adds optional entries after the
     * panda shortcuts, each made by ItemSource.createShortcut with its icon loaded under a fixed
     * key.
     */
    final SlidingDataSource createShortcutPage(boolean flag) {
        boolean showStoreEntries = true;
        if (flag) {
            ArrayList placeholders = new ArrayList();
            placeholders.add(new ShortcutInfo());
            shortcutPage = new SlidingPageAdapter(
                    ScreenUtil.dipToPx(getContext(), 320.0F),
                    ScreenUtil.dipToPx(getContext(), 320.0F), 1, 1, placeholders);
            shortcutPage.setTag("91Shortcut");
            shortcutPage.setDirty(false);
            return shortcutPage;
        }
        
        Context context = getContext();
        ArrayList items = new ArrayList();
        items.addAll(PandaShortcutChooseActivity.getPandaShortcuts(context));
        // When feature 3 is on, the app store and Google Play entries are left out.
        if (LauncherFeatures.isFeatureEnabled(3))
            showStoreEntries = false;

        // App store entry: needs channel flags 7 and 5 both absent and store entries allowed.
        if ((!ChannelUtil.hasChannelFlag(7)) && (!ChannelUtil.hasChannelFlag(5))
                && (showStoreEntries)) {
            BasePickerItem item = new BasePickerItem();
            item.title = context.getString(R.string.app_market_name);
            item.icon = context.getResources().getDrawable(R.drawable.icon_app_store);
            item.index = 11;
            ShortcutInfo sc = ItemSource.createShortcut(item);
            IconLoader.loadIcon(sc, "myphone_app_store");
            items.add(sc);
        }
        
        // The latest-installed live-folder entry is added in every case.
        BasePickerItem item2 = new BasePickerItem();
        item2.title = context.getString(R.string.lastest_install_app_live_folder);
        item2.icon = context.getResources().getDrawable(R.drawable.addboot_icon_livefolder_new);
        item2.index = 13;
        ShortcutInfo sc = ItemSource.createShortcut(item2);
        IconLoader.loadIcon(sc, "latest_install_app_live_folder");
        items.add(sc);

        // Google Play entry: the same conditions as the app store entry, plus premium enabled.
        if ((!ChannelUtil.hasChannelFlag(7)) && (AppContextHolder.isPremiumEnabled())
                && (!ChannelUtil.hasChannelFlag(5)) && (showStoreEntries)) {
            BasePickerItem item3 = new BasePickerItem();
            item3.title = context.getString(R.string.local_menu_google_play);
            item3.icon = context.getResources().getDrawable(R.drawable.icon_google_play);
            item3.index = 9;
            ShortcutInfo sc2 = ItemSource.createShortcut(item3);
            IconLoader.loadIcon(sc2, "app_market_app_icon_play");
            items.add(sc2);
        }
        
        // Campaign entry: needs premium enabled, channel flag 5 absent and not restricted; the
        // store setting does not matter here.
        if ((AppContextHolder.isPremiumEnabled()) &&
                !ChannelUtil.hasChannelFlag(5) &&
                !AppContextHolder.isRestricted()) {
            BasePickerItem campaignItem = new BasePickerItem();
            campaignItem.title = context.getString(R.string.personal_compaign);
            campaignItem.icon = context.getResources().getDrawable(R.drawable.icon_personal_compaign);
            campaignItem.index = 10;
            ShortcutInfo sc3 = ItemSource.createShortcut(campaignItem);
            IconLoader.loadIcon(sc3, "personal_compaign");
            items.add(sc3);
        }
        int i = getContext().getResources().getDimensionPixelSize(R.dimen.addboot_icon_width);
        shortcutPage = new SlidingPageAdapter((int) (i * 1.68F), 2 * i, rows, columns, items);
        shortcutPage.setTag("91Shortcut");
        shortcutPage.setDirty(false);
        return shortcutPage;
    }

    /**
     * The stub branch matches the other tabs. The full branch lists system shortcuts and, when
     * DeviceUtils says to filter, drops two create-shortcut activities.
     */
    final SlidingDataSource createSystemShortcutPage(boolean flag) {
        if (flag) {
            ArrayList placeholders = new ArrayList();
            placeholders.add(new ShortcutInfo());
            systemPage = new SlidingPageAdapter(
                    ScreenUtil.dipToPx(getContext(), 320.0F),
                    ScreenUtil.dipToPx(getContext(), 320.0F), 1, 1, placeholders);
        }else{
            List shortcuts = ItemSource.getSystemShortcuts(getContext());
            if (DeviceUtils.shouldFilterShortcuts()) {
                Iterator iterator = shortcuts.iterator();
                while (iterator.hasNext()) {
                    ShortcutInfo si = (ShortcutInfo) iterator.next();
                    try {
                        // Drops the settings app's CreateShortcut activity and the named email
                        // create-shortcut activity, each matched on class name and package.
                        boolean flag1 = "com.android.settings.CreateShortcut"
                                .equals(si.intent.getComponent().getClassName())
                                && "com.android.settings".equals(si.intent.getComponent()
                                        .getPackageName());
                        boolean flag2 = ("com.kingsoft.email2.ui.CreateShortcutActivityEmail"
                                .equals(si.intent.getComponent().getClassName()))
                                && ("com.android.email".equals(si.intent.getComponent()
                                        .getPackageName()));
                        if ((flag1) || (flag2))
                            iterator.remove();
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            
            int i = getContext().getResources().getDimensionPixelSize(R.dimen.addboot_icon_width);
            systemPage = new SlidingPageAdapter((int) (i * 1.68F), 2 * i, rows, columns, shortcuts);
        }
        systemPage.setTag("sysShortcut");
        systemPage.setDirty(false);
        return systemPage;
    }

    /**
     * Fills a 2 x 2 widget page for state s. Any other state leaves the list null, and that null
     * is handed to the adapter.
     */
    final SlidingDataSource createWidgetPage(String s, ItemInfo itemInfo) {
        List list = null;
        // State "2" merges installed, jar-loaded and remote widgets, skipping null or empty lists,
        // and sorts them. The placeholder is added after sorting so it is always last.
        if (s.equals("2")) {
            Context context = getContext();
            ArrayList allWidgets = new ArrayList();
            List widgets = DynamicApkChecker.getInstance()
                    .getWidgets();
            List jarWidgets = DynamicWidgetManager
                    .loadWidgetInfos(AppContextHolder.DYNAMIC_WIDGET_DIR, context, "jar");
            List remoteWidgets = DynamicApkChecker.getRemoteWidgets();
            if ((widgets != null) && (!widgets.isEmpty()))
                allWidgets.addAll(widgets);
            if ((jarWidgets != null) && (!jarWidgets.isEmpty()))
                allWidgets.addAll(jarWidgets);
            if ((remoteWidgets != null) && (!remoteWidgets.isEmpty()))
                allWidgets.addAll(remoteWidgets);
            Collections.sort(allWidgets, DynamicApkChecker.widgetComparator);
            allWidgets.add(WidgetInfo.createPlaceholderItem());
            list = allWidgets;
        }else if (s.equals("2.1")) {
            // In available widget mode, "2.1" shows only the placeholder; otherwise it shows
            // ItemSource's default widgets.
            if (isWidgetPageAvailable()) {
                getContext();
                list = new ArrayList();
                list.add(WidgetInfo.createPlaceholderItem());
            }else{
                list = ItemSource.getDefaultWidgets(getContext());
            }
        }else if (s.equals("2.2")) {
            // "2.2" lists the widgets of the package of the WidgetInfo passed in, so the caller
            // must pass one.
            WidgetInfo widgetInfo = (WidgetInfo) itemInfo;

            list = ItemSource.getWidgetsForPackage(getContext(),
                    widgetInfo.getPackageName2());
        }

        widgetPage = new SlidingPageAdapter(
                ScreenUtil.dipToPx(getContext(), 320.0F),
                ScreenUtil.dipToPx(getContext(), 320.0F), 2, 2, list);
        widgetPage.setTag("widget");
        return widgetPage;
    }

    /**
     * Builds the full page if needed, checks only this tab and shows the page; flag goes unchanged
     * to contentView.setItem. selectTab2 and selectTab3 do the same for their tabs.
     */
    final void selectTab1(boolean flag) {
        addTabPages(1);
        uncheckAllTabs();
        myPhoneTab.setChecked(true);
        contentView.setItem(myPhonePage, flag);
    }

    final void selectTab2(boolean flag) {
        addTabPages(2);
        uncheckAllTabs();
        shortcutTab.setChecked(true);
        contentView.setItem(shortcutPage, flag);
    }

    final void selectTab3(boolean flag) {
        addTabPages(3);
        uncheckAllTabs();
        systemTab.setChecked(true);
        contentView.setItem(systemPage, flag);
    }

    final void uncheckAllTabs() {
        appTab.setChecked(false);
        myPhoneTab.setChecked(false);
        shortcutTab.setChecked(false);
        systemTab.setChecked(false);
        widgetTab.setChecked(false);
    }

    /**
     * Matches the section by reference and acts only when its tab is not already checked, so a
     * repeated call does not redraw the tabs.
     */
    public final void checkTabFor(SlidingDataSource slidingdatasource) {
        if (slidingdatasource == appPage && !appTab.isChecked()) {
            uncheckAllTabs();
            appTab.setChecked(true);
        } else if (slidingdatasource == myPhonePage && !myPhoneTab.isChecked()) {
            uncheckAllTabs();
            myPhoneTab.setChecked(true);
        } else if (slidingdatasource == shortcutPage && !shortcutTab.isChecked()) {
            uncheckAllTabs();
            shortcutTab.setChecked(true);
        } else if (slidingdatasource == systemPage && !systemTab.isChecked()) {
            uncheckAllTabs();
            systemTab.setChecked(true);
        }
    }

    public final void showItem(ItemInfo itemInfo, boolean flag) {
        previewWorkspace.updateCellStates(itemInfo, flag);
    }

    /**
     * Expects {left, right}, where true picks the _s drawable and false the _n one. A null array
     * or one of any other length is ignored.
     */
    public final void setArrowIcons(boolean aflag[]) {
        if (aflag != null) {
            if (aflag.length != 2)
                return;
        }else {
            return;
        }
        
        if (aflag[0] != true)
        {
            leftArrow.setImageResource(R.drawable.addboot_preview_arrow_left_n);
        }
        else {
            leftArrow.setImageResource(R.drawable.addboot_preview_arrow_left_s);
        }
        if (aflag[1] != true)
        {
            rightArrow.setImageResource(R.drawable.addboot_preview_arrow_right_n);
        }
        else {
            rightArrow.setImageResource(R.drawable.addboot_preview_arrow_right_s);
        }
        
    }

    /**
     * refreshWrapAround returns the selected preview cell. A locked cell is rebuilt and the add is
     * retried in a posted AddIntentRunnable; otherwise the widget is added on the selected screen
     * and the strip scrolls to the selection at once and again over 300 ms.
     */
    public final void placeIntent(Intent intent) {
        LauncherAddPreviewCell cell = previewWorkspace.refreshWrapAround();
        if (cell.locked) {
            previewWorkspace.rebuildCells();
            post(new AddIntentRunnable(this, intent));
        }
        else{
            LauncherResultHandler.addWidget(intent, launcher, getCurrentCellIndex());
            scrollToStart();
            scrollWithDuration(300L);
        }
    }

    /**
     * Returns false with a toast only when no position is found. A locked cell, or no empty cell
     * with hasFreeSlotOnNextPage true, uses the fallback (0, last row) and defers to a posted
     * runnable after rebuilding the cells.
     */
    public final boolean placeIntentAtFreeCell(Intent intent) {
        int[] cellPos = null;
        boolean hasFreeSlot = false;
        LauncherAddPreviewCell cell = previewWorkspace.refreshWrapAround();
        if (cell.locked) {
            cellPos = new int[2];
            cellPos[0] = 0;
            cellPos[1] = (CellMetrics.getMaxRowCount() - 1);
            hasFreeSlot = true;
        }else {
            ShortcutInfo item = new ShortcutInfo();
            // An empty ShortcutInfo is used only as the one-cell probe for findEmptyCell.
            cellPos = contentView.findEmptyCell(item);
            if ((cellPos == null) && (hasFreeSlotOnNextPage())) {
                cellPos = new int[2];
                cellPos[0] = 0;
                cellPos[1] = (CellMetrics.getMaxRowCount() - 1);
                hasFreeSlot = true;
            }
        }

        if (cellPos == null) {
            ActivityLauncher.showToast(getContext(), R.string.addboot_notice_cell_full);
            return false;
        }

        if (hasFreeSlot) {
            previewWorkspace.rebuildCells();
            post(new PlaceIntentAtFreeCellRunnable(this, intent));
        }else{
            // Direct path: places the shortcut on the selected screen and animates the tapped icon
            // toward the preview.
            LauncherResultHandler.placeShortcut(intent, getCurrentCellIndex(), launcher);
            animatePlacement();
        }
        return true;
    }

    /**
     * Same position search as placeIntentAtFreeCell, but the result builds a folder from the
     * intent at that position, at once or through WorkspaceAddRunnable after a rebuild.
     */
    public final boolean placeIntentAtCell(Intent intent) {
        boolean hasFreeSlot = false;
        int[] cellPos = null;
        LauncherAddPreviewCell cell = previewWorkspace.refreshWrapAround();
        if (cell.locked) {
            cellPos = new int[2];
            cellPos[0] = 0;
            cellPos[1] = (CellMetrics.getMaxRowCount() - 1);
            hasFreeSlot = true;
        }else {
            ShortcutInfo item = new ShortcutInfo();
            cellPos = contentView.findEmptyCell(item);
            if ((cellPos == null) && (hasFreeSlotOnNextPage())) {
                cellPos = new int[2];
                cellPos[0] = 0;
                cellPos[1] = (CellMetrics.getMaxRowCount() - 1);
                hasFreeSlot = true;
            }
        }
        if (cellPos == null) {
            ActivityLauncher.showToast(getContext(), R.string.addboot_notice_cell_full);
            return false;
        }
        if (hasFreeSlot){
            previewWorkspace.rebuildCells();
            post(new WorkspaceAddRunnable(this, intent, cellPos));
        }else{
            addFolderFromIntent(intent, cellPos);
        }
        return true;
    }

    /**
     * Position search for a dragged view. In the fallback, widgets use (0, 0) and other items (0,
     * last row). With a locked cell the empty-cell search is skipped. No position shows a toast
     * and does nothing else.
     */
    public final void placeDraggedView(View view, AddTask addTask) {
        ItemInfo itemInfo = (ItemInfo) view.getTag();
        boolean isMoved = false;
        int[] cellPos = null;
        LauncherAddPreviewCell cell = previewWorkspace.refreshWrapAround();
        if (cell.locked) {
            if ((itemInfo instanceof WidgetInfo)) {
                cellPos = new int[2];
                cellPos[0] = 0;
                cellPos[1] = 0;
                isMoved = true;
            } else {
                cellPos = new int[2];
                cellPos[0] = 0;
                cellPos[1] = (CellMetrics.getMaxRowCount() - 1);
                isMoved = true;
            }
            
        }else{
            cellPos = contentView.findEmptyCell(itemInfo);
            if ((cellPos == null) && (hasFreeSlotOnNextPage())) {
                if ((itemInfo instanceof WidgetInfo)) {
                    cellPos = new int[2];
                    cellPos[0] = 0;
                    cellPos[1] = 0;
                    isMoved = true;
                }else{
                    cellPos = new int[2];
                    cellPos[0] = 0;
                    cellPos[1] = (CellMetrics.getMaxRowCount() - 1);
                    isMoved = true;
                }
            }
        }

        if (cellPos == null)
            ActivityLauncher.showToast(getContext(), R.string.addboot_notice_cell_full);
        else if (isMoved) {
            previewWorkspace.rebuildCells();
            post(new ViewAddRunnable(this, view, addTask, cellPos));
        }else
            animateViewToCell(view, addTask, cellPos);
    }

    /**
     * True when the selected preview slot is past the last full group of three screens. With 7
     * screens, 7/3*3 = 6, so index 6 gives true and index 5 false.
     */
    public final boolean hasFreeSlotOnNextPage() {
        int i = launcher.getWorkspace2().getChildCount() / 3;
        return getCurrentCellIndex() >= i * 3;
    }

    /**
     * Package-level static forwarder to the private overload below.
     */
    static void addFolderFromIntent(LauncherAddMainView launcheraddmainview, Intent intent,
            int ai[]) {
        launcheraddmainview.addFolderFromIntent(intent, ai);
    }

    /**
     * Creates a folder with an empty title at (ai[0], ai[1]) on the screen of the selected preview
     * slot. It fills the folder with the ArrayList under the intent's "result" extra using folder
     * controller 1, then posts WorkspaceRefreshRunnable after 200 ms.
     */
    private void addFolderFromIntent(Intent intent, int ai[]) {
        int i = getCurrentCellIndex();
        FolderIconTextView foldericontextview = launcher.addFolderAtCell(
                launcher.getWorkspace2().getCellLayoutAt(i), i, ai[0],ai[1], "");
        FolderAnimProvider folderanimprovider = launcher.getFolderPanel().getPresenterFactory()
                .getController(1);
        ArrayList arraylist = (ArrayList) intent
                .getSerializableExtra("result");
        folderanimprovider.updateItems((FolderInfo) foldericontextview.getTag(),
                arraylist);
        postDelayed(new WorkspaceRefreshRunnable(this, ai), 200L);
    }

    /**
     * Animates the content grid's current view toward its cell on the selected preview screen, and
     * does nothing when either the view or the position is null.
     */
    final void animatePlacement() {
        View view = contentView.getFirstVisibleIndex();
        int ai[] = contentView.refreshWrapAround();
        if (view == null || ai == null) {
            return;
        }
        // Target = workspace cell centre x scale factor + preview cell screen position. For
        // example, centre (360, 640), factors (0.2, 0.15) and preview at (100, 500) give (172,
        // 596).
        int ai1[] = CellMetrics.getCellCenter(ai[0], ai[1]);
        int ai2[] = new int[2];
        previewWorkspace.refreshWrapAround().getLocationOnScreen(ai2);
        float af[] = getScaleFactors();
        ai2[0] = (int) (ai1[0] * af[0] + ai2[0]);
        ai2[1] = (int) (ai1[1] * af[1] + ai2[1]);
        // When getLastVisibleIndex is false, the item's ShortcutInfo icon is flown from the view's
        // position; otherwise a bitmap of the view is flown from the rememberSection position with
        // animateScaleAndMove.
        if (!contentView.getLastVisibleIndex()) {
            ShortcutInfo shortcutinfo = (ShortcutInfo) view.getTag();
            int ai4[] = new int[2];
            view.getLocationOnScreen(ai4);
            View view1 = createDragImage(new BitmapDrawable(
                    getContext().getResources(), shortcutinfo.icon), ai4, view, true);
            animateWidgetPreview(view1, view, ai2, ai4, null);
        }else{
            int ai3[] = contentView.rememberSection();
            animateScaleAndMove(
                    createDragImage(new BitmapDrawable(getContext().getResources(), ScreenUtil
                            .getViewBitmap(view)),
                            ai3, view, true), ai2, ai3, null);
        }
    }

    /**
     * Package-level static forwarder to the private overload below.
     */
    static void animateViewToCell(LauncherAddMainView launcheraddmainview,View v, AddTask addtask,
            int ai[]) {
        launcheraddmainview.animateViewToCell(v, addtask, ai);
    }

    private void animateViewToCell(View view, AddTask addtask, int ai[]) {
        ItemInfo iteminfo = (ItemInfo) view.getTag();
        LauncherAddPreviewCell cell = previewWorkspace.refreshWrapAround();
        int ai1[];
        // With direct placement, ai is already a pixel point; otherwise it is a cell that is
        // turned into its centre before scaling.
        if(AppContextHolder.isDirectPlacement()){
            ai1 = new int[2];
            ai1[0] = ai[0];
            ai1[1] = ai[1];
        }else{
            ai1 = CellMetrics.getCellCenter(ai[0], ai[1]);
        }
        float af[] = getScaleFactors();
        int ai2[] = new int[2];
        cell.getLocationOnScreen(ai2);
        int ai3[] = new int[2];
        ai3[0] = (int) (ai1[0] * af[0] + ai2[0]);
        ai3[1] = (int) (ai1[1] * af[1] + ai2[1]);
        int ai4[] = new int[2];
        Object animView = null;
        // Only shortcuts and widgets get an animation view. A shortcut flies its icon at icon size
        // from the view's screen position.
        if ((iteminfo instanceof ShortcutInfo)) {
            ShortcutInfo shortcutinfo = (ShortcutInfo) iteminfo;
            view.getLocationOnScreen(ai4);
            animView = createDragImage(new BitmapDrawable(getContext().getResources(),shortcutinfo.icon),
                    ai4, view, true);
        } else if ((iteminfo instanceof WidgetInfo)) {
            WidgetPreviewView widgetpreviewview = (WidgetPreviewView) view;
            ImageView imageview = new ImageView(getContext());
            Rect rect = widgetpreviewview.getDrawableBounds();
            WidgetItem widgetitem = (WidgetItem) widgetpreviewview.getTag();
            float af4[] = getScaleFactors();
            // The widget image is sized to its workspace footprint times the scale factors. For
            // example, cell width 180 x span 2 = 360 px, x 0.2 = 72 px wide.
            int l = launcher.workspace.getCurrentCellLayout().getCellWidth() * widgetitem.spanX;
            int cellHeightPx = launcher.workspace.getCurrentCellLayout().getCellHeight();
            int i1 = widgetitem.spanY * cellHeightPx;
            int j1 = (int) ((float) l * af4[0]);
            int k1 = (int) ((float) i1 * af4[1]);
            android.widget.FrameLayout.LayoutParams layoutparams = new android.widget.FrameLayout.LayoutParams(
                    j1, k1);
            layoutparams.gravity = Gravity.TOP;
            int ai5[] = new int[2];
            widgetpreviewview.getLocationOnScreen(ai5);
            // Starts at the preview drawable's own top-left, the view's screen position plus the
            // drawable bounds offset, so the image covers the drawn preview.
            ai5[0] += rect.left;
            ai5[1] += rect.top;
            layoutparams.setMargins(ai5[0], ai5[1], 0, 0);
            imageview.setLayoutParams(layoutparams);
            imageview.setImageDrawable(widgetpreviewview.getPreviewDrawable(j1, k1));

            if (imageview.getParent() != null) {
                ((ViewGroup) imageview.getParent()).removeView(imageview);
            }
            addAnimationView(imageview, layoutparams);
            ai4[0] = ai5[0];
            ai4[1] = ai5[1];
            animView = imageview;
        }
        animateWidgetPreview(((View) (animView)), view, ai3, ai4, addtask);
    }

    /**
     * Snapshots the drag view at its own size and screen position. A locked cell is rebuilt and
     * the drop finished later by PlaceItemRunnable with the cell's position; otherwise it finishes
     * now.
     */
    public final void onDragViewDropped(DragView dragview, Object dragInfo, int ai[],
            LauncherAddPreviewCell cell) {
        int ai1[] = new int[2];
        dragview.getLocationOnScreen(ai1);
        View view = createDragImage(new BitmapDrawable(getContext().getResources(), ScreenUtil
                .getViewBitmap(dragview)),
                ai1, dragview, false);
        
        if (cell.locked) {
            int i = cell.position;
            previewWorkspace.rebuildCells();
            post(new PlaceItemRunnable(this, dragview, dragInfo, ai1, ai, i, view));
        }else{
            finishDrop(dragInfo, ai1, ai, cell, view);
        }
    }

    static void finishDrop(LauncherAddMainView launcheraddmainview, Object dragInfo, int ai[],
            int ai1[], LauncherAddPreviewCell cell, View view) {
        launcheraddmainview.finishDrop(dragInfo, ai, ai1, cell, view);
    }

    /**
     * Selects the target cell and flies the snapshot from its top-left to the scaled cell centre,
     * using the task ItemSource.createAddTask builds for the dropped item.
     */
    private void finishDrop(Object dragInfo, int ai[], int ai1[],LauncherAddPreviewCell cell, View view) {
        previewWorkspace.selectCell(cell);
        float af[] = getScaleFactors();
        int ai2[] = new int[2];
        previewWorkspace.refreshWrapAround().getLocationOnScreen(ai2);
        int ai3[] = CellMetrics.getCellCenter(ai1[0], ai1[1]);
        ai2[0] = (int) (ai3[0] * af[0] + ai2[0]);
        ai2[1] = (int) (af[1] * ai3[1] + ai2[1]);
        animateScaleAndMove(view, ai2, ai, ItemSource
                .createAddTask(this, (ItemInfo) dragInfo));
    }

    /**
     * Runs a 300 ms set that stays at its end state. The translation is target minus start; the
     * listener gets the task and both views.
     */
    private void animateWidgetPreview(final View animView, final View dragView, int ai[],
            int ai1[], AddTask addtask) {
        final float scaleFactors[] = getScaleFactors();
        AnimationSet animationset = new AnimationSet(false);
        animationset.setDuration(300L);
        animationset.setFillAfter(true);
        
        // Widget images are already sized to their scaled footprint, so they only move; other
        // images also shrink by the scale factors.
        if (!(dragView instanceof WidgetPreviewView)){
            // With these arguments the pivot is absolute, 2 px in from the top-left, so the image
            // shrinks toward its corner while the translation moves that corner to the target.
            ScaleAnimation scaleanimation = new ScaleAnimation(1.0F, scaleFactors[0], 1.0F,
                    scaleFactors[1], 2.0F, 2.0F);
            animationset.addAnimation(scaleanimation);
        }
        
        TranslateAnimation translateanimation = new TranslateAnimation(0.0F,
                ai[0] - ai1[0], 0.0F, ai[1] - ai1[1]);
        animationset.addAnimation(translateanimation);
        animationset.setAnimationListener(new RemoveViewAnimationListener(this, addtask, animView,
                dragView));
        animView.startAnimation(animationset);
    }

    /**
     * Flies view from ai1 to ai while scaling it. The view needs layout params, which
     * createDragImage and onDragViewDropped provide.
     */
    private void animateScaleAndMove(View view, int ai[], int ai1[],
            AddTask addtask) {
        float af[] = getScaleFactors();
        float f = af[0];
        float f1 = af[1];
        // For widget tasks the scale makes the image end at the widget's scaled size. For example,
        // footprint 360 x 400 x factors (0.2, 0.15) = 72 x 60; a 200 x 150 image then scales by
        // 0.36 and 0.4.
        if (addtask != null && (addtask.info instanceof WidgetInfo)) {
            int i = launcher.workspace.getCurrentCellLayout().getCellWidth() * addtask.info.spanX;
            int j = launcher.workspace.getCurrentCellLayout().getCellHeight() * addtask.info.spanY;
            int k = (int) ((float) i * af[0]);
            int l = (int) (af[1] * (float) j);
            f = ((float) k * 1.0F) / (float) view.getLayoutParams().width;
            f1 = ((float) l * 1.0F) / (float) view.getLayoutParams().height;
        }
        AnimationSet animationset = new AnimationSet(false);
        animationset.setDuration(300L);
        animationset.setFillAfter(true);
        ScaleAnimation scaleanimation = new ScaleAnimation(1.0F, f, 1.0F, f1,
                2.0F, 2.0F);
        animationset.addAnimation(scaleanimation);
        TranslateAnimation translateanimation = new TranslateAnimation(0.0F,
                ai[0] - ai1[0], 0.0F, ai[1] - ai1[1]);
        animationset.addAnimation(translateanimation);
        animationset.setAnimationListener(new RemoveViewAnimationEndListener(this, addtask, view));
        view.startAnimation(animationset);
    }

    public final boolean isOpen() {
        return getVisibility() == View.VISIBLE;
    }

    private boolean isWidgetMode() {
        return mode == 2;
    }

    /**
     * Consumes back only while the panel is visible: "1" and "2" close it, "2.1" closes it in
     * widget mode or else goes back to "2", and "2.2" goes back to "2.1". Back returns true here
     * even when the state matches none of these.
     */
    @Override
    public final boolean onKeyDown(int i, KeyEvent keyevent) {
        boolean flag = true;
        if ((i == KeyEvent.KEYCODE_BACK) && (isOpen())) {
            if ((state.equals("1")) || (state.equals("2"))) {
                hide();
            }
            else if (state.equals("2.1")) {
                if (isWidgetMode())
                    finishHide(false);
                else
                    showState("2", null);
            }
            else if (state.equals("2.2")) {
                showState("2.1", null);
            }
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * Returns the {x, y} ratio of preview cell pixels to the workspace page width and screen
     * height. For example, 105 dp at density 2 gives 210 px, and over a 1080 px page that is about
     * 0.194.
     */
    private float[] getScaleFactors() {
        int mScreenWidth = launcher.getWorkspace2().getPageWidth();
        int mScreenHeight = launcher.getWorkspace2().getScreenHeight();
        float previewWidth = ScreenUtil.dipToPx(launcher, cellWidth);
        float previewHeight = ScreenUtil.dipToPx(launcher, cellHeight);

        return (new float[] { 1.0F * previewWidth / ((float) mScreenWidth),
                1.0F * previewHeight / ((float) mScreenHeight) });
    }

    /**
     * Adds an image of drawable to the drag layer, centred on view's centre, and writes the
     * image's top-left into ai for the caller. flag true makes it a square the size of the
     * add-panel icon; false uses the view's own size.
     */
    private View createDragImage(Drawable drawable, int ai[], View view,
            boolean flag) {
        ImageView imageview = new ImageView(getContext());
        int width;
        int height;
        if (flag) {
            width = getContext().getResources().getDimensionPixelSize(
                    R.dimen.addboot_icon_width);
            height = width;
        }else{
            width = view.getWidth();
            height = view.getHeight();
        }
        FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(
                width, height);
        // ai is the source view's top-left on entry. For example, a source at (100, 200) of size
        // 80 x 96 with a 48 px image gives centre (140, 248) and margins (116, 224).
        float f = ai[0] + view.getWidth() / 2;
        float f1 = ai[1] + view.getHeight() / 2;
        float f2 = f - layoutparams.width / 2;
        float f3 = f1 - layoutparams.height / 2;
        layoutparams.gravity = Gravity.TOP;
        layoutparams.setMargins((int) f2, (int) f3, 0, 0);
        imageview.setLayoutParams(layoutparams);
        imageview.setImageDrawable(drawable);
    
        if (imageview.getParent() != null) {
            ((ViewGroup) imageview.getParent()).removeView(imageview);
        }
        addAnimationView(imageview, layoutparams);
        ai[0] = (int) f2;
        ai[1] = (int) f3;
        return imageview;
    }

    /**
     * Clears earlier tagged views first, so each new animation image replaces the one added before
     * it. The tag lets removeAnimationViews find it.
     */
    private void addAnimationView(View view,
            android.widget.FrameLayout.LayoutParams layoutparams) {
        removeAnimationViews();
        view.setTag("addAniView");
        launcher.dragLayer.addView(view, layoutparams);
    }

    public final void removeAnimationViews() {
        try {
            int i = launcher.dragLayer.getChildCount();
            // Matches are collected before any removal, so removing them does not shift the
            // indexes the first loop uses.
            List list = new ArrayList();
            for (int j = 0; j < i; j++)
                if (launcher.dragLayer.getChildAt(j).getTag() != null
                        && "addAniView".equals(launcher.dragLayer.getChildAt(j).getTag())) {
                    list.add(launcher.dragLayer.getChildAt(j));
                }

            for (View view : (List<View>) list) {
                launcher.dragLayer.removeView(view);
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final void scrollToStart() {
        previewWorkspace.scrollToSelectedDelayed(0L);
    }

    public final void scrollWithDuration(long duration) {
        previewWorkspace.scrollToSelectedDelayed(duration);
    }

    public final void scrollToPageWithDuration(int i, long duration) {
        previewWorkspace.highlightCellAt(i, duration);
    }

    /**
     * Blocks touches on the preview strip right away and posts ResetTabsRunnable after 500 ms.
     */
    public final void revealPreview() {
        previewWorkspace.setTouchBlocked(true);
        postDelayed(new ResetTabsRunnable(this), 500L);
    }

    /**
     * Also caches the launcher's workspace, which switchState, hasFreeSlotOnNextPage and onLayout
     * read.
     */
    public final void setLauncher(Launcher launcher1) {
        launcher = launcher1;
        workspace = launcher1.getWorkspace2();
    }

    public final Launcher getLauncher() {
        return launcher;
    }

    public final LauncherAddPreviewWorkspace getPreviewWorkspace() {
        return previewWorkspace;
    }

    public final LauncherAddContentView getContentView() {
        return contentView;
    }

    public final void enableTouch() {
        touchEnabled = true;
    }

    /**
     * Posts ShowTabsRunnable after 500 ms; touchEnabled stays false until enableTouch is called.
     */
    public final void disableTouch() {
        touchEnabled = false;
        postDelayed(new ShowTabsRunnable(this), 500L);
    }

    public final boolean isTouchEnabled() {
        return touchEnabled;
    }

    public final String getState() {
        return state;
    }

    @Override
    protected void onLayout(boolean flag, int i, int j, int k, int l) {
        super.onLayout(flag, i, j, k, l);
        // Entry animation, played once per setPendingAnimation(true). The layer grows from the
        // current workspace screen's size and position to the preview strip while fading in over
        // 300 ms.
        if (pendingAnimation) {
            float f = ScreenUtil.dipToPx(launcher, cellWidth);
            float f1 = ScreenUtil.dipToPx(launcher, cellHeight);
            AnimationSet animationset = new AnimationSet(true);
            int i1 = workspace.getCurrentScreen();
            // Horizontal pivot at the centre of the current screen's third of the strip. For
            // example, width 1080 and screen 4 give 4 % 3 = 1 and 180 + 360 = 540.
            int j1 = i1 % 3;
            float f2 = getWidth() / 6.0F + j1 * getWidth() / 3.0F;
            // Start scales are full width over preview cell width and cell layout height over
            // preview cell height; for example 1080 / 210 ≈ 5.14.
            float f3 = (float) getWidth() / f;
            float f4 = (float) workspace.getCurrentCellLayout().getHeight() / f1;
            float f5 = f3 * ((float) getWidth() / 6F);
            float f6 = f2 - f5;
            ScaleAnimation scaleanimation = new ScaleAnimation(f3, 1.0F, f4, 1.0F,
                    f2, 0.0F);
            int ai[] = new int[2];
            workspace.getCurrentCellLayout().getLocationOnScreen(ai);
            int ai1[] = new int[2];
            previewWorkspace.getLocationOnScreen(ai1);
            // Vertical start offset is the gap between the workspace cell layout and the preview
            // strip on screen, so the layer starts where the screen was.
            int k1 = ai[1] - ai1[1];
            TranslateAnimation translateanimation = new TranslateAnimation(0.0F - f6,
                    0.0F, k1, 0.0F);
            AlphaAnimation alphaanimation = new AlphaAnimation(0.0F, 1.0F);
            animationset.addAnimation(scaleanimation);
            animationset.addAnimation(alphaanimation);
            animationset.addAnimation(translateanimation);
            animationset.setDuration(300L);
            animationset
                    .setAnimationListener(new ViewVisibilityAnimationListener(this));
            animationLayer.startAnimation(animationset);
            pendingAnimation = false;
        }
    }

    public final void setPendingAnimation(boolean flag) {
        pendingAnimation = flag;
    }

    /**
     * j is the section index in contentView. The matching tab is checked, and if that section is
     * still a one-item stub, a panel-clearing runnable for it is posted after 300 ms.
     */
    @Override
    public final void onPageSelected(List list, int i, int j) {
        SlidingDataSource slidingdatasource = contentView.getSectionAt(j);
        uncheckAllTabs();

        if (slidingdatasource == appPage && !appTab.isChecked()) {
            appTab.setChecked(true);
        } else if (slidingdatasource == myPhonePage) {
            myPhoneTab.setChecked(true);
            if (myPhonePage.getItems().size() == 1) {
                postDelayed(new ClearFirstPanelRunnable(this), 300L);
            }
        } else if (slidingdatasource == shortcutPage) {
            shortcutTab.setChecked(true);
            if (shortcutPage.getItems().size() == 1) {
                postDelayed(new ClearSecondPanelRunnable(this), 300L);
            }
        } else if (slidingdatasource == systemPage) {
            systemTab.setChecked(true);
            if (systemPage.getItems().size() == 1) {
                postDelayed(new ClearThirdPanelRunnable(this), 300L);
            }
        }
    }

    /**
     * Screen index of the selected preview cell, or 0 when there is no preview strip or no
     * selected cell.
     */
    public final int getCurrentCellIndex() {
        if (previewWorkspace != null) {
            LauncherAddPreviewCell cell = previewWorkspace
                    .refreshWrapAround();
            if (cell != null)
                return cell.position;
        }
        return 0;
    }
}
