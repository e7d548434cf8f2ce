/*
 * Taps the main menu at screen points that equal virtual ones on the base test display. Using the
 * canvas text, it checks which button images are drawn and that only a held button is tinted. It
 * follows Play through the level intro to playing, and checks that the same button logs in and
 * out. It checks that Scoreboard signs in on the first tap and opens the leaderboard only on the
 * second.
 */
package com.tordevex.hellicopter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.games.Games;
import com.tordevex.engine.GameEngine.AdPosition;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The main menu, its buttons, Play, sign-in and the leaderboard. */
public class MenuTest extends AppTest {
    /**
     * ShadowCanvas descriptions of the log-in and log-out images; only one of them is drawn at a
     * time.
     */
    private static final String LOG_IN = "drawable/buttons at (220,0)", LOG_OUT = "drawable/buttons at (0,120)";

    @Test
    public void theMenuDrawsItsButtonsTintsOnlyAHeldOneAndShowsTheBottomBanner() {
        toMenu();
        String menu = drawn();
        assertTrue(menu.contains("drawable/menufire"));
        assertTrue(menu.contains("drawable/menubuttons at (310,0)"));
        assertTrue(menu.contains("drawable/menubuttons at (310,172)"));
        assertTrue(menu.contains(LOG_IN));
        assertTrue(menu.contains("drawable/buttons at (220,60)"));
        // No button is tinted until one is held.
        assertFalse(menu.contains("ColorFilter"));
        // The menu shows the bottom banner only.
        assertEquals(View.VISIBLE, banner(AdPosition.Bottom).getVisibility());
        assertEquals(View.GONE, banner(AdPosition.Top).getVisibility());

        touch(MotionEvent.ACTION_DOWN, 512, 100);
        // Holding Play draws its image with a LightingColorFilter.
        assertTrue(drawn().contains("drawable/menubuttons at (310,0) with width 310 and height 172 with LightingColorFilter"));
        // released off the button: no click
        touch(MotionEvent.ACTION_UP, 900, 500);
        assertFalse(drawn().contains("ColorFilter"));
        assertTrue(current() instanceof MainMenuState);
    }

    @Test
    public void playFadesToTheLevelIntroAndATouchThereSlipsToPlaying() {
        toMenu();
        tap(512, 100);
        assertTrue(current() instanceof LevelIntroState);
        // Leaving the menu hides its banner at once, before the fade has ended.
        assertEquals(View.GONE, banner(AdPosition.Bottom).getVisibility());
        idle(600);
        assertTrue(drawn().contains("drawable/levelintro"));
        tap(512, 300);
        // The new state is current right after the tap, while the change is still being drawn.
        assertTrue(current() instanceof PlayingState);
    }

    @Test
    public void logInSignsInAndBecomesLogOutWhichSignsOutAgain() {
        toMenu();
        // Tapping the same spot twice first signs in and then signs out.
        tap(80, 40);
        assertTrue(activity.isUserSignedIn());
        assertTrue(drawn().contains(LOG_OUT));
        assertFalse(drawn().contains(LOG_IN));
        tap(80, 40);
        assertFalse(activity.isUserSignedIn());
        assertTrue(drawn().contains(LOG_IN));
        assertFalse(drawn().contains(LOG_OUT));
    }

    @Test
    public void scoreboardSignsInFirstThenStartsTheLeaderboardWithRequestCode1() {
        toMenu();
        tap(512, 300);
        assertTrue(activity.isUserSignedIn());
        // The first tap only signs in, and no leaderboard starts yet.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        tap(512, 300);
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The second tap starts the leaderboard for a result, with request code 1 and the souls
        // leaderboard id.
        assertEquals(1, started.requestCode);
        assertEquals(activity.getString(R.string.leaderboard_souls),
                started.intent.getStringExtra(Games.Leaderboards.EXTRA_LEADERBOARD_ID));
    }
}
