/*
 * Click handler that finishes the owning activity, so any view it is attached to acts as a close
 * button.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

    final LuckyMainActivity activity;

    FinishClickListener(LuckyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }

}
