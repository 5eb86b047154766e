/*
 * Shared base for settings screens: after creation it launches the launcher guide. Clicks that
 * arrive through the preference tree or through a click listener both reach
 * notifyPromptPreference, which notifies only preferences that implement Promptable. Subclasses
 * that override onPreferenceClick must call super to keep that notification.
 */
package com.nd.hilauncherdev.settings;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import com.nd.hilauncherdev.framework.view.prompt.Promptable;
import com.nd.hilauncherdev.kitset.resolver.LauncherGuide;

public class BasePreferenceActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherGuide.launchLauncherGuide(this);
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        notifyPromptPreference(preference);
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        notifyPromptPreference(preference);
        return true;
    }

    /**
     * 通知高亮显示
     */
    private static void notifyPromptPreference(Preference preference) {
        // Ordinary preferences pass through without effect.
        if (preference instanceof Promptable) {
            Promptable promptPreference = (Promptable) preference;
            promptPreference.notifyPrompt();
        }
    }

}
