/*
 * Builds the battle's ability buttons and their casting behaviour from the "ability" JSON config,
 * together with the upgrade levels and the two selected abilities saved in preferences. The
 * constructor parses the config and levels and loads atlas regions. initAllAbility then resets the
 * per-road ability blocks and calls the init method for each selected ability. Every init method
 * reads the upgrade entry at the saved level, creates a ButtonAbility at buttonPosition and moves
 * buttonPosition left, so buttons run right to left. Four abilities add a panel listener that
 * shows a region while dragging and applies the effect on release; the rest hand off to perk and
 * graphic-object classes.
 */
package com.solsavan.towerdefence.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solsavan.towerdefence.GameScreen;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.buttons.ButtonAbility;
import com.solsavan.towerdefence.constants.Constants;
import com.solsavan.towerdefence.graphicsObject.AbilityBlock;
import com.solsavan.towerdefence.graphicsObject.BlockObject;
import com.solsavan.towerdefence.graphicsObject.ForceField;
import com.solsavan.towerdefence.graphicsObject.GraphicsObject;
import com.solsavan.towerdefence.graphicsObject.LightingObject;
import com.solsavan.towerdefence.graphicsObject.RegionGroup;
import com.solsavan.towerdefence.graphicsObject.StrategicPointObject;
import com.solsavan.towerdefence.graphicsObject.TeleportObject;
import com.solsavan.towerdefence.graphicsObject.abilities.AtomicEnergyAbilityGraphicObject;
import com.solsavan.towerdefence.graphicsObject.abilities.DrillingRigAbilityGraphicObject;
import com.solsavan.towerdefence.graphicsObject.abilities.FirestormAbilityGraphicObject;
import com.solsavan.towerdefence.graphicsObject.abilities.OrbitalStrikeAbilityGraphicObject;
import com.solsavan.towerdefence.objects.abilities.perks.AtomicEnergyPerk;
import com.solsavan.towerdefence.objects.abilities.perks.DrillingRigPerk;
import com.solsavan.towerdefence.objects.abilities.perks.FirestormPerk;
import com.solsavan.towerdefence.objects.abilities.perks.OrbitalStrikePerk;
import com.solsavan.towerdefence.screens.BattleScreen;
import com.solsavan.towerdefence.screens.LoadingScreen;
import com.solsavan.towerdefence.screens.PanelUnits;

import java.util.ArrayList;

/**
 * Holds placement state that the listeners share. buttonPosition tells where the next button goes.
 * roadMagnetical and yElementMagnetical are written by the magnetic-field listener's touchDown and
 * touchDragged, and setMagneticalField later reads them.
 */
public class LoadingAbility {
    /**
     * Left edge of the first button placed. buttonPosition starts here and only decreases as
     * buttons are added.
     */
    float leftPading = 707;
    /**
     * Gap added between neighbouring buttons; at zero the buttons sit edge to edge.
     */
    float padding = 0;
    float buttonPosition = 0;
    float yElement = 0;
    int road = 0;
    /**
     * Row height and road index chosen from the touch height while placing a magnetic field;
     * setMagneticalField uses roadMagnetical to pick the road list.
     */
    float yElementMagnetical = 0;
    int roadMagnetical = 0;

    TextureRegion regionAbilityMagneticFieldBlock;
    TextureRegion regionAbilityMagneticFieldBlockBack;
    TextureRegion regionAbilityMagneticFieldBlockTop;

    TextureRegion regionPlaceAvariable;
    TextureRegion regionPlaceUnAvariable;

    public ClickListener listenerTeraforming;

    BattleScreen background;
    PanelUnits panel;

    /**
     * Parsed "ability" config, keyed by ability name; each entry has an "upgrade" array whose
     * index is the upgrade level.
     */
    JsonObject jsonObject;
    /**
     * Result of the last placement check for the magnetic-field sight; touchUp casts the field
     * only when this is true.
     */
    boolean isHavePlace = true;
    /**
     * Static, so every instance shares it: three rows of three lightning objects that each
     * weather-control cast reuses.
     */
    static public ArrayList<ArrayList<LightingObject>> lightingObjects;
    /**
     * Saved upgrade level per ability name, used as the index into that ability's "upgrade" array.
     */
    JsonObject jsonLevels;
    JsonArray jsonArrayAbility;
    /**
     * Nine start delays; indexArray holds a shuffled order that decides which delay each lightning
     * gets.
     */
    float[] delayLight;
    int[] indexArray;
    /**
     * Shared loop counters used by initWeatherControl and checkAvairblePlace instead of local
     * variables.
     */
    int i;
    int j;
    int roadDrilingRig = 0;

