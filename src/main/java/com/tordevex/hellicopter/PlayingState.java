/*
 * Runs the in-game screen of a side-scrolling helicopter game: two touch zones split at virtual x
 * 370 drive climbing (left) and shooting (right), update applies them to the helicopter and spawns
 * enemy batches as it advances, and draw renders parallax backgrounds, objects, the score and a
 * per-state overlay. A first-time player passes through the GoUp, Fire and Harvest tutorial steps
 * before Playing, and a dead helicopter leads to GameOver after two seconds. draw sets
 * objects.startX to the map's left edge, and the next update adds it to screen touches to aim
 * shots in map space. New objects always enter through addObject, which queues them on the object
 * manager.
 */
package com.tordevex.hellicopter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.tordevex.engine.GameButton;
import com.tordevex.engine.GameEngine;
import com.tordevex.engine.GameState;
import com.tordevex.engine.GameUIElement;
import com.tordevex.engine.ISignInCallback;
import com.tordevex.engine.ITouchListener;
import com.tordevex.engine.graphics.Animation;
import com.tordevex.engine.graphics.AnimationSetRepository;
import com.tordevex.gameobjects.Angel;
import com.tordevex.gameobjects.Archangel;
import com.tordevex.gameobjects.AttSign;
import com.tordevex.gameobjects.Enemy;
import com.tordevex.gameobjects.GameObject;
import com.tordevex.gameobjects.GameObjectManager;
import com.tordevex.gameobjects.Guy;
import com.tordevex.gameobjects.Hand;
import com.tordevex.gameobjects.Hellicopter;
import com.tordevex.gameobjects.Tank;

public class PlayingState extends GameState implements ITouchListener {
    /**
     * GoUp, Fire and Harvest are the tutorial steps in that order; Pause and GameOver show
     * overlays with buttons over the game.
     */
    public enum State {GoUp, Fire, Harvest, Playing, GameOver, Pause}

