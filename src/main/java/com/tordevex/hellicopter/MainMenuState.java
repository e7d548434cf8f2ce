/*
 * Shows the main menu: a background bitmap with a row of fire animation, a centred Play and
 * Scoreboard button, and a corner Log In or Log Out button above a Quit button. onStart builds and
 * places the buttons, registers this state as their touch listener and hooks the engine's sign-in
 * and sign-out callbacks so that the corner button swaps. The touch handlers tint a button while
 * it is held and turn clicks into state changes or engine calls.
 */
package com.tordevex.hellicopter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;

import com.tordevex.engine.GameButton;
import com.tordevex.engine.GameEngine;
import com.tordevex.engine.GameState;
import com.tordevex.engine.GameUIElement;
import com.tordevex.engine.ISignInCallback;
import com.tordevex.engine.ITouchListener;
import com.tordevex.engine.graphics.Animation;
import com.tordevex.engine.graphics.AnimationSetRepository;
import com.tordevex.engine.statetransitions.FadeTransition;

public class MainMenuState extends GameState implements ITouchListener{
	private Bitmap background;
	private Animation animFire;
	private GameButton btnPlay;
	private GameButton btnScoreboard;
	private GameButton btnLogIn;
	private GameButton btnLogOut;
	private GameButton btnQuit;
	
	public MainMenuState() {
		setDrawingMode(DrawingModes.LEAST_LOSS_CROP);
		
		// Decoded once at construction and drawn unscaled at 0,0 on every frame.
		background = BitmapFactory.decodeResource(GameEngine.getInstance().getContext().getResources(), R.drawable.menubackground);
	}
	
	@Override
	public void onStart() {
		// Each button gets its own Animation built from a shared set and started at time zero.
		Animation anim = new Animation(AnimationSetRepository.getInstance().get(TempIds.ButtonPlay));
		anim.start(0L);
		btnPlay = new GameButton(anim);
		Animation anim1 = new Animation(AnimationSetRepository.getInstance().get(TempIds.ButtonScoreboard));
		anim1.start(0L);
		btnScoreboard = new GameButton(anim1);
		Animation anim2 = new Animation(AnimationSetRepository.getInstance().get(TempIds.ButtonLogIn));
		anim2.start(0L);
		btnLogIn = new GameButton(anim2);
		Animation anim3 = new Animation(AnimationSetRepository.getInstance().get(TempIds.ButtonLogOut));
		anim3.start(0L);
		btnLogOut = new GameButton(anim3);
		Animation anim4 = new Animation(AnimationSetRepository.getInstance().get(TempIds.ButtonQuit));
		anim4.start(0L);
		btnQuit = new GameButton(anim4);
		btnPlay.setWidth(310);
		btnScoreboard.setWidth(310);
		btnLogIn.setWidth(144);
		btnLogOut.setWidth(184);
		btnQuit.setWidth(108);
		btnPlay.setHeight(172);
		btnScoreboard.setHeight(172);
		btnLogIn.setHeight(60);
		btnLogOut.setHeight(60);
		btnQuit.setHeight(60);
		// 155 is half of the 310 width, so Play and Scoreboard are centred horizontally in virtual
		// coordinates.
		btnPlay.setX(GameEngine.getInstance().getVirtualWidth()/2-155);
		btnScoreboard.setX(GameEngine.getInstance().getVirtualWidth()/2-155);
		// The small buttons are offset 10 units from the screen drawer's origin rather than from
		// zero.
		btnLogIn.setX(getScreenDrawer().getOriginX()+10);
		btnLogOut.setX(getScreenDrawer().getOriginX()+10);
		btnQuit.setX(getScreenDrawer().getOriginX()+10);
		btnPlay.setY(30);
		// Play ends at 30 + 172 = 202, so 210 leaves an 8-unit gap between the two large buttons.
		btnScoreboard.setY(210);
		btnLogIn.setY(getScreenDrawer().getOriginY() + 10);
		btnLogOut.setY(getScreenDrawer().getOriginY() + 10);
		// Quit sits 10 units below the 60-high log button: origin + 10 + 60 + 10.
		btnQuit.setY(getScreenDrawer().getOriginY() + 80);
		btnPlay.addOnTouchListener(this);
		btnScoreboard.addOnTouchListener(this);
		btnLogIn.addOnTouchListener(this);
		btnLogOut.addOnTouchListener(this);
		btnQuit.addOnTouchListener(this);
		
		gameUIElements.add(btnPlay);
		gameUIElements.add(btnScoreboard);
		// Only one of the two log buttons is on screen at a time, chosen by the current sign-in
		// state; the callbacks below swap it later.
		gameUIElements.add(GameEngine.getInstance().isSignedIn() ? btnLogOut : btnLogIn);
		gameUIElements.add(btnQuit);
		
		animFire = new Animation(AnimationSetRepository.getInstance().get(TempIds.MenuFire));
		animFire.start(0L);
		
		GameEngine.getInstance().setSignOutCallback(new ISignInCallback() {
			@Override
			public void execute(boolean success) {
				// Sign-out swaps the buttons whatever the success flag is, while sign-in swaps
				// them only on success.
				gameUIElements.remove(btnLogOut);
				gameUIElements.add(btnLogIn);
			}
		});
		
		GameEngine.getInstance().setSignInCallback(new ISignInCallback() {
			@Override
			public void execute(boolean success) {
				if(success){
					gameUIElements.remove(btnLogIn);
					gameUIElements.add(btnLogOut);
				}
			}
		});
		
		// The bottom ad stays visible while the menu is active; onFinish hides it again.
		GameEngine.getInstance().showAd(GameEngine.AdPosition.Bottom);
	}
	
	@Override
	public void onFinish() {
		GameEngine.getInstance().hideAd(GameEngine.AdPosition.Bottom);
	}
	
	@Override
	public void update(long gameTime) {
		
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawBitmap(background, 0, 0, null);
		
		// Tiles the fire every 52 units from x 0 to 988, giving 20 copies along y 400, all drawn
		// at the same frame time.
		for ( int x = 0 ; x < 1024 ; x += 52)
			animFire.draw(canvas, x, 400, null, lastUpdate);
	}

	@Override
	public void onPressed(GameUIElement source) {
		Paint p = new Paint();
		// Multiplies colours by cyan and adds 1, tinting the held button; onReleased clears the
		// paint to restore normal drawing.
		p.setColorFilter(new LightingColorFilter(Color.CYAN, 1));
		((GameButton) source).setPaint(p);
	}

	@Override
	public void onReleased(GameUIElement source) {
		((GameButton) source).setPaint(null);
	}

	@Override
	public void onClicked(GameUIElement source) {
		if (source == btnPlay) {
			GameState state = new LevelIntroState();
			// The next state is started at the engine's last system update time before the fade
			// begins, and this menu is then paused.
			state.start(GameEngine.getInstance().LAST_SYSTEM_UPDATE);
			
			GameEngine.getInstance().getStateManager().
			changeState(state, FadeTransition.class, GameEngine.getInstance().LAST_SYSTEM_UPDATE);
			
			pause();
		}else if (source == btnScoreboard) {
			((MainActivity)GameEngine.getInstance().getContext()).showLeaderboard();
		}else if (source == btnLogIn) {
			// The button swap happens afterwards, through the callbacks registered in onStart.
			GameEngine.getInstance().signIn();
		}else if (source == btnLogOut) {
			GameEngine.getInstance().signOut();
		}else if (source == btnQuit) {
			GameEngine.getInstance().finish();
		}
	}

}
