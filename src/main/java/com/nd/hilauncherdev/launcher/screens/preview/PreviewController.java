/*
 * Shows and hides the full-screen screen preview over the launcher's drag layer and feeds it one
 * card per screen. show() builds or refreshes the PreviewWorkspace and inserts the root view. It
 * then starts a scale animation pivoted on the current screen's place in a 3×3 grid. hide()
 * reverses this, unregisters the per-card drop targets and detaches the view. Item clicks, long
 * clicks and the back key all route through this controller. The active flag keeps show and hide
 * from running twice.
 */
package com.nd.hilauncherdev.launcher.screens.preview;

import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.KeyEventHandler;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingItemClickListener;
import com.nd.hilauncherdev.framework.view.commonsliding.ItemLongClickListener;
import com.nd.hilauncherdev.framework.view.commonsliding.PageChangeListener;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.framework.view.draggersliding.paging.DraggerPageImpl;
import com.nd.hilauncherdev.kitset.util.AnimationUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StatusBarUtil;
import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.drag.DragController;
import com.nd.hilauncherdev.launcher.drag.DragListener;
import com.nd.hilauncherdev.launcher.drag.DropTarget;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 生成一个预览页
 * 
 */
public final class PreviewController implements KeyEventHandler, CommonSlidingItemClickListener, ItemLongClickListener, PageChangeListener {

    /**
     * Inflated lazily on the first show() and reused afterwards. It stays null until then.
     */
    public View rootView;

    public ScreenViewGroup screens;

    private PreviewWorkspace workspace;

    /** 预览框是否在显示状态 */
    private boolean active;

    /** 页号 */
    private int screenIndex;

    /** 是否显示了提示 */
    private boolean hintShown;

    private TextView notifyFullZone;

    private LayoutInflater inflater;

    private AnimationSet showAnimation;

    private AnimationSet hideAnimation;

    private BaseLauncher launcher;

    /**
     * Guards the one-time inflation and listener wiring in buildWorkspace. Without it, the
     * workspace would be registered as a drop target and drag listener again on every show.
     */
    private boolean needsInflate;

    private DragController dragController;

    /**
     * Refreshed from the launcher's screen count on each build. It decides whether an add card is
     * appended.
     */
    private int screenCount;

    public PreviewController(BaseLauncher launcher) {
        this.active = false;
        this.screenIndex = 0;
        this.hintShown = false;
        this.needsInflate = true;
        this.screenCount = 1;
        this.launcher = launcher;
        this.screens = launcher.getWorkspace();
        this.inflater = launcher.getLayoutInflater();
    }

    public final void setDragController(DragController dragController) {
        this.dragController = dragController;
    }

    public final int getScreenIndex() {
        return screenIndex;
    }

    /**
     * 显示预览
     */
    public final void show(int at) {
        // The index is stored even when the preview is already showing. buildWorkspace later
        // forwards it to the workspace's mode.
        screenIndex = at;
        if (active) {
            return;
        }

        // The flag is set before the null check, so a missing workspace still leaves the
        // controller marked as showing.
        active = true;

        if (screens == null) {
            return;
        }

        screens.reset();

        launcher.hideLauncherViews();
        // On API levels below 14, the first child of the workspace layer is also hidden, and
        // hide() shows it again.
        if (Build.VERSION.SDK_INT < 14) {
            launcher.getWorkspaceLayer().hideFirstChild();
        }

        // 预览框显示动画缓存
        if (showAnimation == null) {
            // This slide runs from one full own-height above its position down into place over 200
            // ms. It is built once and reused by showHint for the notice zone.
            showAnimation = new PreviewAnimationSet();

            AnimationSet set = showAnimation;
            set.setInterpolator(new AccelerateInterpolator());
            set.addAnimation(new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f));
            set.setDuration(200L);
        }

