/*
 * Bullet subclass that passes every argument unchanged to BulletGraphicsObject and adds no
 * behaviour of its own.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class BulletUnits2 extends BulletGraphicsObject {
    public BulletUnits2(int id, float startX, float startY, int length, float speed, float damage, int damageType,
                        int roadNumber, TextureRegion regionImage) {
        super(id, startX, startY, length, speed, damage, damageType, roadNumber, regionImage);
    }
}
