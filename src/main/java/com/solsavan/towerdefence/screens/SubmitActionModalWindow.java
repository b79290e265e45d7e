/*
 * Modal yes/no confirmation panel drawn over a dimming gradient. Each constructor stores the
 * callback, runs init to center the dialog and place its buttons, then builds one or two text
 * caches relative to the centered dialog. Yes plays a positive sound, removes the panel and then
 * runs the callback. No, or any key, plays a negative sound and only removes the panel.
 */
package com.solsavan.towerdefence.screens;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solsavan.towerdefence.GameScreen;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.buttons.ButtonState;
import com.solsavan.towerdefence.graphicsObject.RegionGroup;
import com.solsavan.towerdefence.utils.ClickListenerCustom;
import com.solsavan.towerdefence.utils.ScreenBase;
import com.solsavan.towerdefence.utils.TextHelper;

public class SubmitActionModalWindow extends ScreenBase implements Screen {

    TextureRegion backgroundBlackColor = LoadingScreen.getInterfaceGlobalAtlas().findRegion("garage-black-gradient");
    RegionGroup regionDialog = new RegionGroup(0, 0, "shop-dialog-upgrade");

    /**
     * The positions given here are replaced by init, which places the buttons relative to the
     * dialog.
     */
    ButtonState buttonYes = new ButtonState(267, 248, "garage-dialog-button-yes-unselect",
            "garage-dialog-button-yes-select", true);
    ButtonState buttonNo = new ButtonState(555, 248, "garage-dialog-button-no-unselect",
            "garage-dialog-button-no-select", true);

    public  TextHelper textHelper = new TextHelper("shop-dialog-font");

    /**
     * One listener serves both buttons and tells them apart by identity; the panel is removed
     * before the callback runs, and a null callback just closes the dialog.
     */
    ClickListenerCustom listenerClick = new ClickListenerCustom() {
        @Override
        public void click(Actor actor, float x, float y) {
            if( buttonYes == actor ) {
                GdxGame.musicEffect.play("interface_button_positive");
                GameScreen.removeScreenPanel(SubmitActionModalWindow.this);
                if( callback != null ) callback.run();
            }
            else if( buttonNo == actor ) {
                backButton();
            }
        }
    };

    Runnable callback;

    BitmapFontCache messageTop;
    BitmapFontCache messageBottom;

    /**
     * init must run before the text caches are built, because the text's y comes from the centered
     * dialog's getY().
     */
    public SubmitActionModalWindow(Runnable submitCallback) {
        callback = submitCallback;
        init();
        messageTop = textHelper.getBitmapFontCache("Do you really want to by it", GdxGame.widthView/2, regionDialog.getY() + 67, true);
    }

    public SubmitActionModalWindow(String topText, Runnable submitCallback) {
        callback = submitCallback;
        init();
        messageTop = textHelper.getBitmapFontCache(topText, GdxGame.widthView/2, regionDialog.getY() + 67, true);
    }

    /**
     * The top text sits 67 px and the bottom text 27 px above the dialog's bottom edge, both at
     * half the view width.
     */
    public SubmitActionModalWindow(String topText, String bottomText, Runnable submitCallback) {
        callback = submitCallback;
        init();
        messageTop = textHelper.getBitmapFontCache(topText, GdxGame.widthView/2, regionDialog.getY() + 67, true);
        messageBottom = textHelper.getBitmapFontCache(bottomText, GdxGame.widthView/2, regionDialog.getY() + 27, true);
    }

    /**
     * Centers the dialog: on an 800 × 480 view, a 500-wide dialog gets x = 800/2 − 500/2 = 150.
     * The buttons sit 19 px above its bottom, 16 px and 305 px in from its left, with 30 px of
     * touch padding.
     */
    public void init() {
        setBounds(0, 0, GdxGame.widthView, GdxGame.heightView );

        regionDialog.setX(this.getWidth() / 2 - regionDialog.getWidth() / 2);
        regionDialog.setY(this.getHeight() / 2 - regionDialog.getHeight() / 2);

        buttonYes.setPosition(regionDialog.getX() + 16, regionDialog.getY() + 19);
        buttonNo.setPosition(regionDialog.getX() + 305, regionDialog.getY() + 19);

        buttonYes.setPaddingTouch(30);
        buttonNo.setPaddingTouch(30);

        buttonYes.setListener(listenerClick);
        buttonNo.setListener(listenerClick);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The gradient is stretched to a fixed 800 × 480 rather than to the panel size.
        batch.draw(backgroundBlackColor, 0, 0, 800, 480);
        regionDialog.draw(batch, parentAlpha);
        buttonYes.draw(batch, parentAlpha);
        buttonNo.draw(batch, parentAlpha);

        // messageBottom stays null unless the three-argument constructor was used, and messageTop
        // is null-checked the same way.
        if( messageTop != null ) messageTop.draw(batch);
        if( messageBottom != null ) messageBottom.draw(batch);
    }

    public void backButton() {
        GdxGame.musicEffect.play("interface_button_negative");
        GameScreen.removeScreenPanel(this);
    }

    /**
     * Any key counts as No: it consumes the event and closes the panel without running the
     * callback.
     */
    @Override
    public boolean keyPressed(int keyCode) {
        backButton();

        return true;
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
}
