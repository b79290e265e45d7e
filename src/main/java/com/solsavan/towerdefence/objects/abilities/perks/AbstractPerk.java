package com.solsavan.towerdefence.objects.abilities.perks;

import com.solsavan.towerdefence.objects.abilities.AbstractAbility;

public abstract class AbstractPerk extends AbstractAbility {
    public enum AbilityBattleType {
        DEFENCE,
        ATTACK
    }

    /**
     * Each subclass sets this, and the inherited use_type, in its initializer block.
     */
    public AbilityBattleType type;
}
