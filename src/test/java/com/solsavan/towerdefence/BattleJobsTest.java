/*
 * Drives a headless GdxGame from the main menu into battles and plays them only through taps and
 * drags on its stages, then reads energy, positions, hit points and private fields. enter rewrites
 * the user-progress preferences, restarts the game with a toast-recording purchase interface,
 * walks the menus and sets the static game that every frame helper steps. For that reason each
 * test calls enter first. The map helpers turn map x into screen x through the battle camera,
 * taking the view's middle as screen x 400.
 */
package com.solsavan.towerdefence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solsavan.towerdefence.buttons.BaseAbilityButton;
import com.solsavan.towerdefence.buttons.ButtonStarSystem;
import com.solsavan.towerdefence.graphicsObject.GraphicsObject;
import com.solsavan.towerdefence.graphicsObject.PitObject;
import com.solsavan.towerdefence.graphicsObject.StrategicPointObject.StrategicOwner;
import com.solsavan.towerdefence.graphicsObject.abilities.AreaAbilityGraphicObject;
import com.solsavan.towerdefence.interfaces.PurchaseInterface;
import com.solsavan.towerdefence.screens.BattleScreen;
import com.solsavan.towerdefence.screens.PanelUnits;
import com.solsavan.towerdefence.unitDefault.BulletDefaultObject;
import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Jobs J6-J8: a battle reached from the main menu and played through the stages' input. */
public class BattleJobsTest {
    /**
     * Written only by enter. Every frame and tap helper here and in BattleRulesTest steps this
     * instance, so a second enter within one test replaces it.
     */
    static GdxGame game;
    /**
     * Static and shared by every test; recorder empties it, so it holds only the toasts of the
     * game started by the latest enter.
     */
    static final List<String> toasts = new ArrayList<>();

    // ---- the player's moves (shared with BattleRulesTest and GarageTest) ----

    /** A purchase interface, as MainActivity is one, that keeps the toasts it is asked to show. */
    static PurchaseInterface recorder() {
        toasts.clear();
        return (PurchaseInterface) Proxy.newProxyInstance(PurchaseInterface.class.getClassLoader(),
                new Class[]{PurchaseInterface.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showToast")) toasts.add((String) args[0]);
                    Class<?> type = method.getReturnType();
                    // The return values cover the interface's shapes: 0 for the long memory
                    // figure, an empty string for the printed one, and null for void methods. A
                    // method returning any other primitive would get null and fail on unboxing.
                    return type == long.class ? 0L : type == String.class ? "" : null;
                });
    }

    /**
     * A player who has seen every scenario message and reached blue planet index {@code planet}
     * (earlier ones passed), with the saved keys given, goes from the main menu into that battle:
     * Play, the blue system twice, the planet, its Play, and Play on the ability screen if it comes.
     * Returns once the HUD has slid in.
     */
    static BattleScreen enter(int planet, String... keysAndValues) {
        Headless.start();
        JsonObject seen = new JsonObject(), blue = new JsonObject();
        // Every id in the scenario array of data/json.json is marked true, so no scenario message
        // interrupts the walk through the menus.
        for (JsonElement message : JsonParser.parseString(Gdx.files.internal("data/json.json").readString())
                .getAsJsonObject().getAsJsonArray("scenario")) {
            seen.addProperty(message.getAsJsonObject().get("id").getAsString(), true);
        }
        // For planet 2 this writes {"0":2,"1":2,"2":1}: each earlier planet gets 2 and the chosen
        // one gets 1.
        for (int i = 0; i <= planet; i++) blue.addProperty("" + i, i < planet ? 2 : 1);
        Preferences prefs = prefs();
        // Clearing first keeps keys from an earlier test, such as units or abilities, out of this
        // battle.
        prefs.clear();
        prefs.putString("scenario-progress", seen.toString());
        prefs.putString("unlock-system", "{\"blue-system\":" + blue + "}");
        // The extra arguments are read as key, value pairs stored as strings. An odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) prefs.putString(keysAndValues[i], keysAndValues[i + 1]);
        prefs.flush();
        game = Headless.restart(recorder());
        // These statics outlive a game and the waits below test them for null, so a screen left
        // from an earlier game would satisfy a wait too early.
        GameScreen.battleScreen = null; // left by an earlier game in this JVM
        GameScreen.abilityUpgradeScreen = null;
        GameScreen.constructorScreen = null;

        await(() -> GameScreen.mainMenu != null && GameScreen.mainMenu.getStage() == GdxGame.stagePanel);
        tap(actor(GameScreen.mainMenu, "buttonMap"));
        await(() -> GameScreen.starSystemBackground != null && GameScreen.starSystemBackground.getStage() == GameScreen.stageMap);
        Headless.frames(game, 30);
        ButtonStarSystem system = GameScreen.starSystemBackground.systems.get(0);
        Headless.tap(system.getCenterX(), system.getCenterY());
        Headless.frames(game, 30);
        Headless.tap(system.getCenterX(), system.getCenterY());
        await(() -> GameScreen.mapBackgroundScreen != null && GameScreen.mapBackgroundScreen.getStage() == GameScreen.stageMap);
        Headless.frames(game, 30);
        tap(GameScreen.mapBackgroundScreen.planets.get(planet));
        await(() -> GameScreen.mapBackgroundScreen.playClickable);
        tap(GameScreen.mapBackgroundScreen.monitor.buttonMap);
        // Either screen may follow the planet's Play, which is why both were reset to null above.
        await(() -> GameScreen.abilityUpgradeScreen != null || GameScreen.battleScreen != null);
        Headless.frames(game, 10);
        if (GameScreen.abilityUpgradeScreen != null) tap(actor(GameScreen.abilityUpgradeScreen, "buttonPlay"));
        await(() -> GameScreen.battleScreen != null && GameScreen.battleScreen.getStage() == GameScreen.stageMap);
        // The 130 frames, about 4.3 battle seconds at 30 frames each, let the HUD finish sliding
        // in before the battle is returned.
        Headless.frames(game, 130);
        return GameScreen.battleScreen;
    }

