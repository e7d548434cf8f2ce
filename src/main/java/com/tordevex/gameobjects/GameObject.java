/*
 * Shared state for every world object: position, per-millisecond velocity and acceleration with
 * limits per axis, box size, life and collision flags, and the animation that draws it.
 * GameObjectManager integrates and collides these fields, and subclasses override update and
 * onCollision.
 */
package com.tordevex.gameobjects;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.tordevex.engine.graphics.Animation;
import com.tordevex.hellicopter.PlayingState;

public abstract class GameObject {
	
	public PlayingState gameState;
	protected Animation animation;
	public short width, height;
	public float x, y, velocityX, velocityY, accelerationX, accelerationY, maxVelocityX, minVelocityX, maxVelocityY,
			minVelocityY;
	public boolean isAlive = true, isCollidable = true, isAffectedByGravity = true;
	protected Paint paint;
	protected boolean mirrored;
	protected int offsetX, offsetY;

	/**
	 * Callers pass screen coordinates, and offsetX and offsetY shift the sprite up and left of
	 * that point.
	 */
	public void draw(Canvas canvas, int x, int y, long currentTime) {
		this.animation.draw(canvas, x - this.offsetX, y - this.offsetY, this.mirrored, this.paint, currentTime);
	}

	public void draw(Canvas canvas, long currentTime) {
		this.animation.draw(canvas, (int) this.x - this.offsetX, (int) this.y - this.offsetY, this.mirrored,
				this.paint, currentTime);
	}

	public void update(short elapsedTime) {
	}

	public void setPaint(Paint paint) {
		this.paint = paint;
	}

	public Animation getAnimation() {
		return this.animation;
	}

	public void onCollision(GameObject other) {
	}
}
