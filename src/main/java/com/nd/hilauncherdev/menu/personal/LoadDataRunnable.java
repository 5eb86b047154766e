/*
 * Background job that asks the shop API for the coin balance and stores the coin and ticket counts
 * in PersonalCenterActivity's static fields. It then posts an UpdateTextRunnable to the activity's
 * handler to show them.
 */
package com.nd.hilauncherdev.menu.personal;

import com.nd.hilauncherdev.shop.api.PayResult;
import com.nd.hilauncherdev.shop.api.ShopApi;

final class LoadDataRunnable
    implements Runnable
{

    LoadDataRunnable(PersonalCenterActivity activity)
    {
        this.activity = activity;
    }

    public final void run()
    {
        try
        {
            PayResult result = ShopApi.getCoinBalance(activity.context);
            try
            {
                // The coin count is data[0] minus data[1]; for example, "120" and "20" give "100".
                // A non-numeric value leaves the previous coinCount in place.
                PersonalCenterActivity.coinCount = (new StringBuilder(
                		String.valueOf(
                				Integer.parseInt(((String[]) result.data)[0]) - Integer.parseInt(((String[]) result.data)[1])))).toString();
            }
            catch(NumberFormatException error)
            {
                error.printStackTrace();
            }
            // The ticket count is data[1] unchanged; a null result or short array falls through to
            // the outer catch, which still posts the UI update.
            PersonalCenterActivity.ticketCount = ((String[]) result.data)[1];
            PersonalCenterActivity.refreshUserInfo(activity);
            // Posted to the handler so the text views are changed on the handler's thread, not on
            // this worker thread.
            activity.handler.post(new UpdateTextRunnable(this));
        }
        catch(Exception error)
        {
            error.printStackTrace();
            activity.handler.post(new UpdateTextRunnable(this));
        }
    }

    final PersonalCenterActivity activity;
}
