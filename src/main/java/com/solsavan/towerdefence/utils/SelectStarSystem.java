/*
 * Draws the selection marker for the chosen star system: four corner pieces on a 120-unit square
 * around the system's centre that swing toward and away from it, and a frame filling that square
 * that repeatedly pops to full size and shrinks away. One instance is reused. The constructor
 * creates the pieces once, and setStarSystem moves them to a new centre and restarts the
 * animations, clearing old ones first so loops never stack. Nothing is drawn while hide is true,
 * its starting value.
 */
package com.solsavan.towerdefence.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.solsavan.towerdefence.buttons.ButtonStarSystem;
import com.solsavan.towerdefence.graphicsObject.RegionGroup;

public class SelectStarSystem extends Group {

    private RegionGroup groupAngleLeftBottom;
    private RegionGroup groupAngleLeftTop;
    private RegionGroup groupAngleRightBottom;
    private RegionGroup groupAngleRightTop;
    private RegionGroup groupRect;

    int paddingForAngle = 0;  // отступ углов от звездной системы
    float xCenter;
    float yCenter;
    /**
     * Half the side of the marked square; it is public, but widthRect and heightRect are computed
     * from it only once, so a later change moves the corners without resizing the frame.
     */
    public float radiusPlanet = 60;

    float startRadius = 0;
    float delayForAngle = 0.3f; // задержка в анимации угла
    float deltaDragAngle = 2; // отставаниезеленой рамки относительно красной
    float delayScaleRect = 2f;  //задержка неподвиности рамки
    public boolean hide = true; // скрытие угола
    /**
     * Field initialisers run in declaration order, so radiusPlanet and paddingForAngle are already
     * set here: 60 * 2 + 0 * 2 = 120.
     */
    float widthRect = radiusPlanet * 2 + paddingForAngle * 2;
    float heightRect = radiusPlanet * 2 + paddingForAngle * 2;

    public SelectStarSystem() {
        // The pieces exist from construction but are only placed when setStarSystem gives them a
        // centre.
        initRegion();
        initRect();
    }

    public void setStarSystem(ButtonStarSystem starSystem) {
        xCenter = starSystem.getCenterX(); // центр звездной системы x
        yCenter = starSystem.getCenterY();// центр звездной системы y
        // Corners must be placed before setActionAngle, which builds its swing targets from their
        // current coordinates.
        setPositionRegion();
        setActionAngle();
    }

    public void initRegion() {
        groupAngleLeftTop = new RegionGroup("map-angle-left-top");
        groupAngleLeftBottom = new RegionGroup("map-angle-left-bottom");
        groupAngleRightTop = new RegionGroup("map-angle-right-top");
        groupAngleRightBottom = new RegionGroup("map-angle-right-bottom");
    }

    public void setPositionRegion() {
        // With padding and startRadius both 0, corners sit flush on the square; for a centre at
        // (500, 300) the bottom-left corner is at (440, 240). Top corners are lowered by their
        // height and right corners moved left by their width, so outer edges meet the square's
        // edges.
        groupAngleLeftTop.setPosition(xCenter - radiusPlanet - paddingForAngle - startRadius,
                yCenter + radiusPlanet - groupAngleLeftTop.getHeight() +
                        paddingForAngle + startRadius);
        groupAngleLeftBottom.setPosition(xCenter - radiusPlanet - paddingForAngle - startRadius,
                yCenter - radiusPlanet - paddingForAngle - startRadius);
        groupAngleRightTop.setPosition(xCenter + radiusPlanet + paddingForAngle -
                        groupAngleRightTop.getWidth() + startRadius,
                yCenter + radiusPlanet - groupAngleRightTop.getHeight() +
                        paddingForAngle + startRadius);

        groupAngleRightBottom.setPosition(xCenter + radiusPlanet + paddingForAngle -
                        groupAngleRightBottom.getWidth() + startRadius,
                yCenter - radiusPlanet - paddingForAngle - startRadius
        );
        groupRect.setPosition(xCenter - radiusPlanet - paddingForAngle, yCenter - radiusPlanet - paddingForAngle);
    }