    /**
     * Added to currentBossChance on each level of 8 or more whose roll fails: 0.30 then 0.80 then
     * 1.30, and at 1.30 the next roll always passes because nextFloat is below 1.
     */
    private static final float BOSS_RATE = 0.5f;
    private static final float DEFAULT_BOSS_CHANCE = 0.30f;
    //    IOW, boss starts with 30% to spawn, and then when it doesn't spawn it's chance is increased
    private static int SCENARIO_CREATION_DISTANCE = 2000;
    /**
     * Slot per pointer id 0 and 1, holding goUp, shoot or the idle TouchEvent.NULL; update reads
     * only goUp and shoot.
     */
    private TouchEvent[] pointers = new TouchEvent[2];
    private TouchEvent goUp = new TouchEvent();
    private TouchEvent shoot = new TouchEvent();
    private GameObjectManager objects;
    private Animation layer1;
    private Animation layer2;
    private Animation layer3;
    private Bitmap txtNewBest;
    private Bitmap txtBest;
    private Bitmap txtSouls;
    private Bitmap[] numbers;
    private Animation animGoUp;
    private Animation animFirePewPew;
    private Animation animHarvestSouls;
    private Animation animPaused;
    private Hellicopter helli;
    private Paint statePaint;
    private State state;
    /**
     * Screen x of the helicopter: the map's left edge is helli.x minus this value.
     */
    private float distanceFromScreenLeft;
    /**
     * Helicopter x that triggers the next createScenario call; Float.MAX_VALUE while in GoUp stops
     * spawning during the tutorial.
     */
    private float nextScenarioCreation;
    /**
     * Earliest gameTime of the next shot, giving a 600 ms cooldown while the right zone is held.
     */
    private long nextShot;
    private GameButton btnQuit;
    private GameButton btnResume;
    private GameButton btnPlayAgain;
    private GameButton btnMenu;
    private GameButton btnSubmitScore;
    /**
     * Overlay alpha rising 0.2 per ms to 200, so the game over fade takes 1000 ms.
     */
    private float gameOverAlpha;
    /**
     * Top of the game over text, sliding up from 640 at 0.4 per ms; reaching 130 takes (640 - 130)
     * / 0.4 = 1275 ms.
     */
    private float gameOverScreenY;
    /**
     * Milliseconds spent in the current phase; counts the two-second wait after death and is reset
     * on entering Playing and GameOver.
     */
    private long gameStateTime;
    /**
     * Passed to createScenario and incremented per batch: 1 adds tutorial Guys, 3 and up adds
     * AttSigns, 8 and up rolls for bosses.
     */
    private int scenarioLevel;
    private boolean gameOverIsBest;
    private Enemy boss;
    private float currentBossChance;
    /**
     * Builds everything that survives restarts; init resets the per-run state. Labels and digits
     * are cut from one sprite sheet: the souls label from the top row, the ten 24-pixel digits
     * from the second row with numbers[d] showing digit d, and the best label from the third row.
     * Buttons are centred in the visible span from getOriginX() to 1024 by subtracting half their
     * width, e.g. an origin of 0 puts the 138-wide resume button at 512 - 69 = 443.
     */
    public  PlayingState() {
        super();
        setDrawingMode(DrawingModes.HORIZONTAL_CROP_LEFT);
        objects = new GameObjectManager();
        // Every slot starts on the shared NULL event so touch handling can always write .pressed
        // without a null check.
        for (int i = 0; i < 2; i++) {
            pointers[i] = TouchEvent.NULL;
        }
        txtNewBest = GameEngine.getInstance().getCachedBitmap(R.drawable.newbest);
        txtBest = Bitmap.createBitmap(GameEngine.getInstance().getCachedBitmap(R.drawable.soulstext), 0, 48, 108, 24);
        txtSouls = Bitmap.createBitmap(GameEngine.getInstance().getCachedBitmap(R.drawable.soulstext), 0, 0, 128, 24);
        numbers = new Bitmap[10];

        for (int i = 0; i < 10; i++) {
            numbers[i] = Bitmap.createBitmap(GameEngine.getInstance().getCachedBitmap(R.drawable.soulstext), i * 24, 24, 24, 24);
        }

        animGoUp = new Animation(AnimationSetRepository.getInstance().get(TempIds.GoUp));
        animGoUp.start(0);
        animFirePewPew = new Animation(AnimationSetRepository.getInstance().get(TempIds.FirePewPew));
        animFirePewPew.start(0);
        animHarvestSouls = new Animation(AnimationSetRepository.getInstance().get(TempIds.HarvestSouls));
        animHarvestSouls.start(0);
        animPaused = new Animation(AnimationSetRepository.getInstance().get(TempIds.Paused));
        animPaused.start(0);

        statePaint = new Paint();
        // Translucent blue tints the tutorial overlays; GameOver recolours this paint to fading
        // black.
        statePaint.setColor(Color.argb(40, 0, 0, 255));

        //  Pause and game over screen buttons:
        Animation anim = new Animation(AnimationSetRepository.getInstance().get(TempIds.ButtonQuit));
        anim.start(0);
        btnQuit = new GameButton(anim);
        btnQuit.setWidth(108);
        btnQuit.setHeight(60);
        btnQuit.setX(906);
        btnQuit.setY(10);
        btnQuit.addOnTouchListener(this);

        anim = new Animation(AnimationSetRepository.getInstance().get(TempIds.Resume));
        anim.start(0);
        btnResume = new GameButton(anim);
        btnResume.setWidth(138);
        btnResume.setHeight(164);
        btnResume.setX(getScreenDrawer().getOriginX() + (1024 - getScreenDrawer().getOriginX()) / 2 - 69);
        btnResume.setY(300);
        btnResume.addOnTouchListener(this);

        anim = new Animation(AnimationSetRepository.getInstance().get(TempIds.ButtonPlayAgain));
        anim.start(0);
        btnPlayAgain = new GameButton(anim);
        btnPlayAgain.setWidth(240);
        btnPlayAgain.setHeight(60);
        btnPlayAgain.setX(getScreenDrawer().getOriginX() + (1024 - getScreenDrawer().getOriginX()) / 2 - 120);
        btnPlayAgain.setY(600);
        btnPlayAgain.addOnTouchListener(this);

        anim = new Animation(AnimationSetRepository.getInstance().get(TempIds.ButtonMenu));
        anim.start(0);
        btnMenu = new GameButton(anim);
        btnMenu.setWidth(124);
        btnMenu.setHeight(60);
        btnMenu.setX(getScreenDrawer().getOriginX() + (1024 - getScreenDrawer().getOriginX()) / 2 - 62);
        btnMenu.setY(600);
        btnMenu.addOnTouchListener(this);

        anim = new Animation(AnimationSetRepository.getInstance().get(TempIds.ButtonSubmitScore));
        anim.start(0);
        btnSubmitScore = new GameButton(anim);
        btnSubmitScore.setWidth(220);
        btnSubmitScore.setHeight(120);
        btnSubmitScore.setX(getScreenDrawer().getOriginX() + (1024 - getScreenDrawer().getOriginX()) / 2 - 110);
        btnSubmitScore.setY(600);
        btnSubmitScore.addOnTouchListener(this);
    }

