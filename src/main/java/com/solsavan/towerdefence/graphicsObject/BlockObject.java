/*
 * A lane obstacle with hit points, drawn with a health bar cropped in proportion to its remaining
 * health. Damage arrives through `minusHealth`. When health reaches zero the block only raises its
 * remove flag, and the owner must poll `isRemove` and take it out. On planet 6 the first hit also
 * triggers a tutorial message and moves the battle camera.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.solsavan.towerdefence.GameScreen;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.constants.Constants;
import com.solsavan.towerdefence.screens.LoadingScreen;
import com.solsavan.towerdefence.utils.Position;
import com.solsavan.towerdefence.utils.ScenarioEvent;

public class BlockObject extends Group {

    private float hp;
    /**
     * Starting health, kept so the health bar can show `hp` as a fraction of it.
     */
    private float initHP;
    private boolean remove = false;
    private TextureRegion region;
    private int numberLine;

    float widthProgress = 0;
    TextureRegion initRegionHealthProgressFilling = (LoadingScreen.getBattleAtlas().findRegion("health-unit-filling"));
    /**
     * A private copy that is re-cropped every frame, so the shared atlas region keeps its full
     * width.
     */
    TextureRegion regionHealthProgressFilling = new TextureRegion(initRegionHealthProgressFilling);
    Position positionHealth;

    public BlockObject() {
    }

    public BlockObject(float x, int numberLine, float hp, TextureRegion region) {
        setX(x);
        float translate = -20;
        float offsetY0 = 115;
        float offsetY1 = 195;
        float offsetY2 = 270;

        switch (GdxGame.selectPlanet.getNumberRoad()) {
            case 2:
                offsetY0 = 135;
                offsetY1 = 215;
                break;
            case 3:
                break;
        }

        switch (numberLine) {
            case 0:
                setY(offsetY0 + translate);
                break;
            case 1:
                setY(offsetY1 + translate);
                break;
            case 2:
                setY(offsetY2 + translate);
                break;
        }
        setSize(region.getRegionWidth(), region.getRegionHeight());
        this.numberLine = numberLine;
        this.region = region;
        this.hp = hp;
        this.initHP = hp;
        // Centres the health bar horizontally and places it 5 px above the top of the block.
        this.positionHealth = new Position(getWidth() / 2 - initRegionHealthProgressFilling.getRegionWidth() / 2,
                getHeight() + 5);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // Also catches a block built with zero or negative health, which `minusHealth` would never
        // see.
        if (hp <= 0) {
            remove = true;
        }
        batch.draw(region, getX(), getY());

        // Fill width is proportional to health. With `hp` 50 of 100 and a 60 px filling, the fill
        // is 30 px. The right texture edge `u2` is moved by 30 / texture width, so the region is
        // cropped rather than squashed.
        widthProgress = hp / initHP * initRegionHealthProgressFilling.getRegionWidth();
        regionHealthProgressFilling.setRegion(initRegionHealthProgressFilling.getU(),
                initRegionHealthProgressFilling.getV(), initRegionHealthProgressFilling.getU() +
                        (widthProgress / initRegionHealthProgressFilling.getTexture().getWidth()),
                initRegionHealthProgressFilling.getV2());
        // The 2 px offsets inset the filling inside the bar.
        batch.draw(regionHealthProgressFilling, positionHealth.x + getX() + 2, positionHealth.y + getY() + 2);

    }

    public int getNumberLine() {
        return numberLine;
    }

    public void setNumberLine(int numberLine) {
        this.numberLine = numberLine;
    }

    public boolean isRemove() {
        return remove;
    }

    public void setRemove(boolean remove) {
        this.remove = remove;
    }

    /**
     * Only positive amounts are subtracted, so zero or negative damage changes nothing. The planet
     * 6 tutorial runs only until its message counts as shown, and it moves the camera to
     * `widthView`.
     */
    public void minusHealth(float minHealth) {

        if (GdxGame.selectPlanet.id == 6) {
            if (!GameScreen.stageMessages.isMessageShown(Constants.TUTORIAL_LEVEL_6_GARBAGE)) {
                GameScreen.stageMessages.tryScenario(
                        new ScenarioEvent(ScenarioEvent.Type.FREE_EVENT, GdxGame.selectPlanet.id, 0, null));
                GameScreen.battleScreen.camera.position.x = GdxGame.widthView;
            }
        }

        if (minHealth > 0)
            hp = hp - minHealth;
        if (hp <= 0) {
            remove = true;
        }
    }

    public void resume() {
    }
}
