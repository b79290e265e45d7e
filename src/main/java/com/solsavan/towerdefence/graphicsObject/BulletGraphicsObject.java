/*
 * Moves one projectile horizontally along a road lane, draws it, and resolves its hits against the
 * battle screen's shared per-road lists. Each frame, draw advances the bullet by speed times the
 * frame delta and ends it once it is more than twice length from sourceX. getHealthBattle, called
 * separately, tests the obstacles and then the first target ahead, applies damage and finishes the
 * bullet. The sign of speed picks the side: positive flies right at blocks, force fields,
 * teleports and enemies; negative flies left at blocks, ability blocks and units. Dead bullets
 * stay in place so that isReusable can recycle them by id.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.solsavan.towerdefence.GameScreen;

import java.util.ArrayList;

public class BulletGraphicsObject extends Group {

    final TextureRegion region;
    /**
     * Signed horizontal speed in units per second; the sign chooses direction and target side, and
     * rightward shots with ids 306 to 308 grow it while in flight.
     */
    float speed;
    final float damage;
    /**
     * Half the travel range: the bullet ends after moving more than length * 2 from sourceX.
     */
    final int length;
    /**
     * Range is measured from this X, and obstacles behind it are ignored by the hit tests.
     */
    float sourceX; // источник
    private BulletState currBulletState;
    final int damageType;
    /**
     * Loop counter shared by the collision loops in getHealthBattle.
     */
    int blockIndex;
    //=========================================
    private float delaySpeed = 0;
    /**
     * Fractional frame position in animationRegion; it advances at 20 frames per second and is
     * truncated when drawing.
     */
    float index = 0;
    private ArrayList<TextureRegion> animationRegion;
    /**
     * Draw size of the animated shot, taken from the first animation frame; plain sprites do not
     * use it.
     */
    float width;
    float height;
    boolean pause;
    final int id;
    float delta;
    final int roadNumber;


    public BulletGraphicsObject(int id, float startX,
                                float startY, int length,
                                float speed, float damage,
                                int damageType, int roadNumber,
                                TextureRegion regionImage) {

        sourceX = startX;
        this.length = length;
        this.damage = damage;
        this.region = regionImage;
        this.speed = speed;
        this.damageType = damageType;

        this.roadNumber = roadNumber;

        this.id = id;

        // Width comes from the sprite, so the hit tests can use the bullet's right edge; height
        // keeps whatever the actor already has.
        setBounds(startX, startY, regionImage.getRegionWidth(), getHeight());


        // Only leftward shots with ids 306 to 308 get the animated look; all others draw region.
        if (this.speed < 0) {
            if (id >= 306 && id <= 308) {
                animationRegion = GameScreen.battleScreen.animationBulletEnemy306;
                this.width = animationRegion.get(0).getRegionWidth();
                this.height = animationRegion.get(0).getRegionHeight();
            }
        }

        setState(BulletState.FLY);
    }


    /**
     * Recycles this instance only when it is DEAD and has the requested id; length, damage,
     * damageType, roadNumber and region stay as first built. Returns false otherwise, so the
     * caller can try another instance.
     */
    public boolean isReusable(int id, float startX, float startY,
                              float speed) {

        if (currBulletState == BulletState.DEAD && this.id == id) {

            sourceX = startX;
            setBounds(startX, startY, region.getRegionWidth(), getHeight());

            this.speed = speed;
            // A leftward 306..308 shot takes the animation as the constructor gives it.
            if (speed < 0 && id >= 306 && id <= 308) {
                animationRegion = GameScreen.battleScreen.animationBulletEnemy306;
                this.width = animationRegion.get(0).getRegionWidth();
                this.height = animationRegion.get(0).getRegionHeight();
            }

            // Restarts the animation and the acceleration delay, so a recycled shot behaves like a
            // new one.
            index = 0;

            //для ускорения снарядов
            delaySpeed = 0;

            this.setState(BulletState.FLY);

            return true;
        }

        return false;
    }

    /**
     * COLIDING is never kept: it spawns the explosion for ids 306 to 308 (50 ahead in the flight
     * direction, 30 lower) and then becomes DEAD at once. Other states are stored as given.
     */
    public void setState(BulletState bulletState) {
        this.currBulletState = bulletState;

        if (currBulletState == BulletState.COLIDING) {

            if (this.speed > 0 && getId() >= 306 && getId() <= 308) {
                GameScreen.battleScreen.bulletExplosion.add(new AnimationShot(306,
                        getX() + 50, getY() - 30, GameScreen.battleScreen.regionAnimation306));


            } else if (this.speed < 0 && getId() >= 306 && getId() <= 308) {


                GameScreen.battleScreen.bulletExplosion.add(new AnimationShot(306,
                        getX() - 50, getY() - 30, GameScreen.battleScreen.regionAnimationEnemy306));


            }

            currBulletState = BulletState.DEAD;
        }
    }


    public void draw(Batch batch, float parentAlpha) {

        // Only flying bullets move or draw; RANGE_END and DEAD ones are invisible and stationary.
        if (currBulletState == BulletState.FLY) {

            delta = Gdx.graphics.getDeltaTime();

            // A paused bullet keeps drawing but neither moves, accelerates nor animates.
            if (pause) {
                delta = 0;
            }

            moveBy(speed * delta, 0);

            if (this.speed > 0 && id >= 306 && id <= 308) {
                delaySpeed += delta;

                // After 0.1 s of flight, speed rises by 4000 per second each frame; at 60 fps that
                // is about 67 per frame.
                if (delaySpeed > 0.1) {
                    speed += delta * 4000f;
                }

            }

            if (this.speed > 0) {

                // Example: length 150 and sourceX 100 end the shot once x passes 400, and it
                // returns before drawing that frame.
                if (getX() - sourceX > length * 2) {
                    setState(BulletState.RANGE_END);
                    return;
                }

            } else {

                if (sourceX - getX() > length * 2) {
                    setState(BulletState.RANGE_END);
                    return;
                }

            }

            if (this.speed < 0 && id >= 306 && id <= 308) {


                index += delta * 20;

                // Wraps back to the first frame once the truncated index runs past the last one.
                if ((int) index >= animationRegion.size()) {
                    index = 0;
                }

                batch.draw(animationRegion.get(((int) index)), this.getX(), this.getY(),
                        width, height);

            } else {

                batch.draw(region, this.getX(), this.getY());

            }


        }
    }

    public void setPause() {
        pause = true;
    }

    public void setResume() {
        pause = false;
    }

    public int getId() {
        return id;
    }

    /**
     * Resolves at most one hit per call in a fixed order: obstacles first, in list order, then the
     * first target from findFirstEnemy or findFirstUnit. Bullets in RANGE_END still get this
     * check, so a shot that just ran out of range can hit on its last frame; if nothing is hit, it
     * is finished at the end.
     */
    public void getHealthBattle() {

        if (currBulletState != BulletState.DEAD) {

            //если пуля летит вправо к enemy
            if (speed > 0) {


                //определяем столкновение с блоком

                for (blockIndex = 0; blockIndex < GameScreen.battleScreen.blocks.get(roadNumber).size(); blockIndex++) {
                    BlockObject block = GameScreen.battleScreen.blocks.get(roadNumber).get(blockIndex);
                    // A block is hit when its left edge has reached the bullet's right edge, but
                    // only if it lies at or ahead of the firing point.
                    if (block.getX() <= getX() + getWidth() && sourceX <= block.getX()) {
                        setState(BulletState.COLIDING);
                        block.minusHealth(damage);

                        return;
                    }

                }


                //силовые поля
                for (blockIndex = 0; blockIndex < GameScreen.battleScreen.forceFields.get(roadNumber).size(); blockIndex++) {
                    ForceField forcefield = GameScreen.battleScreen.forceFields.get(roadNumber).get(blockIndex);
                    if (forcefield.getPositionX() <= getX() + getWidth() && sourceX <= forcefield.getPositionX()) {
                        setState(BulletState.COLIDING);
                        forcefield.minusHealth(damage);
                        return;
                    }

                }


                //столкновение с телепортом
                for (blockIndex = 0; blockIndex < GameScreen.battleScreen.teleportObjects.get(roadNumber).size(); blockIndex++) {
                    TeleportObject teleport = GameScreen.battleScreen.teleportObjects.get(roadNumber).get(blockIndex);
                    if (teleport.getX() <= getX() + getWidth() && sourceX <= teleport.getX()) {
                        setState(BulletState.COLIDING);
                        teleport.minusHealth(damage);
                        return;
                    }

                }


                GraphicsObject enemy = GameScreen.battleScreen.findFirstEnemy(roadNumber);

                // The bullet is spent once it reaches the first enemy even when damageType is
                // neither 1 nor 100; in that case no damage is applied.
                if (enemy != null && enemy.getX() < getX() + getWidth()) {
                    // колизия
                    setState(BulletState.COLIDING);

                    if (damageType == 1) {

                        // Damage to the road's enemy tower goes to the shared healthTowerEnemy
                        // pool, while minusHealth(0) is still called on the tower object.
                        if (enemy == GameScreen.battleScreen.towerEnemy.get(roadNumber)) {
                            GameScreen.battleScreen.healthTowerEnemy -= damage;
                            enemy.minusHealth(0);
                        } else {
                            enemy.minusHealth(damage);
                        }

                    } else if (damageType == 100) {
                        // Splash damage walks the road's enemy list from the start, damages at
                        // most 3 and stops at the first whose x exceeds the hit enemy's x by more
                        // than 30. For example, with a hit at 500 and enemies at 500, 510 and 540,
                        // two are damaged and 540 stops the walk.
                        ArrayList<GraphicsObject> enemys = GameScreen.battleScreen.enemy.get(roadNumber);

                        int countEnemy = 0;
                        for (int i = 0; i < enemys.size(); i++) {
                            GraphicsObject en = enemys.get(i);

                            if (en.getX() - enemy.getX() > 30) {
                                break;
                            }

                            if (countEnemy >= 3) {
                                break;
                            }

                            countEnemy++;

                            if (en == GameScreen.battleScreen.towerEnemy.get(roadNumber)) {
                                GameScreen.battleScreen.healthTowerEnemy -= damage;
                                en.minusHealth(0);
                            } else {
                                en.minusHealth(damage);
                            }

                        }
                    }
                }


            } else {

                //определяем столкновение с блоком

                for (blockIndex = GameScreen.battleScreen.blocks.get(roadNumber).size() - 1; blockIndex >= 0; blockIndex--) {
                    // Leftward shots scan the lists from the end and compare against each block's
                    // right edge, ignoring blocks whose right edge lies past the firing point.
                    final BlockObject block = GameScreen.battleScreen.blocks.get(roadNumber).get(blockIndex);
                    if (block.getX() + block.getWidth() >= getX() &&
                            sourceX >= block.getX() + block.getWidth()) {
                        setState(BulletState.COLIDING);
                        block.minusHealth(damage);
                        return;


                    }
                }

                //столкновение с блоками способностей
                for (blockIndex = GameScreen.battleScreen.abilityBlocks.get(roadNumber).size() - 1; blockIndex >= 0; blockIndex--) {
                    final AbilityBlock block = GameScreen.battleScreen.abilityBlocks.get(roadNumber).get(blockIndex);
                    if (block.getX() + block.getWidth() >= getX() &&
                            sourceX >= block.getX() + block.getWidth()) {
                        setState(BulletState.COLIDING);
                        block.minusHealth(damage);

                        return;
                    }

                }

                GraphicsObject unit = GameScreen.battleScreen.findFirstUnit(roadNumber);

                // A unit is hit once its right edge passes the bullet's left x.
                if (unit != null && unit.getX() + unit.getWidth() > getX()) {
                    setState(BulletState.COLIDING);


                    if (damageType == 1) {

                        if (unit == GameScreen.battleScreen.towerMy.get(roadNumber)) {
                            GameScreen.battleScreen.healthTowerMy -= damage;
                            unit.minusHealth(0);
                        } else {
                            if (damageType == 1) unit.minusHealth(damage);
                        }

                    } else if (damageType == 100) {
                        // Same splash as the rightward case, but it walks units from the end and
                        // measures right edges: at most 3 units within 30 of the hit unit's right
                        // edge.
                        ArrayList<GraphicsObject> units = GameScreen.battleScreen.units.get(roadNumber);

                        int countEnemy = 0;
                        for (int i = units.size() - 1; i >= 0; i--) {
                            GraphicsObject en = units.get(i);

                            if (unit.getX() + unit.getWidth() - (en.getX() + en.getWidth()) > 30) {
                                break;
                            }

                            if (countEnemy >= 3) {
                                break;
                            }

                            countEnemy++;

                            if (en == GameScreen.battleScreen.towerMy.get(roadNumber)) {
                                GameScreen.battleScreen.healthTowerMy -= damage;
                                en.minusHealth(0);
                            } else {
                                en.minusHealth(damage);
                            }

                        }
                    }

                }

            }

            // A bullet that ran out of range without hitting is finished through COLIDING, so ids
            // 306 to 308 still explode.
            if (currBulletState == BulletState.RANGE_END) setState(BulletState.COLIDING);
        }
    }

    /**
     * FLY while moving, RANGE_END between running out of range and the next getHealthBattle, and
     * DEAD once finished and ready for reuse; COLIDING is only passed through.
     */
    public enum BulletState {
        FLY, COLIDING, RANGE_END, DEAD
    }

}
