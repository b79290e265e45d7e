/*
 * Builds a direct-use defence perk from a JSON config, copying price, damage, duration and
 * cool-time into public fields in its constructor.
 */
package com.solsavan.towerdefence.objects.abilities.perks;

import com.google.gson.JsonObject;

public class FirestormPerk extends AbstractPerk {

    public JsonObject jsonParams;
    public int price;
    public int damage;
    public float duration;
    public float coolTime;
    {
        use_type = AbilityUseType.DIRECT;
        type = AbilityBattleType.DEFENCE;
    }

    public FirestormPerk(JsonObject jsonParams) {
        this.jsonParams = jsonParams;
        // Every key is required; a missing one leaves getAsInt called on null.
        this.price = jsonParams.get("price").getAsInt();
        this.damage = jsonParams.get("damage").getAsInt();
        this.duration = jsonParams.get("duration").getAsInt();
        this.coolTime = jsonParams.get("cool-time").getAsInt();
    }
}
