package com.nd.hilauncherdev.kitset.crop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nd.hilauncherdev.launcher.edit.picker.model.WallpaperEditItem;

/**
 * Reads a filter's picture at the size of a cell and shows it over the preview of the picture
 * being cropped.
 */
final class FilterIconLoadTask implements Runnable {

	private final FilterEditView view;
	private final WallpaperEditItem item;
	private final ImageView image;

	FilterIconLoadTask(FilterEditView view, WallpaperEditItem item, ImageView image) {
		this.view = view;
		this.item = item;
		this.image = image;
	}

	@Override
	public void run() {
		if (item.name == null) {
			return;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(item.name, options);
		int size = Math.max(1, view.itemSize * 2);
		options.inSampleSize = 1;
		while (options.outWidth / (options.inSampleSize * 2) >= size && options.outHeight / (options.inSampleSize * 2) >= size) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		final Bitmap icon = BitmapFactory.decodeFile(item.name, options);
		if (icon == null) {
			return;
		}
		view.handler.post(new Runnable() {
			@Override
			public void run() {
				image.setImageBitmap(icon);
				if (view.thumbnail != null) {
					FilterEditView.layThumbnailUnder(view, image);
				}
			}
		});
	}
}
