/*
 * Manages a bar of two ability slots that the player fills by equipping abilities and rearranges
 * by dragging. A drag that starts on a filled slot lifts its ability into the shared
 * DragSelectAbilityButton after 10 units of movement. While dragging, the ability is previewed in
 * whichever slot the pointer is over, and the slot it left gets its old content back. On release
 * the ability is dropped into the slot under the pointer, or unequipped if released outside the
 * slots. Each committed change is written as JSON to the "ability-select" preference.
 */
package com.solsavan.towerdefence.buttons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.google.gson.JsonObject;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.utils.ClickListenerCustom;
import com.solsavan.towerdefence.utils.DragSelectAbilityButton;
import com.solsavan.towerdefence.utils.SelectAbility;

import java.util.HashMap;

public class AreaAbilitySelect extends Group{
	
	AreaAbilitySelect instance = this;
	/**
	 * Keys 0 and 1 are created by the constructor, and the loops use size() as a bound for get(),
	 * so the keys must stay contiguous from 0.
	 */
	public HashMap<Integer,SelectAbility> ability = new HashMap<Integer,SelectAbility>();
	/**
	 * tempButton is the ability being carried; lastButton is what the hovered slot held before the
	 * preview, put back when the pointer leaves it.
	 */
	ButtonAbilityMain tempButton, lastButton;
	DragSelectAbilityButton draggedButton;
	float distance;
	boolean isRemoveTouch;
	int currentIndex,tempIndex,lastIndex,index, iter, selectAbility;
	ClickListenerCustom listener;

	int i,j;
	long lastTime;
	int delayDoubleTouch = 300;
	
	int stepSlotX = 90;
	
