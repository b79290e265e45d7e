/*
 * Screen panel that draws a star-system map framed by a top and a bottom panel. The panels slide
 * open on the first frame and bounce shut before the panel is left. Two scan lines sweep the map
 * forever on a fixed stagger, set up in the constructor through chained scene2d actions. Leaving
 * goes through back(): closePanels runs the closing animation, sound and leaf particles, and only
 * when the bottom panel arrives does its callback swap in a fresh MainMenu. The public
 * setAnimation flag decides whether the next draw replays the opening and the scenario event.
 */
package com.solsavan.towerdefence.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.solsavan.towerdefence.GameScreen;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.buttons.ButtonState;
import com.solsavan.towerdefence.graphicsObject.MapHorizontallLine;
import com.solsavan.towerdefence.graphicsObject.MapVerticalLine;
import com.solsavan.towerdefence.graphicsObject.RegionGroup;
import com.solsavan.towerdefence.graphicsObject.TopPanel;
import com.solsavan.towerdefence.utils.ClickListenerCustom;
import com.solsavan.towerdefence.utils.ScenarioEvent;
import com.solsavan.towerdefence.utils.ScreenBase;

import java.util.HashMap;
import java.util.Map;

public class StarSystemPanel extends ScreenBase implements Screen {

    TextureRegion regionPanel = LoadingScreen.getInterfaceGlobalAtlas().findRegion("map-panel");

    /**
     * The top panel's click listener routes to back(), the same exit path as any key press, so
     * both close the panels before switching screens.
     */
    public TopPanel topPanel = new TopPanel(new ClickListenerCustom() {
        @Override
        public void click(Actor actor, float x, float y) {
            back();
        }
    }, true);

    MapVerticalLine verticalLine = new MapVerticalLine();
    MapHorizontallLine horizontallLine = new MapHorizontallLine();
    /**
     * Timings in seconds used by the constructor's line loops: delayRepeat is the idle time,
     * betweenLines the gap between the vertical and horizontal sweeps, and the two speeds are
     * sweep durations.
     */
    float delayRepeat = 3f;
    float speedDragVertLines = 1f;
    float speedDragHorizLines = 1f;
    float betweenLines = .5f;
    boolean enter = false;

    /**
     * While false, the next draw runs the opening animation once and sets this back to true;
     * resetting it from outside replays the opening.
     */
    public boolean setAnimation = false;

    /**
     * Four bounce widths and heights for the BounceOut built in closePanels; both arrays must keep
     * the same length.
     */
    float [] widths = new float[4];
    float [] heights = new float[4];

    RegionGroup regionTopPanel;
    RegionGroup regionBottomPanel;
    RegionGroup regionArrow;

    ParticleEffect particleLeaf;

