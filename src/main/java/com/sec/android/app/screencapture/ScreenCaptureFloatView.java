/*
 * Floating capture button kept as a single overlay window on top of other apps. The first context
 * given to getInstance is kept for the life of the instance. show and showHighlighted attach the
 * window at the saved position, and hide remembers where it was before detaching it. The attached
 * flag prevents a second add or remove.
 */
package com.sec.android.app.screencapture;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;

public class ScreenCaptureFloatView extends LinearLayout{

	// 截图图标
	private ImageView iconView;
	// 关闭按钮
	private ImageView closeView;
	private LinearLayout dragHandle;
	
	Context context;
	WindowManager windowManager;
	WindowManager.LayoutParams layoutParams;
	
    //标识截屏按钮是否处于高亮模式
    boolean iconHighlighted;
	
	int touchOffsetY;
	int touchOffsetX;
	int touchRawX;
	int touchRawY;
	
	int savedX;
	int savedY;
	private RelativeLayout contentLayout;
	/**
	 * Tracks whether the view is currently added to the window manager; every add and remove in
	 * this class checks it first.
	 */
	private boolean attached;
	
	private static ScreenCaptureFloatView instance = null;
	
	public static ScreenCaptureFloatView getInstance(Context context){
		if(instance == null){
			instance = new ScreenCaptureFloatView(context);
		}
		return instance;
	}
	
	private ScreenCaptureFloatView(Context context) {
		super(context);
		this.context = context;
		
		int[] size = ScreenUtil.getScreenSize();
		int menuIconSize = ScreenUtil.dipToPx(context, 44F);
		// Starts the button one icon height above the vertical middle, e.g. 1280 / 2 - 88 = 552 px
		// when 44 dp is 88 px. savedX starts at 0, the left edge.
		savedY = size[1] / 2 - menuIconSize;

		contentLayout = (RelativeLayout)inflate(this.context, R.layout.nd_menu_float_menu, null);
		iconView = (ImageView) contentLayout.findViewById(R.id.nd_float_menu_icon);
		closeView = (ImageView) contentLayout.findViewById(R.id.nd_float_menu_close_btn);
		dragHandle = (LinearLayout) contentLayout.findViewById(R.id.nd_float_menu_drag_handle);
		this.addView(contentLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		iconView.setOnTouchListener(new FloatViewTouchListener(this));
		closeView.setOnClickListener(new FloatViewClickListener(this));
		dragHandle.setOnTouchListener(new FloatViewDragListener(this));
		
		windowManager = (WindowManager) context.getApplicationContext().getSystemService("window");
		layoutParams = new WindowManager.LayoutParams();
		// A system-level overlay type, so the button floats above other apps; FLAG_NOT_FOCUSABLE
		// lets key input go to the window below.
		layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
		//全屏;窗口不获取焦点
		layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN |
							 WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
							 WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		//定位坐标轴。 左上角为原点
		layoutParams.gravity = Gravity.LEFT|Gravity.TOP;
		layoutParams.format = PixelFormat.RGBA_8888;                     
		layoutParams.width = ScreenUtil.dipToPx(this.context, 156F);
		layoutParams.height = ScreenUtil.dipToPx(this.context, 88F);
	}
	
	public final void show() {
		if (!attached) {
			attached = true;
			layoutParams.x = savedX;
			layoutParams.y = savedY;
			windowManager.addView(this, layoutParams);
		}
	}
	
    public final void showHighlighted()
    {
    	iconHighlighted = true;
    	iconView.setImageResource(R.drawable.nd_menu_screencapture_highlight);    	
    	if(!attached)
    	{
			attached = true;
			layoutParams.x = savedX;
			layoutParams.y = savedY;
			windowManager.addView(this, layoutParams);	
    	}
    }

	public final void hide() {
		if (attached) {
			// Saves the current window position so the next show or showHighlighted puts the
			// button back where it was.
			savedX = layoutParams.x;
			savedY = layoutParams.y;
			windowManager.removeViewImmediate(this);
		}
		 attached = false;
	}
}
