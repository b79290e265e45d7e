/*
 * Defines the player's base tower, mirroring the enemy tower: distance 300 and a three-frame shot
 * flash loaded once at construction. generateNewUnit picks the road's y and builds two side-1
 * bullet templates sharing that flash. It returns a Tower at x 0.
 */
package com.solsavan.towerdefence.unitDefault;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solsavan.towerdefence.constants.Constants;
import com.solsavan.towerdefence.graphicsObject.Tower;
import com.solsavan.towerdefence.screens.LoadingScreen;

import java.util.ArrayList;

public class TowerMyDefault extends UnitDefaultObject {


    ArrayList<BulletDefaultObject> bulletsDefault0, bulletsDefault1;
    ArrayList<TextureRegion> regions = new ArrayList<>();
    ArrayList<TextureRegion> regionsDead = new ArrayList<>();
    ArrayList<TextureRegion> animationShotBattle = new ArrayList<>();
    /**
     * An int, so the damage formula divides by 1000f; integer division would turn 300/1000 into 0.
     */
    int delay;

    public TowerMyDefault(String name, int damage) {
        super(name);

        hp = 1000000;
        speed = 0;
        distance = 300;
        this.damage = damage;

        state = 2;
        regions.add(LoadingScreen.getBattleAtlas().findRegion(name));

        // The same three-frame list object is handed to both bullet templates.
        for (int j = 1; j <= 3; j++) {
            animationShotBattle.add(LoadingScreen.getBattleAtlas().findRegion("shot-gun-battle-303-" + j));
        }

    }

    public Tower generateNewUnit(int numberRoad, int maxRoad, ArrayList<TextureRegion> regionsDead) {
        float y = 0;
        this.regionsDead = regionsDead;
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

        bulletsDefault0 = new ArrayList<>();
        bulletsDefault1 = new ArrayList<>();
        delay = 300;
        // For example, damage 50 with a 300 ms delay gives 15 per shot, 50 per second. Speed 2000
        // is positive and the region is a transparent pixel. Id −2 is outside the ranges that
        // getAnimationShot and the tracer logic check, so neither applies here.
        BulletDefaultObject bulletDefault = new BulletDefaultObject(-2, 88, 56, damage * (delay / 1000f), 1, distance,
                2000, delay, LoadingScreen.getBattleAtlas().findRegion("transparent-pixel"), 1, numberRoad, animationShotBattle);
        bulletsDefault0.add(bulletDefault);

        BulletDefaultObject bulletDefault2 = new BulletDefaultObject(-2, 126, 93, damage * (delay / 1000f), 1, distance,
                2000, delay, LoadingScreen.getBattleAtlas().findRegion("transparent-pixel"), 1, numberRoad, animationShotBattle);
        bulletsDefault0.add(bulletDefault2);
        // Lowers the tower 10 units from the road's element position.
        y-=10;
        return new Tower(0, y, hp, distance, damage, state, 1, regions, regionsDead, bulletsDefault0, bulletsDefault1);
    }
}