    public StarSystemPanel() {
        this.setName("screen-map-panel");
        setSize(GdxGame.widthView, GdxGame.heightView);

        // Starts fully on screen (y = heightView minus its height), the closed position that
        // closePanels also returns it to.
        regionTopPanel = new RegionGroup(0, 0, "top-panel");
        regionTopPanel.setY(GdxGame.heightView - regionTopPanel.getHeight());

        regionBottomPanel = new RegionGroup(0, 0, "bottom-panel");

        // The arrow starts fully transparent; only showArrowForCreateUnit makes it visible.
        regionArrow = new RegionGroup(125, 114, "map-arrow");
        regionArrow.setColor(1,1,1, 0);

        // First vertical sweep: an instant nudge of (-5, -5) relative to where the line is, then a
        // slide right by widthView + 1 over speedDragVertLines, then the listener below, which
        // starts both endless loops.
        MoveByAction moveToLeft = Actions.moveBy(-5, -5, 0);
        DelayAction delayToLeft = Actions.delay(0 , moveToLeft);
        MoveByAction moveToRight = Actions.moveBy(GdxGame.widthView + 1, 0, speedDragVertLines);

        // Runs once the first vertical sweep ends, so the horizontal line starts betweenLines
        // later; each sweep is timed off the end of the other.
        Runnable runCompletionListener = new Runnable() {
            public void run () {
                MoveToAction moveToTop = Actions.moveTo(0, GdxGame.heightView - MapBackground.heightTopPanel, 0);
                DelayAction delayToTop = Actions.delay(betweenLines , moveToTop);

                // Installed after the first horizontal sweep so the horizontal loop keeps the same
                // offset. With the defaults, vertical sweeps at 0-1 s and horizontal at 1.5-2.5 s;
                // each loop then waits 3 + 0.5 + 1 = 4.5 s and sweeps for 1 s, a 5.5 s period, so
                // vertical runs at 5.5-6.5 s and horizontal at 7-8 s, keeping the 1.5 s stagger.
                Runnable runCompletionListenerTwo = new Runnable()
                {
                    public void run ()
                    {
                        // The instant jump back to the top comes before each downward sweep to
                        // (-5, -40), so every pass restarts from the same height.
                        MoveToAction moveToTop = Actions.moveTo(0, GdxGame.heightView - MapBackground.heightTopPanel, 0);
                        DelayAction delayToTop = Actions.delay(delayRepeat + betweenLines + speedDragVertLines, moveToTop);

                        MoveToAction moveToBottom = Actions.moveTo(-5, -40, speedDragHorizLines);

                        horizontallLine.addAction(Actions.forever(Actions.sequence(delayToTop, moveToBottom)));
                    }
                };

                MoveToAction moveToBottom = Actions.moveTo(-5, -40, speedDragHorizLines);
                horizontallLine.addAction(Actions.sequence(delayToTop, moveToBottom, Actions.run(runCompletionListenerTwo)));

                // The vertical loop starts here, right after the first vertical sweep, and waits
                // delayRepeat + betweenLines + speedDragHorizLines before snapping to (-5, -5) and
                // sweeping right again.
                MoveToAction moveToLeft = Actions.moveTo(-5, -5, 0);
                DelayAction delayToLeft = Actions.delay(delayRepeat + betweenLines + speedDragHorizLines , moveToLeft);
                MoveToAction moveToRight = Actions.moveTo(GdxGame.widthView + 1, 0, speedDragVertLines);
                verticalLine.addAction(Actions.forever(Actions.sequence(delayToLeft, moveToRight)));
            }
        };
        verticalLine.addAction(Actions.sequence(delayToLeft, moveToRight, Actions.run(runCompletionListener)));

        // Leaf particles sit at the left edge, halfway up the screen, and stay idle until
        // closePanels starts them.
        particleLeaf = new ParticleEffect();
        particleLeaf.load(Gdx.files.internal("data/particles/smoke-win-leaf.p"), LoadingScreen.getInterfaceGlobalAtlas());
        particleLeaf.setPosition(0, GdxGame.heightView/2);

        addActor(topPanel);

        // These are the same four-bounce values that closePanels writes again before it builds its
        // interpolation.
        widths[0] = 1f;
        widths[1] = 0.12f;
        widths[2] = 0f;
        widths[3] = 0.05f;

        heights[0] = 1f;
        heights[1] = 0.12f;
        heights[2] = 0f;
        heights[3] = 0.05f;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The lines are drawn first so the map-panel texture and both side panels cover them.
        verticalLine.draw(batch, parentAlpha);
        horizontallLine.draw(batch, parentAlpha);

        batch.draw(regionPanel, 0, 0);

        regionTopPanel.drawWithColor(batch, parentAlpha);
        regionBottomPanel.drawWithColor(batch, parentAlpha);

        // One-time opening: the panels slide over 0.4 s to leave 82 px of the top panel and 23 px
        // of the bottom panel on screen, the same positions init() sets without animating.
        if( !setAnimation ) {
            setAnimation = true;
            GdxGame.musicEffect.play("menu_doors_open");
            regionTopPanel.addAction(Actions.moveTo(0, GdxGame.heightView - 82, .4f));
            regionBottomPanel.addAction(Actions.sequence(Actions.moveTo(0, -regionBottomPanel.getHeight() + 23, .4f)));

            // The scenario event carries the count of unlocked entries from getLastSystemOpen.
            GameScreen.stageMessages.tryScenario(new ScenarioEvent(ScenarioEvent.Type.SYSTEM_RUN, getLastSystemOpen()));
        }

        regionArrow.drawModifAndColor(batch, parentAlpha);
        // Passing the frame delta both advances and draws the particles, so they only move while
        // this panel is drawn.
        particleLeaf.draw(batch, Gdx.graphics.getDeltaTime());

        // Children, namely topPanel, draw last and so sit above everything drawn here.
        super.draw(batch, parentAlpha);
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
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {

    }

    /**
     * The order of the exit matters: the analytics event, the screen clear and the new MainMenu
     * run only from the closePanels callback, after the bottom panel finishes its 0.9 s move.
     */
    private void back() {
        closePanels(new Runnable() {
            @Override
            public void run() {
                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("Screen", "StarSystemScreen");
                GdxGame.purchaseHelper.flurryAgentLogEvent("Panel_Back_Button_Clicked", parameters);

                GameScreen.clearScreen();
                GameScreen.mainMenu = new MainMenu();
                GameScreen.setScreenPanel(GameScreen.mainMenu);
                GdxGame.musicEffect.play("interface_button");
            }
        });
    }

    public boolean isSetAnimation() {
        return setAnimation;
    }

    public void setAnimation(boolean setAnimation) {
        this.setAnimation = setAnimation;
    }

    /**
     * Puts both panels straight into their open positions, skipping the sound and the scenario
     * event that the first draw emits.
     */
    public void init() {
        regionTopPanel.setPosition(0, GdxGame.heightView - 82);
        regionBottomPanel.setPosition(0, -regionBottomPanel.getHeight() + 23);
    }

    /**
     * Clearing first cancels any earlier bounce so the new one starts from the current x. It makes
     * two rounds, up to y 144 in 0.5 s and back to 114 in 0.3 s, 1.6 s in all, then fades out in
     * 0.1 s.
     */
    public void showArrowForCreateUnit() {
        regionArrow.clearActions();
        regionArrow.setColor(1, 1, 1, 1);

        Interpolation inter = Interpolation.pow3Out;

        MoveToAction moveTop = Actions.moveTo(regionArrow.getX(), 144, .5f, inter);
        MoveToAction moveBottom = Actions.moveTo(regionArrow.getX(), 114, .3f, inter);
        SequenceAction move = Actions.sequence(moveTop, moveBottom);
        RepeatAction repeat = Actions.repeat(2, move);
        AlphaAction alpha = Actions.alpha(0, .1f);
        regionArrow.addAction(Actions.sequence(repeat, alpha));
    }

    /**
     * Null-safe helpers that forward resume to a region or a button.
     */
    public void resume(RegionGroup region) {
        if( region != null ) region.resume();
    }

    public void resume(ButtonState button) {
        if( button != null ) button.resume();
    }

    /**
     * Any key consumes the event and leaves through back().
     */
    @Override
    public boolean keyPressed(int keyCode) {
        back();

        return true;
    }

    /**
     * Hides the top bar and bounces both panels to their closed positions, the top one to
     * heightView minus its height and the bottom one to y 0, each over 0.9 s.
     */
    public void closePanels(Runnable callback) {

        topPanel.hide();

        widths[0] = 1f;
        widths[1] = 0.12f;
        widths[2] = 0f;
        widths[3] = 0.05f;

        heights[0] = 1f;
        heights[1] = 0.12f;
        heights[2] = 0f;
        heights[3] = 0.05f;

        // Both panel moves share this one interpolation instance, built from the arrays just
        // reset.
        Interpolation.BounceOut inter = new Interpolation.BounceOut(widths, heights);
        MoveToAction moveTopPanel = Actions.moveTo(0, GdxGame.heightView - regionTopPanel.getHeight(), 0.9f, inter);
        regionTopPanel.addAction(moveTopPanel);

        Runnable runParticles = new Runnable()
        {
            public void run()
            {
                particleLeaf.start();
            }
        };

        MoveToAction moveBottomPanel = Actions.moveTo(0, 0, 0.9f, inter);

        Runnable runMusic = new Runnable()
        {
            public void run()
            {
                GdxGame.musicEffect.play("menu_doors_closing");
            }
        };

        // The three bottom-panel actions run in parallel: the closing sound at 0.4 s, the
        // particles at 0.5 s, and the caller's callback right after the 0.9 s move, so callback
        // code sees the panels shut.
        regionBottomPanel.addAction(Actions.delay(.4f, Actions.run(runMusic)));
        regionBottomPanel.addAction(Actions.delay(.5f, Actions.run(runParticles)));
        regionBottomPanel.addAction(Actions.sequence( moveBottomPanel, Actions.run(callback)));
    }

    /**
     * Counts the entries in the unlocked-planets JSON object, so three unlocked entries give 3.
     */
    public int getLastSystemOpen() {
        return GdxGame.jsonObjectUnlockPlanets.entrySet().size();
    }
}
