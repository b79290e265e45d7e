/*
 * Groups two enums: four directions and three person types.
 */
package com.solsavan.towerdefence.utils;

public class Enumerations {
	public enum Directions {
        LEFT, RIGHT, TOP, BOTTOM;
    }
	public enum PersonType {
        GIRLS, CAPTAIN, GENERAL;
    }
}
