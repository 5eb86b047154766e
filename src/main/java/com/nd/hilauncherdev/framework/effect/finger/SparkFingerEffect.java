/*
 * A spark effect with a fixed pool of 50 particles, built once with random colours, tilt and
 * texture quarters. update ticks live particles and relaunches dead ones at the current origin
 * while the state is not 6. The no-arg form uses the built-in twelve-colour palette and additive
 * blending; the palette form leaves blendType 0, so draw uses normal alpha blending.
 */
package com.nd.hilauncherdev.framework.effect.finger;

import android.graphics.RectF;

public final class SparkFingerEffect extends FingerEffect {
  private RectF[] tiles;

    @Override
	public final void reset() {
    spawnParticles();
  }
  
  public SparkFingerEffect(float[][] colors) {
    super(colors);
  }
  
  public SparkFingerEffect() {
    blendType = 5;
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
  
  public final void initSlots() {
    particles = new Particle[50];
    tiles = new RectF[4];
    // Splits the texture into a 2x2 grid in row-major order; for example, index 3 is (0.5,
    // 0.5)-(1, 1).
    for (int row = 0; row < 2; row++) {
      for (int col = 0; col < 2; col++) {
        tiles[row * 2 + col] = new RectF(0.5f * col, 0.5f * row, 0.5f * (col + 1), 0.5f * (row + 1));
      }
    }
  }
  
  public final void update() {
    Particle p;
    
    int numParticles = particles.length;
    allParticlesDone = true;
    // At most 50/10 = 5 dead particles are relaunched per call, and none while the state is 6.
    int nToActivate = numParticles / 10; 
    for (int i = 0; i < numParticles; i++) {
      if (particles[i].alive) {
	      particles[i].update();
        allParticlesDone = false;
        particles[i].color[3] = particles[i].alpha;
      } else if (6 != getState() && nToActivate > 0) {
        nToActivate--;
        p = particles[i];
        p.alive = true;
        
        p.position.x = originX;
        p.position.y = originY;
        p.position.z = 0f;
        p.alpha = 1f;
        // Decay is 1/n with n from 1 to 29.
        p.alphaDecay = 1f / (random.nextInt(29) + 1);
        p.color[3] = 1f;
      }
    }
    
    // Once every particle has died with spawning off, state 7 marks that nothing is left alive.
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
        // Tilt about x and y lies in [-20, 20) degrees and about z in (-20, 0]; velocity, spin and
        // acceleration start at zero.
        Vector3 rotation = new Vector3(40 * (random.nextFloat() - .5f), 
            40 * (random.nextFloat() - .5f), -20 * (random.nextFloat()));
        Vector3 velocity = new Vector3(0, 0, 0);
        Vector3 rotV = new Vector3(0, 0, 0);
        Vector3 acceleration = new Vector3(0, 0, 0);
        Vector3 aRotation = new Vector3(0, 0, 0);
        Particle p = new Particle(position, rotation, velocity, rotV, acceleration, aRotation, 
            tiles[random.nextInt(4)]);
        // The life span is 20 to 34 times particleScale, and it also sets the quad's half-size in
        // draw.
        p.lifeSpan = (20 + random.nextInt(15)) * particleScale;
        p.initialLifeSpan = p.lifeSpan;
        float[] c = colorPalette[random.nextInt(colorCount)];
        p.color[0] = c[0];
        p.color[1] = c[1];
        p.color[2] = c[2];
        p.alpha = 1f;
        p.alphaDecay = 1f / (random.nextInt(34) + 1);
        p.color[3] = 1f;
        particles[i] = p;
      }
    }
  }

}
