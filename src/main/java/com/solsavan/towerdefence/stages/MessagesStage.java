/*
 * Stage that hosts the tutorial and scenario message overlays, keeping its own references to the
 * screens it also publishes as GameScreen statics. The scenario screen is created lazily by the
 * first tryScenario call, and releasing Back or Delete removes the current scenario.
 */
package com.solsavan.towerdefence.stages;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.solsavan.towerdefence.GameScreen;
import com.solsavan.towerdefence.IronClashStageStatic;
import com.solsavan.towerdefence.screens.ScenarioScreen;
import com.solsavan.towerdefence.screens.TutorialScreen;
import com.solsavan.towerdefence.utils.ScenarioEvent;

public class MessagesStage extends IronClashStageStatic {

	TutorialScreen tutorialScreen;
	ScenarioScreen scenarioScreen;

	/**
	 * Back and Delete are consumed even when no scenario screen exists yet; other keys pass on.
	 */
	private final InputListener listener = new InputListener() {
		@Override
		public boolean keyUp(InputEvent event, int keycode) {
			if ((keycode == Keys.BACK) || (keycode == Keys.DEL)) {
				if (scenarioScreen != null) scenarioScreen.removeScenario();
				return true;
			}
			return false;
		}
	};

	public MessagesStage(Viewport viewport) {
		super(viewport);
		
		this.addListener(listener);
	}
	
	public boolean isTutorialOnScreen() {
		// Only tryScenario creates scenarioScreen; before that no message is on screen.
		return scenarioScreen != null && scenarioScreen.getChildren().size > 0;
	}
	
	/**
	 * Each call builds a new tutorial screen and replaces the GameScreen static, adding it as a
	 * further actor.
	 */
	public void initTutorial() {
		GameScreen.tutorialScreen = new TutorialScreen();
		tutorialScreen = GameScreen.tutorialScreen;
		addActor(tutorialScreen);
	}
		
	public void initScenario() {
		GameScreen.scenarioScreen = new ScenarioScreen();
		scenarioScreen = GameScreen.scenarioScreen;
		addActor(scenarioScreen);
	}

	/**
	 * Needs scenarioScreen to exist, so initScenario or tryScenario must have run first.
	 */
	public boolean isMessageShown(int id) {
		return scenarioScreen.isMessageShown(id);
	}
	
	public boolean tryScenario(ScenarioEvent event) {
		// Creates the scenario screen on first use so callers need no separate setup.
		if (scenarioScreen == null) initScenario();
		return scenarioScreen.tryEvent(event);
	}
}
