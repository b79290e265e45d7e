/*
 * Holds a vertical band from yMin to yMax as plain public fields.
 */
package com.solsavan.towerdefence.utils;

public class RoadPosition {
	public float yMin;
	public float yMax;
	
	public RoadPosition () {}
	
	public RoadPosition (float yMin, float yMax) {
		this.yMin = yMin;
		this.yMax = yMax;
	}
}
