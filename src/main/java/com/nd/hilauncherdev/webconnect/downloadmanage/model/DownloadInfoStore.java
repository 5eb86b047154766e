/*
 * Keeps one list of running downloads and one of waiting downloads, both static Vectors guarded by
 * the class lock that nearly every method takes. New work enters through enqueueOrUpdate or
 * tryStart, and tryStart switches out the newest running task at most once a second. Waiting work
 * leaves through pollWaiting, which starts a task only when nothing is running and the network
 * fits the task's Wi-Fi-only flag. Lookups use a probe BaseDownloadInfo built from the URL, so
 * matching depends on that class's equals. onNetworkChanged pauses running tasks whose network is
 * gone and then starts the next waiting one.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.Context;

import com.nd.hilauncherdev.kitset.util.DeviceUtils;

import java.util.Vector;

public final class DownloadInfoStore {

    /**
     * Started tasks. tryStart pauses the last element, and canStartWaiting lets a waiting task
     * start only while this list is empty.
     */
    private static final Vector activeTasks = new Vector();
    private static final Vector waitingTasks = new Vector();
    /**
     * Time in ms of the last successful tryStart. The value 0 means no start yet, which turns the
     * one-second throttle off.
     */
    private static long lastStartTime = 0;

    /**
     * Adds the task only if no equal task is already active. The boolean tells tryStart whether
     * anything changed.
     */
    private static synchronized boolean addActive(BaseDownloadInfo downloadInfo) {
        if (!activeTasks.contains(downloadInfo)) {
            activeTasks.add(downloadInfo);
            return true;
        }
        return false;
    }

    /**
     * Returns true when a queued task with the same URL was updated or resumed, or when a new task
     * was started. Returns false when the URL is already known after prepare. A null
     * identification skips the update step, and since findInfo(null) gives null, the task is then
     * started.
     */
    static synchronized boolean enqueueOrUpdate(Context context, BaseDownloadInfo task, boolean wifiOnly) {
        if (updateExisting(context, task, wifiOnly)) {
            return true;
        }
        // Reset and prepare run only for a task that updateExisting did not find, so an active
        // download is not reset here.
        task.reset();
        task.setWifiOnly(wifiOnly);
        task.prepare(context);

        if (!containsTask(task.getIdentification())) {
            task.start(context);
            return true;
        }
        return false;
    }

    public static synchronized boolean tryStart(BaseDownloadInfo downloadInfo) {
        if (downloadInfo == null) return false;

        final long lastStart = DownloadInfoStore.lastStartTime;
        final long now = System.currentTimeMillis();

        // Example: last start at 10000 ms and now 10600 ms gives 600 < 1000, so the call returns
        // false and nothing changes. At 11000 ms the newest active task is paused and the new one
        // added.
        if (activeTasks.size() > 0) {
            // do not switch the active task more than once per second
            if (lastStart != 0 && (now - lastStart) < 1000L) {
                return false;
            }
            BaseDownloadInfo active = (BaseDownloadInfo) activeTasks.get(activeTasks.size() - 1);
            stopTask(active.getIdentification());
        }

        final boolean added = addActive(downloadInfo);

        if (added) {
            // The throttle clock moves only when a task was really added. A duplicate leaves both
            // the time and the state as they were.
            DownloadInfoStore.lastStartTime = now;
            downloadInfo.setState(downloadInfo.getDownloadingState());
            return true;
        }

        return false;
    }

    /**
     * Searches the active list first, then the waiting list. An active match only gets its Wi-Fi
     * flag, and the network rules run again if the flag changed. A waiting match is removed, given
     * the flag and started. Returns true for either match, and false for null input or no match.
     */
    private static synchronized boolean updateExisting(Context context, BaseDownloadInfo incoming, boolean wifiOnly) {
        if (incoming == null || incoming.getIdentification() == null) {
            return false;
        }

        final String url = incoming.getIdentification();
        final BaseDownloadInfo lookup = new BaseDownloadInfo(url);

        int index = activeTasks.indexOf(lookup);
        if (index != -1) {
            final BaseDownloadInfo active = (BaseDownloadInfo) activeTasks.get(index);
            if (active != null) {
                if (active.isWifiOnly() != wifiOnly) {
                    active.setWifiOnly(wifiOnly);
                    onNetworkChanged(context);
                }
            }
            // Still true when the stored element is null, so the caller does not start that URL
            // again.
            return true;
        }

        index = waitingTasks.indexOf(lookup);
        if (index != -1) {
            final BaseDownloadInfo waiting = (BaseDownloadInfo) waitingTasks.remove(index);
            waiting.setWifiOnly(wifiOnly);
            waiting.start(context);
            return true;
        }

        return false;
    }

    public static synchronized void remove(String taskIdentification) {
        waitingTasks.remove(new BaseDownloadInfo(taskIdentification));
        activeTasks.remove(new BaseDownloadInfo(taskIdentification));
    }

    /**
     * False while any task is active, while this task's paused flag is set, or when its network is
     * missing (Wi-Fi for Wi-Fi-only tasks, any connection otherwise).
     */
    private static synchronized boolean canStartWaiting(Context context, BaseDownloadInfo task) {
        if (task == null) return false;
        if (activeTasks.size() > 0) return false;
        if (task.paused) return false;

        boolean networkOk;
        if (task.isWifiOnly()) {
            networkOk = DeviceUtils.isWifiConnected(context);
        } else {
            networkOk = DeviceUtils.isNetworkAvailable(context);
        }
        return networkOk;
    }

    public static synchronized void addWaiting(BaseDownloadInfo task) {
        if (!waitingTasks.contains(task)) {
            waitingTasks.add(task);
        }
    }

    public static synchronized BaseDownloadInfo pollWaiting(Context context) {
        if (waitingTasks.isEmpty()) return null;

        // Scans in insertion order and removes the first startable task. While anything is active,
        // canStartWaiting fails for every task, so the result is null.
        for (int i = 0; i < waitingTasks.size(); i++) {
            final BaseDownloadInfo task = (BaseDownloadInfo) waitingTasks.get(i);
            if (canStartWaiting(context, task)) {
                return (BaseDownloadInfo) waitingTasks.remove(i);
            }
        }
        return null;
    }

    private static synchronized BaseDownloadInfo findInfo(String url) {
        if (url == null) return null;

        final BaseDownloadInfo lookup = new BaseDownloadInfo(url);
        int index = activeTasks.indexOf(lookup);
        if (index != -1) {
            return (BaseDownloadInfo) activeTasks.get(index);
        }
        index = waitingTasks.indexOf(lookup);
        if (index != -1) {
            return (BaseDownloadInfo) waitingTasks.get(index);
        }
        return null;
    }

    private static synchronized boolean containsTask(String url) {
        return findInfo(url) != null;
    }

    /**
     * Pauses the task and sets its paused flag to false, so canStartWaiting does not skip it later
     * as paused.
     */
    private static synchronized void stopTask(String url) {
        setPaused(url, false);
    }

    public static synchronized void setPaused(String url, boolean paused) {
        final BaseDownloadInfo task = findInfo(url);
        if (task != null) {
            task.paused = paused;
            task.pause();
        }
    }

    /**
     * Clears the flag and reuses updateExisting with the task's own Wi-Fi flag. An active task
     * keeps its flag, so nothing restarts. A waiting task is removed and started.
     */
    public static synchronized void resume(Context context, String url) {
        final BaseDownloadInfo task = findInfo(url);
        if (task != null) {
            task.paused = false;
            updateExisting(context, task, task.isWifiOnly());
        }
    }

    /**
     * A known task is resumed in place. An unknown URL goes to DownloadEventHelper.restore, and
     * its result is returned.
     */
    public static synchronized boolean tryStartByUrl(Context context, String url) {
        boolean ok;
        final BaseDownloadInfo task = findInfo(url);
        if (task != null) {
            task.resume();
            ok = true;
        } else {
            ok = DownloadEventHelper.restore(context, new BaseDownloadInfo(url));
        }
        return ok;
    }

    private static synchronized void startNextWaiting(Context context) {
        final BaseDownloadInfo task = pollWaiting(context);
        if (task != null) {
            task.start(context);
        }
    }

    public static synchronized void startNext(Context context) {
        startNextWaiting(context);
    }

    public static synchronized void onNetworkChanged(Context context) {
        // Connectivity is read once before the loop, so every active task is judged against the
        // same reading.
        final boolean wifiAvailable = DeviceUtils.isWifiConnected(context);
        final boolean anyAvailable = DeviceUtils.isNetworkAvailable(context);

        for (final BaseDownloadInfo active : (Vector<BaseDownloadInfo>) activeTasks) {
            final boolean needWifi = active.isWifiOnly();
            final boolean shouldStop;
            if (needWifi) {
                shouldStop = !wifiAvailable;
            } else {
                shouldStop = !anyAvailable;
            }
            if (shouldStop) {
                stopTask(active.getIdentification());
            }
        }

        // After the stops, a waiting task starts only if pollWaiting finds the active list empty
        // and the network fits.
        final BaseDownloadInfo next = pollWaiting(context);
        if (next != null) {
            next.start(context);
        }
    }

    /**
     * Null or unknown URLs are ignored. A known task gets the new flag and the network rules run
     * at once, which may pause it or start a waiting task.
     */
    public static void updateTaskWifiOnly(Context context, String url, boolean wifiOnly) {
        if (url != null) {
            final BaseDownloadInfo task = findInfo(url);
            if (task != null) {
                task.setWifiOnly(wifiOnly);
                onNetworkChanged(context);
            }
        }
    }
}
