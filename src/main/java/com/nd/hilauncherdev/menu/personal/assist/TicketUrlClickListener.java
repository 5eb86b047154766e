/*
 * Click listener for the next control on the non-called layout; it passes a fixed ticket page
 * address and a "from_ticket" tag to DefaultLauncherHelper.openResolverSelector, using the
 * activity as context.
 */
package com.nd.hilauncherdev.menu.personal.assist;

import android.view.View;

import com.nd.hilauncherdev.settings.assit.DefaultLauncherHelper;

final class TicketUrlClickListener implements View.OnClickListener {
    final PhoneCallActivity activity;

    TicketUrlClickListener(PhoneCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        DefaultLauncherHelper.openResolverSelector(activity, "http://links.example/ticket", "from_ticket");
    }
}
