/*
 * Handles a tap in the action list for one of three gesture keys, the up, down and double down
 * gestures named by settingKey. It closes the activity's dialog, turns the row position into an
 * action value, then acts on that value. Actions 0 and 4, and 5 for the down key only, are stored
 * in SettingsStore, and the matching preference summary is refreshed from the stored value.
 * Actions 1 to 3 start a picker activity for a result instead.
 */
package com.nd.hilauncherdev.settings;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.framework.choosedialog.AppChooseDialogActivity;
import com.nd.hilauncherdev.launcher.addboot.PickShortcutActivity;
import com.nd.hilauncherdev.launcher.LauncherFeatures;

/**
 * 上滑,下滑的点击监听
 */
final class GestureItemClickListener implements AdapterView.OnItemClickListener {
    final GestureControlSettingsActivity activity;
    /**
     * Used only as the Context for the picker intents; activity starts them and holds the dialog
     * and the three preferences.
     */
    GestureControlSettingsActivity context;
    /**
     * One of the three gesture keys; with any other key every branch below does nothing once the
     * dialog is closed.
     */
    String settingKey;

    public GestureItemClickListener(GestureControlSettingsActivity activity, GestureControlSettingsActivity context, String key) {
        this.activity = activity;
        this.context = context;
        this.settingKey = key;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Done first, so the dialog closes for every row, including rows that end up doing
        // nothing.
        activity.dialog.dismiss();
        // With this feature on, the list is shorter: map list positions to action values
        if (LauncherFeatures.isEnabled(4)) {
            // Example: for the up key, row 0 stays action 0 and row 1 becomes action 4; a row not
            // listed keeps its number, so row 2 still opens the shortcut chooser below.
            if (settingKey.equals("settings_personal_gesture_up")) {
                switch (position) {
                    case 0:
                        position = 0;
                        break;
                    case 1:
                        position = 4;
                        break;
                    default:
                        break;
                }
            } else if (settingKey.equals("settings_personal_gesture_down")) {
                // Row 2 of the down list becomes action 5, which only the case 5 branch below
                // handles.
                switch (position) {
                    case 0:
                        position = 0;
                        break;
                    case 1:
                        position = 4;
                        break;
                    case 2:
                        position = 5;
                        break;
                    default:
                        break;
                }
            } else if (settingKey.equals("settings_personal_double_gesture_down")) {
                switch (position) {
                    case 0:
                        position = 0;
                        break;
                    case 1:
                        position = 4;
                        break;
                    default:
                        break;
                }
            }
        }

        // Switches on the mapped action value, or on the raw row when the feature is off.
        switch (position) {
            case 4:
            case 0:
                // Actions 0 and 4 need no picker: the value is stored as is under the current key.
                if (settingKey.equals("settings_personal_gesture_up")) {
                    SettingsStore.getInstance2().setGestureUpAction(position);
                } else if (settingKey.equals("settings_personal_gesture_down")) {
                    SettingsStore.getInstance2().setGestureDownAction(position);
                } else if (settingKey.equals("settings_personal_double_gesture_down")) {
                    SettingsStore.getInstance2().setDoubleGestureDownAction(position);
                }

                // Reads the action back from SettingsStore and uses it to index the key's string
                // array, so that array needs at least action + 1 entries; action 4 needs five.
                if (settingKey.equals("settings_personal_gesture_up")) {
                    position = SettingsStore.getGestureUpAction();
                    String[] array = activity.getActivityContext().getResources().getStringArray(R.array.settings_personal_gesture_up);
                    String s = array[position];
                    activity.gestureUpPref.setSummary(s);
                } else if (settingKey.equals("settings_personal_gesture_down")) {
                    position = SettingsStore.getGestureDownAction();
                    String[] array = activity.getActivityContext().getResources().getStringArray(R.array.settings_personal_gesture_down);
                    String s = array[position];
                    activity.gestureDownPref.setSummary(s);
                } else if (settingKey.equals("settings_personal_double_gesture_down")) {
                    position = SettingsStore.getDoubleGestureDownAction();
                    String[] array = activity.getActivityContext().getResources().getStringArray(R.array.settings_personal_double_gesture_down);
                    String s = array[position];
                    activity.doubleGestureDownPref.setSummary(s);
                }

                break;
            // 打开应用
            case 1:
                // Each key gets its own request code (13 up, 16 down, 21 double down). No code
                // repeats across the nine key and picker pairs, so a returned code maps to exactly
                // one of them.
                Intent appIntent = new Intent(context, AppChooseDialogActivity.class);
                appIntent.putExtra("limit", 1);
                if (settingKey.equals("settings_personal_gesture_up")) {
                    activity.startActivityForResult(appIntent, 13);
                } else if (settingKey.equals("settings_personal_gesture_down")) {
                    activity.startActivityForResult(appIntent, 16);
                } else if (settingKey.equals("settings_personal_double_gesture_down")) {
                    activity.startActivityForResult(appIntent, 21);
                }
                break;
            case 2:
                // Same chooser as action 1 but with the shortcut91flag extra, and with request
                // codes 18, 19 and 23 for the three keys.
                Intent pickIntent = new Intent(context, AppChooseDialogActivity.class);
                pickIntent.putExtra("shortcut91flag", true);
                pickIntent.putExtra("limit", 1);
                // 上滑
                if (settingKey.equals("settings_personal_gesture_up")) {
                    activity.startActivityForResult(pickIntent, 18);
                }
                // 下滑
                else if (settingKey.equals("settings_personal_gesture_down")) {
                    activity.startActivityForResult(pickIntent, 19);
                }
                // 双击下滑
                else if (settingKey.equals("settings_personal_double_gesture_down")) {
                    activity.startActivityForResult(pickIntent, 23);
                }
                break;
            // 快捷方式
            case 3:
                // Opens the shortcut picker with request codes 12 up, 15 down and 20 double down.
                Intent intent = new Intent(context, PickShortcutActivity.class);
                // 上滑
                if (settingKey.equals("settings_personal_gesture_up")) {
                    activity.startActivityForResult(intent, 12);
                }
                // 下滑
                else if (settingKey.equals("settings_personal_gesture_down")) {
                    activity.startActivityForResult(intent, 15);
                }
                // 双击下滑
                else if (settingKey.equals("settings_personal_double_gesture_down")) {
                    activity.startActivityForResult(intent, 20);
                }
                break;
            case 5:
                // Only the down key stores action 5; for the up or double down key this case
                // stores nothing.
                if (settingKey.equals("settings_personal_gesture_down")) {
                    SettingsStore.getInstance2().setGestureDownAction(position);
                    position = SettingsStore.getGestureDownAction();
                    String[] array = activity.getActivityContext().getResources().getStringArray(R.array.settings_personal_gesture_down);
                    String s = array[position];
                    activity.gestureDownPref.setSummary(s);
                }
                break;
            default:
                break;
        }
    }
}
