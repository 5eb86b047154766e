/*
 * Main-thread dispatcher for the move workers' result codes. It first closes any progress dialog
 * that is showing, then forwards each code to the matching callback method. Failure (-10000) and
 * completion (10003) show a toast and release the preview layout's resources, and the desk-list
 * code (10000) also clears the running flag so start() can begin again.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class MoveDeskHandler extends Handler {
	
	
	final MoveDeskManager manager;
	
	MoveDeskHandler(MoveDeskManager manager){
		this.manager=manager;
	}

	@Override
	public final void handleMessage(Message msg) {
        if (manager.progressDialog != null && manager.progressDialog.isShowing()) {
        	manager.progressDialog.dismiss();
        }
        switch (msg.what) {
            case -10000:// 移桌失败
            	Toast.makeText(manager.context, R.string.settings_advanced_move_home_importing_failed, Toast.LENGTH_SHORT).show();
            	manager.callback.onRefresh();
            	manager.notifyPrepared();
                break;
            case 10003:// 移桌完成
            	Toast.makeText(manager.context, R.string.settings_advanced_move_home_importing_end, Toast.LENGTH_SHORT).show();
            	manager.notifyPrepared();
            	if (manager.callback != null) {
            		manager.callback.onMoveFinished();
            	}
                break;
            case 10002:// 待移动数据装载完毕
                if (manager.callback != null) {
                	manager.callback.onMoveDataReady();
                }
                break;
            case 10000:// 桌面列表装载完毕
                if (manager.callback != null) {
                	manager.callback.onItemsLoaded();
                }
                // Only this branch resets running, so the failure and completion codes do not by
                // themselves let startWork run again.
                manager.running = false;
                break;
            default:
                break;
        }
    
	}
}
