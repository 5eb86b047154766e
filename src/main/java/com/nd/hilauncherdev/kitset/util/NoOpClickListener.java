/*
 * A dialog click listener that does nothing, whichever button was pressed.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        //NoOp
    }
}
