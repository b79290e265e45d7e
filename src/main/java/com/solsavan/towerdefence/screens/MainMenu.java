/*
 * Builds and runs the animated main menu panel, then hands over to the star system screens when
 * play is pressed. The constructor creates every picture, button and particle effect, schedules
 * the opening animations (sliding tracks, then four stages of guns unfolding with a bounce, ending
 * with flame particles), and wires all buttons to one shared click listener. Each frame, draw
 * paints everything in a fixed back-to-front order and advances the particle effects by the frame
 * delta. Play starts lightning, fades the screen to white, and closes the top and bottom panels.
 * When the bottom panel arrives, it replaces the screen panel and map with new star system
 * objects.
 */
package com.solsavan.towerdefence.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ColorAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.solsavan.towerdefence.GameScreen;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.buttons.ButtonState;
import com.solsavan.towerdefence.constants.Constants;
import com.solsavan.towerdefence.graphicsObject.OneAnimation;
import com.solsavan.towerdefence.graphicsObject.RegionGroup;
import com.solsavan.towerdefence.utils.ClickListenerCustom;
import com.solsavan.towerdefence.utils.ScreenBase;

import java.util.ArrayList;
import java.util.Random;

/**
 * The empty Screen lifecycle methods leave all frame work to the scene2d actions and to draw,
 * which the owning stage calls.
 */
public class MainMenu extends ScreenBase implements Screen {

    RegionGroup regionBackground = new RegionGroup(0, 0, "main-menu-background"); // background
    RegionGroup regionBottomPanel, regionTopPanel, regionColor, regionLogo, regionTrack1, regionTrack2, regionTrack3;
    ButtonState buttonMap = new ButtonState(313, 13, "button-play-unselect", "button-play-select", true); // button map

    Random rand = new Random();
    /**
     * Set while the play transition is running so repeated clicks on play cannot schedule a second
     * transition; cleared inside the transition's final runnable.
     */
    boolean touchMapMenu = false;
    RegionGroup regionGunLeft1, regionGunLeft2, regionGunLeft3, regionGunLeft4; // pictures gun left
    RegionGroup regionGunRight1, regionGunRight2, regionGunRight3, regionGunRight4; // pictures gun right
    ParticleEffect particleFire, particleFireLeft, particleFireRight, particleLight, particleLightLeft, particleLightRight,particleLeaf;
    OneAnimation lightingLeft, lightingRight;

    /**
     * Shared control points for every BounceOut curve in this class; each method refills them with
     * the same four values before building its interpolation, and both arrays must keep equal
     * length.
     */
    float widths[] = new float[4], heights[] = new float[4];

    RegionGroup regionLeftBack, regionRightBack; // left, right

    ButtonState buttonSettings, buttonMoreGames, buttonSound; // button menu

    /**
     * Tracks whether the sound button is slid out, so clickSettings knows which way to move it.
     */
    boolean openSettings = false; // side menu
    boolean openSocial = false;

