/*
 * Drilling-rig ability that targets an obstacle among the background's slow objects. Activating
 * logs an analytics event and makes every slow object blink with a repeating fade. Deactivating
 * stops the actions on pits and slow objects and restores their full opacity. Using it finds the
 * slow object under the click, charges the energy price and starts drilling that object.
 */
package com.solsavan.towerdefence.graphicsObject.abilities;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.buttons.ButtonAbility;
import com.solsavan.towerdefence.objects.abilities.perks.DrillingRigPerk;
import com.solsavan.towerdefence.screens.BattleScreen;
import com.solsavan.towerdefence.screens.PanelUnits;

import java.util.HashMap;
import java.util.Map;

public class DrillingRigAbilityGraphicObject extends DirectAbilityGraphicObject {

	/**
	 * This is the same button that was passed to the base constructor, held here as a
	 * ButtonAbility.
	 */
	ButtonAbility button;

	public DrillingRigAbilityGraphicObject(DrillingRigPerk ability, ButtonAbility button, BattleScreen background, PanelUnits panel) {
		super(ability, button, background, panel);
		this.button = button;
	}

	@Override
	void activate() { 
		Map<String, String> params = new HashMap<String, String>();
		params.put("Level", String.valueOf(GdxGame.selectPlanet.id));
		GdxGame.purchaseHelper.flurryAgentLogEvent(button.getAbilitiName()+"_Activated", params);
		// Blink the obstacles that can be drilled
		RepeatAction actionForDrilling;
		for(int i = 0; i < background.slowObjects.size(); i++)
		{
			for(int j = 0; j < background.slowObjects.get(i).size(); j++)
			{
				// A new action is built for each object, because a scene2d action can be attached
				// to only one actor at a time.
				actionForDrilling = Actions.forever(Actions.sequence(Actions.fadeOut(0.3f), Actions.fadeIn(0.3f)));
				background.slowObjects.get(i).get(j).addAction(actionForDrilling);
			}
		}
	}

	@Override
	void disactivate() {
		// clearActions removes every action on these objects, not only the blink. alpha(1) then
		// restores any opacity that a fade left partial.
		for(int i = 0; i < background.pit.size(); i++)
		{
			for(int j = 0; j < background.pit.get(i).size(); j++)
			{
				background.pit.get(i).get(j).clearActions();
				background.pit.get(i).get(j).addAction(Actions.alpha(1));
			}
		}
		for(int i = 0; i < background.slowObjects.size(); i++)
		{
			for(int j = 0; j < background.slowObjects.get(i).size(); j++)
			{
				background.slowObjects.get(i).get(j).clearActions();
				background.slowObjects.get(i).get(j).addAction(Actions.alpha(1));
			}
		}
	}

	@Override
	void use(float x, float y) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("Level", String.valueOf(GdxGame.selectPlanet.id));
		GdxGame.purchaseHelper.flurryAgentLogEvent(button.getAbilitiName()+"_Used", params);
		for(int i = 0; i < background.slowObjects.size(); i++)
		{
			for(int j = 0; j < background.slowObjects.get(i).size(); j++)
			{
				// Energy is charged only on a hit. If no object contains the point, nothing is
				// charged, yet targeting still ends.
				if(background.slowObjects.get(i).get(j).hit(x, y)){
					GdxGame.energy -= button.getPrice();
					background.slowObjects.get(i).get(j).setDuration(((DrillingRigPerk)ability).duration);
					background.slowObjects.get(i).get(j).newStoneCrasher(((DrillingRigPerk)ability).duration);
					background.slowObjects.get(i).get(j).runRemove();
					button.setCoolDownTime(0);
					// break ends only the scan of the current row, so later rows are still
					// checked.
					break;
				}
			}
		}
	}

}
