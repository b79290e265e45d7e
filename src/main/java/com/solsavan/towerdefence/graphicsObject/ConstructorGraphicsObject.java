/*
 * Wraps an assembled ConstructorObject vehicle as a battle unit, holding hit points, damage, speed
 * and a numeric state and forwarding state changes to the vehicle. Each draw moves the vehicle by
 * speed times the wall-clock time since the previous draw. getHealthBattle lands one strike on the
 * first opposing target per entry into state 2. checkDead switches to Constants.STATE_DEAD, after
 * which setState ignores every further change, and setPause and setResume zero and restore speed
 * and fps.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.solsavan.towerdefence.GameScreen;
import com.solsavan.towerdefence.constants.Constants;

import java.util.ArrayList;

public class ConstructorGraphicsObject extends Group {
    /**
     * References to the battle screen's per-road unit and enemy lists, set by the full
     * constructor.
     */
    public ArrayList<ArrayList<GraphicsObject>> units;
    public ArrayList<ArrayList<GraphicsObject>> enemy;
    ConstructorObject constructorObject;
    int gold;
    int initFps;
    float current;
    int state;
    float speed;
    float initSpeed;
    float initHP;
    int damage = 0;
    long delta = 0;
    public int distance = 0;
    boolean isGetHealth = true;
    boolean remove = false;
    boolean firstBack = false;
    boolean secondBack = false;
    boolean thirdBack = false;
    /**
     * тип юнита
     */
    int type = 0;
    int roadNumber = 0;
    int hp;
    int fps = 2;
    int maxGo;
    int maxBattle;
    int maxBack;
    int maxDead;

    /**
     * Threshold that current must reach before getHealthBattle strikes.
     */
    int indexBattle = 3;

    /**
     * Wall-clock time in milliseconds of the last draw, the base for the next movement step.
     */
    long time;
    int mana;

    public ConstructorGraphicsObject() {

    }

    public ConstructorGraphicsObject(float posX, float posZ, int roadNumber, ConstructorObject object) {
        // Random vertical offset of up to 20 so units on one road do not stack exactly; the
        // vehicle gets the same position.
        posZ += Math.random() * 20;
        setPosition(posX, posZ);
        hp = 100;
        object.setPosition(posX, posZ);
        this.roadNumber = roadNumber;
        constructorObject = object;
        state = 1;

        units = GameScreen.battleScreen.units;
        enemy = GameScreen.battleScreen.enemy;

        // Speed is random between 10 and 40 units per second.
        speed = (float) (10 + Math.random() * (30));
        initSpeed = 10;

        time = System.currentTimeMillis();

    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getHP() {
        return hp;
    }

    public void setHP(int healthUnit) {
        hp = healthUnit;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getState() {
        return state;
    }

    public int getMana() {
        return mana;
    }

    public int getGold() {
        return gold;
    }

    /**
     * Entering state 2 from another state re-arms the single strike, and any real change also
     * resets current to 0.
     */
    public void setState(int state) {
        if (this.state == Constants.STATE_DEAD) {
            return;
        }

        if (state == 2 && this.state != state) {
            isGetHealth = true;
        }

        if (state != this.state) {
            constructorObject.setState(state);
            this.state = state;
            current = 0;
        }
    }

    public int getDamage() {
        return damage;
    }

    public void setDamage(int damage) {
        this.damage = damage;
    }

    /**
     * Returning null keeps scene2d touch input from ever selecting this actor.
     */
    public Actor hit(float x, float y, boolean touchable) {
        return null;
    }

    public boolean isRemove() {
        return remove;
    }

    public void setRemove(boolean remove) {
        this.remove = remove;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Needs current at or above indexBattle and an armed strike. Positive speed hits
     * findFirstEnemy, otherwise findFirstUnit, and nothing happens if neither finds a target.
     */
    public void getHealthBattle() {

        if (current >= indexBattle && isGetHealth) {


            isGetHealth = false;

            if (speed > 0) {

                GraphicsObject first = GameScreen.battleScreen.findFirstEnemy(roadNumber);
                if (first != null)
                    first.minusHealth(damage);

            } else {
                GraphicsObject first = GameScreen.battleScreen.findFirstUnit(roadNumber);
                if (first != null)
                    first.minusHealth(damage);
            }

        }

    }

    public void minusHealth(int minHealth) {
        hp -= minHealth;
    }

    public void checkDead() {
        if (hp <= 0) {
            setState(Constants.STATE_DEAD);
        }
    }

    /**
     * Calls must alternate with setResume, because a second setPause would save the already zeroed
     * speed and fps.
     */
    public void setPause() {
        initFps = fps;
        fps = 0;
        initSpeed = speed;
        speed = 0;
    }

    public void setResume() {
        fps = initFps;
        speed = initSpeed;
    }

    /**
     * Movement uses the milliseconds since the last draw; for example, speed 20 over 50 ms moves
     * the vehicle 1 unit. Only the vehicle moves, not this group.
     */
    public void draw(Batch batch, float parentAlpha) {

        delta = System.currentTimeMillis() - time;

        if (constructorObject != null) {

            constructorObject.draw(batch, parentAlpha);
            constructorObject.moveBy(speed * (delta / 1000f), 0);


        }
        time = System.currentTimeMillis();

    }
}
