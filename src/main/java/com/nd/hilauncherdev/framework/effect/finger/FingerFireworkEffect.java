package com.nd.hilauncherdev.framework.effect.finger;

import android.graphics.RectF;

/**
 * 焰火效果
 */
public final class FingerFireworkEffect extends FingerEffect {

    /**
     * 格子
     */
    private RectF[] gridRects; // Source rectangles for particles to cover the grid

    public FingerFireworkEffect(){
        super();
    }
    
    public FingerFireworkEffect(float[][] colorsPalette){
        super(colorsPalette);
    }
    
    @Override
	public void initSlots() {
        // 50 particle slots are allocated up front and reused; update respawns dead ones instead
        // of allocating.
        particles = new Particle[50]; // Create all the particles
        gridRects = new RectF[6]; // Create the grid, size is 3 x 2 grid
        for (int j = 0; j < 2; ++j) {
            for (int k = 0; k < 3; ++k) {
                // Splits the sprite into a 3x2 atlas in normalised coordinates; cell (k=1, j=1) is
                // (0.333, 0.5)-(0.667, 1.0).
                gridRects[j * 3 + k] = new RectF(k / 3f, j / 2f,
                                                 (k + 1) / 3f, (j + 1) / 2f);
            }
        }
    }

    @Override
    public void initColors() {
        // The first array is replaced immediately; only the 12-colour palette is used.
        colorPalette = new float[1][3];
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
    public void reset() {
    	spawnParticles();
    }
    
    @Override
    public void update() {
        allParticlesDone = true;

        // Caps respawns per frame at 50/10 = 5, although the test below only skips once the count
        // drops below zero, so up to 6 spawn.
        int spawnTarget = particles.length / 10;
        int spawnedCount = 0;
        int pIndex = 0;
        for (Particle p; pIndex < particles.length; ++pIndex) {
            p = particles[pIndex];
            if (p.alive) {
                p.update();
                p.color[3] = p.alpha; // Fade out
                allParticlesDone = false; // Set to false because alive particles exist
            } else if (6 == getState() && spawnedCount <= 0) {
                continue; // Skip to the next iteration
            } else if (spawnTarget < 0) { // If limit reached already
                --spawnTarget; // Lower spawn target instead
                continue; // Skip to the next iteration
            } else { // Respawn the particle
                p.alive = true;
                p.position.x = originX;
                p.position.y = originY;
                p.position.z = 0;
                p.velocity.x = 15 * (FingerEffect.random.nextFloat() - 0.5f) * particleScale;
                p.velocity.y = 5 * FingerEffect.random.nextFloat() * particleScale;
                p.velocity.z = 0;
                p.color[3] = 1.0f; // Alpha is 1
                p.alpha = 1.0f;
                // The divisor is drawn from 1 to 119, so the fade rate stays finite; the value spans
                // roughly 1/119 up to 1.
                p.alphaDecay = 1f / (FingerEffect.random.nextInt(119) + 1);
                ++spawnedCount;
                --spawnTarget;
            }
        }

        // State 7 is only reached after release, making drawFrame pause rendering.
        if (allParticlesDone && 6 == getState()) {
            setState(7); // Set to done state
        }
    }
    
    @Override
    public void spawnParticles() {
        if (particles == null) return; // Can't spawn if particles don't exist!
        // Resets the origin to the view centre; touches move it via setOrigin.
        originX = originY = 0.0f; // Default origin
        for (int j = 0; j < particles.length; ++j) {
            Vector3 pos = new Vector3(originX, originY, 0.0f); // Initial position
            Vector3 vel = new Vector3(15 * (FingerEffect.random.nextFloat() - 0.5f) * particleScale,
            		1 * FingerEffect.random.nextFloat() * particleScale,
            		-10 * (FingerEffect.random.nextFloat() - 0.5f) * particleScale); // Initial velocity
            Vector3 acc = new Vector3(0, 1 * FingerEffect.random.nextFloat() * particleScale, 1 * -FingerEffect.random.nextFloat() * particleScale); // Acceleration
            // Velocity change
            Vector3 velDiff = new Vector3(0.0f, 0.0f, 0.0f);
            // Sprite rotation, angle based
            Vector3 rotation = new Vector3(0.0f, 0.0f, 0.0f);
            // Sprite rotation velocity
            Vector3 rotationVel = new Vector3(0.0f, 0.0f, 0.0f);
            
            Particle particle = new Particle(pos, vel, acc, velDiff, rotation, rotationVel,
            		gridRects[FingerEffect.random.nextInt(6)]); // Create the particle
            
            // Lifetime is 20 to 24 frames units times particleScale.
            particle.lifeSpan = (FingerEffect.random.nextInt(5) + 20) * particleScale; // Particle exists for some time
            particle.initialLifeSpan = particle.lifeSpan; // Set current lifetime
    
            // Set random color
            float[] color = colorPalette[FingerEffect.random.nextInt(colorCount)];
            particle.color[0] = color[0];
            particle.color[1] = color[1];
            particle.color[2] = color[2];
            particle.color[3] = 1.0f;
    
            // Randomize fade rate
            particle.alphaDecay = 1f / (FingerEffect.random.nextInt(119) + 1);
            particles[j] = particle; // Add the randomly generated particle to array
        }
    }
}
