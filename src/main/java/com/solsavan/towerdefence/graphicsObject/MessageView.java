/*
 * Draws a tutorial speech box over the game. The box is a frame built from one corner texture, one
 * side texture and one top texture, each flipped into every orientation, plus a stretched
 * background, wrapped text, a character portrait with a pointer label, and an optional bouncing
 * arrow. loadView is the entry point: it reads one JSON message, looks up localized text by index,
 * and calls setViewPerson. setViewPerson sizes the box from the text, lays out the frame, places
 * the portrait and then the label, in that order because each step reads positions written by the
 * one before. draw then paints every piece from the cached positions and sizes, and advances the
 * arrow animation itself.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.google.gson.JsonObject;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.screens.LoadingScreen;
import com.solsavan.towerdefence.utils.Enumerations.Directions;
import com.solsavan.towerdefence.utils.Enumerations.PersonType;
import com.solsavan.towerdefence.utils.Position;
import com.solsavan.towerdefence.utils.Size;

/**
 * The overrides of setSize and setPosition store the layout in the fields below, not in the
 * actor's own bounds, which the constructor sets to the full view size.
 */
public class MessageView extends Group {

    private BitmapFont font;

    /**
     * Inner margin between the frame edge and the text on every side. The box grows by twice this
     * value in each dimension, so a 300 by 60 text layout gives a 350 by 110 box.
     */
    float padding = 25;

    /**
     * Box width and height used by every layout step; written only through the overridden setSize.
     */
    private Size sizeView;

    /**
     * Single corner texture. The four corner regions are flipped copies of it, so all corners
     * share one width and height, which setPosition relies on when it measures every border from
     * the left-top corner.
     */
    private TextureRegion initAngleRegion;
    private TextureRegion regionLeftTopAngle;
    private TextureRegion regionRightTopAngle;
    private TextureRegion regionRightBottomAngle;
    private TextureRegion regionLeftBottomAngle;

    private Position positionRightTopAngle;
    private Position positionRightBottomAngle;
    private Position positionLeftBottomAngle;
    private Position positionLeftTopAngle;

    private TextureRegion regionBackground;
    private Position positionBackground;
    private Size sizeBackground;

    private TextureRegion initLeftSideRegion;
    private TextureRegion regionLeftSide;
    private TextureRegion regionRightSide;

    private Position positionLeftSide;
    private Position positionRightSide;

    private Size sizeLiftSide;
    private Size sizeRightSide;

    private TextureRegion initTopSideRegion;
    private TextureRegion regionTopSide;
    private TextureRegion regionBottomSide;

    private Position positionTopSide;
    private Position positionBottomSide;

    private Size sizeTopSide;
    private Size sizeBottomSide;

    /**
     * Portrait textures; both the large portrait at the screen edge and the small one inside the
     * box are cut from these same regions.
     */
    private TextureRegion initCaptainBigRegion;
    private TextureRegion initGeneralBigRegion;
    private TextureRegion initGirlBigRegion;

    private TextureRegion initArrowRegionLeft, initArrowRegionTop;

    private TextureRegion initLabelTopRegion;
    private TextureRegion initLabelRightRegion;

    private TextureRegion regionPerson;
    private TextureRegion regionLabel;

    private Position positionLabel;
    private Position positionPerson;

    private JsonObject message;

    /**
     * Holds the arrow region and its looping move action; its act and draw are called from this
     * view's draw.
     */
    private RegionGroup arrowGroup;


    /**
     * Position and Size holders are created first so later layout calls can write into them, and
     * the font step creates textCache, which setText needs.
     */
    public MessageView() {
        initPositionAndSize();
        initRegion();
        initFonts();
        setBounds(0, 0, GdxGame.widthView, GdxGame.heightView);
    }

    private void initFonts() {
        // Linear filtering keeps glyphs smooth when scaled; the font is built with flip set to
        // false, the y-up convention the rest of the layout uses.
        TextureRegion region = new TextureRegion(new Texture(Gdx.files.internal("data/font/aller-tutorial.png"), false));
        region.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        font = new BitmapFont(Gdx.files.internal("data/font/aller-tutorial.fnt"), region, false);
        textCache = new BitmapFontCache(font);
    }