    /**
     * Resets a run; called from onStart and by the play-again button. Old objects, queued objects
     * and all on-screen buttons are dropped, and the helicopter restarts at (300, 300) with its
     * base forward speed.
     */
    private void init() {
        objects.getList().clear();
        objects.getQueue().clear();
        // Back to the start of the map, or an update before the next draw drops the new helicopter.
        objects.startX = 0;
        helli = new Hellicopter();
        helli.velocityX = 0.18f;
        helli.x = 300;
        helli.y = 300;
        addObject(helli);
        gameUIElements.clear();

        boss = null;
        // Restores the camera offset that the dying animation pushes up to 450.
        distanceFromScreenLeft = 234;
        //  Move the game over buttons back to their starting position
        btnSubmitScore.setY(600);
        btnMenu.setY(600);
        btnPlayAgain.setY(600);

        //  change first state
        if (PlayerData.getInstance().isFirstTime()) {
            changeState(State.GoUp);
        } else {
            // Equal to helli.x, so the very next update runs createScenario with level 1.
            nextScenarioCreation = helli.x;
            changeState(State.Playing);
        }
        scenarioLevel = 1;
        System.gc();
    }

    @Override
    public void onStart() {
        init();
        layer1 = new Animation(AnimationSetRepository.getInstance().get(TempIds.BGLayer1_1));
        layer1.start(0);
        layer2 = new Animation(AnimationSetRepository.getInstance().get(TempIds.BGLayer2_1));
        layer2.start(0);
        layer3 = new Animation(AnimationSetRepository.getInstance().get(TempIds.BGLayer3_1));
        layer3.start(0);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        objects.getList().clear();
        objects.getQueue().clear();
    }

