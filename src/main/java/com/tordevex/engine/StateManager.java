package com.tordevex.engine;

import android.graphics.Canvas;

import com.tordevex.engine.statetransitions.NoTransition;
import com.tordevex.engine.statetransitions.StateTransition;

/**
 * Runs the current transition; between changes that is a NoTransition on the current state.
 */
public class StateManager {
    private StateTransition transition;

    public void changeState(GameState next, long time) {
        changeState(next, NoTransition.class, time);
    }

    /**
     * The transition is built through its (current, previous, time) constructor, with the
     * outgoing state as previous.
     */
    public void changeState(GameState next, Class<? extends StateTransition> transitionClass, long time) {
        GameState previous = getCurrentState();
        try {
            transition = transitionClass.getConstructor(GameState.class, GameState.class, long.class)
                    .newInstance(next, previous, time);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(transitionClass.getName(), e);
        }
        if (previous != null) {
            previous.onFinish();
        }
    }

    public void onTransitionFinished(long time) {
        transition = new NoTransition(transition.getCurrentState(), null, time);
    }

    public GameState getCurrentState() {
        return transition == null ? null : transition.getCurrentState();
    }

    public void update(long time) {
        transition.update(time);
    }

    public void draw(Canvas canvas) {
        transition.draw(canvas);
    }
}
