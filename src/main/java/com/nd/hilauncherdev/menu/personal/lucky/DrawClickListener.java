/*
 * Click handler for the draw control. With no network it shows one long toast, and when the
 * activity's canDraw flag is false it shows another. Only when both checks pass does it start the
 * draw through the activity.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.util.NetworkUtils;

final class DrawClickListener implements View.OnClickListener {

    final LuckyMainActivity activity;

    DrawClickListener(LuckyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if(!NetworkUtils.isNetworkAvailable(activity.context)) {
            // Toast duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(activity.context, 2131428954, 1).show();
        }
        else if(!activity.canDraw) {
            Toast.makeText(activity.context, 2131428955, 1).show();
        }
        else {
        	LuckyMainActivity.access$4700(activity);
        }
    }

}
