package com.nd.hilauncherdev.menu.personal.widget;

import android.view.View;

final class CityRetryListener implements View.OnClickListener {
	final CityInfoListView owner;
	CityRetryListener(CityInfoListView view) {
		this.owner = view;
	}

	@Override
	public final void onClick(View v) {
		if (owner.showingCities) {
			owner.applyState(CityListState.LOAD_CITY);
		} else {
			owner.applyState(CityListState.LOAD_PROVINCE);
		}
	}
}