    static Preferences prefs() {
        return Gdx.app.getPreferences("user-progress");
    }

    static void await(BooleanSupplier condition) {
        // The wait is asserted, so if it ends without the condition the test fails at the step
        // that called it.
        assertTrue(Headless.until(game, condition));
    }

    /**
     * Frames, for at most the given battle seconds, until the condition holds. Guns fire on the
     * wall clock, so each frame also lets a little real time pass.
     */
    static boolean within(int seconds, BooleanSupplier condition) {
        // Thirty frames make one battle second, so within(10, c) allows up to 300 frames and
        // reports whether c held before they ran out.
        return Headless.until(game, seconds * 30, condition);
    }

    static Actor actor(Object owner, String name) {
        return (Actor) value(owner, name);
    }

    /** A field the game keeps to itself (state it shows only by drawing). */
    static Object value(Object owner, String name) {
        // Walks from the runtime class up through its superclasses, so fields declared in a parent
        // class are found as well; the first class that declares the name wins.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError(name);
    }

    /** A tap on the middle of an actor of the panel (or of the map while its camera is unscrolled). */
    static void tap(Actor actor) {
        Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        Headless.tap(at.x, at.y);
    }

    /** A tap on the battle map at map coordinates, through the scrolled camera. */
    static void tapMap(float x, float y) {
        // Screen x is map x minus the camera's left edge, which is camera x − 400. With the camera
        // at 1200, map x 1300 is tapped at screen x 500. y is passed on unchanged.
        Headless.tap(x - GameScreen.battleScreen.camera.position.x + 400, y);
    }

    /** A drag of the battle map that brings map x to the middle of the view. */
    static void look(float x) {
        for (int i = 0; i < 4; i++) {
            // Each drag moves at most 600. With the camera at 400 and a target at 2000, the first
            // shift is 600 and the drag runs from screen x 700 to 100.
            float shift = Math.max(-600, Math.min(600, x - GameScreen.battleScreen.camera.position.x));
            // Being within 10 of the target counts as centred. After four drags the loop stops
            // whatever distance is left.
            if (Math.abs(shift) < 10) return;
            Headless.drag(400 + shift / 2, 300, 400 - shift / 2, 300);
        }
    }

    /** A tap inside a road's band, then on a unit button: the unit pays and sets off. */
    static GraphicsObject send(int road, int button) {
        BattleScreen battle = GameScreen.battleScreen;
        // A tap at screen x 400, halfway between the road's yMin and yMax, selects that road
        // before the unit button is pressed.
        Headless.tap(400, (battle.positionRoad.get(road).yMin + battle.positionRoad.get(road).yMax) / 2);
        int before = battle.units.get(road).size();
        tap(GameScreen.panelUnitsScreen.unitButtons.get(button));
        // The new tank is read at the old size because it is appended to the list. null means the
        // press was refused, either by reload or by lack of energy.
        return battle.units.get(road).size() > before ? battle.units.get(road).get(before) : null;
    }

    /** Battle seconds of sending a tank down the road whenever the first button is ready, until the condition holds. */
    static boolean pushing(int road, int seconds, BooleanSupplier condition) {
        for (int i = 0; i < seconds && !condition.getAsBoolean(); i++) {
            // delayCoolTime is true once the first button has reloaded. A send can still return
            // null when energy is short, and the loop then just waits another second.
            if (GameScreen.panelUnitsScreen.unitButtons.get(0).delayCoolTime()) send(road, 0);
            within(1, condition);
        }
        return condition.getAsBoolean();
    }

