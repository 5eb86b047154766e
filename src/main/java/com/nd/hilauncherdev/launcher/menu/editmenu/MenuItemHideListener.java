/*
 * Animation listener that finishes a menu item's hide animation; only onAnimationEnd acts. It
 * hides and resets the item's icon, closes the owning menu, and prepares the launcher's edit-mode
 * animation for the two edit entries. It then posts a MenuItemHideRunnable, which runs MenuItem's
 * pending action 250 ms later.
 */
package com.nd.hilauncherdev.launcher.menu.editmenu;

import android.view.View;
import android.view.animation.Animation;

import com.nd.hilauncherdev.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.LauncherAnimationHelp;

final class MenuItemHideListener implements Animation.AnimationListener {
    
    final MenuItem item;
    
    MenuItemHideListener(MenuItem item) {
        this.item = item;
    }
    
    @Override
    public final void onAnimationStart(Animation animation) {
    }
    
    @Override
    public final void onAnimationRepeat(Animation animation) {
        
    }
    
    @Override
    public final void onAnimationEnd(final Animation animation) {
        // The icon view is made invisible and its animation cleared before the menu closes.
        item.iconView.setVisibility(View.INVISIBLE);
        item.iconView.clearAnimation();
        // A non-positive id means no normal icon was stored, so the button keeps its current
        // image.
        if (item.iconNormalResId > 0) {
            item.button.setImageResource(item.iconNormalResId);
        }
        
        item.menu.hide();
        if (item.getId() == R.id.qileui_edit || item.getId() == R.id.qileui_edit_mode) {
            if (AppContextHolder.getLauncher() != null) {
                LauncherAnimationHelp.prepareEditModeAnimation(AppContextHolder.getLauncher());
            }
        }
        
        MenuItemHideRunnable task = new MenuItemHideRunnable(this);
        LauncherAnimationHelp.getAnimationDelay();
        // The runnable is posted on the item itself, with a fixed 250 ms delay after menu.hide().
        item.postDelayed(task, 250L);
    }
    
}