	//
	//Touch Listener
	//
	public DragListener listenerTouch = new DragListener(){
		@Override
		public void dragStart (InputEvent event, float x, float y,
				int pointer){
			distance=0;
			tempButton = null;
			// Uses local coordinates, unlike buttonIndex; a touch on an empty slot gives -1, so
			// isRemoveTouch stays false and the drag never lifts anything.
			index=buttonSelectIndex(x, y);
			lastIndex=index;
			currentIndex=index;
			isRemoveTouch = false;
			lastButton = null;
			if (index!=-1){
				isRemoveTouch = true;
				
			}
		
		}
		
		@Override
		public void drag (InputEvent event, float x, float y,
				int pointer){
			// Raw pointer deltas are scaled into virtual units before summing, so the 10-unit
			// threshold is in game space; deltas of 6 and 8 give exactly 10, which is not yet
			// enough.
			distance += getDistance(Gdx.input.getDeltaX()*GdxGame.VIRTUAL_X_RATIO,
						Gdx.input.getDeltaY()*GdxGame.VIRTUAL_Y_RATIO);
			if (distance>10f && isRemoveTouch){
				isRemoveTouch = false;
				draggedButton.setShowDragButton(true);
				// The ability leaves its source slot here; if the drag ends outside every slot it
				// is unequipped rather than put back.
				tempButton = ability.get(index).getAbility();
				ability.get(index).setAbility(null);
				draggedButton.setButton(tempButton);
				draggedButton.setSize(45,45);
				draggedButton.setSmallSize(true);
			}
			if (!isRemoveTouch && tempButton!=null){
				draggedButton.setPosition(getX()+x-(draggedButton.getWidth()/2),
						getY()+y-(draggedButton.getHeight()/2));
				
				// x and y are local, so the group position is added because buttonIndex expects
				// parent coordinates.
				currentIndex=buttonIndex(getX()+x, getY()+y);
				if (currentIndex!=-1){
					// On the first move away from the source slot lastButton is still null, so the
					// source slot stays empty while the new slot's occupant is remembered.
					if (lastIndex!=currentIndex && lastIndex!=-1){
						ability.get(lastIndex).setAbility(lastButton);
						lastButton = ability.get(currentIndex).getAbility();
					}
					lastIndex=currentIndex;
					ability.get(currentIndex).setAbility(tempButton);
				} else {
					if (lastIndex!=-1){
					ability.get(lastIndex).setAbility(lastButton);
					}
				}
				// Above the bar's bottom edge the carried icon is small, below it full size.
				if (y>0){
					draggedButton.setSmallSize(true);
				} else {
					draggedButton.setSmallSize(false);
				}
			}
		}
		
		@Override
		public void dragStop (InputEvent event, float x, float y,
				int pointer){
			// isRemoveTouch is false after a lift, and also when the drag began on an empty slot.
			if (!isRemoveTouch){
				draggedButton.setShowDragButton(false);
			}
			currentIndex = buttonIndex(getX()+x, getY()+y);
			if (currentIndex==-1 && tempButton!=null){
				tempButton.setEquip(false);
				saveSelectAbility();
			} else {
				// The slot's former ability was replaced by the preview, so it is marked
				// unequipped.
				if (lastIndex==currentIndex && lastIndex!=-1 && lastButton!=null){
					lastButton.setEquip(false);
				}
				// Only a carried ability is dropped into the slot, and the new layout is saved.
				if (currentIndex!=-1 && tempButton!=null){
					ability.get(currentIndex).setAbility(tempButton);
					saveSelectAbility();
				}
				
			}
		}

	};
    //add ability in slot
	public void addAbility(ButtonAbilityMain newAbility){
		// Fills the lowest free slot; with both slots taken nothing happens, and equip flags are
		// left alone.
		if (getFreeSell()!=-1){
			ability.get(getFreeSell()).setAbility(newAbility);
		}
	}
	//clear every slot holding this ability
	public void removeAbility(ButtonAbilityMain removeAbility){
		for (int i=0; i<ability.size();i++){
			// Compares by reference, so every slot holding this instance is emptied; nothing is
			// saved.
			if (ability.get(i).getAbility()==removeAbility){
				ability.get(i).setAbility(null);
			}
		}
	}
	//selected ability
	public boolean isSelectAbility(ButtonAbilityMain button){
		for (iter=0; iter<ability.size();iter++){
			if (ability.get(iter).getAbility() == button){
				return true;
			}
		}
		return false;
	}
	//set new position ability
	public void setSelectTempAbility(ButtonAbilityMain selectButton, float x, float y){
		// Places the ability without touching equip flags; x and y are parent coordinates.
		tempIndex=buttonIndex(x,y);
		if (tempIndex!=-1){
			ability.get(tempIndex).setAbility(selectButton);
		}
	}
	//set selected ability
	public void setSelectAbility(ButtonAbilityMain selectButton, float x, float y){
		int tempIndex=buttonIndex(x,y);
		if (tempIndex!=-1){
			// The displaced occupant is unequipped before the new ability is placed and equipped.
			if (ability.get(tempIndex).getAbility()!=null){
				ability.get(tempIndex).getAbility().setEquip(false);
			}
			ability.get(tempIndex).setAbility(selectButton);
			selectButton.setEquip(true);
		}
	}
	public int buttonSelectIndex(float x, float y){
		for (j=0; j<ability.size();j++){
			if (ability.get(j).hit(x, y)!=null && ability.get(j).getAbility()!=null){
				return j;
			}
		}
		return -1;
	}
	public int buttonIndex(float x, float y){
		for (j=0; j<ability.size();j++){
			if (ability.get(j).hit(x-getX(), y-getY())!=null){
				return j;
			}
		}
		return -1;
	}
	
	public float getDistance(float x, float y){
		return (float)Math.sqrt(x*x+y*y);
	}
	
	//Save selected abilities
	JsonObject json = new JsonObject();
	public void saveSelectAbility(){
		for (i=0;i<ability.size();i++){
			// Slots are stored under their index as string keys, with an empty string for an empty
			// slot, such as {"0": <slot 0's ability name>, "1": ""}.
			json.addProperty(""+i, getStringOfButton(i));
		}
		GdxGame.preference.putString("ability-select", json.toString());
		threadSavePrefs.savePrefs();
	}
	ThreadSave threadSavePrefs = new ThreadSave();
	
	private String getStringOfButton(int i){
		return ability.get(i).getAbility()!=null?ability.get(i).getAbility().getNameAbility():"";
	}
	
	//free slot
	public int getFreeSell(){
		for (int i=0; i<ability.size();i++){
			if (ability.get(i).isFree()){
				return i;
			}
		}
		return -1;
	}
	public AreaAbilitySelect(DragSelectAbilityButton dragButton, float x, float y) {
		draggedButton = dragButton;
		setBounds(x, y , 6*30f, 6*30f);
		addListener(listenerTouch);
	
		for (i=0;i<2;i++){
		ability.put(i,new SelectAbility(i*stepSlotX,0));
		addActor(ability.get(i));
		}
	}
	@Override
	public void draw (Batch batch, float parentAlpha){
		
		super.draw(batch, parentAlpha);
}
	public void resume(){
		for (i=0;i<2;i++){
		ability.get(i).resume();
	}
}
}
