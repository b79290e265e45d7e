/*
 * Plays a one-shot frame sequence where each frame is a RegionGroup's region, drawn at the actor
 * position plus that frame's own offset from Xs and Ys. Playback runs while animated is false.
 * Each draw advances a time counter and picks the frame. Once the full length has passed, it
 * resets the counter, sets animated back to true and runs the optional end callback. Debug mode
 * separately flashes every frame at once.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;

public class Animation extends Group{
	RegionGroup[] animation;
	int[] Xs;
	int[] Ys;
	int keyFrame;
	int framesNumber;
	public boolean animated;
	public boolean debug;
	public boolean stoped;
	float timer;
	
	float time = 0f;
	public float frameDuration = 0.06f;
	Runnable endCallback; // runnable, który zostanie wywołany, kiedy animacja się zakończy.
	
	public Animation(RegionGroup[] animation, int[] Xs, int[] Ys){
		keyFrame = 0;
		animated = true;
		debug = false;
		stoped = false;
		timer = 0f;
		
		init(animation, Xs, Ys);
	}
	
	public Animation(RegionGroup[] animation, int[] Xs, int[] Ys,Runnable runnable){
		keyFrame = 0;
		animated = true;
		debug = false;
		stoped = false;
		timer = 0f;
		
		init(animation, Xs, Ys);
		endCallback = runnable;
	}
	
	public void init(RegionGroup[] animation, int[] Xs, int[] Ys){
		if(animation.length != Xs.length && animation.length != Ys.length) throw new IllegalArgumentException("Number of textures and positions arn't equal");
		framesNumber = animation.length;
		this.animation = animation;
		this.Xs = Xs;
		this.Ys = Ys;
	}

	@Override
	public void draw(Batch batch, float delta) {
		if(!animated) {
			time += Gdx.graphics.getDeltaTime();
			// Total length is frameDuration times the frame count; with the default 0.06 s and 5
			// frames, playback ends once time passes 0.3 s.
			if(time > frameDuration * framesNumber) {
				time = 0f;
				animated = true;
				if(endCallback != null) endCallback.run();
				return;
			}
			// The frame index is elapsed time over frame duration, e.g. 0.13 / 0.06 floors to
			// frame 2.
			keyFrame = (int)Math.floor(time / frameDuration);
			batch.draw(animation[keyFrame].region, getX()+ Xs[keyFrame], getY()+ Ys[keyFrame]);
		}
		if(debug){
			// częsc do debugu\wyświetlenia wszystkich klatek
			timer += Gdx.graphics.getDeltaTime();
			// While timer is between 1 and 2 seconds, every call draws all frames overlaid, so
			// they show for one second and vanish the next.
			if(timer >= 1f) for(int i = 0; i < framesNumber; i++) {
				keyFrame = i;
				batch.draw(animation[keyFrame].region, getX()+ Xs[keyFrame], getY()+ Ys[keyFrame]);
			}
			if(timer >= 2f) {
				timer = 0f;
			}
		}
	}

	public void resume() {
	}
}
