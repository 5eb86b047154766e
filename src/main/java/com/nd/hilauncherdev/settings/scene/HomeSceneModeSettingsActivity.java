/*
 * Preference screen for home scene settings, backed by the shared preferences file named
 * "settings". On create it builds an optional custom title bar and records which activity
 * currently resolves as the default launcher. Clicks on four preference keys lead to separate
 * actions: asking the user to make this app the default home, opening the scene shop, confirming a
 * reset of the current scene in a dialog whose listeners run the reset, and asking SceneManager to
 * confirm a return to the default scene. While the default-launcher dialog is showing, the back
 * key dismisses it first.
 */
package com.nd.hilauncherdev.settings.scene;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.KeyEvent;
import android.view.Window;

import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.OverlayDialog;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.kitset.DefaultLauncherResolver;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.LauncherHelper;
import com.nd.hilauncherdev.kitset.util.MessageHelper;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.scene.shop.SceneShopMainActivity;
import com.nd.hilauncherdev.settings.BasePreferenceActivity;

public class HomeSceneModeSettingsActivity extends BasePreferenceActivity
        implements Preference.OnPreferenceChangeListener {

    Context settingsContext;
    private ResolveInfo defaultLauncherInfo;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature is requested before super.onCreate and before
        // addPreferencesFromResource sets any content, because Android refuses feature requests
        // once content exists. The same check guards setFeatureInt below, so both steps run or
        // neither does.
        if (DeviceUtils.isCustomTitleSupported())
            requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        super.onCreate(savedInstanceState);

        // Set before the preferences are inflated, so every preference in the XML reads and stores
        // its value in the "settings" file.
        getPreferenceManager().setSharedPreferencesName("settings");
        addPreferencesFromResource(R.xml.home_scene_mode_preferences);

        if (DeviceUtils.isCustomTitleSupported()) {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                    R.layout.header_window_title_bar);
            HeaderView mHeaderView = (HeaderView) findViewById(R.id.headerView);
            mHeaderView.setTitle(getResources().getString(
                    R.string.settings_group_home_scene_title));
            mHeaderView.setLeftClickListener(new FinishActivityClickListener(this));
        }

        settingsContext = this;
        resolverHelper = new DefaultLauncherResolver(settingsContext);
        // Read once here; every later click on the default-launcher preference compares against
        // this snapshot.
        defaultLauncherInfo = resolverHelper.getDefaultLauncher();

    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
                                         Preference preference) {

        boolean isok = super.onPreferenceTreeClick(preferenceScreen, preference);

        if ("settings_set_default_launcher".equals(preference.getKey())) {

            // This package is compared case-insensitively with the recorded default. If a
            // different app is the default, LauncherHelper resets it before the dialog appears; if
            // no default was recorded, the dialog appears with no reset.
            if (defaultLauncherInfo != null
                    && getPackageName().equalsIgnoreCase(
                    defaultLauncherInfo.activityInfo.packageName)) {
                MessageHelper.showShortToastById(settingsContext, R.string.settings_default_ful);
            } else {
                if (defaultLauncherInfo != null) {
                    LauncherHelper.resetDefaultHome(this);
                }
                defaultLauncherDialog = new OverlayDialog(settingsContext);
                defaultLauncherDialog.setDimmed();
                // The prompt text is different below API level 14; the dialog's button starts the
                // home picker through DefaultLauncherClickListener.
                defaultLauncherDialog.showMessageDialog(
                        getResources().getString(
                                Build.VERSION.SDK_INT < 14 ? R.string.default_launcher_ask
                                        : R.string.default_launcher_ask_for_clert),
                        getResources().getString(R.string.ok_btn_label),
                        new DefaultLauncherClickListener(this));

            }

            // This branch and the back-to-default branch report the click as handled whatever
            // super returned; the shop and reset branches pass on super's result.
            isok = true;
        } else if ("settings_home_scene_desktop".equals(preference.getKey())) {
            Intent sceneShopIntent = new Intent(settingsContext, SceneShopMainActivity.class);
            settingsContext.startActivity(sceneShopIntent);
        } else if ("settings_home_reset_current_scene".equals(preference.getKey())) {

            resetDialog = ViewFactory.createConfirmCancelDialog(HomeSceneModeSettingsActivity.this,
                    getString(R.string.settings_scene_facetory_reset_recover),
                    getString(R.string.settings_scene_facetory_reset_recover_ask),
                    new ResetConfirmListener(this), new DismissResetDialogClickListener(this));
            resetDialog.show();

        } else if ("settings_home_back_to_default_scene".equals(preference.getKey())) {

            SceneManager.showConfirmDialog(settingsContext);

            isok = true;
        }
        return isok;
    }

    private OverlayDialog defaultLauncherDialog = null;

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {

        // Accepts every new value, so the preference stores it.
        return true;
    }

    private DefaultLauncherResolver resolverHelper;

    CustomDialog resetDialog;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (defaultLauncherDialog != null) {
                // dismiss reports whether the back press should be consumed. The field is cleared
                // either way, so a later back press reaches super.
                boolean needFinish = defaultLauncherDialog.dismiss();
                defaultLauncherDialog = null;
                if (needFinish) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
