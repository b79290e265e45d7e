/*
 * Area perk: after the area is placed, every unit on every road whose position overlaps it, except
 * that road's own tower, gets setAtomicEnergy with the perk's damage percent and duration. A usage
 * event is then logged with the level id.
 */
package com.solsavan.towerdefence.graphicsObject.abilities;

import com.solsavan.towerdefence.GameScreen;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.buttons.ButtonAbility;
import com.solsavan.towerdefence.graphicsObject.AbilityArea;
import com.solsavan.towerdefence.graphicsObject.GraphicsObject;
import com.solsavan.towerdefence.objects.abilities.perks.AtomicEnergyPerk;
import com.solsavan.towerdefence.screens.BattleScreen;
import com.solsavan.towerdefence.screens.PanelUnits;

import java.util.HashMap;
import java.util.Map;

public class AtomicEnergyAbilityGraphicObject extends AreaAbilityGraphicObject {
    AtomicEnergyPerk ability;

    public AtomicEnergyAbilityGraphicObject (AtomicEnergyPerk ability, ButtonAbility button, BattleScreen background, PanelUnits panel) {
        super(ability, button, background, panel, AbilityArea.Type.POSITIVE_ALLY, "substrate");

        this.ability = ability;
    }

    @Override
    void use (float x, float width) {
        setAtomicEnergy(x, width, ability.damage, ability.duration);

        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("Level", String.valueOf(GdxGame.selectPlanet.id));
        GdxGame.purchaseHelper.flurryAgentLogEvent(button.getAbilitiName() + "_Used", parameters);
    }

    public void setAtomicEnergy(float x, float width, float damagePecent, float duration) {
        // Roads are indexed 0 to maxRoad-1, and units.get(i) and towerMy.get(i) are taken with the
        // same index.
        for (int i = 0; i < GameScreen.battleScreen.maxRoad; i++) {
            for (int j = 0; j < GameScreen.battleScreen.units.get(i).size(); j++) {
                GraphicsObject object = GameScreen.battleScreen.units.get(i).get(j);
                if (object != GameScreen.battleScreen.towerMy.get(i)) {
                    // A unit counts when its centre is at or right of the area's left edge and its
                    // left edge is before the area's right edge. For example, with area x 100 and
                    // width 200, a unit at 80 with width 60 has centre 110 and is hit; one at 60
                    // with width 60 has centre 90 and is not.
                    if (object.getX() + (object.getWidth() / 2) >= x && object.getX() < x + width) {
                        object.setAtomicEnergy(damagePecent, duration);
                    }
                }
            }
        }
    }
}
