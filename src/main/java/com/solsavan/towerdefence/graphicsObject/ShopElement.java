/*
 * Builds one 266 by 290 shop tile: a product image that floats up and down forever, a price plate
 * centred at the bottom, and an optional highlight animation kept level with the image. Draw acts
 * on its own and counts down a timer; each time the timer runs out it picks a new 10 to 30 second
 * interval and calls highlight. The parent resolves taps through isHit, and purchase then hands
 * the sku id to the game's purchase helper.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.solsavan.towerdefence.GdxGame;

import java.util.Random;

public class ShopElement extends Group {
    RegionGroup regionImage;
    RegionGroup regionPrice;
    int skuID;
    int type;
    Random random = new Random();
    int randomMin = 10;
    int randomMax = 30;
    float time = 0;
    float maxAmplitude = 15;
    float minAmplitude = 8;
    float maxTime = 20;
    float minTime = 15;
    Animation animation;

    public ShopElement(int type, int skuID, float x, float y, String price, String money, String name) {
        this.type = type;
        this.skuID = skuID;
        setBounds(x, y, 266, 290);
        regionImage = new RegionGroup(x, 114, name);
        // Recentres the image horizontally in this tile's local space, replacing the x passed to
        // the constructor.
        regionImage.setX(getWidth() / 2 - regionImage.getWidth() / 2);
        addFloatingAnimation(regionImage);
        addActor(regionImage);
        regionPrice = new RegionGroup(x, 0, "shop-monitor-price");
        regionPrice.setX(getWidth() / 2 - regionPrice.getWidth() / 2);
        addActor(regionPrice);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        act(Gdx.graphics.getDeltaTime());
        if (animation != null) {
            // The floating actions move the image's y every frame, so the highlight animation is
            // realigned to it here.
            animation.setY(regionImage.getY());
        }
        if (time > 0) {
            time -= Gdx.graphics.getDeltaTime();
        } else {
            time = randomMin + random.nextFloat() * (randomMax - randomMin);
            highlight();
        }
        super.draw(batch, parentAlpha);
    }

    public boolean isHit(float x, float y){
        // Edges are excluded, and x and y must be in the parent's coordinates, since the test adds
        // this tile's position.
        return x > getX() && x < getX() + getWidth() && y > getY() && y < getY() + getHeight();
    }

    public void purchase(){
        GdxGame.purchaseHelper.puchase(skuID);
    }

    public static long getMemoryInfo() {
        return GdxGame.purchaseHelper.getMemoryInfo();
    }

    public static String printMemoryInfo() {
        return GdxGame.purchaseHelper.printMemoryInfo();
    }

    public void resume(){

    }


    public void addFloatingAnimation(Actor actor){
        //в целом работаем только по оси y
        float startPosition = minAmplitude + random.nextFloat() * (maxAmplitude - minAmplitude)  - maxAmplitude / 2;  // 🔹Начальное случайное положение
        float amplitude = minAmplitude + random.nextFloat() * (maxAmplitude - minAmplitude);  // 🔹 Амплитуда колебаний
        float time = minTime + random.nextFloat() * (maxTime - minTime);           // 🔹 Длительность колебания
        int dir = random.nextBoolean() ? 1 : -1;
        // startPosition is 8 to 15 minus 7.5, so this instant offset is always upward, between 0.5
        // and 7.5.
        actor.addAction(Actions.moveBy(0, startPosition));

        // Each cycle moves half the amplitude out, back, out to the other side and back, so it
        // nets zero and never drifts. The local time here is the cycle length, not the highlight
        // countdown field, and dir picks which side comes first.
        actor.addAction(Actions.forever(
                Actions.sequence(
                        Actions.moveBy(0, dir * (amplitude / 2), time / 4, Interpolation.sineOut),
                        Actions.moveBy(0, dir * (-amplitude / 2), time / 4),
                        Actions.moveBy(0, dir * (-amplitude / 2), time / 4),
                        Actions.moveBy(0, dir * (amplitude / 2), time / 4, Interpolation.sineIn)
                )
        ));
    }

    public void addAnimation(RegionGroup[] regions, int[] dx, int[] dy) {
        animation = new Animation(regions, dx, dy);
        animation.frameDuration = 0.04f;
        // The first highlight fires 1 to 2 seconds after the animation is added, instead of after
        // 10 to 30 seconds.
        time = 1 + random.nextFloat();
        animation.setBounds(regionImage.getX(), regionImage.getY(), regionImage.getWidth(), regionImage.getHeight());
        // Added after the image, so it is drawn on top of it.
        addActor(animation);
    }

    public void highlight() {
        if (animation != null)
            animation.animated = false;
    }
}
