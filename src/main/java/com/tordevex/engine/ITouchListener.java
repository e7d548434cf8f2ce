/*
 * Told when a UI element is pressed, released or clicked.
 */
package com.tordevex.engine;

public interface ITouchListener {
    void onPressed(GameUIElement source);

    void onReleased(GameUIElement source);

    void onClicked(GameUIElement source);
}
