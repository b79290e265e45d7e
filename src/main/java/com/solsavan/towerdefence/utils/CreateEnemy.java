/*
 * Builds an enemy template from one track, one body and two gun part ids, then spawns battle units
 * from it. The constructor and resume() call initRegion, which takes a FrameAnimator from a static
 * cache keyed by the part ids and copies its frames, stats and bullet templates.
 * resetStaticFields() must run first, because the cache map starts out null. generateUnit() checks
 * the cooldown and the shared enemy energy, pays the price, and adds a new GraphicsObject with its
 * own bullet copies to the chosen road.
 */
package com.solsavan.towerdefence.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solsavan.towerdefence.GameScreen;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.constants.Constants;
import com.solsavan.towerdefence.graphicsObject.GraphicsObject;
import com.solsavan.towerdefence.graphicsObject.Tower;
import com.solsavan.towerdefence.screens.LoadingScreen;
import com.solsavan.towerdefence.unitDefault.BulletDefaultObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

public class CreateEnemy {
	/**
	 * Shared by all templates, so each part combination builds its frames only once;
	 * resetStaticFields() replaces it with an empty map.
	 */
	private static HashMap<String,FrameAnimator> frameAnimatorList;
	String constructorElements = "constructor-elements-enemy";
	Position[] positionPointBodyToGun = new Position[2];
	
	float damage ;
	public int hp;
	public int distance0;
	public int distance1;
	float speed;
	public int price;
	float time;
	float delay = 2;
	public ArrayList<BulletDefaultObject> bulletsDefault0;
	public ArrayList<BulletDefaultObject> bulletsDefault1;
	public ArrayList<TextureRegion> regionsGo;
	public ArrayList<TextureRegion> effectGun;
	public ArrayList<TextureRegion> effectGunBattle;
	public ArrayList<TextureRegion> effect;
	public ArrayList<TextureRegion> trackEffect;
	public ArrayList<TextureRegion> regionsDeadAnimation;	
	public TextureRegion regionDead;
	TextureRegion regionFreeze;
	ParticleEffect particleEffectFreeze;
	private String hashMapKey = "";
	
	Position[] pointBulletPosition = new Position[2];
	
	int trackId;
	int bodyId;
	int[] gunId;
	float xElement;
	float yElement;
	
	public static void resetStaticFields(){
		frameAnimatorList = new HashMap<>();
	}

	public CreateEnemy(int trackId, int bodyId,  int gunId0, int gunId1){
		this.trackId = trackId;
		this.bodyId = bodyId;
		// Ids below 300 stay 0 in this array, so getType() and the gun-effect check treat that
		// slot as empty; for example, guns 250 and 301 give {0, 301}.
		int[] gunId = new int[2];
		if(gunId0 >=300){
			gunId[0] = gunId0;
		}
		if(gunId1 >=300){
			gunId[1] = gunId1;
		}

		this.gunId = gunId;
		// The key joins the raw ids as text, so parts 1, 2, 300 and 0 give "123000".
		hashMapKey += String.valueOf(trackId) + bodyId + gunId0 + gunId1;
		
		initRegion(false);
	}
	
	public void initRegion(boolean isBattle){
		
		//один аниматор на каждую комбинацию деталей, переиспользуется из кэша
		FrameAnimator currentFrameAnimator = frameAnimatorList.get(hashMapKey);
		if(currentFrameAnimator ==null){
			currentFrameAnimator = new FrameAnimator();
			frameAnimatorList.put(hashMapKey, currentFrameAnimator);
		}
		
		regionsGo = currentFrameAnimator.tryGenerateEnemyAnimation(trackId, bodyId, gunId, constructorElements);
		regionFreeze = currentFrameAnimator.getRegionFreeze();
		positionPointBodyToGun =currentFrameAnimator.getPointBodyToGun();
		
		
		Hashtable<String, Float> params = currentFrameAnimator.getParametersElement();
		// Without parameters, every stat keeps its previous value and no bullet, death or freeze
		// data is loaded.
		if(params !=null){
			// intValue drops any fraction before the value is stored in the float speed.
			speed = params.get("speed").intValue();
			distance0 = params.get("distance0").intValue();
			distance1 = params.get("distance1").intValue(); 
			hp = params.get("health").intValue(); 
			// Spawn x for every unit of this template.
			xElement = 1750f;
			//враг движется в обратную сторону
			speed = -speed;
			distance0 = -distance0;
			distance1 = -distance1;
			
			// Bullet lists come keyed by gun slot; a slot missing from the map leaves its field
			// unchanged, which is null on the first load.
			HashMap<Integer, ArrayList<BulletDefaultObject>> bulletDefault = currentFrameAnimator.generateBullets(2);
			damage = currentFrameAnimator.damageMax;
			if(bulletDefault.containsKey(0)){
				bulletsDefault0 = bulletDefault.get(0);
			}
			if(bulletDefault.containsKey(1)){
				bulletsDefault1 = bulletDefault.get(1);
			}
			
			boolean loadEffectGun = false;
			// A gun from 300 to 302 in either slot loads the two battle fire frames ending in -1
			// and -2; effectGun is left as an empty list.
			if(gunId[0] == 300 || gunId[0] == 301 || gunId[0] == 302){
				loadEffectGun = true;
			}
			if(gunId[1] == 300 || gunId[1] == 301 || gunId[1] == 302){
				loadEffectGun = true;
			}
			if(loadEffectGun){
				effectGun = new ArrayList<TextureRegion>();
				effectGunBattle = new ArrayList<TextureRegion>();
				for(int i =1; i<3; i++){
					effectGunBattle.add(LoadingScreen.getBattleAtlas().findRegion("gun-fire-enemy-300-"+i));
				}
			}
			
			pointBulletPosition = currentFrameAnimator.getGunPosition();
			
			regionDead = LoadingScreen.getBattleAtlas().findRegion("destroy-enemy-"+trackId);
			regionsDeadAnimation = new ArrayList<TextureRegion>();
			// Eleven death frames are loaded: anim-destroy0000 to 0008, then 0010 and 0011.
			for(int i=0; i<9; i++){
				regionsDeadAnimation.add(LoadingScreen.getBattleAtlas().findRegion("anim-destroy000"+i));
			}
			for(int i=10; i<=11; i++){
				regionsDeadAnimation.add(LoadingScreen.getBattleAtlas().findRegion("anim-destroy00"+i));
			}
			// This is integer division, so a price of 250 gives a delay of 2. While the
			// constructor runs, price is still 0, so delay becomes 0 unless setDelay changes it.
			delay = price/100;
			// Loaded once per template; each spawned unit gets its own copy in generateUnit.
			particleEffectFreeze = new ParticleEffect();
			particleEffectFreeze.load(Gdx.files.internal("data/particles/freeze-units.p"),LoadingScreen.getBattleAtlas());
		}
	}
	
