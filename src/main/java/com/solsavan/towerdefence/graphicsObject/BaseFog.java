/*
 * Covers its bounds with a staggered grid of overlapping fog tiles, built once in initFog from the
 * "fog" region. Each tile is a FogItem child, so Group's normal drawing renders them.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.solsavan.towerdefence.screens.LoadingScreen;

import java.util.Random;

public class BaseFog extends Group{
	Random random = new Random();
	TextureRegion fogTexture = LoadingScreen.getInterfaceMenuAtlas().findRegion("fog");
	float fogDeltaX;
	int collapse = 15;
	int textureHeight;
	int textureWidth;
	
	public BaseFog(float x,float y,float w,float h){
		super();
		setBounds(x, y, w, h);
		textureHeight = fogTexture.getRegionHeight();
		textureWidth = fogTexture.getRegionWidth();
		initFog();
	}
	
	@Override
	public void draw(Batch batch, float delta) {
		super.draw(batch, delta);
	}
	
	public void initFog(){
		int columns = getTexturesNumberInRow();
		int rows = getTexturesNumberInColumn();
		boolean odd = false;
		for(int i = 0; i < rows; i++){
			for(int j = 0; j < columns; j++){
				// Tiles step across by width minus collapse and down by two thirds of height minus
				// collapse, and every second row shifts left by half a width; e.g. a 100x90
				// texture steps 85 across and 45 down.
				int x = j*(textureWidth-collapse);
				int y = i*(textureHeight-textureHeight/3-collapse);
				if(odd) x -= textureWidth/2;
				FogItem item = new FogItem(x,y,fogTexture);
				addActor(item);
			}
			if(odd) odd = false;
			else odd = true;
		}
	}
	
	public int getTexturesNumberInRow(){
		// One extra tile covers the rounded remainder; e.g. width 400 with step 85 gives
		// round(4.7)+1 = 6 columns.
		return Math.round(getWidth()/(textureWidth-collapse))+1;
	}
	
	public int getTexturesNumberInColumn(){
		return Math.round(getHeight()/(textureHeight-textureHeight/3-collapse))+1;
	}

	public void resume() {
	}
}
