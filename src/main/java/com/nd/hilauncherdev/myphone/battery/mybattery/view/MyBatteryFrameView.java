/*
 * Tabbed container. addTabs builds a centred strip of equal-width TextView tabs at the top and
 * adds each content view below the strip, hidden. It then attaches a click listener to every tab
 * and selects tab 0. selectTab hides the old content, shows the new one, and swaps backgrounds and
 * text colours between the two tabs. It then records selectedIndex and notifies the optional
 * listener. tabViews and contentViews are parallel lists: entry i of one belongs to entry i of the
 * other.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 框架布局
 * 
 */
public class MyBatteryFrameView extends RelativeLayout {
	
	private TabSelectListener listener;
	/**
	 * Starts at 0, so the first selectTab(0) hides and then shows content 0.
	 */
	private int selectedIndex = 0;

	private Context context;

	private List tabViews = new ArrayList();
	private List contentViews = new ArrayList();
	private LinearLayout container;
	
	public MyBatteryFrameView(Context context) {
		super(context);
		this.context = context;
	}
	
	public MyBatteryFrameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public MyBatteryFrameView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * tabContents must have at least tabTitles.length entries. A second call appends more tabs to
	 * the same strip, reattaches listeners to all tabs and resets the selection to tab 0.
	 */
	public final void addTabs(String[] tabTitles, View[] tabContents) {
		for (int i = 0; i < tabTitles.length; i++) {
			// The strip is created only once, 200 by 30 dip, pinned to the top and centred.
			if (this.container == null) {
				this.container = new LinearLayout(context);
				RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ScreenUtil.dipToPx(context,200.0F), ScreenUtil.dipToPx(context,30.0F));
				containerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
				containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				containerParams.topMargin = ScreenUtil.dipToPx(context,5.0F);
				containerParams.bottomMargin = ScreenUtil.dipToPx(context,5.0F);
				this.container.setGravity(Gravity.CENTER);
				// The strip's id is its hashCode, so content views can be placed below it with
				// the BELOW rule using that same value.
				this.container.setId(this.container.hashCode());
				addView(this.container, containerParams);
			}

			TextView tabView = new TextView(context);
			tabView.setTextColor(this.context.getResources().getColor(R.color.mybattery_bottom_bar_text_color));
			tabView.setGravity(Gravity.CENTER);
			tabView.setPadding(ScreenUtil.dipToPx(context,5.0F), 0,ScreenUtil.dipToPx(context,5.0F), 0);
			// Uses the list size before this tab is added as its position, so the styling matches
			// the tab's real index across calls: the third tab has index 2 and gets the left
			// drawable.
			styleTab(tabView, this.tabViews.size(), false);
			tabView.setText(tabTitles[i]);
			tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
					this.context.getResources().getDimensionPixelSize(R.dimen.mybattery_bottom_bar_text_size));
			LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
			// Equal weights split the strip's width evenly: two tabs get 100 dip each.
			tabParams.weight = 1.0f;
			this.container.addView(tabView, tabParams);

			// Each content view stays hidden until its tab is selected.
			tabContents[i].setVisibility(View.GONE);
			RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			contentParams.addRule(RelativeLayout.BELOW, this.container.hashCode());
			addView(tabContents[i], contentParams);

			this.tabViews.add(tabView);
			this.contentViews.add(tabContents[i]);

		}

		// One listener per tab, built with this frame and that tab's index.
		for (int i = 0; i < this.tabViews.size(); i++) {
			((TextView) this.tabViews.get(i)).setOnClickListener(new FrameClickListener(this, i));
		}
		selectTab(0);
	}

	private void styleTab(TextView tab, int position, boolean selected) {
		if (position % 2 == 0) {
			if (selected) {
				tab.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.mybattery_buttonbar_left_tab_pressed));
			} else {
				tab.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.mybattery_buttonbar_left_tab_normal));
			}
		} else if (selected) {
			tab.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.mybattery_buttonbar_right_tab_pressed));
		} else {
			tab.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.mybattery_buttonbar_right_tab_normal));
		}
	}

	public final void selectTab(int index) {
		// An out-of-range index, including any index when no tabs exist, is ignored and the
		// listener is not called.
		if ((index < 0) || (index >= this.contentViews.size())) {
			return;
		}
		((View) this.contentViews.get(this.selectedIndex)).setVisibility(View.GONE);
		((View) this.contentViews.get(index)).setVisibility(View.VISIBLE);

		// The old tab is restyled before the new one. When index equals selectedIndex, the
		// selected style and the white text set afterward win.
		styleTab((TextView) this.tabViews.get(this.selectedIndex), this.selectedIndex, false);
		styleTab((TextView) this.tabViews.get(index), index, true);
		((TextView) this.tabViews.get(this.selectedIndex)).setTextColor(this.context.getResources().getColor(R.color.mybattery_bottom_bar_text_color));
		((TextView) this.tabViews.get(index)).setTextColor(Color.WHITE);
		this.selectedIndex = index;
		// Also fires for the tab 0 selection at the end of addTabs, but only if setListener was
		// called before it.
		if (this.listener != null){
			this.listener.onTabSelected(index);
		}
	}

	public final void setListener(TabSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Inflated with no parent. The layout's root must be a MyBatteryFrameView or the cast throws
	 * ClassCastException.
	 */
	public static MyBatteryFrameView inflate(LayoutInflater inflater)  {
		return (MyBatteryFrameView)inflater.inflate(R.layout.mybattery_detail_frame, null);
	}
}
