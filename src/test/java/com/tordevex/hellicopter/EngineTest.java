/*
 * Sets other display sizes for single tests and checks how each of the three screen drawers maps
 * screen points to virtual ones. It also checks that a tap on a cropped menu still reaches Quit.
 * It then switches between the main menu and the level intro through each transition class, and
 * checks which backgrounds are drawn during the change and after it.
 */
package com.tordevex.hellicopter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.tordevex.engine.GameEngine;
import com.tordevex.engine.GameState;
import com.tordevex.engine.screendrawers.HorizontalCropLeftDrawer;
import com.tordevex.engine.screendrawers.HorizontalCropRightDrawer;
import com.tordevex.engine.screendrawers.IScreenDrawer;
import com.tordevex.engine.screendrawers.LeastLossCropDrawer;
import com.tordevex.engine.statetransitions.FadeTransition;
import com.tordevex.engine.statetransitions.HorizontalSlipTransition;
import com.tordevex.engine.statetransitions.HorizontalTransition;
import com.tordevex.engine.statetransitions.NoTransition;
import com.tordevex.engine.statetransitions.StateTransition;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** Screen fitting on other displays, and the transitions between states. */
public class EngineTest extends AppTest {
    @Test
    @Config(qualifiers = "w800dp-h600dp-land-mdpi")
    public void onANarrowerDisplayTheMenuIsCroppedAndATouchStillFindsQuit() {
        toMenu();
        // Quit sits 10 units inside the cropped left edge, at virtual x 122
        tap(60, 110);
        // The activity is finishing only if the tap landed on Quit.
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "w800dp-h600dp-land-mdpi")
    public void onANarrowerDisplayEachDrawerCropsItsOwnSide() {
        // Launch sets up the activity and the engine before the drawers are built.
        launch();
        IScreenDrawer leastLoss = new LeastLossCropDrawer(), left = new HorizontalCropLeftDrawer(),
                right = new HorizontalCropRightDrawer();
        // At 800 px wide the screen shows 800 of the 1024 virtual units without scaling, so the
        // 224 cropped units are split 112 on each side; the 600 units of height map one to one.
        assertEquals(112, leastLoss.getVirtualX(0));
        assertEquals(112, leastLoss.getOriginX());
        assertEquals(300, leastLoss.getVirtualY(300));
        // Crop-left takes all 224 units off the left edge. Crop-right keeps the left edge, so
        // screen 0 and 800 map to virtual 0 and 800.
        assertEquals(224, left.getVirtualX(0));
        assertEquals(224, left.getOriginX());
        assertEquals(0, right.getVirtualX(0));
        assertEquals(800, right.getVirtualX(800));
        for (IScreenDrawer drawer : Arrays.asList(leastLoss, left, right)) {
            // Since nothing is scaled, each drawer's frame fills the whole 800 by 600 display.
            assertEquals(new Rect(0, 0, 800, 600), drawer.getFrameBoundaries());
        }
    }

    @Test
    @Config(qualifiers = "w1600dp-h900dp-land-mdpi")
    public void onALargerWiderDisplayTheDrawersScaleAndCentre() {
        launch();
        IScreenDrawer leastLoss = new LeastLossCropDrawer(), left = new HorizontalCropLeftDrawer(),
                right = new HorizontalCropRightDrawer();
        // scaled by 1600 / 1024, cropping 12 units off the top and the bottom
        assertEquals(512, leastLoss.getVirtualX(800));
        // 900 / 1.5625 shows 576 of the 600 units, which leaves 12 cropped at each edge; 800 /
        // 1.5625 gives the centre, 512.
        assertEquals(12, leastLoss.getVirtualY(0));
        // scaled by 900 / 600 and centred with 21 units on each side
        assertEquals(-21, left.getVirtualX(0));
        // 1600 / 1.5 shows about 1067 units, about 43 more than 1024, which gives 21 on each side.
        // Crop-left reports origin 0 and crop-right reports -21.
        assertEquals(0, left.getOriginX());
        assertEquals(300, left.getVirtualY(450));
        assertEquals(-21, right.getOriginX());
        // 1024 units times 1.5 is 1536 px, so the frame starts at x 32 with a 32 px margin on each
        // side.
        assertEquals(new Rect(32, 0, 1568, 900), right.getFrameBoundaries());
    }

    @Test
    public void eachTransitionShowsTheNewStateAloneOnceItEnds() {
        toMenu();
        List<Class<? extends StateTransition>> transitions = Arrays.asList(NoTransition.class,
                FadeTransition.class, HorizontalSlipTransition.class, HorizontalTransition.class);
        for (Class<? extends StateTransition> transition : transitions) {
            // The direction alternates each round, so each transition starts from the state the
            // last one left.
            boolean toIntro = current() instanceof MainMenuState;
            GameState next = toIntro ? new LevelIntroState() : new MainMenuState();
            // The new state is started here because changeState only builds the transition and
            // does not start it.
            next.start(GameEngine.getInstance().LAST_SYSTEM_UPDATE);
            GameEngine.getInstance().getStateManager().changeState(next, transition, GameEngine.getInstance().LAST_SYSTEM_UPDATE);
            // The manager reports the incoming state as current at once, before the transition
            // ends.
            assertSame(next, current());
            idle(200);
            if (transition == HorizontalSlipTransition.class || transition == HorizontalTransition.class) {
                // Partway through, the two horizontal transitions draw both backgrounds at once.
                assertTrue(drawn().contains("drawable/levelintro") && drawn().contains("drawable/menubackground"));
            }
            // 900 ms after the change, only the new state's background may remain.
            idle(700);
            String screen = drawn();
            assertEquals(toIntro, screen.contains("drawable/levelintro"));
            assertEquals(!toIntro, screen.contains("drawable/menubackground"));
        }
    }
}