    /**
     * Positions start again at leftPading. Ability names are then looked up in both parsed
     * objects, so the config and the saved levels must both contain each selected ability.
     */
    public LoadingAbility(BattleScreen background, PanelUnits panel) {
        buttonPosition = leftPading;
        this.background = background;
        this.panel = panel;
        jsonObject = GdxGame.getJson("ability");
        String stringAbilityLevels = GdxGame.preference.getString("ability");
        JsonParser parser = new JsonParser();
        jsonLevels = parser.parse(stringAbilityLevels).getAsJsonObject();
        initRegion();
        initAllAbility();
    }

    /**
     * Resets the ability blocks, then reads "ability-select", whose keys "0" and "1" name the
     * chosen abilities. Slot 0 is built first, so it gets the rightmost position. An unknown name
     * matches no branch and leaves buttonPosition where it was.
     */
    public void initAllAbility() {
        init();
        String abilityStr = GdxGame.preference.getString("ability-select");
        JsonParser parser = new JsonParser();
        JsonObject jsonObject = parser.parse(abilityStr).getAsJsonObject();
        // Only two slots are read. Gson's get returns null for a missing key, so getAsString on
        // that result would throw.
        for (int i = 0; i < 2; i++) {
            String name = jsonObject.get("" + i).getAsString();
            if (name.equals("atomic-energy")) {
                initAtomicEnergy();
            } else if (name.equals("cryostasis")) {
                initCryostasis();
            } else if (name.equals("electrified-nanobots")) {
                initElectrifiedNanobots();
            } else if (name.equals("weather-control")) {
                initWeatherControl();
            } else if (name.equals("orbital-strike")) {
                initOrbitalStrike();
            } else if (name.equals("magnetic-field")) {
                initMagneticalField();
            } else if (name.equals("firestorm")) {
                initFireStorm();
            } else if (name.equals("drilling-rig")) {
                initDrilingRig();
            }
        }
    }

    /**
     * Rebuilds abilityBlocks with one empty list per road, so setMagneticalField can index it by
     * road from 0 to maxRoad - 1.
     */
    public void init() {

        background.abilityBlocks.clear();
        for (int i = 0; i < background.maxRoad; i++) {
            background.abilityBlocks.add(new ArrayList<AbilityBlock>());
        }
    }

    /**
     * Looks up the magnetic-field and sight textures in the battle atlas; resume calls this again
     * to fetch the regions anew.
     */
    public void initRegion() {
        regionAbilityMagneticFieldBlock = LoadingScreen.getBattleAtlas().findRegion("magneticfield-block");

        regionAbilityMagneticFieldBlockBack = LoadingScreen.getBattleAtlas().findRegion("magneticfield-block-shere-back");
        regionAbilityMagneticFieldBlockTop = LoadingScreen.getBattleAtlas().findRegion("magneticfield-block-shere-top");


        regionPlaceAvariable = LoadingScreen.getBattleAtlas().findRegion("sight");
        regionPlaceUnAvariable = LoadingScreen.getBattleAtlas().findRegion("sight-unavairible");
    }

    /**
     * Reads price and cooldown from the upgrade entry at the saved level. The button is not added
     * to the panel here: it goes to the graphic object, and that object is added instead.
     */
    public void initAtomicEnergy() {
        JsonArray jsonUpgrade = jsonObject.get("atomic-energy").getAsJsonObject().get("upgrade").getAsJsonArray();
        JsonObject jsonParams = jsonUpgrade.get(jsonLevels.get("atomic-energy").getAsInt()).getAsJsonObject();
        int price = jsonParams.get("price").getAsInt();
        // The config stores cooldown as an integer, which is widened to float.
        float coolTime = jsonParams.get("cool-time").getAsInt();
        ButtonAbility buttonAtomicEnergy = new ButtonAbility(LoadingScreen.getInterfaceGlobalAtlas(), buttonPosition, price, coolTime, "atomic-energy");
        AtomicEnergyPerk ability = new AtomicEnergyPerk(jsonParams);
        panel.abilityButtons.add(buttonAtomicEnergy);
        AtomicEnergyAbilityGraphicObject abilityGraphicObject = new AtomicEnergyAbilityGraphicObject(ability, buttonAtomicEnergy, background, panel);
        panel.addActor(abilityGraphicObject);
        // For example, if the first button is 100 wide, with padding 0 the next button is placed
        // at 607.
        buttonPosition -= buttonAtomicEnergy.getWidth() + padding;
    }

