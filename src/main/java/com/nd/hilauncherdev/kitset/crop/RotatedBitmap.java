package com.nd.hilauncherdev.kitset.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * A bitmap with the rotation (in degrees, a multiple of 90) it is shown at; its width and height
 * are those of the rotated picture.
 */
class RotatedBitmap {

	private Bitmap bitmap;
	private int rotation;

	RotatedBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	Bitmap getBitmap() {
		return bitmap;
	}

	void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	int getRotation() {
		return rotation;
	}

	void setRotation(int rotation) {
		this.rotation = rotation % 360;
	}

	private boolean isSideways() {
		return rotation / 90 % 2 != 0;
	}

	int getWidth() {
		return bitmap == null ? 0 : isSideways() ? bitmap.getHeight() : bitmap.getWidth();
	}

	int getHeight() {
		return bitmap == null ? 0 : isSideways() ? bitmap.getWidth() : bitmap.getHeight();
	}

	/** Turns the bitmap about its centre and moves it back to the origin. */
	Matrix getRotateMatrix() {
		Matrix matrix = new Matrix();
		if (bitmap != null && rotation != 0) {
			matrix.preTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
			matrix.postRotate(rotation);
			matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
		}
		return matrix;
	}
}
