/*
 * Area ability that, once the player confirms the area, drops rows of air-strike bullets starting
 * at the area's left edge and logs a usage event with the current level id. The number of rows
 * follows the size of the battle screen's units list, up to three.
 */
package com.solsavan.towerdefence.graphicsObject.abilities;

import com.solsavan.towerdefence.GameScreen;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.buttons.ButtonStrategPoint;
import com.solsavan.towerdefence.graphicsObject.AbilityArea;
import com.solsavan.towerdefence.graphicsObject.AirStrikeBullet;
import com.solsavan.towerdefence.objects.abilities.strategic.AirStrikeStrategicAbility;
import com.solsavan.towerdefence.screens.BattleScreen;
import com.solsavan.towerdefence.screens.PanelUnits;

import java.util.HashMap;
import java.util.Map;

public class AirStrikeAbilityGraphicObject extends AreaAbilityGraphicObject {
    /**
     * Same object as the inherited ability, kept with its concrete type so damage can be read.
     */
    AirStrikeStrategicAbility ability;

    public AirStrikeAbilityGraphicObject (AirStrikeStrategicAbility ability, ButtonStrategPoint button, BattleScreen background, PanelUnits panel) {
        super(ability, button, background, panel, AbilityArea.Type.NEGATIVE_ALL, "airstrike-point");

        this.ability = ability;
    }

    @Override
    void use (float x, float width) {
        generateAirstrike(x, ability.damage);

        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("Level", String.valueOf(GdxGame.selectPlanet.id));
        GdxGame.purchaseHelper.flurryAgentLogEvent(button.getAbilitiName() + "_Used", parameters);
    }

    /**
     * One row per entry in units, up to three, at y 130, 230 and then 30. For example, two entries
     * give six bullets, at y 130 and 230.
     */
    public void generateAirstrike(float x, int damage) {
        if (background.units.size() >= 1)
            generateAirstrike(x, 130, damage);
        if (background.units.size() >= 2)
            generateAirstrike(x, 230, damage);
        if (background.units.size() >= 3)
            generateAirstrike(x, 30, damage);
    }

    /**
     * Three bullets 130 apart starting at x; for example, x 200 gives 200, 330 and 460. All three
     * share the battle screen's air-strike regions and smoke.
     */
    public void generateAirstrike (float x, float y, int damage) {
        background.bulletAirStrike.add(new AirStrikeBullet(x, y, damage, GameScreen.battleScreen.regionAirstrike, GameScreen.battleScreen.regionAnimationAirStrike, background.smokeAirStrike));
        background.bulletAirStrike.add(new AirStrikeBullet(x + 130, y, damage, GameScreen.battleScreen.regionAirstrike, GameScreen.battleScreen.regionAnimationAirStrike, background.smokeAirStrike));
        background.bulletAirStrike.add(new AirStrikeBullet(x + 260, y, damage, GameScreen.battleScreen.regionAirstrike, GameScreen.battleScreen.regionAnimationAirStrike, background.smokeAirStrike));
    }
}
