/*
 * A falling air-strike projectile. It starts at a random offset up and to the left of its target
 * and flies there over a time that grows with the offset. On arrival it adds a crater, plays a
 * sound and damages every unit except each lane's tower on both sides within 150 units. It then
 * plays its explosion frames and marks itself removed. draw drives act itself, so the owner must
 * keep drawing it and polling isRemove.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.solsavan.towerdefence.GameScreen;
import com.solsavan.towerdefence.GdxGame;

import java.util.ArrayList;

public class AirStrikeBullet extends Group{
    float delta;
    boolean moveDone = false;
    int damage = 600;
    boolean remove = false;
    float index = 0;
    float width = 0;
    float height = 0;
    private final float radius = 150f;
    boolean pause = false;

    ParticleEffect effect;

    ArrayList<TextureRegion> animation;
    TextureRegion region;
    CraterObject crater;

    public AirStrikeBullet(float endX, float endY, final int damage,TextureRegion region, final ArrayList<TextureRegion> animation, ParticleEffect effect){
        this.damage = damage;

        // shift is 0 to 1000 and positionX is 0 to 20; with shift 600 the start is 1020 left and
        // 1020 above the target, and the flight takes 1.3 seconds.
        float shift = (float) (Math.random()*1000);
        float positionX = (float) (Math.random()*20);

        setBounds(endX - 420 - shift + positionX, 420 + endY + shift + positionX, region.getRegionWidth(), region.getRegionHeight());
        this.effect = effect;
        this.animation = animation;


        // Explosion frames are drawn at 1.3 times the size of the first frame.
        width = animation.get(0).getRegionWidth() * 1.3f;
        height = animation.get(0).getRegionHeight() * 1.3f;

        Runnable run = new Runnable() {
            @Override
            public void run() {
                moveDone = true;
                GameScreen.battleScreen.craters.add(crater);

                GdxGame.soundManagerUnit.playSoundEffect(1);

                for(int i=0; i< GameScreen.battleScreen.maxRoad;i++){
                    for(int j=0;j < GameScreen.battleScreen.enemy.get(i).size();j++){
                        GraphicsObject object = GameScreen.battleScreen.enemy.get(i).get(j);
                        // Each lane's tower is excluded from the blast.
                        if(object == GameScreen.battleScreen.towerEnemy.get(i)) continue;

                        // The distance is measured between the bottom-left corners of the bullet
                        // and the unit.
                        if(getLength(getX(),getY(),object.getX(),object.getY()) < radius){
                            object.minusHealth(damage);
                        }
                    }
                }
                for(int i=0; i< GameScreen.battleScreen.maxRoad;i++){
                    for(int j=0;j < GameScreen.battleScreen.units.get(i).size();j++){
                        GraphicsObject object = GameScreen.battleScreen.units.get(i).get(j);
                        if(object == GameScreen.battleScreen.towerMy.get(i)) continue;

                        if(getLength(getX(),getY(),object.getX(),object.getY()) < radius){
                            object.minusHealth(damage);
                        }
                    }
                }
            }
        };
        addAction(Actions.sequence(Actions.moveTo(endX + positionX, endY + positionX, 0.3f + shift/600), Actions.run(run)));

        this.region = region;

        // The crater is built up front and only added to the battle's craters when the bullet
        // lands.
        crater = new CraterObject(getWidth()/2 + endX + 5,getHeight()/2 + endY, 10,GameScreen.battleScreen.regionCraterAirstrike);
    }

    public double getLength(float x, float y, float endX, float endY){
        return Math.sqrt((endX - x)*(endX - x) + (endY - y)*(endY - y));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        if(!remove) {

            delta = Gdx.graphics.getDeltaTime();

            // A zero delta freezes movement, the particle effect and the explosion animation.
            if(pause) delta = 0;

            act(delta);

            if (!moveDone) {
                batch.draw(region, getX(), getY(), getOriginX(),
                        getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(),
                        getRotation());

                effect.setPosition(getX(), getY() + getHeight());
                effect.draw(batch, delta);

            } else {
                // Advances 15 frames per second, so a 30-frame explosion lasts 2 seconds.
                index += delta * 15;

                if ((int) index >= animation.size()) {
                    remove = true;
                } else {
                    // The frame is centred on the bullet's x, shifted right by 20 units.
                    batch.draw(animation.get((int) index), 20 + (getX() - width /2), getY(), width, height);
                }
            }
        }
    }

    public void setPause(){
        pause = true;
    }

    public void setResume(){
        pause = false;
    }

    public boolean isRemove() {
        return remove;
    }

    public void setRemove(boolean remove) {
        this.remove = remove;
    }

    /**
     * Replaces the texture references and restores the crater.
     */
    public void resume(TextureRegion region, ArrayList<TextureRegion> animation){

        this.region = region;
        this.animation = animation;

        crater.resume();
    }
}
