/*
 * Asks a GLSurfaceView to redraw every 40 ms (about 25 frames a second) from its own background
 * thread, while rendering is allowed.
 */
package com.nd.hilauncherdev.framework.effect.finger;

import android.opengl.GLSurfaceView;

public final class RenderThread implements Runnable {
  private GLSurfaceView surfaceView;
  private volatile boolean running = true;
  private volatile Thread thread = null;
  private long frameDelay = 1000 / 25;
  private boolean renderAllowed = true;
  private boolean renderActive = true;
	
  public final void start() {
    running = true;
    if (thread == null) {
	    thread = new Thread(this); 
	    thread.start();
    }
  }

  public final void release() {
    running = false;
    thread = null;
    surfaceView = null;
  }

  public final void stop() {
    running = false;
    thread = null;
  }
  
  public final void pauseRendering() {
    // Both flags always change together, and either one blocks requestRender.
    renderAllowed = false;
    renderActive = false;
  }
  
  public final void resumeRendering() {
    renderAllowed = true;
    renderActive = true;
  }
  
  public final void setSurfaceView(GLSurfaceView surfaceView) {
	this.surfaceView = surfaceView;
  }
  
  public final void run() {
    // The loop also ends when thread no longer points at this thread. So stop followed by start
    // retires the old loop, even though start sets running back to true.
    while (running && thread == Thread.currentThread()) {
	    try {
	      if (surfaceView != null && renderAllowed) {
	        if (renderActive) {
	          surfaceView.requestRender();
	        }
	      }
	      Thread.sleep(frameDelay);
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	  }
  }
  
}
