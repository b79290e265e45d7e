/*
 * Builds an area shield ability from a JSON config, reading price, a defence value and a duration
 * converted to seconds.
 */
package com.solsavan.towerdefence.objects.abilities.strategic;

import com.google.gson.JsonObject;

public class ShieldStrategicAbility extends AbstractStrategicAbility {

    public AbilityUseType type = AbilityUseType.AREA;
    public float duration;
    public int defence;
    int price;

    /**
     * A duration of 2000 ms is stored as 2.0F.
     */
    public ShieldStrategicAbility(JsonObject json){
        this.price = json.get("price").getAsInt();
        // milliseconds to seconds
        this.duration = json.get("duration").getAsInt() / 1000.0F;
        this.defence = json.get("defence").getAsInt();
    }
}
