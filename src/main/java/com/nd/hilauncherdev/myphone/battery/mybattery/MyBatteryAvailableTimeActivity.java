/*
 * Lists the estimated remaining usage time at one battery level for each TimeRange value. onCreate
 * reads intLevel from the intent, asks every range for its available time at that level, formats
 * each as hours and minutes text, and hands the rows to AvailableTimeAdapter.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.view.commonview.MyphoneContainer;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.TimeRange;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;

import java.util.ArrayList;
import java.util.List;

public class MyBatteryAvailableTimeActivity extends HiActivity {
	ListView timeListView;
	int level;
	private MyphoneContainer container;
	private AvailableTimeAdapter adapter;
	private String tag = "MyBatteryAvailableTimeActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		container = new MyphoneContainer(this);
		setContentView(container);
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.mybattery_bs_available_time_list, null);
		container.setContent(getString(R.string.battery_available_time_title), contentView);
		container.setHeaderClickListener(new HeaderBackListener(this));
		setContentView(container);

		Bundle bd = getIntent().getExtras();
		if (bd != null && bd.containsKey("intLevel")) {
			// Without the extra, level stays at 0.
			level = bd.getInt("intLevel");
		}
		timeListView = (ListView) findViewById(R.id.available_time_list);
		adapter = new AvailableTimeAdapter(this);
		List items = new ArrayList();
		TimeRange[] ranges = TimeRange.values();
		for (int i = 0; i < ranges.length; i++) {
			try {
				TimeRange timeRange = ranges[i];
				// The first two entries of splitDuration form the hours text and the last two form
				// the minutes text.
				int[] durationComponents = SystemToggles.splitDuration(timeRange
						.getAvailableTime(this, level));

				// The leading empty string makes the ints join as text instead of adding:
				// components {0,5,3,0} give "05" plus the hours unit and "30" plus the minutes
				// unit.
				String availableTime = "" + durationComponents[0]
						+ durationComponents[1] + getString(R.string.battery_hours_unit);
				String endTime = ""
						+ durationComponents[2]
						+ durationComponents[3]
						+ getString(R.string.battery_minutes_unit);
				String timeRangeTag = ""+timeRange.getLabel(this);
				items.add(new AvailableTimeItem(adapter, timeRangeTag,
						(new StringBuilder(String.valueOf(availableTime)))
								.append(endTime).toString(), true));
			} catch (Exception ex) {
				// A failing range is logged and skipped, so the list can have fewer rows than
				// TimeRange has values.
				Log.e(tag, ex.toString());
				ex.printStackTrace();
			}
		}

		// Items are set before the adapter is attached to the list.
		adapter.setItems(items);
		timeListView.setAdapter(adapter);

	}

}
