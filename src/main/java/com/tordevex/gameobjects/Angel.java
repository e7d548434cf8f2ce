/*
 * A slow flying enemy that drifts left without gravity and bursts into gore and feathers when
 * struck. GameObjectManager moves it using the velocities set here and calls onCollision for each
 * overlapping pair. A flaming skull kills both objects and also leaves an explosion cloud at the
 * skull. Contact with a helicopter that is not Dead kills only the angel. All debris goes to
 * gameState.addObject.
 */
package com.tordevex.gameobjects;

import com.tordevex.engine.GameEngine;
import com.tordevex.engine.graphics.Animation;
import com.tordevex.engine.graphics.AnimationSetRepository;
import com.tordevex.hellicopter.TempIds;

public class Angel extends Enemy {

	public Angel() {
		animation = new Animation(AnimationSetRepository.getInstance().get(TempIds.AngelFlying));
		animation.start(GameEngine.getInstance().getStateManager().getCurrentState().getCurrentTime());
		width = 74;
		height = 74;
		maxVelocityY = 0.4f;
		minVelocityY = -0.4f;
		maxVelocityX = 0.4f;
		minVelocityX = -0.4f;
		// Speeds are per millisecond because the manager multiplies them by elapsedTime, so at
		// -0.1 a 16 ms frame moves the angel 1.6 units left.
		velocityX = -0.1f;
		isAlive = true;
		isAffectedByGravity = false;
	}

	@Override
	public void onCollision(GameObject other) {
		if (other instanceof FlamingSkull) {
			isAlive = false;
			other.isAlive = false;
			Particle p;
			int i;
			for (i = 0; i < 10; i++) {
				// Math.random() is at least 0.3 about 70% of the time, so roughly 7 of the 10
				// pieces use HumanPiece1.
				if (Math.random() >= 0.3f) {
					p = new Particle(AnimationSetRepository.getInstance().get(TempIds.HumanPiece1), (short) 2000);
				} else {
					p = new Particle(AnimationSetRepository.getInstance().get(TempIds.HumanPeice2), (short) 2000);
				}
				// nextFloat() is in [0,1), so horizontal speed falls in [-0.2,0.2) and vertical
				// speed in [-0.4,0), which throws pieces upward on the y-down canvas.
				p.velocityX = (GameEngine.getInstance().getRandom().nextFloat() - 0.5f) * 0.4f;
				p.velocityY = (GameEngine.getInstance().getRandom().nextFloat() - 1f) * 0.4f;
				// nextInt needs a positive bound, which the fixed 74 by 74 box gives; each piece
				// starts somewhere inside the angel.
				p.x = x + GameEngine.getInstance().getRandom().nextInt(width);
				p.y = y + GameEngine.getInstance().getRandom().nextInt(height);
				gameState.addObject(p);
			}
			for (i = 0; i < 20; i++) {
				p = new Particle(AnimationSetRepository.getInstance().get(TempIds.Feather), (short) 8000);
				p.velocityX = (GameEngine.getInstance().getRandom().nextFloat() - 0.5f) * 0.3f;
				p.velocityY = (GameEngine.getInstance().getRandom().nextFloat() - 1f) * 0.1f;
				// Feathers get an upward acceleration of 0.0005 to 0.00055. If gravity of 0.0006
				// also applies, the net pull is only 0.00005 to 0.0001 downward, so they float.
				p.accelerationY = -(0.0005f + 0.00005f * GameEngine.getInstance().getRandom().nextFloat());
				p.x = x + GameEngine.getInstance().getRandom().nextInt(width);
				p.y = y + GameEngine.getInstance().getRandom().nextInt(height);
				gameState.addObject(p);
			}
			for (i = 0; i < 15; i++) {
				p = new Particle(AnimationSetRepository.getInstance().get(TempIds.Explosion));
				p.velocityX = (GameEngine.getInstance().getRandom().nextFloat() - 0.5f) * 0.4f;
				p.velocityY = (GameEngine.getInstance().getRandom().nextFloat() - 1f) * 0.4f;
				// The explosions start at the skull's position, not the angel's, so they mark the
				// point of impact.
				p.x = other.x;
				p.y = other.y;
				p.isAffectedByGravity = false;
				gameState.addObject(p);
			}
		}
		else if (other instanceof Hellicopter) {
			// A Dead helicopter passes through with no effect, and this branch never changes the
			// helicopter itself.
			if (((Hellicopter)other).state != Hellicopter.State.Dead) {
				isAlive = false;
				int i;
				Particle p;
				for (i = 0; i < 10; i++) {
					if (Math.random() >= 0.3f) {
						p = new Particle(AnimationSetRepository.getInstance().get(TempIds.HumanPiece1), (short) 2000);
					} else {
						p = new Particle(AnimationSetRepository.getInstance().get(TempIds.HumanPeice2), (short) 2000);
					}
					p.velocityX = (GameEngine.getInstance().getRandom().nextFloat() - 0.5f) * 0.4f;
					p.velocityY = (GameEngine.getInstance().getRandom().nextFloat() - 1f) * 0.4f;
					p.x = x + GameEngine.getInstance().getRandom().nextInt(width);
					p.y = y + GameEngine.getInstance().getRandom().nextInt(height);
					gameState.addObject(p);
				}
				for (i = 0; i < 20; i++) {
					p = new Particle(AnimationSetRepository.getInstance().get(TempIds.Feather), (short) 8000);
					p.velocityX = (GameEngine.getInstance().getRandom().nextFloat() - 0.5f) * 0.3f;
					p.velocityY = (GameEngine.getInstance().getRandom().nextFloat() - 1f) * 0.1f;
					p.accelerationY = -(0.0005f + 0.00005f * GameEngine.getInstance().getRandom().nextFloat());
					p.x = x + GameEngine.getInstance().getRandom().nextInt(width);
					p.y = y + GameEngine.getInstance().getRandom().nextInt(height);
					gameState.addObject(p);
				}
			}
		}
	}
}
