/*
 * Holds the string keys used to read and write structured game data, plus two int slot markers.
 * Each key is matched by its exact text, so changing a value (not a field name) makes entries
 * written under the old text unreachable. Several fields share one key string, and some names
 * match fields in Constants while holding different values or types.
 */
package com.solsavan.towerdefence.constants;

/**
 * Static members only; a field's name and its key text do not always agree, so the quoted string
 * is what has to match the data.
 */
public class ConstantsJson {
    public final static String NAME = "name";
    public final static String DATA = "data";
    public final static String TANKS = "tanks";
    public final static String UNITS = "units";
    /**
     * The key text is "cubies", not the field name, so the data must use that spelling.
     */
    public final static String CUBES = "cubies";
    public final static String WAVES = "waves";
    public final static String IS_SHOW_TUTORIAL = "is-show-tutorial";
    public final static String TUTORIAL = "tutorial";
    public final static String TUTORIAL_INDEX = "tutorial-index";
    public final static String SCENARIO = "scenario";
    public static final String PERSON = "person";
    public static final String TYPE = "type";
    public static final String PRIZE = "prize";
    public static final String RECTANGLE = "rectangle";
    /**
     * Four separate keys for the two corners of a rectangle: xStart and yStart, then xEnd and
     * yEnd, with camel case rather than the hyphens most keys use.
     */
    public static final String X_START = "xStart";
    public static final String X_END = "xEnd";
    public static final String Y_START = "yStart";
    public static final String Y_END = "yEnd";
    public final static String ADDITIONAL = "additional";
    public final static String DESCRIPTION = "description";
    public final static String PRICE = "price";
    public final static String COST = "cost";
    public final static String LEVEL = "level";
    public final static String OPEN = "open";
    public static final String UPGRADE = "upgrade";

    /**
     * Same text as BACKGROUND_NAME further down, so both fields read the one "region-name" entry.
     */
    public static final String REGION_NAME = "region-name";
    public static final String BODY_ID = "body-id";
    public static final String TRACK_ID = "track-id";
    /**
     * Two gun slots use distinct keys, while the body and the track each have one.
     */
    public static final String GUN_ID_1 = "gun-id-1";
    public static final String GUN_ID_2 = "gun-id-2";
    //body group
    public final static String NAME_BODY_OBJECT_GROUP = "body-object";
    public final static String NAME_GUN_OBJECT_GROUP = "gun-object";
    public final static String NAME_TRACK_OBJECT_GROUP = "track-object";
    public final static String X = "x";
    public final static String Y = "y";
    public final static String WIDTH = "width";
    public final static String HEIGHT = "height";
    public final static String ID = "id";
    //tank parameters



    public final static String HP = "hp";
    /**
     * HP ("hp") and HEALTH ("health") are different keys and read separate entries.
     */
    public final static String HEALTH = "health";
    public static final String CONSTRUCTOR_ELEMENTS_ENEMY = "constructor-elements-enemy";
    public static final String CONSTRUCTOR_ELEMENTS_UNITS = "constructor-elements-unit";

    public static final String SHOP_ELEMENTS = "shop-elements";
    public final static String REGION_SHOP = "region-shop";
    public static final String ARROW = "arrow";

    //tank organization
    public final static String SELECT_UNITS = "select-units";
    public final static String OBJECT_CONSTRUCOR = "constructor";
    public final static String OBJECT_CONSTRUCTOR_BACK = "constructor-back";
    public final static String PLANETS_GREEN_SYSTEM = "green-system";
    /**
     * The key text is "torquoise-system"; data must use that spelling to match.
     */
    public final static String PLANETS_TURQUOISE_SYSTEM = "torquoise-system";
    public final static String PLANETS_YELLOW_SYSTEM = "yellow-system";
    public final static String PLANETS_VIOLET_SYSTEM = "violet-system";
    public final static String PLANETS_RED_SYSTEM = "red-system";
    public final static String PLANETS_BLUE_SYSTEM = "blue-system";

