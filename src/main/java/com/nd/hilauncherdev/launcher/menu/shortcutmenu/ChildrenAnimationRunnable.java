/*
 * Reveals the menu's content view and slides each of its visible children into place over 200 ms,
 * choosing each start offset from the menu's direction and alignment codes. Offsets come from
 * child and container positions, so it should run once layout has placed them.
 */
package com.nd.hilauncherdev.launcher.menu.shortcutmenu;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

final class ChildrenAnimationRunnable implements Runnable {
    private final Animation.AnimationListener listener;
    final ShortcutMenu menu;

    ChildrenAnimationRunnable(ShortcutMenu shortcutMenu, Animation.AnimationListener animationListener) {
        this.menu = shortcutMenu;
        this.listener = animationListener;
    }

    @Override
    public final void run() {
        this.menu.contentView.setVisibility(View.VISIBLE);
        int i = 0;
        while (i < ((ViewGroup) this.menu.contentView).getChildCount()) {
            View container = ((ViewGroup) this.menu.contentView).getChildAt(i);
            // Only visible children are animated; hidden entries are
            // skipped.
            if (container.getVisibility() == View.VISIBLE) {
                // Slide each visible child in from the edge the menu is aligned to
                int translateX = 0;
                int fromY;
                // Direction 0 starts a child one bottom-coordinate below its place, direction 2
                // the same distance above; other values give no vertical shift.
                if (this.menu.direction == 0) {
                    fromY = container.getBottom();
                } else if (this.menu.direction == 2) {
                    fromY = container.getBottom() * -1;
                } else {
                    fromY = 0;
                }
                if (this.menu.alignment == 0) {
                    translateX = 0 - container.getLeft();
                } else {
                    if (this.menu.alignment == 2) {
                        translateX = (this.menu.contentView.getRight() - this.menu.contentView.getLeft()) - container.getLeft();
                    } else if (this.menu.alignment == 1) {
                        // Centres the child on the container: e.g. container width 300, child left
                        // 100 and width 80 gives 150 - 40 - 100 = 10.
                        translateX = (((this.menu.contentView.getRight() - this.menu.contentView.getLeft()) / 2) - ((container.getRight() - container.getLeft()) / 2)) - container.getLeft();
                    }
                }
                TranslateAnimation anim = new TranslateAnimation((float) translateX, 0.0f, (float) fromY, 0.0f);
                anim.setFillAfter(false);
                anim.setDuration(200);
                // The same listener goes on every child's animation, so its callbacks fire once
                // per visible child.
                if (this.listener != null) {
                    anim.setAnimationListener(this.listener);
                }
                container.startAnimation(anim);
            }
            i++;
        }
    }
}
