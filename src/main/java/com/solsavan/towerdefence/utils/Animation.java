/*
 * Cycles through a list of frames by wall-clock milliseconds, each frame lasting timePerSecond ms;
 * call act() before getKeyFrame() so time is wrapped below maxTime and the frame index stays in
 * range.
 */
package com.solsavan.towerdefence.utils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

public class Animation {
	ArrayList<TextureRegion> frames;
	int time;
	int maxTime;
	int timePerSecond;
	long lastTime;
	public Animation(int timePerSecond, ArrayList<TextureRegion> frames){
		this.frames = frames;
		lastTime = System.currentTimeMillis();
		maxTime = frames.size() * timePerSecond;
		this.timePerSecond = timePerSecond;
	}
	
	public void act(){
		time += (System.currentTimeMillis() - lastTime);
		lastTime = System.currentTimeMillis();
		if(time >= maxTime){
			time = 0;
		}
		
	}
	public TextureRegion getKeyFrame(){
		return frames.get(time/timePerSecond);
	}
}
