/*
 * Runs on a worker thread, started by ExchangeClickListener, and creates a charge order through
 * ShopApi. On success it refreshes the coin balance and sets the static pendingSignIn flag. On
 * status code 8 it logs out, posts a toast and the login prompt to the main thread, and refreshes.
 * Other outcomes are only printed.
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

final class ExchangeTask implements Runnable {
   final ExchangeClickListener parent;

   ExchangeTask(ExchangeClickListener listener) {
      parent = listener;
   }

   @Override
   public final void run() {
      try {
         PayResult payResult = ShopApi.createChargeOrder(parent.view.context, 1, "0", 2);
         // Success needs both a success status and a non-null payload; a success without data
         // falls through to the code check below.
         if(payResult.getStatus().isSuccess() && payResult.data != null) {
            Context context = parent.view.context;
            ((PayInfo) payResult.data).getProductName();
            NdComPlatformHelper.refreshCoins();
            // Only a static flag is set here; no view is touched from this worker thread.
            PersonalCenterView.pendingSignIn = true;
            return;
         }
         // 8: the user's login state is no longer valid
         if(payResult.getStatus().getCode() == 8) {
            // The toast and the progress are posted to the main thread, since the worker thread
            // cannot show them.
            final Context toastContext = parent.view.getContext();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
               @Override
               public void run() {
                  Toast.makeText(toastContext, R.string.personal_login_expired, Toast.LENGTH_SHORT).show();
                  parent.view.showProgressAndLogin();
               }
            });
            // Unlike the posted toast, logout and refreshAsync run directly on this worker thread,
            // possibly before the posted runnable executes.
            parent.view.logout();
            parent.view.refreshAsync();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
