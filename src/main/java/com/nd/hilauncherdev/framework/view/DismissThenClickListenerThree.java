/*
 * Wraps another click listener: it first closes the owning tip and then passes the same clicked
 * view to the wrapped listener. showTwoButtonDialog uses it for its left button.
 */
package com.nd.hilauncherdev.framework.view;

import android.view.View;

final class DismissThenClickListenerThree implements View.OnClickListener {
    final FloatingTipManager owner;
    private final View.OnClickListener delegate;

    DismissThenClickListenerThree(FloatingTipManager owner, View.OnClickListener delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public final void onClick(View v) {
        owner.dismiss();
        delegate.onClick(v);
    }
}
