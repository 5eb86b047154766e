/*
 * Calls TopMenu access$2700 and access$2800 right away, then posts TopMenuHideDelayedRunnable on
 * the menu's handler to finish the sequence 350 ms later.
 */
package com.nd.hilauncherdev.menu;

final class TopMenuHideStepRunnable implements Runnable {
    final TopMenu menu;

    TopMenuHideStepRunnable(TopMenu topMenu) {
        menu = topMenu;
    }

    @Override
    public final void run() {
        TopMenu.access$2700(menu);
        TopMenu.access$2800(menu);

        // 延迟350ms后执行后续隐藏步骤
        menu.handler.postDelayed(new TopMenuHideDelayedRunnable(this), 350);
    }
}
