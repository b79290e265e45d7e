/*
 * A single fog sprite that is drawn, and has its actions advanced, only while it lies horizontally
 * within the visible width, using its parent's x to place it on screen.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.solsavan.towerdefence.GdxGame;

public class FogItem extends Group {


    private float globalX = 0;
    TextureRegion texture;

    public FogItem(int x, int y, TextureRegion texture) {
        this.texture = texture;
        setBounds(x, y, texture.getRegionWidth(), texture.getRegionHeight());
        this.setColor(getColor().r, getColor().g, getColor().b, 1);
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        globalX = getX() + getParent().getX();
        // Needs a parent, because globalX adds the parent's x. A piece at 50 in a parent at -300
        // sits at -250 and is skipped unless its width reaches 250.
        if (globalX + getWidth() >= 0 && globalX <= GdxGame.widthView) {
            batch.setColor(this.getColor());
            act(Gdx.graphics.getDeltaTime());
            batch.draw(texture, this.getX(), this.getY());
            batch.setColor(1, 1, 1, 1);
        }
    }
}
