/*
 * Routes Runnables to one of four lazily created executors: three single-thread pools, each
 * running its own tasks one at a time in submission order, and one cached pool that runs tasks
 * concurrently on as many threads as needed. The shown code never shuts these pools down. Tasks on
 * different pools have no ordering between them.
 */
package com.nd.hilauncherdev.kitset.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 执行器池
 * 集成系统提供的几种类型的执行器池
 *
 */
public final class ExecutorPools {

    /**
     * The serial pools are created under the class lock; cachedExecutor is created lazily without
     * locking, so two threads calling at the same moment could each create a pool.
     */
    private static ExecutorService singleThreadExecutor;
    private static ExecutorService singleThreadExecutor2;
    private static ExecutorService cachedExecutor;
    private static ExecutorService singleThreadExecutor3;

    /**
     * Synchronized, so concurrent first calls create this pool once and every task lands on the
     * same queue.
     */
    public static synchronized void executeSerial(Runnable runnable) {
        if(singleThreadExecutor == null) {
            // One thread means a task that blocks delays every later task on this queue, but not
            // tasks on the other pools.
            singleThreadExecutor = Executors.newFixedThreadPool(1);
        }
        singleThreadExecutor.execute(runnable);
    }

    public static synchronized void executeSerialSecond(Runnable runnable) {
        if(singleThreadExecutor2 == null) {
            singleThreadExecutor2 = Executors.newFixedThreadPool(1);
        }
        singleThreadExecutor2.execute(runnable);
    }

    public static void executeCached(Runnable runnable) {
        if(cachedExecutor == null) {
            cachedExecutor = Executors.newCachedThreadPool();
        }
        cachedExecutor.execute(runnable);
    }

    public static synchronized void executeSerialThird(Runnable runnable) {
        if(singleThreadExecutor3 == null) {
            singleThreadExecutor3 = Executors.newFixedThreadPool(1);
        }
        singleThreadExecutor3.execute(runnable);
    }

    /**
     * Both this method and executeConcurrent share the cached pool, so their tasks may run in
     * parallel with no ordering.
     */
    public static void execute(Runnable runnable) {
        executeCached(runnable);
    }

    public static void executeConcurrent(Runnable runnable) {
        executeCached(runnable);
    }
}
