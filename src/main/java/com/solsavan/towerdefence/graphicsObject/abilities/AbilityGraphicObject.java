/*
 * Base for battle ability visuals. It keeps the ability, its button, the battle screen and the
 * unit panel, makes the button a child, and registers the button's touch listener on the panel so
 * touches there reach it. resume does nothing here and is overridden where needed.
 */
package com.solsavan.towerdefence.graphicsObject.abilities;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.solsavan.towerdefence.buttons.BaseAbilityButton;
import com.solsavan.towerdefence.objects.abilities.AbstractAbility;
import com.solsavan.towerdefence.screens.BattleScreen;
import com.solsavan.towerdefence.screens.PanelUnits;

public abstract class AbilityGraphicObject extends Group {
    BattleScreen background;
    BaseAbilityButton button;
    AbstractAbility ability;

    PanelUnits panel;

    public AbilityGraphicObject (AbstractAbility ability, BaseAbilityButton button, BattleScreen background, PanelUnits panel) {
        super();

        this.ability = ability;

        this.background = background;
        this.button = button;

        this.addActor(button);

        panel.addListener(button.listenerTouch);
        this.panel = panel;
    }

    public void resume () {
        return;
    }
}
