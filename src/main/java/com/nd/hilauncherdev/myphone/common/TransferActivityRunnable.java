/*
 * Runnable that, wherever it is run or posted, calls BaseTransferActivity.markFromOutside on the
 * stored activity.
 */
package com.nd.hilauncherdev.myphone.common;

final class TransferActivityRunnable implements Runnable {
    final BaseTransferActivity activity;

    TransferActivityRunnable(BaseTransferActivity baseTransferActivity) {
        super();
        activity = baseTransferActivity;
    }

    @Override
    public final void run() {
        BaseTransferActivity.markFromOutside(activity);
    }
}
