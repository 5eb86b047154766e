/*
 * Draws a line page indicator: a full-width bar across the middle, optional per-page segments, and
 * a highlight that follows the attached slider's scroll offset. onMeasure fixes the width and
 * vertical offsets. attachSlider derives the per-page ratio and highlight width from the page
 * count, and update moves the highlight and redraws.
 */
package com.nd.weather.widget.UI.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.PageState;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.assit.ThemeDrawables;

import java.util.List;

public class NestedLineLightbar extends View {

	private Drawable[] dots;
	private Drawable highlight;

	private int width;
	private int height;
	private int dotHeight;
	private int highlightHeight;
	private int dotTop;
	private int highlightTop;
	private int segmentWidth;

	/**
	 * 内层滑动控件
	 */
	private NestedSlidingView slidingView;

	/**
	 * 页数
	 */
	private int pageCount;

	/**
	 * 第n+1页的比例索引比例
	 */
	private float pageRatio;

	public NestedLineLightbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NestedLineLightbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Loads the bar and highlight drawables as the launcher's NestedLineLightbar does; only the
	 * background bar is set, so the page segments stay null and are skipped.
	 */
	private void init() {
		dots = new Drawable[3];
		dots[0] = ThemeManager.getInstance().getThemeDrawable("launcher_light_line");
		dotHeight = dots[0].getIntrinsicHeight();
		highlight = ThemeDrawables.getLauncherLightIcon(getContext());
		highlightHeight = highlight.getIntrinsicHeight();
	}

	/**
	 * 绑定滑动控件
	 * 
	 * @param slidingView
	 */
	public final void attachSlider(NestedSlidingView slidingView,
			int currentIndex) {
		this.slidingView = slidingView;
		pageCount = slidingView.getPageCount();
		pageRatio = 1.0f / pageCount;
		// Integer division, so the page count must be nonzero; a 300 px bar with 3 pages gives 100
		// px segments. Before measurement the width is 0, so the highlight is 0 px wide.
		segmentWidth = this.width / pageCount;
		this.update(currentIndex);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Draw the default indicator of the background
		if (dots[0] != null) {
			dots[0].setBounds(0, dotTop, width, dotTop + dotHeight);
			dots[0].draw(canvas);
		}

		// Draw the remaining indicators.
		if (slidingView != null) {
			List<PageState> pageStates = slidingView.getPageStates();
			if (pageStates != null && pageStates.size() > 1) {
				int pageCount = pageStates.size();
				// Starts at 1 because index 0 is the background bar, and stops at the last slot of
				// dots even if there are more pages.
				for (int i = 1; i < pageCount && i <= dots.length - 1; i++) {
					if (dots[i] != null) {
						PageState pageState = pageStates.get(i);
						int[] startEnds = slidingView.getPageRange(pageState);
						// Page range indices are scaled by width over page count, so range 1 to 2
						// of 3 pages on a 300 px bar spans 100 to 200 px.
						dots[i].setBounds((int) (startEnds[0] * width
								* pageRatio), dotTop,
								(int) (startEnds[1] * width * pageRatio), dotTop
										+ dotHeight);
						dots[i].draw(canvas);
					}
				}
			}
		}

		// Draw the highlight.
		highlight.draw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		width = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);
		dotTop = (height - dotHeight) / 2;
		highlightTop = (height - highlightHeight) / 2;
	}

	public final void update(int offset) {

		// Skipped until a slider is attached and laid out, because its width is the divisor below.
		if (slidingView == null || slidingView.getWidth() == 0) {
			return;
		}
		// 居于第n页的起始位置
		float pageWidthRatio = (float) width / (float) slidingView.getWidth();
		// Offset is in slider pixels: with a 600 px slider, a 300 px bar and 3 pages, offset 1200
		// gives 1200 × 0.5 ÷ 3 = 200, so the highlight covers 200 to 300.
		int startPosition = (int) (offset * pageWidthRatio * pageRatio);
		highlight.setBounds(startPosition, highlightTop, startPosition
				+ segmentWidth, highlightTop + highlightHeight);
		invalidate();
	}
}
