/*
 * Draws one 90 by 90 ability slot with the equipped ability's icon and a clear button on top.
 * Clicking the clear button unequips the ability, empties the slot and saves the selection through
 * the ability upgrade screen. The clear button and other children are drawn only while the slot
 * holds an ability.
 */
package com.solsavan.towerdefence.utils;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.solsavan.towerdefence.GameScreen;
import com.solsavan.towerdefence.buttons.ButtonAbilityMain;
import com.solsavan.towerdefence.buttons.ButtonState;
import com.solsavan.towerdefence.screens.LoadingScreen;

public class SelectAbility extends Group{
	ButtonAbilityMain ability = null;
	TextureRegion background;
	
	public ButtonState buttonClear;

	int paddingTouch = 20;
	
	public SelectAbility(float x, float y) {
		background = LoadingScreen.getInterfaceGlobalAtlas().findRegion("ability-slot");
		
		setBounds(x, y, 90, 90);

		buttonClear = new ButtonState(66, -4, "button-ability-slot-clear-unselect", "button-ability-slot-clear-select", true);
		buttonClear.setListener(new ClickListenerCustom() {
			@Override
			public void click(Actor actor, float x, float y) {
				if(ability != null){
					ability.setEquip(false);
					ability = null;
					
					GameScreen.abilityUpgradeScreen.abilitySelect.saveSelectAbility();
				}
			}
		});
		
		addActor(buttonClear);
	}
	
	
	public void draw(Batch batch, float parentAlpha) {
		batch.draw(background, getX(), getY());
		if(!isFree()){
			// The icon is inset 11 pixels and drawn 67 pixels wide, leaving 12 on the far side: 11
			// + 67 + 12 = 90.
			batch.draw(ability.getRegionActive(), getX()+11, getY()+11, 67f, 67f);
			super.draw(batch, parentAlpha);
		}
	}
	
	public void resume(){
	}

	public void setAbility(ButtonAbilityMain ability) {
		this.ability = ability;
	}
	public ButtonAbilityMain getAbility() {
		return ability;
	}

	// Enlarged touch area around the slot
    public Actor hit (float x, float y) {
    	// For the square slot at x,y, hits count from x-20 to x+110 and from y-40 to y+110, so the
    	// area reaches twice as far below the slot.
    	return 	x > getX()-paddingTouch && x < getX()+getHeight()+paddingTouch && 
    			y > getY()-paddingTouch*2 && y < getY()+getHeight()+paddingTouch ? 
    					this : null;	    	
	}
    
    public boolean isFree() {
    	return ability == null;
    }
}
