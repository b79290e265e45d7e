/*
 * Acts as a firing template for one gun of a unit or tower. Each update after the delay has passed
 * asks the existing bullets on the same road whether one can be reused. If none can, it creates a
 * new BulletUnits2 and adds it to the battle screen's unit list (side 1) or enemy list (other
 * sides). The shot sound plays in both cases. Ids 303–305 also get a tracer at a random offset
 * along the bullet length. setPause keeps the elapsed time so that the interval resumes instead of
 * restarting.
 */
package com.solsavan.towerdefence.unitDefault;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solsavan.towerdefence.GameScreen;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.graphicsObject.AnimationShot;
import com.solsavan.towerdefence.graphicsObject.BulletGraphicsObject;
import com.solsavan.towerdefence.graphicsObject.BulletTraceObject;
import com.solsavan.towerdefence.graphicsObject.BulletUnits2;
import com.solsavan.towerdefence.screens.LoadingScreen;

import java.util.ArrayList;

public class BulletDefaultObject {


    public int roadNumber = 1;
    public ArrayList<TextureRegion> animationShotBattle = new ArrayList<>(); //эфект вспышки выстрела
    public ArrayList<TextureRegion> animationTraceBullet = new ArrayList<>(); //трассирущая пуля
    /**
     * Only set for ids 303–305: the bullet length minus the width of the first trace frame,
     * clamped at 0. It is the upper bound of the random tracer offset.
     */
    float widthBulletTrace = 0;

    boolean pause = false;
    /**
     * Milliseconds that had passed since the last shot when pause began; setPause(false) uses it
     * to rebuild time.
     */
    public long duration;

    float distance = 0;

    int id;
    float x, y;
    public float damage, initDamage;
    public int damageType;
    int length;
    float speed;
    /**
     * delay is the number of milliseconds between shots; time is when the last shot fired, or when
     * this object was built.
     */
    public long delay, time;
    public TextureRegion region;
    int side;

    public BulletDefaultObject(int id, float x, float y, float damage, int damageType, int length, float speed, long delay, TextureRegion region, int side, int roadNumber, ArrayList<TextureRegion> animationShotBattle) {
        this.x = x;
        this.y = y;
        this.damage = damage;
        initDamage = damage;
        this.damageType = damageType;
        this.length = length;
        this.speed = speed;
        this.delay = delay;
        this.region = region;
        this.side = side;
        this.id = id;
        this.roadNumber = roadNumber;
        // Starting the timer here means the first shot comes one full delay after construction,
        // not at once.
        time = System.currentTimeMillis();
        // A null argument keeps the empty list; TowerEnemyDefault passes null.
        if (animationShotBattle != null) this.animationShotBattle = animationShotBattle;

        // Three trace frames; positive speed picks the player frames and zero or negative speed
        // picks the enemy frames.
        for (int i = 1; i <= 3; i++) {
            if (speed > 0)
                animationTraceBullet.add(LoadingScreen.getBattleAtlas().findRegion("bullet-trace-" + i));
            else
                animationTraceBullet.add(LoadingScreen.getBattleAtlas().findRegion("bullet-trace-enemy-" + i));
        }
        if (id >= 303 && id <= 305) {
            // For example, length 300 and a first frame 40 wide give 260; a frame wider than the
            // length gives 0.
            widthBulletTrace = length - animationTraceBullet.get(0).getRegionWidth();
            if (widthBulletTrace < 0) widthBulletTrace = 0;
        }
    }

    /**
     * Copies the fields, but both animation lists are shared references, not copies. time restarts
     * at now and pause and duration are not copied, so the copy starts unpaused. initDamage takes
     * the source's current damage, so a boost already applied to the source becomes the copy's
     * baseline.
     */
    public BulletDefaultObject(BulletDefaultObject bulletDefault) {
        id = bulletDefault.getId();
        x = bulletDefault.x;
        y = bulletDefault.y;
        damage = bulletDefault.damage;
        initDamage = bulletDefault.damage;
        length = bulletDefault.length;
        speed = bulletDefault.speed;
        delay = bulletDefault.delay;
        region = bulletDefault.region;
        side = bulletDefault.side;
        roadNumber = bulletDefault.roadNumber;
        time = System.currentTimeMillis();
        animationShotBattle = bulletDefault.animationShotBattle;
        animationTraceBullet = bulletDefault.animationTraceBullet;
        widthBulletTrace = bulletDefault.widthBulletTrace;
        damageType = bulletDefault.damageType;
    }

    public int getRoadNumber() {
        return roadNumber;
    }

    public void setRoadNumber(int roadNumber) {
        this.roadNumber = roadNumber;
    }

