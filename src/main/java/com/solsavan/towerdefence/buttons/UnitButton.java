/*
 * A scene2d button that shows one unit slot of the battle panel and spawns that unit onto a road
 * when clicked. initRegion takes the unit's frames, stats, bullets and effect frames from a
 * FrameAnimator kept in a static map keyed by the slot number, so resetStaticFields must run
 * before the first button is built. refresh and setResume reload that data after the unit is
 * changed, and resume fetches the atlas regions again. draw tracks the long press that opens the
 * constructor, advances the cooldown and paints the overlay, icon, price and markers. A click on a
 * ready side-1 button spends energy, restarts the cooldown and passes a unit built by generateUnit
 * to the battle screen, while other sides skip the cost and cooldown checks.
 */
package com.solsavan.towerdefence.buttons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.google.gson.JsonObject;
import com.solsavan.towerdefence.GameScreen;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.constants.Constants;
import com.solsavan.towerdefence.graphicsObject.GraphicsObject;
import com.solsavan.towerdefence.graphicsObject.RegionGroup;
import com.solsavan.towerdefence.graphicsObject.Tower;
import com.solsavan.towerdefence.objects.TextGameObject;
import com.solsavan.towerdefence.screens.BattleScreen;
import com.solsavan.towerdefence.screens.Constructor;
import com.solsavan.towerdefence.screens.LoadingScreen;
import com.solsavan.towerdefence.unitDefault.BulletDefaultObject;
import com.solsavan.towerdefence.utils.FrameAnimator;
import com.solsavan.towerdefence.utils.NewContentManager;
import com.solsavan.towerdefence.utils.Position;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

public class UnitButton extends Group {

    /**
     * One FrameAnimator per slot number, shared by every button with that number and reused by
     * initRegion, setResume and resume; the map itself is created by resetStaticFields.
     */
    private static HashMap<Integer, FrameAnimator> frameAnimatorMap;
    /**
     * Static, so a single new-content flag serves every button.
     */
    static boolean isNew = false;
    public int bodyId;
    public int trackId;
    public int damage;
    public int hp;
    /**
     * Both distances change sign together with speed for side 2.
     */
    public int distance0;
    public int distance1;
    /**
     * Energy cost of one spawn, which also sets the cooldown length as price / 40 seconds.
     */
    public int price;
    JsonObject jsonUnit;
    // изначальный регион раскраски кнопки
    TextureRegion initRegionCoolTime = LoadingScreen.getBattleAtlas().findRegion("battle-gray-color");
    // текущий регион с перезарядкой
    TextureRegion regionCoolTime = new TextureRegion(initRegionCoolTime);
    // идентификаторы стволов на танке
    public int[] gunId = new int[2];
    TextureRegion regionBackgrund;
    RegionGroup regionIcon;
    float speed;
    // позиция ствола
    Position[] pointBulletPosition = new Position[2];
    TextGameObject textMoney;
    // маркер не хватает денег
    RegionGroup regionNoMoney;
    // маркер нового танка
    RegionGroup regionNew = new RegionGroup(LoadingScreen.getInterfaceGlobalAtlas(), "new-marker");
    ParticleEffect particleEffectHeal;
    ParticleEffect particleEffectFreeze;
    /**
     * Spawn point: x is set in initRegion by side, and y is chosen per road in generateUnit.
     */
    float xElement;
    float yElement;
    long time = System.currentTimeMillis();

