/*
 * Gathers the game's fixed values in one holder class: int codes for states, types, screens,
 * sounds and layout sides, names looked up as strings, preference keys, layout numbers, three
 * shared colours and a planet-state enum. None of the class's members are methods, and it keeps no
 * mutable state of its own beyond the fields of the Color objects. Several code groups reuse the
 * same small integers, so an int is only meaningful next to the group it was taken from.
 */
package com.solsavan.towerdefence.constants;

import com.badlogic.gdx.graphics.Color;

/**
 * Every member is static; the class is used through its name, and ints from different groups below
 * can be equal, so a code must be compared only with constants of its own group.
 */
public class Constants {
    public final static String FLURRY_KEY = "FLURRY_API_KEY_PLACEHOLDER";
    /**
     * The three loading modes are distinct (1, 2, 3), so one int can select exactly one of them.
     */
    public final static int LOADING_TYPE_BATTLE = 1;
    public final static int LOADING_TYPE_MENU = 2;
    public final static int LOADING_TYPE_BATTLE_BACK = 3;
    /**
     * Plain aliases for the boolean literals, so passing ENABLE is the same as passing true.
     */
    public final static boolean ENABLE = true;
    public final static boolean DISABLE = false;
    public final static String CONSTRUCTOR_DROP_STRING = "drop";
    /**
     * The STATE_ codes run from 1 to 11, but STATE_SHOW shares 10 with STATE_UNACTIVE and
     * STATE_HIDE shares 11 with STATE_FREEZED. A state holding 10 therefore equals both names, and
     * one switch cannot carry both as case labels.
     */
    public final static int STATE_DEFENCE = 1;
    public final static int STATE_ATTACK = 2;
    public final static int STATE_COLLECTION = 3;
    public final static int STATE_DEAD = 4;
    public final static int STATE_STAND = 5;
    public final static int STATE_TELEPORTING_IN = 6;
    public final static int STATE_TELEPORTING_OUT = 7;
    public final static int STATE_ACTIVE = 8;
    public final static int STATE_OUT = 9;
    public final static int STATE_UNACTIVE = 10;
    public final static int STATE_SHOW = 10;
    public final static int STATE_FREEZED = 11;
    public final static int STATE_HIDE = 11;
    /**
     * Together with TYPE_DAMAGE, TYPE_HEALTH, TYPE_HEALTH_PRICE, TYPE_DAMAGE_PRICE and TYPE_RANDOM
     * further down, these give 1 through 7 with no repeats; the TYPE_*_STAR codes reuse 1 to 6.
     */
    public final static int TYPE_SPEED = 3;
    public final static int TYPE_DISTANCE = 6;

    /**
     * One distinct code, 1 to 7, for each of the seven abilities whose names ConstantsJson also
     * carries as keys; nothing here converts a code to its key or back.
     */
    public final static int ABILITY_TYPE_ATOMIC_ENERGY = 1;
    public final static int ABILITY_TYPE_CRYOSTASIS = 2;
    public final static int ABILITY_TYPE_ELECTRIFIED_NANOBOTS = 3;
    public final static int ABILITY_TYPE_WEATHER_CONTROL = 4;
    public final static int ABILITY_TYPE_ORBITAL_STRIKE = 5;
    public final static int ABILITY_TYPE_MAGNETIC_FIELD = 6;
    public final static int ABILITY_TYPE_FIRESTORM = 7;

