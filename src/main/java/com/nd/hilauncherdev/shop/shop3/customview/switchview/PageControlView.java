/*
 * Draws a row of page-indicator dots, one ImageView per page, with the current page highlighted.
 * setPageCount only stores the count, and resetDots rebuilds the children from it. setCurrentPage
 * then swaps images on just the old and new dots, so the count must be set and resetDots called
 * before setCurrentPage is used.
 */
package com.nd.hilauncherdev.shop.shop3.customview.switchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;

/**
 * 自定义ViewGroup 用以显示图片的页面控制器
 *
 */
public class PageControlView extends LinearLayout {
	private int currentPage;
	private int pageCount;
	private Context context;

	public PageControlView(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
	}
	public PageControlView(Context context) {
		super(context);
		this.context = context;
	}

	public final void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public final void setCurrentPage(int curpage) {
		if (curpage == this.currentPage)
			return;
		int oldpage = this.currentPage;
		this.currentPage = curpage;
		// Out-of-range indices are still stored as current but change no dot. For example, with 3
		// pages, moving from 0 to 2 turns child 0 to dot_n and child 2 to dot_h.
		if ((oldpage >= 0) && (oldpage < this.pageCount)) {
			View oldDot = getChildAt(oldpage);
			if ((oldDot instanceof ImageView)) {
				((ImageView) oldDot).setImageResource(R.drawable.dot_n);
			}
		}
		if ((curpage >= 0) && (curpage < this.pageCount)) {
			View currentDot = getChildAt(curpage);
			if ((currentDot instanceof ImageView))
				((ImageView) currentDot).setImageResource(R.drawable.dot_h);
		}
	}

	public final void resetDots(int curpage) {
		this.currentPage = curpage;
		removeAllViews();
		for (int curPos = 0; curPos < this.pageCount; curPos++) {
			ImageView dot = new ImageView(context);
			if(this.currentPage == curPos){
				dot.setImageResource(R.drawable.dot_h);
			}else{
				dot.setImageResource(R.drawable.dot_n);
			}
			dot.setPadding(ScreenUtil.dipToPx(context, 6), ScreenUtil.dipToPx(context, 6), ScreenUtil.dipToPx(context, 6), ScreenUtil.dipToPx(context, 6));
			addView(dot);
		}
	}
}
