/*
 * Shows the theme preferences from theme_settings_prefs, stored in the "settings" preferences file
 * that FavoriteThemeManager.isShakeEnabled reads. On devices with custom title support, the title
 * feature is requested before super.onCreate, because Android needs window features requested
 * before content is set, and the header bar is filled in afterwards with a close button.
 * onPreferenceChange returns false, and Android does not save a value whose change listener
 * returns false.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.os.Bundle;
import android.preference.Preference;
import android.view.Window;

import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.settings.BasePreferenceActivity;

public class ThemeSettingsActivity extends BasePreferenceActivity implements
		Preference.OnPreferenceChangeListener,
		Preference.OnPreferenceClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		if (DeviceUtils.isCustomTitleSupported())
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);

		getPreferenceManager().setSharedPreferencesName("settings");
		addPreferencesFromResource(R.xml.theme_settings_prefs);

		if (DeviceUtils.isCustomTitleSupported()) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.common_top_bar);

			HeaderView mHeaderView = (HeaderView) findViewById(R.id.common_title_layout);
			mHeaderView.setTitle(getResources().getString(R.string.theme_settings));
			mHeaderView.setLeftClickListener(new SettingsCloseClickListener(this));
		}

	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		return false;
	}

}
