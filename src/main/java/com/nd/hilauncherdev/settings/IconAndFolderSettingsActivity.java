/*
 * Shows the icon and folder settings screen, with preferences bound to the "settings" shared
 * preferences, and fills in each entry's summary from SettingsStore and SettingsPreference at
 * creation. Clicks on font colour, app-name size, icon size and folder style open custom dialogs,
 * each stored in the dialog field and resized after it is shown, while the notification-count
 * entry starts another activity. The icon-title-background checkbox writes its new value through
 * SettingsStore. Some entries are removed at start, depending on API level, on folder style, or in
 * every case.
 */
package com.nd.hilauncherdev.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceCategory;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.framework.view.dialog.DialogBuilder;
import com.nd.hilauncherdev.kitset.resolver.ResolverActivityMiNotificationMessage;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.preferences.SettingsPreference;
import com.nd.hilauncherdev.settings.custom.ColorPickerDialog;
import com.nd.hilauncherdev.settings.custom.IconSizeDialogBuilder;
import com.nd.hilauncherdev.settings.custom.TextSizeDialog;
import com.nd.hilauncherdev.settings.gesture.SettingOptionAdapter;

/**
 * 桌面 - 图标和文件夹
 */
public class IconAndFolderSettingsActivity extends BasePreferenceActivity implements OnPreferenceChangeListener, OnPreferenceClickListener {

    // 字体颜色 字体大小 图标大小
    private Preference fontColorPref, fontSizePref, iconSizePref,notificationCountPref;

    // 图标下面是否启用背景
    private CheckBoxPreference iconTitleBackgroundPref;

    //文件夹预览样式选项名称
    String[] folderStyleNames;
    //文件夹预览样式
    Preference folderStylePref;

    /**
     * Set to this in onCreate and used by the dialogs and helpers that need a Context.
     */
    Context context;
    /**
     * Adapter of the most recently opened folder-style dialog, replaced on each such click.
     */
    private SettingOptionAdapter folderStyleAdapter;
    /**
     * Holds whichever dialog was opened last; each dialog branch of onPreferenceClick overwrites
     * it.
     */
    CustomDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if(DeviceUtils.isCustomTitleSupported()){
            //申请自定义标题栏
            requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        }

        super.onCreate(savedInstanceState);

        context = this;

