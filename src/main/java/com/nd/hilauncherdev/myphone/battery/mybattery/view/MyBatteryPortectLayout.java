/*
 * Battery protection panel that shows a battery icon, the remaining time as four digit images
 * (level estimate plus the service's leftover time), and three charge steps, each with an icon, a
 * label and a time text. When trickle charging is enabled, it picks the current step from the
 * battery level and marks earlier steps done. A knowledge slider with three title items wraps
 * around; each tap advances it and rebuilds the tip text from the tip that matches the current
 * page. updateStatus runs once at inflate with a null intent and can be called again with a
 * battery intent.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingItemClickListener;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingPageAdapter;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.myphone.battery.display.BatteryLevelItem;
import com.nd.hilauncherdev.myphone.battery.mybattery.service.BatteryService;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;

import java.util.ArrayList;
import java.util.List;

public class MyBatteryPortectLayout extends RelativeLayout implements CommonSlidingItemClickListener{
	
	/**
	 * Parallel to tipResIds: the titles feed the slider items, and the tips are indexed by the
	 * slider's current page, so that page must stay below 3.
	 */
	private int[] titleResIds = {
			R.string.mybattery_item_title_1,
			R.string.mybattery_item_title_2,
			R.string.mybattery_item_title_3
	};
	
	private int[] tipResIds = {
			R.string.mybattery_item_tip_1,
			R.string.mybattery_item_tip_2,
			R.string.mybattery_item_tip_3
	};
	
	private boolean isCharging;
	
	/**
	 * Whether the trickle service is enabled; the step display is only worked out when this is
	 * true.
	 */
	private boolean serviceRunning;
	
	int batteryLevel;
	
	/**
	 * Total remaining time as two-character hour and minute pairs.
	 */
	private String[] currentDigits = {"00","00"};
	
	/**
	 * Time for the current step, as hour and minute pairs; updateStep reads them, and "00","00" on
	 * the last step counts as done.
	 */
	private String[] nextDigits = {"00","00"};
	
	private List pageList;
	
	Context context;
	public MyBatteryPortectLayout(Context context) {
		super(context);
		this.context = context;
		pageList = new ArrayList();
	}
	
	public MyBatteryPortectLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		pageList = new ArrayList();
	}
	
	private View backView;
	
	private ImageView digitView0;
	private ImageView digitView1;
	private ImageView digitView2;
	private ImageView digitView3;
	
	private ImageView batteryIcon;
	
	private TextView percentText0;
	private TextView percentText1;
	private TextView percentText2;
	
	private ImageView stepIcon0;
	private ImageView stepIcon1;
	private ImageView stepIcon2;
	
	private TextView stepLabel0;
	private TextView stepLabel1;
	private TextView stepLabel2;
	
	private MyBatteryKnowledgeSlidingView knowledgeSlider;
	
	private TextView tipText;
	
	private String TAG = "MyBatteryPortectLayout";

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		digitView0 = (ImageView) findViewById(R.id.bmp_view_0);
		digitView1 = (ImageView) findViewById(R.id.bmp_view_1);
		digitView2 = (ImageView) findViewById(R.id.bmp_view_2);
		digitView3 = (ImageView) findViewById(R.id.bmp_view_3);
		backView = findViewById(R.id.back_view);
		backView.setOnClickListener(new PortectAvailableTimeClickListener(this));
		batteryIcon = (ImageView) findViewById(R.id.battery_icon_image);
		batteryIcon.setOnClickListener(refreshListener);
		percentText0 = (TextView) findViewById(R.id.mybattery_percent_0);
		percentText1 = (TextView) findViewById(R.id.mybattery_percent_1);
		percentText2 = (TextView) findViewById(R.id.mybattery_percent_2);
		stepIcon0 = (ImageView) findViewById(R.id.mybattery_step_icon_0);
		stepIcon1 = (ImageView) findViewById(R.id.mybattery_step_icon_1);
		stepIcon2 = (ImageView) findViewById(R.id.mybattery_step_icon_2);
		stepLabel0 = (TextView) findViewById(R.id.mybattery_step_label_0);
		stepLabel1 = (TextView) findViewById(R.id.mybattery_step_label_1);
		stepLabel2 = (TextView) findViewById(R.id.mybattery_step_label_2);
		knowledgeSlider = (MyBatteryKnowledgeSlidingView) findViewById(R.id.mybattery_knowledge_sliding);
		// Cleared first so the list holds only the one page built here.
		pageList.clear();
		// a single page with one item per knowledge title
		ArrayList items = new ArrayList();
		for (int i = 0; i < titleResIds.length; i++) {
			BatteryLevelItem item = new BatteryLevelItem();
			item.setThreshold(titleResIds[i]);
			items.add(item);
		}
		// Item area is the screen width minus 30dp, by 80dp high; for example, a 1080 px screen at
		// density 3 gives 990 px.
		SlidingPageAdapter page = new SlidingPageAdapter(ScreenUtil.getScreenWidth(context)
				- ScreenUtil.dipToPx(context, 30.0F), ScreenUtil.dipToPx(context, 80.0F), 1, 1, items);
		page.setSectionVisible(true);
		pageList.add(page);
		knowledgeSlider.setSections(pageList);
		knowledgeSlider.setWrapAround(true);
		knowledgeSlider.setClickListener(this);
		knowledgeSlider.setOnClickListener(tipClickListener);
		tipText = (TextView) findViewById(R.id.mybattery_tip_text);
		// Must run after setSections, because the tip is chosen from the slider's current page.
		updateTip();
		updateStatus(null);
	}

	/**
	 * Every call resets all three steps to state 0 first. Any exception in the time calculation is
	 * logged and leaves that reset display in place.
	 */
	public final void updateStatus(Intent batteryInfo) {
		serviceRunning = BatteryService.isTrickleEnabled(context);
		batteryLevel = SystemToggles.getBatteryLevel(context, batteryInfo);
		if (batteryInfo != null) {
			isCharging = SystemToggles.isCharging(batteryInfo);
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
		percentText0.setText(R.string.mybattery_no_longer);
		percentText1.setText(R.string.mybattery_no_longer);
		percentText2.setText(R.string.mybattery_no_longer);
		setStepState(0, 0);
		setStepState(1, 0);
		setStepState(2, 0);
		try {
			// Total time is the estimate for the current level plus the service's leftover time.
			long leftTime = SystemToggles.estimateRemainingMillis(batteryLevel) + BatteryService.getLeftMillis(context);
			int[] leftTimeDigits = SystemToggles.splitDuration(leftTime);
			// Digits {0,3,4,5} become "03" and "45".
			currentDigits[0] = "" + leftTimeDigits[0] + leftTimeDigits[1];
			currentDigits[1] = "" + leftTimeDigits[2] + leftTimeDigits[3];
			digitView0.setBackgroundResource(MyBatteryManageLayout.getDigitResource(leftTimeDigits[0]));
			digitView1.setBackgroundResource(MyBatteryManageLayout.getDigitResource(leftTimeDigits[1]));
			digitView2.setBackgroundResource(MyBatteryManageLayout.getDigitResource(leftTimeDigits[2]));
			digitView3.setBackgroundResource(MyBatteryManageLayout.getDigitResource(leftTimeDigits[3]));

			if (serviceRunning) {
				int nextStep;
				
				// Level 0–79 gives step 0, 80–99 gives step 1, and 100 or above, or a negative
				// level, gives step 2; for example, 85 gives step 1.
				if (80 > batteryLevel && batteryLevel >= 0) {
					nextStep = 0;
				} else if (100 > batteryLevel && batteryLevel >= 80) {
					nextStep = 1;
				} else {
					nextStep = 2;
				}
				// Step 0 shows the estimate at 20 points above the current level (50 uses 70),
				// step 1 uses the current level, and step 2 uses only the service's leftover time.
				if(0 == nextStep){
					leftTime = SystemToggles.estimateRemainingMillis(batteryLevel + 20);
				}else if(1 == nextStep){
					leftTime = SystemToggles.estimateRemainingMillis(batteryLevel);
				}else{
					leftTime = BatteryService.getLeftMillis(context);
				}
				leftTimeDigits = SystemToggles.splitDuration(leftTime);
				nextDigits[0] = "" + leftTimeDigits[0] + leftTimeDigits[1];
				nextDigits[1] = "" + leftTimeDigits[2] + leftTimeDigits[3];
				updateStep(nextStep);
			} 
		} catch (Exception e) {
			Log.e(TAG, e.toString());
			e.printStackTrace();
		}	
	}
	
	OnClickListener refreshListener = new PortectActionClickListener(this);
	
	OnClickListener tipClickListener = new TipClickListener(this);
	
	/**
	 * Shows the step's time as hours plus the hour unit and minutes plus the minute unit, and
	 * makes it active (state 1). All earlier steps are set to done, and later ones keep the reset
	 * state. The last step also reads as done when its time is 00:00.
	 */
	private void updateStep(int step){
		TextView[] percentArray = { percentText0, percentText1, percentText2 };
		percentArray[step].setText(new StringBuilder(String.valueOf(nextDigits[0])).append(context.getString(R.string.battery_toggler_time_hour)).append(nextDigits[1]).append(context.getString(R.string.battery_toggler_time_minute)).toString());
		setStepState(step, 1);
		for (int i = 0; i < step; i++) {
			percentArray[i].setText(R.string.mybattery_done);
			setStepState(i, 2);
		}
		if (2 == step && "00".equals(nextDigits[0]) && "00".equals(nextDigits[1])) {
			percentArray[step].setText(R.string.mybattery_done);
			setStepState(step, 2);
		}
	}

	@Override
	public final void onItemClick(View pageItemView, int position, com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource slidingSource) {
		// Position and data source are ignored; any item click just advances the slider.
		refreshKnowledge();
	}
	
	final void refreshKnowledge(){
		// Only advances once the previous scroll has finished, so quick taps can't skip items; the
		// tip is updated to match.
		if (knowledgeSlider.isScrollFinished()) {
			knowledgeSlider.scrollToNext();
			updateTip();
		}
	}
	
	private void updateTip(){
		String title = context.getString(R.string.mybattery_frid_tip);
		// Tip text is the fixed prefix followed by the tip for the current page.
		String content = new StringBuilder(String.valueOf(title)).append(context.getString(tipResIds[knowledgeSlider.getCurrentPage()])).toString();
		tipText.setText(content);
		tipText.setOnClickListener(tipClickListener);
	}
	
	/**
	 * Indexes other than 0–2 are ignored.
	 */
	private void setStepState(int index, int state) {
		switch (index) {
		case 0:
			applyStepState(stepIcon0, stepLabel0, state);
			break;
		case 1:
			applyStepState(stepIcon1, stepLabel1, state);
			break;
		case 2:
			applyStepState(stepIcon2, stepLabel2, state);
		}
	}

	/**
	 * State 0 means none, 1 means trickle in progress, 2 means done; any other state changes
	 * nothing.
	 */
	private static void applyStepState(ImageView iconView, TextView labelView, int state) {
		switch (state) {
		case 0:
			iconView.setImageResource(R.drawable.milestone_battery_none);
			labelView.setText(R.string.mybattery_no_longer);
			return;
		case 1:
			iconView.setImageResource(R.drawable.milestone_battery_trickle);
			labelView.setText(R.string.mybattery_always);
			return;
		case 2:
			iconView.setImageResource(R.drawable.milestone_battery_ok);
			labelView.setText(R.string.mybattery_done);
			return;
		}
	}
}
