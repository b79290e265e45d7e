/*
 * Shakes and slightly zooms an orthographic camera for a set number of steps, one step per
 * explosionShake call, then eases it back. setNumberExplose arms it and records the camera's
 * horizontal offset from the view centre. Each step lowers the count, shifts the camera 0 to 3
 * units left and down, and zooms in to about 0.98. Once the count is 0, each call restores the
 * position and raises zoom by 0.005 until it reaches 1, then disarms.
 */
package com.solsavan.towerdefence.utils;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.solsavan.towerdefence.GdxGame;

public class ShakeCamera {

    OrthographicCamera camera;
    // случайное смещение камеры при тряске
    public float mOffsetX;
    public float mOffsetY;
    float x;
    // число оставшихся шагов тряски
    float numberExplose = 0;
    boolean exsplosion = false; // флаг происзашел эксплозии

    public ShakeCamera(OrthographicCamera camera) {
        this.camera = camera;
    }

    public void explosionShake() {
        if (exsplosion) {    // если произошел взрыв то трясём экран
            // Expects a whole-number count, since recovery begins only when it equals exactly 0;
            // stopExplosion sets it so.
            if (numberExplose == 0) {  // возврат камеры после тряски
                // если камера сдвинута левее исходной, то возвращаем в исходную
                if (GdxGame.widthView / 2 + x < GdxGame.widthView / 2) {
                    x = 0;
                }
                camera.position.set(GdxGame.widthView / 2 + x, GdxGame.heightView / 2, 0);
                if (camera.zoom < 1) {
                    camera.zoom += 0.005f;
                }

                if (camera.zoom >= 1) {
                    camera.zoom = 1;
                    exsplosion = false;   // завершен взрыв
                }
            } else {
                numberExplose -= 1;
                mOffsetX = (int) (Math.random() * 4);
                mOffsetY = (int) (Math.random() * 4);

                if (camera.zoom > 0.98f) {
                    camera.zoom -= 0.005f;
                }
                camera.position.set(GdxGame.widthView / 2 - mOffsetX + x,
                        GdxGame.heightView / 2 - mOffsetY, 0);
            }

        }

    }

    public void stopExplosion() {
        numberExplose = 0;
    }

    public float getNumberExplose() {
        return numberExplose;
    }

    public void setNumberExplose(float numberExplose) {
        exsplosion = true;
        this.numberExplose = numberExplose;
        x = camera.position.x - GdxGame.widthView / 2;
    }
}
