/*
 * Hosts the game as a full-screen Android activity on top of a Google Play Games helper base
 * class. On creation it builds the shared game engine, restores two stored integers into the
 * player data singleton, and slices sprite sheets into animation sets kept in a shared repository.
 * It then makes an intro state current and shows the engine's layout. Lifecycle events are
 * forwarded to the engine: the two integers are written back on stop, and the engine and
 * repository are torn down on destroy. Sign-in, sign-out and leaderboard methods wrap the helper
 * and report outcomes through two optional callbacks.
 */
package com.tordevex.hellicopter;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.tordevex.engine.GameEngine;
import com.tordevex.engine.GameState;
import com.tordevex.engine.ISignInCallback;
import com.tordevex.engine.graphics.AnimationSet;
import com.tordevex.engine.graphics.AnimationSetRepository;

public class MainActivity extends BaseGameActivity {
	/**
	 * Each field holds a single listener, and its setter replaces the previous one. Null means
	 * nobody is notified, since every use checks for null first.
	 */
	private ISignInCallback signInCallback, signOutCallback;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// Must run before super.onCreate and before any content view exists, because Android
		// rejects window feature requests once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // With zero automatic attempts the helper does not sign in by itself at startup. Sign-in
        // then happens through beginUserInitiatedSignIn, which signUserIn calls and
        // showLeaderboard reaches through signUserIn.
        this.getGameHelper().setMaxAutoSignInAttempts(0);
        
        // tirando a barra (tela cheia)
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // Creates the engine singleton before anything calls getInstance. That includes the bitmap
        // cache used by loadAnimationSets and the state manager used below.
        GameEngine.create(this, null, 1024, 600);
        
        // set player context and load player data
        PlayerData.getInstance().setContext(this.getApplicationContext());
        // Reads the same two keys that onStop writes. A missing key yields 0, so on a first run
        // both values start at zero.
        PlayerData.getInstance().setHighestLocalScore(this.getPreferences(MODE_PRIVATE).getInt("key1", 0), this.getPreferences(MODE_PRIVATE).getInt("key2", 0));
        
        // cache all animations before begin
        this.loadAnimationSets();
        
        // we start the game in the intro state
        GameState gameState = new IntroState();
        // The intro state is started and then made current through the state manager, both with
        // the same engine timestamp.
        gameState.start(GameEngine.getInstance().LAST_SYSTEM_UPDATE);
        GameEngine.getInstance().getStateManager().changeState(gameState, GameEngine.getInstance().LAST_SYSTEM_UPDATE);
        
