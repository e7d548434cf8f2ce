/*
 * A stationary boss that stays a fixed distance ahead of its helicopter target and summons doves
 * through warning signs. Each update pins it 580 units ahead of the target, and its dove and shot
 * timers advance only in frames where it was pinned. While the target is OK, an expired timer adds
 * AttSign objects whose ReleaseDoves callback later adds Dove objects. A shot also switches the
 * boss to its shooting animation for 2000 ms. It takes 6 hits through TougherEnemy, but contact
 * with a living helicopter destroys it at once through onOutOfHits.
 */
package com.tordevex.gameobjects;

import com.tordevex.engine.GameEngine;
import com.tordevex.engine.graphics.Animation;
import com.tordevex.engine.graphics.AnimationSetRepository;
import com.tordevex.hellicopter.TempIds;

public class Archangel extends TougherEnemy {

	private enum State {
		Standing, Shooting
	}

	protected static final int DOVES_INTERVAL = 3000, SHOT_INTERVAL = 3000, MIN_DISTANCE_FROM_TARGET = 580;
    /**
     * Both timers start part-way through their intervals. Once the boss is pinned, the first dove
     * pair comes after 1000 ms and the first shot after 2000 ms.
     */
    protected int sinceLastDove = DOVES_INTERVAL - 1000, sinceLastShot = SHOT_INTERVAL - 2000, stateTime;
	private Hellicopter target;
	private Animation animStanding, animShooting;
	private State state;

	public Archangel() {
		animStanding = new Animation(AnimationSetRepository.getInstance().get(TempIds.Archangel));
		animShooting = new Animation(AnimationSetRepository.getInstance().get(TempIds.ArchangelShooting));
		animation = animStanding;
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
		state = State.Standing;
		setHits(6);
	}

	@Override
	public void update(short elapsedTime) {
		super.update(elapsedTime);
		// target must be set through setTarget before the first update. The timers grow only in
		// frames where the boss fell behind target.x + 580 and was snapped forward, so they pause
		// while the target is still approaching.
		if (this.x < this.target.x + MIN_DISTANCE_FROM_TARGET) {
            this.x = this.target.x + MIN_DISTANCE_FROM_TARGET;
			sinceLastDove += elapsedTime;
			sinceLastShot += elapsedTime;
		}
		if (target.state == Hellicopter.State.OK) {
			AttSign a;
			if (sinceLastDove >= DOVES_INTERVAL) {
				a = new AttSign();
				a.setTimeOverAction(new ReleaseDoves(1, a));
				a.x = target.x + 700;
				a.y = 50;
				a.target = target;
				gameState.addObject(a);
				a = new AttSign();
				a.setTimeOverAction(new ReleaseDoves(1, a));
				a.x = target.x + 700;
				a.y = 400;
				a.target = target;
				gameState.addObject(a);
				// Subtracting the interval keeps the overshoot instead of zeroing it, so a count
				// of 3010 leaves 10 toward the next pair.
				sinceLastDove -= DOVES_INTERVAL;
			}
			if (state == State.Standing) {
				if (sinceLastShot >= SHOT_INTERVAL) {
					a = new AttSign();
					a.setTimeOverAction(new ReleaseDoves(12, a));
					a.x = target.x + 700;
					a.y = 240;
					a.target = target;
					gameState.addObject(a);
					// The shot timer keeps counting during the 2000 ms Shooting state, so the next
					// shot comes about 1000 ms after the boss returns to Standing.
					sinceLastShot = 0;
					state = State.Shooting;
					stateTime = 0;
					animation = animShooting;
					animation.start(gameState.getCurrentTime());
				}
			} else {
				stateTime += elapsedTime;
				if (stateTime >= 2000) {
					state = State.Standing;
					stateTime = 0;
					animation = animStanding;
					animation.start(gameState.getCurrentTime());
				}
			}
		}
	}

