/*
 * Orbital strike ability that targets one enemy. While targeting is on, draw highlights every
 * enemy each frame. use finds the enemy whose center is nearest the clicked point, counting only
 * enemies whose width exceeds that distance. On a hit it charges the energy price, resets the
 * cooldown and reinitialises the background's orbitStrikeObject with the point, damage, duration,
 * road and target. A click that finds no enemy costs nothing.
 */
package com.solsavan.towerdefence.graphicsObject.abilities;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.buttons.ButtonAbility;
import com.solsavan.towerdefence.graphicsObject.GraphicsObject;
import com.solsavan.towerdefence.objects.abilities.perks.OrbitalStrikePerk;
import com.solsavan.towerdefence.screens.BattleScreen;
import com.solsavan.towerdefence.screens.PanelUnits;

import java.util.HashMap;
import java.util.Map;

public class OrbitalStrikeAbilityGraphicObject extends DirectAbilityGraphicObject {

	ButtonAbility button;

	public OrbitalStrikeAbilityGraphicObject(OrbitalStrikePerk ability, ButtonAbility button, BattleScreen background, PanelUnits panel) {
		super(ability, button, background, panel);
		this.button = button;
	}
	@Override
	public void draw(Batch batch, float parentAlpha){
		super.draw(batch, parentAlpha);
		// This runs every frame during targeting, after the object's own drawing.
		if(active){
			for(int i = 0; i < background.enemy.size(); i++){
				for(int j = 0; j < background.enemy.get(i).size(); j++){
					background.enemy.get(i).get(j).highlight(false);
				}
			}
		}
	}
	@Override
	void activate() { 
		Map<String, String> params = new HashMap<String, String>();
		params.put("Level", String.valueOf(GdxGame.selectPlanet.id));
		GdxGame.purchaseHelper.flurryAgentLogEvent(button.getAbilitiName()+"_Activated", params);
	}

	@Override
	void disactivate() { }

	// Distance from (x, y) to the group's center, or -1 if it is not within the group's width
	public float hit(Group groupToCheck, float x, float y) {
		// Example: a group at (100, 50) sized 40 by 60 has its center at (120, 80). A click at
		// (150, 120) lies sqrt(30² + 40²) = 50 away, which is not under 40, so the result is -1.
		Vector2 dist = new Vector2(x-(groupToCheck.getX()+groupToCheck.getWidth()/2), y-(groupToCheck.getY()+groupToCheck.getHeight()/2));
		return dist.len()<groupToCheck.getWidth()?dist.len():-1;
	}

	@Override
	void use(float x, float y) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("Level", String.valueOf(GdxGame.selectPlanet.id));
		GdxGame.purchaseHelper.flurryAgentLogEvent(button.getAbilitiName()+"_Used", params);
		GraphicsObject goFound = null;
		int roadFound = -1;
		// A value of 0 means no candidate yet. A hit at exactly distance 0 leaves it at 0, so a
		// later hit can still replace that target.
		float shortLen = 0;
		for(int i = 0; i < background.enemy.size(); i++)
		{
			for(int j = 0; j < background.enemy.get(i).size(); j++)
			{
				float dist = hit(background.enemy.get(i).get(j), x, y);
				// Only a strictly shorter distance wins, so among equal distances the first enemy
				// found is kept.
				if(dist!=-1&&(shortLen>dist||shortLen==0))
				{
					shortLen = dist;
					goFound = background.enemy.get(i).get(j);
					roadFound = i;
				}
			}
		}
		if(goFound!=null){
			GdxGame.energy -= button.getPrice();
			button.setCoolDownTime(0);
			// reInit is called on the single orbitStrikeObject held by the background; no new
			// object is created.
			background.orbitStrikeObject.reInit(x,y,((OrbitalStrikePerk)ability).damage, ((OrbitalStrikePerk)ability).duration, roadFound, goFound);
		}
	}

}
