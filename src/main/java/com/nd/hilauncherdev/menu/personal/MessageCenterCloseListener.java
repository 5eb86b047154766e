/*
 * Click handler that finishes PersonalMessageCenterActivity.
 */
package com.nd.hilauncherdev.menu.personal;

import android.view.View;

final class MessageCenterCloseListener implements View.OnClickListener {
    final PersonalMessageCenterActivity activity;

    MessageCenterCloseListener(PersonalMessageCenterActivity v) {
        activity = v;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
