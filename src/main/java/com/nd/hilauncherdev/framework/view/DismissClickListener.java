/*
 * Click listener that closes its owning tip; showMasked attaches it to the mask view when
 * click-to-dismiss is on.
 */
package com.nd.hilauncherdev.framework.view;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final FloatingTipManager owner;

    DismissClickListener(FloatingTipManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
    	owner.dismiss();
    }
}
