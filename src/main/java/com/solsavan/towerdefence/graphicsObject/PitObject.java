/*
 * Represents a pit on one lane that the player can pay energy to remove. A first tap on its button
 * shows the remove button beside the pit and registers a screen-wide dismiss listener. A second
 * tap with enough energy pays the price and starts removal. During removal the pit pulses grey and
 * a health bar drains over duration seconds. At the end the pit is flagged removed, fades out, and
 * is hidden together with its button. Owners draw the pit with draw and the button in a separate
 * drawButton pass.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solsavan.towerdefence.GameScreen;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.buttons.ButtonRemovePit;
import com.solsavan.towerdefence.objects.TextGameObject;
import com.solsavan.towerdefence.screens.BattleScreen;
import com.solsavan.towerdefence.screens.LoadingScreen;
import com.solsavan.towerdefence.utils.ClickListenerCustom;
import com.solsavan.towerdefence.utils.Position;

public class PitObject extends Group {
    private boolean remove = false;
    boolean runRemove;
    boolean runFade;
    private TextureRegion region;
    private float hp;
    private float time;
    private float duration;
    private int initHP;
    float widthProgress = 0;
    private int numberLine;
    private float pitX, pitY;
    /**
     * Template region for the health bar; the copy below is re-cropped each frame to the remaining
     * fraction.
     */
    TextureRegion initRegionHealthProgressFilling = LoadingScreen.getBattleAtlas().findRegion("health-unit-filling");
    TextureRegion regionHealthProgressFilling = new TextureRegion(initRegionHealthProgressFilling);
    Position positionHealth;
    ButtonRemovePit buttonRemove;
    /**
     * True while the remove button is shown after the first tap; the dismiss listener clears it.
     */
    boolean isTouched = false;
    TextGameObject textHelperPitMoney = new TextGameObject(17), textHelperPitTime = new TextGameObject(17);
    Color color = new Color();
    private ClickListener listener;

    public PitObject(){

    }
    /**
     * duration also serves as hp, counted in seconds. The pit lies on its lane: numberLine 0, 1 or
     * 2 picks y 95, 175 or 250 with three roads, 115 or 215 with two, 135 with one.
     */
    public PitObject(BattleScreen background, float x, int numberLine, int duration, int price, TextureRegion region){
        this.duration = duration;
        hp = duration;
        initHP = duration;
        setX(x);
        pitX = getX();
        switch (numberLine){
            case 0:
                setY(95);
                break;
            case 1:
                setY(175);
                break;
            case 2:
                setY(250);
                break;
        }
        if (GdxGame.selectPlanet.getNumberRoad() < 3) setY(GdxGame.selectPlanet.getNumberRoad() == 1 ? 135 : numberLine == 0 ? 115 : 215);
        pitY = getY();
        setSize(region.getRegionWidth(), region.getRegionHeight());
        this.numberLine = numberLine;
        this.region = region;
        // Centers the health bar 5 px above the pit's top. For a 60 px pit and a 40 px bar, the x
        // offset is 10.
        positionHealth = new Position(getWidth() / 2 - initRegionHealthProgressFilling.getRegionWidth() / 2, getHeight() + 5);

        buttonRemove = new ButtonRemovePit(x + 20, getY() + 20, String.valueOf(price), String.valueOf(duration) + "s", "button-pit-remove", textHelperPitMoney, textHelperPitTime);
        buttonRemove.setVisible(false);
        // The button's own touch listener is attached to the screen passed in.
        background.addListener(buttonRemove.listenerTouch);
        buttonRemove.setListener(new ClickListenerCustom() {
            @Override
            public void click(Actor actor, float x, float y) {
                // Taps are ignored once removal has begun or finished.
                if (!runRemove && !remove){
                    // The first tap only reveals the button; paying needs a second tap while the
                    // button is shown.
                    if (!isTouched){
                        buttonRemove.setPosition(pitX - 30, pitY + 40);
                        GameScreen.battleScreen.addListener(listener);
                        buttonRemove.setVisible(true);
                        isTouched = true;
                    }else if (GdxGame.energy >= price){
                        GdxGame.energy -= price;
                        buttonRemove.setVisible(false);
                        buttonRemove.setTouchable(Touchable.disabled);
                        // Resets duration to the value this pit was built with before the
                        // countdown starts.
                        setDuration(duration);
                        runRemove();
                    }

                }
            }
        });
        // Any click on the battle screen hides the button and returns to the first-tap state. The
        // listener unregisters itself, so it does not stack up across reveals.
        listener = new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                buttonRemove.setPosition(pitX, pitY);
                GameScreen.battleScreen.removeListener(listener);
                buttonRemove.setVisible(false);
                buttonRemove.setTouchable(Touchable.disabled);
                isTouched = false;
                super.clicked(event, x, y);
            }
        };

    }
    public void runRemove(){
        runRemove = true;
        // The grey-white pulse loops forever, so it is cleared explicitly when the fade ends.
        addAction(Actions.forever(Actions.sequence(Actions.color(new Color(0.5f, 0.5f, 0.5f, 1), 0.5f), Actions.color(new Color(1, 1, 1, 1), 0.5f))));
    }
    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Actions and the removal countdown below stop while paused.
        if (!BattleScreen.pause){
            act(Gdx.graphics.getDeltaTime());
        }
        batch.setColor(this.getColor());
        color = getColor();
        //pit
        batch.draw(region, getX(), getY());
        batch.setColor(1, 1, 1, 1);
        //progress bar
        if (runRemove){
            if (!BattleScreen.pause) {
                time += Gdx.graphics.getDeltaTime();
                // hp counts down in seconds only while unpaused, which keeps the bar in step with
                // the removal timer.
                hp -= Gdx.graphics.getDeltaTime();
            }
            if (hp < 0){
                hp = 0;
            }
            // Example: initHP 10, hp 4 and a 50 px bar give a 20 px fill. The u2 coordinate below
            // crops the filling from the right to that width.
            widthProgress = (hp / initHP) * initRegionHealthProgressFilling.getRegionWidth();
            regionHealthProgressFilling.setRegion(initRegionHealthProgressFilling.getU(), initRegionHealthProgressFilling.getV(), initRegionHealthProgressFilling.getU() + (widthProgress / initRegionHealthProgressFilling.getTexture().getWidth()), initRegionHealthProgressFilling.getV2());
            batch.draw(regionHealthProgressFilling, positionHealth.x + getX() + 2, positionHealth.y + getY() + 2);
            // The pit and its button are both flagged removed once time reaches duration.
            if (time >= duration){
                remove = true;
                buttonRemove.setRemove(true);
            }
            // runFade ensures the fade sequence is added only once, although this branch runs
            // again every frame afterward.
            if (time >= duration && !runFade){
                runFade = true;
                addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing actions stops the endless pulse; switchButton then hides the
                        // pit and button and makes them untouchable.
                        clearActions();
                        switchButton(false);
                    }
                })));
            }
        }
        batch.setColor(1, 1, 1, 1);
    }

    public void switchButton(boolean visible){
        buttonRemove.setVisible(visible);
        setVisible(visible);
        if (visible) {
            buttonRemove.setTouchable(Touchable.enabled);
            setTouchable(Touchable.enabled);
        }else {
            buttonRemove.setTouchable(Touchable.disabled);
            setTouchable(Touchable.disabled);
        }
    }

    /**
     * Draws the remove button apart from the pit, and only while it is visible.
     */
    public void drawButton(Batch batch, float parentAlpha) {
        if (buttonRemove.isVisible()) {
            buttonRemove.draw(batch, parentAlpha);
        }
    }

    public int getNumberLine() {
        return numberLine;
    }

    public void setNumberLine(int numberLine) {
        this.numberLine = numberLine;
    }

    public boolean isRemove() {
        return remove;
    }

    public boolean isRunRemove() {
        return runRemove;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }
}
