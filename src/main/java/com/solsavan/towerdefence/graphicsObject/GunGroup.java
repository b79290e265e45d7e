/*
 * Builds the horizontally scrolling strip of gun buttons in the tank constructor and keeps up to
 * two mounted guns, one per mount point, in sync with it. refreshButton rebuilds the buttons from
 * the constructor JSON and the saved "upgrade" preference. Taps, or the button under the screen
 * centre after a drag, flow through setGun into the per-slot arrays. refreshGun then rebuilds the
 * gun actors and recomputes damage. Slot 1 is parked whenever the body has a single mount point,
 * and Constructor.activePoint, a shared static, picks which slot a selection fills.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solsavan.towerdefence.GameScreen;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.buttons.ButtonConstructorObject;
import com.solsavan.towerdefence.constants.Constants;
import com.solsavan.towerdefence.screens.Constructor;
import com.solsavan.towerdefence.screens.LoadingScreen;
import com.solsavan.towerdefence.utils.ClickListenerCustom;
import com.solsavan.towerdefence.utils.NewContentManager;
import com.solsavan.towerdefence.utils.Position;
import com.solsavan.towerdefence.utils.ScenarioEvent;

import java.util.ArrayList;

public class GunGroup extends Group {

    /**
     * Combined damage of the mounted guns scaled to a percentage, where a damage of 640 maps to
     * 100.
     */
    public float damagePercent;

    Preferences preferences = Gdx.app.getPreferences("user-progress");

    /**
     * Buttons in left-to-right order, matching the x offsets that addButtons assigns.
     */
    ArrayList<ButtonConstructorObject> buttons = new ArrayList<ButtonConstructorObject>();
    public int[] selectGuns = new int[2];

    /**
     * All per-slot arrays are indexed by mount point: 0 for the first gun, 1 for the second.
     */
    public Position gunPoint[] = new Position[2];
    public GunObject[] guns = new GunObject[2];
    public GunObject[] gunsBack = new GunObject[2];

    String[] gunName = new String[2];
    /**
     * Selected button per slot, or null when the slot is empty.
     */
    public ButtonConstructorObject[] curentGun = new ButtonConstructorObject[2];

    /**
     * Refreshed from NewContentManager whenever a button still marked new is selected.
     */
    public boolean hasNew=false;

    TextureRegion regionLeftEndBlock = LoadingScreen.getInterfaceBattleAtlas().findRegion("constructor-left-endblock");
    TextureRegion regionRightEndBlock = LoadingScreen.getInterfaceBattleAtlas().findRegion("constructor-right-endblock");
    /**
     * Running total width of the buttons, so it is both the x of the next button and the strip
     * length used for clamping and hit tests.
     */
    float decX;

    JsonObject constructorElements = null;
    JsonArray jsonArray = null;

    JsonObject jsonOpenElement;
    JsonObject jsonobject = null;

    String gunNameBack[] = new String[2];
    float shiftX[] = new float[2];
    float shiftY[] = new float[2];

    /**
     * Cleared by refreshGun when all buttons fit inside the group's width, which turns off the
     * clamping and centre-snap in corectPosition.
     */
    public boolean isDrag = true;
    float damage = 0;

    BodyGroup bodyGroup;
    /**
     * Rest position of the strip; corectPosition and refreshGunPosition measure scrolling from it.
     */
    public float initX;
    public float initY;


    ClickListenerCustom listener = new ClickListenerCustom() {
        @Override
        public void click(Actor actor, float x, float y) {
            // State 0 only selects the gun, state 1 buys it before selecting, and any other state
            // does nothing.
            if (((ButtonConstructorObject)actor).state==0) {
                setGun(((ButtonConstructorObject)actor));
            } else
            if (((ButtonConstructorObject)actor).state==1) {
                ((ButtonConstructorObject)actor).buy();
                setGun(((ButtonConstructorObject)actor));
            }
        }
    };

    public GunGroup(float x, float y, float width, float heigth, BodyGroup bodyGroup) {
        this.bodyGroup = bodyGroup;
        this.guns[0] = null;
        this.guns[1] = null;
        this.gunsBack[0] = null;
        this.gunsBack[1] = null;
        setBounds(x, y, width, heigth);
        initX = x;
        initY = y;
        // Buttons must exist before any setGun or refreshGun call, because those read from them.
        refreshButton();
    }


    public void refreshButton(){
        decX = 0;
        for (int i = 0; i < buttons.size(); i++) {
            this.removeActor(buttons.get(i));
        }
        buttons.clear();
        // The saved "upgrade" JSON maps gun ids to a stored value; ids absent from it are passed
        // to the button as -1.
        jsonOpenElement = new JsonParser().parse(preferences.getString("upgrade")).getAsJsonObject();

        constructorElements = GdxGame.getJson("constructor-elements-unit");
        jsonArray = constructorElements.getAsJsonArray("gun-object");

        // Reads exactly the first 12 entries of "gun-object", so the array must hold at least that
        // many.
        for (int i = 0; i < 12; i++) {
            int id = jsonArray.get(i).getAsJsonObject().get("id").getAsInt();
            addButtons(new ButtonConstructorObject(jsonArray.get(i).getAsJsonObject(), id ,3, jsonOpenElement.has(String.valueOf(id)) ? jsonOpenElement.get(String.valueOf(id)).getAsInt() : -1 ));
        }

        if (buttons.size()<5) {
            int size = buttons.size();
            for (int i = 0; i < 5 - size; i++) {
                addButtons(new ButtonConstructorObject(3));
            }
        }

        // The buttons were just replaced by new instances, so each selected slot is re-pointed to
        // the new button with the same id, so later reads of state and stats use the rebuilt
        // objects.
        if (curentGun[0]!=null){
            for ( int i = 0; i <buttons.size() ; i++) {
                if (curentGun[0].id == buttons.get(i).id){
                    curentGun[0] = buttons.get(i);
                }
            }
        }

        if (curentGun[1]!=null){
            for ( int i = 0; i <buttons.size() ; i++) {
                if (curentGun[1].id == buttons.get(i).id){
                    curentGun[1] = buttons.get(i);
                }
            }
        }

    }


    public boolean checkOpen(String id){
        return jsonOpenElement.has(id);
    }


    /**
     * Rebuilds both slots' gun actors and the damage figures; call it after the body or a
     * selection changes.
     */
    public void refreshGun(){
        damage = 0;
        damagePercent = 0;
        if (curentGun[0]!=null)
            refreshGun(curentGun[0], 0);

        // A previously parked second gun is restored first, so that the single-mount check below
        // can park it again and nothing is lost across repeated refreshes.
        if(parkedGun!=null) {
            curentGun[1]=parkedButton;
            guns[1]=parkedGun;
            gunsBack[1]=parkedGunBack;
            parkedGun = null;
            parkedButton = null;
            Constructor.activePoint=parkedActivePoint;
        }

        // a body with a single mount point parks the second gun until a two-gun body is chosen again
        if (bodyGroup.bodyToGun.size() == 1) {
            parkedButton = curentGun[1];
            curentGun[1]=null;
            parkedGun = guns[1];
            parkedGunBack = gunsBack[1];
            guns[1]=null;
            gunsBack[1]=null;
            // The active point is saved with the parked gun and forced to 0 so selections go to
            // the only mount.
            parkedActivePoint = Constructor.activePoint;
            Constructor.activePoint=0;
        }


        if (curentGun[1]!=null) refreshGun(curentGun[1], 1);

        if (buttons.size() > 0) {
            // Example: 12 buttons of width 100 give decX 1200; with a group width of 1400, 1200 +
            // 100 < 1400, so dragging is switched off.
            if (decX + buttons.get(0).getWidth()<getWidth()) {
                isDrag=false;
            }
        } else
            isDrag=false;

        float gunDamage;
        if (curentGun[0]!=null) {
            speed = curentGun[0].speed;
            // Example: speed 1000 and corrected damage 10 give 2000 / 1000 * 10 = 20 points, which
            // is 20 * 100 / 640 = 3.125 percent.
            gunDamage = (2000 / speed) * damageCorrection(curentGun[0]);
            damage+=gunDamage;
        }

        // The second gun counts only when the body's own gun list has two entries, so a parked gun
        // adds nothing.
        if (bodyGroup.body!=null&&bodyGroup.body.bodyToGun.size()==2 && curentGun[1]!=null) {
            speed2 = curentGun[1].speed;
            gunDamage = (2000 / speed2) * damageCorrection(curentGun[1]);
            damage+=gunDamage;
        }

        damagePercent=(damage*100/640f);
    }

    private float speed;
    private float speed2;

    /**
     * Returns the button's damage, multiplied by 4, 6 or 8 for ids 306, 307 and 308; all other ids
     * pass through unchanged.
     */
    public float damageCorrection(ButtonConstructorObject curentGun){
        float damage = curentGun.damage;

        if (curentGun.id == 306) {
            damage = damage * 4;
        }else
        if (curentGun.id == 307) {
            damage = damage * 6;
        }else
        if (curentGun.id == 308) {
            damage = damage * 8;
        }
        return damage;
    }

    public int[] getSelectGuns() {
        return selectGuns;
    }

    /**
     * Recreates the gun and optional back actors for slot i from the button's "constructor" JSON
     * without changing which button is selected; empty buttons with no JSON are skipped.
     */
    public void refreshGun(ButtonConstructorObject button, int i){
        if (button.jsonObject != null){
            String nameGun = button.jsonObject.getAsJsonObject("constructor").getAsJsonPrimitive("region-name").getAsString();
            gunName[i] = nameGun;

            // Selecting the region "gun-2" before the level 2 post-constructor tutorial message
            // has been shown fires that scenario event.
            if (!GameScreen.stageMessages.isMessageShown(Constants.TUTORIAL_LEVEL_2_AFTER_CONSTRUCTOR) && nameGun.equals("gun-2")) {
                GameScreen.stageMessages.tryScenario(new ScenarioEvent(ScenarioEvent.Type.FREE_EVENT, GdxGame.selectPlanet.id, 1, null));
            }

            selectGuns[i] = button.jsonObject.get("id").getAsInt();
            float gunPositionX = button.jsonObject.getAsJsonObject("constructor").getAsJsonPrimitive("point-x").getAsInt();
            float gunPositionY = button.jsonObject.getAsJsonObject("constructor").getAsJsonPrimitive("point-y").getAsInt();
            gunPoint[i] = new Position(gunPositionX, gunPositionY);
            guns[i] = getGun(nameGun, i);

            if (button.jsonObject.getAsJsonObject("constructor").has("constructor-back")) {
                String nameBack = button.jsonObject.getAsJsonObject("constructor").getAsJsonObject("constructor-back").getAsJsonPrimitive("region-name").getAsString();
                shiftX[i] = button.jsonObject.getAsJsonObject("constructor").getAsJsonObject("constructor-back").getAsJsonPrimitive("shift-x").getAsFloat();
                shiftY[i] = button.jsonObject.getAsJsonObject("constructor").getAsJsonObject("constructor-back").getAsJsonPrimitive("shift-y").getAsFloat();
                gunNameBack[i] = nameBack;
                gunsBack[i] = (getGunBack(nameBack, shiftX[i], shiftY[i], i));
            } else {
                gunsBack[i] = null;
            }
        }
    }


    /**
     * Looks up a button by gun id; an id of 0 or an unknown id leaves everything unchanged.
     */
    public void setGun(int id, int i){
        if (id!=0) {
            for (int j = 0; j < buttons.size(); j++) {
                if (buttons.get(j).jsonObject.get("id").getAsInt() == id) {

                    // When the active slot is empty, the strip is scrolled left by the button's x,
                    // so that button lines up with the strip's current origin.
                    if (curentGun[Constructor.activePoint]==null) {
                        setX(getX()-buttons.get(j).getX());
                    }

                    setGun(buttons.get(j), i);
                    return;
                }
            }
        }
    }

    public void setDefaultGun(){
        setGun(buttons.get(0), 0);
    }

    public String[] getGunName() {
        return gunName;
    }


    /**
     * Records the button as slot i's selection and reads its point and back data.
     */
    public void setGun(ButtonConstructorObject button, int i){

        if (button.jsonObject != null){

            if (button.isNew) {
                NewContentManager.getInstance().remove(NewContentManager.Types.TANK_ITEMS, String.valueOf(button.id));
                button.isNew=false;
                hasNew = NewContentManager.getInstance().hasTankGun();
            }

            curentGun[i] = button;
            selectGuns[i] = button.jsonObject.get("id").getAsInt();
            String nameGun = button.jsonObject.getAsJsonObject("constructor").getAsJsonPrimitive("region-name").getAsString();
            gunName[i] = nameGun;
            float gunPositionX = button.jsonObject.getAsJsonObject("constructor").getAsJsonPrimitive("point-x").getAsInt();
            float gunPositionY = button.jsonObject.getAsJsonObject("constructor").getAsJsonPrimitive("point-y").getAsInt();
            gunPoint[i] = new Position(gunPositionX, gunPositionY);

            // The gun actor is rebuilt here only if the slot already has one; otherwise it is
            // created later by refreshGun.
            if (guns[i]!=null) guns[i] = getGun(nameGun, i);

            if (button.jsonObject.getAsJsonObject("constructor").has("constructor-back")) {
                String nameBack = button.jsonObject.getAsJsonObject("constructor").getAsJsonObject("constructor-back").getAsJsonPrimitive("region-name").getAsString();
                gunNameBack[i] = nameBack;
                shiftX[i] = button.jsonObject.getAsJsonObject("constructor").getAsJsonObject("constructor-back").getAsJsonPrimitive("shift-x").getAsFloat();
                shiftY[i] = button.jsonObject.getAsJsonObject("constructor").getAsJsonObject("constructor-back").getAsJsonPrimitive("shift-y").getAsFloat();
                gunsBack[i] = (getGunBack(nameBack, shiftX[i], shiftY[i], i));
            } else {
                gunsBack[i] = null;
            }
        }
    }

    public void setGun(ButtonConstructorObject button){
        setGun(button, Constructor.activePoint);
    }

    public Position[] getPointGun() {
        return gunPoint;
    }

    public String[] getGunNameBack(){
        return gunNameBack;
    }

    public Position[] getShiftGunPointBackground(){
        Position position[] = {new Position(shiftX[0], shiftY[0]) , new Position(shiftX[1], shiftY[1])};
        return position;
    }


    public GunObject getGun(String name, int i){
        // Position is 0,0, and the mount point becomes the draw origin, so selectGuns[i] and
        // gunPoint[i] must already be set for slot i.
        return new GunObject(selectGuns[i], name, 0, 0, (int)gunPoint[i].x, (int)gunPoint[i].y, i);
    }

    public GunObject getGun(String name){
        return getGun(name, Constructor.activePoint);
    }

    public GunObject getGunBack(String name, float shiftX, float shiftY){
        return getGunBack(name, shiftX,  shiftY, Constructor.activePoint);
    }

    public GunObject getGunBack(String name, float shiftX, float shiftY, int number){
        return new GunObject(selectGuns[number], name, (int)shiftX, (int)shiftY, (int)gunPoint[number].x, (int)gunPoint[number].y, number);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (isVisible()) {
            super.draw(batch, parentAlpha);
            // End caps are drawn just left of the strip and right after its last button, so they
            // follow scrolling.
            batch. draw(regionLeftEndBlock, getX() - regionLeftEndBlock.getRegionWidth(), getY()+7);
            batch. draw(regionRightEndBlock, getX() + decX, getY()+7);
        }
    }

    public boolean checkInsight(float x, float y){
        // Tests against the buttons' total length rather than the group width, with the edges
        // excluded.
        return x > getX() && x < getX()+decX && y > getY() && y < getY()+getHeight();
    }

    public void addButtons(ButtonConstructorObject button){
        // Appends the button at the current end of the strip and advances decX by its width.
        button.setX(decX);
        button.setListener(listener);
        buttons.add(button);
        decX += button.getWidth();
        addActor(button);

    }

    public void setPriseDiscount(boolean sale){
        for (int i = 0; i < getChildren().size; i++) {
            if (getChildren().get(i) instanceof ButtonConstructorObject) {
                ButtonConstructorObject button = (ButtonConstructorObject)getChildren().get(i);
                button.setPriseDiscount(sale);
            }
        }
    }

    ButtonConstructorObject parkedButton;
    GunObject parkedGun;
    GunObject parkedGunBack;
    int parkedActivePoint;

    ButtonConstructorObject centerButton;
    /**
     * Clamps the scroll to the range from -initX - decX + width up to initX. It then selects the
     * button under the horizontal centre of the view, at local y 60, if it differs from the active
     * slot's gun.
     */
    public void corectPosition() {
        if (isDrag) {
            if (getX() > initX) {
                setX(initX);
            }
            if (getX() < -initX - decX + getWidth()) {
                setX(-initX - decX + getWidth());
            }

            // super.hit is used because this class's own hit always returns the group itself; the
            // x is converted into strip coordinates by subtracting the scroll.
            centerButton = (ButtonConstructorObject) super.hit(GdxGame.widthView / 2 - getX(), 60, true);
            if (centerButton != null) {
                if (curentGun[Constructor.activePoint] == null || centerButton.id != curentGun[Constructor.activePoint].id) {
                    GdxGame.musicEffect.play("garage_equip_element");
                    setGun(centerButton);
                    GameScreen.constructorScreen.refreshConstructor();
                }
            }
        }
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Any x inside the strip's height claims the touch, so drags start on the group; button
        // taps are then routed manually through checkTouchButton.
        if (y>0&&y<getHeight()){
            return this;
        }
        return null;
    }

    public void checkTouchButton(float x, float y){
        for (int i = 0; i < buttons.size(); i++) {
            // Stage coordinates are made local by subtracting the group's position before each
            // button's own hit test.
            if (buttons.get(i).hit(x - getX(), y - getY())!=null) {
                if (buttons.get(i).listener != null) {
                    if (!buttons.get(i).empty) GdxGame.musicEffect.play("garage_equip_element");
                    buttons.get(i).listener.click(buttons.get(i), x, y);
                }
            }
        }
    }

    public void resume(){

    }

    /**
     * Animates over half a second so that the active slot's button, or the strip start when the
     * slot is empty, sits at initX.
     */
    public void refreshGunPosition() {
        if (curentGun[Constructor.activePoint] == null) {
            addAction(Actions.moveTo(initX, getY(), .5f));
        } else {
            addAction(Actions.moveTo(initX - curentGun[Constructor.activePoint].getX(), getY(), .5f));
        }
    }
}
