/*
 * Retry handler that sets the list's state to LOAD_CITY when its inCity flag is set, and to
 * LOAD_PROVINCE otherwise.
 */
package com.nd.hilauncherdev.menu.personal.widget;

import android.view.View;

final class CityRetryListener implements View.OnClickListener {
	final CityInfoListView owner;
	CityRetryListener(CityInfoListView view) {
		this.owner = view;
	}

	@Override
	public final void onClick(View v) {
		if (owner.inCity) {
			owner.setState(CityListStatus.LOAD_CITY);
		} else {
			owner.setState(CityListStatus.LOAD_PROVINCE);
		}
	}
}