    public MainMenu() {
        // initRegion must run before initButton, because buttonSound, buttonSettings and
        // buttonMoreGames are only created there; buttonMap and listener already exist because
        // field initializers run before the constructor body.
        setSize(GdxGame.widthView, GdxGame.heightView);
        initRegion();
        initButton();

        buttonMap.setScale(0.6f);
        // Centres the scaled button on (391, 125): the offset is half the unscaled size times the
        // scale, so a 200-wide button gives x = 391 - 200 / 2 * 0.6 = 331.
        buttonMap.setPosition(391 - (buttonMap.getWidth() / 2 * buttonMap.getScaleX()), 125 - (buttonMap.getHeight() / 2 * buttonMap.getScaleY()));
        GameScreen.setScreenPanel(this);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // Painting order is the stacking order: later calls cover earlier ones.
        regionBackground.draw(batch, parentAlpha);

        // gun left
        regionGunLeft4.drawModifAndColor(batch, parentAlpha);
        // Guns are drawn from 4 down to 1, so gun 1 ends up on top of the others on each side.
        regionGunLeft3.drawModifAndColor(batch, parentAlpha);
        regionGunLeft2.drawModifAndColor(batch, parentAlpha);
        regionGunLeft1.drawModifAndColor(batch, parentAlpha);

        // gun Right
        regionGunRight4.drawModifAndColor(batch, parentAlpha);
        regionGunRight3.drawModifAndColor(batch, parentAlpha);
        regionGunRight2.drawModifAndColor(batch, parentAlpha);
        regionGunRight1.drawModifAndColor(batch, parentAlpha);
        // Particles use the real frame delta rather than parentAlpha, so they keep advancing while
        // drawn; an effect that has not been started draws nothing.
        particleFireLeft.draw(batch, Gdx.graphics.getDeltaTime());
        particleFireRight.draw(batch, Gdx.graphics.getDeltaTime());

        regionTrack3.draw(batch, parentAlpha);
        regionTrack2.draw(batch, parentAlpha);
        regionTrack1.draw(batch, parentAlpha);

        buttonSound.draw(batch, parentAlpha);

        regionLeftBack.draw(batch, parentAlpha);
        buttonSettings.draw(batch, parentAlpha);
        buttonMoreGames.draw(batch, parentAlpha);
        regionLogo.draw(batch, parentAlpha);

        regionRightBack.draw(batch, parentAlpha);
        buttonMap.drawModif(batch, parentAlpha);

        // The full-screen white overlay starts fully transparent and fades in during clickPlay,
        // covering the menu but not the panels and lightning drawn after it.
        regionColor.drawModifAndColor(batch, parentAlpha);

        regionTopPanel.drawWithColor(batch, parentAlpha);
        regionBottomPanel.drawWithColor(batch, parentAlpha);

        // animation
        lightingLeft.draw(batch, parentAlpha);
        lightingRight.draw(batch, parentAlpha);
        particleLightRight.draw(batch, Gdx.graphics.getDeltaTime());
        particleLightLeft.draw(batch, Gdx.graphics.getDeltaTime());
        particleLeaf.draw(batch,Gdx.graphics.getDeltaTime());
    }

    /**
     * Every button shares the same listener, which tells them apart by comparing the clicked actor
     * against each field.
     */
    public void initButton() {
        // button sound
        buttonSound.setListener(listener);
        addActor(buttonSound);

        // button map
        buttonMap.setListener(listener);
        addActor(buttonMap);

        buttonSettings.setListener(listener);
        addActor(buttonSettings);

        buttonMoreGames.setListener(listener);
        addActor(buttonMoreGames);
    }