    // время перезарядки
    private float coolDownTime = 0;
    public TextureRegion regionDead;
    public ArrayList<TextureRegion> regionsDeadAnimation;
    public ArrayList<TextureRegion> regionsGo;
    public ArrayList<TextureRegion> effect;
    public ArrayList<TextureRegion> trackEffect;
    public ArrayList<TextureRegion> effectGun;
    public ArrayList<TextureRegion> effectGunBattle1;
    public ArrayList<TextureRegion> effectGunBattle2;
    TextureRegion regionFreeze;
    public ArrayList<BulletDefaultObject> bulletsDefault0;
    public ArrayList<BulletDefaultObject> bulletsDefault1;
    /**
     * Side 1 spends energy and waits for the cooldown; side 2 mirrors the frames, reverses motion
     * and spawns on the right.
     */
    int side = 0;
    Position[] positionPointBodyToGun = new Position[2];
    /**
     * Cooldown length in seconds.
     */
    float delayCoolTime = 0;
    public int numberCreate = 0;
    /**
     * Seconds the current press has stayed over the button.
     */
    float touchTime = 0;
    boolean editState = false;
    /**
     * Set by checkOpen; a closed slot is not drawn, takes no hits and gets no listener.
     */
    boolean open = false;
    /**
     * With no configured unit (regionsGo null) or in edit state, a click opens the constructor
     * instead of spawning. For side 1 a spawn needs energy of at least price and a finished
     * cooldown; any other side spawns on every click.
     */
    public ClickListener listenerTouch = new ClickListener() {
        @Override
        public void clicked(InputEvent e, float x, float y) {
            if (regionsGo == null || editState) {
                openConstructor();
                editState = false;
            } else if (side != 1
                    || (!(GdxGame.energy < price) && delayCoolTime())) {
                // Only side 1 pays: price is taken from the shared energy and coolDownTime
                // restarts at 0, so with a price of 200 the button is locked for 200 / 40 = 5
                // seconds.
                if (side == 1) {
                    GdxGame.energy -= price;
                    coolDownTime = 0;
                    time = System.currentTimeMillis();
                }
                addLighting();
                GraphicsObject obj = generateUnit();

                GdxGame.musicEffect.play("battle_unit_created");

                if (obj != null) {
                    // The FrameAnimator for this number was stored by initRegion, and its maximum
                    // damage replaces the unit's damage before the unit joins the road selected on
                    // the battle screen.
                    FrameAnimator currFrameAnimator = frameAnimatorMap.get(number);

                    obj.setDamage(currFrameAnimator.getDamageMax());

                    GameScreen.battleScreen.addUnits(obj, BattleScreen.selectRoad);
                }
                // numberCreate counts every spawn made from this button.
                GdxGame.populationsUnits.increasePopulation(nameUnits);
                numberCreate++;
            }
        }
    };
    int number;
    String constructorElements;
    String nameUnits;

    /**
     * Order matters here: initRegion sets the button size and loads regionsGo and price, and
     * initRegonIcon and the cooldown setup then depend on those values.
     */
    public UnitButton(float x, float y, int number, String constructorElements, int side) {
        setName("unitbutton");
        this.setPosition(x, y);
        this.side = side;
        this.number = number;
        this.constructorElements = constructorElements;

        initRegion(constructorElements);
        textMoney = new TextGameObject(14);

        initRegonIcon();
        regionNoMoney = new RegionGroup(25 + x, 19 + y, "battle-for-button-no-money");

        time = System.currentTimeMillis();
        // Integer division: a price of 130 gives 130 / 40 = 3 seconds, and any price below 40
        // gives 0, which makes delayCoolTime() always true.
        delayCoolTime = price / 40;
        // Starting at the full delay makes a new button ready at once.
        coolDownTime = delayCoolTime;

        checkOpen();
        // A closed slot gets no listener, and draw and hit ignore it as well.
        if (open) {
            this.addListener(listenerTouch);
        }
        checkNew();

    }

    /**
     * Must run before the first button is built, since initRegion, setResume and the click handler
     * read the map directly.
     */
    public static void resetStaticFields() {
        frameAnimatorMap = new HashMap<>();
    }

    /**
     * Places the first walking frame at half scale, centered horizontally on the button. With the
     * button at x 0, width 100 and a frame 120 wide, x = 50 - (120 / 2) * 0.5 = 20. The first setX
     * uses the unscaled width and is replaced once the scale is set. setSize from initRegion must
     * have run first.
     */
    public void initRegonIcon() {
        if (regionsGo != null) {
            regionIcon = new RegionGroup(getX() + getWidth() / 2 - regionsGo.get(0).getRegionWidth() / 2, 5 + getY(), new TextureRegion(regionsGo.get(0)));
            regionIcon.setScale(0.5f);
            regionIcon.setX(getX() + getWidth() / 2 - regionsGo.get(0).getRegionWidth() / 2 * regionIcon.getScaleX());
            // The icon copies regionsGo.get(0), which initRegion has already flipped for side 2,
            // so this second flip turns the icon back to the unflipped facing.
            if (side == 2) {
                regionIcon.region.flip(true, false);
            }
        } else {
            regionIcon = null;
        }
    }

