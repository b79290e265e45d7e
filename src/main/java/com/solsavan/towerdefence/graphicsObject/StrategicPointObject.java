/*
 * Models one capturable strategic point on a battle road as a scene2d Group. The constructor
 * places its background, owner lights and bobbing type icons from the road layout and x position,
 * and draw() reveals them after an x-based delay with a lightning flash. think() accumulates frame
 * time and runs checkOwner() once per second; checkOwner() compares the first enemy's and the
 * first unit's positions on the same road with the point's bounds and calls changeOwner().
 * changeOwner() and enablePlayerAction() start alpha fades between the neutral, player and enemy
 * art and log analytics events. On a player capture they also fire a scenario event and a fresh
 * lightning flash. currState, currOwner and nextOwner are shared by all these paths and by draw(),
 * which picks the art to show from currOwner.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.solsavan.towerdefence.GameScreen;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.constants.Constants;
import com.solsavan.towerdefence.screens.LoadingScreen;
import com.solsavan.towerdefence.utils.ScenarioEvent;

import java.util.HashMap;

/*
 * Объект - стретегическая точка.
 * */

public class StrategicPointObject extends Group {

	/**
	 * Moves through SLEEP, CAPTURING and CAPTURED; after the constructor, only think(),
	 * changeOwner() and checkOwner() change it, always through setState(), so onStateChanged()
	 * sees each change.
	 */
	StrategicState currState;
	/**
	 * During a capture currOwner is NONE and the side taking the point waits in nextOwner until
	 * think() promotes it.
	 */
	StrategicOwner currOwner = StrategicOwner.NONE, nextOwner = StrategicOwner.NONE;
	/**
	 * Seconds accumulated since the last ownership check; think() zeroes it once it reaches 1.
	 */
	float deltaSumStrategicPointThinkTime;
	/**
	 * numberRoad stays -1 until the end of the constructor, so an onStateChanged() override
	 * reached from the constructor's setState() sees -1; captureTimer counts think() ticks spent
	 * CAPTURING.
	 */
	protected int numberRoad = -1, captureTimer = 0;
	/**
	 * Both lightning frames are looked up in the battle atlas during field initialisation, so
	 * LoadingScreen's atlas is read before the constructor body runs.
	 */
	TextureRegion region1 = LoadingScreen.getBattleAtlas().findRegion("lightning-point-1");
	TextureRegion region2 = LoadingScreen.getBattleAtlas().findRegion("lightning-point-2");
	
	public int type = 0;
	int i = 0;
	/**
	 * Reused analytics parameter map; each logging path clears it and then stores only the planet
	 * id under Level.
	 */
	private final HashMap<String, String> parameters = new HashMap<String, String>();
	float delayLight = 7;
	float timeStart = 0;
	boolean create = true;
	/**
	 * Seconds draw() waits, counted in timeStart, before the point first appears; create makes the
	 * reveal lightning and sound happen only once.
	 */
	float delayStart;
	/**
	 * Kept so the PLAYER branch of enablePlayerAction() can tell each icon's endless bob apart
	 * from fade actions and leave the bob running.
	 */
	RepeatAction repeatIcon, repeatIconPlayer,repeatIconEnemy;
	RegionGroup regionBackground, regionOwnerIconPlayer, regionOwnerIconEnemy, regionIconType,
			regionIconTypePlayer, regionIconTypeEnemy, regionOwnerLight,
			regionOwnerLightPlayer, regionOwnerLightEnemy;
	RegionGroup regionGroup1, regionGroup2;
	String pointName;
		
