/*
 * An enemy projectile that is aimed once by setDirection at 0.6 px/ms and then curves under
 * accelerationY. Each update recomputes its heading from its velocity and emits three 100 ms
 * exhaust puffs behind the nose. Both draw methods rotate the sprite to that heading. The missile
 * blows up into 50 smoke particles when it falls below y = 540 or touches a skull, a helicopter or
 * a hand.
 */
package com.tordevex.gameobjects;

import android.graphics.Canvas;

import com.tordevex.engine.GameEngine;
import com.tordevex.engine.graphics.Animation;
import com.tordevex.engine.graphics.AnimationSetRepository;
import com.tordevex.hellicopter.PlayingState;
import com.tordevex.hellicopter.TempIds;
import com.tordevex.util.GameMath;

public class Missile extends Enemy {
	private float angle;

	public Missile() {
		animation = new Animation(AnimationSetRepository.getInstance().get(TempIds.Missile));
		animation.start(GameEngine.getInstance().getStateManager().getCurrentState().getCurrentTime());
		height = 26;
		offsetY = 13;
		width = 26;
		offsetX = 21;
		maxVelocityX = 0.6f;
		minVelocityX = -0.6f;
		maxVelocityY = 0.6f;
		minVelocityY = -0.6f;
		accelerationY = -0.00045f;
		isAlive = true;
		mirrored = false;
	}
	
	@Override
	public void update(short elapsedTime) {
		
		// Below 540 the missile counts as grounded: it is removed and explodes at its own
		// position.
		if (y>540) {
			isAlive = false;
			Particle p;
			for (int i = 0; i < 50; i++) {
				p	= new Particle(AnimationSetRepository.getInstance().get(TempIds.Explosion)); // smoke
				p.velocityX = (float) ((Math.random()-0.5) * 0.4f);
				p.velocityY = (float) ((Math.random()-1.0) * 0.4f);
				p.x = x;
				p.y= y;
				p.isAffectedByGravity = false;
				gameState.addObject(p);
			}
		} else {
			for (int i = 0; i < 3; i++) {
				Particle p = new Particle(AnimationSetRepository.getInstance().get(TempIds.Explosion), (short)100); // smoke
				p.velocityX = (float) ((Math.random()-0.5) * 0.4f);
				p.velocityY = (float) ((Math.random()-0.5) * 0.4f);
				// The exhaust sits 30 px back along the heading from the point (x+20, y+5).
				p.x = x + 20f - (float) Math.cos(Math.toRadians(angle))*30f;
				p.y= y + 5f - (float) Math.sin(Math.toRadians(angle))*30f;
				p.isAffectedByGravity = false;
				((PlayingState)GameEngine.getInstance().getStateManager().getCurrentState()).addObject(p);
			}
			// The atan2 arguments are (vx, vy), so angle = 90 - atan2 in degrees. For example,
			// moving right (0.6, 0) gives 0 degrees, and moving down (0, 0.6) gives 90 degrees.
			angle = - (float) Math.toDegrees(Math.atan2(velocityX, velocityY)) + 90f;
		}
	}

	public void setDirection(int x, int y) {
		float dx = x - this.x;
		float dy = y - this.y;
		// invSqrt gives 1/length, so the velocity is the unit direction times 0.6. For example, dx
		// = 30 and dy = 40 give length 50, a factor of 0.012, and a velocity of (0.36, 0.48).
		float velocity = GameMath.invSqrt(dx*dx + dy*dy) * 0.6f;
		velocityX = dx * velocity; 
		velocityY = dy * velocity;
		angle = - (float) Math.toDegrees(Math.atan2(dx, dy)) + 90f;
	}
	
	@Override
	public void draw(Canvas canvas, long gameTime) {
		canvas.save();
		// The pivot is x+offsetX, y+offsetY, and drawing at -offset puts the pivot at (21,13)
		// inside the sprite.
		canvas.translate(x + offsetX, y + offsetY);
		canvas.rotate(angle);
		animation.draw(canvas, -offsetX, -offsetY, mirrored, paint, gameTime);
		canvas.restore();

	}
	
	@Override
	public void draw(Canvas canvas, int x, int y, long gameTime) {
		canvas.save();
		canvas.translate(offsetX + x, offsetY + y);
		canvas.rotate(angle);
		animation.draw(canvas, -offsetX, -offsetY, mirrored, paint, gameTime);
		canvas.restore();
	}

	@Override
	public void onCollision(GameObject o) {
		// A skull destroys both objects, and the smoke bursts at the skull's position.
		if (o instanceof FlamingSkull) {
			isAlive = false;
			o.isAlive = false;
			Particle p;
			for (int i = 0; i < 50; i++) {
				p	= new Particle(AnimationSetRepository.getInstance().get(TempIds.Explosion)); // smoke
				p.velocityX = (GameEngine.getInstance().getRandom().nextFloat()-0.5f) * 0.4f;
				p.velocityY = (GameEngine.getInstance().getRandom().nextFloat()-1f) * 0.4f;
				p.x = o.x;
				p.y= o.y;
				p.isAffectedByGravity = false;
				gameState.addObject(p);
			}
		} else if (o instanceof Hellicopter || o instanceof Hand) {
			isAlive = false;
			Particle p;
			for (int i = 0; i < 50; i++) {
				p	= new Particle(AnimationSetRepository.getInstance().get(TempIds.Explosion)); // smoke
				p.velocityX = (GameEngine.getInstance().getRandom().nextFloat()-0.5f) * 0.4f;
				p.velocityY = (GameEngine.getInstance().getRandom().nextFloat()-1f) * 0.4f;
				p.x = o.x;
				p.y= o.y;
				p.isAffectedByGravity = false;
				gameState.addObject(p);
			}
		}
	}
	
	/**
	 * The heading is in degrees, with 0 pointing right and positive values turning downward.
	 */
	public float getAngle() {
		return angle;
	}
}
