/*
 * Click handler for the quick link on PresentMainActivity. It starts PresentFAQActivity without
 * finishing the current screen, so Back from the FAQ returns here.
 */
package com.telmemex.pandahome.present;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;

final class FaqOpenListener implements View.OnClickListener {
    final PresentMainActivity activity;

    FaqOpenListener(PresentMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, PresentFAQActivity.class);
        ActivityLauncher.startActivitySafely(activity, intent);
    }
}
