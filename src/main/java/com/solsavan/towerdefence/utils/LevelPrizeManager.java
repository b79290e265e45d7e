/*
 * Grants the rewards for a finished level from a JSON array and shows them one at a time on a
 * full-screen overlay. tryLevel first applies every prize to the shared JSON state in GdxGame and
 * to saved preferences, then reuses or builds the single overlay and queues a picture for each
 * prize that has one. Each click shows the next picture. When the queue runs out, regionPrize
 * becomes null, which turns off both drawing and hit detection, so the overlay no longer shows or
 * takes input. The numeric "type" of a prize is used as an index into the enum order.
 */
package com.solsavan.towerdefence.utils;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.graphicsObject.RegionGroup;
import com.solsavan.towerdefence.screens.LoadingScreen;

import java.util.ArrayList;

public class LevelPrizeManager extends Group {
    /**
     * The JSON "type" value is the ordinal here: 0 is TANK_PART, 1 is ABILITY and 2 is TANK_SLOT.
     * Reordering these changes how saved level data is read.
     */
    public enum LevelPrizeTypes{
        TANK_PART,
        ABILITY,
        TANK_SLOT
    }

    /**
     * Shared overlay reused by every tryLevel call until resetStaticFields clears it.
     */
    private static LevelPrizeManager INSTANCE;

    /**
     * Any click that reaches the group moves on to the next prize. Clicks arrive only while a
     * prize is showing, because of hit.
     */
    private final ClickListener listener = new ClickListener(){
        @Override
        public void clicked(InputEvent event, float x, float y) {
            showNext();
        }
    };

    RegionGroup regionColor;
    RegionGroup regionBackground;
    RegionGroup regionButtonAwarded;
    RegionGroup regionPrize;

    /**
     * Queue of prize pictures waiting to be shown. showNext takes from the front.
     */
    ArrayList<RegionGroup> prizes = new ArrayList<RegionGroup>();


    /**
     * Drops the shared overlay so that the next tryLevel builds a new one.
     */
    public static void resetStaticFields() {
        INSTANCE = null;
    }

    public static LevelPrizeManager tryLevel(JsonArray prizes){

        for (int i = 0; i < prizes.size(); i++) {
            // A type value outside 0..2 throws ArrayIndexOutOfBoundsException from the values()
            // lookup.
            LevelPrizeTypes type = LevelPrizeTypes.values()[prizes.get(i).getAsJsonObject().get("type").getAsInt()];
            JsonObject data = prizes.get(i).getAsJsonObject().getAsJsonObject("data");

            switch (type){
                case TANK_PART:{
                    processTankPart(data);
                }break;
                case ABILITY:{
                    processAbility(data);
                }break;
                case TANK_SLOT:{
                    processTankSlot(data);
                }break;
            }
        }

        // Rewards are saved before the overlay is created or shown, so they are granted even if
        // nothing is drawn for them.
        if (INSTANCE==null) INSTANCE = new LevelPrizeManager();
        INSTANCE.show(prizes);
        return INSTANCE;
    }

    private static void processAbility(final JsonObject object){
        String name = object.get("name").getAsString();
        String level = object.get("level").getAsString();
        // Stores name to level in the shared opened-abilities object, saves the whole object under
        // "ability-open", then marks the ability as new content.
        GdxGame.jsonObjectAbilityOpen.addProperty(name, level);
        GdxGame.preference.putString("ability-open", GdxGame.jsonObjectAbilityOpen.toString());
        GdxGame.preference.flush();

        NewContentManager.getInstance().put(NewContentManager.Types.ABILITIES, name);
    }

    private static void processTankPart(final JsonObject object){
        int id = object.get("id").getAsInt();
        // Parses the saved "upgrade" JSON and sets the part id to 1. For example, id 205 adds
        // "205":1 before the object is saved back.
        JsonObject json = new JsonParser().parse(GdxGame.preference.getString("upgrade")).getAsJsonObject();
        json.addProperty(String.valueOf(id), Integer.valueOf(1));
        GdxGame.preference.putString("upgrade", json.toString());
        GdxGame.preference.flush();

        NewContentManager.getInstance().put(NewContentManager.Types.TANK_ITEMS, String.valueOf(id));
    }

    private static void processTankSlot(final JsonObject object){
        int id = object.get("id").getAsInt();
        // A slot is only recorded as 1 in "select-units". It is not marked as new content, and
        // getPrizeRegion gives it no picture, so no screen shows it.
        GdxGame.jsonObjectSelectUnits.addProperty(String.valueOf(id), Integer.valueOf(1));
        GdxGame.preference.putString("select-units", GdxGame.jsonObjectSelectUnits.toString());
        GdxGame.preference.flush();
    }

