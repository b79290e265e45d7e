/*
 * A barrier on one road line that absorbs damage until its hp reaches zero, then raises remove.
 * draw paints the base, two blinking lamps, the back panel and a health bar cut to the remaining
 * share of hp. The actor's alpha serves as a hit flash: minusHealth sets it to 1 and queues a fade
 * back to 0, and both draw and drawTopLayer lay a second copy tinted by that alpha over the opaque
 * one.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.screens.LoadingScreen;
import com.solsavan.towerdefence.utils.Position;

public class ForceField extends Group {
    private boolean remove = false;
    private TextureRegion regionTop, regionBottom, regionLampLeft, regionLampRight;
    private int numberLine;
    private TextureRegion region;
    private float hp, initHP;
    DelayAction actionAlpha;
    float time = 0, widthProgress = 0;
    float posX;
    Position positionHealth;


    /**
     * The copy's UVs are rewritten every frame, while the original keeps the full-width reference
     * values.
     */
    TextureRegion
            initRegionHealthProgressFilling = LoadingScreen.getBattleAtlas().findRegion("health-unit-filling"),
            regionHealthProgressFilling = new TextureRegion(initRegionHealthProgressFilling);


    public ForceField() {


    }

    public ForceField(float x, int numberLine, float hp, TextureRegion region) {
        setX(x);
        // posX, returned by getPositionX, is kept 35 to the left of the drawn x.
        posX = x-35f;
        float translateY = -10;
        float
                offsetY0 = 115,
                offsetY1 = 195,
                offsetY2 = 270;
        switch (GdxGame.selectPlanet.getNumberRoad()){
            case 2:
                offsetY0 = 155;
                offsetY1 = 235;
                break;
        }

        switch (numberLine) {
            case 0:
                setY(offsetY0 + translateY);
                break;
            case 1:
                setY(offsetY1 + translateY);
                break;
            case 2:
                setY(offsetY2 + translateY);
                break;
        }

        actionAlpha = Actions.delay(1, Actions.alpha(0, 1));
        // Starts at alpha 0 so the flash overlays stay invisible until the first hit.
        setColor(1, 1, 1, 0);
        setSize(region.getRegionWidth(), region.getRegionHeight());
        regionTop = LoadingScreen.getBattleAtlas().findRegion("force-field-top");
        regionBottom = LoadingScreen.getBattleAtlas().findRegion("force-field-back");
        regionLampLeft = LoadingScreen.getBattleAtlas().findRegion("force-field-lamp-left");
        regionLampRight = LoadingScreen.getBattleAtlas().findRegion("force-field-lamp-right");
        this.numberLine = numberLine;
        this.region = region;
        this.hp = hp;
        initHP = hp;
        // A random start phase between 0 and 1 s keeps several fields from blinking in step.
        time = (float) Math.random();
        // Centres the health bar over the field, 5 above its top, before the extra offsets added
        // in draw.
        positionHealth=new Position(getWidth()/2-initRegionHealthProgressFilling.getRegionWidth()/2,getHeight()+5);
    }

    public void drawTopLayer(Batch batch, float parentAlpha) {
        batch.setColor(1, 1, 1, 1);
        batch.draw(regionTop, getX() - 18, getY() - 23);
        batch.setColor(getColor());
        batch.draw(regionTop, getX() - 18, getY() - 23);
        batch.setColor(1, 1, 1, 1);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        act(Gdx.graphics.getDeltaTime());
        if (hp <= 0) remove = true;
        time += Gdx.graphics.getDeltaTime();
        batch.setColor(1, 1, 1, 1);
        batch.draw(region, getX(), getY());
        // time runs from 0 to just over 1 s before it wraps. The right lamp shows in the first
        // quarter second of each cycle and the left lamp in the second quarter.
        if (time >= 0 && time <= 0.25f) {
            batch.draw(regionLampRight, getX() + 44, getY() + 7);
        }

        batch.draw(regionBottom, getX() + 6, getY() + 8);

        if (time >= 0.25f && time <= 0.5f) {
            batch.draw(regionLampLeft, getX() + 4, getY() + 16);
        }
        if (time > 1) time = 0;
        batch.setColor(getColor());
        batch.draw(regionBottom, getX() + 6, getY() + 8);
        batch.setColor(1, 1, 1, 1);

        // The bar keeps its left edge and trims its width. With a 60 px filling at half hp, 30 px
        // remain and u2 moves right by 30 divided by the atlas texture width.
        widthProgress = hp / initHP * initRegionHealthProgressFilling.getRegionWidth();
        regionHealthProgressFilling.setRegion(initRegionHealthProgressFilling.getU(),
                initRegionHealthProgressFilling.getV(),
                initRegionHealthProgressFilling.getU() +
                        (widthProgress / initRegionHealthProgressFilling.getTexture().getWidth()),
                initRegionHealthProgressFilling.getV2());

        batch.draw(regionHealthProgressFilling, positionHealth.x + getX() + 2, positionHealth.y + getY() + 70);
    }


    public int getNumberLine() {
        return numberLine;
    }

    public void setNumberLine(int numberLine) {
        this.numberLine = numberLine;
    }

    public boolean isRemove() {
        return remove;
    }

    public void setRemove(boolean remove) {
        this.remove = remove;
    }


    public float getPositionX() {
        return posX;
    }

    /**
     * Only positive damage lowers hp and sets alpha to 1, fading back to 0 after a second. Every
     * call still re-checks hp <= 0.
     */
    public void minusHealth(float minHealth) {
        if (minHealth > 0) {
            hp -= minHealth;
            setColor(1, 1, 1, 1);
            // Each hit starts the fade again: a finished action goes back to its pool.
            removeAction(actionAlpha);
            addAction(actionAlpha = Actions.delay(1, Actions.alpha(0, 1)));
        }
        if (hp <= 0) remove = true;
    }

    public void resume() {

    }

}