    /**
     * Every texture comes from the loading screen's tutorial atlas, so that atlas must be loaded
     * before this view is constructed.
     */
    public void initRegion() {

        initAngleRegion = LoadingScreen.getTutorialAtlas().findRegion("left-top-angle");
        regionBackground = LoadingScreen.getTutorialAtlas().findRegion("background");

        initTopSideRegion = LoadingScreen.getTutorialAtlas().findRegion("top-panel");
        initLeftSideRegion = LoadingScreen.getTutorialAtlas().findRegion("left-panel");

        initLabelTopRegion = LoadingScreen.getTutorialAtlas().findRegion("tutorial-label-top");
        initLabelRightRegion = LoadingScreen.getTutorialAtlas().findRegion("tutorial-label-right");

        initGirlBigRegion = LoadingScreen.getTutorialAtlas().findRegion("personal-girl");
        initCaptainBigRegion = LoadingScreen.getTutorialAtlas().findRegion("person-captain");
        initGeneralBigRegion = LoadingScreen.getTutorialAtlas().findRegion("person-general");

        initArrowRegionTop = LoadingScreen.getTutorialAtlas().findRegion("arrow-top");
        initArrowRegionLeft = LoadingScreen.getTutorialAtlas().findRegion("arrow-left");

        arrowGroup = new RegionGroup();

        //Init angle regions
        regionRightTopAngle = new TextureRegion(initAngleRegion);
        regionRightTopAngle.flip(true, false);

        regionRightBottomAngle = new TextureRegion(initAngleRegion);
        regionRightBottomAngle.flip(true, true);

        regionLeftBottomAngle = new TextureRegion(initAngleRegion);
        regionLeftBottomAngle.flip(false, true);

        regionLeftTopAngle = new TextureRegion(initAngleRegion);

        //Init left and right Regions
        regionLeftSide = new TextureRegion(initLeftSideRegion);

        // The right side is the left panel mirrored horizontally, and the bottom side below is the
        // top panel mirrored vertically.
        regionRightSide = new TextureRegion(initLeftSideRegion);
        regionRightSide.flip(true, false);

        //Init Top Side and Bottom Side regions
        regionTopSide = new TextureRegion(initTopSideRegion);

        regionBottomSide = new TextureRegion(initTopSideRegion);
        regionBottomSide.flip(false, true);

    }

    private void initPositionAndSize() {
        positionRightTopAngle = new Position();
        positionRightBottomAngle = new Position();
        positionLeftBottomAngle = new Position();
        positionLeftTopAngle = new Position();

        positionBackground = new Position();

        positionLeftSide = new Position();
        positionRightSide = new Position();

        positionTopSide = new Position();
        positionBottomSide = new Position();

        positionLabel = new Position();
        positionPerson = new Position();

        sizeBackground = new Size();

        sizeLiftSide = new Size();
        sizeRightSide = new Size();

        sizeTopSide = new Size();
        sizeBottomSide = new Size();

        sizeView = new Size();
    }

    private int id;
    private boolean isShowArrow = false;

