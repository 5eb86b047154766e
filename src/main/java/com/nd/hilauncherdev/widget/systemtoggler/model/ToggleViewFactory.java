/*
 * Builds and refreshes the views of system toggle tiles. createToggleView looks up the label
 * resource for a ToggleItem's id in a ToggleIdTable and inflates the tile. It then asks
 * buildToggleItem for the icon, current on/off state, launch intent and action listener that
 * belong to that label. The icon is tinted by state, the label resource becomes the view id, the
 * ShortcutInfo and ToggleItem go into the tags, and the listener is registered with the
 * ActionDispatcher. refreshToggleView later reads the label resource back from the view id and
 * reruns buildToggleItem with no ToggleItem to redraw the label and icon.
 */
package com.nd.hilauncherdev.widget.systemtoggler.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.R;
import com.nd.hilauncherdev.app.ActionDispatcher;
import com.nd.hilauncherdev.app.ActionListener;
import com.nd.hilauncherdev.app.LauncherActions;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.view.prompt.PromptStore;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.ColorUtils;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.myphone.battery.storage.SettingsConverter;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.widget.systemtoggler.action.AirplaneToggle;
import com.nd.hilauncherdev.widget.systemtoggler.action.AlarmClockAction;
import com.nd.hilauncherdev.widget.systemtoggler.action.AppManagerToggle;
import com.nd.hilauncherdev.widget.systemtoggler.action.BatterySaverToggle;
import com.nd.hilauncherdev.widget.systemtoggler.action.BatterySwitchAction;
import com.nd.hilauncherdev.widget.systemtoggler.toggle.BluetoothStateToggle;
import com.nd.hilauncherdev.widget.systemtoggler.action.BrightnessToggle;
import com.nd.hilauncherdev.widget.systemtoggler.action.DataRoamingToggle;
import com.nd.hilauncherdev.widget.systemtoggler.action.DisplayToggle;
import com.nd.hilauncherdev.widget.systemtoggler.action.GpsToggle;
import com.nd.hilauncherdev.widget.systemtoggler.action.HapticToggle;
import com.nd.hilauncherdev.widget.systemtoggler.action.MobileNetworkToggle;
import com.nd.hilauncherdev.widget.systemtoggler.action.NfcToggle;
import com.nd.hilauncherdev.widget.systemtoggler.action.PetAction;
import com.nd.hilauncherdev.widget.systemtoggler.action.PetSwitchAction;
import com.nd.hilauncherdev.widget.systemtoggler.action.PowerSaveAction;
import com.nd.hilauncherdev.widget.systemtoggler.action.RotationToggle;
import com.nd.hilauncherdev.widget.systemtoggler.action.ScreenLockToggle;
import com.nd.hilauncherdev.widget.systemtoggler.action.ScreenTimeoutToggle;
import com.nd.hilauncherdev.widget.systemtoggler.action.ServiceToggleAction;
import com.nd.hilauncherdev.widget.systemtoggler.action.SoundSettingsToggle;
import com.nd.hilauncherdev.widget.systemtoggler.action.SyncToggle;
import com.nd.hilauncherdev.widget.systemtoggler.action.ToggleBase;
import com.nd.hilauncherdev.widget.systemtoggler.action.VibrateToggle;
import com.nd.hilauncherdev.widget.systemtoggler.action.WifiToggle;
import com.nd.hilauncherdev.widget.systemtoggler.action.WirelessAction;

public final class ToggleViewFactory {

	/**
	 * Created once from the application context when the class loads, and shared by every tile
	 * built afterwards.
	 */
	private static LayoutInflater inflater = LayoutInflater.from(AppContextHolder.getContext());
	/**
	 * These are ARGB colors. An alpha of 0x4C is 76/255, about 30 percent opacity, so SHADOW_COLOR
	 * is a faint black and TRANSLUCENT_WHITE a faint white, while WHITE_COLOR is opaque
	 * near-white.
	 */
	private static final int SHADOW_COLOR = Color.parseColor("#4C000000");
	public static final int WHITE_COLOR = Color.parseColor("#fffefefe");
	private static final int TRANSLUCENT_WHITE = Color.parseColor("#4Cffffff");
	/**
	 * These are the tile states that buildToggleItem produces. A tile left at STATE_UNKNOWN gets
	 * no icon bitmap, because both drawing paths decode an icon only for STATE_ON or STATE_OFF.
	 */
	static byte STATE_UNKNOWN = -1; // unknown
	private static byte STATE_OFF = 0;  // off
	private static byte STATE_ON = 1;   // on

