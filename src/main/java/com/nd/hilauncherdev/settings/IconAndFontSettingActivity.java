/*
 * Settings screen for icon and font options. It loads icon_and_font_settings into the "settings"
 * shared preferences, fills summaries from SettingsStore, and opens a dialog for app font colour,
 * app name size or icon size when one of those is tapped. Changes are written to SettingsStore by
 * hand, and onPreferenceChange returns false so the framework never stores them itself; most
 * changes also broadcast an app-name refresh. context is set to the activity in onCreate, and
 * every dialog and broadcast goes through it.
 */
package com.nd.hilauncherdev.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.settings.IconMask.IconMaskActivity;
import com.nd.hilauncherdev.settings.custom.ColorPickerDialog;
import com.nd.hilauncherdev.settings.custom.TextSizeDialog;
import com.nd.hilauncherdev.settings.custom.IconSizeDialogBuilder;

/**
 * 图标和字体设置
 */
public class IconAndFontSettingActivity extends BasePreferenceActivity implements
        OnPreferenceChangeListener {

    private Preference appColorPref;

    private Preference appNameSizePref;

    /**
     * Assigned in onCreate and null until then, which is why the static getFontStyleName takes its
     * own context.
     */
    private Context context;

    private CheckBoxPreference titleBackgroundPref;

    /**
     * The most recently shown dialog; each click that opens one replaces it.
     */
    private CustomDialog dialog;

    private Preference appIconSizePref;

    /**
     * Turns the icon size type from SettingsStore into a label. Types 0, 1 and 2 map to fixed
     * strings. Type 3 appends the stored size in brackets, so a stored size of 48 gives the custom
     * label followed by "(48)". Any other type falls back to the system label.
     */
    public static String getFontStyleName(Context context) {

        int fontStyle = SettingsStore.getAppIconSizeType();
        String fontStyleName = null;

        switch (fontStyle) {
            case 0:
                fontStyleName = context.getResources().getString(R.string.font_style_system);
                break;
            case 1:
                fontStyleName = context.getResources().getString(R.string.font_style_larger);
                break;
            case 2:
                fontStyleName = context.getResources().getString(R.string.font_style_large);
                break;
            case 3:
                fontStyleName = context.getResources().getString(R.string.font_style_custom);
                int fontPixel = SettingsStore.getAppIconSizeKey();
                fontStyleName = fontStyleName + "(" + fontPixel + ")";
                break;
            default:
                fontStyleName = context.getResources().getString(R.string.font_style_system);
        }

        return fontStyleName;
    }

    /**
     * Reloads the checkbox field from SettingsStore. onCreate needs this to run before it
     * attaches a listener to titleBackgroundPref.
     */
    private void refreshTitleBackground() {
        // Cast to CheckBoxPreference, so the XML entry for this key must be a checkbox.
        titleBackgroundPref = (CheckBoxPreference) findPreference("settings_screen_icon_title_background");
        titleBackgroundPref.setChecked(SettingsStore.isIconTitleBackground());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        getPreferenceManager().setSharedPreferencesName("settings");
        addPreferencesFromResource(R.xml.icon_and_font_settings);

        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.common_title_container);
        TextView titleText = (TextView) findViewById(R.id.common_title_middle_text);
        titleText.setText(R.string.pref_font_and_icon_title);

        findViewById(R.id.common_title_back).setOnClickListener(new HeaderBackListener(this));

        // Runs before the listener is attached a few lines below, because this call is what
        // assigns titleBackgroundPref.
        refreshTitleBackground();
        // Takes the icon mask switch off this screen even though the XML declares it.
        getPreferenceScreen().removePreference(
                findPreference("settings_personal_icon_mask_switch"));
        titleBackgroundPref.setOnPreferenceChangeListener(this);
        // 应用抽屉字体
        context = this;
        appColorPref = findPreference("settings_font_app_color");
        appColorPref.setOnPreferenceChangeListener(this);
        // The colour preference needs both listeners: a click opens the picker, and a change falls
        // into the broadcast branch of onPreferenceChange.
        appColorPref.setOnPreferenceClickListener(this);
        appNameSizePref = findPreference("settings_font_app_name_size_key");
        int appNameSize = SettingsStore.getAppNameSize();
        // getDimension returns pixels as a float, and the stored int is compared with it directly.
        // On a match, the summary gets the default label; for example, 14 becomes "14(" plus that
        // label plus ")".
        if (appNameSize == context.getResources().getDimension(R.dimen.text_title)) {
            appNameSizePref.setSummary(appNameSize
                    + "(" + context.getResources().getString(R.string.size_default) + ")");
        } else {
            appNameSizePref.setSummary(appNameSize + "");
        }
        appNameSizePref.setOnPreferenceClickListener(this);

        appIconSizePref = findPreference("settings_app_icon_size_key");
        // The icon size summary comes from the type-to-label mapping in getFontStyleName.
        appIconSizePref.setSummary(getFontStyleName(context));
        appIconSizePref.setOnPreferenceClickListener(this);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        final String key = preference.getKey();

        // Large icon and title background values go straight to SettingsStore without a broadcast.
        if ("settings_personal_large_icon_switch".equals(key)) {
            SettingsStore.setLargeIconSwitch(this, (Boolean) newValue);
        } else if ("settings_screen_icon_title_background".equals(key)) {
            SettingsStore.setIconTitleBackground(this, (Boolean) newValue);
            // The checkbox is set by hand because returning false below stops the framework from
            // changing it.
            titleBackgroundPref.setChecked((Boolean) newValue);
        } else if (preference.getKey().equals("settings_system_font_style")) {

            // 更新系统语言字体
            SettingsStore.setFontStyle(String.valueOf(newValue));

            // 广播通知
            Intent intent = new Intent(
                    "nd.panda.action.internal.refresh.app.name");
            context.sendBroadcast(intent);
        } else {
            // Any key not matched above, such as the app colour, only sends the refresh broadcast.
            Intent intent = new Intent(
                    "nd.panda.action.internal.refresh.app.name");
            context.sendBroadcast(intent);
        }

        // False tells the preference framework not to save newValue.
        return false;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {

        preference.getKey();

        if ("settings_personal_icon_mask_switch".equals(preference.getKey())) {
            Intent intent = new Intent(this, IconMaskActivity.class);
            startActivity(intent);
        } else if (preference.getKey().equals("settings_font_app_color")) {//应用抽屉 字体设置

            ColorPickerDialog cpDialog = new ColorPickerDialog(context);
            cpDialog.setSelectedColor(SettingsStore.getAppFontColor());

            // The dialog is shown first, and then its live window attributes are read and written
            // back. The height becomes 350dp in pixels and the content container's padding is
            // zeroed.
            dialog = cpDialog.buildDialog();
            dialog.show();

            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // 高度
            params.height = ScreenUtil.dipToPx(context, 350f);
            //底部布局容器
            LinearLayout layoutContainer = (LinearLayout) dialog.findViewById(R.id.common_dialog_content_layout);
            layoutContainer.setPadding(0, 0, 0, 0);
            dialog.getWindow().setAttributes(params);

        } else if (preference.getKey().equals("settings_font_app_name_size_key")) {

            TextSizeDialog fsDialog = new TextSizeDialog(context);
            fsDialog.setCurrentValue(SettingsStore.getAppNameSize());
            // Follows the same show-then-resize steps as the colour picker, with a height of
            // 170dp.
            dialog = fsDialog.createDialog(appNameSizePref);

            dialog.show();

            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // 高度
            params.height = ScreenUtil.dipToPx(context, 170f);
            //底部布局容器
            LinearLayout layoutContainer = (LinearLayout) dialog.findViewById(R.id.common_dialog_content_layout);
            layoutContainer.setPadding(0, 0, 0, 0);
            dialog.getWindow().setAttributes(params);

        } else if (preference.getKey().equals("settings_app_icon_size_key")) {//应用图标 大小设置

            // The builder gets the preference both in its constructor and in buildDialog. It is
            // seeded with the stored size and the stored type before the dialog is built, and the
            // height is then set to 200dp.
            IconSizeDialogBuilder iconSizeDialog = new IconSizeDialogBuilder(context, appIconSizePref);
            iconSizeDialog.setCurrentSize(SettingsStore.getAppIconSizeKey());
            iconSizeDialog.setSize(SettingsStore.getAppIconSizeType());
            dialog = iconSizeDialog.buildDialog(appIconSizePref);

            dialog.show();

            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // 高度
            params.height = ScreenUtil.dipToPx(context, 200f);
            //底部布局容器
            LinearLayout layoutContainer = (LinearLayout) dialog.findViewById(R.id.common_dialog_content_layout);
            layoutContainer.setPadding(0, 0, 0, 0);
            dialog.getWindow().setAttributes(params);
        }

        // Handled keys still return whatever the base class decides.
        return super.onPreferenceClick(preference);
    }
}