    /**
     * The fields x, y, width, direction, person and size are required: a missing one makes get
     * return null and the following getAs call throw. A direction or person outside its enum range
     * throws ArrayIndexOutOfBoundsException.
     */
    public Rectangle loadView(int index, JsonObject message) {
        this.message = message;
        this.id = index;
        String text = GdxGame.lang.getString("tutorial_" + String.valueOf(this.id));
        float x = message.get("x").getAsFloat();
        float y = message.get("y").getAsFloat();
        float width = message.get("width").getAsFloat();
        // Ordinal into Directions; here it picks the side of the box or screen the portrait sits
        // on.
        Directions direction = Directions.values()[message.get("direction").getAsInt()];
        PersonType person = PersonType.values()[message.get("person").getAsInt()];
        // True selects the large portrait at the screen edge, false the small one inside the box.
        boolean isBigSize = message.get("size").getAsBoolean();

        setViewPerson(text, x, y, width, direction, person, isBigSize);

        // Without the key the arrow keeps its earlier region and action, but draw skips it.
        isShowArrow = message.has("arrow");

        if (isShowArrow) {
            JsonObject jsonArrow = message.get("arrow").getAsJsonObject();
            int xStart = jsonArrow.get("xStart").getAsInt();
            int yStart = jsonArrow.get("yStart").getAsInt();
            Directions directionArrow = Directions.values()[jsonArrow.get("direction").getAsInt()];
            setArrow(xStart, yStart, directionArrow);
        }

        // When the rectangle is absent, a zero-sized rectangle is returned instead of null.
        isClickCircle = message.has("rectangle");

        if (isClickCircle) {
            JsonObject jsonCircle = message.get("rectangle").getAsJsonObject();
            xStartRec = jsonCircle.get("xStart").getAsInt();
            yStartRec = jsonCircle.get("yStart").getAsInt();
            widthRect = jsonCircle.get("width").getAsInt();
            height = jsonCircle.get("height").getAsInt();
            rec.set(xStartRec, yStartRec, widthRect, height);
        } else {
            rec.set(0, 0, 0, 0);
        }

        // This is the same Rectangle instance on every call and it is overwritten each time, so a
        // caller that keeps it sees the next message's values.
        return rec;
    }

    private int xStartRec, yStartRec;
    private int widthRect, height;
    private boolean isClickCircle;
    private final Rectangle rec = new Rectangle();

    /**
     * Offsets the start point by the arrow's size according to direction, then loops the arrow 50
     * px away and back, one second each way on a fade curve. Example for LEFT with a 40 by 30
     * region and point (200, 100): the start becomes (160, 85) and the end (110, 85).
     */
    public void setArrow(int xStart, int yStart, Directions direction) {

        float duration = 1, xEnd = 0, yEnd = 0;
        float distance = 50;

        switch (direction) {
            case LEFT:
                arrowGroup.region = new TextureRegion(initArrowRegionLeft);
                xStart -= arrowGroup.region.getRegionWidth();
                yStart -= arrowGroup.region.getRegionHeight() / 2;
                xEnd = xStart - distance;
                yEnd = yStart;
                break;
            case RIGHT:
                arrowGroup.region = new TextureRegion(initArrowRegionLeft);
                // Reuses the left arrow mirrored; x is not offset, so the region's left edge sits
                // on the given point.
                arrowGroup.region.flip(true, false);
                yStart -= arrowGroup.region.getRegionHeight() / 2;
                xEnd = xStart + distance;
                yEnd = yStart;
                break;
            case TOP:
                arrowGroup.region = new TextureRegion(initArrowRegionTop);
                // Flipped vertically; with y growing upward, this motion goes toward larger y.
                arrowGroup.region.flip(false, true);
                xStart -= arrowGroup.region.getRegionWidth() / 2;
                xEnd = xStart;
                yEnd = yStart + distance;
                break;
            case BOTTOM:
                arrowGroup.region = new TextureRegion(initArrowRegionTop);
                xStart -= arrowGroup.region.getRegionWidth() / 2;
                yStart -= arrowGroup.region.getRegionHeight();
                xEnd = xStart;
                yEnd = yStart - distance;
                break;
            default:
                break;
        }

        // Removes the loop left by an earlier message so actions do not pile up.
        arrowGroup.clearActions();

        arrowGroup.setPosition(xStart, yStart);
        arrowGroup.setSize(arrowGroup.region.getRegionWidth(), arrowGroup.region.getRegionHeight());

        Interpolation inter = Interpolation.fade;

        MoveToAction moveEnd = Actions.moveTo(xEnd, yEnd, duration, inter);
        // Returns to the offset start, not the raw point, so the loop stays anchored where it
        // began.
        MoveToAction moveStart = Actions.moveTo(xStart, yStart, duration, inter);

        SequenceAction sequince = Actions.sequence(moveEnd, moveStart);
        RepeatAction forever = Actions.forever(sequince);

        arrowGroup.addAction(forever);
    }

    BitmapFontCache textCache;
    float x, y;
    boolean isBigPerson;

