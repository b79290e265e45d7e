/*
 * Builds a tank's parts and stats from two JSON sources. The saved "units" preference gives the
 * ids of the track, body and up to two guns, plus the assembly and repair timing. The shared
 * "constructor-elements-unit" data gives each part's drawing layout and its stats per upgrade
 * level. Each part's upgrade level comes from the "upgrade" preference and defaults to 0. The
 * lookup methods set damage, speed and health as side effects, so init must fill jsonPrefs before
 * loadFromPrefs runs.
 */
package com.solsavan.towerdefence.unitDefault;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.graphicsObject.BodyObject;
import com.solsavan.towerdefence.graphicsObject.GunObject;
import com.solsavan.towerdefence.graphicsObject.TrackObject;
import com.solsavan.towerdefence.utils.Position;

import java.util.ArrayList;

public class GarageTankObject {
    public int id, trackId, bodyId, gunId1, gunId2, price, numberCreatedUnits;
    int deliveryPrice, battlePrice, assemblePrice;
    public float bodyWeight, health;
    public float speed;
    public long timeAssemble, timeRepair, durationAssemble, durationRepair, durationRepairPerUnit;
    public TrackObject track[];
    public BodyObject body;
    public GunObject guns[], gunsBack[];
    public int damage;
    JsonObject jsonPrefs, jsonObject;

    /**
     * Loads only when the id is a key in the saved units. Otherwise the parts stay null and the
     * stats stay zero.
     */
    public GarageTankObject(int id) {
        init();
        if (jsonPrefs.has(String.valueOf(id))) loadFromPrefs(id);

    }
    public GarageTankObject() {
        init();
    }

    public void init() {
        // Re-reads and parses the whole "units" preference string each time an object is built.
        jsonPrefs = new JsonParser().parse(GdxGame.preference.getString("units")).getAsJsonObject();
    }

    public void loadFromPrefs(int id) {
        this.id = id;
        // определяем id каждой части танка
        jsonObject = jsonPrefs.getAsJsonObject(String.valueOf(id));
        trackId = jsonObject.get("track-id").getAsInt();
        bodyId = jsonObject.get("body-id").getAsInt();
        // gunId1 falls back to 0 when "gun-id-1" is absent. gunId2 has no such reset, so it keeps
        // its current value (0 on a new object).
        gunId1 = 0;
        if (jsonObject.has("gun-id-1")) gunId1 = jsonObject.get("gun-id-1").getAsInt();
        if (jsonObject.has("gun-id-2")) gunId2 = jsonObject.get("gun-id-2").getAsInt();

        numberCreatedUnits = jsonObject.get("number-created").getAsInt();
        timeAssemble = jsonObject.get("time-assem").getAsLong();
        durationAssemble = jsonObject.get("duration-assem").getAsLong();
        timeRepair = jsonObject.get("time-repair").getAsLong();
        durationRepairPerUnit = jsonObject.get("duration-repair").getAsLong();
        // Total repair time grows with the number built; for example, 5000 ms per unit with 3
        // units gives 15000.
        durationRepair = durationRepairPerUnit * numberCreatedUnits;
        // Reset before the gun lookups because getGunPrefs adds to damage; a second load would
        // otherwise count the guns twice.
        damage = 0;

        // определяем по id свои характеристики каждой части
        GunObject[] gunWithBack1 = getGunPrefs(gunId1);
        GunObject[] gunWithBack2 = getGunPrefs(gunId2);

        body = getBodyPrefs(bodyId);
        track = getTrackPrefs(trackId);
        // Index 0 is gun slot 1 and index 1 is gun slot 2; gunsBack holds the matching back part
        // for each.
        guns = new GunObject[2];
        gunsBack = new GunObject[2];
        if (gunWithBack1 != null) {
            guns[0] = gunWithBack1[0];
            gunsBack[0] = gunWithBack1[1];
        }
        if (gunWithBack2 != null) {
            guns[1] = gunWithBack2[0];
            gunsBack[1] = gunWithBack2[1];
        }
    }

    /**
     * Slot 0 is the front of the gun and slot 1 is its back part. The loop has no break, so a
     * repeated id overwrites the slots and adds its damage again.
     */
    public GunObject[] getGunPrefs(int id) {
        GunObject guns[] = new GunObject[2];
        JsonObject json = GdxGame.getJson("constructor-elements-unit");
        JsonArray jsonArray = json.get("gun-object").getAsJsonArray();
        for (int i = 0; i < jsonArray.size(); i++) {
            if (id == jsonArray.get(i).getAsJsonObject().get("id").getAsInt()) {
                JsonObject gunObject = jsonArray.get(i).getAsJsonObject();
                // The upgrade array is indexed by the saved level; a level past the end of the
                // array makes Gson's JsonArray.get throw.
                JsonObject upgradeParams = gunObject.get("upgrade").getAsJsonArray().get(getUpgrade(gunObject.get("id").getAsInt())).getAsJsonObject();
                this.damage += upgradeParams.get("damage").getAsFloat();

                JsonObject constructor = gunObject.get("constructor").getAsJsonObject();
                String regionName = constructor.get("region-name").getAsString();
                int pivotX = constructor.get("point-x").getAsInt();
                int pivotY = constructor.get("point-y").getAsInt();
                // The front part gets a zero shift. The back part below reuses the same pivot but
                // takes its offset from shift-x and shift-y.
                guns[0] = new GunObject(id, regionName, 0, 0, pivotX, pivotY, 0);


                //*** БАРАБАН ПРИ ЗАРЯДЕ СНАРЯДА, определяем конструктор задней части пушки (барабан, ствол и т.д.)
                regionName = constructor.getAsJsonObject("constructor-back").getAsJsonPrimitive("region-name").getAsString();
                int x = constructor.getAsJsonObject("constructor-back").getAsJsonPrimitive("shift-x").getAsInt();
                int y = constructor.getAsJsonObject("constructor-back").getAsJsonPrimitive("shift-y").getAsInt();
                guns[1] = new GunObject(id, regionName, x, y, pivotX, pivotY, 0);
            }
        }
        return guns;
    }

