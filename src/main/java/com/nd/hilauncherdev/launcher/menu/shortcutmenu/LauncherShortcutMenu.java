/*
 * Shows a popup overlay for a tapped view. showAt records the anchor's screen position, makes the
 * overlay visible and posts a ShortcutMenuShowTask, which reads the shared screenLocation, shown
 * flag and callback to build a highlighted copy. onLayout places each HighlightedView child at the
 * recorded position. hide clears the shown flag, leaves the animated menu state if it was entered,
 * and drops the children.
 */
package com.nd.hilauncherdev.launcher.menu.shortcutmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.LauncherAnimationHelp;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.menu.LauncherBaseMenu;

public class LauncherShortcutMenu extends LauncherBaseMenu {

    ShortcutMenu callback;
    /**
     * Filled by getLocationOnScreen in showAt and refreshed by the show task; onLayout uses it as
     * the top-left corner of each HighlightedView.
     */
    int[] screenLocation = new int[2];

    /**
     * Kept after showAt returns so that hide calls exitMenuState only when showAt called
     * enterMenuState.
     */
    private boolean animated = true;
    boolean shown = false;
    /**
     * Set in showAt; the show task clears it only when it finds the menu already hidden.
     */
    boolean transitioning = false;

    public LauncherShortcutMenu(Context context) {
        this(context, null);
    }

    public LauncherShortcutMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof HighlightedView) {
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                // The child keeps its layout-param size at the anchor's screen coordinates; for
                // example, an anchor at (120, 640) sized 96x96 occupies (120, 640) to (216, 736).
                int left = screenLocation[0];
                int top = screenLocation[1];
                int right = left + lp.width;
                int bottom = top + lp.height;
                child.layout(left, top, right, bottom);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public final void setCallback(ShortcutMenu callback) {
        this.callback = callback;
    }

    /**
     * Reports the flag set by showAt and cleared by hide rather than the view hierarchy's
     * visibility.
     */
    @Override
    public boolean isShown() {
        return shown;
    }

    public final boolean isAnimating() {
        return transitioning;
    }

    public final void showAt(View anchor) {
        // A null anchor or an already visible menu makes the call do nothing, so repeated taps do
        // not post a second task.
        if (anchor != null && getVisibility() != VISIBLE) {
            this.transitioning = true;
            this.shown = true;
            this.animated = true;

            Object tag = anchor.getTag();
            if (tag != null && tag instanceof ItemInfo) {
                ItemInfo info = (ItemInfo) tag;
                // Only items in the containers -100 and -101 are shown with animation
                if (info.container != -100L && info.container != -101L) {
                    animated = false;
                }
            }

            if (animated) LauncherAnimationHelp.enterMenuState(AppContextHolder.getContext(), true, false);

            anchor.getLocationOnScreen(screenLocation);

            setVisibility(VISIBLE);
            bringToFront();

            ShortcutMenuShowTask showTask = new ShortcutMenuShowTask(this, anchor);
            int delayMillis = 0;
            if (animated) {
                LauncherAnimationHelp.startMenuAnimation();
                // Animated shows wait 250 ms before the task runs so the menu animation can start;
                // otherwise the task is posted with no delay.
                delayMillis = 250;
            }

            postDelayed(showTask, delayMillis);
        }
    }

    @Override
    public final void hide() {
        // Cleared even when the menu is already gone, so a pending show task sees it and stops.
        this.shown = false;
        if (getVisibility() != GONE) {
            if (animated) LauncherAnimationHelp.exitMenuState(AppContextHolder.getContext(), true, false);
            setVisibility(GONE);
            removeAllViews();
        }
    }
}
