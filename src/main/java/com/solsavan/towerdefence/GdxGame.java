/*
 * Sets up the game once at start: it fits a letterboxed 5:3 drawing area into the device screen,
 * clears static state left from an earlier create(), parses the bundled game data and loads or
 * seeds saved progress from preferences. It then builds three stages of the same 800x480 virtual
 * size and routes input through them. Nearly all state lives in public static fields.
 * IronClashStage reads the screen offsets and ratios computed here directly. Game data is parsed
 * and progress loaded before ReleaseManager, the stages and GameScreen are created. getJson and
 * getJsonPrimitive only work once initJson() has run.
 */
package com.solsavan.towerdefence;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.solsavan.towerdefence.buttons.UnitButton;
import com.solsavan.towerdefence.constants.Constants;
import com.solsavan.towerdefence.interfaces.PurchaseInterface;
import com.solsavan.towerdefence.objects.TextGameObject;
import com.solsavan.towerdefence.screens.LoadingScreen;
import com.solsavan.towerdefence.stages.MessagesStage;
import com.solsavan.towerdefence.utils.CreateEnemy;
import com.solsavan.towerdefence.utils.EntityPlanet;
import com.solsavan.towerdefence.utils.FileOptions;
import com.solsavan.towerdefence.utils.FrameAnimator;
import com.solsavan.towerdefence.utils.LanguagesManager;
import com.solsavan.towerdefence.utils.LevelPrizeManager;
import com.solsavan.towerdefence.utils.MusicManager;
import com.solsavan.towerdefence.utils.PopulationUnits;
import com.solsavan.towerdefence.utils.PurchaseHelper;
import com.solsavan.towerdefence.utils.ReleaseManager;
import com.solsavan.towerdefence.utils.ShakeCamera;
import com.solsavan.towerdefence.utils.SoundEffect;
import com.solsavan.towerdefence.utils.SoundManagerEnemy;
import com.solsavan.towerdefence.utils.SoundManagerUnits;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class GdxGame extends Game {
    public static boolean zooming = false;
    /**
     * Real-pixel drawing area: a SCREEN_WIDTH by SCREEN_HEIGHT region of 5:3 inside the landscape
     * screen, shifted by START_X or START_Y. Both offsets are reset to 0 in create() and only one
     * of them is set afterwards.
     */
    public static int START_X = 0, START_Y = 0, SCREEN_WIDTH = 0, SCREEN_HEIGHT = 0;
    /**
     * Multipliers that turn real pixels inside the drawing area into units of the 800x480 virtual
     * view. They are set in create().
     */
    public static float VIRTUAL_X_RATIO = 0, VIRTUAL_Y_RATIO = 0;

    /**
     * Overwritten in initProgressUser() by the saved "cubies" value, or by 9000 on first run.
     */
    public static int cube = 500000;
    public static float energy = 0;         // стартовая энерния
    public static float enemyEnergy = 0;    // стартовая энерния врагов в очереди
    public static boolean enableSounds;
    public static boolean enableSoundEffect;
    public static FileOptions fileOptions;
    public static boolean isShowTutorial = true;
    public static SoundEffect musicEffect;
    public static JsonElement jsonObject;
    public static JsonArray jsonArrayPlanetsBlueSystem;    // json для синей системы планет
    public static JsonArray jsonArrayPlanetsGreenSystem;    // json для зеленой
    public static JsonArray jsonArrayPlanetsVioletSystem;    // json для фиолетовой
    public static JsonArray jsonArrayPlanetsTurquoiseSystem;    // json для бирюзовой
    public static JsonArray jsonArrayPlanetsYellowSystem;    // json для желтой системы
    public static JsonArray jsonArrayPlanetsRedSystem;    // json для красной системы
    public static JsonArray jsonArrayScenario;  // json сценария
    public static JsonObject jsonObjectScenarioProgress; // json прогресса
    public static JsonObject jsonObjectTutorialProgress; // json обучения

    /**
     * Virtual world size. Its 5:3 shape matches the 0.6 factor in create(), and every stage's
     * StretchViewport is built with it.
     */
    public static int widthView = 800, heightView = 480;
    public static JsonArray jsonArrayTutorial;  // json обучения
    public static JsonObject jsonObjectSelectUnits;  // json выбранные тип ботов
    public static ReleaseManager releaseManager;
    public static int typeSelectSystem;
    public static JsonObject jsonObjectUnlockPlanets;
    public static JsonObject jsonObjectAbilityOpen; // если открыта та или иная способность например кристастаз
    public static int lastTypeSelectSystem;
    public static Preferences preference;
    public static EntityPlanet selectPlanet = new EntityPlanet(); // выбранная планета при переходе на вкладку GamePlanet что бы если вернесся знать что строить
    public static IronClashStageStatic stagePanel;
    public static InputMultiplexer inputMultiplexer;
    public static SoundManagerUnits soundManagerUnit;
    public static SoundManagerEnemy soundManagerEnemy;
    public static MusicManager musicManager;
    public static GameScreen gameScreen;
    public static boolean appStateBattle = false; // битва запущена или нет
    public static boolean appStateBattleWin = false; //флаг результта битвы
    public static ShakeCamera shakeMap;    //встрясывание экрана при взрыве
    public static ShakeCamera shakePanel;
    public static ShakeCamera shakeMessages;
    public static PopulationUnits populationsUnits;    // отвечает за генерацию численности юнитов
    public static LanguagesManager lang;
    public static PurchaseHelper purchaseHelper;

    public static void log(String str) {
        Gdx.app.log("Panel", str);
    }

    public GdxGame() {
        // The shared PurchaseHelper gets null, so no purchase interface is attached.
        purchaseHelper = new PurchaseHelper(null);
    }

    /**
     * Hands the given interface to the shared PurchaseHelper, which is a static field kept by
     * whichever constructor ran last.
     */
    public GdxGame(PurchaseInterface purchaseInterface) {
        purchaseHelper = new PurchaseHelper(purchaseInterface);
    }

    @Override
    public void create() {
        // Static fields keep their values across Game instances in the same process, so these
        // classes and the screen fields below are reset before anything is recomputed.
        TextGameObject.resetStaticFields();
        LevelPrizeManager.resetStaticFields();
        CreateEnemy.resetStaticFields();
        FrameAnimator.resetStaticFields();
        UnitButton.resetStaticFields();
        VIRTUAL_X_RATIO = 0;
        VIRTUAL_Y_RATIO = 0;
        SCREEN_HEIGHT = 0;
        SCREEN_WIDTH = 0;
        START_X = 0;
        START_Y = 0;


        //RECALCULATE VIEW PORT
        // определение соотношение экрана телефона
        int height = Gdx.graphics.getHeight();
        int width = Gdx.graphics.getWidth();

        // The layout always assumes landscape: a portrait report is swapped so that width is the
        // longer side.
        if (width < height) {
            int shorter = width;
            width = height;
            height = shorter;
        }

        // Screens wider than 1.66 are limited by height and get bars at the left and right. For
        // 1920x1080 (1.78) this gives SCREEN_HEIGHT 1080, SCREEN_WIDTH 1800 and START_X 60.
        // Narrower screens are limited by width and get bars at the top and bottom. For 1280x800
        // (1.6) this gives SCREEN_WIDTH 1280, SCREEN_HEIGHT 768 and START_Y 16.
        if ((float) (width) / (float) (height) > 1.66F) {
            SCREEN_HEIGHT = height;
            SCREEN_WIDTH = (int) (SCREEN_HEIGHT / 0.6);
            START_X = (width - SCREEN_WIDTH) / 2;
        } else {
            SCREEN_WIDTH = width;
            SCREEN_HEIGHT = (int) (SCREEN_WIDTH * 0.6);
            START_Y = (height - SCREEN_HEIGHT) / 2;
        }

        // These ratios use the swapped size, as START_X and START_Y do. For 1920x1080 both come to
        // 800/1800 and 480/1080, about 0.444.
        VIRTUAL_X_RATIO = (float) widthView / (width - START_X * 2);
        VIRTUAL_Y_RATIO = (float) heightView / (height - START_Y * 2);

        // определение соотношение экрана телефона end

        musicEffect = null;
        LoadingScreen.resetAssetManager(); // стартовый экран для загрузки всего что нам нужно
        // After a repeated create() the old multiplexer still holds the previous stages. Clearing
        // it drops them before a new multiplexer replaces it.
        if (inputMultiplexer != null) {
            inputMultiplexer.clear();
        }

        // перехватывает системную кнопку назад
        Gdx.input.setCatchBackKey(true);

        soundManagerUnit = new SoundManagerUnits();
        soundManagerEnemy = new SoundManagerEnemy();


        // мусыкальный мэнеджер
        musicManager = new MusicManager();

        // system input
        inputMultiplexer = new InputMultiplexer();
        // Persistent key-value store. initProgressUser() reads and seeds it, and ReleaseManager is
        // given the same instance.
        preference = Gdx.app.getPreferences("user-progress");

        // Sets lang and fills the static JSON arrays. It must run before any getJson or
        // getJsonPrimitive call.
        initJson();

        initProgressUser(); // загрузка прогресса пользователя
        releaseManager = new ReleaseManager(preference);
        musicManager.setMusic(Constants.MUSIC_LOADING);
        // All three stages share the 800x480 virtual size, so one set of ratios serves them all.
        // Only the map stage overrides the screen-to-stage mapping.
        GameScreen.stageMap = new IronClashStage(new StretchViewport(widthView, heightView));    //основной фатив логики и анимации карты
        stagePanel = new IronClashStageStatic(new StretchViewport(widthView, heightView));                    //фатив который ест только тач на панели
        GameScreen.stageMessages = new MessagesStage(new StretchViewport(widthView, heightView));       //фатив сообщения пользователю
        TextGameObject.initFonts();


        gameScreen = new GameScreen();
        populationsUnits = new PopulationUnits();
        // Game.setScreen hides the previous screen and shows this one. The panel, map and message
        // stages already exist at this point.
        setScreen(gameScreen);
        // The casts hold because StretchViewport(width, height) creates an OrthographicCamera.
        shakePanel = new ShakeCamera((OrthographicCamera) stagePanel.getViewport().getCamera());
        shakeMap = new ShakeCamera((OrthographicCamera) GameScreen.stageMap.getViewport().getCamera());
        shakeMessages = new ShakeCamera((OrthographicCamera) GameScreen.stageMessages.getViewport().getCamera());

        Rectangle scissors = new Rectangle();
        Rectangle clipBounds = new Rectangle(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        clipBounds.set(0, 0, widthView, heightView);
        // Maps the 800x480 clip area through the map camera onto the full window (SCREEN_WIDTH +
        // 2*START_X by SCREEN_HEIGHT + 2*START_Y, which is about the swapped screen size). The
        // result is pushed once, so later drawing is clipped to it.
        ScissorStack.calculateScissors(GameScreen.stageMap.getViewport().getCamera(), 0, 0, SCREEN_WIDTH + START_X * 2, SCREEN_HEIGHT + START_Y * 2, GameScreen.stageMap.getSpriteBatch().getTransformMatrix(), clipBounds, scissors);
        ScissorStack.pushScissors(scissors);

        // operate of input message hev a max priority
        inputMultiplexer.addProcessor(GameScreen.stageMessages);
        // InputMultiplexer offers each event to its processors in the order they were added and
        // stops at the first one that returns true. Messages see touches first, then the panel,
        // then the map.
        inputMultiplexer.addProcessor(stagePanel);
        inputMultiplexer.addProcessor(GameScreen.stageMap);

        Gdx.input.setInputProcessor(inputMultiplexer);

        fileOptions = new FileOptions();
    }


    @Override
    public void dispose() {
        // Only the game screen and the shared FrameAnimator resources are released here. The
        // stages and managers are not disposed in this method.
        gameScreen.dispose();
        FrameAnimator.dispose();
    }

    public void initJson() {
        boolean isLoadParamExternal = false;
        if (isLoadParamExternal) {
            File externalFile = new File("./name-parameters.json");
            String jsonFile;
            if (externalFile.exists()) {
                jsonFile = readFile("./name-parameters.json");
            } else {
                FileHandle file = Gdx.files.internal("data/json.json");
                jsonFile = file.readString();
                try {
                    try {
                        externalFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    BufferedWriter out = new BufferedWriter(new FileWriter("./name-parameters.json"));
                    out.write(file.readString());
                    out.close();

                } catch (IOException e) {
                    System.out.println("Exception ");

                }
            }

            JsonParser parser = new JsonParser();
            jsonObject = parser.parse(jsonFile);
            jsonArrayPlanetsBlueSystem = jsonObject.getAsJsonObject().get("blue-system").getAsJsonArray();
            jsonArrayPlanetsGreenSystem = jsonObject.getAsJsonObject().get("green-system").getAsJsonArray();
            jsonArrayPlanetsRedSystem = jsonObject.getAsJsonObject().get("red-system").getAsJsonArray();
            jsonArrayPlanetsVioletSystem = jsonObject.getAsJsonObject().get("violet-system").getAsJsonArray();
            jsonArrayPlanetsTurquoiseSystem = jsonObject.getAsJsonObject().get("torquoise-system").getAsJsonArray();
            jsonArrayPlanetsYellowSystem = jsonObject.getAsJsonObject().get("yellow-system").getAsJsonArray();


        } else {
            // Parses data/json.json from the internal assets into jsonObject, then takes each
            // planet system's array and the scenario array. The turquoise array is read from the
            // key "torquoise-system", spelled exactly like that. If a key is missing, get()
            // returns null and the chained getAsJsonArray() throws a NullPointerException.
            FileHandle file = Gdx.files.internal("data/json.json");
            lang = LanguagesManager.getInstance();


            String jsonFile = file.readString();
            JsonParser parser = new JsonParser();
            jsonObject = parser.parse(jsonFile);
            jsonArrayPlanetsBlueSystem = jsonObject.getAsJsonObject().get("blue-system").getAsJsonArray();
            jsonArrayPlanetsGreenSystem = jsonObject.getAsJsonObject().get("green-system").getAsJsonArray();
            jsonArrayPlanetsRedSystem = jsonObject.getAsJsonObject().get("red-system").getAsJsonArray();
            jsonArrayPlanetsVioletSystem = jsonObject.getAsJsonObject().get("violet-system").getAsJsonArray();
            jsonArrayPlanetsTurquoiseSystem = jsonObject.getAsJsonObject().get("torquoise-system").getAsJsonArray();
            jsonArrayPlanetsYellowSystem = jsonObject.getAsJsonObject().get("yellow-system").getAsJsonArray();
            jsonArrayScenario = jsonObject.getAsJsonObject().get("scenario").getAsJsonArray();


        }
    }

    /**
     * Joins the file's lines, ending each one, including the last, with the platform line
     * separator. Returns null if the file cannot be opened. If reading fails midway, it returns
     * the lines read so far.
     */
    private static String readFile(String pathname) {

        StringBuilder fileContents = null;
        try {
            BufferedReader reader = new BufferedReader(new FileReader(pathname));
            fileContents = new StringBuilder();
            String line = null;
            String ls = System.getProperty("line.separator");
            while ((line = reader.readLine()) != null) {
                fileContents.append(line);
                fileContents.append(ls);
            }

        } catch (Exception ex) {
        }

        return fileContents != null ? fileContents.toString() : null;
    }

    /**
     * Every key follows one pattern: if it is absent, a default is put and, where a static field
     * exists, mirrored into it; otherwise the stored value is parsed into the field. The puts only
     * reach storage at the flush() after initUnlockPlanets().
     */
    public void initProgressUser() {
        // жыджекты по умолчанию
        if (!preference.contains("cubies")) {
            preference.putInteger("cubies", 9000);
            // New players start with 9000, which replaces the 500000 field initializer.
            cube = 9000;
        } else {
            cube = preference.getInteger("cubies");
        }

        if (!preference.contains("scenario-progress")) {
            preference.putString("scenario-progress", "{}");
            jsonObjectScenarioProgress = new JsonObject();
        } else {
            jsonObjectScenarioProgress = new JsonParser().parse(preference.getString("scenario-progress")).getAsJsonObject();
        }
        if (!preference.contains("is-show-tutorial")) {
            // Saves the field's current value, which is true unless something changed it before
            // create() ran.
            preference.putBoolean("is-show-tutorial", isShowTutorial);
        } else {
            isShowTutorial = preference.getBoolean("is-show-tutorial");
        }
        if (!preference.contains("upgrade")) {
            // Maps the part ids 100, 200 and 300 to 0. The key is only seeded here and is not
            // loaded into a field.
            preference.putString("upgrade", "{\"100\":" + 0 + ",\"200\":" + 0 + ",\"300\":" + 0 + "}");
        }

        if (!preference.contains("sounds-parameters")) {
            preference.putString("sounds-parameters", "true");
            enableSounds = true;
        } else {
            // Stored as text. Only the exact string "true" enables sound; any other value turns it
            // off.
            enableSounds = preference.getString("sounds-parameters").equals("true");
        }

        if (!preference.contains("sounds-effect-parameters")) {
            preference.putString("sounds-effect-parameters", "true");
            enableSoundEffect = true;
        } else {
            enableSoundEffect = preference.getString("sounds-effect-parameters").equals("true");
        }

        if (!preference.contains("units")) {
            // Default unit "0" uses part ids 100, 200 and 300, the same ids seeded under
            // "upgrade", and gun-id-2 is 0. Its timing fields are stored as they are.
            preference.putString("units", "{\"0\":{\"track-id\":100,\"body-id\":200,\"gun-id-1\":300,\"gun-id-2\":0," +
                    "\"number-created\":0,\"time-assem\":1379058715311,\"duration-assem\":230000," +
                    "\"time-repair\":" + -1 + ",\"duration-repair\":20000}}");
        }
        if (!preference.contains("select-units")) {
            // Four selection slots, "0" to "3". By default only slot 0 is filled and the rest hold
            // -1.
            preference.putString("select-units", "{\"0\":\"1\",\"1\":-1,\"2\":-1,\"3\":-1}");
        }

        if (!preference.contains("ability")) {
            preference.putString("ability", getInitAbilityParameters());
        }

        if (!preference.contains("ability-select")) {
            preference.putString("ability-select", getInitSelectAbility());
        }

        // Starts as an empty object, so until abilities are recorded, every lookup into
        // jsonObjectAbilityOpen finds nothing.
        if (!preference.contains("ability-open")) {
            preference.putString("ability-open", "{}");
            jsonObjectAbilityOpen = new JsonObject();
        } else {
            jsonObjectAbilityOpen = new JsonParser().parse(preference.getString("ability-open")).getAsJsonObject();
        }

        if (!preference.contains("premium")) {
            preference.putBoolean("premium", false);
        }


        initUnlockPlanets();
        preference.flush();

        // Parsed from the preference in both cases, because a default was put above if the key was
        // absent.
        jsonObjectSelectUnits = new JsonParser().parse(preference.getString("select-units")).getAsJsonObject();
    }

    /**
     * On first run, only planet "0" of "blue-system" is unlocked, stored as the ordinal of OPEN.
     * Reordering StatePlanets would change what saved values mean. The string is put here but
     * flushed by initProgressUser().
     */
    public void initUnlockPlanets() {
        if (!preference.contains("unlock-system")) {
            jsonObjectUnlockPlanets = new JsonObject();
            JsonObject jsonPlanet = new JsonObject();
            jsonPlanet.addProperty("0", Constants.StatePlanets.OPEN.ordinal());   // главная планета
            jsonObjectUnlockPlanets.add("blue-system", jsonPlanet);
            preference.putString("unlock-system", jsonObjectUnlockPlanets.toString());
        } else {
            jsonObjectUnlockPlanets = new JsonParser().parse(preference.getString("unlock-system")).getAsJsonObject();
        }
    }

    public String getInitAbilityParameters() {
        JsonObject json = new JsonObject();
        // Every ability starts at level -1. The keys below define the full set stored under
        // "ability" on first run.
        int initLevel = -1;
        json.addProperty("atomic-energy", initLevel); // ядерная энerгия
        json.addProperty("cryostasis", initLevel);    //криостаз
        json.addProperty("electrified-nanobots", initLevel); // электрофицированые наноботы
        json.addProperty("weather-control", initLevel);  //погодный контроль
        json.addProperty("orbital-strike", initLevel);   //орбитальный удар
        json.addProperty("magnetic-field", initLevel);   //магнатическое поле
        json.addProperty("firestorm", initLevel);        //огненная буря
        json.addProperty("drilling-rig", initLevel);        //бурвышка

        return json.toString();
    }

    public String getInitSelectAbility() {
        JsonObject json = new JsonObject();
        // Builds five selection slots, "0" to "4", each holding an empty string.
        for (int i = 0; i < 5; i++) {
            json.addProperty(i + "", "");
        }

        return json.toString();
    }

    /**
     * Reads a primitive two levels deep in the parsed data. Returns null if name is missing under
     * objName, and throws a NullPointerException if objName itself is missing.
     */
    public static JsonPrimitive getJsonPrimitive(final String objName, final String name) {
        return jsonObject.getAsJsonObject().getAsJsonObject(objName).getAsJsonPrimitive(name);
    }

    /**
     * Returns null when objName is not a top-level key of the parsed data.
     */
    public static JsonObject getJson(final String objName) {
        return jsonObject.getAsJsonObject().getAsJsonObject(objName);
    }

}
