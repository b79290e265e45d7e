/*
 * End-of-battle result overlay built as a scene2d group: two panels slide in with a bounce, the
 * bottom one's action sequence plays a door sound, and half a second later showInterface reveals
 * everything else. The constructor stores the battle stats, builds regions, animations, buttons
 * and texts, then uses the win flag to pick the title, medal, button layout and an optional
 * first-win prize. Until `open` is set, draw advances and paints only the two panels; after that
 * the whole group acts and draws. Both buttons share one listener, and each path saves the unit
 * population before leaving.
 */
package com.solsavan.towerdefence.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solsavan.towerdefence.GameScreen;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.buttons.ButtonState;
import com.solsavan.towerdefence.constants.Constants;
import com.solsavan.towerdefence.graphicsObject.OneAnimation;
import com.solsavan.towerdefence.graphicsObject.RegionGroup;
import com.solsavan.towerdefence.objects.TextGameObject;
import com.solsavan.towerdefence.utils.ClickListenerCustom;
import com.solsavan.towerdefence.utils.LevelPrizeManager;
import com.solsavan.towerdefence.utils.ScreenBase;
import com.solsavan.towerdefence.utils.TimeHelper;

import java.util.ArrayList;

public class WinScreen extends ScreenBase implements Screen {
	/**
	 * Starts one full view height up, just above the visible area, and slides down in initRegion
	 * until its top edge meets the top of the view.
	 */
	RegionGroup regionTopPanel = new RegionGroup(LoadingScreen.getLoadingAtlas(), 0, GdxGame.heightView, "top-panel");
	/**
	 * Starts half a view below the screen and slides up to y = 0.
	 */
	RegionGroup regionBottomPanel = new RegionGroup(LoadingScreen.getLoadingAtlas(), 0, -GdxGame.heightView / 2, "bottom-panel");
	
	RegionGroup regionVictory = new RegionGroup(LoadingScreen.getBattleAtlas(), 260, 400, "win-victory-font");
	
	RegionGroup regionDefeat = new RegionGroup(LoadingScreen.getBattleAtlas(), 260, 360, "win-defeated-font");	
	RegionGroup regionMedal = new RegionGroup(LoadingScreen.getBattleAtlas(), 296, 277, "win-medal");
	RegionGroup regionMonitor = new RegionGroup(LoadingScreen.getBattleAtlas(), 216, 140, "win-monitor");

	OneAnimation animationLightLeft;
	OneAnimation animationLightRight;

	ButtonState buttonReplay = new ButtonState(433, 80, "pause-replay-unselect", "pause-replay-select", true);
	ButtonState buttonNext = new ButtonState(310, 80, "pause-map-unselect", "pause-map-select", true);
	
	TextGameObject labelUnitsCreated = new TextGameObject(20);
	TextGameObject labelUnitsLost = new TextGameObject(20);
	TextGameObject labelTimeSpent = new TextGameObject(20);
	TextGameObject labelUnitsDestroyed = new TextGameObject(20);

	TextGameObject valueUnitsCreated = new TextGameObject(20);
	TextGameObject valueUnitsLost = new TextGameObject(20);
	TextGameObject valueTimeSpent = new TextGameObject(20);
	TextGameObject valueUnitsDestroyed = new TextGameObject(20);
	
	/**
	 * Only showInterface sets this to true, and it is never reset, so the reveal happens once.
	 */
	boolean open = false;
	
