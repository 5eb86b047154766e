/*
 * Loads the icon for one ShortcutInfo and then registers the given IdleHandler on the queue. A
 * resolvable intent gets its icon from the icon cache; otherwise RecommendUtils supplies one, but
 * only when the item has none yet.
 */
package com.nd.hilauncherdev.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.MessageQueue;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.launcher.IconCache;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.recommend.RecommendUtils;

/**
 * 单个载入图标的任务
 */
final class SingleIconLoaderTask implements Runnable {
	
	/**要载入图标的条目*/
	private final ShortcutInfo item;
	/**程序上下文*/
	private final Context context;
	/**MessageQueue*/
	private final MessageQueue queue;
	/**IdleHandler*/
	private final MessageQueue.IdleHandler idleHandler;
	
	SingleIconLoaderTask(ShortcutInfo item, Context context, MessageQueue queue, MessageQueue.IdleHandler idleHandler)
	{
		this.item = item;
		this.context = context;
		this.queue = queue;
		this.idleHandler = idleHandler;
	}

	@Override
	public final void run()
	{
		// Items lacking an intent or a component name are skipped entirely, and for them the idle
		// handler is not registered.
		if (item.intent != null && item.componentName != null) {
			PackageManager packageManager = context.getPackageManager();
			IconCache cache = AppContextHolder
					.getIconCache();
			final ResolveInfo resolveInfo = PackageUtil.resolveActivityInfo(item.intent, packageManager);
			if (resolveInfo == null) {
				// An existing icon is kept, so an unresolvable intent never overwrites it.
				if (item.icon == null) {
					item.icon = RecommendUtils.loadIcon(context, item.componentName);
				}
				//添加IdleHandler，等待队列为空时处理
				queue.addIdleHandler(idleHandler);
			} else {
				cache.fillShortcutIcon(item, resolveInfo);
				queue.addIdleHandler(idleHandler);
			}
		}
	}
	

}
