/*
 * Click listener that only calls dismiss on its owner; push-message layouts attach it to their
 * close icon.
 */
package com.nd.hilauncherdev.framework.view;

import android.view.View;

final class DismissOnlyClickListener implements View.OnClickListener {
    final FloatingTipManager owner;

    DismissOnlyClickListener(FloatingTipManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View arg0) {
    	owner.dismiss();
    }
}
