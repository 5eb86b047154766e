/*
 * On any message, whatever its what code, this handler marks the activity idle again and closes
 * the activity's progress dialog.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.os.Handler;
import android.os.Message;

final class MoveDeskActivityHandler extends Handler{
	

    final MoveDeskItemPreActivity activity;
    
    MoveDeskActivityHandler(MoveDeskItemPreActivity activity){
    	this.activity=activity;
    }

	@Override
	public final void handleMessage(Message msg) {
		MoveDeskItemPreActivity.markIdle(activity);
        activity.progressDialog.dismiss();
	}
}
