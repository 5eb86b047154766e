/*
 * Opens a push message's action. It builds an intent through PushMsgRedirectActivity from the
 * message's action type, action data and image path, starts it with LauncherHelper's context, and
 * then closes the owning tip.
 */
package com.nd.hilauncherdev.framework.view;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.push.PushMsgRedirectActivity;
import com.nd.hilauncherdev.push.message.PushMessage;

final class PushMessageClickListener implements View.OnClickListener {
    final FloatingTipManager owner;

    private final PushMessage pushMessage;

    PushMessageClickListener(FloatingTipManager owner, PushMessage pushMessage) {
        this.owner = owner;
        this.pushMessage = pushMessage;
    }

    @Override
    public final void onClick(View arg0) {
        Intent i = PushMsgRedirectActivity.createIntent(LauncherHelper.getContext()
                , pushMessage.getActionType()
                , pushMessage.getActionData()
                , pushMessage.getImagePath());

        // The activity is started before dismiss, so the tip stays up until the start call
        // returns.
        ActivityLauncher.startActivity(LauncherHelper.getContext(), i);
        owner.dismiss();
    }
}
