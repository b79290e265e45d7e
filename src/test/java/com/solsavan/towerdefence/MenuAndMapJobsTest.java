/*
 * Plays the menu, star map, planet map, ability screen, pause, result screen and message jobs
 * through GdxGame.inputMultiplexer, as a finger or the BACK key would. After each move it checks
 * the stages and the "user-progress" preferences. startWith seeds the preferences and restarts the
 * game, storing it in the static game that every helper drives; recorder can log what the game
 * asks of the purchase interface. Helpers wait with await where screens load, then run a few
 * settling frames, and read private fields through field. Several tests end with Headless.restart
 * to check what a new launch reads back.
 */
package com.solsavan.towerdefence;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solsavan.towerdefence.buttons.ButtonAbilityMain;
import com.solsavan.towerdefence.buttons.ButtonStarSystem;
import com.solsavan.towerdefence.buttons.ButtonState;
import com.solsavan.towerdefence.buttons.PlanetButton;
import com.solsavan.towerdefence.interfaces.PurchaseInterface;
import com.solsavan.towerdefence.screens.AbilityUpgradeScreen;
import com.solsavan.towerdefence.screens.BattleScreen;
import com.solsavan.towerdefence.screens.LoadingScreen;
import com.solsavan.towerdefence.screens.MainMenu;
import com.solsavan.towerdefence.screens.MapBackground;
import com.solsavan.towerdefence.screens.MapPanel;
import com.solsavan.towerdefence.screens.PanelUnits;
import com.solsavan.towerdefence.screens.Pause;
import com.solsavan.towerdefence.screens.StarSystemBackground;
import com.solsavan.towerdefence.screens.StarSystemPanel;
import com.solsavan.towerdefence.screens.WinScreen;
import com.solsavan.towerdefence.utils.LevelPrizeManager;
import com.solsavan.towerdefence.utils.SelectStarSystem;
import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Jobs J2-J5 and J10-J13, played through the stages' input as a player does. */
public class MenuAndMapJobsTest {
    /**
     * The game every helper renders; startWith and the restart calls in tests replace it.
     */
    static GdxGame game;
    /**
     * Method names, with the first argument when there is one, in the order the game called the
     * recorder.
     */
    static final List<String> calls = new ArrayList<>();
    /**
     * scenario-progress with messages 1, 2 and 3 already marked as seen.
     */
    static final String SEEN_1_TO_3 = "{\"1\":true,\"2\":true,\"3\":true}";

    // ---- the player's moves (shared with ProgressRulesTest) ----

    /** A purchase interface, as MainActivity is one, that records what the game asks of it. */
    static PurchaseInterface recorder() {
        // Cleared on each new recorder, so a test sees only the calls of its own game.
        calls.clear();
        return (PurchaseInterface) Proxy.newProxyInstance(PurchaseInterface.class.getClassLoader(),
                new Class[]{PurchaseInterface.class}, (proxy, method, args) -> {
                    // A call is logged as its name, then a space and its first argument, such as
                    // "showToast " and the text, the form the ability test searches for.
                    calls.add(method.getName() + (args == null ? "" : " " + args[0]));
                    Class<?> type = method.getReturnType();
                    // Primitive return types get zero or false, since a proxy that returned null
                    // for them would throw; Strings get an empty string and other types null.
                    return type == long.class ? 0L : type == int.class ? 0 : type == boolean.class ? false : type == String.class ? "" : null;
                });
    }

    /** A start on preferences that an earlier run left (key, value, ...), or fresh ones. */
    static GdxGame startWith(PurchaseInterface purchase, String... keysAndValues) {
        Headless.start();
        Preferences preferences = prefs();
        // Wipes earlier progress, then stores each key with the value after it; the pairs must
        // come in even numbers, or the last key reads past the array.
        preferences.clear();
        for (int i = 0; i < keysAndValues.length; i += 2) preferences.putString(keysAndValues[i], keysAndValues[i + 1]);
        // Flushed before the restart so the new game reads these values on create.
        preferences.flush();
        return game = Headless.restart(purchase);
    }

    static Preferences prefs() {
        return Gdx.app.getPreferences("user-progress");
    }

