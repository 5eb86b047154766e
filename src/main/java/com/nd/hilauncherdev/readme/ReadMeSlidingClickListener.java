/*
 * A dialog button listener that closes the ReadMeSlidingView for any button pressed, without
 * checking which one it was.
 */
package com.nd.hilauncherdev.readme;

import android.content.DialogInterface;

final class ReadMeSlidingClickListener implements DialogInterface.OnClickListener {
    final ReadMeSlidingView view;

    ReadMeSlidingClickListener(ReadMeSlidingView view) {
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        view.close();
    }
}
