/*
 * Runnable that binds to a MyBatteryManageLayout given at construction and keeps it in a
 * package-visible field.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

final class ManageLayoutRunnable implements Runnable {
    final MyBatteryManageLayout layout;

    ManageLayoutRunnable(MyBatteryManageLayout manageLayout) {
        layout = manageLayout;
    }

    @Override
    public final void run() { }
}
