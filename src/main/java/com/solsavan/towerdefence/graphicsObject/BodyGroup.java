/*
 * A horizontally scrolling strip of tank-body buttons on the constructor screen. `refreshButton`
 * rebuilds the buttons from the "body-object" entries of the "constructor-elements-unit" JSON.
 * Each button gets its saved level from the "upgrade" preference, or -1 if it is not unlocked, and
 * the strip is padded with empty slots up to three. A body is selected by a click, by
 * `setBody(id)`, or by snapping the strip in `corectPosition`. Selection copies the body's anchor,
 * gun mounts and region name into fields and builds a new `BodyObject`. `decX` is the total width
 * of the buttons and drives placement, drag limits, hit bounds and the right end cap.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solsavan.towerdefence.GameScreen;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.buttons.ButtonConstructorObject;
import com.solsavan.towerdefence.screens.LoadingScreen;
import com.solsavan.towerdefence.utils.ClickListenerCustom;
import com.solsavan.towerdefence.utils.NewContentManager;
import com.solsavan.towerdefence.utils.Position;

import java.util.ArrayList;

public class BodyGroup extends Group {

    /**
     * Buttons in left-to-right order, since `addButtons` places each one at the running `decX`.
     */
    ArrayList<ButtonConstructorObject> buttons = new ArrayList<>();
    public BodyObject body;
    /**
     * Gun mount points of the selected body. The `BodyObject` built by `getBody` keeps this same
     * list, so the next `setBody` clears and refills that object's points too.
     */
    public ArrayList<Position> bodyToGun = new ArrayList<>();
    /**
     * The starting position, which is also the rightmost X allowed while dragging.
     */
    public float initX;
    public float initY;
    public ButtonConstructorObject curentBody;
    ButtonConstructorObject centerButton;
    /**
     * Running total of the button widths. It is the X of the next button and the right end of the
     * strip.
     */
    float decX;
    public int selectBodyId = 0;
    int bodyPointX;
    int bodyPointY;
    public String bodyName;
    /**
     * Health as a percentage of 5500. For example, a health of 2750 gives 50.
     */
    public float healthPercent;
    float health;
    JsonObject constructorElements = null;
    JsonArray jsonArray = null;
    JsonObject jsonobject = null;

    Preferences preferences = Gdx.app.getPreferences("user-progress");
    JsonObject jsonOpenElement;
    public boolean isDrag = true;
    public boolean hasNew = false;

    TextureRegion regionLeftEndBlock = LoadingScreen.getInterfaceBattleAtlas().findRegion("constructor-left-endblock");
    TextureRegion regionRightEndBlock = LoadingScreen.getInterfaceBattleAtlas().findRegion("constructor-right-endblock");

    ClickListener listenerTouch = new ClickListener() {
        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchDown(event, x, y, pointer, button);
        }
    };

    ClickListenerCustom listener = new ClickListenerCustom() {
        @Override
        public void click(Actor actor, float x, float y) {
            // State 0 just selects the body, state 1 buys it and then selects it, and any other
            // state is ignored.
            if (((ButtonConstructorObject) actor).state == 0) {
                setBody(((ButtonConstructorObject) actor));
            } else if (((ButtonConstructorObject) actor).state == 1) {
                ((ButtonConstructorObject) actor).buy();
                setBody(((ButtonConstructorObject) actor));
            }
        }
    };

    public BodyGroup(float x, float y, float width, float height) {
        setBounds(x, y, width, height);
        this.initX = x;
        this.initY = y;
        refreshButton();
    }

    public void refreshButton() {
        int id;
        decX = 0;

        // remove all children
        for (int i = 0; i < buttons.size(); i++) {
            // Old buttons are detached before rebuilding, so stale actors do not stay in the
            // group.
            removeActor(buttons.get(i));
        }
        buttons.clear();

        // upload again
        jsonOpenElement = new JsonParser().parse(preferences.getString("upgrade")).getAsJsonObject();

        constructorElements = GdxGame.getJson("constructor-elements-unit");
        jsonArray = constructorElements.getAsJsonArray("body-object");
        for (int i = 0; i < jsonArray.size(); i++) {
            id = jsonArray.get(i).getAsJsonObject().get("id").getAsInt();
            addButtons(new ButtonConstructorObject(jsonArray.get(i).getAsJsonObject(), id, 2, checkOpen(String.valueOf(id)) ?
                    jsonOpenElement.get(String.valueOf(id)).getAsInt() : -1));
        }
        // pad with empty buttons up to three
        if (buttons.size() < 3) {
            int size = buttons.size();
            for (int i = 0; i < 3 - size; i++) {
                addButtons(new ButtonConstructorObject(2));
            }
        }

        // Health is read from the old selection, then `curentBody` is re-pointed to the rebuilt
        // button with the same id, so it does not reference a removed actor.
        if (curentBody != null) {
            health = curentBody.health;
            healthPercent = health / 5500 * 100;

            for (int i = 0; i < buttons.size(); i++) {
                if (curentBody.id == buttons.get(i).id) {
                    curentBody = buttons.get(i);
                }
            }
        }
    }

    public boolean checkOpen(String id) {
        return jsonOpenElement.has(id);
    }

    public void refreshBody() {
        health = 0;
        healthPercent = 0;
        if (curentBody != null) {
            setBody(curentBody);
        }
    }

    /**
     * Empty slots are skipped, and an unknown id selects nothing. On the first selection the group
     * is shifted left by the button's X, which puts that button at the group's starting position.
     */
    public void setBody(int id) {
        for (int i = 0; i < buttons.size(); i++) {
            if (buttons.get(i).jsonObject != null && buttons.get(i).jsonObject.get("id").getAsInt() == id) {
                if (curentBody == null) {
                    setX(getX() - buttons.get(i).getX());
                }
                setBody(buttons.get(i));
                break;
            }

        }
    }

    public void setDefaultBody() {
        // If the first button is an empty slot, `setBody` returns without selecting anything.
        setBody(buttons.get(0));
    }

    public int getBodyId() {
        return selectBodyId;
    }

    public Position getBodyPoint() {
        return new Position(bodyPointX, bodyPointY);
    }

    /**
     * Needs at least one mount point. The second entry stays null for single-mount bodies.
     */
    public Position[] getBodyToGunPoint() {
        Position[] point = new Position[2];
        point[0] = bodyToGun.get(0);
        if (bodyToGun.size() == 2)
            point[1] = bodyToGun.get(1);
        return point;
    }

    public void setBody(ButtonConstructorObject button) {
        // Empty padding slots have no JSON and cannot be selected.
        if (button.jsonObject == null) return;

        // reset new item
        if (button.isNew) {
            NewContentManager.getInstance().remove(NewContentManager.Types.TANK_ITEMS, String.valueOf(button.id));
            button.isNew = false;
            hasNew = NewContentManager.getInstance().hasTankBody();
        }
        this.curentBody = button;
        this.selectBodyId = button.jsonObject.get("id").getAsInt();
        this.bodyPointX = button.jsonObject.getAsJsonObject("constructor").getAsJsonPrimitive("point-x").getAsInt();
        this.bodyPointY = button.jsonObject.getAsJsonObject("constructor").getAsJsonPrimitive("point-y").getAsInt();
        bodyToGun.clear();

        // add point to gun and quantity gun
        JsonArray jsonArrayPoint = button.jsonObject.getAsJsonObject("constructor").getAsJsonArray("point-to-gun");

        // get position from json
        for (int i = 0; i < jsonArrayPoint.size(); i++) {
            int pointX = jsonArrayPoint.get(i).getAsJsonObject().get("point-to-gun-x").getAsInt();
            int pointY = jsonArrayPoint.get(i).getAsJsonObject().get("point-to-gun-y").getAsInt();
            bodyToGun.add(new Position(pointX, pointY));
        }

        this.bodyName = button.jsonObject.getAsJsonObject("constructor").getAsJsonPrimitive("region-name").getAsString();
        this.body = getBody(bodyName);

        if (curentBody != null) {
            health = curentBody.health;
            healthPercent = health / 5500 * 100;
        }
    }

    public String getBodyName() {
        return bodyName;
    }

    public BodyObject getBody(String name) {
        return new BodyObject(selectBodyId, name, bodyPointX, bodyPointY, bodyToGun);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (isVisible()) {
            super.draw(batch, parentAlpha);
            batch.draw(regionLeftEndBlock, getX() - regionLeftEndBlock.getRegionWidth(),
                    getY() + 7);
            batch.draw(regionRightEndBlock, getX() + decX,
                    getY() + 7);
        }
    }

    /**
     * The vertical range uses `initY`, so it stays fixed even if the group moves.
     */
    public boolean checkInsight(float x, float y) {
        return x > getX() && x < getX() + getWidth() && y > initY && y < initY + getHeight();
    }

    public void addButtons(ButtonConstructorObject button) {
        button.setX(decX);
        button.setListener(listener);
        buttons.add(button);
        decX += button.getWidth();
        addActor(button);
    }

    /**
     * Clamps dragging and then snaps the selection. With `initX` 100, `decX` 900 and width 600, X
     * is held between -400 and 100. The button under the screen's horizontal centre, at local y
     * 60, becomes the body if it is a different one, which plays a sound and refreshes the
     * constructor.
     */
    public void corectPosition() {
        if (isDrag) {
            if (getX() > initX) {
                setX(initX);
            }
            if (getX() < (-initX - decX) + getWidth()) {
                setX((-initX - decX) + getWidth());
            }

            if ((centerButton = (ButtonConstructorObject) super.hit(GdxGame.widthView / 2 - this.getX(), 60, true)) != null && centerButton.jsonObject != null) {
                if (curentBody == null || centerButton.id != curentBody.id) {
                    GdxGame.musicEffect.play("garage_equip_element");
                    setBody(centerButton);
                    GameScreen.constructorScreen.refreshConstructor();
                }
            }
        }
    }

    /**
     * Hits resolve to the whole strip rather than to single buttons, so touches reach the group.
     * Buttons are hit-tested separately in `checkTouchButton`.
     */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (x > getX())
            if (x < getX() + decX)
                if (y > getY())
                    if (y < getHeight())
                        return this;
        return null;
    }

    /**
     * Converts the point to the group's local coordinates. Every button under it receives the
     * click, but only non-empty buttons play the equip sound.
     */
    public void checkTouchButton(float x, float y) {
        for (int i = 0; i < buttons.size(); i++) {
            if (buttons.get(i).hit(x - getX(), y - getY()) != null) {
                if (buttons.get(i).listener != null) {
                    if (buttons.get(i).empty == false)
                        GdxGame.musicEffect.play("garage_equip_element");
                    buttons.get(i).listener.click(buttons.get(i), x, y);
                }
            }
        }
    }


    public void resume() {
    }
}