    /**
     * Rebuilds the walking frames after the unit changes but does not reload stats, bullets or
     * effects. Only the texture of the icon is swapped, and its region coordinates stay as they
     * were built.
     */
    public void setResume() {
        FrameAnimator currFrameAnimator = frameAnimatorMap.get(number);
        if (currFrameAnimator == null) {
            currFrameAnimator = new FrameAnimator(number);
            frameAnimatorMap.put(number, currFrameAnimator);
        } else {
            currFrameAnimator.reinitFrameAnimator(number);
        }
        regionsGo = currFrameAnimator.tryGenerateUnitAnimation(number, constructorElements);

        if (regionsGo != null) {
            regionIcon.region.setTexture(regionsGo.get(0).getTexture());
        }

        // flip
        if (side == 2 && regionsGo != null) {
            // Side 2 frames are mirrored horizontally so these units face the other way.
            for (int i = 0; i < regionsGo.size(); i++) {
                regionsGo.get(i).flip(true, false);
            }
        }
    }

    /**
     * Zeros the track, body and gun ids and tells this number's FrameAnimator, if one exists, that
     * the unit was cleared. Frames and stats that are already loaded stay as they are.
     */
    public void clearConfig() {
        trackId = 0;
        bodyId = 0;
        gunId[0] = 0;
        gunId[1] = 0;

        FrameAnimator currFrameAnimator = frameAnimatorMap.get(number);

        if (currFrameAnimator != null) {
            currFrameAnimator.unitCleared();
        }

    }