	/**
	 * type must be 1 to 5; any other value leaves the icon groups null, and the setColor call
	 * after the type switch then throws a NullPointerException. x is the point's left edge,
	 * numberRoad the road checkOwner() queries, and maxRoad the road count used to pick the
	 * height.
	 */
	public StrategicPointObject(int type, float x, int numberRoad, int maxRoad) {
		super();
		
		this.type = type;
		init();
		
		float localY = 0;
		
		// maxRoad and numberRoad pick the point's height, e.g. maxRoad 3 and road 1 give 175,
		// then 185 after the shift below; any other maxRoad leaves 0.
		switch (maxRoad) {
		case 1: {
			localY  = Constants.Y_ELEMENT_1_1;
		}
		break;
		case 2: {
			if (numberRoad == 0) localY = Constants.Y_ELEMENT_2_1; else localY = Constants.Y_ELEMENT_2_2;
		}
		break;
		case 3: {
			if (numberRoad == 0) localY = Constants.Y_ELEMENT_3_1; 
			else if (numberRoad == 1) localY = Constants.Y_ELEMENT_3_2;
			else localY = Constants.Y_ELEMENT_3_3;
		}
		break;
		}
		
		// Every piece below, including the bounds, is placed relative to localY after this 10
		// pixel lift.
		localY += 10f;
		// Type icons sit 45 right and 170 up from the background corner; for example, x 300 and
		// localY 185 put them at (345, 355).
		float favorShiftX = 45f, favorShiftY = 170f;
		
		switch (type) {
		case 1:  // энергия
		{			
			regionIconType = new RegionGroup(x + favorShiftX, localY + favorShiftY, "strateg-point-energy",true);
			regionIconTypePlayer = new RegionGroup(x + favorShiftX, localY + favorShiftY, "strateg-point-energy-player",true);
			regionIconTypeEnemy = new RegionGroup(x + favorShiftX, localY + favorShiftY, "strateg-point-energy-enemy",true);
			break;
			}
		case 2:  // щит
		{			
			regionIconType = new RegionGroup(x + favorShiftX, localY + favorShiftY, "strateg-point-shield",true);
			regionIconTypePlayer = new RegionGroup(x + favorShiftX, localY + favorShiftY, "strateg-point-shield-player",true);
			regionIconTypeEnemy = new RegionGroup(x + favorShiftX, localY + favorShiftY, "strateg-point-shield-enemy",true);
			break;
			}
		case 3:  // авиаудар
		{			
			regionIconType = new RegionGroup(x + favorShiftX, localY + favorShiftY, "strateg-point-airstrike",true);
			regionIconTypePlayer = new RegionGroup(x + favorShiftX, localY + favorShiftY, "strateg-point-airstrike-player",true);
			regionIconTypeEnemy = new RegionGroup(x + favorShiftX, localY + favorShiftY, "strateg-point-airstrike-enemy",true);
			break;
			}
		case 4: // лечение
		{			
			regionIconType = new RegionGroup(x + favorShiftX, localY + favorShiftY, "strateg-point-heal",true);
			regionIconTypePlayer = new RegionGroup(x + favorShiftX, localY + favorShiftY, "strateg-point-heal-player",true);
			regionIconTypeEnemy = new RegionGroup(x + favorShiftX, localY + favorShiftY, "strateg-point-heal-enemy",true);
			break;
			}
		case 5: // замедление
		{			
			regionIconType = new RegionGroup(x + favorShiftX, localY + favorShiftY, "strateg-point-freeze",true);
			regionIconTypePlayer = new RegionGroup(x + favorShiftX, localY + favorShiftY, "strateg-point-freeze-player",true);
			regionIconTypeEnemy = new RegionGroup(x + favorShiftX, localY + favorShiftY, "strateg-point-freeze-enemy",true);
			break;
			}
			}

		// The owner-coloured icon variants start fully transparent; the fades in changeOwner() and
		// enablePlayerAction() later raise their alpha.
		regionIconTypePlayer.setColor(1, 1, 1, 0);
		regionIconTypeEnemy.setColor(1, 1, 1, 0);

		/**
		 * Всплывает и исчезает
		 */
		float delayAction = (float)(Math.random()*2);
		// setFilter acts on the whole texture behind the region, so other regions on the same
		// atlas page get linear filtering too.
		regionIconType.region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		MoveByAction moveTopIcon = Actions.moveBy(0f, 5f, 2f, Interpolation.sine);
		MoveByAction moveBottomIcon = Actions.moveBy(0f, -5f, 2f, Interpolation.sine);
		// One cycle is the random 0 to 2 s pause, 2 s up by 5 px and 2 s back down, so the icon
		// returns to its start each loop. All three variants use the same delayAction, so they bob
		// together and swapping variants shows no jump.
		repeatIcon = Actions.forever(Actions.sequence(Actions
				.delay(delayAction), moveTopIcon, moveBottomIcon)); // запустили и забыли
		regionIconType.addAction(repeatIcon);
		
		regionIconTypePlayer.region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		MoveByAction moveTopIconPlayer = Actions.moveBy(0f, 5f, 2f, Interpolation.sine);
		MoveByAction moveBottomIconPlayer = Actions.moveBy(0f, -5f, 2f, Interpolation.sine);
		repeatIconPlayer = Actions.forever(Actions.sequence(Actions
				.delay(delayAction), moveTopIconPlayer, moveBottomIconPlayer)); // запустили и забыли
		regionIconTypePlayer.addAction(repeatIconPlayer);
		
		regionIconTypeEnemy.region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		MoveByAction moveTopIconEnemy = Actions.moveBy(0f, 5f, 2f, Interpolation.sine);
		MoveByAction moveBottomIconEnemy = Actions.moveBy(0f, -5f, 2f, Interpolation.sine);
		repeatIconEnemy = Actions.forever(Actions.sequence(Actions
				.delay(delayAction), moveTopIconEnemy, moveBottomIconEnemy)); // запустили и забыли
		regionIconTypeEnemy.addAction(repeatIconEnemy);
		
		regionBackground = new RegionGroup(x, localY, "battle-strateg-point");
		regionOwnerIconPlayer = new RegionGroup(x + 29f, localY + 21f, "bottom-icon-player");
		regionOwnerIconEnemy = new RegionGroup(x + 29f, localY + 21f, "bottom-icon-enemy");
		regionOwnerLight = new RegionGroup(x - 2f, localY + 16f, "point-owner");
		regionOwnerLightPlayer = new RegionGroup(x - 2f, localY + 16f, "point-owner-player");
		regionOwnerLightEnemy = new RegionGroup(x - 2f, localY + 16f, "point-owner-enemy");

		// Only the neutral light starts visible; the player and enemy lights are revealed by alpha
		// actions, or set directly on a player capture.
		regionOwnerLightPlayer.setColor(1, 1, 1, 0);
		regionOwnerLightEnemy.setColor(1, 1, 1, 0);
		
		// Bounds match the background sprite; checkOwner() compares unit positions against this x
		// and width.
		this.setBounds(x, localY, regionBackground.getWidth(), regionBackground.getHeight());
		setState(StrategicState.SLEEP);

		this.numberRoad = numberRoad;
		
		// The reveal delay grows for points further left. x 520 gives (1120 − 520 + 200) / 400 = 2
		// s and x 120 gives 3 s, while any x above 1320 gives zero or a negative value, so the
		// point appears on the first frame.
		if (x > GdxGame.widthView + 1120) {
			delayStart = 0f;
		} else {
			 delayStart= (1120f - x + 200f) / 400f;
		}

	}
	
