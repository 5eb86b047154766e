/*
 * Dialog click listener whose handler ignores every click, for buttons that need no action.
 */
package com.nd.hilauncherdev.framework;

import android.content.DialogInterface;

final class EmptyClickListener
        implements DialogInterface.OnClickListener {
    public final void onClick(DialogInterface dialog, int which) {
    }
}