        // set content to the GameEngine layout
        this.setContentView(GameEngine.getInstance().getLayout());
    }
	
	/**
	 * Cuts sprite sheets into frames with Bitmap.createBitmap(source, x, y, width, height) and
	 * registers each AnimationSet under a TempIds key. The first constructor argument always
	 * equals the number of frame slots filled below, and single-frame sets pass 0 as the second. A
	 * region reaching past its sheet's edge makes createBitmap throw IllegalArgumentException,
	 * which aborts onCreate, so these coordinates must match the drawable sizes.
	 */
	private void loadAnimationSets() {
		GameEngine engine = GameEngine.getInstance();
		AnimationSet animationSet;
		Bitmap cachedBitmap, subFrame;

		// 0 - botao de play
		cachedBitmap = engine.getCachedBitmap(R.drawable.menubuttons);
		// Three 310x172 frames sit side by side at x = 0, 310 and 620 in the top row. The next set
		// repeats this pattern one row down, at y = 172.
		animationSet = new AnimationSet(3, 80);
		subFrame = Bitmap.createBitmap(cachedBitmap, 0, 0, 310, 172);
		animationSet.setFrame(0, subFrame);
		subFrame = Bitmap.createBitmap(cachedBitmap, 310, 0, 310, 172);
		animationSet.setFrame(1, subFrame);
		subFrame = Bitmap.createBitmap(cachedBitmap, 620, 0, 310, 172);
		animationSet.setFrame(2, subFrame);
		AnimationSetRepository.getInstance().add(TempIds.ButtonPlay, animationSet);
		// 1 - botao de som
		cachedBitmap = engine.getCachedBitmap(R.drawable.menubuttons);
		animationSet = new AnimationSet(3, 80);
		subFrame = Bitmap.createBitmap(cachedBitmap, 0, 172, 310, 172);
		animationSet.setFrame(0, subFrame);
		subFrame = Bitmap.createBitmap(cachedBitmap, 310, 172, 310, 172);
		animationSet.setFrame(1, subFrame);
		subFrame = Bitmap.createBitmap(cachedBitmap, 620, 172, 310, 172);
		animationSet.setFrame(2, subFrame);
		AnimationSetRepository.getInstance().add(TempIds.ButtonScoreboard, animationSet);
		// 2 - fogo do titulo
		cachedBitmap = engine.getCachedBitmap(R.drawable.menufire);
		animationSet = new AnimationSet(3, 80);
		subFrame = Bitmap.createBitmap(cachedBitmap, 0, 0, 52, 200);
		animationSet.setFrame(0, subFrame);
		subFrame = Bitmap.createBitmap(cachedBitmap, 52, 0, 52, 200);
		animationSet.setFrame(1, subFrame);
		subFrame = Bitmap.createBitmap(cachedBitmap, 104, 0, 52, 200);
		animationSet.setFrame(2, subFrame);
		AnimationSetRepository.getInstance().add(TempIds.MenuFire, animationSet);
		// 3 - hellicopter right
		cachedBitmap = engine.getCachedBitmap(R.drawable.hellicopter);
		// The helicopter sheet holds a 16-pixel-high rotor strip at y = 0 and 79-pixel-high bodies
		// starting at y = 17. The bodies at x = 128, 256 and 0 become HellicopterRight,
		// HellicopterUp and HellicopterDown respectively.
		animationSet = new AnimationSet(1, 0);
		subFrame = Bitmap.createBitmap(cachedBitmap, 128, 17, 128, 79);
		animationSet.setFrame(0, subFrame);
		AnimationSetRepository.getInstance().add(TempIds.HellicopterRight, animationSet);
		// 4 - people 0
		cachedBitmap = engine.getCachedBitmap(R.drawable.people);
		// Four slots are allocated but only three distinct 44x42 frames are cut, at x = 0, 44 and
		// 88.
		animationSet = new AnimationSet(4, 100);
		subFrame = Bitmap.createBitmap(cachedBitmap, 0, 0, 44, 42);
		animationSet.setFrame(0, subFrame);
		subFrame = Bitmap.createBitmap(cachedBitmap, 44, 0, 44, 42);
		animationSet.setFrame(1, subFrame);
		subFrame = Bitmap.createBitmap(cachedBitmap, 88, 0, 44, 42);
		animationSet.setFrame(2, subFrame);
		// Slot 3 reuses frame 1, so a looped walk plays 0, 1, 2, 1 before repeating without
		// needing a fourth drawing.
		animationSet.setFrame(3, animationSet.getFrame(1));
		AnimationSetRepository.getInstance().add(TempIds.WhiteGuyWalking, animationSet);
		// 5 - people 1
		cachedBitmap = engine.getCachedBitmap(R.drawable.people);
		// Each walker uses its own 42-pixel row of the people sheet: y = 0, 42, 84 and 126 across
		// the four walking sets.
		animationSet = new AnimationSet(4, 100);
		subFrame = Bitmap.createBitmap(cachedBitmap, 0, 42, 44, 42);
		animationSet.setFrame(0, subFrame);
		subFrame = Bitmap.createBitmap(cachedBitmap, 44, 42, 44, 42);
		animationSet.setFrame(1, subFrame);
		subFrame = Bitmap.createBitmap(cachedBitmap, 88, 42, 44, 42);
		animationSet.setFrame(2, subFrame);
		animationSet.setFrame(3, animationSet.getFrame(1));
		AnimationSetRepository.getInstance().add(TempIds.BlackGuyWalking, animationSet);
		// 6 - heaven gate
		cachedBitmap = engine.getCachedBitmap(R.drawable.enemies);
		animationSet = new AnimationSet(2, 100);
		subFrame = Bitmap.createBitmap(cachedBitmap, 0, 0, 74, 74);
		animationSet.setFrame(0, subFrame);
		subFrame = Bitmap.createBitmap(cachedBitmap, 74, 0, 74, 74);
		animationSet.setFrame(1, subFrame);
		AnimationSetRepository.getInstance().add(TempIds.AngelFlying, animationSet);
		// 7 - souls left
		cachedBitmap = engine.getCachedBitmap(R.drawable.pieces);
		animationSet = new AnimationSet(4, 80);
		for (int i = 0; i < 4; i++){
			// Columns step by 18 pixels (x = 0, 18, 36, 54). The pieces sheet is read in 18-pixel
			// rows at y = 0, 18, 36, 54 and 72 by five different sets.
			subFrame = Bitmap.createBitmap(cachedBitmap, i * 18, 0, 18, 18);
			animationSet.setFrame(i, subFrame);
		}
		AnimationSetRepository.getInstance().add(TempIds.HumanPiece1, animationSet);
		// 8 - souls right
		cachedBitmap = engine.getCachedBitmap(R.drawable.pieces);
		animationSet = new AnimationSet(4, 80);
		for (int i = 0; i < 4; i++){
			subFrame = Bitmap.createBitmap(cachedBitmap, i * 18, 18, 18, 18);
			animationSet.setFrame(i, subFrame);
		}
		AnimationSetRepository.getInstance().add(TempIds.HumanPeice2, animationSet);
		// 9 - day1 sky
		animationSet = new AnimationSet(1, 0);
		// The whole cached bitmap becomes the frame without slicing. The same layer1_1 image is
		// registered again under BGLayer1_1 further down.
		animationSet.setFrame(0, engine.getCachedBitmap(R.drawable.layer1_1));
		AnimationSetRepository.getInstance().add(TempIds.Blood, animationSet);
		// 10 - archangel left
		cachedBitmap = engine.getCachedBitmap(R.drawable.archangel);
		animationSet = new AnimationSet(1, 0);
		subFrame = Bitmap.createBitmap(cachedBitmap, 0, 0, 122, 154);
		animationSet.setFrame(0, subFrame);
		AnimationSetRepository.getInstance().add(TempIds.Archangel, animationSet);
		// 11 - dove
		cachedBitmap = engine.getCachedBitmap(R.drawable.dove);
		animationSet = new AnimationSet(2, 80);
		subFrame = Bitmap.createBitmap(cachedBitmap, 0, 0, 80, 52);
		animationSet.setFrame(0, subFrame);
		subFrame = Bitmap.createBitmap(cachedBitmap, 80, 0, 80, 52);
		animationSet.setFrame(1, subFrame);
		AnimationSetRepository.getInstance().add(TempIds.Dove, animationSet);
		// 12 - parallax sky day1
		animationSet = new AnimationSet(1, 0);
		animationSet.setFrame(0, engine.getCachedBitmap(R.drawable.layer1_1));
		AnimationSetRepository.getInstance().add(TempIds.BGLayer1_1, animationSet);
		// 13 - parallax layer2
		animationSet = new AnimationSet(1, 0);
		animationSet.setFrame(0, engine.getCachedBitmap(R.drawable.layer2_1));
		AnimationSetRepository.getInstance().add(TempIds.BGLayer2_1, animationSet);
		// 14 - parallax layer3
		animationSet = new AnimationSet(1, 0);
		animationSet.setFrame(0, engine.getCachedBitmap(R.drawable.layer3_1));
		AnimationSetRepository.getInstance().add(TempIds.BGLayer3_1, animationSet);
		// 15 - flaming skull
		cachedBitmap = engine.getCachedBitmap(R.drawable.flamingskull);
		animationSet = new AnimationSet(2, 80);
		subFrame = Bitmap.createBitmap(cachedBitmap, 0, 0, 46, 26);
		animationSet.setFrame(0, subFrame);
		subFrame = Bitmap.createBitmap(cachedBitmap, 46, 0, 46, 26);
		animationSet.setFrame(1, subFrame);
		AnimationSetRepository.getInstance().add(TempIds.FlamingSkull, animationSet);
		// 16 - souls
		cachedBitmap = engine.getCachedBitmap(R.drawable.soul);
		animationSet = new AnimationSet(2, 150);
		for (int i = 0; i < 2; i++){
			// Two 22x44 frames are cut at x = 0 and 22.
			subFrame = Bitmap.createBitmap(cachedBitmap, i * 22, 0, 22, 44);
			animationSet.setFrame(i, subFrame);
		}
		AnimationSetRepository.getInstance().add(TempIds.Soul, animationSet);
		// 17 - explosion
		cachedBitmap = engine.getCachedBitmap(R.drawable.explosion);
		animationSet = new AnimationSet(4, 80);
		for (int i = 0; i < 4; i++){
			subFrame = Bitmap.createBitmap(cachedBitmap, i * 20, 0, 20, 20);
			animationSet.setFrame(i, subFrame);
		}
		AnimationSetRepository.getInstance().add(TempIds.Explosion, animationSet);
		// 18 - explosionparts1
		cachedBitmap = engine.getCachedBitmap(R.drawable.pieces);
		animationSet = new AnimationSet(4, 80);
		for (int i = 0; i < 4; i++){
			subFrame = Bitmap.createBitmap(cachedBitmap, i * 18, 36, 18, 18);
			animationSet.setFrame(i, subFrame);
		}
		AnimationSetRepository.getInstance().add(TempIds.SoulParticle, animationSet);
		// 19 - explosionparts2
		cachedBitmap = engine.getCachedBitmap(R.drawable.pieces);
		animationSet = new AnimationSet(4, 80);
		for (int i = 0; i < 4; i++){
			subFrame = Bitmap.createBitmap(cachedBitmap, i * 18, 54, 18, 18);
			animationSet.setFrame(i, subFrame);
		}
		AnimationSetRepository.getInstance().add(TempIds.Feather, animationSet);
		// 20 - extra life
		cachedBitmap = engine.getCachedBitmap(R.drawable.goup);
		animationSet = new AnimationSet(2, 100);
		subFrame = Bitmap.createBitmap(cachedBitmap, 0, 0, 210, 111);
		animationSet.setFrame(0, subFrame);
		subFrame = Bitmap.createBitmap(cachedBitmap, 210, 0, 210, 111);
		animationSet.setFrame(1, subFrame);
		AnimationSetRepository.getInstance().add(TempIds.GoUp, animationSet);
		// 21 - extra fire
		cachedBitmap = engine.getCachedBitmap(R.drawable.firepewpew);
		animationSet = new AnimationSet(2, 100);
		subFrame = Bitmap.createBitmap(cachedBitmap, 0, 0, 183, 183);
		animationSet.setFrame(0, subFrame);
		subFrame = Bitmap.createBitmap(cachedBitmap, 183, 0, 183, 183);
		animationSet.setFrame(1, subFrame);
		AnimationSetRepository.getInstance().add(TempIds.FirePewPew, animationSet);
		// 22 - att sign
		cachedBitmap = engine.getCachedBitmap(R.drawable.attsign); // 200x74
		animationSet = new AnimationSet(2, 80);
		subFrame = Bitmap.createBitmap(cachedBitmap, 0, 0, 100, 74);
		animationSet.setFrame(0, subFrame);
		subFrame = Bitmap.createBitmap(cachedBitmap, 100, 0, 100, 74);
		animationSet.setFrame(1, subFrame);
		AnimationSetRepository.getInstance().add(TempIds.AttentionSign, animationSet);
		// 23 - missile
		cachedBitmap = engine.getCachedBitmap(R.drawable.missile);
		animationSet = new AnimationSet(1, 0);
		// The missile bitmap is used whole, so no bounds here depend on its size.
		subFrame = cachedBitmap;
		animationSet.setFrame(0, subFrame);
		AnimationSetRepository.getInstance().add(TempIds.Missile, animationSet);
		// 24 - tank - sem marcha
		cachedBitmap = engine.getCachedBitmap(R.drawable.tank);
		animationSet = new AnimationSet(1, 0);
		// Column x = 0 of the tank sheet is the static pose. The shooting set below starts from
		// column 1 instead.
		subFrame = Bitmap.createBitmap(cachedBitmap, 0, 0, 144, 122);
		animationSet.setFrame(0, subFrame);
		AnimationSetRepository.getInstance().add(TempIds.Tank, animationSet);
		// 25 - tank
		cachedBitmap = engine.getCachedBitmap(R.drawable.tank);
		animationSet = new AnimationSet(6, 80);
		// The loop starts at 1 to skip the static column. For i = 1 to 6 it cuts x = 144, 288, …
		// 864 and stores frames 0 to 5 via i - 1, so the tank sheet must be at least 1008 pixels
		// wide.
		for (int i = 1; i < 7; i++){
			subFrame = Bitmap.createBitmap(cachedBitmap, 144 * i, 0, 144, 122);
			animationSet.setFrame(i - 1, subFrame);
		}
		AnimationSetRepository.getInstance().add(TempIds.TankShooting, animationSet);
		// 26 - explosion small
		cachedBitmap = engine.getCachedBitmap(R.drawable.pieces);
		animationSet = new AnimationSet(4, 80);
		for (int i = 0; i < 4; i++){
			subFrame = Bitmap.createBitmap(cachedBitmap, i * 18, 72, 18, 18);
			animationSet.setFrame(i, subFrame);
		}
		AnimationSetRepository.getInstance().add(TempIds.MetalPiece, animationSet);
		// 27 - fase souls
		cachedBitmap = engine.getCachedBitmap(R.drawable.harvestsouls);
		animationSet = new AnimationSet(2, 100);
		// Two 602x288 halves are cut, so the harvestsouls sheet must be at least 1204 pixels wide.
		subFrame = Bitmap.createBitmap(cachedBitmap, 0, 0, 602, 288);
		animationSet.setFrame(0, subFrame);
		subFrame = Bitmap.createBitmap(cachedBitmap, 602, 0, 602, 288);
		animationSet.setFrame(1, subFrame);
		AnimationSetRepository.getInstance().add(TempIds.HarvestSouls, animationSet);
		// 28 - paused
		cachedBitmap = engine.getCachedBitmap(R.drawable.paused);
		animationSet = new AnimationSet(2, 100);
		subFrame = Bitmap.createBitmap(cachedBitmap, 0, 0, 292, 80);
		animationSet.setFrame(0, subFrame);
		subFrame = Bitmap.createBitmap(cachedBitmap, 292, 0, 292, 80);
		animationSet.setFrame(1, subFrame);
		AnimationSetRepository.getInstance().add(TempIds.Paused, animationSet);
		// 29 - resume button
		cachedBitmap = engine.getCachedBitmap(R.drawable.resumebutton);
		animationSet = new AnimationSet(2, 80);
		subFrame = Bitmap.createBitmap(cachedBitmap, 0, 0, 138, 164);
		animationSet.setFrame(0, subFrame);
		subFrame = Bitmap.createBitmap(cachedBitmap, 138, 0, 138, 164);
		animationSet.setFrame(1, subFrame);
		AnimationSetRepository.getInstance().add(TempIds.Resume, animationSet);
		// 30 - hellicopter left
		cachedBitmap = engine.getCachedBitmap(R.drawable.hellicopter);
		animationSet = new AnimationSet(4, 100);
		// Only three rotor frames are cut, at x = 0, 128 and 256, although four slots are
		// allocated. Slot 3 is filled after the loop.
		for (int i = 0; i < 3; i++){
			subFrame = Bitmap.createBitmap(cachedBitmap, 128 * i, 0, 128, 16);
			animationSet.setFrame(i, subFrame);
		}
		// As with the walkers, slot 3 repeats frame 1, so the rotor cycles 0, 1, 2, 1.
		animationSet.setFrame(3, animationSet.getFrame(1));
		AnimationSetRepository.getInstance().add(TempIds.HellicopterHelix, animationSet);
		// 31 - hellicopter right
		cachedBitmap = engine.getCachedBitmap(R.drawable.hellicopter);
		animationSet = new AnimationSet(1, 0);
		subFrame = Bitmap.createBitmap(cachedBitmap, 256, 17, 128, 79);
		animationSet.setFrame(0, subFrame);
		AnimationSetRepository.getInstance().add(TempIds.HellicopterUp, animationSet);
		// 32 - hellicopter air
		cachedBitmap = engine.getCachedBitmap(R.drawable.hellicopter);
		animationSet = new AnimationSet(1, 0);
		subFrame = Bitmap.createBitmap(cachedBitmap, 0, 17, 128, 79);
		animationSet.setFrame(0, subFrame);
		AnimationSetRepository.getInstance().add(TempIds.HellicopterDown, animationSet);
		// 33 - archangel right
		cachedBitmap = engine.getCachedBitmap(R.drawable.archangel);
		animationSet = new AnimationSet(1, 0);
		subFrame = Bitmap.createBitmap(cachedBitmap, 122, 0, 122, 154);
		animationSet.setFrame(0, subFrame);
		AnimationSetRepository.getInstance().add(TempIds.ArchangelShooting, animationSet);
		// 34 - button margin
		cachedBitmap = engine.getCachedBitmap(R.drawable.buttons);
		animationSet = new AnimationSet(1, 0);
		// The buttons sheet loaded here is reused without reloading by every set from here through
		// ButtonNoSound. Each of those sets takes a different rectangle of the same bitmap.
		subFrame = Bitmap.createBitmap(cachedBitmap, 0, 0, 220, 120);
		animationSet.setFrame(0, subFrame);
		AnimationSetRepository.getInstance().add(TempIds.ButtonSubmitScore, animationSet);
		// 35 - button half
		animationSet = new AnimationSet(1, 0);
		subFrame = Bitmap.createBitmap(cachedBitmap, 220, 60, 108, 60);
		animationSet.setFrame(0, subFrame);
		AnimationSetRepository.getInstance().add(TempIds.ButtonQuit, animationSet);
		// 36 - button twice
		animationSet = new AnimationSet(1, 0);
		subFrame = Bitmap.createBitmap(cachedBitmap, 220, 0, 144, 60);
		animationSet.setFrame(0, subFrame);
		AnimationSetRepository.getInstance().add(TempIds.ButtonLogIn, animationSet);
		// 37 - powers normal
		animationSet = new AnimationSet(1, 0);
		subFrame = Bitmap.createBitmap(cachedBitmap, 0, 120, 184, 60);
		animationSet.setFrame(0, subFrame);
		AnimationSetRepository.getInstance().add(TempIds.ButtonLogOut, animationSet);
		// 38 - powers normal half
		animationSet = new AnimationSet(1, 0);
		subFrame = Bitmap.createBitmap(cachedBitmap, 184, 120, 124, 60);
		animationSet.setFrame(0, subFrame);
		AnimationSetRepository.getInstance().add(TempIds.ButtonMenu, animationSet);
		// 39 - button double
		animationSet = new AnimationSet(1, 0);
		subFrame = Bitmap.createBitmap(cachedBitmap, 120, 180, 240, 60);
		animationSet.setFrame(0, subFrame);
		AnimationSetRepository.getInstance().add(TempIds.ButtonPlayAgain, animationSet);
		// 40 - button d1
		animationSet = new AnimationSet(1, 0);
		// The two 60x60 sound icons sit at x = 0 and 60 in the row starting at y = 180. The
		// 240-wide play-again region in that row begins right after them at x = 120.
		subFrame = Bitmap.createBitmap(cachedBitmap, 0, 180, 60, 60);
		animationSet.setFrame(0, subFrame);
		AnimationSetRepository.getInstance().add(TempIds.ButtonSound, animationSet);
		// 41 - button d2
		animationSet = new AnimationSet(1, 0);
		subFrame = Bitmap.createBitmap(cachedBitmap, 60, 180, 60, 60);
		animationSet.setFrame(0, subFrame);
		AnimationSetRepository.getInstance().add(TempIds.ButtonNoSound, animationSet);
		// 42 - people 2
		cachedBitmap = engine.getCachedBitmap(R.drawable.people);
		animationSet = new AnimationSet(4, 100);
		subFrame = Bitmap.createBitmap(cachedBitmap, 0, 84, 44, 42);
		animationSet.setFrame(0, subFrame);
		subFrame = Bitmap.createBitmap(cachedBitmap, 44, 84, 44, 42);
		animationSet.setFrame(1, subFrame);
		subFrame = Bitmap.createBitmap(cachedBitmap, 88, 84, 44, 42);
		animationSet.setFrame(2, subFrame);
		animationSet.setFrame(3, animationSet.getFrame(1));
		AnimationSetRepository.getInstance().add(TempIds.WhiteGirlWalking, animationSet);
		// 43 - people 3
		cachedBitmap = engine.getCachedBitmap(R.drawable.people);
		animationSet = new AnimationSet(4, 100);
		subFrame = Bitmap.createBitmap(cachedBitmap, 0, 126, 44, 42);
		animationSet.setFrame(0, subFrame);
		subFrame = Bitmap.createBitmap(cachedBitmap, 44, 126, 44, 42);
		animationSet.setFrame(1, subFrame);
		subFrame = Bitmap.createBitmap(cachedBitmap, 88, 126, 44, 42);
		animationSet.setFrame(2, subFrame);
		animationSet.setFrame(3, animationSet.getFrame(1));
		AnimationSetRepository.getInstance().add(TempIds.BlackGirlWalking, animationSet);
		// 44 - hand
		cachedBitmap = engine.getCachedBitmap(R.drawable.hand);
		animationSet = new AnimationSet(1, 0);
		subFrame = Bitmap.createBitmap(cachedBitmap, 0, 0, 656, 372);
		animationSet.setFrame(0, subFrame);
		AnimationSetRepository.getInstance().add(TempIds.Hand, animationSet);
	}
    
	
	 @Override protected void onPause()	{				
		super.onPause();
		// The engine is paused only after the base-class pause has run. onResume follows the same
		// order.
		GameEngine.getInstance().onPause();		
	}		
	
	 @Override protected void onResume()	{			
		super.onResume();
		GameEngine.getInstance().onResume();		
	}	
	
	// salva dados da partida
	@Override protected void onStop(){
		super.onStop();
		// These go into this activity's private preferences, which is where onCreate reads them
		// back, with 0 as the default.
		SharedPreferences.Editor edit = this.getPreferences(MODE_PRIVATE).edit();
		edit.putInt("key1", PlayerData.getInstance().getKey1());
		edit.putInt("key2", PlayerData.getInstance().getKey2());
		// commit writes synchronously on this thread, so the values are stored before onStop
		// returns.
		edit.commit();
	}
	
	// finaliza a engine e libera as animacoes em cache
	@Override protected void onDestroy(){
		super.onDestroy();
		// The engine is finished before the cached animations are cleared. System.gc afterwards
		// only requests a collection, and the runtime may ignore it.
		GameEngine.getInstance().finish();
		AnimationSetRepository.getInstance().clear();
		System.gc();
	}
	
	@Override public void onBackPressed(){				
		// super is not called, so the default behaviour of finishing the activity never runs. The
		// engine alone decides what the back button does.
		GameEngine.getInstance().onBackPressed();
	}

	@Override
	public void onSignInFailed() {
		// Failure is reported only when a callback has been registered; otherwise it passes
		// silently.
		if (this.signInCallback != null){
			this.signInCallback.execute(false);
		}
	}

	@Override
	public void onSignInSucceeded() {		
		// The player data receives the helper's API client and has its highest score set to 0
		// before the callback hears of success. A callback can therefore rely on both having been
		// updated.
		PlayerData.getInstance().setGoogleApiClient(this.getApiClient());
		PlayerData.getInstance().setHighestScore(0);
		if (this.signInCallback != null){
			this.signInCallback.execute(true);
		}
	}

	public void signUserIn(){
		// The interactive sign-in starts only when not already signed in, so repeated calls while
		// signed in do nothing.
		if (!this.isSignedIn()){
			this.beginUserInitiatedSignIn();
		}
	}
	
	public void signUserOut(){
		if (this.isSignedIn()){
			this.signOut();
			// The callback runs with true before setGoogleApiClient(null) is called on the player
			// data.
			if (this.signOutCallback != null){
				this.signOutCallback.execute(true);
			}
			PlayerData.getInstance().setGoogleApiClient(null);
		}
	}
	
	public boolean isUserSignedIn(){
		return (this.isSignedIn());
	}

	public void showLeaderboard(){
		if (this.isSignedIn()){
			// Request code 1 is passed to startActivityForResult. The leaderboard ID is read from
			// the leaderboard_souls string resource.
			this.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(this.getApiClient(), this.getString(R.string.leaderboard_souls)), 1);
		} else {
			// When signed out, this starts sign-in instead of opening the board. Nothing in this
			// method reopens the leaderboard once sign-in succeeds.
			this.signUserIn();
		}
	}

	/**
	 * Replaces any earlier callback; passing null stops the sign-in notifications.
	 */
	public void setSignInCallback(ISignInCallback signInCallback) {
		this.signInCallback = signInCallback;
	}

	/**
	 * Same single-slot rule as the sign-in callback; signUserOut only notifies it after an actual
	 * sign-out.
	 */
	public void setSignOutCallback(ISignInCallback signOutCallback){
		this.signOutCallback = signOutCallback;
	}
}
