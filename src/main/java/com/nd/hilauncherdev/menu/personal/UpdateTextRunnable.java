/*
 * Handler-thread step, posted by LoadDataRunnable on both success and failure, that shows the
 * stored coin and ticket counts and dismisses the progress indicator.
 */
package com.nd.hilauncherdev.menu.personal;

final class UpdateTextRunnable
    implements Runnable
{

    UpdateTextRunnable(LoadDataRunnable loader)
    {
        this.loader = loader;
    }

    public final void run()
    {
        loader.activity.coinView.setText(PersonalCenterActivity.coinCount);
        loader.activity.ticketView.setText(PersonalCenterActivity.ticketCount);
        loader.activity.dismissProgress();
    }

    final LoadDataRunnable loader;
}
