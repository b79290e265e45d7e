/*
 * Healing ability built on the area-targeting base and marked POSITIVE_ALLY. Using it logs an
 * analytics event. It then gives every own unit whose horizontal center lies in [x, x + width) the
 * ability's heal and duration through setHeal. Enemies are not touched.
 */
package com.solsavan.towerdefence.graphicsObject.abilities;

import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.buttons.ButtonStrategPoint;
import com.solsavan.towerdefence.graphicsObject.AbilityArea;
import com.solsavan.towerdefence.graphicsObject.GraphicsObject;
import com.solsavan.towerdefence.objects.abilities.strategic.HealStrategicAbility;
import com.solsavan.towerdefence.screens.BattleScreen;
import com.solsavan.towerdefence.screens.PanelUnits;

import java.util.HashMap;
import java.util.Map;

public class HealAbilityGraphicObject extends AreaAbilityGraphicObject {

	/**
	 * A typed copy of the ability, so heal and duration are read without casts.
	 */
	HealStrategicAbility ability;
 
	public HealAbilityGraphicObject(HealStrategicAbility ability, ButtonStrategPoint button, BattleScreen background, PanelUnits panel) {
		super(ability, button, background, panel, AbilityArea.Type.POSITIVE_ALLY, "heal-point");
		this.ability = ability;
	}

	@Override
	void use(float x, float width) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("Level", String.valueOf(GdxGame.selectPlanet.id));
		GdxGame.purchaseHelper.flurryAgentLogEvent(button.getAbilitiName()+"_Used", params);
		// Heal own units whose center lies within [x, x + width)
		for(int i = 0; i < background.maxRoad; i++)
		{
			// Roads are indexed from 0 to maxRoad-1, so units.get(i) must exist for each of them.
			for(int j = 0; j < background.units.get(i).size(); j++)
			{
				GraphicsObject object = background.units.get(i).get(j);
				// The own tower on road i is skipped. Example: a unit at x=50 with width 20 has
				// its center at 60. An area with x=40 and width 30 ends at 70 and heals it, but an
				// area starting at x=61 does not.
				if(object != background.towerMy.get(i)&&object.getX()+object.getWidth()/2>= x&&object.getX()+object.getWidth()/2<x+width)
					object.setHeal(ability.heal, ability.duration);
			}
		}
	}

}
