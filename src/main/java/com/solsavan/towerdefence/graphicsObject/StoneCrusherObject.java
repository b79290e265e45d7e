/*
 * A crusher that moves right at speed px/s while cycling animation frames at fps and emitting two
 * particle effects. While the battle is not paused, it sets hp to -1 for units and enemies on its
 * road, from index 1 on, whose bounds lie strictly inside its own.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.solsavan.towerdefence.GameScreen;
import com.solsavan.towerdefence.screens.BattleScreen;

import java.util.ArrayList;

public class StoneCrusherObject extends Group {
	ArrayList<TextureRegion> regions;

	ParticleEffect particlesLeft;

	ParticleEffect particlesRight;

	float speed;
	float delta;
	float index;
	float fps = 25;
	int road;

	public StoneCrusherObject() {
	}

	public StoneCrusherObject(float x, float y, float speed, int road) {
		setPosition(x, y);
		this.road = road;
		this.speed = speed;
		regions = GameScreen.battleScreen.regionStoneCrasher;
		// Each side gets its own copy of the shared effect, so the two emitters keep separate
		// state.
		particlesLeft = new ParticleEffect(
				GameScreen.battleScreen.stoneCrasherParticles);
		particlesLeft.start();
		particlesRight = new ParticleEffect(
				GameScreen.battleScreen.stoneCrasherParticles);
		particlesRight.start();
		setSize(regions.get(0).getRegionWidth(),
				regions.get(0).getRegionHeight());
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (!BattleScreen.pause) {
			delta = Gdx.graphics.getDeltaTime();
			moveBy(speed * delta, 0);
			// At 25 fps and a 0.04 s frame, the index advances one frame. Past the last frame it
			// restarts at 0 rather than keeping the remainder.
			index = index + fps * delta;
			if (((int) index) >= regions.size())
				index = 0;
			checkDamage();
		}
		batch.draw(regions.get((int) index), getX(), getY());

		// The emitters follow the crusher at fixed offsets from its lower-left corner.
		particlesLeft.setPosition(getX() + 17, getY() + 65);
		particlesLeft.draw(batch, delta);
		particlesRight.setPosition(getX() + 78, getY() + 127);
		particlesRight.draw(batch, delta);
	}

	public void checkDamage() {
		damageLeft();
		damageRight();
	}

	public void damageLeft() {
		ArrayList<GraphicsObject> roadUnits = GameScreen.battleScreen.units
				.get(road);
		// The loop starts at 1, so the first unit in the list is never crushed. Only units wholly
		// inside the bounds count; touching an edge is not enough.
		for (int i = 1; i < roadUnits.size(); i++) {
			GraphicsObject unit = roadUnits.get(i);
			if (unit.getX() > getX() && unit.getY() > getY()
					&& unit.getX() + unit.getWidth() < getX() + getWidth()
					&& unit.getY() + unit.getHeight() < getY() + getHeight()) {
				unit.hp = -1;
			}
		}
	}

	public void damageRight() {
		ArrayList<GraphicsObject> roadEnemies = GameScreen.battleScreen.enemy
				.get(road);
		for (int i = 1; i < roadEnemies.size(); i++) {
			if (roadEnemies.get(i).getX() > getX() && roadEnemies.get(i).getY() > getY()
					&& roadEnemies.get(i).getX() + roadEnemies.get(i).getWidth() < getX()
							+ getWidth()
					&& roadEnemies.get(i).getY() + roadEnemies.get(i).getHeight() < getY()
							+ getHeight()) {
				roadEnemies.get(i).hp = -1;
			}
		}
	}

	public void resume() {

	}

}