    /**
     * An int here, while ConstantsJson.MAX_POPULATION is the String key "max-population". If both
     * classes are statically imported, an unqualified MAX_POPULATION is ambiguous and will not
     * compile.
     */
    public final static int MAX_POPULATION = 15;
    public final static int SHOP_TYPE_CUBE = 1;
    public final static int SHOP_TYPE_COINS = 2;
    /**
     * Tutorial step indices, declared out of numeric order. Sorted, the full set is 7, 9, 11, 16,
     * 20, 21, 22, 23, 27, 34, 35, 36, 38, and no two share a value.
     */
    public final static int TUTORIAL_LEVEL_10 = 38;
    public final static int TUTORIAL_LEVEL_2 = 7;
    public final static int TUTORIAL_LEVEL_2_CONSTRUCTOR = 9;
    public final static int TUTORIAL_LEVEL_2_AFTER_CONSTRUCTOR = 11;
    public final static int TUTORIAL_LEVEL_2_USE_HEALING = 16;
    public final static int TUTORIAL_LEVEL_4_RIG_USE = 23;
    public final static int TUTORIAL_LEVEL_5 = 27;
    public final static int TUTORIAL_LEVEL_6_GARBAGE =34 ;
    public final static int TUTORIAL_LEVEL_7_FIRE_USE =36 ;
    public final static int TUTORIAL_RESEARCH_CENTER_FIRE =35 ;
    public final static int TUTORIAL_RESEARCH_CENTER_RIG_UPGRADED = 22;



    //shop
    public final static String SKU_CUBE_1 = "android.test.purchased";
    /**
     * The PURCHASE_CUBE_ ints are distinct (1 to 3), so they can tell the purchases apart.
     */
    public final static int PURCHASE_CUBE_1 = 1;
    public final static String SKU_CUBE_2 = "android.test.purchased";
    public final static int PURCHASE_CUBE_2 = 2;
    public final static String SKU_CUBE_3 = "android.test.purchased";
    public final static int PURCHASE_CUBE_3 = 3;
    /**
     * Keys compared by exact text: anything stored under "gold" or "score" is found again only
     * with the same spelling and case.
     */
    public final static String PREF_GOLD = "gold";
    public final static String PREF_SCORE = "score";



    //tutorial
    public final static int TUTORIAL_RESEARCH_CENTER = 20;
    public final static int TUTORIAL_RESEARCH_CENTER_RIG_BEFORE_UPGRADE = 21;




    /**
     * Declared float, so an int divided by it gives a fraction: 5000 / MAX_TRACK_HORSE_POWER is
     * 0.5f.
     */
    public final static float MAX_TRACK_HORSE_POWER = 10000;
    public final static int BASE_ENEMY_THINK_TIME = 1;
    /**
     * These limits are int, so dividing an int by one truncates: 120 / MAX_GUN_LENGTH is 0, while
     * 120f / MAX_GUN_LENGTH is 0.5f.
     */
    public final static int MAX_GUN_LENGTH = 240;
    public final static int MAX_BODY_DEFENCE = 30;
    public final static int MAX_GUN_SPEED = 30;

    public final static int WIDTH_MAP = 700;

    /**
     * A float, so it can hold the half unit 0.5 that an int could not.
     */
    public final static float LONG_TOUCH_TIME = 0.5f;
    public final static int TIPS_NUMBER = 20;
    //panel up
    public final static String SCREEN_MAP_PANEL = "screen-map-panel";
    public final static String SCREEN_MAP_BACKGROUND = "screen-map-background";

    public final static String NAME_DEAD = "dead";

    /**
     * A libGDX Color takes red, green, blue and alpha in the 0 to 1 range. BLUE and GREEN have
     * alpha 0, fully transparent when drawn with blending, while RED has alpha 0.8. These are
     * single shared mutable objects: final fixes only the reference, so calling set or mul on one
     * changes it for every user.
     */
    public final static Color COLOR_STAR_SYSTEM_BLUE = new Color(1, 1, 1, 0);
    public final static Color COLOR_STAR_SYSTEM_RED = new Color(1, 0.4f, 0.2f, 0.8f);
    public final static Color COLOR_STAR_SYSTEM_GREEN = new Color(0.4f, 1, 0.4f, 0);

