/*
 * Forwards each click on its view to the owning VoiceSearchPopup's cancelListener, passing the
 * clicked view through unchanged.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final VoiceSearchPopup owner;

    CancelClickListener(VoiceSearchPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.cancelListener.onClick(view);
    }
}
