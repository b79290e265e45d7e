/*
 * Base for a button that uses an ability, gated by energy and a cooldown. touchDown refuses the
 * touch when GdxGame.energy is below price or time has not reached coolDownTime, and logs a Flurry
 * event with the selected planet id as "Level". Refusing the touch means scene2d sends no touchUp.
 * Otherwise touchUp passes a release inside the bounds to the ClickListenerCustom.
 */
package com.solsavan.towerdefence.buttons;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.graphicsObject.RegionGroup;
import com.solsavan.towerdefence.utils.ClickListenerCustom;

import java.util.HashMap;
import java.util.Map;

public class BaseAbilityButton extends Group{

	/**
	 * With time and coolDownTime both at 0 the button starts ready; time 2.5 against a
	 * coolDownTime of 4 blocks the press.
	 */
	public float time=0;
	public float coolDownTime =0f;
	public int price;
	RegionGroup background = new RegionGroup("ability-slot");
	ClickListenerCustom listener;
	String abilitiName;
	
	
	//
	//Listener touch
	//
	
	public ClickListener listenerTouch = new ClickListener(){
		@Override
		public boolean touchDown (InputEvent event, float x, float y,
				int pointer, int button) {
			if(!isHaveMoney()){
				Map<String, String> parameters = new HashMap<String, String>();
	        	parameters.put("Level", String.valueOf(GdxGame.selectPlanet.id));
	        	GdxGame.purchaseHelper.flurryAgentLogEvent(getAbilitiName()+"_Clicked_No_Money",parameters);	
				return false;
			}
			if(!delayCoolTime()){
				Map<String, String> parameters = new HashMap<String, String>();
	        	parameters.put("Level", String.valueOf(GdxGame.selectPlanet.id));
	        	GdxGame.purchaseHelper.flurryAgentLogEvent(getAbilitiName()+"_Clicked_Cooldown",parameters);					
				return false;
			}
			if(hit(x,y,true)!=null){
				return true;
			}
			return false;
		}
		@Override
		public void touchUp (InputEvent event, float x, float y,
				int pointer, int button) {
			if(hit(x,y,true)!=null && listener!=null){
				listener.click(BaseAbilityButton.this, x,y);
			}
		}
	};
	
		
	public boolean delayCoolTime(){
		return (time>=coolDownTime);
	}
	public boolean isHaveMoney(){
		return (GdxGame.energy>=price);
	}	
	public ClickListenerCustom getListener() {
		return listener;
	}
	public void setClickListener(ClickListenerCustom listener) {
		this.listener = listener;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	/**
	 * This pair reads and writes time, the value compared against coolDownTime, not coolDownTime
	 * itself.
	 */
	public float getCoolDownTime() {
		return time;
	}
	public void setCoolDownTime(float time) {
		this.time = time;
	}
	
	//проверка возможности нажатия на кнопку
	public boolean getClickable(){
		// Same two checks as touchDown, but without logging.
		return (delayCoolTime()&&isHaveMoney());
	}
	@Override
	 public Actor hit (float x, float y, boolean touchable) {
	        // Tests the point against getX()/getY() and the size with strict edges, ignoring the
	        // touchable flag and children.
	        return x > getX() && x < getX() + getWidth() && y > getY() && y < getY() + getHeight() ? this : null;
	    }
	public BaseAbilityButton(float x, String name){
		setSize(90,110);
		// Places the top edge at y 0, one full height below the origin.
		setPosition(x,-getHeight());
		abilitiName = name;
		addActor(background);
	}
	public void resume(){
		background.resume();
	}
	public String getAbilitiName() {
		return abilitiName;
	}
	
}
