/*
 * Keeps a persisted set of item ids flagged as new, grouped by category. The set is one JSON
 * object stored in the game preferences under a single key. A lazily created shared instance loads
 * it, or writes an empty object when the key is absent. Every put and remove rewrites and flushes
 * the whole object, so the flags survive restarts, while the query methods only read the in-memory
 * copy.
 */
package com.solsavan.towerdefence.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solsavan.towerdefence.GdxGame;

import java.util.Iterator;
import java.util.Map;

public class NewContentManager {

	private static NewContentManager INSTANCE;

	private static final String PREFERENCE_KEY = "new-content";

	private JsonObject json;
	
	public static NewContentManager getInstance() {
		if(INSTANCE == null) {
			INSTANCE = new NewContentManager();
		}
		return INSTANCE;
	}
	
	public NewContentManager() {
		if(GdxGame.preference.contains(PREFERENCE_KEY)) {
			json = new JsonParser().parse(GdxGame.preference.getString(PREFERENCE_KEY)).getAsJsonObject();
		} else {
			json = new JsonObject();
			save();
		}
	}
	
	public boolean isNew(Types type, String id) {
		// Both levels must exist: the category object and the id key inside it. The stored value
		// "1" is not read here.
		return json.has(type.toString()) && json.get(type.toString()).getAsJsonObject().has(id);
	}
	
	public boolean has(Types type) {
		return json.has(type.toString()) && json.get(type.toString()).getAsJsonObject().entrySet().size() > 0;
	}
	
	public void put(Types type, String id) {
		if(!json.has(type.toString())) {
			json.add(type.toString(), new JsonObject());
		}
		// Adding an id twice overwrites the same property, so each category acts as a set.
		json.get(type.toString()).getAsJsonObject().addProperty(id, "1");
		
		save();
	}
	
	public void remove(Types type, String id) {
		if(json.has(type.toString())) {
			json.get(type.toString()).getAsJsonObject().remove(id);
		}
		
		save();
	}

	/**
	 * Tank item ids are split by numeric range: this method checks below 200, the next 200 to 299,
	 * and the gun check 300 and up. For example, id 250 makes only hasTankBody true. Keys must
	 * parse as integers, or parseInt throws.
	 */
	public boolean hasTankTrack() {
		if(json.has(Types.TANK_ITEMS.toString())) {
			Map.Entry<String, JsonElement> entryValue;
			for (Iterator<Map.Entry<String, JsonElement>> iterator = json
					.get(Types.TANK_ITEMS.toString()).getAsJsonObject()
					.entrySet().iterator(); iterator.hasNext();) {
				entryValue = iterator.next();
				if(Integer.parseInt(entryValue.getKey()) < 200) {
					return true;
				}
			}
		}
		return false;
	}
	
	public boolean hasTankBody() {
		if(json.has(Types.TANK_ITEMS.toString())) {
			Map.Entry<String, JsonElement> entryValue;
			for (Iterator<Map.Entry<String, JsonElement>> iterator = json
					.get(Types.TANK_ITEMS.toString()).getAsJsonObject()
					.entrySet().iterator(); iterator.hasNext();) {
				entryValue = iterator.next();
				if(Integer.parseInt(entryValue.getKey()) >= 200 && Integer.parseInt(entryValue.getKey()) < 300) {
					return true;
				}
			}
		}
		return false;
	}
	
	public boolean hasTankGun() {
		if(json.has(Types.TANK_ITEMS.toString())) {
			Map.Entry<String, JsonElement> entryValue;
			for (Iterator<Map.Entry<String, JsonElement>> iterator = json
					.get(Types.TANK_ITEMS.toString()).getAsJsonObject()
					.entrySet().iterator(); iterator.hasNext();) {
				entryValue = iterator.next();
				if(Integer.parseInt(entryValue.getKey()) >= 300) {
					return true;
				}
			}
		}
		return false;
	}
	
	public void save() {
		GdxGame.preference.putString(PREFERENCE_KEY, json.toString());
		GdxGame.preference.flush();
	}
	
	public enum Types {
		TANK_ITEMS,
		ABILITIES
	}
}
