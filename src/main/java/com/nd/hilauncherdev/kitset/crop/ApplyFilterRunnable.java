/*
 * Picks the filtered bitmap, or the current work bitmap when no filter state exists, and posts it
 * through activity.handler for display. It then blocks on the latch until ShowBitmapRunnable
 * counts it down, so it must not run on the handler's own thread.
 */
package com.nd.hilauncherdev.kitset.crop;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

final class ApplyFilterRunnable implements Runnable {
    final CropImageActivity activity;

    ApplyFilterRunnable(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final CountDownLatch latch = new CountDownLatch(1);
        final Bitmap b = (activity.filterState != null) ? activity.filterState.getFilteredBitmap() : activity.workBitmap;
        activity.handler.post(new ShowBitmapRunnable(this, b, latch));

        try {
            latch.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        } finally {
            // In finally so that busy is cleared even when the wait is interrupted.
            activity.setBusy(false);
        }
    }
}
