/*
 * Fog over the star-system map. On construction it removes each fog child that lies left of the
 * centre x of the last open system, or within 150 px of that system's centre.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solsavan.towerdefence.buttons.ButtonStarSystem;
import com.solsavan.towerdefence.screens.StarSystemBackground;

import java.util.ArrayList;

public class StarSystemFog extends BaseFog {
	StarSystemBackground context;
	ArrayList<ButtonStarSystem> systems;
	float radius = 150;

	public StarSystemFog(float x, float y, float width, float height,
			StarSystemBackground context) {

		super(x, y, width, height);
		this.context = context;
		systems = context.systems;
		check();
	}

	public void check() {
		ButtonStarSystem open = getLastOpen();
		for (int i = 0; i < getChildren().size; i++) {
			// a removed child shifts the rest down, so stay on this index
			if (check(getChildren().get(i), open)) {
				i--;
			}

		}

	}

	public boolean check(Actor actor, ButtonStarSystem last) {
		return checkItemLine(actor, last.getCenterX())
				|| checkRound(actor, last, radius);

	}

	public boolean checkItemLine(Actor actor, float lineX) {
		if (actor.getX() < lineX) {
			// Removing the actor from its parent is what clears that patch of fog; the true result
			// tells check to revisit the same index.
			actor.remove();
			return true;
		}
		return false;
	}

	public boolean checkRound(Actor actor, ButtonStarSystem last, float radius) {

		// Distance is measured from the actor's lower-left position, not from its centre.
		double distance = Math.sqrt(Math.pow(
				last.getCenterX() - actor.getX(), 2)
				+ Math.pow(last.getCenterY() - actor.getY(), 2));

		if (distance < radius) {
			actor.remove();
			return true;
		}
		return false;
	}

	/**
	 * An empty systems list makes the final get throw, and index 0 is never tested for open.
	 */
	public ButtonStarSystem getLastOpen() {
		// Returns the system before the first closed one, or the last system when none from index 1
		// on is closed.
		for (int i = 1; i < systems.size(); i++) {
			if (!systems.get(i).open)
				return systems.get(i - 1);
		}
		return systems.get(systems.size() - 1);
	}

}
