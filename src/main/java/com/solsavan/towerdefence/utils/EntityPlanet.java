/*
 * Holds one planet's map settings and battle parameters. The three-argument constructor sets the
 * background, road count and name. setBattleParameters() then parses mana, population and tower
 * stats from the planet's JSON object and keeps that object for later reads. The no-argument
 * constructor leaves background 1 and two roads.
 */
package com.solsavan.towerdefence.utils;

import com.google.gson.JsonObject;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.constants.Constants;

public class EntityPlanet {
	int idBackground = 1;
	int numberRoad = 2;
	String namePlanets;
	int maxPopulation;
	float manaIncrease;
	int manaMax;
	int towerHalth;
	int towerDamagePerSecond;
	JsonObject jsonObject;
	public int id;
	int numberPlanetInArray = 0;
	
	public EntityPlanet(){
		
	}
	
	public EntityPlanet(int idBackground, int numberRoad, String namePlanets){
		
		this.idBackground = idBackground;
		this.numberRoad = numberRoad;
		this.namePlanets = namePlanets;
		
	}
	
	/**
	 * Every key must be present, because Gson's get returns null for a missing member and calling
	 * getAs on that null throws.
	 */
	public void setBattleParameters(JsonObject jsonObject){
		this.jsonObject = jsonObject;
		// Read with getAsFloat, so a fractional increase-mana is kept.
		this.manaIncrease = jsonObject.get("increase-mana").getAsFloat();
		this.manaMax = jsonObject.get("max-mana").getAsInt();
		this.maxPopulation = jsonObject.get("max-population").getAsInt();
		this.towerHalth = jsonObject.get("tower-health").getAsInt();
		this.towerDamagePerSecond = jsonObject.get("tower-damage").getAsInt();
	}

	public int getMaxPopulation() {
		return maxPopulation;
	}

	public void setMaxPopulation(int maxPopulation) {
		this.maxPopulation = maxPopulation;
	}

	public int getIdBackground() {
		return idBackground;
	}

	public void setIdBackground(int idBackground) {
		this.idBackground = idBackground;
	}

	public int getNumberRoad() {
		return numberRoad;
	}

	public void setNumberRoad(int numberRoad) {
		this.numberRoad = numberRoad;
	}

	public String getNamePlanets() {
		return namePlanets;
	}

	public void setNamePlanets(String namePlanets) {
		this.namePlanets = namePlanets;
	}

	public float getManaIncrease() {
		return manaIncrease;
	}

	public void setManaIncrease(float manaIncrease) {
		this.manaIncrease = manaIncrease;
	}

	public int getManaMax() {
		return manaMax;
	}

	public void setManaMax(int manaMax) {
		this.manaMax = manaMax;
	}

	public int getTowerHalth() {
		return towerHalth;
	}

	public int getTowerDamagePerSecond() {
		// The factor depends on the globally selected planet's id, not this object's id. Above 10
		// the damage is scaled, and the int cast truncates toward zero.
		if(GdxGame.selectPlanet.id > 10){
			return (int) (towerDamagePerSecond * Constants.STAGE2_TOWER_DAMAGE);
		}
		return towerDamagePerSecond;
	}

	public JsonObject getJsonObject() {
		return jsonObject;
	}

	/**
	 * Replaces only the stored object; the parsed fields keep their values until
	 * setBattleParameters() runs again.
	 */
	public void setJsonObject(JsonObject jsonObject) {
		this.jsonObject = jsonObject;
	}

	public int getNumberPlanetInArray() {
		return numberPlanetInArray;
	}

	public void setNumberPlanetInArray(int numberPlanet) {
		this.numberPlanetInArray = numberPlanet;
	}
	
	
	
}
