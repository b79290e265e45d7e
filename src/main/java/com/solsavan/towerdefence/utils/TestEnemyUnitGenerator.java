/*
 * Spawns enemy tanks on a schedule read from the selected planet's "waves" JSON. The constructor
 * turns each wave into a Wave that holds per-road lists of Tank entries. Each unpaused draw adds
 * frame time to counter and asks every wave for one due tank. generateTank builds that tank
 * through a per-type CreateEnemy cached in enemies, then the tank is reported to the units panel.
 * Pausing stops counter, so the whole schedule freezes with it, and resume is separate from
 * unpause.
 */
package com.solsavan.towerdefence.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solsavan.towerdefence.GameScreen;
import com.solsavan.towerdefence.GdxGame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TestEnemyUnitGenerator extends Group {

    /**
     * Seconds elapsed while unpaused, summed from frame delta times; both wave times and tank
     * offsets are compared against it.
     */
    float counter;
    private final HashMap<String, CreateEnemy> enemies = new HashMap<String, CreateEnemy>();
    private final ArrayList<Wave> waves = new ArrayList<Wave>();
    private boolean pause = false;
    private final JsonArray wavesJson;

    public TestEnemyUnitGenerator() {

        wavesJson = GdxGame.selectPlanet.getJsonObject().get("waves").getAsJsonArray();

        for (int i = 0; i < wavesJson.size(); i++) {

            waves.add(new Wave(wavesJson.get(i).getAsJsonObject()));

        }


    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        if (pause) {

            return;

        }

        counter += Gdx.graphics.getDeltaTime();

        checkWaves();

    }

    public void pause() {

        pause = true;

    }

    public void checkWaves() {

        for (int i = 0; i < waves.size(); i++) {

            // A wave hands back at most one tank per call, so several tanks of one wave that fall
            // due in the same frame spawn on later frames.
            Wave.Tank tank = waves.get(i).check();

            if (tank != null) {

                generateTank(tank);

                GameScreen.panelUnitsScreen.tankAdded();

            }

        }

    }

    public void generateTank(Wave.Tank tank) {

        if (!enemies.containsKey(tank.type)) {

            // The first three characters of type pick track, body and first gun: type "123" gives
            // 101, 202 and 303. A fourth character adds a second gun, otherwise 0 is passed, so
            // type needs at least three characters.
            String track = "10" + tank.type.charAt(0);
            String body = "20" + tank.type.charAt(1);
            String gun1 = "30" + tank.type.charAt(2);
            String gun2 = tank.type.length() > 3 ? "30" + tank.type.charAt(3) : "0";

            enemies.put(tank.type, new CreateEnemy(Integer.valueOf(track), Integer.valueOf(body), Integer.valueOf(gun1), Integer.valueOf(gun2)));

            enemies.get(tank.type).setDelay(0);

        }

        // price is added on every spawn, not only when the CreateEnemy is first cached.
        GdxGame.enemyEnergy += enemies.get(tank.type).price;

        enemies.get(tank.type).generateUnit(tank.road);

    }

    public void resume() {

        for (Map.Entry<String, CreateEnemy> entry : enemies.entrySet()) {

            entry.getValue().resume();

        }

    }

    public void unpause() {

        pause = false;

    }

    class Wave {

        ArrayList<ArrayList<Tank>> tanks = new ArrayList<ArrayList<Tank>>();
        public int time;

        public Wave(JsonObject json) {

            time = json.get("time").getAsInt();

            JsonArray tanks = json.get("tanks").getAsJsonArray();

            for (int i = 0; i < tanks.size(); i++) {

                // One inner list is created per entry of "tanks", and its index becomes the road
                // of each tank in it.
                if (this.tanks.size() - 1 < i) {

                    this.tanks.add(new ArrayList<Tank>());

                }

                for (int j = 0; j < tanks.get(i).getAsJsonArray().size(); j++) {

                    this.tanks.get(i).add(new Tank(tanks.get(i).getAsJsonArray().get(j).getAsJsonObject(), i));

                }

            }

        }

        public Tank check() {

            for (int i = 0; i < tanks.size(); i++) {

                for (int j = 0; j < tanks.get(i).size(); j++) {

                    // A tank is due once counter passes the wave time plus its own offset: wave 10
                    // and tank 5 spawn when counter exceeds 15. Removing it before returning keeps
                    // it from spawning again.
                    if (counter > time + tanks.get(i).get(j).time) {

                        Tank tank = tanks.get(i).get(j);

                        tanks.get(i).remove(j);

                        return tank;

                    }

                }

            }

            return null;

        }

        class Tank {

            public int time;
            public int road;
            public String type;

            /**
             * This constructor leaves road at its default of 0.
             */
            public Tank(int time, String type) {

                this.time = time;
                this.type = type;

            }

            public Tank(JsonObject json, int road) {

                this.time = json.get("time").getAsInt();

                this.type = json.get("type").getAsString();

                this.road = road;

            }

        }

    }

}