        //定义所有的Preference的SharedPreferences名称
        getPreferenceManager().setSharedPreferencesName("settings");
        //使用自定义标题栏
        if(DeviceUtils.isCustomTitleSupported()){
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.preference_activity_title);
            HeaderView headerView = (HeaderView) findViewById(R.id.head_view);
            headerView.setTitle(getResources().getString(R.string.settings_icon_and_folder));
            headerView.setLeftClickListener(new IconFolderFinishListener(this));
        }

        // Inflated only after setSharedPreferencesName, so these preferences persist to the
        // "settings" file.
        addPreferencesFromResource(R.xml.icon_and_folder_settings);

        fontColorPref = findPreference("settings_font_app_color");
        fontSizePref = findPreference("settings_font_app_name_size_key");
        iconSizePref = findPreference("settings_app_icon_size_key");
        iconTitleBackgroundPref = (CheckBoxPreference) findPreference("settings_screen_icon_title_background");
        notificationCountPref = findPreference("setting_notfication_message_count");

        // Listeners are attached before some of these preferences are removed below; a removed
        // preference stays referenced here but is no longer on screen.
        fontColorPref.setOnPreferenceClickListener(this);
        fontSizePref.setOnPreferenceClickListener(this);
        iconSizePref.setOnPreferenceClickListener(this);
        notificationCountPref.setOnPreferenceClickListener(this);
        iconTitleBackgroundPref.setOnPreferenceChangeListener(this);

        // 设置字体大小
        fontSizePref = findPreference("settings_font_app_name_size_key");
        SettingsStore.getInstance();
        int fontSize = SettingsStore.getAppNameSize();
        // The stored int is compared with the text_size dimension in pixels, a float; e.g. a
        // stored 14 and a dimension of 14.0 give "14" followed by the default-marker string in
        // parentheses, while a dimension of 14.5 never matches.
        if (fontSize == context.getResources().getDimension(R.dimen.text_size)) {
            fontSizePref.setSummary(fontSize + "(" + context.getResources().getString(R.string.settings_size_default_mark) + ")");
        } else {
            fontSizePref.setSummary(String.valueOf(fontSize));
        }

        // 设置图标大小
        iconSizePref.setSummary(getIconSizeSummary(context));

        // 4.0及以上移除该选项
        if (android.os.Build.VERSION.SDK_INT >= 14) {
            ((PreferenceCategory) findPreference("settings_icon_and_folder_icon_categroy")).removePreference(iconTitleBackgroundPref);
        }

        // 更新是否使用图标标题背景
        SettingsStore.getInstance();
        // Read after the API-level removal, so the value is loaded even when the checkbox is no
        // longer shown.
        iconTitleBackgroundPref.setChecked(SettingsStore.isIconTitleBackground());

        ((PreferenceCategory) findPreference("settings_icon_and_folder_icon_categroy")).removePreference(notificationCountPref);

        // 文件夹样式
        folderStylePref = findPreference("settings_personal_folder_style");
        folderStyleNames = getResources().getStringArray(R.array.settings_personal_folder_style_array);
        SettingsStore.getInstance();
        String folderStyle = String.valueOf(SettingsStore.getFolderStyle());
        if(folderStyle == null){
            folderStylePref.setSummary(folderStyleNames[0]);
        }else {
            // String.valueOf turns the stored int into its decimal text, which is parsed back to
            // an index here, so the style must fit the array: style 1 shows folderStyleNames[1],
            // and a value past the end throws ArrayIndexOutOfBoundsException.
            folderStylePref.setSummary(folderStyleNames[Integer.parseInt(folderStyle)]);
        }
        folderStylePref.setOnPreferenceClickListener(this);

        // 文件夹样式为2时移除文件夹设置项
        SettingsStore.getInstance();
        // With folder style 2 the whole folder category is removed from the screen.
        if(SettingsStore.getFolderStyle() == 2){
            getPreferenceScreen().removePreference(findPreference("settings_icon_and_folder_folder"));
        }
    }

    /**
     * 图标大小 配置选项
     *
     * @param context
     */
    public static String getIconSizeSummary(Context context) {
        String summary = "";
        SettingsPreference.getInstance();
        // Types 0 to 2 map to the small, medium and large labels; type 3 appends the stored size
        // key in parentheses, e.g. the custom label followed by "(60)" for a key of 60; any other
        // type falls back to the small label.
        switch (SettingsPreference.getAppIconSizeType()) {
            case 0:
                summary = context.getResources().getString(R.string.small_icon_size);
                break;

            case 1:
                summary = context.getResources().getString(R.string.medium_icon_size);
                break;

            case 2:
                summary = context.getResources().getString(R.string.large_icon_size);
                break;

            case 3:
                String customName = context.getResources().getString(R.string.custom_icon_size);
                SettingsPreference.getInstance();
                summary = customName
                        + "(" + SettingsPreference.getAppIconSizeKey()+ ")";
                break;

            default:
                summary = context.getResources().getString(R.string.small_icon_size);
                break;
        }

        return summary;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if ("settings_personal_folder_style".equals(preference.getKey())) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent because it becomes the dialog's custom view.
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.setting_screen_effects_layout, null);
            ListView listView = (ListView) layout.findViewById(R.id.folder_style_listview);

            Button btnCancel = (Button) layout.findViewById(R.id.folder_style_button_cancel_btn);
            btnCancel.setOnClickListener(new IconFolderDismissListener(this));

            String[] folderStyleNames = getResources().getStringArray(R.array.settings_personal_folder_style_array);
            String[] folderStyleValues = getResources().getStringArray(R.array.settings_personal_folder_style_value);
            // Built from parallel name and value arrays and given the folder-style preference key.
            folderStyleAdapter = new SettingOptionAdapter(this,
                    folderStyleNames, folderStyleValues, "settings_personal_folder_style");
            listView.setAdapter(folderStyleAdapter);
            DialogBuilder builder = new DialogBuilder(this);
            builder.setTitleResource(R.string.settings_personal_folder_style);
            builder.setCustomView(layout);
            dialog = builder.create();

            // Shown through the adapter's helper with a height of 200; the item click listener is
            // attached afterwards, to the same list view.
            SettingOptionAdapter.showDialogWithHeight(dialog, this, 200);
            listView.setOnItemClickListener(new IconFolderItemClickListener(this));
        }else if (preference.getKey().equals("settings_font_app_color")) {
            ColorPickerDialog colorPickerDialog = new ColorPickerDialog(context);
            SettingsStore.getInstance();
            colorPickerDialog.setSelectedColor(SettingsStore.getAppFontColor());
            dialog = colorPickerDialog.buildDialog();
            dialog.show();

            // The dialog is shown first, then its window params are read, the height set to 350 dp
            // converted to pixels and the content layout's padding cleared before setAttributes
            // applies the change.
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.height = ScreenUtil.dipToPx(context, 350);
            LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.common_dialog_content_layout);

            linearLayout.setPadding(0, 0, 0, 0);
            dialog.getWindow().setAttributes(lp);

        } else if (preference.getKey().equals("settings_font_app_name_size_key")) {
            // 应用名称字体大小设置掉窗体
            TextSizeDialog textSizeDialog = new TextSizeDialog(context);
            SettingsStore.getInstance();
            textSizeDialog.setCurrentValue(SettingsStore.getAppNameSize());

            dialog = textSizeDialog.createDialog(fontSizePref);
            dialog.show();

            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // Same resize pattern as the colour dialog, with a 170 dp height.
            lp.height = ScreenUtil.dipToPx(context, 170);
            LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.common_dialog_content_layout);

            linearLayout.setPadding(0, 0, 0, 0);
            dialog.getWindow().setAttributes(lp);

        } else if (preference.getKey().equals("settings_app_icon_size_key")) {
            // 图标大小
            IconSizeDialogBuilder iconSizeDialogBuilder = new IconSizeDialogBuilder(context, iconSizePref);
            SettingsStore.getInstance();
            // The builder gets the stored size key from SettingsStore and the size type from
            // SettingsPreference.
            iconSizeDialogBuilder.setCurrentSize(SettingsStore.getAppIconSizeKey());
            SettingsPreference.getInstance();
            iconSizeDialogBuilder.setSize(SettingsPreference.getAppIconSizeType());
            dialog = iconSizeDialogBuilder.buildDialog(iconSizePref);
            dialog.show();

            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // Resized like the other dialogs, here to 200 dp.
            lp.height = ScreenUtil.dipToPx(context, 200);
            LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.common_dialog_content_layout);

            linearLayout.setPadding(0, 0, 0, 0);
            dialog.getWindow().setAttributes(lp);

        }else if(preference.getKey().equals("setting_notfication_message_count")){
            //点击，跳转消息提示页面
            Intent it = new Intent();
            it.setClass(this, ResolverActivityMiNotificationMessage.class);
            startActivity(it);
        }

        // Every branch falls through to the base class result instead of returning its own.
        return super.onPreferenceClick(preference);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String key = preference.getKey();

        // 是否使用图标标题背景
        if ("settings_screen_icon_title_background".equals(key)) {
            SettingsStore.getInstance();
            // The cast relies on newValue being a Boolean, which a CheckBoxPreference supplies.
            SettingsStore.setIconTitleBackground(this,(Boolean) newValue);
        }

        // Returning true for every key lets each preference also store and show its new value.
        return true;
    }

}
