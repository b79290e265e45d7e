/*
 * Draws the pause overlay: a translucent full-screen tint, a background image and three buttons
 * that lead to the map, a replay or back to the battle. Every button click first hides the ad and
 * records an analytics event with the level id, then acts. The map button tears down the battle's
 * unit actors and loads the map; replay reloads the battle; resume pops this panel and resumes
 * both the HUD and the battle.
 */
package com.solsavan.towerdefence.screens;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solsavan.towerdefence.GameScreen;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.buttons.ButtonState;
import com.solsavan.towerdefence.constants.Constants;
import com.solsavan.towerdefence.graphicsObject.RegionGroup;
import com.solsavan.towerdefence.utils.ClickListenerCustom;
import com.solsavan.towerdefence.utils.ScreenBase;

import java.util.HashMap;
import java.util.Map;

public class Pause extends ScreenBase implements Screen {
	/**
	 * A full-screen tint at 65% alpha that dims the battle behind the panel.
	 */
	RegionGroup regionColor = new RegionGroup("point");
	ButtonState buttonMap = new ButtonState(266, 221, "pause-map-unselect", "pause-map-select", true);
	ButtonState buttonReplay = new ButtonState(475, 221, "pause-replay-unselect", "pause-replay-select", true);
	ButtonState buttonPlay = new ButtonState(350, 199, "pause-resume-unselect", "pause-resume-select", true);
	TextureRegion regionBackground = LoadingScreen.getBattleAtlas().findRegion("pause-background");

	public Pause() {
		regionColor.setColor(1, 1, 1, 0.65f);
		regionColor.setSize(GdxGame.widthView, GdxGame.heightView);
		setSize(GdxGame.widthView, GdxGame.heightView);
		initButton();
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

	ClickListenerCustom listener = new ClickListenerCustom() {
		@Override
		public void click(Actor actor, float x, float y) {
			// This runs before the actor checks, so a click anywhere on the panel hides the ad.
			GdxGame.purchaseHelper.showADMob(false, null);
			if (actor == buttonMap) {
				Map<String, String> articleParams = new HashMap<String, String>();
				articleParams.put("Level", String.valueOf(GdxGame.selectPlanet.id));
				GdxGame.purchaseHelper.flurryAgentLogEvent("Back_Button_Clicked", articleParams);
				// The battle flag is cleared and unit populations saved before the actors are
				// cleared and the screen changes.
				GdxGame.appStateBattle = false;
				GdxGame.populationsUnits.save();
				GdxGame.musicEffect.play("interface_button");
				GdxGame.musicManager.setMusic(Constants.MUSIC_LOADING);
				// Clearing each own and enemy unit actor, plus the population label, empties the
				// battle scene before the back-to-map loading screen takes over.
				for (int i = 0; i < GameScreen.battleScreen.units.size(); i++) {
					GameScreen.battleScreen.units.get(i).clear();
				}
				for (int i = 0; i < GameScreen.battleScreen.enemy.size(); i++) {
					GameScreen.battleScreen.enemy.get(i).clear();
				}
				GameScreen.battleScreen.populationFont.clear();

				GameScreen.setScreenPanel(new LoadingScreen(Constants.LOADING_TYPE_BATTLE_BACK));
			}
			if (actor == buttonReplay) {
				Map<String, String> articleParams = new HashMap<String, String>();
				articleParams.put("Level", String.valueOf(GdxGame.selectPlanet.id));
				GdxGame.purchaseHelper.flurryAgentLogEvent("Restart_Button_Clicked", articleParams);

				GdxGame.populationsUnits.save();
				GdxGame.musicEffect.play("interface_button");
				// Replay saves the populations just like the map button, but loads the battle type
				// and clears the map screen instead of clearing units.
				GameScreen.setScreenPanel(new LoadingScreen(Constants.LOADING_TYPE_BATTLE));
				GameScreen.clearScreenMap();
			}
			if (actor == buttonPlay) {
				Map<String, String> articleParams = new HashMap<String, String>();
				articleParams.put("Level", String.valueOf(GdxGame.selectPlanet.id));
				GdxGame.purchaseHelper.flurryAgentLogEvent("Resume_Button_Clicked", articleParams);
				playButton();
			}

		}
	};

	public void initButton() {
		buttonMap.setListener(listener);
		addActor(buttonMap);
		buttonReplay.setListener(listener);
		addActor(buttonReplay);
		buttonPlay.setListener(listener);
		addActor(buttonPlay);
	}

	@Override
	public void render(float delta) {

	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The panel draws its parts one by one, with the tint first so that it sits beneath the
		// background and buttons.
		regionColor.drawModifAndColor(batch, parentAlpha);
		batch.draw(regionBackground, 249, 189);
		buttonMap.draw(batch, parentAlpha);
		buttonReplay.draw(batch, parentAlpha);
		buttonPlay.draw(batch, parentAlpha);
	}

	public void playButton() {
		GdxGame.musicEffect.play("interface_button");
		// The pause panel is removed before both screens resume, so it is no longer on top once
		// play continues.
		GameScreen.removeLastScreenPanel();
		GameScreen.panelUnitsScreen.setResume();
		GameScreen.battleScreen.setResume();
	}

	@Override
	public boolean keyPressed(int keycode) {
		// Any key resumes, mirroring the HUD, where any key pauses.
		playButton();
		return true;
	}

}