	@Override
	public void onCollision(GameObject other) {
		if (other instanceof FlamingSkull) {
			other.isAlive = false;
			hit();
			Particle p;
			int i;
			for (i = 0; i < 10; i++) {
				p = new Particle(AnimationSetRepository.getInstance().get(TempIds.Explosion));
				float r = GameEngine.getInstance().getRandom().nextFloat();
				// One r sets both the horizontal offset and the speed, so particles on the right
				// of the body fly right. For example, r = 0.75 places a particle 76.5 units in
				// with a speed of 0.1.
				p.velocityX = (r - 0.5f) * 0.4f;
				p.x = x + width * r;
				r = GameEngine.getInstance().getRandom().nextFloat();
				// Vertical speed uses a third random value; the second r sets only the starting
				// height.
				p.velocityY = (GameEngine.getInstance().getRandom().nextFloat() - 1f) * 0.4f;
				p.y = y + height * r;
				p.isAffectedByGravity = false;
				gameState.addObject(p);
			}
			for (i = 0; i < 15; i++) {
				p = new Particle(AnimationSetRepository.getInstance().get(TempIds.HumanPiece1), (short) 2000);
				float r = GameEngine.getInstance().getRandom().nextFloat();
				p.velocityX = (r - 0.5f) * 0.4f;
				p.x = x + width * r;
				r = GameEngine.getInstance().getRandom().nextFloat();
				p.velocityY = (GameEngine.getInstance().getRandom().nextFloat() - 1f) * 0.4f;
				p.y = y + height * r;
				gameState.addObject(p);
			}
		} else if (other instanceof Hellicopter) {
			if (((Hellicopter) other).state != Hellicopter.State.Dead) {
				// A living helicopter skips any remaining hits and destroys the boss immediately.
				onOutOfHits();
			}
		}
	}

	@Override
	public void onOutOfHits() {
		isAlive = false;
		Particle p;
		int i;
		for (i = 0; i < 10; i++) {
			p = new Particle(AnimationSetRepository.getInstance().get(TempIds.Explosion));
			float r = GameEngine.getInstance().getRandom().nextFloat();
			p.velocityX = (r - 0.5f) * 0.4f;
			p.x = x + width * r;
			r = GameEngine.getInstance().getRandom().nextFloat();
			p.velocityY = (GameEngine.getInstance().getRandom().nextFloat() - 1f) * 0.4f;
			p.y = y + height * r;
			p.isAffectedByGravity = false;
			gameState.addObject(p);
		}
		for (i = 0; i < 35; i++) {
			if (Math.random() >= 0.3f) {
				p = new Particle(AnimationSetRepository.getInstance().get(TempIds.HumanPiece1), (short) 2000);
			} else {
				p = new Particle(AnimationSetRepository.getInstance().get(TempIds.HumanPeice2), (short) 2000);
			}
			float r = GameEngine.getInstance().getRandom().nextFloat();
			p.velocityX = (r - 0.5f) * 0.4f;
			p.x = x + width * r;
			r = GameEngine.getInstance().getRandom().nextFloat();
			p.velocityY = (GameEngine.getInstance().getRandom().nextFloat() - 1f) * 0.4f;
			p.y = y + height * r;
			gameState.addObject(p);
		}
	}

	public void setTarget(Hellicopter h) {
		this.target = h;
	}

	/**
	 * An inner class, so action() can add doves through the enclosing boss's gameState. It runs
	 * when its AttSign's countdown ends.
	 */
	protected class ReleaseDoves implements AttSign.IAttSignTimeOver {
		
		protected int number = 1;
		protected AttSign attSign;

		protected ReleaseDoves(int number, AttSign attSign) {
			this.number = number;
			this.attSign = attSign;
		}

		@Override
		public void action() {
			// Several doves line up past the sign 120 units apart, alternating 30 units above and
			// below; 12 doves span from 200 to 1520 units past it. A count of 1 or less releases
			// one dove 320 units past the sign.
			if (number > 1) {
				Dove d;
				for (int i = 0; i < number; i++) {
					d = new Dove();
					d.x = this.attSign.x + 200 + i * 120;
					d.y = this.attSign.y + (i % 2 == 0 ? 30 : -30);
					gameState.addObject(d);
				}
			} else {
				Dove d = new Dove();
				d.x = this.attSign.x + 320;
				d.y = this.attSign.y;
				gameState.addObject(d);
			}
		}
	}
}
