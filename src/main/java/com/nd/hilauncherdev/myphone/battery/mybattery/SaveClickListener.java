package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatteryPrefs;

final class SaveClickListener implements View.OnClickListener {
    final BatteryPatternActivity activity;
    private final EditText text;

    SaveClickListener(BatteryPatternActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        // Saving goes on only when the input check returns true; the pattern in use is applied again,
        // others only broadcast a data change.
        if (BatteryPatternActivity.savePattern(activity, text, false)) {
            if (activity.pattern.used) {
                BatteryPrefs.getInstance(activity.context).applyPatternById(activity.pattern.patternId);
            } else {
                BatteryPrefs.getInstance(activity.context).broadcast("com.mybattery.SD_DATA_CHANGE");
            }

            Toast.makeText(activity.context, activity.context.getString(R.string.save_successfully), Toast.LENGTH_SHORT).show();
            // The screen closes only after a successful save.
            activity.finish();
        }
    }
}
