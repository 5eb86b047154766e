/*
 * Builds the home-screen settings screen from an XML preference resource bound to the "settings"
 * shared preferences, and routes clicks on its entries to sub-settings screens, the wallpaper
 * cropper, a lock-screen page, feedback and help. The default-launcher checkbox follows system
 * state rather than a stored value. onResume asks DefaultLauncherHelper for the current home
 * activity and ticks the box only when that activity belongs to this package. onPreferenceChange
 * turns a click into a reset of the other default plus a guide or a system home chooser. The
 * static launchHomeChooser and promptSetDefaultLauncher let other code open the same chooser with
 * device-specific hints.
 */
package com.nd.hilauncherdev.settings;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.view.Window;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.DefaultLauncherHelper;
import com.nd.hilauncherdev.kitset.crop.CropImageActivity;
import com.nd.hilauncherdev.kitset.resolver.LauncherGuide;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.LauncherHelper;
import com.nd.hilauncherdev.kitset.util.MessageHelper;
import com.nd.hilauncherdev.myphone.faq.FAQActivity;
import com.nd.hilauncherdev.scene.shop.SceneShopMainActivity;
import com.nd.hilauncherdev.shop.util.ShopActivityLauncher;

/**
 * 桌面设置
 *
 */
public class HomeSettingsActivity extends BasePreferenceActivity implements OnPreferenceChangeListener {

	/**
	 * 是否设置默认的Launcher
	 **/
	private CheckBoxPreference defaultLauncherPref;
	/**
	 * Home activity found in the last onResume, or null when none is resolved; onPreferenceChange
	 * reads it to decide whether this app is already the default.
	 */
	private ResolveInfo defaultLauncherInfo;
	private DefaultLauncherHelper defaultLauncherHelper;

	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//使用自定义标题栏
		if(DeviceUtils.isCustomTitleSupported()){
			// A window feature must be requested before super.onCreate sets up the content view;
			// it is repeated through the same DeviceUtils check so the request and the
			// setFeatureInt call below always match.
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		}

		super.onCreate(savedInstanceState);
		//定义所有的Preference的SharedPreferences名称
		getPreferenceManager().setSharedPreferencesName("settings");
		// The shared preferences name is set just above so that the preferences inflated here read
		// and write the "settings" file rather than the default one.
		addPreferencesFromResource(R.xml.home_settings);

