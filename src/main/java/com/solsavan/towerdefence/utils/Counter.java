/*
 * Animates a number rising from zero to maxNumber over time seconds. update() does nothing until
 * setStart() is called. After that, each call adds the frame delta, eases the value and plays a
 * counting sound while it returns true, then pins the value at maxNumber and plays an end sound
 * once.
 */
package com.solsavan.towerdefence.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.solsavan.towerdefence.GdxGame;

public class Counter {
	int maxNumber;
	
	
	float number;
	float lastTime;
	float time;
	float numberLast;
	AlphaAction count;
	boolean start = false;
	boolean soundEnd = true;
	
	public Counter(int maxNumber, float time){
		 this.maxNumber = maxNumber;
		 this.time = time;
	}
	

	public boolean update(){
		if(!start){
			return false;
		}
		lastTime += Gdx.graphics.getDeltaTime();
		 
		if(lastTime > time){
			if(soundEnd){
				soundEnd = false;
				GdxGame.musicEffect.play("interface_numbers_count_end");
			}
			number = maxNumber;
		}else{
			GdxGame.musicEffect.play("interface_numbers_count");
			// The sine of a quarter turn slows the rise near the end: halfway through, sin 45° ≈
			// 0.707, so a maxNumber of 100 shows 70.
			number = maxNumber * (float)Math.sin(Math.toRadians(((lastTime/time) * 90f)));
			return true;
		}
		return false;
	}
	
	public int getNumber(){
		return (int)number;
	}


	public void setNumber(float number) {
		this.number = number;
		
	}


	public boolean isStart() {
		return start;
	}


	public void setStart() {
		count = Actions.fadeIn(time);
		start = true;
	}
	
	public boolean isEnd(){
		if(lastTime > time){
			return true;
		}else{
			return false;
		}
	}
	
}
