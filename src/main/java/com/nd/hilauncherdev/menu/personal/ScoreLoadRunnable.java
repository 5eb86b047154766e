/*
 * Fetches the coin balance through ShopApi, stores the coin and ticket counts in
 * PersonalCenterView's static fields and posts a ScoreDisplayRunnable to the view's handler to
 * show them, on both the success and failure paths.
 */
package com.nd.hilauncherdev.menu.personal;

import com.nd.hilauncherdev.shop.api.PayResult;
import com.nd.hilauncherdev.shop.api.ShopApi;

final class ScoreLoadRunnable implements Runnable {

    final PersonalCenterView view;

    ScoreLoadRunnable(PersonalCenterView callback) {
        this.view = callback;
    }

    @Override
    public final void run() {

        try {

            PayResult result = ShopApi.getCoinBalance(view.context);
            try {
                // result.data is read as a String array: the coin count is the first entry minus
                // the second, so "120" and "20" give "100". A non-numeric entry leaves coinCount
                // at its previous value.
                PersonalCenterView.coinCount = (Integer.parseInt(((String[]) result.data)[0]) - Integer
                        .parseInt(((String[]) result.data)[1])) + "";
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // The second entry is stored unchanged as the ticket count.
            PersonalCenterView.ticketCount = ((String[]) result.data)[1];


            // Reached only if ticketCount was read. Any earlier failure still posts the display,
            // without marking the invite as ready.
            view.inviteReady = true;
            view.handler.post(new ScoreDisplayRunnable(this));

        } catch (Exception e) {
            e.printStackTrace();
            view.handler.post(new ScoreDisplayRunnable(this));
        }
    }
}
