/*
 * Draws and animates one battle tower in two forms chosen by `type`: type 2 is an enemy tower with
 * bobbing guns, a sweeping light and a shield flash when hit, and type 1 is the player's tower,
 * which unfolds its parts before it starts firing. `draw1` is the per-frame entry point. It
 * refreshes `delta`, runs queued scene2d actions through `act`, then draws the build sequence, the
 * battle frame (`drawBattle1`) or the looping death frames (`drawDead`). The resume methods refill
 * the tower's and its bullets' frame lists from the battle atlas. `findFirstEnemy` and
 * `findFirstUnit` read the shared battle screen lists to pick the nearest living target.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.solsavan.towerdefence.GameScreen;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.constants.Constants;
import com.solsavan.towerdefence.screens.BattleScreen;
import com.solsavan.towerdefence.screens.LoadingScreen;
import com.solsavan.towerdefence.unitDefault.BulletDefaultObject;

import java.util.ArrayList;

public class TowerGraphicsObject extends GraphicsObject{


    /**
     * Living-tower frames; `drawBattle1` draws only the first entry, and the resume methods
     * replace the list contents with a single region.
     */
    ArrayList<TextureRegion> regions = new ArrayList<TextureRegion>();
    /**
     * Death frames, cycled endlessly by `drawDead`.
     */
    ArrayList<TextureRegion> regionsDead = new ArrayList<TextureRegion>();
    /**
     * Fractional frame positions into the muzzle-flash animations of bullets 0 and 1; `index1`
     * starts at 1 so the two flashes run one frame apart.
     */
    float index0;
    float index1;
    /**
     * `currentIndex` accumulates delta*frameRate, and `currentFrame` is its integer part, used as
     * the death frame.
     */
    float currentIndex;
    float frameRate;
    int currentFrame;
    /**
     * Stays true until the unfold actions are queued; while it is true, `draw1` pins the player's
     * tower parts to their folded offsets every frame.
     */
    boolean setAnimation;
    float initY;
    int maxIndex;



    float delayStart;
    float timeStart;
    /**
     * Direction of the enemy light sweep: true while `timeLight` rises, false while it falls.
     */
    boolean towerEnemyLightIncrease;

