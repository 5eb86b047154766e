package com.nd.hilauncherdev.widget.shop.view;

import com.nd.hilauncherdev.drawer.widget.DynamicApkChecker;
import com.nd.hilauncherdev.kitset.util.DownloadUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.widget.shop.data.PrefixFileFilter;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Fetches each preview image into the preview cache unless already present, adds one drawable per
 * URL to itemList, then signals the handler.
 */
final class ListUpdateTask implements Runnable {
	final WidgetInfoActivity activity;
	private final ArrayList imageUrls;

	ListUpdateTask(WidgetInfoActivity activity,
			ArrayList imageUrls) {
		this.activity = activity;
		this.imageUrls = imageUrls;
	}

	public final void run() {
		for (int i = 0; i < imageUrls.size(); i++) {
			String fileName = "";
			if (imageUrls.get(i) == null)
				fileName = "";
			else {
				String[] urlParts = ((String) imageUrls.get(i)).split("/");
				if (urlParts.length > 0) {
					fileName = urlParts[(urlParts.length - 1)];
				} else {
					fileName = (String) imageUrls.get(i);
				}
			}
			// Cache name is packageName + index + "_" + sanitized last path segment, e.g.
			// "com.x.w" + 0 + "_" + "a.png" gives "com.x.w0_a.png".
			String safeName = StringUtils.toFileName(fileName);
			String localImgUrl = new StringBuilder(
					String.valueOf(DynamicApkChecker.PREVIEW_CACHE_DIR))
					.append(activity.packageName).append(i).append("_")
					.append(safeName).toString();
			if (!new File(localImgUrl).exists()) {
				try {
					// A new file name for the same index means the image changed, so every cached
					// file with this package+index prefix goes before downloading.
					File file = new File(DynamicApkChecker.PREVIEW_CACHE_DIR);
					// Remove older cached images stored for this preview index
					PrefixFileFilter prefixFileFilter = new PrefixFileFilter(
							new StringBuilder(String.valueOf(activity.packageName))
									.append(i).toString());
					File[] files = file.listFiles(prefixFileFilter);
					if ((files != null) && (files.length > 0)) {
						files = file.listFiles(prefixFileFilter);
						for (File f : files) {
							f.delete();
						}
					}

					URL url = new URL((String) imageUrls.get(i));
					StringBuilder fileNameBuilder = new StringBuilder(
							String.valueOf(activity.packageName)).append(i).append("_")
							.append(safeName);
					DownloadUtil.downloadFile(url,
							fileNameBuilder.toString(),
							DynamicApkChecker.PREVIEW_CACHE_DIR);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
			}
			// An entry is added for every URL even when nothing was downloaded, so itemList
			// positions stay aligned with URL indexes.
			activity.itemList.add(ShopUtils.loadDrawable(localImgUrl));
		}
		// Sent once, after all URLs are processed.
		activity.handler.sendEmptyMessage(0);
	}
}
