package com.solsavan.towerdefence.utils;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Click listener of the tutorial overlay.
 */
public class TutorialListener extends ClickListener {
}
