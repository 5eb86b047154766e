/*
 * Broadcast receiver base whose filter covers radio, connectivity, ringer, airplane, location,
 * sync, rotation, USB storage, media mount and app-specific actions. The filter is built once in
 * the constructor and handed out by getFilter for registration. Each matching broadcast is
 * forwarded unchanged to the abstract onSwitchChanged, so subclasses decide what each action
 * means.
 */
package com.nd.hilauncherdev.widget.systemtoggler;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.nd.hilauncherdev.app.LauncherActions;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;

/**
 * 控件广播接收器
 * 
 */
public abstract class SystemSwitchToggleReceiver extends HiBroadcastReceiver {
	/**
	 * Built once per receiver; getFilter always returns this same instance.
	 */
	private IntentFilter filter;

	public SystemSwitchToggleReceiver() {
		// The first action is passed to the constructor and every other one is added after it.
		filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
		filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);

		// 同步开关
		filter.addAction("com.android.sync.SYNC_CONN_STATUS_CHANGED");
		// 旋转屏幕开关
		filter.addAction("com.android.huawei.AUTOROTATE_ACTION_SETTING_CHANGED");
		// The toggler's own action, so app code can trigger a refresh the same way a system change
		// does.
		filter.addAction(SystemToggler.ACTION_TOGGLE_RECEIVER);
		// USB
		filter.addAction(Intent.ACTION_UMS_CONNECTED);
		// USB mass storage connect and disconnect are both listened for, so either state change
		// reaches the subclass.
		filter.addAction(Intent.ACTION_UMS_DISCONNECTED);

		filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);

		// An app-defined widget change action, handled like the system toggles.
		filter.addAction("com.nd.android.pandahome2.widget.modify");
		
		filter.addAction(AudioManager.VIBRATE_SETTING_CHANGED_ACTION);
		// Shortcut UI refresh requests from the launcher are delivered through this receiver too.
		filter.addAction(LauncherActions.refreshShortcutUi);
	}

	public final IntentFilter getFilter() {
		return filter;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// No branching on the action here; every intent that matches the filter goes to the
		// subclass with its context dropped.
		onSwitchChanged(intent);
	}

	/**
	 * 处理控件开关状态改变
	 * 
	 * @param intent
	 *            系统广播Intent
	 */
	protected abstract void onSwitchChanged(Intent intent);
}
