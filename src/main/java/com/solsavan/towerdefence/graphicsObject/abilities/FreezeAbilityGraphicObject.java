package com.solsavan.towerdefence.graphicsObject.abilities;

import com.solsavan.towerdefence.GameScreen;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.buttons.ButtonStrategPoint;
import com.solsavan.towerdefence.graphicsObject.AbilityArea;
import com.solsavan.towerdefence.graphicsObject.GraphicsObject;
import com.solsavan.towerdefence.objects.abilities.strategic.FreezeStrategicAbility;
import com.solsavan.towerdefence.screens.BattleScreen;
import com.solsavan.towerdefence.screens.PanelUnits;

import java.util.HashMap;
import java.util.Map;

public class FreezeAbilityGraphicObject extends AreaAbilityGraphicObject {

	public FreezeStrategicAbility ability;

	public FreezeAbilityGraphicObject(FreezeStrategicAbility ability, ButtonStrategPoint button, BattleScreen background, PanelUnits panel) {
		super(ability, button, background, panel, AbilityArea.Type.NEGATIVE_ALL, "freeze-point");
		this.ability = ability;
	}

	@Override
	void use(float x, float width) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("Level", String.valueOf(GdxGame.selectPlanet.id));
		GdxGame.purchaseHelper.flurryAgentLogEvent(button.getAbilitiName()+"_Used", params);
		// Freeze every object whose center lies within [x, x + width)
		for(int i = 0; i < GameScreen.battleScreen.maxRoad; i++)
		{
			for(int j = 0; j < GameScreen.battleScreen.units.get(i).size(); j++)
			{
				GraphicsObject object = GameScreen.battleScreen.units.get(i).get(j);
				// Own units and enemies are both frozen. Each side's tower on each road is
				// skipped. Example: an object at x=100, width 40 has its center at 120. An area
				// with x=100 and width 20 ends at 120 exclusive, so this object is not frozen.
				if(object != GameScreen.battleScreen.towerMy.get(i)&&object.getX()+object.getWidth()/2>= x&&object.getX()+object.getWidth()/2<x+width)
					object.setFreeze(ability.duration);
			}
		}
		for(int i = 0; i < GameScreen.battleScreen.maxRoad; i++)
		{
			for(int j = 0; j < GameScreen.battleScreen.enemy.get(i).size(); j++)
			{
				GraphicsObject object = GameScreen.battleScreen.enemy.get(i).get(j);
				if(object != GameScreen.battleScreen.towerEnemy.get(i)&&object.getX()+object.getWidth()/2>= x&&object.getX()+object.getWidth()/2<x+width)
					object.setFreeze(ability.duration);
			}
		}
	}

}
