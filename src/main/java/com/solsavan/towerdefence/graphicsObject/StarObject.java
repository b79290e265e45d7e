/*
 * Draws an animated star-system marker tinted with one color: a background glow, four light layers
 * and four star layers. Each draw advances two timers. The lights cross-fade in a loop of four
 * steps of duration seconds, and the stars in four steps of durationPlanets seconds; each step
 * fades one layer in while the previous one fades out. Additive blending is used for the glow, the
 * lights and a second pass of star1, and normal blending is restored before returning. moveBy
 * shifts the group and all eight layers together by the offset times scale.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.solsavan.towerdefence.screens.LoadingScreen;

public class StarObject extends Group {

	TextureRegion background;

	RegionGroup star1;
	RegionGroup star2;
	RegionGroup star3;
	RegionGroup star4;
	RegionGroup light1;
	RegionGroup light2;
	RegionGroup light3;
	RegionGroup light4;
	float alpha;
	float alphaPlanets;

	public float scale = 1;

	public StarObject(float x, float y, Color starColor) {
		// The color is copied, so later changes to the caller's Color do not change the tint.
		starSystemColor = new Color(starColor);
		setPosition(x, y);
		name = "star-";
		initRegion();
	}

	/**
	 * Every layer starts fully transparent, so only the background shows until the timers raise
	 * the alphas. The light layers sit 110 px left of and 42 px below the star position.
	 */
	public void initRegion() {
		background = LoadingScreen.getStarSystemAtlas().findRegion("background");
		star1 = new RegionGroup(getX(), getY(), name + "1");
		star2 = new RegionGroup(getX(), getY(), name + "2");
		star3 = new RegionGroup(getX(), getY(), name + "3");
		star4 = new RegionGroup(getX(), getY(), name + "4");
		light1 = new RegionGroup(getX() - 110, getY() - 42, name + "light-1");
		light2 = new RegionGroup(getX() - 110, getY() - 42, name + "light-2");
		light3 = new RegionGroup(getX() - 110, getY() - 42, name + "light-3");
		light4 = new RegionGroup(getX() - 110, getY() - 42, name + "light-4");

		light1.setColor(starSystemColor.r, starSystemColor.g, starSystemColor.b,
				0);
		light2.setColor(starSystemColor.r, starSystemColor.g, starSystemColor.b,
				0);
		light3.setColor(starSystemColor.r, starSystemColor.g, starSystemColor.b,
				0);
		light4.setColor(starSystemColor.r, starSystemColor.g, starSystemColor.b,
				0);
		star1.setColor(starSystemColor.r, starSystemColor.g, starSystemColor.b,
				0);
		star2.setColor(starSystemColor.r, starSystemColor.g, starSystemColor.b,
				0);
		star3.setColor(starSystemColor.r, starSystemColor.g, starSystemColor.b,
				0);
		star4.setColor(starSystemColor.r, starSystemColor.g, starSystemColor.b,
				0);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Source alpha with GL_ONE adds the tinted glow onto what is already drawn.
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		batch.setColor(starSystemColor.r, starSystemColor.g, starSystemColor.b,
				1);
		batch.draw(background, getX() - 127, getY() - 122);

		time += Gdx.graphics.getDeltaTime();

		// Phase example with duration 1: at time 1.25 the second step runs with alpha = 0.25, so
		// light2 shows at 0.25 and light1 at 0.75.
		if (time >= 0 && time < duration) {
			alpha = (time) / duration;
			light1.setColor(starSystemColor.r, starSystemColor.g,
					starSystemColor.b, (alpha));
			light4.setColor(starSystemColor.r, starSystemColor.g,
					starSystemColor.b, (1 - alpha));
		}
		if ((time >= duration) && (time < 2 * duration)) {
			alpha = (time) / duration - 1;
			light2.setColor(starSystemColor.r, starSystemColor.g,
					starSystemColor.b, (alpha));
			light1.setColor(starSystemColor.r, starSystemColor.g,
					starSystemColor.b, (1 - alpha));
		}
		if (time >= 2 * duration && time < 3 * duration) {
			alpha = time / duration - 2;
			light3.setColor(starSystemColor.r, starSystemColor.g,
					starSystemColor.b, alpha);
			light2.setColor(starSystemColor.r, starSystemColor.g,
					starSystemColor.b, 1 - alpha);
		}

		if (time >= 3 * duration && time < 4 * duration) {
			alpha = time / duration - 3;
			light4.setColor(starSystemColor.r, starSystemColor.g,
					starSystemColor.b, alpha);
			light3.setColor(starSystemColor.r, starSystemColor.g,
					starSystemColor.b, 1 - alpha);
		}
		// After four steps the timer restarts at 0, and the first step is seeded with light1 at 0
		// and light4 at 1, matching the start of the loop.
		if (time >= 4 * duration) {
			time = 0;
			alpha = time;
			light1.setColor(starSystemColor.r, starSystemColor.g,
					starSystemColor.b, (alpha));
			light4.setColor(starSystemColor.r, starSystemColor.g,
					starSystemColor.b, (1 - alpha));
		}
		light1.drawWithColor(batch, parentAlpha);
		light2.drawWithColor(batch, parentAlpha);
		light3.drawWithColor(batch, parentAlpha);
		light4.drawWithColor(batch, parentAlpha);

		// The stars run on their own timer with 0.75 s steps, giving a 3 s loop against the
		// lights' 4 s loop.
		timePlanets += Gdx.graphics.getDeltaTime();

		if (timePlanets >= 0 && timePlanets < durationPlanets) {
			alphaPlanets = (timePlanets) / durationPlanets;
			star1.setColor(starSystemColor.r, starSystemColor.g,
					starSystemColor.b, (alphaPlanets));
			star4.setColor(starSystemColor.r, starSystemColor.g,
					starSystemColor.b, (1 - alphaPlanets));
		}
		if ((timePlanets >= durationPlanets)
				&& (timePlanets < 2 * durationPlanets)) {
			alphaPlanets = (timePlanets) / durationPlanets - 1;
			star2.setColor(starSystemColor.r, starSystemColor.g,
					starSystemColor.b, (alphaPlanets));
			star1.setColor(starSystemColor.r, starSystemColor.g,
					starSystemColor.b, (1 - alphaPlanets));
		}
		if (timePlanets >= 2 * durationPlanets
				&& timePlanets < 3 * durationPlanets) {
			alphaPlanets = timePlanets / durationPlanets - 2;
			star3.setColor(starSystemColor.r, starSystemColor.g,
					starSystemColor.b, alphaPlanets);
			star2.setColor(starSystemColor.r, starSystemColor.g,
					starSystemColor.b, 1 - alphaPlanets);
		}

		if (timePlanets >= 3 * durationPlanets
				&& timePlanets < 4 * durationPlanets) {
			alphaPlanets = timePlanets / durationPlanets - 3;
			star4.setColor(starSystemColor.r, starSystemColor.g,
					starSystemColor.b, alphaPlanets);
			star3.setColor(starSystemColor.r, starSystemColor.g,
					starSystemColor.b, 1 - alphaPlanets);
		}
		if (timePlanets >= 4 * durationPlanets) {
			timePlanets = 0;
			alphaPlanets = timePlanets;
			star1.setColor(starSystemColor.r, starSystemColor.g,
					starSystemColor.b, (alphaPlanets));
			star4.setColor(starSystemColor.r, starSystemColor.g,
					starSystemColor.b, (1 - alphaPlanets));
		}
		// Whatever alpha the loop gave star1 is replaced by 1 here, so star1 is always drawn at
		// full strength.
		star1.setColor(starSystemColor.r, starSystemColor.g,
				starSystemColor.b, 1);

		// star1 goes through draw here with normal blending, then again after the switch to
		// additive blending, this time with the full tint.
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		star1.draw(batch, parentAlpha);
		star2.drawWithColor(batch, parentAlpha);
		star3.drawWithColor(batch, parentAlpha);
		star4.drawWithColor(batch, parentAlpha);

		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		star1.setColor(starSystemColor);
		star1.draw(batch, parentAlpha);

		// The standard blend is restored so actors drawn after this one are not added onto the
		// scene.
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	}

	@Override
	public void moveBy(float x, float y) {
		super.moveBy(x * scale, y * scale);
		star1.moveBy(x * scale, y * scale);
		star2.moveBy(x * scale, y * scale);
		star3.moveBy(x * scale, y * scale);
		star4.moveBy(x * scale, y * scale);
		light1.moveBy(x * scale, y * scale);
		light2.moveBy(x * scale, y * scale);
		light3.moveBy(x * scale, y * scale);
		light4.moveBy(x * scale, y * scale);
	}

	public float getScale() {
		return scale;
	}

	@Override
	public void setScale(float scale) {
		this.scale = scale;
	}

	public void resume() {

	}

	String name;

	float time;
	private final Color starSystemColor;

	/**
	 * Seconds per light step; four steps make one loop.
	 */
	float duration = 1f;
	float durationPlanets = 0.75f;

	float timePlanets;
}
