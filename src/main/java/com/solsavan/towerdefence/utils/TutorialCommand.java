/*
 * Applies the side effects of tutorial steps to the saved preferences and stores the reached
 * tutorial index. Only command 9 does anything. It makes sure the upgrade progress JSON has
 * entries 101, 201 and 309, and creates unit "1" from those same parts if no unit has that key. It
 * then marks unit "1" as selected and flushes the three JSON strings together.
 */
package com.solsavan.towerdefence.utils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solsavan.towerdefence.GdxGame;

public class TutorialCommand {

    public void command(int commandId) {

        switch (commandId) {

            case 9:

                // The "upgrade", "units" and "select-units" preferences must already hold JSON
                // objects, because each is parsed and read with getAsJsonObject.
                JsonObject jsonProgress = new JsonParser().parse(GdxGame.preference.getString("upgrade")).getAsJsonObject();

                // Existing entries are kept, so running the command twice does not reset progress.
                if (!jsonProgress.has("101")) {

                    jsonProgress.addProperty("101", "0");

                }

                if (!jsonProgress.has("201")) {

                    jsonProgress.addProperty("201", "0");

                }

                if (!jsonProgress.has("309")) {

                    jsonProgress.addProperty("309", "0");

                }

                GdxGame.preference.putString("upgrade", jsonProgress.toString());

                JsonObject objectUnits = new JsonParser().parse(GdxGame.preference.getString("units")).getAsJsonObject();

                if (!objectUnits.has("1")) {

                    JsonObject objectNewUnit = new JsonObject();
                    objectNewUnit.addProperty("track-id", 101);
                    objectNewUnit.addProperty("body-id", 201);
                    objectNewUnit.addProperty("gun-id-1", 309);
                    objectNewUnit.addProperty("gun-id-2", 0);
                    objectNewUnit.addProperty("number-created", 0);
                    // The assembly start is stamped with the current time in milliseconds.
                    objectNewUnit.addProperty("time-assem", System.currentTimeMillis());
                    objectNewUnit.addProperty("duration-assem", 400000);
                    objectNewUnit.addProperty("time-repair", -1);
                    objectNewUnit.addProperty("duration-repair", 20000);

                    objectUnits.add("1", objectNewUnit);

                }

                GdxGame.preference.putString("units", objectUnits.toString());

                JsonObject objectSelectUnits = new JsonParser().parse(GdxGame.preference.getString("select-units")).getAsJsonObject();

                // Unlike the two steps above, this overwrites any existing value for key "1".
                objectSelectUnits.addProperty("1", "1");

                GdxGame.preference.putString("select-units", objectSelectUnits.toString());

                // This one flush persists all three putString calls above.
                GdxGame.preference.flush();

                break;

        }

    }

    public void saveTutorialIndex(int index) {

        // Flushing at once keeps the index even if the app closes right after this step.
        GdxGame.preference.putInteger("tutorial-index", index);
        GdxGame.preference.flush();

    }

}
