/*
 * Draws a horizontal divider made of one atlas region repeated every 20 px across the full view
 * width. It sits at the height where the map's top panel begins.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.screens.LoadingScreen;
import com.solsavan.towerdefence.screens.MapBackground;

public class MapHorizontallLine extends Group {
	TextureRegion regionLineHorizontall = LoadingScreen.getInterfaceMenuAtlas().findRegion("map-horizontal-line");
	int x = 0;

	public MapHorizontallLine() {
		reserPosition();
	}

	/**
	 * Puts the line at the top panel's lower edge, computed from the current view height.
	 */
	public void reserPosition() {
		setPosition(0,GdxGame.heightView - MapBackground.heightTopPanel);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// This actor runs its own actions from draw, using the frame delta.
		act(Gdx.graphics.getDeltaTime());
		for (x = 0; x < GdxGame.widthView; x += 20) {
			batch.draw(regionLineHorizontall, x, getY());
		}
	}

	public void resume() {

	}
}