    /** The enemy tank furthest along the road (the lists are kept in drawing order). */
    static GraphicsObject firstEnemy(int road) {
        BattleScreen battle = GameScreen.battleScreen;
        GraphicsObject first = null;
        for (GraphicsObject enemy : battle.enemy.get(road)) {
            // The road's tower sits in the same list and is skipped. Enemies advance toward
            // smaller x, so the smallest x is the one furthest along. The result is null when only
            // the tower is left.
            if (enemy != battle.towerEnemy.get(road) && (first == null || enemy.getX() < first.getX())) first = enemy;
        }
        return first;
    }

    static BaseAbilityButton abilityButton(String name) {
        PanelUnits panel = GameScreen.panelUnitsScreen;
        // Perk buttons are searched before the strategic-point buttons, and a name found on
        // neither list fails the test.
        for (BaseAbilityButton button : panel.abilityButtons) if (button.getAbilitiName().equals(name)) return button;
        for (BaseAbilityButton button : panel.strategButtons) if (button.getAbilitiName().equals(name)) return button;
        throw new AssertionError(name);
    }

    /** The placement area that an area ability's button opens. */
    static Actor area(String name) {
        for (Actor actor : GameScreen.panelUnitsScreen.getChildren()) {
            // Only an area whose panel holds this ability's button, compared by identity, and
            // whose area actor is attached to a parent matches. That is the area the button has
            // opened.
            if (actor instanceof AreaAbilityGraphicObject && ((AreaAbilityGraphicObject) actor).area.getParent() != null
                    && ((AreaAbilityGraphicObject) actor).getChildren().contains(abilityButton(name), true)) {
                return ((AreaAbilityGraphicObject) actor).area;
            }
        }
        throw new AssertionError(name);
    }

    /** A tap on the part of an area that is not under the HUD's buttons (which end at y 117). */
    static void tapArea(Actor area) {
        // When the area's centre lies lower, y is raised to 123, which is 6 above the top of the
        // buttons.
        tapMap(area.getX() + area.getWidth() / 2, Math.max(area.getY() + area.getHeight() / 2, 123));
    }

    /** Opens an area ability, drags its area from where it appeared onto the middle of a tank and taps it there. */
    static void useOn(String ability, GraphicsObject tank) {
        // The camera is centred on the tank first, so that both the area and the tank are on
        // screen for the drag.
        look(tank.getX() + tank.getWidth() / 2);
        tap(abilityButton(ability));
        Actor area = area(ability);
        float offset = GameScreen.battleScreen.camera.position.x - 400, y = Math.max(area.getY() + area.getHeight() / 2, 123);
        float from = area.getX() + area.getWidth() / 2 - offset;
        // The drag covers the map distance from the area's centre to the tank's centre. With the
        // area centre at map 900, the tank centre at 1100 and the camera's left edge at 500, the
        // drag runs from screen x 400 to 600.
        Headless.drag(from, y, from + tank.getX() + tank.getWidth() / 2 - area.getX() - area.getWidth() / 2, y);
        tapArea(area);
    }

    static String abilities(String first, String second, int level) {
        JsonObject levels = new JsonObject();
        for (String name : new String[]{"atomic-energy", "cryostasis", "electrified-nanobots", "weather-control",
                "orbital-strike", "magnetic-field", "firestorm", "drilling-rig"}) {
            // abilities("firestorm", "weather-control", 2) sets those two to level 2 and the other
            // six to -1. An empty name matches none, so only one ability is set.
            levels.addProperty(name, first.equals(name) || second.equals(name) ? level : -1);
        }
        return levels.toString();
    }

    static String equipped(String first, String second) {
        // equipped("a", "b") gives {"0":"a","1":"b"}, the two slots in order.
        return "{\"0\":\"" + first + "\",\"1\":\"" + second + "\"}";
    }

    // ---- the jobs ----

