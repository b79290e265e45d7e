/*
 * Draws a timed block on a lane. It fades in from alpha 0.1 over one second and counts elapsed
 * time only while the battle is not paused. It fades out during its last second and flags itself
 * for removal once time reaches duration, and the owner polls isRemove. The body draw shows the
 * region, a tinted back sphere and a bar that shrinks as time runs out. drawTop draws the top
 * sphere with the same tint, so callers draw it after the body.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.solsavan.towerdefence.screens.BattleScreen;
import com.solsavan.towerdefence.screens.LoadingScreen;
import com.solsavan.towerdefence.utils.Position;

public class AbilityBlock extends Group {

    float time;
    private boolean remove = false;
    float widthProgress = 0;

    TextureRegion initRegionHealthProgressFilling = LoadingScreen.getBattleAtlas().findRegion("health-unit-filling");
    /**
     * A separate copy, so the per-frame setRegion cropping leaves the atlas region untouched.
     */
    TextureRegion regionHealthProgressFilling = new TextureRegion(initRegionHealthProgressFilling);

    boolean isRunRemove = false;

    private int numberLine;
    private TextureRegion region;
    float duration;
    Position positionHealth;

    private TextureRegion regionSphereBack;
    private TextureRegion regionSphereTop;

    public AbilityBlock(){

    }

    public AbilityBlock(float x, float y, int numberLine, float timeMinus,TextureRegion region,TextureRegion regionBack,TextureRegion regionTop) {
        setPosition(x,y);
        setSize(region.getRegionWidth(), region.getRegionHeight());

        this.numberLine = numberLine;
        this.region = region;
        // Lifetime in seconds, for example 1.5 when timeMinus is 0.7.
        duration = 0.8f + timeMinus;
        positionHealth = new Position(getWidth()/2 - initRegionHealthProgressFilling.getRegionWidth() + 20,125);

        setColor(1,1,1,0.1f);
        addAction(Actions.alpha(1, 1));

        regionSphereBack = regionBack;
        regionSphereTop = regionTop;
    }

    @Override
    public void draw(Batch batch, float parentAlpha){

        if(!BattleScreen.pause) {

            // Actions are advanced here by hand, so the fades freeze while the battle is paused.
            act(Gdx.graphics.getDeltaTime());
            time += Gdx.graphics.getDeltaTime();

            // With a duration of 3, the fade-out starts at time 2 and removal at 3; if duration is
            // 1 or less, the fade-out starts on the first unpaused frame.
            if(time >= duration - 1f && !isRunRemove){
                isRunRemove = true;
                addAction(Actions.alpha(0.1f, 1));
            }

            if(time >= duration){
                remove = true;
            }
        }

        batch.draw(region,getX(),getY());

        batch.setColor(getColor());
        batch.draw(regionSphereBack,getX() + 13,getY() + 7);
        batch.setColor(1,1,1,1);

        // Shrinks the remaining fraction of the bar; for example, a duration of 4, a time of 1 and
        // a region 100 pixels wide give 75 pixels.
        widthProgress = (duration - time) / duration * initRegionHealthProgressFilling.getRegionWidth();

        // The right texture coordinate is moved by the pixel width divided by the texture width,
        // which crops the filling from the right.
        regionHealthProgressFilling.setRegion(initRegionHealthProgressFilling.getU(),initRegionHealthProgressFilling.getV(),initRegionHealthProgressFilling.getU() + widthProgress/initRegionHealthProgressFilling.getTexture().getWidth(),initRegionHealthProgressFilling.getV2());
        batch.draw(regionHealthProgressFilling,positionHealth.x + getX() + 2, positionHealth.y + getY() + 2);
    }

    public void drawTop(Batch batch, float parentAlpha){
        batch.setColor(getColor());
        batch.draw(regionSphereTop,getX() - 2,getY() - 1);
        batch.setColor(1,1,1,1);
    }

    public int getNumberLine() {
        return numberLine;
    }

    public void minusHealth(float damage){
        // Damage shortens life by advancing time: 5000 damage uses the whole duration, and 1000
        // damage on a duration of 3 adds 0.6 seconds.
        time += (duration/5000) * damage;
    }

    public void setNumberLine(int numberLine) {
        this.numberLine = numberLine;
    }

    public boolean isRemove() {
        return remove;
    }

    public void setRemove(boolean remove) {
        this.remove = remove;
    }
}