    /**
     * Position names looked up by exact text; POSITION_STAR_NAME and POSITION_STAR_NOTE drop the
     * "star" part that the other four values keep.
     */
    public final static String POSITION_STAR_LIGHT_1 = "position-star-light-1";
    public final static String POSITION_STAR_LIGHT_2 = "position-star-light-2";
    public final static String POSITION_STAR_ORBIT = "position-star-orbit";
    public final static String POSITION_STAR_NAME = "position-name";
    public final static String POSITION_STAR_NOTE = "position-note";
    public final static String POSITION_STAR_PARTICLES = "position-star-particles";

    //drop position

    public final static int Y_RANDOM_POSITION = 5;
    /**
     * The _3_ values step by 75 (100, 175, 250) and the _2_ values by 100 (120, 220).
     * Y_ELEMENT_START equals Y_ELEMENT_3_1, and Y_RANDOM_POSITION is a separate, much smaller
     * value of 5.
     */
    public final static int Y_ELEMENT_2_1 = 120;
    public final static int Y_ELEMENT_2_2 = 220;
    public final static int Y_ELEMENT_3_1 = 100;
    public final static int Y_ELEMENT_START = 100;
    public final static int Y_ELEMENT_3_2 = 175;
    public final static int Y_ELEMENT_1_1 = 140;
    public final static int Y_ELEMENT_3_3 = 250;


    //strategic points
    public final static int BASE_STRATEGIC_POINT_TIME = 1;
    public final static int MAX_STRATEGIC_POINT_CAPTURE_TIME = 0;
    public final static int DAMAGE_SINGLE = 1;
    public final static int DAMAGE_AREA = 100;
    public final static int STRATEGIC_POINT_DELAY_MONEY = 10;
    /**
     * TYPE_TOWER_MY/TYPE_TOWER_ENEMY and TOWER_UNIT/TOWER_ENEMY hold the same pair, 1 and 2, so a
     * value from one pair compares equal to the matching name in the other.
     */
    public final static int TYPE_TOWER_MY = 1;
    public final static int TYPE_TOWER_ENEMY = 2;
    public final static int TOWER_UNIT = 1;
    public final static int TOWER_ENEMY = 2;

    //strategic points
    public final static int BUTTON_POINT_COOLDOWN_TIME = 5;
    /**
     * The five strategic point kinds use the distinct codes 1 to 5.
     */
    public final static int STRATEG_POINT_TYPE_ENERGY = 1;
    public final static int STRATEG_POINT_TYPE_SHIELD = 2;
    public final static int STRATEG_POINT_TYPE_AIRSTRIKE = 3;
    public final static int STRATEG_POINT_TYPE_HEAL = 4;
    public final static int STRATEG_POINT_TYPE_FREEZE = 5;

    //menu
    public final static int SCREEN_MAIN_MENU = 1;
    /**
     * With SCREEN_MAIN_MENU these cover 1 to 4, each screen once.
     */
    public final static int SCREEN_UPGRADE = 2;
    public final static int SCREEN_ABILITY = 3;
    public final static int SCREEN_CONSTRUCTOR = 4;


    /**
     * Sound names matched by exact text; several groups reuse one name. For example,
     * MUSIC_UPGRADE_ALLERT_YES and MUSIC_GARAGE_ALLERT_BUTTON_YES both hold
     * "interface_button_positive".
     */
    public final static String MUSIC_MAINMENU_LEAF = "menu_doors_closing";
    public final static String MUSIC_MAINMENU_GUN = "menu_cannon_hit";
    public final static String MUSIC_MAINMENU_FIRE = "firethrower";
    public final static String MUSIC_MAINMENU_TRACK_OPENING = "menu_tracks_opening";
    public final static String MUSIC_MAINMENU_BUTTON_PLAY = "interface_button_lightning";
    public final static String MUSIC_MAINMENU_BUTTON_SETTINGS = "interface_button_press";


    //map
    public final static String MUSIC_MAP_LEAF_OPEN = "menu_doors_open";
    public final static String MUSIC_MAP_ENTER_GARAGE = "garage_entrance";
    public final static String MUSIC_MAP_SELECT_PLANET = "menu_planet_selected";
    public final static String MUSIC_MAP_PLANET_SQUARE = "menu_planet_square";
    public final static String MUSIC_MAP_SWITCH_PLANET = "menu_planet_switch";

