/*
 * Background task that decodes a thumbnail for each file in the activity's image adapter and
 * stores it on the FileInfo as a soft reference. After each file it posts an ImageRefreshRunnable
 * to the activity's handler, so the grid redraws as thumbnails arrive rather than once at the end.
 * Decoding is throttled by one-second pauses.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myphone.myfile.FileInfo;

import java.lang.ref.SoftReference;
import java.util.List;

// 异步加载文件预览图，前6张之后每加载6张暂停1秒
final class FileIconLoadTask extends AsyncTask<Object, Integer, Void>{
	
	final IconReplaceActivity activity;
	
	// 参数不能为空
	FileIconLoadTask(IconReplaceActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Void doInBackground(Object... params) {
		List<FileInfo> fileLists = activity.imageAdapter.getItems();
		
		if (fileLists == null 
			|| fileLists.size() == 0) {
			return null;
		}
		
		FileInfo fileT = null;
		Bitmap img = null;
		for (int a = 0; a < fileLists.size(); a++) {
			fileT = fileLists.get(a);
			// The first six files (indexes 0 to 5) load without a pause, then the task sleeps one
			// second before index 6, 12, 18 and so on; an interrupt during the sleep ends the
			// task.
			if (a > 5) {
				if (a % 6 == 0) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						return null;
					}
				}
			}
			try {
				if ((img = FileUtil.decodeThumbnail(activity, fileT.getName())) != null) {
					// A SoftReference lets the thumbnail be reclaimed under memory pressure, so
					// readers must handle a cleared reference.
					fileT.setIcon(new SoftReference<Bitmap>(img));
				} else {
					fileT.setIcon(null);
				}
			} catch (Exception e) {
				fileT.setIcon(null);
				e.printStackTrace();
			} finally {
				// This runs in finally, so a failed decode still writes the item back (with a null
				// icon) and still triggers a refresh; indexOf finds the item by equals.
				activity.imageAdapter.getItems().set(activity.imageAdapter.getItems().indexOf(fileT), fileT);
				activity.handler.post(new ImageRefreshRunnable(this));				
			}
		}
		return null;
	}
}