    public LevelPrizeManager() {
        super();
        // Covers the whole view so the dimming layer and the clicks span the screen.
        setBounds(0,0, GdxGame.widthView, GdxGame.heightView);
        regionColor = new RegionGroup(LoadingScreen.getInterfaceGlobalAtlas(), "point");
        // White at 65% alpha dims whatever is behind the overlay.
        regionColor.setColor(1,1,1, 0.65f);
        regionColor.setSize(GdxGame.widthView, GdxGame.heightView);
        addActor(regionColor);

        // A 680x680 image centred on the view, at half the view size minus 340 on each axis. Its
        // origin is set to its centre so the endless turn of 360 degrees every 60 seconds spins in
        // place.
        regionBackground = new RegionGroup(LoadingScreen.getInterfaceGlobalAtlas(), GdxGame.widthView/2-340,  GdxGame.heightView/2-340, "prize-background");
        regionBackground.setSize(680, 680);
        regionBackground.setOrigin(regionBackground.getWidth()/2, regionBackground.getHeight()/2);
        regionBackground.addAction(Actions.forever(Actions.rotateBy(360, 60)));
        addActor(regionBackground);

        regionButtonAwarded = new RegionGroup(LoadingScreen.getInterfaceGlobalAtlas(), 330,  127, "button-prize-award");
        addActor(regionButtonAwarded);

        addListener(listener);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Returning null while no prize shows lets touches pass through to what lies beneath.
        return regionPrize==null?null:super.hit(x, y, touchable);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Draws the layers itself in a fixed order: dimming, spinning background, current prize,
        // then button. It does this instead of calling super.draw, and draws nothing when no prize
        // is current.
        if (regionPrize!=null){
            regionColor.drawModifAndColor(batch, parentAlpha);
            regionBackground.drawModifAndColor(batch, parentAlpha);
            regionPrize.drawModifAndColor(batch, parentAlpha);
            regionButtonAwarded.drawModifAndColor(batch, parentAlpha);
        }
    }

    private void show(JsonArray prizes){
        addPrizes(prizes);
        // If a prize is already on screen, the new ones only join the queue behind it.
        if (regionPrize==null)showNext();
    }

    private void showNext(){
        if (prizes.size()>0){
            regionPrize = prizes.remove(0);
            // Adds an endless bob: up 5 over 1.5 s, down 10 over 3 s, up 5 over 1.5 s. That is a
            // 6-second cycle that ends where it started.
            regionPrize.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, 5, 1.5f, Interpolation.sineOut),
                    Actions.moveBy(0, -10, 3, Interpolation.sine),
                    Actions.moveBy(0, 5, 1.5f, Interpolation.sineIn))));
        }else regionPrize = null;
    }

    private void addPrizes(JsonArray prizes){
        for (int i = 0; i < prizes.size(); i++) {
            RegionGroup texture = getPrizeRegion(prizes.get(i).getAsJsonObject());
            // Prizes without a picture, such as tank slots or unmatched part ids, are skipped.
            if (texture!=null) this.prizes.add(texture);
        }
    }

    private RegionGroup getPrizeRegion(JsonObject prize){
        RegionGroup texture = null;
        LevelPrizeTypes type = LevelPrizeTypes.values()[prize.get("type").getAsInt()];
        JsonObject data = prize.getAsJsonObject("data");

        switch (type){
            case TANK_PART:{
                int id = data.get("id").getAsInt();

                JsonObject constructorElements = GdxGame.getJson("constructor-elements-unit");

                JsonArray jsonArray = null;
                // The id range picks the catalogue: 300 and above is a gun, 200 to 299 a body, and
                // 100 to 199 a track. For example, 215 is searched in "body-object". Ids below 100
                // find no picture.
                if (id>=300) jsonArray = constructorElements.getAsJsonArray("gun-object");
                else if (id>=200) jsonArray = constructorElements.getAsJsonArray("body-object");
                else if (id>=100) jsonArray = constructorElements.getAsJsonArray("track-object");

                if (jsonArray!=null){
                    for (int i = 0; i < jsonArray.size(); i++) {
                        // The whole array is scanned, so if ids repeat, the last match gives the
                        // picture.
                        if (jsonArray.get(i).getAsJsonObject().get("id").getAsInt()==id){
                            texture = new RegionGroup(LoadingScreen.getInterfaceBattleAtlas(), jsonArray.get(i).getAsJsonObject().get("region-shop").getAsString());
                        }
                    }
                }
            }break;
            case ABILITY:{
                String name = data.get("name").getAsString();
                texture = new RegionGroup(LoadingScreen.getInterfaceGlobalAtlas(), name+"-available");
                // Ability icons use the "<name>-available" region, forced to 120x120.
                texture.setSize(120, 120);
            }break;
            case TANK_SLOT:{}break;
        }

        if (texture!=null){
            // Centres the picture on the group. For example, a 120-wide icon gets x = getX() +
            // width/2 - 60.
            texture.setPosition(getX()+getWidth()/2f-texture.getWidth()/2f, getY()+getHeight()/2f-texture.getHeight()/2f);
        }
        return texture;
    }
}
