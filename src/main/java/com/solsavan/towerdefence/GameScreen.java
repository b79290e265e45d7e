/*
 * Runs the game loop as the single libGDX Screen. Each frame it passes the back key to registered
 * screens, then draws the map, panel and message stages inside the game viewport, and then draws
 * wall images over the margins using the full window. Static fields hold the stages and screen
 * instances, which the rest of the program shares. Static helpers put screen actors onto the map
 * or panel stage and add them to keyListeners, whose order decides which screen is offered the
 * back key first. pause and resume save state and pass the call on to whichever battle or
 * non-battle screens exist.
 */
package com.solsavan.towerdefence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.solsavan.towerdefence.graphicsObject.RegionGroup;
import com.solsavan.towerdefence.objects.TextGameObject;
import com.solsavan.towerdefence.screens.AbilityUpgradeScreen;
import com.solsavan.towerdefence.screens.BattleScreen;
import com.solsavan.towerdefence.screens.Constructor;
import com.solsavan.towerdefence.screens.LoadingScreen;
import com.solsavan.towerdefence.screens.MainMenu;
import com.solsavan.towerdefence.screens.MapBackground;
import com.solsavan.towerdefence.screens.MapPanel;
import com.solsavan.towerdefence.screens.PanelUnits;
import com.solsavan.towerdefence.screens.Pause;
import com.solsavan.towerdefence.screens.ScenarioScreen;
import com.solsavan.towerdefence.screens.StarSystemBackground;
import com.solsavan.towerdefence.screens.StarSystemPanel;
import com.solsavan.towerdefence.screens.StartScreen;
import com.solsavan.towerdefence.screens.TutorialScreen;
import com.solsavan.towerdefence.screens.WinScreen;
import com.solsavan.towerdefence.stages.MessagesStage;
import com.solsavan.towerdefence.utils.KeyPressedInterface;
import com.solsavan.towerdefence.utils.ScreenBase;

import java.util.ArrayList;

public class GameScreen implements Screen {


    public static MessagesStage stageMessages;
    public static StartScreen startScreen = null;
    public static MapPanel mapPanelScreen;
    public static Constructor constructorScreen;
    public static AbilityUpgradeScreen abilityUpgradeScreen;
    public static LoadingScreen loadingScreen = null;
    public static MainMenu mainMenu;
    public static float widthScreen;
    public static float heightScreen;
    public static BattleScreen battleScreen;
    public static PanelUnits panelUnitsScreen;
    public static Pause pauseScreen;
    public static WinScreen winMenuScreen;
    public static MapBackground mapBackgroundScreen;
    public static ScenarioScreen scenarioScreen = null;
    public static TutorialScreen tutorialScreen = null;
    public static IronClashStage stageMap;
    public static StarSystemBackground starSystemBackground;
    public static StarSystemPanel starSystemPanel;

    /**
     * Screens offered the back key, in the order they were added; render walks it from the end, so
     * the newest screen is asked first.
     */
    public static ArrayList<KeyPressedInterface> keyListeners = new ArrayList<KeyPressedInterface>();
    /**
     * Loop index for the back-key dispatch in render, kept as a field rather than a local.
     */
    int i;
    /**
     * Drawn every frame with the panel batch after all three stages, so it appears above them.
     */
    private final TextGameObject textHelperPopulation = new TextGameObject(14);

    int keyCodeLast;

    private TextureAtlas atlasStage2Screen = null;


    private RegionGroup rightWall, topWall, leftWall;

    /**
     * Each flag is set only when the matching margin exists, and it guards both building and
     * drawing of those walls.
     */
    private boolean leftRightWallsInited = false, topWallInited = false;

