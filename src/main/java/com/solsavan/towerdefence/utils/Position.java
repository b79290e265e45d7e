/*
 * A mutable x, y pair. The two-argument constructor sets both through setPosition; the empty one
 * leaves both at 0.
 */
package com.solsavan.towerdefence.utils;

/**
 * A plain mutable point; instances are shared by reference, so writes reach every holder.
 */
public class Position {
	public float x, y;

	public Position() {
	}

	public Position(float x, float y) {
		setPosition(x, y);
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
