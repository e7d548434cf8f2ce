package com.tordevex.engine;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.tordevex.engine.screendrawers.IScreenDrawer;

import java.util.ArrayList;
import java.util.List;

/**
 * A rectangle in virtual coordinates that is drawn over its state and told of the touches on it.
 */
public abstract class GameUIElement {
    protected int x, y, width, height;
    private List<ITouchListener> listeners = new ArrayList<ITouchListener>();
    /**
     * Id of the finger that went down inside, or -1 while none holds it.
     */
    private int pointerId = -1;

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void addOnTouchListener(ITouchListener listener) {
        listeners.add(listener);
    }

    public abstract void draw(Canvas canvas);

    /**
     * A finger down inside presses the element; that finger's up releases it, and clicks it when
     * it is still inside.
     */
    public void onTouchEvent(MotionEvent event, IScreenDrawer drawer) {
        int index = event.getActionIndex();
        int id = event.getPointerId(index);
        int touchX = drawer.getVirtualX(event.getX(index));
        int touchY = drawer.getVirtualY(event.getY(index));
        boolean inside = touchX >= x && touchX < x + width && touchY >= y && touchY < y + height;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                if (inside && pointerId == -1) {
                    pointerId = id;
                    for (ITouchListener listener : listeners) {
                        listener.onPressed(this);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                if (id == pointerId) {
                    pointerId = -1;
                    for (ITouchListener listener : listeners) {
                        listener.onReleased(this);
                        if (inside) {
                            listener.onClicked(this);
                        }
                    }
                }
                break;
        }
    }
}