	public WinScreen(boolean win, boolean firstWin, int enemyKilled, int allyKilled, int unitsCreated, long battleTime) {
		setSize(GdxGame.widthView, GdxGame.heightView);
		this.win = win;

		enemyUnitsKilled = enemyKilled;
		allyUnitsKilled = allyKilled;
		this.unitsCreated = unitsCreated;
		this.battleTime = battleTime;
		
		// Puts the map stage's camera at the centre of the view.
		GameScreen.stageMap.getViewport().getCamera().position.set(GdxGame.widthView / 2, GdxGame.heightView / 2, 0);

		// initRegion creates animationLightLeft and animationLightRight, so it must run before
		// they are added below; until then those fields are null.
		initRegion();
		initButton();
		addActor(regionTopPanel);
		addActor(regionBottomPanel);
		
		addActor(regionDefeat);
		addActor(regionVictory);
		addActor(regionMonitor);
		addActor(regionMedal);

		addActor(animationLightLeft);
		addActor(animationLightRight);
		
		addActor(buttonNext);
		addActor(buttonReplay);
		
		// initTexts reads the stats fields, so it has to follow their assignment above.
		initTexts();
	
		if (win) {
			// The next button's regions are copied before flipping, so only this button shows
			// mirrored and the regions it was built from stay as they were.
			buttonNext.region =  new TextureRegion(buttonNext.region);
			buttonNext.regionSelect = new TextureRegion(buttonNext.regionSelect);
			buttonNext.region.flip(true, false);
			buttonNext.regionSelect.flip(true, false);
			// On a win the two buttons swap places: next moves to x = 433 and replay to x = 310.
			buttonNext.setPosition(433, 80);
			buttonReplay.setPosition(310, 80);
			regionDefeat.setVisible(false);
			JsonObject json = GdxGame.selectPlanet.getJsonObject();
			// A prize manager is added only on the first win of a planet whose JSON has a "prize"
			// entry.
			if (json.has("prize") && firstWin) {
				JsonArray prizes = json.get("prize").getAsJsonArray();
				prizeManager = LevelPrizeManager.tryLevel(prizes);
				addActor(prizeManager);
			}
		}
		else regionVictory.setVisible(false);
		if (!win) regionMedal.setVisible(false);		
	}
	
	public void initRegion() {
		ArrayList<TextureRegion> regionsLeft = new ArrayList<TextureRegion>();
		regionsLeft.add(LoadingScreen.getBattleAtlas().findRegion("win-lighting-left-1"));
		regionsLeft.add(LoadingScreen.getBattleAtlas().findRegion("win-lighting-left-2"));
		animationLightLeft = new OneAnimation(regionsLeft, 10);
		animationLightLeft.setPosition(0, 260);
		
		ArrayList<TextureRegion> regionsRight = new ArrayList<TextureRegion>();
		regionsRight.add(LoadingScreen.getBattleAtlas().findRegion("win-lighting-right-1"));
		regionsRight.add(LoadingScreen.getBattleAtlas().findRegion("win-lighting-right-2"));
		animationLightRight = new OneAnimation(regionsRight, 10);
		animationLightRight.setPosition(475, 250);
		
		// Bounce curve used for both panel moves, so they land with the same motion over the same
		// 0.9 s.
		float[] widths = new float[4];
		float[] heights = new float[4];
		widths[0] = 1.0f; widths[1] = 0.12f; widths[2] = 0.0f; widths[3] = 0.05f;
		heights[0] = 1.0f; heights[1] = 0.12f; heights[2] = 0.0f; heights[3] = 0.05f;
		Interpolation.BounceOut inter = new Interpolation.BounceOut(widths, heights);
		MoveToAction moveTopPanel = Actions.moveTo(0, GdxGame.heightView - regionTopPanel.getHeight(), 0.9f, inter);
		regionTopPanel.addAction(moveTopPanel);
		MoveToAction moveBottomPanel = Actions.moveTo(0, 0, 0.9f, inter);
		// Order matters: the 0.9 s move finishes, the door sound plays, 0.5 s passes, then
		// showInterface opens the screen, about 1.4 s after creation.
		regionBottomPanel.addAction(Actions.sequence(moveBottomPanel, Actions.run(afterGatesClose), Actions.delay(0.5f), Actions.run(showInterface)));
	}
	
	public void initButton() {
		buttonReplay.setListener(listenerClick);
		buttonNext.setListener(listenerClick);
	}
	
