/*
 * Attaches listeners to a folder icon when items are added, releases them in onChanged, and
 * refreshes the icon's preview. onItemAdded looks for a shortcut with one of four one-key actions.
 * If it finds one, it registers a receiver for connectivity and ringer-mode broadcasts and loads
 * state-dependent icons through loadActionIcons. Folders of item type 2029, 2030 or 2033 also get
 * receivers for package installs and a theme refresh broadcast, and drawer folders among them get
 * an upgrade callback. Each registration is kept in a single field per controller so onChanged can
 * undo it, and loadActionIcons ends by calling onItemRemoved, which queues a batch icon load for
 * the first nine items.
 */
package com.nd.hilauncherdev.folder;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.app.LauncherActions;
import com.nd.hilauncherdev.drawer.DrawerFolderInfo;
import com.nd.hilauncherdev.drawer.cache.CallbackRegistry;
import com.nd.hilauncherdev.folder.anim.FolderPasswordManager;
import com.nd.hilauncherdev.framework.IdleTaskFactory;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.LauncherHelper;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconListener;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;
import com.nd.hilauncherdev.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件夹图标控制器
 *
 */
public final class FolderIconController extends FolderIconListener {
	
	/**
	 * Kept so onChanged can unregister it; onItemAdded assigns it only when the folder contains a
	 * one-key action shortcut.
	 */
	private ConnectivityReceiver connectivityReceiver;
	
	private ThemeReceiver themeReceiver;
	
	private FolderPackageReceiver packageReceiver;
	
	private FolderUpgradeListener upgradeListener;
	
	private FolderReceiver folderReceiver;

	@Override
	public final void onItemAdded(FolderIconTextView v) {
		Context context = LauncherConfig.getContext();

		FolderInfo info = v.folderInfo;
		if (info != null) { // 判断是否具有一键操作功能的info
			boolean actionFolderInfo = false;
			FolderInfo fInfo = v.folderInfo;
			// The loop stops at the first shortcut whose intent action is the mobile data toggle,
			// the ringer mode toggle or one of the two one-key-phone actions; shortcuts with no
			// intent or no action are passed over.
			if (fInfo != null && fInfo.contents != null
					&& fInfo.contents.size() > 0) {
				for (ShortcutInfo sInfo : (java.util.List<ShortcutInfo>) fInfo.contents) {
					if (sInfo.intent != null
							&& sInfo.intent.getAction() != null 
							&& (LauncherActions.settingConnData.equals(sInfo.intent.getAction()) 
									|| LauncherActions.settingRingModeTri.equals(sInfo.intent.getAction())
									|| LauncherActions.oneKeyPhoneNeed.equals(sInfo.intent.getAction())
									|| LauncherActions.oneKeyPhonePlay.equals(sInfo.intent.getAction()))){
						actionFolderInfo = true;
						break;
					}
				}
			}
			// One filter covers both connectivity and ringer-mode broadcasts, so a single receiver
			// serves both toggles; icons are loaded at once so they match the current state before
			// any broadcast arrives.
			if (actionFolderInfo) {
				connectivityReceiver = new ConnectivityReceiver(this, v);
				IntentFilter filter = new IntentFilter();
				filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
				filter.addAction("android.media.RINGER_MODE_CHANGED");
				context.registerReceiver(connectivityReceiver, filter);
				loadActionIcons(v);
			}
		}

		info = v.folderInfo;
		// Only these three item types get the package and theme receivers; any other non-null
		// folder instead reaches the else branch below.
		if (info != null && (info.itemType == 2029
				|| info.itemType == 2030
				|| info.itemType == 2033)) {
			
			packageReceiver = new FolderPackageReceiver(this, v);
			// ACTION_PACKAGE_ADDED intents carry a package: URI, so the filter needs this data
			// scheme or the broadcast never matches.
			IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
			filter.addDataScheme("package");
			context.registerReceiver(packageReceiver, filter);
			
			themeReceiver = new ThemeReceiver(this, v);
			IntentFilter filter2 = new IntentFilter("ThemeAppRecomender.refresh");
			context.registerReceiver(themeReceiver, filter2);
			
			// The callback is registered under a fixed string key, and onChanged unregisters by
			// that same key, not by the listener object.
			if (info instanceof DrawerFolderInfo) {
				upgradeListener = new FolderUpgradeListener(this, v);
				CallbackRegistry.getInstance().register("com.nd.android.pandahome2.upgrade_folder_update", upgradeListener);
			}
		}
		else if (info != null){
			LauncherHelper.isFeatureDisabled();
		}
		
	}

