/*
 * Limits how often, and how many overlapping copies of, each enemy sound can start. Each sound
 * group pairs a minimum gap between accepted requests with a list of playback slots. A request
 * plays only if it clears the gap and some slot's last start is older than that group's cooldown;
 * that slot then takes the current time. Several ids share one group, and the two public methods
 * handle different ids.
 */
package com.solsavan.towerdefence.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.constants.Constants;

import java.util.ArrayList;

public class SoundManagerEnemy {
    Sound sound300, sound303, sound306, soundTowerAllert;
    /**
     * Loop counter kept as a field and reused by every loop in the class.
     */
    int i = 0;
    // each list holds the last start time of one playback slot
    ArrayList<Long> times300 = new ArrayList<>();
    /**
     * Scratch value for the slot being tested; each loop assigns it before reading. The
     * currentTime fields hold the last request that passed the gap and start at 0, so the first
     * request always passes.
     */
    long time300 = System.currentTimeMillis();
    long currentTime300 = 0;
    ArrayList<Long> times303 = new ArrayList<>();
    long time303 = System.currentTimeMillis();
    long currentTime303 = 0;
    ArrayList<Long> times306 = new ArrayList<>();
    long time306 = System.currentTimeMillis();
    long currentTime306 = 0;

    ArrayList<Long> timesTowerAllert = new ArrayList<>();
    long timeTowerAllert = System.currentTimeMillis();
    long currentTimeTowerAllert = 0;
    /**
     * Id from the most recent play of any sound; libGDX returns -1 when a play fails.
     */
    long soundId;

    public SoundManagerEnemy () {
        initSounds();
    }
    private void initSounds() {
        sound300 = Gdx.audio.newSound(Gdx.files.internal("data/audio/sound-effect/spark.ogg"));
        sound303 = Gdx.audio.newSound(Gdx.files.internal("data/audio/sound-effect/blaster.ogg"));
        sound306 = Gdx.audio.newSound(Gdx.files.internal("data/audio/sound-effect/blaster-306.ogg"));

        // Slot counts cap overlap: two for group 300, one for 303, two for 306, one for the tower
        // sound. Slots start at construction time, so each group stays silent until one cooldown
        // has passed.
        for (i = 0; i < 2; i++) {
            times300.add(System.currentTimeMillis());
        }

        for (i = 0; i < 1; i++) {
            times303.add(System.currentTimeMillis());
        }

        for (i = 0; i < 2; i++) {
            times306.add(System.currentTimeMillis());
        }
        soundTowerAllert = Gdx.audio.newSound(Gdx.files.internal("data/audio/bullet_hit.ogg"));
        for (i = 0; i < 1; i++) {
            timesTowerAllert.add(System.currentTimeMillis());
        }
    }
    public void playSoundEffect(int id) {
        if (GdxGame.enableSoundEffect) {
            switch (id) {
                case Constants.SOUND_EFFECT_TOWER_ATTACK:
                    // Tower hit: 30 ms gap, one slot, 200 ms cooldown, so at most one start every
                    // 200 ms.
                    if ((System.currentTimeMillis() - currentTimeTowerAllert) >= 30) {
                        currentTimeTowerAllert = System.currentTimeMillis();
                        for (i = 0; i < timesTowerAllert.size(); i++) {
                            timeTowerAllert = timesTowerAllert.get(i);
                            if ((currentTimeTowerAllert - timeTowerAllert) >= 200) {
                                timesTowerAllert.set(i, System.currentTimeMillis());
                                soundId = soundTowerAllert.play();
                                break;
                            }
                        }
                    }
                    break;
            }
        }
    }

    public void playSound(int id) {
        if(GdxGame.enableSoundEffect) {
            switch (id) {
                case 300:
                case 301:
                case 302:
                    // With slots built at time T: T+1200 plays on slot 0, T+1250 is dropped by the
                    // 100 ms gap, T+1300 plays on slot 1, T+1400 finds both slots under 1000 ms
                    // old and plays nothing.
                    if ((System.currentTimeMillis() - currentTime300) >= 100) {
                        // Set before the slot search, so a request that finds no free slot still
                        // restarts the gap.
                        currentTime300 = System.currentTimeMillis();
                        for (i = 0; i < times300.size(); i++) {
                            time300 = times300.get(i);
                            if ((currentTime300 - time300) >= 1000) {
                                times300.set(i, System.currentTimeMillis());
                                soundId = sound300.play();
                                break;
                            }
                        }
                    }
                    break;
                case 303:
                case 304:
                case 305:
                    // One slot with a 100 ms cooldown allows at most one start per 100 ms.
                    if ((System.currentTimeMillis() - currentTime303) >= 30) {
                        currentTime303 = System.currentTimeMillis();
                        for (i = 0; i < times303.size(); i++) {
                            time303 = times303.get(i);
                            if ((currentTime303 - time303) >= 100) {
                                times303.set(i, System.currentTimeMillis());
                                soundId = sound303.play();
                                break;
                            }
                        }
                    }
                    break;
                case 306:
                case 307:
                case 308:
                    // Two slots of 780 ms allow at most two overlapping starts.
                    if ((System.currentTimeMillis() - currentTime306) >= 30) {
                        currentTime306 = System.currentTimeMillis();
                        for (i = 0; i < times306.size(); i++) {
                            time306 = times306.get(i);
                            if ((currentTime306 - time306) >= 780) {
                                times306.set(i, System.currentTimeMillis());
                                soundId = sound306.play();
                                break;
                            }
                        }
                    }
                    break;
            }
        }
    }
}
