/*
 * Draws one slot of the vehicle constructor: either an empty box, a locked item with chains, or an
 * item with its energy price. The JSON constructor reads the price, the region name and
 * type-specific stats from the first upgrade entry; the type also sets the icon's scale and
 * vertical placement. refreshFonts lays out the price label, icon and value and sets
 * positionEnergyIcon, which draw needs for any slot that is not locked. setPriseDiscount halves or
 * restores the price, and buy saves the item as owned at level 0 and unlocks the slot.
 */
package com.solsavan.towerdefence.buttons;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.graphicsObject.RegionGroup;
import com.solsavan.towerdefence.objects.TextGameObject;
import com.solsavan.towerdefence.screens.LoadingScreen;
import com.solsavan.towerdefence.utils.ClickListenerCustom;
import com.solsavan.towerdefence.utils.NewContentManager;
import com.solsavan.towerdefence.utils.Position;

public class ButtonConstructorObject extends Group {

	public ClickListenerCustom listener;
	public int priceCube;
	TextureRegion regionPrice = LoadingScreen.getInterfaceBattleAtlas().findRegion("constructor-price-element");
	TextureRegion regionPriceIconEnergy = LoadingScreen.getInterfaceGlobalAtlas().findRegion("energy-price-icon-constructor");
	TextureRegion regionChains = LoadingScreen.getInterfaceBattleAtlas().findRegion("constructor-chains");
	boolean touch = false;
	ButtonConstructorObject instance = this;
	RegionGroup regionElement;
	RegionGroup regionNew = new RegionGroup(LoadingScreen.getInterfaceGlobalAtlas(), "new-marker");
	TextureRegion regionButton;
	Position positionCubeIcon;
	Position positionEnergyIcon;
	public JsonObject jsonObject = null;

	/**
	 * 1, 2 and 3 select the stats read and the icon scale in the JSON constructor; other values
	 * get neither.
	 */
	int type = 0;
	public float heightDelta = 0;
	/**
	 * 5 centres the item icon in the button; 4 keeps it centred horizontally but places its bottom
	 * heightDelta above the button's bottom.
	 */
	int positionItem = 5;
	public int id = 0;
	public int level;
	public boolean empty = false;
	/**
	 * -1 means locked (chains drawn, no price); 0 or more means available.
	 */
	public int state = -1;
	public boolean isNew = false;
	/**
	 * Tracks whether priceEnergy is currently halved, so repeated calls never halve or double it
	 * twice.
	 */
	private boolean isDiscountEnabled = false;

	public float health;
	public float horsePower;
	public float priceEnergy;
	public float damage;
	public float speed;
	public int distance ;

	TextGameObject textLabelEnergy;
	TextGameObject textValueEnergy;

	int gap = 2;

	/**
	 * Empty-slot constructor: no JSON, no price texts, and state stays -1, so draw shows only the
	 * box and chains.
	 */
	public ButtonConstructorObject(int type) {
		this.type = type;
		regionElement = new RegionGroup(getX(), getY(), "garage-empty-box");
		regionButton = LoadingScreen.getInterfaceGlobalAtlas().findRegion("area-for-unselect-unit");
		empty = true;
		setSize(regionButton.getRegionWidth(), regionButton.getRegionHeight());
	}

	public ButtonConstructorObject(JsonObject jsonObject, int id, int type, int level) {
		this.jsonObject = jsonObject;
		this.id = id;
		this.type = type;
		this.level = level;
		// Stats always come from upgrade entry 0, whatever level is passed.
		int upgradeIndex = 0;
		JsonObject jsonConstructor = jsonObject.getAsJsonObject("constructor");
		priceEnergy = jsonObject.get("price").getAsFloat();
		String nameElement = jsonConstructor.get("region-name").getAsString();
		// The passed level becomes the state, so a level of -1 builds a locked slot.
		state = level;
		regionElement = new RegionGroup(getX(), getY(), nameElement);
		regionButton = LoadingScreen.getInterfaceGlobalAtlas().findRegion("area-for-unselect-unit");
		textLabelEnergy = new TextGameObject(17);
		textLabelEnergy.setText("drop");
		textLabelEnergy.setColor(0.75f, 0.85f, 1f, 1f);
		textValueEnergy = new TextGameObject(17);
		textValueEnergy.setText((int)priceEnergy);
		textValueEnergy.setColor(0.75f, 0.85f, 1f, 1f);

		switch (type){
			case 1:
				this.regionElement.setScale(0.5f);
				positionItem = 4;
				heightDelta = 30;
				horsePower = jsonObject.get("upgrade").getAsJsonArray().get(upgradeIndex).getAsJsonObject().get("horse-power").getAsFloat();
				break;
			case 2:
				this.regionElement.setScale(0.45f);
				health = jsonObject.get("upgrade").getAsJsonArray().get(upgradeIndex).getAsJsonObject().get("health").getAsFloat();
				break;
			case 3:
				this.regionElement.setScale(0.65f);
				heightDelta = 5;
				this.damage = jsonObject.get("upgrade").getAsJsonArray().get(upgradeIndex).getAsJsonObject().get("damage").getAsFloat();
				this.speed = jsonObject.get("upgrade").getAsJsonArray().get(upgradeIndex).getAsJsonObject().get("speed").getAsFloat();
				this.distance = jsonObject.get("upgrade").getAsJsonArray().get(upgradeIndex).getAsJsonObject().get("length").getAsInt();
				break;
		}
		empty = false;
		isNew = NewContentManager.getInstance().isNew(NewContentManager.Types.TANK_ITEMS, String.valueOf(id));
		setSize(regionButton.getRegionWidth(), regionButton.getRegionHeight());
	}

