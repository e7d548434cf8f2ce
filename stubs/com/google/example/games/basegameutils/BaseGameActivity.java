package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Google Play Games' BaseGameActivity (a sign-in service, not rebuilt here). Sign-in
 * needs no account or server: asking for it signs in at once. On start it signs in by itself only
 * while fewer automatic attempts than the helper allows were made.
 */
public abstract class BaseGameActivity extends Activity {
    private final GameHelper gameHelper = new GameHelper();
    private final GoogleApiClient apiClient = new GoogleApiClient();
    private boolean signedIn;
    private int autoSignInAttempts;

    @Override
    protected void onStart() {
        super.onStart();
        if (!signedIn && autoSignInAttempts < gameHelper.getMaxAutoSignInAttempts()) {
            autoSignInAttempts++;
            beginUserInitiatedSignIn();
        }
    }

    public GameHelper getGameHelper() {
        return gameHelper;
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    public void beginUserInitiatedSignIn() {
        signedIn = true;
        onSignInSucceeded();
    }

    public void signOut() {
        signedIn = false;
    }

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();
}
