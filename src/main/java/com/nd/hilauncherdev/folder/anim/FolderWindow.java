/*
 * Builds and drives the launcher's pop-up folder window. At construction it reads the folder style
 * setting and picks one of three backdrop effects, then takes the content view from that effect
 * and finds the labels, the lightbar and the inner FolderView inside it. Opening runs through
 * openAt or attachTarget, which bind the FolderInfo, and then switchMode, which picks a controller
 * for mode 1 or 2, wires scroll callbacks, sets columns and visibility, and starts the backdrop
 * animation. Closing runs through handleBack or onFocusChange, which share one debounce timestamp.
 * host is assigned only in applyPresenter, so renameFolder and the reload methods need a mode
 * switch to have run first.
 */
package com.nd.hilauncherdev.folder.anim;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.folder.activity.FolderEncriptEntranceActivity;
import com.nd.hilauncherdev.folder.animation.FolderAnimationBase;
import com.nd.hilauncherdev.folder.listener.FolderListener;
import com.nd.hilauncherdev.folder.listener.ListenerRegistry;
import com.nd.hilauncherdev.folder.view.FolderView;
import com.nd.hilauncherdev.framework.DrawerPageMarker;
import com.nd.hilauncherdev.framework.DropTargetCallback;
import com.nd.hilauncherdev.framework.KeyEventHandler;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.itemfilter.DockShortcutHelper;
import com.nd.hilauncherdev.kitset.stats.ThemeReporter;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherDragController;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.recommend.newrecommend.RecommendAppManager;
import com.nd.hilauncherdev.settings.SettingsStore;

public final class FolderWindow extends FolderTransition implements FolderListener, KeyEventHandler {

    /**
     * View the folder was opened from. switchMode and notifyChanged check its tag for the
     * dock-shortcut case, and applyPresenter hands it to the controller.
     */
    View anchorView;
    private TextView leftLabel;
    private TextView rightLabel;
    private CommonLightbar lightbar;
    private FolderView folderView2;
    private LauncherDragController info;
    /**
     * Read once in the constructor from the launcher window flags. applyPresenter passes it to
     * each controller through setVisible.
     */
    private boolean fullScreen = false; //是否全屏

    private FolderSlidingManager presenterFactory;

    /**
     * Static, so the small-screen override of 2 in the constructor applies to every instance.
     * Nothing shown here reads it.
     */
    public static int smallColumns = 3;

    /**
     * Column count used when layoutType is not 2; layout type 2 always uses 3 columns.
     */
    public static int largeColumns = 4;
    private FolderAnimProvider host; //控制器

    /**
     * 1 when the folder is in workspace mode and 2 in drawer mode, as applyPresenter wires them.
     * onKeyDown and setDrawerOpen branch on it.
     */
    public int folderMode;
    private boolean drawerOpen;

    /**
     * Written only by computePopupHeight when both an anchor and a folder are present; otherwise
     * it keeps its old value.
     */
    int popupHeight;

    /**
     * 文件夹背后蒙层的图和动画
     */
    private FolderAnimationBase controller;

    private Launcher launcher;

    /**
     * Shared by handleBack and onFocusChange. A call from either one within refreshIntervalMs of
     * the last accepted call of either is ignored.
     */
    private long lastClickTime = 0;
    private int refreshIntervalMs = 400;

    /**
     * Set by onFocusChange before its debounce check, so even an ignored call records the flag.
     * handleBack clears it.
     */
    boolean suspended = false;

