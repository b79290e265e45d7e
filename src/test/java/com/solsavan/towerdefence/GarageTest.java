/*
 * Drives the tank garage through real input on the game that BattleJobsTest keeps. A long press or
 * a tap on a unit button opens the Constructor, part strips are dragged and tapped, and Build,
 * Clear or Back closes it. Each test checks both the screens left on the stage and the JSON the
 * game writes under "units", which savedUnits parses. The helpers turn stage coordinates into
 * screen pixels and then run frames, so each call leaves the game settled for the next step.
 */
package com.solsavan.towerdefence;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solsavan.towerdefence.buttons.ButtonConstructorObject;
import com.solsavan.towerdefence.buttons.UnitButton;
import com.solsavan.towerdefence.graphicsObject.GraphicsObject;
import com.solsavan.towerdefence.screens.BattleScreen;
import com.solsavan.towerdefence.screens.Constructor;
import org.junit.Test;

import static com.solsavan.towerdefence.BattleJobsTest.actor;
import static com.solsavan.towerdefence.BattleJobsTest.enter;
import static com.solsavan.towerdefence.BattleJobsTest.prefs;
import static com.solsavan.towerdefence.BattleJobsTest.send;
import static com.solsavan.towerdefence.BattleJobsTest.tap;
import static com.solsavan.towerdefence.BattleJobsTest.toasts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** J9, the garage, and its rules: refusals and what it saves in "units". */
public class GarageTest {
    /**
     * Part ids marked open for the "upgrade" key; 302 is left out, which is why gun 302 counts as
     * locked in the refusal test.
     */
    static final String OPEN_PARTS = "{\"100\":0,\"200\":0,\"201\":0,\"300\":0,\"301\":0,\"303\":0}";

    /**
     * Every test here uses the one game held by BattleJobsTest, so static state is shared with
     * those tests.
     */
    static GdxGame game() {
        return BattleJobsTest.game;
    }

    /** A finger held on a unit button for 0.7 s, then lifted. */
    static Constructor longPress(UnitButton button) {
        // The button's centre in stage coordinates, turned into screen pixels the same way as
        // Headless.screenX and screenY: scaled by the virtual ratios, shifted by START_X, and y
        // flipped against the screen height.
        Vector2 at = button.localToStageCoordinates(new Vector2(button.getWidth() / 2, button.getHeight() / 2));
        int x = (int) (at.x / GdxGame.VIRTUAL_X_RATIO + GdxGame.START_X), y = (int) (Headless.height - at.y / GdxGame.VIRTUAL_Y_RATIO);
        GdxGame.inputMultiplexer.touchDown(x, y, 0, 0);
        // 21 frames at 1/30 s make the 0.7 s hold; the two frames after the release let the garage
        // appear.
        Headless.frames(game(), 21);
        GdxGame.inputMultiplexer.touchUp(x, y, 0, 0);
        Headless.frames(game(), 2);
        // Null here means no garage opened.
        return GameScreen.constructorScreen;
    }

    /**
     * Searches only the strip's direct children, so strip must be a Group; a missing id fails the
     * test and names that id.
     */
    static ButtonConstructorObject part(Actor strip, int id) {
        for (Actor button : ((com.badlogic.gdx.scenes.scene2d.Group) strip).getChildren()) {
            if (button instanceof ButtonConstructorObject && ((ButtonConstructorObject) button).id == id) return (ButtonConstructorObject) button;
        }
        throw new AssertionError(id);
    }

    /** A drag of the strip that brings the part under the selector in the middle. */
    static void slide(Actor strip, int id) {
        ButtonConstructorObject part = part(strip, id);
        Vector2 at = part.localToStageCoordinates(new Vector2(part.getWidth() / 2, part.getHeight() / 2));
        // The drag moves the strip by 400 - at.x, which puts the part's centre at x 400: a part
        // centred at 650 is dragged from 400 to 150, a shift of -250.
        Headless.drag(400, at.y, 800 - at.x, at.y);
    }

    /** The part brought into view, and a tap on it before the strip slides back. */
    static void pick(Actor strip, int id) {
        ButtonConstructorObject part = part(strip, id);
        // Only a part whose centre lies more than 300 from the middle, so outside 100..700, is
        // slid first; tap then reads the part's position after the slide.
        if (Math.abs(400 - part.localToStageCoordinates(new Vector2(part.getWidth() / 2, 0)).x) > 300) slide(strip, id);
        tap(part);
    }

    /** Build, then the flash that ends in the build. */
    static void build(Constructor garage) {
        tap(garage.buttonBuild);
        // 20 frames are about 0.67 s at the default delta.
        Headless.frames(game(), 20);
    }

    static JsonObject savedUnits() {
        return JsonParser.parseString(prefs().getString("units")).getAsJsonObject();
    }

