/*
 * Preference screen for launcher layout: home and drawer grid sizes, dock bar labels, indicator
 * style, scroll wrapping, folder upgrade and layout lock. onCreate loads the XML preferences into
 * the "settings" store, seeds summaries and checked states from SettingsStore and LauncherPrefs,
 * and prunes items that do not apply to simple mode, custom ROMs, a disabled drawer or the Android
 * release. Clicks on list-type items open a picker dialog backed by a SettingOptionAdapter.
 * Checkbox changes go through onPreferenceChange, which writes each value to its store and, for
 * some keys, acts on the running launcher.
 */
package com.nd.hilauncherdev.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.framework.view.LineLightBar;
import com.nd.hilauncherdev.framework.view.commonsliding.LineLightbar;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.framework.view.dialog.DialogBuilder;
import com.nd.hilauncherdev.kitset.config.ConfigStore;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.DownloadUtil;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.config.DeviceUtil;
import com.nd.hilauncherdev.launcher.preferences.LauncherPrefs;
import com.nd.hilauncherdev.launcher.navigation.settings.SettingsActivity;
import com.nd.hilauncherdev.settings.gesture.SettingOptionAdapter;
import com.nd.hilauncherdev.theme.ThemeManager;

public class LauncherLayoutSettingsActivity extends BasePreferenceActivity implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    private Preference screenCountPreference = null;
    /**
     * Builder, views and buttons of the custom rows/columns dialog; showCustomCountDialog assigns
     * them, and they stay null until it first runs.
     */
    DialogBuilder sizeDialogBuilder;
    LayoutInflater inflater;
    SeekBar countXSeekBar;
    SeekBar countYSeekBar;
    TextView countXText;
    TextView countYText;
    Button positiveButton;
    Button negativeButton;
    private CheckBoxPreference lockLayoutPreference = null;
    private CheckBoxPreference dockbarTextPreference = null;
    private CheckBoxPreference followThemePreference = null;
    private PreferenceCategory dockbarTextCategory = null;
    private PreferenceCategory screenSettingCategory = null;
    private CheckBoxPreference wallpaperFromThemePreference = null;
    /**
     * Most recently built picker dialog; each list-type click overwrites it.
     */
    CustomDialog pickerDialog;

    /**
     * Adapter of the latest picker, replaced on every picker click.
     */
    private SettingOptionAdapter listAdapter = null;
    CustomDialog sizeDialog;
    private Preference navigationViewPreference = null;
    Preference drawerCountPreference;
    /**
     * Labels for the drawer grid options, indexed directly by the stored drawer value.
     */
    String[] countXYOptions;
    private CheckBoxPreference upgradeFolderPreference = null;
    private Handler handler = null;
    /**
     * Preference last clicked, set on every onPreferenceClick call whatever its key.
     */
    Preference currentPreference;
    /**
     * One listener instance shared by both seek bars of the custom size dialog.
     */
    SeekBar.OnSeekBarChangeListener seekBarListener = new LayoutSeekBarListener(LauncherLayoutSettingsActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The custom title feature has to be requested before super.onCreate and before any
        // content exists, because window features cannot be requested once content is set.
        if (DeviceUtils.isCustomTitleSupported()) {
            this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        }

        super.onCreate(savedInstanceState);

        // 使SharedPreferences对settings.xml可读写
        getPreferenceManager().setSharedPreferencesName("settings");

        // Loaded after the store name is switched, so the preferences bind to "settings" rather
        // than the default file.
        addPreferencesFromResource(R.xml.settings_launcher_layout_settings);

        // The header layout can only be installed once the content exists, which is why this block
        // follows addPreferencesFromResource.
        if (DeviceUtils.isCustomTitleSupported()) {
            this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.settings_headerview_layout);
            HeaderView headerView = (HeaderView) findViewById(R.id.header);
            headerView.setTitle(getResources().getString(R.string.settings_launcher_layout_title));
            headerView.setLeftClickListener(new LayoutFinishListener(this));
        }

        // 屏幕行列数
        screenCountPreference = findPreference("settings_screen_countxy");
        // The summary reflects the stored option index; updateScreenCountSummary handles the
        // custom entry.
        updateScreenCountSummary(SettingsStore.getInstance().getScreenCountXY());
        screenCountPreference.setOnPreferenceClickListener(this);
        // DockBar文字显示
        dockbarTextPreference = (CheckBoxPreference)findPreference("settings_dockbar_text_show");
        dockbarTextPreference.setOnPreferenceClickListener(this);
        boolean dockbarTextChecked = SettingsStore.getInstance().isDockbarTextShow();
        dockbarTextPreference.setChecked(dockbarTextChecked);
        dockbarTextCategory = (PreferenceCategory)findPreference("settings_dockbar_text_show_category");
        followThemePreference = (CheckBoxPreference)findPreference("settings_dockbar_text_show_follow_theme");
        // The follow-theme child stays only while dock labels are on and simple mode is off;
        // onPreferenceClick adds or removes it again whenever the box toggles.
        if(!dockbarTextChecked || AppContextHolder.isSimpleMode()) {
            dockbarTextCategory.removePreference(followThemePreference);
        }
        dockbarTextPreference.setOnPreferenceChangeListener(this);
        // 从主题获取壁纸
        wallpaperFromThemePreference = (CheckBoxPreference) findPreference("settings_draw_wallpaper_from_theme");
        wallpaperFromThemePreference.setChecked(SettingsStore.getInstance().isWallpaperFromTheme());
        wallpaperFromThemePreference.setOnPreferenceChangeListener(this);
        // 仅在 Android 4.4.2 上保留此项
        if (Build.VERSION.SDK_INT < 19 || !Build.VERSION.RELEASE.contains("4.4.2")) {
            // The category is looked up only on this path, so screenSettingCategory stays null on
            // devices that keep the wallpaper item.
            screenSettingCategory = (PreferenceCategory) findPreference("settings_launcher_layout_settings_screen_setting");
            screenSettingCategory.removePreference(wallpaperFromThemePreference);
        }
        // 屏幕导航条
        navigationViewPreference = findPreference("settings_screen_navigation_view");
        navigationViewPreference.setOnPreferenceClickListener(this);
        // 屏幕导航条样式
        findPreference("settings_indicator_light_style").setOnPreferenceClickListener(this);
        // 抽屉行列数
        drawerCountPreference = findPreference("settings_drawer_countxy");
        countXYOptions = getResources().getStringArray(R.array.settings_drawer_countxy_entry);
        // The stored drawer value is used directly as an index into the labels. For example, a
        // stored 2 shows countXYOptions[2], and a value outside the array throws.
        String countXY = String.valueOf(SettingsStore.getInstance().getDrawerCountXY());
        if (countXY == null) {
            drawerCountPreference.setSummary(countXYOptions[0]);
        } else {
            drawerCountPreference.setSummary(countXYOptions[Integer.parseInt(countXY)]);
        }
        drawerCountPreference.setOnPreferenceClickListener(this);
        // 升级文件夹
        upgradeFolderPreference = (CheckBoxPreference)findPreference("settings_upgrade_folder");
        upgradeFolderPreference.setChecked(SettingsStore.getInstance().isUpgradeFolder());
        upgradeFolderPreference.setOnPreferenceChangeListener(this);

        // 锁定单个桌面布局
        lockLayoutPreference = (CheckBoxPreference)findPreference("settings_lock_launcher_layout");
        lockLayoutPreference.setOnPreferenceChangeListener(this);
        // The checked state comes from LauncherPrefs, not from the "settings" file the preference
        // is bound to.
        lockLayoutPreference.setChecked(LauncherPrefs.getInstance().isLauncherLayoutLocked());
        
        // 屏幕循环滚动
        findPreference("settings_screen_rolling_cycle").setOnPreferenceChangeListener(this);
        // 启用抽屉分类环绕滚动
        findPreference("settings_drawer_rolling_cycle").setOnPreferenceChangeListener(this);

        // Without a drawer, the tab-lock item is removed.
        if (!DrawerMainView.isDrawerEnabled()) {
            PreferenceCategory appListCategory = (PreferenceCategory)findPreference("settings_launcher_layout_settings_applist");
            appListCategory.removePreference(findPreference("settings_drawer_tabs_lock"));
        }
        // Simple mode hides the drawer background and dock label items, and removes the dock label
        // category if nothing is left in it.
        if(AppContextHolder.isSimpleMode()) {
            PreferenceCategory appListCategory = (PreferenceCategory)findPreference("settings_launcher_layout_settings_applist");
            appListCategory.removePreference(findPreference("settings_drawer_bg_transparent"));
            PreferenceCategory category = (PreferenceCategory)findPreference("settings_dockbar_text_show_category");
            category.removePreference(findPreference("settings_dockbar_text_show"));
            if(category.getPreferenceCount() == 0) {
                getPreferenceScreen().removePreference(category);
            }
        }
        // On custom ROMs whose config version code is 6498 or higher, the whole dock label
        // category goes. The null check covers the case where the simple-mode branch has already
        // removed it.
        if (DeviceUtils.isCustomRom()) {
            if (ConfigStore.getInstance().getVersionCode() >= 6498) {
                PreferenceCategory category = (PreferenceCategory)findPreference("settings_dockbar_text_show_category");
                if (category != null) {
                    category.removePreference(findPreference("settings_dockbar_text_show"));
                    getPreferenceScreen().removePreference(category);
                }
            }
        }
        
        // Created here so onResume, which always follows onCreate, can post the delayed scroll.
        handler = new Handler();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        currentPreference = preference;
        String key = preference.getKey();
        // The three picker branches share one pattern. Each inflates settings_pick_dialog, wires
        // its cancel button and fills a SettingOptionAdapter from the entry and value arrays plus
        // the preference key. The adapter then shows the dialog at a per-picker height, and
        // finally the item listener for that preference is attached.
        if ("settings_screen_countxy".equals(key)) { // 屏幕行列数
            LayoutInflater layoutInflater = (LayoutInflater)getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            RelativeLayout relativeLayout = (RelativeLayout)layoutInflater.inflate(
                    R.layout.settings_pick_dialog, null);
            ListView listView = (ListView)relativeLayout.findViewById(
                    R.id.settings_pick_dialog_listview);
            Button cancelBtn = (Button)relativeLayout.findViewById(
                    R.id.settings_pick_cancel_btn);
            cancelBtn.setOnClickListener(new LayoutDismissListener(this));
            String[] entries = getResources().getStringArray(R.array.settings_screen_countxy_entry);
            String[] values = getResources().getStringArray(R.array.settings_screen_countxy_values);
            listAdapter = new SettingOptionAdapter(this,
                    entries, values, "settings_screen_countxy");
            listView.setAdapter(listAdapter);

            DialogBuilder builder = new DialogBuilder(this);
            builder.setTitleResource(R.string.settings_screen_countxy_label);
            builder.setCustomView(relativeLayout);

            pickerDialog = builder.create();
            listAdapter.showDialogWithHeight(pickerDialog, this, Integer.valueOf(245));
            listView.setOnItemClickListener(new LayoutPickItemClickListener(this, (byte) 0));
        } else if ("settings_dockbar_text_show".equals(key)) {
            // A Preference fires its click listener after a checkbox has toggled, so isChecked
            // already holds the new state here.
            if(dockbarTextPreference.isChecked()) {
                dockbarTextCategory.addPreference(followThemePreference);
            } else {
                dockbarTextCategory.removePreference(followThemePreference);
            }
        } else if ("settings_drawer_countxy".equals(key)) { // 抽屉行列数
            LayoutInflater layoutInflater = (LayoutInflater)getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            RelativeLayout relativeLayout = (RelativeLayout)layoutInflater.inflate(
                    R.layout.settings_pick_dialog, null);
            ListView listView = (ListView)relativeLayout.findViewById(
                    R.id.settings_pick_dialog_listview);
            Button cancelBtn = (Button)relativeLayout.findViewById(
                    R.id.settings_pick_cancel_btn);
            cancelBtn.setOnClickListener(new LayoutDismissListener(this));
            String[] entries = getResources().getStringArray(R.array.settings_drawer_countxy_entry);
            String[] values = getResources().getStringArray(R.array.settings_drawer_countxy_values);
            listAdapter = new SettingOptionAdapter(this,
                    entries, values, "settings_drawer_countxy");
            listView.setAdapter(listAdapter);

            DialogBuilder builder = new DialogBuilder(this);
            builder.setTitleResource(R.string.settings_drawer_countxy_label);
            builder.setCustomView(relativeLayout);

            pickerDialog = builder.create();
            listAdapter.showDialogWithHeight(pickerDialog, this, Integer.valueOf(204));
            listView.setOnItemClickListener(new LayoutStyleItemClickListener(this));

        } else if ("settings_screen_navigation_view".equals(key)) { // 屏幕导航条
            // Opens SettingsActivity through the application context; no result is read back.
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), SettingsActivity.class);
            startActivity(intent);
        } else if ("settings_indicator_light_style".equals(key)) { // 屏幕导航条样式
            LayoutInflater layoutInflater = (LayoutInflater)getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            RelativeLayout relativeLayout = (RelativeLayout)layoutInflater.inflate(
                    R.layout.settings_pick_dialog, null);
            ListView listView = (ListView)relativeLayout.findViewById(
                    R.id.settings_pick_dialog_listview);
            Button cancelBtn = (Button)relativeLayout.findViewById(
                    R.id.settings_pick_cancel_btn);
            // This picker's cancel button uses LayoutDismissClickListener, unlike the other two
            // pickers.
            cancelBtn.setOnClickListener(new LayoutDismissClickListener(this));
            String[] entries = getResources().getStringArray(R.array.settings_indicator_light_style_entry);
            String[] values = getResources().getStringArray(R.array.settings_indicator_light_style_values);
            listAdapter = new SettingOptionAdapter(this,
                    entries, values, "settings_indicator_light_style");
            listView.setAdapter(listAdapter);
            DialogBuilder builder = new DialogBuilder(this);
            builder.setTitleResource(R.string.settings_screen_sytyle_indicator_label);
            builder.setCustomView(relativeLayout);

            pickerDialog = builder.create();
            listAdapter.showDialogWithHeight(pickerDialog, this, Integer.valueOf(202));
            listView.setOnItemClickListener(new LayoutItemClickListener(this));
        }
        // Returns true for every key, so each click counts as handled.
        return true;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue is cast to Boolean in every branch, so only checkbox preferences may register
        // this listener.
        String key = preference.getKey();
        if ("settings_screen_rolling_cycle".equals(key)) {
            SettingsStore.getInstance().setScreenRollingCycle((Boolean)newValue);
        } else if ("settings_dockbar_text_show".equals(key)) { // DockBar文字显示
            SettingsStore.getInstance().setDockbarTextShow((Boolean)newValue);
        } else if ("settings_dockbar_text_show_follow_theme".equals(key)) { // DockBar文字显示跟随主题
            SettingsStore.getInstance().setDockbarTextFollowTheme((Boolean)newValue);
        } else if ("settings_draw_wallpaper_from_theme".equals(key)) { // 从主题获取壁纸
            SettingsStore.getInstance().setWallpaperFromTheme((Boolean)newValue);
            // Turning the option on applies the current theme's wallpaper at once; turning it off
            // leaves the wallpaper unchanged.
            if((Boolean)newValue) {
                DownloadUtil.setWallpaper(this, ThemeManager.getInstance().getCurrentTheme().getWallpaper().getPath());
            }
        } else if ("settings_drawer_rolling_cycle".equals(key)) { // 启用抽屉分类标签环绕滚动
            SettingsStore.getInstance().setDrawerRollingCycle((Boolean)newValue);
        } else if ("settings_lock_launcher_layout".equals(key)) {// 锁定单个桌面布局
            // Written through DeviceUtil, while onCreate reads the same state from LauncherPrefs.
            DeviceUtil.setDesktopLocked(this, (Boolean)newValue);
        } else if("settings_upgrade_folder".equals(key)) {
            SettingsStore.getInstance().setUpgradeFolder((Boolean)newValue);
            // Skipped when the launcher, drawer view or its handler is missing. Message 1005 tells the drawer
            // handler the new upgrade-folder state: arg1 is 1 for on, 0 for off.
            Launcher launcher = AppContextHolder.getLauncher();
            DrawerMainView drawer = launcher == null ? null : (DrawerMainView)launcher.getDrawerView();
            Handler drawerHandler = drawer == null ? null : drawer.getHandler();
            Message msg = Message.obtain();
            msg.what = 1005;
            if((Boolean)newValue) {
                msg.arg1 = 1;
            } else {
                msg.arg1 = 0;
            }
            if (drawerHandler != null) {
                drawerHandler.sendMessage(msg);
            }
        }
        // Returning true also lets each preference persist its new value in the "settings" file.
        return true;
    }

    /**
     * newValue is the screen count option index. Index 3 is the custom entry, whose summary adds
     * the stored size as columns x rows, for example "custom(4x5)" when the stored array is {4,
     * 5}.
     */
    final void updateScreenCountSummary(Object newValue) {
        String[] entries = getResources().getStringArray(R.array.settings_screen_countxy_entry);
        // String.valueOf lets both Integer and String values through. A non-numeric value throws
        // NumberFormatException, and an index past the entry array throws as well.
        int newIndex = Integer.parseInt(String.valueOf(newValue));
        if (newIndex != 3) {
            screenCountPreference.setSummary(entries[Integer.parseInt(newValue.toString())]);
        } else {
            int[] screenCount = SettingsStore.getInstance().getScreenCount();
            screenCountPreference.setSummary(
                    new StringBuilder(String.valueOf(entries[3])).append("(")
                    .append(screenCount[0]).append("x").append(screenCount[1]).append(")").toString());
        }
    }

    // 自定义屏幕行列数对话框
    static void showCustomCountDialog(LauncherLayoutSettingsActivity activity) {
        // The builder is created once per activity and then reused. The content view is inflated
        // anew on each call, so the seek bars start from the stored size. This method only sets
        // the builder's view and leaves showing the dialog to the caller.
        if (activity.sizeDialogBuilder == null) {
            activity.sizeDialogBuilder = new DialogBuilder(activity);
            activity.sizeDialogBuilder.setTitleResource(R.string.settings_screen_countxy_custom_dialog_title);
        }
        activity.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = activity.inflater.inflate(R.layout.set_rows_cols, null);
        activity.countXSeekBar = (SeekBar) view.findViewById(R.id.seekBar_rows);
        activity.countYSeekBar = (SeekBar) view.findViewById(R.id.seekBar_cols);
        activity.countXText = (TextView) view.findViewById(R.id.show_rows);
        activity.countYText = (TextView) view.findViewById(R.id.show_cols);
        activity.positiveButton = (Button) view.findViewById(R.id.setting_row_cols_ok);
        activity.negativeButton = (Button) view.findViewById(R.id.setting_row_cols_cancel);
        activity.countXSeekBar.setOnSeekBarChangeListener(activity.seekBarListener);
        activity.countYSeekBar.setOnSeekBarChangeListener(activity.seekBarListener);
        // Element 0 is the column count (the Y seek bar, seekBar_cols) and element 1 the row count
        // (the X seek bar, seekBar_rows).
        int[] screenCount = SettingsStore.getInstance().getScreenCount();
        // 进度条从 3 开始计数
        activity.countYSeekBar.setProgress(screenCount[0] - 3);
        // Example: a stored {4, 5} sets the column bar to progress 1 showing "4" and the row bar
        // to progress 2 showing "5".
        activity.countYText.setText(String.valueOf(screenCount[0]));
        activity.countXSeekBar.setProgress(screenCount[1] - 3);
        activity.countXText.setText(String.valueOf(screenCount[1]));
        // Both buttons get listeners bound to the activity, whose fields now hold this dialog's
        // views.
        activity.positiveButton.setOnClickListener(new LayoutConfirmClickListener(activity));
        activity.negativeButton.setOnClickListener(new LayoutCancelClickListener(activity));
        activity.sizeDialogBuilder.setCustomView(view);
    }

    /**
     * Returns the activity itself as a Context.
     */
    static Context getActivityContext(LauncherLayoutSettingsActivity activity) {
        return activity;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The SCROLL_TO_APP extra is never cleared, so the 500 ms delayed scroll is posted on
        // every resume while this intent carries it.
        if(getIntent() != null) {
            boolean isScrollToApp = getIntent().getBooleanExtra("SCROLL_TO_APP", false);
            if(isScrollToApp) {
                // 延迟执行滚动
                handler.postDelayed(new ScrollToBottomRunnable(this), 500);
            }
        }
    }

    public static void refreshLightBars() {
        // Needs no activity instance and does nothing when no launcher is running. The launcher
        // bar is reset, relaid out and updated; the drawer bar, if a drawer view exists, is only
        // reset and relaid out.
        Launcher launcher = AppContextHolder.getLauncher();
        if (launcher != null) {
            LineLightBar launcherLightBar = (LineLightBar)
                    launcher.getLightBar();
            launcherLightBar.reset();
            launcherLightBar.requestLayout();
            launcherLightBar.update();

            DrawerMainView drawerMainLayout = (DrawerMainView)launcher.getDrawerView();
            if (drawerMainLayout != null) {
                LineLightbar drawerLightBar = drawerMainLayout.getLightbar();
                drawerLightBar.reset();
                drawerLightBar.requestLayout();
            }
        }
    }
}
