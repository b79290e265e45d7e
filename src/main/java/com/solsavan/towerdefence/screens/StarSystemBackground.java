/*
 * Shows a horizontally scrollable star map holding six star-system buttons, and lets the player
 * select a system and then open it. Construction builds the background layers, the systems and the
 * fog, then scrolls so the last open system is centred. Touch input drives everything: a drag
 * shifts every layer through translate, a click selects a system and dims the rest of the map, a
 * second click on the same system starts its map screens, and releasing over empty space hides the
 * selection. The draw method also advances this actor's actions, so fades and line moves only
 * progress while the map is being drawn.
 */
package com.solsavan.towerdefence.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solsavan.towerdefence.GameScreen;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.buttons.ButtonStarSystem;
import com.solsavan.towerdefence.constants.Constants;
import com.solsavan.towerdefence.graphicsObject.MapBackgroundTexture;
import com.solsavan.towerdefence.graphicsObject.MapLine;
import com.solsavan.towerdefence.graphicsObject.RegionGroup;
import com.solsavan.towerdefence.graphicsObject.StarSystemFog;
import com.solsavan.towerdefence.utils.ClickListenerCustom;
import com.solsavan.towerdefence.utils.Position;
import com.solsavan.towerdefence.utils.ScreenBase;
import com.solsavan.towerdefence.utils.SelectStarSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class StarSystemBackground extends ScreenBase implements Screen {

    public MapBackgroundTexture background;
    MapBackgroundTexture background2;
    /**
     * Marker that slides to the selected system's centre; its hide flag also decides whether the
     * next move animates or jumps.
     */
    MapLine mapLine = new MapLine(0, 0);
    public ArrayList <ButtonStarSystem> systems = new ArrayList<>();
    StarSystemFog  fog;
    ButtonStarSystem system;
    /**
     * Full-view dimming layer; draw copies this actor's colour into it every frame, so its alpha
     * follows the fade started in selectSystem.
     */
    RegionGroup regionBlack = new RegionGroup("point");
    /**
     * Logical map width used as the scroll limit in translate and correctPosition.
     */
    private final float width = 1171;
    /**
     * True while a system is selected, so a second click on it opens it; only a release over empty
     * space clears it.
     */
    boolean select = false;
    /**
     * Controls the dimmed drawing mode; every touchDown clears it and selectSystem sets it again,
     * so any touch that is not a system click removes the dimming.
     */
    boolean isSelect = false;
    /**
     * Shared by all six system buttons, so every system click is routed to selectSystem.
     */
    ClickListenerCustom listener = new ClickListenerCustom() {
        @Override
        public void click(Actor actor, float x, float y) {
            StarSystemBackground.this.selectSystem((ButtonStarSystem) actor);

        }
    };
    ClickListener listenerTouch = new ClickListener() {
        float dragX;
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            isSelect = false;
            return true;
        }

        // Dragging scrolls the whole map by the raw pointer delta scaled to virtual units, stops
        // any running line animation and snaps the line back to the selected system, which has
        // just moved.
        @Override
        public void touchDragged(InputEvent event, float x, float y, int pointer) {
            dragX = Gdx.input.getDeltaX() * GdxGame.VIRTUAL_X_RATIO;
            translate(dragX);
            mapLine.clearActions();

            mapLine.setRadius(58);
            if (system != null)
                mapLine.setPosition(system.getCenterX(), system.getCenterY());
        }

        // x and y are in this actor's space; a release over any system keeps the selection,
        // otherwise the line and the info panel are hidden.
        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            for (int i = 0; i < systems.size(); i++) {
                if (systems.get(i).hit(x, y) != null) {
                    return;
                }
            }
            select = false;
            mapLine.hide = true;
            selectSystem.hide = true;

        }
    };
    SelectStarSystem selectSystem;

    /**
     * selectSystem must exist before init and translate run, because translate moves it. The
     * initial shift puts the last open system's centre at the view's centre, and translate clamps
     * it to the map edges.
     */
    public StarSystemBackground() {
        regionBlack.setSize(GdxGame.widthView, GdxGame.heightView);
        regionBlack.setColor(1, 1, 1, .45f);
        setBounds(0, 0, width, GdxGame.heightView);
        selectSystem = new SelectStarSystem();
        addListener(listenerTouch);
        init();
        translate(-(getLastOpen().getCenterX() - GdxGame.widthView / 2));
        isSelect = false;
        select = false;
    }

    /**
     * Each system receives its own table of drawing offsets keyed by name, plus a button position;
     * only the first three get an explicit colour. Each button's touch listener is attached to
     * this actor, so touches on the background reach them.
     */
    public void init() {
        background = new MapBackgroundTexture("star-system-background");
        background.setScale(0.85f);
        background2 = new MapBackgroundTexture("star-system-background-2");
        background2.setScale(0.4f);
        Hashtable<String, Position> positionBluStar = new Hashtable<>();
        positionBluStar.put("position-star-light-1", new Position(-14, -9));
        positionBluStar.put("position-star-light-2", new Position(13, 18));
        positionBluStar.put("position-star-particles", new Position(41, 49));
        positionBluStar.put("position-star-orbit", new Position(-91, -31));
        positionBluStar.put("position-note", new Position(0, -75));
        positionBluStar.put("position-name", new Position(92, -70));
        ButtonStarSystem blueSystem = new ButtonStarSystem(Constants.TYPE_BLUE_STAR, 91, 251, "Aurelis system", "star-blue", "orbit-blue", "star-blue-light-1", "star-blue-light-2", "star-system-blue-particle.p", "blue-system-note", positionBluStar);
        blueSystem.setColor(Constants.COLOR_STAR_SYSTEM_BLUE);
        systems.add(blueSystem);
        blueSystem.setListener(listener);
        addListener(blueSystem.listenerTouch);
        Hashtable<String, Position> positionGreenStar = new Hashtable<>();
        positionGreenStar.put("position-star-light-1", new Position(-15, -19));
        positionGreenStar.put("position-star-light-2", new Position(20, 16));
        positionGreenStar.put("position-star-particles", new Position(43, 50));
        positionGreenStar.put("position-star-orbit", new Position(-122, -41));
        positionGreenStar.put("position-note", new Position(0, 0));
        positionGreenStar.put("position-name", new Position(91, 78));
        ButtonStarSystem greenSystem = new ButtonStarSystem(Constants.TYPE_GREEN_STAR, 171, 89, "Geneus system", "star-blue", "orbit-green", "star-blue-light-1", "star-blue-light-2", "star-system-green-particle.p", "green-system-note", positionGreenStar);
        greenSystem.setColor(Constants.COLOR_STAR_SYSTEM_GREEN);
        systems.add(greenSystem);
        greenSystem.setListener(listener);
        addListener(greenSystem.listenerTouch);
        Hashtable<String, Position> positionRedStar = new Hashtable<>();
        positionRedStar.put("position-star-light-1", new Position(-7, 8));
        positionRedStar.put("position-star-light-2", new Position(22, 14));
        positionRedStar.put("position-star-particles", new Position(43, 49));
        positionRedStar.put("position-star-orbit", new Position(-45, -55));
        positionRedStar.put("position-note", new Position(0, -75));
        positionRedStar.put("position-name", new Position(95, -70));
        ButtonStarSystem redSystem = new ButtonStarSystem(Constants.TYPE_RED_STAR, 407, 245, "Enigma system", "star-blue", "orbit-red", "star-blue-light-1", "star-blue-light-2", "star-system-red-particle.p", "red-system-note", positionRedStar);
        redSystem.setColor(Constants.COLOR_STAR_SYSTEM_RED);
        systems.add(redSystem);
        redSystem.setListener(listener);
        addListener(redSystem.listenerTouch);
        Hashtable<String, Position> positionVioletStar = new Hashtable<>();
        positionVioletStar.put("position-star-light-1", new Position(-8, -11));
        positionVioletStar.put("position-star-light-2", new Position(29, 19));
        positionVioletStar.put("position-star-particles", new Position(73, 64));
        positionVioletStar.put("position-star-orbit", new Position(-44, -125));
        positionVioletStar.put("position-note", new Position(0, -75));
        positionVioletStar.put("position-name", new Position(92, -70));
        ButtonStarSystem violetSystem = new ButtonStarSystem(Constants.TYPE_VIOLET_STAR, 568, 128, "blue star system", "star-blue", "orbit-blue", "star-blue-light-1", "star-blue-light-2", "star-system-blue-particle.p", "blue-system-note", positionVioletStar);
        systems.add(violetSystem);
        violetSystem.setListener(listener);
        addListener(violetSystem.listenerTouch);
        Hashtable<String, Position> positionTurquoiseStar = new Hashtable<>();
        positionTurquoiseStar.put("position-star-light-1", new Position(-8, -10));
        positionTurquoiseStar.put("position-star-light-2", new Position(16, 11));
        positionTurquoiseStar.put("position-star-particles", new Position(45, 41));
        positionTurquoiseStar.put("position-star-orbit", new Position(-107, -53));
        positionTurquoiseStar.put("position-note", new Position(-329, -75));
        positionTurquoiseStar.put("position-name", new Position(92, -70));
        ButtonStarSystem turquoiseSystem = new ButtonStarSystem(Constants.TYPE_TURQUOISE_STAR, 789, 289, "blue star system", "star-blue", "orbit-blue", "star-blue-light-1", "star-blue-light-2", "star-system-blue-particle.p", "system-note-left", positionTurquoiseStar);
        systems.add(turquoiseSystem);
        turquoiseSystem.setListener(listener);
        addListener(turquoiseSystem.listenerTouch);
        Hashtable<String, Position> positionYellowStar = new Hashtable<>();
        positionYellowStar.put("position-star-light-1", new Position(1, -9));
        positionYellowStar.put("position-star-light-2", new Position(28, 22));
        positionYellowStar.put("position-star-particles", new Position(62, 56));
        positionYellowStar.put("position-star-orbit", new Position(-107, -90));
        positionYellowStar.put("position-note", new Position(-329, -75));
        positionYellowStar.put("position-name", new Position(92, -70));
        ButtonStarSystem yellowSystem = new ButtonStarSystem(Constants.TYPE_YELLOW_STAR, 949, 151, "blue star system", "star-blue", "orbit-blue", "star-blue-light-1", "star-blue-light-2", "star-system-blue-particle.p", "system-note-left", positionYellowStar);
        systems.add(yellowSystem);
        yellowSystem.setListener(listener);
        addListener(yellowSystem.listenerTouch);

        // Created last because it takes the background's size.
        fog = new StarSystemFog(0, 0, background.getWidth(),background.getHeight(), this);
    }

    /**
     * Reads the global selection, so it is valid only after openSystem has stored the new type.
     * Green and red map to their own colours; every other type, including violet, turquoise and
     * yellow, falls back to blue.
     */
    private Color getStarSystemColor() {
        if (GdxGame.typeSelectSystem == Constants.TYPE_GREEN_STAR)
            return Constants.COLOR_STAR_SYSTEM_GREEN;
        else if (GdxGame.typeSelectSystem == Constants.TYPE_RED_STAR)
            return Constants.COLOR_STAR_SYSTEM_RED;
        else return Constants.COLOR_STAR_SYSTEM_BLUE;
    }

    /**
     * Remembers the previous selection before overwriting it, then builds fresh map background and
     * panel screens for the chosen system. The panel is initialised only after the map screen has
     * been installed.
     */
    public void openSystem() {
        GdxGame.lastTypeSelectSystem = GdxGame.typeSelectSystem;
        GdxGame.typeSelectSystem = system.getType();
        GameScreen.mapBackgroundScreen = new MapBackground(getStarSystemColor());
        GameScreen.mapPanelScreen = new MapPanel();
        GameScreen.setScreenMap(GameScreen.mapBackgroundScreen);
        GameScreen.mapPanelScreen.init(true);
        GameScreen.setScreenPanel(GameScreen.mapPanelScreen);

    }

    /**
     * The first click on a system only selects it: it logs an info event, shows its name and info
     * panel, and moves the marker there. A click on the system that is already selected hands
     * closePanels a callback that logs a run event and opens the system.
     */
    public void selectSystem(ButtonStarSystem star) {
        // A second click on the already selected system opens it
        if (system == star && select) {
            GameScreen.starSystemPanel.closePanels(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> parameters = new HashMap<>();
                    parameters.put("Star_Sysetm", String.valueOf(system.getType()));
                    GdxGame.purchaseHelper.flurryAgentLogEvent("Star_System_Run_Clicked", parameters);
                    openSystem();
                }
            });

        } else {
            Map<String, String> parameters = new HashMap<>();
            parameters.put("Star_Sysetm", String.valueOf(star.getType()));
            GdxGame.purchaseHelper.flurryAgentLogEvent("Star_System_Info_Clicked", parameters);

            star.updateInfoPosition();
            system = star;system.starSystemName.startDraw();
            selectSystem.setStarSystem(system);
            selectSystem.hide = false;
            mapLine.clearActions();
            mapLine.setRadius(58);

            // A hidden marker gets duration 0 and jumps straight to the system. A visible one
            // slides over 0.5 seconds from the previously selected system.
            mapLine.addAction(Actions.moveTo(system.getCenterX(), system.getCenterY(), mapLine.hide? 0 : .5f));
            mapLine.hide = false;

            // The overlay starts fully transparent, waits 0.5 s, then fades to alpha 0.45 over 0.5
            // s.
            setColor(1, 1, 1, 0);addAction(Actions.delay(.5f, Actions.color(new Color(1, 1, 1, .45f), 0.5f)));
            isSelect = true;
            select = true;
        }
    }

    @Override
    public void render(float delta) {
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {

    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Actions are advanced here rather than by a stage, so the fades and marker moves above
        // only progress while this actor is drawn.
        act(Gdx.graphics.getDeltaTime());
        background2.draw(batch, parentAlpha);
        background.draw(batch, parentAlpha);
        // When selected, the chosen system shows only its orbit below the dim layer and is then
        // drawn in full above it, so it stands out. system is never null here, because
        // selectSystem assigns it before setting isSelect.
        if (isSelect) {
            for (int i = 0; i < systems.size(); i++) {
                if (system != systems.get(i))
                    systems.get(i).draw(batch, parentAlpha);
                else systems.get(i).drawOrbit(batch, parentAlpha);
            }

            fog.draw(batch, parentAlpha);
            regionBlack.setColor(getColor());
            regionBlack.drawModifAndColor(batch,parentAlpha);

            system.drawSystem(batch,parentAlpha);
        } else {

            for (int i = 0; i < systems.size(); i++) {
                systems.get(i).draw(batch, parentAlpha);
            }
            fog.draw(batch, parentAlpha);
        }
        mapLine.draw(batch, parentAlpha);
        selectSystem.draw(batch, parentAlpha);

    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {

    }

    /**
     * Keeps the map camera's x between half a view width and width minus half a view width. For
     * example, with a view 800 wide the centre stays within 400 to 771.
     */
    public void correctPosition() {
        if (GameScreen.stageMap.getViewport().getCamera().position.x < GdxGame.widthView / 2) {
            GameScreen.stageMap.getViewport().getCamera().position.x = GdxGame.widthView / 2;
        }
        if (GameScreen.stageMap.getViewport().getCamera().position.x > width - GdxGame.widthView / 2) {
            GameScreen.stageMap.getViewport().getCamera().position.x = width - GdxGame.widthView / 2;
        }
    }

    /**
     * Keeps the background's x within −(width − view width) to 0 before shifting every layer by
     * the same amount. For example, with the background at −100 a shift of +150 would reach 50, so
     * it becomes +100 and the background ends at 0.
     */
    public void translate(float translateX) {
        // Clamp the shift so the background stays within the visible area
        if (background.getX() + translateX > 0)
            translateX = -background.getX();
        if (background.getX() + translateX < -width  + GdxGame.widthView)
            translateX =-  background.getX()  - width +GdxGame.widthView;
        background.moveBy(translateX, 0);
        background2.moveBy(translateX, 0);
        for (int i = 0; i < systems.size(); i++) {
            systems.get(i).translate(translateX);
        }
        mapLine.moveBy(translateX, 0);
        selectSystem.translate(translateX);
        fog.moveBy(translateX, 0);

    }

    /**
     * Scans from the last system down to index 1 and returns the first open one found; if none is
     * open, system 0 is returned whether it is open or not.
     */
    public ButtonStarSystem getLastOpen() {
        for (int i = systems.size() - 1; i > 0; i--) {
            if (systems.get(i).open) return systems.get(i);
        }
        return systems.get(0);
    }



}
