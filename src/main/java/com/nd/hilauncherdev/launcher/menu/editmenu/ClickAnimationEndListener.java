/*
 * Runs when a menu item's release animation on its icon finishes. It clears the pressed look and
 * closes the menu, and for the add-shortcut and add-folder items it starts the launcher's add-view
 * animation. After 250 ms it posts DelayedMenuHideRunnable to end the launcher's transitioning
 * state.
 */
package com.nd.hilauncherdev.launcher.menu.editmenu;

import android.view.View;
import android.view.animation.Animation;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.launcher.LauncherAnimationHelp;

final class ClickAnimationEndListener implements Animation.AnimationListener {

    final MenuItem item;

    ClickAnimationEndListener(MenuItem item) {
        this.item = item;
    }

    public final void onAnimationEnd(Animation animation) {
        item.highlightView.setVisibility(View.INVISIBLE);
        item.highlightView.clearAnimation();
        // The value -1 means no iconNormal attribute was given, so the icon keeps whatever image
        // it already shows.
        if (item.iconNormalResId > 0) {
            item.iconView.setImageResource(item.iconNormalResId);
        }
        item.menu.hide();

        if (item.getId() == R.id.addShortcut || item.getId() == R.id.addFolder) {
            if (LauncherHelper.getLauncher() != null)
                LauncherAnimationHelp.startAddViewAnimation(LauncherHelper.getLauncher());
        }

        DelayedMenuHideRunnable runnable = new DelayedMenuHideRunnable(this);
        LauncherAnimationHelp.updateAnimationState();
        item.postDelayed(runnable, 250L);
    }

    public final void onAnimationRepeat(Animation animation) {}

    public final void onAnimationStart(Animation animation) {}
}
