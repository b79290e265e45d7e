/*
 * Draws one gun sprite for a constructor mount point, rotated around that point, and records which
 * slot it belongs to. It can be created from an atlas region name, or copied from another gun with
 * the same region, rotate actions and point texture. Touching it makes its slot the active point.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solsavan.towerdefence.screens.Constructor;
import com.solsavan.towerdefence.screens.LoadingScreen;

public class GunObject extends Group {
    public int id;
    public TextureRegion regionGun;
    String name;
    public int shiftX;
    public int shiftY;
    public int gunPointX;
    public int gunPointY;
    public int number;

    public RotateByAction rotateBack;
    public RotateByAction rotate;
    public TextureRegion point2;

    public GunObject(){

    }

    /**
     * shiftX and shiftY are kept for the back sprite, while gunPointX and gunPointY become the
     * rotation origin when drawing; the size comes from the atlas region.
     */
    public GunObject(int id, String name, int shiftX, int shiftY, int gunPointX, int gunPointY, int number){
        this.id = id;
        this.name = name;
        this.regionGun = LoadingScreen.getInterfaceBattleAtlas().findRegion(name);
        this.shiftX = shiftX;
        this.shiftY = shiftY;
        this.gunPointX = gunPointX;
        this.gunPointY = gunPointY;
        this.number = number;
        setSize(regionGun.getRegionWidth(), regionGun.getRegionHeight());
        setScale(1f);
    }

    /**
     * Copies transform and slot data. The region, both rotate actions and point2 are the same
     * objects as the source's, not copies.
     */
    public GunObject(GunObject gun){
        this.id = gun.id;
        setBounds(gun.getX(), gun.getY(), gun.getWidth(), gun.getHeight());
        this.shiftX = gun.shiftX;
        this.shiftY = gun.shiftY;
        this.name = gun.name;
        setOrigin(gun.getOriginX(), gun.getOriginY());
        this.gunPointX = gun.gunPointX;
        this.gunPointY = gun.gunPointY;
        this.number = gun.number;
        setScale(gun.getScaleX());
        setRotation(gun.getRotation());
        this.regionGun = gun.regionGun;
        this.rotateBack = gun.rotateBack;
        this.rotate = gun.rotate;
        this.point2 = gun.point2;

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Actions advance inside draw using the frame delta, so any rotate action runs only while
        // the gun is being drawn.
        act(Gdx.graphics.getDeltaTime());
        super.draw(batch, parentAlpha);
        if (regionGun!=null)
        batch.draw(regionGun, getX(), getY(), gunPointX, gunPointY, getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Bounds exclude the edges, so a touch exactly on x or y 0 misses.
        if (x>0&&x<getWidth()){
            if (y>0&&y<getHeight()){
                return this;
            }
        }
        return null;
    }

    ClickListener listenerTouch = new ClickListener(){
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // Makes this gun's slot the target of the next selection in the constructor.
            Constructor.activePoint = number;
            return true;
        }
    };

    public void resume(){

    }

}