    @Override
    public void update(long gameTime) {
        // Time since the previous update, narrowed to a short, so it stays correct only for gaps
        // under 32768 ms.
        short elapsed = (short) (gameTime - lastUpdate);

        if (state != State.GameOver) {
            if (helli.state == Hellicopter.State.OK) {
                if (goUp.pressed) {
                    if (state == State.GoUp) {
                        //  wait one second in the go up screen
                        if (gameTime > 1000) changeState(State.Fire);
                    }
                    // Canvas y grows downward, so negative acceleration climbs and releasing the
                    // left zone makes the helicopter fall.
                    helli.accelerationY = -0.001f;
                } else {
                    helli.accelerationY = 0.001f;
                }
                if (shoot.pressed) {
                    if (gameTime >= nextShot) {
                        if (state == State.Fire) {
                            changeState(State.Harvest);
                        }
                        // shoot.y is passed unchanged because the view scrolls only horizontally.
                        helli.shoot(shoot.x + objects.startX, shoot.y);
                        nextShot = gameTime + 600;
                    }
                }
                //  Accelerate only while playing
                if (state == State.Playing) helli.velocityX += 2e-6f * elapsed;
                // At most one batch per update; the next threshold moves 2000 further along the
                // map.
                if (helli.x >= nextScenarioCreation) {
                    createScenario(scenarioLevel++);
                    nextScenarioCreation += SCENARIO_CREATION_DISTANCE;
                }
            } else if (helli.state == Hellicopter.State.Dying) {
                // Raising the offset holds the camera back, so the dying helicopter drifts right
                // on screen, capped at 450.
                distanceFromScreenLeft = Math.min(distanceFromScreenLeft + 0.03f * elapsed, 450);
            } else if (helli.state == Hellicopter.State.Dead) {
                gameStateTime += elapsed;
                // Two seconds after death the game over screen begins.
                if (gameStateTime >= 2000) {
                    changeState(State.GameOver);
                }
            }
        } else {
            gameStateTime += elapsed;

            gameOverAlpha += 0.20f * elapsed;
            gameOverAlpha = Math.min(200, gameOverAlpha);

            statePaint.setColor(Color.argb((int) gameOverAlpha, 0, 0, 0));
            gameOverScreenY -= 0.40f * elapsed;
            // The text stops higher (130) when the extra submit button is shown, leaving room for
            // three buttons below it.
            gameOverScreenY = Math.max(GameEngine.getInstance().isSignedIn() ? 180 : 130, gameOverScreenY);
//            submit score, play again and back button positions depend on whether the player is
//            signed in, otherwise they would overlap
            if (!GameEngine.getInstance().isSignedIn()) {
                btnSubmitScore.setY((int) gameOverScreenY + 100);
                btnPlayAgain.setY((int) gameOverScreenY + 240);
                btnMenu.setY((int) gameOverScreenY + 310);
            } else {
                //  Player is signed in so no Submit score button
                btnPlayAgain.setY((int) gameOverScreenY + 100);
                btnMenu.setY((int) gameOverScreenY + 180);
            }
        }
        // Objects update in every state, game over included.
        objects.update(elapsed);
    }

