/*
 * Click handler that opens NoRootRecommendSoftwareActivity through ActivityLauncher, using the
 * context of the ShortcutActionHandler it was built with; the clicked view is ignored.
 */
package com.nd.hilauncherdev.app;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.sec.android.app.screencapture.NoRootRecommendSoftwareActivity;

final class RecommendSoftwareClickListener implements View.OnClickListener {
    final ShortcutActionHandler host;

    RecommendSoftwareClickListener(ShortcutActionHandler handler) {
        host = handler;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(host.context, NoRootRecommendSoftwareActivity.class);
        ActivityLauncher.launchActivity(host.context, intent);
    }
}
