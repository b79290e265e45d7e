/*
 * Builds an air strike ability from a JSON config, reading its integer price and damage in the
 * constructor; both keys must be present.
 */
package com.solsavan.towerdefence.objects.abilities.strategic;

import com.google.gson.JsonObject;

public class AirStrikeStrategicAbility extends AbstractStrategicAbility {

    public int price;
    public int damage;

    public AirStrikeStrategicAbility(JsonObject json) {
        this.price = json.get("price").getAsInt();
        this.damage = json.get("damage").getAsInt();
    }
}
