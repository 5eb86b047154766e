package com.nd.hilauncherdev.framework.effect.finger;

import android.graphics.RectF;

/**
 * 水花效果
 */

public final class FingerSprayEffect extends FingerEffect {
    private RectF[] gridRects; // Source rectangles for particles to cover the grid

    public FingerSprayEffect() {
        super();
    }
    
    public FingerSprayEffect(float[][] colorsPalette){
        super(colorsPalette);
    }
    
    @Override
    public void reset() {
    	spawnParticles();
    }

    @Override
	public void initSlots() {
        // 30 reusable slots; the spray spawns from the view point with a single full sprite.
        particles = new Particle[30]; // Create all the particles
        gridRects = new RectF[1]; // Create the grid, size is 1 x 1 grid
        // Loops run once, producing the single cell (0,0)-(1,1).
        for (int j = 0; j <= 0; ++j) {
            for (int k = 0; k <= 0; ++k) {
                gridRects[j * 1 + k] = new RectF(k / 1f, j / 1f,
                                                 (k + 1) / 1f, (j + 1) / 1f);
            }
        }
    }

    
    @Override
    public void initColors() {
        colorPalette = new float[12][3];
        colorPalette[0]  = new float[] { 1, 0.8f, 0.6f };
        colorPalette[1]  = new float[] { 1, 1, 0.6f };
        colorPalette[2]  = new float[] { 1, 0.6f, 1 };
        colorPalette[3]  = new float[] { 1, 0.6f, 0.8f };
        colorPalette[4]  = new float[] { 0.8f, 0.8f, 1 };
        colorPalette[5]  = new float[] { 0.8f, 1, 0.6f };
        colorPalette[6]  = new float[] { 0.8f, 0.6f, 1 };
        colorPalette[7]  = new float[] { 0.6f, 1, 0.6f };
        colorPalette[8]  = new float[] { 0.6f, 1, 0.8f };
        colorPalette[9] = new float[] { 0.6f, 1, 1 };
        colorPalette[10] = new float[] { 0.6f, 0.8f, 1 };
        colorPalette[11] = new float[] { 0.6f, 0.6f, 1 };
        colorCount = 12;
    }
    @Override
    public void update() {
        allParticlesDone = true;
        // Allows 30/6 = 5 as the budget, so up to 6 respawns per frame given the below-zero test.
        int spawnTarget = particles.length / 6;
        int n = 0;
        int pIndex = 0;
        for (Particle particle; pIndex < particles.length; ++pIndex) {
            particle = particles[pIndex];
            if (particle.alive) {
                particle.update();
                particle.color[3] = particle.alpha; // Fade out
                allParticlesDone = false; // Set to false because alive particles exist
            } else if (6 == getState() && n <= 0) {
                continue; // Skip to the next iteration
            } else if (spawnTarget < 0) { // If limit reached already
                --spawnTarget; // Lower spawn target instead
                continue; // Skip to the next iteration
            } else { // Respawn the particle
                particle.alive = true;
                particle.position.x = originX;
                particle.position.y = originY;
                particle.position.z = 0;
                particle.velocity.x = 20 * (FingerEffect.random.nextFloat() - 0.5f) * particleScale;
                particle.velocity.y = 20 * (FingerEffect.random.nextFloat() - 0.5f) * particleScale;
                particle.velocity.z = -10 *  (FingerEffect.random.nextFloat() - 0.5f);
                // Drift points against the launch direction with length 2, slowing each drop.
                particle.acceleration = new Vector3(particle.velocity);
                particle.acceleration.normalize();
                particle.acceleration.scale(-2.0f);
    
                particle.color[3] = 1.0f; // Alpha is 1
                particle.alpha = 1.0f;
                // Faster drops fade slower; a velocity of length 10 gives a rate of 0.1. A zero
                // vector gives an infinite rate.
                particle.alphaDecay = 1f / particle.velocity.length();
                ++n;
                --spawnTarget;
            }
        }

        if (allParticlesDone && 6 == getState()) {
            setState(7); // Set to done state
        }
    }
    @Override
    public void spawnParticles() {
        if (particles == null) return; // Can't spawn if particles don't exist!
        originX = originY = 0.0f; // Default origin
        for (int s = 0; s < particles.length; ++s) {
            Vector3 pos = new Vector3(originX, originY, 0.0f); // Initial position
            Vector3 vel = new Vector3(20 * (FingerEffect.random.nextFloat() - 0.5f) * particleScale,
            		20 * (FingerEffect.random.nextFloat() - 0.5f) * particleScale,
            		-10 * (FingerEffect.random.nextFloat() - 0.5f) * particleScale); // Initial velocity
            Vector3 acc = new Vector3(vel); // Acceleration, against the initial velocity
            acc.normalize();
            acc.scale(-2.0f);
            // Velocity change
            Vector3 velDiff = new Vector3(0.0f, 0.0f, 0.0f);
            // Sprite rotation, angle based
            Vector3 rotation = new Vector3(0.0f, 0.0f, 0.0f);
            // Sprite rotation velocity
            Vector3 rotationVel = new Vector3(0.0f, 0.0f, 0.0f);
            Particle p = new Particle(pos, vel, acc, velDiff, rotation, rotationVel,
            		gridRects[0]); // Create the particle
            
            // Lifetime is 5 to 14 units times particleScale.
            p.lifeSpan = (FingerEffect.random.nextInt(10)+ 5) * particleScale; // Particle exists for some time
            p.initialLifeSpan = p.lifeSpan; // Set current lifetime
    
            // Set random color
            float[] color = colorPalette[FingerEffect.random.nextInt(colorCount)];
            p.color[0] = color[0];
            p.color[1] = color[1];
            p.color[2] = color[2];
            p.color[3] = 1.0f;
    
            // Make the drop fade out with speed
            p.alphaDecay = 1f / p.velocity.length();
            particles[s] = p; // Add the randomly generated particle to array
        }
    }
}
