/*
 * Shows a strategic point as a minimap icon whose look follows the point's owner. The constructor
 * maps the point's map x onto the minimap width. It then loads a neutral, ally and enemy icon set
 * chosen by the point's type and hides all three. Each draw reruns animate, which queues alpha 0
 * on every icon and alpha 1 on the one matching currOwner, and then passes the batch to all three
 * icons.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.solsavan.towerdefence.GameScreen;

public class MinimapStrategicPoint extends Group {
    RegionGroup neutral;
    RegionGroup ally;
    RegionGroup enemy;
    StrategicPointObject point;
    public MinimapStrategicPoint(float x, float y, StrategicPointObject point){
        // Scales the map x into minimap space and adds the x offset, while y is used as given. For
        // example, a point at 1000 on a 4000-wide map with a 200-wide minimap and x of 10 lands at
        // 60.
        setPosition(point.getX() / GameScreen.battleScreen.widthMap * GameScreen.panelUnitsScreen.minimap.getWidth() + x, y);
        this.point = point;
        // initRegions reads getX and getY, so it must run after setPosition above. hideAll and
        // setSize then need the icons it creates.
        initRegions();
        hideAll();
        // The group's size comes from the neutral icon alone.
        setSize(neutral.getWidth(), neutral.getHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Visibility is recomputed every frame from point.currOwner, so an ownership change shows
        // up on the next draw without any outside call.
        animate();
        neutral.drawModifAndColor(batch, parentAlpha);
        ally.drawModifAndColor(batch, parentAlpha);
        enemy.drawModifAndColor(batch, parentAlpha);
    }
    public void initRegions(){
        // Type picks the icon family: 1 energy, 2 defence, 3 missile attack, 4 heal, 5 frost. Each
        // family has a neutral, an enemy and an ally atlas name.
        switch (point.type){
            case 1:
                neutral = new RegionGroup("minimap-icon-energy-neutral");
                enemy = new RegionGroup("minimap-icon-energy-enemy");
                ally = new RegionGroup("minimap-icon-energy-ally");
                break;
            case 2:
                neutral = new RegionGroup("minimap-icon-defence-neutral");
                enemy = new RegionGroup("minimap-icon-defence-enemy");
                ally = new RegionGroup("minimap-icon-defence-ally");
                break;
            case 3:
                neutral = new RegionGroup("minimap-icon-missile-atack-neutral");
                enemy = new RegionGroup("minimap-icon-missile-atack-enemy");
                ally = new RegionGroup("minimap-icon-missile-atack-ally");
                break;
            case 4:
                neutral = new RegionGroup("minimap-icon-heal-neutral");
                enemy = new RegionGroup("minimap-icon-heal-enemy");
                ally = new RegionGroup("minimap-icon-heal-ally");
                break;
            case 5:
                neutral = new RegionGroup("minimap-icon-frost-neutral");
                enemy = new RegionGroup("minimap-icon-frost-enemy");
                ally = new RegionGroup("minimap-icon-frost-ally");
                break;
        }
        neutral.setPosition(getX(), getY());
        ally.setPosition(getX(), getY());
        enemy.setPosition(getX(), getY());
    }
    public void animate(){
        // Hiding first means that only the icon picked by the matching case below ends up queued
        // with alpha 1.
        hideAll();
        switch (point.currOwner) {
            case NONE:
                neutral.addAction(Actions.alpha(1));
                break;
            case PLAYER:
                ally.addAction(Actions.alpha(1));
                break;
            case ENEMY:
                enemy.addAction(Actions.alpha(1));
                break;
        }
    }
    public void hideAll(){
        neutral.addAction(Actions.alpha(0));
        enemy.addAction(Actions.alpha(0));
        ally.addAction(Actions.alpha(0));
    }

    public void resume() {

    }
}
