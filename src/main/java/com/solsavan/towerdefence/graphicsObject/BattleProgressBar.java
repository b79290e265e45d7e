/*
 * Draws the battle's progress toward the end of the level. An icon starts at the right end of a
 * background strip and slides left by one equal step per `addTank` call. The bar is drawn from the
 * icon's centre to the strip's right end, so it lengthens as the icon moves. `countAll` runs from
 * the constructor and sets the step size from the number of tanks in the selected planet's waves.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.google.gson.JsonArray;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.screens.LoadingScreen;

public class BattleProgressBar extends Group {

    RegionGroup background;
    RegionGroup icon;
    TextureRegion bar;
    int progress;
    /**
     * Total tank count. It is only ever added to, so calling `countAll` a second time would double
     * it.
     */
    int all;

    public BattleProgressBar(float x, float y) {
        background = new RegionGroup("progress-level-background");
        icon = new RegionGroup("progress-level-icon");
        bar = LoadingScreen.getBattleAtlas().findRegion("progress-level-bar");
        setPosition(x, y);
        background.setPosition(getX(), getY());
        addActor(icon);
        countAll();
        // The icon starts centred on the background's right edge.
        icon.setPosition(background.getWidth() - icon.getWidth() / 2, 0);
    }

    public void addTank() {
        // Slides the icon left by one `all`-th of the track over 5 seconds. For example, with a
        // background width of 300, an icon width of 40 and `all` 57, each call moves it (300 - 20
        // + 5) / 57 = 5 px.
        icon.addAction(Actions.moveBy(-(background.getWidth() - icon.getWidth() / 2 + 5) / all, 0, 5));
    }

    /**
     * Each wave holds a "tanks" array whose entries are themselves arrays, and the sizes of those
     * inner arrays are summed. The total is stored in `all` rather than returned.
     */
    public int countAll() {
        JsonArray waves;
        JsonArray tanks;
        waves = GdxGame.selectPlanet.getJsonObject().get("waves").getAsJsonArray();
        for (int i = 0; i < waves.size(); i++) {
            tanks = waves.get(i).getAsJsonObject().get("tanks").getAsJsonArray();
            for (int j = 0; j < tanks.size(); j++) {
                all = all + tanks.get(j).getAsJsonArray().size();
            }
        }
        return 0;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The background is not a child actor, so it is positioned and drawn by hand under the bar
        // every frame.
        background.setPosition(getX(), getY());
        background.draw(batch, parentAlpha);
        batch.draw(bar, getX() + icon.getX() + icon.getWidth() / 2,
                getY() + 6, background.getWidth() - icon.getX() - icon.getWidth() / 2 - 3, bar.getRegionHeight());
        // Draws the icon child last, so it sits on top of the bar.
        super.draw(batch, parentAlpha);
    }

    public void resume() {
    }
}