	/**
	 * Undoes every registration held in the fields, plus folderReceiver if set; each field goes
	 * through the same check, release and null step, because unregisterReceiver throws
	 * IllegalArgumentException for a receiver that is not registered.
	 */
	@Override
	public final void onChanged() {
		Context context = LauncherConfig.getContext();
		// connectivityReceiver is set back to null after unregistering, so a second call to
		// onChanged does not unregister it again.
		if (connectivityReceiver != null) {
			context.unregisterReceiver(connectivityReceiver);
			connectivityReceiver = null;
		}
		if(themeReceiver != null){
			context.unregisterReceiver(themeReceiver);
			themeReceiver = null;
		}
		if(packageReceiver != null){
			context.unregisterReceiver(packageReceiver);
			packageReceiver = null;
		}
		// The registry is keyed by this string, so it must stay identical to the key used in
		// onItemAdded.
		if(upgradeListener != null){
			CallbackRegistry.getInstance().unregister("com.nd.android.pandahome2.upgrade_folder_update");
			upgradeListener = null;
		}
		if (folderReceiver != null) {
			context.unregisterReceiver(folderReceiver);
			folderReceiver = null;
		}
	}

	/**
	 * 对文件夹中的一键通等操作加载图标展示
	 * 
	 * @param folderIcon
	 */
	final void loadActionIcons(FolderIconTextView folderIcon) {
		FolderInfo folderInfo = folderIcon.folderInfo;
		if (folderInfo != null 
				&& folderInfo.contents != null
				&& folderInfo.contents.size() > 0) {
			Context context = LauncherConfig.getContext();
			for (ShortcutInfo shortcutInfo : (java.util.List<ShortcutInfo>) folderInfo.contents) {
				// A shortcut with no intent has no action, as in onItemAdded.
				String action = shortcutInfo.intent == null ? null : shortcutInfo.intent.getAction();
				// The data toggle shows the open switch drawable when mobile data is on, the
				// closed one otherwise.
				if (LauncherActions.settingConnData.equals(action)) {
					if (SystemToggler.isMobileDataEnabled(context)) {
						shortcutInfo.icon = BitmapFactory.decodeResource(
								context.getResources(),
								R.drawable.btn_onoff_switch_open_day_q);
					} else {
						shortcutInfo.icon = BitmapFactory.decodeResource(
								context.getResources(),
								R.drawable.btn_onoff_switch_close_day_q);
					}
				} else if (LauncherActions.settingRingModeTri.equals(action)) {
					Bitmap bitmap = null;
					// Each of the three ringer modes maps to its own drawable; any other value
					// leaves the bitmap null, and that null is stored as the icon.
					switch (SystemToggler.getRingerMode2(context)) {
					case AudioManager.RINGER_MODE_SILENT:
						bitmap = BitmapFactory.decodeResource(
								context.getResources(),
								2130837781);
						break;
					case AudioManager.RINGER_MODE_VIBRATE:
						bitmap = BitmapFactory.decodeResource(
								context.getResources(),
								2130837782);
						break;
					case AudioManager.RINGER_MODE_NORMAL:
						bitmap = BitmapFactory.decodeResource(
								context.getResources(),
								2130837780);
						break;
					default:
						break;
					}
					shortcutInfo.icon = bitmap;
				} else if (LauncherActions.oneKeyPhoneNeed.equals(action)) {
					// The two one-key-phone shortcuts take themed bitmaps from ThemeManager,
					// passed through BitmapUtils.toIconBitmap.
					shortcutInfo.icon = BitmapUtils.toIconBitmap(ThemeManager.getInstance().getBitmap("app_market_app_icon"));
				} else if (LauncherActions.oneKeyPhonePlay.equals(action)) {
					shortcutInfo.icon = BitmapUtils.toIconBitmap(ThemeManager.getInstance().getBitmap("app_market_app_icon_play"));
				}
			}
			// Reuses onItemRemoved to rebuild the preview from the icons just set; an empty or
			// missing contents list skips both the loop and this refresh.
			onItemRemoved(folderIcon);
		}
	}

	@Override
	public final void onItemRemoved(FolderIconTextView v) {
		FolderInfo fi = v.folderInfo;
		
		if (fi != null && fi.contents != null) {
			// The preview batch is capped at nine items: a folder of 12 loads entries 0 to 8, a
			// folder of 3 loads all three.
			int size = fi.contents.size() <= 9 ? fi.contents
					.size() : 9;
			List<ShortcutInfo> infos = new ArrayList<ShortcutInfo>();
			for (int j = 0; j < size; ++j) {
				infos.add((ShortcutInfo) fi.contents.get(j));
			}
			// Loads run on the serial executor in batches of 4, and Looper.myQueue takes the
			// calling thread's MessageQueue, so the calling thread needs a Looper.
			ExecutorPools.executeSerial(IdleTaskFactory.createBatchLoader(4,
					LauncherConfig.getContext(), Looper.myQueue(), infos,
					new IconLoadIdleHandler(this, v, fi)));
		}
	}

	@Override
	public final void onItemMoved(FolderIconTextView v) {
		FolderInfo fi1 = v.folderInfo;
		if (fi1 != null) {
			// Moving a folder removes the password stored for its id with type 1.
			FolderPasswordManager.getInstance().removePassword(fi1.id, 1);
		}
	}
	
}
