/*
 * Runs registered tasks each time runDueTasks is called, choosing which ones run from each task's
 * frequency code and from two last-run timestamps kept in CellLayoutPrefs. One shared instance
 * holds the task list. On each call, frequency 0 tasks always run. Frequency 1 tasks run only on
 * Wi-Fi, once 24 hours have passed since the last Wi-Fi run. Frequency 2 tasks run once 24 hours
 * have passed since the last data run. A task with any other frequency code never runs.
 */
package com.nd.hilauncherdev.launcher.support;

import android.content.Context;

import com.nd.hilauncherdev.kitset.util.NetworkUtils;
import com.nd.hilauncherdev.kitset.util.TimeUtil;
import com.nd.hilauncherdev.launcher.config.prefs.CellLayoutPrefs;

import java.util.ArrayList;
import java.util.List;

public final class DailyTaskScheduler {

    private static DailyTaskScheduler instance = new DailyTaskScheduler();
    private List<ScheduledTask> tasks = null;

    private DailyTaskScheduler(){
        if(tasks == null){
            tasks = new ArrayList<ScheduledTask>();
        }
    }

    public static DailyTaskScheduler getInstance(){
        return instance;
    }

    /**
     * contains uses equals, so a task registered twice is kept once and runs once per call.
     */
    public void register(ScheduledTask task){
        if(!tasks.contains(task)){
            tasks.add(task);
        }
    }

    public void runDueTasks(Context context){
        try{
            CellLayoutPrefs.getInstance();
            long lastWifiExecTime = CellLayoutPrefs.getLastWifiTaskTime();
            CellLayoutPrefs.getInstance();
            long lastDataExecTime = CellLayoutPrefs.getLastDataTaskTime();
            // When only a Wi-Fi timestamp exists, the data timestamp is seeded from it. Without
            // this, now minus 0 would pass the 24 hour check, and frequency 2 tasks would run at
            // once on the first call.
            if(lastDataExecTime <= 0 && lastWifiExecTime > 0){
                CellLayoutPrefs.getInstance();
                CellLayoutPrefs.setLastDataTaskTime(lastWifiExecTime);
                lastDataExecTime = lastWifiExecTime;
            }
            boolean isNeedExecWifi = false;
            boolean isNeedExecData = false;
            long now = TimeUtil.getCurrentTime();

            for(ScheduledTask task : tasks){
                if(task == null) continue;
                int frequency = task.getFrequency();
                // 0: every call, 1: on wifi once a day, 2: once a day
                if(frequency == 0){
                    task.execute(context);
                }else if(frequency == 1 && NetworkUtils.isWifiConnected(context)){
                    //间隔24小时
                    if(now - lastWifiExecTime >= 24 * 60 * 60 * 1000){
                        isNeedExecWifi = true;
                        task.execute(context);
                    }
                }else if(frequency == 2){
                    //间隔24小时
                    if(now - lastDataExecTime >= 24 * 60 * 60 * 1000){
                        task.execute(context);
                        isNeedExecData = true;
                    }
                }
            }

            // Timestamps are saved once, after the loop, so every due task in one group is judged
            // against the same earlier stamp. For example, two due frequency 2 tasks both run,
            // then a single stamp is saved.
            if(isNeedExecWifi){
                CellLayoutPrefs.getInstance();
                CellLayoutPrefs.setLastWifiTaskTime(now);
            }

            if(isNeedExecData){
                CellLayoutPrefs.getInstance();
                CellLayoutPrefs.setLastDataTaskTime(now);
            }
        }catch (Exception e){
            // An exception from the prefs or from a task ends the loop and skips both timestamp
            // writes, so tasks that already ran this call are still counted as due on the next
            // call.
            e.printStackTrace();
        }
    }
}
