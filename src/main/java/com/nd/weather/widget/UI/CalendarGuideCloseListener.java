/*
 * Click handler that finishes the calendar guide activity it was built with.
 */
package com.nd.weather.widget.UI;

import android.view.View;

final class CalendarGuideCloseListener implements View.OnClickListener {
    final UICalendarGuideAty activity;
    
    CalendarGuideCloseListener(UICalendarGuideAty activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
