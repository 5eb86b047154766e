/*
 * Copies the coin and ticket counts held in PersonalCenterView's static fields into the view's two
 * text views, then closes its progress display.
 */
package com.nd.hilauncherdev.menu.personal;

final class ScoreDisplayRunnable implements Runnable {

    final ScoreLoadRunnable holder;

    ScoreDisplayRunnable(ScoreLoadRunnable callback) {
        this.holder = callback;
    }

    @Override
    public final void run() {
        holder.view.coinView.setText(PersonalCenterView.coinCount);
        holder.view.ticketView.setText(PersonalCenterView.ticketCount);
        holder.view.dismissProgress();
    }
}
