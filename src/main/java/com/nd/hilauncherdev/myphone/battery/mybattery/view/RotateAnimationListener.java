/*
 * Listener on the refresh spinner. It counts repeats into the layout's repeatCount; when the
 * animation ends it makes the refresh button clickable again, then either shows the score or marks
 * the layout idle and shows a failure toast. The count is reset at the end.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

final class RotateAnimationListener implements Animation.AnimationListener {
	
	final MyBatteryManageLayout layout;

	RotateAnimationListener(MyBatteryManageLayout mybatteryLayout) {
		layout = mybatteryLayout;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		layout.repeatCount = layout.repeatCount + 1;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		layout.refreshLayout.setClickable(true);
		// all repeats used up means the refresh never finished
		if(layout.repeatCount < 15){
			layout.updateDisplay();
			layout.percentLabel.setVisibility(View.VISIBLE);
		}else{
			layout.idle = true;
			Toast.makeText(layout.context, layout.context.getString(R.string.mybattery_refresh_failure), Toast.LENGTH_SHORT).show();
		}
		// Reset here so the next refresh starts counting from zero.
		layout.repeatCount = 0;
	}
}
