/*
 * A scene2d group that draws one atlas region plus a price label, using a text object handed in
 * from outside and repositioned on every draw. Hit testing uses a box padded around the button's
 * position and turns off entirely once the remove flag is set. listenerTouch is not attached by
 * the constructor. A release reaches the custom callback only after the caller adds that listener
 * to an actor.
 */
package com.solsavan.towerdefence.buttons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solsavan.towerdefence.objects.TextGameObject;
import com.solsavan.towerdefence.screens.LoadingScreen;
import com.solsavan.towerdefence.utils.ClickListenerCustom;

public class ButtonRemovePit extends Group {
    boolean touch;
    ButtonRemovePit instance;
    public ClickListenerCustom listener;

    private boolean remove;
    /**
     * Text written into the shared label on every draw.
     */
    private final String price;

    String nameRegion;
    TextureRegion region;

    TextGameObject textHelperPitMoney;

    public ButtonRemovePit(float x, float y, String price, String time, String nameRegionBuildings, TextGameObject textHelperPitMoney, TextGameObject textHelperPitTime) {
        instance = this;
        setPosition(x, y);
        nameRegion = nameRegionBuildings;
        region = LoadingScreen.getInterfaceBattleAtlas().findRegion(nameRegionBuildings);
        setSize(region.getRegionWidth(), region.getRegionHeight());
        this.textHelperPitMoney = textHelperPitMoney;
        this.price = price;
    }

    /**
     * A two-argument overload, so it is separate from the scene2d three-argument hit. The box
     * extends 30 units left and right and 20 units up and down around the button's position. It
     * returns null once the button is marked removed.
     */
    public Actor hit(float x, float y) {
        boolean isHit = false;
        if (!remove) {
            if (x > getX()-30 && x < getX() + 30 + getHeight() && y > getY()-20 && y < getY() + 20 + getHeight()) {
                isHit = true;
            }
        }
        return isHit ? this : null;
    }

    public void draw(Batch batch, float parentAlpha) {
        // Advances this group's actions by the frame time on each draw, so they progress only
        // while the button is being drawn.
        act(Gdx.graphics.getDeltaTime());
        batch.setColor(getColor());
        batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());

        // The label object is shared, so its text and position are reset on every draw, 21 units
        // right and 40 units up from the button.
        textHelperPitMoney.setText(price);
        textHelperPitMoney.setPosition(getX() + 21, getY() + 40);
        textHelperPitMoney.draw(batch, parentAlpha);

        // Restores a white tint so later batch draws are not tinted by this button's color.
        batch.setColor(1f, 1f, 1f, 1f);
    }

    public void setListener(ClickListenerCustom listener) {
        this.listener = listener;
    }

    public ClickListener listenerTouch = new ClickListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            return super.touchDown(event, x, y, pointer, button);
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);
            // The callback fires only if the release point passes hit and a listener is set.
            if (hit(x, y) != null) {
                if (listener != null) listener.click(instance, x, y);
            }
        }
    };

    public boolean isRemove() {
        return remove;
    }

    /**
     * Setting this to true makes hit return null, which also stops listenerTouch from firing the
     * callback.
     */
    public void setRemove(boolean remove) {
        this.remove = remove;
    }
}
