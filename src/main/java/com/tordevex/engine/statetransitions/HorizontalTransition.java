/*
 * Pushes the outgoing state off to the left while the incoming state follows from the right, both
 * moving together over 400 ms. update advances both states and x, and calls finish once more than
 * 400 ms have passed.
 */
package com.tordevex.engine.statetransitions;

import android.graphics.Canvas;

import com.tordevex.engine.GameEngine;
import com.tordevex.engine.GameState;

public class HorizontalTransition extends StateTransition {
    private static int DURATION = 400;
    private float x;
    /**
     * Negative so both states move left; on a 1080 px display this is -2.7 px per ms.
     */
    private float velocity = GameEngine.getInstance().DISPLAY_METRICS.widthPixels / -(float) DURATION;

    public HorizontalTransition(GameState currentState, GameState lastState, long currentSystemTime) {
        super(currentState, lastState, currentSystemTime);
    }

    @Override
    public void update(long gameTime) {
        long dT = gameTime - startTime;

        currentState.updateState(gameTime);
        previousState.updateState(gameTime);

        x = velocity * dT;

        if (dT > DURATION) {
            this.finish(gameTime);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // The incoming state sits one display width to the right of the outgoing one. At 200 ms on
        // 1080 px, x is -540, so the incoming state is at +540 and the outgoing one at -540.
        canvas.clipRect(currentState.getScreenDrawer().getFrameBoundaries().left + x + GameEngine.getInstance().DISPLAY_METRICS.widthPixels,
                currentState.getScreenDrawer().getFrameBoundaries().top,
                currentState.getScreenDrawer().getFrameBoundaries().right + x + GameEngine.getInstance().DISPLAY_METRICS.widthPixels,
                currentState.getScreenDrawer().getFrameBoundaries().bottom);
        canvas.translate(x + GameEngine.getInstance().DISPLAY_METRICS.widthPixels, 0);
        currentState.drawTransform(canvas);
        canvas.restore();

        canvas.save();
        // The clip moves with the translation, so each state shows only its own frame region.
        canvas.clipRect(previousState.getScreenDrawer().getFrameBoundaries().left + x,
                previousState.getScreenDrawer().getFrameBoundaries().top,
                previousState.getScreenDrawer().getFrameBoundaries().right + x,
                previousState.getScreenDrawer().getFrameBoundaries().bottom);
        canvas.translate(x, 0);
        previousState.drawTransform(canvas);
        canvas.restore();
    }
}
