/*
 * A stationary enemy that shoots missiles at a helicopter target and switches between a standing
 * and a shooting animation. It takes two hits from flaming skulls before it is destroyed. Each
 * shot puts it in the Shooting state until that animation's total time has passed, and only then
 * can it fire again. setTarget must be called before the first update, because update reads
 * target.x. Being destroyed, or touching a live helicopter, bursts the tank into explosion and
 * metal-piece particles.
 */
package com.tordevex.gameobjects;

import com.tordevex.engine.GameEngine;
import com.tordevex.engine.graphics.Animation;
import com.tordevex.engine.graphics.AnimationSetRepository;
import com.tordevex.hellicopter.TempIds;

public class Tank extends TougherEnemy {
	/**
	 * Minimum gap between shots, counted in the same units as the elapsedTime passed to update.
	 */
	private static int SHOT_INTERVAL = 1500; 
	
	private enum State {
		Standing,
		Shooting
	}
	private Animation animStanding = new Animation(AnimationSetRepository.getInstance().get(TempIds.Tank));
	private Animation animShooting = new Animation(AnimationSetRepository.getInstance().get(TempIds.TankShooting));
	private State state;
	private int stateTime;
	private int sinceLastShot;
	private Hellicopter target;
	
	public Tank() {
		animation = animStanding;
		animation.start(GameEngine.getInstance().getStateManager().getCurrentState().getCurrentTime());
		width = 110;
		offsetX = 10;
		height = 116;
		offsetY = 6;
		// Zero velocity bounds and no gravity keep the tank fixed where it is placed.
		maxVelocityY = 0f;
		minVelocityY = 0f;
		maxVelocityX = 0f;
		minVelocityX = 0f;
		velocityX = 0f;
		isAlive = true;
		isAffectedByGravity = false;
		state = State.Standing;
		// Starting at the full interval lets the first shot fire as soon as the target is in
		// range.
		sinceLastShot = SHOT_INTERVAL;
		setHits(2);
	}
	
	@Override
	public void update(short elapsedTime) {
		// The superclass update drives the red hit flashing.
		super.update(elapsedTime);
		sinceLastShot += elapsedTime;
		
		if (state == State.Standing) {
			// Also true whenever the target is to the right. For example, a tank at x=1500 fires
			// at a target at x=700, since 800 < 900.
			if (x - target.x < 900 && sinceLastShot >= SHOT_INTERVAL) {
				Missile m = new Missile();
				m.x = x - 25;
				m.y = y - 20;
				m.velocityY = -0.4f;
				// The missile moves mostly leftward with a slight negative vertical velocity.
				m.velocityX = -4f;
				gameState.addObject(m);
				sinceLastShot = 0;
				
				// No further shots are checked while Shooting, so the animation length also limits
				// the firing rate.
				state = State.Shooting;
				stateTime = 0;
				animation = animShooting;
				animation.start(gameState.getCurrentTime());
			}
		}
		else {
			stateTime += elapsedTime;
			if (stateTime >= animation.getAnimationSet().getTotalTime()) {
				state = State.Standing;
				stateTime = 0;
				animation = animStanding;
				animation.start(gameState.getCurrentTime());
			}
		}
	}
	
	@Override
	public void onCollision(GameObject o) {
		// The skull is consumed. On the last hit, hit() first spawns the full destruction burst,
		// and these 25 particles are added on top.
		if (o instanceof FlamingSkull) {
			o.isAlive = false;
			hit();
			for (int i = 0 ; i < 10; i++) {
				Particle p = new Particle(AnimationSetRepository.getInstance().get(TempIds.Explosion));
				float r = GameEngine.getInstance().getRandom().nextFloat();
				// The same r sets both speed and position, so particles on the left drift left.
				// With r=0.25: velocityX=-0.1 and x offset 27.5 of width 110.
				p.velocityX = (r - 0.5f) * 0.4f;
				p.x = x + this.width * r;
				r = GameEngine.getInstance().getRandom().nextFloat();
				// This uses a fresh random draw, giving a value in [-0.4, 0). The second r is only
				// used for the y position.
				p.velocityY = (GameEngine.getInstance().getRandom().nextFloat() - 1f) * 0.4f;
				p.y = y + this.height * r;
				p.isAffectedByGravity = false;
				gameState.addObject(p);
			}
			for (int i = 0 ; i < 15; i++) {
				// Metal pieces keep the default gravity setting, unlike the explosion particles.
				Particle p = new Particle(AnimationSetRepository.getInstance().get(TempIds.MetalPiece), (short)2000);
				float r = GameEngine.getInstance().getRandom().nextFloat();
				p.velocityX = (r - 0.5f) * 0.4f;
				p.x = x + this.width * r;
				r = GameEngine.getInstance().getRandom().nextFloat();
				p.velocityY = (GameEngine.getInstance().getRandom().nextFloat() - 1f) * 0.4f;
				p.y = y + this.height * r;
				gameState.addObject(p);
			}
		}
		else if (o instanceof Hellicopter) {
			// A live helicopter destroys the tank at once, whatever hits remain.
			if (((Hellicopter)o).state != Hellicopter.State.Dead) {
				onOutOfHits();
			}
		}
	}
	
	@Override
	public void onOutOfHits() {
		isAlive = false;
		for (int i = 0 ; i < 30; i++) {
			Particle p = new Particle(AnimationSetRepository.getInstance().get(TempIds.Explosion));
			float r = GameEngine.getInstance().getRandom().nextFloat();
			p.velocityX = (r - 0.5f) * 0.4f;
			p.x = x + this.width * r;
			r = GameEngine.getInstance().getRandom().nextFloat();
			p.velocityY = (GameEngine.getInstance().getRandom().nextFloat() - 1f) * 0.4f;
			p.y = y + this.height * r;
			p.isAffectedByGravity = false;
			gameState.addObject(p);
		}
		for (int i = 0 ; i < 15; i++) {
			Particle p = new Particle(AnimationSetRepository.getInstance().get(TempIds.MetalPiece), (short)2000);
			float r = GameEngine.getInstance().getRandom().nextFloat();
			p.velocityX = (r - 0.5f) * 0.4f;
			p.x = x + this.width * r;
			r = GameEngine.getInstance().getRandom().nextFloat();
			p.velocityY = (GameEngine.getInstance().getRandom().nextFloat() - 1f) * 0.4f;
			p.y = y + this.height * r;
			gameState.addObject(p);
		}
	}
	
	public void setTarget(Hellicopter target) {
		this.target = target;
	}
}
