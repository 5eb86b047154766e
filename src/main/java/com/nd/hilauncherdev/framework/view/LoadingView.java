/*
 * Shows a loading screen: one randomly picked message drawn as centered lines above a row of three
 * dots, of which one is lit and the lit one moves one place each draw. Attaching picks the
 * message, converts spacings to pixels, loads the dot pictures and makes paints. onMeasure records
 * the size that onDraw places everything by. onDraw fills a static cache of soft references with
 * the dot pictures for the current frame and posts animationTask. Detaching empties that cache,
 * and onDraw draws nothing while detached.
 */
package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.android.launcher.R;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;

public class LoadingView extends View {

	private Context context;
	private Drawable pointLight;
	private Drawable pointBlack;
	private int pointWidth;
	private int pointHeight;

	private Paint paint;
	private TextPaint textPaint;

	private float viewWidth;
	private float viewHeight;

	/**
	 * Shared by all instances; the first dpToPx call reads it from display metrics and later calls
	 * reuse it.
	 */
	private static float density = 0;
	private int frameCounter;
	private boolean attached;
	/**
	 * Static, so every LoadingView shares it; keys are the dot indexes "0" to "2" as strings,
	 * values soft references to the dot pictures.
	 */
	private static HashMap drawableCache;

	private final String textKeyPrefix = "loadingview_text_";
	private final int textCount = 15;
	private int dotSpacing = 20;
	private int textOffset = 30;
	private int dotCount = 3;
	private String text;
	private int textIndex;
	private StaticLayout textLayout;

	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		int rIdForPointLight = R.drawable.loadingview_point_light;
		int rIdForPointBlack = R.drawable.loadingview_point_black;
		// Uses the dp values, since the fields below hold pixels after the first attach.
		int dotOffset = 20;
		int textOffset = 30;

		// Picks a number from 1 to textCount inclusive; e.g. Math.random() of 0.99 gives (int)
		// 14.85 + 1 = 15. The matching string resource must exist, since getString throws for an
		// id of 0.
		textIndex = (int) (Math.random() * textCount) + 1;
		int id = getResources().getIdentifier(textKeyPrefix + textIndex,
				"string", context.getPackageName());
		this.text = getResources().getString(id);

		// E.g. 20 dp at density 1.5 gives (int) (30 + 0.5) = 30 px.
		dotSpacing = dpToPx(context, dotOffset);
		this.textOffset = dpToPx(context, textOffset);

		pointLight = context.getResources().getDrawable(rIdForPointLight);
		pointBlack = context.getResources().getDrawable(rIdForPointBlack);

		// Every dot is placed using the lit dot's size.
		pointWidth = pointLight.getIntrinsicWidth();
		pointHeight = pointLight.getIntrinsicHeight();

		paint = new Paint();
		paint.setAntiAlias(true);
		textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(dpToPx(context, 20));

		attached = true;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		attached = false;
		// the cache only exists once a frame has been drawn
		if (drawableCache == null) {
			return;
		}
		// Because the cache is static, detaching any instance empties it for all; entries the
		// collector already cleared are skipped.
		for (Iterator iterator = drawableCache.values().iterator(); iterator
				.hasNext();) {
			SoftReference drawableReference = (SoftReference) iterator.next();
			Drawable d = (Drawable) drawableReference.get();
			if (d != null) {
				d.setCallback(null);
			}
		}
		drawableCache.clear();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!attached) {
			return;
		}
		for (int i = 0; i < dotCount; i++) {
			if (drawableCache == null) {
				drawableCache = new HashMap();
			}
			// Every dot starts each frame dark, then the dot at frameCounter % dotCount is swapped
			// for the lit picture; e.g. frame 4 lights dot 1.
			drawableCache.put(String.valueOf(i), new SoftReference(pointBlack));
		}

		drawableCache.put("" + (frameCounter % dotCount), new SoftReference(
				pointLight));

		frameCounter++;

		// Built once, with the width as it is at the first draw minus textOffset, and reused
		// afterwards.
		if (textLayout == null) {
			textLayout = new StaticLayout(text, textPaint,
					(int) (viewWidth - textOffset),
					android.text.Layout.Alignment.ALIGN_CENTER, 0.6f, 0.0f,
					true);
		}

		int lineCount = textLayout.getLineCount();
		for (int i = 0; i < lineCount; i++) {
			int lineStart = textLayout.getLineStart(i);
			int lineEnd = textLayout.getLineEnd(i);
			String line = text.substring(lineStart, lineEnd);
			int width = (int) ((viewWidth - textPaint.measureText(line)) / 2);
			float y = (viewHeight - pointHeight) / 2 - textOffset;
			Paint.FontMetrics fontMetric = textPaint.getFontMetrics();
			int angle = (int) (Math.ceil(fontMetric.descent - fontMetric.ascent) * (lineCount - i));
			canvas.drawText(line, width, (int) (y - angle), textPaint);
		}

		((Drawable) ((SoftReference) drawableCache.get("0")).get()).setBounds(
				(int) (viewWidth - pointWidth) / 2 - dotSpacing,
				(int) (viewHeight - pointHeight) / 2,
				(int) (viewWidth + pointWidth) / 2 - dotSpacing,
				(int) (viewHeight + pointHeight) / 2);
		((Drawable) ((SoftReference) drawableCache.get("0")).get())
				.draw(canvas);
		((Drawable) ((SoftReference) drawableCache.get("1")).get()).setBounds(
				(int) (viewWidth - pointWidth) / 2,
				(int) (viewHeight - pointHeight) / 2,
				(int) (viewWidth + pointWidth) / 2,
				(int) (viewHeight + pointHeight) / 2);
		((Drawable) ((SoftReference) drawableCache.get("1")).get())
				.draw(canvas);
		((Drawable) ((SoftReference) drawableCache.get("2")).get()).setBounds(
				(int) (viewWidth - pointWidth) / 2 + dotSpacing,
				(int) (viewHeight - pointHeight) / 2,
				(int) (viewWidth + pointWidth) / 2 + dotSpacing,
				(int) (viewHeight + pointHeight) / 2);
		((Drawable) ((SoftReference) drawableCache.get("2")).get())
				.draw(canvas);

		// Posts animationTask one second later unless animating marks it as already posted.
		if (!animating) {
			animating = true;
			postDelayed(animationTask, animationDelay);
		}
	}

	private final int animationDelay = 1000;

	long lastTick;
	boolean animating;

	private Runnable animationTask = new LoadingViewRedrawTask(this);

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		float currentSize = MeasureSpec.getSize(widthMeasureSpec);

		// Height is read only when the width changes.
		if (currentSize != viewWidth) {
			viewWidth = currentSize;
			viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		}
	}

	private static int dpToPx(Context context, float dp) {
		if (density > 0) {
			return (int) (dp * density + 0.5f);
		} else {
			density = context.getResources().getDisplayMetrics().density;
			return (int) (dp * density + 0.5f);
		}
	}

}
