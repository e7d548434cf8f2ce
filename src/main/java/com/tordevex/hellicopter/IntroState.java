/*
 * Shows two logos in turn, each fading in, holding and fading out. It then starts the main menu
 * with a fade transition and pauses itself. nextState holds the absolute gameTime at which the
 * current phase ends, and each phase adds 1000 to it. The first deadline of 1000 therefore assumes
 * gameTime starts near zero.
 */
package com.tordevex.hellicopter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.tordevex.engine.GameEngine;
import com.tordevex.engine.GameState;
import com.tordevex.engine.statetransitions.FadeTransition;

public class IntroState extends GameState {
	private enum States {
		FADING_IN,
		SHOWING,
		FADING_OUT
	}
	private States state = States.FADING_IN;
	private long nextState = 1000;
	private int currentLogo = 0;
	private Paint paint = new Paint();
	private Bitmap logo;
	
	public IntroState() {
		setDrawingMode(DrawingModes.LEAST_LOSS_CROP);
		
		logo = BitmapFactory.decodeResource(GameEngine.getInstance().getContext().getResources(), R.drawable.logo);
	}
	
	public void update(long gameTime) {
		if (state == States.FADING_IN) {
			// Alpha is 255 minus 0.17 per unit of time remaining. With 1000 remaining it is 85,
			// and it rises to 255 at the deadline.
			paint.setAlpha((int)Math.min(255, 255 - (nextState - gameTime) * 0.17));
			if (gameTime >= nextState) {
				state = States.SHOWING;
				nextState += 1000;
			}
		}
		else if (state == States.SHOWING) {
			if (gameTime >= nextState) {
				state = States.FADING_OUT;
				nextState += 1000;
			}
		}
		else if (state == States.FADING_OUT) {
			// Alpha falls from 170 with 1000 remaining down to 0 at the deadline.
			paint.setAlpha((int)Math.max(0, (nextState - gameTime) * 0.17));
			if (gameTime >= nextState) {
				currentLogo++;
				// After the second logo, control passes to the menu. Otherwise the next logo is
				// loaded and the cycle restarts.
				if (currentLogo >= 2) {
					GameState state = new MainMenuState();
					state.start(GameEngine.getInstance().LAST_SYSTEM_UPDATE);
					GameEngine.getInstance().getStateManager().changeState(state, FadeTransition.class, GameEngine.getInstance().LAST_SYSTEM_UPDATE);
					pause();
				}
				else {
					logo = BitmapFactory.decodeResource(GameEngine.getInstance().getContext().getResources(), R.drawable.gamelogo);
					state = States.FADING_IN;
					nextState += 1000;
				}
			}
		}
	}
	
	public void draw(Canvas canvas) {
		if (state != States.SHOWING) {
			canvas.drawBitmap(logo, 222f, 180f, paint);
		}
		else {
			// While SHOWING the logo is drawn fully opaque, without the fading paint.
			canvas.drawBitmap(logo, 222f, 180f, null);
		}
	}
}
