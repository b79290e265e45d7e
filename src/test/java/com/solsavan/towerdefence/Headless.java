package com.solsavan.towerdefence;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.function.BooleanSupplier;

/**
 * Test helper: the game without a window. A headless application gives files, preferences, audio
 * and input; a GL20 proxy lets shaders, batches and textures load; frames run on the test thread.
 */
public final class Headless {
    public static int width = 800, height = 480;
    public static float delta = 1 / 30f;

    public static void start() {
        if (Gdx.app == null) {
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            config.preferencesDirectory = "target/prefs/";
            new HeadlessApplication(new ApplicationAdapter() {
            }, config);
        }
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[]{GL20.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) ((IntBuffer) args[2]).put(0, 1);
                    if (name.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
                    Class<?> type = method.getReturnType();
                    if (type == String.class) return "";
                    if (type == boolean.class) return false;
                    if (type == int.class) return name.startsWith("glCreate") || name.startsWith("glGen") ? 1 : 0;
                    return null;
                });
        Gdx.graphics = new MockGraphics() {
            @Override
            public int getWidth() {
                return width;
            }

            @Override
            public int getHeight() {
                return height;
            }

            @Override
            public float getDeltaTime() {
                return delta;
            }
        };
    }

    /** A new game on fresh preferences, created as the program creates it. */
    public static GdxGame newGame() {
        start();
        Preferences preferences = Gdx.app.getPreferences("user-progress");
        preferences.clear();
        preferences.flush();
        return restart();
    }

    /** A new game on the preferences that the last one left, as on the next launch. */
    public static GdxGame restart() {
        start();
        GdxGame game = new GdxGame();
        game.create();
        return game;
    }

    public static void frames(GdxGame game, int count) {
        for (int i = 0; i < count; i++) game.render();
    }

    /** Frames until the condition holds (assets load on another thread, so frames take a little time). */
    public static boolean until(GdxGame game, BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            game.render();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return condition.getAsBoolean();
    }

    /** A tap at view coordinates (800x480), sent through the game's input as a finger would. */
    public static void tap(float x, float y) {
        int screenX = (int) (x / GdxGame.VIRTUAL_X_RATIO + GdxGame.START_X);
        int screenY = (int) (height - y / GdxGame.VIRTUAL_Y_RATIO);
        GdxGame.inputMultiplexer.touchDown(screenX, screenY, 0, 0);
        GdxGame.inputMultiplexer.touchUp(screenX, screenY, 0, 0);
    }
}