	public StrategicOwner getOwner() {
		return currOwner;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Counts frame time, so the reveal delay runs from the first draw rather than from
		// construction.
		timeStart += Gdx.graphics.getDeltaTime();
		if (timeStart > delayStart) {
		// create guards the one-time lightning and landing sound on the first frame past
		// delayStart.
		if (create) {
			startLightingPoint();
			create = false;
			GdxGame.musicEffect.play("battle_checkpoint_falls");
		}
		regionBackground.draw(batch, parentAlpha);

		// Once a side owns the point, only that side's owner icon, light and type icon are drawn.
		if (currOwner == StrategicOwner.PLAYER) {
			regionOwnerIconPlayer.draw(batch, parentAlpha);
			
			regionOwnerLightPlayer.drawWithColor(batch, parentAlpha);
			regionIconTypePlayer.drawWithColor(batch, parentAlpha);

		} else if (currOwner == StrategicOwner.ENEMY) {
			regionOwnerIconEnemy.draw(batch, parentAlpha);
		
			regionOwnerLightEnemy.drawWithColor(batch, parentAlpha);
			regionIconTypeEnemy.drawWithColor(batch, parentAlpha);
		} else {
			regionOwnerLight.drawWithColor(batch, parentAlpha);
			regionOwnerLightPlayer.drawWithColor(batch, parentAlpha);
			regionOwnerLightEnemy.drawWithColor(batch, parentAlpha);
		
			regionIconType.drawWithColor(batch, parentAlpha);
			regionIconTypePlayer.drawWithColor(batch, parentAlpha);
			regionIconTypeEnemy.drawWithColor(batch, parentAlpha);
		}
	}
		
		// Runs outside the delay check, so child actions such as the lightning fades advance every
		// frame; super.draw then renders those children over the art drawn above.
		act(Gdx.graphics.getDeltaTime());
		super.draw(batch, parentAlpha);
	}
	
