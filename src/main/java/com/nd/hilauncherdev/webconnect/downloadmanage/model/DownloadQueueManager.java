/*
 * Keeps six shared static queues, a waiting queue and a downloading queue for each of three
 * groups, and picks the group from the task's file type: 0, 15, or anything else. Every method is
 * synchronized on the class, so the Vectors are only read or changed under that one lock. addTask
 * puts a task into its waiting queue, pollTask takes the oldest one back out, and addActiveTask
 * records it as downloading. removeTask drops it from both queues of its group. findTask and
 * containsTask look it up by identification across all six queues, and startTask, stopTask and
 * enqueueTask act on what that lookup returns.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.Context;
import android.util.Log;

import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.util.Vector;

/**
 * 文件下载队列管理类<br>
 * 按类型0、15及其他分为三组队列
 */
public final class DownloadQueueManager {
    /**
     * Waiting and downloading queues for file type 0. Each pair is picked by getPendingQueue and
     * getActiveQueue from the task's file type.
     */
    private static final Vector mWaitForMimeType = new Vector();
    private static final Vector mDownloadingMimeType = new Vector();
    /**
     * Pair for file type 15.
     */
    private static final Vector mWaitForHighPriority = new Vector();
    private static final Vector mDownloadingHighPriority = new Vector();
    /**
     * Pair for every other file type, negative values included.
     */
    private static final Vector mWaitForLowPriority = new Vector();
    private static final Vector mDownloadingLowPriority = new Vector();

    /**
     * 从队列中拿取数据
     */
    public static synchronized BaseDownloadInfo pollTask(int priority) {
        // Takes from the waiting queue, not the downloading queue. Any other value maps to the
        // low-priority pair, as in getPendingQueue.
        Vector pendingQueue = getPendingQueue(priority);
        // An empty queue yields null, so remove(0) is never called on an empty Vector.
        if (pendingQueue.isEmpty()) {
            return null;
        }

        // First in, first out: the oldest task added by addTask comes out first.
        return (BaseDownloadInfo) pendingQueue.remove(0);
    }
    
    /**
     * 取出未下载的所有任务
     * 
     * @return 返回未下载的所有任务
     */
    public static synchronized Vector getAllPendingTasks() {
        // Builds a new Vector holding the same task references, so adding to or removing from it
        // leaves the queues as they are. Order is type 0, then type 15, then the rest.
        Vector vector = new Vector();
        vector.addAll(mWaitForMimeType);
        vector.addAll(mWaitForHighPriority );
        vector.addAll(mWaitForLowPriority);
        
        return vector;
    }

    /**
     * 从当前的队列中移除下载任务的标识
     * 
     * @param identification 任务ID
     */
    public static synchronized void removeTask(String identification) {
        // The task is looked up first to learn its file type, which picks the queues. An unknown
        // identification does nothing.
        BaseDownloadInfo taskInfo = findTask(identification);
        if (taskInfo != null) {
            Vector pq = getPendingQueue(taskInfo.getFileType());
            Vector tq = getActiveQueue(taskInfo.getFileType());
            // Vector.remove compares with equals, so these lines drop the queued task only when
            // BaseDownloadInfo.equals matches an instance built from the identification alone.
            tq.remove(new BaseDownloadInfo(identification));
            pq.remove(new BaseDownloadInfo(identification));
        }
    }

    /**
     * 检查任务是否已在队列中，不在则开始下载
     * 
     * @param context
     */
    static synchronized boolean enqueueTask(Context context, BaseDownloadInfo appInfo) {
        // All six queues are checked by identification. A duplicate is logged, not started, and
        // false is returned.
        if (!containsTask(appInfo.getIdentification())) {
            appInfo.start(context);// 开始下载
            return true;
        } else {
            Log.e("http", "download task has been in the queue -> " + appInfo.getDownloadUrl());
        }

        return false;
    }

    /**
     * 重新开启一个下载任务
     * 
     * @param context
     * @param identification 任务ID
     */
    public static synchronized boolean startTask(Context context, String identification) {
        // A task still in a queue is resumed in place. Otherwise a record is built from the
        // identification and given to DownloadEventHelper.restore, whose result is returned.
        BaseDownloadInfo taskInfo = findTask(identification);
        if (taskInfo != null) {
            taskInfo.resume();
            return true;
        } else {
            return DownloadEventHelper.restore(context, new BaseDownloadInfo(identification));
        }
    }

    /**
     * 添加一个被准备好的下载链接
     * 
     * @param appInfo
     */
    public static synchronized boolean addTask(BaseDownloadInfo appInfo) {
        // Null is refused and returns false. The duplicate check looks only at the waiting queue
        // of the same type, so a task that is already downloading can still be added.
        if (appInfo != null) {
            Vector vPending = getPendingQueue(appInfo.getFileType());
            if (!vPending.contains(appInfo)) {
                vPending.add(appInfo);
                return true;
            }
        }

        return false;
    }

