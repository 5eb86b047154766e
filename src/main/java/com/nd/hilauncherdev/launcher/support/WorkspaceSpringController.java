/*
 * Runs the scaled multi-page view of the home screen. It shrinks every page of the screen
 * container side by side for preview and spring modes, grows them back to full size on exit, and
 * turns taps into cell menus or screen removal. relayout or enableFixedLayout must run before
 * zooming, because they set the margin, spacing, page width, scale and shift values that
 * zoomCellLayout, getPagerBounds and the offset methods read. Listener classes in the same package
 * read currentPage and screens and flip animating, settling, pendingScroll and addingScreen. The
 * state field records which mode is shown.
 */
package com.nd.hilauncherdev.launcher.support;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.commonsliding.LightBar;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.config.CellMetrics;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.preferences.LauncherPrefs;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;

public final class WorkspaceSpringController {

    /**
     * Set only by setLauncher, which must run before any zoom, layout or touch method, since they
     * call into the launcher or its resources. context holds the same object.
     */
    private BaseLauncher launcher;
    private Context context;

    /**
     * 0: 退出spring
     * 1: 预览模式
     * 2: spring模式
     */
    public int state;

    /**
     * 是否新增了屏幕
     */
    public boolean addingScreen;
    /**
     * 滚屏阶段状态
     */
    private boolean pendingScroll;

    /**
     * 缩小动画状态
     */
    private boolean settling;
    /**
     * 滚动条淡入动画进行中
     */
    boolean animating;
    /**
     * 分页的缩放比例
     */
    private float scale = 1;
    /**
     * 分页之间的间隔大小
     */
    private int spacing;
    /**
     * 分页宽度加上间隔
     */
    private int pageStride;
    /**
     * 分页之间，滚动的距离
     */
    private int pageShift;
    /**
     * 分页的宽
     */
    private int cellWidth;

    /**
     * 分页的左右margin
     */
    private int margin;
    /**
     * cell中心坐标
     */
    private int[] cellCenters;

    /**
     * 屏幕容器
     */
    ScreenViewGroup screens;
    /**
     * 页面滚动bar
     */
    private LightBar lightBar;

    /**
     * 正在删除屏幕
     */
    private boolean removingScreen = false;

    /**
     * 使用固定比例布局的标志
     */
    private boolean useFixedLayout = false;

    /**
     * 当前页码
     */
    int currentPage;

    /**
     * 滚动条偏移量
     */
    private int scrollOffset;

    /**
     * 缩放动画的纵向中心比例
     */
    private static float springFactor = 3f / 4f;

    /**
     * 屏幕间间隙的比例和左、右内边距比例
     */
    private float gapRatio = 1f / 10f;
    /**
     * gapRatio and paddingRatio are fractions of the screen width, read only by enableFixedLayout
     * and computeBottomEdge. With both at 1/10 a scaled page is 60% of the screen width.
     */
    private float paddingRatio = 1f / 10f;

    /**
     * 已初始化
     */
    private boolean initialized = false;

    /**
     * Only the container is stored here. setLauncher, setLightBar and relayout must supply the
     * rest before any zoom.
     */
    public WorkspaceSpringController(ScreenViewGroup screens) {
        this.screens = screens;
    }

    public final void setLauncher(BaseLauncher launcher) {
        this.launcher = launcher;
        this.context = launcher;
    }

    // ================== 图标层次缩放效果 ==================

    /**
     * 退出缩小预览模式，带有缩放效果
     */
    public final void zoomOut() {
        // animate is false here, so ScreenEndAnimListener keeps a screen appended on entry even if
        // that screen is empty. The zoom pivots 10% from the top.
        screens.resetScroll();
        disableFixedLayout();
        zoomPage(true, 400, false);
    }

