/*
 * Background task that decodes a thumbnail for each gallery bucket in the album adapter and keeps
 * it as a soft reference on the bucket. After each bucket it posts a BucketRefreshRunnable so the
 * album list updates as thumbnails arrive.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myphone.myfile.model.BucketInfo;

import java.lang.ref.SoftReference;
import java.util.List;

// 异步加载图库分组的缩略图，每加载6张暂停1秒
final class IconLoadTask extends AsyncTask<Object, Integer, Void>{
	
	final IconReplaceActivity activity;
	
	// 参数不能为空
	IconLoadTask(IconReplaceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final Void doInBackground(final Object... params) {
		List<BucketInfo> imageLists = activity.albumAdapter.getItems();
		
		if (imageLists == null 
			|| imageLists.size() == 0) {
			return null;
		}
		for (int a = 0; a < imageLists.size(); a++) {
			final BucketInfo bucket = imageLists.get(a);
			try {
				try {
					// Index 0 is excluded, so buckets 0 to 5 load without a pause and a one-second
					// sleep comes before index 6, 12, 18 and so on; an interrupt ends the task.
					if (a != 0) {
						if (a % 6 == 0) {
							Thread.sleep(1000);
						}
					}
				} catch (InterruptedException e) {
					return null;
				}
				final Bitmap bm = FileUtil.decodeThumbnail(activity, bucket.path);
				if (bm != null) {
					bucket.thumbnail = new SoftReference<Bitmap>(bm);
				} else {
					bucket.thumbnail = null;
				}
			} catch (Exception e) {
				bucket.thumbnail = null;
			} finally {
				// Runs in finally, so a failed decode still stores a null thumbnail and triggers a
				// refresh; the bucket is located in activity.bucketList, not in the adapter list
				// being iterated.
				activity.bucketList.set(activity.bucketList.indexOf(bucket), bucket);
				activity.handler.post(new BucketRefreshRunnable(this));
			}
		}
		return null;
	}
}
