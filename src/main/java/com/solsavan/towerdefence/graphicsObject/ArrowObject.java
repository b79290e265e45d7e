package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class ArrowObject extends Group{
	RegionGroup regionBackground = new RegionGroup(0,0,"arrow-background");//object of background
	RegionGroup regionBlick = new RegionGroup(0,100,"arrow-blick");// object of kratka
	float delayStart = 5;//delay of start of kratka
	float timeFirstStart = 0;//time for start alpha of background
	float delayFirstStart = 4;//delay of first start alpha of background
	float timeAnimation = 0;
	float maxX = 1900+100;
	float speed = 800;
	float positionX = 0;//position of kratka
	float timeStart = 3;
	
	public ArrowObject(){
		super();
		regionBlick.setX(maxX);//set position of kratka of max
		positionX = maxX;//set position of kratka of max
		regionBackground.setColor(1, 1, 1, 0);//set alpha of background to 0
		regionBackground.addAction(Actions.delay(delayFirstStart, Actions.alpha(1, 0.5f)));//add animation of alpha of background
	}
	
	@Override
	public void draw(Batch batch, float delta) {
		timeFirstStart += Gdx.graphics.getDeltaTime();
		regionBackground.drawWithColor(batch, delta);
		// Only the background is drawn until delayFirstStart seconds have passed, matching the
		// delayed fade-in queued in the constructor.
		if(timeFirstStart < delayFirstStart) return;
		timeStart += Gdx.graphics.getDeltaTime();
		// Every delayStart seconds the blick restarts just off the left edge. timeStart begins at
		// 3, so the first pass comes 2 seconds after the background delay.
		if(timeStart > delayStart){
			timeStart = 0;
			positionX = -regionBlick.getWidth();
			regionBlick.setPosition(-regionBlick.getWidth(), getY());
		}
		if(regionBlick.getX() < maxX){//start animation
			positionX += Gdx.graphics.getDeltaTime()*speed;
			regionBlick.moveBy(Gdx.graphics.getDeltaTime()*speed, getY());
		}
		// This snaps the drawn position to 63-pixel steps while positionX moves smoothly, e.g.
		// positionX 200 draws at 189.
		regionBlick.setX((float)(Math.floor(positionX/63f)*63.0));//morph animation
		regionBlick.draw(batch, delta);
	}
	
	public void setPositionLine(float x,float y){
		regionBackground.setPosition(x, y);
		regionBlick.setY(y);
	}

	public void resume() {
	}
}
