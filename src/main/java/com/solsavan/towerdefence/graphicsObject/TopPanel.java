/*
 * A top bar group holding a logo, a timed highlight sweep, a money monitor and a back button. It
 * can slide down into place or back up. init builds the children, and the order in which it adds
 * them sets the draw order, with the button on top. The constructors that take an animation flag
 * start the bar above the view at heightView and call show to slide it to Y 360. draw runs the
 * group's actions itself before drawing its children.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.buttons.ButtonState;
import com.solsavan.towerdefence.utils.ClickListenerCustom;
import com.solsavan.towerdefence.utils.ScreenBase;

public class TopPanel extends ScreenBase implements Screen {

    RegionGroup regionBackgroundMonitorMoney;

    RegionGroup regionLogo = new RegionGroup(0, 0, "top-panel-logo");


    public ButtonState buttonBack = new ButtonState(28, 43, "button-back-unselect", "button-back-select", true);
    TopPanelHighlightAnimation highlight = new TopPanelHighlightAnimation();
    int posX=0;
    int posY=360;
    float animationTime=0.8f;
    public boolean animation=false;
    public boolean premium=false;

    public TopPanel(ClickListenerCustom backListener) {
        buttonBack.setListener(backListener);
        // Placed straight at its resting Y with no slide. The animation flag stays false.
        setPosition(posX,posY);
     	       init();
    }
    public TopPanel(ClickListenerCustom backListener, boolean animation) {
    	   buttonBack.setListener(backListener);
           init();
          this.animation=animation;
          if (animation){setPosition(posX,GdxGame.heightView);    show();}
          else {setPosition(posX,posY);}
    }
    public TopPanel(ClickListenerCustom backListener,boolean animation,boolean shopButton) {
        buttonBack.setListener(backListener);
        init();
        this.animation=animation;
        if (animation){setPosition(posX,GdxGame.heightView);    show();}
        else {setPosition(posX,posY);}
    }
	public void init(){
        this.setSize(GdxGame.widthView, regionLogo.getHeight());
		// The stored premium flag picks which monitor region is shown.
		premium = GdxGame.preference.getBoolean("premium");
		this.addActor(regionLogo);
		this.addActor(highlight);

		if (!premium) { regionBackgroundMonitorMoney = new RegionGroup(552, 43, "money-monitor");
		} else {regionBackgroundMonitorMoney = new RegionGroup(552, 43, "shop-monitor-money");}
		this.addActor(regionBackgroundMonitorMoney);
		this.addActor(buttonBack);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		this.act(Gdx.graphics.getDeltaTime());
		super.draw(batch, parentAlpha);
	}

	@Override
	public void resume() {

	}

	@Override
	public void show(){
		// Slides to the resting position over 0.8 s. hide reverses this, moving back to
		// heightView.
		this.addAction(Actions.moveTo(posX,posY,animationTime, Interpolation.sineIn));

	}

	@Override
	public void hide(){
		this.addAction(Actions.moveTo(posX,GdxGame.heightView,animationTime, Interpolation.sineOut));
	}

	@Override
	public void render(float delta) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void dispose() {
	}

}
