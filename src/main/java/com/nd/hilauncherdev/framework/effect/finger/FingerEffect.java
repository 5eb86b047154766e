/*
 * Base for OpenGL ES 1.x particle effects placed at a settable origin. Construction runs
 * initColors (no-arg form only), initSlots, initBuffers and reset in that order, before any
 * subclass constructor body, so fields a subclass sets in its own constructor, such as blendType,
 * are not yet set there. Subclass update methods age and relaunch particles. draw rebuilds one
 * quad per live particle in the shared vertex buffer and renders it with that particle's
 * transform, colour and texture tile. An integer state starting at 6 governs spawning and
 * completion.
 */
package com.nd.hilauncherdev.framework.effect.finger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public abstract class FingerEffect {
  /**
   * Seeded from the clock and shared by every effect instance and subclass.
   */
  protected static Random random = new Random(System.currentTimeMillis());
  /**
   * Multiplies the particle life spans the subclasses choose.
   */
  protected static float particleScale = 1f;
  
  protected Particle[] particles = null;
  protected FloatBuffer vertexBuffer;
  protected FloatBuffer texCoordBuffer;
  int blendType;
  protected float originX = 0;
  protected float originY = 0;
  /**
   * Twelve floats hold four x, y, z vertices, and eight texture floats give one pair per vertex;
   * these sizes set the direct buffers made in initBuffers.
   */
  protected float[] vertexCoords = new float[12];
  protected float[] texCoords = { 0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f };
  
  protected int colorCount = 1;
  protected float[][] colorPalette;
  
  /**
   * States 5, 6 and 7 are acted on in draw and in the subclass update methods.
   */
  private int state = 6;
  protected boolean allParticlesDone = false;
  protected int mode = 0;
	
  public void reset() {}
  
  public final void setOrigin(float x, float y) {
    this.originX = x;
    this.originY = y;
  }
	
  public final void setMode(int mode) {
    this.mode = mode;
  }

  public abstract void initColors();
  
  public abstract void initSlots();
  
  public final void draw(GL10 gl) {
    gl.glPushMatrix();
    // blend type 5 draws additively
    if (blendType == 5) {
      gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
    } else {
      gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    }
		
    // The pointers are set once. The loop below rewrites the same direct buffers, which GL reads
    // when glDrawArrays runs.
    gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
    gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
		
    int numParticles = particles.length;
    for (int i = 0; i < numParticles; i++) {
      if (particles[i].alive) {
        gl.glPushMatrix();
      
        gl.glTranslatef(particles[i].position.x, particles[i].position.y, particles[i].position.z);
        gl.glRotatef(particles[i].angle.x, 1, 0, 0);
        gl.glRotatef(particles[i].angle.y, 0, 1, 0); 
        gl.glRotatef(particles[i].angle.z, 0, 0, 1);
        
        gl.glColor4f(particles[i].color[0], particles[i].color[1], particles[i].color[2], particles[i].color[3]);
        
    		// Writes four corners in triangle-strip order. The half-width is lifeSpan and the
    		// half-height is initialLifeSpan, so lifeSpan 10 with initialLifeSpan 20 spans -10..10
    		// by -20..20. The twelve puts fill the buffer exactly, and position(0) rewinds it for
    		// GL.
    		vertexBuffer.put(-particles[i].lifeSpan);
    		vertexBuffer.put(-particles[i].initialLifeSpan);
    		vertexBuffer.put(0);
    		vertexBuffer.put(particles[i].lifeSpan);
    		vertexBuffer.put(-particles[i].initialLifeSpan);
    		vertexBuffer.put(0);
    		vertexBuffer.put(-particles[i].lifeSpan);
    		vertexBuffer.put(particles[i].initialLifeSpan);
    		vertexBuffer.put(0);
    		vertexBuffer.put(particles[i].lifeSpan);
    		vertexBuffer.put(particles[i].initialLifeSpan);
    		vertexBuffer.put(0);
        vertexBuffer.position(0);
        
        particles[i].putTexCoords(texCoordBuffer);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
      
        gl.glPopMatrix();
      }
    }
    gl.glPopMatrix();
    // a state of 5 turns into 6 once a frame has been drawn
    if (state == 5) {
      state = 6;
    }
  }
  
  public final void setState(int state) {
    this.state = state;
  }
  
  public final int getState() {
    return state;
  }
  
  public abstract void update();
  
  public abstract void spawnParticles();
  
  public FingerEffect() {
    initColors();
    initSlots();
    initBuffers();
    
    reset();
  }
  
  public FingerEffect(float[][] colors) {
    this.colorPalette = colors;
    this.colorCount = colors.length;
    initSlots();
    initBuffers();
    
    reset();
  }
  
  private void initBuffers() {
    ByteBuffer tbb = ByteBuffer.allocateDirect(vertexCoords.length * 4);
    tbb.order(ByteOrder.nativeOrder());
    vertexBuffer = tbb.asFloatBuffer();
    vertexBuffer.put(vertexCoords);
    vertexBuffer.position(0);
    
    tbb = ByteBuffer.allocateDirect(texCoords.length * 4);
    tbb.order(ByteOrder.nativeOrder());
    texCoordBuffer = tbb.asFloatBuffer();
    texCoordBuffer.put(texCoords);
    texCoordBuffer.position(0);
  }
  
  /**
   * Clears the origin and hides every particle without rebuilding them, unlike the subclasses'
   * spawnParticles.
   */
  public final void resetParticles() {
    if (particles != null) {
      originX = 0f;
      originY = 0f;
      int numParticles = particles.length;
      for (int i = 0; i < numParticles; i++) {
        particles[i].alpha = 0f;
        particles[i].alive = false;
      }
    }
  }
  
}
