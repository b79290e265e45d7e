/*
 * Flushes the game's shared preferences while holding this object's monitor.
 */
package com.solsavan.towerdefence.buttons;

import com.solsavan.towerdefence.GdxGame;

class ThreadSave extends Thread {
    public synchronized void savePrefs() {
        GdxGame.preference.flush();
    }
}
