/*
 * A scene2d stage for views whose camera stays put: touches are mapped through GdxGame's letterbox
 * offset and ratios, and its batch is lent out for drawing outside the stage.
 */
package com.solsavan.towerdefence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * A stage for the panel and messages: the letterbox touch mapping of IronClashStage without the
 * map camera's scroll, because these cameras never scroll.
 */
public class IronClashStageStatic extends Stage {

    public IronClashStageStatic(Viewport viewport) {
        super(viewport);
    }

    public Batch getSpriteBatch() {
        return getBatch();
    }

    @Override
    public Vector2 screenToStageCoordinates(Vector2 screenCoords) {
        final float x = screenCoords.x, y = screenCoords.y;

        screenCoords.x = (x - GdxGame.START_X) * GdxGame.VIRTUAL_X_RATIO;
        // Screen y grows downward from the window's top, so it is flipped against the window
        // height before scaling, while x only loses the left margin START_X. The vector passed in
        // is overwritten and returned.
        screenCoords.y = (Gdx.graphics.getHeight() - y) * GdxGame.VIRTUAL_Y_RATIO;

        return screenCoords;
    }
}
