/*
 * Fills the icon field of each ShortcutInfo in a list, choosing the source by itemType, and then
 * registers an IdleHandler on a given MessageQueue so follow-up work runs once that queue is idle.
 * Items of type 2012 and 2015 load named images through IconLoader, type 2016 decodes a drawable
 * resource, and all others resolve their intent and take the cached or themed icon. A batch size
 * other than -1 also registers the handler at intervals during the loop.
 */
package com.nd.hilauncherdev.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.MessageQueue;

import com.nd.hilauncherdev.app.LauncherActions;
import com.nd.hilauncherdev.app.ui.view.icon2.IconLoader;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.itemfilter.DockShortcutHelper;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.IconCache;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.recommend.RecommendUtils;
import com.nd.hilauncherdev.theme.assist.ThemeAssist;
import com.nd.hilauncherdev.theme.parser.ComponentParser;

import java.util.List;
import java.util.Locale;

/**
 * 载入图标的任务
 */
final class IconLoaderTask implements Runnable {
	
	/**程序上下文*/
	private final Context context;
	/**用来载入图标的实体列表*/
	@SuppressWarnings("rawtypes")
	private final List items;
	/**一批的数量*/
	private final int batchSize;
	/**MessageQueue*/
	private final MessageQueue queue;
	/**IdleHandler*/
	private final MessageQueue.IdleHandler idleHandler;
	
	@SuppressWarnings("rawtypes")
	IconLoaderTask(Context context, List items, int batchSize, MessageQueue queue, MessageQueue.IdleHandler idleHandler)
	{
		this.context = context;
		this.items = items;
		this.batchSize = batchSize;
		this.queue = queue;
		this.idleHandler = idleHandler;
	}

	@Override
	public final void run()
	{
		// The package manager and icon cache are fetched once per run and reused for every item.
		PackageManager packageManager = context.getPackageManager();
		IconCache cache = AppContextHolder
				.getIconCache();
		int count = 0;
		// Items are updated in place, so every entry of the list must be a ShortcutInfo.
		for (int i = 0; i < items.size(); i++) {
			ShortcutInfo info = (ShortcutInfo) items.get(i);
			if (info.itemType == 2012){
				if (info.componentName != null) {
					// The class name becomes a resource name: lowercased, with dots turned to
					// underscores, e.g. "com.a.Foo" gives "com_a_foo"; a null or empty name leaves
					// the icon unchanged.
					final String pkgName = info.componentName.getClassName();
					if (!StringUtils.isEmpty(pkgName)) {
						info.icon = IconLoader.loadIcon(info, pkgName.toLowerCase(Locale.ENGLISH).replaceAll("\\.", "_"));
					}					
				}
			} else if(info.itemType == 2015) {//系统快捷设置
				String action = info.intent.getAction();
				if ((LauncherActions.settingConnData).equals(action)){//GPRS开关
					// The mobile data toggle shows an on or off image chosen from its state at
					// load time.
					info.icon = SystemToggler.isMobileDataEnabled(context) ? 
							IconLoader.loadIcon(info, "dockbar_gprs_on") : IconLoader.loadIcon(info, "dockbar_gprs_off");						
				} else if ((LauncherActions.settingRingModeTri).equals(action)) {//声音三态
					final Bitmap bmp;
					// Three ringer states map to three images; any other mode leaves the existing
					// icon in place.
					switch (SystemToggler.getRingerMode2(context)) {
					case AudioManager.RINGER_MODE_SILENT:
						bmp = IconLoader.loadIcon(info, "dockbar_silent_mode");
						break;
					case AudioManager.RINGER_MODE_VIBRATE:
						bmp = IconLoader.loadIcon(info, "dockbar_virbrate_mode");
						break;
					case AudioManager.RINGER_MODE_NORMAL:
						bmp = IconLoader.loadIcon(info, "dockbar_ring_mode");
						break;
					default:
						bmp = null;
					}
					if (null != bmp) {
						info.icon = bmp;
					}
				} else {
					// Other system toggles take their image name from the dock tag for the action;
					// no tag means no change.
					final String resName = DockShortcutHelper.getInstance().getDockTag(action);
					if (!StringUtils.isEmpty(resName)) {
						info.icon = IconLoader.loadIcon(info, resName);
					}				
				}
			} else if (info.itemType == 2016){ //由资源名载入图标
				// getIdentifier with null type and package needs a fully qualified name such as
				// "pkg:drawable/name", and the drawable is cast to BitmapDrawable, so the resource
				// must be a bitmap.
				final int resId = context.getResources().getIdentifier(info.iconResource.resourceName, null, null);
				Bitmap sourceBitmap = ((BitmapDrawable)context.getResources().getDrawable(resId)).getBitmap();
				info.icon = BitmapUtils.createIconBitmap(sourceBitmap,context);
			}else {
				final ResolveInfo resolveInfo = PackageUtil.resolveActivityInfo(
						info.intent, packageManager);
				// An intent that resolves to no activity falls back to RecommendUtils, looked up
				// by component name.
				if (resolveInfo == null) {
					info.icon = RecommendUtils.loadIcon(context, info.componentName);
				} else {
					// The cache fills the icon first; unless the item has a custom icon, that icon
					// is then replaced by the theme icon for the package parsed from the intent
					// URI.
					cache.fillShortcutIcon(info, resolveInfo);
					Context cxt = context;
					if(!info.customIcon){
						String packageName = ComponentParser.parsePackageName(info.intent.toUri(0));
						if (null != packageName) {
							info.icon =ThemeAssist.loadThemeIcon(cxt, packageName, info);
						}
					}					
				}
			}
			// 载入一批数据后，
			// 添加IdleHandler，等待队列为空时处理
			if (batchSize != -1) {
				// count is compared before it increments, so the handler is added after every
				// batchSize + 1 items; with batchSize 2 that is after the 3rd, 6th and so on.
				if (count++ == batchSize) {
					queue.addIdleHandler(idleHandler);
					count = 0;
				}
			}
		}
		//载入所有数据后，再次添加IdleHandler
		queue.addIdleHandler(idleHandler);
	}
	
	
}
