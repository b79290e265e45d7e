/*
 * Plays one looping background track at a time, chosen by a type code, and fades its volume in or
 * out over frames. Track paths are registered in the map with null values at construction. setPlay
 * loads a track on first use and caches it there, so later switches reuse that instance. Each
 * switch restarts a fade from 0 toward 0.6 over 3 seconds, and updateVolume must then be called
 * every frame to move the volume.
 */
package com.solsavan.towerdefence.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.constants.Constants;

import java.util.ArrayList;
import java.util.HashMap;

public class MusicManager {
	private Music music;
			
	String nameMenu = "data/audio/theme_battlefield (1).ogg";
	String nameGarage = "data/audio/theme_garage.ogg";
	
	String nameWin = "data/audio/theme_win.ogg";
	String nameLose = "data/audio/Theme_lose.ogg";

	private final ArrayList<String> nameBattle = new ArrayList<String>();
	private final ArrayList<String> nameBattleAmbience = new ArrayList<String>();
	
	int musicType;
	/**
	 * Keys are all registered paths; a null value means that track has not been loaded yet.
	 */
	private final HashMap<String, Music> musics = new HashMap<String, Music>();
	
	public MusicManager() {
		initMusic();
	}
	
	public void initMusic() {
		String name;
		// Paths run from theme_battlefield (1) to (3), so nameMenu is the same string as the first
		// battle entry and shares its cached instance.
		for (int i = 1; i <= 3; i++) {
			name = "data/audio/theme_battlefield ("+i+").ogg";
			nameBattle.add(name);
			musics.put(name, null);
		}
		
		for (int i = 1; i <= 3; i++) {
			name = "data/audio/theme_ambience ("+i+").ogg";
			nameBattleAmbience.add(name);
			musics.put(name, null);
		}
		
		musics.put(nameMenu, null);
		musics.put(nameGarage, null);
		musics.put(nameWin, null);
		musics.put(nameLose, null);
	}
	
	public void pause(){
		if(music == null) return;
		try {
			music.pause();
		} catch (Exception e) {}
	}
	
	public void resume(){
		if(music == null) return;
		if(!music.isPlaying()) music.play();
	}
	
	public void dispose(){
		// Every track played is cached in musics, the current one included.
		for (Music cached : musics.values()) {
			if(cached != null) {
				cached.dispose();
			}
		}
	}
	
	float duration;
	float volumeStart;
	float volumeEnd;
	
	/**
	 * Stops the current track if it is playing, then swaps in the cached or newly loaded one and
	 * starts it looping at volume 0. Any exception, such as a missing file, is swallowed.
	 */
	private void setPlay(String name) {
		try {
			if(music != null && music.isPlaying()){
				music.setLooping(false);
				music.stop();
			}

			if (musics.get(name) == null) {
				music = Gdx.audio.newMusic(Gdx.files.internal(name));
				musics.put(name, music);
			} else {
				music = musics.get(name);
			}
			
			music.setLooping(true);
			music.play();
			
	        volume = 0;
            music.setVolume(volume);

            volumeStart = volume;
            volumeEnd = 0.6f;
            duration = 3f;
            
		} catch (Exception e) {}
	}
	
	// 1 = menu, 2 = battle, 3 = garage, 5 = win, 6 = lose
	public void setMusic(int musicType){
		if(GdxGame.enableSounds){
			this.musicType = musicType;
			switch (musicType) {
			case Constants.MUSIC_MENU:
				setPlay(nameMenu);
				break;
			case Constants.MUSIC_GAME:
				if(GdxGame.enableSounds){
					// Math.random()*3 lies in [0,3), so the cast gives index 0, 1 or 2; for
					// example, 0.7 gives 2.1 and index 2.
					setPlay(nameBattle.get((int) (Math.random()*nameBattle.size())));
				} else {
					setPlay(nameBattleAmbience.get((int) (Math.random()*nameBattleAmbience.size())));
				}
				break;
			case Constants.MUSIC_GARAGE:
				setPlay(nameGarage);
				break;
			case Constants.MUSIC_WIN:
				setPlay(nameWin);
				break;
			case Constants.MUSIC_LOSE:
				setPlay(nameLose);
				break;
			default:
				break;
			}
		}
	}
	
	public boolean isPlaing() {
		return true;
	}
	
	float volume = 0;
	/**
	 * When sound is off and the type is not the game track, the volume falls and stops at 0;
	 * otherwise it rises until it reaches volumeEnd. Frames longer than 0.3 s are skipped, so a
	 * stall cannot jump the level.
	 */
	public void updateVolume(){
		if(!GdxGame.enableSounds && musicType != Constants.MUSIC_GAME){
			if(volume == 0){
				return;
			}
			if(volume < 0){
				volume = 0;
				music.setVolume(volume);
			}
		} else {
			if(volume >= volumeEnd) {
				return;
			}
		}

        if(Gdx.graphics.getDeltaTime() > 0.3f){
             return;
       }

        if(!GdxGame.enableSounds && musicType != Constants.MUSIC_GAME){
        	// The rate is 0.6/3 = 0.2 per second, times delta and a factor. Rising uses factor 2,
        	// so a full fade-in takes about 1.5 s (about 0.0067 per 1/60 s frame). Falling uses
        	// factor 4 and takes about 0.75 s.
        	volume -= ((volumeEnd - volumeStart)/duration) * (Gdx.graphics.getDeltaTime() * 4);
        } else {
        	volume += ((volumeEnd - volumeStart)/duration) * (Gdx.graphics.getDeltaTime() * 2);
        }

        if(volume < 0) volume = 0;
        music.setVolume(volume);
	}
}
