/*
 * Wraps another click listener: it first closes the owning tip and then passes the same clicked
 * view to the wrapped listener. showTwoButtonDialogPlain uses it for its right button.
 */
package com.nd.hilauncherdev.framework.view;

import android.view.View;

final class DismissThenClickListenerPlain implements View.OnClickListener {
    final FloatingTipManager owner;
    private final View.OnClickListener delegate;

    DismissThenClickListenerPlain(FloatingTipManager owner, View.OnClickListener delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public final void onClick(View v) {
        owner.dismiss();
        delegate.onClick(v);
    }
}
