/*
 * Checks the battle's numeric rules one at a time. Each test enters a battle through
 * BattleJobsTest.enter with chosen saved keys, then acts only through taps, drags and frames.
 * Expected figures come from the constructor-elements JSON through part, stat and price, or are
 * fixed numbers for a given ability level. The string constants are saved values that put a second
 * tank on the unit panel, and game returns the instance started by the latest enter.
 */
package com.solsavan.towerdefence;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solsavan.towerdefence.buttons.UnitButton;
import com.solsavan.towerdefence.graphicsObject.AbilityBlock;
import com.solsavan.towerdefence.graphicsObject.BlockObject;
import com.solsavan.towerdefence.graphicsObject.ForceField;
import com.solsavan.towerdefence.graphicsObject.GraphicsObject;
import com.solsavan.towerdefence.graphicsObject.SlowSpeedObject;
import com.solsavan.towerdefence.graphicsObject.StrategicPointObject;
import com.solsavan.towerdefence.graphicsObject.StrategicPointObject.StrategicOwner;
import com.solsavan.towerdefence.graphicsObject.TeleportObject;
import com.solsavan.towerdefence.screens.BattleScreen;
import org.junit.Test;

import static com.solsavan.towerdefence.BattleJobsTest.abilities;
import static com.solsavan.towerdefence.BattleJobsTest.abilityButton;
import static com.solsavan.towerdefence.BattleJobsTest.enter;
import static com.solsavan.towerdefence.BattleJobsTest.equipped;
import static com.solsavan.towerdefence.BattleJobsTest.firstEnemy;
import static com.solsavan.towerdefence.BattleJobsTest.look;
import static com.solsavan.towerdefence.BattleJobsTest.pushing;
import static com.solsavan.towerdefence.BattleJobsTest.send;
import static com.solsavan.towerdefence.BattleJobsTest.tap;
import static com.solsavan.towerdefence.BattleJobsTest.tapMap;
import static com.solsavan.towerdefence.BattleJobsTest.useOn;
import static com.solsavan.towerdefence.BattleJobsTest.value;
import static com.solsavan.towerdefence.BattleJobsTest.within;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules that the battle jobs J6-J8 rest on, each seen through the battle as the player plays it. */
public class BattleRulesTest {
    static final String SECOND_SLOT = "{\"0\":\"1\",\"1\":1,\"2\":-1,\"3\":-1}";
    /**
     * Tank 0 keeps the base parts. Tank 1 has track 101, body 201 and the two guns 303 and 306,
     * which the price rule needs.
     */
    static final String SECOND_TANK = "{\"0\":{\"track-id\":100,\"body-id\":200,\"gun-id-1\":300,\"gun-id-2\":0},"
            + "\"1\":{\"track-id\":101,\"body-id\":201,\"gun-id-1\":303,\"gun-id-2\":306,\"number-created\":0}}";
    /** A second tank with one gun that fires every 1.5 s. */
    static final String SLOW_GUN_TANK = "{\"0\":{\"track-id\":100,\"body-id\":200,\"gun-id-1\":300,\"gun-id-2\":0},"
            + "\"1\":{\"track-id\":100,\"body-id\":200,\"gun-id-1\":306,\"gun-id-2\":0,\"number-created\":0}}";

    static JsonObject part(String side, String kind, int id) {
        // Searches the kind's array in constructor-elements-unit or constructor-elements-enemy by
        // id. An id that is not listed fails with the id as the message.
        for (JsonElement part : GdxGame.getJson("constructor-elements-" + side).getAsJsonArray(kind)) {
            if (part.getAsJsonObject().get("id").getAsInt() == id) return part.getAsJsonObject();
        }
        throw new AssertionError(id);
    }

    static float stat(String side, String kind, int id, String name) {
        // The figures come from the first entry of the part's upgrade array.
        return part(side, kind, id).getAsJsonArray("upgrade").get(0).getAsJsonObject().get(name).getAsFloat();
    }

    static int price(String kind, int id) {
        return part("unit", kind, id).get("price").getAsInt();
    }

