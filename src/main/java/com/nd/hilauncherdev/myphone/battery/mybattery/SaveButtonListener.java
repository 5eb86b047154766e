/*
 * Save button handler for BatteryPatternActivity: once the input validates, a built-in mode is
 * saved by id through ModeManager, while any other mode only sends the SD data change broadcast;
 * then a toast is shown and the activity finishes.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.hilauncherdev.myphone.battery.mybattery.alarm.ModeManager;

final class SaveButtonListener implements View.OnClickListener {
    
    final BatteryPatternActivity activity;
    private final EditText input;
    
    SaveButtonListener(BatteryPatternActivity activity,EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public final void onClick(View view) {
        // Invalid input leaves the screen open with nothing saved or broadcast.
        if (BatteryPatternActivity.validateInput(activity,this.input, false)) {
            if(this.activity.mode.builtIn)
            {
                ModeManager.getInstance(this.activity.context).saveMode(this.activity.mode.id);
            }else
            {
                ModeManager.getInstance(this.activity.context).broadcastAction("com.mybattery.SD_DATA_CHANGE");
            }
            Toast.makeText(
                            this.activity.context,
                            this.activity.context.getString(2131427616), Toast.LENGTH_SHORT).show();
            this.activity.finish();
        }
    }

}
