/*
 * Runnable that, when run, removes the owner animation view's previousHighlight child, calls its
 * access$1600 and then access$1400 helpers, and makes its previousView visible again.
 */
package com.nd.hilauncherdev.widget.systemtoggler.view;

import android.view.View;

final class ExchangeEndTask implements Runnable {
    final ExchangeAnimator owner;

    ExchangeEndTask(ExchangeAnimator exchangeAnimator) {
        this.owner = exchangeAnimator;
    }

    @Override
    public final void run() {
        owner.animationView.removeView(owner.animationView.previousHighlight);
        ExchangeAnimationView.access$1600(owner.animationView);
        owner.animationView.previousView.setVisibility(View.VISIBLE);
        ExchangeAnimationView.access$1400(owner.animationView);
    }

}
