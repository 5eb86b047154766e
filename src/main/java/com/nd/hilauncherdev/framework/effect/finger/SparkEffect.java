/*
 * Runs a stream of 50 sparks in four yellow tints that scatter from a shared origin and drift
 * under a random constant acceleration. allocateParticles must run before spawnParticles, which
 * sets each slot's acceleration once; relaunches in updateParticles keep it but draw a new
 * velocity. Each update moves live sparks and relaunches up to 6 dead ones while the state is not
 * 6. Once nothing is alive in state 6, it moves the state to 7.
 */
package com.nd.hilauncherdev.framework.effect.finger;

import android.graphics.RectF;

/**
 * 火花粒子效果
 *
 */
public final class SparkEffect extends ParticleSystem {
	private RectF[] uvRects;

	public SparkEffect() {
	}

	public SparkEffect(final float[][] colors) {
		super(colors);
	}

	/* (non-Javadoc)
	 * @see com.nd.hilauncherdev.framework.effect.finger.ParticleSystem#afterInit()
	 */
	@Override
	public final void afterInit() {
		spawnParticles();
	}

	/* (non-Javadoc)
	 * @see com.nd.hilauncherdev.framework.effect.finger.ParticleSystem#initColors()
	 */
	@Override
	public final void initColors() {
		this.colors = new float[4][3];
		this.colors[0] = new float[] { 1f, 0.87f, 0.16f };
		this.colors[1] = new float[] { 1f, 0.81f, 0.25f };
		this.colors[2] = new float[] { 1f, 0.84f, 0.34f };
		this.colors[3] = new float[] { 1f, 0.86f, 0.39f };
		this.colorCount = 4;
	}

	/* (non-Javadoc)
	 * @see com.nd.hilauncherdev.framework.effect.finger.ParticleSystem#allocateParticles()
	 */
	@Override
	public final void allocateParticles() {
		this.particles = new Particle[50];
		// A single cell covering the whole texture, so every spark draws the full image.
		this.uvRects = new RectF[] { new RectF(0, 0, 1, 1) };
	}

	/* (non-Javadoc)
	 * @see com.nd.hilauncherdev.framework.effect.finger.ParticleSystem#updateParticles()
	 */
	@Override
	public final void updateParticles() {
		finished = true;
		// 50 / 10 = 5, and the test below accepts pCount from 5 down to 0, so there are at most 6
		// relaunches per call.
		int pCount = particles.length / 10;
		int j = 0;
		for (int i = 0; i < particles.length; i++) {
			if (particles[i].alive) {
				particles[i].update();
				this.particles[i].color[3] = this.particles[i].alpha;
				this.finished = false;
			} else if (6 != getState() || j > 0) {
				if (pCount >= 0) {
					particles[i].alive = true;
					particles[i].position.x = originX;
					particles[i].position.y = originY;
					particles[i].position.z = 0;
					// Each relaunch draws a fresh velocity in the same ranges as the first spawn:
					// x in [-7.5, 7.5), y in [-12.5, 12.5), z in (-10, 10].
					particles[i].velocity.x = 15 * (random.nextFloat() - 0.5f);
					particles[i].velocity.y = 25 * (random.nextFloat() - 0.5f);
					particles[i].velocity.z = -20 * (random.nextFloat() - 0.5f);
					particles[i].lifeSpan = (random.nextInt(15) + 10) * scale;
					particles[i].initialLifeSpan = particles[i].lifeSpan;
					particles[i].color[3] = 1.0f;
					particles[i].alpha = 1.0f;
					particles[i].alphaDecay =
							1.0f / (float) (random.nextInt(39) + 1);
					j++;
				}
				pCount--;
			}
		}
		if (finished && 6 == getState()) {
			setState(7);
		}
	}

	/* (non-Javadoc)
	 * @see com.nd.hilauncherdev.framework.effect.finger.ParticleSystem#spawnParticles()
	 */
	@Override
	public final void spawnParticles() {
		if (null != particles) {
			this.originX = 0;
			this.originY = 0;
			for (int i = 0; i < particles.length; i++) {
				Vector3 position = new Vector3(originX, originY, 0);
				Vector3 velocity = new Vector3(
						15 * (random.nextFloat() - 0.5f),
						25 * (random.nextFloat() - 0.5f),
						-20 * (random.nextFloat() - 0.5f));
				// Per-update acceleration with y and z in (-2, 0], fixed for the particle's whole
				// run including relaunches.
				Vector3 acceleration =
						new Vector3(0, -2 * random.nextFloat(), 2 * -random.nextFloat());
				Vector3 angle = new Vector3(0, 0, 30 * (random.nextFloat() - 0.5f));
				Vector3 angularVelocity = new Vector3(0, 0, 0);
				Vector3 angularAcceleration = new Vector3(0, 0, 0);
				Particle particle =
						new Particle(position, velocity, acceleration, angle, angularVelocity,
								angularAcceleration, uvRects[0]);
				particle.lifeSpan = 20 * scale;
				particle.initialLifeSpan = particle.lifeSpan;
				float[] prgb = colors[random.nextInt(colorCount)];
				particle.color[0] = prgb[0];
				particle.color[1] = prgb[1];
				particle.color[2] = prgb[2];
				particle.color[3] = 1.0f;
				// 1.0f makes this float division; alpha starts at the Particle default of 1.0, so
				// the spark fades out in about 1 to 29 updates.
				particle.alphaDecay = 1.0f / (random.nextInt(29) + 1);
				particles[i] = particle;
			}
		}
	}
}
