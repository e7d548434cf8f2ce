/*
 * Told whether a sign-in or sign-out attempt succeeded.
 */
package com.tordevex.engine;

public interface ISignInCallback {
    void execute(boolean success);
}
