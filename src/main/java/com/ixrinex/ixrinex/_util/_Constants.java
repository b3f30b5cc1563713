/*
 * Holds shared values for the app: a weather request prefix with key entries, string keys naming
 * activities and app lists, integer request codes, task names, and long timing values for photo
 * and weather updates. Callers build requests from these values and match results against them, so
 * changing one changes every place that reads it.
 */
package com.ixrinex.ixrinex._util;

public class _Constants {
    /**
     * The prefix ends at lat=, so a latitude value must be appended directly after it, followed by
     * the rest of the query.
     */
    public static final String WEATHER_API = "http://api.openweathermap.org/data/2.5/weather?lat=";

    /**
     * Five key entries, addressed by index 0 to 4.
     */
    public static final String[] WEATHER_API_KEY = new String[]{"YOUR_WEATHER_API_KEY_1","YOUR_WEATHER_API_KEY_2"
            , "YOUR_WEATHER_API_KEY_3","YOUR_WEATHER_API_KEY_4","YOUR_WEATHER_API_KEY_5"};

    public static final String LOCK_SCREEN_ACTIVITY = "lock_screen_activity";
    public static final String THEME_ACTIVITY = "_theme_activity";

    public static final String APP_NEW_APPS = "AppNewApps";
    public static final String APP_CS_APPS = "AppCSApps";
    public static final String APP_NEW_GAMES = "AppNewGames";
    public static final String APP_THEMES = "AppThemes";
    public static final String APP_ICONS = "allibabaappsAppIcons";

    public static final String COMPUTER_LAUNCHER_APPS_ACTIVITY = "computer.launcher_apps_activity";

    /**
     * The integer codes from here down to ENABLE_ADMIN cover 10 through 24 with each value used
     * exactly once, so a result can be matched to one code only.
     */
    public static final int COLORS_ACTIVITY = 19;
    public static final int THEME_ACTIVITY_CODE = 20;
    public static final int OPEN_DOCUMENT_TREE_ACTIVITY_CODE = 21;
    public static final int BACKGROUND_ACTIVITY_CODE = 22;
    public static final int COMPUTER_LAUNCHER_APPS_ACTIVITY_CODE = 24;
    public static final int APPS_LIST_ACTIVITY = 12;

    public static final String APPEND_IMAGE_NAME = "append_image_name_here";
    public static final String APPEND_APP_NAME = "append_app_name_here";

    public static final String APPS_LOCK_SCREEN_URL = " ";
    public static final String APPS_THEME_URL = " ";
    public static final String APPS_THEME_NEW_URL = " ";
    public static final String COMPUTER_LAUNCHER_APPS_URL = " ";
    public static final String PROMOTIONAL_APPS_URL = " ";
    public static final String NEW_APPS_URL = " ";
    public static final String GAMES_URL = " ";
    public static final String PROMOTIONAL_APP_ICON_URL = " ";
    public static final String NEW_APPS_IMAGE_URL = " ";
    public static final String GAMES_IMAGE_URL = " ";
    public static final String APP_LOCK_SCREEN_IMAGE_URL = " ";
    public static final String APP_THEME_IMAGE_URL = " ";
    public static final String COMPUTER_LAUNCHER_APPS_IMAGE_URL = " ";

    public static final String PASTE_TASK = "paste";
    public static final String DELETE_TASK = "delete";
    public static final int FULL_SCREEN_VIEW_ACTIVITY = 10;
/** Code for start activity to set date and time */
    public static final int ACTION_DATE_SETTINGS = 11;
    public static final int LAUNCHER_SETTINGS_ACTIVITY = 13;
    public static final int HIDE_APP_PIN_ACTIVITY = 14;
/** Code for start activity which get the appWidgetId()*/
    public static final int SELECT_APPWIDGET = 16;
    public static final int REQUEST_CREATE_APPWIDGET = 17;
    public static final int REQUEST_ALARM = 18;
    public static final int APPWIDGET_HOST_ID = 15;

    public static final int ENABLE_ADMIN = 23;

    /**
     * Each FIRSTIME value is shorter than its matching DELAY_TIME, 6000 against 10000 here.
     */
    public static final long PHOTO_DELAY_TIME = 10000;
    public static final long PHOTO_FIRSTIME = 6000;

    /**
     * 1800000 * 3 is computed in int arithmetic as 5400000, well inside the int range, and is then
     * widened to long.
     */
    public static final long WEATHER_DELAY_TIME = 1800000 * 3;
    public static final long WEATHER_FIRSTIME = 6000;

}