	/**
	 * Builds one tile for toggleItem. isAlways selects the badge, and useTheme picks theme tint
	 * colors over the fixed ones. The returned view carries its label resource as its id so that
	 * refreshToggleView can rebuild it.
	 */
	public static View createToggleView(final ToggleIdTable ti ,Context context, ActionDispatcher dispatcher, ToggleItem toggleItem, final boolean isAlways, boolean useTheme) {
		int idx = toggleItem.toggleId;
		final byte status;
		Bitmap drawable = null;
		// The table's maps hold boxed values, so an id absent from resIds makes get return null
		// and this unboxing throw NullPointerException.
		int resId = (Integer) ti.resIds.get(idx);

		// status
		status = STATE_UNKNOWN;

		View view  = inflater.inflate(R.layout.ns_top_switch_list_item, null);
		TextView textview = (TextView) (view.findViewById(R.id.top_switch_item_text));
		textview.setText(context.getResources().getString(resId)) ;
		// Devices that do not use single-line labels get a label area fixed at exactly two lines.
		if(!DeviceUtils.isSingleLineLabel(context)){
		    ((TextView)view.findViewById(R.id.top_switch_item_text)).setMaxLines(2);
		    ((TextView)view.findViewById(R.id.top_switch_item_text)).setLines(2);
		}

		// The state is chosen by the label resource, not the toggle id, so two ids mapped to the
		// same label resource produce identical tiles.
		ToggleItemState toggleItemState = buildToggleItem(context, toggleItem, resId);
		int iconResId = toggleItemState.iconRes;
		int status1 = toggleItemState.state;
		ActionListener action = toggleItemState.listener;
		ShortcutInfo shortcutInfo = toggleItemState.shortcut;

		// the unsupported marker always stays hidden
		View unsupported = view.findViewById(R.id.top_switch_unsupported);
		if(LauncherActions.settingSettingWhitespot.equals(shortcutInfo.intent.getAction())){
			PromptStore.isUnsupported();
		}
		unsupported.setVisibility(View.GONE);

		applyBadge(view, isAlways);

		// icon
		ImageView imageView = (ImageView) view.findViewById(R.id.top_switch_item_image);
		// With useTheme, the on and off tints come from the theme keys, with WHITE_COLOR and
		// SHADOW_COLOR passed as fallbacks to parseColorWithFallback. Without it, the tints are
		// WHITE_COLOR and TRANSLUCENT_WHITE. For example, Wi-Fi switched on without a theme
		// decodes ns_gw_ragged_wifi and tints it WHITE_COLOR.
		if(useTheme){
			if(status1 == STATE_ON){
				drawable = BitmapFactory.decodeResource(context.getResources(), iconResId);
				drawable = BitmapUtils.tintBitmap(drawable, ColorUtils.parseColorWithFallback(ThemeManager.getInstance().getThemeValue("system_switch_icon_on_color"), WHITE_COLOR));
			}else if(status1 == STATE_OFF){
				drawable = BitmapFactory.decodeResource(context.getResources(), iconResId);
				drawable = BitmapUtils.tintBitmap(drawable, ColorUtils.parseColorWithFallback(ThemeManager.getInstance().getThemeValue("system_switch_icon_off_color"), SHADOW_COLOR));
			}
		}else{
			if(status1 == STATE_ON){
				drawable = BitmapFactory.decodeResource(context.getResources(), iconResId);
				drawable = BitmapUtils.tintBitmap(drawable, WHITE_COLOR);
			}else if(status1 == STATE_OFF){
				drawable = BitmapFactory.decodeResource(context.getResources(), iconResId);
				drawable = BitmapUtils.tintBitmap(drawable, TRANSLUCENT_WHITE);
			}
		}
		// drawable is still null for STATE_UNKNOWN, so the image view ends up showing no bitmap.
		imageView.setImageBitmap(drawable);

		// refreshToggleView depends on this line, because it treats the view id as the label
		// string resource to rebuild from.
		view.setId(resId);
		// The untagged slot holds the ShortcutInfo carrying the toggle's intent. The ToggleItem
		// goes under tag_ToggleItemInfo so that both can be read back from the view.
		view.setTag(shortcutInfo);
		view.setTag(R.id.tag_ToggleItemInfo, toggleItem);
		// The tile's action is registered here only, because refreshToggleView reuses the view
		// without registering a listener again.
		dispatcher.addListener(action);
		return view;
	}

