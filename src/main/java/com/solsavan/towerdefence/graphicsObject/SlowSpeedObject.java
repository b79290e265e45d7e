/*
 * A slowing strip on one road. Each frame it scales the acceleration of that road's units, taken
 * from the battle screen, by how far they overlap it, easing from 1 down to 0.5 and back up as a
 * unit passes through. Calling runRemove starts a timed shrink from the left edge over duration
 * seconds, after which isRemove reports true. newStoneCrasher builds a crusher that crosses the
 * strip in a given time, and drawStoneCrasher draws it only while removal runs.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.solsavan.towerdefence.GameScreen;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.constants.Constants;
import com.solsavan.towerdefence.screens.BattleScreen;
import com.solsavan.towerdefence.screens.LoadingScreen;

import java.util.ArrayList;

public class SlowSpeedObject extends Group {
	boolean isTouched = false;

	boolean runRemove = false;

	private boolean remove = false;
	StoneCrusherObject crasher;
	String nameRegion;
	TextureRegion regionInit;
	int width = 0;
	TextureRegion textureRegion;
	int i;
	float durationA = 0.2f;
	float time;
	/**
	 * Original left edge; the shrink is offset from this and not from the current getX.
	 */
	float x;
	float deltaX = -38;
	float translate = 0;
	int roadNumber;

	boolean runFade;

	private float duration;

	public SlowSpeedObject(float x, int number) {
		this.roadNumber = number;
		regionInit = LoadingScreen.getBackgroundAtlas().findRegion("slow-speed");
		textureRegion = new TextureRegion(regionInit);
		float y = 0;
		// The planet's road count picks the row constants and number chooses the road within them;
		// a count other than 1 to 3 leaves y at 0 before the shift.
		switch (GdxGame.selectPlanet.getNumberRoad()) {
		case 1:
			y = Constants.Y_ELEMENT_1_1;
			break;
		case 2:
			y = number == 0 ? Constants.Y_ELEMENT_2_1 : Constants.Y_ELEMENT_2_2;
			break;
		case 3:
			if (number == 0) {
				y = Constants.Y_ELEMENT_3_1;
			} else if (number == 1)
				y = Constants.Y_ELEMENT_3_2;
			else
				y = Constants.Y_ELEMENT_3_3;
			break;
		}
		y -= 8;
		setBounds(x, y, textureRegion.getRegionWidth(),
				textureRegion.getRegionHeight());
		this.x = x;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Actions and the slow-down run every frame, even while the battle is paused; only the
		// shrink waits for the pause to end.
		act(Gdx.graphics.getDeltaTime());
		updateSlowSpeed();
		if (runRemove && !BattleScreen.pause) {
			time += Gdx.graphics.getDeltaTime();
			if (time > duration)
				remove = true;
			// Example: duration 2, time 0.5 and a region width of 200 give width 50. The region's
			// left edge and the actor both move right by 50 and the actor narrows to 150, so what
			// is left stays in place.
			width = (int) (time / duration * regionInit.getRegionWidth());
			textureRegion.setRegionX(regionInit.getRegionX() + width);
			setBounds(x + width, getY(), regionInit.getRegionWidth() - width, getHeight());
		}
		// The texture is tinted with the actor's color, then the batch is reset to white so later
		// draws on it are not tinted.
		batch.setColor(getColor());
		batch.draw(textureRegion, getX(), getY());
		batch.setColor(1, 1, 1, 1);
	}

	public void drawStoneCrasher(Batch batch, float parentAlpha) {
		if (runRemove && crasher != null) {
			crasher.draw(batch, parentAlpha);
		}
	}

	public void resume() {

	}

	/**
	 * Units wholly outside the strip are left untouched, so they keep whatever acceleration was
	 * last set on them.
	 */
	private void updateSlowSpeed() {
		ArrayList<GraphicsObject> roadUnits = GameScreen.battleScreen.units
				.get(roadNumber);
		for (i = 0; i < roadUnits.size(); i++) {
			GraphicsObject unit = roadUnits.get(i);
			float rate = 0.5f;
			// Entering across the left edge: a unit at x 90 with width 20 and the strip at 100
			// gets 0.5 + 10/20 * 0.5 = 0.75, falling to 0.5 as it moves in.
			if (unit.getX() + unit.getWidth() >= getX()
					&& unit.getX() < getX()) {
				unit.setAcceleration(0.5f + (getX() - unit.getX())
						/ unit.getWidth() * rate);
			} else if (unit.getX() >= getX()
					&& unit.getX() + unit.getWidth() < getX() + getWidth()) {
				unit.setAcceleration(1 * rate);
			} else if (unit.getX() >= getX()
					&& unit.getX() < getX() + getWidth()) {
				float x = getX() + getWidth() - unit.getX();
				unit.setAcceleration(1 - (x) * rate / unit.getWidth() * 1);
			}
		}
	}

	public void runRemove() {
		this.runRemove = true;

	}

	public boolean hit(float touchX, float touchY) {
		if (touchX > getX() && touchX < getX() + getWidth() && touchY > getY()
				&& touchY < getY() + getHeight()) {
			// The grab offset is recorded only on the first hit of a touch, so a drag keeps the
			// offset it started with.
			if (!isTouched)
				translate = (touchX - getX());
			return true;
		}
		return false;
	}

	public boolean isTouched() {
		return isTouched;
	}

	public void setTouched(boolean touched) {
		// Touch state is frozen once removal has started.
		if (!runRemove)
			isTouched = touched;
	}

	public boolean isRemove() {
		return remove;
	}

	public void setRemove(boolean remove) {
		this.remove = remove;
	}

	public boolean isRunRemove() {
		return runRemove;
	}

	public void setRunRemove(boolean runRemove) {
		this.runRemove = runRemove;
	}

	public void newStoneCrasher(float crossingTime) {
		// Starts half a crusher frame left of the strip. Speed is the strip width divided by the
		// crossing time: width 300 and crossingTime 2 give 150 px/s.
		float x = getX()
				- GameScreen.battleScreen.regionStoneCrasher.get(0)
						.getRegionWidth() / 2;
		crasher = new StoneCrusherObject(x, getY() + 3, getWidth() / crossingTime,
				roadNumber);
	}

	public float getDuration() {
		return duration;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

}