    /**
     * Creates and caches the slot's FrameAnimator on first use, or reinitialises it otherwise,
     * then loads from it everything a spawn needs. A null regionsGo means the slot holds no unit,
     * and nothing beyond the background is set. Every key read from params must be present,
     * because intValue is called on the result of get.
     */
    public void initRegion(String constructorElements) {

        regionBackgrund = LoadingScreen.getBattleAtlas().findRegion("battle-button-with-unit");
        this.setSize(regionBackgrund.getRegionWidth(), regionBackgrund.getRegionHeight());

        FrameAnimator currFrameAnimator = frameAnimatorMap.get(number);

        if (currFrameAnimator == null) {
            currFrameAnimator = new FrameAnimator(number);
            frameAnimatorMap.put(number, currFrameAnimator);
        } else {
            currFrameAnimator.reinitFrameAnimator(number);
        }

        regionsGo = currFrameAnimator.tryGenerateUnitAnimation(number, constructorElements);

        if (regionsGo != null) {
            nameUnits = "" + currFrameAnimator.getNameUnits(number);

            regionFreeze = currFrameAnimator.getRegionFreeze();
            // flip
            if (side == 2) {
                for (int i = 0; i < regionsGo.size(); i++) {
                    regionsGo.get(i).flip(true, false);
                }
            }

            positionPointBodyToGun = currFrameAnimator.getPointBodyToGun();

            Hashtable<String, Float> params = currFrameAnimator.getParametersElement();
            if (params != null) {
                // speed is a float but keeps only the integer part.
                speed = params.get("speed").intValue();
                distance0 = params.get("distance0").intValue();
                distance1 = params.get("distance1").intValue();
                hp = params.get("health").intValue();
                price = params.get("price").intValue();
                trackId = params.get("track-id").intValue();
                bodyId = params.get("body-id").intValue();

                // Spawn x is 100 on the left for side 1 and 1750 on the right for side 2. For side
                // 2, speed and both distances also change sign so the unit moves and aims left.
                // Later code uses the sign of speed to choose own or enemy graphics.
                xElement = 100;

                if (side == 2) {
                    xElement = 1750;
                    speed = -speed;
                    distance0 = -distance0;
                    distance1 = -distance1;
                }

                HashMap<Integer, ArrayList<BulletDefaultObject>> bulletDefault = currFrameAnimator.generateBullets(side);//- взяли из юнита всю обойму пули
                if (bulletDefault.containsKey(0)) {//- если есть для 0 ствола
                    bulletsDefault0 = bulletDefault.get(0);//- записали в 0 ствол
                }
                // Barrel 1 is set to null when its key is absent, while barrel 0 keeps any earlier
                // list when its key is missing.
                if (bulletDefault.containsKey(1)) {
                    bulletsDefault1 = bulletDefault.get(1);
                } else {
                    bulletsDefault1 = null;
                }

                // регионы дыма
                effect = new ArrayList<>();
                // Both loops build four-digit names, smoke0000 to smoke0008 and smoke0010 to
                // smoke0017, so index 9 is never loaded and the list holds 17 frames.
                for (int i = 0; i < 9; i++) {
                    effect.add(LoadingScreen.getBattleAtlas().findRegion("smoke000" + i));
                }

                for (int i = 10; i < 18; i++) {
                    effect.add(LoadingScreen.getBattleAtlas().findRegion("smoke00" + i));
                }

                // Track smoke uses the same naming and also holds 17 frames.
                trackEffect = new ArrayList<>();
                for (int i = 0; i < 9; i++) {
                    trackEffect.add(LoadingScreen.getBattleAtlas().findRegion("track-smoke000" + i));
                }

                for (int i = 10; i < 18; i++) {
                    trackEffect.add(LoadingScreen.getBattleAtlas().findRegion("track-smoke00" + i));
                }

                // gunId is replaced by the animator's array for the two barrels. Ids 300-302 and
                // 309-311 choose muzzle animations below, and other ids load none.
                gunId = currFrameAnimator.getGunId();
                boolean loadEffectGun300_1 = false;
                boolean loadEffectGun300_2 = false;
                boolean loadEffectGun309_1 = false;
                boolean loadEffectGun309_2 = false;

                if ((gunId[0] == 300) || (gunId[0] == 301) || (gunId[0] == 302)) {
                    loadEffectGun300_1 = true;
                }
                if ((gunId[1] == 300) || (gunId[1] == 301) || (gunId[1] == 302)) {
                    loadEffectGun300_2 = true;
                }
                // A single list is built and shared by each barrel with a matching id. Own units
                // (speed above 0) get 14 fire-gun frames (0-8 and 10-14) and 14 battle frames.
                // Enemy units get an empty effectGun and two enemy frames.
                if (loadEffectGun300_1 || loadEffectGun300_2) {
                    ArrayList<TextureRegion> effectGunBattle = new ArrayList<>();

                    if (speed > 0) {
                        effectGun = new ArrayList<>();
                        for (int i = 0; i < 9; i++) {
                            effectGun.add(LoadingScreen.getBattleAtlas().findRegion("fire-gun000" + i));
                        }
                        for (int i = 10; i < 15; i++) {
                            effectGun.add(LoadingScreen.getBattleAtlas().findRegion("fire-gun00" + i));
                        }

                        for (int i = 0; i < 9; i++) {
                            effectGunBattle.add(LoadingScreen.getBattleAtlas().findRegion("fire-gun-battle000" + i));
                        }
                        for (int i = 10; i < 15; i++) {
                            effectGunBattle.add(LoadingScreen.getBattleAtlas().findRegion("fire-gun-battle00" + i));
                        }
                    } else {
                        effectGun = new ArrayList<>();
                        effectGunBattle = new ArrayList<>();

                        for (int i = 1; i < 3; i++) {
                            effectGunBattle.add(LoadingScreen.getBattleAtlas().findRegion("gun-fire-enemy-300-" + i));
                        }
                    }
                    if (loadEffectGun300_1) {
                        effectGunBattle1 = effectGunBattle;
                    }
                    if (loadEffectGun300_2) {
                        effectGunBattle2 = effectGunBattle;
                    }
                }

                if (gunId[0] >= 309 && gunId[0] <= 311) {
                    loadEffectGun309_1 = true;
                }
                if (gunId[1] >= 309 && gunId[1] <= 311) {
                    loadEffectGun309_2 = true;
                }
                // Runs after the 300 block, so when one barrel is 300-302 and the other is
                // 309-311, effectGun ends up as this list, while each barrel keeps its own battle
                // list; this family has six frames, 0 to 5.
                if (loadEffectGun309_1 || loadEffectGun309_2) {

                    effectGun = new ArrayList<>();

                    for (int i = 0; i < 9; i++) {
                        effectGun.add(LoadingScreen.getBattleAtlas().findRegion("fire-gun000" + i));
                    }

                    for (int i = 10; i < 15; i++) {
                        effectGun.add(LoadingScreen.getBattleAtlas().findRegion("fire-gun00" + i));
                    }


                    ArrayList<TextureRegion> effectGunBattle = new ArrayList<>();
                    for (int i = 0; i <= 5; i++) {
                        effectGunBattle.add(LoadingScreen.getBattleAtlas().findRegion("anim-gun-309-000" + i));
                    }

                    if (loadEffectGun309_1) {
                        effectGunBattle1 = effectGunBattle;
                    }
                    if (loadEffectGun309_2) {
                        effectGunBattle2 = effectGunBattle;
                    }
                }


                pointBulletPosition = currFrameAnimator.getGunPosition();// - назначение позиция пули

                // Wreck image by track id, using the enemy variant for negative speed; track 4
                // gives destroy-4 or destroy-enemy-4.
                if (speed > 0) {
                    regionDead = LoadingScreen.getBattleAtlas().findRegion("destroy-" + trackId);
                } else {
                    regionDead = LoadingScreen.getBattleAtlas().findRegion("destroy-enemy-" + trackId);
                }

                // Eleven frames: 0-8 and 10-11.
                regionsDeadAnimation = new ArrayList<>();
                for (int i = 0; i < 9; i++) {
                    regionsDeadAnimation.add(LoadingScreen.getBattleAtlas().findRegion("anim-destroy000" + i));
                }

                for (int i = 10; i <= 11; i++) {
                    regionsDeadAnimation.add(LoadingScreen.getBattleAtlas().findRegion("anim-destroy00" + i));
                }

                // These template effects are loaded once per button, and generateUnit gives each
                // new unit its own copy.
                particleEffectHeal = new ParticleEffect();
                particleEffectHeal.load(Gdx.files.internal("data/particles/heal-units.p"),
                        LoadingScreen.getBattleAtlas());

                particleEffectFreeze = new ParticleEffect();
                particleEffectFreeze.load(Gdx.files.internal("data/particles/freeze-units.p"),
                        LoadingScreen.getBattleAtlas());

            } else {// обнуляем показатели
                trackId = 0;
                bodyId = 0;
                gunId[0] = 0;
                gunId[1] = 0;
            }

        }
    }

