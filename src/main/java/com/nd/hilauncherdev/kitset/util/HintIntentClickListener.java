/*
 * Click handler for the hint popup's main button: it opens the channel's target screen, closes the
 * popup and shows the bubble hint at once.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.framework.view.OverlayDialog;

final class HintIntentClickListener implements View.OnClickListener {
    private final Context context;
    private final Intent intent;
    private final OverlayDialog popup;
    private final String bubbleKey;

    HintIntentClickListener(Context context, Intent intent, OverlayDialog popup, String bubbleKey) {
        this.context = context;
        this.intent = intent;
        this.popup = popup;
        this.bubbleKey = bubbleKey;
    }

    @Override
    public final void onClick(View v) {
        ActivityLauncher.startActivity(context, intent);

        popup.dismiss();

        // Unlike the close path, the bubble is shown directly here, without posting to the UI
        // handler or re-laying out the bubbles.
        HintPopupHelper.showBubbleHint(bubbleKey);
    }
}
