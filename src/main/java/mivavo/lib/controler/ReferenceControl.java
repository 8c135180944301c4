package mivavo.lib.controler;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The library's settings and counters, kept in SharedPreferences.
 */
public class ReferenceControl {
    public static final String KEY_NUM_ADS_APP = "NUM_ADS_APP";
    public static final String KEY_RATED_APP = "RATED_APP";
    public static final String KEY_INTERVAL_HAFT_HOUR_REMINDER = "INTERVAL_HAFT_HOUR_REMINDER";
    /**
     * Address of the category images; its default is the app's own.
     */
    public static final String KEY_URL_IMAGE_CATEGORY = "URL_IMAGE_CATEGORY";
    /**
     * Address of the promotion list; unset by default, and then nothing is fetched.
     */
    public static final String KEY_URL_APP_LIST = "URL_APP_LIST";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("mivavo_lib", Context.MODE_PRIVATE);
    }

    public static int getIntValue(Context context, String key) {
        return getPreferences(context).getInt(key, 0);
    }

    public static void setIntValue(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static String getStringValue(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static void setStringValue(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * How many promotion screens were shown in all.
     */
    public static int getNumAdsApp(Context context) {
        return getIntValue(context, KEY_NUM_ADS_APP);
    }

    public static boolean isRatedApp(Context context) {
        return getPreferences(context).getBoolean(KEY_RATED_APP, false);
    }

    public static void setRatedApp(Context context) {
        getPreferences(context).edit().putBoolean(KEY_RATED_APP, true).apply();
    }

    /**
     * Half hours between two favourite reminders; 2 (one hour) until set.
     */
    public static int getIntervalHaftHourReminder(Context context) {
        return getPreferences(context).getInt(KEY_INTERVAL_HAFT_HOUR_REMINDER, 2);
    }
}