	public void setPriseDiscount(boolean isDiscountEnabled) {
		if (isDiscountEnabled) {
			if (!this.isDiscountEnabled) {
				// Example: a price of 25 becomes 12.5, shown as 12 after the int cast, and doubles
				// back to 25 when the discount is removed.
				priceEnergy /= 2;
				this.isDiscountEnabled = true;
			}
			textValueEnergy.setText((int)priceEnergy);
		} else {
			if (this.isDiscountEnabled) {
				priceEnergy *= 2;
				this.isDiscountEnabled = false;
			}
			textValueEnergy.setText((int)priceEnergy);
		}
		// Text widths change with the new value, so the price row is laid out again.
		refreshFonts();
	}

	public Actor hit(float x, float y) {
		return (x > getX() && x < getX() + getWidth()) && (y > getY() && y < getY() + getHeight()) ? this : null;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.draw(regionButton, getX(), getY() + 4);
		if (regionElement != null) {
			if (positionItem == 5) {
				// The centre point of the button (raised by heightDelta) is passed to the region.
				regionElement.setXY(getX() + getWidth() / 2, getY() + getHeight() / 2 + heightDelta, true);
			} else if (positionItem == 4) {
				regionElement.setXY(getX() + getWidth() / 2, getY() + getHeight() / 2 + heightDelta, true);
				regionElement.setY(getY() + heightDelta);
			}
			regionElement.drawModifNoAct(batch, parentAlpha);
		}
		if (state == -1) {
			batch.draw(regionChains, getX() + 13, getY() + 25);
		} else {
			batch.draw(regionPrice, getX() + 28, getY());
			// positionEnergyIcon is only created in refreshFonts, so setX or setPriseDiscount must
			// run before a slot that is not locked is drawn.
			batch.draw(regionPriceIconEnergy, positionEnergyIcon.x, positionEnergyIcon.y);
			textLabelEnergy.draw(batch, parentAlpha);
			textValueEnergy.draw(batch, parentAlpha);
			if (isNew){
				regionNew.setPosition(getX() + 110, getY() + 70);
				regionNew.draw(batch, parentAlpha);
			}

		}
	}

	public void setListener(ClickListenerCustom listener) {
		this.listener = listener;
	}

	public void resume() {

	}

	@Override
	public void setX(float x) {
		super.setX(x);
		// Keeps the price row in line with the new X.
		refreshFonts();
	}

	public void refreshFonts() {
		// Centres label, icon and value inside the price element, which starts 28 units in.
		// Example: element 120, icon 20, gaps 4, label 30, value 20 leaves 46 free, so energyGap =
		// 28 + 23 = 51.
		float energyGap = 28f + (regionPrice.getRegionWidth() - (regionPriceIconEnergy.getRegionWidth() + gap * 2 + textLabelEnergy.getTextBounds().width + textValueEnergy.getTextBounds().width)) / 2;
		textLabelEnergy.setPosition( getX() + energyGap, getY() + 29);
		positionEnergyIcon = new Position(getX() + energyGap + textLabelEnergy.getTextBounds().width + gap, getY() + 7);
		textValueEnergy.setPosition(positionEnergyIcon.x + regionPriceIconEnergy.getRegionWidth() + gap, getY() + 29);
	}

	public void buy() {
		JsonParser parser = new JsonParser();
		JsonObject json = parser.parse(GdxGame.preference.getString("upgrade")).getAsJsonObject();
		// Records the item id with level 0 in the stored "upgrade" JSON map and saves the current
		// cube count in the same flush.
		json.addProperty("" + id, 0);
		GdxGame.preference.putString("upgrade", json.toString());
		GdxGame.preference.putInteger("cubies", GdxGame.cube);
		GdxGame.preference.flush();
		// Switches the slot from locked chains to the price view.
		state = 0;
	}
}
