/*
 * Shows a strategic-point ability button whose icon, progress ring and price text follow the
 * linked StrategicPointObject on every frame. draw calls update first. update copies the point's
 * state and owner, shows one of four stacked icons, and shows either one of eight progress frames
 * or the full frame. It also advances the timer, but only while the player owns the point.
 * getClickable needs delayCoolTime(), an affordable price, and a point that is player-owned and
 * CAPTURED. hit ignores touches on points the player does not own.
 */
package com.solsavan.towerdefence.buttons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.graphicsObject.RegionGroup;
import com.solsavan.towerdefence.graphicsObject.StrategicPointObject;
import com.solsavan.towerdefence.objects.TextGameObject;

import java.util.ArrayList;

public class ButtonStrategPoint extends BaseAbilityButton {

    /**
     * Eight progress frames; index 0 holds atlas region strateg-point-progress-1. Exactly one of
     * them is visible while delayCoolTime() is false.
     */
    ArrayList<RegionGroup> regionProgress = new ArrayList<RegionGroup>();
    public StrategicPointObject.StrategicState state = StrategicPointObject.StrategicState.CAPTURING;
    public StrategicPointObject.StrategicOwner owner = StrategicPointObject.StrategicOwner.NONE;
    StrategicPointObject strategPoint;
    RegionGroup regionProgressDone;
    RegionGroup icon;
    RegionGroup iconEnemy;
    RegionGroup iconPlayer;
    int index;
    /**
     * Set on every frame spent with delayCoolTime() false and cleared on the first frame it is
     * true, so the updated sound plays once per cooldown.
     */
    boolean refresh = false;
    String iconName;
    RegionGroup iconComplete;
    RegionGroup regionNoMoney;
    TextGameObject textMoney;

    public ButtonStrategPoint(TextureAtlas textureAtlas, float initX, int price, String name, StrategicPointObject strategPoint) {
        super(initX, name);
        this.iconName = name;
        this.strategPoint = strategPoint;
        this.price = price;
        textMoney = new TextGameObject(14);
        initRegions(textureAtlas);
        // Integer division truncates the fifth of the price, so a price of 12 gives 2.
        coolDownTime = price / 5;
        time = coolDownTime;
    }

