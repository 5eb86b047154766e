/*
 * A TextView that paints one line of text moving left one pixel per frame while scrolling is true,
 * wrapping back to a start offset, and opens the download manager screen when tapped.
 */
package com.nd.hilauncherdev.menu.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 字幕广播TextView
 * 
 */
public class AutoScrollTextView extends TextView implements View.OnClickListener {
	public static final String TAG = AutoScrollTextView.class.getSimpleName();
	// 滚动动起始点
	private float scrollStartX = 0f;
	// 基础偏移量
	private float baseOffset = 0f;
	// 滚动偏移量
	private float scrollOffset = 0f;
	// 文字绘画的高度
	private float textBaseline = 0.0F;
	// 本视图的宽度
	private float viewWidth = 0f;
	// 滚动停止点
	private float scrollLimit = 0f;
	// 是否正在绘制
	public boolean scrolling = false;

	/**
	 * Reuses the view's own paint, so text size and color set on the TextView apply to the custom
	 * drawing.
	 */
	private Paint textPaint = getPaint();
	private String text = "";
	private Context context;

	public AutoScrollTextView(Context context) {
		super(context);
		this.context = context;
		// Each constructor makes the view its own click listener.
		setOnClickListener(this);
	}

	public AutoScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOnClickListener(this);
	}

	public AutoScrollTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Started through an implicit action, with SHOW_TYPE 0 as the extra.
		Intent i = new Intent("com.nd.android.pandahome2.downloadmanager.SHOW");
		i.putExtra("SHOW_TYPE", 0);
		context.startActivity(i);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// 画文字
		canvas.drawText(text, viewWidth - scrollOffset, textBaseline, textPaint);
		if (scrolling) {
			scrollOffset += 1.0f; // 根据step值偏移
			// Once the offset passes scrollLimit it jumps back to scrollStartX; invalidate() then
			// schedules the next frame, so the loop runs only while scrolling stays true.
			if (scrollOffset > scrollLimit)
				scrollOffset = scrollStartX; // 头尾相接
			invalidate();
		}
	}

}
