/*
 * Builds a view Animation that plays one of several page-switch effects, chosen by type, either
 * entering (direction 0) or leaving (direction 1). The constructor fixes the effect, initialize
 * records the parent's size and creates the Camera, and applyTransformation, called for each frame
 * with interpolatedTime running from 0 to 1, writes scale, rotation and alpha into the
 * Transformation. Scaling and rotation pivot on the point (parentWidth / 2, parentHeight / 2), so
 * initialize must run before any frame is applied.
 */
package com.nd.hilauncherdev.framework.effect;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 页面切换效果
 */
public final class PageTransitionAnimation extends Animation {
	public static int counter = 0;
	public Camera camera = null;
	public int width = 0;
	public int height = 0;
	// Transition type
	// 0 and others: fade | 1: random | 2: zoom | 3: fade and zoom | 4: rotate | 5:
	// extrude | 6: 3D turn
	public int type = 0;
	// direction: 0:fade in; 1: fade out.
	public int direction = 0;

	public PageTransitionAnimation(int _type, int _direction) {
		width = 0;
		height = 0;
		type = _type;
		// Values above 5, and 1 itself, become a random pick: (int)(Math.random() * 4) is 0 to 3,
		// so type ends up 2, 3, 4 or 5; values 0 and below fall through to the fade case.
		if (type > 5)
			type = 1;
		if (type == 1) // random
			type = 2 + (int) (Math.random() * 4);
		direction = _direction;
	}

	@Override
	public final void initialize(int parentWidth, int parentHeight,
			int parentRootWidth, int parentRootHeight) {
		// Types 4 and 6 use this Camera, which stays null until initialize runs.
		camera = new Camera();
		super.initialize(parentWidth, parentHeight, parentRootWidth,
				parentRootHeight);
		// These sizes are the pivot for every scale and rotation below; width / 2 uses integer
		// division, so an odd width of 101 pivots at 50.
		width = parentWidth;
		height = parentHeight;
	}

