/*
 * Scales both axes by the larger of the engine's two scales and centers the virtual screen on both
 * axes, so any excess is cropped equally from opposite sides. The constructor works out the
 * display size in virtual pixels, the centering offsets, the matrix and the on-screen frame. It
 * then negates the offsets so getVirtualX, getVirtualY and the origins read in virtual
 * coordinates.
 */
package com.tordevex.engine.screendrawers;

import android.graphics.Matrix;
import android.graphics.Rect;

import com.tordevex.engine.GameEngine;

public class LeastLossCropDrawer implements IScreenDrawer {
    private Matrix matrix;
    private Rect frame;

    private float drawingHScale, drawingVScale, offsetX, offsetY, frameHScale, frameVScale;

    public LeastLossCropDrawer() {
        final GameEngine engine = GameEngine.getInstance();

        drawingHScale = drawingVScale = Math.max(engine.getVScale(), engine.getHScale());

        int width_in_virtual_pixels = (int) (engine.DISPLAY_METRICS.widthPixels / drawingHScale);
        int height_in_virtual_pixels = (int) (engine.DISPLAY_METRICS.heightPixels / drawingVScale);

        offsetX = (width_in_virtual_pixels - engine.getVirtualWidth()) / 2;
        // Negative when the virtual size exceeds the display. At scale 2 on 1080x1920, 960 virtual
        // rows against a virtual height of 1000 give (960-1000)/2 = -20, hiding 20 rows at the top
        // and 20 at the bottom.
        offsetY = (height_in_virtual_pixels - engine.getVirtualHeight()) / 2;

        frameHScale = engine.DISPLAY_METRICS.widthPixels / (float) width_in_virtual_pixels;
        // Display pixels per virtual pixel after truncation, used only to convert touches.
        frameVScale = engine.DISPLAY_METRICS.heightPixels / (float) height_in_virtual_pixels;

        matrix = new Matrix();
        matrix.setTranslate(offsetX, offsetY);
        matrix.postScale(drawingHScale, drawingVScale);

        // Clamped to the display. In the example, top is max(0, -40) = 0 and bottom is min(1920,
        // 2000) = 1920, while a positive offset such as 20 leaves a margin, with left at 40.
        frame = new Rect(Math.max(0, Math.round(offsetX * drawingHScale)),
                Math.max(0, Math.round(offsetY * drawingVScale)),
                (int) Math.min(engine.DISPLAY_METRICS.widthPixels, Math.max(0, Math.round(offsetX * drawingHScale)) + (engine.getVirtualWidth() * drawingHScale)),
                (int) Math.min(engine.DISPLAY_METRICS.heightPixels, Math.max(0, Math.round(offsetY * drawingVScale)) + (engine.getVirtualHeight() * drawingVScale)));

        // After negation offsetY is 20, so a touch at the top of the display maps to virtual y 20
        // and getOriginY reports 20.
        offsetX = -offsetX;
        offsetY = -offsetY;
    }

    @Override
    public Matrix getMatrix() {
        return matrix;
    }

    @Override
    public float getVScale() {
        return drawingVScale;
    }

    @Override
    public float getHScale() {
        return drawingHScale;
    }

    @Override
    public int getVirtualX(float xToVirtual) {
        return (int) (offsetX + (xToVirtual / frameHScale));
    }

    @Override
    public int getVirtualY(float yToVirtual) {
        return (int) (offsetY + (yToVirtual / frameVScale));
    }

    @Override
    public Rect getFrameBoundaries() {
        return frame;
    }

    @Override
    public int getOriginX() {
        return (int) offsetX;
    }

    @Override
    public int getOriginY() {
        return (int) offsetY;
    }

}
