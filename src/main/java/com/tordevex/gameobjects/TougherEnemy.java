/*
 * Base for enemies that survive several hits. It counts the hits that remain and, once damaged,
 * flashes red by toggling the color filter on its own Paint. Subclasses call setHits, report
 * damage through hit() and override onOutOfHits.
 */
package com.tordevex.gameobjects;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;

public abstract class TougherEnemy extends Enemy {
	protected ColorFilter filterHit = new LightingColorFilter(Color.rgb(255, 0, 0), 1);
	protected ColorFilter filterNormal = new LightingColorFilter(Color.WHITE, 1);
	private int sinceLastFlash = 0;
	/**
	 * While hitsLeft equals hits the enemy is undamaged and does not flash.
	 */
	private int hitsLeft = 1;
	private int hits = 1;
	
	public TougherEnemy() {
		paint = new Paint();
	}
	
	public void update(short elapsedTime) {
		if (hitsLeft < hits) {
			sinceLastFlash += elapsedTime;
			// The flash period shrinks as damage grows. With one hit left the filter toggles every
			// 80.
			int totalFlashTime = hitsLeft * 80;
			if (sinceLastFlash > totalFlashTime) {
				if (paint.getColorFilter() == filterHit) {
					paint.setColorFilter(filterNormal);
				}
				else {
					paint.setColorFilter(filterHit);
				}
				// Subtracting rather than resetting carries the leftover time into the next
				// period.
				sinceLastFlash -= totalFlashTime;
			}
		}
	}
	
	protected void setHits(int hits) {
		this.hits = hits;
		hitsLeft = hits;
	}
	
	protected void hit() {
		hitsLeft--;
		if (hitsLeft <= 0) {
			onOutOfHits();
		}
	}
	
	protected void onOutOfHits() {
		
	}
}
