/*
 * Base home-screen activity: onCreate builds the model, its callback controller, the drag
 * controller and the app-widget host, inflates the launcher layout, wires the drag layer,
 * workspace, dockbar, light bar and preview controller together, and then asks the model to reload
 * its items. Subclasses fill in the behaviour through factory methods and hooks such as
 * createDragController, createDeleteZone, onLauncherInit and onResumeHook, most of which return
 * null or do nothing here. onResume applies deferred work: a cell-count relayout, a pending query,
 * removal of an empty last screen and a dockbar resize. The ready, loadingDone and actionConsumed
 * flags are each guarded by their own lock object; the other flags are plain fields.
 */
package com.nd.hilauncherdev.launcher;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.KeyEventHandler;
import com.nd.hilauncherdev.kitset.ViewUtils;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StatusBarUtil;
import com.nd.hilauncherdev.launcher.broadcast.LauncherBroadcastReceiverManager;
import com.nd.hilauncherdev.launcher.config.CellMetrics;
import com.nd.hilauncherdev.launcher.config.DeviceUtil;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.config.LauncherConfig2;
import com.nd.hilauncherdev.launcher.preferences.LauncherPrefs;
import com.nd.hilauncherdev.launcher.preferences.SettingsPreference;
import com.nd.hilauncherdev.launcher.drag.DragController;
import com.nd.hilauncherdev.launcher.drag.DragListener;
import com.nd.hilauncherdev.launcher.drag.DropTarget;
import com.nd.hilauncherdev.launcher.item.BaseItemInfo;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ItemContainerInfo;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.launcher.model.loader.ModelController;
import com.nd.hilauncherdev.launcher.model.loader.ModelLoader;
import com.nd.hilauncherdev.launcher.screens.DeleteZone;
import com.nd.hilauncherdev.launcher.screens.DragLayer;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.screens.SingleViewGroup;
import com.nd.hilauncherdev.launcher.screens.WorkspaceLayer;
import com.nd.hilauncherdev.launcher.screens.dockbar.BaseLineLightBar;
import com.nd.hilauncherdev.launcher.screens.dockbar.BaseMagicDockbar;
import com.nd.hilauncherdev.launcher.screens.dockbar.DockbarCellLayoutConfig;
import com.nd.hilauncherdev.launcher.screens.dockbar.DockbarIndicator;
import com.nd.hilauncherdev.launcher.screens.dockbar.MagicDockbarRelativeLayout;
import com.nd.hilauncherdev.launcher.screens.preview.PreviewController;
import com.nd.hilauncherdev.launcher.support.IconCache;
import com.nd.hilauncherdev.launcher.support.RollingWallpaperManager;
import com.nd.hilauncherdev.launcher.support.ScreenEdgeHighlight;
import com.nd.hilauncherdev.launcher.support.LauncherAppWidgetHost;
import com.nd.hilauncherdev.launcher.support.WidgetResizeController;
import com.nd.hilauncherdev.launcher.view.BaseDeleteZoneTextView;
import com.nd.hilauncherdev.launcher.view.PandaWidgetViewContainer;

import java.util.ArrayList;
import java.util.List;

public class BaseLauncher extends Activity implements View.OnClickListener, View.OnLongClickListener {

    public static boolean sEnabled = true;

    /**
     * Activity state 
     */
    private Bundle savedState;
    /**
     * True while a delayed scroll to the default screen is waiting; handleBackPress consumes BACK
     * during that time when the workspace is locked.
     */
    boolean scrolling;

    /**
     * Models
     */
    private ModelLoader modelLoader;
    public BaseLauncherModel launcherModel;
    
    /**
     * Services
     */
    private AppWidgetManager appWidgetManager;

    /**
     * Core views
     */
    public ScreenViewGroup workspace;
    public WorkspaceLayer workspaceLayer;
    public BaseMagicDockbar dockbar;
    public DragLayer dragLayer;
    public BaseLineLightBar lightBar;
    public DeleteZone deleteZone;
    public ViewGroup singleViewGroup;
    /**
     * Parent of the dockbar and light bar; its height and bottom margin are adjusted together with
     * the dockbar's in adjustDockbarMargins and adjustDockbarLayout.
     */
    protected MagicDockbarRelativeLayout dockbarContainer;
    
    /**
     * Backgound handlers
     */
    public LauncherAppWidgetHost receiverHelper;
    protected RollingWallpaperManager wallpaperHelper;
    ModelController modelController;
    IconCache appSupport;
    public DragController dragController;
    public PreviewController previewManager;
    public WidgetResizeController screenHelper;
    
