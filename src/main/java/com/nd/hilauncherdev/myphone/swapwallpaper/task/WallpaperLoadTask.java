/*
 * Loads the wallpaper queue for the configured type on a worker thread. It first reads unused rows
 * from the database. If the trim timer or the delete flag says so, it cuts used rows down to the
 * cache size. When nothing unused is left and the network is up, it tries a recommendation fetch
 * and then a tagged fetch. Each fetch merges the results with all stored rows, saves them, and
 * queries again. It finishes by applying the first unused wallpaper, or by notifying the owner.
 * The owner's list fields and the static isLoading flag are shared with SwapWallpaperManager.
 */
package com.nd.hilauncherdev.myphone.swapwallpaper.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.myphone.swapwallpaper.config.WallpaperConstants;
import com.nd.hilauncherdev.myphone.swapwallpaper.model.WallpaperFetchResult;
import com.nd.hilauncherdev.myphone.swapwallpaper.model.WallpaperInfo2;
import com.nd.hilauncherdev.myphone.swapwallpaper.db.WallpaperDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 壁纸初始化任务
 */
final class WallpaperLoadTask implements Runnable {
    final SwapWallpaperManager owner;

    private final Context context;
    private final SharedPreferences preferences;
    private final int errorCode;
    private final Handler handler;

	WallpaperLoadTask(SwapWallpaperManager swapWallpaperManager, SharedPreferences sharedPreferences, Context context, Handler handler) {
        this.owner = swapWallpaperManager;
        this.preferences = sharedPreferences;
		this.context = context;
        this.handler = handler;

        errorCode = 0;
	}

