/*
 * Settings screen for the app drawer. It loads the drawer_settings XML into the shared preferences
 * named "settings" and shows the current grid size, show/hide mode and slide effect as summaries.
 * Tapping one of those three opens a list dialog for it. onCreate must load the label arrays and
 * find the preferences before refreshSummaries runs, because the summaries index into those
 * arrays. The rolling-cycle and transparency toggles report through onPreferenceChange instead.
 */
package com.nd.hilauncherdev.settings;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialogBuilder;
import com.nd.hilauncherdev.settings.adapter.OptionListAdapter;

public class DrawerSettingsActivity extends BasePreferenceActivity implements
        OnPreferenceChangeListener {

    /**
     * Most recently built option dialog; each tap on one of the three list preferences replaces
     * it.
     */
    CustomDialog dialog;

    /**
     * Labels for the grid-size choices, indexed by the value stored in SettingsStore.
     */
    String[] countXyEntries;

    Preference countXyPref;

    String[] showHideEntries;

    Preference showHidePref;

    // 滑动特效
    String[] slideEffectEntries;

    Preference slideEffectPref;

    private OptionListAdapter adapter;

    /**
     * Each summary is the label at the index stored in SettingsStore; for example, a stored slide
     * effect of 2 shows slideEffectEntries[2]. The stored value must lie within its array, or the
     * lookup throws.
     */
    private void refreshSummaries() {

        String cxyString = String.valueOf(SettingsStore.getDrawerCountXY());

        if (cxyString == null) {
            countXyPref.setSummary(countXyEntries[0]);
        } else {
            countXyPref.setSummary(countXyEntries[Integer.parseInt(cxyString)]);
        }

        String showhideString = String.valueOf(SettingsStore.getInstance().getDrawerShowHide());

        if (showhideString == null) {
            showHidePref.setSummary(showHideEntries[0]);
        } else {
            showHidePref.setSummary(showHideEntries[Integer.parseInt(showhideString)]);
        }

        String slideEffect = String.valueOf(SettingsStore.getDrawerSlideEffect());

        if (slideEffect == null) {
            slideEffectPref.setSummary(slideEffectEntries[0]);
        } else {
            slideEffectPref.setSummary(slideEffectEntries[Integer.parseInt(slideEffect)]);
        }

    }

    /**
     * The click listeners lead to the dialogs built in onPreferenceClick, while the two toggles
     * only need change listeners. Both toggle keys must exist in the XML, or findPreference
     * returns nothing to attach to.
     */
    private void bindPreferenceListeners() {
        countXyPref.setOnPreferenceClickListener(this);
        showHidePref.setOnPreferenceClickListener(this);
        slideEffectPref.setOnPreferenceClickListener(this);

        findPreference("settings_drawer_rolling_cycle").setOnPreferenceChangeListener(this);
        findPreference("settings_drawer_bg_transparent").setOnPreferenceChangeListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The custom title feature is requested before super.onCreate sets up the window. The
        // title layout is installed later with setFeatureInt, once the preferences content exists.
        super.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        // Set before the XML is added so the preferences read and write the "settings" file rather
        // than the default one.
        getPreferenceManager().setSharedPreferencesName("settings");
        addPreferencesFromResource(R.xml.drawer_settings);

        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.common_title_container);
        TextView titleText = (TextView) findViewById(R.id.common_title_middle_text);
        titleText.setText(R.string.preference_drawer);
        findViewById(R.id.common_title_back).setOnClickListener(
                new HeaderBackListener(DrawerSettingsActivity.this));

        countXyPref = findPreference("settings_drawer_countxy");
        countXyEntries = getResources().getStringArray(R.array.cxy_entries);

        showHidePref = findPreference("settings_drawer_showhide");
        showHideEntries = getResources().getStringArray(R.array.settings_drawer_show_hide_entries);

        // 滑动特效
        slideEffectPref = findPreference("settings_drawer_slide_effect");
        slideEffectEntries = getResources().getStringArray(
                R.array.settings_drawer_slide_effect_names);

        // Runs only after the three preferences and their label arrays are loaded, because it uses
        // all of them.
        refreshSummaries();

        bindPreferenceListeners();

    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Only the rolling-cycle value is copied into SettingsStore here. Returning true lets
        // every change, including background transparency, be saved to the preference.
        final String key = preference.getKey();

        if ("settings_drawer_rolling_cycle".equals(key)) {
            SettingsStore.getInstance().setDrawerRollingCycle((Boolean) newValue);
        }
        return true;
    }

    @Override
    public boolean onPreferenceClick(final Preference preference) {
        // The three branches build the same kind of dialog: an option list inflated from
        // optionlist, and a DrawerOptionListener bound to the preference key for both the cancel
        // button and item taps. Each also creates an OptionListAdapter that is given the key. Only
        // the label and value arrays, the title and the last two attachDialog arguments differ
        // between branches. Other keys go straight to the base class.
        final String key = preference.getKey();

        if ("settings_drawer_showhide".equals(key)) {

            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            RelativeLayout appMar = (RelativeLayout) inflater
                    .inflate(R.layout.optionlist, null);

            ListView listview = (ListView) appMar.findViewById(R.id.option_list_item);
            Button cancelbnt = (Button) appMar.findViewById(R.id.option_list_button);
            cancelbnt.setOnClickListener(new DrawerOptionListener(this, key));

            // The adapter receives both the label array and the value array for the same setting.
            String[] optionname = getResources().getStringArray(R.array.settings_drawer_show_hide_entries);
            String[] optiondescribe = getResources().getStringArray(R.array.settings_drawer_show_hide_values);

            adapter = new OptionListAdapter(this, optionname, optiondescribe,
                    R.layout.optionlist_item, "settings_drawer_showhide");
            listview.setAdapter(adapter);

            CustomDialogBuilder builder = new CustomDialogBuilder(this);
            builder.setTitle(R.string.settings_drawer_showhide_title);
            builder.setContentView(appMar);
            dialog = builder.create();
            adapter.attachDialog(dialog, this, null, 92 * 4);
            listview.setOnItemClickListener(new DrawerOptionListener(this, key));

        } else if ("settings_drawer_slide_effect".equals(key)) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            RelativeLayout appMar = (RelativeLayout) inflater
                    .inflate(R.layout.optionlist, null);
            ListView listview = (ListView) appMar.findViewById(R.id.option_list_item);
            Button cancelbnt = (Button) appMar.findViewById(R.id.option_list_button);
            cancelbnt.setOnClickListener(new DrawerOptionListener(this, key));

            String[] optionname = getResources().getStringArray(R.array.settings_drawer_slide_effect_entries);
            String[] optiondescribe = getResources().getStringArray(R.array.settings_drawer_slide_effect_values);
            adapter = new OptionListAdapter(this, optionname, optiondescribe,
                    R.layout.optionlist_item, "settings_drawer_slide_effect");
            listview.setAdapter(adapter);

            CustomDialogBuilder builder = new CustomDialogBuilder(this);
            builder.setTitle(R.string.settings_drawer_slide_effect_title);
            builder.setContentView(appMar);
            dialog = builder.create();
            adapter.attachDialog(dialog, this, 0.8, null);
            listview.setOnItemClickListener(new DrawerOptionListener(this, key));

        } else if ("settings_drawer_countxy".equals(key)) {

            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            RelativeLayout appMar = (RelativeLayout) inflater
                    .inflate(R.layout.optionlist, null);
            ListView listview = (ListView) appMar.findViewById(R.id.option_list_item);
            Button cancelbnt = (Button) appMar.findViewById(R.id.option_list_button);
            cancelbnt.setOnClickListener(new DrawerOptionListener(this, key));
            String[] optionname = getResources().getStringArray(R.array.cxy_entries);
            String[] optiondescribe = getResources().getStringArray(R.array.cxy_entriy_values);

            adapter = new OptionListAdapter(this, optionname, optiondescribe,
                    R.layout.optionlist_item, "settings_drawer_countxy");
            listview.setAdapter(adapter);

            CustomDialogBuilder builder = new CustomDialogBuilder(this);
            builder.setTitle(R.string.settings_drawer_countxy_title);
            builder.setContentView(appMar);
            dialog = builder.create();
            adapter.attachDialog(dialog, this, null, 51 * 4);
            listview.setOnItemClickListener(new DrawerOptionListener(this, key));

        }

        // For these keys, as for any other, the return value is whatever the base class decides
        // after the dialog is set up.
        return super.onPreferenceClick(preference);
    }

}
