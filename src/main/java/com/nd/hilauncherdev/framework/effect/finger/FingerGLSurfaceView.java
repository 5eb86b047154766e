/*
 * GLSurfaceView for the finger particle effect that catches any exception thrown while attaching
 * to a window and asks its FingerEffectManager to hide the effect.
 */
package com.nd.hilauncherdev.framework.effect.finger;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * 粒子效果的GLSurfaceView
 */
public class FingerGLSurfaceView extends GLSurfaceView {
	
	FingerEffectManager scene;

	public FingerGLSurfaceView(FingerEffectManager scene, Context context) {
		super(context);
		this.scene = scene;
	}

	@Override
	protected void onAttachedToWindow() {
		try{
		    super.onAttachedToWindow();
		}catch(Exception e){
			scene.hideEffect();
		}
	}
}
