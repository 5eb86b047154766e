/*
 * Click handler for the theme lottery entry that DeepLinkDispatchTask reveals. It replaces
 * PresentMainActivity with LotteryActivity without any transition animation.
 */
package com.telmemex.pandahome.present;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;

final class LotteryOpenListener implements View.OnClickListener {
    final PresentMainActivity activity;

    LotteryOpenListener(PresentMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            Intent intent = new Intent();
            // NO_ANIMATION suppresses the new screen's entry animation, and
            // overridePendingTransition(0,0), called right after finish, suppresses the exit
            // animation. Any exception is only printed.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            String className = LotteryActivity.class.getName();
            intent.setClassName(activity, className);
            ActivityLauncher.startActivitySafely(activity, intent);
            activity.finish();
            activity.overridePendingTransition(0,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
