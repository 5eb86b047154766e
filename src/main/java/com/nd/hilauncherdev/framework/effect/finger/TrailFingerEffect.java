/*
 * A trail effect that follows the spark flow but with moving particles. 50 particles are built
 * with random colours, spin and one of six texture tiles. update relaunches dead ones at the
 * origin with a random velocity and a fresh life span. The palette constructor skips initColors,
 * and the no-arg constructor keeps blendType 0, so draw uses normal alpha blending.
 */
package com.nd.hilauncherdev.framework.effect.finger;

import android.graphics.RectF;

public final class TrailFingerEffect extends FingerEffect {
  private RectF[] tiles;

  @Override
public final void reset() {
    spawnParticles();
  }
  
  public TrailFingerEffect() {}
  
  public TrailFingerEffect(float[][] colors) {
    super(colors);
  }

  public final void initSlots() {
    particles = new Particle[50];
    tiles = new RectF[6];
    // Three columns by two rows in row-major order; for example, index 4 is (1/3, 0.5)-(2/3, 1).
    for (int row = 0; row < 2; row++) {
      for (int col = 0; col < 3; col++) {
        tiles[row * 3 + col] = new RectF(
            col / 3f, row / 2f, (col + 1) / 3f, (row + 1) / 2f);
      }
    }
  }
  public final void initColors() {
    colorPalette = new float[12][3];
    colorPalette[0] = new float[] {1f, 0.8f, 0.6f};
    colorPalette[1] = new float[] {1f, 1f, 0.6f};
    colorPalette[2] = new float[] {1f, 0.6f, 1f};
    colorPalette[3] = new float[] {1f, 0.6f, 0.8f};
    
    colorPalette[4] = new float[] {0.8f, 0.8f, 1f};
    colorPalette[5] = new float[] {0.8f, 1f, 0.6f};
    colorPalette[6] = new float[] {0.8f, 0.6f, 1f};
    colorPalette[7] = new float[] {0.6f, 1f, 0.6f};
    
    colorPalette[8] = new float[] {0.6f, 1f, 0.8f};
    colorPalette[9] = new float[] {0.6f, 1f, 1f};
    colorPalette[10] = new float[] {0.6f, 0.8f, 1f};
    colorPalette[11] = new float[] {0.6f, 0.6f, 1f};
    colorCount = 12;
  }
  
  public final void update() {
    Particle p;
    int numParticles = particles.length;
    allParticlesDone = true;
    
    // nToActivate counts down from 5, and relaunching continues while it is 0 or more, so up to
    // six dead particles come back per call.
    int nToActivate = numParticles / 10;
    int activated = 0;
    for (int i = 0; i < numParticles; i++) {
      if (particles[i].alive) {
        particles[i].update();
        particles[i].color[3] = particles[i].alpha;
        allParticlesDone = false;
      } else if (6 != getState() || activated > 0) {
        if (nToActivate >= 0) {
          p = particles[i];							
          p.alive = true;

          p.position.x = originX;
          p.position.y = originY;
          p.position.z = 0f;
          
          // Launch velocity lies in [-7.5, 7.5) on x, [-12.5, 12.5) on y and (-10, 10] on z.
          p.velocity.x = 15 * (random.nextFloat() - 0.5f);
          p.velocity.y = 25 * (random.nextFloat() - 0.5f);
          p.velocity.z = -20 * (random.nextFloat() - 0.5f);
          // The life span is 10 to 24 times particleScale, and it also sizes the quad in draw.
          p.lifeSpan = (10 + random.nextInt(15)) * particleScale;
          p.initialLifeSpan = p.lifeSpan;
          p.color[3] = 1f;
          p.alpha = 1f;
          p.alphaDecay = 1f / (random.nextInt(39) + 1);
          activated++;
        }
        nToActivate--;
      }						
    }
    if (allParticlesDone && 6 == getState()) {
      setState(7);
    }
  }
	
  public final void spawnParticles() {
    if (particles != null) {
      originX = 0f;
      originY = 0f;
      int numParticles = particles.length;
      for (int i = 0; i < numParticles; i++) {
        Vector3 position = new Vector3(originX, originY, 0);
        Vector3 rotation = new Vector3(15 * (random.nextFloat() - .5f), 
            25 * (random.nextFloat() - .5f), -20 * (random.nextFloat() - .5f));
        // Initial velocity has y in [0, 2) and z in (-2, 0]. The spin rate rotV is only about z,
        // in [-15, 15).
        Vector3 velocity = new Vector3(0, 2 * (random.nextFloat()), 2 * (-random.nextFloat()));
        Vector3 rotV = new Vector3(0, 0, 30 * (random.nextFloat() - .5f));
        Vector3 acceleration = new Vector3(0, 0, 0);
        Vector3 aRotation = new Vector3(0, 0, 0);
        Particle p = new Particle(position, rotation, velocity, rotV, acceleration, aRotation, 
            tiles[random.nextInt(6)]);
        p.lifeSpan = (10 + random.nextInt(15)) * particleScale;
        p.initialLifeSpan = p.lifeSpan;
        float[] c = colorPalette[random.nextInt(colorCount)];
        p.color[0] = c[0];
        p.color[1] = c[1];
        p.color[2] = c[2];
        p.color[3] = 1f;
        // Decay is 1/n with n from 1 to 39; alpha itself is not set here, unlike in update.
        p.alphaDecay = 1f / (random.nextInt(39) + 1);
        particles[i] = p;
      }
    }
  }
  
}