	/**
	 * Pauses the listed region groups through setPauseGroup(), which skips null groups;
	 * setResume() mirrors it with false.
	 */
	public void setPause() {
		
		setPauseGroup(regionOwnerIconPlayer, true);
		setPauseGroup(regionOwnerLightPlayer, true);
		setPauseGroup(regionIconTypePlayer, true);
		
		setPauseGroup(regionOwnerLightEnemy, true);
		setPauseGroup(regionIconTypeEnemy, true);
	
		setPauseGroup(regionOwnerLight, true);
		setPauseGroup(regionIconType, true);

	}
	
	public void setResume() {
		
		setPauseGroup(regionOwnerIconPlayer, false);
		setPauseGroup(regionOwnerLightPlayer, false);
		setPauseGroup(regionIconTypePlayer, false);
		
		setPauseGroup(regionOwnerLightEnemy, false);
		setPauseGroup(regionIconTypeEnemy, false);
		
		setPauseGroup(regionOwnerLight, false);
		setPauseGroup(regionIconType, false);

	}
	
	public void setPauseGroup(RegionGroup group, boolean pause) {
		if (group != null) {
			group.setPause(pause);
		}
	}
	
	/**
	 * Ownership is re-evaluated at most once per second of frame time. The accumulator is zeroed
	 * rather than reduced by 1, so any time past the second is dropped.
	 */
	public void think() {

		deltaSumStrategicPointThinkTime += Gdx.graphics.getDeltaTime();
		if (deltaSumStrategicPointThinkTime >= 1) {
			deltaSumStrategicPointThinkTime = 0;

			checkOwner();

			if (getState() == StrategicState.CAPTURING) {
				captureTimer += 1;
				// changeOwner() zeroes captureTimer, so this check passes on the first increment.
				// A capture started by checkOwner() in this tick therefore ends in the same tick,
				// with nextOwner promoted to currOwner.
				if (captureTimer >= 0) {
					currOwner = nextOwner;
					nextOwner = StrategicOwner.NONE;
					setState(StrategicState.CAPTURED);

					// The group's own alpha is forced back to 1 whenever a capture completes.
					Color color = this.getColor();
					color.a = 1f;
					this.setColor(color);
				}
			}

		}
	}

	public void setState(StrategicState newState) {
		currState = newState;
		onStateChanged(newState);
	}

	public void onStateChanged(StrategicState newState) {
	}

	public StrategicState getState() {
		return currState;
	}
		
	/**
	 * Начинает захват точки новым владельцем
	 */
	public void changeOwner(StrategicOwner newOwner) {
		// Handles losing a point the player held: the enemy light and icon fade in over 0.5 s
		// while the player's fade out over 3 s. The neutral icon is hidden so it does not show
		// during the blend.
		if (currState == StrategicState.CAPTURED && currOwner == StrategicOwner.PLAYER) {
			 AlphaAction fadeIn = Actions.alpha(1f, 0.5f); 
			 AlphaAction fadeOut = Actions.alpha(0f, 3f);
			
			regionOwnerLightEnemy.addAction(fadeIn);
			regionOwnerLightPlayer.addAction(fadeOut);
			 AlphaAction fadeIn2 = Actions.alpha(1f, 0.5f); 
			 AlphaAction fadeOut2 = Actions.alpha(0f, 3f);
				regionIconType.setColor(1, 1, 1, 0f);
			regionIconTypeEnemy.addAction(fadeIn2);
			regionIconTypePlayer.addAction(fadeOut2);
		
		} 
		
		// Must run before the fields below change, because enablePlayerAction() reads the old
		// currState and currOwner to tell whether the ENEMY fades were already started above.
		enablePlayerAction(newOwner);
		
		setState(StrategicState.CAPTURING);
		// currOwner stays NONE for the whole capture, so draw() uses its blending branch until
		// think() completes it.
		currOwner = StrategicOwner.NONE;
		nextOwner = newOwner;
		captureTimer = 0;

	}

