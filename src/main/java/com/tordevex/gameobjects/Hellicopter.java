/*
 * The player's craft, which moves through three states: OK, Dying and Dead. In OK it is held
 * between y = 10 and a bottom edge of 460. It is drawn as a rotor above a body sprite, and shoot
 * swaps the body to match the last shot's angle. Contact with an enemy switches it to Dying:
 * gravity turns on, it gets an upward kick, spins while trailing smoke, and bounces off the ground
 * below y = 480 with damping. After GROUND_HITS_TO_EXPLODE bounces it becomes Dead, stops moving
 * sideways, bursts into blood and smoke, and from then on draws nothing. Collected souls are kept
 * as a decimal string for getSouls.
 */
package com.tordevex.gameobjects;

import android.graphics.Canvas;

import com.tordevex.engine.GameEngine;
import com.tordevex.engine.graphics.Animation;
import com.tordevex.engine.graphics.AnimationSetRepository;
import com.tordevex.hellicopter.TempIds;

public class Hellicopter extends GameObject {
	private static int GROUND_HITS_TO_EXPLODE = 2;

	/**
	 * The three body animations are swapped into animation by shoot, while the helix rotor is
	 * drawn separately, 16 px above the body.
	 */
	private Animation helliRight, helliUp, helliDown, helix;
	/**
	 * The rotation pivot is the hitbox centre plus the draw offset: 46+14 = 60 across and 38+14 =
	 * 52 down.
	 */
	private int halfWidth, halfHeight, rotationOffsetX, rotationOffsetY;
	/**
	 * angle grows by anglePerMs per elapsed ms, so a 20 ms frame adds 10. It feeds the smoke orbit
	 * in update and canvas.rotate in draw.
	 */
	private float angle, anglePerMs;
	private int groundHits;
	/**
	 * The count is parsed and re-formatted on each soul, so getSouls can return text that is ready
	 * to show.
	 */
	private String soulsCollected;
	public State state;
	public enum State {
		OK,
		Dying,
		Dead
	}

	public Hellicopter() {
		helliRight = new Animation(AnimationSetRepository.getInstance().get(TempIds.HellicopterRight));
		helliUp = new Animation(AnimationSetRepository.getInstance().get(TempIds.HellicopterUp));
		helliDown = new Animation(AnimationSetRepository.getInstance().get(TempIds.HellicopterDown));
		helix = new Animation(AnimationSetRepository.getInstance().get(TempIds.HellicopterHelix));
		helix.start(GameEngine.getInstance().getStateManager().getCurrentState().getCurrentTime());
		animation = helliRight;
		animation.start(GameEngine.getInstance().getStateManager().getCurrentState().getCurrentTime());
		width = 92;
		height = 76;
		offsetX = 14;
		offsetY = 14;
		halfWidth = width/2;
		halfHeight = height/2;
		rotationOffsetX = halfWidth + offsetX;
		rotationOffsetY = halfHeight + offsetY;
		maxVelocityY = 0.4f;
		minVelocityY = -0.4f;
		maxVelocityX = 0.7f;
		minVelocityX = -0.7f;
		isAlive = true;
		isAffectedByGravity = false;
		soulsCollected = "0";
		state = State.OK;
		angle = 0f;
		anglePerMs = 0.5f;
		groundHits = GROUND_HITS_TO_EXPLODE;
	}

	@Override
	public void update(short elapsedTime) {

		if (state == State.OK) {
			// While OK, the top stays at or below 10 and the bottom at or above 460. For example,
			// y = 400 is pulled back to 460-76 = 384, and vertical speed is zeroed.
			if (y<10) {
				y = 10;
				velocityY = 0f;
			} else if (y+height > 460) {
				y = 460-height;
				velocityY = 0f;
			}
		} else if (state == State.Dying) {
			angle += anglePerMs * elapsedTime;
			// These locals shadow the fields, which is why the smoke position uses this.offsetX.
			// Smoke starts on an ellipse of half-size radii that turns with angle.
			int offsetX = (int) (Math.cos(angle) * halfWidth);
			int offsetY = (int) (Math.sin(angle) * halfHeight);
			int i;
			for (i=0;i<3; i++) {
				Particle p	= new Particle(AnimationSetRepository.getInstance().get(TempIds.Explosion),(short)300); // smoke
				p.velocityX = (GameEngine.getInstance().getRandom().nextFloat()-0.5f) * 0.4f;
				p.velocityY = (GameEngine.getInstance().getRandom().nextFloat()-0.5f) * 0.4f;
				p.x = x + this.offsetX - offsetX;
				p.y= y + this.offsetY - offsetY;
				p.isAffectedByGravity = false;
				gameState.addObject(p);
			}
			// A bounce counts only while falling below 480. Flipping velocityY upward then stops
			// the same contact from counting again.
			if (y>480 && velocityY > 0) {
				int totalParticles = 20;
				// With the default of 2, the first bounce gives 20 smoke particles. The second
				// bounce gives Dead, 10 gravity-bound blood particles and 50 smoke particles.
				groundHits--;
				if (groundHits <= 0) {
					state = State.Dead;
					totalParticles = 50;
					velocityX = 0f;
					float r;
					for (i = 0; i < 10; i++) {
						Particle p	= new Particle(AnimationSetRepository.getInstance().get(TempIds.HumanPiece1),(short)1000); // blood
						r = GameEngine.getInstance().getRandom().nextFloat();
						p.velocityX = (r-0.5f) * 0.4f;
						p.x = x + width *r;
						r = GameEngine.getInstance().getRandom().nextFloat();
						p.velocityY = (r-0.5f) * 0.4f;
						p.y= y + height*r;
						p.isAffectedByGravity = true;
						gameState.addObject(p);
					}
				}
				// Each bounce loses about 9% of speed. For example, a fall at 0.33 rebounds at
				// -0.3. After Dead, velocityX is already 0.
				velocityX /=1.1f;
				velocityY = -velocityY/1.1f;
				for (i = 0; i < totalParticles; i++) {
					Particle p	= new Particle(AnimationSetRepository.getInstance().get(TempIds.Explosion),(short)500); // smoke
					float r = GameEngine.getInstance().getRandom().nextFloat();
					p.velocityX = (r-0.5f) * 0.4f;
					p.x = x + width *r;
					r = GameEngine.getInstance().getRandom().nextFloat();
					p.velocityY = (r-0.5f) * 0.4f;
					p.y= y + height*r;
					p.isAffectedByGravity = false;
					gameState.addObject(p);
				}
			}
		} 
	}

