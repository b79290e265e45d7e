/*
 * Builds a direct-use defence perk from a JSON config, reading price, duration and cool-time in
 * the constructor; unlike the other perks it carries no damage value.
 */
package com.solsavan.towerdefence.objects.abilities.perks;

import com.google.gson.JsonObject;

public class DrillingRigPerk extends AbstractPerk {

    public JsonObject jsonParams;
    public int price;
    public float duration;
    public float coolTime;
    {
        use_type = AbilityUseType.DIRECT;
        type = AbilityBattleType.DEFENCE;
    }

    public DrillingRigPerk(JsonObject jsonParams) {
        this.jsonParams = jsonParams;
        this.price = jsonParams.get("price").getAsInt();
        // These whole-number values widen to float as read, with no unit conversion.
        this.duration = jsonParams.get("duration").getAsInt();
        this.coolTime = jsonParams.get("cool-time").getAsInt();
    }
}
