/*
 * Removes fog pieces around the player's progress on the map. check() finds the last open planet
 * in the context's planet list. It then drops every child fog actor lying left of that planet's
 * horizontal center or close to its position. The helpers remove the actor themselves and return
 * true, so the loop checks the same index again.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solsavan.towerdefence.buttons.PlanetButton;
import com.solsavan.towerdefence.screens.MapBackground;

import java.util.ArrayList;

public class MapFog extends BaseFog {
	ArrayList<PlanetButton> planets;
	/**
	 * Distance in world units below which checkRound removes a fog piece.
	 */
	float radius=200;

	MapBackground context;

	public MapFog(float x, float y, float width, float height, MapBackground context) {
		super(x, y, width, height);
		this.context = context;
		check();
	}

	public void check() {
		planets = context.planets;

		PlanetButton planet = getLastOpen();
		// removed children shift the list, so the same index is checked again
		for (int i = 0; i < this.getChildren().size; i++) {
			if (check(this.getChildren().get(i), planet)) i--;
		}
	}

	public boolean check(Actor fog, PlanetButton planet) {
		if (checkItemLine(fog, planet.getX() + planet.getWidth() / 2)) {
			return true;
		} else if (checkRound(fog, planet, radius)) return true;
		return false;
	}

	public boolean checkItemLine(Actor fog, float lineX) {
		if (fog.getX() < lineX) {
			fog.remove();
			return true;
		}
		return false;
	}

	public boolean checkRound(Actor fog, PlanetButton planet, float radius) {
		// The distance is measured between the two actors' origins, not their centers. For
		// example, offsets of 120 and 160 give exactly 200, which is not below 200, so that piece
		// stays.
		if (Math.sqrt((Math.pow((planet.getX()) - fog.getX(), 2) + Math.pow((planet.getY()) - (fog.getY()), 2))) < radius) {
			fog.remove();
			return true;
		}
		return false;
	}

	/**
	 * Returns the planet before the first one, from index 1 on, whose state is 0. For example,
	 * states 1,1,0,0 give index 1. Index 0's state is never tested, and with no such planet the
	 * last one is returned, so the list must hold at least one planet.
	 */
	public PlanetButton getLastOpen() {
		for (int i = 1; i < planets.size(); i++) {
			if (planets.get(i).state == 0) return planets.get(i - 1);
		}
		return planets.get(planets.size() - 1);
	}

}
