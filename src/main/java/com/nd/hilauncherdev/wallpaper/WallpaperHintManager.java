/*
 * Singleton that throttles wallpaper-swap requests and their toasts. requestRefresh swallows taps
 * within 1 s of the previous tap. Without an SD card it toasts and broadcasts the finished action.
 * Online, it starts a refresh at most every 2 s and arms a 12 s timeout. Offline, it toasts when
 * only one wallpaper is stored and otherwise starts a local swap. showTimedToast drops a repeat of
 * the same text within 1 s and any request stamped more than 5 s ago.
 */
package com.nd.hilauncherdev.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.myphone.swapwallpaper.task.SwapWallpaperManager;

import java.util.HashMap;

public final class WallpaperHintManager {

	
	//单例

	private static WallpaperHintManager instance = null;

	public static WallpaperHintManager getInstance(){
		if(instance == null){
			instance = new WallpaperHintManager();
		}
		return instance;
	}	

	private WallpaperHintManager(){
		// Seeding both ids with 0 lets their first toast pass the repeat check, which requires
		// last to be above 0.
		this.toastTimes.put(R.string.swap_wallpaper_fail_no_sdcard, 0L);
		this.toastTimes.put(R.string.swap_wallpaper_msg5, 0L);
	}
	private long lastClickTime = 0;
	private HashMap toastTimes = new HashMap();
	private int lastToastId = 0;
	private final int resetValue = 0;
	String currentPath;


	/**
	 * Zero means no refresh is pending; the handler resets it on message 0 or on a timeout.
	 */
	long lastRefreshTime = resetValue;
	
   		

	/**
	 * 刷新时间定义
	 */
	private final int messageTimeoutMs = 12 * 1000; // 12秒
    private final int minRefreshIntervalMs = 2 * 1000; // 2秒

	private Handler handler = new WallpaperHintHandler(this);


	final void requestRefresh(Context context) {
		
		long now = System.currentTimeMillis();
		
		// A null context only stamps the click time, so a call within the next second is
		// swallowed.
		if (null == context) {
			this.lastClickTime = now;
			return;
		}
		if (!DeviceUtils.isSdCardAvailable()) {
			showTimedToast(context, R.string.swap_wallpaper_fail_no_sdcard, System.currentTimeMillis());
			this.lastClickTime = now;
			//发送广播让 点击更换按钮的View 重置回更换状态
			context.sendBroadcast(new Intent(HiBroadcastReceiver.ACTION_SWAP_WALLPAPER_FINISHED));
		
		} else {
			// Each rapid tap restarts the 1 s window: taps at 0, 800 and 1600 ms leave only the
			// first one acting.
			if (now - this.lastClickTime < 1000L) {
				this.lastClickTime = now;
			} 
			else {
				this.lastClickTime = now;
				if (DeviceUtils.isNetworkAvailable(context)) {
					// With the clock at 0 this passes at once. A tap 1500 ms after a refresh that
					// is still pending gets past the 1 s check but is dropped here.
					if (now - this.lastRefreshTime > this.minRefreshIntervalMs) {
					this.lastRefreshTime = now;
					//发送超时检测消息
					this.handler.sendEmptyMessageDelayed(2, this.messageTimeoutMs);					
					showTimedToast(context, R.string.swap_wallpaper_msg7, System.currentTimeMillis());
					SwapWallpaperManager.getInstance().refresh(context, this.handler);
					}
				} else {
					if(SwapWallpaperManager.getInstance().getSwapWallpapers(context).size() == 1){
						Toast.makeText(context, context.getString(R.string.swap_wallpaper_offline_single), Toast.LENGTH_LONG).show();
						AppContextHolder.getContext().sendBroadcast(new Intent(HiBroadcastReceiver.ACTION_SWAP_WALLPAPER_FINISHED));
					}else{
						SwapWallpaperManager.getInstance().start(context, this.handler);
					}
				}
			}		
		}
	}
	
	/**
	 * 每个toast有至少一秒的间隔
	 * @param context
	 * @param strId toast的内容
	 * @param curTime 比较时间
	 */
	public final void showTimedToast(Context context, int strId, long curTime) {
		if (null == context)
			return;
		if (strId == 0x0)
			return;
		long now = System.currentTimeMillis();
		Long lastTime = (Long)this.toastTimes.get(strId);
		long last = 0;
		if (lastTime != null) {	  
			last = lastTime.longValue();
		}
		// Example: an id shown at 10000 and requested again with curTime 10600 is dropped. If a
		// different id was shown in between, lastToastId has changed and the request goes through.
		if (last > 0 && (curTime - last) < 1000 && this.lastToastId == strId) { //默认1s之内，同一条吐司只展现一次
			return;
		}
		else if (now - curTime > 5000  ) { //超时，不再展现5s之前点击后的吐司
			return;
		}
		else {
			//吐司显示条件满足后，设置lastTime为curTime
			this.toastTimes.put(strId, curTime);
			this.lastToastId = strId;
			Toast.makeText(context, context.getString(strId), android.widget.Toast.LENGTH_LONG).show();
		}
	}
}
