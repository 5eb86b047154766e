/*
 * Line chart of percentage values on a fixed grid. setValues parses strings into values, fills
 * each "0" entry by interpolation, records its index in zeroPoints and asks for a redraw. onDraw
 * recomputes the plot area from the view size and margins. It then paints a gray background,
 * horizontal lines labelled 100% down to 0%, and a vertical grid line per point with the x labels.
 * Over these come the value line with a translucent fill under it and ring-shaped dots. setValues
 * must run first, with at least one entry, because onDraw reads values and zeroPoints without
 * checks.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;

import java.util.HashMap;

public class MyBatteryChartView extends View {

	/**
	 * Drawn at every labelInterval-th point: with 49 points and an interval of 12 they land on
	 * points 0, 12, 24, 36 and 48, one per label, so any change that adds more multiples below
	 * pointCount needs more labels.
	 */
	public String[] labels = {"0.00", "6.00", "12.00", "18.00", "24.00"};

	/**
	 * Y轴分割个数
	 */
	private int yTickCount = 6;

	/**
	 * X轴分割点个数
	 */
	private int pointCount = 49;

	/**
	 * X轴点之间的间隔
	 */
	private int pointInterval = 6;

	/**
	 * label间隔
	 */
	private int labelInterval = 12;

	/**
	 * Recomputed at the start of every onDraw from the current view size.
	 */
	private float chartHeight, chartWidth, xStep, yStep;

	private int scale = 1;

	/**
	 * These margins are raw pixels, not dip.
	 */
	private float leftMargin = 70.0F;
	private float rightMargin = 30.0F;
	private float bottomMargin = 60.0F;
	private float topMargin = 40.0F;

	private int[] values;

	private Paint gridPaint;
	private Paint tickPaint;
	private Paint pointPaint, outerPointPaint;
	private Paint labelPaint, xLabelPaint;
	private Paint linePaint;
	private Paint dashedPaint;

	private Context context = null;
	private HashMap zeroPoints;

	public MyBatteryChartView(Context context) {
		super(context);
		initPaints(context);
	}

	public MyBatteryChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints(context);
	}

	public MyBatteryChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints(context);
	}

	private void initPaints(Context context){
		this.context = context;
		setBackgroundColor(Color.WHITE);

		this.gridPaint = new Paint();
		this.gridPaint.setAntiAlias(true);
		this.gridPaint.setColor(Color.WHITE);
		this.gridPaint.setStrokeWidth(ScreenUtil.dipToPx(this.context, 0.3f));
		this.gridPaint.setAntiAlias(true);

		this.tickPaint = new Paint();
		this.tickPaint.setAntiAlias(true);
		this.tickPaint.setColor(Color.WHITE);
		this.tickPaint.setStrokeWidth(ScreenUtil.dipToPx(this.context, 2.0f));
		this.tickPaint.setAntiAlias(true);

		this.pointPaint = new Paint();
		this.pointPaint.setColor(Color.parseColor("#33B5E5"));
		this.pointPaint.setStrokeWidth(ScreenUtil.dipToPx(this.context, 15.0f));
		this.pointPaint.setAntiAlias(true);

		this.outerPointPaint = new Paint();
		this.outerPointPaint.setColor(Color.WHITE);
		this.outerPointPaint.setStrokeWidth(ScreenUtil.dipToPx(this.context, 20.0f));
		this.outerPointPaint.setAntiAlias(true);


		this.labelPaint = new Paint();
		this.labelPaint.setColor(Color.parseColor("#333333"));
		this.labelPaint.setTextAlign(Paint.Align.RIGHT);
		this.labelPaint.setAntiAlias(true);

		this.xLabelPaint = new Paint();
		this.xLabelPaint.setColor(Color.parseColor("#4ec31b"));
		this.xLabelPaint.setTextAlign(Paint.Align.CENTER);
		this.xLabelPaint.setAntiAlias(true);

		this.linePaint = new Paint();
		this.linePaint.setColor(Color.parseColor("#33B5E5"));
		this.linePaint.setStrokeWidth(ScreenUtil.dipToPx(this.context, 2.0f));
		this.linePaint.setAntiAlias(true);

		this.dashedPaint = new Paint();
		this.dashedPaint.setStyle(Paint.Style.STROKE);
		this.dashedPaint.setStrokeWidth(ScreenUtil.dipToPx(this.context, 2.0f));
		this.dashedPaint.setColor(Color.parseColor("#33B5E5"));
		DashPathEffect dashEffect = new DashPathEffect(new float[] {ScreenUtil.dipToPx(this.context, 3.0f),
				ScreenUtil.dipToPx(this.context, 3.0f), ScreenUtil.dipToPx(this.context, 3.0f),
				ScreenUtil.dipToPx(this.context, 3.0f)}, 1.0f);
		this.dashedPaint.setPathEffect(dashEffect);
		this.dashedPaint.setAntiAlias(true);
	}

	/**
	 * Each "0" marks a gap, whose value moves from the previous value toward the next nonzero
	 * entry by an even share of the distance, with int division. For ["50","0","0","80"], index 1
	 * gets 50 + 30/3 = 60 and index 2 gets 60 + 20/2 = 70. A leading "0" stays 0. Every other
	 * entry goes through Integer.parseInt, so a non-numeric string throws NumberFormatException.
	 */
	public final void setValues(String[] strings) {
		this.values = new int[strings.length];
		this.zeroPoints = new HashMap();
		for (int i = 0; i < strings.length; i++) {
			if ("0".equals(strings[i])) {
				this.zeroPoints.put(i, i);
				if (i == 0) {
					this.values[0] = 0;
				} else {
					int j;
					int k;
					// A trailing "0" copies the previous value; as the last index, the break only
					// ends the loop.
					if (strings.length - 1 == i) {
						this.values[i] = this.values[(i - 1)];
						break;
					}
					int j1;

					// Stops at the first nonzero entry, or at the last index when everything up to
					// there is "0".
					for(j1 = (i + 1); j1 < strings.length - 1; j1++){
						if(!"0".equals(strings[j1])){
							break;
						}
					}

					// When the zeros run to the end, the target is the previous value itself,
					// giving a flat line: ["40","0","0"] yields 40, 40, 40.
					if ((j1 != strings.length - 1) || (!"0".equals(strings[j1]))) {
						j = Integer.parseInt(strings[j1]);
						k = j1;
					} else {
						j = this.values[(i - 1)];
						k = j1;
					}
					this.values[i] = (this.values[(i - 1)] + (j - this.values[(i - 1)]) / (k - (i - 1)));
				}
			} else {
				this.values[i] = Integer.parseInt(strings[i]);
			}
		}
		invalidate();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onDraw(Canvas canvas) {
		this.chartHeight = (getHeight() - this.bottomMargin - this.topMargin);
		this.yStep = (this.chartHeight / (this.yTickCount - 1));
		this.chartWidth = (getWidth() - this.leftMargin - this.rightMargin);
		this.xStep = (this.chartWidth / (this.pointCount - 1));

		Path path = new Path();
		// Outline of the plot area, filled gray as its background.
		path.moveTo(this.leftMargin, this.topMargin + this.chartHeight);
		path.lineTo(this.leftMargin, this.topMargin);
		path.lineTo(this.leftMargin + this.chartWidth, this.topMargin);
		path.lineTo(this.leftMargin + this.chartWidth, this.topMargin + this.chartHeight);
		path.lineTo(this.leftMargin + this.chartWidth, this.topMargin + this.chartHeight);
		path.close();

		// The PathShape's standard size equals the bounds set below, so path coordinates are drawn
		// at scale 1 in pixels.
		ShapeDrawable shapeDrawable = new ShapeDrawable(new PathShape(path, this.chartWidth + 2 * this.leftMargin, this.topMargin
				+ this.bottomMargin + this.chartHeight));
		shapeDrawable.getPaint().setColor(Color.parseColor("#C8C8C8"));
		shapeDrawable.setBounds(0, 0, (int) (this.chartWidth + 2 * this.leftMargin), (int) (this.topMargin + this.bottomMargin
				+ this.chartHeight));
		shapeDrawable.draw(canvas);

		// labelPaint is right-aligned, so the title and the y labels end 20 px left of the plot.
		canvas.drawText(this.context.getString(R.string.mybattery_title), this.leftMargin - 20.0f, this.topMargin
				/ 2.0f, this.labelPaint);
		for (int i = 0; i < this.yTickCount; i++) {
			float f2 = this.topMargin + i * this.yStep;
			canvas.drawLine(this.leftMargin, f2, this.leftMargin + this.chartWidth, f2, this.tickPaint);
			// i = 0 is the top line, so with 6 ticks and scale 1 the labels read 100%, 80%, and so
			// on down to 0%, yStep = chartHeight / 5 apart.
			canvas.drawText(new StringBuilder(String.valueOf((this.yTickCount - 1 - i) * (this.scale * 100)
					/ (this.yTickCount - 1))).append("%").toString(), this.leftMargin - 20.0f, f2,
					this.labelPaint);
		}

		Path path1 = new Path();
		path1.moveTo(this.leftMargin, this.topMargin + this.chartHeight);
		// A value v maps to y = topMargin + (1 - v/100) * chartHeight; with chartHeight 400 and
		// topMargin 40, a value of 75 lands at 140 and 0 lands on the bottom edge.
		path1.lineTo(this.leftMargin, (1.0f - this.values[0] / 100.0f) * this.chartHeight + this.topMargin);

		int k = 0;
		for (int i = 0; i < this.pointCount; i++) {
			float f1 = this.leftMargin + i * this.xStep;
			canvas.drawLine(f1, this.topMargin, f1, this.chartHeight + this.topMargin, this.gridPaint);
			this.xLabelPaint.setTextAlign(Paint.Align.CENTER);
			// Points beyond the end of values still get grid lines and labels, but no data.
			if ((i > 0) && (i < this.values.length)) {
				path1.lineTo(f1, (1.0f - this.values[i] / 100.0f) * this.chartHeight + this.topMargin);
				// A segment is dashed when its left end was a "0" gap: for 50, 0, 80, the segment
				// into the filled point is solid and the one leaving it is dashed.
				if (this.zeroPoints.get(i - 1) != null) {
					canvas
							.drawLine(this.leftMargin + this.xStep * (i - 1), (1.0f - this.values[(i - 1)] / 100.0f)
									* this.chartHeight + this.topMargin, f1, (1.0f - this.values[i] / 100.0f)
									* this.chartHeight + this.topMargin, this.dashedPaint);
				} else {
					canvas
							.drawLine(this.leftMargin + this.xStep * (i - 1), (1.0f - this.values[(i - 1)] / 100.0f)
									* this.chartHeight + this.topMargin, f1, (1.0f - this.values[i] / 100.0f)
									* this.chartHeight + this.topMargin, this.linePaint);
				}
			}
			// Label points get a thicker tickPaint line over the thin grid line.
			if (i % this.labelInterval == 0) {
				canvas.drawText(this.labels[k], f1, (float) (this.topMargin + this.chartHeight + 0.5D * this.bottomMargin),
						this.xLabelPaint);
				canvas.drawLine(f1, this.topMargin, f1, this.chartHeight + this.topMargin, this.tickPaint);
				k++;
			}
			// At the last value, the fill path drops to the bottom and returns to the left edge,
			// closing the area under the curve.
			if (i == this.values.length - 1) {
				path1.lineTo(f1, this.topMargin + this.chartHeight);
				path1.lineTo(this.leftMargin, this.topMargin + this.chartHeight);
			}
		}
		path1.close();

		ShapeDrawable shapeDrawable1 = new ShapeDrawable(new PathShape(path1, this.chartWidth + 2 * this.leftMargin,
				this.topMargin + this.bottomMargin + this.chartHeight));

		// Alpha 0x60 keeps the fill translucent so the grid shows through.
		shapeDrawable1.getPaint().setColor(Color.parseColor("#6033B5E5"));
		shapeDrawable1.setBounds(0, 0, (int) (this.chartWidth + 2 * this.leftMargin), (int) (this.topMargin
				+ this.bottomMargin + this.chartHeight));
		shapeDrawable1.draw(canvas);
		for (int i = 0; i < this.pointCount; i++) {
			float f1 = this.leftMargin + i * this.xStep;
			// Dots mark every pointInterval-th point after index 1 (6, 12, …) plus the last value;
			// a 5 dip white circle under a 3 dip blue one draws a ring.
			if (((i > 1) && (i < this.values.length) && (i % this.pointInterval == 0))
					|| (i == this.values.length - 1)) {
				canvas.drawCircle(f1, (1.0f - this.values[i] / 100.0f) * this.chartHeight + this.topMargin,
						ScreenUtil.dipToPx(context, 5.0f), this.outerPointPaint);
				canvas.drawCircle(f1, (1.0f - this.values[i] / 100.0f) * this.chartHeight + this.topMargin,
						ScreenUtil.dipToPx(context, 3.0f), this.pointPaint);
			}
		}
		super.onDraw(canvas);
	}
}
