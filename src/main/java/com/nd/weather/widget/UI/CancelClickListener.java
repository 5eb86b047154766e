/*
 * Dialog button listener that just cancels the dialog it was clicked in.
 */
package com.nd.weather.widget.UI;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
