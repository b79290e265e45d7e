/*
 * Full-view panel that holds a tutorial command, a listener and a message view, draws only the
 * message view and swallows every key press. Gating goes through check, which ignores the id and
 * returns the global GdxGame.isShowTutorial flag; tryTutorial calls loadTutorialView only when
 * that flag is set.
 */
package com.solsavan.towerdefence.screens;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.graphicsObject.MessageView;
import com.solsavan.towerdefence.utils.ScreenBase;
import com.solsavan.towerdefence.utils.TutorialCommand;
import com.solsavan.towerdefence.utils.TutorialListener;

public class TutorialScreen extends ScreenBase implements Screen {

    public TutorialCommand tutorialCommand  = new TutorialCommand();

    public boolean isLockTouch = false;

    public TutorialListener tutorialListener;

    MessageView tutorialView;

    public TutorialScreen() {
        setSize(GdxGame.widthView, GdxGame.heightView);

        tutorialListener = new TutorialListener();
        tutorialView = new MessageView();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        tutorialView.draw(batch, parentAlpha);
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
    public void resume() {

    }

    @Override
    public void dispose() {

    }

    public void loadTutorialView() {

    }

    /**
     * Delegates to loadTutorialView, so advancing uses the same loading path as the first view.
     */
    public void loadNextTutorialView() {
        loadTutorialView();
    }

    /**
     * Returning true consumes every key without acting on it.
     */
    @Override
    public boolean keyPressed(int keyCode) {
        return true;
    }

    public boolean check(int id) {
        return GdxGame.isShowTutorial;
    }

    public void tryTutorial(int id) {
        if( check(id) ) {
            loadTutorialView();
        }
    }

    private static void configEnv (int id) {
    }
}
