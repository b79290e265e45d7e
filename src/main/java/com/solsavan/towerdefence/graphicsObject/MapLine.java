/*
 * Draws a crosshair through a point: four arms going left, right, up and down to the map edges. A
 * gap of radius is left around the point. Each arm begins with an end-cap region and continues
 * with 20 px tiles. Nothing is drawn while hide is true, which is the default.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.solsavan.towerdefence.screens.LoadingScreen;
import com.solsavan.towerdefence.screens.MapBackground;

public class MapLine extends Group {
	TextureRegion regionLineRightSrart = LoadingScreen.getInterfaceMenuAtlas().findRegion("map-line-right-start");
    TextureRegion regionLineLeftSrart = LoadingScreen.getInterfaceMenuAtlas().findRegion("map-line-left-start");
    TextureRegion regionLineTopSrart = LoadingScreen.getInterfaceMenuAtlas().findRegion("map-line-top-start");
    TextureRegion regionLineBottomSrart = LoadingScreen.getInterfaceMenuAtlas().findRegion("map-line-bottom-start");
	TextureRegion regionLineHorizontall = LoadingScreen.getInterfaceMenuAtlas().findRegion("map-line-horizontal");
	TextureRegion regionLineVertical = LoadingScreen.getInterfaceMenuAtlas().findRegion("map-line-vertical");
	public boolean hide=true;
	int position = 0;
    float radius;


	public MapLine(float  x, float y) {
		// The overridden setPosition lowers y by getRegionHeight()/2, as for later moves.
		setPosition(x, y);
	}
	@Override
	public void setPosition(float x, float y) {
		// Lowers y by half the cap region's height in integer division, for example 4 for a region
		// 9 px tall, so the given y is the line's middle.
		super.setPosition(x, y-regionLineRightSrart.getRegionHeight()/2);
	}

	public void setRadius(float radius) {
        this.radius = radius;
    }

	@Override
	public void draw(Batch batch, float parentAlpha) {
		act(Gdx.graphics.getDeltaTime());
		if (hide) {
            return;
        }
        batch.draw(regionLineLeftSrart, ((int)(getX() - radius - 20)), getY()-2);
        // For example, with x 500 and radius 50 the left cap is at 430. Tiles then go at 410, 390
        // and so on down to -10, the last value above -20.
        for (position = (int) (getX()-40-radius); position > -20; position -= 20) {
            batch.draw(regionLineHorizontall, position, getY()-2 );
        }

        batch.draw(regionLineRightSrart, (getX() + radius), getY()-2);
        // The right arm stops at a fixed 1600, not at the view width.
        for (position = (int) (getX()+20+radius); position < 1600; position += 20) {
            batch.draw(regionLineHorizontall, position, getY()-2 );
        }

        batch.draw(regionLineTopSrart, getX()-2, (getY() + radius + 4));
        // The upward arm runs to the map height taken from MapBackground. The vertical pieces are
        // shifted 4 px up, like their cap.
        for (position = (int) (getY()+20+radius); position < MapBackground.heightMap; position += 20) {
            batch.draw( regionLineVertical,(getX()-2), position+4);
        }

        batch.draw(regionLineBottomSrart, getX()-2, ((int)(getY() - radius - 20))+4);
        for (position = (int) (getY()-40-radius); position > -20; position -= 20) {
            batch.draw( regionLineVertical,(getX()-2), position+4);
        }
    }


	public void resume() {

	}

}
