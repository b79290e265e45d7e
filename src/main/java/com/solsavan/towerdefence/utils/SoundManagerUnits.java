/*
 * Limits how often, and how many overlapping copies of, each unit sound can start, using the same
 * gap-plus-slots scheme per sound group. A request must come at least 30 ms after the group's last
 * accepted request; it then plays only if one of the group's slots was last started longer ago
 * than that group's cooldown, and that slot takes the current time. playSound covers weapon ids
 * 300 to 308, and playSoundEffect covers ids taken from Constants. Every counter, scratch time and
 * slot list is a plain instance field.
 */
package com.solsavan.towerdefence.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.constants.Constants;

import java.util.ArrayList;

public class SoundManagerUnits {
    Sound sound300, sound303, sound304, sound305, sound306, soundRobotDestroy, soundTowerAttack, soundAirStrike;
    /**
     * Loop counter kept as a field and reused by every loop in both methods.
     */
    int i = 0;
    // each list holds the last start time of one playback slot
    ArrayList<Long> times300 = new ArrayList<>();
    /**
     * Scratch value for the slot under test; every loop assigns it before reading. Each
     * currentTime field holds the last request that passed the gap and starts at 0, so a group's
     * first request always clears the gap.
     */
    long time300 = System.currentTimeMillis();
    long currentTime300 = 0;
    ArrayList<Long> times303 = new ArrayList<>();
    long time303 = System.currentTimeMillis();
    long currentTime303 = 0;

    ArrayList<Long> times304 = new ArrayList<>();
    long time304 = System.currentTimeMillis();
    long currentTime304 = 0;

    ArrayList<Long> times305 = new ArrayList<>();
    long time305 = System.currentTimeMillis();
    long currentTime305 = 0;

    ArrayList<Long> times306 = new ArrayList<>();
    long time306 = System.currentTimeMillis();
    long currentTime306 = 0;

    ArrayList<Long> timesRobotDestroy = new ArrayList<>();
    long timeRobotDestroy = System.currentTimeMillis();
    long currentTimeRobotDestroy = 0;

    ArrayList<Long> timesTowerAtack = new ArrayList<>();
    long timeTowerAtack = System.currentTimeMillis();
    long currentTimeTowerAtack = 0;

    ArrayList<Long> timesAirStrike = new ArrayList<>();
    long timeAirStrike = System.currentTimeMillis();
    long currentTimeAirStrike = 0;
    /**
     * Id from the latest play of any sound here, overwritten each time; libGDX returns -1 when a
     * play fails.
     */
    long soundId;

    public SoundManagerUnits () {
        initSounds();
    }
    private void initSounds() {
        sound300 = Gdx.audio.newSound(Gdx.files.internal("data/audio/firethrower.ogg"));
        sound303 = Gdx.audio.newSound(Gdx.files.internal("data/audio/machinegun_level_one.ogg"));
        // The 303, 304 and 305 fields each load the same file as a separate Sound with its own
        // slot list, so those three ids throttle independently and can overlap one another.
        sound304 = Gdx.audio.newSound(Gdx.files.internal("data/audio/machinegun_level_one.ogg"));
        sound305 = Gdx.audio.newSound(Gdx.files.internal("data/audio/machinegun_level_one.ogg"));
        sound306 = Gdx.audio.newSound(Gdx.files.internal("data/audio/rocketlauncher.ogg"));

        soundTowerAttack = Gdx.audio.newSound(Gdx.files.internal("data/audio/interface_window_alert.ogg"));
        soundAirStrike = Gdx.audio.newSound(Gdx.files.internal("data/audio/battle_airstrike_explosion.ogg"));
        soundRobotDestroy = Gdx.audio.newSound(Gdx.files.internal("data/audio/battle_unit_destroyed.ogg"));

        // Slot counts cap overlap per group: 300 has three, 303 and 304 one, 305 and 306 two, the
        // airstrike four, the tower attack one. Every slot starts at construction time, so nothing
        // in a group plays until one full cooldown has passed.
        for (i = 0; i < 3; i++) {
            times300.add(System.currentTimeMillis());
        }

        for (i = 0; i < 1; i++) {
            times303.add(System.currentTimeMillis());
        }

        for (i = 0; i < 1; i++) {
            times304.add(System.currentTimeMillis());
        }

        for (i = 0; i < 2; i++) {
            times305.add(System.currentTimeMillis());
        }

        for (i = 0; i < 2; i++) {
            times306.add(System.currentTimeMillis());
        }

        for (i = 0; i < 4; i++) {
            timesAirStrike.add(System.currentTimeMillis());
        }

        for (i = 0; i < 4; i++) {
            timesRobotDestroy.add(System.currentTimeMillis());
        }

        for (i = 0; i < 1; i++) {
            timesTowerAtack.add(System.currentTimeMillis());
        }
    }