    /**
     * Order matters. The width is stored first so setText wraps against it. setText then replaces
     * the size with the measured text plus padding, and setPosition lays out the frame from that
     * size. The portrait step reads the final height, and the label step reads the portrait
     * position.
     */
    public void setViewPerson(String text, float x, float y, float width, Directions direction, PersonType hero, boolean isBigPerson) {
        this.x = x;
        this.y = y;
        this.isBigPerson = isBigPerson;

        // Height 0 is a placeholder; setText reads only the width.
        setSize(width, 0);
        setText(text, this.x, this.y);
        setPosition(this.x, this.y);
        if (isBigPerson) {
            setBigPerson(hero, direction);
        } else {
            setPerson(hero, direction);
        }
        setLabelPosition();
    }

    public void setText(String text, float x, float y) {
        // Wraps to the box width minus both paddings, then resizes the box to the wrapped bounds
        // plus padding, so the stored width becomes the widest line plus 50.
        GlyphLayout bounds = new GlyphLayout(font, text, font.getColor(), sizeView.width - padding * 2, Align.left, true);
        setSize(bounds.width + padding * 2, bounds.height + padding * 2);

        // Filled after the resize, so the wrap width here is the new one. The y value is the top
        // of the text, 21 px below the box top: a y of 100 with a height of 110 gives 189.
        textCache.setText(
                text,
                padding + x,
                sizeView.height + y - padding + 4,
                sizeView.width - padding * 2, Align.left, true);
    }

    /**
     * Only sizeView changes; setPosition must run again for the frame to follow.
     */
    @Override
    public void setSize(float width, float height) {
        sizeView.setSize(width, height);
    }

    /**
     * Treats (x, y) as the box's bottom-left corner and uses the left-top corner's size as the
     * border thickness. With a 20 by 20 corner and a 300 by 100 box at (10, 50), the right-top
     * corner lands at (290, 130). The top side starts at x 30 with width 260, and the left side
     * starts at y 70 with height 60.
     */
    @Override
    public void setPosition(float x, float y) {
        positionLeftTopAngle.setPosition(x, sizeView.height + y - regionLeftTopAngle.getRegionHeight());
        positionLeftBottomAngle.setPosition(x, y);
        positionRightTopAngle.setPosition(sizeView.width + x - regionRightTopAngle.getRegionWidth(), sizeView.height + y - regionRightTopAngle.getRegionHeight());
        positionRightBottomAngle.setPosition(sizeView.width + x - regionRightBottomAngle.getRegionWidth(), y);

        positionLeftSide.setPosition(x, regionLeftTopAngle.getRegionHeight() + y);
        // A box shorter than two corner heights gives the sides a negative height.
        sizeLiftSide.setSize(regionLeftTopAngle.getRegionWidth(), sizeView.height - regionLeftTopAngle.getRegionHeight() * 2);

        positionRightSide.setPosition(sizeView.width + x - regionLeftTopAngle.getRegionWidth(), regionLeftTopAngle.getRegionHeight() + y);
        sizeRightSide.setSize(regionRightTopAngle.getRegionWidth(), sizeView.height - regionLeftTopAngle.getRegionHeight() * 2);

        positionTopSide.setPosition(regionLeftTopAngle.getRegionWidth() + x, sizeView.height + y - regionLeftTopAngle.getRegionHeight());
        sizeTopSide.setSize(sizeView.width - regionLeftTopAngle.getRegionWidth() * 2, regionLeftTopAngle.getRegionHeight());

        positionBottomSide.setPosition(regionLeftTopAngle.getRegionWidth() + x, y);
        sizeBottomSide.setSize(sizeView.width - regionLeftTopAngle.getRegionWidth() * 2, regionLeftTopAngle.getRegionHeight());

        // The background grows by one pixel on every side, to 262 by 62 at (29, 69) in the example
        // above, so it overlaps each border piece by a pixel.
        positionBackground.setPosition(regionLeftTopAngle.getRegionWidth() + x - 1, regionLeftTopAngle.getRegionHeight() + y - 1);
        sizeBackground.setSize(sizeView.width - regionLeftTopAngle.getRegionWidth() * 2 + 2, sizeView.height - regionLeftTopAngle.getRegionHeight() * 2 + 2);

    }

