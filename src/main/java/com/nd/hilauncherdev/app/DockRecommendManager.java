/*
 * Keeps the locally cached list of recommended dock apps in sync with a server response and hands
 * single entries back by type. Once a day, the daily-task hook queues a RecommendFetchTask on a
 * serial executor, and that task passes the downloaded JSON to loadRecommendApps. When the
 * response version is newer than the stored one, the items are parsed, the dock_recommend_app
 * table is replaced in one batch, and the new version is recorded. getRecommendAppByType then
 * reads rows back from that table.
 */
package com.nd.hilauncherdev.app;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.nd.hilauncherdev.app.model.AppEntry;
import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.model.DatabaseHelper;
import com.nd.hilauncherdev.launcher.support.DailyTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * dock常用应用推荐管理器
 * 
 *
 */
public final class DockRecommendManager implements DailyTask {

	/**
	 * Shared instance, created on the first call to getInstance and reused afterwards.
	 */
	private static DockRecommendManager instance;
	
	public static DockRecommendManager getInstance() {
		if(instance == null)
			instance = new DockRecommendManager();
		return instance;
	}
	
	/**
	 * 保存推荐应用列表
	 * @param ctx 上下文
	 * @param recommendApps 应用列表
	 * @return true-成功；false-失败
	 */
	private static boolean saveRecommendApps(Context ctx, List<AppEntry> recommendApps){
		// The DELETE goes first so that the batch replaces the table rather than adding to it.
		List<String> sqlList = new ArrayList<String>();
		sqlList.add("DELETE FROM dock_recommend_app");
		for (AppEntry app : recommendApps)
			sqlList.add(String.format("INSERT INTO dock_recommend_app (pck_name,name,type,icon_url,download_url) VALUES ('%s','%s','%d','%s','%s')", 
					escapeSql(app.getPackageName()), escapeSql(app.getName()), app.getType(),
					escapeSql(app.getIconUrl()), escapeSql(app.getDownloadUrl())));
		
		// The array is only built when at least one INSERT follows the DELETE. An empty list
		// leaves the table untouched and returns false.
		String[] sqls = sqlList.size() > 1 ? new String[sqlList.size()] : null;
		if(sqls != null){
		    sqlList.toArray(sqls);
		    if(sqls.length > 0){
				DatabaseHelper db = null;
		    	try{
					db = new DatabaseHelper(ctx);
					return db.execBatch(sqls, true);
		    	}catch(Exception e){
					e.printStackTrace();
				}finally{
					if(db != null)
						db.close();
				}
		    }
		}
		sqlList.clear();
		return false;
	}
	
	/**
	 * 转义SQL字符串中的单引号
	 */
	private static String escapeSql(String value){
		// Doubling each quote keeps a value such as O'Neil inside its SQL literal as O''Neil; null
		// passes through unchanged.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * 获得推荐应用 
	 * @param ctx 上下文
	 * @param type 推荐类型
	 * @return AppEntry
	 */
	public static AppEntry getRecommendAppByType(Context ctx, int type){
		AppEntry app = null;
		Cursor cursor = null;
		DatabaseHelper db = null;
		try{
			StringBuilder sql = new StringBuilder();
			// Only the first matching row is read, so if several entries share a type, one of them
			// stands for all.
			sql.append(String.format("SELECT * FROM dock_recommend_app WHERE type = %d", type));
			db = new DatabaseHelper(ctx);
			cursor = db.query(sql.toString());
			if (cursor.moveToFirst()) {
				app = new AppEntry();
				int pkgIndex = cursor.getColumnIndex("pck_name");
				int nameIndex = cursor.getColumnIndex("name");
				int typeIndex = cursor.getColumnIndex("type");
				int iconUrlIndex = cursor.getColumnIndex("icon_url");
				int downloadUrlIndex = cursor.getColumnIndex("download_url");
				app.setIdentifier(cursor.getString(pkgIndex));
				app.setName(cursor.getString(nameIndex));
				app.setType(cursor.getInt(typeIndex));
				app.setIconUrl(cursor.getString(iconUrlIndex));
				app.setDownloadUrl(cursor.getString(downloadUrlIndex));
			}
		}catch(Exception e){
			e.printStackTrace();
			// Any failure while reading yields null, the same result as having no row for this
			// type.
			app = null;
		}finally{
			if(cursor != null && !cursor.isClosed())
				cursor.close();
			if(db != null)
				db.close();
		}
		return app;
	}
	
	/**
	 * 从服务端加载推荐列表
	 * @param ctx 上下文
	 * @param responseStr 服务端响应字符串
	 * @return List<AppEntry>
	 */
	public static List<AppEntry> loadRecommendApps(Context ctx, String responseStr){
		try {
			// An empty or null response returns null before any parsing, and the stored version
			// stays as it is.
			if(TextUtils.isEmpty(responseStr))
				return null;
			JSONObject demoJson = new JSONObject(StringUtils.prepareJson(responseStr));
			// A missing version reads as 0. A stored version of 3 with a response version of 4
			// goes on to parse; a response version of 3 or lower returns null.
			int version = demoJson.optInt("version");
			if (version > LauncherSettings.getInstance().getDockRecommAppVersion()) {
				JSONArray items = demoJson.getJSONArray("items");
				List<AppEntry> apps = new ArrayList<AppEntry>();
				if (items != null) {
					for (int j = 0; j < items.length(); j++) {
						JSONObject item = (JSONObject) items.get(j);
						AppEntry app = new AppEntry();
						int type = item.optInt("type");
						app.setType(type);
						app.setName(item.optString("name"));
						app.setIdentifier(item.optString("identifier"));
						app.setIconUrl(item.optString("iconUrl"));
						app.setDownloadUrl(item.optString("downloadUrl"));
						apps.add(app);
					}
					
					// The saved table and version are only updated here, after every item has
					// parsed, so a JSONException partway through leaves both as they were.
					saveRecommendApps(ctx, apps);
					// 更新版本号
					LauncherSettings.getInstance().setDockRecommAppVersion(version);
					
					return apps;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public void execute(Context ctx) {
		// Runs on the serial executor instead of the calling thread, because the task makes a
		// network call and writes to the database.
		ExecutorPools.executeSerialThird(new RecommendFetchTask(this, ctx));
	}
	
	@Override
	public int getFrequency() {
		return 1;
	}
}
