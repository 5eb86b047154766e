/*
 * Estimates where battery charge goes, per hardware component and per app, and predicts how long
 * the remaining charge lasts in fixed usage scenarios. The constructor reads the device power
 * profile once and sums its currents into scenario values, and the estimate methods divide the
 * battery capacity by those values. recordAppUsage writes per-uid usage rows into
 * AppBatteryDatabase, taken from BatteryStats or from /proc/<pid>/stat CPU times. collectAppUsage
 * reads those rows back into appUsageMap, which the app list methods and getAppUsage then read.
 * All callers share one instance through getInstance, so appUsageMap, runningProcesses and the
 * cached level table carry over between calls.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.helper;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.TrafficStats;
import android.os.BatteryStats;
import android.os.Build;
import android.os.Debug;
import android.os.Parcel;
import android.os.Process;
import android.os.ServiceManager;
import android.os.SystemClock;
import android.util.SparseArray;

import com.android.internal.app.IBatteryStats;
import com.android.internal.os.PowerProfile;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.MemoryCleaner;
import com.nd.hilauncherdev.myphone.battery.mybattery.receiver.BatteryPointLogReceiver;
import com.nd.hilauncherdev.myphone.battery.mybattery.model.AppCategory;
import com.nd.hilauncherdev.myphone.battery.mybattery.model.AppInfo;
import com.nd.hilauncherdev.myphone.battery.mybattery.model.BatteryInfo;
import com.nd.hilauncherdev.myphone.battery.mybattery.model.UsageItem;
import com.nd.hilauncherdev.myphone.battery.storage.AppBatteryDatabase;
import com.nd.hilauncherdev.myphone.battery.util.TextFileUtils;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class BatteryUsageCalculator {

    //默认电池容量
	private static float batteryCapacity = 0;
    
    /**
     * Single shared instance, created lazily by getInstance; it keeps the Context it was first
     * built with.
     */
    private static BatteryUsageCalculator instance = null;
    
    /**
     * Package and activity services are fetched in the constructor. getRunningAppPowerList,
     * attachMemoryInfo and getAppUsage fetch them again only when a field is null.
     */
    private PackageManager packageManager = null;
    
    private ActivityManager activityManager = null;
    
    private Context context = null;
    
    /**
     * Latest usage per uid, keyed by boxed Integer uid with BatteryInfo values. collectAppUsage
     * clears and refills it, and a later row with the same uid replaces the earlier entry.
     */
    private Map appUsageMap = new ConcurrentHashMap();
    
    /**
     * Average currents from the power profile, stored under their profile keys as boxed Double
     * values. calcSensorPower, calcWakelockPower and calcNetworkRatio unbox entries from it, so
     * those keys must stay present.
     */
    private Map averagePowerMap = null;
    
    /**
     * A null value makes getPowerUsageList return an empty list and makes recordAppUsage read
     * /proc instead of statistics.
     */
    private BatteryStats batteryStats = null;
    
    private PowerProfile powerProfile;
    /**
     * Average active CPU current per speed step, with index 0 as the first step; initCpuSpeedPower
     * fills speedStepCount entries.
     */
    private double[] cpuPowerPerStep;
    /**
     * Scratch time per speed step, overwritten by calcProcCpuPower on each call, so no value
     * carries from one process to the next.
     */
    private long[] timePerStep;
    private int speedStepCount;
    
    /**
     * Last process list taken from ActivityManager; every method that reads it fetches it again
     * first.
     */
    private List runningProcesses;
    
    /**
     * Level table loaded lazily from the "level" asset by resolveAppLevel. Its keys are hex AES
     * outputs of package names, and its values are level numbers, of which 1 to 5 map to
     * categories.
     */
    private Properties appLevels;

	private final int reservedA = 0, reservedB = 0, reservedC = 0;
	
	//CPU数据流量
	private double cpuRadioPower = 0;
	
	//CPU数据流量屏幕
	private double cpuRadioScreenPower = 0;

	//数据流量屏幕
	private double radioScreenPower = 0;
	
	//WiFi屏幕
	private double wifiScreenPower = 0;
	
	//CPU半流畅视频
	private double cpuHalfVideoPower = 0;
	
	//CPU基本
	private double cpuAudioPower = 0;
	
	//CPU蓝牙音乐
	private double cpuBluetoothPower = 0;
	
	//GPS导航
	private double gpsCpuPower = 0;
	
	//CPU半屏幕高亮:玩大作游戏
	private double cpuHalfScreenFullPower = 0;
	
	//CPU满屏幕高亮
	private double cpuMaxScreenFullPower = 0;
	
	//CPU全屏幕
	private double screenCpuPower = 0;
	
	//CPUWiFi屏幕
	private double wifiScreenCpuPower = 0;
	
	//CPU屏幕视频放映
	private double cpuScreenVideoPower = 0;
	
	//CPU半功率音乐
	private double cpuHalfAudioPower = 0;

	//CPU全功率屏幕视频:玩大作游戏
	private double cpuMaxVideoScreenPower = 0;

    /** 
     * 私有的默认构造子 
     */  
    private BatteryUsageCalculator(Context context) {
    	
    	// The context is held for the instance's lifetime and is used later for resources, assets,
    	// the database and system services.
    	this.context = context;
    	packageManager = context.getPackageManager();
    	activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    	
        // This profile is kept in a field for the per-step CPU lookups made in later calls; the
        // local profile below only fills averagePowerMap.
        powerProfile = new PowerProfile(context);
        
        Map tmpMap = new HashMap();
        //从xml文件中提取真实值
        PowerProfile power = new PowerProfile(this.context);
    	double audio_power = power.getAveragePower("dsp.audio");
    	double bluetooth_active = power.getAveragePower("bluetooth.active");
    	double bluetooth_on = power.getAveragePower("bluetooth.on");
    	double cpu_active = power.getAveragePower("cpu.active");
    	double cpu_idle = power.getAveragePower("cpu.idle");
    	double cpu_speeds = power.getAveragePower("cpu.speeds");
    	double gps_on = power.getAveragePower("gps.on");
    	double none = power.getAveragePower("none");
    	double radio_active = power.getAveragePower("radio.active");
    	double radio_on = power.getAveragePower("radio.on");
    	double radio_scanning = power.getAveragePower("radio.scanning");
    	double screen_full = power.getAveragePower("screen.full");
    	double screen_on = power.getAveragePower("screen.on");
    	double dsp_video = power.getAveragePower("dsp.video");
    	double wifi_active = power.getAveragePower("wifi.active");
    	double wifi_on = power.getAveragePower("wifi.on");
    	double wifi_scan = power.getAveragePower("wifi.scan");
    	tmpMap.put("dsp.audio", audio_power);
    	tmpMap.put("bluetooth.active", bluetooth_active);
    	tmpMap.put("bluetooth.on", bluetooth_on);
    	tmpMap.put("cpu.active", cpu_active);
    	tmpMap.put("cpu.idle", cpu_idle);
    	tmpMap.put("cpu.speeds", cpu_speeds);
    	tmpMap.put("gps.on", gps_on);
    	tmpMap.put("none", none);
    	tmpMap.put("radio.active", radio_active);
    	tmpMap.put("radio.on", radio_on);
    	tmpMap.put("radio.scanning", radio_scanning);
    	tmpMap.put("screen.full", screen_full);
    	tmpMap.put("screen.on", screen_on);
    	tmpMap.put("dsp.video", dsp_video);
    	tmpMap.put("wifi.active", wifi_active);
    	tmpMap.put("wifi.on", wifi_on);
    	tmpMap.put("wifi.scan", wifi_scan);
    	
    	averagePowerMap = tmpMap;
        
        // Must run before the scenario sums below, so that cpuPowerPerStep and speedStepCount
        // exist; the sums themselves call getSpeedStepCount directly.
        initCpuSpeedPower();
        
        // Read once; each estimate method divides this capacity by one scenario current.
        batteryCapacity = SystemToggles.getDefaultBatteryCapacity(this.context);
        
        //CPU数据流量
        cpuRadioPower = cpu_active + (radio_active / 2);
        //CPU数据流量屏幕
        cpuRadioScreenPower = cpu_active + (radio_active / 2) + screen_on;
        //数据流量屏幕
        radioScreenPower = (radio_active / 2) + screen_on;
        //WiFi屏幕
        wifiScreenPower = wifi_active + wifi_on + screen_on;
        //CPU半流畅视频
        cpuHalfVideoPower = powerProfile.getAveragePower("cpu.active", (getSpeedStepCount() / 2)) + screen_on + dsp_video;
        //CPU基本
        cpuAudioPower = cpu_active + audio_power;
        //CPU蓝牙音乐
        cpuBluetoothPower = cpu_active + bluetooth_active + bluetooth_on;
        //GPS导航
        gpsCpuPower = gps_on  + powerProfile.getAveragePower("cpu.active", getSpeedStepCount() - 1) + screen_on;
        //CPU半屏幕高亮
        cpuHalfScreenFullPower = powerProfile.getAveragePower("cpu.active", (getSpeedStepCount() / 2)) +  screen_full;
        //CPU满屏幕高亮
        cpuMaxScreenFullPower = powerProfile.getAveragePower("cpu.active", getSpeedStepCount() - 1) + screen_full;
        //CPU全屏幕
        screenCpuPower = screen_on + cpu_active;
        //CPUWiFi屏幕
        wifiScreenCpuPower = wifi_active + wifi_on + screen_on + cpu_active;
        //CPU屏幕视频放映
        cpuScreenVideoPower = cpu_active + screen_on + dsp_video;
        //CPU半功率音乐
        cpuHalfAudioPower = powerProfile.getAveragePower("cpu.active", (getSpeedStepCount() / 2)) + audio_power;
        //CPU全功率屏幕视频
        cpuMaxVideoScreenPower = powerProfile.getAveragePower("cpu.active", (getSpeedStepCount() - 1)) + dsp_video + screen_on;
        
    	// Statistics load last, after every scenario current is set. getPowerUsageList and
    	// recordAppUsage also reload them at the start of each call.
    	loadBatteryStats();
    }
    
	/** 
     * 加载电池使用数据
     */
    private void loadBatteryStats() {
    	// Cleared first, so a load that fails or is skipped leaves the no-stats state rather than
    	// data from an earlier call.
    	batteryStats = null;

    	IBatteryStats batStats = null;
        /** 获取电池服务句柄 */
        batStats = IBatteryStats.Stub.asInterface(
        		ServiceManager.getService("batteryinfo") );
        // Android no longer hands its battery statistics to apps (IBatteryStats.getStatistics is
        // gone), so batteryStats stays null and every calculation takes its no-stats branch.
    }
    
    /* 判断各项预估功耗值是否均不小于1 */
    public final boolean allPowerValuesValid(){
    	// Returns false when any of the fifteen scenario currents is below 1. The estimate methods
    	// divide capacity by these same values, and a zero current makes that division infinite,
    	// which the cast to long turns into Long.MAX_VALUE.
    	if ( (cpuRadioPower < 1)  ||
    		(cpuRadioScreenPower < 1) ||
    		(radioScreenPower < 1) ||
    		(wifiScreenPower < 1) ||
    		(cpuHalfVideoPower < 1) ||
    		(cpuAudioPower < 1) ||
    		(cpuBluetoothPower < 1) ||
    		(gpsCpuPower < 1) ||
    		(cpuHalfScreenFullPower < 1) ||
    		(cpuMaxScreenFullPower < 1) ||
    		(screenCpuPower < 1) ||
    		(wifiScreenCpuPower < 1) ||
    		(cpuScreenVideoPower < 1) ||
    		(cpuHalfAudioPower < 1) ||
    		(cpuMaxVideoScreenPower < 1))
    		return false;
    	else
    		return true;
    }
    
    /**
     * Get number of Cpu-SpeedSteps from profile.
     */
    private int getSpeedStepCount() {
        // Defaults to 1 so that the middle and top step indexes used in the constructor stay valid
        // when the profile lookup throws. With 8 steps the middle index is 4 and the top index is
        // 7; with 1 step both are 0.
        int speedCount = 1;
        try {
        	speedCount = powerProfile.getNumSpeedStepsInCpuCluster(0);
        } catch (Throwable t) {
        }
        return speedCount;
    }
    
    /** 
     * 读取各CPU频率档位的平均功耗
     */
    private void initCpuSpeedPower() {
        // The step count of cluster 0 sizes both arrays. Any Throwable, linkage errors included,
        // falls back to a single step.
        try {
        	speedStepCount = powerProfile.getNumSpeedStepsInCpuCluster(0);
        } catch (Throwable t) {
        	speedStepCount = 1;
        }
        cpuPowerPerStep = new double[speedStepCount];
        timePerStep = new long[speedStepCount];
        for (int i = 0; i < speedStepCount; i++) {
        	// Step i gets its own active current, so cpuPowerPerStep[0] is the entry that the
        	// per-process calculation falls back to.
        	cpuPowerPerStep[i] = powerProfile.getAveragePower("cpu.active", i);
        }
    }

    /** 
     * 获取实例 
     */  
    public synchronized static BatteryUsageCalculator getInstance(Context context)  
    {  
        // Synchronized so that two threads cannot both build an instance; once one exists, the
        // context passed on later calls is ignored.
        if (instance != null) {  
            return instance;  
        } else {  
        	instance = new BatteryUsageCalculator(context);
            return instance;  
        }  
    }  
    
    /** 
     * 获取电池耗电使用明细列表
     */
    public final List getPowerUsageList() {
    	// Returns one UsageItem per AppUsage constant, each holding its share of the summed
    	// component estimates, or an empty list when no statistics load.
    	List retList = new ArrayList();
    	
    	double connPower = 0., append = 0.;
        long batteryRealtime = 0;
        int percent = 0;
        
    	// Reloads statistics on every call, so the null check below reflects the current load.
    	loadBatteryStats();
        if (batteryStats != null) {
            // Elapsed realtime in milliseconds times 1000 gives the microseconds that
            // computeBatteryRealtime expects.
            long rawRealtime = SystemClock.elapsedRealtime() * 1000;
            if (batteryStats != null) {
            	batteryRealtime = batteryStats.computeBatteryRealtime(rawRealtime,0); // default for device.
            }
            long whichBatteryRealtime = batteryStats.computeBatteryRealtime(rawRealtime,0);
            
            Resources resources = context.getResources();
            
            //获取网络总流量(WiFi+移动网络)
            long totalRxBytes = getTotalRxBytes();
            // Byte totals since boot come from TrafficStats, or 0 where that is unavailable; Wi-Fi
            // bytes are then derived as the total minus the mobile bytes.
            long totalTxBytes = getTotalTxBytes();
            //获取移动网络流量
            long mobileRxBytes = getMobileRxBytes();
            long mobileTxBytes = getMobileTxBytes();
            
            //获取网络流量耗电比
            double netRatio = calcNetworkRatio();
            
            //移动网络流量字节数
            long dspRxTxBytes = mobileRxBytes + mobileTxBytes;
            //WiFi流量字节数
            long wifiBytes = totalRxBytes + totalTxBytes - mobileRxBytes - mobileTxBytes;
        
            // The screen estimate is computed first because the phone, Wi-Fi and mobile branches
            // below compare their values against it.
            double sensorPowerConsumptionValue = calcScreenPower(batteryRealtime);
            double cpuPowerConsumptionValue = calcProcessCpuPower();
            //获取不到cpu消耗值时，按屏幕关闭期间cpu空闲功耗的理论值来补数
            if (cpuPowerConsumptionValue == 0) {
            	if (batteryStats == null) {
                    cpuPowerConsumptionValue = 0;
                } else {
                    // Fallback cost is the idle current over the on-battery time with the screen
                    // off. For example, 3,600,000,000 µs on battery with 600,000,000 µs of
                    // screen-on leaves 3,000,000 ms idle, and at 5 mA that is 3,000,000 * 5 / 1000
                    // = 15,000.
                    long uSecTime = SystemClock.elapsedRealtime() * 1000;
                    // battery unplugged time = total time - screen on time.
                    long onBatteryTime = batteryStats.computeBatteryRealtime(uSecTime, 0);
                    long unpluggedScreenOn = batteryStats.getScreenOnTime( onBatteryTime, 0 );

                    // System idle time whilst screen was off.
                    long cpuIdleTime = (onBatteryTime - unpluggedScreenOn) / 1000;
                    cpuPowerConsumptionValue = cpuIdleTime * powerProfile.getAveragePower("cpu.idle") / 1000;
                }
            }
            
            // Phone on and using radio
            if (batteryStats == null) {
                connPower = 0;
            } else {
                // Phone-on microseconds divided by 1000 give milliseconds, which are multiplied by
                // radio.active and divided by 1000. The integer division runs before the multiply,
                // so sub-millisecond parts are dropped.
                connPower = (batteryStats.getPhoneOnTime(batteryRealtime, 0) / 1000)
                        * powerProfile.getAveragePower("radio.active") / 1000;
            }
			// power consumed by phone signal
			double phoneSignalConsumptionValue = calcRadioPower(batteryRealtime);
			// The call-time value survives only when it is positive and, added to the signal
			// estimate, exceeds the screen estimate; otherwise the signal estimate replaces it.
			// For example, connPower 40 plus signal 30 is 70, which is not above a screen value of
			// 100, so connPower becomes 30.
			if (!(((phoneSignalConsumptionValue + connPower) > sensorPowerConsumptionValue)
					&& (connPower > 0))) {
				connPower = phoneSignalConsumptionValue;
			}

            // Wi-Fi on and used.
            if (batteryStats == null) {
                append = 0;
            } else {
                append = (batteryStats.getWifiOnTime(batteryRealtime, 0) / 1000)
                        * powerProfile.getAveragePower("wifi.on") / 1000;
            }
            // Bytes since boot times the per-byte ratio; without statistics the ratio is 0.
            double wifiConnPower = wifiBytes * netRatio;

            // The byte-based cost is added to the on-time cost only when the sum stays below the
            // screen estimate. For example, on-time 20 plus bytes 30 against a screen value of 100
            // gives 50.
            if (append + wifiConnPower < sensorPowerConsumptionValue) {
                append = append + wifiConnPower;
            }

            // If the Wi-Fi-on estimate alone already exceeds the screen cost, the byte-based value
            // (wifiConnPower) is reported instead.
            if (!(append > sensorPowerConsumptionValue)) {
                wifiConnPower = append;
            }

            append = 0;
            if (batteryStats == null) {
                append = 0;
            } else {
                // Mobile radio active time uses the same form as the other costs: microseconds to
                // milliseconds, times the radio.on current, divided by 1000.
                append = batteryStats.getMobileRadioActiveTime(batteryRealtime, 0) / 1000
                        * powerProfile.getAveragePower("radio.on") / 1000;
            }

            double gprsConnPower;
            // Unlike the Wi-Fi case, the byte cost is always added here.
            append = append + dspRxTxBytes * netRatio;
            // A mobile sum above the screen estimate is divided by 180, so 900 against a screen
            // value of 500 becomes 5.
            if (append > sensorPowerConsumptionValue)
                gprsConnPower = append / 180;
            else {
                gprsConnPower = append;
            }
            
            
            append = 0;
            if (batteryStats == null) {
                append = 0;
            } else {
                // Android no longer counts bluetooth's on time and pings; its scan time is used.
                append = (batteryStats.getBluetoothScanTime(batteryRealtime, 0) / 1000)
                        * powerProfile.getAveragePower("bluetooth.on") / 1000;
            }
            // Bluetooth cost is the scan time alone, in the same
            // milliseconds-times-current-over-1000 form.
            double bleueToothConnPower = append;

            // These six parts form the percent base. If they sum to 0, each share below is NaN,
            // which the int cast turns into 0 and the floor then raises to 1.
            double totalPower = sensorPowerConsumptionValue + cpuPowerConsumptionValue + connPower
            		+ wifiConnPower + gprsConnPower + bleueToothConnPower;
            
            // Two decimals with at least one integer digit, so 0.3 prints as "0.30".
            DecimalFormat doubleFormat = new DecimalFormat("#0.00");
            
            // Each AppUsage constant yields one item; a constant without a case here is added with
            // only its default fields.
            for (AppUsage dataType : AppUsage.values()) {
    			UsageItem data = new UsageItem();
    			switch (dataType) {
    			case SCREEN:
    				data.setType(AppUsage.SCREEN);
    				data.setIcon(resources.getDrawable(R.drawable.mybattery_hardware_screen));
    				data.setName(resources.getString(R.string.battery_usage_screen));
    				data.setPower(sensorPowerConsumptionValue);
    				data.setPercentText(doubleFormat.format((sensorPowerConsumptionValue * 100 / totalPower))
    						+ "%");
    				// The int cast truncates and the floor lifts 0 to 1. A 0.3% share therefore
    				// shows the text "0.30%" with percent 1, and 15.7% gives 15.
    				percent = (int) (sensorPowerConsumptionValue * 100 / totalPower);
    				if (percent <= 0)
    					percent = 1;
    				data.setPercent(percent);
    				break;
    			case CPU:
    				data.setType(AppUsage.CPU);
    				data.setIcon(resources.getDrawable(R.drawable.mybattery_hardware_cpu));
    				data.setName(resources.getString(R.string.battery_usage_cpu));
    				data.setPower(cpuPowerConsumptionValue);
    				data.setPercentText(doubleFormat.format((cpuPowerConsumptionValue * 100 / totalPower))
    						+ "%");
    				percent = (int) (cpuPowerConsumptionValue * 100 / totalPower);
    				if (percent <= 0)
    					percent = 1;
    				data.setPercent(percent);
    				break;
    			case PHONE:
    				data.setType(AppUsage.PHONE);
    				data.setIcon(resources.getDrawable(R.drawable.mybattery_hardware_phone));
    				data.setName(resources.getString(R.string.battery_usage_gprs));
    				data.setPower(connPower);
    				data.setPercentText(doubleFormat.format((connPower * 100 / totalPower)) + "%");
    				percent = (int) (connPower * 100 / totalPower);
    				if (percent <= 0)
    					percent = 1;
    				data.setPercent(percent);
    				break;
    			case WIFI:
    				data.setType(AppUsage.WIFI);
    				data.setIcon(resources.getDrawable(R.drawable.mybattery_hardware_wifi));
    				data.setName(resources.getString(R.string.battery_usage_phone));
    				data.setPower(wifiConnPower);
    				data.setPercentText(doubleFormat.format((wifiConnPower * 100 / totalPower))
    						+ "%");
    				percent = (int) (wifiConnPower * 100 / totalPower);
    				if (percent <= 0)
    					percent = 1;
    				data.setPercent(percent);
    				break;
    			case GPRS:
    				data.setType(AppUsage.GPRS);
    				data.setIcon(resources.getDrawable(R.drawable.mybattery_hardware_gprs));
    				data.setName(resources.getString(R.string.battery_usage_wifi));
    				data.setPower(gprsConnPower);
    				data.setPercentText(doubleFormat.format((gprsConnPower * 100 / totalPower))
    						+ "%");
    				percent = (int) (gprsConnPower * 100 / totalPower);
    				if (percent <= 0)
    					percent = 1;
    				data.setPercent(percent);

    				break;
    			case BLUETOOTH:
    				data.setType(AppUsage.BLUETOOTH);
    				data.setIcon(resources.getDrawable(R.drawable.mybattery_hardware_bluetooth));
    				data.setName(resources.getString(R.string.battery_usage_bluetooth));
    				data.setPower(bleueToothConnPower);
    				data.setPercentText(doubleFormat.format((bleueToothConnPower * 100 / totalPower))
    						+ "%");
    				percent = (int) (bleueToothConnPower * 100 / totalPower);
    				if (percent <= 0)
    					percent = 1;
    				data.setPercent(percent);
    				break;
    			}
    			retList.add(data);
    		}
    		// Order comes from UsageItem's natural ordering, so UsageItem must be Comparable or
    		// the sort throws ClassCastException.
    		Collections.sort(retList);
        } else {
        	return retList;
        }
    	
    	return retList;
    }
    
    /**
     * Returns 0 without statistics. Otherwise the brightness-weighted time gives the estimate, and
     * only when that is 0 does screen-on time times screen.on take its place.
     */
    private double calcScreenPower(long batteryRealtime) {
        if ( batteryStats != null ) {
            double onPower = 0;
            
            double averageValue = powerProfile.getAveragePower("screen.full");
            int brightnessSteps = 5;
            for (int step=0; step<brightnessSteps; step++) {
                long duration    = batteryStats.getScreenBrightnessTime( step, batteryRealtime, 0);
                // Brightness bins 0..4 are weighted at the bin midpoint, (step + 0.5) / 5 of
                // screen.full. For example, bin 2 for 10,000 ms at 300 mA adds 2.5 * 300 / 5 *
                // 10000 = 1,500,000, which the division by 1000 after the loop turns into 1500.
                onPower += (step + 0.5f) * averageValue / brightnessSteps * (duration/1000);
            }
            
            if (onPower > 0) {
            	onPower = onPower / 1000;
            } else {
            	// Fallback: screen-on microseconds divided by 1000 give milliseconds, which are
            	// multiplied by screen.on and divided by 1000.
            	onPower = (batteryStats.getScreenOnTime(batteryRealtime, 0) / 1000)
					* powerProfile.getAveragePower("screen.on") / 1000;
            }
            return onPower;
        } else {
            return 0;
        }
    }
    
    /**
     * Sums the seconds spent in each signal-strength bin times that bin's radio.on current, plus
     * scanning seconds times radio.scanning. Returns 0 without statistics.
     */
    private double calcRadioPower(long batteryRealtime) {
        if ( batteryStats != null ) {
            int numSignalStrength = 0;
            double power = 0;
            
            try {
            	// The bin count is read by reflection from a static field, and getInt ignores its
            	// object argument for static fields. If the lookup fails the count stays 0, the
            	// loop is skipped and only scanning time counts.
            	Class<?> signalStrength = Class.forName("android.telephony.SignalStrength");
            	Field numSignalStrengthField = signalStrength.getDeclaredField("NUM_SIGNAL_STRENGTH_BINS");
            	numSignalStrengthField.setAccessible(true);
            	numSignalStrength = numSignalStrengthField.getInt(signalStrength);
            } catch (Exception e) {
            	e.printStackTrace();
            }
            for (int i = 0; i < numSignalStrength; i++) {
                // Microseconds divided twice by 1000 give whole seconds, truncated, so 2,500,000
                // µs becomes 2.
                long duration = batteryStats.getPhoneSignalStrengthTime(i, batteryRealtime, 0) / 1000 / 1000;
                power = power + (duration * powerProfile.getAveragePower("radio.on", i));
            }
            long duration = batteryStats.getPhoneSignalScanningTime(batteryRealtime, 0) / 1000 / 1000;
            power += duration * powerProfile.getAveragePower("radio.scanning");
            return power;
        } else {
            return 0;
        }
    }
    
    /**
     * Sums calcProcCpuPower over every process of every uid, then divides the total by 1000.
     * Returns 0 without statistics.
     */
    private double calcProcessCpuPower() {
        double cpuPowerValue = 0.0;
        if (batteryStats != null) {
	        SparseArray uidMap = batteryStats.getUidStats();
	        int NU = uidMap.size();
	        // foreach app
	        double totalPower = 0.0;
	        for (int iu = 0; iu < NU; iu++) {
	            BatteryStats.Uid uid = (BatteryStats.Uid) uidMap.valueAt(iu);
	            
	            // iterate over all Proc of Uid
	            Map processStats = uid.getProcessStats();
	            if (processStats.size() > 0) {
	                for (Iterator it = processStats.entrySet().iterator(); it.hasNext();) {
	                    Map.Entry procEntry = (Map.Entry) it.next();
	                    BatteryStats.Uid.Proc ps = (BatteryStats.Uid.Proc) procEntry.getValue();
	                    double tmpCpuPower = calcProcCpuPower(ps);
	                    totalPower += tmpCpuPower;
	                }
	            }
	        }
	        cpuPowerValue = totalPower / 1000;
        }
        
        return cpuPowerValue;
    }
    
    /**
     * CPU cost of one process: user time plus system time, each multiplied by 10, times the
     * current of the step or steps the time is charged to.
     */
    private double calcProcCpuPower(BatteryStats.Uid.Proc ps) {
        
    	long userTime;
        long systemTime;
        long timeMs;
        int totalTimeAtSpeeds = 0;
        // Get the total first.
        userTime = ps.getUserTime(0) * 10;
        systemTime = ps.getSystemTime(0) * 10;
        timeMs = userTime + systemTime;
        
        // Every entry is zeroed first, so nothing carries over from the previous process that used
        // this shared array.
        for (int step = 0; step < speedStepCount; step++) {
            // Android no longer records the time a process spent at each CPU speed.
            timePerStep[step] = 0;
            totalTimeAtSpeeds += timePerStep[step];
        }
        double cpuPower;
        // With no per-step time, all time is charged at the first step: 2000 at 50 mA gives
        // 100,000, which callers then divide by 1000.
        if (totalTimeAtSpeeds == 0) {
            // We have no speed values. Attribute the time to the
            // first step.
            cpuPower = (timeMs * cpuPowerPerStep[0]);
        } else {
            // Apportion the time to each speed step accordingly.
        	cpuPower = 0.;
            // Each step gets its share of the total time. For example, a 3:1 split between steps
            // at 40 and 80 mA over 2000 gives 0.75 * 2000 * 40 + 0.25 * 2000 * 80 = 100,000.
            for (int step = 0; step < speedStepCount; step++) {
                final double ratio = ((double) timePerStep[step] / totalTimeAtSpeeds);
                cpuPower += ratio * timeMs * cpuPowerPerStep[step];
            }
        }
        return cpuPower;
    }
    
    /**
     * Rebuilds appUsageMap from the stored rows and returns the sum of the credited increases.
     * Synchronized so that two callers cannot interleave clearing and filling the map.
     */
    private synchronized double collectAppUsage() {
    	if (appUsageMap != null) {
    		appUsageMap.clear();
		} else {
			appUsageMap = new ConcurrentHashMap();
		}
		
    	AppBatteryDatabase db = null;
    	Cursor cursor = null;
    	double totalScore = 0;
		try {
			db = new AppBatteryDatabase(context);
			cursor = db.queryAllAppBatteryInfo();
			// A null or empty cursor triggers one recordAppUsage pass and a second query, so even
			// the first call has rows to read.
			if (cursor != null && cursor.getCount() > 0) {
			} else {
				if (cursor != null) {
					cursor.close();
				}
				recordAppUsage();
				cursor = db.queryAllAppBatteryInfo();
			}
			
			while (cursor.moveToNext()) {
				final int pUid = cursor.getInt(cursor.getColumnIndex("uid"));
				final int pPid = cursor.getInt(cursor.getColumnIndex("pid"));
				final String pkgname = cursor.getString(cursor.getColumnIndex("pkg"));
				final String process = cursor.getString(cursor.getColumnIndex("process"));
				final double last = cursor.getDouble(cursor.getColumnIndex("last"));
				
				// Rows without a package list are skipped before any other work.
				if (pkgname == null || pkgname.length() <= 0 ) {
					continue;
				}
                
				// The stored list was comma-joined by joinPackageNames, so splitting restores the
				// packages; "a,b" gives two entries.
				final String[] pkgList = pkgname.split(",");
				//[自身过滤]
				boolean isSelf = containsSelfPackage(pkgList);
				// The process name is checked too, so a row is skipped when either its packages or
				// its process name belong to this app.
				boolean isSelfPkg = containsSelfPackage(new String[]{process});
				
				if (isSelf || isSelfPkg) {
					continue;
				}
				
				BatteryInfo appUsage = new BatteryInfo();
				final double cpu = cursor.getDouble(cursor.getColumnIndex("cpu"));
				final double cpu_time_user = cursor.getDouble(cursor.getColumnIndex("cpu_time_user"));
				final double cpu_fore_time = cursor.getDouble(cursor.getColumnIndex("cpu_fore_time"));
				final double wakelock = cursor.getDouble(cursor.getColumnIndex("wakelock"));
				final double wakelock_time = cursor.getDouble(cursor.getColumnIndex("wakelock_time"));
				final double wakelock_count = cursor.getDouble(cursor.getColumnIndex("wakelock_count"));
				final double data = cursor.getDouble(cursor.getColumnIndex("data"));
				final double data_tx = cursor.getDouble(cursor.getColumnIndex("data_tx"));
				final double data_rx = cursor.getDouble(cursor.getColumnIndex("data_rx"));
				final double sensor = cursor.getDouble(cursor.getColumnIndex("sensor"));
				final double sensor_time = cursor.getDouble(cursor.getColumnIndex("sensor_time"));
				// The score sums the cpu, data and sensor costs, and a row whose sum is 0 or below
				// is skipped.
				final double score = cpu + data + sensor;
				
				if (score <= 0) {
					continue;
				}
				
				// Only the increase since the value stored in "last" is credited. A negative
				// difference is clamped to 0, so such an app is categorised HUMAN_APP by the
				// score check below.
				double delta = score - last;
				if (delta < 0)
					delta = 0;
				
				// BatteryInfo's setters carry the usage values: the uid goes in through setLevel
				// and the pid through setTemperature. getAppPackageName reads the uid back through
				// getLevel.
				appUsage.setLevel(pUid);
				appUsage.setTemperature(pPid);
				appUsage.setPackages(pkgList);
				appUsage.setName(process);
				appUsage.setVoltage(cpu);
				appUsage.setCurrent(cpu_time_user);
				appUsage.setCapacity(cpu_fore_time);
				appUsage.resetDrain();
				appUsage.setTime(wakelock_time);
				appUsage.setRate(wakelock_count);
				appUsage.setLoad(data);
				appUsage.setCpu(data_tx);
				appUsage.setRam(data_rx);
				appUsage.setDisk(sensor);
				appUsage.setNetwork(sensor_time);
				appUsage.setScore(delta);
				AppCategory category = AppCategory.DO_NOTHING_APP;
				// Uids below 10000 are always HUMAN_APP, whatever their score.
				if (pUid < 10000) {
					category = AppCategory.HUMAN_APP; // 过滤系统进程
				} else if (appUsage.getScore() <= 0) {
					category = AppCategory.HUMAN_APP; // 过滤耗电为0的进程
				} else {
					// Both the preset level and the category computed from score2 are found, and
					// whichever has the smaller priority is kept.
					category = resolveAppLevel(appUsage); // 读取预置的应用等级
					AppCategory cat2 = AppCategory.HUMAN_APP;
					
					double current = appUsage.getCurrent();
					double capacity = appUsage.getCapacity();
					double usage = appUsage.getUsage();
					double drain = appUsage.getDrain();
					double health = appUsage.getCpu();
					double memory = appUsage.getRam();
					double urgency = appUsage.getNetwork();
					// score2 adds 30, 30, 15, 20 and 5 for five checks against cpu_fore_time,
					// which is stored as capacity. Here urgency is sensor_time, current is
					// cpu_time_user, and health plus memory is the stored tx plus rx, which must
					// exceed 1024. For example, 30 + 15 = 45 gives RUBBISH_APP, while 15 + 5 = 20
					// gives THREE_GOOD_APP.
					int score2 = 0;
					if (urgency > capacity * 1.1)
						score2 = 30;
					if (drain > capacity * 0.1)
						score2 += 30;
					if (current < capacity)
						score2 += 15;
					if (usage > capacity * 0.1)
						score2 += 20;
					if ((health + memory) / 1024 > 1)
						score2 += 5;

					if (score2 >= 60)
						cat2 = AppCategory.LIUMANG_APP;
					else if (score2 > 40)
						cat2 = AppCategory.RUBBISH_APP;
					else if (score2 > 25)
						cat2 = AppCategory.HUMAN_APP;
					else if (score2 > 10)
						cat2 = AppCategory.THREE_GOOD_APP;
					else
						cat2 = AppCategory.DO_NOTHING_APP;
					
					//保留优先级值较小的分类
					if (cat2.getPriority() < category.getPriority()) {
						category = cat2;
					}
				}
				appUsage.setCategory(category);
				
				appUsageMap.put(pUid, appUsage);
				
				// This total is the percent base used in getAppPowerList.
				totalScore += delta;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Cursor and database are closed in finally, so an exception mid-loop still releases
			// them and the method returns the score summed so far.
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return totalScore;
    }
    
    /**
     * Maps the first package with a non-empty entry in the level table to a category, from 1
     * (DO_NOTHING_APP) up to 5 (LIUMANG_APP). Other numbers and unparsable text give HUMAN_APP,
     * and so does no match at all.
     */
    private AppCategory resolveAppLevel(BatteryInfo info) {
    	AppCategory appCategory = AppCategory.HUMAN_APP;
    	// The asset is read once and cached. If reading throws IOException this call returns
    	// HUMAN_APP, but appLevels is already non-null, so later calls look up in whatever was
    	// loaded.
    	if (appLevels == null) {
			appLevels = new Properties();
			InputStream inputStream = null;
			try {
				inputStream = context.getAssets().open("level");
				appLevels.load(inputStream);
			} catch (IOException e) {
				e.printStackTrace();
				return appCategory;
			} finally {
				FileUtil.close(inputStream);
			}
		}
    	
    	String[] packages = info.getPackages();
    	if (packages == null || packages.length <= 0) {
			return appCategory;
		}
    	
    	String enPack = null;
    	for(int i=0; i<packages.length; i++){
    		// Keys are looked up by the hex of each package name encrypted with a fixed password,
    		// so the table's keys must have been made the same way.
    		enPack = encryptAes(packages[i], "app_level");
    		String levelStr = (String) appLevels.get(enPack);
        	if (levelStr == null || "".equals(levelStr)) {
    			continue;
    		}
        	
        	try {
	        	int level = Integer.parseInt(levelStr);
	        	switch (level) {
				case 1:
					return AppCategory.DO_NOTHING_APP; // 可忽略
				case 2:
					return AppCategory.THREE_GOOD_APP; // 三无
				case 3:
					return AppCategory.HUMAN_APP; // 人造
				case 4:
					return AppCategory.RUBBISH_APP; // 垃圾
				case 5:
					return AppCategory.LIUMANG_APP; // 流氓
				default:
					return AppCategory.HUMAN_APP; // 人造
				}
        	} catch (Exception e) {
        		e.printStackTrace();
        		return AppCategory.HUMAN_APP; // 人造
        	}
    	}
    	
    	return appCategory;
    }
    
    /**
     * Returns true as soon as one entry is this app's package or the other fixed package; a null
     * or empty array gives false.
     */
    private boolean containsSelfPackage(String[] processPackage)
    {
    	boolean isSelfPackage = false;
    	if(processPackage!=null && processPackage.length>0)
    	{
    		for(int i=0;i<processPackage.length;i++)
    		{
    			if( isSelfPackage(processPackage[i]) )
    				return true;
    		}
    	}
    	return isSelfPackage;
    }
    
    /**
     * [获取耗电应用列表]
     */
    public final List getAppPowerList() {
    	// Lists apps with their share of usage. Stored scores are used when their total is
    	// positive; otherwise each running process's share of /proc CPU time is used.
    	List list = new ArrayList();
    	double totalScore = collectAppUsage();
    	runningProcesses = activityManager.getRunningAppProcesses();
    	DecimalFormat doubleFormat = new DecimalFormat("#0.00");
		if (totalScore > 0) {
			Map pidMap = new HashMap();
			for (int i = 0; i < runningProcesses.size(); i++) {
				RunningAppProcessInfo runningAppProcessInfo = (RunningAppProcessInfo) runningProcesses
					.get(i);
				// pidMap maps each uid to the pid of a running process, and when several processes
				// share a uid the last one read wins. A uid of 0 means no package resolved, so it
				// is skipped.
				final int uid = getPackageUid(runningAppProcessInfo.pkgList);
				if (uid != 0) {
					pidMap.put(uid, runningAppProcessInfo.pid);
				}
			}

			for (Iterator iter = appUsageMap.entrySet().iterator(); iter.hasNext();) {
				Map.Entry entry = (Map.Entry) iter.next();
				int uid = (Integer) entry.getKey();
				BatteryInfo appUsage = (BatteryInfo) entry.getValue();

				double score = appUsage.getScore();
				if (score == 0)
					continue;

				// Share of the total credited score: 5 of 2000 is 0.25% and kept, while 1 of 2000
				// is 0.05% and dropped.
				double percent = score * 100 / totalScore;
				if (percent < 0.1)
					continue;

				// The package name comes from getAppPackageName, which maps uid 1000 to "system".
				String packageName = getAppPackageName(appUsage);

				ApplicationInfo appInfo = null;

				try {
					appInfo = packageManager.getApplicationInfo(packageName, 0);
					if (appInfo == null) {
						continue;
					}
				} catch (NameNotFoundException e) {
					continue;
				}

				AppInfo info = new AppInfo();
				info.setIcon(appInfo.loadIcon(packageManager)); // 应用图标
				info.setLabel(appInfo.loadLabel(packageManager).toString()); // 应用名称
				info.setPackageName(packageName);
				// The score is truncated to a long for powerUsage.
				info.setPowerUsage((long) score);
				info.setUid(uid);
				
				if (pidMap.containsKey(uid)) {
					info.setRunning(true);
					// A pid is set only when it is positive.
					if ((Integer) pidMap.get(uid) > 0)
						info.setPid((Integer) pidMap.get(uid));
				} else {
					info.setRunning(false);
				}

				info.setPercentText(doubleFormat.format(percent) + "%"); // 耗电百分比
				// The text keeps two decimals while the int truncates, so 12.68 shows "12.68%" and
				// 12.
				info.setPercent((int) percent);

				boolean isUserApp = isUserApp(appInfo);
				
				// Only user apps, meaning non-system or updated system apps, other than this app
				// are marked killable.
				if ( isUserApp && !isSelfPackage(packageName)) {
					info.setKillable(true);
				} else {
					info.setKillable(false);
				}

				list.add(info);
			}
		} else {
			// 计算出各进程的估计耗电量
			Map statMap = new HashMap();

			double totalCpuTime = 0;

			for (int i = 0; i < runningProcesses.size(); i++) {
				RunningAppProcessInfo runningAppProcessInfo = (RunningAppProcessInfo) runningProcesses
					.get(i);
				// 过滤自身进程
				boolean isSelf = containsSelfPackage(runningAppProcessInfo.pkgList);
				if(isSelf)
					continue;
				int pid = runningAppProcessInfo.pid;
				// Split on spaces and counted from 0, fields 13 and 14 of /proc/<pid>/stat are
				// utime and stime in clock ticks.
				String p = "/proc/" + pid + "/stat";
				String p_result = TextFileUtils.readFileText(p);

				if (p_result == null || "".equals(p_result)) {
					continue;
				}
				final String[] pStatus = p_result.split(" ");
				final long utime = Long.parseLong(pStatus[13]);
				final long stime = Long.parseLong(pStatus[14]);

				long pUsage = utime + stime;

				// Keyed by process name, which the loop below looks up as a package name, so a
				// process whose name is not an installed package is dropped there.
				statMap.put(runningAppProcessInfo.processName, pUsage);

				totalCpuTime = totalCpuTime + pUsage;
			}
			
			//只统计CPU时间超过总量万分之一的进程
			totalCpuTime = sumAboveThreshold(statMap, totalCpuTime);
			
			for (Iterator iter = statMap.entrySet().iterator(); iter.hasNext();) {

				Map.Entry entry = (Map.Entry) iter.next();

				String packageName = (String) entry.getKey();
				
				ApplicationInfo appInfo = null;

				try {
					appInfo = packageManager.getApplicationInfo(packageName,0);
				} catch (NameNotFoundException e) {
					continue;
				}

				if (appInfo == null) {
					continue;
				}
				
				// 过滤自身进程
				if(isSelfPackage(appInfo.packageName))
					continue;

				long cpuTime = (Long) entry.getValue();
				if (cpuTime == 0)
					continue;

				// cpuTime * 100 is computed as a long before the double division, so 30 ticks of a
				// 12,000 total give 0.25%. The threshold here is at most 0.1, so exactly 0.1 is
				// dropped.
				double percent = cpuTime * 100 / totalCpuTime;
				if (percent <= 0.1)
					continue;

				AppInfo info = new AppInfo();
				info.setIcon(appInfo.loadIcon(packageManager)); // 应用图标
				info.setLabel(appInfo.loadLabel(packageManager).toString()); // 应用名称
				info.setPackageName(packageName);
				info.setUid(appInfo.uid);
				info.setPowerUsage(cpuTime);

				info.setPercentText(doubleFormat.format(percent) + "%"); // 耗电百分比
				info.setPercent((int) percent);

				boolean isUserApp = isUserApp(appInfo);

				if ( isUserApp && !isSelfPackage(packageName)) {
					info.setKillable(true);
				} else {
					info.setKillable(false);
				}

				// Every entry in this branch comes from a running process, so running is always
				// true.
				info.setRunning(true);

				list.add(info);
			}
		}
		// Sorted by AppInfo's natural ordering.
		Collections.sort(list);
		return list;
    }
    
    /**
     * Rows with uid 1000, the system uid shared by many packages, map to "system". Otherwise the
     * process name is used if it is installed, else the first package that has an icon, else "". A
     * null input gives "".
     */
    private String getAppPackageName(BatteryInfo appUsage) {
		String packageName = null;
		if (appUsage == null) {
			return "";
		} else if (appUsage.getLevel() == 1000) { // 多个应用共享的系统进程
			return "system";
		} else {
			packageName = appUsage.getName();
			if (!isPackageInstalled(packageName)) {
				packageName = getFirstIconPackage(appUsage.getPackages());
			}
		}
		return packageName;
	}
    
    /**
     * Existence check only: NameNotFoundException means the package is not installed.
     */
    private boolean isPackageInstalled(String packageName) {
		try {
			packageManager.getApplicationInfo(packageName, 0);
			return true;
		} catch (NameNotFoundException e) {
			return false;
		}
	}
    
    /**
     * Sums only the values above one ten-thousandth of the given total. A total of 50,000 gives
     * threshold 5, so values of 5 and under are left out. The cast truncates, so totals under
     * 10,000 give threshold 0 and only zero values drop. Values must be Long.
     */
    private static double sumAboveThreshold(Map myMap, double sum) {
		double total = 0;
		long threshold = (long) (sum / 10000);

		for (Iterator iter = myMap.entrySet().iterator(); iter.hasNext();) {
			Map.Entry entry = (Map.Entry) iter.next();
			long value = (Long) entry.getValue();
			if (value > threshold) {
				total = total + value;
			}
		}
		return total;
	}
    
    /** 
	 * [记录应用程序实时耗电数据]
	 */
	public final void recordAppUsage() {
		// Saves one usage row per uid with statistics, or per running process without them,
		// through saveUsageRecord.
		loadBatteryStats();
		long now = Calendar.getInstance().getTimeInMillis();
		// Without statistics, each running process is recorded with its /proc CPU ticks as psrun.
		// An unreadable stat file leaves psrun at 0, but the row is still saved.
		if (batteryStats == null) {
			runningProcesses = activityManager.getRunningAppProcesses();
			for (int i = 0; i < runningProcesses.size(); i++) {
				long cputime = 0L;
				RunningAppProcessInfo procInfos = (RunningAppProcessInfo) runningProcesses.get(i);
				int pid = procInfos.pid;
				String p = "/proc/" + pid + "/stat";
				String p_result = TextFileUtils.readFileText(p);
				if (p_result != null && !"".equals(p_result)) {
					final String[] pStatus = p_result.split(" ");
					final long utime = Long.parseLong(pStatus[13]);
					final long stime = Long.parseLong(pStatus[14]);
					cputime = utime + stime;
				}

				String[] pkgList = procInfos.pkgList;
				
				boolean isSelf = containsSelfPackage(pkgList);
				
				if (isSelf) {
					continue;
				}
				final int uid = getPackageUid(pkgList);
				// Only the system uid (1000) and uids above 10000 are saved, so 10000 itself and a
				// uid of 0 from an unresolved package list are skipped.
				if ( uid == Process.SYSTEM_UID || uid > 10000 ) { // 只记录系统与应用程序
					ContentValues values = new ContentValues();
					values.put("uid", uid);
					values.put("pid", pid);
					values.put("psrun", cputime);
					values.put("pkg", joinPackageNames(pkgList));
					values.put("process", procInfos.processName);
					values.put("opentime", now);
					
					saveUsageRecord(uid, values);
				}
			}
			return;
		}
		
		final long uSecNow = SystemClock.elapsedRealtime() * 1000;
		// On-battery realtime and uptime in microseconds: realtime feeds the wakelock and sensor
		// timers, and uptime feeds the service start times.
		final long uSecTime = batteryStats.computeBatteryRealtime(uSecNow, 0);
		final long uSecUptime = batteryStats.computeBatteryUptime(SystemClock.elapsedRealtime() * 1000, 0);
		
		SparseArray uidMap = batteryStats.getUidStats();
		int NU = uidMap.size();
		for (int iu = 0; iu < NU; iu++) {
			BatteryStats.Uid uid = (BatteryStats.Uid) uidMap.valueAt(iu);
			final int uid2 = uid.getUid();

			// The same uid filter as the no-stats branch.
			if (uid2 <= 10000 && uid2 != Process.SYSTEM_UID) { // 只记录系统与应用程序
				continue;
			}
			
			ContentValues values = new ContentValues();
			
			Map processStats = uid.getProcessStats();
			double cpu = calcUidProcessPower(processStats);
			long cpu_time_user = 0L;
			long cpu_time_sys = 0L;
			long cpu_foreground_time = 0L;
			for (Iterator it = processStats.entrySet().iterator(); it.hasNext();) {
				Map.Entry procEntry = (Map.Entry) it.next();
				BatteryStats.Uid.Proc ps = (BatteryStats.Uid.Proc) procEntry.getValue();
				// User, system and foreground times per uid, each scaled by 10 as in
				// calcProcCpuPower.
				cpu_time_user = cpu_time_user + ps.getUserTime(0)*10;
				cpu_time_sys = cpu_time_sys + ps.getSystemTime(0)*10;
				cpu_foreground_time = cpu_foreground_time + ps.getForegroundTime(0)*10;
			}
			
			// The service result is used only in the save decision below, not stored as a column.
			double service = calcServiceStartTime(uid.getPackageStats(), uSecUptime);
			double[] wakelock = calcWakelockPower(uid.getWakelockStats(), uSecTime);
			
			long txBytes = 0;
			long rxBytes = 0;
			if (uid != null) {
                rxBytes = uid.getNetworkActivityBytes(BatteryStats.NETWORK_MOBILE_RX_DATA, 0)
                        + uid.getNetworkActivityBytes(BatteryStats.NETWORK_WIFI_RX_DATA, 0);
                txBytes = uid.getNetworkActivityBytes(BatteryStats.NETWORK_MOBILE_TX_DATA, 0)
                        + uid.getNetworkActivityBytes(BatteryStats.NETWORK_WIFI_TX_DATA, 0);
            }
			// The per-uid TrafficStats counters are stored as data_tx and data_rx, while the cost
			// in data uses the BatteryStats byte counts.
			long txBytes2 = TrafficStats.getUidTxBytes(uid2);
			long rxBytes2 = TrafficStats.getUidRxBytes(uid2);
			
			// Cost of the BatteryStats bytes at the global per-byte ratio, so 500,000 bytes at
			// 0.04 gives 20,000.
			double data = (rxBytes + txBytes) * calcNetworkRatio();

			SparseArray sensorStats = uid.getSensorStats();
			double[] sensor = calcSensorPower(context, sensorStats, uSecTime);
			
			values.put("uid", uid2);
			String[] pkgList = packageManager.getPackagesForUid(uid2);
			// A uid with no packages gets no row, even though its values were already computed.
			if (pkgList == null || pkgList.length == 0) {
				continue;
			}
			values.put("pkg", joinPackageNames(pkgList));
			values.put("cpu", cpu);
			//cpu_time_total
			values.put("cpu_time_user", cpu_time_sys + cpu_time_user);
			values.put("cpu_fore_time", cpu_foreground_time);
			//wakelock
			values.put("wakelock", wakelock[0]);
			values.put("wakelock_time", wakelock[1]);
			values.put("wakelock_count", wakelock[2]);
			//data
			values.put("data", data);
			values.put("data_tx", txBytes2);
			values.put("data_rx", rxBytes2);
			//sensor
			values.put("sensor", sensor[0]);
			values.put("sensor_time", sensor[1]);
			//opentime
			values.put("opentime", now);
			
			// A row is saved only when the combined cost, service time included, is positive.
			double score = cpu + service + wakelock[0] + data + sensor[0];
			if (score > 0) {
				saveUsageRecord(uid2, values);
			}
		}
	}
    
    /**
     * Comma-joins the packages in order, so {"a","b","c"} gives "a,b,c"; null or empty input gives
     * "".
     */
    private static String joinPackageNames(String[] packages) {
		String pkgs = "";
		if (packages != null && packages.length > 0) {
			final int N = packages.length;
			for (int i = 0; i < N; i++) {
				if (i <= N - 2) {
					pkgs = pkgs + packages[i] + ",";
				} else {
					pkgs = pkgs + packages[i];
				}
			}
		}
		return pkgs;
	}
    
    /**
     * Returns {cost, total ms}. Per sensor, ms is the timer's microseconds divided by 1000 and
     * cost is current * ms / 1000, so 10 mA for 60,000 ms adds 600. GPS uses gps.on; other sensors
     * use the power of SensorManager's default sensor looked up with the handle, or 0 when there
     * is none.
     */
    private double[] calcSensorPower(Context context, SparseArray sensorStats, long uSecTime) {
		double cpuPowerValue = 0.0;
		long cpuTime = 0;
		double[] sensor = new double[2];
		sensor[0] = 0.0;
		sensor[1] = 0.0;
		if (sensorStats != null) {
			SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
			for (int i = 0; i < sensorStats.size(); i++) {
				BatteryStats.Uid.Sensor sensor2 = (BatteryStats.Uid.Sensor) sensorStats.valueAt(i);
				double sensorValue = 0;
				int sensorHandle = sensor2.getHandle();
				BatteryStats.Timer timer = sensor2.getSensorTime();
				long sensorTime = timer.getTotalTimeLocked(uSecTime, 0) / 1000;
                switch (sensorHandle) {
                    case BatteryStats.Uid.Sensor.GPS:
                        sensorValue = (Double) averagePowerMap.get("gps.on");
                        break;
                    default:
                        Sensor s = sm.getDefaultSensor(sensorHandle);
                        if (s != null) {
                            sensorValue = s.getPower();
                        }
                        break;
                }
                cpuPowerValue = cpuPowerValue + ((sensorValue * sensorTime) / 1000);
                cpuTime = cpuTime + sensorTime;
			}	
			sensor[0] = cpuPowerValue;
			sensor[1] = cpuTime;
		}

		return sensor;
	}
    
    /**
     * Returns {cost, ms, count} summed over every wakelock's wake timer, skipping missing timers.
     * For example, 60,000 ms at a cpu.active of 100 gives 60,000 * 100 / 1000 / 100 = 60.
     */
    private double[] calcWakelockPower(Map uidWakelocks, long uSecTime) {

		double wakelock[] = new double[3];
		wakelock[0] = 0.0;
		wakelock[1] = 0.0;
		wakelock[2] = 0.0;

		// get info about our wakelocks
		if (uidWakelocks != null) {
			long wakeLockTimeMicros = 0;
			long wakeLockCount = 0;

			final Map<String, ? extends BatteryStats.Uid.Wakelock> wakelocks = uidWakelocks;
			for (Map.Entry<String, ? extends BatteryStats.Uid.Wakelock> wakelockEntry : wakelocks
					.entrySet()) {
				final BatteryStats.Timer timer = wakelockEntry.getValue().getWakeTime(0);
				if (timer != null) {
					wakeLockTimeMicros += timer.getTotalTimeLocked(uSecTime, 0);
					wakeLockCount += timer.getCountLocked(0);
				}
			}
			wakeLockTimeMicros /= 1000;
			wakelock[0] = wakeLockTimeMicros
					* (Double) averagePowerMap.get("cpu.active") / 1000.0 / 100;
			wakelock[1] = wakeLockTimeMicros;
			wakelock[2] = wakeLockCount;
		}
        return wakelock;
	}
    
    /**
     * Sums service start time over every service of every package. Each value is divided by
     * 1,000,000 as a long before it is added, so 2,500,000 counts as 2.
     */
    private static double calcServiceStartTime(Map pkgStats, long uSecUptime) {
		double startingMs = 0;

		if (pkgStats != null) {
            for (Iterator it = pkgStats.entrySet().iterator(); it.hasNext();) {
                Map.Entry pkgEntry = (Map.Entry) it.next();
                BatteryStats.Uid.Pkg ps = (BatteryStats.Uid.Pkg) pkgEntry.getValue();

                // 累加包内所有服务的启动时间
                Map serviceStats = ps.getServiceStats();
                for (Iterator sit = serviceStats.entrySet().iterator(); sit.hasNext();) {
                    Map.Entry servEntry = (Map.Entry) sit.next();
                    BatteryStats.Uid.Pkg.Serv ss = (BatteryStats.Uid.Pkg.Serv) servEntry
                            .getValue();
                    startingMs += ss.getStartTime(uSecUptime, 0) / 1000000;
                }
            }
        }

        return startingMs;
	}

    /**
     * Uses the same per-process cost as calcProcCpuPower, divided by 1000 per process and then
     * summed; a null map gives 0.
     */
    private double calcUidProcessPower(Map processStats) {
		double cpuPowerValue = 0.0;

		if (processStats != null) {
			for (Iterator it = processStats.entrySet().iterator(); it.hasNext();) {
				Map.Entry procEntry = (Map.Entry) it.next();
				BatteryStats.Uid.Proc ps = (BatteryStats.Uid.Proc) procEntry.getValue();
				double tmpCpuPower = calcProcCpuPower(ps) / 1000.0;
				cpuPowerValue += tmpCpuPower;
			}
		}
		return cpuPowerValue;
	}
    
    /**
     * Returns the first package with a non-zero icon resource, skipping any package whose lookup
     * fails, or "" when none qualifies.
     */
    private String getFirstIconPackage(String[] pkgList) {
		String myPackageName = "";
		if (pkgList != null && pkgList.length > 0) {
			int pkgIndex = 0;
			final int N = pkgList.length;
			for (; pkgIndex < N; pkgIndex++) {
				try {
					ApplicationInfo appInfo = packageManager.getApplicationInfo(pkgList[pkgIndex], 0);
					if (appInfo.icon != 0) { // 只匹配有图标的包名
						myPackageName = pkgList[pkgIndex];
						break;
					}
				} catch (Exception e) { // 循环找到最合适的包名.
				}
			}
		}
		return myPackageName;
	}
    
    /**
     * Opens a new database for each save and closes it in finally. Exceptions are printed rather
     * than thrown, so callers never learn that a save failed.
     */
    private void saveUsageRecord(int uid, ContentValues values) {
    	AppBatteryDatabase db = null;
		try {
			db = new AppBatteryDatabase(context);
			db.saveAppBatteryInfo(uid, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}
    }
    
    /**
     * Returns the uid of the first package that resolves, or 0 when none does or the list is null
     * or empty; callers treat 0 as not found.
     */
    private int getPackageUid(String[] pkgList) {
		ApplicationInfo appInfo = null;
		int uid = 0;
		if (pkgList != null && pkgList.length > 0) {
			final int N = pkgList.length;
			for (int i = 0; i < N; i++) {
				try {
					appInfo = packageManager.getApplicationInfo(pkgList[i], 0);
					uid = appInfo.uid;
					return uid;
				} catch (NameNotFoundException e) {
					continue;
				}
			}

		}
		return uid;
	}
    
    /**
     * Per-byte current, weighting mobile bytes by the observed bit rate. For example, 1,000,000
     * mobile bytes over 100,000 ms give 80,000 bit/s. At a radio.active of 200 that means 400 /
     * 10,000 per byte, a weight of 40,000, so a ratio of 0.04 when there are no Wi-Fi bytes.
     */
    private double calcNetworkRatio() {
        double ratio = 0;
        if( batteryStats != null && averagePowerMap != null){
            try{
                double netPower1 = (Double) averagePowerMap.get("wifi.active")/1.0;  // on a per kB base
                double netPower2 = (Double) averagePowerMap.get("radio.active")/0.5; // on a per kB base
    
                long mobileRXBytes;
                long mobileTXBytes;
                mobileRXBytes = batteryStats.getNetworkActivityBytes(BatteryStats.NETWORK_MOBILE_RX_DATA, 0);
                mobileTXBytes = batteryStats.getNetworkActivityBytes(BatteryStats.NETWORK_MOBILE_TX_DATA, 0);
                long mobileBytes = mobileRXBytes + mobileTXBytes;
                long radioTime = batteryStats.getMobileRadioActiveTime(SystemClock.elapsedRealtime() * 1000, 0)/1000; // in ms
    
                // Observed mobile bit rate in bits per second; with no radio active time, 200,000
                // is used instead.
                long BaudRate = (radioTime != 0) ? 8L*mobileBytes*1000 / radioTime : 200000;
                
                long totalRXBytes;
                long totalTXBytes;
                
                totalRXBytes = batteryStats.getNetworkActivityBytes(BatteryStats.NETWORK_MOBILE_RX_DATA, 0)
                        + batteryStats.getNetworkActivityBytes(BatteryStats.NETWORK_WIFI_RX_DATA, 0);
                totalTXBytes = batteryStats.getNetworkActivityBytes(BatteryStats.NETWORK_MOBILE_TX_DATA, 0)
                        + batteryStats.getNetworkActivityBytes(BatteryStats.NETWORK_WIFI_TX_DATA, 0);
                long wifiRXTXBytes = (totalTXBytes + totalRXBytes) - mobileBytes;
                
                // BaudRate / 8 is long division, giving bytes per second.
                double mobileWeight = mobileBytes * (netPower2 / (BaudRate/8));
                double wifiWeight = wifiRXTXBytes * (netPower1 / 125000);
                
                // With no bytes at all the ratio stays 0 rather than dividing by zero.
                if(  mobileBytes + wifiRXTXBytes != 0 )
                    ratio = (mobileWeight + wifiWeight) / (mobileBytes + wifiRXTXBytes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ratio;
    }
    
    
    /** 
     * 获取预估CPU数据可用时间
     */
    public final long estimateCpuRadioTime(int currentBatteryLevel) {
    	// Hours of charge are capacity over current, scaled by level and converted to
    	// milliseconds: 2000 over 250 at level 50 gives 8 * 0.5 = 4 h = 14,400,000 ms. Every
    	// estimate below uses this formula with its own scenario current.
    	long time = (long) (((batteryCapacity / cpuRadioPower) * (currentBatteryLevel / 100.0))
    						* 1000 * 60 * 60);
    	return time;
    }

    /** 
     * 获取预估CPU数据屏幕耗电
     */
    public final long estimateCpuRadioScreenTime(int currentBatteryLevel) {
    	// Scenario current: cpu.active plus half of radio.active plus screen.on.
    	long time = (long) (((batteryCapacity / cpuRadioScreenPower) * (currentBatteryLevel / 100.0))
							* 1000 * 60 * 60);
        return time;
    }
    
    /** 
     * 获取预估数据屏幕耗电
     */
    public final long estimateRadioScreenTime(int currentBatteryLevel) {
    	// Scenario current: half of radio.active plus screen.on.
    	long time = (long) (((batteryCapacity / radioScreenPower) * (currentBatteryLevel/100.0)) 
							* 1000 * 60 * 60);
    	return time;
    }
    
    /** 
     * 获取预估WiFi屏幕耗电
     */
    public final long estimateWifiScreenTime(int currentBatteryLevel) {
    	// Scenario current: wifi.active plus wifi.on plus screen.on.
    	long time = (long) (((batteryCapacity / wifiScreenPower) * (currentBatteryLevel/100.0)) 
							* 1000 * 60 * 60);
    	return time;
    }
    
    /** 
     * 获取预估CPU半流畅视频耗电
     */
    public final long estimateCpuHalfVideoTime(int currentBatteryLevel) {
    	// Scenario current: the middle CPU step's active current plus screen.on plus dsp.video;
    	// with 8 steps that is step 4.
    	long time = (long) (((batteryCapacity / cpuHalfVideoPower) * (currentBatteryLevel/100.0)) 
							* 1000 * 60 * 60);
    	return time;
    }
    
    /** 
     * 获取预估CPU基本耗电
     */
    public final long estimateCpuAudioTime(int currentBatteryLevel) {
    	// Scenario current: cpu.active plus dsp.audio.
    	long time = (long) (((batteryCapacity / cpuAudioPower) * (currentBatteryLevel/100.0)) 
							* 1000 * 60 * 60);
    	return time;
    }
    
    /** 
     * 获取预估CPU蓝牙音乐耗电
     */
    public final long estimateCpuBluetoothTime(int currentBatteryLevel) {
    	// Scenario current: cpu.active plus bluetooth.active plus bluetooth.on.
    	long time = (long) (((batteryCapacity / cpuBluetoothPower) * (currentBatteryLevel/100.0)) 
							* 1000 * 60 * 60);
    	return time;
    }
    
    /** 
     * 获取预估GPS Cpu耗电
     */
    public final long estimateGpsCpuTime(int currentBatteryLevel) {
    	// Scenario current: gps.on plus the top CPU step's active current plus screen.on.
    	long time = (long) (((batteryCapacity / gpsCpuPower) * (currentBatteryLevel/100.0)) 
							* 1000 * 60 * 60);
    	return time;
    }
    
    /** 
     * 获取预估CPU半屏幕高亮耗电:玩大作游戏
     */
    public final long estimateCpuHalfScreenFullTime(int currentBatteryLevel) {
    	// Scenario current: the middle CPU step's active current plus screen.full.
    	long time = (long) (((batteryCapacity / cpuHalfScreenFullPower) * (currentBatteryLevel/100.0)) 
							* 1000 * 60 * 60);
    	return time;
    }
    
    /** 
     * 获取预估CPU满屏幕高亮耗电
     */
    public final long estimateCpuMaxScreenFullTime(int currentBatteryLevel) {
    	// Scenario current: the top CPU step's active current plus screen.full.
    	long time = (long) (((batteryCapacity / cpuMaxScreenFullPower) * (currentBatteryLevel/100.0)) 
							* 1000 * 60 * 60);
    	return time;
    }
    
    /** 
     * 获取预估CPU全屏幕耗电
     */
    public final long estimateScreenCpuTime(int currentBatteryLevel) {
    	// Scenario current: screen.on plus cpu.active.
    	long time = (long) (((batteryCapacity / screenCpuPower) * (currentBatteryLevel/100.0)) 
							* 1000 * 60 * 60);
    	return time;
    }
    
    /** 
     * 获取预估CPUWiFi屏幕耗电
     */
    public final long estimateWifiScreenCpuTime(int currentBatteryLevel) {
    	// Scenario current: wifi.active plus wifi.on plus screen.on plus cpu.active.
    	long time = (long) (((batteryCapacity / wifiScreenCpuPower) * (currentBatteryLevel/100.0)) 
							* 1000 * 60 * 60);
    	return time;
    }
    
    /** 
     * 获取预估CPU屏幕视频放映耗电
     */
    public final long estimateCpuScreenVideoTime(int currentBatteryLevel) {
    	// Scenario current: cpu.active plus screen.on plus dsp.video.
    	long time = (long) (((batteryCapacity / cpuScreenVideoPower) * (currentBatteryLevel/100.0)) 
							* 1000 * 60 * 60);
    	return time;
    }
    
    /** 
     * 获取预估CPU半功率音乐耗电
     */
    public final long estimateCpuHalfAudioTime(int currentBatteryLevel) {
    	// Scenario current: the middle CPU step's active current plus dsp.audio.
    	long time = (long) (((batteryCapacity / cpuHalfAudioPower) * (currentBatteryLevel/100.0)) 
							* 1000 * 60 * 60);
    	return time;
    }
    
    /** 
     * 获取预估CPU全功率屏幕视频耗电:玩大作游戏
     */
    public final long estimateCpuMaxVideoScreenTime(int currentBatteryLevel) {
    	// Scenario current: the top CPU step's active current plus dsp.video plus screen.on.
    	long time = (long) (((batteryCapacity / cpuMaxVideoScreenPower) * (currentBatteryLevel/100.0)) 
							* 1000 * 60 * 60);
    	return time;
    }
    
    /**
     * Sets a repeating RTC alarm to BatteryPointLogReceiver at the next :00 or :30, then every 30
     * minutes; 10:45 gives 11:00 and 10:10 gives 10:30. At 23:45 the hour becomes 24, which a
     * lenient Calendar rolls to the next day's 00:00. The same request code with
     * FLAG_UPDATE_CURRENT reuses one PendingIntent, so a later call replaces the earlier alarm.
     */
    public static void scheduleUsageLog(Context context) {
    	Calendar today = Calendar.getInstance();
    	int year = today.get(Calendar.YEAR);
    	int month = today.get(Calendar.MONTH);
    	int day = today.get(Calendar.DATE);
    	int h = today.get(Calendar.HOUR_OF_DAY);
    	
    	Calendar other = Calendar.getInstance();
    	if (today.get(Calendar.MINUTE) >= 30 ) {
    		other.set(year, month, day, h+1, 0, 0);
    	} else {
    		other.set(year, month, day, h, 30, 0);
    	}
    	
    	// The offset from now is added back below, so the trigger time equals the rounded time.
    	long atTimeMillis = other.getTimeInMillis() - today.getTimeInMillis();
    	AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, BatteryPointLogReceiver.class);
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// 从下一个整点或半点开始，每30分钟触发一次
		am.setRepeating(AlarmManager.RTC, today.getTimeInMillis() + atTimeMillis,
				30 * 60 * 1000, pi);
    }
    
    /** 
     * 判断是否为用户可管理的应用（更新过的系统应用或非系统应用）
     * @param appInfo
     * @return
     */
    private static boolean isUserApp(ApplicationInfo appInfo) {
    	// True for non-system apps and for system apps that have been updated.
    	return (appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0 ||
    		(appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
    }
    
    /**
     * Returns {memory used before minus after, process count before minus after}, sampled around
     * cleaner's killRunningProcesses(true); memory is in whatever units MemoryCleaner reports, and
     * positive values mean fewer after.
     */
    public final int[] getProcessCountDelta() {
    	int[] deltas = new int[2]; // 内存占用、进程数量
		List<RunningAppProcessInfo> oldList = activityManager.getRunningAppProcesses();
		MemoryCleaner cleaner = MemoryCleaner.getInstance(context);
		final int oldMem = cleaner.getTotalMemory() - cleaner.getAvailableMemory();
		int oldCount = oldList.size(); // 获得运行里所有的进程的信息
		cleaner.killRunningProcesses(true);
		final int newMem = cleaner.getTotalMemory() - cleaner.getAvailableMemory();
		int newCount = activityManager.getRunningAppProcesses().size();
		deltas[0] = oldMem - newMem;
		deltas[1] = oldCount - newCount;
		return deltas;
	}
    
    /**
     * Compares against this app's own package name and one fixed package name; null gives false
     * because equals is called on the non-null side.
     */
    private boolean isSelfPackage(String packageName) {
    	return context.getPackageName().equals(packageName) || 
			"com.nd.android.smarthome".equals(packageName);
	}
    
    /**
     * [获取运行中的应用程序耗电列表]
     */
    public final List getRunningAppPowerList() {
    	// Lists running user apps with pid, uid and memory. With a positive stored total, only
    	// apps in appUsageMap whose uid has a running process are listed; otherwise, running
    	// processes whose name is an installed user-app package are listed.
    	List list = new ArrayList();
    	double totalPower = collectAppUsage();
    	if (activityManager == null) {
			activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		}
    	if (packageManager == null) {
			packageManager = context.getPackageManager();
		}
		runningProcesses = activityManager.getRunningAppProcesses();
		
		if (totalPower > 0) {
			Map pidMap = new HashMap();
			for (int i = 0; i < runningProcesses.size(); i++) {
				RunningAppProcessInfo runningAppProcessInfo = (RunningAppProcessInfo) runningProcesses
					.get(i);
				final int uid = getPackageUid(runningAppProcessInfo.pkgList);
				if (uid != 0) {
					pidMap.put(uid, runningAppProcessInfo.pid);
				}
			}

			for (Iterator iter = appUsageMap.entrySet().iterator(); iter.hasNext();) {
				Map.Entry entry = (Map.Entry) iter.next();
				int uid = (Integer) entry.getKey();
				
				if (!pidMap.containsKey(uid)) {
					continue;
				}

				BatteryInfo appUsage = (BatteryInfo) entry.getValue();

				double score = appUsage.getScore();
				// The score is truncated to a long, so scores below 1 are skipped here even though
				// getAppPowerList keeps them.
				if ((long) score == 0)
					continue;

				String packageName = getAppPackageName(appUsage);

				ApplicationInfo appInfo = null;

				try {
					appInfo = packageManager.getApplicationInfo(packageName, 0);
					if (!isUserApp(appInfo)) {
						continue;
					}
					if ( isSelfPackage(appInfo.packageName) || appInfo == null )
						continue;
				} catch (NameNotFoundException e) {
					continue;
				}

				AppInfo info = new AppInfo();
				info.setIcon(appInfo.loadIcon(packageManager)); // 应用图标
				info.setLabel(appInfo.loadLabel(packageManager).toString()); // 应用名称
				info.setPackageName(packageName); // 包名
				// The pid comes from pidMap, so for a shared uid it is the last running process
				// read for that uid.
				info.setPid((Integer)pidMap.get(uid)); // 进程ID
				info.setUid(uid);

				list.add(info);
			}
		} else {

			for (int i = 0; i < runningProcesses.size(); i++) {
				RunningAppProcessInfo runningAppProcessInfo = (RunningAppProcessInfo) runningProcesses
						.get(i);
				// 计算出各进程的估计耗电量
				int pid = runningAppProcessInfo.pid;
				String p = "/proc/" + pid + "/stat";
				String p_result = TextFileUtils.readFileText(p);

				if (p_result == null || "".equals(p_result)) {
					continue;
				}

				final String[] pStatus = p_result.split(" ");
				final long utime = Long.parseLong(pStatus[13]);
				final long stime = Long.parseLong(pStatus[14]);

				long cpuTime = utime + stime;
				if (cpuTime == 0)
					continue;

				ApplicationInfo appInfo = null;

				try {
					// The process name is looked up as a package name, so processes named
					// differently from their package are skipped by NameNotFoundException.
					appInfo = packageManager.getApplicationInfo(runningAppProcessInfo.processName, 0);
					if ( !isUserApp(appInfo) )
						continue;
					// 过滤自身进程
					if(isSelfPackage(appInfo.packageName))
						continue;
					
					if (appInfo == null) {
						continue;
					}
				} catch (NameNotFoundException e) {
					continue;
				}

				AppInfo info = new AppInfo();
				info.setIcon(appInfo.loadIcon(packageManager)); // 应用图标
				info.setLabel(appInfo.loadLabel(packageManager).toString()); // 应用名称
				info.setPackageName(runningAppProcessInfo.processName); // 包名
				info.setPid(pid);
				info.setUid(appInfo.uid);

				list.add(info);
			}
		}
		if (list.size() > 0) {
			Collections.sort(list);
		}
		// Memory is attached after sorting, and each entry's pid is queried in list order.
		return attachMemoryInfo(context, list);
    }
    
    /**
     * Queries PSS for all pids in one call. getTotalPss is in kB, so it is multiplied by 1024 to
     * give bytes: 20,480 kB gives 20,971,520. The map is keyed by pid, so duplicate pids share one
     * value.
     */
    private List attachMemoryInfo(Context context, List list) {
		int[] pids = new int[list.size()];
		for (int i = 0; i < list.size(); i++) {
			AppInfo processInfo = (AppInfo) list.get(i);
			pids[i] = processInfo.getPid();
		}

		Map memoryMap = new HashMap();
		if (activityManager == null) {
			activityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
		}
		Debug.MemoryInfo[] memoryInfos = activityManager.getProcessMemoryInfo(pids);
		for (int i = 0; i < memoryInfos.length; i++) {
			long memory = memoryInfos[i].getTotalPss() * 1024L;
			memoryMap.put(pids[i], memory);
		}

		for (int i = 0; i < list.size(); i++) {
			AppInfo processInfo = (AppInfo) list.get(i);
			processInfo.setMemory((Long) memoryMap.get(processInfo.getPid()));
		}
		return list;
	}
    
    public final BatteryInfo getAppUsage(Context context, int uid, int pid) {
    	// Reloads only when the uid is missing. A uid still absent afterwards gives null, and no
    	// memory is read for it.
    	if (appUsageMap == null || !appUsageMap.containsKey(uid)) {
			collectAppUsage();
		}
		BatteryInfo appUsage = (BatteryInfo) appUsageMap.get(uid);
		if(pid > 0 && appUsage != null)
		{
			int[] pids = new int[1];
			pids[0] = pid;      
			if (activityManager == null){
				activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			}
			// Memory is read afresh on each call with a positive pid and stored on the shared
			// BatteryInfo, so later readers of appUsageMap see it.
			Debug.MemoryInfo[] memoryInfos = activityManager.getProcessMemoryInfo(pids);
			long memory = memoryInfos[0].getTotalPss() * 1024L;
			appUsage.setMemory(memory);
		}
		return appUsage;
	}
    
    /**
     * 应用是否活动
     * @param uid
     * @return
     */
    public final boolean isUidRunning(int uid) {
    	// True when some running process's first resolvable package has this uid; the process list
    	// is fetched anew on each call.
    	boolean result = false;
    	runningProcesses = activityManager.getRunningAppProcesses();
    	for (int i = 0; i < runningProcesses.size(); i++) {
			RunningAppProcessInfo runningAppProcessInfo = (RunningAppProcessInfo) runningProcesses.get(i);
			final int uuid = getPackageUid(runningAppProcessInfo.pkgList);
			if (uuid == uid) {
				return true;
			}
		}
    	return result;
    }
    
    /**
     * Parses the legacy Build.VERSION.SDK string, and any parse failure gives false, which makes
     * the TrafficStats getters below return 0.
     */
    private static boolean isSdkAbove7() {
    	boolean result = false;
    	try {
    		int version = Integer.parseInt(Build.VERSION.SDK);
        	if(version > 7) {
                result =true;
            }
		} catch (Exception e) {
		}
    	return result;
    }
    
    /**
     * Each of these TrafficStats getters returns 0 when the SDK check fails or the call throws,
     * NoClassDefFoundError included.
     */
    private static long getTotalRxBytes() {
    	if (isSdkAbove7()) {
    		try {
    			return TrafficStats.getTotalRxBytes();
			} catch (Exception e) {
			} catch (NoClassDefFoundError e) {
			}
		}
    	return 0;
    }
    
    private static long getTotalTxBytes() {
    	if (isSdkAbove7()) {
    		try {
    			return TrafficStats.getTotalTxBytes();
			} catch (Exception e) {
			} catch (NoClassDefFoundError e) {
			}
		}
    	return 0;
    }
    
    private static long getMobileRxBytes() {
    	if (isSdkAbove7()) {
    		try {
    			return TrafficStats.getMobileRxBytes();
			} catch (Exception e) {
			} catch (NoClassDefFoundError e) {
			}
		}
    	return 0;
    }
    
    private static long getMobileTxBytes() {
    	if (isSdkAbove7()) {
    		try {
    			return TrafficStats.getMobileTxBytes();
			} catch (Exception e) {
			} catch (NoClassDefFoundError e) {
			}
		}
    	return 0;
    }
    
    /**
     * A null content or password gives null. The key comes from a KeyGenerator initialised with a
     * SHA1PRNG SecureRandom from the "Crypto" provider, seeded with the password bytes. Any
     * failure, a missing provider included, is swallowed and gives null.
     */
    private static String encryptAes(String content, String password) {
		if (content == null || password == null) {
			return null;
		}
		String result = null;
		try {
			byte[] rawBytes = password.getBytes();
			KeyGenerator kgen = KeyGenerator.getInstance("AES");
			SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
			sr.setSeed(rawBytes);
			kgen.init(128, sr);
			SecretKey skey = kgen.generateKey();
			byte[] raw = skey.getEncoded();
			byte[] contentBytes = content.getBytes();
			SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			byte[] encrypted = cipher.doFinal(contentBytes);
			result = bytesToHex(encrypted);
		} catch (Throwable e) {
		}
		return result;
	}
    
    /**
     * Each byte is masked with 0xFF, so negative bytes print as 80 to ff: -1 gives "ff" and 10
     * gives "0a".
     */
    private static String bytesToHex(byte[] data) {
		StringBuffer sb = new StringBuffer();
		String stmp = "";
		for (int n = 0; n < data.length; n++) {
			stmp = (Integer.toHexString(data[n] & 0xFF));
			sb.append((stmp.length() == 1) ? "0" + stmp : stmp);
		}
		// Hex digits are uppercased with two characters per byte, and a leading 0 is padded in by
		// the loop above.
		String hex = sb.toString().toUpperCase();
		return (hex == null) ? null : hex;
	}
}
