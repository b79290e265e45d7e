/*
 * Draws and scrolls a horizontal star-system map of planet buttons for the chosen star type, and
 * turns taps on those buttons into a selected level that can be entered. The constructor loads
 * planets from the JSON array for GdxGame.typeSelectSystem, applies saved unlock states and
 * scrolls toward the last unlocked planet. Drags go through moveBy, which clamps the shift to the
 * background bounds and applies one delta to every layer; a release with less than 15 units of
 * travel is forwarded to the planet under it. Selecting a planet copies its data into
 * GdxGame.selectPlanet, dims the map and fades in the monitor; once the run button's scenario
 * callback sets the static enter flag, draw zooms the camera in and then switches screens.
 */
package com.solsavan.towerdefence.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solsavan.towerdefence.GameScreen;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.buttons.PlanetButton;
import com.solsavan.towerdefence.constants.Constants;
import com.solsavan.towerdefence.graphicsObject.MapBackgroundTexture;
import com.solsavan.towerdefence.graphicsObject.MapFog;
import com.solsavan.towerdefence.graphicsObject.MapLine;
import com.solsavan.towerdefence.graphicsObject.MapMonitorPlanet;
import com.solsavan.towerdefence.graphicsObject.StarObject;
import com.solsavan.towerdefence.utils.ClickListenerCustom;
import com.solsavan.towerdefence.utils.ScenarioEvent;
import com.solsavan.towerdefence.utils.ScreenBase;
import com.solsavan.towerdefence.utils.SelectPlanets;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MapBackground extends ScreenBase implements Screen {
    /**
     * Set to true by the scenario callback in listenerClick; draw reads it to run the zoom-in
     * transition, and it is reset by the constructor and when the transition ends on the ability
     * screen.
     */
    public static boolean enter = false;
    public static int heightTopPanel = 60;
    public static int widthMap = 1280;
    public static int heightMap = 480;
    /**
     * Loop counters shared as fields: draw and selectPlanet use i, and moveBy uses j.
     */
    int i = 0;
    int j = 0;
    /**
     * Created at the origin; it moves with every scroll and is re-anchored at the selected
     * planet's centre.
     */
    MapLine mapLine = new MapLine(0, 0);
    public ArrayList<PlanetButton> planets = new ArrayList<>();
    /**
     * The highlighted planet; while it is null, draw skips the selection overlay, mapLine and
     * monitor, and moveBy does not reposition them.
     */
    public PlanetButton selectObject = null;
    /**
     * Brightness factor for the sprite batch, lowered each frame while the enter transition runs.
     */
    float color = 1;
    boolean correct = true;
    boolean moveBy = false;
    /**
     * The action that animates mapLine; moveBy retargets it to the selected planet's centre so an
     * animation in flight follows the scroll.
     */
    MoveToAction move = new MoveToAction();
    /**
     * Total absolute drag distance on each axis since the last touchDown; the 15-unit threshold
     * tells a drag from a tap.
     */
    private float deltaX, deltaY;
    /**
     * Records whether the current touch began on the monitor's map button, so touchUp can treat it
     * apart from a tap on the map.
     */
    boolean hitPlayButton = false;
    public MapMonitorPlanet monitor = new MapMonitorPlanet();

    /**
     * True while mapLine's move action runs; during that time draw stops snapping the line to the
     * selected planet.
     */
    boolean ismoveByMapLine = false;

    /**
     * Определяет Обработчик нажатия кнопок экрана
     */
    public ClickListener listenerTouch = new ClickListener() {
        // Every press resets the drag totals; a press that misses the monitor's map button also
        // closes any selection.
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            deltaX = 0;
            deltaY = 0;
            hitPlayButton = false;
            // hit expects coordinates local to the button, so the button's position is subtracted
            // from the touch point first.
            if (monitor.buttonMap.hit(x - monitor.buttonMap.getX(), y - monitor.buttonMap.getY(), true) == null) {
                // Stops the monitor's fade-in, makes it fully transparent, unblurs the planets,
                // cancels the pending dim on this group and restores the star tint, then drops the
                // selection and hides the line.
                monitor.clearActions();
                monitor.setColor(1, 1, 1, 0);
                setBlurAll(false);
                clearActions();
                setColor(starSystemColor);
                selectObject = null;
                mapLine.hide = true;
            } else {
                hitPlayButton = true;
            }
            // Returning true makes scene2d keep sending touchDragged and touchUp for this pointer
            // to the listener.
            return true;
        }

        @Override
        public void touchDragged(InputEvent event, float x, float y, int pointer) {
            // While a pinch zoom is active (GdxGame.zooming), drags do not scroll the map.
            if (!GdxGame.zooming) {
                // Raw pointer deltas are scaled to virtual units; Y is negated because screen y
                // grows downward while stage y grows upward.
                float deltaX = Gdx.input.getDeltaX() * GdxGame.VIRTUAL_X_RATIO;
                float deltaY = -Gdx.input.getDeltaY() * GdxGame.VIRTUAL_Y_RATIO;
                MapBackground.this.deltaX += Math.abs(deltaX);
                MapBackground.this.deltaY += Math.abs(deltaY);
                // Scrolling starts only after the total travel on either axis passes 15 units; for
                // example, x moves of 6, 6 and 6 add up to 18, so only the third event scrolls, by
                // its own 6. Only horizontal movement is applied.
                if (MapBackground.this.deltaX > 15 || MapBackground.this.deltaY > 15) {
                    moveBy(deltaX, 0F);
                }
                // Keeps the line on the selected planet's centre after the map has shifted.
                if (selectObject != null) {
                    mapLine.setPosition(selectObject.getX() + selectObject.getWidth() / 2, selectObject.getY() + selectObject.getHeight() / 2F);
                }
            }
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            // A release that ends a zoom gesture only clears the flag and is not treated as a tap.
            if (GdxGame.zooming) {
                GdxGame.zooming = false;
            } else {
                if (hitPlayButton) {
                    // Releasing on the map button with units selected closes the monitor view;
                    // starting the level is left to the button's own listener.
                    if (checkHaveUnits()) {
                        monitor.clearActions();
                        monitor.setColor(1, 1, 1, 0);
                        setBlurAll(false);
                        clearActions();
                        setColor(starSystemColor);
                    }
                } else {
                    // A release counts as a tap only when both totals stay under 15; it is
                    // forwarded as touchDown to every planet whose hit test accepts the point.
                    if (deltaX < 15 && deltaY < 15) {
                        for (int i = 0; i < planets.size(); i++) {
                            if (planets.get(i).hit(x, y, true) != null) {
                                planets.get(i).listenerTouch.touchDown(event, x, y, pointer, button);
                            }
                        }
                    }
                    // The run button stays disabled until the fade-in runnable in selectPlanet
                    // sets this flag again.
                    playClickable = false;
                }
            }
        }
    };

    /**
     * Drawn over the planets with an untinted batch, and moved by moveBy together with the other
     * layers.
     */
    MapFog fog;
    /**
     * Set to true when the monitor finishes fading in; it gates the run action and the
     * close-on-tap behaviour below.
     */
    public boolean playClickable = false;
    /**
     * Определяет Обработчик нажатия, по планетам
     */
    public ClickListenerCustom listener = new ClickListenerCustom() {
        @Override
        public void click(Actor actor, float x, float y) {
            for (int i = 0; i < planets.size(); i++) {
                // Only planets with a state above 0 react; locked planets (state 0) are ignored.
                if (planets.get(i).state > 0) {
                    if (planets.get(i).equals(actor)) {
                        Map<String, String> param = new HashMap<>();
                        // The level reported to analytics is the planet's 1-based position in the
                        // list.
                        param.put("Level", String.valueOf(i + 1));
                        GdxGame.purchaseHelper.flurryAgentLogEvent("Planet_System_Info_Clicked", param);
                        // Both branches act the same way: while the monitor is already shown,
                        // tapping any unlocked planet only closes it and returns.
                        if (planets.get(i).equals(selectPlanet)) {
                            if (playClickable) {
                                monitor.clearActions();
                                monitor.setColor(1, 1, 1, 0);
                                setBlurAll(false);
                                clearActions();
                                setColor(starSystemColor);
                                return;
                            }
                        }
                        if (playClickable) {
                            monitor.clearActions();
                            monitor.setColor(1, 1, 1, 0);
                            setBlurAll(false);
                            clearActions();
                            setColor(starSystemColor);
                            return;
                        }
                        playClickable = false;
                        selectPlanet = planets.get(i);
                        // Target screen x is 650 for planets beyond initX 1500 and 150 otherwise;
                        // background.getX() / scale gives the map offset in unscaled units. For
                        // example, initX 400 with the background at x 0 gives transX = 150 - 400 =
                        // -250.
                        if (selectPlanet.initX > 1500) {
                            transX = 650 - (selectPlanet.initX + background.getX() / background.scale);
                        } else {
                            transX = 150 - (selectPlanet.initX + background.getX() / background.scale);
                        }
                        // Target y is 200 below initY 220 and 300 otherwise; the double negation
                        // leaves the value unchanged.
                        if (selectPlanet.initY < 220) {
                            transY = -(-(200 - (selectPlanet.initY + background.getY() / background.scale)));
                        } else {
                            transY = -(-(300 - (selectPlanet.initY + background.getY() / background.scale)));
                        }
                        mapLine.setRadius(selectPlanet.radius);
                        mapLine.clear();
                        // The line jumps at once (duration 0) when it was hidden, and otherwise
                        // slides over 0.5 s to (150 - xCenter, 300 - yCenter).
                        move = Actions.moveTo(150 - selectPlanet.xCenter, 300 - selectPlanet.yCenter, mapLine.hide ? 0 : 0.5F);
                        mapLine.hide = false;
                        ismoveByMapLine = true;
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                ismoveByMapLine = false;
                            }
                        };
                        // The run action clears ismoveByMapLine once the move finishes, so draw
                        // can snap the line to the planet again.
                        mapLine.addAction(Actions.sequence(move, Actions.run(runnable)));
                        // The signed offsets are kept as per-frame scroll speeds, while transX and
                        // transY become the remaining absolute distances that draw counts down
                        // once moveBy is set.
                        transDeltaX = transX;
                        transDeltaY = transY;
                        transX = Math.abs(transX);
                        transY = Math.abs(transY);
                        moveBy = true;
                        selectPlanet(selectPlanet);
                    }
                }
            }
        }
    };

    /**
     * Handler for the monitor's map button; it acts only after the monitor has faded in, logs the
     * run with GdxGame.selectPlanet.id and asks the message stage to run the before-level-start
     * scenario, whose callback sets enter.
     */
    public ClickListenerCustom listenerClick = new ClickListenerCustom() {
        @Override
        public void click(Actor actor, float x, float y) {
            if (playClickable) {
                monitor.clearActions();
                monitor.setColor(1, 1, 1, 0);
                setBlurAll(false);
                clearActions();
                setColor(starSystemColor);
                Map<String, String> param = new HashMap<>();
                param.put("Level", String.valueOf(GdxGame.selectPlanet.id));
                GdxGame.purchaseHelper.flurryAgentLogEvent("Planet_System_Run_Clicked", param);
                GameScreen.stageMessages.tryScenario(new ScenarioEvent(ScenarioEvent.Type.BEFORE_LEVEL_START, GdxGame.selectPlanet.id, new Runnable() {
                    @Override
                    public void run() {
                        enter = true;
                    }
                }));
            }
        }
    };
    public OrthographicCamera camera;
    float transX;
    float transY;
    PlanetButton selectPlanet;
    float transDeltaX;
    float transDeltaY;
    int p;
    SelectPlanets selectPlanets;
    MapBackgroundTexture background;
    MapBackgroundTexture background2;
    /**
     * A copy of the constructor's colour with alpha forced to 1, restored as the group tint
     * whenever a selection closes.
     */
    private final Color starSystemColor;
    StarObject starObject;

    // Конструктор класса
    public MapBackground(Color activeColor) {
        // Copying keeps the caller's Color unchanged; StarObject receives this same instance
        // before its alpha is set to 1.
        starSystemColor = new Color(activeColor);
        starObject = new StarObject(600, 180, starSystemColor);
        starSystemColor.a = 1;
        setBounds(0, 0, GdxGame.widthView, GdxGame.heightView);
        setName("screen-map-background");
        setColor(starSystemColor);
        background = new MapBackgroundTexture("map-background", true);
        background2 = new MapBackgroundTexture("map-2-background", true);
        enter = false;
        // The map stage's camera is shared; its zoom and centre are reset here and again in
        // resume.
        camera = (OrthographicCamera) GameScreen.stageMap.getCamera();
        camera.zoom = 1;
        camera.position.x = GdxGame.widthView / 2;
        camera.position.y = GdxGame.heightView / 2;

        background.setScale(0.4f);
        background2.setScale(0.7f);

        starObject.setScale(0.5f);
        mapLine.hide = false;
        // The monitor's map button is wired to listenerClick.
        monitor.buttonMap.setListener(listenerClick);
        addActor(monitor);
        initPlanets();

        // The fog must exist before the initial moveBy below, because moveBy also moves the fog.
        fog = new MapFog(getX(), getY(), background.getWidth() / 0.4F, background.getHeight(), this);
        addListener(listenerTouch);

        // Сдвиг карты к последней открытой планете
        PlanetButton planet = getLastOpen();
        if (planet != null) {
            // Shifts the map left so the last open planet's x lands at mid-screen, within the
            // limits moveBy enforces.
            moveBy(-(planet.getX() - GdxGame.widthView / 2), 0);
        }
        // An interstitial is requested each time this map is constructed.
        GdxGame.purchaseHelper.showInterstitial();
    }

    /**
     * Переводит градусы в радианы
     */
    public double getRadians(double degrees) {
        return Math.toRadians(degrees);
    }

    /**
     * Определяет длину дуги окружности
     */
    public float getLengthArc(float radius) {
        // Quarter of the circumference, π·r·90/180 = π·r/2; a radius of 100 gives about 157.08.
        return (float) (Math.PI * radius * 90 / 180);
    }

    /**
     * Метод отвечает за инициализацию планет на экране
     */
    public void initPlanets() {
        JsonArray jsonArrayPlanetsSelectSystem = null;
        JsonObject jsonObjectSelectSystemUnLockPlanets = null;
        // Picks the planet array and the saved unlock object for the selected star type; an
        // unmatched type leaves both null, so no planets are created.
        switch (GdxGame.typeSelectSystem) {
            case Constants.TYPE_BLUE_STAR:
                jsonArrayPlanetsSelectSystem = GdxGame.jsonArrayPlanetsBlueSystem;
                if (GdxGame.jsonObjectUnlockPlanets.has("blue-system")) {
                    jsonObjectSelectSystemUnLockPlanets = GdxGame.jsonObjectUnlockPlanets.get("blue-system").getAsJsonObject();
                }
                break;
            case Constants.TYPE_GREEN_STAR:
                jsonArrayPlanetsSelectSystem = GdxGame.jsonArrayPlanetsGreenSystem;
                if (GdxGame.jsonObjectUnlockPlanets.has("green-system")) {
                    jsonObjectSelectSystemUnLockPlanets = GdxGame.jsonObjectUnlockPlanets.get("green-system").getAsJsonObject();
                }
                break;

            case Constants.TYPE_TURQUOISE_STAR:
                jsonArrayPlanetsSelectSystem = GdxGame.jsonArrayPlanetsTurquoiseSystem;
                if (GdxGame.jsonObjectUnlockPlanets.has("torquoise-system")) {
                    jsonObjectSelectSystemUnLockPlanets = GdxGame.jsonObjectUnlockPlanets.get("torquoise-system").getAsJsonObject();
                }
                break;
            case Constants.TYPE_YELLOW_STAR:
                jsonArrayPlanetsSelectSystem = GdxGame.jsonArrayPlanetsYellowSystem;
                if (GdxGame.jsonObjectUnlockPlanets.has("yellow-system")) {
                    jsonObjectSelectSystemUnLockPlanets = GdxGame.jsonObjectUnlockPlanets.get("yellow-system").getAsJsonObject();
                }
                break;


            case Constants.TYPE_VIOLET_STAR:
                jsonArrayPlanetsSelectSystem = GdxGame.jsonArrayPlanetsVioletSystem;
                if (GdxGame.jsonObjectUnlockPlanets.has("violet-system")) {
                    jsonObjectSelectSystemUnLockPlanets = GdxGame.jsonObjectUnlockPlanets.get("violet-system").getAsJsonObject();
                }
                break;
            case Constants.TYPE_RED_STAR:
                jsonArrayPlanetsSelectSystem = GdxGame.jsonArrayPlanetsRedSystem;
                if (GdxGame.jsonObjectUnlockPlanets.has("red-system")) {
                    jsonObjectSelectSystemUnLockPlanets = GdxGame.jsonObjectUnlockPlanets.get("red-system").getAsJsonObject();
                }
                break;


        }
        if (jsonArrayPlanetsSelectSystem != null) {
            for (int i = 0; i < jsonArrayPlanetsSelectSystem.size(); i++) {
                JsonObject jsonPlanets = jsonArrayPlanetsSelectSystem.get(i).getAsJsonObject();
                int id = jsonPlanets.get("id").getAsInt();
                // Coordinates are read as integers and widened to float.
                float x = jsonPlanets.get("x").getAsInt();
                float y = jsonPlanets.get("y").getAsInt();
                int type = jsonPlanets.get("type").getAsInt();
                String resource = jsonPlanets.get("planet-type").getAsString();
                String namePlanets = jsonPlanets.get("planet-name").getAsString();
                String planetDescription = jsonPlanets.get("planet-description").getAsString();
                int numberRoad = jsonPlanets.get("number-road").getAsInt();
                int amountSattellite = jsonPlanets.get("satellite-number").getAsInt();
                JsonObject jsonParameters = jsonPlanets.get("battle-parameters").getAsJsonObject();
                PlanetButton planet = new PlanetButton(id, x, y, numberRoad, type, resource, namePlanets, planetDescription, amountSattellite, jsonParameters);
                planet.setListener(listener);
                if (jsonObjectSelectSystemUnLockPlanets != null) {
                    // Unlock keys are the zero-based array index as a string ("0", "1", ...); a
                    // planet without a key keeps PlanetButton's default state.
                    if (jsonObjectSelectSystemUnLockPlanets.has(i + "")) {
                        planet.setState((jsonObjectSelectSystemUnLockPlanets.get(i + "")).getAsInt());
                    }
                }
                planets.add(planet);
            }
        }
        GdxGame.musicEffect.play("menu_planet_square");
        // All planets start unblurred.
        setBlurAll(false);

    }

    /**
     * Центрирование положения карты
     */
    public void setPositionPlanets() {
        // Runs only with a selection, and reads selectPlanet, which the planet listener sets along
        // with selectObject. Unlike the listener, it shifts the map at once by transX instead of
        // animating, places the line directly and closes the monitor.
        if (selectObject != null) {
            if (selectPlanet.initX > 1500) {
                transX = 650 - (selectPlanet.initX + background.getX() / background.scale);
            } else {
                transX = 150 - (selectPlanet.initX + background.getX() / background.scale);
            }
            if (selectPlanet.initY < 220) {
                transY = -(-(200 - (selectPlanet.initY + background.getY() / background.scale)));
            } else {
                transY = -(-(300 - (selectPlanet.initY + background.getY() / background.scale)));
            }
            mapLine.setRadius(selectPlanet.radius);
            mapLine.clear();
            moveBy(transX, 0);
            mapLine.setPosition(150 - selectPlanet.xCenter, 300 - selectPlanet.yCenter);
            transX = Math.abs(transX);
            transY = Math.abs(transY);
            mapLine.setRadius(selectPlanet.radius);
            monitor.clearActions();
            monitor.setColor(1, 1, 1, 0);
            monitor.setSelectPlanetBackground(selectPlanet.getType());
            clearActions();
            setColor(starSystemColor);
            setBlurAll(false);
        }
    }

    /**
     * Расстояние между двумя точками
     */
    public double getLength(double xFirst, double yFirst, double xEnd, double yEnd) {
        // Euclidean distance; for example, (0,0) to (3,4) gives 5.
        return Math.sqrt((xFirst - xEnd) * (xFirst - xEnd) + (yFirst - yEnd) * (yFirst - yEnd));
    }

    /**
     * True when (x, y) lies at least 200 units from every planet centre; it uses the field p as
     * its loop counter.
     */
    public boolean checkPlace(double x, double y) {
        for (p = 0; p < planets.size(); p++) {
            if (getLength(x, y, planets.get(p).xCenter, planets.get(p).yCenter) < 200) {
                return false;
            }
        }
        return true;
    }

    /**
     * Вызывается каждый кадр для отрисовки спрайта в мир
     */
    @Override
    public void draw(Batch spriteBatch, float parentAlpha) {
        // The group advances its own actions with the frame delta before drawing.
        act(Gdx.graphics.getDeltaTime());
        if (enter) {
            // Zoom falls by 2.5 per second, so starting from 1 it drops below 0.1 after about 0.36
            // s.
            GdxGame.selectPlanet.setNumberRoad(selectPlanet.maxRoad);
            camera.zoom -= Gdx.graphics.getDeltaTime() * 2.5F;
            if (camera.zoom < 0.1) {
                // Planets with id below 4 start the battle loading screen unless the
                // research-centre tutorial message has been shown, in which case they go to the
                // ability screen; higher ids always go to the ability screen and clear enter.
                if (GdxGame.selectPlanet.id < 4) {
                    if (!GameScreen.stageMessages.isMessageShown(Constants.TUTORIAL_RESEARCH_CENTER)) {
                        GdxGame.musicManager.setMusic(Constants.MUSIC_LOADING);
                        GdxGame.appStateBattle = true;
                        GdxGame.appStateBattleWin = false;
                        GameScreen.setScreenPanel(new LoadingScreen(Constants.LOADING_TYPE_BATTLE));
                        GameScreen.clearScreenMap();
                    } else {
                        GameScreen.mapPanelScreen.goToAbility();
                        enter = false;
                    }
                } else {
                    GameScreen.mapPanelScreen.goToAbility();
                    enter = false;
                }
            }
            // сокращение цвета
            color -= Gdx.graphics.getDeltaTime() * 2.5f;
            spriteBatch.setColor(color, color, color, 1);
            // The pan is proportional to the planet's offset from (400, 240) and divided by zoom,
            // so it speeds up as the camera closes in.
            float panX = -(400 - (selectPlanet.initX + background.getX() / background.scale)) * Gdx.graphics.getDeltaTime() * 1.5F / camera.zoom;
            float panY = -(240 - (selectPlanet.initY + background.getY() / background.scale)) * Gdx.graphics.getDeltaTime() * 1.5F / camera.zoom;
            camera.translate(panX, panY);
            // Keeps the camera position from going negative on either axis.
            if (camera.position.x < 0) {
                camera.position.x = 0;
            }
            if (camera.position.y < 0) {
                camera.position.y = 0;
            }
            transX = -selectPlanet.initX * background.scale + 400 * background.scale;
            transY = -selectPlanet.initY * background.scale + 240 * background.scale;

        }

        // Сдвиг
        if (moveBy && !enter) {
            // Scrolls at twice transDeltaX per second while counting down the remaining distances,
            // and stops when either one drops below 0. For example, transDeltaX -250 at 60 fps
            // moves about -8.3 per frame and finishes in about 0.5 s.
            moveBy(transDeltaX * Gdx.graphics.getDeltaTime() * 2.0F, 0);
            transX -= Math.abs(transDeltaX * Gdx.graphics.getDeltaTime() * 2);
            transY -= Math.abs(transDeltaY * Gdx.graphics.getDeltaTime()) * 2;
            if (transX < 0 || transY < 0) {
                moveBy = false;
            }
        }

        // Layers are drawn back to front: the background, the star, the second background, then
        // the planets with the group tint.
        spriteBatch.setColor(getColor());
        background.draw(spriteBatch, parentAlpha);
        starObject.draw(spriteBatch, parentAlpha);
        background2.draw(spriteBatch, parentAlpha);
        for (i = 0; i < planets.size(); i++) {
            // The selected planet is skipped here and drawn after the fog, so it stays on top of
            // it.
            if (planets.get(i) == selectObject) {

            } else {
                planets.get(i).draw(spriteBatch, parentAlpha);
            }
        }
        // The fog is drawn untinted, so the selection dim does not affect it.
        spriteBatch.setColor(1, 1, 1, 1);
        fog.draw(spriteBatch, parentAlpha);

        if (selectObject != null) {
            selectObject.draw(spriteBatch, parentAlpha);
            selectPlanets.draw(spriteBatch, parentAlpha);
            // While the line's move action runs, its animated position is left as is.
            if (!ismoveByMapLine) {
                mapLine.setPosition(selectObject.getX() + selectObject.getWidth() / 2, selectObject.getY() + selectObject.getHeight() / 2F);
            }
            mapLine.draw(spriteBatch, parentAlpha);
            monitor.draw(spriteBatch, parentAlpha);
        }

    }

    /**
     * Метод отвечает изменение координат экрана карты (изминение новых координат)
     */
    @Override
    public void moveBy(float deltaX, float deltaY) {
        // Ограничения на смещение по оси x при положительном смещении
        if (background.getX() + background.scale * deltaX > 0) {
            // If the shift would push the background's left edge past 0, the delta is replaced by
            // the value computed from the current x and scale.
            deltaX = -background.getX() * background.scale;
        }
        // Ограничения на смещение по оси y при положительном смещении
        if (background.getY() + background.scale * deltaY > 0) {
            deltaY = -background.getY() * background.scale;
        }
        // Ограничения на смещение по оси x при Отрицательном смещении
        if (background.getX() + background.scale * deltaX < -background.getWidth() + GdxGame.widthView) {
            deltaX = (-background.getX() - background.getWidth() + GdxGame.widthView) / (background.scale);
        }

        if (background.getY() + background.scale * deltaY < -background.getHeight() + GdxGame.heightView) {
            deltaY = (-background.getY() - background.getHeight() + GdxGame.heightView) / (background.scale);
        }
        // The same clamped delta is applied to every layer to keep them aligned.
        background.moveBy(deltaX, deltaY);
        background2.moveBy(deltaX, deltaY);
        starObject.moveBy(deltaX, deltaY);
        mapLine.moveBy(deltaX, deltaY);

        if (selectObject != null) {
            // The selection overlay receives the delta, and the line's move action is retargeted
            // to the selected planet's current centre.
            selectPlanets.setPosition(deltaX, deltaY);
            move.setPosition(selectObject.getX() + selectObject.getWidth() / 2, selectObject.getY() + selectObject.getHeight() / 2F);
        }
        for (j = 0; j < planets.size(); j++) {
            planets.get(j).moveBy(deltaX, deltaY);
        }
        fog.moveBy(deltaX, deltaY);
    }

    public void selectPlanet(PlanetButton planetButton) {
        // Locked planets (state 0) cannot be selected.
        if (planetButton.state == 0) return;
        selectObject = planetButton;
        // Copies the planet's id, type name, road count and battle parameters into the shared
        // GdxGame.selectPlanet that the level start reads.
        GdxGame.selectPlanet.id = planetButton.id;
        GdxGame.selectPlanet.setNamePlanets(selectObject.getPlanetType());
        GdxGame.selectPlanet.setNumberRoad(planetButton.maxRoad);
        GdxGame.selectPlanet.setBattleParameters(planetButton.getJsonParameters());

        // Stores the selected planet's array index as well.
        for (i = 0; i < planets.size(); i++) {
            if (planets.get(i).equals(selectObject)) {
                GdxGame.selectPlanet.setNumberPlanetInArray(i);
            }
        }
        // The selection overlay is centred on the planet, offset 1 unit to the left.
        selectPlanets = new SelectPlanets(planetButton, planetButton.getX() + planetButton.getWidth() / 2 - 1, planetButton.getY() + planetButton.getHeight() / 2, planetButton.radius, planetButton.maxRoad, planetButton.getScaleX());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                playClickable = true;
                GdxGame.musicEffect.play("menu_planet_square");
            }
        };
        if (planetButton.getState() != 0) {
            // After a 0.5 s delay the monitor fades in over 0.2 s and then enables the run button;
            // in parallel the group tint eases to 0.45 grey, and every planet except the selected
            // one is blurred.
            monitor.addAction(Actions.delay(0.5F, Actions.sequence(Actions.fadeIn(0.2f), Actions.run(runnable))));
            addAction(Actions.delay(0.5F, Actions.color(new Color(0.45F, 0.45F, 0.45F, 1), 0.5F)));
            monitor.setSelectPlanetBackground(selectObject.getType());
            setBlurAll(true);
            selectObject.setBlur(false);
        }
    }

    /**
     * Размытие заднего плана при увелечении информации о системе
     */
    public void setBlurAll(boolean blur) {
        // Applies the same blur flag to each planet.
        for (PlanetButton planetTemp : planets) {
            planetTemp.setBlur(blur);
        }
    }

    @Override
    public void render(float delta) {

    }

    /**
     * Resize the interface when resolution changes
     *
     * @param width  the new width in pixels
     * @param height the new height in pixels
     */
    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {
        // Re-fetches the stage camera, then resets zoom and centre through the static
        // GameScreen.mapBackgroundScreen reference.
        camera = (OrthographicCamera) GameScreen.stageMap.getCamera();
        GameScreen.mapBackgroundScreen.camera.zoom = 1;
        GameScreen.mapBackgroundScreen.camera.position.x = GdxGame.widthView / 2;
        GameScreen.mapBackgroundScreen.camera.position.y = GdxGame.heightView / 2;
    }

    @Override
    public void dispose() {

    }

    /**
     * Parses the "select-units" preference as a JSON object and returns true if any key from "0"
     * to "4" holds a value of 0 or more; a parse error or a non-object value gives false.
     */
    public boolean checkHaveUnits() {
        try {
            JsonObject unitsObject = (new JsonParser()).parse(GdxGame.preference.getString("select-units")).getAsJsonObject();
            for (int i = 0; i < 5; i++) {
                if (unitsObject.has("" + i)) {
                    if (unitsObject.get("" + i).getAsInt() >= 0) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Starting at index 1, returns the planet just before the first locked one, or the last planet
     * if none is locked; fewer than two planets gives null. For example, states [2, 1, 0, 0]
     * return index 1, and [1, 0] return index 0.
     */
    public PlanetButton getLastOpen() {
        for (int i = 1; i < planets.size(); i++) {
            if (planets.get(i).state == 0) {
                return planets.get(i - 1);
            }
            if (i == planets.size() - 1) {
                return planets.get(i);
            }
        }
        return null;
    }
}