	public int getType(){
		// Slot 0 decides first if its gun is from 300 to 308; otherwise slot 1 is checked, with 1
		// as the fallback. For example, guns {0, 305} return 2 and {0, 0} return 1.
		if((gunId[0] != 0)){
			if(gunId[0] == 300 || gunId[0] == 301 || gunId[0] ==302){
				return 1;
			}
			if(gunId[0] == 303 || gunId[0] == 304 || gunId[0] ==305){
				return 2;
			}
			if(gunId[0] == 306 || gunId[0] == 307 || gunId[0] ==308){
				return 3;
			}
		}
		if((gunId[1] != 0)){
			if(gunId[1] == 300 || gunId[1] == 301 || gunId[1] ==302){
				return 1;
			}
			if(gunId[1] == 303 || gunId[1] == 304 || gunId[1] ==305){
				return 2;
			}
			if(gunId[1] == 306 || gunId[1] == 307 || gunId[1] ==308){
				return 3;
			}
		}
		return 1;
	}
	
	
	public boolean generateUnit(int road){
		// The cooldown is checked before energy, so a failed check spends nothing.
		if(!isAvariable()){
			return false;
		}
		
		if(GdxGame.enemyEnergy < price){
			return false;
		}
		// GdxGame.enemyEnergy is shared by all templates, so each spawn lowers what the others can
		// afford.
		GdxGame.enemyEnergy -= price;
		
		ArrayList<BulletDefaultObject> bulletsDefaultNew0 = new ArrayList<BulletDefaultObject>();
		ArrayList<BulletDefaultObject> bulletsDefaultNew1 = new ArrayList<BulletDefaultObject>();
		
		// Restarts the cooldown: isAvariable() stays false until time reaches delay again, or
		// allows the next spawn at once when delay is 0.
		time = 0;

		
		// Each unit gets new BulletDefaultObject instances built from the templates and tagged
		// with its road, so the templates themselves are never given a road.
		if(bulletsDefault0 != null){
			for(int i = 0; i< bulletsDefault0.size(); i++){
				BulletDefaultObject bulletDefault = new BulletDefaultObject(bulletsDefault0.get(i));
				bulletDefault.roadNumber = road;
				bulletsDefaultNew0.add(bulletDefault);
			}
		}
		
		if(bulletsDefault1 != null){
			for(int i = 0; i< bulletsDefault1.size(); i++){
				BulletDefaultObject bulletDefault = new BulletDefaultObject(bulletsDefault1.get(i));
				bulletDefault.roadNumber = road;
				bulletsDefaultNew1.add(bulletDefault);
			}
		}
		
		
		// Picks the lane height from the battle's road count. With three roads, any road above 1
		// uses the third lane; a road count outside 1 to 3 keeps the yElement of the previous
		// spawn.
		switch (GameScreen.battleScreen.maxRoad) {
		case 1:
			yElement = Constants.Y_ELEMENT_1_1;
			break;
		case 2:
			if(road == 0){
				yElement = Constants.Y_ELEMENT_2_1;
			}else{
				yElement = Constants.Y_ELEMENT_2_2;
			}
			break;
		case 3:
			if(road == 0){
				yElement = Constants.Y_ELEMENT_3_1;
			}else
			if(road == 1){
				yElement = Constants.Y_ELEMENT_3_2;
			}else{
				yElement = Constants.Y_ELEMENT_3_3;
			}
			break;
		default:
			break;
		}
		
		// Speed is negative whenever the speed parameter was positive, which lifts such units 10
		// above the lane line.
		if(speed<0){
			yElement += 10;
		}
		GraphicsObject obj  = new GraphicsObject(100, 0, gunId, xElement, yElement, pointBulletPosition, hp, speed, distance0, distance1, road, regionsGo, regionDead, regionsDeadAnimation, effect, trackEffect, effectGun, effectGunBattle, null, regionFreeze, bulletsDefaultNew0, bulletsDefaultNew1, positionPointBodyToGun, true);

		obj.pattern = this;
		if(obj!=null){
			obj.setParticleEffectFreeze(new ParticleEffect(particleEffectFreeze));
			// The unit joins the list for its road, and the enemy tower on that road plays its
			// create animation.
			GameScreen.battleScreen.enemy.get(road).add(obj);
		}
		((Tower) GameScreen.battleScreen.towerEnemy.get(road)).animationCreate();
		return true;
	}
	
	public void setDelay(float delay){
		this.delay = delay;
	}
	public boolean isAvariable(){
		if (time>=delay){
			return true;
		}
		return false;
	}
	public void resume() {
		// Repeats the full initRegion load, using the cached animator for this part key.
		initRegion(true);
	}
}
