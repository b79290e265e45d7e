/*
 * Loads a fixed set of short clips into memory at construction and plays them later by string key,
 * so callers name a clip instead of holding its Sound. play checks the static
 * GdxGame.enableSoundEffect flag on each call before looking the key up in the map; stopMusic and
 * disposeMusic act on whatever clip or stream they are given and never touch the map. All three
 * methods swallow any exception, so audio failures never reach the caller. The object can only be
 * built once libGDX is running, because the constructor reads Gdx.audio and Gdx.files.
 */
package com.solsavan.towerdefence.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.solsavan.towerdefence.GdxGame;

import java.util.HashMap;

public class SoundEffect {
    /**
     * Last clip looked up by play, overwritten on each call and null after an unknown key.
     * stopMusic never reads it, since its parameter of the same name shadows it.
     */
    private Sound music;
    /**
     * Keys are the file names under data/audio without the .ogg suffix; a put with an existing key
     * replaces the earlier Sound.
     */
    private final HashMap<String, Sound> musics = new HashMap<>();

    public SoundEffect() {
        // Each newSound decodes a whole file and keeps it in memory, so every clip is ready before
        // the first play; a load failure here is not caught and the constructor throws.
        musics.put("firethrower" ,Gdx.audio.newSound(Gdx.files.internal("data/audio/firethrower.ogg")));
        musics.put("menu_tracks_opening" ,Gdx.audio.newSound(Gdx.files.internal("data/audio/menu_tracks_opening.ogg")));
        musics.put("menu_cannon_hit" ,Gdx.audio.newSound(Gdx.files.internal("data/audio/menu_cannon_hit.ogg")));
        musics.put("interface_button_lightning" ,Gdx.audio.newSound(Gdx.files.internal("data/audio/interface_button_lightning.ogg")));
        musics.put("interface_button_press" ,Gdx.audio.newSound(Gdx.files.internal("data/audio/interface_button_press.ogg")));
        musics.put("menu_doors_closing" ,Gdx.audio.newSound(Gdx.files.internal("data/audio/menu_doors_closing.ogg")));
        musics.put("menu_doors_open" ,Gdx.audio.newSound(Gdx.files.internal("data/audio/menu_doors_open.ogg")));
        musics.put("menu_planet_selected" ,Gdx.audio.newSound(Gdx.files.internal("data/audio/menu_planet_selected.ogg")));
        musics.put("menu_planet_square" ,Gdx.audio.newSound(Gdx.files.internal("data/audio/menu_planet_square.ogg")));
        musics.put("menu_planet_switch" ,Gdx.audio.newSound(Gdx.files.internal("data/audio/menu_planet_switch.ogg")));
        musics.put("garage_entrance" ,Gdx.audio.newSound(Gdx.files.internal("data/audio/garage_entrance.ogg")));
        musics.put("interface_button" ,Gdx.audio.newSound(Gdx.files.internal("data/audio/interface_button.ogg")));
        musics.put("interface_window_alert" ,Gdx.audio.newSound(Gdx.files.internal("data/audio/interface_window_alert.ogg")));
        musics.put("interface_button_positive" ,Gdx.audio.newSound(Gdx.files.internal("data/audio/interface_button_positive.ogg")));
        musics.put("interface_button_negative" ,Gdx.audio.newSound(Gdx.files.internal("data/audio/interface_button_negative.ogg")));
        musics.put("garage_unit_creating" ,Gdx.audio.newSound(Gdx.files.internal("data/audio/garage_unit_creating.ogg")));
        musics.put("garage_unit_drag" ,Gdx.audio.newSound(Gdx.files.internal("data/audio/garage_unit_drag.ogg")));
        musics.put("garage_unit_drop" ,Gdx.audio.newSound(Gdx.files.internal("data/audio/garage_unit_drop.ogg")));
        musics.put("garage_unit_switch" ,Gdx.audio.newSound(Gdx.files.internal("data/audio/garage_unit_switch.ogg")));
        musics.put("garage_lamps" ,Gdx.audio.newSound(Gdx.files.internal("data/audio/garage_lamps.ogg")));
        musics.put("garage_equip" ,Gdx.audio.newSound(Gdx.files.internal("data/audio/garage_equip.ogg")));
        musics.put("garage_equip_element" ,Gdx.audio.newSound(Gdx.files.internal("data/audio/garage_equip_element.ogg")));
        musics.put("garage_equip_selection" ,Gdx.audio.newSound(Gdx.files.internal("data/audio/garage_equip_selection.ogg")));
        musics.put("upgrade_detail_select" ,Gdx.audio.newSound(Gdx.files.internal("data/audio/upgrade_detail_select.ogg")));
        musics.put("interface_window_acception" ,Gdx.audio.newSound(Gdx.files.internal("data/audio/interface_window_acception.ogg")));
        // These two keys were loaded above: put returns the earlier clips, which are released.
        musics.put("interface_button_positive" ,Gdx.audio.newSound(Gdx.files.internal("data/audio/interface_button_positive.ogg"))).dispose();
        musics.put("interface_button_negative" ,Gdx.audio.newSound(Gdx.files.internal("data/audio/interface_button_negative.ogg"))).dispose();
        musics.put("interface_detail_upgrade" ,Gdx.audio.newSound(Gdx.files.internal("data/audio/interface_detail_upgrade.ogg")));
        musics.put("interface_letters" ,Gdx.audio.newSound(Gdx.files.internal("data/audio/interface_letters.ogg")));
        musics.put("interface_numbers_count" ,Gdx.audio.newSound(Gdx.files.internal("data/audio/interface_numbers_count.ogg")));
        musics.put("interface_numbers_count_end" ,Gdx.audio.newSound(Gdx.files.internal("data/audio/interface_numbers_count_end.ogg")));
        musics.put("win_letters_dropped" ,Gdx.audio.newSound(Gdx.files.internal("data/audio/win_letters_dropped.ogg")));
        musics.put("battle_unit_created" ,Gdx.audio.newSound(Gdx.files.internal("data/audio/battle_unit_created.ogg")));
        musics.put("battle_enemy_created" ,Gdx.audio.newSound(Gdx.files.internal("data/audio/battle_enemy_created.ogg")));
        musics.put("interface_pause" ,Gdx.audio.newSound(Gdx.files.internal("data/audio/interface_pause.ogg")));
        musics.put("battle_line_select" ,Gdx.audio.newSound(Gdx.files.internal("data/audio/battle_line_select.ogg")));
        musics.put("battle_checkpoint_falls" ,Gdx.audio.newSound(Gdx.files.internal("data/audio/battle_checkpoint_falls.ogg")));
        musics.put("battle_tower_falls" ,Gdx.audio.newSound(Gdx.files.internal("data/audio/battle_tower_falls.ogg")));
        musics.put("battle_shield" ,Gdx.audio.newSound(Gdx.files.internal("data/audio/battle_shield.ogg")));
        musics.put("battle_airstrike_jet" ,Gdx.audio.newSound(Gdx.files.internal("data/audio/battle_airstrike_jet.ogg")));
        musics.put("battle_unit_skill_updated" ,Gdx.audio.newSound(Gdx.files.internal("data/audio/battle_unit_skill_updated.ogg")));
    }

    public void play(String name){
        // With the flag off the call returns at once, without a lookup.
        if(GdxGame.enableSoundEffect) {
            try {

                // An unknown name gives null here, so the next line throws a NullPointerException
                // that the empty catch discards: a misspelt key plays nothing and reports nothing.
                music = musics.get(name);
                // Each play starts a new overlapping instance rather than restarting the clip, and
                // the instance id it returns is dropped.
                music.play();
            } catch (Exception ignored){

            }
        }
    }

    /**
     * Returns true only when stop finished without throwing; null or an exception gives false. The
     * enable flag is not consulted.
     */
    public boolean stopMusic(Sound music) {
        boolean stopped = false;
        if (music != null) {
            try {
                music.stop();
                stopped = true;
            } catch (Exception ignored){

            }
        }
        return stopped;
    }

    /**
     * Stops the stream if it is playing, clears looping, then frees it. Null is ignored and any
     * exception is discarded, so a failed release gives no signal.
     */
    public static void disposeMusic(Music music) {
        if (music != null) {
            try {
                if (music.isPlaying()) {
                    music.stop();
                }
                music.setLooping(false);
                music.dispose();
            } catch (Exception ignored){

            }
        }
    }
}
