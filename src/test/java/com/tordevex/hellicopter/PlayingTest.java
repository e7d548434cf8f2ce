/*
 * Plays runs with AppTest's helpers, mostly after clearing the map down to the helicopter. It
 * covers the tutorial's three prompts and skipping them with back, and lifting and falling by
 * holding the left side. It covers skulls fired while holding the right side, the order of the
 * scenarios, and counting souls. It follows the death sequence into game over, with its top banner
 * and buttons, and covers pausing with back. It checks score submission both signed in and signed
 * out. Screen taps equal virtual coordinates on AppTest's display, so the tap points are the
 * buttons' virtual positions.
 */
package com.tordevex.hellicopter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.tordevex.engine.GameEngine;
import com.tordevex.engine.GameEngine.AdPosition;
import com.tordevex.gameobjects.Angel;
import com.tordevex.gameobjects.Archangel;
import com.tordevex.gameobjects.AttSign;
import com.tordevex.gameobjects.FlamingSkull;
import com.tordevex.gameobjects.GameObject;
import com.tordevex.gameobjects.Guy;
import com.tordevex.gameobjects.Hand;
import com.tordevex.gameobjects.Hellicopter;
import com.tordevex.gameobjects.Soul;
import com.tordevex.gameobjects.Tank;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The tutorial, playing, game over, pause and score submission. */
public class PlayingTest extends AppTest {
    /**
     * Canvas description of the submit-score button on the game-over panel.
     */
    private static final String SUBMIT = "drawable/buttons at (0,0)";

    @Test
    public void theTutorialGoesFromGoUpToFireToHarvestToPlaying() {
        toPlaying(true);
        touch(MotionEvent.ACTION_DOWN, 100, 300);
        idle(50);
        assertTrue(drawn().contains("drawable/goup"));
        // After 200 ms of holding the left side, the go-up step is done and the fire prompt shows.
        idle(150);
        assertTrue(drawn().contains("drawable/firepewpew"));
        touch(MotionEvent.ACTION_UP, 100, 300);
        // Holding the right side moves on to the harvest prompt.
        touch(MotionEvent.ACTION_DOWN, 700, 300);
        idle(50);
        assertTrue(drawn().contains("drawable/harvestsouls"));
        touch(MotionEvent.ACTION_UP, 700, 300);
        // firstTime stays set until the harvest prompt is dismissed with a tap.
        assertTrue(PlayerData.getInstance().isFirstTime());
        tap(500, 300);
        assertFalse(PlayerData.getInstance().isFirstTime());
        assertFalse(drawn().contains("drawable/harvestsouls"));
    }

    @Test
    public void backSkipsEachTutorialStepAndTheLastLetsScenariosCome() {
        PlayingState playing = toPlaying(true);
        // No guys come while the tutorial runs.
        assertEquals(0, count(playing, Guy.class));
        activity.onBackPressed();
        assertTrue(drawn().contains("drawable/firepewpew"));
        activity.onBackPressed();
        assertTrue(drawn().contains("drawable/harvestsouls"));
        activity.onBackPressed();
        assertFalse(drawn().contains("drawable/harvestsouls"));
        // After the last step is skipped, guys from the scenarios appear within 50 ms.
        idle(50);
        assertTrue(count(playing, Guy.class) > 0);
    }

    @Test
    public void holdingTheLeftLiftsTheHelicopterAndLettingGoLetsItFall() {
        Hellicopter helicopter = onlyHelicopter(toPlaying(false));
        float y = helicopter.y;
        touch(MotionEvent.ACTION_DOWN, 100, 300);
        idle(300);
        // Y grows downward, so rising gives a smaller y.
        assertTrue(helicopter.y < y);
        y = helicopter.y;
        touch(MotionEvent.ACTION_UP, 100, 300);
        idle(1000);
        assertTrue(helicopter.y > y);
    }

    @Test
    public void holdingTheRightShootsOneFlamingSkullEvery600ms() {
        PlayingState playing = toPlaying(false);
        onlyHelicopter(playing);
        touch(MotionEvent.ACTION_DOWN, 800, 300);
        idle(1000);
        // With shots 600 ms apart, 1000 ms of holding allows two skulls but not a third, which
        // would come 1200 ms after the first.
        assertEquals(2, count(playing, FlamingSkull.class));
    }

