/*
 * Finishes the owning main shop activity whenever the view this listener is attached to is
 * clicked.
 */
package com.nd.hilauncherdev.scene.shop;

import android.view.View;

// Click listener: close
final class CloseClickListener implements View.OnClickListener {

    final SceneShopMainActivity activity;

    CloseClickListener(SceneShopMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

}
