/*
 * Draws an animated selection marker around one planet. The marker has a ring centred on the
 * planet and four corner pieces at the corners of a square around it, which swing toward and away
 * from the centre. A frame fills that square, repeatedly pops to full size and shrinks away, and a
 * difficulty badge under the square is shown only while the planet is not locked. The pieces are
 * kept as fields rather than added as children, and draw renders them itself. The constructor
 * builds everything through initAllAction, which ends in setPosition(0, 0); later moves also go
 * through setPosition, which rebuilds the corners and the frame at the new centre and restarts
 * their animations.
 */
package com.solsavan.towerdefence.utils;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.solsavan.towerdefence.buttons.PlanetButton;
import com.solsavan.towerdefence.graphicsObject.RegionGroup;
import com.solsavan.towerdefence.screens.LoadingScreen;

public class SelectPlanets extends Group {

    private RegionGroup groupAngleLeftBottom;
    private RegionGroup groupAngleLeftTop;
    private RegionGroup groupAngleRightBottom;
    private RegionGroup groupAngleRightTop;
    private RegionGroup groupRect;

    /**
     * Outward offset, on both axes, added to the corners built by newActionAngle; setPosition
     * rebuilds the corners without it.
     */
    float startRadius = 400;
    int paddingForAngle = 28;  // отступ углов от планеты
    int paddingForDificult = 4; // отступ сверху
    float delayForAngle = 0.3f; // задержка в анимации угла
    float delayScaleRect = 2f;  //задержка неподвиности рамки
    float delayForAngleStart = 0.3f;
    /**
     * Each corner swings this far on both axes to either side of its rest spot, so it travels 6
     * units per axis between its two extremes.
     */
    float deltaDragAngle = 3; // отставаниезеленой рамки относительно красной

    /**
     * Looked up when the object is created, so the atlas from LoadingScreen must already be
     * loaded; TextureAtlas.findRegion returns null for an unknown name, which would fail at the
     * first getRegionWidth or getRegionHeight call.
     */
    TextureRegion regionSelect = LoadingScreen.getInterfaceMenuAtlas().findRegion("map-select-planet");
    TextureRegion regionDificult = null;

    private final PlanetButton planet;
    float xCenter;
    float yCenter;
    float radiusPlanet;
    int dificult;
    private final RegionGroup groupDificult;


    TextureRegion regionAngleLeftTop;
    TextureRegion regionAngleLeftBottom;
    TextureRegion regionAngleRightTop;
    TextureRegion regionAngleRightBottom;
    TextureRegion regionRect;
    private final RegionGroup groupSelect;

    float widthRect;
    float heightRect;

