/*
 * Slides the outgoing state off to the left over 800 ms while the incoming state stays in place
 * beneath it. Both states keep updating, and finish is called once more than 800 ms have passed.
 */
package com.tordevex.engine.statetransitions;

import android.graphics.Canvas;

import com.tordevex.engine.GameEngine;
import com.tordevex.engine.GameState;

public class HorizontalSlipTransition extends StateTransition {
    private static int DURATION = 800;
    private float x;
    /**
     * Display pixels per millisecond, negative so the state moves left. A 1080 px display gives
     * -1.35, so x is -540 after 400 ms.
     */
    private float velocity = GameEngine.getInstance().DISPLAY_METRICS.widthPixels / -(float) DURATION;

    public HorizontalSlipTransition(GameState currentState, GameState lastState, long currentSystemTime) {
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
        canvas.clipRect(currentState.getScreenDrawer().getFrameBoundaries());
        canvas.translate(0, 0);
        currentState.drawTransform(canvas);
        canvas.restore();

        canvas.save();
        // The clip shifts by x together with the translate, which keeps the outgoing state inside
        // its moved frame. The incoming state, drawn earlier, shows where it has moved away.
        canvas.clipRect(previousState.getScreenDrawer().getFrameBoundaries().left + x,
                previousState.getScreenDrawer().getFrameBoundaries().top,
                previousState.getScreenDrawer().getFrameBoundaries().right + x,
                previousState.getScreenDrawer().getFrameBoundaries().bottom);
        canvas.translate(x, 0);
        previousState.drawTransform(canvas);
        canvas.restore();
    }
}
