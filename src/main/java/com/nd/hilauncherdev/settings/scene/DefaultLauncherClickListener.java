/*
 * Click handler that opens the system home-screen picker by starting, from the scene settings
 * activity, a MAIN intent in the DEFAULT and HOME categories.
 */
package com.nd.hilauncherdev.settings.scene;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.DeviceUtils;

final class DefaultLauncherClickListener implements View.OnClickListener {
    final HomeSceneModeSettingsActivity activity;

    DefaultLauncherClickListener(HomeSceneModeSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent selector = new Intent("android.intent.action.MAIN");
        // When either device check returns true, the intent is sent explicitly to the platform's
        // resolver activity instead of being resolved implicitly.
        if (DeviceUtils.needsResolverComponent()
                || DeviceUtils.needsResolverComponentAlt()) {
            selector.setComponent(new ComponentName("android",
                    "com.android.internal.app.ResolverActivity"));
        }
        selector.addCategory("android.intent.category.DEFAULT");
        selector.addCategory("android.intent.category.HOME");
        activity.startActivity(selector);
    }
}
