/*
 * Registry of downloads split by file type into three pairs of active and waiting lists: type 0,
 * type 15 and every other type. Every method is static synchronized, so all of them share the
 * DownloadTaskRegistry.class monitor that DownloadServiceListener also takes directly. Entries
 * come in through register or addWaiting and are found by identification string across all six
 * lists. They leave through unregister or pollWaiting. pause and resume act on the found entry,
 * and resume falls back to the stored record.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.Context;
import android.util.Log;

import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.util.Iterator;
import java.util.Vector;

public final class DownloadTaskRegistry {

    /**
     * Active and waiting lists for file type 0. queueFor and waitingQueueFor choose a pair by
     * type.
     */
    private static final Vector activeDefault = new Vector();
    private static final Vector waitingDefault = new Vector();
    private static final Vector activeSpecial = new Vector();
    private static final Vector waitingSpecial = new Vector();
    private static final Vector activeOther = new Vector();
    private static final Vector waitingOther = new Vector();

    /**
     * Adds to the active list of the info's type unless an equal entry is already there. Returns
     * false for null or a duplicate. Only that one list is checked, so the same URL may also sit
     * in a waiting list.
     */
    public static synchronized boolean register(BaseDownloadInfo downloadInfo) {
        if (downloadInfo == null) return false;

        final Vector queue = queueFor(downloadInfo.getFileType());
        if (!queue.contains(downloadInfo)) {
            queue.add(downloadInfo);
            return true;
        }
        return false;
    }

    /**
     * Type 0 maps to the default list, 15 to the special list, and any other value, negatives
     * included, to the other list. Example: type 7 goes to activeOther.
     */
    private static synchronized Vector queueFor(int type) {
        final boolean isDefaultType = type == 0;
        if (isDefaultType) {
            return activeDefault;
        }
        final boolean isSpecialType = type == 15;
        return isSpecialType ? activeSpecial : activeOther;
    }

    private static synchronized Vector waitingQueueFor(int type) {
        final boolean isDefaultType = type == 0;
        if (isDefaultType) {
            return waitingDefault;
        }
        final boolean isSpecialType = type == 15;
        return isSpecialType ? waitingSpecial : waitingOther;
    }

    /**
     * Starts the download only if its identification appears in none of the six lists; otherwise
     * it logs and returns false. No list is changed here.
     */
    static synchronized boolean tryRegister(Context context, BaseDownloadInfo downloadInfo) {
        if (!containsTask(downloadInfo.getIdentification())) {
            downloadInfo.start(context);
            return true;
        }
        Log.e("http", "download task has been in the queue -> " + downloadInfo.getDownloadUrl());
        return false;
    }

    /**
     * The type comes from the stored entry, and both lists of that type lose the URL. An unknown
     * URL changes nothing, and lists of other types are not touched.
     */
    public static synchronized void unregister(String taskIdentification) {
        final BaseDownloadInfo downloadInfo = find(taskIdentification);
        if (downloadInfo != null) {
            final Vector queue = queueFor(downloadInfo.getFileType());
            waitingQueueFor(downloadInfo.getFileType()).remove(new BaseDownloadInfo(taskIdentification));
            queue.remove(new BaseDownloadInfo(taskIdentification));
        }
    }

    public static synchronized boolean isQueueEmpty(BaseDownloadInfo info) {
        // A null info gives false.
        return info != null && queueFor(info.getFileType()).size() <= 0;
    }

    public static synchronized void addWaiting(BaseDownloadInfo info) {
        if (info != null) {
            final Vector queue = waitingQueueFor(info.getFileType());
            if (!queue.contains(info)) {
                queue.add(info);
            }
        }
    }

    /**
     * First in, first out: the oldest waiting entry of that type comes out first. An empty list
     * gives null.
     */
    public static synchronized BaseDownloadInfo pollWaiting(int type) {
        Vector queue = waitingQueueFor(type);
        return queue.isEmpty() ? null : (BaseDownloadInfo) queue.remove(0);
    }

    public static synchronized BaseDownloadInfo find(String taskIdentification) {
        // An identification that StringUtils reports empty matches nothing. The lists are scanned
        // in a fixed order (default, special, other, active before waiting), and the first equal
        // identification wins.
        if (!StringUtils.isEmpty((CharSequence) taskIdentification)) {
            final Iterator iterator1 = activeDefault.iterator();
            while (iterator1.hasNext()) {
                final BaseDownloadInfo downloadInfo = (BaseDownloadInfo) iterator1.next();
                if (taskIdentification.equals(downloadInfo.getIdentification())) {
                    return downloadInfo;
                }
            }

            final Iterator iterator2 = waitingDefault.iterator();
            while (iterator2.hasNext()) {
                final BaseDownloadInfo downloadInfo = (BaseDownloadInfo) iterator2.next();
                if (taskIdentification.equals(downloadInfo.getIdentification())) {
                    return downloadInfo;
                }
            }

            final Iterator iterator3 = activeSpecial.iterator();
            while (iterator3.hasNext()) {
                final BaseDownloadInfo downloadInfo = (BaseDownloadInfo) iterator3.next();
                if (taskIdentification.equals(downloadInfo.getIdentification())) {
                    return downloadInfo;
                }
            }

            final Iterator iterator4 = waitingSpecial.iterator();
            while (iterator4.hasNext()) {
                final BaseDownloadInfo downloadInfo = (BaseDownloadInfo) iterator4.next();
                if (taskIdentification.equals(downloadInfo.getIdentification())) {
                    return downloadInfo;
                }
            }

            final Iterator iterator5 = activeOther.iterator();
            while (iterator5.hasNext()) {
                final BaseDownloadInfo downloadInfo = (BaseDownloadInfo) iterator5.next();
                if (taskIdentification.equals(downloadInfo.getIdentification())) {
                    return downloadInfo;
                }
            }

            final Iterator iterator6 = waitingOther.iterator();
            while (iterator6.hasNext()) {
                final BaseDownloadInfo downloadInfo = (BaseDownloadInfo) iterator6.next();
                if (taskIdentification.equals(downloadInfo.getIdentification())) {
                    return downloadInfo;
                }
            }
        }
        return null;
    }

    /**
     * Returns a new Vector holding the active entries of all types, default first. Adding or
     * removing in it leaves the registry lists unchanged.
     */
    public static synchronized Vector getAllQueued() {
        Vector result = new Vector();
        result.addAll(activeDefault);
        result.addAll(activeSpecial);
        result.addAll(activeOther);
        return result;
    }

    public static synchronized Vector getAllWaiting() {
        Vector result = new Vector();
        result.addAll(waitingDefault);
        result.addAll(waitingSpecial);
        result.addAll(waitingOther);
        return result;
    }

    /**
     * Clears only the waiting lists; active entries stay.
     */
    public static synchronized void clearWaiting() {
        waitingDefault.clear();
        waitingSpecial.clear();
        waitingOther.clear();
    }

    public static synchronized boolean containsTask(String taskIdentification) {
        return find(taskIdentification) != null;
    }

    /**
     * Returns true whether or not the URL was found.
     */
    public static synchronized boolean pause(String taskIdentification) {
        final BaseDownloadInfo downloadInfo = find(taskIdentification);
        if (downloadInfo != null) {
            downloadInfo.pause();
        }
        return true;
    }

    /**
     * A registered entry is resumed in place. Otherwise the stored record is restored through
     * DownloadEventHelper and its result returned.
     */
    public static synchronized boolean resume(Context context, String taskIdentification) {
        boolean result;
        final BaseDownloadInfo downloadInfo = find(taskIdentification);
        if (downloadInfo != null) {
            downloadInfo.resume();
            result = true;
        } else {
            result = DownloadEventHelper.restore(context, new BaseDownloadInfo(taskIdentification));
        }
        return result;
    }
}