    // задание углов зеленых
    public void setActionAngle() {
        // Clearing every piece first lets this run for each new selection without stacking loops;
        // resetting the frame to scale 0 restarts its cycle from the hidden phase.
        groupAngleLeftTop.clearActions();
        groupAngleRightTop.clearActions();
        groupAngleRightBottom.clearActions();
        groupAngleLeftBottom.clearActions();
        groupRect.clearActions();
        groupRect.setScale(0);
        // Each corner moves 2 units toward the centre on both axes over 0.3 seconds, then to 2
        // units outward, forever; a bottom-left corner at (440, 240) cycles through (442, 242) and
        // (438, 238).
        MoveToAction moveLeftTop = Actions.moveTo(groupAngleLeftTop.getX() + deltaDragAngle,
                groupAngleLeftTop.getY() - deltaDragAngle, delayForAngle);
        MoveToAction moveLeftTopBack = Actions.moveTo(groupAngleLeftTop.getX() - deltaDragAngle,
                groupAngleLeftTop.getY() + deltaDragAngle, delayForAngle);
        SequenceAction sequenceLeftTop = Actions.sequence(moveLeftTop, moveLeftTopBack);
        groupAngleLeftTop.addAction(Actions.forever(sequenceLeftTop));

        MoveToAction moveRightTop = Actions.moveTo(groupAngleRightTop.getX() - deltaDragAngle,
                groupAngleRightTop.getY() - deltaDragAngle, delayForAngle);
        MoveToAction moveRightTopBack = Actions.moveTo(groupAngleRightTop.getX() + deltaDragAngle,
                groupAngleRightTop.getY() + deltaDragAngle, delayForAngle);
        SequenceAction sequenceRightTop = Actions.sequence(moveRightTop, moveRightTopBack);
        groupAngleRightTop.addAction(Actions.forever(sequenceRightTop));

        MoveToAction moveRightBottom = Actions.moveTo(groupAngleRightBottom.getX() - deltaDragAngle,
                groupAngleRightBottom.getY() + deltaDragAngle, delayForAngle);
        MoveToAction moveRightBottomBack = Actions.moveTo(groupAngleRightBottom.getX() + deltaDragAngle,
                groupAngleRightBottom.getY() - deltaDragAngle, delayForAngle);
        SequenceAction sequenceRightBottom = Actions.sequence(moveRightBottom, moveRightBottomBack);
        groupAngleRightBottom.addAction(Actions.forever(sequenceRightBottom));

        MoveToAction moveLeftBottom = Actions.moveTo(groupAngleLeftBottom.getX() + deltaDragAngle,
                groupAngleLeftBottom.getY() + deltaDragAngle, delayForAngle);
        MoveToAction moveLeftBottomBack = Actions.moveTo(groupAngleLeftBottom.getX() - deltaDragAngle,
                groupAngleLeftBottom.getY() - deltaDragAngle, delayForAngle);
        SequenceAction sequenceLeftBottom = Actions.sequence(moveLeftBottom, moveLeftBottomBack);
        groupAngleLeftBottom.addAction(Actions.forever(sequenceLeftBottom));
        initActionRect();
    }

    // задание выгадания красной рамки
    public void initActionRect() {
        // One cycle is 2 seconds at the current scale, an instant jump to full size, then a
        // 0.3-second shrink to 0.
        if (groupRect != null) {
            //увеличение рамки
            ScaleToAction scaleToBig = Actions.scaleTo(1, 1, 0);
            // задержка рамки
            DelayAction delayActionBig = Actions.delay(delayScaleRect, scaleToBig);
            //уменьшение рамки
            ScaleToAction scaleSmall = Actions.scaleTo(0, 0, delayForAngle);
            // зацикливание
            groupRect.addAction(Actions.forever(Actions.sequence(delayActionBig, scaleSmall)));
        }
    }
    // переинициализация рамки
    public void initRect() {
        groupRect = new RegionGroup("map-rect");
        groupRect.setWidth(widthRect);
        groupRect.setHeight(heightRect);
        // The centred origin keeps the frame centred on the star system while it scales.
        groupRect.setOrigin(groupRect.getWidth() / 2, groupRect.getHeight() / 2);
        groupRect.setScale(0);
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Advances this group's own actions by the frame time inside draw, even while the marker
        // is hidden.
        this.act(Gdx.graphics.getDeltaTime());
        if (!hide) {
            groupAngleLeftTop.draw(batch, parentAlpha);
            groupAngleLeftBottom.draw(batch, parentAlpha);
            groupAngleRightTop.draw(batch, parentAlpha);
            groupAngleRightBottom.draw(batch, parentAlpha);
            groupRect.drawModif(batch, parentAlpha);
        }
    }

    public void resume() {

    }

    /**
     * Shifts the marker horizontally only. setPositionRegion first snaps each corner to its rest
     * spot from the new xCenter, since moveBy shifted whatever mid-swing position the corner had;
     * the swing actions are then rebuilt from those rest spots.
     */
    public void translate(float translateX) {
        groupAngleLeftTop.moveBy(translateX, 0);
        groupAngleLeftBottom.moveBy(translateX, 0);
        groupAngleRightTop.moveBy(translateX, 0);
        groupAngleRightBottom.moveBy(translateX, 0);
        groupRect.moveBy(translateX, 0);
        // xCenter must be updated before setPositionRegion, which recomputes every piece from it;
        // yCenter stays as it was.
        xCenter += translateX;
        setPositionRegion();
        setActionAngle();
    }
}
