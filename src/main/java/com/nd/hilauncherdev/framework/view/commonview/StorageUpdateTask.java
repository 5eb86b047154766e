/*
 * Refreshes the storage readout of a BottomEditBoxLayout: it reads available and total SD card
 * size, writes a used/total label, then scales the free space to the label width as a progress
 * value for the clean image. It writes the layout's fields and views directly and shows a Toast,
 * so it needs to run on the UI thread.
 */
package com.nd.hilauncherdev.framework.view.commonview;

import android.text.format.Formatter;
import android.widget.Toast;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

final class StorageUpdateTask implements Runnable {
	final BottomEditBoxLayout layout;

	StorageUpdateTask(BottomEditBoxLayout bottomeditboxlayout) {
		layout = bottomeditboxlayout;
	}

	@Override
	public final void run() {
		String s = layout.getResources().getText(R.string.storage_come_sdcard).toString();
		//获取sd卡空间
		layout.sdCardSize = DeviceUtils.getAvailableSdCardSize();
		long sdCardTotalSize = DeviceUtils.getTotalSdCardSize();
		// Either size being -1 means no card; total 1 and free 0 keep the division below nonzero.
		if (layout.sdCardSize == -1L || sdCardTotalSize == -1L) {
			Toast.makeText(layout.context, R.string.storage_sd_no_found_err, Toast.LENGTH_LONG).show();
			sdCardTotalSize = 1L;
			layout.sdCardSize = 0L;
		}
		layout.sdCardText.setText((new StringBuilder(String.valueOf(s)))
			    .append(":")
			    .append(Formatter.formatFileSize(layout.context, sdCardTotalSize - layout.sdCardSize))
			    .append(" / ")
			    .append(Formatter.formatFileSize(layout.context, sdCardTotalSize))
			    .toString());
		int useWidth = layout.sdCardText.getWidth();
		// Width is 0 before layout, so the screen width is used.
		if (useWidth == 0){
			useWidth = ScreenUtil.getScreenWidth(layout.context);
		}
		// Free share of width, e.g. 2 of 8 GB over 400 px gives 100.
		int storageProgress = (int)(layout.sdCardSize * useWidth * 1.0D / sdCardTotalSize);
		DeviceUtils.showStorageProportion(layout.storageLayout, sdCardTotalSize - layout.sdCardSize, sdCardTotalSize);
		
		layout.cleanImage.setProgress(storageProgress);
		layout.cleanImage.refresh();
	}
}
