/*
 * Delayed second step of MenuItemHideListener: when run, it triggers MenuItem's static pending
 * action once the item's hide has finished.
 */
package com.nd.hilauncherdev.launcher.menu.editmenu;

final class MenuItemHideRunnable implements Runnable {
    
    final MenuItemHideListener listener;
    
    MenuItemHideRunnable(MenuItemHideListener listener) {
        this.listener = listener;
    }
    
    @Override
    public final void run() {
        MenuItem item = listener.item;
        item.getId();
        MenuItem.runPendingAction();
    }
    
}
