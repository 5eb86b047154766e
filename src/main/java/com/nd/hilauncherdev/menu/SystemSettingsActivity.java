/*
 * Builds a settings screen inside a container with a clickable header, fills an about-this-device
 * section with model, OS release, app version and a device ID that a background thread is given
 * this activity to load, and binds each menu row to its own click listener. The static open*
 * helpers and openLockSettings each try to launch one system settings screen, moving to the next
 * intent or component only when the previous start threw, and show an "activity not found" toast
 * built from a format string when every attempt fails. openLockSettings can start a screen for a
 * result with request code 1, which onActivityResult checks.
 */
package com.nd.hilauncherdev.menu;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.hilauncherdev.app.LauncherActions;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.view.commonview.MyphoneContainer;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.WindowUtils;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.widget.systemtoggler.action.SwitchDetailToggle;

/**
 * 设置菜单
 */
public class SystemSettingsActivity extends HiActivity {

	private MyphoneContainer container;
	private View sectionView;

	Handler handler = new SystemSettingsHandler(this);
	/**
	 * Kept so onBackPressed can stop the loader if it is still running when the user leaves.
	 */
	private Thread loaderThread;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The no-title feature is requested before super.onCreate and before any content view is
        // set, because window features must be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        WindowUtils.removeTitleBar(this);
		
        container = new MyphoneContainer(this);
		setContentView(container);

		// Inflated with no parent and then handed to the container, which shows it under the
		// menu_setting title.
		sectionView = getLayoutInflater().inflate(R.layout.myphone, null);
		container.setContentView(getString(R.string.menu_setting), sectionView);
		container.setHeaderClickListener(new SettingsFinishClickListener(this));
		
		// Only this row is null-checked; every other id below is dereferenced directly, so the
		// layout must contain them or onCreate throws.
		View btn13 = findViewById(R.id.menu13);
		if (btn13 != null)
		    btn13.setOnClickListener(new SystemSettingsStat13ClickListener(this));
		
		// When padding is disabled, all three rows are set to zero padding on every side.
		if (!AppContextHolder.isPaddingEnabled()) {
            findViewById(R.id.row1).setPadding(0, 0, 0, 0);
            findViewById(R.id.row2).setPadding(0, 0, 0, 0);
            findViewById(R.id.row3).setPadding(0, 0, 0, 0);
        }

        // 初始化关于本机里面需要显示的内容
		// 型号
        String model = DeviceUtils.getModel();
        // These overrides compare against Build.DEVICE, not the model string read above, and
        // replace the displayed model only for those device codes.
        if ("HM2013022".equalsIgnoreCase(Build.DEVICE) || "HM2013021".equalsIgnoreCase(Build.DEVICE)) {
            model = "HM 1";
        } else if ("HM2013023".equalsIgnoreCase(Build.DEVICE)) {
            model = "HM 1W";
        }
        ((TextView)findViewById(R.id.txtModel)).setText(": " + model);

		// 系统版本
		((TextView)findViewById(R.id.txtSystemVersion)).setText(": " + Build.VERSION.RELEASE);
		// 设备ID
		((TextView) findViewById(R.id.txtDeviceID)).setText(": " + getResources().getText(R.string.task_info_loading));
        // The device ID field starts with the loading text set just above; the runnable that runs
        // on this thread is handed this activity.
        loaderThread = new Thread(new SystemSettingsLoaderRunnable(this));
        loaderThread.start();

		// 版本号
        ((TextView)findViewById(R.id.txtVersion)).setText(": " + DeviceUtils.getVersionName(this));

        // The vertical fading edge is turned off only when the model string matches this one
        // value, compared case-insensitively.
        if("Lenovo A208t".equalsIgnoreCase(DeviceUtils.getModel())){
            ((ScrollView) findViewById(R.id.myphoneScrollView)).setVerticalFadingEdgeEnabled(false);
        }
		
        // 绑定各个菜单事件
        findViewById(R.id.menu_frist).setOnClickListener(new SystemSettingsStat1ClickListener(this));
        findViewById(R.id.menu_second).setOnClickListener(new SystemSettingsStat2ClickListener(this));
        findViewById(R.id.menu_third).setOnClickListener(new SystemSettingsStat3ClickListener(this));
        findViewById(R.id.menu_fourth).setOnClickListener(new SystemSettingsStat4ClickListener(this));
        findViewById(R.id.menu_fifth).setOnClickListener(new SettingsItem5ClickListener(this));
        
        findViewById(R.id.menu_sxth).setOnClickListener(new SystemSettingsStat6ClickListener(this));
        findViewById(R.id.menu_seventh).setOnClickListener(new SystemSettingsStat7ClickListener(this));
        findViewById(R.id.menu_eighth).setOnClickListener(new SystemSettingsStat8ClickListener(this));
        findViewById(R.id.menu_ninth).setOnClickListener(new SystemSettingsStat9ClickListener(this));
        findViewById(R.id.menu_tenth).setOnClickListener(new SystemSettingsStat10ClickListener(this));
        
