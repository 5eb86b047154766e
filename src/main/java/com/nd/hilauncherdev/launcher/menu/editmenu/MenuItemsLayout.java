/*
 * Lays out menu items on a circular arc around a center point. onFinishInflate copies the inflated
 * children into fixed five-slot arrays, one in inflation order and one reversed after the first
 * child. onMeasure lets every child take its natural size. onLayout picks an array by
 * useAlternateItems and arrangeMode, then places each child at startAngle plus its index times
 * angleStep, at radius from center.
 */
package com.nd.hilauncherdev.launcher.menu.editmenu;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 负责Menu的主体布局，子view就是各个MenuItem，呈放射状排列。
 * @see MenuItem
 */
public class MenuItemsLayout extends ViewGroup {

	private int radius = 0;
	private int startAngle = 0;
	private int angleStep;
	
	private int extraRadius = 0;

	//轮盘的中心（父布局的坐标系中的坐标）
	private Point center;
	//排列子组件的坐标系(正逆顺序)，默认顺时针（正）
	private int arrangeMode = 0;

	private View[] forwardItems = null;
	private View[] reversedItems = null;
	private View[] alternateItems = null;
	private boolean useAlternateItems = false;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthMeasureSpecReal = getMeasuredWidth();
		int heightMeasureSpecReal = getMeasuredHeight();

		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View v = getChildAt(i);
			// UNSPECIFIED lets each child size itself freely, with this view's measured size
			// passed only as a hint.
			v.measure(View.MeasureSpec.makeMeasureSpec(widthMeasureSpecReal, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(heightMeasureSpecReal, View.MeasureSpec.UNSPECIFIED));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childWidth = this.getWidth();
		int childHeight = this.getHeight();
		int childCount = getChildCount();
		// Layout is skipped until the view has a size, children, a center and a positive radius.
		if (childWidth > 0 && childHeight > 0 && childCount > 0
				&& center != null && radius > 0) {
			// 圆心位置
			final int x = center.x;
			final int y = center.y;

			final int childAngleGap = this.angleStep;
			View[] items = null;
			if (this.useAlternateItems)
				items = this.alternateItems;
			else
				items = this.arrangeMode == 0 ? this.forwardItems
						: this.reversedItems;

			for (int i = 0; i < items.length; i++) {
				MenuItem child = (MenuItem) items[i];
				// Angles are degrees measured clockwise from straight up: with startAngle 0,
				// angleStep 45 and radius 100, item 1 gets sin≈0.707 and a negated cos≈-0.707, so
				// its center moves 70 px right and 70 px up (screen y grows downward).
				double leftRad = i * childAngleGap + this.startAngle;
				double rad = leftRad * (Math.PI / 180);
				double sin = Math.sin(rad);
				double cos = Math.cos(rad) * -1;
				double leftVector = sin * radius;
				double topVector = cos * radius;

				int cWith = child.getMeasuredWidth();
				int cHeight = child.getMeasuredHeight();
				// Subtracting half the measured width and height centers each child on its arc
				// point rather than placing its corner there.
				int L = (int) leftVector + (x - cWith / 2);
				int T = (int) topVector + (y - cHeight / 2);
				int R = L + cWith;
				int B = T + cHeight;
				child.layout(L, T, R, B);
			}
		}
	}
	
	public MenuItemsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		final int count = getChildCount();

		this.forwardItems = new View[5];
		this.reversedItems = new View[5];
		this.alternateItems = new View[5];

		for (int i = 0; i < count; i++) {
			this.forwardItems[i] = this.getChildAt(i);
		}

		// The first child keeps slot 0 and the rest run backwards: with 4 children the reversed
		// order is 0, 3, 2, 1.
		this.reversedItems[0] = this.getChildAt(0);
		for (int i = 1; i < count; i++) {
			this.reversedItems[i] = this.getChildAt(count - i);
		}
	}

	LauncherEditMenu editMenu = null;
}
