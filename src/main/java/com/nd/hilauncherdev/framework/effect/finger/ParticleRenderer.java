package com.nd.hilauncherdev.framework.effect.finger;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.util.DisplayMetrics;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 粒子效果的渲染
 */
public final class ParticleRenderer implements GLSurfaceView.Renderer {

	private FingerEffectManager scene;
	float cameraX = 0.0f;
	float cameraY = 0.0f;
	float cameraZ = 1000.0f;
	float lookX = 0.0f;
	float lookY = 0.0f;
	float lookZ = 0.0f;

	public ParticleRenderer(Context context, FingerEffectManager scene) {
		// The display density becomes the shared static scale for every particle system, so the
		// last renderer created wins.
		final DisplayMetrics metrics = context.getResources()
				.getDisplayMetrics();
		ParticleSystem.scale = metrics.density;
		this.scene = scene;
	}

	@Override
	public final void onDrawFrame(GL10 gl) {
		// The clear colour is set after glClear, so it takes effect from the next frame on. Its
		// alpha of 0 gives a transparent background.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);

		// reset the matrix
		gl.glLoadIdentity();
		// set the camera position (View Matrix)
		GLU.gluLookAt(gl, cameraX, cameraY, cameraZ, lookX, lookY, lookZ, 0f,
				1.0f, 0.0f);

		// transformation // translate matrix
		gl.glTranslatef(0.0f, 0.0f, 0.0f);

		// draw our scene
		this.scene.drawFrame(gl);
	}

	@Override
	public final void onSurfaceChanged(GL10 gl, int w, int h) {
		// The eye distance equals the surface height. With a 60 degree field of view, the visible
		// height at z=0 is about 1.15 of h. The far plane lies 3000 beyond z=0 for any height.
		cameraZ = (float) h;
		// set the viewport
		gl.glViewport(0, 0, w, h);

		// select the projection of matrix
		gl.glMatrixMode(GL10.GL_PROJECTION);
		// reset the projection matrix
		gl.glLoadIdentity();

		// Calculate the aspect ratio of the window
		GLU.gluPerspective(gl, 60f, (float) w / (float) h, 2.0f, cameraZ + 3000.0f);

		// select the modelview matrix
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		// reset the modelview matrix
		gl.glLoadIdentity();

		// notify the scene
		this.scene.reuploadTexture(gl);
	}

	@Override
	public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// disable depth test
		gl.glDisable(GL10.GL_DEPTH_TEST);

		// counter-clockwise front faces
		gl.glFrontFace(GL10.GL_CCW);

		// enable smooth shading of color
		gl.glShadeModel(GL10.GL_SMOOTH);

		// enable vertex arrays, disable normal arrays
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);

		// enable texture mapping
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		// cull back faces
		gl.glEnable(GL10.GL_CULL_FACE);
		// Back faces are culled. The quad's triangle strip must stay counter-clockwise, or
		// particles vanish.
		gl.glCullFace(GL10.GL_BACK);

		// set the best perspective correction on
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);

		// enable blending
		gl.glEnable(GL10.GL_BLEND);

		// notify the scene
		this.scene.prepareBitmap();
	}
}
