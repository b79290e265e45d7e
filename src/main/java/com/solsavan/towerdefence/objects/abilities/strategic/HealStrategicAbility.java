/*
 * Builds an area heal ability from a JSON config, reading price, the heal-inc amount widened to
 * float, and a duration converted to seconds.
 */
package com.solsavan.towerdefence.objects.abilities.strategic;

import com.google.gson.JsonObject;

public class HealStrategicAbility extends AbstractStrategicAbility {
    public AbilityUseType type = AbilityUseType.AREA;
    public float duration;
    public float heal;
    int price;

    /**
     * A duration of 250 ms is stored as 0.25F.
     */
    public HealStrategicAbility(JsonObject json){
        this.price = json.get("price").getAsInt();
        this.heal = json.get("heal-inc").getAsInt();
        // milliseconds to seconds
        this.duration = json.get("duration").getAsInt() / 1000.0F;
    }
}