    /**
     * Places one batch of objects ahead of the helicopter, all positions measured from its current
     * x.
     */
    private void createScenario(int level) {
        int i;
        int x;//  controls the distance between each group of enemies
//------------------------------------- Tutorial Section (Guys fight)
        if (level == 1) {
            // Level 1 adds 10 extra Guys from 800 ahead, one per 200-wide slot with a 0 to 199
            // jitter, so each stays within its own slot.
            for (i = 0, x = (int) helli.x + 800; i < 10; i++, x += 200) {
                //  Creates a Guy
                Guy o = new Guy(
                        GameEngine.getInstance().getRandom().nextBoolean(),
                        GameEngine.getInstance().getRandom().nextBoolean());
                o.x = GameEngine.getInstance().getRandom().nextInt(200) + x;
                o.y = 470 + GameEngine.getInstance().getRandom().nextFloat() * 70;
                o.changeDirection();
                // The random back-dated start desynchronises the Guys' animations.
                o.getAnimation().start(lastUpdate - GameEngine.getInstance().getRandom().nextInt(100));
                addObject(o);
            }
        }
        int num = SCENARIO_CREATION_DISTANCE / 200;
        // Ten Guys start 2000 ahead at 200 spacing with 0 to 599 jitter, spreading from +2000 to
        // about +4399, and stand on the ground band y 470 to 540.
        for (i = 0, x = (int) helli.x + 2000; i < num; i++, x += 200) {
            //  Creates a Guy
            Guy o = new Guy(
                    GameEngine.getInstance().getRandom().nextBoolean(),
                    GameEngine.getInstance().getRandom().nextBoolean());
            o.x = GameEngine.getInstance().getRandom().nextInt(600) + x;
            o.y = 470 + GameEngine.getInstance().getRandom().nextFloat() * 70;
            o.changeDirection();
            o.getAnimation().start(lastUpdate - GameEngine.getInstance().getRandom().nextInt(100));
            addObject(o);
        }
        num = (int) Math.ceil(SCENARIO_CREATION_DISTANCE / 500);
        // Four Angels at bases +800, +1300, +1800 and +2300, each jittered by up to 599, at
        // heights 0 to 399.
        for (i = 0, x = (int) helli.x + 800; i < num; i++, x += 500) {
            //  Creates an Angel
            GameObject o = new Angel();
            o.x = GameEngine.getInstance().getRandom().nextInt(600) + x;
            o.y = GameEngine.getInstance().getRandom().nextInt(400);
            addObject(o);
        }
        if (level >= 3) {
//            Attention mechanics each 2000
            num = (int) Math.ceil(SCENARIO_CREATION_DISTANCE / 2000);
            // One warning sign 800 to 1299 ahead near the ground.
            for (i = 0, x = (int) helli.x + 800; i < num; i++, x += 2000) {
                final AttSign attSign = new AttSign();
                attSign.target = helli;
                // When the sign's timer runs out, a Tank appears 200 to the right of it, aimed at
                // whatever helicopter the helli field holds at that moment.
                attSign.setTimeOverAction(new AttSign.IAttSignTimeOver() {
                    @Override
                    public void action() {
//                        when attention time finishes, add a tank to the map
                        Tank t = new Tank();
                        t.x = attSign.x + 200;
                        t.y = attSign.y;
                        t.setTarget(helli);
                        addObject(t);
                    }
                });
                attSign.x = x + GameEngine.getInstance().getRandom().nextInt(500);
                attSign.y = GameEngine.getInstance().getRandom().nextInt(20) + 450;
                addObject(attSign);
            }
//            bosses
            if (level >= 8) {
                // The roll only counts if no boss is alive; a pass with a live boss neither spawns
                // nor changes the chance.
                float chance = GameEngine.getInstance().getRandom().nextFloat();
                if (chance < currentBossChance) {
                    if (boss == null || !boss.isAlive) {
                        if (GameEngine.getInstance().getRandom().nextFloat() < 0.5f) {
//                            Archangel
                            boss = new Archangel();
                            // An Archangel appears 1000 to 1499 ahead, a Hand always 750 ahead,
                            // both at y 203, and the chance returns to 0.30.
                            boss.x = helli.x + 1000 + GameEngine.getInstance().getRandom().nextInt(500);
                            boss.y = 203;
                            ((Archangel) boss).setTarget(helli);
                            addObject(boss);
                        } else {
//                            Hand
                            boss = new Hand();
                            boss.x = helli.x + 750;
                            boss.y = 203;
                            ((Hand) boss).setTarget(helli);
                            addObject(boss);
                        }
                        currentBossChance = DEFAULT_BOSS_CHANCE;
                    }
                } else {
//                    no boss and you have more chance
                    currentBossChance += BOSS_RATE;
                }
            }
        }
    }

