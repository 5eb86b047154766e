/*
 * Priority queue of network downloads with one active list and one waiting list, both guarded by
 * the class lock. preempt places a new task. It runs at once when nothing is active, or when its
 * priority value is smaller than the largest active one, whose task is then paused and queued;
 * otherwise it waits. pollWaiting hands out the waiting task with the smallest priority value, but
 * only when nothing is active and a network exists. onNetworkChanged pauses active tasks when the
 * network goes and starts the next waiting one when it returns.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hilauncherdev.kitset.util.DeviceUtils;

import java.util.Vector;

public final class NetworkDownloadQueue {

    private static final Vector activeQueue = new Vector();
    private static final Vector waitingQueue = new Vector();

    private static synchronized boolean addActive(BaseDownloadInfo task) {
        if (!activeQueue.contains(task)) {
            activeQueue.add(task);
            return true;
        }
        return false;
    }

    /**
     * Reset and prepare always run here, even for a queued task. The task starts only when its URL
     * is in neither list.
     */
    static synchronized boolean enqueue(Context context, BaseDownloadInfo task) {
        task.reset();
        task.prepare(context);

        if (!containsTask(task.getIdentification())) {
            task.start(context);
            return true;
        }
        return false;
    }

    /**
     * Returns at once if identification, save directory or file name is empty. A queued task
     * matches when its identification or its file path equals the given info's, and every match in
     * both lists is resumed.
     */
    public static synchronized void resumeMatching(BaseDownloadInfo info) {
        if (TextUtils.isEmpty(info.getIdentification())
                || TextUtils.isEmpty(info.getSaveDir())
                || TextUtils.isEmpty(info.getFileName()))
            return;

        for (BaseDownloadInfo task : (Vector<BaseDownloadInfo>) waitingQueue) {
            if (!task.getIdentification().equals(info.getIdentification())
                    && !task.getFilePath().equals(info.getFilePath()))
                continue;
            task.resume();
        }

        for (BaseDownloadInfo task : (Vector<BaseDownloadInfo>) activeQueue) {
            if (!task.getIdentification().equals(info.getIdentification())
                    && !task.getFilePath().equals(info.getFilePath()))
                continue;
            task.resume();
        }
    }

    public static synchronized void remove(String url) {
        waitingQueue.remove(new BaseDownloadInfo(url));
        activeQueue.remove(new BaseDownloadInfo(url));
    }

    public static synchronized boolean preempt(Context context, BaseDownloadInfo task) {
        boolean needStartIt = false;

        // Without a network the task always goes to the waiting list.
        if (DeviceUtils.isNetworkAvailable(context)) {
            needStartIt = activeQueue.size() <= 0;

            if (!needStartIt) {
                int lowestPriority = 0;
                int lowestIndex = -1;
                // Finds the active task with the largest priority value, the first one on ties.
                // Example: values 3, 5, 2 pick index 1.
                for (int i = 0; i < activeQueue.size(); i++) {
                    BaseDownloadInfo active = (BaseDownloadInfo) activeQueue.get(i);
                    if (i == 0 || active.getPriority() > lowestPriority) {
                        lowestPriority = active.getPriority();
                        lowestIndex = i;
                    }
                }
                BaseDownloadInfo victim = null;
                if (lowestIndex != -1) {
                    victim = (BaseDownloadInfo) activeQueue.get(lowestIndex);
                }
                // The new value must be strictly smaller: 4 displaces the 5, while 5 waits. The
                // victim is paused and added to waiting, but it stays in the active list here.
                if (victim != null && task.getPriority() < victim.getPriority()) {
                    needStartIt = true;
                    stopByUrl(victim.getIdentification());
                    addWaiting(victim);
                }
            }
        }

        if (needStartIt) {
            // A duplicate already in the active list keeps its current state.
            if (addActive(task)) {
                task.setState(task.getDownloadingState());
            }
        } else {
            task.setState(task.getWaitingState());
            addWaiting(task);
        }
        return needStartIt;
    }

    public static synchronized void addWaiting(BaseDownloadInfo downloadInfo) {
        if (!waitingQueue.contains(downloadInfo)) {
            waitingQueue.add(downloadInfo);
        }
    }

    public static synchronized BaseDownloadInfo pollWaiting(Context context) {
        if (activeQueue.size() <= 0
                && DeviceUtils.isNetworkAvailable(context)) {

            int highestPriority = 0;
            int highestIndex = -1;

            // The smallest value wins, and the strict comparison keeps the earliest one on ties.
            // Example: values 4, 2, 2 remove index 1.
            for (int i = 0; i < waitingQueue.size(); i++) {
                BaseDownloadInfo waiting = (BaseDownloadInfo) waitingQueue.get(i);
                if (i == 0 || waiting.getPriority() < highestPriority) {
                    highestPriority = waiting.getPriority();
                    highestIndex = i;
                }
            }

            BaseDownloadInfo top = null;
            if (highestIndex != -1) {
                top = (BaseDownloadInfo) waitingQueue.remove(highestIndex);
            }

            return top;
        }
        return null;
    }

    private static synchronized BaseDownloadInfo findInfo(String url) {
        BaseDownloadInfo info = new BaseDownloadInfo(url);

        int index = activeQueue.indexOf(info);
        if (index != -1) {
            return (BaseDownloadInfo) activeQueue.get(index);
        }

        index = waitingQueue.indexOf(info);
        if (index != -1) {
            return (BaseDownloadInfo) waitingQueue.get(index);
        }
        return null;
    }

    private static synchronized boolean containsTask(String url) {
        return findInfo(url) != null;
    }

    /**
     * Pauses the task if found; returns true in either case.
     */
    private static synchronized boolean stopByUrl(String url) {
        BaseDownloadInfo target = findInfo(url);

        if (target != null) {
            target.pause();
            return true;
        }
        return true;
    }

    private static synchronized void startNext(Context context) {
        BaseDownloadInfo next = pollWaiting(context);

        if (next != null) {
            next.start(context);
        }
    }

    /**
     * Pauses each active task without removing it from the list.
     */
    private static synchronized void pauseAll() {
        for (BaseDownloadInfo active : (Vector<BaseDownloadInfo>) activeQueue) {
            stopByUrl(active.getIdentification());
        }
    }

    /**
     * Only starts work; unlike onNetworkChanged it never pauses anything.
     */
    public static synchronized void onNetworkAvailable(Context context) {
        if (DeviceUtils.isNetworkAvailable(context)) {
            startNext(context);
        }
    }

    public static synchronized void onNetworkChanged(Context context) {
        if (DeviceUtils.isNetworkAvailable(context)) {
            startNext(context);
        } else {
            pauseAll();
        }
    }
}