    static JsonObject saved(String key) {
        return JsonParser.parseString(prefs().getString(key)).getAsJsonObject();
    }

    static <T> T on(Stage stage, Class<T> type) {
        // Only the stage's top-level actors are searched; the first instance wins, and null means
        // none.
        for (Actor actor : stage.getActors()) if (type.isInstance(actor)) return type.cast(actor);
        return null;
    }

    static <T> T panel(Class<T> type) {
        return on(GdxGame.stagePanel, type);
    }

    static <T> T map(Class<T> type) {
        return on(GameScreen.stageMap, type);
    }

    static void await(BooleanSupplier condition) {
        // Fails the test when 1000 frames pass without the condition; the two frames after let the
        // screen finish the step that made it true.
        assertTrue(Headless.until(game, condition));
        Headless.frames(game, 2);
    }

    static Object field(Object owner, String name) throws ReflectiveOperationException {
        // Walks from the owner's class up through its superclasses until one declares the field,
        // so inherited private fields are found; reaching Object without it rethrows
        // NoSuchFieldException.
        for (Class<?> type = owner.getClass(); ; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                if (type.getSuperclass() == null) throw e;
            }
        }
    }

    /** A tap on the middle of an actor where it is drawn (menus keep the map camera unscrolled). */
    static void tap(Object actor) {
        Actor a = (Actor) actor;
        // The actor's centre in stage coordinates, used directly as view coordinates.
        Vector2 at = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
        Headless.tap(at.x, at.y);
        Headless.frames(game, 2);
    }

    /** A message swallows taps for its first half second. */
    static void tapMessage(float x, float y) throws InterruptedException {
        // 520 ms of real time, just over the half second.
        Thread.sleep(520);
        Headless.tap(x, y);
        Headless.frames(game, 2);
    }

    static boolean messageShown() {
        return GameScreen.stageMessages.isTutorialOnScreen();
    }

    static MainMenu toMenu() {
        await(() -> panel(MainMenu.class) != null);
        return panel(MainMenu.class);
    }

    static StarSystemBackground toStarMap() throws ReflectiveOperationException {
        // Taps the menu's private buttonMap and waits for the star map; the 20 frames after, about
        // 0.67 s, let it settle.
        tap(field(toMenu(), "buttonMap"));
        await(() -> map(StarSystemBackground.class) != null);
        Headless.frames(game, 20);
        return map(StarSystemBackground.class);
    }

    static void tapSystem(int index) {
        ButtonStarSystem system = map(StarSystemBackground.class).systems.get(index);
        // Taps the system's centre; the five frames let the selection respond.
        Headless.tap(system.getCenterX(), system.getCenterY());
        Headless.frames(game, 5);
    }

    static MapBackground openSystem(int index) {
        // The first tap shows the system's info panel and the second opens its planet map, as the
        // star map test checks.
        tapSystem(index);
        tapSystem(index);
        await(() -> map(MapBackground.class) != null);
        // 30 frames, one second at the default delta, let the planet map settle before it is read.
        Headless.frames(game, 30);
        return map(MapBackground.class);
    }

    static MapBackground selectPlanet(int index) {
        MapBackground planets = map(MapBackground.class);
        tap(planets.planets.get(index));
        // A planet counts as selected once Play can be tapped; a locked planet leaves this false,
        // so await fails.
        await(() -> planets.playClickable);
        return planets;
    }

    /** Play on the planet's monitor: the battle, or the ability screen first. */
    static void play(int system, int planet) throws ReflectiveOperationException {
        toStarMap();
        openSystem(system);
        tap(selectPlanet(planet).monitor.buttonMap);
        // Some planets stop at the ability screen and others go straight to the battle, so either
        // one ends the wait.
        await(() -> panel(AbilityUpgradeScreen.class) != null || map(BattleScreen.class) != null);
    }

    static BattleScreen battle() {
        // The battle counts as open once both the battle map actor and its unit panel are present.
        await(() -> map(BattleScreen.class) != null && panel(PanelUnits.class) != null);
        return map(BattleScreen.class);
    }

    /** The battle with its HUD slid in (the options button comes last, after 7 s). */
    static BattleScreen battleWithHud() {
        BattleScreen battle = battle();
        // 240 frames are 8 s at 1/30 s, past the 7 s the options button takes.
        Headless.frames(game, 240);
        return battle;
    }

    static WinScreen endBattle(boolean win) {
        // Setting a tower's health to 0 ends the battle without play: the enemy's for a win, the
        // player's for a loss.
        if (win) GameScreen.battleScreen.healthTowerEnemy = 0;
        else GameScreen.battleScreen.healthTowerMy = 0;
        await(() -> panel(WinScreen.class) != null);
        WinScreen result = panel(WinScreen.class);
        // 60 frames, two seconds, let the result screen finish appearing before its fields are
        // read.
        Headless.frames(game, 60);
        return result;
    }

    static LevelPrizeManager prizes(WinScreen result) {
        // The result screen's first LevelPrizeManager child, or null when it has none, as after a
        // loss.
        for (Actor actor : result.getChildren()) if (actor instanceof LevelPrizeManager) return (LevelPrizeManager) actor;
        return null;
    }

    // ---- the jobs ----

    /** J2: settings, sound off and on (saved, obeyed), more games, play, BACK quits. */
    @Test
    public void mainMenuSavesTheSoundSettingOpensMoreGamesPlaysAndQuitsOnBack() throws Exception {
        startWith(recorder());
        MainMenu menu = toMenu();
        // The private sound button is hidden until the settings open, which takes the 15 frames
        // below.
        ButtonState sound = (ButtonState) field(menu, "buttonSound");
        assertFalse(sound.isVisible());
        tap(field(menu, "buttonSettings"));
        Headless.frames(game, 15);
        assertTrue(sound.isVisible());

        tap(sound);
        // One tap switches both music and effects off and saves both flags as strings.
        assertEquals("false", prefs().getString("sounds-parameters"));
        assertEquals("false", prefs().getString("sounds-effect-parameters"));
        assertFalse(GdxGame.enableSounds || GdxGame.enableSoundEffect);
        Object music = field(GdxGame.musicManager, "music");
        // With sound off, asking for another track must leave the music manager holding the same
        // music object.
        GdxGame.musicManager.setMusic(3);
        assertSame(music, field(GdxGame.musicManager, "music"));
        tap(sound);
        assertEquals("true", prefs().getString("sounds-parameters"));
        assertTrue(GdxGame.enableSounds && GdxGame.enableSoundEffect);

        tap(field(menu, "buttonMoreGames"));
        assertTrue(calls.contains("showMoreGames"));

        Application app = Gdx.app;
        boolean[] exited = {false};
        // Gdx.app is wrapped so that exit only sets a flag instead of ending the JVM, while every
        // other call goes to the real application; the finally puts the real one back for the
        // tests that follow.
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class[]{Application.class},
                (proxy, method, args) -> method.getName().equals("exit") ? exited[0] = true : method.invoke(app, args));
        try {
            Headless.back(game);
        } finally {
            Gdx.app = app;
        }
        assertTrue(exited[0]);

        // The quit was intercepted, so the menu is still on stage for the map button.
        tap(field(menu, "buttonMap"));
        // Five frames are too few for the star map, which appears only after the await below.
        Headless.frames(game, 5);
        assertNull("the doors close first", map(StarSystemBackground.class));
        await(() -> map(StarSystemBackground.class) != null);
        assertNotNull(panel(StarSystemPanel.class));
    }

    /** J3: a drag moves the systems; a tap shows the info panel; a second tap opens the planet map. */
    @Test
    public void starMapDragsShowsASystemsInfoThenOpensIt() throws Exception {
        startWith(null, "scenario-progress", "{\"1\":true}");
        StarSystemBackground stars = toStarMap();
        ButtonStarSystem blue = stars.systems.get(0);
        float x = blue.getCenterX();
        // A 200-pixel drag left moves the systems by -200 and the 150-pixel drag back adds 150,
        // leaving the blue system 50 left of where it began.
        Headless.drag(500, 200, 300, 200);
        assertEquals(x - 200, blue.getCenterX(), 0.5);
        Headless.drag(300, 200, 450, 200);
        assertEquals(x - 50, blue.getCenterX(), 0.5);

        tapSystem(0);
        // The first tap shows the info panel (hide is false) without opening the planet map.
        assertFalse(((SelectStarSystem) field(stars, "selectSystem")).hide);
        assertNull(map(MapBackground.class));
        tapSystem(0);
        await(() -> map(MapBackground.class) != null);
        assertNotNull(panel(MapPanel.class));
        assertEquals(1, GdxGame.typeSelectSystem);
        assertEquals(GdxGame.jsonArrayPlanetsBlueSystem.size(), map(MapBackground.class).planets.size());
    }

    /** J3, J4: each screen set on a stage listens for BACK once; the ability screen's back takes it off. */
    @Test
    public void eachScreenSetOnAStageListensForBackOnce() throws Exception {
        startWith(null, "scenario-progress", "{\"1\":true,\"2\":true,\"3\":true,\"20\":true,\"21\":true,\"22\":true}",
                "unlock-system", "{\"blue-system\":{\"0\":2,\"1\":2,\"2\":2,\"3\":1}}", "ability-open", "{\"drilling-rig\":\"0\"}");
        toStarMap();
        // keyListeners holds each listening screen once, in the order set: the panel's screen
        // first, then the map's.
        assertEquals(Arrays.asList(panel(StarSystemPanel.class), map(StarSystemBackground.class)), GameScreen.keyListeners);
        openSystem(0);
        tap(selectPlanet(3).monitor.buttonMap);
        await(() -> panel(AbilityUpgradeScreen.class) != null);
        assertEquals(Arrays.asList(panel(MapPanel.class), panel(AbilityUpgradeScreen.class)), GameScreen.keyListeners);
        // BACK on the ability screen removes it and its listener, leaving only the planet map's
        // panel.
        Headless.back(game);
        assertNull(panel(AbilityUpgradeScreen.class));
        assertEquals(Arrays.asList(panel(MapPanel.class)), GameScreen.keyListeners);
    }

    /** J3: a selected system dragged while its corners swing keeps them swinging around its new place. */
    @Test
    public void aSelectedSystemDraggedMidSwingKeepsItsCornersAroundIt() throws Exception {
        startWith(null, "scenario-progress", "{\"1\":true}");
        StarSystemBackground stars = toStarMap();
        ButtonStarSystem blue = stars.systems.get(0);
        tapSystem(0);
        SelectStarSystem select = (SelectStarSystem) field(stars, "selectSystem");
        int x = Headless.screenX(blue.getCenterX()), y = Headless.screenY(blue.getCenterY());
        // A hand-made drag of 30 pixels left in one move, with deltaX set for that single event so
        // the drag code reads the same move.
        GdxGame.inputMultiplexer.touchDown(x, y, 0, 0);
        Headless.deltaX = -30;
        GdxGame.inputMultiplexer.touchDragged(x - 30, y, 0);
        Headless.deltaX = 0;
        GdxGame.inputMultiplexer.touchUp(x - 30, y, 0, 0);
        assertFalse(select.hide);
        Actor corner = (Actor) field(select, "groupAngleLeftBottom");
        // The left-bottom corner's resting x: the selector's centre minus the planet radius.
        float rest = (float) field(select, "xCenter") - select.radiusPlanet;
        // For 40 frames, about 1.33 s, the corner must stay within 2.01 of that x, so the swing
        // follows the system's new centre.
        for (int i = 0; i < 40; i++) {
            Headless.frames(game, 1);
            assertEquals(rest, corner.getX(), 2.01);
        }
    }

    /** J3: with every system open the star map opens, scrolled to show the last one. */
    @Test
    public void starMapOpensWithEverySystemOpen() throws Exception {
        // Every system is listed in unlock-system, so the last one in the list is open too.
        startWith(null, "scenario-progress", "{\"1\":true}", "unlock-system", "{\"blue-system\":{\"0\":2},\"green-system\":{\"0\":2},"
                + "\"red-system\":{\"0\":2},\"violet-system\":{\"0\":2},\"yellow-system\":{\"0\":2},\"torquoise-system\":{\"0\":1}}");
        StarSystemBackground stars = toStarMap();
        ButtonStarSystem last = stars.systems.get(stars.systems.size() - 1);
        assertTrue(last.open);
        // Scrolled so the last system's centre lies inside the view width.
        assertTrue(last.getCenterX() < GdxGame.widthView);
    }

    /** J4: drag, a locked planet refuses, an open one shows its monitor, back, Play to battle. */
    @Test
    public void planetMapShowsTheMonitorRefusesLockedPlanetsGoesBackAndPlays() throws Exception {
        startWith(null, "scenario-progress", SEEN_1_TO_3);
        toStarMap();
        MapBackground planets = openSystem(0);
        PlanetButton first = planets.planets.get(0);
        float x = first.getX();
        // The 200-pixel drag left must move the first planet by more than 20, and the drag back
        // must return it to within 1 pixel.
        Headless.drag(500, 100, 300, 100);
        assertTrue(first.getX() < x - 20);
        Headless.drag(300, 100, 500, 100);
        assertEquals(x, first.getX(), 1);

        // Only planet 0 is open with the default unlock-system, so tapping planet 1 must select
        // nothing and keep Play off.
        tap(planets.planets.get(1));
        Headless.frames(game, 30);
        assertNull(planets.selectObject);
        assertFalse(planets.playClickable);

        selectPlanet(0);
        // The monitor is fully opaque once shown.
        assertEquals(1, planets.monitor.getColor().a, 0.01);
        assertEquals("Cinder", field(planets.monitor, "planetName"));
        assertEquals(first.getDescription(), field(planets.monitor, "planetDescription"));
        // The selected planet's id is 1 while its index in the list is 0.
        assertEquals(1, GdxGame.selectPlanet.id);

        tap(panel(MapPanel.class).topPanel.buttonBack);
        await(() -> map(StarSystemBackground.class) != null);
        openSystem(0);
        tap(selectPlanet(0).monitor.buttonMap);
        battle();
        assertNull("planets below id 4 skip the ability screen", panel(AbilityUpgradeScreen.class));
    }

    /** J5: upgrade up to "ability-open", Play refused without the rig, equip by double tap and drag, Play. */
    @Test
    public void abilityScreenUpgradesEquipsAndPlays() throws Exception {
        // Opens the drilling rig and firestorm for the ability screen reached from planet 3.
        startWith(recorder(), "scenario-progress", "{\"1\":true,\"2\":true,\"3\":true,\"20\":true,\"21\":true,\"22\":true}",
                "unlock-system", "{\"blue-system\":{\"0\":2,\"1\":2,\"2\":2,\"3\":1}}",
                "ability-open", "{\"drilling-rig\":\"0\",\"firestorm\":\"0\"}");
        play(0, 3);
        AbilityUpgradeScreen screen = panel(AbilityUpgradeScreen.class);
        assertNotNull(screen);
        ButtonAbilityMain rig = screen.buttonAbility.get(0), fire = screen.buttonAbility.get(1);
        assertEquals("drilling-rig", rig.getNameAbility());
        // Two taps on upgrade with the rig selected; both the saved and the shown level must still
        // be 0 afterwards.
        tap(screen.buttonUpgrade);
        tap(screen.buttonUpgrade);
        assertEquals(0, saved("ability").get("drilling-rig").getAsInt());
        assertEquals(0, rig.getLevel());

        // Play without the rig equipped is refused with a toast through the purchase interface,
        // and no loading starts.
        tap(field(screen, "buttonPlay"));
        assertTrue(calls.contains("showToast " + GdxGame.lang.getString("need_to_equip_rig")));
        assertNull(panel(LoadingScreen.class));

        Thread.sleep(350);
        // Two taps on the rig make the double tap that equips it into slot 0.
        tap(rig);
        tap(rig);
        assertTrue(rig.isEquip());
        assertEquals("drilling-rig", saved("ability-select").get("0").getAsString());

        // Firestorm is selected, then dragged from its button to the middle of slot 1, which
        // equips it there.
        tap(fire);
        tap(screen.buttonUpgrade);
        Thread.sleep(350);
        Actor slot = screen.abilitySelect.ability.get(1);
        Vector2 to = slot.localToStageCoordinates(new Vector2(45, 45));
        Vector2 from = fire.localToStageCoordinates(new Vector2(40, 40));
        Headless.drag(from.x, from.y, to.x, to.y);
        assertTrue(fire.isEquip());
        assertEquals("firestorm", saved("ability-select").get("1").getAsString());

        tap(field(screen, "buttonPlay"));
        battle();
    }

    /** A finger that goes down on the first point, moves through the others and is lifted on the last. */
    private static void dragThrough(Vector2... points) {
        int x = Headless.screenX(points[0].x), y = Headless.screenY(points[0].y);
        GdxGame.inputMultiplexer.touchDown(x, y, 0, 0);
        for (int p = 1; p < points.length; p++) {
            for (int i = 1; i <= 10; i++) {
                // cpy keeps the caller's points unchanged, since lerp alters the vector it is
                // called on; each segment is split into ten steps.
                Vector2 at = points[p - 1].cpy().lerp(points[p], i / 10f);
                int nextX = Headless.screenX(at.x), nextY = Headless.screenY(at.y);
                Headless.deltaX = nextX - x;
                Headless.deltaY = nextY - y;
                GdxGame.inputMultiplexer.touchDragged(x = nextX, y = nextY, 0);
            }
        }
        Headless.deltaX = Headless.deltaY = 0;
        GdxGame.inputMultiplexer.touchUp(x, y, 0, 0);
        Headless.frames(game, 2);
    }

    /** J5: drags over, between and on the slots keep each ability's equip state, and the slots come back on the next start. */
    @Test
    public void abilitySlotDragsKeepTheEquipStateAndTheLayoutAfterARestart() throws Exception {
        // Firestorm starts in slot 0 with slot 1 empty; the rig and firestorm are open, the other
        // abilities at -1.
        String[] keys = {"scenario-progress", "{\"1\":true,\"2\":true,\"3\":true,\"20\":true,\"21\":true,\"22\":true}",
                "unlock-system", "{\"blue-system\":{\"0\":2,\"1\":2,\"2\":2,\"3\":1}}",
                "ability", "{\"drilling-rig\":0,\"firestorm\":0,\"electrified-nanobots\":-1,\"atomic-energy\":-1,"
                        + "\"orbital-strike\":-1,\"magnetic-field\":-1,\"cryostasis\":-1,\"weather-control\":-1}",
                "ability-open", "{\"drilling-rig\":\"0\",\"firestorm\":\"0\"}",
                "ability-select", "{\"0\":\"firestorm\",\"1\":\"\"}"};
        startWith(null, keys);
        play(0, 3);
        AbilityUpgradeScreen screen = panel(AbilityUpgradeScreen.class);
        ButtonAbilityMain rig = screen.buttonAbility.get(0), fire = screen.buttonAbility.get(1);
        Actor slot0 = screen.abilitySelect.ability.get(0), slot1 = screen.abilitySelect.ability.get(1);
        Vector2 first = slot0.localToStageCoordinates(new Vector2(45, 45)), second = slot1.localToStageCoordinates(new Vector2(45, 45));
        Thread.sleep(350);
        // The rig passes over the full slot 0 and is let go 150 pixels left of it, so neither slot
        // changes.
        dragThrough(rig.localToStageCoordinates(new Vector2(40, 40)), first, new Vector2(first.x - 150, first.y));
        assertSame("over a full slot and off again", fire, screen.abilitySelect.ability.get(0).getAbility());
        assertTrue(fire.isEquip());
        assertFalse(rig.isEquip());

        // Dragging from slot 0 to the empty slot 1 moves firestorm and saves it under "1".
        Headless.drag(first.x, first.y, second.x, second.y);
        assertNull(screen.abilitySelect.ability.get(0).getAbility());
        assertSame("to the empty slot", fire, screen.abilitySelect.ability.get(1).getAbility());
        assertTrue(fire.isEquip());
        assertEquals("firestorm", saved("ability-select").get("1").getAsString());

        // A 16-pixel drag from slot 1, then a drag that starts 30 pixels left of the now empty
        // slot 0, must both leave firestorm where it is.
        Headless.drag(second.x, second.y, second.x + 16, second.y);
        Headless.drag(first.x - 30, first.y, second.x, second.y);
        assertSame("a short drag, and one from the empty slot", fire, screen.abilitySelect.ability.get(1).getAbility());

        // A new launch on the same preferences must rebuild the slots as they were left.
        game = Headless.restart();
        play(0, 3);
        screen = panel(AbilityUpgradeScreen.class);
        assertNull(screen.abilitySelect.ability.get(0).getAbility());
        assertSame(screen.buttonAbility.get(1), screen.abilitySelect.ability.get(1).getAbility());
        assertEquals("", saved("ability-select").get("0").getAsString());
    }

    /** J10: BACK and the options button pause; resume; replay reloads; map returns to the planet map. */
    @Test
    public void pauseStopsAndResumesReplaysAndLeavesForThePlanetMap() throws Exception {
        startWith(null, "scenario-progress", SEEN_1_TO_3);
        play(0, 0);
        BattleScreen battle = battleWithHud();
        PanelUnits hud = panel(PanelUnits.class);
        // BACK during the battle opens the pause panel and sets the static pause flag.
        Headless.back(game);
        Pause pause = panel(Pause.class);
        assertNotNull(pause);
        assertTrue(BattleScreen.pause);
        tap(field(pause, "buttonPlay"));
        assertNull(panel(Pause.class));
        assertFalse(BattleScreen.pause);

        tap(field(hud, "buttonOptions"));
        assertNotNull(panel(Pause.class));
        tap(field(pause, "buttonReplay"));
        // Replay must set a new BattleScreen, so the wait looks for one other than the first.
        await(() -> map(BattleScreen.class) != null && map(BattleScreen.class) != battle);
        BattleScreen replay = battleWithHud();
        assertNotSame(battle, replay);

        tap(field(panel(PanelUnits.class), "buttonOptions"));
        tap(field(panel(Pause.class), "buttonMap"));
        await(() -> map(MapBackground.class) != null);
        // Leaving through the map ends the battle state and returns to the planet map with its 10
        // planets and planet 0 selected.
        assertFalse(GdxGame.appStateBattle);
        assertEquals(10, map(MapBackground.class).planets.size());
        assertEquals(0, GdxGame.selectPlanet.getNumberPlanetInArray());
    }

    /** J11: a loss, then a first win with figures, prizes and the next planet, then the map. */
    @Test
    public void lossAndFirstWinShowTheResultAndTheWinGivesPrizesAndTheNextPlanet() throws Exception {
        startWith(null, "scenario-progress", SEEN_1_TO_3);
        play(0, 0);
        battle();
        WinScreen loss = endBattle(false);
        assertFalse(((Actor) field(loss, "regionVictory")).isVisible());
        assertNull(prizes(loss));
        // A loss leaves unlock-system at its default.
        assertEquals("{\"blue-system\":{\"0\":1}}", prefs().getString("unlock-system"));

        tap(field(loss, "buttonReplay"));
        battleWithHud();
        // A unit is sent so that the win counts one created unit.
        tap(panel(PanelUnits.class).unitButtons.get(0));
        WinScreen win = endBattle(true);
        assertTrue(((Actor) field(win, "regionVictory")).isVisible());
        assertEquals(1, field(win, "unitsCreated"));
        // The win sets planet 0 to 2 and planet 1 to 1, and records 303 as 1 in "upgrade" and slot
        // 1 as 1 in "select-units".
        assertEquals(2, saved("unlock-system").getAsJsonObject("blue-system").get("0").getAsInt());
        assertEquals(1, saved("unlock-system").getAsJsonObject("blue-system").get("1").getAsInt());
        assertEquals(1, saved("upgrade").get("303").getAsInt());
        assertEquals(1, saved("select-units").get("1").getAsInt());
        LevelPrizeManager prizes = prizes(win);
        // Something is hit at the screen centre before the tap and nothing after it, so a single
        // tap takes the one prize picture.
        assertNotNull(prizes.hit(400, 240, true));
        Headless.tap(400, 240);
        assertNull("one picture: the part (a slot has none)", prizes.hit(400, 240, true));

        tap(field(win, "buttonNext"));
        await(() -> map(MapBackground.class) != null);
        // Back on the map, the planet states follow the saved unlock-system.
        assertEquals(2, map(MapBackground.class).planets.get(0).getState());
        assertEquals(1, map(MapBackground.class).planets.get(1).getState());
    }

    /** J12: a message chain (20, 21), the rectangle of 21, and the message 21 gates (22), all saved. */
    @Test
    public void messagesShowChainDismissInsideTheirRectangleAndOpenTheirGates() throws Exception {
        startWith(null, "scenario-progress", SEEN_1_TO_3, "unlock-system", "{\"blue-system\":{\"0\":2,\"1\":2,\"2\":2,\"3\":1}}",
                "ability-open", "{\"drilling-rig\":\"0\"}");
        play(0, 3);
        assertTrue(messageShown());
        // The tap dismisses 20 and 21 follows at once; 20 is not saved yet at this point.
        tapMessage(700, 400);
        assertTrue("21 follows 20 on the same event", messageShown());
        assertTrue(GameScreen.stageMessages.isMessageShown(20));
        assertFalse(saved("scenario-progress").has("20"));

        // The point 700, 100 lies outside 21's rectangle, so 21 stays.
        tapMessage(700, 100);
        assertTrue("outside its rectangle", messageShown());
        assertFalse(GameScreen.stageMessages.isMessageShown(21));
        AbilityUpgradeScreen screen = panel(AbilityUpgradeScreen.class);
        // The rig's point (40, 40) lies inside 21's rectangle: the tap dismisses 21, saves 20 and
        // 21 and reaches the rig.
        Vector2 rig = screen.buttonAbility.get(0).localToStageCoordinates(new Vector2(40, 40));
        tapMessage(rig.x, rig.y);
        assertTrue(saved("scenario-progress").has("20") && saved("scenario-progress").has("21"));
        assertTrue("the tap reached the rig, which 21 opened for message 22", messageShown());
        // Dismissing 22 saves it and leaves no message on screen.
        tapMessage(400, 240);
        assertFalse(messageShown());
        assertTrue(saved("scenario-progress").has("22"));
    }

    /** J13: sound, messages, planets and prizes come back on the next start. */
    @Test
    public void progressIsAsLeftAfterQuittingAndStartingAgain() throws Exception {
        startWith(null);
        MainMenu menu = toMenu();
        tap(field(menu, "buttonSettings"));
        Headless.frames(game, 15);
        // Sound off before the first play, to be checked after the restart.
        tap(field(menu, "buttonSound"));
        toStarMap();
        // Dismisses the message the star map shows on a fresh start.
        tapMessage(400, 240);
        tapSystem(0);
        await(() -> map(MapBackground.class) != null);
        Headless.frames(game, 30);
        tap(selectPlanet(0).monitor.buttonMap);
        battle();
        assertTrue(Headless.until(game, MenuAndMapJobsTest::messageShown));
        // Two messages in the battle are dismissed before it ends.
        tapMessage(400, 240);
        tapMessage(400, 240);
        WinScreen win = endBattle(true);
        // Takes the prize picture at the centre before leaving.
        Headless.tap(400, 240);
        tap(field(win, "buttonNext"));
        await(() -> map(MapBackground.class) != null);

        // A restart on the preferences left behind, as a new launch.
        game = Headless.restart();
        menu = toMenu();
        assertFalse(GdxGame.enableSounds);
        // The sound button shows the volume-off region from the menu atlas, so the saved setting
        // reached the drawing.
        assertSame(LoadingScreen.getInterfaceMenuAtlas().findRegion("main-menu-volume-off"), ((ButtonState) field(menu, "buttonSound")).region);
        toStarMap();
        assertFalse(messageShown());
        MapBackground planets = openSystem(0);
        assertEquals(2, planets.planets.get(0).getState());
        assertEquals(1, planets.planets.get(1).getState());
        // The slot won before the restart is still selected.
        assertEquals(1, GdxGame.jsonObjectSelectUnits.get("1").getAsInt());
        assertEquals(1, saved("upgrade").get("303").getAsInt());
    }
}
