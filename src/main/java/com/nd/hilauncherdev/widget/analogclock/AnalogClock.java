/*
 * Draws an analog clock from three theme drawables: a dial, an hour hand and a minute hand, each
 * rotated about the view's centre by the current time. While attached, it receives time tick, time
 * change and timezone change broadcasts on its own handler, and it also receives theme-change
 * notifications. Those paths end in updateTime or onThemeChanged, and both set dirty. The next
 * dispatchDraw then recomputes the drawable bounds once. A click launches the alarm clock activity
 * when the component parser resolves it to a package and class.
 */
package com.nd.hilauncherdev.widget.analogclock;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.assist.ThemeChangeListener;
import com.nd.hilauncherdev.theme.assist.ThemeChangeNotifier;
import com.nd.hilauncherdev.theme.parser.ComponentParser;

public class AnalogClock extends View implements View.OnClickListener,
		ThemeChangeListener {

	/**
	 * Created in onAttachedToWindow, so updateTime must not run before the view is attached.
	 */
	Time time;
	private Drawable dial;
	private Drawable hourHand;
	private Drawable minuteHand;
	/**
	 * In minutes with a fraction (0 up to 60); hourAngle is in hours with a fraction (0 up to 24).
	 * dispatchDraw converts both to degrees.
	 */
	private float minuteAngle;
	private float hourAngle;
	private int dialWidth;
	private int dialHeight;
	/**
	 * Set whenever size, time or theme changes; dispatchDraw clears it after re-centring the
	 * drawables, so bounds are computed at most once per change.
	 */
	private boolean dirty;

	public AnalogClock(Context context) {
		this(context, null);
	}

	public AnalogClock(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Loads the drawables and dial size before the first measure or draw, because both
		// dereference them.
		onThemeChanged();

	}

	/**
	 * Guards against registering the receiver and theme listener twice if attach is reported again
	 * without a detach.
	 */
	private boolean attached;

	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!attached) {
			attached = true;
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_TIME_TICK);
			filter.addAction(Intent.ACTION_TIME_CHANGED);
			filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
			getContext()
					.registerReceiver(timeReceiver, filter, null, handler);
			ThemeChangeNotifier.getInstance().addListener(this);
		}

		// A fresh Time is made on every attach and set to now straight away, so the hands are
		// right as soon as the view is shown.
		time = new Time();
		updateTime();

	}

	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Unregisters only what onAttachedToWindow registered, so a detach without a prior attach
		// does nothing.
		if (attached) {
			getContext().unregisterReceiver(timeReceiver);
			ThemeChangeNotifier.getInstance().removeListener(this);
			attached = false;
		}
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		float hScale = 1.0f;
		float vScale = 1.0f;

		// Shrinks only when the parent imposes a limit smaller than the dial, e.g. dialWidth 219
		// with an AT_MOST width of 146 gives hScale 0.667. The smaller of the two scales is used,
		// so the dial keeps its aspect ratio.
		if (widthMode != MeasureSpec.UNSPECIFIED && widthSize < dialWidth) {
			hScale = (float) widthSize / (float) dialWidth;
		}

		if (heightMode != MeasureSpec.UNSPECIFIED && heightSize < dialHeight) {
			vScale = (float) heightSize / (float) dialHeight;
		}

		float scale = Math.min(hScale, vScale);

		setMeasuredDimension(
				resolveSize((int) (dialWidth * scale), widthMeasureSpec),
				resolveSize((int) (dialHeight * scale), heightMeasureSpec));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		dirty = true;
	}

	protected void onFinishInflate() {
		super.onFinishInflate();

		setOnClickListener(this);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		// Takes a local copy of dirty and clears the flag, so the bounds below are set on this
		// draw only.
		boolean changed = dirty;

		if (changed) {
			dirty = false;
		}

		boolean scaled = false;

		int availableWidth = getRight() - getLeft();
		int availableHeight = getBottom() - getTop();

		int x = availableWidth / 2;
		int y = availableHeight / 2;

		Drawable dial = this.dial;

		int w = dial.getIntrinsicWidth();
		int h = dial.getIntrinsicHeight();

		// When the view is smaller than the dial's intrinsic size, the canvas is scaled uniformly
		// about the centre; the matching restore is the one guarded by scaled at the end.
		if (availableWidth < w || availableHeight < h) {
			scaled = true;
			float scale = Math.min((float) availableWidth / (float) w,
					(float) availableHeight / (float) h);
			canvas.save();
			canvas.scale(scale, scale, x, y);
		}

		if (changed) {
			// Centres the dial on (x, y) at its intrinsic size; for an odd width, w / 2 truncates,
			// so the bounds are one pixel narrower.
			dial.setBounds(x - (w / 2), y - (h / 2), x + (w / 2), y + (h / 2));
		}
		dial.draw(canvas);

		canvas.save();
		// Twelve hours make one full turn, e.g. 3:30 gives hourAngle 3.5 and 105 degrees;
		// afternoon hours such as 15.5 give 465 degrees, which is the same position.
		canvas.rotate(hourAngle / 12.0f * 360.0f, x, y);

		final Drawable hourHand = this.hourHand;
		if (changed) {
			w = hourHand.getIntrinsicWidth();
			h = hourHand.getIntrinsicHeight();
			hourHand.setBounds(x - (w / 2), y - (h / 2), x + (w / 2), y
					+ (h / 2));
		}
		hourHand.draw(canvas);
		canvas.restore();

		canvas.save();
		// Sixty minutes make one full turn, e.g. minuteAngle 30.5 gives 183 degrees.
		canvas.rotate(minuteAngle / 60.0f * 360.0f, x, y);

		final Drawable minuteHand = this.minuteHand;
		if (changed) {
			w = minuteHand.getIntrinsicWidth();
			h = minuteHand.getIntrinsicHeight();
			minuteHand.setBounds(x - (w / 2), y - (h / 2), x + (w / 2), y
					+ (h / 2));
		}
		minuteHand.draw(canvas);
		canvas.restore();

		if (scaled) {
			canvas.restore();
		}

	}

	final void updateTime() {
		time.setToNow();

		int hour = time.hour;
		int minute = time.minute;
		int second = time.second;

		// Seconds make the hands move smoothly, e.g. 10:15:30 gives minuteAngle 15.5 and hourAngle
		// 10 + 15.5 / 60 ≈ 10.258.
		minuteAngle = minute + second / 60.0f;
		hourAngle = hour + minuteAngle / 60.0f;

		// Only marks the bounds for recomputation; this method does not call invalidate.
		dirty = true;

	}

	/**
	 * Receiver bound to this view; it is registered and unregistered with the attach state.
	 */
	private final BroadcastReceiver timeReceiver = new TimeChangeReceiver(this);

	/**
	 * Created on the thread that constructs the view; the time broadcasts are delivered on it.
	 */
	private final Handler handler = new Handler();

	@Override
	public final void onThemeChanged() {

		dial = ThemeManager.getInstance().getDrawable("clock_dial");

		// Scales the dial size with screen density relative to 1.5, e.g. 219 px at density 1.5 and
		// 438 px at density 3.0.
		float ratio = ScreenUtil.getDensity() / 1.5f;

		dialWidth = (int) (219 * ratio);
		dialHeight = (int) (219 * ratio);

		hourHand = ThemeManager.getInstance().getDrawable("clock_hour");

		minuteHand = ThemeManager.getInstance().getDrawable("clock_minute");

		dirty = true;

		invalidate();
	}

	//点击事件
	@Override
	public void onClick(View v) {
		// The lookup result is used as a package name in element 0 and a class name in element 1;
		// a null result means no click action.
		String[] cinfo = ComponentParser.getInstance()
				.getComponent("com.android.alarmclock|com.android.alarmclock.alarmclock");
		if (cinfo != null) {
          //组件信息不为空
			Intent clockIntent = new Intent("android.intent.action.MAIN");
			clockIntent.addCategory("android.intent.category.LAUNCHER");
			clockIntent.setComponent(new ComponentName(cinfo[0], cinfo[1]));
			//Flag主页，开启新的栈
			clockIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(clockIntent);
		}
	}
}
