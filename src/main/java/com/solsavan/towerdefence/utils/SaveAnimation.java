/*
 * Holds the ids of a track, a body and two guns plus a name, all set once by the constructor.
 * Pixmap fields and a list of track pixmaps are declared alongside them.
 */
package com.solsavan.towerdefence.utils;

import com.badlogic.gdx.graphics.Pixmap;

import java.util.ArrayList;

public class SaveAnimation {
	public String	name;
	
	public int trackId;
	public int bodyId;
	public int gunId1;
	public int gunId2;
	
	Pixmap body;
	Pixmap gun1;
	Pixmap gun2;
	
	ArrayList<Pixmap> trackArray = new ArrayList<Pixmap>();
	
	public SaveAnimation(int trackId,  int bodyId, int gunId1, int gunId2, String name) {
		this.trackId = trackId;
		this.bodyId = bodyId;
		this.gunId1 = gunId1;
		this.gunId2 = gunId2;
		
		this.name = name;
	}
	
	public void save() {
		
	}
}
