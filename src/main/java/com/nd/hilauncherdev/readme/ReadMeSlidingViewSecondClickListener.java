/*
 * A second click handler with the same behavior: it runs the sliding view's callback when non-null
 * and otherwise does nothing.
 */
package com.nd.hilauncherdev.readme;

import android.view.View;

final class ReadMeSlidingViewSecondClickListener implements View.OnClickListener {
    final ReadMeSlidingView slidingView;
    
    ReadMeSlidingViewSecondClickListener(ReadMeSlidingView readMeSlidingView) {
        slidingView = readMeSlidingView;
    }
    
    @Override
    public void onClick(View v) {
        if (slidingView.callback != null) {
            slidingView.callback.execute();
        }
    }

}