    /**
     * Draws nothing while the slot is closed. Holding the pointer over the button for 0.5 seconds
     * opens the constructor instead of waiting for a click.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (open) {
            // touchTime sums frame deltas only while the press stays over the button; sliding off
            // or releasing resets it.
            if (listenerTouch.isPressed() && listenerTouch.isOver()) {
                touchTime += Gdx.graphics.getDeltaTime();
            } else {
                touchTime = 0;
            }

            if (touchTime >= 0.5f) {
                // cancel() stops the release from firing clicked, so a long press never also
                // spawns a unit.
                listenerTouch.cancel();
                touchTime = 0;
                longTouch();
            }

            batch.draw(regionBackgrund, this.getX(), this.getY());
            if (regionIcon != null) {

                // The cooldown advances by the frame delta except during battle pause, and it
                // stops counting once it reaches delayCoolTime.
                if (!delayCoolTime()) {
                    if (!BattleScreen.pause) {
                        coolDownTime += Gdx.graphics.getDeltaTime();
                    }
                    time = System.currentTimeMillis();
                }

                if (!delayCoolTime()) {// если перезарядка не прошла

                    // The top V of the gray overlay moves from V toward V2 by the fraction of the
                    // cooldown that has passed, and setV also shrinks the region height, so the
                    // overlay drains from the top. With V 0.2, V2 0.4 and 1 of 4 seconds passed, v
                    // = 0.2 + 0.2 * 0.25 = 0.25, so a quarter is gone. A delay of 0 never reaches
                    // this point, so there is no division by zero.
                    regionCoolTime.setV(initRegionCoolTime.getV()
                            - (initRegionCoolTime.getV() - initRegionCoolTime.getV2())
                            * (coolDownTime / delayCoolTime));

                    batch.draw(regionCoolTime, this.getX(), this.getY());
                }
                // изображение
                regionIcon.setY(this.getY() + 10);
                regionIcon.drawModif(batch, parentAlpha);
                // вывод цены
                if (!isHaveMoney()) {// не хватает энергии

                    // When energy is below price, the no-money marker is drawn and the price is
                    // shown in red; otherwise the price is shown in green at the same spot.
                    regionNoMoney.setY(this.getY() + 19);
                    regionNoMoney.draw(batch, parentAlpha);

                    textMoney.setText(price);
                    textMoney.setColor(1f, 0.82f, 0.74f, 1);

                    textMoney.setPosition(this.getX() + 30, this.getY() + 75);
                    textMoney.draw(batch, parentAlpha);
                } else {
                    textMoney.setText(price);
                    textMoney.setColor(0.85f, 1f, 0.8f, 1);

                    textMoney.setPosition(this.getX() + 30, this.getY() + 75);
                    textMoney.draw(batch, parentAlpha);
                }
            }

                // isNew is static, so the marker shows on every open button at once, even on a
                // slot without a unit.
                if (isNew) {
                    regionNew.setPosition(this.getX() + 44, this.getY() - 7);
                    regionNew.draw(batch, parentAlpha);
                }
            }


        }

    /**
     * Advances the cooldown by one frame delta as draw does, but without the ready check, so
     * coolDownTime can grow past delayCoolTime; battle pause stops it.
     */
    public void refreshCoolTime() {
        if (!BattleScreen.pause) {
            coolDownTime += Gdx.graphics.getDeltaTime();
        }
        time = System.currentTimeMillis();
    }

