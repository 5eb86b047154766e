/*
 * Closes the owning IconReplaceActivity when the attached view is clicked, without setting a
 * result of its own.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.view.View;

final class FinishActivityClickListener implements View.OnClickListener {
    final IconReplaceActivity activity;

    FinishActivityClickListener(IconReplaceActivity iconreplaceactivity) {
        activity = iconreplaceactivity;
    }

    public final void onClick(View view) {
        activity.finish();
    }
}
