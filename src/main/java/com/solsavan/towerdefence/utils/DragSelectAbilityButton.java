/*
 * Shows a ButtonAbilityMain's active image while it is being dragged, growing to 91×92 or
 * shrinking to 67×67 as setSmallSize() asks. draw() paints only once a button is set and showing
 * is switched on. It advances this group's actions itself with the frame delta, so the resize
 * animates while the image is visible.
 */
package com.solsavan.towerdefence.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.solsavan.towerdefence.buttons.ButtonAbilityMain;

public class DragSelectAbilityButton extends Group{

	ButtonAbilityMain button;
	boolean isShowDragButton = false;
	boolean isSmallSize;
	boolean isSetSmall;
	boolean isSetBig;
	
	public ButtonAbilityMain getButton(){
		return button;
	}
	
	public void setButton(ButtonAbilityMain button){
		// Clearing both flags makes the next checkSize() start a resize for the new button.
		isSetSmall = false;
		isSetBig = false;
		setSize(button.getWidth(), button.getHeight());
		this.button = button;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if(button == null){
			return;
		}
		if(!isShowDragButton){
			return;
		}
		
		act(Gdx.graphics.getDeltaTime());
		
		checkSize();
		
		batch.draw(button.getRegionActive(), getX(), getY(), getWidth(), getHeight());
		
	}
	
	public boolean isShowDragButton() {
		return isShowDragButton;
	}

	public void setShowDragButton(boolean isShowDragButton) {
		this.isShowDragButton = isShowDragButton;
	}
	
	public void checkSize(){
		// The flags let a sizeTo action start only when the wanted size changes; without them,
		// clearActions() would restart the 0.3 s animation on every frame.
		if(isSmallSize){
			if(!isSetSmall){
				isSetSmall = true;
				isSetBig = false;
				clearActions();
				addAction(Actions.sizeTo(67, 67, 0.3f));
			}
		}else{
			if(!isSetBig){
				isSetSmall = false;
				isSetBig = true;
				clearActions();
				addAction(Actions.sizeTo(91, 92, 0.3f));
			}
		}
	}

	public boolean isSmallSize() {
		return isSmallSize;
	}

	public void setSmallSize(boolean isSmallSize) {
		this.isSmallSize = isSmallSize;
	}

	
}