    /**
     * Creates all visuals and finishes by scheduling the intro animations, which need every region
     * and particle effect to exist first.
     */
    public void initRegion() {
        // bottom panel
        regionBottomPanel = new RegionGroup(0, 0, "bottom-panel");
        // Parks the bottom panel just below the screen; clickPlay slides it up to y = 0.
        regionBottomPanel.setY(-regionBottomPanel.getHeight());

        // left
        regionLeftBack = new RegionGroup(28, 0, "main-menu-left-back");
        // right
        regionRightBack = new RegionGroup(730, 0, "main-menu-right-back");

        // button setting
        buttonSettings = new ButtonState(28, 84, "main-menu-settings", "main-menu-settings");
        // more games
        buttonMoreGames = new ButtonState(28, 374, "moc-more-games", "moc-more-games");
        // Rotates about (37, 37) and swings between 15 and -15 degrees, 2.5 seconds each way, in
        // an endless sequence.
        buttonMoreGames.setOrigin(37, 37);
        RotateToAction rotate = Actions.rotateTo(15, 2.5f, Interpolation.sine);
        RotateToAction rotate2 = Actions.rotateTo(-15, 2.5f, Interpolation.sine);
        buttonMoreGames.addAction(Actions.forever(Actions.sequence(
                rotate, rotate2
        )));

        // volume
        if (GdxGame.enableSounds == true) {
            // The icon is chosen from the stored sound setting; the listener swaps it later when
            // the setting is toggled.
            buttonSound = new ButtonState(28, 139, "main-menu-volume-on", "main-menu-volume-on", true);
        } else {
            buttonSound = new ButtonState(28, 139, "main-menu-volume-off", "main-menu-volume-off", true);
        }
        buttonSound.setVisible(false);
        // Starts hidden at y = 139 - 54 = 85, the same closed position clickSettings moves it back
        // to, so opening always slides it up from there.
        buttonSound.moveBy(0, -54);

        // top panel
        regionTopPanel = new RegionGroup(0, GdxGame.heightView, "top-panel");


        //region color
        regionColor = new RegionGroup(0, 0, "point");
        // A single stretched region the size of the menu, fully transparent, later used as the
        // white fade overlay.
        regionColor.setSize(getWidth(), getHeight());
        regionColor.setColor(1, 1, 1, 0);

        regionLogo = new RegionGroup(245, 172, "main-menu-logo");

        // init Lighting animation
        ArrayList<TextureRegion> regionsLeft = new ArrayList<TextureRegion>();
        regionsLeft.add(LoadingScreen.getInterfaceMenuAtlas().findRegion("main-menu-lighting-left-1"));
        regionsLeft.add(LoadingScreen.getInterfaceMenuAtlas().findRegion("main-menu-lighting-left-2"));
        lightingLeft = new OneAnimation(regionsLeft, 10);
        // Both lightning animations are created with done set, and clickPlay clears that flag to
        // play them.
        lightingLeft.setDone(true);
        lightingLeft.setPosition(0, 15);

        ArrayList<TextureRegion> regionsRight = new ArrayList<TextureRegion>();
        regionsRight.add(LoadingScreen.getInterfaceMenuAtlas().findRegion("main-menu-lighting-right-1"));
        regionsRight.add(LoadingScreen.getInterfaceMenuAtlas().findRegion("main-menu-lighting-right-2"));
        lightingRight = new OneAnimation(regionsRight, 10);
        lightingRight.setDone(true);
        lightingRight.setPosition(379, 15);



        // particle ligthing
        particleLight = new ParticleEffect();
        // Loaded once, then copied for the left and right positions so both effects share the same
        // definition.
        particleLight.load(Gdx.files.internal("data/particles/light.p"), LoadingScreen.getInterfaceMenuAtlas());
        particleLightLeft = new ParticleEffect(particleLight);
        particleLightLeft.setPosition(320, 100);
        particleLightRight = new ParticleEffect(particleLight);
        particleLightRight.setPosition(468, 100);

        // particle fire
        particleFire = new ParticleEffect();
        particleFire.load(Gdx.files.internal("data/particles/main-menu-fire.p"), LoadingScreen.getInterfaceGlobalAtlas());

        particleFireLeft = new ParticleEffect();
        particleFireLeft.load(Gdx.files.internal("data/particles/main-menu-fire.p"), LoadingScreen.getInterfaceGlobalAtlas());
        particleFireLeft.setPosition(95, 266);
        particleFireRight = new ParticleEffect();
        particleFireRight.load(Gdx.files.internal("data/particles/main-menu-fire-right.p"), LoadingScreen.getInterfaceGlobalAtlas());
        particleFireRight.setPosition(704, 266);

        particleLeaf = new ParticleEffect();
        particleLeaf.load(Gdx.files.internal("data/particles/smoke-win-leaf.p"),LoadingScreen.getInterfaceGlobalAtlas());
        // Placed at the left edge, halfway up the view; it is started only near the end of the
        // play transition.
        particleLeaf.setPosition(0,GdxGame.heightView/2);

        // track
        regionTrack1 = new RegionGroup(165, 175, "main-menu-track-1");
        // All tracks start at y = 175; initAnimation raises tracks 2 and 3 to fan them out.
        regionTrack2 = new RegionGroup(194, 175, "main-menu-track-2");
        regionTrack3 = new RegionGroup(219, 175, "main-menu-track-3");

        // gun left
        regionGunLeft1 = new RegionGroup(99, 307, "gun-left-1");
        regionGunLeft1.setColor(1, 1, 1, 0);
        // Left guns pivot on the middle of their right edge, while the mirrored right guns pivot
        // on the middle of their left edge, so both sides swing outward symmetrically.
        regionGunLeft1.setOrigin(regionGunLeft1.getWidth(), regionGunLeft1.getHeight() / 2);
        regionGunLeft1.setPosition(99 + 16, 288 - 111);
        // Each gun starts invisible (alpha 0), already rotated and offset, and becomes visible
        // only when its stage in initAnimationGun begins.
        regionGunLeft1.setRotation(-90);

        regionGunLeft2 = new RegionGroup(99, 307, "gun-left-2");
        regionGunLeft2.setColor(1, 1, 1, 0);
        regionGunLeft2.setOrigin(regionGunLeft2.getWidth(), regionGunLeft2.getHeight() / 2);
        regionGunLeft2.setPosition(99 - 17, 288 - 61);
        regionGunLeft2.setRotation(-41);

        TextureRegion region2 = LoadingScreen.getInterfaceMenuAtlas().findRegion("gun-left-2");
        // The flip is applied to a new TextureRegion rather than the atlas region, so the left gun
        // still draws the unflipped picture.
        TextureRegion regionRight2 = new TextureRegion(region2);
        regionRight2.flip(true, false);
        regionGunRight2 = new RegionGroup(99, 307, regionRight2);
        regionGunRight2.setColor(1, 1, 1, 0);
        regionGunRight2.setOrigin(0, regionGunRight2.getHeight() / 2);
        regionGunRight2.setPosition(659 - 88, 288 - 61);
        regionGunRight2.setRotation(41);

        regionGunLeft3 = new RegionGroup(99, 307, "gun-left-3");
        regionGunLeft3.setColor(1, 1, 1, 0);
        regionGunLeft3.setOrigin(regionGunLeft3.getWidth(), regionGunLeft3.getHeight() / 2);
        regionGunLeft3.setPosition(99 - 9, 288 - 74);
        regionGunLeft3.setRotation(-27);

        TextureRegion region3 = LoadingScreen.getInterfaceMenuAtlas().findRegion("gun-left-3");
        TextureRegion regionRight3 = new TextureRegion(region3);
        regionRight3.flip(true, false);
        regionGunRight3 = new RegionGroup(99, 307, regionRight3);
        regionGunRight3.setColor(1, 1, 1, 0);
        regionGunRight3.setOrigin(0, regionGunRight3.getHeight() / 2);
        regionGunRight3.setPosition(650 - 94, 288 - 74);
        regionGunRight3.setRotation(27);

        TextureRegion region4 = LoadingScreen.getInterfaceMenuAtlas().findRegion("gun-left-4");
        TextureRegion regionRight4 = new TextureRegion(region4);
        regionRight4.flip(true, false);
        regionGunRight4 = new RegionGroup(99, 307, regionRight4);
        regionGunRight4.setColor(1, 1, 1, 0);
        regionGunRight4.setOrigin(0, regionGunRight4.getHeight() / 2);
        regionGunRight4.setPosition(665 - 93, 288 - 78);
        regionGunRight4.setRotation(4);

        regionGunLeft4 = new RegionGroup(99, 307, "gun-left-4");
        regionGunLeft4.setColor(1, 1, 1, 0);
        regionGunLeft4.setOrigin(regionGunLeft4.getWidth(), regionGunLeft4.getHeight() / 2);
        regionGunLeft4.setPosition(183 - 99, 288 - 78);
        regionGunLeft4.setRotation(-4);

        TextureRegion region = LoadingScreen.getInterfaceMenuAtlas().findRegion("gun-left-1");
        TextureRegion regionRight = new TextureRegion(region);
        regionRight.flip(true, false);  // mirror the left picture for the right side
        regionGunRight1 = new RegionGroup(99, 307, regionRight);
        regionGunRight1.setColor(1, 1, 1, 0);
        regionGunRight1.setOrigin(0, regionGunRight1.getHeight() / 2);
        regionGunRight1.setPosition(658 - 99, 288 - 111);
        regionGunRight1.setRotation(90);

        initAnimation();
        initAnimationGun();
    }

