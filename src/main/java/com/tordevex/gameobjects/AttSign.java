/*
 * A warning marker that holds a position ahead of a helicopter, then runs a callback after a
 * countdown and removes itself. Archangel sets its target and its IAttSignTimeOver action before
 * adding it.
 */
package com.tordevex.gameobjects;

import com.tordevex.engine.GameEngine;
import com.tordevex.engine.graphics.Animation;
import com.tordevex.engine.graphics.AnimationSetRepository;
import com.tordevex.hellicopter.TempIds;

public class AttSign extends GameObject {

	public interface IAttSignTimeOver {

		public void action();
	}

	protected static final int TOTAL_TIME = 2000, MIN_DISTANCE_FROM_TARGET = 700;
	protected int timer = 0;
	protected IAttSignTimeOver timeOver;
	public Hellicopter target;

	public AttSign() {
		animation = new Animation(AnimationSetRepository.getInstance().get(TempIds.AttentionSign));
		animation.start(GameEngine.getInstance().getStateManager().getCurrentState().getCurrentTime());
		width = 102;
		offsetX = 20;
		height = 134;
		offsetY = 15;
		maxVelocityY = 0f;
		minVelocityY = 0f;
		maxVelocityX = 0f;
		minVelocityX = 0f;
		velocityX = 0f;
		isAlive = true;
		isAffectedByGravity = false;
	}

	public void setTimeOverAction(IAttSignTimeOver a) {
		timeOver = a;
	}

	@Override
	public void update(short elapsedTime) {
		super.update(elapsedTime);
		// The countdown starts only in the first frame where the sign falls behind target.x + 700
		// and is snapped forward. If the target never moves right, the countdown never begins.
		if (timer == 0) {
			if (this.x < this.target.x + MIN_DISTANCE_FROM_TARGET) {
				this.x = this.target.x + MIN_DISTANCE_FROM_TARGET;
				timer += elapsedTime;
			}
		} else {
			if (this.x < this.target.x + MIN_DISTANCE_FROM_TARGET) {
				this.x = this.target.x + MIN_DISTANCE_FROM_TARGET;
			}
			timer += elapsedTime;
		}
		// After 2000 ms of countdown the action runs. Setting isAlive to false then lets the
		// manager remove the sign in the same update.
		if (timer >= TOTAL_TIME) {
			if (this.timeOver != null) {
				this.timeOver.action();
			}
			isAlive = false;
		}
	}
}
