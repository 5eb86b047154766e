/*
 * Builds a vertical menu of download categories as rows of five tappable icon-and-label cells,
 * with grey dividers between rows and after each cell. setCategories creates every child view from
 * a DownloadManagerTab array, storing the tab in each cell's tag. onClick reads that tag back and
 * asks the hosting DownloadManagerActivity to show that category. The constructor converts all
 * spacing from dp to pixels once, and only keeps the activity when the view is inflated directly
 * inside a DownloadManagerActivity.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.activity;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;

public class DownloadCategoryMenu extends LinearLayout implements View.OnClickListener {

	/**
	 * Pixel sizes derived from dp in the constructor; they are reused for every cell and divider
	 * built by setCategories.
	 */
	private int iconPadding = 0;
	private int topPadding = 0;
	private int bottomPadding = 0;
	private int dividerThickness = 0;
	private int dividerMargin = 0;

	private DownloadManagerTab[] categories;
	private DownloadManagerActivity activity;
	
	public DownloadCategoryMenu(Context context, AttributeSet attr) {
		super(context, attr);
		
		if(context instanceof DownloadManagerActivity) {
			activity = (DownloadManagerActivity)context;
		}
		
		iconPadding = ScreenUtil.dipToPx(context, 7.0F);
		topPadding = ScreenUtil.dipToPx(context, 15.0F);
		bottomPadding = ScreenUtil.dipToPx(context, 10.0F);
		dividerThickness = ScreenUtil.dipToPx(context, 1.0F);
		dividerMargin = ScreenUtil.dipToPx(context, 10.0F);
		
		this.setOrientation(VERTICAL);
		this.setBackgroundColor(0xFFFFFFFF);
	}
	
	public DownloadCategoryMenu(Context context) {
		this(context, null);
	}
	
	/**
	 * 初始化分类菜单.
	 * 
	 * @param categories 分类
	 */
	public final void setCategories(DownloadManagerTab[] categories) {
		
		if(this.categories != null) {
			return;
		}
		
		if(categories != null && categories.length > 0) {

			// Clears any previously built rows so the menu is rebuilt from scratch for the given
			// array.
			this.removeAllViews();
			
			Context context = this.getContext();
			Resources res = getResources();
			
			LinearLayout parent = null;
			
			for(int i = 0; i < categories.length; i++) {
				// Starts a new horizontal row at every fifth item and puts a full-width divider
				// before each row except the first; for example, 7 categories give a row of 5, a
				// divider, then a row of 2.
				if(i % 5 == 0) {
					if(i != 0) { 
						View divider = new View(context);
						divider.setBackgroundColor(0xFFdfdfdf);
						LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, dividerThickness);
						lp.leftMargin = dividerMargin;
						lp.rightMargin = dividerMargin;
						this.addView(divider, lp);
					}
					parent = new LinearLayout(context);
					parent.setOrientation(HORIZONTAL);
					LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					this.addView(parent, lp2);
				}
				if(parent == null) {
					return;
				}
				
				DownloadManagerTab category = categories[i];
				
				LinearLayout itemLayout = new LinearLayout(context);
				// The tag is the only link from a cell back to its category; onClick casts it back
				// to DownloadManagerTab.
				itemLayout.setTag(category);
				itemLayout.setOnClickListener(this);
				itemLayout.setPadding(0, topPadding, 0, bottomPadding);
				itemLayout.setGravity(Gravity.CENTER);
				// Every cell has weight 1, so the cells in a row share its width, and a short last
				// row gets wider cells.
				LayoutParams lpl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
				parent.addView(itemLayout, lpl);
			
				TextView text = new TextView(context);
				LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				text.setText(res.getString(category.titleRes));
				text.setTextColor(0xFF7A7A7A);
				text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				// Places the category icon above the label text.
				text.setCompoundDrawablesWithIntrinsicBounds(0, category.iconRes, 0, 0);
				text.setCompoundDrawablePadding(iconPadding);
				text.setGravity(Gravity.CENTER);
				itemLayout.addView(text, lp);
			
				// A vertical divider follows every cell, including the last one in a row, inset by
				// the same top and bottom padding as the cells.
				View divider = new View(context);
				divider.setBackgroundColor(0xFFdfdfdf);
				LinearLayout.LayoutParams lp3 = new LayoutParams(dividerThickness, LayoutParams.MATCH_PARENT);
				lp3.topMargin = topPadding;
				lp3.bottomMargin = bottomPadding;
				parent.addView(divider, lp3);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Taps do nothing when the menu is not hosted in a DownloadManagerActivity.
		if(activity != null) {
			activity.showCategory((DownloadManagerTab)v.getTag());
		}
	}
	
}
