/*
 * A generic group button that draws its region with the group's origin, size, scale and rotation,
 * and passes touches inside its box to a ClickListenerCustom. listenerTouch holds the hit test and
 * the callback; the region field must be assigned before draw runs.
 */
package com.solsavan.towerdefence.buttons;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solsavan.towerdefence.utils.ClickListenerCustom;

public class ButtonObject extends Group{

    public ClickListenerCustom listener;
    TextureRegion region;

    boolean touch = false;
    ButtonObject instance = this;


    public ButtonObject(float x,  float y){
        setPosition(x, y);
    }

    public Actor hit(float x,float y){
        // Accepts points strictly inside a box anchored at the position, using the group's height
        // for both axes.
        return (x > getX() && x < getX() + getHeight()) && (y > getY() && y < getY() + getHeight()) ? this : null;
    }

    public ClickListener listenerTouch = new ClickListener() {
        @Override
        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
            // Returns true whenever the touch is inside the box, even with no listener set, so the
            // ClickListener handles the touch-down.
            if (hit(x,y)!= null){
                if (listener != null) {
                    listener.click(instance, x, y);
                }
                return true;
            }
            return false;
        }
    };

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Draws with the group's transform so scale and rotation actions on the group show on the
        // region.
        batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }

    public void setListener(ClickListenerCustom listener){
        this.listener = listener;
    }
}