    /**
     * setLabelPosition declares a local of the same name, so it does not write this field.
     */
    Directions direction;

    /**
     * Places the pointer label from the portrait's position relative to the box. A large portrait
     * right of the box centre gets the label on the right edge, otherwise on the left. A small
     * portrait gets it on the top or bottom edge, beside the portrait.
     */
    public void setLabelPosition() {

        float position = 0;
        boolean flipX = false;
        Directions direction = Directions.RIGHT;

        // True when the portrait starts left of x + 20, i.e. at the box's left side; it mirrors
        // the top or bottom label and moves it to the portrait's right.
        if (positionPerson.x < x + 20) {
            flipX = true;
        }

        if (isBigPerson) {
            // Example: a box at x 100 with width 400 has its centre at 300, so a portrait at x 600
            // gives RIGHT.
            if (positionPerson.x > x + sizeView.width / 2) {
                direction = Directions.RIGHT;
            } else {
                direction = Directions.LEFT;
            }
        } else {
            // y is the field as setPerson left it.
            if (positionPerson.y > y) {
                direction = Directions.TOP;
            } else {
                direction = Directions.BOTTOM;
            }

            if (flipX) {
                // Puts the label 5 px right of the portrait when flipped; otherwise the label's
                // full width plus 5 px to the portrait's left.
                position = positionPerson.x + regionPerson.getRegionWidth() + 5;
            } else {
                position = positionPerson.x - initLabelTopRegion.getRegionWidth() - 5;
            }
        }

        switch (direction) {
            case LEFT:
                regionLabel = new TextureRegion(initLabelRightRegion);
                regionLabel.flip(true, false);
                // The label overlaps the box edge by 7 px and is centred on the box's height.
                positionLabel.setPosition(x - regionLabel.getRegionWidth() + 7, y + sizeView.height / 2 - (regionLabel.getRegionHeight() / 2));
                break;
            case RIGHT:
                regionLabel = new TextureRegion(initLabelRightRegion);
                positionLabel.setPosition(x + sizeView.width - 7, y + sizeView.height / 2 - (regionLabel.getRegionHeight() / 2));
                break;
            case TOP:
                regionLabel = new TextureRegion(initLabelTopRegion);
                regionLabel.flip(flipX, false);
                // Overlaps the top edge by 8 px; the bottom case mirrors this below the box.
                positionLabel.setPosition(position, y + sizeView.height - 8);
                break;
            case BOTTOM:
                regionLabel = new TextureRegion(initLabelTopRegion);
                regionLabel.flip(flipX, true);
                positionLabel.setPosition(position, y - regionLabel.getRegionHeight() + 8);
                break;
            default:
                break;
        }
    }

    /**
     * Puts the large portrait at the bottom of the screen. On the left edge it is mirrored;
     * otherwise it sits flush with the right edge, so a 200 px portrait in a 1280 px view lands at
     * x 1080.
     */
    public void setBigPerson(PersonType person, Directions positionHorizontal) {
        float x = 0;
        boolean flipX = false;
        switch (person) {
            case GIRLS:

                if (positionHorizontal == Directions.LEFT) {
                    x = 0;
                    flipX = true;
                } else {
                    x = GdxGame.widthView - initGirlBigRegion.getRegionWidth();
                }
                setPerson(person, x, 0, flipX, initGirlBigRegion);
                break;
            case CAPTAIN:

                if (positionHorizontal == Directions.LEFT) {
                    x = 0;
                    flipX = true;
                } else {
                    x = GdxGame.widthView - initCaptainBigRegion.getRegionWidth();
                }
                setPerson(person, x, 0, flipX, initCaptainBigRegion);
                break;
            case GENERAL:

                if (positionHorizontal == Directions.LEFT) {
                    x = 0;
                    flipX = true;
                } else {
                    x = GdxGame.widthView - initGeneralBigRegion.getRegionWidth();
                }
                setPerson(person, x, 0, flipX, initGeneralBigRegion);
                break;
            default:
                break;
        }
    }

