/*
 * Click handler for the collection entry of PersonalCenterView. A logged-out user is routed
 * through the login button's own click handling, and a logged-in user opens the collection
 * activity.
 */
package com.nd.hilauncherdev.menu.personal;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.stats.ThemeReporter;
import com.nd.hilauncherdev.shop.shop6.mycollect.ThemeShopV6MyCollectActivity;

final class CollectClickListener implements View.OnClickListener {
    final PersonalCenterView view;

    CollectClickListener(PersonalCenterView v) {
        view = v;
    }

    @Override
    public final void onClick(View v) {
        if (!view.isLoggedIn()) {
            view.loginButton.performClick();
        } else {
            Intent intent = new Intent(view.context, ThemeShopV6MyCollectActivity.class);
            view.context.startActivity(intent);
        }
        // Reported on every click, whether or not the user was logged in.
        ThemeReporter.report(view.context, 61101301);//点击“收藏”按钮
    }
}