    /**
     * 从预览模式切分屏模式，有缩放效果
     */
    private void zoomPage(boolean animate, long durationMillis, boolean isInOldScale) {
        launcher.showWorkspaceLayer();
        // Grows every page from the current shrink scale back to 1.0.
        float scaleStart = scale;
        float scaleEnd = 1.0f;
        // The return zoom counts as the scroll phase until ScreenEndAnimListener or showScreens
        // clears pendingScroll.
        settling = false;
        pendingScroll = true;

        if (lightBar != null) {
            ((View) lightBar).clearAnimation();
            ((View) lightBar).setVisibility(View.GONE);
        }
        // The pivot is at springFactor when coming back from spring-style zooms, otherwise 10%
        // from the top, the same rule zoomCellLayout applies when shrinking.
        float pivotY = isInOldScale ? WorkspaceSpringController.getSpringFactor() : 0.1f;
        final int count = screens.getChildCount();

        final int current = screens.getCurrentPage();
        for (int i = 0; i < count; i++) {
            final CellLayout cellLayout = (CellLayout) screens.getChildAt(i);
            cellLayout.setDragOverlay(false);
            cellLayout.resetDrawStartTime();

            Animation scaleAnimation = new ScaleAnimation(scaleStart, scaleEnd, scaleStart, scaleEnd, Animation.RESTART, 0.5f,
                    Animation.RESTART, pivotY);
            // Only the current page animates for the full duration. The other pages finish in 10
            // ms.
            if (i == current) {
                scaleAnimation.setDuration(durationMillis);
            } else {
                scaleAnimation.setDuration(10);
            }

            if (i == current) {
                // Jumps the scroll to the full-width slot of the current page, so page 2 at a page
                // width of 720 gives x 1440.
                screens.scrollTo(screens.getPageWidth() * current, 0);
            }
            scaleAnimation.setFillAfter(true);
            // Each page gets its own listener, but only the one whose index equals current does
            // the finishing work.
            scaleAnimation.setAnimationListener(new ScreenEndAnimListener(this, i, current, animate));
            cellLayout.startAnimation(scaleAnimation);
        }
    }

    /**
     * 从预览模式切分屏模式，有缩放效果
     */
    public final void showScreens(boolean withAnimation, boolean immediately) {
        // immediately uses a 50 ms zoom and clears pendingScroll at once, instead of waiting for
        // the animation end.
        launcher.showDockbarContainer();
        if (immediately) {
            zoomPage(withAnimation, 50, true);
            this.pendingScroll = false;
        } else {
            zoomPage(withAnimation, 400, true);
        }
    }

    /**
     * 进入spring模式
     */
    public final void startSpring() {
        // This snapshot of the page is the reference for every translate and drag offset until
        // finishSpring or rollbackScreen takes a new one.
        this.currentPage = screens.getCurrentPage();

        // Moves the indicator up by the part of the shrink above the pivot: height 1280,
        // springFactor 0.75 and scale 0.6 give -(1280*0.25*0.4) = -128.
        scrollOffset = -(int) (screens.getScreenHeight() * (WorkspaceSpringController.getSpringFactor() - 0.5f) * (1 - scale));
        screens.setScrollEnabled(true, 0);
        // 禁用固定比例布局
        disableFixedLayout();
        this.state = 2;
        // zoomIn is true, so an empty screen may be appended. Pages near the current one take 50
        // ms and pivot at springFactor.
        zoomCellLayout(true, 50, true);
        launcher.hideDockbarContainer();
    }

    /**
     * 退出spring。page退回scale比例。
     */
    public final void finishSpring(String collapseAnnotation) {
        // Fixed layout is recomputed first, so scrollOffset and the zoom below use the ratio-based
        // scale.
        enableFixedLayout();
        this.currentPage = screens.getCurrentPage();

        // Height 1280 and scale 0.6 give -(int)(1280*-0.4*0.4) = 204.
        scrollOffset = -(int) (screens.getScreenHeight() * -0.4f * (1 - scale));
        screens.setScrollEnabled(false, 0);

        // target is the space left below the scaled page, which snapToPage receives together with
        // the annotation.
        float target = computeBottomEdge();

        screens.snapToPage(target, collapseAnnotation);
        this.state = 0;
        // state is 0 here, so zoomCellLayout animates the pages from 1.0 to scale. zoomIn false
        // means no screen is appended.
        zoomCellLayout(false, 400, false);
    }

