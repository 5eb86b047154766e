package com.nd.hilauncherdev.kitset.crop;

/**
 * Crops and applies the wallpaper off the main thread, then hands the result back and closes the
 * crop screen on it.
 */
final class SaveWallpaperTask implements Runnable {

	private final CropImageActivity activity;

	SaveWallpaperTask(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.saveWallpaper();
		activity.handler.post(new FinishCropRunnable(activity));
	}
}
