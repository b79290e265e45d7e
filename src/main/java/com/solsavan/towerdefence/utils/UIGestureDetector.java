/*
 * Turns pinch gestures into zoom changes on the map stage's orthographic camera, and offers
 * translateCamera for moving that camera within a 1200 by 1200 map. The constructor captures the
 * camera, the view diagonal and the screen size once. zoom feeds zoomCamera, which keeps
 * camera.zoom between 1 and 2. translateCamera keeps the visible area inside the map at the
 * current zoom, and every listener method returns false, so no gesture is consumed.
 */
package com.solsavan.towerdefence.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.solsavan.towerdefence.GameScreen;
import com.solsavan.towerdefence.GdxGame;

public class UIGestureDetector implements GestureDetector.GestureListener {

    private final OrthographicCamera camera;
    private final float widthMap;
    private final float heightMap;
    private final float diagonal;
    private final int widthScreen;
    private final int heightScreen;
    /**
     * The normalized pinch amount already applied in the current gesture; touchDown resets it to 0
     * whenever a finger goes down.
     */
    private float zoom = 0;

    public UIGestureDetector() {

        widthMap = 1200;
        heightMap = 1200;

        diagonal = (float) Math.sqrt(GdxGame.widthView * GdxGame.widthView + GdxGame.heightView * GdxGame.heightView);

        widthScreen = Gdx.graphics.getWidth();
        heightScreen = Gdx.graphics.getHeight();

        camera = (OrthographicCamera) GameScreen.stageMap.getCamera();

    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {

        zoom = 0;

        return false;

    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {

        return false;

    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {

        return false;

    }

    @Override
    public boolean zoom(float initialDistance, float distance) {

        // distance is measured from the start of the gesture, so only the change since the last
        // call is applied. With diagonal 1000 and zoom 1, going from 300 to 200 gives 0.1 and a
        // zoom of 1.1. Shrinking to 100 then gives 200 / (1000 / 1.1) = 0.22, which applies 0.12.
        // Fingers moving together raise camera.zoom.
        zoomCamera(((initialDistance - distance) / (diagonal / camera.zoom)) - zoom);

        zoom = (initialDistance - distance) / (diagonal / camera.zoom);

        return false;

    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    @Override
    public void pinchStop() {
    }

    public void translateCamera(int x, int y) {

        if (camera != null) {

            // Scaling by zoom moves the map the same on-screen distance at any zoom level.
            camera.translate(x * camera.zoom, y * camera.zoom, 0);

            // Half the screen times zoom is the visible half-extent: 800 wide at zoom 1.5 gives
            // 600, which pins x at 600 on a 1200 map. widthScreen / 2 is integer division.
            if (camera.position.x < (widthScreen / 2) * camera.zoom) {

                camera.position.x = (widthScreen / 2) * camera.zoom;

            }

            if (camera.position.x > widthMap - (widthScreen / 2) * camera.zoom) {

                camera.position.x = widthMap - (widthScreen / 2) * camera.zoom;

            }

            if (camera.position.y > heightMap - (heightScreen / 2) * camera.zoom) {

                camera.position.y = heightMap - (heightScreen / 2) * camera.zoom;

            }

            // If the view is taller than the map, both y clamps fire and this lower bound wins;
            // for x, the upper bound is checked second and wins.
            if (camera.position.y < (heightScreen / 2) * camera.zoom) {

                camera.position.y = (heightScreen / 2) * camera.zoom;

            }

        }

    }

    public void zoomCamera(float z) {

        // A change that would take zoom below 0 is ignored rather than clamped; any other result
        // is clamped to the range 1 to 2.
        if (camera != null && !(camera.zoom + z < 0)) {

            GdxGame.zooming = true;

            Gdx.app.log("Panel", "zoom =" + camera.zoom + " curZoom=" + z);

            camera.zoom += z;

            if (camera.zoom < 1) {

                camera.zoom = 1;

            }

            if (camera.zoom > 2) {

                camera.zoom = 2;

            }

        }

    }

}
