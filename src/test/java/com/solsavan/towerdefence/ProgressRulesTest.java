/*
 * Checks the progress rules through the headless game, using the helpers statically imported from
 * MenuAndMapJobsTest to seed saved json, tap, run frames and read the saved json back. The first
 * and last tests start a game from seeded "scenario-progress" and "unlock-system" json, drive the
 * screens and compare the saved json and map state afterwards. The scenario test calls
 * ScenarioManager directly and changes the static GdxGame.jsonObjectScenarioProgress between
 * calls, so its later answers depend on those writes.
 */
package com.solsavan.towerdefence;

import com.solsavan.towerdefence.screens.AbilityUpgradeScreen;
import com.solsavan.towerdefence.screens.MapBackground;
import com.solsavan.towerdefence.screens.StarSystemBackground;
import com.solsavan.towerdefence.screens.WinScreen;
import com.solsavan.towerdefence.utils.ScenarioEvent;
import com.solsavan.towerdefence.utils.ScenarioEvent.Type;
import com.solsavan.towerdefence.utils.ScenarioManager;
import com.google.gson.JsonObject;
import org.junit.Test;

import static com.solsavan.towerdefence.MenuAndMapJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules that the menu, map and result jobs rest on: unlocking, prizes, scenario matching, coming soon. */
public class ProgressRulesTest {

    /**
     * Needs a planet already started so the ability panel appears; it waits for that panel, taps
     * play, runs the battle and ends it as a win, returning the win screen the prizes are read
     * from.
     */
    static WinScreen winFromTheAbilityScreen() throws ReflectiveOperationException {
        await(() -> panel(AbilityUpgradeScreen.class) != null);
        tap(field(panel(AbilityUpgradeScreen.class), "buttonPlay"));
        battle();
        return endBattle(true);
    }

    /** The last planet opens the next system (prizes: part and ability), message 39 goes back to the
     *  star map, and winning a passed planet again gives no prize and locks nothing. */
    @Test
    public void theLastPlanetOpensTheNextSystemAndAReplayOfAPassedPlanetChangesNothing() throws Exception {
        // Blue planets 0 to 8 are seeded at 2 and planet 9 at 1; the asserts below treat 2 as
        // passed, so 9 is the only one left to win.
        startWith(null, "scenario-progress", "{\"1\":true,\"2\":true,\"3\":true,\"38\":true}", "unlock-system",
                "{\"blue-system\":{\"0\":2,\"1\":2,\"2\":2,\"3\":2,\"4\":2,\"5\":2,\"6\":2,\"7\":2,\"8\":2,\"9\":1}}");
        play(0, 9);
        WinScreen win = winFromTheAbilityScreen();
        JsonObject unlocked = saved("unlock-system");
        // The win raises planet 9 from 1 to 2 and opens the green system with only its planet 0,
        // at 1.
        assertEquals(2, unlocked.getAsJsonObject("blue-system").get("9").getAsInt());
        assertEquals("{\"0\":1}", unlocked.getAsJsonObject("green-system").toString());
        assertEquals(1, saved("upgrade").get("309").getAsInt());
        assertEquals(0, saved("ability-open").get("electrified-nanobots").getAsInt());
        // The prize panel answers a hit at the view's middle (400, 240 of 800x480); two taps, one
        // for each of the two prizes, clear it.
        assertNotNull(prizes(win).hit(400, 240, true));
        Headless.tap(400, 240);
        Headless.tap(400, 240);
        assertNull(prizes(win).hit(400, 240, true));

        tap(field(win, "buttonNext"));
        await(() -> map(MapBackground.class) != null);
        assertTrue(messageShown());
        tapMessage(400, 240);
        // Tapping the message records "39" as shown before the star map appears.
        assertTrue(saved("scenario-progress").has("39"));
        await(() -> map(StarSystemBackground.class) != null);
        assertTrue(map(StarSystemBackground.class).systems.get(1).open);

        Headless.frames(game, 20);
        openSystem(0);
        // Planet 8 is already at 2, so this win is a replay.
        tap(selectPlanet(8).monitor.buttonMap);
        WinScreen again = winFromTheAbilityScreen();
        assertNull(prizes(again));
        // Compared with the json read right after the first win, so any change from the replay
        // fails here.
        assertEquals(unlocked, saved("unlock-system"));
    }

