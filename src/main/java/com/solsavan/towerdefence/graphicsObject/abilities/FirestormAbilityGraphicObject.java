/*
 * Firestorm ability built on the area-targeting base. Using it adds a FirestormObject, carrying
 * the chosen x and the perk's duration and damage, to the background's fireStorms list, then logs
 * an analytics event.
 */
package com.solsavan.towerdefence.graphicsObject.abilities;

import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.buttons.ButtonAbility;
import com.solsavan.towerdefence.graphicsObject.AbilityArea;
import com.solsavan.towerdefence.graphicsObject.FirestormObject;
import com.solsavan.towerdefence.objects.abilities.perks.FirestormPerk;
import com.solsavan.towerdefence.screens.BattleScreen;
import com.solsavan.towerdefence.screens.PanelUnits;

import java.util.HashMap;
import java.util.Map;

public class FirestormAbilityGraphicObject extends AreaAbilityGraphicObject {

	/**
	 * This typed field shadows the base ability field, so duration and damage are read without
	 * casts.
	 */
	FirestormPerk ability;

	public FirestormAbilityGraphicObject(FirestormPerk ability, ButtonAbility button, BattleScreen background, PanelUnits panel) {
		super(ability, button, background, panel, AbilityArea.Type.NEGATIVE_ALL, "substrate");
		this.ability = ability;
	}

	@Override
	void use(float x, float width) {
		// The storm is stored in the background's list instead of being applied to units here.
		background.fireStorms.add(new FirestormObject(x, ability.duration, ability.damage));
		Map<String, String> params = new HashMap<String, String>();
		params.put("Level", String.valueOf(GdxGame.selectPlanet.id));
		GdxGame.purchaseHelper.flurryAgentLogEvent(button.getAbilitiName()+"_Used", params);
	}

}
