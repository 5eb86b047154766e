/*
 * Finishes the return from the scaled page view that zoomPage starts. One instance watches each
 * page's scale animation, and only the instance for the selected page does the finishing work. It
 * ends the scroll phase and clears every page's animation. It drops the screen appended on entry
 * if that screen is still empty and the empty-screen preference is on. It then resets the
 * screen-added flags and refreshes the page indicator and layout.
 */
package com.nd.hilauncherdev.launcher.support;

import android.view.animation.Animation;

import com.nd.hilauncherdev.launcher.preferences.LauncherPrefs;
import com.nd.hilauncherdev.launcher.screens.CellLayout;

final class ScreenEndAnimListener implements Animation.AnimationListener {
    final WorkspaceSpringController owner;
    private final int index;
    private final int selectedIndex;
    private final boolean animateIn;
    private boolean started;

    ScreenEndAnimListener(WorkspaceSpringController owner, int index, int selectedIndex, boolean animateIn) {
        this.owner = owner;
        this.index = index;
        this.selectedIndex = selectedIndex;
        this.animateIn = animateIn;
        this.started = false;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        started = true;
        if (index == selectedIndex) {
            owner.screens.beginScreenTransition();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The started flag lets the finishing work run at most once per started animation. An end
        // callback with no matching start returns without touching any state.
        if (started) {
            started = false;
        } else {
            return;
        }

        if (index == selectedIndex) {
            owner.clearPendingScroll();
            owner.screens.onScrollFinished();

            int count = owner.screens.getChildCount();
            for (int i = 0; i < count; i++) {
                CellLayout layout = (CellLayout) owner.screens.getChildAt(i);
                if (layout != null) {
                    layout.clearAnimation();
                }
            }

            // Runs only when a screen was appended on entering the scaled view and animateIn is
            // true. The last page is removed if it has no children, so five pages with an empty
            // fifth leave four.
            if (owner.addingScreen && animateIn) {
                LauncherPrefs.getInstance();
                if (LauncherPrefs.isRemoveEmptyScreen()) {
                    int newIdx = owner.screens.getChildCount() - 1;
                    if (owner.screens.getScreenAt(newIdx) != null && owner.screens.getScreenAt(newIdx).getChildCount() == 0) {
                        owner.screens.removeScreen(newIdx);
                    }
                }
            }
            // The added-screen preference and the addingScreen flag are reset whether or not a
            // screen was removed.
            LauncherPrefs.getInstance();
            LauncherPrefs.setScreenAdded(false);
            owner.addingScreen = false;

            // The count is read again because a screen may have just been removed above.
            owner.screens.getPageIndicator().setPageCount(owner.screens.getChildCount());
            owner.screens.refreshScreens();
            owner.screens.getCurrentCellLayout().invalidate();
            owner.screens.notifyLayoutChanged();
        }
    }
}
