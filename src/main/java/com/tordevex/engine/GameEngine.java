/*
 * Builds, through create, a full-screen view whose drawing and touches go to the StateManager,
 * with two hidden 50 dp ad banners layered at the top and bottom. onResume posts a frame runnable
 * on the main looper that reposts itself every 16 ms. Each frame stamps LAST_SYSTEM_UPDATE,
 * updates the state manager and invalidates the view, so every draw shows the state just updated.
 * onPause and finish remove the runnable. States and UI elements read LAST_SYSTEM_UPDATE as the
 * current time. The virtual width and height set the scale between game units and display pixels.
 */
package com.tordevex.engine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.tordevex.hellicopter.MainActivity;

import java.util.Random;

/**
 * The one engine instance: runs the game loop on the main looper, holds the state manager, the
 * game's view and its ad banners, and passes sign-in on to the activity.
 */
public class GameEngine {
    public enum AdPosition {
        Top,
        Bottom
    }

    /**
     * Milliseconds between two frames.
     */
    private static final int FRAME_TIME = 16;
    /**
     * Set by create. getInstance returns null before the first create, and a later create replaces
     * it.
     */
    private static GameEngine instance;

    /**
     * Read once when the engine is built; the scale getters divide its pixel sizes by the virtual
     * ones.
     */
    public DisplayMetrics DISPLAY_METRICS;
    /**
     * SystemClock.uptimeMillis() of the last frame.
     */
    public long LAST_SYSTEM_UPDATE;

    private Activity activity;
    private int virtualWidth, virtualHeight;
    private Random random = new Random();
    private SparseArray<Bitmap> bitmapCache = new SparseArray<Bitmap>();
    private StateManager stateManager = new StateManager();
    private FrameLayout layout;
    private View view;
    /**
     * Indexed by AdPosition ordinal, so each position has exactly one banner.
     */
    private AdView[] ads = new AdView[AdPosition.values().length];
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keeps onResume from posting a second frame loop, which would run updates twice as often.
     */
    private boolean running;

    private Runnable frame = new Runnable() {
        @Override
        public void run() {
            // Posted first, so a finish() during this frame removes it again.
            handler.postDelayed(this, FRAME_TIME);
            LAST_SYSTEM_UPDATE = SystemClock.uptimeMillis();
            stateManager.update(LAST_SYSTEM_UPDATE);
            // Only asks for a redraw; onDraw then runs on the same looper and draws the state that
            // was just updated.
            view.invalidate();
        }
    };

    private GameEngine(Activity activity, String adUnitId, int virtualWidth, int virtualHeight) {
        this.activity = activity;
        this.virtualWidth = virtualWidth;
        this.virtualHeight = virtualHeight;
        DISPLAY_METRICS = activity.getResources().getDisplayMetrics();
        // Set here so that anything reading it before the first frame still gets a current time.
        LAST_SYSTEM_UPDATE = SystemClock.uptimeMillis();

        view = new View(activity) {
            @Override
            protected void onDraw(Canvas canvas) {
                canvas.drawColor(Color.BLACK);
                stateManager.draw(canvas);
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                stateManager.getCurrentState().handleTouchEvent(event);
                // Returning true claims the gesture, so the later moves and ups after a down also
                // reach this view.
                return true;
            }
        };
        layout = new FrameLayout(activity);
        // The game view is added first, so it is child 0 and the banners, added after it, draw
        // over it.
        layout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // 50 dp in pixels: 50 px at mdpi, 100 px at a density of 2.
        int bannerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, DISPLAY_METRICS);
        for (AdPosition position : AdPosition.values()) {
            AdView ad = new AdView(activity);
            ad.setAdUnitId(adUnitId);
            ad.setVisibility(View.GONE);
            layout.addView(ad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bannerHeight,
                    position == AdPosition.Top ? Gravity.TOP : Gravity.BOTTOM));
            ads[position.ordinal()] = ad;
        }
    }

    public static void create(Activity activity, String adUnitId, int virtualWidth, int virtualHeight) {
        instance = new GameEngine(activity, adUnitId, virtualWidth, virtualHeight);
    }

    public static GameEngine getInstance() {
        return instance;
    }

    public int getVirtualWidth() {
        return virtualWidth;
    }

    public int getVirtualHeight() {
        return virtualHeight;
    }

    /**
     * Pixels per virtual unit across the screen; for example, 800 px over 1024 units gives
     * 0.78125.
     */
    public float getHScale() {
        return DISPLAY_METRICS.widthPixels / (float) virtualWidth;
    }

    public float getVScale() {
        return DISPLAY_METRICS.heightPixels / (float) virtualHeight;
    }

    public Context getContext() {
        return activity;
    }

    public Random getRandom() {
        return random;
    }

    /**
     * Decodes a drawable on the first call and returns the same bitmap afterwards.
     */
    public Bitmap getCachedBitmap(int resId) {
        Bitmap bitmap = bitmapCache.get(resId);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(activity.getResources(), resId);
            // A failed decode stores null, so the next call tries to decode again.
            bitmapCache.put(resId, bitmap);
        }
        return bitmap;
    }

    public StateManager getStateManager() {
        return stateManager;
    }

    public View getLayout() {
        return layout;
    }

    public void onResume() {
        if (!running) {
            running = true;
            handler.post(frame);
        }
    }

    public void onPause() {
        running = false;
        // Removes the pending frame, so the loop stays stopped until onResume posts it again.
        handler.removeCallbacks(frame);
    }

    public void finish() {
        // Stops the loop before finishing, so no further frame runs on a finishing activity.
        onPause();
        activity.finish();
    }

    public void onBackPressed() {
        stateManager.getCurrentState().onBackPressed();
    }

    public boolean isSignedIn() {
        // The sign-in calls cast the activity to MainActivity, so create must be given one.
        return ((MainActivity) activity).isUserSignedIn();
    }

    public void signIn() {
        ((MainActivity) activity).signUserIn();
    }

    public void signOut() {
        ((MainActivity) activity).signUserOut();
    }

    public void setSignInCallback(ISignInCallback callback) {
        ((MainActivity) activity).setSignInCallback(callback);
    }

    public void setSignOutCallback(ISignInCallback callback) {
        ((MainActivity) activity).setSignOutCallback(callback);
    }

    public void showAd(AdPosition position) {
        ads[position.ordinal()].setVisibility(View.VISIBLE);
    }

    public void hideAd(AdPosition position) {
        ads[position.ordinal()].setVisibility(View.GONE);
    }
}
