/*
 * Offers the memory cleaner's queries and process killing under other method names, through one
 * lazily created shared instance.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.Context;

/**
 * The memory cleaner under the name its battery callers use (see {@link MemoryCleaner}).
 */
public class SystemMemoryOperator extends MemoryCleaner {

	private static SystemMemoryOperator instance;

	private SystemMemoryOperator(Context context) {
		super(context);
	}

	/**
	 * Synchronized so that concurrent first calls make a single instance; the first caller's
	 * context is kept and later contexts are ignored.
	 */
	public static synchronized SystemMemoryOperator getInstance(Context context) {
		if (instance == null) {
			instance = new SystemMemoryOperator(context);
		}
		return instance;
	}

	public int getAvailableMemoryMb() {
		return getAvailableMemory();
	}

	public int killRunningApps(boolean skipVisible) {
		return killRunningProcesses(skipVisible);
	}

	public int[] getMemoryStatus() {
		return getMemoryStats();
	}

	public int getTotalMemoryMb() {
		return getTotalMemory();
	}
}
