package com.nd.hilauncherdev.framework.view;

import android.view.View;

/**
 * A click on an OverlayDialog's mask or button: the dialog is dismissed first, then the button's
 * own listener (if any) runs.
 */
final class OverlayClickListener implements View.OnClickListener {
    final OverlayDialog owner;
    private final View.OnClickListener delegate;

    OverlayClickListener(OverlayDialog owner, View.OnClickListener delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public final void onClick(View v) {
        owner.dismiss();
        if (delegate != null) {
            delegate.onClick(v);
        }
    }
}
