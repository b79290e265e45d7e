/*
 * Starts the desktop build: an LWJGL3 window titled Tower Defence, sized GdxGame.widthView by
 * GdxGame.heightView, running a GdxGame made with its no-argument constructor.
 */
package com.solsavan.towerdefence;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop start: the game without a purchase interface in an 800x480 window.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Tower Defence");
        config.setWindowedMode(GdxGame.widthView, GdxGame.heightView);
        new Lwjgl3Application(new GdxGame(), config);
    }
}
