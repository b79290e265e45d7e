/*
 * Splash panel that draws the logo from its own atlas. After about one second of clamped frame
 * time it queues the menu LoadingScreen, disposes that atlas and clears GameScreen.startScreen.
 */
package com.solsavan.towerdefence.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.solsavan.towerdefence.GameScreen;
import com.solsavan.towerdefence.constants.Constants;
import com.solsavan.towerdefence.graphicsObject.RegionGroup;
import com.solsavan.towerdefence.utils.ScreenBase;

/**
 * Загрузочный экран с отображением логотипа игры
 */

public class StartScreen extends ScreenBase {

    boolean moveScreen;

    TextureAtlas atlasStartScreen = null;
    float time = 0;
    float normalizedDelta = 0;

    RegionGroup regionLogo;

    public StartScreen() {
        atlasStartScreen = new TextureAtlas(Gdx.files.internal("data/texture/start-screen-texture.atlas"));

        regionLogo = new RegionGroup(atlasStartScreen, "moc-games");
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Each frame adds at most 0.016 s, so a stall cannot skip the logo: at least 63 frames
        // pass before time exceeds 1 (62.5 × 0.016 = 1).
        normalizedDelta = Gdx.graphics.getDeltaTime();
        if (normalizedDelta >= 0.016f) normalizedDelta = 0.016f;
        time += normalizedDelta;
        regionLogo.drawWithColor(batch, parentAlpha);
        // moveScreen makes the hand-off run once even though draw keeps being called.
        if( time > 1f && !moveScreen ) {
            moveScreen = true;

            GameScreen.addScreenPanel(new LoadingScreen(Constants.LOADING_TYPE_MENU));
            atlasStartScreen.dispose();
            GameScreen.startScreen = null;
        }
    }
}