//My tower

    RegionGroup regionMain;
    /**
     * Player-tower parts; `draw1` places them relative to the tower each frame, so the constructor
     * offsets are only initial values.
     */
    RegionGroup regionGun;
    RegionGroup regionBasis;
    RegionGroup regionBasis2;
    RegionGroup regionBasis3;


    //Tower Enemy
    RegionGroup regionTowerEnemyGun;
    RegionGroup regionTowerEnemyGunBack;
    RegionGroup regionTowerEnemyLightBottom;
    RegionGroup regionTowerEnemyLightTop;
    /**
     * Phase of the enemy light sweep, moving between about 0 and 5; it starts at a random 0–3 so
     * towers are out of step.
     */
    float timeLight;
    RegionGroup shieldEffect;
    /**
     * Set by the run action at the end of the unfold sequence; from then on `draw1` draws the
     * battle or death frame instead of the parts.
     */
    boolean doneBuilding;
    /**
     * When true, `draw1` draws the death loop instead of the battle frame.
     */
    boolean isDestroy;

    public TowerGraphicsObject(float x, float y, int hp, int distance, int damage, int state, int type, ArrayList<TextureRegion> regions, ArrayList<TextureRegion> regionsDead, ArrayList<BulletDefaultObject> bulletsDefault0, ArrayList<BulletDefaultObject> bulletsDefault1){
        super();
        delayStart = 5;
        timeStart = 0;
        towerEnemyLightIncrease = true;
        doneBuilding = false;
        isDestroy = false;
        index1 = 1;
        initY = y;
        index0 = 0;
        currentIndex = 0;
        frameRate = 25;
        currentFrame = 0;
        setAnimation = true;
        if(type == 2){
            setPosition(x, y);
            Interpolation fade = Interpolation.fade;
            regionTowerEnemyGun = new RegionGroup(x + 42 + 57, y + 48, "enemy-tower-gun");
            // The gun swings forever between 5 px below and 5 px above its start, taking 3 s each
            // way with fade easing. A random 0–3 s delay keeps the two guns out of phase.
            regionTowerEnemyGun.addAction(Actions.delay((float) (Math.random() * 3), Actions.forever(Actions.sequence(Actions.moveTo(regionTowerEnemyGun.getX(), regionTowerEnemyGun.getY() - 5, 3, fade), Actions.moveTo(regionTowerEnemyGun.getX(), regionTowerEnemyGun.getY() + 5, 3, fade)))));
            regionTowerEnemyGunBack = new RegionGroup(x + 42 + 8, y + 48 + 49, "enemy-tower-gun");
            regionTowerEnemyGunBack.addAction(Actions.delay((float) (Math.random() * 3), Actions.forever(Actions.sequence(Actions.moveTo(regionTowerEnemyGunBack.getX(), regionTowerEnemyGunBack.getY() - 5, 3, fade), Actions.moveTo(regionTowerEnemyGunBack.getX(), regionTowerEnemyGunBack.getY() + 5, 3, fade)))));

            // Placed at 0,0 because `draw1` sets both light positions every frame.
            regionTowerEnemyLightBottom = new RegionGroup(0, 0, "tower-enemy-light");
            regionTowerEnemyLightTop = new RegionGroup(0, 0, "tower-enemy-light");
            timeLight = (float) (Math.random() * 3);

            shieldEffect = new RegionGroup(x + 1, y - 3, "shield-tower-enemy");
            // Starts fully transparent; `minusHealth` fades it in on each hit.
            shieldEffect.setColor(1, 1, 1, 0);
        }else{
            regionMain = new RegionGroup(getX() + 12, getY() + 22, "tower-my-start");
            regionGun = new RegionGroup(getX() + 36, getY() + 65, "tower-my-gun");
            regionBasis = new RegionGroup(getX() + 60, getY() + 6, "tower-my-main");
            regionBasis2 = new RegionGroup(getX() + 7, getY() + 6, "tower-my-main");
            regionBasis3 = new RegionGroup(getX() + 90, getY() + 39, "tower-my-main");
            // The player's tower starts `heightView` above the requested y, and `initY` reports y
            // + 10.
            setPosition(x, GdxGame.heightView + y);
            initY = 10 + y;
        }
        this.hp = hp;
        initHP = hp;
        this.regions = regions;
        this.regionsDead = regionsDead;
        // Frame counts taken from the lists as passed in.
        maxIndex = regions.size();
        maxDeadAnimation = regionsDead.size();
        this.type = type;
        this.distance = distance;
        distance0 = distance;
        distance1 = distance;
        this.damage = damage;
        this.state = state;
        time = System.currentTimeMillis();
        // The first living frame sets the actor size; with an empty list the size is left
        // unchanged.
        if(regions.size() > 0) {
            setSize(regions.get(0).getRegionWidth(), regions.get(0).getRegionHeight());
        }
        this.bulletsDefault0 = bulletsDefault0;
        this.bulletsDefault1 = bulletsDefault1;



    }

    /**
     * Lists are cleared before refilling, so repeated calls do not grow them. Each bullet's own
     * region becomes the atlas "transparent-pixel", and its trace and shot animations get frames 1
     * to 3.
     */
    public void resumeMyTower(){
        regions.clear();
        regions.add(LoadingScreen.getBattleAtlas().findRegion("tower-my"));
        for(BulletDefaultObject bullet: bulletsDefault0){
            bullet.region = LoadingScreen.getBattleAtlas().findRegion("transparent-pixel");
            bullet.animationTraceBullet.clear();
            for(int i = 1; i <= 3; i++){
                bullet.animationTraceBullet.add(LoadingScreen.getBattleAtlas().findRegion("bullet-trace-" + i));
            }
            bullet.animationShotBattle.clear();
            for(int i = 1; i <= 3; i++){
                bullet.animationShotBattle.add(LoadingScreen.getBattleAtlas().findRegion("shot-gun-battle-303-" + i));
            }
        }
    }

    /**
     * Resumes every enemy-tower part group, then reloads the tower frame and each bullet's region
     * and trace frames; shot frames are not reloaded because `drawBattle1` draws them only for
     * type 1.
     */
    public void resumeEnemyTower(){
        regionTowerEnemyGun.resume();
        regionTowerEnemyGunBack.resume();
        regionTowerEnemyLightBottom.resume();
        regionTowerEnemyLightTop.resume();
        shieldEffect.resume();
        //resume tower
        regions.clear();
        regions.add(LoadingScreen.getBattleAtlas().findRegion("tower-enemy"));
        for(BulletDefaultObject bullet: bulletsDefault0){
            bullet.region = LoadingScreen.getBattleAtlas().findRegion("bullet-gun-enemy-303");
            bullet.animationTraceBullet.clear();
            for(int i = 1; i <= 3; i++){
                bullet.animationTraceBullet.add(LoadingScreen.getBattleAtlas().findRegion("bullet-trace-enemy-" + i));
            }
        }
    }

    @Override
    public float getHP() {
        return hp;
    }

    public void setHP(int hp) {
        this.hp = hp;
    }

    @Override
    public float getSpeed() {
        return speed;
    }

    @Override
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    @Override
    public boolean isRemove() {
        return remove;
    }

    @Override
    public void setRemove(boolean remove) {
        this.remove = remove;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public float getInitY() {
        return initY;
    }

    @Override
    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public void drawBattle1(Batch batch) {
        //Graphics
        batch.draw(regions.get(0), getX(), getY());
        // Bullets are updated with the tower's position, which they take as their origin.
        if(gunFire0) {
            //bullet
            for (int i = 0; i < bulletsDefault0.size(); i++) {
                bulletsDefault0.get(i).update(getX(), getY());
            }
            //effect
            if(type == 1) {

                // The flash advances 25 frames per second unless paused. At delta 0.016 that is
                // +0.4 per call, so each frame shows for about 2.5 calls. This branch reads
                // entries 0 and 1 of `bulletsDefault0`.
                if (!pause) {
                    index0 += Gdx.graphics.getDeltaTime() * 25;
                    index1 += Gdx.graphics.getDeltaTime() * 25;
                }
                // Wrapping resets to 0 and drops the fraction: with 3 frames, an index of 3.2
                // becomes 0.
                if ((int) index0 >= bulletsDefault0.get(0).animationShotBattle.size())
                    index0 = 0;
                if ((int) index1 >= bulletsDefault0.get(1).animationShotBattle.size())
                    index1 = 0;
                TextureRegion region = bulletsDefault0.get(0).animationShotBattle.get((int) index0);
                // The flash is drawn 5 px left of the bullet's offset and centred vertically on
                // it.
                batch.draw(region, getX() + bulletsDefault0.get(0).getX() - 5,
                        getY() + bulletsDefault0.get(0).getY() - region.getRegionHeight() / 2);
                region = bulletsDefault0.get(1).animationShotBattle.get((int) index1);
                batch.draw(region, getX() + bulletsDefault0.get(1).getX() - 5,
                        getY() + bulletsDefault0.get(1).getY() - region.getRegionHeight() / 2);
            }
        }
        if(gunFire1){
            //bullet
            for (int i = 0; i < bulletsDefault1.size(); i++) {
                bulletsDefault1.get(i).update(getX(), getY());
            }
        }

    }

    @Override
    public void drawDead(Batch batch) {
        // Uses the `delta` refreshed by `draw1`. With `frameRate` 25 and delta 0.02 the index
        // gains 0.5 per call, so with 8 frames it wraps to 0 after 16 calls and the animation
        // loops.
        currentIndex += delta*frameRate;
        currentFrame = (int)currentIndex;
        if(currentFrame >= regionsDead.size()){
            currentFrame = 0;
            currentIndex = 0;
        }

        batch.draw(regionsDead.get(currentFrame), getX(), getY());
    }

    public GraphicsObject findFirstEnemy() {
        // Scans enemy list 0 from the front and returns the first entry not in `STATE_DEAD`, or
        // null when every entry is dead or the list is empty; `i` moves only past dead entries.
        for (int i = 0; i < GameScreen.battleScreen.enemy.get(0).size();){
            if (GameScreen.battleScreen.enemy.get(0).get(i).getState() == Constants.STATE_DEAD) {
                i++;
                continue;
            }
            return GameScreen.battleScreen.enemy.get(0).get(i);
        }
        return null;
    }
    public GraphicsObject findFirstUnit(){
        // Same as `findFirstEnemy`, but scans unit list 0 from the end.
        for(int i = GameScreen.battleScreen.units.get(0).size() - 1; i >= 0;){
            if(GameScreen.battleScreen.units.get(0).get(i).getState() == Constants.STATE_DEAD) {
                i--;
                continue;
            }
            return GameScreen.battleScreen.units.get(0).get(i);
        }
        return null;
    }

    public void getHealthBattle() {
    }

    @Override
    public void minusHealth(float minHealth) {
        hp-=minHealth;
        // The unit sound plays only when the tower's x is below 500.
        if(getX() < 500){
            GdxGame.soundManagerUnit.playSoundEffect(2);
        }
        if(type == 2){
            AlphaAction fadeOn = Actions.alpha(0.9f, 0.2f);
            DelayAction delay = Actions.delay(3 );
            AlphaAction fadeOut = Actions.fadeOut(0.5f);
            GdxGame.soundManagerEnemy.playSoundEffect(2);
            // Clearing first makes each hit restart the flash: fade to 0.9 alpha in 0.2 s, hold 3
            // s, fade out over 0.5 s.
            shieldEffect.clearActions();
            shieldEffect.addAction(Actions.sequence(fadeOn, delay, fadeOut));
        }
    }
    @Override
    public void checkDead(){
    }
    @Override
    public void draw1(Batch batch, float parentAlpha) {
        // `delta` is refreshed only while the battle is not paused.
        if(!BattleScreen.pause){
            delta = Gdx.graphics.getDeltaTime();
        }
        act(delta);
        //my tower
        if(type == 1) {
            if (!doneBuilding) {
                // Runs once, after `doneAnimation` turns true. After 0.5 s the parts spread over
                // 0.2 s: basis3 from x+48 to x+60, basis from x+49 to x+60, basis2 from x+18 to
                // x+7, and the gun drops 26 px. The move of basis2 ends by setting `doneBuilding`.
                if(doneAnimation && setAnimation){
                    GdxGame.musicEffect.play("battle_tower_opens");
                    setAnimation = false;
                    regionGun.addAction(Actions.delay(0.5f, Actions.moveTo(getX() + 36 - 3, getY() + 65 - 26, 0.2f)));
                    regionBasis.addAction(Actions.delay(0.5f, Actions.moveTo(getX() + 60,  getY() + 6 + 3, 0.2f)));
                    regionBasis3.addAction(Actions.delay(0.5f, Actions.moveTo(getX() + 60, getY() + 39, 0.2f)));
                    Runnable run = new Runnable() {
                        @Override
                        public void run() {
                            doneBuilding = true;
                        }
                    };
                    regionBasis2.addAction(Actions.delay(0.5f, Actions.sequence(Actions.moveTo(getX() + 7, getY() + 6 + 3, 0.2f), Actions.run(run))));
                }
                if(setAnimation)
                    regionBasis3.setPosition(getX() + 48, getY() + 39);
                // Draw order puts basis3 behind the main body and the gun on top.
                regionBasis3.draw(batch, parentAlpha);
                regionMain.setPosition(getX() + 12, getY() + 22);
                regionMain.draw(batch, parentAlpha);
                //line
                if(setAnimation)
                    regionBasis.setPosition(getX() + 49, getY() + 6);
                regionBasis.draw(batch, parentAlpha);
                if(setAnimation)
                    regionBasis2.setPosition(getX() + 18, getY() + 6);
                regionBasis2.draw(batch, parentAlpha);
                //gun
                if(setAnimation)
                    regionGun.setPosition(getX() + 36, getY() + 65);
                regionGun.draw(batch, parentAlpha);
            }else{
                if(isDestroy){
                    drawDead(batch);
                }else {
                    drawBattle1(batch);
                }
            }
        }else{
            if(isDestroy){
                drawDead(batch);
            }else {
                drawBattle1(batch);
            }


            //Rotate
            if(towerEnemyLightIncrease){//opening
                //animation light
                timeLight+=Gdx.graphics.getDeltaTime()*15;
            }
            else{
                //hiding
                timeLight-=Gdx.graphics.getDeltaTime()*15;
            }

            // The bottom light steps through four positions for phases 0–4; past 4 it keeps its
            // last position but is not drawn.
            if(timeLight < 1){
                regionTowerEnemyLightBottom.setPosition(getX() + 153, getY() + 46);
            }else if(timeLight < 2){
                regionTowerEnemyLightBottom.setPosition(getX() + 153 - 3, getY() + 46 - 7);
            }else if(timeLight < 3){
                regionTowerEnemyLightBottom.setPosition(getX() + 153 - 8, getY() + 46 - 12);
            }else if(timeLight < 4){
                regionTowerEnemyLightBottom.setPosition(getX() + 153 - 15, getY() + 46 - 17);
            }
            // Reaching 0 or below turns the sweep back to rising.
            if(timeLight <= 0){
                towerEnemyLightIncrease = true;
                regionTowerEnemyLightTop.setPosition(getX() + 129, getY() + 65);
            }else if(timeLight < 1){
                regionTowerEnemyLightTop.setPosition(getX() + 129, getY() + 65);
            }else if(timeLight < 2){
                regionTowerEnemyLightTop.setPosition(getX() + 129 - 10, getY() + 65 + 3);
            }else if(timeLight < 3){
                regionTowerEnemyLightTop.setPosition(getX() + 129 - 23, getY() + 65 + 4);
            }else if(timeLight < 4){
                regionTowerEnemyLightTop.setPosition(getX() + 129 - 36, getY() + 65 + 4);
            }else if (timeLight < 5){
                // From phase 4 only the top light is drawn, at its farthest offset; from 5 on the
                // sweep turns to falling.
                regionTowerEnemyLightTop.setPosition(getX() + 129 - 84, getY() + 65 - 22);
                regionTowerEnemyLightTop.draw(batch, parentAlpha);
            }else{
                regionTowerEnemyLightTop.setPosition(getX() + 129 - 84, getY() + 65 - 22);
                regionTowerEnemyLightTop.draw(batch, parentAlpha);
                //finish rotate
                towerEnemyLightIncrease = false;
            }
            // Below phase 4 both lights are drawn; the top light keeps the position chosen above.
            if(timeLight < 4){
                regionTowerEnemyLightBottom.draw(batch, parentAlpha);
                regionTowerEnemyLightTop.draw(batch, parentAlpha);
            }
            // The shield is drawn between the back and front guns, so it covers the back gun only.
            regionTowerEnemyGunBack.draw(batch, parentAlpha);
            //shield graphic
            shieldEffect.drawWithColor(batch, parentAlpha);
            regionTowerEnemyGun.draw(batch, parentAlpha);
            //correct destination bullet
            bulletsDefault0.get(0).setY(regionTowerEnemyGunBack.getY() - getY() + 2);
            bulletsDefault0.get(1).setY(regionTowerEnemyGun.getY() - getY() + 2);
        }

        // Saves the battle screen's current time, which `getTime` returns.
        time = BattleScreen.currentTime;
    }


}
