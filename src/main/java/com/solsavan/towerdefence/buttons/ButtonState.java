/*
 * A scene2d group used as a button with two textures, each looked up by name across four atlases
 * in a fixed order. The touch listener, added by each constructor, tracks a press. touchDown saves
 * the current state and shows the selected look, but only when a callback exists. Dragging
 * switches between the saved state and the selected look depending on whether the pointer is
 * inside. touchUp either restores the saved state or fires the callback. The draw variants differ
 * in whether they apply the actor's colour, its size and transforms, the visibility check and the
 * act step.
 */
package com.solsavan.towerdefence.buttons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solsavan.towerdefence.constants.Constants;
import com.solsavan.towerdefence.screens.LoadingScreen;
import com.solsavan.towerdefence.utils.ClickListenerCustom;

/**
 * Two-look button: BUTTON_STATE_UNSELECT draws region, any other state draws regionSelect, and
 * BUTTON_STATE_SELECT marks a press in progress.
 */
public class ButtonState extends Group {
    ClickListenerCustom listener;
    boolean touch = false;

    /**
     * The state before the current press, restored when the pointer leaves or is released outside.
     */
    int tempState = 0;

    ButtonState instance;

    /**
     * Grows the hit box on every side (a negative value shrinks it); 0 means the exact bounds.
     */
    private float paddingTouch = 0;

    int state = Constants.BUTTON_STATE_UNSELECT;
    public TextureRegion region;
    public TextureRegion regionSelect;

    String regionName;
    String regionSelectName;

    boolean squeeze = false;

    public ButtonState(float x, float y, String regionNameButton, String regionNameButtonSelect) {
        instance = this;
        regionName = regionNameButton;
        regionSelectName = regionNameButtonSelect;
        region = findTextureRegion(regionNameButton);
        regionSelect = findTextureRegion(regionNameButtonSelect);
        // Bounds come from the unselected region; the transformed draws stretch the selected
        // region to the same size.
        setBounds(x, y, region.getRegionWidth(), region.getRegionHeight());

        // listenerTouch is a field initializer, so it is already assigned when this line runs.
        addListener(listenerTouch);
    }

    public ButtonState(float x, float y, String regionNameButton, String regionNameButtonSelect, boolean squeeze) {
        instance = this;
        regionName = regionNameButton;
        regionSelectName = regionNameButtonSelect;
        region = findTextureRegion(regionNameButton);
        regionSelect = findTextureRegion(regionNameButtonSelect);
        this.squeeze = squeeze;


        setBounds(x, y, region.getRegionWidth(), region.getRegionHeight());

        addListener(listenerTouch);
    }


    public void setListener(ClickListenerCustom listener) {
        this.listener = listener;
    }


    private final ClickListener listenerTouch = new ClickListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // Without a callback the touch is refused, so scene2d sends no drag or up events and
            // the look never changes.
            if (listener != null) {
                tempState = state;
                setState(Constants.BUTTON_STATE_SELECT);

                return true;
            } else {
                return false;
            }
        }

        @Override
        public void touchDragged(InputEvent event, float x, float y, int pointer) {
            // x,y are local to the button, matching hit's 0..width test.
            if (hit(x, y, true) == null) {
                setState(tempState);
            } else {
                setState(Constants.BUTTON_STATE_SELECT);
            }
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            // Squeeze buttons return to BUTTON_STATE_UNSELECT on release; others keep the pressed
            // look after a click. When released outside, the saved state wins either way.
            if (squeeze) setState(Constants.BUTTON_STATE_UNSELECT);
            if (hit(x, y, true) == null) {
                setState(tempState);
            } else {
                // The callback runs after the state change. A squeeze button is already unselected
                // here, while other buttons still show the selected look.
                if (listener != null) listener.click(instance, x, y);
            }
        }
    };

    /**
     * The first match wins, in this order: battle interface, global interface, menu interface,
     * battle atlas. Missing atlases are skipped. If no atlas has the name, it returns null, and
     * the constructors' getRegionWidth call would then throw.
     */
    public TextureRegion findTextureRegion(String name) {
        TextureRegion find = null;
        if (LoadingScreen.getInterfaceBattleAtlas() != null)
            find = LoadingScreen.getInterfaceBattleAtlas().findRegion(name);

        if (find == null) {
            if (LoadingScreen.getInterfaceGlobalAtlas() != null)
                find = LoadingScreen.getInterfaceGlobalAtlas().findRegion(name);

            if (find == null) {
                if (LoadingScreen.getInterfaceMenuAtlas() != null)
                    find = LoadingScreen.getInterfaceMenuAtlas().findRegion(name);

                if (find == null) {
                    if (LoadingScreen.getBattleAtlas() != null)
                        find = LoadingScreen.getBattleAtlas().findRegion(name);
                }
            }
        }
        return find;
    }

    /**
     * Ignores touchable and uses strict bounds. For example, with width 100 and padding 10, x from
     * -10 to 110 (both excluded) counts as a hit.
     */
    public Actor hit(float x, float y, boolean touchable) {
        boolean isHit = false;
        if (x > -paddingTouch && x < getWidth() + paddingTouch && y > -paddingTouch && y < getHeight() + paddingTouch) {
            isHit = true;
        }
        return isHit ? this : null;
    }

    public void draw(Batch batch, float parentAlpha) {
        // act runs even when the button is hidden; only the drawing checks visibility.
        act(Gdx.graphics.getDeltaTime());
        if (isVisible()) {
            batch.setColor(getColor());
            if (state == Constants.BUTTON_STATE_UNSELECT)
                batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            else
                batch.draw(regionSelect, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            batch.setColor(1f, 1f, 1f, 1f);
        }
    }

    public void drawWithColor(SpriteBatch batch, float parentAlpha) {
        // Draws at the region's natural size, ignoring size, scale and rotation, and skips the
        // visibility check.
        act(Gdx.graphics.getDeltaTime());
        batch.setColor(getColor());
        if (state == Constants.BUTTON_STATE_UNSELECT)
            batch.draw(region, getX(), getY());
        else batch.draw(regionSelect, getX(), getY());
        batch.setColor(1f, 1f, 1f, 1f);
    }

    public void drawModif(Batch batch, float parentAlpha) {
        // Sets no colour, so the region is drawn with whatever tint the batch already has.
        act(Gdx.graphics.getDeltaTime());
        if (isVisible()) {
            if (state == Constants.BUTTON_STATE_UNSELECT)
                batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            else
                batch.draw(regionSelect, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        }
    }

    public void drawModifAndColor(Batch batch, float parentAlpha) {
        act(Gdx.graphics.getDeltaTime());
        if (isVisible()) {
            batch.setColor(getColor());
            if (state == Constants.BUTTON_STATE_UNSELECT)
                batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            else
                batch.draw(regionSelect, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            batch.setColor(1f, 1f, 1f, 1f);
        }
    }

    /**
     * Skips act, so actions advance only if the caller runs act itself.
     */
    public void drawModifNoAct(SpriteBatch batch, float parentAlpha) {
        if (isVisible()) {
            if (state == Constants.BUTTON_STATE_UNSELECT)
                batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            else
                batch.draw(regionSelect, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        }
    }

    /**
     * No check on the value: anything other than BUTTON_STATE_UNSELECT shows regionSelect.
     */
    public void setState(int _state) {
        state = _state;
    }

    public float getPaddingTouch() {
        return paddingTouch;
    }

    public void setPaddingTouch(float paddingTouch) {
        this.paddingTouch = paddingTouch;
    }

    public void resume() {

    }


}
