/*
 * Draws a segmented bar by repeating one atlas region along a row, with a gap between copies, as
 * far as a given percentage of a fixed area width. The actor's width is set to the region's width
 * and serves as the step between copies. The percent comes from the second constructor or from
 * setPercent.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.solsavan.towerdefence.screens.LoadingScreen;

public class MonitorProgressBar extends Group {
    float widthArea;
    TextureRegion region;
    float pos;
    float padding;
    String nameRegion;
    int i = 0;
    private float percent;
    public MonitorProgressBar(float x, float y, float padding, float width, String nameRegion){
        widthArea = width;
        this.padding = padding;
        this.nameRegion = nameRegion;
        region = LoadingScreen.getInterfaceBattleAtlas().findRegion(nameRegion);
        setBounds(x, y, region.getRegionWidth(), getHeight());
    }
    public MonitorProgressBar(float x, float y, float padding, float width, String nameRegion, float percent){
        widthArea = width;
        this.padding = padding;
        this.nameRegion = nameRegion;
        region = LoadingScreen.getInterfaceBattleAtlas().findRegion(nameRegion);
        setBounds(x, y, region.getRegionWidth(), getHeight());
        this.percent = percent;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        pos = getX();
        // A copy is drawn while its left edge is below the filled length, so the last copy may
        // extend past it. Example: area 100, percent 50, width 8 and padding 2 draw copies at
        // offsets 0, 10, 20, 30 and 40. With percent 0 nothing is drawn.
        while (pos < getX() + widthArea * (percent / 100)){
            batch.draw(region, pos, getY());
            pos += getWidth() + padding;
        }
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        // Only values above 100 are clamped; a negative value is stored as given and draws
        // nothing.
        this.percent = (percent > 100) ? 100 : percent;
    }

    public void resume() {

    }
}
