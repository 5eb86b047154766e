/*
 * Click handler tied to one tab position: each click calls selectTab on the frame view with the
 * index fixed at construction.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

import android.view.View;

final class FrameClickListener implements View.OnClickListener {
	final MyBatteryFrameView	frame;
	private final int	index;

	FrameClickListener(final MyBatteryFrameView dateFrameView, final int index) {
		frame = dateFrameView;
		this.index = index;
	}

	@Override
	public final void onClick(final View v) {
		frame.selectTab(index);
	}
}
