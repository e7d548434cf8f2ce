/*
 * Runs the per-frame simulation of world objects and draws the visible ones. update makes three
 * passes. The first culls and moves objects, the second resolves pairwise collisions and then runs
 * each object's own update, and the third moves queued objects into the live list. New objects
 * wait in queue because changing objects while its iterators run would throw
 * ConcurrentModificationException. draw sorts the visible set by bottom edge and offsets x by
 * startX.
 */
package com.tordevex.gameobjects;

import android.graphics.Canvas;

import com.tordevex.util.GameMath;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

public class GameObjectManager {
	
	public static final float GRAVITY = 0.0006f;
	private LinkedList<GameObject> objects = new LinkedList<GameObject>();
	private LinkedList<GameObject> queue = new LinkedList<GameObject>();
	private LinkedList<GameObject> objectsToDraw = new LinkedList<GameObject>();
	public int startX;
	
	private Comparator<GameObject> gameObjectComparator = new Comparator<GameObject> () {

		@Override
		public int compare(GameObject lhs, GameObject rhs) {
			// Comparing bottom edges (y + height) draws lower objects later, so they overlap
			// objects higher up.
			int l = (int) lhs.y + lhs.height;
			int r = (int) rhs.y + rhs.height;
			return l > r ? 1 : (l < r ? -1 : 0);
		} 
	};
	
	public void update(short elapsedTime) {
		objectsToDraw.clear();
		GameObject obj1, obj2;
		Iterator<GameObject> it = objects.iterator(), it2 = null;
        while (it.hasNext()) {
        	obj1 = it.next();
        	// An object whose right edge has passed left of startX is dropped and never returns.
        	if (obj1.x + obj1.width < startX) {
        		obj1.isAlive = false;
        		it.remove();
        	} else {
        		obj1.velocityX += obj1.accelerationX * elapsedTime;
        		if (obj1.isAffectedByGravity) {
        			// With gravity alone and an elapsedTime of 16, velocityY rises by 0.0096 and y
        			// by about 0.15.
        			obj1.velocityY += (obj1.accelerationY + GRAVITY) * elapsedTime;
        		} else {
        			obj1.velocityY += obj1.accelerationY * elapsedTime;
        		}
        		if (obj1.velocityX > obj1.maxVelocityX) {
        			obj1.velocityX = obj1.maxVelocityX;
        		} else if (obj1.velocityX < obj1.minVelocityX) {
        			obj1.velocityX = obj1.minVelocityX;
        		}
        		if (obj1.velocityY > obj1.maxVelocityY) {
        			obj1.velocityY = obj1.maxVelocityY;
        		} else if (obj1.velocityY < obj1.minVelocityY) {
        			obj1.velocityY = obj1.minVelocityY;
        		}
        		obj1.x += obj1.velocityX * elapsedTime;
        		obj1.y += obj1.velocityY * elapsedTime;
        		if (obj1.x < startX + 1024) {
        			// TODO tirar o '1024' daqui
        			objectsToDraw.add(obj1);
        		}
        	}
        }
        it = objects.listIterator();
        while (it.hasNext()) {
        	obj1 = it.next();
        	if (obj1.isCollidable) {
        		// The inner iterator starts after obj1, so each pair is tested once and both
        		// objects are notified. The inner loop stops once obj1 dies.
        		it2 = objects.listIterator(((ListIterator<GameObject>) it).nextIndex());
        		while (it2.hasNext() && obj1.isAlive) {
        			obj2 = it2.next();
        			if (obj2.isAlive && obj2.isCollidable && GameMath.checkRectIntersection(obj1, obj2)) {
        				obj1.onCollision(obj2);
        				obj2.onCollision(obj1);
        			}
        		}
        	}
        	obj1.update(elapsedTime);
        	if (obj1.isAlive == false) {
        		// objectsToDraw was filled before this pass, so an object removed here can still
        		// be drawn this frame.
        		it.remove();
        	}
        }
        it = queue.iterator();
        while (it.hasNext()) {
        	obj1 = it.next();
        	// Queued objects join after this frame's motion and collisions, so they first move in
        	// the next update.
        	objects.add(obj1);
        	if (obj1.x < startX + 1024) {
    			objectsToDraw.add(obj1);
    		}
        	it.remove();
        }
	}

	public void draw(Canvas canvas, long currentTime) { 
		Collections.sort(objectsToDraw, gameObjectComparator);
		for (GameObject obj : objectsToDraw) {
			obj.draw(canvas, (int) obj.x - startX, (int) obj.y, currentTime);
		}
	}

	public LinkedList<GameObject> getList() {
		return objects;
	}

	public LinkedList<GameObject> getQueue() {
		return queue;
	}
}
