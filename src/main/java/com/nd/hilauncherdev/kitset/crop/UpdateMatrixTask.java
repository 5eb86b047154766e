package com.nd.hilauncherdev.kitset.crop;

/**
 * Builds the crop rectangle for the picture as it is shown now (an icon's or a wallpaper's) and
 * makes it the one that is cropped.
 */
final class UpdateMatrixTask implements Runnable {

	private final CropImageActivity activity;

	UpdateMatrixTask(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.isFinishing()) {
			return;
		}
		if (activity.isCustomIcon) {
			activity.initCropRect();
		} else {
			activity.initWallpaperHighlight();
		}
		activity.cropHighlight = activity.highlightView;
		activity.cropView.invalidate();
	}
}
