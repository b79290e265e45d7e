/*
 * Shield ability applied at once to all own units, with no targeting. use logs an analytics event,
 * plays the shield sound and gives every unit on every road the stored defence value for the
 * ability's duration.
 */
package com.solsavan.towerdefence.graphicsObject.abilities;

import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.buttons.BaseAbilityButton;
import com.solsavan.towerdefence.objects.abilities.strategic.ShieldStrategicAbility;
import com.solsavan.towerdefence.screens.BattleScreen;
import com.solsavan.towerdefence.screens.PanelUnits;

import java.util.HashMap;
import java.util.Map;

public class ShieldAbilityGraphicObject extends AllAbilityGraphicObject {

	ShieldStrategicAbility ability;
	/**
	 * The value is copied from the ability once, in the constructor, so later changes to
	 * ability.defence are not seen here.
	 */
	private int defence = 0;

	public ShieldAbilityGraphicObject(ShieldStrategicAbility ability, BaseAbilityButton button, BattleScreen background, PanelUnits panel) {
		super(ability, button, background, panel);
		this.ability = ability;
		defence = ability.defence;
	}

	@Override
	void use() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("Level", String.valueOf(GdxGame.selectPlanet.id));
		GdxGame.purchaseHelper.flurryAgentLogEvent(button.getAbilitiName()+"_Used", params);
		GdxGame.musicEffect.play("battle_shield");
		// Unlike the heal ability, towers are not excluded here, and the loop runs to units.size()
		// rather than to maxRoad.
		for(int r = 0; r < background.units.size(); r++)
			for(int j = 0; j < background.units.get(r).size(); j++){
				background.units.get(r).get(j).setDefencePoint(defence, (long) ability.duration);
			}

	}

}
