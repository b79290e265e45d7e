/*
 * Displays one tank body region from the interface battle atlas, together with its anchor point
 * and gun mount points. Guns are attached as children, and null entries are skipped. Each draw
 * advances the body's own actions, draws the region scaled and rotated about its bottom centre,
 * and then draws the children.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.solsavan.towerdefence.screens.LoadingScreen;
import com.solsavan.towerdefence.utils.Position;

import java.util.ArrayList;

public class BodyObject extends Group {

    public TextureRegion body;
    int id;
    String name;
    public int bodyPointX;
    public int bodyPointY;

    public ArrayList<Position> bodyToGun = new ArrayList<>();

    public BodyObject() {

    }

    public BodyObject(int id, String name, int bodyPointX, int bodyPointY, ArrayList<Position> bodyToGun) {
        setName("body");
        this.id = id;
        this.name = name;
        body = LoadingScreen.getInterfaceBattleAtlas().findRegion(name);
        this.bodyPointX = bodyPointX;
        this.bodyPointY = bodyPointY;
        // Stores the caller's list itself, not a copy.
        this.bodyToGun = bodyToGun;
        setSize(body.getRegionWidth(), body.getRegionHeight());
        setScale(1);
    }

    /**
     * The copy shares the region and the mount list with the source and takes its scale. Position,
     * rotation and children are not copied.
     */
    public BodyObject(BodyObject bodyObject){
        this.id = bodyObject.id;
        this.name = bodyObject.name;
        this.body = bodyObject.body;
        this.bodyPointX = bodyObject.bodyPointX;
        this.bodyPointY = bodyObject.bodyPointY;
        this.bodyToGun = bodyObject.bodyToGun;
        setSize(body.getRegionWidth(), body.getRegionHeight());
        setScale(bodyObject.getScaleX());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Advances its own actions using the frame delta before drawing.
        act(Gdx.graphics.getDeltaTime());
        if (body != null)
        {
            // The origin is at the bottom centre, so scaling and rotation pivot there.
            batch.draw(body, getX(), getY(), getWidth() / 2, 0,  getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        }
        super.draw(batch, parentAlpha);
    }

    /**
     * Tests in local coordinates over the full size and ignores `touchable`. The bounds are
     * strict, so exact edges miss.
     */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (x > 0)
            if (x < getWidth())
                if (y > 0)
                    if (y < getHeight())
                        return this;
        return null;
    }

    @Override
    public void addActor(Actor actor) {
        if (actor != null)
            super.addActor(actor);
    }

    /**
     * Each gun goes through the null-skipping override.
     */
    public void addActor(ArrayList<GunObject> actor) {
        for (int i = 0; i < actor.size(); i++) {
            addActor(actor.get(i));
        }
    }

    public void resume() {
    }
}
