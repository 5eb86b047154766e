package com.nd.hilauncherdev.framework.effect.finger;

import android.graphics.RectF;

/**
 * 星星点点效果
 */
public final class FingerStarEffect extends FingerEffect {
    private RectF[] gridRects; // Source rectangles for particles to cover the grid

    public FingerStarEffect(){
        super();
    }
    
    public FingerStarEffect(float[][] colorsPalette){
        super(colorsPalette);
    }
    
    
    @Override
    public void reset() {
    	spawnParticles();
    }

    @Override
    public void initSlots() {
        // 50 reusable slots all sharing one full-texture sprite.
        particles = new Particle[50]; // Create all the particles
        gridRects = new RectF[1]; // Create the grid, size is 1 x 1 grid
        gridRects[0] = new RectF(0.0f, 0.0f, 1.0f, 1.0f);
    }

    @Override
    public void initColors() {
        // Four warm yellow tones; colorCount must match so nextInt stays within the array.
        colorPalette = new float[4][3];
        colorPalette[0]  = new float[] { 1, 0.87f, 0.16f };
        colorPalette[1]  = new float[] { 1, 0.81f, 0.25f };
        colorPalette[2]  = new float[] { 1, 0.84f, 0.34f };
        colorPalette[3]  = new float[] { 1, 0.86f, 0.39f };
        colorCount = 4;
    }

    @Override
    public void update() {
        allParticlesDone = true;

        // Budget of 50/10 = 5, allowing up to 6 respawns per frame.
        int spawnTarget = particles.length / 10;
        int n = 0;
        int pIndex = 0;
        for (Particle p; pIndex < particles.length; ++pIndex) {
            p = particles[pIndex];
            if (p.alive) {
                p.update();
                p.color[3] = p.alpha; // Fade out
                allParticlesDone = false; // Set to false because alive particles exist
            } else if (6 == getState()&& (n <= 0)) {
                continue; // Skip to the next iteration
            } else if (spawnTarget < 0) { // If limit reached already
                --spawnTarget; // Lower spawn target instead
                continue; // Skip to the next iteration
            } else { // Respawn the particle
                p.alive = true;
                p.position.x = originX;
                p.position.y = originY;
                p.position.z = 0;
                // Respawn velocity is not scaled by particleScale, unlike the other effects.
                p.velocity.x = 15 * (FingerEffect.random.nextFloat() - 0.5f);
                p.velocity.y = 25 * (FingerEffect.random.nextFloat() - 0.5f);
                p.velocity.z = -20 * (FingerEffect.random.nextFloat() - 0.5f);
    
                // Random lifetime
                p.lifeSpan = (FingerEffect.random.nextInt(15) + 10) * particleScale;
                p.initialLifeSpan = p.lifeSpan;
    
                p.color[3] = 1.0f; // Alpha is 1
                p.alpha = 1.0f;
                // Divisor is drawn from 1..39, so the fade rate stays finite.
                p.alphaDecay = 1f / (FingerEffect.random.nextInt(39) + 1);
                ++n;
                --spawnTarget;
            }
        }

        if (allParticlesDone&& 6 == getState()) {
            setState(7); // Set to done state
        }
    }

    @Override
    public void spawnParticles() {
        if (particles == null) return; // Can't spawn if particles don't exist!
        originX = originY = 0.0f; // Default origin
        for (int s = 0; s < particles.length; ++s) {
            Vector3 pos = new Vector3(originX, originY, 0.0f); // Initial position
            Vector3 vel = new Vector3(15 * (FingerEffect.random.nextFloat() - 0.5f),
            		25 * (FingerEffect.random.nextFloat() - 0.5f),
            		-20 * (FingerEffect.random.nextFloat() - 0.5f)); // Initial velocity
            Vector3 acc = new Vector3(0, -2 * FingerEffect.random.nextFloat(), 2 * -FingerEffect.random.nextFloat()); // Acceleration
            // Velocity change, sideways drift
            Vector3 velDiff = new Vector3(0, 0,
            		30 * (FingerEffect.random.nextFloat() - 0.5f));
            // Sprite rotation, angle based
            Vector3 rotation = new Vector3(0.0f, 0.0f, 0.0f);
            // Sprite rotation velocity
            Vector3 rotationVel = new Vector3(0.0f, 0.0f, 0.0f);
            Particle p = new Particle(pos, vel, acc, velDiff, rotation, rotationVel,
            		gridRects[0]); // Create the particle
            
            p.lifeSpan = 20 * particleScale; // Particle exists for some time
            p.initialLifeSpan = p.lifeSpan; // Set current lifetime
    
            // Set random color
            float[] color = colorPalette[FingerEffect.random.nextInt(colorCount)];
            p.color[0] = color[0];
            p.color[1] = color[1];
            p.color[2] = color[2];
            p.color[3] = 1.0f;
    
            // Randomize fade rate
            p.alphaDecay = 1f / (FingerEffect.random.nextInt(29) + 1);
            particles[s] = p; // Add the randomly generated particle to array
        }
    }
}
