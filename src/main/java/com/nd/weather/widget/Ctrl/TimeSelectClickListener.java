/*
 * Treats OK and Cancel on a TimeSelectPopup the same way: it copies the four wheels' d() results
 * into the popup's fields, dismisses the popup, then forwards the click to the caller's listener.
 */
package com.nd.weather.widget.Ctrl;

import android.view.View;

final class TimeSelectClickListener implements View.OnClickListener {
	final TimeSelectPopup popup;
	
	TimeSelectClickListener(TimeSelectPopup tsp) {
		popup = tsp;
	}

    @Override
    public final void onClick(View v) {
       popup.startHour = popup.startHourWheel.d();
       popup.startMinute = popup.startMinuteWheel.d();
       popup.endHour = popup.endHourWheel.d();
       popup.endMinute = popup.endMinuteWheel.d();
       
       popup.dismiss();
       
       if (popup.userClickListener != null) {
    	   popup.userClickListener.onClick(v);
       }
    }
}
