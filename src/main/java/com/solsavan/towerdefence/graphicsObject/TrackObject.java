/*
 * Draws one track sprite taken from the interface atlas by region name, sized to that region and
 * carrying the anchor point its owner passes in. Each draw call reads the frame time, runs act,
 * then picks a drawing path from state. State 1 uses drawGo, which also advances index; every
 * other value uses drawBattle, and both draw the region at the actor's position. The copy
 * constructor reuses the source's region and position.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.solsavan.towerdefence.screens.LoadingScreen;

public class TrackObject extends Group {
    float delta;
    long deltaTime;
    boolean started = true;
    TextureRegion trackRegion;
    int id;
    String name;
    float index = 0;
    int frame = 0;
    int fps = 0;
    /**
     * Defaults to 2, which draw sends to the plain drawBattle path.
     */
    int state = 2;
    public int trackPointX;
    public int trackPointY;

    public TrackObject() {

    }

    public TrackObject(int id, String name, int trackPointX, int trackPointY) {
        super();
        this.setName("track");
        this.id = id;
        this.name = name;
        trackRegion = LoadingScreen.getInterfaceBattleAtlas().findRegion(name);
        this.trackPointX = trackPointX;
        this.trackPointY = trackPointY;
        // The actor's bounds match the region, so position plus size covers the whole sprite.
        this.setSize(trackRegion.getRegionWidth(), trackRegion.getRegionHeight());
    }

    public TrackObject(TrackObject trackObject) {
        super();
        this.setName("track");
        this.id = trackObject.id;
        this.name = trackObject.name;
        this.setPosition(trackObject.getX(), trackObject.getY());
        trackRegion = trackObject.trackRegion;
        trackPointX = trackObject.trackPointX;
        trackPointY = trackObject.trackPointY;
        this.setSize(trackRegion.getRegionWidth(), trackRegion.getRegionHeight());
    }

    public void setState(int state) {
        this.state = state;
    }

    public void drawGo(Batch batch) {
        // getDeltaTime is in seconds, so dividing by 1000 makes index grow by fps/1000 per second
        // of frame time.
        index += fps * (delta / 1000);
        batch.draw(trackRegion, getX(), getY());
    }

    public void drawBattle(Batch batch) {
        batch.draw(trackRegion, getX(), getY());
    }

    public void resume() {

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        delta = Gdx.graphics.getDeltaTime();
        // act runs from draw with the same delta, so any actions on this actor advance once per
        // drawn frame.
        act(delta);
        switch (state) {
            case 1: {
                drawGo(batch);
                break;
            }
            case 2: {
                drawBattle(batch);
                break;
            }
            default: {
                drawBattle(batch);
                break;
            }
        }
    }
}
