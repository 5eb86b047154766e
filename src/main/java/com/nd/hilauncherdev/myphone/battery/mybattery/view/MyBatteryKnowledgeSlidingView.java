/*
 * CommonSlidingView used as a display-only scroller. It refuses touches and zeroes edgeOffset
 * after the base measurement. Each item view is a plain dark-text TextView whose text is the
 * string resource given by the item's BatteryLevelItem threshold.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.myphone.battery.display.BatteryLevelItem;

/**
 * 电池界面顶部漂浮的滚动控件
 * 
 */
public class MyBatteryKnowledgeSlidingView extends
		CommonSlidingView {

	public Context context;

	public MyBatteryKnowledgeSlidingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * 重写去掉顶部间隙
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Set after the base onMeasure so the value it computed is overridden on every pass.
		edgeOffset = 0;// 去掉顶部间隙
	}

	/**
	 * 初始化
	 */
	@Override
	protected final void onInitialize(Context context) {
	}

	/**
	 * 屏蔽触摸事件，不处理用户操作
	 */
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Returning false means this view does not consume touches.
		return false;
	}

	/**
	 * 这个控件只做顶部漂浮滚动显示用，不支持用户操作
	 */
	@Override
	public final View createItemView(SlidingDataSource data, int position) {
		TextView ret = new TextView(context);
		// Every entry in the data list must be a BatteryLevelItem, or the cast throws
		// ClassCastException; getThreshold is used as a string resource id.
		BatteryLevelItem levelItem = (BatteryLevelItem)(data.getDataList().get(position));
		
		ret.setText(context.getString(levelItem.getThreshold()));
		ret.setTextColor(Color.parseColor("#1b1b1b"));
		return ret;
	}

}
