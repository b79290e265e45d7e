/*
 * Info panel for the planet chosen on the map. It shows the planet's name and description, one of
 * six preview backgrounds and a play button, all tinted with the group's color.
 * setSelectPlanetBackground must run before the texts hold anything. It reads the selected object
 * from the map screen, lays out both texts over the panel background, then stores which preview to
 * show. Only the button is a real child actor. The background, previews and texts are drawn by
 * hand in draw, in a fixed back-to-front order.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.solsavan.towerdefence.GameScreen;
import com.solsavan.towerdefence.buttons.ButtonState;
import com.solsavan.towerdefence.objects.TextGameObject;

public class MapMonitorPlanet extends Group {
    String planetName;
    String planetDescription;

    TextGameObject planetNameTextObject = new TextGameObject("aller-23-shadow");
    TextGameObject planetDescriptionTextObject = new TextGameObject(17);

    public ButtonState buttonMap = new ButtonState(463, 73, "button-play-unselect", "button-play-select",true);

    /**
     * Preview index from 1 to 6. Zero or any other value draws no preview.
     */
    public int selectPlanetBackground = 0;

    RegionGroup regionBackground;
    RegionGroup regionPreview1;
    RegionGroup regionPreview2;
    RegionGroup regionPreview3;
    RegionGroup regionPreview4;
    RegionGroup regionPreview5;
    RegionGroup regionPreview6;


    public MapMonitorPlanet() {

        // Alpha starts at 0, so the whole panel is invisible until the group's color is raised.
        setColor(1, 1, 1, 0);



        // Only the button is added as a child. The other pieces are drawn directly in draw.
        buttonMap.setSize(80, 80);
        this.addActor(buttonMap);

        regionBackground = new RegionGroup(270, 130, "map-monitor-planet");

        // All six previews share the same spot. Only the one matching selectPlanetBackground is
        // drawn.
        regionPreview1 = new RegionGroup(275, 314, "preview-background-1");
        regionPreview2 = new RegionGroup(275, 314, "preview-background-2");
        regionPreview3 = new RegionGroup(275, 314, "preview-background-3");
        regionPreview4 = new RegionGroup(275, 314, "preview-background-4");
        regionPreview5 = new RegionGroup(275, 314, "preview-background-5");
        regionPreview6 = new RegionGroup(275, 314, "preview-background-6");

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Actions are advanced from draw with the frame delta, so a fade set on this group plays
        // while it is drawn.
        act(Gdx.graphics.getDeltaTime());
        //draw background
        batch.setColor(this.getColor());
        regionBackground.setColor(this.getColor());
        regionBackground.drawWithColor(batch, parentAlpha);
        switch (selectPlanetBackground) {
            case 1:
                regionPreview1.setColor(this.getColor());
                regionPreview1.drawWithColor(batch, parentAlpha);
                break;
            case 2:
                regionPreview2.setColor(this.getColor());
                regionPreview2.drawWithColor(batch, parentAlpha);
                break;
            case 3:
                regionPreview3.setColor(this.getColor());
                regionPreview3.drawWithColor(batch, parentAlpha);
                break;
            case 4:
                regionPreview4.setColor(this.getColor());
                regionPreview4.drawWithColor(batch, parentAlpha);
                break;
            case 5:
                regionPreview5.setColor(this.getColor());
                regionPreview5.drawWithColor(batch, parentAlpha);
                break;
            case 6:
                regionPreview6.setColor(this.getColor());
                regionPreview6.drawWithColor(batch, parentAlpha);
                break;
            default:
                break;
        }
        planetNameTextObject.setColor(this.getColor());
        planetNameTextObject.draw(batch, parentAlpha);

        planetDescriptionTextObject.setColor(this.getColor());
        planetDescriptionTextObject.draw(batch, parentAlpha);

        buttonMap.setColor(this.getColor());
        buttonMap.drawModifAndColor(batch, parentAlpha);
        // Resets the batch tint to opaque white so that later drawing is not faded by this panel.
        batch.setColor(1f, 1f, 1f, 1f);
    }

    public void resume() {

    }

    public int getSelectPlanetBackground() {
        return selectPlanetBackground;
    }

    public void setSelectPlanetBackground(int selectPlanetBackground) {
        planetName = GameScreen.mapBackgroundScreen.selectObject.getPlanetName();
        planetDescription = GameScreen.mapBackgroundScreen.selectObject.getDescription();
        // Both texts are centered horizontally on the background and wrapped 20 px narrower than
        // it. The name sits 220 above its bottom and the description 100 above.
        planetNameTextObject.setTextCenteredOnPositionWithWrap(planetName, regionBackground.getX() + regionBackground.getWidth() / 2, regionBackground.getY()+ 220, false, false, (int) regionBackground.getWidth() - 20);
        planetDescriptionTextObject.setTextCenteredOnPositionWithWrap(planetDescription, regionBackground.getX() + regionBackground.getWidth() / 2, regionBackground.getY() + 100, false, false, (int) regionBackground.getWidth() - 20);
        // The index is stored after the texts are laid out. Draw then shows the new preview
        // together with the updated text.
        this.selectPlanetBackground = selectPlanetBackground;
    }
}
