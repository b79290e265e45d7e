/*
 * Checks the launch path on a fresh headless game: the panel stage shows the start screen, then
 * the loading screen, then the main menu. Afterwards the progress preferences must hold their
 * defaults. onPanel scans the top-level actors of GdxGame.stagePanel, so each check sees only what
 * sits on the panel stage at that moment. The locale test needs no game; it resets the language
 * singleton around a changed default locale.
 */
package com.solsavan.towerdefence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solsavan.towerdefence.screens.LoadingScreen;
import com.solsavan.towerdefence.screens.MainMenu;
import com.solsavan.towerdefence.screens.StartScreen;
import com.solsavan.towerdefence.utils.LanguagesManager;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GameStartTest {

    /**
     * True when any top-level actor of the panel stage is an instance of type; nested actors are
     * not searched.
     */
    static boolean onPanel(Class<?> type) {
        for (Actor actor : GdxGame.stagePanel.getActors()) if (type.isInstance(actor)) return true;
        return false;
    }

    /** J1: start screen, loading screen with a tip, main menu; the progress defaults are saved. */
    @Test
    public void theGameStartsThroughLoadingToTheMainMenuAndSavesTheDefaults() {
        GdxGame game = Headless.newGame();
        assertTrue(onPanel(StartScreen.class));
        // At the default 1/30 s per frame, 70 frames advance about 2.3 s of game time, enough to
        // leave the start screen.
        Headless.frames(game, 70);
        assertTrue(onPanel(LoadingScreen.class));
        // Assets load on another thread, so this polls frames until the menu exists instead of
        // counting a fixed number.
        assertTrue(Headless.until(game, () -> GameScreen.mainMenu != null));
        assertTrue(onPanel(MainMenu.class));

        Preferences saved = Gdx.app.getPreferences("user-progress");
        for (String key : new String[]{"cubies", "scenario-progress", "is-show-tutorial", "upgrade", "units",
                "select-units", "ability", "ability-select", "ability-open", "premium"}) {
            assertTrue(key, saved.contains(key));
        }
        assertEquals("true", saved.getString("sounds-parameters"));
        assertEquals("{\"blue-system\":{\"0\":1}}", saved.getString("unlock-system"));
        assertEquals(10, GdxGame.jsonArrayPlanetsBlueSystem.size());
    }

    /** J1: on a first launch the loading bar follows the progress without running off, and the
     *  default coins (9000) are what a pause saves. */
    @Test
    public void aFirstLaunchKeepsTheLoadingBarOnItsTrackAndSavesTheDefaultCoins() throws Exception {
        GdxGame game = Headless.newGame();
        assertTrue(Headless.until(game, () -> onPanel(LoadingScreen.class)));
        Actor bar = (Actor) MenuAndMapJobsTest.field(GameScreen.loadingScreen, "regionProgressBarBottom");
        // A one-element array, so the lambda below can keep the furthest x seen across all the
        // frames it runs.
        float[] furthest = {0};
        assertTrue(Headless.until(game, () -> {
            furthest[0] = Math.max(furthest[0], bar.getX());
            return GameScreen.mainMenu != null;
        }));
        assertTrue(furthest[0] > 0);
        assertTrue("at most the bar's 800", furthest[0] <= 800);

        // Pausing is what writes the progress, so the default coins are read back only after this
        // call; resume returns the game to running.
        game.pause();
        assertEquals(9000, Gdx.app.getPreferences("user-progress").getInteger("cubies"));
        game.resume();
    }

    /** J14: a locale without a language file of its own gets the English strings. */
    @Test
    public void aLocaleWithoutItsOwnFileGetsEnglish() throws Exception {
        Headless.start();
        Locale before = Locale.getDefault();
        // The singleton field is cleared by reflection so that getInstance builds a new manager
        // that reads the changed default locale.
        Field instance = LanguagesManager.class.getDeclaredField("_instance");
        instance.setAccessible(true);
        try {
            Locale.setDefault(Locale.FRANCE);
            instance.set(null, null);
            LanguagesManager french = LanguagesManager.getInstance();
            assertEquals("en", french.getLanguage());
            // Each string must differ from its own key, which the test takes as a sign that a
            // translation was found.
            assertFalse(french.getString("coming_soon").equals("coming_soon"));
            assertFalse(french.getString("tip-19").equals("tip-19"));
        } finally {
            Locale.setDefault(before);
            instance.set(null, null);
        }
    }
}