	public void initTexts() {
		labelUnitsCreated.setText("units created:");
		labelUnitsCreated.setColor(0.87f, 1, 0.77f, 1);
		labelUnitsCreated.setPosition(3, 454, 244f);
		addActor(labelUnitsCreated);

		labelUnitsLost.setText("units lost:");
		labelUnitsLost.setColor(0.87f, 1, 0.77f, 1);
		labelUnitsLost.setPosition(3, 454, 216f);
		addActor(labelUnitsLost);
		
		labelTimeSpent.setText("time spent(m):");
		labelTimeSpent.setColor(0.87f, 1, 0.77f, 1);
		labelTimeSpent.setPosition(3, 454, 188f);
		addActor(labelTimeSpent);
		
		labelUnitsDestroyed.setText("enemy units destroyed:");
		labelUnitsDestroyed.setColor(0.87f, 1, 0.77f, 1);
		labelUnitsDestroyed.setPosition(3, 454, 160f);
		addActor(labelUnitsDestroyed);
				
		//values
		valueUnitsCreated.setText(unitsCreated);
		valueUnitsCreated.setColor(0.87f, 1, 0.77f, 1);
		valueUnitsCreated.setPosition(5, 503, 251f);
		addActor(valueUnitsCreated);
		
		valueUnitsLost.setText(allyUnitsKilled);
		valueUnitsLost.setColor(0.87f, 1, 0.77f, 1);
		valueUnitsLost.setPosition(5, 503, 223f);
		addActor(valueUnitsLost);
		
		valueTimeSpent.setText(TimeHelper.getTimeStringText(battleTime));
		valueTimeSpent.setColor(0.87f, 1, 0.77f, 1);
		valueTimeSpent.setPosition(5, 503, 195f);
		addActor(valueTimeSpent);
		
		valueUnitsDestroyed.setText(enemyUnitsKilled);
		valueUnitsDestroyed.setColor(0.87f, 1, 0.77f, 1);
		valueUnitsDestroyed.setPosition(5, 503, 167f);
		addActor(valueUnitsDestroyed);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// While closed only the panels act, so the other children's actions and animations do not
		// advance until the screen opens.
		if (!open) {
			regionTopPanel.act(Gdx.graphics.getDeltaTime());
			regionTopPanel.draw(batch, parentAlpha);   
			regionBottomPanel.act(Gdx.graphics.getDeltaTime());
			regionBottomPanel.draw(batch, parentAlpha);
		}
		else {
			// Once open, act runs on the whole group, panels included, so it is not repeated
			// separately for them.
			act(Gdx.graphics.getDeltaTime());
			super.draw(batch, parentAlpha);
		}
	}
	
	/**
	 * Both buttons share this listener and it tells them apart by identity; a click on anything
	 * else only reaches the ad call.
	 */
	ClickListenerCustom listenerClick = new ClickListenerCustom() {
		
		@Override
		public void click(Actor actor, float x, float y) {
			// Every click first calls showADMob(false, null), before the button is even checked.
			GdxGame.purchaseHelper.showADMob(false, null);
			if (buttonReplay == actor) {
				GdxGame.musicEffect.play("interface_button");
				// Replay clears the battle-won flag, unlocks battle touch and reloads the battle
				// through a loading screen, then clears the map.
				GdxGame.appStateBattleWin = false;
				GameScreen.battleScreen.lockTouch = false;
				GameScreen.setScreenPanel(new LoadingScreen(Constants.LOADING_TYPE_BATTLE));
				GameScreen.clearScreenMap();
				GdxGame.populationsUnits.save();
            }
			else if (buttonNext == actor) {
				// Next goes through the same backButton path as a key press.
				backButton();
				GdxGame.populationsUnits.save();
			}
		}
	};
	
	Runnable afterGatesClose = new Runnable() {
		
		@Override
		public void run() {
			GdxGame.musicEffect.play("menu_doors_closing");
		}
	};

	Runnable showInterface = new Runnable() {
		
		@Override
		public void run() {
			open = true;
			GdxGame.musicEffect.play("interface_button_lightning");
		}
	};
	
	/**
	 * Leaves the battle: clears the battle state flag, loads the battle-back screen, plays the
	 * click sound and switches to the loading music.
	 */
	public void backButton() {
		GdxGame.appStateBattle = false;
		GameScreen.setScreenPanel(new LoadingScreen(Constants.LOADING_TYPE_BATTLE_BACK));
		GdxGame.musicEffect.play("interface_button");
		GdxGame.musicManager.setMusic(Constants.MUSIC_LOADING);
	}
	
	boolean win;
	int enemyUnitsKilled;
	int allyUnitsKilled;
	int unitsCreated;
	long battleTime;
	
	LevelPrizeManager prizeManager;
	
	@Override
	public boolean keyPressed(int keyCode) {
		backButton();
		return true;
	}
	
	@Override
	public void show() { }

	@Override
	public void render(float delta) { }

	@Override
	public void resize(int width, int height) { }

	@Override
	public void hide() { }

	@Override
	public void pause() { }

	@Override
	public void resume() { }

	@Override
	public void dispose() { }
}
