/*
 * Holds one particle's motion, fade and texture cell, and steps it by simple per-call integration.
 * The Vector3 objects are kept by reference and changed in place by update, so each effect gives
 * every particle its own vectors and may reset their components directly.
 */
package com.nd.hilauncherdev.framework.effect.finger;

import android.graphics.RectF;

import java.nio.FloatBuffer;

public final class Particle {
	private RectF texRect;
	public Vector3 position;
	public Vector3 velocity;
	public Vector3 acceleration;
	public Vector3 angle;
	public Vector3 angularVelocity;
	public Vector3 angularAcceleration;
	public boolean alive = true;
	public float alpha = 1.0f;
	public float alphaDecay = 0.01f;
	public float lifeSpan = 20;
	public float initialLifeSpan = 20;
	public float[] color = new float[] { 0.0f, 0.0f, 0.0f, 0.0f };

	private Particle(final Vector3 position, final Vector3 velocity,
			final Vector3 acceleration, final Vector3 angle,
			final Vector3 angularVelocity, final Vector3 angularAcceleration) {
		this.position = position;
		this.velocity = velocity;
		this.acceleration = acceleration;
		this.angle = angle;
		this.angularVelocity = angularVelocity;
		this.angularAcceleration = angularAcceleration;
	}

	public Particle(final Vector3 position, final Vector3 velocity,
			final Vector3 acceleration, final Vector3 angle,
			final Vector3 angularVelocity, final Vector3 angularAcceleration,
			final RectF texRect) {
		this(position, velocity, acceleration, angle, angularVelocity,
				angularAcceleration);
		this.texRect = texRect;
	}

	/**
	 * 更新粒子信息
	 */
	public final void update() {
		angularVelocity.add(angularAcceleration);
		angle.add(angularVelocity);
		velocity.add(acceleration);
		position.add(velocity);
		// Death depends only on alpha, not lifeSpan: with alphaDecay 0.25, alpha goes 0.75, 0.5,
		// 0.25, 0 and the particle dies on the fourth call.
		alpha -= alphaDecay;
		if (alpha <= 0) {
			alive = false;
		}
	}

	/**
	 * 加载纹理坐标
	 * 
	 * @param texCoordsBuffer
	 */
	public final void putTexCoords(final FloatBuffer texCoordsBuffer) {
		if (null != texRect) {
			// Writes the cell's four corners as (left, bottom), (right, bottom), (left, top),
			// (right, top), then rewinds the buffer, so each call overwrites the same 8 floats at
			// its start.
			texCoordsBuffer.put(texRect.left);
			texCoordsBuffer.put(texRect.bottom);
			texCoordsBuffer.put(texRect.right);
			texCoordsBuffer.put(texRect.bottom);
			texCoordsBuffer.put(texRect.left);
			texCoordsBuffer.put(texRect.top);
			texCoordsBuffer.put(texRect.right);
			texCoordsBuffer.put(texRect.top);
			texCoordsBuffer.position(0);
		}
	}
}
