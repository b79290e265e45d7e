/*
 * Callback that receives the clicked actor and the click's x and y.
 */
package com.solsavan.towerdefence.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;

public interface ClickListenerCustom {
	
	public void click(Actor actor, float x, float y);

}
