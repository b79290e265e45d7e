/*
 * Lays out three ShopElement tiles in a horizontal strip that the user drags and that, on release,
 * springs back to its limits or snaps to a tile. hit claims every touch whose y lies inside the
 * strip, so touches never reach the tiles. Instead, the listener tells a tap from a drag by the
 * distance moved, and on a tap it asks each tile through isHit which one to purchase. Draw
 * advances the strip's own actions, which runs the snap movement.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.google.gson.JsonObject;
import com.solsavan.towerdefence.GdxGame;

import java.util.ArrayList;

public class ShopHorizontalScroll extends Group {
    ArrayList<ShopElement> shopElement = new ArrayList<>();
    JsonObject json;
    float shiftX;
    float deltaX;
    float dragX;
    int widthScroll = 0;


    public ShopHorizontalScroll() {
        setBounds(0, 55, GdxGame.widthView, 290);
        initElements();
        addListener(listenerTouch);
    }

    /**
     * Each add method places its tile at the current widthScroll before the 266 increment, so
     * tiles land at 0, 266 and 532 and the final width is 798.
     */
    public void initElements() {
        addFirstCube();
        widthScroll += 266;
        addSecondCube();
        widthScroll += 266;
        addThirdCube();
        widthScroll += 266;
        setWidth(widthScroll);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        act(Gdx.graphics.getDeltaTime());
        super.draw(batch, parentAlpha);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // x is ignored, so any point within the strip's height returns the strip itself rather
        // than a child tile.
        if (y > 0 && y < getHeight()){
            return this;
        }

        return null;
    }


    public ClickListener listenerTouch = new ClickListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // Drag distance restarts at every press, and returning true keeps the following drag
            // and up events on this listener.
            deltaX = 0;
            dragX = 0;
            if (hit(x, y, true) != null) {
                return true;
            }
            return false;
        }

        @Override
        public void touchDragged(InputEvent event, float x, float y, int pointer) {
            shiftX = Gdx.input.getDeltaX() * GdxGame.VIRTUAL_X_RATIO;
            dragX += Math.abs(Gdx.input.getDeltaX() * GdxGame.VIRTUAL_X_RATIO);
            // Movement starts only after more than 3 units of total drag, so small jitter in a tap
            // does not move the strip.
            if (dragX > 3) {
                // the further past an edge, the slower the drag
                int pad = 20;
                // Each threshold 0, 20, 40 and 60 passed by the left overshoot halves a rightward
                // shift. At getX() 45, three thresholds pass and the shift is divided by 8.
                for (int i = 0; i < 4; i++) {
                    if (getX() > i * pad && shiftX > 0) {
                        shiftX = shiftX / 2;
                    }
                }
                if (getX() < GdxGame.widthView - getWidth()) {
                    // This is how far the strip has moved past its right limit, damped by the same
                    // thresholds for leftward shifts.
                    float deltaXTemp = GdxGame.widthView - getWidth() - getX();
                    for (int i = 0; i < 4; i++) {
                        if (deltaXTemp > i * pad && shiftX < 0) {
                            shiftX = shiftX / 2;
                        }
                    }
                }
                moveBy(shiftX, 0);
            }
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            correctPosition();
            // More than 10 units of drag counts as a scroll. Anything less is a tap, even if a
            // drag of 3 to 10 units moved the strip, and only the first tile under the point buys.
            if (dragX > 10) {
                dragX = 0;
            } else {
                for (ShopElement element: shopElement) {
                    if (element.isHit(x, y)) {
                        element.purchase();
                        break;
                    }
                }
            }
        }
    };

    public void correctPosition() {
        // Clearing actions stops any snap still running before a new one starts.
        clearActions();
        if (getX() > 0) {
            MoveToAction moveToAction = Actions.moveTo(0, getY(), 0.3f, Interpolation.swingOut);
            addAction(moveToAction);
        } else if (getX() <= GdxGame.widthView - getWidth()) {
            MoveToAction moveToAction = Actions.moveTo(GdxGame.widthView - getWidth(), getY(), 0.3f, Interpolation.swingOut);
            addAction(moveToAction);
        } else {
            // snap to the nearest element
            float dx = (int) (getX() / 266.6f) * 266.6f;
            // The cast truncates toward zero, so dx is the tile boundary to the right, and a point
            // more than half a tile past it steps one further left. For example, getX -400 gives
            // -266.6 and then -533.2, while -300 stays at -266.6.
            if (getX() - dx < -133.3f) {
                dx -= 266.6f;
            }
            MoveToAction moveToAction = Actions.moveTo(dx, getY(), 0.3f, Interpolation.swingOut);
            addAction(moveToAction);
        }
    }

    public void resume(){

    }




    public void addFirstCube(){
        RegionGroup[] regionGroups = new RegionGroup[5];
        int[] arrX = {0, 19, 55, 91, 127};
        int[] arrY = {52, 54, 54, 79, 50};
        for (int i = 0; i < 5; i++) {
            regionGroups[i] = new RegionGroup("shop-cubes-highlight-animation-" + (i + 1));
        }

        ShopElement element = new ShopElement(1, 1, widthScroll, 0, "4,99", "100", "shop-cube-100");
        element.addAnimation(regionGroups, arrX, arrY);
        shopElement.add(element);
        addActor(element);
    }

    public void addSecondCube() {
        RegionGroup[] regionGroups = new RegionGroup[5];
        int[] arrX = {0, 30, 66, 102, 138};
        int[] arrY = {23, 23, 28, 46, 33};
        for (int i = 5; i < 10; i++) {
            regionGroups[i - 5] = new RegionGroup("shop-cubes-highlight-animation-" + (i + 1));
        }

        ShopElement element = new ShopElement(1, 2, widthScroll, 0, "9,99", "300", "shop-cube-300");
        element.addAnimation(regionGroups, arrX, arrY);
        shopElement.add(element);
        addActor(element);
    }

    public void addThirdCube() {
        RegionGroup[] regionGroups = new RegionGroup[5];
        int[] arrX = {0, 34, 70, 106, 142};
        int[] arrY = {23, 22, 25, 28, 28};
        for (int i = 10; i < 15; i++) {
            regionGroups[i - 10] = new RegionGroup("shop-cubes-highlight-animation-" + (i + 1));
        }

        ShopElement element = new ShopElement(1, 3, widthScroll, 0, "19,99", "60k", "shop-cube-600");
        element.addAnimation(regionGroups, arrX, arrY);
        shopElement.add(element);
        addActor(element);
    }
}
