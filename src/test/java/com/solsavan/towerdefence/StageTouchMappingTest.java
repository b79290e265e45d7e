/*
 * Checks that touch coordinates on a letterboxed screen are mapped into the 800x480 view using
 * GdxGame.START_X and the virtual ratios, both for the scrolling map stage and for the fixed panel
 * stage. Each test changes the headless screen size and restores 800x480 in a finally block so
 * that later tests see the default size.
 */
package com.solsavan.towerdefence;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StageTouchMappingTest {

    @Test
    public void touchesOnALetterboxedScreenLandWhereTheyAreDrawn() {
        Headless.start();
        // 1920x1080 draws the 800x480 view into 1800x1080 with 60-px bars left and right.
        Headless.width = 1920;
        Headless.height = 1080;
        try {
            // Set by hand here instead of by newGame: 800/1800 scales x, so a touch at 960 maps to
            // (960 - 60) * 800 / 1800 = 400, and 540 * 480 / 1080 = 240.
            GdxGame.START_X = 60;
            GdxGame.VIRTUAL_X_RATIO = 800f / 1800;
            GdxGame.VIRTUAL_Y_RATIO = 480f / 1080;
            // The map stage goes into the static GameScreen.stageMap, while the panel stays local.
            GameScreen.stageMap = new IronClashStage(new StretchViewport(800, 480));
            IronClashStageStatic panel = new IronClashStageStatic(new StretchViewport(800, 480));

            Vector2 onPanel = panel.screenToStageCoordinates(new Vector2(960, 540));
            assertEquals(400, onPanel.x, 0.01);
            assertEquals(240, onPanel.y, 0.01);

            // The map camera scrolled right by 800: the same touch lands 800 further on the map,
            // while the panel does not scroll.
            GameScreen.stageMap.getCamera().position.x = 1200;
            Vector2 onMap = GameScreen.stageMap.screenToStageCoordinates(new Vector2(960, 540));
            assertEquals(1200, onMap.x, 0.01);
            assertEquals(240, onMap.y, 0.01);
            assertEquals(400, panel.screenToStageCoordinates(new Vector2(960, 540)).x, 0.01);
        } finally {
            Headless.width = 800;
            Headless.height = 480;
        }
    }

    /** J1: a size reported in portrait (1080x1920) is laid out as 1920x1080, and a touch lands where
     *  the view is drawn: the view's middle at x 60 + 900 and 540 px above the bottom edge. */
    @Test
    public void aSizeReportedInPortraitMapsTouchesWhereTheViewIsDrawn() {
        Headless.start();
        Headless.width = 1080;
        Headless.height = 1920;
        try {
            // newGame lays the screen out as 1920x1080: 1080 * 800 / 480 = 1800 wide, leaving
            // (1920 - 1800) / 2 = 60 on each side.
            Headless.newGame();
            assertEquals(60, GdxGame.START_X);
            // The y is given within the reported 1920-px height as 1920 - 540, i.e. 540 px above
            // the bottom edge, which maps to the view's middle.
            Vector2 middle = GdxGame.stagePanel.screenToStageCoordinates(new Vector2(960, 1920 - 540));
            assertEquals(400, middle.x, 0.5);
            assertEquals(240, middle.y, 0.5);
        } finally {
            Headless.width = 800;
            Headless.height = 480;
        }
    }
}