	/**
	 * Maps a label string resource to the tile's state, icon, intent and action listener. Cases
	 * that set no state leave it at STATE_UNKNOWN. An unmatched resource falls to default and
	 * returns iconRes 0 and a null listener. toggleItem may be null because refreshToggleView
	 * passes null, so every write to checked is guarded.
	 */
	private static ToggleItemState buildToggleItem(Context context, ToggleItem toggleItem, int resId){
		byte status = STATE_UNKNOWN;
		int iconResId = 0;
		ToggleBase action = null;

		// Each call makes a fresh ShortcutInfo, and every case that matches sets its intent to
		// that toggle's launcher action.
		ShortcutInfo shortcutInfo = new ShortcutInfo(2015);
		switch (resId) {
		case R.string.move_desk_widget_name_8:
			iconResId = R.drawable.ns_gw_ragged_ap;
			shortcutInfo.intent = new Intent(LauncherActions.settingWidgetOffscreen);
			action = new ScreenLockToggle(shortcutInfo);
			if(toggleItem != null)toggleItem.checked = true;
			status = STATE_ON;
			break;
		case R.string.move_desk_widget_name_9:
			iconResId = R.drawable.ns_gw_ragged_electric_torch;
			boolean bOpen = SystemToggler.flashLightReceived;
			status = bOpen ? STATE_ON : STATE_OFF;
			shortcutInfo.intent = new Intent(LauncherActions.settingWidgetFlashlight);
			action = new VibrateToggle(shortcutInfo);
			break;
		case R.string.sys_alarm:
			iconResId = R.drawable.ns_gw_ragged_alarm;
			shortcutInfo.intent = new Intent(LauncherActions.settingAlarmClock);
			action = new AlarmClockAction(shortcutInfo);
			if (toggleItem != null)
				toggleItem.checked = true;
			status = STATE_ON;
			break;
		// sys_battery, sys_clock, sys_app_mgr, sys_ring and ns_petswitch mark the item checked but
		// set no state. Their tiles therefore stay STATE_UNKNOWN and get no icon bitmap.
		case R.string.sys_battery:
			iconResId = R.drawable.ic_switch_battery;
			shortcutInfo.intent = new Intent(LauncherActions.settingWireless);
			action = new WirelessAction(shortcutInfo);
			if (toggleItem != null)
				toggleItem.checked = true;
			break;
		case R.string.sys_clock:
			iconResId = R.drawable.ic_switch_clock;
			shortcutInfo.intent = new Intent(LauncherActions.settingGpsSwitch);
			action = new GpsToggle(shortcutInfo);
			if (toggleItem != null)
				toggleItem.checked = true;
			break;
		case R.string.sys_app_mgr:
			iconResId = R.drawable.ns_gw_ragged_ringer;
			shortcutInfo.intent = new Intent(LauncherActions.appManage);
			action = new AppManagerToggle(shortcutInfo);
			if (toggleItem != null)
				toggleItem.checked = true;
			break;
		case R.string.sys_ring:
			iconResId = R.drawable.ic_switch_ring;
			shortcutInfo.intent = new Intent(LauncherActions.settingRing);
			action = new SoundSettingsToggle(shortcutInfo);
			if (toggleItem != null)
				toggleItem.checked = true;
			break;
		// The state is inverted here: a running service reports STATE_OFF and a stopped one
		// reports STATE_ON.
		case R.string.ns_power_saver:
			boolean startService = SystemToggler.isServiceStarted();
			iconResId = R.drawable.ns_gw_ragged_sdcard;
			status = startService ? STATE_OFF : STATE_ON;
			shortcutInfo.intent = new Intent(LauncherActions.settingMountSdcard);
			action = new ServiceToggleAction(shortcutInfo);
			break;
		case R.string.sys_others:
			iconResId = R.drawable.ns_gw_ragged_brightness;
			shortcutInfo.intent = new Intent(LauncherActions.settingOthers);
			action = new BrightnessToggle(shortcutInfo);
			status = STATE_ON;
			if (toggleItem != null)
				toggleItem.checked = true;
			break;

		case R.string.ns_only_vibration:
			iconResId = R.drawable.ns_gw_ragged_vibration_only;
			int vibrateSetting = SystemToggles.getVibrateSetting2(context);
			// If getRingerMode3 returns 1, the test becomes 1 == 1 and the tile is on whatever the
			// vibrate setting. Otherwise it is on only when getVibrateSetting2 returns 1. For
			// example, ringer mode 2 with vibrate setting 0 gives STATE_OFF.
			status = 1 == (SystemToggles.getRingerMode3(context) == 1 ? 1 : vibrateSetting) ? STATE_ON : STATE_OFF;
			shortcutInfo.intent = new Intent(LauncherActions.settingOnlyVibration);
			action = new BatterySwitchAction(shortcutInfo);
			break;

		case R.string.switcher_volume_ring:
			iconResId = R.drawable.ns_gw_ragged_sound_only;
			shortcutInfo.intent = new Intent(LauncherActions.settingOnlyRing);
			action = new PowerSaveAction(shortcutInfo);
			if (toggleItem != null){ toggleItem.checked = true; }
			int mode = SystemToggles.getStreamVolume(context);
			// Any positive stream volume counts as on, and a volume of 0 is off.
			status = mode > 0 ? STATE_ON : STATE_OFF;
			break;
		case R.string.ns_petswitch:
			iconResId = R.drawable.ns_pet_switch;
			shortcutInfo.intent = new Intent(LauncherActions.settingSettingWhitespot);
			action = new PetSwitchAction(shortcutInfo);
			if(toggleItem != null)toggleItem.checked = true;
			break;
			//二维码扫描
		case R.string.move_desk_widget_name_19:
			iconResId = R.drawable.ns_gw_ragged_scan;
			shortcutInfo.intent = new Intent(LauncherActions.twoDimensionCodeScanSwitch);
			 action = new ScreenTimeoutToggle(shortcutInfo);
			status = STATE_ON;
			 break;
			//pet float
		case R.string.switcher_pet_float:
			iconResId = R.drawable.ns_gw_ragged_pet;
			shortcutInfo.intent = new Intent(LauncherActions.settingWidgetPetFloat);
			action = new PetAction(shortcutInfo);
			status = STATE_ON;
			break;

			case R.string.sys_wifi:
			status =  !SystemToggler.isWifiEnabled(context) ? STATE_OFF : STATE_ON;
			shortcutInfo.intent = new Intent(LauncherActions.settingWifi);
			action = new WifiToggle(shortcutInfo);
			iconResId = R.drawable.ns_gw_ragged_wifi;
			break;
			case R.string.sys_gps:
			status =  !SystemToggler.isGpsEnabled(context) ? STATE_OFF : STATE_ON;
			shortcutInfo.intent = new Intent(LauncherActions.settingGps);
			action = new GpsToggle(shortcutInfo);
			iconResId = R.drawable.ns_gw_ragged_gps;
			break;
			case R.string.sys_data_connection:
			// The tile is off whenever mobile data is unsupported. When data is supported, a
			// device whose model name contains the checked substring is shown as on even with data
			// disabled, and every other device follows isMobileDataEnabled.
			status =(!SystemToggler.isMobileDataSupported(context)||(!DeviceUtils.getPhoneModel().contains("EVO 4G")&&!SystemToggler.isMobileDataEnabled(context))) ? STATE_OFF : STATE_ON;
			shortcutInfo.intent = new Intent(LauncherActions.settingConnData);
			action = new MobileNetworkToggle(shortcutInfo);
			iconResId = R.drawable.ns_gw_ragged_mobile;
			break;
			case R.string.sys_bluetooth:
			status =SystemToggler.isBluetoothEnabled() ? STATE_ON : STATE_OFF;
			shortcutInfo.intent = new Intent(LauncherActions.settingBluetooth);
			action =  new BluetoothStateToggle(shortcutInfo);
			iconResId = R.drawable.ns_gw_ragged_bluetooth;
			break;
			case R.string.sys_auto_sync:
			status = SystemToggler.isAutoSyncEnabled() ? STATE_ON : STATE_OFF;
			shortcutInfo.intent = new Intent(LauncherActions.settingAutoSync);
			action = new SyncToggle(shortcutInfo);
			iconResId = R.drawable.ns_gw_ragged_sync;
			break;
			case R.string.sys_airplane_mode:
			status =SystemToggler.isAirplaneModeOn(context) ? STATE_ON : STATE_OFF;
			shortcutInfo.intent = new Intent(LauncherActions.settingFlyMode);
			action = new AirplaneToggle(shortcutInfo);
			iconResId = R.drawable.ns_gw_ragged_airplane;
			break;
			case R.string.sys_autorotate:
			status =SystemToggler.isAutoRotateEnabled(context) ? STATE_ON : STATE_OFF;
			shortcutInfo.intent = new Intent(LauncherActions.settingAutorotate);
			action = new RotationToggle(shortcutInfo);
			iconResId = R.drawable.ns_gw_ragged_rotation;
			break;
			case R.string.sys_ring_mode:
			// Ringer mode 0 gets the ringer-off icon and STATE_OFF, and any other mode gets the
			// sound icon and STATE_ON, so the icon itself changes along with the tint.
			if (SystemToggler.getRingerMode(context) != 0) {
				iconResId = R.drawable.ns_gw_ragged_sound_only;
				status = STATE_ON;
			} else {
				iconResId = R.drawable.ic_switch_ringer_off;
				status = STATE_OFF;
			}
			shortcutInfo.intent = new Intent(LauncherActions.settingRingMode);
			action = new DataRoamingToggle(shortcutInfo);
			break;
			case R.string.sys_large_capacity:
			status =SystemToggler.isNfcEnabled() ? STATE_ON : STATE_OFF;
			shortcutInfo.intent = new Intent(LauncherActions.settingLargeCapacity);
			action = new NfcToggle(shortcutInfo);
			iconResId = R.drawable.ns_gw_ragged_nfc;
			break;
			case R.string.ns_widget_feedback:
			// Any nonzero result from isHapticFeedbackEnabled counts as on.
			status = SystemToggles.isHapticFeedbackEnabled(context) == 0 ? STATE_OFF : STATE_ON;
			shortcutInfo.intent = new Intent(LauncherActions.settingTactilityReaction);
			action = new HapticToggle(shortcutInfo);
			iconResId = R.drawable.ns_gw_ragged_feedback;
			break;
			case R.string.sys_autolockscreen:
			status =SystemToggler.isAutoLockEnabled(context) ? STATE_ON : STATE_OFF;
			shortcutInfo.intent = new Intent(LauncherActions.settingAutolockscreen);
			action = new BatterySaverToggle(shortcutInfo);
			iconResId = R.drawable.ns_gw_ragged_autolock;
			break;
			case R.string.sys_screen_overtime:
			// The timeout is converted to an index, and each index from 0 to 6 picks its own icon,
			// from sleep_time_15 at 0 to sleep_time_20 at 6. Any other index leaves iconResId at
			// 0. The state is always on, so only the icon shows the timeout.
			int nt = SettingsConverter.toTimeoutIndex(SystemToggles.getScreenOffTimeout(context));
			if (nt == 0) {
				iconResId = R.drawable.ns_gw_ragged_sleep_time_15;
			} else if (nt == 1) {
				iconResId = R.drawable.ns_gw_ragged_sleep_time_30;
			} else if (nt == 2) {
				iconResId = R.drawable.ns_gw_ragged_sleep_time_1;
			} else if (nt == 3) {
				iconResId = R.drawable.ns_gw_ragged_sleep_time_2;
			} else if (nt == 4) {
				iconResId = R.drawable.ns_gw_ragged_sleep_time_5;
			} else if (nt == 5){
				iconResId = R.drawable.ns_gw_ragged_sleep_time_10;
			} else if (nt==6){
				iconResId = R.drawable.ns_gw_ragged_sleep_time_20;
			}
			status = STATE_ON;
			shortcutInfo.intent = new Intent(LauncherActions.settingScreenOvertime);
			action = new DisplayToggle(shortcutInfo);
			break;

			case R.string.sys_mybattery_brightness:
			// Levels -1, 0, 1, 2 and 3 each pick an icon, and the state is always on. Unlike
			// sys_brightness, level 0 shows the brightness_close icon rather than an off state,
			// and any other level leaves iconResId at 0.
			int level = SystemToggler.getBrightnessLevel(context);
			if (level == 1) {
				iconResId = R.drawable.ns_gw_ragged_brightness_min;
			} else if (level == -1) {
				iconResId = R.drawable.ns_gw_ragged_brightness_auto;
			} else if (level == 2) {
				iconResId = R.drawable.ns_gw_ragged_brightness_mid;
			} else if (level == 3) {
				iconResId = R.drawable.ns_gw_ragged_brightness_max;
			} else if (level == 0){
				iconResId = R.drawable.ns_gw_ragged_brightness_close;
			}
			status = STATE_ON;
			shortcutInfo.intent=new Intent(LauncherActions.settingBrightness);
			action = new BrightnessToggle(shortcutInfo);
			break;
			case R.string.sys_brightness:
			// The max icon and STATE_ON are set first, so level 3 needs no branch of its own.
			// Levels 1, -1 and 2 swap the icon. Values outside -1 to 3 clear iconResId to 0 while
			// the state stays on.
			int brightnessLevel = SystemToggler.getBrightnessLevel(context);
			status = STATE_ON;
			iconResId = R.drawable.ns_gw_ragged_brightness_max;
			if (brightnessLevel == 1) {
				iconResId = R.drawable.ns_gw_ragged_brightness_min;
			} else if (brightnessLevel == -1) {
				iconResId = R.drawable.ns_gw_ragged_brightness_auto;
			} else if (brightnessLevel == 2) {
				iconResId = R.drawable.ns_gw_ragged_brightness_mid;
			} else if (brightnessLevel != 3) {
				// level 0 keeps the max icon but is shown as off
				if (brightnessLevel == 0) {
					status = STATE_OFF;
				} else {
					iconResId = 0;
				}
			}
			shortcutInfo.intent = new Intent(LauncherActions.settingBrightness);
			action = new BrightnessToggle(shortcutInfo);
			break;

			default:
				break;
		}

		// Callers read the state back as an int and compare it with the byte constants, which
		// widen to the same values.
		return new ToggleItemState(status, iconResId, action, shortcutInfo);
	}