		//使用自定义标题栏
		if(DeviceUtils.isCustomTitleSupported()){
			// Runs after the content view exists, so the custom title layout takes the title area
			// and its header view can be looked up and given a title and back listener.
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.preference_activity_home_title);
			HeaderView headerView = (HeaderView) findViewById(R.id.header_layout);
			headerView.setTitle(getResources().getString(R.string.settings_home));
			headerView.setLeftClickListener(new HeaderBackListener(this));
		}

		context = this;

		defaultLauncherPref = (CheckBoxPreference) findPreference("settings_set_default_launcher");
		defaultLauncherPref.setOnPreferenceChangeListener(this);

		// In simplified mode the scene-desktop, help-handbook and backup entries are removed from
		// their categories, so their click branches below are never reached.
		if (AppContextHolder.isSimplifiedMode()) {
			((PromptPreferenceCategory) findPreference("settings_home_advanced")).removePreference(findPreference("settings_home_scene_desktop"));
			((PromptPreferenceCategory) findPreference("settings_home_other")).removePreference(findPreference("settings_help_handbook"));
			((PreferenceCategory) findPreference("settings_home_other")).removePreference(findPreference("settings_backup"));
		}
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		// The base result is computed first and returned by every branch that does not return true
		// itself, so unmatched keys keep the default behaviour.
		boolean bResult = super.onPreferenceTreeClick(preferenceScreen, preference);

		String key = preference.getKey();

		if ("settings_screen_wallpaper_rolling".equals(key)) {

			Intent setWallpaper = new Intent();
			setWallpaper.setClass(this, CropImageActivity.class);
			setWallpaper.putExtra("set_result", true);
			setWallpaper.putExtra("image_path", "current_wallpaper_path");
			setWallpaper.putExtra("isWallpaperRolling", com.nd.hilauncherdev.launcher.wallpaper.WallpaperConfig.isRolling(this));
			// Request code 20 identifies the crop result; the extras ask the cropper to return a
			// result, give the image path key and pass whether wallpaper rolling is on.
			startActivityForResult(setWallpaper, 20);
		} else if ("settings_personal_screen_lock".equals(key)) {
			PackageManager p = getPackageManager();
			PackageInfo packageInfo = null;
			try {
				// A missing package throws NameNotFoundException, which is only logged and leaves
				// packageInfo null, so the shop page is opened instead.
				packageInfo = p.getPackageInfo("cn.com.nd.s", 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// Only an installed package with versionCode above 381 receives the lock-settings
			// action; versionCode 381, or no package at all, falls through to the shop page.
			if (packageInfo != null && packageInfo.versionCode > 381) {
				startActivity(new Intent("com.baidu.screenlock.settings.action.PANDAHOMEV6_LOCKSETTING"));
			} else {
				ShopActivityLauncher.openPageByIdAndPkg(context, 80001, "widget@lockscreen", context.getString(R.string.settings_lock_screen_shop_title));
			}
		} else if ("settings_launcher_layout".equals(key)) {
			Intent it = new Intent();
			it.setClass(getApplicationContext(), LauncherLayoutSettingsActivity.class);
			startActivity(it);
			// Returning true marks the click as handled and overrides the base result.
			return true;
		} else if ("settings_icon_and_folder".equals(key)) {
			Intent it = new Intent();
			it.setClass(getApplicationContext(), IconAndFolderSettingsActivity.class);
			startActivity(it);
			return true;
		} else if ("settings_advanced_gesture_control".equals(key)) {
			Intent it = new Intent();
			it.setClass(getApplicationContext(), GestureControlSettingsActivity.class);
			startActivity(it);
			return true;
		} else if ("settings_home_scene_desktop".equals(key)) {
			Intent sceneAppIntent = new Intent(context, SceneShopMainActivity.class);
			context.startActivity(sceneAppIntent);
		} else if ("settings_advanced_assist".equals(key)) {
			Intent it = new Intent();
			it.setClass(getApplicationContext(), AdvancedSettingsActivity.class);
			startActivity(it);
			return true;
		} else if ("settings_backup".equals(key)) {
			Intent it = new Intent();
			it.setClass(getApplicationContext(), BackupResetSettingsActivity.class);
			startActivity(it);
			return true;
		} else if ("settings_about".equals(key)) {
			Intent it = new Intent();
			it.setClass(getApplicationContext(), AboutSettingsActivity.class);
			startActivity(it);
			return true;
		} else if ("settings_about_feedback".equals(key)) {
            LauncherHelper.sendFeedback(this);
			return true;
		} else if ("settings_help_handbook".equals(key)) {
			// Any exception from starting the help screen is logged and swallowed, so the settings
			// screen stays open.
			try {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), FAQActivity.class);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if ("settings_personal_status_bar".equals(key)) {
			Intent it = new Intent();
			it.setClass(this, StatusBarSettingsActivity.class);
			startActivity(it);
		}

		return bResult;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// Stays false on every path of the default-launcher branch, so the click never flips the
		// checkbox itself; onResume sets its real state when the user returns.
		boolean result = false;
		String key = preference.getKey();

		if ("settings_set_default_launcher".equals(key)) {
			if (defaultLauncherInfo != null && getPackageName().equalsIgnoreCase(defaultLauncherInfo.activityInfo.packageName)) {
				MessageHelper.showShortToastById(context, R.string.settings_set_default_cancel_default);
			} else {
				if (defaultLauncherInfo != null) {
					if (getPackageName().equalsIgnoreCase(defaultLauncherInfo.activityInfo.packageName)) {
						MessageHelper.showShortToastById(context, R.string.settings_set_default_cancel_default);
						return result;
					} else {
						// Another app's home is the current default here, so
						// LauncherHelper.resetDefaultHome runs before the guide or chooser is
						// shown.
						LauncherHelper.resetDefaultHome(this);
					}
				}

                // The system chooser is opened only when launchLauncherGuide returns false.
                if(!LauncherGuide.launchLauncherGuide(this)){
				    launchHomeChooser(context, false);
                }
			}
		} else {
			// Any other key is accepted as is.
			return true;
		}

		return result;
	}

	/**
	 * 提示用户选择默认Launcher
	 */
	public static void promptSetDefaultLauncher(Context mContext) {
		// Passes false, so no new-task flag is set and mContext must be able to start an activity
		// in its own task, as an Activity can.
		launchHomeChooser(mContext, false);
	}

	/**
	 * 直接弹出软件选择窗口，让用户选择默认Launcher
	 * 
	 * @param mContext
	 * @param isShowPrompt
	 *            是否以新任务方式启动
	 */
	public static void launchHomeChooser(Context mContext, boolean isShowPrompt) {
		// 根据机型提示用户
		if (DeviceUtils.isMiui() || DeviceUtils.isXiaomi()) {
			// The device checks run in order, so a device matching several gets only the first
			// hint; an EMUI device matching none of them gets no toast.
			MessageHelper.showLongToastById(mContext, R.string.settings_set_default_launcher_hint_mi);
		} else if (DeviceUtils.isWiko()) {
			MessageHelper.showLongToastById(mContext, R.string.settings_set_default_launcher_hint_oppo_coloros200);
		} else if (DeviceUtils.isLenovo()) {
			MessageHelper.showLongToastById(mContext, R.string.settings_set_default_launcher_hint_mx4);
		} else if (!LauncherGuide.isEmotionUI()) {
            // Below API 14 the older hint string is shown, otherwise hint2.
            MessageHelper.showLongToastById(mContext, android.os.Build.VERSION.SDK_INT < 14 ?
                    R.string.settings_set_default_launcher_hint : R.string.settings_set_default_launcher_hint2);
		}

		Intent it = new Intent(Intent.ACTION_MAIN);

		// 部分机型直接指定系统的选择窗口
        if (DeviceUtils.isMiui() || DeviceUtils.isXiaomi()
                || isCoolpadDevice() || DeviceUtils.isZte()
                || DeviceUtils.isWiko()) {
			// On these devices the intent is pinned to the platform's resolver activity, so that
			// component handles it directly.
			ComponentName comp = new ComponentName("android", "com.android.internal.app.ResolverActivity");
			it.setComponent(comp);
		}

		it.addCategory(Intent.CATEGORY_DEFAULT);
		// ACTION_MAIN with the DEFAULT and HOME categories matches home-screen activities.
		it.addCategory(Intent.CATEGORY_HOME);

		if (isShowPrompt) {
			// FLAG_ACTIVITY_NEW_TASK is required by Android when mContext is not an Activity, for
			// example an application context.
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		mContext.startActivity(it);
	}

    public static boolean isCoolpadDevice() {
        try {
            // Lowercasing makes the match case-insensitive, e.g. "Coolpad 8675-A" matches; any
            // exception, such as from a null model, yields false.
            return Build.MODEL.toLowerCase().contains("coolpad 8675");
        }catch (Exception e){
            return false;
        }
    }

	@Override
	protected void onResume() {
		super.onResume();

		// 更新是否设为默认桌面的状态
		defaultLauncherHelper = new DefaultLauncherHelper(context);
		// Queried on every resume so the checkbox reflects a default chosen in the system chooser
		// while this screen was hidden.
		defaultLauncherInfo = defaultLauncherHelper.getCurrentHome();

		// The package comparison ignores case; a null result leaves the box unchecked.
		if (defaultLauncherInfo != null && getPackageName().equalsIgnoreCase(defaultLauncherInfo.activityInfo.packageName)) {
			defaultLauncherPref.setChecked(true);
		} else {
			defaultLauncherPref.setChecked(false);
		}
	}
}