    private boolean visible = true;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only mode 1 consumes the back key. In drawer mode the method returns false so the event
        // passes on to other handlers.
        if (keyCode == KeyEvent.KEYCODE_BACK && folderMode == 1) {
            return handleBack();
        } else {
            return false;
        }
    }

    private int layoutType = 2;// folder文件夹布局

    public FolderWindow(Launcher launcher) {
        if (ScreenUtil.isSmallScreen()) {
            smallColumns = 2;
        }
        // Must be created before initViews runs, because initViews ends with
        // presenterFactory.applyMode.
        presenterFactory = new FolderSlidingManager(launcher);
        this.launcher = launcher;

        final Window window = launcher.getWindow();
        int flag = window.getAttributes().flags;
        // Both sides of the mask test are equal only when the fullscreen bit is set.
        if ((flag & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            // 全屏
            fullScreen = true;
        }
        initViews();
    }

    public FolderSlidingManager getPresenterFactory() {
        return presenterFactory;
    }

    /**
     * 弹出
     *
     * @param anchor 打开的锚点
     * @param info   文件夹数据
     */
    public void openAt(View anchor, FolderInfo info) {
        // A mode of -1 is passed straight to FolderView.bindFolder.
        attachTarget(anchor, info, -1);
    }

    /**
     * 设置文件夹，对文件夹作初始化，显示界面.
     *
     * @param anchor
     * @param info
     */
    public void attachTarget(View anchor, FolderInfo info, int mode) {
        this.anchorView = anchor; //弹出的文件夹对应的view
        this.folderInfo = info; //文件夹数据
        folderView2.bindFolder(info, mode); //显示文件夹里的程序内容等
    }

    /**
     * 设置文件夹的拖放控制器
     *
     * @param info
     */
    public void setInfo(LauncherDragController info) {
        this.info = info;
        // Also re-applied by initViews after a rebuild, so a new inner view gets the same drag
        // controller.
        folderView2.setDragLayer(info);
    }

    /**
     * Switch to the workspace mode.
     */
    public void refresh() {
        switchMode(1, drawerOpen, canOpenFolder());
    }

    /**
     * Switch to the drawer mode.
     */
    public void switchToDrawer(boolean drawerOpen) {
        switchMode(2, drawerOpen, canOpenFolder());
    }

    /**
     * 根据桌面or抽屉 进行各种设置，如文件夹细节等.
     *
     * @param mode        文件对应的mode 桌面or抽屉
     * @param drawerOpen  抽屉中的文件夹是否可滑动
     * @param visible     可视
     */
    public void switchMode(int mode, boolean drawerOpen, boolean visible) {
        // Set here and again inside applyPresenter. The visible flag decides the label layout
        // below.
        folderMode = mode; //workspace或者drawer模式
        this.visible = visible;
        // applyPresenter must run before the visibility steps, because it also sets drawerOpen to
        // false in mode 1 and wires the scroll listener that paging uses.
        folderView2.registerDragListeners();
        applyPresenter(folderMode);

        //根据文件夹类型设置标题栏等
        if (!this.visible) {
            leftLabel.setVisibility(View.GONE);
            rightLabel.setVisibility(View.GONE);
        } else {
            if (layoutType == 2) {
                folderView2.setFolderColumns(3);
                leftLabel.setVisibility(View.GONE);
                rightLabel.setVisibility(View.GONE);
            } else {
                folderView2.setFolderColumns(largeColumns);
                leftLabel.setVisibility(View.VISIBLE);
                rightLabel.setVisibility(View.VISIBLE);
            }
        }
        //只有一页时隐藏页码指示器.
        if (folderView2.hasMultiplePages()) {
            // For a recommend folder with several pages, the lightbar keeps whatever visibility it
            // had before.
            if (!FolderView.isRecommendFolder(folderInfo)) { //推荐文件不显示
                lightbar.setVisibility(View.VISIBLE);
            }
        } else {
            lightbar.setVisibility(View.GONE);
        }

        // 底dock快捷应用，添加特殊状态
        if (anchorView != null && DockShortcutHelper.getInstance().isShortcutTag(anchorView.getTag())) {
            if (folderView2 != null && folderView2.getPageIndicator() != null) {
                folderView2.getPageIndicator().setCustomDrawablesEnabled(true);
                folderView2.getPageIndicator().refresh();
                folderView2.getTitleView().setText(AppContextHolder.getContext().getResources().getString(R.string.folder_title_recent_install));
            }
            // Registering makes notifyChanged retitle the folder; any other anchor unregisters, so
            // only dock-shortcut folders get those updates.
            ListenerRegistry.getInstance().addListener(this);
        } else {
            if (folderView2 != null && folderView2.getPageIndicator() != null) {
                folderView2.getPageIndicator().setCustomDrawablesEnabled(false);
                folderView2.getPageIndicator().refresh();
            }
            ListenerRegistry.getInstance().removeListener(this);
        }

        //执行动画效果
        if (controller != null) {
            controller.startAnimation();
            // Chooses which animation callback follows startAnimation: onAnimationStart for a
            // folder tag of item type 2033, onAnimationEnd for all others.
            if (anchorView.getTag() instanceof FolderInfo
                    && ((FolderInfo) anchorView.getTag()).itemType == 2033
            ) {
                controller.onAnimationStart();
            } else {
                controller.onAnimationEnd();
            }
        }
        // Takes effect only in mode 2. In mode 1, drawerOpen was already cleared by
        // applyPresenter.
        setDrawerOpen(drawerOpen);

        // A report is sent only when the folder title matches the recent-apps string resource.
        if (launcher != null && launcher.getResources().getString(R.string.folder_title_recent_apps).equals(folderInfo.title)) {
            ThemeReporter.report(launcher, 61100902);
        }

    }

    /**
     * 是否显示标题栏：应用文件夹及类型为2029、2030的文件夹不显示
     *
     * @return
     */
    public boolean canOpenFolder() {
        // && binds tighter than ||, so this means null OR (not an app folder AND type not 2029 AND
        // type not 2030). For example, a null folder gives true and an app folder gives false.
        return folderInfo == null
                || !FolderView.isAppFolder(folderInfo)
                && folderInfo.itemType != 2029
                && folderInfo.itemType != 2030;
    }

    /**
     * 根据当前的文件夹state选择 控制器HOST
     *
     * @param state
     */
    private void applyPresenter(int state) {
        // host is replaced on every call. Any state other than 1 or 2 still gets a controller but
        // no scroll or callback wiring.
        host = presenterFactory.getController(state);
        switch (state) {
            case 1: {
                //从手机界面弹出的文件夹可以响应返回键
                this.drawerOpen = false;
                folderView2.setScrollListener((DropTargetCallback) launcher
                        .getWorkspace2());
                break;
            }
            case 2: {
                // The drawer view must be a DrawerMainView, or this cast fails.
                folderView2.setCallback((DrawerPageMarker) (DrawerMainView) launcher
                        .getDrawerView());
                folderView2.setScrollListener((DropTargetCallback) launcher
                        .getDrawerView());
                break;
            }
        }
        folderMode = state;
        host.setTargetView(anchorView);
        // Passes the full-screen flag read in the constructor.
        host.setVisible(fullScreen);

    }

    /**
     * 处理是否返回关闭文件夹.
     *
     * @return
     */
    public boolean handleBack() {
        suspended = false;
        boolean flag = false;
        // Math.abs makes the check hold even if the clock moves backwards. Example: onFocusChange
        // accepted at t=1000 and back pressed at t=1300 gives 300 < 400, so the press returns
        // false and nothing closes.
        if (Math.abs(System.currentTimeMillis() - lastClickTime) < refreshIntervalMs) {
            return false;
        }
        // The timestamp is updated only for presses that pass the debounce, so a steady stream of
        // rejected presses never pushes the window forward.
        lastClickTime = System.currentTimeMillis();

        // Returns true (consumed) only when the content view is attached and visible. Unlike
        // onFocusChange, this path calls prepareAnimation and does not tell host the folder
        // closed.
        if (folderView != null && folderView.getParent() != null
                && folderView.getVisibility() == View.VISIBLE) {
            hideKeyboard();
            folderView2.clearRecommend();
            if (controller != null) {
                controller.prepareAnimation();
            }
            folderView2.getSlidingView().setEditMode(false);
            flag = true;
        }
        return flag;
    }

    public void onFocusChange(boolean suspended) {
        this.suspended = suspended;
        if (Math.abs(System.currentTimeMillis() - lastClickTime) < refreshIntervalMs) {
            return;
        }
        lastClickTime = System.currentTimeMillis();

        if (folderView != null && folderView.getParent() != null
                && folderView.getVisibility() == View.VISIBLE) {
            hideKeyboard();
            folderView2.clearRecommend();
            // host can be null if no mode switch has happened yet; the close is then reported only
            // through the animation.
            if (host != null)
                host.onFolderClosed(folderInfo,
                        this.suspended);
            if (controller != null) {
                controller.finishAnimation();
            }
            folderView2.getSlidingView().setEditMode(false);
        }
    }

    private void hideKeyboard() {
        // Uses the token of the folder content view, so only a keyboard opened from that window is
        // hidden.
        IBinder token = folderView.getWindowToken();
        InputMethodManager inputMgr = (InputMethodManager) launcher.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMgr.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);// 隐藏输入法
    }

    public void setDrawerOpen(boolean flag) {
        // In any mode but 2 the call is ignored, so sliding stays as it was.
        if (folderMode == 2) {
            drawerOpen = flag;
            folderView2.setSlidingEnabled(flag);
        }
    }

    public boolean isDrawerOpen() {
        return drawerOpen;
    }

    public boolean isVisible2() {
        return visible;
    }

    public int getFolderMode() {
        return folderMode;
    }

    /** Where the open folder lies: 1 on a workspace screen, 2 in the dock, 0 elsewhere. */
    public int getContainerType() {
        if (folderInfo == null) {
            return 0;
        }
        // container -100 maps to 1 and -101 maps to 2; every other value maps to 0.
        return folderInfo.container == -100L ? 1 : folderInfo.container == -101L ? 2 : 0;
    }

    public FolderView getFolderView() {
        return folderView2;
    }

    /**
     * Asks for the clicked folder's password before the folder is removed: the right password
     * comes back as request 2007, which removes it (reloadContent).
     */
    public void encryptFolder(int mode) {
        // Acts on the launcher's last clicked view, not on anchorView. Nothing happens when that
        // view's tag is not a FolderInfo.
        View view = launcher.clickView;
        if (view != null && view.getTag() instanceof FolderInfo) {
            FolderInfo info = (FolderInfo) view.getTag();
            Intent intent = new Intent(launcher, FolderEncriptEntranceActivity.class);
            intent.putExtra("id", info.id);
            intent.putExtra("type", mode);
            intent.putExtra("name", info.title);
            ActivityLauncher.startForResult(launcher, intent, 2007);
        }
    }

    public void renameFolder(String title) {
        this.folderView2.setTitle(title);
        // Needs host to be set, that is, a prior switchMode or reload call.
        host.setTitle(folderInfo, title);
    }

    public void reloadMode(int mode) {
        // Each reload method first re-picks host for the given mode, so the host call that follows
        // acts on that mode's controller.
        applyPresenter(mode);
        host.scheduleOpen();
    }

    public void reloadContent(int mode) {
        applyPresenter(mode);
        host.deleteSelected();
    }

    public void reloadAndRefresh(int mode) {
        applyPresenter(mode);
        host.refreshCheckState();
        // Unlike show and hide, this uses controller without a null check.
        controller.onAnimationUpdate();
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void invalidateFolder() {
        folderView2.resetSliding();
    }

    // 抽屉搜索显示时关闭当前页
    void updateDrawer() {
        if (launcher.getDrawerView() != null && launcher.getDrawerView().getSearchBox() != null
                && launcher.getDrawerView().getSearchBox().isSearchVisible()) {
            ((DrawerMainView) launcher.getDrawerView()).closeCurrentPage();
        }
    }

    int computePopupHeight() {
        // 300 is returned when there is no anchor or no folder, and popupHeight is not updated in
        // that case.
        int height = 300;
        if (anchorView != null) {
            FolderInfo _info = this.folderInfo;
            if (_info != null) {
                final Resources res = launcher.getResources();
                // One cell is twice the icon size. The column count and items must be set before
                // hasMultiplePages and getPageCount are read.
                int cellHeight = res.getDimensionPixelSize(R.dimen.app_icon_size) * 2;
                if (layoutType == 2) {
                    folderView2.setFolderColumns(3);
                } else {
                    folderView2.setFolderColumns(largeColumns);
                }
                folderView2.setItems(_info.contents);
                folderView2.setCurrentPage(cellHeight);
                int extraHeight = 57;
                if (!folderView2.hasMultiplePages()) {
                    extraHeight = 32;
                }

                // Example: icon size 48 px gives cellHeight 96; with 2 pages and density 2 the
                // result is 2*96 + 57*2 = 306, or 2*96 + 32*2 = 256 if there is a single page.
                height = folderView2.getPageCount() * cellHeight + (int) (extraHeight * ScreenUtil.getDensity());

                // A recommend folder with visible apps gains one cell plus 20 dp. An empty drawer
                // folder gains one cell plus 60 dp.
                if (FolderView.isRecommendFolder(this.folderInfo) && RecommendAppManager.getInstance(launcher).getVisibleApps(AppContextHolder.getContext()).size() != 0) {
                    height += cellHeight + (int) (20 * ScreenUtil.getDensity());
                } else if (FolderView.isDrawerFolder(this.folderInfo) && this.folderInfo.contents.size() == 0) {
                    height += cellHeight + (int) (60 * ScreenUtil.getDensity());
                }
                popupHeight = height;
            }
        }
        return height;
    }

    private void initViews() {
        SettingsStore.getInstance();
        // Style 0 selects ClipFolderEffect and style 1 selects FolderAnimator. Any other value,
        // including the default 2, selects FolderPanel, which the column and toolbar logic
        // elsewhere assumes.
        layoutType = SettingsStore.getFolderStyle();
        if (layoutType == 0) {
            controller = new ClipFolderEffect(launcher, this);
        } else if (layoutType == 1) {
            controller = new FolderAnimator(launcher, this);
        } else {
            controller = new FolderPanel(launcher, this);
        }
        // Replaces the inherited content view; after rebuild, the old view and effect are no
        // longer referenced here.
        folderView = controller.getContentView();

        leftLabel = (TextView) folderView.findViewById(R.id.add_more);
        rightLabel = (TextView) folderView.findViewById(R.id.folder_encript);
        lightbar = (CommonLightbar) folderView.findViewById(R.id.light_bar);

        folderView2 = (FolderView) folderView.findViewById(R.id.folder_layout);
        // Starts hidden; the inner view is bound later through attachTarget.
        folderView2.setVisibility(View.GONE);
        folderView2.setLauncher(launcher);
        if (info != null) {
            setInfo(info);
        }
        presenterFactory.applyMode(launcher, layoutType);
    }

    public void show() {
        if (controller != null) {
            final View contentView = controller.getContentView();
            if (contentView != null) {
                contentView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hide() {
        if (controller != null) {
            final View contentView = controller.getContentView();
            if (contentView != null) {
                // INVISIBLE keeps the view's layout space, unlike GONE.
                contentView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected FolderAnimationBase getAnimator() {
        return controller;
    }

    @Override
    public FolderAnimProvider getController() {
        return host;
    }

    public void rebuild() {
        // Re-reads the folder style, so a changed setting takes effect with a new effect and new
        // views.
        initViews();
    }

    public void onDrawerResume() {
        if (controller != null && controller instanceof FolderPanel) {
            ((FolderPanel) controller).resetLastState();
        }
    }

    public void setGridWidth(int w) {
        // Only the FolderPanel style with layout type 2 reacts to width changes.
        if (layoutType == 2 && controller != null && controller instanceof FolderPanel) {
            ((FolderPanel) controller).setToolbarVisibility(w);
        }
    }

    @Override
    public void notifyChanged(int state) {
        // 底dock快捷应用，添加特殊状态
        if (anchorView == null || !DockShortcutHelper.getInstance().isShortcutTag(anchorView.getTag())) {
            return;
        }

        // States 0, 1 and 2 pick the recent-install, recent-open and recent-use titles. Any other
        // state leaves the title unchanged.
        switch (state) {
            case 0:
                setTitleText(R.string.folder_title_recent_install);
                break;
            case 1:
                setTitleText(R.string.folder_title_recent_open);
                break;
            case 2:
                setTitleText(R.string.recent_use);
                break;
        }
    }

    private void setTitleText(int rid) {
        if (folderView2 != null) {
            TextView titleTv = folderView2.getTitleView();
            if (titleTv != null) {
                titleTv.setText(launcher.getResources().getText(rid));
            }
        }
    }


    public void dispose() {
        if (controller != null) {
            // Resets only the backdrop animation. The listener registration and views are left as
            // they are.
            controller.resetAnimation();
        }
    }
}
