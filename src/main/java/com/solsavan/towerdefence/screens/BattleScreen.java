/*
 * Runs one lane battle between allied and enemy units as a scene2d actor that the stage draws
 * every frame. The constructor loads atlas animations and particle effects, builds one list of
 * units, enemies and bullets per road, puts a tower at the start of each road's unit and enemy
 * lists, and sets road bands, starting energy and the opening camera pan. Each draw call first
 * runs update: it sorts every road, rebuilds squad counters, ends the battle when either side's
 * tower health reaches zero, sets every object's state from what lies ahead of it, resolves
 * bullets and drops finished objects. The same call then paints every layer road by road. Many
 * fields are public or static, so other classes read and fill these lists, and a new instance
 * resets pause and the selected enemy road.
 */
package com.solsavan.towerdefence.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.google.gson.JsonObject;
import com.solsavan.towerdefence.GameScreen;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.constants.Constants;
import com.solsavan.towerdefence.graphicsObject.AbilityBlock;
import com.solsavan.towerdefence.graphicsObject.AirStrikeBullet;
import com.solsavan.towerdefence.graphicsObject.AnimationShot;
import com.solsavan.towerdefence.graphicsObject.ArrowObject;
import com.solsavan.towerdefence.graphicsObject.BackgroundImage;
import com.solsavan.towerdefence.graphicsObject.BlockObject;
import com.solsavan.towerdefence.graphicsObject.BulletGraphicsObject;
import com.solsavan.towerdefence.graphicsObject.BulletTraceObject;
import com.solsavan.towerdefence.graphicsObject.CraterObject;
import com.solsavan.towerdefence.graphicsObject.FirestormObject;
import com.solsavan.towerdefence.graphicsObject.ForceField;
import com.solsavan.towerdefence.graphicsObject.GraphicsObject;
import com.solsavan.towerdefence.graphicsObject.LightingObject;
import com.solsavan.towerdefence.graphicsObject.OrbitalStrikeObject;
import com.solsavan.towerdefence.graphicsObject.PitObject;
import com.solsavan.towerdefence.graphicsObject.SlowSpeedObject;
import com.solsavan.towerdefence.graphicsObject.StrategicPointObject;
import com.solsavan.towerdefence.graphicsObject.TeleportObject;
import com.solsavan.towerdefence.graphicsObject.Tower;
import com.solsavan.towerdefence.objects.TextGameObject;
import com.solsavan.towerdefence.unitDefault.TowerEnemyDefault;
import com.solsavan.towerdefence.unitDefault.TowerMyDefault;
import com.solsavan.towerdefence.utils.FileLoadingBlocks;
import com.solsavan.towerdefence.utils.FrameAnimator;
import com.solsavan.towerdefence.utils.RoadPosition;
import com.solsavan.towerdefence.utils.ScenarioEvent;
import com.solsavan.towerdefence.utils.ScreenBase;
import com.solsavan.towerdefence.utils.Sorter;
import com.solsavan.towerdefence.utils.TestEnemyUnitGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BattleScreen extends ScreenBase implements Screen {
    /**
     * Static, so once draw sets it the flag stays on for later battles in the same process unless
     * another class clears it; with it on, draw skips shadows, tracks and exhaust.
     */
    public static boolean lowGraphics = false; //Включается, если Fps стали низкими
    /**
     * Counts every frame drawn below 24 FPS and is never reset here, so the frames do not have to
     * be consecutive.
     */
    private int lowFpsFramesCount = 0; //Считаем кадры с Fps ниже нормы
    /**
     * Index into positionRoad and the per-road lists; the constructor starts it at the last road
     * and touchSelectRoad changes it.
     */
    public static int selectRoad; //Выбранная линия
    public static int selectEnemyRoad = 0;
    /**
     * Static, so all instances share it; refresh sets it to the current clock.
     */
    public static long currentTime = System.currentTimeMillis();
    private final int idBackground;


    /**
     * Grows by each unpaused delta in update and is cleared whenever it is non-negative.
     */
    private float updateTimer = 0; //Накопленное время для апдейта
    /**
     * Static flag read by update, draw, addUnits and the touch listener; setPause and setResume
     * set it only after every object has been paused or resumed.
     */
    public static boolean pause = false; //Поставлена ли пауза
    BackgroundImage backgroundImage;
    /**
     * Energy gained per second in updateMana, taken from the planet in initParameters.
     */
    public float increaseMana;
    float damage;
    /**
     * Number of roads on this planet; every per-road list needs this many sublists, and
     * positionRoad only gets bands for 1 to 3.
     */
    public int maxRoad; //Количество линий
    public OrthographicCamera camera;
    /**
     * Scratch reference reused by markTankCount and markTankEnemyCount for the object being
     * inspected.
     */
    private GraphicsObject tank; //переменная рабочего объекта(юнит)

    /**
     * Stays false until an ally tower finishes its drop animation, and translateCamera ignores
     * drags until then.
     */
    private boolean waitStartAnimation = false; //для ожидания окончания анимации башни

    /**
     * Squad count labels keyed first by road index, then by the signed key from finalizeTankCount:
     * positive for allies, negative for enemies, plus 100 for each further squad of the same size
     * on that road.
     */
    public final HashMap<Integer, HashMap<Integer, TextGameObject>> populationFont = new HashMap<Integer, HashMap<Integer, TextGameObject>>();// отображение скваддов шрифтами
    public TextureRegion iconAtomicEnergy, iconCryostasis, iconElectrifiedNanobots, regionShieldUnit = LoadingScreen.getBattleAtlas().findRegion("shiel-unit");
    /**
     * Energy cap, replaced by the planet's value in initParameters; both sides start with two
     * thirds of it.
     */
    public int maxEnergy = 2000;//кол-во доступной маны
    int maxPopulation;//максимальное кол-во юнитов
    public float widthMap = 0;
    /**
     * One tower per road, in road order. These same objects also sit in units, so draw compares
     * against them to leave towers out of the unit passes.
     */
    public ArrayList<GraphicsObject> towerMy = new ArrayList<GraphicsObject>(); //Башни союзника(свои)
    public ArrayList<GraphicsObject> towerEnemy = new ArrayList<GraphicsObject>(); //Башни врага
    /**
     * Both are replaced in addTower from the planet's values; checkTower ends the battle when
     * either one reaches zero.
     */
    public float healthTowerMy = 1000000, healthTowerEnemy = 1000000; //Колво здоровья башни
    public float initHealthTowerMy = healthTowerMy, initHealthTowerEnemy = healthTowerEnemy;// Кол-во здоровья башен
    /**
     * End-screen totals: checkDead adds to unitsKilled for each removed enemy entry and to
     * unitsLost for each removed unit, and addUnits adds to unitsCreated.
     */
    public int unitsKilled = 0, unitsCreated = 0, unitsLost = 0;
    private final Preferences prefs; // для сохранения информации
    Sorter sort; // Тут написан шелсорт
    ArrowObject arrow;
    /**
     * The outer index is the road. update sorts each inner list by position before its collision
     * checks and by height afterwards for drawing.
     */
    public ArrayList<ArrayList<GraphicsObject>> units; // Юниты
    public ArrayList<ArrayList<GraphicsObject>> enemy;
    /**
     * Holds enemies that left their road through a teleport during checkDead; they are appended to
     * the road from translateNumberLine, then the list is emptied.
     */
    public ArrayList<GraphicsObject> teleportObjEnemy;
    public ArrayList<ArrayList<BulletGraphicsObject>> bulletUnits; // Пули юнитов
    public ArrayList<ArrayList<BulletGraphicsObject>> bulletEnemy; // Пули врагов
    public ArrayList<TextureRegion> trackSmokeBattle; // Картинка дыма
    public ArrayList<FirestormObject> fireStorms; // Огненные штормы
    /**
     * Exactly three road lists are always created, while draw and update index them up to maxRoad,
     * so maxRoad must not exceed 3.
     */
    public ArrayList<ArrayList<StrategicPointObject>> points; // Стратегические точки
    public ArrayList<AirStrikeBullet> bulletAirStrike; //Массив для авиаудара
    public ParticleEffect smokeAirStrike = new ParticleEffect();
    /**
     * Like the other per-road effect lists, this one is indexed up to maxRoad by draw, update and
     * checkColision, so it must hold one sublist per road before the first frame.
     */
    public ArrayList<ArrayList<SlowSpeedObject>> slowObjects;//Массив для заморозки
    public ArrayList<ArrayList<PitObject>> pit;//Массив для ямы
    public ArrayList<ArrayList<BlockObject>> blocks; //Массив для блоков
    public ArrayList<ArrayList<AbilityBlock>> abilityBlocks; //Массив для блоков способности
    public ArrayList<ArrayList<ForceField>> forceFields;
    public ArrayList<ArrayList<TeleportObject>> teleportObjects;
    public ArrayList<LightingObject> weatherControlLighting;
    public ParticleEffect stoneCrasherParticles; //анимация площадного замедления


    /**
     * Battle length in milliseconds, built from each unpaused frame's delta cut down to whole
     * milliseconds; a 0.0167 s frame adds 16.
     */
    long battleTime = 0; // Время битвы в мс

    /**
     * Vertical band of each road from yMin to yMax. A touch strictly inside a band selects that
     * road, and the arrow is drawn 5 units below yMin.
     */
    public ArrayList<RoadPosition> positionRoad = new ArrayList<RoadPosition>();//Координаты линий
    public int defenceAllUnit = 200;
    /**
     * When true, touchDown refuses the gesture, so neither dragging nor road selection happens.
     */
    public boolean lockTouch = false;//Блокировка касаний
    /**
     * True while updateAnimation pans the camera to the left; it also blocks translateCamera.
     */
    boolean startAnimation = true;//Анимация старта
    /**
     * The two crater regions set here are replaced in the constructor with versions made for the
     * current background.
     */
    public TextureRegion regionAirstrike = LoadingScreen.getBattleAtlas().findRegion("airstrike-bullet"),
            regionNuclear = LoadingScreen.getBattleAtlas().findRegion("nuclear"),
            regionNuclearIcon = LoadingScreen.getBattleAtlas().findRegion("nuclear-icon"),
            regionCraterNuclear = LoadingScreen.getBattleAtlas().findRegion("crater-nuclear"),
            regionCraterAirstrike = LoadingScreen.getBattleAtlas().findRegion("crater-airstrike"); //Базовые спрайты
    public ArrayList<TextureRegion> regionAnimationAirStrike; //Массив для анимации авиаудара
    public ArrayList<TextureRegion> regionAnimationNuclear; //Массив анимации нуклеарного удара
    public ArrayList<TextureRegion> regionStoneCrasher; //Массив анимации для Дробилки камней
    public ArrayList<TextureRegion> regionAnimation306; //Массив для анимации взрыва снаряда самоходной пушки
    public ArrayList<TextureRegion> regionAnimationEnemy306;
    public ArrayList<CraterObject> craters; //Сами кратеры
    public ArrayList<TextureRegion> animationCraterSmoke; //Хранит анимацию дыма из нашего кратера
    public ArrayList<TextureRegion> animationBulletEnemy306;
    public ArrayList<BulletTraceObject> bulletTrace;
    public ArrayList<AnimationShot> bulletExplosion;
    public ArrayList<TextureRegion> unitHP25Left;
    public ArrayList<TextureRegion> unitHP25Right;
    TextureRegion regionGroupCountAlly = LoadingScreen.getBattleAtlas().findRegion("group-counter-ally");// фон счётчика отряда
    TextureRegion regionGroupCountEnemy = LoadingScreen.getBattleAtlas().findRegion("group-counter-enemy");// фон счётчика отряда

    int posXBackground, objectIndex, indexRoad = 0, index = 0;
    String nameBackground;
    /**
     * Camera x saved by setPause and put back by resumePositionCamera.
     */
    float positionCamera;

    /**
     * Per-unit scratch flags for checkColision: stand means a pit is ahead, and blockForce means
     * an obstacle has already set a gun firing, so later obstacle kinds and the front enemy are
     * not checked.
     */
    boolean stand = false, blockForce = false;
    /**
     * update clears it at the start of each pass, and checkDead sets it when an ability block is
     * removed.
     */
    public boolean isNeedRefreshMagneticField;
    long delta, timeT = System.currentTimeMillis();


    /**
     * Running squad sizes used by markTankCount and markTankEnemyCount.
     */
    private int counter = 1, counterEnemy = 1;

    /**
     * The order of steps matters here. The lists must exist before refresh and addTower fill them,
     * and maxRoad must be read before the per-road lists are built. The airstrike frames must be
     * loaded before addTower passes them to each tower, and the camera must be fetched before
     * initAction moves it.
     */
    public BattleScreen() {
        waitStartAnimation = false;
        sort = new Sorter();
        idBackground = GdxGame.selectPlanet.getIdBackground();
        selectEnemyRoad = 0;

        arrow = new ArrowObject();
        prefs = Gdx.app.getPreferences("user-progress"); // сохранения игры
        units = new ArrayList<ArrayList<GraphicsObject>>();
        enemy = new ArrayList<ArrayList<GraphicsObject>>();
        teleportObjEnemy = new ArrayList<GraphicsObject>();
        bulletUnits = new ArrayList<ArrayList<BulletGraphicsObject>>();
        bulletEnemy = new ArrayList<ArrayList<BulletGraphicsObject>>();
        trackSmokeBattle = new ArrayList<TextureRegion>();
        fireStorms = new ArrayList<FirestormObject>();

        points = new ArrayList<ArrayList<StrategicPointObject>>();


        bulletAirStrike = new ArrayList<AirStrikeBullet>();


        slowObjects = new ArrayList<ArrayList<SlowSpeedObject>>();
        pit = new ArrayList<ArrayList<PitObject>>();
        blocks = new ArrayList<ArrayList<BlockObject>>();
        abilityBlocks = new ArrayList<ArrayList<AbilityBlock>>();
        forceFields = new ArrayList<ArrayList<ForceField>>();
        teleportObjects = new ArrayList<ArrayList<TeleportObject>>();
        weatherControlLighting = new ArrayList<LightingObject>();
        regionAnimationAirStrike = new ArrayList<TextureRegion>();///Массив для анимации авиаудара
        regionAnimationNuclear = new ArrayList<TextureRegion>();
        regionStoneCrasher = new ArrayList<TextureRegion>();
        regionAnimation306 = new ArrayList<TextureRegion>();
        regionAnimationEnemy306 = new ArrayList<TextureRegion>();
        craters = new ArrayList<CraterObject>();
        animationCraterSmoke = new ArrayList<TextureRegion>();
        animationBulletEnemy306 = new ArrayList<TextureRegion>();
        bulletTrace = new ArrayList<BulletTraceObject>();
        bulletExplosion = new ArrayList<AnimationShot>();

        unitHP25Left = new ArrayList<TextureRegion>();
        unitHP25Right = new ArrayList<TextureRegion>();

        // Reads the planet's values first, so maxEnergy already holds the planet cap when energy
        // is set again further down.
        initParameters();// параметры

        loadAirstrikeAnimation();
        maxRoad = GdxGame.selectPlanet.getNumberRoad();
        initBackground();
        // One sublist per road for units, enemies and both bullet kinds; refresh and addTower
        // index them by road.
        for (int j = 0; j < maxRoad; j++) {
            units.add(new ArrayList<GraphicsObject>());
            enemy.add(new ArrayList<GraphicsObject>());
            bulletUnits.add(new ArrayList<BulletGraphicsObject>());
            bulletEnemy.add(new ArrayList<BulletGraphicsObject>());
        }
        loadAnimationHP25();
        loadingBulletEnemy306();
        loadAnimationNuclear();
        loadStoneCrasher();
        loadSmokeAirStrike();
        loadingParticles();
        // With freshly built lists this only clears empty lists and resets unitsKilled and
        // currentTime.
        refresh();
        // The stage camera is shared, so its zoom and centre are reset here for this battle.
        camera = (OrthographicCamera) GameScreen.stageMap.getCamera();
        camera.zoom = 1;
        camera.position.x = GdxGame.widthView / 2;
        camera.position.y = GdxGame.heightView / 2;


        // Each tower becomes element 0 of its road's unit or enemy list, ahead of any unit.
        addTower();// Добавляем свои обороняемые здания и вражьи

        loadUserProgress();
        pause = false;


        // Each band is 80 units high. draw reads positionRoad.get(selectRoad), so a maxRoad
        // outside 1 to 3 leaves no band to read.
        switch (maxRoad) {
            case 1:
                positionRoad.add(new RoadPosition(140, 220));
                break;
            case 2:
                positionRoad.add(new RoadPosition(120, 200));
                positionRoad.add(new RoadPosition(220, 300));
                break;
            case 3:
                positionRoad.add(new RoadPosition(100, 180));
                positionRoad.add(new RoadPosition(175, 255));
                positionRoad.add(new RoadPosition(250, 330));

                break;
        }

        // Integer arithmetic: a cap of 2000 gives each side 1333 energy.
        GdxGame.energy = maxEnergy * 2 / 3;
        GdxGame.enemyEnergy = maxEnergy * 2 / 3;

        // Three strategic-point lists are added whatever the road count.
        points.add(new ArrayList<StrategicPointObject>());
        points.add(new ArrayList<StrategicPointObject>());
        points.add(new ArrayList<StrategicPointObject>());


        loadAnimationCraterSmoke();//анимация дыма из кратеров
        loadAnimationTrackSmokeBattle();
        loadAnimation306();

        // The background id appended to the name picks the crater art for this map; findRegion
        // returns null when no region has that name.
        regionCraterNuclear = LoadingScreen.getBattleAtlas().findRegion("crater-nuclear-" + idBackground);
        regionCraterAirstrike = LoadingScreen.getBattleAtlas().findRegion("crater-airstrike-" + idBackground);
        GdxGame.musicManager.setMusic(Constants.MUSIC_GAME);

        // Needs the camera and widthMap set above, because it puts the camera at the right end of
        // the map.
        initAction();
        // An orbital strike object at zero coordinates exists from the start, so draw always has
        // one to paint.
        orbitStrikeObject = new OrbitalStrikeObject(0, 0, 0, 0, 0, null);//Объект орбитального удара

        fileLoadingBlocks = new FileLoadingBlocks(this);
        initRegion();//Только иконки
        testGenerator = new TestEnemyUnitGenerator(); // AI

        // The actor is as wide as the map, so touches anywhere on the map reach listenerTouch.
        setSize(backgroundImage.getWidth(), GdxGame.heightView);
        addListener(listenerTouch);
        // Starts on the last road, whose band is highest.
        selectRoad = positionRoad.size() - 1;


        // On planet 4, if its tutorial has not been shown, this waits 25 s and then replays the
        // opening pan and fires a free scenario event. The delay runs through backgroundImage
        // actions, which draw advances only while unpaused, so only unpaused time counts.
        if (GdxGame.selectPlanet.id == 4 && !GameScreen.stageMessages.isMessageShown(Constants.TUTORIAL_LEVEL_4_RIG_USE)) {
            Runnable tutorial23 = new Runnable() {
                @Override
                public void run() {
                    startAnimation = true;
                    GameScreen.stageMessages.tryScenario(new ScenarioEvent(ScenarioEvent.Type.FREE_EVENT, GdxGame.selectPlanet.id, 0, null));
                }
            };

            backgroundImage.addAction(Actions.sequence(Actions.delay(25f), Actions.run(tutorial23)));
        }

        // On planet 7 the same happens after 20 s, and the camera jumps so its centre sits at one
        // and a quarter view widths.
        if (GdxGame.selectPlanet.id == 7 && !GameScreen.stageMessages.isMessageShown(Constants.TUTORIAL_LEVEL_7_FIRE_USE)) {
            Runnable tutorial36 = new Runnable() {
                @Override
                public void run() {
                    GameScreen.stageMessages.tryScenario(new ScenarioEvent(ScenarioEvent.Type.FREE_EVENT, GdxGame.selectPlanet.id, 0, null));
                    camera.position.x = GdxGame.widthView + GdxGame.widthView / 4;
                }
            };

            backgroundImage.addAction(Actions.sequence(Actions.delay(20f), Actions.run(tutorial36)));
        }
    }

    public void initRegion() {
        iconAtomicEnergy = LoadingScreen.getBattleAtlas().findRegion("icon-atomic-energy");
        iconCryostasis = LoadingScreen.getBattleAtlas().findRegion("icon-cryostasis");
        iconElectrifiedNanobots = LoadingScreen.getBattleAtlas().findRegion("icon-electrified-nanobots");
    }

    /**
     * The orbital strike effect is started at once; the stone-crasher effect is only loaded here.
     */
    public void loadingParticles() {
        stoneCrasherParticles = new ParticleEffect();
        stoneCrasherParticles.load(Gdx.files.internal("data/particles/stone-crasher.p"), LoadingScreen.getInterfaceGlobalAtlas());

        orbitalStrikeParticles = new ParticleEffect();
        orbitalStrikeParticles.load(Gdx.files.internal("data/particles/orbital-strike.p"), LoadingScreen.getInterfaceGlobalAtlas());
        orbitalStrikeParticles.start();
    }

    /**
     * Energy set here from the planet cap is set again to the same value in the constructor after
     * the roads are built.
     */
    public void initParameters() {
        increaseMana = GdxGame.selectPlanet.getManaIncrease();
        maxEnergy = GdxGame.selectPlanet.getManaMax();
        GdxGame.energy = maxEnergy * 2 / 3;
        maxPopulation = GdxGame.selectPlanet.getMaxPopulation();
    }

    /**
     * Puts the camera centre half a view from the map's right end, so the right edge of the map
     * fills the screen. For example, widthMap 2400 and widthView 800 give 2000.
     */
    public void initAction() {
        camera.position.x = widthMap - GdxGame.widthView / 2;

    }

    /**
     * Moves left at 400 units per second until the centre reaches half a view width, then clamps
     * it there and clears the flag. With the example above, going from 2000 to 400 takes 4 s.
     */
    public void updateAnimation() {
        if (startAnimation) {
            camera.position.x -= (Gdx.graphics.getDeltaTime() * 400);
            if (camera.position.x <= GdxGame.widthView / 2) {
                startAnimation = false;
                camera.position.x = GdxGame.widthView / 2;
            }
        }
    }

    /**
     * Eight enemy shell frames, numbered 0 to 7.
     */
    public void loadingBulletEnemy306() {
        animationBulletEnemy306.clear();
        for (int i = 0; i < 8; i++) {
            animationBulletEnemy306.add(LoadingScreen.getBattleAtlas().findRegion("gun-bullet-enemy-306-000" + i));
        }

    }

    /**
     * Region names pad the frame index to four digits, putting "000" before single digits and "00"
     * before 10 to 14, which gives 14 frames.
     */
    private void loadAnimationTrackSmokeBattle() { //Загрузка дыма
        trackSmokeBattle.clear();
        for (int i = 0; i < 9; i++) {
            trackSmokeBattle.add(LoadingScreen.getBattleAtlas().findRegion("smoke-battle-body000" + i));
        }
        for (int i = 10; i < 15; i++) {
            trackSmokeBattle.add(LoadingScreen.getBattleAtlas().findRegion("smoke-battle-body00" + i));
        }

    }

    /**
     * Each frame also gets a horizontally flipped copy. The copy is a new region on the same
     * texture, so flipping it leaves the left frame unchanged and the two lists stay the same
     * length and in step.
     */
    private void loadAnimationHP25() {
        unitHP25Left.clear();
        unitHP25Right.clear();
        for (int i = 0; i < 9; i++) {//Подготавливает прорисовку сигналок для умирающих юнитов
            TextureRegion regionLeft = LoadingScreen.getBattleAtlas().findRegion("hp25000" + i);
            TextureRegion regionRight = new TextureRegion(regionLeft);
            regionRight.flip(true, false);
            unitHP25Left.add(regionLeft);
            unitHP25Right.add(regionRight);
        }
        for (int i = 10; i < 15; i++) {
            TextureRegion regionLeft = LoadingScreen.getBattleAtlas().findRegion("hp2500" + i);
            TextureRegion regionRight = new TextureRegion(regionLeft);
            regionRight.flip(true, false);
            unitHP25Left.add(regionLeft);
            unitHP25Right.add(regionRight);
        }

    }

    private void loadAnimationCraterSmoke() {
        animationCraterSmoke.clear();

        for (int i = 0; i < 9; i++) {//Подготавливаем прорисовку дыма
            animationCraterSmoke.add(LoadingScreen.getBattleAtlas().findRegion("smoke-crater000" + i));
        }
        for (int i = 10; i < 15; i++) {
            animationCraterSmoke.add(LoadingScreen.getBattleAtlas().findRegion("smoke-crater00" + i));
        }


    }

    /**
     * Ally and enemy shell explosions are loaded from two separately named series that use the
     * same numbering.
     */
    private void loadAnimation306() {//Загружает анимацию взрыва снаряда
        regionAnimation306.clear();
        for (int i = 0; i < 9; i++) {
            regionAnimation306.add(LoadingScreen.getBattleAtlas().findRegion("explosion-bullet-3000" + i));
        }
        for (int i = 10; i < 15; i++) {
            regionAnimation306.add(LoadingScreen.getBattleAtlas().findRegion("explosion-bullet-300" + i));
        }
        regionAnimationEnemy306.clear();
        for (int i = 0; i < 9; i++) {
            regionAnimationEnemy306.add(LoadingScreen.getBattleAtlas().findRegion("explosion-bullet-3-000" + i));
        }
        for (int i = 10; i < 15; i++) {
            regionAnimationEnemy306.add(LoadingScreen.getBattleAtlas().findRegion("explosion-bullet-3-00" + i));
        }

    }

    private void loadStoneCrasher() { //Загрузка дробилки камней
        regionStoneCrasher.clear();
        for (int i = 1; i <= 4; i++) {
            regionStoneCrasher.add(LoadingScreen.getBattleAtlas().findRegion("stone-crusher-" + i));
        }
    }

    private void loadAnimationNuclear() { //Загрузка текстурок для взрыва
        regionAnimationNuclear.clear();
        for (int i = 0; i < 9; i++) {
            regionAnimationNuclear.add(LoadingScreen.getBattleAtlas().findRegion("nuclear000" + i));
        }
        // Runs to 23, so the nuclear list holds 23 frames, more than the other series.
        for (int i = 10; i < 24; i++) {
            regionAnimationNuclear.add(LoadingScreen.getBattleAtlas().findRegion("nuclear00" + i));
        }

    }

    private void loadSmokeAirStrike() { //Дым-авиаудар
        smokeAirStrike.load(Gdx.files.internal("data/particles/smoke2.p"), LoadingScreen.getInterfaceGlobalAtlas());

    }

    /**
     * Called in the constructor before addTower, which hands this list to every tower.
     */
    public void loadAirstrikeAnimation() {
        regionAnimationAirStrike.clear();
        for (int i = 0; i < 9; i++) {
            regionAnimationAirStrike.add(LoadingScreen.getBattleAtlas().findRegion("airstrike000" + i));
        }
        // The inclusive bound gives 15 frames, one more than the smoke series.
        for (int i = 10; i <= 15; i++) {
            regionAnimationAirStrike.add(LoadingScreen.getBattleAtlas().findRegion("airstrike00" + i));
        }

    }

    /**
     * Subtracts one per road for the tower addTower placed in each units list; for example, two
     * roads holding 1 and 4 entries give 3.
     */
    public int getUnitsCount() {
        int count = 0;
        count -= maxRoad;
        for (int i = 0; i < maxRoad; i++) {
            count += units.get(i).size();
        }
        return count;
    }

    /**
     * Same count for enemies, minus one enemy tower per road.
     */
    public int getEnemyCount() {
        int count = 0;
        count -= maxRoad;
        for (int i = 0; i < maxRoad; i++) {
            count += enemy.get(i).size();
        }
        return count;
    }

    /**
     * The map width comes from the background image and sets the camera limits in initAction and
     * translateCamera.
     */
    public void initBackground() {
        setHeight(GdxGame.heightView);
        backgroundImage = new BackgroundImage(idBackground);
        widthMap = backgroundImage.getWidth();
    }

    public void loadUserProgress() {
    }

    /**
     * Only flushes the preferences to storage; it writes no values of its own.
     */
    public void saveUserProgress() {
        prefs.flush(); //Сброс в файл user-progress
    }

    /**
     * A unit added during a pause is paused right away, so it stays still like the rest until
     * setResume.
     */
    public void addUnits(GraphicsObject unit, int i) {
        if (pause) {
            unit.setPause();
        }
        unitsCreated++;
        units.get(i).add(unit);
    }


    /**
     * Устанавливаем здоровье башен и добавляем башни на линии
     */
    public void addTower() {

        // Planets with an id above 10 give the ally towers twice the planet's value; for example,
        // 5000 becomes 10000 for allies while enemies keep 5000.
        if (GdxGame.selectPlanet.id > 10) {
            healthTowerMy = GdxGame.selectPlanet.getTowerHalth() * 2;
        } else {
            healthTowerMy = GdxGame.selectPlanet.getTowerHalth();
        }
        healthTowerEnemy = GdxGame.selectPlanet.getTowerHalth();
        initHealthTowerMy = healthTowerMy;
        initHealthTowerEnemy = healthTowerEnemy;

        for (int i = 0; i < maxRoad; i++) { //Свои башни

            final GraphicsObject towerMyElement = new TowerMyDefault("tower-my", GdxGame.selectPlanet.getTowerDamagePerSecond()).generateNewUnit(i, maxRoad, regionAnimationAirStrike);
            towerMyElement.setScale(0.7f);
            // The width is scaled along with the drawing scale, so code reading getWidth, such as
            // checkColision, sees the smaller size.
            towerMyElement.setWidth(towerMyElement.getWidth() * 0.7f);

            Runnable runShakeCamera = new Runnable() {
                @Override
                public void run() {
                    GdxGame.shakeMap.setNumberExplose(10f);
                }
            };

            Runnable runDoneAnimation = new Runnable() {
                @Override
                public void run() {
                    GdxGame.musicEffect.play("battle_tower_falls");
                    waitStartAnimation = true;
                    towerMyElement.doneAnimation = true;
                }
            };

            // A random delay of 2.5 to 3.0 s, so towers on different roads land at different
            // times.
            float delay = 2.5f + (float) (Math.random() * 0.5);

            // The camera shake fires half a second after the delay, close to when the 0.4 s drop
            // ends.
            towerMyElement.addAction(Actions.delay(0.5f + delay, Actions.run(runShakeCamera)));
            // Moves the tower to its initY and then runs runDoneAnimation. The first tower to land
            // sets waitStartAnimation, which lets the camera be dragged.
            towerMyElement.addAction(Actions.sequence(Actions.delay(delay, Actions.moveTo(towerMyElement.getX(), towerMyElement.getInitY(), 0.4f)), Actions.run(runDoneAnimation)));


            units.get(i).add(towerMyElement);
            towerMy.add(towerMyElement);
        }
        // Enemy towers are placed with no drop animation or callbacks.
        for (int i = 0; i < maxRoad; i++) {// вражьи башни

            final GraphicsObject towerEnemyElement = new TowerEnemyDefault("tower-enemy", GdxGame.selectPlanet.getTowerDamagePerSecond()).generateNewUnit(i, maxRoad, regionAnimationAirStrike);
            towerEnemyElement.setScale(0.7f);
            towerEnemyElement.setWidth(towerEnemyElement.getWidth() * 0.7f);

            enemy.get(i).add(towerEnemyElement);
            towerEnemy.add(towerEnemyElement);
        }
    }

    @Override
    public void pause() {
        testGenerator.pause();
        setPause();
    }

    /**
     * Saves the camera x for resumePositionCamera, then pauses every unit, enemy, bullet,
     * strategic point and airstrike bullet before raising the static flag.
     */
    public void setPause() {
        testGenerator.pause();
        positionCamera = camera.position.x;
        int i, j;
        for (j = 0; j < maxRoad; j++) {
            for (i = 0; i < units.get(j).size(); i++) {
                units.get(j).get(i).setPause();
            }

            for (i = 0; i < enemy.get(j).size(); i++) {
                enemy.get(j).get(i).setPause();
            }
            for (i = 0; i < bulletUnits.get(j).size(); i++) {
                bulletUnits.get(j).get(i).setPause();
            }
            for (i = 0; i < bulletEnemy.get(j).size(); i++) {
                bulletEnemy.get(j).get(i).setPause();
            }
        }
        for (i = 0; i < points.size(); i++) {
            for (j = 0; j < points.get(i).size(); j++) {
                points.get(i).get(j).setPause();
            }
        }
        for (i = 0; i < bulletAirStrike.size(); i++) {
            bulletAirStrike.get(i).setPause();

        }
        pause = true;

    }

    public void resumePositionCamera() {
        camera.position.x = positionCamera;
    }

    /**
     * Mirrors setPause but leaves the camera alone; call resumePositionCamera to restore the saved
     * view.
     */
    public void setResume() {
        testGenerator.unpause();
        int i, j;
        for (j = 0; j < maxRoad; j++) {
            for (i = 0; i < units.get(j).size(); i++) {
                units.get(j).get(i).setResume();
            }

            for (i = 0; i < enemy.get(j).size(); i++) {
                enemy.get(j).get(i).setResume();
            }
            for (i = 0; i < bulletUnits.get(j).size(); i++) {
                bulletUnits.get(j).get(i).setResume();
            }

            for (i = 0; i < bulletEnemy.get(j).size(); i++) {
                bulletEnemy.get(j).get(i).setResume();
            }

        }
        for (i = 0; i < points.size(); i++) {
            for (j = 0; j < points.get(i).size(); j++) {
                points.get(i).get(j).setResume();
            }
        }


        for (i = 0; i < bulletAirStrike.size(); i++) {
            bulletAirStrike.get(i).setResume();

        }

        pause = false;

    }

    /**
     * For example, an increaseMana of 50 and a 0.02 s frame add 1 energy, and the total never goes
     * above maxEnergy.
     */
    public void updateMana() {
        //mana bar

        GdxGame.energy += Gdx.graphics.getDeltaTime() * increaseMana;
        if (GdxGame.energy > maxEnergy) {
            GdxGame.energy = maxEnergy;
        }
    }

    public void updateManaEnemy() {
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        // For example, 300 frames below 24 FPS, even spread over time, switch on low graphics for
        // the rest of the process.
        if ((!lowGraphics) && (Gdx.graphics.getFramesPerSecond() < 24)) {

            lowFpsFramesCount ++;
            if (lowFpsFramesCount >= 300) {
                lowGraphics = true;
                GraphicsObject.lowGraphics = true;
            }
        }

        act(Gdx.graphics.getDeltaTime() < 0 ? Gdx.graphics.getDeltaTime() : 0);//обновление стейта
        updateAnimation();//Анимация старта
        // Receives the delta even during a pause, but update then does nothing.
        update(Gdx.graphics.getDeltaTime());//Вызываем апдейт
        // The enemy generator, energy, background actions (including the tutorial delays) and
        // battle time advance only while unpaused.
        if (!pause) {

            testGenerator.draw(batch, parentAlpha);
            updateMana();

            backgroundImage.act(Gdx.graphics.getDeltaTime());

            battleTime += (long) (1000 * Gdx.graphics.getDeltaTime());
        }
        backgroundImage.draw(batch, parentAlpha, camera.position.x);

        // Every unit's acceleration goes back to 1.0 each frame before the rest of the frame can
        // change it.
        for (int j = maxRoad - 1; j >= 0; j--) {

            for (int i = units.get(j).size() - 1; i >= 0; i--) {
                units.get(j).get(i).setAcceleration(1.0f);
            }


        }
        // Slow areas, craters and fire storms are painted under this group's children and all road
        // objects.
        for (int j = maxRoad - 1; j >= 0; j--) {
            for (int i = slowObjects.get(j).size() - 1; i >= 0; i--) {
                slowObjects.get(j).get(i).draw(batch, parentAlpha);
            }
        }
        for (int i = 0; i < craters.size(); i++) {
            craters.get(i).draw(batch, parentAlpha);

        }

        for (int i = 0; i < fireStorms.size(); i++) {
            fireStorms.get(i).draw(batch, parentAlpha);
        }
        super.draw(batch, parentAlpha);


        for (int j = 0; j < maxRoad; j++) {
            for (int i = pit.get(j).size() - 1; i >= 0; i--) {
                pit.get(j).get(i).draw(batch, parentAlpha);
            }
        }

        // The arrow follows the selected road's band and sits 400 units to the left of the camera
        // centre.
        arrow.setPositionLine(camera.position.x - 400, positionRoad.get(selectRoad).yMin - 5);
        arrow.draw(batch, parentAlpha);

        // Roads are painted from the last to the first, so roads with lower bands paint over
        // higher ones. Within a road the order is ground objects, highlights, shadows, tracks,
        // three body passes that alternate allies and enemies, battle effects, bullets and then
        // top layers.
        for (int j = maxRoad - 1; j >= 0; j--) {
            towerMy.get(j).draw1(batch, parentAlpha);
            towerEnemy.get(j).draw1(batch, parentAlpha);
            for (int i = blocks.get(j).size() - 1; i >= 0; i--) {
                blocks.get(j).get(i).draw(batch, parentAlpha);
            }
            for (int i = teleportObjects.get(j).size() - 1; i >= 0; i--) {
                teleportObjects.get(j).get(i).draw(batch, parentAlpha);
            }

            for (int i = points.get(j).size() - 1; i >= 0; i--) {
                points.get(j).get(i).draw(batch, parentAlpha);
            }

            for (int i = abilityBlocks.get(j).size() - 1; i >= 0; i--) {
                abilityBlocks.get(j).get(i).draw(batch, parentAlpha);
            }
            for (int i = forceFields.get(j).size() - 1; i >= 0; i--) {
                forceFields.get(j).get(i).draw(batch, parentAlpha);
            }
            for (int i = enemy.get(j).size() - 1; i >= 0; i--) {
                // Towers also sit in these lists but were painted just above with draw1, so
                // identity checks leave them out of every unit pass.
                if (enemy.get(j).get(i) != towerEnemy.get(j)) {
                    enemy.get(j).get(i).drawHighlight(batch, parentAlpha);
                }
            }

            for (int i = units.get(j).size() - 1; i >= 0; i--) {
                if (units.get(j).get(i) != towerMy.get(j)) {
                    units.get(j).get(i).drawHighlight(batch, parentAlpha);
                }
            }

            // Shadows, tracks and exhaust are dropped in low-graphics mode.
            if (!lowGraphics) {
                for (int i = enemy.get(j).size() - 1; i >= 0; i--) {
                    if (enemy.get(j).get(i) != towerEnemy.get(j)) {
                        enemy.get(j).get(i).drawShadow(batch, parentAlpha);
                    }
                }
                for (int i = units.get(j).size() - 1; i >= 0; i--) {
                    if (units.get(j).get(i) != towerMy.get(j)) {
                        units.get(j).get(i).drawShadow(batch, parentAlpha);
                    }
                }

            }

            if (!lowGraphics) {
                for (int i = units.get(j).size() - 1; i >= 0; i--) {
                    if (units.get(j).get(i) != towerMy.get(j)) {
                        units.get(j).get(i).drawTrace(batch, parentAlpha);
                        units.get(j).get(i).drawExhaust(batch, parentAlpha);
                    }
                }
            }


            for (int i = enemy.get(j).size() - 1; i >= 0; i--) {
                if (enemy.get(j).get(i) != towerEnemy.get(j)) {
                    enemy.get(j).get(i).drawBattleEffectBack(batch);
                }
            }
            for (int i = units.get(j).size() - 1; i >= 0; i--) {
                if (units.get(j).get(i) != towerMy.get(j)) {
                    units.get(j).get(i).draw1(batch, parentAlpha);
                }
            }
            for (int i = enemy.get(j).size() - 1; i >= 0; i--) {
                if (enemy.get(j).get(i) != towerEnemy.get(j)) {
                    enemy.get(j).get(i).draw1(batch, parentAlpha);
                }
            }
            for (int i = units.get(j).size() - 1; i >= 0; i--) {
                if (units.get(j).get(i) != towerMy.get(j)) {
                    units.get(j).get(i).draw2(batch, parentAlpha);
                }
            }
            for (int i = enemy.get(j).size() - 1; i >= 0; i--) {
                if (enemy.get(j).get(i) != towerEnemy.get(j)) {
                    enemy.get(j).get(i).draw2(batch, parentAlpha);
                }
            }


            for (int i = units.get(j).size() - 1; i >= 0; i--) {
                if (units.get(j).get(i) != towerMy.get(j)) {
                    units.get(j).get(i).draw3(batch, parentAlpha);
                }
            }
            for (int i = enemy.get(j).size() - 1; i >= 0; i--) {
                if (enemy.get(j).get(i) != towerEnemy.get(j)) {
                    enemy.get(j).get(i).draw3(batch, parentAlpha);
                }
            }

            for (int i = units.get(j).size() - 1; i >= 0; i--) {
                if (units.get(j).get(i) != towerMy.get(j)) {
                    units.get(j).get(i).drawBattleEffect(batch);
                }
            }
            for (int i = enemy.get(j).size() - 1; i >= 0; i--) {
                if (enemy.get(j).get(i) != towerEnemy.get(j)) {
                    enemy.get(j).get(i).drawBattleEffect(batch);
                }
            }



            for (int i = bulletUnits.get(j).size() - 1; i >= 0; i--) {
                bulletUnits.get(j).get(i).draw(batch, parentAlpha);
            }
            for (int i = bulletEnemy.get(j).size() - 1; i >= 0; i--) {
                bulletEnemy.get(j).get(i).draw(batch, parentAlpha);
            }
            for (int i = forceFields.get(j).size() - 1; i >= 0; i--) {
                forceFields.get(j).get(i).drawTopLayer(batch, parentAlpha);
            }
            for (int i = teleportObjects.get(j).size() - 1; i >= 0; i--) {
                teleportObjects.get(j).get(i).drawTop(batch, parentAlpha);
            }
            for (int i = slowObjects.get(j).size() - 1; i >= 0; i--) {
                slowObjects.get(j).get(i).drawStoneCrasher(batch, parentAlpha);
            }
            for (int i = abilityBlocks.get(j).size() - 1; i >= 0; i--) {
                abilityBlocks.get(j).get(i).drawTop(batch, parentAlpha);
            }
            for (int i = pit.get(j).size() - 1; i >= 0; i--) {
                pit.get(j).get(i).drawButton(batch, parentAlpha);
            }


        }
        for (int i = 0; i < bulletTrace.size(); i++) {
            bulletTrace.get(i).draw(batch, parentAlpha);
        }
        for (int i = weatherControlLighting.size() - 1; i >= 0; i--) {
            weatherControlLighting.get(i).draw(batch, parentAlpha);
        }


        // The index moves on only when nothing is removed, so the element that slides into slot i
        // is not skipped.
        for (int i = 0; i < bulletExplosion.size();) {
            if (!bulletExplosion.get(i).isFinished()) {
                bulletExplosion.get(i).draw(batch, parentAlpha);
                i++;
            } else {
                bulletExplosion.remove(i);
            }
        }
        for (int i = 0; i < bulletAirStrike.size(); i++) {
            bulletAirStrike.get(i).draw(batch, parentAlpha);//Авиаудар

        }
        if (orbitStrikeObject != null)
            orbitStrikeObject.draw(batch, parentAlpha);


        backgroundImage.drawTop(batch, parentAlpha, camera.position.x);


        // Labels that update left hidden stay hidden. Each visible one gets a background: ally art
        // for positive keys and enemy art otherwise, each at its own offset.
        for (HashMap.Entry<Integer, HashMap<Integer, TextGameObject>> line : populationFont.entrySet()) {
            for (HashMap.Entry<Integer, TextGameObject> entry : line.getValue().entrySet()) {
                TextGameObject group = entry.getValue();

                if (group.isVisible()) {
                    group.draw(batch, parentAlpha);


                    if (entry.getKey() > 0) {
                        if (entry.getValue().isVisible()) {
                            batch.draw(regionGroupCountAlly, group.getX() - 23, group.getY() - 25);
                        }
                    } else {
                        if (entry.getValue().isVisible()) {
                            batch.draw(regionGroupCountEnemy, group.getX() - 10, group.getY() - 27);
                        }
                    }

                }
            }
        }


    }


    /**
     * Runs only while unpaused. Sorting comes before squad counting and collision, which assume
     * that neighbours in a list are neighbours on the road, and removal comes after bullets, so
     * objects killed in this pass are dropped in the same pass.
     */
    public void update(float delta) {
        if (!pause) {

            updateTimer += delta;
            // A non-negative delta always passes this test, so the full pass runs every unpaused
            // frame.
            if (updateTimer >= 0.0f) {
                updateTimer = 0;
                isNeedRefreshMagneticField = false;

                // Hides every label first; markTankCount and markTankEnemyCount show only the ones
                // still in use.
                for (HashMap.Entry<Integer, HashMap<Integer, TextGameObject>> line : populationFont.entrySet()) {
                    for (HashMap.Entry<Integer, TextGameObject> entry : line.getValue().entrySet()) {
                        entry.getValue().setVisible(false);
                    }
                }

                for (int j = 0; j < maxRoad; j++) {
                    sort.shellSort(units.get(j));//сортировка по позиции
                    sort.shellSortEnemy(enemy.get(j));
                    if (isNeedRefreshMagneticField) {
                        sort.shellSortAbilityBlock(abilityBlocks.get(j));
                    }
                    markTankCount(units, j);
                    markTankEnemyCount(enemy, j);

                }

                // End of battle is checked before units get new states for this pass.
                checkTower();
                checkColision();


                getHealth();
                checkDead();// проверка смертей
                if (!pause) {
                    for (int j = maxRoad - 1; j >= 0; j--) {
                        for (int i = points.get(j).size() - 1; i >= 0; i--) {
                            points.get(j).get(i).think();
                        }
                    }
                }

                // The final sort by height sets the draw order; the next update sorts by position
                // again.
                for (int j = 0; j < maxRoad; j++) {//сортировка по высоте
                    sort.shellSortPositionYMy(units.get(j));
                    sort.shellSortPositionYMy(enemy.get(j));

                }


            }
        }
    }

    /**
     * Shows a label only for squads of two or more. The key on road ind starts as keyFilter times
     * the size and becomes keyFilter*(100*n+size) while that key is already visible in this pass;
     * two ally squads of 3 on one road get keys 3 and 103, and enemy squads get -3 and -103.
     * Labels hidden by update are reused instead of created again. Each label sits at the first
     * tank's x plus half the width and 40 above the top, using the width, height and y of the last
     * tank inspected.
     */
    private void finalizeTankCount(float width, float height, float y, int populationValue, GraphicsObject firstTank, int ind, int keyFilter) {
        if (populationValue > 1) {

            int key = keyFilter * populationValue; // Add font key


            if (!populationFont.containsKey(ind)) {
                populationFont.put(ind, new HashMap<Integer, TextGameObject>());
            }

            TextGameObject textObject = populationFont.get(ind).get(key);

            int textsCount = 1;
            while (textObject != null && textObject.isVisible()) { // Ключ занят, подбираем другой
                key = keyFilter * (textsCount * 100 + populationValue);
                textObject = populationFont.get(ind).get(key);
                textsCount++;
            }

            if (textObject == null) {
                TextGameObject newTextObject = new TextGameObject(19);
                newTextObject.setVisible(true);
                newTextObject.setText(populationValue);
                newTextObject.setColor(0.8f, 0.8f, 0.8f, 1f);
                newTextObject.setPosition(firstTank.getX() + width / 2, y + height + 40);

                populationFont.get(ind).put(key, newTextObject);
            } else {
                textObject.setVisible(true);
                textObject.setColor(0.8f, 0.8f, 0.8f, 1f);
                textObject.setPosition(firstTank.getX() + width / 2, y + height + 40);
            }
        }
    }


    /**
     * Walks a position-sorted ally road from index 1, comparing each living unit with the one
     * before it. The squad grows while the unit is within its own width of both the previous unit
     * and the squad's first unit. Otherwise finalizeTankCount shows the squad so far and a new
     * squad starts.
     */
    public void markTankCount(ArrayList<ArrayList<GraphicsObject>> tanks, int index) {
        counter = 1;
        GraphicsObject tankTmp;
        GraphicsObject first = null;
        float y = 0;
        float width = 0;
        float height = 0;

        // An empty outer list or a null road list shows no labels.
        if (tanks.size() <= 0 || tanks.get(index) == null) return;
        ArrayList<GraphicsObject> groups = tanks.get(index);
        // Основной цикл считает отряд
        for (int k = 1; k < groups.size(); k++) {
            tank = groups.get(k);
            if (tank != null && tank.getState() != Constants.STATE_DEAD) {
                y = tank.getY();
                width = tank.getWidth();
                height = tank.getHeight();

                tankTmp = groups.get(k - 1);
                if (tankTmp != null && tankTmp.getState() != Constants.STATE_DEAD) {
                    // A pair whose earlier element is a tower is skipped, so the tower at the
                    // front of the list never joins a squad.
                    if (tankTmp instanceof Tower) continue;
                    if (first == null) {
                        first = tank;
                    }
                    // Example with width 50 and units at x 100, 130 and 160: the first pair makes
                    // the unit at 130 the squad's first and counts 2, then 160 is 30 from both 130
                    // neighbours and counts 3, and the label of 3 is placed over the unit at 130.
                    if (tank.getX() - tankTmp.getX() < tank.getWidth()) {
                        if (tank.getX() - first.getX() < (width )) {
                            counter++;
                        } else {
                            finalizeTankCount(width, height, y, counter, first, index, 1);
                            first = null;
                            counter = 1;
                        }
                    } else {
                        finalizeTankCount(width, height, y, counter, first, index, 1);
                        first = null;
                        counter = 1;
                    }
                }
            }
        }
        // Shows the last squad, which the loop never closes.
        finalizeTankCount(width, height, y, counter, first, index, 1);
    }



    /**
     * Mirrors markTankCount but walks from the end of the list toward its start, pairs each
     * element with the one after it, uses absolute distances, skips towers on either side of a
     * pair and passes a negative key filter.
     */
    public void markTankEnemyCount(ArrayList<ArrayList<GraphicsObject>> tanks, int index) {
        counterEnemy = 1;
        GraphicsObject tankTmp;
        GraphicsObject first = null;
        float y = 0;
        float width = 0;
        float height = 0;

        if (tanks.size() <= 0 || tanks.get(index) == null) return;
        ArrayList<GraphicsObject> groups = tanks.get(index);
        // Основной цикл считает отряд
        for (int k = 1; k < groups.size(); k++) {
            tank = groups.get(groups.size() - k - 1);
            if (tank != null && tank.getState() != Constants.STATE_DEAD) {
                if (tank instanceof Tower) continue;
                y = tank.getY();
                width = tank.getWidth();
                height = tank.getHeight();

                tankTmp = groups.get(groups.size() - k);
                if (tankTmp != null && tankTmp.getState() != Constants.STATE_DEAD) {
                    if (tankTmp instanceof Tower) continue;
                    if (first == null) {
                        first = tank;
                    }

                    if (Math.abs(tank.getX() - tankTmp.getX()) < tank.getWidth()) {
                        if (Math.abs(tank.getX() - first.getX()) < (width)) {
                            counterEnemy++;
                        } else {
                            finalizeTankCount(width, height, y, counterEnemy, first, index, -1);
                            first = null;
                            counterEnemy = 1;
                        }
                    } else {
                        finalizeTankCount(width, height, y, counterEnemy, first, index, -1);
                        first = null;
                        counterEnemy = 1;

                    }
                }
            }
        }
        finalizeTankCount(width, height, y, counterEnemy, first, index, -1);
    }


    /**
     * Maps the selected star type to its own progress key and the next system's key; any other
     * type leaves progress unchanged.
     */
    public void unlockNextPlanet() {
        switch (GdxGame.typeSelectSystem) {
            case Constants.TYPE_BLUE_STAR:
                unlockNextPlanet("blue-system", "green-system");
                break;
            case Constants.TYPE_GREEN_STAR:
                unlockNextPlanet("green-system", "red-system");
                break;
            case Constants.TYPE_RED_STAR:
                unlockNextPlanet("red-system", "violet-system");
                break;
        }
    }

    /**
     * Marks the current planet PASSED. If the system's planet array has a later index, that planet
     * is opened unless it has already been passed; after the last planet, planet 0 of nextSystem
     * is opened. The whole progress object is saved as a JSON string under "unlock-system" and
     * flushed.
     */
    public void unlockNextPlanet(String selectSystem, String nextSystem) {
        //Открываем следующую планету или следующую систему планет
        JsonObject selectSystemOpenPlanets = GdxGame.jsonObjectUnlockPlanets.get(selectSystem).getAsJsonObject();
        // Planet keys are array indices written as strings; for example, finishing index 2 of a
        // five-planet system marks "2" PASSED and opens "3", while finishing index 4 moves on to
        // the next system.
        selectSystemOpenPlanets.addProperty("" + GdxGame.selectPlanet.getNumberPlanetInArray(), Constants.StatePlanets.PASSED.ordinal());

        if (GdxGame.jsonObject.getAsJsonObject().get(selectSystem).getAsJsonArray().size() > GdxGame.selectPlanet.getNumberPlanetInArray() + 1) {
            if (selectSystemOpenPlanets.has("" + (GdxGame.selectPlanet.getNumberPlanetInArray() + 1))) {
                if (selectSystemOpenPlanets.get("" + (GdxGame.selectPlanet.getNumberPlanetInArray() + 1)).getAsInt() != Constants.StatePlanets.PASSED.ordinal()) {
                    selectSystemOpenPlanets.addProperty("" + (GdxGame.selectPlanet.getNumberPlanetInArray() + 1), Constants.StatePlanets.OPEN.ordinal());
                }
            } else {
                selectSystemOpenPlanets.addProperty("" + (GdxGame.selectPlanet.getNumberPlanetInArray() + 1), Constants.StatePlanets.OPEN.ordinal());
            }
        } else {
            JsonObject jsonPlanet = new JsonObject();
            jsonPlanet.addProperty("" + 0, Constants.StatePlanets.OPEN.ordinal());
            GdxGame.jsonObjectUnlockPlanets.add(nextSystem, jsonPlanet);
        }

        GdxGame.preference.putString("unlock-system", GdxGame.jsonObjectUnlockPlanets.toString());
        GdxGame.preference.flush();
    }

    /**
     * Type 1 checks ally towers and type 2 enemy towers; it returns false at the first tower not
     * removed. Any other type, or an empty list, gives true.
     */
    public boolean isAllTowerDestroy(int type) {// Уничтожены ли все башни
        if (type == 1) {

            for (int i = 0; i < towerMy.size(); i++) {
                if (towerMy.get(i).isRemove()) {

                } else {
                    return false;
                }
            }
        } else if (type == 2) {
            for (int i = 0; i < towerEnemy.size(); i++) {
                if (towerEnemy.get(i).isRemove()) {

                } else {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Loss is checked first, so if both healths reach zero in the same pass the battle is lost. A
     * loss shows its screen at once, while a win waits for the BEFORE_LEVEL_END scenario to run
     * the callback.
     */
    public void checkTower() {//Проверка жизней башен
        // Конец игры проигрыш
        if (healthTowerMy <= 0) {
            GameScreen.clearScreen();
            // Clamped so the end screen never shows a negative kill count.
            if (unitsKilled < 0) {
                unitsKilled = 0;
            }
            GdxGame.appStateBattleWin = true;


            GameScreen.winMenuScreen = new WinScreen(false, false, unitsKilled, unitsLost, unitsCreated, battleTime);
            GameScreen.setScreenPanel(GameScreen.winMenuScreen);
            GdxGame.purchaseHelper.showADMob(true, null);
            GdxGame.musicManager.setMusic(Constants.MUSIC_MENU);

            Map<String, String> parameters = new HashMap<String, String>();
            parameters.put("Level", String.valueOf(GdxGame.selectPlanet.id));
            parameters.put("Is_Win", "Level failed");

            GdxGame.purchaseHelper.flurryAgentLogEvent("Level_" + String.valueOf(GdxGame.selectPlanet.id) + "_End", parameters);
            GdxGame.purchaseHelper.flurryAgentEndTimedEvent("Level_" + String.valueOf(GdxGame.selectPlanet.id) + "_Play");
        } else if (healthTowerEnemy <= 0) {// Конец игры победа

            if (unitsKilled < 0) {
                unitsKilled = 0;
            }
            saveUserProgress();

            GdxGame.appStateBattleWin = true;
            // Must be read before unlockNextPlanet marks this planet PASSED, since reading it
            // afterwards would always give true; WinScreen receives its negation, which is true on
            // a first clear.
            final boolean planetCompleted = isPlanetCompleted();
            unlockNextPlanet();

            Runnable scenarioCallback = new Runnable() {
                @Override
                public void run() {
                    GameScreen.clearScreen();

                    GameScreen.winMenuScreen = new WinScreen(true, !planetCompleted, unitsKilled, unitsLost, unitsCreated, battleTime);
                    GameScreen.setScreenPanel(GameScreen.winMenuScreen);
                    GdxGame.purchaseHelper.showADMob(true, null);
                    GdxGame.musicManager.setMusic(Constants.MUSIC_MENU);
                }
            };


            Map<String, String> parameters = new HashMap<String, String>();
            parameters.put("Level", String.valueOf(GdxGame.selectPlanet.id));
            parameters.put("Is_Win", "Level completed");

            GdxGame.purchaseHelper.flurryAgentLogEvent("Level_" + String.valueOf(GdxGame.selectPlanet.id) + "_End", parameters);
            GdxGame.purchaseHelper.flurryAgentEndTimedEvent("Level_" + String.valueOf(GdxGame.selectPlanet.id) + "_Play");

            // The scenario decides when scenarioCallback runs and builds the win screen.
            GameScreen.stageMessages.tryScenario(new ScenarioEvent(ScenarioEvent.Type.BEFORE_LEVEL_END, GdxGame.selectPlanet.id, scenarioCallback));

        }

    }

    /**
     * Resolves bullet hits road by road, on each road where both sides have entries.
     */
    public void getHealth() {

        for (int j = 0; j < maxRoad; j++) {
            // Towers count as entries, so a road where only towers remain still resolves bullets.
            if (units.get(j).size() != 0 && enemy.get(j).size() != 0) {
                // Check line-by-line
                for (int i = 0; i < bulletUnits.get(j).size(); i++) {
                    bulletUnits.get(j).get(i).getHealthBattle();

                }

                for (int i = 0; i < bulletEnemy.get(j).size(); i++) {
                    bulletEnemy.get(j).get(i).getHealthBattle();

                }

            } else {
                continue;
            }
        }

    }

    /**
     * Empties the unit and enemy lists, but bullets are only marked DEAD and stay in their lists;
     * it also resets the kill count and currentTime.
     */
    public void refresh() {
        for (int j = 0; j < maxRoad; j++) {
            units.get(j).clear();
            enemy.get(j).clear();
            for (BulletGraphicsObject bullet : bulletUnits.get(j)) {
                bullet.setState(BulletGraphicsObject.BulletState.DEAD);
            }
            for (BulletGraphicsObject bullet : bulletEnemy.get(j)) {
                bullet.setState(BulletGraphicsObject.BulletState.DEAD);
            }
        }
        unitsKilled = 0;
        currentTime = System.currentTimeMillis();
    }

    /**
     * Lists are walked back to front, so each removal leaves the indices still to be checked
     * unchanged.
     */
    public void checkDead() {//проверка смертей
        //Удаляем отработавшие объекты

        for (int i = fireStorms.size() - 1; i >= 0; i--) {
            if (fireStorms.get(i).isRemove()) {
                fireStorms.remove(i);
            }
        }
        for (int j = 0; j < maxRoad; j++) {

            for (int i = pit.get(j).size() - 1; i >= 0; i--) {//Для удаления ямы
                if (pit.get(j).get(i).isRemove()) {
                    pit.get(j).remove(i);
                }
            }

            for (int i = slowObjects.get(j).size() - 1; i >= 0; i--) {//Для удаления заморозки
                if (slowObjects.get(j).get(i).isRemove()) {
                    slowObjects.get(j).remove(i);
                }
            }
            for (int i = blocks.get(j).size() - 1; i >= 0; i--) {//Для удаления блоков
                if (blocks.get(j).get(i).isRemove()) {
                    blocks.get(j).remove(i);
                }
            }

            for (int i = abilityBlocks.get(j).size() - 1; i >= 0; i--) {//Для удаления блоков
                if (abilityBlocks.get(j).get(i).isRemove()) {
                    // Set here so the next update can act on the changed ability blocks.
                    isNeedRefreshMagneticField = true;
                    abilityBlocks.get(j).remove(i);
                }
            }
            for (int i = forceFields.get(j).size() - 1; i >= 0; i--) {
                if (forceFields.get(j).get(i).isRemove()) {
                    forceFields.get(j).remove(i);
                }
            }

            // Before a removed teleport is dropped, every living enemy on any road that is bound
            // to it goes through STAND to GO and is unbound, so no enemy keeps a reference to it.
            for (int i = teleportObjects.get(j).size() - 1; i >= 0; i--) {//Удаляем телепорты
                if (teleportObjects.get(j).get(i).isRemove()) {
                    for (int roadIndex = 0; roadIndex < maxRoad; roadIndex++) {
                        for (int enemyIndex = 0; enemyIndex < enemy.get(roadIndex).size(); enemyIndex++) {
                            GraphicsObject enemyObject = enemy.get(roadIndex).get(enemyIndex);
                            if (enemyObject.getCurrTeleport() != null
                                    && enemyObject.getCurrTeleport().equals(teleportObjects.get(j).get(i))
                                    && enemyObject.getState() != Constants.STATE_DEAD) {
                                enemyObject.setState(Constants.STATE_STAND);
                                enemyObject.setState(Constants.STATE_GO);
                                enemyObject.setCurrTeleport(null);
                            }
                        }
                    }
                    teleportObjects.get(j).remove(i);
                }
            }

            // Removed enemy entries count as kills, towers included; enemies that are changing
            // road are moved to teleportObjEnemy instead.
            for (int i = enemy.get(j).size() - 1; i >= 0; i--) {//Тут проверяем мертв ли или жив?
                if (enemy.get(j).get(i).isRemove()) {
                    unitsKilled++;
                    enemy.get(j).remove(i);
                } else if (enemy.get(j).get(i).isTranslateLine()) {
                    teleportObjEnemy.add(enemy.get(j).get(i));
                    enemy.get(j).remove(i);
                }
            }

            // Moved enemies join their new road at once, so if that road comes after j in this
            // loop they are checked again in the same pass.
            for (int i = 0; i < teleportObjEnemy.size(); i++) {//Переносим врагов на новую линию
                GraphicsObject enemyObject = teleportObjEnemy.get(i);
                enemyObject.translateNumberLine();
                enemy.get(enemyObject.getRoadNumber()).add(enemyObject);
            }
            if (teleportObjEnemy.size() > 0) {
                teleportObjEnemy.clear();
            }

            for (int i = units.get(j).size() - 1; i >= 0; i--) { //Для моих юнитов, аналогично с врагом
                if (units.get(j).get(i).isRemove()) {
                    unitsLost++;
                    units.get(j).remove(i);
                }
            }

        }

        for (int i = weatherControlLighting.size() - 1; i >= 0; i--) {//Удаляет погоду!
            if (weatherControlLighting.get(i).isRemove()) {
                weatherControlLighting.remove(i);
            }
        }

        for (int i = bulletAirStrike.size() - 1; i >= 0; i--) {//Удаляет авиаудар
            if (bulletAirStrike.get(i).isRemove()) {
                bulletAirStrike.remove(i);
            }
        }


        for (int i = craters.size() - 1; i >= 0; i--) {//проходимся по всем кратерам после взрыва и удаляем
            if (craters.get(i).isRemove()) {
                craters.remove(i);
            }

        }

    }

    /**
     * Returns the lowest-index living enemy with HP above zero on road j, which is the front enemy
     * after shellSortEnemy, or null if there is none.
     */
    public GraphicsObject findFirstEnemy(int j) {
        GraphicsObject object = null;
        for (int i = 0; i < enemy.get(j).size(); i++) {
            //Пропускаем погибших
            if (enemy.get(j).get(i).getState() == Constants.STATE_DEAD) {

            } else {

                if (enemy.get(j).get(i).getHP() > 0) {
                    object = enemy.get(j).get(i);
                    break;
                }
            }
        }
        return object;


    }

    /**
     * Searches from the end of the list, where the position sort puts the front ally, and returns
     * null if no living unit has HP.
     */
    public GraphicsObject findFirstUnit(int j) {
        GraphicsObject object = null;

        for (int i = units.get(j).size() - 1; i >= 0; i--) {
            if (units.get(j).get(i).getState() == Constants.STATE_DEAD) {
            } else {

                if (units.get(j).get(i).getHP() > 0) {
                    object = units.get(j).get(i);
                    break;
                }
            }
        }

        return object;
    }

    /**
     * Returns the living unit with the greatest x across all roads, or null. The strict comparison
     * means a tie keeps the one found first.
     */
    public GraphicsObject findFirstUnit() {
        GraphicsObject first = null;
        for (int j = 0; j < units.size(); j++) {
            for (int i = units.get(j).size() - 1; i >= 0; i--) {
                if (units.get(j).get(i).getState() == Constants.STATE_DEAD) {
                } else {
                    if (units.get(j).get(i).getHP() > 0) {

                        if (first == null) {
                            first = units.get(j).get(i);
                        } else if (first.getX() < units.get(j).get(i).getX()) {
                            first = units.get(j).get(i);
                        }
                    }
                }
            }
        }
        return first;
    }


    /**
     * For each road, sets the state and gun flags of every object. A road with no living enemy
     * sends every unit forward, and one with no living units sends every enemy forward. Otherwise
     * each ally checks pits, then blocks, force fields, teleports and finally the front enemy, and
     * the first obstacle kind that puts a gun in range stops the later checks. Enemies check
     * teleports, then ability blocks, blocks and the front ally.
     */
    public void checkColision() {
        for (int j = 0; j < maxRoad; j++) {
            GraphicsObject firstEnemy = findFirstEnemy(j);
            GraphicsObject firstUnit = findFirstUnit(j);
            if (firstEnemy == null) { // Проверяет, есть ли враги в линии
                for (int i = units.get(j).size() - 1; i >= 0; i--) {
                    units.get(j).get(i).setState(Constants.STATE_GO);
                }
                continue;
            }
            if (firstUnit == null) {
                for (int i = 0; i < enemy.get(j).size(); i++) {
                    enemy.get(j).get(i).setState(Constants.STATE_GO);
                }
                continue;
            }


            for (int i = units.get(j).size() - 1; i >= 0; i--) {//Для юнитов
                GraphicsObject unit = units.get(j).get(i);
                stand = false;
                // A pit counts once the unit's right edge reaches the pit's x; a unit 60 wide at x
                // 200 reaches a pit at 250.
                for (objectIndex = 0; objectIndex < pit.get(j).size(); objectIndex++) { // Перебираем весь массив чтобы узнать под ямой он или нет

                    float x = unit.getX();
                    if (unit.getWidth() + x >= pit.get(j).get(objectIndex).getX()) {
                        stand = true;
                    }
                }
                if (stand) {

                    unit.setState(Constants.STATE_STAND);
                }
                unit.setStandingNearPit(stand);

                //Проверка блоков
                blockForce = false;
                for (objectIndex = 0; objectIndex < blocks.get(j).size(); objectIndex++) {

                    BlockObject blockObject = blocks.get(j).get(objectIndex);
                    // A distance of 1000 marks a gun this check ignores. Otherwise the gun fires
                    // when the right edge plus its range passes the obstacle's x; x 100, width 50
                    // and distance0 120 fire on a block at 260, since 270 is greater than 260.
                    if (unit.distance0 != 1000) {
                        if (unit.getX() + unit.getWidth() + unit.distance0 > blockObject.getX()) {
                            unit.setState(Constants.STATE_BATTLE);
                            unit.setGunFire0(true);
                            blockForce = true;
                        } else {
                            unit.setGunFire0(false);

                        }
                    }

                    if (unit.distance1 != 1000) {
                        if (unit.getX() + unit.getWidth() + unit.distance1 > blockObject.getX()) {
                            unit.setState(Constants.STATE_BATTLE);
                            unit.setGunFire1(true);
                            blockForce = true;
                        } else {
                            unit.setGunFire1(false);

                        }
                    }
                    if (blockForce) {
                        break;
                    }
                }

                if (!blockForce) {
                    //Проверка силовых полей
                    for (objectIndex = 0; objectIndex < forceFields.get(j).size(); objectIndex++) {

                        ForceField forceField = forceFields.get(j).get(objectIndex);
                        if (unit.distance0 != 1000) {
                            if (unit.getX() + unit.getWidth() + unit.distance0 > forceField.getPositionX()) {
                                unit.setState(Constants.STATE_BATTLE);
                                unit.setGunFire0(true);
                                blockForce = true;
                            } else {
                                unit.setGunFire0(false);

                            }
                        }

                        if (unit.distance1 != 1000) {
                            if (unit.getX() + unit.getWidth() + unit.distance1 > forceField.getPositionX()) {
                                unit.setState(Constants.STATE_BATTLE);
                                unit.setGunFire1(true);
                                blockForce = true;
                            } else {
                                unit.setGunFire1(false);

                            }
                        }
                        if (blockForce) {
                            break;
                        }
                    }
                    if (!blockForce) {
                        //Проверяем телепорт
                        for (objectIndex = 0; objectIndex < teleportObjects.get(j).size(); objectIndex++) {

                            TeleportObject teleport = teleportObjects.get(j).get(objectIndex);
                            if (unit.distance0 != 1000) {
                                if (unit.getX() + unit.getWidth() + unit.distance0 > teleport.getX()) {
                                    unit.setState(Constants.STATE_BATTLE);
                                    unit.setGunFire0(true);
                                    blockForce = true;
                                } else {
                                    unit.setGunFire0(false);

                                }
                            }

                            if (unit.distance1 != 1000) {
                                if (unit.getX() + unit.getWidth() + unit.distance1 > teleport.getX()) {
                                    unit.setState(Constants.STATE_BATTLE);
                                    unit.setGunFire1(true);
                                    blockForce = true;
                                } else {
                                    unit.setGunFire1(false);

                                }
                            }
                            if (blockForce) {
                                break;
                            }
                        }

                        if (!blockForce) {
                            //Проверяем первого врага
                            if (unit.distance0 != 1000) {
                                if (unit.getX() + unit.getWidth() + unit.distance0 > firstEnemy.getX()) {
                                    unit.setState(Constants.STATE_BATTLE);
                                    unit.setGunFire0(true);
                                } else {
                                    unit.setGunFire0(false);

                                }
                            }
                            if (unit.distance1 != 1000) {
                                if (unit.getX() + unit.getWidth() + unit.distance1 > firstEnemy.getX()) {
                                    unit.setState(Constants.STATE_BATTLE);
                                    unit.setGunFire1(true);
                                } else {
                                    unit.setGunFire1(false);

                                }
                            }

                            // The unit moves on only when neither gun has a target and no pit is
                            // ahead.
                            if (!unit.isGunFire0() && !unit.isGunFire1() && !stand) {
                                unit.setState(Constants.STATE_GO);
                            }
                        }
                    }
                }


            }


            //Для вражин
            for (int i = 0; i < enemy.get(j).size(); i++) {
                GraphicsObject unit = enemy.get(j).get(i);
                for (int teleportIndex = teleportObjects.get(j).size() - 1; teleportIndex >= 0; teleportIndex--) { //Телепорты
                    TeleportObject teleport = teleportObjects.get(j).get(teleportIndex);
                    // Exits, and entries whose exit has been removed, never pull an enemy in.
                    if (teleport.getTeleportType() == Constants.TELEPORT_OUT || teleport.getTeleportOut().isRemove()) {
                        continue;
                    }
                    // Teleports lying to the right of the enemy's source teleport x are ignored.
                    if (teleport.getX() > unit.getSourceTeleportX()) { // Проверка, не зашел ли за телепорт
                        continue;
                    }
                    // When the enemy's x passes the entry point, it switches to teleporting in
                    // only once, the entry becomes active and the enemy is pointed at the exit.
                    if (unit.getX() < teleport.getX() + teleport.getTeleportPoint()
                            && unit.getState() != Constants.STATE_TELEPORTING_IN
                            ) {
                        unit.setState(Constants.STATE_TELEPORTING_IN);
                        teleport.setState(Constants.STATE_ACTIVE);
                        unit.setTeleportingPosition(teleport.getTeleportOut(), teleport.getX() + teleport.getTeleportPoint());

                    }
                    // Once the whole enemy is past the entry point, the entry goes inactive, the
                    // exit goes to STATE_OUT and the enemy is sent to the exit's x plus the same
                    // offset on the exit's road.
                    if (unit.getX() + unit.getWidth() < teleport.getX() + teleport.getTeleportPoint()) {
                        teleport.setState(Constants.STATE_UNACTIVE);
                        teleport.getTeleportOut().setState(Constants.STATE_OUT);
                        unit.setRunTeleport(teleport.getTeleportOut().getX() + teleport.getTeleportPoint(), teleport.getTeleportOut().getNumberLine());
                    }
                }
                blockForce = false;
                for (int abilityBlockIndex = abilityBlocks.get(j).size() - 1; abilityBlockIndex >= 0; abilityBlockIndex--) {//Для абилок от контроля магнитного поля
                    AbilityBlock abilityBlockObject = abilityBlocks.get(j).get(abilityBlockIndex);
                    if (unit.distance0 != 1000) {
                        // An ability block holds an enemy only while its x is within 30 units to
                        // the right of the block's right edge. For a block ending at 500, x 490
                        // with distance0 5 fires, since 495 is less than 500 and 490 is greater
                        // than 470.
                        if (unit.getX() + unit.distance0 < abilityBlockObject.getX() + abilityBlockObject.getWidth() && unit.getX() > abilityBlockObject.getX() + abilityBlockObject.getWidth() - 30) {
                            unit.setState(Constants.STATE_BATTLE);
                            unit.setGunFire0(true);
                            blockForce = true;
                        } else {
                            unit.setGunFire0(false);

                        }
                    }
                    if (unit.distance1 != 1000) {
                        if (unit.getX() + unit.distance1 < abilityBlockObject.getX() + abilityBlockObject.getWidth() && unit.getX() > abilityBlockObject.getX() + abilityBlockObject.getWidth() - 30) {
                            unit.setState(Constants.STATE_BATTLE);
                            unit.setGunFire1(true);
                            blockForce = true;
                        } else {
                            unit.setGunFire1(false);

                        }
                    }
                    if (blockForce) {
                        break;
                    }
                }

                if (!blockForce) {
                    for (int blockIndex = blocks.get(j).size() - 1; blockIndex >= 0; blockIndex--) {//Для обычных блоков
                        blockForce = false;
                        BlockObject blockObject = blocks.get(j).get(blockIndex);
                        if (unit.distance0 != 1000) {
                            // A plain block holds an enemy whose x lies right of the block's x
                            // while x plus range falls short of the block's right edge.
                            if (unit.getX() + unit.distance0 < blockObject.getX() + blockObject.getWidth()
                                    && unit.getX() > blockObject.getX()) {
                                unit.setState(Constants.STATE_BATTLE);
                                unit.setGunFire0(true);
                                blockForce = true;
                            } else {
                                unit.setGunFire0(false);


                            }
                        }
                        if (unit.distance1 != 1000) {
                            if (unit.getX() + unit.distance1 < blockObject.getX() + blockObject.getWidth()
                                    && unit.getX() > blockObject.getX()) {
                                unit.setState(Constants.STATE_BATTLE);
                                unit.setGunFire1(true);
                                blockForce = true;
                            } else {
                                unit.setGunFire1(false);

                            }
                        }
                        if (blockForce) {
                            break;
                        }


                    }
                    if (!blockForce) {
                        if (unit.distance0 != 1000) {
                            // The front ally is in range when the enemy's x plus range falls short
                            // of that ally's right edge.
                            if (unit.getX() + unit.distance0 < firstUnit.getX() + firstUnit.getWidth()) {
                                unit.setState(Constants.STATE_BATTLE);
                                unit.setGunFire0(true);
                            } else {
                                unit.setGunFire0(false);

                            }
                        }
                        if (unit.distance1 != 1000) {
                            if (unit.getX() + unit.distance1 < firstUnit.getX() + firstUnit.getWidth()) {
                                unit.setState(Constants.STATE_BATTLE);
                                unit.setGunFire1(true);
                            } else {
                                unit.setGunFire1(false);

                            }
                        }
                        if (!unit.isGunFire0() && !unit.isGunFire1() && !stand) {
                            unit.setState(Constants.STATE_GO);
                        }
                    }
                }
            }
        }
    }

    /**
     * Bands of neighbouring roads can overlap, and the last matching road wins; with three roads,
     * y 177 lies in both 100–180 and 175–255 and selects road 1.
     */
    public void touchSelectRoad(float x, float y) {
        for (int i = 0; i < maxRoad; i++) {
            if (y > positionRoad.get(i).yMin
                    && y < positionRoad.get(i).yMax
                    ) {
                // Until the planet 4 tutorial has been shown, road 0 cannot be chosen and a toast
                // explains this instead.
                if ((GdxGame.selectPlanet.id == 4) && !(GameScreen.stageMessages.isMessageShown(Constants.TUTORIAL_LEVEL_4_RIG_USE)) && i == 0){
                    GdxGame.purchaseHelper.showToast(GdxGame.lang.getString("cant_select_line"));
                } else {
                    GdxGame.musicEffect.play("battle_line_select");
                    selectRoad = i;
                }
            }
        }

    }

    public void hideAllButtonSlowArea(SlowSpeedObject selectSlowArea) {
        if (selectSlowArea.isRunRemove()) {
            return;
        }


    }

    /**
     * Drags are ignored until the first tower lands and while the opening pan runs. The delta is
     * cut to an integer and negated, so dragging right moves the view left. The centre is clamped
     * between half a view and widthMap minus half a view; for example, 400 to 2000 for widthView
     * 800 and widthMap 2400.
     */
    public void translateCamera(float deltaX) {
        if (camera == null || !waitStartAnimation || startAnimation) {
            return;
        }
        camera.translate(-(int) deltaX, 0, 0);

        if (camera.position.x < GdxGame.widthView / 2) {
            camera.position.x = GdxGame.widthView / 2;

        }
        if (camera.position.x > widthMap - GdxGame.widthView / 2) {
            camera.position.x = widthMap - GdxGame.widthView / 2;

        }
    }

    public ParticleEffect orbitalStrikeParticles;
    public OrbitalStrikeObject orbitStrikeObject;
    public TestEnemyUnitGenerator testGenerator;
    FileLoadingBlocks fileLoadingBlocks;


    public float getDamage() {
        return damage;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public ClickListener listenerTouch = new ClickListener() {


        float deltaXTouchUp = 0;
        float deltaXTouchDrag = 0;

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // Returning false refuses the gesture, so during a pause, a lock or a tutorial no drag
            // or tap is handled.
            if (pause || lockTouch || GameScreen.stageMessages.isTutorialOnScreen()) {
                return false;
            } else {
                // Both totals restart with each new gesture.
                deltaXTouchUp = 0;
                deltaXTouchDrag = 0;
                return super.touchDown(event, x, y, pointer, button);
            }
        }

        @Override
        public void touchDragged(InputEvent event, float x, float y, int pointer) {
            super.touchDragged(event, x, y, pointer);
            // deltaXTouchUp totals the whole gesture in virtual units. deltaXTouchDrag is applied
            // to the camera once it passes 1 unit, then reset.
            deltaXTouchUp += Gdx.input.getDeltaX() * GdxGame.VIRTUAL_X_RATIO;
            deltaXTouchDrag += Gdx.input.getDeltaX() * GdxGame.VIRTUAL_X_RATIO;
            if (Math.abs(deltaXTouchDrag) > 1) {
                translateCamera(deltaXTouchDrag);

                deltaXTouchDrag = 0;

            }
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);
            // A gesture whose total horizontal movement is 5 units or less counts as a tap and
            // selects a road; a drag of 4 selects, a drag of 6 only scrolls.
            if (!(Math.abs(deltaXTouchUp) > 5)) {
                touchSelectRoad(x, y);
            }
        }
    };

    /**
     * True only when the current planet is already PASSED in its system; star types other than the
     * three handled here return false without reading progress.
     */
    public boolean isPlanetCompleted() {
        boolean completed = false;
        String systemLabel = "";

        switch (GdxGame.typeSelectSystem) {
            case Constants.TYPE_BLUE_STAR:
                systemLabel = "blue-system";
                break;
            case Constants.TYPE_GREEN_STAR:
                systemLabel = "green-system";
                break;
            case Constants.TYPE_RED_STAR:
                systemLabel = "red-system";
                break;
            default:
                return completed;
        }

        if (GdxGame.jsonObjectUnlockPlanets.get(systemLabel).getAsJsonObject().get(String.valueOf(GdxGame.selectPlanet.getNumberPlanetInArray())).getAsInt() == Constants.StatePlanets.PASSED.ordinal()) {
            completed = true;
        }

        return completed;
    }


    @Override
    public void resume() {
        FrameAnimator.resume();
        GameScreen.panelUnitsScreen.resumeTexture();

        testGenerator.resume();
        for (int i = 0; i < units.size(); i++) {
            for (int j = 0; j < units.get(i).size(); j++) {
                GraphicsObject unit = units.get(i).get(j);
                if (unit.getType() != 1) {
                    unit.resume();
                }
            }
        }

        for (int i = 0; i < enemy.size(); i++) {
            for (int j = 0; j < enemy.get(i).size(); j++) {
                GraphicsObject enemyObject = enemy.get(i).get(j);
                if (enemyObject.getType() != 2) {
                    enemyObject.resume();
                }
            }
        }
    }


    @Override
    public void render(float delta) {
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {

    }


}
