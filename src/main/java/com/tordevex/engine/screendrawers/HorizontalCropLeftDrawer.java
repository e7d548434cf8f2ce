/*
 * Maps the engine's virtual screen onto the display, using the vertical scale on both axes so the
 * virtual height fills the display. When the virtual width is wider than the display, the left
 * part is cropped and the right edge lines up with the display; otherwise the screen is centered.
 * The constructor builds the draw matrix and the on-screen frame, then negates offsetX so it turns
 * touches into virtual coordinates.
 */
package com.tordevex.engine.screendrawers;

import android.graphics.Matrix;
import android.graphics.Rect;

import com.tordevex.engine.GameEngine;

public class HorizontalCropLeftDrawer implements IScreenDrawer {
    private Matrix matrix;
    private Rect frame;
    private float originX;

    private float offsetX;
    private float drawingHScale, drawingVScale, frameHScale;

    public HorizontalCropLeftDrawer() {
        final GameEngine engine = GameEngine.getInstance();

        drawingHScale = drawingVScale = engine.getVScale();
        int width_in_virtual_pixels = (int) (engine.DISPLAY_METRICS.widthPixels / drawingHScale);

        // Integer math. At 540 virtual pixels of display width, a virtual width of 600 gives -60,
        // which keeps virtual x 60..600 visible; a width of 500 gives (540-500)/2 = 20.
        offsetX = (engine.getVirtualWidth() > width_in_virtual_pixels) ?
                (width_in_virtual_pixels - engine.getVirtualWidth()) :
                (width_in_virtual_pixels - engine.getVirtualWidth()) / 2;

        // Differs slightly from drawingHScale because width_in_virtual_pixels was truncated to an
        // int.
        frameHScale = engine.DISPLAY_METRICS.widthPixels / (float) width_in_virtual_pixels;

        matrix = new Matrix();
        matrix.setTranslate(offsetX, 0);
        // The translation is in virtual units and the scale comes after it, so -60 virtual becomes
        // -120 px at scale 2.
        matrix.postScale(drawingHScale, drawingVScale);

        frame = new Rect(Math.max(0, Math.round(offsetX * drawingHScale)),
                0,
                (int) Math.min(engine.DISPLAY_METRICS.widthPixels, Math.max(0, Math.round(offsetX * drawingHScale)) + (engine.getVirtualWidth() * drawingHScale)),
                engine.DISPLAY_METRICS.heightPixels);

        // From here offsetX is the virtual x at the display's left edge: 60 when cropped and -20
        // when centered in the examples above. originX clamps it to at least 0.
        this.offsetX = -offsetX;

        originX = Math.max(0, this.offsetX);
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
        return (int) (yToVirtual / drawingVScale);
    }

    @Override
    public Rect getFrameBoundaries() {
        return frame;
    }

    @Override
    public int getOriginX() {
        return (int) originX;
    }

    @Override
    public int getOriginY() {
        return 0;
    }
}
