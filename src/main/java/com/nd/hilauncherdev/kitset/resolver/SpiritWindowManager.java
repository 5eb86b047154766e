/*
 * Lazily created singleton that adds two SpiritView overlays, a frame with the guide text and an
 * item marker, as TYPE_TOAST windows that ignore touches. showSpirit adds both views, schedules
 * each to hide, and registers a receiver for the FORCE_HIDE action. hideSpirit removes both views
 * and sets them and their params to null. The next showSpirit then rebuilds them.
 */
package com.nd.hilauncherdev.kitset.resolver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

import com.nd.hilauncherdev.kitset.util.DeviceUtils;

/**
 * 桌面引导界面
 *
 */
public final class SpiritWindowManager {

	private static boolean enabled = false;
	/**
	 * Application context kept from the first getInstance call. Both registering and unregistering
	 * the receiver use it.
	 */
	static Context appContext;
    private static SpiritWindowManager instance;

    private WindowManager windowManager;
    private SpiritView itemView;
    private SpiritView frameView;
    
    private WindowManager.LayoutParams itemParams;
    private WindowManager.LayoutParams frameParams;

	public int screenHeight = 0;
	public int screenWidth = 0;
	
	private boolean frameShown = false;

	private int displayState = 0;

	private BroadcastReceiver forceHideReceiver = new ForceHideReceiver(this);
    
	private SpiritWindowManager(Context context) {
		appContext = context.getApplicationContext();
		
		frameView = new SpiritView(appContext);
		itemView = new SpiritView(appContext);
		getWindowManager(appContext);
	}
	
    /**
     * Not synchronized, so calls are expected to come from one thread.
     */
    public static SpiritWindowManager getInstance(Context context) {
        if (instance == null) {
            instance = new SpiritWindowManager(context);
        }
        return instance;
    }
    
    private WindowManager getWindowManager(Context context) {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    /**
     * 显示引导界面
     */
	public final void showSpirit(Context context, Rect frameRect, Rect itemRect, String guideText) {
		Log.e("zhou", "createSpiritView");
		try {
			WindowManager wm = getWindowManager(context);
			screenWidth = wm.getDefaultDisplay().getWidth();
			screenHeight = wm.getDefaultDisplay().getHeight();

			// Params are built only when absent, so a new rectangle passed before hideSpirit runs
			// is ignored in favour of the old position.
			if (frameParams == null) {
				frameParams = new WindowManager.LayoutParams();
				initLayoutParams(frameParams, frameRect);
			}
			
			if (frameView == null) {
				frameView = new SpiritView(context.getApplicationContext());
			}
			
			// 设置背景
			if(Build.VERSION.SDK_INT >= 16 && DeviceUtils.getRomType() == null) {
				frameView.setIconResource(R.drawable.miui_arrow_top_right);
			} else {
				frameView.setIconResource(R.drawable.miui_arrow_top_left);
			}
			
			// 设置显示文字
			frameView.setMessage(guideText);
			frameView.setWindowParams(frameParams);
			// Adding a view that is already attached throws. The catch then also skips registering
			// the receiver below.
			wm.addView(frameView, frameParams);
			
			// 延时移除该View
			frameView.scheduleHide();

			IntentFilter filter = new IntentFilter();
			filter.addAction("com.nd.hilauncherdev.kitset.resolver.FORCE_HIDE");
			// Registered only after the frame is added. hideSpirit unregisters it together with
			// the frame's removal.
			appContext.registerReceiver(forceHideReceiver, filter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A separate try, so the item overlay is still attempted when the frame fails.
		try{
			Log.e("zhou", "createItemView");
			
			WindowManager wm = getWindowManager(context);
			screenWidth = wm.getDefaultDisplay().getWidth();
			screenHeight = wm.getDefaultDisplay().getHeight();
			
			if (itemParams == null) {
				itemParams = new WindowManager.LayoutParams();
				initLayoutParams(itemParams, itemRect);
			}

			if (itemView == null) {
				itemView = new SpiritView(context.getApplicationContext());
			}
			
			// 设置背景
			itemView.setWindowParams(itemParams);
			if(Build.VERSION.SDK_INT >= 16 && DeviceUtils.getRomType() == null) {
				itemView.setIconResource(R.drawable.miui_arrow_top_left);
			} else {
				itemView.setIconResource(R.drawable.miui_arrow_top_right);
				itemView.setMessage(context.getResources().getString(R.string.resovler_label_select_layer));
			}
			
			wm.addView(itemView, itemParams);
			itemView.scheduleHide();
		} catch(Exception e) {
			Log.e("zhou", "addView(mItemView)时失败");
			e.printStackTrace();
		}
	}

	/**
	 * The window sits just above the rectangle at its left edge, with the rectangle's height. For
	 * example, a rect with top 1500, left 40 and height 300 gives x=40 and y=1200, ending where
	 * the rect begins.
	 */
	private static void initLayoutParams(WindowManager.LayoutParams layoutParams, Rect rect) {
		layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = rect.height();
		layoutParams.x = rect.left;
		layoutParams.y = rect.top - layoutParams.height;
	}

	/**
     * 移除桌面引导界面
     */
    public final void hideSpirit(Context context) {
    	if (frameView != null) {
    		try {
    			WindowManager wm = getWindowManager(context);
    			wm.removeView(frameView);
    			frameView = null;
    			frameParams = null;
    			// Shares a try with removeView, so if removal throws, the view, its params and the
    			// receiver all stay in place.
    			appContext.unregisterReceiver(forceHideReceiver);
    		} catch (Exception e) {
    			Log.e("zhou", "出错removemButtonView");
    			e.printStackTrace();
    		}
    	}
    	
    	try {
			// Removed independently of the frame, so one failure does not keep the other overlay
			// on screen.
			if (itemView != null) {
				WindowManager wm = getWindowManager(context);
				wm.removeView(itemView);
				itemView = null;
				itemParams = null;
			}
		} catch (Exception e) {
			Log.e("zhou", "removemItemView");
			e.printStackTrace();
		}
	}
}