	@Override
	public void onCollision(GameObject o) {
		if (o instanceof Soul) {
			// The count is incremented by parsing the string, so "0" becomes "1".
			soulsCollected = String.valueOf(Integer.valueOf(soulsCollected) + 1);
			o.isAlive = false;
			Particle p;
			for (int i = 0; i < 20; i++) {
				p	= new Particle(AnimationSetRepository.getInstance().get(TempIds.SoulParticle),(short)1000);
				float r = GameEngine.getInstance().getRandom().nextFloat();
				p.velocityX = (r-0.5f) * 0.1f;
				p.x = o.x + o.width *r;
				r = GameEngine.getInstance().getRandom().nextFloat();
				p.velocityY = (r-1) * 0.1f;
				p.y= o.y + o.height*r;
				p.isAffectedByGravity = false;
				gameState.addObject(p);
			}
		} else if (o instanceof Enemy) {
			if (state != State.Dead) {
				// Skulls younger than 500 ms are ignored, so a skull spawned at the nose does not
				// down its own craft.
				if (!(o instanceof FlamingSkull) || ((FlamingSkull) o).timeAlive >= 500) {
					// A Hand does not restart an ongoing fall, but any other enemy re-rolls the
					// kick even while Dying.
					if (!(o instanceof Hand) || state != State.Dying)
					{
						state = State.Dying;
						isAffectedByGravity = true;
						// The kick lies in (-0.6,-0.3].
						velocityY = -0.3f - GameEngine.getInstance().getRandom().nextFloat() * 0.3f;

						accelerationX = 0.0f;
						accelerationY = -0.0002f;
					}
				}
			}
		}
	}
	
	public String getSouls() {
		return soulsCollected;
	}
	
	@Override
	public void draw(Canvas canvas, long gameTime) {
		// In OK the sprites are drawn at position minus offset. In Dying the canvas is rotated
		// about the pivot, and the save/restore pair keeps the rotation from leaking into later
		// draws. Dead draws nothing.
		if (state == State.OK) {
			int x = (int) (this.x - offsetX);
			int y = (int) (this.y - offsetY);
			helix.draw(canvas, x, y, paint, gameTime);
			animation.draw(canvas, x, y + 16, paint, gameTime);
		} else {
			if (state == State.Dying) {
				canvas.save();
				canvas.translate(this.x + rotationOffsetX, this.y + rotationOffsetY);
				canvas.rotate(angle);
				helix.draw(canvas, -rotationOffsetX, -rotationOffsetY - 16, mirrored, paint, gameTime);
				animation.draw(canvas, -rotationOffsetX, -rotationOffsetY, mirrored, paint, gameTime);
				canvas.restore();
			}
		}
	}
	
	@Override
	public void draw(Canvas canvas, int x, int y, long gameTime) {
		if (state == State.OK) {
			x -= offsetX;
			y -= offsetY;
			helix.draw(canvas, x, y, paint, gameTime);
			animation.draw(canvas, x, y + 16, paint, gameTime);
		} else {
			if (state == State.Dying) {
				canvas.save();
				canvas.translate(x + rotationOffsetX, y + rotationOffsetY);
				canvas.rotate(angle);
				helix.draw(canvas, -rotationOffsetX, -rotationOffsetY - 16, mirrored, paint, gameTime);
				animation.draw(canvas, -rotationOffsetX, -rotationOffsetY, mirrored, paint, gameTime);
				canvas.restore();
			}
		}
	}
	
	/**
	 * The skull starts 92 px right of and 50 px below the helicopter's origin and adds the
	 * helicopter's horizontal speed. Above 25 degrees the body shows helliDown and the skull moves
	 * 5 left and 15 down. Below -25 degrees it shows helliUp and the skull moves 5 left and 15 up.
	 */
	public void shoot(int x, int y) {
		FlamingSkull s = new FlamingSkull();
		s.x = this.x + 92f;
		s.y = this.y + 50f;
		s.setDirection(x, y);
		s.velocityX += velocityX;
		if (s.getAngle() > 25f) {
			animation = helliDown;
			s.x -= 5f;
			s.y += 15f;
		} else {
			if (s.getAngle() >= -25f) {
				animation = helliRight;
			} else {
				animation = helliUp;
				s.x -= 5f;
				s.y -= 15f;
			}
		}
		gameState.addObject(s);
	}
}