    public SelectPlanets(PlanetButton planet, float xCenter, float yCenter, float radiusPlanet, int dificult, float scale) {
        this.planet = planet;
        this.xCenter = xCenter; // центрр планеты x
        this.yCenter = yCenter;// центр планеты y
        this.radiusPlanet = radiusPlanet;  // радиус планеты

        this.dificult = dificult; // сложность
        // Difficulty 1 to 3 picks the matching road badge; any other value, including 0 or a
        // negative number, falls back to the level-1 badge.
        switch (dificult) {
            case 1:
                regionDificult = LoadingScreen.getInterfaceMenuAtlas().findRegion("map-road-1");
                break;
            case 2:
                regionDificult = LoadingScreen.getInterfaceMenuAtlas().findRegion("map-road-2");
                break;
            case 3:
                regionDificult = LoadingScreen.getInterfaceMenuAtlas().findRegion("map-road-3");
                break;
            default:
                regionDificult = LoadingScreen.getInterfaceMenuAtlas().findRegion("map-road-1");
                break;
        }
        // The badge's left edge matches the square's left edge and its top sits paddingForDificult
        // below the square; e.g. centre y 300, radius 50 and badge height 20 give y = 300 - 50 -
        // 28 - 4 - 20 = 198.
        groupDificult = new RegionGroup(xCenter - radiusPlanet - paddingForAngle, yCenter - radiusPlanet - paddingForAngle-
                paddingForDificult - regionDificult.getRegionHeight(), regionDificult);


        regionAngleLeftTop = LoadingScreen.getInterfaceMenuAtlas().findRegion("map-angle-left-top");
        regionAngleLeftBottom = LoadingScreen.getInterfaceMenuAtlas().findRegion("map-angle-left-bottom");
        regionAngleRightTop = LoadingScreen.getInterfaceMenuAtlas().findRegion("map-angle-right-top");
        regionAngleRightBottom = LoadingScreen.getInterfaceMenuAtlas().findRegion("map-angle-right-bottom");
        regionRect = LoadingScreen.getInterfaceMenuAtlas().findRegion("map-rect");

        // инициализация выделения планеты
        groupSelect = new RegionGroup(xCenter - regionSelect.getRegionWidth() / 2-1, yCenter - regionSelect.getRegionHeight() / 2,
                regionSelect);
        groupSelect.setScale(scale);
        // With the origin at the ring's centre, the scale set above shrinks or grows it about the
        // planet's centre instead of its lower-left corner.
        groupSelect.setOrigin(groupSelect.getWidth() / 2, groupSelect.getHeight() / 2);

        // Square side is the planet's diameter plus the corner padding on both sides, e.g. radius
        // 50 gives 100 + 56 = 156.
        widthRect = 2 * radiusPlanet + paddingForAngle * 2;
        heightRect = 2 * radiusPlanet + paddingForAngle * 2;
        // Must come last, since it reads the centre, radius, size and every region set above.
        initAllAction();
    }

    // задание углов зеленых
    private void newActionAngle() {

        // Top corners are lowered by their own height and right corners moved left by their own
        // width, so each piece's outer edges line up with the square's edges.
        groupAngleLeftTop = new RegionGroup(xCenter - radiusPlanet - paddingForAngle-startRadius,
                yCenter + radiusPlanet - regionAngleLeftTop.getRegionHeight() +
                        paddingForAngle+startRadius, regionAngleLeftTop);
        groupAngleLeftBottom = new RegionGroup(xCenter - radiusPlanet - paddingForAngle-startRadius,
                yCenter - radiusPlanet - paddingForAngle-startRadius, regionAngleLeftBottom);
        groupAngleRightTop = new RegionGroup(xCenter + radiusPlanet + paddingForAngle-regionAngleRightTop.getRegionWidth()+startRadius,
                yCenter + radiusPlanet - regionAngleRightTop.getRegionHeight() + paddingForAngle+startRadius, regionAngleRightTop);
        groupAngleRightBottom = new RegionGroup(xCenter + radiusPlanet + paddingForAngle-regionAngleRightBottom.getRegionWidth()+startRadius,
                yCenter - radiusPlanet - paddingForAngle-startRadius, regionAngleRightBottom);
    }

