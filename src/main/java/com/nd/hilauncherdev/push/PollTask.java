/*
 * Self-rescheduling poll loop that runs on the push worker handler. Each run either waits another
 * interval (when there is no network, or when no more than 24 hours have passed since the stored
 * push timestamp) or fetches a batch. A fetched batch may replace the poll interval and is applied
 * through the callback. Its three lists are then fanned out: urgent items go to NotifyTask on a
 * cached pool, read items go to the bubble manager, and unread items that have a package name go
 * to ReportTask. Both early returns, the normal end and the fetch block's catch all post the task
 * again.
 */
package com.nd.hilauncherdev.push;

import android.content.Context;

import com.nd.hilauncherdev.framework.view.bubble.BubbleManager;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.preferences.LauncherPrefs;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.push.message.PushConfig;
import com.nd.hilauncherdev.push.message.PushBatch;
import com.nd.hilauncherdev.push.message.PushMessage;
import com.nd.hilauncherdev.push.message.PushMessageBase;

import java.util.Iterator;
import java.util.List;

final class PollTask implements Runnable {

    final PushManager pushManager;

    PollTask(PushManager pushManager) {
        this.pushManager = pushManager;
    }

    public final void run() {
        // 取消掉后面的运行
        pushManager.workHandler.removeCallbacks(pushManager.pollTask);
        // Any queued copy of this task was dropped just above, so the single post made later in
        // this run is the only pending one.
        int interval = pushManager.callback.getPollIntervalSeconds();
        // Converts seconds to milliseconds, e.g. 1800 becomes 1,800,000.
        int ticktime = interval * 1000;
        
        Context sApp = LauncherConfig.getContext();
        if(!DeviceUtils.isNetworkAvailable(sApp)){
        	pushManager.workHandler.postDelayed(pushManager.pollTask, ticktime);
        	return ;
        }
        
        long systime = System.currentTimeMillis();
        // 86400000 ms is 24 hours; a timestamp 23 hours old skips the fetch and only reschedules.
        if(systime - LauncherPrefs.getInstance().getPushTimestamp() <= 86400000L){
        	pushManager.workHandler.postDelayed(pushManager.pollTask, ticktime);
        	return ;
        }
        try{
            PushBatch batch = PushDataStore.fetchBatch();
            if(batch != null){
                int total = batch.getTotal();
                // The batch total becomes the new interval in seconds only when it is above 1000
                // and different from the current one; e.g. 7200 gives a 7,200,000 ms delay now and
                // is stored for later runs.
                if(total > 1000 && total != interval){
                    pushManager.callback.setPollIntervalSeconds(total);
                    ticktime = total * 1000;
                }

                // 加提示
                pushManager.callback.applyBatch(batch, pushManager.messageHandler);
                {
                    // 通知栏
                    List items = batch.getUrgentItems();
                    if(items != null && items.size() != 0){
                        // This inner try keeps a failure here from skipping the bubble list, the
                        // report list and the reschedule below.
                        try{
                            for(Iterator iter = items.iterator(); iter.hasNext();) {
                                PushMessageBase pushMessage = (PushMessageBase)iter.next();
                                // Each urgent item gets its own NotifyTask, so items are handled
                                // in parallel, off this thread.
                                ExecutorPools.executeCached(new NotifyTask(pushManager, pushMessage));
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                }

                {
                    // 气泡
                    List items = batch.getReadItems();
                    if(items != null && items.size() != 0){
                        try{
                            // Without a launcher, read items are neither marked handled nor
                            // applied.
                            if(LauncherConfig.getLauncher() != null){
                                for(Iterator iterator = items.iterator(); iterator.hasNext();){
                                    PushConfig bubble = (PushConfig)iterator.next();
                                    // The bubble's code is the key that gets marked handled.
                                    pushManager.callback.markMessageHandled("" + bubble.getCode());
                                }

                                BubbleManager.getInstance().applyPushList(items);
                                ScreenViewGroup gMonitorGroup = LauncherConfig.getLauncher().getWorkspace();
                                if(gMonitorGroup != null && gMonitorGroup.isShown()){
                                    gMonitorGroup.post(new BubbleRefreshTask(pushManager));
                                }
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                }

                {
                    // 数据上报
                    List items = batch.getUnreadItems();
                    if(items != null && items.size() != 0){
                        try{
                            for(Iterator iter = items.iterator(); iter.hasNext();) {
                                PushMessage push = (PushMessage)iter.next();
                                // Items with an empty package name are skipped and never reported.
                                if(!StringUtils.isEmpty(push.getPkgName())){
                                    ExecutorPools.executeCached(new ReportTask(pushManager, push));
                                }
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
            pushManager.workHandler.postDelayed(pushManager.pollTask, ticktime);
        }catch(Exception e){
            e.printStackTrace();
            // Reschedules with the current ticktime, which may already hold the new interval from
            // this batch.
            pushManager.workHandler.postDelayed(pushManager.pollTask, ticktime);
        }
    }

}
