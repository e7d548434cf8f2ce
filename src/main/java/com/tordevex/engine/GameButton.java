/*
 * Draws a touchable UI element as an animation at its virtual x and y, with an optional paint.
 */
package com.tordevex.engine;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.tordevex.engine.graphics.Animation;

public class GameButton extends GameUIElement {
    private Animation animation;
    private Paint paint;

    public GameButton(Animation animation) {
        this.animation = animation;
    }

    /**
     * A null paint draws the button plain.
     */
    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    @Override
    public void draw(Canvas canvas) {
        // Passes the engine's system time of the last frame, not a state's game time.
        animation.draw(canvas, x, y, paint, GameEngine.getInstance().LAST_SYSTEM_UPDATE);
    }
}
