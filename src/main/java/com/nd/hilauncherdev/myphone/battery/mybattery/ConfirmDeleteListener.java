/*
 * On a dialog button click, passes the captured pattern to ModeManager.saveModeAsync, using the
 * adapter's context.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.DialogInterface;

import com.nd.hilauncherdev.myphone.battery.model.BatteryPattern;
import com.nd.hilauncherdev.myphone.battery.mybattery.alarm.ModeManager;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    private final BatteryPattern item;
    final PatternListAdapter owner;

    ConfirmDeleteListener(PatternListAdapter pa, BatteryPattern g) {
        owner = pa;
        item = g;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialoginterface, int i) {
        // The dialog and button index are not checked, so whichever button this listener is
        // attached to triggers the save.
        ModeManager.getInstance(owner.context).saveModeAsync(item);
    }
}
