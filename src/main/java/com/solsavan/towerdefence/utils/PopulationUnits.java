/*
 * Tracks how many of each unit have been created, in a JSON object persisted in preferences under
 * "units". The object is loaded on the first count read or increment, and each entry holds a
 * "number-created" field.
 */
package com.solsavan.towerdefence.utils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solsavan.towerdefence.GdxGame;

public class PopulationUnits {
	JsonObject jsonUnits;
	
	public void loading() {
		if(GdxGame.preference.contains("units")){
			jsonUnits = new JsonParser().parse(GdxGame.preference.getString("units")).getAsJsonObject();
		}
	}
	
	public void save(){
		if(jsonUnits != null){
			GdxGame.preference.putString("units", jsonUnits.toString());
			GdxGame.preference.flush();
		}
	}
	
	public void increasePopulation(int id){
		increasePopulation(id + "");
	}
	
	public void increasePopulation(String unitID) {
		if(jsonUnits == null){
			loading();
		}
		
		// Unknown ids are ignored, and the increment stays in memory until save is called.
		if(jsonUnits.has(unitID)){
			jsonUnits.get(unitID).getAsJsonObject().addProperty("number-created", getPopulationOfUnit(unitID)+1);
		}
	}
	
	public int getPopulationOfUnit(int numID){
		return getPopulationOfUnit(numID +"");
	}
	
	public int getPopulationOfUnit(String numID) {
		if(jsonUnits == null) {
			loading();
		}
		
		if(jsonUnits.has(numID)) {
			return jsonUnits.get(numID).getAsJsonObject().get("number-created").getAsInt();
		} else {
			// -1 marks an id with no entry, so it can be told apart from a real count of 0.
			return -1;
		}
	}

	public void addNewUnit(String id, JsonObject newUnit) {
		if(jsonUnits.has(id)) {
			jsonUnits.remove(id);
		}

		jsonUnits.add(id, newUnit);
		
		save();
	}

	public void removeUnit(String id) {
		if(jsonUnits.has(id)) {
			jsonUnits.remove(id);
		}
		
		save();
	}
}