    public void initRegions(TextureAtlas textureAtlas) {
        TextureRegion regionIcon = textureAtlas.findRegion(iconName);
        // Every layer is centred on the button, then shifted 1 pixel left and 12 down, so icons
        // and progress frames overlap exactly and only visibility decides which shows.
        icon = new RegionGroup(getWidth() / 2 - regionIcon.getRegionWidth() / 2 - 1, getHeight() / 2 - regionIcon.getRegionHeight() / 2 - 12, regionIcon);
        addActor(icon);
        TextureRegion regionIconEnemy = textureAtlas.findRegion(iconName + "-enemy");
        iconEnemy = new RegionGroup(getWidth() / 2 - regionIconEnemy.getRegionWidth() / 2 - 1, getHeight() / 2 - regionIconEnemy.getRegionHeight() / 2 - 12, regionIconEnemy);
        addActor(iconEnemy);
        TextureRegion regionIconPlayer = textureAtlas.findRegion(iconName + "-player");
        iconPlayer = new RegionGroup(getWidth() / 2 - regionIconPlayer.getRegionWidth() / 2 - 1, getHeight() / 2 - regionIconPlayer.getRegionHeight() / 2 - 12, regionIconPlayer);
        addActor(iconPlayer);
        TextureRegion regionIconComplete = textureAtlas.findRegion(iconName + "-complete");
        iconComplete = new RegionGroup(getWidth() / 2 - regionIconComplete.getRegionWidth() / 2 - 1, getHeight() / 2 - regionIconComplete.getRegionHeight() / 2 - 12, regionIconComplete);
        addActor(iconComplete);

        // Not added as a child; draw positions and draws it by hand after the children and the
        // price text.
        regionNoMoney = new RegionGroup(25, 20, "battle-for-button-no-money");
        TextureRegion regionIconProgressDone = textureAtlas.findRegion("strateg-point-progress-full");
        regionProgressDone = new RegionGroup(getWidth() / 2 - regionIconProgressDone.getRegionWidth() / 2 - 1, getHeight() / 2 - regionIconProgressDone.getRegionHeight() / 2 - 12, regionIconProgressDone);
        addActor(regionProgressDone);
        for (int i = 1; i <= 8; i++) {
            TextureRegion region = textureAtlas.findRegion("strateg-point-progress-" + i);
            RegionGroup group = new RegionGroup(getWidth() / 2 - region.getRegionWidth() / 2 - 1, getHeight() / 2 - region.getRegionHeight() / 2 - 12, region);
            regionProgress.add(group);
            addActor(group);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Syncing inside draw means the button mirrors the point and advances its timer once per
        // rendered frame.
        update();
        super.draw(batch, parentAlpha);
        // Both branches print the price; only the tint differs, a pale shade when unaffordable and
        // gold when affordable.
        if (!isHaveMoney()) {
            textMoney.setText(price);
            textMoney.setColor(1, 0.82f, 0.74f, 1);
            textMoney.setPosition(5, getX() + getWidth() / 2, getY() + getHeight() - 10);
            textMoney.draw(batch, parentAlpha);
        }else{
            textMoney.setText(price);
            textMoney.setColor(0.89f, 0.7f, 0.0f, 1);
            textMoney.setPosition(5, getX() + getWidth() / 2, getY() + getHeight() - 10);
            textMoney.draw(batch, parentAlpha);
        }
        regionNoMoney.setPosition(getX() + getWidth() / 2 - regionNoMoney.getWidth() / 2, getY() + getHeight() / 2 - regionNoMoney.getHeight() / 2 - 10);
        regionNoMoney.draw(batch, parentAlpha);
    }

    @Override
    public boolean getClickable() {
        // All four checks must pass, and the owner and state are read live from the point rather
        // than from the cached fields.
        return delayCoolTime() && isHaveMoney() && strategPoint.getOwner() == StrategicPointObject.StrategicOwner.PLAYER && strategPoint.getState() == StrategicPointObject.StrategicState.CAPTURED;
    }

    public void update() {
        state = strategPoint.getState();
        owner = strategPoint.getOwner();
        showIcon();
        showProgress();
        // The timer only runs while the player owns the point, so if ownership is lost it stops
        // and keeps its value until the point is retaken.
        if (!delayCoolTime() && strategPoint.getOwner() == StrategicPointObject.StrategicOwner.PLAYER) {
            time += Gdx.graphics.getDeltaTime();
        }
        if (isHaveMoney()) {
            regionNoMoney.setVisible(false);
        } else {
            regionNoMoney.setVisible(true);
        }
    }

    public void showProgress() {
        // Hiding every frame first leaves exactly one progress layer visible after this call.
        regionProgressDone.setVisible(false);
        for (int i = 0; i < regionProgress.size(); i++) {
            regionProgress.get(i).setVisible(false);
        }
        if (delayCoolTime()) {
            if (refresh) {
                refresh = false;
                GdxGame.musicEffect.play("battle_unit_skill_updated");
            }
            regionProgressDone.setVisible(true);
        } else {
            // Maps elapsed time onto the eight frames: a time of 3 with a coolDownTime of 6 gives
            // floor(0.5 * 8) = 4, the fifth frame.
            index = (int) (Math.floor(time / coolDownTime * regionProgress.size()));
            regionProgress.get(index).setVisible(true);
            refresh = true;
        }
    }

    public void showIcon() {
        icon.setVisible(false);
        iconEnemy.setVisible(false);
        iconPlayer.setVisible(false);
        iconComplete.setVisible(false);
        // Only the icon for the current owner is shown; a player-owned point shows the player icon
        // while delayCoolTime() is false and the complete icon once it is true.
        switch (owner) {
            case NONE:
                icon.setVisible(true);
                break;
            case ENEMY:
                iconEnemy.setVisible(true);
                break;
            case PLAYER:
                if (!delayCoolTime()) {
                    iconPlayer.setVisible(true);
                } else {
                    iconComplete.setVisible(true);
                }
                break;

        }
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Returning null lets touches pass through buttons for points the player does not own.
        if (owner != StrategicPointObject.StrategicOwner.PLAYER) {
            return null;
        }
        return super.hit(x, y, touchable);
    }

    @Override
    public void resume() {
        super.resume();
    }
}