	@Override
	public final void run() {
		// isLoading stays true until an exit path resets it: the two early returns, the
		// already-applied branch and the empty branch do this here. The applyWallpaper branch
		// leaves it to that call.
		SwapWallpaperManager.isLoading = true;
		String wallpaperTypeId = preferences.getString("wallpaper_type_id", "0");
		String afterFixTwh = "";
		String sql = "";
		String sqlUnUse = "";
		String[] wallpaperTypes = null;
		String[] sqlArgs;
		String[] allArgs;
		if (wallpaperTypeId.equals("0")) {
			// 壁纸分类ID = 0，是壁纸推荐类型
			sql = "select * from Wallpaper where isUsed=? order by id";
			sqlArgs = new String[] { "0" };

			// 获取所有壁纸的SQL
			sqlUnUse = "select * from Wallpaper where 1=1 order by id";
			allArgs = new String[0];
		} else {
			// Example: a type id of "3,7" gives the tag suffix "&Tagid=3|7" and the query
			// arguments {"3","7"}.
			afterFixTwh = "&Tagid=" + wallpaperTypeId.replace(",", "|");// 整理tag_id参数
			sqlArgs = wallpaperTypeId.split(",");
			sql = "select * from Wallpaper where isUsed='0' and typeId in(" + SwapWallpaperManager.buildInClause(sqlArgs) + ")order by id";
			sqlUnUse = "select * from Wallpaper where typeId in(" + SwapWallpaperManager.buildInClause(sqlArgs) + ")";
			wallpaperTypes = sqlArgs;
			allArgs = sqlArgs;
		}
		// 1. 从数据库读取未使用的壁纸
		owner.unusedWallpapers = WallpaperDatabase.query(context, sql, sqlArgs);
		List<WallpaperInfo2> carwallpaper = null;	// 已使用的壁纸List
		// The stored delete flag is copied onto the owner, and WallpaperCacheUpdateTask later
		// resets both copies.
		boolean deleteCarInProHorse = preferences.getBoolean("delete_one_key_wpaper", false);
		owner.deleteOneKeyWallpaper = deleteCarInProHorse;
		
		// 删除本地壁纸文件
		long sp_time = owner.preferenceStore.getLong("limit_cache_sp_time"); 
		// deleteDone is true when more than 60 000 ms have passed since the last recorded trim.
		boolean deleteDone = System.currentTimeMillis() - sp_time > (1000  * 60);
		if (sp_time == -1 || deleteDone || deleteCarInProHorse) {
			// 清除指定数量以后的壁纸本地缓存
			String cacheSize = preferences.getString("wallpaper_cache_size", "50");
			// Any cache size other than the "unlimited" string must parse as an integer, or
			// parseInt throws.
			if (!cacheSize.equals(context.getString(R.string.swap_wallpaper_unlimited))) {
				int cache = Integer.parseInt(cacheSize);
				carwallpaper = WallpaperDatabase.query(context, "select * from Wallpaper where isUsed=? order by id", new String[] { "1" });
				if (null != carwallpaper && carwallpaper.size() - cache > 0) {
					// Example: with a cache size of 50 and 53 used rows ordered by id, len is 3.
					// The first three rows returned are removed.
					int len = carwallpaper.size() - cache;
					List<WallpaperInfo2> list = new ArrayList<WallpaperInfo2>();
					for (int i = 0; i < len; i++) {
						WallpaperInfo2 info = carwallpaper.get(i);
						list.add(info);
					}
					// Rows are deleted here, on this thread. Deleting their files is handed to the
					// cached executor so the load does not wait on file I/O.
					WallpaperDatabase.deleteWallpapers(context, list);
					ExecutorPools.executeCached(new WallpaperCacheUpdateTask(this, context, list, preferences));
				}
			}
		}
		
		// Set to 1 once step 2 has read allWallpapers, so step 3 reuses that list instead of
		// querying it again.
		int lazyPull = 0;
		// 2. 判断已查询结果，大于0时直接返回结果对象
		if (null == owner.unusedWallpapers || owner.unusedWallpapers.size() <= 0) {
			// 判断网络是否连接
			if (DeviceUtils.isNetworkAvailable(context)) {
				// 2.1 未查询出未使用的壁纸时，主动加载
				WallpaperFetchResult wallpaperRespose = SwapWallpaperManager.fetchRecommendWallpapers();
				// A null response becomes code -1, so a single code check covers both a missing
				// response and a failed one.
				if (null == wallpaperRespose) {
					wallpaperRespose = new WallpaperFetchResult();
					wallpaperRespose.setCode(-1);
				}
				// 2.2 请求成功，且数据列表有值时
				if (wallpaperRespose.getCode() == 0) {
					owner.fetchedWallpapers = wallpaperRespose.getWallpapers();
					if (null != owner.fetchedWallpapers && owner.fetchedWallpapers.size() > 0) {
						String sql3 = "";
						if (wallpaperTypeId.equals("0")) {
							// 壁纸分类ID = 0，是壁纸推荐类型
							sql3 = String.format("select * from Wallpaper where isUsed='%s' order by id", 0);
						} else {
							// For the recommended type, wallpaperTypes is null and sql3 has no
							// placeholders, so the null argument array matches.
							sql3 = "select * from Wallpaper where isUsed='0' and typeId in(" + SwapWallpaperManager.buildInClause(wallpaperTypes) + ")";
						}
						// 获取数据库全部壁纸
						owner.allWallpapers = WallpaperDatabase.query(context, sqlUnUse, allArgs);

						// 更新数据库
						lazyPull = 1;
						// Fetched entries are merged with every stored row for this type before
						// saving, and files go under the wallpaper directory, which is created if
						// needed.
						WallpaperDatabase.saveWallpapers(context, SwapWallpaperManager.mergeWallpapers(owner.fetchedWallpapers, owner.allWallpapers), FileUtil.ensureDir(WallpaperConstants.WALLPAPER_DIR));
						// 更新内存中的对象
						owner.unusedWallpapers = WallpaperDatabase.query(context, sql3, wallpaperTypes);

						// 更新当前使用壁纸
						SwapWallpaperManager.updateCurrentWallpaper(context);
					}
				}
			}
		}
		
		// 3. 重新判断已查询结果，大于0时直接返回结果对象
		if (null == owner.unusedWallpapers || owner.unusedWallpapers.size() <= 0) {
			// 判断网络是否连接
			if (DeviceUtils.isNetworkAvailable(context)) {
				// 3.1 未查询出未使用的壁纸时，主动加载
				WallpaperFetchResult wallpaperRespose = SwapWallpaperManager.fetchWallpapers(afterFixTwh);
				if (null == wallpaperRespose) {
					wallpaperRespose = new WallpaperFetchResult();
					wallpaperRespose.setCode(-1);
				}
				// 3.2 请求失败及数据列表无值时 返回
				if (wallpaperRespose.getCode() != 0) {
					SwapWallpaperManager.notifyResult(owner, context, handler, errorCode);
					SwapWallpaperManager.isLoading = false;
					return;
				}
				owner.fetchedWallpapers = wallpaperRespose.getWallpapers();
				if (null == owner.fetchedWallpapers || owner.fetchedWallpapers.size() <= 0) {
					SwapWallpaperManager.notifyResult(owner, context, handler, errorCode);
					SwapWallpaperManager.isLoading = false;
					return;
				}
				
				String sql1 = "";
				if (wallpaperTypeId.equals("0")) {
					// 壁纸分类ID = 0，是壁纸推荐类型
					sql1 = String.format("select * from Wallpaper where isUsed='%s' order by id", 0);

				} else {
					sql1 = "select * from Wallpaper where isUsed='0' and typeId in(" + SwapWallpaperManager.buildInClause(wallpaperTypes) + ")";
				}

				if (lazyPull == 0) {
					// 获取数据库全部壁纸
					owner.allWallpapers = WallpaperDatabase.query(context, sqlUnUse, allArgs);
				}
				// 更新数据库
				WallpaperDatabase.saveWallpapers(context, SwapWallpaperManager.mergeWallpapers(owner.fetchedWallpapers, owner.allWallpapers), FileUtil.ensureDir(WallpaperConstants.WALLPAPER_DIR));

				// 更新内存中的对象
				owner.unusedWallpapers = WallpaperDatabase.query(context, sql1, wallpaperTypes);
				// 更新当前使用壁纸
				SwapWallpaperManager.updateCurrentWallpaper(context);
			}
		}

		// In this task allWallpapers only serves as input to the merge, so it is emptied once
		// loading is done.
		if (owner.allWallpapers != null) {
			owner.allWallpapers.clear();
		}

		if (owner.unusedWallpapers != null && owner.unusedWallpapers.size() > 0) {
            // The first row of the unused query becomes the current wallpaper. Only the queries in
            // the "0" case and the initial query order by id.
            owner.currentWallpaper = owner.unusedWallpapers.get(0);
            // 设置第一个未使用的壁纸
			if (!owner.hasAppliedWallpaper()) {
				SwapWallpaperManager.applyWallpaper(owner, context, handler, errorCode, owner.currentWallpaper);
			} else {
				// 查询到未使用壁纸
				SwapWallpaperManager.notifyResult(owner, context, null, -1);

				// 释放或清除相关资源
				owner.release();
				SwapWallpaperManager.isLoading = false;
			}
		} else {
			SwapWallpaperManager.notifyResult(owner, context, handler, errorCode);
			SwapWallpaperManager.isLoading = false;
		}
	}
}
