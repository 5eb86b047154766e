/*
 * Loads one background picker icon on a worker thread; createItemView hands it to
 * ExecutorPools.executeCached. It decodes the image behind the URI in the entry's name at a small
 * target size, stores the drawable on the entry and posts an IconApplyTask to the owner's handler.
 * Exceptions and OutOfMemoryError are printed and dropped, and nothing is posted when decoding
 * returns null.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.edit.picker.model.WallpaperEditItem;

final class AppIconLoader implements Runnable {
	private final WallpaperEditItem entry;
	private final ImageView imageView;
	final LauncherEditSlidingView owner;
	
	AppIconLoader(LauncherEditSlidingView owner, WallpaperEditItem entry, ImageView imageView) {
		this.owner = owner;
		this.entry = entry;
		this.imageView = imageView;
	}

	@Override
	public final void run() {
		try {
			int iconWidth = 40;
			int iconHeight = 40;
			// Index 9 gets a taller 48x65 dp target instead of 40x40 dp. Both are converted to
			// pixels for the current screen before decoding.
			if (entry.index == 9) {
				iconWidth = 48;
				iconHeight = 65;
			}
			Bitmap image = BitmapUtils.decodeSampledUri(Uri.parse(entry.name), owner.getContext(), ScreenUtil.dipToPx(owner.getContext(), iconWidth), ScreenUtil.dipToPx(owner.getContext(), iconHeight));
			if (image != null) {
				entry.icon = new BitmapDrawable(owner.getContext().getResources(), image);
				// Index 9 is never cached, so createItemView decodes it again on every build.
				if (entry.index != 9) {
                    LauncherEditSlidingView.iconCache.put(entry.name, entry.icon);
				}
				owner.handler.post(new IconApplyTask(this, imageView, entry));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}
}
