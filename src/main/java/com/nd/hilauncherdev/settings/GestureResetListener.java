package com.nd.hilauncherdev.settings;

import android.preference.Preference;
import android.view.View;

/**
 * Reset button of a gesture's option list: the stored action is dropped, so that the store's
 * getter puts its default back, and the summary shows that default.
 */
final class GestureResetListener implements View.OnClickListener {

	final GestureControlSettingsActivity activity;
	private final String key;

	GestureResetListener(GestureControlSettingsActivity activity, String key) {
		this.activity = activity;
		this.key = key;
	}

	@Override
	public final void onClick(View v) {
		activity.dialog.dismiss();
		SettingsStore.getPrefs().edit().remove(key).commit();
		Preference preference;
		int labels;
		int action;
		if ("settings_personal_gesture_up".equals(key)) {
			preference = activity.gestureUpPref;
			labels = R.array.gesture_values;
			action = SettingsStore.getGestureUpAction();
		} else if ("settings_personal_gesture_down".equals(key)) {
			preference = activity.gestureDownPref;
			labels = R.array.gesture_down_values;
			action = SettingsStore.getGestureDownAction();
		} else {
			preference = activity.doubleGestureDownPref;
			labels = R.array.double_gesture_down_values;
			action = SettingsStore.getDoubleGestureDownAction();
		}
		preference.setSummary(activity.getResources().getStringArray(labels)[action]);
	}
}
