/*
 * A container for a body and its guns that advances its own actions with the frame delta each time
 * it is drawn.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;

// Group that holds a body together with its guns and ignores null children.
public class BodyObjectMain extends Group {

    @Override
    public void draw(Batch batch, float parentAlpha) {
        act(Gdx.graphics.getDeltaTime());
        super.draw(batch, parentAlpha);
    }

    @Override
    public void addActor(Actor actor) {
        if (actor != null)
            super.addActor(actor);
    }

    /**
     * The array must have at least two slots. Either slot may be null, as with a single-mount
     * body, and is then skipped.
     */
    public void addActor(GunObject[] actor) {
        addActor(actor[0]);
        addActor(actor[1]);
    }

    public void addActor(ArrayList<GunObject> actor) {
        for (int i = 0; i < actor.size(); i++) {
            addActor(actor.get(i));
        }
    }
}
