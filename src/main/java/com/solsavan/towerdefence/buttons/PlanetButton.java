/*
 * Draws one planet on a map as a scene2d group, with orbiting satellites, a blurred or sharp
 * planet image and a frame for cleared planets. The constructor centres the planet on (initX,
 * initY) and scales it by maxRoad. It also derives the centre and radius that both the satellite
 * orbits and hit testing use. state selects what draw shows: 0 draws nothing and counts as locked,
 * any other value draws the planet, and 2 adds the cleared frame. moveBy keeps the stored centre
 * and each satellite's axis in step with the group.
 */
package com.solsavan.towerdefence.buttons;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.google.gson.JsonObject;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.graphicsObject.RegionGroup;
import com.solsavan.towerdefence.graphicsObject.Satellite;
import com.solsavan.towerdefence.screens.LoadingScreen;
import com.solsavan.towerdefence.utils.ClickListenerCustom;

import java.util.ArrayList;

public class PlanetButton extends Group {

    public float initX;
    public float initY;
    String planetType;
    String planetName;
    String description;
    int type;
    public int maxRoad;
    public TextureRegion regionPlanet;
    public TextureRegion regionPlanetBlur;
    public TextureRegion regioLockPlanet;
    JsonObject jsonParameters;
    float scale = 1;
    /**
     * Shared loop counter used by draw and moveBy in place of a local variable.
     */
    int i = 0;
    RegionGroup frameCleared = new RegionGroup(LoadingScreen.getInterfaceMenuAtlas(), "frame-planet-cleared");
    ClickListenerCustom listener;
    /**
     * 0 means locked and hidden and 2 adds the cleared frame; draw treats any other non-zero value
     * as shown without the frame.
     */
    public int state = 0;
    ArrayList<Satellite> satellites = new ArrayList<Satellite>();
    public float radius;
    public float xCenter;
    public float yCenter;
    public int id;
    /**
     * Running totals of every offset passed to moveBy since construction.
     */
    float deltaX;
    float deltaY;
    boolean blur = false;
    public int price;

    /**
     * Passes a touch to the custom listener along with this button and the touch point; nothing
     * happens when no listener is set.
     */
    public ClickListener listenerTouch = new ClickListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            if (listener != null) {
                // Planet 31 is not available yet.
                if (id == 31) {
                    GdxGame.purchaseHelper.showDialog(GdxGame.lang.getString("coming_soon"));
                } else {
                    listener.click(PlanetButton.this, x, y);
                }
            }
            // Returning false means this listener does not take the touch, so it gets no later
            // events for it, such as touchUp.
            return false;
        }
    };

    public PlanetButton() {

    }

    public PlanetButton(int id, float initX, float initY, int maxRoad, int type, String planetType, String planetName, String description, int countSattelite, JsonObject jsonParameters) {
        this.id = id;
        this.initX = initX;
        this.initY = initY;
        this.planetType = planetType;
        this.planetName = planetName;
        this.description = description;
        this.type = type;
        this.maxRoad = maxRoad;
        this.jsonParameters = jsonParameters;
        initRegion();
        // Places the bounds so the region's centre lands on (initX, initY); the centred origin
        // makes later scaling shrink around that point.
        setBounds(initX - regionPlanet.getRegionWidth() / 2, initY - regionPlanet.getRegionHeight() / 2, regionPlanet.getRegionWidth(), regionPlanet.getRegionHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);
        // maxRoad values 1, 2 and 3 give scales of 0.6, 0.85 and 1; any other value keeps the
        // current scale.
        switch (maxRoad) {
            case 1:
                setScale(0.6f);
                break;
            case 2:
                setScale(0.85f);
                break;
            case 3:
                setScale(1);
        }
        // A width of 200 at maxRoad 2 gives a radius of 100 * 0.85 = 85, and satellites orbit 10
        // beyond that, at 95.
        radius = getWidth() / 2 * getScaleX();
        // The centre does not depend on scale, because the origin sits in the middle of the
        // bounds.
        xCenter = getX() + getWidth() / 2;
        yCenter = getY() + getHeight() / 2;
        for (int i = 0; i < countSattelite; i++) {
            satellites.add(new Satellite(xCenter, yCenter, radius + 10));
        }
        // The cleared frame takes the planet's scale and scales around its own centre.
        frameCleared.setScale(getScaleX(), getScaleY());
        frameCleared.setOrigin(frameCleared.getWidth() / 2, frameCleared.getHeight() / 2);
    }

    public JsonObject getJsonParameters() {
        return jsonParameters;
    }

    public void setJsonParameters(JsonObject jsonParameters) {
        this.jsonParameters = jsonParameters;
    }

    public void initRegion() {
        regionPlanet = LoadingScreen.getInterfaceMenuAtlas().findRegion(planetType);
        regionPlanetBlur = LoadingScreen.getInterfaceMenuAtlas().findRegion(planetType + "-blur");
        regioLockPlanet = LoadingScreen.getInterfaceMenuAtlas().findRegion("planet-lock");
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (state != 0) {
            // Satellites with an angle below 180 are drawn before the planet so it covers them;
            // those above 180 are drawn after it, in front.
            for (i = 0; i < satellites.size(); i++) {
                if (satellites.get(i).angle < 180) {
                    satellites.get(i).draw(batch, parentAlpha);
                }
            }
            // The blur region uses the same bounds, origin, scale and rotation as the sharp one,
            // so toggling setBlur does not move the planet.
            if (blur) {
                batch.draw(regionPlanetBlur, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            } else {
                batch.draw(regionPlanet, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            }
            for (i = 0; i < satellites.size(); i++) {
                if (satellites.get(i).angle > 180) {
                    satellites.get(i).draw(batch, parentAlpha);
                }
            }
        }
        if (state == 2) {
            // Centres the frame on the planet and lifts it by 7 pixels, scaled with the planet.
            frameCleared.setPosition(getX() + getWidth() / 2 - frameCleared.getWidth() / 2, getY() + getHeight() / 2 - frameCleared.getHeight() / 2 + 7 * getScaleY());
            frameCleared.drawModif(batch, parentAlpha);
        }
    }

    public String getPlanetType() {
        return planetType;
    }

    public void setPlanetType(String planetType) {
        this.planetType = planetType;
    }

    @Override
    public void moveBy(float offsetX, float offsetY) {
        // The centre must move with the group, since hit and the satellite axes read it instead of
        // the actor position.
        deltaX += offsetX;
        deltaY += offsetY;
        xCenter += offsetX;
        yCenter += offsetY;
        super.moveBy(offsetX, offsetY);
        if (satellites.size() > 0) {
            for (i = 0; i < satellites.size(); i++) {
                satellites.get(i).setAxis(xCenter, yCenter);
            }
        }
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Accepts any point inside the square of side 2 * radius around the stored centre,
        // regardless of the touchable flag or the group's children.
        if (x > xCenter - radius && x < xCenter + radius && y > yCenter - radius && y < yCenter + radius)
            return this;
        else return null;
    }

    public ClickListenerCustom getListener() {
        return listener;
    }

    public void setListener(ClickListenerCustom listener) {
        this.listener = listener;
    }

    public boolean isBlur() {
        return blur;
    }

    public void setBlur(boolean blur) {
        this.blur = blur;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Passes resume on to each satellite.
     */
    public void resume() {
        for (Satellite satellite : satellites) {
            satellite.resume();
        }
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Only state 0 counts as locked.
     */
    public boolean isLocked() {
        if (state == 0) {
            return true;
        }
        return false;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPlanetName() {
        return planetName;
    }

    public void setPlanetName(String planetName) {
        this.planetName = planetName;
    }
}