    /**
     * Stops at the first match. With no match both slots stay null and speed keeps its previous
     * value.
     */
    public TrackObject[] getTrackPrefs(int id) {
        TrackObject[] tracks = new TrackObject[2];
        JsonObject json = GdxGame.getJson("constructor-elements-unit");
        JsonArray jsonArray = json.get("track-object").getAsJsonArray();
        for (int i = 0; i < jsonArray.size(); i++) {
            if (id == jsonArray.get(i).getAsJsonObject().get("id").getAsInt()) {
                JsonObject trackObject = jsonArray.get(i).getAsJsonObject();

                JsonObject trackUpgrade = trackObject.get("upgrade").getAsJsonArray().get(getUpgrade(trackObject.get("id").getAsInt())).getAsJsonObject();
                // Horse power is scaled to speed; for example, 250 becomes 2.5.
                this.speed = trackUpgrade.get("horse-power").getAsFloat() / 100;

                JsonObject constructor = trackObject.get("constructor").getAsJsonObject();
                String regionName = constructor.get("region-name").getAsString();
                int pivotX = constructor.get("point-x").getAsInt();
                int pivotY = constructor.get("point-y").getAsInt();
                tracks[0] = new TrackObject(id, regionName, pivotX, pivotY);


                //задняя часть гусеницы
                regionName = constructor.getAsJsonObject("constructor-back").getAsJsonPrimitive("region-name").getAsString();
                // Unlike the gun, the track's back shift is read as a float and added to the
                // part's position after construction.
                float x = constructor.getAsJsonObject("constructor-back").getAsJsonPrimitive("shift-x").getAsFloat();
                float y = constructor.getAsJsonObject("constructor-back").getAsJsonPrimitive("shift-y").getAsFloat();
                tracks[1] = new TrackObject(id, regionName, pivotX, pivotY);
                tracks[1].setX(tracks[1].getX() + x);
                tracks[1].setY(tracks[1].getY() + y);
                break;
            }
        }
        return tracks;
    }

    /**
     * Returns an empty BodyObject when no id matches. The integer health of the upgrade level is
     * stored in the float health field.
     */
    public BodyObject getBodyPrefs(int id) {
        BodyObject myBody = new BodyObject();
        JsonArray jsonArray = GdxGame.getJson("constructor-elements-unit").get("body-object").getAsJsonArray();
        for (int i = 0; i < jsonArray.size(); i++) {
            if (id == jsonArray.get(i).getAsJsonObject().get("id").getAsInt()) {
                JsonObject bodyObject = jsonArray.get(i).getAsJsonObject();
                JsonObject bodyUpgrade = bodyObject.get("upgrade").getAsJsonArray().get(getUpgrade(bodyObject.get("id").getAsInt())).getAsJsonObject();
                this.health = bodyUpgrade.get("health").getAsInt();

                JsonObject constructor = bodyObject.get("constructor").getAsJsonObject();
                String regionName = constructor.get("region-name").getAsString();
                ArrayList<Position> pointToGun = new ArrayList<>();

                // Each point-to-gun entry is a mount point for a gun, kept in array order.
                JsonArray jsonArrayPoint = constructor.getAsJsonArray("point-to-gun");
                for (int j = 0; j < jsonArrayPoint.size(); j++) {
                    int pivotGunX = jsonArrayPoint.get(j).getAsJsonObject().get("point-to-gun-x").getAsInt();
                    int pivotGunY = jsonArrayPoint.get(j).getAsJsonObject().get("point-to-gun-y").getAsInt();
                    pointToGun.add(new Position(pivotGunX, pivotGunY));
                }


                int pivotX = constructor.get("point-x").getAsInt();
                int pivotY = constructor.get("point-y").getAsInt();
                myBody = new BodyObject(id, regionName, pivotX, pivotY, pointToGun);
                break;
            }
        }
        return myBody;
    }

    /**
     * Parses the "upgrade" preference on every call; a missing preference or a missing part id
     * gives level 0.
     */
    public int getUpgrade(int id) {
        int result = 0;
        JsonObject jsonUpgrade;
        if (GdxGame.preference.contains("upgrade")) {
            jsonUpgrade = new JsonParser().parse(GdxGame.preference.getString("upgrade")).getAsJsonObject();
            if (jsonUpgrade != null && jsonUpgrade.has(id + "")) {
                result = jsonUpgrade.get(id + "").getAsInt();
            }
        }
        return result;
    }


    public TrackObject[] getTrack() {
        return track;
    }

    public void setTrack(TrackObject[] track) {
        this.track = track;
    }

    public BodyObject getBody() {
        return body;
    }

    public void setBody(BodyObject body) {
        this.body = body;
    }

    public GunObject[] getGuns() {
        return guns;
    }

    public void setGuns(GunObject[] guns, GunObject[] gunsBack) {
        this.guns = guns;
        this.gunsBack = gunsBack;
    }

}
