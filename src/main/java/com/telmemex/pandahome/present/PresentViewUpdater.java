/*
 * Runnable that switches the present screen to the promo view, hiding the shop, theme,
 * network-error and empty views. It then shows either a text message or a clickable lottery entry,
 * depending on the flag given at construction. It reads and writes the activity's views directly,
 * so it must run on the UI thread.
 */
package com.telmemex.pandahome.present;

import android.view.View;
import android.widget.TextView;

final class PresentViewUpdater implements Runnable {
    PresentViewUpdater(PresentMainActivity promoActivity, boolean showMessage, String msg) {
        activity = promoActivity;
        this.showMessage = showMessage;
        message = msg;
    }

    @Override
    public final void run() {
        activity.promoView.setVisibility(View.VISIBLE);
        activity.shopView.setVisibility(View.GONE);
        activity.themeView.setVisibility(View.GONE);
        activity.netErrorView.setVisibility(View.GONE);
        activity.emptyView.setVisibility(View.GONE);

        // Update status view
        if (showMessage) {
            // Message mode hides the lottery entry but leaves the message layout visible.
            activity.findViewById(R.id.promo_lottery_view).setVisibility(View.GONE);
            TextView msgView = (TextView) activity.findViewById(R.id.promo_message_view);
            msgView.setText(message);
        } else {
            activity.findViewById(R.id.promo_message_layout).setVisibility(View.GONE);
            activity.findViewById(R.id.promo_lottery_view).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.promo_lottery_view).setOnClickListener(
                    new LotteryClickListener(this));
        }
    }

    final PresentMainActivity activity;
    private final boolean showMessage;
    private final String message;

}
