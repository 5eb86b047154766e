/*
 * Base for the finger particle effects: a fixed array of particles, each drawn as a coloured,
 * textured quad. Both constructors run setup in one order, colours (first constructor only),
 * allocateParticles, the vertex and texture buffers, then the afterInit hook, so subclass
 * overrides run before the subclass's own constructor body. Subclasses move particles in
 * updateParticles; draw renders every live one, and the state field, starting at 6, coordinates
 * emission with the subclass.
 */
package com.nd.hilauncherdev.framework.effect.finger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * 粒子效果抽象基类
 */
public abstract class ParticleSystem {
	protected Particle[] particles = null;

	/**
	 * 6 is the starting state; draw turns 5 back into 6, so a state of 5 lasts only until the next
	 * draw.
	 */
	private int state = 6;
	protected boolean finished = false;
	/**
	 * Shared by every instance and seeded from the clock.
	 */
	protected static Random random = new Random(System.currentTimeMillis());
	/**
	 * Static size factor; ParticleRenderer sets it to the display density, and subclasses multiply
	 * particle sizes by it.
	 */
	protected static float scale = 1.0f;
	protected int emitMode = 0;

	protected float originX = 0.0f;
	protected float originY = 0.0f;
	/**
	 * Four vertices of x, y, z for one quad; texCoords holds the matching four u, v pairs.
	 */
	protected float[] vertices = new float[12];
	protected FloatBuffer vertexBuffer;
	protected float[] texCoords = { 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f,
			0.0f };
	protected FloatBuffer texCoordBuffer;
	int blendMode;
	protected float[][] colors;
	protected int colorCount = 1;

	public ParticleSystem() {
		initColors();
		/* 初始化粒子数组 */
		allocateParticles();

		// 更新缓冲区
		initBuffers();
		// 其他粒子系统启动时的附加处理
		this.afterInit();
	}

	public ParticleSystem(float[][] colors) {
		this.colors = colors;
		// This path skips initColors, so the caller's array is used as is and colorCount becomes
		// its length.
		colorCount = colors.length;
		/* 初始化粒子数组 */
		allocateParticles();

		// 更新缓冲区
		initBuffers();
		// 其他粒子系统启动时的附加处理
		this.afterInit();
	}

	private void initBuffers() {
		// Direct buffers in native byte order, 4 bytes per float, as the GL pointer calls need;
		// position(0) lets GL read from the start.
		ByteBuffer byteVertBuff = ByteBuffer.allocateDirect(vertices.length * 4);
		byteVertBuff.order(ByteOrder.nativeOrder());

		vertexBuffer = byteVertBuff.asFloatBuffer();
		vertexBuffer.put(this.vertices);
		vertexBuffer.position(0);

		ByteBuffer byteTexBuff = ByteBuffer.allocateDirect(texCoords.length * 4);
		byteTexBuff.order(ByteOrder.nativeOrder());

		texCoordBuffer = byteTexBuff.asFloatBuffer();
		texCoordBuffer.put(this.texCoords);
		texCoordBuffer.position(0);
	}

	/**
	 * 启动粒子之前的初始化
	 */
	public void afterInit() {

	}

	/* 为这个粒子系统设置源点 */
	public final void setOrigin(float x, float y) {
		originX = x;
		originY = y;
	}

	/**
	 * 粒子的发射模式
	 */
	public final void setEmitMode(int mode) {
		this.emitMode = mode;
	}

	// 绘制粒子系统
	public final void draw(GL10 gl) {
		gl.glPushMatrix(); // 备份矩阵

		// 粒子混和
		if (blendMode == 5) { // ADD
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		} else { // NORMAL src * a + dest * (1-a)
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}

		/* 绘制粒子 */
		/* 设置顶点数组 */
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);

		/* 设置纹理 */
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);

		int length = particles.length;

		for (int i = 0; i < length; i++) {
			if (particles[i].alive) {
				// 开始变换绘制
				gl.glPushMatrix();

				gl.glTranslatef(particles[i].position.x,
						particles[i].position.y, particles[i].position.z);

				// 旋转
				gl.glRotatef(particles[i].angle.x, 1, 0, 0);
				gl.glRotatef(particles[i].angle.y, 0, 1, 0);
				gl.glRotatef(particles[i].angle.z, 0, 0, 1);

				// 从particles从颜色对应值对颜色进行修改
				gl.glColor4f(particles[i].color[0], particles[i].color[1],
						particles[i].color[2], particles[i].color[3]);

				// 设置缓冲区
				float rx = particles[i].lifeSpan;
				float ry = particles[i].initialLifeSpan;
				vertexBuffer.put(-rx);
				vertexBuffer.put(-ry);
				vertexBuffer.put(0.0f);
				vertexBuffer.put(rx);
				vertexBuffer.put(-ry);
				vertexBuffer.put(0.0f);
				vertexBuffer.put(-rx);
				vertexBuffer.put(ry);
				vertexBuffer.put(0.0f);
				vertexBuffer.put(rx);
				vertexBuffer.put(ry);
				vertexBuffer.put(0.0f);
				// Rewinding is required, since the buffer holds exactly 12 floats and the next
				// particle's puts would otherwise overflow it.
				vertexBuffer.position(0);
				particles[i].putTexCoords(texCoordBuffer);

				// 从剪切纹理绘制四边形
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

				gl.glPopMatrix();
			}
		}

		gl.glPopMatrix(); // 恢复之前备份的模型视图矩阵

		if (state == 5) {
			state = 6;
		}
	}

	public abstract void initColors();

	public final void setState(int state) {
		this.state = state;
	}

	public final int getState() {
		return state;
	}

	/**
	 * 初始化粒子数组
	 */
	public abstract void allocateParticles();

	/**
	 * 更新_particles的每个位置
	 */
	public abstract void updateParticles();

	public abstract void spawnParticles();

	/**
	 * 重置粒子的透明度和生命状态
	 */
	public final void resetParticles() {
		// Does nothing before particles exist; otherwise it moves the origin to 0,0 and makes
		// every particle dead and transparent.
		if (particles != null) {
			originX = 0.0f;
			originY = 0.0f;

			for (int i = 0; i < particles.length; i++) {
				particles[i].alpha = 0.0f;
				particles[i].alive = false;
			}
		}
	}
}
