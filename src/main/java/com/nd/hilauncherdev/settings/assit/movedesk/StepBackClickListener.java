/*
 * Back-button handler that steps the activity from confirm (10003) to preview (10002) and from
 * preview to the chooser (10000), ignoring taps while it is busy. Any other state, including the
 * chooser itself, is left unchanged.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.view.View;

final class StepBackClickListener implements View.OnClickListener {
	
	
	final MoveDeskItemPreActivity activity;
	StepBackClickListener(MoveDeskItemPreActivity activity){
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {
        if (!activity.idle) {
            return;
        }
        // 返回上一步
        switch (activity.state) {
            case 10002:
            	activity.state = 10000;
                MoveDeskItemPreActivity.updateStateViews(activity);
                
                break;
            case 10003:
            	activity.state = 10002;
                MoveDeskItemPreActivity.updateStateViews(activity);
               
                break;
            
            default:
                break;
        }
    
		
	}

}
