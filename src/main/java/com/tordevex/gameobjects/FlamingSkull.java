/*
 * A missile whose sprite is drawn shifted up and left by half its size from x and y. It carries an
 * upward acceleration and totals its elapsed lifetime.
 */
package com.tordevex.gameobjects;

import com.tordevex.engine.GameEngine;
import com.tordevex.engine.graphics.Animation;
import com.tordevex.engine.graphics.AnimationSetRepository;
import com.tordevex.hellicopter.TempIds;

public class FlamingSkull extends Missile {

	private float angle;
	public short timeAlive;
	
	public FlamingSkull() {
		animation = new Animation(AnimationSetRepository.getInstance().get(TempIds.FlamingSkull));
		animation.start(GameEngine.getInstance().getStateManager().getCurrentState().getCurrentTime());
		height = 26;
		offsetY = 13;
		width = 46;
		offsetX = 23;
		maxVelocityX = 1.2f;
		minVelocityX = -1.2f;
		maxVelocityY = 0.6f;
		minVelocityY = -0.6f;
		// If gravity of 0.0006 applies, this leaves a net downward pull of 0.0002.
		accelerationY = -0.0004f;
		isAlive = true;
		mirrored = false;
	}
	
	@Override
	public void update(short elapsed) {
		super.update(elapsed);
		timeAlive += elapsed;
	}
	
	/**
	 * The body is empty because Angel, Archangel and Dove handle both sides of a hit, including
	 * clearing this skull's isAlive.
	 */
	@Override
	public void onCollision(GameObject other) {
	}
}