    /**
     * Ids 303–305 map to effect 303 and 306–308 to effect 306; every other id returns null, so
     * callers must handle null.
     */
    public AnimationShot getAnimationShot() {
        if (id >= 303 && id <= 305)
            return new AnimationShot(303, x, y, animationShotBattle);
        else if (id >= 306 && id <= 308)
            return new AnimationShot(306, x, y, animationShotBattle);
        return null;
    }

    /**
     * px and py are the owner's position, added to the muzzle offset x and y. Returns true only on
     * the call that fires a shot.
     */
    public boolean update(float px, float py) {
        boolean result = false;
        if (!pause) {
            // For example, with delay 300 and time 1000, nothing happens at 1299 and the shot
            // fires at 1300.
            if (System.currentTimeMillis() - time >= delay) {
                if (!tryReuseBullet(x + px, y + py, roadNumber)) { // определяем в битве свободный баг для полета пули
                    BulletUnits2 bullet = generateNewBullet(x + px, y + py, roadNumber);
                    if (side == 1) {
                        GdxGame.soundManagerUnit.playSound(id);
                        GameScreen.battleScreen.bulletUnits.get(roadNumber).add(bullet);
                    } else {
                        GameScreen.battleScreen.bulletEnemy.get(roadNumber).add(bullet);
                        GdxGame.soundManagerEnemy.playSound(id);
                    }
                }
                else {
                    // When a bullet is reused, nothing new is added, but the sound still plays for
                    // the owner's side.
                    if (side == 1)
                        GdxGame.soundManagerUnit.playSound(id);
                    else
                        GdxGame.soundManagerEnemy.playSound(id);
                }
                // The next interval is measured from the moment this call fired, not from when the
                // shot was due.
                time = System.currentTimeMillis();
                result = true;
            }
        }
        return result;
    }

    /**
     * For tracer ids it first offers a new tracer position to existing tracers and stops at the
     * first that accepts; that outcome does not affect the return value. It returns true at the
     * first bullet in the owner's side and road list that reports itself reusable.
     */
    private boolean tryReuseBullet(float x, float y, int roadNumber) {
        if (id >= 303 && id <= 305) {
            // A fresh random offset in the range from 0 up to widthBulletTrace is drawn on every
            // attempt.
            distance =(float) (widthBulletTrace * Math.random());
            if (speed > 0)
                for (BulletTraceObject bO: GameScreen.battleScreen.bulletTrace) {
                    if (bO.tryReuse(id, distance + x, y))
                        break;
                }
            else
                for (BulletTraceObject bO: GameScreen.battleScreen.bulletTrace) {
                    // For non-positive speed the tracer starts one bullet length behind the
                    // muzzle, then moves forward by the offset.
                    if (bO.tryReuse(id, x - length + distance, y))
                    break;
                }
        }
        if (side == 1) { //side - 1 тогда мои юниты
            for (BulletGraphicsObject bObj : GameScreen.battleScreen.bulletUnits.get(roadNumber)) {
                if (bObj.isReusable(id, x, y, speed)) {
                    return true;
                }
            }
        } else { //стреляют враги

            for (BulletGraphicsObject bObj : GameScreen.battleScreen.bulletEnemy.get(roadNumber)) {
                if (bObj.isReusable(id, x, y, speed)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Always returns a new bullet. For ids 303–305 it also adds a new tracer to the battle screen,
     * placed the same way as in tryReuseBullet.
     */
    public BulletUnits2 generateNewBullet(float x, float y, int roadNumber) {
        if (id >= 303 && id <= 305) { //трассирущие пули
            if (speed > 0) {
                distance =(float) (widthBulletTrace * Math.random());
                GameScreen.battleScreen.bulletTrace.add(new BulletTraceObject(id, distance + x, y, 10, animationTraceBullet));
            }
            else {
                distance =(float) (widthBulletTrace * Math.random());
                GameScreen.battleScreen.bulletTrace.add(new BulletTraceObject(id, x - length + distance, y, 10, animationTraceBullet));
            }
        }
        return new BulletUnits2(id, x, y, length, speed, damage, damageType, roadNumber, region);
    }


    /**
     * For example, pausing 200 ms after the last shot stores 200. Resuming at time T sets time to
     * T−200, so 200 ms of the wait is kept. Before any pause duration is 0, so resuming just
     * restarts the wait from now.
     */
    public void setPause(boolean pause) {
        this.pause = pause;
        if (pause) {
            duration = System.currentTimeMillis() - time;
        } else {
            time = System.currentTimeMillis() - duration;
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    /**
     * The increase compounds: damage 50 with incDamage 20 becomes 60, and a second call makes it
     * 72. setInitDamage brings it back to the value set at construction.
     */
    public void setDamageAtomicEnergy(float incDamage) {
        damage = damage + (damage * incDamage / 100);
    }

    public void setInitDamage() {
        damage = initDamage;
    }
}
