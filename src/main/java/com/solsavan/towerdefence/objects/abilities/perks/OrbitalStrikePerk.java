/*
 * Builds a direct-use defence perk from a JSON config, reading price, duration, cool-time and
 * damage in its constructor.
 */
package com.solsavan.towerdefence.objects.abilities.perks;

import com.google.gson.JsonObject;

public class OrbitalStrikePerk extends AbstractPerk {

    public JsonObject jsonParams;
    public int price;
    public float duration;
    public float coolTime;
    public float damage;
    {
        use_type = AbilityUseType.DIRECT;
        type = AbilityBattleType.DEFENCE;
    }


    public OrbitalStrikePerk(JsonObject jsonParams) {
        this.jsonParams = jsonParams;
        this.price = jsonParams.get("price").getAsInt();
        this.duration = jsonParams.get("duration").getAsInt();
        this.coolTime = jsonParams.get("cool-time").getAsInt();
        // Damage is read as an int and widened to the float field, so a config value of 40 is
        // stored as 40.0.
        this.damage = jsonParams.get("damage").getAsInt();
    }
}
