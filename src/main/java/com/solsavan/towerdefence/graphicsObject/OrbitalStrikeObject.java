/*
 * Renders a vertical beam that strikes a target and deals damage over time while following it. The
 * constructor only loads the texture and leaves the strike inactive. reInit arms it with a
 * position, damage, duration and optional target, and restarts a fade-in and widening. Each
 * unpaused draw advances actions, timers, update and the shared particle effect, then draws the
 * beam as two scrolling slices from y up to the top of the view. The strike deactivates once
 * duration passes or the target's HP reaches zero, and callers read this through isRemove.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.solsavan.towerdefence.GameScreen;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.screens.BattleScreen;
import com.solsavan.towerdefence.screens.LoadingScreen;

public class OrbitalStrikeObject extends Group {
    float time;
    float timeTranslate;
    float duration;
    float speed = 500;
    float yTranslate;
    float y;
    float topPosition;
    float damage;
    float damageBySecond;
    TextureRegion regionDraw1, regionDraw2;
    GraphicsObject object;
    boolean remove;
    TextureRegion initRegion;
    int road;
    public OrbitalStrikeObject(float x, float y, float damage, float duration, int road, GraphicsObject object){
        setPosition(x, GdxGame.heightView);
        this.y = y;
        this.damage = damage;
        this.duration = duration;
        this.object = object;
        this.road = road;
        damageBySecond = damage / (duration - 0.5f);
        initRegion = LoadingScreen.getBattleAtlas().findRegion("orbital-strike");
        setSize(initRegion.getRegionWidth(), initRegion.getRegionHeight());
        // Starts removed, so nothing is drawn or updated until reInit is called.
        remove = true;
        regionDraw1 = new TextureRegion(initRegion);
        regionDraw2 = new TextureRegion(initRegion);
    }
    public void reInit(float x, float y, float damage, float duration, int road, GraphicsObject object){
        if (object != null){
            // With a target, y is taken from the target's top edge less 30 px, and the passed y is
            // ignored.
            y = object.getHeight() + object.getInitY() - 30;
        }
        // The x argument is treated as the beam's center.
        setPosition(x - initRegion.getRegionWidth() / 2, y);
        this.y = y;
        remove = false;
        time = 0;
        timeTranslate = 0;
        this.damage = damage;
        this.duration = duration;
        this.object = object;
        this.road = road;
        // Damage starts only after 0.5 s, so the total is spread over the remaining time. For
        // example, damage 100 over 2.5 s gives 50 per second for 2 s.
        damageBySecond = damage / (duration - 0.5f);
        initActions();
    }
    public void initActions(){
        clearActions();
        // The beam starts fully transparent at 10% width, then fades in and widens to the full
        // region width over 0.3 s.
        setColor(1, 1, 1, 0);
        addAction(Actions.fadeIn(0.3f));
        setSize(initRegion.getRegionWidth() * 0.1f, initRegion.getRegionHeight());
        addAction(Actions.sizeTo(initRegion.getRegionWidth(), initRegion.getRegionHeight(), 0.3f));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (!remove) {
            // Tinting with the actor color lets the fade-in apply to the beam; the color is reset
            // to white at the end.
            batch.setColor(this.getColor());
            if (!BattleScreen.pause) {
                act(Gdx.graphics.getDeltaTime());
                time += Gdx.graphics.getDeltaTime();
                timeTranslate += Gdx.graphics.getDeltaTime();
                update();
                GameScreen.battleScreen.orbitalStrikeParticles.update(Gdx.graphics.getDeltaTime());
            }

            // The scroll offset wraps once it reaches the region height. With a 250 px region and
            // speed 500, it restarts every 0.5 s.
            yTranslate = timeTranslate * speed;
            if (initRegion.getRegionHeight() <= yTranslate){
                timeTranslate = Gdx.graphics.getDeltaTime();
                yTranslate = timeTranslate * speed;
            }
            // The lower slice keeps the region's first rows minus the scroll offset and starts at
            // y. The upper slice fills the gap above it up to the view top with rows from the
            // region's end, which makes the texture loop as it scrolls.
            regionDraw1.setRegionHeight(initRegion.getRegionHeight() - (int) yTranslate);

            topPosition = regionDraw1.getRegionHeight() + y;
            if (topPosition < GdxGame.heightView){
                regionDraw2.setRegionY((int) (initRegion.getRegionY() + (initRegion.getRegionHeight() - (GdxGame.heightView - topPosition))));
                // Both slices are drawn at the current, possibly still widening, width, centered
                // on the full region's center.
                batch.draw(regionDraw2, getX() + regionDraw1.getRegionWidth() / 2 - getWidth() / 2, topPosition, getWidth(), regionDraw2.getRegionHeight());
            }
            batch.draw(regionDraw1, getX() + regionDraw1.getRegionWidth() / 2 - getWidth() / 2, y, getWidth(), regionDraw1.getRegionHeight());
            // Particles appear only after 0.2 s, 20 px right of the actor's x at the beam base.
            if (time >= 0.2f){
                GameScreen.battleScreen.orbitalStrikeParticles.setPosition(getX() + 20, y);
                GameScreen.battleScreen.orbitalStrikeParticles.draw(batch);
            }
            batch.setColor(1, 1, 1, 1);
        }
    }

    public void update(){
        if (time > duration){
            remove = true;
        }
        if (object != null){
            // Damage is scaled by the frame delta, so it accrues per second regardless of frame
            // rate.
            if (time > 0.5f){
                //attack
                object.minusHealth(damageBySecond * Gdx.graphics.getDeltaTime());
                setY(object.getY());
            }
            //movement
            setX((object.getX() + object.getWidth() / 2f) - regionDraw1.getRegionWidth() / 2);
            if (object.getHP() <= 0)
                remove = true;
        }
    }

    public boolean isRemove() {
        return remove;
    }

    public void setRemove(boolean remove) {
        this.remove = remove;
    }

    public int getRoad() {
        return road;
    }

    public void setRoad(int road) {
        this.road = road;
    }
}
