/*
 * Stores GdxGame.cube under "cubies" in the "user-progress" preferences and flushes it to
 * persistent storage.
 */
package com.solsavan.towerdefence.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.solsavan.towerdefence.GdxGame;

public class FileOptions {
	public Preferences prefsUserProgress = Gdx.app.getPreferences("user-progress");
	
	public void saveMoney(){
		prefsUserProgress.putInteger("cubies", GdxGame.cube);
		prefsUserProgress.flush();
	}
	
	
}