    /**
     * State flags
     */
    public boolean restoreFlag;
    private boolean layoutEnabled = true;
    /**
     * Set by markDockbarFix; while set, every onResume checks whether the dockbar container ends
     * above the bottom of the drag layer.
     */
    private boolean dockbarFixPending = false;
    private boolean ready = false;
    /**
     * Guards ready, which onCreate sets only after the views exist, so isReady can be polled from
     * another thread.
     */
    private final Object stateLock = new Object();
    private boolean loadingDone = false;
    private final Object loadingLock = new Object();
    /**
     * Once tryAcquireAction hands out its single success, this stays true and every later call
     * fails.
     */
    private boolean actionConsumed = false;
    private final Object actionLock = new Object();
    
    /**
     * Created in onCreate, so getSearchText and clearSearchText must not be called before then.
     */
    private SpannableStringBuilder searchText = null;
    /**
     * Stored by setPendingQuery and passed to the model controller on the next resume, then
     * cleared so it runs once.
     */
    private String pendingQuery = null;
    
    // Panda widgets
    public List pandaWidgetContainers = new ArrayList();
    private List frameworkListeners = new ArrayList();
    protected boolean safeMode = false;
    protected boolean restricted = false;
    /**
     * While set, onCreate skips its item reload and the next onResume compares the saved screen
     * grid with CellMetrics before clearing it.
     */
    private boolean pendingRelayout;
    /**
     * Asks for adjustDockbarLayout on the next resume, or in the delayed status-bar step of
     * onResume when that step is scheduled.
     */
    protected boolean dockbarUpdatePending = false;
    private View dimOverlay;
    
    /**
     * Stays false unless the translucent status bar setting is on when initViews runs.
     */
    protected boolean statusBarVisible = false;
    /**
     * Read in initViews, so a subclass must set it before setContentView, e.g. in onPrepareLayout
     * or onLauncherInit.
     */
    protected boolean hasBottomMargin = false;
    
    public final boolean isWorkspaceLocked() {
        return ScreenViewGroup.isLocked();
    }
    /**
     * Widgets load asynchronously only when the setting is on and the launcher is neither in safe
     * mode nor restricted; the same answer decides whether onCreate starts the ModelLoader and is
     * passed to reloadItems.
     */
    public final boolean shouldLoadWidgets() {
        SettingsPreference.getInstance();
        return SettingsPreference.isAsyncLoadLauncher() && !safeMode && !restricted;
    }
    
