/*
 * Builds a titled row of related items in code: a vertical wrapper holds a 16sp black title above
 * a horizontal row whose weight sum of 3 splits its width, and the wrapper is added to this view.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule.detail;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;

/**
 * 主题列表
 */
public class ThemeRelatedView extends CommonAppView {
	/**
	 * Created in the field initializer, which runs after the superclass constructor, so
	 * getContext() already returns the context passed in.
	 */
	LinearLayout gridLayout = new LinearLayout(getContext());
	LinearLayout wrapperLayout;
	TextView titleView;
	
	public ThemeRelatedView(Context context){
		this(context, null);
	}

    public ThemeRelatedView(Context context, AttributeSet attrs) {
    	super(context, attrs);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        gridLayout.setLayoutParams(params);
        // The row keeps the default horizontal orientation, so items lie side by side, each taking
        // a third of the width; with two items, the last third of the row stays empty.
        gridLayout.setWeightSum(3);
        
        wrapperLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams patentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
        		LinearLayout.LayoutParams.WRAP_CONTENT);
        wrapperLayout.setLayoutParams(patentParams);
        wrapperLayout.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(getContext());
        titleView.setTextColor(Color.BLACK);
        LinearLayout.LayoutParams itemMargin = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.WRAP_CONTENT, 
        		LinearLayout.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(itemMargin);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Padding is in raw pixels, not dp: 5 on the left and 10 above and below.
        titleView.setPadding(5, 10, 0, 10);
        wrapperLayout.addView(titleView);
        wrapperLayout.addView(gridLayout);
        this.addView(wrapperLayout);
    }

	/** Adds one related item to the row; the row's weight sum of 3 gives each item a third. */
	public final void addItem(View item) {
		gridLayout.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
	}

	public final void setTitle(String title) {
		titleView.setText(title);
	}

	/** Drops the related items, so a later fill starts from an empty row. */
	public final void recycle() {
		gridLayout.removeAllViews();
	}
}
