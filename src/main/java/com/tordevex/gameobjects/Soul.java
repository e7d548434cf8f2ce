/*
 * A soul released by a dying Guy that floats upward until the Hellicopter collects it or it passes
 * x < -100. Its own collision handler ignores everything, so collecting it is done on the
 * helicopter's side.
 */
package com.tordevex.gameobjects;

import com.tordevex.engine.GameEngine;
import com.tordevex.engine.graphics.Animation;
import com.tordevex.engine.graphics.AnimationSetRepository;
import com.tordevex.hellicopter.TempIds;

public class Soul extends GameObject {

	
	public Soul() {
		animation = new Animation(AnimationSetRepository.getInstance().get(TempIds.Soul));
		animation.start(GameEngine.getInstance().getStateManager().getCurrentState().getCurrentTime());
		height = 42;
		width = 44;
		maxVelocityX = 0.5f;
		minVelocityX = -0.5f;
		maxVelocityY = 0.5f;
		// The starting vertical speed equals the lowest allowed value, -0.15, so the soul rises at
		// that rate.
		minVelocityY = -0.15f;
		velocityY = minVelocityY;
		isAlive = true;
		isAffectedByGravity = false;
	}
	
	
	@Override
	public void update(short elapsedTime) {
		if (x<-100) {
			isAlive = false;
		}
	}


	@Override
	public void onCollision(GameObject o) {
	}

}
