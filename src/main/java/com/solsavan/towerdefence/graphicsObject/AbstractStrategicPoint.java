/*
 * A strategic point that, every 10 seconds of accumulated frame time, pays 500 energy to its
 * current owner if its state is CAPTURED. The player's gain is capped at the battle screen's
 * maxEnergy and shown as floating +500 text.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.solsavan.towerdefence.GameScreen;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.objects.AnimatedTextGameObject;

public class AbstractStrategicPoint extends StrategicPointObject{

    float delay = 0f;

    AnimatedTextGameObject bonusText = new AnimatedTextGameObject(19);

    public AbstractStrategicPoint(int type, float x, int numberRoad,int maxRoad) {
        super(type, x, numberRoad, maxRoad);

        bonusText.setText("+500");
        bonusText.setColor(0.87f, 0.81f, 0.15f, 1);
    }

    @Override
    public void think() {
        super.think();

        // The timer keeps running whatever the owner or state, so a payout happens at the first 10
        // second boundary after capture.
        delay += Gdx.graphics.getDeltaTime();

        if(delay > 10f){
            delay = 0f;
            switch (currOwner){
                case PLAYER: {
                    if(getState() == StrategicState.CAPTURED){
                        GdxGame.energy += 500;

                        if (GdxGame.energy > GameScreen.battleScreen.maxEnergy) {
                            GdxGame.energy = GameScreen.battleScreen.maxEnergy;
                        }

                        showBonusText();
                    }
                } break;
                case ENEMY: {
                    if(getState() == StrategicState.CAPTURED) {
                        GdxGame.enemyEnergy += 500;
                    }
                } break;
            }

            // Runs for every owner, so player energy above the maximum is clamped every 10 seconds
            // even when it came from elsewhere.
            if (GdxGame.energy > GameScreen.battleScreen.maxEnergy) {
                GdxGame.energy = GameScreen.battleScreen.maxEnergy;
            }
        }
    }

    public void showBonusText(){
        bonusText.setPosition(40,25);
        // The text rises 140 units over 2 seconds and then detaches itself.
        bonusText.addAction(Actions.sequence(Actions.moveBy(0, 140, 2),Actions.run(new Runnable() {
            @Override
            public void run() {
                removeActor(bonusText);
            }
        })));
        addActor(bonusText);
    }
}