    //------------------------------------- Changes state
    public void changeState(State state) {
        // Sets the phase and runs its entry work; Fire and Harvest need none beyond the
        // assignment.
        this.state = state;
        switch (state) {
            case GoUp:
                nextScenarioCreation = Float.MAX_VALUE;
                break;
            case Playing:
                //  Just to make sure the ad is hidden!
                GameEngine.getInstance().hideAd(GameEngine.AdPosition.Top);
                // Entering Playing also clears the previous run's new-best flag and timer.
                this.currentBossChance = DEFAULT_BOSS_CHANCE;
                this.gameOverIsBest = false;
                this.gameStateTime = 0;
                break;
            case Pause:
                // Pause shows the resume and quit buttons; they are removed again by clearing
                // gameUIElements on resume.
                this.gameUIElements.add(btnResume);
                this.gameUIElements.add(btnQuit);
                this.pause();
                break;
            case GameOver:
                //  Make ad visible
                GameEngine.getInstance().showAd(GameEngine.AdPosition.Top);
                //  restart game state timer
                this.gameStateTime = 0;
                //  logic that doesn't depend on player signing in
                int score = Integer.parseInt(helli.getSouls());
                //  Save the score
                PlayerData.getInstance().setHighestScore(score);
                //  Game over screen UI logic ------------------------------------------------>>>
                //  The 'submit score' button
                if (!GameEngine.getInstance().isSignedIn()) {
                    // If sign-in later succeeds, the submit button is removed from the overlay.
                    GameEngine.getInstance().setSignInCallback(new ISignInCallback() {
                        @Override
                        public void execute(boolean success) {
                            if (success) {
                                gameUIElements.remove(btnSubmitScore);
                            }
                        }
                    });
                    this.gameUIElements.add(this.btnSubmitScore);
                }
                //  Common buttons
                this.gameUIElements.add(this.btnMenu);
                this.gameUIElements.add(this.btnPlayAgain);
                //  reset position and alpha
                this.gameOverAlpha = 0;
                // Starts the text below the 600-high view so it slides in.
                this.gameOverScreenY = 640;
                this.statePaint.setColor(Color.argb((int) gameOverAlpha, 0, 0, 0));
                // Compared before the local best is updated, so the flag is set only on a strictly
                // higher score.
                if (Integer.valueOf(helli.getSouls()) > PlayerData.getInstance().getHighestLocalScore()) {
                    gameOverIsBest = true;
                    PlayerData.getInstance().setHighestLocalScore(Integer.valueOf(helli.getSouls()));
                }
                break;
        }
    }

