/*
 * Shows a single level intro image until the screen is touched. A touch-down then starts
 * PlayingState, slides to it with a horizontal transition and pauses this state.
 */
package com.tordevex.hellicopter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.tordevex.engine.GameEngine;
import com.tordevex.engine.GameState;
import com.tordevex.engine.statetransitions.HorizontalSlipTransition;

public class LevelIntroState extends GameState {
	private Bitmap image;
	
	public LevelIntroState() {
		setDrawingMode(DrawingModes.HORIZONTAL_CROP_RIGHT);
		
		image = BitmapFactory.decodeResource(GameEngine.getInstance().getContext().getResources(), R.drawable.levelintro);
	}
	
	public void update(long gameTime) {
		
	}
	
	public void draw(Canvas canvas) {
		canvas.drawBitmap(image, 0f, 0f, null);
	}
	
	public boolean onTouchEvent(MotionEvent motionEvent) {
		// Only the initial press triggers the change, so moves and releases of the same touch do
		// nothing.
		if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
			GameState state = new PlayingState();
			state.start(GameEngine.getInstance().LAST_SYSTEM_UPDATE);
			GameEngine.getInstance().getStateManager().changeState(state, HorizontalSlipTransition.class, GameEngine.getInstance().LAST_SYSTEM_UPDATE);
			pause();
		}
		// Every event is reported as handled.
		return true;
	}
}
