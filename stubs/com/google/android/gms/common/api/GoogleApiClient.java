package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' API client (a sign-in service, not rebuilt here): the handle
 * of the signed-in player that the leaderboard calls take.
 */
public class GoogleApiClient {
}