    /** A message matches its type and level, and its "additional" value unless the event gives none
     *  (-1); of several, the first not yet shown in json order, which makes chains. */
    @Test
    public void scenarioMessagesMatchTypeLevelAndAdditionalInJsonOrder() {
        // A fresh game resets the static progress json that the manager checks and that the end of
        // this test writes to.
        Headless.newGame();
        ScenarioManager scenarios = new ScenarioManager();
        // Of the LEVEL_START messages for level 1, message 2 is the first in json order not yet
        // shown.
        assertEquals(2, scenarios.checkLevel(new ScenarioEvent(Type.LEVEL_START, 1)).id);
        assertNull(scenarios.checkLevel(new ScenarioEvent(Type.LEVEL_START, 3)));
        // Same level but another type gives nothing, so the type must match as well.
        assertNull(scenarios.checkLevel(new ScenarioEvent(Type.GARAGE_ENTER, 1)));
        // With additional -1 the first FREE_EVENT of level 2 is taken whatever its additional
        // value; with 10 it is 16, so message 11 does not carry 10.
        assertEquals(11, scenarios.checkLevel(new ScenarioEvent(Type.FREE_EVENT, 2, -1, null)).id);
        assertEquals(16, scenarios.checkLevel(new ScenarioEvent(Type.FREE_EVENT, 2, 10, null)).id);
        assertNull(scenarios.checkLevel(new ScenarioEvent(Type.STRATEGIC_CAPTURED, 2, 1, null)));
        assertEquals(14, scenarios.checkLevel(new ScenarioEvent(Type.STRATEGIC_CAPTURED, 2, 4, null)).id);

        GdxGame.jsonObjectScenarioProgress.addProperty("2", true);
        // Once 2 is marked shown, the next in json order, 3, answers; after 3 nothing is left for
        // level 1.
        assertEquals(3, scenarios.checkLevel(new ScenarioEvent(Type.LEVEL_START, 1)).id);
        GdxGame.jsonObjectScenarioProgress.addProperty("3", true);
        assertNull(scenarios.checkLevel(new ScenarioEvent(Type.LEVEL_START, 1)));
    }

    /** An unlocked system whose json "systems" flag is not true answers "coming soon" and stays shut. */
    @Test
    public void aSystemWithoutItsSystemsFlagIsRefusedAsComingSoon() throws Exception {
        startWith(recorder(), "scenario-progress", "{\"1\":true}",
                "unlock-system", "{\"blue-system\":{\"0\":1},\"yellow-system\":{\"0\":1}}");
        StarSystemBackground stars = toStarMap();
        // Searches for the system of type 5; if none were listed the loop would run past the end
        // of the list.
        int yellow = 0;
        while (stars.systems.get(yellow).getType() != 5) yellow++;
        // Only the "systems" flag is false; the system is still unlocked in the seeded json.
        assertFalse(GdxGame.jsonObject.getAsJsonObject().getAsJsonObject("systems").get("5").getAsBoolean());
        tapSystem(yellow);
        tapSystem(yellow);
        // The recorder captured the dialog call with the localized "coming_soon" text.
        assertTrue(calls.contains("showDialog " + GdxGame.lang.getString("coming_soon")));
        // After 40 frames there is still no planet map and no info-click call, so the refusal also
        // kept the system shut.
        Headless.frames(game, 40);
        assertNull(map(MapBackground.class));
        assertTrue(calls.stream().noneMatch(call -> call.contains("Star_System_Info_Clicked")));
    }
}
