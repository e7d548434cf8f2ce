/*
 * A pedestrian sprite that wanders inside a horizontal strip of the ground and dies when a flaming
 * skull or a live helicopter touches it. The constructor picks one of four walking animations from
 * the two flags. update only keeps y within 470..540 and picks a new random heading at either
 * edge. On a fatal hit, onCollision adds a Soul and a spray of body-piece particles to gameState.
 * A skull hit also adds smoke and removes the skull.
 */
package com.tordevex.gameobjects;

import com.tordevex.engine.GameEngine;
import com.tordevex.engine.graphics.Animation;
import com.tordevex.engine.graphics.AnimationSetRepository;
import com.tordevex.hellicopter.TempIds;

public class Guy extends GameObject {
	public Guy(boolean white, boolean male) {
		if (white) {
			if (male) {
				animation = new Animation(AnimationSetRepository.getInstance().get(TempIds.WhiteGuyWalking));
			} else {
				animation = new Animation(AnimationSetRepository.getInstance().get(TempIds.WhiteGirlWalking));
			}
		} else {
			if (male) {
				animation = new Animation(AnimationSetRepository.getInstance().get(TempIds.BlackGuyWalking));
			} else {
				animation = new Animation(AnimationSetRepository.getInstance().get(TempIds.BlackGirlWalking));
			}
		}
		// The animation is started at the current state's clock so its frames line up with the
		// time the state uses.
		animation.start(GameEngine.getInstance().getStateManager().getCurrentState().getCurrentTime());
		height = 42;
		width = 44;
		maxVelocityX = 0.5f;
		minVelocityX = -0.5f;
		maxVelocityY = 0.5f;
		minVelocityY = -0.5f;
		isAffectedByGravity = false;
	}
	
	@Override
	public void update(short elapsedTime) {
		// The guy bounces around the 470..540 strip: crossing an edge snaps him back and draws a
		// new heading. That heading may still point outward, in which case the next update clamps
		// him and draws again.
		if (y<470) {
			y = 470;
			changeDirection();
		} else if (y>540) {
			y = 540;
			changeDirection();
		}
	}
	
	public void changeDirection() {
		// Math.random()-0.5 lies in [-0.5,0.5), so each speed lies in [-0.075,0.075). For example,
		// a draw of 0.9 gives 0.4*0.15 = 0.06.
		velocityX = (float) ((Math.random()-0.5) * 0.15f);
		velocityY = (float) ((Math.random()-0.5) * 0.15f);
		// The sprite faces the way it walks horizontally, and a speed of exactly zero counts as
		// not mirrored.
		if (velocityX>0) {
			mirrored = true;
		} else {
			mirrored = false;
		}
	}
	
	@Override
	public void onCollision(GameObject o) {
		// A skull kills both objects. The soul appears 8 px right of and 10 px above the guy.
		if (o instanceof FlamingSkull) {
			Soul s = new Soul();
			s.mirrored = mirrored;
			s.x = x + 8f;
			s.y = y - 10f;
			gameState.addObject(s);
			isAlive = false;
			o.isAlive = false;
			
			Particle p;
			for (int i = 0; i < 15; i++) {
				// About 70% of the 15 pieces use HumanPiece1 and the rest use HumanPeice2, each
				// living 2000 ms.
				if (Math.random()>=0.3f) {
					p	= new Particle(AnimationSetRepository.getInstance().get(TempIds.HumanPiece1),(short)2000); // bloodEven
				} else {
					p	= new Particle(AnimationSetRepository.getInstance().get(TempIds.HumanPeice2),(short)2000); // bloodUneven
				}
				p.velocityX = (float) ((Math.random()-0.5) * 0.4f);
				// (random-1)*0.4 lies in [-0.4,0), so every piece starts moving upward from the
				// guy's bottom edge at y+height.
				p.velocityY = (float) ((Math.random()-1f) * 0.4f);
				p.x = x;
				p.y= y+height;
				gameState.addObject(p);
			}
			// The smoke comes out at the skull's position, ignores gravity and keeps the default
			// 300 ms lifetime.
			for (int i = 0; i < 15; i++) {
				p	= new Particle(AnimationSetRepository.getInstance().get(TempIds.Explosion)); // smoke
				p.velocityX = (float) ((Math.random()-0.5) * 0.4f);
				p.velocityY = (float) ((Math.random()-1f) * 0.4f);
				p.x = o.x;
				p.y= o.y;
				p.isAffectedByGravity = false;
				gameState.addObject(p);
			}
		} else if (o instanceof Hellicopter) {
			// A Dead helicopter wreck does not kill. This branch adds blood but no smoke, and the
			// helicopter itself is left alive.
			if (((Hellicopter) o).state !=Hellicopter.State.Dead) {
			Soul s = new Soul();
			s.mirrored = mirrored;
			s.x = x + 8f;
			s.y = y - 10f;
			gameState.addObject(s);
			isAlive = false;
			Particle p;
			for (int i = 0; i < 15; i++) {
				if (Math.random()>=0.3f) {
					p	= new Particle(AnimationSetRepository.getInstance().get(TempIds.HumanPiece1),(short)2000); // bloodEven
				} else {
					p	= new Particle(AnimationSetRepository.getInstance().get(TempIds.HumanPeice2),(short)2000); // bloodUneven
				}
				p.velocityX = (float) ((Math.random()-0.5) * 0.4f);
				p.velocityY = (float) ((Math.random()-1f) * 0.4f);
				p.x = x;
				p.y= y+height;
				gameState.addObject(p);
			}
			}
		}
	}
	

}
