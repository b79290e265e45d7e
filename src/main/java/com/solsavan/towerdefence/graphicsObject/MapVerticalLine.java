/*
 * Draws a vertical divider made of one atlas region repeated every 20 px from the bottom to the
 * full view height. It sits 5 px left of the origin.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.screens.LoadingScreen;

public class MapVerticalLine extends Group {
	TextureRegion regionLineVertical = LoadingScreen.getInterfaceMenuAtlas().findRegion("map-vertical-line");
	int y = 0;

	public MapVerticalLine() {
		setPosition(-5, 0);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		act(Gdx.graphics.getDeltaTime());
		// The view height is read on each frame, so the line follows changes to the view size.
		for (y = 0; y < GdxGame.heightView; y += 20) {
			batch.draw(regionLineVertical,getX(), y);
		}
	}

	public void resume() {

	}
}
