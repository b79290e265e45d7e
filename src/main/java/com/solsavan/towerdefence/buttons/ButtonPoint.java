/*
 * A map point button that takes its size from the inactive atlas region and shifts its position by
 * the active region's size. It draws the active region only while the construction screen exists,
 * its gun group is visible and the active flag is set; otherwise it draws the inactive region. A
 * click on the fixed 40×40 local hit box goes through a scene2d ClickListener, which passes this
 * button to the custom callback if one has been set.
 */
package com.solsavan.towerdefence.buttons;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solsavan.towerdefence.GameScreen;
import com.solsavan.towerdefence.screens.LoadingScreen;
import com.solsavan.towerdefence.utils.ClickListenerCustom;

public class ButtonPoint extends Button {

    TextureRegion regionActive;
    TextureRegion regionNoActive;

    float widthActive;
    float heightActive;

    String regionNameActive;
    String regionNameNoActive;

    boolean active = false;

    ClickListenerCustom clickListener;

    /**
     * Holds this button so the anonymous listener can pass it to the callback.
     */
    ButtonPoint instance;

    public ButtonPoint(int x, int y, String regionNamePointNoActive, String regionNamePointActive) {
        super(x, y);
        instance = this;
        regionNameActive = regionNamePointActive;
        regionNameNoActive = regionNamePointNoActive;
        regionNoActive = LoadingScreen.getInterfaceBattleAtlas().findRegion(regionNamePointNoActive);
        regionActive = LoadingScreen.getInterfaceBattleAtlas().findRegion(regionNamePointActive);

        setSize(regionNoActive.getRegionWidth(), regionNoActive.getRegionHeight());

        widthActive = regionActive.getRegionWidth();
        heightActive = regionActive.getRegionHeight();

        // Moves left and down by the active region's size from the position the superclass
        // constructor set. For example, at 100,200 with a 30×20 active region the button ends up
        // at 70,180.
        setPosition(getX() - widthActive, getY() - heightActive);

        // Field initializers run before this constructor body, so listenerTouchChildren already
        // exists when it is added here.
        addListener(listenerTouchChildren);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Without a construction screen there is no gun group to check, so only the inactive look
        // is drawn.
        if (GameScreen.constructorScreen != null) {
            if (GameScreen.constructorScreen.gunGroup.isVisible() && active) batch.draw(regionActive, getX(), getY());
            else batch.draw(regionNoActive, getX(), getY());
        } else batch.draw(regionNoActive, getX(), getY());
    }

    //активный или нет
    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean getActive() {
        return active;
    }

    /**
     * Ignores both the touchable flag and the actor's real size, and the bounds are strict:
     * (40,10) misses while (39.9,10) hits.
     */
    public Actor hit(float x, float y, boolean touchable) {
        boolean isHit = false;
        if (x > 0 && x < 40 && y > 0 && y < 40) {
            isHit = true;
        }
        return isHit ? this : null;
    }

    @Override
    public void resume() {

    }

    public ClickListener listenerTouchChildren = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // With no callback set, a click is silently dropped.
            if (clickListener != null) clickListener.click(instance, x, y);
        }
    };

    public void setClickListener(ClickListenerCustom clickListenerCustom) {
        clickListener = clickListenerCustom;
    }
}
