/*
 * Runs after the shortcut menu is asked to show. It re-reads the anchor's screen position into the
 * menu's shared location array and dismisses the menu if the anchor moved or sits at (0, 0).
 * Otherwise it puts an anchor-sized copy of the anchor into the menu and posts the menu animation.
 */
package com.nd.hilauncherdev.launcher.menu.shortcutmenu;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * 长按应用图标弹出的菜单，位置线程
 */
final class ShortcutMenuPositionRunnable implements Runnable {

	private final View anchor;
    final LauncherShortcutMenu menu;

    ShortcutMenuPositionRunnable(LauncherShortcutMenu launchershortcutmenu, View view) {
        menu = launchershortcutmenu;
        anchor = view;
    }

    @Override
    public final void run() {
        // If the menu is no longer shown, only the highlighting flag is reset.
        if (!menu.shown) {
            menu.highlighting = false;
            return;
        }

        // The old position is copied out first, because getLocationOnScreen overwrites
        // menu.location and the two must be compared.
        int[] location = new int[2];
        location[0] = menu.location[0];
        location[1] = menu.location[1];
        anchor.getLocationOnScreen(menu.location);

        if (location[0] != menu.location[0] || location[1] != menu.location[1]) {
            if (menu.listener != null) {
                menu.listener.dismiss();
            }
        } else if (menu.location[0] == 0 && menu.location[1] == 0 && menu.listener != null) {
            menu.listener.dismiss();
        } else {
            // Earlier content is cleared so the menu holds only one highlight view.
            menu.removeAllViews();
            HighlightedView hv = new HighlightedView(menu.getContext(), anchor);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(anchor.getWidth(), anchor.getHeight());
            menu.addView(hv, params);
            if (menu.listener != null) {
                ShortcutMenu shortcutMenu = menu.listener;
                shortcutMenu.menuView.post(new MenuAnimationRunnable(shortcutMenu, new HideMenuAnimationListener(this)));
            }
        }
    }
}