    @Test
    public void scenariosBringGuysAngelsThenSignsWithTanksThenABoss() {
        PlayingState playing = toPlaying(false);
        Hellicopter helicopter = onlyHelicopter(playing);
        // scenario levels 1 to 10, clearing the map so that nothing hits the helicopter
        for (int level = 1; level <= 10; level++) {
            // Each 2000-unit jump reaches the next scenario, which onlyHelicopter notes is 2000
            // units away.
            helicopter.x += 2000;
            idle(16);
            if (level == 3) {
                assertTrue(count(playing, AttSign.class) > 0);
                // Only the sign and the helicopter remain, so any tank that appears comes from the
                // sign.
                playing.getObjectManager().getList().removeIf(o -> !(o instanceof AttSign || o instanceof Hellicopter));
                // the helicopter nears the sign, whose 2 s then bring the tank
                idle(6000);
                assertTrue(count(playing, Tank.class) > 0);
            }
            // Clearing everything but the helicopter and the boss parts keeps the helicopter
            // alive, and leaves the boss to be counted at the end.
            playing.getObjectManager().getList().removeIf(o -> !(o instanceof Hellicopter || o instanceof Archangel || o instanceof Hand));
        }
        // The ten levels bring exactly one boss, counted as either an Archangel or a Hand.
        assertEquals(1, count(playing, Archangel.class) + count(playing, Hand.class));
        assertEquals(Hellicopter.State.OK, helicopter.state);
    }

    @Test
    public void aSkullKillsAGuyWhoseSoulCountsAndBeatsTheLocalBestAtGameOver() {
        PlayingState playing = toPlaying(false);
        Hellicopter helicopter = onlyHelicopter(playing);
        Guy guy = new Guy(true, true);
        guy.x = helicopter.x + 300;
        guy.y = 480;
        playing.addObject(guy);
        FlamingSkull skull = new FlamingSkull();
        skull.x = guy.x;
        skull.y = guy.y;
        playing.addObject(skull);
        // 40 ms is a few frames, which is enough for the skull to meet the guy.
        idle(40);
        assertFalse(guy.isAlive);
        // The dead guy leaves a soul behind, taken from the list or the queue.
        Soul soul = (Soul) objects(playing, Soul.class).get(0);
        soul.x = helicopter.x;
        soul.y = helicopter.y;
        // a soul that doesn't collide is passed over, though it lies after the helicopter
        soul.isCollidable = false;
        idle(40);
        assertEquals("0", helicopter.getSouls());
        soul.isCollidable = true;
        idle(40);
        assertEquals("1", helicopter.getSouls());
        // the digit 1 beside "souls" in the top left corner
        assertTrue(drawn().contains("drawable/soulstext at (24,24) with width 24 and height 24 at (170,10)"));

        // One soul beats the best of the fresh PlayerData, so game over shows the new-best image
        // and stores 1.
        crash(playing, helicopter);
        assertTrue(drawn().contains("drawable/newbest"));
        assertEquals(1, PlayerData.getInstance().getHighestLocalScore());
    }

    @Test
    public void anEnemyBringsDyingTwoBouncesDeadThenGameOverWhosePlayAgainStartsANewRun() {
        // A best of 7 that a run with 0 souls cannot beat.
        PlayerData.getInstance().setHighestLocalScore(7);
        PlayingState playing = toPlaying(false);
        Hellicopter helicopter = onlyHelicopter(playing);
        meet(playing, helicopter, new Angel());
        // The angel's hit puts the helicopter straight into Dying.
        assertEquals(Hellicopter.State.Dying, helicopter.state);
        // Steps frame by frame until the Dying sequence ends in Dead.
        while (helicopter.state == Hellicopter.State.Dying) {
            idle(16);
        }
        assertEquals(Hellicopter.State.Dead, helicopter.state);
        // The top banner is still hidden 1.9 s after Dead and shows by 2.1 s, when game over
        // begins.
        idle(1900);
        assertEquals(View.GONE, banner(AdPosition.Top).getVisibility());
        idle(200);
        assertEquals(View.VISIBLE, banner(AdPosition.Top).getVisibility());
        // 1.5 s later the panel has risen and its buttons are drawn.
        idle(1500);
        String screen = drawn();
        assertTrue(screen.contains("drawable/soulstext at (0,48)"));
        assertTrue(screen.contains(SUBMIT));
        assertTrue(screen.contains("drawable/buttons at (184,120)"));
        // Play again, with the panel up at 130
        tap(512, 400);
        idle(20);
        // Play again replaces the helicopter with a new one in the OK state, and hides the top
        // banner and the submit button.
        assertNotSame(helicopter, helicopter(playing));
        assertEquals(Hellicopter.State.OK, helicopter(playing).state);
        assertEquals(View.GONE, banner(AdPosition.Top).getVisibility());
        assertFalse(drawn().contains(SUBMIT));
    }

