/*
 * Reads the available and total SD card bytes and writes "used / total" into the layout's text
 * view. It then draws the used share and sets the clean image's width from the available share,
 * touching views and a Toast, which Android requires on the main thread.
 */
package com.nd.hilauncherdev.framework.view.commonview;

import android.text.format.Formatter;
import android.widget.Toast;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

final class StorageUsageUpdater implements Runnable {

    final BottomEditBoxLayout layout;

    StorageUsageUpdater(BottomEditBoxLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        String sdTitle = layout.getResources().getText(R.string.storage_come_sdcard).toString();
        long totalSizeSDCard = 1;
        layout.sdCardSize = DeviceUtils.getAvailableSdCardSize();
        totalSizeSDCard = DeviceUtils.getTotalSdCardSize();

        // -1 from either query means no card. The fallback of 0 available and 1 total keeps the
        // division below nonzero and gives a zero-width bar.
        if (layout.sdCardSize == -1 || totalSizeSDCard == -1) {
            Toast.makeText(layout.context, R.string.storage_sd_no_found_err, Toast.LENGTH_LONG).show();
            layout.sdCardSize = 0;
            totalSizeSDCard = 1;
        }

        layout.sdCardText.setText(sdTitle + ":"
                + Formatter.formatFileSize(layout.context, totalSizeSDCard - layout.sdCardSize)
                + " / " + Formatter.formatFileSize(layout.context, totalSizeSDCard));

        // Width is 0 before the text view is laid out, so the portrait screen width is used
        // instead.
        int distance = layout.sdCardText.getWidth();

        if (distance == 0) {
            distance = ScreenUtil.getPortraitWidth(layout.context);
        }

        // The bar is available/total of that width, truncated: 2 GB free of 8 GB over 1000 px
        // gives 250.
        int sdCardBar = (int) (layout.sdCardSize * distance * 1.0
                / totalSizeSDCard);
        DeviceUtils.showStorageProportion(layout.storageProportionLayout, totalSizeSDCard - layout.sdCardSize, totalSizeSDCard);
        layout.cleanImage.setCleanWidth(sdCardBar);
        layout.cleanImage.invalidate();
    }
}
