/*
 * Ability visual that fires at once on a button click, with no area to choose. The click spends
 * the button's price from the shared energy, restarts its timer at zero and calls the subclass's
 * use.
 */
package com.solsavan.towerdefence.graphicsObject.abilities;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.buttons.BaseAbilityButton;
import com.solsavan.towerdefence.objects.abilities.AbstractAbility;
import com.solsavan.towerdefence.screens.BattleScreen;
import com.solsavan.towerdefence.screens.PanelUnits;
import com.solsavan.towerdefence.utils.ClickListenerCustom;

public abstract class AllAbilityGraphicObject extends AbilityGraphicObject {
    public AllAbilityGraphicObject (AbstractAbility ability, BaseAbilityButton button, BattleScreen background, PanelUnits panel) {
        super(ability, button, background, panel);

        // Field initializers run after the super constructor but before this body, so
        // buttonListener is already set here.
        button.setClickListener(buttonListener);
    }

    public ClickListenerCustom buttonListener = new ClickListenerCustom() {
        @Override
        public void click(Actor actor, float x, float y) {
            GdxGame.energy -= button.price;

            button.time = 0f;

            use();
        }
    };

    abstract void use ();
}
