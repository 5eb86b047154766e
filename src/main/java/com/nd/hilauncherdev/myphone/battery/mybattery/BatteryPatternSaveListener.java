package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;
import android.widget.EditText;

import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatteryPrefs;

/**
 * 保存模式
 */
final class BatteryPatternSaveListener implements View.OnClickListener {

    private final EditText input;
    final BatteryPatternActivity activity;

    BatteryPatternSaveListener(BatteryPatternActivity parent, EditText inputEt) {
        activity = parent;
        input = inputEt;
    }

    @Override
    public final void onClick(View v) {
        // In edit mode the activity only closes when savePattern returns true. A false result
        // leaves the screen open so the input can be corrected.
        if (activity.editMode) {
            boolean r = BatteryPatternActivity.savePattern(activity, input, true);
            if (!r) return;
        } else {
            // Outside edit mode the shown pattern is applied by its id, and then the activity
            // closes.
            BatteryPrefs.getInstance(activity.context).applyPatternById(activity.pattern.patternId);
        }
        activity.finish();
    }
}
