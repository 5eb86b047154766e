/*
 * Restores the host window's full opacity whenever the share popup closes, undoing the dimming
 * applied when it is shown.
 */
package com.nd.hilauncherdev.share;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {

    final SharePopup popup;

    PopupDismissListener(SharePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        popup.setWindowAlpha(1f);
    }

}
