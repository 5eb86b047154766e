/*
 * Confirm-button handler for the download-again dialog built by
 * ThemeShopV6OrderPayList.createRetryDialog. Each click hands the ThemeRecord, context and handler
 * to a new OrderDownloadTask, which runs on the executor pool.
 */
package com.nd.hilauncherdev.shop.shop6.themeorder;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.shop.model.ThemeRecord;

final class RetryClickListener implements DialogInterface.OnClickListener {
  
  private final ThemeRecord record;

  private final Context context;

  private final Handler handler;

  RetryClickListener(ThemeRecord record, Context context, Handler handler) {
    this.record = record;
    this.context = context;
    this.handler = handler;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    // Running on the pool keeps the dialog click from waiting on the task.
    OrderDownloadTask orderDownloadTask = new OrderDownloadTask(this, record, context, handler);
    ExecutorPools.execute(orderDownloadTask);
  }
  
}
