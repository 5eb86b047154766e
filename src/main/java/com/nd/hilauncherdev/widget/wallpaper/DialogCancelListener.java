/*
 * Cancel-button listener for the non-Wi-Fi hint dialog. Its click body is empty, so cancelling
 * records no preference and starts no task.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import android.view.View;

final class DialogCancelListener implements View.OnClickListener {
    final WidgetClickListener owner;

    DialogCancelListener(WidgetClickListener owner) {
        this.owner = owner;
    }

    public final void onClick(View v) {
    }
}