    /** Price: track + body + first gun + half the second; reload: price / 40 whole seconds; energy must cover it. */
    @Test
    public void aTankCostsItsPartsAndReloadsForItsPriceOverForty() {
        BattleScreen battle = enter(0, "select-units", SECOND_SLOT, "units", SECOND_TANK);
        UnitButton button = GameScreen.panelUnitsScreen.unitButtons.get(1);
        // The second gun adds half its price by integer division, so an odd price loses the half:
        // 75 adds 37.
        int price = price("track-object", 101) + price("body-object", 201) + price("gun-object", 303) + price("gun-object", 306) / 2;
        assertEquals(price, button.price);

        float energy = GdxGame.energy;
        GraphicsObject tank = send(0, 1);
        assertEquals(energy - price, GdxGame.energy, 0.01);
        assertEquals(stat("unit", "body-object", 201, "health"), tank.getHP(), 0.01);
        // Speed is the track's horse-power divided by 100 and truncated, so 4050 would give 40.
        assertEquals((int) (stat("unit", "track-object", 101, "horse-power") / 100), tank.getSpeed(), 0.01);

        energy = GdxGame.energy;
        // Straight after a send the button is reloading, so a second press sends nothing.
        assertNull(send(0, 1));
        // Reload lasts price / 40 whole seconds at 30 frames each. For a price of 400 this runs
        // 295 frames, 5 frames short, so the button is still reloading.
        Headless.frames(game(), 30 * (price / 40) - 5);
        energy = GdxGame.energy;
        assertNull(send(0, 1));
        assertEquals(energy, GdxGame.energy, 0);
        // Ten more frames pass the end of the reload, so from here only energy can refuse a press.
        Headless.frames(game(), 10);
        // One short of the price is refused and energy is untouched. Exactly the price is accepted
        // and leaves 0.
        GdxGame.energy = price - 1;
        assertNull(send(0, 1));
        assertEquals(price - 1, GdxGame.energy, 0);
        GdxGame.energy = price;
        assertNotNull(send(0, 1));
        assertEquals(0, GdxGame.energy, 0);
        assertEquals(3, battle.units.get(0).size());
    }

    /** A wave's tanks come on their road (its lane, where its obstacles lie) at wave time + tank time, built from the type's digits. */
    @Test
    public void aWaveSendsEachTankOnItsRoadAtItsTimeBuiltFromItsType() {
        BattleScreen battle = enter(4);
        assertEquals(2, battle.towerEnemy.size());
        // The generator's private counter is read as battle seconds. At 9.9 neither road has an
        // enemy, and both have one within the next second, so the first wave comes at 10.
        assertTrue(within(10, () -> (float) value(battle.testGenerator, "counter") > 9.9f));
        assertNull(firstEnemy(0));
        assertNull(firstEnemy(1));
        assertTrue(within(1, () -> firstEnemy(0) != null && firstEnemy(1) != null));

        GraphicsObject first = firstEnemy(0);
        assertEquals(300, first.gunId[0]);
        assertEquals(0, first.gunId[1]);
        assertEquals(stat("enemy", "body-object", 200, "health"), first.getHP(), 0.01);
        // Enemy speed follows the player's horse-power rule but negated, because enemies drive
        // toward smaller x from past x 1700.
        assertEquals(-(int) (stat("enemy", "track-object", 100, "horse-power") / 100), first.getSpeed(), 0.01);
        assertTrue(first.getX() > 1700);

        // Near 16 s, road 0 still holds two entries, its tower and the first tank, and a third
        // arrives within a second.
        assertTrue(within(7, () -> (float) value(battle.testGenerator, "counter") > 15.9f));
        assertEquals(2, battle.enemy.get(0).size());
        assertTrue(within(1, () -> battle.enemy.get(0).size() == 3));
        // The newcomer is whichever of indices 1 and 2 is not the first tank, because drawing
        // order may place it on either side.
        GraphicsObject second = battle.enemy.get(0).get(2) == first ? battle.enemy.get(0).get(1) : battle.enemy.get(0).get(2);
        assertEquals(303, second.gunId[0]);
        assertEquals(2, battle.enemy.get(1).size());
        assertEquals(firstEnemy(1).getY() - 10, battle.pit.get(1).get(0).getY(), 25); // the pit lies on road 1's lane
    }