    /**
     * Ready once the elapsed time has reached the delay; with a delay of 0 this is always true.
     */
    public boolean delayCoolTime() {
        return coolDownTime >= delayCoolTime;
    }

    /**
     * Compares the shared energy with this unit's price, and an equal amount is enough.
     */
    public boolean isHaveMoney() {
        return GdxGame.energy >= price;
    }

    /**
     * Accepts only points strictly inside the rectangle that starts at getX and getY and spans the
     * button size, with edges excluded, and only while the slot is open. Children are never
     * hit-tested.
     */
    public Actor hit(float x, float y) {
        return (x > getX() && x < getX() + getWidth()
                && y > getY() && y < getY() + getHeight() && open) ? this : null;
    }

    /**
     * The long-press action, called from draw after 0.5 seconds.
     */
    public void longTouch() {
        openConstructor();
    }

    private void addLighting() {
        Tower tower;
        // Lights the player's tower on the selected road; the entry must be a Tower, or the cast
        // fails.
        tower = (Tower) GameScreen.battleScreen.towerMy.get(BattleScreen.selectRoad);

        tower.addLighting();

    }

    /**
     * Builds one unit from the loaded data. Each bullet template is copied for every spawn, so
     * setting the road number does not change the button's lists. Side 1 uses the player's
     * selected road, and any other side uses the enemy road.
     */
    public GraphicsObject generateUnit() {

        ArrayList<BulletDefaultObject> bulletsDefaultNew0 = new ArrayList<>();
        ArrayList<BulletDefaultObject> bulletsDefaultNew1 = new ArrayList<>();
        BulletDefaultObject bulletDefault;

        int road;
        if (side == 1) {
            road = BattleScreen.selectRoad;
        } else {
            road = BattleScreen.selectEnemyRoad;
        }

        if (bulletsDefault0 != null) {
            for (int i = 0; i < bulletsDefault0.size(); i++) {
                bulletDefault = new BulletDefaultObject(bulletsDefault0.get(i));
                bulletDefault.roadNumber = road;
                bulletsDefaultNew0.add(bulletDefault);
            }
        }

        if (bulletsDefault1 != null) {
            for (int i = 0; i < bulletsDefault1.size(); i++) {
                bulletDefault = new BulletDefaultObject(bulletsDefault1.get(i));
                bulletDefault.roadNumber = road;
                bulletsDefaultNew1.add(bulletDefault);
            }
        }

        // Дорога в зависимости от варианта
        switch (GameScreen.battleScreen.maxRoad) {
            // Road y depends on the road count and index; with three roads, road 1 gets
            // Y_ELEMENT_3_2. A road count other than 1-3 keeps the previous yElement, which is 0
            // on first use.
            case 1: {
                yElement = Constants.Y_ELEMENT_1_1;
                break;
            }
            case 2: {
                if (road == 0) {
                    yElement = Constants.Y_ELEMENT_2_1;
                } else {
                    yElement = Constants.Y_ELEMENT_2_2;
                }
                break;
            }
            case 3: {
                if (road == 0) {
                    yElement = Constants.Y_ELEMENT_3_1;
                } else if (road == 1) {
                    yElement = Constants.Y_ELEMENT_3_2;
                } else {
                    yElement = Constants.Y_ELEMENT_3_3;
                }
                break;
            }
        }

        // The button passes its own frame and effect lists, along with the new bullet lists built
        // above.
        GraphicsObject object = new GraphicsObject(100, number, gunId, xElement,
                yElement, pointBulletPosition, hp, speed, distance0, distance1, road,
                regionsGo, regionDead, regionsDeadAnimation, effect, trackEffect, effectGun,
                effectGunBattle1, effectGunBattle2, regionFreeze, bulletsDefaultNew0, bulletsDefaultNew1,
                positionPointBodyToGun, false);

        // Heal and freeze effects are given only to units with positive speed, and each unit gets
        // its own ParticleEffect copy of the button's template.
        if (speed > 0) {
            object.setParticleEffectHeal(new ParticleEffect(particleEffectHeal));

            object.setParticleEffectFreeze(new ParticleEffect(particleEffectFreeze));
        }


        return object;

    }