    /**
     * 通过唯一标识查找下载
     * 
     * @param identification 任务ID
     */
    public static synchronized BaseDownloadInfo findTask(String identification) {
        // A null or empty identification returns null without scanning. Queues are searched as
        // waiting then downloading for type 0, then type 15, then the rest, and the first match is
        // returned.
        if (!StringUtils.isEmpty((CharSequence) identification)) {
            for (Object aMWaitForMimeType : mWaitForMimeType) {
                BaseDownloadInfo appInfo = (BaseDownloadInfo) aMWaitForMimeType;
                if (identification.equals(appInfo.getIdentification())) {
                    return appInfo;
                }
            }

            for (Object aMDownloadingMimeType : mDownloadingMimeType) {
                BaseDownloadInfo appInfo = (BaseDownloadInfo) aMDownloadingMimeType;
                if (identification.equals(appInfo.getIdentification())) {
                    return appInfo;
                }
            }

            for (Object aMWaitForHighPriority : mWaitForHighPriority) {
                BaseDownloadInfo appInfo = (BaseDownloadInfo) aMWaitForHighPriority;
                if (identification.equals(appInfo.getIdentification())) {
                    return appInfo;
                }
            }

            for (Object aMDownloadingHighPriority : mDownloadingHighPriority) {
                BaseDownloadInfo appInfo = (BaseDownloadInfo) aMDownloadingHighPriority;
                if (identification.equals(appInfo.getIdentification())) {
                    return appInfo;
                }
            }

            for (Object aMWaitForLowPriority : mWaitForLowPriority) {
                BaseDownloadInfo appInfo = (BaseDownloadInfo) aMWaitForLowPriority;
                if (identification.equals(appInfo.getIdentification())) {
                    return appInfo;
                }
            }

            for (Object aMDownloadingLowPriority : mDownloadingLowPriority) {
                BaseDownloadInfo appInfo = (BaseDownloadInfo) aMDownloadingLowPriority;
                if (identification.equals(appInfo.getIdentification())) {
                    return appInfo;
                }
            }
        }
        return null;
    }

    /**
     * 取出正在下载的任务
     * 
     * @return 返回正在下载的所有任务
     */
    public static synchronized Vector getAllActiveTasks() {
        Vector vector = new Vector();
        vector.addAll(mDownloadingMimeType);
        vector.addAll(mDownloadingHighPriority );
        vector.addAll(mDownloadingLowPriority);
        
        return vector;
    }
    
    private static synchronized Vector getPendingQueue(int priority) {
        // For example, type 0 gives the type-0 queue, 15 gives the high queue, and 3 or -1 give
        // the low queue. getActiveQueue must keep the same mapping.
        return (priority == 0) ? mWaitForMimeType
                : (priority == 15) ? mWaitForHighPriority : mWaitForLowPriority;
    }

    public static synchronized boolean isPendingQueueEmpty(BaseDownloadInfo appInfo) {
        if (appInfo != null) {
            Vector pendingQueue = getPendingQueue(appInfo.getFileType());
            // A null task reports false, meaning "not empty". Otherwise this is true only when the
            // queue for its type holds nothing.
            return pendingQueue.size() <= 0;
        } else {
            return false;
        }
    }

    private static synchronized Vector getActiveQueue(int priority) {
        return (priority == 0) ? mDownloadingMimeType
                : (priority == 15) ? mDownloadingHighPriority
                : mDownloadingLowPriority;
    }

    public static synchronized void clearActiveTasks() {
        // Only the downloading queues are cleared. Waiting tasks stay where they are.
        mDownloadingMimeType.clear();
        mDownloadingHighPriority.clear();
        mDownloadingLowPriority.clear();
    }

    /**
     * 添加一个在线程组中正在执行的任务
     * 
     * @param appInfo
     */
    public static synchronized void addActiveTask(BaseDownloadInfo appInfo) {
        if (appInfo != null) {
            Vector activeQueue = getActiveQueue(appInfo.getFileType());
            // A task already present by equals is not added twice. Its entry in the waiting queue
            // is left untouched here.
            if (!activeQueue.contains(appInfo)) {
                activeQueue.add(appInfo);
            }
        }
    }

    /**
     * 筛查队列中是否已经含有这个应用
     * 
     * @param identification 任务ID
     */
    public static synchronized boolean containsTask(String identification) {
        // True when the task is in any of the six queues, waiting or downloading.
        return findTask(identification) != null;
    }

    /**
     * 停止一个任务
     * 
     * @param identification 任务ID
     * @return 总是返回true
     */
    public static synchronized boolean stopTask(String identification) {
        // An unknown identification is ignored, and the result is true either way.
        BaseDownloadInfo taskInfo = findTask(identification);
        if (taskInfo != null) {
            taskInfo.stop();
        }
        return true;
    }
}
