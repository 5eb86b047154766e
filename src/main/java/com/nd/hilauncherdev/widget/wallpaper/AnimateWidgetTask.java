package com.nd.hilauncherdev.widget.wallpaper;

final class AnimateWidgetTask implements Runnable {
    final ConfirmClickListener owner;

    AnimateWidgetTask(ConfirmClickListener owner) {
        this.owner = owner;
    }

    /**
     * Disables the widget so clicks are ignored while the circle spins.
     */
    public final void run() {
        this.owner.owner.widget.setEnabled(false);
        this.owner.owner.widget.circleView.startAnimation(owner.owner.widget.pulseAnimation);
    }
}
