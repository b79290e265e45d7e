/*
 * Scrolls a fog texture rightward across its bounds, moving one full width every 180 seconds and
 * looping without a gap.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;

public class FogBackground extends Group {

    public RegionGroup fogBackground;
    float x;
    float time = 180;
    float speed;

    public FogBackground(float x, float y, float width, float height) {
        fogBackground = new RegionGroup("war-fog");
        setBounds(x, y, width, height);
        speed = width / time;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        fogBackground.setBounds(getX() + x, getY(), getWidth(), getHeight());
        fogBackground.drawModifAndColor(batch, parentAlpha);
        // The second copy sits one width to the left and fills the gap the first copy leaves as it
        // slides.
        fogBackground.setBounds(getX() + x - getWidth(), getY(), getWidth(), getHeight());
        fogBackground.drawModifAndColor(batch, parentAlpha);
        animate();
    }

    public void animate() {
        x += Gdx.graphics.getDeltaTime() * speed;
        // At width 800 the speed is about 4.4 px per second. Snapping back to 0 leaves the two
        // copies covering the same span as at the end of the cycle.
        if (x > getWidth()) {
            x = 0;
        }
    }

    public void resume() {

    }

}
