/*
 * Lets the player look at, upgrade and equip the eight abilities before a battle. The constructor
 * reads ability data from the game JSON and the saved upgrade and slot strings from preferences,
 * builds two rows of ability buttons, restores the equipped slots in abilitySelect and selects the
 * first button. A tap goes through selectButton, which refreshes the info text and the upgrade
 * button, and a quick second tap equips or unequips. Dragging an open, unequipped button whose
 * level is not -1 goes through listenerTouch, which previews it in the hovered slot and saves on
 * release. The play button starts battle loading, and the back path restores the map.
 */
package com.solsavan.towerdefence.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solsavan.towerdefence.GameScreen;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.buttons.AreaAbilitySelect;
import com.solsavan.towerdefence.buttons.ButtonAbilityMain;
import com.solsavan.towerdefence.buttons.ButtonState;
import com.solsavan.towerdefence.constants.Constants;
import com.solsavan.towerdefence.graphicsObject.RegionGroup;
import com.solsavan.towerdefence.graphicsObject.TopPanel;
import com.solsavan.towerdefence.objects.TextGameObject;
import com.solsavan.towerdefence.utils.ClickListenerCustom;
import com.solsavan.towerdefence.utils.DragSelectAbilityButton;
import com.solsavan.towerdefence.utils.ScenarioEvent;
import com.solsavan.towerdefence.utils.ScreenBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class AbilityUpgradeScreen extends ScreenBase implements Screen{

	/**
	 * The panel's click goes to backButton, the same path keyPressed takes.
	 */
	public TopPanel topPanel = new TopPanel(new ClickListenerCustom() {
		@Override
		public void click(Actor actor, float x, float y) {
			backButton();
		}
	});
	
	
	/**
	 * updateInformation fills these three texts from selectButton, and draw renders them.
	 */
	TextGameObject titleFont = new TextGameObject(17);
	TextGameObject descriptionFont = new TextGameObject(17);
	TextGameObject increaseParametersFont = new TextGameObject(17);
	
	/**
	 * Both upgrade buttons sit at the same spot, and checkButton keeps one of them as a child.
	 * Both use listener, which acts only when the actor is buttonUpgrade, so the locked variant
	 * does nothing on click.
	 */
	public ButtonState buttonUpgrade = new ButtonState(488, 8, "upgrade-button-ability-unselect", "upgrade-button-ability-select", true);
	public ButtonState buttonUpgradeNoMoney = new ButtonState(488, 8, "upgrade-button-ability-locked-unselect", "upgrade-button-ability-locked-select", true);

	ButtonState buttonPlay = new ButtonState(660, 5, "button-play-unselect", "button-play-select");
	
	TextureRegion regionBackground = LoadingScreen.getInterfaceMenuAtlas().findRegion("background-star-system");
	TextureRegion regionInformWindow  = LoadingScreen.getInterfaceMenuAtlas().findRegion("information-window-ability");
	
	/**
	 * The constructor fills this list in a fixed order, and getTouchButton and getButtonByString
	 * search it by position and by name.
	 */
	public ArrayList<ButtonAbilityMain> buttonAbility = new ArrayList<ButtonAbilityMain>();
	
	DragSelectAbilityButton draggedButton = new DragSelectAbilityButton(); 
	
	/**
	 * These counters are shared fields: draw, getTouchButton and loadingSelectAbility loop with i,
	 * and getButtonByString uses j, so the call from inside loadingSelectAbility's loop leaves
	 * that loop's i untouched.
	 */
	int i, j;
	/**
	 * currentIndex and lastIndex are slot positions in abilitySelect during a drag, and index is
	 * the touched position in buttonAbility.
	 */
	int currentIndex, index;
	/**
	 * Drag distance is summed in virtual units; more than 5 shows the dragged icon, and more than
	 * 20 saves the slots on release.
	 */
	float deltaDrag;
	long lastTime;
	/**
	 * Two taps on the same button less than 300 ms apart toggle its equip state in selectButton.
	 */
	long delayTouch = 300;
	
	ClickListenerCustom listenerPlay = new ClickListenerCustom() {
		
		@Override
		public void click(Actor actor, float x, float y) {
			
			Map<String, String> parameters = new HashMap<String, String>();
			parameters.put("Screen", "AbilityUpgradeScreen");
			GdxGame.purchaseHelper.flurryAgentLogEvent("Panel_Back_Button_Clicked", parameters);
			
			// Planet 4 needs drilling-rig equipped and planet 7 needs firestorm; if either is
			// missing, a toast is shown and the return leaves all state unchanged.
			if(GdxGame.selectPlanet.id == 4){
				for (int i = 0; i < buttonAbility.size(); i++) {
					if(buttonAbility.get(i).getNameAbility().equals("drilling-rig") && !buttonAbility.get(i).isEquip()){
						GdxGame.purchaseHelper.showToast(GdxGame.lang.getString("need_to_equip_rig"));
						return;
					}
				}
			}
			
			if(GdxGame.selectPlanet.id == 7){
				for (int i = 0; i < buttonAbility.size(); i++) {
					if(buttonAbility.get(i).getNameAbility().equals("firestorm") && !buttonAbility.get(i).isEquip()){
						GdxGame.purchaseHelper.showToast(GdxGame.lang.getString("select_fire_abyss"));
						return;
					}
				}
			}
			
			// Battle flags are set first, then map touch is enabled again, since the constructor
			// disabled it, then the loading panel is pushed and the map cleared.
			GdxGame.musicManager.setMusic(Constants.MUSIC_LOADING);
			GdxGame.appStateBattle = true;
			GdxGame.appStateBattleWin = false;
			GameScreen.stageMap.getRoot().setTouchable(Touchable.enabled);
			GameScreen.setScreenPanel(new LoadingScreen(Constants.LOADING_TYPE_BATTLE));
			GameScreen.clearScreenMap();
		}
	};
	
	RegionGroup regionTopPanel;
	RegionGroup regionBottomPanel;
	RegionGroup selectAbilityRegion;
	
	/**
	 * -1 means no slot has been hovered in the current drag.
	 */
	int lastIndex = -1;
	
	public ClickListener listenerTouch = new ClickListener(){
		// Returning true only for a draggable button makes scene2d send the following touchDragged
		// and touchUp to this listener; any other touch returns false and starts no drag.
		public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
			deltaDrag = 0;
			index = getTouchButton(x, y);
			if(index != -1){
				if(buttonAbility.get(index).open)
				if(!buttonAbility.get(index).isEquip())
				if(buttonAbility.get(index).getLevel() != -1){
					draggedButton.setButton(buttonAbility.get(index));
					return true;
				}
			}else{
				lastIndex = -1;
				currentIndex = -1;
			}
			return false;
		};
		
		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			// Each move adds the scaled delta length, so a move of 3 by 4 virtual units adds 5,
			// which is not yet over the threshold of 5.
			deltaDrag += getDistance(Gdx.input.getDeltaX() * GdxGame.VIRTUAL_X_RATIO, Gdx.input.getDeltaY() * GdxGame.VIRTUAL_Y_RATIO);
			if(deltaDrag > 5){
				draggedButton.setShowDragButton(true);
				draggedButton.setPosition(x - draggedButton.getWidth()/2, y - draggedButton.getHeight()/2);
			}
			
			// On entering the first slot, its current ability is kept in tempButton. Moving to
			// another slot puts that ability back in the old slot and keeps the new slot's
			// ability. Leaving all slots restores the last one, and setSelectTempAbility previews
			// the dragged button meanwhile.
			currentIndex = abilitySelect.buttonIndex(x, y);
			
			if(currentIndex != -1){
				if(lastIndex == -1){
					tempButton = abilitySelect.ability.get(currentIndex).getAbility();
				}
				if(lastIndex != currentIndex)
				if(lastIndex != -1){
					abilitySelect.ability.get(lastIndex).setAbility(tempButton);
					tempButton = abilitySelect.ability.get(currentIndex).getAbility();
				}
				lastIndex = currentIndex;
				abilitySelect.setSelectTempAbility(draggedButton.getButton(), x, y);
			}else{
				if(lastIndex != -1)
				abilitySelect.ability.get(lastIndex).setAbility(tempButton);
			}
			
			
			// The dragged icon shrinks while it is over a slot.
			if(currentIndex != -1)
				draggedButton.setSmallSize(true);
			else
				draggedButton.setSmallSize(false);
		}
		
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			// tempButton is the ability that the drop replaced in its slot, so it is marked as no
			// longer equipped; a drop off the slots has put it back, and it stays equipped.
			draggedButton.setShowDragButton(false);
			// The dragged button is placed at the drop point, but the slot layout is saved only if
			// the drag ran more than 20 virtual units.
			abilitySelect.setSelectAbility(draggedButton.getButton(), x, y);
			if(tempButton != null && abilitySelect.buttonIndex(x, y) != -1)
			tempButton.setEquip(false);
			if(deltaDrag > 20)
				abilitySelect.saveSelectAbility();
			
			// Both indexes return to -1 and tempButton to null so the next drag starts with no
			// hovered slot.
			currentIndex = -1;
			lastIndex = currentIndex;
			tempButton = null;
		}
	};
	
	ClickListenerCustom listener = new ClickListenerCustom() {
		@Override
		public void click(Actor actor, float x, float y) {
			// Only buttonUpgrade with nextOpen set upgrades; updateInformation then calls
			// checkButton, which can swap in the locked button.
			if(actor == buttonUpgrade)
				if(selectButton.nextOpen){
					selectButton.upgrade();
					updateInformation();
				}
		}
	};
	
	ClickListenerCustom listenerAbility = new ClickListenerCustom() {
		@Override
		public void click(Actor actor, float x, float y) {
			// This listener is set only on ButtonAbilityMain instances in the constructor, so the
			// cast holds.
			selectButton((ButtonAbilityMain)actor);
		}
	};
	
	public AreaAbilitySelect abilitySelect;
	JsonObject jsonAbility;
	JsonObject jsonUpgrade;
	
	ButtonAbilityMain oldButton;
	
	/**
	 * The order of steps matters: abilitySelect and the buttons must exist before
	 * loadingSelectAbility, and selectAbilityRegion before selectButton, which positions it. The
	 * early checkButton runs with selectButton still null, so the locked upgrade button is added.
	 */
	public AbilityUpgradeScreen(){
		// remove ad
		GdxGame.purchaseHelper.showADMob(false, null);
		setBounds(0, 0, GdxGame.widthView,  GdxGame.heightView);
		// The map ignores touches while this panel is open; backButton and listenerPlay enable it
		// again.
		GameScreen.stageMap.getRoot().setTouchable(Touchable.disabled);
		jsonAbility = GdxGame.jsonObject.getAsJsonObject().get("ability").getAsJsonObject();
		abilitySelect = new AreaAbilitySelect(draggedButton, 252, 395);
		
		JsonParser parser=new JsonParser();
		// The "ability" preference is parsed as a JSON object and passed to every button as its
		// upgrade data.
		jsonUpgrade = parser.parse(GdxGame.preference.getString("ability")).getAsJsonObject();
		
		buttonUpgrade.setListener(listener);
		buttonUpgradeNoMoney.setListener(listener);
		
			checkButton();
			
		regionTopPanel = new RegionGroup(0, 0, "top-panel");
		regionTopPanel.setY(GdxGame.heightView - 82);
		regionBottomPanel = new RegionGroup(0, 0, "bottom-panel");
		// Moving the panel down by its height plus 91 puts its top edge at y = 91.
		regionBottomPanel.setY(-regionBottomPanel.getHeight() + 91);
		
		Hashtable<String, TextureRegion> regions = new Hashtable<String, TextureRegion>();
		regions.put("ability-price-monitor", LoadingScreen.getInterfaceGlobalAtlas().findRegion("ability-price-monitor"));
		regions.put("star-ability", LoadingScreen.getInterfaceMenuAtlas().findRegion("star-ability"));
		regions.put("star-background-ability", LoadingScreen.getInterfaceMenuAtlas().findRegion("star-background-ability"));
		regions.put("ability-lock-gray", LoadingScreen.getInterfaceGlobalAtlas().findRegion("ability-lock-gray"));
		
		// With a width of 800, step is 190 and the columns fall at x 80, 270, 460 and 650. Rows
		// sit at 108 + 1.5·134 − 45 = 264 and 108 + 0.5·134 − 45 = 130.
		float step = GdxGame.widthView / 4 - 10;
		float paddingLeft = 30;
		float r = 134;
		float centerLeft = 108;
		float offset = 45;
		float s = 0.5f;
		
		// build graph ability
		buttonAbility.add(new ButtonAbilityMain(step * s++ + paddingLeft - offset, centerLeft + 1.5f * r - offset, "drilling-rig", jsonAbility, jsonUpgrade, regions));
		buttonAbility.add(new ButtonAbilityMain(step * s++ + paddingLeft - offset, centerLeft + 1.5f * r - offset, "firestorm", jsonAbility, jsonUpgrade, regions));
		buttonAbility.add(new ButtonAbilityMain(step * s++ + paddingLeft - offset, centerLeft + 1.5f * r - offset, "electrified-nanobots", jsonAbility, jsonUpgrade, regions));
		buttonAbility.add(new ButtonAbilityMain(step * s++ + paddingLeft - offset, centerLeft + 1.5f * r - offset, "atomic-energy", jsonAbility, jsonUpgrade, regions));
		
		// Resetting s makes the second row reuse the same column positions.
		s = 0.5f;
		
		buttonAbility.add(new ButtonAbilityMain(step * s++ + paddingLeft - offset, centerLeft + 0.5f * r - offset, "orbital-strike", jsonAbility, jsonUpgrade, regions));
		buttonAbility.add(new ButtonAbilityMain(step * s++ + paddingLeft - offset, centerLeft + 0.5f * r - offset, "magnetic-field", jsonAbility, jsonUpgrade, regions));
		buttonAbility.add(new ButtonAbilityMain(step * s++ + paddingLeft - offset, centerLeft + 0.5f * r - offset, "cryostasis", jsonAbility, jsonUpgrade, regions));
		buttonAbility.add(new ButtonAbilityMain(step * s++ + paddingLeft - offset, centerLeft + 0.5f * r - offset, "weather-control", jsonAbility, jsonUpgrade, regions));
		
		// Every button gets the tap listener, and each button's own touch listener is added to
		// this screen, so it sees touches anywhere on it.
		for (int i = 0; i < buttonAbility.size(); i++) {
			buttonAbility.get(i).setListener(listenerAbility);
			addListener(buttonAbility.get(i).listenerTouch);
		}
		
		loadingSelectAbility();
		
		
		selectAbilityRegion = new RegionGroup("select-ability");
		
		// The ring turns a full -360 degrees each second forever, and the origin at its center
		// makes it spin in place.
		Action actionR = Actions.forever(Actions.rotateBy(-360, 1));
		
		selectAbilityRegion.addAction(actionR);
		selectAbilityRegion.setOrigin(selectAbilityRegion.getWidth()/2, selectAbilityRegion.getHeight()/2);
		
		selectButton(buttonAbility.get(0));
		
		addListener(listenerTouch);
		
		buttonPlay.setSize(78, 78);
		buttonPlay.setListener(listenerPlay);
		addActor(buttonPlay);
		
		addActor(topPanel);
		addActor(abilitySelect);
		
		// Entering this window is reported to the scenario system with the current planet id.
		GameScreen.stageMessages.tryScenario(new ScenarioEvent(ScenarioEvent.Type.ABILITY_WINDOW_ENTER, GdxGame.selectPlanet.id, null));
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		
		// The background is scaled -1.5 in x and 1.5 in y about its center, so it is mirrored
		// horizontally and enlarged.
		batch.draw(regionBackground, 0, 0, regionBackground.getRegionWidth()/2, regionBackground.getRegionHeight()/2, regionBackground.getRegionWidth(), regionBackground.getRegionHeight(), -1.5f, 1.5f, 0);
		regionTopPanel.drawWithColor(batch, parentAlpha);
		regionBottomPanel.drawWithColor(batch, parentAlpha);
		
		// The dragged button is drawn last, after the child actors and abilitySelect, so it covers
		// everything else.
		batch.draw(regionInformWindow, 97, 4);
		selectAbilityRegion.drawModif(batch, parentAlpha);
		
		for (i = 0; i < buttonAbility.size(); i++) {
			buttonAbility.get(i).draw(batch, parentAlpha);
		}
		titleFont.draw(batch, parentAlpha);
		descriptionFont.draw(batch, parentAlpha);
		increaseParametersFont.draw(batch, parentAlpha);
		
		super.draw(batch, parentAlpha);
		
		abilitySelect.draw(batch, parentAlpha);
		
		draggedButton.draw(batch, parentAlpha);
		
	}
	
	@Override
	public boolean keyPressed(int keycode) {
		// Any key leads back, and returning true marks the key as handled.
		backButton();
		return true;
	};
	
	/**
	 * Restores ads, menu music and map touch, resets the map camera to zoom 1 at the view center,
	 * and only then removes this panel.
	 */
	public void backButton(){
		GdxGame.purchaseHelper.showADMob(true, null);
		GdxGame.musicManager.setMusic(Constants.MUSIC_MENU);
		GameScreen.stageMap.getRoot().setTouchable(Touchable.enabled);
		
		GameScreen.mapBackgroundScreen.camera.zoom = 1;
		GameScreen.mapBackgroundScreen.camera.position.x = GdxGame.widthView / 2;
		GameScreen.mapBackgroundScreen.camera.position.y = GdxGame.heightView / 2;
		
		GameScreen.removeLastScreenPanel();
	}
	
	@Override
	public void resize(int width, int height) {
		
	}
	
	@Override
	public void render(float delta) {
		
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
	
	
	/**
	 * Euclidean length, so (3, 4) gives 5.
	 */
	public float getDistance(float x, float y){
		return (float) Math.sqrt(x * x + y * y);
	}
	
	/**
	 * Returns the first position whose button reports a hit at (x, y), or -1 if none does.
	 */
	public int getTouchButton(float x, float y){
		for (i = 0; i < buttonAbility.size(); i++) {
			if(buttonAbility.get(i).hit(x, y) != null)
				return i;
		}
		
		return -1;
	}
	  
	
	@Override
	public void dispose() {
		
	}
	
	/**
	 * The "ability-select" preference maps keys "0", "1" and so on to ability names, and each slot
	 * position needs its key. An unknown name gives a null button, which clears that slot.
	 */
	public void loadingSelectAbility(){
		String abilityStr = GdxGame.preference.getString("ability-select");
		JsonParser parser = new JsonParser();
		JsonObject jsonObject = parser.parse(abilityStr).getAsJsonObject();
		
		ButtonAbilityMain button;
		
		for (i = 0; i < abilitySelect.ability.size(); i++) {
			String name = jsonObject.get("" + i).getAsString();
			button = getButtonByString(name);
			
			if(button != null) button.setEquip(true);
			
			abilitySelect.ability.get(i).setAbility(button);
		}
	}
	
	ButtonAbilityMain selectButton, tempButton;
	/**
	 * A toggle needs the same button as the last tap, a level other than -1 and less than 300 ms
	 * since the last tap. Taps at 1000, 1200 and 1450 ms toggle twice, because lastTime updates on
	 * every tap. Equipping needs a free slot and a button that is not already in a slot, and every
	 * change is saved.
	 */
	public void selectButton(ButtonAbilityMain button){
		oldButton  = selectButton;
		
		// a second quick tap on the same button equips or unequips it
		if(oldButton == button)
		if(button.getLevel() != -1)
		if(System.currentTimeMillis() - lastTime < delayTouch)
		{
			
			if(!button.isEquip()){
				if(abilitySelect.isSelectAbility(button))
				{
				}else
				{
					// ===== check free sell ====
					if(abilitySelect.getFreeSell() != -1){
						button.setEquip(true);
						abilitySelect.addAbility(button);
						abilitySelect.saveSelectAbility();
					}
				}
			}else{
				button.setEquip(false);
				abilitySelect.removeAbility(button);
				abilitySelect.saveSelectAbility();
			}
		}
		
		lastTime = System.currentTimeMillis();
		
		selectButton = button;
		selectAbilityRegion.setPosition(button.getX() - 7, button.getY() - 8);
		updateInformation();
	}
	
	/**
	 * An empty name changes nothing, and any other name marks the matching button as equipped.
	 */
	public void setSelectButtonString(String name){
		if(name.length() == 0){
			setSelectButton(null);
		}
		else setSelectButton(getButtonByString(name));
	}
	
	public ButtonAbilityMain setSelectButton(ButtonAbilityMain button){
			if(button != null)
			button.setEquip(true);
		
		return button;
	}
	
	/**
	 * Linear search by ability name; null if no button has that name.
	 */
	public ButtonAbilityMain getButtonByString(String name){
		for (j = 0; j < buttonAbility.size(); j++) {
			if(buttonAbility.get(j).getNameAbility().equals(name))
				return buttonAbility.get(j);
		}
		return null;
	}
	
	/**
	 * On planet 4 with drilling-rig selected, scenario event 11 fires only if the before-upgrade
	 * message was shown and the upgraded message was not.
	 */
	public void updateInformation(){
		
		if(GdxGame.selectPlanet.id == 4 && selectButton.getNameAbility().equals("drilling-rig"))
		if(!GameScreen.stageMessages.isMessageShown(Constants.TUTORIAL_RESEARCH_CENTER_RIG_UPGRADED)){
			if(GameScreen.stageMessages.isMessageShown(Constants.TUTORIAL_RESEARCH_CENTER_RIG_BEFORE_UPGRADE)){
				GameScreen.stageMessages.tryScenario(new ScenarioEvent(ScenarioEvent.Type.FREE_EVENT, GdxGame.selectPlanet.id, 11, null));
			}
		}
		
		// The title, description and upgrade text are stacked at y 75, 55 and 35 in the same
		// color.
		titleFont.setText(selectButton.getNameTitle());
		titleFont.setPosition(111, 75);
		titleFont.setColor(0.71f, 1, 0.78f, 1);
		
		descriptionFont.setText(selectButton.getDescription());
		descriptionFont.setPosition(111, 55);
		descriptionFont.setColor(0.71f, 1, 0.78f, 1);
		
		increaseParametersFont.setText(selectButton.getUpgradeText());
		increaseParametersFont.setPosition(111, 35);
		increaseParametersFont.setColor(0.71f, 1, 0.78f, 1);
		
		checkButton();
	}
	
	/**
	 * The last else belongs to the null check, so with no selection the locked button is shown.
	 * The add and remove calls keep only one of the two upgrade buttons as a child.
	 */
	public void checkButton(){
		if(selectButton != null)
		if(selectButton.nextOpen){
			addActor(buttonUpgrade);
			removeActor(buttonUpgradeNoMoney);
		}else
		{
			addActor(buttonUpgradeNoMoney);
			removeActor(buttonUpgrade);
		}else
		{
			addActor(buttonUpgradeNoMoney);
			removeActor(buttonUpgrade);
		}
	}
}
