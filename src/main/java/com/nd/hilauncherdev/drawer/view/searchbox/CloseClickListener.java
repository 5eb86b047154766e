/*
 * Forwards each click on its view to the owning VoiceSearchPopup's dismissListener, passing the
 * clicked view through unchanged.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final VoiceSearchPopup owner;

    CloseClickListener(VoiceSearchPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.dismissListener.onClick(view);
    }
}