    /**
     * 进入预览模式
     */
    public final void enterPreview() {
        // Setting state 1 before zoomCellLayout makes the pages start from scale rather than 1.0.
        this.state = 1;
        zoomCellLayout(true, 200, false);
    }

    /**
     * Sets the children to zoomed.
     *
     * @param zoomIn         Whether a new screen may be added.
     * @param duration       Animation duration of the pages around the current one.
     * @param isZoomInSpring Whether the spring factor is used as vertical pivot.
     */
    private void zoomCellLayout(boolean zoomIn, long duration, boolean isZoomInSpring) {
        float scaleStart = 1.0f;
        float scaleEnd = 1.0f;

        // The workspace layer stays hidden for the whole scaled view; zoomPage shows it again.
        screens.resetLayout();
        launcher.hideWorkspaceLayer();

        if (state == 1) {
            scaleStart = scale;
        } else {
            scaleStart = 1.0f;
        }
        scaleEnd = scale;

        int count = screens.getChildCount();
        // A blank screen is appended only when zoomIn is true and the count is below
        // MAX_SCREEN_COUNT. addingScreen records this for the drag overlay, rollbackScreen and
        // ScreenEndAnimListener.
        if (count < ScreenViewGroup.MAX_SCREEN_COUNT && zoomIn) {
            screens.addScreen();
            LauncherPrefs.getInstance();
            LauncherPrefs.setScreenAdded(true);
            addingScreen = true;
        } else {
            addingScreen = false;
        }

        // The count is read again so that it includes any appended screen.
        count = screens.getChildCount();
        cellCenters = new int[count];
        int baseX = computePageOffset();

        for (int i = 0; i < count; i++) {
            // Centers step by pageStride from computePageOffset. With fixed layout at width 720
            // and currentPage 0, base 144 and width 432 put page 0 at 360 and page 1 at 864.
            cellCenters[i] = baseX + (i * (cellWidth + spacing)) + cellWidth / 2;
            CellLayout cellLayout = (CellLayout) screens.getChildAt(i);
            cellLayout.setDragIndex(cellCenters[i]);
        }

        int current = screens.getCurrentPage();
        ((View) lightBar).setVisibility(View.VISIBLE);
        // lightBar must have been set before this runs. The indicator gets the new page count and
        // fades in over 1000 ms, during which AnimatingFlagListener keeps refreshLightBar from
        // moving it.
        lightBar.showPages(screens.getChildCount(), current);
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(1000);
        fadeIn.setAnimationListener(new AnimatingFlagListener(this));
        ((View) lightBar).startAnimation(fadeIn);

        // Shrinking starts the settling phase, which CellAnimListener ends when the current page's
        // animation ends.
        pendingScroll = false;
        settling = true;
        float pivotY = isZoomInSpring ? WorkspaceSpringController.getSpringFactor() : 0.1f;

        count = screens.getChildCount();
        for (int i = 0; i < count; i++) {

            final CellLayout cellLayout = (CellLayout) screens.getChildAt(i);

            // 新增的屏幕显示dragOverlay
            if (i == count - 1 && addingScreen) {
                // Only the last page gets the drag overlay, and only when it was just appended.
                cellLayout.setDragOverlay(true);
            } else {
                cellLayout.setDragOverlay(false);
            }
            cellLayout.setPageIndex(i);

            // 取消拖拽高亮显示
            cellLayout.disableHighlight();
            cellLayout.updatePageIndex();
            cellLayout.resetDrawStartTime();

            AnimationSet scaleAnimationSet = new AnimationSet(true);
            Animation scaleAnimation = new ScaleAnimation(scaleStart, scaleEnd, scaleStart, scaleEnd, Animation.RESTART, 0.5f,
                    Animation.RESTART, pivotY);
            scaleAnimationSet.addAnimation(scaleAnimation);
            // Each page slides toward currentPage by pageShift per page of distance. With
            // pageShift 216 and currentPage 2, page 0 moves right by 432 and page 3 moves left by
            // 216.
            float translateXWard = (currentPage - i) * pageShift;
            TranslateAnimation ta = new TranslateAnimation(0.0f, translateXWard, 0.0f, 0.0f);
            scaleAnimationSet.addAnimation(ta);

            // Fill-after keeps each page at its scaled and shifted position once the animation
            // ends.
            scaleAnimationSet.setFillAfter(true);
            CellAnimListener cellAnimListener = new CellAnimListener(this, i);
            scaleAnimationSet.setAnimationListener(cellAnimListener);

            // 只给左、中、右3张图标添加动画
            // 其他的快速处理
            if (i < current - 1 || i > current + 1) {
                // Pages more than one away from the container's current page jump at once with
                // duration 0.
                scaleAnimationSet.setDuration(0);
            } else {
                scaleAnimationSet.setDuration(duration);
            }
            cellLayout.startAnimation(scaleAnimationSet);
        }
    }

