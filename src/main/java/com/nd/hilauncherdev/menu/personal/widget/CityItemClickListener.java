/*
 * Handles a tap on one row of the region list. While provinces are shown, the row's entry becomes
 * the chosen province and the list switches to loading that province's cities. Otherwise the entry
 * completes the pick.
 */
package com.nd.hilauncherdev.menu.personal.widget;

import android.view.View;

import com.nd.hilauncherdev.menu.personal.avatar.CityInfo;

/**
 * A province opens its cities; a city completes the pick.
 */
final class CityItemClickListener implements View.OnClickListener {
	final CityInfoListAdapter adapter;
	private final CityInfo info;

	CityItemClickListener(CityInfoListAdapter adapter, CityInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public final void onClick(View v) {
		CityInfoListView view = adapter.listView;
		if (!view.inCity) {
			view.provinceInfo = info;
			view.setState(CityListStatus.LOAD_CITY);
		} else {
			view.cityInfo = info;
			// The chosen city is kept on the view even when no listener is set.
			if (view.listener != null) {
				view.listener.onRegionPicked(view.provinceInfo, info);
			}
		}
	}
}
