/*
 * Long-press handler for top-menu toggles that opens the system settings screen matching the
 * toggle. The view's id is compared against string resource ids, so each toggle view must carry
 * one of those ids; an unmatched id opens nothing. An unchecked toggle hides the menu first.
 */
package com.nd.hilauncherdev.menu;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.widget.systemtoggler.model.ToggleItem;

final class TopMenuItemLongClickListener implements View.OnLongClickListener {
	final TopMenu menu;
	
	TopMenuItemLongClickListener(TopMenu menu) {
		this.menu = menu;
	}
	
	@Override
	public final boolean onLongClick(View v) {
		ToggleItem toggleItem = (ToggleItem) v.getTag(R.id.tag_ToggleItemInfo);
		// Checked toggles leave the menu open while the settings screen starts.
		if (!toggleItem.checked) {
			menu.animateIn = true;
			menu.hide();
		} 
		Intent it = null;
		switch(v.getId()) {
		case R.string.sys_wifi:
			ActivityLauncher.startActivitySafely(menu.launcher,new Intent(Settings.ACTION_WIFI_SETTINGS));
			break;
		case R.string.sys_bluetooth:
			ActivityLauncher.startActivitySafely(menu.launcher,new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
			break;
		case R.string.sys_gps:
			ActivityLauncher.startActivitySafely(menu.launcher,new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			break;
		case R.string.sys_data_connection:
			ActivityLauncher.startActivitySafely(menu.launcher,new Intent(Settings.ACTION_WIRELESS_SETTINGS));
			break;
		case R.string.sys_auto_sync:
			ActivityLauncher.startActivitySafely(menu.launcher,new Intent(Settings.ACTION_SYNC_SETTINGS));
			break;
		case R.string.sys_airplane_mode:
			// Airplane mode picks a screen by device: models containing a listed substring, and
			// the named manufacturer's devices except one excluded model, get the general settings
			// screen; all others get wireless settings. E.g. model "sm-g900" upper-cases to
			// "SM-G900", which contains "SM-".
			String model = DeviceUtils.getModel().toUpperCase();
			boolean process = false;
			if(model != null){
				if(model.contains("LENOVO K910") 
						|| model.contains("HUAWEI")
						|| model.contains("SM-")
						|| model.contains("VIVO X510T")) {
					it = new Intent("android.settings.SETTINGS");
					process = true;
				} else if ("OPPO".equalsIgnoreCase(DeviceUtils.getManufacturer()) && !"N1T".equals(model)) {
					it = new Intent("android.settings.SETTINGS");
					process = true;
				}
			}
			if (!process) {
				it = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
			}
			ActivityLauncher.startActivitySafely(menu.launcher,it);
			break;
		case R.string.sys_ring_mode:
			ActivityLauncher.startActivitySafely(menu.launcher,new Intent(Settings.ACTION_SOUND_SETTINGS));
			break;
		case R.string.sys_autorotate:
		case R.string.sys_brightness:
			ActivityLauncher.startActivitySafely(menu.launcher,new Intent(Settings.ACTION_DISPLAY_SETTINGS));
			break;
		}
		// Returns false, so the long press is not reported as consumed.
		return false;
	}
	
}
