/*
 * Runs a looping burst of 100 textured particles that start at a shared origin and curl sideways
 * as they fly. allocateParticles must run before spawnParticles, which reads uvRects and fills
 * every slot. Each updateParticles call advances live particles and, while the state is not 6,
 * relaunches up to 11 dead ones from originX/originY. Once nothing is alive in state 6, it moves
 * the state to 7.
 */
package com.nd.hilauncherdev.framework.effect.finger;

import android.graphics.RectF;

public final class BurstEffect extends ParticleSystem {
	private RectF[] uvRects;

	public BurstEffect() {
	}
	
	public BurstEffect(final float[][] colors) {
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
		this.particles = new Particle[100];
		this.uvRects = new RectF[4];
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 2; j++) {
				// Index is row * 2 + column in texture coordinates, so index 3 is RectF(0.5, 0.5,
				// 1, 1).
				uvRects[i * 2 + j] =
						new RectF((float) j / 2.0f, (float) i / 2.0f,
								(float) (j + 1) / 2.0f, (float) (i + 1) / 2.0f);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.nd.hilauncherdev.framework.effect.finger.ParticleSystem#updateParticles()
	 */
	@Override
	public final void updateParticles() {
		finished = true;
		// 100 / 10 = 10, and the test below accepts pCount from 10 down to 0, so at most 11 dead
		// particles relaunch per call.
		int pCount = particles.length / 10;
		int j = 0;
		for (int i = 0; i < particles.length; i++) {
			if (particles[i].alive) {
				particles[i].update();
				finished = false;
				particles[i].color[3] = particles[i].alpha;
				// The acceleration becomes the unit velocity direction turned a quarter turn about
				// z, with a random z in (-1, 0], so the particle bends sideways on its next
				// update.
				Vector3 d = new Vector3(particles[i].velocity);
				d.normalize();
				// 旋转-90度
				d.rotateZ(-1.5707964f);
				d.z = -random.nextFloat() * 1f;
				particles[i].acceleration = d;
			} else if (6 != getState() || j > 0) {
				if (pCount >= 0) {
					particles[i].alive = true;
					particles[i].position.x = originX;
					particles[i].position.y = originY;
					particles[i].position.z = 0;
					Vector3 a =
							new Vector3(1, 0, 0);
					// Launch direction is a random angle in [0, 2π) radians and speed is 5 to 20;
					// colour RGB and texture cell stay from the first spawn.
					a.rotateZ(-(6.283186f * random.nextFloat()));
					a.scale(5f + 15f * random.nextFloat());
					particles[i].velocity = a;
					particles[i].alpha = 1.0f;
					// With n from 1 to 69, alpha reaches zero after about n updates; the
					// acceleration from the particle's previous life still applies on its first
					// update.
					particles[i].alphaDecay =
							1.0f / (float) (random.nextInt(69) + 1);
					particles[i].color[3] = 1;
					particles[i].lifeSpan = (random.nextInt(10) + 5) * scale;
					particles[i].initialLifeSpan = particles[i].lifeSpan;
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
		if (null != this.particles) {
			this.originX = 0;
			this.originY = 0;
			for (int i = 0; i < particles.length; i++) {
				Vector3 position = new Vector3(originX, originY, 0);
				// x and y velocity lie in [-10, 10) and z in (-10, 0]; angular velocity spins the
				// particle by -30 to -49 about z per update.
				Vector3 velocity =
						new Vector3(20 * (random.nextFloat() - 0.5f), 20 * (random
								.nextFloat() - 0.5f), 10 * -random
								.nextFloat());
				Vector3 acceleration = new Vector3(0, 0, 0);
				Vector3 angle = new Vector3(0, 0, 0);
				Vector3 angularVelocity = new Vector3(0, 0, -30 - random.nextInt(20));
				Vector3 angularAcceleration = new Vector3(0, 0, 0);
				RectF rect = uvRects[random.nextInt(4)];
				Particle p =
						new Particle(position, velocity, acceleration, angle, angularVelocity,
								angularAcceleration, rect);
				p.lifeSpan = (random.nextInt(10) + 5) * scale;
				p.initialLifeSpan = p.lifeSpan;
				float[] prgb = colors[random.nextInt(colorCount)];
				p.color[0] = prgb[0];
				p.color[1] = prgb[1];
				p.color[2] = prgb[2];
				p.color[3] = 1.0f;
				p.alphaDecay = 1.0f / (float) (random.nextInt(49) + 1);
				particles[i] = p;
			}
		}
	}
}
