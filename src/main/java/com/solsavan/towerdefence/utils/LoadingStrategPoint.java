/*
 * Sets up a battle's strategic points from the "strateg-points" array of the level JSON. Each
 * entry registers a point on its road in the BattleScreen's points lists. Every handled type
 * except energy also creates a price button in the panel, a strategic ability built from the same
 * entry, and a graphic object linking them, which is added to the panel and kept for resume.
 * Buttons are laid out leftward from x=528, each one moving the next position left by its own
 * width plus padding. All of this runs from the constructor.
 */
package com.solsavan.towerdefence.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.buttons.ButtonStrategPoint;
import com.solsavan.towerdefence.constants.Constants;
import com.solsavan.towerdefence.graphicsObject.AbstractStrategicPoint;
import com.solsavan.towerdefence.graphicsObject.StrategicPointObject;
import com.solsavan.towerdefence.graphicsObject.abilities.AbilityGraphicObject;
import com.solsavan.towerdefence.graphicsObject.abilities.AirStrikeAbilityGraphicObject;
import com.solsavan.towerdefence.graphicsObject.abilities.FreezeAbilityGraphicObject;
import com.solsavan.towerdefence.graphicsObject.abilities.HealAbilityGraphicObject;
import com.solsavan.towerdefence.graphicsObject.abilities.ShieldAbilityGraphicObject;
import com.solsavan.towerdefence.objects.abilities.strategic.AirStrikeStrategicAbility;
import com.solsavan.towerdefence.objects.abilities.strategic.FreezeStrategicAbility;
import com.solsavan.towerdefence.objects.abilities.strategic.HealStrategicAbility;
import com.solsavan.towerdefence.objects.abilities.strategic.ShieldStrategicAbility;
import com.solsavan.towerdefence.screens.BattleScreen;
import com.solsavan.towerdefence.screens.LoadingScreen;
import com.solsavan.towerdefence.screens.PanelUnits;

import java.util.ArrayList;

public class LoadingStrategPoint {
    JsonArray jsonObjectStrategPoints;

    /**
     * x of the first button. padding is the gap between buttons, here 0.
     */
    float leftPading = 528;
    float padding = 0;
    /**
     * x where the next button goes. It only decreases as buttons are added.
     */
    float buttonPosition = 0;
    /**
     * Graphic objects kept so that resume can reach each of them.
     */
    ArrayList<AbilityGraphicObject> abilities = new ArrayList<AbilityGraphicObject>();
    BattleScreen background;
    PanelUnits panel;
    JsonObject jsonObject;

    public LoadingStrategPoint(BattleScreen background, PanelUnits panel, JsonObject jsonObject){
        // Set before initStrategParameters, because every button reads this position.
        buttonPosition = leftPading;
        this.background = background;
        this.panel = panel;
        this.jsonObject = jsonObject;
        initStrategParameters();
    }

    public void initStrategParameters() {
        // A level without "strateg-points" gets no points and no buttons.
        if (jsonObject.has("strateg-points")){
            jsonObjectStrategPoints = jsonObject.get("strateg-points").getAsJsonArray();
            for (int i = 0; i < jsonObjectStrategPoints.size(); i++) {
                JsonObject jsonPoint = jsonObjectStrategPoints.get(i).getAsJsonObject();
                int type = jsonPoint.get("type").getAsInt();
                // Type codes that match none of the cases are skipped without error.
                switch (type){
                    case Constants.STRATEG_POINT_TYPE_ENERGY:{
                        initPointEnergy(jsonPoint);
                    }break;
                    case Constants.STRATEG_POINT_TYPE_SHIELD:{
                        initPointShield(jsonPoint);
                    }break;
                    case Constants.STRATEG_POINT_TYPE_AIRSTRIKE:{
                        initPointAirStrike(jsonPoint);
                    }break;
                    case Constants.STRATEG_POINT_TYPE_HEAL:{
                        initPointHeal(jsonPoint);
                    }break;
                    case Constants.STRATEG_POINT_TYPE_FREEZE:{
                        initPointFreeze(jsonPoint);
                    }break;
                }
            }
        }
    }

    public void initPointAirStrike(JsonObject jsonAirstrike){
        // The road count of the selected planet is passed to each point along with its own road
        // number.
        int maxRoad = GdxGame.selectPlanet.getNumberRoad();
        int numberRoad = jsonAirstrike.get("number-road").getAsInt();
        float pointX = jsonAirstrike.get("point-x").getAsInt();
        int price = jsonAirstrike.get("price").getAsInt();

        StrategicPointObject strategPointAirStrike = new StrategicPointObject(Constants.STRATEG_POINT_TYPE_AIRSTRIKE, pointX, numberRoad, maxRoad);
        // numberRoad indexes the per-road lists of the screen, so it must be a valid index there.
        background.points.get(numberRoad).add(strategPointAirStrike);

        ButtonStrategPoint buttonAirStrike = new ButtonStrategPoint(LoadingScreen.getBattleAtlas(), buttonPosition, price, "strateg-point-airstrike", strategPointAirStrike);
        panel.strategButtons.add(buttonAirStrike);
        // The ability reads its own settings from the same JSON entry as the point.
        AirStrikeStrategicAbility ability = new AirStrikeStrategicAbility(jsonAirstrike);

        AirStrikeAbilityGraphicObject graphicObject = new AirStrikeAbilityGraphicObject(ability, buttonAirStrike, background, panel);
        panel.addActor(graphicObject);
        abilities.add(graphicObject);
        // For example, with a 100-wide button and padding 0, this button sits at 528 and the next
        // at 428.
        buttonPosition-=buttonAirStrike.getWidth()+padding;
    }