    //------------------------------------- Draws all
    @Override
    public void draw(Canvas canvas) {
        // The far layer is drawn fixed; the middle layer scrolls at a tenth of map speed and the
        // near layer at full speed.
        layer3.draw(canvas, 0, 0, null, lastUpdate);
        int mapLeft = (int) (helli.x - distanceFromScreenLeft);
        // Java's % keeps the sign, so the offset lies in (-1024, 0] and a second copy 1024 to the
        // right fills the gap; e.g. mapLeft 5000 gives -500 here (copies at -500 and 524), and
        // -5000 % 1024 = -904 for the near layer (copies at -904 and 120).
        int tempX = -mapLeft / 10 % 1024;
        layer2.draw(canvas, tempX, 0, null, lastUpdate);
        tempX += 1024;
        layer2.draw(canvas, tempX, 0, null, lastUpdate);
        tempX = -mapLeft % 1024;
        layer1.draw(canvas, tempX, 508, null, lastUpdate);
        tempX += 1024;
        layer1.draw(canvas, tempX, 508, null, lastUpdate);
        // The object manager draws relative to the same left edge. update adds it back to turn a
        // screen touch into a map x.
        objects.startX = mapLeft;
        objects.draw(canvas, lastUpdate);

        //  Current hellicopter score at screen corner
        int i, tempY, x = getScreenDrawer().getOriginX() + 10, length;
        canvas.drawBitmap(txtSouls, x, 10, null);
        String souls = helli.getSouls();
        length = souls.length();
        x += 160;
        for (i = 0; i < length; i++) {
            // Subtracting 48, the code of '0', turns each score character into its digit bitmap
            // index.
            canvas.drawBitmap(numbers[souls.charAt(i) - 48], x + (i * 24), 10, null);
        }
        //  Overlay for the current state
        if (state != State.Playing) {
            if (state == State.GoUp) {
                // GoUp darkens the climb zone and Fire the shoot zone, matching the 370 split in
                // onTouchEvent.
                canvas.drawRect(0, 0, 370, 600, statePaint);
                animGoUp.draw(canvas, 380, 239, null, lastUpdate);
            } else if (state == State.Fire) {
                canvas.drawRect(371, 0, 1024, 600, statePaint);
                animFirePewPew.draw(canvas, 606, 209, null, lastUpdate);
            } else if (state == State.Harvest) {
                canvas.drawRect(0, 0, 1024, 600, statePaint);
                animHarvestSouls.draw(canvas, getScreenDrawer().getOriginX() + (1024 - getScreenDrawer().getOriginX()) / 2 - 301, 166, null, lastUpdate);
            } else if (state == State.GameOver) {
                //  draw souls total
                canvas.drawRect(0, 0, 1024, 600, statePaint);
                i = getScreenDrawer().getOriginX() + (1024 - getScreenDrawer().getOriginX()) / 2;
                // Centres label plus digits: their width is 160 + 24 * length, so x starts at
                // centre - 80 - 12 * length, e.g. 3 digits start 116 left of centre.
                x = i - 80;
                x -= (length * 12);
                canvas.drawBitmap(txtSouls, x, gameOverScreenY, null);
                x += 160;
                for (int j = 0; j < length; j++) {
                    canvas.drawBitmap(numbers[souls.charAt(j) - 48], x + (j * 24), gameOverScreenY, null);
                }
                //  draw record or 'new best' text
                tempY = (int) gameOverScreenY + 50;
                if (gameOverIsBest) {
                    canvas.drawBitmap(txtNewBest, i - 85, tempY, null);
                } else {
                    String highestScore = String.valueOf(PlayerData.getInstance().getHighestLocalScore());
                    length = highestScore.length();
                    // The best label is 140 wide, so half the line is 70 + 12 * length.
                    x = i - 70;
                    x -= (length * 12);
                    canvas.drawBitmap(txtBest, x, tempY, null);
                    x += 140;
                    for (int j = 0; j < length; j++) {
                        canvas.drawBitmap(numbers[highestScore.charAt(j) - 48], x + (j * 24), tempY, null);
                    }
                }
            } else if (state == State.Pause) {
                canvas.drawRect(0, 0, 1024, 600, statePaint);
                // The pause animation is timed by the engine's system clock rather than
                // lastUpdate.
                animPaused.draw(canvas, getScreenDrawer().getOriginX() + (1024 - getScreenDrawer().getOriginX()) / 2 - 146, 200, null, GameEngine.getInstance().LAST_SYSTEM_UPDATE);
            }
        }
    }

    //------------------------------------- Handles touch logic
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        // Only action indices 0 and 1 are processed; any other returns false.
        int pointerIndex = event.getActionIndex();
        if (pointerIndex <= 1) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    int pointerId = event.getPointerId(pointerIndex);
                    //  Only two pointers are tracked
                    if (pointerId >= pointers.length) break;
                    int x = getScreenDrawer().getVirtualX(event.getX(pointerIndex));
                    int y = getScreenDrawer().getVirtualY(event.getY(pointerIndex));

                    if (x <= 370) {
                        // Releasing the previous target first makes a finger that moves across x
                        // 370 hand over from climbing to shooting, or back.
                        pointers[pointerId].pressed = false;
                        pointers[pointerId] = goUp;
                        pointers[pointerId].pressed = true;
                    } else {
                        pointers[pointerId].pressed = false;
                        pointers[pointerId] = shoot;
                        pointers[pointerId].pressed = true;
                    }

                    pointers[pointerId].x = x;
                    pointers[pointerId].y = y;