    /**
     * Places the portrait inside the box, 7 px from the chosen side and a fixed offset below the
     * top: 63 for GIRLS, 54 for the others. It assigns the field y, not a local, so a y of 100 and
     * a height of 110 leave the field at 147 for GIRLS.
     */
    public void setPerson(PersonType person, Directions positionHorizontal) {
        float x;
        boolean flipX;
        switch (person) {
            case GIRLS:
                y = y + sizeView.height - 63;
                if (positionHorizontal == Directions.LEFT) {
                    x = this.x + 7;
                    flipX = true;
                } else {
                    x = this.x + sizeView.width - initGirlBigRegion.getRegionWidth() - 7;
                    flipX = false;
                }
                setPerson(person, x, y, flipX, initGirlBigRegion);
                break;
            case CAPTAIN:
                y = y + sizeView.height - 54;
                if (positionHorizontal == Directions.LEFT) {
                    x = this.x + 7;
                    flipX = true;
                } else {
                    x = this.x + sizeView.width - initCaptainBigRegion.getRegionWidth() - 7;
                    flipX = false;
                }
                setPerson(person, x, y, flipX, initCaptainBigRegion);
                break;
            case GENERAL:
                y = y + sizeView.height - 54;
                if (positionHorizontal == Directions.LEFT) {
                    x = this.x + 7;
                    flipX = true;
                } else {
                    x = this.x + sizeView.width - initGeneralBigRegion.getRegionWidth() - 7;
                    flipX = false;
                }
                setPerson(person, x, y, flipX, initGeneralBigRegion);
                break;
            default:
                break;
        }
    }

    /**
     * Copies the given region and mirrors it horizontally when flipX is set; an unmatched person
     * keeps the previous regionPerson but still moves it.
     */
    public void setPerson(PersonType person, float x, float y, boolean flipX, TextureRegion region) {
        switch (person) {
            case GIRLS:
                regionPerson = new TextureRegion(region);
                regionPerson.flip(flipX, false);
                break;
            case CAPTAIN:
                regionPerson = new TextureRegion(region);
                regionPerson.flip(flipX, false);
                break;
            case GENERAL:
                regionPerson = new TextureRegion(region);
                regionPerson.flip(flipX, false);
                break;
            default:
                break;
        }

        positionPerson.setPosition(x, y);
    }

    /**
     * The portrait is drawn first so the box covers any overlap, the background after the border
     * pieces, then the text. The batch tint is reset to opaque white, and parentAlpha reaches only
     * the arrow.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setColor(1, 1, 1, 1);
        batch.draw(regionPerson, positionPerson.x, positionPerson.y);
        batch.draw(regionLeftTopAngle, positionLeftTopAngle.x, positionLeftTopAngle.y);
        batch.draw(regionLeftBottomAngle, positionLeftBottomAngle.x, positionLeftBottomAngle.y);
        batch.draw(regionRightBottomAngle, positionRightBottomAngle.x, positionRightBottomAngle.y);
        batch.draw(regionRightTopAngle, positionRightTopAngle.x, positionRightTopAngle.y);
        batch.draw(regionLeftSide, positionLeftSide.x, positionLeftSide.y, sizeLiftSide.width, sizeLiftSide.height);
        batch.draw(regionRightSide, positionRightSide.x, positionRightSide.y, sizeRightSide.width, sizeRightSide.height);
        batch.draw(regionBottomSide, positionBottomSide.x, positionBottomSide.y, sizeBottomSide.width, sizeBottomSide.height);
        batch.draw(regionTopSide, positionTopSide.x, positionTopSide.y, sizeTopSide.width, sizeTopSide.height);
        batch.draw(regionBackground, positionBackground.x, positionBackground.y, sizeBackground.width, sizeBackground.height);
        // The label is drawn only with the large portrait.
        if (isBigPerson) {
            batch.draw(regionLabel, positionLabel.x, positionLabel.y);
        }
        textCache.draw(batch);

        if (isShowArrow) {
            // Advanced here with the frame delta, so the arrow's loop runs only while this view is
            // drawn and the arrow is shown.
            arrowGroup.act(Gdx.graphics.getDeltaTime());
            arrowGroup.draw(batch, parentAlpha);
        }
    }

    public void resume() {

    }
}
