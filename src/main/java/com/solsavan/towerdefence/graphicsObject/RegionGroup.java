/*
 * Draws one TextureRegion as a scene2d Group, taking the region either from a given atlas or by
 * name from a chain of the atlases held by LoadingScreen. Every draw variant except drawModifNoAct
 * first advances the actor's own actions with the frame delta, unless the pause flag is set, so
 * actions run as part of drawing. The variants differ in whether they tint with the actor color,
 * apply origin, scale and rotation, or skip nearly transparent frames. None of them draws child
 * actors.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.solsavan.towerdefence.screens.LoadingScreen;

public class RegionGroup extends Group {
    public TextureRegion region;
    String nameRegion;
    TextureAtlas atlas;
    /**
     * When true, the draw methods skip act, so queued actions stop advancing while the region is
     * still drawn.
     */
    boolean pause = false;

    public RegionGroup() {

    }

    public RegionGroup(float x, float y, TextureRegion region) {
        this.region = region;
        setBounds(x, y, region.getRegionWidth(), region.getRegionHeight());
    }

    public RegionGroup(float x, float y, String nameRegion) {
        this.nameRegion = nameRegion;
        // Name-only constructors never set atlas first, so findTextureRegion searches only the
        // LoadingScreen atlases here. If no atlas holds the name, region is null and
        // getRegionWidth throws a NullPointerException.
        this.region = findTextureRegion(this.nameRegion);
        setBounds(x, y, region.getRegionWidth(), region.getRegionHeight());
    }

    public RegionGroup(float x, float y, String nameRegion, boolean center){
        this.nameRegion = nameRegion;
        this.region = findTextureRegion(this.nameRegion);
        // Size and position are set only when center is true, and x and y then name the region's
        // midpoint. For example, a 40x20 region at (100, 50) gets its corner at (80, 40).
        if (center){
            setSize(region.getRegionWidth(), region.getRegionHeight());
            setPosition(x - getWidth() / 2f, y - getHeight() / 2f);
        }
    }

    public RegionGroup(TextureAtlas atlas, float x, float y, String nameRegion) {
        this.atlas = atlas;
        this.nameRegion = nameRegion;
        region = atlas.findRegion(nameRegion);
        setBounds(x, y, region.getRegionWidth(), region.getRegionHeight());
    }

    public RegionGroup(TextureAtlas atlas, String nameRegion) {
        this.nameRegion = nameRegion;
        this.atlas = atlas;
        this.region = atlas.findRegion(nameRegion);
        // Places the region at the parent's origin with its native pixel size.
        setPosition(0,0);
        setSize(this.region.getRegionWidth(), this.region.getRegionHeight());
    }

    public RegionGroup(String nameRegion) {
        this.nameRegion = nameRegion;
        this.region = findTextureRegion(this.nameRegion);
        setSize(region.getRegionWidth(), region.getRegionHeight());
    }

    /**
     * Returns the first match, trying the instance atlas and then the loading, interface battle,
     * interface global, interface menu, battle, tutorial and star system atlases in that order.
     * Atlases that are null are skipped, and the result is null if none holds the name.
     */
    public TextureRegion findTextureRegion(String nameRegion) {
        TextureRegion regionFind = null;
        if (atlas != null) regionFind = atlas.findRegion(nameRegion);
        if (regionFind == null) {
            if (LoadingScreen.getLoadingAtlas() != null)
                regionFind = LoadingScreen.getLoadingAtlas().findRegion(nameRegion);
            if (regionFind == null) {
                if (LoadingScreen.getInterfaceBattleAtlas() != null)
                    regionFind = LoadingScreen.getInterfaceBattleAtlas().findRegion(nameRegion);
                if (regionFind == null) {
                    if (LoadingScreen.getInterfaceGlobalAtlas() != null)
                        regionFind = LoadingScreen.getInterfaceGlobalAtlas().findRegion(nameRegion);
                    if (regionFind == null) {
                        if (LoadingScreen.getInterfaceMenuAtlas() != null)
                            regionFind = LoadingScreen.getInterfaceMenuAtlas().findRegion(nameRegion);
                        if (regionFind == null) {
                            if (LoadingScreen.getBattleAtlas() != null)
                                regionFind = LoadingScreen.getBattleAtlas().findRegion(nameRegion);
                            if (regionFind == null) {
                                if (LoadingScreen.getTutorialAtlas() != null)
                                    regionFind = LoadingScreen.getTutorialAtlas().findRegion(nameRegion);
                                if (regionFind == null && LoadingScreen.getStarSystemAtlas() != null)
                                    regionFind = LoadingScreen.getStarSystemAtlas().findRegion(nameRegion);
                            }
                        }
                    }
                }
            }
        }
        return regionFind;
    }

    /**
     * With center set, x and y become the midpoint of the scaled size. For example, width 100 at
     * scaleX 0.5 with x 200 gives a left edge of 200 - 50 * 0.5 = 175.
     */
    public void setXY(float x, float y, boolean center) {
        if (center) {
            setPosition(x - (getWidth() / 2f) * getScaleX(), y - (getHeight() / 2f) * getScaleY());
        } else {
            setPosition(x, y);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Actions advance here once per draw call, using the frame delta from Gdx.graphics rather
        // than a value passed in by the stage.
        if (!pause) act(Gdx.graphics.getDeltaTime());
        if (isVisible()) {
            batch.setColor(this.getColor());
            batch.draw(region, getX(), getY(), getOriginX(), getOriginY(),
                    getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            // Restores white so the tint does not carry over to whatever the batch draws next.
            batch.setColor(1f, 1f, 1f, 1f);
        }
    }
    /**
     * Draws at the region's native pixel size with no origin, scale or rotation, and skips the
     * draw when alpha is 0.05 or below while still tinting and then resetting the batch.
     */
    public void drawWithColor(Batch batch, float parentAlpha) {
        if (!pause) act(Gdx.graphics.getDeltaTime());
        if (isVisible()) {
            batch.setColor(this.getColor());
            if (this.getColor().a > 0.05f) {
                batch.draw(region, getX(), getY());
            }
            batch.setColor(1f, 1f, 1f, 1f);
        }
    }
    /**
     * Uses the batch's current color, so any tint set by the caller applies and is left unchanged.
     */
    public void drawModif(Batch batch, float parentAlpha) {
        if (!pause) act(Gdx.graphics.getDeltaTime());
        if (isVisible()) {
            batch.draw(region, getX(), getY(), getOriginX(), getOriginY(),
                    getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        }
    }
    public void drawModifAndColor(Batch batch, float parentAlpha) {
        if (!pause) act(Gdx.graphics.getDeltaTime());
        if (isVisible()) {
            batch.setColor(this.getColor());
            batch.draw(region, getX(), getY(), getOriginX(), getOriginY(),
                    getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            batch.setColor(1f, 1f, 1f, 1f);
        }
    }

    /**
     * Renders without calling act, so actions on this actor do not advance through this method.
     */
    public void drawModifNoAct(Batch batch, float parentAlpha) {
        if (isVisible()) {
            batch.draw(region, getX(), getY(), getOriginX(), getOriginY(),
                    getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        }
    }
    public void resume(){

    }

    public boolean isPause() {
        return pause;
    }

    public void setPause(boolean pause) {
        this.pause = pause;
    }
}