    /**
     * Sets up a button plus a panel listener. The listener shows a substrate region on press,
     * moves it with the drag, and on release slows everything under it.
     */
    public void initCryostasis() {
        JsonArray jsonUpgrade = jsonObject.get("cryostasis").getAsJsonObject().get("upgrade").getAsJsonArray();
        JsonObject jsonParams = jsonUpgrade.get(jsonLevels.get("cryostasis").getAsInt()).getAsJsonObject();
        int price = jsonParams.get("price").getAsInt();
        // Slow speed is stored as a whole percent; for example, 30 becomes 0.3.
        float slowSpeed = (float)jsonParams.get("slow-speed").getAsInt() / 100;
        float duration = jsonParams.get("duration").getAsInt();
        float coolTime = jsonParams.get("cool-time").getAsInt();

        ButtonAbility buttonCryostasis = new ButtonAbility(LoadingScreen.getInterfaceGlobalAtlas(), buttonPosition, price, coolTime, "cryostasis");
        panel.abilityButtons.add(buttonCryostasis);
        panel.addActor(buttonCryostasis);
        buttonPosition -= buttonCryostasis.getWidth() + padding;

        // The listener sits on the whole panel, so it sees every touch there. touchDown filters by
        // hit-testing this button.
        panel.addListener(new ClickListener() {
            RegionGroup cryostasisRegion;
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // All three button checks must pass. Returning false from touchDown means libGDX
                // sends this listener no drag or release for that touch.
                if (buttonCryostasis.isHaveMoney() && buttonCryostasis.delayCoolTime() && buttonCryostasis.getClickable()) {
                    if (buttonCryostasis.hit(x, y, true) != null) {

                        // Maps the panel touch x into battle coordinates with the camera x offset
                        // by 400. For example, with the camera at 1000 a touch at 300 gives 900.
                        // The next line centres the region on that point, at a fixed height of 90.
                        cryostasisRegion = new RegionGroup(background.camera.position.x + x - 400, 90, "substrate");
                        cryostasisRegion.moveBy(-cryostasisRegion.getWidth() / 2, 0);
                        background.addActor(cryostasisRegion);
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {

                // Drag moves the region only sideways, by the raw pointer delta scaled by
                // VIRTUAL_X_RATIO, not by the event coordinate.
                cryostasisRegion.moveBy(Gdx.input.getDeltaX() * GdxGame.VIRTUAL_X_RATIO, 0);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // On release the price is taken from energy and the cooldown restarts at 0. The
                // button's own listener is notified, the effect is applied over the region's final
                // span, and the region is removed.
                if (buttonCryostasis.getClickable()) {
                    GdxGame.energy -= buttonCryostasis.getPrice();
                    buttonCryostasis.setCoolDownTime(0);
                    if (buttonCryostasis.getListener() != null) {
                        buttonCryostasis.getListener().click(buttonCryostasis, x, y);
                    }
                    setCryostasis(cryostasisRegion.getX(), cryostasisRegion.getWidth(), slowSpeed, duration);
                    background.removeActor(cryostasisRegion);
                }
            }
        });

    }

    /**
     * Hits every object whose horizontal span overlaps [x, x + width). An object whose right edge
     * equals x counts, but one whose left edge equals x + width does not. It checks units and
     * enemy on every road and skips each side's own tower on that road.
     */
    private void setCryostasis(float x, float width, float percentSpeed, float duration) {
        GraphicsObject object;

        for (int i = 0; i < GameScreen.battleScreen.maxRoad; i++) {
            for (int j = 0; j < GameScreen.battleScreen.units.get(i).size(); j++) {
                object = GameScreen.battleScreen.units.get(i).get(j);
                if (object != GameScreen.battleScreen.towerMy.get(i) && object.getX() + object.getWidth() >= x && object.getX() < x + width) {
                    object.setCryostasis(percentSpeed, duration);
                }
            }
        }
        for (int i = 0; i < GameScreen.battleScreen.maxRoad; i++) {
            for (int j = 0; j < GameScreen.battleScreen.enemy.get(i).size(); j++) {
                object = GameScreen.battleScreen.enemy.get(i).get(j);
                if (object != GameScreen.battleScreen.towerEnemy.get(i) && object.getX() + object.getWidth() >= x && object.getX() < x + width) {
                    object.setCryostasis(percentSpeed, duration);
                }
            }
        }
    }

    /**
     * Same press, drag and release flow as cryostasis. The speed comes from the "persent-speed"
     * key and the effect goes through setElectrifiedNanobots.
     */
    public void initElectrifiedNanobots() {
        JsonArray jsonUpgrade = jsonObject.get("electrified-nanobots").getAsJsonObject().get("upgrade").getAsJsonArray();
        JsonObject jsonParams = jsonUpgrade.get(jsonLevels.get("electrified-nanobots").getAsInt()).getAsJsonObject();
        int price = jsonParams.get("price").getAsInt();
        // A stored percent such as 50 becomes 0.5.
        float percentSpeed = (float)jsonParams.get("persent-speed").getAsInt() / 100;
        float duration = jsonParams.get("duration").getAsInt();
        float coolTime = jsonParams.get("cool-time").getAsInt();

        ButtonAbility buttonElectrifiedNanobots = new ButtonAbility(LoadingScreen.getInterfaceGlobalAtlas(), buttonPosition, price, coolTime, "electrified-nanobots");
        panel.abilityButtons.add(buttonElectrifiedNanobots);
        panel.addActor(buttonElectrifiedNanobots);
        buttonPosition -= buttonElectrifiedNanobots.getWidth() + padding;

        panel.addListener(new ClickListener() {
            RegionGroup electrifiedNanobotsRegion;
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (buttonElectrifiedNanobots.isHaveMoney() && buttonElectrifiedNanobots.delayCoolTime() && buttonElectrifiedNanobots.getClickable()) {
                    if (buttonElectrifiedNanobots.hit(x, y, true) != null) {

                        electrifiedNanobotsRegion = new RegionGroup(background.camera.position.x + x - 400, 90, "substrate");
                        electrifiedNanobotsRegion.moveBy(-electrifiedNanobotsRegion.getWidth() / 2, 0);
                        background.addActor(electrifiedNanobotsRegion);
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {

                electrifiedNanobotsRegion.moveBy(Gdx.input.getDeltaX() * GdxGame.VIRTUAL_X_RATIO, 0);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (buttonElectrifiedNanobots.getClickable()) {
                    GdxGame.energy -= buttonElectrifiedNanobots.getPrice();
                    buttonElectrifiedNanobots.setCoolDownTime(0);
                    if (buttonElectrifiedNanobots.getListener() != null) {
                        buttonElectrifiedNanobots.getListener().click(buttonElectrifiedNanobots, x, y);
                    }
                    setElectrifiedNanobots(electrifiedNanobotsRegion.getX(), electrifiedNanobotsRegion.getWidth(), percentSpeed, duration);
                    background.removeActor(electrifiedNanobotsRegion);
                }
            }
        });

    }

    /**
     * Uses the same half-open overlap test as setCryostasis, but only on the units lists of each
     * road, skipping towerMy on that road. The enemy lists are not touched.
     */
    private void setElectrifiedNanobots(float x, float width, float percentSpeed, float duration) {
        GraphicsObject object;
        for (int i = 0; i < GameScreen.battleScreen.maxRoad; i++) {
            for (int j = 0; j < GameScreen.battleScreen.units.get(i).size(); j++) {
                object = GameScreen.battleScreen.units.get(i).get(j);
                if (object != GameScreen.battleScreen.towerMy.get(i) && object.getX() + object.getWidth() >= x && object.getX() < x + width) {
                    object.setElectrifiedNanobots(percentSpeed, duration);
                }
            }
        }

    }

    /**
     * Prepares everything weather control needs before building its button: it empties the
     * lightning lists, builds the delays and a shuffled order, then creates the nine reusable
     * lightning objects.
     */
    public void initWeatherControl() {
        background.weatherControlLighting.clear();
        // If the shared list already exists it is emptied, so the rows built below replace the
        // previous ones.
        if (lightingObjects != null) {
            for (i = 0; i < lightingObjects.size(); i++) {
                lightingObjects.clear();
            }
        } else {
            lightingObjects = new ArrayList<>();
        }
        delayLight = new float[9];
        indexArray = new int[9];

        float delay = 0;
        // Each delay is 0.15 larger than the one before it, starting at 0.
        for (i = 0; i < 9; i++) {
            delayLight[i] = delay;
            delay += 0.15f;
        }
        // -1 marks an empty slot. Real indices are 0 to 8, so the duplicate check below never
        // matches an unfilled slot.
        for (i = 0; i < 9; i++) {
            indexArray[i] = -1;
        }
        // random order in which the nine lightnings get their start delays
        i = 0;
        boolean isHave;
        while (true) {
            if (i >= 9) {
                break;
            }
            // Draws from 0 to 8 and keeps the value only if it is not already stored. The loop
            // ends once all nine distinct values are placed, so indexArray becomes a permutation
            // after a random number of draws.
            int index = (int) (Math.random() * 9);
            isHave = false;
            for (j = 0; j < indexArray.length; j++) {
                if (index == indexArray[j]) {
                    isHave = true;
                    break;
                }
            }
            if (!isHave) {
                indexArray[i] = index;
                i++;
            }
        }


        JsonObject json = jsonObject.get("weather-control").getAsJsonObject();
        JsonArray jsonUpgrade = json.get("upgrade").getAsJsonArray();
        JsonObject jsonParams = jsonUpgrade.get(jsonLevels.get("weather-control").getAsInt()).getAsJsonObject();
        int price = jsonParams.get("price").getAsInt();
        float damage = jsonParams.get("damage").getAsInt();
        float coolTime = jsonParams.get("cool-time").getAsInt();

        float y;
        // Three rows, each with its own y constant and its index passed as the road. Each row gets
        // three lightning objects, whatever the map's road count.
        for (int i = 0; i < 3; i++) {
            lightingObjects.add(new ArrayList<LightingObject>());
            for (int j = 0; j < 3; j++) {
                if (i == 0) {
                    y = Constants.Y_ELEMENT_3_1;
                } else if (i == 1) {
                    y = Constants.Y_ELEMENT_3_2;
                } else {
                    y = Constants.Y_ELEMENT_3_3;
                }
                // The zero x and delay are placeholders; setWeatherControl sets the real values
                // through reInit on every cast.
                lightingObjects.get(i).add(new LightingObject(0, y, i, 0, damage));
            }
        }

        ButtonAbility buttonWheatherControl = new ButtonAbility(LoadingScreen.getInterfaceGlobalAtlas(), buttonPosition, price, coolTime, "weather-control");
        panel.abilityButtons.add(buttonWheatherControl);
        panel.addActor(buttonWheatherControl);
        buttonPosition -= buttonWheatherControl.getWidth() + padding;

        panel.addListener(new ClickListener() {
            RegionGroup wheatherControlRegion;
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (buttonWheatherControl.isHaveMoney() && buttonWheatherControl.delayCoolTime() && buttonWheatherControl.getClickable()) {
                    if (buttonWheatherControl.hit(x, y, true) != null) {

                        wheatherControlRegion = new RegionGroup(background.camera.position.x + x - 400, 90, "substrate");
                        wheatherControlRegion.moveBy(-wheatherControlRegion.getWidth() / 2, 0);
                        background.addActor(wheatherControlRegion);
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                wheatherControlRegion.moveBy(Gdx.input.getDeltaX() * GdxGame.VIRTUAL_X_RATIO, 0);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (buttonWheatherControl.getClickable()) {
                    GdxGame.energy -= buttonWheatherControl.getPrice();
                    buttonWheatherControl.setCoolDownTime(0);
                    if (buttonWheatherControl.getListener() != null) {
                        buttonWheatherControl.getListener().click(buttonWheatherControl, x, y);
                    }
                    // The configured damage is passed straight through as the damage argument.
                    setWeatherControl(wheatherControlRegion.getX(), wheatherControlRegion.getWidth(), damage);
                    background.removeActor(wheatherControlRegion);
                }

            }
        });

    }

    /**
     * Splits the region into three equal columns and centres one lightning in each, on every road's row.
     * For example, x = 100 and width = 300 give centres at 150, 250 and 350. The nine shared
     * objects are re-initialised and added to weatherControlLighting on every cast rather than
     * created anew.
     */
    public void setWeatherControl(float x, float width, float damagePecent) {
        LightingObject lighting;
        float lightingX;
        float randomY;
        float delay;
        int lightingIndex = 0;
        for (int i = 0; i < background.maxRoad; i++) {
            for (int j = 0; j < 3; j++) {
                lighting = lightingObjects.get(i).get(j);
                lightingX = j * (width / 3) + x + width / 6;
                // Random vertical value in the range [20, 40), drawn afresh for each lightning on
                // each cast.
                randomY = (float) (20 * Math.random()) + 20;
                // lightingIndex runs 0 to 8 over rows then columns, so each lightning takes the delay at its
                // shuffled position. The delays run from 0 up to 1.2.
                delay = delayLight[indexArray[lightingIndex]];
                lighting.reInit(lightingX, randomY, delay, width / 3);
                background.weatherControlLighting.add(lighting);
                lightingIndex++;
            }
        }
    }


    /**
     * Price and cooldown come from the perk built from the upgrade entry, not from reading the
     * JSON here. The graphic object takes the button and is added to the panel in its place.
     */
    public void initOrbitalStrike() {
        JsonArray jsonUpgrade = jsonObject.get("orbital-strike").getAsJsonObject().get("upgrade").getAsJsonArray();
        JsonObject jsonParams = jsonUpgrade.get(jsonLevels.get("orbital-strike").getAsInt()).getAsJsonObject();
        OrbitalStrikePerk ability = new OrbitalStrikePerk(jsonParams);
        ButtonAbility buttonOrbitalStrike = new ButtonAbility(LoadingScreen.getInterfaceGlobalAtlas(), buttonPosition, ability.price, ability.coolTime, "orbital-strike");
        panel.abilityButtons.add(buttonOrbitalStrike);

        buttonPosition -= buttonOrbitalStrike.getWidth() + padding;

        OrbitalStrikeAbilityGraphicObject abilityGraphicObject = new OrbitalStrikeAbilityGraphicObject(ability, buttonOrbitalStrike, background, panel);

        panel.addActor(abilityGraphicObject);

    }

    /**
     * Sets up the magnetic-field button and a listener. The listener snaps a sight to the road
     * under the touch, recolours it by whether the spot is free, and on release places a field
     * block there.
     */
    public void initMagneticalField() {

        JsonArray jsonUpgrade = jsonObject.get("magnetic-field").getAsJsonObject().get("upgrade").getAsJsonArray();
        JsonObject jsonParams = jsonUpgrade.get(jsonLevels.get("magnetic-field").getAsInt()).getAsJsonObject();
        int price = jsonParams.get("price").getAsInt();
        float duration = jsonParams.get("duration").getAsInt();
        float coolTime = jsonParams.get("cool-time").getAsInt();

        final ButtonAbility buttonMagnetical = new ButtonAbility(LoadingScreen.getInterfaceGlobalAtlas(), buttonPosition, price, coolTime, "magnetic-field");
        panel.abilityButtons.add(buttonMagnetical);

        panel.addActor(buttonMagnetical);
        buttonPosition -= buttonMagnetical.getWidth() + padding;

        panel.addListener(new ClickListener() {
            RegionGroup sightRegion;
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (buttonMagnetical.isHaveMoney() && buttonMagnetical.delayCoolTime() && buttonMagnetical.getClickable()) {
                    if (buttonMagnetical.hit(x, y, true) != null) {


                        // The press height is raised by 20 before the road thresholds are applied.
                        // With two roads, below 220 gives road 0. With three roads, above 250
                        // gives road 2, above 175 gives road 1, and anything else road 0. For
                        // example, a press at 160 with three roads becomes 180, which is road 1.
                        y += 20;
                        // The switch has no default, so any other road count keeps the road and
                        // height from the previous touch.
                        switch (GameScreen.battleScreen.maxRoad) {
                            case 1:
                                roadMagnetical = 0;
                                yElementMagnetical = Constants.Y_ELEMENT_1_1;
                                break;
                            case 2:
                                if (y < 220) {
                                    yElementMagnetical = Constants.Y_ELEMENT_2_1;
                                    roadMagnetical = 0;
                                } else {
                                    roadMagnetical = 1;
                                    yElementMagnetical = Constants.Y_ELEMENT_2_2;
                                }
                                break;
                            case 3:
                                if (y > 250) {
                                    roadMagnetical = 2;
                                    yElementMagnetical = Constants.Y_ELEMENT_3_3;
                                } else if (y > 175) {
                                    roadMagnetical = 1;
                                    yElementMagnetical = Constants.Y_ELEMENT_3_2;
                                } else {
                                    roadMagnetical = 0;
                                    yElementMagnetical = Constants.Y_ELEMENT_3_1;
                                }
                                break;
                        }
                        // The sight is centred on the touch x in battle coordinates and placed at
                        // the chosen row height.
                        sightRegion = new RegionGroup(background.camera.position.x + x - 400, yElementMagnetical, "sight");
                        sightRegion.moveBy(-sightRegion.getWidth() / 2, 0);
                        background.addActor(sightRegion);

                        // Swaps the sight texture: "sight" when the span is free on that road,
                        // "sight-unavairible" otherwise.
                        isHavePlace = checkAvairblePlace(sightRegion.getX(), sightRegion.getWidth(), roadMagnetical);
                        if (isHavePlace) {
                            sightRegion.region = regionPlaceAvariable;
                        } else {
                            sightRegion.region = regionPlaceUnAvariable;
                        }

                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // Drag raises the height by 35, not the 20 used on press, so the same finger
                // height can choose a different road. For example, 150 with three roads becomes
                // 185, which is road 1.
                y += 35;
                switch (background.maxRoad) {
                    case 1:
                        roadMagnetical = 0;
                        yElementMagnetical = Constants.Y_ELEMENT_1_1;
                        break;
                    case 2:
                        if (y < 220) {
                            roadMagnetical = 0;
                            yElementMagnetical = Constants.Y_ELEMENT_2_1;
                        } else {
                            yElementMagnetical = Constants.Y_ELEMENT_2_2;
                            roadMagnetical = 1;
                        }
                        break;
                    case 3:
                        if (y > 250) {
                            roadMagnetical = 2;
                            yElementMagnetical = Constants.Y_ELEMENT_3_3;
                        } else if (y > 175) {
                            roadMagnetical = 1;
                            yElementMagnetical = Constants.Y_ELEMENT_3_2;
                        } else {
                            roadMagnetical = 0;
                            yElementMagnetical = Constants.Y_ELEMENT_3_1;
                        }
                        break;
                }
                // The position is set absolutely from the event x, not by delta, and 10 below the
                // row height. setMagneticalField adds the 10 back.
                sightRegion.setPosition(background.camera.position.x + x - 400 - sightRegion.getWidth() / 2, yElementMagnetical - 10);

                isHavePlace = checkAvairblePlace(sightRegion.getX(), sightRegion.getWidth(), roadMagnetical);
                if (isHavePlace) {
                    sightRegion.region = regionPlaceAvariable;
                } else {
                    sightRegion.region = regionPlaceUnAvariable;
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (buttonMagnetical.getClickable()) {
                    // When the button is clickable, the sight is removed on every release. Energy,
                    // cooldown and the field apply only if the last placement check passed.
                    background.removeActor(sightRegion);
                    if (isHavePlace) {
                        GdxGame.energy -= buttonMagnetical.getPrice();
                        buttonMagnetical.setCoolDownTime(0);
                        if (buttonMagnetical.getListener() != null) {
                            buttonMagnetical.getListener().click(buttonMagnetical, x, y);
                        }
                        setMagneticalField(sightRegion.getX(), sightRegion.getY(), sightRegion.getWidth(), duration);
                    }
                }
            }
        });
    }

    /**
     * The road comes from roadMagnetical as left by the last touchDown or touchDragged, not from a
     * parameter. After adding the block, the flag asks the battle screen to refresh its magnetic
     * fields.
     */
    public void setMagneticalField(float x, float y, float width, float duration) {
        background.abilityBlocks.get(roadMagnetical).add(new AbilityBlock(x, y + 10, roadMagnetical, duration, regionAbilityMagneticFieldBlock,
                regionAbilityMagneticFieldBlockBack,
                regionAbilityMagneticFieldBlockTop));

        background.isNeedRefreshMagneticField = true;

    }

    /**
     * Returns false if any block, strategic point, force field or teleport on that road overlaps
     * [x, x + width]. An object is clear only when its right edge is below x or its left edge is
     * above x + width, so touching edges count as overlap. For example, with x = 100 and width =
     * 50, a block starting at 150 rejects the spot. Empty lists give true.
     */
    public boolean checkAvairblePlace(float x, float width, int numberLine) {
        BlockObject block;
        StrategicPointObject point;
        ForceField forceField;
        TeleportObject teleport;
        for (j = 0; j < background.blocks.get(numberLine).size(); j++) {
            block = background.blocks.get(numberLine).get(j);
            if (block.getX() + block.getWidth() < x || block.getX() > x + width) {

            } else {
                return false;
            }
        }

        for (j = 0; j < background.points.get(numberLine).size(); j++) {
            point = background.points.get(numberLine).get(j);
            if (point.getX() + point.getWidth() < x || point.getX() > x + width) {

            } else {
                return false;
            }
        }

        for (j = 0; j < background.forceFields.get(numberLine).size(); j++) {
            forceField = background.forceFields.get(numberLine).get(j);
            if (forceField.getX() + forceField.getWidth() < x || forceField.getX() > x + width) {

            } else {
                return false;
            }
        }

        for (j = 0; j < background.teleportObjects.get(numberLine).size(); j++) {
            teleport = background.teleportObjects.get(numberLine).get(j);
            if (teleport.getX() + teleport.getWidth() < x || teleport.getX() > x + width) {

            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * Built like atomic energy. The perk takes the whole upgrade entry, and the graphic object,
     * which holds the button, is what gets added to the panel.
     */
    public void initFireStorm() {
        JsonArray jsonUpgrade = jsonObject.get("firestorm").getAsJsonObject().get("upgrade").getAsJsonArray();
        JsonObject jsonParams = jsonUpgrade.get(jsonLevels.get("firestorm").getAsInt()).getAsJsonObject();
        int price = jsonParams.get("price").getAsInt();
        float coolTime = jsonParams.get("cool-time").getAsInt();

        ButtonAbility button = new ButtonAbility(LoadingScreen.getInterfaceGlobalAtlas(), buttonPosition, price, coolTime, "firestorm");
        FirestormPerk ability = new FirestormPerk(jsonParams);
        panel.abilityButtons.add(button);
        FirestormAbilityGraphicObject abilityGraphicObject = new FirestormAbilityGraphicObject(ability, button, background, panel);
        panel.addActor(abilityGraphicObject);
        buttonPosition -= button.getWidth() + padding;
    }


    /**
     * Built like orbital strike, with price and cooldown read from the perk.
     */
    public void initDrilingRig() {
        JsonArray jsonUpgrade = jsonObject.get("drilling-rig").getAsJsonObject().get("upgrade").getAsJsonArray();
        JsonObject jsonParams = jsonUpgrade.get(jsonLevels.get("drilling-rig").getAsInt()).getAsJsonObject();
        DrillingRigPerk ability = new DrillingRigPerk(jsonParams);

        ButtonAbility buttonDrilingRig = new ButtonAbility(LoadingScreen.getInterfaceGlobalAtlas(), buttonPosition, ability.price, ability.coolTime, "drilling-rig");

        panel.abilityButtons.add(buttonDrilingRig);
        buttonPosition -= buttonDrilingRig.getWidth() + padding;

        DrillingRigAbilityGraphicObject abilityGraphicObject = new DrillingRigAbilityGraphicObject(ability, buttonDrilingRig, background, panel);

        panel.addActor(abilityGraphicObject);

    }

    /**
     * Loads the atlas regions again and resumes every lightning object. The list is static, so
     * these are the objects from the most recent initWeatherControl on any instance.
     */
    public void resume(){
        initRegion();
        if (lightingObjects != null){
            for (int i = 0; i < lightingObjects.size(); i++){
                for (int j = 0; j < lightingObjects.get(i).size(); j++){
                    lightingObjects.get(i).get(j).resume();
                }
            }
        }
    }
}
