/*
 * Opens the system settings screen that matches a long-pressed switch view, chosen by the view's
 * id. The menu is hidden first unless the tagged SwitchItem has keepOpen set. Ids that are not
 * listed do nothing beyond that hide.
 */
package com.nd.hilauncherdev.menu;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.NetworkUtils;
import com.nd.hilauncherdev.widget.systemtoggler.item.SwitchItem;

final class ItemLongClickListener implements View.OnLongClickListener {
	final TopMenu menu;

	ItemLongClickListener(final TopMenu menu) {
		this.menu = menu;
	}

	@Override
	public final boolean onLongClick(final View view) {
		// The tag is read without a null check, so every view given this listener must carry a
		// SwitchItem under tag_switch_item.
		SwitchItem item = (SwitchItem) view.getTag(R.id.tag_switch_item);
		if (item.keepOpen == false) {
			menu.normalAnimation = true;
			menu.hide();
		}

		Intent intent;
		// Each case builds one Settings action intent and hands it to startSettingsIntent with the
		// launcher as context.
		switch (view.getId()) {
		case R.id.toggle_item_mobiledata:
            intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
	        ActivityLauncher.startSettingsIntent(menu.launcher, intent);
			break;

		case R.id.toggle_item_bluetooth:
			intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
            ActivityLauncher.startSettingsIntent(menu.launcher, intent);
			break;
		case R.id.toggle_item_wifi:
	        intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            ActivityLauncher.startSettingsIntent(menu.launcher, intent);
	        break;
		// Both brightness ids share the display settings screen.
		case R.id.toggle_item_brightness:
		case R.id.toggle_toggle_item_brightness:
	        intent = new Intent(Settings.ACTION_DISPLAY_SETTINGS);
            ActivityLauncher.startSettingsIntent(menu.launcher, intent);
	        break;
		case R.id.toggle_item_sync:
            intent = new Intent(Settings.ACTION_SYNC_SETTINGS);
            ActivityLauncher.startSettingsIntent(menu.launcher, intent);
			break;
		case R.id.toggle_item_ring:
            intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
            ActivityLauncher.startSettingsIntent(menu.launcher, intent);
			break;

		case R.id.toggle_item_gps:
            intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            ActivityLauncher.startSettingsIntent(menu.launcher, intent);
			break;
            
    	// The lockscreen toggle opens either the general settings screen or the wireless settings
    	// screen, depending on the device model and manufacturer reported by NetworkUtils.
    	case R.id.toggle_item_lockscreen:
        	String type = NetworkUtils.getDeviceModel().toUpperCase();
			if (type != null && (
				type.contains("LENOVO K910")			
						|| type.contains("")
						|| type.contains("")
						|| type.contains("VIVO X510T")
						|| ("OPPO".equalsIgnoreCase( NetworkUtils.getManufacturer() ) && !"".equals( type ) )
						)) {
				intent = new Intent(Settings.ACTION_SETTINGS);
			}else{
				intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
			}
            ActivityLauncher.startSettingsIntent(menu.launcher, intent);
        	break;
            
		// Other ids open nothing; only the keepOpen hide above applies.
		default:
			break;
		}

		return false; // must be false to allow click listener to fire too
	}
}
