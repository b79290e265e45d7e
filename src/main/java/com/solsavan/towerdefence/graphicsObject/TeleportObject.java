/*
 * Draws one teleport on one of three lanes, with a health bar, pulsing background, beam and lamp
 * animations, and three particle effects, and plays death frames once its health runs out. Each
 * call to draw advances its own timers by the frame delta, so the animations move only while it is
 * drawn. While hp is above zero draw paints the layered scene. After that it steps through the
 * death frames and then sets the remove flag for the caller to act on. drawTop repaints the top
 * layers using the same timers, and setState chooses which teleport particles appear.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.solsavan.towerdefence.constants.Constants;
import com.solsavan.towerdefence.screens.LoadingScreen;
import com.solsavan.towerdefence.utils.Position;

import java.util.ArrayList;

public class TeleportObject extends Group {
	private boolean remove = false;

	float widthProgress= 0;
	float timeAnimBack= 0;
	float timeStandLamp= 0;
	float timeLamps= 0;
	float timeOut= 0;
	/**
	 * STATE_OUT plays the outgoing particles for 1.5 s and then falls back to STATE_UNACTIVE.
	 * STATE_ACTIVE draws the incoming particles. STATE_UNACTIVE draws neither.
	 */
	int state=Constants.STATE_UNACTIVE;

	TextureRegion initRegionHealthProgressFilling = LoadingScreen.getBattleAtlas().findRegion("health-unit-filling");
	TextureRegion regionHealthProgressFilling = new TextureRegion(initRegionHealthProgressFilling);

	TextureRegion regionBackground = LoadingScreen.getBattleAtlas().findRegion("teleport-background");
	TextureRegion regionBackgroundTop = LoadingScreen.getBattleAtlas().findRegion("teleport-background-top");
	TextureRegion regionBeamFront = LoadingScreen.getBattleAtlas().findRegion("teleport-beam-front");
	TextureRegion regionBeamBack = LoadingScreen.getBattleAtlas().findRegion("teleport-beam-back");
	TextureRegion regionBeamTop = LoadingScreen.getBattleAtlas().findRegion("teleport-beam-top");

	float index = 0;
	private int teleportType;
	ArrayList<TextureRegion> animation;

	public void setTeleportOut(TeleportObject teleportOut) {
		this.teleportOut = teleportOut;
	}

	TeleportObject teleportOut;
	public TeleportObject() {
	}

	/**
	 * add animation and default  position of hp line
	 */
	public TeleportObject(int type,float x,int numberLine, float hp, TextureRegion region, ArrayList<TextureRegion> animation) {
		teleportType=type;
		this.setX(x);
		// Lanes 0, 1 and 2 set Y to 80, 160 and 235. Any other value leaves Y where it was.
		switch (numberLine){
			case 0:   this.setY(115-35);break;
			case 1:   this.setY(195-35);break;
			case 2:   this.setY(270-35);break;
		}
		this.animation=animation;
		this.setSize(region.getRegionWidth(), region.getRegionHeight());

		this.numberLine = numberLine;
		this.region = region;
		this.hp = hp;
		this.initHP = hp;
		// Centres the bar over the teleport and puts it 5 px above its height. The fill width is
		// halved with integer division.
		this.positionHealth=new Position((this.getWidth() / 2) - (initRegionHealthProgressFilling.getRegionWidth() / 2), this.getHeight() + 5f);
		teleportPoint=55;
		// Lamp positions are worked out once from the current X and Y, so moving the teleport
		// later leaves the lamps where they were.
		regionPoint2 = new RegionGroup(this.getX()+93-15, this.getY()+135,"teleport-lamp");
		regionPoint1 = new RegionGroup(this.getX()+30, this.getY()+87,"teleport-lamp");
		Interpolation inter = Interpolation.fade;
		// After a 3 s delay each lamp bobs forever: it moves to 4 px below its start over 3 s,
		// then to 4 px above it over 3 s. From then on it swings 8 px.
		regionPoint1.addAction(Actions.delay(3,	Actions.forever(Actions.sequence(
													Actions.moveTo(regionPoint1.getX(), regionPoint1.getY() - 4f, 3, inter),
													Actions.moveTo(regionPoint1.getX(), regionPoint1.getY() + 4f, 3, inter)))));

		regionPoint2.addAction(Actions.delay(3,	Actions.forever(Actions.sequence(
												Actions.moveTo(regionPoint2.getX(), regionPoint2.getY() - 4f, 3, inter),
												Actions.moveTo(regionPoint2.getX(), regionPoint2.getY() + 4f, 3, inter)))));
		 regionLampLeft = LoadingScreen.getBattleAtlas().findRegion("teleport-lamps-left");
		regionLampRight = LoadingScreen.getBattleAtlas().findRegion("teleport-lamps-right");
		// Only the rung region for this type is loaded. draw reads only that one for the same
		// type.
		if (teleportType==Constants.TELEPORT_IN)
			lampRungRight1 =LoadingScreen.getBattleAtlas().findRegion("teleport-lamps-right-1");
		else  	lampRungLeft1 =LoadingScreen.getBattleAtlas().findRegion("teleport-lamps-left-1");
		// Random start phases, so teleports built together do not pulse and blink in step.
		timeAnimBack=(float)Math.random();
		timeStandLamp=(float)Math.random();
		timeLamps=(float)Math.random();
		// All three effects are started here. Each advances only when draw passes it a delta, so
		// the in and out effects stay paused outside their states.
		particleEffect = new ParticleEffect();
		particleEffect.load(Gdx.files.internal("data/particles/teleport-particles.p"), LoadingScreen.getBattleAtlas());
		particleEffect.setPosition(x+63,this.getY()+70);
		particleEffect.start();
		particleTeleportingIn = new ParticleEffect();
		particleTeleportingIn.load(Gdx.files.internal("data/particles/teleport-particles-insert.p"), LoadingScreen.getBattleAtlas());
		particleTeleportingIn.setPosition(x+65,this.getY()+75);
		particleTeleportingIn.start();

		particleTeleportingOut = new ParticleEffect();
		particleTeleportingOut.load(Gdx.files.internal("data/particles/teleport-particles-out.p"), LoadingScreen.getBattleAtlas());
		particleTeleportingOut.setPosition(x+65,this.getY()+70);
		particleTeleportingOut.start();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {

		if (hp>0) {
			timeAnimBack+=Gdx.graphics.getDeltaTime();
			timeStandLamp+=Gdx.graphics.getDeltaTime();
			timeLamps+=Gdx.graphics.getDeltaTime();

			if (state==Constants.STATE_OUT){
			timeOut+=Gdx.graphics.getDeltaTime();
			particleTeleportingOut.draw(batch, Gdx.graphics.getDeltaTime());
			// setState(Constants.STATE_OUT) resets timeOut, so each exit effect lasts about 1.5 s.
			if (timeOut>1.5f) state=Constants.STATE_UNACTIVE;
			}
			batch.draw(region, this.getX(), this.getY());
			if (hp<0) remove=true;

			// Background alpha ramps from 0.6 to 1.0 over the first second, then back toward 0.6,
			// and restarts after 2 s. For example, 0.5 s gives 0.8 and 1.5 s gives 0.8.
			if (timeAnimBack<1)	batch.setColor(1,1,1,0.6f+timeAnimBack*0.4f);
			else if (timeAnimBack>=1&&timeAnimBack<2)	batch.setColor(1,1,1,1-(timeAnimBack-1)*0.4f);
				 else {timeAnimBack=0;
					batch.setColor(1,1,1,0.6f);
				 }
			batch.draw(regionBackground, this.getX()+54, this.getY() + 32);
			// Restores the batch colour so the later draws are not tinted.
			batch.setColor(1,1,1,1);

			// The beam shows only in the first second of a cycle of about 4 s. The timer is reset
			// once it passes 4.
			if (timeStandLamp<1) { batch.draw(regionBeamBack, this.getX() + 83, this.getY() + 80);
			} else {if (timeStandLamp>4) timeStandLamp=0;}


			regionPoint2.drawModif(batch,parentAlpha);
			if (timeStandLamp<1) {
			batch.draw(regionBeamFront, this.getX() + 35, this.getY() + 31);
			// The beam top rises 70 px over that second. At 0.5 s it sits at Y+75.
			batch.draw(regionBeamTop, this.getX() + 37, this.getY()+40+70*timeStandLamp);
			} else {if (timeStandLamp>4) timeStandLamp=0;}


			// Lamp cycle of 1.6 s: the right lamp shows from 0 to 0.4 s, the left from 0.4 to 0.8
			// s, and neither shows after that until the reset.
			if ((timeLamps<=0.4f))   	batch.draw(regionLampRight, this.getX() +45, this.getY() + 7);
			if ((timeLamps>=0.4f)&&(timeLamps<=0.8f))   batch.draw(regionLampLeft, this.getX() +6, this.getY() + 17);
			if ((timeLamps>1.6f)) timeLamps=0;
			if (teleportType==Constants.TELEPORT_IN) {
				// TELEPORT_IN moves the right rung through three spots, up to 0.133, 0.2 and 0.4 s. The
				// left branch does the same between 0.4 and 0.8 s.
				if ((timeLamps<=0.4 / 3))   batch.draw(lampRungRight1, this.getX() +76, this.getY() + 29);  //1
				else if ((timeLamps<=0.4 / 2)) { //2
					 batch.draw(lampRungRight1, this.getX() + 70, this.getY() + 33);
				} else if ((timeLamps<=0.4)) { //3
					 batch.draw(lampRungRight1, this.getX() + 65, this.getY() + 37);
			}
			} else {
				if ((timeLamps>=0.4)&&(timeLamps<=0.4 + 0.4 / 3)) batch.draw(lampRungLeft1, this.getX() +31, this.getY() + 45);  //1
					else 	if ((timeLamps>=0.4)&&(timeLamps<=0.4 + 0.4 / 2)) batch.draw(lampRungLeft1, this.getX() +27, this.getY() + 44);  //2

				  else if ((timeLamps>=0.4)&&(timeLamps<=0.8)) batch.draw(lampRungLeft1, this.getX() + 23, this.getY() + 43); //3

			}

			particleEffect.draw(batch, Gdx.graphics.getDeltaTime());

			// The bar width scales with remaining health. initHP 100, hp 25 and an 80 px fill give
			// 20 px.
			widthProgress = (hp / initHP) * initRegionHealthProgressFilling.getRegionWidth();
			// Moves the right U edge in by the cut width over the texture width, so only the left
			// part of the fill is sampled.
			regionHealthProgressFilling.setRegion(initRegionHealthProgressFilling.getU(), initRegionHealthProgressFilling.getV(), initRegionHealthProgressFilling.getU() + (widthProgress / initRegionHealthProgressFilling.getTexture().getWidth()), initRegionHealthProgressFilling.getV2());
			batch.draw(regionHealthProgressFilling, positionHealth.x + this.getX() + 2f, positionHealth.y + this.getY() + 60);

			// Drawn after the bar, so the incoming particles sit on top of it.
			if (state==Constants.STATE_ACTIVE) particleTeleportingIn.draw(batch, Gdx.graphics.getDeltaTime());
		} else {
			// Runs at 22 frames per second of real time. A 10-frame list ends after about 0.45 s,
			// and then remove is set instead of drawing.
			index += Gdx.graphics.getDeltaTime() * 22;
			if ((int) index >= animation.size()) remove = true;
			else batch.draw(animation.get((int) index), this.getX() + 63, this.getY());
		}

	}

	/**
	 * Repaints the top background, the beam and the upper lamp with the same timers as draw, so
	 * both passes stay in sync. This pass does not advance the timers and does not check hp.
	 */
	public void drawTop(Batch batch, float parentAlpha) {

		if (timeAnimBack<1)	batch.setColor(1,1,1,0.6f+timeAnimBack*0.4f);
		else if (timeAnimBack>=1&&timeAnimBack<2)	batch.setColor(1,1,1,1-(timeAnimBack-1)*0.4f);
		else {timeAnimBack=0;
			batch.setColor(1,1,1,0.6f);
		}
		batch.draw(regionBackgroundTop, this.getX() + 35, this.getY() + 32);
		batch.setColor(1,1,1,1);
		if (timeStandLamp<1) {
			batch.draw(regionBeamFront, this.getX() + 35, this.getY() + 31);
			batch.draw(regionBeamTop, this.getX() + 37, this.getY()+40+70*timeStandLamp);
		}
regionPoint1.drawModif(batch,parentAlpha);
	}

	public void resume() {

	}

	public int getState(){
		return state;
	}
	/**
	 * Entering STATE_OUT restarts the 1.5 s exit timer.
	 */
	public void setState(int value){
		if (value==Constants.STATE_OUT) timeOut=0;
		state=value;
	}

	public int getNumberLine() {
		return numberLine;
	}

	public void setNumberLine(int numberLine) {
		this.numberLine = numberLine;
	}

	public boolean isRemove() {
		return remove;
	}

	public void setRemove(boolean remove) {
		this.remove = remove;
	}

	public int getTeleportPoint() {
		return teleportPoint;
	}

	public void setTeleportPoint(int teleportPoint) {
		this.teleportPoint = teleportPoint;
	}

	public void minusHealth(float minHealth) {
		// Zero or negative amounts change nothing. At hp zero or below draw plays the death
		// frames and then sets remove.
		if (minHealth>0) {
			this.hp -= minHealth;
		}
	}
	public TeleportObject getTeleportOut() {
		return teleportOut;
	}

	public int getTeleportType() {
		return teleportType;
	}

	public void setTeleportType(int teleportType) {
		this.teleportType = teleportType;
	}

	private int teleportPoint;

	RegionGroup regionPoint1;
	RegionGroup regionPoint2;
	TextureRegion regionLampLeft;
	TextureRegion regionLampRight;
	TextureRegion lampRungRight1;
	TextureRegion lampRungLeft1;
ParticleEffect particleEffect;

	ParticleEffect particleTeleportingIn;
ParticleEffect particleTeleportingOut;
	private float hp;
	private float initHP;

	private TextureRegion region;
	private int numberLine;

	Position positionHealth;

}
