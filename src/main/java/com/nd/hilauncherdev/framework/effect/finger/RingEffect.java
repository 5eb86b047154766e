/*
 * Runs expanding rings of 105 textured particles that leave a shared origin at speed 10, evenly
 * spaced by angle. allocateParticles must run before spawnParticles, which reads uvRects and
 * launches one full ring using every slot. Each updateParticles call moves live particles and,
 * while the state is not 6, relaunches up to 15 dead ones as a new ring of up to 15 directions.
 * Once nothing is alive in state 6, the state moves to 7.
 */
package com.nd.hilauncherdev.framework.effect.finger;

import android.graphics.RectF;

/**
 * 火花效果
 *
 */
public final class RingEffect extends ParticleSystem {
	/**
	 * Texture cells from a 3-column by 2-row grid, with one picked at random per particle.
	 */
	private RectF[] uvRects;
	
	public RingEffect() {
	}
	
	public RingEffect(final float[][] colors) {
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
		this.particles = new Particle[105];
		this.uvRects = new RectF[6];
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 3; j++) {
				// Index is row * 3 + column, so index 4 is RectF(1/3, 0.5, 2/3, 1).
				uvRects[i * 3 + j] =
						new RectF((float) j / 3.0f, (float) i / 2.0f,
								(float) (j + 1) / 3.0f, (float) (i + 1) / 2.0f);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.nd.hilauncherdev.framework.effect.finger.ParticleSystem#updateParticles()
	 */
	@Override
	public final void updateParticles() {
		finished = true;
		// 105 / 7 = 15 relaunch slots per call, so angleS is 24 degrees and a pass that relaunches
		// all 15 closes a ring.
		int pCount = particles.length / 7;
		int j = 0;
		float angleS = (360f / pCount);
		for (int i = 0; i < particles.length; i++) {
			if (particles[i].alive) {
				particles[i].update();
				finished = false;
				particles[i].color[3] = particles[i].alpha;
			} else if (6 != getState() || j > 0) {
				if (pCount > 0) {
					particles[i].alive = true;
					particles[i].lifeSpan = 30 * scale;
					particles[i].initialLifeSpan = particles[i].lifeSpan;
					particles[i].position.x = originX;
					particles[i].position.y = originY;
					particles[i].position.z = 0;
					particles[i].alpha = 1.0f;
					particles[i].alphaDecay =
							1.0f / (float) (random.nextInt(49) + 1);
					particles[i].color[3] = 1;
					// The j-th relaunch points j * 24 degrees from the y axis: j = 0 gives
					// velocity (0, 10), and j = 1 gives about (4.07, 9.14); angle.z turns the
					// particle to match.
					float rad = j * angleS;
					float vx =
							(float) (10 * Math.sin(rad
									/ 180.0f * Math.PI));
					float vy =
							(float) (10 * Math.cos(rad
									/ 180.0f * Math.PI));
					// velocity.z is left as is; acceleration stays zero, so it keeps its spawn
					// value of 0.
					particles[i].velocity.x = vx;
					particles[i].velocity.y = vy;
					particles[i].angle.z = -rad;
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
			originX = 0;
			originY = 0;
			// For 105 particles each step is about 3.43 degrees, so the first ring uses every slot
			// around the full circle.
			float angleS = (360f / particles.length);
			for (int i = 0; i < particles.length; i++) {
				Vector3 position = new Vector3(originX, originY, 0);
				float rad = i * angleS;
				float vx =
						(float) (10 * Math.sin(rad
								/ 180.0f * Math.PI));
				float vy =
						(float) (10 * Math.cos(rad
								/ 180.0f * Math.PI));
				Vector3 velocity = new Vector3(vx, vy, 0);
				Vector3 acceleration =
						new Vector3(0, 0, 0);
				Vector3 angle =
						new Vector3(0, 0, -rad);
				Vector3 angularVelocity = new Vector3(0, 0, 0);
				Vector3 angularAcceleration = new Vector3(0, 0, 0);
				RectF rect = uvRects[random.nextInt(6)];
				Particle particle =
						new Particle(position, velocity, acceleration, angle, angularVelocity,
								angularAcceleration, rect);
				float[] prgb = colors[random.nextInt(colorCount)];
				particle.color[0] = prgb[0];
				particle.color[1] = prgb[1];
				particle.color[2] = prgb[2];
				particle.alpha = 1.0f;
				particle.alphaDecay = 1.0f / (float) (random.nextInt(49) + 1);
				particle.color[3] = 1.0f;
				// lifeSpan is fixed at 30 * scale; the particle's actual end comes from
				// alphaDecay, after 1 to 49 updates.
				particle.lifeSpan = 30 * scale;
				particle.initialLifeSpan = particle.lifeSpan;
				particles[i] = particle;
			}
		}
	}
}