    //upgrade
    public final static String MUSIC_UPGRADE_ALLERT = "interface_window_acception";
    public final static String MUSIC_UPGRADE_ALLERT_YES = "interface_button_positive";
    public final static String MUSIC_UPGRADE_ALLERT_NO = "interface_button_negative";
    public final static String MUSIC_UPGRADE_SELECT_ELEMENT = "upgrade_detail_select";
    public final static String MUSIC_UPGRADE_UPGRADE = "interface_detail_upgrade";




    //constructor
    public final static String MUSIC_CONSTRUCTOR_SAVE = "garage_equip";
    public final static String MUSIC_CONSTRUCTOR_SELECT = "garage_equip_element";
    public final static String MUSIC_CONSTRUCTOR_LAMP = "garage_lamps";
    public final static String MUSIC_CONSTRUCTOR_RESET = "garage_unit_reset";
    public final static String MUSIC_CONSTRUCTOR_POINT_GUN = "garage_equip_selection";

    //music commom
    public final static String MUSIC_BUTTON = "interface_button";

    //battle
    public final static String MUSIC_BATTLE_PAUSE = "interface_pause";
    public final static String MUSIC_BATTLE_SELECT_ROAD = "battle_line_select";
    public final static String MUSIC_BATTLE_CREATE_UNIT = "battle_unit_created";
    public final static String MUSIC_BATTLE_CREATE_UNIT_ENEMY = "battle_enemy_created";
    public final static String MUSIC_BATTLE_CAPTURE_POINT = "battle_checkpoint_captured";
    public final static String MUSIC_BATTLE_CAPTURE_POINT_ENEMY = "battle_checkpoint_captured_enemy";
    public final static String MUSIC_BATTLE_FALL_POINT = "battle_checkpoint_falls";
    public final static String MUSIC_BATTLE_TOWER_OPEN = "battle_tower_opens";
    public final static String MUSIC_BATTLE_TOWER_ALLERT = "battle_tower_alert";
    public final static String MUSIC_BATTLE_SKILL_DONE = "battle_unit_skill_updated";
    public final static String MUSIC_BATTLE_FALL_TOWER = "battle_tower_falls";
    public final static String MUSIC_BATTLE_AIRSTRIKE_JET = "battle_airstrike_jet";
    public final static String MUSIC_BATTLE_NUCLEAR = "battle_nuclear_bomb";
    public final static String MUSIC_BATTLE_SHIELD = "battle_shield";



    //garage
    public final static String MUSIC_GARAGE_SELECT_UNIT = "garage_unit_select";
    public final static String MUSIC_GARAGE_NEW_UNIT = "garage_unit_creating";
    public final static String MUSIC_GARAGE_SELECT_DRAG = "garage_unit_drag";
    public final static String MUSIC_GARAGE_SELECT_DROP = "garage_unit_drop";
    public final static String MUSIC_GARAGE_ALLERT = "interface_window_alert";
    public final static String MUSIC_GARAGE_ALLERT_BUTTON_YES = "interface_button_positive";
    public final static String MUSIC_GARAGE_ALLERT_BUTTON_NO = "interface_button_negative";
    public final static String MUSIC_GARAGE_SWAP = "garage_unit_switch";
    // win
    public final static String MUSIC_WIN_SHOW_LETTER = "interface_letters";
    public final static String MUSIC_WIN_NUMBER_COUNT = "interface_numbers_count";
    public final static String MUSIC_WIN_NUMBER_COUNT_END = "interface_numbers_count_end";
    public final static String MUSIC_WIN_STAR_DROP = "win_star_dropped";
    /**
     * These two names contain a space and parentheses, which must appear exactly as written for
     * the names to match.
     */
    public final static String MUSIC_WIN_LIGHTING_1 = "interface_sparks (1)";
    public final static String MUSIC_WIN_LIGHTING_2 = "interface_sparks (2)";
    public final static String MUSIC_WIN_LETTER_DROP = "win_letters_dropped";

