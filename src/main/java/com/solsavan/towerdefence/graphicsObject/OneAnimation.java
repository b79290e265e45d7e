/*
 * Plays a list of frames once at the given rate at the actor's position, then stops drawing and
 * reports done. The frame index grows by delta time times fps on each draw, so playback follows
 * real time rather than frame count.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;

public class OneAnimation extends Group {
    ArrayList<TextureRegion> regions = new ArrayList<>();
    float index = 0;
    boolean done = false;
    int fps = 30;
    public OneAnimation(ArrayList<TextureRegion> regions, int fps){
        this.regions = regions;
        this.fps = fps;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (!done) {
            index += Gdx.graphics.getDeltaTime() * fps;
            // Example: 10 frames at 30 fps finish after about a third of a second, and the frame
            // that crosses the end is not drawn.
            if ((int)index >= regions.size()) {
                done = true;
            }else {
                batch.draw(regions.get((int)index), getX(), getY());
            }

        }
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }
}
