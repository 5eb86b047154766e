/*
 * Keeps the start time of a TimeSelectPopup from passing its end time. When any wheel fires c(),
 * it compares start with end through each wheel's d() and moves only the start wheels, calling
 * a(value, true).
 */
package com.nd.weather.widget.Ctrl;

import com.nd.weather.widget.R;

import thirdParty.WheelView.WheelView;
import thirdParty.WheelView.f;

final class TimeSelectScrollListener implements f {
	final TimeSelectPopup popup;
	
	TimeSelectScrollListener(TimeSelectPopup tsp) {
		popup = tsp;
	}

    @Override
    public final void c(WheelView wheel) {
    	int endHour = popup.endHourWheel.d();
    	int id = wheel.getId();
    	if (id == R.id.time_select_ww_start_hour || id == R.id.time_select_ww_end_hour) {
    		if (popup.startHourWheel.d() > endHour) {
    			popup.startHourWheel.a(endHour, true);
    		}
    		// Once the hours match, the start minute must not pass the end minute either.
    		if (popup.startHourWheel.d() >= endHour && popup.startMinuteWheel.d() > popup.endMinuteWheel.d()) {
    			popup.startMinuteWheel.a(popup.endMinuteWheel.d(), true);
    		}
    	}
    	// Minute changes matter only when the hours are equal. For example, a start of 09:40 with
    	// an end of 09:30 moves the start minute to 30.
    	if (id == R.id.time_select_ww_start_minute || id == R.id.time_select_ww_end_minute) {
    		if (endHour == popup.startHourWheel.d()) {
    			int endMinute = popup.endMinuteWheel.d();
    			if (popup.startMinuteWheel.d() > endMinute) {
    				popup.startMinuteWheel.a(endMinute, true);
    			}
    		}
    	}
    }
}
