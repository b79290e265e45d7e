/*
 * Draws and animates one combat vehicle on a battle lane as a scene2d Group. Positive speed marks
 * a player unit moving right and negative speed an enemy moving left. Rendering is split into
 * passes the caller runs in layer order: drawShadow, drawTrace, draw1, draw2, draw3, plus the
 * effect and highlight passes. draw1 must run first each frame, because it reads the frame delta,
 * applies pause, ticks the heal, freeze and ability timers and fires the guns during battle. draw2
 * draws the body for the current state code, and draw3 layers particles, icons and the health bar,
 * then clears the tint and highlight. Damage comes in through minusHealth, and checkDead turns hp
 * at or below zero into the dead state; drawDead later sets remove.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.solsavan.towerdefence.GameScreen;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.buttons.UnitButton;
import com.solsavan.towerdefence.constants.Constants;
import com.solsavan.towerdefence.screens.BattleScreen;
import com.solsavan.towerdefence.screens.LoadingScreen;
import com.solsavan.towerdefence.unitDefault.BulletDefaultObject;
import com.solsavan.towerdefence.utils.CreateEnemy;
import com.solsavan.towerdefence.utils.Position;

import java.util.ArrayList;
import java.util.Random;

public class GraphicsObject extends Group {
	/**
	 * Static, so it is shared by every instance. When true, draw1 and draw3 skip the track dust
	 * and drawBattle3 skips the shot and sleeve animations. minusHealth reads
	 * BattleScreen.lowGraphics instead of this flag.
	 */
	public static boolean lowGraphics = false;
	/**
	 * Hp at construction. It caps healing and is the denominator for the health bar width and the
	 * 25% weak-state threshold in draw3.
	 */
	public float initHP;
	/**
	 * Overlay frames for the weak or fire-storm state. The constructor takes the left set for
	 * units and the right set for enemies from the battle screen.
	 */
	public ArrayList<TextureRegion> unitHP25;
	public float initFps;
	/**
	 * Shared by all instances; used only for the lane Y jitter and the gun range jitter in the
	 * constructor.
	 */
	private static Random random = new Random();

	/**
	 * Set by setDefencePoint and cleared once checkDefencePoint has queued the shield fade-out, so
	 * the fade is queued only once per defence period.
	 */
	boolean setFadeOutShield;

	ParticleEffect particleEffectHeal;
	ParticleEffect particleEffectFreeze;

	/**
	 * Only entries 0 and 1 are read. Ids 300-302 and 309-311 turn on gunDraw for that gun, and gun
	 * 0 ids 303-305 create sleeve animations for units.
	 */
	public int[] gunId;// id огнестрельного оружия

	public boolean[] gunDraw = new boolean[2];// нужно ли рисовать

	private float startGo; // координата старта

	/**
	 * Fractional frame index into regionsGo or the death frames. It advances by frames-per-second
	 * times delta, is read through an int cast, and setState resets it to 0.
	 */
	public float current;

	/**
	 * Muzzle offsets relative to the actor's position, one per gun index; the battle and fire
	 * effects are drawn from these points.
	 */
	Position[] pointBulletPosition;// позиция дула оружия

	TeleportObject currTeleport;

	public float damage = 0;

	public float hp;
	public float speed;
	public float initSpeed;
	/**
	 * Walk-cycle rate in frames per second, 0.56 times the absolute speed. For example, speed 50
	 * gives 28 frames per second.
	 */
	public float fpsTrack;

	/**
	 * Starts at -1 so that the constructor's setState(STATE_GO) passes the same-state check and
	 * records startGo.
	 */
	int state = -1;
	public boolean doneAnimation;
	/*
	 * 1 - go
	 * 2 - battle
	 * 4 - dead
	 * 5 - stand
	 * 6 - teleport in
	 * 7 - teleport out
	 * 8 - after freeze
	 * 11 - freeze
	 * */

	float delta;

	int indexBattle = 3;

	public int distance = 0;

	public CreateEnemy pattern;

	/**
	 * Seconds accumulated by drawDead; remove turns true once it exceeds 3.5.
	 */
	private float timeToRemove;
	boolean remove = false;

	int type = 0;
	int id = 0;

	/**
	 * Percent of incoming damage removed by minusHealth; checkDefencePoint sets it back to 0 when
	 * the period runs out.
	 */
	int defencePoint;
	long timeDefencePoint;

	/**
	 * Seconds since setDefencePoint. draw1 advances it only while not paused, and
	 * checkDefencePoint compares it with timeDefencePoint.
	 */
	float timeSetDefencePoint;

	/**
	 * Wall-clock milliseconds of the last draw3 call.
	 */
	long time;
	ArrayList<TextureRegion> regionsGo;
	/**
	 * Placeholder drawn whenever the frame list is null or a frame's texture is null.
	 */
	private final TextureRegion clearedTextureRegion = LoadingScreen.getBattleAtlas().findRegion("cleared");
	TextureRegion regionDead;
	TextureRegion regionFreeze;
	ArrayList<TextureRegion> regionsDeadAnimation;// анимация смерти
	int maxDeadAnimation;
	int maxGo;

	/**
	 * Both shot timers start one second in the past, so the first shot is not held back by the 20
	 * ms gap between bullet updates of the same gun.
	 */
	private long timeFireGun0 = System.currentTimeMillis() - 1000;
	private long timeFireGun1 = System.currentTimeMillis() - 1000;
	private final long delayFireGun0 = 20;
	private final long delayFireGun1 = 20;

	/**
	 * Destination X, applied by translateNumberLine after a teleport.
	 */
	float xTeleport;
	
	/**
	 * X of the teleport edge. The teleport draws use teleportingPosition minus getX as the width
	 * of the visible slice.
	 */
	float teleportingPosition;
	float sourceTeleportX;
	
	float widthAbility;
	float abilityStart;
	
	/**
	 * Raised by setRunTeleport and lowered again once translateNumberLine() has moved the actor to
	 * the new lane.
	 */
	public boolean translateNumberLine; // перенести на другую линию
	
	/**
	 * One bullet list per gun. An empty list means the gun has no bullets, and its distance then
	 * keeps the 1000 sentinel.
	 */
	ArrayList<BulletDefaultObject> bulletsDefault0;
	ArrayList<BulletDefaultObject> bulletsDefault1;
	boolean pause = false;
	int roadNumber = 0;

	/**
	 * 1000 is the sentinel for a gun with no bullets: setGunFire refuses to fire it, and
	 * drawBattle1 treats it as already satisfied. Otherwise the constructor sets a jittered firing
	 * range.
	 */
	public int distance0 = 1000;
	public int distance1 = 1000;

	protected boolean gunFire0 = false;

	protected boolean gunFire1 = false;

	/**
	 * Each effect frame list is paired with a float index that advances by delta times a frame
	 * rate and wraps at the list size.
	 */
	ArrayList<TextureRegion> effect = new ArrayList<TextureRegion>();
	float indexEffect;
	ArrayList<TextureRegion> trackEffect = new ArrayList<TextureRegion>();
	float indexTrackEffect;

	ArrayList<TextureRegion> trackSmokeBattle = new ArrayList<TextureRegion>();

	ArrayList<TextureRegion> effectGun = new ArrayList<TextureRegion>();
	float indexEffectGun;

	ArrayList<TextureRegion> effectGunBattle1 = new ArrayList<TextureRegion>();
	ArrayList<TextureRegion> effectGunBattle2 = new ArrayList<TextureRegion>();
	float indexEffectGunBattle1;
	float indexEffectGunBattle2;

	/**
	 * Muzzle flashes gathered from the bullets that supply one. Null flashes are skipped, so entry
	 * i matches bullet i only while every earlier bullet supplied a flash.
	 */
	ArrayList<AnimationShot> animationShots0 = new ArrayList<AnimationShot>();
	ArrayList<AnimationShot> animationShots1 = new ArrayList<AnimationShot>();
	/**
	 * Sleeve animations exist only for units whose gun 0 id is 303-305. There are two per gun:
	 * index 1 is drawn under the body in drawBattle1 and index 0 over it in drawBattle3.
	 */
	ArrayList<AnimationShot> animationSleeve0 = new ArrayList<AnimationShot>();
	ArrayList<AnimationShot> animationSleeve1 = new ArrayList<AnimationShot>();

	/**
	 * Copy of the first walk frame, made on the first teleport draw and cropped on every later
	 * teleport frame.
	 */
	TextureRegion regionInit = null;

	/**
	 * One-frame flag: draw3 draws the overlay once and clears it, so a caller must set it on every
	 * frame the overlay should show.
	 */
	private boolean isFireStorm = false;

	/*
	 ability icons
	 1 - atomicEnergy
	 2 - cryostasis
	 3 - electrifiedNanobots
	 */
	ArrayList<Integer> abilityIcon = new ArrayList<Integer>();

	/**
	 * Each timed ability has an active flag, elapsed seconds and a duration. The check methods
	 * advance these from draw1 and remove the matching icon when the duration runs out.
	 */
	private boolean isAtomicEnergy;
	private boolean isCryostasis;
	private boolean isElectrifiedNanobots;
	private boolean isHeal;

	float healHP;

	float timeHeal;
	float timeAtomicEnergy;
	float timeCryostasis;
	float timeElectrifiedNanobots;

	float durationHeal;
	float durationAtomicEnergy;
	float durationCryostasis;
	float durationElectrifiedNanobots;

	float percentSpeedCryostasis;
	float percentSpeedElectrifiedNanobots;
	/**
	 * Fractional frame index for the weak-state and fire-storm overlay, advanced at 30 frames per
	 * second.
	 */
	private float indexHP;
	TextureRegion regionTrace = LoadingScreen.getBattleAtlas().findRegion("battle-unit-trace");
	int number;
	TextureRegion initRegionHealthProgressFilling = LoadingScreen.getBattleAtlas().findRegion("health-unit-filling");
	/**
	 * Copy of the health fill region whose U range draw3 narrows every frame to match the hp
	 * fraction.
	 */
	TextureRegion regionHealthProgressFilling = new TextureRegion(initRegionHealthProgressFilling);
	/**
	 * Shield image, created fully transparent. Its alpha actions are driven by setDefencePoint,
	 * minusHealth and checkDefencePoint.
	 */
	RegionGroup shieldGroup;
	TextureRegion regionAbilityHighlightProfitOuter = LoadingScreen.getBattleAtlas().findRegion("marker-profit-outer");
	TextureRegion regionAbilityHighlightHarmOuter = LoadingScreen.getBattleAtlas().findRegion("marker-harm-outer");
	boolean showAbilityHighlightProfit;
	boolean showAbilityHighlightHarm;

	RegionGroup regionShadow;

	/**
	 * Health bar offset, centred horizontally on the actor and placed 5 px above its top.
	 */
	Position positionHealth;

	Position[] positionPointBodyToGun;

	/**
	 * Tint for the track traces. Its alpha fades in while the actor is still behind startGo and is
	 * lowered by drawBattle1 during battle.
	 */
	Color colorShadow = new Color(1, 1, 1, 1);

	float inTeleportWidth;
	int regionInitX;
	int regionInitWidth;

	float padding;

	float widthProgress = 0;

	/**
	 * The health bar is drawn only while less than delayShowHealth ms have passed since the last
	 * damage or heal tick. The start value of 6 seconds in the past keeps it hidden at first.
	 */
	long delayShowHealth = 2000; // Через 2 секунды уходи полоска
	long timeShowHealth = System.currentTimeMillis() - 6000;


	/**
	 * While true, drawBattle1 does not move the actor.
	 */
	private boolean isStandingNearPit = false;
	float positionHPAnim;

	/**
	 * initY is the lane baseline that the enemy shadow is pinned to; acceleration multiplies the
	 * per-frame movement and the walk-frame rate.
	 */
	float initY = 0, acceleration = 1;

	public GraphicsObject() {

	}

	public GraphicsObject(int id, int number, int[] gunId, float x, float y, Position[] pointBulletPosition, int hp, float speed,
	                      int distance0, int distance1, int roadNumber, ArrayList<TextureRegion> regionsGo, TextureRegion regionsDead,
	                      ArrayList<TextureRegion> regionsDeadAnimation, ArrayList<TextureRegion> effect, ArrayList<TextureRegion> trackEffect,
	                      ArrayList<TextureRegion> effectGun, ArrayList<TextureRegion> effectGunBattle1, ArrayList<TextureRegion> effectGunBattle2,
	                      TextureRegion regionFreeze, ArrayList<BulletDefaultObject> bulletsDefault0, ArrayList<BulletDefaultObject> bulletsDefault1,
	                      Position[] positionPointBodyToGun, boolean isEnemy) {

		// Jitters Y by (nextInt(5) - 1) * 5, which is one of -5, 0, 5, 10 or 15. For example, y
		// 200 becomes one of 195 to 215.
		setPosition(x, (random.nextInt(5) - 1) * 5 + y);
		this.number = number;

		initY = getY();

		// The shield starts invisible and appears only through alpha actions.
		shieldGroup = new RegionGroup(x, y, GameScreen.battleScreen.regionShieldUnit);
		shieldGroup.setColor(1, 1, 1, 0);

		this.id = id;
		this.gunId = gunId;
		this.pointBulletPosition = pointBulletPosition;
		// Only these gun ids get the fire and battle muzzle effects.
		if (gunId[0] == 300 || gunId[0] == 301 || gunId[0] == 302 || (gunId[0] >= 309 && gunId[0] <= 311)) {
			gunDraw[0] = true;
		}
		if (gunId[1] == 300 || gunId[1] == 301 || gunId[1] == 302 || (gunId[1] >= 309 && gunId[1] <= 311)) {
			gunDraw[1] = true;
		}

		this.hp = hp;
		initHP = hp;
		this.speed = speed;
		this.initSpeed = speed;
		// Uses the absolute speed, so enemies, whose speed is negative, also get a positive frame
		// rate.
		if (speed > 0) {
			fpsTrack = speed * 0.56f;
		} else {
			fpsTrack = (-speed) * 0.56f;
		}
		this.regionsGo = regionsGo;
		this.regionFreeze = regionFreeze;
		this.regionDead = regionsDead;

		this.roadNumber = roadNumber;
		this.bulletsDefault0 = bulletsDefault0;
		this.bulletsDefault1 = bulletsDefault1;

		this.effect = effect;

		this.trackEffect = trackEffect;

		this.effectGun = effectGun;

		this.effectGunBattle1 = effectGunBattle1;
		this.effectGunBattle2 = effectGunBattle2;

		this.regionsDeadAnimation = regionsDeadAnimation;
		// Cached so drawDead can clamp the death frame index.
		this.maxDeadAnimation = regionsDeadAnimation.size();

		// nextInt(50) - 25 spreads the range from distance0 - 25 to distance0 + 24. It is assigned
		// only when the gun has bullets; otherwise the 1000 sentinel stays.
		if (bulletsDefault0.size() > 0) {
			this.distance0 = random.nextInt(50) - 25 + distance0; // 25 for distance random
		}
		if (bulletsDefault1.size() > 0) {
			this.distance1 = random.nextInt(50) - 25 + distance1; // 25 for distance random
		}

		this.maxGo = regionsGo.size();

		this.positionPointBodyToGun = positionPointBodyToGun;

		// Must come after setPosition, because setState records startGo from getX.
		setState(Constants.STATE_GO);
		time = System.currentTimeMillis();

		// Sizes the actor from the first walk frame. positionHealth below depends on getWidth, so
		// it must come after this.
		if (regionsGo.size() > 0) {
			setSize(regionsGo.get(0).getRegionWidth(), regionsGo.get(0).getRegionHeight());
		}

		// Units and enemies use different shadow art, chosen by the sign of speed.
		if (speed > 0) {
			regionShadow = new RegionGroup(-30, -5, "battle-shadow-unit");
		} else {
			regionShadow = new RegionGroup(-30, -5, "shadow-enemy");
		}

		positionHealth = new Position(getWidth() / 2 - initRegionHealthProgressFilling.getRegionWidth() / 2, getHeight() + 5);

		trackSmokeBattle = GameScreen.battleScreen.trackSmokeBattle;

		// Collects the bullets' muzzle flash animations for drawBattle1 and drawBattle3.
		for (int i = 0; i < bulletsDefault0.size(); i++) {
			AnimationShot animation = bulletsDefault0.get(i).getAnimationShot();
			if (animation != null) {
				animationShots0.add(animation);
			}
		}
		for (int i = 0; i < bulletsDefault1.size(); i++) {
			AnimationShot animation = bulletsDefault1.get(i).getAnimationShot();
			if (animation != null) {
				animationShots1.add(animation);
			}
		}

		// Three sleeve frames shared by every sleeve animation of this actor.
		ArrayList<TextureRegion> regionSleeve = new ArrayList<TextureRegion>();
		for (int i = 1; i <= 3; i++) {
			regionSleeve.add(LoadingScreen.getBattleAtlas().findRegion("gun-fire-sleeve-" + i));
		}

		// Only gun 0's bullets and id are tested, but sleeves are built for both guns when their
		// body-to-gun points exist. The second sleeve of each pair sits 10 px right and 10 px up
		// from the first.
		if (bulletsDefault0.size() > 0 && speed > 0 && gunId[0] >= 303 && gunId[0] <= 305) {
			if (positionPointBodyToGun[0] != null) {
				animationSleeve0.add(new AnimationShot(303, positionPointBodyToGun[0].x - regionSleeve.get(0).getRegionWidth() + 7, positionPointBodyToGun[0].y + 18, regionSleeve));
				animationSleeve0.add(new AnimationShot(303, positionPointBodyToGun[0].x - regionSleeve.get(0).getRegionWidth() + 7 + 10, positionPointBodyToGun[0].y + 18 + 10, regionSleeve));
			}
			if (positionPointBodyToGun[1] != null) {
				animationSleeve1.add(new AnimationShot(303, positionPointBodyToGun[1].x - regionSleeve.get(0).getRegionWidth(), positionPointBodyToGun[1].y, regionSleeve));
				animationSleeve1.add(new AnimationShot(303, positionPointBodyToGun[1].x - regionSleeve.get(0).getRegionWidth() + 10, positionPointBodyToGun[1].y + 10, regionSleeve));
			}
		}

		// The overlay is drawn at twice its frame width, so for units it is shifted left by two
		// frame widths minus 10.
		if (speed > 0) {
			unitHP25 = GameScreen.battleScreen.unitHP25Left;
			positionHPAnim = getWidth() / 2 - (unitHP25.get(0).getRegionWidth() * 2) + 10;
		} else {
			unitHP25 = GameScreen.battleScreen.unitHP25Right;
			positionHPAnim = getWidth() / 2;
		}

		// Создание анимации покачивания
		if (speed < 0) {
			// Each enemy gets a random bob height of 1-4 px and a random half-period of 1-1.5 s,
			// plus a random start direction, so the bobbing phases differ. The bob moves getY but
			// not initY, and drawShadow scales the enemy shadow by that gap.
			float time = (float) (1 + Math.random() * 0.5);
			float px = (float) (1 + Math.random() * 3);
			MoveByAction moveByActionTop = Actions.moveBy(0, px, time, Interpolation.sine);
			MoveByAction moveByActionBottom = Actions.moveBy(0, -px, time, Interpolation.sine);
			RepeatAction repeat;
			if (Math.random() > 0.5)
				repeat = Actions.forever(Actions.sequence(moveByActionTop, moveByActionBottom));
			else {
				repeat = Actions.forever(Actions.sequence(moveByActionBottom, moveByActionTop));
			}
			addAction(repeat);
		}

		// Source rectangle of the first walk frame, used by the teleport draws to crop regionInit.
		regionInitX = regionsGo.get(0).getRegionX();
		regionInitWidth = regionsGo.get(0).getRegionWidth();

		sourceTeleportX = x;
	}

	/**
	 * Starts the effect immediately. draw3 draws it without a null check whenever a heal is
	 * active, so it must be set before setHeal.
	 */
	public void setParticleEffectHeal(ParticleEffect particleEffect) {
		this.particleEffectHeal = particleEffect;
		particleEffectHeal.start();
	}

	/**
	 * draw3 draws this effect without a null check in the frozen state, so it must be set before
	 * setFreeze.
	 */
	public void setParticleEffectFreeze(ParticleEffect particleEffectFreeze) {
		this.particleEffectFreeze = particleEffectFreeze;
		particleEffectFreeze.start();
	}

	/**
	 * Only stops time here: the shield and the bullets keep their own pause state, unlike
	 * setPause.
	 */
	public void pause() {
		pause = true;
	}

	/**
	 * Unit shadows follow the actor at the shadow's own offset. Enemy shadows stay on initY - 12
	 * and scale by (initY - getY) / 30 + 1, so a bob 3 px above the baseline gives scale 0.9.
	 * Enemy shadows are skipped while teleporting, and in the dead state they take the actor's
	 * fading colour.
	 */
	public void drawShadow(Batch batch, float parentAlpha) {
		batch.setColor(1, 1, 1, 1);
		if (state == Constants.STATE_DEAD) {
			batch.setColor(getColor());
		}

		if (speed > 0) {
			batch.draw(regionShadow.region, getX() + regionShadow.getX(), getY() + regionShadow.getY(), 0, 0, regionShadow.getWidth(), regionShadow.getHeight(), regionShadow.getScaleX(), getScaleY(), 0);
		} else {
			if (state != Constants.STATE_TELEPORTING_IN && state != Constants.STATE_TELEPORTING_OUT) {
				batch.draw(regionShadow.region, getX() + 10, initY - 12, regionShadow.getWidth() / 2, regionShadow.getHeight() / 2, regionShadow.getWidth(), regionShadow.getHeight(), (initY -
						getY()) / 30 + 1, (initY - getY()) / 30 + 1, 0);
			}
		}
		batch.setColor(1, 1, 1, 1);
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public float getHP() {
		return hp;
	}

	public void setHP(float hp) {
		this.hp = hp;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isGunFire0() {
		return gunFire0;
	}

	public float getSourceTeleportX() {
		return sourceTeleportX;
	}

	public void setSourceTeleportX(float sourceTeleportX) {
		this.sourceTeleportX = sourceTeleportX;
	}

	/**
	 * With the 1000 sentinel the gun cannot be switched on, whatever the caller asks.
	 */
	public void setGunFire0(boolean gunFire0) {
		if (distance0 == 1000) {
			this.gunFire0 = false;
		} else {
			this.gunFire0 = gunFire0;
		}
	}

	public boolean isGunFire1() {
		return gunFire1;
	}

	public void setGunFire1(boolean gunFire1) {
		if (distance1 == 1000) {
			this.gunFire1 = false;
		} else {
			this.gunFire1 = gunFire1;
		}
	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public int getState() {
		return state;
	}

	public float getAcceleration() {
		return acceleration;
	}

	public void setAcceleration(float acceleration) {
		this.acceleration = acceleration;
	}

	/**
	 * The guards are checked in order. Dead is final. Frozen can only go to dead. Teleporting can
	 * only go to dead or stand. Repeating the current state is ignored, so current is not reset.
	 * Entering GO records startGo, which is the actor X for units and the X plus the trace width
	 * for enemies.
	 */
	public void setState(int state) {
		if (this.state == Constants.STATE_DEAD) {
			return;
		}

		// you cannot switch to another state while the unit is frozen
		if (this.state == Constants.STATE_FREEZED && state != Constants.STATE_DEAD) {
			return;
		}

		if ((this.state == Constants.STATE_TELEPORTING_IN || this.state == Constants.STATE_TELEPORTING_OUT) && state != Constants.STATE_DEAD && state != Constants.STATE_STAND) {
			return;
		}
		if (state == this.state) {
			return;
		}
		if (state == Constants.STATE_GO) {
			// 1 go
			if (speed > 0) {
				startGo = getX();
			} else {
				startGo = getX() + regionTrace.getRegionWidth();
			}
		}
		this.state = state;

		current = 0; // reset animation
	}

	public boolean isRemove() {
		return remove;
	}

	public void setRemove(boolean remove) {
		this.remove = remove;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	/**
	 * Writes state directly, so the teleport starts from any state except dead, including frozen.
	 * current and startGo are left unchanged.
	 */
	public void setRunTeleport(float xTeleport, int numberLine) {
		this.xTeleport = xTeleport;
		roadNumber = numberLine;
		translateNumberLine = true;
		sourceTeleportX = xTeleport;
		teleportingPosition = xTeleport;
		if (state != Constants.STATE_DEAD) {
			state = Constants.STATE_TELEPORTING_OUT;
		}
	}

	/**
	 * Picks the lane Y from the road count and roadNumber, then adds 5-10 px of jitter and makes
	 * that the new initY. With a road count outside 1-3 only the jitter is applied. Bullets are
	 * then retargeted to the new road.
	 */
	public void translateNumberLine() {
		switch (GameScreen.battleScreen.maxRoad) {
			case 1: {
				setY(Constants.Y_ELEMENT_1_1);
			}
			break;
			case 2: {
				if (roadNumber == 0) {
					setY(Constants.Y_ELEMENT_2_1);
				} else {
					setY(Constants.Y_ELEMENT_2_2);
				}
			}
			break;
			case 3: {
				if (roadNumber == 0) {
					setY(Constants.Y_ELEMENT_3_1);
				} else if (roadNumber == 1) {
					setY(Constants.Y_ELEMENT_3_2);
				} else {
					setY(Constants.Y_ELEMENT_3_3);
				}
			}
			break;
			default:
				break;
		}
		setY((float) (getY() + Math.random() * 5 + 5));
		initY = getY();

		setX(xTeleport);
		for (int i = 0; i < bulletsDefault0.size(); i++) {
			bulletsDefault0.get(i).setRoadNumber(roadNumber);
		}
		for (int i = 0; i < bulletsDefault1.size(); i++) {
			bulletsDefault1.get(i).setRoadNumber(roadNumber);
		}

		translateNumberLine = false;
	}

	/**
	 * Moves by speed times delta times acceleration, so speed 60 at delta 0.016 and acceleration 1
	 * moves 0.96 px. Trace alpha is (getX - startGo) / trace width + 1 while the actor is behind
	 * startGo: 30 px behind with a 120 px trace gives 0.75.
	 */
	private void drawGo(Batch batch) {
		moveBy(speed * delta * acceleration, 0);
		if (getX() - startGo < 0) {
			colorShadow.set(1, 1, 1, (getX() - startGo) / regionTrace.getRegionWidth() + 1);
		} else {
			colorShadow.set(1, 1, 1, 1);
		}

		current += fpsTrack * delta * acceleration;
		if ((int) current >= maxGo) {
			current = 0;
		}

		batch.setColor(getColor().r, getColor().g, getColor().b, 1);
		// A missing texture replaces the whole list with null, so every later draw uses the
		// placeholder until resume() restores the frames.
		if (regionsGo == null || regionsGo.get((int) current).getTexture() == null) {
			regionsGo = null;
			batch.draw(clearedTextureRegion, getX(), getY());
		} else {
			batch.draw(regionsGo.get((int) current), getX(), getY());
		}
		batch.setColor(1, 1, 1, 1);
	}

	private void drawHealEffect(Batch batch) {
		// Drawn only when the actor overlaps the view, taken as camera X minus 400 up to that plus
		// the view width.
		if (!(getX() + getWidth() < GameScreen.battleScreen.camera.position.x - 400)) {
			if (!(getX() > GameScreen.battleScreen.camera.position.x - 400 + GdxGame.widthView)) {
				// timeAnim ping-pongs between 0 and 0.8 s, so the glow alpha peaks near 0.47.
				if (!reverse) {
					timeAnim += Gdx.graphics.getDeltaTime();
					if (timeAnim > 0.8f) {
						timeAnim = 0.8f;
						reverse = true;
					}
				} else {
					timeAnim -= Gdx.graphics.getDeltaTime();
					if (timeAnim <= 0) {
						timeAnim = 0;
						reverse = false;
					}
				}
				batch.setColor(1, 1, 0, timeAnim / 1.7f);

				// Additive blending brightens the body copy. The standard blend must be restored
				// afterwards, or every later draw in the batch would stay additive.
				batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);

				if (regionsGo == null || regionsGo.get((int) current).getTexture() == null) {
					regionsGo = null;
					batch.draw(clearedTextureRegion, getX(), getY());
				} else {
					batch.draw(regionsGo.get((int) current), getX(), getY());
				}
				batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
				batch.setColor(1, 1, 1, 1);
			}
		}
	}

	/**
	 * Enemies only: draws the gun battle frames behind the body, 160 px left of each muzzle point,
	 * tinted with the actor colour.
	 */
	public void drawBattleEffectBack(Batch batch) {
		batch.setColor(getColor());
		if (state == Constants.STATE_BATTLE) {
			if (speed < 0) {
				if (gunDraw[0]) {
					batch.setColor(getColor());
					batch.draw(effectGunBattle1.get((int) indexEffectGunBattle1), getX() + pointBulletPosition[0].x - 135 - 5 - 20, getY() + pointBulletPosition[0].y + 10);
					batch.setColor(1, 1, 1, 1);
				}
				if (gunDraw[1]) {
					batch.setColor(getColor());
					batch.draw(effectGunBattle2.get((int) indexEffectGunBattle2), getX() + pointBulletPosition[1].x - 135 - 5 - 20, getY() + pointBulletPosition[1].y + 10);
					batch.setColor(1, 1, 1, 1);
				}
			}
			batch.setColor(1, 1, 1, 1);
		}
	}

	/**
	 * Enemy gun flash cycle: shown for 0.5 s, then faded out, then hidden until a full second has
	 * passed.
	 */
	float timeShow, timeHide;

	/**
	 * Runs the actor's actions, such as the enemy bob and the death fade, only while not paused,
	 * so a pause also freezes them.
	 */
	public void drawBattleEffect(Batch batch) {
		if (!pause) {
			act(Gdx.graphics.getDeltaTime());
		}

		if (state == Constants.STATE_BATTLE && (gunDraw[0] || gunDraw[1])) {
			// display gun shoot animation
			if (speed > 0) {
				if (gunDraw[0]) {
					// Unit gun frames advance at 15 frames per second. Each is drawn twice: a
					// 0.7-alpha copy shifted right and up, and an opaque copy.
					indexEffectGunBattle1 += 30 * delta / 2;
					if ((int) indexEffectGunBattle1 >= effectGunBattle1.size()) {
						indexEffectGunBattle1 = 0;
					}
					batch.setColor(1, 1, 1, 0.7f);
					batch.draw(effectGunBattle1.get((int) indexEffectGunBattle1), getX() + pointBulletPosition[0].x + 5, getY() + pointBulletPosition[0].y + 5 - 8);
					batch.setColor(1, 1, 1, 1);
					batch.draw(effectGunBattle1.get((int) indexEffectGunBattle1), getX() + pointBulletPosition[0].x - 1, getY() + pointBulletPosition[0].y - 2 - 8);
				}
				if (gunDraw[1]) {
					indexEffectGunBattle2 += 30 * delta / 2;
					if ((int) indexEffectGunBattle2 >= effectGunBattle2.size()) {
						indexEffectGunBattle2 = 0;
					}
					batch.setColor(1, 1, 1, 0.7f);
					batch.draw(effectGunBattle2.get((int) indexEffectGunBattle2), getX() + pointBulletPosition[1].x + 5, getY() + pointBulletPosition[1].y + 5 - 8);
					batch.setColor(1, 1, 1, 1);
					batch.draw(effectGunBattle2.get((int) indexEffectGunBattle2), getX() + pointBulletPosition[1].x, getY() + pointBulletPosition[1].y - 8);
				}
			} else {
				// Effects on gun for enemy units
				if (timeShow < 0.5f) {
					timeShow += delta;
					timeHide = 0;
				} else {
					// The 0.2 s alpha action is queued only on the first frame of the hide phase,
					// while timeHide is still 0. After a second the colour is reset and a random
					// frame is picked for the next flash.
					if (timeHide == 0) {
						AlphaAction alpha = Actions.alpha(0.0f, 0.2f);
						addAction(alpha);
					}
					timeHide += delta;
					if (timeHide > 1) {
						timeShow = 0;
						setColor(1, 1, 1, 1);
						indexEffectGunBattle1 = (int) (Math.random() * (effectGunBattle1.size()));
					}
				}
				batch.setColor(getColor());
				batch.draw(effectGunBattle1.get((int) indexEffectGunBattle1), getX() + pointBulletPosition[0].x - 135 - 5, getY() + pointBulletPosition[0].y - 10);
				batch.setColor(1, 1, 1, 1);
			}
		}
	}

	public void setStandingNearPit(boolean standingNearPit) {
		isStandingNearPit = standingNearPit;
	}

	/**
	 * The shadow alpha drops by delta each frame, so it fades out over about one second once
	 * battle starts.
	 */
	public void drawBattle1(Batch batch) {
		if (colorShadow.a > 0) {
			colorShadow.set(colorShadow.r, colorShadow.g, colorShadow.b, colorShadow.a - delta);
		}
		// Keeps advancing unless standing near a pit or every gun is either firing or absent. For
		// example, gun 0 firing with gun 1 at 1000 stops the actor.
		if (!isStandingNearPit && !((gunFire0 || distance0 == 1000) && (gunFire1 || distance1 == 1000))) {
			moveBy(speed * delta * acceleration, 0);
		}

		if (gunFire0) {
			for (int i = 0; i < bulletsDefault0.size(); i++) {
				// Each gun has one shot timer. Once any bullet reports a shot, the others of that
				// gun wait at least 20 ms before their next update.
				if (System.currentTimeMillis() - timeFireGun0 > delayFireGun0) {
					if (bulletsDefault0.get(i).update(getX(), getY())) {
						timeFireGun0 = System.currentTimeMillis();
						if (animationShots0.size() > i) {
							animationShots0.get(i).resetShootAnim();
						}
					}
				}
				if (animationShots0.size() > i) {
					animationShots0.get(i).refresh(getX(), getY());
				}
				// Both sleeves are refreshed once per bullet, even though only one pair exists.
				if (speed > 0 && animationSleeve0.size() > 0) {
					animationSleeve0.get(0).refresh(getX(), getY());
					animationSleeve0.get(1).refresh(getX(), getY());
				}
			}
		}
		if (gunFire1) {
			for (int i = 0; i < bulletsDefault1.size(); i++) {
				if (System.currentTimeMillis() - timeFireGun1 > delayFireGun1) {
					if (bulletsDefault1.get(i).update(getX(), getY())) {
						timeFireGun1 = System.currentTimeMillis();
						if (animationShots1.size() > i) {
							animationShots1.get(i).resetShootAnim();
						}
					}
				}
				if (animationShots1.size() > i) {
					animationShots1.get(i).refresh(getX(), getY());
				}
				if (speed > 0 && animationSleeve1.size() > 0) {
					animationSleeve1.get(0).refresh(getX(), getY());
					animationSleeve1.get(1).refresh(getX(), getY());
				}
			}
		}
		// The back sleeve is drawn here, before draw2 draws the body, so the body covers it.
		if (gunFire0 && animationSleeve0.size() > 1) {
			animationSleeve0.get(1).draw(batch, 1);
		}
	}

	/**
	 * current is reset to 0 on entering battle and not advanced here, so the body shows a still
	 * frame while fighting.
	 */
	public void drawBattle2(Batch batch) {
		batch.setColor(getColor().r, getColor().g, getColor().b, 1);

		if (regionsGo == null || regionsGo.get((int) current).getTexture() == null) {
			regionsGo = null;
			batch.draw(clearedTextureRegion, getX(), getY());
		} else {
			batch.draw(regionsGo.get((int) current), getX(), getY());
		}

		batch.setColor(1, 1, 1, 1);
	}

	/**
	 * Muzzle flashes and the front sleeve are drawn after the body, so they appear on top of it.
	 */
	public void drawBattle3(Batch batch) {
		if (!lowGraphics) {
			if (gunFire0) {
				for (int i = 0; i < animationShots0.size(); i++) {
					animationShots0.get(i).draw(batch, 1);
				}
			}
			if (gunFire1) {
				for (int i = 0; i < animationShots1.size(); i++) {
					animationShots1.get(i).draw(batch, 1);
				}
			}
			if (gunFire0 && animationSleeve0.size() > 0) {
				animationSleeve0.get(0).draw(batch, 1);
			}
			if (gunFire1 && animationSleeve1.size() > 0) {
				animationSleeve1.get(0).draw(batch, 1);
			}
		}
	}

	/**
	 * Draws the wreck with a side-dependent offset. The death frames run at 30 frames per second
	 * and stop on the last one. They are scaled by 1.3 and centred, so a 100 px frame becomes 130
	 * px wide and starts 65 px left of the actor's centre.
	 */
	public void drawDead(Batch batch) {
		batch.setColor(getColor().r, getColor().g, getColor().b, 1);
		if (speed > 0) {
			batch.draw(regionDead, getX() - 20, getY() - 35);
		} else {
			batch.draw(regionDead, getX() + 10, getY() - 40);
		}
		current += 30 * delta;
		if ((int) current >= maxDeadAnimation) {
			current = maxDeadAnimation - 1;
		}

		// The 3.5 s removal timer outlasts the 2.5 s delay plus 0.6 s fade that checkDead queues
		// on the actor colour used by the shadow and trace.
		timeToRemove += delta;
		if (timeToRemove > 3.5f) {
			remove = true;
		}
		batch.draw(regionsDeadAnimation.get((int) current), (getWidth() / 2 + getX() - regionsDeadAnimation.get(0).getRegionWidth() * 1.3f / 2), getY(), regionsDeadAnimation.get(0)
				.getRegionWidth() * 1.3f, 1.3f * regionsDeadAnimation.get(0).getRegionHeight());
		batch.setColor(1, 1, 1, 1);
	}

	/**
	 * Shows the single freeze frame without moving. The frame index is only wrapped, so walking
	 * resumes from a valid frame.
	 */
	private void drawFreezed(Batch batch) {
		if (getX() - startGo < 0) {
			colorShadow.set(1, 1, 1, (getX() - startGo) / regionTrace.getRegionWidth() + 1);
		} else {
			colorShadow.set(1, 1, 1, 1);
		}

		if ((int) current >= maxGo) {
			current = 0;
		}

		batch.setColor(getColor().r, getColor().g, getColor().b, 1);
		if (regionFreeze == null || regionFreeze.getTexture() == null) {
			regionFreeze = null;
			batch.draw(clearedTextureRegion, getX(), getY());
		} else {
			batch.draw(regionFreeze, getX(), getY());
		}
		batch.setColor(1, 1, 1, 1);
	}

	/**
	 * Like drawGo but without movement or frame advance.
	 */
	private void drawStand(Batch batch) {
		if (getX() - startGo < 0) {
			colorShadow.set(1, 1, 1, (getX() - startGo) / regionTrace.getRegionWidth() + 1);
		} else {
			colorShadow.set(1, 1, 1, 1);
		}

		if ((int) current >= maxGo) {
			current = 0;
		}

		batch.setColor(getColor().r, getColor().g, getColor().b, 1);
		if (regionsGo == null || regionsGo.get((int) current).getTexture() == null) {
			regionsGo = null;
			batch.draw(clearedTextureRegion, getX(), getY());
		} else {
			batch.draw(regionsGo.get((int) current), getX(), getY());
		}
		batch.setColor(1, 1, 1, 1);
	}

	/**
	 * Units only: the idle gun glow advances at 15 frames per second, and two copies are drawn per
	 * gun like the battle effect.
	 */
	private void drawFireGunEffect(Batch batch) {
		if (speed > 0) { // this is a unit
			if (gunDraw[0] || gunDraw[1]) {
				indexEffectGun += 30 * delta / 2;
				if ((int) indexEffectGun >= effectGun.size()) {
					indexEffectGun = 0;
				}

				if (gunDraw[0]) {
					batch.setColor(1, 1, 1, 0.7f);
					batch.draw(effectGun.get((int) indexEffectGun), getX() + pointBulletPosition[0].x - 1, getY() + pointBulletPosition[0].y - 2);
					batch.setColor(1, 1, 1, 1);
					batch.draw(effectGun.get((int) indexEffectGun), getX() + pointBulletPosition[0].x + 5, getY() + pointBulletPosition[0].y + 5);

				}
				if (gunDraw[1]) {
					batch.setColor(1, 1, 1, 0.7f);
					batch.draw(effectGun.get((int) indexEffectGun), getX() + pointBulletPosition[1].x, getY() + pointBulletPosition[1].y);
					batch.setColor(1, 1, 1, 1);
					batch.draw(effectGun.get((int) indexEffectGun), getX() + pointBulletPosition[1].x + 5, getY() + pointBulletPosition[1].y + 5);
				}
			}
		}
	}

	/**
	 * The visible slice is teleportingPosition minus getX, and regionInit is built lazily from the
	 * first walk frame. For example, an edge at 500 with getX 480 gives 20, so a frame of width w
	 * is cropped to w - 20 and drawn at x 500.
	 */
	private void drawTeleportIn(Batch batch) {
		moveBy(speed * delta * acceleration, 0);
		if (getX() - startGo < 0) {
			colorShadow.set(1, 1, 1, (getX() - startGo) / regionTrace.getRegionWidth() + 1);
		}

		current += fpsTrack * delta;
		if ((int) current >= maxGo) {
			current = 0;
		}

		inTeleportWidth = teleportingPosition - getX();
		if (regionInit == null) {
			if (regionsGo == null || regionsGo.get(0).getTexture() == null) {
				regionInit = new TextureRegion(clearedTextureRegion);
			} else {
				regionInit = new TextureRegion(regionsGo.get(0));
			}
		}
		if (regionInit != null && inTeleportWidth > 0) {
			regionInit.setRegionX((int) (regionInitX - getWidth()));
			regionInit.setRegionWidth((int) (regionInitWidth - inTeleportWidth));
			regionInit.flip(true, false);
			batch.draw(regionInit, getX() + inTeleportWidth, getY());
		} else {
			batch.draw(regionInit, getX(), getY());
		}
	}

	public TeleportObject getCurrTeleport() {
		return currTeleport;
	}

	public void setCurrTeleport(TeleportObject currTeleport) {
		this.currTeleport = currTeleport;
	}

	/**
	 * The slice width grows with the distance from the edge: an edge at 500 and getX 460 shows 40
	 * px. Once it reaches the actor width, the state is written straight to GO, bypassing
	 * setState's teleport guard and leaving startGo and current as they were.
	 */
	private void drawTeleportOut(Batch batch) {
		moveBy(speed * delta * acceleration, 0);
		if (getX() - startGo < 0) {
			colorShadow.set(1, 1, 1, 0);
		}

		current += fpsTrack * delta;
		if ((int) current >= maxGo) {
			current = 0;
		}

		inTeleportWidth = teleportingPosition - getX();
		if (regionInit == null) {
			if (regionsGo == null || regionsGo.get(0).getTexture() == null) {
				regionInit = new TextureRegion(clearedTextureRegion);
			} else {
				regionInit = new TextureRegion(regionsGo.get(0));
			}
		}
		if (regionInit != null && inTeleportWidth < getWidth()) {
			regionInit.setRegionX((int) (regionInitX - inTeleportWidth));
			regionInit.setRegionWidth((int) inTeleportWidth);
			regionInit.flip(true, false);
			batch.draw(regionInit, getX(), getY());
		} else {
			if (state != Constants.STATE_DEAD) {
				state = Constants.STATE_GO;
				currTeleport = null;
			}
			batch.draw(regionInit, getX(), getY());
		}
	}

	/**
	 * Restarts the defence period and sets the shield pulsing forever, fading to alpha 0.5 and
	 * then to 0.1 over one second each.
	 */
	public void setDefencePoint(int defencePoint, long timeDefencePoint) {
		this.defencePoint = defencePoint;
		this.timeDefencePoint = timeDefencePoint;

		timeSetDefencePoint = 0;
		setFadeOutShield = true;
		if (shieldGroup != null) {
			shieldGroup.clearActions();
			AlphaAction alphaAction = Actions.alpha(0.1f, 1.0f);
			AlphaAction alphaAction2 = Actions.alpha(0.5f, 1.0f);
			shieldGroup.addAction(Actions.forever(Actions.sequence(alphaAction2, alphaAction)));
		}
	}

	/**
	 * Uses shieldGroup without a null check, unlike setDefencePoint and setPause.
	 */
	public void checkDefencePoint() {
		if (timeSetDefencePoint > timeDefencePoint) {
			defencePoint = 0;
			if (setFadeOutShield) {
				shieldGroup.clearActions();
				AlphaAction alphaAction = Actions.alpha(0, 0.5f);
				shieldGroup.addAction(alphaAction);
				setFadeOutShield = false;
			}
		}
	}

	/**
	 * Defence first removes its percent: 100 damage at defence 30 leaves 70. Units on planet ids
	 * above 10 take a further 0.75, so 52.5. With BattleScreen.lowGraphics they also take 0.85, so
	 * about 44.6, or 0.9 on planet ids up to 10.
	 */
	public void minusHealth(float minHealth) {
		checkDefencePoint();
		float health = minHealth;
		health = health - defencePoint * health / 100;
		if (speed > 0) {
			if (GdxGame.selectPlanet.id > 10) {
				health = health * 0.75f;
			}
			if (BattleScreen.lowGraphics && GdxGame.selectPlanet.id <= 10) {
				health = health * 0.9f;
			} else if (BattleScreen.lowGraphics && GdxGame.selectPlanet.id > 10) {
				health = health * 0.85f;
			}
		}
		// While defended, a hit flashes the shield to full alpha in 0.05 s, then returns to the
		// pulse.
		if (defencePoint > 0) {
			shieldGroup.clearActions();
			AlphaAction alphaAction1 = Actions.alpha(1.0f, 0.05f);
			AlphaAction alphaAction2 = Actions.alpha(0.5f, 1.0f);
			AlphaAction alphaAction3 = Actions.alpha(0.1f, 1.0f);
			RepeatAction repeat = Actions.forever(Actions.sequence(alphaAction2, alphaAction3));
			SequenceAction sequence = Actions.sequence(alphaAction1, repeat);
			shieldGroup.addAction(sequence);
		}
		// Only positive damage is applied, so defence of 100 or more leaves hp and the health bar
		// untouched. hp may fall below 0; draw3 clamps it for the bar.
		if (health > 0) {
			hp = hp - health;

			timeShowHealth = System.currentTimeMillis();
		}
	}

	/**
	 * Clears all actions, including the enemy bob and any running fades, then resets the colour,
	 * so the death fade starts from full opacity. setState accepts DEAD from the frozen and
	 * teleporting states too.
	 */
	public void checkDead() {
		if (state != Constants.STATE_DEAD && hp <= 0) {
			clearActions();
			setColor(1, 1, 1, 1);
			AlphaAction alpha = Actions.alpha(0.0f, 0.6f);
			DelayAction delay = Actions.delay(2.5f);
			addAction(Actions.sequence(delay, alpha));

			// dead
			setState(Constants.STATE_DEAD);

			GdxGame.soundManagerUnit.playSoundEffect(3);
		}
	}

	/**
	 * Pauses the shield and every bullet of both guns along with this actor.
	 */
	public void setPause() {
		if (shieldGroup != null)
			shieldGroup.setPause(true);

		for (int i = 0; i < bulletsDefault0.size(); i++) {
			BulletDefaultObject bullet = bulletsDefault0.get(i);
			bullet.setPause(true);
		}
		for (int i = 0; i < bulletsDefault1.size(); i++) {
			BulletDefaultObject bullet = bulletsDefault1.get(i);
			bullet.setPause(true);
		}

		pause = true;
	}

	public void setResume() {
		if (shieldGroup != null) {
			shieldGroup.setPause(false);
		}
		for (int i = 0; i < bulletsDefault0.size(); i++) {
			BulletDefaultObject bullet = bulletsDefault0.get(i);
			bullet.setPause(false);
		}
		for (int i = 0; i < bulletsDefault1.size(); i++) {
			BulletDefaultObject bullet = bulletsDefault1.get(i);
			bullet.setPause(false);
		}

		pause = false;
	}

	/**
	 * Draws two trace strips 16 px apart, snapped to a 4 px grid: getX 203 gives floor(153 / 4) *
	 * 4 = 152. While the actor is not past startGo the strips stay at startGo.
	 */
	public void drawTrace(Batch batch, float parentAlpha) {
		batch.setColor(colorShadow);
		if (state == Constants.STATE_DEAD) {
			batch.setColor(getColor());
		}
		if (getX() - startGo > 0) {
			batch.draw(regionTrace, (float) Math.floor((getX() - 50) / 4) * 4, getY() + 1);
			batch.draw(regionTrace, (float) Math.floor((getX() - 25) / 4) * 4, getY() + 17);
		} else {
			batch.draw(regionTrace, (float) Math.floor((startGo - 50) / 4) * 4, getY() + 1);
			batch.draw(regionTrace, (float) Math.floor((startGo - 25) / 4) * 4, getY() + 17);
		}
		batch.setColor(1, 1, 1, 1);
	}

	/**
	 * GO and BATTLE share indexEffect at 30 frames per second, so switching state continues from
	 * the same index. The wrap check keeps it inside the new list.
	 */
	public void drawExhaust(Batch batch, float parentAlpha) {
		batch.setColor(getColor());
		if (state == Constants.STATE_GO) {
			// go
			if (effect == null || effect.size() == 0) {
				return;
			}
			indexEffect += delta * 30;
			if ((int) indexEffect >= effect.size()) {
				indexEffect = 0;
			}
			batch.draw(effect.get((int) indexEffect), getX() - 30, getY() + 40);
			batch.setColor(1, 1, 1, 0.7f);
			batch.draw(effect.get((int) indexEffect), getX() - 22, getY() + 45);
			batch.setColor(1, 1, 1, 1);
		} else if (state == Constants.STATE_BATTLE) {
			if (trackSmokeBattle == null || trackSmokeBattle.size() == 0) {
				return;
			}
			indexEffect += delta * 30;
			if ((int) indexEffect >= trackSmokeBattle.size()) {
				indexEffect = 0;
			}
			batch.draw(trackSmokeBattle.get((int) indexEffect), getX() - 30, getY() + 40);
			batch.setColor(1, 1, 1, 0.7f);
			batch.draw(trackSmokeBattle.get((int) indexEffect), getX() - 22, getY() + 45);
			batch.setColor(1, 1, 1, 1);
		}
		batch.setColor(1, 1, 1, 1);
	}

	/**
	 * Advances indexTrackEffect at 15 frames per second. drawTrackDust reuses that index without
	 * advancing it, so this must run first in the frame.
	 */
	public void drawTrackDustBack(Batch batch, float parentAlpha) {
		if (state != Constants.STATE_FREEZED) {
			batch.setColor(getColor());

			indexTrackEffect += 30 * delta / 2;

			if ((int) indexTrackEffect >= trackEffect.size()) {
				indexTrackEffect = 0;
			}
			batch.setColor(1, 1, 1, 0.7f);
			batch.draw(trackEffect.get((int) indexTrackEffect), getX() - 20, getY());
			batch.setColor(1, 1, 1, 1);
		}
	}

	private void drawTrackDust(Batch batch, float parentAlpha) {
		if (state != Constants.STATE_FREEZED) {
			batch.setColor(getColor());
			batch.draw(trackEffect.get((int) indexTrackEffect), getX() - 40, getY());
			batch.setColor(1, 1, 1, 1);
		}
	}

	/**
	 * Adds healHP spread evenly over durationHeal: 200 over 4 s is 50 hp per second, about 0.8 per
	 * 16 ms frame. hp is capped at initHP and the health bar is kept visible while healing.
	 */
	public void checkHealState() {
		if (isHeal) {
			timeHeal += delta;
			timeShowHealth = System.currentTimeMillis();
			hp += healHP * delta / durationHeal;
			if (hp >= initHP) {
				hp = initHP;
			}
			if (timeHeal >= durationHeal) {
				isHeal = false;
			}
		}
	}

	/**
	 * Writes state 8 directly, because setState refuses to leave the frozen state for anything but
	 * dead. After this, setState can move the unit on again.
	 */
	public void checkFreezeState() {
		if (state == Constants.STATE_FREEZED) {
			timeFreeze += delta;
			if (timeFreeze >= durationFreeze) {
				state = 8;
			}
		}
	}

	float timeAnim;
	boolean reverse;
	float timeFreeze;
	float durationFreeze;

	/**
	 * checkDead runs before the delta is read. While paused, delta becomes 0, so every timer and
	 * animation below holds still. Ability and heal timers stop once dead.
	 */
	public void draw1(Batch batch, float parentAlpha) {
		checkDead();
		checkDefencePoint();

		delta = Gdx.graphics.getDeltaTime();

		if (pause) {
			delta = 0;
		} else {
			timeSetDefencePoint += Gdx.graphics.getDeltaTime();
			if (state != Constants.STATE_DEAD) {
				checkHealState();
				checkFreezeState();
				checkAtomicEnergy();
				checkCryostasis();
				checkElectrifiedNanobots();
			}
		}

		if (speed > 0 && state == Constants.STATE_GO) {
			if (!lowGraphics) {
				drawTrackDustBack(batch, parentAlpha);
			}
		}

		if (state == Constants.STATE_BATTLE) {
			drawBattle1(batch);
		}
	}

	/**
	 * Chooses the body animation from the state code; the heal glow is added on top of the body.
	 */
	public void draw2(Batch batch, float parentAlpha) {
		switch (state) {
			case Constants.STATE_GO:
				drawGo(batch);
				break;
			case Constants.STATE_BATTLE:
				drawBattle2(batch);
				break;
			case Constants.STATE_DEAD:
				drawDead(batch);
				break;
			case Constants.STATE_STAND:
				drawStand(batch);
				break;
			case Constants.STATE_TELEPORTING_IN:
				drawTeleportIn(batch);
				break;
			case Constants.STATE_TELEPORTING_OUT:
				drawTeleportOut(batch);
				break;
			case Constants.STATE_FREEZED:
				drawFreezed(batch);
				break;
		}
		if (isHeal && state != Constants.STATE_DEAD) {
			drawHealEffect(batch);
		}
	}

	/**
	 * The health fill width is hp / initHP times the fill width: hp 30 of 120 with a 60 px fill
	 * gives 15 px. This is turned into a U offset by dividing by the texture width.
	 */
	public void draw3(Batch batch, float parentAlpha) {
		if (isHeal && state != Constants.STATE_DEAD) {
			particleEffectHeal.setPosition(getX() + getWidth() / 2, getY() + getHeight() / 2);
			particleEffectHeal.draw(batch, delta);
		}

		if (state == Constants.STATE_BATTLE) {
			drawBattle3(batch);
		}

		if (!lowGraphics) {
			if (speed > 0 && state == Constants.STATE_GO) {
				drawTrackDust(batch, parentAlpha);
			}
		}

		if (state == Constants.STATE_GO || state == Constants.STATE_STAND) {
			drawFireGunEffect(batch);
		}
		if (state == Constants.STATE_FREEZED) {
			particleEffectFreeze.setPosition(getX() + getWidth() / 2, getY() + getHeight() / 2);
			particleEffectFreeze.draw(batch, delta);
		}

		if (state != Constants.STATE_DEAD && state != Constants.STATE_TELEPORTING_IN && state != Constants.STATE_TELEPORTING_OUT) {
			drawAbilityIcon(batch);
		}

		if (System.currentTimeMillis() - timeShowHealth < delayShowHealth) {
			if (hp < 0) {
				hp = 0;
			}
			widthProgress = hp / initHP * initRegionHealthProgressFilling.getRegionWidth();

			regionHealthProgressFilling.setRegion(initRegionHealthProgressFilling.getU(), initRegionHealthProgressFilling.getV(), initRegionHealthProgressFilling.getU() + widthProgress /
					initRegionHealthProgressFilling.getTexture().getWidth(), initRegionHealthProgressFilling.getV2());

			batch.draw(regionHealthProgressFilling, positionHealth.x + getX() + 2, positionHealth.y + getY() + 2);
		}

		if (speed > 0) {
			shieldGroup.setPosition(getX() + getWidth() / 2 - shieldGroup.getWidth() / 2, getY() - 10);
			shieldGroup.drawWithColor(batch, parentAlpha);

			if (state != Constants.STATE_DEAD) {
				// Units below a quarter of initHP loop the weak-state overlay. Otherwise the
				// fire-storm flag shows a single frame and is cleared; enemies have only the
				// fire-storm case.
				if (hp < initHP * 0.25) {
					// Draw an animation of a weak state
					indexHP += delta * 30;
					if ((int) indexHP >= unitHP25.size()) {
						indexHP = 0;
					}
					batch.draw(unitHP25.get((int) indexHP), getX() + positionHPAnim, getY() + 35, unitHP25.get(0).getRegionWidth() * 2, unitHP25.get(0).getRegionHeight() * 2);
				} else if (isFireStorm) {
					// Draw the fire storm animation
					indexHP += delta * 30;
					if ((int) indexHP >= unitHP25.size()) {
						indexHP = 0;
					}
					isFireStorm = false;
					batch.draw(unitHP25.get((int) indexHP), getX() + positionHPAnim, getY() + 35, unitHP25.get(0).getRegionWidth() * 2, unitHP25.get(0).getRegionHeight() * 2);
				}
			}
		} else {
			if (state != Constants.STATE_DEAD && isFireStorm) {
				// Draw the fire storm animation
				indexHP += delta * 30;
				if ((int) indexHP >= unitHP25.size()) {
					indexHP = 0;
				}
				isFireStorm = false;
				batch.draw(unitHP25.get((int) indexHP), getX() + positionHPAnim, getY() + 35, unitHP25.get(0).getRegionWidth() * 2, unitHP25.get(0).getRegionHeight() * 2);
			}
		}
		batch.setColor(1, 1, 1, 1);
		time = System.currentTimeMillis();
		// Resets the tint and the highlight flags every frame, so highlight() must be called again
		// each frame before draw2 and drawHighlight for the tint to show.
		setColor(1, 1, 1, 1);
		cancelHighlight();
	}

	/**
	 * Lays out 40 px slots centred over the actor: 3 icons above a 100 px actor at x 500 start at
	 * 490, then 530 and 570. Unknown type codes take a slot but draw nothing.
	 */
	public void drawAbilityIcon(Batch batch) {
		widthAbility = abilityIcon.size() * 40;
		abilityStart = (getWidth() / 2 - widthAbility / 2) + getX();
		for (int i = 0; i < abilityIcon.size(); i++) {
			int type = abilityIcon.get(i);
			switch (type) {
				case Constants.ABILITY_TYPE_ATOMIC_ENERGY:
					batch.draw(GameScreen.battleScreen.iconAtomicEnergy, abilityStart + 40 * i, getHeight() + 15 + getY());
					break;
				case Constants.ABILITY_TYPE_CRYOSTASIS:
					batch.draw(GameScreen.battleScreen.iconCryostasis, abilityStart + 40 * i, getHeight() + 15 + getY());
					break;
				case Constants.ABILITY_TYPE_ELECTRIFIED_NANOBOTS:
					batch.draw(GameScreen.battleScreen.iconElectrifiedNanobots, abilityStart + 40 * i, getHeight() + 15 + getY());
					break;
			}
		}
	}

	/**
	 * When the duration runs out, removes the icon and restores the base damage of every bullet.
	 */
	public void checkAtomicEnergy() {
		if (isAtomicEnergy) {
			timeAtomicEnergy += delta;
			if (timeAtomicEnergy >= durationAtomicEnergy) {
				isAtomicEnergy = false;
				removeAbility(Constants.ABILITY_TYPE_ATOMIC_ENERGY);
				setNonAtomicEnergy();
			}
		}
	}

	float percentElectrifiedNanobots;

	/**
	 * In the first second the slowdown is initSpeed times (1 - percent times elapsed): percent 0.5
	 * at 0.5 s gives 75% speed. In the last second it eases back the same way. In between, speed
	 * keeps its last value. fpsTrack follows only for units, so enemies keep their constructor
	 * frame rate.
	 */
	public void checkCryostasis() {
		if (isCryostasis) {
			timeCryostasis += delta;
			if (timeCryostasis <= 1) {
				speed = initSpeed * (1 - percentSpeedCryostasis * timeCryostasis);
				if (initSpeed > 0) {
					fpsTrack = speed * 0.56f;
				}
			} else if (durationCryostasis - timeCryostasis <= 1) {
				speed = initSpeed * (1 - percentSpeedCryostasis * (durationCryostasis - timeCryostasis));
				if (initSpeed > 0) {
					fpsTrack = speed * 0.56f;
				}
			}
			if (timeCryostasis >= durationCryostasis) {
				isCryostasis = false;
				removeAbility(Constants.ABILITY_TYPE_CRYOSTASIS);
				speed = initSpeed;
				if (initSpeed > 0) {
					fpsTrack = speed * 0.56f;
				}
			}
		}
	}

	/**
	 * Mirrors checkCryostasis with a speed-up of 1 + percent times elapsed, easing in over the
	 * first second and out over the last.
	 */
	public void checkElectrifiedNanobots() {
		if (isElectrifiedNanobots) {
			timeElectrifiedNanobots += delta;
			if (timeElectrifiedNanobots <= 1) {
				speed = initSpeed * (1 + percentSpeedElectrifiedNanobots * timeElectrifiedNanobots);
				if (initSpeed > 0) {
					fpsTrack = speed * 0.56f;
				}
			} else if (durationElectrifiedNanobots - timeElectrifiedNanobots <= 1) {
				speed = initSpeed * (1 + percentSpeedElectrifiedNanobots * (durationElectrifiedNanobots - timeElectrifiedNanobots));
				if (initSpeed > 0) {
					fpsTrack = speed * 0.56f;
				}
			}
			if (timeElectrifiedNanobots >= durationElectrifiedNanobots) {
				isElectrifiedNanobots = false;
				removeAbility(Constants.ABILITY_TYPE_ELECTRIFIED_NANOBOTS);
				speed = initSpeed;
				if (initSpeed > 0) {
					fpsTrack = speed * 0.56f;
				}
			}
		}
	}

	/**
	 * Walks backwards so removals do not skip entries, and removes every duplicate of the type.
	 */
	public void removeAbility(int type) {
		for (int i = abilityIcon.size() - 1; i >= 0; i--) {
			if (abilityIcon.get(i) == type) {
				abilityIcon.remove(i);
			}
		}
	}

	public void setNonAtomicEnergy() {
		for (BulletDefaultObject bulletDefault : bulletsDefault0) {
			bulletDefault.setInitDamage();
		}
		for (BulletDefaultObject bulletDefault : bulletsDefault1) {
			bulletDefault.setInitDamage();
		}
	}

	public float getInitY() {
		return initY;
	}

	public void setInitY(float initY) {
		this.initY = initY;
	}

	public float getDamage() {
		return damage;
	}

	public void setDamage(float damage) {
		this.damage = damage;
	}

	public boolean isTranslateLine() {
		return translateNumberLine;
	}

	public boolean isFireStorm() {
		return isFireStorm;
	}

	public void setFireStorm(boolean isFireStorm) {
		this.isFireStorm = isFireStorm;
	}

	public void setTranslateLine(boolean translateLine) {
		this.translateNumberLine = translateLine;
	}

	/**
	 * A gun without bullets keeps the 1000 sentinel, so this returns 1000 whenever the other gun's
	 * range is below that.
	 */
	public int getDistance() {
		return distance0 > distance1 ? distance0 : distance1; // find max distance
	}

	public int getRoadNumber() {
		return roadNumber;
	}

	public void setRoadNumber(int roadNumber) {
		this.roadNumber = roadNumber;
	}

	public float getTeleportingPosition() {
		return teleportingPosition;
	}

	public void setTeleportingPosition(TeleportObject currTeleport, float teleportingPosition) {
		this.teleportingPosition = teleportingPosition;
		this.currTeleport = currTeleport;
	}

	/**
	 * Linear search of the unit panel buttons by this actor's number; returns null when none
	 * matches.
	 */
	private UnitButton findNumberInButtonArray() {
		for (int i = 0; i < GameScreen.panelUnitsScreen.unitButtons.size(); i++) {
			if (GameScreen.panelUnitsScreen.unitButtons.get(i).getNumber() == number) {
				return GameScreen.panelUnitsScreen.unitButtons.get(i);
			}
		}
		return null;
	}

	/**
	 * Frames are taken back also after a draw replaced them with the cleared placeholder.
	 */
	private void resumeEnemyObject() {
		// Needs pattern to be assigned; it restores the template's frame list after the draws
		// replaced it with null.
		regionsGo = pattern.regionsGo;
	}

	/**
	 * With no matching button the frames stay as they are, possibly null.
	 */
	private void resumeUnit() {
		UnitButton unitButton = findNumberInButtonArray();
		if (unitButton != null) {
			regionsGo = unitButton.regionsGo;
		}
	}

	/**
	 * Copies the artwork by index, so the new list must be at least as long as the old one.
	 */
	public void updateBulletDefaultRegion(ArrayList<BulletDefaultObject> bulletDefaultOld, ArrayList<BulletDefaultObject> bulletDefaultNew) {
		for (int i = 0; i < bulletDefaultOld.size(); i++) {
			bulletDefaultOld.get(i).region = bulletDefaultNew.get(i).region;
			bulletDefaultOld.get(i).animationShotBattle = bulletDefaultNew.get(i).animationShotBattle;
			bulletDefaultOld.get(i).animationTraceBullet = bulletDefaultNew.get(i).animationTraceBullet;
		}
	}

	/**
	 * Chooses the frame source by the sign of speed, which the ability multipliers never flip.
	 */
	public void resume() {
		if (speed > 0) {
			resumeUnit();
		} else {
			resumeEnemyObject();
		}
	}

	/**
	 * A new heal replaces any running one instead of stacking.
	 */
	public void setHeal(float heal, float duration) {
		isHeal = true;
		timeHeal = 0;
		durationHeal = duration;
		healHP = heal;
	}


	/**
	 * Writes the state directly, bypassing setState's guards, and leaves current as it was.
	 */
	public void setFreeze(float duration) {
		timeFreeze = 0;
		durationFreeze = duration;
		state = Constants.STATE_FREEZED;
	}


	/**
	 * Every call restarts the timer and adds another icon; removeAbility later removes all copies.
	 */
	public void setAtomicEnergy(float incDamage, float duration) {
		for (BulletDefaultObject bulletDefault : bulletsDefault0) {
			bulletDefault.setDamageAtomicEnergy(incDamage);
		}
		for (BulletDefaultObject bulletDefault : bulletsDefault1) {
			bulletDefault.setDamageAtomicEnergy(incDamage);
		}

		isAtomicEnergy = true;
		durationAtomicEnergy = duration;
		timeAtomicEnergy = 0;
		abilityIcon.add(Constants.ABILITY_TYPE_ATOMIC_ENERGY);
	}

	/**
	 * Cancels the electrified nanobots and applies the full slowdown at once: percent 0.3 on speed
	 * 60 gives 42. The next checkCryostasis tick then recomputes speed from the elapsed time.
	 */
	public void setCryostasis(float speedPercent, float duration) {
		isCryostasis = true;
		isElectrifiedNanobots = false;
		removeAbility(Constants.ABILITY_TYPE_ELECTRIFIED_NANOBOTS);
		durationCryostasis = duration;
		percentSpeedCryostasis = speedPercent;
		timeCryostasis = 0;
		speed = initSpeed * (1 - speedPercent);
		abilityIcon.add(Constants.ABILITY_TYPE_CRYOSTASIS);
	}

	/**
	 * Cancels cryostasis but leaves speed unchanged until the first checkElectrifiedNanobots tick.
	 */
	public void setElectrifiedNanobots(float speedPercent, float duration) {
		isCryostasis = false;
		removeAbility(Constants.ABILITY_TYPE_CRYOSTASIS);
		isElectrifiedNanobots = true;
		durationElectrifiedNanobots = duration;
		percentSpeedElectrifiedNanobots = speedPercent;
		timeElectrifiedNanobots = 0;
		abilityIcon.add(Constants.ABILITY_TYPE_ELECTRIFIED_NANOBOTS);
	}

	/**
	 * The profit marker takes precedence when both flags are set.
	 */
	public void drawHighlight(Batch batch, float parentAlpha) { // draw ability highlights
		if (showAbilityHighlightProfit) {
			batch.draw(regionAbilityHighlightProfitOuter, getX() - 15, getY() - 12);
		} else if (showAbilityHighlightHarm) {
			batch.draw(regionAbilityHighlightHarmOuter, getX() - 15, getY() - 12);
		}
	}

	protected void cancelHighlight() {
		showAbilityHighlightProfit = false;
		showAbilityHighlightHarm = false;
	}

	/**
	 * Green tints the actor yellow and shows the profit marker; otherwise it tints pink and shows
	 * the harm marker. Dead actors are not highlighted.
	 */
	public void highlight(boolean green) {
		if (state != Constants.STATE_DEAD) {
			if (green) {
				showAbilityHighlightProfit = true;
				setColor(1, 1, 0, 1);
			} else {
				showAbilityHighlightHarm = true;
				setColor(1, 0.5f, 0.5f, 1);
			}
		}
	}
}
