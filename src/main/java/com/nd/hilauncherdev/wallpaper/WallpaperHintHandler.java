/*
 * Handler that WallpaperHintManager passes to SwapWallpaperManager and also uses for its own
 * timeout message; it shares that manager's currentPath and lastRefreshTime. Message 0 records a
 * new path and clears the refresh clock. Message 1 compares the path with the current one and may
 * toast the text id in arg1. Message 2 fires the timeout toast. Each can broadcast
 * ACTION_SWAP_WALLPAPER_FINISHED so the view resets.
 */
package com.nd.hilauncherdev.wallpaper;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;

final class WallpaperHintHandler extends Handler {
	final WallpaperHintManager hintManager;

	WallpaperHintHandler(WallpaperHintManager wallpaperhintmanager) {
		super();
		this.hintManager = wallpaperhintmanager;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {

		case 0:
			// Clearing the clock here makes a pending timeout message do nothing.
			this.hintManager.lastRefreshTime = 0L;
			String path = (String) msg.obj;
			if (path != null) {
				this.hintManager.currentPath = path;
				

	            Intent changeWallpaper = new Intent(HiBroadcastReceiver.ACTION_SWAP_WALLPAPER_FINISHED);
	            changeWallpaper.putExtra("extra_path", path);
		        AppContextHolder.getContext().sendBroadcast(changeWallpaper);	
			}
			
			break;
		case 1:
			path = (String)msg.obj;
			boolean isChangeWallpaper = false;
			if (path != null && !path.equals(this.hintManager.currentPath)) {
				isChangeWallpaper = true;
				this.hintManager.currentPath = path;
			
			}

			// A null path always reaches showTimedToast with arg1. A path equal to currentPath
			// shows no toast, but the broadcast below still goes out.
			if (isChangeWallpaper || null == path) {
				this.hintManager.showTimedToast(AppContextHolder.getContext(), msg.arg1, System.currentTimeMillis());
			
			}		
			//是否更换了壁纸或者是否有提示语返回 都要更新View
		    Intent changeWallpaper = new Intent(HiBroadcastReceiver.ACTION_SWAP_WALLPAPER_FINISHED);
		    changeWallpaper.putExtra("extra_path", path);
		    AppContextHolder.getContext().sendBroadcast(changeWallpaper);

			break;
			case 2:
				// Example: a refresh starts at t, and this message arrives 12000 ms later; 12000 >
				// 11700, so the toast shows. If message 0 came first and cleared the clock, the
				// check fails.
				if (hintManager.lastRefreshTime != 0L && System.currentTimeMillis() - hintManager.lastRefreshTime > 11700L){
				hintManager.showTimedToast(AppContextHolder.getContext(),
						R.string.swap_wallpaper_msg5,
						System.currentTimeMillis());
				hintManager.lastRefreshTime = 0L;
		        AppContextHolder.getContext().sendBroadcast(new Intent(HiBroadcastReceiver.ACTION_SWAP_WALLPAPER_FINISHED));
				}
				break;
		default:
			break;
		}
		super.handleMessage(msg);
	}


}
