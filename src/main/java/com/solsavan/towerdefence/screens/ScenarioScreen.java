/*
 * Shows scenario messages over the whole view. tryEvent asks the ScenarioManager for a message
 * that matches an event; when one matches it is added as a child, input is enabled and the battle
 * is paused. When none matches, the event's callback runs instead. A tap dismisses the message,
 * runs its after-hook and offers the same event again, so messages chain until none is left.
 */
package com.solsavan.towerdefence.screens;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solsavan.towerdefence.GameScreen;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.objects.ScenarioObject;
import com.solsavan.towerdefence.utils.ScenarioEvent;
import com.solsavan.towerdefence.utils.ScenarioManager;

public class ScenarioScreen extends Group implements Screen {
	private ScenarioObject scenario;
	ScenarioManager manager;
	ScenarioEvent currentEvent;
	ScenarioObject currentScenario;
	/**
	 * Time the current message appeared, used to ignore taps in its first 500 ms.
	 */
	private long showTime = 0;
	public ClickListener listener = new ClickListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			// Taps within 500 ms of showing are swallowed, so a tap still in progress cannot
			// dismiss the new message at once.
			if (System.currentTimeMillis() - showTime < 500) {
				return true;
			}
			// A message with a non-zero rectangle closes only on taps inside it; one with zero
			// width closes on any tap.
			if (scenario.getRectangle().width != 0 && scenario.getRectangle().contains(x, y)) {
				performClick();
				return false;
			} else if (scenario.getRectangle().width == 0) {
				performClick();
			}

			return true;
		}

		// Order matters: save and run the per-scenario hook, clear the view, then offer the same
		// event again so chained messages follow. Once no further message matches, tryEvent has run
		// the callback; progress is then persisted and the battle resumes.
		public void performClick() {
			currentScenario.save();
			after(currentScenario);

			removeScenario();
			if (!tryEvent(currentEvent)) {
				saveScenariosProgress();
				// The battle is resumed only if a battle screen exists and no constructor screen
				// is open.
				if (GameScreen.battleScreen != null && GameScreen.constructorScreen == null) {
					GameScreen.battleScreen.setResume();
				}
			}
		}
	};

	public ScenarioScreen() {
		setBounds(0, 0, GdxGame.widthView, GdxGame.heightView);
		manager = new ScenarioManager();
		addListener(listener);
		// Input stays off until a message is shown, so taps reach the screens beneath.
		setTouchable(Touchable.disabled);
	}

	public boolean isMessageShown(int messageId) {
		return manager.isMessageShown(messageId);
	}

	public boolean tryEvent(ScenarioEvent event) {
		currentEvent = event;
		// The event is stored so performClick can offer it again after dismissal.
		scenario = manager.checkLevel(event);
		if (scenario != null) {
			showTime = System.currentTimeMillis();
			before(scenario);
			show(scenario);
			if (GameScreen.battleScreen != null) {
				GameScreen.battleScreen.setPause();
			}
			return true;
		} else if (event.callback != null) {
			event.callback.run();
		}
		return false;
	}

	public void show(ScenarioObject scenarioObject) {
		currentScenario = scenarioObject;
		currentScenario.loadView();
		addActor(scenarioObject);
		setTouchable(Touchable.enabled);
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {

	}

	public void saveScenariosProgress() {
		GdxGame.preference.putString("scenario-progress", GdxGame.jsonObjectScenarioProgress.toString());
		GdxGame.preference.flush();
	}

	public void removeScenario() {
		// Every child is cleared and touch turned off, so the group is inert until the next show.
		clearChildren();
		currentScenario = null;
		setTouchable(Touchable.disabled);
	}

	/**
	 * Hook run before a scenario is shown.
	 */
	private void before(ScenarioObject scenarioObject) {

	}

	/**
	 * Runs scenario-specific actions after a scenario has been dismissed.
	 */
	private void after(ScenarioObject scenarioObject) {
		switch (scenarioObject.id) {
		case 1:
			// Dismissing scenario 1 selects the first star system.
			GameScreen.starSystemBackground.selectSystem(GameScreen.starSystemBackground.systems.get(0));
			break;
		case 39:
			if(GameScreen.mapPanelScreen != null)
				GameScreen.mapPanelScreen.back();
			break;
		}
	}

	@Override
	public void render(float delta) {
	}

	@Override
	public void resize(int width, int height) {
	}

}
