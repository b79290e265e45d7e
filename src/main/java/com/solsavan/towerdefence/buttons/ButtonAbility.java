/*
 * Shows an in-battle ability button whose cooldown, affordability and price label are refreshed
 * every frame inside draw, using timing and money state from BaseAbilityButton. While the game is
 * not paused, update advances the cooldown timer and swaps between the available and unavailable
 * icons. A darkening overlay then shrinks as the cooldown runs out, and the price is drawn in a
 * colour that depends on whether the player can afford it.
 */
package com.solsavan.towerdefence.buttons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solsavan.towerdefence.graphicsObject.RegionGroup;
import com.solsavan.towerdefence.objects.TextGameObject;
import com.solsavan.towerdefence.screens.BattleScreen;
import com.solsavan.towerdefence.screens.LoadingScreen;

public class ButtonAbility extends BaseAbilityButton {

	/**
	 * The V coordinates and height of the overlay region as loaded, kept so each frame's setV is
	 * measured from the original bounds rather than from the previous frame's value.
	 */
	float initV2;
	float initV;
	float initHeight;
	/**
	 * How far down the texture V is moved this frame, in texture units.
	 */
	float height = 0;
	String iconName;

	TextureRegion regionIconCoolDown;
	RegionGroup iconActive;
	RegionGroup iconUnactive;
	RegionGroup regionNoMoney;

	TextGameObject textMoney;

	public ButtonAbility(TextureAtlas atlas, float x, int price, float coolDownTime, String iconName) {
		super(x, iconName);
		this.iconName = iconName;
		this.price = price;
		textMoney = new TextGameObject(14);
		// Icon regions are looked up by the ability name plus an "-available" or "-unavailable"
		// suffix.
		TextureRegion regionIcon = atlas.findRegion(iconName+"-available");
		iconActive = new RegionGroup(11f, 9f, regionIcon);
		iconActive.setSize(67,67);
		TextureRegion regionIconUnactive = atlas.findRegion(iconName+"-unavailable");
		iconUnactive = new RegionGroup(11f, 9f, regionIconUnactive);
		iconUnactive.setSize(67,67);
		// A separate TextureRegion copy, so setV in draw changes only this button's overlay and
		// not the shared atlas region.
		regionIconCoolDown = new TextureRegion(LoadingScreen.getBattleAtlas().findRegion("ability-icon-cool-down"));

		regionNoMoney = new RegionGroup(25, 20, "battle-for-button-no-money");
		regionNoMoney.setPosition(getX() + getWidth() / 2 - regionNoMoney.getWidth() / 2, getY() + getHeight() / 2 - regionNoMoney.getHeight() / 2 - 10);

		this.coolDownTime = coolDownTime;
		// Starting time at the full cooldown treats the ability as already cooled down when the
		// button is created.
		time = this.coolDownTime;

		addActor(iconActive);
		addActor(iconUnactive);

		// Captured before any setV call; initHeight is kept positive with abs whichever way the
		// region's V runs.
		initV2 = regionIconCoolDown.getV2();
		initV = regionIconCoolDown.getV();
		initHeight = Math.abs(initV2 - initV);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (!BattleScreen.pause) {
			update();
		}
		super.draw(batch, parentAlpha);
		if (!delayCoolTime()) {
			// The visible overlay equals the remaining cooldown fraction: with time at a quarter
			// of coolDownTime, V moves down a quarter of initHeight and the overlay is drawn 68 *
			// 0.75 = 51 pixels tall.
			height = (time / coolDownTime) * initHeight;
			regionIconCoolDown.setV(initV + height);
			batch.draw(regionIconCoolDown, 11f + getX(), 9f + getY(), 68, 68 * (1f - (time/coolDownTime)));
		}
		// The no-money badge is pinned 25 units above the button's Y every frame, so it follows
		// the button if it moves.
		regionNoMoney.setY(getY() + 25);
		regionNoMoney.draw(batch, parentAlpha);
		// Only the text colour differs between the two branches.
		if (!isHaveMoney()){
			textMoney.setText(price);
			textMoney.setColor(1f, 0.82f, 0.74f, 1f);
			textMoney.setPosition(5, getX() + getWidth()/2, getY() + getHeight() - 10);
			textMoney.draw(batch, parentAlpha);
		}else{
			textMoney.setText(price);
			textMoney.setColor(0.89f, 0.7f, 0f, 1f);
			textMoney.setPosition(5, getX() + getWidth()/2, getY() + getHeight() - 10);
			textMoney.draw(batch, parentAlpha);
		}
	}
	public void update() {
		if (!delayCoolTime()) {
			// The timer only advances while delayCoolTime reports the cooldown is still running,
			// and update is skipped while BattleScreen.pause is set.
			time += Gdx.graphics.getDeltaTime();
			iconUnactive.setVisible(true);
			iconActive.setVisible(false);
		} else {
			iconUnactive.setVisible(false);
			iconActive.setVisible(true);
		}
		if (isHaveMoney()){
			regionNoMoney.setVisible(false);
		}else{
			regionNoMoney.setVisible(true);
		}
	}

	@Override
	public void resume() {
		super.resume();
		regionNoMoney.resume();
	}

}
