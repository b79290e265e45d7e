package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solsavan.towerdefence.GdxGame;

import java.util.Random;

/**
 * A strip actor that plays a seven-frame highlight across the top panel, then waits a random 20 to
 * 40 s before playing it again. The first run starts after 1 s. pause is static, so every instance
 * shares one countdown.
 */
public class TopPanelHighlightAnimation extends Actor implements Screen {

    Random random;

    int randomMin = 20;
    int randomMax = 40;
    int animationFramesNumber = 7;

    Animation animation;
    RegionGroup[] highlightAnimation;
    /**
     * One X per frame. Its length must match animationFramesNumber, or Animation receives arrays
     * of different sizes.
     */
    int [] animationXs = {-1,29,127,248,362,466,600};
    int [] animationYs;
    float timer;
    static float pause = 1;
    int height;

    public TopPanelHighlightAnimation(){
        timer=0;
        random = new Random();
        highlightAnimation = new RegionGroup[animationFramesNumber];
        animationYs = new int [animationFramesNumber];
        createAnimation();
        // height is only known after createAnimation, so the bounds are set after it.
        this.setBounds(0,0, GdxGame.widthView,height);
    }

    public void createAnimation () {
        for (int i=0; i<animationFramesNumber; i++)
        {
            highlightAnimation[i] = new RegionGroup("top-panel-highlight-animation-"+(i+1));
            height = Math.max(height, highlightAnimation[i].region.getRegionHeight());
        }
        for (int i=0; i<animationFramesNumber; i++)
            animationYs[i] = height-highlightAnimation[i].region.getRegionHeight();
        animation = new Animation(highlightAnimation, animationXs, animationYs);
        animation.animated=false;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (pause>0) pause-=Gdx.graphics.getDeltaTime();
        else if (!animation.animated)
            animation.draw(batch, parentAlpha);
        else {
            // wait a random time before the next highlight run
            pause = randomMin + random.nextFloat()*(randomMax-randomMin);
            animation.animated=false;

        }
    }

    @Override
    public void resume() {

    }


    @Override
    public void render(float delta) {

    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void dispose() {

    }

}
