package com.nd.hilauncherdev.launcher.navigation;

import android.os.Handler;
import android.view.View;

final class FocusChangeListener implements View.OnFocusChangeListener {

	final SearchActivity activity;

	FocusChangeListener(SearchActivity activity) {
		super();

		this.activity = activity;
	}

	public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && !activity.wordPreset) {
            // Getting focus shows the suggestions for the current keyword unless the default word
            // is shown.
            activity.searchWebTab.onSearchWordChanged(activity.getKeyword());
        }
        // The keyboard change is delayed by 500 ms on the calling thread's looper.
        new Handler().postDelayed(new SoftInputRunnable(this, hasFocus), 500L);
    }
}