	@Override
	protected final void applyTransformation(float interpolatedTime,
			Transformation transformation) {
		// Only directions 0 and 1 are handled; for any other direction this method writes nothing
		// to the Transformation.
		switch (type) {
		case 2: // zoom
			if (this.direction == 0) {
				final Matrix matrix = transformation.getMatrix();
				final float scaleFactor = 2.0f - (1) * interpolatedTime;
				// Moving the centre to the origin before scaling and back afterwards makes the
				// zoom grow from the middle; at t = 0.5 the entering page is at 1.5x and half
				// opaque.
				matrix.preTranslate(-width / 2, -height / 2);
				matrix.postScale(scaleFactor, scaleFactor);
				matrix.postTranslate(width / 2, height / 2);
				transformation.setAlpha(interpolatedTime * 1);
			} else if (this.direction == 1) {
				final Matrix matrix = transformation.getMatrix();
				final float scaleFactor = 1.0f + (1) * interpolatedTime;
				matrix.preTranslate(-width / 2, -height / 2);
				matrix.postScale(scaleFactor, scaleFactor);
				matrix.postTranslate(width / 2, height / 2);
				transformation.setAlpha(1.0f - (1) * interpolatedTime);
			}
			break;
		case 3: // fade and zoom
			if (this.direction == 0) {
				final Matrix matrix = transformation.getMatrix();
				final float scaleFactor = (float) (0.8 + 0.2 * interpolatedTime);
				matrix.preTranslate(-width / 2, -height / 2);
				matrix.postScale(scaleFactor, scaleFactor);
				matrix.postTranslate(width / 2, height / 2);
				transformation.setAlpha(interpolatedTime * 1);
			} else if (this.direction == 1) {
				final Matrix matrix = transformation.getMatrix();
				final float scaleFactor = (float) (1.0 - 0.2 * interpolatedTime);
				matrix.preTranslate(-width / 2, -height / 2);
				matrix.postScale(scaleFactor, scaleFactor);
				matrix.postTranslate(width / 2, height / 2);
				transformation.setAlpha(1.0f - (1) * interpolatedTime);
			}
			break;
		case 4: // rotate
			if (this.direction == 0) {
				final Matrix matrix = transformation.getMatrix();
				final float scaleFactor = (float) (0.3 + 0.7 * interpolatedTime);
				camera.save();
				// At t = 0.5 the entering page is turned 135 degrees about Z, scaled to 0.65 and
				// drawn at alpha 0.65.
				final int rotateAngle = (int) (270 * (1.0f - interpolatedTime));
				camera.rotateZ(rotateAngle);
				// camera.getMatrix replaces the matrix contents, so it must come before the
				// centring translates and the scale, which are then wrapped around the rotation.
				camera.getMatrix(matrix);
				camera.restore();
				matrix.preTranslate(-width / 2, -height / 2);
				matrix.postScale(scaleFactor, scaleFactor);
				matrix.postTranslate(width / 2, height / 2);
				transformation
						.setAlpha((float) (interpolatedTime * 0.7 + 0.3));
			} else if (this.direction == 1) {
				final Matrix matrix = transformation.getMatrix();
				final float scaleFactor = (float) (1.0 - 0.7 * interpolatedTime);
				camera.save();
				final int rotateAngle = (int) (270 * interpolatedTime);
				camera.rotateZ(rotateAngle);
				camera.getMatrix(matrix);
				camera.restore();
				matrix.preTranslate(-width / 2, -height / 2);
				matrix.postScale(scaleFactor, scaleFactor);
				matrix.postTranslate(width / 2, height / 2);
				transformation.setAlpha(1.0f - (1) * interpolatedTime);
			}
			break;
		case 5: // extrude
			if (this.direction == 0) {
				final Matrix matrix = transformation.getMatrix();
				matrix.preTranslate(-width / 2, -height / 2);
				float scaleX = 0.0f;
				float scaleY = 0.0f;
				// The two pieces meet at t = 0.2, where scaleX is 1.5 and scaleY 0.01, and reach 1
				// and 1 at t = 1, so the page first widens as a thin line and then opens
				// vertically; this effect leaves alpha unchanged.
				if (interpolatedTime < 0.2) {
					scaleX = 0.75f + (3.75f) * interpolatedTime;
					scaleY = 0.0f + (0.05f) * interpolatedTime;
				} else {
					scaleX = 1.625f - (0.625f) * interpolatedTime;
					scaleY = -0.2375f + (1.2375f) * interpolatedTime;
				}
				matrix.postScale(scaleX, scaleY);
				matrix.postTranslate(width / 2, height / 2);
			} else if (this.direction == 1) {
				final Matrix matrix = transformation.getMatrix();
				matrix.preTranslate(-width / 2, -height / 2);
				float scaleX = 0.0f;
				float scaleY = 0.0f;
				// Reverse of the entering path: up to t = 0.8 the page widens to 1.5 and flattens
				// to 0.01 tall, then both collapse, ending at scaleX 0.5 and scaleY 0.
				if (interpolatedTime < 0.8) {
					scaleX = 1.0f + (0.625f) * interpolatedTime;
					scaleY = 0.01f + (1.0f - interpolatedTime / 0.8f) * 1;
				} else {
					scaleX = (1.1f - interpolatedTime) * 5;
					scaleY = (1.0f - interpolatedTime) * 0.05f;
				}
				matrix.postScale(scaleX, scaleY);
				matrix.postTranslate(width / 2, height / 2);
			}
			break;
		case 6: // 3D turn
			if (this.direction == 0) {
				final Matrix matrix = transformation.getMatrix();
				int degreeZ = (int) (60 * (1.0f - interpolatedTime));
				// The camera is pushed back by half the width times the sine of the angle, e.g. 30
				// degrees at t = 0.5 gives width / 4, so the turning page moves away while it
				// rotates about Y.
				float depth = (float) (width * Math.sin(degreeZ
						* Math.PI / 180) / 2);
				camera.save();
				camera.translate(0.0f, 0.0f, depth);
				camera.rotateY(degreeZ);
				camera.getMatrix(matrix);
				camera.restore();
				matrix.preTranslate(-width / 2, -height / 2);
			    matrix.postTranslate(width / 2, height / 2);
			} else if (this.direction == 1) {
				final Matrix matrix = transformation.getMatrix();
				// Leaving turns from 0 to -90 degrees about Y with no depth push.
				final int degreeZ = (int) (90 * interpolatedTime);
				camera.save();
				camera.rotateY(-degreeZ);
				camera.getMatrix(matrix);
				camera.restore();
				matrix.preTranslate(-width / 2, -height / 2);
				matrix.postTranslate(width / 2, height / 2);
			}
			break;
		default: // fade
			if (this.direction == 0) {
				// Plain cross-fade: alpha follows t when entering and 1 - t when leaving.
				transformation.setAlpha(interpolatedTime);
			} else if (this.direction == 1) {
				transformation.setAlpha(1.0f - (1) * interpolatedTime);
			}
			break;
		}
	}
}