    //dynamic tanks parameters
    public final static String UNLOCK_SYSTEM = "unlock-system";
    public final static String TEXT_ID = "text-id";
    public final static String PREMIUM = "premium";
    public final static String POINT_X = "point-x";
    public final static String DIRECTION = "direction";
    /**
     * Equal to PRICE, so PRICE and PRICE_ENERGY read the same "price" entry.
     */
    public final static String PRICE_ENERGY = "price";
    public final static String SIZE = "size";
    public final static String UPGRADE_TEXT = "upgrade-text";
    public final static String SYSTEMS = "systems";
    public final static String DISTANCE = "distance";
    /**
     * Same text as Constants.DURATION, so the two are interchangeable by value.
     */
    public final static String DURATION = "duration";
    public final static String DURATION_ASSEM = "duration-assem";
    public final static String TIME_ASSEM = "time-assem";
    public final static String PRICE_ASSEM = "price-assem";
    //blocks parameters
    public final static String PITS = "pits";
    /**
     * Same text as Constants.SLOW_SPEED. If both classes are statically imported, an unqualified
     * SLOW_SPEED is ambiguous.
     */
    public final static String SLOW_SPEED = "slow-speed";
    public final static String BLOCKS = "blocks";
    public final static String BUTTON_X = "button-x";
    public final static String BODY_TO_GUN = "point-to-gun";
    public final static String BODY_TO_GUN_X = "point-to-gun-x";
    public final static String BODY_TO_GUN_Y = "point-to-gun-y";
    /**
     * POINT_X, BODY_POINT_X, GUN_POINT_X and TRACK_POINT_X all hold "point-x", and the three
     * *_POINT_Y fields all hold "point-y". They can only be told apart by which object they are
     * read from. BODY_TO_GUN_X and BODY_TO_GUN_Y use the separate "point-to-gun-" keys.
     */
    public final static String BODY_POINT_X = "point-x";
    public final static String BODY_POINT_Y = "point-y";
    public final static String GUN_POINT_X = "point-x";
    public final static String GUN_POINT_Y = "point-y";
    public final static String TRACK_POINT_X = "point-x";
    public final static String TRACK_POINT_Y = "point-y";
    /**
     * The key text is "persent-speed"; data must use that spelling.
     */
    public static final String PERSENT_SPEED = "persent-speed";
    public final static String WEATHER_CONTROL = "weather-control";
    public static final String DEFENCE = "defence";
    public static final String TOWER_HEALTH = "tower-health";
    /**
     * Key "tower-damage", not "tower-damage-per-second". The general DAMAGE_PER_SECOND below is
     * the different key "damage-per-second".
     */
    public static final String TOWER_DAMAGE_PER_SECOND = "tower-damage";
    public final static String SCENARIO_INDEX = "scenario-index";
    public final static String REGION_BUTTON = "region-button";
    public final static String DAMAGE_PER_SECOND = "damage-per-second";
    public static final String SELECT_ABILITY = "select-ability";
    /**
     * Int markers, not keys: closed is -1 and opened is 1, the same numbers as
     * Constants.TANK_ITEM_LOCKED_LEVEL and TANK_ITEM_OPENED_LEVEL.
     */
    public final static int SLOT_CLOSED = -1;
    public final static int SLOT_OPENED = 1;
    public final static String NUMBER_CREATED = "number-created";
    public final static String ABILITY_OPEN = "ability-open";
    public final static String ABILITY_SELECT = "ability-select";
    /**
     * DISTANCE0 and DISTANCE1 are separate keys from the plain DISTANCE ("distance").
     */
    public final static String DISTANCE1 = "distance1";
    public final static String DISTANCE0 = "distance0";
    public static final String VIEW = "view";
    /**
     * A String key here, while Constants.MAX_POPULATION is the int 15.
     */
    public final static String MAX_POPULATION = "max-population";
    public static final String SCENARIO_PROGRESS = "scenario-progress";

    public final static String NUMBER_ROAD = "number-road";

    //sounds constants
    public final static String SOUNDS_PARAMETERS = "sounds-parameters";
    public final static String SOUNDS_EFFECT_PARAMETERS = "sounds-effect-parameters";




    public final static String SPEED = "speed";
    public final static String LENGTH = "length";

    //shift
    public final static String SHIFT_X = "shift-x";
    public final static String SHIFT_Y = "shift-y";
    public static final String DAMAGE = "damage";
    public static final String DAMAGE_TYPE = "damage-type";

    public static final String MAX_MANA = "max-mana";
    public static final String INCREASE_MANA = "increase-mana";
    public static final String TELEPORTS = "teleports";
    /**
     * Strings here, while Constants.TELEPORT_IN and TELEPORT_OUT are the ints 1 and 2 under the
     * same names.
     */
    public final static String TELEPORT_IN = "teleport-in";
    public final static String TELEPORT_OUT = "teleport-out";

    public final static String COOL_TIME = "cool-time";

    public final static String DELAY = "delay";
    public final static String FORCE_FIELDS = "force-fields";
    public final static String ABILITY = "ability";
    /**
     * With WEATHER_CONTROL above, these give seven ability keys that line up by name with the
     * seven Constants.ABILITY_TYPE_ codes.
     */
    public final static String ATOMIC_ENERGY = "atomic-energy";
    public final static String CRYOSTASIS = "cryostasis";
    public final static String ELECTRIFIED_NANOBOTS = "electrified-nanobots";
    public final static String FIRESTORM = "firestorm";
    public final static String MAGNETIC_FIELD = "magnetic-field";
    public final static String ORBITAL_STRIKE = "orbital-strike";
    public final static String BATTLE_PARAMETERS = "battle-parameters";
    public final static String HEAL_INC = "heal-inc";
    public final static String STRATEG_POINTS = "strateg-points";
    public final static String MANA = "mana";
    /**
     * Shares "region-name" with REGION_NAME.
     */
    public final static String BACKGROUND_NAME = "region-name";
    /**
     * The key text does not follow the field name: DURATION_REPAIR_PER_UNITS reads
     * "duration-repair" and TIME_DELIVERY reads "time-repair".
     */
    public final static String DURATION_REPAIR_PER_UNITS = "duration-repair";
    public final static String TIME_DELIVERY = "time-repair";
    public final static String SATELLITE_NUMBER = "satellite-number";
    public final static String HORSE_POWER = "horse-power";
    public final static String PLANET_DESCRIPTION = "planet-description";
    public final static String PLANET_NAME = "planet-name";
    public final static String PLANET_TYPE = "planet-type";
    public final static String DRILLING_RIG = "drilling-rig";
    public final static String BULLET_POSITION = "bullet-position";
    public final static String BULLET_REGION = "bullet-region";
    /**
     * BULLET_POSITION, BULLET_X and BULLET_Y are separate keys; BULLET_X is "bullet-x", not the
     * shared "point-x".
     */
    public final static String BULLET_X = "bullet-x";
    public final static String BULLET_Y = "bullet-y";
    public final static String BULLET_SPEED = "bullet-speed";
    public static final String POSITION_CREATE_UNITS_Y = "position-create-units-y";
    /**
     * Three distinct keys; HEIGHT_ROAD_RANDOM and HEIGHT_BETWEEN_ROAD do not reuse the
     * "height-road" text.
     */
    public final static String HEIGHT_ROAD = "height-road";
    public final static String HEIGHT_ROAD_RANDOM = "height-road-random";
    public final static String HEIGHT_BETWEEN_ROAD = "height-between-road";


}
