/*
 * Opens PresentFAQActivity from the present screen through ActivityLauncher.startActivitySafely
 * instead of a direct startActivity call.
 */
package com.telmemex.pandahome.present;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;

final class FaqClickListener implements View.OnClickListener {
    final PresentMainActivity activity;

    FaqClickListener(PresentMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, PresentFAQActivity.class);
        ActivityLauncher.startActivitySafely(activity, intent);
    }

}
