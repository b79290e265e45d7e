/*
 * On construction, indexes the scenario entries from GdxGame.jsonArrayScenario by event type and
 * then by level. An event can then be matched against only its own bucket instead of the whole
 * list. isMessageShown is the exception and searches all buckets for an id.
 */
package com.solsavan.towerdefence.utils;

import com.google.gson.JsonArray;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.objects.ScenarioObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ScenarioManager {
	HashMap<ScenarioEvent.Type, HashMap<Integer, ArrayList<ScenarioObject>>> sorted = new HashMap<ScenarioEvent.Type, HashMap<Integer, ArrayList<ScenarioObject>>>();

	public ScenarioManager() {
		sort(GdxGame.jsonArrayScenario);
	}
	
	public boolean isMessageShown(int id) {
		ArrayList<ScenarioObject> toShow;
		HashMap<Integer, ArrayList<ScenarioObject>> level;
		ScenarioObject sObj;

		for (Iterator<Map.Entry<ScenarioEvent.Type, HashMap<Integer, ArrayList<ScenarioObject>>>> iterator = sorted
				.entrySet().iterator(); iterator.hasNext();) {
			level = (iterator.next().getValue());
			
			for (Iterator<Map.Entry<Integer, ArrayList<ScenarioObject>>> iterator2 = level
					.entrySet().iterator(); iterator2.hasNext();) {
				toShow = (iterator2.next().getValue());

				for (Iterator<ScenarioObject> iterator3 = toShow.iterator(); iterator3
						.hasNext();) {
					sObj = iterator3.next();
					if(sObj.id == id) {
						 return sObj.isMessageShown();
					}
				}
			}
		}
		
		// Returns false both when no entry has that id and when a matching entry's message is not
		// shown.
		return false;
	}

	/**
	 * Entries are tried in their JSON order, and the first one whose check returns false is
	 * returned. For example, with [a, b] where a.check is true and b.check is false, b is
	 * returned. null means no entry applies or the bucket is missing.
	 */
	public ScenarioObject checkLevel(ScenarioEvent event) {
		if (sorted.containsKey(event.type)
				&& sorted.get(event.type).containsKey(event.level)) {

			for (int i = 0; i < sorted.get(event.type).get(event.level).size(); i++) {
				if (!sorted.get(event.type).get(event.level).get(i).check(event))
					return sorted.get(event.type).get(event.level).get(i);
			}
		}
		return null;
	}

	public void sort(JsonArray unsorted) {
		ScenarioObject object;
		for (int i = 0; i < unsorted.size(); i++) {
			object = new ScenarioObject(unsorted.get(i).getAsJsonObject());

			// Buckets are created on demand, so only type and level pairs that appear in the JSON
			// exist as keys.
			if (!sorted.containsKey(object.type)) {
				sorted.put(object.type, new HashMap<Integer, ArrayList<ScenarioObject>>());
			}

			if (!sorted.get(object.type).containsKey(object.level)) {
				sorted.get(object.type).put(object.level, new ArrayList<ScenarioObject>());
			}

			sorted.get(object.type).get(object.level).add(object);
		}
	}
}
