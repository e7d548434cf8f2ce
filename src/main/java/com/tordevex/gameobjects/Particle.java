/*
 * A short-lived visual effect that cannot collide and removes itself once its age passes the
 * target time. The age is in elapsed ms, and the default lifetime is 300.
 */
package com.tordevex.gameobjects;

import com.tordevex.engine.GameEngine;
import com.tordevex.engine.graphics.Animation;
import com.tordevex.engine.graphics.AnimationSet;

public class Particle extends GameObject {
	
	/**
	 * Both fields are shorts, so a lifetime can be at most 32767 ms.
	 */
	private short timeAlive, targetTime;

	public Particle(AnimationSet animSet, short targetTime) {
		animation = new Animation(animSet);
		animation.start(GameEngine.getInstance().getStateManager().getCurrentState().getCurrentTime());
		maxVelocityX = 0.5f;
		minVelocityX = -0.5f;
		maxVelocityY = 0.5f;
		minVelocityY = -0.5f;
		timeAlive = 0;
		this.targetTime = targetTime;
		isCollidable = false;
	}
	
	public Particle(AnimationSet animSet) {
		this(animSet, (short)300);
	}
	
	@Override
	public void update(short elapsedTime) {
		// The check is strict. With a target of 300 and 100 ms steps, the age reaches 400 and the
		// particle is removed on the next update.
		if (timeAlive > targetTime) {
			isAlive = false;
		} else {
			timeAlive +=elapsedTime;
		}
	}

}
