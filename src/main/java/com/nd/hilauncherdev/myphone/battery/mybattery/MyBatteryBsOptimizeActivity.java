/*
 * Runs the battery optimisation screen. It shows currentLevel, taken from the manager's
 * low-battery threshold, in a coloured ring, lists the manager's ignored apps, and reports how
 * much usage time was gained. onCreate records the estimated duration at the starting level as
 * lastTime, builds a rotation animation, and registers optimizeReceiver for two optimisation
 * actions. showOptimizeResult later compares a fresh estimate with lastTime. runOptimizeTask
 * submits work to the cached pool, and the adapter and listeners are built with this activity or
 * its updateHandler.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.myphone.battery.estimate.BatteryDrainEstimator;
import com.nd.hilauncherdev.myphone.battery.estimate.BatteryDurationProvider;
import com.nd.hilauncherdev.myphone.battery.mybattery.actions.BaseAction;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.PowerSaveManager;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyBatteryBsOptimizeActivity extends HiActivity {
	private HeaderView header;
	private ListView listView;
	Button primaryButton;
	Button secondaryButton;
	TextView statusText;
	Context context;

	private AppSelectAdapter adapter;
	PowerSaveManager batteryDataManager;

	/** 不需要优化的应用的列表 */
	List items;
	BaseAction batteryStats;

	/**
	 * Estimates the usage duration for a level; used once in onCreate and again on each
	 * showOptimizeResult.
	 */
	com.nd.hilauncherdev.myphone.battery.estimate.BatteryDurationProvider availableTimeProvider;
	private ImageView levelIcon;
	ImageView stateIcon;
	TextView levelText;
	Animation rotateAnimation;
	ArrayList optimizeItems = new ArrayList();
	/**
	 * Filled from the manager's low-battery threshold; it sets the ring colour and triggers the
	 * special handling at 100.
	 */
	int currentLevel = 0;
	boolean firstRun = true;
	/**
	 * Added to the measured gain in showOptimizeResult.
	 */
	long elapsedMinutes = 0L;
	boolean isFirstCheck = true;
	/**
	 *  界面初始化时的一个当前电量
	 */
	int nowLevel = 0;

	/** 可使用时间 */
	long lastTime = 0L;
	String lastLabel = "";
	int tick = 0;
	/**
	 * The animation repeats repeatCount + 1 times after its first run.
	 */
	int repeatCount = 14;
	int counter = 0;
	final Handler updateHandler = new UpdateHandler(this);
	private BroadcastReceiver optimizeReceiver = new OptimizeReceiver(this);

	static void clearFirstRun(MyBatteryBsOptimizeActivity activity) {
		activity.firstRun = false;
	}

	static void clearFirstCheck(MyBatteryBsOptimizeActivity activity) {
		activity.isFirstCheck = false;
	}

	/**
	 * optimizeLevel goes unchanged to OptimizeRefreshTask; onWindowFocusChanged passes 3.
	 */
	final void runOptimizeTask(final int optimizeLevel) {
		ExecutorPools.executeCached(new OptimizeRefreshTask(this, optimizeLevel));
	}

	final void updateAdapter() {
		this.adapter.setItems(this.items);
		this.adapter.notifyDataSetChanged();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mybattery_bs_optimize_view);
		this.context = this;
		// The level the screen was opened with; 0 if the extra is missing.
		nowLevel = getIntent().getIntExtra("intNowLevel", 0);
		if (this.batteryDataManager == null) {
			this.batteryDataManager = PowerSaveManager
					.getInstance();
		}
		this.availableTimeProvider = new BatteryDurationProvider(
				new BatteryDrainEstimator(this.context));

		// The baseline duration that showOptimizeResult measures the gain against.
		this.lastTime = this.availableTimeProvider
				.getDuration(this.nowLevel);
		// Three full turns about the view centre per 1200 ms run, at linear speed. With repeat
		// count 15 it plays 16 runs, 19.2 s in total.
		this.rotateAnimation = new RotateAnimation(0.0F, 1080.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		this.rotateAnimation.setInterpolator(new LinearInterpolator());
		this.rotateAnimation.setDuration(1200L);
		this.rotateAnimation.setRepeatCount(this.repeatCount + 1);
		this.rotateAnimation
				.setAnimationListener(new OptimizeAnimationListener(this));

		this.adapter = new AppSelectAdapter(this.context,
				this.updateHandler);
		this.currentLevel = this.batteryDataManager
				.getLowBatteryThreshold();
		this.items = this.batteryDataManager.getIgnoredList();
		this.updateAdapter();

		this.header = ((HeaderView) findViewById(R.id.headerView));
		this.header.setTitle(getString(R.string.battery_optimize_title));
		this.header.setLeftClickListener(new HeaderBackListener(this));
		this.levelIcon = ((ImageView) findViewById(R.id.bg));
		this.stateIcon = ((ImageView) findViewById(R.id.circle));
		this.levelText = ((TextView) findViewById(R.id.percent));
		this.statusText = ((TextView) findViewById(R.id.bsMessage));
		this.primaryButton = ((Button) findViewById(R.id.bsBn));
		this.secondaryButton = ((Button) findViewById(R.id.cancleBn));
		// Needs the icons, texts and primaryButton found above, since it writes to all of them.
		updateLevelView();
		this.primaryButton
				.setOnClickListener(new OptimizeClickListener(this));
		this.secondaryButton
				.setOnClickListener(new OptimizeCancelListener(this));

		this.listView = ((ListView) findViewById(R.id.available_bs_list));
		this.listView.setAdapter(this.adapter);
		// Registered here and unregistered in onDestroy.
		IntentFilter filter = new IntentFilter(
				"com.android.pandahome2.bs.optimize.phone.speed");
		filter.addAction("com.android.nd.pandahome2.bs.optimize.refresh.optimizeAdapter");
		registerReceiver(this.optimizeReceiver, filter);
	}

	/**
	 * Compares a new duration estimate with lastTime to get the minutes saved and shows them as a
	 * share of the new duration. It then makes the new duration the baseline, so the next call
	 * measures from here.
	 */
	static void showOptimizeResult(MyBatteryBsOptimizeActivity activity) {
		double ratio = 0.0;
		activity.isFirstCheck = true;
		DecimalFormat format = new DecimalFormat("#0.00");
		activity.levelText.setText(new StringBuilder(String.valueOf(activity.currentLevel))
				.append(activity.context.getString(R.string.battery_minutes_unit)).toString());
		long duration = activity.availableTimeProvider.getDuration(activity.nowLevel);
		// Example: duration 6,000,000 ms, lastTime 4,800,000 ms and elapsedMinutes 0 give 20 saved
		// minutes.
		int savedMinutes = (int) ((duration - activity.lastTime) / 1000L / 60L + activity.elapsedMinutes);
		int[] durationComponents = SystemToggles.splitDuration(duration);
		SystemToggles.clampDigits(durationComponents);
		if (duration != 0L) {
			// The saved minutes in ms divided by duration: 20 × 60,000 / 6,000,000 = 0.2. A zero
			// duration leaves ratio at 0.
			ratio = savedMinutes * 60 * 1000 * 100.0 / duration / 100.0;
		}
		activity.lastTime = duration;
		// Ratios under 0.01, including negative ones and the zero-duration case, become 1.0, which
		// is shown as "1%".
		if (ratio < 0.01) {
			ratio = 1.0;
		}
		String percent = "1%";
		// Rounds to two decimals, swapping a locale comma for a dot so parseDouble accepts it,
		// then scales: 0.2 becomes "0.20", then 20, then "20%". On a parse failure "1%" stays.
		try {
			percent = ratio == 1.0 ? "1%"
					: new StringBuilder(String.valueOf(Math.round(Double.parseDouble(format.format(ratio).replace(',', '.'))
					* 100.0))).append("%").toString();
		} catch (Exception e1) {
			// keep the default percentage
		}
		String statusMessage = String.format(activity.context.getString(R.string.myphone_storage_low_title), percent,
				new StringBuilder(String.valueOf(durationComponents[0])).append(durationComponents[1]).toString(),
				new StringBuilder(String.valueOf(durationComponents[2])).append(durationComponents[3]).toString());
		activity.primaryButton.setVisibility(View.VISIBLE);
		activity.secondaryButton.setVisibility(View.INVISIBLE);
		// At 100 the status and button switch to the fully optimised texts.
		if (activity.currentLevel == 100) {
			activity.primaryButton.setText(R.string.myphone_storage_low_content);
			statusMessage = activity.getString(R.string.battery_full_optimised);
		} else {
			activity.primaryButton.setText(activity.context.getString(R.string.myphone_storage_low_clean));
		}
		activity.statusText.setText(Html.fromHtml(statusMessage));
		activity.updateLevelView();
	}

	public final void updateLevelView() {
		this.levelText.setText((new StringBuilder(String.valueOf(this.currentLevel)))
				.append(this.context.getString(R.string.battery_minutes_unit)).toString());
		// Ring colour by currentLevel: 1–60 red, 61–80 orange, 81–100 green. A value of 0 or
		// anything outside 1–100 leaves the icons and colour as they were.
		if ((this.currentLevel > 0) && (this.currentLevel < 61)) {
			this.levelIcon.setImageResource(R.drawable.mybattery_bs_optimize_circle_bg_1);
			this.stateIcon.setImageResource(R.drawable.mybattery_bs_optimize_red_circle_1);
			this.levelText.setTextColor(getResources().getColor(R.color.mybattery_bs_optimize_circle_red));
		} else if ((this.currentLevel > 60) && (this.currentLevel < 81)) {
			this.levelIcon.setImageResource(R.drawable.mybattery_bs_optimize_circle_bg_1);
			this.stateIcon
					.setImageResource(R.drawable.mybattery_bs_optimize_orange_circle_1);
			this.levelText.setTextColor(getResources()
					.getColor(R.color.mybattery_bs_optimize_circle_orange));
		} else if ((this.currentLevel > 80) && (this.currentLevel < 101)) {
			this.levelIcon.setImageResource(R.drawable.mybattery_bs_optimize_circle_bg_1);
			this.stateIcon.setImageResource(R.drawable.mybattery_bs_optimize_green_circle_1);
			this.levelText.setTextColor(getResources().getColor(R.color.mybattery_bs_optimize_circle_green));
			if (this.currentLevel == 100) {
				this.primaryButton.setVisibility(View.VISIBLE);
				this.statusText.setText(R.string.battery_full_optimised);
				this.primaryButton.setText(R.string.myphone_storage_low_content);
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// When focus returns and the manager reports a mobile-data change, reruns the optimisation
		// task with level 3.
		if (hasFocus && this.batteryDataManager
				.checkMobileDataChanged(this.context)) {
			this.runOptimizeTask(3);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Paired with the registration in onCreate.
		unregisterReceiver(this.optimizeReceiver);
		if (this.batteryDataManager != null) {
			this.batteryDataManager = null;
		}
	}
}