        // 预览框隐藏动画缓存
        if (hideAnimation == null) {
            hideAnimation = new PreviewAnimationSet();

            AnimationSet set = hideAnimation;
            set.setInterpolator(new AccelerateInterpolator());
            set.addAnimation(new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f));
            set.setDuration(200L);
        }

        try {
            buildWorkspace();
        } catch (OutOfMemoryError error) {
            hide();
            return;
        }

        // While a drag overlay is active, the preview goes just below the topmost drag layer
        // child, so the dragged view keeps drawing above it.
        if (dragController.isOverlayActive()) {
            // 插在最后一个子视图之前
            int childCount = launcher.getDragLayer().getChildCount();
            launcher.getDragLayer().addView(rootView, childCount - 1);
        } else {
            launcher.getDragLayer().addView(rootView);
        }

        workspace.setVisibility(View.VISIBLE);
        View preview = rootView;
        // Screens map onto a 3×3 grid, and the pivot fraction is column or row times 0.5. For
        // example, current screen 5 gives row 1 and column 2, so the pivot is (1.0, 0.5). Screen
        // 10 wraps to 1, giving (0.5, 0).
        int currentIndex = screens.getCurrentScreen() % 9;
        int pivotYIndex = currentIndex / 3;
        int pivotXIndex = currentIndex % 3;
        float pivotX = pivotXIndex * 0.5f;
        float pivotY = pivotYIndex * 0.5f;
        Interpolator interpolator = new AccelerateDecelerateInterpolator();
        Animation animation = AnimationUtil.createScaleAnimation(1.5f, 1.5f, pivotX, pivotY, 500);
        preview.startAnimation(animation);
    }

    public final void refreshWorkspace() {
        if (workspace != null) {
            workspace.refreshWrapAround();
        }
    }

    /**
     * 隐藏预览
     */
    public final void hide() {
        if (!active) {
            return;
        }

        active = false;

        launcher.showLauncherViews();
        if (Build.VERSION.SDK_INT < 14) {
            launcher.getWorkspaceLayer().showFirstChild();
        }

        // Each launcher page recomputes its page index, since screens may have been moved or
        // deleted during preview.
        for (int i = 0; i < launcher.getWorkspace().getChildCount(); i++) {
            CellLayout cellLayout = (CellLayout) launcher.getWorkspace().getChildAt(i);
            cellLayout.updatePageIndex();
        }

        // getFirstVisibleIndex unregisters any cards added as drop targets in mode 1 before the
        // view is detached.
        if (rootView != null) {
            workspace.setVisibility(View.GONE);
            workspace.getFirstVisibleIndex();
            launcher.getDragLayer().removeView(rootView);
        }
        System.gc();
    }

    /**
     * 是否在显示
     */
    public final boolean isShowing() {
        return active;
    }

    /**
     * 初始化显示内容
     */
    private void buildWorkspace() {
        // The inflation branch runs only once. It wires this controller as click, long-click and
        // page-change listener, and registers the workspace with the drag controller.
        if (needsInflate) {

            rootView = inflater.inflate(R.layout.preview_workspace, null);

            notifyFullZone = (TextView) rootView.findViewById(R.id.notify_full_zone);

            // 目标屏幕配置
            workspace = (PreviewWorkspace) rootView.findViewById(R.id.sliding_view);
            workspace.setLauncher(launcher);
            workspace.setPreviewController(this);
            workspace.setClickListener((CommonSlidingItemClickListener) this);
            workspace.setLongClickListener((ItemLongClickListener) this);
            workspace.setPageChangeListener((PageChangeListener) this);
            workspace.setDragController(dragController);

            dragController.addDropTarget((DropTarget) workspace);
            dragController.addDragListener((DragListener) workspace);

            needsInflate = false;
        }

        screenCount = screens.getChildCount();

        List<PreviewScreenItem> listItems = new ArrayList<PreviewScreenItem>();
        for (int i = 0; i < screenCount; i++) {
            PreviewScreenItem item = new PreviewScreenItem();
            item.setScreenIndex(i);
            item.setType(0);
            listItems.add(item);
        }
        // The add card (type 1) is appended only below ScreenViewGroup.MAX_SCREEN_COUNT. Its
        // screen index equals the screen count, one past the last real screen.
        if (screenCount < ScreenViewGroup.MAX_SCREEN_COUNT) {
            PreviewScreenItem item = new PreviewScreenItem();
            item.setScreenIndex(screenCount);
            item.setType(1);
            listItems.add(item);
        }

        // Passes screenIndex into the workspace's mode field. createItemView and
        // getFirstVisibleIndex compare that field with 1.
        workspace.isPageVisible(screenIndex);

        List<SlidingDataSource> sections = workspace.getSections();
        // On the first build the single DraggerPageImpl section is created from the item list.
        // Later builds clear and refill that section's list in place and then relayout.
        if (sections == null) {
            DraggerPageImpl pageImpl = new DraggerPageImpl(ScreenUtil.dipToPx(launcher, 200.0f), ScreenUtil.dipToPx(launcher, 530.0f),
                    3, 3, listItems);
            pageImpl.initItems();
            ArrayList<SlidingDataSource> _sections = new ArrayList<SlidingDataSource>();
            _sections.add(pageImpl);
            workspace.setSections(_sections);
        } else {
        	List<PreviewScreenItem> items =  (List<PreviewScreenItem>) sections.get(0).getItems();
        	items.clear();
            items.addAll(listItems);
            workspace.relayout();
        }
    }

    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back is consumed only while the preview is active. Otherwise it is left for other
        // handlers.
        if (keyCode == KeyEvent.KEYCODE_BACK && active) {
            hide();
            screens.setPreviewLocked(true);
            // The current screen can point past the end after deletions. In that case the scroll
            // is clamped to the last screen.
            if (screens.getCurrentScreen() >= screens.getChildCount()) {
                screens.scrollToScreen(screens.getChildCount() - 1, 0, true, true);
            } else {
                screens.scrollToScreen(screens.getCurrentScreen(), 0, true, true);
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean onItemLongClick(final View view, final int position, final int action,
            final SlidingDataSource dataSource) {

        // Returning true here consumes the long click without starting a drag.
        if (!LauncherConfig.isEditable(workspace.getContext()) || LauncherConfig.isRestricted()) { // 只有主屏可编辑的情况下才能操作
            return true;
        }

        // 新增卡片不可拖动
        if (screens.getChildCount() < ScreenViewGroup.MAX_SCREEN_COUNT && position == dataSource.getItems().size() - 1) {
            // Below the maximum, the last item is the add card, which cannot be dragged.
            return false;
        }

        PreviewScreenItem item = (PreviewScreenItem) view.getTag();
        workspace.startDrag(view, position, action, item);
        return false;
    }

    @Override
    public final void onItemClick(final View view, final int position, final SlidingDataSource dataSource) {
        PreviewScreenItem item = (PreviewScreenItem) view.getTag();
        // A real screen card closes the preview and scrolls to its position. The add card instead
        // appends a new screen through getLastVisibleIndex.
        if (item == null || item.getType() != 1) {
            hide();
            screens.scrollToScreen(position, 0, true, true);
        } else {
            workspace.getLastVisibleIndex();
        }
    }

    @Override
    public final void onPageChanged(List list, int fromIndex) {
    }

    /** 显示提示区 */
    public final void showHint() {
        // The hintShown flag keeps the status bar toggle and the animation from repeating. Both
        // hint methods need show() to have run first, since that creates the animations and
        // notifyFullZone.
        if (!hintShown) {
            StatusBarUtil.setStatusBarVisible(launcher, false);
            notifyFullZone.startAnimation(showAnimation);
            notifyFullZone.setVisibility(View.VISIBLE);
            hintShown = true;
        }
    }

    /** 隐藏提示区 */
    public final void hideHint() {
        if (hintShown) {
            StatusBarUtil.setStatusBarVisible(launcher, true);
            notifyFullZone.startAnimation(hideAnimation);
            notifyFullZone.setVisibility(View.INVISIBLE);
            hintShown = false;
        }
    }

}