    /**
     * Every action added to a gun runs in parallel on that actor; the delays alone set the
     * timeline. Gun 1 on both sides fades in and drops from y = 177 to y = 277 between 0.6 and 0.9
     * seconds, and the bounce stages then begin.
     */
    public void initAnimationGun() {
        float degree = 90;
        float delay = 0.6f;
        float timeDelay = 0.3f;
        float timeRotation = 0.15f;

        regionGunLeft1.addAction(Actions.delay(delay, Actions.alpha(1)));
        regionGunLeft1.addAction(Actions.delay(delay, Actions.moveTo(16 + 99, 288 - 11, timeDelay)));

        regionGunRight1.addAction(Actions.delay(delay, Actions.alpha(1)));
        regionGunRight1.addAction(Actions.delay(delay, Actions.moveTo(658 - 99, 288 - 11, timeDelay)));

        // create interpolator
        widths[0] = 1; widths[1] = 0.12f; widths[2] = 0; widths[3] = 0.05f;
        heights[0] = 1; heights[1] = 0.12f; heights[2] = 0; heights[3] = 0.05f;
        // Four-bounce ease-out: the first segment covers the full move and the later ones add
        // small rebounds of height 0.12, 0 and 0.05.
        Interpolation.BounceOut inter = new Interpolation.BounceOut(widths, heights);

        // rotation bounce
        float stageDelay = 0.9f;
        Runnable runSound = new Runnable() {
            @Override
            public void run() {
                GdxGame.musicEffect.play("menu_cannon_hit");
            }
        };

        // The cannon sound is attached only to the left gun 1, so it plays once even though both
        // sides start this stage together.
        regionGunLeft1.addAction(Actions.delay(stageDelay, Actions.run(runSound)));
        regionGunLeft1.addAction(Actions.delay(stageDelay, Actions.alpha(1)));
        regionGunLeft1.addAction(Actions.delay(stageDelay, Actions.moveTo(99 - 7, 288 - 15, timeRotation, inter)));
        // Ends at -90 + 50 = -40 degrees on the left and 40 on the right; later stages end at
        // -26/26 and -7/7.
        regionGunLeft1.addAction(Actions.delay(stageDelay, Actions.rotateTo(-degree + 50, timeRotation, inter)));

        regionGunRight1.addAction(Actions.delay(stageDelay, Actions.alpha(1)));
        regionGunRight1.addAction(Actions.delay(stageDelay, Actions.moveTo(659 - 77, 288 - 15, timeRotation, inter)));
        regionGunRight1.addAction(Actions.delay(stageDelay, Actions.rotateTo(degree - 50, timeRotation, inter)));

        // Each stage starts when the previous rotation ends, so stageDelay adds the duration of the
        // stage just scheduled: 0.9 + 0.15 = 1.05, then 1.2, then 1.3.
        stageDelay += timeRotation;// 1.05
        timeRotation = 0.15f;

        regionGunLeft2.addAction(Actions.delay(stageDelay, Actions.alpha(1)));
        regionGunLeft2.addAction(Actions.delay(stageDelay, Actions.moveTo(99 - 24, 288 - 84, timeRotation, inter)));
        regionGunLeft2.addAction(Actions.delay(stageDelay, Actions.rotateTo(-degree + 64, timeRotation, inter)));

        regionGunRight2.addAction(Actions.delay(stageDelay, Actions.alpha(1)));
        regionGunRight2.addAction(Actions.delay(stageDelay, Actions.moveTo(659 - 83, 288 - 84, timeRotation, inter)));
        regionGunRight2.addAction(Actions.delay(stageDelay, Actions.rotateTo(degree - 64, timeRotation, inter)));

        stageDelay += timeRotation; // 1.2
        timeRotation = 0.10f;

        regionGunLeft3.addAction(Actions.delay(stageDelay, Actions.alpha(1)));
        regionGunLeft3.addAction(Actions.delay(stageDelay, Actions.moveTo(99 - 12, 288 - 80, timeRotation, inter)));
        regionGunLeft3.addAction(Actions.delay(stageDelay, Actions.rotateTo(-degree + 83, timeRotation, inter)));

        regionGunRight3.addAction(Actions.delay(stageDelay, Actions.alpha(1)));
        regionGunRight3.addAction(Actions.delay(stageDelay, Actions.moveTo(650 - 88, 288 - 80, timeRotation, inter)));
        regionGunRight3.addAction(Actions.delay(stageDelay, Actions.rotateTo(degree - 83, timeRotation, inter)));

        stageDelay += timeRotation;// 1.3
        timeRotation = 0.05f;

        regionGunLeft4.addAction(Actions.delay(stageDelay, Actions.alpha(1)));
        regionGunLeft4.addAction(Actions.delay(stageDelay, Actions.moveTo(96, 195, timeRotation, inter)));
        // Gun 4 ends at 90 - 82 = 8 degrees on the left and -8 on the right, the last stage,
        // running from 1.3 to 1.35 seconds.
        regionGunLeft4.addAction(Actions.delay(stageDelay, Actions.rotateTo(degree - 82, timeRotation, inter)));
        Runnable runFire = new Runnable() {
            @Override
            public void run() {
                particleFireLeft.start();
                particleFireRight.start();
                GdxGame.musicEffect.play("firethrower");
            }
        };
        // Sequencing makes the flame particles and flamethrower sound start in the same frame the
        // right gun 4 becomes visible.
        regionGunRight4.addAction(Actions.delay(stageDelay, Actions.sequence(
                Actions.alpha(1), Actions.run(runFire)
        )));
        regionGunRight4.addAction(Actions.delay(stageDelay, Actions.moveTo(561 - 1, 195, timeRotation, inter)));
        regionGunRight4.addAction(Actions.delay(stageDelay, Actions.rotateTo(-degree + 82, timeRotation, inter)));
    }

