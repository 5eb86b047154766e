/*
 * Animates a view in or out with one of several numbered effects on Android's Animation framework.
 * The constructor settles the effect number, initialize records the view size and makes a Camera,
 * and applyTransformation sets alpha and the matrix for each frame. Direction 0 brings the view in
 * and 1 takes it out; any other direction leaves the transformation unchanged. Scaling and
 * rotation happen about the view centre: the view is translated to the origin first and back
 * afterwards.
 */
package com.nd.hilauncherdev.framework.effect;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class TransitionAnimation extends Animation {

	public static int counter = 0;
	
	public Camera camera = null;
	public int width = 0;
    public int height = 0;

	public int effectType = 0;
	
	public int direction = 0;
	
	public TransitionAnimation(final int effect, final int dir) {
		effectType = effect;
		// Values above 5 fall into the random case. Math.random()*4 truncates to 0..3, so the
		// random pick is one of effects 2 to 5. Zero and negative values stay as given, and
		// negatives reach the default fade branch.
		if (effectType > 5) {
			effectType = 1;
		}
		if (effectType == 1) {
			effectType = ((int)(Math.random() * 4));
			effectType += 2;
		}
		direction = dir;
	}
	
	public final int getEffectType() {
		return effectType;
	}
	
    @Override
    public final void initialize(int width, int height, int parentWidth, int parentHeight) {
    	// The Camera is only created here, so effect 4 needs initialize to have run before
    	// applyTransformation.
    	camera = new Camera();
        super.initialize(width, height, parentWidth, parentHeight);
        this.width = width;
        this.height = height;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
    	switch (effectType) {
			// Unknown numbers share the plain fade of 0 and 1.
			default:
			case 0: 
			case 1:
				if (direction == 0) {
					transformation.setAlpha(interpolatedTime);
				} else if (direction == 1) {
					transformation.setAlpha(1 - interpolatedTime);
				}
				break;
			case 2: {
				if (direction == 0) {
					Matrix matrix = transformation.getMatrix();
					// Coming in, the scale falls from 2 to 1 while the view fades in, so it
					// shrinks into place. Going out, it grows from 1 to 2 while fading.
					float scale = 2 - 1 * interpolatedTime;
					matrix.preTranslate(-this.width / 2, -this.height / 2);
					matrix.postScale(scale, scale);
					matrix.postTranslate(this.width / 2, this.height / 2);
					transformation.setAlpha(interpolatedTime * 1);
				} else if (direction == 1) {
					Matrix matrix = transformation.getMatrix();
					float scale = 1 + 1 * (interpolatedTime);
					matrix.preTranslate(-this.width / 2, -this.height / 2);
					matrix.postScale(scale, scale);
					matrix.postTranslate(this.width / 2, this.height / 2);
					transformation.setAlpha(1 - interpolatedTime * 1);
				}
				break;
			}
			case 3: {
				if (direction == 0) {
					Matrix matrix = transformation.getMatrix();
					// A gentler zoom: coming in, the scale rises from 0.8 to 1; going out, it
					// falls from 1 to 0.8.
					float scale = (float) (0.8 + (interpolatedTime) * 0.2);
					matrix.preTranslate(-this.width / 2, -this.height / 2);
					matrix.postScale(scale, scale);
					matrix.postTranslate(this.width / 2, this.height / 2);
					transformation.setAlpha(interpolatedTime * 1);
				} else if (direction == 1) {
					Matrix matrix = transformation.getMatrix();
					float scale = (float) (1 - interpolatedTime * 0.2);
					matrix.preTranslate(-this.width / 2, -this.height / 2);
					matrix.postScale(scale, scale);
					matrix.postTranslate(this.width / 2, this.height / 2);
					transformation.setAlpha(1 - interpolatedTime * 1);
				}
				break;
			}
			case 4: {
				if (direction == 0) {
					Matrix matrix = transformation.getMatrix();
					float scale = (float) (0.3 + (interpolatedTime) * 0.7);
					// Spins about Z while growing: at time 0 the view is rotated 270 degrees at
					// scale 0.3 and alpha 0.3, and it ends at 0 degrees, scale 1 and alpha 1. The
					// camera matrix overwrites the transformation matrix before the centring
					// translates and the scale are applied to it.
					int angle = (int) (270 * (1 - interpolatedTime));
					camera.save();
					camera.rotateZ(angle);
					camera.getMatrix(matrix);
					camera.restore();
					matrix.preTranslate(-this.width / 2, -this.height / 2);
					matrix.postScale(scale, scale);
					matrix.postTranslate(this.width / 2, this.height / 2);
					transformation.setAlpha((float) (0.3 + (interpolatedTime) * 0.7));
				} else if (direction == 1) {
					Matrix matrix = transformation.getMatrix();
					float scale = (float) (1 - interpolatedTime * 0.7);
					int angle = (int) (270 * (interpolatedTime));
					camera.save();
					camera.rotateZ(angle);
					camera.getMatrix(matrix);
					camera.restore();
					matrix.preTranslate(-this.width / 2, -this.height / 2);
					matrix.postScale(scale, scale);
					matrix.postTranslate(this.width / 2, this.height / 2);
					transformation.setAlpha(1 - interpolatedTime * 1);
				}
				break;
			}
			case 5: {
				if (direction == 0) {
					Matrix matrix = transformation.getMatrix();
					matrix.preTranslate(-this.width / 2, -this.height / 2);
					// Coming in, the view first becomes a thin wide line, then opens vertically.
					// The two pieces meet at t=0.2: the first branch gives 0.75+0.2*3.75 = 1.5 by
					// 0.01, and the second gives 1.625-0.125 = 1.5 by 0.2475-0.2375 = 0.01. Both
					// axes reach 1 at t=1.
					if (interpolatedTime < 0.2) {
						matrix.postScale(0.75f + interpolatedTime * (4.5f - 0.75f),
								interpolatedTime * 0.05f);
					} else {
						matrix.postScale(1.625f - interpolatedTime * (1.625f - 1f),
								interpolatedTime * 1.2375f - 0.2375f);
					}
					matrix.postTranslate(this.width / 2, this.height / 2);
				} else if (direction == 1) {
					Matrix matrix = transformation.getMatrix();
					matrix.preTranslate(-this.width / 2, -this.height / 2);
					// Going out reverses this. By t=0.8 the height falls to 0.01 while the width
					// grows to 1.5. After that the width shrinks to 0.5 and the height to 0 at
					// t=1.
					if (interpolatedTime < 0.8) {
						matrix.postScale(1 + interpolatedTime * 0.625f,
								1 - interpolatedTime / 0.8f + 0.01f);
					} else {
						matrix.postScale(5f * (1.1f - interpolatedTime),
								(1 - interpolatedTime) * 0.01f);
					}
					matrix.postTranslate(this.width / 2, this.height / 2);
				}
				break;
			}
			case 6: {
				if (direction == 0) {
					Matrix matrix = transformation.getMatrix();
					// A Y-axis turn. Coming in, the angle falls from 60 to 0 degrees while the
					// camera is pushed back by sin(angle) times half the width, about 0.87 of half
					// the width at 60 degrees. Going out, the view turns from 0 to -90 degrees
					// with no depth offset.
					int angle = (int) (60 * (1 - interpolatedTime));
					double d = Math.sin(angle * Math.PI / 180) * width / 2.0;
					camera.save();
					camera.translate(0, 0, (float) d);
					camera.rotateY(angle);
					camera.getMatrix(matrix);
					camera.restore();
					matrix.preTranslate(-width / 2, -height / 2);
					matrix.postTranslate(width / 2, height / 2);
				} else if (direction == 1) {
					Matrix matrix = transformation.getMatrix();
					camera.save();
					camera.rotateY(-(int) (90 * interpolatedTime));
					camera.getMatrix(matrix);
					camera.restore();
					matrix.preTranslate(-width / 2, -height / 2);
					matrix.postTranslate(width / 2, height / 2);
				}
				break;
			}
		}
    }
}
