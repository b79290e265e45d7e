/*
 * Shows an ability zone texture that the player drags sideways across the battle lanes. Touching
 * it pauses the battle screen. Every frame, draw highlights units whose horizontal centre lies
 * inside the zone, and the Type chooses which sides are highlighted and with what value. On
 * release, a drag of 5 virtual units or less runs the callback. On planet 2, while the healing
 * tutorial message is not shown, release instead shows a hint or advances the scenario, depending
 * on whether a friendly unit is under the zone.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solsavan.towerdefence.GameScreen;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.constants.Constants;
import com.solsavan.towerdefence.utils.ScenarioEvent;

import java.util.ArrayList;

public class AbilityArea extends Group {

    /**
     * Both flags are recomputed by hightLightTanks during each draw, and touchUp reads them.
     */
    private boolean isUnitSelected = false;
    private boolean isEnemySelected = false;
    public ClickListener dragListener = new ClickListener() {
        // Total drag distance in virtual units, summed over the whole gesture and reset on
        // release.
        float dragLen = 0;
        Vector2 dragDelta = new Vector2();

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            GameScreen.battleScreen.setPause();
            return true;
        }

        @Override
        public void touchDragged(InputEvent event, float x, float y, int pointer) {
            // Screen deltas are scaled to virtual coordinates; only x moves the zone, but the y
            // motion still counts toward dragLen.
            dragDelta.x = Gdx.input.getDeltaX() * GdxGame.VIRTUAL_X_RATIO;
            dragDelta.y = Gdx.input.getDeltaY() * GdxGame.VIRTUAL_Y_RATIO;
            AbilityArea.this.moveBy(dragDelta.x, 0);

            dragLen += dragDelta.len();
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            // The tutorial branch takes precedence, so on planet 2 the callback does not run here
            // until the healing message has been shown.
            if(GdxGame.selectPlanet.id == 2 && !GameScreen.stageMessages.isMessageShown(Constants.TUTORIAL_LEVEL_2_USE_HEALING)){

                if(!isUnitSelected){
                    GdxGame.purchaseHelper.showToast(GdxGame.lang.getString("need_to_drag_zone"));
                } else {
                    GameScreen.stageMessages.tryScenario(new ScenarioEvent(ScenarioEvent.Type.FREE_EVENT,
                            GdxGame.selectPlanet.id,10,null));
                }
            }  else if(dragLen <= 5 && callback != null) {
                callback.run();
            }

            dragLen = 0;
            super.touchUp(event, x, y, pointer, button);
        }
    };
    Type type;
    RegionGroup texture;
    Runnable callback;

    public AbilityArea(float x, float y, Type type, String texture,Runnable callback) {
        this.type = type;
        this.texture = new RegionGroup(texture);
        this.callback = callback;
        addActor(this.texture);
        addListener(dragListener);

        // The zone is centred horizontally on x, and y is its bottom edge.
        setBounds(x - this.texture.getWidth() / 2, y, this.texture.getWidth(), this.texture.getHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        super.draw(batch, parentAlpha);

        // Called after the children are drawn, so the selection flags are refreshed every frame
        // before any touchUp reads them.
        highlight();
    }

    private void highlight() {
        switch (type) {
            case POSITIVE_ALL:
                // Each hightLightTanks call clears both flags first, so after this pair only the
                // result of the friendly-side call remains.
                hightLightTanks(GameScreen.battleScreen.enemy, false, false);
                hightLightTanks(GameScreen.battleScreen.units, true, true);
                break;
            case POSITIVE_ALLY:
                hightLightTanks(GameScreen.battleScreen.units, true, true);
                break;
            case NEGATIVE_ALL:
                hightLightTanks(GameScreen.battleScreen.enemy, true, false);
                hightLightTanks(GameScreen.battleScreen.units, false, true);
                break;
            case NEGATIVE_ENEMY:
                hightLightTanks(GameScreen.battleScreen.enemy, true, false);
                break;
        }
    }

    /**
     * Index 0 of each lane is skipped. The centre test is strict: a unit at x 100 with width 40
     * has its centre at 120, which lies inside a zone at x 100 with width 50.
     */
    private void hightLightTanks(ArrayList<ArrayList<GraphicsObject>> units, boolean value, boolean isFriendly) {

        isUnitSelected = false;
        isEnemySelected = false;

        for (int i = 0; i < units.size(); i++) {
            for (int j = 1; j < units.get(i).size(); j++) {
                GraphicsObject unit = units.get(i).get(j);
                if (unit.getX() + unit.getWidth() / 2 > getX() && unit.getX() + unit.getWidth() / 2 < (getX() + getWidth())) {
                    unit.highlight(value);

                    if(isFriendly){
                        isUnitSelected = true;
                    } else {
                        isEnemySelected = true;
                    }
                }
            }
        }
    }

    public enum Type{
        POSITIVE_ALL, POSITIVE_ALLY, NEGATIVE_ALL, NEGATIVE_ENEMY
    }

    /**
     * Delegates to the texture group.
     */
    public void resume(){
        texture.resume();
    }
}
