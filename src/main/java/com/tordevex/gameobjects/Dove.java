/*
 * A fast enemy that flies left at its 0.7 speed limit without gravity. A flaming skull that hits
 * it is destroyed and leaves an explosion, while the dove survives. A helicopter that is not Dead
 * destroys the dove and scatters 20 feathers.
 */
package com.tordevex.gameobjects;

import com.tordevex.engine.GameEngine;
import com.tordevex.engine.graphics.Animation;
import com.tordevex.engine.graphics.AnimationSetRepository;
import com.tordevex.hellicopter.TempIds;

public class Dove extends Enemy {
	
	public Dove() {
		animation = new Animation(AnimationSetRepository.getInstance().get(TempIds.Dove));
		animation.start(GameEngine.getInstance().getStateManager().getCurrentState().getCurrentTime());
		width = 52;
		height = 40;
		offsetY = 6;
		maxVelocityY = 0.7f;
		minVelocityY = -0.7f;
		maxVelocityX = 0.7f;
		minVelocityX = -0.7f;
		velocityX = -0.7f;
		isAlive = true;
		isAffectedByGravity = false;
	}
	
	@Override
	public void onCollision(GameObject other) {
		// The dove's own isAlive is never touched here, so skulls cannot kill doves.
		if (other instanceof FlamingSkull) {
			other.isAlive = false;
			for (int i = 0; i < 15; i++) {
				Particle p = new Particle(AnimationSetRepository.getInstance().get(TempIds.Explosion));
				p.velocityX = (GameEngine.getInstance().getRandom().nextFloat() - 0.5f) * 0.4f;
				p.velocityY = (GameEngine.getInstance().getRandom().nextFloat() - 1f) * 0.4f;
				p.x = other.x;
				p.y = other.y;
				p.isAffectedByGravity = false;
				gameState.addObject(p);
			}
		} else if (other instanceof Hellicopter) {
			if (((Hellicopter)other).state != Hellicopter.State.Dead) {
				isAlive = false;
				for (int i = 0; i < 20; i++) {
					Particle p = new Particle(AnimationSetRepository.getInstance().get(TempIds.Feather), (short) 8000);
					p.velocityX = (GameEngine.getInstance().getRandom().nextFloat() - 0.5f) * 0.3f;
					p.velocityY = (GameEngine.getInstance().getRandom().nextFloat() - 1f) * 0.1f;
					// The feathers drift as Angel's do: an upward acceleration of 0.0005 to
					// 0.00055 mostly cancels gravity when gravity applies.
					p.accelerationY = -(0.0005f + 0.00005f * GameEngine.getInstance().getRandom().nextFloat());
					// nextInt needs positive bounds, which the fixed 52 by 40 box gives.
					p.x = x + GameEngine.getInstance().getRandom().nextInt(width);
					p.y = y + GameEngine.getInstance().getRandom().nextInt(height);
					gameState.addObject(p);
				}
			}
		}
	}
}
