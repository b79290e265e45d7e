/*
 * Builds and draws a layered parallax background for one background id from the background atlas.
 * The constructor collects each layer's regions by name until a lookup fails, sums the layer 1
 * widths into the actor width, and top-aligns layers 2 to 4 to the view height. draw(batch, delta,
 * posX) tiles layers 4, 3 and 2 side by side, each shifted by its own share of posX, then lays
 * layer 1 fixed at the origin over them. drawTop places the layer 0 regions at per-id offsets from
 * initPosition, moved against posX. Both methods are overloads with an extra argument rather than
 * the Group draw override, so a caller must invoke them directly with the scroll position.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.screens.LoadingScreen;

import java.util.ArrayList;

public class BackgroundImage extends Group{
	int posXBackground;
	int id = 0;
	ArrayList<TextureRegion> regionBackgroundLayer0 = new ArrayList<TextureRegion>();
	ArrayList<TextureRegion> regionBackgroundLayer1 = new ArrayList<TextureRegion>();
	ArrayList<TextureRegion> regionBackgroundLayer2 = new ArrayList<TextureRegion>();
	ArrayList<TextureRegion> regionBackgroundLayer3 = new ArrayList<TextureRegion>();
	ArrayList<TextureRegion> regionBackgroundLayer4 = new ArrayList<TextureRegion>();
	/**
	 * Fixed x positions for the layer 0 regions, filled by initPosition for ids 1 to 6; drawTop
	 * reads entry i for region i, so this list needs at least as many entries as layer 0 holds.
	 */
	ArrayList<Integer> positionLayer0Back = new ArrayList<Integer>();
	String nameBackground = "background-2-layer-1";
	int layer = 1;
	float width = 0;
	private float posYLayer2;
	private float posYLayer3;
	private float posYLayer4;
	
	public BackgroundImage(int id){
		super();
		this.id = id;
		initPosition();
		TextureRegion region = null;
		int i = 1;
		layer = 0;
		nameBackground = "background-" + id + "-layer-" + layer;
		// Regions are named "background-<id>-layer-<n>-<i>" with i counting from 1; the loop stops
		// at the first missing index, so numbering must have no gaps.
		while((region = LoadingScreen.getBackgroundAtlas().findRegion(nameBackground + "-" + i)) != null){
			region = LoadingScreen.getBackgroundAtlas().findRegion(nameBackground + "-" + i);
			regionBackgroundLayer0.add(region);
			i++;
		}
		// Repeats the layer 0 lookup, appending the same regions again, so regionBackgroundLayer0
		// holds each layer 0 region twice in order.
		i = 1;
		layer = 0;
		nameBackground = "background-" + id + "-layer-" + layer;
		while((region = LoadingScreen.getBackgroundAtlas().findRegion(nameBackground + "-" + i)) != null){
			region = LoadingScreen.getBackgroundAtlas().findRegion(nameBackground + "-" + i);
			regionBackgroundLayer0.add(region);
			i++;
		}
		i = 1;
		layer = 1;
		nameBackground = "background-" + id + "-layer-" + layer;
		while((region = LoadingScreen.getBackgroundAtlas().findRegion(nameBackground + "-" + i)) != null){
			region = LoadingScreen.getBackgroundAtlas().findRegion(nameBackground + "-" + i);
			// Layer 1 sets the actor size: width is the sum of all its region widths, and height
			// is that of the last region found.
			width += region.getRegionWidth();
			regionBackgroundLayer1.add(region);
			i++;
			setHeight(region.getRegionHeight());
			
		}
		i = 1;
		layer = 2;
		nameBackground = "background-" + id + "-layer-" + layer;
		while((region = LoadingScreen.getBackgroundAtlas().findRegion(nameBackground + "-" + i)) != null){
			region = LoadingScreen.getBackgroundAtlas().findRegion(nameBackground + "-" + i);
			regionBackgroundLayer2.add(region);
			i++;
			// Layers 2 to 4 are top-aligned: y is the view height minus the region height, taken
			// from the layer's last region; a layer with no regions keeps y at 0.
			posYLayer2 = GdxGame.heightView - region.getRegionHeight();
		}
		i = 1;
		layer = 3;
		nameBackground = "background-" + id + "-layer-" + layer;
		while((region = LoadingScreen.getBackgroundAtlas().findRegion(nameBackground + "-" + i)) != null){
			region = LoadingScreen.getBackgroundAtlas().findRegion(nameBackground + "-" + i);
			regionBackgroundLayer3.add(region);
			i++;
			posYLayer3 = GdxGame.heightView - region.getRegionHeight();
		}
		i = 1;
		layer = 4;
		nameBackground = "background-" + id + "-layer-" + layer;
		while((region = LoadingScreen.getBackgroundAtlas().findRegion(nameBackground + "-" + i)) != null){
			region = LoadingScreen.getBackgroundAtlas().findRegion(nameBackground + "-" + i);
			regionBackgroundLayer4.add(region);
			i++;
			posYLayer4 = GdxGame.heightView - region.getRegionHeight();
		}
		setWidth(width);
	}
	
	public void draw(Batch batch, float delta,float posX) {
		// This simplifies to f*(posX - widthView/2) with f = 0.8 here and 0.65 and 0.35 below. For
		// example, widthView 1000 and posX 1500 give 800 for this layer and 350 for layer 2, so
		// layers drawn earlier shift more with posX.
		posXBackground = (int)((GdxGame.widthView/2) - (GdxGame.widthView/2)*0.8f + 0.8f*posX - GdxGame.widthView/2);
		// A layer's regions are laid edge to edge, each starting where the previous one's width
		// ended.
		for(int i = 0; i < regionBackgroundLayer4.size();i++){
			batch.draw(regionBackgroundLayer4.get(i), posXBackground, posYLayer4,0f, 0f,regionBackgroundLayer4.get(i).getRegionWidth(),regionBackgroundLayer4.get(i).getRegionHeight(), 1f, 1f, 0f);
			posXBackground += regionBackgroundLayer4.get(i).getRegionWidth();
		}

		posXBackground = (int)((GdxGame.widthView/2) - (GdxGame.widthView/2)*0.65f + 0.65f*posX - GdxGame.widthView/2);
		for(int i = 0; i < regionBackgroundLayer3.size();i++){
			batch.draw(regionBackgroundLayer3.get(i), posXBackground, posYLayer3,0f, 0f,regionBackgroundLayer3.get(i).getRegionWidth(),regionBackgroundLayer3.get(i).getRegionHeight(), 1f, 1f, 0f);
			posXBackground += regionBackgroundLayer3.get(i).getRegionWidth();
		}
		
		posXBackground = (int)((GdxGame.widthView/2) - (GdxGame.widthView/2)*0.35f + 0.35f*posX - GdxGame.widthView/2);
		for(int i = 0; i < regionBackgroundLayer2.size();i++){
			batch.draw(regionBackgroundLayer2.get(i), posXBackground, posYLayer2,0f, 0f,regionBackgroundLayer2.get(i).getRegionWidth(),regionBackgroundLayer2.get(i).getRegionHeight(), 1f, 1f, 0f);
			posXBackground += regionBackgroundLayer2.get(i).getRegionWidth();
		}

		// Layer 1 is drawn last and always starts at x 0, so it ignores posX and covers the layers
		// drawn before it.
		posXBackground = 0;
		for(int i = 0; i < regionBackgroundLayer1.size();i++){
			batch.draw(regionBackgroundLayer1.get(i), posXBackground, 0,0f, 0f,regionBackgroundLayer1.get(i).getRegionWidth(),regionBackgroundLayer1.get(i).getRegionHeight(), 1f, 1f, 0f);
			posXBackground += regionBackgroundLayer1.get(i).getRegionWidth();
		}
		
	}
	
	public void initPosition(){
		// Ids other than 1 to 6 add no positions, so drawTop then works only with an empty layer
		// 0.
		switch(id){
		case 1:positionLayer0Back.add(-10);
		positionLayer0Back.add(700);
		positionLayer0Back.add(1500);
		positionLayer0Back.add(2200);
		positionLayer0Back.add(2900);
		positionLayer0Back.add(3700);
		break;
		case 2:positionLayer0Back.add(-10);
		positionLayer0Back.add(730);
		positionLayer0Back.add(1700);
		positionLayer0Back.add(2400);
		positionLayer0Back.add(3500);
		positionLayer0Back.add(4000);
		break;
		case 3:positionLayer0Back.add(-10);
		positionLayer0Back.add(565);
		positionLayer0Back.add(1010);
		positionLayer0Back.add(1569);
		positionLayer0Back.add(1700);
		positionLayer0Back.add(5000);
		positionLayer0Back.add(2065);
		positionLayer0Back.add(3010);
		positionLayer0Back.add(4569);
		positionLayer0Back.add(2400);
		break;
		case 4:positionLayer0Back.add(-10);
		positionLayer0Back.add(720);
		positionLayer0Back.add(1630);
		positionLayer0Back.add(2300);
		positionLayer0Back.add(5000);
		positionLayer0Back.add(5000);
		break;
		case 5:positionLayer0Back.add(-10);
		positionLayer0Back.add(592);
		positionLayer0Back.add(1100);
		positionLayer0Back.add(1520);
		positionLayer0Back.add(3400);
		positionLayer0Back.add(2100);
		positionLayer0Back.add(5400);
		positionLayer0Back.add(2450);
		break;
		case 6:positionLayer0Back.add(-10);
		positionLayer0Back.add(692);
		positionLayer0Back.add(1300);
		positionLayer0Back.add(2020);
		positionLayer0Back.add(2350);
		positionLayer0Back.add(5400);
		positionLayer0Back.add(5450);
		positionLayer0Back.add(5450);
		}
	}
	
	public void drawTop(Batch batch, float delta,float posX) {
		for(int i = 0; i < regionBackgroundLayer0.size();i++){
			// x is the stored offset minus 0.5*(posX - widthView/2). For example, posX equal to
			// half the view width draws each region exactly at its stored offset, and a larger
			// posX moves it left.
			batch.draw(regionBackgroundLayer0.get(i),positionLayer0Back.get(i)+posX*(-0.5f)+(-GdxGame.widthView/2)*(-0.5f), 0);
		}
	}
	
	/**
	 * Empties whichever list is passed; a null argument is ignored.
	 */
	public void clear(ArrayList regionBackgroundLayer){
		if(regionBackgroundLayer != null) regionBackgroundLayer.clear();
	}
}