                    //  In given state, removes animation on first press
                    if (state == State.Harvest) {
                        //  no more first time
                        PlayerData.getInstance().setFirstTime(false);
                        // The first touch in Harvest ends the tutorial for good, and the next
                        // update spawns level 1.
                        nextScenarioCreation = helli.x;
                        this.currentBossChance = DEFAULT_BOSS_CHANCE;
                        changeState(State.Playing);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    pointerId = event.getPointerId(pointerIndex);
                    if (pointerId >= pointers.length) break;
                    pointers[pointerId].pressed = false;
                    // Lifting a finger releases its zone and returns the slot to the idle event.
                    pointers[pointerId] = TouchEvent.NULL;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves re-read every tracked pointer, so a drag re-aims the shot and can
                    // switch zones.
                    for (int i = 0; i < event.getPointerCount(); i++) {
                        pointerId = event.getPointerId(i);
                        if (pointerId >= pointers.length) continue;
                        x = getScreenDrawer().getVirtualX(event.getX(i));
                        y = getScreenDrawer().getVirtualY(event.getY(i));

                        if (x <= 370) {
                            pointers[pointerId].pressed = false;
                            pointers[pointerId] = goUp;
                            pointers[pointerId].pressed = true;
                        } else {
                            pointers[pointerId].pressed = false;
                            pointers[pointerId] = shoot;
                            pointers[pointerId].pressed = true;
                        }

                        pointers[pointerId].x = x;
                        pointers[pointerId].y = y;
                    }
                    break;
            }
            // Every processed action index reports handled, including actions with no case here.
            handled = true;
        }
        return handled;
    }

    //------------------------------------- Adds a GameObject
    public void addObject(GameObject o) {
        // Objects are queued rather than added to the live list, so createScenario and the tank
        // callback can add them while objects are being updated.
        o.gameState = this;
        objects.getQueue().add(o);
    }

    public GameObjectManager getObjectManager() {
        return objects;
    }

    @Override
    public void onBackPressed() {
        // Back resumes from Pause, pauses from Playing, skips one tutorial step, and does nothing
        // on GameOver.
        if (state == State.Pause) {
            changeState(State.Playing);
            this.start(GameEngine.getInstance().LAST_SYSTEM_UPDATE);
            gameUIElements.clear();
        } else if (state == State.Playing) {
            changeState(State.Pause);
        } else if (state == State.GoUp) {
            changeState(State.Fire);
        } else if (state == State.Fire) {
            changeState(State.Harvest);
        } else if (state == State.Harvest) {
            // Skipping Harvest with back spawns level 1 but leaves the first-time flag set.
            nextScenarioCreation = helli.x;
            changeState(State.Playing);
        }
    }

    @Override
    public void onReleased(GameUIElement source) {
        ((GameButton) source).setPaint(null);
    }

    @Override
    public void onPressed(GameUIElement source) {
        // While pressed, a button is tinted cyan; onReleased removes the paint. The casts hold
        // because this listener is only registered on the five GameButtons.
        Paint p = new Paint();
        p.setColorFilter(new LightingColorFilter(Color.CYAN, 1));
        ((GameButton) source).setPaint(p);
    }

    @Override
    public void onClicked(GameUIElement source) {
        if (source == btnResume) {
            changeState(State.Playing);
            this.start(GameEngine.getInstance().LAST_SYSTEM_UPDATE);
            gameUIElements.clear();
        } else if (source == btnQuit || source == btnMenu) {
            //  Back to the main menu
            GameEngine.getInstance().hideAd(GameEngine.AdPosition.Top);
            // The menu state is started before being handed to the state manager.
            GameState state = new MainMenuState();
            state.start(GameEngine.getInstance().LAST_SYSTEM_UPDATE);
            GameEngine.getInstance().getStateManager().changeState(state, GameEngine.getInstance().LAST_SYSTEM_UPDATE);
        } else if (source == btnPlayAgain) {
            // init also clears the game over buttons and, for returning players, enters Playing,
            // which hides the ad.
            this.init();
        } else if (source == btnSubmitScore) {
            //  Try to sign in
            GameEngine.getInstance().signIn();
        }
    }

    /**
     * Mutable touch record shared by pointer slots; NULL is the single idle instance whose fields
     * are never read by update.
     */
    private static class TouchEvent {
        static TouchEvent NULL = new TouchEvent();

        int x;
        int y;
        boolean pressed = false;
    }
}
