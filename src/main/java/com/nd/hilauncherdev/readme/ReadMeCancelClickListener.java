/*
 * Forwards a click on the view it is attached to into close() on the ReadMeSlidingView it holds.
 */
package com.nd.hilauncherdev.readme;

import android.view.View;

/** The guide's close icon: closes the guide. */
final class ReadMeCancelClickListener implements View.OnClickListener {
    private final ReadMeSlidingView view;

    ReadMeCancelClickListener(ReadMeSlidingView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.close();
    }
}
