/*
 * Runs the registered daily tasks each time runDueTasks is called, choosing by each task's
 * frequency code. Code 0 runs on every call. Code 1 runs at most once per 24 hours, and only while
 * Wi-Fi is connected. Code 2 runs at most once per 24 hours regardless of network. Codes 1 and 2
 * each keep one last-run time in LauncherPrefs, shared by every task of that code, so one due
 * check covers the whole group. The single eagerly created instance owns the task list.
 */
package com.nd.hilauncherdev.launcher.support;

import android.content.Context;

import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.launcher.preferences.LauncherPrefs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DailyTaskManager {
	private static DailyTaskManager instance = new DailyTaskManager();

	private List tasks = null;

	private DailyTaskManager() {
		if (tasks == null) {
			tasks = new ArrayList();
		}
	}

	public static DailyTaskManager getInstance() {
		return instance;
	}
	
	public void runDueTasks(Context context) {
		try{
			LauncherPrefs.getInstance();
			long wifiLastRun = LauncherPrefs.getWifiTaskLastRunTime();
			LauncherPrefs.getInstance();
			long otherLastRun = LauncherPrefs.getOtherTaskLastRunTime();
			
			//other单独跑，第一次运行除外
			if(otherLastRun <= 0 && wifiLastRun > 0){
				otherLastRun = wifiLastRun;
				LauncherPrefs.getInstance();
				LauncherPrefs.setOtherTaskLastRunTime(otherLastRun);
			}
			
			long now = System.currentTimeMillis();
            boolean ranWifi = false;
            boolean ranOther = false;
    		DailyTask task = null;
    		Iterator it = tasks.iterator();
    		while(it.hasNext()){
    			task = (DailyTask) it.next();
    			if(task != null){
    				int iWhen = task.getFrequency();
    				//always run (每次进launcher都跑的)
    				if(iWhen == 0){
    					task.execute(context);
    				}
    				//wifi runs once a day
    				else if(iWhen == 1 && DeviceUtils.isWifiConnected(context)){
    					// 86,400,000 ms. For example, a last run at 1,000 and now at 86,400,999
    					// gives a difference of 86,399,999, so the task is not yet due.
    					if (now - wifiLastRun >= 1000L * 60 * 60 * 24) {
                            task.execute(context);
                            ranWifi = true;     
                        }
    				}
    				//other
    				else if(iWhen == 2){
    					if (now - otherLastRun >= 24L * 60L * 60L * 1000L) {
                            task.execute(context);
                            ranOther = true;     
                        }
    				}
    			}
    		}
    		// Times are written only after the loop and with the same now, so every task of a
    		// group is checked against the same old time. An exception from a task jumps to the
    		// catch and skips these writes.
    		if (ranWifi) {
				LauncherPrefs.getInstance();
				LauncherPrefs.setWifiTaskLastRunTime(now);
            }
			if(ranOther){
				LauncherPrefs.getInstance();
				LauncherPrefs.setOtherTaskLastRunTime(now); 
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 增加定期运行的task.
	 * */
	public void addTask(DailyTask dailyTask) {
		// A task already present by equals() is not added twice.
		if(!tasks.contains(dailyTask)){
			tasks.add(dailyTask);
		}
	}
}
