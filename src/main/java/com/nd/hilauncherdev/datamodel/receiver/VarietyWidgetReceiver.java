/*
 * Handles package broadcasts for distributed apps and widgets, then forwards every intent,
 * whatever its action, to a listener held by the application. Installing a package found in the
 * distribute pool updates its row state and notifies the folder. Removing one drops the pool entry
 * and, unless updating, dispatches the widget template. One fixed package name also triggers a
 * broadcast carrying a settings flag.
 */
package com.nd.hilauncherdev.datamodel.receiver;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.nd.hilauncherdev.datamodel.IntentHandler;
import com.nd.hilauncherdev.distribute.DistributePoolManager;
import com.nd.hilauncherdev.distribute.DistributeInfo;
import com.nd.hilauncherdev.kitset.FolderNotifier;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.LauncherApplication;
import com.nd.hilauncherdev.settings.SettingsStore;
import com.nd.hilauncherdev.widget.variety.VarietyWidget;

public final class VarietyWidgetReceiver implements IntentHandler {

	@Override
	public final void onReceive(Context context, Intent intent) {
	    final String action = intent.getAction();
	    Uri uri = intent.getData();
	    final String packageName = uri.getSchemeSpecificPart();
	    boolean isReplacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
	    if(Intent.ACTION_PACKAGE_ADDED.equals(action)) {
	        // 安装完毕后更新分发状态
	        DistributeInfo distribute = DistributePoolManager.getInstance().queryDistribute(packageName);
	        if(distribute!=null) {
	            DistributePoolManager manager = DistributePoolManager.getInstance();
	            if (!StringUtils.isEmpty((CharSequence) packageName)) {
	                SQLiteDatabase database = null;
	                try {
	                    // The row is matched by distribute_id equal to the package name, and its
	                    // state is set to 2. The database is closed in finally even when execSQL
	                    // throws.
	                    String sql = "update distribute_pool set distribute_state = ? where distribute_id= ?";
	                    database = manager.dbHelper.getWritableDatabase();
	                    database.execSQL(sql, new Object[] { Integer.valueOf(2), packageName });
	                } catch (Exception e) {
	                    e.printStackTrace();
	                } finally {
	                    if (database != null) {
	                        database.close();
	                    }
	                }
	            }
	            FolderNotifier.onDistributeInstalled(context, packageName, distribute.getFolderName());
	        }
	    }
	    if(Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
	        if(DistributePoolManager.getInstance().queryDistribute(packageName)!=null) {
	            DistributePoolManager.getInstance().removeDistribute(packageName);
	        }
	        if(!isReplacing){
	            VarietyWidget.dispatchTemplate(packageName);
	        }
        }
	    if("com.nd.hilauncherdev.phonemanager".equals(packageName)) {
	    	Intent i = new Intent("hilauncherdev.application.other.hint");
	    	// FLAG_INCLUDE_STOPPED_PACKAGES lets receivers in apps that were never started or were
	    	// force-stopped also get this broadcast.
	    	i.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
	    	i.putExtra("hilauncherdev.application.other.toggle", SettingsStore.getInstance2().isCommunicateLocation());
	    	context.sendBroadcast(i);
	    }
	    //通知自定义监听器
	    LauncherApplication application = (LauncherApplication) context.getApplicationContext();
	    if (application.getPackageReceiver() != null) {
	        application.getPackageReceiver().onReceive(context, intent);
	    }
	}

}
