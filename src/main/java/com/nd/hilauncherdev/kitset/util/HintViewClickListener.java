/*
 * On a click on the hint view, starts the stored intent, dismisses the floating tip and shows the
 * bubble hint. The hint is shown directly inside the click, unlike HintDismissClickListener, which
 * posts it to the launcher's handler.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.framework.view.FloatingTipManager;

final class HintViewClickListener implements View.OnClickListener {

    private final Context context;
    private final Intent intent;
    private final FloatingTipManager popup;
    private final String hintText;

    HintViewClickListener(Context context, Intent intent, FloatingTipManager popup, String hintText) {
        this.context = context;
        this.intent = intent;
        this.popup = popup;
        this.hintText = hintText;
    }

    @Override
    public final void onClick(View v) {
        ActivityLauncher.startActivitySafely(context, intent);
        popup.dismiss();
        HintPopupHelper.showBubbleHint(hintText);
    }

}
