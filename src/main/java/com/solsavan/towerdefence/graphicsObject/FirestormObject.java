/*
 * A burning strip at a fixed height that, for duration seconds, drains health from every unit and
 * enemy overlapping it horizontally. draw does all the work each frame. It paints the base layer,
 * advances the clocks and applies damage unless the battle is paused, then cross-fades three flame
 * layers on a looping timeline. Once duration has passed it sets remove and stops drawing the
 * flames.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.solsavan.towerdefence.GameScreen;
import com.solsavan.towerdefence.screens.BattleScreen;

public class FirestormObject extends Group {
    float duration, damagePerSecond, time, delta;
    int i, j;
    boolean remove;

    RegionGroup
            region1, region2, region3, regionMain;
    float durationAnim = 2, timeAnim;

    public FirestormObject(float x, float duration, float damagePerSecond) {
        // Position must be set before initRegion, which places every layer at the current getX and
        // getY; the hit width is that of the first layer.
        setPosition(x, 80);
        initRegion();
        setSize(region1.region.getRegionWidth(), region1.region.getRegionHeight());
        this.duration = duration;
        this.damagePerSecond = damagePerSecond;
    }

    public void initRegion() {
        region1 = new RegionGroup(getX(), getY(), "firestorm-area-1");
        region2 = new RegionGroup(getX(), getY(), "firestorm-area-2");
        region3 = new RegionGroup(getX(), getY(), "firestorm-area-3");
        regionMain = new RegionGroup(getX() - 28, getY() - 21, "firestorm-area-main");
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        regionMain.draw(batch, parentAlpha);

        // While paused, the clocks and damage stop but the current flame frame is still drawn.
        if (!BattleScreen.pause) {
            delta = Gdx.graphics.getDeltaTime();
            time += delta;
            timeAnim += delta;
            if (time >= duration) {
                remove = true;
                return;
            }
            update();
        }
        // With durationAnim 2 the loop lasts 3.4 s. The passes start 0.7 s apart, so each layer
        // begins fading in while the previous one is still fully opaque.
        if (timeAnim < durationAnim * 1.4f + durationAnim * 0.3f) {

            drawGroup1(batch, parentAlpha, timeAnim, durationAnim);

            drawGroup2(batch, parentAlpha, timeAnim - 0.7f, durationAnim);

            drawGroup3(batch, parentAlpha, timeAnim - 1.4f, durationAnim);

            drawGroup1(batch, parentAlpha, timeAnim - 2.1f, durationAnim);
        } else {
            // Rewinds to 0.6 s, where region1 is already at full alpha. Just before the jump, the
            // fourth pass of region1 was about 1.3 s into its run and also opaque, so that layer
            // stays solid across the wrap.
            timeAnim = durationAnim * 0.3f;
            drawGroup1(batch, parentAlpha, timeAnim, durationAnim);
        }
    }

    /**
     * Fades in over the first 30 % of duration, holds full alpha until 70 %, then fades out. With
     * duration 2 and time 1.7, alpha is 1 - (1.7 - 1.4) / 0.6 = 0.5. Times at or below 0 draw
     * nothing, which keeps offset passes hidden before they start.
     */
    private void drawGroup1(Batch batch, float parentAlpha, float time, float duration) {
        if (time > 0 && time < duration) {
            if (time < duration * 0.3f) {
                region1.setColor(1, 1, 1, time / (duration * 0.3f));
                region1.drawWithColor(batch, parentAlpha);
            } else if (time < duration * 0.7f) {
                region1.setColor(1, 1, 1, 1);
                region1.drawWithColor(batch, parentAlpha);
            } else if (time < duration) {
                region1.setColor(1, 1, 1, 1 - (time - 0.7f * duration) / (0.3f * duration));
                region1.drawWithColor(batch, parentAlpha);
            }
        }
    }

    /**
     * Same fade curve as drawGroup1, applied to the second layer.
     */
    private void drawGroup2(Batch batch, float parentAlpha, float time, float duration) {
        if (time > 0 && time < duration) {
            if (time < duration * 0.3f) {
                region2.setColor(1, 1, 1, time / (duration * 0.3f));
                region2.drawWithColor(batch, parentAlpha);
            } else if (time < duration * 0.7f) {
                region2.setColor(1, 1, 1, 1);
                region2.drawWithColor(batch, parentAlpha);
            } else if (time < duration) {
                region2.setColor(1, 1, 1, 1 - (time - 0.7f * duration) / (0.3f * duration));
                region2.drawWithColor(batch, parentAlpha);
            }
        }
    }

    /**
     * Same fade curve, applied to the third layer.
     */
    private void drawGroup3(Batch batch, float parentAlpha, float time, float duration) {
        if (time > 0 && time < duration) {
            if (time < duration * 0.3f) {
                region3.setColor(1, 1, 1, time / (duration * 0.3f));
                region3.drawWithColor(batch, parentAlpha);
            } else if (time < duration * 0.7f) {
                region3.setColor(1, 1, 1, 1);
                region3.drawWithColor(batch, parentAlpha);
            } else if (time < duration) {
                region3.setColor(1, 1, 1, 1 - (time - 0.7f * duration) / (0.3f * duration));
                region3.drawWithColor(batch, parentAlpha);
            }
        }
    }

    /**
     * The loop counters i and j are fields. Every road index below maxRoad is scanned in both the
     * units and enemy lists with the same test.
     */
    public void update() {
        GraphicsObject object;
        for (i = 0, j = 0; i < GameScreen.battleScreen.maxRoad; i++, j = 0) {
            for (; j < GameScreen.battleScreen.units.get(i).size(); j++) {
                object = GameScreen.battleScreen.units.get(i).get(j);
                // The overlap test uses x only: an object spanning 90-130 is hit by an area
                // starting at 100, since 130 > 100 and 90 < 100 + width.
                if (object.getX() + object.getWidth() > getX() && object.getX() < getX() + getWidth()) {
                    // Damage is applied per frame: at 30 per second and a 0.016 s frame, each
                    // overlapping object loses 0.48.
                    object.minusHealth(damagePerSecond * delta);
                    object.setFireStorm(true);
                }
            }
        }

        for (i = 0, j = 0; i < GameScreen.battleScreen.maxRoad; i++, j = 0) {
            for (; j < GameScreen.battleScreen.enemy.get(i).size(); j++) {
                object = GameScreen.battleScreen.enemy.get(i).get(j);
                if (object.getX() + object.getWidth() > getX() && object.getX() < getX() + getWidth()) {
                    object.minusHealth(damagePerSecond * delta);
                    object.setFireStorm(true);
                }
            }
        }
    }

    public boolean isRemove() {
        return remove;
    }

    public void setRemove(boolean remove) {
        this.remove = remove;
    }

    public void resume() {

    }
}
