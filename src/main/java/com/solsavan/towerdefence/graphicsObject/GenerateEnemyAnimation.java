/*
 * Plays a spawn effect at a set spot. A thin beam drops from 500 above and widens then narrows, a
 * circle swells and shrinks beneath it, and four rings fall into a stack and fade. setState holds
 * all the timing: each switch to STATE_SHOW returns every piece to its start pose and queues
 * scene2d actions on it. draw only paints the pieces and counts time. Pieces are placed relative
 * to this group's position as read when setState runs.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.solsavan.towerdefence.constants.Constants;

/**
 * Enemy spawn effect with two states. setState(Constants.STATE_SHOW) resets the pieces and queues the animation.
 * draw plays it, then returns to STATE_HIDE (idle) after 3 s.
 */
public class GenerateEnemyAnimation extends Group {
    RegionGroup line = new RegionGroup("generate-enemy-effect-line"), cycle = new RegionGroup("generate-enemy-effect-cycle"),
            ring1 = new RegionGroup(0, 0, "ring"),
            ring2 = new RegionGroup(0, 0, "ring"),
            ring3 = new RegionGroup(0, 0, "ring"),
            ring4 = new RegionGroup(0, 0, "ring");
    int state = Constants.STATE_HIDE;
    float time = 0;
    public GenerateEnemyAnimation(float x, float y) {
        setPosition(x, y);
        ///cycle
        cycle.setSize(cycle.region.getRegionWidth(), cycle.region.getRegionHeight());
        // A centre origin makes the circle scale around its middle.
        cycle.setOrigin(cycle.getWidth() / 2, cycle.getHeight() / 2);
        cycle.setScale(0.3f);
        cycle.setPosition(46 + x, y - 5);
        cycle.setColor(1, 1, 1, 0);
        ///line
        line.setSize(line.region.getRegionWidth(), line.region.getRegionHeight());
        // The beam is pivoted at its bottom centre and starts at a tenth of its region width.
        line.setOrigin(line.getWidth() / 2, 0);
        line.setPosition(96 + x, 500 + y);
        line.setWidth(line.region.getRegionWidth() * 0.1f);
        ///ring
        ring1.setPosition(x + 49, y + 25);
        ring2.setPosition(x + 49, y + 25);
        ring3.setPosition(x + 49, y + 25);
        ring4.setPosition(x + 49, y + 25);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Only STATE_SHOW draws. Any other state draws nothing.
        switch (state) {
            case Constants.STATE_SHOW:
                time += Gdx.graphics.getDeltaTime();

                cycle.drawModifAndColor(batch, parentAlpha);
                line.drawModifAndColor(batch, parentAlpha);
                // Switching to STATE_HIDE resets the cycle and line, but the rings below are still drawn
                // in this frame.
                if (time > 3)
                    setState(Constants.STATE_HIDE);
                ring1.drawModifAndColor(batch, parentAlpha);
                ring2.drawModifAndColor(batch, parentAlpha);
                ring3.drawModifAndColor(batch, parentAlpha);
                ring4.drawModifAndColor(batch, parentAlpha);

                break;
            case Constants.STATE_HIDE:
                break;
        }
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        if (state == Constants.STATE_SHOW) {
            cycle.clearActions();
            cycle.setScale(0.2f);
            cycle.setPosition(getX() + 46, getY() - 5);
            line.clearActions();
            cycle.setColor(1, 1, 1, 0);
            line.setSize(line.region.getRegionWidth(), line.region.getRegionHeight());
            line.setPosition(getX() + 96, getY() + 500);
            line.setWidth(line.region.getRegionWidth() * 0.1f);
            line.setColor(1, 1, 1, 1);

            // Each ring starts 450 above its rest slot. The slots step up by 5, from y+25 for
            // ring1 to y+40 for ring4.
            float translate = 450;
            ring1.clearActions(); ring2.clearActions(); ring3.clearActions(); ring4.clearActions();
            ring1.setColor(1, 1, 1, 1);
            ring2.setColor(1, 1, 1, 1);
            ring3.setColor(1, 1, 1, 1);
            ring4.setColor(1, 1, 1, 1);

            ring1.setPosition(getX() + 49, getY() + 25 + translate);
            ring2.setPosition(getX() + 49, getY() + 25 + 5 + translate);
            ring3.setPosition(getX() + 49, getY() + 25 + 10 + translate);
            ring4.setPosition(getX() + 49, getY() + 25 + 15 + translate);

            float durationRing = 0.5f, delayRing = 0, delayBetweenRing = 0.1f;
            Interpolation inter = Interpolation.fade;
            // Ring k waits 0.1·k s, then drops for 0.5 s with fade easing, so ring1 lands at 0.6 s
            // and ring4 at 0.9 s.
            ring1.addAction(Actions.delay(delayRing + delayBetweenRing, Actions.moveTo(ring1.getX(), getY() + 25, durationRing, inter)));
            ring2.addAction(Actions.delay(delayRing + delayBetweenRing * 2, Actions.moveTo(ring2.getX(), getY() + 25 + 5, durationRing, inter)));
            ring3.addAction(Actions.delay(delayRing + delayBetweenRing * 3, Actions.moveTo(ring3.getX(), getY() + 25 + 10, durationRing, inter)));
            ring4.addAction(Actions.delay(delayRing + delayBetweenRing * 4, Actions.moveTo(ring4.getX(), getY() + 25 + 15, durationRing, inter)));

            float fadeDelay = 1, alphaDuration = 0.5f;

            // All rings start fading at 1 s, after every ring has landed, and are transparent by
            // 1.5 s.
            ring1.addAction(Actions.delay(fadeDelay, Actions.alpha(0, alphaDuration)));
            ring2.addAction(Actions.delay(fadeDelay, Actions.alpha(0, alphaDuration)));
            ring3.addAction(Actions.delay(fadeDelay, Actions.alpha(0, alphaDuration)));
            ring4.addAction(Actions.delay(fadeDelay, Actions.alpha(0, alphaDuration)));

            // Resetting time here means a repeated STATE_SHOW also restarts the 3 s timer checked
            // in draw.
            time = 0;
            float duration = 0.4f, after = 0.2f;
            // At 0.2 s the circle becomes opaque at once. Over the next 0.4 s it grows from 0.2 to
            // full scale while rising from y-5 to y+20.
            cycle.addAction(Actions.delay(after,
                    Actions.scaleTo(1, 1, duration)));
            cycle.addAction(Actions.delay(after,
                    Actions.alpha(1)));
            cycle.addAction(Actions.delay(after,
                    Actions.moveTo(getX() + 46, getY() + 20, duration)));
            // The nested delays add up to 0.2 + 0.3 + 0.4 = 0.9 s. After that the circle fades
            // over 0.5 s, shrinks back in 0.2 s and sinks to y-5 in 0.4 s, so it is gone by 1.4 s.
            cycle.addAction(Actions.delay(after,
                    Actions.delay(0.3f + duration,
                            Actions.alpha(0, alphaDuration))));
            cycle.addAction(Actions.delay(after,
                    Actions.delay(0.3f + duration,
                            Actions.scaleTo(0.2f, 0.2f, duration / 2))));
            cycle.addAction(Actions.delay(after,
                    Actions.delay(0.3f + duration,
                            Actions.moveTo(getX() + 46, getY() - 5, duration))));

            // The beam falls from y+500 to y+40 in 0.2 s. The delays keep its three moves from
            // overlapping: they run over 0-0.2, 0.2-0.6 and 0.7-1.1 s.
            line.addAction(Actions.moveTo(getX() + 96, getY() + 40, after));
            // The beam widens to half the region width while moving left by a fifth of the region
            // width and up to y+70.
            line.addAction(Actions.delay(after,
                    Actions.sizeTo(line.region.getRegionWidth() * 0.5f, line.region.getRegionHeight(), duration)));
            line.addAction(Actions.delay(after,
                    Actions.moveTo(getX() + 96 - line.region.getRegionWidth() * 0.2f, getY() + 70, duration)));
            line.addAction(Actions.delay(after,
                    Actions.delay(0.3f + duration,
                            Actions.alpha(0, alphaDuration))));
            // From 0.7 s the beam narrows back to a tenth of the region width and settles at y+60
            // over 0.4 s. The fade that starts at 0.9 s ends at 1.4 s, and the beam stays
            // invisible until the reset at 3 s.
            line.addAction(Actions.delay(after,
                    Actions.delay(0.1f + duration,
                            Actions.sizeTo(line.region.getRegionWidth() * 0.1f, line.region.getRegionHeight(), duration))));
            line.addAction(Actions.delay(after,
                    Actions.delay(0.1f + duration,
                            Actions.moveTo(getX() + 96, getY() + 60, duration))));


        }
        // Idle pose with pending cycle and line actions cleared. The rings keep their state until
        // the next setState(Constants.STATE_SHOW).
        if (state == Constants.STATE_HIDE) {
            cycle.clearActions();
            cycle.setScale(0.2f);
            cycle.setPosition(getX() + 46, getY() - 5);
            line.clearActions();
            cycle.setColor(1, 1, 1, 0);
            line.setSize(line.region.getRegionWidth(), line.region.getRegionHeight());
            line.setPosition(getX() + 96, getY() + 500);
            line.setWidth(line.region.getRegionWidth() * 0.1f);
            line.setColor(1, 1, 1, 1);
        }
    }
    public void resume(){

    }
}
