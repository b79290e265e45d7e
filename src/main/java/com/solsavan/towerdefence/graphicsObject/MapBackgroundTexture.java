/*
 * Draws a map background from two star system atlas regions, named name-1 and name-2, placed side
 * by side with the second 1020 units to the right. Movement is scaled by a stored factor. The
 * scale is used only for moveBy and does not affect the drawn size.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.solsavan.towerdefence.screens.LoadingScreen;

public class MapBackgroundTexture extends Group {

    public TextureRegion back1;
    public TextureRegion back2;

    /**
     * Stored only; both constructors load the star system atlas either way.
     */
    public boolean atlasStarSystem = false;

    public float scale = 1;
    public TextureAtlas atlas;
    String name;

    public MapBackgroundTexture(String name){
        this.name = name;
        atlas = LoadingScreen.getStarSystemAtlas();
        back1 = atlas.findRegion(name+"-"+1);
        back2 = atlas.findRegion(name+"-"+2);
        setSize(1280, 480);
    }

    public MapBackgroundTexture(String name, boolean atlasStarSystem){
        this.name = name;
        this.atlasStarSystem = atlasStarSystem;
        atlas = LoadingScreen.getStarSystemAtlas();
        back1 = atlas.findRegion(name+"-"+1);
        back2 = atlas.findRegion(name+"-"+2);
        setSize(1280, 480);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        act(Gdx.graphics.getDeltaTime());
        // x is truncated to a whole pixel for both halves.
        batch.draw(back1, (int) getX(), getY(), 0, 0, back1.getRegionWidth(), back1.getRegionHeight(), 1f, 1f, 0f);
        batch.draw(back2, (int) (getX() + 1020), getY());
    }

    @Override
    public void moveBy(float x, float y) {
        // Example: with scale 0.5, moveBy(10, 0) moves the background 5.
        super.moveBy(scale * x, scale * y);
    }

    public float getScale() {
        return scale;
    }

    @Override
    public void setScale(float scale) {
        this.scale = scale;
    }
}
