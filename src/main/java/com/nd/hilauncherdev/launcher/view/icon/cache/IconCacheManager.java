/*
 * Lazily created singleton that owns a background disk thread and a handler on that thread's
 * looper. It also holds two static maps of keyed runnables queued for idle time on the main
 * thread.
 */
package com.nd.hilauncherdev.launcher.view.icon.cache;

import android.os.Handler;

import com.nd.hilauncherdev.launcher.config.LauncherConfig;

import java.util.concurrent.ConcurrentHashMap;

//单独起一个线程做图标的缓存
public final class IconCacheManager{
	private static IconCacheManager instance;
	private Handler workHandler;
	private DiskThread diskThread;
	/**
	 * Keys remove duplicate work: putting a second runnable under an existing key replaces the
	 * first.
	 */
	final static ConcurrentHashMap pendingTasks = new ConcurrentHashMap();	
	final static ConcurrentHashMap pendingIdleTasks = new ConcurrentHashMap();	
	
	public static IconCacheManager getInstance(){
		if(instance == null){
			// Created on first access, so later calls share the same disk thread.
			instance = new IconCacheManager();
		}
		
		return instance;
	}	
	
	private IconCacheManager(){
		// The thread is started before its looper is handed to the work handler.
		diskThread = new DiskThread("disk_cache");
		diskThread.start();
		
		workHandler = new WorkHandler(this, diskThread.getLooper());
	}
	
	public final void addPendingTask(String taskKey, Runnable r){
		pendingTasks.put(taskKey, r);
		
		// Each call registers a new idle handler on the main thread's queue, even when the key was
		// already pending.
		LauncherConfig.getMainThread().messageQueue.addIdleHandler(new PendingTaskIdleHandler(this));
	}
	
	public final void addPendingIdleTask(String taskKey, Runnable r){
		pendingIdleTasks.put(taskKey, r);
		
		LauncherConfig.getMainThread().messageQueue.addIdleHandler(new PendingIdleTaskIdleHandler(this));
	}	
	
	public final Handler getHandler(){
		return workHandler;
	}
}
