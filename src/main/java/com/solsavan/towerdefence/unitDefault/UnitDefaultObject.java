/*
 * Base for unit templates: loads the go, battle, back and dead frames from the battle atlas by
 * name pattern and holds stats for subclasses to set. generateNewUnit here returns null. The tower
 * subclasses add their own versions with other parameters.
 */
package com.solsavan.towerdefence.unitDefault;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solsavan.towerdefence.graphicsObject.GraphicsObject;
import com.solsavan.towerdefence.screens.LoadingScreen;

import java.util.ArrayList;

public class UnitDefaultObject {



    public float speed = 0;
    public int state = 1;
    public int frameIndex = 0, distance = 0;
    public long time = 0, delta = 0, delay = 0;

    public int damage = 0, hp = 0;
    public int cost = 0;

    ArrayList<TextureRegion> regionsGo = new ArrayList<>();
    ArrayList<TextureRegion> regionsBattle = new ArrayList<>();
    ArrayList<TextureRegion> regionsBack = new ArrayList<>();
    ArrayList<TextureRegion> regionsDead = new ArrayList<>();
    TextureRegion regionTemp;

    public int gold, mana;

    public UnitDefaultObject(String unitName) {
        initializeRegion(unitName, "go", regionsGo);
        initializeRegion(unitName, "battle", regionsBattle);
        initializeRegion(unitName, "back", regionsBack);
        initializeRegion(unitName, "dead", regionsDead);
    }

    /**
     * Frames must be numbered from 1 with no gaps, and loading stops at the first missing number.
     * For example, if go-1 and go-2 exist and go-3 is missing, two frames load. frameIndex is left
     * at the frame count plus one.
     */
    public void initializeRegion(String unitName, String condition, ArrayList<TextureRegion> regions) {
        frameIndex = 1;
        while (true) {
            regionTemp = LoadingScreen.getBattleAtlas().findRegion(unitName + "-" + condition + "-" + frameIndex);
            if (regionTemp == null) break;
            regions.add(regionTemp);
            frameIndex++;
        }
    }

    public GraphicsObject generateNewUnit(int numberRoad) {
        return null;
    }

}