    /** Each bullet takes its gun's damage; at 0 hp a tank dies and leaves; damage to a tower goes to the battle's pool. */
    @Test
    public void bulletsTakeTheirGunsDamageAndATankAtZeroDies() {
        BattleScreen battle = enter(0);
        send(0, 0);
        assertTrue(within(30, () -> firstEnemy(0) != null && firstEnemy(0).getHP() < 350));
        GraphicsObject enemy = firstEnemy(0);
        float hp = stat("enemy", "body-object", 200, "health"), damage = stat("unit", "gun-object", 300, "damage");
        // The hit points lost must be a whole number of the gun's first-level damage. With damage
        // 50, a loss of 150 passes and a loss of 160 fails.
        assertEquals(0, (hp - enemy.getHP()) % damage, 0.01);

        assertTrue(pushing(0, 90, () -> enemy.getHP() <= 0));
        Headless.frames(game(), 2);
        assertEquals(4, enemy.getState());
        assertTrue(within(5, () -> !battle.enemy.get(0).contains(enemy)));
        assertTrue(battle.unitsKilled >= 1);

        float pool = battle.healthTowerEnemy;
        // Hits on the tower lower the healthTowerEnemy pool, while the tower actor's own hit
        // points stay fixed.
        assertTrue(pushing(0, 90, () -> battle.healthTowerEnemy < pool));
        assertEquals(1000000, battle.towerEnemy.get(0).getHP(), 0.01);
    }

    /** Blocks and force fields hold tanks that shoot them down; a teleport takes an enemy to its exit. */
    @Test
    public void blocksAndForceFieldsTakeTheFireAndTeleportsMoveEnemies() {
        BattleScreen battle = enter(9);
        BlockObject block = battle.blocks.get(0).get(0);
        ForceField field = battle.forceFields.get(2).get(0);
        float blockHp = (float) value(block, "hp"), fieldHp = (float) value(field, "hp");
        GraphicsObject first = send(0, 0);
        // The 91 frames are one past the 90 that the first button needs to reload its 120-energy
        // tank (120 / 40 = 3 s), so the second send is not refused.
        Headless.frames(game(), 91);
        GraphicsObject second = send(2, 0);
        assertTrue(within(25, () -> (float) value(block, "hp") < blockHp && (float) value(field, "hp") < fieldHp));
        // Both tanks stand in state 2 short of their obstacle: their right edges are still left of
        // the block's x and of the field's position.
        assertEquals(2, first.getState());
        assertTrue(first.getX() + first.getWidth() < block.getX());
        assertEquals(2, second.getState());
        assertTrue(second.getX() + second.getWidth() < field.getPositionX());

        GraphicsObject traveller = firstEnemy(1);
        float in = battle.teleportObjects.get(1).get(0).getX(), out = battle.teleportObjects.get(1).get(1).getX();
        // The first wait sees the enemy reach the entrance. The second gives it 3 s to come near
        // the exit, and the last check shows that teleporting keeps it in road 1's list.
        assertTrue(within(30, () -> traveller.getX() < in + 50));
        assertTrue(within(3, () -> traveller.getX() < out + 100));
        assertTrue(battle.enemy.get(1).contains(traveller));
    }

    /** A hit force field's overlay fades a second after the hit; a destroyed teleport plays its end before it goes. */
    @Test
    public void aHitForceFieldFadesBackAndADestroyedTeleportPlaysItsEnd() {
        BattleScreen battle = enter(9, "select-units", SECOND_SLOT, "units", SLOW_GUN_TANK);
        ForceField field = battle.forceFields.get(2).get(0);
        float fieldHp = (float) value(field, "hp");
        // Energy is set to 1000, so the send does not wait for income.
        GdxGame.energy = 1000;
        assertNotNull(send(2, 1));
        assertTrue(within(30, () -> (float) value(field, "hp") < fieldHp));
        Headless.frames(game(), 45); // 1.5 s, well before the gun's next shot
        assertTrue(field.getColor().a < 0.9f);

        TeleportObject exit = battle.teleportObjects.get(1).get(1);
        assertTrue(pushing(1, 60, () -> (float) value(exit, "hp") <= 0));
        // Ten frames after its hit points reach 0, the exit is still listed while its end plays.
        // It is removed within the next second.
        Headless.frames(game(), 10);
        assertTrue(battle.teleportObjects.get(1).contains(exit));
        assertTrue(within(1, () -> !battle.teleportObjects.get(1).contains(exit)));
    }