    /**
     * Runs at construction time, so the track-opening sound plays as soon as the menu is built.
     */
    public void initAnimation() {
        float time = 0.3f;
        widths[0] = 1; widths[1] = 0.12f; widths[2] = 0; widths[3] = 0.05f;
        heights[0] = 1; heights[1] = 0.12f; heights[2] = 0; heights[3] = 0.05f;

        Interpolation.BounceOut inter = new Interpolation.BounceOut(widths, heights);
        GdxGame.musicEffect.play("menu_tracks_opening");
        // Track 2 rises from y = 175 to 210 in 0.3 seconds.
        regionTrack2.addAction(Actions.moveTo(194, 210, time, inter));

        MoveToAction move = Actions.moveTo(219, 210, time, inter);
        MoveToAction move2 = Actions.moveTo(219, 243, time, inter);
        // Track 3 rises to 210 and then to 243, finishing at 0.6 seconds, so it unfolds past track
        // 2.
        regionTrack3.addAction(Actions.sequence(move, move2));
    }

    /**
     * Transition timeline: lightning and light particles at 0 s; from 0.5 s the white fade (0.65
     * s) and both panel slides (0.9 s) begin; the door sound plays at 0.9 s and leaves at 1.0 s.
     * The screen swap runs at 1.4 s, when the bottom panel lands.
     */
    public void clickPlay() {
        if (touchMapMenu == false) {
            touchMapMenu = true;
            GdxGame.musicEffect.play("interface_button_lightning");
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    GameScreen.starSystemPanel = new StarSystemPanel();
                    GameScreen.starSystemBackground = new StarSystemBackground();
                    // Replaces both the panel and the map with freshly built star system objects,
                    // so a later play click creates a new pair again.
                    GameScreen.setScreenPanel(GameScreen.starSystemPanel);
                    GameScreen.setScreenMap(GameScreen.starSystemBackground);
                    // Reset only after the swap, which keeps every click between the first press
                    // and the swap ignored.
                    touchMapMenu = false;
                }
            };
            lightingRight.setDone(false);
            lightingLeft.setDone(false);
            particleLightRight.start();
            particleLightLeft.start();

