/*
 * Draws a row of dot bitmaps, one per page, centred in a strip 30 pixels high, with the dot at the
 * selected index taken from a second bitmap. A pager reports page changes through onPageSelected,
 * which stores the index and requests a redraw. setCount must be called before drawing so draw
 * knows how many dots to lay out. Only the two-argument constructor loads the bitmaps, so a view
 * built with the one-argument constructor draws no dots.
 */
package com.nd.hilauncherdev.scene.shop;

import com.nd.hilauncherdev.framework.view.OnPageSelectedListener;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.android.launcher.R;

/**
 * 指示器(点的个数等于总页面数,选中的点表示当前页面)。
 */
public class IndicatorView extends View implements OnPageSelectedListener {
    //点的间隔.
    private int spacing = 15;
    /**
     * 总共页面数.
     */
    private int count = 0;
    /**
     * 当前页面索引值.
     */
    private int selectedIndex = 0;
    /**
     * 控制是否显示指示器.
     */
    private boolean enabled = true;
    /**
     * Set only by the two-argument constructor; while either bitmap is null, draw skips the dots.
     */
    private Bitmap normalBitmap;
    private Bitmap selectedBitmap;
    private Paint paint = new Paint();

    public IndicatorView(Context context) {
        super(context);
    }
    
    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attribute indexes 0 and 1 of the SceneIndicator styleable; each falls back to the
        // built-in drawable when the attribute is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SceneIndicator);
        normalBitmap = loadBitmap(context, a.getResourceId(0, R.drawable.scene_shop_indicator));
        selectedBitmap = loadBitmap(context, a.getResourceId(1, R.drawable.scene_shop_indicator_selected));
        a.recycle();
    }
    
    private static Bitmap loadBitmap(Context context, int resourceId) {
        // Assumes the resource is a BitmapDrawable; any other drawable type throws
        // ClassCastException here.
        return ((BitmapDrawable) context.getResources().getDrawable(resourceId)).getBitmap();
    }
    
    /**
     * 设置指示器个数等于页面数目.
     */
    public final void setCount(int count) {
        // Does not call invalidate, so a new count shows only at the next redraw.
        this.count = count;
    }
    
    /**
     * 指定显示哪个位置的index(选中的点表示当前显示页面)
     * @param selectedIndex 指定的index索引.
     */
    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        invalidate();
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the width the parent allows, but the height is always 30 pixels whatever the spec
        // says.
        setMeasuredDimension(getMeasuredWidth(), 30);
    }
    
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (enabled && selectedBitmap != null && !selectedBitmap.isRecycled() &&
                normalBitmap != null && !normalBitmap.isRecycled()) {
            // Each slot uses the larger of the two bitmaps, so selected and normal dots line up.
            int dotWidth = Math.max(selectedBitmap.getWidth(), normalBitmap.getWidth());
            int dotHeight = Math.max(selectedBitmap.getHeight(), normalBitmap.getHeight());
            // Example: 4 dots 10 pixels wide with spacing 15 give 4*10 + 3*15 = 85 pixels, centred
            // in the measured width; with count 0 the loop draws nothing.
            int totalWidth = count * dotWidth + (count - 1) * spacing;
            int startX = (getMeasuredWidth() - totalWidth) / 2;
            int startY = (getMeasuredHeight() - dotHeight) / 2;
            // save and restore keep the translations added per dot from affecting any later
            // drawing on this canvas.
            canvas.save();
            canvas.translate(startX, startY);
            for(int i = 0; i < count; i++) {
                // An index outside 0..count-1 leaves every dot in the normal state.
                if (i == selectedIndex) {
                    canvas.drawBitmap(selectedBitmap, 0, 0, paint);
                } else {
                    canvas.drawBitmap(normalBitmap, 0, 0, paint);
                }
                canvas.translate(dotWidth + spacing, 0);
            }
            canvas.restore();
        }
    }

	@Override
	public final void onPageSelected(int page) {
		setSelectedIndex(page);
	}
    
}
