/*
 * Battery management panel that shows the estimated remaining time as four digit images, a battery
 * icon chosen from charge state and level, and a coloured score with a status message taken from
 * PowerSaveManager. A refresh clears idle, disables the refresh button, spins the refresh icon and
 * hands the work to RefreshRunnable on a cached executor; RotateAnimationListener then shows the
 * score or reports failure, depending on repeatCount. Changes to three fuel-manage preference keys
 * queue ManageLayoutRunnable on a TaskQueue. The toggle receiver and preference listener are
 * registered in onAttachedToWindow and removed in onDetachedFromWindow, so the two calls must stay
 * paired.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.app.ActionDispatcher;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingItemClickListener;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.model.task.TaskQueue;
import com.nd.hilauncherdev.myphone.battery.estimate.BatteryDrainEstimator;
import com.nd.hilauncherdev.myphone.battery.estimate.BatteryDurationProvider;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.PowerSaveManager;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;
import com.nd.hilauncherdev.widget.systemtoggler.SystemSwitchToggleReceiver;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class MyBatteryManageLayout extends RelativeLayout implements SharedPreferences.OnSharedPreferenceChangeListener, CommonSlidingItemClickListener {
	
    /**
     * Digit images for the remaining time, filled in the order splitDuration returns its four
     * digits.
     */
    private ImageView digitView0;
    private ImageView digitView1;
    private ImageView digitView2;
    private ImageView digitView3;
    private ImageView batteryIcon;
    private TextView percentText;
    private TextView statusText;
    
	TextView percentLabel;
	
	/**
	 * Remaining time taken from the battery intent's "time" extra, or else estimated from the
	 * battery level.
	 */
	private long estimatedTime;
	
	private ActionDispatcher dispatcher;
	
	/**
	 * Only updated when updateBattery gets a non-null intent, so a null call keeps the last value
	 * (false at start).
	 */
	private boolean isCharging;
	
	int batteryLevel;
	
	private DecimalFormat percentFormat;

	TaskQueue asyncExecutor = new TaskQueue();
	
	private BatteryDurationProvider durationProvider;
	
	PowerSaveManager batteryDataManager = null;
	
	/**
	 * Score shown by updateDisplay; the 80 is only an initial value, replaced by
	 * getLowBatteryThreshold on each update.
	 */
	private int chargePercent = 80;
	
	private String statusMessage = "";
	
	/**
	 * Cleared by startRefresh and set back to true by RotateAnimationListener when the spinner
	 * uses up its repeats; read through isIdle.
	 */
	boolean idle = true;
	
	public boolean enabled = true;
	
	private Animation rotateAnimation;
	
	RelativeLayout refreshLayout;
	
	ImageView refreshIcon;
	
	private View backView;
	
	/**
	 * Only these three preference keys trigger a recompute in onSharedPreferenceChanged.
	 */
	private String keyBrightness = "brightness";
	private String keyGpsOn = "isGPSOn";
	private String keyScreenOvertime = "screenOvertime";
	
	/**
	 * Counted up by RotateAnimationListener.onAnimationRepeat and reset to 0 when the animation
	 * ends.
	 */
	int repeatCount = 0;
	
	private SystemSwitchToggleReceiver toggleReceiver;
	
	Handler uiHandler = new AnimationStopHandler(this);
	
	Context context;

	public final boolean isIdle() {
		return idle;
	}

	public MyBatteryManageLayout(Context context) {
		super(context);
		// Built in the constructor so it already exists when onAttachedToWindow registers it.
		toggleReceiver = new BatteryToggleReceiver(this);
		this.context = context;
	}
	
	public MyBatteryManageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		toggleReceiver = new BatteryToggleReceiver(this);
		this.context = context;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Must exist before the updateBattery(null) call at the end of this method, which falls
		// back to this provider when no time is given.
		durationProvider = new BatteryDurationProvider(new BatteryDrainEstimator(context));
		// The cast assumes the default NumberFormat is a DecimalFormat; the "0.0" pattern keeps
		// one decimal, so 3.14159 formats as "3.1".
		percentFormat = (DecimalFormat) NumberFormat.getInstance();
		percentFormat.applyPattern("0.0");
		dispatcher = ActionDispatcher.getInstance();
		digitView0 = (ImageView) findViewById(R.id.bmp_view_0);
		digitView1 = (ImageView) findViewById(R.id.bmp_view_1);
		digitView2 = (ImageView) findViewById(R.id.bmp_view_2);
		digitView3 = (ImageView) findViewById(R.id.bmp_view_3);
		backView = findViewById(R.id.back_view);
		backView.setOnClickListener(new AvailableTimeClickListener(this));
		batteryIcon = (ImageView) findViewById(R.id.battery_icon_image);
		batteryIcon.setOnClickListener(new OptimizeClickListener(this));
		// Reuses an injected manager if one is set, otherwise takes the shared instance.
		if(batteryDataManager == null){
			batteryDataManager = PowerSaveManager.getInstance();

		}
		batteryDataManager.refreshToggleStates(context);
		// Three full turns (1080 degrees) about the icon centre every 1200 ms, repeated 15 times
		// after the first run: 16 runs, up to 19.2 s in all. RotateAnimationListener compares its
		// repeat count against this 15.
		rotateAnimation = new RotateAnimation(0.0f, 1080.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setDuration(1200);
		rotateAnimation.setRepeatCount(15);
		rotateAnimation.setAnimationListener(new RotateAnimationListener(this));
		refreshLayout = (RelativeLayout) findViewById(R.id.mybattery_refresh);
		percentText = (TextView) findViewById(R.id.mybattery_percent_text);
		statusText = (TextView) findViewById(R.id.mybattery_status_text);
		refreshIcon = (ImageView) findViewById(R.id.mybattery_refresh_icon);
		percentLabel = (TextView) findViewById(R.id.mybattery_percent_label);
		refreshLayout.setOnClickListener(new RefreshLayoutClickListener(this));
		// First fill with no intent: the level is looked up without one, and isCharging stays
		// false, so the icon follows the level.
		updateBattery(null);
	}
	
	public final void startRefresh(){
		// Marks busy and blocks the refresh button before the spin starts, so a second tap can't
		// start another refresh; RotateAnimationListener makes it clickable again.
		idle = false;
		refreshLayout.setClickable(false);
		refreshIcon.startAnimation(rotateAnimation);
		ExecutorPools.executeCached(new RefreshRunnable(this));
	}
	
	/**
	 * Score bands: 1–60 red with the bad message, 61–80 orange with good, 81–100 green with
	 * perfect, and exactly 100 with the best message. For example, 75 gives orange. A score of 0
	 * or below, or above 100, keeps the perfect message and the colours and icons from the
	 * previous call.
	 */
	public final void updateDisplay(){
		chargePercent = batteryDataManager.getLowBatteryThreshold();
		statusMessage = context.getString(R.string.mybattery_status_perfect);
		percentText.setTextSize(50.0F);
		if((0 < chargePercent) && (chargePercent < 61)){
			statusMessage = context.getString(R.string.mybattery_status_bad);
			percentText.setTextColor(context.getResources().getColor(R.color.red));
			statusText.setTextColor(context.getResources().getColor(R.color.red));
			refreshIcon.setImageResource(R.drawable.title_fuel_status_icon_a);
			percentLabel.setBackgroundResource(R.drawable.battery_percent_number_bg_a);
		}else if((60 < chargePercent) && (chargePercent < 81)){
			statusMessage = context.getString(R.string.mybattery_status_good);
			percentText.setTextColor(context.getResources().getColor(R.color.orange));
			statusText.setTextColor(context.getResources().getColor(R.color.orange));
			refreshIcon.setImageResource(R.drawable.title_fuel_status_icon_b);
			percentLabel.setBackgroundResource(R.drawable.battery_percent_number_bg_b);
		}else if((80 < chargePercent) && (chargePercent < 101)){
			if(chargePercent == 100)
				statusMessage = context.getString(R.string.mybattery_status_most_perfect);
			else
				statusMessage = context.getString(R.string.mybattery_status_perfect);
			percentText.setTextColor(context.getResources().getColor(R.color.green));
			statusText.setTextColor(context.getResources().getColor(R.color.green));
			refreshIcon.setImageResource(R.drawable.title_fuel_status_icon_c);
			percentLabel.setBackgroundResource(R.drawable.battery_percent_number_bg_c);
		}
		// The raw number is printed even when it falls outside every band.
		percentText.setText(new StringBuilder().append(chargePercent).toString());
		statusText.setText(statusMessage);
	}

	@Override
	public final void onItemClick(View pageItemView, int position, SlidingDataSource slidingSource) {
		// The clicked item's tag must be a ShortcutInfo; it is passed to the dispatcher with 0 as
		// the last argument.
		ShortcutInfo shortcutInfo = (ShortcutInfo) pageItemView.getTag();
		dispatcher.dispatch(context, shortcutInfo, 0);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences pref, String key) {
		
		if (key.equals(keyBrightness) || key.equals(keyGpsOn)  || key.equals(keyScreenOvertime)){
			// The recompute runs on the TaskQueue rather than in this callback; all other keys are
			// ignored.
			asyncExecutor.execute(new ManageLayoutRunnable(this));
		}
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Unregistering a receiver that was never registered throws IllegalArgumentException, so
		// this registration and the one in onDetachedFromWindow must stay paired.
		context.registerReceiver(toggleReceiver, toggleReceiver.getFilter());
		SystemToggler.getFuelManagePrefs(context).registerOnSharedPreferenceChangeListener(this);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		context.unregisterReceiver(toggleReceiver);
		SystemToggler.getFuelManagePrefs(context).unregisterOnSharedPreferenceChangeListener(this);
	}
	
	/**
	 * Icon bands when not charging: 0–20 low, 21–69 normal, and everything else full, including 70
	 * and above and any negative level. For example, 20 shows low and 70 shows full. Charging
	 * always shows the charge icon.
	 */
	public final void updateBattery(Intent batteryIntent) {
		batteryLevel = SystemToggles.getBatteryLevel(context, batteryIntent);
		if (batteryIntent != null) {
			isCharging = SystemToggles.isCharging(batteryIntent);
		}
		int level = batteryLevel;
		if (isCharging) {
			batteryIcon.setImageResource(R.drawable.widget_battery_charge_l);
		} else {
			if (level >= 0 && level <= 20) {
				batteryIcon.setImageResource(R.drawable.widget_battery_level_low_l);
			} else if (level > 20 && level < 70) {
				batteryIcon.setImageResource(R.drawable.widget_battery_level_normal_l);
			} else {
				batteryIcon.setImageResource(R.drawable.widget_battery_level_full_l);
			}
		}

		// -1 marks "no time supplied"; it is also getLongExtra's default when the extra is
		// missing.
		long duration = -1;

		if (batteryIntent != null) {
			duration = batteryIntent.getLongExtra("time", -1);
		}

		// no duration in the intent: estimate it from the current level
		if (duration == -1) {
			estimatedTime = durationProvider.getDuration(batteryLevel);
		} else {
			estimatedTime = duration;
		}

		// The four digits pass through clampDigits before each one is mapped to its image.
		int[] durationDigits = SystemToggles.splitDuration(estimatedTime);
		SystemToggles.clampDigits(durationDigits);
		digitView0.setBackgroundResource(getDigitResource(durationDigits[0]));
		digitView1.setBackgroundResource(getDigitResource(durationDigits[1]));
		digitView2.setBackgroundResource(getDigitResource(durationDigits[2]));
		digitView3.setBackgroundResource(getDigitResource(durationDigits[3]));
	}

	/**
	 * Maps 0–9 to digit drawables; any other value returns 0, and setBackgroundResource(0) removes
	 * the background. MyBatteryPortectLayout also uses this method.
	 */
	public static int getDigitResource(int n) {
		int id = 0;

		switch (n) {
		case 0:
			id = R.drawable.digit_fuel_status_0;
			break;
		case 1:
			id = R.drawable.digit_fuel_status_1;
			break;
		case 2:
			id = R.drawable.digit_fuel_status_2;
			break;
		case 3:
			id = R.drawable.digit_fuel_status_3;
			break;
		case 4:
			id = R.drawable.digit_fuel_status_4;
			break;
		case 5:
			id = R.drawable.digit_fuel_status_5;
			break;
		case 6:
			id = R.drawable.digit_fuel_status_6;
			break;
		case 7:
			id = R.drawable.digit_fuel_status_7;
			break;
		case 8:
			id = R.drawable.digit_fuel_status_8;
			break;
		case 9:
			id = R.drawable.digit_fuel_status_9;
			break;
		}

		return id;
	}
}
