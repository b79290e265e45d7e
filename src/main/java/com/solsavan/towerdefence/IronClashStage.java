/*
 * A scene2d Stage for the map that converts touch positions using the letterbox offsets and ratios
 * from GdxGame.create(), adds the map camera's horizontal scroll, and lets only the first pointer
 * start a touch.
 */
package com.solsavan.towerdefence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;

public class IronClashStage extends Stage {
    final Vector3 tmp = new Vector3();

    public IronClashStage(Viewport viewport) {
        super(viewport);
    }

    public Batch getSpriteBatch() {
        return getBatch();
    }


    @Override
    public Vector2 screenToStageCoordinates(Vector2 screenCoords) {
        // How far the map camera's left edge is from 0, truncated to an int. It reads
        // GameScreen.stageMap rather than this stage.
        int corr = (int) (GameScreen.stageMap.getCamera().position.x - GdxGame.widthView / 2);
        final float x = screenCoords.x, y = screenCoords.y;

        screenCoords.x = (x - GdxGame.START_X) * GdxGame.VIRTUAL_X_RATIO;
        // y is flipped because screen y grows downward. For example, on a 1920x1080 screen with
        // the camera at 400, a touch at (960, 540) gives x = (960-60)*0.444 = 400, plus a corr of
        // 0.
        screenCoords.y = (Gdx.graphics.getHeight() - y) * GdxGame.VIRTUAL_Y_RATIO;

        // сдвиг на текущее положение камеры карты
        screenCoords.x = screenCoords.x + corr;

        return screenCoords;
    }


    @Override
    public boolean touchDown(final int screenX, final int screenY, final int pointer, final int button) {

        // Returning true consumes the touch, so no actor receives it.
        if (pointer > 0) return true;  // дополнительные касания игнорируются

        return super.touchDown(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchUp(final int screenX, final int screenY, final int pointer, final int button) {

        return super.touchUp(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return super.touchDragged(screenX, screenY, pointer);
    }


}
