/*
 * Relays each click on its attached view to the stored activity's openDraw method.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.view.View;

final class OpenDrawClickListener implements View.OnClickListener {

    final LuckyMainActivity activity;

    OpenDrawClickListener(LuckyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
    	// The clicked view is ignored, so every click makes the same call.
    	activity.openDraw();
    }

}