    // ================== 缩放动画回调 ==================

    /**
     * 是否正在添加新屏幕
     *
     * @return 是否正在添加新屏幕
     */
    public final boolean isAddingScreen() {
        return addingScreen;
    }

    /**
     * 是否正在缩小动画中
     *
     * @return 是否正在缩小动画中
     */
    public final boolean isSettling() {
        return settling;
    }

    /**
     * 设置为缩小动画已结束
     */
    public final void clearSettling() {
        settling = false;
    }

    /**
     * 是否为滚屏阶段
     *
     * @return 是否为滚屏阶段
     */
    public final boolean isPendingScroll() {
        return pendingScroll;
    }

    /**
     * 设置为取消滚屏阶段
     */
    public final void clearPendingScroll() {
        pendingScroll = false;
    }

    /**
     * 根据屏幕状态清除滚屏阶段标记
     */
    public final void resolvePendingScroll() {
        // The scroll-phase flag is dropped only once the container has left spring mode; while it
        // is still in spring mode the flag is kept.
        if (pendingScroll) {
            if (!screens.isSpringMode()) {
                pendingScroll = false;
            }
        }
    }

    // ================== 页面位置计算 ==================

    /**
     * 获得当前页的偏移量
     *
     * @return 当前页的偏移量
     */
    private int computePageOffset() {
        // margin plus spacing plus one pageShift per page: margin 72, spacing 72 and currentPage 2
        // give 144 + 2*216 = 576.
        return margin + spacing + currentPage * (spacing + margin * 2);
    }

    /**
     * 获取屏幕拖动时的偏移量
     *
     * @return 屏幕拖动时的偏移量
     */
    public final int getDragOffset() {
        // The distance in pageShift units between the container's live page and the currentPage
        // snapshot. It is zero until the user pages away; two pages right with pageShift 126 gives
        // 252.
        return (this.screens.getCurrentPage() - this.currentPage) * pageShift;
    }

    /**
     * 根据页面获取相对于当前页的偏移量
     *
     * @param page 页面索引
     * @return 偏移量
     */
    public final int offsetForPage(int page) {
        // Same rule for any page, negative for pages left of currentPage.
        return (page - currentPage) * pageShift;
    }

    // ================== 滚动条控制 ==================

    /**
     * 按照spring参数调整最上面的lightBar
     */
    public final void adjustLightBar() {
        // 参数是:
        // 1. CellPadding to lightbar 上间距
        // 2. lightbar height 高度
        if (lightBar != null) {
            // Height and top padding come from the spring dimension resources, and nothing changes
            // while no lightBar is set.
            View lightBarView = (View) lightBar;
            ViewGroup.LayoutParams lp = lightBarView.getLayoutParams();
            int lightBar_toppadding = launcher.getResources().getDimensionPixelSize(R.dimen.workspace_spring_lightbar_toppadding);
            int lightBar_height = launcher.getResources().getDimensionPixelSize(R.dimen.workspace_spring_lightbar_height);
            lp.height = lightBar_height;

            lightBarView.setPadding(lightBarView.getPaddingLeft(), lightBar_toppadding, lightBarView.getPaddingRight(),
                    lightBarView.getPaddingBottom());
        }
    }

    /**
     * 设置lightbar
     *
     * @param lightbar 页面滚动bar
     */
    public final void setLightBar(LightBar lightbar) {
        adjustLightBar();
        this.lightBar = lightbar;
    }

