/*
 * A GridView whose measured height fits all its rows, so the grid itself never needs to scroll.
 */
package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 无滚动条的GridView类 
 */
public class NoScrollBarGridView extends GridView {
	
	public NoScrollBarGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public NoScrollBarGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void onMeasure(int widthMeasureSpec,int heightMeasureSpec){
		// MeasureSpec keeps the mode in its top two bits, so shifting by 2 gives the largest size
		// that fits without corrupting AT_MOST.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
