/*
 * An abstract base for hostile objects that adds no state or behavior beyond GameObject.
 */
package com.tordevex.gameobjects;

public abstract class Enemy extends GameObject {

	public Enemy() {
		super();
	}
}
