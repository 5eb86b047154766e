/*
 * Listener attached to each page by shrinkScreens as pages scale from thumbnail size back to full
 * size. Only the listener whose index matches the page that was current when the animation began
 * (lastIndex) reports the start and does the final cleanup; the others do nothing. The cleanup
 * clears the controller's collapsed flag and every page's animation, and may drop an added empty
 * last page. It then resets the adding-screen flags and refreshes the indicator count and the
 * current page.
 */
package com.nd.hilauncherdev.launcher.support;

import android.view.animation.Animation;

import com.nd.hilauncherdev.launcher.config.prefs.CellLayoutPrefs;
import com.nd.hilauncherdev.launcher.screens.CellLayout;

final class ScreenScaleListener implements Animation.AnimationListener {

    final ScreenPreviewController owner;
    private final int index;
    private final int lastIndex;
    private final boolean shouldRefresh;
    /**
     * Set in onAnimationStart so the end work runs only for an animation that actually started,
     * and only once per start.
     */
    private boolean started;

    ScreenScaleListener(ScreenPreviewController controller, int index, int lastIndex, boolean shouldRefresh) {
        this.owner = controller;
        this.index = index;
        this.lastIndex = lastIndex;
        this.shouldRefresh = shouldRefresh;
        this.started = false;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (started) {
            started = false;
            if (index == lastIndex) {
                owner.resetCollapsed();
                owner.screens.onZoomInAnimationEnd();
                int childCount = owner.screens.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    CellLayout cell = (CellLayout) owner.screens.getChildAt(i);
                    if (cell != null) {
                        cell.clearAnimation();
                    }
                }
                // The trailing page is removed only when this preview added it, the caller asked
                // for a refresh and the empty-screen preference is on, and only if that page still
                // holds no children.
                if (owner.screenAdded && shouldRefresh) {
                    CellLayoutPrefs.getInstance();
                    if (CellLayoutPrefs.isRemoveEmptyScreenEnabled()) {
                        int lastIndex = owner.screens.getChildCount() - 1;
                        if (owner.screens.getCellLayoutAt(lastIndex) != null && owner.screens.getCellLayoutAt(lastIndex).getChildCount() == 0) {
                            owner.screens.removeScreen(lastIndex);
                        }
                    }
                }
                CellLayoutPrefs.getInstance();
                CellLayoutPrefs.setAddingScreen(false);
                owner.screenAdded = false;
                owner.screens.getScreenIndicator().setScreenCount(owner.screens.getChildCount());
                owner.screens.restoreScreenState();
                owner.screens.getCurrentCellLayout().invalidate();
                owner.screens.onZoomInFinished();
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {
        started = true;
        if (index == lastIndex) {
            owner.screens.onZoomInAnimationStart();
        }
    }
}
