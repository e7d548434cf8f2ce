/*
 * Contract for drawers that map a virtual resolution onto the display: drawing matrix, on-screen
 * frame, scales, origin and screen-to-virtual conversion.
 */
package com.tordevex.engine.screendrawers;

import android.graphics.Matrix;
import android.graphics.Rect;

public interface IScreenDrawer {
    Matrix getMatrix();

    float getVScale();

    float getHScale();

    int getVirtualX(float xToVirtual);

    int getVirtualY(float yToVirtual);

    Rect getFrameBoundaries();

    int getOriginX();

    int getOriginY();
}
