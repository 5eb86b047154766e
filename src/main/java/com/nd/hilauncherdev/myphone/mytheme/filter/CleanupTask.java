/*
 * Deletes a downloaded filter file, and any file with the same name in the wallpaper directory. It
 * then posts a CleanupToastTask to the activity's handler, which shows the toast and reloads the
 * preview.
 */
package com.nd.hilauncherdev.myphone.mytheme.filter;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myphone.swapwallpaper.config.SwapWallpaperConfig;

import java.io.File;

//清除已下载文件任务
final class CleanupTask implements Runnable {

	CleanupTask(OnlineFilterPreviewActivity activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		try {
			//删除下载的文件
			File file = new File(this.activity.getDownloadPath());
			if (file.exists()) {
				file.delete();
			}
			//删除壁纸目录下的同名文件
			String fileName = FileUtil.getFileName(this.activity.getDownloadPath(), true);
			// The path is the wallpaper directory, then "/", then the bare file name, so only the
			// same-named copy is deleted.
			String scenePath = (new StringBuilder(String.valueOf(FileUtil.getDirectory(SwapWallpaperConfig.WALLPAPER_DIR)))).append("/").append(fileName).toString();
			file = new File(scenePath);
			if (file.exists()) {
				file.delete();
			}
			//发送删除成功消息任务
			activity.handler.post(new CleanupToastTask(this));
		} catch (Exception e) {
			// An exception from either deletion skips posting the toast task, so no preview reload
			// follows.
			e.printStackTrace();
		}
	}

	final OnlineFilterPreviewActivity activity;
}
