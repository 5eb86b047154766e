/*
 * Preference screen for the navigation page, shown with a custom header where the device supports
 * it. Checkbox changes arrive in onPreferenceChange, which stores them through NavigationSettings
 * or SettingsStore, refreshes the launcher's navigation view and reports the new value. A click on
 * the history entry opens a confirm dialog handled by ClearHistoryListener and
 * HistoryCancelListener. Turning the navigation page off goes through a second dialog whose
 * confirm, cancel and dismiss listeners share one DismissState.
 */
package com.nd.hilauncherdev.launcher.navigation.settings;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.Window;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.kitset.stats.ThemeReporter;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.navigation.NavigationView;
import com.nd.hilauncherdev.settings.BasePreferenceActivity;
import com.nd.hilauncherdev.settings.SettingsStore;

public class SettingsActivity extends BasePreferenceActivity implements
        Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    CheckBoxPreference showPreference;
    Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // The custom title feature has to be requested before super.onCreate, because window
        // features cannot be requested once content has been added.
        if (DeviceUtils.isCustomTitleSupported()) {
            this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        }
        super.onCreate(savedInstanceState);
		PreferenceManager manager = getPreferenceManager();
		// Set before addPreferencesFromResource so the inflated preferences read and write the
		// "settings_navigation" file instead of the default one.
		manager.setSharedPreferencesName("settings_navigation");

		addPreferencesFromResource(R.xml.navigation_settings);

        if (DeviceUtils.isCustomTitleSupported()) {
            this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.preference_custom_title);
            HeaderView header = (HeaderView) this.findViewById(R.id.header);
            header.setTitle(this.getResources().getString(R.string.navigation_browse));
            header.setLeftClickListener(new BackClickListener(this));
        }

		Preference backPrefer = findPreference("settings_navigation_back_press");
		backPrefer.setOnPreferenceChangeListener(this);
		
		showPreference = (CheckBoxPreference)findPreference("settings_navigation_show");
		// The show checkbox takes its state from SettingsStore rather than its own stored value,
		// so it matches the launcher each time the screen opens.
		showPreference.setChecked(SettingsStore.isScreenNavigationView());
		showPreference.setOnPreferenceChangeListener(this);
        context = this;

        AppContextHolder.init();
    }

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		// Consumed with true and no action, so the default handling for this entry does not run.
		if("settings_navigation_layout_websites".equals(preference.getKey())) {
			return true;
		} else if("settings_navigation_browse_history_clean".equals(preference.getKey())) {
			Resources resources = getResources();
			ViewFactory.createTextButtonDialog
					(context, resources.getString(R.string.dialog_choice_title), resources
                            .          getString(R.string.navigation_settings_clean_browse_history_info),
							resources.getString(R.string.sure), resources.getString(R.string.cancel),
							new ClearHistoryListener(this), new HistoryCancelListener(this)).show();
			return true;
		} else {
		    return super.onPreferenceTreeClick(preferenceScreen, preference);
		}
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		String key = preference.getKey();
		// Assumes every preference routed here carries a Boolean value; anything else throws
		// ClassCastException.
		boolean boolValue = (Boolean)newValue;
		Launcher launcher = AppContextHolder.getLauncher();
		if (launcher == null) {
			// Returning false rejects the change, so the checkbox keeps its old state when no
			// launcher is available.
			return false;
		} else {
			// Creates the navigation view when needed; the plugin panel it holds reads the stored
			// setting when it is refreshed.
			NavigationView navigationView = launcher.getNavigationView();
			if("settings_navigation_layout_hotword_show".equals(key)) {
				NavigationSettings.getInstance().setHotwordShow(boolValue);
				if (navigationView != null) {
					navigationView.refreshTextPaint();
				}
				ThemeReporter.reportWithLabel(this, 61101209,String.valueOf(boolValue));
			} else if("settings_navigation_layout_sites_show".equals(key)) {
				NavigationSettings.getInstance().setSitesShow(boolValue);
				if (navigationView != null) {
					navigationView.refreshSiteDetail();
				}
			} else if("settings_navigation_back_press".equals(key)) {
				NavigationSettings.getInstance().setBackPress(boolValue);
				ThemeReporter.reportWithLabel(this, 61101210, String.valueOf(boolValue));
			} else if("settings_navigation_show".equals(key)) {
                // Switching off waits for confirmation, and ShowConfirmListener stores false only
                // if the user confirms. The change is still accepted below, so the box shows
                // unchecked while the dialog is open.
                if (!boolValue) {
                    final DismissState holder = new DismissState();
                    CustomDialog dialog = ViewFactory
                            .createTwoButtonDialog(context, context.getString(R.string.dialog_choice_title),
                                    context.getString(R.string.settings_no_clear_shortcut_summary_new), new ShowConfirmListener(this, boolValue, holder), new CancelHideListener(this, boolValue, holder));
                    dialog.setOnDismissListener(new HideDismissListener(this, holder));
                    dialog.show();
                } else {
                    // Switching on needs no confirmation and is stored at once.
                    SettingsStore.setScreenNavigationView(boolValue);
                }
				// Reported as soon as the box changes, before any confirmation.
				ThemeReporter.reportWithLabel(this, 61101208, String.valueOf(boolValue));
			}
		}
		return true;
	}

}
