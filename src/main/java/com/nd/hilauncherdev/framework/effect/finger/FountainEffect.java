/*
 * Runs a fountain of 50 textured particles that leave a shared origin along fixed straight paths
 * and fade out. allocateParticles must run before spawnParticles, which reads uvRects and gives
 * every slot its launch velocity. Each updateParticles call moves live particles and, while the
 * state is not 6, relaunches up to 5 dead ones from originX/originY. Once nothing is alive in
 * state 6, it moves the state to 7.
 */
package com.nd.hilauncherdev.framework.effect.finger;

import android.graphics.RectF;

/**
 * 爆炸粒子效果
 *
 */
public final class FountainEffect extends ParticleSystem {
	private RectF[] uvRects;

	public FountainEffect() {
		// Only the no-argument constructor sets blendMode; the colors constructor keeps whatever
		// the base class gives it.
		this.blendMode = 5;
	}
	
	public FountainEffect(final float[][] colors) {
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
		this.colors = new float[12][3];
		this.colors[0] = new float[] { 1f, 0.8f, 0.6f };
		this.colors[1] = new float[] { 1f, 1f, 0.6f };
		this.colors[2] = new float[] { 1f, 0.6f, 1f };
		this.colors[3] = new float[] { 1f, 0.6f, 0.8f };
		this.colors[4] = new float[] { 0.8f, 0.8f, 1f };
		this.colors[5] = new float[] { 0.8f, 1f, 0.6f };
		this.colors[6] = new float[] { 0.8f, 0.6f, 1f };
		this.colors[7] = new float[] { 0.6f, 1f, 0.6f };
		this.colors[8] = new float[] { 0.6f, 1f, 0.8f };
		this.colors[9] = new float[] { 0.6f, 1f, 1f };
		this.colors[10] = new float[] { 0.6f, 0.8f, 1f };
		this.colors[11] = new float[] { 0.6f, 0.6f, 1f };
		this.colorCount = this.colors.length;
	}
	/* (non-Javadoc)
	 * @see com.nd.hilauncherdev.framework.effect.finger.ParticleSystem#allocateParticles()
	 */
	@Override
	public final void allocateParticles() {
		this.particles = new Particle[50];
		this.uvRects = new RectF[4];
		for (int y = 0; y < 2; y++) {
			for (int x = 0; x < 2; x++) {
				uvRects[y * 2 + x] =
						new RectF((float) x / 2.0f, (float) y / 2.0f,
								(float) (x + 1) / 2.0f, (float) (y + 1) / 2.0f);
			}
		}
	}
	/* (non-Javadoc)
	 * @see com.nd.hilauncherdev.framework.effect.finger.ParticleSystem#updateParticles()
	 */
	@Override
	public final void updateParticles() {
		finished = true;
		// 50 / 10 = 5; the post-decrement test admits pCount from 5 down to 1, so there are at
		// most 5 relaunches per call, and pCount is not touched while the state is 6.
		int pCount = particles.length / 10;
		for (int i = 0; i < particles.length; i++) {
			if (particles[i].alive) {
				particles[i].update();
				finished = false;
				particles[i].color[3] = particles[i].alpha;
			} else if (6 != getState() && pCount-- > 0) {
				// Velocity is not reset: acceleration is zero from spawn, so a relaunched particle
				// repeats its first path from the new origin, with a fresh fade of 1 to 29
				// updates.
				particles[i].alive = true;
				particles[i].position.x = originX;
				particles[i].position.y = originY;
				particles[i].position.z = 0;
				particles[i].alpha = 1.0f;
				particles[i].alphaDecay = 1.0f / (float) (random.nextInt(29) + 1);
				particles[i].color[3] = 1.0f;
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
		if (null != this.particles) {
			this.originX = 0;
			this.originY = 0;
			for (int i = 0; i < particles.length; i++) {
				Vector3 position = new Vector3(originX, originY, 0);
				// x and y velocity lie in [-20, 20) and z in (-20, 0]; these values stay for every
				// relaunch.
				Vector3 velocity =
						new Vector3(40 * (random.nextFloat() - 0.5f),
								40 * (random.nextFloat() - 0.5f),
								20 * -random.nextFloat());
				Vector3 acceleration = new Vector3(0, 0, 0);
				Vector3 angle = new Vector3(0, 0, 0);
				Vector3 angularVelocity = new Vector3(0, 0, -30 - random.nextInt(20));
				Vector3 angularAcceleration = new Vector3(0, 0, 0);
				RectF rect = uvRects[random.nextInt(4)];
				Particle p =
						new Particle(position, velocity, acceleration, angle, angularVelocity,
								angularAcceleration, rect);
				p.lifeSpan = (random.nextInt(15) + 20) * scale;
				p.initialLifeSpan = p.lifeSpan;
				float[] prgb = colors[random.nextInt(colorCount)];
				p.color[0] = prgb[0];
				p.color[1] = prgb[1];
				p.color[2] = prgb[2];
				p.alpha = 1.0f;
				// With n from 1 to 35, alpha falls from 1.0 to zero in about n updates, which ends
				// the particle.
				p.alphaDecay = 1.0f / (float) (random.nextInt(34) + 1);
				p.color[3] = 1.0f;
				particles[i] = p;
			}
		}
	}
}
