/*
 * Brackets the cleaning animation of CleanerForThirdLauncher. At the start it blocks auto-dismiss,
 * disables the view and tells memoryMonitor to start cleaning. At the end it re-enables the view,
 * writes the final used and released memory into the two text views and allows auto-dismiss again.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.view.animation.Animation;
import android.widget.Toast;

final class CleanerForThirdLauncherAnimationListener implements Animation.AnimationListener {

    final CleanerForThirdLauncher owner;

    CleanerForThirdLauncherAnimationListener(CleanerForThirdLauncher launcher) {
        this.owner = launcher;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        owner.autoDismiss = false;
        owner.setEnabled(false);
        owner.memoryMonitor.startClean();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        owner.setEnabled(true);
        int used = owner.memoryMonitor.getUsedMemory();
        owner.usedText.setText(new StringBuilder(String.valueOf(used)).toString());
        // Negative released amounts are clamped to 0, so a clean that freed nothing or reported a
        // negative value shows 0 and triggers the already-optimized toast below.
        int free = Math.max(0, owner.memoryMonitor.getReleasedMemory());
        owner.freeText.setText(new StringBuilder(String.valueOf(free)).toString());
        owner.autoDismiss = true;

        if (free == 0) {
            Toast.makeText(owner.getContext(), R.string.cleaner_already_optimized, Toast.LENGTH_SHORT).show();
        }
    }
}
