/*
 * Runs through activity.handler for ApplyFilterRunnable. It shows the new bitmap when it differs
 * from the work bitmap and recenters when not zoomed. It always counts the latch down, so the
 * waiting thread can go on.
 */
package com.nd.hilauncherdev.kitset.crop;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

final class ShowBitmapRunnable implements Runnable {
    final ApplyFilterRunnable outer;

    private final CountDownLatch latch;

    private final Bitmap bitmap;

    ShowBitmapRunnable(ApplyFilterRunnable outer, Bitmap bitmap, CountDownLatch latch) {
        this.outer = outer;
        this.bitmap = bitmap;
        this.latch = latch;
    }

    @Override
    public final void run() {
        // Displays the new bitmap with zoom reset, then recycles the old work bitmap, which the
        // view no longer shows, and stores the new one as workBitmap.
        if ((bitmap != outer.activity.workBitmap) && (bitmap != null)) {
            ((ImageViewTouchBase) outer.activity.cropView).setBitmapResetBase(bitmap, true);
            outer.activity.workBitmap.recycle();
            outer.activity.workBitmap = bitmap;
        }

        if (outer.activity.cropView.getScale() == 1F) {
            outer.activity.cropView.center();
        }

        latch.countDown();
    }
}
