/*
 * A large three-hit enemy that creeps left at -0.018 and follows the helicopter it is given
 * vertically, while never coming closer than 90 px to the right of it. Skull hits go through the
 * inherited hit(). Touching a non-dead helicopter calls onOutOfHits at once, which sends the hand
 * off up and to the right. update reads target with no null check, so setTarget must be called
 * before the first update.
 */
package com.tordevex.gameobjects;

import com.tordevex.engine.GameEngine;
import com.tordevex.engine.graphics.Animation;
import com.tordevex.engine.graphics.AnimationSetRepository;
import com.tordevex.hellicopter.TempIds;

public class Hand extends TougherEnemy{

	private Hellicopter target;
	protected static final int MIN_DISTANCE_FROM_TARGET = 90;

	
	public Hand() {
		animation = new Animation(AnimationSetRepository.getInstance().get(TempIds.Hand));
		animation.start(GameEngine.getInstance().getStateManager().getCurrentState().getCurrentTime());
		width = 656;
		height = 240;
		offsetX = -10;
		offsetY = 64;
		maxVelocityY = 1.0f;
		minVelocityY = -1.0f;
		maxVelocityX = 1.0f;
		minVelocityX = -1.0f;
		velocityX = -0.018f;
		isAlive = true;
		isAffectedByGravity = false;
		setHits(3);
	}
	
	@Override
	public void update(short elapsedTime) {
		super.update(elapsedTime);
		// For example, with target.x = 100 the hand is pushed back to x = 190 whenever it drifts
		// closer.
		if (x<target.x + MIN_DISTANCE_FROM_TARGET) {
			x = target.x + MIN_DISTANCE_FROM_TARGET;
		}
		if (x<-250) {
			isAlive = false;
		} else if (target.state == Hellicopter.State.OK && velocityX < 0) {
			// There is a dead zone. With target.y = 200 and height 76, the hand moves down while y
			// < 200, moves up while y > 226, and holds still in between.
			if (y<target.y) {
				velocityY = 0.2f;
			} else if (target.y + target.height < y+50) {
				velocityY = -0.2f;
			} else {
				velocityY = 0f;
			}
		}
	}

	@Override
	public void onCollision(GameObject o) {
		if (o instanceof FlamingSkull) {
			o.isAlive = false;
			hit();
			Particle p;
			for (int i = 0; i < 20; i++) {
				p	= new Particle(AnimationSetRepository.getInstance().get(TempIds.Explosion)); // smoke
				// The same r sets both the horizontal speed and the x spread, so smoke on the
				// right side of the hand drifts right. y is then re-rolled, and velocityY uses a
				// third, separate draw in [-0.4,0).
				float r = GameEngine.getInstance().getRandom().nextFloat();
				p.velocityX = (r-0.5f) * 0.4f;
				p.x = x + width *r;
				r = GameEngine.getInstance().getRandom().nextFloat();
				p.velocityY = (GameEngine.getInstance().getRandom().nextFloat()-1f) * 0.4f;
				p.y= y + height*r;
				p.isAffectedByGravity = false;
				gameState.addObject(p);
			}
		} else if (o instanceof Hellicopter) {
			// Contact with a live helicopter ends the hand straight away, however many hits
			// remain.
			if (((Hellicopter)o).state != Hellicopter.State.Dead) {
				onOutOfHits();
			}
		}
	}
	
	public void setTarget(Hellicopter target) {
		this.target = target;
	}

	@Override
	protected void onOutOfHits() {
		velocityX = 1.0f;
		velocityY = -1.0f;
	}
}
