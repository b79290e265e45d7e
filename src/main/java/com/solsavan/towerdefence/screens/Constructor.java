/*
 * Runs the tank-assembly screen: the player combines a track, a body and up to two guns, sees the
 * energy price, stats and lock state, and saves the setup into a JSON object of units keyed by
 * unit name. The constructor loads saved units from preferences and restores or defaults the
 * parts. It then adds part groups and buttons according to tutorial progress and calls
 * refreshConstructor, which rebuilds the assembled preview, prices, stat bars and weapon-slot
 * buttons. Touches drag the visible part group, and short taps select a part and refresh. The
 * build button starts a flash animation in draw, and when it ends, build saves the setup and
 * closes the screen.
 */
package com.solsavan.towerdefence.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solsavan.towerdefence.GameScreen;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.buttons.Button;
import com.solsavan.towerdefence.buttons.ButtonPoint;
import com.solsavan.towerdefence.buttons.ButtonState;
import com.solsavan.towerdefence.buttons.UnitButton;
import com.solsavan.towerdefence.constants.Constants;
import com.solsavan.towerdefence.graphicsObject.BodyGroup;
import com.solsavan.towerdefence.graphicsObject.ConstructorObject;
import com.solsavan.towerdefence.graphicsObject.GunGroup;
import com.solsavan.towerdefence.graphicsObject.MonitorProgressBar;
import com.solsavan.towerdefence.graphicsObject.RegionGroup;
import com.solsavan.towerdefence.graphicsObject.TopPanel;
import com.solsavan.towerdefence.graphicsObject.TrackGroup;
import com.solsavan.towerdefence.objects.TextGameObject;
import com.solsavan.towerdefence.utils.ClickListenerCustom;
import com.solsavan.towerdefence.utils.NewContentManager;
import com.solsavan.towerdefence.utils.ScenarioEvent;
import com.solsavan.towerdefence.utils.ScreenBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Constructor extends ScreenBase implements Screen {
    /**
     * Index of the gun slot being edited, 0 or 1. It is static, so one value is shared by every
     * instance, and the constructor resets it to 0. touchUp uses it to index gunGroup.curentGun,
     * and refreshActivePoint uses it to pick the active slot button.
     */
    public static int activePoint = 0;

    RepeatAction actionLighting;
    int backId;

    /**
     * Horizontal movement of one drag event, computed in touchDragged as x minus lastX.
     */
    float deltaX;
    float deltaY;

    /**
     * Total horizontal drag since touchDown. touchUp treats an absolute total under 10 as a tap
     * rather than a scroll.
     */
    float dragDeltaX;
    float dragDeltaY;

    /**
     * Pointer position from the previous touch event, reset on touchDown and updated after every
     * drag step.
     */
    float lastX;
    float lastY;

    /**
     * Preview of the assembled tank, replaced on every refreshConstructor. The constructor calls
     * refreshConstructor before any frame, so draw can use it directly.
     */
    ConstructorObject constructorObject;

    /**
     * Total energy price of the current setup, recomputed from zero in refreshConstructor and
     * shown by priceFontEnergy.
     */
    int priceEnergy;
    int timeAssem;

    /**
     * Weapon-slot buttons placed over the body's first two gun mounts. They are created in
     * refreshConstructor only when the body has more than one mount.
     */
    ButtonPoint point1;
    ButtonPoint point2;


    //панекль вверх
    ClickListenerCustom backListener = new ClickListenerCustom() {
        @Override
        public void click(Actor actor, float x, float y) {
            if (!GameScreen.stageMessages.isMessageShown(Constants.TUTORIAL_LEVEL_2_AFTER_CONSTRUCTOR)) {
                GdxGame.purchaseHelper.showToast(GdxGame.lang.getString("need_to_build_tank"));
                return;
            }
            back();
        }
    };

    public TopPanel topPanel = new TopPanel(backListener);
    TextGameObject priceFontEnergy = new TextGameObject(21);
    TextGameObject gun1Distance = new TextGameObject(21);
    TextGameObject gun2Distance = new TextGameObject(21);
    Constructor instants = this;
    int heightTopPanel = 0;
    ArrayList<Button> buttons = new ArrayList<Button>();
    /**
     * Every saved unit setup keyed by unit name, filled by loadJsonPrefs. Changes to it reach
     * preferences only through saveJsonPrefs.
     */
    public JsonObject json = null;

    String nameUnit;

    /**
     * Lamp sprites that flicker through lightAction. initLight starts them fully transparent.
     */
    RegionGroup light1 = new RegionGroup(133, 195, "constructor-light-1");
    RegionGroup light2 = new RegionGroup(250, 195, "constructor-light-2");
    RegionGroup light3 = new RegionGroup(379, 195, "constructor-light-3");
    RegionGroup regionShadow = new RegionGroup(233, 121, "constructor-shadow-object");
    /**
     * Single "new" marker, repositioned and drawn next to each part button whose group has new
     * items.
     */
    RegionGroup regionNew = new RegionGroup(LoadingScreen.getInterfaceGlobalAtlas(), "new-marker");

    /**
     * Stat bars on the info monitor; refreshConstructor sets their percentages from the chosen
     * parts.
     */
    public MonitorProgressBar progressDefence = new MonitorProgressBar(568, 200, 1, 150, "constructor-progress-defence", 100);
    public MonitorProgressBar progressSpeed = new MonitorProgressBar(568, 152, 1, 150, "constructor-progress-speed", 100);
    public MonitorProgressBar progressDamage = new MonitorProgressBar(568, 305, 1, 150, "constructor-progress-damage", 100);


    public ButtonState buttonBuild = new ButtonState(407, 48, "constructor-build-unselect", "constructor-build-select", true);
    public ButtonState buttonClear = new ButtonState(177, 51, "button-constructor-clear-unselect", "button-constructor-clear-select", true);

    int priceAssem = 0;

    RegionGroup regionBackground = new RegionGroup(133, 94, "constructor-background");
    RegionGroup regionLeftPanel = new RegionGroup(0, 0, "constructor-left-panel");

    /**
     * The right panel is aligned to the right edge: x is the view width minus the region width.
     * For example, a view 800 wide and a region 100 wide give x = 700.
     */
    TextureRegion regionRightPanelTemp = LoadingScreen.getInterfaceBattleAtlas().findRegion("constructor-right-panel");
    RegionGroup regionRightPanel = new RegionGroup(GdxGame.widthView - regionRightPanelTemp.getRegionWidth(), 0,
            regionRightPanelTemp);

    /**
     * The top panel is aligned to the top edge in the same way, using the region height.
     */
    TextureRegion regionTopPanelTemp = LoadingScreen.getInterfaceBattleAtlas().findRegion("constructor-top-panel");

    RegionGroup regionTopPanel = new RegionGroup(0, GdxGame.heightView - regionTopPanelTemp.getRegionHeight(),
            regionTopPanelTemp);

    RegionGroup regionBottomPanel = new RegionGroup(0, 0, "garage-bottom-panel");

    RegionGroup regionMonitor = new RegionGroup(546, 135, "constructor-tank-info-monitor");

    TextureRegion regionMonitorCheck = LoadingScreen.getInterfaceBattleAtlas().findRegion("constructor-monitor-check");
    TextureRegion regionMonitorLock = LoadingScreen.getInterfaceBattleAtlas().findRegion("constructor-monitor-lock");


    RegionGroup regionSelectorBackground = new RegionGroup(300, 0, "constructor-selector-background");

    RegionGroup regionSelector = new RegionGroup(299, 0, "constructor-selector");

    RegionGroup regionRails = new RegionGroup(0, 40, "constructor-rails");

    RegionGroup selectorLightBottomLeft = new RegionGroup(308, 16, "constructor-selector-light-bottom");
    RegionGroup selectorLightBottomRight = new RegionGroup(468, 16, "constructor-selector-light-bottom");
    RegionGroup selectorLightTopLeft = new RegionGroup(308, 127, "constructor-selector-light-top");
    RegionGroup selectorLightTopRight = new RegionGroup(468, 127, "constructor-selector-light-top");


    /**
     * The three part groups share the same bounds. gunGroup is given bodyGroup at creation.
     */
    public TrackGroup trackGroup = new TrackGroup(320, 6, GdxGame.widthView, 117);
    public BodyGroup bodyGroup = new BodyGroup(320, 6, GdxGame.widthView, 117);
    public GunGroup gunGroup = new GunGroup(320, 6, GdxGame.widthView, 117, bodyGroup);

    /**
     * Part-category buttons stacked on the left panel; showGroup marks one as selected.
     */
    ButtonState buttonTrack = new ButtonState(24, 135,
            "button-constructor-track-unselect", "button-constructor-track-select", true);

    ButtonState buttonBody = new ButtonState(24, 221,
            "button-constructor-body-unselect", "button-constructor-body-select", true);

    ButtonState buttonGun = new ButtonState(24, 307,
            "button-constructor-gun-unselect", "button-constructor-gun-select", true);

    /**
     * The unit button this screen was opened for. It is refreshed when a tank is built, and
     * cleared when the setup is cleared.
     */
    UnitButton gameButton;

    RegionGroup leftFlash = new RegionGroup(133, 193, "constructor-left-flash");
    RegionGroup rightFlash = new RegionGroup(323, 193, "constructor-right-flash");

    /**
     * Which part group the current touch began on; set in touchDown and read by touchDragged and
     * touchUp.
     */
    boolean touchBody = false;
    boolean touchTrack = false;
    boolean touchGun = false;

    /**
     * Milliseconds between random lamp flickers. timeBlink starts 2000 ms in the past, so the
     * first random flicker comes about 4000 ms after creation.
     */
    int blinkDelay = 6000;
    long timeBlink = System.currentTimeMillis() - 2000;

    ArrayList<SequenceAction> sequence = new ArrayList<SequenceAction>();

    /**
     * Parallel arrays for the build flash. Frame i is shown until the running sum of framesTime
     * passes animationTime, so the steps end at 0.05, 0.15, 0.2 and 0.35 s. Frame 0 draws the left
     * flash and 1 the right, while 3 matches no case in drawFlashAnimation and draws nothing.
     */
    float[] framesTime = {0.05f, 0.1f, 0.05f, 0.15f};
    int[] frames = new int[]{0, 3, 0, 1};

    /**
     * Seconds elapsed in the current flash animation; it runs only while flashShow is true.
     */
    float animationTime = 0;
    boolean flashShow = false;
    /**
     * Shared click handler for the category, build, clear and weapon-slot buttons; it dispatches
     * on which actor was clicked.
     */
    ClickListenerCustom listener = new ClickListenerCustom() {
        @Override
        public void click(Actor actor, float x, float y) {
            if (actor == buttonGun) {
                showGroup(Constants.GROUP_GUN);
            } else if (actor == buttonTrack) {
                showGroup(Constants.GROUP_TRACK);
            } else if (actor == buttonBody) {
                showGroup(Constants.GROUP_BODY);
            } else if (actor == buttonBuild) {
                // Building needs a track, a body and at least one gun; otherwise the click does
                // nothing.
                if ((trackGroup.track != null) && (bodyGroup.body != null) && ((gunGroup.guns[0] != null) || gunGroup.guns[1] != null)) {
                    // The flash, and so the build, starts only when every part is unlocked and no
                    // existing unit button has the same setup; otherwise a toast names the reason.
                    if (!isLocked() && !isDuplicate()) {
                        showFlash();
                    } else if (isLocked()) {
                        GdxGame.purchaseHelper.showToast(GdxGame.lang.getString("selected_locked_items"));
                    } else if (isDuplicate()) {
                        GdxGame.purchaseHelper.showToast(GdxGame.lang.getString("same_tank_config"));
                    }
                }
            } else if (actor == buttonClear) {
                // Clearing removes the saved setup for this unit, resets its button and leaves the
                // screen without building.
                removeObjectFromJson();
                gameButton.refresh();
                gameButton.clearConfig();
                back();
            } else if (actor == point1) {
                // Choosing slot 1 turns the gun price discount off and choosing slot 2 turns it
                // on. Neither path calls refreshConstructor, so the price label keeps its old
                // value until the next refresh.
                showGroup(Constants.GROUP_GUN);
                activePoint = 0;
                point1.setActive(true);
                point2.setActive(false);
                gunGroup.setPriseDiscount(false);
                gunGroup.refreshGunPosition();
            } else if (actor == point2) {
                showGroup(Constants.GROUP_GUN);
                activePoint = 1;
                point1.setActive(false);
                point2.setActive(true);
                gunGroup.setPriseDiscount(true);
                gunGroup.refreshGunPosition();
            }
        }
    };

    /**
     * Screen-wide touch handler that scrolls and taps inside whichever part group is visible.
     */
    public ClickListener listenerTouch = new ClickListener() {

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // Flags and drag totals are reset on every press, so nothing carries over from an
            // earlier gesture.
            touchBody = false;
            touchTrack = false;
            touchGun = false;

            lastY = y;
            deltaY = 0;
            dragDeltaY = 0;

            lastX = x;
            deltaX = 0;
            dragDeltaX = 0;

            // A group claims the touch only if the press lands inside it and it is visible.
            // showGroup leaves just one group visible at a time.
            if (bodyGroup.checkInsight(x, y) && (bodyGroup.isVisible())) {
                selectorSetOff();
                touchBody = true;
            }

            if (trackGroup.checkInsight(x, y) && (trackGroup.isVisible())) {
                selectorSetOff();
                touchTrack = true;
            }


            if (gunGroup.checkInsight(x, y) && (gunGroup.isVisible())) {
                selectorSetOff();
                touchGun = true;
            }

            // Returning true makes scene2d send the drag and release of this touch to this
            // listener; if no group was hit, the touch is ignored.
            return touchBody || touchTrack || touchGun;
        }

        @Override
        public void touchDragged(InputEvent event, float x, float y, int pointer) {

            // Only horizontal motion moves the groups; lastY is tracked but no vertical movement
            // is applied.
            deltaX = x - lastX;
            dragDeltaX = dragDeltaX + deltaX;

            // A group scrolls only while its own isDrag flag is set, and corectPosition is applied
            // after each step.
            if (touchBody && bodyGroup.isDrag) {
                bodyGroup.moveBy(deltaX, 0);
                bodyGroup.corectPosition();
            }

            if (touchTrack && trackGroup.isDrag) {
                trackGroup.moveBy(deltaX, 0);
                trackGroup.corectPosition();
            }

            if (touchGun && gunGroup.isDrag) {
                gunGroup.moveBy(deltaX, 0);
                gunGroup.corectPosition();
            }

            lastY = y;
            lastX = x;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            // The selector lights faded out on touchDown fade back in once a group touch ends.
            if (touchBody || touchGun || touchTrack)
                selectorSetOn();

            // Body taps and snap-back need a track to be chosen. A release counts as a tap when
            // total drag is under 10 and the pointer is still inside the group: a 6-pixel drag
            // selects, a 12-pixel one only scrolls.
            if (touchBody && (trackGroup.track != null)) {
                if ((Math.abs(dragDeltaX) < 10) && bodyGroup.checkInsight(x, y)) {
                    bodyGroup.checkTouchButton(x, y);
                    refreshConstructor();
                }
                // After a tap or a scroll, the group slides over 0.5 s to initX minus the current
                // body's x, which lines the chosen body up with the start position.
                bodyGroup.addAction(Actions.moveTo(bodyGroup.initX - bodyGroup.curentBody.getX(), bodyGroup.getY(), 0.5f));
            }

            if (touchTrack) {
                if ((Math.abs(dragDeltaX) < 10) && trackGroup.checkInsight(x, y)) {
                    trackGroup.checkTouchButton(x, y);
                    refreshConstructor();
                }
                trackGroup.addAction(Actions.moveTo(trackGroup.initX - trackGroup.curentTrack.getX(), trackGroup.getY(), 0.5f));
            }

            // Gun taps and snap-back need both a body and a track. The snap target uses the gun in
            // the slot being edited, curentGun[activePoint].
            if (touchGun && (bodyGroup.body != null) && (trackGroup.track != null)) {
                if ((Math.abs(dragDeltaX) < 10) && gunGroup.checkInsight(x, y)) {
                    gunGroup.checkTouchButton(x, y);
                    refreshConstructor();
                }
                gunGroup.addAction(Actions.moveTo(gunGroup.initX - gunGroup.curentGun[activePoint].getX(), gunGroup.getY(), 0.5f));
            }
        }
    };


    /**
     * The order matters: loadJsonPrefs must fill json before it is checked for this unit, and the
     * parts must be set before refreshConstructor builds the preview that draw needs.
     */
    public Constructor(String name, UnitButton baseButton) {
        this.setBounds(0, 0, GdxGame.widthView, GdxGame.heightView);

        gun1Distance.setColor(0.84f, 1, 0.75f, 1);
        gun2Distance.setColor(0.84f, 1, 0.75f, 1);
        priceFontEnergy.setColor(0.84f, 1, 0.75f, 1);
        gameButton = baseButton;
        activePoint = 0;

        loadJsonPrefs();

        // A saved entry holds four ids. gun-id-2 is 0 when the body had a single mount at save
        // time, as written by saveUnits.
        if (json.has(name)) {
            trackGroup.setTrack(json.get(name).getAsJsonObject().get("track-id").getAsInt());
            bodyGroup.setBody(json.get(name).getAsJsonObject().get("body-id").getAsInt());
            gunGroup.setGun(json.get(name).getAsJsonObject().get("gun-id-1").getAsInt(), 0);
            gunGroup.setGun(json.get(name).getAsJsonObject().get("gun-id-2").getAsInt(), 1);
        } else {
            trackGroup.setDefaultTrack();
            bodyGroup.setDefaultBody();
            gunGroup.setDefaultGun();
        }

        nameUnit = name;

        addActor(topPanel);
        addActor(regionSelectorBackground);
        addActor(regionRails);
        addActor(buttonGun);
        // Body and track selection unlock with tutorial progress. Until then their groups are not
        // added as children and their buttons stay hidden with no listener.
        if (GameScreen.stageMessages.isMessageShown(Constants.TUTORIAL_LEVEL_5)) {
            addActor(bodyGroup);
            buttonBody.setListener(listener);
            addActor(buttonBody);
        } else {
            buttonBody.setVisible(false);
        }
        if (GameScreen.stageMessages.isMessageShown(Constants.TUTORIAL_LEVEL_10)) {
            addActor(trackGroup);
            buttonTrack.setListener(listener);
            addActor(buttonTrack);
        } else {
            buttonTrack.setVisible(false);
        }

        // The clear button appears only after TUTORIAL_LEVEL_2_CONSTRUCTOR has been shown.
        if (GameScreen.stageMessages.isMessageShown(Constants.TUTORIAL_LEVEL_2_CONSTRUCTOR)) {
            topPanel.addActor(buttonClear);
            buttonClear.setListener(listener);
        }

        // Children draw in the order added, so regionSelector is drawn over gunGroup.
        addActor(gunGroup);
        addActor(regionSelector);

        topPanel.addActor(buttonBuild);

        showGroup(Constants.GROUP_GUN);

        buttonBuild.setListener(listener);

        buttonGun.setListener(listener);

        refreshConstructor();

        initLight();

        initListeners();

        // Fires the GARAGE_ENTER scenario for the selected planet; back and build fire the
        // matching GARAGE_EXIT.
        GameScreen.stageMessages.tryScenario(new ScenarioEvent(ScenarioEvent.Type.GARAGE_ENTER, GdxGame.selectPlanet.id, null));
        checkNewItems();

    }


    public void initListeners() {
        // The listener sits on this whole screen actor, whose bounds start at 0,0 and cover the
        // view. Touch coordinates are therefore view coordinates.
        this.addListener(listenerTouch);
    }

    public void initLight() {
        // Each lamp starts invisible and gets one flicker at once; draw later adds more at random.
        light1.getColor().a = 0;
        light2.getColor().a = 0;
        light3.getColor().a = 0;

        light1.addAction(lightAction(1));
        light2.addAction(lightAction(2));
        light3.addAction(lightAction(3));

        initLighting();
    }

    public void initLighting() {
        // Builds a looping motion: wait 4 s, jump to (500, 411), then move to (800, 411) over 1 s,
        // repeated forever.
        MoveToAction moveToStart = Actions.moveTo(500, 411, 0);
        DelayAction delayStart = Actions.delay(4, moveToStart);
        MoveToAction moveToEnd = Actions.moveTo(800, 411, 1);
        actionLighting = Actions.forever(Actions.sequence(delayStart, moveToEnd));
    }

    /**
     * Builds one lamp flicker: a random start delay, the lamp sound, then a series of 0.02 s fades
     * between alpha 0.5 and 1. In the second part, each fade back to full is preceded by a 0.2 s
     * pause. Each flicker is also appended to sequence.
     */
    public Action lightAction(int light) {
        float alpha = 0.5f;
        // Math.random is in [0, 1), so the start delay falls between 0.5 s and just under 1 s.
        DelayAction delayFirst = Actions.delay((float) (0.5f + Math.random() * 0.5f));

        AlphaAction fadeIn1 = Actions.alpha(1, 0.02f);
        DelayAction delay1 = Actions.delay(0.02f, fadeIn1);
        AlphaAction fadeOut1 = Actions.alpha(alpha, 0.02f);
        RepeatAction repeat1 = Actions.repeat(3, Actions.sequence(Actions.delay(0.02f, fadeOut1), delay1));

        AlphaAction fadeIn2 = Actions.alpha(1, 0.02f);
        DelayAction delayIn2 = Actions.delay(0.2f, fadeIn2);
        AlphaAction fadeOut2 = Actions.alpha(alpha, 0.02f);
        DelayAction delayOut2 = Actions.delay(0.02f, fadeOut2);
        SequenceAction repeat2 = Actions.sequence(delayOut2, delayIn2, delayOut2, delayIn2);

        Runnable run = new Runnable() {
            @Override
            public void run() {
                GdxGame.musicEffect.play("garage_lamps");
            }
        };

        SequenceAction sequenceLight = Actions.sequence(repeat1, fadeOut1, repeat2);
        SequenceAction flicker = Actions.sequence(delayFirst, Actions.run(run), sequenceLight);
        sequence.add(flicker);
        return flicker;
    }

    public void addButtons(Button button) {
        buttons.add(button);
    }


    /**
     * Draws in a fixed layer order: the background, lamps, shadow and panels first, then the
     * preview, panels, monitor and labels. super.draw then draws child actors on top, followed by
     * "new" markers and selector lights over everything.
     */
    public void draw(Batch batch, float parentAlpha) {
        // Once more than blinkDelay ms have passed since the last flicker, one lamp chosen at
        // random flickers. (int)(Math.random() * 3) yields 0, 1 or 2.
        if (System.currentTimeMillis() - blinkDelay > timeBlink) {
            int random = (int) (Math.random() * 3);

            switch (random) {
                case 0:
                    light1.addAction(lightAction(1));
                    break;
                case 1:
                    light2.addAction(lightAction(2));
                    break;
                case 2:
                    light3.addAction(lightAction(3));
                    break;
            }

            timeBlink = System.currentTimeMillis();
        }

        regionBackground.draw(batch, parentAlpha);

        light1.drawWithColor(batch, parentAlpha);
        light2.drawWithColor(batch, parentAlpha);
        light3.drawWithColor(batch, parentAlpha);

        if (trackGroup.curentTrack != null) {
            // The shadow is stretched to 1.6 times the track width. For example, a track 100 wide
            // and a shadow 80 wide give scale 2.0, and the shadow is then shifted left by 50 times
            // the scale, here 100.
            regionShadow.setScaleX(trackGroup.track.getWidth() / regionShadow.getWidth() * 1.6f);
            regionShadow.setPosition(constructorObject.getX() - 50 * regionShadow.getScaleX(), constructorObject.getY() - 13);
            regionShadow.drawModifNoAct(batch, parentAlpha);
        }

        regionRightPanel.draw(batch, parentAlpha);

        regionLeftPanel.draw(batch, parentAlpha);

        // The build flash is drawn under the preview, so the tank appears in front of it.
        if (flashShow) {
            drawFlashAnimation(batch, parentAlpha);
        }

        constructorObject.draw(batch, parentAlpha);

        regionBottomPanel.draw(batch, parentAlpha);

        regionTopPanel.draw(batch, parentAlpha);

        topPanel.draw(batch, parentAlpha);

        regionMonitor.draw(batch, parentAlpha);

        // Each monitor row shows a lock when that part is missing or locked, or a check otherwise,
        // at a fixed row height.
        if (isTrackLocked())
            batch.draw(regionMonitorLock, 731, 159);
        else
            batch.draw(regionMonitorCheck, 732, 162);

        if (isBodyLocked())
            batch.draw(regionMonitorLock, 731, 207);
        else
            batch.draw(regionMonitorCheck, 732, 210);

        if (isGunLocked())
            batch.draw(regionMonitorLock, 731, 284);
        else
            batch.draw(regionMonitorCheck, 732, 287);

        priceFontEnergy.draw(batch, parentAlpha);

        progressDefence.draw(batch, parentAlpha);

        progressSpeed.draw(batch, parentAlpha);

        progressDamage.draw(batch, parentAlpha);

        gun1Distance.draw(batch, parentAlpha);
        gun2Distance.draw(batch, parentAlpha);

        super.draw(batch, parentAlpha);

        // The marker is placed 80 right and 40 above the button's corner. The body and track
        // markers also require their buttons to be visible, since those can be hidden by tutorial
        // progress.
        if (buttonBody.isVisible() && bodyGroup.hasNew) {
            regionNew.setPosition(buttonBody.getX() + 80, buttonBody.getY() + 40);
            regionNew.draw(batch, parentAlpha);
        }

        if (buttonTrack.isVisible() && trackGroup.hasNew) {
            regionNew.setPosition(buttonTrack.getX() + 80, buttonTrack.getY() + 40);
            regionNew.draw(batch, parentAlpha);
        }

        if (gunGroup.hasNew) {
            regionNew.setPosition(buttonGun.getX() + 80, buttonGun.getY() + 40);
            regionNew.draw(batch, parentAlpha);
        }

        // Selector lights are drawn with their own colour, so the fades from selectorSetOn and
        // selectorSetOff show.
        selectorLightBottomLeft.drawWithColor(batch, parentAlpha);
        selectorLightBottomRight.drawWithColor(batch, parentAlpha);
        selectorLightTopLeft.drawWithColor(batch, parentAlpha);
        selectorLightTopRight.drawWithColor(batch, parentAlpha);
    }

    /**
     * Pauses the music if it is playing and disposes it on a new thread. Any exception there is
     * caught and ignored.
     */
    public void disposeMusic(final Music music) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (music != null) {
                        if (music.isPlaying())
                            music.pause();
                        music.dispose();
                    }
                } catch (Exception e) {
                }
            }
        }).start();
    }


    /**
     * Leaves without saving: it logs the back-button event and plays the click sound. It then
     * resets the parts, pops this panel, resumes the unit panel and battle screen, clears
     * GameScreen.constructorScreen and fires GARAGE_EXIT.
     */
    private void back() {
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("Screen", "ConstructorScreen");
        GdxGame.purchaseHelper.flurryAgentLogEvent("Panel_Back_Button_Clicked", parameters);

        GdxGame.musicEffect.play("interface_button");
        resetConstructor();

        GameScreen.removeLastScreenPanel();
        GameScreen.panelUnitsScreen.setResume();
        GameScreen.battleScreen.setResume();

        GameScreen.constructorScreen = null;

        GameScreen.stageMessages.tryScenario(new ScenarioEvent(ScenarioEvent.Type.GARAGE_EXIT, GdxGame.selectPlanet.id, null));
        gameButton.checkNew();
    }

    /**
     * Builds the saved record for this unit. gun-id-2 is stored only when the body has exactly two
     * mounts, and is 0 otherwise. The logged tank id joins all four ids: track 3, body 5 and guns
     * 2 and 0 give "Tank_3-5-2-0_builded".
     */
    public void saveUnits() {
        GdxGame.musicEffect.play("garage_equip");
        JsonObject json = new JsonObject();

        json.addProperty("track-id", trackGroup.selectTrackId);
        json.addProperty("body-id", bodyGroup.selectBodyId);

        json.addProperty("gun-id-1", gunGroup.selectGuns[0]);

        if (bodyGroup.bodyToGun.size() == 2)
            json.addProperty("gun-id-2", gunGroup.selectGuns[1]);
        else
            json.addProperty("gun-id-2", 0);

        String tankId = "" + trackGroup.selectTrackId + "-" + bodyGroup.selectBodyId + "-" + gunGroup.selectGuns[0] + "-" + gunGroup.selectGuns[1];
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("Level", String.valueOf(GdxGame.selectPlanet.id));
        GdxGame.purchaseHelper.flurryAgentLogEvent("Tank_" + tankId + "_builded", parameters);

        json.addProperty("number-created", 0);
        // time-assem is an absolute finish time: now in ms plus timeAssem seconds converted to ms.
        json.addProperty("time-assem", System.currentTimeMillis() + timeAssem * 1000);
        json.addProperty("duration-assem", timeAssem * 1000);
        json.addProperty("time-repair", -1);
        json.addProperty("duration-repair", 20000);
        saveUnitsJson(json);
    }

    /**
     * Saves and closes the screen much like back, but without calling resetConstructor or
     * checkNew, and with the unit button refreshed.
     */
    public void build() {
        saveUnits();

        GdxGame.musicEffect.play("interface_button");
        gameButton.refresh();

        GameScreen.removeLastScreenPanel();
        GameScreen.panelUnitsScreen.setResume();
        GameScreen.battleScreen.setResume();

        GameScreen.constructorScreen = null;
        GameScreen.stageMessages.tryScenario(new ScenarioEvent(ScenarioEvent.Type.GARAGE_EXIT, GdxGame.selectPlanet.id, null));
    }

    /**
     * Replaces any earlier entry for this unit in the in-memory json and registers it with
     * populationsUnits. Nothing reaches preferences until saveJsonPrefs runs.
     */
    public void saveUnitsJson(JsonObject json) {
        if (this.json.has(nameUnit))
            this.json.remove(nameUnit);
        this.json.add(nameUnit, json);
        GdxGame.populationsUnits.addNewUnit(nameUnit, json);
    }

    /**
     * Drops this unit's setup from json and from populationsUnits; a missing entry is skipped for
     * json.
     */
    public void removeObjectFromJson() {
        if (json.has(nameUnit))
            json.remove(nameUnit);
        GdxGame.populationsUnits.removeUnit(nameUnit);
    }

    /**
     * Writes the whole units object as a string under "units" and the cube count under "cubies",
     * then flushes. It does nothing if json is null.
     */
    public void saveJsonPrefs() {
        if (json != null) {
            GdxGame.preference.putString("units", json.toString());
            GdxGame.preference.putInteger("cubies", GdxGame.cube);
            GdxGame.preference.flush();
        }
    }

    /**
     * libGDX Preferences returns an empty string for a missing key, so a first run starts with an
     * empty object instead of parsing.
     */
    public void loadJsonPrefs() {
        String unitsJson = GdxGame.preference.getString("units");
        if (unitsJson.length() == 0) {
            json = new JsonObject();
        } else {
            json = new JsonParser().parse(unitsJson).getAsJsonObject();
        }
    }


    /**
     * Drops every part reference in the three groups, front and back sprites included, then
     * refreshes so the preview and prices are rebuilt empty.
     */
    public void resetConstructor() {
        gunGroup.guns[0] = null;
        gunGroup.guns[1] = null;

        gunGroup.gunsBack[0] = null;
        gunGroup.gunsBack[1] = null;

        gunGroup.curentGun[0] = null;
        gunGroup.curentGun[1] = null;

        bodyGroup.body = null;
        bodyGroup.curentBody = null;

        trackGroup.track = null;
        trackGroup.curentTrack = null;

        trackGroup.trackBack = null;

        refreshConstructor();
    }

    /**
     * Recomputes everything derived from the chosen parts: the groups' own state, the energy
     * price, the gun range labels, and the preview object and its position. It also updates the
     * stat bars and the weapon-slot buttons.
     */
    public void refreshConstructor() {
        trackGroup.refreshTrack();
        bodyGroup.refreshBody();
        gunGroup.refreshGun();
        priceAssem = 0;
        priceEnergy = 0;

        timeAssem = 0;

        if (trackGroup.curentTrack != null) {
            priceEnergy = priceEnergy + (int) trackGroup.curentTrack.priceEnergy;
        }

        if (bodyGroup.curentBody != null) {
            priceEnergy = priceEnergy + (int) bodyGroup.curentBody.priceEnergy;
        }

        if (gunGroup.curentGun != null) {
            if (gunGroup.curentGun[0] != null) {
                // Gun prices depend on the slot. With slot 2 active, gun 1 costs double and gun 2
                // full price; otherwise gun 1 is full and gun 2 half. For prices 40 and 30 this
                // gives 110 or 55. The int cast comes before *2 and /2, so a price of 31 halves to
                // 15.
                if ((point2 != null) && point2.getActive())
                    priceEnergy = priceEnergy + (int) gunGroup.curentGun[0].priceEnergy * 2;
                else
                    priceEnergy = priceEnergy + (int) gunGroup.curentGun[0].priceEnergy;
                gun1Distance.setText(getGunDistanceText(gunGroup.curentGun[0].distance));
                gun1Distance.setPosition(629, 285);
            } else {
                gun1Distance.setText(getGunDistanceText(0));
                gun1Distance.setPosition(629, 285);
            }

            if (gunGroup.curentGun[1] != null) {
                if ((point2 != null) && (point2.getActive()))
                    priceEnergy = priceEnergy + (int) gunGroup.curentGun[1].priceEnergy;
                else
                    priceEnergy = priceEnergy + (int) gunGroup.curentGun[1].priceEnergy / 2;
                gun2Distance.setText(getGunDistanceText(gunGroup.curentGun[1].distance));
                gun2Distance.setPosition(629, 266);
            } else {
                gun2Distance.setText(getGunDistanceText(0));
                gun2Distance.setPosition(629, 266);
            }
            // The old preview is removed from the children before a new one is created.
            if (constructorObject != null)
                this.removeActor(this.constructorObject);
        }

        priceFontEnergy.setText(priceEnergy);
        priceFontEnergy.setPosition(3, 730, 348f);

        boolean animation = false;

        if (trackGroup.trackName != null && trackGroup.trackName.contains("enemy"))
            animation = false;

        constructorObject = new ConstructorObject(trackGroup.track, trackGroup.trackBack, bodyGroup.body, gunGroup.guns, gunGroup.gunsBack, animation, true);


        // Centres the body under the view, less 60. For a view 800 wide, a body 200 wide and
        // bodyMain at x 10, this gives 400 - 100 - 10 - 60 = 230. With no body, the track width is
        // used instead.
        if (bodyGroup.body != null)
            constructorObject.setX(GdxGame.widthView / 2 - bodyGroup.body.getWidth() / 2 - constructorObject.bodyMain.getX() - 60);
        else if (trackGroup.track != null)
            constructorObject.setX(GdxGame.widthView / 2 - trackGroup.track.getWidth() / 2 - 60);

        constructorObject.setY(125);

        float speed = trackGroup.horsePower;

        progressDefence.setPercent(bodyGroup.healthPercent);

        progressDamage.setPercent(gunGroup.damagePercent);
        // Speed is horse power as a percent of MAX_TRACK_HORSE_POWER; half the maximum shows 50.
        progressSpeed.setPercent(speed / Constants.MAX_TRACK_HORSE_POWER * 100f);

        // Old slot buttons are removed before new ones may be made, so at most one pair is on
        // screen.
        clearPoints();


        // Each slot button sits at its body mount offset plus the preview position. The difference
        // between the track's and body's attach points is added in both axes, so the button lands
        // on the mount as drawn.
        if ((bodyGroup.body != null) && (constructorObject.body.bodyToGun.size() > 1)) {
            float baseX = constructorObject.getX();
            float offsetX = constructorObject.track.trackPointX - constructorObject.body.bodyPointX;
            baseX = baseX + offsetX;
            int pointX = (int) (constructorObject.body.bodyToGun.get(0).x + baseX);

            float baseY = constructorObject.getY();
            float offsetY = constructorObject.track.trackPointY - constructorObject.body.bodyPointY;
            baseY = baseY + offsetY;
            int pointY = (int) (constructorObject.body.bodyToGun.get(0).y + baseY);

            point1 = new ButtonPoint(pointX, pointY, "constructor-weapon-slot-unselect", "constructor-weapon-slot-select");
            addActor(point1);
            point1.setClickListener(listener);


            baseX = constructorObject.getX();
            offsetX = constructorObject.track.trackPointX - constructorObject.body.bodyPointX;
            baseX = baseX + offsetX;
            pointX = (int) (constructorObject.body.bodyToGun.get(1).x + baseX);

            baseY = constructorObject.getY();
            offsetY = constructorObject.track.trackPointY - constructorObject.body.bodyPointY;
            baseY = baseY + offsetY;
            pointY = (int) (constructorObject.body.bodyToGun.get(1).y + baseY);

            point2 = new ButtonPoint(pointX, pointY, "constructor-weapon-slot-unselect", "constructor-weapon-slot-select");
            addActor(point2);
            point2.setClickListener(listener);
        }
        refreshActivePoint();
    }

    public void clearPoints() {
        if (point1 != null)
            removeActor(point1);
        if (point2 != null)
            removeActor(point2);
    }

    /**
     * Keeps the slot buttons and the gun discount in step with activePoint. If activePoint is 1
     * but point2 is null, nothing changes.
     */
    public void refreshActivePoint() {
        if (activePoint == 0) {
            if (point1 != null) {
                point1.setActive(true);
                if (point2 != null) {
                    point2.setActive(false);
                    gunGroup.setPriseDiscount(false);
                }
            }
        } else if (activePoint == 1) {
            if (point2 != null) {
                point2.setActive(true);
                gunGroup.setPriseDiscount(true);
                if (point1 != null)
                    point1.setActive(false);
            }
        }
    }

    @Override
    public void resume() {

    }

    /**
     * Any key leaves the screen and is consumed. This path does not check the tutorial message
     * that backListener checks.
     */
    @Override
    public boolean keyPressed(int keycode) {
        back();
        return true;
    }


    public int getBackId() {
        return backId;
    }

    public void setBackId(int backId) {
        this.backId = backId;
    }

    /**
     * Maps gun range to a label. For example, 161 gives "high", 100 gives "middle", 50 gives
     * "low", and 0 or less gives "none".
     */
    public String getGunDistanceText(int distance) {
        return distance > 160.8 ? "high" : (distance > 81.6 ? "middle" : (distance > 0 ? "low" : "none"));
    }

    /**
     * Only the requested group is shown and its button marked selected; the others are hidden
     * first by hideAllGroups.
     */
    public void showGroup(int group) {
        hideAllGroups();
        switch (group) {
            case Constants.GROUP_BODY:
                buttonBody.setState(Constants.BUTTON_STATE_SELECT);
                bodyGroup.setVisible(true);
                break;
            case Constants.GROUP_TRACK:
                buttonTrack.setState(Constants.BUTTON_STATE_SELECT);
                trackGroup.setVisible(true);
                break;
            case Constants.GROUP_GUN:
                buttonGun.setState(Constants.BUTTON_STATE_SELECT);
                gunGroup.setVisible(true);
                break;
        }
    }

    public void hideAllGroups() {
        buttonGun.setState(Constants.BUTTON_STATE_UNSELECT);
        buttonTrack.setState(Constants.BUTTON_STATE_UNSELECT);
        buttonBody.setState(Constants.BUTTON_STATE_UNSELECT);

        gunGroup.setVisible(false);
        bodyGroup.setVisible(false);
        trackGroup.setVisible(false);
    }

    /**
     * Guns count as locked when there are none, or when any present gun has state -1.
     */
    public boolean isGunLocked() {
        if ((gunGroup.curentGun == null) ||
                ((gunGroup.curentGun[0] == null) && (gunGroup.curentGun[1] == null)) ||
                ((gunGroup.curentGun[0] != null) && (gunGroup.curentGun[0].state == -1)) ||
                ((gunGroup.curentGun[1] != null) && (gunGroup.curentGun[1].state == -1)))
            return true;
        else
            return false;
    }

    /**
     * A missing body also counts as locked, so the monitor shows a lock and building is refused.
     */
    public boolean isBodyLocked() {
        if ((bodyGroup.curentBody == null) || ((bodyGroup.curentBody != null) && (bodyGroup.curentBody.state == -1)))
            return true;
        else
            return false;
    }

    public boolean isTrackLocked() {
        if ((trackGroup.curentTrack == null) || ((trackGroup.curentTrack != null) && (trackGroup.curentTrack.state == -1)))
            return true;
        else
            return false;
    }

    /**
     * True if any unit button in the unit panel already has this exact setup.
     */
    public boolean isDuplicate() {
        for (int i = 0; i < GameScreen.panelUnitsScreen.unitButtons.size(); i++) {
            if (isDuplicate(GameScreen.panelUnitsScreen.unitButtons.get(i)))
                return true;
        }
        return false;
    }

    /**
     * Track and body must match. The guns match either in the same order or swapped, so guns 4 and
     * 7 match a button with 7 and 4. An empty second slot matches only a button whose second gun
     * id is 0.
     */
    private boolean isDuplicate(UnitButton button) {
        boolean resTrack = trackGroup.curentTrack.id == button.trackId;
        boolean resBody = bodyGroup.curentBody.id == button.bodyId;

        boolean resGun0 = gunGroup.curentGun[0].id == button.gunId[0];
        boolean resGun1 = ((gunGroup.curentGun[1] == null) && (button.gunId[1] == 0)) || ((gunGroup.curentGun[1] != null) && (gunGroup.curentGun[1].id == button.gunId[1]));

        boolean resGun01 = false;

        if (gunGroup.curentGun[1] != null)
            resGun01 = (gunGroup.curentGun[0].id == button.gunId[1]) && (gunGroup.curentGun[1].id == button.gunId[0]);

        return resTrack && resBody && ((resGun0 && resGun1) || resGun01);
    }

    public boolean isLocked() {
        return isTrackLocked() || isBodyLocked() || isGunLocked();
    }


    /**
     * Sums the cube prices of locked parts. For guns, only those with state 1 are counted.
     */
    public int getNotBoughtPrice() {
        int price = 0;
        if (isBodyLocked())
            price = price + bodyGroup.curentBody.priceCube;
        if (isTrackLocked())
            price = price + trackGroup.curentTrack.priceCube;
        if (isGunLocked()) {
            if ((gunGroup.curentGun[0] != null) && (gunGroup.curentGun[0].state == 1))
                price = price + gunGroup.curentGun[0].priceCube;
            if ((gunGroup.curentGun[1] != null) && (gunGroup.curentGun[1].state == 1))
                price = price + gunGroup.curentGun[1].priceCube;
        }
        return price;
    }

    /**
     * Buys the same parts whose prices getNotBoughtPrice adds up.
     */
    public void buyNotBought() {
        if (isBodyLocked())
            bodyGroup.curentBody.buy();

        if (isTrackLocked())
            trackGroup.curentTrack.buy();

        if (isGunLocked()) {
            if ((gunGroup.curentGun[0] != null) && (gunGroup.curentGun[0].state == 1))
                gunGroup.curentGun[0].buy();

            if ((gunGroup.curentGun[1] != null) && (gunGroup.curentGun[1].state == 1))
                gunGroup.curentGun[1].buy();
        }
    }

    /**
     * Fades the four selector lights in over 0.5 s; selectorSetOff fades them out during a drag.
     */
    public void selectorSetOn() {
        selectorLightBottomLeft.addAction(Actions.fadeIn(0.5f));
        selectorLightBottomRight.addAction(Actions.fadeIn(0.5f));
        selectorLightTopLeft.addAction(Actions.fadeIn(0.5f));
        selectorLightTopRight.addAction(Actions.fadeIn(0.5f));
    }

    public void selectorSetOff() {
        selectorLightBottomLeft.addAction(Actions.fadeOut(0.5f));
        selectorLightBottomRight.addAction(Actions.fadeOut(0.5f));
        selectorLightTopLeft.addAction(Actions.fadeOut(0.5f));
        selectorLightTopRight.addAction(Actions.fadeOut(0.5f));
    }

    /**
     * Only sets the flag; draw then plays drawFlashAnimation, which calls build when it finishes.
     */
    public void showFlash() {
        flashShow = true;
    }

    /**
     * Walks the cumulative frame times to find the current step. For example, at animationTime
     * 0.12 the sums are 0.05 and then 0.15, so step 1 is chosen, whose frame value 3 draws
     * nothing. The delta parameter is passed on as the alpha for drawing.
     */
    public void drawFlashAnimation(Batch batch, float delta) {
        float time = 0;
        boolean found = false;
        for (int i = 0; i < framesTime.length; i++) {
            time = time + framesTime[i];
            if (animationTime < time) {
                switch (frames[i]) {
                    case 0:
                        leftFlash.draw(batch, delta);
                        break;
                    case 1:
                        rightFlash.draw(batch, delta);
                        break;
                    case 2:
                        leftFlash.draw(batch, delta);
                        rightFlash.draw(batch, delta);
                        break;
                }
                found = true;
                break;
            }

        }

        // Time advances by the real frame delta after drawing, so the flash lasts about 0.35 s
        // whatever the frame rate.
        animationTime = animationTime + Gdx.graphics.getDeltaTime();

        // the flash animation is over: build the tank
        if (!found) {
            flashShow = false;
            animationTime = 0;
            build();
        }

    }

    /**
     * Copies the "new content" flags into the three groups; draw reads them to show the markers.
     */
    public void checkNewItems(){
        trackGroup.hasNew = NewContentManager.getInstance().hasTankTrack();
        bodyGroup.hasNew = NewContentManager.getInstance().hasTankBody();
        gunGroup.hasNew = NewContentManager.getInstance().hasTankGun();
    }

    /**
     * The Screen callbacks here do nothing; this screen is drawn as a scene2d actor through draw.
     */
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
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void dispose() {

    }
}
