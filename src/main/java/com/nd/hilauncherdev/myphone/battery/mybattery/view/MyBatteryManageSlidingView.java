/*
 * Paged sliding view that builds each item as a system-toggle view from a ToggleItem, draws it
 * over a fixed background, and forces the edge offset to 0 after every measure.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.app.ActionDispatcher;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.widget.systemtoggler.model.ToggleIdTable;
import com.nd.hilauncherdev.widget.systemtoggler.model.ToggleItem;
import com.nd.hilauncherdev.widget.systemtoggler.model.ToggleViewFactory;

public class MyBatteryManageSlidingView extends CommonSlidingView {
	
	private ActionDispatcher actionDispatcher;
	
	public Context context;

	private ToggleIdTable toggleIdTable;

	public MyBatteryManageSlidingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		actionDispatcher = ActionDispatcher.getInstance();
		this.context = context;
		toggleIdTable = new ToggleIdTable();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightSpec) {
		super.onMeasure(widthMeasureSpec, heightSpec);
		// Set after super.onMeasure so it overrides whatever value the parent measure left.
		edgeOffset = 0;
	}

	@Override
	public final View createItemView(SlidingDataSource slidingSource, int index) {
		// Every entry in the data source must be a ToggleItem, or this cast throws.
		ToggleItem item = (ToggleItem) slidingSource.getItems().get(index);
		View view = ToggleViewFactory.createToggleView(toggleIdTable, context, actionDispatcher, item, false, false);
		view.setBackgroundResource(R.drawable.power_toggler_toggler_back_bg);
		return view;
	}

	@Override
	protected final void onInitialize(Context context) {
		
	}
	

	@Override
	public final void clearPages() {
		// Drops the page layouts and every child view.
		pageLayouts.clear();
		removeAllViews();
	}
}