    /** J6: a road and a unit button: the tank pays, runs its road, meets the planet's waves and fights. */
    @Test
    public void aTankSentDownARoadPaysRunsAndFightsTheWaves() {
        BattleScreen battle = enter(0);
        assertEquals(1, battle.towerMy.size());
        assertEquals(1, battle.towerEnemy.size());
        float energy = GdxGame.energy;
        GraphicsObject tank = send(0, 0);
        assertNotNull(tank);
        // The first button's tank costs 120 energy, taken at the moment it is sent.
        assertEquals(energy - 120, GdxGame.energy, 0.01);

        Actor progressIcon = GameScreen.panelUnitsScreen.levelProgressBar.getChildren().get(0);
        float iconX = progressIcon.getX();
        // Sixty frames are two battle seconds, enough for the tank to pass x 170 and for energy to
        // regrow by more than 30.
        Headless.frames(game, 60);
        assertTrue(tank.getX() > 100 + 70);
        assertTrue(GdxGame.energy > energy - 120 + 30);

        assertTrue(within(10, () -> firstEnemy(0) != null));
        GraphicsObject enemy = firstEnemy(0);
        float enemyHp = enemy.getHP(), tankHp = tank.getHP();
        // Both hit points must fall, so this passes only once the two tanks have exchanged fire
        // within 40 battle seconds, which is 1200 frames.
        assertTrue(within(40, () -> enemy.getHP() < enemyHp && tank.getHP() < tankHp));
        assertTrue(progressIcon.getX() < iconX);
    }

    /** J7: a pit stops the tank until paid off, a slow zone slows it, and passing a point captures it. */
    @Test
    public void obstaclesHoldTheTankAndAPassedPointIsCaptured() {
        BattleScreen battle = enter(8);
        GraphicsObject slowed = send(2, 0);
        assertTrue(within(20, () -> slowed.getAcceleration() == 0.5f));
        GraphicsObject tank = send(1, 0);
        PitObject pit = battle.pit.get(1).get(0);
        // The test waits for state 5, then lets 30 more frames pass before reading where the tank
        // stopped.
        assertTrue(within(25, () -> tank.getState() == 5));
        Headless.frames(game, 30);
        float stop = tank.getX();
        // The tank's right edge overlaps the pit while its left edge is still short of it, so it
        // stopped at the pit's near side.
        assertTrue(stop + tank.getWidth() >= pit.getX() && stop < pit.getX());

        look(pit.getX());
        float energy = GdxGame.energy;
        // Two taps are made, the second 40 higher and 30 to the left of the first. Together they
        // pay off the pit for 150.
        tapMap(pit.getX() + 20, pit.getY() + 25);
        tapMap(pit.getX() - 10, pit.getY() + 65);
        assertEquals(energy - 150, GdxGame.energy, 0.01);
        assertTrue(within(9, () -> battle.pit.get(1).isEmpty()));
        assertTrue(within(2, () -> tank.getX() > stop + 20));

        BaseAbilityButton freeze = abilityButton("strateg-point-freeze");
        // Tanks are sent down road 1 for up to 60 seconds until its first point belongs to the
        // player. The freeze button is clickable one second later.
        assertTrue(pushing(1, 60, () -> battle.points.get(1).get(0).getOwner() == StrategicOwner.PLAYER));
        Headless.frames(game, 30);
        assertTrue(freeze.getClickable());
    }

    /** J8: an equipped perk and a captured point's ability act for their level's numbers and price. */
    @Test
    @SuppressWarnings("unchecked")
    public void aPerkAndAStrategicAbilityActForTheirPrice() {
        BattleScreen battle = enter(2, "ability", abilities("atomic-energy", "cryostasis", 1),
                "ability-select", equipped("atomic-energy", "cryostasis"));
        GraphicsObject tank = send(1, 0);
        // Ninety frames are three battle seconds: the first button's 120-energy tank reloads in
        // 120 / 40 = 3 s, so the second send can go.
        Headless.frames(game, 90);
        send(1, 0);
        BaseAbilityButton atomic = abilityButton("atomic-energy");
        assertTrue(within(10, () -> tank.getX() > 600));
        float energy = GdxGame.energy;
        useOn("atomic-energy", tank);
        assertEquals(energy - 150, GdxGame.energy, 0.01);
        assertEquals(Boolean.TRUE, value(tank, "isAtomicEnergy"));
        BulletDefaultObject gun = ((List<BulletDefaultObject>) value(tank, "bulletsDefault0")).get(0);
        // Atomic energy at level 1 multiplies the gun's first-level damage by 1.4.
        assertEquals(BattleRulesTest.stat("unit", "gun-object", 300, "damage") * 1.4f, gun.damage, 0.01);
        assertFalse(atomic.delayCoolTime());
        // The perk's button then starts a 32 s cool-down and refuses presses until it runs out.
        assertEquals(32, atomic.coolDownTime, 0);

        BaseAbilityButton shield = abilityButton("strateg-point-shield");
        assertTrue(within(20, () -> shield.getClickable()));
        energy = GdxGame.energy;
        tap(shield);
        assertEquals(energy - 150, GdxGame.energy, 0.01);
        // The shield gives the tank 30 defence points for 8, a figure stored as a long.
        assertEquals(30, value(tank, "defencePoint"));
        assertEquals(8L, value(tank, "timeDefencePoint"));
    }
}
