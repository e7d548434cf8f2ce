/*
 * Drives the activity through launch, stop and relaunch, quit, and pause and resume. It checks the
 * loaded animation sets and the intro's two logos before the menu. It checks that the local best
 * score survives a relaunch. It also checks that LAST_SYSTEM_UPDATE stops moving whenever the
 * frame loop is stopped.
 */
package com.tordevex.hellicopter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.tordevex.engine.GameEngine;
import com.tordevex.engine.graphics.AnimationSet;
import com.tordevex.engine.graphics.AnimationSetRepository;

import org.junit.Test;

/** Launch, the local best across launches, quit, and the app's pause and resume. */
public class LaunchTest extends AppTest {
    @Test
    public void launchLoadsTheAnimationsAndShowsBothLogosBeforeFadingToTheMenu() {
        launch();
        // 45 sets are expected after launch, and every frame of each set is decoded.
        assertEquals(45, AnimationSetRepository.getInstance().size());
        for (AnimationSet set : AnimationSetRepository.getInstance()) {
            for (Bitmap frame : set.getFrames()) {
                assertNotNull(frame);
            }
        }
        assertTrue(current() instanceof IntroState);
        assertTrue(drawn().contains("drawable/logo"));
        // The second logo is drawn by 3.1 s, the intro is still current at 5.9 s, and the menu is
        // current by 6.7 s, the same wait that toMenu uses.
        idle(3100);
        assertTrue(drawn().contains("drawable/gamelogo"));
        idle(2800);
        assertTrue(current() instanceof IntroState);
        idle(800);
        assertTrue(current() instanceof MainMenuState);
        assertTrue(drawn().contains("drawable/menubackground"));
    }

    @Test
    public void theLocalBestIsStoredOnStopAndReadBackUnlessItsKeysDisagree() {
        launch();
        PlayerData.getInstance().setHighestLocalScore(50);
        controller.pause().stop().destroy();
        // Zeroed in memory, so the 50 read back after relaunch can only come from what stop
        // stored.
        PlayerData.getInstance().setHighestLocalScore(0);
        launch();
        assertEquals(50, PlayerData.getInstance().getHighestLocalScore());

        controller.pause().stop().destroy();
        // A different value under key2 makes the stored entries disagree, and the best then loads
        // as 0.
        activity.getPreferences(0).edit().putInt("key2", 73).commit();
        launch();
        assertEquals(0, PlayerData.getInstance().getHighestLocalScore());
    }

    @Test
    public void quitStopsTheEngineFinishesAndOnDestroyEmptiesTheAnimations() {
        toMenu();
        tap(60, 110);
        assertTrue(activity.isFinishing());
        // With the loop removed by finish, idling must not move the frame time.
        long lastFrame = GameEngine.getInstance().LAST_SYSTEM_UPDATE;
        idle(500);
        assertEquals(lastFrame, GameEngine.getInstance().LAST_SYSTEM_UPDATE);
        controller.pause().stop().destroy();
        // Destroying the activity empties the shared animation repository.
        assertTrue(AnimationSetRepository.getInstance().isEmpty());
    }

    @Test
    public void pausingTheAppStopsTheLoopAndResumingStartsIt() {
        launch();
        controller.pause();
        long lastFrame = GameEngine.getInstance().LAST_SYSTEM_UPDATE;
        idle(500);
        assertEquals(lastFrame, GameEngine.getInstance().LAST_SYSTEM_UPDATE);
        // Resume posts the frame again, so the time moves within 100 ms.
        controller.resume();
        idle(100);
        assertTrue(GameEngine.getInstance().LAST_SYSTEM_UPDATE > lastFrame);
    }
}
