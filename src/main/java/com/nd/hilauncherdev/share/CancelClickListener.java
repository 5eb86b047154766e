package com.nd.hilauncherdev.share;

import android.view.View;

/**
 * The share popup's cancel button: closes the popup.
 */
final class CancelClickListener implements View.OnClickListener {
    final SharePopup popup;

    CancelClickListener(SharePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.popupWindow.dismiss();
    }
}