    @Test
    public void menuOnGameOverGoesBackToTheMainMenu() {
        PlayingState playing = toPlaying(false);
        crash(playing, onlyHelicopter(playing));
        idle(1500);
        // Menu sits at y 470 on the panel, below Play again at 400.
        tap(512, 470);
        assertTrue(current() instanceof MainMenuState);
        assertEquals(View.GONE, banner(AdPosition.Top).getVisibility());
        // Back on the menu, the banners swap: the bottom one shows and the top one is hidden.
        assertEquals(View.VISIBLE, banner(AdPosition.Bottom).getVisibility());
    }

    @Test
    public void backPausesTheGameTimeAndResumeOrBackContinuesIt() {
        PlayingState playing = toPlaying(false);
        Hellicopter helicopter = onlyHelicopter(playing);
        activity.onBackPressed();
        long paused = playing.getCurrentTime();
        float x = helicopter.x;
        idle(500);
        // Game time and the helicopter both stay still for the 500 ms pause.
        assertEquals(paused, playing.getCurrentTime());
        assertEquals(x, helicopter.x, 0f);
        assertTrue(drawn().contains("drawable/paused"));
        tap(512, 380);
        idle(100);
        // Game time continues from where it stopped. Idling 100 ms adds about 100, keeping it
        // under paused plus 150, so the 500 ms pause was not counted.
        assertTrue(playing.getCurrentTime() > paused && playing.getCurrentTime() < paused + 150);
        assertTrue(helicopter.x > x);
        assertFalse(drawn().contains("drawable/paused"));

        // While the game is paused, a second back continues it just as the resume button does.
        activity.onBackPressed();
        paused = playing.getCurrentTime();
        activity.onBackPressed();
        idle(100);
        assertTrue(playing.getCurrentTime() > paused);
        assertFalse(drawn().contains("drawable/paused"));
    }

    @Test
    public void quitInThePauseGoesToTheMainMenu() {
        toPlaying(false);
        activity.onBackPressed();
        tap(960, 40);
        assertTrue(current() instanceof MainMenuState);
    }

    @Test
    public void signedInABetterScoreGoesToTheLeaderboardAtGameOver() {
        PlayingState playing = toPlaying(false);
        // Signed in before the run, so game over can send the score straight away.
        GameEngine.getInstance().signIn();
        Hellicopter helicopter = onlyHelicopter(playing);
        collectSoul(playing, helicopter);
        crash(playing, helicopter);
        // Signed in, game over sends the best of 1 to the leaderboard.
        assertEquals(1, leaderboardBest());
        idle(1500);
        // Once the score is sent, no submit button is drawn.
        assertFalse(drawn().contains(SUBMIT));
    }

    @Test
    public void signedOutSubmitScoreSignsInSendsThePendingBestAndGoes() {
        PlayingState playing = toPlaying(false);
        Hellicopter helicopter = onlyHelicopter(playing);
        collectSoul(playing, helicopter);
        crash(playing, helicopter);
        // Signed out, nothing is sent at game over.
        assertEquals(0, leaderboardBest());
        idle(1500);
        // Submit score at y 290 signs in and then sends the pending 1.
        tap(512, 290);
        assertTrue(activity.isUserSignedIn());
        assertEquals(1, leaderboardBest());
        assertFalse(drawn().contains(SUBMIT));
    }

    private void collectSoul(PlayingState playing, Hellicopter helicopter) {
        // Collecting one soul gives a run of 1, which beats the fresh best.
        meet(playing, helicopter, new Soul());
        assertEquals("1", helicopter.getSouls());
    }

    /**
     * Searches the object list and then the queue, so an object held in either one is found.
     */
    private static List<GameObject> objects(PlayingState playing, Class<?> type) {
        List<GameObject> found = new ArrayList<GameObject>();
        for (GameObject o : playing.getObjectManager().getList()) {
            if (type.isInstance(o)) found.add(o);
        }
        for (GameObject o : playing.getObjectManager().getQueue()) {
            if (type.isInstance(o)) found.add(o);
        }
        return found;
    }

    private static int count(PlayingState playing, Class<?> type) {
        return objects(playing, type).size();
    }
}
