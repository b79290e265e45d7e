/*
 * Builds and runs the battle HUD. It holds four unit buttons, the tower-health bars, the energy
 * gauge, a minimap, a level progress bar and an options button. The constructor creates these
 * actors, then initActions parks them off screen and schedules staggered slide-in animations, and
 * fires the LEVEL_START scenario after 3 s. Each frame, draw renders the children and then
 * computes the health bars and energy fill from the battle screen's state. The stateApp flag,
 * flipped by setPause and setResume, decides whether anything is drawn at all, and replay restores
 * the start-of-level state.
 */
package com.solsavan.towerdefence.screens;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.solsavan.towerdefence.GameScreen;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.buttons.ButtonAbility;
import com.solsavan.towerdefence.buttons.ButtonState;
import com.solsavan.towerdefence.buttons.ButtonStrategPoint;
import com.solsavan.towerdefence.buttons.UnitButton;
import com.solsavan.towerdefence.graphicsObject.BattleMinimap;
import com.solsavan.towerdefence.graphicsObject.BattleProgressBar;
import com.solsavan.towerdefence.graphicsObject.RegionGroup;
import com.solsavan.towerdefence.objects.TextGameObject;
import com.solsavan.towerdefence.utils.ClickListenerCustom;
import com.solsavan.towerdefence.utils.LoadingAbility;
import com.solsavan.towerdefence.utils.LoadingStrategPoint;
import com.solsavan.towerdefence.utils.ScenarioEvent;
import com.solsavan.towerdefence.utils.ScreenBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PanelUnits extends ScreenBase implements Screen {
	public ArrayList<UnitButton> unitButtons = new ArrayList<UnitButton>();
	private final ArrayList<UnitButton> enemyButtons = new ArrayList<UnitButton>();
	public ArrayList<ButtonStrategPoint> strategButtons = new ArrayList<ButtonStrategPoint>();
	public ArrayList<ButtonAbility> abilityButtons = new ArrayList<ButtonAbility>();
	/**
	 * Clicks on this button reach listener below, which routes them to backButton.
	 */
	ButtonState buttonOptions = new ButtonState(737, 397, "battle-button-settings-unselect", "battle-button-settings-select", true);
	TextureRegion initLeftProgress = LoadingScreen.getBattleAtlas().findRegion("progress-left");
	TextureRegion initRightProgress = LoadingScreen.getBattleAtlas().findRegion("progress-right");
	TextureRegion regionLeftBack = LoadingScreen.getBattleAtlas().findRegion("progress-bar-left");
	RegionGroup leftProgressBack = new RegionGroup(0, GdxGame.heightView - regionLeftBack.getRegionHeight(), regionLeftBack);
	RegionGroup moneyBackground = new RegionGroup("energy-battery-background");
	RegionGroup moneyIcon = new RegionGroup("energy-battery-top-layer");
	RegionGroup money = new RegionGroup("energy-battery-fill");
	TextureRegion regionRightBack = LoadingScreen.getBattleAtlas().findRegion("progress-bar-right");
	RegionGroup rightProgressBack = new RegionGroup(GdxGame.widthView - regionRightBack.getRegionWidth(), GdxGame.heightView - regionRightBack.getRegionHeight(), regionRightBack);
	float widthProgressLeft = 0, widthProgressRight = 0;
	boolean addWin = true;
	int count = 0;
	/**
	 * True while the battle is running; draw renders nothing while it is false.
	 */
	boolean stateApp = true;
	TextGameObject fontMoney = new TextGameObject(20);
	/**
	 * Anchor of the energy gauge: the icon sits at +4/+27 from it and the fill at +7/+30.
	 */
	float moneyShiftX = 368, moneyShiftY = 374;
	LoadingAbility loadingAbility;
	LoadingStrategPoint loadingStrategPoint;
	ClickListenerCustom listener = new ClickListenerCustom() {
		@Override
		public void click(Actor actor, float x, float y) {
			if (actor == buttonOptions) {
				backButton();
			}
		}
	};
	float widthBack;

	public PanelUnits() {
		// These loaders receive GameScreen.battleScreen, so that screen must already exist when
		// this panel is built.
		initAbility();
		initStrategPoint();
		// One pause panel is created per HUD and reused by every later setPause call.
		GameScreen.pauseScreen = new Pause();
		setSize(GdxGame.widthView, GdxGame.heightView);
		// Working copies are taken so that the per-frame setRegion calls crop these copies and
		// leave the atlas regions intact.
		regionRightProgress = new TextureRegion(initRightProgress);
		regionLeftProgress = new TextureRegion(initLeftProgress);
		int positionX = 4;
		// The buttons go at x = 4, 90, 176, 262 (4 + 86·i) and y = 6, with i as their slot index.
		for (int i = 0; i < 4; i++) {
			UnitButton addUnit = new UnitButton(positionX, 6, i, "constructor-elements-unit", 1);
			unitButtons.add(addUnit);
			positionX += 86;
		}
		for (int i = 0; i < unitButtons.size(); i++) {
			addActor(unitButtons.get(i));
		}
		addActor(leftProgressBack);
		addActor(rightProgressBack);
		buttonOptions.setListener(listener);
		addActor(buttonOptions);
		// minimap and levelProgressBar must be assigned before initActions, which reads their
		// positions.
		minimap = new BattleMinimap(26, 385);
		addActor(minimap);
		levelProgressBar = new BattleProgressBar(463, 403);
		addActor(levelProgressBar);
		initActions();

		GdxGame.populationsUnits.loading();

		// The full U2 and width are captured before the copy, because draw later shrinks the copy
		// in proportion to energy.
		originMoneyU2 = money.region.getU2();
		originMoneyWidth = money.getWidth();
		money.region = new TextureRegion(money.region);
		fontMoney.setColor(0.89f, 0.7f, 0.0f, 1);
	}

	public void initActions() {
		// Unit buttons start at 3.0, 3.1, 3.2 and 3.3 s, then the minimap at 3.4 s and the
		// progress bar at 3.5 s.
		float startTime = 3;
		float timeUnit = 0.1f;
		int i = 0;
		for (i = 0; i < unitButtons.size(); i++) {
			// Each button is moved just below the screen edge, and the moveTo brings it back to y
			// = 6.
			unitButtons.get(i).setY(-unitButtons.get(i).getHeight() - 4);
			unitButtons.get(i).addAction(Actions.delay(startTime + i * timeUnit, Actions.moveTo(unitButtons.get(i).getX(), 6, 0.2f)));
		}
		// moveTo reads the current position before setY lifts the actor above the screen, so the
		// animation returns it to where it was placed.
		minimap.addAction(Actions.delay(i * timeUnit + startTime, Actions.moveTo(minimap.getX(), minimap.getY(), 0.2f)));
		minimap.setY(GdxGame.heightView);
		i++;
		levelProgressBar.addAction(Actions.delay(i * timeUnit + startTime, Actions.moveTo(levelProgressBar.getX(), levelProgressBar.getY(), 0.2f)));
		levelProgressBar.setY(GdxGame.heightView);
		// Doubling the delay gives (5·0.1 + 3)·2 = 7.0 s, so the options button arrives last.
		buttonOptions.addAction(Actions.delay((i * timeUnit + startTime) * 2, Actions.moveTo(buttonOptions.getX(), buttonOptions.getY(), 0.2f)));
		buttonOptions.setY(GdxGame.heightView);
		i++;
		// Both health-bar backgrounds drop in together at 6 s over 0.4 s.
		leftProgressBack.setY(GdxGame.heightView);
		leftProgressBack.addAction(Actions.delay(startTime * 2, Actions.moveTo(leftProgressBack.getX(), GdxGame.heightView - regionLeftBack.getRegionHeight(), 0.4f)));

		rightProgressBack.setY(GdxGame.heightView);
		rightProgressBack.addAction(Actions.delay(startTime * 2, Actions.moveTo(rightProgressBack.getX(), GdxGame.heightView - regionRightBack.getRegionHeight(), 0.4f)));
		moneyBackground.setPosition(moneyShiftX, GdxGame.heightView);
		moneyBackground.addAction(Actions.delay(startTime, Actions.moveTo(moneyShiftX, moneyShiftY, 0.4f)));
		moneyIcon.setPosition(moneyShiftX + 4, GdxGame.heightView);
		moneyIcon.addAction(Actions.delay(startTime, Actions.moveTo(moneyShiftX + 4, moneyShiftY + 27, 0.4f)));
		money.setPosition(moneyShiftX + 7, GdxGame.heightView);
		money.addAction(Actions.delay(startTime, Actions.moveTo(moneyShiftX + 7, moneyShiftY + 30, 0.4f)));
		// After the 3 s delay the scenario screen is offered LEVEL_START for the selected planet,
		// which may show a message and pause the battle.
		addAction(Actions.sequence(Actions.delay(startTime), Actions.run(new Runnable() {
			@Override
			public void run() {
				GameScreen.stageMessages.tryScenario(new ScenarioEvent(ScenarioEvent.Type.LEVEL_START, GdxGame.selectPlanet.id, null));
			}
		})));
		GdxGame.purchaseHelper.flurryAgentLogEvent("Level_" + GdxGame.selectPlanet.id + "_Play", true);
	}

	public void initStrategPoint() {
		loadingStrategPoint = new LoadingStrategPoint(GameScreen.battleScreen, this, GdxGame.selectPlanet.getJsonObject());

		float startTime = 3;
		float timeUnit = 0.1f;
		// The loop animates whatever strategButtons holds once the loader has been built;
		// clearActions keeps an earlier slide from running alongside the new one.
		for (int i = 0; i < strategButtons.size(); i++) {
			ButtonStrategPoint strategPoint = strategButtons.get(i);
			strategPoint.clearActions();
			strategPoint.addAction(Actions.delay(i * timeUnit + startTime, Actions.moveTo(strategPoint.getX(), 7, 0.2f)));
		}
	}

	public void initAbility() {
		loadingAbility = new LoadingAbility(GameScreen.battleScreen, this);
		float startTime = 3;
		float timeUnit = 0.1f;
		// Ability buttons follow the same stagger: each reaches y = 7 at 3 + 0.1·i s.
		for (int i = 0; i < abilityButtons.size(); i++) {
			ButtonAbility ability = abilityButtons.get(i);
			ability.clearActions();
			ability.addAction(Actions.delay(i * timeUnit + startTime, Actions.moveTo(ability.getX(), 7, 0.2f)));
		}
	}

	public ArrayList<UnitButton> getEnemyUnitButtons() {
		return enemyButtons;
	}

	public BattleMinimap minimap;

	@Override
	public void render(float delta) {
	}

	@Override
	public void resize(int width, int height) {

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

	public BattleProgressBar levelProgressBar;

	float originMoneyU2, originMoneyWidth;

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (stateApp) {
			super.draw(batch, parentAlpha);
			// The filled width is the remaining share of own tower health; for example, 50 of 200
			// health on a 100 px region gives 25 px, and U2 then becomes U + 25/textureWidth.
			widthProgressLeft = GameScreen.battleScreen.healthTowerMy / GameScreen.battleScreen.initHealthTowerMy * initLeftProgress.getRegionWidth();
			regionLeftProgress.setRegion(initLeftProgress.getU(), initLeftProgress.getV(), initLeftProgress.getU() + widthProgressLeft / initLeftProgress.getTexture().getWidth(), initLeftProgress.getV2());
			batch.draw(regionLeftProgress, 5, leftProgressBack.getY() + 11);
			// The right bar shrinks from the left as enemy health is lost; for example, 50 lost of
			// 200 gives 25 px cut from its start.
			widthProgressRight = (GameScreen.battleScreen.initHealthTowerEnemy - GameScreen.battleScreen.healthTowerEnemy) / GameScreen.battleScreen.initHealthTowerEnemy * initRightProgress.getRegionWidth();
			regionRightProgress.setRegion(initRightProgress.getU() + widthProgressRight / initRightProgress.getTexture().getWidth(), initRightProgress.getV(), initRightProgress.getU2(), initRightProgress.getV2());
			// The draw x moves right by the cut width, so the remaining part stays aligned to the
			// right.
			batch.draw(regionRightProgress, 430 + widthProgressRight, rightProgressBack.getY() + 11);
			moneyBackground.draw(batch, parentAlpha);
			// U2 and width scale by energy/maxEnergy; at 30 of 60 energy the fill shows half its
			// texture and half its width.
			money.region.setU2(money.region.getU() + (originMoneyU2 - money.region.getU()) * (GdxGame.energy / GameScreen.battleScreen.maxEnergy));
			money.setWidth(originMoneyWidth * (GdxGame.energy / GameScreen.battleScreen.maxEnergy));
			money.drawModifAndColor(batch, parentAlpha);
			moneyIcon.draw(batch, parentAlpha);
			// The number appears only once the fill has finished its slide-in, centred on x = 400.
			if (money.getActions().size == 0) {
				fontMoney.setText((int) (GdxGame.energy));
				fontMoney.setPosition(400 - fontMoney.getTextBounds().width / 2, moneyShiftY + 21);
				fontMoney.draw(batch, parentAlpha);
			}
		}
	}

	public void setPause(boolean showPauseScreen) {
		Map<String, String> articleParams = new HashMap<String, String>();
		articleParams.put("Level", String.valueOf(GdxGame.selectPlanet.id));
		GdxGame.purchaseHelper.flurryAgentLogEvent("Pause_Button_Clicked", articleParams);
		// The flag is toggled, not set, so setPause and setResume must alternate.
		stateApp = !stateApp;
		// After a win, only the flag changes: no pause panel or ad appears and the battle and
		// music keep going.
		if (!GdxGame.appStateBattleWin) {
			if (showPauseScreen) {
				// showPauseScreen false pauses without putting the pause panel on top.
				GdxGame.purchaseHelper.showADMob(true, null);
				GameScreen.addScreenPanel(GameScreen.pauseScreen);
			}
			GameScreen.battleScreen.setPause();
			GdxGame.musicManager.pause();
		}
	}

	TextureRegion regionRightProgress, regionLeftProgress;

	public void resumeTexture() {
		for (int i = 0; i < unitButtons.size(); i++) {
			unitButtons.get(i).setResume();
		}
	}

	public void setResume() {
		// This undoes the toggle made in setPause and restarts the music that setPause paused.
		stateApp = !stateApp;
		GdxGame.musicManager.resume();
	}

	public void replay() {
		stateApp = true;
		// The removed panel is the pause panel, the top one when replay is reached from it.
		GameScreen.removeLastScreenPanel();
		// A new minimap replaces the old one before initActions runs, so the slide-in targets the
		// new actor.
		removeActor(minimap);
		minimap = new BattleMinimap(26, 385);
		addActor(minimap);
		initActions();
		widthProgressLeft = 0;
		widthProgressRight = 0;
		widthBack = 0;
		addWin = true;
		count = 0;
		stateApp = true;

		// Cooldowns are zeroed so every unit can be deployed at once on restart.
		for (UnitButton button : unitButtons) {
			button.setCoolDownTime(0);
		}
		// Strategic-point and ability buttons are removed from the group and their lists emptied,
		// leaving the loaders to fill them again.
		for (ButtonStrategPoint button : strategButtons) {
			removeActor(button);
		}
		strategButtons.clear();
		for (ButtonAbility button : abilityButtons) {
			removeActor(button);
		}
		abilityButtons.clear();
	}

	public void backButton() {
		GdxGame.musicEffect.play("interface_pause");
		// Pausing only when running stops a second press from flipping stateApp back while the
		// pause panel is open.
		if (stateApp) {
			setPause(true);
		}
	}

	public void tankAdded() {
		levelProgressBar.addTank();
	}

	@Override
	public boolean keyPressed(int keycode) {
		// Any key opens the pause panel, and returning true marks the key as handled.
		backButton();
		return true;
	}
}
