/*
 * Runs a fountain of particles from a 50-slot array, with the texture cut into quarters and a
 * 12-color palette. initSlots and initColors must run before spawnParticles, which fills each slot
 * with a new Particle at the origin. update advances live particles and, while the state is not 6,
 * revives up to five dead slots per call. Once all are dead in state 6 it sets state 7.
 */
package com.nd.hilauncherdev.framework.effect.finger;

import android.graphics.RectF;

public final class FingerFountainEffect extends FingerEffect {

    private RectF[] regions;
    
    public FingerFountainEffect() {
        super();

        // Only this constructor sets blendType to 5; the palette constructor leaves the inherited
        // value.
        blendType = 5;
    }

    public FingerFountainEffect(float[][] colorPalette) {
        super(colorPalette);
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
    public final void initSlots() {
        particles = new Particle[50];
        int regionCount = 4;
        regions = new RectF[regionCount];
        int row = 2;
        int col = 2;
        // Split the texture into a row x col grid of sub-regions.
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < col; j++) {
                regions[i * col + j] = new RectF((float) j / (float) col, (float) i
                            / (float) row,
                    (float) (j + 1) / (float) col, (float) (i + 1) / (float) row);
            }
        }
    }

    @Override
    public final void update() {
        allParticlesDone = true;

        // Allows 50/10 = 5 revivals per call. spawnCount is tested > 0 and then replaced by
        // spawnFlag, one less, so the revivals run at 5, 4, 3, 2, 1.
        int spawnCount = particles.length / 10;

        for (int i = 0; i < particles.length; i++) {
            if (particles[i].alive) {
                particles[i].update();
                allParticlesDone = false;
                particles[i].color[3] = particles[i].alpha;
            } else if (6 != getState()) {
                final int spawnFlag = spawnCount - 1;

                if (spawnCount > 0) {
                    // Revival resets only position, alpha and alpha decay (1/29 to 1). Velocity,
                    // lifespan and color are left as the Particle already holds them.
                    final Particle p = particles[i];
                    p.alive = true;

                    p.position.x = originX;
                    p.position.y = originY;
                    p.position.z = 0;

                    p.alpha = 1.0f;
                    p.alphaDecay = 1.0f / (1 + random.nextInt(29));

                    p.color[3] = 1.0f;
                }
                spawnCount = spawnFlag;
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

        for (int i = 0; i < particles.length; i++) {
            final Vector3 position = new Vector3(originX, originY, 0.0f);
            // Fresh particles get x and y velocity in [-20, 20), z velocity in (-20, 0] and z
            // acceleration from -30 to -49.
            final Vector3 velocity = new Vector3(
                40.0f * (random.nextFloat() - 0.5f),
                40.0f * (random.nextFloat() - 0.5f),
                20.0f * -random.nextFloat());
            final Vector3 orientation = new Vector3(0.0f, 0.0f, 0.0f);
            final Vector3 spin = new Vector3(0.0f, 0.0f, 0.0f);
            final Vector3 acceleration = new Vector3(0.0f, 0.0f, -30 - random.nextInt(20));
            final Vector3 jerk = new Vector3(0.0f, 0.0f, 0.0f);
            final RectF texCoords = regions[random.nextInt(regions.length)];

            final Particle p = new Particle(position, velocity, orientation, spin,
                    acceleration, jerk, texCoords);
            // Lifespan is 20 to 34 times particleScale, and the alphaDecay below ranges from 1/34
            // to 1.
            p.lifeSpan = (20 + random.nextInt(15)) * particleScale;
            p.initialLifeSpan = p.lifeSpan;

            final float[] color = colorPalette[random.nextInt(colorCount)];
            p.color[0] = color[0];
            p.color[1] = color[1];
            p.color[2] = color[2];

            p.alpha = 1.0f;
            p.alphaDecay = 1.0f / (random.nextInt(34) + 1);
            p.color[3] = 1.0f;

            particles[i] = p;
        }
    }

    @Override
    public final void reset() {
        // Replaces every particle and resets the origin to (0, 0).
        spawnParticles();
    }
}
