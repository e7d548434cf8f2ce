/*
 * Plays a frame sequence from an AnimationSet, looping over the set's total duration and picking
 * each frame from the time since start. The second draw overload mirrors that frame horizontally,
 * or falls back to the plain draw when flip is false.
 */
package com.tordevex.engine.graphics;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class Animation {
    public static final Matrix DEFAULT_MATRIX = new Matrix();

    private AnimationSet animationSet;
    /**
     * Game time given to start; until start is called, frames are counted from time zero.
     */
    private long startTime;

    public Animation(AnimationSet animationSet) {
        this.animationSet = animationSet;

        startTime = 0;
    }

    public void start(long gameTime) {
        startTime = gameTime;
    }

    public AnimationSet getAnimationSet() {
        return animationSet;
    }

    public void draw(Canvas canvas, int x, int y, Paint paint, long gameTime) {
        int frame = 0;

        if (this.animationSet.getFrames().length > 1) {
            long totalTime = gameTime - startTime;
            // With 4 frames of 100 ms the cycle is 400 ms, so 950 ms after start the cycle time is
            // 150 and frame 1 is shown. Sets with a single frame skip this and always show frame
            // 0. A frame time of zero would make this modulo throw ArithmeticException.
            long cycleTime = totalTime % this.animationSet.getTotalTime();
            frame = (int) (cycleTime / this.animationSet.getTimePerFrame());
        }
        // getFrame returns null for slots that were never filled, and then nothing is drawn.
        if (this.animationSet.getFrame(frame) != null) {
            canvas.drawBitmap(this.animationSet.getFrame(frame), x, y, paint);
        }
    }

    // draws the current frame mirrored horizontally when flip is set
    public void draw(Canvas canvas, int x, int y, boolean flip, Paint paint, long gameTime) {
        if (!flip) {
            draw(canvas, x, y, paint, gameTime);
            return;
        }

        int frame = 0;

        if (this.animationSet.getFrames().length > 1) {
            long totalTime = gameTime - startTime;
            long cycleTime = totalTime % this.animationSet.getTotalTime();
            frame = (int) (cycleTime / this.animationSet.getTimePerFrame());
        }

        if (this.animationSet.getFrame(frame) != null) {
            Matrix temp = new Matrix();
            temp.setScale(-1, 1);
            // Scale -1 mirrors around x = 0, and adding the width moves the image back onto
            // x..x+width. For a 32-wide frame at x = 10, pixel 0 lands at 42 and the right edge at
            // 10.
            temp.postTranslate(this.animationSet.getFrame(frame).getWidth() + x, y);

            canvas.drawBitmap(this.animationSet.getFrame(frame), temp, paint);
        }
    }
}