    /**
     * 刷新page小点
     */
    public final void refreshLightBar() {
        // The indicator follows the container's page only in spring mode, and not while the
        // fade-in keeps animating true.
        if (screens.isSpringMode() && !animating) {
            if (lightBar != null) {
                lightBar.setCurrent(screens.getCurrentPage());
            }
        }
    }

    // ================== 布局 ==================

    /**
     * 获取当前分页的实时缩放比
     *
     * @return 当前分页的实时缩放比
     */
    public final float getScale() {
        return scale;
    }

    /**
     * 获取分页的左右margin
     *
     * @return 分页的左右margin
     */
    public final int getMargin() {
        return margin;
    }

    /**
     * @return CellLayout之间的间距
     */
    public final int getSpacing() {
        return spacing;
    }

    /**
     * 根据margin和spacing计算分页宽度与缩放比
     *
     * @param margin  分页的左右margin
     * @param spacing 分页之间的间隔
     */
    private void layoutPages(int margin, int spacing) {
        this.margin = margin;
        this.spacing = spacing;
        // The page width is the screen width less margin and spacing on both sides, and scale is
        // that width over the screen width. Width 720 with margin 51 and spacing 24 gives a page
        // 570 wide and a scale of about 0.79.
        cellWidth = screens.getScreenWidth() - (this.margin + this.spacing) * 2;

        scale = cellWidth * 1.0f / screens.getScreenWidth();
        if (LauncherConfig.isHeightAdjustEnabled()) {
            scale = adjustScale(scale);
        }
        // pageStride is one page plus one gap. pageShift is the per-page translation used in
        // zoomCellLayout. The example gives 594 and 126.
        pageStride = cellWidth + this.spacing;
        pageShift = this.margin * 2 + this.spacing;
    }

    /**
     * 启用固定比例布局
     */
    private void enableFixedLayout() {
        useFixedLayout = true;
        // Ratios are truncated to whole pixels: width 720 with both ratios at 0.1 gives margin and
        // spacing of 72, a page 432 wide and scale 0.6.
        int _margin = (int) (screens.getScreenWidth() * paddingRatio);
        int _spacing = (int) (screens.getScreenWidth() * gapRatio);
        layoutPages(_margin, _spacing);
    }

    /**
     * 比例可调整布局
     */
    public final void relayout() {
        // Keeps the current layout mode: the fixed ratios after finishSpring, otherwise a margin
        // of width/14 and a spacing of width/30.
        if (useFixedLayout) {
            enableFixedLayout();
        } else {
            layoutPages(screens.getScreenWidth() / 14, screens.getScreenWidth() / 30);
        }
    }

    /**
     * 按桌面可用高度调整图标的scale
     *
     * @param scale 原始scale
     * @return 调整后的scale
     */
    private float adjustScale(float scale) {
        if (LauncherConfig.isHeightAdjustEnabled()) {
            int buttonBarHeight = launcher.getResources().getDimensionPixelSize(R.dimen.button_bar_height);
            // scaleHeight is the share of screen height left after the top padding and the button
            // bar. It can only shrink the scale, so 0.6 with scaleHeight 0.9 becomes 0.54, while a
            // value above 1 leaves the scale as it is.
            float scaleHeight = (screens.getAvailableHeight() - CellMetrics.getTopPadding() - buttonBarHeight) * 1.0f
                    / screens.getScreenHeight();
            if (scaleHeight > 1) {
                // 桌面可用高度够用，走基类缺省规则
            } else {
                float adjustScale = scale * scaleHeight;
                scale = adjustScale;
            }
            // Side effect on the static springFactor shared by all instances: layout mode 0 sets
            // it to 1/2, and nothing in this class sets it back to 3/4.
            if (CellMetrics.getLayoutMode() == 0) {
                springFactor = 3f / 6f;
            }
        }
        return scale;
    }

