/*
 * Background job that asks the shop API to create a charge order with fixed arguments. On success
 * with data, it refreshes the platform session and sets pendingSignIn. On status code 8 it posts a
 * main-thread step that shows a login-expired toast, resyncs the login state and shows the login
 * failure. Other failed statuses do nothing, and exceptions are only logged.
 */
package com.nd.hilauncherdev.menu.personal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.nd.hilauncherdev.shop.api.PayResult;
import com.nd.hilauncherdev.shop.api.ShopApi;
import com.nd.hilauncherdev.shop.ndcomplatform.NdComPlatformHelper;
import com.nd.hilauncherdev.shop.ndcomplatform.PayInfo;

final class SyncRunnable
    implements Runnable
{

    SyncRunnable(SyncClickListener owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        PayResult result;
        try
        {
            // Runs on the pool thread from SyncClickListener, so this network call stays off the
            // main thread.
            result = ShopApi.createChargeOrder(owner.activity.context, 1, "0", 2);
            if(result.getStatus().isSuccess() && result.data != null)
            {
            	Context context = owner.activity.context;
                 ((PayInfo) result.data).getProductName();
                 NdComPlatformHelper.refreshSession();
                 // Only sets the flag. Any UI refresh happens later, wherever pendingSignIn is
                 // read.
                 PersonalCenterActivity.pendingSignIn = true;
            } else
            if ((result.getStatus()).getCode() == 8) {
                // Posted to the main thread, since it shows a toast and touches views directly.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    // The steps run in order: toast, login-state sync, progress, then the
                    // login-failure display.
                    public void run() {
                        Toast.makeText(owner.activity, R.string.personal_login_expired, Toast.LENGTH_SHORT).show();
                        PersonalCenterActivity.syncLoginState(owner.activity);
                        owner.activity.showProgress();
                        owner.activity.showLoginFailure();
                    }
                });
            }
        }
        catch(Exception error)
        {
            error.printStackTrace();
        }
    }

    final SyncClickListener owner;
}
