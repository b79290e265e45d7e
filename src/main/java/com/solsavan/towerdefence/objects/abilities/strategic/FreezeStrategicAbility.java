/*
 * Builds an area freeze ability from a JSON config, reading its price and a duration converted
 * from milliseconds to seconds.
 */
package com.solsavan.towerdefence.objects.abilities.strategic;

import com.google.gson.JsonObject;

public class FreezeStrategicAbility extends AbstractStrategicAbility {

    public AbilityUseType type = AbilityUseType.AREA;
    public float duration;
    int price;

    /**
     * Dividing by 1000.0F keeps fractions: 1500 ms gives 1.5F.
     */
    public FreezeStrategicAbility(JsonObject json){
        this.price = json.get("price").getAsInt();
        // milliseconds to seconds
        this.duration = json.get("duration").getAsInt() / 1000.0F;
    }
}
