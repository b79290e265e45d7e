/*
 * Runs the game on the test thread with no window. start makes a headless application once per
 * JVM, with preferences under target/prefs/, and on every call replaces GL, input and graphics
 * with stubs that the static fields here control. newGame wipes "user-progress", and restart
 * clears GameScreen's static actors before it creates a GdxGame. frames and until drive render,
 * while tap, drag and back feed events in screen pixels to GdxGame.inputMultiplexer. Tests change
 * width, height, delta, keyHeld and the deltas to steer what the game reads each frame.
 */
package com.solsavan.towerdefence;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solsavan.towerdefence.interfaces.PurchaseInterface;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.function.BooleanSupplier;

/**
 * Test helper: the game without a window. A headless application gives files, preferences, audio
 * and input; a GL20 proxy lets shaders, batches and textures load; frames run on the test thread.
 */
public final class Headless {
    public static int width = 800, height = 480;
    /**
     * Each render advances 1/30 s, so 30 frames are one second of game time.
     */
    public static float delta = 1 / 30f;
    /** The key held down, as GameScreen.render polls it, and the pointer's last move (screen pixels). */
    static int keyHeld = -1, deltaX, deltaY;

    public static void start() {
        // Gdx.app stays set after the first call, so only one headless application is ever made;
        // the assignments below still run every time.
        if (Gdx.app == null) {
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            config.preferencesDirectory = "target/prefs/";
            new HeadlessApplication(new ApplicationAdapter() {
            }, config);
        }
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[]{GL20.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    // Shader compile and program link queries get 1 written into their result
                    // buffer, so status checks read as success.
                    if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) ((IntBuffer) args[2]).put(0, 1);
                    if (name.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
                    Class<?> type = method.getReturnType();
                    if (type == String.class) return "";
                    if (type == boolean.class) return false;
                    // Calls named glCreate* or glGen* return handle 1, never 0, so created objects
                    // look valid; other int queries answer 0, and void or object calls get null.
                    if (type == int.class) return name.startsWith("glCreate") || name.startsWith("glGen") ? 1 : 0;
                    return null;
                });
        // Keys and pointer deltas come from keyHeld, deltaX and deltaY, which back, drag and tests
        // set just before the game polls them.
        Gdx.input = new MockInput() {
            @Override
            public boolean isKeyPressed(int key) {
                return key == keyHeld;
            }

            @Override
            public int getDeltaX() {
                return deltaX;
            }

            @Override
            public int getDeltaY() {
                return deltaY;
            }
        };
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
        return newGame(null);
    }

    /** The same with a purchase interface, as MainActivity passes itself (null: the desktop start). */
    public static GdxGame newGame(PurchaseInterface purchase) {
        start();
        Preferences preferences = Gdx.app.getPreferences("user-progress");
        // Clearing and flushing before the game starts means it finds no earlier progress and
        // writes its defaults.
        preferences.clear();
        preferences.flush();
        return restart(purchase);
    }

    /** A new game on the preferences that the last one left, as on the next launch. */
    public static GdxGame restart() {
        return restart(null);
    }

    public static GdxGame restart(PurchaseInterface purchase) {
        start();
        // A new process starts without screens; GdxGame.create does not clear those GameScreen keeps.
        try {
            // getFields lists only public fields; of those, the static ones whose type is an Actor
            // are set to null.
            for (Field field : GameScreen.class.getFields())
                if (Modifier.isStatic(field.getModifiers()) && Actor.class.isAssignableFrom(field.getType())) field.set(null, null);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // A null purchase takes the no-argument constructor.
        GdxGame game = purchase == null ? new GdxGame() : new GdxGame(purchase);
        game.create();
        return game;
    }

    public static void frames(GdxGame game, int count) {
        for (int i = 0; i < count; i++) game.render();
    }

    /** Frames until the condition holds (assets load on another thread, so frames take a little time). */
    public static boolean until(GdxGame game, BooleanSupplier condition) {
        return until(game, 1000, condition);
    }

    /** The same for at most the given number of frames. */
    public static boolean until(GdxGame game, int frames, BooleanSupplier condition) {
        // Checks the condition before each frame, renders and sleeps 5 ms while it is false, and
        // returns its value after the last try; with 1000 frames the sleeps alone add at most 5 s.
        for (int i = 0; i < frames && !condition.getAsBoolean(); i++) {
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
        GdxGame.inputMultiplexer.touchDown(screenX(x), screenY(y), 0, 0);
        GdxGame.inputMultiplexer.touchUp(screenX(x), screenY(y), 0, 0);
    }

    /** A finger drag in view coordinates, in ten moves. */
    public static void drag(float x1, float y1, float x2, float y2) {
        int x = screenX(x1), y = screenY(y1);
        GdxGame.inputMultiplexer.touchDown(x, y, 0, 0);
        for (int i = 1; i <= 10; i++) {
            // Step i of ten sits i tenths of the way along the line; each step stores its move in
            // deltaX and deltaY before touchDragged, so code that polls the input deltas sees it.
            int nextX = screenX(x1 + (x2 - x1) * i / 10), nextY = screenY(y1 + (y2 - y1) * i / 10);
            deltaX = nextX - x;
            deltaY = nextY - y;
            GdxGame.inputMultiplexer.touchDragged(x = nextX, y = nextY, 0);
        }
        // Zeroed before the lift, so later frames see no leftover motion.
        deltaX = deltaY = 0;
        GdxGame.inputMultiplexer.touchUp(x, y, 0, 0);
    }

    /** BACK as a player presses it: held for one frame, then released. */
    public static void back(GdxGame game) {
        // keyHeld serves the polling in GameScreen.render and keyDown the event path; the render
        // between press and release lets either one see the key.
        keyHeld = Input.Keys.BACK;
        GdxGame.inputMultiplexer.keyDown(Input.Keys.BACK);
        game.render();
        GdxGame.inputMultiplexer.keyUp(Input.Keys.BACK);
        keyHeld = -1;
        game.render();
    }

    static int screenX(float x) {
        // Turns a view x into a screen pixel: with a ratio of 1 and START_X of 0, view x 400 stays
        // 400.
        return (int) (x / GdxGame.VIRTUAL_X_RATIO + GdxGame.START_X);
    }

    static int screenY(float y) {
        // Flips y, since screen rows count from the top: with a ratio of 1 and height 480, view y
        // 100 becomes screen y 380.
        return (int) (height - y / GdxGame.VIRTUAL_Y_RATIO);
    }
}
