/*
 * Runs the preview mode in which workspace pages are drawn as scaled-down thumbnails side by side,
 * and the return to full size. Page geometry comes from the screen width through refreshGeometry
 * or applyCustomSize into updatePageMetrics. Its scale factor, stride and offset step are then
 * shared by the animations, touch hit tests and scroll positions. expandScreens scales pages down
 * from full size and slides neighbours next to the current page, while shrinkScreens scales them
 * back up. Each page gets a listener object, and the transition is finished when the current
 * page's animation ends. handleTouch turns taps into returning to a page, item or blank hits, or
 * page deletion.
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
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightBar;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.config.CellMetrics;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.launcher.config.prefs.CellLayoutPrefs;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;

public final class ScreenPreviewController {
    ScreenViewGroup screens;
    /**
     * Page index captured when a preview transition starts; offsets, slides and the scroll
     * correction are measured from it, so it can differ from the screen group's live current page
     * while the user scrolls.
     */
    int currentScreen;

    /**
     * Set by LightBarAnimationListener while the light bar fades in; updateLightBar does nothing
     * meanwhile.
     */
    boolean isAnimating;
    /**
     * True after expandScreens appended a blank page for adding; removeCurrentScreen and the
     * scale-back listener use it to remove that extra page.
     */
    public boolean screenAdded;
    /**
     * collapsed and expanded are set when a transition starts and cleared through resetCollapsed
     * or resetExpanded, which the animation listeners call when the current page finishes.
     */
    private boolean collapsed;
    private boolean expanded;
    private int[] cellXPositions;

    /**
     * Stays 1.0 until updatePageMetrics runs; with refreshGeometry's default widths the scaled
     * page is about 0.79 of the screen width.
     */
    private float scaleFactor = 1.0F;
    private int pagePadding; // 左右灰色区域的宽度
    private int pageGap; // 页与页之间的间隙
    private int pageWidth;
    private int pageStride; // 滑动页宽
    /**
     * Distance each non-current page is slid toward the current one per index step: twice the
     * padding plus one gap.
     */
    private int offsetStep; // 滑动依次页宽度

    private BaseLauncher launcher;
    private Context context;
    private CommonLightBar lightBar;

    private float leftRatio = 0.1F;
    private float rightRatio = 0.1F;

    private int transitionType; // 0=添加, 1=点击缩略图返回, 2=桌面按键
    private boolean isRemoving = false;
    private int pendingOffset;

    /**
     * Shared by every instance and used as the vertical pivot when zoom2 is set; fitScaleToScreen
     * lowers it to 0.5 for layout type 0, and it stays 0.5 after that.
     */
    private static float pivotFactor = 0.75F;

    // 定制尺寸
    private boolean hasCustomSize = false;

    private boolean layoutDirty = false;

    public ScreenPreviewController(ScreenViewGroup screens) {
        this.screens = screens;
    }

    /**
     * 禁止自定义缩略图尺寸
     */
    private void resetCustomSize() {
        hasCustomSize = false;
        this.screens.resetPreviewSize();
    }

    /**
     * 应用尺寸信息
     *
     * @param paddingLeft     , 预览块矩形尺寸信息.
     * @param paddingRight    , 预览块矩形尺寸信息.
     */
    private void updatePageMetrics(int paddingLeft, int paddingRight) {
        // For a 1080 px wide screen with refreshGeometry's defaults, padding 77 and gap 36 give
        // pageWidth 1080 - 2*113 = 854, scaleFactor about 0.791, pageStride 890 and offsetStep
        // 190.
        pagePadding = paddingLeft;
        pageGap = paddingRight;
        pageWidth = this.screens.getScreenWidth() - 2 * (pagePadding + pageGap);
        scaleFactor = pageWidth * 1.0F / this.screens.getScreenWidth();
        if (LauncherContextHolder.isFitScreenHeight()) {
            scaleFactor = fitScaleToScreen(scaleFactor);
        }
        pageStride = pageWidth + pageGap;
        offsetStep = pagePadding * 2 + pageGap;
    }

    /**
     * Scans children in order and takes the first whose cell rectangle (origin x,y plus span times
     * cell size, edges inclusive) contains the point and is not marked ignoreHit; a hit and a miss
     * go to different screen group callbacks.
     */
    private void handleCellHit(CellLayout cell, int[] pointArr) {
        int childCount = cell.getChildCount();
        int i = 0;
        View view = null;
        while (i < childCount) {
            View child = cell.getChildAt(i);
            CellLayout.LayoutParams layoutParams = (CellLayout.LayoutParams) child.getLayoutParams();
            if (!layoutParams.ignoreHit && pointArr[0] >= layoutParams.x && pointArr[0] <= layoutParams.x + (layoutParams.cellHSpan * cell.getCellWidth()) && pointArr[1] >= layoutParams.y && pointArr[1] <= (layoutParams.cellVSpan * cell.getCellHeight()) + layoutParams.y) {
                view = child;
                break;
            }
            i++;
        }
        if (view != null) {
            this.screens.onPreviewChildClick();
        } else {
            this.screens.onPreviewBlankClick();
        }
    }

    /**
     * Scales every page from scaleFactor back to full size around its horizontal centre; the
     * second argument is the current page's duration in milliseconds, while the other pages finish
     * after 10 ms.
     */
    private void shrinkScreens(boolean shouldRefresh, long fromXDelta, boolean zoom2) {
        launcher.workspaceLayer.onScreensZoomIn();
        float fromXScale = this.scaleFactor;
        expanded = false;
        collapsed = true;

        if (lightBar != null) {
            ((ViewGroup) lightBar).clearAnimation();
            ((ViewGroup) lightBar).setVisibility(View.GONE);
        }
        // zoom2 puts the vertical pivot at pivotFactor; otherwise it sits at 0.1 of the page
        // height.
        float pivotY = zoom2 ? pivotFactor : 0.1F;
        int childCount = this.screens.getChildCount();
        int currentScreen = this.screens.getCurrentScreen();
        int i = 0;

        while (i < childCount) {
            CellLayout cell = (CellLayout) this.screens.getChildAt(i);
            cell.setShowAddButton(false);
            cell.resetFadeStart();
            Animation animation = new ScaleAnimation(fromXScale, 1.0F, fromXScale, 1.0F, 1, 0.5F, 1, pivotY);
            if (i == currentScreen) {
                animation.setDuration(fromXDelta);
            } else {
                animation.setDuration(10L);
            }
            if (i == currentScreen) {
                // Scrolls so the current page fills the view as it grows back.
                this.screens.scrollTo(this.screens.getPageScrollWidth() * currentScreen, 0);
            }
            animation.setFillAfter(true);

            // Each listener knows which page was current here, and only that page's listener runs
            // the end-of-transition work.
            animation.setAnimationListener(new ScreenScaleListener(this, i, currentScreen, shouldRefresh));

            cell.startAnimation(animation);
            i++;
        }
    }

    /**
     * Lays pages out as thumbnails: it may first append a blank page, then scales each page from
     * afterScaleFactor to scaleFactor and slides it toward the current page; the second argument
     * is the duration in milliseconds.
     */
    private void expandScreens(boolean allowAddScreen, long fromXScale, boolean zoom2) {
        float afterScaleFactor;
        this.screens.preparePreviewState();
        launcher.workspaceLayer.onScreensZoomOut();

        // When returning from a tapped thumbnail (type 1), pages already start at preview scale,
        // so only the slide is visible; other transitions start from full size.
        afterScaleFactor = transitionType == 1 ? this.scaleFactor : 1.0F;
        // A blank page is added only below the screen group's page limit and when the caller
        // allows it; the adding flag in CellLayoutPrefs stays set until the scale-back listener
        // clears it.
        if (this.screens.getChildCount() < ScreenViewGroup.maxScreenCount && allowAddScreen) {
            this.screens.addBlankScreen();

            CellLayoutPrefs.getInstance();
            CellLayoutPrefs.setAddingScreen(true);
            screenAdded = true;
        } else {
            screenAdded = false;
        }

        int childCount = this.screens.getChildCount();
        this.cellXPositions = new int[childCount];

        // 获取当前x坐标
        int currentX = getCurrentScreenX();

        for (int i = 0; i < childCount; i++) {
            // With currentScreen 0 and the 1080 px metrics, currentX is 113, so page 1's centre is
            // 113 + 890 + 427 = 1430.
            this.cellXPositions[i] = currentX + (pageWidth + pageGap) * i + pageWidth / 2;
            ((CellLayout) this.screens.getChildAt(i)).setLayoutIndex(this.cellXPositions[i]);
        }

        int currentScreen = this.screens.getCurrentScreen();
        ((ViewGroup) lightBar).setVisibility(View.VISIBLE);
        lightBar.updateScreens(this.screens.getChildCount(), currentScreen);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        alphaAnimation.setDuration(1000L);
        alphaAnimation.setAnimationListener(new LightBarAnimationListener(this));
        ((ViewGroup) lightBar).startAnimation(alphaAnimation);

        collapsed = false;
        expanded = true;

        float pivotY = zoom2 ? pivotFactor : 0.1F;
        int parentCount = this.screens.getChildCount();
        int act = 0;
        while (act < parentCount) {
            CellLayout cellLayout = (CellLayout) this.screens.getChildAt(act);
            // Only the appended blank page, which is last, shows the add button.
            if (act != parentCount - 1 || !screenAdded) {
                cellLayout.setShowAddButton(false);
            } else {
                cellLayout.setShowAddButton(true);
            }
            cellLayout.screenIndex = act;
            cellLayout.clearDimmed();
            cellLayout.updateDropIndex();
            cellLayout.resetFadeStart();
            AnimationSet animSet = new AnimationSet(true);
            ScaleAnimation scaleAnimation = new ScaleAnimation(afterScaleFactor, this.scaleFactor, afterScaleFactor, this.scaleFactor, 1, 0.5F, 1, pivotY);
            // Slides page act by (currentScreen - act) * offsetStep; with offsetStep 190 and the
            // current page at 2, page 0 moves 380 px right and page 3 moves 190 px left.
            TranslateAnimation translateAnimation = new TranslateAnimation(0.0F, (this.currentScreen - act) * offsetStep, 0.0F, 0.0F);
            animSet.addAnimation(scaleAnimation);
            animSet.addAnimation(translateAnimation);
            animSet.setFillAfter(true);
            animSet.setAnimationListener(new ScreenSlideListener(this, act));
            // Only the current page and its direct neighbours animate over the duration, and the
            // rest jump to the end at once; this test uses the screen group's current page, while
            // the slide uses the currentScreen field.
            if (act >= currentScreen - 1 && act <= currentScreen + 1) {
                animSet.setDuration(fromXScale);
            } else {
                animSet.setDuration(0L);
            }
            cellLayout.startAnimation(animSet);
            act++;
        }
    }

    /**
     * 缩放比例填充屏幕空间
     */
    private float fitScaleToScreen(float currentScale) {
        if (LauncherContextHolder.isFitScreenHeight()) {
            // Shrinks the scale further when the scaled page would not fit between the status bar
            // and the button bar. For example, a height of 1920 with a 75 status bar and a 150
            // button bar leaves 1695, which gives 0.94 against an 1800 cell layout. Ratios above 1
            // are capped, so the scale never grows.
            float fitScale = (float) (this.screens.getScreenHeight() - (
                    CellMetrics.getStatusBarHeight() + launcher.getResources().getDimensionPixelSize(R.dimen.button_bar_height)));
            float actualFitScale = fitScale / this.screens.getCellLayoutHeight();
            currentScale = currentScale * (actualFitScale > 1.0F ? 1.0F : actualFitScale);
            if (CellMetrics.getLayoutType() == 0) {
                pivotFactor = 0.5F;
            }
        }
        return currentScale;
    }

    /**
     * 获取pivot factor
     *
     * @return float, 0~1
     */
    public static float getPivotFactor() {
        return pivotFactor;
    }

    private int getCurrentScreenX() {
        // Left edge of the current thumbnail: padding + gap + currentScreen * offsetStep, e.g. 113
        // + 2*190 = 493 for page 2.
        int currentX = this.pagePadding + this.pageGap + currentScreen * (this.pageGap + this.pagePadding * 2);
        return currentX;
    }

    private void applyCustomSize() {
        this.hasCustomSize = true;
        // pagePadding is taken from rightRatio times the width and pageGap from leftRatio times
        // the width.
        updatePageMetrics((int) (this.screens.getScreenWidth() * this.rightRatio), (int) (this.screens.getScreenWidth() * this.leftRatio));
    }

    public final int getOffsetForScreen(int screenIndex) {
        // With currentScreen 1 and offsetStep 190, screen 3 gives 380.
        return (screenIndex - currentScreen) * offsetStep;
    }

    public final void enterPreviewMode() {
        this.screens.resetPreviewState();
        resetCustomSize();
        // Returns to default-sized metrics before scaling pages back to full size over 400 ms.
        shrinkScreens(true, 400L, false);
    }

    /**
     * 设置左边预览块的比例
     *
     * @param ratio float, 框的width与整个屏幕width的比例
     */
    public final void setLeftRatio(float ratio) {
        leftRatio = ratio;
    }

    public final void handleTouch(MotionEvent event) {
        int i;
        // The rectangle is the current thumbnail's on-screen area: it starts after the padding and
        // gap horizontally and below the status bar plus a tenth of the height lost to scaling,
        // and it is pageWidth wide by the scaled cell layout height.
        int pointX = this.pagePadding + this.pageGap;
        int pointY = CellMetrics.getStatusBarHeight() + (int) (this.screens.getCellLayoutHeight() * (1.0F - this.scaleFactor) * 0.1F);
        Rect rect = new Rect(pointX, pointY, this.pageWidth + pointX, (int) (this.screens.getCellLayoutHeight() * this.scaleFactor) + pointY);
        // Subtracting getCurrentScrollOffset undoes how far the user has scrolled since the
        // transition began, so x is measured against the thumbnail at rest.
        int x = ((int) event.getX()) - getCurrentScrollOffset();
        int y = (int) event.getY();
        View child;
        CellLayout cell;
        // While a screen is being picked, a tap on the thumbnail returns to that page and any
        // other tap is ignored.
        if (this.screens.isPickingScreen()) {
            if (rect.contains(x, y)) {
                expandToCurrent();
            }
        } else {
            int[] pointArr = new int[2];
            // Item and delete hit tests use the last touch point recorded by PreviewTouchHelper,
            // not this event's coordinates.
            PreviewTouchHelper.getLastTouchPoint(pointArr);
            cell = this.screens.getCurrentCellLayout();
            // Item hits inside the thumbnail go straight to handleCellHit. Otherwise (clicks
            // disabled, empty page, or a tap outside) the delete button is checked first, and it
            // counts only when there are more than two pages.
            if (BaseLauncher.previewItemClickDisabled || cell.getChildCount() <= 0 || !rect.contains(x, y)) {
                if (this.screens.getChildCount() <= 2 || !cell.isDeleteButtonHit(pointArr[0], pointArr[1])) {
                    if (rect.contains(x, y)) {
                        handleCellHit(cell, pointArr);
                    }
                } else if (cell.getChildCount() > 0) {
                    i = 0;
                    while (i < cell.getChildCount()) {
                        child = cell.getChildAt(i);
                        // A single child whose deletion the screen group forbids makes the whole
                        // page undeletable and shows a notice instead.
                        if (this.screens.isDeleteForbidden(child)) {
                            ViewFactory.createConfirmDialog(this.context, this.context.getString(R.string.common_tip), this.context.getString(R.string.message_preview_delete_screen_not_allow), new DismissDialogListener(this)).show();
                            return;
                        }
                        i++;
                    }
                    // A page with children needs confirmation, and DeleteScreenListener performs
                    // the removal.
                    ViewFactory.createTwoButtonDialog(this.context, this.context.getString(R.string.common_tip), this.context.getString(R.string.message_preview_delete_screen), new DeleteScreenListener(this), null).show();
                } else {
                    // An empty page is removed without asking.
                    removeCurrentScreen();
                }
            } else {
                handleCellHit(cell, pointArr);
            }
        }
    }

    public final void setLightBar(CommonLightBar light) {
        applyLightBarPadding();
        lightBar = light;
    }

    public final void setLauncher(BaseLauncher launch) {
        this.launcher = launch;
        this.context = this.launcher;
    }

    public final void startAddScreen(String screenType) {
        applyCustomSize();
        this.currentScreen = this.screens.getCurrentScreen();
        // With a cell layout 1600 high and scale 0.79, this gives -(int)(-134.4) = 134.
        this.pendingOffset = -((int) (this.screens.getCellLayoutHeight() * -0.4F * (1.0F - this.scaleFactor)));
        this.screens.setPreviewState(false, 0);
        float childX = computeAvailableWidth();
        this.screens.showAddScreenPanel(childX, screenType);
        this.transitionType = 0;
        // No blank page is appended when adding starts from here.
        expandScreens(false, 400L, false);
    }

    public final void startPreview(boolean z, boolean z2) {
        launcher.showDockbarContainer();
        if (z2) {
            // z2 selects a 50 ms scale-back and clears collapsed at once instead of waiting for
            // the listener; otherwise the scale-back takes 400 ms.
            shrinkScreens(z, 50L, true);
            collapsed = false;
        } else {
            shrinkScreens(z, 400L, true);
        }
    }

    public final void expandScreenPreview() {
        this.currentScreen = this.screens.getCurrentScreen();
        // With pivotFactor 0.75, height 1600 and scale 0.79, this is about -84; with pivotFactor
        // 0.5 it is 0.
        this.pendingOffset = -((int) (this.screens.getCellLayoutHeight() * (pivotFactor - 0.5F) * (1.0F - this.scaleFactor)));
        this.screens.setPreviewState(true, 0);
        resetCustomSize();
        this.transitionType = 2;
        expandScreens(true, 50L, true);
        this.launcher.hideDockbarContainer();
    }

    public final void setRightRatio(float ratio) {
        this.rightRatio = ratio;
    }

    public final void expandToCurrent() {
        this.transitionType = 1;
        // Animates over 200 ms and may append a blank page.
        expandScreens(true, 200L, false);
    }

    public final boolean isExpanded() {
        return this.expanded;
    }

    public final void resetExpanded() {
        expanded = false;
    }

    public final boolean isCollapsed() {
        return collapsed;
    }

    public final void resetCollapsed() {
        collapsed = false;
    }

    public final int getCurrentScrollOffset() {
        int currentScreen = this.screens.getCurrentScreen();
        // If the group is now on page 3 and currentScreen is 1, this gives (3-1)*190 = 380.
        currentScreen = (currentScreen - this.currentScreen) * offsetStep;
        return currentScreen;
    }

    public final void applyLightBarPadding() {
        if (this.lightBar != null) {
            ViewGroup lightBarLayout = (ViewGroup) this.lightBar;
            lightBarLayout.getLayoutParams();
            int topPadding = launcher.getResources().getDimensionPixelSize(R.dimen.workspace_spring_lightbar_toppadding);
            lightBarLayout.getLayoutParams().height = launcher.getResources().getDimensionPixelSize(R.dimen.workspace_spring_lightbar_height);
            lightBarLayout.setPadding(lightBarLayout.getPaddingLeft(), topPadding, lightBarLayout.getPaddingRight(), lightBarLayout.getPaddingBottom());
        }
    }

    public final void updateLightBar() {
        // Besides the fade check, the bar is moved only when light bars are enabled and a bar has
        // been set.
        if (ScreenViewGroup.isLightBarEnabled() && !this.isAnimating && this.lightBar != null) {
            lightBar.setCurrentScreen(this.screens.getCurrentScreen());
        }
    }

    public final float getScaleFactor() {
        return this.scaleFactor;
    }

    public final int getPagePadding() {
        return pagePadding;
    }

    public final int getPageGap() {
        return pageGap;
    }

    public final void refreshGeometry() {
        // Once applyCustomSize has run, the custom size stays in effect until resetCustomSize
        // clears it.
        if (hasCustomSize) {
            applyCustomSize();
        } else {
            // Default metrics: padding is a fourteenth and the gap a thirtieth of the screen
            // width.
            updatePageMetrics((int) (this.screens.getScreenWidth() / 14.0F), (int) (this.screens.getScreenWidth() / 30.0F));
        }
    }

    /**
     * 计算出屏幕有效高度
     *
     * @return 有效高度
     */
    public final float computeAvailableWidth() {
        float buttonBarHeight = (float) CellMetrics.getStatusBarHeight();
        float lightBarHeight = (float) PreviewTouchHelper.lightBarHeight;

        int screenWidth = this.screens.getScreenWidth();
        // Page width after removing both ratios on each side; with both at 0.1 it is 0.6 of the
        // screen, so scale starts at 0.6.
        float effectiveWidth = screenWidth - 2.0F * (this.leftRatio * screenWidth + this.rightRatio * screenWidth);

        float scale = effectiveWidth / screenWidth;

        if (LauncherContextHolder.isFitScreenHeight()) {
            scale = fitScaleToScreen(scale);
        }

        // Screen height minus the scaled cell layout, the status bar, the light bar and a 15 dp
        // margin; e.g. 1920 - (0.6*1600 + 75 + 60) - 45 = 780 at 3 px per dp.
        return this.screens.getScreenHeight() - (scale * this.screens.getCellLayoutHeight() + (buttonBarHeight + lightBarHeight)) - ScreenUtil.dipToPx(this.context, 15.0F);
    }

    public final void removeCurrentScreen() {
        int screen = this.screens.getCurrentScreen();
        // The page before the removed one becomes current, or page 0 when the first page is
        // removed.
        int targetScreen = Math.max(screen - 1, 0);

        // isRemoving() reports true for the duration of both removals.
        isRemoving = true;
        // The appended blank page is removed first, while it is still last, so the index of the
        // page being deleted is unchanged.
        if (screenAdded && screen != this.screens.getChildCount() - 1) {
            this.screens.removeScreen(this.screens.getChildCount() - 1);
        }
        this.screens.removeScreen(screen);
        isRemoving = false;

        // Adds pageStride per target page to getCurrentScreenX minus the padding;
        // getCurrentScreenX still reads the old currentScreen here because the field is assigned
        // on the next line.
        this.screens.scrollTo(this.pageStride * targetScreen + (this.pageGap + getCurrentScreenX()) - this.pagePadding - this.pageGap, 0);
        this.currentScreen = targetScreen;

        // Lays the remaining pages out again as thumbnails around the new current page.
        expandToCurrent();
        this.screens.setCurrentScreen(targetScreen);

        int curScreen = this.screens.getDefaultScreen();
        // A default page at or after the removed one moves down one index, clamped at 0; e.g.
        // default 2 becomes 1 when page 1 or 2 is removed and stays 2 when page 3 is removed.
        if (screen <= curScreen) {
            screen = curScreen - 1;
        } else {
            screen = curScreen;
        }
        this.screens.setDefaultScreen(Math.max(0, screen));
    }

    public final int getPageStride() {
        return pageStride;
    }

    public final boolean isRemoving() {
        return isRemoving;
    }

    public final boolean isExpandingFromTap() {
        return transitionType == 1;
    }

    public final boolean isExpandingFromAdd() {
        return transitionType == 2;
    }

    public final int getPendingOffset() {
        return pendingOffset;
    }

    public final boolean isLayoutDirty() {
        return layoutDirty;
    }

    public final void markLayoutDirty() {
        layoutDirty = true;
    }
}
