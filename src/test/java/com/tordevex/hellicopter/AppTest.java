package com.tordevex.hellicopter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.games.Games;
import com.tordevex.engine.GameEngine;
import com.tordevex.engine.GameState;
import com.tordevex.gameobjects.Angel;
import com.tordevex.gameobjects.GameObject;
import com.tordevex.gameobjects.Hellicopter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/**
 * Runs MainActivity as the host does, at 1024x600, where screen and virtual coordinates agree.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
public abstract class AppTest {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    /** PlayerData and the leaderboard stand-in are static, so each test starts them anew. */
    @Before
    public void resetStatics() throws Exception {
        Constructor<PlayerData> fresh = PlayerData.class.getDeclaredConstructor();
        fresh.setAccessible(true);
        Field instance = PlayerData.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, fresh.newInstance());
        Field scores = Games.Leaderboards.class.getDeclaredField("bestScores");
        scores.setAccessible(true);
        ((Map<?, ?>) scores.get(null)).clear();
    }

    protected void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void destroy() {
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** Runs the loop for ms, drawing the view after each frame as a device does. */
    protected void idle(long ms) {
        for (long step; ms > 0; ms -= step) {
            step = Math.min(16, ms);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            drawn();
        }
    }

    protected GameState current() {
        return GameEngine.getInstance().getStateManager().getCurrentState();
    }

    protected void toMenu() {
        launch();
        // undrawn: Robolectric's legacy bitmaps fail on the fade's off-screen drawing when cropped
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6700));
        assertTrue(current() instanceof MainMenuState);
    }

    /** Through the menu and the level intro; the tutorial runs when firstTime is set. */
    protected PlayingState toPlaying(boolean firstTime) {
        PlayerData.getInstance().setFirstTime(firstTime);
        toMenu();
        tap(512, 100);
        idle(600);
        tap(512, 300);
        idle(900);
        return (PlayingState) current();
    }

    protected View gameView() {
        return ((ViewGroup) GameEngine.getInstance().getLayout()).getChildAt(0);
    }

    protected void touch(int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        gameView().dispatchTouchEvent(event);
        event.recycle();
    }

    protected void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** What the game's view draws, as Robolectric describes the canvas. */
    protected String drawn() {
        // no bitmap behind it: Robolectric's legacy canvas then records the drawing only
        Canvas canvas = new Canvas();
        gameView().draw(canvas);
        return ShadowCanvas.visualize(canvas);
    }

    protected View banner(GameEngine.AdPosition position) {
        return ((ViewGroup) GameEngine.getInstance().getLayout()).getChildAt(1 + position.ordinal());
    }

    protected long leaderboardBest() {
        return Games.Leaderboards.getLeaderboardIntent(null, activity.getString(R.string.leaderboard_souls))
                .getLongExtra(Games.Leaderboards.EXTRA_BEST_SCORE, -1);
    }

    /** Leaves the helicopter alone on the map; the next scenario is 2000 units away. */
    protected Hellicopter onlyHelicopter(PlayingState state) {
        Hellicopter helicopter = helicopter(state);
        state.getObjectManager().getList().retainAll(java.util.Collections.singleton(helicopter));
        state.getObjectManager().getQueue().clear();
        return helicopter;
    }

    /** Puts the object onto the helicopter, where they meet on the next frames. */
    protected void meet(PlayingState state, Hellicopter helicopter, GameObject object) {
        object.x = helicopter.x;
        object.y = helicopter.y;
        state.addObject(object);
        idle(40);
    }

    /** An angel meets the helicopter; it dies, and game over comes 2 s after it is Dead. */
    protected void crash(PlayingState state, Hellicopter helicopter) {
        meet(state, helicopter, new Angel());
        for (int i = 0; i < 100 && helicopter.state != Hellicopter.State.Dead; i++) {
            idle(100);
        }
        idle(2100);
    }

    protected Hellicopter helicopter(PlayingState state) {
        for (GameObject o : state.getObjectManager().getList()) {
            if (o instanceof Hellicopter) return (Hellicopter) o;
        }
        return null;
    }
}
