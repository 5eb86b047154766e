/*
 * Static pass-throughs to IdleTaskFactory.createBatchLoader. Both methods forward every argument
 * unchanged, so they behave exactly as that factory does.
 */
package com.nd.hilauncherdev.framework;

import android.content.Context;
import android.os.MessageQueue;

import java.util.List;

/**
 * IdleTaskFactory's batch icon loader under the names some callers use.
 */
public final class AppItemLoader {

	/**
	 * Gives the same result as create for the same arguments.
	 */
	public static Runnable createLoadTask(int batchSize, Context context, MessageQueue queue, List items, MessageQueue.IdleHandler idleHandler) {
		return IdleTaskFactory.createBatchLoader(batchSize, context, queue, items, idleHandler);
	}

	public static Runnable create(int batchSize, Context context, MessageQueue queue, List items, MessageQueue.IdleHandler idleHandler) {
		return IdleTaskFactory.createBatchLoader(batchSize, context, queue, items, idleHandler);
	}
}
