/*
 * A dialog that applies only the Dialog style resource to its window.
 */
package com.nd.hilauncherdev.drawer.apphide;

import android.app.Dialog;
import android.content.Context;

public final class AppHideDialog extends Dialog {
    public AppHideDialog(Context context) {
        super(context, R.style.Dialog);
    }
}
