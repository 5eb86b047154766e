/*
 * Closes the search activity by finishing it whenever the attached view is clicked.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	
	final SearchActivity activity;
	
	CloseClickListener(SearchActivity dialog){
		super();
		
		this.activity = dialog;
	}
    public final void onClick(View view) {
        activity.finish();
    }
}