    /** A point turns to the side whose tank passes it; a player's energy point pays 500 every 10 s. */
    @Test
    public void aPointTurnsToTheSideThatPassesItAndAnEnergyPointPays() {
        BattleScreen battle = enter(0);
        StrategicPointObject point = battle.points.get(0).get(0);
        // Enemy tanks take the point first, within 45 s. Sending tanks until it turns to the
        // player shows that ownership follows the last side to pass.
        assertTrue(within(45, () -> point.getOwner() == StrategicOwner.ENEMY));
        assertTrue(pushing(0, 90, () -> point.getOwner() == StrategicOwner.PLAYER));
        Headless.frames(game(), 30);
        // Energy is zeroed a second after capture, so the next 11 s, one 10 s payment period plus
        // a margin, must bring at least 500.
        GdxGame.energy = 0;
        assertTrue(within(11, () -> GdxGame.energy >= 500));
    }

    /** Level 2 firestorm burns its damage per second for its duration; weather control strikes its damage. */
    @Test
    public void firestormAndWeatherControlDealTheirLevelsDamage() {
        BattleScreen battle = enter(0, "ability", abilities("firestorm", "weather-control", 2),
                "ability-select", equipped("firestorm", "weather-control"));
        assertTrue(within(30, () -> firstEnemy(0) != null && firstEnemy(0).getX() < 1100));
        GraphicsObject enemy = firstEnemy(0);
        float energy = GdxGame.energy, hp = enemy.getHP();
        useOn("firestorm", enemy);
        assertEquals(energy - 220, GdxGame.energy, 0.01);
        assertEquals(80f, value(battle.fireStorms.get(0), "damagePerSecond"));
        assertEquals(7f, value(battle.fireStorms.get(0), "duration"));
        // One battle second, 30 frames, should burn about 80, checked within 8.
        Headless.frames(game(), 30);
        assertEquals(80, hp - enemy.getHP(), 80 * 0.1f);
        assertFalse(abilityButton("firestorm").delayCoolTime());
        // Firestorm's cool-down is 29 s, and the storm disappears within its 7 s duration.
        assertEquals(29, abilityButton("firestorm").coolDownTime, 0);
        assertTrue(within(7, () -> battle.fireStorms.isEmpty()));

        // The newest enemy, last in road 0's list, becomes the next target once it is below x
        // 1100.
        assertTrue(within(10, () -> battle.enemy.get(0).size() > 1 && battle.enemy.get(0).get(battle.enemy.get(0).size() - 1).getX() < 1100));
        GraphicsObject next = battle.enemy.get(0).get(battle.enemy.get(0).size() - 1);
        look(next.getX());
        float before = next.getHP();
        energy = GdxGame.energy;
        // Weather control is dragged from its button rather than placed through an area. It costs
        // 200 and its strike takes exactly 170.
        dragOnto("weather-control", next);
        assertEquals(energy - 200, GdxGame.energy, 0.01);
        assertTrue(within(2, () -> next.getHP() < before));
        assertEquals(170, before - next.getHP(), 0.01);
    }

    /** Level 3 cryostasis slows by 60 % and electrified nanobots speed up by 75 %, for 8 s each. */
    @Test
    public void cryostasisAndNanobotsChangeSpeedByTheirLevelsPercent() {
        BattleScreen battle = enter(0, "ability", abilities("cryostasis", "electrified-nanobots", 3),
                "ability-select", equipped("cryostasis", "electrified-nanobots"));
        assertTrue(within(30, () -> firstEnemy(0) != null && firstEnemy(0).getX() < 1200));
        GraphicsObject enemy = firstEnemy(0);
        look(enemy.getX());
        float energy = GdxGame.energy;
        dragOnto("cryostasis", enemy);
        assertEquals(energy - 160, GdxGame.energy, 0.01);
        Headless.frames(game(), 35);
        // After 35 frames the enemy's speed of -35 is cut by 60 %, to -14, checked within 1.5.
        assertEquals(-35 * 0.4f, enemy.getSpeed(), 1.5);

        look(0);
        GraphicsObject tank = send(0, 0);
        Headless.frames(game(), 30);
        energy = GdxGame.energy;
        dragOnto("electrified-nanobots", tank);
        assertEquals(energy - 140, GdxGame.energy, 0.01);
        Headless.frames(game(), 35);
        // Nanobots at level 3 raise the tank's speed of 40 by 75 %, to 70.
        assertEquals(40 * 1.75f, tank.getSpeed(), 1.5);
        // These 210 frames make 245 since the nanobots and 310 since cryostasis, both past 8 s, so
        // both speeds are back to their base values.
        Headless.frames(game(), 30 * 7);
        assertEquals(-35, enemy.getSpeed(), 0.01);
        assertEquals(40, tank.getSpeed(), 0.01);
    }

