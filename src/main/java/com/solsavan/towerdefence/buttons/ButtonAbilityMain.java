/*
 * Presents one ability slot in the ability-selection menu, holding its upgrade level and its
 * description, upgrade text and energy price for that level. init reads the level from the saved
 * upgrade JSON and the level data from the ability definitions. It also derives open and nextOpen
 * from GdxGame.jsonObjectAbilityOpen and the "new" flag from NewContentManager. upgrade raises the
 * level and saves it to preferences, then calls init again so the text and price match the new
 * level. draw chooses between an unlocked view with level stars and a locked grey view, and
 * touches reach the ClickListenerCustom through listenerTouch.
 */
package com.solsavan.towerdefence.buttons;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.graphicsObject.RegionGroup;
import com.solsavan.towerdefence.objects.TextGameObject;
import com.solsavan.towerdefence.screens.LoadingScreen;
import com.solsavan.towerdefence.utils.ClickListenerCustom;
import com.solsavan.towerdefence.utils.NewContentManager;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class ButtonAbilityMain extends Group {

	/**
	 * open is true while the current level is within the unlock limit, and nextOpen is true when
	 * one more level would still be within it.
	 */
	public boolean open = false;
	public boolean nextOpen = false;
	public boolean isNew = false;
	boolean isEquip;
	int level;
	String nameAbility;
	String description;
	String upgradeText;
	String nameTitle;

	public ClickListenerCustom listener;
	/**
	 * Captured so the anonymous listener can pass this group to the custom click callback.
	 */
	ButtonAbilityMain instance = this;
	RegionGroup regionActive;
	RegionGroup regionNew = new RegionGroup(LoadingScreen.getInterfaceGlobalAtlas(), "new-marker");
	TextureRegion regionUnActive;
	TextureRegion regionStarBackground;
	TextureRegion regionStar;
	TextureRegion regionPriceMonitor;
	TextureRegion regionLockGray;

	TextGameObject textNameAvairable = new TextGameObject(19);
	TextGameObject textPrice = new TextGameObject(19);

	int priceEnergy;

	JsonObject jsonUpgrade;
	JsonObject jsonAbility;

	Hashtable<String, TextureRegion> regions;

	/**
	 * Extra margin on every side of the touch box, so touches slightly outside the 81x81 button
	 * still count.
	 */
	float paddingTouch = 15f;

	public ButtonAbilityMain(float x, float y, String nameAbility, JsonObject jsonAbility, JsonObject jsonUpgrade, Hashtable<String, TextureRegion> regions) {
		setPosition(x, y);
		setSize(81f, 81f);
		this.nameAbility = nameAbility;
		this.jsonAbility = jsonAbility;
		this.jsonUpgrade = jsonUpgrade;
		this.regions = regions;
		initRegion();
		init();
	}

	public void initRegion() {
		regionActive = new RegionGroup(LoadingScreen.getInterfaceGlobalAtlas(), getX(), getY(), nameAbility + "-available");
		regionActive.setOrigin(regionActive.region.getRegionWidth() / 2, regionActive.region.getRegionHeight() / 2);
		regionUnActive = LoadingScreen.getInterfaceGlobalAtlas().findRegion(nameAbility + "-unavailable");
		regionStarBackground = regions.get("star-background-ability");
		regionStar = regions.get("star-ability");
		regionPriceMonitor = regions.get("ability-price-monitor");
		regionLockGray = regions.get("ability-lock-gray");
		// The "new" marker and the active region take their positions from the group's position at
		// the time they are built here.
		regionNew.setPosition(getX() + 60, getY() - 7);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Level -1 always shows the locked view; level 0 shows unlocked only when open; level 1 or
		// more is always unlocked.
		if (level >= 0 && (open || level >= 1)){
			regionActive.drawModif(batch, parentAlpha);
			batch.draw(regionStarBackground, getX() + 81, getY() + 2);
			batch.draw(regionPriceMonitor, getX() - 50, getY() + 30);
			textNameAvairable.draw(batch, parentAlpha);
			textPrice.draw(batch, parentAlpha);
			// Stars stack along an arc, one per level: level 0 shows one star and level 3 shows
			// four.
			if (level >= 0) batch.draw(regionStar, getX() + 92, getY() + 6);
			if (level >= 1) batch.draw(regionStar, getX() + 100, getY() + 31);
			if (level >= 2) batch.draw(regionStar, getX() + 97, getY() + 57);
			if (level >= 3) batch.draw(regionStar, getX() + 85, getY() + 80);
		}else{
			batch.draw(regionUnActive, getX(), getY());
			batch.draw(regionLockGray, getX() - 5, getY() + 15);
			// The locked view sets the name text to grey each frame; init sets it back to green,
			// so the colour follows the state after an upgrade.
			textNameAvairable.setColor(0.87f, 0.87f, 0.87f, 1f);
			textNameAvairable.draw(batch, parentAlpha);
		}

		if (isNew) regionNew.draw(batch, parentAlpha);
	}

	public void upgrade() {
		// Level 3 is the cap; calls at that level do nothing, including no save and no analytics
		// event.
		if (level < 3) {
			if (isNew) {
				NewContentManager.getInstance().remove(NewContentManager.Types.ABILITIES, nameAbility);
			}
			// Flip animation: the X scale goes 1 → 0 → -1 → 0 → 1 in four 0.1s steps, so the icon
			// appears to turn over once.
			regionActive.addAction(Actions.sequence(Actions.scaleTo(0, 1, 0.1f), Actions.scaleTo(-1, 1, 0.1f), Actions.scaleTo(0, 1, 0.1f), Actions.scaleTo(1, 1, 0.1f)));
			level++;
			JsonParser parser = new JsonParser();
			// Re-reads the stored "ability" JSON map instead of reusing jsonUpgrade. It then
			// writes the new level under this ability's name, saves the current cube count and
			// flushes, so both values are stored together.
			JsonObject jsonUpgradeLoad = parser.parse(GdxGame.preference.getString("ability")).getAsJsonObject();
			jsonUpgradeLoad.addProperty(nameAbility, level);
			GdxGame.preference.putString("ability", jsonUpgradeLoad.toString());
			GdxGame.preference.putInteger("cubies", GdxGame.cube);
			GdxGame.preference.flush();
			jsonUpgrade = jsonUpgradeLoad;
			// Reloads price, description and the open flags for the new level.
			init();

			Map<String, String> parameters = new HashMap<>();
			parameters.put("Level", String.valueOf(GdxGame.selectPlanet.id));
			parameters.put("Upgrade_Level", String.valueOf(level));
			GdxGame.purchaseHelper.flurryAgentLogEvent(getNameAbility()+"_Upgraded", parameters);
		}
	}

	public void init() {
		// Needs an entry for nameAbility in jsonUpgrade and a matching "upgrade" array with at
		// least level + 1 elements. A negative level reads index 0 for its texts and leaves
		// priceEnergy unchanged.
		level = jsonUpgrade.get(nameAbility).getAsInt();
		JsonObject jsonCurrentAbility = jsonAbility.get(nameAbility).getAsJsonObject();
		JsonArray arrayUpgrade = jsonCurrentAbility.get("upgrade").getAsJsonArray();

		if (level < 0){
			JsonObject jsonLevel = arrayUpgrade.get(0).getAsJsonObject();
			description = jsonLevel.get("description").getAsString();
			upgradeText= jsonLevel.get("upgrade-text").getAsString();
		}else{
			JsonObject jsonLevel = arrayUpgrade.get(level).getAsJsonObject();
			priceEnergy = jsonLevel.get("price").getAsInt();
			description = jsonLevel.get("description").getAsString();
			upgradeText= jsonLevel.get("upgrade-text").getAsString();
		}

		// Abilities missing from the unlock map keep their previous open and nextOpen values,
		// which start as false.
		if (GdxGame.jsonObjectAbilityOpen.has(nameAbility)){
			int openLevel = GdxGame.jsonObjectAbilityOpen.get(nameAbility).getAsInt();
			open = level <= openLevel;
			nextOpen = level + 1 > openLevel ? false : true;
		}
		isNew = NewContentManager.getInstance().isNew(NewContentManager.Types.ABILITIES, nameAbility);

		nameTitle = jsonCurrentAbility.get("name").getAsString();
		textNameAvairable.setText(nameTitle);
		textNameAvairable.setColor(0.84f, 1f, 0.75f, 1f);
		textNameAvairable.setPosition(5, getX() + 45, getY() - 16);

		textPrice.setText(priceEnergy);
		textPrice.setColor(0.75f, 0.85f, 1f, 1f);
		textPrice.setPosition(5, getX() - 9, getY() + 51);
	}

	public Actor hit(float x, float y) {
		// Hit box running from the position to position + height plus padding on both axes. The
		// button is square (81x81), so height also serves as width; x and y are compared against
		// getX/getY directly.
		return (x > getX() - paddingTouch && x < getX() + getHeight() + paddingTouch) &&
				(y > getY() - paddingTouch && y < getY() + getHeight() + paddingTouch) ? this : null;
	}

	public ClickListener listenerTouch = new ClickListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			if (hit(x, y) != null) {
				if (listener != null) {
					listener.click(instance, x, y);
				}
				return true;
			}
			return false;
		}
	};

	public void setListener(ClickListenerCustom listener) {
		this.listener = listener;
	}

	public void resume() {

	}

	public String getNameTitle() {
		return nameTitle;
	}

	public void setNameTitle(String nameTitle) {
		this.nameTitle = nameTitle;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUpgradeText() {
		return upgradeText;
	}

	public void setUpgradeText(String upgradeText) {
		this.upgradeText = upgradeText;
	}

	public boolean isEquip() {
		return isEquip;
	}

	/**
	 * Records the equipped flag and logs an "_Added_To_Battle" or "_Removed_From_Battle" event
	 * tagged with the selected planet id.
	 */
	public void setEquip(boolean equip) {
		isEquip = equip;
		String abilityName = getNameAbility();
		if (equip){
			Map<String, String> parameters = new HashMap<>();
			parameters.put("Level", String.valueOf(GdxGame.selectPlanet.id));
			GdxGame.purchaseHelper.flurryAgentLogEvent(abilityName+"_Added_To_Battle", parameters);
		}else{
			Map<String, String> parameters = new HashMap<>();
			parameters.put("Level", String.valueOf(GdxGame.selectPlanet.id));
			GdxGame.purchaseHelper.flurryAgentLogEvent(abilityName+"_Removed_From_Battle", parameters);
		}
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public TextureRegion getRegionActive() {
		return regionActive.region;
	}

	public void setRegionActive(TextureRegion regionActive) {
		this.regionActive.region= regionActive;
	}

	public String getNameAbility() {
		return nameAbility;
	}

	public void setNameAbility(String nameAbility) {
		this.nameAbility = nameAbility;
	}
}