    public GameScreen() {
        i = 0;

        // clearScreen dereferences stageMap and GdxGame.stagePanel, so both must exist before this
        // runs; it also empties keyListeners before StartScreen is registered.
        clearScreen();

        startScreen = new StartScreen();
        setScreenPanel(startScreen);
        widthScreen = Gdx.graphics.getWidth();
        heightScreen = Gdx.graphics.getHeight();
        widthViewport = (int) widthScreen;
        heightViewport = (int) heightScreen;
        if (GdxGame.START_X != 0) {
            leftRightWallsInited = true;
        }
        if (GdxGame.START_Y != 0) {
            topWallInited = true;
        }

        // walls cover the screen area outside the game viewport
        atlasStage2Screen = new TextureAtlas(Gdx.files.internal("data/texture/stage2.atlas"));
        if (leftRightWallsInited) {
            // vX converts window pixels to view units. With widthView 800, window width 1000 and
            // START_X 100, vX is 0.8 and the margin is 80 view units wide.
            float vX = (float) GdxGame.widthView / Gdx.graphics.getWidth();
            leftWall = new RegionGroup(atlasStage2Screen, 0, 0, "left-wall");
            // Moves the wall left by its full width, so its right edge sits at the margin; in the
            // example above that is x = 80.
            leftWall.setX(-leftWall.region.getRegionWidth() + GdxGame.START_X * vX);

            // With the same numbers, the right wall starts at 800 - 80 = 720.
            rightWall = new RegionGroup(atlasStage2Screen, GdxGame.widthView - GdxGame.START_X * vX, 0, "right-wall");
        }
        if (topWallInited) {
            float vY = (float) GdxGame.heightView / Gdx.graphics.getHeight();
            // With heightView 480, window height 600 and START_Y 50, vY is 0.8 and the wall's y is
            // 480 - 80 = 400.
            topWall = new RegionGroup(atlasStage2Screen, 0, GdxGame.heightView - GdxGame.START_Y * 2 * vY, "top-wall");
        }
    }


    int widthViewport, heightViewport;
    boolean pressed = false;

    @Override
    public void render(float delta) {
        // Both BACK and DEL are sent to listeners as BACK.
        if (Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.DEL)) {
            // pressed makes a held key fire only once. It is set only when a listener consumes the
            // key, so while no listener returns true, every frame tries again.
            if (!pressed) {
                for (i = keyListeners.size() - 1; i >= 0; i--) {
                    if (keyListeners.get(i).keyPressed(Input.Keys.BACK)) {
                        pressed = true;
                        break;
                    }
                }
            }
        } else pressed = false;
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // All stages are drawn into a viewport offset by the left margin; the walls later switch
        // back to the full window.
        Gdx.gl.glViewport(GdxGame.START_X, 0, GdxGame.SCREEN_WIDTH, GdxGame.SCREEN_HEIGHT);

        if (stageMap != null) {
            stageMap.act(delta);
            stageMap.draw();
        }

        if (GdxGame.stagePanel != null) {
            GdxGame.stagePanel.act(delta);
            GdxGame.stagePanel.getCamera().update();
            // The camera is updated before its combined matrix is copied to the batch, so the
            // panel draws with this frame's camera position.
            GdxGame.stagePanel.getSpriteBatch().setProjectionMatrix(GdxGame.stagePanel.getCamera().combined);
            GdxGame.stagePanel.draw();
        }

        if (stageMessages != null) {
            stageMessages.act(delta);
            stageMessages.draw();
        }

        if (GdxGame.stagePanel != null && GdxGame.stagePanel.getSpriteBatch() != null) {
            GdxGame.stagePanel.getSpriteBatch().begin();
            textHelperPopulation.draw(GdxGame.stagePanel.getSpriteBatch(), 1f);
            GdxGame.stagePanel.getSpriteBatch().end();
        }
        GdxGame.stagePanel.getSpriteBatch().begin();
        if (topWallInited) {
            // The walls lie outside the game viewport set above, so the full window viewport must
            // be restored before they are drawn.
            Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
            topWall.drawWithColor(GdxGame.stagePanel.getSpriteBatch(), 1f);
        }
        if (leftRightWallsInited) {
            Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
            leftWall.drawWithColor(GdxGame.stagePanel.getSpriteBatch(), 1f);
            rightWall.drawWithColor(GdxGame.stagePanel.getSpriteBatch(), 1f);
        }

        GdxGame.stagePanel.getSpriteBatch().end();

        // The shakes are applied after drawing, so their offsets take effect from the next frame.
        GdxGame.shakeMap.explosionShake();
        GdxGame.shakePanel.explosionShake();

