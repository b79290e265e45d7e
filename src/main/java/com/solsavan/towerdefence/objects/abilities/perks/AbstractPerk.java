package com.solsavan.towerdefence.objects.abilities.perks;

import com.solsavan.towerdefence.objects.abilities.AbstractAbility;

public abstract class AbstractPerk extends AbstractAbility {
    public enum AbilityBattleType {
        DEFENCE,
        ATTACK
    }

    /**
     * Subclass fields named type hide this one instead of assigning it.
     */
    public AbilityBattleType type;
}
