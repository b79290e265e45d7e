/*
 * A star-system button for a horizontally scrolling map. The constructor builds separate light,
 * orbit, note and lock actors and a particle effect, each placed from an offset in the
 * positionStar table added to the button's position; translate keeps them all in step. Two JSON
 * sources set the unlock state at construction: open from GdxGame.jsonObjectUnlockPlanets by
 * colour key, and scenarioOpen from the "systems" object by type number. draw renders the full
 * glowing star only when both flags are true and only the lock when just open is true; drawOrbit
 * and drawSystem split the rendering into layers. A touch counts as a click only when it lands
 * within 55 units of the particle centre and the finger moves less than 11 units sideways.
 */
package com.solsavan.towerdefence.buttons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.google.gson.JsonObject;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.graphicsObject.RegionGroup;
import com.solsavan.towerdefence.screens.LoadingScreen;
import com.solsavan.towerdefence.utils.ClickListenerCustom;
import com.solsavan.towerdefence.utils.Position;
import com.solsavan.towerdefence.utils.StarSystemName;

import java.util.Hashtable;

public class ButtonStarSystem extends Group {

    RegionGroup note;

    /**
     * Set by checkOpen; while false, nothing is drawn and touchDown refuses the touch.
     */
    public boolean open;

    String nameStar;
    TextureRegion regionStar;

    RegionGroup light1;
    RegionGroup light2;

    RegionGroup orbit;

    Position positionName;

    ParticleEffect particleEffect;
    public StarSystemName starSystemName;

    public ClickListenerCustom listener;

    /**
     * Only checkScenarioOpen assigns this, and only to true, so once set it stays set.
     */
    private boolean scenarioOpen = false;

    Position positionCenter;

    float centerX;
    float centerY;

    /**
     * Click radius around the particle centre, in the same units as the coordinates passed to hit.
     */
    float radius = 55;
    double length;

    /**
     * Total sideways drag of the current touch, reset on each accepted touchDown.
     */
    float deltaX = 0;

    //нажатие срабатывает, только если палец почти не сдвинулся
    public ClickListener listenerTouch = new ClickListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // Returning true only here makes scene2d send the later drag and up events for this
            // touch, so a closed system ignores the whole gesture.
            if (hit(x, y) != null && open) {
                deltaX = 0;
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void touchDragged(InputEvent event, float x, float y, int pointer) {
            // Sums absolute screen deltas scaled to virtual units, so back-and-forth motion adds
            // up. For example, 6 right then 6 left totals 12, which cancels the click.
            deltaX += Math.abs(Gdx.input.getDeltaX() * GdxGame.VIRTUAL_X_RATIO);
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            // A drag of exactly 10 still counts as a click.
            if (!(deltaX > 10)) {
                if (listener != null && scenarioOpen) {
                    listener.click(ButtonStarSystem.this, x, y);
                } else if (!scenarioOpen) {
                    // A system without open scenarios shows the coming-soon dialog. An open one
                    // with no listener does nothing.
                    GdxGame.purchaseHelper.showDialog(GdxGame.lang.getString("coming_soon"));
                }
            }
        }
    };

    /**
     * Offsets keyed by name, relative to the button position.
     */
    Hashtable<String, Position> positionStar;

    int type;

    RegionGroup lock;

    public ButtonStarSystem(int type, float x, float y, String name, String nameStar, String nameOrbit, String nameLight1, String nameLight2, String nameParticle, String nameNoteStar, Hashtable<String, Position> positionStar) {
        setPosition(x, y);

        this.type = type;

        this.positionStar = positionStar;

        this.nameStar = nameStar;
        regionStar = LoadingScreen.getInterfaceMenuAtlas().findRegion(nameStar);

        // Every key read here must exist: Hashtable.get returns null for a missing key, and
        // reading .x from null throws NullPointerException.
        Position positionLight1 = positionStar.get("position-star-light-1");
        Position positionLight2 = positionStar.get("position-star-light-2");
        positionCenter = positionStar.get("position-star-particles");
        Position positionOrbit = positionStar.get("position-star-orbit");
        Position positionNote = positionStar.get("position-note");
        positionName = positionStar.get("position-name");

        light1 = new RegionGroup(positionLight1.x + x, positionLight1.y + y, nameLight1);
        light2 = new RegionGroup(positionLight2.x + x, positionLight2.y + y, nameLight2);
        orbit = new RegionGroup(positionOrbit.x + x, positionOrbit.y + y, nameOrbit);
        // The note offset is added on top of the particle centre, not just the button position.
        note = new RegionGroup(positionNote.x + x + positionCenter.x, positionNote.y + y + positionCenter.y, nameNoteStar);
        // getCenterX and getCenterY read positionStar and getX/getY, so this line needs the
        // earlier setPosition and the positionStar assignment.
        lock = new RegionGroup(getCenterX(), getCenterY(), "system-lock", true);

        addAnimationLight(light1);
        addAnimationLight(light2);

        particleEffect = new ParticleEffect();
        // Loads the particle definition from data/particles/ and takes its images from the menu
        // atlas.
        particleEffect.load(Gdx.files.internal("data/particles/" + nameParticle), LoadingScreen.getInterfaceMenuAtlas());
        particleEffect.setPosition(positionCenter.x + x, positionCenter.y + y);
        particleEffect.start();

        starSystemName = new StarSystemName(new Position(positionCenter.x+x, positionCenter.y + y), name);

        // Both checks depend on type, which is assigned above.
        checkOpen();
        checkScenarioOpen();
    }