    // прорисовка
    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The frame is drawn first so the corners, ring and badge appear over it; the null check
        // covers the field being cleared in setPosition.
        if(groupRect!=null){
            groupRect.drawModif(batch, parentAlpha);
        }
        groupAngleLeftTop.draw(batch, parentAlpha);
        groupAngleLeftBottom.draw(batch, parentAlpha);
        groupAngleRightTop.draw(batch, parentAlpha);
        groupAngleRightBottom.draw(batch, parentAlpha);
        groupSelect.drawModif(batch, parentAlpha);
        if (! planet.isLocked()) {
            groupDificult.draw(batch, parentAlpha);
        }
    }

    // перемещение планеты
    @Override
    public void setPosition(float dragX, float dragY) {
        // Unlike Group.setPosition, the arguments are an offset added to the stored centre, so
        // setPosition(0, 0) keeps the centre and only rebuilds the animated pieces.
        xCenter += dragX;
        yCenter += dragY;

        // Old corner loops are cleared before the fields are replaced by fresh corners at their
        // rest spots around the new centre; the frame is dropped here and rebuilt by initRect
        // below at scale 0.
        groupAngleLeftTop.clearActions();
        groupAngleLeftBottom.clearActions();
        groupAngleRightTop.clearActions();
        groupAngleRightBottom.clearActions();
        if (groupRect != null) {
            groupRect.clearActions();
            groupRect = null;
        }
        groupAngleLeftTop = new RegionGroup(xCenter - radiusPlanet - paddingForAngle,
                yCenter + radiusPlanet - regionAngleLeftTop.getRegionHeight() +
                        paddingForAngle, regionAngleLeftTop);
        groupAngleLeftBottom = new RegionGroup(xCenter - radiusPlanet - paddingForAngle,
                yCenter - radiusPlanet - paddingForAngle, regionAngleLeftBottom);
        groupAngleRightTop = new RegionGroup(xCenter + radiusPlanet + paddingForAngle-regionAngleRightTop.getRegionWidth(),
                yCenter + radiusPlanet - regionAngleRightTop.getRegionHeight() + paddingForAngle, regionAngleRightTop);
        groupAngleRightBottom = new RegionGroup(xCenter + radiusPlanet + paddingForAngle-regionAngleRightBottom.getRegionWidth(),
                yCenter - radiusPlanet - paddingForAngle, regionAngleRightBottom);

        // The ring and badge keep their objects and are only shifted by the same offset.
        groupSelect.moveBy(dragX,dragY);
        groupDificult.moveBy(dragX,dragY);

        // Swing targets come from the corners' current positions, so this must follow the rebuild
        // above.
        setActionAngle();
        initRect();
        initActionRect();
    }

    public void initAngle() {
    }

    public void resume() {
    }


    public void setActionAngle() {

        // Each corner moves 3 units toward the planet's centre on both axes over delayForAngle,
        // then to 3 units outward, and repeats forever; a top-left corner at (122, 300) goes to
        // (125, 297), then (119, 303), then back to (125, 297). Calling this twice on the same
        // corners stacks two loops.
        MoveToAction moveLeftTop = Actions.moveTo(groupAngleLeftTop.getX()+deltaDragAngle, groupAngleLeftTop.getY()-deltaDragAngle, delayForAngle);
        MoveToAction moveLeftTopBack = Actions.moveTo(groupAngleLeftTop.getX() - deltaDragAngle, groupAngleLeftTop.getY() + deltaDragAngle, delayForAngle);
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
    }

    // начальное вычисление
    public void initAllAction() {
        // newActionAngle must run before setPosition(0, 0), which calls clearActions on every
        // corner and would fail on null; setPosition then replaces those corners and the frame and
        // starts every animation.
        initRect();
        newActionAngle();
        initRect();
        initActionRect();
        setPosition(0,0);
    }

    // переинициализация рамки
    public void initRect() {
        // The frame's lower-left corner is the square's corner; the centred origin lets the scale
        // animation grow and shrink it about the planet.
        groupRect = new RegionGroup(xCenter - radiusPlanet - paddingForAngle,
                yCenter - radiusPlanet - paddingForAngle, regionRect);
        groupRect.setWidth(widthRect);
        groupRect.setHeight(heightRect);
        groupRect.setOrigin(groupRect.getWidth() / 2, groupRect.getHeight() / 2);
        // Starts invisible; only the actions from initActionRect bring it to full size.
        groupRect.setScale(0);
    }

    // задание выгадания красной рамки
    public void initActionRect() {
        // One cycle lasts delayScaleRect + delayForAngle = 2.3 seconds: the frame stays at its
        // current scale for 2 seconds, jumps to full size instantly, then shrinks to nothing over
        // 0.3 seconds.
        if (groupRect != null) {
            //увеличение рамки
            ScaleToAction scaleToBig = Actions.scaleTo(1, 1,0);
            // задержка рамки
            DelayAction delayActionBig = Actions.delay(delayScaleRect, scaleToBig);
            //уменьшение рамки
            ScaleToAction scaleSmall = Actions.scaleTo(0, 0, delayForAngle);
            // зацикливание
            groupRect.addAction(Actions.forever(Actions.sequence(delayActionBig, scaleSmall)));
        }
    }
}
