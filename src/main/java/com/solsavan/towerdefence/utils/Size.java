/*
 * A mutable width and height, both 0 until setSize is called.
 */
package com.solsavan.towerdefence.utils;

/**
 * A plain mutable width and height.
 */
public class Size {
	public float width, height;

	public Size() {
	}

	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
	}
}
