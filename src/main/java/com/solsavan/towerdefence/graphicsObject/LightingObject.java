/*
 * Plays a two-frame lightning strike on one battle line after a delay and damages every unit on
 * that line whose span overlaps the strike. The first frame applies the damage once, the second
 * shows for the next tenth of a second, and then the object flags itself for removal. Timers stop
 * while BattleScreen.pause is set, and reInit resets the object for reuse.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.solsavan.towerdefence.GameScreen;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.screens.BattleScreen;
import com.solsavan.towerdefence.screens.LoadingScreen;

public class LightingObject extends Group{
    float width;
    float startX;
    TextureRegion regionLight1 = LoadingScreen.getBattleAtlas().findRegion("lightning-point-1");
    TextureRegion regionLight2 = LoadingScreen.getBattleAtlas().findRegion("lightning-point-2");
    float time;
    float delta;
    boolean remove;
    float initY;
    int numberLine;
    float damage;

    public LightingObject(float x, float y, int number, float duration, float damage){
        setPosition(x, y);
        // Vertical base of the strike, 50 below the spawn y; reInit adds its y argument to this.
        initY = y - 50;
        numberLine = number;
        this.damage = damage;
        reInit(x, y, duration, 0);
    }

    /**
     * The sprite is drawn 129 left of x, and the damage range is centred on x. Example: x 400 and
     * width 200 give startX 300, hitting units that overlap [300, 500). The constructor passes
     * width 0, so only units whose span reaches x are hit.
     */
    public void reInit(float x, float y, float duration, float width){
        setPosition(x-129, initY+y);
        this.width = width;
        startX = getX()+129 - width/2;
        remove = false;
        isDamage = false;
        time=0;
        timeDelay=0;
        durationDelay = duration;
    }

    float timeDelay;
    float durationDelay;
    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (!remove) {
            delta = Gdx.graphics.getDeltaTime();
            // timeDelay counts the wait before the strike, and time counts the strike itself;
            // neither advances during pause.
            if (!BattleScreen.pause) timeDelay += delta;
            if (timeDelay > durationDelay) {
                if (!BattleScreen.pause) time += delta;
                // The first frame also shows on the frame where damage is applied, even if time
                // has passed 0.1 by then, so the damage is never dealt without a visible flash.
                if (time < .1 || !isDamage) {
                    batch.draw(regionLight1, getX(), getY());
                    if (!isDamage) {
                        isDamage = true;
                        setDamage();
                    }
                } else
                if (time < .2) {
                    batch.draw(regionLight2, getX(), getY());
                } else {
                    remove = true;
                }
            }
        }
    }

    boolean isDamage;
    int j;
    /**
     * Checks both the units and enemy lists of this line; the player's tower on the line is
     * skipped, then the map shakes.
     */
    public void setDamage(){
        for ( j = 0; j < GameScreen.battleScreen.units.get(numberLine).size(); j++) {
            GraphicsObject unit = GameScreen.battleScreen.units.get(numberLine).get(j);
            if (unit!=GameScreen.battleScreen.towerMy.get(numberLine)&&unit.getX()+unit.getWidth()>=startX&& unit.getX()<startX+width){
                    unit.minusHealth(damage);
            }
        }

        for ( j = 0; j < GameScreen.battleScreen.enemy.get(numberLine).size(); j++) {
            GraphicsObject unit = GameScreen.battleScreen.enemy.get(numberLine).get(j);
            if (unit!=GameScreen.battleScreen.towerMy.get(numberLine)&&unit.getX()+unit.getWidth()>=startX&& unit.getX()<startX+width){
                unit.minusHealth(damage);
            }
        }

        GdxGame.shakeMap.setNumberExplose(3f);

    }

    public void resume(){

    }

    public boolean isRemove() {
        return remove;
    }

    public void setRemove(boolean remove) {
        this.remove = remove;
    }
}
