/*
 * A full-width, content-height, focusable popup that wraps an inflated layout with one WheelView
 * and OK/Cancel buttons. setItems loads an object array into the wheel through an adapter, and the
 * selected index is read and set through the wheel. The one listener given to setOnClickListener
 * serves both buttons, so it must tell them apart by the clicked view.
 */
package com.nd.weather.widget.Ctrl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.nd.weather.widget.R;

import thirdParty.WheelView.WheelView;
import thirdParty.WheelView.c;

public final class SingleSelectPopup extends PopupWindow {
    
    private Context mContext;
    
    private View contentView = null;
    private WheelView wheelView;
    
    public SingleSelectPopup(Context context) {
        this(((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
	        			.inflate(R.layout.weather_single_select_pop, null, false));
    }
    
    private SingleSelectPopup(View rootView) {
    	super(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        
        this.contentView = rootView;
        this.mContext = contentView.getContext();
        
        setFocusable(true);
        
        this.wheelView = (WheelView) this.contentView.findViewById(R.id.single_select_ww_list);
    }
    
    public void setItems(Object[] items){
    	if (wheelView != null) {
    		// Each call builds a new adapter, replacing any previous item list.
    		c adapter = new c(this.mContext, items);
    		adapter.a();
    		wheelView.a(adapter);
    		wheelView.a(5);
    		wheelView.e();
    	}
    }
    
    public int getSelectedIndex() {
    	// Returns -1 when the layout has no view with the wheel's id.
    	return wheelView != null ? wheelView.d() : -1;
    }
    
    public void setSelectedIndex(int index) {
    	if (wheelView != null) {
    		wheelView.b(index);
    	}
    }
    
    public void setOnClickListener(View.OnClickListener listener) {
        View btn = this.contentView.findViewById(R.id.pop_select_btn_ok);
        btn.setOnClickListener(listener);
        btn = this.contentView.findViewById(R.id.pop_select_btn_cancel);
        btn.setOnClickListener(listener);
    }
}