    /** Level 1 orbital strike burns its damage into the tapped enemy; level 1 drilling rig clears the tapped slow zone in its time. */
    @Test
    public void orbitalStrikeAndDrillingRigActWhereTapped() {
        BattleScreen battle = enter(8, "ability", abilities("orbital-strike", "drilling-rig", 1),
                "ability-select", equipped("orbital-strike", "drilling-rig"));
        SlowSpeedObject zone = battle.slowObjects.get(2).get(0);
        float energy = GdxGame.energy;
        tap(abilityButton("drilling-rig"));
        tapMap(zone.getX() + 20, zone.getY() + zone.getHeight() / 2);
        assertEquals(energy - 90, GdxGame.energy, 0.01);
        // Level 1 drilling takes 3 s. After 85 frames the zone is still there, and it is gone
        // within the next second.
        Headless.frames(game(), 30 * 3 - 5);
        assertTrue(battle.slowObjects.get(2).contains(zone));
        assertTrue(within(1, () -> !battle.slowObjects.get(2).contains(zone)));

        assertTrue(within(30, () -> firstEnemy(1) != null && firstEnemy(1).getX() < 1150));
        GraphicsObject enemy = firstEnemy(1);
        look(enemy.getX());
        float hp = enemy.getHP();
        energy = GdxGame.energy;
        tap(abilityButton("orbital-strike"));
        tapMap(enemy.getX() + enemy.getWidth() / 2, enemy.getY() + enemy.getHeight() / 2);
        assertEquals(energy - 250, GdxGame.energy, 0.01);
        // The strike must take at least 540, which is 90 % of 600, within 3 s, unless the enemy
        // has already reached state 4.
        assertTrue(within(3, () -> enemy.getHP() <= hp - 600 * 0.9f || enemy.getState() == 4));
    }

    /** A slow zone being drilled away (level 2: in 2 s, faster than a tank) slows only where it is left, not past its right end. */
    @Test
    public void aZoneBeingDrilledAwaySlowsOnlyWhereItIsLeft() {
        BattleScreen battle = enter(8, "ability", abilities("drilling-rig", "", 2), "ability-select", equipped("drilling-rig", ""));
        SlowSpeedObject zone = battle.slowObjects.get(2).get(0);
        float end = zone.getX() + zone.getWidth();
        GraphicsObject tank = send(2, 0);
        assertTrue(within(30, () -> tank.getX() > end + 5));
        tap(abilityButton("drilling-rig"));
        tapMap(zone.getX() + 20, zone.getY() + zone.getHeight() / 2);
        assertTrue(zone.isRunRemove());
        // within returning false means the tank's acceleration stayed at 1 or above for the whole
        // second of drilling, so a shrinking zone does not act behind its right end.
        assertFalse(within(1, () -> tank.getAcceleration() < 1));
    }

