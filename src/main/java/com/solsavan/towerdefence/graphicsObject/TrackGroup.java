/*
 * Builds a horizontally scrolling strip of track buttons from the "track-object" list in the
 * constructor JSON, tags each with the level stored in the "upgrade" preference, and keeps one
 * selected track. A track is selected by click, by id, or by dragging a button under the screen
 * centre in corectPosition. Each of these runs setTrack, which caches the track's region name,
 * anchor point and optional back part and builds TrackObject actors for them. refreshButton must
 * run before any selection, because every lookup walks the buttons list. hit and checkTouchButton
 * together route touches so the strip can be dragged while its buttons still receive clicks.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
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

public class TrackGroup extends Group {
    /**
     * Running sum of button widths. Each added button is placed at the current value, so it is
     * both the strip's content width and the x of the next button.
     */
    float decX;
    public ButtonConstructorObject curentTrack;
    /**
     * Buttons in display order; setDefaultTrack picks index 0.
     */
    ArrayList<ButtonConstructorObject> buttons = new ArrayList<ButtonConstructorObject>();
    public boolean isDrag;
    public TrackObject track;
    public TrackObject trackBack;
    public int selectTrackId = 0;
    public float horsePower;
    float shiftX;
    float shiftY;

    ButtonConstructorObject centerButton;

    public String trackName;
    String trackNameBack;
    int trackPointX;
    int trackPointY;

    TextureRegion regionLeftEndBlock;
    TextureRegion regionRightEndBlock;

    JsonObject constructorElements = null;
    JsonArray jsonArray = null;
    JsonObject jsonobject = null;
    JsonObject jsonOpenElement;
    /**
     * State 0 only selects the button, and state 1 calls buy first and then selects it. Any other
     * state does nothing.
     */
    ClickListenerCustom listener = new ClickListenerCustom() {
        @Override
        public void click(Actor actor, float x, float y) {
            if (((ButtonConstructorObject) actor).state == 0) {
                setTrack((ButtonConstructorObject) actor);
            } else if (((ButtonConstructorObject) actor).state == 1) {
                ((ButtonConstructorObject) actor).buy();
                setTrack((ButtonConstructorObject) actor);
            }
        }
    };
    public float initX;
    public float initY;

    Preferences preferences = Gdx.app.getPreferences("user-progress");

    public boolean hasNew = false;

    public TrackGroup(float x, float y, float width, float height) {
        trackBack = null;
        isDrag = true;
        regionLeftEndBlock = LoadingScreen.getInterfaceBattleAtlas().findRegion("constructor-left-endblock");
        regionRightEndBlock = LoadingScreen.getInterfaceBattleAtlas().findRegion("constructor-right-endblock");
        this.setBounds(x, y, width, height);
        initX = x;
        initY = y;
        decX = 0;
        refreshButton();
    }

    public void refreshButton(){
        for(int i = 0; i < buttons.size(); i++) {
            removeActor(buttons.get(i));
        }
        buttons.clear();
        // Reset before re-adding so the new buttons start again at x 0.
        decX = 0;
        // The "upgrade" preference holds a JSON object keyed by element id as a string, with the
        // opened level as the value. It is parsed on every refresh, so a refresh picks up levels
        // saved since the last one.
        jsonOpenElement = (new JsonParser()).parse(preferences.getString("upgrade")).getAsJsonObject();
        constructorElements = GdxGame.getJson("constructor-elements-unit");
        jsonArray = constructorElements.getAsJsonArray("track-object");
        for (int i = 0; i < jsonArray.size(); i++) {
            int id = jsonArray.get(i).getAsJsonObject().get("id").getAsInt();
            // elements not yet opened get level -1
            addButtons(new ButtonConstructorObject(jsonArray.get(i).getAsJsonObject(), id, 1,
                    jsonOpenElement.has(String.valueOf(id)) ? jsonOpenElement.get(String.valueOf(id)).getAsInt() : -1));
        }
        // Pads the strip to at least three slots, so one track in the JSON gives two extra
        // placeholder buttons.
        if (buttons.size() < 3) {
            int rest = buttons.size();
            for (int i = 0; i < 3 - rest; i++) {
                addButtons(new ButtonConstructorObject(1));
            }
        }
        // The old buttons were removed, so the selection is rebound by id to the new instance;
        // otherwise curentTrack would point at an actor that is no longer in the group.
        if(curentTrack != null) {
            for (int i = 0; i < buttons.size(); i++) {
                if (curentTrack.id == buttons.get(i).id) {
                    curentTrack = buttons.get(i);
                }
            }
        }
    }

    /**
     * True when the id appears in the last loaded upgrade map, whatever its level. It needs
     * refreshButton to have run, which the constructor does.
     */
    public boolean checkOpen(String id) {
        if(jsonOpenElement.has(id))
            return true;
        else
            return false;
    }

    public void resume() {

    }

    /**
     * Resets horsePower and, if a track is selected, re-reads that button so the track objects and
     * horsePower reflect its current data.
     */
    public void refreshTrack() {
        horsePower = 0;
        if (curentTrack != null) {
            setTrack(curentTrack);
        }
    }

    /**
     * Finds the button whose JSON id matches; an unknown id leaves the selection unchanged.
     */
    public void setTrack(int id) {
        for (int i = 0; i < buttons.size(); i++) {
            if (buttons.get(i).jsonObject != null && buttons.get(i).jsonObject.get("id").getAsInt() == id) {
                // On the first selection the group is shifted left by the button's x, so that
                // button's left edge lands where the strip's left edge was. For example, a button
                // at x 300 in a group at 100 moves the group to -200.
                if (curentTrack == null) {
                    setX(getX() - buttons.get(i).getX());
                }
                setTrack(buttons.get(i));
                break;
            }
        }
    }

    public void setDefaultTrack() {
        setTrack(buttons.get(0));
    }

    public void setTrack(ButtonConstructorObject button) {
        // Buttons without JSON data are ignored, so the selection and horsePower stay as they
        // were.
        if(button.jsonObject != null) {
            if(button.isNew) {
                NewContentManager.getInstance().remove(NewContentManager.Types.TANK_ITEMS, String.valueOf(button.id));
                button.isNew = false;
                hasNew = NewContentManager.getInstance().hasTankTrack();
            }

            // selectTrackId and the point fields must be set before getTrack, which copies them
            // into the new TrackObject.
            curentTrack = button;
            selectTrackId = button.jsonObject.get("id").getAsInt();
            trackName = button.jsonObject.getAsJsonObject("constructor").getAsJsonPrimitive("region-name").getAsString();
            trackPointX = button.jsonObject.getAsJsonObject("constructor").getAsJsonPrimitive("point-x").getAsInt();
            trackPointY = button.jsonObject.getAsJsonObject("constructor").getAsJsonPrimitive("point-y").getAsInt();
            track = getTrack(trackName);
            // shiftX and shiftY are only written when a back part exists; otherwise only trackBack
            // is cleared.
            if (button.jsonObject.getAsJsonObject("constructor").has("constructor-back")) {
                trackNameBack = button.jsonObject.getAsJsonObject("constructor").getAsJsonObject("constructor-back").getAsJsonPrimitive("region-name").getAsString();
                shiftX = button.jsonObject.getAsJsonObject("constructor").getAsJsonObject("constructor-back").getAsJsonPrimitive("shift-x").getAsFloat();
                shiftY = button.jsonObject.getAsJsonObject("constructor").getAsJsonObject("constructor-back").getAsJsonPrimitive("shift-y").getAsFloat();
                trackBack = getTrackBack(trackNameBack, shiftX, shiftY);
            } else {
                trackBack = null;
            }
            if (curentTrack != null) {
                horsePower = curentTrack.horsePower;
            }
        }
    }

    public Position getShiftTrackBackround() {
        return new Position(shiftX, shiftY);
    }

    public int getTrackId() {
        return selectTrackId;
    }

    public Position getTrackPoint() {
        return new Position(trackPointX, trackPointY);
    }

    public TrackObject getTrack(String name) {
        return new TrackObject(selectTrackId, name, trackPointX, trackPointY);
    }

    /**
     * Places the back part relative to the front track, so this.track must already be built. For
     * example, a track at (0,0) with shift (-12, 5) puts the back part at (-12, 5).
     */
    public TrackObject getTrackBack(String name, float shiftX, float shiftY) {
        TrackObject track = new TrackObject(selectTrackId, name, trackPointX, trackPointY);
        track.setPosition(this.track.getX() + shiftX, this.track.getY() + shiftY);
        return track;
    }

    public String getTrackName() {
        return trackName;
    }

    /**
     * True when x lies strictly between the strip's left edge and the end of its buttons, and y
     * lies within the strip's height above its starting y.
     */
    public boolean checkInsight(float x, float y) {
        if (x > getX() && x < getX() + decX && y > initY && y < initY + getHeight())
            return true;
        else
            return false;
    }

    /**
     * Positions the button at the running width, gives it the shared click listener, then grows
     * decX by its width. For example, three buttons 150 wide sit at 0, 150 and 300 and leave decX
     * at 450.
     */
    public void addButtons(ButtonConstructorObject button) {
        button.setX(decX);
        button.setListener(listener);
        buttons.add(button);
        decX += button.getWidth();
        addActor(button);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (this.isVisible()) {
            super.draw(batch, parentAlpha);
            // End caps frame the buttons: the left cap sits just left of the strip and the right
            // cap starts where the last button ends, both raised 7 units.
            batch.draw(regionLeftEndBlock, getX() - regionLeftEndBlock.getRegionWidth(), getY() + 7);
            batch.draw(regionRightEndBlock, getX() + decX, getY() + 7);
        }
    }

    /**
     * Runs only while isDrag is set: it clamps the strip, then selects whichever button lies under
     * the screen centre.
     */
    public void corectPosition() {
        if (isDrag) {
            if (getX() > initX)
                setX(initX);
            // Lower bound for x. For example, initX 100, decX 600 and width 500 give -200, so the
            // strip cannot be dragged further left than that.
            if (getX() < -initX - decX + getWidth()) {
                setX(-initX - decX + getWidth());
            }
            // The screen centre is converted to the group's local x by subtracting getX. super.hit
            // is used because this class's own hit override returns the group itself.
            centerButton = (ButtonConstructorObject) super.hit(GdxGame.widthView / 2 - getX(), 60, true);
            if (centerButton != null && centerButton.jsonObject != null) {
                // Sound, selection and constructor refresh happen only when the centred button
                // differs from the current one, so holding still does not repeat them.
                if(curentTrack == null || centerButton.id != curentTrack.id) {
                    GdxGame.musicEffect.play("garage_equip_element");
                    setTrack(centerButton);
                    GameScreen.constructorScreen.refreshConstructor();
                }
            }

        }
    }

    public String getTrackNameBack() {
        return trackNameBack;
    }

    /**
     * Converts stage coordinates to group-local ones and fires the listener of each button
     * containing the point. The sound plays only for buttons not marked empty.
     */
    public void checkTouchButton(float x, float y) {
        for (int i = 0; i < buttons.size(); i++) {
            if (buttons.get(i).hit(x - getX(), y - getY()) != null && buttons.get(i).listener != null) {
                if (!buttons.get(i).empty) {
                    GdxGame.musicEffect.play("garage_equip_element");
                }
                buttons.get(i).listener.click(buttons.get(i), x, y);
            }
        }
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Any point within the strip's height hits the group itself whatever x is, so touches in
        // that band reach the group rather than its buttons. Button clicks are dispatched
        // separately through checkTouchButton.
        if (y > 0 && y < getHeight()) {
            return this;
        } else {
            return null;
        }
    }
}
