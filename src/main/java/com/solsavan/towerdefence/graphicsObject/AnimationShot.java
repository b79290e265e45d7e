/*
 * Loops a shot animation drawn from a list of regions, positioned relative to an owning object;
 * frames advance at 24 per second unless the battle is paused. For type 306 it plays once and
 * parks at index -1, which isFinished reports and resetShootAnim restarts from 0; other types
 * loop.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.solsavan.towerdefence.screens.BattleScreen;

import java.util.ArrayList;

public class AnimationShot extends Group{
	private float index;
	private final float fps = 24f;
	int type;
	float initX,initY;

	private final ArrayList<TextureRegion> animationShotBattle;

	public AnimationShot(int type,float x,float y,ArrayList<TextureRegion> reg){
		super();
		this.type = type;
		initX = x;
		initY = y;
		setPosition(x, y);
		setSize(reg.get(0).getRegionWidth(), reg.get(0).getRegionHeight());
		animationShotBattle = reg;
	}
	
	public void refresh(float x,float y){//ustawianie względem pozycji objektu
		setPosition(initX + x - 5, initY + y - getHeight()/2 + 2);
	}
	
	public void resetShootAnim(){//zerowanie animacji
		if(index == -1) index = 0;
	}
	
	public boolean isFinished(){
		return !(index >= 0);
	}
	
	@Override
	public void draw(Batch batch, float delta) {
		if(!BattleScreen.pause && index != -1){
			index += Gdx.graphics.getDeltaTime() * fps;
			// Index counts fractional frames; with 6 regions at 24 fps, one cycle lasts 0.25 s.
			if ((int)index >= animationShotBattle.size()) {
				if(type != 306){
					index = 0;
				}else{
					index = -1;
				}
			}
		}
		if(index != -1) batch.draw(animationShotBattle.get((int)index), getX(), getY());
	}
}