    //music types
    public final static int MUSIC_MENU = 1;
    /**
     * Unlike the MUSIC_ strings above, the music type codes are ints, distinct from 1 to 6.
     */
    public final static int MUSIC_GAME = 2;
    public final static int MUSIC_GARAGE = 3;
    public final static int MUSIC_LOADING = 4;
    public final static int MUSIC_WIN = 5;
    public final static int MUSIC_LOSE = 6;


    //version of game
    public final static String VERSION_NAME = "beta v3";
    /**
     * Holds the same text as ConstantsJson.SLOW_SPEED, so either constant matches the same string.
     */
    public static final String SLOW_SPEED = "slow-speed";

    public final static int MAX_HEALTH = 1000000;

    //tanks
    public final static int TANK_ITEM_LOCKED_LEVEL = -1;
    /**
     * The numeric order is -1 (locked) < 0 (bought) < 1 (opened), so a range test such as level >=
     * TANK_ITEM_OPENED_LEVEL excludes the bought value. ConstantsJson.SLOT_CLOSED and SLOT_OPENED
     * use the same -1 and 1.
     */
    public final static int TANK_ITEM_OPENED_LEVEL = 1;
    public final static int TANK_ITEM_BUYED_LEVEL = 0;
    /**
     * Float limits, so integer stats divided by them keep their fraction: 2750 /
     * MAX_CONSTRUCTOR_HEALTH is 0.5f, and 160 / MAX_CONSTRUCTOR_DAMAGE is 0.25f.
     */
    public final static float MAX_CONSTRUCTOR_SPEED = 10000;
    public final static float MAX_CONSTRUCTOR_HEALTH = 5500;
    public final static float MAX_CONSTRUCTOR_DAMAGE = 640;
    public final static String MODAL_WINDOW_DEFAULT_TEXT = "Do you really want to by it";
    public final static String MODAL_WINDOW_TANK_NOT_BOUGHT_TEXT = "Do you want to buy items";
    /**
     * STATE_GO and STATE_BATTLE reuse 1 and 2, the values of STATE_DEFENCE and STATE_ATTACK, so
     * they only make sense apart from that group.
     */
    public final static int STATE_GO = 1;
    public final static String NAME_GO = "go";
    public final static int STATE_BATTLE = 2;
    /**
     * The LOW_GRAPHICS and STAGE2_DMG_DECREASE values lie below 1 (0.9, 0.85, 0.75), while the
     * STAGE2 tower values lie above it (1.5, 2.0).
     */
    public final static float LOW_GRAPHICS_DMG_DECREASE_STAGE1 = 0.9f;
    public final static float LOW_GRAPHICS_DMG_DECREASE_STAGE2 = 0.85f;
    public static final float STAGE2_TOWER_DAMAGE = 1.5f;
    public static final float STAGE2_TOWER_HEALTH = 2.0f;
    public static final float STAGE2_DMG_DECREASE = 0.75f;



    /**
     * Enum ordinals follow declaration order (LOCK 0, OPEN 1, PASSED 2); reordering the constants
     * changes ordinal() and compareTo results.
     */
    public enum StatePlanets {LOCK, OPEN, PASSED}

