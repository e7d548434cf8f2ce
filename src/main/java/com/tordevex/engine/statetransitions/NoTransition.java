/*
 * Shows only the current state, clipped to its frame. It uses the base update, which advances just
 * that state, and never calls finish itself.
 */
package com.tordevex.engine.statetransitions;

import android.graphics.Canvas;

import com.tordevex.engine.GameState;

public class NoTransition extends StateTransition {
    public NoTransition(GameState currentState, GameState previousState, long currentSystemTime) {
        super(currentState, previousState, currentSystemTime);
    }

    @Override
    public void draw(Canvas canvas) {
        // Only the clip is saved, so restore removes it before any later drawing.
        canvas.save(Canvas.CLIP_SAVE_FLAG);
        canvas.clipRect(currentState.getScreenDrawer().getFrameBoundaries());

        currentState.drawTransform(canvas);
        canvas.restore();
    }
}
