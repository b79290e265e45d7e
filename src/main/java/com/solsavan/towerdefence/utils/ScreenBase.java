/*
 * Gives scene groups a default key handler that reports every key as unhandled.
 */
package com.solsavan.towerdefence.utils;

import com.badlogic.gdx.scenes.scene2d.Group;

public class ScreenBase extends Group implements KeyPressedInterface{
	@Override
	public boolean keyPressed(int code) {
		return false;
	}
}