    /**
     * Order matters: configuration first, then model and drag controller, then widget host, then
     * the layout and views, and only after that the ready flag and the item reload, so nothing
     * binds items before the views they go into exist.
     */
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);

        // Device and launcher configuration are initialised before anything reads screen or cell
        // metrics.
        initLauncherComponents();

        onPrepareLayout();
        
        BaseLauncherApplication app = (BaseLauncherApplication)this.getApplication();
        
        // The controller is created before the model so it can be installed as the model's
        // callbacks straight away.
        modelController = new ModelController(this);
        appSupport = app.getIconCache();
        launcherModel = app.createLauncherModel(appSupport);
        launcherModel.setCallbacks(modelController);

        launcherModel.setLauncher(this);
        // Needs launcherModel, which is the receiver being registered, so it cannot move above the
        // model's creation.
        registerModelReceiver();
        // A subclass must return a non-null controller here, because initViews calls methods on it
        // without a null check.
        dragController = createDragController();

        LauncherConfig.checkScreen();

        LauncherBroadcastReceiverManager.getInstance().setLauncher(this);

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        onLauncherInit();

        // The loader starts before the layout is inflated; it receives the controller and model,
        // not the views.
        if (shouldLoadWidgets()){
            modelLoader = new ModelLoader(modelController, launcherModel, this);
            modelLoader.start();
        }

        appWidgetManager = AppWidgetManager.getInstance(this);
        receiverHelper = new LauncherAppWidgetHost(this);
        receiverHelper.startListening();

        screenHelper = new WidgetResizeController(this);

        // Views exist only from here on; initViews looks them up by id inside the drag layer.
        setContentView(R.layout.launcher);
        initViews();
        initTheme();

        onViewsReady();

        // Kept for subclasses through getSavedState and dropped with clearSavedState;
        // onRestoreInstanceState is overridden to do nothing.
        savedState = savedInstanceState;
        synchronized (stateLock) {
        	ready = true;
        }

        // When a relayout is pending, the reload is left out here and the grid is reconciled in
        // onResume instead.
        if (!pendingRelayout)
        	launcherModel.reloadItems(this, true, shouldLoadWidgets());
        // Cursor placed at position 0 of the empty search buffer.
        searchText = new SpannableStringBuilder();
        Selection.setSelection(searchText, 0);
        
        onPostCreate();
        
        // Runs after setContentView so the decor view already holds the launcher layout.
        ViewUtils.init(getWindow().getDecorView());
        DeviceUtils.init();
        
        LauncherPrefs.getInstance();
        // Paired with the normal-exit time written in onDestroy.
        LauncherPrefs.setLaunchTime(System.currentTimeMillis());

        onPostInit();
        onPrepareHook();
        // onFinishSetup runs only when recordVersion reports true.
        if (LauncherPrefs.recordVersion()) {
            onFinishSetup();
        }
    }
    
    /** The model hears of installed, changed and removed apps while the launcher lives. */
    private void registerModelReceiver() {
        // Package add, remove and change broadcasts carry a package: URI, so the filter needs the
        // package data scheme to match them.
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addDataScheme("package");
        registerReceiver(launcherModel, filter);
        // The external-storage broadcasts carry no data URI, so they need a second filter without
        // the package scheme; both filters send to the same model.
        IntentFilter storage = new IntentFilter(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
        storage.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);
        registerReceiver(launcherModel, storage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes both registrations made in registerModelReceiver, since they share the one
        // receiver object.
        unregisterReceiver(launcherModel);
        launcherModel.stopLoader();
        LauncherPrefs.setLastNormalExitTime(System.currentTimeMillis());
    }

    /**
     * safeMode is read here, before onCreate goes further, so a subclass that sets it must do so
     * before calling super.onCreate.
     */
    protected void initLauncherComponents() {
    	DeviceUtil.init(this);

        LauncherConfig.init(this);
        
        LauncherConfig2.initLauncher(this, safeMode);
    }
    
    void initViews() {
        
        // Mostly wires views to the drag controller: the drag layer and controller are linked in
        // both directions, the workspace acts as drag listener, scroller, move target and drop
        // target, and the dockbar as a second drop target.
        final DragController dragCtrl = this.dragController;
        
        dragLayer = (DragLayer)findViewById(R.id.drag_layer);
        DragLayer forceError = dragLayer;
        
        dragCtrl.setDragLayer(forceError);
        forceError.setDragHandler(dragCtrl);

        // The edge highlight is drawn by the drag layer and delegates its drawing to the wallpaper
        // helper, which is attached further down.
        final ScreenEdgeHighlight stackEdgeHighlight = new ScreenEdgeHighlight();
        stackEdgeHighlight.setDragLayer(forceError);

        forceError.setLayerDrawer(stackEdgeHighlight);
        
        workspaceLayer = (WorkspaceLayer)forceError.findViewById(R.id.workspace_layer);
        workspaceLayer.setLauncher(this);
        ScreenViewGroup forceError1 = workspace = (ScreenViewGroup)forceError.findViewById(R.id.workspace);
        forceError1.setHapticFeedbackEnabled(false);

        // Shared singleton; it receives the workspace layer, screen group and drag layer so it can
        // follow scrolling and drags.
        wallpaperHelper = RollingWallpaperManager.getInstance();

        wallpaperHelper.setWorkspaceLayer(workspaceLayer);
        wallpaperHelper.setScreenGroup(workspace);
        wallpaperHelper.setDragLayer(dragLayer);

        workspace.setWallpaperHelper(wallpaperHelper);
        workspaceLayer.setEdgeEffect(wallpaperHelper);

        stackEdgeHighlight.setDrawer(wallpaperHelper);
        
        dockbar = (BaseMagicDockbar)forceError.findViewById(R.id.quick_start_bar);
        dockbarContainer = (MagicDockbarRelativeLayout)forceError.findViewById(R.id.lightbar_container);

        // 提供底部margin
        if(hasBottomMargin){
            ((FrameLayout.LayoutParams)dockbarContainer.getLayoutParams()).bottomMargin = LauncherConfig.getBottomMargin();
        }
        
        workspace.setOnLongClickListener(this);
        workspace.setDragController(dragCtrl);
        workspace.setLauncher(this);
        
        dragCtrl.addDragListener((DragListener) workspace);
        dragCtrl.setDragScroller(workspace);
        dragCtrl.setMoveTarget((View) workspace);
        dragCtrl.addDropTarget((DropTarget) workspace);

        lightBar = (BaseLineLightBar)forceError.findViewById(R.id.lightbar);
        lightBar.setAnchorView(workspace);
        lightBar.setLauncher(this);
        workspace.setIndicator((DockbarIndicator)lightBar);

        dockbarContainer.setLauncher(this);
        dockbar.setDragController(dragCtrl);
        dockbar.setLauncher(this);

        dragCtrl.addDropTarget((DropTarget)dockbar);

        previewManager = new PreviewController(this);
        previewManager.setDragController(dragCtrl);

        // Created only once; it goes in as the first child only when the workspace layer has at
        // most one child, but setupSingleViewGroup runs either way.
        if (singleViewGroup == null) {
            singleViewGroup = new SingleViewGroup(this);

            if (workspaceLayer.getChildCount() <= 1) {
                workspaceLayer.addView(singleViewGroup, 0);
                workspaceLayer.refreshFirstChildVisibility();
                workspaceLayer.enterEditMode();
            }

            setupSingleViewGroup();
        }
        
        SettingsPreference.getInstance();
        if (SettingsPreference.isTranslucentStatusBar()) {
            statusBarVisible = StatusBarUtil.isTranslucent(this);
        }
        
        // Runs last, after the dockbar and its container have been found.
        adjustDockbarMargins();
        
    }
    
    void onViewsReady() {}
    
    void onPostCreate() {}
    
    /**
     * The first call builds the zone through createDeleteZone; while that returns null the zone
     * stays null and the next call tries again. Later calls reset its checks and bring it to the
     * front.
     */
    public final void showDeleteZone() {
        if (null == deleteZone) {
            deleteZone = createDeleteZone();
            if(deleteZone != null){
                deleteZone.setLauncher(this);
                deleteZone.setDragController(dragController);
            }
        } else {
            deleteZone.resetChecks();
            deleteZone.bringToFront();
        }
    }
    
    public final DeleteZone getDeleteZone() {
        return deleteZone;
    }

    public final ViewGroup getSingleScreenContainer(){
        return singleViewGroup;
    }
    
    /**
     * Refreshes screens and dockbar, then applies each deferred change, then decides the status
     * bar's visibility, and finally calls onResumeHook.
     */
    protected void onResume() {
        
        super.onResume();

        workspace.resumeScreens();
        workspace.refreshScreens();

        if (dockbar != null) {
            dockbar.refresh();
        }

        updateWorkspaceLayout();
        
        if (pendingRelayout) {
            SettingsPreference.getInstance();
            int[] screencount = SettingsPreference.getScreenCount();
            // Saved grid {5, 4} against a current 4x4 grid: the counts differ, so CellMetrics
            // becomes 5x4 and the cells are relaid; equal counts change nothing.
            if (screencount[0] != CellMetrics.getCountX() || screencount[1] != CellMetrics.getCountY()) {
                CellMetrics.setCount(screencount[0], screencount[1]);
                workspace.relayoutCells();
            }
            // Cleared whether or not the grid changed, so the check runs once per
            // setRelayoutPending.
            pendingRelayout = false;
        }
        if (pendingQuery != null) {
            modelController.handleQuery(pendingQuery);
            pendingQuery = null;
        }

        // 关闭Preview
        if(previewManager != null && previewManager.isShowing()){
            previewManager.hide();
        }

        if(!isWorkspaceLocked()){
            // remove the last screen when it is empty and flagged for removal
            LauncherPrefs.getInstance();
            if(LauncherPrefs.shouldRemoveEmptyScreen()){
               // Only the last screen is examined; the flag is cleared before deleting so the
               // removal happens once.
               final int index = workspace.getChildCount()-1;
               if (workspace.getScreenAt(index).getChildCount() == 0) {
                   LauncherPrefs.getInstance();
                   LauncherPrefs.setRemoveEmptyScreen(false);
                   workspace.deleteScreen(index);
               }
            }
        }
        
        int[] screenSize = ScreenUtil.getScreenSize();
        // A 320 by 480 screen uses a static wallpaper unless a live wallpaper is set, since
        // getWallpaperInfo returns non-null only for live wallpapers.
        if (screenSize[0] == 320 && screenSize[1] == 480) {
            LauncherConfig.smallScreenStaticWallpaper = true;
            if (wallpaperHelper.getWallpaperManager().getWallpaperInfo() != null) {
                LauncherConfig.smallScreenStaticWallpaper = false;
            }
        }
        
        if (dockbarUpdatePending) {
        	adjustDockbarLayout();
        	dockbarUpdatePending = false;
        }
        
        // dockbar ends above the bottom of the drag layer: toggle the status bar to relayout
        boolean finalshow = false;
        if (dockbarContainer != null && dockbarFixPending && dragLayer != null) {
            int[] fixpos = new int[2];
            dockbarContainer.getLocationOnScreen(fixpos);
            // Example: container top at 1700 with height 150 ends at 1850, below a 1920 drag
            // layer's bottom, so the status bar is toggled to force a relayout.
            if (fixpos[1] + dockbarContainer.getHeight() < dragLayer.getHeight()) {
                Log.e("fix dockbar", "relayout");
                SettingsPreference.getInstance();
                // The status bar is first set to the opposite of the user's setting.
                finalshow = !SettingsPreference.isStatusBarSwitch();
                StatusBarUtil.setStatusBarVisible(LauncherConfig.getLauncherContext(), finalshow);
                final boolean finalfinalshow = finalshow;
                dockbarContainer.postDelayed(new Runnable(){

                    @Override
                    public void run() {
                        // 700 ms later it goes back to the setting's value, and any dockbar resize
                        // requested meanwhile is applied then.
                        StatusBarUtil.setStatusBarVisible(LauncherConfig.getLauncherContext(), !finalfinalshow);
                        if (dockbarUpdatePending) {
                            dockbarUpdatePending = false;
                            adjustDockbarLayout();
                        }
                    }

                }, 700);
                // Marks the status bar as already handled so the unconditional show below is
                // skipped.
                finalshow = true;
            }
        }
        
        // Without the fix path, every resume makes the status bar visible.
        if (!finalshow)
            StatusBarUtil.setStatusBarVisible(this, true);

        onResumeHook();
    }
    
    protected void onStart() {
        super.onStart();
        LauncherConfig2.getLauncher().onContextReady(this);
        // Registered again on each start as well as in onCreate.
        LauncherBroadcastReceiverManager.getInstance().setLauncher(this);
        final RollingWallpaperManager wallpaperManager = RollingWallpaperManager.getInstance();
        wallpaperManager.suggestWallpaperDimensions(this);
    }

    /* ----------------------------------------------------------
     * State flags
     * ---------------------------------------------------------- */

    public final boolean isLoadingDone() {
        synchronized(loadingLock) {
            return loadingDone;
        }
    }
    public final void setLoadingDone() {
        synchronized(loadingLock) {
            loadingDone = true;
        }
    }
    public final boolean isReady() {
        synchronized(stateLock) {
            return ready;
        }
    }
    public final void markDockbarFix() {
        dockbarFixPending = true;
    }
    public final boolean isDockbarFixPending() {
        return dockbarFixPending;
    }
    public final void disableInteraction() {
        layoutEnabled = false;
    }
    
    /**
     * Attempt to acquire an exclusive action lock.
     *
     * @return true only for the first call after loading is done
     */
    public final boolean tryAcquireAction() {
        // Lock order is actionLock and then loadingLock through isLoadingDone; no code shown takes
        // them the other way.
        synchronized(actionLock) {
            if(isLoadingDone() && actionConsumed == false) {
                actionConsumed = true;
                return true;
            }
            return false;
        }
    }

    public final Bundle getSavedState() {
        return savedState;
    }
    public final void clearSavedState() {
        savedState = null;
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }
    
    /**
     * Core drag handler
     */
    public final DragController getDragController() {
        return dragController;
    }

    /**
     * Top drag layer
     */
    public final DragLayer getDragLayer() {
        return dragLayer;
    }
 // Scrolling state
    public final void setScrolling(boolean scroll){
        scrolling = scroll;
    }
    public final boolean isScrolling(){
        return scrolling;
    }
    
    public final void scrollToDefaultScreen() {
        scrollWithDelay(500);
    }
    
    /**
     * scrolling turns true immediately and false only when the delayed run starts, so back presses
     * during the delay are consumed; the workspace and workspace layer each scroll after the same
     * delay.
     */
    public final void scrollWithDelay(int delayMillis){
        if(workspace != null) {
            scrolling = true;
            workspace.postDelayed(new Runnable() {
                public void run() {
                    scrolling = false;
                    workspace.scrollToDefaultScreen();
                }
            }, delayMillis);
        } 
        if(workspaceLayer != null) {
        	workspaceLayer.setScrolling(true);
            workspaceLayer.postDelayed(new Runnable(){
                public void run(){
                    workspaceLayer.setScrolling(false);
                    workspaceLayer.scrollToDefaultScreen();
                }
            }, delayMillis);
        }
        
    }

    public final void removeScreenAt(int index) {
        if (ScreenViewGroup.isLocked()) {
            workspace.removeScreenAt(index);
        }
    }
    
    public final BaseLauncherModel getLauncherModel() {
        return launcherModel;
    }
    public final WorkspaceLayer getWorkspaceLayer() {
        return workspaceLayer;
    }
    public final BaseMagicDockbar getDockbar() {
        return dockbar;
    }
    public final BaseLineLightBar getLightBar() {
        return lightBar;
    }
    public final LauncherAppWidgetHost getReceiverHelper() {
        return receiverHelper;
    }
    public final ModelController getModelController() {
        return modelController;
    }
    public final void refreshModel() {
        modelController.refresh();
    }
    public final AppWidgetManager getAppWidgetManager() {
        return appWidgetManager;
    }
    public final String getSearchText() {
        return searchText.toString();
    }
    public final void clearSearchText() {
        searchText.clear();
        searchText.clearSpans();
        Selection.setSelection(searchText, 0);
    }
    public final SpannableStringBuilder getSearchTextBuilder() {
        return searchText;
    }
    public final boolean isRelayoutPending() {
        return pendingRelayout;
    }
    public final void setRelayoutPending() {
        pendingRelayout = true;
    }
    public final void setPendingQuery(String query) {
        pendingQuery = query;
    }
    public final void updateWorkspaceLayout(){
        if(ScreenViewGroup.isLocked()){
            workspace.relayoutScreens();
        }
    }
    /**
     * BACK逻辑
     */
    public final boolean handleBackPress() {
        // A subclass back handler takes precedence; otherwise BACK is consumed only while the
        // workspace is locked and a delayed scroll is waiting.
        boolean handled = false;
        if(hasBackPressHandler()){
            handled = true;
            onBackAction();
        }else if(isWorkspaceLocked()){
            if(scrolling) handled = true;
        }
        return handled;
    }

    /* ----------------------------------------------------------------------
     * Menu ---------------------------------------------------------
     * ---------------------------------------------------------------------- */
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        menu.add("menu");
        return super.onCreateOptionsMenu(menu);
    }
    
    /**
     * Starts the model loader on configuration change and returns Boolean.TRUE as the retained
     * object.
     */
    public Object onRetainNonConfigurationInstance() {
        launcherModel.startLoader();
    	return Boolean.TRUE;
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    
    /* ----------------------------------------------------------------------
     * Wallpaper Managment  ---------------------------------------------------------
     * ---------------------------------------------------------------------- */

    /**
     * Wallpaper background handler
     */
    public final RollingWallpaperManager getWallpaperHelper() {
        return wallpaperHelper;
    }
    
    public final void showWorkspaceLayer() {
        workspaceLayer.showFirstChild();
    }
    
    public final void hideWorkspaceLayer() {
        workspaceLayer.hideFirstChild();
    }
    
    /**
     * View控制快速菜单container
     * 
     */
    public void showDockbarContainer() {
        dockbarContainer.setVisibility(View.VISIBLE);
    }
    
    /**
     * View控制快速菜单container, RelativeLayout
     * 
     */
    public final void hideDockbarContainer() {
        dockbarContainer.setVisibility(View.INVISIBLE);
    }
    
    public final ScreenViewGroup getWorkspace() {
        return workspace;
    }
    
    /**
     * workspace是否可见
     */
    public final boolean isWorkspaceVisible() {
        return workspace.getVisibility() == View.VISIBLE;
    }
    
    public final ViewGroup getDockbarContainer() {
        return dockbarContainer;
    }
    
    public final void addPandaWidgetIfNeeded(BaseItemInfo info, View view) {
        if (info.itemType == 10000 && view instanceof PandaWidgetViewContainer) {
            PandaWidgetViewContainer container = (PandaWidgetViewContainer) view;
            // Only widget containers whose package differs from the launcher's own are tracked,
            // and they get the workspace reference; ifNeedClearCache removes them again.
            if (!getPackageName().equals(container.getWidgetPackageName())) {
                pandaWidgetContainers.add(container);
                container.setWorkspace(workspace);
            }
        }
    }
    
    public void ifNeedClearCache(View view) {
        if (view != null && view instanceof PandaWidgetViewContainer) {
            pandaWidgetContainers.remove(view);
        }
    }
    
    /**
     * 隐藏Launcher视图层
     * 
     */
    public final void hideLauncherViews() {
        workspaceLayer.setVisibility(View.INVISIBLE);
        workspace.setVisibility(View.INVISIBLE);
        hideDockbarContainer();
        if (deleteZone != null) deleteZone.setVisibility(View.INVISIBLE);
        workspace.setFocusable(false);
        dockbarContainer.setFocusable(false);
        workspace.onLauncherHidden();
    }

    /**
     * 显示Launcher视图层
     * 
     */
    public final void showLauncherViews() {
        workspaceLayer.setVisibility(View.VISIBLE);
        workspace.setVisibility(View.VISIBLE);
        // The dockbar stays hidden while the workspace is locked; the delete zone hidden by
        // hideLauncherViews is not shown again here.
        if(!isWorkspaceLocked()){
            showDockbarContainer();
        }
        workspace.setFocusable(true);
        dockbarContainer.setFocusable(true);
        workspace.onLauncherShown();
    }

    /* ----------------------------------------------------------------------
     * Managers ---------------------------------------------------------
     * ---------------------------------------------------------------------- */

    public final PreviewController getPreviewManager() {
        return previewManager;
    }

    public final boolean isDeleteZoneVisible() {
        return deleteZone != null && deleteZone.getVisibility() == View.VISIBLE;
    }

    public final void refreshPageHelper() {
        if (screenHelper != null) {
            screenHelper.endResize();
        }
    }

    public final boolean isHelperActive() {
        // True only while a resize controller exists and reports resizing.
        return screenHelper != null && screenHelper.resizing;
    }

    public final boolean isPreviewShowing() {
        return previewManager.isShowing();
    }
    
    public final void addFrameworkListener(KeyEventHandler listener) {
        frameworkListeners.add(listener);
    }
    
    public final void removeFrameworkListener(KeyEventHandler listener) {
        frameworkListeners.remove(listener);
    }
    
    public final List getFrameworkListeners() {
        return frameworkListeners;
    }

    // mask view
    public final View getOrCreateDimView() {
        // Built once and added to the drag layer hidden, so it needs initViews to have run;
        // callers toggle its visibility afterwards.
        if(dimOverlay != null) return dimOverlay;
        dimOverlay = new View(this);
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT);
        dimOverlay.setLayoutParams(lp);
        dimOverlay.setBackgroundColor(Color.parseColor("#AA000000"));
        dimOverlay.setVisibility(View.GONE);
        dragLayer.addView(dimOverlay);
        return dimOverlay;
    }

    public final View createShortcutView(ItemInfo info) {
        return ShortcutViewFactory.createShortcutView(this, (ShortcutInfo) info);
    }

    /** The view of a widget that a plugin package provides. */
    public View createContainerView(ItemContainerInfo info) {
        return LauncherViewFactory.createWidgetView(this, info);
    }

    public final View createFolderView(ViewGroup parent, ItemInfo info) {
        return ShortcutViewFactory.createFolderView(this, parent, (FolderInfo) info);
    }

    @Override
    public void onBackPressed() {}

    /**
     * Skipped entirely when the dockbar layout is fixed, and also when the dock layout applies and
     * the bottom margin is 0.
     */
    protected void adjustDockbarMargins(){
        if(!LauncherConfig.isDockbarLayoutFixed()){
            int margin = DockbarCellLayoutConfig.getBottomMargin(); //bottom margin
            if(!LauncherConfig2.getLauncher().applyDockbarLayout() || margin != 0){
                //dockbar高度
                int dockbarHeightOffset = 0;
                if (LauncherConfig2.getLauncher().applyDockbarLayout()) {
                    dockbarHeightOffset = 0;
                } else {
                    // Example: dock layout off, extra height 20 and margin 10: the dockbar loses
                    // 20 in height and gets a bottom margin of 10, and its container changes by
                    // -20 + 10 = -10.
                    dockbarHeightOffset = -DockbarCellLayoutConfig.getExtraHeight(this);
                }

                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)dockbar.getLayoutParams();
                //dockbar高度
                params.height += dockbarHeightOffset;
                params.bottomMargin = margin;
                dockbar.requestLayout();

                FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams)dockbarContainer.getLayoutParams();
                //fix height
                params2.height = dockbarHeightOffset + margin + params2.height;
                dockbarContainer.requestLayout();
            }
        }
    }
    
    /**
     * Acts only when the dock setting differs from the dockbar's current state, so repeated calls
     * do not stack height changes.
     */
    public void adjustDockbarLayout()
    {
        if (dockbar != null && dockbarContainer != null && workspace != null && !LauncherConfig.isDockbarLayoutFixed()) {
            boolean dock = LauncherConfig2.getLauncher().applyDockbarLayout();
            ViewGroup.LayoutParams dockbarParams = dockbar.getLayoutParams();
            int height;
            if (dock != dockbar.isDockEnabled()) {
                dockbar.setDockEnabled(dock);
                if (dock) {
                    height = DockbarCellLayoutConfig.getExtraHeight(this);
                } else {
                    height = -DockbarCellLayoutConfig.getExtraHeight(this);
                }
                dockbarParams.height += height;
                // Enabling with an extra height of 20: the dockbar grows by 20 and its padding
                // becomes default - 20; disabling uses -20 and so grows the padding by 20.
                dockbar.setContentPadding(DockbarCellLayoutConfig.getDefaultPadding() - height);
                dockbar.requestLayout();
                
                ViewGroup.LayoutParams dockbarContainerParams = dockbarContainer.getLayoutParams();
                dockbarContainerParams.height += height;
                dockbarContainer.requestLayout();
                
                // The workspace's bottom padding moves by the same amount so cells stay clear of
                // the dockbar.
                workspace.setBottomPadding(CellMetrics.getBottomPadding() + height);
                workspace.requestLayout();
                
                if (ScreenViewGroup.isLocked()) {
                    workspace.offsetForDockbar(height);
                }
            }
        }

    }

    /** The dock takes no drops while the home screen's layout is locked. */
    public final boolean isDockLocked() {
        return LauncherPrefs.isLauncherLayoutLocked();
    }

    /** Set while an activity started for a result has not returned. */
    private boolean waitingForResult;

    public final boolean isWaitingForResult() {
        return waitingForResult;
    }

    public final void setWaitingForResult(boolean waiting) {
        waitingForResult = waiting;
    }

    public final boolean isRestoring() {
        return restoreFlag;
    }

    public final boolean hasStatusBar(){return statusBarVisible;}

    public final boolean hasBottomMargin(){return hasBottomMargin;}

    //dummy
    public BaseDeleteZoneTextView createDeleteTextView() {return null;}
    public View createDragView(ItemInfo item) { return null;}
    public void onTextSubmitted(String string){} 
    /**
     * Returns null here; onCreate needs a subclass to override it.
     */
    public DragController createDragController(){return null;}
    public boolean isCustomLayout(){return false;}
    public void onPrepareLayout(){}
    void onLauncherInit(){}
    public BaseDeleteZoneTextView createAltDeleteTextView() {return null;}
    public void onPostInit(){}
    /** Called on every resume, after the base's own steps. */
    public void onResumeHook(){}
    /** Called by the subclass's onPause: the workspace stops following the launcher. */
    public void onPauseHook() {
        // Guards against being called before initViews has set the workspace.
        if (workspace != null) {
            workspace.onPause();
        }
    }
    /** Called once after an install or an upgrade, when the launcher has started. */
    public void onFinishSetup(){}
    /** Called at the end of onCreate, before the home screen is first drawn. */
    void onPrepareHook(){}
    void initTheme(){}
    /** Called when the home screen's items are bound. */
    public void onLauncherReady(){}
    public boolean hasOverlay(){return false;}
    public void closeMenuPanel(){}
    public boolean isSearching(){return false;}
    public void resetFolderLevels(){}
    public View getCustomItemView(ItemInfo info){return null;}
    public void showSoftInputFor(ViewGroup group){}
    public void expandStatusBar() {
        StatusBarUtil.expand(this);
    }
    public void onWorkspaceReady(){}
    public void onGroupAttached(ViewGroup containerParent) {}
    public void onWorkspaceShow(){}
    public void onWorkspaceHide(){}
    public DeleteZone createDeleteZone(){return null;}
    public void setupSingleViewGroup(){}
    public void onDockbarUpdate(){}
    public boolean hasBackPressHandler(){return false;}
    public void onBackAction(){}
    public void onAfterLoad(){}
    public void onClick(View view) {}
    public boolean onLongClick(View v) {return false;}
    public void onTextChanged(String search) {}
    public void onTextCommitted(String suggestion) {}
    public void onItemsLoaded(List items) {}
    public void onItemsLoadedFor(List items, String packageName) {}
    public void onItemsUpdated(List items) {}
    public void onItemsRemoved(List items) {}
    public void checkWidgetPackage(String packageName) {}
    public void updateWidgetsForPackage(String packageName) {}
    public void onPackageChanged(String packageName) {}
}