    /**
     * Side codes 1 to 5. The corner codes reuse 1 to 4 in a different pairing: LEFT_TOP equals
     * LEFT (1), LEFT_BOTTOM equals RIGHT (2), RIGHT_TOP equals TOP (3) and RIGHT_BOTTOM equals
     * BOTTOM (4).
     */
    public final static int LEFT = 1;
    public final static int RIGHT = 2;
    public final static int TOP = 3;
    public final static int BOTTOM = 4;
    public final static int CENTER = 5;
    public final static int LEFT_TOP = 1;
    public final static int RIGHT_TOP = 3;
    public final static int LEFT_BOTTOM = 2;
    public final static int RIGHT_BOTTOM = 4;
    /**
     * GUN, TRACK and BODY (3, 1, 2) number the same three parts differently from GROUP_GUN,
     * GROUP_TRACK and GROUP_BODY (1, 0, 2). TRACK 1 maps to 0, BODY 2 to 2 and GUN 3 to 1, so no
     * single offset converts one set into the other.
     */
    public final static int GUN = 3;
    public final static int TRACK = 1;
    public final static int BODY = 2;
    /**
     * Separate from STATE_TELEPORTING_IN (6) and STATE_TELEPORTING_OUT (7); these are 1 and 2 and
     * compare equal to other 1 and 2 codes.
     */
    public final static int TELEPORT_IN = 1;
    public final static int TELEPORT_OUT = 2;
    /**
     * Ends with a slash, so a file name can be appended directly: PATH_ELEMENTS + "a.png" gives
     * "data/elements/a.png".
     */
    public final static String PATH_ELEMENTS = "data/elements/";
    public final static String LOADING = "loading";

    public final static int GROUP_TRACK = 0;
    public final static int GROUP_GUN = 1;
    public final static int GROUP_BODY = 2;
    public final static int BUTTON_UNITS_SIZE = 90;
    public final static int BUTTON_UNITS_PADDING_LEFT = 5;
    /**
     * The button states skip 4: 0 to 3, then 5 to 8.
     */
    public final static int BUTTON_STATE_CLOSED = 0;
    public final static int BUTTON_STATE_OPENED = 1;
    public final static int BUTTON_STATE_ACTIVE = 2;
    public final static int BUTTON_STATE_DELAY = 3;
    public final static int BUTTON_STATE_SELECT = 5;
    public final static int BUTTON_STATE_UNSELECT = 6;
    public final static int BUTTON_STATE_HAVE_MONEY = 7;
    public final static int  BUTTON_STATE_NO_HAVE_MONEY = 8;
    public final static String NAME_BUTTON_SELECT = "select";
    public final static String NAME_BUTTON_ACTIVE = "active";
    public final static String NAME_BUTTON_NO_MONEY = "no-money";
    public final static String NAME_BUTTON_CLOSE = "no-money";
    public final static String NAME_BUTTON_DELAY = "no-money";
    public static final int ID_UNIT = 100;
    public static final int ID_TOWER = 200;
    public final static int MAX_NUMBER_DETAILS = 50;
    /**
     * Holds the same text, "duration", as ConstantsJson.DURATION.
     */
    public final static String DURATION = "duration";
    public final static int BULLET_EXSPLOSION_UNIT = 1;
    public final static int BULLET_EXSPLOSION_ENEMY = 2;
    public final static String NAME_BATTLE = "battle";
    public static final int SOUND_EFFECT_AIRSTRIKE = 1;
    public static final int SOUND_EFFECT_TOWER_ATTACK = 2;
    public static final int SOUND_EFFECT_ROBOT_DESTROY = 3;
    public static final int TYPE_RANDOM = 7;
    public static final int TYPE_DAMAGE = 1;
    public static final int TYPE_HEALTH = 2;
    public static final int TYPE_HEALTH_PRICE = 4;
    public static final int TYPE_DAMAGE_PRICE = 5;
    /**
     * Star colour codes 1 to 6, one for each of the six colours that ConstantsJson also names as
     * PLANETS_*_SYSTEM keys.
     */
    public static final int TYPE_BLUE_STAR = 1;
    public static final int TYPE_GREEN_STAR = 2;
    public static final int TYPE_RED_STAR = 3;
    public static final int TYPE_VIOLET_STAR = 4;
    public static final int TYPE_YELLOW_STAR = 5;
    public static final int TYPE_TURQUOISE_STAR = 6;
    public static final String NAME_BACK = "back";
    public static final int BASE_RESOURCE_ADD_QUANTITY = 500;

    public static final int BUTTON_UNITS_PADDING_BOTTOM = 5;
    public static final int BUTTON_UNITS_PADDING_BETWEEN = 5;


}
