package com.nd.hilauncherdev.menu.personal.widget;

import com.nd.hilauncherdev.menu.personal.avatar.CityInfo;

/**
 * Told when a city of a province has been picked from the list.
 */
public interface RegionSelectListener {
	void onRegionPicked(CityInfo province, CityInfo city);
}
