/*
 * Swings a randomly chosen menu satellite sprite back and forth around an axis point, with a
 * random radius, speed, vertical flattening and scale picked once in the constructor. Each draw
 * first calls update, which advances the angle by speed times the frame delta. Update also
 * recomputes the private x and y that getX and getY report in place of the actor position.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.solsavan.towerdefence.screens.LoadingScreen;

public class Satellite extends Group {
    private float radius = 150;
    public double angle = Math.random() * 360;
    private float speed = 0;
    private float axisX;
    private float axisY;
    private float x;
    private float y;
    private float yScale;
    float angleTransform = 0;
    float tempX;
    float tempY;
    String nameRegion;
    public TextureRegion regionsatellite;

    public Satellite(float axisX, float axisY, float radius) {
        this.axisX = axisX;
        this.axisY = axisY;
        // (int) (1 + r * 1.1), with r in [0, 1), gives 1, or 2 once r reaches about 0.91, so only
        // two region names occur.
        nameRegion = "satellite-" + (int) (1 + Math.random() * 1.1);
        regionsatellite = LoadingScreen.getInterfaceMenuAtlas().findRegion(nameRegion);
        setSize(regionsatellite.getRegionWidth(), regionsatellite.getRegionHeight());
        this.radius = (float) (getWidth() / 2f + radius + 5 + Math.random() * 10);

        // The negative half-size origin makes draw subtract half the size from x and y, which
        // centres the sprite on the computed point.
        setOrigin(-getWidth() / 2f, -getHeight() / 2f);
        if (Math.random() > 0.5) {
            speed = (float) (10 + Math.random() * 10);
        } else {
            speed = (float) (-10 - Math.random() * 10);
        }
        if (Math.random() < 0.5) {
            yScale = (float) (1 + Math.random() * 5);
        } else {
            yScale = (float) (-1 - Math.random() * 5);
        }
        setScale((float) (0.5 + Math.random() * 0.5));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        update();
        batch.draw(regionsatellite, x + getOriginX(), y + getOriginY(),
                getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }

    public void update() {

        angle += speed * Gdx.graphics.getDeltaTime();
        // Out-of-range angles jump to the opposite bound rather than wrapping by the overshoot.
        if (angle > 360) angle = 0;
        if (angle < 0) angle = 360;

        x = (float) (Math.cos(getRadians(angle)) * (radius)) + axisX;
        // The y offset is the x offset divided by yScale. For example, radius 100, angle 0 and
        // yScale 2 give (axisX + 100, axisY + 50).
        y = (float) (Math.cos(getRadians(angle)) * (radius) / yScale) + axisY;
    }

    public void setAxis(float x, float y) {
        axisX = x;
        axisY = y;
    }

    public double getRadians(double angle) {
        return Math.toRadians(angle);
    }

    @Override
    public float getX() {
        return x;
    }

    @Override
    public void setX(float x) {
        this.x = x;
    }

    @Override
    public float getY() {
        return y;
    }

    @Override
    public void setY(float y) {
        this.y = y;
    }

    public void resume(){

    }
}
