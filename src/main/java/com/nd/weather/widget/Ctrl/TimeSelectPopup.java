/*
 * A focusable, full-width popup for picking a start and an end time of day on four wheels, two for
 * hours and two for minutes. The startHour to endMinute fields change only through setStartTime,
 * setEndTime and TimeSelectClickListener on either button. The getters therefore return the last
 * committed values, not the live wheel positions. Every wheel shares a TimeSelectScrollListener
 * that keeps the start from passing the end. A listener set with setOnClickListener runs after the
 * popup dismisses.
 */
package com.nd.weather.widget.Ctrl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.nd.weather.widget.R;

import thirdParty.WheelView.WheelView;
import thirdParty.WheelView.e;
import thirdParty.WheelView.f;

public final class TimeSelectPopup extends PopupWindow {
    
    private Context mContext;
    
    private View contentView = null;
    
    WheelView startHourWheel;
    WheelView startMinuteWheel;
    WheelView endHourWheel;
    WheelView endMinuteWheel;
    
    int startHour;
    int startMinute;
    int endHour;
    int endMinute;
    /**
     * This listener runs after the values are copied and the popup dismissed, and it may stay
     * null.
     */
    View.OnClickListener userClickListener;
    
    /**
     * Field initializers run before the constructor body, so both listeners exist when the buttons
     * and wheels are wired below.
     */
    View.OnClickListener buttonListener = new TimeSelectClickListener(this);
    f wheelListener = new TimeSelectScrollListener(this);
    
    public TimeSelectPopup(Context context) {
        this(((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
	        			.inflate(R.layout.weather_time_select_pop, null, false));
    }
    
    private TimeSelectPopup(View rootView) {
    	super(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        
        this.contentView = rootView;
        this.mContext = contentView.getContext();

        setFocusable(true);
        
        startHourWheel = (WheelView)contentView.findViewById(R.id.time_select_ww_start_hour);
        startMinuteWheel = (WheelView)contentView.findViewById(R.id.time_select_ww_start_minute);
        endHourWheel = (WheelView)contentView.findViewById(R.id.time_select_ww_end_hour);
        endMinuteWheel = (WheelView)contentView.findViewById(R.id.time_select_ww_end_minute);
        
        View btn = contentView.findViewById(R.id.pop_select_btn_ok);
        btn.setOnClickListener(buttonListener);
        btn = contentView.findViewById(R.id.pop_select_btn_cancel);
        btn.setOnClickListener(buttonListener);

    	setupHourWheel(startHourWheel);
    	setupMinuteWheel(startMinuteWheel);
    	setupHourWheel(endHourWheel);
    	setupMinuteWheel(endMinuteWheel);
    }
    
    /**
     * Passes the upper value, 23 or 59, to the adapter with the "%02d" zero-padding pattern, and
     * attaches the shared scroll listener to the wheel.
     */
    private e setupWheel(WheelView wheel, int data, boolean cyclic) {
    	e adapter = new e(mContext, data, "%02d");
    	adapter.a();
    	wheel.a(adapter);
    	wheel.a(cyclic);
    	wheel.a(3);
    	wheel.a(wheelListener);
    	wheel.e();
    	
    	return adapter;
    }
    
    private void setupHourWheel(WheelView wheel) {
    	// Hour wheels pass cyclic=false, and minute wheels pass cyclic=true.
    	setupWheel(wheel, 23, false);
    }
    
    private void setupMinuteWheel(WheelView wheel) {
    	setupWheel(wheel, 59, true);
    }
    
    public int getStartHour() {
		return startHour;
	}

	public int getStartMinute() {
		return startMinute;
	}

	public int getEndHour() {
		return endHour;
	}

	public int getEndMinute() {
		return endMinute;
	}

	/**
	 * This updates both the stored fields and the wheels, so the getters match the wheels until
	 * the user scrolls and confirms again.
	 */
	public void setStartTime(int hour, int minute) {
    	startHour = hour;
    	startMinute = minute;
    	
    	startHourWheel.b(hour);
    	startMinuteWheel.b(minute);
    }
    
    public void setEndTime(int hour, int minute) { 
    	endHour = hour;
    	endMinute = minute;
    	
    	endHourWheel.b(hour);
    	endMinuteWheel.b(minute);
    }
    
    public void setOnClickListener(View.OnClickListener listener) {
        userClickListener = listener;
    }
}
