/*
 * Cross-fades between two game states over 500 ms. Each update advances both states and raises the
 * alpha used for the incoming one. Each draw renders every state into its own display-sized
 * bitmap, clipped to that state's frame, then paints the outgoing bitmap opaque with the incoming
 * one blended on top. Once more than 500 ms have passed, update calls finish.
 */
package com.tordevex.engine.statetransitions;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.tordevex.engine.GameEngine;
import com.tordevex.engine.GameState;

public class FadeTransition extends StateTransition {
    private static int DURATION = 500;
    private Paint paint = new Paint();
    private float alpha_per_ms;

    private Bitmap bmpPreviousState, bmpCurrentState;
    private Canvas canvasPreviousState, canvasCurrentState;


    public FadeTransition(GameState currentState, GameState lastState, long currentSystemTime) {

        super(currentState, lastState, currentSystemTime);

        paint.setAlpha(0);
        // 255/500 = 0.51 alpha per millisecond, so 250 ms in the incoming state is drawn at alpha
        // 127.
        alpha_per_ms = 255.0f / DURATION;

        // off-screen buffers the size of the display, one per state
        bmpPreviousState = Bitmap.createBitmap(GameEngine.getInstance().DISPLAY_METRICS.widthPixels,
                GameEngine.getInstance().DISPLAY_METRICS.heightPixels,
                Bitmap.Config.ARGB_8888);

        bmpCurrentState = Bitmap.createBitmap(GameEngine.getInstance().DISPLAY_METRICS.widthPixels,
                GameEngine.getInstance().DISPLAY_METRICS.heightPixels,
                Bitmap.Config.ARGB_8888);

        canvasPreviousState = new Canvas(bmpPreviousState);
        canvasCurrentState = new Canvas(bmpCurrentState);

    }

    @Override
    public void update(long gameTime) {
        long dT = gameTime - startTime;
        currentState.updateState(gameTime);

        previousState.updateState(gameTime);

        paint.setAlpha((int) (alpha_per_ms * dT));

        if (dT > DURATION) {
            this.finish(gameTime);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The buffer canvases live for the whole transition. save and restore stop each frame's
        // clip from intersecting with the clips of earlier frames.
        canvasCurrentState.save();
        canvasCurrentState.clipRect(currentState.getScreenDrawer().getFrameBoundaries());
        this.currentState.drawTransform(canvasCurrentState);
        canvasCurrentState.restore();

        canvasPreviousState.save();
        canvasPreviousState.clipRect(previousState.getScreenDrawer().getFrameBoundaries());
        this.previousState.drawTransform(canvasPreviousState);
        canvasPreviousState.restore();

        // The previous state goes down first and unblended, so the fading current state covers it.
        canvas.drawBitmap(bmpPreviousState, 0, 0, null);
        canvas.drawBitmap(bmpCurrentState, 0, 0, paint);
    }

}
