/*
 * Holds a fixed number of frame bitmaps that share one per-frame duration. totalTime is set at
 * construction as frame time times frame count, so 4 frames of 100 ms give 400.
 */
package com.tordevex.engine.graphics;

import android.graphics.Bitmap;

public class AnimationSet {
    private Bitmap[] bitmaps;
    private int timePerFrame;
    private int totalTime;

    public AnimationSet(int numOfFrames, int frameTime) {
        bitmaps = new Bitmap[numOfFrames];
        timePerFrame = frameTime;
        totalTime = frameTime * numOfFrames;
    }

    /**
     * Returns false and stores nothing when the index is outside 0..length-1.
     */
    public boolean setFrame(int frame, Bitmap image) {
        if (frame >= bitmaps.length || frame < 0) {
            return false;
        }

        bitmaps[frame] = image;

        return true;
    }

    /**
     * Gives null for out-of-range indices and for slots that were never set.
     */
    public Bitmap getFrame(int frame) {
        if(frame < bitmaps.length && frame >= 0) {
            return bitmaps[frame];
        }
        else {
            return null;
        }
    }

    public int getTimePerFrame() {
        return timePerFrame;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public Bitmap[] getFrames() {
        return bitmaps;
    }
}
