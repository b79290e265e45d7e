/*
 * Ability visual that makes the player pick a spot. A button click toggles an AbilityArea on the
 * battle screen, and the battle pauses while the area shows. A click on the area runs the
 * subclass's use with the area's x and width, pays the price, restarts the button timer and hides
 * the area again. regionClear on the button marks the selecting state, and active records which of
 * the two states applies. Every show or hide also logs an analytics event.
 */
package com.solsavan.towerdefence.graphicsObject.abilities;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.solsavan.towerdefence.GameScreen;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.buttons.BaseAbilityButton;
import com.solsavan.towerdefence.constants.Constants;
import com.solsavan.towerdefence.graphicsObject.AbilityArea;
import com.solsavan.towerdefence.graphicsObject.RegionGroup;
import com.solsavan.towerdefence.objects.abilities.AbstractAbility;
import com.solsavan.towerdefence.screens.BattleScreen;
import com.solsavan.towerdefence.screens.LoadingScreen;
import com.solsavan.towerdefence.screens.PanelUnits;
import com.solsavan.towerdefence.utils.ClickListenerCustom;

import java.util.HashMap;
import java.util.Map;

public abstract class AreaAbilityGraphicObject extends AbilityGraphicObject {
    RegionGroup regionClear;
    public AbilityArea area;

    public String areaRegionName;

    public boolean active;

    public AreaAbilityGraphicObject(AbstractAbility ability, BaseAbilityButton button, BattleScreen background, PanelUnits panel, AbilityArea.Type type, String areaRegionName) {
        super(ability, button, background, panel);

        this.button = button;
        this.areaRegionName = areaRegionName;

        regionClear = new RegionGroup(LoadingScreen.getInterfaceBattleAtlas(), 10, 9, "button-ability-clear-unselect");
        regionClear.setVisible(false);
        button.addActor(regionClear);

        // areaClick is a field initializer, so it is already set when this constructor body runs
        // and can be handed to the area.
        area = new AbilityArea(getX(), 90, type, areaRegionName, areaClick);
        // Starts hidden; hideArea also calls setResume on the battle screen.
        hideArea();
        background.addActor(area);

        button.setClickListener(buttonListener);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    public ClickListenerCustom buttonListener = new ClickListenerCustom() {
        @Override
        public void click(Actor actor, float x, float y) {
            // On level 7, selection is refused with a message until the tutorial message about
            // using fire has been shown.
            if (GdxGame.selectPlanet.id == 7 && !GameScreen.stageMessages.isMessageShown(Constants.TUTORIAL_LEVEL_7_FIRE_USE)) {
                GdxGame.purchaseHelper.showToast(GdxGame.lang.getString("cant_select_fire"));
                return;
            }
            if (!active) {
                showArea(x);

                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("Level", String.valueOf(GdxGame.selectPlanet.id));
                GdxGame.purchaseHelper.flurryAgentLogEvent(button.getAbilitiName() + "_Show_Area", parameters);
            } else {
                hideArea();

                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("Level", String.valueOf(GdxGame.selectPlanet.id));
                GdxGame.purchaseHelper.flurryAgentLogEvent(button.getAbilitiName() + "_Hide_Area", parameters);
            }
        }
    };

    public void showArea(float x) {
        active = true;

        // Converts the touch x from screen to world space and centres the area on it. For example,
        // touch 400, area width 200, camera x 640 and view width 1280 give 400-100+640-640 = 300.
        area.setPosition(x - area.getWidth() / 2 + background.camera.position.x - GdxGame.widthView / 2, area.getY());
        area.setVisible(true);
        area.setTouchable(Touchable.enabled);
        regionClear.setVisible(true);
        GameScreen.battleScreen.setPause();
    }

    public void hideArea() {
        active = false;

        area.setVisible(false);
        area.setTouchable(Touchable.disabled);
        regionClear.setVisible(false);
        GameScreen.battleScreen.setResume();
    }

    public Runnable areaClick = new Runnable() {
        @Override
        public void run() {
            // use runs before the price is taken and the area hidden, so it sees the area where
            // the player placed it.
            use(area.getX(), area.getWidth());

            GdxGame.energy -= button.price;

            button.time = 0f;

            hideArea();
        }
    };

    @Override
    public void resume() {
        // Passes resume on to the area.
        area.resume();
    }

    abstract void use (float x, float width);
}