    /**
     * 计算缩放后分页下方剩余的高度
     *
     * @return 缩放后分页下方剩余的高度
     */
    public final float computeBottomEdge() {
        float indicatorHeight = CellMetrics.getTopPadding();
        float hotseatHeight = GridOccupancy.bottomHeight;

        int desiredWidth = screens.getScreenWidth();
        // 图标缩放比例
        float scale = (desiredWidth - (desiredWidth * paddingRatio + desiredWidth * gapRatio) * 2) * 1.0f / desiredWidth;
        if (LauncherConfig.isHeightAdjustEnabled()) {
            scale = adjustScale(scale);
        }

        // The space used is the scaled page plus the top padding and the bottom height.
        // Subtracting that and 15 dp from the available height can give a negative result.
        float bottomEdge = (screens.getScreenHeight() * scale) + (indicatorHeight + hotseatHeight);
        // 缩放存在误差，导致不能占满可用高度
        int _adjust = ScreenUtil.dipToPx(context, 15);
        return screens.getAvailableHeight() - bottomEdge - _adjust;
    }

    /**
     * 禁用固定比例布局
     */
    private void disableFixedLayout() {
        // Only the mode flag changes here. Sizes stay as they are until relayout or
        // enableFixedLayout runs, and the container's selection is cleared.
        useFixedLayout = false;
        screens.clearSelection();
    }

    // ================== touch相关 ==================

    /**
     * 预览或spring模式下的touch事件处理
     *
     * @param ev touch事件
     */
    public final void handleTouch(MotionEvent ev) {
        Rect cellRect = getPagerBounds();

        // x is shifted back by the drag offset, so a tap is tested against the current page's
        // scaled rectangle even after the user pages sideways.
        int x = (int) (ev.getX()) - getDragOffset();
        int y = (int) (ev.getY());

        // In edit mode the only action is entering preview from a tap inside the page.
        if (screens.isEditMode()) {
            // 编辑模式时
            // 点击当前页，进入预览模式
            if (cellRect.contains(x, y)) {
                enterPreview();
            }
        } else {
            int[] cell = new int[2];
            // The same cell array feeds both the covered-cell test in handleCellClick and the
            // containsPoint check for screen removal.
            GridOccupancy.getTouchedCell(cell);

            CellLayout currentLayout = screens.getCurrentCellLayout();
            // A tap inside a non-empty page toggles the cell menu, unless editing is locked.
            if (!BaseLauncher.isEditLocked && currentLayout.getChildCount() > 0 && cellRect.contains(x, y)) {
                handleCellClick(currentLayout, cell);
            } else if (screens.getChildCount() > 2 && currentLayout.containsPoint(cell[0], cell[1])) {
                // Reached with more than two screens when the layout contains the cell. A blocked
                // child shows a notice and stops, other non-empty pages ask for confirmation, and
                // an empty page is removed at once.
                if (currentLayout.getChildCount() > 0) {
                    for (int i = 0; i < currentLayout.getChildCount(); i++) {
                        View view = currentLayout.getChildAt(i);
                        if (screens.isDeleteBlocked(view)) {
                            ViewFactory.createConfirmDialog(context, context.getString(R.string.common_tip),
                                    context.getString(R.string.message_preview_delete_screen_not_allow), new DeleteScreenDeniedListener(this)).show();
                            return;
                        }
                    }
                    // Removal happens only through RollbackDialogListener's click; no listener is
                    // passed for the other button.
                    ViewFactory.createTwoButtonDialog(context, context.getString(R.string.common_tip),
                            context.getString(R.string.message_preview_delete_screen), new RollbackDialogListener(this), null).show();
                } else {
                    rollbackScreen();
                }
            } else if (cellRect.contains(x, y)) {
                // 点击了当前scale的有效触发区域
                handleCellClick(currentLayout, cell);
            } else {
                // 点击在其他无效区域不处理
            }
        }
    }

    private void handleCellClick(CellLayout clickedLayout, int[] cell) {
        // A covered cell opens the cell menu; an empty cell closes it.
        if (clickedLayout.getChildCovering(cell) != null) {
            screens.openCellMenu();
        } else {
            screens.closeCellMenu();
        }
    }