    /** Level 0 magnetic field drops a block on the road that holds enemies for its duration. */
    @Test
    public void aMagneticFieldBlocksTheRoadForItsDuration() {
        BattleScreen battle = enter(0, "ability", abilities("magnetic-field", "", 0),
                "ability-select", equipped("magnetic-field", ""));
        assertTrue(within(45, () -> firstEnemy(0) != null && firstEnemy(0).getX() < 750));
        GraphicsObject enemy = firstEnemy(0);
        float energy = GdxGame.energy, offset = battle.camera.position.x - 400;
        // The drag starts 45 right of the button's x at y 60 and ends 150 before the enemy's left
        // edge at y 160, dropping the block ahead of the enemy.
        Headless.drag(abilityButton("magnetic-field").getX() + 45, 60, enemy.getX() - 150 - offset, 160);
        assertEquals(energy - 150, GdxGame.energy, 0.01);
        assertEquals(1, battle.abilityBlocks.get(0).size());
        AbilityBlock block = battle.abilityBlocks.get(0).get(0);
        Headless.frames(game(), 30 * 5);
        assertEquals(2, enemy.getState());
        assertTrue(enemy.getX() > block.getX());
        assertTrue(battle.abilityBlocks.get(0).contains(block));
        // The block disappears within 3 more seconds, and the enemy is back in state 1 within a
        // second after that.
        assertTrue(within(3, () -> battle.abilityBlocks.get(0).isEmpty()));
        assertTrue(within(1, () -> enemy.getState() == 1));
    }

    /** A captured point's ability: heal over its time, freeze for its time, an air strike's damage, each for its price. */
    @Test
    public void healFreezeAndAirStrikeActOnTheirAreaForTheirPrice() {
        BattleScreen battle = enter(1);
        assertTrue(pushing(0, 60, () -> abilityButton("strateg-point-heal").getClickable()));
        // The last tank in road 0's list is the one sent most recently, because send appends.
        GraphicsObject tank = battle.units.get(0).get(battle.units.get(0).size() - 1);
        float energy = GdxGame.energy;
        useOn("strateg-point-heal", tank);
        assertEquals(energy - 150, GdxGame.energy, 0.01);
        assertEquals(300f, value(tank, "healHP"));
        assertEquals(3f, value(tank, "durationHeal"));
        // Heal's cool-down is its price over five: 150 / 5 = 30 s.
        assertEquals(150 / 5, abilityButton("strateg-point-heal").coolDownTime, 0);
        assertFalse(abilityButton("strateg-point-heal").delayCoolTime());

        // Each part of this test enters a new battle. enter restarts the game and rewrites the
        // save, so battle is reassigned.
        battle = enter(4);
        assertTrue(pushing(0, 60, () -> abilityButton("strateg-point-freeze").getClickable()));
        assertTrue(within(20, () -> firstEnemy(0) != null && firstEnemy(0).getX() < 1400));
        GraphicsObject enemy = firstEnemy(0);
        energy = GdxGame.energy;
        useOn("strateg-point-freeze", enemy);
        assertEquals(energy - 150, GdxGame.energy, 0.01);
        assertEquals(11, enemy.getState());
        // Freeze holds state 11 for 4 s: the enemy is still held 5 frames short of that and
        // released within the next second.
        Headless.frames(game(), 30 * 4 - 5);
        assertEquals(11, enemy.getState());
        assertTrue(within(1, () -> enemy.getState() != 11));

        battle = enter(3, "ability", abilities("drilling-rig", "", 0), "ability-select", equipped("drilling-rig", ""));
        assertTrue(pushing(1, 60, () -> abilityButton("strateg-point-airstrike").getClickable()));
        assertTrue(within(20, () -> firstEnemy(1) != null && firstEnemy(1).getX() < 1400));
        GraphicsObject target = firstEnemy(1);
        float hp = target.getHP();
        energy = GdxGame.energy;
        useOn("strateg-point-airstrike", target);
        assertEquals(energy - 200, GdxGame.energy, 0.01);
        // The air strike fires three bullets for each of the battle's roads.
        assertEquals(3 * battle.maxRoad, battle.bulletAirStrike.size());
        assertTrue(within(3, () -> target.getHP() <= hp - 300));
    }

    static GdxGame game() {
        return BattleJobsTest.game;
    }

    /** Drags a perk from its button onto the middle of a tank, as cryostasis, nanobots and weather control are used. */
    static void dragOnto(String ability, GraphicsObject tank) {
        // The button's x is used as screen x with 45 added, and the tank's centre is turned into
        // screen x as tapMap does. Both ends of the drag are at y 60.
        Headless.drag(abilityButton(ability).getX() + 45, 60,
                tank.getX() + tank.getWidth() / 2 - GameScreen.battleScreen.camera.position.x + 400, 60);
    }
}
