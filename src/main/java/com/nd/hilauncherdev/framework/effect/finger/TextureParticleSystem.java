/*
 * Concrete particle effect with 50 particles, each showing one quarter of a texture in one of
 * twelve colours. Construction allocates the array and the four texture regions, then afterInit
 * calls spawnParticles to build every particle; updateParticles then advances live particles and
 * revives dead ones at the origin while the state is not 6. The no-argument constructor uses its
 * own palette and additive blending; the other takes the caller's colours and keeps normal
 * blending.
 */
package com.nd.hilauncherdev.framework.effect.finger;

import android.graphics.RectF;

/**
 * 粒子效果的纹理
 */
public final class TextureParticleSystem extends ParticleSystem {
	private RectF[] textureRects;

	public TextureParticleSystem() {
		super();
		blendMode = 5;
	}

	public TextureParticleSystem(float[][] colors) {
		super(colors);
	}

	/* 定义粒子系统初始化后的操作 */
	@Override
	public final void afterInit() {
		// 开始动画
		spawnParticles();
	}

	/* 初始化颜色数组 */
	@Override
	public final void initColors() {
		colors = new float[12][3];
		// 亮的颜色
		colors[0] = new float[] { 1.0f, 0.8f, 0.6f };
		colors[1] = new float[] { 1.0f, 1.0f, 0.6f };
		colors[2] = new float[] { 1.0f, 0.6f, 1.0f };
		colors[3] = new float[] { 1.0f, 0.6f, 0.8f };

		// 中等明亮
		colors[4] = new float[] { 0.8f, 0.8f, 1.0f };
		colors[5] = new float[] { 0.8f, 1.0f, 0.6f };
		colors[6] = new float[] { 0.8f, 0.6f, 1.0f };

		// 较不明亮
		colors[7] = new float[] { 0.6f, 1.0f, 0.6f };
		colors[8] = new float[] { 0.6f, 1.0f, 0.8f };
		colors[9] = new float[] { 0.6f, 1.0f, 1.0f };
		colors[10] = new float[] { 0.6f, 0.8f, 1.0f };
		colors[11] = new float[] { 0.6f, 0.6f, 1.0f };

		colorCount = 12;
	}

	/* 初始化粒子数组 */
	@Override
	public final void allocateParticles() {
		particles = new Particle[50];

		// 在纹理上建立纹理边界
		textureRects = new RectF[4];

		// 分割纹理为四块
		for (int i = 0; i < 2; ++i) {
			for (int j = 0; j < 2; ++j) {
				// Region index is i * 2 + j: 0 covers u and v from 0 to 0.5, 1 is u 0.5 to 1 with
				// v 0 to 0.5, 2 is u 0 to 0.5 with v 0.5 to 1, and 3 is the last quarter.
				RectF rectangle = new RectF(j / 2.0f, i / 2.0f, (j + 1) / 2.0f,
						(i + 1) / 2.0f);

				textureRects[i * 2 + j] = rectangle;
			}
		}
	}

	@Override
	public final void updateParticles() {
		finished = true;
		// 主要负责更新__particles
		final int length = particles.length;
		// At most length / 10 dead slots, 5 of 50, are revived per pass; the counter drops for
		// each dead slot met, so only the first five found are filled.
		int particlesToEmit = length / 10;

		for (int i = 0; i < particles.length; i++) {
			// 是否活过
			if (particles[i].alive) {
				// 更新和完成检查
				particles[i].update();
				// A particle still alive keeps the effect from finishing; slots revived in this
				// pass do not.
				finished = false;

				particles[i].color[3] = particles[i].alpha;
			} else {
				/** 只有在状态不为6的情况下才生成粒子 */
				if (6 != getState()) {
					// 生成新粒子
					int toEmit = particlesToEmit;

					particlesToEmit--;

					if (toEmit > 0) {
						particles[i].alive = true;

						// A revived slot keeps the size, colour and texture region from
						// spawnParticles; only position, alpha and decay are reset.
						particles[i].position.x = originX;
						particles[i].position.y = originY;
						particles[i].position.z = 0.0f;

						// 设置淡出
						particles[i].alpha = 1.0f;
						// The decay is at least 1/29.
						particles[i].alphaDecay = 1.0f / (random.nextInt(29) + 1);

						// 重置颜色透明度值
						particles[i].color[3] = 1.0f;
					}
				}
			}
		}

		// Once no particle was alive in this pass and emission is stopped (state 6), state moves
		// to 7.
		if (finished) {
			if (6 == getState()) {
				setState(7);
			}
		}
	}

	@Override
	public final void spawnParticles() {
		if (particles != null) {
			originX = 0.0f;
			originY = 0.0f;

			for (int i = 0; i < particles.length; i++) {
				Vector3 vec1 = new Vector3(originX, originY, 0.0f);
				// x and y range over -20 to 20 and z over -20 to 0.
				Vector3 vec2 = new Vector3(40.0f * (random.nextFloat() - 0.5f),
						40.0f * (random.nextFloat() - 0.5f), 20.0f
								* -random.nextFloat());

				Vector3 acceleration = new Vector3(0.0f, 0.0f, 0.0f);
				Vector3 position = new Vector3(0.0f, 0.0f, 0.0f);
				Vector3 orientation = new Vector3(0.0f, 0.0f, 0.0f);
				Vector3 max = new Vector3(0.0f, 0.0f, 0.0f);

				Particle particle = new Particle(vec1, vec2, acceleration,
						position, orientation, max, textureRects[random
								.nextInt(4)]);

				/* 设置大小 */
				particle.lifeSpan = (random.nextInt(15) + 20) * scale;
				particle.initialLifeSpan = particle.lifeSpan;

				// 设置颜色
				float[] color = colors[random.nextInt(colorCount)];

				particle.color[0] = color[0];
				particle.color[1] = color[1];
				particle.color[2] = color[2];

				/* 设置淡出 */
				particle.alpha = 1.0f;
				// The initial decay runs from 1/34 to 1.
				particle.alphaDecay = 1.0f / (random.nextInt(34) + 1);
				particle.color[3] = 1.0f;

				particles[i] = particle;
			}
		}
	}
}