    public float getCenterX() {
        Position position = positionStar.get("position-star-particles");
        return position.x + getX();
    }

    public float getCenterY() {
        Position position = positionStar.get("position-star-particles");
        return position.y + getY();
    }

    //обновление позиции
    public void updateInfoPosition() {
        int option;
        // Centres right of half the view width get option 2 (note to the left and below); the rest
        // get option 4 (note to the right and below). For example, with widthView 800 and a centre
        // at 500, the choice is option 2.
        if (getX() + positionCenter.x > GdxGame.widthView/2) {
            option = 2;
        } else {
            option = 4;
        }
        switch (option) {
            case 1:
                // Each case copies the atlas region before flipping, so the flip does not change
                // the shared region used elsewhere.
                note.region = new TextureRegion(LoadingScreen.getInterfaceMenuAtlas().findRegion("green-system-note"));
                note.region.flip(true, false);
                note.setPosition(getX() + positionCenter.x - note.region.getRegionWidth() , getY() + positionCenter.y);
                break;
            case 2:
                note.region = new TextureRegion(LoadingScreen.getInterfaceMenuAtlas().findRegion("green-system-note"));
                note.region.flip(true, true);
                note.setPosition(getX() + positionCenter.x - note.region.getRegionWidth(), getY() + positionCenter.y - note.region.getRegionHeight());
                break;
            case 3:
                note.region = new TextureRegion(LoadingScreen.getInterfaceMenuAtlas().findRegion("green-system-note"));
                note.setPosition(getX() + positionCenter.x, getY() + positionCenter.y);
                break;
            case 4:
                note.region = new TextureRegion(LoadingScreen.getInterfaceMenuAtlas().findRegion("green-system-note"));
                note.region.flip(false, true);
                note.setPosition(getX() + positionCenter.x, getY() + positionCenter.y - note.region.getRegionHeight());
                break;
        }
        // The name label gets the same option so it lines up with the note.
        starSystemName.updatePosition(getX() + positionCenter.x, getY() + positionCenter.y, option);
    }

    //Добавление анимации огонька к заданному объекту
    public void addAnimationLight(RegionGroup regionGroup) {
        // Fade times fall in [1, 2) seconds. The loop waits 1 s, fades out, waits 1 s and fades
        // in, forever, after a random start delay in [0, 4) s so the lights blink out of step.
        AlphaAction actionFadeOut = Actions.alpha(0.0f, (float) (Math.random() + 1));
        AlphaAction actionFadeIn = Actions.alpha(1.0f, (float) (Math.random() + 1));
        DelayAction delayAction1 = Actions.delay(1.0f);
        DelayAction delayAction2 = Actions.delay(1.0f);
        SequenceAction sequenceAction = Actions.sequence(delayAction1, actionFadeOut, delayAction2, actionFadeIn);

        float delay = (float) Math.random() * 4;

        regionGroup.addAction(Actions.delay(delay, Actions.forever(sequenceAction)));
    }


    //метод для перемещения всей группы по карте
    public void translate(float dx) {
        // The lights, orbit, note and lock are not added as children here, so each is moved on its
        // own.
        super.moveBy(dx, 0);
        light1.moveBy(dx, 0);
        light2.moveBy(dx, 0);
        orbit.moveBy(dx, 0);
        note.moveBy(dx, 0);

        // The particle effect is placed again from the new position rather than moved by dx.
        particleEffect.setPosition(getX() + positionCenter.x, getY() + positionCenter.y);
        starSystemName.moveBy(dx, 0);

        lock.moveBy(dx, 0);
    }

