/*
 * Builds the icon loading Runnables without starting them: the batch loader fills a whole list and
 * the single loader one item, and each registers the given IdleHandler on the given queue when
 * done. A batch size of -1 registers it only after the last item.
 */
package com.nd.hilauncherdev.framework;

import android.content.Context;
import android.os.MessageQueue;

import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.util.List;

/**
 * 空闲时候的任务创建工厂
 * 队列中没有其他任务（包括UI线程）时，IdleHandler中的queueIdle会被调用
 * 
 */
public final class IdleTaskFactory {
	
	@SuppressWarnings("rawtypes")
	public static Runnable createBatchLoader(int batchSize, Context context, MessageQueue queue, List items, MessageQueue.IdleHandler idleHandler) {
		return new IconLoaderTask(context, items, batchSize, queue, idleHandler);
	}
	
	public static Runnable createSingleLoader(Context context, MessageQueue queue, ShortcutInfo shortcutInfo, MessageQueue.IdleHandler idleHandler) {
		return new SingleIconLoaderTask(shortcutInfo, context, queue, idleHandler);
	}

}
