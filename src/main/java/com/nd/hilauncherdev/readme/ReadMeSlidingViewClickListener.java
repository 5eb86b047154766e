/*
 * A click handler that runs the sliding view's callback when one is set; with no callback the
 * click does nothing.
 */
package com.nd.hilauncherdev.readme;

import android.view.View;

final class ReadMeSlidingViewClickListener implements View.OnClickListener {
    final ReadMeSlidingView slidingView;
    
    ReadMeSlidingViewClickListener(ReadMeSlidingView readMeSlidingView) {
        slidingView = readMeSlidingView;
    }
    
    @Override
    public void onClick(View v) {
        if (slidingView.callback != null) {
            slidingView.callback.execute();
        }
    }

}
