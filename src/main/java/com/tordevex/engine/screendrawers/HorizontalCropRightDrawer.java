/*
 * Scales both axes by the engine's vertical scale. When the virtual width exceeds the display, the
 * left edge stays at 0 and the right part is cropped; narrower virtual screens are centered.
 * offsetX is negated at the end of the constructor so getVirtualX and getOriginX work in virtual
 * coordinates.
 */
package com.tordevex.engine.screendrawers;

import android.graphics.Matrix;
import android.graphics.Rect;

import com.tordevex.engine.GameEngine;

public class HorizontalCropRightDrawer implements IScreenDrawer {
    private Matrix matrix;
    private Rect frame;

    private float offsetX;
    private float drawingHScale, drawingVScale, frameHScale;

    public HorizontalCropRightDrawer() {
        final GameEngine engine = GameEngine.getInstance();

        drawingHScale = drawingVScale = engine.getVScale();
        int width_in_virtual_pixels = (int) (engine.DISPLAY_METRICS.widthPixels / drawingHScale);

        // At scale 2 on a 1080 px display (540 virtual pixels), a virtual width of 600 gives 0 and
        // shows x 0..540. A width of 500 gives 20, for a frame from 40 to 1040 px.
        offsetX = (engine.getVirtualWidth() > width_in_virtual_pixels) ?
                0 :
                (width_in_virtual_pixels - engine.getVirtualWidth()) / 2;

        frameHScale = engine.DISPLAY_METRICS.widthPixels / (float) width_in_virtual_pixels;

        matrix = new Matrix();
        matrix.setTranslate(offsetX, 0);
        matrix.postScale(drawingHScale, drawingVScale);

        frame = new Rect(Math.max(0, Math.round(offsetX * drawingHScale)),
                0,
                (int) Math.min(engine.DISPLAY_METRICS.widthPixels, Math.max(0, Math.round(offsetX * drawingHScale)) + (engine.getVirtualWidth() * drawingHScale)),
                engine.DISPLAY_METRICS.heightPixels);

        this.offsetX = -offsetX;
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
        // frameHScale is the display width over the truncated virtual width. So when centered, a
        // touch at the frame's left edge maps to virtual x 0: -20 + 40/2 = 0.
        return (int) (offsetX + (xToVirtual / frameHScale));
    }

    @Override
    public int getVirtualY(float yToVirtual) {
        return (int) (yToVirtual / drawingVScale);
    }

    @Override
    public Rect getFrameBoundaries() {
        return frame;
    }

    @Override
    public int getOriginX() {
        // Not clamped: 0 when cropped, or the negated centering margin, such as -20, when
        // centered.
        return (int) offsetX;
    }

    @Override
    public int getOriginY() {
        return 0;
    }

}
