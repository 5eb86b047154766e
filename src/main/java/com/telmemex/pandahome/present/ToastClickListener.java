/*
 * Shows the present_invite_friend_button_tip string as a long toast when the bound view is
 * clicked, and takes no other action.
 */
package com.telmemex.pandahome.present;

import android.view.View;
import android.widget.Toast;

final class ToastClickListener implements View.OnClickListener {
    final PresentMainActivity activity;

    ToastClickListener(PresentMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Toast.makeText(activity,
                activity.getString(R.string.present_invite_friend_button_tip),
                Toast.LENGTH_LONG).show();
    }
}
