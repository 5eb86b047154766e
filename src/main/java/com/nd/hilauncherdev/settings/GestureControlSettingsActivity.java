/*
 * Shows a preference screen for three gestures (up, down and a second down) and lets the user pick
 * what each one does. onCreate reads each stored action type and chosen app from the SettingsStore
 * singleton and shows them as summaries. onPreferenceClick builds a selection dialog for the
 * tapped gesture and binds its adapter, reset button and item listener to that preference's key.
 * Picks that need another activity come back through onActivityResult, which stores the app or
 * shortcut with action type 1, 2 or 3 and rewrites the matching summary. Both places build the
 * summary the same way: the label for the type, then "->" and the app title.
 */
package com.nd.hilauncherdev.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.launcher.AppInfoFinder;
import com.nd.hilauncherdev.launcher.LauncherFeatures;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.settings.gesture.SettingOptionAdapter;

import java.util.ArrayList;

/**
 * The base class supplies onPreferenceClick, which the override here ends by calling, so this
 * activity can be passed as each preference's click listener.
 */
public class GestureControlSettingsActivity extends
        com.nd.hilauncherdev.settings.BasePreferenceActivity implements
        Preference.OnPreferenceChangeListener {

    /**
     * Set from getInstance2() in onCreate. onActivityResult writes apps through this field but
     * writes action types through a fresh getInstance2() call.
     */
    com.nd.hilauncherdev.settings.SettingsStore config;
    /**
     * Set in onCreate. doubleGestureDownPref is still updated in onActivityResult even after it
     * has been removed from the screen.
     */
    Preference gestureUpPref, gestureDownPref, doubleGestureDownPref;
    /**
     * Holds only the dialog from the most recent click; each click replaces it.
     */
    com.nd.hilauncherdev.framework.view.dialog.CustomDialog dialog;
    /**
     * Replaced on every preference click, so it belongs to the dialog opened last.
     */
    private SettingOptionAdapter adapter;
    /**
     * Labels of the last dialog after feature filtering. Its indices then no longer match the full
     * arrays: with feature 4 on, the up list's labels[1] is the full array's entry 4.
     */
    String[] labels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The custom title must be requested before any content is added, so this runs before
        // super.onCreate and addPreferencesFromResource.
        if (DeviceUtils.isCustomTitleSupported())
            requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        // Set before inflating the preferences, so they read and write the "settings"
        // shared-preferences file rather than the default one.
        getPreferenceManager().setSharedPreferencesName("settings");
        addPreferencesFromResource(R.xml.gesture_settings);
        // setFeatureInt and the header lookup only work once the custom title was requested above,
        // so the same check guards both.
        if (DeviceUtils.isCustomTitleSupported()) {
            // 标题
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.common_header2);
            HeaderView headerView = (HeaderView) findViewById(R.id.common_header2_view);
            headerView.setTitle(getResources().getString(R.string.gesture_control_settings));
            headerView.setLeftClickListener(new HeaderBackListener(this));
        }

        gestureUpPref = findPreference("settings_personal_gesture_up");
        gestureDownPref = findPreference("settings_personal_gesture_down");
        doubleGestureDownPref = findPreference("settings_personal_double_gesture_down");

        // All three share this activity as listener; onPreferenceClick tells them apart by key.
        gestureUpPref.setOnPreferenceClickListener(this);
        gestureDownPref.setOnPreferenceClickListener(this);
        doubleGestureDownPref.setOnPreferenceClickListener(this);

        config = SettingsStore.getInstance2();
        String summary;
        // Each stored action type is used directly as an index into its label array, so it must be
        // in range or the lookups below throw.
        int gestureUpType = config.getGestureUpAction();
        int gestureDownType = config.getGestureDownAction();
        int doubleGestureDownType = config.getDoubleGestureDownAction();
        // Types 1 to 3 are app or shortcut actions and show the chosen title. For example, up type
        // 2 with a saved app titled Mail gives gesture_values[2] + "->Mail". Other types, or a
        // null app, show the label alone.
        summary = getResources().getStringArray(R.array.gesture_values)[gestureUpType];
        switch (gestureUpType) {
            case 1:
            case 2:
            case 3:
                if (config.getGestureUpApp() != null) {
                    summary += "->" + config.getGestureUpApp().title;
                }
                break;
            default:
                break;
        }
        gestureUpPref.setSummary(summary);
        // Same summary rule for the down gesture, using its own label array.
        summary = getResources().getStringArray(R.array.gesture_down_values)[gestureDownType];
        switch (gestureDownType) {
            case 1:
            case 2:
            case 3:
                if (config.getGestureDownApp() != null) {
                    summary += "->" + config.getGestureDownApp().title;
                }
                break;
            default:
                break;
        }
        gestureDownPref.setSummary(summary);
        // Same rule for the second down gesture; its summary is set even when the preference is
        // removed just below.
        summary = getResources().getStringArray(R.array.double_gesture_down_values)[doubleGestureDownType];
        switch (doubleGestureDownType) {
            case 1:
            case 2:
            case 3:
                if (config.getDoubleGestureDownApp() != null) {
                    summary += "->" + config.getDoubleGestureDownApp().title;
                }
                break;
            default:
                break;
        }
        doubleGestureDownPref.setSummary(summary);

        // Removal comes after the listener and summary setup, so the field stays set for
        // onActivityResult.
        if (AppContextHolder.shouldHideDoubleGestureDown()) {
            getPreferenceScreen().
                    removePreference(doubleGestureDownPref);
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Each branch builds a fresh dialog from the select_list layout. The key goes to the
        // adapter, the reset button and the item listener, so all three act on the same gesture.
        String preferenceKey = preference.getKey();
        if ("settings_personal_gesture_up".equals(preferenceKey)) {
            final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            RelativeLayout popupView = (RelativeLayout) inflater
                    .inflate(R.layout.select_list, null);

            ListView listView = (ListView) popupView
                    .findViewById(R.id.select_list_view);

            Button resetBtn = (Button) popupView.findViewById(R.id.selsect_list_btn);
            resetBtn.setOnClickListener(new GestureResetListener(this, "settings_personal_gesture_up"));

            // Labels and pictures are filtered by the same indices, so each row keeps its matching
            // image. Both arrays need at least five entries when feature 4 is on.
            labels = getResources().getStringArray(R.array.gesture_values);
            String[] pictures = getResources().getStringArray(
                    R.array.gesture_drawables);
            // With feature 4 on, only entries 0 and 4 remain, and the height passed below drops
            // from 285 to 161 to fit two rows.
            if (LauncherFeatures.isEnabled(4)) {
                labels = new String[]{labels[0], labels[4]};
                pictures = new String[]{pictures[0], pictures[4]};
            }

            // The adapter gets the filtered arrays and the key. It is kept in a field, replacing
            // the one from any earlier click.
            adapter = new SettingOptionAdapter(this, labels, pictures, "settings_personal_gesture_up");
            listView.setAdapter(adapter);

            com.nd.hilauncherdev.framework.view.dialog.DialogBuilder builder = new com.nd.hilauncherdev.framework.view.dialog.DialogBuilder(
                    this);
            builder.setTitleResource(R.string.settings_gesture_up);
            builder.setCustomView(popupView);

            // The item listener is attached only after the dialog is shown. It receives this
            // activity, which holds the dialog, adapter and labels fields.
            dialog = builder.create();
            if(LauncherFeatures.isEnabled(4)) {
                SettingOptionAdapter.showDialogWithHeight(dialog, this, 161);
            } else {
                SettingOptionAdapter.showDialogWithHeight(dialog, this, 285);
            }
            listView.setOnItemClickListener(new GestureItemClickListener(this, this, preferenceKey));
        } else if ("settings_personal_gesture_down".equals(preferenceKey)) {
            final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            RelativeLayout popupView = (RelativeLayout) inflater
                    .inflate(R.layout.select_list, null);
            ListView listView = (ListView) popupView
                    .findViewById(R.id.select_list_view);
            Button resetBtn = (Button) popupView.findViewById(R.id.selsect_list_btn);
            resetBtn.setOnClickListener(new GestureResetListener(this, "settings_personal_gesture_down"));
            labels = getResources().getStringArray(R.array.gesture_down_values);
            String[] pictures = getResources().getStringArray(
                    R.array.gesture_drawables);
            // Feature 4 keeps entries 0, 4 and 5; the matching height is 201 instead of 327.
            if (LauncherFeatures.isEnabled(4)) {
                labels = new String[]{labels[0], labels[4], labels[5]};
                pictures = new String[]{pictures[0], pictures[4], pictures[5]};
            }
            // This filter works on whatever the previous one left. Without feature 4 it keeps
            // original entries 0 and 1. With feature 4 it keeps original entries 0 and 4, since
            // index 1 of the three-item array holds original entry 4.
            if (isSamsungOrHighApi()) {
                labels = new String[]{labels[0], labels[1]};
                pictures = new String[]{pictures[0], pictures[1]};
            }
            adapter = new SettingOptionAdapter(this, labels, pictures, "settings_personal_gesture_down");
            listView.setAdapter(adapter);

            com.nd.hilauncherdev.framework.view.dialog.DialogBuilder builder = new com.nd.hilauncherdev.framework.view.dialog.DialogBuilder(
                    this);
            builder.setTitleResource(R.string.settings_gesture_down);
            builder.setCustomView(popupView);

            dialog = builder.create();
            if(LauncherFeatures.isEnabled(4)) {
                SettingOptionAdapter.showDialogWithHeight(dialog, this, 201);
            } else {
                SettingOptionAdapter.showDialogWithHeight(dialog, this, 327);
            }

            // Called again with 161, the height the other two-row lists use, after one of the two
            // calls above has already run.
            if (isSamsungOrHighApi()) {
                SettingOptionAdapter.showDialogWithHeight(dialog, this, 161);
            }
            listView.setOnItemClickListener(new GestureItemClickListener(this, this, preferenceKey));
        } else if ("settings_personal_double_gesture_down".equals(preferenceKey)) {
            final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            RelativeLayout popupView = (RelativeLayout) inflater
                    .inflate(R.layout.select_list, null);
            ListView listView = (ListView) popupView
                    .findViewById(R.id.select_list_view);
            Button resetBtn = (Button) popupView.findViewById(R.id.selsect_list_btn);
            resetBtn.setOnClickListener(new GestureResetListener(this, "settings_personal_double_gesture_down"));

            labels = getResources().getStringArray(
                    R.array.double_gesture_down_values);
            String[] pictures = getResources().getStringArray(
                    R.array.gesture_drawables);
            // Same two-entry filter as the up gesture, with the same heights 161 and 285.
            if (LauncherFeatures.isEnabled(4)) {
                labels = new String[]{labels[0], labels[4]};
                pictures = new String[]{pictures[0], pictures[4]};
            }
            adapter = new SettingOptionAdapter(this, labels, pictures, "settings_personal_double_gesture_down");
            listView.setAdapter(adapter);

            com.nd.hilauncherdev.framework.view.dialog.DialogBuilder builder = new com.nd.hilauncherdev.framework.view.dialog.DialogBuilder(
                    this);
            builder.setTitleResource(R.string.settings_second_gesture_down);
            builder.setCustomView(popupView);

            dialog = builder.create();
            if(LauncherFeatures.isEnabled(4)) {
                SettingOptionAdapter.showDialogWithHeight(dialog, this, 161);
            } else {
                SettingOptionAdapter.showDialogWithHeight(dialog, this, 285);
            }

            listView.setOnItemClickListener(new GestureItemClickListener(this, this, preferenceKey));
        }
        // The result comes from the base class after any dialog has been shown; keys other than
        // these three fall straight through.
        return super.onPreferenceClick(preference);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // Accepts every change as is; no value is checked here.
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick returns without touching any stored action or summary.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Each gesture has its own family of codes: up uses 12, 13, 14 and 18; down uses 15, 16,
        // 17 and 19; second down uses 20, 21, 22 and 23. Action 1 is stored for an app taken from
        // a list (13, 16, 21). Action 2 is stored for an app found by name (18, 19, 23). Action 3
        // is stored for a shortcut (14, 17, 22, or a one-level shortcut arriving as 12, 15 or 20).
        switch (requestCode) {
            // First step of a shortcut pick. Depending on the reply, it starts an activity picker,
            // stores the shortcut at once, or launches the returned intent for a second step.
            case 12:
            case 15:
            case 20:
                // 选择快捷方式后的回调
                String applicationName = this.getResources().getString(R.string.application_name);
                // The shortcut name chooses the branch below; oneLevelSystemShortcut defaults to
                // false when the extra is absent.
                String shortcutName = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
                boolean oneLevelSystemShortcut = data.getBooleanExtra("OneLevelSystemShortcut", false);

                // Logs the incoming intent and the values that choose the branch.
                Log.e("####", "processShortcut /////////////////////// " + data.toString() + ", type = " + requestCode);
                Log.e("####", "applicationName = " + applicationName);
                Log.e("####", "shortcutName = " + shortcutName);
                Log.e("####", "oneLevelSystemShortcut = " + oneLevelSystemShortcut);
                // When the returned name matches this application's name, a picker over
                // launcher-category activities is started instead. Its reply arrives as 13, 16 or
                // 21, one above the incoming code.
                if (applicationName != null
                        && applicationName.equals(shortcutName)) {
                    final Intent pickIntent = new Intent(Intent.ACTION_MAIN, null);
                    pickIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    Intent intent = new Intent(Intent.ACTION_PICK_ACTIVITY);
                    intent.putExtra(Intent.EXTRA_INTENT, pickIntent);
                    switch (requestCode) {
                        case 12:
                            startActivityForResult(intent, 13);
                            break;
                        case 15:
                            startActivityForResult(intent, 16);
                            break;
                        case 20:
                            startActivityForResult(intent, 21);
                            break;
                    }
                } else if (oneLevelSystemShortcut) {
                    final String name = data.getStringExtra("Title");

                    ShortcutInfo myShortcutInfo = new ShortcutInfo();
                    myShortcutInfo.intent = data;
                    myShortcutInfo.title = name;

                    SerializableAppInfo pendingInfo =  new SerializableAppInfo(myShortcutInfo) ;
                    Log.e("####", "shortcutName1 = " + name);
                    // Each case stores the app, sets action 3 and rebuilds the summary from the
                    // label at index 3, e.g. gesture_values[3] + "->" + title.
                    switch (requestCode) {
                        case 12:
                            config.setGestureUpApp(pendingInfo);
                            SettingsStore.getInstance2().setGestureUpAction(3);
                            gestureUpPref.setSummary(getResources().getStringArray(R.array.gesture_values)[3]+ "->" + config.getGestureUpApp().title);
                            break;
                        case 15:
                            config.setGestureDownApp(pendingInfo);
                            SettingsStore.getInstance2().setGestureDownAction(3);
                            gestureDownPref.setSummary(getResources().getStringArray(R.array.gesture_down_values)[3] + "->" + config.getGestureDownApp().title);
                            break;
                        case 20:
                            config.setDoubleGestureDownApp(pendingInfo);
                            SettingsStore.getInstance2().setDoubleGestureDownAction(3);
                            doubleGestureDownPref.setSummary(getResources().getStringArray(R.array.double_gesture_down_values)[3] + "->" + config.getDoubleGestureDownApp().title);
                            break;
                    }
                } else {
                    // Otherwise the returned intent is started as an activity so that it can
                    // produce the final shortcut. Its reply is routed to 14, 17 or 22, two above
                    // the incoming code.
                    switch (requestCode) {
                        case 12:
                            Intent intent = data;
                            startActivityForResult(intent, 14);
                            break;
                        case 15:
                            startActivityForResult(data, 17);
                            break;
                        case 20:
                            startActivityForResult(data, 22);
                            break;
                    }
                }
                break;
            // Only the first entry's title is used; the app is looked up again by that title and
            // stored with action 2. A null or empty list leaves the setting unchanged.
            case 19: {
                // 按名称查找所选应用
                ArrayList<SerializableAppInfo> list = (ArrayList<SerializableAppInfo>) data.getSerializableExtra("result");
                if (list != null && list.size() != 0) {
                    ShortcutInfo gesturesAppInfo = AppInfoFinder.find(this, list.get(0).title.toString());
                    config.setGestureDownApp(new SerializableAppInfo(gesturesAppInfo));
                    SettingsStore.getInstance2().setGestureDownAction(2);
                    gestureDownPref.setSummary(getResources().getStringArray(R.array.gesture_down_values)[2] + "->" + config.getGestureDownApp().title);
                }
                break;
            }
            // Same as 19, but for the up gesture.
            case 18: {
                // 按名称查找所选应用
                ArrayList<SerializableAppInfo> list = (ArrayList<SerializableAppInfo>) data.getSerializableExtra("result");
                if (list != null && list.size() != 0) {
                    ShortcutInfo gesturesAppInfo = AppInfoFinder.find(this, list.get(0).title.toString());
                    config.setGestureUpApp(new SerializableAppInfo(gesturesAppInfo));
                    SettingsStore.getInstance2().setGestureUpAction(2);
                    gestureUpPref.setSummary(getResources().getStringArray(R.array.gesture_values)[2] + "->" + config.getGestureUpApp().title);
                }
                break;
            }
            // The first list entry is stored as is, with action 1. No lookup by name happens here,
            // unlike 18, 19 and 23.
            case 21: {
                // 所选应用回调
                ArrayList<SerializableAppInfo> list = (ArrayList<SerializableAppInfo>) data.getSerializableExtra("result");
                if (list != null && list.size() != 0) {
                    SerializableAppInfo DowntApp = list.get(0);
                    config.setDoubleGestureDownApp(DowntApp);
                    SettingsStore.getInstance2().setDoubleGestureDownAction(1);
                    doubleGestureDownPref.setSummary(getResources().getStringArray(R.array.double_gesture_down_values)[1] + "->" + config.getDoubleGestureDownApp().title);
                }
                break;

            }
            // Down-gesture counterpart of 21.
            case 16: {
                // 所选应用回调
                ArrayList<SerializableAppInfo> list = (ArrayList<SerializableAppInfo>) data.getSerializableExtra("result");
                if (list != null && list.size() != 0) {
                    SerializableAppInfo DowntApp = list.get(0);
                    config.setGestureDownApp(DowntApp);
                    SettingsStore.getInstance2().setGestureDownAction(1);
                    gestureDownPref.setSummary(getResources().getStringArray(R.array.gesture_down_values)[1] + "->" + config.getGestureDownApp().title);
                }
                break;
            }
            // Second-down counterpart of 18 and 19.
            case 23: {
                // 按名称查找所选应用
                ArrayList<SerializableAppInfo> list = (ArrayList<SerializableAppInfo>) data.getSerializableExtra("result");
                if (list != null && list.size() != 0) {
                    ShortcutInfo gesturesAppInfo = AppInfoFinder.find(this, list.get(0).title.toString());
                    config.setDoubleGestureDownApp(new SerializableAppInfo(gesturesAppInfo));
                    SettingsStore.getInstance2().setDoubleGestureDownAction(2);
                    doubleGestureDownPref.setSummary(getResources().getStringArray(R.array.double_gesture_down_values)[2] + "->" + config.getDoubleGestureDownApp().title);
                }
                break;

            }
            // Second step of the down shortcut pick. The reply carries the shortcut's own intent
            // and name in the standard shortcut extras, and these become the stored shortcut with
            // action 3.
            case 17: {
                Intent intent = data;
                Intent variedIntent = (Intent) intent
                        .getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
                String name = intent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);

                ShortcutInfo myShortcutInfo = new ShortcutInfo();
                myShortcutInfo.intent = variedIntent;
                myShortcutInfo.title = name;

                SerializableAppInfo pendingInfo = new SerializableAppInfo(myShortcutInfo);
                config.setGestureDownApp(pendingInfo);
                SettingsStore.getInstance2().setGestureDownAction(3);
                gestureDownPref.setSummary(getResources().getStringArray(R.array.gesture_down_values)[3] + "->" + config.getGestureDownApp().title);
                break;
            }
            // Up-gesture counterpart of 16 and 21.
            case 13: {
                // 所选应用回调
                ArrayList<SerializableAppInfo> list = (ArrayList<SerializableAppInfo>) data.getSerializableExtra("result");
                if (list != null && list.size() != 0) {
                    SerializableAppInfo upApp = list.get(0);
                    config.setGestureUpApp(upApp);
                    SettingsStore.getInstance2().setGestureUpAction(1);
                    gestureUpPref.setSummary(getResources().getStringArray(R.array.gesture_values)[1] + "->" + config.getGestureUpApp().title);
                }
                break;

            }
            // Up-gesture counterpart of 17.
            case 14: {
                Intent intent = data;
                Intent variedIntent = (Intent) intent
                        .getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
                String name = intent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);

                ShortcutInfo myShortcutInfo = new ShortcutInfo();
                myShortcutInfo.intent = variedIntent;
                myShortcutInfo.title = name;

                SerializableAppInfo pendingInfo = new SerializableAppInfo(myShortcutInfo);
                config.setGestureUpApp(pendingInfo);
                SettingsStore.getInstance2().setGestureUpAction(3);
                gestureUpPref.setSummary(getResources().getStringArray(R.array.gesture_values)[3] + "->" + config.getGestureUpApp().title);
                break;
            }
            // Second-down counterpart of 14 and 17.
            case 22: {
                Intent intent = data;
                Intent variedIntent = (Intent) intent
                        .getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
                String name = intent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);

                ShortcutInfo myShortcutInfo = new ShortcutInfo();
                myShortcutInfo.intent = variedIntent;
                myShortcutInfo.title = name;

                SerializableAppInfo pendingInfo = new SerializableAppInfo(myShortcutInfo);
                config.setDoubleGestureDownApp(pendingInfo);
                SettingsStore.getInstance2().setDoubleGestureDownAction(3);
                doubleGestureDownPref.setSummary(getResources().getStringArray(R.array.double_gesture_down_values)[3] + "->" + config.getDoubleGestureDownApp().title);
                break;
            }
        }
    }

    /**
     * Returns the activity itself for callers that need a Context; being final, subclasses cannot
     * change it.
     */
    protected final Context getActivityContext() {
        return GestureControlSettingsActivity.this;
    }

    /**
     * True on API 22 and above, or on API 21 when the maker is Samsung; for example, SDK 21 from
     * another maker gives false. The first clause already covers 22 and above, so the second only
     * matters at 21.
     */
    public static boolean isSamsungOrHighApi() {
        return DeviceUtils.getSdkVersion() >= 22 ||
                (DeviceUtils.getSdkVersion() >= 21 && "samsung".equals(Build.MANUFACTURER));
    }
}