	public void enablePlayerAction(StrategicOwner newOwner) {
		switch (newOwner) {
		case ENEMY: {
			// Skips the player-held case already handled in changeOwner(). A neutral point fades
			// its neutral light and icon out over 3 s while the enemy's fade in over 0.5 s, then
			// the loss is logged as pointName plus _Lost.
			if (currState !=  StrategicState.CAPTURED || currOwner !=  StrategicOwner.PLAYER) {
			AlphaAction fadeIn = Actions.alpha(1f, 0.5f); 
			 AlphaAction fadeOut = Actions.alpha(0f, 3f);
			 AlphaAction fadeIn2 = Actions.alpha(1f, 0.5f); 
			 AlphaAction fadeOut2 = Actions.alpha(0f, 3f);
			regionOwnerLight.addAction(fadeOut);
			regionOwnerLightEnemy.addAction(fadeIn);
			
			regionIconType.addAction(fadeOut2);
			regionIconTypeEnemy.addAction(fadeIn2);
			regionIconTypePlayer.setColor(1, 1, 1, 0f);
			parameters.clear();
			parameters.put("Level", String.valueOf(GdxGame.selectPlanet.id));
			GdxGame.purchaseHelper.flurryAgentLogEvent(getPointName() + "_Lost", parameters);
			
			}} 
		break;
		 // NONE only logs the same _Lost event and changes no art.
		 case NONE: {
			parameters.clear();
			parameters.put("Level", String.valueOf(GdxGame.selectPlanet.id));
			GdxGame.purchaseHelper.flurryAgentLogEvent(getPointName() + "_Lost", parameters);
			}
		 break;
		 // A player capture is shown at once rather than faded: pending light actions are cleared
		 // and the alphas are set directly below.
		 case PLAYER: {
				regionOwnerLightEnemy.clearActions();
				regionOwnerLightPlayer.clearActions();
				// drop actions
				for (int i = 0; i < regionIconType.getActions().size; i++) {
				 if (regionIconType.getActions().get(i) != repeatIcon) {
				 	regionIconType.removeAction(regionIconType.getActions().get(i));
				 }
				}
				
				for (int i = 0; i < regionIconTypePlayer.getActions().size; i++) {
					 if (regionIconTypePlayer.getActions().get(i) != repeatIconPlayer) {
					 	regionIconTypePlayer.removeAction(regionIconTypePlayer.getActions().get(i));
					 }
					}
				
				for (int i = 0; i < regionIconTypeEnemy.getActions().size; i++) {
					 if (regionIconTypeEnemy.getActions().get(i) != repeatIconEnemy) {
					 	regionIconTypeEnemy.removeAction(regionIconTypeEnemy.getActions().get(i));
					 }
					}
				regionOwnerLightEnemy.setColor(1, 1, 1, 0f);
				regionOwnerLightPlayer.setColor(1, 1, 1, 1f);

				regionIconType.setColor(1, 1, 1, 0f);
				regionIconTypeEnemy.setColor(1, 1, 1, 0f);
				regionIconTypePlayer.setColor(1, 1, 1, 1);
				
				// Plays a new lightning flash each time the player takes the point, with the same
				// timings as the flash built in init().
				addLightingPoint();

				// Notifies the scenario system with the planet id and this point's type, then logs
				// pointName plus _Captured.
				GameScreen.stageMessages.tryScenario(new ScenarioEvent(ScenarioEvent.Type.STRATEGIC_CAPTURED, GdxGame.selectPlanet.id, this.type, null));
				
				parameters.clear();
				parameters.put("Level", String.valueOf(GdxGame.selectPlanet.id));
				GdxGame.purchaseHelper.flurryAgentLogEvent(getPointName() + "_Captured", parameters);
				}
			break;
				}
	}
	
	/**
	 * Needs both an enemy and a unit on this road; if either lookup returns null, the state is
	 * left unchanged.
	 */
	public void checkOwner() {
		GraphicsObject goEnemy = GameScreen.battleScreen.findFirstEnemy(
				numberRoad);
		GraphicsObject goUnit = GameScreen.battleScreen.findFirstUnit(
				numberRoad);

		if (goEnemy == null || goUnit == null) {
			return;
		}

		// ENEMY MARK FIRST (ШИРИНА ЮНИТА)
		if (goEnemy.getX() + goEnemy.getWidth() - 9f < this.getX()) {
			if (currOwner != StrategicOwner.ENEMY
					&& getState() != StrategicState.CAPTURING) {
				
				GdxGame.musicEffect.play("battle_checkpoint_captured_enemy");
				changeOwner(StrategicOwner.ENEMY);
			}
		} else if (goUnit.getX() > this.getX() + this.getWidth()) {
			if (currOwner != StrategicOwner.PLAYER
					&& getState() != StrategicState.CAPTURING) {
				
				GdxGame.musicEffect.play("battle_checkpoint_captured");
				changeOwner(StrategicOwner.PLAYER);
			}
		} else {
			// Neither side is clear, so a pending capture is cut short into CAPTURED and currOwner
			// stays at NONE, as changeOwner() left it.
			if (getState() == StrategicState.CAPTURING) {
				setState(StrategicState.CAPTURED);
				nextOwner = StrategicOwner.NONE;
				captureTimer = 0;
			}
		}
	}
	
