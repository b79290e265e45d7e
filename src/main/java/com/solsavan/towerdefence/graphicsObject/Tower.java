/*
 * A tower that adds a two-region lightning flash and, for type 2, a creation animation on top of
 * the base tower drawing. Its position is shifted 10 px down before the parent sees it, and the
 * creation animation uses the same offset. addLighting puts two short-lived child actors in place
 * that fade and then remove themselves. draw1 draws both parent passes and then the creation
 * animation.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.solsavan.towerdefence.constants.Constants;
import com.solsavan.towerdefence.screens.LoadingScreen;
import com.solsavan.towerdefence.unitDefault.BulletDefaultObject;

import java.util.ArrayList;

public class Tower extends TowerGraphicsObject {
	public Tower(float x, float y, int hp, int distance, int damage,int state, int type, ArrayList<TextureRegion> regions, ArrayList<TextureRegion> regionsDead,  ArrayList<BulletDefaultObject> bulletsDefault0, ArrayList<BulletDefaultObject> bulletsDefault1) {
		super(x, y-10, hp, distance, damage, state, type, regions, regionsDead, bulletsDefault0,bulletsDefault1);
		i = 0;
		index = 0;
		region1 = LoadingScreen.getBattleAtlas().findRegion("lightning-1");
		region2 = LoadingScreen.getBattleAtlas().findRegion("lightning-2");
		if (type==2) {
			animationCreate =new GenerateEnemyAnimation(x,y-10);
		}
	}
	private GenerateEnemyAnimation animationCreate;
	public ArrayList<RegionGroup> effect=new ArrayList<RegionGroup>();
	/**
	 * The removal Runnables reach the tower through this field, because this inside them is the
	 * Runnable.
	 */
	Tower instance =this;
	private final int i;
	private final float index;

	TextureRegion region1;
	TextureRegion region2 ;

	public void refreshLighting() {
		// addLighting reads these fields when it is called, so refreshed regions apply to the next
		// flash.
		region1 = LoadingScreen.getBattleAtlas().findRegion("lightning-1");
		region2 = LoadingScreen.getBattleAtlas().findRegion("lightning-2");
	}

	public void animationCreate(){
	// Does nothing unless the tower was built with type 2.
	if (animationCreate!=null) animationCreate.setState(Constants.STATE_SHOW);
	}
	public void addLighting() {

		final RegionGroup region1=new RegionGroup(29,110,this.region1);
		final RegionGroup region2=new RegionGroup(29,110,this.region2);
		// Both flashes start fully transparent. Otherwise they would show before their fade-in.
		region1.setColor(1,1,1,0);
		region2.setColor(1,1,1,0);
		AlphaAction fadeIn1=Actions.fadeIn(0.03f);
		AlphaAction fadeOut1=Actions.fadeOut(0.07f);
		Runnable runEnd= new Runnable() {
			@Override
			public void run() {
				instance.removeActor(region1); }
		};
		// The first flash is fully visible at 0.03 s and gone at 0.1 s, then it removes itself
		// from the tower.
		region1.addAction(Actions.sequence(fadeIn1,  fadeOut1, Actions.run(runEnd)));
		// The second flash waits fadeOut1's 0.07 s, fades in over 0.05 s and out over 0.1 s, and is
		// gone at 0.22 s.
		DelayAction delay= Actions.delay(fadeOut1.getDuration());
		AlphaAction fadeIn2=Actions.fadeIn(0.05f);
		AlphaAction fadeOut2=Actions.fadeOut(0.1f);
		Runnable runEnd2= new Runnable() {
			@Override
			public void run() {
				instance.removeActor(region2); }
		};
		region2.addAction(Actions.sequence(delay,fadeIn2, fadeOut2, Actions.run(runEnd2)));
addActor(region1);
        addActor(region2);
	}

	@Override
	public void draw1(Batch batch, float parentAlpha) {
		super.draw1(batch, parentAlpha);
		// The creation animation is drawn last, so it appears over both parent passes.
		super.draw(batch, parentAlpha);
		if (animationCreate!=null) animationCreate.draw(batch, parentAlpha);
	}

}