    /**
     * 删除当前屏
     */
    public final void rollbackScreen() {
        int old = screens.getCurrentPage();
        // The page to the left of the removed one is shown next, or page 0 when page 0 is removed.
        int current = Math.max(old - 1, 0);

        // 标记正在删除屏幕
        this.removingScreen = true;
        // A screen appended for this session is removed first when it is not the target. Removing
        // the last page before old keeps old pointing at the same page.
        if (addingScreen && old != screens.getChildCount() - 1) {
            screens.removeScreen(screens.getChildCount() - 1);
        }
        screens.removeScreen(old);

        // 重置标记
        this.removingScreen = false;

        // offset is the old currentPage times pageShift, since currentPage is updated only below.
        // currentPage 2, pageStride 504, pageShift 216 and current 1 give x 504 + 432 = 936.
        int offset = computePageOffset() - (margin + spacing);
        screens.scrollTo(pageStride * current + offset, 0);
        this.currentPage = current;
        // 转移状态
        enterPreview();
        screens.scrollToPage(current);

        // current is reused to hold the default page, and the container's current page ends up set
        // to that adjusted default.
        current = screens.getDefaultPage();

        // Removing page 1 with a default of 3 gives 2. Removing page 0 with a default of 0 gives
        // -1, which is clamped to 0.
        if (old <= current) {
            // 删除的屏幕在默认屏左侧或就是默认屏，默认屏索引减一
            current = current - 1;
        }

        screens.setCurrentPage(Math.max(0, current));
    }

    // ================== 屏幕操作 ==================

    /**
     * 获取屏幕滚动的单位偏移量
     *
     * @return 屏幕滚动的单位偏移量
     */
    public final int getPageStride() {
        return pageStride;
    }

    /**
     * 是否正在删除屏幕
     *
     * @return 是否正在删除屏幕
     */
    public final boolean isRemovingScreen() {
        return removingScreen;
    }

    // ================== 状态判断 ==================

    /**
     * 是否正在预览模式
     *
     * @return 是否正在预览模式
     */
    public final boolean isPreviewing() {
        return state == 1;
    }

    /**
     * 是否正在spring模式
     *
     * @return 是否正在spring模式
     */
    public final boolean isSpring() {
        return state == 2;
    }

    // ================== 参数设置 ==================

    /**
     * 获取滚动条的偏移量
     *
     * @return 滚动条的偏移量
     */
    public final int getScrollOffset() {
        return scrollOffset;
    }

    /**
     * 返回默认gapRatio
     *
     * @return gapRatio
     */
    public static float getDefaultGapRatio() {
        // Fixed at 1/10, whatever value setGapRatio has stored in the gapRatio field.
        return 1.0f / 10;
    }

    /**
     * 获取弹簧系数
     *
     * @return 弹簧系数
     */
    public static float getSpringFactor() {
        // Static and shared; adjustScale may have replaced the initial 3/4 with 1/2.
        return springFactor;
    }

    /**
     * 设置屏幕间间隙的比例
     *
     * @param newGapRatio 屏幕间间隙的比例
     */
    public final void setGapRatio(float newGapRatio) {
        // The new ratio takes effect on the next enableFixedLayout, relayout in fixed mode or
        // computeBottomEdge.
        this.gapRatio = newGapRatio;

    }

    /**
     * 设置左、右内边距比例
     *
     * @param newPaddingRatio 左、右内边距比例
     */
    public final void setPaddingRatio(float newPaddingRatio) {
        this.paddingRatio = newPaddingRatio;
    }

    /**
     * 是否已初始化
     */
    public final boolean isInitialized() {
        return initialized;
    }

    /**
     * 设置初始化完成
     */
    public final void markInitialized() {
        initialized = true;
    }
    // ================== 私有辅助方法 ==================

    /**
     * 获取缩放后当前分页的区域
     *
     * @return 缩放后当前分页的区域
     */
    private Rect getPagerBounds() {
        // The current page's rectangle after shrinking with a pivot 10% from the top, which moves
        // the top down by a tenth of the lost height. Height 1280 and scale 0.6 give a top of
        // padding + 51 and a height of 768.
        int x = margin + spacing;
        int y = CellMetrics.getTopPadding() + (int) (screens.getScreenHeight() * (1.0f - scale) * 0.1f);
        int width = cellWidth;
        int height = (int) (scale * screens.getScreenHeight());

        Rect cellRect = new Rect(x, y, x + width, y + height);
        return cellRect;
    }
}
