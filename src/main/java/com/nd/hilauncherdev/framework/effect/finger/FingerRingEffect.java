/*
 * Emits rings of particles moving outward from the origin in evenly spaced directions, using a
 * 105-slot array, a six-cell texture grid and a 12-color palette. spawnParticles needs initSlots
 * and initColors first, and spreads all 105 slots over a full circle at speed 10. Each update
 * advances live particles and, while the state is not 6, revives up to 15 dead slots as one ring.
 * Once everything is dead in state 6, the state becomes 7.
 */
package com.nd.hilauncherdev.framework.effect.finger;

import android.graphics.RectF;

public final class FingerRingEffect extends FingerEffect {

    private RectF[] regions;

    public FingerRingEffect() {
        super();
    }

    public FingerRingEffect(float[][] colorPalette) {
        super(colorPalette);
    }

    @Override
    public final void initSlots() {
        particles = new Particle[105];
        int regionCount = 6;
        regions = new RectF[regionCount];
        int row = 2;
        int col = 3;
        // Split the texture into a row x col grid of sub-regions.
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < col; j++) {
                // With two rows and three columns, each region is 1/3 wide and 1/2 high; index 4
                // (i=1, j=1) is (1/3, 0.5, 2/3, 1).
                regions[i * col + j] = new RectF((float) j / (float) col, (float) i
                            / (float) row,
                    (float) (j + 1) / (float) col, (float) (i + 1) / (float) row);
            }
        }
    }

    @Override
    public final void initColors() {
        colorPalette = new float[12][3];
        colorPalette[0] = new float[] {1.0f, 0.8f, 0.6f};
        colorPalette[1] = new float[] {1.0f, 1.0f, 0.6f};
        colorPalette[2] = new float[] {1.0f, 0.6f, 1.0f};
        colorPalette[3] = new float[] {1.0f, 0.6f, 0.8f};

        colorPalette[4] = new float[] {0.8f, 0.8f, 1.0f};
        colorPalette[5] = new float[] {0.8f, 1.0f, 0.6f};
        colorPalette[6] = new float[] {0.8f, 0.6f, 1.0f};
        colorPalette[7] = new float[] {0.6f, 1.0f, 0.6f};

        colorPalette[8] = new float[] {0.6f, 1.0f, 0.8f};
        colorPalette[9] = new float[] {0.6f, 1.0f, 1.0f};
        colorPalette[10] = new float[] {0.6f, 0.8f, 1.0f};
        colorPalette[11] = new float[] {0.6f, 0.6f, 1.0f};

        colorCount = 12;
    }

    @Override
    public final void update() {
        allParticlesDone = true;

        // 105/7 = 15 slots per ring gives r = 24 degrees. Revived particles get a = 0, 24, ...,
        // 336 in the order their dead slots are found, so fewer than 15 dead slots leave a partial
        // ring that starts at 0 degrees.
        int spawnCount = particles.length / 7;
        int endCount = 0;

        // Angle step in degrees between particles spawned in one ring.
        float r = 360.0f / spawnCount;

        for (int i = 0; i < particles.length; i++) {
            if (particles[i].alive) {
                particles[i].update();
                allParticlesDone = false;
                particles[i].color[3] = particles[i].alpha;
            } else if (6 != getState() || endCount > 0) {

                // endCount stays 0 while the state is 6, so that state revives nothing.
                if (spawnCount > 0) {
                    final Particle p = particles[i];
                    p.alive = true;
                    p.lifeSpan = 30.0f * particleScale;
                    p.initialLifeSpan = p.lifeSpan;

                    p.position.x = originX;
                    p.position.y = originY;
                    p.position.z = 0;

                    p.alpha = 1.0f;
                    p.alphaDecay = 1.0f / (random.nextInt(49) + 1);

                    p.color[3] = 1.0f;

                    float a = endCount * r;

                    // Angle 0 points along +y and angles run toward +x: a = 0 gives velocity (0,
                    // 10), and a = 90 gives (10, 0).
                    float x = (float) (10 * Math.sin(a / 180.f * Math.PI));
                    float y = (float) (10 * Math.cos(a / 180.f * Math.PI));
                    p.velocity.x = x;
                    p.velocity.y = y;

                    // Gets the negated heading in degrees, the same value spawnParticles passes as
                    // the spin argument.
                    p.angle.z = -a;

                    endCount++;
                }
                spawnCount--;
            }
        }

        if (allParticlesDone && 6 == getState()) {
            setState(7);
        }
    }

    @Override
    public final void spawnParticles() {
        if (particles == null) return;
        originX = 0.0f;
        originY = 0.0f;

        // Slots are 360/105, about 3.43 degrees, apart, so the first emission is a dense full
        // circle of 105 particles.
        float r = 360.0f / particles.length;

        for (int i = 0; i < particles.length; i++) {
            final Vector3 position = new Vector3(originX, originY, 0.0f);
            float a = i * r;
            
            float x = (float) (10 * Math.sin(a / 180.f * Math.PI));
            float y = (float) (10 * Math.cos(a / 180.f * Math.PI));

            final Vector3 velocity = new Vector3(x, y, 0.0f);

            final Vector3 orientation = new Vector3(0.0f, 0.0f, 0.0f);
            
            final Vector3 spin = new Vector3(0.0f, 0.0f, -a);
            
            final Vector3 acceleration = new Vector3(0.0f, 0.0f, 0.0f);
            final Vector3 jerk = new Vector3(0.0f, 0.0f, 0.0f);
            final RectF texCoords = regions[random.nextInt(regions.length)];

            final Particle p = new Particle(position, velocity, orientation, spin,
                    acceleration, jerk, texCoords);

            final float[] color = colorPalette[random.nextInt(colorCount)];
            p.color[0] = color[0];
            p.color[1] = color[1];
            p.color[2] = color[2];

            p.alpha = 1.0f;
            p.alphaDecay = 1.0f / (random.nextInt(49) + 1);
            p.color[3] = 1.0f;

            // Lifespan is a fixed 30 times particleScale, unlike the random lifespans of the burst
            // and fountain effects.
            p.lifeSpan = (30) * particleScale;
            p.initialLifeSpan = p.lifeSpan;
            
            particles[i] = p;
        }
    }

    @Override
    public final void reset() {
        // Rebuilds the full circle from the origin, which is reset to (0, 0).
        spawnParticles();
    }
}
