package com.nd.hilauncherdev.kitset.crop;

/**
 * Shows a picture that was handed to the view before its first layout.
 */
final class SetBitmapRunnable implements Runnable {

	private final ImageViewTouchBase view;
	private final RotatedBitmap bitmap;
	private final boolean reset;

	SetBitmapRunnable(ImageViewTouchBase view, RotatedBitmap bitmap, boolean reset) {
		this.view = view;
		this.bitmap = bitmap;
		this.reset = reset;
	}

	@Override
	public void run() {
		view.setBitmapDisplayed(bitmap, reset);
	}
}
