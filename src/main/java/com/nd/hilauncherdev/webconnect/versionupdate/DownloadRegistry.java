/*
 * Keeps one process-wide table from a download key to the thread downloading it, so a screen can
 * stop a download that was started elsewhere. A caller registers the thread after starting it.
 * cancel interrupts the thread and drops the entry by the same key, while unregister only drops
 * the entry.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import java.util.Hashtable;

/*
 * 下载线程注册
 */
public final class DownloadRegistry {
    /*
     * 注册下载线程
     */
    @SuppressWarnings("unchecked")
    private Hashtable threads = new Hashtable();

    /**
     * Created lazily on the first getInstance call and kept for the rest of the process.
     */
    private static DownloadRegistry ourInstance = null;

    /*
     * 单例模式
     */
    public static DownloadRegistry getInstance() {
        if (ourInstance == null) {
            ourInstance = new DownloadRegistry();
        }
        return ourInstance;
    }

    /*
     * 单例模型构造函数
     */
    private DownloadRegistry() {
    }

    /*
     * 注册下载线程
     */
    public final void register(Object downloadUrl, Thread downloadThread) {
        // A null key or thread is ignored, because Hashtable rejects null keys and values with a
        // NullPointerException.
        if (downloadUrl == null || downloadThread == null) {
            return;
        }
        threads.put(downloadUrl, downloadThread);
    }

    /*
     * 取消下载线程
     */
    public final void cancel(Object downloadUrl) {
        if (threads == null) {
            return;
        }
        Thread t = null;
        if (downloadUrl != null && threads != null) {
            t = (Thread) threads.get(downloadUrl);
        }
        if (t != null) {
            // For a DownloadThread, interrupt also sets its cancel flag and deletes its temp file.
            t.interrupt();
        }
        threads.remove(downloadUrl);
    }

    /*
     * 注销下载线程
     */
    public final void unregister(Object downloadUrl) {
        if (downloadUrl == null || threads == null) {
            return;
        }
        threads.remove(downloadUrl);
    }
}