    public void initPointHeal(JsonObject jsonHeal){
        int maxRoad = GdxGame.selectPlanet.getNumberRoad();
        int numberRoad = jsonHeal.get("number-road").getAsInt();
        float pointX = jsonHeal.get("point-x").getAsInt();
        int price = jsonHeal.get("price").getAsInt();

        StrategicPointObject strategPointHeal = new StrategicPointObject(Constants.STRATEG_POINT_TYPE_HEAL, pointX, numberRoad, maxRoad);
        background.points.get(numberRoad).add(strategPointHeal);

        ButtonStrategPoint buttonHeal = new ButtonStrategPoint(LoadingScreen.getBattleAtlas(), buttonPosition, price, "strateg-point-heal", strategPointHeal);
        panel.strategButtons.add(buttonHeal);

        // Same steps as air strike: point on the road, button at the current x, then ability and
        // graphic object.
        HealStrategicAbility ability = new HealStrategicAbility(jsonHeal);
        HealAbilityGraphicObject graphicObject = new HealAbilityGraphicObject(ability, buttonHeal, background, panel);
        panel.addActor(graphicObject);
        abilities.add(graphicObject);

        buttonPosition-=buttonHeal.getWidth()+padding;
    }

    public void initPointFreeze(JsonObject jsonFreeze){
        int maxRoad = GdxGame.selectPlanet.getNumberRoad();
        int numberRoad = jsonFreeze.get("number-road").getAsInt();
        float pointX = jsonFreeze.get("point-x").getAsInt();
        int price = jsonFreeze.get("price").getAsInt();

        StrategicPointObject strategPointFreeze = new StrategicPointObject(Constants.STRATEG_POINT_TYPE_FREEZE, pointX, numberRoad, maxRoad);
        background.points.get(numberRoad).add(strategPointFreeze);

        ButtonStrategPoint buttonFreeze = new ButtonStrategPoint(LoadingScreen.getBattleAtlas(), buttonPosition, price, "strateg-point-freeze", strategPointFreeze);
        panel.strategButtons.add(buttonFreeze);

        // Same steps as heal, with the freeze point, button and ability.
        FreezeStrategicAbility ability = new FreezeStrategicAbility(jsonFreeze);
        FreezeAbilityGraphicObject graphicObject = new FreezeAbilityGraphicObject(ability, buttonFreeze, background, panel);
        panel.addActor(graphicObject);
        abilities.add(graphicObject);

        buttonPosition-=buttonFreeze.getWidth()+padding;
    }

    /**
     * Energy points only go on the road. They get no button or ability and leave buttonPosition
     * unchanged.
     */
    public void initPointEnergy(JsonObject jsonEnergy){
        int numberRoad = jsonEnergy.get("number-road").getAsInt();
        int maxRoad = GdxGame.selectPlanet.getNumberRoad();
        float pointX = jsonEnergy.get("point-x").getAsInt();
        background.points.get(numberRoad).add(new AbstractStrategicPoint(Constants.STRATEG_POINT_TYPE_ENERGY, pointX, numberRoad, maxRoad));
    }

    public void initPointShield(JsonObject jsonShield){
        int maxRoad = GdxGame.selectPlanet.getNumberRoad();

        int numberRoad = jsonShield.get("number-road").getAsInt();
        float pointX = jsonShield.get("point-x").getAsInt();
        int price = jsonShield.get("price").getAsInt();

        // The button is queued before the point is placed on the road. The two lists are separate,
        // so the order has no effect on either.
        StrategicPointObject strategPoint = new StrategicPointObject(Constants.STRATEG_POINT_TYPE_SHIELD, pointX, numberRoad, maxRoad);
        ButtonStrategPoint buttonShield = new ButtonStrategPoint(LoadingScreen.getBattleAtlas(), buttonPosition, price, "strateg-point-shield", strategPoint);
        panel.strategButtons.add(buttonShield);
        background.points.get(numberRoad).add(strategPoint);

        ShieldStrategicAbility ability = new ShieldStrategicAbility(jsonShield);
        ShieldAbilityGraphicObject graphicObject = new ShieldAbilityGraphicObject(ability, buttonShield, background, panel);
        panel.addActor(graphicObject);
        abilities.add(graphicObject);

        buttonPosition-=buttonShield.getWidth()+padding;
    }

    /**
     * Passes resume to each ability graphic in the order the points were read.
     */
    public void resume() {
        for (int i = 0; i < abilities.size(); i++) {
            abilities.get(i).resume();
        }
    }

}