    /**
     * Reloads everything after the unit changes: frames and stats first, then the icon, the
     * no-money marker and the cooldown length from the new price. coolDownTime is kept, so a
     * cooldown in progress continues against the new delay.
     */
    public void refresh() {
        initRegion(constructorElements);

        initRegonIcon();
        regionNoMoney = new RegionGroup(getX() + 25, getY() + 19, "battle-for-button-no-money");
        time = System.currentTimeMillis();
        delayCoolTime = price / 40;

        checkNew();
    }

    /**
     * Fetches the atlas regions again and rebuilds the icon, bullets, wreck, smoke and muzzle
     * frames from the ids already loaded. Frame lists are cleared and refilled in place, so an
     * earlier initRegion must have loaded a unit and the animator for this number must be in the
     * map.
     */
    public void resume() {
        regionBackgrund = LoadingScreen.getBattleAtlas().findRegion("battle-button-with-unit");
        //регион gray-color
        initRegionCoolTime = LoadingScreen.getBattleAtlas().findRegion("battle-gray-color");
        regionCoolTime = new TextureRegion(initRegionCoolTime);
        regionNoMoney.resume();
        if (regionsGo != null) {
            regionIcon = new RegionGroup(getX() + getWidth() / 2 - regionsGo.get(0).getRegionWidth() / 2, 5 + getY(), new TextureRegion(regionsGo.get(0)));
            regionIcon.setScale(0.5f);
            regionIcon.setX(getX() + getWidth() / 2 - regionsGo.get(0).getRegionWidth() / 2 * regionIcon.getScaleX());

            FrameAnimator currFrameAnimator = frameAnimatorMap.get(number);

            HashMap<Integer, ArrayList<BulletDefaultObject>> bulletDefault = currFrameAnimator.generateBullets(side);//- генерация обойм пуль
            if (bulletDefault.containsKey(0)) {
                bulletsDefault0 = bulletDefault.get(0);
            }
            if (bulletDefault.containsKey(1)) {
                bulletsDefault1 = bulletDefault.get(1);
            } else {
                bulletsDefault1 = null;
            }

            regionDead = LoadingScreen.getBattleAtlas().findRegion("destroy-" + trackId);

            regionsDeadAnimation.clear();
            for (int i = 0; i < 9; i++) {
                regionsDeadAnimation.add(LoadingScreen.getBattleAtlas().findRegion("anim-destroy000" + i));
            }

            for (int i = 10; i <= 11; i++) {
                regionsDeadAnimation.add(LoadingScreen.getBattleAtlas().findRegion("anim-destroy00" + i));
            }

            effect.clear();
            for (int i = 0; i < 9; i++) {
                effect.add(LoadingScreen.getBattleAtlas().findRegion("smoke000" + i));
            }

            for (int i = 10; i < 18; i++) {
                effect.add(LoadingScreen.getBattleAtlas().findRegion("smoke00" + i));
            }

            trackEffect.clear();
            for (int i = 0; i < 9; i++) {
                trackEffect.add(LoadingScreen.getBattleAtlas().findRegion("track-smoke000" + i));
            }

            for (int i = 10; i < 18; i++) {
                trackEffect.add(LoadingScreen.getBattleAtlas().findRegion("track-smoke00" + i));
            }

            boolean loadEffectGun300_1 = false;
            boolean loadEffectGun300_2 = false;

            boolean loadEffectGun309_1 = false;
            boolean loadEffectGun309_2 = false;

            if ((gunId[0] == 300) || (gunId[0] == 301) || (gunId[0] == 302)) {
                loadEffectGun300_1 = true;
            }

            if ((gunId[1] == 300) || (gunId[1] == 301) || (gunId[1] == 302)) {
                loadEffectGun300_2 = true;
            }

            // Each matching barrel gets its own new list of 14 battle frames here.
            if (loadEffectGun300_1 || loadEffectGun300_2) {
                effectGun.clear();
                effectGun = new ArrayList<>();
                for (int i = 0; i < 9; i++) {
                    effectGun.add(LoadingScreen.getBattleAtlas().findRegion("fire-gun000" + i));
                }
                for (int i = 10; i < 15; i++) {
                    effectGun.add(LoadingScreen.getBattleAtlas().findRegion("fire-gun00" + i));
                }

                if (loadEffectGun300_1) {
                    effectGunBattle1.clear();
                    ArrayList<TextureRegion> effectGunBattle = new ArrayList<>();
                    for (int i = 0; i < 9; i++) {
                        effectGunBattle.add(LoadingScreen.getBattleAtlas().findRegion("fire-gun-battle000" + i));
                    }
                    for (int i = 10; i < 15; i++) {
                        effectGunBattle.add(LoadingScreen.getBattleAtlas().findRegion("fire-gun-battle00" + i));
                    }
                    effectGunBattle1 = effectGunBattle;
                }
                if (loadEffectGun300_2) {
                    effectGunBattle2.clear();
                    ArrayList<TextureRegion> effectGunBattle = new ArrayList<>();
                    for (int i = 0; i < 9; i++) {
                        effectGunBattle.add(LoadingScreen.getBattleAtlas().findRegion("fire-gun-battle000" + i));
                    }
                    for (int i = 10; i < 15; i++) {
                        effectGunBattle.add(LoadingScreen.getBattleAtlas().findRegion("fire-gun-battle00" + i));
                    }
                    effectGunBattle2 = effectGunBattle;
                }
            }

            if (gunId[0] >= 309 && gunId[0] <= 311) {
                loadEffectGun309_1 = true;
            }

            if (gunId[1] >= 309 && gunId[1] <= 311) {
                loadEffectGun309_2 = true;
            }

            // Runs after the 300 block, so a barrel with id 309-311 replaces effectGun with a
            // fresh list, and each matching barrel gets six frames.
            if (loadEffectGun309_1 || loadEffectGun309_2) {
                effectGun.clear();
                effectGun = new ArrayList<>();
                for (int i = 0; i < 9; i++) {
                    effectGun.add(LoadingScreen.getBattleAtlas().findRegion("fire-gun000" + i));
                }
                for (int i = 10; i < 15; i++) {
                    effectGun.add(LoadingScreen.getBattleAtlas().findRegion("fire-gun00" + i));
                }

                if (loadEffectGun309_1) {
                    effectGunBattle1.clear();
                    ArrayList<TextureRegion> effectGunBattle = new ArrayList<>();
                    for (int i = 0; i <= 5; i++) {
                        effectGunBattle.add(LoadingScreen.getBattleAtlas().findRegion("anim-gun-309-000" + i));
                    }
                    effectGunBattle1 = effectGunBattle;
                }
                if (loadEffectGun309_2) {
                    effectGunBattle2.clear();
                    ArrayList<TextureRegion> effectGunBattle = new ArrayList<>();
                    for (int i = 0; i <= 5; i++) {
                        effectGunBattle.add(LoadingScreen.getBattleAtlas().findRegion("anim-gun-309-000" + i));
                    }
                    effectGunBattle2 = effectGunBattle;
                }
            }
        }
    }

    public void openConstructor() {
        // Opens the constructor only after the level-2 tutorial message has been shown. The unit
        // panel is unpaused, and the Constructor receives the slot number as a string along with
        // this button.
        if (GameScreen.stageMessages.isMessageShown(Constants.TUTORIAL_LEVEL_2)) {

            GameScreen.panelUnitsScreen.setPause(false);

            GameScreen.constructorScreen = new Constructor(String.valueOf(number), this);
            GameScreen.addScreenPanel(GameScreen.constructorScreen);
        }
    }

    public float getCoolDownTime() {
        return coolDownTime;
    }

    public void setCoolDownTime(float coolDownTime) {
        this.coolDownTime = coolDownTime;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void checkOpen() {
        // A slot is open only when the selected-units JSON has this number as a key with the value
        // 1.
        open = GdxGame.jsonObjectSelectUnits.has(String.valueOf(number))
                && (GdxGame.jsonObjectSelectUnits.get(String.valueOf(number)).getAsInt() == 1);

    }

    public void checkNew() {
        // Because isNew is static, each call sets it for all buttons, based on whether any tank
        // items are new.
        isNew = NewContentManager.getInstance().has(NewContentManager.Types.TANK_ITEMS);
    }


}
