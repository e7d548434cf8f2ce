/*
 * Holds one shared player record: a best online score sent to a Google Play Games leaderboard, and
 * a best local score that can be stored as two derived keys. setHighestScore only ever raises the
 * score, and it submits only once a GoogleApiClient has been set. Until then the pending flag
 * stays on, so the next call retries the submit. setContext must be called before any submit,
 * because the leaderboard id is read from its resources.
 */
package com.tordevex.hellicopter;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.io.Serializable;

public class PlayerData implements Serializable{
	private static final long serialVersionUID = 4969450495826512280L;
	private static PlayerData instance = new PlayerData();
	private GoogleApiClient googleApiClient;
	private Context context;
	/**
	 * Set when a higher score arrives and cleared only when a submit is made.
	 */
	private boolean needUpdate;
	private boolean firstTime;
	private int highestScore;
	private int highestLocalScore;
	
	private PlayerData() {
		firstTime = true;
		highestScore = 0;
		highestLocalScore = 0;
	}
	
	public static PlayerData getInstance() {
		return instance;
	}
	
	public void setGoogleApiClient(GoogleApiClient googleApiClient) {
		this.googleApiClient = googleApiClient;
	}
	
	public void setContext(Context context) {
		this.context = context;
	}

	public int getHighestLocalScore() {
		return highestLocalScore;
	}
	
	public int getHighestScore() {
		return highestScore;
	}
	
	public void setHighestScore(int highestScore) {
		if ( highestScore > this.highestScore ) {
			this.highestScore = highestScore;
			
			needUpdate = true;
		}
		
		if ( needUpdate && googleApiClient != null) {
			needUpdate = false;
			Games.Leaderboards.submitScore(googleApiClient,
					context.getString(R.string.leaderboard_souls),
					this.highestScore);
		}
	}

	public void setHighestLocalScore(int highestScore) {
		highestLocalScore = highestScore;
	}
	
	public void setHighestLocalScore(int key1, int key2) {
		setHighestLocalScore(getLocalScore(key1, key2));
	}
	
	private int getLocalScore(int key1, int key2) {
		// Decodes each key back to a score and accepts it only if both agree, otherwise 0. For
		// example, score 40 gives key1 = (40-33)*6+3 = 45 and key2 = (160+88)/4 = 62; decoding
		// gives (45-3)/6+33 = 40 and (248-88)/4 = 40, so 40 is returned.
		int score1 = (key1 - 3) / 6 + 33;
		int score2 = (key2*4 - 88) / 4;
		
		return (score1 == score2) ? score1 : 0;
	}
	
	public int getKey1() {
		// Inverse of the key1 decoding in getLocalScore.
		return (highestLocalScore - 33) * 6 + 3;
	}
	
	public int getKey2() {
		// Inverse of the key2 decoding; the result is always the score plus 22.
		return (highestLocalScore*4 + 88) / 4;
	}
	
	public boolean isFirstTime() {
		return firstTime;
	}
	
	public void setFirstTime(boolean firstTime) {
		this.firstTime = firstTime;
	}
	
	public boolean getNeedUpdate() {
		return needUpdate;
	}
}