        findViewById(R.id.menu_eleventh).setOnClickListener(new SystemSettingsStat11ClickListener(this));
        findViewById(R.id.menu_twelfth).setOnClickListener(new SystemSettingsStat12ClickListener(this));
        // The brightness section reacts to long clicks only.
        findViewById(R.id.sec_brightness_adjustment).setOnLongClickListener(new SettingsLongClickListener(this));
    }

	/**
	 * Unlike the other helpers, a failure here is only logged and no toast is shown.
	 */
	static void openSettings(SystemSettingsActivity activity) {
		try {
			activity.startActivity(new Intent("android.settings.SETTINGS"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void openWifiSettings(SystemSettingsActivity activity) {
		try {
			activity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
		} catch (Exception e) {
			e.printStackTrace();
			activity.showToast(String.format(activity.getResources().getString(
					R.string.activity_not_found), activity.getResources().getString(R.string.sys_wifi)));
		}
	}

	/**
	 * Tries up to four targets in order, with isOpen carrying success from one step to the next:
	 * the phone Settings component, the mobile network component, the network chooser, and finally
	 * the wireless settings action.
	 */
	static void openMobileNetworkSettings(SystemSettingsActivity activity) {
		boolean isOpen;
		try {
			Intent intent = new Intent();
			intent.setComponent(new ComponentName("com.android.phone", "com.android.phone.Settings"));
			activity.startActivity(intent);
			isOpen = true;
		} catch (Exception e) {
			e.printStackTrace();
			isOpen = false;
		}

		// When the SIM is not ready, the no-SIM toast is shown even if a later fallback succeeds;
		// on one manufacturer the method returns at that point and makes no further attempts.
		if (!isOpen) {
			try {
				if (!SystemToggler.isSimCardReady(activity)) {
					activity.showToast(activity.getResources().getString(R.string.sys_no_sim_card));
					if ("Xiaomi".equalsIgnoreCase(DeviceUtils.getManufacturer())) {
						return;
					}
				}
				// The explicit component set next decides which activity opens; the action is
				// carried along with it.
				Intent intent = new Intent("android.settings.DATA_ROAMING_SETTINGS");
				intent.setComponent(new ComponentName("com.android.phone",
						"com.android.phone.MobileNetworkSettings"));
				activity.startActivity(intent);
				isOpen = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (!isOpen) {
			try {
				Intent intent = new Intent();
				intent.setComponent(new ComponentName("com.android.phone",
						"com.android.phone.NetworkChoosePreferenceActivity"));
				activity.startActivity(intent);
				isOpen = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (!isOpen) {
			try {
				activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
			} catch (Exception e) {
				e.printStackTrace();
				// The toast appears only after all four attempts have failed.
				activity.showToast(String.format(activity.getResources().getString(
						R.string.activity_not_found), activity.getResources().getString(R.string.sys_settings_mobiledata)));
			}
		}
	}

	static void openWirelessSettings(SystemSettingsActivity activity) {
		try {
			activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
		} catch (Exception e) {
			e.printStackTrace();
			activity.showToast(String.format(activity.getResources().getString(
					R.string.activity_not_found), activity.getResources().getString(R.string.sys_settings_wireless)));
		}
	}

	static void openBluetoothSettings(SystemSettingsActivity activity) {
		try {
			activity.startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS"));
		} catch (Exception e) {
			e.printStackTrace();
			activity.showToast(String.format(activity.getResources().getString(
					R.string.activity_not_found), activity.getResources().getString(R.string.sys_bluetooth)));
		}
	}

    /**
     * 锁屏设置
     */
	final void openLockSettings() {
		// isOpen starts false, so the first block always runs. The attempts are the generic lock
		// chooser, then the set-new-password action, then the security settings screen.
		boolean isOpen = false;

		if (!isOpen) {
			try {
				Intent intent = new Intent();
				intent.setComponent(new ComponentName("com.android.settings",
						"com.android.settings.ChooseLockGeneric"));
				startActivity(intent);
				isOpen = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (!isOpen) {
			try {
				Intent myIntent = new Intent();
				myIntent.setAction("android.app.action.SET_NEW_PASSWORD");
				myIntent.addCategory(Intent.CATEGORY_DEFAULT);
				// Request code 1 is the value onActivityResult checks before it reopens this
				// screen.
				startActivityForResult(myIntent, 1);
				isOpen = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (!isOpen) {
			try {
				Intent intent = new Intent();
				intent.setClassName("com.android.settings",
						"com.android.settings.SecuritySettings");
				startActivity(intent);
				isOpen = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (!isOpen) {
			// Reached only when all three attempts threw.
			showToast(String.format(getResources().getString(
					R.string.activity_not_found), getResources().getString(
					R.string.diysettings_lockscreen)));
		}
	}

	static void openDisplaySettings(SystemSettingsActivity activity) {
		try {
			activity.startActivity(new Intent("android.settings.DISPLAY_SETTINGS"));
		} catch (Exception e) {
			e.printStackTrace();
			activity.showToast(String.format(activity.getResources().getString(
					R.string.activity_not_found), activity.getResources().getString(R.string.sys_settings_display)));
		}
	}

	static void openSoundSettings(SystemSettingsActivity activity) {
		try {
			activity.startActivity(new Intent("android.settings.SOUND_SETTINGS"));
		} catch (Exception e) {
			e.printStackTrace();
			activity.showToast(String.format(activity.getResources().getString(
					R.string.activity_not_found), activity.getResources().getString(R.string.sys_settings_sound)));
		}
	}

	static void openSystemToggle(SystemSettingsActivity activity) {
		// The toggle screen is opened through SwitchDetailToggle with a synthetic shortcut
		// carrying the toggle action, not by a direct intent.
		ShortcutInfo info = new ShortcutInfo(2015);
		info.intent = new Intent(LauncherActions.ACTION_SWITCH_TOGGLE);
		SwitchDetailToggle actionHandler = new SwitchDetailToggle(info);
		try {
			// If loadData throws, the toast uses the input settings label.
			actionHandler.loadData(activity, 1);
		} catch (Exception e) {
			e.printStackTrace();
			activity.showToast(String.format(activity.getResources().getString(
					R.string.activity_not_found), activity.getResources().getString(R.string.sys_settings_input)));
		}
	}

	static void openApplicationSettings(SystemSettingsActivity activity) {
		try {
			activity.startActivity(new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS"));
		} catch (Exception e) {
			e.printStackTrace();
			activity.showToast(String.format(activity.getResources().getString(
					R.string.activity_not_found), activity.getResources().getString(R.string.sys_settings_apps)));
		}
	}

	static void openStorageSettings(SystemSettingsActivity activity) {
		try {
			// Internal storage settings are tried first and memory card settings second; the toast
			// appears only if both starts throw.
			activity.startActivity(new Intent("android.settings.INTERNAL_STORAGE_SETTINGS"));
		} catch (Exception e) {
			e.printStackTrace();
			try {
				activity.startActivity(new Intent("android.settings.MEMORY_CARD_SETTINGS"));
			} catch (Exception e2) {
				e2.printStackTrace();
				activity.showToast(String.format(activity.getResources().getString(
						R.string.activity_not_found), activity.getResources().getString(R.string.sys_settings_storage)));
			}
		}
	}

	static void openBatterySettings(SystemSettingsActivity activity) {
		try {
			Intent intent = new Intent();
			ComponentName name;
			// The manufacturer check picks both the component and the action. The first branch
			// uses the power settings action on the vendor component, and the other branch uses
			// VIEW on the stock power usage screen.
			if (DeviceUtils.isOppo()) {
				name = new ComponentName("com.oppo.powermanager", "com.oppo.powermanager.PowerMgrFragment");
				intent.setAction("android.settings.POWER_SETTINGS");
			} else {
				name = new ComponentName("com.android.settings", "com.android.settings.fuelgauge.PowerUsageSummary");
				intent.setAction("android.intent.action.VIEW");
			}
			intent.setComponent(name);
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				Intent intent = new Intent("android.intent.action.POWER_USAGE_SUMMARY");
				intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.BatteryInfo"));
				// The action passed to the constructor above is replaced here, so this fallback
				// starts BatteryInfo with the VIEW action.
				intent.setAction("android.intent.action.VIEW");
				activity.startActivity(intent);
			} catch (Exception e2) {
				e2.printStackTrace();
				activity.showToast(String.format(activity.getResources().getString(
						R.string.activity_not_found), activity.getResources().getString(R.string.sys_settings_battery)));
			}
		}
	}

	static void openDevelopmentSettings(SystemSettingsActivity activity) {
		try {
			Intent intent = new Intent();
			intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.DevelopmentSettings"));
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			activity.showToast(String.format(activity.getResources().getString(
					R.string.activity_not_found), activity.getResources().getString(R.string.sys_settings_development)));
		}
	}

    /**
    * 弹出Toast消息
    * @param msg
    */
    final void showToast(String msg) {
    	// A null message is ignored and no toast is shown.
    	if(msg != null)
    		DeviceUtils.showToast(this, msg);
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        
        // Any Exception or Error thrown by stop is absorbed so that back navigation still reaches
        // finish, and the reference is cleared either way.
        if (loaderThread != null && loaderThread.isAlive()) {
            try {
                loaderThread.stop();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {}
            loaderThread = null;
        }
        finish();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request code 1, the set-new-password attempt, with RESULT_OK on one
        // specific model opens lock settings again.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if ("M351".equalsIgnoreCase(DeviceUtils.getModel())) {
                openLockSettings();
            }
        } 
    }
}
