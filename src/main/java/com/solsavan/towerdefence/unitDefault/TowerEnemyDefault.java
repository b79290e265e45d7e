/*
 * Defines the enemy base tower: a stationary unit with a huge hp, a negative distance and a
 * one-image region list. generateNewUnit picks a y coordinate from the road count and road index.
 * It then builds two enemy-side bullet templates at different muzzle offsets and returns a Tower
 * at x 1700.
 */
package com.solsavan.towerdefence.unitDefault;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solsavan.towerdefence.constants.Constants;
import com.solsavan.towerdefence.graphicsObject.Tower;
import com.solsavan.towerdefence.screens.LoadingScreen;

import java.util.ArrayList;

public class TowerEnemyDefault extends UnitDefaultObject {

    ArrayList<BulletDefaultObject> bulletsDefault0, bulletsDefault1;
    ArrayList<TextureRegion> regions = new ArrayList<>();
    ArrayList<TextureRegion> regionsDead = new ArrayList<>();
    /**
     * A float, so that delay / 1000 below is a fractional number of seconds.
     */
    float delay;

    public TowerEnemyDefault(String name, int damage) {
        super(name);

        hp = 1000000;
        speed = 0;
        distance = -300;
        this.damage = damage;

        state = 2;
        regions.add(LoadingScreen.getBattleAtlas().findRegion(name));
    }

    /**
     * A maxRoad outside 1–3 leaves y at 0. The regionsDead argument goes straight to the Tower,
     * and the field is left as it was.
     */
    public Tower generateNewUnit(int numberRoad, int maxRoad, ArrayList<TextureRegion> regionsDead) {
        float y = 0;
        switch (maxRoad) {
            case 1:
                y = Constants.Y_ELEMENT_1_1;
                break;
            case 2:
                if (numberRoad == 0) {
                    y = Constants.Y_ELEMENT_2_1;
                } else {
                    y = Constants.Y_ELEMENT_2_2;
                }
                break;
            case 3:
                if (numberRoad == 0) {
                    y = Constants.Y_ELEMENT_3_1;
                } else if (numberRoad == 1) {
                    y = Constants.Y_ELEMENT_3_2;
                } else {
                    y = Constants.Y_ELEMENT_3_3;
                }
                break;
        }
        delay = 150;
        bulletsDefault0 = new ArrayList<>();
        bulletsDefault1 = new ArrayList<>();

        // Damage per shot is scaled by the interval: damage 40 with a 150 ms delay gives 6 per
        // shot, 40 per second. Length is 300 and the speed of −800 selects the enemy trace frames.
        // Side 2 sends bullets to the enemy lists, and id −1 gets no tracer or shot effect.
        BulletDefaultObject bulletDefault = new BulletDefaultObject(-1, 30, 30, damage * (delay / 1000), 1, distance * -1,
                -800, (int)delay, LoadingScreen.getBattleAtlas().findRegion("bullet-gun-enemy-303"), 2, numberRoad, null);
        bulletsDefault0.add(bulletDefault);

        BulletDefaultObject bulletDefault2 = new BulletDefaultObject(-1, 80, 0, damage * (delay / 1000), 1, distance * -1,
                -800, (int)delay, LoadingScreen.getBattleAtlas().findRegion("bullet-gun-enemy-303"), 2, numberRoad, null);
        bulletsDefault0.add(bulletDefault2);
        // Moves the tower 8 units lower than the road's element position.
        y-=8;

        // bulletsDefault1 stays empty; only bulletsDefault0 holds the two templates.
        return new Tower(1700, y, hp, distance, damage, state, 2, regions, regionsDead, bulletsDefault0, bulletsDefault1);
    }
}
