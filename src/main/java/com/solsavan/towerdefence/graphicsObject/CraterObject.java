/*
 * Shows a crater sprite centred on a point that stays fully opaque for timeLife seconds, then
 * fades to zero alpha and raises a remove flag that the owner reads through isRemove. The fade is
 * a scene2d sequence that draw starts once and advances itself, so nothing progresses unless the
 * crater is drawn every frame.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.solsavan.towerdefence.GameScreen;

import java.util.ArrayList;

public class CraterObject extends Group {
    float currTime, width, height;
    float timeLife;
    boolean remove = false;
    boolean alphaAction = true;
    SequenceAction sequenceAction;
    ArrayList<TextureRegion> animation = GameScreen.battleScreen.animationCraterSmoke;
    float index = 0;
    TextureRegion region;
    public CraterObject(float x, float y,float timeLife,float timeAlpha,TextureRegion region) {
        this.region = region;
        this.timeLife = timeLife;
        // The caller sets the fade length in seconds here; the four-argument constructor fixes it
        // at 3.
        AlphaAction alpha = Actions.alpha(0, timeAlpha);
        setSize(region.getRegionWidth(),region.getRegionHeight());
        // Centres the sprite on (x, y): a 64x32 region at (100, 50) lands at (68, 34).
        setPosition(x-getWidth()/2,y-getHeight()/2);
        Runnable run = new Runnable() {
            @Override
            public void run() {
                remove = true;
            }
        };
        // The run step fires only after the fade has finished, so remove turns true once the
        // crater is fully transparent.
        sequenceAction = Actions.sequence(alpha, Actions.run(run));
    }
    public CraterObject(float x, float y,float timeLife,TextureRegion region) {
        this.region = region;
        this.timeLife = timeLife;
        AlphaAction alpha = Actions.alpha(0, 3);
        setSize(region.getRegionWidth(),region.getRegionHeight());
        setPosition(x-getWidth()/2,y-getHeight()/2);
        Runnable run = new Runnable() {
            @Override
            public void run() {
                remove = true;
            }
        };
        sequenceAction = Actions.sequence(alpha, Actions.run(run));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Actions advance only here, so the fade timing follows draw calls.
        act(Gdx.graphics.getDeltaTime());
        currTime+=Gdx.graphics.getDeltaTime();
        if (currTime>=timeLife){
            // The flag keeps the sequence from being added again on every later frame.
            if (alphaAction){
                this.addAction(sequenceAction);
                alphaAction = false;
            }
        }
        batch.setColor(getColor());
        batch.draw(region, getX(), getY());
        batch.setColor(1,1,1,1);
    }
    public boolean isRemove() {
        return remove;
    }

    public void setRemove(boolean remove) {
        this.remove = remove;
    }
    public void resume(){

    }
}
