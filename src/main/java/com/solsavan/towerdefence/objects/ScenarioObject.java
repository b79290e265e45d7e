/*
 * Holds one scenario trigger read from JSON and decides whether a gameplay event should fire it.
 * The shared progress object in GdxGame records which ids have already fired; save marks an id
 * there. loadView builds the message view and keeps the bounds it returns.
 */
package com.solsavan.towerdefence.objects;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.graphicsObject.MessageView;
import com.solsavan.towerdefence.utils.ScenarioEvent;

public class ScenarioObject  extends Group{
	public int id;
	public int level;
	public int additionalInfo = -1;
	public final ScenarioEvent.Type type;
	public JsonObject view;
	private MessageView viewObject;
	private Rectangle rec;
	
	public ScenarioObject(JsonObject json){
		id=json.get("id").getAsInt();
		// The JSON type is an index into ScenarioEvent.Type, so it must be in range or the array
		// lookup throws.
		type=ScenarioEvent.Type.values()[json.get("type").getAsInt()];
		view=json.getAsJsonObject("view");
		if(json.has("additional"))
			additionalInfo=json.get("additional").getAsInt();
		if(json.has("level"))
			level=json.get("level").getAsInt();
	}
	
	
	/**
	 * Returns true when the event should be ignored. That happens when the type or level differs,
	 * when the event has a non-negative additionalInfo that differs, or when the id is already
	 * marked. A negative event additionalInfo matches any value.
	 */
	public boolean check(ScenarioEvent event){
		return 
				event.type!=type ||
				event.level!=level ||
				(event.additionalInfo>=0 && event.additionalInfo!=additionalInfo) ||
				(( GdxGame.jsonObjectScenarioProgress.has(String.valueOf(id)) && 
					GdxGame.jsonObjectScenarioProgress.get(String.valueOf(id)).getAsBoolean()));
	}
	
	public boolean isMessageShown(){
		return 
				 ( GdxGame.jsonObjectScenarioProgress.has(String.valueOf(id)) && 
					GdxGame.jsonObjectScenarioProgress.get(String.valueOf(id)).getAsBoolean());
	}
	
	
	public void save(){
		GdxGame.jsonObjectScenarioProgress.add(String.valueOf(id), new JsonPrimitive(true));
	}

	public void loadView(){
		if(viewObject==null)
			viewObject=new MessageView();
		// getRectangle returns null until this has run.
		rec=viewObject.loadView(id,view);
		addActor(viewObject);
		
	}
	
	public Rectangle getRectangle() {
		return rec;
	}
	
	
	public void resume (){
	}
}
