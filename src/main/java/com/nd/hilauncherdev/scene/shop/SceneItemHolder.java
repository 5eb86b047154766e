/*
 * Holds the views of one scene grid cell and fills in its thumbnail according to where the scene
 * comes from. A still-referenced cached drawable is reused first. Otherwise a placeholder is shown
 * while local APT files load through the drawable cache, APK covers load on a serial background
 * executor, and online images load through the cache's callback loader. Binding the rest of the
 * cell is left to subclasses through bindScene.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;

/**
 * 场景元素Holder
 */
public abstract class SceneItemHolder {
	
	public ImageView backgroundView;
	public ViewGroup thumbContainer;
	public ImageView thumbView;
	public TextView titleText;
	public TextView statusText;
	public ViewGroup progressContainer;
	public PreviewItemProgressBar progressBar;
	public ImageView checkView;
	public ImageView badgeView;
	public ImageView deleteView;

	public final void bindThumbnail(Context context, Handler handler, SceneInfo scene, DrawableCache thumbnailLoader) {
		// The weak-style reference is read twice; the cached image is used only when it is still
		// present.
		if (scene.thumbRef != null && scene.thumbRef.get() != null) {
			thumbView.setImageDrawable(scene.thumbRef.get());
		} else {
			// 加载默认的加载图片
			thumbView.setImageResource(R.drawable.scene_item_default_thumb_bg);
			SceneSourceType sourceType = scene.sourceType;
			String thumbPath = scene.thumbPath;
			switch (sourceType) {
			case LOCAL:
				backgroundView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.scene_item_bg));
				SceneFileType fileType = scene.fileType;
				if (fileType == SceneFileType.APT) {
					if (!TextUtils.isEmpty(thumbPath)) {
						// This marker path selects a bundled dark thumbnail instead of loading a
						// file.
						if ("scene_default_thumb_path".equals(thumbPath)) {
							Drawable localBg = context.getResources().getDrawable(
									R.drawable.scene_default_dark_thumb);
							thumbView.setImageDrawable(localBg);
						} else {
							// A null result keeps the placeholder, and the tag callback is handed
							// to the loader so it can supply the image later.
							Drawable drawable = thumbnailLoader.getDrawableAsync(
									thumbPath, new ThumbnailTagCallback(this));
							if (drawable != null) {
								thumbView.setImageDrawable(drawable);
							} else {
								thumbView.setImageResource(R.drawable.scene_item_default_thumb_bg);
							}
						}
					}
				} else if (fileType == SceneFileType.APK){
					// APK scenes get their cover from a task on the serial executor, which also
					// receives this holder and the handler.
					BackgroundExecutors.runSerial(new SceneCoverLoadTask(SceneItemHolder.this, context, scene, handler));
				}
				break;
			case ONLINE:
				backgroundView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.scene_item_bg));
				// Online images use the non-async cache call with a load callback; a null return
				// keeps the placeholder.
				Drawable drawable = thumbnailLoader.getDrawable(thumbPath, new ThumbnailLoadCallback(this));
				if (drawable != null) {
					thumbView.setImageDrawable(drawable);
				} else {
					thumbView.setImageResource(R.drawable.scene_item_default_thumb_bg);
				}
				break;
			case MANAGER:
				// Manager cells set an image on the background view rather than a background
				// drawable, and load no thumbnail.
				backgroundView.setImageDrawable(context.getResources().getDrawable(R.drawable.scene_manage_bg));
				break;
			}
		}
	}
	
	
	/**
	 * Implemented by subclasses to bind the remaining views; the detail flag is passed through
	 * unchanged.
	 */
	public abstract void bindScene(Context context, SceneInfo scene, boolean detail);
}
