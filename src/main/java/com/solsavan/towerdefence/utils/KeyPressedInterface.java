/*
 * Contract for handling a key press: takes a key code and returns a boolean.
 */
package com.solsavan.towerdefence.utils;

public interface KeyPressedInterface {
    boolean keyPressed(int keyCode);
}