        GdxGame.musicManager.updateVolume();
    }

    @Override
    public void resize(int width, int height) {
        // The true argument re-centres each stage camera on the new size.
        stageMap.getViewport().update(width, height, true);

        GdxGame.stagePanel.getViewport().update(width, height, true);

        // The margins on both sides are excluded. With widthView 800, width 1000 and START_X 100,
        // the ratio is 800 / 800 = 1.0. As in GdxGame.create, the longer side is the width.
        GdxGame.VIRTUAL_X_RATIO = (float) GdxGame.widthView / (float) (Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) - GdxGame.START_X * 2);
        GdxGame.VIRTUAL_Y_RATIO = (float) GdxGame.heightView / (float) (Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) - GdxGame.START_Y * 2);
    }

    @Override
    public void pause() {
        // Flushing writes the count to storage straight away, rather than only when the app exits.
        GdxGame.preference.putInteger("cubies", GdxGame.cube);
        GdxGame.preference.flush();

        GdxGame.musicManager.pause();

        if (GdxGame.appStateBattle) {
            GdxGame.populationsUnits.save();
            // If the battle is already paused, this returns before the panel units and the main
            // menu are paused.
            if (BattleScreen.pause) {
                return;
            }

            if (battleScreen != null) {
                battleScreen.setPause();
                battleScreen.pause();
            }

        }
        // Reached during battle only when it was not already paused, as the return above shows.
        if (GdxGame.appStateBattle && panelUnitsScreen != null) {
            panelUnitsScreen.setPause(true);
            panelUnitsScreen.pause();
        }
        if (mainMenu != null) {
            mainMenu.pause();
        }
    }

    /**
     * Resumes the given screen when it is not null, and resumes the music once for each such
     * screen.
     */
    public void resumeScreen(Screen screen) {
        if (screen != null) {
            screen.resume();
            GdxGame.musicManager.resume();
        }
    }

    /**
     * appStateBattle decides which set of screens is resumed; the tutorial and scenario screens
     * are resumed in both states.
     */
    public void resumeScreen() {
        if (GdxGame.appStateBattle) {
            resumeScreen(panelUnitsScreen);
            resumeScreen(battleScreen);
            resumeScreen(pauseScreen);
            resumeScreen(winMenuScreen);
            resumeScreen(constructorScreen);
        } else {
            resumeScreen(mainMenu);
            resumeScreen(mapPanelScreen);
            resumeScreen(mapBackgroundScreen);
            resumeScreen(constructorScreen);
            resumeScreen(abilityUpgradeScreen);
            resumeScreen(starSystemBackground);
            resumeScreen(starSystemPanel);
        }

        resumeScreen(tutorialScreen);
        resumeScreen(scenarioScreen);

    }


    @Override
    public synchronized void resume() {
        resumeScreen();
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        // Each disposal has its own try, so a null or failing resource does not stop the ones
        // after it from being disposed.
        try {
            atlasStage2Screen.dispose();
            atlasStage2Screen = null;
        } catch (Exception e) {
        }
        try {
            stageMap.dispose();
        } catch (Exception e) {
        }
        try {
            GdxGame.stagePanel.dispose();
        } catch (Exception e) {
        }
        try {
            stageMessages.dispose();
        } catch (Exception e) {
        }

        if (loadingScreen != null) {
            loadingScreen.dispose();

        }

        GdxGame.musicManager.dispose();
    }


    /**
     * Adding the actor to keyListeners as well puts it in line for the back key, ahead of
     * everything added before it.
     */
    public static void addScreenMap(ScreenBase actor) {
        stageMap.addActor(actor);
        keyListeners.add(actor);
    }

    public static void addScreenPanel(ScreenBase actor) {
        GdxGame.stagePanel.addActor(actor);
        keyListeners.add(actor);
    }

    /**
     * Only the map stage is cleared here, so listeners added by earlier map screens remain in
     * keyListeners. Resetting the batch colour to opaque white drops any tint left by the previous
     * screen.
     */
    public static void setScreenMap(ScreenBase actor) {
        clearScreenMap();
        addScreenMap(actor);
        stageMap.getSpriteBatch().setColor(1f, 1f, 1f, 1f);
    }

    public static void setScreenPanel(ScreenBase actor) {
        clearScreenPanel();
        addScreenPanel(actor);
        GdxGame.stagePanel.getSpriteBatch().setColor(1f, 1f, 1f, 1f);
    }


    public static void clearScreenMap() {
        // Unlike clearScreenPanel, this leaves keyListeners unchanged.
        stageMap.clear();
    }

    public static void clearScreenPanel() {
        // Clearing keyListeners here also drops listeners that were added through addScreenMap.
        keyListeners.clear();
        GdxGame.stagePanel.clear();
    }

    public static void removeLastScreenPanel() {
        // Removes the newest actor on the panel stage and the newest listener. Both lists must be
        // non-empty, or index -1 throws.
        GdxGame.stagePanel.getRoot().removeActor(GdxGame.stagePanel.getRoot().getChildren().get(GdxGame.stagePanel.getRoot().getChildren().size - 1));
        keyListeners.remove(keyListeners.get(keyListeners.size() - 1));
    }

    public static void removeScreenPanel(ScreenBase screen) {
        if (screen != null) {
            // Removes only the listener; the actor stays on the panel stage.
            keyListeners.remove(screen);
        }
    }

    public static void clearScreen() {
        clearScreenPanel();
        clearScreenMap();
    }

}
