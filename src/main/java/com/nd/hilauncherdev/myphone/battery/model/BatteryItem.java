/*
 * Holds one setting's type, label, summary, value and level, and turns a type/value pair into
 * display text. The switch in describe falls through on purpose: a value the current case does not
 * handle drops into the next case's tests and ends at "UNKNOWN".
 */
package com.nd.hilauncherdev.myphone.battery.model;

import android.content.Context;

/**
 * 设置项数据实体类
 */
public final class BatteryItem {

	// 类型
	public int type;

	public String label;

	public String summary;

	/**
	 * 代表值
	 */
	public int value;

	public int level;

	public static String describe(Context context, int type, int value) {
		String summary = "";

		// 值不在当前分支处理范围内时，会继续进入后面的分支
		switch (type) {
		// Type 2 with value 3 gives "2min"; value 9 gives an empty summary, and -1 falls through
		// to the later cases.
		case 2: {
			String[] items = new String[] { "15s", "30s", "1min", "2min",
					"5min", "10min", "15min" };
			if (value >= 0) {
				if (value < items.length) {
					summary = items[value];
				}
				break;
			}
		}
		case 1:
			if (value == 0) {
				summary = context
						.getString(2131427830);
				break;
			}
			if (value > 0) {
				// Type 1 with value 5 gives "50%", while type 3 with value 5 gives "5%".
				summary = value * 10 + "%";
				break;
			}
		case 3:
			if (value == 0) {
				summary = context
						.getString(2131427832);
				break;
			}
			if (value > 0) {
				summary = value + "%";
				break;
			}
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
			if (value == -1) {
				summary = context
						.getString(2131427831);
				break;
			}
			if (value == 0) {
				summary = context
						.getString(2131427829);
				break;
			}
			if (value == 1) {
				summary = context
						.getString(2131427828);
				break;
			}
		// Reached when no earlier test matched, for example type 4 with value 2.
		default:
			summary = "UNKNOWN";
			break;
		}
		return summary;
	}

	public final String getDescription(Context context) {
		return BatteryItem.describe(context, this.type, this.value);
	}
}