    /** J9: a long press opens the garage; a picked gun is built into the tank, saved and drawn; clear empties the slot. */
    @Test
    public void aLongPressOpensTheGarageWhereTheTankIsRebuiltOrCleared() {
        enter(0, "upgrade", OPEN_PARTS);
        UnitButton button = GameScreen.panelUnitsScreen.unitButtons.get(0);
        Constructor garage = longPress(button);
        assertNotNull(garage);
        // The garage is the last actor on the panel stage, so it is drawn above the others.
        assertSame(garage, GdxGame.stagePanel.getActors().peek());
        assertTrue(BattleScreen.pause);

        pick(garage.gunGroup, 301);
        build(garage);
        // A successful build closes the garage and unpauses the battle.
        assertNull(GameScreen.constructorScreen);
        assertFalse(BattleScreen.pause);
        JsonObject tank = savedUnits().getAsJsonObject("0");
        assertEquals(100, tank.get("track-id").getAsInt());
        assertEquals(200, tank.get("body-id").getAsInt());
        assertEquals(301, tank.get("gun-id-1").getAsInt());
        // The second gun slot holds 0, since only one gun was picked.
        assertEquals(0, tank.get("gun-id-2").getAsInt());
        assertEquals(301, button.gunId[0]);
        assertEquals(30 + 50 + 60, button.price);
        // 90 frames are 3 s of game time before the unit is sent, and the sent object must carry
        // the new gun.
        Headless.frames(game(), 90);
        GraphicsObject sent = send(0, 0);
        assertEquals(301, sent.gunId[0]);

        garage = longPress(button);
        tap(garage.buttonClear);
        Headless.frames(game(), 2);
        assertNull(GameScreen.constructorScreen);
        // Clear removes the slot's entry from "units" and takes the drawing off the button.
        assertFalse(savedUnits().has("0"));
        assertNull(button.regionsGo);
    }

    /** A tank with a locked part (slid under the selector) or a copy of an existing tank is refused with a toast. */
    @Test
    public void aLockedPartOrACopyOfATankIsRefused() {
        enter(0, "upgrade", OPEN_PARTS);
        String units = prefs().getString("units");
        Constructor garage = longPress(GameScreen.panelUnitsScreen.unitButtons.get(0));
        // A slide alone, with no tap, puts 302 under the selector, so the selection comes from the
        // drag.
        slide(garage.gunGroup, 302);
        assertEquals(302, garage.gunGroup.selectGuns[0]);
        build(garage);
        assertEquals(GdxGame.lang.getString("selected_locked_items"), toasts.get(toasts.size() - 1));
        // A refused build leaves the same garage open.
        assertSame(garage, GameScreen.constructorScreen);

        slide(garage.gunGroup, 300);
        assertEquals(300, garage.gunGroup.selectGuns[0]);
        build(garage);
        assertEquals(GdxGame.lang.getString("same_tank_config"), toasts.get(toasts.size() - 1));
        assertSame(garage, GameScreen.constructorScreen);
        tap(garage.topPanel.buttonBack);
        Headless.frames(game(), 2);
        assertNull(GameScreen.constructorScreen);
        // Leaving by the back button writes nothing: "units" must be the same string as before.
        assertEquals(units, prefs().getString("units"));
    }

    /** A garage with a track chosen draws the tank's shadow just under the tank. */
    @Test
    public void theGarageDrawsTheShadowUnderTheTank() {
        enter(0, "upgrade", OPEN_PARTS);
        Constructor garage = longPress(GameScreen.panelUnitsScreen.unitButtons.get(0));
        Headless.frames(game(), 2);
        // The shadow's y must lie within 15 of the tank's y.
        assertEquals(actor(garage, "constructorObject").getY(), actor(garage, "regionShadow").getY(), 15);
    }

    /** An empty open slot's garage: a two-mount body takes a gun on each mount; "units" keeps the tank for the next run. */
    @Test
    public void theGarageSavesTheTankWithBothGunsInUnits() {
        // select-units gives slot 2 the value 1 and slots 1 and 3 the value -1; slot 2's button
        // starts with no tank drawing.
        enter(0, "upgrade", OPEN_PARTS, "select-units", "{\"0\":\"1\",\"1\":-1,\"2\":1,\"3\":-1}");
        UnitButton empty = GameScreen.panelUnitsScreen.unitButtons.get(2);
        assertNull(empty.regionsGo);
        // A plain tap on the empty slot's button opens the garage, with no long press.
        tap(empty);
        Headless.frames(game(), 2);
        Constructor garage = GameScreen.constructorScreen;
        assertNotNull(garage);

        tap(actor(garage, "buttonBody"));
        pick(garage.bodyGroup, 201);
        Headless.frames(game(), 2);
        // point2 picks the body's second mount, so the next gun goes into gun-id-2 while gun-id-1
        // keeps 300.
        tap(actor(garage, "point2"));
        pick(garage.gunGroup, 303);
        build(garage);
        // Taken just after the build; the saved assembly time must lie within 5000 ms of it.
        long now = System.currentTimeMillis();

        JsonObject tank = savedUnits().getAsJsonObject("2");
        assertEquals(100, tank.get("track-id").getAsInt());
        assertEquals(201, tank.get("body-id").getAsInt());
        assertEquals(300, tank.get("gun-id-1").getAsInt());
        assertEquals(303, tank.get("gun-id-2").getAsInt());
        assertEquals(0, tank.get("number-created").getAsInt());
        assertEquals(now, tank.get("time-assem").getAsLong(), 5000);
        assertEquals(-1, tank.get("time-repair").getAsLong());
        // Integer division makes 50 / 2 equal 25, so the price is 30 + 80 + 40 + 25 = 175.
        assertEquals(30 + 80 + 40 + 50 / 2, empty.price);

        // A second enter with the saved units acts as the next run: the button must rebuild the
        // tank from "units".
        enter(0, "upgrade", OPEN_PARTS, "select-units", "{\"0\":\"1\",\"1\":-1,\"2\":1,\"3\":-1}", "units", savedUnits().toString());
        UnitButton again = GameScreen.panelUnitsScreen.unitButtons.get(2);
        assertNotNull(again.regionsGo);
        assertEquals(303, again.gunId[1]);
    }
}
