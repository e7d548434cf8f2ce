/*
 * Base for transitions between two game states: it holds both states and the start time. Its
 * default update advances only the current state, and subclasses call finish to report the
 * finishing time to the engine's state manager.
 */
package com.tordevex.engine.statetransitions;

import android.graphics.Canvas;

import com.tordevex.engine.GameEngine;
import com.tordevex.engine.GameState;

public abstract class StateTransition {
    protected GameState currentState, previousState;
    protected long startTime;

    public StateTransition(GameState currentState, GameState previousState, long currentSystemTime) {
        this.currentState = currentState;
        this.previousState = previousState;

        this.startTime = currentSystemTime;
    }

    protected void finish(long finishTime) {
        GameEngine.getInstance().getStateManager().onTransitionFinished(finishTime);
    }

    public void update(long gameTime) {
        this.currentState.updateState(gameTime);
    }

    public abstract void draw(Canvas canvas);

    public GameState getCurrentState() {
        return currentState;
    }

    public GameState getPreviousState() {
        return this.previousState;
    }
}
