/*
 * Sends each runnable to one of three lazily created single-thread pools, which run their tasks
 * one at a time in the order given, or to a cached pool that runs tasks at once on reused or new
 * threads. Each pool is a static field made on first use and then kept, so tasks on different
 * single-thread queues are not ordered against each other.
 */
package com.nd.hilauncherdev.kitset.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 提供一部线程池及队列化执行工具类
 */
public final class BackgroundExecutors {
	private static ExecutorService fixedExecutor = null;
	/**
	 * 启动顺序运行+顺序处理动作
	 * <li>该方法保证了任务进入队列顺序+任务队列的先进先出的原则
	 * <li>任务在同一个单线程池中依次执行
	 * <li>如果一个长任务后面来了一个短任务，短任务会在长任务执行完成后才执行
	 * @param runnable
	 */
	public static void runSerial(Runnable runnable){
		if(fixedExecutor == null){
			fixedExecutor = Executors.newFixedThreadPool(1);
		}
		fixedExecutor.execute(runnable);
	}
	private static ExecutorService fixedExecutor2 = null;
	// 另一个独立的单线程队列
	public static void runSerialSecondary(Runnable runnable){
		if(fixedExecutor2 == null){
			fixedExecutor2 = Executors.newFixedThreadPool(1);
		}
		fixedExecutor2.execute(runnable);
	}
	private static ExecutorService cachedExecutor = null;
	// 不排队，按需创建线程执行
	public static void runCached(Runnable runnable){
		if(cachedExecutor == null){
			cachedExecutor = Executors.newCachedThreadPool();
		}
		cachedExecutor.execute(runnable);
	}
	private static ExecutorService fixedExecutor3 = null;
	// 第三个独立的单线程队列
	public static void runSerialTertiary(Runnable runnable){
		if(fixedExecutor3 == null){
			fixedExecutor3 = Executors.newFixedThreadPool(1);
		}
		fixedExecutor3.execute(runnable);
	}

	/**
	 * Goes to the cached pool, so it gives no ordering between tasks.
	 */
	public static void execute(Runnable runnable) {
		runCached(runnable);
	}
}
