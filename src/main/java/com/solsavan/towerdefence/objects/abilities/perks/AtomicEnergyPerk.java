/*
 * Builds an area-use defence perk from a JSON config, copying price, damage, duration and
 * cool-time into public fields in the constructor and keeping the source object.
 */
package com.solsavan.towerdefence.objects.abilities.perks;

import com.google.gson.JsonObject;

public class AtomicEnergyPerk extends AbstractPerk {

    public JsonObject jsonParams;
    public int price;
    public int damage;
    public float duration;
    public float coolTime;
    {
        use_type = AbilityUseType.AREA;
        type = AbilityBattleType.DEFENCE;
    }

    public AtomicEnergyPerk(JsonObject jsonParams) {
        this.jsonParams = jsonParams;
        // Each key is required: for a missing one Gson's get returns null and the getAsInt call
        // then throws.
        this.price = jsonParams.get("price").getAsInt();
        this.damage = jsonParams.get("damage").getAsInt();
        this.duration = jsonParams.get("duration").getAsInt();
        this.coolTime = jsonParams.get("cool-time").getAsInt();
    }
}