    public void playSound(int id) {
        if(GdxGame.enableSoundEffect) {
            switch (id) {
                case 300:
                case 301:
                case 302:
                    // Ids 300 to 302 share one group: three slots with a 2000 ms cooldown, so at
                    // most three starts in any 2 s. The first start comes no sooner than 2000 ms
                    // after construction.
                    if ((System.currentTimeMillis() - currentTime300) >= 30) {
                        // Set before the slot search, so a request that finds every slot busy
                        // still restarts the 30 ms gap.
                        currentTime300 = System.currentTimeMillis();
                        for (i = 0; i < times300.size(); i++) {
                            time300 = times300.get(i);
                            if ((currentTime300 - time300) >= 2000) {
                                times300.set(i, System.currentTimeMillis());
                                soundId = sound300.play();
                                break;
                            }
                        }
                    }
                    break;
                case 303:
                    // A single slot with a 950 ms cooldown allows one start per 950 ms; 304 below
                    // uses the same numbers on its own fields.
                    if ((System.currentTimeMillis() - currentTime303) >= 30) {
                        currentTime303 = System.currentTimeMillis();
                        for (i = 0; i < times303.size(); i++) {
                            time303 = times303.get(i);
                            if ((currentTime303 - time303) >= 950) {
                                times303.set(i, System.currentTimeMillis());
                                soundId = sound303.play();
                                break;
                            }
                        }
                    }
                    break;
                case 304:
                    if ((System.currentTimeMillis() - currentTime304) >= 30) {
                        currentTime304 = System.currentTimeMillis();
                        for (i = 0; i < times304.size(); i++) {
                            time304 = times304.get(i);
                            if ((currentTime304 - time304) >= 950) {
                                times304.set(i, System.currentTimeMillis());
                                soundId = sound304.play();
                                break;
                            }
                        }
                    }
                    break;
                case 305:
                    // Two slots with a 1000 ms cooldown allow at most two overlapping starts per
                    // second.
                    if ((System.currentTimeMillis() - currentTime305) >= 30) {
                        currentTime305 = System.currentTimeMillis();
                        for (i = 0; i < times305.size(); i++) {
                            time305 = times305.get(i);
                            if ((currentTime305 - time305) >= 1000) {
                                times305.set(i, System.currentTimeMillis());
                                soundId = sound305.play();

                                break;
                            }
                        }
                    }
                    break;
                case 306:
                case 307:
                case 308:
                    // Ids 306 to 308 share two slots with a 770 ms cooldown.
                    if ((System.currentTimeMillis() - currentTime306) >= 30) {
                        currentTime306 = System.currentTimeMillis();
                        for (i = 0; i < times306.size(); i++) {
                            time306 = times306.get(i);
                            if ((currentTime306 - time306) >= 770) {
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

    public void playSoundEffect(int id) {
        if(GdxGame.enableSoundEffect) {
            // Ids not matched by a case fall through the switch and play nothing.
            switch (id) {
                case Constants.SOUND_EFFECT_AIRSTRIKE:
                    // With slots built at T and requests every 40 ms: T+200, 240, 280 and 320
                    // start on slots 0 to 3; T+360 finds slot ages of 160, 120, 80 and 40 ms and
                    // plays nothing; T+400 starts again on slot 0.
                    if ((System.currentTimeMillis() - currentTimeAirStrike) >= 30) {
                        currentTimeAirStrike = System.currentTimeMillis();
                        for (i = 0; i < timesAirStrike.size(); i++) {
                            timeAirStrike = timesAirStrike.get(i);
                            if ((currentTimeAirStrike - timeAirStrike) >= 200) {
                                timesAirStrike.set(i, System.currentTimeMillis());
                                int index = (int) (Math.random() * 3);
                                soundId = soundAirStrike.play();
                                break;
                            }
                        }
                    }
                    break;
                case Constants.SOUND_EFFECT_TOWER_ATTACK:
                    // One slot with a 3000 ms cooldown allows one alert every 3 s, with the first
                    // no sooner than 3 s after construction.
                    if ((System.currentTimeMillis() - currentTimeTowerAtack) >= 30) {
                        currentTimeTowerAtack = System.currentTimeMillis();
                        for (i = 0; i < timesTowerAtack.size(); i++) {
                            timeTowerAtack = timesTowerAtack.get(i);
                            if ((currentTimeTowerAtack - timeTowerAtack) >= 3000) {
                                timesTowerAtack.set(i, System.currentTimeMillis());
                                soundId = soundTowerAttack.play();
                                break;
                            }
                        }
                    }
                    break;
                case Constants.SOUND_EFFECT_ROBOT_DESTROY:
                    if ((System.currentTimeMillis() - currentTimeRobotDestroy) >= 30) {
                        currentTimeRobotDestroy = System.currentTimeMillis();
                        for (i = 0; i < timesRobotDestroy.size(); i++) {
                            timeRobotDestroy = timesRobotDestroy.get(i);
                            if ((currentTimeRobotDestroy - timeRobotDestroy) >= 200) {
                                timesRobotDestroy.set(i, System.currentTimeMillis());
                                int index = (int) (Math.random() * 3);
                                break;
                            }
                        }
                    }
                    break;
            }
        }
    }
}