	public enum StrategicState {
		SLEEP, CAPTURING, CAPTURED
	}
	
	public enum StrategicOwner {
		NONE, PLAYER, ENEMY
	}

	
	public String getPointName() {
		return pointName;
	}

	public void setPointName(String pointName) {
		this.pointName = pointName;
	}
	
	/**
	 * Returns a new vector of the group's own position on each call.
	 */
	public Vector2 getPositionXY(float scrollX, float scrollY) {
		return new Vector2(this.getX(), this.getY());
	}

	/**
	 * Анимация приземления молнии
	 */
	public void init() {
		
		// Both flash frames sit at (-86, -17) in this group's local space, so the lightning lands
		// relative to the point. They start transparent, and their actions run only after
		// startLightingPoint() adds them.
		regionGroup1 = new RegionGroup(-86, -17, region1);
		regionGroup2 = new RegionGroup(-86, -17, region2);
		regionGroup1.setColor(1, 1, 1, 0);
		regionGroup2.setColor(1, 1, 1, 0);

		AlphaAction fadeIn1 = Actions.fadeIn(0.03f);
		AlphaAction fadeOut1 = Actions.fadeOut(0.07f);
		Runnable runEnd = new Runnable() {
			public void run() {
				removeActor(regionGroup1);
			}
		};
		regionGroup1.addAction(Actions.sequence(fadeIn1, fadeOut1, Actions.run(runEnd)));

		// The second frame waits for the first frame's 0.07 s fade-out time, fades in over 0.05 s
		// and out over 0.1 s, and finishes 0.22 s after the start. The first frame ends after 0.1
		// s, and each frame removes itself when done.
		DelayAction delay = Actions.delay(fadeOut1.getDuration());
		AlphaAction fadeIn2 = Actions.fadeIn(0.05f);
		AlphaAction fadeOut2 = Actions.fadeOut(0.1f);

		Runnable runEnd1 = new Runnable() {
			public void run() {
				removeActor(regionGroup2);
			}
		};
		regionGroup2.addAction(Actions.sequence(delay, fadeIn2, fadeOut2, Actions.run(runEnd1)));

	}

	public void startLightingPoint() {
		addActor(regionGroup1);
		addActor(regionGroup2);
	}

	public void addLightingPoint() {
		// These local finals shadow the fields, so each call builds its own pair and the removal
		// runnables detach those new actors, not the ones made in init().
		final RegionGroup regionGroup1 = new RegionGroup(-86, -17, region1);
		final RegionGroup regionGroup2 = new RegionGroup(-86, -17, region2);
		regionGroup1.setColor(1, 1, 1, 0);
		regionGroup2.setColor(1, 1, 1, 0);

		AlphaAction fadeIn1 = Actions.fadeIn(0.03f);
		AlphaAction fadeOut1 = Actions.fadeOut(0.07f);
		Runnable runEnd = new Runnable() {
			public void run() {
				removeActor(regionGroup1);
			}
		};
		regionGroup1.addAction(Actions.sequence(fadeIn1, fadeOut1, Actions.run(runEnd)));

		DelayAction delay = Actions.delay(fadeOut1.getDuration());
		AlphaAction fadeIn2 = Actions.fadeIn(0.05f);
		AlphaAction fadeOut2 = Actions.fadeOut(0.1f);

		Runnable runEnd1 = new Runnable() {
			public void run() {
				removeActor(regionGroup2);
			}
		};
		regionGroup2.addAction(Actions.sequence(delay, fadeIn2, fadeOut2, Actions.run(runEnd1)));

		// Added straight away, so the flash starts on the next act() instead of waiting for
		// draw()'s reveal delay.
		addActor(regionGroup1);
		addActor(regionGroup2);
	}
}
