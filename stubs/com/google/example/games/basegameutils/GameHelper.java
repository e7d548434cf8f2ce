package com.google.example.games.basegameutils;

/**
 * Stand-in for Google Play Games' GameHelper (a sign-in service, not rebuilt here): it holds how
 * many automatic sign-in attempts BaseGameActivity may make on start.
 */
public class GameHelper {
    private int maxAutoSignInAttempts = 3;

    public void setMaxAutoSignInAttempts(int max) {
        maxAutoSignInAttempts = max;
    }

    int getMaxAutoSignInAttempts() {
        return maxAutoSignInAttempts;
    }
}
