/*
 * Shows one randomly chosen frame from a shared list at a fixed spot for timeLife milliseconds of
 * wall-clock time, then hides itself until tryReuse recycles it by matching id.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;

/**
 * визуальный след от пули
 */
public class BulletTraceObject extends Group {

    /**
     * Lifetime in milliseconds, measured against System.currentTimeMillis from timeCreate.
     */
    private final long timeLife;
    private final int id;
    private final ArrayList<TextureRegion> regions;
    private int index = 0;
    private long timeCreate;
    private boolean remove = false;

    public BulletTraceObject(int id, float x, float y, long timeLife, ArrayList<TextureRegion> regions) {
        setPosition(x, y);
        setSize(regions.get(0).getRegionWidth(), regions.get(0).getRegionHeight());
        timeCreate = System.currentTimeMillis();
        this.regions = regions;
        this.timeLife = timeLife;
        // Picks a random frame from 0 to size - 1; regions must hold at least one frame, since its
        // first entry sizes the actor.
        index = ((int) (Math.random() * regions.size()));
        this.id = id;
    }

    /**
     * Only a removed trace with the same id is restarted at the new spot with a fresh timer and
     * frame.
     */
    public boolean tryReuse(int id, float x, float y) {
        if (this.id == id && remove) {
            setPosition(x, y);
            timeCreate = System.currentTimeMillis();
            index = ((int) (Math.random() * regions.size()));
            remove = false;
            return true;
        }
        return false;
    }

    public void draw(Batch batch, float parentAlpha) {
        if (!remove) {
            if (System.currentTimeMillis() - timeCreate < timeLife) {

                batch.draw(regions.get(index), this.getX(), this.getY());


            } else {
                // An expired trace stops drawing until tryReuse or setRemove(false) revives it.
                remove = true;
            }
        }

    }

    public void setRemove(boolean remove) {
        this.remove = remove;
    }
}
