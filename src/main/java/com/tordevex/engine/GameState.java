package com.tordevex.engine;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.tordevex.engine.screendrawers.HorizontalCropLeftDrawer;
import com.tordevex.engine.screendrawers.HorizontalCropRightDrawer;
import com.tordevex.engine.screendrawers.IScreenDrawer;
import com.tordevex.engine.screendrawers.LeastLossCropDrawer;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen of the game with its own clock: game time is the system time since start, less the
 * time spent paused.
 */
public abstract class GameState {
    public enum DrawingModes {
        LEAST_LOSS_CROP,
        HORIZONTAL_CROP_LEFT,
        HORIZONTAL_CROP_RIGHT
    }

    protected List<GameUIElement> gameUIElements = new ArrayList<GameUIElement>();
    /**
     * Game time of the last update.
     */
    protected long lastUpdate;
    private IScreenDrawer screenDrawer;
    private long startTime, pauseTime;
    private boolean started, paused;

    public void setDrawingMode(DrawingModes mode) {
        switch (mode) {
            case LEAST_LOSS_CROP:
                screenDrawer = new LeastLossCropDrawer();
                break;
            case HORIZONTAL_CROP_LEFT:
                screenDrawer = new HorizontalCropLeftDrawer();
                break;
            case HORIZONTAL_CROP_RIGHT:
                screenDrawer = new HorizontalCropRightDrawer();
                break;
        }
    }

    public IScreenDrawer getScreenDrawer() {
        return screenDrawer;
    }

    /**
     * The first call starts the clock at 0 and runs onStart; a later call resumes a paused clock
     * where it stopped.
     */
    public void start(long systemTime) {
        if (!started) {
            started = true;
            startTime = systemTime;
            onStart();
        } else if (paused) {
            startTime += systemTime - pauseTime;
        }
        paused = false;
    }

    public void pause() {
        if (!paused) {
            paused = true;
            pauseTime = GameEngine.getInstance().LAST_SYSTEM_UPDATE;
        }
    }

    public void updateState(long systemTime) {
        if (started && !paused) {
            long gameTime = systemTime - startTime;
            update(gameTime);
            lastUpdate = gameTime;
        }
    }

    public long getCurrentTime() {
        return (paused ? pauseTime : GameEngine.getInstance().LAST_SYSTEM_UPDATE) - startTime;
    }

    public void drawTransform(Canvas canvas) {
        canvas.save();
        canvas.concat(screenDrawer.getMatrix());
        draw(canvas);
        for (GameUIElement element : gameUIElements) {
            element.draw(canvas);
        }
        canvas.restore();
    }

    /**
     * Gives the event to a copy of the UI elements, since their listeners may change the list,
     * then to onTouchEvent.
     */
    public boolean handleTouchEvent(MotionEvent event) {
        for (GameUIElement element : new ArrayList<GameUIElement>(gameUIElements)) {
            element.onTouchEvent(event, screenDrawer);
        }
        return onTouchEvent(event);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public void onStart() {
    }

    public void onFinish() {
    }

    public void onBackPressed() {
    }

    public abstract void update(long gameTime);

    public abstract void draw(Canvas canvas);
}
