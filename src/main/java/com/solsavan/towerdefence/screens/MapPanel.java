/*
 * A screen panel that sits over the map and handles its drawing and animation. It draws two
 * sweeping guide lines and a panel texture. It also draws top and bottom door panels, which slide
 * open a few frames after the first draw and bounce shut on exit, plus a hint arrow and a leaf
 * particle effect. The constructor chains the line animations and reports a scenario event for the
 * last opened planet. back() and any key press close the doors through closePanels, whose
 * completion runnable rebuilds the star system screens. The shared setAnimation flag decides
 * whether draw still has to start the opening.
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
import com.solsavan.towerdefence.constants.Constants;
import com.solsavan.towerdefence.graphicsObject.MapHorizontallLine;
import com.solsavan.towerdefence.graphicsObject.MapVerticalLine;
import com.solsavan.towerdefence.graphicsObject.RegionGroup;
import com.solsavan.towerdefence.graphicsObject.TopPanel;
import com.solsavan.towerdefence.utils.ClickListenerCustom;
import com.solsavan.towerdefence.utils.ScenarioEvent;
import com.solsavan.towerdefence.utils.ScreenBase;

import java.util.HashMap;
import java.util.Map;

public class MapPanel extends ScreenBase implements Screen
{
    /**
     * Looked up during field initialisation, so the loading screen's global atlas must be ready
     * before this panel is constructed.
     */
    TextureRegion regionPanel = LoadingScreen.getInterfaceGlobalAtlas().findRegion("map-panel");

    public TopPanel topPanel = new TopPanel( new ClickListenerCustom()
    {
        @Override
        public void click( Actor actor, float x, float y )
        {
            back();
        }
    }, true );

    MapVerticalLine verticalLine = new MapVerticalLine();
    MapHorizontallLine horizontallLine = new MapHorizontallLine();

    /**
     * Timings in seconds for the line sweeps: pause between cycles, duration of each sweep, and
     * the gap between the vertical and the horizontal sweep.
     */
    float delayRepeat = 3f;
    float speedDragVertLines = 1f;
    float speedDragHorizLines = 1f;
    float betweenLines = 0.5f;

    boolean enter = false;
    /**
     * False while the door opening is still pending; draw flips it to true when it starts the
     * opening, so the opening runs once.
     */
    public boolean setAnimation = false;

    /**
     * Bounce widths and heights for the BounceOut interpolation in closePanels; four entries give
     * four bounces.
     */
    float[] widths = new float[4];
    float[] heights = new float[4];

    /**
     * Counts draw calls up to 5 and then stays there; the doors open on the fifth frame.
     */
    int frameCounter = 0;

    RegionGroup regionTopPanel;
    RegionGroup regionBottomPanel;
    RegionGroup regionArrow;

    ParticleEffect particleLeaf;


    public MapPanel()
    {
        setName("screen-map-panel");
        addActor( topPanel );

        setSize( GdxGame.widthView, GdxGame.heightView );

        // Both doors start closed: the top one flush with the top edge and the bottom one at y 0.
        regionTopPanel = new RegionGroup( 0, 0, "top-panel" );
        regionTopPanel.setY( GdxGame.heightView - regionTopPanel.getHeight() );
        regionBottomPanel = new RegionGroup( 0, 0, "bottom-panel" );

        regionArrow = new RegionGroup( 98, 108, "map-arrow" );
        // Fully transparent until showArrowForCreateUnit makes it visible.
        regionArrow.setColor( 1f, 1f, 1f, 0f );

        // The first vertical sweep uses a relative 5 px nudge, then moves right by the view width
        // plus one pixel. Later cycles reset with the absolute moveTo below.
        MoveByAction moveToLeft = Actions.moveBy( -5f, -5f, 0 );
        DelayAction delayToLeft = Actions.delay( 0, moveToLeft );

        MoveByAction moveToRight = Actions.moveBy( GdxGame.widthView + 1, 0, speedDragVertLines );

        // Runs when the first vertical sweep ends, so the horizontal line's first sweep follows it
        // by betweenLines.
        Runnable runCompletionListener = new Runnable()
        {
            @Override
            public void run ()
            {
                MoveToAction moveToTop = Actions.moveTo( 0, GdxGame.heightView - MapBackground.heightTopPanel, 0.0f );
                DelayAction delayToTop = Actions.delay( betweenLines, moveToTop );

                Runnable runCompletionListenerTwo = new Runnable()
                {
                    @Override
                    public void run ()
                    {
                        // The looped delay is 3 + 0.5 + 1 = 4.5 s, plus a 1 s sweep, giving a 5.5
                        // s cycle. That equals the vertical loop's cycle, so the two lines keep
                        // alternating with a 0.5 s gap between them.
                        MoveToAction moveToTop = Actions.moveTo( 0, GdxGame.heightView - MapBackground.heightTopPanel, 0 );
                        DelayAction delayToTop = Actions.delay( delayRepeat + betweenLines
                                + speedDragVertLines, moveToTop );

                        MoveToAction moveToBottom = Actions.moveTo( -5, -40, speedDragHorizLines );

                        horizontallLine.addAction( Actions.forever( Actions.sequence( delayToTop, moveToBottom ) ) );
                    }
                };

                MoveToAction moveToBottom = Actions.moveTo( -5, -40, speedDragHorizLines );

                horizontallLine.addAction( Actions.sequence( delayToTop, moveToBottom, Actions.run( runCompletionListenerTwo )));

                MoveToAction moveToLeft = Actions.moveTo( -5, -5, 0 );
                DelayAction delayToLeft = Actions.delay( delayRepeat + betweenLines + speedDragHorizLines, moveToLeft );

                MoveToAction moveToRight = Actions.moveTo( GdxGame.widthView + 1, 0, speedDragVertLines );

                // The vertical loop starts at the moment this runnable runs. It waits 4.5 s and
                // sweeps for 1 s, so it ends 0.5 s before the horizontal loop's next sweep begins.
                verticalLine.addAction( Actions.forever( Actions.sequence( delayToLeft, moveToRight ) ));
            }
        };

        // Starts the whole chain; everything else is scheduled from the completion runnables.
        verticalLine.addAction( Actions.sequence( delayToLeft, moveToRight, Actions.run( runCompletionListener ) ) );

        particleLeaf = new ParticleEffect();
        // Particle images come from the interface atlas; the effect only plays after closePanels
        // starts it.
        particleLeaf.load( Gdx.files.internal( "data/particles/smoke-win-leaf.p" ),  LoadingScreen.getInterfaceGlobalAtlas() );
        particleLeaf.setPosition( 0, GdxGame.heightView/2 );

        widths[0] = 1;
        widths[1] = 0.12f;
        widths[2] = 0;
        widths[3] = 0.05f;
        heights[0] = 1;
        heights[1] = 0.12f;
        heights[2] = 0;
        heights[3] = 0.05f;

        // getLastOpenedPlanetId reads GameScreen.mapBackgroundScreen, so that screen must exist
        // before this panel is built.
        GameScreen.stageMessages.tryScenario( new ScenarioEvent( ScenarioEvent.Type.AFTER_LEVEL_END, getLastOpenedPlanetId() ) );
    }

    @Override
    public void draw( Batch batch , float parentAlpha )
    {
        // Drawing order sets layering: lines, then the panel image over them, then arrow, doors,
        // particles, and finally child actors such as the top panel.
        verticalLine.draw( batch, parentAlpha );
        horizontallLine.draw( batch, parentAlpha );

        batch.draw( regionPanel, 0, 0 );

        if ( frameCounter < 5 ) frameCounter++;
        // Opening moves the doors over 0.4 s to the same positions setOpenPanels assigns. Only 82
        // px of the top door and 23 px of the bottom door stay on screen.
        if ( setAnimation == false && frameCounter >= 5 )
        {
            setAnimation = true;

            GdxGame.musicEffect.play( "menu_doors_open" );

            regionTopPanel.addAction( Actions.moveTo( 0, GdxGame.heightView - 82, 0.4f ) );
            regionBottomPanel.addAction( Actions.sequence( Actions.moveTo( 0, -regionBottomPanel.getHeight() + 23, 0.4f ) ));
        }

        regionArrow.drawModifAndColor( batch, parentAlpha );
        regionTopPanel.drawWithColor( batch, parentAlpha );
        regionBottomPanel.drawWithColor( batch, parentAlpha );

        // Passing the frame delta here also advances the effect's simulation.
        particleLeaf.draw( batch, Gdx.graphics.getDeltaTime() );

        super.draw( batch, parentAlpha );
    }

    /**
     * Logs the analytics event, then closes the doors; the screen switch only happens once the
     * bottom door finishes closing.
     */
    public void back()
    {
        Runnable run = new Runnable()
        {
            @Override
            public void run()
            {
                // Builds fresh star system screens. Their setAnimation is reset to false so their
                // own doors animate open.
                GameScreen.clearScreen();

                GameScreen.starSystemPanel = new StarSystemPanel();
                GameScreen.starSystemBackground = new StarSystemBackground();

                GameScreen.setScreenPanel( GameScreen.starSystemPanel );
                GameScreen.setScreenMap( GameScreen.starSystemBackground );

                GameScreen.starSystemPanel.setAnimation  = false;
                GameScreen.starSystemPanel.topPanel.show();
                GameScreen.starSystemBackground.isSelect = false;
                GameScreen.starSystemBackground.select  = false;

                GameScreen.setScreenPanel( GameScreen.starSystemPanel );
                GameScreen.setScreenMap( GameScreen.starSystemBackground );
            }
        };

        Map< String, String > parameters = new HashMap< String, String >();
        parameters.put( "Screen", "MapPanelScreen" );
        GdxGame.purchaseHelper.flurryAgentLogEvent( "Panel_Back_Button_Clicked", parameters );

        closePanels( run );
    }

    /**
     * Stacks the ability screen on top with addScreenPanel instead of replacing this panel.
     */
    public void goToAbility()
    {
        GdxGame.musicEffect.play( "garage_entrance" );
        GdxGame.musicManager.setMusic( Constants.MUSIC_GARAGE );
        GameScreen.abilityUpgradeScreen = new AbilityUpgradeScreen();
        GameScreen.addScreenPanel( GameScreen.abilityUpgradeScreen );
    }

    public boolean isSetAnimation ()
    {
        return this.setAnimation;
    }

    /**
     * Mirrors the flag into the top panel. Passing false also cancels the top panel's running
     * actions.
     */
    public void setAnimation ( boolean setAnimation )
    {
        this.setAnimation = setAnimation;
        topPanel.animation = setAnimation;

        if ( !setAnimation )
        {
            topPanel.clearActions();
        }
    }

    /**
     * With animation true, the doors open on a later draw. frameCounter is not reset, so after the
     * first five frames that happens on the very next draw. With false, the doors are placed open
     * at once.
     */
    public void init( boolean animation )
    {
        if ( animation )
        {
            this.setAnimation = false;
        }
        else
        {
            this.setAnimation = true;
            setOpenPanels();
        }
    }

    public void setOpenPanels()
    {
        regionTopPanel.setPosition( 0, GdxGame.heightView - 82 );
        regionBottomPanel.setPosition( 0, -regionBottomPanel.getHeight() + 23 );
    }

    /**
     * Restarts the hint from scratch. The arrow rises to y 138 over 0.5 s and drops back to 108
     * over 0.3 s, twice, which takes 1.6 s. It then fades out over 0.1 s, keeping its current x.
     */
    public void showArrowForCreateUnit()
    {
        regionArrow.clearActions();
        regionArrow.setColor( 1f, 1f, 1f, 1f );

        Interpolation inter = Interpolation.pow3Out;

        MoveToAction moveTop = Actions.moveTo( regionArrow.getX(), 138, 0.5f, inter );
        MoveToAction moveBottom = Actions.moveTo( regionArrow.getX(), 108, 0.3f, inter );
        SequenceAction move = Actions.sequence( moveTop, moveBottom );
        RepeatAction repeat = Actions.repeat( 2, move );

        AlphaAction alpha = Actions.alpha( 0f, 0.1f );

        regionArrow.addAction( Actions.sequence( repeat, alpha ) );
    }

    /**
     * The Screen callbacks do nothing; rendering goes through draw.
     */
    @Override
    public void render( float delta )
    {

    }

    @Override
    public void resize( int width, int height )
    {

    }

    @Override
    public void show()
    {

    }

    @Override
    public void hide()
    {

    }

    @Override
    public void pause()
    {

    }

    /**
     * Null-tolerant helpers that forward resume to a region or button.
     */
    public void resume( RegionGroup region )
    {
        if ( region != null )
        {
            region.resume();
        }
    }

    @Override
    public void resume()
    {

    }

    public void resume( ButtonState button )
    {
        if ( button != null )
        {
            button.resume();
        }
    }

    /**
     * Every key press is treated as back and reported as handled.
     */
    @Override
    public boolean keyPressed( int keyCode )
    {
        back();

        return true;
    }

    public void closePanels( Runnable runFinishPanelAnimation )
    {
        topPanel.hide();

        widths[0] = 1;
        widths[1] = 0.12f;
        widths[2] = 0;
        widths[3] = 0.05f;
        heights[0] = 1;
        heights[1] = 0.12f;
        heights[2] = 0;
        heights[3] = 0.05f;

        // Top and bottom doors share one interpolation and both last 0.9 s, so they finish
        // together.
        final Interpolation.BounceOut inter = new Interpolation.BounceOut( widths, heights );
        MoveToAction moveTopPanel = Actions.moveTo( 0, GdxGame.heightView - regionTopPanel.getHeight(), 0.9f, inter );
        regionTopPanel.addAction( moveTopPanel );

        Runnable runParticles = new Runnable()
        {
            @Override
            public void run()
            {
                particleLeaf.reset();
                particleLeaf.start();
            }
        };

        MoveToAction moveBottomPanel = Actions.moveTo( 0, 0, 0.9f, inter );

        Runnable runMusic = new Runnable()
        {
            @Override
            public void run()
            {
                GdxGame.musicEffect.play( "menu_doors_closing" );
            }
        };

        // These three actions run in parallel on the bottom door. The closing sound plays at 0.4 s
        // and the particles restart at 0.5 s. The caller's runnable runs after the 0.9 s move.
        regionBottomPanel.addAction( Actions.delay( 0.4f, Actions.run( runMusic ) ));
        regionBottomPanel.addAction( Actions.delay( 0.5f, Actions.run( runParticles ) ));
        regionBottomPanel.addAction( Actions.sequence( moveBottomPanel, Actions.run( runFinishPanelAnimation ) ) );
    }

    /**
     * Expects at least one planet, since index 0 is read unconditionally. If planet 0 has state 2,
     * it returns the id of the planet before the first non-null one in state 0 or 1. For states
     * [2, 2, 1, 0] it stops at index 2 and returns planets[1].id. With no such planet it returns
     * the list size; otherwise it returns 0.
     */
    public int getLastOpenedPlanetId()
    {
        if ( GameScreen.mapBackgroundScreen.planets.get( 0 ).getState() == 2 )
        {
            for ( int i = 1; i < GameScreen.mapBackgroundScreen.planets.size(); i++ )
            {
                if ( GameScreen.mapBackgroundScreen.planets.get( i ) != null &&
                    ( GameScreen.mapBackgroundScreen.planets.get( i ).getState() == 0
                    || GameScreen.mapBackgroundScreen.planets.get( i ).getState() == 1 ) )
                {
                    return GameScreen.mapBackgroundScreen.planets.get( i - 1 ).id;
                }
            }

            return GameScreen.mapBackgroundScreen.planets.size();
        }
        return 0;
    }

    @Override
    public void dispose()
    {

    }
}
