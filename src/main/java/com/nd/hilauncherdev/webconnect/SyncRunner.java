/*
 * Runs a task synchronously on the calling thread and returns a TaskResult marked SUCCEED; runSync
 * is static, so callers never need the lazily created, stateless singleton.
 */
package com.nd.hilauncherdev.webconnect;

/**
 * 同步线程任务执行器.<br>
 */
public final class SyncRunner {

    private static SyncRunner instance = null;

    public static synchronized SyncRunner getInstance() {
        if(instance == null) {
            instance = new SyncRunner();
        }
        return instance;
    }

    private SyncRunner() {

    }

    /**
     * 运行同步任务.<br>
     *
     * @param runnable 同步任务
     */
    public static TaskResult runSync(Runnable runnable) {
        TaskResult result = new TaskResult();
        // A null task is skipped but still reported as SUCCEED; an exception from run propagates,
        // and no result is returned.
        if(runnable != null) {
            runnable.run();
        }
        result.status = TaskStatus.SUCCEED;

        return result;
    }

}