    public void draw(Batch batch, float parentAlpha) {

        if (open) {
            if (scenarioOpen) {
                //свечение
                batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);

                //Свет 1
                light1.setColor(getColor().r, getColor().g, getColor().b, light1.getColor().a);
                light1.drawWithColor(batch, parentAlpha);

                //Свет 2
                light2.setColor(getColor().r, getColor().g, getColor().b, light2.getColor().a);
                light2.drawWithColor(batch, parentAlpha);

                //центр
                batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
                // The star is drawn twice: first opaque with normal blending, then additively with
                // the group colour to brighten it.
                batch.setColor(getColor().r, getColor().g, getColor().b, 1);
                batch.draw(regionStar, getX(), getY());
                batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
                batch.setColor(getColor());
                batch.draw(regionStar, getX(), getY());
                batch.setColor(1, 1, 1, 1);

                // Back to standard alpha blending before the particles and orbit.
                batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

                // The two-argument ParticleEffect.draw also advances the effect by the given time,
                // so each call moves the animation forward.
                particleEffect.draw(batch, Gdx.graphics.getDeltaTime());

                //орбита
                orbit.drawWithColor(batch, parentAlpha);
            } else {
                // Open but without scenarios: only the lock icon is drawn.
                lock.draw(batch, parentAlpha);
            }
        }
    }

    //свет свечение и орбита
    public void drawOrbit(Batch batch, float parentAlpha) {
        // Unlike draw, this does not check scenarioOpen or change the blend function.
        if (open) {
            batch.setColor(getColor().r, getColor().g, getColor().b, 1);
            //Свет 1
            light1.drawWithColor(batch, parentAlpha);

            //Свет 2
            light2.drawWithColor(batch, parentAlpha);

            orbit.draw(batch, parentAlpha);
        }
    }

    //Сама звезда
    public void drawSystem(Batch batch, float parentAlpha) {
        // The note and the name label are drawn only here, never by draw.
        if (open) {
            batch.setColor(getColor().r, getColor().g, getColor().b, 1);
            //центр
            batch.draw(regionStar, getX(), getY());
            particleEffect.draw(batch, Gdx.graphics.getDeltaTime());
            note.draw(batch, parentAlpha);

            starSystemName.draw(batch, parentAlpha);
        }
    }


    public void setListener(ClickListenerCustom clickListenerCustom) {
        listener = clickListenerCustom;
    }

    /**
     * Euclidean distance from the particle centre. For example, with the centre at (100,100), the
     * point (130,140) is 50 away, so it hits. The centre and distance are stored in fields as a
     * side effect.
     */
    public Actor hit(float x, float y) {
        Position position = positionStar.get("position-star-particles");
        centerX = position.x + getX();
        centerY = position.y + getY();

        length = Math.pow(((x - centerX) * (x - centerX) + (y - centerY) * (y - centerY)), 0.5);

        if (length <= radius) return this;
        else return null;
    }

    public void resume() {
        orbit.resume();
        light1.resume();
        light2.resume();
        note.resume();
        lock.resume();
    }

    /**
     * Возвращает тип системы.
     * <p>1 - Синяя система<p/>
     * <p>2 - Зеленая система<p/>
     * <p>3 - Красная система<p/>
     * <p>4 - Фиолетовая система<p/>
     * <p>5 - Желтая система<p/>
     * <p>6 - Бирюзовая система<p/>
     *
     * @return type - тип системы.
     */
    public int getType() {
        return type;
    }

    /**
     * Задает тип системы.
     * <p>1 - Синяя система<p/>
     * <p>2 - Зеленая система<p/>
     * <p>3 - Красная система<p/>
     * <p>4 - Фиолетовая система<p/>
     * <p>5 - Желтая система<p/>
     * <p>6 - Бирюзовая система<p/>
     *
     * @param type - тип системы.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Определяет по JSON, открыта ли эта система.
     */
    public void checkOpen() {
        // Only the key's presence counts, not its value. A type outside 1–6 leaves open unchanged,
        // which is false on the first call.
        switch (type) {
            case 1:
                open = GdxGame.jsonObjectUnlockPlanets.has("blue-system");
                break;
            case 2:
                open = GdxGame.jsonObjectUnlockPlanets.has("green-system");
                break;
            case 3:
                open = GdxGame.jsonObjectUnlockPlanets.has("red-system");
                break;
            case 4:
                open = GdxGame.jsonObjectUnlockPlanets.has("violet-system");
                break;
            case 5:
                open = GdxGame.jsonObjectUnlockPlanets.has("yellow-system");
                break;
            case 6:
                open = GdxGame.jsonObjectUnlockPlanets.has("torquoise-system");
                break;
        }
    }

    /**
     * Определяет по JSON, есть ли в этой системе открытые сценарии.
     */
    public void checkScenarioOpen() {
        // Gson's get returns null when "systems" is missing, so the chained getAsJsonObject would
        // throw.
        JsonObject mainJSON = GdxGame.jsonObject.getAsJsonObject();
        JsonObject stars = mainJSON.get("systems").getAsJsonObject();

        // The key is the type as text (type 3 reads "3"), and its value must be true.
        if (stars.has(String.valueOf(type)) && stars.get(String.valueOf(type)).getAsBoolean()) scenarioOpen = true;
    }
}
