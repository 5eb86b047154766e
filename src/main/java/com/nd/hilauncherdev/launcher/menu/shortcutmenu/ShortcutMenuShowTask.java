/*
 * Runs once after showAt's delay to build the highlight. It stops if hide has already cleared
 * shown. It dismisses through the callback if the anchor's screen position changed since showAt,
 * so the highlight is not drawn at a stale spot.
 */
package com.nd.hilauncherdev.launcher.menu.shortcutmenu;

import android.view.View;
import android.widget.RelativeLayout;

final class ShortcutMenuShowTask implements Runnable {
    final LauncherShortcutMenu menu;
    private final View anchor;

    ShortcutMenuShowTask(LauncherShortcutMenu menu, View anchor) {
        this.menu = menu;
        this.anchor = anchor;
    }

    @Override
    public final void run() {
        if (!menu.shown) {
            menu.transitioning = false;
            return;
        }

        int lastX = menu.screenLocation[0];
        int lastY = menu.screenLocation[1];
        anchor.getLocationOnScreen(menu.screenLocation);

        // The anchor moved during the delay
        if (lastX != menu.screenLocation[0] || lastY != menu.screenLocation[1]) {
            if (menu.callback != null) {
                menu.callback.dismiss();
            }
            return;
        }

        // A position of (0, 0) with a callback present dismisses the menu; any other position, or
        // a missing callback, replaces the children with one HighlightedView of the anchor's size.
        if (menu.screenLocation[0] != 0 || menu.screenLocation[1] != 0 || menu.callback == null) {
            menu.removeAllViews();
            HighlightedView hv = new HighlightedView(menu.getContext(), anchor);
            RelativeLayout.LayoutParams lp =
                    new RelativeLayout.LayoutParams(anchor.getWidth(), anchor.getHeight());
            menu.addView(hv, lp);

            if (menu.callback != null) {
                // The callback receives a listener that wraps this task.
                menu.callback.runOnMenuView(new HideMenuAnimationListener(this));
            }
        } else {
            menu.callback.dismiss();
        }
    }
}