	/**
	 * Redraws an existing tile from the current system state, and a null view is ignored.
	 * buildToggleItem runs with a null ToggleItem, so no checked flag changes and no listener is
	 * added. The icon is always tinted with the theme colors, whatever useTheme the tile was
	 * created with.
	 */
	public static void refreshToggleView(Context context, View view){
		Bitmap drawable = null;
		if(view != null){
			int resId = view.getId();
			TextView textview = (TextView) (view.findViewById(R.id.top_switch_item_text));
			textview.setText(context.getResources().getString(resId)) ;
			ToggleItemState toggleItemState = buildToggleItem(context, null, resId);
			int iconResId = toggleItemState.iconRes;
			int status1 = toggleItemState.state;

			//start: refresh imageView
			boolean isAlways = false;
			// A refreshed view keeps the badge it was created with, since applyBadge leaves it as is for false.
			applyBadge(view, isAlways);

			// icon
			ImageView imageView = (ImageView) view.findViewById(R.id.top_switch_item_image);
			// For example, Wi-Fi switched off since creation gives STATE_OFF, so ns_gw_ragged_wifi
			// is redrawn with the theme's off color or SHADOW_COLOR.
			if(status1 == STATE_ON){
				drawable = BitmapFactory.decodeResource(context.getResources(), iconResId);
				drawable = BitmapUtils.tintBitmap(drawable, ColorUtils.parseColorWithFallback(ThemeManager.getInstance().getThemeValue("system_switch_icon_on_color"), WHITE_COLOR));
			}else if(status1 == STATE_OFF){
				drawable = BitmapFactory.decodeResource(context.getResources(), iconResId);
				drawable = BitmapUtils.tintBitmap(drawable, ColorUtils.parseColorWithFallback(ThemeManager.getInstance().getThemeValue("system_switch_icon_off_color"), SHADOW_COLOR));
			}
			// An unknown state sets a null bitmap, which clears the icon the tile showed before.
			imageView.setImageBitmap(drawable);
			//end: refresh imageView
		}
	}

	/**
	 * Only a call with isAlways true changes the badge: it sets toggle_always scaled
	 * CENTER_INSIDE. A layout without the badge view, where findViewById returns null, is skipped.
	 */
	private static void applyBadge(View view, boolean isAlways){
		int badgeResId = isAlways ? R.drawable.toggle_always : R.drawable.toggle_normal;
		ImageView badgeView = (ImageView) (view.findViewById(R.id.top_switch_item_image_issystem));
		if(badgeView != null){
			if(isAlways){
			    badgeView.setImageResource(badgeResId);
			    badgeView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			}
		}
	}

}