            ColorAction colorAction = Actions.color(new Color(1, 1, 1, 1), 0.65f);
            regionColor.addAction(Actions.delay(0.5f, colorAction));

            widths[0] = 1; widths[1] = 0.12f; widths[2] = 0; widths[3] = 0.05f;
            heights[0] = 1; heights[1] = 0.12f; heights[2] = 0; heights[3] = 0.05f;

            Interpolation.BounceOut inter = new Interpolation.BounceOut(widths, heights);

            // Slides the top panel down from just above the view until its top edge meets the top
            // of the screen.
            MoveToAction moveTopPanel = Actions.moveTo(0, GdxGame.heightView - regionTopPanel.getHeight(), 0.9f, inter);
            regionTopPanel.addAction(Actions.delay(0.5f,moveTopPanel));

            Runnable runParticles = new Runnable() {
                @Override
                public void run() {
                    particleLeaf.start();
                }
            };

            MoveToAction moveBottomPanel = Actions.moveTo(0, 0, 0.9f, inter);
            Runnable runMusic = new Runnable() {
                @Override
                public void run() {
                    GdxGame.musicEffect.play("menu_doors_closing");
                }
            };
            regionBottomPanel.addAction(Actions.delay(0.9f,Actions.run(runMusic)));
            regionBottomPanel.addAction(Actions.delay(1,Actions.run(runParticles)));
            // The swap runnable is sequenced after the slide rather than given its own delay, so
            // it always fires when the panel has fully closed.
            regionBottomPanel.addAction(Actions.delay(0.5f, Actions.sequence(moveBottomPanel, Actions.run(run))));
        }
    }

    /**
     * Toggles the sound button between the open slot at y = 139 and the closed slot at y = 85 over
     * 0.3 seconds.
     */
    public void clickSettings() {
        float duration = 0.3f;
        if (openSettings == true) {
            // Clearing pending actions stops a half-finished slide from fighting the new one. It
            // also cancels an old hide runnable that would otherwise hide the button after it had
            // been reopened.
            buttonSound.clearActions();
            buttonSound.addAction(Actions.sequence(
                    Actions.moveTo(28, 85, duration), Actions.run(new Runnable() {
                @Override
                public void run() {
                    // Hidden only after the slide back finishes, so the closing motion stays
                    // visible.
                    buttonSound.setVisible(false);

                }
            })));
            openSettings = false;
        } else {
            buttonSound.clearActions();
            buttonSound.addAction(Actions.moveTo(28, 139, duration));
            // Made visible before the slide so the button is seen moving up from its closed
            // position.
            buttonSound.setVisible(true);
            openSettings = true;
        }
        GdxGame.musicEffect.play("interface_button_press");
    }

    /**
     * Only flips openSocial and plays the press sound; no visual changes here.
     */
    public void clickSocial() {
        GdxGame.musicEffect.play("interface_button_press");
        if (openSocial) {
            openSocial = false;
        } else {
            openSocial = true;
        }
    }

    // button listener
    ClickListenerCustom listener = new ClickListenerCustom() {
        @Override
        public void click(Actor actor, float x, float y) {
            // Separate if checks rather than else-if; since an actor can match only one field, at
            // most one branch runs per click.
            if (actor == buttonMap) {
                GdxGame.purchaseHelper.flurryAgentLogEvent("Game_Play_Button_Clicked");
                clickPlay();
            }
            if (actor == buttonSettings) {
                GdxGame.purchaseHelper.flurryAgentLogEvent("Settings_Button_Clicked");
                clickSettings();
            }
            if (actor == buttonMoreGames) {
                GdxGame.purchaseHelper.flurryAgentLogEvent("More_Games_Button_Clicked");
                GdxGame.purchaseHelper.showMoreGames();
            }
            if (actor == buttonSound) {
                // Music and sound effects are tied together, so one button toggles both flags to
                // the same value.
                GdxGame.enableSounds = !GdxGame.enableSounds;
                GdxGame.enableSoundEffect = GdxGame.enableSounds;
                // Stored as the strings "true" or "false", built by concatenating the boolean with
                // an empty string.
                GdxGame.preference.putString("sounds-parameters", "" + GdxGame.enableSounds);
                GdxGame.preference.putString("sounds-effect-parameters", "" + GdxGame.enableSoundEffect);
                if (GdxGame.enableSounds) {
                    GdxGame.purchaseHelper.flurryAgentLogEvent("Volume_Button_ON");
                    GdxGame.musicEffect.play("interface_button");
                    GdxGame.musicManager.setMusic(Constants.MUSIC_MENU);
                    buttonSound.region = LoadingScreen.getInterfaceMenuAtlas().findRegion("main-menu-volume-on");
                    // Normal and selected pictures are set to the same region, so the button shows
                    // no highlight change.
                    buttonSound.regionSelect = buttonSound.region;
                } else {
                    GdxGame.purchaseHelper.flurryAgentLogEvent("Volume_Button_OFF");
                    buttonSound.region = LoadingScreen.getInterfaceMenuAtlas().findRegion("main-menu-volume-off");
                    buttonSound.regionSelect = buttonSound.region;
                }
                // Flushed once after both branches, so the new setting is written whether sound
                // was turned on or off.
                GdxGame.preference.flush();
            }
        }
    };

    /**
     * Null-safe helper that forwards resume to a region when it exists.
     */
    public void resume(RegionGroup region) {
        if (region != null) {
            region.resume();
        }
    }

    /**
     * Null-safe helper that forwards resume to a button when it exists.
     */
    public void resume(ButtonState button) {
        if (button != null) {
            button.resume();
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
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
    public void hide() {
    }

    @Override
    public void dispose() {
    }

    /**
     * Any key code reaching this panel closes the application, and returning true marks the key as
     * handled.
     */
    @Override
    public boolean keyPressed(int keyCode) {
        Gdx.app.exit();
        return true;
    }
}
